/*
 * Drives the TL1 simulator from the command line and from other callers. It opens the database,
 * parses TCS command-set files into the shared ParsedTCSInfo, simulates default values, starts and
 * stops the agent, and loads, saves, copies and unloads configurations. The methods share state
 * through static fields of TL1Utilities and ConfigUtils (file lists, directories, database and
 * table names, flags), so call order matters: initSimulator before any loading, loading before
 * startAgent, and the agent stopped before unloadConfig. TL1Utilities.TCS_FILE_LIST and
 * LOADED_TCS_LIST are kept index-aligned, with the full path in one and the bare file name in the
 * other. The later methods migrate command codes, autonomous codes, auto configurations and
 * behaviour scripts from another database connection, either wholesale for a new template device
 * or by positional diffs against the current template.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;
import com.adventnet.simulator.commonutils.utils.DBUtils;
import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.MacroConf;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.commonutils.utils.ShutdownHook;
import com.adventnet.simulator.commonutils.utils.ShutdownHookIntf;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.datahandling.DefaultValueSimulation;
import com.adventnet.simulator.tl1.datahandling.InterfaceFactory;
import com.adventnet.simulator.tl1.datahandling.TL1AutoMsgSender;
import com.adventnet.simulator.tl1.datahandling.TL1DBAutoHdlr;
import com.adventnet.simulator.tl1.datahandling.TL1DataHdlrUtils;
import com.adventnet.simulator.tl1.datahandling.TL1RegHdlr;
import com.adventnet.simulator.tl1.datahandling.TL1ScriptFactory;
import com.adventnet.simulator.tl1.datahandling.TimerBasedAutoMsg;
import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.AutonomousCodeObject;
import com.adventnet.simulator.tl1.object.BehaviorDataObject;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.object.ParsedAutoMessage;
import com.adventnet.simulator.tl1.object.ParsedInputMessage;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.object.TextBlockObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.reqhandling.TL1AlarmSender;
import com.adventnet.simulator.tl1.reqhandling.TL1AutoMsgImpl;
import com.adventnet.simulator.tl1.tl1interface.BehaviorHdlrIntf;
import com.adventnet.simulator.tl1.tl1interface.ConfigHdlrIntf;
import com.adventnet.simulator.tl1.tl1interface.DVSInterface;
import com.adventnet.simulator.tl1.tl1interface.TL1AlarmListener;
import com.adventnet.simulator.tl1.tl1interface.UIACHdlrInterface;
import com.adventnet.simulator.tl1.tl1interface.UIAutoConfInterface;
import com.adventnet.simulator.tl1.tl1interface.UICCHdlrInterface;
import com.adventnet.simulator.tl1.utils.ConfigUtils;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.ui.product.Registry;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides the interface for starting, stopping, loading,
 * unloading and saving configurations.
 */
public class TL1SimulatorCmdOperation implements ShutdownHookIntf {

    private LogMgr logMgr = null;

    /**
     * Copied from TL1Utilities.errorIntf by initErrorInterface and null until then, so
     * initSimulator or initErrorInterface must run before any method that logs through this field.
     */
    private SimulatorErrorInterface errorIntf = null;

    /**
     * Created anew by each startAgent call; stopAgent and setSecurityEnabled use it directly, so
     * the agent must have been started at least once before either is called.
     */
    private TL1AgentSimulator agSim = null;

    /**
     * Set by startCmdLine when more than one TCS file was given; simulateDefValue then runs the
     * default-value initialisation only once for the whole batch instead of once per file.
     */
    boolean isMultiTcs = false;

    /**
     * Becomes true only after a successful initialise while isMultiTcs is set; with a single TCS
     * it stays false, so each simulateDefValue call initialises again.
     */
    boolean isDVSInit = false;

    public TL1SimulatorCmdOperation() {
        // The temporary directory is created before anything else; doProperShutdown removes it as
        // its very last step.
        TL1SimulatorUtils.createTempDirectory();
        String logs_dir = MacroConf.LOGS_DIR;
        this.logMgr = LogMgr
                .createLogManager("tl1_agent_simulator", logs_dir, true);
    }

    /**
     * Adds the shutdown hook that stops the agent, unloads the TCS files and
     * saves the configuration.
     */
    public void addShutDownHook() {
        // The ShutdownHook receives this instance; doProperShutdown is the method this class
        // supplies for ShutdownHookIntf.
        new ShutdownHook(this);
    }

    /**
     * Start the simulator. This method includes
     * <ul>
     * <li>initialising error interface.
     * <li>initialising the scripts.
     * <li>getting connection to the database.
     * <li>Returns whether the simulator has started/not.
     *
     */
    public boolean initSimulator() {
        // IS_CMD_LINE must be set before initErrorInterface, which installs the CmdErrorImpl only
        // when the flag is true; the same flag also makes simulateDefValue run the default-value
        // initialisation.
        TL1Utilities.IS_CMD_LINE = true;
        initErrorInterface();
        initScript();

        errorIntf.logMessage("Starting TL1 Command Line Simulator ... ", null, "TL1-OPERATION");
        errorIntf.logMessage("Connecting to DB ... ", null, "TL1-OPERATION");
        //connecting to the db
        boolean connect = connectToDB();
        if (!connect) {
            errorIntf.errorOccured("Unable to connect to the Database", null, "DATABASE");
            errorIntf.errorOccured("Unable to start command line TL1 Simulator ");
            return false;
        }

        addShutDownHook();
        return true;
    }

    /**
     * Initialise the script interface.
     */
    public void initScript() {
        TL1ScriptFactory.createTL1ScriptFactory();
    }

    /**
     * Initialise the error interface.
     */
    public void initErrorInterface() {
        // Outside command-line mode the interface already held in TL1Utilities.errorIntf is kept
        // as it is and merely copied into this instance.
        if (TL1Utilities.IS_CMD_LINE) {
            TL1Utilities.errorIntf = new CmdErrorImpl();
        }
        errorIntf = TL1Utilities.errorIntf;
    }

    /**
     * Simulating the default values for the parsed TCS file.
     */
    public boolean simulateDefValue(String tcsFile) {
        // A fresh DefaultValueSimulation is made per call. Example with two TCS files and
        // isMultiTcs true: the first call runs initialise and sets isDVSInit, the second skips
        // initialise and keeps init true. When IS_CMD_LINE is false, initialise is never called
        // and init stays true.
        DefaultValueSimulation defValSimulator = new DefaultValueSimulation();
        boolean init = true;
        if (TL1Utilities.IS_CMD_LINE && !isDVSInit) {
            init = defValSimulator.initialise();
            if (isMultiTcs && init) {
                isDVSInit = true;
            }
        }
        if (!init) {
            TL1Utilities.errorIntf.logMessage("Default value simulation not initialized", null, "TL1-OPERATION");
            // The existing tables were kept, so unloading this TCS at shutdown must not drop them.
            TL1Utilities.TCS_FILE_LIST.remove(tcsFile);
            return false;
        }
        // A simulation failure returns false but, unlike the initialisation failure above, leaves
        // the file in TCS_FILE_LIST.
        boolean simulated = defValSimulator.simulateDefaultValues(tcsFile);
        if (!simulated) {
            TL1Utilities.errorIntf.logMessage("Default values not simulated", tcsFile, "TL1-OPERATION");
            return false;
        }
        return true;
    }

    /**
     * Created lazily by loadTcs or unloadFromTcsApi and reused for every later file;
     * reInitialiseParsedTCSInfo sets it back to null once the last TCS is gone, so the next load
     * starts with a new parser.
     */
    private ParseTCS parseTcs = null;

    /**
     * Filled only when loadTcs fails, from the parser's rejected command codes; it is null until
     * the first failure and a later successful load does not clear it.
     */
    ArrayList errCmdCodes = null;

    public ArrayList getErrCmdCodes() {
        return errCmdCodes;
    }

    /**
     * Same rule as errCmdCodes, holding the rejected autonomous codes of the most recent failed
     * load.
     */
    ArrayList errAutoCodes = null;

    public ArrayList getErrAutoCodes() {
        return errAutoCodes;
    }

    /**
     * Calls the method to parse the TCS file and store the data in memory.
     *
     * @param fileName Name of the TCS file.
     *
     * @return True if successfully parsed. False if not successful.
     */
    public boolean loadTcs(String fileName) {
        // The same ParseTCS instance handles every file loaded through this object until
        // reInitialiseParsedTCSInfo drops it.
        if (parseTcs == null) {
            parseTcs = new ParseTCS();
        }
        boolean load = parseTcs.loadTcsFile(fileName);

        // The shared ParsedTCSInfo receives the parser's six tables whether or not parsing
        // succeeded; on failure the file's codes are taken out of it again in the else branch.
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        parsedTcsInfo.setInputMsgTable(parseTcs.getInputMessageTable());
        parsedTcsInfo.setAutoMsgTable(parseTcs.getAutoMessageTable());
        parsedTcsInfo.setRegistrationList(parseTcs.getRegistrationList());
        parsedTcsInfo.setAutoCodeRegList(parseTcs.getAutoRegList());
        parsedTcsInfo.setCmdCodeTable(parseTcs.getCmdCodeTable());
        parsedTcsInfo.setAutoCodeTable(parseTcs.getAutoCodeTable());

        if (load) {
            // On success both global lists grow together, the full path in TCS_FILE_LIST and the
            // bare name in LOADED_TCS_LIST, so a file keeps the same index in both; copyTcsFiles
            // relies on that pairing.
            TL1Utilities.TCS_FILE_LIST.add(fileName);
            TL1Utilities.LOADED_TCS_LIST.add(GeneralUtils
                    .getFileWithoutPath(fileName));

            ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory()
                    .getConfigHdlrInft();
            configHdlr.loadTcs(fileName);
            // The flag is cleared after one copy, so copying to the net directory happens only for
            // the first successful load after the flag is set, and it copies every file listed at
            // that moment.
            if (TL1Utilities.COPY_TCS_TO_NET_DIR) {
                copyTcsFiles();
                TL1Utilities.COPY_TCS_TO_NET_DIR = false;
            }
            return true;
        }
        else {
            // The rejected codes are captured before the file is unloaded, so callers can still
            // read them through getErrCmdCodes and getErrAutoCodes afterwards.
            errCmdCodes = parseTcs.getErrCmdCodes();
            errAutoCodes = parseTcs.getErrAutoCodes();
            parsedTcsInfo.removeAllCommandCodes(fileName);
            parsedTcsInfo.removeAllAutoCodes(fileName);
            TL1Utilities.errorIntf.logMessage("Command Set file not loaded ", fileName, "TL1-OPERATION");
            // Unloading the failed file from the parser keeps its partial data from lingering in
            // the reused ParseTCS instance.
            parseTcs.unloadTcsFile(fileName);
        }
        return false;
    }

    public boolean checkForValidDBConfiguration() {
        // Delegates the completeness check of the stored configuration to the configuration
        // handler and returns its answer unchanged.
        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        boolean status = configHdlr.checkForCompleteConfiguration();
        return status;
    }

    boolean checkVersion = true;

    public void setCheckVersion(boolean value) {
        checkVersion = value;
    }

    /**
     * Parses the main configuration file, loads its TCS files and the
     * stored configuration.
     *
     * @param confFile Main configuration file
     */
    public boolean loadConfiguration(String confFile) {
        // setConfFile runs before the parse, publishing CONF_FILE, CONF_DIR, BACKUP_DIR and
        // INST_DIR and setting IS_CONFIG_LOADED; that is why a parse failure is followed by
        // unloadConfig, which resets that state.
        TL1SimulatorMainParser mainFileParser = new TL1SimulatorMainParser();
        setConfFile(confFile);
        boolean parsed = mainFileParser.parseMainFile();
        if (!parsed) {
            errorIntf.errorOccured("Problem in parsing the main File" + confFile, "TL1-OPERATION");
            unloadConfig();
            return false;
        }
        ArrayList list = mainFileParser.getTcsFiles();
        int len = list.size();
        // Files load in the order the main file lists them; the first missing or unloadable file
        // ends the method with false, leaving earlier files loaded and without calling
        // unloadConfig.
        for (int x = 0; x < len; x++) {
            String file = (String) list.get(x);
            File f = new File(file);
            if (!f.exists()) {
                TL1Utilities.errorIntf.errorOccured("TCS file missing", "The missing TCS File is " + file, null, "TL1-OPERATION");
                return false;
            }
            boolean load = loadTcs(file);
            if (!load) {
                errorIntf.errorOccured("Problem in loading the TCS File" + file, "TL1-OPERATION");
                return false;
            }
        }
        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        boolean status = true;
        // The stored configuration is loaded only when ConfigUtils.IS_LOAD_BACKUP_NEEDED is set;
        // otherwise status stays true and the TCS files alone make up the load.
        if (ConfigUtils.IS_LOAD_BACKUP_NEEDED) {
            status = configHdlr.loadConfiguration();
        }
        if (!status) {
            errorIntf.errorOccured("Problem in loading the configuration ", "TL1-OPERATION");
            unloadConfig();
            return false;
        }
        return true;
    }

    /**
     * Returns the list of registered command codes present in the loaded TCS.
     *
     * @param tcsList
     *
     * @return List containing the registered command codes of the loaded TCS files.
     */
    public ArrayList getCommandCodesList(ArrayList tcsList) {
        // Reads from the shared ParsedTCSInfo, so the result covers the command codes held there
        // at the time of the call.
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList cmdCodeList = tcsInfo.getCommandCodes();
        return cmdCodeList;
    }

