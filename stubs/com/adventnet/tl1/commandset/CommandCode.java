/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.CommandCode: the code of an input message. */
package com.adventnet.tl1.commandset;

public class CommandCode extends MessageCode
{
}
