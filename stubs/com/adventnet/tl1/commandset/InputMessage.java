/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.InputMessage: a command with its AID, payload and response name. */
package com.adventnet.tl1.commandset;

public class InputMessage
{
	String name;
	CommandCode code;
	String prefix;
	ParameterBlock aid;
	ParameterBlock[] payload;
	String response;

	public CommandCode getCommandCode()
	{
		return code;
	}

	public String getPrefix()
	{
		return prefix;
	}

	/** Null when the command takes no access identifier. */
	public ParameterBlock getAccessIdentifier()
	{
		return aid;
	}

	public ParameterBlock[] getMessagePayloadBlocks()
	{
		return payload;
	}

	public String getResponseName()
	{
		return response;
	}
}
