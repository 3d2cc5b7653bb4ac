// Stand-in for the SNMP API's SnmpOID: an object identifier, over SNMP4J's OID.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID
{
	private OID oid = null;

	/** Takes ".1.3.6.1" or "1.3.6.1"; text that is not a dotted number leaves the OID unset. */
	public SnmpOID(String dotted)
	{
		String s = dotted == null ? "" : dotted.trim();
		if(s.startsWith("."))
		{
			s = s.substring(1);
		}
		if(s.matches("\\d+(\\.\\d+)*"))
		{
			oid = new OID(s);
		}
	}

	/** The ".1.3.6.1" form, or null when the text given was not an OID. */
	public String toString()
	{
		return oid == null ? null : "." + oid.toDottedString();//No I18N
	}
}
