/* Stand-in for the maker's SNMP bean event com.adventnet.snmp.beans.TrapEvent: one received trap or notification. */
package com.adventnet.snmp.beans;

import java.util.EventObject;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;

public class TrapEvent extends EventObject
{
	private SnmpPDU pdu;

	public TrapEvent(Object source, SnmpPDU pdu)
	{
		super(source);
		this.pdu = pdu;
	}

	/**
	 * 1 for SNMPv1, 2 for SNMPv2c, 3 for SNMPv3.
	 */
	public int getVersion()
	{
		return pdu.getVersion() == 3 ? 3 : pdu.getVersion() + 1;
	}

	public String getCommunity()
	{
		return pdu.getCommunity();
	}

	public int getTrapType()
	{
		return pdu.getTrapType();
	}

	public int getSpecificType()
	{
		return pdu.getSpecificType();
	}

	/**
	 * The v1 enterprise OID in dotted form, or null.
	 */
	public String getEnterprise()
	{
		SnmpOID enterprise = pdu.getEnterprise();
		return enterprise == null ? null : enterprise.toString();
	}

	/**
	 * The value of the varbind at that index as text, or null when there is none.
	 */
	public String getVariable(int index)
	{
		if(index < 0 || index >= pdu.getVariableBindings().size())
		{
			return null;
		}
		SnmpVar var = pdu.getVariable(index);
		return var == null ? null : var.toString();
	}

	public SnmpPDU getTrapPDU()
	{
		return pdu;
	}
}
