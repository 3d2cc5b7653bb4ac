package com.adventnet.simulator.commonutils.utils;

/**
 * Which services of the SNMP and TL1 agents run. All run unless the command line turns one off.
 */
public class ModuleConfigurationValues
{
	/** Traps attached to columns and timer traps. */
	public static boolean START_SNMP_TRAP_SERVICE = true;

	/** Informs attached to columns and timer informs. */
	public static boolean START_SNMP_INFORM_SERVICE = true;

	/** Behaviour scripts around requests and timer scripts. */
	public static boolean START_SNMP_BEHAVIOR_SERVICE = true;

	/** TL1 autonomous messages sent on requests and timers. */
	public static boolean START_TL1_AUTONOMOUS_SERVICE = true;

	/** TL1 behaviour scripts around requests. */
	public static boolean START_TL1_BEHAVIOR_SERVICE = true;
}
