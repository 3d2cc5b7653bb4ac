package com.adventnet.simulator.instru.snmp;

/**
 * One behaviour script waiting to run after a request: the file, the agent's database and table
 * prefix, the agent and the request values the script reads (see RequestHandler).
 */
public class ScriptInfo
{
	String fileName = null;
	String dbName = null;
	String tbName = null;
	int agentId = 0;
	String[] currentValues = null;

	public ScriptInfo(String fileName, String dbName, String tbName, int agentId, String[] currentValues)
	{
		this.fileName = fileName;
		this.dbName = dbName;
		this.tbName = tbName;
		this.agentId = agentId;
		this.currentValues = currentValues;
	}

	public void setCurrentValues(String[] currentValues)
	{
		this.currentValues = currentValues;
	}
}
