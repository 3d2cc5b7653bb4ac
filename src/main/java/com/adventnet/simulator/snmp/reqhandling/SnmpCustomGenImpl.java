package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.instru.snmp.CustomValueGenIntf;

/**
 * Trap varbind values of the single agent: the sysUpTime counts from the time the agent started.
 */
public class SnmpCustomGenImpl implements CustomValueGenIntf
{
	SimulatorSnmpAgent agent = null;

	public void setAgent(SimulatorSnmpAgent agent)
	{
		this.agent = agent;
	}

	/** @return hundredths of a second since the agent started */
	public long getSysUpTime(String agentId)
	{
		return (System.currentTimeMillis() - agent.getSysUpTime()) / 10;
	}
}
