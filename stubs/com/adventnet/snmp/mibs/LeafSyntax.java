// Stand-in for the MIB API's LeafSyntax: the syntax of a scalar or column, with its BER type byte, over a jsmiparser SmiType.
package com.adventnet.snmp.mibs;

import java.util.Iterator;
import java.util.List;

import org.jsmiparser.smi.SmiNamedNumber;
import org.jsmiparser.smi.SmiPrimitiveType;
import org.jsmiparser.smi.SmiType;

public class LeafSyntax
{
	private SmiType type = null;

	LeafSyntax(SmiType type)
	{
		this.type = type;
	}

	/**
	 * The BER tag: 2 INTEGER, 4 OCTET STRING (and BITS), 6 OBJECT IDENTIFIER, 64 IpAddress,
	 * 65 Counter32, 66 Gauge32 and Unsigned32, 67 TimeTicks, 68 Opaque, 70 Counter64.
	 */
	public byte getType()
	{
		SmiPrimitiveType p = type == null ? null : type.getPrimitiveType();
		if(p == SmiPrimitiveType.OCTET_STRING || p == SmiPrimitiveType.BITS)
		{
			return 4;
		}
		if(p == SmiPrimitiveType.OBJECT_IDENTIFIER)
		{
			return 6;
		}
		if(p == SmiPrimitiveType.IP_ADDRESS)
		{
			return 64;
		}
		if(p == SmiPrimitiveType.COUNTER_32)
		{
			return 65;
		}
		if(p == SmiPrimitiveType.GAUGE_32 || p == SmiPrimitiveType.UNSIGNED_32)
		{
			return 66;
		}
		if(p == SmiPrimitiveType.TIME_TICKS)
		{
			return 67;
		}
		if(p == SmiPrimitiveType.OPAQUE)
		{
			return 68;
		}
		return (byte)(p == SmiPrimitiveType.COUNTER_64 ? 70 : 2);
	}

	/** The name of the nearest named type: a textual convention, "Integer32", "BITS", "OCTET STRING"... */
	public String toString()
	{
		for(SmiType t = type; t != null; t = t.getBaseType())
		{
			if(t.getId() != null)
			{
				return t.getId();
			}
		}
		SmiPrimitiveType p = type == null ? null : type.getPrimitiveType();
		if(p == SmiPrimitiveType.ENUM || p == null)
		{
			return "INTEGER";//No I18N
		}
		return p == SmiPrimitiveType.OCTET_STRING ? "OCTET STRING" : p == SmiPrimitiveType.OBJECT_IDENTIFIER ? "OBJECT IDENTIFIER" : p.toString();//No I18N
	}

	public boolean isEnumerated()
	{
		return getNamedNumbers() != null;
	}

	/** The enumerated values (bit positions for BITS), or null. */
	public int[] getEnumint()
	{
		List list = getNamedNumbers();
		if(list == null)
		{
			return null;
		}
		int[] arr = new int[list.size()];
		for(int i = 0; i < arr.length; i++)
		{
			arr[i] = ((SmiNamedNumber)list.get(i)).getValue().intValue();
		}
		return arr;
	}

	public String[] getEnumlabels()
	{
		List list = getNamedNumbers();
		if(list == null)
		{
			return null;
		}
		String[] arr = new String[list.size()];
		for(int i = 0; i < arr.length; i++)
		{
			arr[i] = ((SmiNamedNumber)list.get(i)).getId();
		}
		return arr;
	}

	/** The value of an enumeration label, or -1. */
	public int getInt(String label)
	{
		List list = getNamedNumbers();
		for(Iterator it = list == null ? null : list.iterator(); it != null && it.hasNext();)
		{
			SmiNamedNumber n = (SmiNamedNumber)it.next();
			if(n.getId().equals(label))
			{
				return n.getValue().intValue();
			}
		}
		return -1;
	}

	private List getNamedNumbers()
	{
		for(SmiType t = type; t != null; t = t.getBaseType())
		{
			List list = t.getEnumValues() != null ? t.getEnumValues() : t.getBitFields();
			if(list != null && list.size() > 0)
			{
				return list;
			}
		}
		return null;
	}

	/**
	 * A value of this syntax from its text (an enumerated INTEGER also from its label).
	 */
	public com.adventnet.snmp.snmp2.SnmpVar createVariable(String value) throws com.adventnet.snmp.snmp2.SnmpException
	{
		if(getType() == 2 && isEnumerated() && value != null && !value.trim().matches("-?\\d+"))
		{
			return new com.adventnet.snmp.snmp2.SnmpInt(getInt(value.trim()));
		}
		return com.adventnet.snmp.snmp2.SnmpVar.createVariable(value, getType());
	}
}
