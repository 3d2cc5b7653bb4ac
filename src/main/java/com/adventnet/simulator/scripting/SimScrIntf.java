package com.adventnet.simulator.scripting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The API exposed to simulator scripts. Many calls come in pairs. One acts on the agent running
 * the script. The other takes an IP address and agent id or port to act on another agent. In the
 * SNMP pairs the port is usually passed as a String.
 */
public interface SimScrIntf {

	/********************* Update Table And Column Values Functions *********************/

	/**
	 * This is used to update the node value.
	 * 
	 * @param columnOidName
	 *            should be valid snmp table oid name like "system.0" or
	 *            "interfaces.gateway.0". columnMibName should be valid mib
	 *            column name like "sysName" or "pgIndex". value is the new
	 *            value of the node. It can be any string.
	 */
	void updateValue(String columnOidName, String columnMibName, String value);

	/**
	 * This is used to update the table values.
	 * 
	 * @param tabularOidName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpAddressTable" without instance. columnMibName should be
	 *            valid mib column name like "sysName" or "suIpInterfaceName".
	 *            value is the new value of the item. It can be any string.
	 *            instance is the instance of the item that you want to update.
	 */
	void updateValue(String tabularOidName, String columnMibName, String value, String instance);

	/**
	 * This is used to insert a row in the table.
	 * 
	 * @param tableOidName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpAddressTable". columnNames is an array containing names
	 *            of all the columns that you want to set values for. values is
	 *            an array containing all the values that you want to update. It
	 *            should have same number of values as number of column names.
	 */
	void insertRow(String tableOidName, String[] columnNames, String[] columnOids, String[] values);

	/**
	 * This deletes a particular row. The row is identified by the instance
	 * passed as the parameter to the method.
	 * 
	 * @param tableOidName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "pvnWmTrafficMode". instance is the instance of the row that
	 *            you want to delete.
	 */
	void deleteRow(String tableOidName, String instance);

	/**
	 * This deletes all rows of the given table.
	 * 
	 * @param tableOidName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpInterfaceTable".
	 */
	void deleteAllRows(String tableOidName);

	/**
	 * This method deletes a single row. The value of the Object should be
	 * passed along with the column name and value.
	 * 
	 * @param tableOidName
	 *            should be valid snmp table oid name like "suIpAddressTable".
	 *            columnMibName should be valid mib column name for the table like
	 *            "suIpIndex" or "suIpStatus".
	 */
	void deleteRowWithValue(String tableOidName, String columnMibName, String value);

	/**
	 * This method deletes a single row. The value of the Object should be
	 * passed along with the column name and value for the Network element whose
	 * address is given
	 * 
	 * @param tableOIDName
	 *            should be valid snmp table oid name like "suIpAddressTable".
	 *            columnNames should be valid mib column name for the table like
	 *            "suIpIndex" or "suIpStatus".
	 * @param IpAddress
	 *            The ipAddress of the NE for which the delete row should be
	 *            performed.
	 * @param snmpAgentId
	 *            The Port for the ipAddress
	 */
	void deleteRowWithValue(String tableOIDName, String columnNames, String values, String IpAddress, String snmpAgentId);

	/********************* Update Table And Column Values Functions *********************/

	/********************* Retrieve Table And Column Values Functions *********************/

	/**
	 * This is used to get all the values in the given table.
	 * 
	 * @param tableOidName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpAddressTable".
	 */
	Hashtable getAllTableValues(String tableOidName);

	/**
	 * This is used to get all the values in the given table.
	 * 
	 * @param tableOidName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpAddressTable".
	 * @param IpAddress
	 *            The ipAddress of the NE for which the get table should be
	 *            performed.
	 * @param snmpAgentId
	 *            The Port for the ipAddress
	 */
	Hashtable getAllTableValues(String tableOidName, String IpAddress, String snmpAgentId);

	/**
	 * This is used to get the value of the node.
	 * 
	 * @param columnOidName
	 *            should be valid snmp table oid name like "system.0" or
	 *            "interfaces.gateway.0". columnMibName should be valid mib
	 *            column name like "sysName" or "interfaces.gateway".
	 */
	String getNodeValue(String columnOidName, String columnMibName);

