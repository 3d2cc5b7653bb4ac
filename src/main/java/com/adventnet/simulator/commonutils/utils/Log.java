package com.adventnet.simulator.commonutils.utils;

import com.adventnet.simulator.logging.LogMgr;

/**
 * Trace messages, written to the log manager's output log.
 */
public class Log
{
	public static void trace(String msg)
	{
		LogMgr.getInstance().logInfoOut(msg, "MISC");//No I18N
	}
}
