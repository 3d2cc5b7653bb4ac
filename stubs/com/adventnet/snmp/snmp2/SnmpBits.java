// Stand-in for the SNMP API's SnmpBits: a BITS value read from binary or hex text, over SNMP4J's OctetString.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OctetString;

public class SnmpBits
{
	private OctetString value = null;

	/**
	 * Reads the digits in the radix (2: one bit each, 16: four bits each) from the first bit of
	 * the first octet on; the last octet is padded with zero bits.
	 */
	public SnmpBits(String text, int radix) throws NumberFormatException
	{
		int width = radix == 16 ? 4 : 1;
		if(radix != 2 && radix != 16)
		{
			throw new NumberFormatException("Unsupported radix " + radix);//No I18N
		}
		byte[] bytes = new byte[(text.length() * width + 7) / 8];
		for(int i = 0; i < text.length(); i++)
		{
			int digit = Character.digit(text.charAt(i), radix);
			if(digit < 0)
			{
				throw new NumberFormatException("Invalid BITS value " + text);//No I18N
			}
			for(int b = 0; b < width; b++)
			{
				if((digit & (1 << (width - 1 - b))) != 0)
				{
					int bit = i * width + b;
					bytes[bit / 8] |= (byte)(0x80 >> (bit % 8));
				}
			}
		}
		value = new OctetString(bytes);
	}
}
