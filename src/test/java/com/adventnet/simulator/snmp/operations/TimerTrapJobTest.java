package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;
import com.adventnet.simulator.snmp.cmdline.TestAccess;
import com.adventnet.simulator.snmp.datahandling.DBInformDataHandler;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;

/**
 * Job: timer traps and informs stored for the agent are scheduled when it starts and sent from
 * their start time at their interval, their count of times; -T disable and -I disable keep them off, and with -i the
 * response to each inform is written to the log file.
 */
public class TimerTrapJobTest
{
	private static final String TABLE = "ftesttimer";//No I18N
	private CommandLineSimulator cls = null;
	private TrapReceiver receiver = null;

	@Rule
	public TemporaryFolder logDir = new TemporaryFolder();

	@After
	public void tearDown() throws Exception
	{
		ModuleConfigurationValues.START_SNMP_TRAP_SERVICE = true;
		ModuleConfigurationValues.START_SNMP_INFORM_SERVICE = true;
		if(receiver != null)
		{
			receiver.close();
		}
		TestAccess.stop(cls, TABLE);
	}

	private TrapInformInfo timer(int version)
	{
		TrapInformInfo info = new TrapInformInfo(null);
		info.setType(3);
		info.setVersion(version);
		info.setValue1("6");//No I18N
		info.setValue2("9");//No I18N
		info.setSysUpTime("0");//No I18N
		info.setSnmpTrapOid(".1.3.6.1.4.1.99999.3");//No I18N
		info.setInterval(400);
		info.setNoOfTimes(2);
		info.setStartTime(new Date(System.currentTimeMillis() + 4000).toString());
		info.setPeriodValue("null");//No I18N
		ArrayList managers = new ArrayList();
		managers.add(new String[] {"127.0.0.1", "" + receiver.port, "public"});//No I18N
		info.setMgrList(managers);
		info.setVarbinds(new ArrayList());
		return info;
	}

	@Test
	public void storedTimerTrapsAndInformsRunFromAgentStart() throws Exception
	{
		LogMgr logMgr = LogMgr.createLogManager("ftesttimer", logDir.getRoot().getPath(), true);//No I18N
		receiver = new TrapReceiver();
		cls = new CommandLineSimulator();
		TestAccess.parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + TestAccess.freePort(), "-i",//No I18N
			"-T", "disable", "-I", "disable");//No I18N
		AgentSimulatorOperation op = TestAccess.agent(cls);
		op.getDBTrapDataHandler().addTrap(timer(1));
		((DBInformDataHandler)op.getInformDataHandler()).addInformReq(timer(2));

		// started again with both services off: nothing goes out
		op.stopAgent();
		assertTrue(op.startAgent());
		assertNull(receiver.next(1500));
		op.stopAgent();

		// as -T enable -I enable leave them
		ModuleConfigurationValues.START_SNMP_TRAP_SERVICE = true;
		ModuleConfigurationValues.START_SNMP_INFORM_SERVICE = true;
		assertTrue(op.startAgent());
		// not before their start time, four seconds after they were stored
		assertNull(receiver.next(1000));
		int traps = 0;
		int informs = 0;
		for(int i = 0; i < 4; i++)
		{
			PDU pdu = receiver.next(5000);
			assertNotNull(pdu);
			if(pdu instanceof PDUv1)
			{
				assertEquals(9, ((PDUv1)pdu).getSpecificTrap());
				traps++;
			}
			else
			{
				assertEquals(PDU.INFORM, pdu.getType());
				informs++;
			}
		}
		assertEquals(2, traps);
		assertEquals(2, informs);
		assertNull(receiver.next(1500));
		String log = new String(Files.readAllBytes(Paths.get(logMgr.getLogFile())));
		assertTrue(log.contains("Inform .1.3.6.1.4.1.99999.3 to 127.0.0.1:" + receiver.port + ": error status 0"));//No I18N
	}
}
