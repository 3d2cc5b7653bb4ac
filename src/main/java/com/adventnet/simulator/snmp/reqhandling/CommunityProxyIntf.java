package com.adventnet.simulator.snmp.reqhandling;

/**
 * Switches the agent to the configuration that answers a community (one agent serving several
 * configurations).
 */
public interface CommunityProxyIntf
{
	public void setCommunityConfigurations(String community);
}
