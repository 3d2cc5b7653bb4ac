package com.adventnet.simulator.snmp.datahandling;

import java.util.Vector;

/**
 * The OIDs an agent answers outside its MIBs.
 */
public interface NonMIBDataHandler
{
	/** The numbered OIDs to register, or null when there are none. */
	public Vector getDataForRegistration();

	/**
	 * Stores recorded values (OID to NodeInfo with the type and value), replacing earlier ones of the
	 * same OID; the statements collect in queries and run each time bufferSize of them are there.
	 */
	public void updateNonMibValues(java.util.Hashtable nonMibValues, com.adventnet.simulator.snmp.utils.PrgBarInterface prgBar, Vector queries, int bufferSize);
}
