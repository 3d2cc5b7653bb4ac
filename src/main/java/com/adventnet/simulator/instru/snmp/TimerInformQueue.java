/*
 * Timer informs are scheduled as InformTask runs on the port scheduler that TimerQueue holds.
 * createScheduler must run before scheduleTask, because schedule uses that scheduler. At each due
 * time the task reads the inform again by its OID, through DBTimerInformDataHandler, for its own
 * database and agent. It then overwrites varbind values when any were given and sends once to each
 * manager. TimerQueueTask.run counts the send and schedules the next run.
 */
package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.instru.snmp.datahandling.DBTimerInformDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.ArrayList;
import java.util.Date;

/**
 * Sends the informs defined to go out on a timer, to every manager of the inform. Each inform is
 * read from the database when it is due.
 */
public class TimerInformQueue extends TimerQueue implements TimerInformIntf
{
	InformInterface informInterface = null;
	DBTimerInformDataHandler informDataHandler = null;
	boolean isFromNdt = false;

	public TimerInformQueue()
	{
	}

	public TimerInformQueue(InformInterface informInterface, boolean isFromNdt)
	{
		this.informInterface = informInterface;
		this.isFromNdt = isFromNdt;
	}

	public InformInterface getInformInterface()
	{
		return informInterface;
	}

	public void setInformInterface(InformInterface informInterface)
	{
		this.informInterface = informInterface;
	}

	String getSchedulerName()
	{
		// The port is appended to this name, so port 161 gives timerinform161.
		return "timerinform";//No I18N
	}

	public void setDBTimerInformDataHandler(DBTimerInformDataHandler informDataHandler)
	{
		this.informDataHandler = informDataHandler;
	}

	/**
	 * @param varbindValue values that replace the stored varbind values in order, or null
	 */
	public void scheduleTask(String informOid, Date startDate, String periodic, int interval, int noOfTimes,
			ModeInfoIntf modeInfo, int agentId, String[] varbindValue)
	{
		// A null start date means the first send happens now.
		schedule(new InformTask(informOid, varbindValue, orNow(startDate), periodic, interval, noOfTimes, modeInfo, agentId));
	}

	com.adventnet.simulator.instru.snmp.datahandling.InformDataHandler informDataHandlerIntf = null;

	public void setInformDataHandler(com.adventnet.simulator.instru.snmp.datahandling.InformDataHandler informDataHandlerIntf)
	{
		this.informDataHandlerIntf = informDataHandlerIntf;
	}

	/** Stops the scheduler; createScheduler makes a new one. */
	public void stopInformService()
	{
		stopScheduler();
	}

	class InformTask extends TimerQueueTask
	{
		String informOid = null;
		String[] varbindValue = null;

		InformTask(String informOid, String[] varbindValue, Date startDate, String periodic, int interval,
				int noOfTimes, ModeInfoIntf modeInfo, int agentId)
		{
			// The queue's scheduler and task list are handed over, so that the task can reschedule
			// itself and remove itself from the list when it is done.
			super(startDate, periodic, interval, noOfTimes, modeInfo, agentId, TimerInformQueue.this.scheduler, TimerInformQueue.this.taskVec);
			this.informOid = informOid;
			this.varbindValue = varbindValue;
		}

		void send()
		{
			// Returning here still counts as a run in TimerQueueTask.run, so sends that are
			// skipped use up the task's count.
			if(informDataHandler == null || informInterface == null)
			{
				return;
			}
			TrapInformInfo inform = informDataHandler.getInformDetails(informOid, modeInfo, agentId);
			if(inform == null)
			{
				return;
			}
			ArrayList varbinds = inform.getVarbinds();
			if(varbinds != null && varbindValue != null)
			{
				// Values are matched by position, up to the shorter of the two lists. With 3
				// varbinds and 2 values, only the first two are replaced, and a null value is
				// written as null.
				for(int i = 0; i < varbinds.size() && i < varbindValue.length; i++)
				{
					((String[])varbinds.get(i))[3] = varbindValue[i];
				}
			}
			ArrayList managers = inform.getMgrList();
			for(int i = 0; managers != null && i < managers.size(); i++)
			{
				String[] mgr = (String[])managers.get(i);
				// A port that is not a number throws here, and the managers after it are not sent
				// this inform.
				int mgrPort = Integer.parseInt(mgr[1]);
				if(inform.getVersion() == 3)
				{
					informInterface.sendV3Inform(mgr[0], mgrPort, mgr[2], inform.getSnmpTrapInformOid(),
							inform.getValue1(), inform.getValue2(), varbinds, agentId);
				}
				else
				{
					informInterface.sendV2Inform(mgr[0], mgrPort, mgr[2], inform.getSnmpTrapInformOid(), varbinds, agentId);
				}
			}
		}
	}
}
