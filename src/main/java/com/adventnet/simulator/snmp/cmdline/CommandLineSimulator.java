/*
 * Starts a command-line SNMP agent simulator. main checks the license, creates a shutdown hook and
 * hands the arguments to parseOptions. parseOptions reads database login settings, turns the flags
 * into fields, connects to the database server and builds an AgentSimulatorOperation. It then ends
 * in one of two paths, both finishing with setSettingsInAgSimOp and startAgent:
 * loadConfigAndStartAgent for a config file, or loadMIBAndStartAgent for MIB files. A second path,
 * setOptions followed by startMultipleAgents, starts an agent from a Hashtable of proxy settings
 * instead of the command line. Bad input ends the process through System.exit, mostly with status
 * 0.
 */
package com.adventnet.simulator.snmp.cmdline;

import com.adventnet.simulator.commonutils.utils.CommandLineHelpPrinter;
import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.commonutils.utils.OSHelper;
import com.adventnet.simulator.commonutils.utils.ShutdownHook;
import com.adventnet.simulator.commonutils.utils.ShutdownHookIntf;
import com.adventnet.simulator.commonutils.utils.TrapSettings;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.snmp.operations.AgentSimulatorOperation;
import com.adventnet.simulator.snmp.utils.MIBParseException;
import com.adventnet.simulator.snmp.utils.SnmpSimulatorUtilities;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utilities.ui.product.EditorAdapter;
import com.adventnet.utilities.ui.product.Registry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Implements ShutdownHookIntf so the hook made in main can reach doProperShutdown; every option is
 * kept in a package-private field that parseOptions or setOptions fills before the agent operation
 * is built.
 */
public class CommandLineSimulator implements ShutdownHookIntf {

    /**
     * Null until parseOptions or startMultipleAgents builds it; doProperShutdown tests for null
     * because an exit can come first.
     */
    AgentSimulatorOperation agentSimOperation = null;

    /**
     * Always passed to the AgentSimulatorOperation constructor, and pushed again through
     * setAgentPort only when portGiven is true; 8001 unless -p or setOptions changes it.
     */
    int port = 8001;

    /**
     * Holds the -d value, kept within 0 to 6 by parseOptions and applied only when dbLevelGiven is
     * set.
     */
    int dbLevel = 0;

    /**
     * One of v1, v2c or v3 once parsed; applied only when versionGiven is set.
     */
    String version = "v2c";

    /**
     * Comma-separated text from -r, split into readCommunity only after the database checks pass.
     */
    String readComm = "public";

    /**
     * Filled either by splitting readComm in parseOptions or directly by setOptions, which skips
     * the split.
     */
    String[] readCommunity = null;

    String writeComm = "public";

    String[] writeCommunity = null;

    String ipAddress = "localhost";

    /**
     * Set by -i, which takes no value; unlike the other settings it is always passed to
     * setLogInformResponse.
     */
    boolean logResponse = false;

    /**
     * When true, MIB names come from proxyFiles instead of mib, startSimulation gets true and
     * defined traps are not added.
     */
    boolean proxyMultipleAgent = false;

    Properties proxyFiles = null;

    /**
     * The Given flags tell setSettingsInAgSimOp which values to push into the agent operation;
     * while one is false the operation keeps its own value for that setting.
     */
    boolean portGiven = false;

    boolean readCommunityGiven = false;

    boolean writeCommunityGiven = false;

    boolean dbLevelGiven = false;

    boolean versionGiven = false;

    boolean dbMode = false;

    /**
     * Defaults only; parseOptions replaces userName, password, serverName and serverPort with
     * DBParamConf properties before it reads any argument.
     */
    String userName = "root";

    String password = "";

    String serverName = "localhost";

    int serverPort = 3306;

    /**
     * Used for the existence check and the drop in checkIfTableAlreadyExists; parseOptions creates
     * "simulatordb" by its literal name, not through this field.
     */
    String dbName = "simulatordb";

    /**
     * Required only when no config file is given; lowercased after validation.
     */
    String tbName = null;

    /**
     * True while parseOptions checks the table name: the agent operation still holds its default
     * table, which is not the user's, so an exit then drops nothing.
     */
    boolean checkingTable = false;

