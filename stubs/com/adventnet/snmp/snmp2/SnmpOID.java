/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpOID: an OBJECT IDENTIFIER, over SNMP4J OID. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID extends SnmpVar
{
	/**
	 * Takes dotted numbers, with or without the leading dot. Other text makes an invalid OID, whose
	 * toString() is null.
	 */
	public SnmpOID(String dotted)
	{
		super(parse(dotted));
	}

	public SnmpOID(int[] arcs)
	{
		super(new OID(arcs));
	}

	SnmpOID(OID value)
	{
		super(value);
	}

	private static OID parse(String dotted)
	{
		if(dotted == null)
		{
			return null;
		}
		String text = dotted.trim();
		if(text.startsWith("."))
		{
			text = text.substring(1);
		}
		String[] parts = text.split("\\.", -1);
		int[] arcs = new int[parts.length];
		try
		{
			for(int i = 0; i < parts.length; i++)
			{
				if(parts[i].length() == 0 || !Character.isDigit(parts[i].charAt(0)))
				{
					return null;
				}
				arcs[i] = (int)SnmpVar.unsigned32(parts[i]);
			}
		}
		catch(NumberFormatException e)
		{
			return null;
		}
		return new OID(arcs);
	}

	/**
	 * The OID in dotted form with a leading dot.
	 */
	public Object getVarObject()
	{
		return toString();
	}

	public String toString()
	{
		if(var == null)
		{
			return null;
		}
		return "." + ((OID)var).toDottedString();
	}

	public byte getType()
	{
		return 6;
	}

	OID toOID()
	{
		return (OID)var;
	}

	public boolean equals(Object o)
	{
		return (o instanceof SnmpOID) && String.valueOf(toString()).equals(String.valueOf(o.toString()));
	}

	public int hashCode()
	{
		return String.valueOf(toString()).hashCode();
	}
}
