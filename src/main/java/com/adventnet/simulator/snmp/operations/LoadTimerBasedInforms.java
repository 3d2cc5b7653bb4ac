package com.adventnet.simulator.snmp.operations;

/**
 * Timer informs are scheduled by the inform queue itself; the agent only keeps a field of this
 * type.
 */
public class LoadTimerBasedInforms
{
}
