package com.adventnet.simulator.commonutils.utils;

import com.adventnet.simulator.instru.snmp.RegEntry;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

import java.util.Vector;

/**
 * The rows of one SNMP table, kept in the order of their instance OIDs.
 */
public class SimulatorTableModel
{
	private Vector rows = new Vector();

	public SimulatorTableModel()
	{
	}

	public Vector getTableElements()
	{
		return rows;
	}

	public int size()
	{
		return rows.size();
	}

	public Object getFirstEntry()
	{
		return rows.size() == 0 ? null : rows.elementAt(0);
	}

	/**
	 * @return the first row after the instance, or null when there is none
	 */
	public Object getNext(long[] instance)
	{
		for(int i = 0; i < rows.size(); i++)
		{
			RegEntry entry = (RegEntry)rows.elementAt(i);
			if(compare(entry.getInstanceOID(), instance) > 0)
			{
				return entry;
			}
		}
		return null;
	}

	/**
	 * Puts the row in its place; a row whose instance is already there is refused.
	 */
	public void addRow(RegEntry entry) throws AgentSnmpException
	{
		int i = 0;
		for(; i < rows.size(); i++)
		{
			int cmp = compare(((RegEntry)rows.elementAt(i)).getInstanceOID(), entry.getInstanceOID());
			if(cmp == 0)
			{
				// 12 inconsistentValue
				throw new AgentSnmpException("The row " + SimulatorUtils.longArrayToString(entry.getInstanceOID()) + " already exists", 12);//No I18N
			}
			if(cmp > 0)
			{
				break;
			}
		}
		rows.insertElementAt(entry, i);
	}

	private static int compare(long[] a, long[] b)
	{
		for(int i = 0; i < a.length && i < b.length; i++)
		{
			if(a[i] != b[i])
			{
				return a[i] < b[i] ? -1 : 1;
			}
		}
		return a.length - b.length;
	}
}
