/*
 * Builds and wires the SNMP request machinery for database-mode agents: a RequestHandler backed by
 * DB data handlers, a script interface, and timer queues for traps, informs and scripts, each
 * created or adopted only when its service flag in ModuleConfigurationValues is on. Once built, it
 * reads an agent's XML configuration files into lists of SnmpRegInfo, or defers to the
 * registration data handler when the register file is absent. Timer trap, inform and script
 * records fetched through regDataHandler are scheduled onto the matching queues, and per-agent or
 * global cleanup removes them again. errorMessage holds the reason for the last null result from
 * the two config readers.
 */
package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.ftp.FtpIntegration;
import com.adventnet.simulator.instru.snmp.datahandling.CLIScriptIntf;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTableDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTimerInformDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTimerTrapDataHandler;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.persistance.XMLReader;
import com.adventnet.simulator.scripting.DBScptImplDataHdlr;
import com.adventnet.simulator.scripting.GetModeInfoIntf;
import com.adventnet.simulator.scripting.NdtPyInterface;
import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.scripting.ScptImplDataHdlr;
import com.adventnet.simulator.scripting.SimScrIntf;
import com.adventnet.simulator.scripting.SimScrIntfImpl;
import com.adventnet.simulator.scripting.SnmpTftpScriptImpl;
import com.adventnet.simulator.scripting.TrapInformHdlrIntf;
import com.adventnet.simulator.simulation.SimTypeHandler;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.simulator.tftp.TftpIntegration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class SnmpCommonReqHandler{
    XMLReader xmlReader = null;
    /**
     * Both constructors set this to true. It decides whether DATABASE_CONFIGURATION nodes are
     * read, whether database and table names are returned with the registration info, and which
     * mode name isCorrectMode accepts.
     */
    boolean isDatabaseMode = false;
    /**
     * A DBRegistrationDataHandler once a constructor finishes; every timer, varbind and manager
     * lookup in this class delegates to it.
     */
    RegistrationDataHandler regDataHandler = null;
    SimTypeHandler simTypeHandler = null;
	SyntaxValidation syntaxValidate = null;
    RequestHandler requestHandler = null;
    SimScrIntfImpl scriptImpl = null;
	/**
	 * Set only by initPython; a TimerScriptQueue built while it is still null receives null.
	 */
	PyInterPool pyInter = null;
	/**
	 * Either the queue handed to the constructor or, when none is given and the trap service is
	 * on, one created there. It stays null when none is passed and the trap service is off, so the
	 * cleanup methods check it for null.
	 */
	TimerTrapQueue timerTrapQueue = null;
	/**
	 * Created only under the behavior service flag, either in the constructor or lazily by
	 * registerTimerScripts and registerStopAgentTimerScripts. The bulk start-up and stop-down
	 * registrations use it without a null check.
	 */
	TimerScriptQueue timerScriptQueue = null;
	NdtPyInterface ndtPyIntf;
    DBInitializer dbInitializer = null;
    TimerInformQueue timerInformQueue =  null;
	/* Constructor for traps only */
    public SnmpCommonReqHandler(DBInitializer dbInitializer,TrapInterface tr, TrapInformHdlrIntf trapInf, GetModeInfoIntf gmi, TimerTrapQueue timerTrapQue, TimerInformQueue tiq, NdtPyInterface ndi, CLIScriptIntf cliScript )
    {
		// ndtPyIntf must be stored before init runs, because init hands it to the new
		// SimScrIntfImpl.
		this.ndtPyIntf = ndi;
		isDatabaseMode = true;
		this.timerTrapQueue = timerTrapQue;
		this.timerInformQueue = tiq;
		this.dbInitializer = dbInitializer;
		// init creates xmlReader, simTypeHandler, syntaxValidate, requestHandler and scriptImpl.
		// Everything below depends on them, starting with the DBRegistrationDataHandler that takes
		// xmlReader.
		init(tr, trapInf, gmi);
		regDataHandler = new DBRegistrationDataHandler(xmlReader,dbInitializer);
        Create create = dbInitializer.getCreate();
        Insert insert = dbInitializer.getInsert();
        Delete delete = dbInitializer.getDelete();
        Update update = dbInitializer.getUpdate();
        Select select = dbInitializer.getSelect();
		General general = dbInitializer.getGeneral();
		// The table and request data handlers share the same database operation objects and
		// SyntaxValidation, and the request handler also wraps the table handler. Both are marked
		// as having their configuration loaded before requestHandler receives the request handler,
		// both for normal requests and for its trap/inform scheduler.
		DBTableDataHandler dbTableDataHandler = DBTableDataHandler.getInstance(create, insert,delete, update,select,general,syntaxValidate);
        dbTableDataHandler.setConfigLoaded(true);
        DBRequestDataHandler dbReqDataHandler = DBRequestDataHandler.getInstance(create, insert,delete, update,select,general,dbTableDataHandler,syntaxValidate);
        dbReqDataHandler.setConfigLoaded(true);
        dbReqDataHandler.setSimTypeHandler(simTypeHandler);
		requestHandler.addDataHandler(dbReqDataHandler);
		requestHandler.addDataHandlerInTrapInformServiceScheduler(dbReqDataHandler);
		
		DBTimerTrapDataHandler timerTrapDataHandler = new DBTimerTrapDataHandler(select);
		// When a queue was passed in, this block is skipped, so that queue keeps whatever data
		// handler and common utils it already had. Only a newly created queue is given them here.
		if(this.timerTrapQueue == null && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
		{
			if(timerTrapQueue == null){
				timerTrapQueue = new TimerTrapQueue(8001);
			}
			timerTrapQueue.setTimerTrapDataHandler(timerTrapDataHandler);
			timerTrapQueue.setNetSimCommonUtils(requestHandler.getNetsimCommonUtilsInstance());
		}
		
		// Runs for both a passed-in and a newly created queue: its scheduler is created with 8001
		// and it is pointed at the caller's trap interface.
		if(timerTrapQueue != null && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE){
			timerTrapQueue.createScheduler(8001);
			timerTrapQueue.setTrapInterface(tr);
		}
		// The trap data handler gets its request data handler whether or not the trap service is
		// on; when the blocks above were skipped, it is attached to no queue.
		timerTrapDataHandler.setDBRequestDataHandler(dbReqDataHandler);
		// One NetSimCustomGenImpl is shared by the trap queue and requestHandler, so both generate
		// custom values through the same instance.
		if(timerTrapQueue != null && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE){
			requestHandler.setTimerTrapQueue(timerTrapQueue);
			CustomValueGenIntf custGenIntf = new NetSimCustomGenImpl();
			timerTrapQueue.setCustomValueGenIntf(custGenIntf);
			requestHandler.setCustomValueGenIntf(custGenIntf);
		}
        // Scripts read and write data through the same request and table handlers that serve SNMP
        // requests.
        ScptImplDataHdlr scptImplDataHdlr = new DBScptImplDataHdlr(dbReqDataHandler, dbTableDataHandler);
        scriptImpl.addCliScript(cliScript);
        scriptImpl.addScptImplDataHdlr(scptImplDataHdlr);
		
		// initPython runs only after the CLI script and data handler are attached, because the
		// interpreter pool is built from scriptImpl. The timer script queue is then built with the
		// interpreter just created.
		if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE) {
			initPython();
			if(timerScriptQueue == null) {
				timerScriptQueue = new TimerScriptQueue(pyInter);
			}
		}
    }
	
	/**
	 * Builds the shared collaborators in dependency order: simTypeHandler before requestHandler
	 * and scriptImpl, which take it, and syntaxValidate before it is given to both. The
	 * trap/inform scheduler is created and the trap interface set only when the trap service is
	 * on. scriptImpl gets the TftpIntegration singleton and a new FtpIntegration.
	 */
	private void init(TrapInterface tr, TrapInformHdlrIntf trapInf, GetModeInfoIntf gmi) {
		xmlReader = new XMLReader();
		simTypeHandler = new SimTypeHandler();
        requestHandler = new RequestHandler(simTypeHandler);
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
		{
			requestHandler.createTrapInformServiceScheduler();
			requestHandler.setTrapInterface(tr);
		}
		syntaxValidate = new SyntaxValidation();
		requestHandler.setSyntaxValidate(syntaxValidate);
		scriptImpl = new SimScrIntfImpl();
        scriptImpl.setSimTypeHandler(simTypeHandler);
		scriptImpl.setNdtPyInterface(ndtPyIntf);
		scriptImpl.setSyntaxValidation(syntaxValidate);
        scriptImpl.addGetModeInfoIntf(gmi);
		scriptImpl.addTrapInformHdlr(trapInf);
        TftpIntegration tftpInteg = TftpIntegration.getInstance();
		FtpIntegration ftpInteg = new FtpIntegration();
		scriptImpl.setTftpIntegration(tftpInteg);
		scriptImpl.setFtpIntegration(ftpInteg);
	}

	  /* Constructor for both traps and informs */
    public SnmpCommonReqHandler(DBInitializer dbInitializer,TrapInterface tr,InformInterface in, TrapInformHdlrIntf trapInfH, GetModeInfoIntf gmi, TimerTrapQueue timerTrapQue,TimerInformQueue ti, NdtPyInterface ndi, CLIScriptIntf cliScript )
    {
		// Repeats the trap-only setup, including storing ndtPyIntf before init, then adds the
		// inform side: an inform data handler, an inform queue, and the inform interface given to
		// requestHandler and scriptImpl.
		this.ndtPyIntf = ndi;
		isDatabaseMode = true;
		this.timerTrapQueue = timerTrapQue;
		this.timerInformQueue = ti;
		this.dbInitializer = dbInitializer;
		init(tr, in, trapInfH, gmi);
		regDataHandler = new DBRegistrationDataHandler(xmlReader,dbInitializer);
        Create create = dbInitializer.getCreate();
        Insert insert = dbInitializer.getInsert();
        Delete delete = dbInitializer.getDelete();
        Update update = dbInitializer.getUpdate();
        Select select = dbInitializer.getSelect();
		General general = dbInitializer.getGeneral();
		DBTableDataHandler dbTableDataHandler = DBTableDataHandler.getInstance(create, insert,delete, update,select,general,syntaxValidate);
        dbTableDataHandler.setConfigLoaded(true);
        DBRequestDataHandler dbReqDataHandler = DBRequestDataHandler.getInstance(create, insert,delete, update,select,general,dbTableDataHandler,syntaxValidate);
        dbReqDataHandler.setConfigLoaded(true);
        dbReqDataHandler.setSimTypeHandler(simTypeHandler);
		requestHandler.addDataHandler(dbReqDataHandler);
		requestHandler.addDataHandlerInTrapInformServiceScheduler(dbReqDataHandler);
		
		DBTimerTrapDataHandler timerTrapDataHandler = new DBTimerTrapDataHandler(select);

		if(this.timerTrapQueue == null && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE){
			if(timerTrapQueue == null){
				timerTrapQueue = new TimerTrapQueue(8001);
			}
			timerTrapQueue.setTimerTrapDataHandler(timerTrapDataHandler);
			timerTrapQueue.setNetSimCommonUtils(requestHandler.getNetsimCommonUtilsInstance());
		}

		if(timerTrapQueue != null && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE){
			timerTrapQueue.createScheduler(8001);
			timerTrapQueue.setTrapInterface(tr);
		}

		timerTrapDataHandler.setDBRequestDataHandler(dbReqDataHandler);
		
		if(timerTrapQueue != null && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE){
			requestHandler.setTimerTrapQueue(timerTrapQueue);
			CustomValueGenIntf custGenIntf = new NetSimCustomGenImpl();
			timerTrapQueue.setCustomValueGenIntf(custGenIntf);
    		requestHandler.setCustomValueGenIntf(custGenIntf);
		}
        		
		DBTimerInformDataHandler timerInformDataHandler = new DBTimerInformDataHandler(select);

		// With the inform service on, a queue that is missing or has no inform interface is
		// replaced by a new TimerInformQueue built around the caller's interface. Otherwise the
		// existing queue only has that interface set.
		if( ModuleConfigurationValues.START_SNMP_INFORM_SERVICE  ){
			if(timerInformQueue == null || timerInformQueue.getInformInterface() == null){
				timerInformQueue = new TimerInformQueue(in,true);	
			}
			else{
				timerInformQueue.setInformInterface(in);
			}
		}

	// Every queue that reaches here, passed in or new, has its scheduler created with 8001, then
	// receives the inform data handler and the common utils from requestHandler.
	if(timerInformQueue != null && ModuleConfigurationValues.START_SNMP_INFORM_SERVICE){

		timerInformQueue.createScheduler(8001);
		
		if( in != null ){
			timerInformQueue.setInformInterface(in);
		}

		timerInformQueue.setDBTimerInformDataHandler(timerInformDataHandler);
		
		timerInformQueue.setNetSimCommonUtils(requestHandler.getNetsimCommonUtilsInstance());
	}
	

		timerInformDataHandler.setDBRequestDataHandler(dbReqDataHandler);

	// A second NetSimCustomGenImpl is created here. With both services on, requestHandler ends up
	// holding this instance while the trap queue keeps the first one.
	if(timerInformQueue != null && ModuleConfigurationValues.START_SNMP_INFORM_SERVICE){
	    
		requestHandler.setTimerInformQueue(timerInformQueue);
		
		CustomValueGenIntf custGenIntf = new NetSimCustomGenImpl();
				
		requestHandler.setCustomValueGenIntf(custGenIntf);

	}	


        ScptImplDataHdlr scptImplDataHdlr = new DBScptImplDataHdlr(dbReqDataHandler, dbTableDataHandler);
        scriptImpl.addCliScript(cliScript);
        scriptImpl.addScptImplDataHdlr(scptImplDataHdlr);
		
		if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE) {
			initPython();
			if(timerScriptQueue == null) {
				timerScriptQueue = new TimerScriptQueue(pyInter);
			}
		}
    }

	  /**
	   * Same as the trap-only init, with two additions. The trap/inform scheduler is created once
	   * per enabled service, so twice when both are on. The inform interface goes to
	   * requestHandler only when informs are enabled, but scriptImpl receives it in every case.
	   */
	  private void init(TrapInterface tr, InformInterface in, TrapInformHdlrIntf trapInfh, GetModeInfoIntf gmi) {
		xmlReader = new XMLReader();
		simTypeHandler = new SimTypeHandler();
        requestHandler = new RequestHandler(simTypeHandler);
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
		{
			requestHandler.createTrapInformServiceScheduler();
			requestHandler.setTrapInterface(tr);
		}

		if(ModuleConfigurationValues.START_SNMP_INFORM_SERVICE)
		{
			requestHandler.createTrapInformServiceScheduler();
			requestHandler.setInformInterface(in);
		}

		syntaxValidate = new SyntaxValidation();
		requestHandler.setSyntaxValidate(syntaxValidate);
		scriptImpl = new SimScrIntfImpl();
        scriptImpl.setSimTypeHandler(simTypeHandler);
		scriptImpl.setNdtPyInterface(ndtPyIntf);
		scriptImpl.setSyntaxValidation(syntaxValidate);
        scriptImpl.addGetModeInfoIntf(gmi);
		scriptImpl.addTrapInformHdlr(trapInfh);
		scriptImpl.setInformInterface(in);
        TftpIntegration tftpInteg = TftpIntegration.getInstance();
		FtpIntegration ftpInteg = new FtpIntegration();
		scriptImpl.setTftpIntegration(tftpInteg);
		scriptImpl.setFtpIntegration(ftpInteg);
	}
	  
	/**
	 * Returns the queue adopted or created by the constructor, or null when none was passed and
	 * none was created.
	 */
	public TimerInformQueue getTimerInformQueue() {
		return this.timerInformQueue;
	}
	 
	/**
	 * Creates the interpreter pool from scriptImpl and starts requestHandler's behavior scheduler
	 * with it. It also points the process-wide TftpIntegration at a script implementation that
	 * uses the same interpreter. A later call replaces pyInter only for TimerScriptQueues created
	 * after it.
	 */
	public void initPython() {
		 pyInter = PyInterPool.createPyInterpreter(scriptImpl);
		requestHandler.createBehaviorServiceScheduler();
        requestHandler.setPyInterpreter(pyInter);
		TftpIntegration tftpInteg = TftpIntegration.getInstance();
		tftpInteg.setTftpInterface(new SnmpTftpScriptImpl(pyInter));
	}

	/**
	 * Parent OIDs whose PARENT node has isInstMac set to "true", collected by getRegistrationInfo.
	 * Entries, duplicates included, build up across calls until clearMacOIDs empties the vector
	 * and drops it.
	 */
	Vector macOIDs = null;

	public Vector getMacOIDs() {
		if(macOIDs != null)
			return macOIDs;
		return null;
	}

	public void clearMacOIDs() {
		if(macOIDs != null) {
			macOIDs.removeAllElements();
			macOIDs = null;
		}
	}
	
    /**
     * xmlFileName is a path prefix: "/sim/agent1/" gives "/sim/agent1/main.xml" and
     * "/sim/agent1/netSimRegister.xml". When the register file exists, main.xml supplies the mode
     * check, MIB file names and database names, and the register file supplies one SnmpRegInfo per
     * PARENT node. The result is [regInfo, dbName, tbName] in database mode and [regInfo]
     * otherwise. A null result comes with errorMessage set, except for the XML-mode missing-file
     * case, which leaves it empty.
     */
    public ArrayList getRegistrationInfo(String xmlFileName,String ipAddress,int port, Hashtable mibTable){
		String dbName = null;
		String tbName = null;
        String mainxmlFile = xmlFileName+"main.xml";
        ArrayList mainArrayList = null;
        ArrayList regInfo = null;
        String netSimRegisterFile = xmlFileName+"netSimRegister.xml";
		Vector mibVec = new Vector();
        // Cleared first, so a message from an earlier call is not reported after this one.
        errorMessage = "";
        File f = new File(netSimRegisterFile);
        if (f.exists()){
            // A failed read of main.xml is not reported. Processing goes on to the register file
            // with dbName and tbName still null and no MIB names.
            if(xmlReader.readFile(mainxmlFile,false,false)){
				XMLNode rootNode = xmlReader.getRootNode();
				String mode;
				if(rootNode != null){
					// Only an AGENT_CONFIGURATION root is mode-checked, and its mode attribute
					// must be present because isCorrectMode calls equalsIgnoreCase on it. A
					// mismatch returns null at once, before any MIB names are stored.
					if(rootNode.getNodeName().equals("AGENT_CONFIGURATION")) {
						mode = (String)rootNode.getAttribute("mode");
						if(!isCorrectMode(mode)) {
							errorMessage = "The mode is : "+getMode(false)+", but your configuration is in "+getMode(true)+".\n\nThe configuration file is : "+mainxmlFile+".\n\nTry starting the Network Simulator in "+getMode(true)+" mode.\n\n";
							return null;
						}
					}
					Vector childNodes = rootNode.getChildNodes();
					int size = childNodes.size();
					XMLNode node = null;
                    for(int i= 0;i < size;i++){
                        node = (XMLNode)childNodes.elementAt(i);
						// MIB file names are kept in document order and later stored in mibTable
						// under ip:port.
						if(node.getNodeName().equals("MIBFILE")) {
							String value = node.getAttribute("fileName").toString();
							mibVec.add(value);

						}
                        // If several DATABASE_CONFIGURATION nodes appear, the last one wins.
                        if(node.getNodeName().equals("DATABASE_CONFIGURATION") && isDatabaseMode){
                            Hashtable attrList = node.getAttributeList();
                            dbName = (String)attrList.get("databaseName");
                            tbName = (String)attrList.get("tableName");
                        }
                    }
                }

            }
            if(xmlReader.readFile(netSimRegisterFile,false,false)){
                XMLNode rootNode = xmlReader.getRootNode();
                if(rootNode != null){
                    regInfo = new ArrayList();
                    Vector parentNodes = rootNode.getChildNodes();
                    int size = parentNodes.size();
                    XMLNode parentNode = null;
                    for( int i = 0; i < size; i++){
                        parentNode = (XMLNode)parentNodes.elementAt(i);
                        // Children that are not PARENT nodes are skipped. Each PARENT's children
                        // are read as columns in document order, so array index j matches the j-th
                        // child.
                        if(parentNode.getNodeName().equals("PARENT")){
                            Hashtable parentAttrList = parentNode.getAttributeList();
                            String parentOid = (String)parentAttrList.get("parentOid");
                            String parentName = (String)parentAttrList.get("parentName");
							String isInstMac = (String)parentAttrList.get("isInstMac");
							// Only the exact text "true" after trimming counts; "TRUE" does not.
							if( isInstMac != null && isInstMac.trim().equals("true") ) {
								if( macOIDs == null) 
									macOIDs = new Vector();
								macOIDs.addElement(parentOid);
							}
                            Hashtable childAttrList = null;
                            XMLNode childNode = null;
                            Vector childNodes = parentNode.getChildNodes();
                            int childSize = childNodes.size();
                            int[] columnNumber = new int[childSize];
                            int[] dataType = new int[childSize];
                            int[] accessType = new int[childSize];
							String[] syntaxStrings = new String[childSize];
                            // rowStatCol stays -1 when no child has indexInfo 4. isTable becomes
                            // true if any child's isTable equals "true" ignoring case, and never
                            // turns back.
                            int rowStatCol = -1;
                            boolean isTable = false;
                            ArrayList indexInfo = new ArrayList();
                            for( int j = 0; j < childSize; j++){
                                childNode = (XMLNode)childNodes.elementAt(j);
                                childAttrList = childNode.getAttributeList();
                                // Every child must carry numeric columnNo, type, access and
                                // indexInfo attributes. A missing or non-numeric value makes
                                // Integer.parseInt throw NumberFormatException, which this method
                                // does not catch.
                                String columnNo =(String) childAttrList.get("columnNo");
                                columnNumber[j] = Integer.parseInt(columnNo);
                                String type = (String)childAttrList.get("type");
                                dataType[j] = Integer.parseInt(type);
                                String access = (String)childAttrList.get("access");
                                accessType[j] = Integer.parseInt(access);
                                String index = (String)childAttrList.get("indexInfo");
                                // Example: children (columnNo 1, indexInfo 2), (columnNo 2,
                                // indexInfo 21) and (columnNo 5, indexInfo 4) give indexInfo [1,
                                // 2] and rowStatCol 5.
                                int indexInfoVal = Integer.parseInt(index);
                                // 2 and 21 mark index columns, 4 marks the row status column
                                if(indexInfoVal == 2 || indexInfoVal == 21) {
                                    indexInfo.add(new Integer(columnNumber[j]));
                                } else if(indexInfoVal == 4) {
                                    rowStatCol = columnNumber[j];
                                }
								syntaxStrings[j] = (String)childAttrList.get("syntaxstring");

	                        	// isTable must be present on every child, because equalsIgnoreCase
	                        	// is called on it directly.
	                        	String tableStatus = (String)childAttrList.get("isTable");
					
                        		if(tableStatus.equalsIgnoreCase("True"))
                                	isTable = true;

								

                            }
                            SnmpRegInfo snmpRegInfo = new SnmpRegInfo(parentOid,childSize,columnNumber,dataType,accessType,indexInfo,rowStatCol,isTable,syntaxStrings);
                            snmpRegInfo.setGrpOrTableName(parentName);
                            regInfo.add(snmpRegInfo);
							
                        }
                    }
                }
                // regInfo is null only when the register file's root node is null. A root with no
                // PARENT children still gives an empty list and a successful result.
                if(regInfo != null){
                    mainArrayList = new ArrayList();
                    mainArrayList.add(regInfo);
                    if(isDatabaseMode){
                        mainArrayList.add(dbName);
                        mainArrayList.add(tbName);
                        // In database mode the buffer tables are created as a side effect, using
                        // the names from main.xml. These are null if main.xml was unreadable or
                        // had no DATABASE_CONFIGURATION node.
                        regDataHandler.createBufferTables(dbName,tbName);
                    }
					if(mibTable != null) {
						mibTable.put(ipAddress+":"+port, mibVec);
					}
                    return mainArrayList;
                }else{
                    errorMessage = "Could not get registration info due to errors while reading file : "+netSimRegisterFile;
                }
            }
            else{
                errorMessage = "Could not get registration info due to errors while reading file : "+netSimRegisterFile+" "+xmlReader.getErrors();
            }
        }else{
          // With no register file, database mode hands the whole lookup to regDataHandler with the
          // same four arguments. In XML mode the method falls through to null.
          if(isDatabaseMode){
                return regDataHandler.getRegistrationInfo(xmlFileName, ipAddress, port, mibTable);
            }
        }
         return null;
    }

    /**
     * Reads only main.xml, with the same mode check as getRegistrationInfo, and returns
     * [databaseName, tableName] from the first DATABASE_CONFIGURATION node. It returns null when
     * the file cannot be read, the root is null, the mode does not match, no such node exists, or
     * isDatabaseMode is false. Only the mode mismatch sets errorMessage.
     */
    public ArrayList getDBAndTBInfo(String xmlFileName){
        String dbName = null;
        String tbName = null;
        String mainxmlFile = xmlFileName+"main.xml";
        ArrayList regList = null;
        errorMessage = "";
            if(xmlReader.readFile(mainxmlFile,false,false)){
                XMLNode rootNode = xmlReader.getRootNode();
                String mode;
                if(rootNode != null){
                    if(rootNode.getNodeName().equals("AGENT_CONFIGURATION")) {
                        mode = (String)rootNode.getAttribute("mode");
                        if(!isCorrectMode(mode)) {
                            errorMessage = "The mode is : "+getMode(false)+", but your configuration is in "+getMode(true)+".\n\nThe configuration file is : "+mainxmlFile+".\n\nTry starting the Network Simulator in "+getMode(true)+" mode.\n\n";
                            return null;
                        }
                    }
                    Vector childNodes = rootNode.getChildNodes();
                    int size = childNodes.size();
                    XMLNode node = null;
                    for(int i= 0;i < size;i++){
                        node = (XMLNode)childNodes.elementAt(i);
                        if(node.getNodeName().equals("DATABASE_CONFIGURATION") && isDatabaseMode){
                            Hashtable attrList = node.getAttributeList();
                            dbName = (String)attrList.get("databaseName");
                            tbName = (String)attrList.get("tableName");
                            if(regList == null){
                                regList = new ArrayList();
                                regList.add(dbName);
                                regList.add(tbName);
                                return regList;
                            }
                        }
                    }
                }

            }

         return null;
    }

    /**
     * Compares ignoring case, so "database" matches database mode and "Xml" matches XML mode. Any
     * other value returns false. mode must not be null.
     */
    public boolean isCorrectMode(String mode) {
        if(mode.equalsIgnoreCase("DATABASE")) {
            if(isDatabaseMode)
                return true;
            else
                return false;
        }
        else if(mode.equalsIgnoreCase("XML"))
            if(!isDatabaseMode)
                return true;
            else
                return false;
        return false;
    }

    /**
     * isInverse selects the opposite mode name, which the mismatch message reports as the
     * configuration's mode. For example, in database mode the message reads "The mode is :
     * DATABASE, but your configuration is in XML".
     */
    public String getMode(boolean isInverse) {
        if(isInverse) {
            if(isDatabaseMode)
                return "XML";
            else
                return "DATABASE";
        }
        else {
            if(isDatabaseMode)
                return "DATABASE";
            else
                return "XML";
        }
    }
    /**
     * Written by getRegistrationInfo and getDBAndTBInfo, and read through getErrorMessage after a
     * null result. An empty string means no reason was recorded.
     */
    String errorMessage = "";

    public String getErrorMessage()
    {
        return errorMessage;
    }
    public RequestHandler getRequestHandler()
    {
        return requestHandler;
    }
	/**
	 * requestHandler is set by both constructors, so only the three queues need null checks. Every
	 * queue that exists is emptied for all agents.
	 */
	public void clearAllResources()
	{
		requestHandler.clearRegistryVector();
		if(timerTrapQueue != null)
		{	
			timerTrapQueue.removeAllFromScheduler();
		}
		if(timerInformQueue != null)
		{
		    timerInformQueue.removeAllFromScheduler();
		}
		if(timerScriptQueue != null)
		timerScriptQueue.removeAllScheduledTasks();
	}

	/**
     * Remove the Scheduled objects corresponding to the specified agentID from TimerTrapQueue,
     * TimerInformQueue and TimerScriptQueue.
     * @param agentID ID of the Agent that has to be terminated.
     */
	public void clearOneAgentResource(int agentID){
		if(timerTrapQueue != null)
		{	
			timerTrapQueue.removeAgentResourceFromScheduler(agentID);
		}

		if(timerInformQueue != null)
		{
		    timerInformQueue.removeAgentResourceFromScheduler(agentID);
		}
		
		if(timerScriptQueue != null)
			timerScriptQueue.removeAgentScheduledTasks(agentID);
	}

    public TimerTrapObj[] getTimerTrapObjs(ModeInfoIntf modeInfo, int agentID)
    {
        TimerTrapObj[] trapObjs = null;
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
			// Returns null without consulting regDataHandler when the trap service is off.
			trapObjs = regDataHandler.getTimerTrapObjs(modeInfo, agentID);
		}
        return trapObjs;
    }
    /**
     * Gets an ArrayList of the timer traps or informs of the type given by
     * the flag that are in the database and table specified.
     * @param databaseName - the name of the database
     * @param tableName - the name of the table
     * @param flag - the type of traps or informs to get
     */

    public ArrayList getAllTimerTrapsOrInforms(String databaseName, String tableName, char flag)
    {
        // Passes straight to regDataHandler; unlike getTimerTrapObjs, no service flag is checked.
        return regDataHandler.getAllTimerTrapsOrInforms(databaseName, tableName, flag);

    }
    /**
     * Gets an ArrayList of the timer traps or informs of the type given by
     * the flag that are in the database and table specified for a particular agent ID.
     * @param databaseName - the name of the database
     * @param tableName - the name of the table
	 * @param agentId - the ID of the agent
     * @param flag - the type of traps or informs to get
     */
    public ArrayList getAllTimerTrapsOrInforms(String databaseName, String tableName, int agentId, char flag)
    {
        return regDataHandler.getAllTimerTrapsOrInforms(databaseName, tableName, agentId, flag);
    }

	/**
     * Registers all timer scripts that need to be run at agent start up for all
     * simulators in the specified table.
     * @param databaseName the name of the database
     * @param tableNameArr the name of the tables
     */
	public void registerAllStartUpTimerScripts(String databaseName, String[] tableNameArr, int[] agtIdArr){
		// Table names are deduplicated first, so each table is queried once even when several
		// agents share it. timerScriptQueue is used without a null check, so the behavior service
		// must be on.
		String tableName = null;
		String[] tables = GeneralUtils.getUniqueStrings(tableNameArr);
		for(int j=0;j< tables.length;j++){
			tableName = tables[j];
			Vector timerScriptVec = regDataHandler.getAllStartUpTimerScripts(databaseName, tableName);
			if(timerScriptVec != null){
				int size = timerScriptVec.size();
				TimerScriptObj scriptObj = null;
				ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);
				int i=0;
				while(i<size){
					scriptObj = (TimerScriptObj)timerScriptVec.elementAt(i);
					int agentId = scriptObj.getAgentID();
					// Agent ID 0 marks a script for every agent of the table. getAgentIdArr picks
					// the IDs, the object is scheduled once per ID, and a fresh copy replaces it
					// before the next ID is set. scrAgentId, taken from agtIdArr at the
					// deduplicated table's position j, is used only when the table is not found.
					if(agentId == 0){
						int scrAgentId = agtIdArr[j];
						int[] agentIdArr = getAgentIdArr(tableNameArr,tables,tableName,agtIdArr,scrAgentId);
						for(int m=0;m<agentIdArr.length;m++){
							scriptObj.setAgentID(agentIdArr[m]);
							timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(),scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
							scriptObj  = getNewTimerScriptObject(scriptObj);
						}
					}else{
						// Scripts that carry their own agent ID are scheduled once, for that
						// agent.
						timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(),scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
					}
					i++;
				}
			}
		}
	}
	/**
	 * binarySearch needs both arrays sorted. With repeated table names, start may land on any of
	 * the equal entries. When the name is found, agtIdArr from start up to the next table name in
	 * tableArr is copied. When it is not found, only scrAgentId is returned.
	 */
	private int[] getAgentIdArr(String[] tableArr, String[] tableNames, String tableName,int[] agtIdArr,int scrAgentId){
		// Example: tableArr ["a","b","b"], agtIdArr [5,6,7], tableNames ["a","b"]. For "a": index
		// 0, start 0, nextTable "b", so end stops at 1 and the result is [5]. For "b": index 1 has
		// no next table, start is 1 and end is 3, giving [6,7].
		int index = Arrays.binarySearch(tableNames,tableName);
		int start = Arrays.binarySearch(tableArr, tableName);
		int end = tableArr.length;
		if(start<0)
			return new int[] {scrAgentId};
		if(index+1< tableNames.length){
			String nextTable = tableNames[index+1];
			end = start;
			while(end < tableArr.length && !tableArr[end].equals(nextTable))
				end++;
		}
		int[] agentArr = new int[end-start];
		for(int j=start;j<end;j++){
			agentArr[j-start] = agtIdArr[j];
		}
		return agentArr;
	}
	/**
	 * Copies ten fields, including the stop flag that scheduleTask does not take, so each agent is
	 * scheduled from an object that is not shared with the one scheduled before it.
	 */
	private TimerScriptObj getNewTimerScriptObject(TimerScriptObj scriptObj) {
		TimerScriptObj newObj = new TimerScriptObj();
		newObj.setScriptFileName(scriptObj.getScriptFileName());
		newObj.setScriptFilePath(scriptObj.getScriptFilePath());
		newObj.setStartDate(scriptObj.getStartDate());
		newObj.setPeriodicalValue(scriptObj.getPeriodicalValue());
		newObj.setInterval(scriptObj.getInterval());
		newObj.setNoOfTimes(scriptObj.getNoOfTimes());
		newObj.setModeInfoIntf(scriptObj.getModeInfoIntf());
		newObj.setAgentID(scriptObj.getAgentID());
		newObj.setAtAgentStartUp(scriptObj.isAtAgentStartUp());
		newObj.setAtAgentStopUp(scriptObj.isAtAgentStopUp());
		return newObj;
	}
	/**
     * Registers all timer scripts that need to be run at agent start up for a particular
     * table and a particular agent ID.
     * @param databaseName the name of the database
     * @param tableName the name of the table
	 * @param agentId
     */
	public void registerAllStartUpTimerScripts(String databaseName, String tableName, int agentId){
		// Unlike the array form, an agent-0 script is scheduled once, for agentId, and the fetched
		// object itself is changed.
		Vector timerScriptVec = regDataHandler.getAllStartUpTimerScripts(databaseName, tableName, agentId);
		if(timerScriptVec != null){
			int size = timerScriptVec.size();
			TimerScriptObj scriptObj = null;
			ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);
			int i=0;
			while(i<size){
				scriptObj = (TimerScriptObj)timerScriptVec.elementAt(i);
				int agentID = scriptObj.getAgentID();
				if(agentID == 0){
					scriptObj.setAgentID(agentId);
				}
				timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(),scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
				i++;
			}
		}
	}

	/**
     * Registers all stop down timer scripts that need to be run at agent stop down for all
     * simulators in the specified table.
     * @param databaseName the name of the database
     * @param tableNameArr the name of the tables
     */
	public void registerAllStopDownTimerScripts(String databaseName, String[] tableNameArr){
		// Database and table names are lowercased before the lookup, which the start-up variants
		// do not do.
		databaseName = databaseName.toLowerCase();
		String tableName = null;
		String[] tables = GeneralUtils.getUniqueStrings(tableNameArr);
		for(int j=0;j< tables.length;j++){
			tableName = tables[j].toLowerCase();
			tableName = tableName.toLowerCase();
			Vector timerScriptVec = regDataHandler.getAllStopDownTimerScripts(databaseName, tableName);
			if(timerScriptVec != null){
				int size = timerScriptVec.size();
				TimerScriptObj scriptObj = null;
				ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);
				int i=0;
				while(i<size){
					scriptObj = (TimerScriptObj)timerScriptVec.elementAt(i);
					// Stop-down scripts are scheduled with the agent ID they were fetched with;
					// agent 0 is not expanded to several agents.
					timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(),scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
					i++;
				}
			}
		}
	}
	/**
     * Registers all stop down timer scripts that need to be run at agent down for a particular
     * table and a particular agent ID.
     * @param databaseName the name of the database
     * @param tableName the name of the table
	 * @param agentId
     */
	public void registerAllStopDownTimerScripts(String databaseName, String tableName, int agentId){
		// Same lowercasing and scheduling as the table-array form, restricted by agentId in the
		// lookup.
		databaseName = databaseName.toLowerCase();
		tableName = tableName.toLowerCase();
		Vector timerScriptVec = regDataHandler.getAllStopDownTimerScripts(databaseName, tableName,agentId);
		if(timerScriptVec != null){
			int size = timerScriptVec.size();
			TimerScriptObj scriptObj = null;
			ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);
			int i=0;
			while(i<size){
				scriptObj = (TimerScriptObj)timerScriptVec.elementAt(i);
				timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(),scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
				i++;
			}
		}
	}

	public TimerInformObj[] getTimerInformObjs(ModeInfoIntf modeInfo,int agentID){
		TimerInformObj[] informObjs = null;
		// Returns null without consulting regDataHandler when the inform service is off;
		// getTimerScriptObjs below does the same under the behavior flag.
		if(ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
			informObjs = regDataHandler.getTimerInformObjs(modeInfo, agentID);
		}
		return informObjs;
	}

    public TimerScriptObj[] getTimerScriptObjs(ModeInfoIntf modeInfo, String scriptFilePath, int agentID)
    {
        TimerScriptObj[] scriptObjs = null;
		if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE) {
			scriptObjs = regDataHandler.getTimerScriptObjs(modeInfo, scriptFilePath, agentID);
		}
        return scriptObjs;
    }

    public void registerTimerTraps(TimerTrapObj trapObj)
    {
		// When the trap flag is on, timerTrapQueue is non-null, since the constructors create one
		// when none is passed. The last argument is passed as null.
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
			timerTrapQueue.scheduleTask(trapObj.getTrapId(),trapObj.getStartDate(),trapObj.getPeriodicalValue(),trapObj.getInterval(),trapObj.getNoOfTimes(),trapObj.getModeInfoIntf(),trapObj.getAgentID(),null);
		}
    }

    public void registerTimerInforms(TimerInformObj informObj)
    {
		// In the trap-only constructor timerInformQueue is whatever was passed in, so with the
		// inform flag on it must not have been null there. The trap-and-inform constructor creates
		// one when needed.
		if(ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
			timerInformQueue.scheduleTask(informObj.getInformOid(),informObj.getStartDate(),informObj.getPeriodicalValue(),informObj.getInterval(),informObj.getNoOfTimes(),informObj.getModeInfoIntf(),informObj.getAgentID(),null);
		}
    }


    public void registerTimerScripts(TimerScriptObj scriptObj)
    {
		// Creates the script queue on first use with the current pyInter. The start-up flag from
		// the object is forwarded unchanged; registerStopAgentTimerScripts has the same body.
		if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE) {
			if(timerScriptQueue == null)
				timerScriptQueue = new TimerScriptQueue(pyInter);
			timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(), scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
		}
    }
	public void registerStopAgentTimerScripts(TimerScriptObj scriptObj) {
		if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE) {
			if(timerScriptQueue == null)
				timerScriptQueue = new TimerScriptQueue(pyInter);
			timerScriptQueue.scheduleTask(scriptObj.getScriptFileName(),scriptObj.getScriptFilePath(),scriptObj.getStartDate(),scriptObj.getPeriodicalValue(),scriptObj.getInterval(),scriptObj.getNoOfTimes(),scriptObj.isAtAgentStartUp(), scriptObj.getModeInfoIntf(), scriptObj.getAgentID());
		}
	}
	public TimerScriptQueue getTimerScriptQueue() {
		return timerScriptQueue;
	}
	public SimScrIntf getScriptImpl() {
		return scriptImpl;
	}
	/**
	 * Returns false when no script queue exists; otherwise it returns the queue's own result.
	 */
	public boolean modifyTimerScriptParameters(int agentId, String scriptFile, String date, long interval, int noOfTimes) {
		if(timerScriptQueue != null)
			return timerScriptQueue.modifyTimerScriptParameters(agentId, scriptFile, date, interval, noOfTimes);
		return false;
	}

	/**
	 * Each of these three methods clears one queue for one agent; clearOneAgentResource does all
	 * three together.
	 */
	public void clearTimerTrapForAgent(int agentID) {
		if(timerTrapQueue != null)
		{
			timerTrapQueue.removeAgentResourceFromScheduler(agentID);
		}
	}

	public void clearTimerInformForAgent(int agentID) {
		if(timerInformQueue != null)
		{
			timerInformQueue.removeAgentResourceFromScheduler(agentID);
		}
	}
	
	public void clearTimerScriptForAgent(int agentID) {
		if(timerScriptQueue != null)
		{
			timerScriptQueue.removeAgentScheduledTasks(agentID);
		}
	}
	
	/**
	 * The varbind, manager and OID lookups below pass straight through to regDataHandler with no
	 * service-flag check.
	 */
	public ArrayList getTrapVarbinds(String dbName, String tbName , String variable){
		return regDataHandler.getTrapVarbinds(dbName,tbName,variable);
	}
	
	public ArrayList getInformVarbinds(String dbName, String tbName , String variable){
		return regDataHandler.getInformVarbinds(dbName,tbName,variable);
	}
	
	public ArrayList getManagerVector(String dbName, String tbName, String variable, char version){
		return regDataHandler.getManagerVector(dbName,tbName,variable,version);
	}
	
    public String[] getTrapVersionTrapOidAndValues(String dbName, String tbName , String variable){
		return regDataHandler.getTrapVersionTrapOidAndValues(dbName,tbName,variable);
	}
	
	public String[] getInformVersionInformOidAndValues(String dbName, String tbName , String variable){
		return regDataHandler.getInformVersionInformOidAndValues(dbName,tbName,variable);
	}
	
	public boolean getUpdateAgentValue(){
	 return regDataHandler.getUpdateAgentValue();
	}
	
	/**
	 * Returns the reference held by requestHandler without changing it.
	 */
	public SendTrapInformIfDefined getSendTrapInformReference(){
     return requestHandler.getSendTrapInformReference();
	}
}