    /**
     * Returns the list of autonomous codes present in the loaded TCS.
     *
     * @param tcsList
     *
     * @return List containing the autonomous codes of TCS files.
     */
    public ArrayList getAutoCodesList(ArrayList tcsList) {
        // Same source as getCommandCodesList, returning the autonomous codes held in the shared
        // ParsedTCSInfo.
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodeList = tcsInfo.getAutoCodes();
        return autoCodeList;
    }

    /**
     * Method called to resimulate the default values for modified commands or
     * autonomous codes.
     *
     * @return True if values re-simulated properly. false if not successful.
     */
    public boolean resimulateValues() {
        // Reconciles the stored configuration with the parsed TCS, first for command codes and
        // then for autonomous codes: codes in the TCS but not configured get default values
        // simulated, and configured codes no longer in the TCS are removed. The return value
        // reports only whether anything was added or removed; registration.xml is rewritten either
        // way, and a failure there returns false regardless of the changes made.
        errorIntf.logMessage("Resimulating values for configuration: ", TL1Utilities.CONF_FILE, "TL1-OPERATION");
        boolean resimulated = false;
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();
        intf.getDefaultValueHdlr();
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();

        //COMMAND CODES

        //getting all configured cmds
        ArrayList cmdCodesList = configHdlr.getAllCommandCodes();
        ArrayList tcsList = TL1Utilities.TCS_FILE_LIST;
        tcsList.size();
        // Example: configured [ACT-A, RTRV-B] and TCS codes [RTRV-B, ENT-C] give added [ENT-C] and
        // deleted [ACT-A]; RTRV-B appears in both and is left alone.
        ArrayList ccList = getCommandCodesList(tcsList);

        ArrayList list = getAddedMissingCodes(cmdCodesList, ccList);
        // Index 0 holds codes to simulate and index 1 codes to remove, matching the order
        // getAddedMissingCodes builds its result in.
        ArrayList addedList = (ArrayList) list.get(0);
        ArrayList delList = (ArrayList) list.get(1);
        int addSize = addedList.size();
        if (addSize > 0) {
            resimulateCommandCodes(addedList, tcsInfo);
            resimulated = true;
        }
        int delSize = delList.size();
        if (delSize > 0) {
            removeCommandCodes(delList);
            resimulated = true;
        }

        //AUTONOMOUS CODES

        ArrayList autoCodesList = configHdlr.getAllAutoCodes();
        ArrayList acList = getAutoCodesList(tcsList);

        list = getAddedMissingCodes(autoCodesList, acList);
        addedList = (ArrayList) list.get(0);
        delList = (ArrayList) list.get(1);
        addSize = addedList.size();
        if (addSize > 0) {
            resimulateAutoCodes(addedList, tcsInfo);
            resimulated = true;
        }
        delSize = delList.size();
        if (delSize > 0) {
            removeAutoCodes(delList);
            resimulated = true;
        }

        // The old registration.xml under INST_DIR is deleted before a new one is built from the
        // current registration list and autonomous codes.
        File file = new File(TL1Utilities.INST_DIR + "registration.xml");
        file.delete();
        TL1SimulatorMainParser parser = new TL1SimulatorMainParser();
        boolean isregCreated = parser.createRegistrationFile(tcsInfo.getRegistrationList(), tcsInfo.getAutoCodes());
        if (!isregCreated) {
            String[] args = {TL1Utilities.INST_DIR};
            TL1Utilities.errorIntf.errorOccured("Error creating registration file", "Unable to create registration file : {0} registration.xml", args, null, null, "TL1-OPERATION");
            return false;
        }

        // The configuration is saved only when a configuration file is loaded; a session of bare
        // TCS files skips this step.
        if (TL1Utilities.IS_CONFIG_LOADED) {
            saveConfiguration(TL1Utilities.CONF_FILE);
        }

        //returns true if values are recreated
        return resimulated;
    }

    /**
     * For each added code, fresh vectors are filled by simulateSingleCommand with meta rows and
     * command-configuration rows; they are written to DB_NAME and TB_NAME only when at least one
     * configuration row was produced, yet every code is still listed in the log.
     */
    private void resimulateCommandCodes(ArrayList addedList, ParsedTCSInfo tcsInfo) {
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        intf.getConfigHdlrInft();
        DVSInterface dvsInterface = intf.getDefaultValueHdlr();
        int addSize = addedList.size();
        StringBuffer buff = new StringBuffer("\n\n");
        //simulate default values for the newly added command codes
        TL1DBListener dbListener = TL1DBListenerImpl
                .createTL1DBListener();
        for (int l = 0; l < addSize; l++) {
            ParsedInputMessage parsedInputMessage = null;
            String commandCode = (String) addedList.get(l);
            Vector dbtl1CmdConfigVec = new Vector();
            Vector dbtl1MetaVec = new Vector();
            // The code comes from the TCS side of the diff, so the shared ParsedTCSInfo is
            // expected to hold its parsed input message.
            parsedInputMessage = tcsInfo.getParsedInputMessage(commandCode);
            dvsInterface.simulateSingleCommand(parsedInputMessage,
                    dbtl1MetaVec,
                    dbtl1CmdConfigVec);
            if (dbtl1CmdConfigVec.size() > 0) {
                dbListener
                        .populateTL1CmdConfigInfo(dbtl1MetaVec,
                        dbtl1CmdConfigVec,
                        TL1Utilities.DB_NAME,
                        TL1Utilities.TB_NAME);
            }
            buff.append(commandCode + "\n");
        }
        errorIntf.logMessage("Resimulated default values for newly added command codes", buff.toString(), "TL1-OPERATION");

    }

    /**
     * Removes each deleted code through the configuration handler one at a time, then logs all the
     * names together in one message.
     */
    private void removeCommandCodes(ArrayList delList) {
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();
        StringBuffer buff = new StringBuffer("\n\n");
        int delSize = delList.size();
        for (int y = 0; y < delSize; y++) {
            String cmdCode = (String) delList.get(y);
            configHdlr.removeCommandCode(cmdCode);
            buff.append(cmdCode + "\n");
        }
        errorIntf.logMessage("Deleted command codes removed", buff.toString(), "TL1-OPERATION");
    }

    /**
     * Mirrors resimulateCommandCodes for autonomous codes, using simulateSingleAutoCode and
     * populateTL1AutoCodeInfo.
     */
    private void resimulateAutoCodes(ArrayList addedList, ParsedTCSInfo tcsInfo) {
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        intf.getConfigHdlrInft();
        DVSInterface dvsInterface = intf.getDefaultValueHdlr();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        StringBuffer buff = new StringBuffer("\n\n");
        int addSize = addedList.size();
        for (int g = 0; g < addSize; g++) {
            ParsedAutoMessage parsedAuto = null;
            String autoCode = (String) addedList.get(g);
            // The code was listed by getAutoCodesList from the same ParsedTCSInfo, so its parsed
            // message is expected to be present before getDefaultAlarm is called on it.
            parsedAuto = tcsInfo.getParsedAutoMessage(autoCode);
            String alarm = parsedAuto.getDefaultAlarm();
            TL1SyntaxUtils.getTL1SimSeverity(alarm);
            Vector dbtl1CmdConfigVec = new Vector();
            Vector dbtl1MetaVec = new Vector();
            dvsInterface.simulateSingleAutoCode(parsedAuto,
                    dbtl1MetaVec,
                    dbtl1CmdConfigVec);
            // As for command codes, rows reach the database only when the simulation produced at
            // least one configuration row.
            if (dbtl1CmdConfigVec.size() > 0) {
                dbListener
                        .populateTL1AutoCodeInfo(dbtl1MetaVec,
                        dbtl1CmdConfigVec,
                        TL1Utilities.DB_NAME,
                        TL1Utilities.TB_NAME);
            }
            buff.append(autoCode + "\n");
        }
        errorIntf.logMessage("Resimulated default values for newly added autonomous codes", buff.toString(), "TL1-OPERATION");
    }

    /**
     * Removes each stale autonomous code through the configuration handler and logs the names in
     * one message.
     */
    private void removeAutoCodes(ArrayList delList) {
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();
        StringBuffer buff = new StringBuffer("\n\n");
        int delSize = delList.size();
        for (int h = 0; h < delSize; h++) {
            String autoCode = (String) delList.get(h);
            configHdlr.removeAutoCode(autoCode);
            buff.append(autoCode + "\n");
        }
        errorIntf.logMessage("Deleted autonomous codes removed", buff.toString(), "TL1-OPERATION");
    }

    /**
     * Returns a two-element list: index 0 holds codes found only in tcsList (to add), index 1
     * codes found only in confList (to delete); codes in both are left out. Membership uses
     * List.contains, so each check is a linear scan. When either input is null the returned list
     * is empty, with no sublists.
     */
    private ArrayList getAddedMissingCodes(ArrayList confList, ArrayList tcsList) {
        ArrayList list = new ArrayList();
        ArrayList addedCodes = new ArrayList();
        ArrayList delCodes = new ArrayList();
        if (confList != null && tcsList != null) {
            int confSize = confList.size();
            int tcsSize = tcsList.size();

            for (int m = 0; m < tcsSize; m++) {
                String code = (String) tcsList.get(m);
                if (!confList.contains(code)) {
                    addedCodes.add(code);
                }
            }

            for (int n = 0; n < confSize; n++) {
                String cmd = (String) confList.get(n);
                if (!tcsList.contains(cmd)) {
                    delCodes.add(cmd);
                }
            }
            list.add(addedCodes);
            list.add(delCodes);
            return list;
        }
        return list;
    }

    /**
     * Connects to the database.
     */
    public boolean connectToDB() {
        // Checks that the server is running at DBUtils' host, internal port and database path
        // before opening a connection with the user, password, host and port; either failure
        // returns false, and only the second is logged, with the password masked.
        DBAdapter dbAdapter = new DBAdapter();
        DBAdapter.printVar = false;
        DBUtils dbUtils = DBUtils.getDBUtils();
        if (!dbAdapter.checkIfDBStarted(dbUtils.getServerName(), dbUtils.getIntPort(), dbUtils.getDBPath())) {
            return false;
        }
        if (!dbAdapter.getConnection(dbUtils.getUserName(), dbUtils.getPassword(), dbUtils.getServerName(), dbUtils.getPort())) {
            errorIntf.logMessage("Failed to get Database connection !!! ", "The dbparams are : username is \"" + dbUtils.getUserName() + "\" password is \"" + "****" + "\" server name is \"" + dbUtils.getServerName()
                    + "\" server port is \"" + dbUtils.getPort(), "TL1-OPERATION");
            return false;
        }
        // The connected adapter is handed to TL1DBListenerImpl; the rest of this class obtains
        // listeners through the no-argument createTL1DBListener.
        TL1DBListenerImpl.createTL1DBListener(dbAdapter);
        return true;
    }

    /**
     * Command-line TCS paths in the order setTCSFile received them; null until the first call, and
     * startCmdLine reads it whenever no configuration file is loaded.
     */
    ArrayList tcsList = null;

    public void setTCSFile(String tcsFile) {
        if (tcsList == null) {
            tcsList = new ArrayList();
        }
        tcsList.add(tcsFile);
    }

    public void setTableNameFromTCS() {
        // Takes the table name from the first file given to setTCSFile, so setTCSFile must have
        // been called at least once before this.
        TL1Utilities.TB_NAME = TL1SimulatorUtils.getTableName((String) tcsList.get(0));
    }

    public void setConfFile(String confFile) {
        // A null path changes nothing. Otherwise the directories are derived from the path;
        // example with / as separator: /sim/conf/net.prp gives CONF_DIR /sim/conf, BACKUP_DIR
        // /sim/conf/backup and INST_DIR /sim/conf/net_. The path must contain .prp, since
        // substring(0, -1) would throw.
        if (confFile != null) {
            TL1Utilities.CONF_FILE = confFile;
            TL1Utilities.IS_CONFIG_LOADED = true;
            TL1Utilities.CONF_DIR = new File(confFile).getParent();
            TL1Utilities.BACKUP_DIR = TL1Utilities.CONF_DIR + File.separatorChar + "backup";
            TL1Utilities.INST_DIR = confFile.substring(0, confFile.lastIndexOf(".prp")) + "_";
            TL1Utilities.IS_CONFIG_SAVED = true;
            TL1Utilities.IS_UPDATE_ONLY = false;
        }
    }

    public void setAuthCode(String authcode) {
        TL1Utilities.AUTH_CODE = authcode;
    }

    public void setAuthEnabled(boolean auth) {
        TL1Utilities.IS_AUTH = auth;
    }

    public void setAutonomousEnabled(boolean auton) {
        ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE = auton;
    }

    public void setBehaviorEnabled(boolean behav) {
        ModuleConfigurationValues.START_TL1_BEHAVIOR_SERVICE = behav;
    }

    public void setTBName(String tbName) {
        TL1Utilities.TB_NAME = tbName;
    }

    public void setDBName(String dbName) {
        TL1Utilities.DB_NAME = dbName;
    }

    public void setDBMode(boolean dbMode) {
        TL1Utilities.DB_MODE = dbMode;
    }