	/**
	 * This is used to get the value of the node.
	 * 
	 * @param IpAddress
	 *            The ipAddress of the NE for which the get node value
	 *            information should be obtained
	 * @param snmpAgentId
	 *            The snmpAgentId for the ipAddress
	 */
	String getNodeValue(String snmpTableOID, String columnName, String IpAddress, String snmpAgentId);

	/**
	 * This method inserts a single row for the Network element whose
	 * address is given
	 * 
	 * @param tableOIDName
	 *            should be valid snmp table oid name like "suIpAddressTable".
	 * @param IpAddress
	 *            The ipAddress of the NE for which the insert row should be
	 *            performed.
	 * @param snmpAgentId
	 *            The Port For the IpAddress
	 * @param columnNames
	 *            The Table Column Names
	 * @param columnOids
	 *            The Table Column Oids
	 * @param values
	 *            The Table Values
	 */
	void insertRow(String tableOIDName, String IpAddress, String snmpAgentId, String[] columnNames, String[] columnOids, String[] values);

	/**
	 * Get the Row Count For the Given Table
	 * 
	 * @param snmpTableOID
	 *            The SNMP Table OID to get the Row Count for
	 */
	int getRowCount(String snmpTableOID);

	/**
	 * Get the Row Count For the Given Table
	 * 
	 * @param snmpTableOID
	 *            The SNMP Table OID to get the Row Count for
	 * @param IpAddress
	 *            The IpAddress for which the Table Row Count should be
	 *            determined.
	 * @param snmpAgentId
	 *            The snmpAgentId for the ipAddress
	 * @return int the Row Count for the Given Table
	 */
	int getRowCount(String snmpTableOID, String IpAddress, String snmpAgentId);

	/**
	 * This is used to get the total instances for the given table.
	 * 
	 * @param tableName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpAddressTable".
	 */
	Vector getInstances(String tableName);

	/**
	 * This is used to get the total instances for the given table.
	 * 
	 * @param tableName
	 *            should be valid snmp table oid name like "ifTable" or
	 *            "suIpAddressTable".
	 * @param ipAddress
	 *            The IpAddress for which the Table instances should be
	 *            determined.
	 * @param snmpAgentId
	 *            The snmpAgentId for the ipAddress
	 */
	Vector getInstances(String tableName, String ipAddress, String snmpAgentId);

	/**
	 * This method returns the next instance for the given instance for the
	 * given table.
	 * 
	 * @param snmpTableOID
	 *            The SNMP Table OID to check the next instance in
	 * @param instance
	 *            The Snmp Table Instance for which the next instance to be
	 *            obtained
	 */
	String getNextInstance(String snmpTableOID, String instance);

	/**
	 * This method returns the next instance for the given instance for the
	 * given table.
	 * 
	 * @param snmpTableOID
	 *            The SNMP Table OID to check the next instance in
	 * @param instance
	 *            The Snmp Table Instance for which the next instance to be
	 *            obtained
	 * @param ipAddress
	 *            The IpAddress of the NE for which the next instance is to be
	 *            found.
	 * @param snmpAgentId
	 *            The snmpAgentId for the ipAddress
	 */
	String getNextInstance(String snmpTableOID, String instance, String ipAddress, String snmpAgentId);

	/********************* Retrieve Table And Column Values Functions *********************/

	/******************** Mask Node Values Functions *********************
	 * This method masks the value of the node.
	 * @param columnOidName It should be valid column OID name like "mteLevel"
	 * @param columnMibName It should be valid mib column name like "mteLevel"
	 * @param instance      It should be valid simple instance or big instance
	 */
	void maskNode(String columnOidName, String columnMibName, String instance);

	/******************* Mask Node Values Functions *********************/

	/********************* NE Details *********************/

	/**
	 * This method returns the total columns for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 */
	int getTotalColumns(String snmpTableOID);

	/**
	 * This method returns the total columns for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 * @param ipAddress The IP Address of the NE for which the total columns is
	 *            expected.
	 * @param snmpAgentId The port
	 */
	int getTotalColumns(String snmpTableOID, String ipAddress, String snmpAgentId);

	/**
	 * This method returns the Column names for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 */
	String[] getAllColumnByNames(String snmpTableOID);

