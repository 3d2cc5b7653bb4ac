package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.instru.snmp.TimerScriptQueue;
import com.adventnet.simulator.snmp.datahandling.TimerScriptInfo;

import java.util.Date;
import java.util.Vector;

/**
 * Hands the timer scripts that run when the agent starts or stops to the script queue. A start
 * time "AFTER_AGENT_STARTS_<n>" or "AFTER_AGENT_STOPS_<n>" delays the first run n seconds; any
 * other runs it at once. A count of 0 repeats without end (-1 for the queue).
 */
public class LoadTimerBasedScripts
{
	TimerScriptQueue timerScriptQueue = null;

	public LoadTimerBasedScripts(TimerScriptQueue timerScriptQueue)
	{
		this.timerScriptQueue = timerScriptQueue;
	}

	public void scheduleTimerBasedScripts(Vector scripts, String path, ModeInfoIntf modeInfo)
	{
		schedule(scripts, path, modeInfo);
	}

	public void scheduleAgentStopTimerBasedScripts(Vector scripts, String path, ModeInfoIntf modeInfo)
	{
		schedule(scripts, path, modeInfo);
	}

	private void schedule(Vector scripts, String path, ModeInfoIntf modeInfo)
	{
		for(int i = 0; scripts != null && i < scripts.size(); i++)
		{
			TimerScriptInfo info = (TimerScriptInfo)scripts.elementAt(i);
			String start = info.getStartTime();
			long delay = 0;
			int us = start == null ? -1 : start.lastIndexOf('_');
			if(us > 0 && start.startsWith("AFTER_AGENT_"))//No I18N
			{
				delay = Long.parseLong(start.substring(us + 1).trim()) * 1000;
			}
			int noOfTimes = Integer.parseInt(info.getNoOfTimes().trim());
			timerScriptQueue.scheduleTask(info.getScriptFileName(), path, new Date(System.currentTimeMillis() + delay), null,
				Integer.parseInt(info.getInterval().trim()), noOfTimes == 0 ? -1 : noOfTimes, true, modeInfo, info.getAgentId());
		}
	}
}
