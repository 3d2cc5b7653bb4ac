package com.adventnet.simulator.commonutils.utils;

import java.util.Hashtable;

/**
 * State shared by the parts of a simulated network: the MIBs of each device, and the start time
 * of each agent for the sysUpTime macro.
 */
public class NetSimCommonUtils
{
	/** A stored value equal to this text (any case) answers the agent's sysUpTime. */
	public static final String SysUpTimeMacro = "$SYSUPTIME";//No I18N

	/** Device name to the Vector of its MIB files. */
	public static Hashtable devMibHash = null;

	/** The device whose configuration is being written. */
	public static String devNameForConfig = null;

	private static Hashtable startTimes = new Hashtable();

	/** When the agent started, in milliseconds: the time it first asked. */
	public static synchronized long getSysUpTimeValue(int agentId)
	{
		Long start = (Long)startTimes.get(Integer.valueOf(agentId));
		if(start == null)
		{
			start = Long.valueOf(System.currentTimeMillis());
			startTimes.put(Integer.valueOf(agentId), start);
		}
		return start.longValue();
	}

	/** The value, or for the sysUpTime macro the agent's up time in hundredths of a second. */
	public static String checkForMacro(String value, int agentId)
	{
		if(value != null && value.equalsIgnoreCase(SysUpTimeMacro))
		{
			return String.valueOf((System.currentTimeMillis() - getSysUpTimeValue(agentId)) / 10);
		}
		return value;
	}

	public void addSysUpTimeMacro(int agentId, long startTime)
	{
		startTimes.put(Integer.valueOf(agentId), Long.valueOf(startTime));
	}

	public void removeSysUpTimeMacro(int agentId)
	{
		startTimes.remove(Integer.valueOf(agentId));
	}
}
