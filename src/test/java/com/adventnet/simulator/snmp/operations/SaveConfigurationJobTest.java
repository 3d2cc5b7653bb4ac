package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;
import com.adventnet.simulator.snmp.cmdline.TestAccess;
import com.adventnet.simulator.snmp.datahandling.TimerScriptInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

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
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: saving writes <name>_main.xml with the MIBs, the DTD and the scripts beside it, the agent
 * settings as given (v2c stays v2c) and the tables; Save-As puts a copy in another table; -c on
 * either file brings the agent back with its values and settings.
 */
public class SaveConfigurationJobTest
{
	private static final String DB = "simulatordb";//No I18N
	private static final String TABLE = "ftestsave";//No I18N
	private static final String COPY = "ftestsaveas";//No I18N
	private static final OID LEVEL = new OID("1.3.6.1.4.1.99999.1.4.0");//No I18N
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
		TestAccess.stop(second, COPY);
		TestAccess.stop(first, TABLE);
		if(dir != null)
		{
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
	}

	private PDU send(int port, String community, int type, VariableBinding vb) throws Exception
	{
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString(community));
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1500);
		PDU pdu = new PDU();
		pdu.setType(type);
		pdu.add(vb);
		return snmp.send(pdu, target).getResponse();
	}

	/** Starts the configuration with -c and reads the set value with both communities. */
	private void load(File file, int level) throws Exception
	{
		if(second != null)
		{
			TestAccess.agent(second).stopAgent();
			TestAccess.agent(second).removeTempDirectory();
		}
		int port2 = TestAccess.freePort();
		second = new CommandLineSimulator();
		TestAccess.parse(second, "-c", file.getPath(), "-p", "" + port2);//No I18N
		assertEquals("V2C", TestAccess.agent(second).getVersion());//No I18N
		assertEquals(level, send(port2, "private", PDU.GET, new VariableBinding(LEVEL)).get(0).getVariable().toInt());//No I18N
		assertEquals(level, send(port2, "pub", PDU.GET, new VariableBinding(LEVEL)).get(0).getVariable().toInt());//No I18N
	}

	@Test
	public void savedAndSavedAsConfigurationsBringTheAgentBack() throws Exception
	{
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		dir = Files.createTempDirectory("ftestsave").toFile();//No I18N
		File script = new File(dir, "src/tick.py");//No I18N
		script.getParentFile().mkdirs();
		Files.copy(new File("src/test/resources/scripts/tick.py").toPath(), script.toPath());//No I18N
		int port = TestAccess.freePort();
		first = new CommandLineSimulator();
		TestAccess.parse(first, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-v", "v2c",//No I18N
			"-r", "pub", "-w", "private");//No I18N
		AgentSimulatorOperation op = TestAccess.agent(first);
		op.getDBScriptDataHandler().addTimerScript(new TimerScriptInfo(script.getPath(), 0, "null", "1000", "1"));//No I18N
		assertEquals(0, send(port, "private", PDU.SET, new VariableBinding(LEVEL, new Integer32(77))).getErrorStatus());

		// Save-As into another table while the agent runs: the agent goes on with the copy
		File copy = new File(dir, "copy/copy_main.xml");//No I18N
		copy.getParentFile().mkdirs();
		op.saveConfiguration(copy.getPath(), new Hashtable(), new Vector(), true, DB, COPY);
		assertTrue(new File(copy.getParentFile(), "SIM-TEST-MIB").exists());//No I18N
		assertEquals(77, send(port, "private", PDU.GET, new VariableBinding(LEVEL)).get(0).getVariable().toInt());//No I18N
		load(copy, 77);

		assertEquals(0, send(port, "private", PDU.SET, new VariableBinding(LEVEL, new Integer32(78))).getErrorStatus());
		File saved = new File(dir, "lab/lab_main.xml");//No I18N
		saved.getParentFile().mkdirs();
		op.saveConfiguration(saved.getPath(), new Hashtable(), null, new Vector(), true);
		// a new start reads the tables, not this process's buffer
		op.getDBRequestDataHandler().clearBuffer();
		for(String name : new String[] {"lab_main.xml", "SIM-TEST-MIB", "AgentSimulator_main.dtd", "tick.py"})//No I18N
		{
			assertTrue(name, new File(saved.getParentFile(), name).exists());
		}
		Vector settings = (Vector)TestAccess.dbInit(first).getSelect().getAgentSettings(DB, COPY).elementAt(0);
		assertEquals(2, ((Integer)settings.elementAt(2)).intValue());
		load(saved, 78);
	}
}
