/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpString: an OCTET STRING, over SNMP4J OctetString. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OctetString;

public class SnmpString extends SnmpVar
{
	public SnmpString(byte[] value)
	{
		super(new OctetString(value));
	}

	public SnmpString(String value)
	{
		this(value.getBytes());
	}

	/**
	 * The octets as text, one char per octet, so that no octet is lost.
	 */
	public Object getVarObject()
	{
		return new String(((OctetString)var).getValue(), java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
