/*
 * Command-line launcher for the TL1 agent simulator. main checks the product registry, registers a
 * shutdown hook and hands the arguments to setOptions. setOptions reads option and value pairs
 * into a TL1SimulatorCmdOperation and the static settings in TL1Utilities, loads the database
 * connection values, requires a command set or configuration file, and then starts the command
 * line. Invalid input prints a message and ends the JVM through System.exit, mostly by way of
 * showOptions. The remaining public methods forward to the same operation object or static
 * settings for programmatic control.
 */
package com.adventnet.simulator.tl1.cmdline;

import com.adventnet.simulator.commonutils.utils.CommandLineHelpPrinter;
import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.commonutils.utils.DBUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.GeneralValidate;
import com.adventnet.simulator.commonutils.utils.OSHelper;
import com.adventnet.simulator.commonutils.utils.ShutdownHook;
import com.adventnet.simulator.commonutils.utils.ShutdownHookIntf;
import com.adventnet.simulator.tl1.operation.TL1SimulatorCmdOperation;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.ui.product.EditorAdapter;
import com.adventnet.utilities.ui.product.Registry;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class TL1SimulatorCmdLine implements ShutdownHookIntf {

  String dbName = "simulatordb";

  public TL1SimulatorCmdLine() {
    cmdOper = new TL1SimulatorCmdOperation();

  }

  /**
   * Instance initializers run before the constructor body, so this null is assigned first and then
   * replaced by the constructor.
   */
  TL1SimulatorCmdOperation cmdOper = null;

  public void setOptions(String args[]) {
    // A null array shows the help text, which exits.
    if (args == null) {
      showOptions();
    }
    try {
      // Arguments come in key and value pairs, as in '-p 9099 -t NE1'. An odd count makes args[x +
      // 1] run past the end, which lands in the catch, prints usage and exits.
      for (int x = 0; x < args.length; x += 2) {

        String key = args[x];
        // -db and -rmi take no value. Stepping x back makes value the key itself and starts the
        // next pass at the following argument, so '-rmi -p 9099' reads -rmi and then -p 9099.
        if (key.equalsIgnoreCase("-db") ||key.equalsIgnoreCase("-rmi") ) {
          x--;
        }
        String value = args[x + 1];
        setOption(key, value);
      }
    } catch (ArrayIndexOutOfBoundsException exp) {
      System.out.println("Invalid Number of Arguments Specified.\n");
      showOptions();
    }
    
    
    // Runs only after every option is parsed: if neither -cs nor -c was given, the process exits
    // before a table name is derived or the command line starts.
    getDatabaseValues();
    checkOptionComplete();
    generateTableName();
    cmdOper.startCmdLine();

  }

  /**
   * A missing, non-numeric or negative port exits with status 0, and DBUtils receives the port
   * string as given. A rejected server path exits with status 2, but only on Windows.
   */
  private void getDatabaseValues() {

    DBParamConf paramConf = DBParamConf.getDBParams();
    DBUtils dbutils = DBUtils.getDBUtils();
    dbutils.setServerName(paramConf.getProperty("server"));
    dbutils.setUserName(paramConf.getProperty("user"));
    dbutils.setPassword(paramConf.getProperty("password"));
    String port = paramConf.getProperty("port");
    int serverPort = 2306;
    try {
      serverPort = Integer.parseInt(port);
      if (serverPort < 0) {
        System.out.println("Invalid Value! Please specify a valid server port");
        System.exit(0);
      }
    }
    catch (Exception e) {
      System.out.println("Invalid Value! Please specify a valid server port");
      System.exit(0);
    }
    dbutils.setPort(port);
    String serverPath = paramConf.getProperty("serverpath");
    boolean set = dbutils.setDBPath(serverPath);
    if (!set && OSHelper.isWindows()) {
      //only in Windows
      System.out.println(
          "The mysql Home Variable is wrong. Specify the mysql bin/" + " directory path.");
      System.exit(2);
    }
  }

  /**
   * Set by -cs or -c. Giving either one after it is set exits with status 1, so exactly one of the
   * two is accepted per run.
   */
  private boolean fileOrConfSpec = false;

  private void checkOptionComplete() {
    if (!fileOrConfSpec) {
      System.out.println("The TCS file or the Configuration has to be specified.");
      showOptions();
    }
  }

  private void setOption(String key, String value) {
    if (key.equalsIgnoreCase("-cs")) {
      if (fileOrConfSpec) {
        System.out.println("The Configuration is already Specified. Either a tcs file or a TL1 Simulator Configuration file has to be specified to start the simulator.");
        System.exit(1);
      }
      // Several TCS files may be given comma-separated, as in 'a.tcs,b.tcs'. Each must end in .tcs
      // and exist, and each is passed to setTCSFile in order.
      StringTokenizer stTok = new StringTokenizer(value, ",");
      while (stTok.hasMoreTokens()) {
        String tcsFile = stTok.nextToken();
        if (!tcsFile.endsWith(".tcs")) {
          System.out.println("Specify Valid TCS File.");
          System.exit(1);
        }
        if (!new File(tcsFile).exists()) {
          System.out.println("The Specified TCS file does Not Exists.");
          System.exit(1);
        }
        cmdOper.setTCSFile(tcsFile);
      }
      fileOrConfSpec = true;
    }
    else if (key.equalsIgnoreCase("-c")) {
      if (fileOrConfSpec) {
        System.out.println("The TCS file is already Specified. Either a tcs file or a TL1 Simulator Configuration file has to be specified to start the simulator.");
        System.exit(1);
      }
      if (!value.endsWith(".prp")) {
        System.out.println("Specify Valid TL1 Configuration File.");
        System.exit(1);
      }
      if (!new File(value).exists()) {
        System.out.println("The Configuration file does not exists.");
        System.exit(1);
      }
      cmdOper.setConfFile(value);
      fileOrConfSpec = true;
    }
    else if (key.equalsIgnoreCase("-p")) {
      // validatePortNumber returns 'noError' on success, or otherwise a message to print.
      String valid = GeneralValidate.validatePortNumber(value);
      if (!valid.equalsIgnoreCase("noError")) {
        System.out.println(valid);
        System.exit(1);
      }
      int port = Integer.parseInt(value);
      cmdOper.setPort(port);
    }
    else if (key.equalsIgnoreCase("-t")) {
      setNENames(value);
    }
    else if (key.equalsIgnoreCase("-ac")) {
      cmdOper.setAuthCode(value);
    }
    else if (key.equalsIgnoreCase("-a")) {
      // Any value other than 'true' disables authentication; -at and -bt likewise enable only on
      // 'enabled'.
      if (value.equalsIgnoreCase("true")) {
        cmdOper.setAuthEnabled(true);
      }
      else {
        cmdOper.setAuthEnabled(false);
      }
    }
    else if (key.equalsIgnoreCase("-at")) {
      if (value.equalsIgnoreCase("enabled")) {
        cmdOper.setAutonomousEnabled(true);
      }
      else {
        cmdOper.setAutonomousEnabled(false);
      }
    }
    else if (key.equalsIgnoreCase("-bt")) {
      if (value.equalsIgnoreCase("enabled")) {
        cmdOper.setBehaviorEnabled(true);
      }
      else {
        cmdOper.setBehaviorEnabled(false);
      }
    }
    else if (key.equalsIgnoreCase("-dbt")) {
      // The database name is always the fixed dbName; only the table name comes from the argument.
      cmdOper.setDBName(dbName);
      cmdOper.setTBName(value);
    }
    else if (key.equalsIgnoreCase("-rmi")) {
      TL1Utilities.REGISTER_RMI_AT_STARTUP = true;
    }
    else {
      // Unknown keys are reported, but parsing continues with the next pair.
      System.out.println("Invalid option specified.");
      System.out.println(key + " - invalid");
    }
  }

  public void doProperShutdown() {
    cmdOper.doProperShutdown();
  }

  /**
   * Replaces TL1Utilities.NE_NAMES with the comma-separated names, so 'NE1,NE2' gives two entries.
   */
  private void setNENames(String neNames) {
    ArrayList list = new ArrayList();
    StringTokenizer st = new StringTokenizer(neNames, ",");
    while (st.hasMoreTokens()) {
      list.add(st.nextToken());
    }
    TL1Utilities.NE_NAMES = list;
  }

  private void generateTableName() {
    // The table name is derived from the TCS file only when no configuration has been loaded and
    // no table name has been set.
    if (!TL1Utilities.IS_CONFIG_LOADED && TL1Utilities.TB_NAME.equals("")) {
      cmdOper.setTableNameFromTCS();
    }

  }

  /**
   * Prints the usage table and ends the process with status 1, so callers never continue past it.
   */
  private void showOptions() {
    CommandLineHelpPrinter cmdHelp = new CommandLineHelpPrinter();

    // First group
    cmdHelp.addHeader("The valid Options are:");
    cmdHelp.addRow("-t   <Target Identifier>", "Specify the target identifier");
    cmdHelp.addRow("-p   <TL1 Server Port>", "Agent Port");
    cmdHelp.addRow("-a   <Authentication>", "Authentication Status- (true or false)");
    cmdHelp.addRow("-at   <Autonomous>", "Autonomous Service- (enabled or disabled)");
    cmdHelp.addRow("-bt   <Behavior>", "Behavior Service- (enabled or disabled)");
    cmdHelp.addRow("-rmi", "Manage TL1 Agent Simulator remotely using this option");

    // Second group
    cmdHelp.drawLine();
    cmdHelp.addHeader("Mandatory Options:-");
    cmdHelp.addRow("-cs  <Command Set File>", "TCS file with absolute path");
    cmdHelp.addRow("-c   <Configuration File>", "TL1 Simulator Configuration file with absolute path\n");
 
    // Third group
    cmdHelp.drawLine();
    cmdHelp.addHeader("\nDatabase Options:-");
    cmdHelp.addRow("-dbt  <tablename>", "Mysql table Name for Data Storage used with -cs option\n\n");
   
    // Print the rows
    cmdHelp.print();

    System.exit(1);
  }

  public static void main(String args[]) {
    // Without the TL1 registration the process ends with status 0 before any option is read.
    Registry.checkForRegistry(EditorAdapter.PRODUCT_NAME, false);
    if (!Registry.isTL1Simulator) {
      System.out.println(EditorAdapter.NO_TL1_LIC);
      System.exit(0);
    }
    GeneralUtils.displayStartUpInfo(EditorAdapter.ENGG_PRODUCT_NAME);
    TL1SimulatorCmdLine cmdLine = new TL1SimulatorCmdLine();
    new ShutdownHook(cmdLine);
    cmdLine.setOptions(args);
  }

  /**
   * Replaces the operation object that all the forwarding methods below use.
   */
  public void initiateCmdOper() {
    cmdOper = new TL1SimulatorCmdOperation();
  }

  public void setDBMode(boolean dbMode) {
    TL1Utilities.DB_MODE = dbMode;
  }

  public void setPort(int port) {
    cmdOper.setPort(port);
  }

  public int getPort() {
    return cmdOper.getPort();
  }

  public String getAuthenticationCode() {
    return TL1Utilities.AUTH_CODE;
  }

  public void setAuthenticationCode(String authCode) {
    TL1Utilities.AUTH_CODE = authCode;
  }

  public void setAuthEnabled(boolean isAuth) {
    TL1Utilities.IS_AUTH = isAuth;
  }

  public void loadTCSFile(String fName) {
    cmdOper.loadTcs(fName);
  }

  public void loadConfiguration(String fName) {
    cmdOper.loadConfiguration(fName);
  }

  public boolean isAgentRunning() {
    return TL1Utilities.IS_AGENT_RUNNING;
  }

  public void startAgent() {
    cmdOper.startAgent();
  }

  /**
   * The port goes into the shared TL1Utilities setting before the agent starts, whereas setPort
   * goes through cmdOper.
   */
  public void startAgent(int port) {
    TL1Utilities.TL1_PORT = port;
    cmdOper.startAgent();
  }

  public void stopAgent() {
    cmdOper.stopAgent();
  }

  public String getConfigurationFileName() {
    return TL1Utilities.CONF_FILE;
  }

  public void setConfigurationFileName(String fName) {
    TL1Utilities.CONF_FILE = fName;
  }

  public void setAgentSettings(String fName) {
    cmdOper.setAgentSettings(fName);
  }

  public void setupOutputStream(OutputStream outputStream) {
    // Redirects System.out for the whole JVM, so every message this class prints goes to
    // outputStream.
    System.setOut(new PrintStream(outputStream));
  }

  /**
   * Matching ignores case, and any other value leaves DB_MODE unchanged.
   */
  public void setMode(String mode) {
    if (mode.equalsIgnoreCase("XML")) {
      TL1Utilities.DB_MODE = false;
    }
    else if (mode.equalsIgnoreCase("Database")) {
      TL1Utilities.DB_MODE = true;
    }
  }

  public void initForBuilder() {
    cmdOper.initErrorInterface();
    cmdOper.initScript();
  }

}
