package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.tl1interface.TL1AutoMsgIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.util.Date;

/**
 * The timer autonomous messages: those stored in the database are registered by TL1DBAutoHdlr;
 * one added or removed while the agent runs (sent at its start time, a date) is scheduled or
 * unscheduled with TL1AutoMsgSender, for every session.
 */
public class TimerBasedAutoMsg
{
	public void registerTimerBasedAutoMsg(String neName, String ipAddress, String port, int sessionId, ModeInfo modeInfo)
	{
		TL1DBAutoHdlr.getInstance().registerTimerBasedAutoMsg(neName, ipAddress, port, sessionId, modeInfo);
	}

	/**
	 * Stops the schedulers of the timer messages: TL1DBAutoHdlr's, and TL1AutoMsgSender's, whose
	 * instance is dropped so that the next start of the agent schedules on a new one.
	 */
	public void stopScheduler()
	{
		TL1DBAutoHdlr.getInstance().stopScheduler();
		TL1AutoMsgSender.getInstance().reInitializeAutoMsgSender();
	}

	public void addToScheduler(AutoResponseObject autoResObj, TimerAutoConfObject timerAutoConf)
	{
		TL1AutoMsgIntf autoMsgIntf = TL1DataHdlrUtils.getInstance().getAutoMsgIntf();
		if(autoMsgIntf == null)
		{
			return;
		}
		autoMsgIntf.createAutoMessage(autoResObj, null, null);
		TL1AutoMsgSender.getInstance().addAutoMessage(autoResObj.getAutoCode(), autoResObj.getAlarmDescr(), null, null,
				new Date(timerAutoConf.getStartTime()), timerAutoConf.getNumberOfTimes(), timerAutoConf.getInterval(), 0, null, 0);
	}

	public void removeFromScheduler(TimerAutoConfObject timerAutoConf)
	{
		TL1AutoMsgSender.getInstance().removeAutomessage(timerAutoConf.getAutoCode().replace(' ', '^'), timerAutoConf.getAlarmDescr(), null, null,
				new Date(timerAutoConf.getStartTime()), timerAutoConf.getNumberOfTimes(), timerAutoConf.getInterval(), 0);
	}
}
