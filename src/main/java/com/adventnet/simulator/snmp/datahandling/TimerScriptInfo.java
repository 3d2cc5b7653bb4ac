/*
 * Holds one timer script's settings; only the condition-and-action text and the agent id can
 * change after construction. The start time, interval and count stay as text and are parsed only
 * when the script is scheduled.
 */
package com.adventnet.simulator.snmp.datahandling;

/**
 * A script run at a time rather than on a request: at agent start (condition 1), on a timer (2)
 * or at agent stop (3).
 */
public class TimerScriptInfo
{
	private String scriptFileName = null;
	/**
	 * The only constructor always overwrites this default.
	 */
	private int condition = 2;
	private String startTime = null;
	private String interval = null;
	/**
	 * Text of a decimal count; the scheduler trims and parses it, and turns 0 into -1 for endless
	 * repeats.
	 */
	private String noOfTimes = null;
	private String condAndAction = null;
	private int agentId = 0;

	public TimerScriptInfo(String scriptFileName, int condition, String startTime, String interval, String noOfTimes)
	{
		this.scriptFileName = scriptFileName;
		this.condition = condition;
		this.startTime = startTime;
		this.interval = interval;
		this.noOfTimes = noOfTimes;
	}

	public String getScriptFileName()
	{
		return scriptFileName;
	}

	public int getCondition()
	{
		return condition;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public String getInterval()
	{
		return interval;
	}

	public String getNoOfTimes()
	{
		return noOfTimes;
	}

	public String getCondAndAction()
	{
		return condAndAction;
	}

	public void setCondAndAction(String condAndAction)
	{
		this.condAndAction = condAndAction;
	}

	public int getAgentId()
	{
		return agentId;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}
}