    /**
     * This method provides the command line interface for loading a TCS and
     * starting an agent. This method includes initialising
     * <ul>
     * <li>error interface and DB</li>
     * <li>loading the TCS file entered by usage of the simulator.</li>
     * <li> Calling the TL1AgentSimulator for starting the agent.</li></ul>
     */
    public void startCmdLine() {
        // Nothing further runs when initialisation fails, so no TCS is loaded and no agent is
        // started without a database connection.
        boolean init = initSimulator();
        if (!init) {
            return;
        }

        // The port chosen before loading, for example through setPort, is kept here and written
        // back after loadConfiguration, so it wins over any port the configuration sets.
        int port = TL1Utilities.TL1_PORT;
        boolean load = true;
        if (!TL1Utilities.IS_CONFIG_LOADED) {
            // Without a configuration file the TCS list from setTCSFile is required; each file is
            // loaded and default-value simulated in turn, and the first failure ends the method
            // with earlier files still loaded.
            int tcsSize = tcsList.size();
            if (tcsSize > 1) {
                isMultiTcs = true;
            }
            for (int i = 0; i < tcsSize; i++) {
                load = loadTcs((String) tcsList.get(i));
                if (!load) {
                    return;
                }
                boolean simulated = simulateDefValue((String) tcsList.get(i));
                if (!simulated) {
                    return;
                }
            }
        }
        else {
            load = loadConfiguration(TL1Utilities.CONF_FILE);
            if (!load) {
                return;
            }
            TL1Utilities.TL1_PORT = port;
        }
        // DTD files are copied from the dtds folder under the working directory into INST_DIR
        // before the agent starts.
        String source = new File("").getAbsolutePath() + File.separatorChar + "dtds";
        String destination = TL1Utilities.INST_DIR;
        GeneralUtils.copyDtdFiles(source, destination, TL1Utilities.TL1_DTDS_DB);
        boolean start = startAgent();
        if (!start) {
            errorIntf.logMessage("Unable to start TL1 agent \nPlease check if the port is free", null, "TL1-OPERATION");
            System.out.println("Unable to start TL1 agent ");
            // A failed start ends the JVM with status 0; the return after it is never reached.
            System.exit(0);
            return;
        }
        // In evaluation mode a note reports the limit on registrable command codes taken from
        // Registry.TL1_CMDS.
        if (Registry.EVALUATION) {
            System.out.println("Note : This is an evaluation copy. Only " + Registry.TL1_CMDS + " command codes can be registered. ");
        }
    }

    /**
     * In single-agent mode timer-based messages are registered for the first NE name with the
     * current database and table names; multi-agent mode hands off to the per-agent variant.
     */
    private void registerTimerBasedAutoMsg() {
        if (TL1Utilities.IS_MULTIPLE_AGENT) {
            registerTimerBasedAutoMsgForMultipleAgents();
            return;
        }
        TimerBasedAutoMsg autoMsg = new TimerBasedAutoMsg();
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.setDBName(TL1Utilities.DB_NAME);
        modeInfo.setTBName(TL1Utilities.TB_NAME);
        autoMsg.registerTimerBasedAutoMsg((String) TL1Utilities.NE_NAMES.get(0), null, null, 0, modeInfo);
    }

    private void registerTimerBasedAutoMsgForMultipleAgents() {
        //get the timer based auto from the db and register with the scheduler
        int size = TL1Utilities.NE_NAMES.size();
        // conffiles maps each NE name to its configuration path; its GNEID entry holds the name of
        // another agent, which is then registered under GNEID.
        Hashtable confFiles = (Hashtable) TL1Utilities.CONF_TABLE.get("conffiles");
        String gneagent = null;
        for (int j = 0; j < size; j++) {
            String agent = (String) TL1Utilities.NE_NAMES.get(j);
            // gneagent is known only once the loop reaches GNEID, so only agents listed after it
            // in NE_NAMES can be matched and renamed.
            if (agent.equalsIgnoreCase("GNEID")) {
                gneagent = (String) confFiles.get(agent);
            }
            else {
                ModeInfo modeInfo = new ModeInfo();
                TimerBasedAutoMsg autoMsg = new TimerBasedAutoMsg();
                String confFile = (String) confFiles.get(agent);

                // Agents without a .prp configuration path are skipped. Example: /n/a1.prp sets
                // INST_DIR to /n/a1_; INST_DIR is overwritten for each agent handled and ends
                // holding the last one.
                if (confFile != null && confFile.trim().endsWith(".prp")) {
                    File f = new File(confFile);
                    String fName = f.getName();
                    fName = fName.substring(0, fName.lastIndexOf(".prp"));
                    TL1Utilities.INST_DIR = f.getParent() + File.separatorChar + fName + "_";
                    modeInfo.setInstanceDir(TL1Utilities.INST_DIR);

                    TL1RegHdlr regHdlr = new TL1RegHdlr();
                    // The database and table names come from each agent's own configuration file,
                    // not from the global DB_NAME and TB_NAME.
                    String[] dbTbName = regHdlr.getDBAndTBName(confFile);
                    modeInfo.setDBName(dbTbName[0]);
                    modeInfo.setTBName(dbTbName[1]);
                    if (agent.equalsIgnoreCase(gneagent)) {
                        agent = "GNEID";
                    }
                    autoMsg.registerTimerBasedAutoMsg(agent, null, null, 0, modeInfo);
                }
            }
        }
        errorIntf.logMessage("Timer based auto message registered ", null);
    }

    /**
     * Installs a new TL1AutoMsgImpl in the TL1DataHdlrUtils singleton; startAgent calls this on
     * every start.
     */
    private void initAutoMsgIntf() {
        TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
        hdlrUtils.setAutoMsgIntf(new TL1AutoMsgImpl());
    }

    /**
     * Starts a TL1 agent. The security file is set when authentication is
     * enabled.
     */
    public boolean startAgent() {
        // A new agent object replaces any earlier one on every call. The security file is CONF_DIR
        // plus UserSecurity.txt when a configuration is loaded; otherwise INST_DIR is used with
        // one trailing separator removed, so /sim/inst/ gives /sim/inst/UserSecurity.txt.
        agSim = new TL1AgentSimulator(true, true);

        if (TL1Utilities.IS_AUTH) {
            String fileName = null;
            if (TL1Utilities.IS_CONFIG_LOADED) {
                fileName = TL1Utilities.CONF_DIR;
            }
            else {
                fileName = TL1Utilities.INST_DIR;
                if (fileName.endsWith(File.separator)) {
                    fileName = fileName.substring(0, fileName.lastIndexOf(File.separator));
                }
            }
            String userFile = fileName + File.separatorChar + "UserSecurity.txt";
            agSim.setSecurityFile(userFile);
        }
        else {
            agSim.setSecurityFile(null);
        }

        // The auto-message implementation, the command registration and, with the autonomous
        // service on, the alarm listener are all in place before the agent starts; timer-based
        // messages are registered only after a successful start, and a failed start stops the
        // scheduler again.
        initAutoMsgIntf();
        registerCommandCodes();
        if (ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
            initAutoMsgScheduler();
        }

        boolean agentStarted = agSim.startAgent();
        if (!agentStarted) {
            if (ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
                stopScheduler();
            }
            // A failed start leaves IS_AGENT_RUNNING false, so unloadConfig and setSecurityEnabled
            // treat the agent as stopped.
            TL1Utilities.IS_AGENT_RUNNING = false;
            return false;
        }
        errorIntf.logMessage("The Agent had started ...", null);
        TL1Utilities.IS_AGENT_RUNNING = true;
        if (ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
            registerTimerBasedAutoMsg();
        }
        //intialize rmi server
        registerRMIAtStartUp();
        return true;
    }

    public void registerRMIAtStartUp() {
        TL1ScriptFactory scriptFactory = TL1ScriptFactory.createTL1ScriptFactory();
        scriptFactory.registerRMIAtStartUp();
    }

    /**
     * Applies a changed IS_AUTH to a running agent only; with the agent stopped nothing happens
     * and startAgent reads the flag on the next start. With authentication off the security file
     * is set to null; otherwise the path follows the same rule as in startAgent.
     */
    public void setSecurityEnabled() {
        if (TL1Utilities.IS_AGENT_RUNNING) {
            String fileName = null;
            if (!TL1Utilities.IS_AUTH) {
                agSim.setSecurityFile(fileName);
                return;
            }
            if (TL1Utilities.IS_CONFIG_LOADED) {
                fileName = TL1Utilities.CONF_DIR;
            }
            else {
                fileName = TL1Utilities.INST_DIR;
                if (fileName.endsWith(File.separator)) {
                    fileName = fileName.substring(0, fileName.lastIndexOf(File.separator));
                }
            }
            String userFile = fileName + File.separatorChar + "UserSecurity.txt";
            agSim.setSecurityFile(userFile);
        }
    }

    /**
     * Stops the TL1 agent simulator
     */
    public boolean stopAgent() {
        // The schedulers are stopped only when the autonomous service flag is set, matching the
        // condition under which startAgent set them up.
        agSim.stopAgent();
        if (ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
            stopScheduler();
        }
        TL1Utilities.IS_AGENT_RUNNING = false;
        return true;
    }

    /**
     * One TL1AlarmSender is given to both the message sender singleton and the agent, so both
     * report alarms through the same listener.
     */
    private void initAutoMsgScheduler() {
        TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance();
        TL1AlarmListener alarmListener = new TL1AlarmSender();
        autoMsgSender.setAlarmListener(alarmListener);
        agSim.setTL1AlarmListener(alarmListener);
    }

    /**
     * To check if the TCS file is already loaded or not.
     *
     * @param fileName
     */
    public boolean checkFileLoading(String fileName) {
        // Compares bare file names, so a file with the same name in another directory counts as
        // already loaded and false is returned.
        String fName = new File(fileName).getName();
        if (TL1Utilities.LOADED_TCS_LIST.contains(fName)) {
            errorIntf.logMessage("The TCS file you are trying to load is already loaded in the tree ", fileName, "TL1-OPERATION");
            return false;
        }
        return true;
    }

    /**
     * To save the current configuration.
     */
    public boolean saveConfiguration(String conf) {
        // The main file is written first; the handler's saveConfiguration runs only if that
        // succeeded, and the value returned is that first result.
        TL1SaveConfig save = new TL1SaveConfig();
        boolean saved = save.save(conf);
        if (!saved) {
            return false;
        }
        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        configHdlr.saveConfiguration();
        return saved;
    }

    /**
     * Registers the command codes.
     */
    private void registerCommandCodes() {
        // Registers with the agent the registration list held in the shared ParsedTCSInfo,
        // covering whatever TCS files were parsed before the start.
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        agSim.registerCommands(parsedTcsInfo.getRegistrationList());
    }

    public boolean unloadConfig() {
        // Refuses while the agent runs. Otherwise it unloads the stored configuration when
        // ConfigUtils.IS_UNLOAD_BACKUP_NEEDED is set, removes the listed TCS files from the
        // parser, resets the globals to defaults and finally computes a fresh INST_DIR, which the
        // reset itself leaves untouched.
        if (TL1Utilities.IS_AGENT_RUNNING) {
            TL1Utilities.errorIntf.errorOccured("Error while unloading configuration", "The Agent has to be stopped for Unloading the configuration.", null, "TL1-OPERATION");
            return false;
        }
        if (ConfigUtils.IS_UNLOAD_BACKUP_NEEDED) {
            ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
            boolean unload = configHdlr.unloadConfiguration();
            if (!unload) {
                TL1Utilities.errorIntf.errorOccured("Error while unloading configuration", "Unable to unload the configuration", null, "TL1-OPERATION");
                return false;
            }
        }
        ArrayList list = TL1Utilities.TCS_FILE_LIST;
        // TCS_FILE_LIST itself is passed; reInitializeConfigInfo runs afterwards and replaces it
        // with a new empty list.
        unloadAllTcsFromTcsApi(list);
        reInitializeConfigInfo();
        TL1Utilities.INST_DIR = TL1SimulatorUtils.getInstanceDirName();
        return true;
    }

    public boolean unloadTcs(String tcsFile) {
        // With a configuration loaded, the TCS copy sits in CONF_DIR under its bare name; that
        // entry is removed from the list and deleted from disk. Example: /any/x.tcs with CONF_DIR
        // /sim/conf removes /sim/conf/x.tcs. Without a configuration the given path is removed as
        // is.
        String withoutPath = GeneralUtils.getFileWithoutPath(tcsFile);
        if (TL1Utilities.IS_CONFIG_LOADED) {
            String file = TL1Utilities.CONF_DIR + File.separator + withoutPath;
            TL1Utilities.TCS_FILE_LIST.remove(file);
            FileUtils.deleteDir(new File(file));
        }
        else {
            TL1Utilities.TCS_FILE_LIST.remove(tcsFile);
        }
        TL1Utilities.LOADED_TCS_LIST.remove(withoutPath);

        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        boolean unload = configHdlr.unloadTcs(tcsFile);
        if (!unload) {
            errorIntf.errorOccured("Error in Unloading", "Unable to unload the TCS File", tcsFile, "TL1-OPERATION");
            return false;
        }

        // The file's codes are dropped from ParsedTCSInfo; if this was the last file, the whole
        // parsed state and the parser are reset instead.
        reInitialiseParsedTCSInfo(tcsFile);
        // A loaded configuration is saved as an update straight away, so the configuration on disk
        // matches the remaining TCS set.
        if (TL1Utilities.IS_CONFIG_LOADED) {
            TL1Utilities.IS_CONFIG_SAVED = false;
            TL1Utilities.IS_UPDATE_ONLY = true;
            saveConfiguration(TL1Utilities.CONF_FILE);
        }

        // Removing the last TCS also tears down the configuration through unloadConfig.
        if (TL1Utilities.TCS_FILE_LIST.size() == 0) {
            unloadConfig();
        }
        TL1Utilities.errorIntf.logMessage("The TCS file unloaded ", tcsFile, "TL1-UI");

        return true;
    }

