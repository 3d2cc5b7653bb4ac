/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpCounter64: a Counter64, over SNMP4J Counter64. */
package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

import org.snmp4j.smi.Counter64;

public class SnmpCounter64 extends SnmpVar
{
	public SnmpCounter64(BigInteger value)
	{
		super(new Counter64(value.longValue()));
	}

	public Object getVarObject()
	{
		return new BigInteger(Long.toUnsignedString(((Counter64)var).getValue()));
	}

	public String toString()
	{
		return getVarObject().toString();
	}
}
