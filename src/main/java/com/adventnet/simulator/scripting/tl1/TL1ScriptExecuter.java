/*
 * Declares the changes and queries TL1 scripts make on an agent's command data, addressed by
 * command code, then access id, then message payload, then response lines. Most methods also take
 * the ModeInfo that tells where that agent keeps its data. Autonomous messages are addressed by
 * auto code and alarm description instead, with their lines picked by number.
 */
package com.adventnet.simulator.scripting.tl1;

import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * What TL1 scripts can do to the command data of a TL1 agent: access ids, message payloads,
 * response lines and autonomous messages.
 */
public interface TL1ScriptExecuter
{
	public void addAccessId(String commandCode, String accessId, ModeInfo modeInfo);

	public void deleteAccessId(String commandCode, String accessId, ModeInfo modeInfo);

	public void addMsgPayLoad(String commandCode, String accessId, String msgPayload, ModeInfo modeInfo);

	public void delMsgPayLoad(String commandCode, String accessId, String msgPayload, ModeInfo modeInfo);

	/**
	 * setComplCode and setAckMessage act on one message payload, named by all three keys.
	 */
	public void setComplCode(String commandCode, String accessId, String msgPayload, int complCode, ModeInfo modeInfo);

	public void setAckMessage(String commandCode, String accessId, String msgPayload, int ackCode, ModeInfo modeInfo);

	/**
	 * The parameter names and values come as two String arrays, and isValid and lineType narrow
	 * which lines of the payload are meant.
	 */
	public void addLines(String commandCode, String accessId, String msgPayLoad, boolean isValid, int lineType, String[] paramName, String[] paramValue, ModeInfo modeInfo);

	public void delLines(String commandCode, String accessId, String msgPayLoad, boolean isValid, int lineType, String[] paramName, String[] paramValue, ModeInfo modeInfo);

	public int getNumberOfAids(String commandCode, ModeInfo modeInfo);

	/**
	 * getNumberOfMpbs and getAllMpbs work one level below access ids, within the one access id
	 * given.
	 */
	public int getNumberOfMpbs(String commandCode, String accessID, ModeInfo modeInfo);

	public Vector getAllAids(String commandCode, ModeInfo modeInfo);

	public Vector getAllMpbs(String commandCode, String accessID, ModeInfo modeInfo);

	public boolean isAccessIDExists(String commandCode, String accessID, ModeInfo modeInfo);

	public boolean isMessagePayLoadExists(String commandCode, String accessID, String messagePayLoad, ModeInfo modeInfo);

	public void sendAutonomousMessage(String autoCode, String almDescr, String ipAddress, int port, int sessionId, int numberOfTimes, int interval, ModeInfo modeInfo);

	/**
	 * The single-line forms take one parameter name and value to find a line, where addLines and
	 * delLines take arrays; updateParamValue also takes DPName and DPValue.
	 */
	public Hashtable getLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paraName, String paramValue, ModeInfo modeInfo);

	public void deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paraName, String paramValue, ModeInfo modeInfo);

	public void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paraName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo);

	/**
	 * These overloads work on autonomous message lines, found by line id rather than by access id
	 * and payload.
	 */
	public void addLines(String autoCode, String almDescr, int lineId, String[] paraName, String[] paramValue, ModeInfo modeInfo);

	public void delLines(String autoCode, String almDescr, int lineId, String[] paraName, String[] paramValue, ModeInfo modeInfo);

	public Hashtable getLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo);

	public void updateParamValue(String autoCode, String almDescr, int lineId, String paramName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo);

	public void deleteLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo);

	/**
	 * clearAllAutonomousMessages, sendAutonomousMessages and getAutonomousDetails take no
	 * arguments and no ModeInfo, while the InDevice forms name one device by address, a String
	 * port and a session id.
	 */
	public void clearAllAutonomousMessages();

	public void clearAutonomousMessagesInDevice(String ipAddress, String port,int sessionId, ModeInfo modeInfo);

	public void sendAutonomousMessagesInDevice(String ipAddress, String port,int sessionId, ModeInfo modeInfo);

	public void sendAutonomousMessages();

	public Vector getAutonomousDetails();

	public Vector getAutonomousDetailsForDevice(String ipAddress, String port,int sessionId, ModeInfo modeInfo);
}
