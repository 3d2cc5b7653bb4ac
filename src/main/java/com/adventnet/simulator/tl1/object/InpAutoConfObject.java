package com.adventnet.simulator.tl1.object;

/**
 * An autonomous message triggered by a request: the command code, AID and payload that trigger
 * it, the autonomous code and alarm description sent, the delay before the first send (ms), the
 * number of sends and the interval between them (ms).
 */
public class InpAutoConfObject
{
	private String commandCode = null;
	private String accessID = null;
	private String msgPayLoad = null;
	private String autoCode = null;
	private String alarmDescr = null;
	private long delayTime = 0;
	private long numberOfTimes = 1;
	private long interval = 0;
	private int agentId = 0;

	public String getCommandCode()
	{
		return commandCode;
	}

	public void setCommandCode(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public String getAccessID()
	{
		return accessID;
	}

	public void setAccessID(String accessID)
	{
		this.accessID = accessID;
	}

	public String getMsgPayLoad()
	{
		return msgPayLoad;
	}

	public void setMsgPayLoad(String msgPayLoad)
	{
		this.msgPayLoad = msgPayLoad;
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

	public long getDelayTime()
	{
		return delayTime;
	}

	public void setDelayTime(long delayTime)
	{
		this.delayTime = delayTime;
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
		return commandCode + ":" + accessID + ":" + msgPayLoad + "->" + autoCode + ":" + alarmDescr + ":" + delayTime + ":" + numberOfTimes + ":" + interval;
	}
}
