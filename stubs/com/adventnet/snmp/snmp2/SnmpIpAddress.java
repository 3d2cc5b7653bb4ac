/* Stand-in for the maker's SNMP API value com.adventnet.snmp.snmp2.SnmpIpAddress: an IpAddress, over SNMP4J IpAddress. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.IpAddress;

public class SnmpIpAddress extends SnmpVar
{
	/**
	 * Takes the dotted form only; no name is looked up.
	 */
	public SnmpIpAddress(String dotted)
	{
		super(parse(dotted));
	}

	SnmpIpAddress(IpAddress value)
	{
		super(value);
	}

	private static IpAddress parse(String dotted)
	{
		String[] parts = dotted.split("\\.", -1);
		if(parts.length != 4)
		{
			throw new NumberFormatException(dotted);
		}
		byte[] b = new byte[4];
		for(int i = 0; i < 4; i++)
		{
			int n = Integer.parseInt(parts[i]);
			if(n < 0 || n > 255)
			{
				throw new NumberFormatException(dotted);
			}
			b[i] = (byte)n;
		}
		return new IpAddress(b);
	}

	/**
	 * The address in dotted form.
	 */
	public Object getVarObject()
	{
		return var.toString();
	}
}
