/*
 * Sends the simulator's errors to LogMgr's severe error log and its messages to the information
 * log. The shorter overloads pass null details or module to the three-argument forms, and the
 * pattern form formats its text and calls the four-argument form, so a subclass that overrides
 * those two sees every call.
 */
package com.adventnet.simulator.commonutils.utils;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.logging.LogMgr;

import java.text.MessageFormat;

/**
 * The command line's error sink: errors go to the error log, messages to the information log,
 * and both to the console through LogMgr.
 */
public class CmdErrorImpl implements SimulatorErrorInterface
{
	public void errorOccured(String message)
	{
		errorOccured(message, null, null);
	}

	public void errorOccured(String message, String details)
	{
		errorOccured(message, details, null);
	}

	public void errorOccured(String message, String details, String module)
	{
		LogMgr.getInstance().logSevereErr(join(message, details), module);
	}

	public void errorOccured(String title, String message, String details, String module)
	{
		LogMgr.getInstance().logSevereErr(join(title + " " + message, details), module);//No I18N
	}

	public void errorOccured(String title, String message, String[] args, Object source, Object details, String module)
	{
		// Null args leave the message as it is; otherwise MessageFormat fills it: "Port {0} busy"
		// with {"161"} gives "Port 161 busy".
		String text = args == null ? message : MessageFormat.format(message, (Object[])args);
		errorOccured(title, text, details == null ? null : details.toString(), module);
	}

	public void logMessage(String message, String details)
	{
		logMessage(message, details, null);
	}

	public void logMessage(String message, String details, String module)
	{
		LogMgr.getInstance().logInfoOut(join(message, details), module);
	}

	private String join(String message, String details)
	{
		// With null details the text is just the message, so join("x", null) gives "x" rather than
		// "x null".
		return details == null ? message : message + " " + details;//No I18N
	}
}
