/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpTimeticks: a TimeTicks, over SNMP4J TimeTicks. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.TimeTicks;

public class SnmpTimeticks extends SnmpVar
{
	public SnmpTimeticks(long value)
	{
		super(new TimeTicks(value));
	}

	public Object getVarObject()
	{
		return Long.valueOf(((TimeTicks)var).getValue());
	}
}
