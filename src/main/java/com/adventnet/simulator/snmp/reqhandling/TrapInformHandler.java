/*
 * Turns script calls into TrapEventListener.sendTrap calls and reads inform results from
 * SnmpInformService. Each single-manager method wraps its manager in a one-element list and packs
 * the version's fields into the three-slot details array that buildTrap reads by version. The
 * listener still adds the global TrapSettings managers. Error status and index come only from the
 * inform service, so sending a trap leaves them unchanged.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.scripting.TrapInformHdlrIntf;
import com.adventnet.simulator.simulation.SyntaxValidation;

import java.util.ArrayList;

/**
 * The traps and informs scripts send: traps go out through the trap listener, the error status
 * and index are those of the last inform response.
 */
public class TrapInformHandler implements TrapInformHdlrIntf
{
	TrapEventListener trapListener = null;
	SnmpInformService informService = null;
	SyntaxValidation syntaxValidation = null;

	public TrapInformHandler(TrapEventListener trapListener, SnmpInformService informService, SyntaxValidation syntaxValidation)
	{
		this.trapListener = trapListener;
		this.informService = informService;
		this.syntaxValidation = syntaxValidation;
	}

	public String getErrStat()
	{
		// Without an inform service the getters return empty strings instead of failing.
		return informService == null ? "" : informService.getErrStat();
	}

	public String getErrIndex()
	{
		return informService == null ? "" : informService.getErrIndex();
	}

	public void sendTrap(TrapInformInfo trapInfo)
	{
		// The trap/inform OID becomes slot 0, which buildTrap uses as the enterprise for v1 and as
		// snmpTrapOID.0 for v2c/v3.
		sendTrap(trapInfo, trapInfo.getSnmpTrapInformOid());
	}

	public void sendTrap(TrapInformInfo trapInfo, String enterpriseOid)
	{
		// value1 and value2 fill slots 1 and 2: the generic and specific types for v1, user and
		// context for v3, unused for v2c.
		String[] details = {enterpriseOid, trapInfo.getValue1(), trapInfo.getValue2()};
		trapListener.sendTrap(trapInfo.getMgrList(), details, trapInfo.getVarbinds(), trapInfo.getVersion());
	}

	public void sendV1Trap(String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType, int agentId)
	{
		sendV1Trap(mgrName, mgrPort, community, enterpriseOid, genericType, specificType, null, agentId);
	}

	public void sendV1Trap(String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType,
		ArrayList varbinds, int agentId)
	{
		// Both types are passed as decimal text because buildTrap parses them back into integers.
		trapListener.sendTrap(manager(mgrName, mgrPort, community), new String[] {enterpriseOid, "" + genericType, "" + specificType}, varbinds, 1);//No I18N
	}

	public void sendV2Trap(String mgrName, int mgrPort, String community, String trapOid, int agentId)
	{
		sendV2Trap(mgrName, mgrPort, community, trapOid, null, agentId);
	}

	public void sendV2Trap(String mgrName, int mgrPort, String community, String trapOid, ArrayList varbinds, int agentId)
	{
		// Slots 1 and 2 stay null because buildTrap does not read them for v2c.
		trapListener.sendTrap(manager(mgrName, mgrPort, community), new String[] {trapOid, null, null}, varbinds, 2);
	}

	public void sendV3Trap(String mgrName, int mgrPort, String community, String trapOid, String userName, String contextName, int agentId)
	{
		sendV3Trap(mgrName, mgrPort, community, trapOid, userName, contextName, null, agentId);
	}

	public void sendV3Trap(String mgrName, int mgrPort, String community, String trapOid, String userName, String contextName,
		ArrayList varbinds, int agentId)
	{
		// A null contextName is allowed, and buildTrap then sets no context.
		trapListener.sendTrap(manager(mgrName, mgrPort, community), new String[] {trapOid, userName, contextName}, varbinds, 3);
	}

	private static ArrayList manager(String mgrName, int mgrPort, String community)
	{
		ArrayList list = new ArrayList();
		// The port is passed as decimal text, and sendTrap trims and parses it back.
		list.add(new String[] {mgrName, "" + mgrPort, community});//No I18N
		return list;
	}
}
