package com.adventnet.simulator.snmp.cmdline;

import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;

/**
 * Lets the tests of other packages start the command line as main does after the licence check,
 * through the helpers of AgentOnTheWireTest.
 */
public class TestAccess
{
	public static void parse(CommandLineSimulator cls, String... args) throws Exception
	{
		AgentOnTheWireTest.parse(cls, args);
	}

	public static AgentSimulatorOperation agent(CommandLineSimulator cls) throws Exception
	{
		return AgentOnTheWireTest.agent(cls);
	}

	public static int freePort() throws Exception
	{
		return AgentOnTheWireTest.freePort();
	}

	/** The command line's database objects, connected by parseOptions. */
	public static DBInitializer dbInit(CommandLineSimulator cls) throws Exception
	{
		java.lang.reflect.Field f = CommandLineSimulator.class.getDeclaredField("dbInit");//No I18N
		f.setAccessible(true);
		return (DBInitializer)f.get(cls);
	}

	/** Stops the agent, removes its temp folder and drops the run's tables. */
	public static void stop(CommandLineSimulator cls, String table) throws Exception
	{
		if(cls != null && agent(cls) != null)
		{
			agent(cls).stopAgent();
			agent(cls).removeTempDirectory();
			AgentOnTheWireTest.dropTables(cls, table);
		}
	}
}
