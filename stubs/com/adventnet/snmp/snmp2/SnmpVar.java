/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpVar: one SMI value, held as an SNMP4J Variable. */
package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public abstract class SnmpVar
{
	Variable var;

	SnmpVar(Variable var)
	{
		this.var = var;
	}

	/**
	 * The BER tag of the value: 2 INTEGER, 4 OCTET STRING, 5 NULL, 6 OID, 64 IpAddress, 65 Counter32,
	 * 66 Gauge32, 67 TimeTicks, 68 Opaque, 70 Counter64 (0x80-0x82 for the v2 exceptions).
	 */
	public byte getType()
	{
		return (byte)var.getSyntax();
	}

	/**
	 * The value as a Java object; null for NULL and the v2 exceptions.
	 */
	public abstract Object getVarObject();

	public String getTypeString()
	{
		return var.getSyntaxString();
	}

	public String toTagString()
	{
		return getTypeString() + ": " + toString();
	}

	public String toString()
	{
		return var.toString();
	}

	Variable toVariable()
	{
		return var;
	}

	/**
	 * Makes a value of the given BER type from its text. Throws with "Invalid format" when a number,
	 * address or length is wrong, and "Invalid OID format" when an OID is not dotted numbers.
	 */
	public static SnmpVar createVariable(String value, byte type) throws SnmpException
	{
		if(value == null)
		{
			throw new SnmpException("Invalid format: null value");//No I18N
		}
		String text = value.trim();
		try
		{
			switch(type)
			{
			case 2:
				return new SnmpInt(Integer.parseInt(text));
			case 4:
				return new SnmpString(value);
			case 5:
				return new SnmpNull();
			case 6:
				SnmpOID oid = new SnmpOID(text);
				if(oid.toString() == null)
				{
					throw new SnmpException("Invalid OID format: " + value);//No I18N
				}
				return oid;
			case 64:
				return new SnmpIpAddress(text);
			case 65:
				return new SnmpCounter(unsigned32(text));
			case 66:
				return new SnmpGauge(unsigned32(text));
			case 67:
				return new SnmpTimeticks(unsigned32(text));
			case 68:
				return new SnmpOpaque(value.getBytes());
			case 70:
				BigInteger big = new BigInteger(text);
				if(big.signum() < 0 || big.bitLength() > 64)
				{
					throw new NumberFormatException(text);
				}
				return new SnmpCounter64(big);
			default:
				throw new SnmpException("Unknown type " + type);//No I18N
			}
		}
		catch(NumberFormatException e)
		{
			throw new SnmpException("Invalid format for type " + type + ": " + value);//No I18N
		}
	}

	static long unsigned32(String text)
	{
		long l = Long.parseLong(text);
		if(l < 0 || l > 0xFFFFFFFFL)
		{
			throw new NumberFormatException(text);
		}
		return l;
	}

	/**
	 * Wraps a value decoded by SNMP4J.
	 */
	static SnmpVar fromVariable(Variable v)
	{
		if(v instanceof Integer32)
		{
			return new SnmpInt(((Integer32)v).getValue());
		}
		if(v instanceof Opaque)
		{
			return new SnmpOpaque(((Opaque)v).getValue());
		}
		if(v instanceof IpAddress)
		{
			return new SnmpIpAddress((IpAddress)v);
		}
		if(v instanceof OctetString)
		{
			return new SnmpString(((OctetString)v).getValue());
		}
		if(v instanceof OID)
		{
			return new SnmpOID((OID)v);
		}
		if(v instanceof Counter32)
		{
			return new SnmpCounter(((Counter32)v).getValue());
		}
		if(v instanceof TimeTicks)
		{
			return new SnmpTimeticks(((TimeTicks)v).getValue());
		}
		if(v instanceof Gauge32)
		{
			return new SnmpGauge(((Gauge32)v).getValue());
		}
		if(v instanceof Counter64)
		{
			return new SnmpCounter64(new BigInteger(Long.toUnsignedString(((Counter64)v).getValue())));
		}
		if(v instanceof Null)
		{
			return new SnmpNull((Null)v);
		}
		return new SnmpString(v.toString());
	}
}
