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
}
