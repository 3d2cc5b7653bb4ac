/*
 * Sends each script data call to one of two database handlers. Before it does, it turns the
 * ModeInfoIntf argument into the database name and table prefix that the handler methods take. A
 * null mode argument falls back to this object's own mode, which setDBAndTBName or addModeInfoIntf
 * sets. So one of those must be called before any call that passes null; otherwise db and tb
 * dereference null and throw. The two handlers are given at construction and kept for every later
 * call.
 */
package com.adventnet.simulator.scripting;

import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTableDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The data calls of the script interface for agents kept in the database. Each call works in the
 * database and table prefix of the mode info it is given, and goes to the request data handler
 * (values, traps, interfaces) or the table data handler (rows, columns, parameters).
 */
public class DBScptImplDataHdlr implements ScptImplDataHdlr
{
	DBRequestDataHandler dbReqDataHandler = null;
	DBTableDataHandler dbTableDataHandler = null;
	/**
	 * The fallback mode for calls whose mode argument is null; whichever of setDBAndTBName and
	 * addModeInfoIntf ran last decides it.
	 */
	ModeInfoIntf modeIntf = null;
	/**
	 * Set by setAgentId; the data calls below take their agent from their own agentID argument
	 * rather than from this field.
	 */
	int agentId = 0;

	public DBScptImplDataHdlr(DBRequestDataHandler dbReqDataHandler, DBTableDataHandler dbTableDataHandler)
	{
		this.dbReqDataHandler = dbReqDataHandler;
		this.dbTableDataHandler = dbTableDataHandler;
	}

	public void setDBAndTBName(String dbName, String tbName)
	{
		// Wraps the two names in a DBModeInfo so that db and tb read them back as entries 0 and 1
		// of getModeDetails.
		this.modeIntf = new com.adventnet.simulator.instru.snmp.DBModeInfo(dbName, tbName);
	}

	private String db(ModeInfoIntf mode)
	{
		// Entry 0 of the mode details is the database name; a non-null argument is used in place
		// of the field.
		return (mode != null ? mode : modeIntf).getModeDetails()[0];
	}

	private String tb(ModeInfoIntf mode)
	{
		// Entry 1 is the table prefix, chosen by the same rule as db.
		return (mode != null ? mode : modeIntf).getModeDetails()[1];
	}

	private Properties props(ModeInfoIntf mode)
	{
		// For handler methods that take the names as Properties rather than two strings, under the
		// keys databaseName and tableName.
		Properties prop = new Properties();
		prop.setProperty("databaseName", db(mode));//No I18N
		prop.setProperty("tableName", tb(mode));//No I18N
		return prop;
	}

	public void setAgentId(int agentID)
	{
		this.agentId = agentID;
		// Forwarded because the table handler keeps its own agent; this replaces it on the handler
		// given at construction.
		dbTableDataHandler.setAgentId(agentID);
	}

	public void addModeInfoIntf(ModeInfoIntf modeIntf)
	{
		this.modeIntf = modeIntf;
	}

	/**
	 * Whether the handler works on the table prefix modeName.
	 */
	public boolean getModeInfo(String modeName)
	{
		// Compares only the table prefix, entry 1, with modeName, and gives false rather than
		// throwing when no fallback mode has been set.
		return modeIntf != null && modeIntf.getModeDetails()[1].equals(modeName);
	}

	public void maskNode(String oid, String mibNode, String instance, ModeInfoIntf modeIntf, int agentID)
	{
		dbReqDataHandler.maskNode(oid, instance, mibNode, db(modeIntf), tb(modeIntf), agentID);
	}

	public String getNodeValue(String oid, String instance, ModeInfoIntf modeIntf, int agentID)
	{
		return dbReqDataHandler.getNodeValue(db(modeIntf), tb(modeIntf), agentID, oid, instance);
	}

	public Hashtable getNodeValues(String oid, String instance, ModeInfoIntf modeIntf, int agentID)
	{
		return dbReqDataHandler.getNodeDetails(oid, instance, db(modeIntf), tb(modeIntf), agentID);
	}

	public boolean updateValue(String oid, String instance, String value, int simType, ModeInfoIntf modeIntf, int agentID)
	{
		return dbReqDataHandler.updateValue(db(modeIntf), tb(modeIntf), agentID, oid, instance, value, simType);
	}

	public void addRow(String tableOid, String[] columnOids, String[] values, String[] simTypes, ModeInfoIntf modeIntf, int agentID)
	{
		dbTableDataHandler.addTableEntry(db(modeIntf), tb(modeIntf), agentID, tableOid, columnOids, values, simTypes);
	}

	public void deleteRow(String tableEntryOid, String instance, ModeInfoIntf modeIntf, int agentID)
	{
		dbTableDataHandler.removeTableEntryFromScript(db(modeIntf), tb(modeIntf), agentID, tableEntryOid, instance);
	}

	public void deleteRowWithValue(String tableEntryOid, String columnName, String columnValue, ModeInfoIntf modeIntf, int agentID)
	{
		dbTableDataHandler.deleteRowWithValue(db(modeIntf), tb(modeIntf), agentID, tableEntryOid, columnName, columnValue);
	}

