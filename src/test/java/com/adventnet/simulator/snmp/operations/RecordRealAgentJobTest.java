package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.adventnet.simulator.commonutils.utils.TrapSettings;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.snmp.cmdline.AgentOnTheWireTest;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Job: the threaded recorder (AgentSimulatorOperation.getRecord) walks a real agent (snmpd) and
 * the simulator then answers with the recorded scalars and table rows; values outside the MIB go
 * to the non-MIB table.
 */
public class RecordRealAgentJobTest extends RecordJobTestBase
{
	private TrapReceiver receiver = null;

	@After
	public void closeReceiver() throws Exception
	{
		TrapSettings.managerList = null;
		if(receiver != null)
		{
			receiver.close();
		}
	}

	@Test
	public void recordedValuesAreServed() throws Exception
	{
		assertEquals(1, record("v2c"));//No I18N
		assertEquals("rec-box", get("1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		assertEquals(17, get("1.3.6.1.4.1.99999.1.4.0").toInt());//No I18N
		assertEquals(12345, get("1.3.6.1.4.1.99999.1.6.0").toLong());//No I18N
		assertEquals("third", get("1.3.6.1.4.1.99999.2.1.2.3").toString());//No I18N
		assertEquals("eighth", get("1.3.6.1.4.1.99999.2.1.2.8").toString());//No I18N
		Field f = CommandLineSimulator.class.getDeclaredField("dbInit");//No I18N
		f.setAccessible(true);
		Vector rows = ((DBInitializer)f.get(cls)).getSelect().getNonMIBValues("simulatordb", TABLE);//No I18N
		assertEquals(1, rows.size());
		assertEquals("[.1.3.6.1.4.1.99999.5.0, 4, outside]", rows.elementAt(0).toString());//No I18N
	}

	private static void v3Settings(String authPassword) throws Exception
	{
		V3_CONF.getParentFile().mkdirs();
		Files.write(V3_CONF.toPath(), ("userName=recuser\ncontextName=\nsecuritylevel=2\nauthProtocol=md5\nprivProtocol=des\n"//No I18N
			+ "authPassword=" + authPassword + "\nprivPassword=privpass123\n").getBytes());//No I18N
	}

	/** v3 (authPriv, user from the settings file): the agent's engine id must reach the requests intact. */
	@Test
	public void recordsOverV3() throws Exception
	{
		v3Settings("authpass123");//No I18N
		assertEquals(1, record("v3"));//No I18N
		assertEquals("rec-box", get("1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		assertEquals("eighth", get("1.3.6.1.4.1.99999.2.1.2.8").toString());//No I18N
	}

	/**
	 * A wrong v3 password stops the walk (status 2) and nothing is written; a value whose type
	 * differs from the MIB's is skipped while the rest is recorded.
	 */
	@Test
	public void failedAndMismatchedValues() throws Exception
	{
		receiver = new TrapReceiver();
		ArrayList managers = new ArrayList();
		managers.add(new String[] {"127.0.0.1", "" + receiver.port, "public"});//No I18N
		TrapSettings.managerList = managers;
		v3Settings("wrongpass99");//No I18N
		assertEquals(2, record("v3"));//No I18N
		assertEquals("box", get("1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		String plain = get("1.3.6.1.4.1.99999.1.5.0").toString();//No I18N
		// A GET of simName sends the MIB's simEvent off the request's thread, reading simName and
		// simAdmin into the agent's buffer: the buffer is cleared once that trap is out.
		assertNotNull(receiver.next(5000));
		V3_CONF.delete();
		AgentOnTheWireTest.agent(cls).getDBRequestDataHandler().clearBuffer();
		assertEquals(1, record("v2c"));//No I18N
		assertEquals("rec-box", get("1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		assertEquals(plain, get("1.3.6.1.4.1.99999.1.5.0").toString());//No I18N
	}
}
