package com.adventnet.simulator.tl1.utils;

/**
 * The target of a configuration copy or save-as: its database, table set and main file, and the
 * directories of the configuration it was copied from.
 */
public class ConfigUtils
{
	public static String DB_NAME = null;
	public static String TB_NAME = null;
	public static String CONF_FILE = null;
	public static String PREV_BACKUP_DIR = null;
	public static String PREV_CONF_DIR = null;
	public static boolean IS_LOAD_BACKUP_NEEDED = false;
	public static boolean IS_UNLOAD_BACKUP_NEEDED = false;
}