	/**
	 * This method returns the Column names for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 * @param ipAddress The IP Address of the NE for which the Column names are
	 *            needed.
	 * @param snmpAgentId The port
	 */
	String[] getAllColumnByNames(String snmpTableOID, String ipAddress, String snmpAgentId);

	/**
	 * This method returns the Column Oids for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 */
	String[] getAllColumnByOids(String snmpTableOID);

	/**
	 * This method returns the Column Oids for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 * @param ipAddress The IP Address of the NE for which the Column Oids are
	 *            needed.
	 * @param snmpAgentId The port
	 */
	String[] getAllColumnByOids(String snmpTableOID, String ipAddress, String snmpAgentId);

	/**
	 * This method returns the indices for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 */
	String[] getAllIndices(String snmpTableOID);

	/**
	 * This method returns the indices for the specified table.
	 * @param snmpTableOID The SNMP Table OID
	 * @param ipAddress The IP Address of the NE for which the indices are
	 *            needed.
	 * @param snmpAgentId The port
	 */
	String[] getAllIndices(String snmpTableOID, String ipAddress, String snmpAgentId);

	/**
	 * Returns the OID for the given MIB node name.
	 */
	String getSnmpOidForNodeName(String mibNodeName);

	/**
	 * The port is an int here, but a String in most other address-taking overloads.
	 */
	String getSnmpOidForNodeName(String ipAddress, int snmpPort, String mibNodeName);

	/**
	 * Returns the Simulated Agent's IP Address for SNMP Agent.
	 */
	String getSnmpIPAddress();

	/**
	 * Returns the Simulated Agent's IP Address.
	 */
	String getIPAddress();

	/**
	 * this gives the port which is used to connect to simagent
	 */
	int getSnmpPort();

	/**
	 * Returns the OID for which the request is received.
	 */
	String getCurrentOID();

	/**
	 * Returns the OID for which the request is received with the instance added
	 * at the end
	 */
	String getCurrentOIDWithInstance();

	/**
	 * Returns the instance for the current OID.
	 */
	String getCurrentInstance();

	/**
	 * Returns the value for the current OID.
	 */
	String getCurrentValue();

	/**
	 * Returns the column type for which the request is received.
	 */
	int getCurrentColumn();

	/**
	 * Returns the Request Type which executes the script. It may represent
	 * GET/GETNEXT/SET REQUEST.
	 */
	int getRequestType();

	/**
	 * Returns the script condition for which the script is executed.
	 */
	int getScriptConditionForSnmpAgent();

	/**
	 * Returns the config directory of the script.
	 */
	String getConfigDirectory();

	/**
	 * This method should be called by the get/set scripts to terminate the
	 * further operation on this OID with the specified error code.
	 * 
	 * @param errorCode the error code
	 */
	void terminateOperation(int errorCode);

	/**
	 * This method sets the snmp character encoding. Example UTF-8 encoding can be set by
	 * simScr.setSnmpCharacterEncoding("UTF8");
	 * 
	 * @param snmpEncoding The standard encoding.
	 */
	void setSnmpCharacterEncoding(String snmpEncoding);

	/**
	 * This method adds the SnmpAgent with the specified details
	 */
	boolean addSnmpAgent(String snmpAgentIPAddress, String snmpPort, String snmpVersion, String snmpAgentName, String snmpMessageSize, String cloneConfigDir);

	/**
	 * This method deletes the SnmpAgent from the list of Agents.
	 * 
	 * @return boolean Returns true if the snmpAgent with the specified details
	 *         is deleted successfully. Else false is returned
	 */
	boolean deleteSnmpAgent(String snmpAgentIPAddress, String snmpAgentPort);

	/**
	 * Stops the timer traps of the SnmpAgent.
	 * 
	 * @return boolean Returns true if the stopping operation was
	 *         successful.
	 */
	boolean stopTimerTraps(String snmpAgentIPAddress, String snmpAgentPort);

	/**
	 * Stops the timer scripts of the SnmpAgent.
	 * 
	 * @return boolean Returns true if the stopping operation was
	 *         successful.
	 */
	boolean stopTimerScripts(String snmpAgentIPAddress, String snmpAgentPort);

	/**
	 * Stops all the TimerTraps running for all the agents.
	 * 
	 * @return boolean Returns true if the stopping operation was
	 *         successful.
	 */
	boolean stopAllTimerTraps();

