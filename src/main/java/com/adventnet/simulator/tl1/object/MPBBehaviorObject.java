/*
 * Pairs a payload text, fixed at construction, with a list of behaviour scripts that starts empty.
 */
package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;

/**
 * The behaviour scripts of one payload.
 */
public class MPBBehaviorObject
{
	private String msgPayLoad = null;
	private ArrayList mpbLevelScripts = new ArrayList();

	public MPBBehaviorObject(String msgPayLoad)
	{
		this.msgPayLoad = msgPayLoad;
	}

	public String getMsgPayLoad()
	{
		return msgPayLoad;
	}

	/**
	 * Keeps the caller's list itself, so its later changes show here.
	 */
	public void setMPBLevelScripts(ArrayList mpbLevelScripts)
	{
		this.mpbLevelScripts = mpbLevelScripts;
	}

	public ArrayList getMPBLevelScripts()
	{
		return mpbLevelScripts;
	}
}
