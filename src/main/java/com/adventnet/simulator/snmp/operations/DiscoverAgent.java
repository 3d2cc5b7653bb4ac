/*
 * Records the values of a live SNMP agent into the simulator's data stores. startRecording opens
 * an SnmpSession, and for v3 first learns the agent's engine ID, then starts two threads.
 * RecordingThread walks the agent with GetNext requests and appends each response to the shared
 * pduVector, while run/startUpdate takes responses from the front and sorts each varbind into
 * scalar groups, table rows or non-MIB values. The walker reports its end through
 * recordingCompleted or recordingStopped. Once one of those or stopRecording is set and the queue
 * is empty, the updater writes everything through ScalarDataHandler, DBDataWriter and
 * NonMIBDataHandler and sets updationCompleted, which getRecordStatus reports.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.GenJavaUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.logging.Message;
import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.simulator.snmp.datahandling.InstanceInfo;
import com.adventnet.simulator.snmp.datahandling.NodeInfo;
import com.adventnet.simulator.snmp.datahandling.NonMIBDataHandler;
import com.adventnet.simulator.snmp.datahandling.ScalarDataHandler;
import com.adventnet.simulator.snmp.reqhandling.RegObject;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

public class DiscoverAgent implements Runnable {

	SnmpAPI api = null;
	MibOperations mibOps = null;
	SnmpDecoder decoder = null;
	LogMgr logMgr = null;
	SnmpSession session = null;
	/**
	 * Queue handed from the walking thread to the updating thread. sendRequest(String) appends
	 * each successful response at the end and startUpdate takes from the front, so values are
	 * processed in walk order. Vector's synchronized methods are the only locking shared by the
	 * two threads.
	 */
	Vector pduVector = new Vector(); 
	Hashtable grpOidTable = new Hashtable();
	private DoLog log = null;

	/**
	 * Only this constructor creates the DoLog and LogMgr that setAgentDetails, the request methods
	 * and startUpdate use. mibOps is needed to classify every received OID, and decoder only when
	 * debug output is on.
	 */
	public DiscoverAgent (MibOperations mibOps, SnmpAPI api, SnmpDecoder decoder) {
		this.mibOps = mibOps;
		this.api = api;
		this.decoder = decoder;
		this.mibOps = mibOps;
		log = new DoLog();
		logMgr = LogMgr.getInstance();
	}

	public DiscoverAgent () {
		;
	}


	/**
	 * Walks the agent with the getnext pdu using syncSend () method of session
	 * If get response the response pdu is stored in pduVector
	 * @param getNextOid : the oid with which the getnext request has to be send
	 * @return true if successfully sent the request else false
	 */

	
	private boolean sendRequest (String getNextOid) {
		// Builds one GetNext (0xA1 is the SNMP GetNextRequest tag) with a single null-valued
		// varbind. For v3 the configured user, the context name and the engine ID found in
		// createAndOpenSession go on the PDU, while v1/v2c rely on the session's version and
		// community.
		SnmpPDU pdu = new SnmpPDU();
		
		pdu.setCommand((byte) 0xA1);
		if ("v3".equalsIgnoreCase(agentVersion)) {
			pdu.setVersion (3);
			pdu.setCommunity (commName);
			pdu.setUserName (userName.getBytes ());
			pdu.setContextName (contextName.getBytes ());
			pdu.setContextID (contextEngineId);
		}
		SnmpOID oid = new SnmpOID (getNextOid);
		pdu.addNull (oid);

		SnmpPDU responsePdu = null;
		// Each syncSend uses up one of the ret attempts, whether it answers, times out or throws.
		// With ret = 3 a silent agent gets three sends; the timeout warning inside the loop is
		// logged only for the first two, and the last one is reported after the loop.
		int noOfRetries = ret;
		while (noOfRetries > 0) {
			try {
				responsePdu = session.syncSend(pdu);
				noOfRetries--;
	                        if(genDebMsg) {
					if(pdu != null) {
						printRequestPDU (pdu);
					}
					if(responsePdu != null) {
						printResponsePDU (responsePdu);
					}
	                        }
				if (responsePdu == null) {
					if (noOfRetries > 0) {
						logMgr.logWarningErr ("Request timed out to : "+timeOut, "SNMP-REQ ");
					}
					continue;
				}
				break;
			}
			catch (SnmpException e) {
				e.printStackTrace();
				if (genDebMsg && pdu != null) {
					printRequestPDU (pdu);
				}
				String error = e.getMessage();
				errMsg = "Exception while recording \n"+error;
				logMgr.logSevereErr (errMsg, "SNMP-REQ ");
				// An authentication failure is not retried, because a resend would repeat the same
				// credentials. The walk ends at once, and the user, context and engine ID are
				// logged to help correct the v3 configuration file.
				if (error.indexOf("Failed to authenticate the SecurityParameters") >= 0) {
					logMgr.logSevereOut ("The username is "+userName+" context "+contextName+" Engine Id "+java.util.Arrays.toString(contextEngineId));
					logMgr.logSevereOut ("The authPassword is ****** privPassword ******");
					logMgr.logSevereOut (errMsg+"\nPlease check the values in ./conf/snmpv3/v3recording.conf file", "NDT-NET-RECORD");
					return false;
				}
				noOfRetries--;
				if (noOfRetries > 0) continue;
				return false;
			}
		}
		if ( responsePdu == null ) {
			// currOid is cleared so a later sendRequest() call finds nothing to walk from until
			// reinitialize or setAgentDetails sets it again.
			currOid = null;
			logMgr.logWarningErr ("Request timed out to: "+timeOut, "SNMP-REQ ");
			return false;
		}
		// An error response still returns true but neither advances currOid nor queues the PDU. In
		// sendRequest() currOid then equals prevOid, so the walk ends normally with
		// recordingCompleted set. The error is logged once when the error index is 1 and twice
		// otherwise.
		if (responsePdu.getErrstat() != 0) {
			String error = responsePdu.getError();
			logMgr.logSevereErr(error, "SNMP-REQ " );
			if (responsePdu.getErrindex() != 1) {
				logMgr.logSevereErr(error, "SNMP-REQ " );
				return true;
			}
		}
		else {
			// The OID of the first varbind becomes the start point of the next GetNext; this is
			// how the walk moves forward one object per request.
			currOid = responsePdu.getObjectID (0).toString();
			pduVector.addElement (responsePdu);
		}
		return true;
	}

	/**
	 * Body of the updating thread started by initializeUpdatingThread.
	 */
	public void run () {
		startUpdate();
		return;
	}
	
	//This flag tells the status of recording and updation.
	boolean recordingStopped = false;
	/**
	 * recordingCompleted means the walk reached its end. recordingStopped means it ended on a
	 * failure, including a failed v3 engine discovery. Either flag lets startUpdate leave its
	 * polling and write the results once the queue is empty.
	 */
	boolean recordingCompleted = false;
	boolean updationCompleted = false;

	/**
	 * send variable bindings to sendRequest () method. This pdu is a get next pdu. For
	 * receiving the agent data. If all OIDs have received return else send the request again
	 * with the current OID. 
	 * @return true if completes sending and receiving else false
	 */

	final boolean sendRequest () {
		// Without an end OID the walk runs until the agent stops returning a new OID. A response
		// naming the OID it was asked from, or an error response that leaves currOid unchanged,
		// makes currOid equal prevOid. stopRecording and recordingStopped are checked before each
		// request.
		if (endOID == null) {
			while (currOid != null && !currOid.equals (prevOid) && !stopRecording && !recordingStopped) {
				prevOid = currOid;
				if (!sendRequest (currOid)) {
					session.close();
					recordingStopped = true;
					return false;
				}
			}
		}
		else {
			// With an end OID the two OIDs are compared as integer arrays before each request. The
			// response that first reaches or passes endOID has therefore already been queued, and
			// it is recorded too.
			while (currOid != null && utils.compareTo (utils.stringToIntArray (currOid), utils.stringToIntArray (endOID)) < 0 && !currOid.equals (prevOid) && !stopRecording && !recordingStopped) {
				prevOid = currOid;
				if (!sendRequest (currOid)) {
					session.close();
					recordingStopped = true;
					return false;
				}
			}
		}
		// Both exit paths close the session, but only this one sets recordingCompleted.
		session.close();
		recordingCompleted = true;
		return true;
	}

	/**
	 * this method is used only for checking the values stored in pduVector
	 */

	public void printPduVector () {
		// Reads the queued responses without removing them, and converts each value whose OID is
		// in the loaded MIB using that node's syntax type.
		int size = pduVector.size();
		for ( int i = 0; i < size; i++) {
			SnmpPDU pdu = (SnmpPDU) pduVector.elementAt(i);
			Vector binds = pdu.getVariableBindings();
			SnmpVarBind varBind = (SnmpVarBind) binds.elementAt (0);
			SnmpVar snmpVar = varBind.getVariable();
			SnmpOID oid = varBind.getObjectID();
			snmpVar.getType();
			MibNode recNode = mibOps.getMibNode (oid);
			byte nodeType = 4;
			if (recNode != null) {
				nodeType = recNode.getSyntax().getType();
				Utilities.getValue(snmpVar, nodeType,recNode);
			}
		}
	}

	/**
	 * Start of the walk and, while it runs, the OID of the last response; .1.3.6 is the start used
	 * when everything is recorded. prevOid holds the OID last sent.
	 */
	String currOid = ".1.3.6";
	String prevOid = null;
	String errMsg = "";

	/**
	 * Create a session with the details of the Agent and open the Session 
	 */
	
	private boolean createAndOpenSession() {
		logMgr.logInfoOut ("Creating and Opening Session for recording", "SNMP-REQ ");
		logMgr.logInfoOut ("agent name \t\t: "+agentName, "SNMP-REQ ");
		logMgr.logInfoOut ("agent community  \t: "+commName, "SNMP-REQ ");
		logMgr.logInfoOut ("agent port \t\t: "+this.agentPort, "SNMP-REQ ");
		logMgr.logInfoOut  ("agent version\t: "+agentVersion, "SNMP-REQ ");
		try {
			// The name is resolved first, so an unknown host ends recording before any session is
			// built. This failure returns false without setting recordingStopped, so
			// getRecordStatus does not report it.
			InetAddress inetAddress = InetAddress.getByName(agentName);
			String deviceName = inetAddress.getHostName();
			if(deviceName == null) {
				logMgr.logSevereErr ("Invalid Host Name"+agentName, "SNMP-REQ ");
				return false;
			}
		}
		catch (UnknownHostException unhe) {
			logMgr.logSevereErr("Invalid Host Name "+agentName, "SNMP-REQ ");
			return false;
		}			
		session = new SnmpSession (api);
		session.setPeername(agentName);
		session.setCommunity(commName);
		
		// The port text is parsed again here, and any text that is not an integer falls back to
		// the standard SNMP port 161.
		int agentPort = 161;
		try {
			agentPort = Integer.parseInt(pNum);			
		}	
		catch (NumberFormatException nfe) {
			agentPort = 161;
		}	
		session.setRemotePort(agentPort);


		// Maps the configured version onto the SNMP message version numbers: v1 to 0 and v2c to 1,
		// as on the wire, and v3 to 3. Any other text leaves the session's default version.
		String version = agentVersion;
		if (version != null) {
			if(version.equalsIgnoreCase("v1")) {
				session.setVersion(0);
			}
			else if(version.equalsIgnoreCase("v2c")) {
				session.setVersion(1);
			}				
			else if(version.equalsIgnoreCase("v3")) {
				session.setVersion(3);
			}
		}
		// time is in seconds and the session takes milliseconds, so a timeout of 5 becomes 5000.
		session.setTimeout( time * 1000 );
		try {
			session.open();
		} catch (SnmpException e) {
			logMgr.logSevereErr (e.getMessage(), "SNMP-REQ ");
			logMgr.logSevereOut  ("Error opening session");
			pduVector.removeAllElements();
			return false;
		}
		// For v3 the agent's engine ID is learned first, with an unauthenticated Get (0xA0) for
		// .1.3.6 sent as the user "initial". The context ID of the response is kept as
		// contextEngineId. Only then is the configured user set up with USMUtils.init_v3_params,
		// and that ID is attached to every GetNext of the walk.
		if ("v3".equalsIgnoreCase(agentVersion)) {
			// Loads user, context, security level and protocols from the v3 recording file before
			// the discovery, so the values used afterwards come from that file whenever it exists.
			getV3Properties ();
			//get the engine id of the agent
			UDPProtocolOptions options = (UDPProtocolOptions) session.getProtocolOptions();
			String uName = new String ("initial");
			// no authentication
			int authPro = 20;
			String authpass = null;
			String privpass = null;

			SnmpPDU pdu = new SnmpPDU();
			pdu.setCommand((byte) 0xA0);
			pdu.setVersion (3);
			pdu.setCommunity (commName);
			pdu.setUserName (uName.getBytes ());
			USMUtils.init_v3_params (uName, authPro, authpass, privpass, agentName, agentPort, session);
			
			SnmpOID oid = new SnmpOID (".1.3.6");
			pdu.addNull (oid);

			SnmpPDU responsePdu = null;
	                if(genDebMsg) {
				if(pdu != null) {
					printRequestPDU (pdu);
				}
	                }
			// Timeouts are retried up to ret times, but any exception ends recording. If every try
			// times out, contextEngineId stays null, the real user is never set up, and the method
			// returns false.
			contextEngineId = null;
			int noOfRetries = ret;
			while (noOfRetries > 0) {
				try { 
					responsePdu = session.syncSend(pdu);
					if (responsePdu == null) {
						System.err.println ("The Request has timed out to find engine id.");
						noOfRetries--;
						continue;
					}
				        if(genDebMsg && responsePdu != null) {
						printResponsePDU (responsePdu);
					}
					contextEngineId = responsePdu.getContextID();
					break;
				} catch (Exception e) {
					// the engine id could not be got, so come out of the discovery
					recordingStopped = true;
					System.err.println ("Exception in discovery "+e.toString());
					session.close();
					return false;
				}
			}
			if (contextEngineId != null) {
				// Security level 0 drops authentication and both passwords, and level 1 drops only
				// the privacy password. Any other level keeps authProtocol and both passwords as
				// they were read from the file.
				switch (securityLevel) {
					case 0:
						authProtocol = 20; 
						authPassword = null;
						privPassword = null;
						break;
					case 1:
						privPassword = null;
						break;
				}
				USMUtils.init_v3_params (userName, authProtocol, authPassword, privPassword, agentName, agentPort, session);
			}
			else {
				recordingStopped = true;
				session.close();
				return false;
			}
		}
		return true;
			
	}
	
	/**
	 * Connection and walk settings, filled from the agent details table by setAgentDetails. The
	 * int fields hold parsed forms of the string fields: time in seconds and ret as the number of
	 * attempts per request.
	 */
	String agentName = null;
	String commName = null;
	String agentVersion = null;
	String pNum = null;
	int agentPort = 161;
	String timeOut = null;
	int time = 5;
	String retries = null;
	int ret = 3;
	String startOID = null;
	String endOID = null;
	String generateDebugMsg = "true";
	boolean genDebMsg = false;
	String recordAll = "true";
	boolean recAll = false;
	/**
	 * When this is above 0 and GeneralUtils.is_snmp_from_ndt is set, startUpdate stores the
	 * results per device under this ID.
	 */
	int agentId = 0;
	

	
	private Hashtable agentDetails = null;
	
	/**
	 * Set the details of Agent to be recorded
	 * @param agentDetails has details of agent
	 */
	
	public void setAgentDetails (Hashtable agentDetails) throws NumberFormatException {
		// Reads the keys agent, community, version, port, timeout, retries, recordall and debug.
		// port, timeout and retries must be integers or NumberFormatException escapes, and a
		// missing recordall or debug entry makes equals throw NullPointerException.
		this.agentDetails = agentDetails;
		log.setAgentDetails (agentDetails);
		agentName = (String)agentDetails.get("agent");
		commName = (String) agentDetails.get("community");
		agentVersion = (String) agentDetails.get("version");
		pNum = (String) agentDetails.get("port");
		agentPort = Integer.parseInt(pNum);
		timeOut = (String)agentDetails.get("timeout");
		time = Integer.parseInt (timeOut);
		retries = (String) agentDetails.get("retries");
		ret = Integer.parseInt (retries);
		recordAll = (String)agentDetails.get ("recordall");
		recAll = recordAll.equals ("true");
		startOID = (String) agentDetails.get("startoid");
		endOID = (String) agentDetails.get("endoid");
		// Recording everything walks from .1.3.6 with no bound and ignores startoid and endoid.
		// Otherwise the walk starts at startoid, and its end is adjusted against the registered
		// OIDs, so setRegObjects must be called before this.
		if (recAll) {
			currOid = ".1.3.6";
			endOID = null;
		}
		else {
			currOid = startOID;
			endOID = findEndingOID (endOID);
		}	
		generateDebugMsg = (String) agentDetails.get("debug");
		genDebMsg = generateDebugMsg.equals("true");
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	
	/**
	 * This method returns the oid at which recording has to end.
	 * It looks up the given oid among the sorted registered oids; if it is
	 * the last one, null is returned, else the registered oid found for it
	 * is used unless it is smaller than the given oid.
	 * @param feoid : the end oid 
	 * @return eoid : the actual end oid to be used
	 */

	private String findEndingOID (String feoid) {
		String eoid = feoid;
		Vector temp = new Vector ();
		Enumeration ee = regObjects.keys();
		while (ee.hasMoreElements()) {
			String key = (String) ee.nextElement();
			temp.addElement (key);
		}
		temp = SimulatorUtils.sortOIDs (temp);
		int size = temp.size();
		int index = temp.indexOf(eoid);
		// If the end OID is the last registered OID, null removes the bound and the walk runs to
		// the agent's end. indexOf returns -1 for an OID that is not registered, and -1 equals
		// size - 1 only when no OIDs are registered.
		if (index == (size - 1)) {
			eoid = null;
		}
		else {
			String oids[] = GenJavaUtils.getStringArrayFromVector (temp);
			int instIndex = SimulatorUtils.getInstanceIndex (oids, eoid);
			// A negative index from getInstanceIndex is turned back into a position with -(i + 2):
			// for example -3 becomes 1 and -2 becomes 0.
			if (instIndex < 0) {
				instIndex = -1 * (instIndex + 2);
			}
			
			eoid = oids[instIndex];
			// The chosen registered OID never moves the bound below the requested one; if it sorts
			// lower, the requested OID is kept.
			if (utils.compareTo(utils.stringToIntArray(eoid), utils.stringToIntArray(feoid)) < 0) {
				eoid = feoid;
			}
		}	
		return eoid;
	}
	
	/**
	 * A missing file, or a read error, returns with the field defaults: empty user and context,
	 * level 0 and authProtocol -1. When the file is read, securitylevel must be present and
	 * numeric or NumberFormatException escapes. An authProtocol other than md5 (21) or sha (22)
	 * leaves authProtocol unchanged.
	 */
	private void getV3Properties () {
		Properties prop=new Properties();
		String fileName = "./conf/snmpv3/v3recording.conf";
		File settings = new File(fileName);
		try {
			if(!settings.exists()) {
				return;
			}
			FileInputStream in = new FileInputStream(settings);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		}catch(IOException ioExp) {
			System.err.println("Exception when reading " +  fileName + " ::: " + ioExp.getMessage());
			return;
		}
		userName  = prop.getProperty("userName");
		contextName  = prop.getProperty("contextName");
		String seclevel = prop.getProperty ("securitylevel");
		securityLevel = Integer.parseInt (seclevel);

		String authProtoStr = prop.getProperty ("authProtocol");
		if ("md5".equalsIgnoreCase (authProtoStr)) 
			authProtocol = 21;
		else if ("sha".equalsIgnoreCase(authProtoStr)) 
			authProtocol = 22;

		privProtocol  = prop.getProperty("privProtocol");
		authPassword  = prop.getProperty("authPassword");
		privPassword  = prop.getProperty("privPassword");
		
	}	
	
	/**
	 * v3 settings that getV3Properties overwrites. contextEngineId is set only by the discovery in
	 * createAndOpenSession.
	 */
	String userName = new String ("");
	int securityLevel = 0;
	int authProtocol = -1;
	String privProtocol = null;
	String authPassword = new String ("");
	String privPassword = new String ("");
	String contextName = new String ("");
	byte[] contextEngineId = null;

	boolean stopRecording = false; 
	/**
	 * Sets the flag the walk loop checks before each GetNext and pauses one second, so the loop
	 * can notice it. It then empties the queue, so startUpdate writes only the values it had
	 * already processed.
	 */
	public void stopRecording () {
		stopRecording = true;
		try{ 
			Thread.sleep (1000);
		} catch (InterruptedException ie ){}
		pduVector.clear ();
	}
	
	/**
	 * This method reinitializes the variables and data structures with default values
	 */

	public void reinitialize () {
		// Resets currOid to .1.3.6. When only a subtree is recorded, this must run before
		// setAgentDetails, which sets currOid to the start OID.
		if (pduVector != null) {
			pduVector.removeAllElements();
		}
		stopRecording = false;
		recordingCompleted = false;
		recordingStopped = false;
		updationCompleted = false;
		recStatus = 0;
		TEMP_COUNT = 0;
		currOid = ".1.3.6";
		prevOid = null;
		errMsg = "";
	}
	
	/**
	 * Starts the recording of the data from the Agent
	 */
	
	public void startRecording () {
		// If the session cannot be opened, no thread starts. Otherwise the walker and the updater
		// start at once on separate threads and meet only through pduVector and the status flags.
		// The handlers, regObjects and agent details must therefore be set before this call.
		if (!createAndOpenSession()) { 
			return;
		}	
		new RecordingThread(this).start();
		initializeUpdatingThread ();
	}	
	
	int recStatus = 0;
	/**
	 * Later checks override earlier ones: 3 (stop requested) wins over 2 (walk failed), which wins
	 * over 1 (results written). The value changes only when a flag is set, and the flags are
	 * cleared only by reinitialize.
	 */
	public int getRecordStatus () {
		if (updationCompleted) {
			recStatus = 1;
		}
		if (recordingStopped) {
			recStatus = 2;
		}
		if (stopRecording) {
			recStatus = 3;
		}
		return recStatus;
	}

	/**
	 * Initialise and starts the updating thread 
	 */

	private void initializeUpdatingThread () {
		// Runs startUpdate through run() on a new thread, alongside the RecordingThread.
		Thread t = new Thread( this);
                t.start();
	}	
	
	private void printRequestPDU (SnmpPDU reqPdu) {
		// decode works on the PDU's encoded bytes. The output goes to System.err, which
		// startUpdate redirects to logs/recordError.log when it starts, so from then on the debug
		// traces of both threads land in that file.
		if (decoder.decode (reqPdu.getData())) {
			String result = decoder.getResultString();
			System.err.println ("--------------- Sent Request to Agent ---------------");
			System.err.println (result);
		}
	}
	
	private void printResponsePDU (SnmpPDU resPdu) {
		if (decoder.decode (resPdu.getData())) {
			String result = decoder.getResultString();
			System.err.println ("------------- Received Response From Agent ------------");
			System.err.println (result);
		}
	}

	/**
	 * Sends all later System.err output to a file named after agentName in the logs directory,
	 * creating the directory if needed. The file is truncated on open, and the stream flushes on
	 * each println.
	 */
	private void redirectDebugMsg() {
		File dir = new File("logs");
		if(!dir.exists())
			dir.mkdir();
		File efile = new File(dir, agentName);
		FileOutputStream efilestream = null;
		try
		{
			efilestream = new FileOutputStream(efile);
			System.setErr(new PrintStream(efilestream, true));
		}
		catch(IOException ex){ex.printStackTrace();}	
	}
	
        ScalarDataHandler scalarDataHandler = null;
        public void setScalarDataHandler (ScalarDataHandler scalarDataHandler) {
                this.scalarDataHandler = scalarDataHandler;
        }

	DBDataWriter dataWriter = null;
	public void setDataWriter (DBDataWriter dataWriter) {
		this.dataWriter = dataWriter;
	}

	NonMIBDataHandler nonMibDataHandler = null;
	public void setNonMIBDataHandler (NonMIBDataHandler nonMibDataHandler) {
		this.nonMibDataHandler = nonMibDataHandler;
	}
	
	/**
	 * Registered objects keyed by OID string. findEndingOID uses the keys as candidate end points,
	 * and startUpdate looks up a table's entry OID here to build default rows for new instances.
	 */
	Hashtable regObjects = null;
	public void setRegObjects (Hashtable regObjects) {
		this.regObjects = regObjects;
	}
	
	int TEMP_COUNT = 0;

	public void startUpdate() {
		// Redirects System.err to the record error log before anything is printed, so the agent
		// details, mismatch reports and group summary below all go to that file.
		log.logUpdateResults();
		log.logAgentDetails ();

		// scalarValues maps a parent group OID to a Vector of NodeInfo. tableValues maps an entry
		// OID to a Hashtable from InstanceInfo to that row's Vector of NodeInfo. tempHash maps an
		// entry OID to its InstanceInfos in first-seen order. nonMibValues maps an OID string to a
		// NodeInfo for OIDs the MIB does not know.
		Hashtable scalarValues = new Hashtable ();
		Hashtable tableValues = new Hashtable ();
		Hashtable tempHash = new Hashtable ();
		Hashtable nonMibValues = new Hashtable ();
		
		String prevScalarGrp = null;
		String prevTableGrp = null;
		// The loop pauses 100 ms every 100 PDUs. The count is checked before it is incremented, so
		// the first pause follows the 101st PDU and later ones come every 100 PDUs after that.
		// PDUs skipped by continue are not counted.
		int TEMP_COUNT = 0;
		while (true) {
			if (pduVector.size() > 0) {
				SnmpPDU pdu = null;
				try {
					// The size check and the read are separate calls, and the catch covers the
					// queue being emptied in between, as stopRecording does.
					pdu = (SnmpPDU) pduVector.firstElement();
				} catch (NoSuchElementException nsee) {
					continue;
				}
				Vector binds = pdu.getVariableBindings();
				SnmpVarBind varBind = (SnmpVarBind) binds.elementAt (0);
				SnmpVar snmpVar = varBind.getVariable();
				SnmpOID oid = varBind.getObjectID();
				byte recByte = snmpVar.getType();
				// The PDU is removed before any check, so a response skipped below is dropped, not
				// retried.
				pduVector.removeElement(pdu);
				if (snmpVar == null || snmpVar.getVarObject() == null) continue;
				MibNode recNode = mibOps.getMibNode (oid);
				if (recNode != null) { 
					if (recNode.getSyntax() != null) {
						byte nodeType = recNode.getSyntax().getType();
						// A value whose type differs from the loaded MIB's syntax type is reported
						// and skipped rather than stored, and the record error flag is set.
						if (nodeType != recByte) {
							log.recordErrStatus = true;
							System.err.println (" In the real agent the oid \""+oid+"\" is having the Syntax '"+snmpVar.getTypeString()+"'. But in the mib loaded in Simulator the same oid is having different syntax("+recNode.getSyntax().toString()+").");
							logMgr.logWarningOut ("The syntax of the recorded oid and the node oid is different","SNMP-OPER" );
							continue;
						}
					}
				}
				String key = null;
				MibNode parent = null;
				String parentOID = null;
				if (recNode != null) {
					key = recNode.getNumberedOIDString() + ".0";
					parent = recNode.getParent();
					parentOID = parent.getNumberedOIDString();
	
					Vector nodeInfoVec = null;
					NodeInfo nodeInfo = null;
	
					// Scalars are grouped under their parent group OID. A value that cannot be
					// converted, or converts to blank, is stored as an empty string, so each
					// scalar that reaches this point gets a NodeInfo in its group.
					if (recNode.isScalar ()) {
						Object obj = scalarValues.get(parentOID);
						if(obj instanceof Vector) {
							nodeInfoVec = (Vector) obj;
						}
						else {
							nodeInfoVec = new Vector ();
							scalarValues.put(parentOID, nodeInfoVec); 
						}
						nodeInfo = new NodeInfo();
						nodeInfo.setObjectID(oid.toString());
						nodeInfo.setNodeName (recNode.toString());
						nodeInfo.setSimType(0);
						byte type = recNode.getSyntax().getType();
						String value = "";
						try {
							value = Utilities.getValue(snmpVar, type, recNode);
						}catch(Exception e) {
							System.err.println("The value not valid ");
							System.err.println("the oid is " + oid.toString());
							System.err.println("The value is " + snmpVar.toTagString());
						}

						if (value != null && value.trim().length() > 0) {	
							// value must be stored in DotAddress form for (IP address) 
							if(type == 64)
								value = GeneralUtils.getIpAddressValueInDottedFormat(value);
							nodeInfo.setValue1( value );
							nodeInfoVec.addElement (nodeInfo);
						}
						else {
							nodeInfo.setValue1( "" );
							nodeInfoVec.addElement (nodeInfo);
							log.recordErrStatus = true;
							System.err.println ("Empty value obtained for : " + oid.toString());
						}
					}
					else if ( recNode.isTableColumn () ) {
						try{
						Hashtable entries =  null;
						// The instance is taken from the column OID at an offset of the entry
						// OID's arc count plus one, for example 11 for a 10-arc entry OID.
						long inst[] =  SimulatorUtils.getInstance(
								SimulatorUtils.stringToLongArray (oid.toString()),
								SimulatorUtils.stringToLongArray (parentOID).length + 1);
						Vector tempVec = null;
						Vector checkVec = (Vector) tempHash.get(parentOID);
						if(checkVec != null)
							tempVec = checkVec;
	
						RegObject regObject = (RegObject) regObjects.get (parentOID);
						Object simObject = tableValues.get(parentOID);
						
						if (inst != null) {
							InstanceInfo instInfo = null;
							String instance = SimulatorUtils.longArrayToString(inst);
							boolean instanceExists = false;
							// The row map is keyed by InstanceInfo objects rather than strings, so
							// an existing row is found by comparing the instance string with every
							// key's getInstance().
							if(simObject != null && simObject instanceof Hashtable) {
								entries = (Hashtable) simObject;
								String tempInst = SimulatorUtils.longArrayToString(inst);
								InstanceInfo instanceInf = null;
								Enumeration e = entries.keys();
								while (e.hasMoreElements()) {
									  instanceInf = (InstanceInfo)e.nextElement();
									  if (tempInst .equals (instanceInf.getInstance())) {
										  instanceExists = true;
										  instInfo = instanceInf;
										  break;
									  }
								}   
								if(instanceExists) {
									nodeInfoVec = (Vector) entries.get(instInfo);
								}
							}	
							// A new instance gets a full default row built from the registered
							// object of its entry OID, with index columns filled from the
							// instance. If the entry is not registered or its index cannot be
							// resolved, the value is dropped. A table seen for the first time
							// still gets its row map and order list here, even when its first
							// value is dropped.
							if (simObject == null || !instanceExists)  {
								if(simObject == null) {
									entries = new Hashtable();
									tableValues.put(parentOID, entries); 

									if(tempVec == null)
										tempVec = new Vector();
									tempHash.put(parentOID, tempVec);
								}	
								if(regObject != null) {
									nodeInfoVec = getDefObjects (regObject, inst, parentOID);
								} 
								if(nodeInfoVec == null) {
									continue;
								}	
								instInfo = new InstanceInfo(instance, false);
								entries.put(instInfo, nodeInfoVec);
								tempVec.addElement(instInfo);
							}
							int size = nodeInfoVec.size();
							String name = recNode.toString();
							// The value goes into the row's NodeInfo whose node name matches the
							// column, and a column missing from the row is ignored. IP addresses
							// are stored dotted and MacAddress values with colons. Blank values
							// become empty strings and set the error flag.
							for (int r = 0; r < size; r++) {
								nodeInfo = (NodeInfo) nodeInfoVec.elementAt(r);
								if ((nodeInfo.getNodeName()).equals(name)) {
									nodeInfo.setSimType(0);
									byte type = recNode.getSyntax().getType();
									String value = Utilities.getValue(snmpVar, type, recNode);
									if (value != null && value.trim().length() > 0) {
										if(type == 64){                            
											value = GeneralUtils.getIpAddressValueInDottedFormat(value);
                            }
                            else {
													LeafSyntax syntax = recNode.getSyntax();
													String syntaxString = syntax.toString();
                                if(syntaxString != null && syntaxString.equalsIgnoreCase("MacAddress")) {
                                    value = GeneralUtils.getValueWithColons(value);
                                }
                            }
										nodeInfo.setValue1(value );
										break;
									}
									else {
										nodeInfo.setValue1( "" );
										log.recordErrStatus = true;
										System.err.println ("Empty value obtained for : "+nodeInfo.getObjectID());
										break;
									} 	
								}
							}
						}	//instance
						} catch ( Exception e ) {
							log.recordErrStatus = true;
							e.printStackTrace();
						}
					}
				} 
				else {
					// Without a MIB node, the value's own type drives the conversion. Blank values
					// are dropped, and a later value for the same OID replaces an earlier one.
					logMgr.logInfoOut ("Updating for Non-MIB nodes", "SNMP-OPER");
					byte type = snmpVar.getType();
					String value = Utilities.getValue (snmpVar, type, null);
					if (value != null && value.trim().length() > 0) {	
						if(type == 64) {
							value = GeneralUtils.getIpAddressValueInDottedFormat(value);
						}
						String objectId = oid.toString();
						NodeInfo nodeInfo = new NodeInfo();
						nodeInfo.setObjectID (objectId);
						nodeInfo.setType (type);
						nodeInfo.setValue1 (value);
						nonMibValues.put (objectId,nodeInfo);
					}
				}
				if(TEMP_COUNT == 100) {
					try {
						Thread.sleep(100);
					}catch(InterruptedException ie) {};
					TEMP_COUNT = 0;	
				}
				TEMP_COUNT++;

			}
			else {
				// While the walk may still produce responses, the thread polls every 100 ms, and
				// an interrupt just repeats the check.
				if (!recordingCompleted && !stopRecording && !recordingStopped) {
					try {
						Thread.sleep (100);
						continue;
					}
					catch (InterruptedException ie) {
						continue;
					}
				}
				// Once the walk has ended, failed or been stopped and the queue is empty, all
				// collected values are written in one pass. A stopped or failed recording
				// therefore still stores what was processed.
				log.setRecordedScalarGroups (scalarValues);
				// In per-device mode, the device's existing data is deleted before the scalar and
				// table values are written under agentId. Otherwise the handler methods without a
				// device ID are used.
				if(GeneralUtils.is_snmp_from_ndt && agentId > 0) {
				    dataWriter.deleteDeviceSpecificData(agentId);
				    scalarDataHandler.updateScalarValues (scalarValues,agentId);
				    dataWriter.updateTableValues (agentId,tableValues);
				}
				else {	
				    scalarDataHandler.updateScalarValues (scalarValues);
				    dataWriter.updateTableValues (tableValues);
				}
				if (nonMibValues.size() > 0) {
				    nonMibDataHandler.updateNonMibValues (nonMibValues, null, new Vector(), GeneralUtils.MAX_VECTOR_SIZE);
				}
				log.setRecordedTableGroups (tableValues);
				log.logRecordedGroupDetails();
				logMgr.resetPrintStream();
				break;
			}
		}
		// Set only after the writes return, so getRecordStatus reports 1 only once the results
		// have been stored.
		updationCompleted = true;
		return;
	}
	
	/**
	 * Passes the group straight to the scalar data handler and returns true whatever that call
	 * does.
	 */
	public boolean updateScalarObject(String grpOid, Vector simObjects) {
		scalarDataHandler.updateScalarObject(grpOid, simObjects);
		return true;
	}
	
	/**
	 * Builds a new row for one table instance. Each registered default column is copied into a
	 * fresh NodeInfo with empty values, so rows never share NodeInfo objects with the registered
	 * template or with each other.
	 */
	private Vector getDefObjects (RegObject regObject, long inst[], String parentOID) {
		Vector defNodeInfoVec = new Vector();
		Vector nodeInfoVec = regObject.getDefObjects();
		int size = nodeInfoVec.size();
		for (int s = 0; s < size; s++) {
			NodeInfo regNodeInfo = (NodeInfo) nodeInfoVec.elementAt(s);
			NodeInfo nodeInfo = new NodeInfo();
			nodeInfo.setObjectID(regNodeInfo.getObjectID());
			nodeInfo.setNodeName(regNodeInfo.getNodeName());
			nodeInfo.setSimType(0);
			nodeInfo.setAccess(regNodeInfo.getAccess());
			nodeInfo.setType(regNodeInfo.getType());
			nodeInfo.setValue1( "" );
			nodeInfo.setValue2( "" );
			defNodeInfoVec.addElement(nodeInfo);
		}

		byte indexTypes[] = null;
		Vector indexCol = null;

		SnmpVar indexVar[] = null;
		// Index values are decoded from the instance arcs using the table's index types, with the
		// variant that takes isImplied used when the registered object has implied flags. A null
		// result logs the instance and the table and returns null, so startUpdate skips the value.
		indexTypes = regObject.getIndexTypes();
		indexCol = regObject.getIndexCol();
		if(indexTypes != null) {
			indexVar = new SnmpVar [indexTypes.length];
			boolean isImplied[] = regObject.getIsImplied();
			// syntax of each index, used to resolve enumerated indexes
			String[] syntaxStrArray = regObject.getSyntaxStrArrayForIndexes();
			if(isImplied != null ) {
				indexVar = SimulatorUtils.resolveIndex(inst, indexTypes, isImplied,syntaxStrArray); 
			}
			else {	
				indexVar = SimulatorUtils.resolveIndex(inst, indexTypes,syntaxStrArray); 
			}
			if(indexVar == null) {
				log.recordErrStatus = true;
				logMgr.logInfoErr ("Could not find index", "SNMP-OPER");	
				logMgr.logSevereErr ("Could not get simulated objects for the instance "+SimulatorUtils.longArrayToString(inst) + " in the table with oid " + parentOID, "SNMP-OPER" );	
				return null;
			}
		}	
		size = defNodeInfoVec.size();
		if(indexTypes != null && indexCol != null && indexVar != null) {
			// indexCol and indexVar are matched by position: the h-th index column gets the h-th
			// resolved value, converted with that column's MIB syntax. Each index column's OID
			// must resolve in mibOps.
			for(int h = 0; h < indexCol.size(); h++) {
				String id = (String) indexCol.elementAt(h);
				for(int q = 0; q < size; q++) {
					NodeInfo nodeInfo = (NodeInfo) defNodeInfoVec.elementAt(q);
					if(nodeInfo.getObjectID ().equals(id)) {
						MibNode node = mibOps.getMibNode (id);
						nodeInfo.setValue1(Utilities.getValue(indexVar[h], node.getSyntax().getType() , node));
						break;
					}	
				}   
			}	
			return defNodeInfoVec;
		}   
		return defNodeInfoVec;
	}	
	
	
	/**
	 * Per-recording reporting. It redirects System.err to the record error log, prints the agent
	 * details and the groups recorded, and holds recordErrStatus, which the outer class sets on
	 * any value it could not record properly.
	 */
	class DoLog {
		public DoLog() {
			;	
		}	
		
		private void logUpdateResults()	{
			// The log is logs/recordError.log under the working directory. It is opened without
			// append, so each recording replaces the previous log.
			File errFile = new File(new File("").getAbsolutePath()+File.separatorChar+"logs"+File.separatorChar+"recordError.log");
			if ( !errFile.exists() ) {
				File temp = new File("logs");
				if(!temp.exists()) {	
					temp.mkdir();
				}
				errFile = new File(temp, "recordError.log");
			}
			FileOutputStream efilestream = null;
			try
			{
				efilestream = new FileOutputStream(errFile);
				System.setErr(new PrintStream(efilestream, true));
			}
			
			catch(IOException ex)
			{
				System.out.println (" Exception in opening stream for ... "+ex.getMessage());
				ex.printStackTrace();
				logMgr.logSevereErr ("Error in opening stream for log file creation while updating" , "SNMP-OPER");
			}
		}

		private Hashtable agentDetails = null;
		private void logAgentDetails () {
			Message msg = new Message("Real Agent Details", "MISC");	
			System.err.println (msg.getFormatedMessage (msg));
			if (agentDetails != null) {
				System.err.println (" Agent Name\t\t: "+(String) agentDetails.get("agent"));
				System.err.println (" Agent Port\t\t: "+(String) agentDetails.get("port"));
				System.err.println (" Agent Community\t: "+(String) agentDetails.get("community"));
				System.err.println (" Agent Version\t: "+(String) agentDetails.get("version"));
				System.err.println (" Timeout value\t\t: "+(String) agentDetails.get("timeout"));
				System.err.println (" No of retries\t\t: "+(String) agentDetails.get("retries"));
				System.err.println (" \n ");
			}
		}
		
		private void setAgentDetails (Hashtable agentDetails) {
			this.agentDetails = agentDetails;
		}
		
		Vector scalarGroups = null;
		/**
		 * Keys of the scalar map are group OIDs, so each label names a scalar group. OIDs the MIB
		 * does not resolve are left out.
		 */
		private void setRecordedScalarGroups (Hashtable scalarHash) {
			scalarGroups = new Vector ();
			Enumeration e = scalarHash.keys ();
			while (e.hasMoreElements()) {
				String oid = (String) e.nextElement ();
				MibNode parent = mibOps.getMibNode (oid);
				if (parent != null) {
					String tableName = parent.getLabel ();
					if (tableName != null) {
						scalarGroups.addElement (tableName);
					}
				}
			}
		}
		
		Vector tableGroups = null;
		/**
		 * Keys of the table map are entry OIDs, so the parent's label names the table. Each key
		 * must resolve in mibOps.
		 */
		private void setRecordedTableGroups (Hashtable tableHash) {
			tableGroups = new Vector ();
			Enumeration e = tableHash.keys ();
			while (e.hasMoreElements()) {
				String oid = (String) e.nextElement ();
				MibNode parent = mibOps.getMibNode (oid).getParent();
				if (parent != null) {
					tableGroups.addElement (parent.getLabel ());	
				}
			}
		}
	
		private void logRecordedGroupDetails () {
			System.err.println (" \n\nThe following groups have been recorded from real agent:");
			int order = 0;
			if (scalarGroups != null && scalarGroups.size() > 0) {
				System.err.println ("SCALAR GROUPS : ");
				int scalarSize = scalarGroups.size();
				for (int i = 0; i < scalarSize; i++) {
					order ++;
					System.err.println (" "+order+". "+((String)scalarGroups.elementAt(i)));
				}
			}
			System.err.println (" \n");
			// Numbering restarts at 1 for the table list.
			order = 0;
			if (tableGroups != null && tableGroups.size() > 0) {
				System.err.println ("TABLE GROUPS : ");
				int tableSize = tableGroups.size();
				for (int j = 0; j < tableSize; j++) {
					order ++;
					System.err.println (" "+order+". "+((String)tableGroups.elementAt(j)));
				}
			}
		}
			
		private boolean recordErrStatus = false;
		/**
		 * True once any value in a recording was mismatched, blank or could not be stored.
		 */
		public boolean getRecordErrStatus () {
			return recordErrStatus;
		}	
	}
	
	/**
	 * Returns true without releasing anything; the two threads end by themselves when sendRequest
	 * and startUpdate return.
	 */
	public boolean clearThreadResources(){
		return true;
	}
}
