package com.adventnet.simulator.database.tl1;

import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.object.AutonomousCodeObject;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The TL1 data in MySQL/MariaDB, over the connection of the DBAdapter bound at start-up. Each
 * table set is named by its database and table name; its tables are the table name with a suffix:
 * <ul>
 * <li>_meta: the parameters the TCS file defines per code; block 0-3 is a response line (the
 * combined response/line type), 10 the AID and 11 the payload.</li>
 * <li>_cfg: one row per command code, AID and payload (is_auto 0), or per autonomous code and
 * alarm description (is_auto 1, the alarm in the aid column).</li>
 * <li>_attr: the values of the response lines, per _cfg row, combined response/line type and line.</li>
 * <li>_cfgcodes: the link rows written with new alarm descriptions.</li>
 * <li>_inpauto, _timerauto: the request-triggered and timer autonomous messages.</li>
 * <li>_script: the behaviour scripts.</li>
 * <li>_tcs: the TCS files of the devices of a network; _removed: the template rows an agent has
 * removed for itself; _deleted: command codes masked for a device address.</li>
 * </ul>
 * Codes are stored with '^' for a space. Values are always statement parameters; database and
 * table names must be plain identifiers.
 */
public class TL1DBListenerImpl implements TL1DBListener
{
	private static TL1DBListenerImpl listener = null;

	private static final String[] SUFFIXES = {"meta", "cfg", "attr", "cfgcodes", "inpauto", "timerauto", "script", "tcs", "removed", "deleted"};//No I18N

	private static final String[] COLUMNS = {
		"(code VARCHAR(255), block INT, pos INT, name VARCHAR(255), type VARCHAR(64), pos_def INT, rng VARCHAR(255), enm VARCHAR(1024), delimit VARCHAR(8))",//No I18N
		"(id INT AUTO_INCREMENT PRIMARY KEY, agent_id INT, is_auto TINYINT, code VARCHAR(255), aid VARCHAR(1024), mpb VARCHAR(1024), ack INT, compl INT, respond INT, resp_type INT, line_type VARCHAR(255), is_default INT, is_automsg TINYINT, is_echo TINYINT, script VARCHAR(1024), resp_conf TINYINT, severity INT)",//No I18N
		"(cfg_id INT, agent_id INT, resp_line INT, line_no INT, param_name VARCHAR(255), param_no INT, val TEXT)",//No I18N
		"(cfg_id INT, c1 INT, c2 INT, flag TINYINT)",//No I18N
		"(agent_id INT, code VARCHAR(255), aid VARCHAR(1024), mpb VARCHAR(1024), auto_code VARCHAR(255), alarm VARCHAR(1024), delay_time BIGINT, times BIGINT, intvl BIGINT)",//No I18N
		"(agent_id INT, start_time BIGINT, startup TINYINT, auto_code VARCHAR(255), alarm VARCHAR(1024), times BIGINT, intvl BIGINT)",//No I18N
		"(id INT AUTO_INCREMENT PRIMARY KEY, agent_id INT, code VARCHAR(255), aid VARCHAR(1024), mpb VARCHAR(1024), cond INT, script_file VARCHAR(1024))",//No I18N
		"(agent_id INT, tcs VARCHAR(1024), status CHAR(1))",//No I18N
		"(agent_id INT, tbl VARCHAR(16), row_key VARCHAR(2048))",//No I18N
		"(ip VARCHAR(64), code VARCHAR(255))"//No I18N
	};

	/** Rows of the current agent (TL1Utilities.AGENT_ID) first, then the template's, then the others'. */
	private static final String CURRENT_FIRST = " ORDER BY (agent_id = ?) DESC, agent_id, id";//No I18N

	private static final String CFG_COLS = "id, agent_id, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf";//No I18N

	private DBAdapter dbAdapter = null;
	private LogMgr logMgr = LogMgr.getInstance();

	private TL1DBListenerImpl()
	{
	}

	/** The listener, on the connection bound by createTL1DBListener(DBAdapter). */
	public static synchronized TL1DBListener createTL1DBListener()
	{
		if(listener == null)
		{
			listener = new TL1DBListenerImpl();
		}
		return listener;
	}

	/** Binds the adapter whose connection all later calls use. */
	public static synchronized TL1DBListener createTL1DBListener(DBAdapter dbAdapter)
	{
		createTL1DBListener();
		listener.dbAdapter = dbAdapter;
		return listener;
	}

	// ------------------------------------------------------------------ statements

	private Connection con()
	{
		return dbAdapter == null ? null : dbAdapter.getConnection();
	}

	private static String ident(String name)
	{
		if(name == null || !name.matches("[A-Za-z0-9_$]*"))
		{
			throw new IllegalArgumentException("Not a plain database or table name: " + name);//No I18N
		}
		return name;
	}

	/** `db`.`tb_suffix` */
	private static String t(String db, String tb, String suffix)
	{
		return "`" + ident(db) + "`.`" + ident(tb) + "_" + suffix + "`";
	}

	private static String code(String code)
	{
		return code == null ? null : code.replace(' ', '^');
	}

