/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.TextBlock: the parameter blocks of a response line. */
package com.adventnet.tl1.commandset;

public class TextBlock
{
	ParameterBlock[] blocks;

	public ParameterBlock[] getParameterBlocks()
	{
		return blocks;
	}
}
