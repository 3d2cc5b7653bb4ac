package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.instru.snmp.datahandling.TimerTrapDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Sends the traps defined to go out on a timer. Each trap is read from the timer-trap data handler
 * when it is due, so a changed definition is sent as it stands then.
 */
public class TimerTrapQueue extends TimerQueue
{
	TimerTrapDataHandler trapDataHandler = null;
	TrapInterface trapInterface = null;
	CustomValueGenIntf custGenIntf = null;

	public TimerTrapQueue()
	{
	}

	public TimerTrapQueue(int port)
	{
		this.port = port;
	}

	String getSchedulerName()
	{
		return "timertrap";//No I18N
	}

	public void setTimerTrapDataHandler(TimerTrapDataHandler trapDataHandler)
	{
		this.trapDataHandler = trapDataHandler;
	}

	public void setTrapInterface(TrapInterface trapInterface)
	{
		this.trapInterface = trapInterface;
	}

	public void setCustomValueGenIntf(CustomValueGenIntf custGenIntf)
	{
		this.custGenIntf = custGenIntf;
	}

	/**
	 * @param varbindValue values that replace the stored varbind values, or null
	 */
	public void scheduleTask(int trapId, Date startDate, String periodic, int interval, int noOfTimes,
			ModeInfoIntf modeInfo, int agentId, String[] varbindValue)
	{
		schedule(new TrapTask(trapId, varbindValue, orNow(startDate), periodic, interval, noOfTimes, modeInfo, agentId));
	}

	int currentAgentId = 0;
	// {trapId, startDate, periodic, interval, noOfTimes, modeInfo, agentId} waiting for startTimer
	Vector reserved = new Vector();

	public void setCurrentAgentId(int agentId)
	{
		this.currentAgentId = agentId;
	}

	/**
	 * Keeps a timer trap to be scheduled when the timer starts.
	 */
	public void reserveTask(int trapId, Date startDate, String periodic, int interval, int noOfTimes, ModeInfoIntf modeInfo, int agentId)
	{
		reserved.addElement(new Object[] {Integer.valueOf(trapId), startDate, periodic, Integer.valueOf(interval), Integer.valueOf(noOfTimes), modeInfo,
			Integer.valueOf(agentId)});
	}

	/** Schedules the reserved timer traps. */
	public void startTimer()
	{
		for(int i = 0; i < reserved.size(); i++)
		{
			Object[] t = (Object[])reserved.elementAt(i);
			scheduleTask(((Integer)t[0]).intValue(), (Date)t[1], (String)t[2], ((Integer)t[3]).intValue(), ((Integer)t[4]).intValue(),
				(ModeInfoIntf)t[5], ((Integer)t[6]).intValue(), null);
		}
		reserved.removeAllElements();
	}

	/** Stops every scheduled timer trap. */
	public void stopTimer()
	{
		removeAllFromScheduler();
	}

	/**
	 * Replaces the trap's schedule: reserved for the next start, or scheduled now.
	 */
	public void modifyTask(int trapId, Date startDate, String periodic, int interval, int noOfTimes, boolean purelyTimer, boolean reserve,
			ModeInfoIntf modeInfo, int agentId)
	{
		removeTask(trapId);
		if(reserve)
		{
			reserveTask(trapId, startDate, periodic, interval, noOfTimes, modeInfo, agentId);
		}
		else
		{
			scheduleTask(trapId, startDate, periodic, interval, noOfTimes, modeInfo, agentId, null);
		}
	}

	public void removeTask(int trapId)
	{
		for(int i = taskVec.size() - 1; i >= 0; i--)
		{
			if(taskVec.elementAt(i) instanceof TrapTask && ((TrapTask)taskVec.elementAt(i)).trapId == trapId)
			{
				((TimerQueueTask)taskVec.elementAt(i)).cancel();
				taskVec.removeElementAt(i);
			}
		}
		for(int i = reserved.size() - 1; i >= 0; i--)
		{
			if(((Integer)((Object[])reserved.elementAt(i))[0]).intValue() == trapId)
			{
				reserved.removeElementAt(i);
			}
		}
	}

	/** Stops the scheduler; createScheduler makes a new one. */
	public void stopTrapService()
	{
		stopScheduler();
	}

	class TrapTask extends TimerQueueTask
	{
		int trapId = -1;
		String[] varbindValue = null;

		TrapTask(int trapId, String[] varbindValue, Date startDate, String periodic, int interval, int noOfTimes,
				ModeInfoIntf modeInfo, int agentId)
		{
			super(startDate, periodic, interval, noOfTimes, modeInfo, agentId, TimerTrapQueue.this.scheduler, TimerTrapQueue.this.taskVec);
			this.trapId = trapId;
			this.varbindValue = varbindValue;
		}

		void send()
		{
			if(trapDataHandler == null || trapInterface == null)
			{
				return;
			}
			TrapInformInfo trapInfo = trapDataHandler.getTrapDetails(trapId, null, null, -1);
			if(trapInfo == null)
			{
				return;
			}
			if(varbindValue != null)
			{
				trapDataHandler.updateVarbinds(trapInfo, varbindValue, agentId);
			}
			ArrayList varbinds = trapInfo.getVarbinds();
			if(varbinds != null && custGenIntf != null)
			{
				for(int i = 0; i < varbinds.size(); i++)
				{
					String[] vb = (String[])varbinds.get(i);
					// value type 50 is the agent's sysUpTime at send time
					if(vb.length > 4 && "50".equals(vb[4]))//No I18N
					{
						vb[3] = String.valueOf(custGenIntf.getSysUpTime(String.valueOf(agentId)));
					}
				}
			}
			String[] trapDetails = {trapInfo.getSnmpTrapOid(), trapInfo.getValue1(), trapInfo.getValue2()};
			trapInterface.sendTrap(trapInfo.getMgrList(), trapDetails, varbinds, trapInfo.getVersion());
		}
	}
}
