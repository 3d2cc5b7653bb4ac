package com.adventnet.simulator.cli.datahandling;

import java.util.Hashtable;

/**
 * Holds what the parser read for one CLI command: its name, mode, script file, the database, table
 * and folder from the device file, and a table of descriptions for each command word. The fields
 * are package-private; the parser sets cmdDescr directly after construction, and the getters only
 * read.
 */
public class IosCmdObject {
	public IosCmdObject(String scriptFile,String command,String databaseName,String deviceTableName,String configDir,String mode,Hashtable descrTable) {
		this.scriptFile = scriptFile;
		this.command = command;
		this.databaseName = databaseName;
		this.deviceTableName = deviceTableName;
		this.configDir = configDir;
		this.mode = mode;
		this.descrTable = descrTable;
	}
	String scriptFile = null;
	public String getScriptFile() {
		return scriptFile;
	}
	String configDir = null;
	public String getConfigDir() {
		return configDir;
	}
	String deviceTableName = null;
	public String getDeviceTableName() {
		return deviceTableName;
	}
	String databaseName = null;
	public String getDatabaseName() {
		return databaseName;
	}
	String command = null;
	public String getCommand() {
		return command;
	}
	/**
	 * Stays null until the parser sets it from the command's descr attribute.
	 */
	String cmdDescr = null;
	public String getCmdDescr() {
		return cmdDescr;
	}
	String mode = null;
	public String getCmdMode() {
		return mode;
	}
	/**
	 * Maps each command word to its description; null when the command had no word entries.
	 */
	Hashtable descrTable = null;
	public Hashtable getDescrTable() {
		return descrTable;
	}
}
