package com.adventnet.simulator.buffermgmt;

import java.util.ArrayList;

// This will have the value for the timer. 
public class TimerTrapObject
{
	/**
	 * Every field starts unset as null, 0, -1 or false. Whoever builds the timer fills it in, and
	 * readers should treat those defaults as not given.
	 */
	public String trapOid  = null;
		// Trap version.
	public int version = -1;		
		// Start Date for this timer.	
	public String startDate = null;
		// 0 - means daily, 1 - mean weekly, 2 - means monthly.
	public String periodicalValue = null;
	public String snmpTrapOid = null;
		// Minutes for this timer.
	public int interval = 0;
		// Numbers of times for this timer.
	public int noOfTimes = 0;
		// AgentId
	public int agentID = 0;		
		/*
		The value will be either int or string
		or oid.Thesae values will be named like this.
		t401.sg1.gs.Value1.
		t401.sg1.gs.Value2.
		Example - t401.sg1.gs.1	
		Here 1 is the row.			
		*/			
	public String value1 = null;
	public String value2 = null;
	public boolean atAgentStartUp = false;
	/**
	 * The varbinds and mgrVector lists start null rather than empty, so check for null before
	 * iterating them.
	 */
	public ArrayList varbinds = null;
	public ArrayList mgrVector = null;
	
	// if agentValue = false timer will be set while adding the device else 
	// timer will start at the snmp sim agent startup	
	public boolean agentValue = false;
}
