package com.adventnet.simulator.instru.snmp;

import com.adventnet.utilities.scheduler.Scheduler;

import java.util.Date;
import java.util.Vector;

/**
 * One repeating timer task of a trap or inform queue, scheduled like the tasks of TimerScriptQueue:
 * it runs noOfTimes times (-1 for ever) every interval milliseconds, and when a period "n:D" or
 * "n:H" is given it starts again one period after its previous start.
 */
abstract class TimerQueueTask implements Runnable
{
	Date startingDate = null;
	long period = 0;
	int interval = 0;
	int noOfTimes = 0;
	int count = 0;
	int agentId = 0;
	ModeInfoIntf modeInfo = null;
	boolean isDeleted = false;
	Scheduler scheduler = null;
	Vector taskVec = null;

	TimerQueueTask(Date startDate, String periodic, int interval, int noOfTimes, ModeInfoIntf modeInfo, int agentId,
			Scheduler scheduler, Vector taskVec)
	{
		this.startingDate = startDate;
		this.period = getPeriod(periodic);
		this.interval = interval;
		this.noOfTimes = noOfTimes;
		this.modeInfo = modeInfo;
		this.agentId = agentId;
		this.scheduler = scheduler;
		this.taskVec = taskVec;
	}

	static long getPeriod(String periodic)
	{
		if(periodic == null || periodic.length() < 3 || periodic.equals("null"))//No I18N
		{
			return 0;
		}
		long hour = 60L * 60 * 1000;
		try
		{
			long value = Long.parseLong(periodic.substring(0, periodic.length() - 2));
			if(periodic.endsWith("D"))//No I18N
			{
				return value * 24 * hour;
			}
			if(periodic.endsWith("H"))//No I18N
			{
				return value * hour;
			}
		}
		catch(NumberFormatException nfe)
		{
		}
		return 0;
	}

	/**
	 * Sends the trap or inform once.
	 */
	abstract void send();

	public void run()
	{
		if(isDeleted)
		{
			return;
		}
		send();
		if(noOfTimes != -1)
		{
			count++;
		}
		Date next = null;
		if(noOfTimes == -1 || count < noOfTimes)
		{
			next = new Date(startingDate.getTime() + interval);
		}
		else if(period > 0)
		{
			count = 0;
			next = new Date(startingDate.getTime() + period - (long)interval * (noOfTimes - 1));
		}
		if(next == null || isDeleted)
		{
			taskVec.removeElement(this);
			return;
		}
		startingDate = next;
		scheduler.scheduleTask(this, next);
	}

	void cancel()
	{
		isDeleted = true;
		scheduler.removeTask(this);
	}
}
