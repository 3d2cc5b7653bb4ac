package com.adventnet.simulator.commonutils.utils;

/**
 * Checks on values typed by the user.
 */
public class Validate
{
	/**
	 * True for a numbered object identifier of at least two sub-identifiers, with or without a
	 * leading dot, such as ".1.3.6.1" or "0.0".
	 */
	public static boolean isValidObjId(String oid)
	{
		return oid != null && oid.trim().matches("\\.?\\d+(\\.\\d+)+");
	}

	/**
	 * True for an instance: "0" or a dotted list of numbers, with or without a leading dot.
	 */
	public static boolean validateInstance(String instance)
	{
		return instance != null && instance.trim().matches("\\.?\\d+(\\.\\d+)*");
	}

	/**
	 * "noError" for a port from 1 to 65535, else the reason.
	 */
	public static String validatePortNumber(String port)
	{
		try
		{
			return validatePortNumber(Integer.parseInt(port.trim()));
		}
		catch(RuntimeException e)
		{
			return "The port number should be a number from 1 to 65535";//No I18N
		}
	}

	public static String validatePortNumber(int port)
	{
		if(port < 1 || port > 65535)
		{
			return "The port number should be a number from 1 to 65535";//No I18N
		}
		return "noError";//No I18N
	}

	/**
	 * "noError" for a sysUpTime of 0 to 4294967295 hundredths of a second, else the reason.
	 */
	public static String validateSystemUpTime(String upTime)
	{
		try
		{
			long value = Long.parseLong(upTime.trim());
			if(value >= 0 && value <= 4294967295L)
			{
				return "noError";//No I18N
			}
		}
		catch(RuntimeException e)
		{
		}
		return "The sysUpTime should be a number from 0 to 4294967295";//No I18N
	}

	/**
	 * "noError" for a generic trap type of 0 to 6, else the reason.
	 */
	public static String validateGenericTrap(int genericType)
	{
		if(genericType < 0 || genericType > 6)
		{
			return "The generic trap type should be a number from 0 to 6";//No I18N
		}
		return "noError";//No I18N
	}

	/**
	 * "noError" for a specific trap type that is not negative, else the reason.
	 */
	public static String validateSpecificTrap(int specificType)
	{
		if(specificType < 0)
		{
			return "The specific trap type should not be negative";//No I18N
		}
		return "noError";//No I18N
	}
}
