/*
 * Round-trips an agent configuration through a file. A first simulator built from the test MIB
 * takes a SET of the level scalar to 77. Its agent is then stopped and saveConfiguration writes
 * lab_main.xml into a temporary directory. A second simulator is parsed with -c on that file and a
 * new port, and its GETs must return the stored 77 and the unchanged 'box'. tearDown stops the
 * second agent before the first and drops the table through the first.
 */
package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: -c <dir>/<name>_main.xml loads a configuration saved by
 * AgentSimulatorOperation.saveConfiguration and answers with the stored values and settings.
 */
public class SavedConfigurationTest
{
	/**
	 * Only the first simulator is given this table with -tn; the second gets its setup from the
	 * saved file.
	 */
	private static final String TABLE = "etestcfg";//No I18N
	private CommandLineSimulator first = null;
	private CommandLineSimulator second = null;
	private File dir = null;
	private Snmp snmp = null;

	@After
	public void tearDown() throws Exception
	{
		if(snmp != null)
		{
			snmp.close();
		}
		// Agents are stopped in reverse order of creation. The null checks cover a test that
		// failed before a simulator or its agent existed.
		for(CommandLineSimulator cls : new CommandLineSimulator[] {second, first})
		{
			if(cls != null && AgentOnTheWireTest.agent(cls) != null)
			{
				AgentOnTheWireTest.agent(cls).stopAgent();
				AgentOnTheWireTest.agent(cls).removeTempDirectory();
			}
		}
		if(first != null)
		{
			// Dropped through first only, since first was parsed with -tn TABLE.
			AgentOnTheWireTest.dropTables(first, TABLE);
		}
		if(dir != null)
		{
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
	}

	private PDU send(int port, String community, int type, VariableBinding vb) throws Exception
	{
		return AgentOnTheWireTest.send(snmp, port, SnmpConstants.version2c, community, AgentOnTheWireTest.pdu(type, vb));
	}

	@Test
	public void savedConfigurationAnswersWithItsValues() throws Exception
	{
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		int port = AgentOnTheWireTest.freePort();
		first = new CommandLineSimulator();
		AgentOnTheWireTest.parse(first, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private");//No I18N
		OID level = new OID("1.3.6.1.4.1.99999.1.4.0");//No I18N
		// Error status 0 confirms that 77 was stored before the configuration is saved.
		assertEquals(0, send(port, "private", PDU.SET, new VariableBinding(level, new Integer32(77))).getErrorStatus());//No I18N

		dir = Files.createTempDirectory("etestcfg").toFile();//No I18N
		File mainFile = new File(dir, "lab_main.xml");//No I18N
		AgentSimulatorOperation op = AgentOnTheWireTest.agent(first);
		op.stopAgent();
		// saveConfiguration runs on the stopped agent and must create mainFile, which the next
		// line checks.
		op.saveConfiguration(mainFile.getPath(), new Hashtable(), null, new Vector(), true);
		assertTrue(mainFile.exists());

		int port2 = AgentOnTheWireTest.freePort();
		second = new CommandLineSimulator();
		// Only -c and a port are passed; the MIB, the values and the communities come back from
		// the saved file.
		AgentOnTheWireTest.parse(second, "-c", mainFile.getPath(), "-p", "" + port2);//No I18N
		// The write community private still answers on the new port, and 77 shows the SET survived
		// the save and reload.
		assertEquals(77, send(port2, "private", PDU.GET, new VariableBinding(level)).get(0).getVariable().toInt());//No I18N
		// 'box' is a value that was never changed, read back with the read community public.
		assertEquals("box", send(port2, "public", PDU.GET, new VariableBinding(new OID("1.3.6.1.4.1.99999.1.1.0"))).get(0).getVariable().toString());//No I18N
	}
}
