package com.adventnet.simulator.scripting;

import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data handling for the scripts. <br>
 * 
 * This Handling works on these basic types <br>
 * 1. String Values. (via OIDs, and MIB Nodes as strings) <br>
 * 2. Table Values. <br>
 * 3. SnmpOids. - Can be selected from MIB Object <br>
 * 4. TrapInformInfo. - Special Object for Informs (& Traps) <br>
 * 
 * ---------------------------------------------------<br>
 * Table Values <br>
 * ---------------------------------------------------<br>
 * deleteAllRows : Delete all rows. <br>
 * addRow : Takes the column names, column OIDs and values and inserts them into the table. <br>
 * deleteRow : Delete a row of the table. <br>
 * getAllTableValues : Return all tabular information based on the Table OID <br>
 * getTotalColumns : Get Total number of Columns - of a particular Table OID <br>
 * getRowCount : Get the total number of rows for the Table OID <br>
 * getInstances : Get all the instances for the given OID Table <br>
 * --------------------------------------------------- <br>
 * SnmpOids from MIB File <br>
 * ---------------------------- <br>
 * getSnmpOidForNodeName : returns the OID for the given Node. <br>
 * ---------------------------------------------------+ <br>
 */

public interface ScptImplDataHdlr
{
	/**
	 * Data access used for scripts. Almost every call carries the ModeInfoIntf and agent id it
	 * acts on, instead of reading them from stored state.
	 */
	void setAgentId(int agentID);

	void addModeInfoIntf(ModeInfoIntf modeIntf);

	boolean getModeInfo(String modeName);

	// *********************** String Values **************************
	void maskNode(String varNodeOid, String mibNode, String instance, ModeInfoIntf modeIntf, int agentID);

	String getNodeValue(String varNodeOid, String mibNode, ModeInfoIntf modeIntf, int agentID);

	Hashtable getNodeValues(String instance, String mibNode, ModeInfoIntf modeIntf, int agentID);

	/**
	 * Here the instance is an int, while maskNode takes the instance as a String.
	 */
	boolean updateValue(String varNodeOID, String mibNode, String value, int instance, ModeInfoIntf modeIntf, int agentID);

	// *********************** Table Values **************************

	void addRow(String snmpTableOid, String[] columnMibHash, String[] columnOidHash, String[] rowHash, ModeInfoIntf modeIntf, int agentID);

	/**
	 * collIndexName names the row to delete. The parameter is named modeHandler here, but it has
	 * the same ModeInfoIntf type as modeIntf elsewhere.
	 */
	void deleteRow(String snmpTableOid, String collIndexName, ModeInfoIntf modeHandler, int agentID);

	void deleteRowWithValue(String tableOidName, String columnMibName, String columnValue, ModeInfoIntf modeIntf, int agentID);

	Hashtable getAllTableValues(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	void deleteAllRows(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	int getRowCount(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	Vector getInstances(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	int getTotalColumns(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	String[] getAllColumnByNames(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	String[] getAllColumnByOids(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	String[] getAllIndeces(String oidTableName, ModeInfoIntf modeHandler, int agentID);

	// *********************** TrapInformInfo **************************
	TrapInformInfo getTrapInformInfo(String varTrapOid, ModeInfoIntf modeIntf, int agentID);

	void updateTrapInformInfo(Hashtable tableHash, String[] rootOID, ModeInfoIntf modeIntf, int agentID);

	// *********************** File Content **************************
	// By this API, Scripts can read the contents of files.
	String getScriptFile(String filePath, ModeInfoIntf modeIntfHdlr, String configDir);

	/**
	 * content is passed whole as one String.
	 */
	void updateScriptFile(String filePath, String content, ModeInfoIntf modeIntfHdlr, String configDir);

	// *********************** Dataset **************************

	void setBaseData(String oidTableName, String columnValue, ModeInfoIntf modeIntfHdlr, int agentID);

	String getParamValue(String key, ModeInfoIntf modeIntf, int agentID);

	/**
	 * The dataset calls delParams, getValues and getKeyList take no agent id; only the mode
	 * handler selects the data.
	 */
	void delParams(String oidTableName, ModeInfoIntf modeIntfHdlr);

	Vector getValues(String oidTableName, ModeInfoIntf modeIntfHdlr);

	Vector getKeyList(String oidTableName, ModeInfoIntf modeIntfHdlr);

	// *******************************************************************/

	// *********************** SnmpOids from MIB File **************************
	String getSnmpOidForNodeName(String mibNode, ModeInfoIntf modeIntf, int agentID);

	/**
	 * The agent id comes first here, unlike the other calls. mode is an int.
	 */
	Vector getIpAddresses(int agentId, ModeInfoIntf modeIntfHdlr, int mode);

}
