package com.adventnet.simulator.tftp;

import com.adventnet.nms.tftp.TftpException;
import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the interface for the Embedded TFTP Server
 * It has methods to manage the TFTP server and do file transfers.
 * An user program can start a TFTP server by specifying the root directory from where the files need to be transferred.
 */

public class TftpIntegration
{
	static String BIN_MODE = "octet";
	static String ASCII_MODE = "netascii";

	/**
	 * Shared by every instance and created lazily. Keys are "host:port" strings and values are the
	 * running servers.
	 */
	static Hashtable serverHash = null;

	int port = 69;  	

	String debug = "false";

	String errMsg = "";

	LogMgr logMgr = null;
	Hashtable rootHash = null;

	//script files handed to each server that is started

	private static String downloadFile = "./examples/scripting/snmp/SendV1Trap.py";

	private static String uploadFile = "./examples/scripting/snmp/SendV1Trap.py";

	public static TftpIntegration tftpInteg  = null;
	/**
	 * Returns one shared instance created on first call. The public constructor still allows other
	 * instances, but they share the static server table and script files.
	 */
	public static TftpIntegration getInstance() {
		if(tftpInteg == null) {
			tftpInteg = new TftpIntegration();
		}
		return tftpInteg;
	}

	public TftpIntegration(){
		logMgr = LogMgr.getInstance ();
	}

	/**
	 * This allows an user to start a TFTP server in the standalone mode. It is assumed that 
	 * prior to invoking the methods in this class, the host,port and root directory information 
	 * are available in the hashtable
	 * @param host local ip address to which the server has to be bound
	 * @return true or false depending on whether the server started or not
	 */

	public boolean startServer(String host,int port){
		String confDir = (String)rootHash.get(host+":"+port);			
		if(confDir == null){
			errMsg="No config directory set for "+host+":"+port+"\n"+
			"Please set the TFTP Properties for the device";
			logMgr.logSevereErr (errMsg,"NDT-TFTP");
			return false;
		}
		return startServer(host,port,confDir);
	}

	/**
	 * This allows to start a TFTP server using the prescribed local ip address.
	 * The TFTP server will run on the current port, which is 69 by default. It will run in the standalone mode
	 * @param host local ip address to which the server has to be bound
	 * @param configDir directory path relative or absolute for the server.
	 * This directory refers to the root directory from which the files are downloaded / uploaded to the client
	 * @return true or false depending on whether the server started or not
	 */

	public  boolean startServer(String host,String configDir)
	{	
		return startServer(host,port,configDir);
	}


	/**
	 * This allows to start a TFTP server using the prescribed local ip address and with specified port no.
	 * It will run in the standalone mode
	 * @param host local ip address to which the server has to be bound
	 * @param port port no to which the TFTP server needs to bind. Normally this could be 69.
	 * @param configDir directory path relative or absolute for the server. 
	 * This directory refers to the root directory from which the files are downloaded / uploaded to the client
	 * @return true or false depending on whether the server started or not
	 */

	public  boolean startServer(String host,int portno,String configDir){		
		if(serverHash == null){
			serverHash = new Hashtable();
		}
		//check if the server is already running 
		//If the server is already running return true back
		if((serverHash.get(host+":"+portno)) != null){
			logMgr.logInfoOut("The TFTP server is already running at "+host+":"+portno+
					" with root "+configDir,"NDT-TFTP");
			return true;
		}
		// Overwrites the instance port, so startServer(host,configDir) afterwards reuses the last
		// port started here.
		port=portno;
		TftpServer server = new TftpServer(host,configDir,port);
		//use the previously set up filenames 
		server.setDownloadFile(downloadFile);
		server.setUploadFile(uploadFile);

		// Settings are copied from this instance when the server is created, so later setters
		// reach only servers started afterwards; modifyScriptFiles and setAgentId change a running
		// server.
		server.setSnmpConf(snmpConf);
		server.setTL1Conf(tl1Conf);
		server.setDBName(dbName);
		server.setSnmpTable(snmpTb);
		server.setTL1Table(tl1Tb);
		server.setSnmpAgentId(snmpAgentId);
		server.setTL1AgentId(tl1AgentId);
		server.setIpAddress(host);
		server.setTL1Port(tl1Port);
		//wait until the server reports that it is running or that it failed
		server.start();

		// The loop ends only when the server reports it is running or reports an error; there is
		// no timeout. It polls every 10 ms, and an interrupt during the sleep is ignored.
		while(!server.isServerRunning())
		{
			if(server.isAnyError())
			{
				break;
			}
			try{
				Thread.sleep(10);
			}catch(InterruptedException ie){}
		}
		//if there is an any error
		if(server.isAnyError())
		{
			errMsg = "\nThe server has not started at "+host+":"+port+"\n"+
			"Check if the IP address is a valid - existing or virtual IP and the port is free";
			logMgr.logSevereErr (errMsg,"NDT-TFTP");
			return false;
		}
		// Interfaces are handed over only after the server is confirmed running.
		server.setTftpInterface(tftpIntf);
		server.setTL1TftpInterface(tl1tftpIntf);
		logMgr.logInfoOut("The TFTP server had started at "+host+":"+port+
				" with root "+configDir,"NDT-TFTP");
		// The server is registered only after it has started, so a host that failed can be tried
		// again.
		serverHash.put(host+":"+port,server);		
		return true;
	}

