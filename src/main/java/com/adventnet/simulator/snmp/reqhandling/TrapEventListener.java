/*
 * Turns a trap description into one PDU per manager and sends each over a single session opened
 * for the call. sendTrap merges the caller's managers with the global TrapSettings.managerList,
 * builds a fresh PDU for each through buildTrap, addresses it and sends it; no response is read.
 * buildTrap fills the v1 header fields or the v2c/v3 leading varbinds. addVarbinds, which
 * SnmpInformService also uses, appends the user's varbinds. The setters must run before sendTrap
 * for the agent address, decoder and debug output to take effect.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.TrapSettings;
import com.adventnet.simulator.instru.snmp.TrapInterface;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.utils.SnmpDecoder;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Sends the agent's traps: v1 traps (enterprise, generic and specific type), v2c traps
 * (sysUpTime.0 and snmpTrapOID.0 first) and v3 traps (user and context), each to the managers
 * given and to the global managers of TrapSettings.managerList.
 */
public class TrapEventListener implements TrapInterface
{
	private static final SnmpOID SYS_UP_TIME = new SnmpOID(".1.3.6.1.2.1.1.3.0");//No I18N
	private static final SnmpOID SNMP_TRAP_OID = new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0");//No I18N

	SimulatorSnmpAgent agent = null;
	/**
	 * When left null, v1 traps carry the local host address as their agent address.
	 */
	String agentAddr = null;
	SnmpDecoder decoder = null;
	MibOperations mibOps = null;
	int debugLevel = 0;
	boolean showDebug = false;
	SwingInterface si = null;
	PrintStream out = System.out;

	public TrapEventListener(SimulatorSnmpAgent agent)
	{
		this.agent = agent;
	}

	public void setAgentAddr(String agentAddr) { this.agentAddr = agentAddr; }
	public void setDecoderInst(SnmpDecoder decoder) { this.decoder = decoder; }
	public void setMibOps(MibOperations mibOps) { this.mibOps = mibOps; }
	public void setDebugLevel(int debugLevel) { this.debugLevel = debugLevel; }
	public void setShowDebug(boolean showDebug) { this.showDebug = showDebug; }
	public void setSwingIntf(SwingInterface si) { this.si = si; }

	public void setUpOutputStream(OutputStream stream)
	{
		// A PrintStream is used as it is. Any other stream is wrapped with autoflush, so each
		// debug println reaches it at once.
		this.out = stream instanceof PrintStream ? (PrintStream)stream : new PrintStream(stream, true);
	}

	/**
	 * @param version 1, 2 (v2c) or 3; a manager that cannot be reached is logged and skipped
	 */
	public void sendTrap(ArrayList mgrList, String[] trapDetails, ArrayList varbinds, int version)
	{
		// Copying into a new list leaves the caller's list and the global list unchanged. The
		// caller's managers come first, and a manager present in both lists receives the trap
		// twice.
		ArrayList managers = new ArrayList();
		if(mgrList != null)
		{
			managers.addAll(mgrList);
		}
		if(TrapSettings.managerList != null)
		{
			managers.addAll(TrapSettings.managerList);
		}
		SnmpSession session = new SnmpSession(agent.getSnmpAPI());
		try
		{
			session.open();
			for(int i = 0; i < managers.size(); i++)
			{
				// Each manager entry is String[] {host, port, community}. A non-numeric port
				// throws NumberFormatException, which no handler here catches, so the remaining
				// managers are skipped; finally still closes the session.
				String[] mgr = (String[])managers.get(i);
				// A new PDU is built for each manager, so each one gets an uptime taken just
				// before its own send.
				SnmpPDU pdu = buildTrap(trapDetails, varbinds, version);
				pdu.setRemoteHost(mgr[0]);
				pdu.setRemotePort(Integer.parseInt(mgr[1].trim()));
				pdu.setCommunity(mgr[2]);
				try
				{
					session.send(pdu);
					// The sent PDU is decoded and printed only when debugLevel is positive and a
					// decoder is set.
					if(debugLevel > 0 && decoder != null && decoder.decode(pdu.getData()))
					{
						out.println("Trap to " + mgr[0] + ":" + mgr[1]);//No I18N
						out.println(decoder.getResultString());
					}
				}
				catch(SnmpException e)
				{
					// A failure for one manager is reported and the loop goes on to the next one.
					System.err.println("Unable to send the trap to " + mgr[0] + ":" + mgr[1] + ": " + e.getMessage());//No I18N
				}
			}
		}
		catch(SnmpException e)
		{
			// This is reached when session.open fails, and then no manager gets the trap.
			System.err.println("Unable to send traps: " + e.getMessage());//No I18N
		}
		finally
		{
			session.close();
		}
	}

