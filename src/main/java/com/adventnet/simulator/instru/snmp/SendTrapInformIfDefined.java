/*
 * Sends the trap or inform that a request triggers. scheduleTask hands a timer definition (type 3)
 * to the timer trap or inform queue, when that queue is set. Any other definition is run as
 * SendTask runs on this instance's own scheduler. Each SendTask copies the varbinds and fills in
 * the live values. It then sends a trap through TrapInterface, or one inform per manager through
 * InformInterface. The setters wire in the collaborators; when one is null, the step that needs it
 * is skipped.
 */
package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.DateUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.instru.snmp.datahandling.RequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.utilities.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Date;

/**
 * Sends the trap or inform attached to a column when a request triggers it, off the request's
 * thread. A definition with a count above one is sent that many times, its interval apart.
 */
public class SendTrapInformIfDefined
{
	/**
	 * Counter shared by all instances, so that each one names its scheduler differently:
	 * trapinform1, trapinform2 and so on.
	 */
	private static int schedulerId = 1;

	Scheduler scheduler = null;
	NetSimCommonUtils netsimCommUtils = null;
	RequestDataHandler reqDataHandler = null;
	TrapInterface trapInterface = null;
	TimerTrapQueue timerTrapQueue = null;
	TimerInformQueue timerInformQueue = null;
	InformInterface informInterface = null;
	TimerInformIntf timerInformIntf = null;
	CustomValueGenIntf custGenIntf = null;

	public SendTrapInformIfDefined()
	{
		// The class lock keeps two constructors running at once from reading the same counter
		// value and making schedulers with the same name.
		synchronized(SendTrapInformIfDefined.class)
		{
			// One thread, so this instance's sends run one at a time, in the order they come due.
			scheduler = Scheduler.createScheduler("trapinform" + schedulerId, 1);//No I18N
			schedulerId++;
		}
		scheduler.start();
	}

	public void setNetSimCommonUtils(NetSimCommonUtils netsimCommUtils)
	{
		this.netsimCommUtils = netsimCommUtils;
	}

	public void addDataHandler(RequestDataHandler reqDataHandler)
	{
		this.reqDataHandler = reqDataHandler;
	}

	public void setTrapInterface(TrapInterface trapInterface)
	{
		this.trapInterface = trapInterface;
	}

	public void setTimerTrapQueue(TimerTrapQueue timerTrapQueue)
	{
		this.timerTrapQueue = timerTrapQueue;
	}

	public void setTimerInformQueue(TimerInformQueue timerInformQueue)
	{
		this.timerInformQueue = timerInformQueue;
	}

	public void setInformInterface(InformInterface informInterface)
	{
		this.informInterface = informInterface;
	}

	public void setTimerInformIntf(TimerInformIntf timerInformIntf)
	{
		this.timerInformIntf = timerInformIntf;
	}

	public void setCustomValueGenIntf(CustomValueGenIntf custGenIntf)
	{
		this.custGenIntf = custGenIntf;
	}

	public void scheduleTask(String dbName, String tbName, TrapInformInfo trapInfo, int agentId, boolean isTrap)
	{
		// A timer trap or inform (type 3) goes to its timer queue, the trap by its stored id. A
		// start in the past is moved on by its period, or to now when it has none.
		if(trapInfo.getType() == 3 && (isTrap ? timerTrapQueue != null : timerInformQueue != null))
		{
			// The period applies only when the period state is set; otherwise it is null and the
			// queued task does not restart.
			String period = trapInfo.getPeriodState() ? trapInfo.getPeriodicalValue() : null;
			Date startDate = DateUtils.getDate(trapInfo.getStartTime(), " ");//No I18N
			if(startDate == null || startDate.before(new Date()))
			{
				// With no start date or no period, the start becomes now; otherwise
				// GeneralUtils.getCurrentDate derives the new start from the period and the old
				// start.
				startDate = (startDate == null || period == null) ? new Date() : GeneralUtils.getCurrentDate(period, startDate);
			}
			// Carries this agent's database and table prefix, so the queue reads the definition
			// from that database each time it is due.
			ModeInfoIntf modeInfo = new DBModeInfo(dbName, tbName);
			if(isTrap)
			{
				// Passing null for the varbind values keeps the stored values, because TrapTask
				// only overwrites them when values are given.
				timerTrapQueue.scheduleTask(trapInfo.getTrapId(), startDate, period, trapInfo.getInterval(), trapInfo.getNoOfTimes(), modeInfo,
					agentId, null);
			}
			else
			{
				timerInformQueue.scheduleTask(trapInfo.getSnmpTrapInformOid(), startDate, period, trapInfo.getInterval(), trapInfo.getNoOfTimes(),
					modeInfo, agentId, null);
			}
			// Without this return, a timer definition would also be sent at once, below.
			return;
		}
		// A count of zero or less still sends once. For example, a count of 3 with an interval of
		// 5000 schedules sends at now, now+5 s and now+10 s.
		int times = Math.max(1, trapInfo.getNoOfTimes());
		long start = System.currentTimeMillis();
		for(int i = 0; i < times; i++)
		{
			// The long cast keeps i * interval from overflowing int for large intervals. All the
			// runs share the same trapInfo.
			scheduler.scheduleTask(new SendTask(dbName, tbName, trapInfo, agentId, isTrap), new Date(start + (long)i * trapInfo.getInterval()));
		}
	}

