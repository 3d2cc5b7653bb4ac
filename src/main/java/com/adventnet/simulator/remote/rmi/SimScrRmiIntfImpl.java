/*
 * Exposes a scripting interface over RMI by wrapping one SimScrIntf and forwarding each call to it
 * in argument order, returning its result unchanged. The only change to arguments is in
 * startTftpServer and stopTftpServer, which turn an int port into a String first. The delegate is
 * handed in by the one-argument constructor and kept in a single field that every forwarding
 * method reads, so all state lives in the delegate and none in this class. The methods cover
 * object values and table rows, SNMP traps and informs, agent management, command and
 * autonomous-message lines, and TFTP transfers. Many come in pairs, one acting locally and one
 * taking a leading agent address and port.
 */
package com.adventnet.simulator.remote.rmi;

import com.adventnet.simulator.scripting.SimScrIntf;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * RMI implementation class of the Script Interface.
 * This class extends the RemoteObjectReg class
 * and implements SimScrRmiIntf.
 *
 */
public class SimScrRmiIntfImpl extends RemoteObjectReg implements SimScrRmiIntf {

	// No-argument constructor.
	public SimScrRmiIntfImpl()throws RemoteException{

	}

	/**
	 * Target of every forwarding call. Only the one-argument constructor sets it; the no-argument
	 * constructor leaves it null. Field initializers run after super() returns and before the rest
	 * of the constructor body, so this null assignment happens first and is then replaced by the
	 * value the constructor stores.
	 */
	private SimScrIntf scriptIntf = null;

	/**
	 * Constructor as of RMI convention,
	 * but it takes SimScrIntf as parameter.
	 */
    public SimScrRmiIntfImpl(SimScrIntf scriptIntf) throws Exception {
		// Runs the RemoteObjectReg constructor before the delegate is stored, so any work done
		// there happens while scriptIntf is still null. If that constructor throws, construction
		// stops and the exception reaches the caller, which is why this constructor declares
		// Exception rather than only RemoteException.
		super();
		// Keeps the caller's reference rather than a copy, so this object and whoever created it
		// share the same delegate state. A null argument is accepted here without a check, and the
		// first forwarding call would then throw NullPointerException.
		this.scriptIntf = scriptIntf;
	}

	// Sets an object to a value.
	public void updateValue (String objectId, String instance, String value) throws RemoteException {
		// Passes the three Strings straight through with no validation or conversion. There is no
		// try/catch in this class, so any exception the delegate throws, checked or not,
		// propagates to the caller unchanged.
		scriptIntf.updateValue(objectId,instance,value);
	}

	public void updateValue (String objectId, String instance, String value, String simType) throws RemoteException {
		// The same as the three-argument form but with simType added as a fourth String, which the
		// delegate interprets.
		scriptIntf.updateValue(objectId,instance,value, simType);
	}

	public void insertRow(String objectId, String[] oids, String values[], String[] simTypes) throws RemoteException {
		// The three arrays are passed on as the same references. Any check on how their lengths
		// relate is done by the delegate, if at all, not here.
		scriptIntf.insertRow(objectId, oids, values, simTypes);
	}

	public void deleteRow(String objectId, String index) throws RemoteException {
		// The row index is a String, so the delegate receives the row key exactly as the caller
		// wrote it.
		scriptIntf.deleteRow(objectId, index);
	}

	public void deleteAllRows(String objectId) throws RemoteException {
		// Clears the table through the delegate in a single call. This layer keeps no row state
		// that would also need resetting.
		scriptIntf.deleteAllRows(objectId);
	}

	public void deleteRowWithValue(String objectId, String oid, String value) throws RemoteException {
		// The row to remove is chosen by a column oid and a value rather than by an index. The
		// matching itself happens in the delegate.
		scriptIntf.deleteRowWithValue(objectId, oid, value);
	}

	public Hashtable getAllTableValues(String objectId) throws RemoteException {
		// Returns the delegate's Hashtable reference. When the call arrives through RMI, the
		// client gets a serialized copy, so changes the client makes to it do not reach the
		// delegate.
		return scriptIntf.getAllTableValues(objectId);
	}

	public int getRowCount(String objectId) throws RemoteException {
		// The count is fetched from the delegate on every call with no caching here, so two calls
		// can return different numbers if rows change between them.
		return scriptIntf.getRowCount(objectId);
	}

	public java.util.Vector getInstances(String objectId) throws RemoteException {
		// Returns a raw Vector exactly as the delegate built it. The element type is whatever the
		// delegate puts in.
		return scriptIntf.getInstances(objectId);
	}