	/**
	 * This allows to start multiple TFTP servers in just one invocation
	 * @param hostV Vector containing an array of strings with the ipaddresses
	 * @param port port no to which the TFTP server needs to bind. Normally this could be 69.
	 * @param confVec Vector of root directories to assigned for each of the server IP addresses. 
	 * The confVec should correspond to the hostV vector 
	 * @return whether all the servers have been started or not
	 */

	public boolean startServers(Vector hostV,int port,Vector confVec)
	{
		boolean allStarted = true;

		// A null or empty list returns false rather than true.
		if((hostV == null) || (hostV.size() == 0))
		{
			return false;
		}

		int size = hostV.size();
		for(int j=0;j<size;j++)
		{
			String host = (String)hostV.elementAt(j);
			// confVec must have at least as many elements as hostV, or elementAt throws
			// ArrayIndexOutOfBoundsException.
			String conf = (String)confVec.elementAt(j);
			if(!startServer(host,port,conf))
			{
				allStarted = false;
			}
		}

		return allStarted;
	}

	Vector errV = null;
	/**
	 * This allows to start multiple TFTP servers in just one invocation
	 * @param hostV vector of string containing IP addresses
	 * @param portVec vector of string containing TFTP ports to which the server needs to bind
	 * Normally this is port 69 but can be changed to anything.
	 * @param confVec vector of string containing root directories to be assigned to each of the TFTP servers
	 * @param downScrV vector of string for download scripts
	 * @param upScrV vector of string for upload scripts
	 * @param snmpConfV vector of string for snmp scripts. It should correspond to the hostV vector
	 * @param tl1ConfV vector of string for tl1 scripts. It should correspond to the hostV vector
	 * @param dbNameV vector of dbName parameter values
	 * @param snmpTBV vector of snmp table name parameter values
	 * @param tl1TBV vector of tl1 table name parameter values
	 * @param snmpAgentV vector of snmp agent id parameter values
	 * @param tl1AgentV vector of tl1 agent id parameter values
	 * @param tl1PortV vector of tl1 port parameter values
	 * @return boolean which indicates whether all servers were started. 
	 * Use getErrorMessage to get an error string for each of the servers which failed to start
	 */