    /**
     * Snapshots the TCS list and the database, table and instance names before copyConfiguration
     * switches DB_NAME and TB_NAME to ConfigUtils' values; they are restored afterwards so the old
     * session is torn down under its own names, and then the new main file is loaded.
     */
    public boolean saveConfigAs() {
        boolean configLoaded = TL1Utilities.IS_CONFIG_LOADED;
        ArrayList tcsList = null;
        tcsList = getTcsList();
        String dbName = TL1Utilities.DB_NAME;
        String tbName = TL1Utilities.TB_NAME;
        String instanceDir = TL1Utilities.INST_DIR;
        if (!configLoaded) {
            tcsList = getTcsList();
        }
        // A failed copy returns false before any of the snapshotted values are restored;
        // copyConfiguration changes them only after its handler copy succeeds.
        boolean copyConfig = copyConfiguration();
        if (!copyConfig) {
            return false;
        }
        TL1Utilities.TB_NAME = tbName;
        TL1Utilities.DB_NAME = dbName;
        TL1Utilities.INST_DIR = instanceDir;
        if (configLoaded) {
            TL1Utilities.IS_CONFIG_SAVED = false;
            TL1Utilities.IS_UPDATE_ONLY = false;
            unloadConfig();
        }
        else {
            // The snapshot, not TCS_FILE_LIST, is passed, so unloading still works on the old file
            // set while globals are being reset.
            unloadAllTcsFromTcsApi(tcsList);
            TL1Utilities.IS_CONFIG_LOADED = false;
            // When no configuration was loaded and the copy went to a different database or table,
            // the tables of the old session are dropped.
            if ((!ConfigUtils.DB_NAME.equals(TL1Utilities.DB_NAME)
                    || !ConfigUtils.TB_NAME.equals(TL1Utilities.TB_NAME))
                    && !configLoaded) {
                TL1DBListener dbListener = TL1DBListenerImpl
                        .createTL1DBListener();
                dbListener.dropTables(TL1Utilities.DB_NAME,
                        TL1Utilities.TB_NAME);
            }
            reInitializeConfigInfo();
        }
        // The new main file name is derived from ConfigUtils.CONF_FILE and loaded, making the copy
        // the active configuration.
        String mainFile = TL1SimulatorUtils.getMainFileName(ConfigUtils.CONF_FILE);
        loadConfiguration(mainFile);
        errorIntf.logMessage("The configuration is saved as : ", mainFile, "TL1-OPERATION");
        return true;

    }

    /**
     * After the handler copies the configuration, the globals are pointed at the copy's database
     * and table and the main file is written to ConfigUtils.CONF_FILE with both save flags
     * cleared; the save result is not checked, so true follows whenever the handler copy
     * succeeded.
     */
    public boolean copyConfiguration() {
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();
        boolean copyConfig = configHdlr.copyConfiguration();
        if (!copyConfig) {
            return false;
        }

        TL1Utilities.IS_CONFIG_SAVED = false;
        TL1Utilities.IS_UPDATE_ONLY = false;
        TL1Utilities.DB_NAME = ConfigUtils.DB_NAME;
        TL1Utilities.TB_NAME = ConfigUtils.TB_NAME;

        TL1SaveConfig save = new TL1SaveConfig();
        save.save(ConfigUtils.CONF_FILE);
        return true;
    }

    String netName = null;

    public void setNetName(String netName) {
        this.netName = netName;
    }

    /**
     * A null netName copies the configuration as it is; otherwise a network configuration named
     * netName is created.
     */
    public boolean copyConfigurationForNDT() {
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();
        if (netName == null) {
            return configHdlr.copyConfiguration();
        }
        return configHdlr.createNetworkConfiguration(netName);
    }

    public boolean copyConfiguration(String sourceConfig) {
        // IS_COPY_CONF_NDT stays true for the whole copy and is reset on each of the four return
        // paths. The source is parsed and validated, its TCS files entered in both global lists,
        // the copy made, the TCS files copied to the net directory and the globals reset.
        TL1Utilities.IS_COPY_CONF_NDT = true;
        setConfFile(sourceConfig);
        TL1SimulatorMainParser parser = new TL1SimulatorMainParser();
        boolean parsed = parser.parseMainFile();
        if (!parsed) {
            errorIntf.errorOccured("Invalid Configuration", "The configuration file is not present or may be corrupted. Try loading a different configuration.", null, "TL1-OPERATION");
            unloadConfig();
            TL1Utilities.IS_COPY_CONF_NDT = false;
            return false;
        }
        // fillCopyConfObj runs only after a successful parse, and the completeness check follows
        // it.
        parser.fillCopyConfObj();
        ArrayList tcsFiles = parser.getTcsFiles();

        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        boolean status = configHdlr.checkForCompleteConfiguration();
        if (!status) {
            errorIntf.errorOccured("Corrupted configuration", "The configuration is corrupted. Try loading a different configuration.", sourceConfig, "TL1-OPERATION");
            unloadConfig();
            TL1Utilities.IS_COPY_CONF_NDT = false;
            return false;
        }

        ArrayList dbTcsFiles = new ArrayList();
        // TCS paths stored in the database use forward slashes; for example a parent of C:\sim\net
        // on Windows becomes C:/sim/net/tcs/, and each file is recorded as that directory plus its
        // bare name.
        String tcsDir = new File(ConfigUtils.CONF_FILE).getParent() + "/tcs/";
        tcsDir = tcsDir.replace(File.separatorChar, '/');
        for (int x = 0; x < tcsFiles.size(); x++) {
            // Both global lists grow together here as in loadTcs, keeping path and bare name at
            // the same index for copyTcsFiles.
            TL1Utilities.TCS_FILE_LIST.add((String) tcsFiles.get(x));
            String tcsFile = GeneralUtils.getFileWithoutPath((String) tcsFiles.get(x));
            TL1Utilities.LOADED_TCS_LIST.add(tcsFile);
            dbTcsFiles.add(tcsDir + tcsFile);
        }

        if (!copyConfigurationForNDT()) {
            TL1Utilities.IS_COPY_CONF_NDT = false;
            return false;
        }

        // The TCS table is filled only for network copies, where netName is set.
        if (netName != null) {
            insertIntoTcsFileTable(dbTcsFiles);
        }

        copyTcsFiles();
        reInitializeConfigInfo();
        TL1Utilities.IS_COPY_CONF_NDT = false;
        return true;
    }

    /**
     * Copies each loaded TCS into netTCSDir under its bare name, pairing index a of TCS_FILE_LIST
     * with index a of LOADED_TCS_LIST; nothing happens when netTCSDir is null.
     */
    private void copyTcsFiles() {
        if (TL1Utilities.netTCSDir != null) {
            for (int a = 0; a < TL1Utilities.TCS_FILE_LIST.size(); a++) {
                FileUtils.copyFile((String) TL1Utilities.TCS_FILE_LIST.get(a), TL1Utilities.netTCSDir + "" + TL1Utilities.LOADED_TCS_LIST.get(a));
            }
            return;
        }
    }