    /**
     * Replaced at the start of parseOptions by the serverpath property, which then goes to
     * validateDBSettings, checkIfDBStarted, checkValues and setDBSettings.
     */
    String path = new StringBuffer().append(new File("").getAbsolutePath())
            .append(File.separatorChar).append("mysql").append(
                    File.separatorChar).append("bin").toString(); //NO I18N 

    /**
     * Made by parseOptions after the database settings pass validation; startMultipleAgents takes
     * its own DBInitializer parameter and leaves this field untouched.
     */
    DBInitializer dbInit = null;

    /**
     * Comma-separated MIB file names from -m or from the mibs entry given to setOptions.
     */
    String mib = null;

    /**
     * Absolute once parsed: a relative -c value is prefixed, so "conf/a_main.xml" run from /home/u
     * becomes "/home/u/./conf/a_main.xml".
     */
    String configFile = null;

    /**
     * Works in three stages that must stay in this order: read database parameters, parse the
     * arguments, then connect and build the agent operation, because the constructor needs dbInit
     * and the table checks need a live connection. The run then ends in loadConfigAndStartAgent or
     * loadMIBAndStartAgent.
     */
    private void parseOptions(String[] args) {
        boolean configLoaded = false; // This will be true if the agent is started with the configFile

        // The database login comes only from DBParamConf; no command-line option changes these
        // four values.
        DBParamConf paramConf = DBParamConf.getDBParams();
        userName = paramConf.getProperty("user");
        password = paramConf.getProperty("password");
        serverName = paramConf.getProperty("server");
        try {
            // A missing or non-numeric port property makes parseInt throw, and the catch below
            // prints the same message as for a negative port.
            serverPort = Integer.parseInt(paramConf.getProperty("port"));
            if (serverPort < 0) {
                System.out
                        .println("Invalid Value! Please " + "specify a valid server port");
                System.exit(0);
            }
        } //No I18N
        catch (Exception e) {
            System.out
                    .println("Invalid Value! Please " + "specify a valid server port");
            System.exit(0); //No I18N
        }
        path = paramConf.getProperty("serverpath");
        int argsLength = args.length;
        try {
            // At least two arguments are needed, so a lone flag such as -rmi is reported as no
            // arguments.
            if (argsLength > 1) {
                for (int i = 0; i < argsLength; i++) {
                    // Drops the first character whatever it is, so "-tn" becomes "tn"; names are
                    // then matched exactly, except tms and rmi, which ignore case.
                    String value = args[i].substring(1, args[i].length());
                    if (value.equals("p")) {//No I18N
                        try {
                            // A missing value throws ArrayIndexOutOfBoundsException, which this
                            // local catch treats like a bad number, so the port message is printed
                            // rather than the help.
                            port = Integer.parseInt(args[i + 1]);
                            if ((port <= 0) || (port >= 65536)) {
                                System.out.println("Invalid Value! Please "
                                        + "specify a valid port. \n" //No I18N
                                        + "The port number should be "
                                        + "between 1 to 65535");
                                System.exit(0);
                            }
                            portGiven = true;
                        } //No I18N
                        catch (Exception e) {
                            System.out
                                    .println("Invalid Value! Please "
                                            + "specify a valid port. \n" // No I18N
                                            + "The port number should be "
                                            + "between 1 to 65535");

                            System.exit(0); //No I18N
                        }
                        // Skips the value just read; each option that takes a value advances i
                        // once more besides the loop's own step.
                        i++;
                    } //No I18N
                    else if (value.equals("d")) {//No I18N
                        // No local catch here: a non-number or a missing value reaches the outer
                        // catch, which prints the help.
                        dbLevel = Integer.parseInt(args[i + 1]);
                        if (dbLevel < 0 || dbLevel > 6) {
                            System.out.println("Invalid Value! The "
                                    + "Debug level should " + //No I18N 
                                    "be a number between 0 and 6");//No I18N 
                            System.exit(0);
                        }//No I18N
                        dbLevelGiven = true;
                        i++;
                    } 
                    else if (value.equals("v")) { //No I18N
                        version = args[i + 1];
                        if (!(version.equals("v1") || version.equals("v2c") //No I18N 
                                || version.equals("v3"))) {//No I18N
                            System.out.println("Invalid Value! The version "
                                    + "should be either v1, v2c or v3"); //No I18N 
                            System.exit(0);
                        }
                        versionGiven = true;
                        i++;
                    } 
                    else if (value.equals("r")) { //No I18N
                        // The text is not checked here; it is split on commas only after the
                        // database is reached.
                        readComm = args[i + 1];
                        readCommunityGiven = true;
                        i++;
                    } 
                    else if (value.equals("w")) { //No I18N
                        writeComm = args[i + 1];
                        writeCommunityGiven = true;
                        i++;
                    } 
                    else if (value.equals("m")) { //No I18N
                        mib = args[i + 1];
                        i++;
                    } 
                    else if (value.equals("c")) { //No I18N
                        configFile = args[i + 1];
                        File conf = new File(configFile);
                        // Relative paths are resolved against the working directory at parse time,
                        // so later checks and loading see an absolute path.
                        if (!(conf.isAbsolute())) {
                            configFile = new StringBuffer().append(
                                    new File(".").getAbsolutePath()).append( //No I18N 
                                    File.separatorChar).append(configFile)
                                    .toString();
                        }
                        configLoaded = true;
                        i++;
                    }
                    else if (value.equals("tn")) { //No I18N
                        tbName = args[i + 1];
                        i++;
                    } 
                    else if (value.equals("ip")) { //No I18N
                        ipAddress = args[i + 1];
                        // Also sets the shared trap source address right away, before any database
                        // check can end the run.
                        TrapSettings.fromIPAddress = ipAddress;
                        i++;
                    } 
                    else if (value.equals("i")) { //No I18N 
                        // Takes no value, so i is not advanced.
                        logResponse = true;
                    }
                    else if (value.equals("T")) { //No I18N
                        String trapServiceStatus = args[i + 1];
                        // Case is ignored, so "Enable" works; the value is consumed only on
                        // success, and any other word exits with status 1, unlike most errors
                        // here, which use 0.
                        if (trapServiceStatus.equalsIgnoreCase("enable")) {
                            ModuleConfigurationValues.START_SNMP_TRAP_SERVICE = true;
                            i++;
                        }
                        else if (trapServiceStatus.equalsIgnoreCase("disable")) {
                            ModuleConfigurationValues.START_SNMP_TRAP_SERVICE = false;
                            i++;
                        }
                        else {
                            System.out.println(" Invalid value for TRAP SERVICE status option "); //NO I18N
                            System.out.println(" Please specify either 'disable' or 'enable'. "); //NO I18N
                            System.exit(1);
                        }
                    }
                    else if (value.equals("I")) { //No I18N
                        // Same pattern as -T, applied to the inform service flag.
                        String informServiceStatus = args[i + 1];
                        if (informServiceStatus.equalsIgnoreCase("disable")) {
                            ModuleConfigurationValues.START_SNMP_INFORM_SERVICE = false;
                            i++;
                        }
                        else if (informServiceStatus.equalsIgnoreCase("enable")) {
                            ModuleConfigurationValues.START_SNMP_INFORM_SERVICE = true;
                            i++;                            
                        }
                        else {
                            System.out.println(" Invalid value for INFORM SERVICE status option ");
                            System.out.println(" Please specify either 'disable'  or 'enable' . ");
                            System.exit(1);
                        }
                    }
                    else if (value.equals("B")) { //No I18N
                        // Same pattern again, applied to the behavior service flag.
                        String behaviorServiceStatus = args[i + 1];
                        if (behaviorServiceStatus.equalsIgnoreCase("disable")) {
                            ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE = false;
                            i++;
                        }
                        else if (behaviorServiceStatus.equalsIgnoreCase("enable")) {
                            ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE = true;
                            i++;
                        }
                        else {
                            System.out.println(" Invalid value for BEHAVIOR SERVICE status option ");
                            System.out.println(" Please specify either 'disable' or 'enable' . "); //NO I18N
                            System.exit(1);
                        }
                    }
                    else if (value.equalsIgnoreCase("tms")) { //No I18N
                        String mgrSettings = args[i + 1];
                        System.out.println(" The mgr Settings is :: "+mgrSettings);
                        // The text is validated first and only then turned into a manager list; a
                        // null list still clears TrapSettings.managerList.
                        if (GeneralUtils.validManagerSettings(mgrSettings)) {
                            ArrayList managerList = GeneralUtils.getManagerList(mgrSettings);
                            if (managerList != null) {
                                TrapSettings.managerList = managerList;
                            }
                            else {
                                TrapSettings.managerList = null;
                            }
                        }
                        else {
                            System.out.println(" Kindly specify the valid value for trap manager details ");
                            System.exit(1);
                        }
                        i++;
                    }
                    else if (value.equalsIgnoreCase("rmi")) { //No I18N
                        // Takes no value; it only raises a static flag that other code reads.
                        SnmpSimulatorUtilities.REGISTER_RMI_AT_STARTUP = true;
                    }
                    else {
                        // Any name not matched above, such as "x" from -x, prints the help and
                        // exits with status 0.
                        System.out.println("Invalid Options Specified");
                        System.out.println(" Not a valid Option : "+value +"\n");
                        printHelp();
                        System.exit(0);
                    }
                }
            }
            else {
                System.out.println("No arguments specified");
                printHelp();
                System.exit(0);
            }
        } 
        catch (ArrayIndexOutOfBoundsException | NumberFormatException arrExp) {
            System.out.println("Invalid Option!!!");
            printHelp();
            System.exit(0);
        }
        // Runs after parsing so that bad arguments are reported before any database work starts.
        boolean dbSettings = paramConf.validateDBSettings(path);
        if (!dbSettings) {
            System.exit(0); //No I18N
        }
        dbInit = DBInitializer.createDBInitialiser();
        DBAdapter dbAdapter = dbInit.getDBAdapter();
        dbAdapter.printVar = false; // To disable log of sql statements

        // Reachability is tested before login so that a server that cannot be started is reported
        // apart from wrong login values.
        if (!dbAdapter.checkIfDBStarted(serverName, serverPort, path)) {
            System.out.println("Unable to start the MySql "
                    + "Server Please check the values \n"
                    + "specified for the Server Name, " + "Server Port and the MySQL home"); //No I18N 
            System.exit(0); //No I18N
        }

        // A null password property becomes "" before it reaches getConnection and setDBSettings.
        if (password == null) {
            password = "";
        }
        if (!dbAdapter.getConnection(userName, password, serverName, "" //No I18N
                + serverPort)) {
            System.out.println("Unable to connect to the database");

            // Codes 1, 2 and 3 exit with a message; with any other code startup goes on past the
            // failed connection.
            int errorNumber = dbAdapter.checkValues(userName, password,
                    serverName, serverPort, path);
            if (errorNumber == 1) {
                String message = "Unable to start the Database Server with these settings \nPlease check if the specified MySql home is correct"; //No I18N
                System.out.println(message);
                System.exit(0); //No I18N
            }
            else if (errorNumber == 2 || errorNumber==3) {
                String message = "Unable to connect to the database with these settings \nPlease check if the specified settings are correct"; //No I18N
                System.out.println(message);
                System.exit(0); //No I18N
            }
        }

        // Config mode skips creating simulatordb; its database and tables are checked later by
        // checkingForDatabaseAndTables.
        if (!configLoaded) {
            if (!dbInit.getGeneral().checkIfDatabaseExists("simulatordb")) {
                dbInit.getCreate().createDatabase("simulatordb"); //No I18N
            }
        }

        if (!ipAddress.equals("localhost")) {
            // The last argument is true only when no config file was given, the same condition
            // that decides the table checks below.
            agentSimOperation = new AgentSimulatorOperation(port, ipAddress, dbInit, !configLoaded);
        }
        else {
            agentSimOperation = new AgentSimulatorOperation(port, null, dbInit, !configLoaded);
        }

        agentSimOperation.setDBSettings(userName, password, serverName, "" //No I18N
                + serverPort, path);

        // "public,private" gives {"public","private"}; empty text gives an empty array, and empty
        // items between commas are dropped by StringTokenizer.
        StringTokenizer token = new StringTokenizer(readComm, ",");

        int count = token.countTokens();
        readCommunity = new String[count];
        for (int j = 0; j < count; j++) {
            readCommunity[j] = token.nextToken();
        }

        StringTokenizer strToken = new StringTokenizer(writeComm, ","); //No I18N
        int countTok = strToken.countTokens();
        writeCommunity = new String[countTok];
        for (int k = 0; k < countTok; k++) {
            writeCommunity[k] = strToken.nextToken();
        }

        if (configLoaded) {
            agentSimOperation.setConfigFile(configFile);
        }
        if (!configLoaded) {
            // Raised before the table checks so that an exit here, including a no to the overwrite
            // prompt, does not run the operation's shutdown.
            checkingTable = true;
            if (tbName == null) {
                System.out.println("Invalid Criteria! Please "
                        + "specify the table name using -tn"); //No I18N
                System.exit(0);
            }
            else {
                // validateTableName returns the literal "noError" when the name is accepted and a
                // printable message otherwise.
                String errorMessage = DatabaseUtils.validateTableName(tbName);
                if (!errorMessage.equals("noError")) { //No I18N
                    System.out.println(errorMessage);
                    System.exit(0);
                }
                // Lowercased after validation, so "MyTable" is checked, dropped and stored as
                // "mytable".
                tbName = tbName.toLowerCase();
            }
            checkIfTableAlreadyExists();
            checkingTable = false;
        }

        // In config mode tbName may still be null here, since -tn is required only without a
        // config file.
        agentSimOperation.setDBAndTBName(tbName);

        // A config file wins when both -c and -m are given; with neither, or with a blank -m, the
        // run exits.
        if (configLoaded) {
            loadConfigAndStartAgent();
        }
        else if ((mib == null) || ((mib != null && mib.trim().length() <= 0))) {
            System.out.println("Invalid Criteria! Please "
                    + "specify a mib or a config file to be loaded"); //No I18N
            System.exit(0);
        }
        else {
            loadMIBAndStartAgent();
        }
    }

