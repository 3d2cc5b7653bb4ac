/*
 * Starts several simulated TL1 agents from one property file that maps each target ID to its
 * configuration file. The constructor parses the command-line flags, copies database settings from
 * DBParamConf into DBUtils, then builds a TL1SimulatorCmdOperation, connects it to the database,
 * and loads each agent's configuration and TCS files before starting it on a single port. Results
 * are passed on through static fields of TL1Utilities: the NE name list, the database and table
 * names, and CONF_TABLE. A bad argument or database setting ends the process through System.exit,
 * while later failures return without starting the agent.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.commonutils.utils.DBUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.OSHelper;
import com.adventnet.simulator.tl1.datahandling.TL1RegHdlr;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.ui.product.EditorAdapter;
import com.adventnet.utilities.ui.product.Registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The MultipleAgent is a Simulator for Multiple System.
 * To run the simulator all the required options must be specified
 * through the multiple agent property file.
 */
public class MultipleAgent {

    public MultipleAgent() {
    }

    public MultipleAgent(String[] args) {
        // The order matters: parseArgs may exit, the database settings must be in DBUtils before
        // startAgent connects, and startAgent uses the fields that parseArgs filled.
        parseArgs(args);
        
        getDatabaseValues();

	startAgent();
    }

    /**
     * Reads the MySQL values and applies them to the database utilities.
     */
    private void getDatabaseValues() {
	DBParamConf paramConf = DBParamConf.getDBParams();
	DBUtils dbutils = DBUtils.getDBUtils();

	
	dbutils.setServerName(paramConf.getProperty("server"));
	dbutils.setUserName(paramConf.getProperty("user"));
	dbutils.setPassword(paramConf.getProperty("password"));
	
	String port = paramConf.getProperty("port");

	// The port is parsed only to check it; a non-numeric or negative value exits with status 0,
	// and the original string is what DBUtils receives.
	int serverPort = 2306;
	try{
	    serverPort = Integer.parseInt(port);
	    if(serverPort < 0) {
		System.out.println("Invalid Value! Please specify a valid server port");
		System.exit(0);
	    }
	}catch(Exception e) {
	    System.out.println("Invalid Value! Please specify a valid server port");
	    System.exit(0);
	}
	dbutils.setPort(port);

	String serverPath = paramConf.getProperty("serverpath");
	// A path that DBUtils rejects stops the process only on Windows, with exit status 2; elsewhere
	// startup carries on.
	boolean set = dbutils.setDBPath(serverPath);

	if (!set && OSHelper.isWindows()) {
	    System.out.println("The mysql Home Variable is wrong. Specify the mysql bin/ directory path.");
	    System.exit(2);
	}
    }

    private TL1SimulatorCmdOperation cmdOper = null;
    private String multiAgentFile = null;
    /**
     * Default agent port, replaced only by a numeric -p value.
     */
    private int port = 9099;

    /**
     * parses the command line arguments.
     *
     * @param args is a String[]
     */
    public void parseArgs(String[] args) {
	
	// Flags come in name/value pairs, so fewer than two arguments cannot hold the required -m
	// pair; showOptions exits the process.
	if(args.length < 2) {
            showOptions();
        }

        // Steps by two over the pairs. An odd count trips the check below and exits, and unknown
        // flag names are skipped without error.
        for(int i =0;i< args.length;i+=2) {
            if(i+1 >= args.length) {
                showOptions();
            }
            if(args[i].equalsIgnoreCase("-m")) { //No I18N
                multiAgentFile = args[i+1];
            }
            else if(args[i].equalsIgnoreCase("-p")) { //No I18N
                String portInStr = args[i+1];
                setPort(portInStr);
            }
            else if(args[i].equalsIgnoreCase("-GTID")) { //No I18N
                gneTID = args[i+1];
            }
            else if(args[i].equalsIgnoreCase("-GCONF")) { //No I18N
                gneConf = args[i+1];
            }
        }


        // The -m file is mandatory and must exist on disk; otherwise the usage text is printed and
        // the process exits.
        if(multiAgentFile == null || multiAgentFile.length()==0 ) {
            System.out.println("Please Specify the "+
                               "Multiple Agent Property File."+
                               "\n"); //No I18N
            showOptions();
        } else {
            if(!new File(multiAgentFile).exists()) {
                System.out.println("The file "+ multiAgentFile+
                                   " \n"+
                                   "does not exists"); //No I18N
                showOptions();
            }
        }

        // Either a GNE target ID or a GNE configuration alone is enough to switch TL1Utilities
        // into GNE mode.
        if(gneTID!=null && gneTID.length() >0 || gneConf != null && gneConf.length() > 0 ) {
            TL1Utilities.isGNEEnabled = true;
            System.out.println("Starting the Multiple TL1 Agent in the GNE Mode");
            System.out.println("Target ID of GNE     : " +gneTID); //No I18N
            System.out.println("Configuration of GNE : " +gneConf); //No I18N
        } else {
            System.out.println("Starting the Multiple TL1 Agent in the Non GNE Mode"); //No I18N
        }
       
    }

