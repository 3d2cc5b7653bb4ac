package com.adventnet.simulator.snmp.operations;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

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
 * net-snmp's snmpd on 127.0.0.1 at a free port, with the test data's configuration
 * (src/test/resources/snmpd/snmpd.conf) and a persistent folder of its own.
 */
class RealAgent
{
	final int port;
	private final File dir;
	private final Process process;

	RealAgent() throws Exception
	{
		port = com.adventnet.simulator.snmp.cmdline.AgentOnTheWireTest.freePort();
		dir = Files.createTempDirectory("snmpd").toFile();//No I18N
		// -f keeps snmpd in the foreground so the Process is the daemon itself, -C skips the
		// default configuration files so only the test's snmpd.conf applies, and -Lf writes the
		// log into the temporary folder.
		ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lf", new File(dir, "log").getPath(), "-C", "-c",//No I18N
			new File("src/test/resources/snmpd/snmpd.conf").getAbsolutePath(), "--persistentDir=" + dir.getPath(), "udp:127.0.0.1:" + port);//No I18N
		pb.environment().put("MIBS", "");//No I18N
		process = pb.redirectOutput(new File(dir, "out")).redirectErrorStream(true).start();//No I18N
		// Up to 50 probes with a 100 ms sleep after each failure and a 300 ms timeout per probe,
		// so about 20 seconds at most; the constructor returns even if snmpd never answers.
		for(int i = 0; i < 50 && !answers(); i++)
		{
			Thread.sleep(100);
		}
	}

	private boolean answers() throws Exception
	{
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));//No I18N
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(300);
		target.setRetries(0);
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID("1.3.6.1.4.1.99999.1.1.0")));//No I18N
		// Any response counts, even one with an error status or noSuchObject; getResponse is null
		// only on timeout.
		boolean answered = snmp.send(pdu, target).getResponse() != null;
		snmp.close();
		return answered;
	}

	void stop() throws Exception
	{
		process.destroy();
		// Waits up to ten seconds for the process to exit before its files are deleted.
		process.waitFor(10, TimeUnit.SECONDS);
		// Reverse path order deletes the deepest entries first, so each folder is empty when its
		// turn comes.
		Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	}
}
