/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.TcsException: a command set that cannot be loaded or unloaded. */
package com.adventnet.tl1.commandset;

public class TcsException extends Exception
{
	public TcsException(String message)
	{
		super(message);
	}
}
