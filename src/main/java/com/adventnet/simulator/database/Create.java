package com.adventnet.simulator.database;

import java.util.Vector;

/**
 * Creates the simulator's databases and tables. Every table of a configuration is the table
 * prefix (tableName) plus a suffix, in database databaseName. Tables are created only when they
 * do not exist yet.
 */
public class Create
{
	/** The layout of each table, by suffix. The _org backups have the layout of their table. */
	static final String MIBGROUP = "(group_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, oid VARCHAR(255) NOT NULL)";//No I18N
	static final String OIDMETA = "(group_id INT NOT NULL, column_no SMALLINT NOT NULL, attribute_name VARCHAR(255), default_value TEXT, "//No I18N
		+ "sim_type INT, node_type INT, access INT, index_info INT, syntax TEXT)";//No I18N
	static final String CONFIG = "(agent_id INT NOT NULL, group_id INT NOT NULL, column_no SMALLINT NOT NULL, instance VARCHAR(255) NOT NULL, "//No I18N
		+ "value TEXT, sim_type INT, trap_exists INT NOT NULL DEFAULT 0)";//No I18N
	static final String TABLEROWSTATUS = "(agent_id INT NOT NULL, oid VARCHAR(255) NOT NULL, instance VARCHAR(255) NOT NULL, status INT)";//No I18N
	static final String TRAPORINFORM = "(id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, agent_id INT NOT NULL, group_id INT, column_no SMALLINT, "//No I18N
		+ "flag CHAR(1), type INT, version INT, enterprise_oid VARCHAR(255), trap_info TEXT)";//No I18N
	static final String VARBIND = "(trap_id INT NOT NULL, group_id INT, column_no SMALLINT, instance VARCHAR(255), value_type CHAR(1), "//No I18N
		+ "value TEXT, oid_syntax INT)";//No I18N
	static final String TIMER = "(trap_id INT NOT NULL, start_date VARCHAR(255), time_interval BIGINT, no_of_times INT, periodic VARCHAR(64))";//No I18N
	static final String MANAGER = "(trap_id INT NOT NULL, host VARCHAR(255), port INT, community VARCHAR(255))";//No I18N
	static final String THRESHOLD = "(trap_id INT NOT NULL, cond INT, value TEXT)";//No I18N
	static final String SCRIPT = "(agent_id INT NOT NULL, group_id INT, column_no SMALLINT, instance VARCHAR(255), file TEXT, cond INT, "//No I18N
		+ "threshold TEXT, cond_and_action TEXT)";//No I18N
	static final String TIMERSCRIPT = "(agent_id INT NOT NULL, start_time VARCHAR(255), file TEXT, time_interval BIGINT, no_of_times BIGINT, "//No I18N
		+ "cond_and_action TEXT)";//No I18N
	static final String AGENTSETTINGS = "(port INT, debug INT, version INT, read_comm TEXT, write_comm TEXT, engine_id TEXT, extra TEXT)";//No I18N
	static final String MIBFILES = "(agent_id INT NOT NULL, mib_name VARCHAR(255), status CHAR(1))";//No I18N
	static final String CLIMODE = "(command VARCHAR(255), description TEXT, script TEXT)";//No I18N
	static final String ATTRIBUTEDATA = "(attrname VARCHAR(255), attrinst VARCHAR(255), value TEXT, sim_type INT, mask INT)";//No I18N
	static final String BASEDATA = "(agent_id INT NOT NULL, param_key VARCHAR(255), param_value TEXT)";//No I18N

	/** The SNMP tables of a configuration, by suffix, with their layouts. */
	static final String[][] SNMP_TABLES = {
		{"mibgroup", MIBGROUP}, {"oidmeta", OIDMETA}, {"config", CONFIG},//No I18N
		{"traporinform", TRAPORINFORM}, {"varbind", VARBIND}, {"timer", TIMER},//No I18N
		{"manager", MANAGER}, {"threshold", THRESHOLD}, {"script", SCRIPT}, {"timerscript", TIMERSCRIPT}};//No I18N

	DBAdapter dbAdapter = null;

	Create(DBAdapter dbAdapter)
	{
		this.dbAdapter = dbAdapter;
	}

	private void create(String db, String table, String layout)
	{
		dbAdapter.execute("CREATE TABLE IF NOT EXISTS " + DBAdapter.name(db, table) + " " + layout);//No I18N
	}

	public void createDatabase(String db)
	{
		dbAdapter.execute("CREATE DATABASE IF NOT EXISTS " + DBAdapter.quote(db));//No I18N
	}

	/** The group, metadata and value tables plus the trap, inform and script tables. */
	public void createAllSNMPTables(String db, String tb)
	{
		createDatabase(db);
		for(int i = 0; i < SNMP_TABLES.length; i++)
		{
			create(db, tb + SNMP_TABLES[i][0], SNMP_TABLES[i][1]);
		}
	}

	/** The same tables for a device template of network netName. */
	public void createAllNetsimSNMPTables(String db, String tb, String netName)
	{
		createAllSNMPTables(db, tb);
	}

	public void createTrapOrInformTable(String db, String tb)
	{
		create(db, tb + "traporinform", TRAPORINFORM);//No I18N
	}

	public void createVarbindTable(String db, String tb)
	{
		create(db, tb + "varbind", VARBIND);//No I18N
	}

