package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;
import com.adventnet.simulator.snmp.reqhandling.SimulatorSnmpAgent;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: a Jython script bound to the agent's scalars runs on GET and SET on the wire and uses the
 * script API (scriptinterface): the request context and terminateOperation, traps and informs to a
 * receiver on 127.0.0.1, the parameter store, and the values and rows of the agent.
 */
public class ScriptApiOnAgentJobTest
{
	private static final String TABLE = "etestscrapi";//No I18N
	private static final String SCALARS = "1.3.6.1.4.1.99999.1";//No I18N

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	private static CommandLineSimulator cls = null;
	private static Snmp snmp = null;
	private static int port = 0;
	private static final List<PDU> received = new ArrayList<PDU>();

	@BeforeClass
	public static void startAgent() throws Exception
	{
		port = AgentOnTheWireTest.freePort();
		cls = new CommandLineSimulator();
		AgentOnTheWireTest.parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private");//No I18N

		USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
		SecurityModels.getInstance().addSecurityModel(usm);
		usm.addUser(new OctetString("simuser"), new UsmUser(new OctetString("simuser"), null, null, null, null));//No I18N
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		dispatcher.addMessageProcessingModel(new MPv3(usm));
		snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0")));//No I18N
		snmp.addCommandResponder(ScriptApiOnAgentJobTest::receive);
		snmp.listen();
		int receiverPort = ((UdpAddress)snmp.getMessageDispatcher().getTransportMappings().iterator().next().getListenAddress()).getPort();

		// the agent's runtime sends v3 traps for the users it knows
		Field f = AgentSimulatorOperation.class.getDeclaredField("simAgent");//No I18N
		f.setAccessible(true);
		USMUtils.init_v3_params("simuser", 20, null, null, "127.0.0.1", receiverPort, new SnmpSession(((SimulatorSnmpAgent)f.get(AgentOnTheWireTest.agent(cls))).getSnmpAPI()));//No I18N

		File script = new File(dir.getRoot(), "agentapi.py");//No I18N
		FileUtils.copyFile("src/test/resources/scripts/agentapi.py", script.getPath());//No I18N
		Files.write(new File(dir.getRoot(), "port.txt").toPath(), ("" + receiverPort).getBytes());//No I18N
		DBInitializer init = dbInit();
		int groupId = init.getSelect().getGroupId("simulatordb", TABLE, SCALARS);//No I18N
		// template scripts (agent 0): 1 before GET, 4 before SET; the scalar group is read from the
		// database on its first request
		for(int column : new int[] {1, 2, 4, 5, 7})
		{
			init.getInsert().insertIntoScript("simulatordb", TABLE, 0, groupId, column, "0", script.getPath(), column == 4 ? 4 : 1, null, null);//No I18N
			init.getUpdate().addToTrapInformScriptExistsValue("simulatordb", TABLE, 0, SCALARS, column, "0", 3);//No I18N
		}
	}

	@AfterClass
	public static void stopAgent() throws Exception
	{
		if(snmp != null)
		{
			snmp.close();
		}
		TestAccess.stop(cls, TABLE);
	}

	private static DBInitializer dbInit() throws Exception
	{
		Field f = CommandLineSimulator.class.getDeclaredField("dbInit");//No I18N
		f.setAccessible(true);
		return (DBInitializer)f.get(cls);
	}

	private static void receive(CommandResponderEvent e)
	{
		PDU pdu = e.getPDU();
		synchronized(received)
		{
			received.add(pdu);
		}
		if(pdu.getType() == PDU.INFORM)
		{
			PDU response = (PDU)pdu.clone();
			response.setType(PDU.RESPONSE);
			response.setErrorStatus(0);
			response.setErrorIndex(0);
			try
			{
				e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(), e.getSecurityName(),
					e.getSecurityLevel(), response, e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
			}
			catch(Exception ex)
			{
				throw new IllegalStateException(ex);
			}
		}
	}