	/**
	 * Stops all the Timer Informs running for all the agents.
	 * 
	 * @return boolean Returns true if the stopping operation was
	 *         successful.
	 */
	boolean stopAllTimerInforms();

	/**
	 * Stops all the Timer Scripts running for all the agents.
	 * 
	 * @return boolean Returns true if the stopping operation was
	 *         successful.
	 */
	boolean stopAllTimerScripts();

	/**
	 * This method Returns true if the snmpAgent with the specified details is
	 * currently running/active
	 */
	boolean isSnmpAgentRunning(String snmpAgentIPAddress, String snmpAgentPort);

	/**
	 * Returns the number Of running simAgents or agents which are active
	 */
	int getNoOfSnmpAgentsRunning();

	/**
	 * Returns the list of Devices for which the agents are created.
	 */
	ArrayList getAllDeviceNames();

	/**
	 * Returns true if the TftpServer is running, otherwise false
	 */
	boolean isTftpRunning(String tftpServerIPAddress, int tftpServerPort);

	/**
	 * This method stops the agent with the specified parameters If successful
	 * true is returned else false is returned
	 */
	boolean stopAgent(String snmpAgentPort);

	/**
	 * This method starts the agent with the specified parameters If successful
	 * true is returned else false is returned
	 */
	boolean startAgent(String snmpAgentPort);

	/********************* Trap,Inform Perfom Operation Functions *********************/

	void sendTrap(String trapName);

	/**
	 * The trap is sent by name. These overloads add a target IP address, then an agent id.
	 */
	void sendTrap(String trapName, String ipAddress);

	void sendTrap(String trapName, String ipAddress, String snmpAgentId);

	/**
	 * This is used to send a snmp v1 trap.
	 * 
	 * @param ipAddress
	 *            This should be valid ip address like 203.0.113.89 or localhost
	 * @param portNumber
	 *            port number of the destination that should receive the trap.
	 * @param community
	 *            community direct the trap to the destination.
	 * @param trapOIDName
	 *            specific trap oid name
	 */
	void sendV1Trap(String ipAddress, int portNumber, String community, String trapOIDName, int genericType, int specificType);

	/**
	 * These forms take extra variable bindings as three arrays, columnNames, columnOids and
	 * instanceValues, the same shape as insertRow.
	 */
	void sendV1Trap(String ipAddress, int portNumber, String community, String trapOIDName, int genericType, int specificType, String[] columnNames,
			String[] columnOids, String[] instanceValues);

	/**
	 * The source-address forms take the source port as a String and the destination port as an
	 * int.
	 */
	void sendV1Trap(String sourceIp, String sourcePort, String destinationIp, int destinationPort, String community, String trapOIDName, int genericType,
			int specificType);

	void sendV1Trap(String sourceIp, String sourcePort, String destinationIp, int destinationPort, String community, String trapOIDName, int genericType,
			int specificType, String[] columnNames, String[] columnOids, String[] instanceValues);

	/**
	 * This is used to send a snmp v2 trap.
	 * 
	 * @param destinationIp
	 *            This should be valid ip address like 203.0.113.89 or localhost
	 * @param destinationPort
	 *            port number of the destination that should receive the trap.
	 * @param community
	 *            community direct the trap to the destination.
	 * @param trapOID
	 *            specific trap oid name
	 */
	void sendV2Trap(String destinationIp, int destinationPort, String community, String trapOID);

	void sendV2Trap(String destinationIp, int destinationPort, String community, String trapOID, String[] columnNames, String[] columnOids,
			String[] instanceValues);

	/**
	 * These mirror the plain v2 forms, with the source IP and port first.
	 */
	void sendV2Trap(String sourceIp, String sourcePort, String destinationIp, int destinationPort, String community, String trapOID);

	void sendV2Trap(String sourceIp, String sourcePort, String destinationIp, int destinationPort, String community, String trapOID,
			String[] columnNames, String[] columnOids, String[] instanceValues);

	/**
	 * This is used to send a snmp v3 trap.
	 * 
	 * @param ipAddress
	 *            The IpAddress to which the trap has to be sent
	 * @param port
	 *            The Port through which the trap has to be sent
	 * @param userName
	 *            The UserName through which the Trap has to be sent
	 * @param trapOID
	 *            The Oid which has to be sent in the trap
	 */
	void sendV3Trap(String ipAddress, int port, String userName, String trapOID, String contextName, String contextID);

