/*
 * Declares reading and editing an agent's command responses and autonomous messages, and sending,
 * clearing and listing autonomous messages. Most calls take a ModeInfo, whose database, table set
 * and instance directory say whose data they touch. Command data is keyed by command code, AID and
 * payload, with isValid picking the valid or error response. Autonomous data is keyed by
 * autonomous code and alarm description.
 */
package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The command and autonomous message data a TL1 agent answers with, as request handling and behaviour scripts change it.
 */
public interface CommonHdlr
{
	public boolean addAccessId(String commandCode, String accessID, CommandCodeObject cmdObj, ModeInfo modeInfo);

	public boolean deleteAccessId(String commandCode, String accessId, CommandCodeObject cmdObj, ModeInfo modeInfo);

	public boolean addMsgPayLoad(String commandCode, String accessID, String msgPayLoad, CommandCodeObject cmdObj, ModeInfo modeInfo);

	public boolean delMsgPayLoad(String commandCode, String accessID, String msgPayLoad, CommandCodeObject cmdObj, ModeInfo modeInfo);

	public boolean setAckCode(String commandCode, String accessID, String msgPayLoad, int ackCode, ModeInfo modeInfo);

	public boolean setComplCode(String commandCode, String accessID, String msgPayLoad, int complCode, ModeInfo modeInfo);

	public boolean addLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, LineObject lineObj, ModeInfo modeInfo);

	/**
	 * A command line can be dropped in three ways: by its LineObject, by the LineObject with a
	 * lineId, or by a line type with a parameter name and value.
	 */
	public boolean deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, LineObject lineObj, ModeInfo modeInfo);

	public boolean delLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, LineObject lineObj, int lineId, ModeInfo modeInfo);

	public int getNumberOfAids(String commandCode, ModeInfo modeInfo);

	public int getNumberOfMpbs(String commandCode, String accessID, ModeInfo modeInfo);

	public Vector getAllAids(String commandCode, ModeInfo modeInfo);

	public Vector getAllMpbs(String commandCode, String accessID, ModeInfo modeInfo);

	public boolean isAccessIDExists(String commandCode, String accessID, ModeInfo modeInfo);

	public boolean isMessagePayLoadExists(String commandCode, String accessID, String messagePayLoad, ModeInfo modeInfo);

	/**
	 * The device is named by address, port and session id; numberOfTimes and interval ask for
	 * repeated sends.
	 */
	public void sendAutonomousMessage(String autoCode, String almDescr, String ipAddress, int port, int sessionId, int numberOfTimes, int interval, ModeInfo modeInfo);

	/**
	 * lineType, paramName and paramValue pick the line; TL1SyntaxUtils codes line type 0 quoted
	 * and 1 unquoted.
	 */
	public Hashtable getLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paramName, String paramValue, ModeInfo modeInfo);

	public void deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paramName, String paramValue, ModeInfo modeInfo);

	public void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paramName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo);

	/**
	 * These mirror the command line calls above, keyed by autonomous code and alarm description in
	 * place of command code, AID, payload and isValid, and picking lines by lineId in place of
	 * line type.
	 */
	public boolean delLine(String autoCode, String almDescr, LineObject lineObj, int lineId, ModeInfo modeInfo);

	public boolean deleteLine(String autoCode, String almDescr, LineObject lineObj, ModeInfo modeInfo);

	public boolean addLine(String autoCode, String almDescr, LineObject lineObj, ModeInfo modeInfo);

	public Hashtable getLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo);

	public void updateParamValue(String autoCode, String almDescr, int lineId, String paramName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo);

	public void deleteLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo);

	/**
	 * The calls without a ModeInfo name no agent. The InDevice and ForDevice ones name a device by
	 * address, port and session id, with the port as a String here but an int in
	 * sendAutonomousMessage.
	 */
	public void clearAllAutonomousMessages();

	public void clearAutonomousMessagesInDevice(String ipAddress,String port,int sessionId,ModeInfo modeInfo);

	public void sendAutonomousMessagesInDevice(String ipAddress,String port,int sessionId,ModeInfo modeInfo);

	public void sendAutonomousMessages();

	public Vector getAutonomousDetailsForDevice(String ipAddress,String port,int sessionId,ModeInfo modeInfo);

	public Vector getAutonomousDetails();
}
