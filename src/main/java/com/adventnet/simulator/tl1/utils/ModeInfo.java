package com.adventnet.simulator.tl1.utils;

/**
 * Where one TL1 agent keeps its data: the database, the table set and the instance directory.
 */
public class ModeInfo
{
	private String dbName = null;
	private String tbName = null;
	private String instanceDir = null;

	public String getDBName()
	{
		return dbName;
	}

	public void setDBName(String dbName)
	{
		this.dbName = dbName;
	}

	public String getTBName()
	{
		return tbName;
	}

	public void setTBName(String tbName)
	{
		this.tbName = tbName;
	}

	public String getInstanceDir()
	{
		return instanceDir;
	}

	public void setInstanceDir(String instanceDir)
	{
		this.instanceDir = instanceDir;
	}
}
