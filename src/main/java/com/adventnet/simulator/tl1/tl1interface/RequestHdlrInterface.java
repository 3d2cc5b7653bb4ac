package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

/**
 * Answers a TL1 request from the stored data: the response to give and the acknowledgment to send first.
 */
public interface RequestHdlrInterface
{
	public InputResponseObject getResponseObject(String commandCode, String accessIdentifier, String msgPayLoad, String ipAddress, String port,
			String neName, int sessionId, ModeInfo modeInfo);

	public int getAckMessage(String commandCode, String accessIdentifier, String msgPayLoad, ModeInfo modeInfo);
}
