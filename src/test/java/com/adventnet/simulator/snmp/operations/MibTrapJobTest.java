package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.adventnet.simulator.commonutils.utils.TrapSettings;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;
import com.adventnet.simulator.snmp.cmdline.TestAccess;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;

/**
 * Job: the TRAP-TYPE and NOTIFICATION-TYPE definitions of the loaded MIBs are stored when the
 * agent starts from the command line, and a stored one is sent as a v1 trap (sendDefTraps) and
 * as a v2c trap (sendTraps) with the agent's current values in its varbinds.
 */
public class MibTrapJobTest
{
	private static final String TABLE = "ftestmibtrap";//No I18N
	private CommandLineSimulator cls = null;
	private TrapReceiver receiver = null;

	@After
	public void tearDown() throws Exception
	{
		TrapSettings.fromIPAddress = "localhost";//No I18N
		if(receiver != null)
		{
			receiver.close();
		}
		TestAccess.stop(cls, TABLE);
	}

	private static TrapInformInfo find(Vector traps, String variable)
	{
		for(int i = 0; i < traps.size(); i++)
		{
			if(variable.equals(((TrapInformInfo)traps.elementAt(i)).getVariable()))
			{
				return (TrapInformInfo)traps.elementAt(i);
			}
		}
		return null;
	}

	@Test
	public void mibTrapsAreStoredAndSentAsV1AndV2c() throws Exception
	{
		receiver = new TrapReceiver();
		cls = new CommandLineSimulator();
		TestAccess.parse(cls, "-m", "src/test/resources/mibs/SIM-TRAP-MIB,src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE,//No I18N
			"-p", "" + TestAccess.freePort(), "-ip", "127.0.0.1");//No I18N
		AgentSimulatorOperation op = TestAccess.agent(cls);
		Vector traps = op.getDBTrapDataHandler().getDefinedTraps();
		// the TRAP-TYPE on its one variable, the NOTIFICATION-TYPE on each of its two objects
		assertEquals(3, traps.size());
		ArrayList managers = new ArrayList();
		managers.add(new String[] {"127.0.0.1", "" + receiver.port, "public"});//No I18N

		TrapInformInfo v1 = find(traps, ".1.3.6.1.4.1.99998.1");//No I18N
		v1.setMgrList(managers);
		op.getTrapInfo().sendDefTraps(v1);
		PDUv1 trap = (PDUv1)receiver.next(5000);
		assertNotNull(trap);
		assertEquals(new OID("1.3.6.1.4.1.99998"), trap.getEnterprise());//No I18N
		assertEquals(6, trap.getGenericTrap());
		assertEquals(7, trap.getSpecificTrap());
		assertEquals("127.0.0.1", trap.getAgentAddress().toString());//No I18N
		assertEquals(1, trap.size());
		assertEquals(new OID("1.3.6.1.4.1.99998.1.0"), trap.get(0).getOid());//No I18N
		assertEquals(op.getDBRequestDataHandler().getNodeValue(TABLE_DB, TABLE, 1, ".1.3.6.1.4.1.99998.1", ".0"),//No I18N
			trap.get(0).getVariable().toString());

		TrapInformInfo v2 = find(traps, ".1.3.6.1.4.1.99999.1.2");//No I18N
		assertEquals(2, v2.getVersion());
		v2.setMgrList(managers);
		op.getTrapInfo().sendTraps(v2);
		PDU trap2 = receiver.next(5000);
		assertEquals(PDU.TRAP, trap2.getType());
		assertEquals(new OID("1.3.6.1.4.1.99999.3"), trap2.getVariable(SnmpConstants.snmpTrapOID));//No I18N
		assertEquals("box", trap2.getVariable(new OID("1.3.6.1.4.1.99999.1.1.0")).toString());//No I18N
		assertEquals(2, trap2.getVariable(new OID("1.3.6.1.4.1.99999.1.2.0")).toInt());//No I18N
	}

	private static final String TABLE_DB = "simulatordb";//No I18N
}
