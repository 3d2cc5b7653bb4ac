package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.commonutils.uiutils.StatusProgressBar;
import com.adventnet.simulator.commonutils.uiutils.UIErrorImpl;
import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;
import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.MacroConf;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.simulator.snmp.datahandling.InstanceInfo;
import com.adventnet.simulator.snmp.datahandling.NodeInfo;
import com.adventnet.simulator.snmp.datahandling.NonMIBDataHandler;
import com.adventnet.simulator.snmp.datahandling.ScalarDataHandler;
import com.adventnet.simulator.snmp.reqhandling.RegObject;
import com.adventnet.simulator.snmp.utils.MIBParseException;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
This class is used for creating the walk file configuration from the command line or from the GUI.
The configuration is created based on the walk file format. The way errors are reported is
controlled by the <code>isCmdLine</code> variable. It is false by default and is set by the
<code>setIsCmdLine()</code> method.
*/
public class WalkFileConfigCreator {

    MibOperations devOper = null;
    LogMgr logMgr = null;
    Vector mibsVec = null;
    Vector modules = null;
    Hashtable simulatedTable = null;
    WalkFileParser parser = null;
    String walkFile = null; // Name of the walk file.
    String databaseName = "simulatordb"; // name of the database to be created.
    String tableName = null; // name of the table to be created.
    String configFile = null;// name of the config file without path.
    String mibsDir = "./mibs"; // default directory for MIBs.
    int formatInt = -1; // The format of walk file.

    public static SimulatorErrorInterface errorIntf = null;
    
    public WalkFileConfigCreator(String walkFile, String mibsDir, String databaseName, String tableName, String configFile, int walkFileFormat)
    {
	this.walkFile = walkFile;
	this.databaseName = databaseName;
	this.tableName = tableName;
	this.configFile = configFile;
	this.formatInt = walkFileFormat;
	this.mibsDir = mibsDir;
	logMgr = LogMgr.getInstance();
	// The fields are set first because init() uses databaseName, tableName and formatInt to create
	// the database, the operation and the parser.
	init();
    }
    
    /**
       Represents the status progress bar to show the progress of the configuration creation.
    */
    private StatusProgressBar prgBar = null;
    
    /**
       Sets the object of the StatusProgressBar.
       @param prgBar is the progress Bar.
    */
    public void setProgressBar(StatusProgressBar prgBar)
    {
	this.prgBar = prgBar;
	// parser exists only after init(), so this needs the six-argument constructor or initialize()
	// first.
	parser.setProgressBar(prgBar);
    }
    
   /**
    * Nothing is set up here. parseOptions() and then initialize() must run before startCreation().
    */
   public WalkFileConfigCreator(){    
   }

    /**
       This method will parse the options which are passed to the main method.
       @param args All the command line arguments. These will be validated within the method.
       @return A Boolean value indicating whether all the options specified are valid or not.
    */
    public boolean parseOptions(String[] args){
	String format = null;
	try{
	    // Fewer than two arguments cannot hold even one option and its value.
	    if(args.length <= 1){
		System.out.println("\n Invalid number of arguments ");
		return false;
	    }
	    for(int i=0;i<args.length;i++)
	    {
		// The first character of each option is dropped whatever it is, so "-w" and "/w" both
		// select the walk file. An option given last with no value throws
		// ArrayIndexOutOfBoundsException, which is handled below as a wrong argument count.
		String value = args[i].substring(1,args[i].length());
		if(value.equals("w")) // walk file name
		{
		    walkFile = args[i+1];
		    i++;
		}
		else if(value.equals("c"))
		{
		    configFile = args[i+1];
		    i++;
		}
		else if(value.equals("f"))
		{
		    format = args[i+1];
		    i++;
		}
		else if(value.equals("dn"))
		{
		    databaseName = args[i+1];
		    i++;
		}
		else if(value.equals("tn"))
		{
		    tableName = args[i+1];
		    i++;
		}
		else if(value.equals("m"))
		{
		    mibsDir = args[i+1];
		    i++;
		}
	    }
	}
	catch(ArrayIndexOutOfBoundsException arrExp)
	{
	    System.out.println("\n Invalid number of arguments ");
	    return false;
	}
	File wF = new File(walkFile == null ? "" : walkFile);
	if(!wF.exists())
	{
	    System.out.println("\nThe walk file specified does not exist.");
	    System.out.println("Specify the valid walk file. ");
	    return false;
	}
	if(!validateConfigFileName(configFile))
	{
	   return false;
	}
	if(!validateMibsDir(mibsDir))
	{
	    return false;
	}
	// An empty database name is only printed, not rejected.
	if(databaseName == null || (databaseName.trim().length() <= 0))
	{
	    System.out.println("\n  The database name is : "+databaseName);
	}
	if(!validateTableName(tableName))
	{
	    return false;
	}
	if(format!= null && format.trim().length() > 0)
	{
	    try
	    {
		formatInt = Integer.parseInt(format);
		// Formats 1 to 7 are the walk file layouts listed in printHelp().
		if(formatInt < 1 || formatInt > 7)
		{
		    System.out.println("\n The walkfile format is not a valid value\n");
		    return false;
		}
		// Only this path returns true. A missing or unparsable format is rejected even after all
		// the other checks have passed.
		return true;
	    }
	    catch(NumberFormatException nfe)
	    {
		System.out.println("\n The walkfile format is not a valid value\n");
		return false;
	    }
	}
	System.out.println("\n The walkfile format is not specified \n");
	return false;
    }
    
    /**
       Validates the name of the table to be created.
       @return A Boolean value indicating whether the table name is valid or not. If it is valid
       true is returned. Otherwise returns false.
    */
    private boolean validateTableName(String tableName)
    {
	if(tableName == null || tableName.trim().length() <= 0)
	{
	    System.out.println("\n  Specify valid value for the table name \n");
	    return false;
	}
	return true;
    }
    
