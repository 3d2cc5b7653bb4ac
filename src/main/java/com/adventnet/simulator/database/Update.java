package com.adventnet.simulator.database;

import java.util.Vector;

/**
 * Changes rows of the simulator's tables. The methods with a trailing Vector only add their
 * statement to it; updateBatch runs such a Vector.
 *
 * The trap_exists value of a config row keeps one decimal digit per hook on the cell: 1 a trap,
 * 2 an inform, 3 a script. Adding a hook appends its digit, removing one takes one such digit out.
 */
public class Update
{
	DBAdapter dbAdapter = null;

	Update(DBAdapter dbAdapter)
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

	private static String text(String value)
	{
		return Insert.text(value);
	}

	private String group(String db, String tb)
	{
		return "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
	}

	/** Runs the statements the batch methods collected, in order. */
	public void updateBatch(Vector batch)
	{
		if(batch != null)
		{
			dbAdapter.runBatch(batch);
		}
	}

	private static final String SET_SIM_VALUE = " SET sim_type=?, value=? WHERE column_no=? AND instance=? AND group_id=";//No I18N

	/** Sets sim type and value of a template (agent 0) cell. */
	public void updateSimTypeAndValue(String db, String tb, String oid, int column, String instance, int simType, String value)
	{
		updateSimTypeAndValue(db, tb, oid, column, instance, simType, value, 0);
	}

