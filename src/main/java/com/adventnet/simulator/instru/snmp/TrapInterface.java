package com.adventnet.simulator.instru.snmp;

import java.util.ArrayList;

/**
 * Sends traps to managers.
 */
public interface TrapInterface
{
	/**
	 * @param mgrList String[3] {host, port, community} per manager
	 * @param trapDetails {trap OID, value1, value2}: for version 1 the generic and specific
	 *        types, for version 3 the user and the context
	 * @param varbinds String[] {oid, instance, type, value, ...} per varbind
	 * @param version the trap version
	 */
	public void sendTrap(ArrayList mgrList, String[] trapDetails, ArrayList varbinds, int version);
}
