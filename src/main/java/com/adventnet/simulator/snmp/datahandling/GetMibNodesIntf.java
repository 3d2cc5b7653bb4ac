package com.adventnet.simulator.snmp.datahandling;

import java.util.Vector;

/**
 * The column nodes of a simulated table.
 */
public interface GetMibNodesIntf
{
	/** The MibNode columns of the table with this numbered OID. */
	public Vector getMibChildNodes(String tableOid);
}
