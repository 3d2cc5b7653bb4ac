package com.adventnet.simulator.commonutils.utils;

/**
 * Folders and files the tools share, relative to the working directory (the simulator's home):
 * saved SNMP agent configurations go to SNMP_AGENTS_DIR/<name>/<name>_main.xml, logs to LOGS_DIR.
 * ERROR_FILE and LOG_FILE are set by a tool once its log manager is made.
 */
public class MacroConf
{
	public static String SNMP_AGENTS_DIR = "snmpagents";//No I18N

	public static String LOGS_DIR = "logs";//No I18N

	public static String ERROR_FILE = null;

	public static String LOG_FILE = null;
}