    /**
       Validates the name of the config file to be created.
       @return A Boolean value indicating whether the configuration file name is valid or not.
       If it is valid then true is returned. Other wise false is returned.
    */
    private boolean validateConfigFileName(String confName)
    {
	if(confName != null && confName.length() > 0)
	{
	    String confFileName = MacroConf.SNMP_AGENTS_DIR+File.separatorChar+confName+File.separatorChar+confName+"_main.xml";
	    File confFile = new File(confFileName);
	    if(confFile.exists())
	    {
		System.out.println("A configuration already exists in the same name in the "+MacroConf.SNMP_AGENTS_DIR+" Please specify a different name");
		return false;
	    }
	    else
	    {
		// configFile becomes the full path <agents dir>/<name>/<name>_main.xml. saveConfiguration
		// later cuts the device name from this form.
		configFile = confFileName;
		return true;
	    }
	}
	System.out.println("\n  Specify valid configuration file name");
	return false;
    }
    
    /**
       Validates the directory specified for loading all the MIB files.
       @return <code>boolean</code> value indicating whether the directory is proper or not.
       If it is proper then true is returned. Other wise false is returned.
    */
    private boolean validateMibsDir(String mibsDir)
    {
	if(mibsDir != null && mibsDir.length() > 0)
	{
	    File f = new File(mibsDir);
	    if(!f.exists())
	    {
		System.out.println("\n The MIB files directory "+mibsDir+" doesnot exists");
		return false;
	    }
	    if(!f.isDirectory())
	    {
		System.out.println("\n The MIB files directory "+mibsDir+" specified is not a directory");
		return false;
	    }
	    // Subdirectories count as entries here. Only a directory with nothing in it is rejected.
	    int filesSize = f.listFiles().length;
	    if(filesSize == 0)
	    {
		System.out.println("\n There are no files in the MIB files directory "+mibsDir);
		return false;
	    }
	    return true;
	}
	System.out.println("\n  Specify valid MIB files repository directory");
	return false;
    }

    /**
       Initializes by creating LogManager object, <code>init()</code> method, creates database
       connection.
    */
    public boolean initialize()
    {
	// The log manager is created first so that MacroConf.ERROR_FILE and LOG_FILE are set before
	// the rest of the set-up runs.
	createLogMgr();
	init();
	if(!getDatabaseConnection())
	{
	    System.out.println("\n  Unable to get Database Connection");
	    // A failed connection ends the process with status 1, so this method never returns false.
	    System.exit(1);
	}
	return true;
    }
    
    /**
       Represents the name of the tool, used when creating the log manager.
    */
    String toolName = "walkfile_generator";
    /**
       Passed to the log manager to tell whether the tool runs from the command line.
    */
    boolean cmdLine = false;
    /** 
        Creates LogManager for this operation.
    */
    private void createLogMgr() {
        logMgr = LogMgr.createLogManager(toolName,MacroConf.LOGS_DIR,cmdLine);
        MacroConf.ERROR_FILE = logMgr.getErrorFile();
        MacroConf.LOG_FILE = logMgr.getLogFile();
    }

    /** 
       Gets the database connection. For this the configuration values are retreived
       and the database connection is established.
    */
    private boolean getDatabaseConnection() {
	DBAdapter dbAdapter = dbInitializer.getDBAdapter();
        DBParamConf paramConf = DBParamConf.getDBParams();
        
	// get the connection details
        String dbServer   = paramConf.getProperty("server");
        String dbUser     = paramConf.getProperty("user");
        String dbPasswd   = paramConf.getProperty("password");
        String dbPort     = paramConf.getProperty("port");
        String dbPath     = paramConf.getProperty("serverpath");
        
	// check if dbserver has started and connect.
        try {
            // A non-numeric port throws NumberFormatException, which is caught below and reported
            // like a failed connection.
            int port=Integer.parseInt(dbPort);
            if (!(dbAdapter.checkIfDBStarted(dbServer,port,dbPath))) {
                logMgr.logInfoOut("The database server is not started hence exiting ","NDT-NET-RECORD");
                System.out.println("\n  unable to get connnected with the database server");
                System.out.println("\n  dbserver : "+dbServer);
                System.out.println("\n  dbUser   : "+dbUser);
                System.out.println("\n  dbPasswd : ********");
                System.out.println("\n  dbPort   : "+dbPort);
                System.out.println("\n  dbPath   : "+dbPath);
		System.out.println("\n ");
                return false;
            }
	    else
	    {
		dbAdapter.getConnection(dbUser,dbPasswd,dbServer,dbPort);
		return true;
	    }
        } catch (Exception e) {
	    System.out.println("\n  unable to get connnected with the database server");
            System.err.println("The error is "+e.getMessage());
            System.out.println("\n  dbserver : "+dbServer);
            System.out.println("\n  dbUser   : "+dbUser);
            System.out.println("\n  dbPasswd : ********");
            System.out.println("\n  dbPort   : "+dbPort);
            System.out.println("\n  dbPath   : "+dbPath);
	    System.out.println("\n ");
            return false;
        }
    }
    
    Create create = null;
    Insert insert = null;
    Delete delete = null;
    Update update = null;
    Select select = null;
    General general = null;
    DBInitializer dbInitializer = null;
    
    /**
       Represents whether it is called from command line or not. If it is set true then
       errors are reported on the command line, otherwise in the UI.
    */
    private boolean isCmdLine = false;
    
    public void setIsCmdLine(boolean isCmdLine)
    {
	this.isCmdLine = isCmdLine;
	chooseErrorReporter();
    }
    
