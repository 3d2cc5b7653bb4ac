package com.adventnet.simulator.snmp.utils;

/**
 * A progress bar shown while long operations (writing tables, recording) run.
 */
public interface PrgBarInterface
{
	public void setPrgBarValue(int value);

	public void setString(String text);
}
