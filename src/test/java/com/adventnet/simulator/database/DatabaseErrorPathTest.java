/*
 * Checks DatabaseUtils.validateTableName and DBAdapter's failure codes without creating any
 * database. The login case uses the shipped server settings with a made-up user. The absent-server
 * case uses a local port that was free moments before.
 */
package com.adventnet.simulator.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.adventnet.simulator.commonutils.utils.DBParamConf;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * Rules the database jobs rest on: table names given by the user are checked, and a server that
 * is not there or refuses the login is reported.
 */
public class DatabaseErrorPathTest
{
	@Test
	public void tableNamesAreChecked()
	{
		assertEquals("noError", DatabaseUtils.validateTableName("protocol_2"));
		// The names are empty, start with a digit, or contain a hyphen, a space or a backtick; the
		// last one is 41 characters, four ten-letter groups plus "x".
		String[] bad = {"", "2protocol", "pro-tocol", "pro tocol", "p`x", "abcdefghijabcdefghijabcdefghijabcdefghijx"};
		for(int i = 0; i < bad.length; i++)
		{
			// The rejected name serves as the assertion message.
			assertNotEquals(bad[i], "noError", DatabaseUtils.validateTableName(bad[i]));
		}
	}

	@Test
	public void refusedLoginAndAbsentServerAreReported() throws Exception
	{
		DBParamConf conf = DBParamConf.getDBParams();
		DBAdapter adapter = DBInitializer.createDBInitialiser().getDBAdapter();
		String host = conf.getProperty("server");
		int port = Integer.parseInt(conf.getProperty("port"));
		assertFalse(adapter.getConnection("no_such_user_c", "x", host, "" + port));
		// A refused login is reported as 2, and no server at the port is reported as 1.
		assertEquals(2, adapter.checkValues("no_such_user_c", "x", host, port, conf.getProperty("serverpath")));

		int freePort;
		// Port 0 lets the system pick a free port, and the socket is closed before use so nothing
		// listens there.
		try(ServerSocket socket = new ServerSocket(0))
		{
			freePort = socket.getLocalPort();
		}
		assertFalse(adapter.checkIfDBStarted("127.0.0.1", freePort, "/nonexistent"));
		assertEquals(1, adapter.checkValues("root", "", "127.0.0.1", freePort, "/nonexistent"));
	}
}
