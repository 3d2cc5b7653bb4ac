package com.adventnet.simulator.instru.snmp;

/**
 * Mode info of an agent kept in the database: the database name and the table prefix.
 */
public class DBModeInfo implements ModeInfoIntf
{
	String databaseName = null;
	String tableName = null;

	public DBModeInfo(String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
	}

	public String[] getModeDetails()
	{
		return new String[] {databaseName, tableName};
	}
}
