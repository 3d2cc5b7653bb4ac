package com.adventnet.simulator.instru.snmp.datahandling;

/**
 * The CLI side of a device, handed to the script interface with the device's other handlers.
 */
public interface CLIScriptIntf
{
}
