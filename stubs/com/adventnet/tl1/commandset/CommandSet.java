/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.CommandSet: the modules of one command-set file. */
package com.adventnet.tl1.commandset;

import java.util.LinkedHashMap;

public class CommandSet
{
	String name;
	LinkedHashMap modules = new LinkedHashMap();

	public String[] getModuleNames()
	{
		return (String[])modules.keySet().toArray(new String[0]);
	}

	public Module getModule(String name)
	{
		return (Module)modules.get(name);
	}
}
