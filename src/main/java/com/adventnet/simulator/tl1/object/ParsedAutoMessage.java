/*
 * Holds what a TCS file defines under one autonomous code: a name, a default alarm and the
 * response lines, which toString prints as a header followed by an indented block.
 */
package com.adventnet.simulator.tl1.object;

/**
 * An autonomous message of a TCS file under one autonomous code.
 */
public class ParsedAutoMessage
{
	private String autoCode = null;
	private String name = null;
	private String defaultAlarm = null;
	private ParsedResponseMessage respMsg = null;

	public ParsedAutoMessage(String autoCode)
	{
		this.autoCode = autoCode;
	}

	public String getAutoCode()
	{
		return autoCode;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDefaultAlarm(String defaultAlarm)
	{
		this.defaultAlarm = defaultAlarm;
	}

	public String getDefaultAlarm()
	{
		return defaultAlarm;
	}

	public void setParsedResponseMessage(ParsedResponseMessage respMsg)
	{
		this.respMsg = respMsg;
	}

	public ParsedResponseMessage getParsedResponseMessage()
	{
		return respMsg;
	}

	public String toString()
	{
		// The name is only read here; a null field prints as "null" through string concatenation.
		return "Autonomous code " + autoCode + " (" + name + ", default alarm " + defaultAlarm + ")\n  " + respMsg;//No I18N
	}
}
