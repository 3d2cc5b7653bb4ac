/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpNull: NULL and the v2 exceptions, over SNMP4J Null. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Null;

public class SnmpNull extends SnmpVar
{
	public SnmpNull()
	{
		super(new Null());
	}

	SnmpNull(Null value)
	{
		super(value);
	}

	/**
	 * A v2 exception value: 0x80 noSuchObject, 0x81 noSuchInstance, 0x82 endOfMibView (NULL for
	 * any other type).
	 */
	public SnmpNull(byte exceptionType)
	{
		super(exceptionType == (byte)0x80 ? Null.noSuchObject : exceptionType == (byte)0x81 ? Null.noSuchInstance
			: exceptionType == (byte)0x82 ? Null.endOfMibView : new Null());
	}

	public Object getVarObject()
	{
		return null;
	}
}
