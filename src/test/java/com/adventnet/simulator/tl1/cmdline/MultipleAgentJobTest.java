package com.adventnet.simulator.tl1.cmdline;

import static org.junit.Assert.*;

import com.adventnet.simulator.tl1.datahandling.InterfaceFactory;
import com.adventnet.simulator.tl1.operation.MultipleAgent;
import com.adventnet.simulator.tl1.operation.TL1SimulatorCmdOperation;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultipleAgentJobTest
{
	private static final String DB = "tl1_multi_test";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() throws Exception
	{
		TL1Utilities.IS_MULTIPLE_AGENT = false;
		TL1Utilities.IS_TCS_VALIDATION_NEEDED = true;
		TL1Utilities.isGNEEnabled = false;
		TL1Utilities.CONF_TABLE = new Hashtable();
		TL1Session.cleanUp(DB);
	}

	/**
	 * Saves a configuration of ne.tcs for the target in its own table; with ack, its request row
	 * answers with an ack; with settings, every 2nd request is denied and every 3rd acknowledged
	 * (IP) and delayed 500 ms.
	 */
	private String configuration(String tid, String tbName, boolean ack, boolean settings) throws Exception
	{
		TL1Utilities.TB_NAME = tbName;
		TL1SimulatorCmdLine cmdLine = TL1Session.startTcs(DB, TL1Session.freePort(), "-t", tid);
		TL1Utilities.IS_ERROR = TL1Utilities.IS_DELAY = TL1Utilities.IS_ACK = settings;
		TL1Utilities.ERR_RESPONSES = 2;
		TL1Utilities.NUM_RESPONSES = TL1Utilities.ACK_RESPONSES = 3;
		TL1Utilities.MIN_TIME = TL1Utilities.MAX_TIME = 500;
		TL1Utilities.ACK_MSG = 1;
		if(ack)
		{
			ModeInfo modeInfo = new ModeInfo();
			modeInfo.setDBName(DB);
			modeInfo.setTBName(tbName);
			InterfaceFactory.createInterfaceFactory().getCommonHdlr().setAckCode("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", 1, modeInfo);
		}
		assertTrue(cmdLine.cmdOper.saveConfiguration(new File(tmp.getRoot(), tbName + ".prp").getPath()));
		cmdLine.doProperShutdown();
		return new File(tmp.getRoot(), tbName + "/" + tbName + ".prp").getPath();
	}

	/** Starts MultipleAgent as its main does after the licence check; returns its operation object. */
	private static TL1SimulatorCmdOperation start(String... args) throws Exception
	{
		MultipleAgent agents = new MultipleAgent(args);
		Field field = MultipleAgent.class.getDeclaredField("cmdOper");
		field.setAccessible(true);
		return (TL1SimulatorCmdOperation)field.get(agents);
	}

	private static void stop(TL1SimulatorCmdOperation op)
	{
		op.doProperShutdown();
		op.unloadAllTcsFromTcsApi(TL1Utilities.TCS_FILE_LIST);
		op.reInitialize();
	}

	/**
	 * Job: -m serves on one port each target from its own configuration (NE1's data acknowledges
	 * its request, NE2's does not; only NE2 denies, acknowledges and delays by its settings, the
	 * ack before the delay) and denies other targets; with -GTID the gateway answers them.
	 */
	@Test
	public void servesSeveralTargetsOnOnePort() throws Exception
	{
		File props = tmp.newFile("agents.properties");
		Files.write(props.toPath(), ("NE1=" + configuration("NE1", "ne1", true, false) + "\nNE2=" + configuration("NE2", "ne2", false, true) + "\n").getBytes("ISO-8859-1"));

		int port = TL1Session.freePort();
		TL1SimulatorCmdOperation op = start("-m", props.getPath(), "-p", "" + port);
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:1::NTFCNCDE=CR;", "M  1").matches("(?s)IP 1\r\n<.*M  1 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
			String answer = s.request("RTRV-ALM-ALL:NE2:1,1:2::NTFCNCDE=CR;", "M  2");
			assertTrue(answer, !answer.contains("IP 2") && answer.endsWith("M  2 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
			assertTrue(s.request("RTRV-ALM-ALL:NE9:1,1:3::NTFCNCDE=CR;", "M  3").contains("M  3 DENY\r\n   IITA"));
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:6::NTFCNCDE=CR;", "M  6").contains("M  6 COMPLD"));
			assertTrue(s.request("RTRV-ALM-ALL:NE2:1,1:7::NTFCNCDE=CR;", "M  7").contains("M  7 DENY\r\n   SROF"));
			long start = System.currentTimeMillis();
			assertEquals("IP 8\r\n<", s.request("RTRV-ALM-ALL:NE2:1,1:8::NTFCNCDE=CR;", "IP 8", "<"));
			assertTrue(System.currentTimeMillis() - start < 500);
			assertTrue(s.read("M  8").contains("M  8 COMPLD"));
		}
		stop(op);

		port = TL1Session.freePort();
		op = start("-m", props.getPath(), "-p", "" + port, "-GTID", "GNE", "-GCONF", configuration("GNE", "gne", true, false));
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE9:1,1:4::NTFCNCDE=CR;", "M  4").matches("(?s)IP 4\r\n<.*M  4 COMPLD.*"));
			String answer = s.request("RTRV-ALM-ALL:NE2:1,1:5::NTFCNCDE=CR;", "M  5");
			assertTrue(answer, !answer.contains("IP 5") && answer.contains("M  5 COMPLD"));
		}
		stop(op);
	}
}
