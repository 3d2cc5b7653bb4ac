package com.adventnet.simulator.commonutils.utils;

/**
 * Folders of the simulator below its working directory.
 */
public class MacroConf
{
	/** Where the tools write their logs. */
	public static String LOGS_DIR = "logs";//No I18N
}
