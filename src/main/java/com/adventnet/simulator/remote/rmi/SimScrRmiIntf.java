/*
 * Declares the operations an RMI client can call on a running simulator: reading and changing SNMP
 * table and scalar values, sending version 1, 2 and 3 traps and informs, starting, stopping,
 * adding and deleting agents, editing aid and mpb entries and their lines, sending autonomous
 * messages, and running a TFTP server and file transfers. Most operations come in a shorter form
 * and in forms that name the simulation and agent first, and some of those also take an agent
 * type. Every method declares RemoteException, as RMI requires, so any call can fail in transport
 * as well as in the simulator. Arguments and results that are not remote objects are passed by
 * serialization, so a client's edits to a returned Hashtable or Vector never reach the simulator.
 */
package com.adventnet.simulator.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 <code>SimScrRmiIntf</code> interface is the Remote Interface for the ScriptSimulator.
 All the methods have the signatures which are available in the <code>ScriptSimulator</code> 
 with the <code>RemoteException</code>.
*/
public interface SimScrRmiIntf extends Remote {

        /**
         * Table form without a simulation or agent name; the overloads taking simName and
         * agentName are updateNodeValue and the six-argument updateValue.
         */
        public void updateValue(String var, String val, String indx) throws RemoteException;//For table
		
        /**
         * The three arrays are serialized with the call, so changing them on the client after the
         * call has no effect on the inserted row; the signature itself does not require their
         * lengths to match.
         */
        public void insertRow(String tableName, String rowVal[], String columnOid[], String serverOid[]) throws RemoteException;
     
        public void deleteRow(String tableName,String rowIndex) throws RemoteException;
		
        public void deleteAllRows(String tableName)throws RemoteException;
		
        public void deleteRowWithValue(String tableName,String value,String oid) throws RemoteException;
		
        /**
         * The returned Hashtable is a copy made by serialization, not a live view of the table.
         */
        public Hashtable getAllTableValues(String oid) throws RemoteException;
     
        public int getRowCount(String tableName) throws RemoteException;

        public Vector getInstances(String tableName) throws RemoteException ;
     
        /**
         * Takes the current row instance and returns the one after it, so a client walks a table
         * by feeding each result back in.
         */
        public String getNextInstance(String tableName, String row) throws RemoteException;
     
        public void maskNode(String tableName, String indx , String maskType) throws RemoteException ;
     
        public String getNodeValue(String tableName , String index) throws RemoteException ;
     
        /**
         * The short trap forms send without extra varbinds; the longer forms add oids, payload and
         * values arrays. Ports are int for the sendV1Trap, sendV2Trap and sendV3Trap methods but
         * String for sendInform.
         */
        public void sendV1Trap(String host, int port, String community, String enterprise, int generic, int specific) throws RemoteException;

        public void sendV1Trap(String host, int port, String community, String enterprise, int generic, int specific, String[] oids, String[] payload, String[] values) throws RemoteException;
    
        public void sendV2Trap(String host, int port, String community, String trapOID) throws RemoteException ;

        public void sendV2Trap(String host, int port, String community, String trapOID , String oids[], String payload[], String values[]) throws RemoteException ;
    
        public void sendV3Trap(String host, int port, String userName, String authPassword, String privPassword, String trapOID) throws RemoteException;

        public void sendV3Trap(String host, int port, String userName, String authPassword, String privPassword, String trapOID, String[] oids, String[] payload, String[] values) throws RemoteException;

        /**
         * Unlike the versioned methods, port and reqId are passed as strings and the trap is
         * described by a single trapInfo string.
         */
        public void sendInform(String host, String port, String community, String trapInfo, String reqId) throws RemoteException;

        public void sendInform(String host, String port, String community, String trapInfo, String reqId, String[] oids, String[] payload, String[] values) throws RemoteException;
     
        
        /**
         * Chooses the trap by name, with or without a target host.
         */
        public void sendTrap(String host, String trapName) throws RemoteException;
        
        public void sendTrap(String trapName) throws RemoteException;
        
        /**
         * The four sendV2Inform forms differ by whether retries and timeout are given and whether
         * varbind arrays follow; retries is an int while timeout is a String.
         */
        public void sendV2Inform(String host, int port, String community, String trapOID) throws RemoteException ;
        
        public void sendV2Inform(String host, int port, String community, int retries, String timeout, String trapOID) throws RemoteException ;

