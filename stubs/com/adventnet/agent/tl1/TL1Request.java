/* Stand-in for the maker's TL1 agent type: one parsed TL1 input message and the session it came on. */
package com.adventnet.agent.tl1;

public class TL1Request
{
	private String commandCode;
	private String tid;
	private String aid;
	private String ctag;
	private String generalBlock;
	private String payload;
	private String clientAddress;
	private String clientPort;
	private int sessionId;

	TL1Request(String[] fields, String clientAddress, String clientPort, int sessionId)
	{
		commandCode = fields[0].toUpperCase();
		tid = fields[1];
		aid = fields[2];
		ctag = fields[3];
		// VERB:TID:AID:CTAG[:GB]:MPB; five fields carry the payload, more the general block first.
		if(fields.length == 5)
		{
			payload = fields[4];
		}
		else if(fields.length > 5)
		{
			generalBlock = fields[4];
			payload = String.join(":", java.util.Arrays.copyOfRange(fields, 5, fields.length));
		}
		this.clientAddress = clientAddress;
		this.clientPort = clientPort;
		this.sessionId = sessionId;
	}

	public String getCommandCode()
	{
		return commandCode;
	}

	public String getTargetId()
	{
		return tid;
	}

	public String getAccessId()
	{
		return aid;
	}

	public String getCtag()
	{
		return ctag;
	}

	public String getGeneralBlock()
	{
		return generalBlock;
	}

	/** The message payload blocks as written, or null when there are none. */
	public String getPayload()
	{
		return payload;
	}

	public String getClientAddress()
	{
		return clientAddress;
	}

	public String getClientPort()
	{
		return clientPort;
	}

	public int getSessionId()
	{
		return sessionId;
	}
}
