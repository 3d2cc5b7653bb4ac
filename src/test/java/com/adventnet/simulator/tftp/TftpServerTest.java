/*
 * Starts the standalone TFTP server through call with keyword/value arguments, as its main would,
 * and drives it either with the project's client or with raw UDP packets built by hand. The tests
 * cover transfers below the root directory, refusal codes for paths outside it, a missing file and
 * a client limit of zero. They also cover re-sent ACKs after timeouts during a write and the
 * release of each transfer's socket. Each test calls startServer first, because it creates root,
 * local and port; the After method stops the server only if one was started.
 */
package com.adventnet.simulator.tftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.nms.tftp.TftpException;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The standalone TFTP server started as its main starts it, with the project's own client. */
public class TftpServerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TftpServer server;
	private File root;
	private File local;
	private int port;

	/**
	 * Binds an OS-chosen UDP port and releases it on return, so the port is free only until
	 * something else takes it.
	 */
	static int freePort() throws Exception
	{
		try(DatagramSocket s = new DatagramSocket(0))
		{
			return s.getLocalPort();
		}
	}

	static byte[] randomBytes(int n)
	{
		byte[] b = new byte[n];
		// Seeding with n makes the bytes depend only on the length, so every run with the same
		// size gets the same data.
		new Random(n).nextBytes(b);
		return b;
	}

	static void waitFor(File f, int size) throws Exception
	{
		// Polls every 10 ms for at most 200 rounds, about two seconds, and returns without
		// failing. The caller's content comparison catches a file that is still short.
		for(int i = 0; i < 200 && f.length() < size; i++)
		{
			Thread.sleep(10);
		}
	}

	private void startServer(String... extra) throws Exception
	{
		root = tmp.newFolder("root");
		local = tmp.newFolder("local");
		port = freePort();
		// The four fixed arguments come first, and extra keyword/value pairs such as MAX_CLIENTS
		// or TIMEOUT follow them.
		String[] args = new String[4 + extra.length];
		args[0] = "TFTP_ROOT_DIRECTORY";
		args[1] = root.getPath();
		args[2] = "PORT";
		args[3] = String.valueOf(port);
		System.arraycopy(extra, 0, args, 4, extra.length);
		server = new TftpServer();
		server.call(args);
		// call can return before the listener is up, so this polls isServerRunning for up to about
		// two seconds before asserting.
		for(int i = 0; i < 200 && !server.isServerRunning(); i++)
		{
			Thread.sleep(10);
		}
		assertTrue(server.isServerRunning());
	}

	@After
	public void stopServer()
	{
		if(server != null)
		{
			server.stop();
		}
	}

	private void transfer(String command, String source, String target) throws TftpException
	{
		new TftpClientImpl("127.0.0.1", port, command, source, target, "octet").doFileTransfer();
	}

	/**
	 * Expects the get to fail and returns its TFTP error code. fail throws AssertionError, which
	 * this catch does not take, so the final return is reached only in the compiler's view.
	 */
	private short refusalCode(String remoteName)
	{
		try
		{
			transfer("get", remoteName, new File(local, "refused").getPath());
			fail("the server served " + remoteName);
		}
		catch(TftpException e)
		{
			return e.getErrorCode();
		}
		return -1;
	}

	@Test
	public void servesReadAndWriteRequestsBelowItsRoot() throws Exception
	{
		startServer();
		byte[] data = randomBytes(1500);
		Files.write(new File(root, "image.bin").toPath(), data);
		File got = new File(local, "image.bin");
		transfer("get", "image.bin", got.getPath());
		assertArrayEquals(data, Files.readAllBytes(got.toPath()));

		byte[] upload = randomBytes(1024);
		File up = new File(local, "up.bin");
		Files.write(up.toPath(), upload);
		transfer("put", up.getPath(), "up.bin");
		File stored = new File(root, "up.bin");
		waitFor(stored, upload.length);
		assertArrayEquals(upload, Files.readAllBytes(stored.toPath()));
	}

	@Test
	public void refusesPathsOutsideTheRootAndMissingFiles() throws Exception
	{
		startServer();
		Files.write(new File(tmp.getRoot(), "secret.txt").toPath(), "secret".getBytes());
		// Code 2 is the TFTP access-violation code. Both the relative "../" path and the absolute
		// path outside the root get it.
		assertEquals(2, refusalCode("../secret.txt"));
		assertEquals(2, refusalCode(new File(tmp.getRoot(), "secret.txt").getPath()));
		// Code 1 is the TFTP file-not-found code.
		assertEquals(1, refusalCode("missing.txt"));
		// A refused get may leave an empty target file, so either no file or a zero-length one
		// passes.
		assertTrue(!new File(local, "refused").exists() || new File(local, "refused").length() == 0);
	}

	@Test
	public void refusesRequestsPastMaxClients() throws Exception
	{
		startServer("MAX_CLIENTS", "0");
		Files.write(new File(root, "a.txt").toPath(), "a".getBytes());
		// With MAX_CLIENTS 0 even the first request is refused, with code 0, the TFTP not-defined
		// error.
		assertEquals(0, refusalCode("a.txt"));
	}

	private static DatagramPacket send(DatagramSocket c, int to, String packet) throws Exception
	{
		// ISO-8859-1 maps each char to one byte, so "\0\2" becomes opcode bytes 0 and 2, and 512
		// 'a' chars become 512 data bytes.
		byte[] b = packet.getBytes("ISO-8859-1");
		c.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), to));
		// 600 bytes holds any packet expected here: a 4-byte header plus at most 512 data bytes.
		DatagramPacket p = new DatagramPacket(new byte[600], 600);
		c.receive(p);
		return p;
	}

	/** The block number of an ACK; fails on any other packet. */
	private static int ack(DatagramPacket p)
	{
		assertEquals("opcode", 4, p.getData()[1]);
		// The block number is bytes 2 and 3, read big-endian. Masking with 0xff stops sign
		// extension; e.g. bytes 0x01 and 0x02 give 258.
		return (p.getData()[2] & 0xff) << 8 | (p.getData()[3] & 0xff);
	}

	@Test
	public void writeRequestReAcksAfterEachIsolatedTimeout() throws Exception
	{
		// A 200 ms timeout with one retry: the test checks that each silence gets one re-sent ACK
		// and that the limit starts over once data arrives.
		startServer("TIMEOUT", "200", "RETRIES", "1");
		String block1 = new String(new char[512]).replace('\0', 'a');
		try(DatagramSocket c = new DatagramSocket())
		{
			c.setSoTimeout(2000);
			DatagramPacket p = send(c, port, "\0\2late.txt\0octet\0");
			assertEquals(0, ack(p));
			// The server answers from a new port for each transfer, its transfer ID, and DATA must
			// go to that port, not to the listening port.
			int tid = p.getPort();
			// no DATA yet: after the timeout the server sends ACK 0 again
			c.receive(p);
			assertEquals(0, ack(p));
			// A full 512-byte block tells the server that more data follows, so it acknowledges
			// block 1 and waits.
			assertEquals(1, ack(send(c, tid, "\0\3\0\1" + block1)));
			// a second, separate timeout gets ACK 1 again rather than ending the transfer
			c.receive(p);
			assertEquals(1, ack(p));
			// "end" is 3 bytes, under 512, so this block ends the transfer and the stored file is
			// 512 + 3 = 515 bytes.
			assertEquals(2, ack(send(c, tid, "\0\3\0\2end")));
		}
		File stored = new File(root, "late.txt");
		waitFor(stored, 515);
		assertEquals(block1 + "end", new String(Files.readAllBytes(stored.toPath())));
	}

	/** Whether the port the server answered from can be bound again, i.e. its socket was closed. */
	private static boolean released(int tid) throws Exception
	{
		// Tries to bind the port every 10 ms for up to about two seconds, because the server may
		// close its socket a little after the last packet.
		for(int i = 0; i < 200; i++)
		{
			try(DatagramSocket s = new DatagramSocket(tid))
			{
				return true;
			}
			catch(java.net.BindException e)
			{
				Thread.sleep(10);
			}
		}
		return false;
	}

	@Test
	public void closesTheSocketOfEachTransfer() throws Exception
	{
		startServer();
		Files.write(new File(root, "small.txt").toPath(), "small".getBytes());
		try(DatagramSocket c = new DatagramSocket())
		{
			c.setSoTimeout(2000);
			DatagramPacket p = send(c, port, "\0\1small.txt\0octet\0");
			// Opcode 3 is DATA; "small" fits in one short block, so acknowledging block 1 ends the
			// read.
			assertEquals(3, p.getData()[1]);
			c.send(new DatagramPacket(new byte[] {0, 4, 0, 1}, 4, p.getAddress(), p.getPort()));
			assertTrue("read socket", released(p.getPort()));

			p = send(c, port, "\0\2new.txt\0octet\0");
			assertEquals(0, ack(p));
			// "new" is under 512 bytes, so block 1 is also the last block of the write.
			assertEquals(1, ack(send(c, p.getPort(), "\0\3\0\1new")));
			assertTrue("write socket", released(p.getPort()));
		}
	}
}
