// Stand-in for the MIB API's MibTrap: an SMIv1 TRAP-TYPE definition, over a jsmiparser SmiTrapType.
package com.adventnet.snmp.mibs;

import java.util.Iterator;
import java.util.Vector;

import org.jsmiparser.smi.SmiTrapType;
import org.jsmiparser.smi.SmiVariable;

public class MibTrap
{
	private SmiTrapType trap = null;

	MibTrap(SmiTrapType trap)
	{
		this.trap = trap;
	}

	/** The numbered enterprise OID. */
	public String getEnterprise()
	{
		return "." + trap.getEnterpriseOid().getNode().getOidStr();//No I18N
	}

	/** 0 for a generic trap (value 0..5 under the snmp group), 1 for an enterprise-specific one. */
	public byte getTrapType()
	{
		return (byte)((getEnterprise().equals(".1.3.6.1.2.1.11") && getValue() <= 5) ? 0 : 1);//No I18N
	}

	public int getValue()
	{
		return trap.getSpecificType();
	}

	/** The labels of the VARIABLES clause, or null when it is absent. */
	public Vector getVariables()
	{
		if(trap.getVariables() == null || trap.getVariables().size() == 0)
		{
			return null;
		}
		Vector vec = new Vector();
		for(Iterator it = trap.getVariables().iterator(); it.hasNext();)
		{
			vec.addElement(((SmiVariable)it.next()).getId());
		}
		return vec;
	}
}
