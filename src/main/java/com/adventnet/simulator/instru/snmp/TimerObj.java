/*
 * Holds the schedule of one timer task: its start, period, interval, repeat count, database mode
 * and agent. Subclasses add what is scheduled. Every field stays null or 0 until its setter is
 * called.
 */
package com.adventnet.simulator.instru.snmp;

import java.util.Date;

/**
 * Schedule of one timer task (trap, inform or script): when it starts, how often it repeats and
 * for which agent.
 */
public class TimerObj
{
	private Date startDate = null;
	/**
	 * Period as text; it stays null when the task has no period.
	 */
	private String periodicalValue = null;
	private int interval = 0;
	private int noOfTimes = 0;
	/**
	 * Source of the database name and table prefix that the task is read from.
	 */
	private ModeInfoIntf modeInfoIntf = null;
	private int agentID = 0;

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public void setPeriodicalValue(String periodicalValue)
	{
		this.periodicalValue = periodicalValue;
	}

	public String getPeriodicalValue()
	{
		return periodicalValue;
	}

	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	public int getInterval()
	{
		return interval;
	}

	public void setNoOfTimes(int noOfTimes)
	{
		this.noOfTimes = noOfTimes;
	}

	public int getNoOfTimes()
	{
		return noOfTimes;
	}

	public void setModeInfoIntf(ModeInfoIntf modeInfoIntf)
	{
		this.modeInfoIntf = modeInfoIntf;
	}

	public ModeInfoIntf getModeInfoIntf()
	{
		return modeInfoIntf;
	}

	public void setAgentID(int agentID)
	{
		this.agentID = agentID;
	}

	public int getAgentID()
	{
		return agentID;
	}
}
