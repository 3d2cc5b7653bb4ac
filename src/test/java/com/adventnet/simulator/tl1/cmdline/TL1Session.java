package com.adventnet.simulator.tl1.cmdline;

import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.sql.Statement;

/**
 * Test side of the TL1 command-line tests: a TCP client session on 127.0.0.1, free ports, and the
 * clean-up of the database, folders and settings a run leaves.
 */
public class TL1Session implements AutoCloseable
{
	private final Socket socket;

	public TL1Session(int port) throws Exception
	{
		socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(200);
	}

	public static int freePort() throws Exception
	{
		try(ServerSocket free = new ServerSocket(0))
		{
			return free.getLocalPort();
		}
	}

	/** A -cs session of ne.tcs for NE1 on the port in the database, started as main starts it after the licence check. */
	public static TL1SimulatorCmdLine startTcs(String dbName, int port, String... more)
	{
		TL1Utilities.DB_NAME = dbName;
		TL1SimulatorCmdLine cmdLine = new TL1SimulatorCmdLine();
		String[] args = {"-cs", tcs("ne.tcs"), "-t", "NE1", "-p", "" + port};
		String[] all = java.util.Arrays.copyOf(args, args.length + more.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		cmdLine.setOptions(all);
		return cmdLine;
	}

	public static String tcs(String name)
	{
		return new File("src/test/resources/tl1/" + name).getAbsolutePath();
	}

	/** Sends the input and reads until the text holds mark followed by the ";" ending its message (5 s at most). */
	public String request(String input, String mark) throws Exception
	{
		return request(input, mark, ";");
	}

	/** Sends the input and reads until the text holds mark followed by last (5 s at most). */
	public String request(String input, String mark, String last) throws Exception
	{
		socket.getOutputStream().write(input.getBytes("US-ASCII"));
		return read(mark, last);
	}

	public String read(String mark) throws Exception
	{
		return read(mark, ";");
	}

	public String read(String mark, String last) throws Exception
	{
		InputStream in = socket.getInputStream();
		StringBuffer text = new StringBuffer();
		long end = System.currentTimeMillis() + 5000;
		while(System.currentTimeMillis() < end)
		{
			int at = text.indexOf(mark);
			if(at >= 0 && text.indexOf(last, at) >= 0)
			{
				break;
			}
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

	public void close() throws Exception
	{
		socket.close();
	}

	/** Drops the test database, the run's temp folders and security log, and puts the settings back. */
	public static void cleanUp(String dbName) throws Exception
	{
		DBAdapter db = new DBAdapter();
		DBParamConf conf = DBParamConf.getDBParams();
		if(db.getConnection(conf.getProperty("user"), conf.getProperty("password"), conf.getProperty("server"), conf.getProperty("port")))
		{
			try(Statement st = db.getConnection().createStatement())
			{
				st.execute("DROP DATABASE IF EXISTS `" + dbName + "`");
			}
			db.closeConnection();
		}
		new File("conf/SecurityLog.txt").delete();
		new File("temp/tl1").delete();
		new File("temp").delete();
		TL1Utilities.IS_CMD_LINE = false;
		TL1Utilities.IS_CONFIG_SAVED = false;
		TL1Utilities.DB_NAME = "simulatordb";
		TL1Utilities.TB_NAME = "";
		TL1Utilities.NE_NAMES = TL1Utilities.createDef();
		ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE = true;
		ModuleConfigurationValues.START_TL1_BEHAVIOR_SERVICE = true;
	}
}
