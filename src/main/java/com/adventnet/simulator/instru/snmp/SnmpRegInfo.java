package com.adventnet.simulator.instru.snmp;

import java.util.ArrayList;

/**
 * What an agent registers for one group or table entry: its OID, the column numbers with their
 * types, access and syntax, the index columns and the RowStatus column (-1 when none).
 */
public class SnmpRegInfo
{
	String oid = null;
	int noOfColumns = 0;
	int[] subIds = null;
	int[] types = null;
	int[] access = null;
	ArrayList indexCols = null;
	int rowStatCol = -1;
	boolean isTable = false;
	String[] syntax = null;
	String grpOrTableName = null;

	public SnmpRegInfo(String oid, int noOfColumns, int[] subIds, int[] types, int[] access,
			ArrayList indexCols, int rowStatCol, boolean isTable)
	{
		this.oid = oid;
		this.noOfColumns = noOfColumns;
		this.subIds = subIds;
		this.types = types;
		this.access = access;
		this.indexCols = indexCols;
		this.rowStatCol = rowStatCol;
		this.isTable = isTable;
	}

	public SnmpRegInfo(String oid, int noOfColumns, int[] subIds, int[] types, int[] access,
			ArrayList indexCols, int rowStatCol, boolean isTable, String[] syntax)
	{
		this(oid, noOfColumns, subIds, types, access, indexCols, rowStatCol, isTable);
		this.syntax = syntax;
	}

	public void setGrpOrTableName(String grpOrTableName)
	{
		this.grpOrTableName = grpOrTableName;
	}
}
