/*
 * Checks that scripts bound to command codes through the behaviour handler run around a request
 * and change its answer. setUp simulates a fresh database. The test writes the scripts into the
 * temporary folder, starts an agent, opens a session and then asks the request handler for
 * responses. tearDown stops the agent and resets the shared alarm sender and the auto message
 * interface, so the next test starts without the session or sender left here.
 */
package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.*;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.tl1interface.BehaviorHdlrIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TL1ScriptJobTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TL1TestData data;
	private TL1Agent agent = new TL1Agent();

	@Before
	public void setUp() throws Exception
	{
		data = new TL1TestData("tl1_script_test", tmp.getRoot());
		assertTrue(data.simulate());
	}

	@After
	public void tearDown() throws Exception
	{
		agent.stopAgents();
		TL1AutoMsgSender.getInstance().reInitializeAutoMsgSender();
		TL1DataHdlrUtils.getInstance().setAutoMsgIntf(null);
		data.cleanUp();
	}

	/**
	 * Writes the script text to a new file in the temporary folder and returns the absolute path
	 * that addScript is given.
	 */
	private String script(String name, String text) throws Exception
	{
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("US-ASCII"));
		return file.getAbsolutePath();
	}

	/** Job: scripts bound to a command code run before and after the request, change its answer and send a REPT. */
	@Test
	public void runsBehaviourScriptsAroundRequests() throws Exception
	{
		// Both services are switched on before the script factory is created, since the scripts
		// use behaviour and autonomous calls.
		ModuleConfigurationValues.START_TL1_BEHAVIOR_SERVICE = true;
		ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE = true;
		TL1ScriptFactory.createTL1ScriptFactory();
		BehaviorHdlrIntf scripts = InterfaceFactory.createInterfaceFactory().getBehaviorHdlrIntf();
		// Bound with no AID or payload, so it applies to every RTRV-ALM-ALL request; the last
		// argument 0 runs it before the request, and 1 runs after.py after it.
		scripts.addScript("RTRV-ALM-ALL", null, null, script("before.py",
				"scriptinterface.addAccessId('RTRV-ALM-ALL', '3,3')\n"
				+ "scriptinterface.addAccessId('RTRV-ALM-ALL', '4,4')\n"
				+ "scriptinterface.addLines('RTRV-ALM-ALL', '1,1', 'NTFCNCDE=CR', 1, 0, ['AID', 'NTFCNCDE', 'CONDTYPE'], ['9-9', 'MN', 'SCRIPTED'])\n"), 0);
		scripts.addScript("RTRV-ALM-ALL", null, null, script("after.py",
				"scriptinterface.deleteAccessId('RTRV-ALM-ALL', '3,3')\n"
				+ "scriptinterface.sendAutonomousMessage('REPT-ALM', 'TextBlock')\n"), 1);
		// Bound to AID 1,1 only; its deny replaces the answer with error SDNR and completion code
		// 2.
		scripts.addScript("RTRV-ALM-EQPT", "1,1", null, script("deny.py", "scriptinterface.sendDenyMessage('SDNR', 'Data Not Ready')\n"), 0);

		int port = TL1TestData.startAgent(agent);
		TL1TestData.sendAlarmsThrough(agent);
		try(Socket session = new Socket("127.0.0.1", port))
		{
			session.setSoTimeout(200);
			// An unregistered command is denied, and waiting for that denial shows the session is
			// open before the REPT is sent to it.
			session.getOutputStream().write("RTRV-HDR:NE1::1;".getBytes("US-ASCII"));
			assertTrue(TL1TestData.readUntil(session.getInputStream(), "IICM", 10000).contains("DENY"));

			ModeInfo modeInfo = new ModeInfo();
			modeInfo.setDBName("tl1_script_test");
			modeInfo.setTBName("ne");
			InterfaceFactory factory = InterfaceFactory.createInterfaceFactory();
			InputResponseObject resp = factory.getRequestHandler().getResponseObject("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", "127.0.0.1", "" + port, "NE1", 1, modeInfo);
			LineObject[] lines = resp.getTextBlkObject().getLineObjs();
			// The before script appended 9-9:MN,SCRIPTED after the default line, so it is the last
			// line of the answer.
			assertEquals("9-9:MN,SCRIPTED", lines[lines.length - 1].getCompleteString());

			// the after script runs on its own thread: it removes an AID and sends the REPT to the session
			assertTrue(TL1TestData.readUntil(session.getInputStream(), "REPT-ALM", 10000).contains("\"AID,CR\""));
			// The before script added 3,3 and 4,4 to the default 1,1, and the after script removed
			// 3,3, leaving [1,1, 4,4].
			assertEquals("[1,1, 4,4]", factory.getCommonHdlr().getAllAids("RTRV-ALM-ALL", modeInfo).toString());

			InputResponseObject deny = factory.getRequestHandler().getResponseObject("RTRV-ALM-EQPT", "1,1", "NTFCNCDE=CR", "127.0.0.1", "" + port, "NE1", 1, modeInfo);
			assertEquals("SDNR", deny.getErrorCode());
			assertEquals(2, deny.getComplCode());
		}
	}
}
