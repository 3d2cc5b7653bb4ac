/*
 * Holds one command configuration row as mutable fields with getters and setters; nothing is
 * checked or derived, so each value reads back exactly as it was set. A new instance starts at
 * agent 0 with null strings, false flags, ack number 0, and completion code, respond and response
 * type all at 1.
 */
package com.adventnet.simulator.database.tl1;

/**
 * One row of the command configuration table: how the agent answers a command code for one AID
 * and payload ("NO_AID"/"NO_MPB" when the command has none).
 */
public class TL1DBCmdConfigInfo
{
	private int agentId = 0;
	private String commandCode = null;
	private String accessId = null;
	private String messagePayLoad = null;
	private int ackNo = 0;
	/**
	 * Kept as an int flag, not a boolean; starting at 0 means a freshly built row counts as one
	 * added later until the loader sets 1.
	 */
	private int isDefault = 0;
	private boolean autoMsgConfigured = false;
	private boolean echoRequest = false;
	private String scriptName = null;
	/**
	 * Starts at 1, so a row nobody configures answers COMPLD.
	 */
	private int complCode = 1;
	private int respond = 1;
	/**
	 * Starts at 1, so an unconfigured row gives a valid response rather than an error.
	 */
	private int responseType = 1;
	/**
	 * Null until set. Since there is one digit per line, the string's length equals the response's
	 * line count; for "010" the first and third lines are quoted and the second unquoted.
	 */
	private String lineType = null;
	private boolean responseConfigured = false;

	public int getAgentId()
	{
		return agentId;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}

	public String getCommandCode()
	{
		return commandCode;
	}

	public void setCommandCode(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public String getAccessId()
	{
		return accessId;
	}

	public void setAccessId(String accessId)
	{
		this.accessId = accessId;
	}

	public String getMessagePayLoad()
	{
		return messagePayLoad;
	}

	public void setMessagePayLoad(String messagePayLoad)
	{
		this.messagePayLoad = messagePayLoad;
	}

	public int getAckNo()
	{
		return ackNo;
	}

	public void setAckNo(int ackNo)
	{
		this.ackNo = ackNo;
	}

	/** 1 for the default row written from the TCS file, 0 for one added later. */
	public int getIsDefault()
	{
		return isDefault;
	}

	public void setIsDefault(int isDefault)
	{
		this.isDefault = isDefault;
	}

	public boolean isAutoMsgConfigured()
	{
		return autoMsgConfigured;
	}

	public void setAutoMsgConfigured(boolean autoMsgConfigured)
	{
		this.autoMsgConfigured = autoMsgConfigured;
	}

	/**
	 * Reads the field that setEchoRequest writes; the getter and setter use different names for
	 * the same value.
	 */
	public boolean isEchoReqConfigured()
	{
		return echoRequest;
	}

	public void setEchoRequest(boolean echoRequest)
	{
		this.echoRequest = echoRequest;
	}

	public String getScriptName()
	{
		return scriptName;
	}

	public void setScriptName(String scriptName)
	{
		this.scriptName = scriptName;
	}

	/** 1 COMPLD, 2 DENY. */
	public int getComplCode()
	{
		return complCode;
	}

	public void setComplCode(int complCode)
	{
		this.complCode = complCode;
	}

	public int getRespond()
	{
		return respond;
	}

	public void setRespond(int respond)
	{
		this.respond = respond;
	}

	/** 1 valid, 2 error. */
	public int getResponseType()
	{
		return responseType;
	}

	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}

	/** One digit per line, 0 quoted and 1 unquoted, for example "010". */
	public String getLineType()
	{
		return lineType;
	}

	public void setLineType(String lineType)
	{
		this.lineType = lineType;
	}

	public boolean isResponseConfigured()
	{
		return responseConfigured;
	}

	public void setResponseConfigured(boolean responseConfigured)
	{
		this.responseConfigured = responseConfigured;
	}
}
