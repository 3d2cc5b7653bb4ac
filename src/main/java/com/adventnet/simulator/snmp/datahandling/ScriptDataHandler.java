package com.adventnet.simulator.snmp.datahandling;

/**
 * Where the behaviour and timer scripts of an agent are kept.
 */
public interface ScriptDataHandler
{
}
