package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utils.agent.utils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The agent's handler of one simulated group (scalars) or table entry: it takes the requests
 * under its entry OID and passes them to the SNMP request handler, column by column.
 */
public class RegObject
{
	SNMPRequestHandler snmpReqHandler = null;
	ErrorSimulation errSim = null;
	boolean isTable = false;
	String[] syntaxStrArray = null;
	// numbered column OID to its syntax text
	Hashtable syntaxStrTable = null;
	Vector defaultObjects = null;
	byte[] indexTypes = null;
	String[] syntaxStrArrayForIndexes = null;
	Vector indexCol = null;
	boolean[] isImplied = null;
	int columnCount = 0;
	boolean rowStatus = false;
	int rowStatCol = 0;
	String rowStatOID = null;
	int[] subId = new int[0];
	int[] entryOID = null;

	public void setSNMPReqHandler(SNMPRequestHandler snmpReqHandler) { this.snmpReqHandler = snmpReqHandler; }
	public void setErrorSimulation(ErrorSimulation errSim) { this.errSim = errSim; }
	public void setIsTable(boolean isTable) { this.isTable = isTable; }
	public void setSyntaxStrArray(String[] syntaxStrArray) { this.syntaxStrArray = syntaxStrArray; }
	public void setSyntaxStrTable(Hashtable syntaxStrTable) { this.syntaxStrTable = syntaxStrTable; }
	public void setDefaultObjects(Vector defaultObjects) { this.defaultObjects = defaultObjects; }
	public Vector getDefObjects() { return defaultObjects; }
	public void setIndexTypes(byte[] indexTypes) { this.indexTypes = indexTypes; }
	public byte[] getIndexTypes() { return indexTypes; }
	public void setSyntaxStrArrayForIndexes(String[] syntax) { this.syntaxStrArrayForIndexes = syntax; }
	public String[] getSyntaxStrArrayForIndexes() { return syntaxStrArrayForIndexes; }
	public void setIndexCol(Vector indexCol) { this.indexCol = indexCol; }
	public Vector getIndexCol() { return indexCol; }
	public void setIsImplied(boolean[] isImplied) { this.isImplied = isImplied; }
	public boolean[] getIsImplied() { return isImplied; }
	public void setColumnCount(int columnCount) { this.columnCount = columnCount; }
	public void setRowStatus(boolean rowStatus) { this.rowStatus = rowStatus; }
	public void setRowStatCol(int rowStatCol) { this.rowStatCol = rowStatCol; }
	public void setRowStatOID(String rowStatOID) { this.rowStatOID = rowStatOID; }

	/** The columns (last arcs) served, kept in ascending order. */
	public void setSubId(int[] subId)
	{
		this.subId = (int[])subId.clone();
		Arrays.sort(this.subId);
	}

	public void setEntryOID(int[] entryOID) { this.entryOID = entryOID; }
	int[] getEntryOID() { return entryOID; }

	/** Whether the OID is below the entry OID. */
	boolean contains(int[] oid)
	{
		if(oid.length <= entryOID.length)
		{
			return false;
		}
		for(int i = 0; i < entryOID.length; i++)
		{
			if(oid[i] != entryOID[i])
			{
				return false;
			}
		}
		return true;
	}

	private void prepare()
	{
		snmpReqHandler.setRowStatCol(rowStatCol);
		snmpReqHandler.setRowStatColOid(rowStatOID);
	}

	private boolean served(int column)
	{
		return Arrays.binarySearch(subId, column) >= 0;
	}

	/** @param version 0 v1, 1 v2c, 3 v3 */
	SnmpVar processGet(int[] oid, int version) throws AgentSnmpException
	{
		int column = oid[entryOID.length];
		if(!served(column))
		{
			throw new AgentSnmpException("No such object", 2, version == 0 ? 0 : (byte)0x80);//No I18N
		}
		// a scalar has only the instance 0
		if(!isTable && (oid.length != entryOID.length + 2 || oid[oid.length - 1] != 0))
		{
			AgentUtil.throwNoSuchInstance(version);
		}
		prepare();
		return snmpReqHandler.processGetRequest(toLong(oid), entryOID, isTable, version);
	}

	/**
	 * The first object of this group after the OID: {SnmpOID, SnmpVar}, or null when there is none.
	 * Columns a manager may not read are passed over, and so are those after the group limit
	 * (one inside this group) when it is given.
	 */
	Object[] processGetNext(int[] oid, int version, int[] limit) throws AgentSnmpException
	{
		int start = -1;
		String instance = null;
		if(contains(oid))
		{
			start = oid[entryOID.length];
			if(oid.length > entryOID.length + 1)
			{
				StringBuffer inst = new StringBuffer();
				for(int i = entryOID.length + 1; i < oid.length; i++)
				{
					inst.append('.').append(Integer.toUnsignedString(oid[i]));
				}
				instance = inst.toString();
			}
		}
		else if(utils.compareTo(oid, entryOID) > 0)
		{
			return null;
		}
		String entry = utils.intArrayToString(entryOID);
		for(int i = 0; i < subId.length; i++)
		{
			int column = subId[i];
			if(limit != null && column > limit[entryOID.length])
			{
				return null;
			}
			if(column < start || !readable(entry + "." + column))
			{
				continue;
			}
			String inst = column == start ? instance : null;
			// a scalar's only instance is .0, which follows just the column OID itself
			if(!isTable && column == start && instance != null)
			{
				continue;
			}
			int nextColumn = i + 1 < subId.length ? subId[i + 1] : -1;
			try
			{
				prepare();
				SnmpVar var = snmpReqHandler.processGetNextReq(entry, column, nextColumn, isTable ? inst : ".0", isTable, version);//No I18N
				return new Object[] {new SnmpOID(snmpReqHandler.getOID()), var};
			}
			catch(AgentSnmpException e)
			{
				// no (further) instance in this column: on to the next one
				if(e.getExceptionType() != (byte)0x82)
				{
					throw e;
				}
			}
		}
		return null;
	}

	private boolean readable(String columnOid)
	{
		MibNode node = snmpReqHandler.getMibNode(columnOid);
		return node != null && node.getAccess() != 0 && node.getAccess() != 2 && node.getAccess() != 43691;
	}

	/**
	 * @return the request handler's {status, error number}, or null when the object has no such
	 *         instance
	 */
	String[] processSet(int[] oid, SnmpVar var, int version) throws AgentSnmpException
	{
		int column = oid[entryOID.length];
		if(!served(column))
		{
			throw new AgentSnmpException("No such object", 2, (byte)0);//No I18N
		}
		if(!isTable && (oid.length != entryOID.length + 2 || oid[oid.length - 1] != 0))
		{
			throw new AgentSnmpException("No such instance", version == 0 ? 2 : 11);//No I18N
		}
		String columnOid = utils.intArrayToString(entryOID) + "." + column;
		String syntax = syntaxStrTable == null ? null : (String)syntaxStrTable.get(columnOid);
		prepare();
		return snmpReqHandler.processSetRequest(toLong(oid), entryOID, var, isTable, version, syntax == null ? "" : syntax);
	}

	private static long[] toLong(int[] oid)
	{
		long[] arcs = new long[oid.length];
		for(int i = 0; i < oid.length; i++)
		{
			arcs[i] = oid[i] & 0xFFFFFFFFL;
		}
		return arcs;
	}
}
