/*
 * The command code is fixed by the constructor. The script list and both tables start empty, and
 * each setter replaces a whole collection instead of merging into it. The getters return the live
 * collections, so an edit made through a getter changes this object.
 */
package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The behaviour scripts of one command code: its own scripts, and those of its AIDs and payloads.
 */
public class CCBehaviorObject
{
	private String commandCode = null;
	private ArrayList ccLevelScripts = new ArrayList();
	/**
	 * Payload entries kept directly at command-code level, apart from the per-AID entries in
	 * aidBehaviorObjects.
	 */
	private Hashtable mpbBehaviorObjects = new Hashtable();
	/**
	 * Per-AID entries; each AIDBehaviorObject holds a payload table of its own.
	 */
	private Hashtable aidBehaviorObjects = new Hashtable();

	public CCBehaviorObject(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public String getCommandCode()
	{
		return commandCode;
	}

	public void setCCLevelScripts(ArrayList ccLevelScripts)
	{
		this.ccLevelScripts = ccLevelScripts;
	}

	public ArrayList getCCLevelScripts()
	{
		return ccLevelScripts;
	}

	public void setMPBBehaviorObjects(Hashtable mpbBehaviorObjects)
	{
		this.mpbBehaviorObjects = mpbBehaviorObjects;
	}

	public Hashtable getMPBBehaviorObjects()
	{
		return mpbBehaviorObjects;
	}

	public void setAIDBehaviorObjects(Hashtable aidBehaviorObjects)
	{
		this.aidBehaviorObjects = aidBehaviorObjects;
	}

	public Hashtable getAIDBehaviorObjects()
	{
		return aidBehaviorObjects;
	}
}
