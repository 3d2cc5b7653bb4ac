package com.adventnet.simulator.tl1.object;

/**
 * The access identifier block of an input message.
 */
public class AccessIdentifier
{
	private ParamObject[] paramObjs = null;

	public AccessIdentifier(ParamObject[] paramObjs)
	{
		this.paramObjs = paramObjs;
	}

	public ParamObject[] getParamObjectArray()
	{
		return paramObjs;
	}

	/** The default AID text: each parameter's default value followed by its delimiter. */
	public String getDefAccValue()
	{
		return MessagePayLoad.getDefText(paramObjs);
	}

	public String toString()
	{
		return MessagePayLoad.describe(paramObjs);
	}
}
