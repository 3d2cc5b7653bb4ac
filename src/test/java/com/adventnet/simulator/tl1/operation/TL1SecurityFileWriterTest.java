/*
 * Tests TL1SecurityFileWriter by writing one user to a security file, checking the shape of that
 * line, then starting a TL1Agent with authentication that reads the file, and driving a login
 * sequence over a socket.
 */
package com.adventnet.simulator.tl1.operation;

import static org.junit.Assert.*;

import com.adventnet.agent.tl1.TL1Agent;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TL1SecurityFileWriterTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Job: a written user logs in to the agent with the right password only. */
	@Test
	public void writtenUserLogsIn() throws Exception
	{
		String file = new File(tmp.getRoot(), "UserSecurity.txt").getPath();
		TL1SecurityFileWriter writer = new TL1SecurityFileWriter();
		writer.createUserSecurityFile(file);
		writer.createUserEntry("admin", "secret");
		writer.closeWriter();
		// The line has 16 comma-separated fields, and the plain password must not appear, because
		// the agent compares the third field with the MD5 hex of the password.
		String[] fields = Files.readAllLines(new File(file).toPath()).get(0).split(",");
		assertEquals(16, fields.length);
		assertEquals("5184000", fields[11]);
		assertEquals("NoLogin", fields[15]);
		assertFalse(Arrays.asList(fields).contains("secret"));

		int port;
		// The port is found by binding port 0 and closing that socket before the agent binds the
		// same port.
		try(ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		// set up as TL1AgentSimulator sets it up with authentication on
		TL1Agent agent = new TL1Agent();
		agent.enableBuiltInCommands(true);
		agent.setTargetId("NE1");
		agent.setSecurityEnabled(true);
		agent.setSecurityLogFile(new File(tmp.getRoot(), "SecurityLog.txt").getPath());
		agent.setSecurityFlags(true, false, false, false, false);
		agent.setUserSecurityFile(file);
		agent.startAgents(new int[]{port});
		try(Socket s = new Socket("127.0.0.1", port))
		{
			// The read timeout makes a missing reply fail the test instead of hanging it.
			s.setSoTimeout(5000);
			// Before login every command is denied with PLNA, then the wrong password gets PIUI;
			// after login, RTRV-HDR has no listener, so it gets IICM.
			assertTrue(ask(s, "RTRV-HDR:NE1::1;").contains("M  1 DENY\r\n   PLNA"));
			assertTrue(ask(s, "ACT-USER:NE1:admin:2::wrong;").contains("M  2 DENY\r\n   PIUI"));
			assertTrue(ask(s, "ACT-USER:NE1:admin:3::secret;").contains("M  3 COMPLD"));
			assertTrue(ask(s, "RTRV-HDR:NE1::4;").contains("M  4 DENY\r\n   IICM"));
		}
		finally
		{
			agent.stopAgents();
		}
	}

	private static String ask(Socket s, String request) throws Exception
	{
		s.getOutputStream().write(request.getBytes("US-ASCII"));
		InputStream in = s.getInputStream();
		StringBuffer reply = new StringBuffer();
		int c;
		// Reads up to the ";" that ends each response, without that character; with the craft flag
		// off no prompt follows.
		while((c = in.read()) != -1 && c != ';')
		{
			reply.append((char)c);
		}
		return reply.toString();
	}
}
