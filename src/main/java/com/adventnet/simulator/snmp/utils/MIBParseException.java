package com.adventnet.simulator.snmp.utils;

/**
 * A loaded MIB could not be turned into simulated data.
 */
public class MIBParseException extends Exception
{
	public MIBParseException(String message)
	{
		super(message);
	}
}
