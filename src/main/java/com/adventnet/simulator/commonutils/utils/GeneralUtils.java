package com.adventnet.simulator.commonutils.utils;

import com.adventnet.snmp.mibs.LeafSyntax;

/**
 * Helpers shared by the simulator's parts.
 */
public class GeneralUtils
{
	/**
	 * The number of lines or queries handled in one batch, for example the lines of a walk file
	 * read in one pass.
	 */
	public static int MAX_VECTOR_SIZE = 5000;

	/**
	 * Turns an IpAddress written as hex octets, "'C0A80001'h", into "192.168.0.1". Any other text
	 * is returned unchanged.
	 */
	public static String getIpAddressValueInDottedFormat(String value)
	{
		String hex = value.trim();
		if(hex.startsWith("'") && (hex.endsWith("'h") || hex.endsWith("'H")))
		{
			hex = hex.substring(1, hex.length() - 2);
		}
		if(!hex.matches("[0-9a-fA-F]{8}"))
		{
			return value;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < 8; i += 2)
		{
			buf.append(i == 0 ? "" : ".").append(Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return buf.toString();
	}

	/**
	 * The name of the syntax the value format follows: "BITS" for an OCTET STRING with named bits,
	 * else the syntax name ("DisplayString", "DateAndTime", "MacAddress", ...).
	 */
	public static String getBaseString(LeafSyntax syntax)
	{
		if(syntax.getType() == 4 && syntax.getEnumlabels() != null)
		{
			return "BITS";//No I18N
		}
		return syntax.toString();
	}
}