    /**
     * These initialisers run before any constructor body, so parseArgs always sees empty strings
     * rather than null when a flag is absent.
     */
    private String gneTID = "";
    private String gneConf = "";

    private void setPort(String portInStr) {
        try {
            // Only non-numeric input is rejected here. For example, "-p abc" prints the message
            // and exits, while "-p 9100" sets the port.
            port = Integer.parseInt(portInStr);
        }catch(NumberFormatException e) {
            String errorMessage = "The port number is invalid. \n"+
                "The port number must be between 0 and 65535";
            System.out.println(errorMessage);
            showOptions();
        }
    }

    /**
     * Prints the Options for running the <code>MultipleAgent</code>
     * Server. The valid options are listed.
     */
    private void showOptions() {
        System.out.println("The Valid options are :\n");

        System.out.println("-m\t\t\t\t\t\t:\tMultiple Agent Property File.");
        System.out.println("\t\t\t\t\t  \t\tcontaining TargetId=Configfiles  of TL1 agents\n");
        System.out.println("-p <TL1 Server Port>\t\t\t\t:\tAgent Port.");
        System.out.println("For Simulating the Gateway Network Simulation "+
                           "following options can be used.");
        System.out.println("-GTID\t\t\t\t\t\t:\tThe Target Id of GNE");
        System.out.println("-GCONF\t\t\t\t\t\t:\tThe Configuration to be used for the GNE");

        System.exit(0);
    }
    
    
    /**
     * initialises the command line Interface and starts the agent.
     */
    public void  startAgent() {
        // IS_CMD_LINE is set before the error interface is initialised, and loadFile and the TCS
        // loading later report failures through TL1Utilities.errorIntf.
        cmdOper =  new TL1SimulatorCmdOperation();
	
	TL1Utilities.IS_CMD_LINE = true;
        cmdOper.initErrorInterface();

        cmdOper.addShutDownHook();

        cmdOper.initScript();
	
	boolean connect = cmdOper.connectToDB();

	// On a failed connection the method returns without exiting, so the shutdown hook stays
	// registered but no agent starts.
	if(!connect) {
	    System.out.println("Unable to connect to the Database");
	    System.out.println("Unable to start TL1 GNE Simulator ");
	    return ;
	}

	TL1Utilities.IS_MULTIPLE_AGENT = true;
	TL1Utilities.IS_TCS_VALIDATION_NEEDED = false;
	// The port must be on cmdOper before cmdOper.startAgent at the end of this method.
	cmdOper.setPort(port);

	Properties agentProp = loadFile(new File(multiAgentFile));
	if(agentProp == null) {
	    return ;
	}

	// Any agent whose configuration or TCS files fail stops the whole start; agents already parsed
	// are not started either.
	boolean load = parseMainFilesAndLoadAllTcs(agentProp);
	
	if(!load) {
	    return;
	}

	cmdOper.startAgent();
    }

