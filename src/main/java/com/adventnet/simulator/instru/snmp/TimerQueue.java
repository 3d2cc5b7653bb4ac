package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.utilities.scheduler.Scheduler;

import java.util.Date;
import java.util.Vector;

/**
 * What the timer trap and inform queues share: one scheduler per port and the tasks scheduled on it.
 */
abstract class TimerQueue
{
	public static int MAX_THREADS = 5;

	Scheduler scheduler = null;
	Vector taskVec = new Vector();
	NetSimCommonUtils netsimCommUtils = null;
	int port = -1;

	/**
	 * @return the scheduler's name before its port
	 */
	abstract String getSchedulerName();

	/**
	 * One scheduler per port; a second call keeps the scheduler made first.
	 */
	public void createScheduler(int port)
	{
		if(scheduler == null)
		{
			this.port = port;
			scheduler = Scheduler.createScheduler(getSchedulerName() + port, MAX_THREADS);
			scheduler.start();
		}
	}

	public void setNetSimCommonUtils(NetSimCommonUtils netsimCommUtils)
	{
		this.netsimCommUtils = netsimCommUtils;
	}

	void schedule(TimerQueueTask task)
	{
		taskVec.addElement(task);
		scheduler.scheduleTask(task, task.startingDate);
	}

	static Date orNow(Date startDate)
	{
		return startDate == null ? new Date() : startDate;
	}

	public void removeAllFromScheduler()
	{
		Object[] tasks = taskVec.toArray();
		for(int i = tasks.length - 1; i >= 0; i--)
		{
			((TimerQueueTask)tasks[i]).cancel();
		}
		taskVec.removeAllElements();
	}

	public void removeAgentResourceFromScheduler(int agentId)
	{
		for(int i = taskVec.size() - 1; i >= 0; i--)
		{
			TimerQueueTask task = (TimerQueueTask)taskVec.elementAt(i);
			if(task.agentId == agentId)
			{
				task.cancel();
				taskVec.removeElementAt(i);
			}
		}
	}

	/** Stops the scheduler; createScheduler makes a new one. */
	void stopScheduler()
	{
		removeAllFromScheduler();
		if(scheduler != null)
		{
			scheduler.stopThis();
			scheduler = null;
		}
	}
}