    /**
       initialise all required objects and variables.
    */
    private void init() {
	mibsVec = new Vector();
	modules = new Vector();
	initDatabase();
	// initOperation sets devOper, which initWalkFileParser hands to the parser. initDatabase must
	// run before both, since the operation is built from dbInitializer.
	initOperation();
	initWalkFileParser();
	chooseErrorReporter();
    }

    /**
       errorIntf is static, so every instance uses the reporter chosen last. The six-argument
       constructor runs init() while isCmdLine is still false, so it gets the UI reporter until
       setIsCmdLine chooses again. The parser reports through the same reporter.
    */
    private void chooseErrorReporter() {
	if(isCmdLine)
	{
	    errorIntf = new CmdErrorImpl();
	}
	else
	{
	    errorIntf = new UIErrorImpl();
	}
	WalkFileParser.errorIntf = errorIntf;
    }
    
    /**
       initialise database related objects and variables.
    */
    private void initDatabase()
    {
	if(dbInitializer == null)
	{
	    dbInitializer = DBInitializer.createDBInitialiser();
	}
	delete =  dbInitializer.getDelete();
	create =  dbInitializer.getCreate();
	update =  dbInitializer.getUpdate();
	insert =  dbInitializer.getInsert();
	select =  dbInitializer.getSelect();
	general =  dbInitializer.getGeneral();
	checkAndCreateDatabase();
    }
    
    /**
       Check if database with the given name exists or not. If not creates one.
    */
    private void checkAndCreateDatabase()
    {
	if(!general.checkIfDatabaseExists(databaseName))
	{	    
	    // The database is created only when missing, so a rerun reuses an existing one.
	    create.createDatabase(databaseName);
	}
    }
    
    private AgentSimulatorOperation agentOperation = null;
    DBDataWriter dataWriter = null;
    ScalarDataHandler scalarDataHandler = null;
    NonMIBDataHandler nonMIBDataHandler = null;
    Hashtable regObjects = null;
    
    /**
       Initialise the <code>AgentSimulatorOperation</code>  object for using this in all further operations.
    */
    private void initOperation()
    {
	agentOperation = new AgentSimulatorOperation(dbInitializer);
	agentOperation.setDBAndTBName(databaseName,tableName); 
	devOper = agentOperation.getMibOps();
	dataWriter = agentOperation.getDBDataWriter();
	scalarDataHandler = agentOperation.getDBScalarDataHandler();
	nonMIBDataHandler = agentOperation.getDBNonMIBDataHandler();
	regObjects = new Hashtable();
    }
    
    /**
       Initialise the <code>WalkFileParser</code>  object and set the MibOperations instance
       to this object.
    */
    private void initWalkFileParser()
    {
	parser = new WalkFileParser();
	parser.setDevOper(devOper);
	parser.setWalkFileFormat(formatInt);
    }
    
    
    boolean partiallyDone = false;
    int iterationNo = -1;
    
   /**
       Starts the process of creation of Walk File Config. The walk file is read and the
       values are updated in a loop with partiallyDone variable as the condition until the walk file is 
       parsed fully. If a <code>StatusProgressBar</code> object is set, the progress is shown on it.
   */
    public boolean startCreation() {
	if(!parser.loadAllMIBs(mibsDir))
	{
	    return false;
	}
	if(!parser.bufferWalkFile(walkFile))
	{
	    return false;
	}
	// Default values are simulated before any walk data is read, because updateMIBData needs the
	// registered objects to build new table rows.
	try
	{
	    if(!startSimulation())
	    {
		return false;
	    }
	}
	catch(com.adventnet.simulator.snmp.utils.MIBParseException me)
	{
	    showErrorMsg("Error in simulating","Error in simulating default values for the MIBs loaded",me.getMessage());
	    return false;
	}
	catch(Exception e)
	{
	    showErrorMsg("Error in simulating","Error in simulating default values for the MIBs loaded",e.getMessage());
	    return false;
	}
	if(prgBar != null)
	{
	    // Before the first part iterationNo is -1, so this shows one part of MAX_VECTOR_SIZE OIDs.
	    // Inside the loop, pass number iterationNo reports iterationNo times that size, for
	    // example 2000 on the third pass with a size of 1000.
	    prgBar.setStatus("Updating "+((iterationNo+2)*GeneralUtils.MAX_VECTOR_SIZE)+" OIDs");
	}
	do
	{
	    iterationNo++;
	    if(prgBar != null && iterationNo > 0)
	    {
		prgBar.setStatus((iterationNo*GeneralUtils.MAX_VECTOR_SIZE)+" OIDs updated");
	    }
	    if(!parser.readWalkFileAndUpdateProperties())
	    {
		return false;
	    }
	    partiallyDone = parser.getIsPartiallyDone();
	}
	while(updateMIBData() && partiallyDone);
	if(prgBar != null)
	{
	    prgBar.setStatus("Unloading Unwanted MIBs");
	}
	// After updating data, unload all the loaded MIBs which are not used.
	Vector modVec = parser.getMibModules();
	Enumeration e = devOper.getMibModuleNames();
	while(e.hasMoreElements())
	{
	    String moduleName = (String)e.nextElement();
	    // A module is unloaded only when no walk row used it and no other loaded module imports
	    // it.
	    if(!modVec.contains(moduleName) && !isImportedByAnyOtherModule(moduleName))
	    {
		devOper.unloadMibModule(moduleName);
	    }
	}
	if(!saveConfiguration())
	{
	    return false;
	}
	return true;
    }
    
