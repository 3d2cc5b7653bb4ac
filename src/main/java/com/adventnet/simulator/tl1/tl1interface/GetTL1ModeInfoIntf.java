package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.utils.ModeInfo;

/**
 * Finds a running TL1 agent by its address and port, for script calls that act on another agent.
 */
public interface GetTL1ModeInfoIntf
{
	public ModeInfo getModeInfo(String ipAddress, String port);

	public int getTL1AgentID(String ipAddress, String port);
}
