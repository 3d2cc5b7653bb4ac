package com.adventnet.simulator.commonutils.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * IPv4 address checks. The message of the last failed check is kept for getErrorMsg.
 */
public class IPAddressUtils
{
	private static String errorMsg = null;

	/**
	 * True for four dot-separated decimal numbers from 0 to 255, such as "192.168.0.1".
	 */
	public static boolean isIPValid(String value)
	{
		String[] parts = value.trim().split("\\.", -1);
		if(parts.length != 4)
		{
			errorMsg = "The IP address should have four numbers separated by dots, for example 192.168.0.1";
			return false;
		}
		for(int i = 0; i < 4; i++)
		{
			if(!parts[i].matches("\\d{1,3}") || Integer.parseInt(parts[i]) > 255)
			{
				errorMsg = "Each number of the IP address should be between 0 and 255, for example 192.168.0.1";
				return false;
			}
		}
		return true;
	}

	public static String getErrorMsg()
	{
		return errorMsg;
	}

	/**
	 * The IPv4 addresses in numeric order ("9.0.0.1" before "10.0.0.1"); text that is not an
	 * address goes first, in its order.
	 */
	public Vector sortIpAddress(Vector addresses)
	{
		Vector sorted = new Vector(addresses);
		Collections.sort(sorted, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return Long.compare(toNumber((String)a), toNumber((String)b));
			}
		});
		return sorted;
	}

	private static long toNumber(String address)
	{
		if(address == null || !isIPValid(address))
		{
			return -1;
		}
		long value = 0;
		String[] parts = address.trim().split("\\.");
		for(int i = 0; i < 4; i++)
		{
			value = value * 256 + Integer.parseInt(parts[i]);
		}
		return value;
	}
}
