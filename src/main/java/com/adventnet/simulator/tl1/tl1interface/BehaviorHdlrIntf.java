/*
 * Declares adding, changing and removing behaviour scripts bound by command code, AID and payload,
 * and reading the bindings back, also from another table set over a given connection.
 */
package com.adventnet.simulator.tl1.tl1interface;

import java.sql.Connection;
import java.util.Vector;

/**
 * Editing the behaviour scripts bound to command codes, AIDs and payloads.
 */
public interface BehaviorHdlrIntf
{
	public boolean addScript(String commandCode, String accesId, String msgPayload, String scrFile, int condition);

	/**
	 * The old script file and old condition pick the binding to change; TL1SyntaxUtils names
	 * condition 0 before, 1 after and 2 both.
	 */
	public boolean modScript(String commandCode, String accessId, String msgPayload, String oldScriptFile, int oldCondition, String scrFile, int condition);

	public boolean delScript(String commandCode, String accessId, String msgPayload, String scrFile, int condition);

	public Vector getBehaviorObjectVector();

	public Vector getBehaviorObjectVectorForMigration(Connection conn,String dbName, String tbName);
}
