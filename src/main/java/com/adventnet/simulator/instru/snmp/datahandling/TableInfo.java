/*
 * Carries one SNMP table's description and one row's data between callers as a plain mutable
 * holder, with a getter and setter per field and no logic of its own. Each setter stores the
 * reference it is given and each getter hands back that same reference, so a caller that edits a
 * returned Vector or array changes this object's state as well. Nothing here checks that the
 * column vectors and the value and type arrays have matching lengths; index-aligned use depends on
 * whoever fills them.
 */
package com.adventnet.simulator.instru.snmp.datahandling;

import java.util.Hashtable;
import java.util.Vector;

public class TableInfo
{
	String tableName = null;
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	
	public String getTableName()
	{
		return tableName;
	}
	
	String tableEntryOid = null;
	public void setTableEntryOid(String tableEntryOid)
	{
		this.tableEntryOid = tableEntryOid;
	}
	
	public String getTableEntryOid()
	{
		return tableEntryOid;
	}
	

	Vector columnNames = null;
	public void setColumnNames(Vector columnNames)
	{
		this.columnNames = columnNames;
	}
	
	public Vector getColumnNames()
	{
		return columnNames;
	}
	
	/**
	 * The getter and setter for this field use the plural name ColumnOIDs while the field itself
	 * is columnOID.
	 */
	Vector columnOID = null;
	public Vector getColumnOIDs()
	{
		return columnOID;
	}
	
	public void setColumnOIDs(Vector columnOID)
	{
		this.columnOID = columnOID;
	}
	
	String instance = null;
	public void setInstance(String instance)
	{
		this.instance = instance;
	}
	
	public String getInstance()
	{
		return instance;
	}
	
	/**
	 * Kept beside orgValues, simTypes and orgSimTypes, but no rule here ties their lengths or
	 * contents together, and setting one leaves the others unchanged.
	 */
	String values[] = null;
	public void setValues(String[] values)
	{
		this.values = values;
	}
	
	public String[] getValues()
	{
		return values;
	}
	
	String orgValues[] = null;
	public void setOrgValues(String[] orgValues)
	{
		this.orgValues = orgValues;
	}
	
	public String[] getOrgValues()
	{
		return orgValues;
	}
	
	int simTypes[] = null;
	public void setSimTypes(int[] simTypes)
	{
		this.simTypes = simTypes;
	}
	
	public int[] getSimTypes()
	{
		return simTypes;
	}
	
	int orgSimTypes[] = null;
	public void setOrgSimTypes(int[] orgSimTypes)
	{
		this.orgSimTypes = orgSimTypes;
	}
	
	public int[] getOrgSimTypes()
	{
		return orgSimTypes;
	}
	
	/**
	 * A String rather than a boolean, starting as "False", so callers must compare text.
	 */
	String isEntryDefault = "False";
	public void setIsEntryDefault(String isEntryDefault)
	{
		this.isEntryDefault = isEntryDefault;
	}
	
	public String getIsEntryDefault()
	{
		return isEntryDefault;
	}

	/**
	 * The only private field; the others are package-private and can be read or written directly
	 * by same-package classes without going through these accessors.
	 */
	private Hashtable columnValueTable = null;
	public void setColumnValueTable(Hashtable columnValueTable)
	{
		this.columnValueTable = columnValueTable;
	}
	
	public Hashtable getColumnValueTable()
	{
		return columnValueTable;
	}
}