	public  boolean startServers(Vector hostV,Vector portVec,
			Vector confVec,
			Vector downScrV,
			Vector upScrV,
			Vector snmpConfV,
			Vector tl1ConfV,                     
			Vector dbNameV,
			Vector snmpTBV,
			Vector tl1TBV,
			Vector snmpAgentV,
			Vector tl1AgentV,
			Vector tl1PortV
	)
	{
		boolean allStarted = true;

		if((hostV == null) || (hostV.size() == 0))
		{
			return false;
		}

		StringBuffer errBuff = new StringBuffer();
		// Replaced on every call. It holds failed positions as strings, e.g. failures at rows 0
		// and 2 give "0","2".
		errV = new Vector();

		int port = 69;
		int snmpAgentId = -1;
		int tl1AgentId = -1;
		String host = null;
		String conf = null;

		String downScrFile = null;
		String upScrFile = null;

		String snmpConf = null;
		String tl1Conf = null;
		String dbName = null;
		String snmpTb = null;
		String tl1Tb = null;
		String tl1Port = null;
		String portStr = null;

		int size = hostV.size();
		for(int j=0;j<size;j++)
		{
			// A port that does not parse skips the row, clears allStarted and is recorded in errV
			// and the message.
			portStr = (String)portVec.elementAt(j);
			try
			{
				port = Integer.parseInt(portStr);
			}
			catch(NumberFormatException nfe)
			{
				allStarted = false;
				errBuff.append("\nInvalid TFTP port "+portStr+" at position "+j);
				errV.add(j+"");
				continue;
			}
			host = (String)hostV.elementAt(j);
			conf = (String)confVec.elementAt(j);

			downScrFile = (String)downScrV.elementAt(j);
			upScrFile = (String)upScrV.elementAt(j);

			snmpConf = (String)snmpConfV.elementAt(j);
			tl1Conf = (String)tl1ConfV.elementAt(j);
			dbName = (String)dbNameV.elementAt(j);
			snmpTb = (String)snmpTBV.elementAt(j);
			tl1Tb = (String)tl1TBV.elementAt(j);
			tl1Port = (String)tl1PortV.elementAt(j);
			snmpAgentId = -1;
			tl1AgentId = -1;

			// If either agent id does not parse, the row is skipped, clears allStarted and is
			// recorded in errV.
			try
			{
				snmpAgentId = Integer.parseInt((String)snmpAgentV.elementAt(j));
				tl1AgentId = Integer.parseInt((String)tl1AgentV.elementAt(j));
			}
			catch(NumberFormatException nfe)
			{
				allStarted = false;
				errBuff.append("\nInvalid agent id at position "+j);
				errV.add(j+"");
				continue;
			}

			//set the previously set up filenames 
			setDownloadFile(downScrFile);
			setUploadFile(upScrFile);

			setSnmpConf(snmpConf);
			setTL1Conf(tl1Conf);
			setDBName(dbName);
			setSnmpTable(snmpTb);
			setTL1Table(tl1Tb);
			setSnmpAgentId(snmpAgentId);
			setTL1AgentId(tl1AgentId);
			setTL1Port(tl1Port);



			if(!startServer(host,port,conf))
			{
				allStarted = false;
				// Each failure message starts with a newline, so the combined errMsg lists one
				// failure per block.
				errBuff.append(errMsg);
				errV.add(j+"");
			}

		}
		// errMsg is replaced only if something failed; otherwise it keeps its previous value.
		if((errBuff.toString()).length() > 0)
		{
			errMsg = errBuff.toString();
		}
		return allStarted;
	}

	/**
	 * Returns 1 or 0 per position for started or failed. Every array must be at least as long as
	 * hostArr. SNMP and TL1 share one table name and agent id, and snmpConf, tl1Conf and tl1Port
	 * keep earlier values.
	 */
	public  int[] startServers(int[] agentIdArr,
			String[] tbNameArr,
			String[] hostArr,
			int[] portArr,
			String[] confDirArr,
			String[] upScrArr,
			String[] downScrArr,
			String dbName
	)
	{
		boolean allStarted = true;

		StringBuffer errBuff = new StringBuffer();
		errV = new Vector();

		String host = null;
		String conf = null;

		String downScrFile = null;
		String upScrFile = null;

		String tableName = null;
		int agentId = -1;
		int port = 69;

		int size = hostArr.length;
		int[] startedArr = new int[size];
		for(int j=0;j<size;j++)
		{
			host = (String)hostArr[j];
			port = portArr[j];
			conf = (String)confDirArr[j];
			downScrFile = (String)downScrArr[j];
			upScrFile = (String)upScrArr[j];
			tableName = (String)tbNameArr[j];

			agentId = agentIdArr[j];

			//set the previously set up filenames 
			setDownloadFile(downScrFile);
			setUploadFile(upScrFile);

			setDBName(dbName);
			setSnmpTable(tableName);
			setTL1Table(tableName);
			setSnmpAgentId(agentId);
			setTL1AgentId(agentId);

			// Marked started first and reset to 0 only when startServer fails.
			startedArr[j] = 1;
			if(!startServer(host,port,conf))
			{
				startedArr[j] = 0;
				allStarted = false;
				errBuff.append(errMsg);
				errV.add(j+"");
			}
		}
		if((errBuff.toString()).length() > 0)
		{
			errMsg = errBuff.toString();
		}
		return startedArr;
	}

	/**
	 * This method returns a vector of strings
	 * This is the position of the vector element which failed when tried to be started
	 * @return Vector containing positions of IP addresses failed when servers were tried to be started.
	 */
	public Vector getErrorVector(){
		return errV;
	}

