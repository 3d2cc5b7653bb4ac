/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.Parameter: one parameter of a block. */
package com.adventnet.tl1.commandset;

public class Parameter
{
	String name;
	String type;
	String dataType;
	String range;
	String enumeration;

	public String getName()
	{
		return name;
	}

	/** "named" or "positional". */
	public String getType()
	{
		return type;
	}

	public String getDataType()
	{
		return dataType;
	}

	/** As written in the file, for example "[1-10]". */
	public String getRange()
	{
		return range;
	}

	/** As written in the file, for example "{CR,MJ,MN}". */
	public String getEnumerationString()
	{
		return enumeration;
	}
}
