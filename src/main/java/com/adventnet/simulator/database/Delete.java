package com.adventnet.simulator.database;

import java.util.Vector;

/**
 * Removes rows from the simulator's tables. The methods with a trailing Vector only add their
 * statement to it (Update.updateBatch runs it).
 */
public class Delete
{
	DBAdapter dbAdapter = null;

	Delete(DBAdapter dbAdapter)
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

	private String group(String db, String tb)
	{
		return "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
	}

	/** A group or table entry with its metadata and values. */
	public void deleteMibGroupDetails(String db, String tb, String dbOid)
	{
		int groupId = dbAdapter.queryInt(-1, "SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?", db(dbOid));//No I18N
		if(groupId < 0)
		{
			return;
		}
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE group_id=?", groupId);//No I18N
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "oidmeta") + " WHERE group_id=?", groupId);//No I18N
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "mibgroup") + " WHERE group_id=?", groupId);//No I18N
	}

	/** An instance of a table, for every agent. */
	public void deleteInstanceFromConfig(String db, String tb, String oid, String instance)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE instance=? AND group_id=" + group(db, tb), instance, db(oid));//No I18N
	}

	public void deleteInstanceFromConfig(String db, String tb, String oid, String instance, int agentId)
	{
		deleteInstanceFromTable(db, tb, oid, instance, agentId);
	}

	public void deleteInstanceFromTable(String db, String tb, String oid, String instance, int agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND instance=? AND group_id=" + group(db, tb),//No I18N
			agentId, instance, db(oid));
	}

	public void deleteInstanceFromConfigOrg(String db, String tb, String oid, String instance, int agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config_org") + " WHERE agent_id=? AND instance=? AND group_id=" + group(db, tb),//No I18N
			agentId, instance, db(oid));
	}

	/** A template instance deleted by agentId (the template): every agent's copy goes too. */
	public void deleteTemplateInstanceFromAllAgents(String db, String tb, String oid, String instance, int agentId)
	{
		deleteInstanceFromConfig(db, tb, oid, instance);
	}

	public void deleteAddedRowFromRowStatus(String db, String tb, int agentId, String oid, String instance)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "tablerowstatus") + " WHERE agent_id=? AND oid=? AND instance=? AND status=1",//No I18N
			agentId, db(oid), instance);
	}

	public void deleteFromTableRowStatus(String db, String tb, String oid, String instance, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("DELETE FROM " + tb(db, tb + "tablerowstatus") + " WHERE oid=? AND instance=?", db(oid), instance));//No I18N
	}

	/** The varbinds on an instance of a table. */
	public void deleteFromVarbindTable(String db, String tb, String oid, String instance)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "varbind") + " WHERE instance=? AND group_id=" + group(db, tb), instance, db(oid));//No I18N
	}

	/** The same, only in the agent's traps and informs. */
	public void deleteFromVarbindTable(String db, String tb, String oid, String instance, int agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "varbind") + " WHERE instance=? AND group_id=" + group(db, tb)//No I18N
			+ " AND trap_id IN (SELECT id FROM " + tb(db, tb + "traporinform") + " WHERE agent_id=?)", instance, db(oid), agentId);//No I18N
	}

	/** Every varbind of a column in a trap. */
	public void deleteFromVarbindTable(String db, String tb, int trapId, int groupId, int column)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "varbind") + " WHERE trap_id=? AND group_id=? AND column_no=?", trapId, groupId, column);//No I18N
	}

	/** The varbinds on variable varOid in the traps ('T') or informs ('I') on variable trapOid. */
	public void deleteFromVarbindTable(String db, String tb, String trapOid, char flag, String varOid)
	{
		String trap = db(trapOid);
		String var = db(varOid);
		int t = trap.lastIndexOf(".");
		int v = var.lastIndexOf(".");
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "varbind") + " WHERE column_no=? AND group_id=" + group(db, tb)//No I18N
			+ " AND trap_id IN (SELECT id FROM " + tb(db, tb + "traporinform") + " WHERE flag=? AND column_no=? AND group_id=" + group(db, tb) + ")",//No I18N
			Integer.parseInt(var.substring(v + 1)), var.substring(0, v), String.valueOf(flag), Integer.parseInt(trap.substring(t + 1)),
			trap.substring(0, t));
	}

	/** The scripts on an instance of a table. */
	public void deleteFromScriptTable(String db, String tb, String oid, String instance)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "script") + " WHERE instance=? AND group_id=" + group(db, tb), instance, db(oid));//No I18N
	}

	public void deleteFromScriptTable(String db, String tb, String oid, String instance, int agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "script") + " WHERE agent_id=? AND instance=? AND group_id=" + group(db, tb),//No I18N
			agentId, instance, db(oid));
	}

	/** The agent's script on a node (column 0 for a group) and instance. */
	public void deleteFromScriptTable(String db, String tb, int agentId, String dbGroupOid, int column, String instance)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "script") + " WHERE agent_id=? AND column_no=? AND instance=? AND file<>'null' AND group_id="//No I18N
			+ group(db, tb), agentId, column, instance, db(dbGroupOid));
	}

	/** The agent's markers hiding a template script on a node and instance. */
	public void deleteTemplateRemovalScripts(String db, String tb, int agentId, String dbGroupOid, int column, String instance)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "script") + " WHERE agent_id=? AND column_no=? AND instance=? AND file='null' AND group_id="//No I18N
			+ group(db, tb), agentId, column, instance, db(dbGroupOid));
	}

	/** A trap or inform with its timer, manager, threshold and varbind rows. */
	public void deleteFromTrapOrInformTable(String db, String tb, int trapId)
	{
		String[] sides = {"varbind", "timer", "manager", "threshold"};//No I18N
		for(int i = 0; i < sides.length; i++)
		{
			dbAdapter.execute("DELETE FROM " + tb(db, tb + sides[i]) + " WHERE trap_id=?", trapId);//No I18N
		}
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "traporinform") + " WHERE id=?", trapId);//No I18N
	}

	/** The agent's traps ('T') or informs ('I') on a variable, with their rows. */
	public void deleteFromTrapOrInformTable(String db, String tb, int agentId, String dbGroupOid, int column, char flag)
	{
		Vector rows = dbAdapter.query("SELECT id FROM " + tb(db, tb + "traporinform") + " WHERE agent_id=? AND column_no=? AND flag=? AND group_id="//No I18N
			+ group(db, tb), agentId, column, String.valueOf(flag), db(dbGroupOid));
		for(int i = 0; rows != null && i < rows.size(); i++)
		{
			deleteFromTrapOrInformTable(db, tb, ((Integer)((Vector)rows.elementAt(i)).elementAt(0)).intValue());
		}
	}

	public void deleteFromTimerTrapOrInformTable(String db, String tb, int trapId)
	{
		deleteFromTrapOrInformTable(db, tb, trapId);
	}

	public void deleteFromThresholdTable(String db, String tb, int trapId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "threshold") + " WHERE trap_id=?", trapId);//No I18N
	}

	/** The removal markers (trap oid "null") that hide the trap or inform trapId. */
	public void deleteTemplateRemovalTraps(String db, String tb, int trapId)
	{
		Vector rows = dbAdapter.query("SELECT id FROM " + tb(db, tb + "traporinform") + " WHERE enterprise_oid='null' AND trap_info=?", "" + trapId);//No I18N
		for(int i = 0; rows != null && i < rows.size(); i++)
		{
			deleteFromTrapOrInformTable(db, tb, ((Integer)((Vector)rows.elementAt(i)).elementAt(0)).intValue());
		}
	}

	public void deleteFromTimerScript(String db, String tb, int agentId, String startTime, String file)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "timerscript") + " WHERE agent_id=? AND start_time=? AND file=?", agentId, startTime, file);//No I18N
	}

	public void deleteAllFromTimerScript(String db, String tb)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "timerscript"));//No I18N
	}

	/** Everything an agent has of its own: values, row states, scripts, traps and informs. */
	public void deleteDeviceSpecificData(String db, String tb, int agentId)
	{
		Vector rows = dbAdapter.query("SELECT id FROM " + tb(db, tb + "traporinform") + " WHERE agent_id=?", agentId);//No I18N
		for(int i = 0; rows != null && i < rows.size(); i++)
		{
			deleteFromTrapOrInformTable(db, tb, ((Integer)((Vector)rows.elementAt(i)).elementAt(0)).intValue());
		}
		String[] tables = {"config", "tablerowstatus", "script", "timerscript"};//No I18N
		for(int i = 0; i < tables.length; i++)
		{
			if(new General(dbAdapter).checkIfTableExists(db, tb + tables[i]))
			{
				dbAdapter.execute("DELETE FROM " + tb(db, tb + tables[i]) + " WHERE agent_id=?", agentId);//No I18N
			}
		}
	}

	/** The agents' sim type 0 copies of template scalars (written to hide template changes). */
	public void removeAllTemplateScalarValueChangesFromConfig(String db, String tb)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id>0 AND instance='0' AND sim_type=0");//No I18N
	}

	/** The agents' sim type 0 copies of template table rows. */
	public void removeAllTemplateTableRowChangesFromConfig(String db, String tb)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id>0 AND instance<>'0' AND sim_type=0");//No I18N
	}

	/** Older schema: all attribute values of a table (attribute names "table-column"). */
	public void deleteAllFromAttributeData(String db, String tb, String table, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("DELETE FROM " + tb(db, tb + "attributedata") + " WHERE attrname LIKE ?", table + "-%"));//No I18N
	}

	public void deleteFromAttributeData(String db, String tb, String table, String attrInst, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("DELETE FROM " + tb(db, tb + "attributedata") + " WHERE attrname LIKE ? AND attrinst=?",//No I18N
			table + "-%", attrInst));//No I18N
	}

	public void deleteFromSnmpMapping(String db, String tb, String oid, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("DELETE FROM " + tb(db, tb + "snmpmapping") + " WHERE parentoid=?", db(oid)));//No I18N
	}

	public void deleteFromSnmpMapping(String db, String tb, String oid, String instance, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("DELETE FROM " + tb(db, tb + "snmpmapping") + " WHERE parentoid=? AND instance=?", db(oid), instance));//No I18N
	}

	/** An instance of a group, for one agent (given as text). */
	public void deleteInstanceFromConfig(String db, String tb, int groupId, String instance, String agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE group_id=? AND instance=? AND agent_id=?", groupId,//No I18N
			db(instance), Integer.parseInt(agentId.trim()));
	}

	/** Every instance of a table. */
	public void deleteAllInstancesFromConfig(String db, String tb, String oid)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE group_id=" + group(db, tb), db(oid));//No I18N
	}

	public void deleteAllInstancesFromConfig(String db, String tb, String oid, int agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND group_id=" + group(db, tb), agentId, db(oid));//No I18N
	}

	/** An agent's marks hiding a template instance (its sim type 0 rows), once the template drops it. */
	public void deleteInstanceDeletedFromTemplate(String db, String tb, String oid, String instance, int agentId)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND instance=? AND sim_type=0 AND group_id="//No I18N
			+ group(db, tb), agentId, db(instance), db(oid));
	}

	private String instancesWithValue(String db, String tb)
	{
		return "(SELECT * FROM (SELECT c.instance FROM " + tb(db, tb + "config") + " c JOIN " + tb(db, tb + "oidmeta")//No I18N
			+ " m ON m.group_id=c.group_id AND m.column_no=c.column_no WHERE c.value=? AND (m.attribute_name=? OR m.attribute_name LIKE ?) "//No I18N
			+ "AND c.group_id=" + group(db, tb) + ") AS matching)";//No I18N
	}

	/** The rows of a table whose column named colName holds value, for every agent. */
	public void deleteRowWithValue(String db, String tb, String oid, String colName, String value)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE group_id=" + group(db, tb) + " AND instance IN "//No I18N
			+ instancesWithValue(db, tb), db(oid), value, colName, "%-" + colName, db(oid));
	}

	/** The same for one agent's rows. */
	public void deleteRowWithValue(String db, String tb, int agentId, String oid, String colName, String value)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND group_id=" + group(db, tb) + " AND instance IN "//No I18N
			+ instancesWithValue(db, tb), agentId, db(oid), value, colName, "%-" + colName, db(oid));
	}

	/** A parameter, for every agent. */
	public void deleteParameters(String key, String db, String tb)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "basedata") + " WHERE param_key=?", key);//No I18N
	}

	public void deleteMibfileWithTemplateDeletedStatus(String db, String tb, int agentId, String mibName)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "mibfiles") + " WHERE agent_id=? AND mib_name=? AND status='D'", agentId, mibName);//No I18N
	}

	public void deleteMibFromMibTable(String db, String tb, int agentId, String mibName)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, tb + "mibfiles") + " WHERE agent_id=? AND mib_name=?", agentId, mibName);//No I18N
	}

	/** The agent's values of the groups (group ids as text). */
	public void deleteConfigForUnloadMib(String db, String tb, java.util.ArrayList groupIds, String agentId)
	{
		for(int i = 0; i < groupIds.size(); i++)
		{
			dbAdapter.execute("DELETE FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND group_id=?",//No I18N
				Integer.parseInt(agentId.trim()), Integer.parseInt(groupIds.get(i).toString().trim()));
		}
	}

	/** The groups (DB form OIDs) with their metadata and values; the agent id is not needed. */
	public void deleteMibGroupDetails(String db, String tb, java.util.ArrayList dbOids, int agentId)
	{
		for(int i = 0; i < dbOids.size(); i++)
		{
			deleteMibGroupDetails(db, tb, (String)dbOids.get(i));
		}
	}

	/** The groups a resimulation dropped, given by OID. */
	public void deleteMibGroupForResimulation(String db, String tb, java.util.ArrayList groups)
	{
		deleteMibGroupDetails(db, tb, groups, 0);
	}
}
