package com.adventnet.simulator.snmp.cmdline;

import com.adventnet.simulator.commonutils.utils.ShutdownHook;

/**
 * Runs the command line the way main does once the licence check has passed: the shutdown hook,
 * then the option parsing.
 */
public class ParseOptionsMain
{
	public static void main(String[] args) throws Exception
	{
		CommandLineSimulator cls = new CommandLineSimulator();
		new ShutdownHook(cls);
		AgentOnTheWireTest.parse(cls, args);
	}
}
