/*
 * Walks an SNMP agent's OID tree with repeated GETNEXT requests and stores each response PDU in a
 * vector the caller reads back. The caller sets agent values with setValues and a progress bar,
 * opens the session with createAndOpenSession, then calls record(), which loops sendRequest until
 * the walk stops advancing, passes the ending OID, is stopped, or fills the buffer. When the
 * buffer fills, result becomes 1 and tempStartingOid holds the OID a later record() resumes from;
 * exceptions set result to 2.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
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
import java.util.Properties;
import java.util.Vector;

public class RecordFromAgent
{

	SnmpAPI api = null;

	SnmpSession session = null;

	SnmpDecoder decoder = null;

	Vector pduVector = null;

	LogMgr logMgr = null;

	/**
	 * The decoder is used only to print request and response PDUs when debug output is on.
	 */
	public RecordFromAgent(SnmpAPI api, SnmpDecoder decoder)
	{
		this.api = api;
		this.decoder = decoder;
		logMgr = LogMgr.getInstance();
	}
	
	/**
	 * Needed only when the buffer fills, where isFromSameGroup and isTableColumn look up nodes;
	 * set it before any recording that can reach buffSize.
	 */
	private MibOperations mibOps = null;
	
	public void setMibOps(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}

	String startingOid = ".1.3.6";

	String endingOid = null;

	String agentName = "localhost";

	int agentPort = 161;

	String agentCommunity = "public";

	int timeOut = 5;

	int retries = 3;

	/**
	 * The most response PDUs one record() run keeps; sendRequest raises it by 500 rather than
	 * split a table.
	 */
	int buffSize = 1000;

	String agentVersion = "v2c";
	
	// SNMPv3 settings

	String userName = new String("");

	/**
	 * Read from the v3 config file; 0 and 1 are handled in createAndOpenSession, and any other
	 * value keeps the auth and priv passwords as read.
	 */
	int securityLevel = 0;

	int authProtocol = -1;

	String privProtocol = null;

	String authPassword = new String("");

	String privPassword = new String("");

	String contextName = new String("");
	
	/**
	 * Filled by the discovery request in createAndOpenSession and copied into every v3 GETNEXT
	 * request.
	 */
	byte[] contextEngineId = null;

	public void setValues(String startingOid, String endingOid, String agentName,
			int agentPort, String agentCommunity, int timeOut, int retries,
			String agentVersion, int buffSize)
	{
		this.startingOid = startingOid;
		this.endingOid = endingOid;
		this.agentName = agentName;
		this.agentPort = agentPort;
		this.agentCommunity = agentCommunity;
		this.timeOut = timeOut;
		this.retries = retries;
		this.agentVersion = agentVersion;
		this.buffSize = buffSize;
	}

	PrgBarInterface pgInterface = null;

	/**
	 * Call before record(): setPrgBarVal uses pgInterface with no null check.
	 */
	public void setPrgBarInterface(PrgBarInterface prgBarInterface)
	{
		pgInterface = prgBarInterface;
		pgInterface.setString("Recording ...");
	}

	/**
	 * currOid is the next OID to ask for; the walk ends when it is null or equal to prevOid, the
	 * last OID asked for.
	 */
	String currOid = null;

	String prevOid = null;

	boolean stopRecording = false;

	/**
	 * Checked only between requests, so a request already sent still completes.
	 */
	public void setStopRecording(boolean stopRecording)
	{
		this.stopRecording = stopRecording;
	}

	boolean showDebugMsg = false;

	/**
	 * Turning this on sends System.err to a file named after agentName, so set the agent values
	 * first; record() points System.err back to System.out when it ends.
	 */
	public void setShowDebugMsg(boolean showDebug)
	{
		this.showDebugMsg = showDebug;
		if (showDebugMsg)
		{
			redirectDebugMsg();
		}
	}

	public Vector getPduVector()
	{
		return pduVector;
	}

	int[] endOID = null;

	String errMsg = "";

	public String getErrMsg()
	{
		return errMsg;
	}

	/**
	 * Counts requests that did not abort in the latest record(), including timed-out ones, not the
	 * PDUs kept.
	 */
	int bufferSize = 0;
	
	public int getBufferCount()
	{
		return bufferSize;
	}

	// 0 = success, 1 = buffer exceeded, 2 = exception occurred
	int result = 0;

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	/**
	 * record() stops at once if its start OID equals prevOid, so clear it before walking the same
	 * start again.
	 */
	public void resetPreviousOid()
	{
		prevOid = null;
	}

	/**
	 * Returns result as sendRequest or earlier calls left it; record() itself never sets it back
	 * to 0.
	 */
	public int record()
	{
		progressValue = 0;
		pduVector = new Vector();
		currOid = startingOid;
		bufferSize = 0;
		if (endingOid != null)
		{
			// Parsed once, then compared with each next OID before it is requested.
			endOID = utils.stringToIntArray(endingOid);

			while ((currOid != null) && (!currOid.equals(prevOid))
					&& (stopRecording == false))
			{
				// Past the ending OID: drop the last response and stop
				if (utils.compareTo(utils.stringToIntArray(currOid), endOID) > 0)
				{
					// The last stored response is the one whose OID is now past the end, so it is
					// dropped from the vector.
					if (pduVector != null && !pduVector.isEmpty())
					{
						int size = pduVector.size();
						SnmpPDU obj = (SnmpPDU) pduVector.get(size - 1);
						Vector binds = obj.getVariableBindings();
						SnmpVarBind varBind = (SnmpVarBind) binds.elementAt(0);
						varBind.getVariable();
						varBind.getObjectID();
						pduVector.removeElement(obj);
					}
					break;
				}

				setPrgBarVal();
				// Set before sending so that a response returning the same OID ends the loop
				// instead of repeating forever.
				prevOid = currOid;
				if (sendRequest(currOid) == false)
				{
					return result;
				}
				bufferSize++;
			}
		}
		else
		{
			while ((currOid != null) && (!currOid.equals(prevOid))
					&& (stopRecording == false))
			{
				setPrgBarVal();
				prevOid = currOid;
				if (sendRequest(currOid) == false)
				{
					return result;
				}
				bufferSize++;
			}
		}
		if (showDebugMsg == true)
		{
			// Undoes the System.err redirection done by setShowDebugMsg.
			System.setErr(System.out);
		}
		return result;
	}

	public boolean createAndOpenSession()
	{
		logMgr.logInfoOut("Creating and Opening Session for recording",
				"SNMP-REQ ");
		logMgr.logInfoOut("agent name \t\t: " + agentName, "SNMP-REQ ");
		logMgr.logInfoOut("agent community  \t: " + agentCommunity,
				"SNMP-REQ ");
		logMgr.logInfoOut("agent port \t\t: " + agentPort, "SNMP-REQ ");
		logMgr.logInfoOut("agent version\t\t: " + agentVersion,
				"SNMP-REQ ");
		// Validate the host name
		try {
			// A host that does not resolve returns false before any existing session is closed or
			// replaced.
			InetAddress inetaddress1 = InetAddress.getByName(agentName);
			String deviceName = inetaddress1.getHostName();
			if (deviceName == null) {
				logMgr.logSevereErr("Invalid Host Name" +agentName,  "SNMP-REQ ");
				return false;
			}
		} catch(UnknownHostException unhe) {
			logMgr.logSevereErr("Invalid Host Name " +agentName, "SNMP-REQ ");
			return false;
		}
		// Closes the previous session so that repeated calls do not leave sockets open.
		if (session != null)
		{
			session.close();
		}
		session = new SnmpSession(api);
		session.setPeername(agentName);
		session.setCommunity(agentCommunity);
		session.setRemotePort(agentPort);
		String version = agentVersion;
		if (version != null)
		{
			if (version.equalsIgnoreCase("v1"))
			{
				session.setVersion(SnmpAPI.V1);
			}
			else if (version.equalsIgnoreCase("v2c"))
			{
				session.setVersion(SnmpAPI.V2C);
			}
			else if (version.equalsIgnoreCase("v3"))
			{
				session.setVersion(3);
			}
		}
		// timeOut is in seconds; for example 5 gives 5000 ms.
		session.setTimeout(timeOut * 1000);
		try
		{
			session.open();
		}
		catch (SnmpException e)
		{
			logMgr.logSevereErr(e.getMessage(), "SNMP-REQ ");
			logMgr.logSevereOut("Error opening session");
			if (pduVector != null)
			{
				pduVector.removeAllElements();
			}
			return false;
		}
		if(agentVersion.equalsIgnoreCase("v3"))
		{
			// Loads the user settings first so that they are ready for the second init_v3_params
			// call below.
			getV3Properties();
			UDPProtocolOptions options = (UDPProtocolOptions) session.getProtocolOptions();
			// Discovery uses user "initial" with no passwords; the context ID of the response to
			// this GET is kept as the engine ID.
			String uName = new String("initial");
			int authPro = 20;
			String authpass = null,
			privpass = null;
			SnmpPDU pdu = new SnmpPDU();
			pdu.setCommand(SnmpAPI.GET_REQ_MSG);
			pdu.setVersion(3);
			pdu.setCommunity(agentCommunity);
			pdu.setUserName(uName.getBytes());
			// Get the keys localized to the engine id
			USMUtils.init_v3_params(uName, authPro, authpass, privpass, agentName, agentPort, session);
			SnmpOID oid = new SnmpOID(".1.3.6");
			pdu.addNull(oid);
			SnmpPDU responsePdu = null;
			contextEngineId = null;
			int noOfRetries = retries;
			if(showDebugMsg)
			{
				if (pdu != null)
				{
					printRequestPDU(pdu);
				}				
			}
			// Each timeout or exception uses one attempt; with retries 3, at most three discovery
			// requests are sent.
			while (noOfRetries > 0)
			{
				try
				{
					responsePdu = session.syncSend(pdu);
					if (responsePdu == null)
					{
                                                System.err.println("The Request has timed out to find engine id.");
						noOfRetries--;
						continue;
					}
					else
					{
						if(showDebugMsg)
						{
							if (responsePdu != null)
							{
								printResponsePDU(responsePdu);
							}	
						}	
						contextEngineId = responsePdu.getContextID();
						break;
					}	
				}
				catch (Exception e)
				{
                                        System.err.println("Exception in discovery");
					noOfRetries--;
					continue;
				}
			}
			if(contextEngineId != null)
			{
				// Level 0 clears both passwords and uses the same auth protocol value as
				// discovery; level 1 clears only the priv password.
				switch(securityLevel)
				{
				case 0:
					authProtocol = 20;
					authPassword = null;
					privPassword = null;
					break;
				case 1:
					privPassword = null;
					break;
				}
				USMUtils.init_v3_params(userName, authProtocol, authPassword, privPassword, agentName, agentPort, session);
			}
			// A v3 session counts as open only when discovery returned an engine ID.
			return contextEngineId != null;
		}
		return true;
	}

	String tempStartingOid = null;

	public String getTempStartingOid()
	{
		return tempStartingOid;
	}

	/**
	 * Returns false only when recording must abort, after an exception or a full buffer. A timeout
	 * sets currOid to null and an error status leaves currOid equal to prevOid, so both return
	 * true yet end the loop in record().
	 */
	private boolean sendRequest(String getNextOid)
	{
		setPrgBarVal();
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
		if(agentVersion.equalsIgnoreCase("v3"))
		{
			pdu.setVersion(3);
			pdu.setCommunity(agentCommunity);
			pdu.setUserName(userName.getBytes());
			pdu.setContextName(contextName.getBytes());
			pdu.setContextID(contextEngineId);	
		}
		SnmpOID oid = new SnmpOID(getNextOid);
		pdu.addNull(oid);
		setPrgBarVal();
		SnmpPDU responsePdu = null;
		int noOfRetries = retries;
		// noOfRetries drops on every send, so retries 3 means at most three sends before giving up
		// as a timeout.
		while (noOfRetries > 0)
		{
			try
			{
				responsePdu = session.syncSend(pdu);
				noOfRetries--;
				setPrgBarVal();
				if (showDebugMsg)
				{
					if (pdu != null)
					{
						printRequestPDU(pdu);
					}
					if (responsePdu != null)
					{
						printResponsePDU(responsePdu);
					}
				}
				if (responsePdu == null)
				{
					if (noOfRetries > 0)
					{
						logMgr.logWarningErr("Request timed out to : "+ timeOut, "SNMP-REQ ");
					}
				}
				else
				{
					break;
				}
			}
			catch (SnmpException e)
			{
				noOfRetries--;
				if (showDebugMsg)
				{
					if (pdu != null)
					{
						printRequestPDU(pdu);
					}
				}
				String error = e.getMessage();
				errMsg = new String("Exception while recording \n" + error);
				logMgr.logSevereErr(errMsg, "SNMP-REQ ");
				// An authentication failure aborts at once without using the remaining retries.
				if (error.indexOf("Failed to authenticate the SecurityParameters") >= 0)
				{
					logMgr.logSevereOut("The username is "+userName+ " context "+contextName+" Engine Id "+java.util.Arrays.toString(contextEngineId));
					logMgr.logSevereOut("The authPassword is ****** privPassword ******");
					logMgr.logSevereOut(errMsg + "\nPlease check the values in ./conf/snmpv3/v3recording.conf file","NDT-NET-RECORD");
					result = 2;
					return false;
				}
				if (noOfRetries > 0)
				{
					continue;
				}
				result = 2;
				return false;
			}
		}
		if (responsePdu == null)
		{
			currOid = null;
			logMgr.logWarningErr("Request timed out to: " + timeOut, "SNMP-REQ ");
		}
		else if (responsePdu.getErrstat() != 0)
		{
			// currOid is left unchanged here, so it still equals prevOid and record() stops after
			// this request.
			String error = responsePdu.getError();
			logMgr.logSevereErr(error, "SNMP-REQ ");
			if (responsePdu.getErrindex() != 1)
			{
				logMgr.logSevereErr(error, "SNMP-REQ ");
			}
		}
		else
		{
			setPrgBarVal();
			// The next request continues from the OID of the first varbind in this response.
			currOid = responsePdu.getObjectID(0).toString();
			pduVector.addElement(responsePdu);
			if (pduVector.size() >= buffSize)
			{

				//if currOid and prevOid belongs to different MIB groups, its safe to abort current recording
				if (!isFromSameGroup(currOid, prevOid))
				{
					// The first response of the next group goes to the next run with the rest of
					// its group: recording resumes from the OID before it with a later record().
					pduVector.removeElement(responsePdu);
					// Resuming from prevOid makes the next run's GETNEXT return currOid again, so
					// the dropped response is fetched then.
					tempStartingOid = prevOid;
					prevOid = null;
					logMgr.logInfoErr("Exceeding the buffer size",
							"SNMP-REQ ");
					result = 1;
					return false;
				}

				// Same group: abort unless the fetched oid is a table column;
				// tables are not split, the buffer is extended instead.
				if (!isTableColumn(currOid))
				{
					// This response stays in the vector, so the next run starts after currOid.
					tempStartingOid = currOid;
					logMgr.logInfoErr("Exceeding the buffer size",
							"SNMP-REQ ");
					result = 1;
					return false;
				}
				else
				{
					// For example, a 1000 limit reached inside a table becomes 1500, and the walk
					// goes on.
					buffSize = pduVector.size() + 500;
				}
			}
			setPrgBarVal();
		}
		return true;
	}

	private void printRequestPDU(SnmpPDU reqPdu)
	{
		// Decodes the PDU's encoded bytes; the output goes to System.err, which may be the debug
		// file.
		if (decoder.decode(reqPdu.getData()))
		{
			String result = decoder.getResultString();
                        System.err.println("--------------- Sent Request to Agent ---------------");
			System.err.println(result);
		}
	}

	private void printResponsePDU(SnmpPDU resPdu)
	{
		if (decoder.decode(resPdu.getData()))
		{
			String result = decoder.getResultString();
			System.err.println("------------- Received Response From Agent ------------");
			System.err.println(result);
		}
	}

	private void redirectDebugMsg()
	{
		// Each call recreates the file logs/<agentName>, replacing earlier output; if it cannot be
		// opened, System.err is left as it was.
		File dir = new File("logs");
		if (!dir.exists())
		{
			dir.mkdir();
		}
		File efile = new File(dir, agentName);
		try
		{
			FileOutputStream efilestream = new FileOutputStream(efile);
			System.setErr(new PrintStream(efilestream, true));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	int progressValue = 0;

	private void setPrgBarVal()
	{
		// Counts 1 up to 2000, then wraps to 0; each request moves it several steps.
		progressValue++;
		if (progressValue > 2000)
		{
			progressValue = 0;
		}
		pgInterface.setPrgBarValue(progressValue);
	}

	/**
	 * True only when both nodes are scalars under the same parent label or both are table columns
	 * whose grandparent labels match; any OID not found in the loaded MIBs gives false.
	 */
	private boolean isFromSameGroup(String prevOid, String currOid)
	{
		boolean status = false;
		MibNode prevNode = mibOps.getMibNode(prevOid);
		MibNode currNode = mibOps.getMibNode(currOid);
		if (prevNode != null && currNode != null)
		{
			if (prevNode.isScalar())
			{
				if (currNode.isScalar())
				{
					String prevScalarGrp = prevNode.getParent().getLabel();
					String currScalarGrp = currNode.getParent().getLabel();
					if (prevScalarGrp.trim().equals(currScalarGrp.trim()))
					{
						status = true;
						return status;
					}
					status = false;
					return status;
				}
				status = false;
				return status;
			}
			else if (prevNode.isTableColumn())
			{
				if (currNode.isTableColumn())
				{
					String prevTableGrp = prevNode.getParent().getParent()
							.getLabel();
					String currTableGrp = currNode.getParent().getParent()
							.getLabel();
					if (prevTableGrp.trim().equals(currTableGrp.trim()))
					{
						status = true;
						return status;
					}
					status = false;
					return status;
				}
				status = false;
				return status;
			}
			return status;
		}
		return false;

	}

	private boolean isTableColumn(String oid)
	{
		MibNode node = mibOps.getMibNode(oid);
		// Reports whether the OID's node in the loaded MIBs is a table column.
		return node.isTableColumn();
	}

	private void getV3Properties()
	{
		// Keeps the current settings when the file is missing or cannot be read; otherwise the
		// keys below replace them.
		Properties prop = new Properties();
		String fileName = "./conf/snmpv3/v3recording.conf";
		File settings = new File(fileName);
		if (settings.exists())
		{
			FileInputStream propsIs = null;
			try
			{
				propsIs = new FileInputStream(settings);
				prop.load(propsIs);
			}
			catch (IOException ioExp)
			{
				System.out.println("Exception when reading "
						+ fileName + " ::: " + ioExp.getMessage());
				return;
			}
			finally
			{
				if (propsIs != null)
				{
					try
					{
						propsIs.close();
					}
					catch (IOException closeExp)
					{
					}
				}
			}
		}
		else
		{
			// No v3 settings file; keep the defaults
			return;
		}
		userName = prop.getProperty("userName");
		contextName = prop.getProperty("contextName");
		String  seclevel = prop.getProperty("securitylevel");
		// The securitylevel key is parsed as an integer, so the file must give it as a number.
		securityLevel = Integer.parseInt(seclevel);
		String authProtoStr = prop.getProperty("authProtocol");
		// Only "md5" and "sha", in any case, change authProtocol; any other value keeps the value
		// it had.
		if("md5".equalsIgnoreCase(authProtoStr))
			authProtocol = 21;
		else if ("sha".equalsIgnoreCase(authProtoStr))
			authProtocol = 22;
		privProtocol = prop.getProperty("privProtocol");
		authPassword = prop.getProperty("authPassword");
		privPassword = prop.getProperty("privPassword");
	}
}
