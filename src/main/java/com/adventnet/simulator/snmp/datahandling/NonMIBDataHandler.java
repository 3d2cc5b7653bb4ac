package com.adventnet.simulator.snmp.datahandling;

import java.util.Vector;

/**
 * The OIDs an agent answers outside its MIBs.
 */
public interface NonMIBDataHandler
{
	/** The numbered OIDs to register, or null when there are none. */
	public Vector getDataForRegistration();
}