    /**
     * Returns true only for text that parses to 0 or 1; any other number or a non-number gives
     * false.
     */
    private boolean validateServicesStatus(String statusValue) {
        boolean status = true;
        try {
            int val = Integer.parseInt(statusValue);
            if (val != 0 && val != 1)
                status = false;
        }
        catch (NumberFormatException ne) {
            status = false;
        }
        return status;
    }

    public void setProxyFlag(boolean proxyMultipleAgent) {
        this.proxyMultipleAgent = proxyMultipleAgent;
    }

    /**
     * setOptions fills both community arrays but not these flags; without this call
     * setSettingsInAgSimOp would not pass them to the operation.
     */
    public void setCommunityFlagsForProxyAgent() {
        readCommunityGiven = true;
        writeCommunityGiven = true;
    }

    public void setPortFlag(boolean portGiven) {
        this.portGiven = portGiven;
    }

    /**
     * Reads the keys port, ipaddr, proxyfiles, communities and mibs into fields that
     * startMultipleAgents uses later. A missing or non-numeric port throws NumberFormatException;
     * otherwise the result is true.
     */
    public boolean setOptions(Hashtable proxyConfTable) {
        String portNo = (String) proxyConfTable.get("port");
        port = Integer.parseInt(portNo);
        String ipAddr = (String) proxyConfTable.get("ipaddr");
        ipAddress = ipAddr;
        proxyFiles = (Properties) proxyConfTable.get("proxyfiles");
        String[] commArray = (String[]) proxyConfTable.get("communities");
        writeCommunity = commArray;
        // Read and write share one array object, so a change to one shows in the other.
        readCommunity = commArray;
        mib = (String) proxyConfTable.get("mibs");
        return true;
    }

