// Stand-in for the MIB API's MibException: a MIB file could not be read or parsed.
package com.adventnet.snmp.mibs;

public class MibException extends Exception
{
	public MibException(String message)
	{
		super(message);
	}
}
