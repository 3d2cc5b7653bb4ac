package com.adventnet.simulator.commonutils.utils;

/**
 * What a program does when the JVM exits.
 */
public interface ShutdownHookIntf
{
	public void doProperShutdown();
}
