/*
 * Declares the storage operations a TL1 agent uses for its configuration, and TL1DBListenerImpl
 * carries them out over SQL. Most methods take the database and table name of the table set they
 * work on, so one listener can serve several sets. In TL1DBListenerImpl, methods given an agentId
 * see that agent's rows plus the template rows it has not removed, while most methods without one
 * match rows of any agent. The Template variants never change agent 0's rows: they record a
 * removal for the agent, or copy the row to the agent first.
 */
package com.adventnet.simulator.database.tl1;

import com.adventnet.simulator.tl1.object.AutonomousCodeObject;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The stored data of a TL1 agent: one table set per database and table name, holding what the TCS
 * files define for each code, how each command code answers each AID and payload, the lines of
 * the responses and autonomous messages, the autonomous message and behaviour script
 * configurations. Rows of agent 0 are the template that every agent of a network shares; an
 * agent's removal of a template row is recorded for that agent only. An autonomous code is keyed
 * like a command code, with the alarm description in the AID place and the severity in the
 * payload place.
 */
public interface TL1DBListener
{
	// schema and administration
	public boolean createTL1Schema();

	/**
	 * True when the set's _cfg table is listed in information_schema; the other tables are not
	 * checked.
	 */
	public boolean checkIfTableAlreadyExists(String dbName, String tbName);

	/**
	 * Counts each of the ten suffixed tables and is true only when all ten exist.
	 */
	public boolean checkIfAllTablesExists(String dbName, String tbName);

	public void dropTables(String dbName, String tbName);

	/**
	 * Copies each table to a "_buf" twin, dropping any older twin first;
	 * copyBufferTablesToOriginalTables copies back only if cfg_buf exists, and removeBufferTables
	 * discards the twins, so a caller can snapshot, edit, then restore or drop.
	 */
	public void createBufferTables(String dbName, String tbName);

	public void removeBufferTables(String dbName, String tbName);

	public void copyBufferTablesToOriginalTables(String dbName, String tbName);

	/**
	 * Each destination table is dropped, recreated LIKE its source and refilled, so its old rows
	 * are lost; a failed step makes the result false but the remaining steps still run.
	 */
	public boolean copyConfiguration(String srcDBName, String srcTBName, String destDBName, String destTBName);

	/**
	 * The _tcs table under neConfigTBName is created only when the copy succeeded.
	 */
	public boolean createNetworkConfiguration(String srcDBName, String srcTBName, String destDBName, String destTBName, String neConfigTBName);

	/**
	 * The server's Threads_connected status value, 0 when the query fails.
	 */
	public int noOfClientsConnected();

	public boolean isServerRunning();

	public void shutdownServer();

	/**
	 * Each element is an Object[]{sql, Object[] params}, run in order; a failing statement is only
	 * logged, and the batch is cleared afterwards.
	 */
	public void executeBatchUpdate(Vector batch);

	// filling from the TCS files
	public void populateTL1CmdConfigInfo(Vector metaVec, Vector cmdConfigVec, String dbName, String tbName);

	/**
	 * Codes are matched with spaces and '^' treated alike; default message lines are inserted only
	 * while the row has none, so loading the same files again adds no duplicate lines.
	 */
	public void populateTL1AutoCodeInfo(Vector metaVec, Vector autoConfigVec, String dbName, String tbName);

	/**
	 * For each code, its meta rows are deleted and rewritten: response lines under the combined
	 * codes, AID parameters under block 10, payload parameters under 11, positions counted from 0
	 * in array order.
	 */
	public void populateTL1MetaInfo(Vector metaVec, String dbName, String tbName);

	public void populateTL1MetaInfoForMigration(Vector metaVec, String dbName, String tbName);

	public void populateTL1AutoCodeInfoForMigration(Vector metaVec, Vector autoConfigVec, String dbName, String tbName);

	// command configuration
	public int insertIntoCmdConfigTable(TL1DBCmdConfigInfo cmdConfigInfo, String dbName, String tbName, Vector batch);

	/**
	 * Matches rows of any agent, preferring TL1Utilities.AGENT_ID, then the lowest agent id, then
	 * the lowest row id.
	 */
	public TL1DBCmdConfigInfo getCmdConfigInfo(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName);

	public String[] getDefaultAidMPB(String commandCode, String dbName, String tbName);

	/**
	 * getDefaultAid and getDefaultMpb each run the full lookup, so fetching both costs two
	 * queries.
	 */
	public String getDefaultAid(String commandCode, String dbName, String tbName);

	public String getDefaultMpb(String commandCode, String dbName, String tbName);

