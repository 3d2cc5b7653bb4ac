/*
 * Holds one AID's script list and its payload-level table. Both start empty, and the setters
 * replace them as a whole. The getters return the live collections, so callers can edit them in
 * place.
 */
package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The behaviour scripts of one AID of a command code, and those of its payloads.
 */
public class AIDBehaviorObject
{
	/**
	 * The AID is fixed by the constructor; there is no setter for it.
	 */
	private String accessId = null;
	private ArrayList aidLevelScripts = new ArrayList();
	private Hashtable mpbBehaviorObjects = new Hashtable();

	public AIDBehaviorObject(String accessId)
	{
		this.accessId = accessId;
	}

	public String getAccessId()
	{
		return accessId;
	}

	public void setAIDLevelScripts(ArrayList aidLevelScripts)
	{
		this.aidLevelScripts = aidLevelScripts;
	}

	public ArrayList getAIDLevelScripts()
	{
		return aidLevelScripts;
	}

	public void setMPBBehaviorObjects(Hashtable mpbBehaviorObjects)
	{
		this.mpbBehaviorObjects = mpbBehaviorObjects;
	}

	public Hashtable getMPBBehaviorObjects()
	{
		return mpbBehaviorObjects;
	}
}
