package com.adventnet.simulator.snmp.operations;

/**
 * Walks the agent; the updating thread started beside it drains the responses.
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
		agent.sendRequest ();
	}
}
