/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpGauge: a Gauge32, over SNMP4J Gauge32. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Gauge32;

public class SnmpGauge extends SnmpVar
{
	public SnmpGauge(long value)
	{
		super(new Gauge32(value));
	}

	public Object getVarObject()
	{
		return Long.valueOf(((Gauge32)var).getValue());
	}
}