    /**
     * Takes the database login from its parameters rather than the fields and calls the
     * four-argument constructor with true before dbInit, unlike parseOptions; no table or config
     * checks run. It uses the port, address, proxy files and MIB list stored by setOptions, and
     * the flag setters decide which values reach the agent.
     */
    public void startMultipleAgents(DBInitializer dbInit, String userName,
            String password, String serverName, int serverPort, String path) {

        if (!ipAddress.equals("localhost")) {
            agentSimOperation = new AgentSimulatorOperation(port, ipAddress,
                    true, dbInit);
        }
        else {
            agentSimOperation = new AgentSimulatorOperation(port, null, true,
                    dbInit);
        }

        agentSimOperation.setDBSettings(userName, password, serverName, "" //No I18N
                + serverPort, path);
        agentSimOperation.setProxyFiles(proxyFiles);
        agentSimOperation.setProxyFlag(proxyMultipleAgent);

        loadMIBAndStartAgent();
        System.out.println(" Multiple Agents started Successfully");
    }

    /**
     * Pushes only the values whose Given flag is set, so the operation keeps its own value for the
     * rest, then prints what the operation reports.
     */
    private void setSettingsInAgSimOp() {

        if (portGiven) {
            agentSimOperation.setAgentPort(port);
        }
        System.out.println("\n ");

        if (dbLevelGiven) {
            agentSimOperation.setDebugLevel(dbLevel);
        }
        if (versionGiven) {
            agentSimOperation.setAgentVersion(version);
        }
        // The null test matters on the proxy path, where setOptions may store a null communities
        // entry.
        if (readCommunityGiven && (readCommunity != null)) {
            agentSimOperation.setReadComm(readCommunity);
        }
        if (writeCommunityGiven && (writeCommunity != null)) {
            agentSimOperation.setWriteComm(writeCommunity);
        }
        agentSimOperation.setLogInformResponse(logResponse);
        getPropAndPrint();

    }

