/*
 * Declares the checks and lookups a behaviour script is validated against: whether a command code,
 * AID or payload exists, how many there are, and the defaults. It also declares lookups for the
 * parameter objects of responses, AIDs and payloads.
 */
package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

/**
 * What the stored data allows a behaviour script to change.
 */
public interface ScriptValidator
{
	public boolean isAccessIDAlreadyExists(String commandCode, String accessID, ModeInfo modeInfo);

	public boolean isMPBAlreadyExists(String commandCode, String accessID, String msgPayLoad, ModeInfo modeInfo);

	public int getNumberOfAids(String commandCode, ModeInfo modeInfo);

	public int getNumberOfMpbs(String commandCode, String aid, ModeInfo modeInfo);

	public int validateCCAidMpb(String commandCode, ModeInfo modeInfo);

	public String getDefaultAid(String commandCode, ModeInfo modeInfo);

	public String getDefaultMpb(String commandCode, ModeInfo modeInfo);

	public ParamObject[] getParamObjArrForResponse(String commandCode, int responseType, int lineType, ModeInfo modeInfo);

	public ParamObject[] getParamObjArrForResponse(String commandCode, String accessID, String msgPayLoad, int responseType, int lineType, ModeInfo modeInfo);

	public int validateAutoCode(String autoCode, ModeInfo modeInfo);

	public ParamObject[] getParamObjArrForAutoResp(String autoCode, int responseType, int lineType, ModeInfo modeInfo);

	public ParamObject[] getParamObjsForAid(String commandCode, ModeInfo modeInfo);

	public ParamObject[] getParamObjsForMpb(String commandCode, ModeInfo modeInfo);
}
