package com.adventnet.simulator.database;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Checks and whole-table work on the simulator's databases: existence tests, copies, renames,
 * drops.
 */
public class General
{
	/** The tables the buffer keeps while a configuration is edited (backups and row states). */
	static final String[] BUFFER_TABLES = {"config_org", "tablerowstatus", "attributedatabuffer", "traporinform_org", "varbind_org",//No I18N
		"timer_org", "manager_org", "threshold_org", "script_org", "timerscript_org"};//No I18N

	DBAdapter dbAdapter = null;

	General(DBAdapter dbAdapter)
	{
		this.dbAdapter = dbAdapter;
	}

	private static String tb(String db, String table)
	{
		return DBAdapter.name(db, table);
	}

	public boolean checkIfDatabaseExists(String db)
	{
		Vector rows = dbAdapter.query("SELECT 1 FROM information_schema.schemata WHERE schema_name=?", db);//No I18N
		return rows != null && rows.size() > 0;
	}

	public boolean checkIfTableExists(String db, String table)
	{
		Vector rows = dbAdapter.query("SELECT 1 FROM information_schema.tables WHERE table_schema=? AND table_name=?", db, table);//No I18N
		return rows != null && rows.size() > 0;
	}

	/** Whether the table (one with an oid column, such as the group table) has a row for the OID. */
	public boolean checkRowExistence(String db, String table, String oid)
	{
		if(!checkIfTableExists(db, table))
		{
			return false;
		}
		Vector rows = dbAdapter.query("SELECT 1 FROM " + tb(db, table) + " WHERE oid=? LIMIT 1", DatabaseUtils.convertOIDtoDBFormat(oid));//No I18N
		return rows != null && rows.size() > 0;
	}

	/** Whether the attribute table has a row for the attribute and its instance. */
	public boolean checkIfRowExists(String db, String table, String attrName, String attrInst)
	{
		Vector rows = dbAdapter.query("SELECT 1 FROM " + tb(db, table) + " WHERE attrname=? AND attrinst=? LIMIT 1", attrName, attrInst);//No I18N
		return rows != null && rows.size() > 0;
	}

	public void dropTable(String db, String table)
	{
		dbAdapter.execute("DROP TABLE IF EXISTS " + tb(db, table));//No I18N
	}

	public void emptyTable(String db, String table)
	{
		dbAdapter.execute("DELETE FROM " + tb(db, table));//No I18N
	}

	public void renameTable(String db, String oldName, String newName)
	{
		dbAdapter.execute("RENAME TABLE " + tb(db, oldName) + " TO " + tb(db, newName));//No I18N
	}

	/** Copies the rows of source into dest (destination first). */
	public void copyTable(String db, String dest, String source)
	{
		dbAdapter.execute("INSERT INTO " + tb(db, dest) + " SELECT * FROM " + tb(db, source));//No I18N
	}

	public void copyAllSNMPTables(String db, String oldTb, String newTb)
	{
		copyAllSNMPTables(db, oldTb, db, newTb);
	}

	/**
	 * Copies the SNMP tables of a configuration (and its agent settings and MIB list) into a new
	 * configuration, replacing what the new one held.
	 */
	public void copyAllSNMPTables(String oldDb, String oldTb, String newDb, String newTb)
	{
		Vector suffixes = new Vector();
		for(int i = 0; i < Create.SNMP_TABLES.length; i++)
		{
			suffixes.addElement(Create.SNMP_TABLES[i][0]);
		}
		suffixes.addElement("agentsettings");//No I18N
		suffixes.addElement("mibfiles");//No I18N
		for(int i = 0; i < suffixes.size(); i++)
		{
			String suffix = (String)suffixes.elementAt(i);
			if(!checkIfTableExists(oldDb, oldTb + suffix))
			{
				continue;
			}
			dbAdapter.execute("CREATE TABLE IF NOT EXISTS " + tb(newDb, newTb + suffix) + " LIKE " + tb(oldDb, oldTb + suffix));//No I18N
			emptyTable(newDb, newTb + suffix);
			dbAdapter.execute("INSERT INTO " + tb(newDb, newTb + suffix) + " SELECT * FROM " + tb(oldDb, oldTb + suffix));//No I18N
		}
	}

	/**
	 * Points the script files of a configuration at dir, keeping their file names. dir is stored
	 * absolute, since a relative name is read against the working directory for request scripts
	 * but against the configuration folder for timer scripts.
	 */
	public void changeScriptLocation(String db, String tb, String dir)
	{
		if(dir == null)
		{
			return;
		}
		String[] tables = {"script", "timerscript"};//No I18N
		String prefix = new File(dir).getAbsolutePath().replace('\\', '/');
		if(!prefix.endsWith("/"))
		{
			prefix = prefix + "/";
		}
		for(int i = 0; i < tables.length; i++)
		{
			if(checkIfTableExists(db, tb + tables[i]))
			{
				dbAdapter.execute("UPDATE " + tb(db, tb + tables[i]) + " SET file=CONCAT(?, SUBSTRING_INDEX(file,'/',-1)) WHERE file<>'null'",//No I18N
					prefix);
			}
		}
	}