    /**
     * The local port hides the field; every printed value is read back from the operation, so it
     * shows what the agent will use.
     */
    private void getPropAndPrint() {
        int port = agentSimOperation.getAgentPort();
        String[] rcom = agentSimOperation.getReadComm();
        String[] wcom = agentSimOperation.getWriteComm();
        String vers = agentSimOperation.getVersion();
        int debug = agentSimOperation.getDebugLevel();
        System.out.println("Port is ::::::::::::: " + port);
        System.out.println("\nRead Communities"); //No I18N
        for (int x = 0; x < rcom.length; x++) {
            System.out.println(rcom[x]);
        }
        System.out.println("\nWrite Communities"); //No I18N
        for (int y = 0; y < wcom.length; y++) {
            System.out.println(wcom[y]);
        }
        System.out.println("\nAgent Version ::::::: " + vers);
        System.out.println("Debug Level ::::::::: " + debug);
        System.out.println();
    }

    /**
     * Asks before dropping an existing table in dbName. Input is read one byte at a time and any
     * byte other than y, Y, n or N, including the newline, is ignored; the end of the input is a no.
     */
    private void checkIfTableAlreadyExists() {
        // Checks inside dbName, not in a database named by the arguments.
        if (dbInit.getGeneral().checkIfDBTableExists(dbName, tbName)) {
            System.out.println("The database '" + dbName //No I18N
                    + "' and table '" + tbName + "' specified " //No I18N
                    + "already exist."); //No I18N 
            System.out.print("Overwrite table? (y/n): ");
            boolean validInput = false;
            try {
                while (!validInput) {
                    // One byte per pass; a line such as "maybe\n" is skipped byte by byte until a
                    // y or n appears or the input ends.
                    int val = System.in.read();
                    // 78 and 110 are the ASCII codes for 'N' and 'n'; 89 and 121 below are 'Y' and
                    // 'y'.
                    // -1 is the end of the input: no answer counts as no.
                    if (val == -1 || val == 78 || val == 110) { //No I18N
                        System.out
                                .println("Please specify a different table name");//No I18N
                        System.exit(0); //No I18N
                    }
                    else if (val == 89 || val == 121) { //No I18N
                        validInput = true;
                        // Drops only after an explicit yes, so the later table creation starts
                        // from an empty name.
                        dbInit.getGeneral().dropTables(dbName, tbName);
                        break;
                    }
                }
            }
            catch (IOException e) {
                System.exit(0); //No I18N
            }
        }
    }

