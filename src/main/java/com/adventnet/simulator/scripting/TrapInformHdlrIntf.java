/*
 * Declares trap sending for scripts, either from a prepared TrapInformInfo or from a manager host,
 * port, community and OID given directly, with one direct form per SNMP version. Each version
 * comes with and without an ArrayList of varbinds, and each direct form names the sending agent by
 * its id.
 */
package com.adventnet.simulator.scripting;

import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.ArrayList;

/**
 * Sends the traps that scripts ask for. Each varbind is a String[4] {oid, instance, type, value}.
 */
public interface TrapInformHdlrIntf
{
	public String getErrStat();

	public String getErrIndex();

	public void sendTrap(TrapInformInfo trapInfo);

	public void sendTrap(TrapInformInfo trapInfo, String enterpriseOid);

	/**
	 * v1 traps take an enterprise OID with generic and specific types, while v2 and v3 take a
	 * single trap OID instead.
	 */
	public void sendV1Trap(String mgrName, int mgrPort, String community, String enterpriseOid, int genericType,
			int specificType, int agentId);

	public void sendV1Trap(String mgrName, int mgrPort, String community, String enterpriseOid, int genericType,
			int specificType, ArrayList varbinds, int agentId);

	public void sendV2Trap(String mgrName, int mgrPort, String community, String trapOid, int agentId);

	public void sendV2Trap(String mgrName, int mgrPort, String community, String trapOid, ArrayList varbinds,
			int agentId);

	public void sendV3Trap(String mgrName, int mgrPort, String community, String trapOid, String userName,
			String contextName, int agentId);

	public void sendV3Trap(String mgrName, int mgrPort, String community, String trapOid, String userName,
			String contextName, ArrayList varbinds, int agentId);
}
