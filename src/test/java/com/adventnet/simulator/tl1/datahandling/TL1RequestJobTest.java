package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.*;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.reqhandling.TL1SimRequestListener;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TL1RequestJobTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TL1TestData data;
	private TL1Agent agent = new TL1Agent();
	private ModeInfo modeInfo = new ModeInfo();
	private Socket socket;

	@Before
	public void setUp() throws Exception
	{
		data = new TL1TestData("tl1_request_test", tmp.getRoot());
		assertTrue(data.simulate());
		modeInfo.setDBName("tl1_request_test");
		modeInfo.setTBName("ne");
		TL1Utilities.NE_NAMES = new ArrayList(Arrays.asList("NE1"));

		// registered as TL1AgentSimulator.registerCommands registers them
		TL1SimRequestListener listener = new TL1SimRequestListener();
		listener.setTL1Agent(agent);
		ArrayList codes = data.listener.getAllCommandCodes("tl1_request_test", "ne");
		for(int i = 0; i < codes.size(); i++)
		{
			agent.registerWithCommandRegistry((String)codes.get(i), listener);
		}
		socket = new Socket("127.0.0.1", TL1TestData.startAgent(agent));
		socket.setSoTimeout(200);
	}

	@After
	public void tearDown() throws Exception
	{
		socket.close();
		agent.stopAgents();
		TL1Utilities.NE_NAMES = TL1Utilities.createDef();
		TL1Utilities.IS_ERROR = false;
		TL1Utilities.ERR_RESPONSES = 0;
		TL1Utilities.IS_DELAY = TL1Utilities.IS_ACK = false;
		data.cleanUp();
	}

	/** Sends a request and reads its answer up to the ";" that ends the response. */
	private String request(String input) throws Exception
	{
		socket.getOutputStream().write(input.getBytes("US-ASCII"));
		InputStream in = socket.getInputStream();
		StringBuffer text = new StringBuffer();
		long end = System.currentTimeMillis() + 5000;
		while(!text.toString().trim().endsWith(";") && System.currentTimeMillis() < end)
		{
			try
			{
				int c = in.read();
				if(c < 0)
				{
					break;
				}
				text.append((char)c);
			}
			catch(SocketTimeoutException e)
			{
			}
		}
		return text.toString();
	}

	/** Job: a request is answered from the simulated rows: COMPLD with the lines, DENY IISP, the echo and the ack. */
	@Test
	public void answersRequestsFromTheDatabase() throws Exception
	{
		InterfaceFactory factory = InterfaceFactory.createInterfaceFactory();
		InputResponseObject resp = factory.getRequestHandler().getResponseObject("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", "127.0.0.1", "1", "NE1", 1, modeInfo);
		assertEquals(1, resp.getComplCode());
		assertEquals("AID:CR,CONDTYPE", resp.getTextBlkObject().getLineObjs()[0].getCompleteString());
		InputResponseObject unknown = factory.getRequestHandler().getResponseObject("RTRV-ALM-ALL", "9,9", null, "127.0.0.1", "1", "NE1", 1, modeInfo);
		assertEquals(2, unknown.getComplCode());
		assertEquals("IISP", unknown.getErrorCode());

		// the ack configured for the row precedes the response
		factory.getCommonHdlr().setAckCode("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", 1, modeInfo);
		String answer = request("RTRV-ALM-ALL:NE1:1,1:7::NTFCNCDE=CR;");
		assertTrue(answer, answer.startsWith("IP 7\r\n<"));
		assertTrue(answer, answer.endsWith("M  7 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
		answer = request("RTRV-ALM-ALL:NE1:9,9:8;");
		assertTrue(answer, answer.endsWith("M  8 DENY\r\n   IISP\r\n   /* Invalid Syntax or Punctuation */\r\n;"));

		// a row that echoes the request; without AID and payload the command's defaults are used
		TL1DBCmdConfigInfo echo = data.listener.getCmdConfigInfo("RTRV-ALM-EQPT", "1,1", "NTFCNCDE=CR", "tl1_request_test", "ne");
		echo.setEchoRequest(true);
		data.listener.insertIntoCmdConfigTable(echo, "tl1_request_test", "ne", null);
		answer = request("RTRV-ALM-EQPT:NE1::9;");
		assertTrue(answer, answer.endsWith("M  9 COMPLD\r\n   /* RTRV-ALM-EQPT */\r\n;"));
	}

	/**
	 * A request for another target is denied; with error responses on, every ERR_RESPONSES-th
	 * request is; an acknowledged request that is delayed gets its ack before the delay.
	 */
	@Test
	public void deniesOtherTargetsAndInjectsErrorsAndAcks() throws Exception
	{
		String answer = request("RTRV-ALM-ALL:NE2:1,1:1::NTFCNCDE=CR;");
		assertTrue(answer, answer.endsWith("M  1 DENY\r\n   IITA\r\n   /* Invalid Target Identifier */\r\n;"));

		TL1Utilities.IS_ERROR = true;
		TL1Utilities.ERR_RESPONSES = 2;
		// the listener has counted one request: the second is denied, the third answered
		assertTrue(request("RTRV-ALM-ALL:NE1:1,1:2::NTFCNCDE=CR;").contains("M  2 DENY\r\n   SROF"));
		assertTrue(request("RTRV-ALM-ALL:NE1:1,1:3::NTFCNCDE=CR;").contains("M  3 COMPLD"));

		TL1Utilities.IS_ERROR = false;
		TL1Utilities.IS_DELAY = TL1Utilities.IS_ACK = true;
		TL1Utilities.NUM_RESPONSES = TL1Utilities.ACK_RESPONSES = TL1Utilities.ACK_MSG = 1;
		TL1Utilities.MIN_TIME = TL1Utilities.MAX_TIME = 500;
		socket.getOutputStream().write("RTRV-ALM-ALL:NE1:1,1:4::NTFCNCDE=CR;".getBytes("US-ASCII"));
		// the ack comes alone, the response in a write of its own after the delay
		assertEquals("IP 4\r\n<", TL1TestData.readUntil(socket.getInputStream(), "<", 5000));
		assertTrue(request("").endsWith("M  4 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
	}
}
