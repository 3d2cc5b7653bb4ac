/*
 * Loads the TL1 simulator's main configuration and registration XML through a TL1RegHdlr, copies
 * the parsed values into static fields of TL1Utilities, and writes those same static fields back
 * out as XML. parseMainFile fills the statics only after the handler reports a successful parse,
 * and createMainFile later reads them. Each of createMainFile's builder helpers emits its section
 * only when the matching flag and counts are set. Registration data goes both ways:
 * parseRegistrationFile and fillCopyConfObj read registration.xml under TL1Utilities.INST_DIR, and
 * createRegistrationFile writes it from two lists.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.tl1.datahandling.TL1RegHdlr;
import com.adventnet.simulator.tl1.object.CopyConfObj;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.simulator.tl1.utils.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class  TL1SimulatorMainParser {
	// this class will take care of all the parsing and similar functions of TL1 simulator

	XMLUtils xmlUtils  = null;
	LogMgr logMgr = null;
	TL1RegHdlr regHdlr = null;

	/**
	 * Each parser creates its own TL1RegHdlr, so parsed state held by the handler is not shared
	 * between parser instances.
	 */
	public TL1SimulatorMainParser () {
		xmlUtils = XMLUtils.getXMLUtils();
		logMgr = LogMgr.getInstance();
		regHdlr = new TL1RegHdlr();
	}

	/**
	 * Returns false without touching any TL1Utilities field when the handler fails to parse;
	 * otherwise every populate step below runs and it returns true.
	 */
	public boolean parseMainFile() {
		String fileName = FileUtils.getAbsolutePath(new File(TL1Utilities.CONF_FILE));
		boolean parsed = regHdlr.parseMainFile(fileName);
		if (!parsed){
			return false;
		}
		// These steps must follow the parse because they read the handler's parsed state; each
		// copies different getters into different fields.
		populateStorageTypes();
		populateTcsFiles();
		populateNENames();
		populateUserNames();
		populatePortNumber();
		populateValuesToDelayResponses();
		populateValuesToGenerateErrors();
		populateValuesToGenerateAck();
		populateRMIDetails();
		populateVersion();
		return true;

	}

	/**
	 * Returns true whatever the handler's parse did; the handler's registered list is then handed
	 * to the ParsedTCSInfo from createParsedTCSInfo.
	 */
	public boolean parseRegistrationFile() {
		String regFile = new StringBuffer().append(TL1Utilities.INST_DIR ).append("registration.xml").toString() ;
		regHdlr.parseRegistrationFile(regFile);
		ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
		parsedTcsInfo.setRegistrationList(regHdlr.getRegisteredList());
		return true;
	}

	/**
	 * parseMainFile does not call this, so ACK_REPEAT is set only when a caller invokes it
	 * separately after a parse.
	 */
	public void populateRepeatTimes() {
		TL1Utilities.ACK_REPEAT = regHdlr.getAckRepeat();
	}

	public void populateStorageTypes() {
			TL1Utilities.DB_NAME = regHdlr.getDBName();
			TL1Utilities.TB_NAME = regHdlr.getTBName();
	}


	private void populateValuesToDelayResponses() {
			TL1Utilities.MIN_TIME = regHdlr.getMinTime();
			TL1Utilities.MAX_TIME = regHdlr.getMaxTime();
			TL1Utilities.NUM_RESPONSES = regHdlr.getNumResponses();
			// Delay is off only when all three values are zero; for example MIN_TIME 0, MAX_TIME
			// 0, NUM_RESPONSES 5 still sets IS_DELAY true.
			if (TL1Utilities.MIN_TIME == 0 && TL1Utilities.MAX_TIME ==0 && TL1Utilities.NUM_RESPONSES==0) {
				TL1Utilities.IS_DELAY = false;
			} else {
				TL1Utilities.IS_DELAY = true;
			}
	}

	private void populateValuesToGenerateErrors() {
		TL1Utilities.ERR_RESPONSES = regHdlr.getErrResponses();
		// Any nonzero count, negative included, turns IS_ERROR on, while createErrorNodes writes
		// the section only for a positive count.
		if (TL1Utilities.ERR_RESPONSES == 0 ) {
			TL1Utilities.IS_ERROR = false;
		} else {
			TL1Utilities.IS_ERROR = true;
		}
	}

	private void populateValuesToGenerateAck() {
		TL1Utilities.ACK_RESPONSES = regHdlr.getAckResponses();
		if (TL1Utilities.ACK_RESPONSES == 0) {
			TL1Utilities.IS_ACK = false;
		} else {
			TL1Utilities.IS_ACK = true;
		}
		// The acknowledgement message is copied even when the count is zero and acknowledgements
		// are off.
		TL1Utilities.ACK_MSG = regHdlr.getAckMsg();
	}

	/**
	 * Writes the current TL1Utilities values to CONF_FILE with root TL1SimulatorConfiguration and
	 * TL1Main.dtd, and always returns true.
	 */
	public boolean createMainFile() {
		Vector childNodes = new Vector(); //to hold the child nodes of the main file
		XMLNode versionNode = xmlUtils.createTextNode("Version",TL1Utilities.VERSION);
		childNodes.add(versionNode);
		
		XMLNode storageNode = xmlUtils.createElementNode("Storage");
		XMLNode dbNode = createDBNode();
		storageNode.addChildNode(dbNode);
		storageNode.setAttribute("type","Database");
		childNodes.add(storageNode);
		XMLNode portNo = xmlUtils.createTextNode("Port", ""+TL1Utilities.TL1_PORT);
		childNodes.add(portNo);
		XMLNode tcsFileNode = xmlUtils.createNodeWithChildNodes("TCSFiles",TL1Utilities.LOADED_TCS_LIST, "File");
		childNodes.add(tcsFileNode);
		XMLNode targetIDNode = xmlUtils.createNodeWithChildNodes("TargetID",TL1Utilities.NE_NAMES,"Name");
		childNodes.add(targetIDNode);
		xmlUtils.createElementNode("AckMsg");

		XMLNode delayRespNode = createDelayResponsesNode();
		// The optional sections come back null when their feature is off, and are then left out of
		// the file.
		if(delayRespNode !=null) {
			childNodes.add(delayRespNode);
		}

		XMLNode genErrNode = createErrorNodes();
		if(genErrNode !=null) {
			childNodes.add(genErrNode);
		}
		
		XMLNode genAckNode = createAckNodes();
		if(genAckNode !=null) {
			childNodes.add(genAckNode);
		}
		 // Authentication is always written, with Status 0 when IS_AUTH is false.
		 XMLNode authNode = createAuthNode();
		childNodes.add(authNode);
		
		XMLNode rmiNode = createRmiNode();
		if(rmiNode != null){
			childNodes.add(rmiNode);
		}
		
		xmlUtils.writeToFile(childNodes,TL1Utilities.CONF_FILE,"TL1SimulatorConfiguration",null,"TL1Main.dtd");
		return true;
	}

	private void populatePortNumber (){
		TL1Utilities.TL1_PORT = regHdlr.getPortNo();
	}

	/**
	 * Expects USER_TABLE to be set, for example by parseMainFile, because it is enumerated
	 * directly; each key becomes a user element holding name and passwd text nodes.
	 */
	private XMLNode createAuthNode() {
		XMLNode authNode = null;
		authNode = xmlUtils.createElementNode("Authentication");
		XMLNode authCode = xmlUtils.createTextNode("AuthCode", TL1Utilities.AUTH_CODE);
		XMLNode authStatus = null;
		if (TL1Utilities.IS_AUTH) {
			authStatus = xmlUtils.createTextNode("Status", "1");
		}  else {
			authStatus = xmlUtils.createTextNode("Status", "0");
		}
		Vector childNodes = new Vector();
		childNodes.add(authCode);
		childNodes.add(authStatus);
		XMLNode authUsers = xmlUtils.createElementNode("Users");
		childNodes.add(authUsers);
		Vector userNodes = new Vector();
		Enumeration e = TL1Utilities.USER_TABLE.keys();
		while (e.hasMoreElements()) {
			String user = (String) e.nextElement();
			String passwd = (String) TL1Utilities.USER_TABLE.get(user);
			XMLNode userNode = xmlUtils.createElementNode("user");
			XMLNode userName = xmlUtils.createTextNode("name", user);
			XMLNode password = xmlUtils.createTextNode("passwd", passwd);
			userNode.addChildNode(userName);
			userNode.addChildNode(password);
			userNodes.add(userNode);
		}
		authUsers.setChildNodes(userNodes);
		authNode.setChildNodes(childNodes);
		return authNode;
	}

    private XMLNode createDelayResponsesNode() {
		XMLNode respNode = null;
		// Stricter than populateValuesToDelayResponses: with MIN_TIME 0, MAX_TIME 10,
		// NUM_RESPONSES 3, IS_DELAY is true but MIN_TIME fails the positive check, so no
		// DelayResponses section is written.
		if(( TL1Utilities.IS_DELAY )  && (TL1Utilities.MIN_TIME > 0) && (TL1Utilities.MAX_TIME > 0) && (TL1Utilities.NUM_RESPONSES > 0) ) {
			respNode = xmlUtils.createElementNode("DelayResponses");
			XMLNode minNode = xmlUtils.createTextNode("MinTime", ""+TL1Utilities.MIN_TIME);
			respNode.addChildNode(minNode);
			XMLNode maxNode = xmlUtils.createTextNode("MaxTime", ""+TL1Utilities.MAX_TIME );
			respNode.addChildNode(maxNode);
			XMLNode numResponsesNode = xmlUtils.createTextNode("NumResponses",""+TL1Utilities.NUM_RESPONSES);
			respNode.addChildNode(numResponsesNode);
		}
		return respNode;
	}

	private XMLNode createErrorNodes() {
		XMLNode errorNode = null;
		if (TL1Utilities.IS_ERROR && ( TL1Utilities.ERR_RESPONSES > 0 ) ) {
			errorNode = xmlUtils.createElementNode("GenerateErrors");
			XMLNode errResNode = xmlUtils.createTextNode("ErrorResponses", "" + TL1Utilities.ERR_RESPONSES);
			errorNode.addChildNode(errResNode);
		}
		return errorNode;
	}

	private XMLNode createAckNodes() {
		XMLNode ackNodes = null;
		// A negative ACK_RESPONSES leaves IS_ACK true but fails this check, so no GenerateAck
		// section is written.
		if (TL1Utilities.IS_ACK && (TL1Utilities.ACK_RESPONSES>0) ) {
			ackNodes = xmlUtils.createElementNode("GenerateAck");
			XMLNode ackResNode = xmlUtils.createTextNode("AckResponses", ""+ TL1Utilities.ACK_RESPONSES);
			ackNodes.addChildNode(ackResNode);
			// String concatenation writes a null ACK_MSG as the text null.
			XMLNode ackMsg = xmlUtils.createTextNode("AckMsg", ""+TL1Utilities.ACK_MSG);
			ackNodes.addChildNode(ackMsg);
		}
		return ackNodes;
	}
	private XMLNode createDBNode() {
		XMLNode dbNode = xmlUtils.createElementNode("Database");
		dbNode.addChildNode(xmlUtils.createTextNode ("DBName", TL1Utilities.DB_NAME));
		dbNode.addChildNode(xmlUtils.createTextNode ("TBName", TL1Utilities.TB_NAME));
		return dbNode;
	}

	/**
	 * Stays null until parseMainFile succeeds; unlike the other parsed values, it is kept per
	 * instance rather than in TL1Utilities.
	 */
	private ArrayList tcsFiles = null;

	public ArrayList getTcsFiles(){
		return tcsFiles;
	}

	private void populateTcsFiles(){
		tcsFiles = regHdlr.getTcsFiles();
	}

	private void populateUserNames(){
		TL1Utilities.IS_AUTH = regHdlr.isAuthConfigured();
          	TL1Utilities.AUTH_CODE = regHdlr.getAuthCode();
          	TL1Utilities.USER_TABLE = regHdlr.getUserTable();
	}

	private void populateNENames(){
		TL1Utilities.NE_NAMES = regHdlr.getNENames();
	}

	/**
	 * Writes registration.xml under INST_DIR with root Registration, one Code per registration
	 * entry under NetSimTL1 and one AutoCode per entry under AutoCodes; always returns true.
	 */
	public boolean createRegistrationFile(ArrayList registrationList,ArrayList autoCodeList) {
		Vector rootChildNodes = new Vector();
		XMLNode regNode = xmlUtils.createNodeWithChildNodes("NetSimTL1",registrationList,"Code");
		XMLNode autoNode = xmlUtils.createNodeWithChildNodes("AutoCodes",autoCodeList,"AutoCode");
		rootChildNodes.add(regNode);
		rootChildNodes.add(autoNode);
		Vector emptyparamVec = new Vector() ;
		xmlUtils.writeToFile(rootChildNodes,new StringBuffer().append(TL1Utilities.INST_DIR).append("registration.xml").toString(),"Registration",null,"TL1Registration.dtd");
		return true;
	}




	public static void main(String args[]) {
	}

	/**
	 * Re-parses registration.xml on each call and fills the CopyConfObj from getCopyConf with both
	 * the command codes and the auto codes.
	 */
	public boolean fillCopyConfObj() {
		CopyConfObj coobj = CopyConfObj.getCopyConf();
		String regFile = new StringBuffer().append(TL1Utilities.INST_DIR).append("registration.xml").toString() ;
      		regHdlr.parseRegistrationFile(regFile);
      		coobj.setCommandCodes(regHdlr.getRegisteredList());
		coobj.setAutoCodes(regHdlr.getAutoList());
		return true;
	}
	
	private XMLNode createRmiNode(){
		XMLNode rmiNode = null ;
		// The ManageUsingRMI element carries only the isRMI attribute and no children, and is
		// omitted entirely when the flag is false.
		if (TL1Utilities.REGISTER_RMI_AT_STARTUP){
			rmiNode = xmlUtils.createElementNode("ManageUsingRMI");
			rmiNode.setAttribute("isRMI","true") ;
		}
		return rmiNode;
	}
	
	private void populateRMIDetails(){
		TL1Utilities.REGISTER_RMI_AT_STARTUP = regHdlr.getRegisterRMIAtStartUp();
	}
	/**
	 * VERSION is written back as the first element, Version, by createMainFile.
	 */
	private void populateVersion(){
		TL1Utilities.VERSION = regHdlr.getVersion();
	}

}
