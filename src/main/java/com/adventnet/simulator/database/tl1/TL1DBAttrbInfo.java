package com.adventnet.simulator.database.tl1;

/**
 * One parameter value of one response line: the code, AID and payload it answers (for an
 * autonomous code: the code, alarm description and severity), the combined response/line type,
 * the line number, and the parameter's name, position and value.
 */
public class TL1DBAttrbInfo
{
	private String commandCode = null;
	private String accessId = null;
	private String msgPayLoad = null;
	private int responseType = 0;
	private int lineNo = 0;
	private String paramName = null;
	private int paramNo = 0;
	private String value = null;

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

	public String getMsgPayLoad()
	{
		return msgPayLoad;
	}

	public void setMsgPayLoad(String msgPayLoad)
	{
		this.msgPayLoad = msgPayLoad;
	}

	public int getResponseType()
	{
		return responseType;
	}

	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}

	public int getLineNo()
	{
		return lineNo;
	}

	public void setLineNo(int lineNo)
	{
		this.lineNo = lineNo;
	}

	public String getParamName()
	{
		return paramName;
	}

	public void setParamName(String paramName)
	{
		this.paramName = paramName;
	}

	public int getParamNo()
	{
		return paramNo;
	}

	public void setParamNo(int paramNo)
	{
		this.paramNo = paramNo;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