    /**
       Checks whether any other loaded MIB module imports the given module.
    */
    private boolean isImportedByAnyOtherModule(String moduleToBeUnloaded)
    {
	Enumeration e = devOper.getMibModules();
	while(e.hasMoreElements())
	{
	    MibModule mod = (MibModule)e.nextElement();
	    String modName = mod.getName();
	    if(modName.equals(moduleToBeUnloaded))
	    {
		continue;
	    }
	    String tempImp = mod.getImportedModules();
	    // Imported module names are separated by spaces. An empty list has no tokens and is
	    // skipped.
	    StringTokenizer strk = new StringTokenizer(tempImp," ");
	    int count = strk.countTokens();
	    if(count <= 0)
	    {
		continue;
	    }
	    while(strk.hasMoreTokens())
	    {
		String moduleName = strk.nextToken();
		if(moduleToBeUnloaded.equals(moduleName))
		{
		    return true;
		}
	    }
	}
	return false;
    }
    
    /**
     * Get the vectors of the loaded Mib Files
     * @return Mib Files in Vector Obj
     */
    private Vector getMibFilesVector() {
	Vector loadedMibFileNames = new Vector();
        try {
            Enumeration en = devOper.getMibModules();
            while(en.hasMoreElements()){
                MibModule module = (MibModule)en.nextElement();
                String mibFileName = module.getFileName();
                loadedMibFileNames.addElement(mibFileName);
            }
            return loadedMibFileNames;
        }catch(Exception ee){
            System.err.println("Exception occured getting Loaded Mib File Names "+ee.getMessage());
	    logMgr.logWarningOut("Exception occured getting Loaded Mib File Names","SNMP-OPER");
	    logMgr.logSevereErr("Exception occured getting Loaded Mib File Names "+ee.getMessage());
        }
        return loadedMibFileNames;
    }
    
    /**
       Simulates the default values for the loaded MIBs and gets the registered objects.
     */
    public boolean startSimulation() throws com.adventnet.simulator.snmp.utils.MIBParseException, Exception {
        if(prgBar != null)
	{
	    prgBar.setTitleString("Simulating default values");
	}
	agentOperation.startSimulation(false);  
	regObjects = agentOperation.getRegObjects();
	logMessage("The size of reg objects is "+regObjects.size());
	return true;
    }
   
    /**
     * Adds the defined traps to the config.
     */
    private void addDefinedTraps() 
    {
        agentOperation.getTrapInfo().addDefinedTraps();
    }

    String snmpagentsDir = "snmpagents";
    String deviceDir = "devices";
    String modeDir = "db";
    String protoDir = "snmp";
    String devName = null;
    
    public void setDeviceName(String devName)
    {
	this.devName = devName;
    }
    /**
     * Saves the Configuration.
     * @return boolean
     */
    private boolean saveConfiguration() {
	if(prgBar != null)
	{
	    prgBar.setTitleString("Saving configuration");
	}
        // The table is created on first use so that saveConfiguration(String) has somewhere to put
        // the device's MIB list.
        if(NetSimCommonUtils.devMibHash == null) {  
            NetSimCommonUtils.devMibHash = new Hashtable();
        }
        return saveConfiguration(configFile);
    }
    
    /**
       Save the config given the config File Name.
    */
    private boolean saveConfiguration(String conFile)
    {
	Hashtable settings = getSettingsTable();
	// The configuration is always saved in database mode, with an empty record configuration.
	boolean saveInDBMode = true;
	Vector recConfigTable = new Vector();
	File f = new File(conFile);
	String fName = f.getName();
	// The device name is the file name before "_main.xml". For router_main.xml it is "router". The
	// name must contain "_main.xml", or indexOf gives -1 and substring throws
	// StringIndexOutOfBoundsException. parseOptions builds such a name, and a name given to the
	// six-argument constructor has to follow the same form.
	String devName = fName.substring(0,fName.indexOf("_main.xml"));
	NetSimCommonUtils.devNameForConfig = devName;
	NetSimCommonUtils.devMibHash.put(devName,getMibFilesVector()); //Maps device with the mibs loaded
	agentOperation.saveConfiguration(conFile,settings,simulatedTable,recConfigTable,saveInDBMode);
	agentOperation.createScriptTables();
	return true;
    }
    /**
       Gets the settings table required for creating the config.
       @return <code>Hashtable</code> object which contains all the settings.
    */
    private Hashtable getSettingsTable()
    {
	Hashtable settings = new Hashtable();
	// Fixed agent settings are port 8001, read and write community "public", SNMPv2c and debugging
	// off. engineId is the string "null", not a null reference.
	settings.put("port","8001");
	settings.put("readComm",new String[]{"public"});
	settings.put("writeComm",new String[]{"public"});
	settings.put("debugLevel","OFF");
	settings.put("version","V2C");
	settings.put("engineId","null");
	return settings;
    }
    
    String lastParentOid = null;
    Hashtable scalarValues = new Hashtable();
    Hashtable tableValues = new Hashtable();
    Hashtable tempHash = new Hashtable();
    