	public String getNextInstance(String objectId, String previousInstance) throws RemoteException {
		// previousInstance is forwarded unchanged, so a caller can step through a table by feeding
		// each result back in. The delegate decides where the walk starts and ends.
		return scriptIntf.getNextInstance(objectId, previousInstance);
	}

	// Masks an object with the given mask value.
	public void maskNode (String objectId, String instance, String ipAddress) throws RemoteException {
		// Here ipAddress is the mask value, not the agent being addressed. The agent-addressed
		// overload further down takes the agent first and the mask value last.
		scriptIntf.maskNode(objectId, instance, ipAddress);
	}

	// Get the current value of the object.
	public String getNodeValue (String objectId, String instance) throws RemoteException {
		// Reads the value from the delegate. Nothing is cached, so each call reflects the
		// delegate's current state.
		return scriptIntf.getNodeValue(objectId,instance);
	}

	// Sends a generic trap.
	public void sendV1Trap(String host,int port,String community,String enterprise,int generic,int specific) throws RemoteException {
		// generic and specific are passed on as plain ints without any range check in this layer.
		scriptIntf.sendV1Trap(host, port, community, enterprise, generic, specific);
	}

	// Sends a trap with varbinds.
	public void sendV1Trap(String host,int port,String community,String enterprise,int generic,int specific, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// Extends the six-argument form with three parallel varbind arrays for OIDs, types and
		// values, all forwarded as the same references.
		scriptIntf.sendV1Trap(host, port, community, enterprise, generic, specific, varbindsOIDs, varbindsType, varbindsVal);
	}

	// V2 Trap.
	public void sendV2Trap(String host, int port, String community, String trapOID) throws RemoteException {
		// Unlike the V1 form, this names the trap only by trapOID, with no enterprise or generic
		// and specific codes.
		scriptIntf.sendV2Trap(host, port, community, trapOID);
	}

	public void sendV2Trap(String host, int port, String community, String trapOID, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The V2 trap with varbinds, built from the same three-array layout the V1 varbind form
		// uses.
		scriptIntf.sendV2Trap(host, port, community, trapOID, varbindsOIDs, varbindsType, varbindsVal);
	}

	// V2 Inform.
	public void sendV2Inform(String host, int port, String community, String informOID) throws RemoteException {
		// The shortest V2 inform form: manager host, port, community and informOID, all forwarded
		// unchanged.
		scriptIntf.sendV2Inform(host, port, community, informOID);
	}

    public void sendV2Inform(String mgrHost, int mgrPort, String localHost,int localPort, String community, String informOID) throws RemoteException {
		// Adds a local host and port next to the manager's host and port. Both ports stay ints.
		scriptIntf.sendV2Inform(mgrHost, mgrPort, localHost, localPort, community, informOID);
	}

	public void sendV2Inform(String host, int port, String community, String informOID, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The four-argument inform plus the three varbind arrays.
		scriptIntf.sendV2Inform(host, port, community, informOID, varbindsOIDs, varbindsType, varbindsVal);
	}

	public void sendV2Inform(String mgrHost, int mgrPort, String localHost,int localPort, String community, String informOID, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// Combines the explicit local host and port with varbinds. This is the widest V2 inform
		// overload.
		scriptIntf.sendV2Inform(mgrHost, mgrPort, localHost, localPort, community, informOID, varbindsOIDs, varbindsType, varbindsVal);
	}

	// V3 Trap.
	public void sendV3Trap(String manager, int port, String engineID, String trapOID, String command, String securityLevel) throws RemoteException {
		// A V3 trap is identified by engineID, command and securityLevel instead of a community
		// string. All are forwarded as Strings.
		scriptIntf.sendV3Trap(manager, port, engineID, trapOID, command, securityLevel);
	}

	public void sendV3Trap(String manager, int port, String engineID, String trapOID, String command, String securityLevel, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The V3 trap with the three varbind arrays appended.
		scriptIntf.sendV3Trap(manager, port, engineID, trapOID, command, securityLevel, varbindsOIDs, varbindsType, varbindsVal);
	}

	// V3 Inform.
	public void sendV3Inform(String manager, int port, String community, String enterpriseOID, String userName, String contextName) throws RemoteException {
		// Shares its name with the engineID-based overloads but takes community, enterpriseOID,
		// userName and contextName. Java picks it by its String, int and four-String signature, so
		// the order of the arguments decides which overload runs.
		scriptIntf.sendV3Inform(manager, port, community, enterpriseOID, userName, contextName);
	}