	public boolean stopServer(String host,int port){
		return stopServer(host+":"+port);
	}
	/**
	 * Takes a "host:port" key. An unknown key also returns true, so the result never signals
	 * failure.
	 */
	public boolean stopServer(String hostName)
	{
		if(serverHash == null || serverHash.get(hostName)==null){
			return true;
		}
		TftpServer server = (TftpServer)serverHash.get(hostName); 
		server.stop();
		server = null;
		serverHash.remove(hostName);
		logMgr.logInfoOut("The TFTP server had stopped running at "+hostName,"NDT-TFTP");
		return true;
	}

	/**
	 * This stops the TFTP servers running in this VM for the given addresses
	 * @param hostV Vector containing the ip addresses
	 */
	public void stopServers(Vector hostV)
	{
		if((hostV == null) || (hostV.size() == 0))
		{			
			return;
		}

		if(serverHash == null)
		{			
			return;
		}

		int size = hostV.size();

		for(int j=0;j<size;j++)
		{
			String host = (String)hostV.elementAt(j);
			stopServer(host);
			Enumeration e = serverHash.keys();
			while(e.hasMoreElements())
			{
				String key = (String)e.nextElement();
				if(key.startsWith(host+":"))
				{
					stopServer(key);
				}
			}
		}
	}


	/**
	 * This stops all the TFTP servers running in this VM
	 */
	public void stopAllServers()
	{
		if(serverHash == null)
		{			
			return;
		}

		// Hashtable key enumerations are not fail-fast, so stopServer removing entries does not
		// throw during this loop.
		Enumeration e = serverHash.keys();
		String host = null;
		while(e.hasMoreElements())
		{
			host = (String)e.nextElement();
			stopServer(host);
		}
	}



	public boolean isTftpRunning(String host,int port){

		if(serverHash==null){
			return false;
		}
		if((serverHash.get(host+":"+port))==null){
			return false;
		}
		return true;
	}
	/**
	 * Does nothing if no server is registered under host:portNo.
	 */
	public void modifyTftpRoot(String host,int portNo,String rootDir){
		if(serverHash == null || (serverHash.get(host+":"+portNo))==null){
			return;
		}
		TftpServer server = (TftpServer)serverHash.get(host+":"+portNo);
		server.modifyTftpRoot(portNo,rootDir);
	}

	TftpInterface tftpIntf = null;

	public void setTftpInterface(TftpInterface tftpIntf)
	{
		this.tftpIntf = tftpIntf;
	}

	TftpInterface tl1tftpIntf = null;
	public void setTL1TftpInterface(TftpInterface tftpIntf)
	{
		this.tl1tftpIntf = tftpIntf;
	}

	//variables for tl1 ...

	String tl1Port = null;
	public void setTL1Port(String tl1Port)
	{
		this.tl1Port = tl1Port;
	}

	int snmpAgentId = -1;
	public void setSnmpAgentId(int agentId)
	{
		this.snmpAgentId = agentId;
	}

	int tl1AgentId = -1;
	public void setTL1AgentId(int agentId)
	{
		this.tl1AgentId = agentId;
	}

	/**
	 * Static, so this affects servers started later by any instance.
	 */
	public void setDownloadFile(String downloadFile)
	{
		TftpIntegration.downloadFile = downloadFile;
	}

	public void setUploadFile(String uploadFile)
	{
		TftpIntegration.uploadFile = uploadFile;
	}

	String snmpConf = null;
	public void setSnmpConf(String snmpConf)
	{
		this.snmpConf = snmpConf;
	}

	String tl1Conf = null;
	public void setTL1Conf(String tl1Conf)
	{
		this.tl1Conf = tl1Conf;
	}

	String dbName = null;
	public void setDBName(String dbName)
	{
		this.dbName = dbName;
	}

	String snmpTb = null;
	public void setSnmpTable(String snmpTb)
	{
		this.snmpTb = snmpTb;
	}


	String tl1Tb = null;
	public void setTL1Table(String tl1Tb)
	{
		this.tl1Tb = tl1Tb;
	}


	/**
	 * Modifies the files that need to be executed when the upload or download
	 * operations are invoked on a running server
	 *
	 */

