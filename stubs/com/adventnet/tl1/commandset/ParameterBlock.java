/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.ParameterBlock: the parameters between two colons. */
package com.adventnet.tl1.commandset;

public class ParameterBlock
{
	Parameter[] parameters;

	public Parameter[] getParameters()
	{
		return parameters;
	}
}
