/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.AutoCode: the code of an autonomous message. */
package com.adventnet.tl1.commandset;

public class AutoCode extends MessageCode
{
}
