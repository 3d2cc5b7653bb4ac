package com.adventnet.simulator.snmp.datahandling;

/**
 * Where the table rows of an agent are kept.
 */
public interface TableDataHandler
{
	/** The id of a group or table entry (normal format OID), negative when it is not stored. */
	public int getGroupId(String oid);

	/** An instance to use for a varbind of a table with this group id. */
	public String getDefInstanceForVarbind(int groupId);
}
