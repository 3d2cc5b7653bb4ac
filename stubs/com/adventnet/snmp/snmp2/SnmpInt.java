/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpInt: an INTEGER, over SNMP4J Integer32. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Integer32;

public class SnmpInt extends SnmpVar
{
	public SnmpInt(int value)
	{
		super(new Integer32(value));
	}

	public Object getVarObject()
	{
		return Integer.valueOf(((Integer32)var).getValue());
	}
}
