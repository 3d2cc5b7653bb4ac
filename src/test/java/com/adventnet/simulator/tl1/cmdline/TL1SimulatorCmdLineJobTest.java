/*
 * Runs the TL1 command-line simulator end to end. It covers the licence-check exit of both
 * programs in child JVMs, and -cs loading of TCS files into a database table set. It also covers
 * login and the injected delay, error and ack settings saved to and loaded from a configuration,
 * save-as copies, autonomous messages, behaviour scripts, RMI binding and the overwrite prompt for
 * existing tables. Most tests set TL1Utilities statics, start a TL1SimulatorCmdLine with
 * setOptions, and talk to its agent through TL1Session over TCP on a free port. State lives in
 * statics and in a shared database, so every test ends with cleanUp, which drops the test database
 * and puts the settings back.
 */
package com.adventnet.simulator.tl1.cmdline;

import static org.junit.Assert.*;

import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.tl1.datahandling.InterfaceFactory;
import com.adventnet.simulator.tl1.datahandling.TL1RegHdlr;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.operation.TL1SecurityFileWriter;
import com.adventnet.simulator.remote.rmi.SimScrRmiIntf;
import com.adventnet.simulator.tl1.operation.TL1SimulatorCmdOperation;
import com.adventnet.simulator.tl1.utils.ConfigUtils;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.ui.product.EditorAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TL1SimulatorCmdLineJobTest
{
	/**
	 * Database name used by every test here; tearDown drops it, so one test's tables are not seen
	 * by another.
	 */
	private static final String DB = "tl1_cmdline_test";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();


	@After
	public void tearDown() throws Exception
	{
		// Runs even after a failed test, so the database drop and the reset of the static settings
		// still happen before the next test.
		TL1Session.cleanUp(DB);
	}

	/** Job: both TL1 programs stop at the licence check with the no-TL1-licence notice. */
	@Test
	public void programsStopAtTheLicenceCheck() throws Exception
	{
		String[][] runs = {{"com.adventnet.simulator.tl1.cmdline.TL1SimulatorCmdLine", "-cs", TL1Session.tcs("ne.tcs")},
				{"com.adventnet.simulator.tl1.operation.MultipleAgent", "-m", "agents.properties"}};
		for(int i = 0; i < runs.length; i++)
		{
			// Each program runs in its own JVM with this test's class path. The trimmed output
			// must be exactly the no-licence notice.
			ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), runs[i][0], runs[i][1], runs[i][2]);
			Process p = pb.redirectErrorStream(true).start();
			assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
			// The run stops at the licence check yet still exits with value 0.
			assertEquals(0, p.exitValue());
			assertEquals(EditorAdapter.NO_TL1_LIC, new String(p.getInputStream().readAllBytes(), "US-ASCII").trim());
		}
	}

	/**
	 * Job: -cs simulates the TCS files into the database and starts the agent, which answers the
	 * request with the simulated lines; an unknown code and the code past the evaluation limit are
	 * denied, another target is denied; shutdown drops the tables of both TCS files' session.
	 */
	@Test
	public void simulatesTcsFilesAndAnswers() throws Exception
	{
		TL1Utilities.DB_NAME = DB;
		int port = TL1Session.freePort();
		TL1SimulatorCmdLine cmdLine = new TL1SimulatorCmdLine();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what setOptions prints, with autoflush, so that the evaluation notice can be
		// checked. The original stream is restored in finally so later output is not lost.
		System.setOut(new PrintStream(printed, true));
		try
		{
			// The two TCS files are passed as one comma-separated argument; the session's table
			// set is then named ne, as checked below.
			cmdLine.setOptions(new String[]{"-cs", TL1Session.tcs("ne.tcs") + "," + TL1Session.tcs("more.tcs"), "-t", "NE1", "-p", "" + port});
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Note : This is an evaluation copy. Only 5 command codes can be registered."));
		assertEquals("ne", TL1Utilities.TB_NAME);
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:100::NTFCNCDE=CR;", "M  100").endsWith("M  100 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
			// the fifth code is registered, the sixth is not
			assertTrue(s.request("RTRV-EQPT:NE1::101;", "M  101").endsWith("M  101 COMPLD\r\n   \"SHELF\"\r\n;"));
			assertTrue(s.request("RTRV-INV:NE1::102;", "M  102").endsWith("M  102 DENY\r\n   IICM\r\n;"));
			assertTrue(s.request("RTRV-HDR:NE1::103;", "M  103").endsWith("M  103 DENY\r\n   IICM\r\n;"));
			// NE2 is not the -t target of this session, so the agent denies the request with IITA.
			assertTrue(s.request("RTRV-ALM-ALL:NE2:1,1:104;", "M  104").contains("M  104 DENY\r\n   IITA"));
		}
		// Shutdown stops the agent, empties the TCS list and drops the ne table set, as the three
		// checks after it confirm.
		cmdLine.doProperShutdown();
		assertFalse(TL1Utilities.IS_AGENT_RUNNING);
		assertEquals(0, TL1Utilities.TCS_FILE_LIST.size());
		assertFalse(TL1DBListenerImpl.createTL1DBListener().checkIfTableAlreadyExists(DB, "ne"));
	}

	/**
	 * Job: with -a true a session logs in against the user security file first; the delay, error
	 * and ack settings saved in a configuration's .prp act on the agent -c starts from it (every
	 * request delayed, every second acknowledged, every third denied), and its login as well.
	 */
	@Test
	public void loginAndInjectedDelayErrorsAndAcks() throws Exception
	{
		int port = TL1Session.freePort();
		TL1Utilities.DB_NAME = DB;
		TL1SimulatorCmdLine cmdLine = new TL1SimulatorCmdLine();
		TL1SecurityFileWriter writer = new TL1SecurityFileWriter();
		// The user file is written under the install directory before the agent starts, because -a
		// true checks logins against it.
		writer.createUserSecurityFile(TL1Utilities.INST_DIR + "UserSecurity.txt");
		writer.createUserEntry("admin", "secret");
		writer.closeWriter();
		cmdLine.setOptions(new String[]{"-cs", TL1Session.tcs("ne.tcs"), "-t", "NE1", "-p", "" + port, "-a", "true"});
		try(TL1Session s = new TL1Session(port))
		{
			// The session has not logged in yet, so the alarm request is denied; the login with
			// the wrong password is denied too.
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:1::NTFCNCDE=CR;", "M  1").contains("M  1 DENY"));
			assertTrue(s.request("ACT-USER:NE1:admin:2::wrong;", "M  2").contains("M  2 DENY"));
			assertTrue(s.request("ACT-USER:NE1:admin:3::secret;", "M  3").contains("M  3 COMPLD"));
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:4::NTFCNCDE=CR;", "M  4").contains("M  4 COMPLD"));
		}
		TL1Utilities.IS_DELAY = true;
		// MIN_TIME equals MAX_TIME, so the delay is exactly 300 ms, which the timing check on
		// request 7 relies on.
		TL1Utilities.MIN_TIME = TL1Utilities.MAX_TIME = 300;
		TL1Utilities.NUM_RESPONSES = 1;
		TL1Utilities.IS_ERROR = true;
		TL1Utilities.ERR_RESPONSES = 3;
		TL1Utilities.IS_ACK = true;
		TL1Utilities.ACK_RESPONSES = 2;
		TL1Utilities.ACK_MSG = 1;
		assertTrue(cmdLine.cmdOper.saveConfiguration(new File(tmp.getRoot(), "net.prp").getPath()));
		cmdLine.doProperShutdown();
		// Shutdown clears the three flags, so the session loaded below can get them only from the
		// saved file.
		assertFalse(TL1Utilities.IS_DELAY || TL1Utilities.IS_ERROR || TL1Utilities.IS_ACK);

		port = TL1Session.freePort();
		TL1SimulatorCmdLine loaded = new TL1SimulatorCmdLine();
		// saveConfiguration wrote into a folder named after the .prp file's base name, so net.prp
		// is read back from net/net.prp.
		loaded.setOptions(new String[]{"-c", new File(tmp.getRoot(), "net/net.prp").getPath(), "-p", "" + port});
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:5::NTFCNCDE=CR;", "M  5").contains("M  5 DENY"));
			assertTrue(s.request("ACT-USER:NE1:admin:6::secret;", "M  6").contains("M  6 COMPLD"));
			// The start time is taken before the send, so the elapsed time covers the configured
			// delay before request 7's full reply arrives.
			long start = System.currentTimeMillis();
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:7::NTFCNCDE=CR;", "M  7").startsWith("\r\n\n   NE1"));
			assertTrue(System.currentTimeMillis() - start >= 300);
			// (?s) lets "." match line breaks, so the pattern can span the IP ack and the later
			// COMPLD message.
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:8::NTFCNCDE=CR;", "M  8").matches("(?s)IP 8\r\n<.*M  8 COMPLD.*"));
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:9::NTFCNCDE=CR;", "M  9").contains("M  9 DENY\r\n   SROF"));
		}
		loaded.doProperShutdown();
	}

	/**
	 * Job: a configuration saved from a -cs session (main file, registration file, TCS copy, DTDs,
	 * scripts) is loaded with -c and answers with its data (an ack set before the save); saved as a
	 * copy it is loaded under the new names, and its shutdown saves the changed settings.
	 */
	@Test
	public void savesLoadsAndCopiesConfigurations() throws Exception
	{
		TL1SimulatorCmdLine cmdLine = TL1Session.startTcs(DB, TL1Session.freePort());
		ModeInfo modeInfo = new ModeInfo();
		modeInfo.setDBName(DB);
		modeInfo.setTBName("ne");
		// Gives the RTRV-ALM-ALL row with AID 1,1 and payload NTFCNCDE=CR an ack, written to table
		// ne of the test database before the save. The loaded configuration must therefore answer
		// with IP 1 first.
		InterfaceFactory.createInterfaceFactory().getCommonHdlr().setAckCode("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", 1, modeInfo);
		// A script in the install directory is copied into the saved configuration folder, as the
		// before.py entry in the list below checks.
		java.nio.file.Files.write(new File(TL1Utilities.INST_DIR, "before.py").toPath(), "pass\n".getBytes("US-ASCII"));
		assertTrue(cmdLine.cmdOper.saveConfiguration(new File(tmp.getRoot(), "net.prp").getPath()));
		String[] saved = {"net.prp", "net_registration.xml", "ne.tcs", "TL1Main.dtd", "TL1Registration.dtd", "before.py"};
		for(int i = 0; i < saved.length; i++)
		{
			assertTrue(saved[i], new File(tmp.getRoot(), "net/" + saved[i]).isFile());
		}
		cmdLine.doProperShutdown();

		int port = TL1Session.freePort();
		TL1SimulatorCmdLine loaded = new TL1SimulatorCmdLine();
		loaded.setOptions(new String[]{"-c", new File(tmp.getRoot(), "net/net.prp").getPath(), "-p", "" + port});
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:1::NTFCNCDE=CR;", "M  1").matches("(?s)IP 1\r\n<.*M  1 COMPLD\r\n   \"AID:CR,CONDTYPE\"\r\n;"));
		}

		TL1SimulatorCmdOperation op = loaded.cmdOper;
		// The agent is stopped before the copy and started again on a new port after it.
		op.stopAgent();
		// saveConfigAs reads its target from ConfigUtils statics rather than parameters.
		// Afterwards TL1Utilities points at the copy's table and main file.
		ConfigUtils.DB_NAME = DB;
		ConfigUtils.TB_NAME = "copy";
		ConfigUtils.CONF_FILE = new File(tmp.getRoot(), "copy.prp").getPath();
		assertTrue(op.saveConfigAs());
		assertEquals("copy", TL1Utilities.TB_NAME);
		assertEquals(new File(tmp.getRoot(), "copy/copy.prp").getPath(), TL1Utilities.CONF_FILE);
		// One new free port goes both to the static the agent reads on start and to the local
		// variable used for the session.
		TL1Utilities.TL1_PORT = port = TL1Session.freePort();
		assertTrue(op.startAgent());
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:2::NTFCNCDE=CR;", "M  2").matches("(?s)IP 2\r\n<.*M  2 COMPLD.*"));
		}
		// Adding a target and marking the settings as changed makes shutdown write the copy's main
		// file again. Parsing it back then shows NE2 and the table name copy.
		TL1Utilities.NE_NAMES.add("NE2");
		TL1SimulatorUtils.setSaveStatus();
		loaded.doProperShutdown();
		TL1RegHdlr copy = new TL1RegHdlr();
		assertTrue(copy.parseMainFile(new File(tmp.getRoot(), "copy/copy.prp").getPath()));
		assertEquals(java.util.Arrays.asList("NE1", "NE2"), copy.getNENames());
		assertEquals("copy", copy.getTBName());
	}

	/** A main file whose TCSFiles and TargetID sections are empty parses to empty lists. */
	@Test
	public void emptySectionsParseToEmptyLists() throws Exception
	{
		File main = new File(tmp.getRoot(), "net.prp");
		// A minimal main file: the DOCTYPE names TL1Main.dtd, and both sections are present but
		// hold no entries.
		Files.write(main.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE TL1SimulatorConfiguration SYSTEM \"TL1Main.dtd\">\n"
				+ "<TL1SimulatorConfiguration><TCSFiles></TCSFiles><TargetID></TargetID></TL1SimulatorConfiguration>\n").getBytes("US-ASCII"));
		TL1RegHdlr reg = new TL1RegHdlr();
		assertTrue(reg.parseMainFile(main.getPath()));
		assertEquals(0, reg.getTcsFiles().size());
		assertEquals(0, reg.getNENames().size());
	}

	/**
	 * Job: with -at enabled a request configured to trigger a REPT sends it to the session that
	 * asked; with -bt enabled a behaviour script bound to a command changes its answer.
	 */
	@Test
	public void autonomousMessagesAndBehaviourScripts() throws Exception
	{
		int port = TL1Session.freePort();
		// -at and -bt enable the autonomous and behaviour services for this session.
		TL1SimulatorCmdLine cmdLine = TL1Session.startTcs(DB, port, "-at", "enabled", "-bt", "enabled");
		InpAutoConfObject onRequest = new InpAutoConfObject();
		onRequest.setCommandCode("RTRV-ALM-ALL");
		onRequest.setAccessID("1,1");
		onRequest.setMsgPayLoad("NTFCNCDE=CR");
		onRequest.setAutoCode("REPT-ALM");
		onRequest.setAlarmDescr("TextBlock");
		InterfaceFactory factory = InterfaceFactory.createInterfaceFactory();
		// A RTRV-ALM-ALL on AID 1,1 with payload NTFCNCDE=CR now also sends a REPT-ALM, with
		// TextBlock as its description, to the session that asked.
		assertTrue(factory.getAutoConfHandler().addInputAutoConf(onRequest));
		File script = tmp.newFile("deny.py");
		java.nio.file.Files.write(script.toPath(), "scriptinterface.sendDenyMessage('SDNR', 'Data Not Ready')\n".getBytes("US-ASCII"));
		// The script is bound to RTRV-ALM-EQPT on AID 1,1 and replies with the SDNR denial instead
		// of the normal answer.
		factory.getBehaviorHdlrIntf().addScript("RTRV-ALM-EQPT", "1,1", null, script.getAbsolutePath(), 0);
		try(TL1Session s = new TL1Session(port))
		{
			assertTrue(s.request("RTRV-ALM-ALL:NE1:1,1:1::NTFCNCDE=CR;", "M  1").contains("M  1 COMPLD"));
			// The REPT arrives after the COMPLD, so it is read separately; \d+ accepts whatever
			// number precedes REPT-ALM.
			assertTrue(s.read("REPT-ALM").matches("(?s).*\\*\\* \\d+ REPT-ALM\r\n   \"AID,CR\"\r\n;.*"));
			assertTrue(s.request("RTRV-ALM-EQPT:NE1:1,1:2::NTFCNCDE=CR;", "M  2").contains("M  2 DENY\r\n   SDNR"));
		}
		cmdLine.doProperShutdown();
	}

	/**
	 * Job: -rmi binds the TL1 script interface in the RMI registry of the settings file at start;
	 * a client adds an access identifier through it, which the agent then answers.
	 */
	@Test
	public void rmiClientDrivesTheScriptInterface() throws Exception
	{
		// The child JVM runs with this folder as its working directory, so its relative conf and
		// dtds paths resolve to the copies made here.
		File dir = tmp.newFolder("run");
		new File(dir, "conf/settings").mkdirs();
		new File(dir, "dtds").mkdirs();
		Files.copy(new File("conf/database_params.conf").toPath(), new File(dir, "conf/database_params.conf").toPath());
		Files.copy(new File("dtds/TL1Main.dtd").toPath(), new File(dir, "dtds/TL1Main.dtd").toPath());
		Files.copy(new File("dtds/TL1Registration.dtd").toPath(), new File(dir, "dtds/TL1Registration.dtd").toPath());
		int rmiPort = TL1Session.freePort();
		// Points the child at the registry this test creates on a free loopback port, under the
		// name looked up below.
		Files.write(new File(dir, "conf/settings/rmi_settings.conf").toPath(), ("host=127.0.0.1\nport=" + rmiPort + "\ntl1ObjectName=TL1Simulator\n").getBytes("ISO-8859-1"));
		// The registry is created in this JVM before the child starts, so the child binds into it;
		// it is unexported in finally.
		Registry registry = LocateRegistry.createRegistry(rmiPort);
		int port = TL1Session.freePort();
		// TL1CmdLineMain starts the command line without the licence check and keeps running until
		// its standard input ends. Its output goes to out.txt in the run folder.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), TL1CmdLineMain.class.getName(),
				DB, "-cs", TL1Session.tcs("ne.tcs"), "-t", "NE1", "-p", "" + port, "-rmi").directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		try
		{
			SimScrRmiIntf remote = null;
			// Polls the registry every 200 ms for up to 60 seconds until the child has bound the
			// name; NotBoundException only means it has not done so yet.
			for(long end = System.currentTimeMillis() + 60000; remote == null && System.currentTimeMillis() < end; Thread.sleep(200))
			{
				try
				{
					remote = (SimScrRmiIntf)registry.lookup("TL1Simulator");
				}
				catch(java.rmi.NotBoundException e)
				{
				}
			}
			assertNotNull(remote);
			try(TL1Session s = new TL1Session(port))
			{
				// AID 5,5 is not in the data, so the first request is denied with IISP. After
				// addAccessId through RMI, the same request completes.
				assertTrue(s.request("RTRV-ALM-ALL:NE1:5,5:1::NTFCNCDE=CR;", "M  1").contains("M  1 DENY\r\n   IISP"));
				remote.addAccessId("RTRV-ALM-ALL", "5,5");
				assertTrue(remote.isAidExists("RTRV-ALM-ALL", "5,5"));
				assertTrue(s.request("RTRV-ALM-ALL:NE1:5,5:2::NTFCNCDE=CR;", "M  2").contains("M  2 COMPLD"));
			}
		}
		finally
		{
			// Closing the child's standard input ends its read loop so that it exits. waitFor then
			// requires that to happen within 60 seconds.
			p.getOutputStream().close();
			assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	/** A -cs session over an existing table set overwrites it only on Y; N or the end of the input keep it, also at shutdown. */
	@Test(timeout = 120000)
	public void existingTablesAreOverwrittenOnlyOnYes() throws Exception
	{
		// Creates the ne table set and saves a configuration from it before shutting down, so the
		// sessions below start over existing tables.
		TL1SimulatorCmdLine first = TL1Session.startTcs(DB, TL1Session.freePort());
		assertTrue(first.cmdOper.saveConfiguration(new File(tmp.getRoot(), "net.prp").getPath()));
		first.doProperShutdown();
		java.io.InputStream in = System.in;
		try
		{
			// The answers fed to the overwrite prompt are N, empty input (the end of the stream)
			// and Y. Only Y, index 2, starts the agent and leaves the tables to be dropped at
			// shutdown.
			String[] answers = {"N\n", "", "Y\n"};
			for(int i = 0; i < answers.length; i++)
			{
				// System.in is replaced before each session so that its prompt reads one answer;
				// the original is restored in finally.
				System.setIn(new ByteArrayInputStream(answers[i].getBytes("US-ASCII")));
				TL1SimulatorCmdLine cmdLine = TL1Session.startTcs(DB, TL1Session.freePort());
				assertEquals(answers[i], i == 2, TL1Utilities.IS_AGENT_RUNNING);
				cmdLine.doProperShutdown();
				assertEquals(answers[i], i != 2, TL1DBListenerImpl.createTL1DBListener().checkIfTableAlreadyExists(DB, "ne"));
				if(i != 2)
				{
					// When the tables are kept, the TCS file is unloaded and the operation
					// reinitialised, so the next session starts from the same state.
					cmdLine.cmdOper.unloadAllTcsFromTcsApi(new java.util.ArrayList(java.util.Arrays.asList(TL1Session.tcs("ne.tcs"))));
					cmdLine.cmdOper.reInitialize();
				}
			}
		}
		finally
		{
			System.setIn(in);
		}
	}
}
