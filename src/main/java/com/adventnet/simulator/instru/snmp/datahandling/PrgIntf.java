package com.adventnet.simulator.instru.snmp.datahandling;

/**
 * Shows the progress of a long table operation.
 */
public interface PrgIntf
{
	/**
	 * @param state the progress, 0 to 100
	 */
	public void setState(int state);
}