	public Hashtable getAllTableValues(String tableEntryOid, ModeInfoIntf modeIntf, int agentID)
	{
		return dbTableDataHandler.getAllTableValues(db(modeIntf), tb(modeIntf), agentID, tableEntryOid);
	}

	public void deleteAllRows(String tableEntryOid, ModeInfoIntf modeIntf, int agentID)
	{
		dbTableDataHandler.removeAllEntries(tableEntryOid, db(modeIntf), tb(modeIntf), agentID);
	}

	/**
	 * @param tableOid the table's OID; its entry is the table OID with ".1"
	 */
	public int getRowCount(String tableOid, ModeInfoIntf modeIntf, int agentID)
	{
		return dbTableDataHandler.getRowCount(db(modeIntf), tb(modeIntf), agentID, tableOid);
	}

	public Vector getInstances(String tableOid, ModeInfoIntf modeIntf, int agentID)
	{
		// Instances are listed by entry OID, so ".1" is appended: a table 1.3.6.1.2.1.2.2 is read
		// as the entry 1.3.6.1.2.1.2.2.1.
		return dbTableDataHandler.getAllTableInstances(db(modeIntf), tb(modeIntf), agentID, tableOid + ".1");//No I18N
	}

	public int getTotalColumns(String tableEntryOid, ModeInfoIntf modeIntf, int agentID)
	{
		// Column counts are looked up by database, prefix and entry OID only; agentID is not
		// passed on.
		return dbTableDataHandler.getTotalColumns(db(modeIntf), tb(modeIntf), tableEntryOid);
	}

	public String[] getAllColumnByNames(String tableEntryOid, ModeInfoIntf modeIntf, int agentID)
	{
		return dbTableDataHandler.getAllColumnByNames(tableEntryOid, props(modeIntf));
	}

	public String[] getAllColumnByOids(String tableEntryOid, ModeInfoIntf modeIntf, int agentID)
	{
		return dbTableDataHandler.getAllColumnByOids(tableEntryOid, props(modeIntf));
	}

	public String[] getAllIndeces(String tableEntryOid, ModeInfoIntf modeIntf, int agentID)
	{
		return dbTableDataHandler.getAllIndeces(db(modeIntf), tb(modeIntf), tableEntryOid);
	}

	public TrapInformInfo getTrapInformInfo(String trapOid, ModeInfoIntf modeIntf, int agentID)
	{
		return dbReqDataHandler.getTrapInformInfo(db(modeIntf), tb(modeIntf), trapOid, agentID);
	}

	public void updateTrapInformInfo(Hashtable nodeDetails, String[] values, ModeInfoIntf modeIntf, int agentID)
	{
		// Varbind updates take the names as Properties, built from the mode argument or the
		// fallback.
		dbReqDataHandler.updateVarbinds(nodeDetails, values, props(modeIntf), agentID);
	}

	/**
	 * @param mode the CLI mode whose command table holds the script
	 */
	public String getScriptFile(String command, ModeInfoIntf modeIntf, String mode)
	{
		// Scripts are found by command and CLI mode within the database and prefix; no agent id is
		// passed here.
		return dbTableDataHandler.getScript(command, db(modeIntf), tb(modeIntf), mode);
	}

	public void updateScriptFile(String command, String script, ModeInfoIntf modeIntf, String mode)
	{
		dbTableDataHandler.updateScript(command, script, db(modeIntf), tb(modeIntf), mode);
	}

	public void setBaseData(String key, String value, ModeInfoIntf modeIntf, int agentID)
	{
		dbTableDataHandler.setBaseData(key, value, db(modeIntf), tb(modeIntf), agentID);
	}

	public String getParamValue(String key, ModeInfoIntf modeIntf, int agentID)
	{
		return dbTableDataHandler.getParamValue(key, db(modeIntf), tb(modeIntf), agentID);
	}

	public void delParams(String key, ModeInfoIntf modeIntf)
	{
		dbTableDataHandler.deleteParams(key, db(modeIntf), tb(modeIntf));
	}

	public Vector getValues(String key, ModeInfoIntf modeIntf)
	{
		return dbTableDataHandler.getListValues(key, db(modeIntf), tb(modeIntf));
	}

	public Vector getKeyList(String key, ModeInfoIntf modeIntf)
	{
		return dbTableDataHandler.getKeyList(key, db(modeIntf), tb(modeIntf));
	}

	public String getSnmpOidForNodeName(String nodeName, ModeInfoIntf modeIntf, int agentID)
	{
		// Resolves the node name through the request handler, with the names given as Properties;
		// agentID is not passed on.
		return dbReqDataHandler.getSnmpOidForNodeName(nodeName, props(modeIntf));
	}

	/**
	 * @param ifIndex the interface whose addresses are asked for
	 */
	public Vector getIpAddresses(int ifIndex, ModeInfoIntf modeIntf, int agentID)
	{
		return dbReqDataHandler.getIpAddresses(db(modeIntf), tb(modeIntf), agentID, ifIndex);
	}
}
