package com.adventnet.simulator.database;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the simulator's tables. Rows come back as a Vector of row Vectors (an empty Vector when
 * nothing matches or the query fails). OIDs and instances are taken and given in the database
 * format unless a method says otherwise.
 */
public class Select
{
	DBAdapter dbAdapter = null;

	Select(DBAdapter dbAdapter)
	{
		this.dbAdapter = dbAdapter;
	}

	private static String tb(String db, String table)
	{
		return DBAdapter.name(db, table);
	}

	private static String db(String oid)
	{
		return DatabaseUtils.convertOIDtoDBFormat(oid);
	}

	private Vector rows(String sql, Object... params)
	{
		Vector rows = dbAdapter.query(sql, params);
		return rows == null ? new Vector() : rows;
	}

	private boolean exists(String sql, Object... params)
	{
		return rows(sql, params).size() > 0;
	}

	private String group(String db, String tb)
	{
		return "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
	}

	/** The id of a group or table entry, or -1 when it is not stored. */
	public int getGroupId(String db, String tb, String dbOid)
	{
		return dbAdapter.queryInt(-1, "SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?", db(dbOid));//No I18N
	}

	public String getGroupOid(String db, String tb, int groupId)
	{
		Vector rows = rows("SELECT oid FROM " + tb(db, tb + "mibgroup") + " WHERE group_id=?", groupId);//No I18N
		return rows.size() == 0 ? null : (String)((Vector)rows.elementAt(0)).elementAt(0);
	}

	/** The id given by the last insert on this connection; for a multi-row insert, its first id. */
	public int getLastInsertId()
	{
		return dbAdapter.queryInt(-1, "SELECT LAST_INSERT_ID()");//No I18N
	}

	/** Whether the agent has config rows for the group. */
	public boolean checkRowExistence(String db, String tb, int agentId, String dbOid)
	{
		return exists("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND group_id=" + group(db, tb) + " LIMIT 1",//No I18N
			agentId, db(dbOid));
	}

	/** The number of columns stored for the group. */
	public int getTotalColumns(String db, String tb, String dbOid)
	{
		return dbAdapter.queryInt(0, "SELECT COUNT(*) FROM " + tb(db, tb + "oidmeta") + " WHERE group_id=" + group(db, tb), db(dbOid));//No I18N
	}

	/** The column numbers of a group in ascending order. */
	public int[] getAllColumnsNumber(String db, String tb, String oid)
	{
		Vector rows = rows("SELECT column_no FROM " + tb(db, tb + "oidmeta") + " WHERE group_id=" + group(db, tb)//No I18N
			+ " ORDER BY column_no", db(oid));//No I18N
		int[] columns = new int[rows.size()];
		for(int i = 0; i < columns.length; i++)
		{
			columns[i] = Integer.parseInt(((Vector)rows.elementAt(i)).elementAt(0).toString());
		}
		return columns;
	}

	public int getMaxNumberOfGroups(String db, String tb)
	{
		return dbAdapter.queryInt(0, "SELECT COUNT(*) FROM " + tb(db, tb + "mibgroup"));//No I18N
	}

