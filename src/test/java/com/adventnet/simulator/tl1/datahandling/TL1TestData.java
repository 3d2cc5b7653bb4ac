package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.assertTrue;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.operation.ParseTCS;
import com.adventnet.simulator.tl1.reqhandling.TL1AlarmSender;
import com.adventnet.simulator.tl1.reqhandling.TL1AutoMsgImpl;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.sql.Statement;
import java.util.regex.Pattern;

/**
 * Test set-up shared by the TL1 data tests: a database of the test's own on the server of the
 * simulator's database settings, the test TCS file parsed into ParsedTCSInfo as
 * TL1SimulatorCmdOperation.loadTcs does, and the clean-up of both; an agent on a free port and
 * reading what it writes.
 */
class TL1TestData
{
	final String tcs = new File("src/test/resources/tl1/ne.tcs").getAbsolutePath();
	final DBAdapter dbAdapter = new DBAdapter();
	final TL1DBListener listener;
	private final ParseTCS parseTcs = new ParseTCS();

	TL1TestData(String dbName, File logDir) throws Exception
	{
		LogMgr.createLogManager("tl1", logDir.getPath(), false);
		DBParamConf conf = DBParamConf.getDBParams();
		assertTrue(dbAdapter.getConnection(conf.getProperty("user"), conf.getProperty("password"), conf.getProperty("server"), conf.getProperty("port")));
		listener = TL1DBListenerImpl.createTL1DBListener(dbAdapter);
		TL1Utilities.DB_NAME = dbName;
		TL1Utilities.TB_NAME = "ne";
		assertTrue(parseTcs.loadTcsFile(tcs));
		ParsedTCSInfo info = ParsedTCSInfo.createParsedTCSInfo();
		info.setInputMsgTable(parseTcs.getInputMessageTable());
		info.setAutoMsgTable(parseTcs.getAutoMessageTable());
		info.setRegistrationList(parseTcs.getRegistrationList());
		info.setAutoCodeRegList(parseTcs.getAutoRegList());
		info.setCmdCodeTable(parseTcs.getCmdCodeTable());
		info.setAutoCodeTable(parseTcs.getAutoCodeTable());
	}

	/** Makes the tables and simulates every command and autonomous code of the TCS file. */
	boolean simulate()
	{
		DBDVSHdlr dvs = new DBDVSHdlr();
		return dvs.initialise() && dvs.simulateCommandCodes(tcs) && dvs.simulateAutoCodes(tcs);
	}

	/** Starts the agent as NE1 on a free port; returns the port. */
	static int startAgent(TL1Agent agent) throws Exception
	{
		int port;
		try(ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		agent.setTargetId("NE1");
		agent.startAgents(new int[]{port});
		return port;
	}

	/** Autonomous messages go out through the agent, joined as TL1SimulatorCmdOperation joins them. */
	static void sendAlarmsThrough(TL1Agent agent)
	{
		TL1DataHdlrUtils.getInstance().setAutoMsgIntf(new TL1AutoMsgImpl());
		TL1AlarmSender alarmSender = new TL1AlarmSender();
		alarmSender.setTL1Agent(agent);
		TL1AutoMsgSender.getInstance().setAlarmListener(alarmSender);
	}

	/** Reads until the text holds mark, or millis pass. */
	static String readUntil(InputStream in, String mark, long millis) throws Exception
	{
		return readUntil(in, mark, 1, millis);
	}

	/** Reads until the text holds mark count times, or millis pass. */
	static String readUntil(InputStream in, String mark, int count, long millis) throws Exception
	{
		StringBuffer text = new StringBuffer();
		long end = System.currentTimeMillis() + millis;
		byte[] buf = new byte[1024];
		while(text.toString().split(Pattern.quote(mark), -1).length - 1 < count && System.currentTimeMillis() < end)
		{
			try
			{
				int n = in.read(buf);
				if(n < 0)
				{
					break;
				}
				text.append(new String(buf, 0, n, "US-ASCII"));
			}
			catch(SocketTimeoutException e)
			{
			}
		}
		return text.toString();
	}

	/** Drops the test database and unloads the TCS file. */
	void cleanUp() throws Exception
	{
		try(Statement st = dbAdapter.getConnection().createStatement())
		{
			st.execute("DROP DATABASE IF EXISTS `" + TL1Utilities.DB_NAME + "`");
		}
		dbAdapter.closeConnection();
		parseTcs.unloadTcsFile(tcs);
		TL1Utilities.DB_NAME = "simulatordb";
		TL1Utilities.TB_NAME = "";
		LogMgr.createLogManager("simulator", "logs", true);
	}
}
