package com.adventnet.simulator.snmp.operations;

/**
 * Walks the agent and, if the walk ends normally, also runs startUpdate on this thread.
 */
class RecordingThread extends java.lang.Thread
{
	private final DiscoverAgent agent;
	RecordingThread(DiscoverAgent agent)
	{
		this.agent = agent;
	}
	public void run()
	{
		if (agent.sendRequest ()) {
			agent.startUpdate(); 
		}
	}
}
