package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.snmp.utils.MIBParseException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Vector;

/**
 * One simulated table: its columns (the entry's leaf children), its indexes and the rows
 * configured for it.
 */
public class TableConfig
{
	TableUtils tableUtils = null;
	MibOperations mibOps = null;
	String oid = null;
	Vector columns = new Vector();
	// the index MibNodes, in index order (an augmenting entry has its base entry's)
	Vector indexes = new Vector();
	boolean isImplied = false;
	// ValplusInst rows; nothing in the simulator configures any yet
	Vector rows = new Vector();

	public void setTableUtils(TableUtils tableUtils)
	{
		this.tableUtils = tableUtils;
	}

	public void setMibOps(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}

	/**
	 * Reads the table with this numbered OID from the loaded MIBs.
	 * @throws MIBParseException when the OID is not a table with an entry
	 */
	public void setOID(String oid) throws MIBParseException
	{
		MibNode table = oid == null ? null : mibOps.getMibNode(oid);
		if(table == null || !table.isTable() || table.getChildList().size() == 0)
		{
			throw new MIBParseException("Not a table of the loaded MIBs: " + oid);//No I18N
		}
		this.oid = table.getNumberedOIDString();
		MibNode entry = (MibNode)table.getChildList().elementAt(0);
		Vector children = entry.getChildList();
		for(int i = 0; i < children.size(); i++)
		{
			MibNode col = (MibNode)children.elementAt(i);
			if(col.isLeaf())
			{
				columns.addElement(col);
			}
		}
		indexes = entry.getIndexes(mibOps);
		MibNode base = entry.getIsAugmented() ? entry.getAugments() : entry;
		isImplied = base.isImplied();
	}

	public String getOID()
	{
		return oid;
	}

	public Vector getMibNodes()
	{
		return columns;
	}

	public Vector getIndexes()
	{
		return indexes;
	}

	public boolean getIsImplied()
	{
		return isImplied;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	public Object getValplusInst(int row)
	{
		return rows.elementAt(row);
	}

	public MibNode getColumnNode(int col)
	{
		return (MibNode)columns.elementAt(col);
	}

	public byte[] getIndexTypes()
	{
		byte[] types = new byte[indexes.size()];
		for(int i = 0; i < types.length; i++)
		{
			types[i] = ((MibNode)indexes.elementAt(i)).getSyntax().getType();
		}
		return types;
	}

	/** The column number (last arc) of each index, in index order. */
	public int[] getIndexColumnsOrder()
	{
		int[] order = new int[indexes.size()];
		for(int i = 0; i < order.length; i++)
		{
			order[i] = ((MibNode)indexes.elementAt(i)).getSubid();
		}
		return order;
	}

	public String[] getSyntaxStrArrayForIndexes()
	{
		String[] syntax = new String[indexes.size()];
		for(int i = 0; i < syntax.length; i++)
		{
			syntax[i] = ((MibNode)indexes.elementAt(i)).getSyntax().toString();
		}
		return syntax;
	}

	/** The numbered OIDs of the indexes, in index order. */
	public Vector getIndexOids()
	{
		Vector oids = new Vector();
		for(int i = 0; i < indexes.size(); i++)
		{
			oids.addElement(((MibNode)indexes.elementAt(i)).getNumberedOIDString());
		}
		return oids;
	}
}