    /**
       Updates the scalar and table values with the data read from the walk file and writes
       them to the database. The values of the last parent OID are kept for the next part of
       the walk file.
       @return always true.
    */
    public boolean updateMIBData()
    {
	if(prgBar != null)
	{
	    prgBar.setTitleString("Updating values");
	}
	Vector dataVector = parser.getDataVector();
	if(dataVector != null && dataVector.size() > 0)
	{
	    int sizeOfTable = dataVector.size();
	    for(int i=0;i<sizeOfTable;i++)
	    {
		String[] dataStr = (String[])dataVector.elementAt(i);
		String oidStr = dataStr[0];
		String val = dataStr[1].trim();
		if(val.length() <= 0)
		{
		    val = "";
		}
		SnmpVar snmpVar = null;
		// Rows whose OID is not in the loaded MIBs are skipped without a message.
		MibNode mibNode = devOper.getMibNode(oidStr);
		if(mibNode != null)
		{
		    LeafSyntax syntax = mibNode.getSyntax();
		    byte type = syntax.getType();
		    String syntaxString = syntax.toString();
		    try
		    {
			snmpVar = SnmpVar.createVariable(val,type);
			if(snmpVar == null)
			{
			    logError("SnmpVar cannot be created for "+oidStr+" with value "+val+" and type "+type);
			    continue;
			}
		    }
		    catch(SnmpException sss)
		    {
			// The message text chooses the fallback parser. Each helper may return null, and then
			// the row is logged and skipped.
			if(sss.getMessage().indexOf("Invalid format") >= 0)
			{
			    if(syntax.isEnumerated())
			    {
				snmpVar = getSnmpVarForEnumeratedType(oidStr,val,syntax);
			    }
			    else if(type == 70)
			    {
				snmpVar = getSnmpVarForCounter64(oidStr,val,type);
			    }
			    else if(type == 67)
			    {
				snmpVar = getSnmpVarForTimeTicks(oidStr,val,type);
			    }
			    else if(val.indexOf("KBytes") >= 0)
			    {
				snmpVar = getSnmpVarForKiloBytes(oidStr,val,type);
			    }
			    else if(val.indexOf("Bytes") >= 0)
			    {
				snmpVar = getSnmpVarForBytes(oidStr,val,type);
			    }
			    else if(val.indexOf("milliseconds") >= 0)
			    {
				snmpVar = getSnmpVarForMilliSeconds(oidStr,val,type);
			    }
			    if(snmpVar == null)
			    {
				logError("SnmpVar cannot be created for "+oidStr+" with value "+val+" and type "+type);
				continue;
			    }
			}
			else if(sss.getMessage().indexOf("Invalid OID format") >= 0)
			{
			    snmpVar = getSnmpVarForOid(oidStr,val,type);
			    if(snmpVar == null)
			    {
				logError("The SnmpVar cannot be created for "+oidStr+" with value "+val);
				continue;
			    }
			}
			else
			{
			    logError("Error in creating the SnmpVar for the OID : "+oidStr+" with value "+val+" type "+type);
			    continue;
			}
		    }
		    String objID = mibNode.getNumberedOIDString()+".0";
		    MibNode parent = mibNode.getParent();
		    String parentOID = parent.getNumberedOIDString();
		    // After the loop this holds the parent of the last row of this part whose OID was
		    // found in the MIBs.
		    this.lastParentOid = parentOID;
		    Vector nodeInfoVec = null;
		    NodeInfo nodeInfo = null;
		    
		    if(mibNode.isScalar())
		    {
			// Scalars are grouped by their parent OID, each group a Vector of NodeInfo in
			// walk-file order.
			Object obj = scalarValues.get(parentOID);
			if(obj instanceof Vector)
			{
			    nodeInfoVec = (Vector)obj;
			}
			else
			{
			    nodeInfoVec = new Vector();
			    scalarValues.put(parentOID,nodeInfoVec);
			}
			nodeInfo = new NodeInfo();
			// The object ID is stored without the .0 instance suffix.
			nodeInfo.setObjectID(mibNode.getNumberedOIDString());
			nodeInfo.setNodeName(mibNode.toString());
			nodeInfo.setSimType(0);
			try
			{
			    String value = Utilities.getValue(snmpVar,type,mibNode);
			    if(value != null)
			    {
				// IpAddress values are stored in dotted format
				if(type==64)
				{
				    value = GeneralUtils.getIpAddressValueInDottedFormat(value);
				}
			    }
			    else
			    {
				value = "";
			    }
			    nodeInfo.setValue1(value);
			}
			catch(Exception e)
			{
			    logError("Invalid value for "+oidStr+" with type "+type+" and value "+val+" with type "+type+" with syntax string "+syntaxString);
			    logError("The error is "+e.toString());
			    // On failure a BITS object gets every enumerated number of its syntax joined
			    // between ' and 'b. With 0, 1 and 2 this gives '012'b.
			    if(syntaxString.equals("BITS"))
			    {
				int[] arr = syntax.getEnumint();
				StringBuffer buff = new StringBuffer("'");
				for(int j=0;j<arr.length;j++)
				{
				    buff.append(arr[j]);
				}
				buff.append("'b");
				nodeInfo.setValue1(buff.toString());
			    }
			}
			nodeInfoVec.addElement(nodeInfo);
		    }
		    else if(mibNode.isTableColumn())
		    {
			Hashtable entries = null;
			Vector tempVec = null;
			Vector checkVec = (Vector)tempHash.get(parentOID);
			if(checkVec != null)
			{
			    tempVec = checkVec;
			}
			RegObject regObject = (RegObject)regObjects.get(parentOID);
			// The offset passed is the parent's component count plus one, which covers the column
			// number that follows the parent OID.
			long[] inst = SimulatorUtils.getInstance(SimulatorUtils.stringToLongArray(oidStr.trim()),SimulatorUtils.stringToLongArray(parentOID).length+1);	    
			Object simObject = tableValues.get(parentOID);
			if(inst != null)
			{
			    InstanceInfo instInfo = null;
			    String instance = SimulatorUtils.longArrayToString(inst);
			    boolean instanceExists = false;
			    if(simObject != null && simObject instanceof Hashtable)
			    {
				entries = (Hashtable)simObject;
				String tempInst = instance;
				Enumeration e = entries.keys();
				while(e.hasMoreElements())
				{
				    // The keys are InstanceInfo objects, not strings, so the instance is found by
				    // scanning them and comparing instance strings.
				    instInfo = (InstanceInfo)e.nextElement();
				    if(tempInst.equals(instInfo.getInstance()))
				    {
					instanceExists = true;
					nodeInfoVec = (Vector)entries.get(instInfo);
					break;
				    }
				}
			    }
			    if(simObject == null || !instanceExists)
			    {
				if(simObject == null)
				{
				    entries = new Hashtable();
				    tableValues.put(parentOID,entries);
				    if(tempVec == null)
				    {
					tempVec = new Vector();
				    }
				    tempHash.put(parentOID,tempVec);
				}
				if(regObject != null)
				{
				    nodeInfoVec = getDefObjects(regObject,inst,parentOID);
				}
				// The row is dropped when the table has no registered object or its index cannot
				// be resolved from the instance.
				if(nodeInfoVec == null)
				{
				    continue;
				}
				instInfo = new InstanceInfo(instance,false);
				entries.put(instInfo,nodeInfoVec);
				// tempVec keeps the instances in the order they were first seen, since the
				// Hashtable of entries keeps no order.
				tempVec.addElement(instInfo);
			    }
			    // Get this value and put in the table instance 
			    int size = nodeInfoVec.size();
			    String name = mibNode.toString();
			    // Only the first column with a matching name is set. If getValue throws, the loop
			    // goes on to any later entry with the same name.
			    for(int r=0;r<size;r++)
			    {
				nodeInfo = (NodeInfo)nodeInfoVec.elementAt(r);
				if(nodeInfo.getNodeName().equals(name))
				{
				    nodeInfo.setSimType(0);
				    try
				    {
					String value = Utilities.getValue(snmpVar,type,mibNode);
					if(value != null && value.trim().length() > 0)
					{
					    nodeInfo.setValue1(value);
					}
					else
					{
					    nodeInfo.setValue1("");
					}
					break;
				    }
				    catch(Exception e)
				    {
					logError("Invalid value for "+oidStr+" with type "+type+" and value "+val);
					logError("The error is "+e.toString());
				    }
				}
			    }
			}
			else
			{
			    logError("Could not resolve the instance string from the walk file for the OID "+oidStr);
			}
		    }
		    if(prgBar != null)
		    {
		    }
		}
	    }
	    Vector recordQueries = new Vector();
	    scalarDataHandler.updateWalkFileScalarValues(scalarValues,recordQueries);
	    updateTableData(tableValues,tempHash,recordQueries,sizeOfTable);
	    // Only the group of the last parent OID is carried into the next part, so a table or
	    // scalar group split across two parts keeps the rows already collected. If neither table
	    // holds that OID, both are left as they are.
	    Object lastObj = scalarValues.get(lastParentOid);
	    if(lastObj == null)
	    {
		lastObj = tableValues.get(lastParentOid);
		if(lastObj != null)
		{
		    scalarValues.clear();
		    tableValues.clear();
		    tableValues.put(lastParentOid,lastObj);
		}
	    }
	    else
	    {
		scalarValues.clear();
		tableValues.clear();
		scalarValues.put(lastParentOid,lastObj);
	    }
	}
	return true;
    }
    
