/*
 * Tests that ParseTCS reads TL1 command set files: its main method prints a summary of the parsed
 * set, its tables fill a ParsedTCSInfo as the simulator joins them, loading the same file twice or
 * a malformed file fails, and command codes are named from verb and modifiers. Each test first
 * points the log manager at a temporary folder so that printed and error output can be read back
 * from files, and afterwards restores the default "simulator" logger.
 */
package com.adventnet.simulator.tl1.operation;

import static org.junit.Assert.*;

import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.ParsedInputMessage;
import com.adventnet.simulator.tl1.object.ParsedResponseMessage;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseTCSTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LogMgr log;

	/**
	 * Runs before each test, so each test reads only the log and error files of its own temporary
	 * folder.
	 */
	@Before
	public void logToTemp() throws Exception
	{
		log = LogMgr.createLogManager("tl1", tmp.getRoot().getPath(), false);
	}

	@After
	public void resetLog()
	{
		// Restores the default logger so that later code does not keep writing into the temporary
		// folder, which the rule deletes after each test.
		LogMgr.createLogManager("simulator", "logs", true);
	}

	private static String resource(String name)
	{
		// Paths are resolved against the working directory, so the tests must run from the project
		// root.
		return new File("src/test/resources/tl1/" + name).getAbsolutePath();
	}

	private String read(String file) throws Exception
	{
		return new String(Files.readAllBytes(new File(file).toPath()));
	}

	/** Job: ParseTCS main prints the parsed set; a parser's tables fill ParsedTCSInfo; reload and broken file fail. */
	@Test
	public void parsesCommandSetIntoParsedTcsInfo() throws Exception
	{
		String tcs = resource("ne.tcs");
		ParseTCS.main(new String[]{tcs});
		// Main writes its summary to the log manager's log file, which is read back only after
		// main returns.
		String printed = read(log.getLogFile());
		assertTrue(printed.contains("Command code ENT-CRS-T1"));
		assertTrue(printed.contains("AID: SHELF(positional, integer, range 1-8), SLOT(positional, integer, range 1-16) default \"1,1\""));
		assertTrue(printed.contains("Autonomous code REPT-ALM (rept-alm, default alarm MJ)"));

		// joined as TL1SimulatorCmdOperation.loadTcs joins them
		ParseTCS parseTcs = new ParseTCS();
		assertTrue(parseTcs.loadTcsFile(tcs));
		ParsedTCSInfo info = ParsedTCSInfo.createParsedTCSInfo();
		info.setInputMsgTable(parseTcs.getInputMessageTable());
		info.setAutoMsgTable(parseTcs.getAutoMessageTable());
		info.setRegistrationList(parseTcs.getRegistrationList());
		info.setAutoCodeRegList(parseTcs.getAutoRegList());
		info.setCmdCodeTable(parseTcs.getCmdCodeTable());
		info.setAutoCodeTable(parseTcs.getAutoCodeTable());
		// Both lists are compared in full and in order; the blank modifier in "ENT-CRS^T3" is
		// shown with "^", as the naming test checks.
		assertEquals(Arrays.asList("RTRV-ALM-ALL", "RTRV-ALM-EQPT", "ENT-CRS-T1", "ENT-CRS^T3"), info.getCommandCodes(tcs));
		assertEquals(Arrays.asList("REPT-ALM"), info.getAutoCodes());

		ParsedInputMessage crs = info.getParsedInputMessage("ENT-CRS-T1");
		assertEquals("FROM", crs.getAccessIdentifier().getDefAccValue());
		ParamObject[] mpb = crs.getMessagePayLoad().getParamObjectArray();
		assertEquals("1WAY,2WAY", mpb[0].getEnum());
		assertEquals("1-96", mpb[1].getRange());
		assertEquals("1WAY:RATE=1,NAME=NAME", crs.getMessagePayLoad().getDefMpbValue());
		// the response is matched by name ignoring case, across modules
		ParsedResponseMessage resp = crs.getParsedResponseMessage();
		// Exactly one of the two response-type flags holds for this response.
		assertTrue(resp.isInValidResponseType());
		assertFalse(resp.isValidResponseType());
		assertArrayEquals(new int[]{0}, resp.getLineTypes(2));
		ParsedResponseMessage alm = info.getParsedInputMessage("RTRV-ALM-ALL").getParsedResponseMessage();
		assertArrayEquals(new int[]{0}, alm.getLineTypes(1));
		assertArrayEquals(new int[]{1}, alm.getLineTypes(2));
		assertEquals("MJ", info.getParsedAutoMessage("REPT-ALM").getDefaultAlarm());

		// the same file again: its first module fails and ends the load
		assertFalse(parseTcs.loadTcsFile(tcs));
		// The codes of the failing module are all returned as error codes, though the error file
		// reports RTRV-ALM-EQPT as already simulated.
		assertEquals(Arrays.asList("RTRV-ALM-ALL", "RTRV-ALM-EQPT"), parseTcs.getErrCmdCodes());
		assertTrue(read(log.getErrorFile()).contains("Command Code already simulated RTRV-ALM-EQPT"));

		// a file the command-set reader refuses
		assertFalse(parseTcs.loadTcsFile(resource("broken.tcs")));
		assertTrue(read(log.getLogFile()).contains("Cannot load Command Set file due to parsing exception :  " + resource("broken.tcs")));
		// The file still unloads after the failed reload and the refused file, which leaves it
		// free for the next test.
		assertTrue(parseTcs.unloadTcsFile(tcs));
	}

	/** Command code = verb, then each modifier after its prefix: none gives "-", a blank "^". */
	@Test
	public void commandCodeNaming() throws Exception
	{
		ParseTCS parseTcs = new ParseTCS();
		String tcs = resource("codes.tcs");
		assertTrue(parseTcs.loadTcsFile(tcs));
		// The command and autonomous tables are keyed by the absolute path, so the same path
		// string is used for lookup and for unloading.
		assertEquals(Arrays.asList("INIT", "ED^CRS-T1", "ED^CRS^STS1", "ED&DAT"), parseTcs.getCmdCodeTable().get(tcs));
		assertEquals(Arrays.asList("REPT-EVT-COM"), parseTcs.getAutoCodeTable().get(tcs));
		assertTrue(parseTcs.unloadTcsFile(tcs));
	}
}
