package com.adventnet.simulator.instru.snmp.datahandling;

import java.util.Vector;

/**
 * The index columns of a table as the loaded MIB gives them.
 */
public interface IndexDetailsIntf
{
	/**
	 * @return the type of each index column, in index order
	 */
	public byte[] getIndexTypes(String tableOid);

	/**
	 * @return the OID of each index column, in index order
	 */
	public Vector getIndexOids(String tableOid);

	/**
	 * @return the syntax name of each index column, in index order
	 */
	public String[] getSyntaxStrArrayForIndexes(String tableOid);
}