    private void insertIntoTcsFileTable(ArrayList tcsFiles) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        dbListener.insertIntoTcsFileTable(ConfigUtils.DB_NAME, ConfigUtils.TB_NAME, tcsFiles);
    }

    /**
     * Decides by whether any TCS remains in TCS_FILE_LIST, so callers must update that list first.
     * With none left, the whole ParsedTCSInfo is reset and parseTcs dropped;
     * reInitializeConfigInfo calls this with null right after emptying the list, so the null name
     * never reaches the per-file branch.
     */
    public void reInitialiseParsedTCSInfo(String tcsFile) {
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        if (TL1Utilities.TCS_FILE_LIST.size() == 0) {
            parsedTcsInfo.reInitialise();
            parsedTcsInfo = null;
            parseTcs = null;
        }
        else {
            // With files remaining, only the command and autonomous codes of this file are taken
            // out of the shared parsed state.
            parsedTcsInfo.removeAllCommandCodes(tcsFile);
            parsedTcsInfo.removeAllAutoCodes(tcsFile);
        }
    }

    public boolean saveFromXmlToDb() {
        boolean isConfigLoaded = TL1Utilities.IS_CONFIG_LOADED;
        XMLToDB xmlToDb = new XMLToDB();
        boolean saveFromXmlToDb = xmlToDb.saveFromXmlToDb();
        if (!saveFromXmlToDb) {
            return false;
        }
        // DB_MODE is true only while the main file is written; then both save flags are cleared
        // again and IS_CONFIG_LOADED is restored to its value on entry before unloadConfig runs.
        TL1Utilities.DB_MODE = true;
        TL1Utilities.IS_CONFIG_SAVED = false;
        TL1Utilities.IS_UPDATE_ONLY = false;
        TL1SaveConfig save = new TL1SaveConfig();
        save.save(ConfigUtils.CONF_FILE);
        TL1Utilities.DB_MODE = false;
        TL1Utilities.IS_CONFIG_SAVED = false;
        TL1Utilities.IS_UPDATE_ONLY = false;
        if (isConfigLoaded) {
            TL1Utilities.IS_CONFIG_LOADED = true;
        }
        else {
            TL1Utilities.IS_CONFIG_LOADED = false;
        }
        unloadConfig();
        return true;
    }

    public void setPort(int port) {
        TL1Utilities.TL1_PORT = port;
    }

    public boolean saveConfig(String confFile) {
        // parseStorageType reads the main file and, in database mode, sets DB_NAME and TB_NAME
        // from it; the configuration directory then comes from the absolute path, and the handler
        // saves without a backup.
        boolean save = parseStorageType(confFile);
        if (!save) {
            return false;
        }
        TL1Utilities.CONF_DIR = getConfDir(confFile);
        TL1Utilities.BACKUP_DIR = TL1Utilities.CONF_DIR + File.separatorChar + "backup";

        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();

        save = configHdlr.saveConfigurationWithoutBackUp();
        if (save) {
            errorIntf.logMessage("The configuration is saved ", confFile, "TL1-OPERATION");
        }
        return save;
    }

    public boolean rollBackConfig(String confFile, boolean dropbuffer) {
        // Uses the same setup as saveConfig, then unloads the configuration without saving;
        // dropbuffer is passed through and true is returned once the main file has parsed.
        boolean parsed = parseStorageType(confFile);
        if (!parsed) {
            return false;
        }
        TL1Utilities.CONF_DIR = getConfDir(confFile);
        TL1Utilities.BACKUP_DIR = TL1Utilities.CONF_DIR + File.separatorChar + "backup";
        InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ConfigHdlrIntf configHdlr = intf.getConfigHdlrInft();
        configHdlr.unloadConfigWithoutSave(dropbuffer);
        return true;
    }

    /**
     * Reinitializes the configuration and TCS information.
     */
    public void reInitialize() {
        reInitializeConfigInfo();
    }

    /**
     * Restores the defaults of a fresh session: database simulatordb, empty table name and paths,
     * port 9099, authentication off with command ACT-USER, one acknowledgement repeat and zeroed
     * counters. The TCS lists are replaced by new objects, so a caller still holding the old list
     * keeps its entries.
     */
    private void reInitializeConfigInfo() {
        TL1Utilities.IS_CONFIG_LOADED = false;
        TL1Utilities.IS_CONFIG_SAVED = false;
        TL1Utilities.IS_UPDATE_ONLY = false;

        TL1Utilities.DB_NAME = "simulatordb";
        TL1Utilities.TB_NAME = "";
        TL1Utilities.CONF_FILE = "";
        TL1Utilities.CONF_DIR = "";
        TL1Utilities.BACKUP_DIR = "";
        TL1Utilities.TCS_FILE_LIST = new ArrayList();
        TL1Utilities.LOADED_TCS_LIST = new ArrayList();

        TL1Utilities.TL1_PORT = 9099;
        TL1Utilities.IS_AUTH = false;
        TL1Utilities.IS_DELAY = false;
        TL1Utilities.IS_ERROR = false;
        TL1Utilities.IS_ACK = false;
        TL1Utilities.AUTH_CODE = "ACT-USER";
        TL1Utilities.NE_NAMES = TL1Utilities.createDef();
        TL1Utilities.ACK_REPEAT = 1;

        // The user table is cleared in place rather than replaced.
        TL1Utilities.USER_TABLE.clear();

        TL1Utilities.MAX_TIME = 0;
        TL1Utilities.MIN_TIME = 0;
        TL1Utilities.NUM_RESPONSES = 0;
        TL1Utilities.ERR_RESPONSES = 0;
        TL1Utilities.ACK_RESPONSES = 0;
        TL1Utilities.ACK_MSG = 0;
        // Called with null after TCS_FILE_LIST was emptied above, so this always takes the
        // full-reset branch.
        reInitialiseParsedTCSInfo(null);
    }

    private boolean parseStorageType(String confFile) {
        // The handler is told to parse the storage type and not everything else; outside database
        // mode DB_NAME and TB_NAME are left unchanged.
        TL1RegHdlr regHdlr = new TL1RegHdlr();
        regHdlr.parseStorageType(true);
        regHdlr.parseAll(false);
        boolean save = regHdlr.parseMainFile(confFile);
        if (!save) {
            return false;
        }
        if (regHdlr.getDBMode()) {
            TL1Utilities.DB_NAME = regHdlr.getDBName();
            TL1Utilities.TB_NAME = regHdlr.getTBName();
        }
        return save;
    }

    /**
     * Example: c.prp resolving to /a/b/c.prp gives /a/b, everything before the last separator.
     */
    private String getConfDir(String confFile) {
        File file = new File(confFile);
        String absPath = FileUtils.getAbsolutePath(file);
        String confDir = absPath.substring(0, absPath.lastIndexOf(File.separatorChar));
        return confDir;
    }

    /**
     * synchronized, so concurrent shutdown calls run one after another. The agent is stopped
     * first; in single-agent mode a bare TCS session unloads its files while a loaded
     * configuration is saved and then unloaded, and multi-agent mode skips both.
     */
    public synchronized void doProperShutdown() {
        if (TL1Utilities.IS_AGENT_RUNNING) {
            stopAgent();
        }
        if (!TL1Utilities.IS_MULTIPLE_AGENT) {
            if (!TL1Utilities.IS_CONFIG_LOADED) {
                ArrayList tcsList = TL1Utilities.TCS_FILE_LIST;
                // Walks from the end because unloadTcs removes the file from this same list
                // object; removing the last entry leaves lower indices valid. When the list
                // empties, unloadTcs calls unloadConfig, which replaces TCS_FILE_LIST, but by then
                // the loop is at index 0.
                for (int i = tcsList.size() - 1; i >= 0; i--) {
                    unloadTcs((String) tcsList.get(i));
                }
            }
            else {
                saveConfiguration(TL1Utilities.CONF_FILE);
                unloadConfig();
            }
        }
        // The database server is stopped only when requested, with at most one client connected
        // and the server running; more clients produce an error message instead.
        if (shutdownMysql) {
            TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
            int conns = dbListener.noOfClientsConnected();
            if (conns > 1) {
                errorIntf.errorOccured("MySql Server will not be shutdown. There may be more than one clients connected to it ", "TL1-OPERATION");
            }
            else if (dbListener.isServerRunning()) {
                dbListener.shutdownServer();
            }
        }

        // Removing the temporary directory is the last step, pairing with its creation in the
        // constructor.
        TL1SimulatorUtils.removeTempDirectory();
    }

    /**
     * Stops the timer-based scheduler through a new TimerBasedAutoMsg and the database-driven one
     * through its singleton, then resets that singleton's handler.
     */
    public void stopScheduler() {
        TimerBasedAutoMsg autoMsg = new TimerBasedAutoMsg();
        autoMsg.stopScheduler();
        TL1DBAutoHdlr autoHdlr = TL1DBAutoHdlr.getInstance();
        autoHdlr.stopScheduler();
        TL1DBAutoHdlr.reInitializeAutoHdlr();
    }

    /**
     * Creates the parser if needed, so unloading works even when this instance never loaded
     * anything.
     */
    public boolean unloadFromTcsApi(String tcsFile) {
        if (parseTcs == null) {
            parseTcs = new ParseTCS();
        }
        return parseTcs.unloadTcsFile(tcsFile);
    }

    /**
     * Stops at the first file the parser fails to unload, logging it; later files are neither
     * unloaded nor cleared from ParsedTCSInfo.
     */
    public void unloadAllTcsFromTcsApi(ArrayList tcsFiles) {
        for (int i = 0; i < tcsFiles.size(); i++) {
            String tcsFile = (String) tcsFiles.get(i);
            if (!unloadFromTcsApi(tcsFile)) {
                errorIntf.logMessage("Unloading TCS File from the TCSApi failed ", tcsFile);
                return;
            }
            reInitialiseParsedTCSInfo(tcsFile);
        }
    }

    /**
     * Rebuilds both global lists from tcsFiles in one pass, so index i holds the path and its bare
     * name.
     */
    private void addToTcsList(ArrayList tcsFiles) {
        TL1Utilities.LOADED_TCS_LIST.clear();
        TL1Utilities.TCS_FILE_LIST.clear();
        for (int i = 0; i < tcsFiles.size(); i++) {
            String tcsFile = (String) tcsFiles.get(i);
            TL1Utilities.TCS_FILE_LIST.add(tcsFile);
            TL1Utilities.LOADED_TCS_LIST.add(GeneralUtils.getFileWithoutPath(tcsFile));
        }
    }

    /**
     * Returns a new list with the current entries, so it survives reInitializeConfigInfo replacing
     * TCS_FILE_LIST.
     */
    private ArrayList getTcsList() {
        ArrayList tcsList = new ArrayList();
        for (int i = 0; i < TL1Utilities.TCS_FILE_LIST.size(); i++) {
            tcsList.add((String) TL1Utilities.TCS_FILE_LIST.get(i));
        }
        return tcsList;
    }

    public boolean isAutoCodePresent() {
        boolean status = true;
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodes = parsedTcsInfo.getAutoCodes();
        // False when ParsedTCSInfo returns null or an empty list of autonomous codes.
        if (autoCodes == null || autoCodes.size() <= 0) {
            status = false;
        }
        return status;
    }

    /**
     * False by default; set through setMysqlShutdown and read only by doProperShutdown.
     */
    private boolean shutdownMysql = false;

    public void setMysqlShutdown(boolean shutdownMysql) {
        this.shutdownMysql = shutdownMysql;
    }

    public int getPort() {
        return TL1Utilities.TL1_PORT;
    }

    /**
     * Parses the main file only to apply its settings; no TCS file or configuration data is
     * loaded, and a parse failure is merely reported.
     */
    public void setAgentSettings(String fName) {
        TL1SimulatorMainParser mainFileParser = new TL1SimulatorMainParser();
        setConfFile(fName);
        boolean parsed = mainFileParser.parseMainFile();
        if (!parsed) {
            errorIntf.errorOccured("Problem in parsing the main File", "TL1-OPERATION");
            return;
        }
    }

    /**
     * Handles the lists as unloadTcs does, but the TCS copy on disk is kept. Status 1 from
     * getStatusOfNESpecificTcs unloads the TCS entirely through the handler; any other status
     * removes only this agent's device-specific rows, for the command codes of this file and for
     * the autonomous codes held in ParsedTCSInfo.
     */
    public boolean unloadTcsForNetwork(String tcsFile) {
        String withoutPath = GeneralUtils.getFileWithoutPath(tcsFile);
        if (TL1Utilities.IS_CONFIG_LOADED) {
            String file = TL1Utilities.CONF_DIR + File.separator + withoutPath;
            TL1Utilities.TCS_FILE_LIST.remove(file);
        }
        else {
            TL1Utilities.TCS_FILE_LIST.remove(tcsFile);
        }
        TL1Utilities.LOADED_TCS_LIST.remove(withoutPath);

        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();

        int status = configHdlr.getStatusOfNESpecificTcs(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID, tcsFile);
        if (status == 1) {
            configHdlr.unloadTcs(tcsFile);
        }
        else {
            TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

            ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
            ArrayList cmdCodeList = tcsInfo.getCommandCodes(tcsFile);
            dbListener.removeDeviceSpecificInfo(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID, cmdCodeList);

            ArrayList autoCodeList = tcsInfo.getAutoCodes();
            dbListener.removeDeviceSpecificInfo(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID, autoCodeList);
        }

        reInitialiseParsedTCSInfo(tcsFile);
        // Afterwards the flags read IS_UPDATE_ONLY true and IS_CONFIG_SAVED true; no save runs
        // here, unlike unloadTcs.
        if (TL1Utilities.IS_CONFIG_LOADED) {
            TL1Utilities.IS_CONFIG_SAVED = false;
            TL1Utilities.IS_UPDATE_ONLY = true;
            TL1Utilities.IS_CONFIG_SAVED = true;
        }
        // Removing the last TCS tears down the configuration, as in unloadTcs.
        if (TL1Utilities.TCS_FILE_LIST.size() == 0) {
            unloadConfig();
        }
        TL1Utilities.errorIntf.logMessage("The TCS file unloaded ", tcsFile, "TL1-UI");

        return true;
    }

    /**
     * Delegates to the configuration handler with the same arguments.
     */
    public void insertValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList tcsNames, char status) {
        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        configHdlr.insertValuesInTcsTable(dbName, tbName, agentId, tcsNames, status);
    }

    public void updateValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList tcsNames, char status) {
        ConfigHdlrIntf configHdlr = InterfaceFactory.createInterfaceFactory().getConfigHdlrInft();
        configHdlr.updateValuesInTcsTable(dbName, tbName, agentId, tcsNames, status);
    }

    public void copyDeviceInfo(String dbName, String templateName, int rootDevAgentId, int agentId) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

        dbListener.copyDeviceInfo(dbName, templateName, rootDevAgentId, agentId);
    }

    //Migration stuff

    public void populateMetaInfos(String tcsFile) {
        DefaultValueSimulation defValSimulator = new DefaultValueSimulation();
        defValSimulator.populateMetaInfosForMigration(tcsFile);
    }

    /**
     * Arrays.binarySearch gives a defined result only on an array sorted ascending, so typeArr is
     * expected sorted. Types are tried in the order 1, 0, 2, 3 and the first present decides: 1
     * gives response, completion and respond 1 with line type 0; 0 the same with line type 1; 2 or
     * 3 give 2, 2, 2 with line type 0. Example: {0, 2} lacks 1 but has 0, so line type is 1.
     */
    private void setResponseAndLineTypes(TL1DBCmdConfigInfo tl1CmdConfInfo, int[] typeArr) {
        tl1CmdConfInfo.setResponseConfigured(true);
        if (Arrays.binarySearch(typeArr, 1) >= 0) {
            tl1CmdConfInfo.setResponseType(1);
            tl1CmdConfInfo.setComplCode(1);
            tl1CmdConfInfo.setRespond(1);
            tl1CmdConfInfo.setLineType(new Integer(0).toString());
        }
        else if (Arrays.binarySearch(typeArr, 0) >= 0) {
            tl1CmdConfInfo.setResponseType(1);
            tl1CmdConfInfo.setComplCode(1);
            tl1CmdConfInfo.setRespond(1);
            tl1CmdConfInfo.setLineType(new Integer(1).toString());
        }
        else if (Arrays.binarySearch(typeArr, 2) >= 0) {
            tl1CmdConfInfo.setResponseType(2);
            tl1CmdConfInfo.setComplCode(2);
            tl1CmdConfInfo.setRespond(2);
            tl1CmdConfInfo.setLineType(new Integer(0).toString());
        }
        else if (Arrays.binarySearch(typeArr, 3) >= 0) {
            tl1CmdConfInfo.setResponseType(2);
            tl1CmdConfInfo.setComplCode(2);
            tl1CmdConfInfo.setRespond(2);
            tl1CmdConfInfo.setLineType(new Integer(0).toString());
        }
        else {
            // With none of the four types present, completion and respond default to 1 and the
            // response is marked unconfigured, leaving response and line type unset.
            tl1CmdConfInfo.setComplCode(1);
            tl1CmdConfInfo.setRespond(1);
            tl1CmdConfInfo.setResponseConfigured(false);
        }
    }

    /**
     * For each command code held in ParsedTCSInfo, the source database yields a list whose index 0
     * holds the access IDs, index 1 the payloads per access ID and index 5 the echo flags keyed
     * access ID:payload. A row is added for each access ID and payload pair, with placeholder
     * values where one side is absent.
     */
    private void migrateCommandCodes(Connection conn, String dbName, String tbName) {
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList cmdCodeList = tcsInfo.getCommandCodes();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int size = cmdCodeList.size();
        for (int j = 0; j < size; j++) {
            String cmdCode = (String) cmdCodeList.get(j);
            ArrayList list = dbListener.getCommandObjectsForMigration(conn, dbName, tbName, cmdCode);
            ArrayList aidList = (ArrayList) list.get(0);
            Hashtable mpbTable = (Hashtable) list.get(1);
            Hashtable ackTable = (Hashtable) list.get(2);
            Hashtable complTable = (Hashtable) list.get(3);
            Hashtable respTypeTable = (Hashtable) list.get(4);
            Hashtable echoReqTable = (Hashtable) list.get(5);
            int aidSize = aidList.size();
            // Payloads without access IDs are expected under the key NO_AID. Example: no access
            // IDs and NO_AID mapped to [P1, P2] gives rows NO_AID/P1 and NO_AID/P2.
            if (aidSize == 0 && mpbTable.size() > 0) {
                String accessID = "NO_AID";
                ArrayList mpbList = (ArrayList) mpbTable.get(accessID);
                int mpbSize = mpbList.size();
                for (int m = 0; m < mpbSize; m++) {
                    String msgPayLoad = (String) mpbList.get(m);
                    addAidMpb(conn, cmdCode, accessID, msgPayLoad, echoReqTable, dbName, tbName);
                }
            }
            for (int k = 0; k < aidSize; k++) {
                String accessID = (String) aidList.get(k);
                ArrayList mpbList = (ArrayList) mpbTable.get(accessID);
                // An access ID with no payload list gets a single NO_MPB row.
                if (mpbList != null) {
                    int mpbSize = mpbList.size();
                    for (int m = 0; m < mpbSize; m++) {
                        String msgPayLoad = (String) mpbList.get(m);
                        addAidMpb(conn, cmdCode, accessID, msgPayLoad, echoReqTable, dbName, tbName);
                    }
                }
                else {
                    String msgPayLoad = "NO_MPB";
                    addAidMpb(conn, cmdCode, accessID, msgPayLoad, echoReqTable, dbName, tbName);
                }
            }
            // A code with neither access IDs nor payloads still gets one NO_AID/NO_MPB row, so
            // every command code of the TCS ends with at least one row.
            if ((aidSize == 0) && mpbTable.size() == 0) {
                String accessID = "NO_AID";
                String msgPayLoad = "NO_MPB";
                addAidMpb(conn, cmdCode, accessID, msgPayLoad, echoReqTable, dbName, tbName);
            }
        }
    }

    /**
     * addAidMpb writes this id, 0 unless changed, into each row it builds; several other migration
     * methods use a local variable of the same name set to 0.
     */
    int templateAgentId = 0;

    /**
     * Builds one command-configuration row for the code, access ID and payload, reads response
     * types over the source connection, and inserts the row into the current DB_NAME and TB_NAME
     * rather than the source dbName and tbName; response lines of the response with respType true
     * are then copied.
     */
    private void addAidMpb(Connection conn, String cmdCode, String accessID, String msgPayLoad, Hashtable echoReqTable, String dbName, String tbName) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        UICCHdlrInterface ccHdlrIntf = InterfaceFactory.createInterfaceFactory().getCommandCodeHandler();

        TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
        dbcmdConfigInfo.setAgentId(templateAgentId);
        dbcmdConfigInfo.setCommandCode(cmdCode);
        dbcmdConfigInfo.setAccessId(accessID);
        dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);
        int[] typeArr = dbListener.getTypeOfResponse(conn, cmdCode, dbName, tbName);

        setResponseAndLineTypes(dbcmdConfigInfo, typeArr);

        if (echoReqTable == null) {
            System.out.println("The echoReqTable is null for " + cmdCode + " " + accessID + " " + msgPayLoad);
        }

        // The key joins access ID and payload with a colon, for example AID1:NO_MPB; a missing
        // entry is reported and treated as no echo.
        Boolean obj = (Boolean) echoReqTable.get(accessID + ":" + msgPayLoad);
        if (obj == null) {
            System.out.println("The echoReqTable value is null for " + cmdCode + " " + accessID + " " + msgPayLoad);
        }
        boolean isEcho = obj != null && obj.booleanValue();
        dbcmdConfigInfo.setEchoRequest(isEcho);
        dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);

        boolean respType = true;
        InputResponseObject inpRespObj = ccHdlrIntf.getInputResponseObjectForMigration(conn, cmdCode, accessID, msgPayLoad, respType, dbName, tbName);
        if (inpRespObj != null) {
            TextBlockObject textBlkObj = inpRespObj.getTextBlkObject();
            if (textBlkObj != null) {
                LineObject[] lineObjs = textBlkObj.getLineObjs();
                for (int i = 0; i < lineObjs.length; i++) {
                    ccHdlrIntf.addLine(cmdCode, accessID, msgPayLoad, respType, lineObjs[i]);
                }
            }
        }
    }

    /**
     * For each autonomous code the source yields its alarm descriptions; each becomes an
     * auto-configuration row in the current database, a config-codes row under the id that insert
     * returns, and response lines built from the source meta information.
     */
    public void migrateAutoCodes(Connection conn, String dbName, String tbName) {
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodeList = tcsInfo.getAutoCodes();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int templateAgentId = 0;
        UIACHdlrInterface acHdlrIntf = InterfaceFactory.createInterfaceFactory().getUIAutoCodeHandler();
        int size = autoCodeList.size();
        for (int j = 0; j < size; j++) {
            String autoCode = (String) autoCodeList.get(j);
            ArrayList list = dbListener.getAutoObjectsForMigration(conn, autoCode, dbName, tbName);
            ArrayList alarmDescList = (ArrayList) list.get(0);
            Hashtable severityTable = (Hashtable) list.get(1);
            int descSize = alarmDescList.size();
            for (int k = 0; k < descSize; k++) {
                String alarmDescr = (String) alarmDescList.get(k);
                int severity = Integer.parseInt(severityTable.get(alarmDescr).toString());
                TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfoForMigration(conn, autoCode, alarmDescr, dbName, tbName);
                int id = dbListener.insertIntoAutoConfigTable(autoConfInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);
                // The id returned by the insert links the new configuration row to its
                // config-codes entry.
                dbListener.insertIntoConfigCodes(id, 0, 0, false, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
                TL1DBMetaInfo metaInfo = dbListener.getMetaInfoForMigration(conn, autoConfInfo.getAutoCode(), autoConfInfo.getAlarmDescr(), null, autoConfInfo.getCid(), 1, dbName, tbName);
                TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
                AutoResponseObject autoResObj = hdlrUtils.createAutoResponseObjectForMigration(metaInfo, autoConfInfo);
                TextBlockObject txtBlockObj = autoResObj.getTextBlkObject();
                // Lines are copied only when the rebuilt response has a text block with a line
                // array; otherwise the configuration rows stand alone.
                if (txtBlockObj != null) {
                    LineObject[] lineObjs = txtBlockObj.getLineObjs();
                    if (lineObjs != null) {
                        for (int i = 0; i < lineObjs.length; i++) {
                            acHdlrIntf.addLine(autoCode, alarmDescr, lineObjs[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each input-triggered auto configuration read from the source is added unchanged; a null
     * array adds nothing.
     */
    private void migrateReqAuto(Connection conn, String dbName, String tbName) {
        InterfaceFactory intfFac = InterfaceFactory.createInterfaceFactory();
        UIAutoConfInterface autoConfIntf = intfFac.getAutoConfHandler();
        InpAutoConfObject[] obj = autoConfIntf.getInputAutoConfForMigration(conn, dbName, tbName);
        if (obj != null) {
            int size = obj.length;
            for (int j = 0; j < size; j++) {
                InpAutoConfObject inpAutoConf = obj[j];
                autoConfIntf.addInputAutoConf(inpAutoConf);
            }
        }
    }

    /**
     * Same as migrateReqAuto for timer-based auto configurations; a null array adds nothing.
     */
    private void migrateTimerAuto(Connection conn, String dbName, String tbName) {
        InterfaceFactory intfFac = InterfaceFactory.createInterfaceFactory();
        UIAutoConfInterface autoConfIntf = intfFac.getAutoConfHandler();
        TimerAutoConfObject[] obj = autoConfIntf.getTimerAutoConfForMigration(conn, dbName, tbName);
        if (obj != null) {
            int size = obj.length;
            for (int j = 0; j < size; j++) {
                TimerAutoConfObject timerAutoConf = obj[j];
                autoConfIntf.addTimerAutoConf(timerAutoConf);
            }
        }
    }

    /**
     * Each behaviour object from the source is re-added as a script for its command code, access
     * ID, payload, condition and script file.
     */
    private void migrateBehaviour(Connection conn, String dbName, String tbName) {
        InterfaceFactory fact = InterfaceFactory.createInterfaceFactory();
        BehaviorHdlrIntf behIntf = fact.getBehaviorHdlrIntf();
        Vector vec = behIntf.getBehaviorObjectVectorForMigration(conn, dbName, tbName);
        int size = vec.size();
        for (int i = 0; i < size; i++) {
            BehaviorDataObject obj = (BehaviorDataObject) vec.elementAt(i);
            String cc = obj.getCommandCode();
            String aid = obj.getAccessID();
            String mpb = obj.getMsgPayLoad();
            int cond = obj.getCondition();
            String scrFile = obj.getScriptFile();
            behIntf.addScript(cc, aid, mpb, scrFile, cond);

        }
    }

    /**
     * Copies everything from the source without comparison: command codes, autonomous codes,
     * input-triggered and timer-based auto configurations, then behaviour scripts, in that order.
     */
    public void migrateNewTemplateDevice(Connection conn, String dbName, String tbName) {
        migrateCommandCodes(conn, dbName, tbName);
        migrateAutoCodes(conn, dbName, tbName);
        migrateReqAuto(conn, dbName, tbName);
        migrateTimerAuto(conn, dbName, tbName);
        migrateBehaviour(conn, dbName, tbName);
    }

    /**
     * Brings the existing template in line with the source by diffing each area in the same order
     * as migrateNewTemplateDevice and applying only additions, deletions and changed values.
     */
    public void migrateDeviceSpecificValues(Connection conn, String dbName, String tbName) {
        migrateDeviceCommandCodes(conn, dbName, tbName);
        migrateDeviceAutoCodes(conn, dbName, tbName);
        migrateDeviceReqAuto(conn, dbName, tbName);
        migrateDeviceTimerAuto(conn, dbName, tbName);
        migrateDeviceBehaviour(conn, dbName, tbName);
    }

    /**
     * cmdObj is the current template's view of the code, agent 0 in DB_NAME and TB_NAME, and list
     * the source's. Access IDs are split by index 0, 1 and 2 of getCommonAddedDeletedGroups into
     * common, added and deleted; added ones are inserted in full, deleted ones removed, and common
     * ones compared further by payload.
     */
    private void migrateDeviceCommandCodes(Connection conn, String dbName, String tbName) {
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList cmdCodeList = tcsInfo.getCommandCodes();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

        int templateAgentId = 0;
        UICCHdlrInterface ccHdlrIntf = InterfaceFactory.createInterfaceFactory().getCommandCodeHandler();

        int size = cmdCodeList.size();
        for (int j = 0; j < size; j++) {
            String cmdCode = (String) cmdCodeList.get(j);
            ArrayList list = dbListener.getCommandObjectsForMigration(conn, dbName, tbName, cmdCode);
            CommandCodeObject cmdObj = dbListener.getCommandCodeObject(templateAgentId, cmdCode, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
            ArrayList temp_AidList = cmdObj.getAidList();

            ArrayList aidList = (ArrayList) list.get(0);
            Hashtable mpbTable = (Hashtable) list.get(1);
            Hashtable ackTable = (Hashtable) list.get(2);
            Hashtable complTable = (Hashtable) list.get(3);
            Hashtable respTypeTable = (Hashtable) list.get(4);
            Hashtable echoReqTable = (Hashtable) list.get(5);

            ArrayList[] aidListArr = GeneralUtils.getCommonAddedDeletedGroups(aidList, temp_AidList);
            ArrayList commonAidList = aidListArr[0];
            ArrayList addAidList = aidListArr[1];
            ArrayList delAidList = aidListArr[2];

            addAids(cmdCode, addAidList, mpbTable, ackTable, complTable, respTypeTable, echoReqTable, conn, dbName, tbName);
            delAids(cmdCode, delAidList);

            int aidSize = commonAidList.size();
            for (int k = 0; k < aidSize; k++) {
                String accessID = (String) commonAidList.get(k);
                ArrayList mpbList = (ArrayList) mpbTable.get(accessID);
                ArrayList temp_mpbList = cmdObj.getMpbList(accessID);

                // When either side has payloads they are split the same way; when neither has any,
                // a single NO_MPB payload is added for the access ID.
                if (mpbList != null || temp_mpbList != null) {
                    ArrayList[] mpbListArr = GeneralUtils.getCommonAddedDeletedGroups(mpbList, temp_mpbList);
                    ArrayList commonMpbList = mpbListArr[0];
                    ArrayList addMpbList = mpbListArr[1];
                    ArrayList delMpbList = mpbListArr[2];
                    addMpbs(cmdCode, accessID, addMpbList, ackTable, complTable, respTypeTable, echoReqTable, conn, dbName, tbName);
                    delMpbs(cmdCode, accessID, delMpbList);
                    int mpbSize = commonMpbList.size();
                    for (int m = 0; m < mpbSize; m++) {
                        String msgPayLoad = (String) commonMpbList.get(m);
                        TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
                        dbcmdConfigInfo.setAgentId(templateAgentId);
                        dbcmdConfigInfo.setCommandCode(cmdCode);
                        dbcmdConfigInfo.setAccessId(accessID);
                        dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);
                        int[] typeArr = dbListener.getTypeOfResponse(conn, cmdCode, dbName, tbName);

                        setResponseAndLineTypes(dbcmdConfigInfo, typeArr);
                        // The table entry is unboxed, so each common access ID:payload pair needs
                        // an echo flag in echoReqTable; the row is rewritten only when that flag
                        // differs from the template's.
                        boolean isEcho = (Boolean) echoReqTable.get(accessID + ":" + msgPayLoad);
                        boolean tempEcho = cmdObj.isEchoReqConfigured(accessID, msgPayLoad);
                        if (isEcho != tempEcho) {
                            dbcmdConfigInfo.setEchoRequest(isEcho);
                            dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);
                        }
                        // respTypeTable holds a response type per pair; only 1 maps to respType
                        // true, which selects which response's lines are read on both sides.
                        int resp = Integer.parseInt(respTypeTable.get(accessID + ":" + msgPayLoad).toString());
                        boolean respType = resp == 1;

                        InputResponseObject inpRespObj = ccHdlrIntf.getInputResponseObjectForMigration(conn, cmdCode, accessID, msgPayLoad, respType, dbName, tbName);
                        InputResponseObject tempRespObj = ccHdlrIntf.getInputResponseObject(cmdCode, accessID, msgPayLoad, respType);
                        if (inpRespObj != null) {
                            TextBlockObject textBlkObj = inpRespObj.getTextBlkObject();
                            TextBlockObject tempTextBlkObj = tempRespObj.getTextBlkObject();

                            LineObject[] lineObjs = textBlkObj.getLineObjs();
                            LineObject[] tempLineObjs = tempTextBlkObj.getLineObjs();

                            // Deletions run before additions, each at the position delPos holds
                            // for the same index n; delPos must be read before another diff method
                            // clears it.
                            ArrayList linesList = getCommonAddedDeletedLineObjects(lineObjs, tempLineObjs);
                            LineObject[] commonLineArr = (LineObject[]) linesList.get(0);
                            LineObject[] addLineArr = (LineObject[]) linesList.get(1);
                            LineObject[] delLineArr = (LineObject[]) linesList.get(2);

                            for (int n = 0; n < delLineArr.length; n++) {
                                int pos = ((Integer) delPos.get(n)).intValue();
                                ccHdlrIntf.deleteLine(cmdCode, accessID, msgPayLoad, respType, delLineArr[n], pos);
                            }
                            for (int n = 0; n < addLineArr.length; n++) {
                                ccHdlrIntf.addLine(cmdCode, accessID, msgPayLoad, respType, addLineArr[n]);
                            }
                        }
                    }
                }
                else {
                    mpbList = new ArrayList();
                    mpbList.add("NO_MPB");
                    addMpbs(cmdCode, accessID, mpbList, ackTable, complTable, respTypeTable, echoReqTable, conn, dbName, tbName);
                }
            }
        }
    }

    /**
     * Scratch list of old-side positions refilled by each diff method below; callers read it right
     * after the diff that produced it.
     */
    ArrayList delPos = new ArrayList();

    /**
     * Positional diff: only entries at the same index are compared, by their complete string, and
     * the shared range is walked from the last index down. delPos therefore gets its indices in
     * descending order. Example: new [A,B,C] and old [A,X] give common [A], added [B,C], deleted
     * [X] and delPos [1]. Entries past the shorter array go straight to added, or to the front of
     * deleted with their positions at the front of delPos. The result is ordered [common, added,
     * deleted].
     */
    public ArrayList getCommonAddedDeletedLineObjects(LineObject[] newArr, LineObject[] oldArr) {
        ArrayList common = new ArrayList();
        ArrayList addList = new ArrayList();
        ArrayList delList = new ArrayList();
        // Cleared first so positions from an earlier diff never mix with this one.
        delPos.clear();
        int new_size = newArr.length;
        int old_size = oldArr.length;
        int size = new_size < old_size ? new_size : old_size;
        for (int j = size - 1; j >= 0; j--) {
            String newLine = newArr[j].getCompleteString();
            String oldLine = oldArr[j].getCompleteString();
            if (newLine.equals(oldLine)) {
                common.add(newArr[j]);
            }
            else {
                delList.add(oldArr[j]);
                addList.add(newArr[j]);
                delPos.add(new Integer(j));
            }
        }
        // add(0, ...) puts each later surplus entry in front of the earlier ones. Example: old
        // length 4 and new length 2 give delPos starting [3, 2] before any shared-range positions,
        // so the whole list still falls.
        for (int j = size; j < oldArr.length; j++) {
            delList.add(0, oldArr[j]);
            delPos.add(0, new Integer(j));
        }
        for (int j = size; j < newArr.length; j++) {
            addList.add(newArr[j]);
        }
        ArrayList list = new ArrayList();
        list.add(getLineObjectFromArrayList(common));
        list.add(getLineObjectFromArrayList(addList));
        list.add(getLineObjectFromArrayList(delList));
        return list;
    }

    /**
     * Copies the list into a typed array; an empty list gives a zero-length array, so callers'
     * loops do nothing.
     */
    private LineObject[] getLineObjectFromArrayList(ArrayList list) {
        int size = list.size();
        LineObject[] arr = new LineObject[size];
        for (int j = 0; j < size; j++) {
            LineObject line = (LineObject) list.get(j);
            arr[j] = line;
        }
        return arr;
    }

    /**
     * Inserts every payload of each newly found access ID, so mpbTable must hold a list for each
     * of them, and echoReqTable and respTypeTable an entry for each access ID:payload pair.
     */
    private void addAids(String cmdCode, ArrayList aidList, Hashtable mpbTable, Hashtable ackTable, Hashtable complTable, Hashtable respTypeTable, Hashtable echoReqTable, Connection conn, String dbName, String tbName) {
        int aidSize = aidList.size();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int templateAgentId = 0;
        UICCHdlrInterface ccHdlrIntf = InterfaceFactory.createInterfaceFactory().getCommandCodeHandler();
        for (int k = 0; k < aidSize; k++) {
            String accessID = (String) aidList.get(k);
            ArrayList mpbList = (ArrayList) mpbTable.get(accessID);
            int mpbSize = mpbList.size();
            for (int m = 0; m < mpbSize; m++) {
                String msgPayLoad = (String) mpbList.get(m);

                TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
                dbcmdConfigInfo.setAgentId(templateAgentId);
                dbcmdConfigInfo.setCommandCode(cmdCode);
                dbcmdConfigInfo.setAccessId(accessID);
                dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);
                int[] typeArr = dbListener.getTypeOfResponse(cmdCode, dbName, tbName);

                setResponseAndLineTypes(dbcmdConfigInfo, typeArr);
                boolean isEcho = (Boolean) echoReqTable.get(accessID + ":" + msgPayLoad);
                dbcmdConfigInfo.setEchoRequest(isEcho);
                dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);

                int resp = Integer.parseInt(respTypeTable.get(accessID + ":" + msgPayLoad).toString());
                boolean respType = resp == 1;

                InputResponseObject inpRespObj = ccHdlrIntf.getInputResponseObjectForMigration(conn, cmdCode, accessID, msgPayLoad, respType, dbName, tbName);
                if (inpRespObj != null) {
                    TextBlockObject textBlkObj = inpRespObj.getTextBlkObject();
                    if (textBlkObj != null) {
                        LineObject[] lineObjs = textBlkObj.getLineObjs();
                        for (int i = 0; i < lineObjs.length; i++) {
                            ccHdlrIntf.addLine(cmdCode, accessID, msgPayLoad, respType, lineObjs[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes under TL1Utilities.AGENT_ID in the current database, one access ID at a time.
     */
    private void delAids(String cmdCode, ArrayList aidList) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int size = aidList.size();
        for (int j = 0; j < size; j++) {
            String accessId = (String) aidList.get(j);
            dbListener.deleteTemplateAccessId(TL1Utilities.AGENT_ID, cmdCode, accessId, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
    }

    /**
     * Same row and line insertion as addAids for one access ID; called with a lone NO_MPB when
     * neither side had payloads, which then needs NO_MPB entries under that access ID in
     * echoReqTable and respTypeTable.
     */
    private void addMpbs(String cmdCode, String accessID, ArrayList mpbList, Hashtable ackTable, Hashtable complTable, Hashtable respTypeTable, Hashtable echoReqTable, Connection conn, String dbName, String tbName) {
        int mpbSize = mpbList.size();
        int templateAgentId = 0;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        UICCHdlrInterface ccHdlrIntf = InterfaceFactory.createInterfaceFactory().getCommandCodeHandler();
        for (int m = 0; m < mpbSize; m++) {
            String msgPayLoad = (String) mpbList.get(m);
            TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
            dbcmdConfigInfo.setAgentId(templateAgentId);
            dbcmdConfigInfo.setCommandCode(cmdCode);
            dbcmdConfigInfo.setAccessId(accessID);
            dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);
            int[] typeArr = dbListener.getTypeOfResponse(conn, cmdCode, dbName, tbName);

            setResponseAndLineTypes(dbcmdConfigInfo, typeArr);
            boolean isEcho = (Boolean) echoReqTable.get(accessID + ":" + msgPayLoad);
            dbcmdConfigInfo.setEchoRequest(isEcho);
            dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);

            int resp = Integer.parseInt(respTypeTable.get(accessID + ":" + msgPayLoad).toString());
            boolean respType = resp == 1;

            InputResponseObject inpRespObj = ccHdlrIntf.getInputResponseObjectForMigration(conn, cmdCode, accessID, msgPayLoad, respType, dbName, tbName);
            if (inpRespObj != null) {
                TextBlockObject textBlkObj = inpRespObj.getTextBlkObject();
                if (textBlkObj != null) {
                    LineObject[] lineObjs = textBlkObj.getLineObjs();
                    for (int i = 0; i < lineObjs.length; i++) {
                        ccHdlrIntf.addLine(cmdCode, accessID, msgPayLoad, respType, lineObjs[i]);
                    }
                }
            }
        }
    }

    /**
     * Deletes each payload under TL1Utilities.AGENT_ID for the given code and access ID in the
     * current database.
     */
    private void delMpbs(String cmdCode, String accessID, ArrayList mpbList) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int size = mpbList.size();
        for (int j = 0; j < size; j++) {
            String msgPayLoad = (String) mpbList.get(j);
            dbListener.deleteTemplateMsgPayLoad(TL1Utilities.AGENT_ID, cmdCode, accessID, msgPayLoad, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
    }

    /**
     * Works like migrateAutoCodes for one code, except that each configuration row is given
     * TL1Utilities.AGENT_ID before insertion.
     */
    private void addAlarmDescrs(String autoCode, ArrayList alarmDescList, Hashtable severityTable, Connection conn, String dbName, String tbName) {
        int descSize = alarmDescList.size();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        UIACHdlrInterface acHdlrIntf = InterfaceFactory.createInterfaceFactory().getUIAutoCodeHandler();
        for (int k = 0; k < descSize; k++) {
            String alarmDescr = (String) alarmDescList.get(k);
            int severity = Integer.parseInt(severityTable.get(alarmDescr).toString());

            TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfoForMigration(conn, autoCode, alarmDescr, dbName, tbName);
            autoConfInfo.setAgentId(TL1Utilities.AGENT_ID);
            int id = dbListener.insertIntoAutoConfigTable(autoConfInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);
            dbListener.insertIntoConfigCodes(id, 0, 0, false, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
            TL1DBMetaInfo metaInfo = dbListener.getMetaInfoForMigration(conn, autoConfInfo.getAutoCode(), autoConfInfo.getAlarmDescr(), null, autoConfInfo.getCid(), 1, dbName, tbName);
            TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
            AutoResponseObject autoResObj = hdlrUtils.createAutoResponseObjectForMigration(metaInfo, autoConfInfo);
            TextBlockObject txtBlockObj = autoResObj.getTextBlkObject();
            if (txtBlockObj != null) {
                LineObject[] lineObjs = txtBlockObj.getLineObjs();
                if (lineObjs != null) {
                    for (int i = 0; i < lineObjs.length; i++) {
                        acHdlrIntf.addLine(autoCode, alarmDescr, lineObjs[i]);
                    }
                }
            }
        }
    }

    /**
     * Removes each alarm description under TL1Utilities.AGENT_ID from the current database.
     */
    private void delAlarmDescrs(String autoCode, ArrayList delAlarmList) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int size = delAlarmList.size();
        for (int j = 0; j < size; j++) {
            String alarmDescr = (String) delAlarmList.get(j);
            dbListener.removeTemplateAlarmDescr(TL1Utilities.AGENT_ID, autoCode, alarmDescr, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
    }

    /**
     * Alarm descriptions of the source and of the current auto-code object are split into common,
     * added and deleted; added ones are inserted and deleted ones removed. For each common
     * description, a differing severity reinserts its configuration row, and the response lines
     * built from source and from current data are diffed by position.
     */
    public void migrateDeviceAutoCodes(Connection conn, String dbName, String tbName) {
        ParsedTCSInfo tcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodeList = tcsInfo.getAutoCodes();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        int templateAgentId = 0;
        UIACHdlrInterface acHdlrIntf = InterfaceFactory.createInterfaceFactory().getUIAutoCodeHandler();
        int size = autoCodeList.size();
        for (int j = 0; j < size; j++) {
            String autoCode = (String) autoCodeList.get(j);
            AutonomousCodeObject autoCodeObj = acHdlrIntf.getAutoCodeObject(autoCode);
            ArrayList temp_alarmList = autoCodeObj.getAlmDescrList();

            ArrayList list = dbListener.getAutoObjectsForMigration(conn, autoCode, dbName, tbName);
            ArrayList alarmDescList = (ArrayList) list.get(0);
            Hashtable severityTable = (Hashtable) list.get(1);

            ArrayList[] alarmListArr = GeneralUtils.getCommonAddedDeletedGroups(alarmDescList, temp_alarmList);
            ArrayList commonAlarmList = alarmListArr[0];
            ArrayList addAlarmList = alarmListArr[1];
            ArrayList delAlarmList = alarmListArr[2];

            addAlarmDescrs(autoCode, addAlarmList, severityTable, conn, dbName, tbName);
            delAlarmDescrs(autoCode, delAlarmList);

            TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
            int alarmSize = commonAlarmList.size();
            for (int m = 0; m < alarmSize; m++) {
                String alarm = (String) commonAlarmList.get(m);
                int severity = Integer.parseInt(severityTable.get(alarm).toString());
                int temp_severity = autoCodeObj.getSeverity(alarm);
                // Only a severity change rewrites the configuration row; equal severities go
                // straight to the line comparison.
                if (severity != temp_severity) {
                    TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfoForMigration(conn, autoCode, alarm, dbName, tbName);
                    autoConfInfo.setAgentId(TL1Utilities.AGENT_ID);
                    int id = dbListener.insertIntoAutoConfigTable(autoConfInfo, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, null);
                    dbListener.insertIntoConfigCodes(id, 0, 0, false, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
                }

                TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfoForMigration(conn, autoCode, alarm, dbName, tbName);
                TL1DBMetaInfo metaInfo = dbListener.getMetaInfoForMigration(conn, autoConfInfo.getAutoCode(), autoConfInfo.getAlarmDescr(), null, autoConfInfo.getCid(), 1, dbName, tbName);
                AutoResponseObject autoResObj = hdlrUtils.createAutoResponseObjectForMigration(metaInfo, autoConfInfo);
                TextBlockObject txtBlockObj = autoResObj.getTextBlkObject();
                LineObject[] lineObjs = txtBlockObj.getLineObjs();

                // The current response is rebuilt from the stored configuration and meta
                // information for AGENT_ID, with the stored severity passed as text.
                TL1DBAutoConfInfo tempAutoConfInfo = dbListener.getDBAutoConfInfo(TL1Utilities.AGENT_ID, autoCode, alarm, dbName, tbName);
                String severityStr = String.valueOf(tempAutoConfInfo.getSeverity());
                TL1DBMetaInfo tempMetaInfo = dbListener.getMetaInfo(TL1Utilities.AGENT_ID, tempAutoConfInfo.getAutoCode(), tempAutoConfInfo.getAlarmDescr(), severityStr, 1, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);

                AutoResponseObject tempAutoRespObj = hdlrUtils.createAutoResponseObject(tempMetaInfo, tempAutoConfInfo);
                TextBlockObject tempTxtBlkObj = tempAutoRespObj.getTextBlkObject();
                LineObject[] tempLineObjs = tempTxtBlkObj.getLineObjs();

                ArrayList linesList = getCommonAddedDeletedLineObjects(lineObjs, tempLineObjs);
                LineObject[] commonLineArr = (LineObject[]) linesList.get(0);
                LineObject[] addLineArr = (LineObject[]) linesList.get(1);
                LineObject[] delLineArr = (LineObject[]) linesList.get(2);

                // As for command codes, lines are deleted at the recorded positions before new
                // lines are appended.
                for (int n = 0; n < delLineArr.length; n++) {
                    int pos = ((Integer) delPos.get(n)).intValue();
                    acHdlrIntf.deleteLine(autoCode, alarm, delLineArr[n], pos);
                }
                for (int n = 0; n < addLineArr.length; n++) {
                    acHdlrIntf.addLine(autoCode, alarm, addLineArr[n]);
                }
            }
        }
    }

    /**
     * Input-triggered auto configurations are compared by position and toString; differing or
     * surplus current entries are deleted by command code, access ID, payload, auto code and alarm
     * description, then the new source entries are added.
     */
    private void migrateDeviceReqAuto(Connection conn, String dbName, String tbName) {
        InterfaceFactory intfFac = InterfaceFactory.createInterfaceFactory();
        UIAutoConfInterface autoConfIntf = intfFac.getAutoConfHandler();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        InpAutoConfObject[] obj = autoConfIntf.getInputAutoConfForMigration(conn, dbName, tbName);
        InpAutoConfObject[] tempObj = autoConfIntf.getInputAutoConf();

        ArrayList linesList = getCommonAddedDeletedInputAutoObjects(obj, tempObj);
        InpAutoConfObject[] commonLineArr = (InpAutoConfObject[]) linesList.get(0);
        InpAutoConfObject[] addLineArr = (InpAutoConfObject[]) linesList.get(1);
        InpAutoConfObject[] delLineArr = (InpAutoConfObject[]) linesList.get(2);

        for (int n = 0; n < delLineArr.length; n++) {
            InpAutoConfObject inpAutoConf = delLineArr[n];
            String cmdCode = inpAutoConf.getCommandCode();
            String aid = inpAutoConf.getAccessID();
            String mpb = inpAutoConf.getMsgPayLoad();
            String autoCode = inpAutoConf.getAutoCode();
            String alarmDesc = inpAutoConf.getAlarmDescr();

            dbListener.deleteTemplateInpAutoConf(TL1Utilities.AGENT_ID, cmdCode, aid, mpb, autoCode, alarmDesc, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }

        for (int n = 0; n < addLineArr.length; n++) {
            InpAutoConfObject inpAutoConf = addLineArr[n];
            autoConfIntf.addInputAutoConf(inpAutoConf);
        }
    }

    /**
     * Positional diff like getCommonAddedDeletedLineObjects, but comparing toString values and
     * treating a null array as empty. Surplus old entries are appended to the deleted list without
     * positions, so delPos covers the shared range only. Example: new [P, Q, R] and old [P, S]
     * give common [P], added [Q, R] and deleted [S].
     */
    public ArrayList getCommonAddedDeletedInputAutoObjects(InpAutoConfObject[] newArr, InpAutoConfObject[] oldArr) {
        ArrayList common = new ArrayList();
        ArrayList addList = new ArrayList();
        ArrayList delList = new ArrayList();
        delPos.clear();
        int new_size = 0;
        int old_size = 0;
        if (newArr != null) {
            new_size = newArr.length;
        }
        if (oldArr != null) {
            old_size = oldArr.length;
        }
        int size = new_size < old_size ? new_size : old_size;
        for (int j = size - 1; j >= 0; j--) {
            String newLine = newArr[j].toString();
            String oldLine = oldArr[j].toString();
            if (newLine.equals(oldLine)) {
                common.add(newArr[j]);
            }
            else {
                delList.add(oldArr[j]);
                addList.add(newArr[j]);
                delPos.add(new Integer(j));
            }

        }
        if (oldArr != null) {
            for (int j = size; j < oldArr.length; j++) {
                delList.add(oldArr[j]);
            }
        }
        if (newArr != null) {
            for (int j = size; j < newArr.length; j++) {
                addList.add(newArr[j]);
            }
        }

        ArrayList listArr = new ArrayList();
        listArr.add(getInpAutoConfObjectFromArrayList(common));
        listArr.add(getInpAutoConfObjectFromArrayList(addList));
        listArr.add(getInpAutoConfObjectFromArrayList(delList));
        return listArr;
    }

    private InpAutoConfObject[] getInpAutoConfObjectFromArrayList(ArrayList list) {
        int size = list.size();
        InpAutoConfObject[] arr = new InpAutoConfObject[size];
        for (int j = 0; j < size; j++) {
            InpAutoConfObject line = (InpAutoConfObject) list.get(j);
            arr[j] = line;
        }
        return arr;
    }

    /**
     * Same flow for timer-based configurations; deletions are keyed by the start time as text, the
     * auto code and the alarm description.
     */
    private void migrateDeviceTimerAuto(Connection conn, String dbName, String tbName) {
        InterfaceFactory intfFac = InterfaceFactory.createInterfaceFactory();
        UIAutoConfInterface autoConfIntf = intfFac.getAutoConfHandler();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        TimerAutoConfObject[] obj = autoConfIntf.getTimerAutoConfForMigration(conn, dbName, tbName);
        TimerAutoConfObject[] tempObj = autoConfIntf.getTimerAutoConf();

        ArrayList linesList = getCommonAddedDeletedTimerAutoObjects(obj, tempObj);
        TimerAutoConfObject[] commonLineArr = (TimerAutoConfObject[]) linesList.get(0);
        TimerAutoConfObject[] addLineArr = (TimerAutoConfObject[]) linesList.get(1);
        TimerAutoConfObject[] delLineArr = (TimerAutoConfObject[]) linesList.get(2);

        for (int n = 0; n < delLineArr.length; n++) {
            TimerAutoConfObject timerAutoConf = delLineArr[n];
            String startTime = String.valueOf(timerAutoConf.getStartTime());
            String autoCode = timerAutoConf.getAutoCode();
            String alarmDesc = timerAutoConf.getAlarmDescr();

            dbListener.deleteTemplateTimerAutoConf(TL1Utilities.AGENT_ID, startTime, autoCode, alarmDesc, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
        for (int n = 0; n < addLineArr.length; n++) {
            TimerAutoConfObject timerAutoConf = addLineArr[n];
            autoConfIntf.addTimerAutoConf(timerAutoConf);
        }
    }

    /**
     * Same diff as getCommonAddedDeletedInputAutoObjects for timer-based configurations: null
     * counts as empty, entries compare by toString at equal indices, and surplus old entries are
     * appended to the deleted list.
     */
    public ArrayList getCommonAddedDeletedTimerAutoObjects(TimerAutoConfObject[] newArr, TimerAutoConfObject[] oldArr) {
        ArrayList common = new ArrayList();
        ArrayList addList = new ArrayList();
        ArrayList delList = new ArrayList();
        delPos.clear();
        int new_size = 0;
        int old_size = 0;
        if (newArr != null) {
            new_size = newArr.length;
        }
        if (oldArr != null) {
            old_size = oldArr.length;
        }
        int size = new_size < old_size ? new_size : old_size;
        for (int j = size - 1; j >= 0; j--) {
            String newLine = newArr[j].toString();
            String oldLine = oldArr[j].toString();
            if (newLine.equals(oldLine)) {
                common.add(newArr[j]);
            }
            else {
                delList.add(oldArr[j]);
                addList.add(newArr[j]);
                delPos.add(new Integer(j));
            }
        }
        if (oldArr != null) {
            for (int j = size; j < oldArr.length; j++) {
                delList.add(oldArr[j]);
            }
        }
        if (newArr != null) {
            for (int j = size; j < newArr.length; j++) {
                addList.add(newArr[j]);
            }
        }

        ArrayList listArr = new ArrayList();
        listArr.add(getTimerAutoConfObjectFromArrayList(common));
        listArr.add(getTimerAutoConfObjectFromArrayList(addList));
        listArr.add(getTimerAutoConfObjectFromArrayList(delList));
        return listArr;
    }

    private TimerAutoConfObject[] getTimerAutoConfObjectFromArrayList(ArrayList list) {
        int size = list.size();
        TimerAutoConfObject[] arr = new TimerAutoConfObject[size];
        for (int j = 0; j < size; j++) {
            TimerAutoConfObject line = (TimerAutoConfObject) list.get(j);
            arr[j] = line;
        }
        return arr;
    }


    /**
     * The current side is rebuilt from agent 0 rows read from DB_NAME and TB_NAME, whose columns
     * are agent id, command code, access ID, payload, condition and script file in that order.
     * Both vectors are then diffed by position and toString; scripts only on the current side are
     * deleted and new ones added.
     */
    private void migrateDeviceBehaviour(Connection conn, String dbName, String tbName) {
        InterfaceFactory fact = InterfaceFactory.createInterfaceFactory();
        BehaviorHdlrIntf behIntf = fact.getBehaviorHdlrIntf();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        Vector vec = behIntf.getBehaviorObjectVectorForMigration(conn, dbName, tbName);
        Vector behavObjVec = dbListener.getBehavObject(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, 0);
        Vector tempVec = new Vector();
        if (behavObjVec != null && behavObjVec.size() > 0) {
            String aid = null;
            String mpb = null;
            String cc = null;
            int rowCount = behavObjVec.size();
            for (int i = 0; i < rowCount; i++) {
                Vector row = (Vector) behavObjVec.elementAt(i);
                int agentId = Integer.parseInt("" + row.elementAt(0));
                String cmdCode = (String) row.elementAt(1);

                cc = cmdCode;
                aid = (String) row.elementAt(2);
                mpb = (String) row.elementAt(3);
                // NO_AID and NO_MPB placeholders in the stored rows become - before the objects
                // are compared.
                if (aid.equalsIgnoreCase("NO_AID")) {
                    aid = "-";
                }
                if (mpb.equalsIgnoreCase("NO_MPB")) {
                    mpb = "-";
                }
                int cond = Integer.parseInt("" + row.elementAt(4));
                String scrFile = (String) row.elementAt(5);

                BehaviorDataObject behDataObj = new BehaviorDataObject();
                behDataObj.setCommandCode(cc);
                behDataObj.setAccessID(aid);
                behDataObj.setMsgPayLoad(mpb);
                behDataObj.setCondition(cond);
                behDataObj.setScriptFile(scrFile);

                tempVec.addElement(behDataObj);
            }
        }

        ArrayList linesList[] = getCommonAddedDeletedBehObjects(vec, tempVec);
        ArrayList commonList = linesList[0];
        ArrayList addList = linesList[1];
        ArrayList delList = linesList[2];

        for (int n = 0; n < delList.size(); n++) {
            BehaviorDataObject obj = (BehaviorDataObject) delList.get(n);
            String cc = obj.getCommandCode();
            String aid = obj.getAccessID();
            String mpb = obj.getMsgPayLoad();
            int cond = obj.getCondition();
            String scrFile = obj.getScriptFile();
            behIntf.delScript(cc, aid, mpb, scrFile, cond);
        }

        for (int n = 0; n < addList.size(); n++) {
            BehaviorDataObject obj = (BehaviorDataObject) addList.get(n);
            String cc = obj.getCommandCode();
            String aid = obj.getAccessID();
            String mpb = obj.getMsgPayLoad();
            int cond = obj.getCondition();
            String scrFile = obj.getScriptFile();
            behIntf.addScript(cc, aid, mpb, scrFile, cond);
        }

    }

    /**
     * Returns an array rather than a list, ordered common, added, deleted. Example: new [S1, S2]
     * and current [S1, S3, S4] give common [S1], added [S2] and deleted [S3, S4], with delPos [1].
     */
    public ArrayList[] getCommonAddedDeletedBehObjects(Vector newVec, Vector tempVec) {
        ArrayList common = new ArrayList();
        ArrayList addList = new ArrayList();
        ArrayList delList = new ArrayList();
        delPos.clear();
        int new_size = newVec.size();
        int old_size = tempVec.size();
        int size = new_size < old_size ? new_size : old_size;
        for (int j = size - 1; j >= 0; j--) {
            String newObj = ((BehaviorDataObject) newVec.elementAt(j)).toString();
            String tempObj = ((BehaviorDataObject) tempVec.elementAt(j)).toString();
            if (newObj.equals(tempObj)) {
                common.add(newVec.elementAt(j));
            }
            else {
                delList.add(tempVec.elementAt(j));
                addList.add(newVec.elementAt(j));
                delPos.add(new Integer(j));
            }
        }
        for (int j = size; j < tempVec.size(); j++) {
            delList.add(tempVec.elementAt(j));
        }
        for (int j = size; j < newVec.size(); j++) {
            addList.add(newVec.elementAt(j));
        }
        ArrayList listArr[] = new ArrayList[3];
        listArr[0] = common;
        listArr[1] = addList;
        listArr[2] = delList;
        return listArr;
    }

}
