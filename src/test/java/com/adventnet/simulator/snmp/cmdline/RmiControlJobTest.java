package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.remote.rmi.SimScrRmiClient;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: an agent started with -rmi binds its script interface in the RMI registry at the host, port
 * and name of conf/settings/rmi_settings.conf (here a registry made in this process on a free
 * port); SimScrRmiClient reads and changes a value of the running agent and has it send a trap;
 * unregisterFromRmi unbinds it. The agent runs in a JVM of its own whose working directory holds
 * the settings files.
 */
public class RmiControlJobTest
{
	private static final String TABLE = "etestrmi";//No I18N
	private static final String NAME = "SnmpSimulator";//No I18N

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static final LinkedBlockingQueue<PDU> traps = new LinkedBlockingQueue<PDU>();

	private static void receive(CommandResponderEvent e)
	{
		traps.add(e.getPDU());
	}

	private static boolean waitFor(Registry registry, boolean bound) throws Exception
	{
		long end = System.currentTimeMillis() + 60000;
		while(System.currentTimeMillis() < end)
		{
			if(Arrays.asList(registry.list()).contains(NAME) == bound)
			{
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void agentIsControlledOverRmi() throws Exception
	{
		int rmiPort;
		try(ServerSocket s = new ServerSocket(0))
		{
			rmiPort = s.getLocalPort();
		}
		File work = dir.getRoot();
		new File(work, "conf/settings").mkdirs();//No I18N
		FileUtils.copyFile("conf/database_params.conf", new File(work, "conf/database_params.conf").getPath());//No I18N
		Files.write(new File(work, "conf/settings/rmi_settings.conf").toPath(),//No I18N
			("host=127.0.0.1\nport=" + rmiPort + "\nsnmpObjectName=" + NAME + "\n").getBytes());//No I18N
		Registry registry = LocateRegistry.createRegistry(rmiPort, null, p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress()));
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0")));//No I18N
		snmp.addCommandResponder(RmiControlJobTest::receive);
		snmp.listen();
		int trapPort = ((UdpAddress)snmp.getMessageDispatcher().getTransportMappings().iterator().next().getListenAddress()).getPort();
		int port = AgentOnTheWireTest.freePort();
		Process agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),//No I18N
			RmiAgentMain.class.getName(), "-tn", TABLE, "-m", new File("src/test/resources/mibs/SIM-TEST-MIB").getAbsolutePath(),//No I18N
			"-p", "" + port, "-rmi").directory(work).redirectErrorStream(true).redirectOutput(new File(work, "agent.log")).start();//No I18N
		OutputStream stdin = agent.getOutputStream();
		try
		{
			// the object is bound while the agent is made, before it is started
			assertTrue("bound", waitFor(registry, true));
			File log = new File(work, "agent.log");//No I18N
			long end = System.currentTimeMillis() + 60000;
			while(System.currentTimeMillis() < end && !new String(Files.readAllBytes(log.toPath())).contains("agent started"))//No I18N
			{
				Thread.sleep(100);
			}
			SimScrRmiClient client = new SimScrRmiClient();
			assertTrue(client.getObjectRef("127.0.0.1", "" + rmiPort, NAME));//No I18N
			assertEquals("box", client.getNodeValue(".1.3.6.1.4.1.99999.1.1", ".0"));//No I18N
			client.updateValue(".1.3.6.1.4.1.99999.1.4", ".0", "64");//No I18N

			PDU get = new PDU();
			get.add(new VariableBinding(new OID("1.3.6.1.4.1.99999.1.4.0")));//No I18N
			CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));//No I18N
			target.setVersion(SnmpConstants.version2c);
			target.setTimeout(5000);
			assertEquals(64, snmp.get(get, target).getResponse().get(0).getVariable().toInt());

			client.sendV2Trap("127.0.0.1", trapPort, "public", ".1.3.6.1.4.1.99999.0.9");//No I18N
			PDU trap = traps.poll(10, TimeUnit.SECONDS);
			assertEquals(new OID("1.3.6.1.4.1.99999.0.9"), trap.getVariable(SnmpConstants.snmpTrapOID));//No I18N

			stdin.write("unregister\n".getBytes());//No I18N
			stdin.flush();
			assertTrue("unbound", waitFor(registry, false));
			// an unbound name is not found
			assertFalse(new SimScrRmiClient().getObjectRef("127.0.0.1", "" + rmiPort, NAME));//No I18N
		}
		finally
		{
			stdin.close();
			if(!agent.waitFor(60, TimeUnit.SECONDS))
			{
				agent.destroyForcibly();
			}
			snmp.close();
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
