package com.adventnet.simulator.database.tl1;

import java.util.Date;

/**
 * One alarm description of an autonomous code with its severity and, when read for sending, how
 * it is sent: the delay before the first send (ms), the date of the first send, the number of
 * sends and the interval between them (ms).
 */
public class TL1DBAutoConfInfo
{
	private int cid = -1;
	private int agentId = 0;
	private String autoCode = null;
	private String alarmDescr = "TextBlock";//No I18N
	private int severity = 0;
	private int lineType = 0;
	private boolean responseConfigured = false;
	private long delayTime = 0;
	private Date date = null;
	private long numberOfTimes = 1;
	private long interval = 0;

	/** The row id, -1 before the row is stored. */
	public int getCid()
	{
		return cid;
	}

	public void setCid(int cid)
	{
		this.cid = cid;
	}

	public int getAgentId()
	{
		return agentId;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}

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

	public int getSeverity()
	{
		return severity;
	}

	public void setSeverity(int severity)
	{
		this.severity = severity;
	}

	public int getLineType()
	{
		return lineType;
	}

	public void setLineType(int lineType)
	{
		this.lineType = lineType;
	}

	public boolean isResponseConfigured()
	{
		return responseConfigured;
	}

	public void setResponseConfigured(boolean responseConfigured)
	{
		this.responseConfigured = responseConfigured;
	}

	public long getDelayTime()
	{
		return delayTime;
	}

	public void setDelayTime(long delayTime)
	{
		this.delayTime = delayTime;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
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
}
