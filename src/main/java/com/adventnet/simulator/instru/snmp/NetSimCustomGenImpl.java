package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;

/**
 * Trap varbind values of agents run by the multi-device host: the sysUpTime comes from the start
 * time each agent recorded in NetSimCommonUtils.
 */
public class NetSimCustomGenImpl implements CustomValueGenIntf
{
	public NetSimCustomGenImpl()
	{
	}

	/**
	 * The agents' start times are read from NetSimCommonUtils, not from the agent object.
	 */
	public void setAgent(com.adventnet.simulator.snmp.reqhandling.SimulatorSnmpAgent agent)
	{
	}

	/**
	 * @param agent the agent id as text; text that is not a number is taken as agent 0
	 */
	public long getSysUpTime(String agent)
	{
		int agentId = 0;
		try
		{
			agentId = Integer.parseInt(agent.trim());
		}
		catch(RuntimeException e)
		{
		}
		return (System.currentTimeMillis() - NetSimCommonUtils.getSysUpTimeValue(agentId)) / 10;
	}
}
