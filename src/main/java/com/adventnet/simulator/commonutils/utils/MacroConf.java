package com.adventnet.simulator.commonutils.utils;

/**
 * Folders of the simulator below its working directory. Saved SNMP agent configurations go to
 * SNMP_AGENTS_DIR/<name>/<name>_main.xml. ERROR_FILE and LOG_FILE are set by a tool once its log
 * manager is made.
 */
public class MacroConf
{
	/** Where the tools write their logs. */
	public static String LOGS_DIR = "logs";//No I18N

	public static String SNMP_AGENTS_DIR = "snmpagents";//No I18N

	public static String ERROR_FILE = null;

	public static String LOG_FILE = null;
}
