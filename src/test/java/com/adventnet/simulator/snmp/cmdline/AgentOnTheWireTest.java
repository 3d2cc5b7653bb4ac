package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * Job: -m <mib> -tn <table> -p <port> simulates the MIB into MariaDB and starts the agent, which
 * answers GET, GETNEXT (walk), GETBULK and SET for v1 and v2c with the -r/-w communities.
 * The options are parsed the way main does after the licence check.
 */
public class AgentOnTheWireTest
{
	private static final String TABLE = "etestwire";//No I18N
	private CommandLineSimulator cls = null;
	private Snmp snmp = null;

	@After
	public void tearDown() throws Exception
	{
		if(snmp != null)
		{
			snmp.close();
		}
		TestAccess.stop(cls, TABLE);
	}

	public static AgentSimulatorOperation agent(CommandLineSimulator cls) throws Exception
	{
		Field f = CommandLineSimulator.class.getDeclaredField("agentSimOperation");//No I18N
		f.setAccessible(true);
		return (AgentSimulatorOperation)f.get(cls);
	}

	public static void dropTables(CommandLineSimulator cls, String table) throws Exception
	{
		Field f = CommandLineSimulator.class.getDeclaredField("dbInit");//No I18N
		f.setAccessible(true);
		((DBInitializer)f.get(cls)).getGeneral().dropTables("simulatordb", table);//No I18N
	}

	public static void parse(CommandLineSimulator cls, String... args) throws Exception
	{
		Method m = CommandLineSimulator.class.getDeclaredMethod("parseOptions", String[].class);//No I18N
		m.setAccessible(true);
		m.invoke(cls, (Object)args);
	}

	public static int freePort() throws Exception
	{
		try(DatagramSocket s = new DatagramSocket(0))
		{
			return s.getLocalPort();
		}
	}

	private PDU send(int port, int version, String community, PDU pdu) throws Exception
	{
		return send(snmp, port, version, community, pdu);
	}