	public void updateSimTypeAndValue(String db, String tb, String oid, int column, String instance, int simType, String value, int agentId)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "config") + SET_SIM_VALUE + group(db, tb) + " AND agent_id=?",//No I18N
			simType, text(value), column, instance, db(oid), agentId);
	}

	public void updateSimTypeAndValue(String db, String tb, String oid, int column, String instance, int simType, String value, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("UPDATE " + tb(db, tb + "config") + SET_SIM_VALUE + group(db, tb) + " AND agent_id=0",//No I18N
			simType, text(value), column, instance, db(oid)));
	}

	/** Updates recorded template instances: instance k takes its values and sim types from entry k. */
	public void batchUpdateTableValuesForRecord(String db, String tb, String oid, int[] columns, Vector instances, Vector values, Vector simTypes)
	{
		for(int k = 0; k < instances.size(); k++)
		{
			String[] vals = (String[])values.elementAt(k);
			int[] sims = (int[])simTypes.elementAt(k);
			for(int j = 0; j < columns.length; j++)
			{
				updateSimTypeAndValue(db, tb, oid, columns[j], (String)instances.elementAt(k), sims[j], vals[j]);
			}
		}
	}

	/** Renames an instance of a table in the template's rows. */
	public void updateInstanceInConfig(String db, String tb, String oid, String oldInstance, String newInstance)
	{
		updateInstanceInConfig(db, tb, oid, oldInstance, newInstance, 0);
	}

	public void updateInstanceInConfig(String db, String tb, String oid, String oldInstance, String newInstance, int agentId)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "config") + " SET instance=? WHERE instance=? AND agent_id=? AND group_id=" + group(db, tb),//No I18N
			newInstance, oldInstance, agentId, db(oid));
	}

	public void updateTableRowStatus(String db, String tb, int agentId, String oid, String instance, int status)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "tablerowstatus") + " SET status=? WHERE agent_id=? AND oid=? AND instance=?",//No I18N
			status, agentId, db(oid), instance);
	}

	public void updateStatusInTableRowStatus(String db, String tb, String oid, String instance, int status, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("UPDATE " + tb(db, tb + "tablerowstatus") + " SET status=? WHERE oid=? AND instance=?",//No I18N
			status, db(oid), instance));
	}

	/** Adds to batch the restore of a config cell from its snapshot row, and returns batch. */
	public Vector updateSimTypeValueAndTrapExistForRollBack(String db, String tb, int agentId, int groupId, int column, String instance,
		String value, int simType, int trapExists, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("UPDATE " + tb(db, tb + "config") + " SET value=?, sim_type=?, trap_exists=? "//No I18N
			+ "WHERE agent_id=? AND group_id=? AND column_no=? AND instance=?", text(value), simType, trapExists, agentId, groupId, column, instance));//No I18N
		return batch;
	}

	/** Updates a trap or inform with its first manager and its timer interval and count. */
	public void updateTrapOrInform(String db, String tb, int trapId, int type, int version, String oid, String info, String host,
		int port, String community, int interval, int noOfTimes)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "traporinform") + " SET type=?, version=?, enterprise_oid=?, trap_info=? WHERE id=?",//No I18N
			type, version, text(oid), text(info), trapId);
		dbAdapter.execute("UPDATE " + tb(db, tb + "manager") + " SET host=?, port=?, community=? WHERE trap_id=?", host, port, community, trapId);//No I18N
		dbAdapter.execute("UPDATE " + tb(db, tb + "timer") + " SET time_interval=?, no_of_times=? WHERE trap_id=?", interval, noOfTimes, trapId);//No I18N
	}

	public void updateTimerDetails(String db, String tb, int trapId, String startDate, String periodic)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "timer") + " SET start_date=?, periodic=? WHERE trap_id=?",//No I18N
			text(startDate), text(periodic), trapId);
	}

	public void updateThresholdDetails(String db, String tb, int trapId, int condition, String value)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "threshold") + " SET cond=?, value=? WHERE trap_id=?", condition, text(value), trapId);//No I18N
	}

	public void updateVarbindTable(String db, String tb, int trapId, int groupId, int column, String instance, String value, char valueType)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "varbind") + " SET value=?, value_type=? WHERE trap_id=? AND group_id=? AND column_no=? AND instance=?",//No I18N
			text(value), String.valueOf(valueType), trapId, groupId, column, instance);
	}

	/**
	 * Changes the manager oldHost:oldPort of the traps ('T') or informs ('I') on a variable
	 * (group.column, normal format) to host:port with the community.
	 */
	public void updateManagerTable(String db, String tb, String variable, char flag, String host, String port, String community,
		String oldHost, String oldPort)
	{
		String var = db(variable);
		int index = var.lastIndexOf(".");
		dbAdapter.execute("UPDATE " + tb(db, tb + "manager") + " SET host=?, port=?, community=? WHERE host=? AND port=? AND trap_id IN "//No I18N
			+ "(SELECT id FROM " + tb(db, tb + "traporinform") + " WHERE flag=? AND column_no=? AND group_id=" + group(db, tb) + ")",//No I18N
			host, port, community, oldHost, oldPort, String.valueOf(flag), Integer.parseInt(var.substring(index + 1)), var.substring(0, index));
	}

	public void updateAgentSettingsTable(String db, String tb, String port, String debug, String version, String readComm, String writeComm,
		String engineId)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "agentsettings") + " SET port=?, debug=?, version=?, read_comm=?, write_comm=?, engine_id=?",//No I18N
			port, debug, version, readComm, writeComm, text(engineId));
	}

	/** Appends the digit to the trap-exists value of the config rows that match where. */
	private void addDigit(String db, String tb, String where, int digit, Object... params)
	{
		Object[] all = new Object[params.length + 1];
		all[0] = digit;
		System.arraycopy(params, 0, all, 1, params.length);
		dbAdapter.execute("UPDATE " + tb(db, tb + "config") + " SET trap_exists=trap_exists*10+? WHERE " + where, all);//No I18N
	}

	/** Takes one occurrence of the digit out of the trap-exists value of the config rows that match where. */
	private void removeDigit(String db, String tb, String where, int digit, Object... params)
	{
		String config = tb(db, tb + "config");//No I18N
		Vector rows = dbAdapter.query("SELECT agent_id, group_id, column_no, instance, trap_exists FROM " + config + " WHERE " + where, params);//No I18N
		if(rows == null)
		{
			return;
		}
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			String value = row.elementAt(4).toString();
			int index = value.lastIndexOf(String.valueOf(digit));
			if(index < 0)
			{
				continue;
			}
			value = value.substring(0, index) + value.substring(index + 1);
			dbAdapter.execute("UPDATE " + config + " SET trap_exists=? WHERE agent_id=? AND group_id=? AND column_no=? AND instance=?",//No I18N
				value.length() == 0 ? 0 : Integer.parseInt(value), row.elementAt(0), row.elementAt(1), row.elementAt(2), row.elementAt(3));
		}
	}

	private String groupWhere(String db, String tb)
	{
		return "agent_id=? AND group_id=" + group(db, tb);//No I18N
	}

	/** Whole group (a script on a group node). */
	public void addToTrapInformScriptExistsValue(String db, String tb, String dbGroupOid, int digit)
	{
		addToTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, digit);
	}

	public void addToTrapInformScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int digit)
	{
		addDigit(db, tb, groupWhere(db, tb), digit, agentId, db(dbGroupOid));
	}

	/** Every instance of a column. */
	public void addToTrapInformScriptExistsValue(String db, String tb, String dbGroupOid, int column, int digit)
	{
		addToTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, column, digit);
	}

	public void addToTrapInformScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int column, int digit)
	{
		addDigit(db, tb, groupWhere(db, tb) + " AND column_no=?", digit, agentId, db(dbGroupOid), column);//No I18N
	}

	/** One cell. */
	public void addToTrapInformScriptExistsValue(String db, String tb, String dbGroupOid, int column, String instance, int digit)
	{
		addToTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, column, instance, digit);
	}

	public void addToTrapInformScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int column, String instance, int digit)
	{
		addDigit(db, tb, groupWhere(db, tb) + " AND column_no=? AND instance=?", digit, agentId, db(dbGroupOid), column, instance);//No I18N
	}

	public void removeFromTrapInformScriptExistsValue(String db, String tb, String dbGroupOid, int column, int digit)
	{
		removeFromTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, column, digit);
	}

	public void removeFromTrapInformScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int column, int digit)
	{
		removeDigit(db, tb, groupWhere(db, tb) + " AND column_no=?", digit, agentId, db(dbGroupOid), column);//No I18N
	}

	/** The columns of a group (all of them when columns is null). */
	public void removeFromTrapInformScriptExistsValue(String db, String tb, String dbGroupOid, int[] columns, int digit)
	{
		removeFromTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, columns, digit);
	}

	public void removeFromTrapInformScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int[] columns, int digit)
	{
		if(columns == null)
		{
			removeDigit(db, tb, groupWhere(db, tb), digit, agentId, db(dbGroupOid));
			return;
		}
		for(int i = 0; i < columns.length; i++)
		{
			removeFromTrapInformScriptExistsValue(db, tb, agentId, dbGroupOid, columns[i], digit);
		}
	}

	public void removeFromTrapInformScriptExistsValue(String db, String tb, String dbGroupOid, int column, String instance, int digit)
	{
		removeFromTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, column, instance, digit);
	}

	public void removeFromTrapInformScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int column, String instance, int digit)
	{
		removeDigit(db, tb, groupWhere(db, tb) + " AND column_no=? AND instance=?", digit, agentId, db(dbGroupOid), column, instance);//No I18N
	}

	/** Script hooks of a column or a cell. */
	public void removeFromScriptExistsValue(String db, String tb, String dbGroupOid, int column, int digit)
	{
		removeFromTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, column, digit);
	}

	public void removeFromScriptExistsValue(String db, String tb, int agentId, String dbGroupOid, int column, int digit)
	{
		removeFromTrapInformScriptExistsValue(db, tb, agentId, dbGroupOid, column, digit);
	}

	public void removeFromScriptExistsValue(String db, String tb, String dbGroupOid, int column, String instance, int digit)
	{
		removeFromTrapInformScriptExistsValue(db, tb, 0, dbGroupOid, column, instance, digit);
	}

	public void modifyScript(String db, String tb, int agentId, String dbGroupOid, int column, String instance, String file,
		String condAndAction, int condition, String threshold)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "script") + " SET file=?, cond_and_action=?, cond=?, threshold=? WHERE agent_id=? "//No I18N
			+ "AND column_no=? AND instance=? AND group_id=" + group(db, tb), text(file), condAndAction, condition, text(threshold), agentId,//No I18N
			column, instance, db(dbGroupOid));
	}

	/** Sets the condition and action of a node script. */
	public void updateCondAndAction(String db, String tb, int agentId, String dbGroupOid, int column, String instance, String condAndAction)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "script") + " SET cond_and_action=? WHERE agent_id=? AND column_no=? AND instance=? AND group_id="//No I18N
			+ group(db, tb), condAndAction, agentId, column, instance, db(dbGroupOid));
	}

	/**
	 * Sets interval, count and condition and action of the timer script with this file and start
	 * time whose condition and action was oldCondition.
	 */
	public void updateCondAndAction(String db, String tb, int agentId, String file, String startTime, String interval, String noOfTimes,
		String condAndAction, String oldCondition)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "timerscript") + " SET time_interval=?, no_of_times=?, cond_and_action=? WHERE agent_id=? "//No I18N
			+ "AND file=? AND start_time=? AND (cond_and_action<=>?)", Long.parseLong(interval.trim()), Insert.count(noOfTimes), condAndAction,//No I18N
			agentId, file, text(startTime), oldCondition);
	}

	/** The columns of a group that carry scripts of the agent, or null when none does. */
	public int[] getColumnNumbersForAGroupInScript(String db, String tb, int agentId, String dbGroupOid)
	{
		Vector rows = dbAdapter.query("SELECT DISTINCT column_no FROM " + tb(db, tb + "script") + " WHERE agent_id=? AND file<>'null' AND group_id="//No I18N
			+ group(db, tb) + " ORDER BY column_no", agentId, db(dbGroupOid));//No I18N
		if(rows == null || rows.size() == 0)
		{
			return null;
		}
		int[] columns = new int[rows.size()];
		for(int i = 0; i < columns.length; i++)
		{
			columns[i] = Integer.parseInt(((Vector)rows.elementAt(i)).elementAt(0).toString());
		}
		return columns;
	}

	/** Sets sim type and value of a column in all the template's instances. */
	public void updateSimTypeAndValue(String db, String tb, String oid, int column, int simType, String value)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "config") + " SET sim_type=?, value=? WHERE agent_id=0 AND column_no=? AND group_id="//No I18N
			+ group(db, tb), simType, text(value), column, db(oid));
	}

	/** Sets sim type and value of a column in the given instances of an agent. */
	public void batchUpdateSimAndValue(String db, String tb, String oid, int column, Vector instances, String value, int simType, int agentId)
	{
		for(int i = 0; i < instances.size(); i++)
		{
			updateSimTypeAndValue(db, tb, oid, column, db(instances.elementAt(i).toString()), simType, value, agentId);
		}
	}

	/** Sets sim type and value of a scalar (instance 0, column OID oid) of the template, as a script asks. */
	public void updateSimTypeAndValueForScript(String db, String tb, String oid, int column, int simType, String value)
	{
		updateSimTypeAndValue(db, tb, oid.substring(0, oid.lastIndexOf('.')), column, "0", simType, value, 0);//No I18N
	}

	/** Changes the value of an agent's parameter. */
	public void updBaseTable(String key, String value, String db, String tb, int agentId)
	{
		dbAdapter.execute("UPDATE " + tb(db, tb + "basedata") + " SET param_value=? WHERE agent_id=? AND param_key=?", value, agentId, key);//No I18N
	}

	/**
	 * Sets the description of the CLI command whose words are in commandVec (joined by one space)
	 * in a mode's table, adding the command (without a script) when the table lacks it.
	 */
	public void updateDescription(String db, String tb, Vector commandVec, String mode, String description)
	{
		StringBuffer command = new StringBuffer();
		for(int i = 0; i < commandVec.size(); i++)
		{
			command.append(i == 0 ? "" : " ").append(commandVec.elementAt(i).toString().trim());
		}
		String table = tb(db, tb + mode + "mapping");//No I18N
		Vector rows = dbAdapter.query("SELECT 1 FROM " + table + " WHERE command=?", command.toString());//No I18N
		if(rows != null && rows.size() > 0)
		{
			dbAdapter.execute("UPDATE " + table + " SET description=? WHERE command=?", description, command.toString());//No I18N
		}
		else if(rows != null)
		{
			dbAdapter.execute("INSERT INTO " + table + " (command, description) VALUES (?, ?)", command.toString(), description);//No I18N
		}
	}
}
