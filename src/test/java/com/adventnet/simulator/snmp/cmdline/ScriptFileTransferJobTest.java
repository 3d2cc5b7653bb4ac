package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.instru.snmp.DBModeInfo;
import com.adventnet.simulator.tftp.TftpClientImpl;
import com.adventnet.simulator.tftp.TftpIntegration;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs: the agent's TFTP server (TftpIntegration.startServer, with the script hook the agent set)
 * runs the download script on a read request and the upload script on a write request; a script
 * of the agent moves files with downloadFile/uploadFile over TFTP to that server, and with a user
 * and password over FTP to an FTP server on 127.0.0.1.
 */
public class ScriptFileTransferJobTest
{
	private static final String TABLE = "etestscrfile";//No I18N

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static CommandLineSimulator cls = null;
	private TftpIntegration integ = TftpIntegration.getInstance();
	private int tftpPort = 0;
	private FtpServer ftp = null;

	@BeforeClass
	public static void startAgent() throws Exception
	{
		cls = new CommandLineSimulator();
		AgentOnTheWireTest.parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + AgentOnTheWireTest.freePort());//No I18N
	}

	@AfterClass
	public static void stopAgent() throws Exception
	{
		TestAccess.stop(cls, TABLE);
	}

	@After
	public void stopServers() throws Exception
	{
		integ.stopServer("127.0.0.1", tftpPort);//No I18N
		integ.setSnmpAgentId(-1);
		integ.setDBName(null);
		integ.setSnmpTable(null);
		if(ftp != null)
		{
			ftp.stop();
		}
	}

	private File startTftp() throws Exception
	{
		File root = dir.newFolder("root");//No I18N
		Files.write(new File(root, "cfg.txt").toPath(), "hostname box\n".getBytes());//No I18N
		tftpPort = AgentOnTheWireTest.freePort();
		assertTrue(integ.getErrorMessage(), integ.startServer("127.0.0.1", tftpPort, root.getPath()));//No I18N
		return root;
	}

	private static List<String> waitForLines(File file, int count) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while(System.currentTimeMillis() < end && !(file.exists() && Files.readAllLines(file.toPath()).size() >= count))
		{
			Thread.sleep(50);
		}
		return file.exists() ? Files.readAllLines(file.toPath()) : null;
	}

	@Test
	public void tftpRequestsRunTheAgentsScripts() throws Exception
	{
		File scripts = dir.newFolder("scripts");//No I18N
		FileUtils.copyFile("src/test/resources/scripts/tftpdown.py", new File(scripts, "tftpdown.py").getPath());//No I18N
		FileUtils.copyFile("src/test/resources/scripts/tftpup.py", new File(scripts, "tftpup.py").getPath());//No I18N
		integ.setDownloadFile(new File(scripts, "tftpdown.py").getPath());//No I18N
		integ.setUploadFile(new File(scripts, "tftpup.py").getPath());//No I18N
		integ.setDBName("simulatordb");//No I18N
		integ.setSnmpTable(TABLE);
		integ.setSnmpAgentId(AgentOnTheWireTest.agent(cls).getAgentId());
		File root = startTftp();

		File local = dir.newFolder("local");//No I18N
		new TftpClientImpl("127.0.0.1", tftpPort, "get", "cfg.txt", new File(local, "cfg.txt").getPath(), "octet").doFileTransfer();//No I18N
		File events = new File(scripts, "events.txt");//No I18N
		assertEquals(Arrays.asList("download box"), waitForLines(events, 1));//No I18N
		new TftpClientImpl("127.0.0.1", tftpPort, "put", new File(local, "cfg.txt").getPath(), "new.txt", "octet").doFileTransfer();//No I18N
		assertEquals(Arrays.asList("download box", "upload 42"), waitForLines(events, 2));//No I18N
		// the server's writer thread may still be writing when the client has its last ACK
		File stored = new File(root, "new.txt");//No I18N
		for(int i = 0; i < 200 && stored.length() < new File(local, "cfg.txt").length(); i++)//No I18N
		{
			Thread.sleep(10);
		}
		assertArrayEquals(Files.readAllBytes(new File(local, "cfg.txt").toPath()), Files.readAllBytes(stored.toPath()));
	}

	@Test
	public void scriptsMoveFilesOverTftpAndFtp() throws Exception
	{
		File root = startTftp();
		File ftpRoot = dir.newFolder("ftp");//No I18N
		Files.write(new File(ftpRoot, "remote.txt").toPath(), "from ftp\n".getBytes());//No I18N
		int ftpPort;
		try(ServerSocket s = new ServerSocket(0))
		{
			ftpPort = s.getLocalPort();
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");//No I18N
		listener.setPort(ftpPort);
		factory.addListener("default", listener.createListener());//No I18N
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("sim");//No I18N
		user.setPassword("secret");//No I18N
		user.setHomeDirectory(ftpRoot.getPath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		ftp = factory.createServer();
		ftp.start();

		File scripts = dir.newFolder("transfer");//No I18N
		FileUtils.copyFile("src/test/resources/scripts/transfer.py", new File(scripts, "transfer.py").getPath());//No I18N
		Files.write(new File(scripts, "ports.txt").toPath(), (tftpPort + " " + ftpPort).getBytes());//No I18N
		// run once by the agent's timer-script queue
		AgentOnTheWireTest.agent(cls).getTimerScriptQueue().scheduleTask("transfer.py", scripts.getPath(), new Date(System.currentTimeMillis() + 100),//No I18N
			null, 0, 1, false, new DBModeInfo("simulatordb", TABLE), AgentOnTheWireTest.agent(cls).getAgentId());//No I18N

		// a missing TFTP file and a wrong FTP password fail
		assertEquals(Arrays.asList("True True False True True False"), waitForLines(new File(scripts, "transfer.txt"), 1));//No I18N
		assertEquals("hostname box\n", new String(Files.readAllBytes(new File(scripts, "got.txt").toPath())));//No I18N
		assertEquals("hostname box\n", new String(Files.readAllBytes(new File(root, "back.txt").toPath())));//No I18N
		assertEquals("from ftp\n", new String(Files.readAllBytes(new File(scripts, "ftpgot.txt").toPath())));//No I18N
		assertEquals("hostname box\n", new String(Files.readAllBytes(new File(ftpRoot, "ftpback.txt").toPath())));//No I18N
	}
}
