package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.utilities.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Date;

/**
 * Runs the after-scripts of requests on a scheduler thread, in the order they were handed over,
 * so the reply to the manager does not wait for them.
 */
public class ExecuteAfterScripts
{
	private static int schedulerId = 1;

	PyInterPool pyInter = null;
	Scheduler scheduler = null;

	public ExecuteAfterScripts()
	{
		synchronized(ExecuteAfterScripts.class)
		{
			scheduler = Scheduler.createScheduler("afterscript" + schedulerId, 1);//No I18N
			schedulerId++;
		}
		scheduler.start();
	}

	public void setPyInterpreter(PyInterPool pyInter)
	{
		this.pyInter = pyInter;
	}

	/**
	 * @param scripts ScriptInfo objects
	 */
	public void scheduleTask(ArrayList scripts)
	{
		final ArrayList toRun = new ArrayList(scripts);
		scheduler.scheduleTask(new Runnable()
		{
			public void run()
			{
				for(int i = 0; i < toRun.size(); i++)
				{
					ScriptInfo info = (ScriptInfo)toRun.get(i);
					if(pyInter != null)
					{
						pyInter.executeScript(info.fileName, info.dbName, info.tbName, info.agentId, info.currentValues);
					}
				}
			}
		}, new Date());
	}

	public void stopScriptService()
	{
		scheduler.setStopTimeout(1);
		scheduler.stopThis();
		scheduler.cleanUp();
	}
}
