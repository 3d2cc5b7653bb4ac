package com.adventnet.simulator.commonutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads back the dates the simulator stores as text, which are Date.toString() forms such as
 * "Thu Dec 17 05:13:03 UTC 2026".
 */
public class DateUtils
{
	/**
	 * The date in text whose fields are split by separator (a blank for the Date.toString()
	 * form). Returns null when the text is not such a date.
	 */
	public static Date getDate(String text, String separator)
	{
		if(text == null)
		{
			return null;
		}
		String value = text.trim();
		if(separator != null && !separator.equals(" ") && separator.length() > 0)
		{
			value = value.replace(separator, " ");
		}
		String[] patterns = {"EEE MMM dd HH:mm:ss zzz yyyy", "EEE MMM dd HH:mm:ss yyyy"};//No I18N
		for(int i = 0; i < patterns.length; i++)
		{
			try
			{
				SimpleDateFormat format = new SimpleDateFormat(patterns[i], Locale.US);
				format.setLenient(false);
				return format.parse(value);
			}
			catch(Exception e)
			{
			}
		}
		return null;
	}

	/** The start date of a timer given as Date.toString() text. */
	public static Date findStartTime(String time)
	{
		return getDate(time, " ");
	}
}
