/* Stand-in for the maker's TL1 command-set type com.adventnet.tl1.commandset.AutonomousMessage: a REPT message with its text blocks and default alarm. */
package com.adventnet.tl1.commandset;

public class AutonomousMessage
{
	String name;
	AutoCode code;
	TextBlock quoted;
	TextBlock unquoted;
	String defaultAlarm;

	public AutoCode getAutoCode()
	{
		return code;
	}

	public String getName()
	{
		return name;
	}

	public TextBlock getQuotedTextBlock()
	{
		return quoted;
	}

	public TextBlock getUnquotedTextBlock()
	{
		return unquoted;
	}

	public String getDefaultAlarm()
	{
		return defaultAlarm;
	}
}