	/** Sends to the agent on 127.0.0.1 once, 1.5 s at most; null when no answer comes. */
	public static PDU send(Snmp snmp, int port, int version, String community, PDU pdu) throws Exception
	{
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString(community));//No I18N
		target.setVersion(version);
		target.setTimeout(1500);
		target.setRetries(0);
		ResponseEvent ev = snmp.send(pdu, target);
		return ev.getResponse();
	}

	/** A v2c GET of oid with the community public, 1.5 s at most; the answer's value. */
	public static Variable get(Snmp snmp, int port, String oid) throws Exception
	{
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));//No I18N
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1500);
		return snmp.send(pdu(PDU.GET, oid), target).getResponse().get(0).getVariable();
	}

	private static PDU pdu(int type, String oid)
	{
		return pdu(type, new VariableBinding(new OID(oid)));
	}

	public static PDU pdu(int type, VariableBinding vb)
	{
		PDU pdu = new PDU();
		pdu.setType(type);
		pdu.add(vb);
		return pdu;
	}

	@Test
	public void simulatedMibAnsweredOnTheWire() throws Exception
	{
		int port = freePort();
		cls = new CommandLineSimulator();
		parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-r", "public", "-w", "private");//No I18N
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();

		PDU r = send(port, SnmpConstants.version2c, "public", pdu(PDU.GET, "1.3.6.1.4.1.99999.1.1.0"));//No I18N
		assertEquals("box", r.get(0).getVariable().toString());//No I18N
		r = send(port, SnmpConstants.version1, "public", pdu(PDU.GET, "1.3.6.1.4.1.99999.1.2.0"));//No I18N
		assertEquals(2, r.get(0).getVariable().toInt());
		// a wrong community gets no answer
		assertNull(send(port, SnmpConstants.version2c, "wrong", pdu(PDU.GET, "1.3.6.1.4.1.99999.1.1.0")));//No I18N

		// a walk of the whole subtree (GETNEXT for v1, GETBULK for v2c)
		for(int version : new int[] {SnmpConstants.version1, SnmpConstants.version2c})
		{
			CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));//No I18N
			target.setVersion(version);
			target.setTimeout(1500);
			TreeUtils tree = new TreeUtils(snmp, new DefaultPDUFactory(version == SnmpConstants.version1 ? PDU.GETNEXT : PDU.GETBULK));
			java.util.List<TreeEvent> events = tree.getSubtree(target, new OID("1.3.6.1.4.1.99999"));//No I18N
			int count = 0;
			for(TreeEvent ev : events)
			{
				assertNull(ev.getErrorMessage(), ev.isError() ? ev.getErrorMessage() : null);
				count += ev.getVariableBindings() == null ? 0 : ev.getVariableBindings().length;
			}
			// 18 scalars and the default row's two readable columns; v1 has no Counter64
			assertEquals(version == SnmpConstants.version1 ? 19 : 20, count);
		}

		PDU set = new PDU();
		set.setType(PDU.SET);
		set.add(new VariableBinding(new OID("1.3.6.1.4.1.99999.1.4.0"), new Integer32(7)));//No I18N
		r = send(port, SnmpConstants.version2c, "private", set);//No I18N
		assertEquals(0, r.getErrorStatus());
		r = send(port, SnmpConstants.version2c, "public", pdu(PDU.GET, "1.3.6.1.4.1.99999.1.4.0"));//No I18N
		assertEquals(7, r.get(0).getVariable().toInt());
		set = new PDU();
		set.setType(PDU.SET);
		set.add(new VariableBinding(new OID("1.3.6.1.4.1.99999.1.4.0"), new OctetString("seven")));//No I18N
		r = send(port, SnmpConstants.version1, "private", set);//No I18N
		assertEquals(PDU.badValue, r.getErrorStatus());
	}

	/** A stored BITS value with red and blue set answers its octet 0xA0 unchanged, and so does a BITS value SET. */
	@Test
	public void bitsWithTheHighBitAreAnswered() throws Exception
	{
		int port = freePort();
		cls = new CommandLineSimulator();
		parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private");//No I18N
		Field f = CommandLineSimulator.class.getDeclaredField("dbInit");//No I18N
		f.setAccessible(true);
		((DBInitializer)f.get(cls)).getUpdate().updateSimTypeAndValue("simulatordb", TABLE, ".1.3.6.1.4.1.99999.1", 14, "0", 0, "'101'b");//No I18N
		agent(cls).getDBRequestDataHandler().clearBuffer();
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		assertEquals("a0", ((OctetString)get(snmp, port, "1.3.6.1.4.1.99999.1.14.0")).toHexString());//No I18N
		for(String bits : new String[] {"80", "40"})//No I18N
		{
			PDU set = pdu(PDU.SET, new VariableBinding(new OID("1.3.6.1.4.1.99999.1.14.0"), OctetString.fromHexString(bits)));//No I18N
			assertEquals(0, send(port, SnmpConstants.version2c, "private", set).getErrorStatus());//No I18N
			assertEquals(bits, ((OctetString)get(snmp, port, "1.3.6.1.4.1.99999.1.14.0")).toHexString());//No I18N
		}
	}

	/**
	 * A table under the same node as scalars (the layout of ifTable beside ifNumber): GET and SET
	 * of a cell reach the table, and the walk takes it between the scalars around it.
	 */
	@Test
	public void tableBesideScalarsIsReached() throws Exception
	{
		String mix = "1.3.6.1.4.1.99996.1";//No I18N
		int port = freePort();
		cls = new CommandLineSimulator();
		parse(cls, "-m", "src/test/resources/mibs/SIM-MIXED-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private");//No I18N
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		assertEquals(100, get(snmp, port, mix + ".3.1.2.1").toInt());//No I18N
		PDU set = pdu(PDU.SET, new VariableBinding(new OID(mix + ".3.1.2.1"), new Integer32(1000)));//No I18N
		assertEquals(0, send(port, SnmpConstants.version1, "private", set).getErrorStatus());//No I18N
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));//No I18N
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1500);
		StringBuffer walk = new StringBuffer();
		for(TreeEvent ev : new TreeUtils(snmp, new DefaultPDUFactory(PDU.GETNEXT)).getSubtree(target, new OID(mix)))
		{
			for(int i = 0; ev.getVariableBindings() != null && i < ev.getVariableBindings().length; i++)
			{
				VariableBinding vb = ev.getVariableBindings()[i];
				walk.append(vb.getOid().toString().substring(mix.length())).append('=').append(vb.getVariable()).append(' ');
			}
		}
		assertEquals(".1.0=mix .2.0=2 .3.1.1.1=1 .3.1.2.1=1000 .4.0=4 ", walk.toString());//No I18N
	}

	/**
	 * Rules of the answers: v2c marks a missing object or instance in the varbind, v1 answers
	 * noSuchName; a read-only object is notWritable (v1: noSuchName); v1 has no Counter64.
	 */
	@Test
	public void errorsFollowTheVersion() throws Exception
	{
		int port = freePort();
		cls = new CommandLineSimulator();
		parse(cls, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + port, "-w", "private");//No I18N
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		PDU get = pdu(PDU.GET, "1.3.6.1.4.1.99999.1.1.1");//No I18N
		get.add(new VariableBinding(new OID("1.3.6.1.4.1.99999.1.99.0")));//No I18N
		PDU r = send(port, SnmpConstants.version2c, "public", get);//No I18N
		assertEquals(0, r.getErrorStatus());
		assertEquals(org.snmp4j.smi.Null.noSuchInstance, r.get(0).getVariable());
		assertEquals(org.snmp4j.smi.Null.noSuchObject, r.get(1).getVariable());
		r = send(port, SnmpConstants.version1, "public", pdu(PDU.GET, "1.3.6.1.4.1.99999.1.1.1"));//No I18N
		assertEquals(PDU.noSuchName, r.getErrorStatus());
		r = send(port, SnmpConstants.version1, "public", pdu(PDU.GET, "1.3.6.1.4.1.99999.1.9.0"));//No I18N
		assertEquals(PDU.noSuchName, r.getErrorStatus());
		PDU set = new PDU();
		set.setType(PDU.SET);
		set.add(new VariableBinding(new OID("1.3.6.1.4.1.99999.1.3.0"), new Integer32(6)));//No I18N
		assertEquals(PDU.notWritable, send(port, SnmpConstants.version2c, "private", set).getErrorStatus());//No I18N
		assertEquals(PDU.noSuchName, send(port, SnmpConstants.version1, "private", set).getErrorStatus());//No I18N
		// the read community may not set
		assertNull(send(port, SnmpConstants.version2c, "public", set));//No I18N
	}
}
