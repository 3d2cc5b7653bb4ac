package com.adventnet.simulator.snmp.datahandling;

/**
 * One instance (index part of the OID, such as ".1") of a table row being written. Used as a key
 * by identity.
 */
public class InstanceInfo
{
	public String instance = null;
	boolean isNew = false;

	/**
	 * @param instance the instance in the normal format
	 * @param isNew true for a row the user adds, false for one simulated or recorded
	 */
	public InstanceInfo(String instance, boolean isNew)
	{
		this.instance = instance;
		this.isNew = isNew;
	}

	public String getInstance()
	{
		return instance;
	}

	public String toString()
	{
		return instance;
	}
}
