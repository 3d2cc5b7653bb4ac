package com.adventnet.simulator.commonutils.utils;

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
}
