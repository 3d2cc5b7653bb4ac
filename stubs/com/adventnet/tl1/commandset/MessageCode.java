/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.MessageCode: a verb with its modifiers. */
package com.adventnet.tl1.commandset;

public class MessageCode
{
	String verb;
	Modifier[] modifiers;

	public String getVerb()
	{
		return verb;
	}

	/** The first-level modifiers; empty when the code is the verb alone. */
	public Modifier[] getModifiers()
	{
		return modifiers;
	}
}
