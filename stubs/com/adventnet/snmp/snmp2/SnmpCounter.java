/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpCounter: a Counter32, over SNMP4J Counter32. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Counter32;

public class SnmpCounter extends SnmpVar
{
	public SnmpCounter(long value)
	{
		super(new Counter32(value));
	}

	public Object getVarObject()
	{
		return Long.valueOf(((Counter32)var).getValue());
	}
}
