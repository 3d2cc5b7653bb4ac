/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpOpaque: an Opaque, over SNMP4J Opaque. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Opaque;

public class SnmpOpaque extends SnmpVar
{
	public SnmpOpaque(byte[] value)
	{
		super(new Opaque(value));
	}

	/**
	 * The raw octets.
	 */
	public Object getVarObject()
	{
		return ((Opaque)var).getValue();
	}
}
