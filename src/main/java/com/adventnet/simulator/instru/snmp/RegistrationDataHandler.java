/*
 * An interface through which an agent's registration data, timer schedules and trap and inform
 * definitions are looked up. Lookups are keyed by a database name and a table prefix, passed
 * either as two strings or through a ModeInfoIntf. Each of the three getAll methods has one
 * overload that also takes an agent id and one that does not.
 */
package com.adventnet.simulator.instru.snmp;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What an agent registers and schedules: its groups and tables, its timer traps, informs and
 * scripts, and the trap and inform definitions it sends.
 */
public interface RegistrationDataHandler
{
	public ArrayList getRegistrationInfo(String xmlFileName, String ipAddress, int port, Hashtable mibTable);

	public void createBufferTables(String databaseName, String tableName);

	/**
	 * modeInfo.getModeDetails() supplies the database name and table prefix, in place of the two
	 * strings that the varbind and manager lookups take.
	 */
	public TimerTrapObj[] getTimerTrapObjs(ModeInfoIntf modeInfo, int agentID);

	public TimerInformObj[] getTimerInformObjs(ModeInfoIntf modeInfo, int agentID);

	/**
	 * Unlike the trap and inform variants, this one also takes the folder that the script files
	 * are in.
	 */
	public TimerScriptObj[] getTimerScriptObjs(ModeInfoIntf modeInfo, String scriptFilePath, int agentID);

	public ArrayList getTrapVarbinds(String dbName, String tbName, String variable);

	public ArrayList getInformVarbinds(String dbName, String tbName, String variable);

	public ArrayList getManagerVector(String dbName, String tbName, String variable, char flag);

	public String[] getTrapVersionTrapOidAndValues(String dbName, String tbName, String variable);

	public String[] getInformVersionInformOidAndValues(String dbName, String tbName, String variable);

	public boolean getUpdateAgentValue();

	/**
	 * The char flag selects what is returned; the shown callers of the database layer pass 'T' for
	 * traps and 'I' for informs.
	 */
	public ArrayList getAllTimerTrapsOrInforms(String databaseName, String tableName, int agentID, char flag);

	public ArrayList getAllTimerTrapsOrInforms(String databaseName, String tableName, char flag);

	public Vector getAllStartUpTimerScripts(String databaseName, String tableName, int agentID);

	public Vector getAllStartUpTimerScripts(String databaseName, String tableName);

	public Vector getAllStopDownTimerScripts(String databaseName, String tableName, int agentID);

	public Vector getAllStopDownTimerScripts(String databaseName, String tableName);
}