	/**
	 * An autonomous row also matches, whatever the payload, since is_auto 1 short-circuits the
	 * payload test.
	 */
	public int getAckMessage(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName);

	/**
	 * Each distinct code once, ordered by its first row's id, in stored form with '^' for a space.
	 */
	public ArrayList getAllCommandCodes(String dbName, String tbName);

	public ArrayList getAllAutoCodes(String dbName, String tbName);

	public ArrayList getAllEchoReqConfigured(String dbName, String tbName);

	/**
	 * Unlike the overload above, limited to the agent's and template rows the agent has not
	 * removed.
	 */
	public ArrayList getAllEchoReqConfigured(int agentId, String dbName, String tbName);

	/**
	 * Lines and link rows are deleted before the _cfg rows because their deletes find ids through
	 * _cfg; reversing the order would leave them orphaned. Affects every agent.
	 */
	public void removeCommandCode(String commandCode, String dbName, String tbName);

	public void removeAutoCode(String autoCode, String dbName, String tbName);

	public void removeAllCommandCodeInfo(ArrayList commandCodes, String dbName, String tbName);

	public CommandCodeObject getCommandCodeObject(int agentId, String commandCode, String dbName, String tbName);

	/**
	 * Prefers the highest agent id among the agent and template, so an agent's own row wins over
	 * agent 0's; e.g. agent 5 with own row 42 and template row 7 gives 42. Returns -1 when none.
	 */
	public int getId(int agentId, String code, String accessId, String msgPayLoad, String dbName, String tbName);

	/**
	 * Without a payload, any payload matches and the first row's agent is returned.
	 */
	public int getAgentId(int agentId, String code, String accessId, String dbName, String tbName);

	public int getAgentId(int agentId, String code, String accessId, String msgPayLoad, String dbName, String tbName);

	/**
	 * Deletes only the agent's own rows; deleteTemplateAccessId instead records each matching
	 * template row id in _removed, hiding it from that agent alone.
	 */
	public void delAccessID(int agentId, String commandCode, String accessId, String dbName, String tbName);

	public void deleteTemplateAccessId(int agentId, String commandCode, String accessId, String dbName, String tbName);

	public void delMsgPayLoad(int agentId, String commandCode, String accessId, String msgPayLoad, String dbName, String tbName);

	public void deleteTemplateMsgPayLoad(int agentId, String commandCode, String accessId, String msgPayLoad, String dbName, String tbName);

	/**
	 * With no agent, the rows of every agent that match are updated.
	 */
	public void setAckCode(String commandCode, String accessId, String msgPayLoad, int ackCode, String dbName, String tbName);

	public void setAckCode(int agentId, String commandCode, String accessId, String msgPayLoad, int ackCode, String dbName, String tbName);

	/**
	 * Copies the template row and its lines to the agent, hides the template row from it, then
	 * sets the value on the agent's rows; with no template row only existing agent rows change.
	 */
	public void setTemplateAckCode(int agentId, String commandCode, String accessId, String msgPayLoad, int ackCode, String dbName, String tbName);

	public void setComplCode(String commandCode, String accessId, String msgPayLoad, int complCode, String dbName, String tbName);

	public void setComplCode(int agentId, String commandCode, String accessId, String msgPayLoad, int complCode, String dbName, String tbName);

	public void setTemplateComplCode(int agentId, String commandCode, String accessId, String msgPayLoad, int complCode, String dbName, String tbName);

	/**
	 * Counts distinct AIDs across all agents, leaving out "NO_AID".
	 */
	public int getNumberOfAids(String commandCode, String dbName, String tbName);

	public int getNumberOfMpbs(String commandCode, String accessId, String dbName, String tbName);

	public Vector getAllAids(String commandCode, String dbName, String tbName);

	public Vector getAllMpbs(String commandCode, String accessId, String dbName, String tbName);

	public boolean isAccessIDAlreadyExists(String commandCode, String accessId, String dbName, String tbName);

	public boolean isMPBAlreadyExists(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName);

	/**
	 * Presence of an AID or payload block is read from meta blocks 10 and 11, not from the
	 * configured rows.
	 */
	public int validateCCAidMpb(String commandCode, String dbName, String tbName);

	public int validateAutoCode(String autoCode, String dbName, String tbName);

	public boolean isCommandCodeDeleted(String dbName, String tbName, String ipAddress, String commandCode);

	// definitions and response lines
	public TL1DBMetaInfo getMetaInfo(String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName);

	/**
	 * Lines are filtered by removals keyed "cfgId:respLine:lineNo".
	 */
	public TL1DBMetaInfo getMetaInfo(int agentId, String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName);

