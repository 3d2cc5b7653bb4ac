/*
 * Tests IosCmdConfParser on the XML files under src/test/resources/cli. Each test gets a new
 * temporary log folder through LogMgr, so the error file read later holds only that test's
 * messages. @After deletes the folder and the files directly inside it. The device file is parsed
 * before the command file, and the command objects then carry the database name, device table and
 * folder taken from it.
 */
package com.adventnet.simulator.cli.datahandling;

import static org.junit.Assert.*;

import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The IOS command file and the device file become the per-mode command lists; a file that is not
 * well-formed is refused and reported in the log.
 */
public class IosCmdConfParserJobTest
{
	/**
	 * Ends with a slash because file paths are built by string concatenation.
	 */
	static final String DIR = "src/test/resources/cli/";

	File logDir = null;

	@Before
	public void logs() throws Exception
	{
		logDir = Files.createTempDirectory("clilog").toFile();
		LogMgr.createLogManager("cli", logDir.getPath(), false);
	}

	@After
	public void cleanUp()
	{
		for(File f : logDir.listFiles())
		{
			f.delete();
		}
		logDir.delete();
	}

	@Test
	public void commandFileBecomesCommandsPerMode() throws Exception
	{
		// Runs main on the good file only to show that it completes; the checks use the parser
		// built below.
		IosCmdConfParser.main(new String[]{DIR + "ios_commands.xml"});
		IosCmdConfParser parser = new IosCmdConfParser();
		assertTrue(parser.parseDevConfFile(DIR + "ios_device.xml"));
		assertTrue(parser.parseCmdConfFile(DIR + "ios_commands.xml"));
		Hashtable modes = parser.getCmdDetails();
		// the mode without commands gets no list
		assertEquals(2, modes.size());
		assertEquals(1, ((Vector)modes.get("user")).size());
		Vector enable = (Vector)modes.get("enable");
		assertEquals(2, enable.size());
		// The first enable command must be "show version", with all its fields filled from the two
		// files.
		IosCmdObject show = (IosCmdObject)enable.elementAt(0);
		assertEquals("show version", show.getCommand());
		assertEquals("System hardware and software status", show.getCmdDescr());
		assertEquals("showversion.py", show.getScriptFile());
		assertEquals("enable", show.getCmdMode());
		assertEquals("clidb", show.getDatabaseName());
		assertEquals("ios", show.getDeviceTableName());
		// Expected to be the folder holding the device file.
		assertEquals(new File(DIR + "ios_device.xml").getParent(), show.getConfigDir());
		// The description table maps a word to its description, and a command without one returns
		// null instead of an empty table.
		assertEquals("Show running system information", show.getDescrTable().get("show"));
		assertNull(((IosCmdObject)enable.elementAt(1)).getDescrTable());
	}

	@Test
	public void brokenOrMissingFilesAreRefused() throws Exception
	{
		IosCmdConfParser parser = new IosCmdConfParser();
		assertFalse(parser.parseCmdConfFile(DIR + "ios_broken.xml"));
		// A failed parse leaves no command details.
		assertNull(parser.getCmdDetails());
		// main reports the file and stops
		IosCmdConfParser.main(new String[]{DIR + "ios_broken.xml"});
		IosCmdConfParser.main(new String[]{DIR + "absent.xml"});
		// The error file path comes from LogMgr, so the check reads the log opened in @Before.
		String errors = new String(Files.readAllBytes(new File(LogMgr.getInstance().getErrorFile()).toPath()));
		assertTrue(errors, errors.contains("SEVERE [XML] Unable to read " + DIR + "ios_broken.xml"));
		// Both a null path and an absent file return false instead of throwing.
		assertFalse(parser.parseDevConfFile(null));
		assertFalse(parser.parseDevConfFile(DIR + "absent.xml"));
	}
}
