package com.adventnet.simulator.tl1.object;

/**
 * An autonomous message sent on a timer: the autonomous code and alarm description, the start
 * time (ms after the agent starts when it is an agent start-up message, else a date in ms since
 * 1970), the number of sends and the interval between them (ms).
 */
public class TimerAutoConfObject
{
	private String autoCode = null;
	private String alarmDescr = null;
	private long startTime = 0;
	private boolean agentStartUp = true;
	private long numberOfTimes = 1;
	private long interval = 0;
	private int agentId = 0;

	public String getAutoCode()
	{
		return autoCode;
	}

	public void setAutoCode(String autoCode)
	{
		this.autoCode = autoCode;
	}

	public String getAlarmDescr()
	{
		return alarmDescr;
	}

	public void setAlarmDescr(String alarmDescr)
	{
		this.alarmDescr = alarmDescr;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public boolean isAgentStartUp()
	{
		return agentStartUp;
	}

	public void setAgentStartUp(boolean agentStartUp)
	{
		this.agentStartUp = agentStartUp;
	}

	public long getNumberOfTimes()
	{
		return numberOfTimes;
	}

	public void setNumberOfTimes(long numberOfTimes)
	{
		this.numberOfTimes = numberOfTimes;
	}

	public long getInterval()
	{
		return interval;
	}

	public void setInterval(long interval)
	{
		this.interval = interval;
	}

	public int getAgentId()
	{
		return agentId;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}

	public String toString()
	{
		return autoCode + ":" + alarmDescr + ":" + startTime + ":" + agentStartUp + ":" + numberOfTimes + ":" + interval;
	}
}
