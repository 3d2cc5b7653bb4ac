// Stand-in for the MIB API's MibNode: one named OID node of the loaded MIBs, over a jsmiparser SmiOidValue.
package com.adventnet.snmp.mibs;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jsmiparser.smi.AccessAll;
import org.jsmiparser.smi.SmiDefaultValue;
import org.jsmiparser.smi.SmiIndex;
import org.jsmiparser.smi.SmiNamedNumber;
import org.jsmiparser.smi.SmiNotificationType;
import org.jsmiparser.smi.SmiObjectType;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiRow;
import org.jsmiparser.smi.SmiTable;
import org.jsmiparser.smi.SmiVariable;

/**
 * getAccess codes: 0 not-accessible, 1 read-only, 2 accessible-for-notify, and the three
 * writable kinds the request handler tests for: 43706 read-write, 43708 read-create,
 * 43691 write-only.
 */
public class MibNode
{
	MibOperations ops = null;
	SmiOidValue value = null;
	String moduleName = null;
	MibNode parent = null;
	private String oid = null;
	private Vector children = new Vector();
	private LeafSyntax syntax = null;

	void init(MibOperations ops, SmiOidValue value, String oid, String moduleName)
	{
		this.ops = ops;
		this.value = value;
		this.oid = oid;
		this.moduleName = moduleName;
		parent = null;
		children = new Vector();
		syntax = value instanceof SmiVariable ? new LeafSyntax(((SmiVariable)value).getType()) : null;
	}

	void addChild(MibNode child)
	{
		int i = 0;
		while(i < children.size() && ((MibNode)children.elementAt(i)).getSubID() < child.getSubID())
		{
			i++;
		}
		children.insertElementAt(child, i);
	}

	MibNode getChild(String label)
	{
		for(int i = 0; i < children.size(); i++)
		{
			if(((MibNode)children.elementAt(i)).getLabel().equals(label))
			{
				return (MibNode)children.elementAt(i);
			}
		}
		return null;
	}

	public String getLabel()
	{
		return value.getId();
	}

	public String toString()
	{
		return getLabel();
	}

	public MibNode getParent()
	{
		return parent;
	}

	/** The child nodes in sub-identifier order. */
	public Vector getChildList()
	{
		return children;
	}

	/** The OID in the ".1.3.6.1.2.1.1" form. */
	public String getNumberedOIDString()
	{
		return oid;
	}

	/** The OID in the ".iso.org.dod.internet" form. */
	public String getOIDString()
	{
		return (parent == null ? "" : parent.getOIDString()) + "." + getLabel();//No I18N
	}

	public long getSubID()
	{
		return Long.parseLong(oid.substring(oid.lastIndexOf('.') + 1));
	}

	public int getSubid()
	{
		return (int)getSubID();
	}

	/** The syntax of a scalar or column; null for other nodes. */
	public LeafSyntax getSyntax()
	{
		return syntax;
	}

	public int getAccess()
	{
		AccessAll access = value instanceof SmiObjectType ? ((SmiObjectType)value).getAccessAll() : null;
		if(access == AccessAll.READ_WRITE)
		{
			return 43706;
		}
		if(access == AccessAll.READ_CREATE)
		{
			return 43708;
		}
		if(access == AccessAll.WRITE_ONLY)
		{
			return 43691;
		}
		if(access == AccessAll.READ_ONLY)
		{
			return 1;
		}
		return access == AccessAll.ACCESSIBLE_FOR_NOTIFY ? 2 : 0;
	}

	/**
	 * The DEFVAL as written: a number, an enumeration label, a string without its quotes, a
	 * '..'h or '..'b string, an OID name or its numbers separated by blanks, or "{a, b}" for BITS.
	 * Null when there is none.
	 */
	public String getDefval()
	{
		SmiDefaultValue def = value instanceof SmiVariable ? ((SmiVariable)value).getDefaultValue() : null;
		if(def == null)
		{
			return null;
		}
		if(def.getEnumValue() != null)
		{
			return def.getEnumValue().getId();
		}
		if(def.getIntegerValue() != null)
		{
			return def.getIntegerValue().toString();
		}
		if(def.getCStringValue() != null)
		{
			return def.getCStringValue();
		}
		if(def.getHexStringValue() != null)
		{
			return "'" + def.getHexStringValue() + "'h";//No I18N
		}
		if(def.getBinaryStringValue() != null)
		{
			return "'" + def.getBinaryStringValue() + "'b";//No I18N
		}
		if(def.getBitsValue() != null)
		{
			StringBuffer buf = new StringBuffer("{");
			for(Iterator it = def.getBitsValue().iterator(); it.hasNext();)
			{
				buf.append(((SmiNamedNumber)it.next()).getId()).append(it.hasNext() ? ", " : "");
			}
			return buf.append('}').toString();
		}
		if(def.getScopedId() != null)
		{
			return def.getScopedId().getSymbolToken().getId();
		}
		if(def.getOidNode() != null)
		{
			return def.getOidNode().getOidStr().replace('.', ' ');
		}
		return null;
	}

