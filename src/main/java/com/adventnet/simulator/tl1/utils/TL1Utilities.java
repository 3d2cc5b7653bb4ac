package com.adventnet.simulator.tl1.utils;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The TL1 simulator's settings and state, shared by its parts.
 */
public class TL1Utilities
{
	/** Where errors and messages are reported; the console until a tool sets its own. */
	public static SimulatorErrorInterface errorIntf = new CmdErrorImpl();

	/** When set, a command or autonomous code already loaded from a TCS file fails a later load. */
	public static boolean IS_TCS_VALIDATION_NEEDED = true;

	/** The agent the data belongs to; 0 is the template shared by all agents of a network. */
	public static int AGENT_ID = 0;

	/** The port the TL1 agent listens on. */
	public static int TL1_PORT = 9099;

	/** The database and the name of the table set holding the simulated data. */
	public static String DB_NAME = "simulatordb";//No I18N
	public static String TB_NAME = "";

	/** The main configuration file (.prp), its directory, its backup directory and the instance file prefix. */
	public static String CONF_FILE = null;
	public static String CONF_DIR = null;
	public static String BACKUP_DIR = null;
	public static String INST_DIR = null;

	/** XML-mode files of the instance: autonomous, timer and request script configuration. */
	public static String AUTO_CONF_FILE = "autoconf.xml";//No I18N
	public static String TIMER_CONF_FILE = "timerconf.xml";//No I18N
	public static String REQ_SCRIPT_FILE = "reqscript.xml";//No I18N

	public static String VERSION = "6.0";//No I18N
	public static String AUTH_CODE = "ACT-USER";//No I18N
	public static String RMI_HOST = null;
	public static String RMI_PORT = null;
	public static String OBJECT_NAME = null;
	public static String netTCSDir = null;

	/** The DTDs a saved configuration carries. */
	public static String[] TL1_DTDS_DB = {"TL1Main.dtd", "TL1Registration.dtd"};//No I18N

	public static ArrayList TCS_FILE_LIST = new ArrayList();
	public static ArrayList LOADED_TCS_LIST = new ArrayList();
	/** The target identifiers the agent answers to. */
	public static ArrayList NE_NAMES = createDef();

	/** User name to password, from the configuration. */
	public static Hashtable USER_TABLE = new Hashtable();
	/** Multiple agents: target identifier to that agent's settings. */
	public static Hashtable CONF_TABLE = new Hashtable();

	/** Delayed responses: each of NUM_RESPONSES requests waits MIN_TIME to MAX_TIME ms. */
	public static boolean IS_DELAY = false;
	public static long MIN_TIME = 0;
	public static long MAX_TIME = 0;
	public static int NUM_RESPONSES = 0;

	/** Error responses: ERR_RESPONSES requests are denied. */
	public static boolean IS_ERROR = false;
	public static int ERR_RESPONSES = 0;

	/** Acknowledgments: ACK_RESPONSES requests are acknowledged with ACK_MSG, ACK_REPEAT times. */
	public static boolean IS_ACK = false;
	public static int ACK_RESPONSES = 0;
	public static int ACK_MSG = 0;
	public static int ACK_REPEAT = 1;

	public static boolean IS_AUTH = false;
	public static boolean IS_CONFIG_LOADED = false;
	public static boolean IS_CONFIG_SAVED = false;
	public static boolean IS_UPDATE_ONLY = false;
	public static boolean IS_CMD_LINE = false;
	public static boolean IS_AGENT_RUNNING = false;
	public static boolean IS_MULTIPLE_AGENT = false;
	public static boolean IS_VALIDATION_NEEDED = true;
	public static boolean IS_COPY_CONF_NDT = false;
	public static boolean COPY_TCS_TO_NET_DIR = false;
	public static boolean REGISTER_RMI_AT_STARTUP = false;
	public static boolean DB_MODE = true;
	public static boolean isGNEEnabled = false;

	/** The default target identifier list. */
	public static ArrayList createDef()
	{
		ArrayList list = new ArrayList();
		list.add("TID");//No I18N
		return list;
	}
}
