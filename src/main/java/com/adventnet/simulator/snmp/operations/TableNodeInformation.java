package com.adventnet.simulator.snmp.operations;

import java.util.Hashtable;

/**
 * The TableConfig of each simulated table, by the table's numbered OID.
 */
public class TableNodeInformation
{
	Hashtable nodeTable = new Hashtable();

	public Object getObject(String tableOid)
	{
		return tableOid == null ? null : nodeTable.get(tableOid);
	}

	public void add(String tableOid, TableConfig tc)
	{
		nodeTable.put(tableOid, tc);
	}

	public Hashtable getNodetable()
	{
		return nodeTable;
	}
}
