package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.snmp.mibs.MibOperations;

import java.util.Vector;

/**
 * The rows of SNMP tables of an agent: where they are kept and how a missing row is made.
 */
public interface TableDataHandler
{
	public void setDBAndTBName(String dbName, String tbName);

	public void setMibOperations(MibOperations mibOps);

	public void addIndexDetailsIntf(IndexDetailsIntf indexIntf);

	public void setAgentId(int agentId);

	public Vector getTableInstances(String tableEntryOid);

	public TableInfo simulateDefaultRow(String tableEntryOid, String instance);
}