	class SendTask implements Runnable
	{
		String dbName = null;
		String tbName = null;
		TrapInformInfo trapInfo = null;
		int agentId = 0;
		boolean isTrap = true;

		SendTask(String dbName, String tbName, TrapInformInfo trapInfo, int agentId, boolean isTrap)
		{
			this.dbName = dbName;
			this.tbName = tbName;
			this.trapInfo = trapInfo;
			this.agentId = agentId;
			this.isTrap = isTrap;
		}

		public void run()
		{
			// Null varbinds stay null, so the trap goes out without any. Each entry is cloned, so
			// filling in values does not change the arrays in trapInfo that the later repeats
			// reuse.
			ArrayList varbinds = trapInfo.getVarbinds() == null ? null : new ArrayList();
			for(int i = 0; varbinds != null && i < trapInfo.getVarbinds().size(); i++)
			{
				String[] vb = (String[])((String[])trapInfo.getVarbinds().get(i)).clone();
				// value type 0 is the agent's value of the varbind at send time
				if(vb.length > 4 && "0".equals(vb[4]) && reqDataHandler != null)//No I18N
				{
					String current = reqDataHandler.getNodeValue(dbName, tbName, agentId, vb[0], vb[1]);
					// When the handler has no current value, the stored value is kept.
					vb[3] = current == null ? vb[3] : current;
				}
				varbinds.add(vb);
			}
			if(varbinds != null && custGenIntf != null)
			{
				for(int i = 0; i < varbinds.size(); i++)
				{
					String[] vb = (String[])varbinds.get(i);
					// value type 50 is the agent's sysUpTime at send time
					if(vb.length > 4 && "50".equals(vb[4]))//No I18N
					{
						// The agent id is passed as text; NetSimCustomGenImpl treats text that is
						// not a number as agent 0.
						vb[3] = String.valueOf(custGenIntf.getSysUpTime(String.valueOf(agentId)));
					}
				}
			}
			String oid = trapInfo.getSnmpTrapInformOid();
			if(isTrap)
			{
				if(trapInterface != null)
				{
					String[] trapDetails = {oid, trapInfo.getValue1(), trapInfo.getValue2()};
					// The whole manager list goes in one call; the trap interface does the
					// per-manager sending.
					trapInterface.sendTrap(trapInfo.getMgrList(), trapDetails, varbinds, trapInfo.getVersion());
				}
				return;
			}
			ArrayList managers = trapInfo.getMgrList();
			for(int i = 0; informInterface != null && managers != null && i < managers.size(); i++)
			{
				String[] mgr = (String[])managers.get(i);
				// A port that is not a number throws here and ends this run, so the remaining
				// managers get no inform.
				int mgrPort = Integer.parseInt(mgr[1]);
				// Version 3 also passes the definition's two values; other versions send a v2
				// inform.
				if(trapInfo.getVersion() == 3)
				{
					informInterface.sendV3Inform(mgr[0], mgrPort, mgr[2], oid, trapInfo.getValue1(), trapInfo.getValue2(),
							varbinds, agentId);
				}
				else
				{
					informInterface.sendV2Inform(mgr[0], mgrPort, mgr[2], oid, varbinds, agentId);
				}
			}
		}
	}
}
