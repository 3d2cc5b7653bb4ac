package com.adventnet.simulator.commonutils.utils;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.logging.LogMgr;

/**
 * Command-line reporter: messages go to the log file and errors to the error file, through LogMgr,
 * which also shows them on the console from the command line.
 */
public class CmdErrorImpl implements SimulatorErrorInterface
{
	public void logMessage(String message, String details, String module)
	{
		LogMgr.getInstance().logInfoOut(join(null, message, details), module);
	}

	public void errorOccured(String message, String details, String module)
	{
		LogMgr.getInstance().logSevereErr(join(null, message, details), module);
	}

	public void errorOccured(String title, String message, String details, String module)
	{
		LogMgr.getInstance().logSevereErr(join(title, message, details), module);
	}

	static String join(String title, String message, String details)
	{
		StringBuffer buf = new StringBuffer();
		if(title != null)
		{
			buf.append(title).append(": ");//No I18N
		}
		buf.append(message);
		if(details != null)
		{
			buf.append(" : ").append(details);//No I18N
		}
		return buf.toString();
	}
}