	/** The stored group and entry OIDs, in the normal format. */
	public Vector getAllGroupNames(String db, String tb)
	{
		Vector rows = rows("SELECT oid FROM " + tb(db, tb + "mibgroup") + " ORDER BY group_id");//No I18N
		Vector names = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			names.addElement(DatabaseUtils.convertOIDToNormalFormat((String)((Vector)rows.elementAt(i)).elementAt(0)));
		}
		return names;
	}

	/** The groups that already have values of the template (agent 0), in the normal format. */
	public Vector getOldGroupNames(String db, String tb)
	{
		Vector rows = rows("SELECT DISTINCT g.oid FROM " + tb(db, tb + "mibgroup") + " g, " + tb(db, tb + "config")//No I18N
			+ " c WHERE g.group_id=c.group_id AND c.agent_id=0 ORDER BY g.group_id");//No I18N
		Vector names = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			names.addElement(DatabaseUtils.convertOIDToNormalFormat((String)((Vector)rows.elementAt(i)).elementAt(0)));
		}
		return names;
	}

	/** Rows [value] of the template's scalars of a group, by column. */
	public Vector getTemplateScalarValues(String db, String tb, String dbGroupOid)
	{
		return rows("SELECT value FROM " + tb(db, tb + "config") + " WHERE agent_id=0 AND instance='0' AND group_id="//No I18N
			+ group(db, tb) + " ORDER BY column_no", db(dbGroupOid));//No I18N
	}

	private static final String INSTANCE_ROWS = "SELECT instance, agent_id, MAX(sim_type) FROM ";//No I18N

	/** Rows [instance, agent, sim type] of a table, one per instance and agent. */
	public Vector getAllInstances(String db, String tb, String oid)
	{
		return rows(INSTANCE_ROWS + tb(db, tb + "config") + " WHERE group_id=" + group(db, tb) + " GROUP BY instance, agent_id", db(oid));//No I18N
	}

	/** The same for the rows that have the column. */
	public Vector getAllInstances(String db, String tb, String oid, int column)
	{
		return rows(INSTANCE_ROWS + tb(db, tb + "config") + " WHERE column_no=? AND group_id=" + group(db, tb)//No I18N
			+ " GROUP BY instance, agent_id", column, db(oid));//No I18N
	}

	/** The rows an agent sees, its own and the template's (agent 0), one per instance (column -1 for any column). */
	public Vector getAllInstances(String db, String tb, String oid, int column, int agentId)
	{
		return rows("SELECT instance, MAX(agent_id), MAX(sim_type) FROM " + tb(db, tb + "config") + " WHERE (agent_id=? OR agent_id=0) AND group_id=" + group(db, tb)//No I18N
			+ " AND (?=-1 OR column_no=?) GROUP BY instance", agentId, db(oid), column, column);//No I18N
	}

	private Vector firstColumn(Vector rows)
	{
		Vector values = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			values.addElement(((Vector)rows.elementAt(i)).elementAt(0));
		}
		return values;
	}

	/**
	 * {instances the agent sees (its own and the template's), instances deleted for it, template
	 * instances deleted for it}.
	 */
	public Vector getAllButNotDelInst(String db, String tb, int agentId, String oid)
	{
		Vector result = new Vector();
		result.addElement(firstColumn(rows("SELECT DISTINCT instance FROM " + tb(db, tb + "config") + " WHERE (agent_id=? OR agent_id=0) AND group_id="//No I18N
			+ group(db, tb), agentId, db(oid))));
		String status = "SELECT instance FROM " + tb(db, tb + "tablerowstatus") + " WHERE agent_id=? AND oid=? AND status=?";//No I18N
		result.addElement(firstColumn(rows(status, agentId, db(oid), 2)));
		result.addElement(firstColumn(rows(status, agentId, db(oid), 4)));
		return result;
	}

	/** Rows [column, value, sim type] of one instance as an agent sees it: its own value of a column, else the template's. */
	public Vector getValuesForInstance(String db, String tb, int agentId, String oid, String instance)
	{
		return rows("SELECT column_no, value, sim_type FROM " + tb(db, tb + "config") + " c WHERE agent_id=(SELECT MAX(agent_id) FROM " + tb(db, tb + "config")//No I18N
			+ " d WHERE (d.agent_id=? OR d.agent_id=0) AND d.group_id=c.group_id AND d.instance=c.instance AND d.column_no=c.column_no) AND group_id=" + group(db, tb)//No I18N
			+ " AND instance=? ORDER BY column_no", agentId, db(oid), instance);//No I18N
	}

	/** Rows [sim type, value, column, agent] of one instance, the agent's rows before agent 0's. */
	public Vector getAllValuesForInstance(String db, String tb, String oid, String instance, int agentId)
	{
		return rows("SELECT sim_type, value, column_no, agent_id FROM " + tb(db, tb + "config") + " WHERE (agent_id=? OR agent_id=0) AND group_id="//No I18N
			+ group(db, tb) + " AND instance=? ORDER BY agent_id DESC, column_no", agentId, db(oid), instance);//No I18N
	}

	/** Rows [agent, column, sim type, value] of one instance; agent -1 takes every agent. */
	public Vector getValuesForAllColumns(String db, String tb, String oid, String instance, int agentId)
	{
		return rows("SELECT agent_id, column_no, sim_type, value FROM " + tb(db, tb + "config") + " WHERE (?=-1 OR agent_id=?) AND group_id="//No I18N
			+ group(db, tb) + " AND instance=? ORDER BY agent_id, column_no", agentId, agentId, db(oid), db(instance));//No I18N
	}

	public boolean checkIfInstanceExists(String db, String tb, String oid, String instance)
	{
		return exists("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE group_id=" + group(db, tb) + " AND instance=? LIMIT 1",//No I18N
			db(oid), db(instance));
	}

	public boolean checkIfInstExists(String db, String tb, String oid, String instance)
	{
		return checkIfInstanceExists(db, tb, oid, instance);
	}

	/** The stored form of an instance of a table, or null when the table has no such instance. */
	public String getAttrInstForInstance(String db, String tb, String oid, String instance)
	{
		return checkIfInstanceExists(db, tb, oid, instance) ? db(instance) : null;
	}

	/** Rows [column, trap-exists value] of the template's columns of a group. */
	public Vector getTrapExistValues(String db, String tb, int groupId)
	{
		return rows("SELECT column_no, MAX(trap_exists) FROM " + tb(db, tb + "config") + " WHERE agent_id=0 AND group_id=?"//No I18N
			+ " GROUP BY column_no", groupId);//No I18N
	}

	/** The column numbers (as text) an agent has for an instance, or null when it has none. */
	public String[] getColumnsForAgentIdAndInstance(String db, String tb, String oid, String instance, int agentId)
	{
		Vector rows = rows("SELECT column_no FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND group_id=" + group(db, tb)//No I18N
			+ " AND instance=? ORDER BY column_no", agentId, db(oid), instance);//No I18N
		if(rows.size() == 0)
		{
			return null;
		}
		String[] columns = new String[rows.size()];
		for(int i = 0; i < columns.length; i++)
		{
			columns[i] = ((Vector)rows.elementAt(i)).elementAt(0).toString();
		}
		return columns;
	}

	public boolean checkIfRowStatusExists(String db, String tb, String oid, String instance, int agentId)
	{
		return getRowStatusValue(db, tb, oid, instance, agentId) >= 0;
	}

	/** The row status of an instance for an agent, or -1 when none is recorded. */
	public int getRowStatusValue(String db, String tb, String oid, String instance, int agentId)
	{
		return dbAdapter.queryInt(-1, "SELECT status FROM " + tb(db, tb + "tablerowstatus") + " WHERE agent_id=? AND oid=? AND instance=?",//No I18N
			agentId, db(oid), instance);
	}

	/** Rows [agent, oid, instance] of the rows added since the last save. */
	public Vector getAllNewlyAddedRows(String db, String tb)
	{
		return rows("SELECT agent_id, oid, instance FROM " + tb(db, tb + "tablerowstatus") + " WHERE status=1");//No I18N
	}

	/** Rows [oid, instance] of the agent's deleted rows. */
	public Vector getAllDelRowsFromTableRowStatus(String db, String tb, int agentId)
	{
		return rows("SELECT oid, instance FROM " + tb(db, tb + "tablerowstatus") + " WHERE status=2 AND agent_id=?", agentId);//No I18N
	}

	/** Rows [agent, oid, instance] of all deleted rows. */
	public Vector getAllDelRowsFromTableRowStatus(String db, String tb)
	{
		return rows("SELECT agent_id, oid, instance FROM " + tb(db, tb + "tablerowstatus") + " WHERE status=2");//No I18N
	}

	/** Rows [agent, oid, instance] of template rows deleted for an agent. */
	public Vector getAllTemplateDelRowsFromTableRowStatus(String db, String tb)
	{
		return rows("SELECT agent_id, oid, instance FROM " + tb(db, tb + "tablerowstatus") + " WHERE status=4");//No I18N
	}

	/** The rows of the config snapshot, in the config layout. */
	public Vector getAllFromConfigOrg(String db, String tb)
	{
		return rows("SELECT * FROM " + tb(db, tb + "config_org"));//No I18N
	}

	/** Rows [instance, attribute instance] of a table in the older mapping table. */
	public Vector getAllInstAndAttrInstInTable(String db, String tb, String oid)
	{
		return rows("SELECT instance, attrinst FROM " + tb(db, tb + "snmpmapping") + " WHERE parentoid=?", db(oid));//No I18N
	}

	/** Instance to row status of a table. */
	public Hashtable getStatusOfInstancesInTable(String db, String tb, String oid)
	{
		Vector rows = rows("SELECT instance, status FROM " + tb(db, tb + "tablerowstatus") + " WHERE oid=?", db(oid));//No I18N
		Hashtable table = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			table.put(row.elementAt(0), row.elementAt(1));
		}
		return table;
	}

	private String trapColumns(String db, String tb)
	{
		return "SELECT t.id, t.agent_id, g.oid, t.column_no, t.type, t.version, t.enterprise_oid, t.trap_info, m.host, m.port, "//No I18N
			+ "m.community, r.time_interval, r.no_of_times, r.start_date, r.periodic FROM " + tb(db, tb + "traporinform") + " t "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "mibgroup") + " g ON g.group_id=t.group_id "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "manager") + " m ON m.trap_id=t.id "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "timer") + " r ON r.trap_id=t.id ";//No I18N
	}

	/**
	 * Rows [id, agent, group oid, column, type, version, trap oid, info, host, port, community,
	 * interval, count, start, period] of all traps ('T') or informs ('I').
	 */
	public Vector getAllTrapsOrInformsWithManagers(String db, String tb, char flag)
	{
		return rows(trapColumns(db, tb) + "WHERE t.flag=? ORDER BY t.agent_id DESC, t.id", String.valueOf(flag));//No I18N
	}

	/** The same for one agent and the template, the agent's rows first. */
	public Vector getAllTrapsOrInformsWithManagers(String db, String tb, int agentId, char flag)
	{
		return rows(trapColumns(db, tb) + "WHERE t.flag=? AND (t.agent_id=? OR t.agent_id=0) ORDER BY t.agent_id DESC, t.id",//No I18N
			String.valueOf(flag), agentId);
	}

	/**
	 * Rows [id, agent, version, trap oid, info, start, interval, count, period, host, port,
	 * community] of the timer traps or informs (type 3), removal markers left out.
	 */
	public Vector getAllPurelyTimerBasedTrapsOrInforms(String db, String tb, char flag)
	{
		return rows("SELECT t.id, t.agent_id, t.version, t.enterprise_oid, t.trap_info, r.start_date, r.time_interval, r.no_of_times, "//No I18N
			+ "r.periodic, m.host, m.port, m.community FROM " + tb(db, tb + "traporinform") + " t "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "manager") + " m ON m.trap_id=t.id "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "timer") + " r ON r.trap_id=t.id "//No I18N
			+ "WHERE t.flag=? AND t.type=3 AND t.enterprise_oid<>'null' ORDER BY t.id", String.valueOf(flag));//No I18N
	}

	/** Rows [group oid, column, instance, value type, value, syntax] of a trap's varbinds. */
	public Vector getVarbinds(String db, String tb, int trapId)
	{
		return rows("SELECT g.oid, v.column_no, v.instance, v.value_type, v.value, v.oid_syntax FROM " + tb(db, tb + "varbind") + " v "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "mibgroup") + " g ON g.group_id=v.group_id WHERE v.trap_id=?", trapId);//No I18N
	}

	private Vector varbindRows(Vector rows)
	{
		Vector result = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			Vector out = new Vector();
			out.addElement(DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0)) + "." + row.elementAt(1));
			out.addElement(DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(2)));
			out.addElement(row.elementAt(4));
			out.addElement(Integer.valueOf(row.elementAt(3).toString()));
			out.addElement(row.elementAt(5));
			result.addElement(out);
		}
		return result;
	}

	private static final String VARBIND_COLUMNS = "SELECT g.oid, v.column_no, v.instance, v.value_type, v.value, v.oid_syntax FROM ";//No I18N

	/**
	 * Rows [varbind oid, instance (both normal format), value, value type (Integer), syntax] of
	 * the varbinds of the traps ('T') or informs ('I') defined on a variable.
	 */
	public Vector getVarbinds(String db, String tb, String dbGroupOid, int column, char flag)
	{
		return varbindRows(rows(VARBIND_COLUMNS + tb(db, tb + "varbind") + " v "//No I18N
			+ "JOIN " + tb(db, tb + "traporinform") + " t ON t.id=v.trap_id "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "mibgroup") + " g ON g.group_id=v.group_id "//No I18N
			+ "WHERE t.flag=? AND t.column_no=? AND t.group_id=" + group(db, tb), String.valueOf(flag), column, db(dbGroupOid)));//No I18N
	}

	/** The same rows for the trap or inform with this id (as text). */
	public Vector getVarbinds(String db, String tb, String trapId)
	{
		return varbindRows(getVarbinds(db, tb, Integer.parseInt(trapId.trim())));
	}

	/** Rows [condition, value] of a threshold trap or inform. */
	public Vector getThresholdTrapInform(String db, String tb, int trapId)
	{
		return rows("SELECT cond, value FROM " + tb(db, tb + "threshold") + " WHERE trap_id=?", trapId);//No I18N
	}

	public Vector getThresholdTrapInform(String db, String tb, String trapId)
	{
		return getThresholdTrapInform(db, tb, Integer.parseInt(trapId.trim()));
	}

	public boolean checkIfVarbindExists(String db, String tb, int trapId, int groupId, int column, String instance)
	{
		return exists("SELECT 1 FROM " + tb(db, tb + "varbind") + " WHERE trap_id=? AND group_id=? AND column_no=? AND instance=?",//No I18N
			trapId, groupId, column, instance);
	}

	/** The id of the template's trap or inform on a variable for a manager, or -1. */
	public int getTemplateTrapInformId(String db, String tb, String dbGroupOid, int column, String host, char flag)
	{
		return dbAdapter.queryInt(-1, "SELECT t.id FROM " + tb(db, tb + "traporinform") + " t JOIN " + tb(db, tb + "manager")//No I18N
			+ " m ON m.trap_id=t.id WHERE t.agent_id=0 AND t.flag=? AND t.column_no=? AND m.host=? AND t.enterprise_oid<>'null' AND t.group_id="//No I18N
			+ group(db, tb), String.valueOf(flag), column, host, db(dbGroupOid));
	}

	/**
	 * Rows [variable oid (normal format), flag, type, timer based ("1" timer, "2" not), version]
	 * of every trap and inform bound to a variable.
	 */
	public Vector getAllTrapsAndInforms(String db, String tb)
	{
		Vector rows = rows("SELECT g.oid, t.column_no, t.flag, t.type, t.version FROM " + tb(db, tb + "traporinform") + " t JOIN "//No I18N
			+ tb(db, tb + "mibgroup") + " g ON g.group_id=t.group_id");//No I18N
		Vector result = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			Vector out = new Vector();
			out.addElement(DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0)) + "." + row.elementAt(1));
			out.addElement(row.elementAt(2));
			out.addElement(row.elementAt(3));
			out.addElement(((Integer)row.elementAt(3)).intValue() == 3 ? "1" : "2");//No I18N
			out.addElement(row.elementAt(4).toString());
			result.addElement(out);
		}
		return result;
	}

	private Vector trapsOnVariable(String db, String tb, String oid, char flag)
	{
		String variable = DatabaseUtils.convertOIDtoDBFormat(oid);
		int index = variable.lastIndexOf(".");
		if(index < 0)
		{
			return new Vector();
		}
		return rows("SELECT t.id, t.agent_id, g.oid, t.column_no, t.version, t.enterprise_oid, t.trap_info FROM " + tb(db, tb + "traporinform")//No I18N
			+ " t JOIN " + tb(db, tb + "mibgroup") + " g ON g.group_id=t.group_id WHERE g.oid=? AND t.column_no=? AND t.flag=? "//No I18N
			+ "AND t.enterprise_oid<>'null' ORDER BY t.id", variable.substring(0, index), Integer.parseInt(variable.substring(index + 1)),//No I18N
			String.valueOf(flag));
	}

	/**
	 * Rows [id, agent, group oid, column, version, trap oid, sysUpTime (Long)] of the traps or
	 * informs on a variable (normal format). sysUpTime is the stored v2/v3 value, 0 when none.
	 */
	public Vector getTrapOrInformDetails(String db, String tb, String oid, char flag)
	{
		Vector rows = trapsOnVariable(db, tb, oid, flag);
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			int version = ((Integer)row.elementAt(4)).intValue();
			String info = (String)row.elementAt(6);
			long upTime = 0;
			try
			{
				if(version == 2)
				{
					upTime = Long.parseLong(info.trim());
				}
				else if(version == 3)
				{
					upTime = Long.parseLong(info.substring(info.lastIndexOf(":") + 1).trim());
				}
			}
			catch(Exception e)
			{
				upTime = 0;
			}
			row.setElementAt(Long.valueOf(upTime), 6);
		}
		return rows;
	}

	/** {user, context} of the first v3 trap or inform on a variable, or null. */
	public String[] getUserAndContextNames(String db, String tb, String oid, char flag)
	{
		Vector rows = trapsOnVariable(db, tb, oid, flag);
		while(rows.size() > 0 && ((Integer)((Vector)rows.elementAt(0)).elementAt(4)).intValue() != 3)
		{
			rows.removeElementAt(0);
		}
		if(rows.size() == 0)
		{
			return null;
		}
		StringTokenizer tok = new StringTokenizer((String)((Vector)rows.elementAt(0)).elementAt(6), ":");
		String[] names = new String[2];
		names[0] = tok.hasMoreTokens() ? tok.nextToken() : null;
		names[1] = tok.hasMoreTokens() ? tok.nextToken() : null;
		return names;
	}

	/** Rows [host, port, community] of the managers of the traps or informs on a variable. */
	public Vector getManagersDefined(String db, String tb, String oid, char flag)
	{
		Vector traps = trapsOnVariable(db, tb, oid, flag);
		Vector result = new Vector();
		for(int i = 0; i < traps.size(); i++)
		{
			result.addAll(rows("SELECT host, port, community FROM " + tb(db, tb + "manager") + " WHERE trap_id=?",//No I18N
				((Vector)traps.elementAt(i)).elementAt(0)));
		}
		return result;
	}

	private static final String SCRIPT_COLUMNS = "SELECT agent_id, group_id, column_no, instance, file, cond, threshold, cond_and_action FROM ";//No I18N

	/** Rows [agent, group id, column, instance, file, condition, threshold, condition and action]. */
	public Vector getAllScriptDetails(String db, String tb)
	{
		return rows(SCRIPT_COLUMNS + tb(db, tb + "script") + " ORDER BY agent_id DESC");//No I18N
	}

	public Vector getAllScriptDetails(String db, String tb, int agentId)
	{
		return rows(SCRIPT_COLUMNS + tb(db, tb + "script") + " WHERE agent_id=? OR agent_id=0 ORDER BY agent_id DESC", agentId);//No I18N
	}

	private static final String TIMER_SCRIPT_COLUMNS = "SELECT agent_id, start_time, file, time_interval, no_of_times, cond_and_action FROM ";//No I18N
	private static final String TIMED = " start_time<>'AGENT_START' AND start_time<>'AGENT_STOP'";//No I18N

	/** Rows [agent, start, file, interval, count, condition and action] of the timed scripts. */
	public Vector getTimerScriptDetails(String db, String tb)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE" + TIMED);//No I18N
	}

	public Vector getTimerScriptDetails(String db, String tb, int agentId)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE (agent_id=? OR agent_id=0) AND" + TIMED//No I18N
			+ " ORDER BY agent_id DESC", agentId);//No I18N
	}

	/** The same rows for the scripts run when the agent starts. */
	public Vector getStartUpTimerScriptDetails(String db, String tb)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE start_time='AGENT_START'");//No I18N
	}

	public Vector getStartUpTimerScriptDetails(String db, String tb, int agentId)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE (agent_id=? OR agent_id=0) AND start_time='AGENT_START'"//No I18N
			+ " ORDER BY agent_id DESC", agentId);//No I18N
	}

	/** The same rows for the scripts run when the agent stops. */
	public Vector getStopDownTimerScriptDetails(String db, String tb)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE start_time='AGENT_STOP'");//No I18N
	}

	public Vector getStopDownTimerScriptDetails(String db, String tb, int agentId)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE (agent_id=? OR agent_id=0) AND start_time='AGENT_STOP'"//No I18N
			+ " ORDER BY agent_id DESC", agentId);//No I18N
	}

	/** The agent's script rows on a node and instance. */
	public Vector checkDuplicationForScript(String db, String tb, int agentId, String dbGroupOid, int column, String instance)
	{
		return rows(SCRIPT_COLUMNS + tb(db, tb + "script") + " WHERE agent_id=? AND column_no=? AND instance=? AND file<>'null' AND group_id="//No I18N
			+ group(db, tb), agentId, column, instance, db(dbGroupOid));
	}

	/** The agent's timer script rows with this file that start at time or at startTime. */
	public Vector checkDuplicationForTimerScript(String db, String tb, int agentId, String time, String file, String startTime)
	{
		return rows(TIMER_SCRIPT_COLUMNS + tb(db, tb + "timerscript") + " WHERE agent_id=? AND file=? AND (start_time=? OR start_time=?)",//No I18N
			agentId, file, String.valueOf(time), String.valueOf(startTime));
	}

	/** Whether the template (agent 0) has a script on the node and instance. */
	public boolean checkIfTemplateScriptExists(String db, String tb, String dbGroupOid, int column, String instance)
	{
		return checkDuplicationForScript(db, tb, 0, dbGroupOid, column, instance).size() > 0;
	}

	private String firstText(Vector rows)
	{
		return rows.size() == 0 ? null : (String)((Vector)rows.elementAt(0)).elementAt(0);
	}

	/** The condition and action of a node script. */
	public String getCondAndAction(String db, String tb, int agentId, String dbGroupOid, int column, String instance)
	{
		return firstText(rows("SELECT cond_and_action FROM " + tb(db, tb + "script") + " WHERE agent_id=? AND column_no=? AND instance=? AND group_id="//No I18N
			+ group(db, tb), agentId, column, instance, db(dbGroupOid)));
	}

	public String getCondAndAction(String db, String tb, String dbGroupOid, int column, String instance)
	{
		return getCondAndAction(db, tb, 0, dbGroupOid, column, instance);
	}

	/** The condition and action of a timer script. */
	public String getCondAndAction(String db, String tb, int agentId, String startTime, String file)
	{
		return firstText(rows("SELECT cond_and_action FROM " + tb(db, tb + "timerscript") + " WHERE agent_id=? AND start_time=? AND file=?",//No I18N
			agentId, startTime, file));
	}

	public String getCondAndAction(String db, String tb, String startTime, String file)
	{
		return getCondAndAction(db, tb, 0, startTime, file);
	}

	/** Rows [instance] of a table, one per instance. */
	public Vector getAllInstancesInTable(String db, String tb, String oid)
	{
		return rows("SELECT DISTINCT instance FROM " + tb(db, tb + "config") + " WHERE group_id=" + group(db, tb), db(oid));//No I18N
	}

	/** Whether an instance is in the table and not marked deleted (status 2) for any agent. */
	public boolean checkIfInstExistsWithConfigLoaded(String db, String tb, String oid, String instance)
	{
		return checkIfInstanceExists(db, tb, oid, instance) && !exists("SELECT 1 FROM " + tb(db, tb + "tablerowstatus")//No I18N
			+ " WHERE oid=? AND instance=? AND status=2", db(oid), db(instance));//No I18N
	}

	private boolean rowExists(String db, String table, String tb, String oid, String instance, int agentId)
	{
		if(!new General(dbAdapter).checkIfTableExists(db, table))
		{
			return false;
		}
		return exists("SELECT 1 FROM " + tb(db, table) + " WHERE agent_id=? AND instance=? AND group_id=" + group(db, tb) + " LIMIT 1",//No I18N
			agentId, db(instance), db(oid));
	}

	public boolean checkIfRowExistsInConfigTable(String db, String tb, String oid, String instance, int agentId)
	{
		return rowExists(db, tb + "config", tb, oid, instance, agentId);//No I18N
	}

	public boolean checkIfRowExistsInConfigOrgTable(String db, String tb, String oid, String instance, int agentId)
	{
		return rowExists(db, tb + "config_org", tb, oid, instance, agentId);//No I18N
	}

	/** Rows [agent, value, sim type, trap-exists value] of one cell, for every agent. */
	public Vector getValuesForAllAgents(String db, String tb, String oid, int column, String instance)
	{
		return rows("SELECT agent_id, value, sim_type, trap_exists FROM " + tb(db, tb + "config") + " WHERE column_no=? AND instance=? AND group_id="//No I18N
			+ group(db, tb) + " ORDER BY agent_id", column, db(instance), db(oid));//No I18N
	}

	/** Whether the agent has its own value for the cell. */
	public boolean checkExistOfValueSpecToAgent(String db, String tb, int groupId, int column, String instance, int agentId)
	{
		return exists("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE group_id=? AND column_no=? AND instance=? AND agent_id=?",//No I18N
			groupId, column, db(instance), agentId);
	}

	public boolean checkExistOfValueSpecToAgent(String db, String tb, int groupId, int column, String instance, Integer agentId)
	{
		return checkExistOfValueSpecToAgent(db, tb, groupId, column, instance, agentId.intValue());
	}

	/** The trap-exists value of a column for the agent, else for the template; 0 when none. */
	public int checkTrapScriptExistenceAndGetVal(String db, String tb, int groupId, int column, int agentId)
	{
		return dbAdapter.queryInt(0, "SELECT trap_exists FROM " + tb(db, tb + "config") + " WHERE group_id=? AND column_no=? AND (agent_id=? OR agent_id=0)"//No I18N
			+ " ORDER BY agent_id DESC LIMIT 1", groupId, column, agentId);//No I18N
	}

	/** Column (as text) to its trap-exists value (Integer) for a group, the agent's before the template's. */
	public Hashtable checkTrapScriptExistenceAndGetValues(String db, String tb, int groupId, int agentId)
	{
		Vector rows = rows("SELECT column_no, trap_exists FROM " + tb(db, tb + "config") + " WHERE group_id=? AND (agent_id=? OR agent_id=0)"//No I18N
			+ " ORDER BY agent_id", groupId, agentId);//No I18N
		Hashtable table = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			table.put(row.elementAt(0).toString(), row.elementAt(1));
		}
		return table;
	}

	/** Whether the template has a trap on the column for this instance. */
	public boolean checkIfTrapExistsForInstanceAndColumnInTemplate(String db, String tb, String instance, int column)
	{
		return exists("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE agent_id=0 AND instance=? AND column_no=? AND trap_exists<>0",//No I18N
			db(instance), column);
	}

	/** Whether the agent's rows of the group are all marked with sim type 9 (MIB deleted for it). */
	public boolean checkIfMibDeleted(String dbOid, int agentId, String db, String tb)
	{
		return exists("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND sim_type=9 AND group_id=" + group(db, tb),//No I18N
			agentId, db(dbOid));
	}

	/** Rows [instance] of a table's template rows (one per instance), for a default varbind instance. */
	public Vector selectVarInstanceFromConfig(String db, String tb, int groupId)
	{
		return rows("SELECT DISTINCT instance FROM " + tb(db, tb + "config") + " WHERE group_id=? AND agent_id=0 ORDER BY instance", groupId);//No I18N
	}

	/** The template instances of a table whose column named colName ("table-column") holds value. */
	public Vector getTemplateInstancesWithValue(String db, String tb, String oid, String colName, String value)
	{
		return firstColumn(rows("SELECT c.instance FROM " + tb(db, tb + "config") + " c JOIN " + tb(db, tb + "oidmeta")//No I18N
			+ " m ON m.group_id=c.group_id AND m.column_no=c.column_no WHERE c.agent_id=0 AND c.value=? AND (m.attribute_name=? OR "//No I18N
			+ "m.attribute_name LIKE ?) AND c.group_id=" + group(db, tb), value, colName, "%-" + colName, db(oid)));//No I18N
	}

	/** Rows [type] of a column of a group or entry. */
	public Vector getColumnDetailsFromOidMeta(String db, String tb, String oid, int column)
	{
		return rows("SELECT node_type FROM " + tb(db, tb + "oidmeta") + " WHERE column_no=? AND group_id=" + group(db, tb), column, db(oid));//No I18N
	}

	private static final String META_COLUMNS = "SELECT column_no, node_type, index_info, attribute_name, default_value FROM ";//No I18N

	/** Rows [column, type, index information, "table-column" name, default value], by column. */
	public Vector getAllColumnDetailsFromOidMeta(String db, String tb, String oid)
	{
		return rows(META_COLUMNS + tb(db, tb + "oidmeta") + " WHERE group_id=" + group(db, tb) + " ORDER BY column_no", db(oid));//No I18N
	}

	/** The same rows (the metadata of the older import form is kept in the same table). */
	public Vector getAllColumnDetailsFromSnmpMeta(String db, String tb, String oid)
	{
		return getAllColumnDetailsFromOidMeta(db, tb, oid);
	}

	/** Rows [column, type, index information] of the index columns (own and external) of an entry. */
	public Vector getAllIndexColsAndTypesOfTable(String db, String tb, String oid)
	{
		return rows("SELECT column_no, node_type, index_info FROM " + tb(db, tb + "oidmeta") + " WHERE index_info IN (2,21,3,31) AND group_id="//No I18N
			+ group(db, tb) + " ORDER BY column_no", db(oid));//No I18N
	}

	/** Rows [column, type] of the external index columns (negative numbers) of an entry. */
	public Vector getExternalIndexDetails(String db, String tb, String oid)
	{
		return rows("SELECT column_no, node_type FROM " + tb(db, tb + "oidmeta") + " WHERE column_no<0 AND group_id=" + group(db, tb)//No I18N
			+ " ORDER BY column_no DESC", db(oid));//No I18N
	}

	private String[] strings(Vector rows, boolean lastPart)
	{
		String[] values = new String[rows.size()];
		for(int i = 0; i < values.length; i++)
		{
			values[i] = String.valueOf(((Vector)rows.elementAt(i)).elementAt(0));
			if(lastPart && values[i].indexOf('-') >= 0)
			{
				values[i] = values[i].substring(values[i].indexOf('-') + 1);
			}
		}
		return values;
	}

	/** The column labels of an entry, by column. */
	public String[] getAllColumnByNames(String db, String tb, String oid)
	{
		return strings(rows("SELECT attribute_name FROM " + tb(db, tb + "oidmeta") + " WHERE column_no>0 AND group_id=" + group(db, tb)//No I18N
			+ " ORDER BY column_no", db(oid)), true);//No I18N
	}

	/** The column OIDs (normal format) of an entry, by column. */
	public String[] getAllColumnByOids(String db, String tb, String oid)
	{
		String[] columns = strings(rows("SELECT column_no FROM " + tb(db, tb + "oidmeta") + " WHERE column_no>0 AND group_id=" + group(db, tb)//No I18N
			+ " ORDER BY column_no", db(oid)), false);//No I18N
		for(int i = 0; i < columns.length; i++)
		{
			columns[i] = DatabaseUtils.convertOIDToNormalFormat(db(oid)) + "." + columns[i];
		}
		return columns;
	}

	/** The labels of the index columns of an entry. */
	public String[] getAllIndeces(String db, String tb, String oid)
	{
		return strings(rows("SELECT attribute_name FROM " + tb(db, tb + "oidmeta") + " WHERE index_info IN (2,21,3,31) AND group_id="//No I18N
			+ group(db, tb) + " ORDER BY column_no", db(oid)), true);
	}

	/** The OID (normal format) of the column or scalar with this label. */
	public String getOidForNodeName(String db, String tb, String name)
	{
		Vector rows = rows("SELECT g.oid, m.column_no FROM " + tb(db, tb + "oidmeta") + " m JOIN " + tb(db, tb + "mibgroup")//No I18N
			+ " g ON g.group_id=m.group_id WHERE m.attribute_name LIKE ?", "%-" + name);//No I18N
		if(rows.size() == 0)
		{
			return null;
		}
		Vector row = (Vector)rows.elementAt(0);
		return DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0)) + "." + row.elementAt(1);
	}

	/** The table label of an entry, from its columns' "table-column" names. */
	public String getTableNameFromSnmpMeta(String db, String tb, String oid)
	{
		String[] names = strings(rows("SELECT attribute_name FROM " + tb(db, tb + "oidmeta") + " WHERE group_id=" + group(db, tb)//No I18N
			+ " LIMIT 1", db(oid)), false);//No I18N
		if(names.length == 0 || names[0].indexOf('-') < 0)
		{
			return null;
		}
		return names[0].substring(0, names[0].indexOf('-'));
	}

	/** Column label to value of one template instance of a table. */
	public Hashtable getValuesForInst(String db, String tb, String instance, String oid, String tableLabel)
	{
		Vector rows = rows("SELECT m.attribute_name, c.value FROM " + tb(db, tb + "config") + " c JOIN " + tb(db, tb + "oidmeta")//No I18N
			+ " m ON m.group_id=c.group_id AND m.column_no=c.column_no WHERE c.agent_id=0 AND c.instance=? AND c.group_id="//No I18N
			+ group(db, tb), db(instance), db(oid));
		Hashtable values = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			String name = (String)row.elementAt(0);
			values.put(name.substring(name.indexOf('-') + 1), row.elementAt(1) == null ? "" : row.elementAt(1));
		}
		return values;
	}

	/** Rows [attribute name, attribute instance] of a column OID's cell. */
	public Vector getAttrNameAndInstForOid(String db, String tb, String oid, String instance)
	{
		String column = db(oid);
		int index = column.lastIndexOf('.');
		return rows("SELECT attribute_name, ? FROM " + tb(db, tb + "oidmeta") + " WHERE column_no=? AND group_id=" + group(db, tb),//No I18N
			db(instance), Integer.parseInt(column.substring(index + 1)), column.substring(0, index));
	}

	/** Rows [attribute name, type, index information, attribute instance] of a column OID (its last arc is the column). */
	public Vector getAttrNameInstTypeIndexForOid(String db, String tb, String oid, String instance, int column)
	{
		return rows("SELECT attribute_name, node_type, index_info, ? FROM " + tb(db, tb + "oidmeta") + " WHERE column_no=? AND group_id="//No I18N
			+ group(db, tb), db(instance), column, db(oid).substring(0, db(oid).lastIndexOf('.')));
	}

	/** Rows [sim type, value, type] of a cell named by attribute name and instance (template). */
	public Vector getValSimTypeNodeTypeFromAttrData(String db, String tb, String attrName, String attrInst)
	{
		return rows("SELECT c.sim_type, c.value, m.node_type FROM " + tb(db, tb + "config") + " c JOIN " + tb(db, tb + "oidmeta")//No I18N
			+ " m ON m.group_id=c.group_id AND m.column_no=c.column_no WHERE c.agent_id=0 AND m.attribute_name=? AND c.instance=?",//No I18N
			attrName, db(attrInst));
	}

	/** The deleted instances (status 2) of a table for an agent, in the normal format. */
	public Vector getDelRowsFromTableRowStatus(String db, String tb, String oid, int agentId)
	{
		Vector instances = firstColumn(rows("SELECT instance FROM " + tb(db, tb + "tablerowstatus") + " WHERE agent_id=? AND oid=? AND status=2",//No I18N
			agentId, db(oid)));
		for(int i = 0; i < instances.size(); i++)
		{
			instances.setElementAt(DatabaseUtils.convertOIDToNormalFormat((String)instances.elementAt(i)), i);
		}
		return instances;
	}

	private static final String CELL_SCRIPT_COLUMNS = "SELECT agent_id, column_no, instance, file, cond, threshold FROM ";//No I18N

	/**
	 * Rows [agent, column, instance, file, condition, threshold] of the scripts that apply to a
	 * cell: on the group, on the column or on the instance.
	 */
	public Vector getAllScriptDetails(String db, String tb, String oid, String instance, int column)
	{
		return rows(CELL_SCRIPT_COLUMNS + tb(db, tb + "script") + " WHERE (column_no=0 OR column_no=?) AND (instance=? OR instance='All Instances' "//No I18N
			+ "OR instance='0') AND group_id=" + group(db, tb) + " ORDER BY agent_id DESC", column, db(instance), db(oid));//No I18N
	}

	/** The same rows for the scripts on the one instance only. */
	public Vector getAllInstanceScriptDetails(String db, String tb, String oid, String instance, int column)
	{
		return rows(CELL_SCRIPT_COLUMNS + tb(db, tb + "script") + " WHERE column_no=? AND instance=? AND group_id=" + group(db, tb)//No I18N
			+ " ORDER BY agent_id DESC", column, db(instance), db(oid));//No I18N
	}

	/** Rows [agent, id, type, version, trap oid, info, interval, count] of the traps or informs on a column. */
	public Vector getTrapOrInformDetails(String db, String tb, String oid, int column, char flag)
	{
		return rows("SELECT t.agent_id, t.id, t.type, t.version, t.enterprise_oid, t.trap_info, r.time_interval, r.no_of_times FROM "//No I18N
			+ tb(db, tb + "traporinform") + " t LEFT JOIN " + tb(db, tb + "timer") + " r ON r.trap_id=t.id WHERE t.flag=? AND t.column_no=? "//No I18N
			+ "AND t.group_id=" + group(db, tb) + " ORDER BY t.agent_id DESC, t.id", String.valueOf(flag), column, db(oid));//No I18N
	}

	/** The trap rows of getAllTrapsOrInformsWithManagers for the traps or informs on a column. */
	public Vector getTrapsOrInformWithManagersForVariable(String db, String tb, String oid, int column, char flag)
	{
		return rows(trapColumns(db, tb) + "WHERE t.flag=? AND t.column_no=? AND t.group_id=" + group(db, tb)//No I18N
			+ " ORDER BY t.agent_id DESC, t.id", String.valueOf(flag), column, db(oid));//No I18N
	}

	/** Rows [host, port, community] of a trap's managers (id as text). */
	public Vector getManagerDetails(String db, String tb, String trapId)
	{
		return rows("SELECT host, port, community FROM " + tb(db, tb + "manager") + " WHERE trap_id=?", Integer.valueOf(trapId.trim()));//No I18N
	}

	/**
	 * The script of a CLI command in a mode: that of the longest stored command whose words begin
	 * the typed line (the words after it are the command's arguments).
	 */
	public String executeCommand(String db, String tb, String command, String mode)
	{
		String line = String.join(" ", words(command));//No I18N
		return firstText(rows("SELECT script FROM " + tb(db, tb + mode + "mapping") + " WHERE command=? OR ? LIKE CONCAT(command, ' %') "//No I18N
			+ "ORDER BY LENGTH(command) DESC", line, line));//No I18N
	}

	/** Sets the script of a CLI command in a mode. */
	public void updateScriptName(String db, String tb, String command, String mode, String script)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + mode + "mapping") + " SET script=? WHERE command=?", script, command);//No I18N
	}

	/*
	 * A CLI mode table (tb + mode + "mapping") holds one row per command, its words joined by one
	 * space. A row may also stand for the first words of longer commands ("show" before "show ip
	 * route") to give those words their description; a row with a script is a command that runs.
	 */

	/** Rows [command, description, script] of a CLI mode, in command order. */
	private Vector cliRows(String db, String tb, String mode)
	{
		return rows("SELECT command, description, script FROM " + tb(db, tb + mode + "mapping") + " ORDER BY command");//No I18N
	}

	private static String[] words(String command)
	{
		String line = command == null ? "" : command.trim();
		return line.length() == 0 ? new String[0] : line.split("\\s+");//No I18N
	}

	private static String cliText(Object value)
	{
		return value == null ? "" : value.toString();
	}

	/** The row of the command with exactly these words, or null. */
	private Vector cliRow(Vector cliRows, String[] words)
	{
		String command = String.join(" ", words);
		for(int i = 0; i < cliRows.size(); i++)
		{
			Vector row = (Vector)cliRows.elementAt(i);
			if(String.join(" ", words(cliText(row.elementAt(0)))).equals(command))
			{
				return row;
			}
		}
		return null;
	}

	/**
	 * Rows [word, description] of the words that follow prefix in the commands of a mode, each
	 * once; the description is the one of the command that ends with the word ("" when none).
	 */
	private Vector nextWords(Vector cliRows, String[] prefix)
	{
		Vector result = new Vector();
		Hashtable found = new Hashtable();
		for(int i = 0; i < cliRows.size(); i++)
		{
			Vector row = (Vector)cliRows.elementAt(i);
			String[] cmd = words(cliText(row.elementAt(0)));
			if(cmd.length <= prefix.length || !String.join(" ", Arrays.copyOf(cmd, prefix.length)).equals(String.join(" ", prefix)))
			{
				continue;
			}
			Vector wordRow = (Vector)found.get(cmd[prefix.length]);
			if(wordRow == null)
			{
				wordRow = new Vector();
				wordRow.addElement(cmd[prefix.length]);
				wordRow.addElement("");
				found.put(cmd[prefix.length], wordRow);
				result.addElement(wordRow);
			}
			if(cmd.length == prefix.length + 1)
			{
				wordRow.setElementAt(cliText(row.elementAt(1)), 1);
			}
		}
		return result;
	}

	/**
	 * The full words of a command typed with each word shortened to a prefix that only one word
	 * at its place starts with (a word typed in full always matches), or null.
	 */
	private String[] resolve(Vector cliRows, String[] typed)
	{
		String[] full = new String[typed.length];
		for(int i = 0; i < typed.length; i++)
		{
			Vector next = nextWords(cliRows, Arrays.copyOf(full, i));
			int matches = 0;
			for(int j = 0; j < next.size(); j++)
			{
				String word = (String)((Vector)next.elementAt(j)).elementAt(0);
				if(word.equals(typed[i]))
				{
					full[i] = word;
					matches = 1;
					break;
				}
				if(word.startsWith(typed[i]))
				{
					full[i] = word;
					matches++;
				}
			}
			if(matches != 1)
			{
				return null;
			}
		}
		return full;
	}

	/** Rows [word, description] of the first words of a mode's commands (the "?" help). */
	public Vector displayAllCommands(String db, String tb, String mode)
	{
		return nextWords(cliRows(db, tb, mode), new String[0]);
	}

	/**
	 * The "command ?" help: rows [word, description] of the words that can follow the command.
	 * When the command itself runs a script the reply is flat instead: {@code "<CR>"}, "", then word,
	 * description... An unknown or ambiguous command gives an empty Vector.
	 */
	public Vector displaySucceedingCommands(String db, String tb, String command, String mode)
	{
		Vector cliRows = cliRows(db, tb, mode);
		String[] full = resolve(cliRows, words(command));
		if(full == null)
		{
			return new Vector();
		}
		Vector next = nextWords(cliRows, full);
		Vector row = cliRow(cliRows, full);
		if(row == null || cliText(row.elementAt(2)).length() == 0)
		{
			return next;
		}
		Vector flat = new Vector();
		flat.addElement("<CR>");//No I18N
		flat.addElement("");
		for(int i = 0; i < next.size(); i++)
		{
			flat.addAll((Vector)next.elementAt(i));
		}
		return flat;
	}

	/**
	 * The "comm?" help: rows [word, description] of the words at the place of the command's last
	 * word that start with it, the words before it resolved as in completeTabCommand.
	 */
	public Vector displayCommandsStartingWith(String db, String tb, String command, String mode)
	{
		Vector cliRows = cliRows(db, tb, mode);
		String[] typed = words(command);
		Vector result = new Vector();
		String[] head = typed.length == 0 ? null : resolve(cliRows, Arrays.copyOf(typed, typed.length - 1));
		if(head == null)
		{
			return result;
		}
		Vector next = nextWords(cliRows, head);
		for(int i = 0; i < next.size(); i++)
		{
			if(((String)((Vector)next.elementAt(i)).elementAt(0)).startsWith(typed[typed.length - 1]))
			{
				result.addElement(next.elementAt(i));
			}
		}
		return result;
	}

	/** Tab completion: the full words of the command (see resolve), or an empty Vector. */
	public Vector completeTabCommand(String db, String tb, String command, String mode)
	{
		String[] full = resolve(cliRows(db, tb, mode), words(command));
		return full == null ? new Vector() : new Vector(Arrays.asList(full));
	}

	/** Rows [command, script] of the commands of a mode that run a script. */
	public Vector getAllCommandsWithScript(String db, String tb, String mode)
	{
		return rows("SELECT command, script FROM " + tb(db, tb + mode + "mapping") + " WHERE script IS NOT NULL AND script<>'' ORDER BY command");//No I18N
	}

	/** Rows [command, script] of the commands with a script that extend the command at place cmdRef of getAllCommandsWithScript. */
	public Vector getAllSubCommandsWithScript(String db, String tb, String mode, int cmdRef)
	{
		Vector all = getAllCommandsWithScript(db, tb, mode);
		Vector result = new Vector();
		if(cmdRef < 0 || cmdRef >= all.size())
		{
			return result;
		}
		String command = (String)((Vector)all.elementAt(cmdRef)).elementAt(0) + " ";
		for(int i = 0; i < all.size(); i++)
		{
			if(((String)((Vector)all.elementAt(i)).elementAt(0)).startsWith(command))
			{
				result.addElement(all.elementAt(i));
			}
		}
		return result;
	}

	/** The script of a telnet command: the one of the command named by the line's first word (the rest are its arguments). */
	public String execTelnetCommand(String db, String tb, String command, String mode)
	{
		String[] typed = words(command);
		return typed.length == 0 ? null : executeCommand(db, tb, typed[0], mode);
	}

	/**
	 * The agent whose CLI parameters (base data keys "ipaddress" and "cliport", or "telnetport"
	 * for telnet) are this address and port, or -1.
	 */
	public int getAgentIdForCLIWithIpaddressAndPort(String db, String tb, String ipAddress, String port, boolean isTelnet)
	{
		return dbAdapter.queryInt(-1, "SELECT a.agent_id FROM " + tb(db, tb + "basedata") + " a, " + tb(db, tb + "basedata") + " p "//No I18N
			+ "WHERE a.agent_id=p.agent_id AND a.param_key='ipaddress' AND a.param_value=? AND p.param_key=? AND p.param_value=? LIMIT 1",//No I18N
			ipAddress, isTelnet ? "telnetport" : "cliport", port);//No I18N
	}

	/** A parameter of an agent kept in the base data table. */
	public String getParamKeyValue(String db, String tb, String key, int agentId)
	{
		return firstText(rows("SELECT param_value FROM " + tb(db, tb + "basedata") + " WHERE param_key=? AND agent_id=?", key, agentId));//No I18N
	}

	/** The values of a parameter for every agent. */
	public Vector getParamValuesList(String db, String tb, String key)
	{
		return firstColumn(rows("SELECT param_value FROM " + tb(db, tb + "basedata") + " WHERE param_key=? ORDER BY agent_id", key));//No I18N
	}

	/** The parameter names of an agent that start with key. */
	public Vector getParamKeysList(String db, String tb, String key, int agentId)
	{
		return firstColumn(rows("SELECT param_key FROM " + tb(db, tb + "basedata") + " WHERE param_key LIKE ? AND agent_id=?", key + "%", agentId));//No I18N
	}

	/** Rows [port, debug level, version, read communities, write communities, engine id] of the agent settings. */
	public Vector getAgentSettings(String db, String tb)
	{
		return rows("SELECT port, debug, version, read_comm, write_comm, engine_id FROM " + tb(db, tb + "agentsettings"));//No I18N
	}

	/** The timer traps or informs of one agent and of the template, in the layout of the three-argument form. */
	public Vector getAllPurelyTimerBasedTrapsOrInforms(String db, String tb, int agentId, char flag)
	{
		return rows("SELECT t.id, t.agent_id, t.version, t.enterprise_oid, t.trap_info, r.start_date, r.time_interval, r.no_of_times, "//No I18N
			+ "r.periodic, m.host, m.port, m.community FROM " + tb(db, tb + "traporinform") + " t "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "manager") + " m ON m.trap_id=t.id "//No I18N
			+ "LEFT JOIN " + tb(db, tb + "timer") + " r ON r.trap_id=t.id "//No I18N
			+ "WHERE t.flag=? AND t.type=3 AND t.enterprise_oid<>'null' AND (t.agent_id=? OR t.agent_id=0) ORDER BY t.id", String.valueOf(flag), agentId);//No I18N
	}

	/** Rows [oid] of the groups and entries that have metadata (the older import form is kept in oidmeta). */
	public Vector getAllDistinctOIDInSnmpMeta(String db, String tb)
	{
		return rows("SELECT DISTINCT g.oid FROM " + tb(db, tb + "mibgroup") + " g JOIN " + tb(db, tb + "oidmeta")//No I18N
			+ " m ON m.group_id=g.group_id ORDER BY g.oid");//No I18N
	}

	/** Rows [column, node type, access, index info] of a group or entry, by column. */
	public Vector getDetailsForOIDFromSnmpMeta(String db, String tb, String oid)
	{
		return rows("SELECT column_no, node_type, access, index_info FROM " + tb(db, tb + "oidmeta") + " WHERE group_id=" + group(db, tb)//No I18N
			+ " ORDER BY column_no", db(oid));//No I18N
	}

	/** Rows [version (text), info "value1:value2", trap oid] of the traps on a variable. */
	public Vector getTrapVersion(String db, String tb, String oid)
	{
		return versionOnVariable(db, tb, oid, 'T');
	}

	/**
	 * Rows [trap oid, id, start, interval (Long), count, period] of the traps ('T') or informs
	 * ('I') that have a timer.
	 */
	public Vector getAllTimerBasedTrapsOrInforms(String db, String tb, char flag)
	{
		return rows("SELECT t.enterprise_oid, t.id, r.start_date, CAST(r.time_interval AS SIGNED), r.no_of_times, r.periodic FROM "//No I18N
			+ tb(db, tb + "traporinform") + " t JOIN " + tb(db, tb + "timer") + " r ON r.trap_id=t.id WHERE t.flag=? AND t.enterprise_oid<>'null' ORDER BY t.id",//No I18N
			String.valueOf(flag));
	}

	private Vector versionOnVariable(String db, String tb, String oid, char flag)
	{
		Vector rows = trapsOnVariable(db, tb, oid, flag);
		Vector result = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			Vector out = new Vector();
			out.addElement(row.elementAt(4).toString());
			out.addElement(row.elementAt(6));
			out.addElement(row.elementAt(5));
			result.addElement(out);
		}
		return result;
	}

	public Vector getInformVersion(String db, String tb, String oid)
	{
		return versionOnVariable(db, tb, oid, 'I');
	}

	/** Rows [oid, type, value] of the values kept outside the MIBs (<tb>nonmib), in OID order. */
	public Vector getNonMIBValues(String db, String tb)
	{
		return rows("SELECT oid, type, value FROM " + tb(db, tb + "nonmib") + " ORDER BY oid");//No I18N
	}

	/** The MIB files of the agent marked deleted in the template (status 'D'). */
	public Vector getMibFilesDeletedInTemplate(String db, String tb, int agentId)
	{
		Vector rows = rows("SELECT mib_name FROM " + tb(db, tb + "mibfiles") + " WHERE agent_id=? AND status='D'", agentId);//No I18N
		Vector names = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			names.addElement(((Vector)rows.elementAt(i)).elementAt(0));
		}
		return names;
	}

	/** Whether the MIB file is one of the template's (agent 0). */
	public boolean isTemplateMib(String db, String tb, String mibName)
	{
		return rows("SELECT 1 FROM " + tb(db, tb + "mibfiles") + " WHERE agent_id=0 AND mib_name=?", mibName).size() > 0;//No I18N
	}

	/** Whether an agent other than this one (or the template) has values of the group. */
	public boolean checkIfGroupPresentInOtherDevice(String db, String tb, int agentId, String dbGroupOid)
	{
		return rows("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE agent_id<>? AND group_id=(SELECT group_id FROM "//No I18N
			+ tb(db, tb + "mibgroup") + " WHERE oid=?) LIMIT 1", agentId, db(dbGroupOid)).size() > 0;//No I18N
	}

	/** The connections the database server has open. */
	public int noOfClientsConnected()
	{
		Vector rows = rows("SHOW STATUS LIKE 'Threads_connected'");//No I18N
		return rows.size() == 0 ? 0 : Integer.parseInt(String.valueOf(((Vector)rows.elementAt(0)).elementAt(1)));
	}
}
