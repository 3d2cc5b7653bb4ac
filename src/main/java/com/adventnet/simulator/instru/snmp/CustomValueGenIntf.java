package com.adventnet.simulator.instru.snmp;

/**
 * Values the agent generates for trap varbinds at send time.
 */
public interface CustomValueGenIntf
{
	/**
	 * @param agent the agent id, as text
	 * @return the agent's sysUpTime in hundredths of a second
	 */
	public long getSysUpTime(String agent);

	/**
	 * The agent whose values are generated.
	 */
	public void setAgent(com.adventnet.simulator.snmp.reqhandling.SimulatorSnmpAgent agent);
}
