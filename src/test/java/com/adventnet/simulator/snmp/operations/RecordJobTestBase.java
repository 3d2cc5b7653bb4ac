package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.snmp.cmdline.AgentOnTheWireTest;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;
import com.adventnet.simulator.snmp.cmdline.TestAccess;

import java.io.File;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Variable;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A real agent (snmpd) to record from and the simulator, started with the test MIB, whose tables
 * the recorders write; get() asks the simulator.
 */
public abstract class RecordJobTestBase
{
	static final String TABLE = "gtestrec";//No I18N
	static final File V3_CONF = new File("conf/snmpv3/v3recording.conf");//No I18N
	RealAgent real = null;
	CommandLineSimulator cls = null;
	Snmp snmp = null;
	int port = 0;

	@Before
	public void startAgents() throws Exception
	{
		real = new RealAgent();
		port = AgentOnTheWireTest.freePort();
		cls = new CommandLineSimulator();
		AgentOnTheWireTest.parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port);//No I18N
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
	}

	@After
	public void stopAgents() throws Exception
	{
		V3_CONF.delete();
		V3_CONF.getParentFile().delete();
		if(snmp != null)
		{
			snmp.close();
		}
		TestAccess.stop(cls, TABLE);
		real.stop();
	}

	Variable get(String oid) throws Exception
	{
		return AgentOnTheWireTest.get(snmp, port, oid);
	}

	static Hashtable details(String version, int port)
	{
		Hashtable h = new Hashtable();
		h.put("agent", "127.0.0.1");//No I18N
		h.put("community", "public");//No I18N
		h.put("version", version);//No I18N
		h.put("port", "" + port);//No I18N
		h.put("timeout", "2");//No I18N
		h.put("retries", "2");//No I18N
		h.put("recordall", "false");//No I18N
		h.put("startoid", ".1.3.6.1.4.1.99999");//No I18N
		h.put("endoid", ".1.3.6.1.4.1.99999.2.1");//No I18N
		h.put("debug", "false");//No I18N
		return h;
	}

	int record(String version) throws Exception
	{
		DiscoverAgent rec = AgentOnTheWireTest.agent(cls).getRecord();
		rec.setAgentDetails(details(version, real.port));
		rec.startRecording();
		for(int i = 0; i < 200 && rec.getRecordStatus() == 0; i++)
		{
			Thread.sleep(100);
		}
		return rec.getRecordStatus();
	}
}
