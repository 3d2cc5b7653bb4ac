/*
 * Runs the TFTP client and integration entry points against servers started through the singleton
 * TftpIntegration, and checks that manager's start, transfer, error-code and stop calls. Helpers
 * in TftpServerTest supply free UDP ports, seeded random data and a polling wait for a file to
 * reach a size. The manager instance is shared across tests, so every server a test starts is
 * stopped afterwards through stopAllServers.
 */
package com.adventnet.simulator.tftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.nms.tftp.TftpException;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The TFTP client and integration programs from their mains, and the embedded server manager. */
public class TftpProgramsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * getInstance gives the same manager in every test, so a server started in one test stays
	 * registered until the After method stops it.
	 */
	private final TftpIntegration integration = TftpIntegration.getInstance();

	@After
	public void stopServers()
	{
		integration.stopAllServers();
	}

	private File startEmbedded(int port) throws Exception
	{
		File root = tmp.newFolder();
		// Binds to loopback on the given port and serves a new temporary folder. The folder is
		// returned so the caller can place files there or inspect them.
		assertTrue(integration.startServer("127.0.0.1", port, root.getPath()));
		return root;
	}

	@Test
	public void clientMainGetsAndPutsFiles() throws Exception
	{
		int port = TftpServerTest.freePort();
		File root = startEmbedded(port);
		byte[] data = TftpServerTest.randomBytes(2000);
		Files.write(new File(root, "fw.bin").toPath(), data);
		File local = tmp.newFolder();
		File got = new File(local, "fw.bin");
		// The client takes its settings as keyword/value pairs. The child runs with the local
		// folder as its working directory, and the get writes into that folder.
		runClientMain(local, "SERVER", "127.0.0.1", "PORT", "" + port, "COMMAND", "get", "SOURCE", "fw.bin", "TARGET", got.getPath(), "MODE", "octet");
		assertArrayEquals(data, Files.readAllBytes(got.toPath()));

		File up = new File(local, "notes.txt");
		Files.write(up.toPath(), "line one\nline two\n".getBytes());
		runClientMain(local, "SERVER", "127.0.0.1", "PORT", "" + port, "COMMAND", "put", "SOURCE", up.getPath(), "TARGET", "notes.txt");
		File stored = new File(root, "notes.txt");
		// The client can finish a put before the server has written everything, so this waits up
		// to about two seconds for the stored file to reach the uploaded length.
		TftpServerTest.waitFor(stored, (int)up.length());
		assertArrayEquals(Files.readAllBytes(up.toPath()), Files.readAllBytes(stored.toPath()));
	}

	/** TftpClientImpl's main ends the JVM, so it runs in a JVM of its own. */
	private void runClientMain(File dir, String... args) throws Exception
	{
		String[] cmd = new String[4 + args.length];
		// Uses the running JVM's own java binary and class path so that the child process sees the
		// same classes as the test.
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = TftpClientImpl.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// waitFor returns false if the child has not ended within 60 seconds, which fails the test
		// instead of hanging it.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// Error output was merged into standard output, so the success line is searched for in one
		// stream; the whole output becomes the failure message.
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(out, out.contains("File transfer completed successfully."));
	}

	@Test
	public void integrationMainRunsServerAndClientModes() throws Exception
	{
		int port = TftpServerTest.freePort();
		File root = tmp.newFolder();
		// With -ser the main starts a server for the given host, directory and port. That server
		// stays registered with the shared manager, as isTftpRunning confirms.
		TftpIntegration.main(new String[] {"-ser", "-h", "127.0.0.1", "-dir", root.getPath(), "-p", "" + port});
		assertTrue(integration.isTftpRunning("127.0.0.1", port));

		File up = new File(tmp.newFolder(), "integ-put.cfg");
		Files.write(up.toPath(), TftpServerTest.randomBytes(700));
		// This put has no target, so the server stores the file under the source's own file name,
		// integ-put.cfg, in its root.
		TftpIntegration.main(new String[] {"-h", "127.0.0.1", "-p", "" + port, "-c", "put", "-s", up.getPath()});
		File stored = new File(root, up.getName());
		TftpServerTest.waitFor(stored, 700);
		assertArrayEquals(Files.readAllBytes(up.toPath()), Files.readAllBytes(stored.toPath()));

		// a get lands in the working directory under the source's own name
		File got = new File(stored.getName());
		try
		{
			TftpIntegration.main(new String[] {"-h", "127.0.0.1", "-p", "" + port, "-c", "get", "-s", stored.getName()});
			assertArrayEquals(Files.readAllBytes(stored.toPath()), Files.readAllBytes(got.toPath()));
		}
		finally
		{
			// The JVM working directory is outside the TemporaryFolder rule, so the fetched file
			// is removed here even when the assertion fails.
			got.delete();
		}
	}

	@Test
	public void embeddedServerManagerStartsTransfersAndStops() throws Exception
	{
		int port = TftpServerTest.freePort();
		File root = startEmbedded(port);
		assertTrue(integration.isTftpRunning("127.0.0.1", port));
		// a second start on the same address is the running server
		assertTrue(integration.startServer("127.0.0.1", port, root.getPath()));

		Files.write(new File(root, "startup.cfg").toPath(), "hostname r1\n".getBytes());
		File got = new File(tmp.newFolder(), "startup.cfg");
		// The six-argument transfer returns a boolean and, on failure, leaves the TFTP error code
		// on the manager for getErrorCode.
		assertTrue(integration.tftpTransfer("127.0.0.1", port, "get", "startup.cfg", got.getPath(), "netascii"));
		assertEquals("hostname r1\n", new String(Files.readAllBytes(got.toPath())));
		assertFalse(integration.tftpTransfer("127.0.0.1", port, "get", "absent.cfg", got.getPath(), "octet"));
		// Error code 1 is the TFTP file-not-found code, given for absent.cfg.
		assertEquals(1, integration.getErrorCode());
		try
		{
			integration.tftpTransfer("127.0.0.1", port, "get", "absent.cfg", got.getPath());
			// The five-argument form reports the same failure by throwing TftpException, which
			// carries the code, instead of returning false.
			fail("a failed transfer throws");
		}
		catch(TftpException e)
		{
			assertEquals(1, e.getErrorCode());
		}

		integration.stopServer("127.0.0.1", port);
		assertFalse(integration.isTftpRunning("127.0.0.1", port));
	}

	@Test
	public void embeddedServerReportsAPortInUse() throws Exception
	{
		// The socket holds an OS-chosen loopback port for the whole block, so the server cannot
		// bind that port.
		try(DatagramSocket taken = new DatagramSocket(0, InetAddress.getByName("127.0.0.1")))
		{
			// The failed start returns false, and getErrorMessage then says the server has not
			// started; nothing is left running for that address.
			assertFalse(integration.startServer("127.0.0.1", taken.getLocalPort(), tmp.getRoot().getPath()));
			assertTrue(integration.getErrorMessage().contains("has not started"));
			assertFalse(integration.isTftpRunning("127.0.0.1", taken.getLocalPort()));
		}
	}

	@Test
	public void stopServersTakesTheAddresses() throws Exception
	{
		int port = TftpServerTest.freePort();
		startEmbedded(port);
		integration.stopServers(new java.util.Vector<String>(java.util.List.of("127.0.0.1")));
		assertFalse(integration.isTftpRunning("127.0.0.1", port));
	}
}