	void sendV3Trap(String ipAddress, int port, String userName, String trapOID, String contextName, String contextID, String[] columnNames,
			String[] columnOids, String[] instanceValues);

	/**
	 * These mirror the plain v3 forms, with the source IP and port first.
	 */
	void sendV3Trap(String sourceIp, String sourcePort, String destinationIp, int destinationPort, String userName, String trapOID,
			String contextName, String contextID);

	void sendV3Trap(String sourceIp, String sourcePort, String destinationIp, int destinationPort, String userName, String trapOID,
			String contextName, String contextID, String[] columnNames, String[] columnOids, String[] instanceValues);

	/**
	 * @param noOfSamples
	 *            The number of times this script can be run.
	 */
	boolean modifyTimerScriptParameters(String oidName, String BigInstance, long waitPeriod, int noOfSamples);

	/**
	 * An int instance together with a MIB name and value, instead of the BigInstance String form.
	 */
	boolean modifyTimerScriptParameters(String oidName, int instance, String mibName, String value, long waitPeriod, int noOfSamples);

	/**
	 * This is used to send a snmp v1 inform.
	 * 
	 * @param managersIPAddress
	 * @param managersPort
	 *            port number of the manager that should receive the inform
	 * @param community
	 *            community direct the inform to the destination.
	 * @param oidNode
	 *            specific oid node name
	 */
	void sendInform(String managersIPAddress, String managersPort, String community, String oidNode, String value);

	/**
	 * Here the manager port is a String; in the v2 and v3 inform forms it is an int.
	 */
	void sendInform(String managersIPAddress, String managersPort, String community, String oidNode, String value, String[] columnNames,
			String[] columnOids, String[] instanceValues);

	/**
	 * This is used to send a snmp v2 inform.
	 *
	 * @param managersIPAddress
	 * @param managersPort
	 *            port number of the manager that should receive the inform
	 * @param community
	 *            community direct the inform to the destination.
	 * @param oidNode
	 *            specific oid node name
	 */
	void sendV2Inform(String managersIPAddress, int managersPort, String community, String oidNode);

	/**
	 * noOfRetries comes before oidNode, and value follows oidNode.
	 */
	void sendV2Inform(String managersIPAddress, int managersPort, String community, int noOfRetries, String oidNode, String value);

	void sendV2Inform(String managersIPAddress, int managersPort, String community, String oidNode, String[] columnNames, String[] columnOids,
			String[] instanceValues);

	void sendV2Inform(String managersIPAddress, int managersPort, String community, int noOfRetries, String oidNode, String value, String[] columnNames,
			String[] columnOids, String[] instanceValues);

	/**
	 * This is used to send an snmp v3 inform.
	 * 
	 * @param ipAddress
	 *            The IpAddress to which the inform has to be sent
	 * @param port
	 *            The Port through which the inform has to be sent
	 * @param userName
	 *            The UserName through which the inform has to be sent
	 * @param noOfRetries
	 *            The number of retries given for the inform
	 * @param oidNode
	 *            The Oid which has to be sent in the inform
	 * @param value
	 *            The new value of the oid
	 */

	void sendV3Inform(String ipAddress, int port, String userName, String oidNode, String contextName, String contextID);

	/**
	 * noOfRetries and value appear only in this form and the longer one that adds bindings.
	 */
	void sendV3Inform(String ipAddress, int port, String userName, int noOfRetries, String oidNode, String value, String contextName,
			String contextID);

	void sendV3Inform(String ipAddress, int port, String userName, String oidNode, String contextName, String contextID, String[] columnNames,
			String[] columnOids, String[] instanceValues);

	void sendV3Inform(String ipAddress, int port, String userName, int noOfRetries, String oidNode, String value, String contextName,
			String contextID, String[] columnNames, String[] columnOids, String[] instanceValues);

	/**
	 * Error status and error index are returned as Strings.
	 */
	String getErrStat();

	String getErrIndex();

	/**
	 * Takes the agent address, port and interface name. The one-argument form below takes only an
	 * IP address.
	 */
	boolean upInterface(String ipAddress, int port, String ifName);