    private Properties loadFile(File multipleAgentFile) {
	Properties agentProp = new Properties();
	FileInputStream in = null;
	try{
	    in = new FileInputStream(multipleAgentFile);
	    agentProp.load(in);
	}catch (FileNotFoundException fnf) {
            TL1Utilities.errorIntf.errorOccured("Error while reading file :",
					   multiAgentFile ,null);
	    return null;
        } catch (IOException ioe) {
            TL1Utilities.errorIntf.errorOccured("Error while reading file :", 
					   multiAgentFile,null);
	    return null;
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
	// With -GTID given, the GNE becomes one more agent entry, and the marker key GNEID records
	// which target ID is the gateway. With -GCONF alone, no entry is added.
	if(gneTID != null && gneTID.length() > 0) {
	    agentProp.put(gneTID,gneConf);
	    agentProp.put("GNEID",gneTID);
	}
	return agentProp;
    }

    /**
     * Parses the configuration file of each agent and loads its TCS files.
     */
    private boolean parseMainFilesAndLoadAllTcs(Properties agentProp) {
	ArrayList loadedTcsFiles = new ArrayList();
	Hashtable confTable = new Hashtable();
	TL1Utilities.NE_NAMES.clear();
	for(Enumeration e = agentProp.keys(); e.hasMoreElements();) {
	   String key = (String)e.nextElement(); 

	   // Every key is added, including the GNEID marker, before that marker is skipped. Properties
	   // enumerates in hash order, not file order.
	   TL1Utilities.NE_NAMES.add(key);
	   String confFile = (String)agentProp.get(key); 

	   if(key.equals("GNEID")) { //No I18N
	       continue;
	   }

	   File file = new File(confFile); 
	   
	   if(!file.exists()) { 
	       TL1Utilities.errorIntf.logMessage("Configuration file does not exists ",confFile); 
	       return false; 
	   } 
	  
	   TL1RegHdlr regHdlr = new TL1RegHdlr();
	   boolean parsed = regHdlr.parseMainFile(confFile);
	   if(!parsed) {
	       TL1Utilities.errorIntf.logMessage("Configuration file is not a valid file ",confFile);
	       return false;
	   }
	   
	   ArrayList tcsFiles = regHdlr.getTcsFiles();

	   // These statics are overwritten for each agent, so the values from the last agent
	   // enumerated are the ones left set.
	   TL1Utilities.DB_NAME = regHdlr.getDBName();
	   TL1Utilities.TB_NAME = regHdlr.getTBName();
	  
	   ArrayList tcsFilesWithOutPath = regHdlr.getTcsFilesWithoutPath(); 
	  
	   // loadedTcsFiles is shared across all agents, so a TCS file named by several agents is
	   // loaded only once.
	   boolean load = loadAllTcs(tcsFiles,tcsFilesWithOutPath,loadedTcsFiles);

	   if(!load) { 
	       TL1Utilities.errorIntf.logMessage("Configuration file is : ",confFile); 
	       return false;  
	   }
	   
	   Hashtable confInfo = getConfInfo(regHdlr);
	   // Each target ID maps to its own timing and response settings; "tbName" holds a single
	   // table name, overwritten in the same way as TB_NAME.
	   confTable.put(key,confInfo);
	   confTable.put("tbName",TL1Utilities.TB_NAME); //No I18N
	}
	// CONF_TABLE is published only after every agent has loaded; an early return leaves it
	// unchanged.
	confTable.put("conffiles",agentProp); //No I18N
	TL1Utilities.CONF_TABLE = confTable;
	return true;
    }

    /**
     *  loads All TCS
     */
    private boolean loadAllTcs(ArrayList tcsFiles,ArrayList tcsFilesWithOutPath,
			       ArrayList loadedTcsFiles) {
	
	// Assumes the two lists are parallel, with index i naming the same file in both.
	for(int i=0;i<tcsFiles.size();i++) {
	    String tcsFile = (String)tcsFiles.get(i);
	    String fileWithOutPath = (String)tcsFilesWithOutPath.get(i);
	    
	    // Files are de-duplicated by bare file name. Two files with the same name in different
	    // directories load only the first, and a name is recorded before its load is tried.
	    if(!loadedTcsFiles.contains(fileWithOutPath)) {
		loadedTcsFiles.add(fileWithOutPath);
		
		boolean load = cmdOper.loadTcs(tcsFile);
		if(!load) {
		    TL1Utilities.errorIntf.errorOccured("Problem while loading TCS File : ",tcsFile);
		    TL1Utilities.errorIntf.logMessage("Problem while loading TCS File : ",tcsFile);
		    return false;
		}
	    } 
	}
	return true;
    }

    /**
     * Each value is turned into a String by concatenation, so numbers are stored as text, for
     * example 500 becomes "500".
     */
    private Hashtable getConfInfo(TL1RegHdlr regHdlr) {
	Hashtable confInfo = new Hashtable();
	
	confInfo.put("MIN_TIME",""+regHdlr.getMinTime()); //No I18N
	confInfo.put("MAX_TIME",""+regHdlr.getMaxTime()); //No I18N
	confInfo.put("NUM_RESPONSES",""+regHdlr.getNumResponses()); //No I18N

	confInfo.put("ERR_RESPONSES",""+regHdlr.getErrResponses()); //NO I18N
	confInfo.put("ACK_RESPONSES",""+regHdlr.getAckResponses()); //No I18N
	confInfo.put("ACK_MSG",""+regHdlr.getAckMsg()); //No I18N
	
	return confInfo;
    }
        
    /**
     * starts the server.
     *
     * @param args the command line arguments
     */
     public static void main(String[] args) {
	 // Without the TL1 simulator registry flag, the message is printed and the process exits with
	 // status 0 before any startup information is shown.
	 Registry.checkForRegistry(EditorAdapter.PRODUCT_NAME,false);
	 
	   if(!Registry.isTL1Simulator) {
	       System.out.println(EditorAdapter.NO_TL1_LIC);
	       System.exit(0);
	   } 
	 
	 GeneralUtils.displayStartUpInfo(EditorAdapter.ENGG_PRODUCT_NAME);
	 
         // All the work happens in the constructor; nothing keeps the returned object.
         new MultipleAgent(args);
     }

}