    /**
     * Order matters: MIBs are loaded before startSimulation, and the settings are applied after
     * simulation set-up and before startAgent.
     */
    private void loadMIBAndStartAgent() {
        loadMIB();
        try {
            if (proxyMultipleAgent) {
                agentSimOperation.startSimulation(true);
            }
            else {
                agentSimOperation.startSimulation(false);
            }
        }
        catch (MIBParseException e) {
            System.out
                    .println("Exception while simulating for loaded MIBs");//No I18N
            System.out.println(e.getMessage());
            System.exit(0); //No I18N
        }
        catch (Exception e) {
            System.out
                    .println("Exception while simulating for loaded MIBs");//No I18N
            System.out.println(e.getMessage());
            System.exit(0); //No I18N
        }

        // Defined traps are added only for a single agent; the proxy path leaves them out.
        if (!proxyMultipleAgent) {
            addDefinedTraps();
        }
        setSettingsInAgSimOp();

        if (!agentSimOperation.startAgent()) {
            System.out.println("Could not start the agent");
            System.exit(0);
        }
        // Only prints a notice; the response limit it mentions is not applied in this method.
        if (Registry.EVALUATION) {
            System.out.println("\n"); //No I18N
            System.out.println(" This is Evaluation Copy");
            System.out.println(" The agent will respond only for "
                    + "first two groups queried"); //No I18N
            System.out.println("\n"); //No I18N
        }
    }

