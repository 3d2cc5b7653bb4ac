package com.adventnet.simulator.snmp.cmdline;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the agent the way main does once the licence check has passed; then "unregister" on the
 * standard input unbinds it from the RMI registry, and the end of the input stops it.
 */
public class RmiAgentMain
{
	public static void main(String[] args) throws Exception
	{
		CommandLineSimulator cls = new CommandLineSimulator();
		// args begin with -tn <table>
		AgentOnTheWireTest.parse(cls, args);
		System.out.println("agent started");//No I18N
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine())
		{
			if(line.equals("unregister"))//No I18N
			{
				AgentOnTheWireTest.agent(cls).unregisterFromRmi();
			}
		}
		AgentOnTheWireTest.agent(cls).stopAgent();
		AgentOnTheWireTest.agent(cls).removeTempDirectory();
		AgentOnTheWireTest.dropTables(cls, args[1]);
		System.exit(0);
	}
}
