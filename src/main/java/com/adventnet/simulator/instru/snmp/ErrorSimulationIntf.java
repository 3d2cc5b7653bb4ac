package com.adventnet.simulator.instru.snmp;

/**
 * Errors configured to be answered for an OID and request type.
 */
public interface ErrorSimulationIntf
{
	/**
	 * @param oid the OID with its instance
	 * @param reqType "Get", "GetNext" or "Set"
	 * @return the SNMP error number configured, or -1 when none
	 */
	public int checkAndThrowError(String oid, String reqType);

	/**
	 * The errors configured, by OID.
	 */
	public void setErrorTable(java.util.Hashtable errorTable);
}