	public void sendV3Inform(String managerHost, int managerPort, String agentHost, int agentPort, String engineID, String trapOID, String command, String securityLevel) throws RemoteException {
		// Its second int, agentPort, sets it apart from the six-argument overload above, which has
		// only one int.
		scriptIntf.sendV3Inform(managerHost, managerPort, agentHost, agentPort, engineID, trapOID, command, securityLevel);
	}

	public void sendV3Inform(String manager, int port, String engineID, String trapOID, String command, String securityLevel, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// Matches the V3 trap-with-varbinds argument list, but calls the delegate's inform method
		// instead.
		scriptIntf.sendV3Inform(manager, port, engineID, trapOID, command, securityLevel, varbindsOIDs, varbindsType, varbindsVal);
	}

	public void sendV3Inform(String managerHost, int managerPort, String agentHost, int agentPort, String engineID, String trapOID, String command, String securityLevel, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The widest V3 inform form, with manager and agent endpoints and varbinds.
		scriptIntf.sendV3Inform(managerHost, managerPort, agentHost, agentPort, engineID, trapOID, command, securityLevel, varbindsOIDs, varbindsType, varbindsVal);
	}

	public void sendInform(String managerIP, String port, String uptime, String infOID, String community) throws RemoteException {
		// Unlike the versioned send methods, this takes port and uptime as Strings, and the
		// delegate parses them.
		scriptIntf.sendInform(managerIP, port, uptime, infOID, community);
	}

	public void sendInform(String managerIP, String port, String agentFilter, String community, String eventName,
						   String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// agentFilter and eventName take the place of the OID arguments used by the versioned
		// forms. The varbind arrays follow in the usual order.
		scriptIntf.sendInform(managerIP, port, agentFilter, community, eventName, varbindsOIDs, varbindsType, varbindsVal);
	}

	public void sendTrap(String enterprise, String trapOID) throws RemoteException {
		// The trap is named by an enterprise and a trapOID, with no destination arguments. Where
		// it is sent is left to the delegate.
		scriptIntf.sendTrap(enterprise, trapOID);
	}

	public void sendTrap(String trapMO) throws RemoteException {
		// Takes a single String, trapMO, and forwards it alone.
		scriptIntf.sendTrap(trapMO);
	}


	public String[] getAllColumnByNames(String tableOID) throws RemoteException {
		// Returns the delegate's array reference. A local caller that changes it may be changing
		// the delegate's data.
		return scriptIntf.getAllColumnByNames(tableOID);
	}

	public int getTotalColumns(String tableOID) throws RemoteException {
		// The column count comes from the delegate. This layer makes no link between it and the
		// lengths of the arrays the name and oid lookups return.
		return scriptIntf.getTotalColumns(tableOID);
	}

	public String[] getAllColumnByOids(String tableOID) throws RemoteException {
		// The oid counterpart of getAllColumnByNames, forwarded the same way.
		return scriptIntf.getAllColumnByOids(tableOID);
	}

	public String[] getAllIndices(String oid) throws RemoteException {
		// The parameter is named oid rather than tableOID, but it is forwarded in the same way.
		return scriptIntf.getAllIndices(oid);
	}

	// The following methods are the overloads of
	// the above methods, these specify the IP address
	// and port of the agent.

	public Hashtable getAllTableValues (String ipAddress, String port,
										String tableOID) throws RemoteException {
		// Agent-addressed form: ipAddress and port come first to pick the agent, followed by the
		// arguments of the matching local method.
		return scriptIntf.getAllTableValues(ipAddress, port, tableOID);
	}

	public void maskNode(String ipAddress, String port, String objectId, String instance, String ip) throws RemoteException {
		// The leading ipAddress and port pick the agent, while the trailing ip is the mask value.
		// This is the reverse of where the local maskNode puts its address.
		scriptIntf.maskNode(ipAddress, port, objectId, instance, ip);
	}

	public void deleteRow(String ipAddress, String port, String tableOID, String index) throws RemoteException {
		// Removes a row from the chosen agent's table. The index stays a String, as in the local
		// form.
		scriptIntf.deleteRow(ipAddress, port, tableOID, index);
	}

	public void deleteAllRows(String ipAddress, String port, String tableOID) throws RemoteException {
		// Clears every row of the table on the chosen agent.
		scriptIntf.deleteAllRows(ipAddress, port, tableOID);
	}

	public void updateNodeValue(String ipAddress, String port, String objectId, String instance, String value) throws RemoteException {
		// updateNodeValue has no local counterpart in this class, where the local setters are
		// named updateValue.
		scriptIntf.updateNodeValue(ipAddress, port, objectId, instance, value);
	}

