package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.BehaviorObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

/**
 * A request handler that also runs the behaviour scripts bound to the request.
 */
public interface ReqBehaviorIntf extends RequestHdlrInterface
{
	public BehaviorObject getBehaviorObject(String commandCode, String accessIdentifier, String msgPayload, ModeInfo modeInfo);
}