	public void modifyScriptFiles(String host,String tftpPort,String downScrFile,String upScrFile)
	{
		if(serverHash==null){
			return;
		}
		String hostName = host+":"+tftpPort;
		if((serverHash.get(hostName))==null){
			return;
		}
		TftpServer server = (TftpServer)serverHash.get(hostName);
		server.setDownloadFile(downScrFile);
		server.setUploadFile(upScrFile);
	}
	/**
	 * Modifies the agent ids used when the upload or download operations
	 * are invoked on a running server
	 *
	 */

	public void setAgentId(String host,String tftpPort,int snmpAgentId,int tl1AgentId)
	{
		if(serverHash==null){
			return;
		}
		// tftpPort must match the started port exactly, e.g. "69"; otherwise nothing changes.
		String hostName = host+":"+tftpPort;
		if((serverHash.get(hostName))==null){
			return;
		}
		TftpServer server = (TftpServer)serverHash.get(hostName);
		// Also pushes this instance's current SNMP interface to the running server.
		server.setTftpInterface(tftpIntf);
		server.setSnmpAgentId(snmpAgentId);
		server.setTL1AgentId(tl1AgentId);
	}

	/**
	 * This gets the error code of the last failed transfer
	 * @return short denotes the error code.
	 */
	public short getErrorCode(){
		return errCode;
	}
	/**
	 * This returns the corresponding error message that went wrong during the transfer
	 * @return String denotes the error.
	 */


	public String getErrorMessage(){
		return errMsg;
	}

	/**
	 * This transfers does a download or upload from the TFTP server. The mode of transfer is by octet
	 * @param host remote ip address to which the server has to be bound
	 * @param port integer port on which the TFTP server is running. Normally 69.
	 * @param command string specifying "PUT" or "GET" to specify whether it is an upload or download
	 * @param source source file name
	 * @param destination target file name
	 * @exception TftpException thrown with appropriate message.
	 */
	public void tftpTransfer(String host,int port,String command,String source,String destination) throws TftpException{
		if(!tftpTransfer( host, port,command,source, destination,BIN_MODE)){
			throw new TftpException(errCode, errMsg);
		}
	}
	short errCode = 0;
	/**
	 * This transfers does a download or upload from the TFTP server using the given mode
	 * @param host remote ip address to which the server has to be bound
	 * @param port integer port on which the TFTP server is running. Normally 69.
	 * @param command string specifying "PUT" or "GET" to specify whether it is an upload or download
	 * @param source source file name
	 * @param destination target file name
	 * @param mode transfer mode
	 * @return boolean true if the download or upload succeeded, false otherwise
	 *
	 */
	public  boolean tftpTransfer(String host,int port,String command,String source,String destination,String mode)
	{
		// Only errMsg is cleared. After a success, errCode still holds the code of the last
		// failure.
		errMsg = "";
		TftpClientImpl cli = new TftpClientImpl(host,port,command,source,destination,mode);
		try{
			// The transfer runs only when debug is "false" in any case; otherwise success is
			// logged without a transfer.
			if(debug.equalsIgnoreCase("false")){
				cli.doFileTransfer();
			}
		}catch(TftpException tftpe){
			errCode = tftpe.getErrorCode();
			errMsg = tftpe.getErrorMessage();
			logMgr.logInfoOut("The TFTP transfer failed "+errMsg+" errorCode is "+errCode+
					" The parameters are "+host+":"+port+" "+command+" from "+source+
					" to "+destination+" by "+mode+" mode","NDT-TFTP");
			return false;
		}
		logMgr.logInfoOut("The TFTP transfer succeeded. "+
				"The parameters are "+host+":"+port+" "+command+" from "+source+
				" to "+destination+" by "+mode+" mode","NDT-TFTP");
		return true;

	}
	/**
	 * This transfers does a download or upload from the TFTP server using the given mode
	 * @param host remote ip address to which the server has to be bound
	 * @param port integer port on which the TFTP server is running. Normally 69.
	 * @param command string specifying "PUT" or "GET" to specify whether it is an upload or download
	 * @param source source file name
	 * @param destination target file name
	 * @param mode transfer mode
	 * @param timeOut time to wait for replies for TFTP
	 * @param retries number of retries 
	 * @return boolean true if the download or upload succeeded, false otherwise.Please check the errorCode and errorMessage for more details
	 *
	 */
	public boolean tftpTransfer(String host,int port,String command,String source,String destination,
			String mode,int timeOut,int retries){
		errMsg = "";
		TftpClientImpl cli = new TftpClientImpl(host,port,command,source,destination,mode,timeOut,retries);
		try{
			if(debug.equalsIgnoreCase("false")){
				cli.doFileTransfer();
			}
		}catch(TftpException tftpe){
			errCode = tftpe.getErrorCode();
			errMsg = tftpe.getErrorMessage();
			logMgr.logInfoOut("The TFTP transfer failed. "+
					"The parameters are "+host+":"+port+" "+command+" from "+source+
					" to "+destination+" by "+mode+" mode","NDT-TFTP");
			return false;
		}
		logMgr.logInfoOut("The TFTP transfer succeeded. "+
				"The parameters are "+host+":"+port+" "+command+" from "+source+
				" to "+destination+" by "+mode+" mode","NDT-TFTP");
		return true;

	}

