package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The response lines a TCS file defines for a message. Response type 1 is a valid response and 2 an
 * error response; line type 0 is the quoted line and 1 the unquoted one.
 */
public class ParsedResponseMessage
{
	private String name = null;
	private boolean validType = false;
	private boolean invalidType = false;
	private Hashtable lineTypes = new Hashtable();
	private Hashtable paramObjArrs = new Hashtable();

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setValidResponseType(boolean validType)
	{
		this.validType = validType;
	}

	public void setInvalidResponseType(boolean invalidType)
	{
		this.invalidType = invalidType;
	}

	public boolean isValidResponseType()
	{
		return validType;
	}

	public boolean isInValidResponseType()
	{
		return invalidType;
	}

	public void addLineType(int responseType, int lineType)
	{
		ArrayList types = (ArrayList)lineTypes.get(Integer.valueOf(responseType));
		if(types == null)
		{
			types = new ArrayList();
			lineTypes.put(Integer.valueOf(responseType), types);
		}
		if(!types.contains(Integer.valueOf(lineType)))
		{
			types.add(Integer.valueOf(lineType));
		}
	}

	/** The line types of the response type in the order they were added; empty when it has none. */
	public int[] getLineTypes(int responseType)
	{
		ArrayList types = (ArrayList)lineTypes.get(Integer.valueOf(responseType));
		int[] result = new int[types == null ? 0 : types.size()];
		for(int i = 0; i < result.length; i++)
		{
			result[i] = ((Integer)types.get(i)).intValue();
		}
		return result;
	}

	public void setParamObjArr(int responseType, int lineType, ParamObject[] paramObjs)
	{
		paramObjArrs.put(responseType + ":" + lineType, paramObjs);
	}

	public ParamObject[] getParamObjArr(int responseType, int lineType)
	{
		return (ParamObject[])paramObjArrs.get(responseType + ":" + lineType);
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer("Response " + name);//No I18N
		for(int resp = 1; resp <= 2; resp++)
		{
			int[] types = getLineTypes(resp);
			for(int i = 0; i < types.length; i++)
			{
				buf.append("\n    " + (resp == 1 ? "valid" : "error") + (types[i] == 0 ? " quoted: " : " unquoted: "));//No I18N
				buf.append(MessagePayLoad.describe(getParamObjArr(resp, types[i])));
			}
		}
		return buf.toString();
	}
}
