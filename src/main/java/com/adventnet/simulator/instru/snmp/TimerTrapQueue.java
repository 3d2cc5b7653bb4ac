package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.instru.snmp.datahandling.TimerTrapDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.utilities.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Sends the traps defined to go out on a timer. Each trap is read from the timer-trap data handler
 * when it is due, so a changed definition is sent as it stands then.
 */
public class TimerTrapQueue
{
	public static int MAX_THREADS = 5;

	Scheduler scheduler = null;
	Vector taskVec = new Vector();
	TimerTrapDataHandler trapDataHandler = null;
	NetSimCommonUtils netsimCommUtils = null;
	TrapInterface trapInterface = null;
	CustomValueGenIntf custGenIntf = null;
	int port = -1;

	public TimerTrapQueue()
	{
	}

	public TimerTrapQueue(int port)
	{
		this.port = port;
	}

	/**
	 * One scheduler per port; a second call keeps the scheduler made first.
	 */
	public void createScheduler(int port)
	{
		if(scheduler == null)
		{
			this.port = port;
			scheduler = Scheduler.createScheduler("timertrap" + port, MAX_THREADS);//No I18N
			scheduler.start();
		}
	}

	public void setTimerTrapDataHandler(TimerTrapDataHandler trapDataHandler)
	{
		this.trapDataHandler = trapDataHandler;
	}

	public void setNetSimCommonUtils(NetSimCommonUtils netsimCommUtils)
	{
		this.netsimCommUtils = netsimCommUtils;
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
		if(startDate == null)
		{
			startDate = new Date();
		}
		TrapTask task = new TrapTask(trapId, varbindValue, startDate, periodic, interval, noOfTimes, modeInfo, agentId);
		taskVec.addElement(task);
		scheduler.scheduleTask(task, startDate);
	}

	public void removeAllFromScheduler()
	{
		for(int i = taskVec.size() - 1; i >= 0; i--)
		{
			((TimerQueueTask)taskVec.elementAt(i)).cancel();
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
