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

	public Object getVarObject()
	{
		return null;
	}
}
