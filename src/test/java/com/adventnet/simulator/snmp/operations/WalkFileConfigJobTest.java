package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.MacroConf;
import com.adventnet.simulator.snmp.cmdline.AgentOnTheWireTest;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: WalkFileConfigCreator turns a walk file into a saved configuration
 * (<agents dir>/<name>/<name>_main.xml and its tables) that CommandLineSimulator -c serves.
 * The options are parsed and the creation run the way main does (main exits).
 */
public class WalkFileConfigJobTest
{
	private static final String TABLE = "gtestwalk";//No I18N
	private String agentsDir = MacroConf.SNMP_AGENTS_DIR;
	private File dir = null;
	private WalkFileConfigCreator creator = null;
	private CommandLineSimulator cls = null;
	private Snmp snmp = null;

	@After
	public void tearDown() throws Exception
	{
		MacroConf.SNMP_AGENTS_DIR = agentsDir;
		if(snmp != null)
		{
			snmp.close();
		}
		if(cls != null)
		{
			AgentOnTheWireTest.agent(cls).stopAgent();
			AgentOnTheWireTest.agent(cls).removeTempDirectory();
		}
		if(creator != null)
		{
			creator.dbInitializer.getGeneral().dropTables("simulatordb", TABLE);//No I18N
		}
		Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	}

	private Variable get(int port, String oid) throws Exception
	{
		return AgentOnTheWireTest.get(snmp, port, oid);
	}

	@Test
	public void walkFileBecomesAServedConfiguration() throws Exception
	{
		dir = Files.createTempDirectory("gwalk").toFile();//No I18N
		MacroConf.SNMP_AGENTS_DIR = dir.getPath();
		creator = new WalkFileConfigCreator();
		assertTrue(creator.parseOptions(new String[] {"-w", "src/test/resources/walk/snmpd-walk.txt", "-c", "lab", "-m",//No I18N
			"src/test/resources/mibs", "-f", "7", "-tn", TABLE}));//No I18N
		creator.setIsCmdLine(true);
		creator.initialize();
		assertTrue(creator.startCreation());
		File main = new File(dir, "lab/lab_main.xml");//No I18N
		assertTrue(main.exists());

		int port = AgentOnTheWireTest.freePort();
		cls = new CommandLineSimulator();
		AgentOnTheWireTest.parse(cls, "-c", main.getPath(), "-p", "" + port);//No I18N
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		assertEquals("walk-box", get(port, "1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		assertEquals(3, get(port, "1.3.6.1.4.1.99999.1.2.0").toInt());//No I18N
		assertEquals(23, get(port, "1.3.6.1.4.1.99999.1.4.0").toInt());//No I18N
		assertEquals(9000, get(port, "1.3.6.1.4.1.99999.1.8.0").toLong());//No I18N
		assertEquals("0.0", get(port, "1.3.6.1.4.1.99999.1.13.0").toString());//No I18N
		assertEquals("fourth", get(port, "1.3.6.1.4.1.99999.2.1.2.4").toString());//No I18N
		// an OID value that is not a numbered OID is not replaced by the row's own OID
		assertFalse("1.3.6.1.4.1.99999.1.12.0".equals(get(port, "1.3.6.1.4.1.99999.1.12.0").toString()));//No I18N
	}

	/** A missing option (here the walk file) prints the help and exits with 1. */
	@Test
	public void missingOptionPrintsHelp() throws Exception
	{
		dir = Files.createTempDirectory("gwalk").toFile();//No I18N
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),//No I18N
			WalkFileConfigCreator.class.getName(), "-c", "lab", "-m", "src/test/resources/mibs", "-f", "7", "-tn", TABLE)//No I18N
			.redirectErrorStream(true).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 1, p.exitValue());
		assertTrue(out, out.contains("THE BELOW GIVEN OPTIONS ARE MANDATORY") && !out.contains("Exception"));//No I18N
	}
}