	/**
	 * aidOrMpb 1 reads block 10 and any other value block 11; positions are renumbered from 1.
	 */
	public ParamObject[] getParamObjArr(String commandCode, int aidOrMpb, String dbName, String tbName);

	public ParamObject[] getParamObjArrForResponse(String commandCode, String accessId, String msgPayLoad, int responseType, int lineType,
			String dbName, String tbName);

	/**
	 * Combined codes below 10; e.g. a command with quoted and unquoted valid lines gives {0, 1}.
	 */
	public int[] getTypeOfResponse(String commandCode, String dbName, String tbName);

	public int[] getTypeOfResponse(Connection conn, String commandCode, String dbName, String tbName);

	/**
	 * Lines take the agent of row id, or 0 when no such row exists.
	 */
	public void insertIntoAttributeData(int id, TL1DBAttrbInfo[] attrbInfoArr, String dbName, String tbName, Vector batch);

	/**
	 * Deletes the line's values and inserts the new ones, so parameters left out of the array
	 * disappear.
	 */
	public void updateAttributeData(int id, int respLineType, int lineNo, TL1DBAttrbInfo[] attrbInfoArr, String dbName, String tbName);

	public void removeFromAttributeData(String code, String accessId, String msgPayLoad, int respLineType, int lineNo, String dbName, String tbName);

	public void removeFromAttributeData(int agentId, String code, String accessId, String msgPayLoad, int respLineType, int lineNo, String dbName,
			String tbName);

	public void removeFromTemplateAttributeData(int agentId, String code, String accessId, String msgPayLoad, int respLineType, int lineNo,
			String dbName, String tbName);

	/**
	 * Null stored values come back as ""; null when no line of that type matches.
	 */
	public Hashtable getLine(String code, String accessId, String msgPayLoad, int responseType, int lineType, String paramName, String paramValue,
			String dbName, String tbName);

	public int[] getAllLineNos(String code, String accessId, String msgPayLoad, int responseType, String paramName, String paramValue,
			String dbName, String tbName);

	public int getMaxLineNo(String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName);

	public int getTotalLines(int agentId, String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName);

	public int[] getLineInfo(String code, String accessId, String msgPayLoad, int responseType, ParamObject[] paramObjs, String dbName, String tbName);

	public void updateParamValue(String code, String accessId, String msgPayLoad, int responseType, int lineNo, String paramName, String value,
			String dbName, String tbName);

	public int getLineAgentId(int agentId, String commandCode, String accessId, String msgPayLoad, int lineNo, String dbName, String tbName);

	// autonomous codes and messages
	public int insertIntoAutoConfigTable(TL1DBAutoConfInfo autoConfInfo, String dbName, String tbName, Vector batch);

	/**
	 * These link rows are deleted together with their _cfg row.
	 */
	public void insertIntoConfigCodes(int id, int first, int second, boolean flag, String dbName, String tbName);

	public TL1DBAutoConfInfo getDBAutoConfInfo(String autoCode, String alarmDescr, String dbName, String tbName);

	public TL1DBAutoConfInfo getDBAutoConfInfo(int agentId, String autoCode, String alarmDescr, String dbName, String tbName);

	public AutonomousCodeObject getAutoCodeObject(String autoCode, String dbName, String tbName);

	public AutonomousCodeObject getAutoCodeObject(int agentId, String autoCode, String dbName, String tbName);

	public int getSeverity(String autoCode, String alarmDescr, String dbName, String tbName);

	/**
	 * Changes only the agent's own row, not the template's.
	 */
	public void setSeverity(int agentId, String autoCode, String alarmDescr, int severity, String dbName, String tbName);

	public void removeAlarmDescr(int agentId, String autoCode, String alarmDescr, String dbName, String tbName);

	public void removeTemplateAlarmDescr(int agentId, String autoCode, String alarmDescr, String dbName, String tbName);

	/**
	 * A null AID or payload is looked up as "NO_AID" or "NO_MPB"; triggers whose autonomous code
	 * and alarm have no row are skipped.
	 */
	public TL1DBAutoConfInfo[] getAutoMsgInfo(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName);

	/**
	 * Ordered by start time; a start-up entry's time becomes a delay, any other becomes a Date
	 * from milliseconds.
	 */
	public TL1DBAutoConfInfo[] getTimerBasedAutoMsgInfo(String dbName, String tbName);

	public InpAutoConfObject[] getAllAutoConf(String dbName, String tbName);

	public InpAutoConfObject[] getAllAutoConf(int agentId, String dbName, String tbName);