	public void createManagerTable(String db, String tb)
	{
		create(db, tb + "manager", MANAGER);//No I18N
	}

	public void createTimerTable(String db, String tb)
	{
		create(db, tb + "timer", TIMER);//No I18N
	}

	public void createThresholdTable(String db, String tb)
	{
		create(db, tb + "threshold", THRESHOLD);//No I18N
	}

	public void createScriptTable(String db, String tb)
	{
		create(db, tb + "script", SCRIPT);//No I18N
	}

	public void createTimerScriptTable(String db, String tb)
	{
		create(db, tb + "timerscript", TIMERSCRIPT);//No I18N
	}

	public void createAgentSettingsTable(String db, String tb)
	{
		create(db, tb + "agentsettings", AGENTSETTINGS);//No I18N
	}

	public void createConfigOrgTable(String db, String tb)
	{
		create(db, tb + "config_org", CONFIG);//No I18N
	}

	public void createTableRowStatusTable(String db, String tb)
	{
		create(db, tb + "tablerowstatus", TABLEROWSTATUS);//No I18N
	}

	void createMibFilesTable(String db, String tb)
	{
		create(db, tb + "mibfiles", MIBFILES);//No I18N
	}

	public void createBackUpTrapOrInformTable(String db, String tb)
	{
		create(db, tb + "traporinform_org", TRAPORINFORM);//No I18N
	}

	public void createBackUpVarbindTable(String db, String tb)
	{
		create(db, tb + "varbind_org", VARBIND);//No I18N
	}

	public void createBackUpTimerTable(String db, String tb)
	{
		create(db, tb + "timer_org", TIMER);//No I18N
	}

	public void createBackUpManagerTable(String db, String tb)
	{
		create(db, tb + "manager_org", MANAGER);//No I18N
	}

	public void createBackUpThresholdTable(String db, String tb)
	{
		create(db, tb + "threshold_org", THRESHOLD);//No I18N
	}

	public void createBackUpScriptTable(String db, String tb)
	{
		create(db, tb + "script_org", SCRIPT);//No I18N
	}

	public void createBackUpTimerScriptTable(String db, String tb)
	{
		create(db, tb + "timerscript_org", TIMERSCRIPT);//No I18N
	}

	/** The parameter table of the CLI devices, tb + "basedata". */
	public void createCliBaseDataTable(String db, String tb)
	{
		create(db, tb + "basedata", BASEDATA);//No I18N
	}

	public void createCliBaseDataTable(String db, String tb, String netName)
	{
		createCliBaseDataTable(db, tb);
	}

	/** The command table of one CLI mode, tb + mode + "mapping". */
	public void createCliModeTables(String db, String tb, String mode)
	{
		create(db, tb + mode + "mapping", CLIMODE);//No I18N
	}

	/** Adds to batch the creation of a mode table shaped like the old one. */
	public void createCliModeTables(String newDb, String newTb, String oldDb, String oldTb, String netName, String mode, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("CREATE TABLE IF NOT EXISTS " + DBAdapter.name(newDb, newTb + mode + "mapping")//No I18N
			+ " LIKE " + DBAdapter.name(oldDb, oldTb + mode + "mapping")));//No I18N
	}

	/** Adds to batch the copy of a mode table's rows into the new one, and returns batch. */
	public Vector copyCliModeTables(String newDb, String newTb, String oldDb, String oldTb, String mode, Vector batch)
	{
		batch.addElement(new DBAdapter.Query("INSERT INTO " + DBAdapter.name(newDb, newTb + mode + "mapping")//No I18N
			+ " SELECT * FROM " + DBAdapter.name(oldDb, oldTb + mode + "mapping")));//No I18N
		return batch;
	}

	/** The older attribute buffer table, tb + "attributedatabuffer". */
	public void createAttrDataBufferTable(String db, String tb)
	{
		create(db, tb + "attributedatabuffer", ATTRIBUTEDATA);//No I18N
	}

	/** The tables a configuration read from XML files is kept in before it is turned into rows. */
	static final String SNMPMETA = "(oid VARCHAR(255), column_no SMALLINT, node_type INT, access INT, is_scalar INT, "//No I18N
		+ "attribute_name VARCHAR(255), default_value TEXT, syntax TEXT)";//No I18N
	static final String SNMPMAPPING = "(oid VARCHAR(255), column_no SMALLINT, instance VARCHAR(255), attrinst VARCHAR(255))";//No I18N
	static final String V3TRAPORINFORM = "(variable VARCHAR(255), flag CHAR(1), user_name VARCHAR(255), context_name VARCHAR(255))";//No I18N

	public void createSnmpMetaTable(String db, String tb)
	{
		create(db, tb + "snmpmeta", SNMPMETA);//No I18N
	}

	public void createSnmpMappingTable(String db, String tb)
	{
		create(db, tb + "snmpmapping", SNMPMAPPING);//No I18N
	}

	public void createAttrDataTable(String db, String tb)
	{
		create(db, tb + "attributedata", ATTRIBUTEDATA);//No I18N
	}

	public void createV3TrapOrInformTable(String db, String tb)
	{
		create(db, tb + "v3traporinform", V3TRAPORINFORM);//No I18N
	}
}