	public void updateValue (String ipAddress, String port, String objectId, String instance, String value, String simType) throws RemoteException {
		// The agent-addressed twin of the four-argument updateValue, with the simType String at
		// the end.
		scriptIntf.updateValue(ipAddress, port, objectId,instance,value, simType);
	}

	public String getNodeValue (String ipAddress, String port, String objectId, String instance) throws RemoteException {
		// Reads a value from the chosen agent instead of locally.
		return scriptIntf.getNodeValue(ipAddress, port, objectId,instance);
	}

	public void insertRow(String ipAddress, String port, String tableOID, String[] oids, String values[], String[] simTypes) throws RemoteException {
		// The agent prefix plus the same three parallel arrays that the local insertRow takes.
		scriptIntf.insertRow(ipAddress, port, tableOID, oids, values, simTypes);
	}

	public int getRowCount(String ipAddress, String port, String tableOID) throws RemoteException {
		// Counts rows in the chosen agent's table with no caching.
		return scriptIntf.getRowCount(ipAddress, port, tableOID);
	}

	public java.util.Vector getInstances(String ipAddress, String port, String tableOID) throws RemoteException {
		// Returns the chosen agent's instances as a raw Vector.
		return scriptIntf.getInstances(ipAddress, port, tableOID);
	}

	public String getNextInstance(String ipAddress, String port, String tableOID, String previousInstance) throws RemoteException {
		// The agent-addressed form of the instance walk. previousInstance is fed back unchanged.
		return scriptIntf.getNextInstance(ipAddress, port, tableOID, previousInstance);
	}

	public void sendV1Trap(String ipAddress, String port, String host,int portToSend,String community,String enterprise,int generic,int specific) throws RemoteException {
		// Two ports appear here. port, a String, selects the agent, and portToSend, an int, is
		// forwarded as the trap destination port.
		scriptIntf.sendV1Trap(ipAddress, port, host, portToSend, community, enterprise, generic, specific);
	}

	public void sendV1Trap(String ipAddress, String port, String host,int portToSend,String community,String enterprise,int generic,int specific, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The agent-addressed V1 trap with the three varbind arrays appended.
		scriptIntf.sendV1Trap(ipAddress, port, host, portToSend, community, enterprise, generic, specific, varbindsOIDs, varbindsType, varbindsVal);
	}

	public void sendV2Trap(String ipAddress, String port, String host, int portToSend, String community, String trapOID) throws RemoteException {
		// The same pairing of a String agent port with an int destination port, this time for V2.
		scriptIntf.sendV2Trap(ipAddress, port, host, portToSend, community, trapOID);
	}

	public void sendV2Trap(String ipAddress, String port, String host, int portToSend, String community, String trapOID, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The agent-addressed V2 trap with varbinds.
		scriptIntf.sendV2Trap(ipAddress, port, host, portToSend, community, trapOID, varbindsOIDs, varbindsType, varbindsVal);
	}

	public void sendV3Trap(String ipAddress, String port, String manager, int managerPort, String engineID, String trapOID, String command, String securityLevel) throws RemoteException {
		// managerPort is an int, while the agent port stays a String.
		scriptIntf.sendV3Trap(ipAddress, port, manager, managerPort, engineID, trapOID, command, securityLevel);
	}

	public void sendV3Trap(String ipAddress, String port, String manager, int managerPort, String engineID, String trapOID, String command, String securityLevel, String[] varbindsOIDs, String varbindsType[], String[] varbindsVal) throws RemoteException {
		// The agent-addressed V3 trap with varbinds.
		scriptIntf.sendV3Trap(ipAddress, port, manager, managerPort, engineID, trapOID, command, securityLevel, varbindsOIDs, varbindsType, varbindsVal);
	}

	public boolean addSnmpAgent(String devName, String ipAddress, String snmpPort, String readCommunity,
								String writeCommunity, String tftpPort) throws RemoteException {
		// Every port-like argument here, including tftpPort, is a String. The boolean result comes
		// back as the delegate gave it, and this layer does not define what false means.
		return scriptIntf.addSnmpAgent(devName, ipAddress, snmpPort, readCommunity, writeCommunity, tftpPort);
	}

	public boolean deleteSnmpAgent(String ipAddress, String port) throws RemoteException {
		// The agent is identified by address and port, the same pair the agent-addressed methods
		// use.
		return scriptIntf.deleteSnmpAgent(ipAddress, port);
	}

	public java.util.ArrayList getAllDeviceNames() throws RemoteException {
		// Returns a raw ArrayList from the delegate.
		return scriptIntf.getAllDeviceNames();
	}

