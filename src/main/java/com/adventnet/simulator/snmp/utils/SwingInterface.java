package com.adventnet.simulator.snmp.utils;

/**
 * The user interface the SNMP simulator reports to while it loads and saves configurations.
 */
public interface SwingInterface
{
}
