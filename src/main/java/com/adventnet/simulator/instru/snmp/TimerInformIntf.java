package com.adventnet.simulator.instru.snmp;

/**
 * A queue of informs sent on a timer.
 */
public interface TimerInformIntf
{
	public void removeAllFromScheduler();
}
