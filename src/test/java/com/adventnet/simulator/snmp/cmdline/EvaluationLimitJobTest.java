package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.Variable;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Job: the MIB path prints the evaluation notice, and on the wire the agent answers only the
 * first two groups queried.
 */
public class EvaluationLimitJobTest
{
	private static final String TABLE = "ftesteval";//No I18N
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

	private Variable get(int port, String oid) throws Exception
	{
		return AgentOnTheWireTest.get(snmp, port, oid);
	}

	@Test
	public void noticeIsPrintedAndTwoGroupsAnswer() throws Exception
	{
		int port = AgentOnTheWireTest.freePort();
		cls = new CommandLineSimulator();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			AgentOnTheWireTest.parse(cls, "-m", "src/test/resources/mibs/SIM-TRAP-MIB,src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE,//No I18N
				"-p", "" + port);//No I18N
		}
		finally
		{
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("This is Evaluation Copy"));//No I18N
		assertTrue(out.toString().contains("The agent will respond only for first two groups queried"));//No I18N

		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		assertEquals("box", get(port, "1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		assertTrue(get(port, "1.3.6.1.4.1.99998.1.0") instanceof Integer32);//No I18N
		// a third group is not answered; the first two still are
		assertTrue(get(port, "1.3.6.1.4.1.99997.1.0") instanceof Null);//No I18N
		assertEquals(2, get(port, "1.3.6.1.4.1.99999.1.2.0").toInt());//No I18N
	}
}
