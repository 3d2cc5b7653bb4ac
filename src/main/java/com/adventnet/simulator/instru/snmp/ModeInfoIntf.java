package com.adventnet.simulator.instru.snmp;

/**
 * Tells a script or a timer task which database and table prefix its agent lives in.
 */
public interface ModeInfoIntf
{
	/**
	 * @return {databaseName, tableName}
	 */
	public String[] getModeDetails();
}