        public void sendV2Inform(String host, int port, String community, String trapOID , String oids[], String payload[], String values[]) throws RemoteException ;

        public void sendV2Inform(String host, int port, String community,int retries, String timeout, String trapOID , String oids[], String payload[], String values[]) throws RemoteException ;
    
        public void sendV3Inform(String host, int port, String userName, String authPassword, String privPassword, String trapOID) throws RemoteException ;
        
        /**
         * Here retries comes between userName and authPassword, and timeout between privPassword
         * and trapOID, an order unlike sendV2Inform, so positional arguments must be matched to
         * this signature.
         */
        public void sendV3Inform(String host, int port,String userName,int retries, String authPassword, String privPassword,String timeout,String trapOID) throws RemoteException ;

        public void sendV3Inform(String host, int port, String userName, String authPassword, String privPassword, String trapOID, String oids[], String payload[], String values[]) throws RemoteException ;

        public void sendV3Inform(String host, int port,String userName,int retries, String authPassword, String privPassword,String timeout,String trapOID , String oids[], String payload[], String values[]) throws RemoteException ;
		
		public String[] getAllColumnByNames(String tableName) throws RemoteException ;
		
		public int getTotalColumns(String tableName) throws RemoteException ;
		
		public String[] getAllColumnByOids(String tableName) throws RemoteException ;
		
		public String[] getAllIndices(String tableName) throws RemoteException ;
		
		/**
		 * From here on, most overloads lead with simName and agentName to pick the target
		 * simulation and agent.
		 */
		public Hashtable getAllTableValues(String simName, String agentName, String oid) throws RemoteException;
		
     	/**
     	 * This maskNode form takes var and val where the shorter form takes tableName and indx.
     	 */
     	public void maskNode(String simName, String agentName, String var, String val, String maskType) throws RemoteException;
     					
		public void deleteRow(String simName,String agentName,String tableName, String indx) throws RemoteException ;
		
		public void deleteAllRows(String simName, String agentName, String tableName) throws RemoteException ;
				
        public void updateNodeValue(String simName, String agentName, String var, String val, String indx) throws RemoteException;//For table
		
        /**
         * Scalar form, so no index is passed.
         */
        public void updateValue(String simName, String agentName, String var, String val) throws RemoteException;//For Scalar
			
     	/**
     	 * Table-row form that adds tabName ahead of var, unlike updateNodeValue.
     	 */
     	public void updateValue(String simName, String agentName, String tabName, String var, String val, String indx) throws RemoteException;//For table rows	
							
		public String getNodeValue(String simName, String agentName, String tableName , String index) throws RemoteException ;		
			
		public void insertRow(String simName, String agentName, String tableName, String rowVal[], String columnOid[], String serverOid[]) throws RemoteException;
		
		public int getRowCount(String simName, String agentName, String tableName) throws RemoteException;
	
		public Vector getInstances(String simName, String agentName, String tableName) throws RemoteException;
     	
		public String getNextInstance(String simName, String agentName, String tableName, String instance) throws RemoteException;	
		
		// To Start the Simulator - User should pass the Simulation Name, the Agent Name to be 
		// started in that Simulator and agent Type "snmp" or "cli" or "tl1"
		public boolean startAgent(String simName, String agentName,String agentType) throws RemoteException;
		
		// To Stop the Simulator - User should pass the Simulation Name, the Agent Name to be 
		// stopped in that Simulator and agent Type "snmp" or "cli" or "tl1"
		public boolean stopAgent(String simName, String agentName,String agentType) throws RemoteException;
		
		/**
		 * The same trap sends as the shorter forms, addressed to the agent named by simName and
		 * agentName.
		 */
		public void sendV1Trap(String simName, String agentName,	
                       		   String host, int port, String community, String enterprise, int generic, int specific) 
                       		   throws RemoteException;

		public void sendV1Trap(String simName, String agentName,	
                       		   String host, int port, String community, String enterprise, int generic, int specific, 
                       		   String[] oids, String[] payload, String[] values) throws RemoteException;
    
		public void sendV2Trap(String simName, String agentName, 
                       		   String host, int port, String community, String trapOID) 
                       		   throws RemoteException ;

		public void sendV2Trap(String simName, String agentName, 
                       		   String host, int port, String community, String trapOID , 
                       		   String oids[], String payload[], String values[]) throws RemoteException ;
    
