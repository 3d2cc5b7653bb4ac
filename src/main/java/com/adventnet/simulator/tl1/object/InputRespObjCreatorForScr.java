package com.adventnet.simulator.tl1.object;

import java.util.Vector;

/**
 * Builds the InputResponseObject that a TL1 script answers with.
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
	 * A response: paramValues holds one entry per response line.
	 */
	public InputResponseObject createInputRespObject(String[] paramNames, String[] paramPosTypes, String[] delimiters,
			Vector paramValues, String[] lineTypes, int complCode)
	{
		InputResponseObject respObj = new InputResponseObject();
		respObj.paramNames = paramNames;
		respObj.paramPosTypes = paramPosTypes;
		respObj.delimiters = delimiters;
		respObj.paramValues = paramValues;
		respObj.lineTypes = lineTypes;
		respObj.complCode = complCode;
		return respObj;
	}

	/**
	 * A deny.
	 */
	public InputResponseObject createInputRespObject(String errorCode, String explanation)
	{
		InputResponseObject respObj = new InputResponseObject();
		respObj.errorCode = errorCode;
		respObj.explanation = explanation;
		return respObj;
	}
}