	private PreparedStatement prepare(Connection c, String sql, Object[] params) throws SQLException
	{
		PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for(int i = 0; i < params.length; i++)
		{
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/** Runs an update; the generated key for an insert into a table with an id, else the row count; -1 on failure. */
	private int update(String sql, Object... params)
	{
		try(PreparedStatement ps = prepare(con(), sql, params))
		{
			int count = ps.executeUpdate();
			try(ResultSet keys = ps.getGeneratedKeys())
			{
				if(sql.startsWith("INSERT") && keys.next())
				{
					return keys.getInt(1);
				}
			}
			return count;
		}
		catch(Exception e)
		{
			logMgr.logSevereErr("TL1 database update failed: " + e.getMessage() + " [" + sql + "]", "TL1-DATA-DB");//No I18N
			return -1;
		}
	}

	private Vector query(String sql, Object... params)
	{
		return query(con(), sql, params);
	}

	/** The rows, each a Vector of column values; empty on failure. */
	private Vector query(Connection c, String sql, Object... params)
	{
		Vector rows = new Vector();
		try(PreparedStatement ps = prepare(c, sql, params); ResultSet rs = ps.executeQuery())
		{
			int cols = rs.getMetaData().getColumnCount();
			while(rs.next())
			{
				Vector row = new Vector();
				for(int i = 1; i <= cols; i++)
				{
					row.add(rs.getObject(i));
				}
				rows.add(row);
			}
		}
		catch(Exception e)
		{
			logMgr.logSevereErr("TL1 database query failed: " + e.getMessage() + " [" + sql + "]", "TL1-DATA-DB");//No I18N
		}
		return rows;
	}

	private static Object cell(Vector rows, int row, int col)
	{
		return ((Vector)rows.elementAt(row)).elementAt(col);
	}

	private static int intCell(Vector rows, int row, int col)
	{
		Object value = cell(rows, row, col);
		return value == null ? 0 : ((Number)value).intValue();
	}

	private static long longCell(Vector rows, int row, int col)
	{
		Object value = cell(rows, row, col);
		return value == null ? 0 : ((Number)value).longValue();
	}

	private static String strCell(Vector rows, int row, int col)
	{
		Object value = cell(rows, row, col);
		return value == null ? null : value.toString();
	}

	private static boolean boolCell(Vector rows, int row, int col)
	{
		Object value = cell(rows, row, col);
		if(value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		return value != null && ((Number)value).intValue() != 0;
	}

	/** Rows of the agent or of the template, less the template rows the agent removed (key: a SQL expression). */
	private String scope(String db, String tb, String tbl, String keyExpr)
	{
		return " agent_id IN (0, ?) AND NOT EXISTS (SELECT 1 FROM " + t(db, tb, "removed") + " r WHERE r.agent_id = ? AND r.tbl = '" + tbl + "' AND r.row_key = " + keyExpr + ")";//No I18N
	}

	private void remove(int agentId, String tbl, String key, String db, String tb)
	{
		update("INSERT INTO " + t(db, tb, "removed") + " (agent_id, tbl, row_key) VALUES (?, ?, ?)", agentId, tbl, key);//No I18N
	}

	// ------------------------------------------------------------------ schema and administration

	public boolean createTL1Schema()
	{
		return createSchema(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
	}

	private boolean createSchema(String db, String tb)
	{
		boolean done = update("CREATE DATABASE IF NOT EXISTS `" + ident(db) + "`") >= 0;//No I18N
		for(int i = 0; i < SUFFIXES.length; i++)
		{
			done &= update("CREATE TABLE IF NOT EXISTS " + t(db, tb, SUFFIXES[i]) + " " + COLUMNS[i]) >= 0;//No I18N
		}
		return done;
	}

	private int countTables(String db, String tb, String[] suffixes)
	{
		int count = 0;
		for(int i = 0; i < suffixes.length; i++)
		{
			Vector rows = query("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = ? AND table_name = ?", db, tb + "_" + suffixes[i]);//No I18N
			count += rows.size() > 0 ? intCell(rows, 0, 0) : 0;
		}
		return count;
	}

	public boolean checkIfTableAlreadyExists(String dbName, String tbName)
	{
		return countTables(dbName, tbName, new String[]{"cfg"}) > 0;//No I18N
	}

	public boolean checkIfAllTablesExists(String dbName, String tbName)
	{
		return countTables(dbName, tbName, SUFFIXES) == SUFFIXES.length;
	}

	public void dropTables(String dbName, String tbName)
	{
		for(int i = 0; i < SUFFIXES.length; i++)
		{
			update("DROP TABLE IF EXISTS " + t(dbName, tbName, SUFFIXES[i]));//No I18N
		}
	}

	private boolean copyTables(String srcDB, String srcTB, String srcSuffix, String destDB, String destTB, String destSuffix)
	{
		boolean done = update("CREATE DATABASE IF NOT EXISTS `" + ident(destDB) + "`") >= 0;//No I18N
		for(int i = 0; i < SUFFIXES.length; i++)
		{
			String src = t(srcDB, srcTB, SUFFIXES[i] + srcSuffix);
			String dest = t(destDB, destTB, SUFFIXES[i] + destSuffix);
			done &= update("DROP TABLE IF EXISTS " + dest) >= 0;//No I18N
			done &= update("CREATE TABLE " + dest + " LIKE " + src) >= 0;//No I18N
			done &= update("INSERT INTO " + dest + " SELECT * FROM " + src) >= 0;//No I18N
		}
		return done;
	}

	public void createBufferTables(String dbName, String tbName)
	{
		copyTables(dbName, tbName, "", dbName, tbName, "_buf");//No I18N
	}

	public void removeBufferTables(String dbName, String tbName)
	{
		for(int i = 0; i < SUFFIXES.length; i++)
		{
			update("DROP TABLE IF EXISTS " + t(dbName, tbName, SUFFIXES[i] + "_buf"));//No I18N
		}
	}

	public void copyBufferTablesToOriginalTables(String dbName, String tbName)
	{
		if(countTables(dbName, tbName, new String[]{"cfg_buf"}) > 0)//No I18N
		{
			copyTables(dbName, tbName, "_buf", dbName, tbName, "");//No I18N
		}
	}

	public boolean copyConfiguration(String srcDBName, String srcTBName, String destDBName, String destTBName)
	{
		return copyTables(srcDBName, srcTBName, "", destDBName, destTBName, "");//No I18N
	}

	/** Copies the table set and gives the network's device configuration table its TCS file table. */
	public boolean createNetworkConfiguration(String srcDBName, String srcTBName, String destDBName, String destTBName, String neConfigTBName)
	{
		boolean done = copyConfiguration(srcDBName, srcTBName, destDBName, destTBName);
		return done && update("CREATE TABLE IF NOT EXISTS " + t(destDBName, neConfigTBName, "tcs") + " " + COLUMNS[7]) >= 0;//No I18N
	}

	public int noOfClientsConnected()
	{
		Vector rows = query("SHOW STATUS LIKE 'Threads_connected'");//No I18N
		return rows.size() > 0 ? Integer.parseInt(strCell(rows, 0, 1)) : 0;
	}

	public boolean isServerRunning()
	{
		try
		{
			return con() != null && con().isValid(2);
		}
		catch(SQLException e)
		{
			return false;
		}
	}

	public void shutdownServer()
	{
		if(dbAdapter != null)
		{
			dbAdapter.shutdownServer();
		}
	}

	/** Runs the statements queued in the batch (each an Object[]{sql, Object[] params}) and empties it. */
	public void executeBatchUpdate(Vector batch)
	{
		for(int i = 0; batch != null && i < batch.size(); i++)
		{
			Object[] statement = (Object[])batch.elementAt(i);
			update((String)statement[0], (Object[])statement[1]);
		}
		if(batch != null)
		{
			batch.clear();
		}
	}

	// ------------------------------------------------------------------ filling from the TCS files

	/** Writes each command's row, the meta of its code and the lines of its default response. */
	public void populateTL1CmdConfigInfo(Vector metaVec, Vector cmdConfigVec, String dbName, String tbName)
	{
		populateTL1MetaInfo(metaVec, dbName, tbName);
		for(int i = 0; i < cmdConfigVec.size(); i++)
		{
			TL1DBCmdConfigInfo info = (TL1DBCmdConfigInfo)cmdConfigVec.elementAt(i);
			int id = insertIntoCmdConfigTable(info, dbName, tbName, null);
			TL1DBMetaInfo meta = findMeta(metaVec, info.getCommandCode());
			if(meta != null && id >= 0 && getLineCount(id, dbName, tbName) == 0)
			{
				insertIntoAttributeData(id, meta.getAttributeInfoArr(), dbName, tbName, null);
			}
		}
	}

	/** Writes each autonomous code's row, the meta of its code and the lines of its default message. */
	public void populateTL1AutoCodeInfo(Vector metaVec, Vector autoConfigVec, String dbName, String tbName)
	{
		populateTL1MetaInfo(metaVec, dbName, tbName);
		for(int i = 0; i < autoConfigVec.size(); i++)
		{
			TL1DBAutoConfInfo info = (TL1DBAutoConfInfo)autoConfigVec.elementAt(i);
			int id = insertIntoAutoConfigTable(info, dbName, tbName, null);
			TL1DBMetaInfo meta = findMeta(metaVec, info.getAutoCode());
			if(meta != null && id >= 0 && getLineCount(id, dbName, tbName) == 0)
			{
				insertIntoAttributeData(id, meta.getAttributeInfoArr(), dbName, tbName, null);
			}
		}
	}

	private TL1DBMetaInfo findMeta(Vector metaVec, String code)
	{
		for(int i = 0; metaVec != null && i < metaVec.size(); i++)
		{
			TL1DBMetaInfo meta = (TL1DBMetaInfo)metaVec.elementAt(i);
			if(code(meta.getCommandCode()).equals(code(code)))
			{
				return meta;
			}
		}
		return null;
	}

	private int getLineCount(int id, String db, String tb)
	{
		Vector rows = query("SELECT COUNT(*) FROM " + t(db, tb, "attr") + " WHERE cfg_id = ?", id);//No I18N
		return rows.size() > 0 ? intCell(rows, 0, 0) : 0;
	}

	/** Writes the parameter definitions of each code anew. */
	public void populateTL1MetaInfo(Vector metaVec, String dbName, String tbName)
	{
		for(int i = 0; metaVec != null && i < metaVec.size(); i++)
		{
			TL1DBMetaInfo meta = (TL1DBMetaInfo)metaVec.elementAt(i);
			String code = code(meta.getCommandCode());
			update("DELETE FROM " + t(dbName, tbName, "meta") + " WHERE code = ?", code);//No I18N
			for(int resp = 1; resp <= 2; resp++)
			{
				int[] lineTypes = meta.getLineTypes(resp);
				for(int j = 0; j < lineTypes.length; j++)
				{
					insertParams(code, combined(resp, lineTypes[j]), meta.getParamInfoArr(resp, lineTypes[j]), dbName, tbName);
				}
			}
			insertParams(code, 10, meta.getAidParams(), dbName, tbName);
			insertParams(code, 11, meta.getMpbParams(), dbName, tbName);
		}
	}

	private void insertParams(String code, int block, ParamObject[] params, String db, String tb)
	{
		for(int i = 0; params != null && i < params.length; i++)
		{
			ParamObject p = params[i];
			update("INSERT INTO " + t(db, tb, "meta") + " (code, block, pos, name, type, pos_def, rng, enm, delimit) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",//No I18N
					code, block, i, p.getName(), p.getType(), p.getIntPosDef(), p.getRange(), p.getEnum(), p.getDelimit());
		}
	}

	public void populateTL1MetaInfoForMigration(Vector metaVec, String dbName, String tbName)
	{
		populateTL1MetaInfo(metaVec, dbName, tbName);
	}

	public void populateTL1AutoCodeInfoForMigration(Vector metaVec, Vector autoConfigVec, String dbName, String tbName)
	{
		populateTL1AutoCodeInfo(metaVec, autoConfigVec, dbName, tbName);
	}

	/** The code a response line is stored under: valid quoted 1, valid unquoted 0, error quoted 2, error unquoted 3. */
	private static int combined(int responseType, int lineType)
	{
		if(responseType == 1)
		{
			return lineType == 0 ? 1 : 0;
		}
		return lineType == 0 ? 2 : 3;
	}

	private static int lineTypeOf(int combined)
	{
		return (combined == 1 || combined == 2) ? 0 : 1;
	}

	/** The two combined codes of a response type, as SQL list text. */
	private static String respLines(int responseType)
	{
		return responseType == 1 ? "(0, 1)" : "(2, 3)";//No I18N
	}

	// ------------------------------------------------------------------ command configuration

	/** Writes the row of the agent's command code, AID and payload, replacing the one there; its id. */
	public int insertIntoCmdConfigTable(TL1DBCmdConfigInfo info, String dbName, String tbName, Vector batch)
	{
		String cfg = t(dbName, tbName, "cfg");
		Object[] values = {info.getAckNo(), info.getComplCode(), info.getRespond(), info.getResponseType(), info.getLineType(), info.getIsDefault(),
				info.isAutoMsgConfigured() ? 1 : 0, info.isEchoReqConfigured() ? 1 : 0, info.getScriptName(), info.isResponseConfigured() ? 1 : 0};
		Vector rows = query("SELECT id FROM " + cfg + " WHERE agent_id = ? AND is_auto = 0 AND code = ? AND aid = ? AND mpb = ?",//No I18N
				info.getAgentId(), code(info.getCommandCode()), info.getAccessId(), info.getMessagePayLoad());
		if(rows.size() > 0)
		{
			int id = intCell(rows, 0, 0);
			Object[] params = new Object[values.length + 1];
			System.arraycopy(values, 0, params, 0, values.length);
			params[values.length] = id;
			update("UPDATE " + cfg + " SET ack = ?, compl = ?, respond = ?, resp_type = ?, line_type = ?, is_default = ?, is_automsg = ?, is_echo = ?, script = ?, resp_conf = ? WHERE id = ?", params);//No I18N
			return id;
		}
		Object[] params = new Object[values.length + 4];
		params[0] = info.getAgentId();
		params[1] = code(info.getCommandCode());
		params[2] = info.getAccessId();
		params[3] = info.getMessagePayLoad();
		System.arraycopy(values, 0, params, 4, values.length);
		return update("INSERT INTO " + cfg + " (agent_id, is_auto, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf, severity)"//No I18N
				+ " VALUES (?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0)", params);//No I18N
	}

	private TL1DBCmdConfigInfo toCmdConfigInfo(Vector rows, int i)
	{
		TL1DBCmdConfigInfo info = new TL1DBCmdConfigInfo();
		info.setAgentId(intCell(rows, i, 1));
		info.setCommandCode(strCell(rows, i, 2));
		info.setAccessId(strCell(rows, i, 3));
		info.setMessagePayLoad(strCell(rows, i, 4));
		info.setAckNo(intCell(rows, i, 5));
		info.setComplCode(intCell(rows, i, 6));
		info.setRespond(intCell(rows, i, 7));
		info.setResponseType(intCell(rows, i, 8));
		info.setLineType(strCell(rows, i, 9));
		info.setIsDefault(intCell(rows, i, 10));
		info.setAutoMsgConfigured(boolCell(rows, i, 11));
		info.setEchoRequest(boolCell(rows, i, 12));
		info.setScriptName(strCell(rows, i, 13));
		info.setResponseConfigured(boolCell(rows, i, 14));
		return info;
	}

	/** The row answering the command code, AID and payload (matched without regard to case), or null. */
	public TL1DBCmdConfigInfo getCmdConfigInfo(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		Vector rows = query("SELECT " + CFG_COLS + " FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? AND aid = ? AND mpb = ?" + CURRENT_FIRST,//No I18N
				code(commandCode), accessId, msgPayLoad, TL1Utilities.AGENT_ID);
		return rows.size() > 0 ? toCmdConfigInfo(rows, 0) : null;
	}

	/** The AID and payload of the command's default row (else its first), {"NO_AID", "NO_MPB"} for an unknown code. */
	public String[] getDefaultAidMPB(String commandCode, String dbName, String tbName)
	{
		Vector rows = query("SELECT aid, mpb FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? ORDER BY is_default DESC, (agent_id = ?) DESC, agent_id, id", code(commandCode), TL1Utilities.AGENT_ID);//No I18N
		if(rows.size() == 0)
		{
			return new String[]{"NO_AID", "NO_MPB"};//No I18N
		}
		return new String[]{strCell(rows, 0, 0), strCell(rows, 0, 1)};
	}

	public String getDefaultAid(String commandCode, String dbName, String tbName)
	{
		return getDefaultAidMPB(commandCode, dbName, tbName)[0];
	}

	public String getDefaultMpb(String commandCode, String dbName, String tbName)
	{
		return getDefaultAidMPB(commandCode, dbName, tbName)[1];
	}

	/** The acknowledgment configured for the row (0 none), 0 when there is no row. */
	public int getAckMessage(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		Vector rows = query("SELECT ack FROM " + t(dbName, tbName, "cfg") + " WHERE code = ? AND aid = ? AND (is_auto = 1 OR mpb = ?)" + CURRENT_FIRST,//No I18N
				code(commandCode), accessId, msgPayLoad, TL1Utilities.AGENT_ID);
		return rows.size() > 0 ? intCell(rows, 0, 0) : 0;
	}

	private ArrayList codes(String db, String tb, int isAuto)
	{
		Vector rows = query("SELECT code FROM " + t(db, tb, "cfg") + " WHERE is_auto = ? GROUP BY code ORDER BY MIN(id)", isAuto);//No I18N
		ArrayList list = new ArrayList();
		for(int i = 0; i < rows.size(); i++)
		{
			list.add(strCell(rows, i, 0));
		}
		return list;
	}

	public ArrayList getAllCommandCodes(String dbName, String tbName)
	{
		return codes(dbName, tbName, 0);
	}

	public ArrayList getAllAutoCodes(String dbName, String tbName)
	{
		return codes(dbName, tbName, 1);
	}

	/** The command codes that echo the request for some AID and payload. */
	public ArrayList getAllEchoReqConfigured(String dbName, String tbName)
	{
		return toList(query("SELECT DISTINCT code FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND is_echo = 1"));//No I18N
	}

	public ArrayList getAllEchoReqConfigured(int agentId, String dbName, String tbName)
	{
		return toList(query("SELECT DISTINCT code FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND is_echo = 1 AND"//No I18N
				+ scope(dbName, tbName, "cfg", "CAST(id AS CHAR)"), agentId, agentId));//No I18N
	}

	private static ArrayList toList(Vector rows)
	{
		ArrayList list = new ArrayList();
		for(int i = 0; i < rows.size(); i++)
		{
			list.add(strCell(rows, i, 0));
		}
		return list;
	}

	private void deleteCfgRows(String where, String db, String tb, Object... params)
	{
		String cfg = t(db, tb, "cfg");
		update("DELETE FROM " + t(db, tb, "attr") + " WHERE cfg_id IN (SELECT id FROM " + cfg + " WHERE " + where + ")", params);//No I18N
		update("DELETE FROM " + t(db, tb, "cfgcodes") + " WHERE cfg_id IN (SELECT id FROM " + cfg + " WHERE " + where + ")", params);//No I18N
		update("DELETE FROM " + cfg + " WHERE " + where, params);//No I18N
	}

	/** Removes the command code: its rows, lines, definitions, autonomous triggers and scripts. */
	public void removeCommandCode(String commandCode, String dbName, String tbName)
	{
		String cc = code(commandCode);
		deleteCfgRows("is_auto = 0 AND code = ?", dbName, tbName, cc);//No I18N
		update("DELETE FROM " + t(dbName, tbName, "meta") + " WHERE code = ?", cc);//No I18N
		update("DELETE FROM " + t(dbName, tbName, "inpauto") + " WHERE code = ?", cc);//No I18N
		update("DELETE FROM " + t(dbName, tbName, "script") + " WHERE code = ?", cc);//No I18N
	}

	/** Removes the autonomous code: its alarm descriptions, lines, definitions and configurations. */
	public void removeAutoCode(String autoCode, String dbName, String tbName)
	{
		String ac = code(autoCode);
		deleteCfgRows("is_auto = 1 AND code = ?", dbName, tbName, ac);//No I18N
		update("DELETE FROM " + t(dbName, tbName, "meta") + " WHERE code = ?", ac);//No I18N
		update("DELETE FROM " + t(dbName, tbName, "inpauto") + " WHERE auto_code = ?", ac);//No I18N
		update("DELETE FROM " + t(dbName, tbName, "timerauto") + " WHERE auto_code = ?", ac);//No I18N
	}

	public void removeAllCommandCodeInfo(ArrayList commandCodes, String dbName, String tbName)
	{
		for(int i = 0; i < commandCodes.size(); i++)
		{
			removeCommandCode((String)commandCodes.get(i), dbName, tbName);
		}
	}

	/** The AIDs and payloads of the command that the agent sees, in the order they were added; null for an unknown code. */
	public CommandCodeObject getCommandCodeObject(int agentId, String commandCode, String dbName, String tbName)
	{
		Vector rows = query("SELECT aid, mpb, is_echo FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? AND"//No I18N
				+ scope(dbName, tbName, "cfg", "CAST(id AS CHAR)") + " ORDER BY id", code(commandCode), agentId, agentId);//No I18N
		if(rows.size() == 0)
		{
			return null;
		}
		CommandCodeObject cmdObj = new CommandCodeObject(commandCode, agentId);
		for(int i = 0; i < rows.size(); i++)
		{
			cmdObj.addMpb(strCell(rows, i, 0), strCell(rows, i, 1), boolCell(rows, i, 2));
		}
		return cmdObj;
	}

	/** The id and agent of the agent's (else the template's) row for the keys; the payload is not a key of an autonomous code's row. */
	private int[] findRow(int agentId, String code, String aid, String mpb, boolean anyMpb, String db, String tb)
	{
		Vector rows = query("SELECT id, agent_id FROM " + t(db, tb, "cfg") + " WHERE code = ? AND aid = ? AND (is_auto = 1 OR ? OR mpb = ?) AND"//No I18N
				+ scope(db, tb, "cfg", "CAST(id AS CHAR)") + " ORDER BY agent_id DESC, id", code(code), aid, anyMpb ? 1 : 0, mpb, agentId, agentId);//No I18N
		return rows.size() > 0 ? new int[]{intCell(rows, 0, 0), intCell(rows, 0, 1)} : null;
	}

	/** The row of the current agent, else the template's (else another agent's). */
	private int findId(String code, String aid, String mpb, String db, String tb)
	{
		Vector rows = query("SELECT id FROM " + t(db, tb, "cfg") + " WHERE code = ? AND aid = ? AND (is_auto = 1 OR mpb = ?)" + CURRENT_FIRST, code(code), aid, mpb, TL1Utilities.AGENT_ID);//No I18N
		return rows.size() > 0 ? intCell(rows, 0, 0) : -1;
	}

	public int getId(int agentId, String code, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		int[] row = findRow(agentId, code, accessId, msgPayLoad, false, dbName, tbName);
		return row == null ? -1 : row[0];
	}

	public int getAgentId(int agentId, String code, String accessId, String dbName, String tbName)
	{
		int[] row = findRow(agentId, code, accessId, null, true, dbName, tbName);
		return row == null ? -1 : row[1];
	}

	public int getAgentId(int agentId, String code, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		int[] row = findRow(agentId, code, accessId, msgPayLoad, false, dbName, tbName);
		return row == null ? -1 : row[1];
	}

	public void delAccessID(int agentId, String commandCode, String accessId, String dbName, String tbName)
	{
		deleteCfgRows("is_auto = 0 AND agent_id = ? AND code = ? AND aid = ?", dbName, tbName, agentId, code(commandCode), accessId);//No I18N
	}

	public void deleteTemplateAccessId(int agentId, String commandCode, String accessId, String dbName, String tbName)
	{
		Vector rows = query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND agent_id = 0 AND code = ? AND aid = ?", code(commandCode), accessId);//No I18N
		for(int i = 0; i < rows.size(); i++)
		{
			remove(agentId, "cfg", strCell(rows, i, 0), dbName, tbName);//No I18N
		}
	}

	public void delMsgPayLoad(int agentId, String commandCode, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		deleteCfgRows("is_auto = 0 AND agent_id = ? AND code = ? AND aid = ? AND mpb = ?", dbName, tbName, agentId, code(commandCode), accessId, msgPayLoad);//No I18N
	}

	public void deleteTemplateMsgPayLoad(int agentId, String commandCode, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		Vector rows = query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND agent_id = 0 AND code = ? AND aid = ? AND mpb = ?",//No I18N
				code(commandCode), accessId, msgPayLoad);
		for(int i = 0; i < rows.size(); i++)
		{
			remove(agentId, "cfg", strCell(rows, i, 0), dbName, tbName);//No I18N
		}
	}

	private void setColumn(String column, Integer agentId, String commandCode, String accessId, String msgPayLoad, int value, String db, String tb)
	{
		if(agentId == null)
		{
			update("UPDATE " + t(db, tb, "cfg") + " SET " + column + " = ? WHERE code = ? AND aid = ? AND (is_auto = 1 OR mpb = ?)", value, code(commandCode), accessId, msgPayLoad);//No I18N
		}
		else
		{
			update("UPDATE " + t(db, tb, "cfg") + " SET " + column + " = ? WHERE agent_id = ? AND code = ? AND aid = ? AND (is_auto = 1 OR mpb = ?)",//No I18N
					value, agentId, code(commandCode), accessId, msgPayLoad);
		}
	}

	/** Gives the agent its own copy of the template row, with its lines, and hides the template row from it; the copy's id. */
	private int copyTemplateRow(int agentId, String commandCode, String accessId, String msgPayLoad, String db, String tb)
	{
		Vector rows = query("SELECT id FROM " + t(db, tb, "cfg") + " WHERE agent_id = 0 AND code = ? AND aid = ? AND (is_auto = 1 OR mpb = ?)", code(commandCode), accessId, msgPayLoad);//No I18N
		if(rows.size() == 0)
		{
			return -1;
		}
		int templateId = intCell(rows, 0, 0);
		String cfg = t(db, tb, "cfg");
		int id = update("INSERT INTO " + cfg + " (agent_id, is_auto, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf, severity)"//No I18N
				+ " SELECT ?, is_auto, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf, severity FROM " + cfg + " WHERE id = ?", agentId, templateId);//No I18N
		update("INSERT INTO " + t(db, tb, "attr") + " (cfg_id, agent_id, resp_line, line_no, param_name, param_no, val)"//No I18N
				+ " SELECT ?, ?, resp_line, line_no, param_name, param_no, val FROM " + t(db, tb, "attr") + " WHERE cfg_id = ?", id, agentId, templateId);//No I18N
		remove(agentId, "cfg", String.valueOf(templateId), db, tb);//No I18N
		return id;
	}

	public void setAckCode(String commandCode, String accessId, String msgPayLoad, int ackCode, String dbName, String tbName)
	{
		setColumn("ack", null, commandCode, accessId, msgPayLoad, ackCode, dbName, tbName);//No I18N
	}

	public void setAckCode(int agentId, String commandCode, String accessId, String msgPayLoad, int ackCode, String dbName, String tbName)
	{
		setColumn("ack", agentId, commandCode, accessId, msgPayLoad, ackCode, dbName, tbName);//No I18N
	}

	public void setTemplateAckCode(int agentId, String commandCode, String accessId, String msgPayLoad, int ackCode, String dbName, String tbName)
	{
		copyTemplateRow(agentId, commandCode, accessId, msgPayLoad, dbName, tbName);
		setAckCode(agentId, commandCode, accessId, msgPayLoad, ackCode, dbName, tbName);
	}

	public void setComplCode(String commandCode, String accessId, String msgPayLoad, int complCode, String dbName, String tbName)
	{
		setColumn("compl", null, commandCode, accessId, msgPayLoad, complCode, dbName, tbName);//No I18N
	}

	public void setComplCode(int agentId, String commandCode, String accessId, String msgPayLoad, int complCode, String dbName, String tbName)
	{
		setColumn("compl", agentId, commandCode, accessId, msgPayLoad, complCode, dbName, tbName);//No I18N
	}

	public void setTemplateComplCode(int agentId, String commandCode, String accessId, String msgPayLoad, int complCode, String dbName, String tbName)
	{
		copyTemplateRow(agentId, commandCode, accessId, msgPayLoad, dbName, tbName);
		setComplCode(agentId, commandCode, accessId, msgPayLoad, complCode, dbName, tbName);
	}

	public int getNumberOfAids(String commandCode, String dbName, String tbName)
	{
		return getAllAids(commandCode, dbName, tbName).size();
	}

	public int getNumberOfMpbs(String commandCode, String accessId, String dbName, String tbName)
	{
		return getAllMpbs(commandCode, accessId, dbName, tbName).size();
	}

	/** The AIDs configured for the command, without the "NO_AID" placeholder. */
	public Vector getAllAids(String commandCode, String dbName, String tbName)
	{
		return new Vector(toList(query("SELECT aid FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? AND aid <> 'NO_AID' GROUP BY aid ORDER BY MIN(id)", code(commandCode))));//No I18N
	}

	/** The payloads configured for the command and AID, without the "NO_MPB" placeholder. */
	public Vector getAllMpbs(String commandCode, String accessId, String dbName, String tbName)
	{
		return new Vector(toList(query("SELECT mpb FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? AND aid = ? AND mpb <> 'NO_MPB' GROUP BY mpb ORDER BY MIN(id)",//No I18N
				code(commandCode), accessId)));
	}

	public boolean isAccessIDAlreadyExists(String commandCode, String accessId, String dbName, String tbName)
	{
		return query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? AND aid = ?", code(commandCode), accessId).size() > 0;//No I18N
	}

	public boolean isMPBAlreadyExists(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		return query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? AND aid = ? AND mpb = ?", code(commandCode), accessId, msgPayLoad).size() > 0;//No I18N
	}

	/** 1 an unknown command code, 2 it has no AID block, 3 no payload block, 4 neither, 5 both. */
	public int validateCCAidMpb(String commandCode, String dbName, String tbName)
	{
		if(query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ?", code(commandCode)).size() == 0)//No I18N
		{
			return 1;
		}
		boolean aid = getParamObjArr(commandCode, 1, dbName, tbName) != null;
		boolean mpb = getParamObjArr(commandCode, 2, dbName, tbName) != null;
		if(!aid && !mpb)
		{
			return 4;
		}
		return !aid ? 2 : (!mpb ? 3 : 5);
	}

	/** 1 an unknown autonomous code, else 0. */
	public int validateAutoCode(String autoCode, String dbName, String tbName)
	{
		return query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND code = ?", code(autoCode)).size() == 0 ? 1 : 0;//No I18N
	}

	public boolean isCommandCodeDeleted(String dbName, String tbName, String ipAddress, String commandCode)
	{
		return query("SELECT code FROM " + t(dbName, tbName, "deleted") + " WHERE ip = ? AND code = ?", ipAddress, code(commandCode)).size() > 0;//No I18N
	}

	// ------------------------------------------------------------------ definitions and response lines

	private ParamObject[] getParams(Connection c, String code, int block, String db, String tb)
	{
		Vector rows = query(c, "SELECT name, type, pos_def, rng, enm, delimit FROM " + t(db, tb, "meta") + " WHERE code = ? AND block = ? ORDER BY pos", code(code), block);//No I18N
		if(rows.size() == 0)
		{
			return null;
		}
		ParamObject[] params = new ParamObject[rows.size()];
		for(int i = 0; i < params.length; i++)
		{
			params[i] = new ParamObject();
			params[i].setName(strCell(rows, i, 0));
			params[i].setType(strCell(rows, i, 1));
			params[i].setIntPosDef(intCell(rows, i, 2));
			params[i].setRange(strCell(rows, i, 3));
			params[i].setEnum(strCell(rows, i, 4));
			params[i].setDelimit(strCell(rows, i, 5));
			params[i].setPosNo(i + 1);
		}
		return params;
	}

	public TL1DBMetaInfo getMetaInfo(String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName)
	{
		return buildMetaInfo(con(), code, findId(code, accessId, msgPayLoad, dbName, tbName), null, responseType, dbName, tbName);
	}

	public TL1DBMetaInfo getMetaInfo(int agentId, String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName)
	{
		int[] row = findRow(agentId, code, accessId, msgPayLoad, false, dbName, tbName);
		return buildMetaInfo(con(), code, row == null ? -1 : row[0], Integer.valueOf(agentId), responseType, dbName, tbName);
	}

	/**
	 * The definitions of the code's lines for the response type and the lines of the row id, in
	 * line order (each line typed by its stored code); with an agent, the lines it sees.
	 */
	private TL1DBMetaInfo buildMetaInfo(Connection c, String code, int id, Integer agentId, int responseType, String db, String tb)
	{
		TL1DBMetaInfo meta = new TL1DBMetaInfo();
		meta.setCommandCode(code);
		meta.setResponseTypes(new int[]{responseType == 1 ? 1 : 0, responseType == 2 ? 2 : 0});
		for(int lineType = 0; lineType <= 1; lineType++)
		{
			ParamObject[] params = getParams(c, code, combined(responseType, lineType), db, tb);
			if(params != null)
			{
				meta.setParamInfoArr(responseType, lineType, params);
			}
		}
		String sql = "SELECT line_no, resp_line, param_name, val FROM " + t(db, tb, "attr") + " WHERE cfg_id = ? AND resp_line IN " + respLines(responseType);//No I18N
		Vector rows = agentId == null ? query(c, sql + " ORDER BY line_no, param_no", id)//No I18N
				: query(c, sql + " AND" + scope(db, tb, "attr", "CONCAT(cfg_id, ':', resp_line, ':', line_no)") + " ORDER BY line_no, param_no", id, agentId, agentId);//No I18N
		Hashtable found = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			int lineNo = intCell(rows, i, 0);
			int lineType = lineTypeOf(intCell(rows, i, 1));
			if(!meta.getLineNos().contains(Integer.valueOf(lineNo)))
			{
				meta.addLineType(responseType, lineType);
			}
			meta.addValue(lineNo, strCell(rows, i, 2), strCell(rows, i, 3));
			ArrayList names = (ArrayList)found.get(Integer.valueOf(lineType));
			if(names == null)
			{
				names = new ArrayList();
				found.put(Integer.valueOf(lineType), names);
			}
			if(!names.contains(strCell(rows, i, 2)))
			{
				names.add(strCell(rows, i, 2));
			}
		}
		// Lines of a type the TCS file defines no parameters for keep the parameters they were stored with.
		for(int lineType = 0; lineType <= 1; lineType++)
		{
			ArrayList names = (ArrayList)found.get(Integer.valueOf(lineType));
			if(names != null && meta.getParamInfoArr(responseType, lineType) == null)
			{
				ParamObject[] params = new ParamObject[names.size()];
				for(int j = 0; j < params.length; j++)
				{
					params[j] = new ParamObject();
					params[j].setName((String)names.get(j));
					params[j].setPosNo(j + 1);
					params[j].setDelimit(",");
				}
				meta.setParamInfoArr(responseType, lineType, params);
			}
		}
		return meta;
	}

	/** 1 the AID parameters, 2 the payload parameters of the command; null when it has none. */
	public ParamObject[] getParamObjArr(String commandCode, int aidOrMpb, String dbName, String tbName)
	{
		return getParams(con(), commandCode, aidOrMpb == 1 ? 10 : 11, dbName, tbName);
	}

	/** The parameters the TCS file defines for the response and line type of the command. */
	public ParamObject[] getParamObjArrForResponse(String commandCode, String accessId, String msgPayLoad, int responseType, int lineType,
			String dbName, String tbName)
	{
		return getParams(con(), commandCode, combined(responseType, lineType), dbName, tbName);
	}

	public int[] getTypeOfResponse(String commandCode, String dbName, String tbName)
	{
		return getTypeOfResponse(con(), commandCode, dbName, tbName);
	}

	/** The sorted combined response/line types the command has parameters for. */
	public int[] getTypeOfResponse(Connection conn, String commandCode, String dbName, String tbName)
	{
		Vector rows = query(conn, "SELECT DISTINCT block FROM " + t(dbName, tbName, "meta") + " WHERE code = ? AND block < 10 ORDER BY block", code(commandCode));//No I18N
		int[] types = new int[rows.size()];
		for(int i = 0; i < types.length; i++)
		{
			types[i] = intCell(rows, i, 0);
		}
		return types;
	}

	/** Stores the values of a line under the row id, for the row's agent; nothing for a null array. */
	public void insertIntoAttributeData(int id, TL1DBAttrbInfo[] attrbInfoArr, String dbName, String tbName, Vector batch)
	{
		Vector rows = query("SELECT agent_id FROM " + t(dbName, tbName, "cfg") + " WHERE id = ?", id);//No I18N
		int agentId = rows.size() > 0 ? intCell(rows, 0, 0) : 0;
		for(int i = 0; attrbInfoArr != null && i < attrbInfoArr.length; i++)
		{
			TL1DBAttrbInfo a = attrbInfoArr[i];
			update("INSERT INTO " + t(dbName, tbName, "attr") + " (cfg_id, agent_id, resp_line, line_no, param_name, param_no, val) VALUES (?, ?, ?, ?, ?, ?, ?)",//No I18N
					id, agentId, a.getResponseType(), a.getLineNo(), a.getParamName(), a.getParamNo(), a.getValue());
		}
	}

	public void updateAttributeData(int id, int respLineType, int lineNo, TL1DBAttrbInfo[] attrbInfoArr, String dbName, String tbName)
	{
		update("DELETE FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line = ? AND line_no = ?", id, respLineType, lineNo);//No I18N
		insertIntoAttributeData(id, attrbInfoArr, dbName, tbName, null);
	}

	public void removeFromAttributeData(String code, String accessId, String msgPayLoad, int respLineType, int lineNo, String dbName, String tbName)
	{
		update("DELETE FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line = ? AND line_no = ?",//No I18N
				findId(code, accessId, msgPayLoad, dbName, tbName), respLineType, lineNo);
	}

	public void removeFromAttributeData(int agentId, String code, String accessId, String msgPayLoad, int respLineType, int lineNo, String dbName,
			String tbName)
	{
		update("DELETE FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line = ? AND line_no = ? AND agent_id = ?",//No I18N
				getId(agentId, code, accessId, msgPayLoad, dbName, tbName), respLineType, lineNo, agentId);
	}

	public void removeFromTemplateAttributeData(int agentId, String code, String accessId, String msgPayLoad, int respLineType, int lineNo,
			String dbName, String tbName)
	{
		remove(agentId, "attr", findId(code, accessId, msgPayLoad, dbName, tbName) + ":" + respLineType + ":" + lineNo, dbName, tbName);//No I18N
	}

	/** The line numbers (ascending) of the response type's lines where the parameter has the value. */
	private int[] lineNos(String code, String accessId, String msgPayLoad, String respLines, String paramName, String paramValue, String db, String tb)
	{
		Vector rows = query("SELECT DISTINCT line_no FROM " + t(db, tb, "attr") + " WHERE cfg_id = ? AND resp_line IN " + respLines//No I18N
				+ " AND param_name = ? AND val = ? ORDER BY line_no", findId(code, accessId, msgPayLoad, db, tb), paramName, paramValue);//No I18N
		int[] lineNos = new int[rows.size()];
		for(int i = 0; i < lineNos.length; i++)
		{
			lineNos[i] = intCell(rows, i, 0);
		}
		return lineNos;
	}

	/** The parameters and values (name to value) of the first line of the type where the parameter has the value; null if none. */
	public Hashtable getLine(String code, String accessId, String msgPayLoad, int responseType, int lineType, String paramName, String paramValue,
			String dbName, String tbName)
	{
		int respLine = combined(responseType, lineType);
		int[] lineNos = lineNos(code, accessId, msgPayLoad, "(" + respLine + ")", paramName, paramValue, dbName, tbName);
		if(lineNos.length == 0)
		{
			return null;
		}
		Vector rows = query("SELECT param_name, val FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line = ? AND line_no = ? ORDER BY param_no",//No I18N
				findId(code, accessId, msgPayLoad, dbName, tbName), respLine, lineNos[0]);
		Hashtable line = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			line.put(strCell(rows, i, 0), strCell(rows, i, 1) == null ? "" : strCell(rows, i, 1));
		}
		return line;
	}

	public int[] getAllLineNos(String code, String accessId, String msgPayLoad, int responseType, String paramName, String paramValue,
			String dbName, String tbName)
	{
		return lineNos(code, accessId, msgPayLoad, respLines(responseType), paramName, paramValue, dbName, tbName);
	}

	/** The highest line number of the response type, 0 when it has no line. */
	public int getMaxLineNo(String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName)
	{
		Vector rows = query("SELECT MAX(line_no) FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line IN " + respLines(responseType),//No I18N
				findId(code, accessId, msgPayLoad, dbName, tbName));
		return rows.size() > 0 ? intCell(rows, 0, 0) : 0;
	}

	/** The number of lines of the response type the agent sees. */
	public int getTotalLines(int agentId, String code, String accessId, String msgPayLoad, int responseType, String dbName, String tbName)
	{
		Vector rows = query("SELECT COUNT(DISTINCT line_no) FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line IN " + respLines(responseType)//No I18N
				+ " AND" + scope(dbName, tbName, "attr", "CONCAT(cfg_id, ':', resp_line, ':', line_no)"),//No I18N
				getId(agentId, code, accessId, msgPayLoad, dbName, tbName), agentId, agentId);
		return rows.size() > 0 ? intCell(rows, 0, 0) : 0;
	}

	/** {line number, position among the lines} of the first line holding every given parameter value; null if none. */
	public int[] getLineInfo(String code, String accessId, String msgPayLoad, int responseType, ParamObject[] paramObjs, String dbName, String tbName)
	{
		Vector rows = query("SELECT line_no, param_name, val FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND resp_line IN " + respLines(responseType)//No I18N
				+ " ORDER BY line_no, param_no", findId(code, accessId, msgPayLoad, dbName, tbName));//No I18N
		ArrayList lineNos = new ArrayList();
		Hashtable lines = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			Integer lineNo = Integer.valueOf(intCell(rows, i, 0));
			if(!lineNos.contains(lineNo))
			{
				lineNos.add(lineNo);
				lines.put(lineNo, new Hashtable());
			}
			((Hashtable)lines.get(lineNo)).put(strCell(rows, i, 1).toUpperCase(), strCell(rows, i, 2) == null ? "" : strCell(rows, i, 2));
		}
		for(int i = 0; i < lineNos.size(); i++)
		{
			Hashtable line = (Hashtable)lines.get(lineNos.get(i));
			boolean matches = true;
			for(int j = 0; paramObjs != null && j < paramObjs.length && matches; j++)
			{
				String value = paramObjs[j].getValue() == null ? "" : paramObjs[j].getValue();
				matches = value.equals(line.get(paramObjs[j].getName().toUpperCase()));
			}
			if(matches)
			{
				return new int[]{((Integer)lineNos.get(i)).intValue(), i};
			}
		}
		return null;
	}

	public void updateParamValue(String code, String accessId, String msgPayLoad, int responseType, int lineNo, String paramName, String value,
			String dbName, String tbName)
	{
		update("UPDATE " + t(dbName, tbName, "attr") + " SET val = ? WHERE cfg_id = ? AND resp_line IN " + respLines(responseType) + " AND line_no = ? AND param_name = ?",//No I18N
				value, findId(code, accessId, msgPayLoad, dbName, tbName), lineNo, paramName);
	}

	public int getLineAgentId(int agentId, String commandCode, String accessId, String msgPayLoad, int lineNo, String dbName, String tbName)
	{
		Vector rows = query("SELECT agent_id FROM " + t(dbName, tbName, "attr") + " WHERE cfg_id = ? AND line_no = ? AND"//No I18N
				+ scope(dbName, tbName, "attr", "CONCAT(cfg_id, ':', resp_line, ':', line_no)") + " ORDER BY agent_id DESC",//No I18N
				getId(agentId, commandCode, accessId, msgPayLoad, dbName, tbName), lineNo, agentId, agentId);
		return rows.size() > 0 ? intCell(rows, 0, 0) : -1;
	}

	// ------------------------------------------------------------------ autonomous codes and messages

	/** Writes the row of the agent's autonomous code and alarm description, replacing the one there; its id. */
	public int insertIntoAutoConfigTable(TL1DBAutoConfInfo info, String dbName, String tbName, Vector batch)
	{
		String cfg = t(dbName, tbName, "cfg");
		Vector rows = query("SELECT id FROM " + cfg + " WHERE agent_id = ? AND is_auto = 1 AND code = ? AND aid = ?", info.getAgentId(), code(info.getAutoCode()), info.getAlarmDescr());//No I18N
		if(rows.size() > 0)
		{
			int id = intCell(rows, 0, 0);
			update("UPDATE " + cfg + " SET severity = ?, line_type = ?, resp_conf = ? WHERE id = ?",//No I18N
					info.getSeverity(), String.valueOf(info.getLineType()), info.isResponseConfigured() ? 1 : 0, id);
			return id;
		}
		return update("INSERT INTO " + cfg + " (agent_id, is_auto, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf, severity)"//No I18N
				+ " VALUES (?, 1, ?, ?, '', 0, 1, 1, 1, ?, 0, 0, 0, NULL, ?, ?)", info.getAgentId(), code(info.getAutoCode()), info.getAlarmDescr(),//No I18N
				String.valueOf(info.getLineType()), info.isResponseConfigured() ? 1 : 0, info.getSeverity());
	}

	public void insertIntoConfigCodes(int id, int first, int second, boolean flag, String dbName, String tbName)
	{
		update("INSERT INTO " + t(dbName, tbName, "cfgcodes") + " (cfg_id, c1, c2, flag) VALUES (?, ?, ?, ?)", id, first, second, flag ? 1 : 0);//No I18N
	}

	private TL1DBAutoConfInfo toAutoConfInfo(Vector rows, int i)
	{
		TL1DBAutoConfInfo info = new TL1DBAutoConfInfo();
		info.setCid(intCell(rows, i, 0));
		info.setAgentId(intCell(rows, i, 1));
		info.setAutoCode(strCell(rows, i, 2));
		info.setAlarmDescr(strCell(rows, i, 3));
		info.setSeverity(intCell(rows, i, 4));
		String lineType = strCell(rows, i, 5);
		info.setLineType(lineType == null || !lineType.matches("\\d+") ? 0 : Integer.parseInt(lineType));
		info.setResponseConfigured(boolCell(rows, i, 6));
		return info;
	}

	private static final String AUTO_COLS = "id, agent_id, code, aid, severity, line_type, resp_conf";//No I18N

	private TL1DBAutoConfInfo getDBAutoConfInfo(Connection c, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		Vector rows = query(c, "SELECT " + AUTO_COLS + " FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND code = ? AND aid = ?" + CURRENT_FIRST, code(autoCode), alarmDescr, TL1Utilities.AGENT_ID);//No I18N
		return rows.size() > 0 ? toAutoConfInfo(rows, 0) : null;
	}

	public TL1DBAutoConfInfo getDBAutoConfInfo(String autoCode, String alarmDescr, String dbName, String tbName)
	{
		return getDBAutoConfInfo(con(), autoCode, alarmDescr, dbName, tbName);
	}

	public TL1DBAutoConfInfo getDBAutoConfInfo(int agentId, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		Vector rows = query("SELECT " + AUTO_COLS + " FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND code = ? AND aid = ? AND"//No I18N
				+ scope(dbName, tbName, "cfg", "CAST(id AS CHAR)") + " ORDER BY agent_id DESC, id", code(autoCode), alarmDescr, agentId, agentId);//No I18N
		return rows.size() > 0 ? toAutoConfInfo(rows, 0) : null;
	}

	private AutonomousCodeObject toAutoCodeObject(String autoCode, Vector rows)
	{
		if(rows.size() == 0)
		{
			return null;
		}
		AutonomousCodeObject autoObj = new AutonomousCodeObject(autoCode);
		for(int i = 0; i < rows.size(); i++)
		{
			autoObj.addSeverity(strCell(rows, i, 0), intCell(rows, i, 1));
		}
		return autoObj;
	}

	/** The alarm descriptions of the autonomous code with their severities; null for an unknown code. */
	public AutonomousCodeObject getAutoCodeObject(String autoCode, String dbName, String tbName)
	{
		return toAutoCodeObject(autoCode, query("SELECT aid, severity FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND code = ? ORDER BY id", code(autoCode)));//No I18N
	}

	public AutonomousCodeObject getAutoCodeObject(int agentId, String autoCode, String dbName, String tbName)
	{
		return toAutoCodeObject(autoCode, query("SELECT aid, severity FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND code = ? AND"//No I18N
				+ scope(dbName, tbName, "cfg", "CAST(id AS CHAR)") + " ORDER BY id", code(autoCode), agentId, agentId));//No I18N
	}

	/** The severity of the alarm description, 0 when there is none. */
	public int getSeverity(String autoCode, String alarmDescr, String dbName, String tbName)
	{
		TL1DBAutoConfInfo info = getDBAutoConfInfo(autoCode, alarmDescr, dbName, tbName);
		return info == null ? 0 : info.getSeverity();
	}

	public void setSeverity(int agentId, String autoCode, String alarmDescr, int severity, String dbName, String tbName)
	{
		update("UPDATE " + t(dbName, tbName, "cfg") + " SET severity = ? WHERE is_auto = 1 AND agent_id = ? AND code = ? AND aid = ?", severity, agentId, code(autoCode), alarmDescr);//No I18N
	}

	public void removeAlarmDescr(int agentId, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		deleteCfgRows("is_auto = 1 AND agent_id = ? AND code = ? AND aid = ?", dbName, tbName, agentId, code(autoCode), alarmDescr);//No I18N
	}

	public void removeTemplateAlarmDescr(int agentId, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		Vector rows = query("SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND agent_id = 0 AND code = ? AND aid = ?", code(autoCode), alarmDescr);//No I18N
		for(int i = 0; i < rows.size(); i++)
		{
			remove(agentId, "cfg", strCell(rows, i, 0), dbName, tbName);//No I18N
		}
	}

	/** The autonomous messages the request sends, each with its delay, count and interval; null when there are none. */
	public TL1DBAutoConfInfo[] getAutoMsgInfo(String commandCode, String accessId, String msgPayLoad, String dbName, String tbName)
	{
		Vector rows = query("SELECT auto_code, alarm, delay_time, times, intvl FROM " + t(dbName, tbName, "inpauto") + " WHERE code = ? AND aid = ? AND mpb = ?",//No I18N
				code(commandCode), orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"));//No I18N
		ArrayList list = new ArrayList();
		for(int i = 0; i < rows.size(); i++)
		{
			TL1DBAutoConfInfo info = getDBAutoConfInfo(strCell(rows, i, 0), strCell(rows, i, 1), dbName, tbName);
			if(info != null)
			{
				info.setDelayTime(longCell(rows, i, 2));
				info.setNumberOfTimes(longCell(rows, i, 3));
				info.setInterval(longCell(rows, i, 4));
				list.add(info);
			}
		}
		return list.size() == 0 ? null : (TL1DBAutoConfInfo[])list.toArray(new TL1DBAutoConfInfo[list.size()]);
	}

	/**
	 * The timer autonomous messages: an agent start-up one is delayed by its start time, another is
	 * first sent at its start time (a date); null when there are none.
	 */
	public TL1DBAutoConfInfo[] getTimerBasedAutoMsgInfo(String dbName, String tbName)
	{
		Vector rows = query("SELECT auto_code, alarm, start_time, startup, times, intvl FROM " + t(dbName, tbName, "timerauto") + " ORDER BY start_time");//No I18N
		ArrayList list = new ArrayList();
		for(int i = 0; i < rows.size(); i++)
		{
			TL1DBAutoConfInfo info = getDBAutoConfInfo(strCell(rows, i, 0), strCell(rows, i, 1), dbName, tbName);
			if(info != null)
			{
				if(boolCell(rows, i, 3))
				{
					info.setDelayTime(longCell(rows, i, 2));
				}
				else
				{
					info.setDate(new Date(longCell(rows, i, 2)));
				}
				info.setNumberOfTimes(longCell(rows, i, 4));
				info.setInterval(longCell(rows, i, 5));
				list.add(info);
			}
		}
		return list.size() == 0 ? null : (TL1DBAutoConfInfo[])list.toArray(new TL1DBAutoConfInfo[list.size()]);
	}

	private static String orNone(String value, String none)
	{
		return value == null ? none : value;
	}

	private static final String INP_KEY = "CONCAT(code, '|', aid, '|', mpb, '|', auto_code, '|', alarm)";//No I18N
	private static final String TIMER_KEY = "CONCAT(start_time, '|', auto_code, '|', alarm)";//No I18N

	private InpAutoConfObject[] toInpAutoConfs(Vector rows)
	{
		InpAutoConfObject[] confs = new InpAutoConfObject[rows.size()];
		for(int i = 0; i < confs.length; i++)
		{
			confs[i] = new InpAutoConfObject();
			confs[i].setAgentId(intCell(rows, i, 0));
			confs[i].setCommandCode(strCell(rows, i, 1));
			confs[i].setAccessID(strCell(rows, i, 2));
			confs[i].setMsgPayLoad(strCell(rows, i, 3));
			confs[i].setAutoCode(strCell(rows, i, 4));
			confs[i].setAlarmDescr(strCell(rows, i, 5));
			confs[i].setDelayTime(longCell(rows, i, 6));
			confs[i].setNumberOfTimes(longCell(rows, i, 7));
			confs[i].setInterval(longCell(rows, i, 8));
		}
		return confs;
	}

	private TimerAutoConfObject[] toTimerAutoConfs(Vector rows)
	{
		TimerAutoConfObject[] confs = new TimerAutoConfObject[rows.size()];
		for(int i = 0; i < confs.length; i++)
		{
			confs[i] = new TimerAutoConfObject();
			confs[i].setAgentId(intCell(rows, i, 0));
			confs[i].setStartTime(longCell(rows, i, 1));
			confs[i].setAgentStartUp(boolCell(rows, i, 2));
			confs[i].setAutoCode(strCell(rows, i, 3));
			confs[i].setAlarmDescr(strCell(rows, i, 4));
			confs[i].setNumberOfTimes(longCell(rows, i, 5));
			confs[i].setInterval(longCell(rows, i, 6));
		}
		return confs;
	}

	private static final String INP_COLS = "agent_id, code, aid, mpb, auto_code, alarm, delay_time, times, intvl";//No I18N
	private static final String TIMER_COLS = "agent_id, start_time, startup, auto_code, alarm, times, intvl";//No I18N

	public InpAutoConfObject[] getAllAutoConf(String dbName, String tbName)
	{
		return toInpAutoConfs(query("SELECT " + INP_COLS + " FROM " + t(dbName, tbName, "inpauto")));//No I18N
	}

	public InpAutoConfObject[] getAllAutoConf(int agentId, String dbName, String tbName)
	{
		return toInpAutoConfs(query("SELECT " + INP_COLS + " FROM " + t(dbName, tbName, "inpauto") + " WHERE" + scope(dbName, tbName, "inpauto", INP_KEY), agentId, agentId));//No I18N
	}

	public TimerAutoConfObject[] getAllTimerConf(String dbName, String tbName)
	{
		return toTimerAutoConfs(query("SELECT " + TIMER_COLS + " FROM " + t(dbName, tbName, "timerauto")));//No I18N
	}

	public TimerAutoConfObject[] getAllTimerConf(int agentId, String dbName, String tbName)
	{
		return toTimerAutoConfs(query("SELECT " + TIMER_COLS + " FROM " + t(dbName, tbName, "timerauto") + " WHERE" + scope(dbName, tbName, "timerauto", TIMER_KEY), agentId, agentId));//No I18N
	}

	public boolean addInputAutoConf(InpAutoConfObject o, String dbName, String tbName)
	{
		return update("INSERT INTO " + t(dbName, tbName, "inpauto") + " (" + INP_COLS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", o.getAgentId(), code(o.getCommandCode()),//No I18N
				orNone(o.getAccessID(), "NO_AID"), orNone(o.getMsgPayLoad(), "NO_MPB"), code(o.getAutoCode()), o.getAlarmDescr(), o.getDelayTime(), o.getNumberOfTimes(), o.getInterval()) >= 0;//No I18N
	}

	public boolean delInputAutoConf(InpAutoConfObject o, String dbName, String tbName)
	{
		return update("DELETE FROM " + t(dbName, tbName, "inpauto") + " WHERE agent_id = ? AND code = ? AND aid = ? AND mpb = ? AND auto_code = ? AND alarm = ?", o.getAgentId(),//No I18N
				code(o.getCommandCode()), orNone(o.getAccessID(), "NO_AID"), orNone(o.getMsgPayLoad(), "NO_MPB"), code(o.getAutoCode()), o.getAlarmDescr()) > 0;//No I18N
	}

	public boolean addTimerAutoConf(TimerAutoConfObject o, String dbName, String tbName)
	{
		return update("INSERT INTO " + t(dbName, tbName, "timerauto") + " (" + TIMER_COLS + ") VALUES (?, ?, ?, ?, ?, ?, ?)", o.getAgentId(), o.getStartTime(),//No I18N
				o.isAgentStartUp() ? 1 : 0, code(o.getAutoCode()), o.getAlarmDescr(), o.getNumberOfTimes(), o.getInterval()) >= 0;
	}

	public boolean delTimerAutoConf(TimerAutoConfObject o, String dbName, String tbName)
	{
		return update("DELETE FROM " + t(dbName, tbName, "timerauto") + " WHERE agent_id = ? AND start_time = ? AND auto_code = ? AND alarm = ?", o.getAgentId(), o.getStartTime(),//No I18N
				code(o.getAutoCode()), o.getAlarmDescr()) > 0;
	}

	public void deleteTemplateInpAutoConf(int agentId, String commandCode, String accessId, String msgPayLoad, String autoCode, String alarmDescr,
			String dbName, String tbName)
	{
		remove(agentId, "inpauto", code(commandCode) + "|" + orNone(accessId, "NO_AID") + "|" + orNone(msgPayLoad, "NO_MPB") + "|" + code(autoCode) + "|" + alarmDescr, dbName, tbName);//No I18N
	}

	public void deleteTemplateTimerAutoConf(int agentId, String startTime, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		remove(agentId, "timerauto", startTime + "|" + code(autoCode) + "|" + alarmDescr, dbName, tbName);//No I18N
	}

	public int getAutoAgentId(int agentId, String startTime, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		Vector rows = query("SELECT agent_id FROM " + t(dbName, tbName, "timerauto") + " WHERE start_time = ? AND auto_code = ? AND alarm = ? AND"//No I18N
				+ scope(dbName, tbName, "timerauto", TIMER_KEY) + " ORDER BY agent_id DESC", Long.parseLong(startTime), code(autoCode), alarmDescr, agentId, agentId);//No I18N
		return rows.size() > 0 ? intCell(rows, 0, 0) : -1;
	}

	public int getAutoAgentId(int agentId, String commandCode, String accessId, String msgPayLoad, String autoCode, String alarmDescr,
			String dbName, String tbName)
	{
		Vector rows = query("SELECT agent_id FROM " + t(dbName, tbName, "inpauto") + " WHERE code = ? AND aid = ? AND mpb = ? AND auto_code = ? AND alarm = ? AND"//No I18N
				+ scope(dbName, tbName, "inpauto", INP_KEY) + " ORDER BY agent_id DESC", code(commandCode), orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"),//No I18N
				code(autoCode), alarmDescr, agentId, agentId);
		return rows.size() > 0 ? intCell(rows, 0, 0) : -1;
	}

	// ------------------------------------------------------------------ behaviour scripts

	private static final String SCRIPT_KEY = "CONCAT(code, '|', aid, '|', mpb, '|', script_file, '|', cond)";//No I18N

	public void addIntoScriptTable(String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition, String dbName,
			String tbName, int agentId)
	{
		update("INSERT INTO " + t(dbName, tbName, "script") + " (agent_id, code, aid, mpb, cond, script_file) VALUES (?, ?, ?, ?, ?, ?)", agentId, code(commandCode),//No I18N
				orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"), condition, scriptFile);//No I18N
	}

	public void modifyInScriptTable(String commandCode, String accessId, String msgPayLoad, int oldCondition, String scriptFile, int condition,
			String dbName, String tbName, int agentId)
	{
		update("UPDATE " + t(dbName, tbName, "script") + " SET script_file = ?, cond = ? WHERE agent_id = ? AND code = ? AND aid = ? AND mpb = ? AND cond = ?", scriptFile, condition,//No I18N
				agentId, code(commandCode), orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"), oldCondition);//No I18N
	}

	public void deleteFromScriptTable(String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition, String dbName,
			String tbName)
	{
		update("DELETE FROM " + t(dbName, tbName, "script") + " WHERE code = ? AND aid = ? AND mpb = ? AND script_file = ? AND cond = ?", code(commandCode),//No I18N
				orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"), scriptFile, condition);//No I18N
	}

	public void deleteFromScriptTable(String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition, String dbName,
			String tbName, int agentId)
	{
		update("DELETE FROM " + t(dbName, tbName, "script") + " WHERE agent_id = ? AND code = ? AND aid = ? AND mpb = ? AND script_file = ? AND cond = ?", agentId,//No I18N
				code(commandCode), orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"), scriptFile, condition);//No I18N
	}

	public void deleteTemplateReqScript(int agentId, String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition,
			String dbName, String tbName)
	{
		remove(agentId, "script", code(commandCode) + "|" + orNone(accessId, "NO_AID") + "|" + orNone(msgPayLoad, "NO_MPB") + "|" + scriptFile + "|" + condition, dbName, tbName);//No I18N
	}

	public int getScriptAgentId(int agentId, String commandCode, String accessId, String msgPayLoad, String scriptFile, int condition,
			String dbName, String tbName)
	{
		Vector rows = query("SELECT agent_id FROM " + t(dbName, tbName, "script") + " WHERE code = ? AND aid = ? AND mpb = ? AND script_file = ? AND cond = ? AND"//No I18N
				+ scope(dbName, tbName, "script", SCRIPT_KEY) + " ORDER BY agent_id DESC", code(commandCode), orNone(accessId, "NO_AID"), orNone(msgPayLoad, "NO_MPB"),//No I18N
				scriptFile, condition, agentId, agentId);
		return rows.size() > 0 ? intCell(rows, 0, 0) : -1;
	}

	/** The script rows {id, command code, AID, payload, condition, script file}. */
	public Vector getBehavObject(String dbName, String tbName)
	{
		return query("SELECT id, code, aid, mpb, cond, script_file FROM " + t(dbName, tbName, "script") + " ORDER BY id");//No I18N
	}

	public Vector getBehavObject(String dbName, String tbName, int agentId)
	{
		return query("SELECT id, code, aid, mpb, cond, script_file FROM " + t(dbName, tbName, "script") + " WHERE" + scope(dbName, tbName, "script", SCRIPT_KEY) + " ORDER BY id",//No I18N
				agentId, agentId);
	}

	/** The scripts of the command code, rows {AID, payload, condition, script file}. */
	public Vector getScriptConfigInfo(String commandCode, String dbName, String tbName)
	{
		return query("SELECT aid, mpb, cond, script_file FROM " + t(dbName, tbName, "script") + " WHERE code = ? ORDER BY id", code(commandCode));//No I18N
	}

	// ------------------------------------------------------------------ network of devices

	public void insertIntoTcsFileTable(String dbName, String tbName, ArrayList tcsFiles)
	{
		update("CREATE TABLE IF NOT EXISTS " + t(dbName, tbName, "tcs") + " " + COLUMNS[7]);//No I18N
		batchInsertValuesInTcsTable(dbName, tbName, 0, tcsFiles, 'A');
	}

	public void batchInsertValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList tcsIds, char status)
	{
		for(int i = 0; i < tcsIds.size(); i++)
		{
			update("INSERT INTO " + t(dbName, tbName, "tcs") + " (agent_id, tcs, status) VALUES (?, ?, ?)", agentId, tcsIds.get(i).toString(), String.valueOf(status));//No I18N
		}
	}

	public void batchUpdateValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList tcsIds, char status)
	{
		for(int i = 0; i < tcsIds.size(); i++)
		{
			update("UPDATE " + t(dbName, tbName, "tcs") + " SET status = ? WHERE agent_id = ? AND tcs = ?", String.valueOf(status), agentId, tcsIds.get(i).toString());//No I18N
		}
	}

	/** The status character of the device's TCS file, 0 when it has none. */
	public int getStatusOfNESpecificTcs(String dbName, String tbName, int agentId, String tcsId)
	{
		Vector rows = query("SELECT status FROM " + t(dbName, tbName, "tcs") + " WHERE agent_id = ? AND tcs = ?", agentId, tcsId);//No I18N
		return rows.size() > 0 && strCell(rows, 0, 0) != null ? strCell(rows, 0, 0).charAt(0) : 0;
	}

	/** Removes the device's own rows of the codes. */
	public void removeDeviceSpecificInfo(String dbName, String tbName, int agentId, ArrayList codes)
	{
		for(int i = 0; i < codes.size(); i++)
		{
			String code = code((String)codes.get(i));
			deleteCfgRows("agent_id = ? AND code = ?", dbName, tbName, agentId, code);//No I18N
			update("DELETE FROM " + t(dbName, tbName, "inpauto") + " WHERE agent_id = ? AND (code = ? OR auto_code = ?)", agentId, code, code);//No I18N
			update("DELETE FROM " + t(dbName, tbName, "timerauto") + " WHERE agent_id = ? AND auto_code = ?", agentId, code);//No I18N
			update("DELETE FROM " + t(dbName, tbName, "script") + " WHERE agent_id = ? AND code = ?", agentId, code);//No I18N
		}
	}

	/** Gives the agent a copy of the root device's own rows, and of its removals of template rows, in the template's table set. */
	public void copyDeviceInfo(String dbName, String templateName, int rootAgentId, int agentId)
	{
		String cfg = t(dbName, templateName, "cfg");
		Vector rows = query("SELECT id FROM " + cfg + " WHERE agent_id = ? ORDER BY id", rootAgentId);//No I18N
		for(int i = 0; i < rows.size(); i++)
		{
			int rootId = intCell(rows, i, 0);
			int id = update("INSERT INTO " + cfg + " (agent_id, is_auto, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf, severity)"//No I18N
					+ " SELECT ?, is_auto, code, aid, mpb, ack, compl, respond, resp_type, line_type, is_default, is_automsg, is_echo, script, resp_conf, severity FROM " + cfg + " WHERE id = ?", agentId, rootId);//No I18N
			update("INSERT INTO " + t(dbName, templateName, "attr") + " (cfg_id, agent_id, resp_line, line_no, param_name, param_no, val)"//No I18N
					+ " SELECT ?, ?, resp_line, line_no, param_name, param_no, val FROM " + t(dbName, templateName, "attr") + " WHERE cfg_id = ?", id, agentId, rootId);//No I18N
		}
		update("INSERT INTO " + t(dbName, templateName, "inpauto") + " (" + INP_COLS + ") SELECT ?, " + INP_COLS.substring(INP_COLS.indexOf(',') + 1)//No I18N
				+ " FROM " + t(dbName, templateName, "inpauto") + " WHERE agent_id = ?", agentId, rootAgentId);//No I18N
		update("INSERT INTO " + t(dbName, templateName, "timerauto") + " (" + TIMER_COLS + ") SELECT ?, " + TIMER_COLS.substring(TIMER_COLS.indexOf(',') + 1)//No I18N
				+ " FROM " + t(dbName, templateName, "timerauto") + " WHERE agent_id = ?", agentId, rootAgentId);//No I18N
		update("INSERT INTO " + t(dbName, templateName, "script") + " (agent_id, code, aid, mpb, cond, script_file) SELECT ?, code, aid, mpb, cond, script_file FROM "//No I18N
				+ t(dbName, templateName, "script") + " WHERE agent_id = ?", agentId, rootAgentId);//No I18N
		update("INSERT INTO " + t(dbName, templateName, "removed") + " (agent_id, tbl, row_key) SELECT ?, tbl, row_key FROM "//No I18N
				+ t(dbName, templateName, "removed") + " WHERE agent_id = ?", agentId, rootAgentId);//No I18N
	}

	// ------------------------------------------------------------------ reading another table set through its connection

	/**
	 * The command's rows in the given table set: [AIDs, AID to its payloads, "aid:mpb" to the ack,
	 * "aid:mpb" to the completion code, "aid:mpb" to the response type, "aid:mpb" to the echo flag].
	 */
	public ArrayList getCommandObjectsForMigration(Connection conn, String dbName, String tbName, String commandCode)
	{
		Vector rows = query(conn, "SELECT aid, mpb, ack, compl, resp_type, is_echo FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 0 AND code = ? ORDER BY id", code(commandCode));//No I18N
		ArrayList aids = new ArrayList();
		Hashtable mpbTable = new Hashtable();
		Hashtable ackTable = new Hashtable();
		Hashtable complTable = new Hashtable();
		Hashtable respTable = new Hashtable();
		Hashtable echoTable = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			String aid = strCell(rows, i, 0);
			String mpb = strCell(rows, i, 1);
			if(!aids.contains(aid))
			{
				aids.add(aid);
				mpbTable.put(aid, new ArrayList());
			}
			if(!((ArrayList)mpbTable.get(aid)).contains(mpb))
			{
				((ArrayList)mpbTable.get(aid)).add(mpb);
			}
			String key = aid + ":" + mpb;
			ackTable.put(key, Integer.valueOf(intCell(rows, i, 2)));
			complTable.put(key, Integer.valueOf(intCell(rows, i, 3)));
			respTable.put(key, Integer.valueOf(intCell(rows, i, 4)));
			echoTable.put(key, Boolean.valueOf(boolCell(rows, i, 5)));
		}
		ArrayList list = new ArrayList();
		list.add(aids);
		list.add(mpbTable);
		list.add(ackTable);
		list.add(complTable);
		list.add(respTable);
		list.add(echoTable);
		return list;
	}

	/** [alarm descriptions, alarm description to severity] of the autonomous code in the given table set. */
	public ArrayList getAutoObjectsForMigration(Connection conn, String autoCode, String dbName, String tbName)
	{
		Vector rows = query(conn, "SELECT aid, severity FROM " + t(dbName, tbName, "cfg") + " WHERE is_auto = 1 AND code = ? ORDER BY id", code(autoCode));//No I18N
		ArrayList alarms = new ArrayList();
		Hashtable severities = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			alarms.add(strCell(rows, i, 0));
			severities.put(strCell(rows, i, 0), Integer.valueOf(intCell(rows, i, 1)));
		}
		ArrayList list = new ArrayList();
		list.add(alarms);
		list.add(severities);
		return list;
	}

	public TL1DBAutoConfInfo getDBAutoConfInfoForMigration(Connection conn, String autoCode, String alarmDescr, String dbName, String tbName)
	{
		return getDBAutoConfInfo(conn, autoCode, alarmDescr, dbName, tbName);
	}

	/** The meta of the row cid in the given table set; with a negative cid, of the row of the code, AID (or alarm) and payload. */
	public TL1DBMetaInfo getMetaInfoForMigration(Connection conn, String code, String accessId, String msgPayLoad, int cid, int responseType,
			String dbName, String tbName)
	{
		if(cid < 0)
		{
			Vector rows = query(conn, "SELECT id FROM " + t(dbName, tbName, "cfg") + " WHERE code = ? AND aid = ? AND (is_auto = 1 OR mpb = ?)" + CURRENT_FIRST,//No I18N
					code(code), accessId, msgPayLoad, TL1Utilities.AGENT_ID);
			cid = rows.size() > 0 ? intCell(rows, 0, 0) : -1;
		}
		return buildMetaInfo(conn, code, cid, null, responseType, dbName, tbName);
	}

	public InpAutoConfObject[] getAllAutoConfForMigration(Connection conn, String dbName, String tbName)
	{
		return toInpAutoConfs(query(conn, "SELECT " + INP_COLS + " FROM " + t(dbName, tbName, "inpauto")));//No I18N
	}

	public TimerAutoConfObject[] getAllTimerConfForMigration(Connection conn, String dbName, String tbName)
	{
		return toTimerAutoConfs(query(conn, "SELECT " + TIMER_COLS + " FROM " + t(dbName, tbName, "timerauto")));//No I18N
	}

	/** The script rows of the given table set as {"cc|aid|mpb", condition, script file}. */
	public Vector getBehavObjectForMigration(Connection conn, String dbName, String tbName)
	{
		return query(conn, "SELECT CONCAT(code, '|', aid, '|', mpb), cond, script_file FROM " + t(dbName, tbName, "script") + " ORDER BY id");//No I18N
	}
}
