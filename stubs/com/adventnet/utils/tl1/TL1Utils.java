/* Stand-in for the maker's TL1 utility type com.adventnet.utils.tl1.TL1Utils: day counts as seconds. */
package com.adventnet.utils.tl1;

public class TL1Utils
{
	/** The number of seconds in the given number of days. */
	public static long getTotalSeconds(int days)
	{
		return days * 24L * 60L * 60L;
	}
}