	private static PDU request(int type, int column, int value) throws Exception
	{
		PDU pdu = new PDU();
		pdu.setType(type);
		OID oid = new OID(SCALARS + "." + column + ".0");//No I18N
		pdu.add(value < 0 ? new VariableBinding(oid) : new VariableBinding(oid, new Integer32(value)));
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString(type == PDU.SET ? "private" : "public"));//No I18N
		target.setVersion(SnmpConstants.version2c);
		// the first script run starts the interpreter
		target.setTimeout(30000);
		target.setRetries(0);
		return snmp.send(pdu, target).getResponse();
	}

	private static List<String> answers(int column) throws Exception
	{
		return Files.readAllLines(new File(dir.getRoot(), column + ".txt").toPath());//No I18N
	}

	@Test
	public void requestContextAndTerminateOperation() throws Exception
	{
		PDU r = request(PDU.GET, 1, -1);
		assertEquals("box", r.get(0).getVariable().toString());//No I18N
		assertEquals("[.1.3.6.1.4.1.99999.1.1, .0, .1.3.6.1.4.1.99999.1.1.0, box, 0, 0, " + port + "]", answers(1).toString());//No I18N

		// the script ends a SET with error 6, wrongType
		assertEquals(PDU.wrongType, request(PDU.SET, 4, 13).getErrorStatus());
	}

	@Test
	public void trapsAndInformsReachTheReceiver() throws Exception
	{
		request(PDU.GET, 2, -1);
		// the inform was answered: error status 0, index 0
		assertEquals("[0, 0]", answers(2).toString());//No I18N
		long end = System.currentTimeMillis() + 5000;
		while(System.currentTimeMillis() < end && received.size() < 4)
		{
			Thread.sleep(50);
		}
		Thread.sleep(300);
		List<String> got = new ArrayList<String>();
		List<Integer> syntaxes = new ArrayList<Integer>();
		synchronized(received)
		{
			for(PDU pdu : received)
			{
				if(pdu.getType() == PDU.V1TRAP)
				{
					org.snmp4j.PDUv1 v1 = (org.snmp4j.PDUv1)pdu;
					got.add("v1 " + v1.getEnterprise() + " " + v1.getGenericTrap() + " " + v1.getSpecificTrap() + " " + v1.get(0).getVariable());//No I18N
				}
				else
				{
					String kind = pdu instanceof ScopedPDU ? "v3 " : (pdu.getType() == PDU.INFORM ? "inform " : "v2 ");//No I18N
					got.add(kind + pdu.getVariable(SnmpConstants.snmpTrapOID) + (pdu.size() > 2 ? " " + pdu.get(2).getVariable() : ""));//No I18N
					for(int i = 2; pdu.size() > 3 && i < pdu.size(); i++)
					{
						syntaxes.add(pdu.get(i).getVariable().getSyntax());
					}
				}
			}
		}
		// a varbind whose value does not fit its type stops its trap (.0.5)
		assertEquals("[v1 1.3.6.1.4.1.99999 6 3 one, v2 1.3.6.1.4.1.99999.0.2 2, v3 1.3.6.1.4.1.99999.0.3, inform 1.3.6.1.4.1.99999.0.4 inf]",//No I18N
			got.toString());
		// the .0.2 trap's varbinds, one of each type name the script API lists
		assertEquals("[2, 4, 4, 4, 4, 64, 6, 66, 65, 70, 67, 66]", syntaxes.toString());//No I18N
	}

	@Test
	public void parametersAreKeptPerAgent() throws Exception
	{
		request(PDU.GET, 5, -1);
		// a parameter added again takes the new value; a deleted one reads null
		assertEquals("[green, color,colour, blue, None]", answers(5).toString());//No I18N
		int agentId = AgentOnTheWireTest.agent(cls).getAgentId();
		assertEquals("green", dbInit().getSelect().getParamKeyValue("simulatordb", TABLE, "color", agentId));//No I18N
	}

	@Test
	public void valuesAndRowsOfTheAgent() throws Exception
	{
		request(PDU.GET, 7, -1);
		List<String> a = answers(7);
		assertTrue(a.toString(), a.get(0).contains(".5"));
		assertEquals("five", a.get(4));//No I18N
		assertEquals(77, request(PDU.GET, 4, -1).get(0).getVariable().toInt());
		assertEquals(a.toString(), 3, Integer.parseInt(a.get(2)));
		assertEquals(a.toString(), "", a.get(7));
		// the agent's rows are its own and the template's: the default row before the insert, with its values
		assertEquals("[1, [[1, 1, 1], [2, simDescr, 1], [3, 1, 1]], [[1, 5, 1], [2, five, 1], [3, 1, 1]]]", a.subList(8, 11).toString());//No I18N
	}
}
