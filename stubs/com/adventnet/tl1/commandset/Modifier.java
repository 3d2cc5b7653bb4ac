/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.Modifier: a modifier, its prefix and its second-level modifiers. */
package com.adventnet.tl1.commandset;

public class Modifier
{
	String name;
	String prefix;
	Modifier[] modifiers;

	public String getName()
	{
		return name;
	}

	/** The text put before the modifier; null when the file gives none. */
	public String getPrefix()
	{
		return prefix;
	}

	public Modifier[] getModifiers()
	{
		return modifiers;
	}
}