	/** The CLI modes of a configuration: the tables named tb + mode + "mapping". */
	public ArrayList getAllExistingCliModes(String db, String tb)
	{
		ArrayList modes = new ArrayList();
		Vector rows = dbAdapter.query("SELECT table_name FROM information_schema.tables WHERE table_schema=? AND table_name LIKE ?",//No I18N
			db, tb.replace("_", "\\_") + "%mapping");//No I18N
		for(int i = 0; rows != null && i < rows.size(); i++)
		{
			String name = ((Vector)rows.elementAt(i)).elementAt(0).toString();
			String mode = name.substring(tb.length(), name.length() - "mapping".length());//No I18N
			if(mode.length() > 0 && !mode.equals("snmp") && !mode.equals("telnet"))//No I18N
			{
				modes.add(mode);
			}
		}
		return modes;
	}

	public void copyCliBaseDataTable(String oldDb, String oldTb, String newDb, String newTb)
	{
		dbAdapter.execute("INSERT INTO " + tb(newDb, newTb + "basedata") + " SELECT * FROM " + tb(oldDb, oldTb + "basedata"));//No I18N
	}

	public void dropSNMPBufferTables(String db, String tb)
	{
		for(int i = 0; i < BUFFER_TABLES.length; i++)
		{
			dropTable(db, tb + BUFFER_TABLES[i]);
		}
	}

	public void emptySNMPBufferTables(String db, String tb)
	{
		for(int i = 0; i < BUFFER_TABLES.length; i++)
		{
			if(checkIfTableExists(db, tb + BUFFER_TABLES[i]))
			{
				emptyTable(db, tb + BUFFER_TABLES[i]);
			}
		}
	}

	/** 1 when the agent (or the template) has the instance and it is not deleted for the agent, else 2. */
	public int checkIfInstanceExists(String db, String tb, String oid, String instance, int agentId)
	{
		String group = "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
		Vector rows = dbAdapter.query("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE (agent_id=? OR agent_id=0) AND instance=? AND group_id="//No I18N
			+ group + " LIMIT 1", agentId, DatabaseUtils.convertOIDtoDBFormat(instance), DatabaseUtils.convertOIDtoDBFormat(oid));//No I18N
		if(rows == null || rows.size() == 0 || checkIfTemplateInstanceDeletedInAgent(db, tb, oid, instance, agentId))
		{
			return 2;
		}
		return 1;
	}

	/** Whether the template has the instance but the agent deleted it (its rows have sim type 0). */
	public boolean checkIfTemplateInstanceDeletedInAgent(String db, String tb, String oid, String instance, int agentId)
	{
		if(agentId == 0)
		{
			return false;
		}
		String group = "(SELECT group_id FROM " + tb(db, tb + "mibgroup") + " WHERE oid=?)";//No I18N
		Vector rows = dbAdapter.query("SELECT 1 FROM " + tb(db, tb + "config") + " WHERE agent_id=? AND instance=? AND sim_type=0 AND group_id="//No I18N
			+ group + " LIMIT 1", agentId, DatabaseUtils.convertOIDtoDBFormat(instance), DatabaseUtils.convertOIDtoDBFormat(oid));//No I18N
		return rows != null && rows.size() > 0;
	}

	/** Whether the configuration tb has its tables (its group table) in db. */
	public boolean checkIfDBTableExists(String db, String tb)
	{
		return checkIfTableExists(db, tb + "mibgroup");//No I18N
	}

	/** Drops every table of configuration tb in db: the tables named tb plus a suffix. */
	public void dropTables(String db, String tb)
	{
		Vector rows = dbAdapter.query("SELECT table_name FROM information_schema.tables WHERE table_schema=? AND table_name LIKE ?",//No I18N
			db, tb.replace("_", "\\_") + "%");//No I18N
		for(int i = 0; rows != null && i < rows.size(); i++)
		{
			String table = (String)((Vector)rows.elementAt(i)).elementAt(0);
			if(isTableOf(table, tb))
			{
				dropTable(db, table);
			}
		}
	}

	/** Whether the table is tb plus one of the suffixes the simulator uses (plus _org). */
	private static boolean isTableOf(String table, String tb)
	{
		String suffix = table.substring(tb.length());
		if(suffix.endsWith("_org"))//No I18N
		{
			suffix = suffix.substring(0, suffix.length() - 4);
		}
		String[] known = {"mibgroup", "oidmeta", "config", "traporinform", "varbind", "timer", "manager", "threshold", "script",//No I18N
			"timerscript", "agentsettings", "mibfiles", "tablerowstatus", "attributedatabuffer", "nonmib", "snmpmeta", "snmpmapping",//No I18N
			"attributedata", "v3traporinform", "basedata"};//No I18N
		return java.util.Arrays.asList(known).contains(suffix)
			|| (suffix.endsWith("mapping") && suffix.length() > "mapping".length());//No I18N
	}
}
