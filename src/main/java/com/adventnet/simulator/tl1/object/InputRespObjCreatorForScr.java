package com.adventnet.simulator.tl1.object;

import java.util.List;
import java.util.Vector;

/**
 * Builds the InputResponseObject a behaviour script answers a request with.
 */
public class InputRespObjCreatorForScr
{
	private static InputRespObjCreatorForScr creator = null;

	public static synchronized InputRespObjCreatorForScr getInstance()
	{
		if(creator == null)
		{
			creator = new InputRespObjCreatorForScr();
		}
		return creator;
	}

	/**
	 * A response with one line per element of paramValues; each element holds the values of that
	 * line's parameters (a String[] or a List, or one String of comma-separated values). Every line
	 * has the parameters paramNames, positional or named by paramPosTypes ("positional"/"named",
	 * or 1/0), with the delimiters that follow them; lineTypes gives each line's type (0 quoted,
	 * 1 unquoted).
	 */
	public InputResponseObject createInputRespObject(String[] paramNames, String[] paramPosTypes, String[] delimiters,
			Vector paramValues, String[] lineTypes, int complCode)
	{
		int lines = paramValues == null ? 0 : paramValues.size();
		LineObject[] lineObjs = new LineObject[lines];
		for(int i = 0; i < lines; i++)
		{
			Object[] values = toValues(paramValues.elementAt(i));
			ParamObject[] paramObjs = new ParamObject[paramNames.length];
			for(int j = 0; j < paramNames.length; j++)
			{
				paramObjs[j] = new ParamObject();
				paramObjs[j].setName(paramNames[j]);
				paramObjs[j].setPosNo(j + 1);
				String posType = paramPosTypes != null && j < paramPosTypes.length ? paramPosTypes[j] : null;
				if(posType != null && posType.trim().matches("\\d+"))
				{
					paramObjs[j].setIntPosDef(Integer.parseInt(posType.trim()));
				}
				else
				{
					paramObjs[j].setPos_Def(!"named".equalsIgnoreCase(posType));//No I18N
				}
				paramObjs[j].setDelimit(delimiters != null && j < delimiters.length ? delimiters[j] : ",");
				paramObjs[j].setValue(j < values.length && values[j] != null ? values[j].toString() : "");
			}
			lineObjs[i] = new LineObject();
			lineObjs[i].setLineNo(i + 1);
			lineObjs[i].setLineType(lineTypes != null && i < lineTypes.length ? Integer.parseInt(lineTypes[i].trim()) : 0);
			lineObjs[i].setParamObjs(paramObjs);
		}
		TextBlockObject textBlkObj = new TextBlockObject();
		textBlkObj.setLineObjs(lineObjs);
		InputResponseObject respObj = new InputResponseObject();
		respObj.setTextBlkObject(textBlkObj);
		respObj.setComplCode(complCode);
		return respObj;
	}

	/**
	 * A deny with the error code and its explanation.
	 */
	public InputResponseObject createInputRespObject(String errorCode, String explanation)
	{
		InputResponseObject respObj = new InputResponseObject();
		respObj.setComplCode(2);
		respObj.setErrorCode(errorCode);
		respObj.setMessage(explanation);
		return respObj;
	}

	private Object[] toValues(Object line)
	{
		if(line instanceof Object[])
		{
			return (Object[])line;
		}
		if(line instanceof List)
		{
			return ((List)line).toArray();
		}
		return line == null ? new Object[0] : line.toString().split(",", -1);
	}
}
