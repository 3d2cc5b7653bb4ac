package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.agent.tl1.TL1Agent;

/**
 * Sends an autonomous message, made earlier for its code, alarm and device, through the TL1 agent.
 */
public interface TL1AlarmListener
{
	public void setTL1Agent(TL1Agent agent);

	public void sendAlarm(String autoCode, String alarmDescr, String ipAddress, String port, int sessionId);
}
