package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.adventnet.simulator.commonutils.utils.TrapSettings;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;
import com.adventnet.simulator.snmp.cmdline.TestAccess;
import com.adventnet.simulator.snmp.datahandling.DBInformDataHandler;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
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
 * Job: a trap or inform attached to a column is sent when a GET or SET of the column asks for it
 * (or its new value meets the threshold), to the managers stored with it; traps go to the -tms
 * managers too, carrying the -ip address as the agent address.
 */
public class ColumnTrapJobTest
{
	private static final String TABLE = "ftestcoltrap";//No I18N
	private static final String SCALARS = ".1.3.6.1.4.1.99999.1";//No I18N
	private CommandLineSimulator cls = null;
	private TrapReceiver stored = null;
	private TrapReceiver global = null;
	private Snmp snmp = null;
	private int port = 0;

	@After
	public void tearDown() throws Exception
	{
		TrapSettings.fromIPAddress = "localhost";//No I18N
		TrapSettings.managerList = null;
		for(TrapReceiver r : new TrapReceiver[] {stored, global})
		{
			if(r != null)
			{
				r.close();
			}
		}
		if(snmp != null)
		{
			snmp.close();
		}
		TestAccess.stop(cls, TABLE);
	}

	private PDU request(int type, String oid, Variable value) throws Exception
	{
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("private"));//No I18N
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1500);
		PDU pdu = new PDU();
		pdu.setType(type);
		pdu.add(value == null ? new VariableBinding(new OID(oid)) : new VariableBinding(new OID(oid), value));
		return snmp.send(pdu, target).getResponse();
	}

	private TrapInformInfo define(String column, int type, int version)
	{
		TrapInformInfo info = new TrapInformInfo(SCALARS + "." + column);
		info.setType(type);
		info.setVersion(version);
		info.setValue1("6");//No I18N
		info.setValue2(column);
		info.setSnmpTrapOid(".1.3.6.1.4.1.99999.3");//No I18N
		info.setInterval(100);
		info.setNoOfTimes(1);
		ArrayList managers = new ArrayList();
		managers.add(new String[] {"127.0.0.1", "" + stored.port, "public"});//No I18N
		info.setMgrList(managers);
		ArrayList varbinds = new ArrayList();
		// the agent's value of simLevel.0 at send time
		varbinds.add(new String[] {SCALARS + ".4", ".0", "2", "null", "0", "0"});//No I18N
		info.setVarbinds(varbinds);
		return info;
	}

	@Test
	public void columnTrapsAndInformsFireOnRequests() throws Exception
	{
		stored = new TrapReceiver();
		global = new TrapReceiver();
		port = TestAccess.freePort();
		cls = new CommandLineSimulator();
		TestAccess.parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private",//No I18N
			"-ip", "127.0.0.1", "-tms", "127.0.0.1:" + global.port + ":public");//No I18N
		AgentSimulatorOperation op = TestAccess.agent(cls);
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();

		op.getDBTrapDataHandler().addTrap(define("1", 0, 1));
		TrapInformInfo threshold = define("4", 2, 2);
		threshold.setThCon(2);
		threshold.setThVal("50");//No I18N
		op.getDBTrapDataHandler().addTrap(threshold);

		// GET simName: a v1 trap to the stored manager and to the -tms manager
		assertEquals("box", request(PDU.GET, SCALARS + ".1.0", null).get(0).getVariable().toString());//No I18N
		for(TrapReceiver r : new TrapReceiver[] {stored, global})
		{
			PDUv1 trap = (PDUv1)r.next(5000);
			assertNotNull(trap);
			assertEquals(1, trap.getSpecificTrap());
			assertEquals("127.0.0.1", trap.getAgentAddress().toString());//No I18N
			assertEquals(42, trap.getVariable(new OID(SCALARS + ".4.0")).toInt());//No I18N
		}

		// SET simLevel under and over the threshold (> 50): one v2c trap, with the new value
		assertEquals(0, request(PDU.SET, SCALARS + ".4.0", new Integer32(10)).getErrorStatus());//No I18N
		assertNull(stored.next(1000));
		assertEquals(0, request(PDU.SET, SCALARS + ".4.0", new Integer32(60)).getErrorStatus());//No I18N
		PDU trap = stored.next(5000);
		assertEquals(PDU.TRAP, trap.getType());
		assertEquals(60, trap.getVariable(new OID(SCALARS + ".4.0")).toInt());//No I18N
		assertNotNull(global.next(5000));

		// an inform on SET of simLevel: to its stored manager only (5 is under the trap's threshold)
		TrapInformInfo inform = define("4", 1, 2);
		inform.setSysUpTime("0");//No I18N
		((DBInformDataHandler)op.getInformDataHandler()).addInformReq(inform);
		assertEquals(0, request(PDU.SET, SCALARS + ".4.0", new Integer32(5)).getErrorStatus());//No I18N
		PDU sent = stored.next(5000);
		assertEquals(PDU.INFORM, sent.getType());
		assertEquals(new OID(".1.3.6.1.4.1.99999.3"), sent.getVariable(SnmpConstants.snmpTrapOID));//No I18N
		assertEquals(5, sent.getVariable(new OID(SCALARS + ".4.0")).toInt());//No I18N
		assertNull(global.next(1000));
	}
}
