package com.adventnet.simulator.logging;

/**
 * A log message with its module, printed as a heading.
 */
public class Message
{
	String text = null;
	String module = null;

	public Message(String text, String module)
	{
		this.text = text;
		this.module = module;
	}

	/** "[module] text" underlined. */
	public String getFormatedMessage(Message msg)
	{
		String head = "[" + msg.module + "] " + msg.text;//No I18N
		StringBuffer line = new StringBuffer();
		for(int i = 0; i < head.length(); i++)
		{
			line.append('=');
		}
		return head + "\n" + line;
	}
}
