package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.AutoResponseObject;

/**
 * Makes the text of an autonomous message for a device, to be sent later by its code and alarm.
 */
public interface TL1AutoMsgIntf
{
	public void createAutoMessage(AutoResponseObject autoResObj, String ipAddress, String port);
}
