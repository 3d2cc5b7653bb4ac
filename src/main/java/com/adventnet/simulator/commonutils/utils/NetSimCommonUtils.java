package com.adventnet.simulator.commonutils.utils;

import java.util.Hashtable;

/**
 * The sysUpTime macro: a stored value equal to SysUpTimeMacro (any case) is answered with the
 * time since its agent started, in hundredths of a second.
 */
public class NetSimCommonUtils
{
	public static final String SysUpTimeMacro = "$SYSUPTIME";//No I18N

	/** Device name to the Vector of its MIB files. */
	public static Hashtable devMibHash = null;

	/** The device whose configuration is being written. */
	public static String devNameForConfig = null;

	/** Agent id to its start time in milliseconds. */
	private static Hashtable startTimes = new Hashtable();

	public NetSimCommonUtils()
	{
	}

	public void addSysUpTimeMacro(int agentId, long startTime)
	{
		startTimes.put(new Integer(agentId), new Long(startTime));
	}

	public void removeSysUpTimeMacro(int agentId)
	{
		startTimes.remove(new Integer(agentId));
	}

	/**
	 * @return the agent's start time in milliseconds, or the current time when the agent has not
	 *         recorded one (so its sysUpTime reads 0)
	 */
	public static long getSysUpTimeValue(int agentId)
	{
		Long start = (Long)startTimes.get(new Integer(agentId));
		return start == null ? System.currentTimeMillis() : start.longValue();
	}

	/**
	 * The macro's value for the agent, or value itself when it is not the macro.
	 */
	public static String checkForMacro(String value, int agentId)
	{
		if(value == null || !value.equalsIgnoreCase(SysUpTimeMacro))
		{
			return value;
		}
		return String.valueOf((System.currentTimeMillis() - getSysUpTimeValue(agentId)) / 10);
	}
}