    /**
     * Loads each comma-separated name in turn through the operation's MibOperations; the first
     * failure exits and names the file that failed.
     */
    private void loadMIB() {
        String fileName = null;
        MibOperations mibOps = agentSimOperation.getMibOps();
        if (proxyMultipleAgent) {
            // In proxy mode the mib field is overwritten from proxyFiles before it is split.
            mib = agentSimOperation.getMIBsForMultipleAgents(proxyFiles);
        }
        StringTokenizer token = new StringTokenizer(mib, ","); //No I18N
        while (token.hasMoreElements()) {
            String mibFile = token.nextToken();
            if (mibFile != null) {
                try {
                    File file = new File(mibFile);
                    fileName = file.getAbsolutePath();
                    // A path holding a space is wrapped in quotes, so "/opt/my mibs/A.mib" is
                    // passed as "\"/opt/my mibs/A.mib\"".
                    if (fileName.indexOf(" ") > 0) {
                        fileName = new StringBuffer().append("\"").append(
                                fileName).append("\"").toString(); //No I18N
                    }
                    mibOps.loadMibModules(fileName);
                }
                catch (Exception ex) {
                    System.out
                            .println("Error loading MIBs: Could not load mib "
                                    + fileName); //No I18N
                    System.exit(0); //No I18N
                }
            }
        }
    }

    private void addDefinedTraps() {
        agentSimOperation.getTrapInfo().addDefinedTraps();
    }

    /**
     * Config path: validate the file, check the database and tables, load the configuration, then
     * the same settings step and startAgent as the MIB path.
     */
    private void loadConfigAndStartAgent() {
        validateConfigFile();
        if (!agentSimOperation.checkingForDatabaseAndTables(true)) {
            System.out.println("Error in loading the configuration");//No I18N
            System.exit(0); //No I18N
        }
        if (!agentSimOperation.loadConfiguration(configFile, true)) {
            System.out.println("Error in loading the configuration");
            System.exit(0); //No I18N
        }
        setSettingsInAgSimOp();

        System.out.println("Starting Agent\n");
        if (!agentSimOperation.startAgent()) {
            System.out.println("The agent not started \nCheck if the port is free"); //No I18N
            System.exit(0); //No I18N
        }
    }

    /**
     * Checks run in this order: non-blank, ends in .xml, ends in _main.xml, file exists, then the
     * mode stored in the file; "a.xml" passes the first suffix check but fails the second.
     */
    private void validateConfigFile() {
        System.out.println("Configuration file is  ::::: " + configFile); //No I18N
        if (configFile != null && configFile.trim().length() > 0) {
            if (!configFile.endsWith(".xml")) {
                System.out
                        .println("Invalid config file!  A config file " //No I18N  
                                +
                                "should be an XML file with an extension of \".xml\"");
                System.exit(0);
            }
            else if (!configFile.endsWith("_main.xml")) {
                System.out.println("Please load the main XML file. The main " +
                        "XML file name will end with  \"_main.xml\"");
                System.exit(0);
            }
            else {
                File con = new File(configFile);
                if (con.exists()) {
                    System.out.println("Loading config File ....");
                    // A null mode lets loading go on; "error" and any mode other than DATABASE, in
                    // any case, exit.
                    String mode = agentSimOperation.readFileMode(configFile);
                    if (mode != null) {                        
                        if (mode.equalsIgnoreCase("error")) { //No I18N
                            System.out.println("Cannot load configuration. " +
                                    "Error while parsing File");
                            System.exit(0);
                        }
                        else if (!mode.equalsIgnoreCase("DATABASE")) { //No I18N
                            String message = "The simulator is running in the Database mode."
                            //No I18N
                                + "  So please load a database configuration"; //No I18N
                            System.out.println(message);
                            System.exit(0);
                        }
                    }
                }
                else {
                    System.out.println("The specified " +
                            "configuration file cannot be found");
                    System.exit(0);
                }
            }
        }
        else {
            System.out
                    .println("Please specify a valid Configuration file"); //NO I18N
            System.exit(0); //NO I18N
        }
    }

