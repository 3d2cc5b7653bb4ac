/* Stand-in for the maker's SNMP API exception com.adventnet.snmp.snmp2.SnmpException. */
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception
{
	public SnmpException()
	{
		super();
	}

	public SnmpException(String message)
	{
		super(message);
	}
}
