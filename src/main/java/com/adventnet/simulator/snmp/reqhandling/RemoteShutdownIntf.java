package com.adventnet.simulator.snmp.reqhandling;

/**
 * Stops the simulator when a manager asks it to.
 */
public interface RemoteShutdownIntf
{
	public void shutdownSimulator();
}
