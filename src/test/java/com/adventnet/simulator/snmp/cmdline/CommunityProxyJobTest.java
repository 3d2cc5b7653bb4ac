/*
 * Builds two saved configurations, then one proxy agent that serves both. For each community, an
 * agent is started on its own table and port, a SET stores a distinct level value, and the agent
 * is stopped. Its configuration is then saved as <dir>/<community>/<community>_main.xml. The proxy
 * simulator gets an options table naming the port, the communities and a Properties map from
 * community to file, and startMultipleAgents runs it with the DBParamConf connection parameters.
 * GETs by community must return that community's value. tearDown stops the proxy, then the two
 * saved agents, and deletes the files.
 */
package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: setOptions and startMultipleAgents start one agent that answers each community from the
 * configuration the proxy files give for it.
 */
public class CommunityProxyJobTest
{
	/**
	 * One table per community, in the same order as the communities array; tearDown pairs saved[i]
	 * with TABLES[i].
	 */
	private static final String[] TABLES = {"ftestproxya", "ftestproxyb"};//No I18N
	/**
	 * The scalar that each community's agent stores a different value for, so an answer shows
	 * which configuration served it.
	 */
	private static final OID LEVEL = new OID("1.3.6.1.4.1.99999.1.4.0");//No I18N
	/**
	 * Kept so that tearDown can hand each simulator to TestAccess.stop with its table, even after
	 * a failure partway through.
	 */
	private CommandLineSimulator[] saved = new CommandLineSimulator[2];
	private CommandLineSimulator proxy = null;
	private File dir = null;
	private Snmp snmp = null;

	@After
	public void tearDown() throws Exception
	{
		if(snmp != null)
		{
			snmp.close();
		}
		if(proxy != null)
		{
			// The proxy has no entry in saved, so its agent is stopped here on its own.
			AgentOnTheWireTest.agent(proxy).stopAgent();
		}
		for(int i = 0; i < saved.length; i++)
		{
			TestAccess.stop(saved[i], TABLES[i]);
		}
		if(dir != null)
		{
			// Reverse order deletes files before the directories that hold them; File.delete fails
			// on a non-empty directory.
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
	}

	private PDU send(int port, String community, int type, Variable value) throws Exception
	{
		// With a null value the binding carries no value, as for a GET; otherwise the value is
		// sent, as for a SET.
		VariableBinding vb = value == null ? new VariableBinding(LEVEL) : new VariableBinding(LEVEL, value);
		return AgentOnTheWireTest.send(snmp, port, SnmpConstants.version2c, community, AgentOnTheWireTest.pdu(type, vb));
	}

	@Test
	public void eachCommunityAnswersFromItsConfiguration() throws Exception
	{
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		dir = Files.createTempDirectory("ftestproxy").toFile();//No I18N
		Properties proxyFiles = new Properties();
		String[] communities = {"alpha", "beta"};//No I18N
		for(int i = 0; i < 2; i++)
		{
			int port = AgentOnTheWireTest.freePort();
			saved[i] = new CommandLineSimulator();
			AgentOnTheWireTest.parse(saved[i], "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLES[i], "-p", "" + port,//No I18N
				"-w", "private");//No I18N
			// Alpha (i = 0) stores 11 * 1 = 11 and beta (i = 1) stores 11 * 2 = 22, both through
			// the write community private.
			assertEquals(0, send(port, "private", PDU.SET, new Integer32(11 * (i + 1))).getErrorStatus());//No I18N
			AgentSimulatorOperation op = AgentOnTheWireTest.agent(saved[i]);
			op.stopAgent();
			op.removeTempDirectory();
			// Each file sits in a directory named after its community, e.g.
			// <dir>/alpha/alpha_main.xml; mkdirs makes that directory before the save.
			File config = new File(dir, communities[i] + "/" + communities[i] + "_main.xml");//No I18N
			config.getParentFile().mkdirs();
			op.saveConfiguration(config.getPath(), new Hashtable(), null, new Vector(), true);
			// The value is the file path followed by |1, the form the proxyfiles option is given
			// here.
			proxyFiles.setProperty(communities[i], config.getPath() + "|1");//No I18N
		}

		int port = AgentOnTheWireTest.freePort();
		// Keys as setOptions reads them; mibs is empty because each community's data comes from
		// its saved file.
		Hashtable options = new Hashtable();
		options.put("port", "" + port);//No I18N
		options.put("ipaddr", "localhost");//No I18N
		options.put("proxyfiles", proxyFiles);//No I18N
		options.put("communities", communities);//No I18N
		options.put("mibs", "");//No I18N
		proxy = new CommandLineSimulator();
		proxy.setOptions(options);
		proxy.setProxyFlag(true);
		proxy.setCommunityFlagsForProxyAgent();
		DBParamConf conf = DBParamConf.getDBParams();
		// The first saved simulator's database initializer is reused for the proxy.
		proxy.startMultipleAgents(TestAccess.dbInit(saved[0]), conf.getProperty("user"), conf.getProperty("password"),//No I18N
			conf.getProperty("server"), Integer.parseInt(conf.getProperty("port")), conf.getProperty("serverpath"));//No I18N
		// Beta is asked before and after alpha, so switching back to a community must still answer
		// 22.
		assertEquals(22, send(port, "beta", PDU.GET, null).get(0).getVariable().toInt());//No I18N
		assertEquals(11, send(port, "alpha", PDU.GET, null).get(0).getVariable().toInt());//No I18N
		assertEquals(22, send(port, "beta", PDU.GET, null).get(0).getVariable().toInt());//No I18N
		// the exit (the shutdown hook's call) keeps the saved configuration of the last community
		AgentOnTheWireTest.agent(proxy).doProperShutdown();
		assertTrue(TestAccess.dbInit(saved[1]).getGeneral().checkIfDBTableExists("simulatordb", TABLES[1]));//No I18N
	}
}
