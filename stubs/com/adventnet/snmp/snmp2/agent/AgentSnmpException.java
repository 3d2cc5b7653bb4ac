/* Stand-in for the maker's SNMP agent error com.adventnet.snmp.snmp2.agent.AgentSnmpException: a failed varbind, with its SNMP error status and v2 exception value. */
package com.adventnet.snmp.snmp2.agent;

public class AgentSnmpException extends Exception
{
	private int errorStatus;
	private byte exceptionType;

	/**
	 * errorStatus: the PDU error status (2 noSuchName, 4 readOnly, 6 noAccess, 17 notWritable...).
	 */
	public AgentSnmpException(String message, int errorStatus)
	{
		this(message, errorStatus, (byte)0);
	}

	/**
	 * exceptionType: for v2c/v3, the value the varbind gets instead of an error status (0x80
	 * noSuchObject, 0x81 noSuchInstance, 0x82 endOfMibView); 0 when the error status stands.
	 */
	public AgentSnmpException(String message, int errorStatus, byte exceptionType)
	{
		super(message);
		this.errorStatus = errorStatus;
		this.exceptionType = exceptionType;
	}

	public int getErrorStatus()
	{
		return errorStatus;
	}

	public byte getExceptionType()
	{
		return exceptionType;
	}
}
