package com.adventnet.simulator.commonutils.utils;

/**
 * OID and instance helpers.
 */
public class SimulatorUtils
{
	/**
	 * Undoes the escaping done for the database: a backslash keeps the character after it, so
	 * "it\'s" becomes "it's" and "a\\b" becomes "a\b".
	 */
	public static String removeEscapeChars(String value)
	{
		if(value == null || value.indexOf('\\') < 0)
		{
			return value;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == '\\' && i + 1 < value.length())
			{
				c = value.charAt(++i);
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Binary search of an instance in instances sorted in OID order ("2" before "10", "1.2" before
	 * "1.2.1"). Returns its position, or -(insertion point + 1) when it is not there.
	 */
	public static int getInstanceIndex(String[] sorted, String instance)
	{
		int low = 0;
		int high = sorted.length - 1;
		while(low <= high)
		{
			int mid = (low + high) >>> 1;
			int cmp = compareOids(sorted[mid], instance);
			if(cmp < 0)
			{
				low = mid + 1;
			}
			else if(cmp > 0)
			{
				high = mid - 1;
			}
			else
			{
				return mid;
			}
		}
		return -(low + 1);
	}

	private static int compareOids(String a, String b)
	{
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for(int i = 0; i < x.length && i < y.length; i++)
		{
			int cmp;
			try
			{
				cmp = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
			}
			catch(NumberFormatException nfe)
			{
				cmp = x[i].compareTo(y[i]);
			}
			if(cmp != 0)
			{
				return cmp;
			}
		}
		return x.length - y.length;
	}
}
