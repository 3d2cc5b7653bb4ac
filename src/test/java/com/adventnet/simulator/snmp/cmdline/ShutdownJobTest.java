package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.snmp.datahandling.DBJobTestBase;
import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;

import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: a SET of 1 on the shutdown OID stops the simulator, which then drops the run's tables when
 * no configuration was loaded; at exit (the JVM hook) an agent started from a configuration
 * writes its set values back; an exit before the run's table is known drops nothing. The
 * database server is left running. Each simulator here is a JVM of its own, since it exits.
 */
public class ShutdownJobTest
{
	private static final String TABLE = "ftestshut";//No I18N
	private static final String CONFIG = "ftestshutcfg";//No I18N
	private static final OID LEVEL = new OID("1.3.6.1.4.1.99999.1.4.0");//No I18N
	private CommandLineSimulator cls = null;
	private Process child = null;
	private File dir = null;
	private Snmp snmp = null;

	@After
	public void tearDown() throws Exception
	{
		if(child != null)
		{
			child.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
		}
		if(snmp != null)
		{
			snmp.close();
		}
		if(cls != null)
		{
			TestAccess.dbInit(cls).getGeneral().dropTables("simulatordb", TABLE);//No I18N
		}
		TestAccess.stop(cls, CONFIG);
		if(dir != null)
		{
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
	}

	private Process start(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",//No I18N
			"-cp", System.getProperty("java.class.path"), ParseOptionsMain.class.getName()));//No I18N
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
			.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();//No I18N
	}

	private PDU send(int port, int type, OID oid, Variable value) throws Exception
	{
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("private"));//No I18N
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1000);
		target.setRetries(0);
		PDU pdu = new PDU();
		pdu.setType(type);
		pdu.add(value == null ? new VariableBinding(oid) : new VariableBinding(oid, value));
		return snmp.send(pdu, target).getResponse();
	}

	/** Waits for the agent on the port to answer, for at most a minute. */
	private void waitForAgent(int port) throws Exception
	{
		long end = System.currentTimeMillis() + 60000;
		while(send(port, PDU.GET, LEVEL, null) == null)
		{
			assertTrue("agent answers", System.currentTimeMillis() < end && child.isAlive());
		}
	}

	@Test
	public void shutdownOidAndExitCleanUp() throws Exception
	{
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		dir = Files.createTempDirectory("ftestshut").toFile();//No I18N
		File config = new File(dir, "shut_main.xml");//No I18N
		cls = new CommandLineSimulator();
		AgentOnTheWireTest.parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", CONFIG, "-p", "" + AgentOnTheWireTest.freePort(),//No I18N
			"-w", "private");//No I18N
		AgentSimulatorOperation op = AgentOnTheWireTest.agent(cls);
		op.stopAgent();
		op.saveConfiguration(config.getPath(), new Hashtable(), null, new Vector(), true);
		General general = TestAccess.dbInit(cls).getGeneral();

		int port = AgentOnTheWireTest.freePort();
		child = start("-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private");//No I18N
		waitForAgent(port);
		assertTrue(general.checkIfTableExists("simulatordb", TABLE + "config"));//No I18N
		send(port, PDU.SET, new OID(".1.3.6.1.4.1.2162.192.168.1.0"), new Integer32(1));//No I18N
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		assertFalse(general.checkIfTableExists("simulatordb", TABLE + "config"));//No I18N

		port = AgentOnTheWireTest.freePort();
		child = start("-c", config.getPath(), "-p", "" + port);//No I18N
		waitForAgent(port);
		assertEquals(0, send(port, PDU.SET, LEVEL, new Integer32(55)).getErrorStatus());
		child.destroy();
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertTrue(general.checkIfTableExists("simulatordb", CONFIG + "config"));//No I18N
		int port2 = AgentOnTheWireTest.freePort();
		CommandLineSimulator again = new CommandLineSimulator();
		AgentOnTheWireTest.parse(again, "-c", config.getPath(), "-p", "" + port2);//No I18N
		try
		{
			assertEquals(55, send(port2, PDU.GET, LEVEL, null).get(0).getVariable().toInt());
		}
		finally
		{
			AgentOnTheWireTest.agent(again).stopAgent();
			AgentOnTheWireTest.agent(again).removeTempDirectory();
		}
	}

	@Test
	public void earlyExitDropsNothing() throws Exception
	{
		// a table of the agent operation's default configuration ("protocol"), made only when none exists
		DBInitializer init = DBJobTestBase.connectedInitializer();
		General general = init.getGeneral();
		assumeFalse(general.checkIfTableExists("simulatordb", "protocolconfig"));//No I18N
		try(Statement st = init.getDBAdapter().getConnection().createStatement())
		{
			st.execute("CREATE DATABASE IF NOT EXISTS simulatordb");//No I18N
			st.execute("CREATE TABLE simulatordb.protocolconfig (x INT)");//No I18N
			st.execute("CREATE TABLE simulatordb." + TABLE + "mibgroup (x INT)");//No I18N
			// no -tn; then an existing table and no answer (end of input) at the overwrite prompt
			child = start("-m", "src/test/resources/mibs/SIM-TEST-MIB", "-p", "" + AgentOnTheWireTest.freePort());//No I18N
			assertTrue(child.waitFor(60, TimeUnit.SECONDS));
			child = start("-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + AgentOnTheWireTest.freePort());//No I18N
			assertTrue(child.waitFor(60, TimeUnit.SECONDS));
			assertTrue(general.checkIfTableExists("simulatordb", "protocolconfig"));//No I18N
			assertTrue(general.checkIfTableExists("simulatordb", TABLE + "mibgroup"));//No I18N
		}
		finally
		{
			general.dropTable("simulatordb", "protocolconfig");//No I18N
			general.dropTables("simulatordb", TABLE);//No I18N
		}
	}
}
