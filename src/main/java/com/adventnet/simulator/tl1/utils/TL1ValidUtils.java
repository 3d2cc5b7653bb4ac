package com.adventnet.simulator.tl1.utils;

/**
 * Checks a parameter value against the enumeration or range the TCS file gives it.
 */
public class TL1ValidUtils
{
	/** True when the value is one of the comma-separated values, for example "MJ" in "CR,MJ,MN". */
	public static boolean validateEnum(String value, String enumValues)
	{
		String[] values = enumValues.split(",");
		for(int i = 0; i < values.length; i++)
		{
			if(values[i].trim().equalsIgnoreCase(value))
			{
				return true;
			}
		}
		return false;
	}

	/** True when the value is a number within the range, for example "5" in "1-10". */
	public static boolean validateRange(String value, String range)
	{
		int dash = range.indexOf('-', 1);
		try
		{
			double number = Double.parseDouble(value.trim());
			double low = Double.parseDouble((dash > 0 ? range.substring(0, dash) : range).trim());
			double high = dash > 0 ? Double.parseDouble(range.substring(dash + 1).trim()) : low;
			return number >= low && number <= high;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}
}
