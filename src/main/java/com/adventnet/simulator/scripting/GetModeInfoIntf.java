package com.adventnet.simulator.scripting;

import com.adventnet.simulator.instru.snmp.ModeInfoIntf;

/**
 * Finds a running SNMP agent by its address and port, for script calls that act on another agent.
 */
public interface GetModeInfoIntf
{
	public ModeInfoIntf getModeInfo(String ipAddress, String port);

	/**
	 * @return the agent id, or -1 when no agent runs there
	 */
	public int getAgentId(String ipAddress, String port);
}