		public void sendV3Trap(String simName, String agentName, 
                       		   String host,int port,String userName, String authPassword, String privPassword, String trapOID) 
                       		   throws RemoteException;

		public void sendV3Trap(String simName, String agentName, 
                       		   String host, int port, String userName, String authPassword, String privPassword, String trapOID, 
                       		   String[] oids, String[] payload, String[] values) throws RemoteException;
		
		/**
		 * agentId and version are passed as strings, all MIB files go in one mibFileNames string,
		 * and the boolean result reports the outcome.
		 */
		public boolean addSnmpAgent(String simName, String agentName, String agentId, String version, String mibFileNames, String ipAddress) throws RemoteException;
		
		public boolean deleteSnmpAgent(String simName, String agentName) throws RemoteException;
		
		/**
		 * Returns a serialized ArrayList copy.
		 */
		public ArrayList getAllDeviceNames() throws RemoteException;
		
		public int getNoOfSnmpAgentsRunning() throws RemoteException;
		
		/**
		 * Identifies the agent by name and type only, with no simulation name.
		 */
		public boolean isSnmpAgentRunning(String agentName, String agentType) throws RemoteException;

		/**
		 * Agent-only forms of the aid and mpb operations; the later groups add simName and type in
		 * front.
		 */
		public void addAccessId(String agentName, String aid) throws RemoteException;
		public void deleteAccessId(String agentName, String aid) throws RemoteException;
		public void addMsgPayLoad(String agentName, String aid, String mpbName) throws RemoteException;
		public void delMsgPayLoad(String agentName, String aid, String mpbName) throws RemoteException;
		public void setComplCode(String agentName, String aid, String mpbName, int complCode) throws RemoteException;
		public void setAckMessage(String agentName, String aid, String mpbName, int ackCode) throws RemoteException;
		/**
		 * keys and values travel as two separate arrays, and ifRequest and status select which
		 * lines the call applies to.
		 */
		public void addLines(String agentName, String aid, String mpbName, boolean ifRequest, 
							 int status, String keys[],String values[]) throws RemoteException;
		public void delLines(String agentName, String aid, String mpbName, boolean ifRequest, 
							 int status, String keys[],String values[]) throws RemoteException;
		public int getNumberOfAids(String agentName) throws RemoteException;
		public int getNumberOfMpbs(String agentName, String aid) throws RemoteException;
		public Vector getAllAids(String agentName) throws RemoteException;
		public Vector getAllMpbs(String agentName, String aid) throws RemoteException;
		public boolean isAidExists(String agentName,String aid) throws RemoteException;
		public boolean isMpbExists(String agentName,String aid,String mpbName) throws RemoteException;
		/**
		 * One form builds the message from aid, ackReq and complCode; the other sends the given
		 * message string.
		 */
		public void sendAutonomousMessage(String agentName, String aid, int ackReq, int complCode)
																		throws RemoteException;
		public void sendAutonomousMessage(String agentName,String message) throws RemoteException;
		public void updateParamValue(String agentName, String aid, String mpbName,
									 boolean ifRequest, int status, String paramKey, String keyValue, String paramName, String paramValue)
									 throws RemoteException;
		public void deleteLine(String agentName, String aid, String mpbName,
							   boolean ifRequest, int status, String paramKey, String keyValue)
							   throws RemoteException;
		public Hashtable getLine(String agentName, String aid, String mpbName,
							   boolean ifRequest, int status, String paramKey, String keyValue)
							   throws RemoteException;
		/**
		 * Overloads that name only an mpb and a status, with no aid and no ifRequest flag.
		 */
		public void addLines(String agentName, String mpbName, int status,
							  String keys[],String values[]) throws RemoteException;
		
		public void delLines(String agentName, String mpbName, int status,
							  String keys[],String values[]) throws RemoteException;
		public Hashtable getLine(String agentName, String mpbName,
							  int status, String paramKey, String keyValue)throws RemoteException;
		
