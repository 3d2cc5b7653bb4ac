package com.adventnet.simulator.commonutils.interfaces;

/**
 * Where the simulator's operations report errors and log messages: the console on the command line.
 * The last argument of the longer forms is the module the message comes from.
 */
public interface SimulatorErrorInterface
{
	public void errorOccured(String message);

	public void errorOccured(String message, String details);

	public void errorOccured(String message, String details, String module);

	public void errorOccured(String title, String message, String details, String module);

	/** The message is a pattern whose {0}, {1}... are filled from args. */
	public void errorOccured(String title, String message, String[] args, Object source, Object details, String module);

	public void logMessage(String message, String details);

	public void logMessage(String message, String details, String module);
}
