package com.adventnet.simulator.snmp.utils;

/**
 * Settings of the SNMP simulator shared by its parts.
 */
public class SnmpSimulatorUtilities
{
	/** The configuration file version this build writes and accepts. */
	public static final String PRODUCT_VERSION = "2.0";//No I18N

	/** Whether behaviour scripts run in reverse order; kept in the main file as reverseScript. */
	public static boolean REV_SCR_ORDER = false;

	/** REV_SCR_ORDER as the text kept in the main file: "True" or "False". */
	public static String getStringReverse()
	{
		return REV_SCR_ORDER ? "True" : "False";//No I18N
	}

	/** Sets REV_SCR_ORDER from the main file's text; only "true" in any case turns it on. */
	public static void setStringReverse(String reverse)
	{
		REV_SCR_ORDER = reverse != null && reverse.trim().equalsIgnoreCase("True");//No I18N
	}
}
