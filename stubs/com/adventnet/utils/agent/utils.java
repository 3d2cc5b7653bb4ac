/* Stand-in for the maker's agent helper com.adventnet.utils.agent.utils: OID arrays and debug printing. */
package com.adventnet.utils.agent;

public class utils
{
	private static int debugLevel = 0;

	public static void setDebugLevel(int level)
	{
		debugLevel = level;
	}

	/**
	 * Prints the message to System.err when a debug level is set.
	 */
	public static void debugPrintLow(String msg)
	{
		if(debugLevel > 0)
		{
			System.err.println(msg);
		}
	}

	/**
	 * Lexicographic OID order of the arcs (unsigned): negative, 0 or positive.
	 */
	public static int compareTo(int[] a, int[] b)
	{
		int n = Math.min(a.length, b.length);
		for(int i = 0; i < n; i++)
		{
			if(a[i] != b[i])
			{
				return Integer.compareUnsigned(a[i], b[i]);
			}
		}
		return a.length - b.length;
	}

	/**
	 * ".1.3.6" or "1.3.6" to its arcs; null when the text is not dotted numbers.
	 */
	public static int[] stringToIntArray(String oid)
	{
		if(oid == null)
		{
			return null;
		}
		String text = oid.trim();
		if(text.startsWith("."))
		{
			text = text.substring(1);
		}
		String[] parts = text.split("\\.", -1);
		int[] arcs = new int[parts.length];
		try
		{
			for(int i = 0; i < parts.length; i++)
			{
				arcs[i] = (int)Long.parseLong(parts[i]);
			}
		}
		catch(NumberFormatException e)
		{
			return null;
		}
		return arcs;
	}

	/**
	 * The arcs in dotted form with a leading dot, as ".1.3.6".
	 */
	public static String intArrayToString(int[] arcs)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < arcs.length; i++)
		{
			sb.append('.').append(Integer.toUnsignedString(arcs[i]));
		}
		return sb.toString();
	}
}
