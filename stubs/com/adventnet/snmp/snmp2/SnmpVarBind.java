/* Stand-in for the maker's SNMP API varbind com.adventnet.snmp.snmp2.SnmpVarBind: an OID and its value, over SNMP4J VariableBinding. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind
{
	private SnmpOID oid;
	private SnmpVar variable;

	public SnmpVarBind(SnmpOID oid, SnmpVar variable)
	{
		this.oid = oid;
		this.variable = variable;
	}

	public SnmpOID getObjectID()
	{
		return oid;
	}

	public SnmpVar getVariable()
	{
		return variable;
	}

	public String toString()
	{
		return oid + ": " + variable;//No I18N
	}

	VariableBinding toVariableBinding()
	{
		return new VariableBinding(oid.toOID(), variable.toVariable());
	}

	static SnmpVarBind fromVariableBinding(VariableBinding vb)
	{
		return new SnmpVarBind(new SnmpOID(vb.getOid()), SnmpVar.fromVariable(vb.getVariable()));
	}
}
