package com.adventnet.simulator.instru.snmp;

/**
 * One row of a table model: the instance OID of the row and whether it is the entry's default
 * row.
 */
public class RegEntry
{
	private long[] instanceOID = null;
	private boolean isEntrydef = false;

	public RegEntry()
	{
	}

	public void setInstanceOID(long[] instanceOID)
	{
		this.instanceOID = instanceOID;
	}

	public long[] getInstanceOID()
	{
		return instanceOID;
	}

	public boolean getIsEntrydef()
	{
		return isEntrydef;
	}
}
