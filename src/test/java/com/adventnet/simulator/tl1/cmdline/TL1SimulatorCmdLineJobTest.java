package com.adventnet.simulator.tl1.cmdline;

import static org.junit.Assert.*;

import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.ui.product.EditorAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class TL1SimulatorCmdLineJobTest
{
	private static final String DB = "tl1_cmdline_test";

	@After
	public void tearDown() throws Exception
	{
		TL1Session.cleanUp(DB);
	}

	/** Job: both TL1 programs stop at the licence check with the no-TL1-licence notice. */
	@Test
	public void programsStopAtTheLicenceCheck() throws Exception
	{
		String[][] runs = {{"com.adventnet.simulator.tl1.cmdline.TL1SimulatorCmdLine", "-cs", TL1Session.tcs("ne.tcs")},
				{"com.adventnet.simulator.tl1.operation.MultipleAgent", "-m", "agents.properties"}};
		for(int i = 0; i < runs.length; i++)
		{
			ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), runs[i][0], runs[i][1], runs[i][2]);
			Process p = pb.redirectErrorStream(true).start();
			assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
			assertEquals(EditorAdapter.NO_TL1_LIC, new String(p.getInputStream().readAllBytes(), "US-ASCII").trim());
		}
	}

	/**
	 * Job: -cs simulates the TCS files into the database and starts the agent, which answers the
	 * request with the simulated lines; an unknown code and the code past the evaluation limit are
	 * denied, another target is denied; shutdown drops the tables of both TCS files' session.
	 */
	@Test
	public void simulatesTcsFilesAndAnswers() throws Exception
	{
		TL1Utilities.DB_NAME = DB;
		int port = TL1Session.freePort();
		TL1SimulatorCmdLine cmdLine = new TL1SimulatorCmdLine();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			cmdLine.setOptions(new String[]{"-cs", TL1Session.tcs("ne.tcs") + "," + TL1Session.tcs("more.tcs"), "-t", "NE1", "-p", "" + port});
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Note : This is an evaluation copy. Only 5 command codes can be registered."));
		assertEquals("ne", TL1Utilities.TB_NAME);
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:100::NTFCNCDE=CR;", "M  100").endsWith("M  100 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
			// the fifth code is registered, the sixth is not
			assertTrue(s.request("RTRV-EQPT:NE1::101;", "M  101").endsWith("M  101 COMPLD\r\n   \"SHELF\"\r\n;"));
			assertTrue(s.request("RTRV-INV:NE1::102;", "M  102").endsWith("M  102 DENY\r\n   IICM\r\n;"));
			assertTrue(s.request("RTRV-HDR:NE1::103;", "M  103").endsWith("M  103 DENY\r\n   IICM\r\n;"));
			assertTrue(s.request("RTRV-ALM-ALL:NE2:1,1:104;", "M  104").contains("M  104 DENY\r\n   IITA"));
		}
		cmdLine.doProperShutdown();
		assertFalse(TL1Utilities.IS_AGENT_RUNNING);
		assertEquals(0, TL1Utilities.TCS_FILE_LIST.size());
		assertFalse(TL1DBListenerImpl.createTL1DBListener().checkIfTableAlreadyExists(DB, "ne"));
	}
}
