package com.adventnet.simulator.snmp.datahandling;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes recorded scalar values: group OID to the Vector of NodeInfo of its scalars (the object
 * ID with its ".0" instance, the value, the type).
 */
public interface ScalarDataHandler
{
	public void updateScalarValues(Hashtable scalarValues);

	public void updateScalarValues(Hashtable scalarValues, int agentId);

	public void updateScalarObject(String grpOid, Vector simObjects);
}
