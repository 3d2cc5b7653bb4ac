/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.ResponseMessage: the valid and error text blocks of a response. */
package com.adventnet.tl1.commandset;

public class ResponseMessage
{
	String name;
	TextBlock validQuoted;
	TextBlock validUnquoted;
	TextBlock errorQuoted;
	TextBlock errorUnquoted;

	public String getName()
	{
		return name;
	}

	public TextBlock getValidQuotedTextBlock()
	{
		return validQuoted;
	}

	public TextBlock getValidUnquotedTextBlock()
	{
		return validUnquoted;
	}

	public TextBlock getErrorQuotedTextBlock()
	{
		return errorQuoted;
	}

	public TextBlock getErrorUnquotedTextBlock()
	{
		return errorUnquoted;
	}
}
