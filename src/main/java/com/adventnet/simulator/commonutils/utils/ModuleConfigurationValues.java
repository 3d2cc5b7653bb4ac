package com.adventnet.simulator.commonutils.utils;

/**
 * Which services of the SNMP agent run. All run unless the command line turns one off.
 */
public class ModuleConfigurationValues
{
	/** Traps attached to columns and timer traps. */
	public static boolean START_SNMP_TRAP_SERVICE = true;

	/** Informs attached to columns and timer informs. */
	public static boolean START_SNMP_INFORM_SERVICE = true;

	/** Behaviour scripts around requests and timer scripts. */
	public static boolean START_SNMP_BEHAVIOR_SERVICE = true;
}