	public TimerAutoConfObject[] getAllTimerConf(String dbName, String tbName);

	public TimerAutoConfObject[] getAllTimerConf(int agentId, String dbName, String tbName);

	/**
	 * addInputAutoConf is false only when the insert fails; delInputAutoConf is true only when a
	 * row was deleted.
	 */
	public boolean addInputAutoConf(InpAutoConfObject inpAutoConf, String dbName, String tbName);

	public boolean delInputAutoConf(InpAutoConfObject inpAutoConf, String dbName, String tbName);

	public boolean addTimerAutoConf(TimerAutoConfObject timerAutoConf, String dbName, String tbName);

	public boolean delTimerAutoConf(TimerAutoConfObject timerAutoConf, String dbName, String tbName);

	/**
	 * The removal key must equal the stored columns joined by '|', with '^' codes and the
	 * NO_AID/NO_MPB placeholders.
	 */
	public void deleteTemplateInpAutoConf(int agentId, String commandCode, String accessId, String msgPayLoad, String autoCode, String alarmDescr,
			String dbName, String tbName);

	public void deleteTemplateTimerAutoConf(int agentId, String startTime, String autoCode, String alarmDescr, String dbName, String tbName);

	/**
	 * startTime is parsed as a long, so non-numeric text throws NumberFormatException.
	 */
	public int getAutoAgentId(int agentId, String startTime, String autoCode, String alarmDescr, String dbName, String tbName);

	public int getAutoAgentId(int agentId, String commandCode, String accessId, String msgPayLoad, String autoCode, String alarmDescr,
			String dbName, String tbName);

	// behaviour scripts
	public void addIntoScriptTable(String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition, String dbName,
			String tbName, int agentId);

	/**
	 * Rows are found by agent, keys and the old condition, so every such row gets the new file and
	 * condition.
	 */
	public void modifyInScriptTable(String commandCode, String accessId, String msgPayLoad, int oldCondition, String scriptFile, int condition,
			String dbName, String tbName, int agentId);

	/**
	 * Without an agent, matching rows of every agent, the template included, are deleted.
	 */
	public void deleteFromScriptTable(String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition, String dbName,
			String tbName);

	public void deleteFromScriptTable(String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition, String dbName,
			String tbName, int agentId);

	public void deleteTemplateReqScript(int agentId, String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition,
			String dbName, String tbName);

	public int getScriptAgentId(int agentId, String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition,
			String dbName, String tbName);

	public Vector getBehavObject(String dbName, String tbName);

	public Vector getBehavObject(String dbName, String tbName, int agentId);

	public Vector getScriptConfigInfo(String commandCode, String dbName, String tbName);

	// network of devices
	public void insertIntoTcsFileTable(String dbName, String tbName, ArrayList tcsFiles);

	public void batchInsertValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList tcsIds, char status);

	public void batchUpdateValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList tcsIds, char status);

	/**
	 * The status character as an int, e.g. 'A' gives 65.
	 */
	public int getStatusOfNESpecificTcs(String dbName, String tbName, int agentId, String tcsId);

	/**
	 * Deletes only the agent's own rows, command and autonomous alike; template rows stay.
	 */
	public void removeDeviceSpecificInfo(String dbName, String tbName, int agentId, ArrayList codes);

	/**
	 * Copied rows get new ids and their lines are relinked to them; the root's removal records are
	 * copied too.
	 */
	public void copyDeviceInfo(String dbName, String templateName, int rootAgentId, int agentId);

	// reading the tables of an earlier version through its own connection
	public ArrayList getCommandObjectsForMigration(Connection conn, String dbName, String tbName, String commandCode);

	/**
	 * An alarm present for several agents appears once per row, and the later severity wins in the
	 * map.
	 */
	public ArrayList getAutoObjectsForMigration(Connection conn, String autoCode, String dbName, String tbName);

	public TL1DBAutoConfInfo getDBAutoConfInfoForMigration(Connection conn, String autoCode, String alarmDescr, String dbName, String tbName);

	public TL1DBMetaInfo getMetaInfoForMigration(Connection conn, String code, String accessId, String msgPayLoad, int cid, int responseType,
			String dbName, String tbName);

	public InpAutoConfObject[] getAllAutoConfForMigration(Connection conn, String dbName, String tbName);

	public TimerAutoConfObject[] getAllTimerConfForMigration(Connection conn, String dbName, String tbName);

	/**
	 * The first column joins code, AID and payload with '|'.
	 */
	public Vector getBehavObjectForMigration(Connection conn, String dbName, String tbName);
}