	boolean downInterface(String ipAddress, int port, String ifName);

	/**
	 * The agent address is placed between the OID name and the MIB node name. The three-argument
	 * maskNode has no address.
	 */
	void maskNode(String OIDName, String IpAddress, String snmpAgentId, String mibNodeName, String instance);

	/**
	 * collIndexName follows the address pair. deleteRow(String, String) takes an instance instead.
	 */
	void deleteRow(String tableOIDName, String IpAddress, String snmpAgentId, String collIndexName);

	void deleteAllRows(String tableOIDName, String IpAddress, String snmpAgentId);

	/**
	 * nodeName and value follow the address pair.
	 */
	void updateNodeValue(String OIDName, String IpAddress, String snmpAgentId, String nodeName, String value);

	/**
	 * The address pair comes second and third, before the column OID and MIB names.
	 */
	void updateValue(String snmpTableOID, String IpAddress, String snmpAgentId, String columnOidName, String columnMibName, String value);

	/**
	 * Function to execute a script.
	 * 
	 * @param scriptFullPathName
	 *            The Full Path Name for the Script
	 */
	String executeScript(String scriptFullPathName);

	/**
	 * Returns a boolean for the directory change.
	 */
	boolean changeDirectory(String dir);

	void executeTelnetCmd(String command);

	/**
	 * level is an int, the same type as changeMode and getCurrentLevel.
	 */
	String getTelnetCommands(int level);

	String getDeviceName();

	String execDisplayCommand(String command);

	/**
	 * Takes one String value.
	 */
	void strAppend(String value);

	void showHistory();

	/**
	 * time is an int.
	 */
	void setConnectionTime(int time);

	int getRoundTripTime();

	int getMaxRoundTripTime();

	int getMinRoundTripTime();

	/**
	 * Takes no arguments and returns nothing.
	 */
	void noEnablePassword();

	String getPassword();

	/**
	 * The one-argument interface calls identify the interface by IP address alone.
	 */
	boolean upInterface(String ipAddress);

	boolean downInterface(String ipAddress);

	/**
	 * The flag read with getEnablePassword. PyInterpreter turns the pair into "password:1" or
	 * "password:0".
	 */
	boolean getEnableFlag();

	String getEnablePassword();

	String getUserName();

	void setEnablePassword(String enablePassword);

	void setPassword(String password);

	void updateHost(String hostName);

	void updateIPAddress(String ipAddress);

	String getInterfaceStatus();

	boolean isInterfaceUp(String ipAddress);

	/**
	 * Takes a Vector of addresses and returns one address.
	 */
	String getHighestIPAddress(Vector ipAddress);

	String getNetworkAddress(String ipAddress);

	String getMode();

	void changeMode(int level);

	/**
	 * parameter is an int.
	 */
	String getCmdWord(int parameter);

	String executeGlobalCmd(String command);

	void execGlobalTelnetCmd(String command);

	String getTelnetRootDir();

	// ***************** Dataset methods **********************

	Vector getParamListValues(String name);

	void deleteParameters(String oidTableName);

	String getParamValue(String key);

	void addParameters(String oidTableName, String value);

	String getScriptFile(String filePath, String configDir);

	void updateScriptFile(String filePath, String content, String configDir);

	/**
	 * type is an int and mode is a String. The longer form adds a user name and password.
	 */
	boolean uploadFile(String ipAddress, int serverPort, String localFilePath, String remoteFilePath, int type, String mode);

	boolean uploadFile(String ipAddress, int serverPort, String localFilePath, String remoteFilePath, int type, String mode, String userName,
			String password);

	/**
	 * Same parameters as uploadFile, with the same credential overload.
	 */
	boolean downloadFile(String ipAddress, int serverPort, String localFilePath, String remoteFilePath, int type, String mode);

	boolean downloadFile(String ipAddress, int serverPort, String localFilePath, String remoteFilePath, int type, String mode, String userName,
			String password);

	/**
	 * The TFTP server port is a String here, but isTftpRunning takes it as an int.
	 */
	boolean startTftpServer(String tftpServerIPAddress, String tftpServerSourcePath, String tftpServerPort);

	/**
	 * Also takes the port as a String.
	 */
	boolean stopTftpServer(String tftpServerIPAddress, String tftpServerPort);

