/*
 * Declares the calls that send an inform to a manager at a host and port, in SNMPv2 and SNMPv3
 * forms, each with and without a varbinds list.
 */
package com.adventnet.simulator.instru.snmp;

import java.util.ArrayList;

/**
 * Sends informs to managers.
 */
public interface InformInterface
{
	public void sendV2Inform(String mgrName, int mgrPort, String community, String informOid, int agentId);

	public void sendV2Inform(String mgrName, int mgrPort, String community, String informOid, ArrayList varbinds, int agentId);

	/**
	 * The v3 forms take the user and context names on top of the v2 arguments, and still take the
	 * community.
	 */
	public void sendV3Inform(String mgrName, int mgrPort, String community, String informOid, String userName,
			String contextName, int agentId);

	public void sendV3Inform(String mgrName, int mgrPort, String community, String informOid, String userName,
			String contextName, ArrayList varbinds, int agentId);
}
