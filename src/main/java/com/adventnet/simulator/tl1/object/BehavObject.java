package com.adventnet.simulator.tl1.object;

import java.util.Hashtable;

/**
 * The behaviour scripts of a configuration, per command code (command code to CCBehaviorObject).
 */
public class BehavObject
{
	private Hashtable ccBehaviorObjects = new Hashtable();

	public void setCCBehaviorObjects(Hashtable ccBehaviorObjects)
	{
		this.ccBehaviorObjects = ccBehaviorObjects;
	}

	public Hashtable getCCBehaviorObjects()
	{
		return ccBehaviorObjects;
	}
}