	/**
	 * This is used to add a MIB file to any device.
	 * 
	 * @param deviceIPAddress
	 *            device IP Address where the mib has to be added.
	 * @param devicePort
	 *            device Snmp port where the mib has to be added.
	 * @param mibFileName
	 *            The mib file Name
	 */
	boolean addMibFileToDevice(String deviceIPAddress, int devicePort, String mibFileName);

	/**
	 * TL1 calls are keyed by an AID and an idType. Later overloads add a tid and semanticError, or
	 * a device address and port.
	 */
	void addAccessId(String oldAid, String idType);

	void deleteAccessId(String oldAid, String idType);

	void addMsgPayLoad(String oldAid, String idType, String oldMessage);

	void delMsgPayLoad(String oldAid, String idType, String removeMessage);

	/**
	 * positionCode is an int, as in setAckMessage and sendResponseMessage.
	 */
	void setComplCode(String olAid, String idType, String complCode, int positionCode);

	void setAckMessage(String oldAid, String idType, String ackMessage, int positionCode);

	/**
	 * replaceAll and gheIndex come before the attribute arrays. attrName and attrValue are passed
	 * as two arrays.
	 */
	void addLines(String oldAid, String idType, String tableName, boolean replaceAll, int gheIndex, String[] attrName, String[] attrValue);

	void delLines(String oldAid, String idType, String tableName, boolean replaceAll, int gheIndex, String[] attrName, String[] attrValue);

	void sendDenyMessage(String oldAid, String idType);

	/**
	 * ctMPBs is a Vector, while the other lists are String arrays.
	 */
	void sendResponseMessage(String[] ackAIDs, String[] ackMPBs, String[] ctAIDs, Vector ctMPBs, String[] completionCodes, int positionCode);

	String getCurrentCommand();

	int getCurrentLevel();

	String getCurrentAID();

	String getCurrentMPB();

	/**
	 * Takes the protocol as a third String, unlike the one-argument startAgent and stopAgent.
	 */
	boolean startAgent(String ipAddress, String port, String protocol);

	boolean stopAgent(String ipAddress, String port, String protocol);

	int getNumberOfAids(String tableName);

	int getNumberOfMpbs(String tableName, String aid);

	Vector getAllAids(String tableName);

	Vector getAllMpbs(String tableName, String aid);

	boolean isAidExists(String tableName, String aid);

	boolean isMpbExists(String tableName, String aid, String mpb);

	/**
	 * These overloads repeat the table queries above with the device IP and port added last.
	 */
	int getNumberOfAids(String tableName, String deviceIPAddress, String devicePort);

	int getNumberOfMpbs(String tableName, String aid, String deviceIPAddress, String devicePort);

	Vector getAllAids(String tableName, String deviceIPAddress, String devicePort);

	Vector getAllMpbs(String tableName, String aid, String deviceIPAddress, String devicePort);

	boolean isAidExists(String tableName, String aid, String deviceIPAddress, String devicePort);

	boolean isMpbExists(String tableName, String aid, String mpb, String deviceIPAddress, String devicePort);

	/**
	 * autonomousType is an int here and a String in the two-argument form.
	 */
	void sendAutonomousMessage(String aidCriteria, String mpbCriteria, int positionCode, int autonomousType);

	void sendAutonomousMessage(String autoMessage, String autonomousType);

	String getTL1ConfigDirectory();

	int getTL1Port();

	String getCurrentCommandCode();

	int getScriptConditionForTL1Agent();

	/**
	 * Takes one name/value pair and one name/new-value pair, after the replaceAll flag and
	 * gheIndex.
	 */
	void updateParamValue(String oldAid, String idType, String tableName, boolean replaceAll, int gheIndex, String attr1Name, String attr1Value,
			String attr2Name, String attr2NewValue);

	void deleteLine(String oldAid, String idType, String tableName, boolean replaceAll, int gheIndex, String attrName, String attrValue);

	Hashtable getLine(String oldAid, String idType, String tableName, boolean replaceAll, int gheIndex, String attrName, String attrValue);

	/**
	 * The device IP and port come right after idType, ahead of the table name.
	 */
	Hashtable getLine(String oldAid, String idType, String deviceIPAddress, String devicePort, String tableName, boolean replaceAll, int gheIndex,
			String attrName, String attrValue);

