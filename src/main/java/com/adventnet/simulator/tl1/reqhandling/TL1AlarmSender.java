package com.adventnet.simulator.tl1.reqhandling;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.simulator.tl1.tl1interface.TL1AlarmListener;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

/**
 * Sends the autonomous messages made by TL1AutoMsgImpl through the TL1 agent, each with the next
 * autonomous message tag (ATAG).
 */
public class TL1AlarmSender implements TL1AlarmListener
{
	private TL1Agent agent = null;
	private static int atag = 0;

	public void setTL1Agent(TL1Agent agent)
	{
		this.agent = agent;
	}

	/**
	 * Sends the message kept for the code, alarm description and device to the session, or to
	 * every session when sessionId is 0 or less (timer messages and scripts give none).
	 */
	public void sendAlarm(String autoCode, String alarmDescr, String ipAddress, String port, int sessionId)
	{
		String[] message = TL1AutoMsgImpl.getAutoMessage(autoCode, alarmDescr, ipAddress, port);
		if(message == null || agent == null)
		{
			TL1Utilities.errorIntf.logMessage("No autonomous message to send for ", autoCode + " " + alarmDescr, "TL1-REQ");//No I18N
			return;
		}
		String text = agent.getHeader() + message[0] + " " + nextAtag() + " " + message[1] + "\r\n" + message[2] + ";";
		agent.sendAutonomousMessage(text, sessionId > 0 ? sessionId : -1);
	}

	private static synchronized int nextAtag()
	{
		return ++atag;
	}
}
