package com.adventnet.simulator.commonutils.utils;

/**
 * Made with the program to shut down: registers a JVM shutdown hook that calls its
 * doProperShutdown when the JVM exits.
 */
public class ShutdownHook extends Thread
{
	ShutdownHookIntf intf = null;

	public ShutdownHook(ShutdownHookIntf intf)
	{
		this.intf = intf;
		Runtime.getRuntime().addShutdownHook(this);
	}

	public void run()
	{
		intf.doProperShutdown();
	}
}
