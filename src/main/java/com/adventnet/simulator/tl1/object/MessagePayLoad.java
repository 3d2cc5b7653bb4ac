package com.adventnet.simulator.tl1.object;

/**
 * The message payload blocks of an input message, as one array across all blocks.
 */
public class MessagePayLoad
{
	private ParamObject[] paramObjs = null;

	public MessagePayLoad(ParamObject[] paramObjs)
	{
		this.paramObjs = paramObjs;
	}

	public ParamObject[] getParamObjectArray()
	{
		return paramObjs;
	}

	/** The default payload text, for example "1,CR:NTFCNCDE=CR". */
	public String getDefMpbValue()
	{
		return getDefText(paramObjs);
	}

	static String getDefText(ParamObject[] paramObjs)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; paramObjs != null && i < paramObjs.length; i++)
		{
			buf.append(paramObjs[i].getDefText());
		}
		return buf.toString();
	}

	public String toString()
	{
		return describe(paramObjs);
	}

	/** The parameters with their delimiters, then the default text. */
	static String describe(ParamObject[] paramObjs)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; paramObjs != null && i < paramObjs.length; i++)
		{
			buf.append(paramObjs[i].toString() + " ");
		}
		return buf.toString() + "default \"" + getDefText(paramObjs) + "\"";//No I18N
	}
}
