package com.adventnet.simulator.database.tl1;

import com.adventnet.simulator.tl1.object.ParamObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What the TCS file defines for a code, and the lines configured for it: the response types
 * ({1 or 0, 2 or 0}), the line types per response type, the parameters per response and line
 * type, the AID and payload parameters, and the lines (their numbers, paired by position with
 * the line types, and their values under "PARAM:lineNo").
 */
public class TL1DBMetaInfo
{
	private String commandCode = null;
	private int[] responseTypes = new int[2];
	private Hashtable lineTypes = new Hashtable();
	private Hashtable paramInfoArrs = new Hashtable();
	private TL1DBAttrbInfo[] attributeInfoArr = null;
	private ParamObject[] aidParams = null;
	private ParamObject[] mpbParams = null;
	private Vector lineNos = new Vector();
	private Hashtable values = new Hashtable();

	public String getCommandCode()
	{
		return commandCode;
	}

	public void setCommandCode(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public int[] getResponseTypes()
	{
		return responseTypes;
	}

	public void setResponseTypes(int[] responseTypes)
	{
		this.responseTypes = responseTypes;
	}

	/** Adds a line type to the response type; with lines, once per line in line order. */
	public void addLineType(int responseType, int lineType)
	{
		ArrayList types = (ArrayList)lineTypes.get(Integer.valueOf(responseType));
		if(types == null)
		{
			types = new ArrayList();
			lineTypes.put(Integer.valueOf(responseType), types);
		}
		types.add(Integer.valueOf(lineType));
	}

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

	public void setParamInfoArr(int responseType, int lineType, ParamObject[] paramObjs)
	{
		paramInfoArrs.put(responseType + ":" + lineType, paramObjs);
	}

	public ParamObject[] getParamInfoArr(int responseType, int lineType)
	{
		return (ParamObject[])paramInfoArrs.get(responseType + ":" + lineType);
	}

	public TL1DBAttrbInfo[] getAttributeInfoArr()
	{
		return attributeInfoArr;
	}

	public void setAttributeInfoArr(TL1DBAttrbInfo[] attributeInfoArr)
	{
		this.attributeInfoArr = attributeInfoArr;
	}

	public ParamObject[] getAidParams()
	{
		return aidParams;
	}

	public void setAidParams(ParamObject[] aidParams)
	{
		this.aidParams = aidParams;
	}

	public ParamObject[] getMpbParams()
	{
		return mpbParams;
	}

	public void setMpbParams(ParamObject[] mpbParams)
	{
		this.mpbParams = mpbParams;
	}

	public Vector getLineNos()
	{
		return lineNos;
	}

	/** Records a value of a line, listing the line when it is new. */
	public void addValue(int lineNo, String paramName, String value)
	{
		if(!lineNos.contains(Integer.valueOf(lineNo)))
		{
			lineNos.add(Integer.valueOf(lineNo));
		}
		values.put(paramName + ":" + lineNo, value == null ? "" : value);
	}

	/** The value stored under "PARAM:lineNo", or null. */
	public String getValue(String key)
	{
		return (String)values.get(key);
	}
}