	public int getNoOfSnmpAgentsRunning() throws RemoteException {
		// Reads the running-agent count afresh on every call.
		return scriptIntf.getNoOfSnmpAgentsRunning();
	}

	public boolean isSnmpAgentRunning(String ipAddress, String port) throws RemoteException {
		// Checks the agent named by the same address and port pair used to add and delete it.
		return scriptIntf.isSnmpAgentRunning(ipAddress, port);
	}

	public void addAccessId(String commandCode, String accessId) throws RemoteException {
		// Adds an access ID under a command code. Whether a duplicate is accepted is up to the
		// delegate.
		scriptIntf.addAccessId(commandCode, accessId);
	}

	public void deleteAccessId(String commandCode, String accessId) throws RemoteException {
		// The reverse of addAccessId, forwarded with the same two Strings.
		scriptIntf.deleteAccessId(commandCode, accessId);
	}

	public void addMsgPayLoad(String commandCode, String accessId, String payLoad) throws RemoteException {
		// A payload is placed under a command code and access ID, so the two must name an entry
		// the delegate knows.
		scriptIntf.addMsgPayLoad(commandCode, accessId, payLoad);
	}

	public void delMsgPayLoad(String commandCode, String accessId, String payLoad) throws RemoteException {
		// Removes a payload using the same three keys that added it.
		scriptIntf.delMsgPayLoad(commandCode, accessId, payLoad);
	}

	public void setComplCode(String commandCode, String accessId, String payLoad, int completionCode) throws RemoteException {
		// The completion code is an int forwarded as given, with no range check here.
		scriptIntf.setComplCode(commandCode, accessId, payLoad, completionCode);
	}

	public void setAckMessage(String commandCode, String accessId, String payLoad, int ackNO) throws RemoteException {
		// Sets an ack number, keyed the same way as setComplCode.
		scriptIntf.setAckMessage(commandCode, accessId, payLoad, ackNO);
	}

	public void addLines(String commandCode, String accessId, String payLoad, boolean responseType,
						 int responseFormat, String[] residualLinesOrParamNames, String[] paramValues) throws RemoteException {
		// responseType and responseFormat tell the delegate how to read the two arrays. As its
		// name shows, the first array carries either residual lines or parameter names.
		scriptIntf.addLines(commandCode, accessId, payLoad, responseType, responseFormat, residualLinesOrParamNames, paramValues);
	}

	public void delLines(String commandCode, String accessId, String payLoad, boolean responseType, int respFormat,
						 String[] paramNames, String[] paramValues) throws RemoteException {
		// Takes the same argument shape as addLines, but the first array is always parameter
		// names.
		scriptIntf.delLines(commandCode, accessId, payLoad, responseType, respFormat, paramNames, paramValues);
	}

	public int getNumberOfAids(String commandCode) throws RemoteException {
		// Counts the access IDs under a command code.
		return scriptIntf.getNumberOfAids(commandCode);
	}

	public int getNumberOfMpbs(String cmdCode, String accessId) throws RemoteException {
		// Counts the entries under a command code and access ID.
		return scriptIntf.getNumberOfMpbs(cmdCode, accessId);
	}

	public java.util.Vector getAllAids(String cmdCode) throws RemoteException {
		// Returns a raw Vector of the entries the delegate holds for cmdCode.
		return scriptIntf.getAllAids(cmdCode);
	}

	public java.util.Vector getAllMpbs (String cmdCode, String accessId) throws RemoteException {
		// The list form of getNumberOfMpbs, keyed the same way.
		return scriptIntf.getAllMpbs(cmdCode, accessId);
	}

	public boolean isAidExists(String cmdCode, String accessId) throws RemoteException {
		// A yes-or-no check on the same pair addAccessId uses.
		return scriptIntf.isAidExists(cmdCode, accessId);
	}

	public boolean isMpbExists(String cmdCode, String accessId, String payLoad) throws RemoteException {
		// Checks for a payload under the three keys used when it was added.
		return scriptIntf.isMpbExists(cmdCode, accessId, payLoad);
	}

	public void sendAutonomousMessage(String autoCode, String description, int interval, int gap) throws RemoteException {
		// interval and gap are ints forwarded unchanged. How they are used is decided by the
		// delegate.
		scriptIntf.sendAutonomousMessage(autoCode, description, interval, gap);
	}

	public void sendAutonomousMessage(String autoCode, String description) throws RemoteException {
		// The same call with no interval or gap. The delegate supplies any timing.
		scriptIntf.sendAutonomousMessage(autoCode, description);
	}

