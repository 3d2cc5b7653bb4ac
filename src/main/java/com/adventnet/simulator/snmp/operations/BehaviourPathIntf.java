package com.adventnet.simulator.snmp.operations;

/**
 * Told where the agent's configuration is, for its behaviour scripts.
 */
public interface BehaviourPathIntf
{
	public void setFilePath(String path);

	public void setAgentConf();

	public void setDBTabForAgent();
}
