/*
 * Serves CLI requests from a simulated device by turning a numeric prompt into a mode name and
 * asking the database layer for commands, completions and script names in that mode. Replies
 * become text in two columns: each even entry is padded to 22 characters and each odd entry ends
 * the line with CRLF. execCommand finds the mapped script file and runs it through the Python
 * interpreter pool. One shared instance is built by createCLIReq, and initialiseDB must run before
 * any other call, since every query goes through the select, update and general objects it sets.
 */
package com.adventnet.simulator.cli.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.DBModeInfo;
import com.adventnet.simulator.scripting.PyInterPool;

import java.io.File;
import java.util.Vector;

public class CLIRequestHandler {

	/**
	 * These stay null until initialiseDB runs, so calling a query before it throws
	 * NullPointerException.
	 */
	Select select = null;
	Update update = null;
	General general = null;

	private static CLIRequestHandler CLIReq = null;
	/**
	 * Lazily builds one shared handler; later calls return the same object, with whatever database
	 * objects were set on it.
	 */
	public static CLIRequestHandler createCLIReq() {
		if(CLIReq == null) {
			CLIReq = new CLIRequestHandler();
		}
		return CLIReq;
	}

	public void initialiseDB(DBInitializer dbInit) {
		select = dbInit.getSelect();
		update = dbInit.getUpdate();
		general = dbInit.getGeneral();
	}

	public String allCommands(String databaseName, String tableName, int prompt) {
		String mode = getMode(prompt);
		Vector responseVect = select.displayAllCommands(databaseName, tableName, mode);
		return endResponse(responseVect);
	}

	public boolean checkTableExistence(String databaseName, String tableName, int prompt) {
		String mode = getMode(prompt);
		// The mapping table name is table, mode and "mapping" joined, so table "router" at prompt
		// 6 gives "routerenablemapping".
		String actualTable = new StringBuffer().append(tableName).append(mode).append("mapping").toString();
		return general.checkIfTableExists(databaseName, actualTable);
	}

	public Vector getAllCommandsWithScript(String databaseName,String tableName,int prompt) {
		String mode = getMode(prompt);
		return select.getAllCommandsWithScript(databaseName,tableName,mode);
	}

	public String commandsToFollow(String databaseName, String tableName, int prompt, String command) {
		String mode = getMode(prompt);
		Vector responseVect = select.displaySucceedingCommands(databaseName,tableName,command,mode);
		// A list that starts with "<CR>" is treated as holding plain strings and is formatted as
		// it is; otherwise its rows are pairs that endResponse flattens first.
		if(responseVect != null && responseVect.size() > 0)
		{
			if((responseVect.elementAt(0).toString()).equals("<CR>"))
				return toString(responseVect);
			return endResponse(responseVect);
		}
		else
			return null;	
	}

	public Vector getAllSubCommandsWithScript(String databaseName,String tableName,int prompt,int cmdRef) {
		String mode = getMode(prompt);
		return select.getAllSubCommandsWithScript(databaseName,tableName,mode,cmdRef);
	}

	public String getScriptFile(String databaseName, String tableName, int prompt, String command) {
		String mode = getMode(prompt);
		return select.executeCommand(databaseName, tableName, command, mode);
	}

	public String getCompleteCommand(String databaseName, String tableName, int prompt, String command) {
		String mode = getMode(prompt);
		Vector responseVect = select.displayCommandsStartingWith(databaseName, tableName, command, mode);
		return endResponse(responseVect);
	}

	public String getCompCommand(String databaseName, String tableName, int prompt, String command) {
		String mode = getMode(prompt);
		StringBuffer responseString = new StringBuffer();
		Vector  responseVect = select.completeTabCommand(databaseName, tableName, command, mode);
		// Each match is followed by one space, so the result keeps a trailing space; no matches
		// gives null.
		if(responseVect != null && responseVect.size() > 0) {
			for(int count = 0; count < responseVect.size(); count++) {
				String toAppend = (String)responseVect.elementAt(count);	
				responseString.append(toAppend);
				responseString.append(" ");
			}
			return responseString.toString();
		}
		else
			return null;
	}

	public int getAgentIdForCLIWithIpaddressAndPort(String databaseName, String tableName, String ipAddress,String port, boolean isTelnet) {
		return select.getAgentIdForCLIWithIpaddressAndPort(databaseName, tableName, ipAddress, port, isTelnet);
	}


