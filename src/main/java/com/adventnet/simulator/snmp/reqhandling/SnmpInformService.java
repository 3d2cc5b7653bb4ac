/*
 * Builds one inform request per call and sends it synchronously, so the caller blocks until the
 * manager answers or the session gives up. All four public overloads pass into send, which picks
 * v2c or v3 from whether a user name is given. It puts sysUpTime.0 and snmpTrapOID.0 first, then
 * appends the caller's varbinds through TrapEventListener.addVarbinds. Each call overwrites
 * errStat and errIndex, so the getters report the latest call that set them, and concurrent calls
 * on one instance share these fields.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.instru.snmp.InformInterface;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;

import java.util.ArrayList;

/**
 * Sends v2c and v3 informs and waits for each manager's response. The error status and index of
 * the last response are kept; with logging on, each response is written to the log.
 */
public class SnmpInformService implements InformInterface
{
	/**
	 * These are sysUpTime.0 and snmpTrapOID.0, the two varbinds an SNMPv2 notification carries
	 * first.
	 */
	private static final SnmpOID SYS_UP_TIME = new SnmpOID(".1.3.6.1.2.1.1.3.0");//No I18N
	private static final SnmpOID SNMP_TRAP_OID = new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0");//No I18N

	SnmpAPI api = null;
	boolean logResponse = false;
	/**
	 * Both start empty, so the getters return "" until an inform has been sent.
	 */
	String errStat = "";
	String errIndex = "";

	public SnmpInformService(SnmpAPI api)
	{
		this.api = api;
	}

	public void setLogRespInFile(boolean logResponse)
	{
		this.logResponse = logResponse;
	}

	public String getErrStat() { return errStat; }
	public String getErrIndex() { return errIndex; }

	public void sendV2Inform(String mgrName, int mgrPort, String community, String informOid, int agentId)
	{
		send(mgrName, mgrPort, community, informOid, null, null, null, agentId);
	}

	public void sendV2Inform(String mgrName, int mgrPort, String community, String informOid, ArrayList varbinds, int agentId)
	{
		send(mgrName, mgrPort, community, informOid, null, null, varbinds, agentId);
	}

	public void sendV3Inform(String mgrName, int mgrPort, String community, String informOid, String userName, String contextName, int agentId)
	{
		send(mgrName, mgrPort, community, informOid, userName, contextName, null, agentId);
	}

	public void sendV3Inform(String mgrName, int mgrPort, String community, String informOid, String userName, String contextName,
		ArrayList varbinds, int agentId)
	{
		send(mgrName, mgrPort, community, informOid, userName, contextName, varbinds, agentId);
	}

	private void send(String mgrName, int mgrPort, String community, String informOid, String userName, String contextName,
		ArrayList varbinds, int agentId)
	{
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(SnmpAPI.INFORM_REQ_MSG);
		// A null user name selects v2c, and any non-null name selects v3.
		pdu.setVersion(userName == null ? SnmpAPI.V2C : SnmpAPI.V3);
		pdu.setCommunity(community);
		pdu.setRemoteHost(mgrName);
		pdu.setRemotePort(mgrPort);
		// Masking with 0x7FFFFFFF clears the sign bit, so the request id taken from nanoTime is
		// never negative.
		pdu.setReqid((int)(System.nanoTime() & 0x7FFFFFFF));
		if(userName != null)
		{
			pdu.setUserName(userName.getBytes());
			// A context name is applied only together with a user name, so for v2c it is dropped.
			if(contextName != null)
			{
				pdu.setContextName(contextName.getBytes());
			}
		}
		// Uptime is in timeticks (hundredths of a second). An agent started 12,345 ms ago gives
		// 1234, because integer division drops the remainder.
		long upTime = (System.currentTimeMillis() - NetSimCommonUtils.getSysUpTimeValue(agentId)) / 10;
		pdu.addVariableBinding(new SnmpVarBind(SYS_UP_TIME, new SnmpTimeticks(upTime)));
		pdu.addVariableBinding(new SnmpVarBind(SNMP_TRAP_OID, new SnmpOID(informOid)));
		// Caller varbinds follow the two required ones. A null list adds nothing, and a malformed
		// entry is skipped by addVarbinds.
		TrapEventListener.addVarbinds(pdu, varbinds);
		SnmpSession session = new SnmpSession(api);
		try
		{
			session.open();
			SnmpPDU response = session.syncSend(pdu);
			// A null response from syncSend is treated as a timeout and recorded with error index
			// 0.
			if(response == null)
			{
				errStat = "Request timed out";//No I18N
				errIndex = "0";//No I18N
			}
			else
			{
				errStat = String.valueOf(response.getErrstat());
				errIndex = String.valueOf(response.getErrindex());
			}
			// The log line is written only when a send returns or times out, never after an
			// SnmpException.
			if(logResponse)
			{
				LogMgr.getInstance().logInfoOut("Inform " + informOid + " to " + mgrName + ":" + mgrPort + ": error status " + errStat//No I18N
					+ ", error index " + errIndex, "SNMP-INFORM");//No I18N
			}
		}
		catch(SnmpException e)
		{
			// On failure the exception message becomes the error status and the index is set to
			// "0".
			errStat = e.getMessage();
			errIndex = "0";//No I18N
		}
		finally
		{
			// Closing in finally releases the session on every path, including a failed open.
			session.close();
		}
	}
}
