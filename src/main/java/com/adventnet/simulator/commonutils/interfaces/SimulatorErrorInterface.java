package com.adventnet.simulator.commonutils.interfaces;

/**
 * Reports progress messages and errors of an operation to the user, on the command line or in
 * the user interface. module names the reporting part, for example "SNMP-WALKFILE".
 */
public interface SimulatorErrorInterface
{
	public void logMessage(String message, String details, String module);

	public void errorOccured(String message, String details, String module);

	public void errorOccured(String title, String message, String details, String module);
}
