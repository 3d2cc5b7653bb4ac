package com.adventnet.simulator.database;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Adds rows to the simulator's tables. Values go in as statement parameters. A null text is
 * stored as the text "null", the form the readers test for.
 */
public class Insert
{
	DBAdapter dbAdapter = null;

	Insert(DBAdapter dbAdapter)
	{
		this.dbAdapter = dbAdapter;
	}

	static String text(String value)
	{
		return value == null ? "null" : value;//No I18N
	}

	/** A count given as text: its number, or null (no count) when it is not one. */
	static Long count(String value)
	{
		try
		{
			return Long.valueOf(value.trim());
		}
		catch(Exception e)
		{
			return null;
		}
	}

	static String tb(String db, String table)
	{
		return DBAdapter.name(db, table);
	}

	/** One INSERT for all the group OIDs, so their ids follow each other in vector order. */
	public void insertIntoMibGroup(String db, String tb, Vector dbOids)
	{
		if(dbOids == null || dbOids.size() == 0)
		{
			return;
		}
		StringBuffer sql = new StringBuffer("INSERT INTO " + tb(db, tb + "mibgroup") + " (oid) VALUES ");//No I18N
		for(int i = 0; i < dbOids.size(); i++)
		{
			sql.append(i == 0 ? "(?)" : ",(?)");//No I18N
		}
		dbAdapter.execute(sql.toString(), dbOids.toArray());
	}

