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

	/** Set by -rmi: the agent binds its remote-control object when it is made. */
	public static boolean REGISTER_RMI_AT_STARTUP = false;

	/** Where that object was bound: registry host, port and name. */
	public static String RMI_HOST = null;
	public static String RMI_PORT = null;
	public static String OBJECT_NAME = null;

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