	private SnmpPDU buildTrap(String[] trapDetails, ArrayList varbinds, int version)
	{
		SnmpPDU pdu = new SnmpPDU();
		long upTime = (System.currentTimeMillis() - agent.getSysUpTime()) / 10;
		if(version == 1)
		{
			pdu.setVersion(SnmpAPI.V1);
			pdu.setCommand(SnmpAPI.TRP_REQ_MSG);
			// For v1, trapDetails holds the enterprise OID, the generic type and the specific
			// type; both types are trimmed before parsing.
			pdu.setEnterprise(new SnmpOID(trapDetails[0]));
			pdu.setAgentAddr(agentAddr == null ? GeneralUtils.getLocalHostAddress() : agentAddr);
			pdu.setTrapType(Integer.parseInt(trapDetails[1].trim()));
			pdu.setSpecificType(Integer.parseInt(trapDetails[2].trim()));
			pdu.setUpTime(upTime);
		}
		else
		{
			// Any version other than 1 or 3 (for example 2) produces a v2c trap.
			pdu.setVersion(version == 3 ? SnmpAPI.V3 : SnmpAPI.V2C);
			pdu.setCommand(SnmpAPI.TRP2_REQ_MSG);
			if(version == 3)
			{
				// For v3, slot 1 is the user name and slot 2 an optional context name; v2c reads
				// neither slot.
				pdu.setUserName(trapDetails[1].getBytes());
				if(trapDetails[2] != null)
				{
					pdu.setContextName(trapDetails[2].getBytes());
				}
			}
			pdu.addVariableBinding(new SnmpVarBind(SYS_UP_TIME, new SnmpTimeticks(upTime)));
			pdu.addVariableBinding(new SnmpVarBind(SNMP_TRAP_OID, new SnmpOID(trapDetails[0])));
		}
		// In a v1 trap the user's varbinds are the only varbinds. In v2c/v3 they follow
		// sysUpTime.0 and snmpTrapOID.0.
		addVarbinds(pdu, varbinds);
		return pdu;
	}

	/**
	 * Each varbind is String[] {oid, instance, type, value}: the type a BER tag number or a type
	 * name (INTEGER, STRING, OID...). A varbind whose value does not fit its type is left out.
	 */
	static void addVarbinds(SnmpPDU pdu, ArrayList varbinds)
	{
		for(int i = 0; varbinds != null && i < varbinds.size(); i++)
		{
			String[] vb = (String[])varbinds.get(i);
			// The instance is normalised to start with a dot. Null or empty adds nothing, and ".3"
			// stays as it is. For example, OID .1.3.6.1.2.1.2.2.1.2 with instance "3" becomes
			// .1.3.6.1.2.1.2.2.1.2.3.
			String inst = vb[1] == null ? "" : (vb[1].startsWith(".") || vb[1].length() == 0 ? vb[1] : "." + vb[1]);//No I18N
			try
			{
				String type = vb[2].trim();
				// An all-digit type is taken as a tag number, so "2" gives tag 2. Any other text
				// is looked up by name through GeneralUtils.
				byte tag = type.matches("\\d+") ? (byte)Integer.parseInt(type) : GeneralUtils.checkIfTypeValidAndGetByteValue(type);
				pdu.addVariableBinding(new SnmpVarBind(new SnmpOID(vb[0] + inst), SnmpVar.createVariable(vb[3], tag)));
			}
			catch(Exception e)
			{
				// Any exception, whether a bad type, a bad value or a short array, drops only this
				// varbind.
				System.err.println("Varbind " + vb[0] + inst + " left out of the trap: " + e.getMessage());//No I18N
			}
		}
	}
}