	public void insertIntoOIDMeta(String db, String tb, int groupId, int column, String attrName, String defValue,
		int simType, int nodeType, int access, int indexInfo, String syntax)
	{
		// The writers call this for every row of a table; a column already described is kept.
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "oidmeta") + " SELECT ?,?,?,?,?,?,?,?,? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM "//No I18N
			+ tb(db, tb + "oidmeta") + " WHERE group_id=? AND column_no=?)",//No I18N
			groupId, column, attrName, text(defValue), simType, nodeType, access, indexInfo, syntax, groupId, column);
	}

	public void insertIntoConfig(String db, String tb, int agentId, int groupId, int column, String instance, String value,
		int simType, int trapExists)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "config") + " VALUES (?,?,?,?,?,?,?)",//No I18N
			agentId, groupId, column, instance, text(value), simType, trapExists);
	}

	/**
	 * Config rows of one instance: the i-th column with the i-th value, sim type and trap-exists
	 * value (a null trap-exists value is 0).
	 */
	public void batchInsertInConfig(String db, String tb, int groupId, int agentId, Vector columns, Vector values,
		Vector simTypes, Vector trapExists, String instance)
	{
		for(int i = 0; i < columns.size(); i++)
		{
			Object trap = trapExists.size() > i ? trapExists.elementAt(i) : null;
			insertIntoConfig(db, tb, agentId, groupId, Integer.parseInt(columns.elementAt(i).toString()), instance,
				(String)values.elementAt(i), Integer.parseInt(simTypes.elementAt(i).toString()),
				trap == null ? 0 : Integer.parseInt(trap.toString()));
		}
	}

	/** Config rows of recorded instances: instance k takes its values and sim types from entry k. */
	public void batchInsertInConfigForRecord(String db, String tb, int groupId, int agentId, int[] columns, Vector values,
		Vector simTypes, Vector instances)
	{
		for(int k = 0; k < instances.size(); k++)
		{
			String[] vals = (String[])values.elementAt(k);
			int[] sims = (int[])simTypes.elementAt(k);
			for(int j = 0; j < columns.length; j++)
			{
				insertIntoConfig(db, tb, agentId, groupId, columns[j], (String)instances.elementAt(k), vals[j], sims[j], 0);
			}
		}
	}

	public void insertIntoTableRowStatus(String db, String tb, int agentId, String oid, String instance, int status)
	{
		new Create(dbAdapter).createTableRowStatusTable(db, tb);
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "tablerowstatus") + " VALUES (?,?,?,?)", agentId, oid, instance, status);//No I18N
	}

	public void insertIntoTableRowStatus(String db, String tb, String oid, String instance, int status, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "tablerowstatus") + " VALUES (?,?,?,?)", 0, oid, instance, status));//No I18N
	}

	public void insertIntoTrapOrInform(String db, String tb, int agentId, int groupId, int column, char flag, int type,
		int version, String oid, String info)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "traporinform")//No I18N
			+ " (agent_id,group_id,column_no,flag,type,version,enterprise_oid,trap_info) VALUES (?,?,?,?,?,?,?,?)",//No I18N
			agentId, groupId, column, String.valueOf(flag), type, version, text(oid), text(info));
	}

	public void insertIntoTimer(String db, String tb, int trapId, String startDate, int interval, int noOfTimes, String periodic)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "timer") + " VALUES (?,?,?,?,?)",//No I18N
			trapId, text(startDate), interval, noOfTimes, text(periodic));
	}

	public void insertIntoManager(String db, String tb, int trapId, String host, int port, String community)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "manager") + " VALUES (?,?,?,?)", trapId, host, port, community);//No I18N
	}

	public void insertIntoThreshold(String db, String tb, int trapId, int condition, String value)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "threshold") + " VALUES (?,?,?)", trapId, condition, text(value));//No I18N
	}

	public void insertIntoVarbind(String db, String tb, int trapId, int groupId, int column, String instance, char valueType,
		String value, int syntax)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "varbind") + " VALUES (?,?,?,?,?,?,?)",//No I18N
			trapId, groupId, column, instance, String.valueOf(valueType), text(value), syntax);
	}

	public void insertIntoVarbind(String db, String tb, int trapId, int groupId, int column, String instance, char valueType,
		String value, int syntax, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "varbind") + " VALUES (?,?,?,?,?,?,?)",//No I18N
			trapId, groupId, column, instance, String.valueOf(valueType), text(value), syntax));
	}

	public void insertIntoScript(String db, String tb, int agentId, int groupId, int column, String instance, String file,
		int condition, String threshold, String condAndAction)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "script") + " VALUES (?,?,?,?,?,?,?,?)",//No I18N
			agentId, groupId, column, instance, text(file), condition, text(threshold), condAndAction);
	}

	public void insertIntoScript(String db, String tb, int groupId, int column, String instance, String file,
		int condition, String threshold, String condAndAction)
	{
		insertIntoScript(db, tb, 0, groupId, column, instance, file, condition, threshold, condAndAction);
	}

	public void insertIntoTimerScript(String db, String tb, int agentId, String file, String startTime, int interval,
		String noOfTimes, String condAndAction)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "timerscript") + " VALUES (?,?,?,?,?,?)",//No I18N
			agentId, text(startTime), text(file), interval, count(noOfTimes), condAndAction);
	}

	public void insertIntoTimerScript(String db, String tb, String file, String startTime, int interval,
		String noOfTimes, String condAndAction)
	{
		insertIntoTimerScript(db, tb, 0, file, startTime, interval, noOfTimes, condAndAction);
	}

	public void insertIntoSettings(String db, String tb, String port, String debug, String version, String readComm,
		String writeComm, String engineId, String extra)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "agentsettings") + " VALUES (?,?,?,?,?,?,?)",//No I18N
			port, debug, version, readComm, writeComm, text(engineId), extra);
	}

	/** Records the MIB files of an agent in tb + "mibfiles", each with the given status. */
	public void batchInsertIntoMibTable(String db, String tb, int agentId, Vector mibNames, char status)
	{
		new Create(dbAdapter).createMibFilesTable(db, tb);
		for(int i = 0; i < mibNames.size(); i++)
		{
			dbAdapter.execute("INSERT INTO " + tb(db, tb + "mibfiles") + " VALUES (?,?,?)",//No I18N
				agentId, mibNames.elementAt(i), String.valueOf(status));
		}
	}

	/**
	 * Gives agentId its own copies of agent 0's config rows for a column (every instance) when it
	 * has none yet, so that its trap/inform/script flags can be changed alone.
	 */
	public void addValueSpecificToDeviceIfNotExistsForTrapInform(String db, String tb, int agentId, String dbGroupOid, int column)
	{
		if(agentId == 0)
		{
			return;
		}
		String config = tb(db, tb + "config");//No I18N
		String group = "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
		dbAdapter.execute("INSERT INTO " + config + " SELECT ?,c.group_id,c.column_no,c.instance,c.value,c.sim_type,c.trap_exists FROM "//No I18N
			+ config + " c WHERE c.agent_id=0 AND c.group_id=" + group + " AND c.column_no=? AND NOT EXISTS (SELECT 1 FROM "//No I18N
			+ config + " d WHERE d.agent_id=? AND d.group_id=c.group_id AND d.column_no=c.column_no AND d.instance=c.instance)",//No I18N
			agentId, dbGroupOid, column, agentId);
	}

	/** The same for one instance of the column. */
	public void addValueSpecificToDeviceIfNotExistsForScript(String db, String tb, int agentId, String dbGroupOid, int column, String instance)
	{
		if(agentId == 0)
		{
			return;
		}
		String config = tb(db, tb + "config");//No I18N
		String group = "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
		dbAdapter.execute("INSERT INTO " + config + " SELECT ?,c.group_id,c.column_no,c.instance,c.value,c.sim_type,c.trap_exists FROM "//No I18N
			+ config + " c WHERE c.agent_id=0 AND c.group_id=" + group + " AND c.column_no=? AND c.instance=? AND NOT EXISTS (SELECT 1 FROM "//No I18N
			+ config + " d WHERE d.agent_id=? AND d.group_id=c.group_id AND d.column_no=c.column_no AND d.instance=c.instance)",//No I18N
			agentId, dbGroupOid, column, instance, agentId);
	}

	/** Adds to batch the copy of an attribute's data row into the attribute buffer table. */
	public void insertIntoAttrDataBufferFromAttrData(String db, String tb, String attrName, String attrInst, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "attributedatabuffer") + " SELECT * FROM "//No I18N
			+ tb(db, tb + "attributedata") + " WHERE attrname=? AND attrinst=?", attrName, attrInst));//No I18N
	}

	private String group(String db, String tb)
	{
		return "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
	}

	/** Copies an agent's config rows of an instance into the config snapshot (config_org). */
	public void insertIntoConfigOrgFromConfigTable(String db, String tb, String oid, String instance, int agentId)
	{
		new Create(dbAdapter).createConfigOrgTable(db, tb);
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "config_org") + " SELECT * FROM " + tb(db, tb + "config")//No I18N
			+ " WHERE agent_id=? AND instance=? AND group_id=" + group(db, tb), agentId, DatabaseUtils.convertOIDtoDBFormat(instance),
			DatabaseUtils.convertOIDtoDBFormat(oid));
	}

	/** Copies an agent's snapshot rows of an instance back into config. */
	public void insertIntoConfigFromConfigOrgTable(String db, String tb, String oid, String instance, int agentId)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, tb + "config") + " SELECT * FROM " + tb(db, tb + "config_org")//No I18N
			+ " WHERE agent_id=? AND instance=? AND group_id=" + group(db, tb), agentId, DatabaseUtils.convertOIDtoDBFormat(instance),
			DatabaseUtils.convertOIDtoDBFormat(oid));
	}

	/**
	 * Hides template rows from an agent: for each instance, a row per column with sim type 0
	 * (the mark of a row deleted for the agent) and the value "default".
	 */
	public void batchInsertInConfigForTemplateRowsDeletion(String db, String tb, int groupId, int agentId, int[] columns, Vector instances)
	{
		for(int k = 0; k < instances.size(); k++)
		{
			for(int j = 0; j < columns.length; j++)
			{
				insertIntoConfig(db, tb, agentId, groupId, columns[j], (String)instances.elementAt(k), "default", 0, 0);//No I18N
			}
		}
	}

	/**
	 * Writes buffered cells: entry i goes to dbs[i].tbs[i]; it updates the agent's value and sim
	 * type when upds[i] is true, else inserts the cell with its trap-exists value.
	 */
	public void batchInsertOrUpdateInConfig(ArrayList dbs, ArrayList tbs, ArrayList groupIds, ArrayList columns, ArrayList instances,
		ArrayList values, ArrayList simTypes, ArrayList trapExists, ArrayList agentIds, ArrayList upds)
	{
		int t = 0;
		for(int i = 0; i < dbs.size(); i++)
		{
			String db = (String)dbs.get(i);
			String tb = (String)tbs.get(i);
			int groupId = Integer.parseInt(groupIds.get(i).toString());
			int column = Integer.parseInt(columns.get(i).toString());
			String instance = DatabaseUtils.convertOIDtoDBFormat(instances.get(i).toString());
			int agentId = Integer.parseInt(agentIds.get(i).toString());
			int simType = Integer.parseInt(simTypes.get(i).toString());
			String value = (String)values.get(i);
			if(((Boolean)upds.get(i)).booleanValue())
			{
				dbAdapter.execute("UPDATE " + tb(db, tb + "config") + " SET value=?, sim_type=? WHERE agent_id=? AND group_id=? AND column_no=? "//No I18N
					+ "AND instance=?", text(value), simType, agentId, groupId, column, instance);//No I18N
			}
			else
			{
				Object trap = t < trapExists.size() ? trapExists.get(t++) : null;
				insertIntoConfig(db, tb, agentId, groupId, column, instance, value, simType, trap == null ? 0 : Integer.parseInt(trap.toString()));
			}
		}
	}

	/** Stores a parameter of an agent unless it has one of that name; returns the rows inserted. */
	public int insertBaseTable(String key, String value, String db, String tb, int agentId)
	{
		new Create(dbAdapter).createCliBaseDataTable(db, tb);
		int rows = dbAdapter.execute("INSERT INTO " + tb(db, tb + "basedata") + " SELECT ?,?,? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM "//No I18N
			+ tb(db, tb + "basedata") + " WHERE agent_id=? AND param_key=?)", agentId, key, value, agentId, key);//No I18N
		return rows < 0 ? 0 : rows;
	}

	/** Marks the groups (ids as text) as unloaded for the agent: a row with instance "-1" each. */
	public void insertConfigForUnloadMib(String db, String tb, java.util.ArrayList groupIds, String agentId)
	{
		for(int i = 0; i < groupIds.size(); i++)
		{
			dbAdapter.execute("INSERT INTO " + tb(db, tb + "config") + " (agent_id, group_id, column_no, instance) VALUES (?,?,0,'-1')",//No I18N
				Integer.parseInt(agentId.trim()), Integer.parseInt(groupIds.get(i).toString().trim()));
		}
	}

	/** The statements are added to the batch (run by Update.updateBatch). */
	public void insertIntoSnmpMeta(String db, String tb, String oid, int column, int nodeType, int access, int isScalar,
		String attrName, String defaultValue, String syntax, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "snmpmeta") + " VALUES (?,?,?,?,?,?,?,?)",//No I18N
			DatabaseUtils.convertOIDtoDBFormat(oid), column, nodeType, access, isScalar, attrName, defaultValue, syntax));
	}

	public void insertIntoSnmpMapping(String db, String tb, String oid, int column, String instance, String attrInst, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "snmpmapping") + " VALUES (?,?,?,?)",//No I18N
			DatabaseUtils.convertOIDtoDBFormat(oid), column, instance, attrInst));
	}

	public void insertIntoAttributeData(String db, String tb, String attrName, String attrInst, String value, int simType, int mask, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "attributedata") + " VALUES (?,?,?,?,?)",//No I18N
			attrName, attrInst, value, simType, mask));
	}

	public void insertIntoV3TrapOrInform(String db, String tb, String variable, char flag, String userName, String contextName, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + tb(db, tb + "v3traporinform") + " VALUES (?,?,?,?)",//No I18N
			variable, String.valueOf(flag), userName, contextName));
	}
}
