/*
 * Holds what a TCS file defines under one command code: the access identifier, the message payload
 * and the response, linked either as a parsed response or only by its name. The command code is
 * fixed at construction; the other parts are set afterwards and may stay null.
 */
package com.adventnet.simulator.tl1.object;

/**
 * An input message of a TCS file under one command code: its AID, payload and response.
 */
public class ParsedInputMessage
{
	private String commandCode = null;
	private AccessIdentifier accessId = null;
	private MessagePayLoad msgPayLoad = null;
	private String responseName = null;
	private ParsedResponseMessage respMsg = null;

	public ParsedInputMessage(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public String getCommandCode()
	{
		return commandCode;
	}

	public void setAccessIdentifier(AccessIdentifier accessId)
	{
		this.accessId = accessId;
	}

	public AccessIdentifier getAccessIdentifier()
	{
		return accessId;
	}

	public void setMessagePayLoad(MessagePayLoad msgPayLoad)
	{
		this.msgPayLoad = msgPayLoad;
	}

	public MessagePayLoad getMessagePayLoad()
	{
		return msgPayLoad;
	}

	public void setResponseName(String responseName)
	{
		this.responseName = responseName;
	}

	public String getResponseName()
	{
		return responseName;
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
		// With no parsed response attached, the response name is printed with "(not defined)", so
		// a named response that was never parsed still shows.
		return "Command code " + commandCode//No I18N
			+ "\n  AID: " + accessId//No I18N
			+ "\n  MPB: " + msgPayLoad//No I18N
			+ "\n  " + (respMsg != null ? respMsg.toString() : "Response " + responseName + " (not defined)");//No I18N
	}
}