		public void updateParamValue(String agentName, String mpbName, int status,
									  String paramKey, String keyValue, String paramName, String paramValue)
									  throws RemoteException;
		public void deleteLine(String agentName, String mpbName, 
							  int status, String paramKey, String keyValue)
							  throws RemoteException;
		/**
		 * Forms that add simName and type to the agent name; type is a plain String, so the
		 * signature does not restrict its values.
		 */
		public int getNumberOfAids(String simName, String agentName, String type) throws RemoteException;
		public int getNumberOfMpbs(String simName, String agentName, String type, String aid) 
																			throws RemoteException;
		public Vector getAllAids(String simName, String agentName, String type) throws RemoteException;
		public Vector getAllMpbs(String simName, String agentName,String type, String aid) throws RemoteException;
		public boolean isAidExists(String simName, String agentName,String type, String aid) throws RemoteException;
		public boolean isMpbExists(String simName, String agentName,String type,String aid, String mpbName) 
																			throws RemoteException;
		public Hashtable getLine(String simName, String agentName, String type, String aid, 
							   String mpbName,boolean ifRequest, int status, String paramKey, String keyValue)
							   throws RemoteException;
		public void deleteLine(String simName, String agentName, String type, String aid, 
							   String mpbName,boolean ifRequest, int status, String paramKey, String keyValue)
							   throws RemoteException;
		public void updateParamValue(String simName, String agentName, String type, String aid,
									 String mpbName,boolean ifRequest, int status, String paramKey, String keyValue, 
									 String paramName, String paramValue)
									 throws RemoteException;
		public void addLines(String simName, String agentName,String type, String mpbName, int status,
							  String keys[],String values[]) throws RemoteException;
		public void delLines(String simName, String agentName,String type, String mpbName, int status,
							  String keys[],String values[]) throws RemoteException;
		public Hashtable getLine(String simName, String agentName,String type,
							  String mpbName,int status, String paramKey, String keyValue)throws RemoteException;
		public void updateParamValue(String simName, String agentName,String type, String mpbName, int status,
									  String paramKey, String keyValue, String paramName, String paramValue)
									  throws RemoteException;
		public void deleteLine(String simName, String agentName, String type, String mpbName, 
							  int status, String paramKey, String keyValue)
							  throws RemoteException;		
		/**
		 * Same aid and mpb edits as the agent-only forms, led by simName, agentName and type.
		 */
		public void addAccessId(String simName, String agentName, String type, String aid) throws RemoteException;
		public void deleteAccessId(String simName, String agentName,String type, String aid) throws RemoteException;
		public void addMsgPayLoad(String simName, String agentName, String type, String aid, String mpbName) throws RemoteException;
		public void delMsgPayLoad(String simName, String agentName,String type, String aid, String mpbName) 
																								throws RemoteException;
		public void setComplCode(String simName, String agentName, String type,String aid, String mpbName, 
								 int complCode) throws RemoteException;
		public void setAckMessage(String simName, String agentName,String type, String aid, String mpbName, 
								  int ackCode) throws RemoteException;
		public void addLines(String simName, String agentName,String type, String aid, String mpbName, boolean ifRequest, 
							 int status, String keys[],String values[]) throws RemoteException;
		public void delLines(String simName, String agentName,String type, String aid, String mpbName, boolean ifRequest, 
							 int status, String keys[],String values[]) throws RemoteException;
		/**
		 * Same two autonomous-message forms, also addressed by simulation, agent and type.
		 */
		public void sendAutonomousMessage(String simName, String agentName,String type, String aid, 
										  int ackReq, int complCode) throws RemoteException;
		public void sendAutonomousMessage(String simName, String agentName, String type,
										  String message) throws RemoteException;
		//TFTP RMI Calls
			public boolean startTftpServer(String host,int port,String directoryName)throws RemoteException;
			/**
			 * The TFTP server is identified by host and port in each TFTP call.
			 */
			public boolean stopTftpServer(String host,int port) 			throws RemoteException;
			/**
			 * The longer uploadFile and downloadFile forms add mode and hostAddress; gtOpType is
			 * passed as an int.
			 */
			public boolean uploadFile(String host,int port,String serverFileName,
           				String serverName,int gtOpType,String localFileName)	throws RemoteException;
			public boolean uploadFile(String host,int port,String serverFileName,
           		String serverName,int gtOpType,String localFileName,
		 		String mode,String hostAddress)							throws RemoteException;
			public boolean downloadFile(String host,int port,String serverFileName,
           		String serverName,int gtOpType,String localFileName)	throws RemoteException;
			public boolean downloadFile(String host,int port,String serverFileName,
           		String serverName,int gtOpType,String localFileName,
		 		String mode,String hostAddress)							throws RemoteException;
			/**
			 * Reports, as a boolean, the TFTP server state at the given host and port.
			 */
			public boolean isTftpRunning(String host,int port)  			throws RemoteException;
}