	void deleteLine(String oldAid, String idType, String deviceIPAddress, String devicePort, String tableName, boolean replaceAll, int gheIndex,
			String attrName, String attrValue);

	void updateParamValue(String oldAid, String idType, String deviceIPAddress, String devicePort, String tableName, boolean replaceAll,
			int gheIndex, String attr1Name, String attr1Value, String attr2Name, String attr2NewValue);

	Vector getParamKeyList(String tableName);

	/**
	 * These forms have no table name or replaceAll flag. gheIndex follows idType.
	 */
	void addLines(String oldAid, String idType, int gheIndex, String[] attrName, String[] attrValue);

	void delLines(String oldAid, String idType, int gheIndex, String[] attrName, String[] attrValue);

	/**
	 * Here gheIndex precedes tableName, and the attribute name is followed by its old and new
	 * values.
	 */
	void updateParamValue(String oldAid, String idType, int gheIndex, String tableName, String attrName, String oldValue, String newValue);

	/**
	 * The line is selected by a single keyDefinition String instead of an attribute pair.
	 */
	void deleteLine(String oldAid, String idType, int gheIndex, String tableName, String keyDefinition);

	Hashtable getLine(String oldAid, String idType, int gheIndex, String tableName, String keyDefinition);

	/**
	 * Adds tid and semanticError to the two-argument form.
	 */
	void addAccessId(String oldAid, String idType, String tid, String semanticError);

	void deleteAccessId(String oldAid, String idType, String tid, String semanticError);

	/**
	 * tid follows tableName, and there is no replaceAll flag.
	 */
	void addLines(String oldAid, String idType, String tableName, String tid, int gheIndex, String[] attrName, String[] attrValue);

	void delLines(String oldAid, String idType, String tableName, String tid, int gheIndex, String[] attrName, String[] attrValue);

	/**
	 * This is the device-address form of the replaceAll overload. The device IP and port follow
	 * idType.
	 */
	void addLines(String oldAid, String idType, String deviceIPAddress, String devicePort, String tableName, boolean replaceAll, int gheIndex,
			String[] attrName, String[] attrValue);

	void delLines(String oldAid, String idType, String deviceIPAddress, String devicePort, String tableName, boolean replaceAll, int gheIndex,
			String[] attrName, String[] attrValue);

	void updateParamValue(String oldAid, String idType, String tableName, String tid, int gheIndex, String attr1Name, String attr1Value,
			String attr2Name, String attr2NewValue);

	void deleteLine(String oldAid, String idType, String tableName, String tid, int gheIndex, String attr1Name, String attr1Value);

	Hashtable getLine(String oldAid, String idType, String tableName, String tid, int gheIndex, String attrName, String attrValue);

	/**
	 * The device IP and port are inserted before the message.
	 */
	void addMsgPayLoad(String oldAid, String idType, String deviceIPAddress, String devicePort, String oldMessage);

	void delMsgPayLoad(String oldAid, String idType, String deviceIPAddress, String devicePort, String removeMessage);

	void setComplCode(String olAid, String idType, String deviceIPAddress, String devicePort, String complCode, int positionCode);

	void setAckMessage(String oldAid, String idType, String deviceIPAddress, String devicePort, String ackMessage, int positionCode);

	/**
	 * semanticError and tid come before positionCode and autonomousType.
	 */
	void sendAutonomousMessage(String aidCriteria, String mpbCriteria, String semanticError, String tid, int positionCode, int autonomousType);

	void sendAutonomousMessage(String aidCriteria, String mpbCriteria, String semanticError, String tid);

	/**
	 * Acts on a single device. clearAllAutonomousMessages and sendAutonomousMessages take no
	 * device.
	 */
	void clearAutonomousMessagesInDevice(String deviceIPAddress, String devicePort);

	void sendAutonomousMessagesInDevice(String deviceIPAddress, String devicePort);

	void clearAllAutonomousMessages();

	void sendAutonomousMessages();

	/**
	 * The details are returned as a Vector. The device form takes the IP and port as Strings.
	 */
	Vector getAutonomousDetails();

	Vector getAutonomousDetailsForDevice(String deviceIPAddress, String devicePort);

	String getTL1IPAddress();
}