    /**
       Gets the SnmpVar object for the enumerated types of values.
       @return <code>SnmpVar</code> object.
    */
    private SnmpVar getSnmpVarForEnumeratedType(String oidStr,String val,LeafSyntax syntax)
    {
	SnmpVar snmpVar = null;
	byte type = syntax.getType();
	int enumVal = getEnumeratedValue(syntax,val);
	try
	{
	    snmpVar = SnmpVar.createVariable(enumVal+"",type);
	    if(snmpVar == null)
	    {
		logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val);
		return null;
	    }
	}
	catch(SnmpException sss)
	{
	    logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val,sss.getMessage());
	    return null;
	}
	return snmpVar;
    }
    
    /**
       Gets the <code>SnmpVar</code> object of type Counter64.
    */
    private SnmpVar getSnmpVarForCounter64(String oidStr,String val,byte type)
    {
	if(val.startsWith("'") && (val.endsWith("'h") || val.endsWith("'H")))
	{
	    // The 'hex'h and 0x forms are cut to their hexadecimal digits before conversion. "'1F'h"
	    // becomes "1F".
	    val = val.substring(1,val.length()-2);
	    val = SimulatorUtils.convertHexaToBigInteger(val);
	}
	else if(val.startsWith("0x"))
	{
	    val = val.substring(2);
	    val = SimulatorUtils.convertHexaToBigInteger(val);
	}
	SnmpVar snmpVar = null;
	try
	{
	    snmpVar = SnmpVar.createVariable(val,type);
	    if(snmpVar == null)
	    {
		logError("SnmpVar is not created for "+oidStr+" with Counter64 value "+val);
		return null;
	    }
	}
	catch(SnmpException sss)
	{
	    logError("Error in creating SNMP variable for the OID "+oidStr+" with Counter64 value "+val,sss.getMessage());
	    return null;
	}
	return snmpVar;
    }
    
    /**
       Gets the <code>SnmpVar</code> object of type TimeTicks.
    */
    private SnmpVar getSnmpVarForTimeTicks(String oidStr,String val,byte type)
    {
	SnmpVar snmpVar = null;
	// Two text forms are read, one with colons and one containing "seconds". Any other value
	// returns null, and the caller skips the row.
	if(val.indexOf(":") >= 0)
	{
	    int timeInt = SimulatorUtils.getTimeTicksToInteger(val);
	    try
	    {
		snmpVar = SnmpVar.createVariable(timeInt+"",type);
		if(snmpVar == null)
		{
		    logError("Error in creating SNMP variable for the OID "+oidStr+" with TimeTicks value "+val);
		    return null;
		}
	    }
	    catch(SnmpException sss)
	    {
		logError("Error in creating SNMP variable for the OID "+oidStr+" with TimeTicks value "+val,sss.getMessage());
		return null;
	    }
	}
	else if(val.indexOf("seconds") >= 0)
	{
	    int timeInt = SimulatorUtils.getHoursToTimeTicksInteger(val);
	    try
	    {
		snmpVar = SnmpVar.createVariable(timeInt+"",type);
		if(snmpVar == null)
		{
		    logError("Error in creating SNMP variable for the OID "+oidStr+" with TimeTicks value "+val);
		    return null;
		}
	    }
	    catch(SnmpException sss)
	    {
		logError("Error in creating SNMP variable for the OID "+oidStr+" with TimeTicks value "+val,sss.getMessage());
		return null;
	    }
	}
	return snmpVar;
    }
    
    /**
       Gets the <code>SnmpVar</code> object for the values with value KBytes. 
    */
    private SnmpVar getSnmpVarForKiloBytes(String oidStr,String val,byte type)
    {
	SnmpVar snmpVar = null;
	String byteSize = val.substring(0,val.indexOf("KBytes")).trim();
	try
	{
	    snmpVar = SnmpVar.createVariable(byteSize,type);
	    if(snmpVar == null)
	    {
		logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val);
		return null;
	    }
	}
	catch(SnmpException sss)
	{
	    logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val,sss.getMessage());
	    return null;
	}
	return snmpVar;	
    }
    
    /**
       Gets the <code>SnmpVar</code> object for the values with value Bytes. 
    */
    private SnmpVar getSnmpVarForBytes(String oidStr,String val,byte type)
    {
	SnmpVar snmpVar = null;
	String byteSize = val.substring(0,val.indexOf("Bytes")).trim();
	try
	{
	    snmpVar = SnmpVar.createVariable(byteSize,type);
	    if(snmpVar == null)
	    {
		logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val);
		return null;
	    }
	}
	catch(SnmpException sss)
	{
	    logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val,sss.getMessage());
	    return null;
	}
	return snmpVar;
    }
    
    /**
       Gets the <code>SnmpVar</code> object for the values with value MilliSeconds. 
    */
    private SnmpVar getSnmpVarForMilliSeconds(String oidStr,String val,byte type)
    {
	SnmpVar snmpVar = null;
	String millisec = val.substring(0,val.indexOf("milliseconds")).trim();
	try
	{
	    snmpVar = SnmpVar.createVariable(millisec,type);
	    if(snmpVar == null)
	    {
		logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val);
		return null;
	    }
	}
	catch(SnmpException sss)
	{
	    logError("Error in creating SNMP variable for the OID "+oidStr+" with value "+val,sss.getMessage());
	    return null;
	}
	return snmpVar;	
    }   
    
    /**
       Gets the <code>SnmpVar</code> object for the values with values as OIDs. 
    */
    private SnmpVar getSnmpVarForOid(String oidStr,String val,byte type)
    {
	SnmpVar snmpVar = null;
	String oidValue = val;
	// The text zeroDotZero stands for the OID 0.0.
	if(val.equalsIgnoreCase("zeroDotZero"))
	{
	    oidValue = "0.0";
	}
	try
	{
	    snmpVar = SnmpVar.createVariable(oidValue,type);
	    if(snmpVar == null)
	    {
		logError("Error in creating SnmpVar for the OID "+oidStr+" with value "+val);
		return null;
	    }
	}
	catch(SnmpException sss)
	{
	    logError("Error in creating SnmpVar for the OID "+oidStr+" with value "+val,sss.getMessage());
	    return null;
	}
	return snmpVar;	
    }   
    
    /**
       Writes the table values read from the walk file to the database.
       @param tableValues <code>Hashtable</code> of the instances and their values for each table OID.
       @param tempHash <code>Hashtable</code> of the instance vectors for each table OID.
       @param recordQueries <code>Vector</code> which contains the records Queries.
       @param bufferSize number of entries read from the walk file in this part.
    */
    private void updateTableData(Hashtable tableValues,Hashtable tempHash,Vector recordQueries,int bufferSize)
    {
	Enumeration e = tableValues.keys();
	while(e.hasMoreElements())
	{
	    String oid = (String)e.nextElement();
	    // While the walk file is only partly read, the table of the last row may go on in the next
	    // part. It stays in tableValues and is written once it is complete.
	    if((partiallyDone && oid.equals(lastParentOid)))
	    {
		continue;
	    }
	    // Every table key has a vector here, because both are put in the same branch of
	    // updateMIBData.
	    Vector tempVec = (Vector)tempHash.get(oid);
	    Hashtable tableEntry = (Hashtable)tableValues.get(oid);
	    int tempVecSize = tempVec.size();
	    int tableEntrySize = tableEntry.size();
	    logMessage("Updating the table "+oid+" with number of instances "+tableEntrySize);
	    if(tempVecSize > 0 && tableEntrySize > 0)
	    {
		dataWriter.writeTableConfigWithWalkFileData(oid,tempVec,(Hashtable)tableValues.get(oid),null,true,recordQueries,bufferSize);
	    }
	}
    }
    
    /**
       Gets the default objects of any table.
       @return <code>Vector</code>.
    */
    private Vector getDefObjects(RegObject regObject,long[] inst,String parentOID)
    {
	Vector defNodeInfoVec = new Vector();
	Vector nodeInfoVec = regObject.getDefObjects();
	int size = nodeInfoVec.size();
	for(int s=0;s<size;s++)
	{
	    NodeInfo defNodeInfo = (NodeInfo)nodeInfoVec.elementAt(s);
	    // Each instance gets its own copies, so values set on one row do not change the registered
	    // defaults used to start the next row.
	    NodeInfo nodeInfo = new NodeInfo();
	    nodeInfo.setObjectID(defNodeInfo.getObjectID());
	    nodeInfo.setNodeName(defNodeInfo.getNodeName());
	    nodeInfo.setSimType(0);
	    nodeInfo.setAccess(defNodeInfo.getAccess());
	    nodeInfo.setType(defNodeInfo.getType());
	    nodeInfo.setValue1(defNodeInfo.getValue1());
	    nodeInfo.setValue2(defNodeInfo.getValue2());
	    defNodeInfoVec.addElement(nodeInfo);
	}
	byte[] indexTypes = null;
	Vector indexCol = null;
	SnmpVar[] indexVar = null;
	indexTypes = regObject.getIndexTypes();
	indexCol = regObject.getIndexCol();
	if(indexTypes != null)
	{
	    indexVar = new SnmpVar[indexTypes.length];
	    boolean[] isImplied = regObject.getIsImplied();
	    String[] syntaxStrArray = regObject.getSyntaxStrArrayForIndexes();
	    if(isImplied != null)
	    {
		indexVar = SimulatorUtils.resolveIndex(inst,indexTypes,isImplied,syntaxStrArray);
	    }
	    else
	    {
		indexVar = SimulatorUtils.resolveIndex(inst,indexTypes,syntaxStrArray);
	    }
	    // Returning null makes updateMIBData drop this row.
	    if(indexVar == null)
	    {
		MibNode mibNode = devOper.getMibNode(parentOID);
		String moduleName = (devOper.getMibModule(mibNode)).getName();
		logError(" Could not get simulated objects for the instance "+SimulatorUtils.longArrayToString(inst)+
		" in the table "+mibNode.getLabel()+" with oid "+parentOID+" present in the MIB "+moduleName,SimulatorUtils.errorMsg);
		return null;
	    }
	}
	size = defNodeInfoVec.size();
	if((indexTypes != null) && (indexCol != null) && (indexVar != null))
	{
	    // indexCol and indexVar match by position: the h-th index column gets the h-th resolved
	    // index value.
	    for (int h = 0; h < indexCol.size(); h++) {
		String id = (String)indexCol.elementAt(h);
		for(int q=0;q<size;q++)
		{
		    NodeInfo nodeInfo = (NodeInfo)defNodeInfoVec.elementAt(q);
		    if (nodeInfo.getObjectID().equals(id)) {
			MibNode node = devOper.getMibNode(id);
			nodeInfo.setValue1(Utilities.getValue(indexVar[h],node.getSyntax().getType(),node));
			break;
		    }
		}
	    }
	    return defNodeInfoVec;
	}
	return defNodeInfoVec;
    }


    /**
       Prints the usage of the command line options for creating the Walk File Configuration.
    */
    private static void printHelp()
    {
	System.out.println("\nTHE BELOW GIVEN OPTIONS ARE MANDATORY\n");
	System.out.println("\n-w <Walk File>\t\t\t: The name of the Walk File with absolute path.");
	System.out.println("\n-c <ConfigFile>\t\t\t: The name of the configuration file without path to be created.");
	System.out.println("\t\t\t\t  The configuration will be created inside \n\t\t\t\t '<simulator home>/snmpagents' directory");
	System.out.println("\n-m <mibs directory>\t\t: The directory name with absolute path, where all the \n\t\t\t\t  related MIBs are present.");
	System.out.println("\n-f <walk file format(1 to 7)>\t: The format of the walk file as following.");
	System.out.println("\n\n\n.1.3.6.1.2.1=value    \t\t  1");
	System.out.println("\n.iso.org.dod=value    \t\t  2");
	System.out.println("\nsysName=value    \t\t  3");
	System.out.println("\nsysName.0:-->value    \t\t  4");
	System.out.println("\n.1.3.6 DisplayString value    \t  5");
	System.out.println("\nsysName value    \t\t  6");
	System.out.println("\n .1.3.6.1.2.1 value    \t\t  7");
	System.out.println("\n-tn <TableName>\t\t\t: The name of the Table to be created.");
	System.out.println("\n-dn <DatabaseName>\t\t: The name of the Database to be created.");
	System.out.println("\t\t\t\t  By default - 'simulatordb'.\n");
    }
   
    public static void main(String args[]) throws com.adventnet.simulator.snmp.utils.MIBParseException
    {
	WalkFileConfigCreator obj = new WalkFileConfigCreator();
	if(!obj.parseOptions(args))
	{
	    printHelp();
	    System.exit(1);
	}
	// The command-line error reporter, chosen again by init() inside initialize().
	obj.setIsCmdLine(true);
	obj.initialize();
	if(obj.startCreation())
	{
	    System.out.println("\n The configuration has been created successfully \n");
	}
	else
	{
	    System.out.println("\n The configuration is not created due to errors\n");
	}
	// The exit status is 0 whether or not creation succeeded. Only invalid options exit with 1.
	System.exit(0);
    }
    
    /**
       Gets the int value of the value of the enumerated objects
    */
    private int getEnumeratedValue(LeafSyntax syntax,String value) {
        // the label is taken from a value of the form label(number)
        int index = value.indexOf(40);
        if (index > 0)
            value = value.substring(0,index);
        return (syntax.getInt(value));
    }
    
    /**
       Print the messages.
    */
    private void logMessage(String message)
    {
	errorIntf.logMessage(message,null,"SNMP-WALKFILE");
    }
    
    private void logMessage(String message,String details)
    {
	errorIntf.logMessage(message,details,"SNMP-WALKFILE");
    }

    /**
       Print the errors.
    */
    private void logError(String message)
    {
	errorIntf.errorOccured(message,null,"SNMP-WALKFILE");
    }
    
    private void logError(String message,String details)
    {
	errorIntf.errorOccured(message,details,"SNMP-WALKFILE");
    }
    
    /**
     * Only this overload records the message that getErrorMessage() returns.
     */
    private void showErrorMsg(String title,String message)
    {
	errorIntf.errorOccured(title,message,null,"SNMP-WALKFILE");
	errorMsg = message;
    }
    
    private void showErrorMsg(String title,String message,String details)
    {
	errorIntf.errorOccured(title,message,details,"SNMP-WALKFILE");
    }
    
    private String errorMsg = null;
    
    public String getErrorMessage()
    {
	return errorMsg;
    }
}