	public void updateParamValue(String cmdCode, String accessId, String payLoad, boolean responseType,
								 int responseFormat, String uniquePName, String uniquePValue, String pNameToModify, String newParamValue) throws RemoteException {
		// A line is found by the pair uniquePName and uniquePValue, and then the parameter
		// pNameToModify is set to newParamValue.
		scriptIntf.updateParamValue(cmdCode, accessId, payLoad, responseType, responseFormat, uniquePName,
									uniquePValue, pNameToModify, newParamValue);
	}

	public void deleteLine(String cmdCode, String accessId, String payLoad, boolean responseType,
						   int responseFormat, String uniquePName, String uniquePValue) throws RemoteException {
		// Finds the line by the same unique name and value pair used in updateParamValue.
		scriptIntf.deleteLine(cmdCode, accessId, payLoad, responseType, responseFormat, uniquePName, uniquePValue);
	}

	public Hashtable getLine(String cmdCode, String accessId, String payLoad, boolean responseType,
							 int responseFormat, String uniquePName, String uniquePValue) throws RemoteException {
		// Returns the matched line as a Hashtable from the delegate.
		return scriptIntf.getLine(cmdCode, accessId, payLoad, responseType, responseFormat, uniquePName, uniquePValue);
	}

	// Autonomous Events

	public void addLines(String almCode, String responseType, int respFormat, String[] resLinesOrparamNames,
						 String[] paramValues) throws RemoteException {
		// The String responseType is what separates these autonomous-event overloads from the
		// command overloads, which take a boolean in that spot.
		scriptIntf.addLines(almCode, responseType, respFormat, resLinesOrparamNames, paramValues);
	}

	public void delLines(String almCode, String responseType, int respFormat, String[] paramNames,
						 String[] paramValues) throws RemoteException {
		// Keyed by almCode and forwarded unchanged.
		scriptIntf.delLines(almCode, responseType, respFormat, paramNames, paramValues);
	}

	public Hashtable getLine (String almCode, String responseType, int respFormat, String uniqueParamName, String uniqueParamValue) throws RemoteException {
		// This five-argument form has no access ID or payload. almCode alone picks the event.
		return scriptIntf.getLine(almCode, responseType, respFormat, uniqueParamName, uniqueParamValue);
	}

	public void updateParamValue (String almCode, String responseType, int respFormat, String uniqueParamName, String uniqueParamValue,
								  String newParamName, String newParamValue) throws RemoteException {
		// Here the line is found by uniqueParamName and uniqueParamValue, and newParamName is
		// given newParamValue.
		scriptIntf.updateParamValue(almCode, responseType, respFormat, uniqueParamName, uniqueParamValue, newParamName, newParamValue);
	}

	public void deleteLine(String almCode, String responseType, int respFormat, String uniqueParamName, String uniqueParamValue) throws RemoteException {
		// Removes the autonomous-event line matched by the unique name and value pair.
		scriptIntf.deleteLine(almCode, responseType, respFormat, uniqueParamName, uniqueParamValue);
	}

	public int getNumberOfAids(String agentInfo, String host, String cmdCode) throws RemoteException {
		// agentInfo and host lead this family in place of the ipAddress and port pair used
		// elsewhere.
		return scriptIntf.getNumberOfAids(agentInfo, host, cmdCode);
	}

	public int getNumberOfMpbs(String agentInfo, String host, String cmdCode, String accessId) throws RemoteException {
		// The agentInfo and host form of getNumberOfMpbs.
		return scriptIntf.getNumberOfMpbs(agentInfo, host, cmdCode, accessId);
	}

	public java.util.Vector getAllAids(String agentInfo, String host, String cmdCode) throws RemoteException {
		// Returns a raw Vector for the chosen agent.
		return scriptIntf.getAllAids(agentInfo, host, cmdCode);
	}

	public java.util.Vector getAllMpbs (String agentInfo, String host, String cmdCode, String accessId) throws RemoteException {
		// The agentInfo and host form of getAllMpbs.
		return scriptIntf.getAllMpbs(agentInfo, host, cmdCode, accessId);
	}

	public boolean isAidExists(String agentInfo, String host, String cmdCode, String accessId) throws RemoteException {
		// Checks for an access ID on the chosen agent.
		return scriptIntf.isAidExists(agentInfo, host, cmdCode, accessId);
	}

	public boolean isMpbExists(String agentInfo, String host, String cmdCode, String accessId, String payLoad) throws RemoteException {
		// Checks for a payload on the chosen agent.
		return scriptIntf.isMpbExists(agentInfo, host, cmdCode, accessId, payLoad);
	}

