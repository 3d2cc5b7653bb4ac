/*
 * One shared instance is created on the first getCopyConf call, under the class lock. Both lists
 * start empty and the setters replace them, so whatever one caller stores is what every later
 * caller reads.
 */
package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;

/**
 * The registered command and autonomous codes carried from a loaded configuration to its copy.
 */
public class CopyConfObj
{
	/**
	 * Stays null until the first getCopyConf call.
	 */
	private static CopyConfObj copyConf = null;
	private ArrayList commandCodes = new ArrayList();
	private ArrayList autoCodes = new ArrayList();

	public static synchronized CopyConfObj getCopyConf()
	{
		if(copyConf == null)
		{
			copyConf = new CopyConfObj();
		}
		return copyConf;
	}

	public ArrayList getCommandCodes()
	{
		return commandCodes;
	}

	public void setCommandCodes(ArrayList commandCodes)
	{
		this.commandCodes = commandCodes;
	}

	public ArrayList getAutoCodes()
	{
		return autoCodes;
	}

	public void setAutoCodes(ArrayList autoCodes)
	{
		this.autoCodes = autoCodes;
	}
}
