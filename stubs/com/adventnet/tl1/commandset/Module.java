/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.Module: the messages of one module, by name in file order. */
package com.adventnet.tl1.commandset;

import java.util.LinkedHashMap;

public class Module
{
	String name;
	LinkedHashMap inputs = new LinkedHashMap();
	LinkedHashMap autos = new LinkedHashMap();
	LinkedHashMap responses = new LinkedHashMap();

	public String[] getInputMessageNames()
	{
		return (String[])inputs.keySet().toArray(new String[0]);
	}

	public InputMessage getInputMessage(String name)
	{
		return (InputMessage)inputs.get(name);
	}

	public String[] getAutonomousMessageNames()
	{
		return (String[])autos.keySet().toArray(new String[0]);
	}

	public AutonomousMessage getAutonomousMessage(String name)
	{
		return (AutonomousMessage)autos.get(name);
	}

	public String[] getResponseMessageNames()
	{
		return (String[])responses.keySet().toArray(new String[0]);
	}

	public ResponseMessage getResponseMessage(String name)
	{
		return (ResponseMessage)responses.get(name);
	}
}