	public Hashtable getLine(String agentInfo, String host, String cmdCode, String accessId, String payLoad, boolean responseType,
							 int responseFormat, String uniquePName, String uniquePValue) throws RemoteException {
		// The agentInfo and host form of getLine, with a boolean responseType.
		return scriptIntf.getLine(agentInfo, host, cmdCode, accessId, payLoad, responseType, responseFormat, uniquePName, uniquePValue);
	}

	public void deleteLine(String agentInfo, String host, String cmdCode, String accessId, String payLoad, boolean responseType,
						   int responseFormat, String uniquePName, String uniquePValue) throws RemoteException {
		// The agentInfo and host form of deleteLine.
		scriptIntf.deleteLine(agentInfo, host, cmdCode, accessId, payLoad, responseType, responseFormat, uniquePName, uniquePValue);
	}

	public void updateParamValue(String agentInfo, String host, String cmdCode, String accessId, String payLoad, boolean responseType,
								 int responseFormat, String uniquePName, String uniquePValue, String pNameToModify, String newParamValue) throws RemoteException{
		// The agentInfo and host form of the command updateParamValue.
		scriptIntf.updateParamValue(agentInfo, host, cmdCode, accessId, payLoad, responseType, responseFormat, uniquePName,
									uniquePValue, pNameToModify, newParamValue);
	}

	// Autonomous Events on a given agent

	public void addLines(String ipAddress, String port, String almCode, String responseType, int respFormat,
						 String[] resLinesOrparamNames, String[] paramValues) throws RemoteException {
		// The 4th argument sets this apart from the command overload of the same length. Here it
		// is a String responseType, there a boolean.
		scriptIntf.addLines(ipAddress, port, almCode, responseType, respFormat, resLinesOrparamNames, paramValues);
	}

	public void delLines(String ipAddress, String port, String almCode, String responseType, int respFormat,
						 String[] paramNames, String[] paramValues) throws RemoteException {
		// The agent-addressed delLines for autonomous events.
		scriptIntf.delLines(ipAddress, port, almCode, responseType, respFormat, paramNames, paramValues);
	}

	public Hashtable getLine (String ipAddress, String port, String almCode, String responseType, int respFormat,
							  String uniqueParamName, String uniqueParamValue) throws RemoteException {
		// Also seven arguments long, and also picked out by its String 4th argument.
		return scriptIntf.getLine(ipAddress, port, almCode, responseType, respFormat, uniqueParamName, uniqueParamValue);
	}

	public void updateParamValue (String ipAddress, String port, String almCode, String responseType, int respFormat,
								  String uniqueParamName, String uniqueParamValue, String newParamName, String newParamValue) throws RemoteException {
		// Both nine-argument updateParamValue overloads differ only in the type of their 4th
		// argument.
		scriptIntf.updateParamValue(ipAddress, port, almCode, responseType, respFormat, uniqueParamName, uniqueParamValue, newParamName, newParamValue);
	}

	public void deleteLine(String ipAddress, String port, String almCode, String responseType, int respFormat,
						   String uniqueParamName, String uniqueParamValue) throws RemoteException {
		// The agent-addressed deleteLine for autonomous events.
		scriptIntf.deleteLine(ipAddress, port, almCode, responseType, respFormat, uniqueParamName, uniqueParamValue);
	}

	public void addAccessId(String ipAddress, String port, String commandCode, String accessId) throws RemoteException {
		// Four Strings, against two for the local addAccessId.
		scriptIntf.addAccessId(ipAddress, port, commandCode, accessId);
	}

	public void deleteAccessId(String ipAddress, String port, String commandCode, String accessId) throws RemoteException {
		// The agent-addressed deleteAccessId.
		scriptIntf.deleteAccessId(ipAddress, port, commandCode, accessId);
	}

	public void addMsgPayLoad(String ipAddress, String port, String commandCode, String accessId, String payLoad) throws RemoteException {
		// The agent-addressed addMsgPayLoad.
		scriptIntf.addMsgPayLoad(ipAddress, port, commandCode, accessId, payLoad);
	}

	public void delMsgPayLoad(String ipAddress, String port, String commandCode, String accessId, String payLoad) throws RemoteException {
		// The agent-addressed delMsgPayLoad.
		scriptIntf.delMsgPayLoad(ipAddress, port, commandCode, accessId, payLoad);
	}

