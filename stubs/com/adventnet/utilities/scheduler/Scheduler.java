/* Stand-in for the maker's scheduler com.adventnet.utilities.scheduler.Scheduler: a named scheduler that runs Runnables at Dates, over java.util.concurrent. */
package com.adventnet.utilities.scheduler;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Scheduler
{
	private static Hashtable schedulers = new Hashtable();

	private String name;
	private int threads;
	private ScheduledThreadPoolExecutor executor = null;
	private Hashtable tasks = new Hashtable();
	private Vector pending = new Vector();
	private int stopTimeout = 0;

	private Scheduler(String name, int threads)
	{
		this.name = name;
		this.threads = Math.max(1, threads);
	}

	/**
	 * Returns the scheduler of that name, making it when there is none.
	 */
	public static synchronized Scheduler createScheduler(String name, int threads)
	{
		Scheduler scheduler = (Scheduler)schedulers.get(name);
		if(scheduler == null)
		{
			scheduler = new Scheduler(name, threads);
			schedulers.put(name, scheduler);
		}
		return scheduler;
	}

	public static synchronized void stopAll()
	{
		for(Enumeration e = schedulers.elements(); e.hasMoreElements();)
		{
			((Scheduler)e.nextElement()).stopThis();
		}
	}

	/**
	 * Starts the worker threads; tasks scheduled before the start run from now on.
	 */
	public synchronized void start()
	{
		if(executor != null)
		{
			return;
		}
		executor = new ScheduledThreadPoolExecutor(threads);
		executor.setRemoveOnCancelPolicy(true);
		executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		for(int i = 0; i < pending.size(); i++)
		{
			Object[] task = (Object[])pending.elementAt(i);
			scheduleTask((Runnable)task[0], (Date)task[1]);
		}
		pending.clear();
	}

	/**
	 * Runs the task once at the given time; a task that repeats schedules itself again.
	 */
	public synchronized void scheduleTask(Runnable task, Date time)
	{
		if(executor == null)
		{
			pending.addElement(new Object[] {task, time});
			return;
		}
		long delay = Math.max(0, time.getTime() - System.currentTimeMillis());
		Vector futures = (Vector)tasks.get(task);
		if(futures == null)
		{
			futures = new Vector();
			tasks.put(task, futures);
		}
		futures.addElement(executor.schedule(() -> {
			synchronized(Scheduler.this)
			{
				Vector own = (Vector)tasks.get(task);
				if(own != null)
				{
					own.removeIf(f -> ((ScheduledFuture)f).isDone());
				}
			}
			task.run();
		}, delay, TimeUnit.MILLISECONDS));
	}

	/**
	 * Drops every run of the task that has not started yet.
	 */
	public synchronized void removeTask(Runnable task)
	{
		pending.removeIf(p -> ((Object[])p)[0] == task);
		Vector futures = (Vector)tasks.remove(task);
		if(futures != null)
		{
			for(int i = 0; i < futures.size(); i++)
			{
				((ScheduledFuture)futures.elementAt(i)).cancel(false);
			}
		}
	}

	/**
	 * The seconds that stopThis waits for running tasks to end before it interrupts them.
	 */
	public void setStopTimeout(int seconds)
	{
		stopTimeout = seconds;
	}

	public void stopThis()
	{
		ScheduledThreadPoolExecutor running;
		synchronized(this)
		{
			running = executor;
			executor = null;
			tasks.clear();
		}
		if(running != null)
		{
			running.shutdown();
			try
			{
				if(!running.awaitTermination(stopTimeout, TimeUnit.SECONDS))
				{
					running.shutdownNow();
				}
			}
			catch(InterruptedException ie)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Forgets the tasks and the name, so that createScheduler makes a new scheduler under it.
	 */
	public void cleanUp()
	{
		synchronized(Scheduler.class)
		{
			if(schedulers.get(name) == this)
			{
				schedulers.remove(name);
			}
		}
		synchronized(this)
		{
			tasks.clear();
			pending.clear();
		}
	}
}
