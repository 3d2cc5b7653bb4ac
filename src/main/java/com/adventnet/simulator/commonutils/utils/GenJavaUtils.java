package com.adventnet.simulator.commonutils.utils;

import java.util.Vector;

/**
 * Conversions between the collection forms callers pass.
 */
public class GenJavaUtils
{
	/** The Vector's elements as Strings, in order. */
	public static String[] getStringArrayFromVector(Vector vec)
	{
		String[] arr = new String[vec.size()];
		for(int i = 0; i < arr.length; i++)
		{
			arr[i] = (String)vec.elementAt(i);
		}
		return arr;
	}
}