	public void setComplCode(String ipAddress, String port, String commandCode, String accessId, String payLoad, int completionCode) throws RemoteException {
		// The agent-addressed setComplCode. The completion code stays an int.
		scriptIntf.setComplCode(ipAddress, port, commandCode, accessId, payLoad, completionCode);
	}

	public void setAckMessage(String ipAddress, String port, String commandCode, String accessId, String payLoad, int ackNO) throws RemoteException {
		// The agent-addressed setAckMessage.
		scriptIntf.setAckMessage(ipAddress, port, commandCode, accessId, payLoad, ackNO);
	}

	public void addLines(String agentInfo, String host, String cmdCode, String accessId, String payLoad, boolean responseType,
						 int responseFormat, String[] residualLinesOrParamNames, String[] paramValues) throws RemoteException{
		// The agentInfo and host form of the command addLines.
		scriptIntf.addLines(agentInfo, host, cmdCode, accessId, payLoad, responseType, responseFormat, residualLinesOrParamNames, paramValues);
	}

	public void delLines(String agentInfo, String host, String cmdCode, String accessId, String payLoad, boolean responseType, int respFormat,
						 String[] paramNames, String[] paramValues) throws RemoteException{
		// The agentInfo and host form of the command delLines.
		scriptIntf.delLines(agentInfo, host, cmdCode, accessId, payLoad, responseType, respFormat, paramNames, paramValues);
	}

	public void sendAutonomousMessage(String agentInfo, String host, String autoCode, String description, int interval, int gap) throws RemoteException {
		// Sends an autonomous message on the chosen agent, with interval and gap.
		scriptIntf.sendAutonomousMessage(agentInfo, host, autoCode, description, interval, gap);
	}

	public void sendAutonomousMessage(String agentInfo, String host, String autoCode, String description) throws RemoteException {
		// The same as above but without timing arguments.
		scriptIntf.sendAutonomousMessage(agentInfo, host, autoCode, description);
	}

	public boolean startAgent(String ipAddress, String snmpPort, String tl1Port) throws RemoteException {
		// Both snmpPort and tl1Port are Strings, so one call covers both kinds of port.
		return scriptIntf.startAgent(ipAddress, snmpPort, tl1Port);
	}

	public boolean stopAgent(String ipAddress, String snmpPort, String tl1Port) throws RemoteException {
		// Uses the same three arguments as startAgent.
		return scriptIntf.stopAgent(ipAddress, snmpPort, tl1Port);
	}

	public boolean startTftpServer(String managerHost, int tftpPort, String rootPath) throws RemoteException {
		// Converts the int port to its decimal String, so 69 becomes "69" and -1 becomes "-1",
		// because the delegate takes the port as a String. No range check happens first.
		String port = (new Integer(tftpPort)).toString();
		return scriptIntf.startTftpServer(managerHost, port, rootPath);
	}

	public boolean stopTftpServer(String hostName, int port) throws RemoteException {
		// The same int-to-String conversion as in startTftpServer, so the delegate gets matching
		// port text for start and stop.
		String tmp = (new Integer(port)).toString();
		return scriptIntf.stopTftpServer(hostName, tmp);
	}

	public boolean uploadFile(String host, int port, String mibFile, String fileName, int retries, String command) throws RemoteException {
		// Here the port stays an int. Only startTftpServer and stopTftpServer convert it.
		return scriptIntf.uploadFile(host, port, mibFile, fileName, retries, command);
	}

	public boolean uploadFile(String host, int port, String mibFile, String fileName, int retries, String command, String userName, String password) throws RemoteException {
		// Adds userName and password, forwarded as plain Strings with no handling here.
		return scriptIntf.uploadFile(host, port, mibFile, fileName, retries, command, userName, password);
	}

	public boolean downloadFile(String host, int port, String flaeName, String mibFile, int retries, String command) throws RemoteException {
		// The arguments come in a different order than in uploadFile: flaeName comes before
		// mibFile, and both go to the delegate in that order.
		return scriptIntf.downloadFile(host, port, flaeName, mibFile, retries, command);
	}

	public boolean downloadFile(String host, int port, String flaeName, String mibFile, int retries, String command, String userName, String password) throws RemoteException {
		// The download form with credentials, forwarded unchanged.
		return scriptIntf.downloadFile(host, port, flaeName, mibFile, retries, command, userName, password);
	}

	public boolean isTftpRunning(String managerIP, int managerPort) throws RemoteException {
		// Takes an int port directly, while startTftpServer and stopTftpServer convert theirs to
		// Strings first.
		return scriptIntf.isTftpRunning(managerIP, managerPort);
	}


	public static void main(String[] args) {

	}
}