    /**
     * A new printer is built on each call; the -p default in the text matches the port field's
     * initial value.
     */
    private void printHelp() {
        CommandLineHelpPrinter cmdHelp = new CommandLineHelpPrinter();
        cmdHelp.addHeader("The Options are as below"); //NO I18N
        cmdHelp.addHeader("ONE OF THE BELOW OPTIONS IS MANDATORY"); //NO I18N
        cmdHelp.addRow("-m <MibFile>","The name of the MIB file to be loaded "
                +".The file should be specified with absolute path"); //NO I18N
        cmdHelp.addRow("-c <ConfigFile>", "The name of the configuration file "
                + "to be loaded. The file should be specified with absolute path\n"); //NO I18N
        cmdHelp.drawLine();
        cmdHelp.addRow("\n-tn <TableName>", "The name of the " //NO I18N 
                + "Table to be created\n"); //NO I18N
        cmdHelp.drawLine(); 
        cmdHelp.addRow("-ip <ipaddress>","The agent address"); //NO I18N 
        cmdHelp.addRow("-p <portNumber>","The port at which the "
                + "agent should start Default 8001"); //NO I18N 
        cmdHelp.addRow("-d <debugLevel>[0-6]",
                "The option to generate debug messages"); //NO I18N 
        cmdHelp.addRow("-v <version>[v1,v2c,v3]",
                "The agent version"); //NO I18N 
        cmdHelp.addRow("-r <readCommunity>",
                "The community to be used while processing GET request" //NO I18N
                + " and can give multiple values separated by comma (,)"); 
        cmdHelp.addRow("-w <writeCommunity>",                                      
                "The community to be used while processing SET request"  
                + " and can give multiple values separated by comma (,)");//NO I18N           
        cmdHelp.addRow("-i <logInform>","To log the response to Inform Requests"); //NO I18N 

        cmdHelp.addRow("-T <trap status>  [disable|enable]", 
                   "The status of the TRAP service. By default it will be started ");
        cmdHelp.addRow("-I <Inform status> [enable|disable]", 
                    "The status of the INFORM service. By default it will be started "); //NO I18N  
        cmdHelp.addRow("-B <Behavior status>[enable|disable]", 
                   "The status of the BEHAVIOR service. By default it will be started ");
        cmdHelp.addRow("-tms <Trap Manager Settings>", "The value for the global manager details. " +            
      		   "It should be in the following format - mgr1:port1:community1,mgr2:port2,community2");
        cmdHelp.addRow("-rmi", "Manage Snmp Agent Simulator remotely using this option\n\n");   
        cmdHelp.print();
    }

    /**
     * Runs before the hook is made and before parsing, so an unlicensed run exits without touching
     * the database.
     */
    private void checkLicense() {
        Registry.checkForRegistry("AdventNet SimulationToolkit", false); //No I18N
        if (!Registry.isSnmpSimulator) {
            System.out.println(EditorAdapter.NO_SNMP_LIC); //No I18N
            System.exit(0); //No I18N
        }
    }

    /**
     * Starts the command line simulator: checks the license, registers a
     * shutdown hook and then parses the given options to start the agent.
     */
    public static void main(String[] args) {
        
		OSHelper.displayStartUpInfo(EditorAdapter.ENGG_PRODUCT_NAME);
        
        CommandLineSimulator cmdLineSim = new CommandLineSimulator();
        
        //Checking for the Registry status
        cmdLineSim.checkLicense();

        // Made before parseOptions so the hook object exists before any of the many exits in
        // parsing; the object is not kept in a field.
        new ShutdownHook(cmdLineSim);
        
        cmdLineSim.parseOptions(args);

    }

    /**
     * Called through ShutdownHookIntf; what gets released is left to the agent operation's own
     * doProperShutdown.
     */
    public void doProperShutdown() {
    	// Parsing can exit before the agent operation is made or while the table name is checked;
    	// there is nothing to shut down then.
    	if (agentSimOperation != null && !checkingTable) {
    		agentSimOperation.doProperShutdown();
    	}
    }
}
