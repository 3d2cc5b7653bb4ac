package com.adventnet.simulator.buffermgmt;

import java.util.ArrayList;

/**
 * Holds one trap or inform entry for an instance. The numeric fields start at -1 rather than 0, so
 * -1 marks a value that was never set.
 */
public class TrapInformObj
{
		// (0 means trap,1 is inform) here trap and inform is exclusive.
		// means either trap or inform can be set for given entry.
	public int type		= -1;
	public int trapVersion	= -1; 	// Trap version for the trap or inform.                                             	
	/**
	 * Here -1 means unset, so a real interval or count of 0 stays distinct from a missing one.
	 */
	public int timeInterval	= -1;
	public int noOfTimes 	= -1; 	
	public String enterpriseOrTrapOid	= null;
	public String value1			= null;
	public String value2			= null;
		// This is the condition action for given instance.
		// 0 - thresold is not associated with this trap.
		// 1 means value should < thresoldValue.
		// 2 means value should == thresoldValue.
		// 3. means value should > thresoldValue.
		// 4 atleast one condtion should be satisfied.
		// 5 all condition should be satisfied.
	public int condition 	= -1; 
	// This is the thresold value which has the primitve value followed 
	// by object type. Eg (i=6), (s=Hello).
	// If there are more than one condition on single trap then thresoldValue2.
	public String thresholdValue	= null;  
		/* If more than one condition on single trap then there
		will be more than one valObj. */
	public ArrayList varbinds = null;
	/**
	 * The varbinds and mgrList lists start null rather than empty, so check for null before
	 * iterating them.
	 */
	public ArrayList mgrList  = null;
	public boolean agentValue = false; 
        /* if agentvalue = false timer will be set while adding the device else timer
           will start at the snmpsimagent startup*/
}