	public boolean isLeaf()
	{
		return value instanceof SmiVariable;
	}

	public boolean isScalar()
	{
		return isLeaf() && ((SmiVariable)value).isScalar();
	}

	public boolean isTableColumn()
	{
		return isLeaf() && ((SmiVariable)value).isColumn();
	}

	public boolean isTable()
	{
		return value instanceof SmiTable;
	}

	public boolean isTableEntry()
	{
		return value instanceof SmiRow;
	}

	/** True for a column that indexes its own table. */
	public boolean isIndex()
	{
		return findIndex() != null;
	}

	/** For an entry, whether its last index is IMPLIED; for an index column, whether it is. */
	public boolean isImplied()
	{
		if(isTableEntry())
		{
			List list = ((SmiRow)value).getIndexes();
			return list != null && list.size() > 0 && ((SmiIndex)list.get(list.size() - 1)).isImplied();
		}
		SmiIndex index = findIndex();
		return index != null && index.isImplied();
	}

	public boolean getIsAugmented()
	{
		return isTableEntry() && ((SmiRow)value).getAugments() != null;
	}

	/** The entry this entry augments, or null. */
	public MibNode getAugments()
	{
		SmiRow base = isTableEntry() ? ((SmiRow)value).getAugments() : null;
		return base == null ? null : ops.findNode("." + base.getNode().getOidStr());//No I18N
	}

	/** The labels of the entry's indexes; an augmenting entry has its base entry's. */
	public Vector getIndexNames()
	{
		Vector vec = new Vector();
		Vector nodes = getIndexes(ops);
		for(int i = 0; i < nodes.size(); i++)
		{
			vec.addElement(((MibNode)nodes.elementAt(i)).getLabel());
		}
		return vec;
	}

	/** The index nodes of this entry, or of the entry of this column. */
	public Vector getIndexes(MibOperations mibOps)
	{
		Vector vec = new Vector();
		SmiRow row = getRow();
		while(row != null && row.getAugments() != null)
		{
			row = row.getAugments();
		}
		if(row != null && row.getIndexes() != null)
		{
			for(Iterator it = row.getIndexes().iterator(); it.hasNext();)
			{
				SmiVariable column = ((SmiIndex)it.next()).getColumn();
				MibNode node = column == null ? null : mibOps.getMibNode("." + column.getNode().getOidStr());//No I18N
				if(node != null)
				{
					vec.addElement(node);
				}
			}
		}
		return vec;
	}

	/** The labels of the indexes that are columns of another table. */
	public Vector getExternalIndices()
	{
		Vector vec = new Vector();
		SmiRow row = getRow();
		if(row != null && row.getIndexes() != null)
		{
			for(Iterator it = row.getIndexes().iterator(); it.hasNext();)
			{
				SmiIndex index = (SmiIndex)it.next();
				if(index.isColumnFromOtherTable())
				{
					vec.addElement(index.getColumn().getId());
				}
			}
		}
		return vec;
	}

	/** The OBJECTS labels of a notification; null for other nodes. */
	public Vector getObjects()
	{
		if(!(value instanceof SmiNotificationType))
		{
			return null;
		}
		Vector vec = new Vector();
		for(Iterator it = ((SmiNotificationType)value).getObjects().iterator(); it.hasNext();)
		{
			vec.addElement(((SmiVariable)it.next()).getId());
		}
		return vec;
	}

	private SmiRow getRow()
	{
		if(isTableEntry())
		{
			return (SmiRow)value;
		}
		return isTableColumn() ? ((SmiVariable)value).getRow() : null;
	}

	private SmiIndex findIndex()
	{
		SmiRow row = isTableColumn() ? ((SmiVariable)value).getRow() : null;
		if(row != null && row.getIndexes() != null)
		{
			for(Iterator it = row.getIndexes().iterator(); it.hasNext();)
			{
				SmiIndex index = (SmiIndex)it.next();
				if(index.getColumn() == value)
				{
					return index;
				}
			}
		}
		return null;
	}
}