	public String[] execCommand(String databaseName, String tableName, int prompt, String command, String path, int agentID, String ipAddress, String port) {
		String mode = getMode(prompt);
		String script = null;
		// Prompt 23 is the telnet mode, which has its own query; the database and table names are
		// lowercased for both queries.
		if(prompt == 23)
			script = select.execTelnetCommand(databaseName.toLowerCase(), tableName.toLowerCase(), command, mode);
		else
			script = select.executeCommand(databaseName.toLowerCase(), tableName.toLowerCase(), command, mode);
		DBModeInfo dbInfo = new DBModeInfo(databaseName.toLowerCase(),tableName.toLowerCase());
		String resStr[] = new String[2];
		// The script receives the command, the prompt number as text, the client IP address and
		// the port, in that order.
		String values[] = new String[4];
		values[0] = command;
		values[1] = new Integer(prompt).toString();
		values[2] = ipAddress;
		values[3] = port;
		if(script != null && script.length() > 0) {
			PyInterPool pyInter = PyInterPool.getPyInterPreter();
			File scrFile = null;
			// A per-agent copy of the script, under a folder named by the template name plus agent
			// id, is tried first; if it exists, path is moved into that folder so the script runs
			// from there.
			String uniqueName = new StringBuffer().append(GeneralUtils.getTemplateName(tableName)).append(agentID).toString();
			scrFile = new File(new StringBuffer().append(path).append(File.separator).append(uniqueName).append(File.separator).append(script).toString());
			if(!scrFile.exists())
			{
				scrFile = new File(new StringBuffer().append(path).append(File.separator).append(script).toString());
			}
			else
			{
				path = new StringBuffer().append(path).append(File.separator).append(uniqueName).toString(); 
			}
			// When neither file exists, the reply is the pair "null","error"; when the command has
			// no mapped script at all, the result is null instead.
			if(scrFile.exists()) {

					String[] scriptValues = pyInter.executeCLIScript(path, script, dbInfo,agentID, values);
					// Only the first two strings the script returns are passed back.
					resStr[0] = scriptValues[0];
					resStr[1] = scriptValues[1];

				return resStr;
			}
			String[] errResponse = new String[2];
			errResponse[0] = "null";
			errResponse[1] = "error";

			return errResponse;

		}
		return null;
	}

	private String endResponse(Vector responseVect) {
		if(responseVect != null && responseVect.size() > 0)
		{
			// Rows from the database are flattened into name, description, name, description, so
			// the formatter can pair them by even and odd index.
			Vector responseVector = toVector(responseVect);
			return toString(responseVector);
		}
		else
			return null;
	}

	private Vector toVector(Vector responseFromDB)
	{
		Vector stringList = new Vector();
		Vector newString = null;
		for(int i = 0; i<responseFromDB.size() ; i++)
		{
			newString = (Vector)responseFromDB.elementAt(i);
			// Each row must hold at least two strings; a shorter row throws
			// ArrayIndexOutOfBoundsException.
			stringList.add((String)newString.elementAt(0));
			stringList.add((String)newString.elementAt(1));
		}
		return stringList;
	}

	private String toString(Vector responseVector) {
		StringBuffer responseString = new StringBuffer();
		for(int count = 0; count < responseVector.size(); count++) {
			String toAppend = (String)responseVector.elementAt(count);	
			responseString.append(toAppend);
			StringBuffer resStr = toAlign(toAppend,count);
			responseString.append(resStr);
		}
		return responseString.toString();
	}

	private StringBuffer toAlign(String responseString,int count) {
		int length = responseString.length();
		StringBuffer resStr = new StringBuffer();
		// Even entries are names, padded to 22 columns so descriptions line up; "show" (length 4)
		// gets 18 spaces, and a name of 22 or more characters gets none. Odd entries end the line.
		if(count % 2 == 0) {
			for(int i = 0; i < (22-length); i++)
				resStr.append(" ");
			return resStr;
		}
		else {
			resStr.append("\r\n");
			return resStr;
		}
	}

	/**
	 * Prompt numbers not listed here map to the empty string, so queries then run with an empty
	 * mode.
	 */
	private String getMode(int prompt) {
		String mode = new String();
		switch(prompt)
		{
			case 5: mode = "user";
				break;
			case 6: mode = "enable";
				break;
			case 7: mode = "config";
				break;
			case 9: mode = "configif";
				break;
			case 10: mode = "configrip";
				break;
			case 11: mode = "configline";
				break;
			case 12: mode = "configvlan";
				break;
			case 13: mode = "configbgp";
				break;
			case 14: mode = "configospf";
				break;
			case 15: mode = "configeigrp";
				break;
			case 23: mode = "telnet";
				break;
			default:
				break;
		}
		return mode;
	}

    /* Adding or Updating description for a command */
	public void updateDescription(String databaseName, String tableName, Vector commandVec, int mode, String description){
		// The numeric mode is turned into its mode name the same way as in the queries.
		update.updateDescription(databaseName,tableName,commandVec,getMode(mode),description);
	}
}
