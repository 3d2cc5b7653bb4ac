package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.*;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.net.Socket;
import java.util.Date;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TL1AutoMessagesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TL1TestData data;
	private TL1Agent agent = new TL1Agent();

	@Before
	public void setUp() throws Exception
	{
		data = new TL1TestData("tl1_auto_test", tmp.getRoot());
		assertTrue(data.simulate());
	}

	@After
	public void tearDown() throws Exception
	{
		agent.stopAgents();
		TL1DBAutoHdlr.getInstance().stopScheduler();
		TL1DBAutoHdlr.reInitializeAutoHdlr();
		TL1AutoMsgSender.getInstance().reInitializeAutoMsgSender();
		TL1DataHdlrUtils.getInstance().setAutoMsgIntf(null);
		data.cleanUp();
	}

	private static Socket connect(int port) throws Exception
	{
		Socket socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(200);
		// an unregistered command is denied: the answer shows the session is open
		socket.getOutputStream().write("RTRV-HDR:NE1::1;".getBytes("US-ASCII"));
		assertTrue(TL1TestData.readUntil(socket.getInputStream(), "IICM", 5000).contains("DENY"));
		return socket;
	}

	/** Job: a timer REPT goes to every session twice at its interval, a command-triggered one to its session; the history keeps each send. */
	@Test
	public void sendsTimerAndCommandTriggeredReports() throws Exception
	{
		TimerAutoConfObject timer = new TimerAutoConfObject();
		timer.setAutoCode("REPT-ALM");
		timer.setAlarmDescr("TextBlock");
		timer.setStartTime(0);
		timer.setNumberOfTimes(2);
		timer.setInterval(300);
		data.listener.addTimerAutoConf(timer, "tl1_auto_test", "ne");
		InpAutoConfObject onRequest = new InpAutoConfObject();
		onRequest.setCommandCode("RTRV-ALM-ALL");
		onRequest.setAccessID("1,1");
		onRequest.setMsgPayLoad("NTFCNCDE=CR");
		onRequest.setAutoCode("REPT-ALM");
		onRequest.setAlarmDescr("TextBlock");
		data.listener.addInputAutoConf(onRequest, "tl1_auto_test", "ne");
		// reinitialising the alarm sender leaves the handler's scheduler running
		TL1DBAutoHdlr.getInstance();
		TL1AutoMsgSender.getInstance().reInitializeAutoMsgSender();

		int port = TL1TestData.startAgent(agent);
		TL1TestData.sendAlarmsThrough(agent);
		TL1AutoMsgSender.getInstance().clearAllAlarmsInHistory();

		try(Socket first = connect(port); Socket second = connect(port))
		{
			ModeInfo modeInfo = new ModeInfo();
			modeInfo.setDBName("tl1_auto_test");
			modeInfo.setTBName("ne");
			long start = System.currentTimeMillis();
			TL1DBAutoHdlr.getInstance().registerTimerBasedAutoMsg("NE1", null, null, 0, modeInfo);
			TL1DBAutoHdlr.getInstance().sendAutoMessage("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", "NE1", "127.0.0.1", "" + first.getLocalPort(), 1, modeInfo);

			String toFirst = TL1TestData.readUntil(first.getInputStream(), "REPT-ALM", 3, 5000);
			String toSecond = TL1TestData.readUntil(second.getInputStream(), "REPT-ALM", 2, 5000);
			assertTrue(System.currentTimeMillis() - start >= 300);
			assertEquals(3, toFirst.split("REPT-ALM", -1).length - 1);
			assertEquals(2, toSecond.split("REPT-ALM", -1).length - 1);
			// the severity MJ gives the alarm code "**"; the line is the default of the quoted text block
			assertTrue(toSecond.matches("(?s).*\\*\\* \\d+ REPT-ALM\r\n   \"AID,CR\"\r\n;.*"));

			// a send enters the history right after it is written
			for(long end = System.currentTimeMillis() + 2000; TL1AutoMsgSender.getInstance().getAlarmsDetails().size() < 3 && System.currentTimeMillis() < end;)
			{
				Thread.sleep(20);
			}
			assertEquals(3, TL1AutoMsgSender.getInstance().getAlarmsDetails().size());
			assertEquals(1, TL1AutoMsgSender.getInstance().getAlarmsDetailsForDevice("127.0.0.1", "" + first.getLocalPort()).size());
		}
	}

	/** The history lists, clears and resends by device; timer entries (no device) and script entries (no NE name) stay listed. */
	@Test
	public void historyIsKeptPerDevice()
	{
		TL1AutoMsgSender sender = TL1AutoMsgSender.getInstance();
		sender.clearAllAlarmsInHistory();
		sender.addToAlarmHistory(sender.new AlarmThread("REPT-ALM", "TextBlock", null, null, new Date(), 1, 0, 0, "NE1", 0));
		sender.addToAlarmHistory(sender.new AlarmThread("REPT-ALM", "TextBlock", "127.0.0.1", "5000", new Date(), 1, 0, 0, null, 3));
		assertEquals(1, sender.getAlarmsDetailsForDevice("127.0.0.1", "5000").size());
		assertFalse(((Hashtable)sender.getAlarmsDetails().get(0)).containsKey("agentIp"));

		sender.clearAlarmsInHistory("127.0.0.1", "5000");
		assertEquals(0, sender.getAlarmsDetailsForDevice("127.0.0.1", "5000").size());
		assertEquals("NE1", ((Hashtable)sender.getAlarmsDetails().get(0)).get("neName"));
	}
}
