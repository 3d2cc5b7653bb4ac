package com.adventnet.simulator.instru.snmp.datahandling;

/**
 * Where the inform definitions of an agent are kept.
 */
public interface InformDataHandler
{
}