	public static void main(String args[])
	{
		TftpIntegration integ = new TftpIntegration();
		integ.checkargs(args);
	}


	public void checkargs(String args[])
	{
		// A null table marks a start from the command line, so the log manager is replaced by one
		// created here.
		if(serverHash == null){
			serverHash = new Hashtable();
			logMgr = LogMgr.createLogManager ("netdesigner","logs",false);
		}
		if(args!=null){
			boolean isServer = false;
			String hostName = null;
			int port = 69;
			String configDir = null;
			String cmd = "get";
			String source = null;
			String target = null;
			// Every option except -ser consumes the next argument; an option given last without a
			// value throws ArrayIndexOutOfBoundsException.
			for(int i=0;i<args.length;i++){
				if(args[i].equalsIgnoreCase("-h")){
					hostName  =  args[++i];
				}
				else if(args[i].equalsIgnoreCase("-p")){
					String strPort = args[++i];
					try{
						port = Integer.parseInt(strPort);
						// Ports outside 0 to 65535 end the program. Like every usage error here,
						// it exits with status 0.
						if(port<0 || port>65535){
							System.out.println("Please specify an integer value between 0 and 65535");
							System.exit(0);
						}
					}catch(NumberFormatException nfe){
						System.out.println("Please specify an integer value between 0 and 65535");
						System.exit(0);
					}
				}
				else if(args[i].equalsIgnoreCase("-dir")){
					configDir = args[++i];
				}
				else if(args[i].equalsIgnoreCase("-ser")){
					isServer = true;
				}
				else if(args[i].equalsIgnoreCase("-c")){
					cmd = args[++i];
				}
				else if(args[i].equalsIgnoreCase("-s")){
					source = args[++i];
				}
				else if(args[i].equalsIgnoreCase("-t")){
					target = args[++i];
				}
				else{
					System.out.println("Invalid argument "+args[i]);
					System.exit(0);
				}
			}
			if(isServer){
				if( (hostName == null) || (configDir == null) ){
					System.out.println("No argument specified ");
					printServerHelp();
					System.exit(0);
				}
				if(!startServer(hostName,port,configDir)){
					System.out.println(this.errMsg);
				}
			}
			else{
				if((hostName == null) || (source == null)){
					System.out.println("No valid args specified ");
					printClientHelp();
					System.exit(0);
				}
				File f = new File(source);
				// Without -t the target is the source's file name, e.g. "/tmp/a.cfg"
				// becomes "a.cfg".
				if(target == null){
					target = f.getName();
				}
				int errorCode = 0;
				String errMsg = "";
				try{
					tftpTransfer(hostName,port,cmd,source,target);
					errorCode = getErrorCode();
					errMsg = getErrorMessage();
				}catch(TftpException tftpe){
					errorCode = tftpe.getErrorCode();
					errMsg = tftpe.getErrorMessage();		
				}
				// A failed transfer leaves an error message; a successful one an empty one.
				if(errMsg == null || errMsg.length() > 0){
					System.out.println("The TFTP transfer failed "+errMsg+" errorCode is "+errorCode);
				}
			}
		}
		else{
			System.out.println("No arguments specified ");
			System.exit(0);			
		}
	}

	private void printServerHelp()
	{
		System.out.println("TftpIntegration Server -h 192.168.1.72 -p 69 -d ./networks/tftpnet/Solaris2/snmp -ser");
	}
	private void printClientHelp()
	{
		System.out.println("TftpIntegration Client -h 192.168.1.72 -p 69 -c get|put -s srcfile -t targetfile");
	}	

}
