/*
 * Stores and reads the rows of simulated SNMP tables in a database through injected Create,
 * Insert, Delete, Update, Select and General helpers. A companion "tablerowstatus" table marks
 * each instance as added, modified or deleted, and a BufferMgr holds an in-memory copy of some
 * rows. One shared instance comes from getInstance, and setters then fill in the database and
 * table names, agent id, MIB operations, index details and progress listener that most methods
 * share. Row creation runs from the array-based addTableEntry through simulateDefRow, which builds
 * a default TableInfo with simulateDefaultRow, lays validated caller values over it and writes it
 * with addTableEntry(TableInfo). When GeneralUtils.is_snmp_from_ndt is set, writes and removals
 * are made per agent and recorded against the template rows kept under agent 0; otherwise
 * everything is stored under agent 0.
 */
package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.SnmpGroupInfo;
import com.adventnet.simulator.buffermgmt.TrapInformObj;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.NetworkManager;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.simulation.Simulation;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Database-backed implementation of TableDataHandler.
 */
public class DBTableDataHandler implements TableDataHandler {

    /**
     * Database used by every method that takes no database argument. It starts as "simulatordb"
     * and is replaced by setDBAndTBName, by checkIfInstExists when that call gets a non-null name,
     * and by the array-based addTableEntry, so a later call without arguments works on whatever
     * was set last.
     */
    String databaseName = "simulatordb";

    /**
     * Base table name. Companion tables are found by adding suffixes such as "tablerowstatus" and
     * "attributedatabuffer" to it, so changing this value switches all of the companion tables at
     * the same time.
     */
    String tableName = "protocol";

    public void setDBAndTBName(String dbName, String tbName) {
        this.databaseName = dbName;
        this.tableName = tbName;
    }

    /**
     * MIB access used by getExternalIndicesCount and simulateDefaultRow to look up column nodes,
     * parents and index lists; it must be set before either runs, because both call getMibNode on
     * it directly.
     */
    MibOperations mibOps = null;

    public void setMibOperations(MibOperations mibOps) {
        this.mibOps = mibOps;
    }

    /**
     * Names of tables changed in per-agent mode; each name is added at most once because of the
     * contains checks. setSaveStatus stores the caller's list itself, so the caller sees these
     * additions as they are made.
     */
    ArrayList saveStatus = new ArrayList();

    public void setSaveStatus(ArrayList arrLst) {
        saveStatus = arrLst;
    }

    /**
     * The database helpers (create through syntaxValidate) are assigned only in the private
     * constructor and are never replaced, so every later query goes through the objects given to
     * the first getInstance call.
     */
    Create create = null;

    Insert insert = null;

    Delete delete = null;

    Update update = null;

    Select select = null;

    General general = null;

    SyntaxValidation syntaxValidate = null;

    LogMgr logMgr = null;

    /**
     * Optional per-table source of index types, index OIDs and index syntax strings, keyed by
     * table OID. When it is set and reports more than one index type, the simulate methods resolve
     * an instance with these types instead of the types collected from the MIB or metadata
     * columns.
     */
    IndexDetailsIntf indexDetailsIntf = null;

    public void addIndexDetailsIntf(IndexDetailsIntf indexIntf) {
        this.indexDetailsIntf = indexIntf;
    }

    private static DBTableDataHandler dbTableDataHandler = null;

    /**
     * Lazily creates the single instance. The helper arguments are used only on the first call;
     * every later call returns the existing object and ignores what it is given.
     */
    public static DBTableDataHandler getInstance(Create create, Insert insert,
            Delete delete, Update update, Select select, General general,
            SyntaxValidation syntaxValidate) {
        if (dbTableDataHandler == null) {
            dbTableDataHandler = new DBTableDataHandler(create, insert, delete,
                    update, select, general, syntaxValidate);
        }
        return dbTableDataHandler;
    }

    /**
     * Private, so that getInstance is the only way to build the handler; it stores the helpers and
     * takes the shared LogMgr.
     */
    private DBTableDataHandler(Create create, Insert insert, Delete delete,
            Update update, Select select, General general,
            SyntaxValidation syntaxValidate) {
        this.create = create;
        this.insert = insert;
        this.delete = delete;
        this.update = update;
        this.select = select;
        this.general = general;
        this.syntaxValidate = syntaxValidate;
        this.logMgr = LogMgr.getInstance();
    }

    /**
     * Agent whose rows are read and written. 0 is the template agent, as noted in
     * updateConfigOrgTable. simulateDefRow overwrites this field with its own argument, and
     * updateSimTypeAndValue resets it to 0 outside per-agent mode, so those calls change what
     * later calls use.
     */
    private int agentId = 0;

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    /**
     * Progress listener. It may be null, in which case the progress counter still changes but
     * nothing is reported.
     */
    PrgIntf prgIntf = null;

    public void setPrgDlg(PrgIntf prgIntf) {
        this.prgIntf = prgIntf;
    }

    /**
     * Running progress value that the loaders add to (10 per getTableInstances call, 40 per
     * property-based call, 1 per row in addMultipleRows); setState sets it back to 0 once 100 is
     * reported.
     */
    int incr = 0;

    public void setPrgIncr(int value) {
        this.incr = value;
    }

    /**
     * Reporting 100 sets the counter back to 0 before the listener is told, so the next load
     * starts from zero; the value 100 itself is still passed on.
     */
    private void setState(int state) {
        if (state == 100) {
            incr = 0;
        }
        if (prgIntf != null) {
            prgIntf.setState(state);
        }
    }

    /**
     * When true, checkIfInstExists, getAllTableValues and getAllTableInstanceValues use the
     * queries that account for deleted or per-agent rows instead of the plain table scan.
     */
    boolean configLoaded = false;

    public void setConfigLoaded(boolean value) {
        configLoaded = value;
    }

    /**
     * Adds 10 to the progress counter, reports it, then returns the sorted, normal-format
     * instances of the entry that are not marked deleted.
     */
    public Vector getTableInstances(String tableEntryOid) {
        incr = incr + 10;
        if (prgIntf != null) {
            setState(incr);
        }

        Vector toRet = new Vector();
        // Outside per-agent mode every row belongs to agent 0, so the query uses 0 instead of the
        // current agentId.
        if (!GeneralUtils.is_snmp_from_ndt) {
            return getAllButNotDelInst(databaseName, tableName, 0,
                    tableEntryOid);
        }
        return getAllButNotDelInst(databaseName, tableName, agentId,
                tableEntryOid);
    }

    /**
     * Removal works by string equality after both lists are put in the same normal format;
     * Vector.removeElement ignores an instance that is not in the list, so an instance named in
     * both deletion lists or in neither causes no error.
     */
    private Vector getAllButNotDelInst(String databaseName, String tableName,
            int agent_Id, String tableEntryOid) {
        /* Returns the sorted instances in normal format. When the tablerowstatus
         * table exists, the instances marked for deletion are left out.
         */
        if (general.checkIfTableExists(databaseName, tableName
                + "tablerowstatus") == false) {
            // The tablerowstatus table does not exist hence no instances have been deleted so far
            Vector toRet = select.getAllInstances(databaseName, tableName,
                    tableEntryOid, -1, agent_Id);
            // With no status table, no row can have been marked deleted. Column -1 is passed to
            // mean all columns, as getAllTableInstances also does for its per-agent query.
            return Utilities.getSortedInstancesInNormalFormat(toRet);
        } else {

            // Element 0 holds all the instances, elements 1 and 2 the instances to leave out
            Vector vec = select.getAllButNotDelInst(databaseName, tableName,
                    agent_Id, tableEntryOid);

            // Element 0 must be present; elements 1 and 2 may be null, and each is checked before
            // use.
            Vector instances = (Vector) vec.elementAt(0);

            // The first list of rows to leave out; it is still in database format and is converted
            // below before matching.
            Vector todel = (Vector) vec.elementAt(1);

            // converting them into logical oids
            instances = Utilities.getSortedInstancesInNormalFormat(instances);

            String inst;
            if (todel != null) {
                todel = Utilities.getSortedInstancesInNormalFormat(todel);
                // Converting the deletion list to the same format as the instances is required
                // because removeElement compares with equals; a format mismatch would leave
                // deleted rows visible.
                for (int j = 0; j < todel.size(); j++) {
                    inst = (String) todel.elementAt(j);
                    instances.removeElement(inst);
                }
            }

            // The second list of rows to leave out is handled the same way, and its removals are
            // also made from the already filtered list.
            Vector todel2 = (Vector) vec.elementAt(2);
            if (todel2 != null) {
                todel2 = Utilities.getSortedInstancesInNormalFormat(todel2);
                for (int j = 0; j < todel2.size(); j++) {
                    inst = (String) todel2.elementAt(j);
                    instances.removeElement(inst);
                }
                return instances;
            }
            return instances;

        }

    }

    /**
     * Converts the entry OID to database format before querying. Outside per-agent mode the
     * three-argument query ignores agentId; in per-agent mode column -1 selects every column of
     * the given agent. The result is always sorted and in normal format.
     */
    public Vector getAllTableInstances(String databaseName, String tableName,
            int agentId, String tableEntryOid) {
        Vector instances = new Vector();
        tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        if (!GeneralUtils.is_snmp_from_ndt) {
            instances = select.getAllInstances(databaseName, tableName,
                    tableEntryOid);
        } else {
            int colNo = -1;
            instances = select.getAllInstances(databaseName, tableName,
                    tableEntryOid, colNo, agentId);
        }
        return Utilities.getSortedInstancesInNormalFormat(instances);
    }

    /**
     * Returns the rows as the query gives them, without the sorting and format conversion of the
     * Vector overload. When prop is null the shared names are used and the agent stays -1; the
     * counter goes up by 10 and then by 30 more, and each step is reported.
     */
    public Object getTableInstances(String tblName, String tableEntryOid,
            boolean showDefRow, Hashtable childNodesTable, Properties prop) {
        incr = incr + 10;
        if (prgIntf != null) {
            setState(incr);
        }
        String dbName = null;
        String tName = null;
        int agentId = -1;
        if (prop != null) {
            dbName = prop.getProperty("databaseName");
            tName = prop.getProperty("tableName");
            // Integer.parseInt throws NumberFormatException when the "agentId" property is
            // missing, so a non-null prop must carry all three keys.
            agentId = Integer.parseInt(prop.getProperty("agentId"));
        } else {
            dbName = databaseName;
            tName = tableName;
        }
        incr = incr + 30;
        if (prgIntf != null) {
            setState(incr);
        }
        Vector instances = null;
        // The choice here depends only on whether the status table exists, not on configLoaded.
        boolean isModified = general.checkIfTableExists(dbName, tName
                + "tablerowstatus");
        if (isModified == false) {
            instances = select.getAllInstancesInTable(dbName, tName,
                    tableEntryOid);
        } else {
            instances = select.getAllButNotDelInst(dbName, tName, agentId,
                    tableEntryOid);
        }
        return instances;
    }

    /**
     * Wraps the property-based result in a one-element array so that request handling can treat it
     * like a list of instance sets; if the lookup returns null, this returns null too.
     */
    public Vector[] getInstancesForRequestHandling(String tblName,
            String tableEntryOid, boolean showDefRow, Properties prop) {
        Object obj = getTableInstances(tblName, tableEntryOid, showDefRow,
                null, prop);
        if (obj != null) {
            Vector retArray[] = {(Vector) obj};
            return retArray;
        }
        return null;
    }

    /**
     * A non-null dbName replaces both shared names for all later calls, and tbName is taken only
     * in that case, so passing null keeps the current pair.
     */
    public boolean checkIfInstExists(String tableEntryOid, String instance,
            String dbName, String tbName) {
        if (dbName != null) {
            this.databaseName = dbName;
            this.tableName = tbName;
        }

        boolean exists = false;
        // The config-loaded query runs only when configLoaded is set and the status table exists;
        // in every other case the plain existence check is used.
        if (configLoaded
                && general.checkIfTableExists(this.databaseName, this.tableName
                        + "tablerowstatus") == true) {
            exists = select.checkIfInstExistsWithConfigLoaded(this.databaseName,
                    this.tableName, tableEntryOid, instance);
        } else {
            exists = select.checkIfInstExists(this.databaseName, this.tableName,
                    tableEntryOid, instance);
        }
        return exists;
    }

    /**
     * Checks against the shared database and table names, not arguments, after converting both the
     * entry OID and the instance to database format. The array-based addTableEntry treats a result
     * of 1 as meaning the row already exists.
     */
    public int checkIfInstanceExists(String tableEntryOid, String instance,
            int agentId) {
        tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        instance = DatabaseUtils.convertOIDtoDBFormat(instance);
        int exists = general.checkIfInstanceExists(this.databaseName,
                this.tableName, tableEntryOid, instance, agentId);
        return exists;
    }

    /**
     * Asks whether the current agent has deleted a template instance; both OIDs are converted to
     * database format first, and the shared agentId is used.
     */
    public boolean checkIfTemplateInstanceDeletedInAgent(String tableEntryOid,
            String instance) {
        tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        instance = DatabaseUtils.convertOIDtoDBFormat(instance);
        boolean deleted = general.checkIfTemplateInstanceDeletedInAgent(
                this.databaseName, this.tableName, tableEntryOid, instance,
                this.agentId);
        return deleted;
    }

    /**
     * Removes the current agent's record of a deleted template instance, so that the template row
     * becomes visible to that agent again.
     */
    public void deleteInstanceDeletedFromTemplate(String tableEntryOid,
            String instance) {
        tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        instance = DatabaseUtils.convertOIDtoDBFormat(instance);
        delete.deleteInstanceDeletedFromTemplate(this.databaseName,
                this.tableName, tableEntryOid, instance, this.agentId);

    }

    /**
     * Writes each TableInfo in turn through addTableEntry. setState receives the counter value
     * before it is incremented; if that value is 100, setState sets the counter to 0 after the
     * increment, so the next row reports 0.
     */
    public void addMultipleRows(Vector tableInfos) {
        int tableInfosSize = tableInfos.size();
        for (int i = 0; i < tableInfosSize; i++) {
            if (prgIntf != null) {
                setState(incr++);
            }
            TableInfo tableInfo = (TableInfo) tableInfos.elementAt(i);
            addTableEntry(tableInfo);
        }
    }

    /**
     * Changes the simulation type and value of one column for every instance of the table entry.
     * The original rows are first copied to the config-org table through updateConfigOrgTable. A
     * non-zero agent in per-agent mode takes the per-row path through updateSelectedRow; otherwise
     * a single update covers the whole column.
     */
    public void updateSimTypeAndValue(String tableOid, String colOID,
            String value, int simuType) {
        // The value is escaped before any storage path uses it; updateSelectedRow escapes its own
        // copy of the raw value.
        String temp = GeneralUtils.addEscapeCharacters(value);
        String entryOidDB = DatabaseUtils.convertOIDtoDBFormat(tableOid);
        int index = colOID.lastIndexOf(".");
        // The column number is the last OID component, for example "a.b.c.5" gives 5. A component
        // that is not a number throws NumberFormatException before anything is written.
        int column = Integer.parseInt(colOID.substring(index + 1));
        if (agentId != 0 && GeneralUtils.is_snmp_from_ndt) {
            Vector instVec = select.getAllInstances(this.databaseName,
                    this.tableName, entryOidDB, column, agentId);
            if (instVec == null) {
                return;
            }
            Vector instanceVector = new Vector();
            // Builds the list of the agent's instances for this column in normal format;
            // updateSelectedRow converts each one back to database format itself.
            for (int i = 0; i < instVec.size(); i++) {
                Vector row = (Vector) instVec.get(i);
                instanceVector.addElement(DatabaseUtils.convertOIDToNormalFormat(row.get(0).toString()));
            }
            Vector inst_Vec = select.getAllInstances(this.databaseName,
                    this.tableName, entryOidDB, column, agentId);
            if (instVec != null) {
                // Each of the agent's instances is copied to the config-org table before the
                // update, so the original values stay available to updateConfigTableFromConfigOrg.
                for (int i = 0; i < inst_Vec.size(); i++) {

                    Vector row = (Vector) inst_Vec.get(i);
                    String dbInst = row.get(0).toString();
                    updateConfigOrgTable(this.databaseName, this.tableName, agentId, entryOidDB, dbInst);
                }
            }
            // The per-agent path ends here, so the column-wide update below never runs for a real
            // agent.
            updateSelectedRow(tableOid, colOID, instanceVector, value, simuType);
            return;
        }
        if (GeneralUtils.is_snmp_from_ndt == false) {
            // Sets the shared field, not a local copy, so later calls also use agent 0.
            agentId = 0;
        }
        Vector instVec = select.getAllInstances(this.databaseName,
                this.tableName, entryOidDB, column, agentId);

        if (instVec != null) {
            for (int i = 0; i < instVec.size(); i++) {
                Vector row = (Vector) instVec.get(i);
                String dbInst = row.get(0).toString();
                updateConfigOrgTable(this.databaseName, this.tableName, agentId, entryOidDB, dbInst);
            }
        }
        // Stored simulation types are one above the codes the caller uses; addTableEntry and
        // updateSelectedRow apply the same offset of 1.
        simuType++;
        update.updateSimTypeAndValue(this.databaseName, this.tableName,
                entryOidDB, column, simuType, temp);
    }

    /**
     * Applies a new value and simulation type to the listed instances of one column for the
     * current agent. Instances that do not yet have their own row for that column get a new config
     * row inserted and are taken out of instVec; the rest are copied to config-org and updated in
     * a single batch. The caller's vector is changed. Example: for [1, 2, 3] where only 2 has its
     * own row, 1 and 3 are inserted and [2] is batch-updated.
     */
    public void updateSelectedRow(String entryOid, String colOID,
            Vector instVec, String value, int simType) {

        value = GeneralUtils.addEscapeCharacters(value);
        simType++;
        entryOid = DatabaseUtils.convertOIDtoDBFormat(entryOid);
        int groupId = select.getGroupId(databaseName, tableName, entryOid);
        int index = colOID.lastIndexOf(".");
        int column = Integer.parseInt(colOID.substring(index + 1));

        boolean exists = false;

        // Walks backwards so that removeElementAt does not shift the elements that have not been
        // checked yet.
        for (int i = instVec.size() - 1; i >= 0; i--) {
            exists = false;
            String orgInst = instVec.get(i).toString();
            orgInst = DatabaseUtils.convertOIDtoDBFormat(orgInst);
            String[] existingColumns = select.getColumnsForAgentIdAndInstance(databaseName,
                    tableName, entryOid, orgInst, agentId);
            // When the agent has no columns at all for the instance, exists stays false and the
            // instance is inserted.
            if (existingColumns == null) {
            } else {
                for (int j = 0; j < existingColumns.length; j++) {
                    // Compares as text, so column 5 matches the string "5".
                    if (existingColumns[j].equals(column + "")) {
                        exists = true;
                        break;
                    }

                }
            }
            if (exists == false) {
                String instance = instVec.get(i).toString();
                instVec.removeElementAt(i);
                instance = DatabaseUtils.convertOIDtoDBFormat(instance);
                // The trap flag is 1 when the template has a trap for this instance and column,
                // and 0 otherwise; it is stored with the new row.
                int trapExist = 1;
                if (!select.checkIfTrapExistsForInstanceAndColumnInTemplate(databaseName, tableName, instance, column)) {
                    trapExist = 0;
                }
                insert.insertIntoConfig(databaseName, tableName, agentId, groupId, column, instance, value, simType, trapExist);
            }
        }
        // Only instances that already had their own row for the column remain here; if none
        // remain, no batch update is sent.
        if (instVec.size() != 0) {
            for (int j = 0; j < instVec.size(); j++) {
                String instance = instVec.get(j).toString();
                String dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);
                updateConfigOrgTable(this.databaseName, this.tableName, agentId, entryOid, dbInst);//update config org
            }
            update.batchUpdateSimAndValue(this.databaseName, this.tableName, entryOid, column, instVec, value, simType, agentId);
            return;
        }
    }

    /**
     * Copies an attribute's data into the "attributedatabuffer" companion only once for each name
     * and instance. If the row is already there nothing is rewritten, and the companion table is
     * created the first time a row is needed.
     */
    public void updateAttrDataBufferTable(String attrName, String attrInst, Vector batchUpdate) {
        if ((general.checkIfRowExists(this.databaseName, this.tableName + "attributedatabuffer", attrName, attrInst)) == false) {
            if (general.checkIfTableExists(this.databaseName, this.tableName + "attributedatabuffer") == false) {
                create.createAttrDataBufferTable(this.databaseName, this.tableName);
            }
            insert.insertIntoAttrDataBufferFromAttrData(this.databaseName, this.tableName, attrName, attrInst, batchUpdate);
        }
    }

    /**
     * Writes one row from a TableInfo. It builds parallel lists of column numbers, escaped values,
     * simulation types raised by 1 and trap flags, inserts them in one batch, and then marks the
     * instance ROW_ADDED in the status table. It returns null on every path.
     */
    public Object addTableEntry(TableInfo ti) {

        String oid = ti.getTableEntryOid();
        String instance = ti.getInstance();
        int[] simTypes = ti.getSimTypes();
        String[] values = ti.getValues();
        Vector columnOIDs = ti.getColumnOIDs();

        int size = columnOIDs.size();
        String oidInDB = DatabaseUtils.convertOIDtoDBFormat(oid);
        int groupId = select.getGroupId(databaseName, tableName, oidInDB);
        Vector valueVec = new Vector();
        Vector simVec = new Vector();
        Vector columnVec = new Vector();
        Vector trapExistVec = new Vector();
        // The trap flags are keyed by column number as text and read for the current agentId; a
        // column that is not in the table gets "0".
        Hashtable trapExistHash = select.checkTrapScriptExistenceAndGetValues(databaseName, tableName, groupId, this.agentId);

        // External index columns are given negative numbers starting from minus their count. With
        // 2 external indexes, indexCount starts at -2, so they are numbered -2 and -1 in the order
        // they appear.
        int extIndCount = getExternalIndicesCount(oid, columnOIDs);
        int indexCount = 0;
        if(extIndCount > 0)
        {
        	indexCount = -1*extIndCount;
        }
        for (int i = 0; i < size; i++) {

            String columnOID = (String) columnOIDs.elementAt(i);
            // Get the number of the column; external index columns get negative numbers
            int index = columnOID.lastIndexOf(".");
            String colNo = columnOID.substring(index + 1);
            String parentOID = columnOID.substring(0, index);
            // A column whose parent OID is not the entry OID is treated as an external index and
            // takes the next negative number instead of its own last component.
            if(!parentOID.equals(oid))
            {
            	colNo = String.valueOf(indexCount); 
            	indexCount++;
            }

            String temp = GeneralUtils.addEscapeCharacters(values[i]);
            valueVec.addElement(temp);
            // Adds the same offset of 1 to the simulation type that updateSimTypeAndValue and
            // updateSelectedRow use.
            simVec.addElement(new Integer(simTypes[i] + 1).toString());
            columnVec.addElement(colNo);
            if(trapExistHash.get(colNo) != null)
            {
            	String trpExst = trapExistHash.get(colNo).toString();
            	trapExistVec.addElement(trpExst);
            }
            else
            {
            	trapExistVec.addElement("0");
            }
        }
        instance = DatabaseUtils.convertOIDtoDBFormat(instance);
        // In per-agent mode the agent's existing rows for this instance are deleted first, so
        // adding the row again replaces earlier values instead of duplicating them.
        if (GeneralUtils.is_snmp_from_ndt) {
            delete.deleteInstanceFromConfig(databaseName, tableName, oidInDB, instance, this.agentId);
            insert.batchInsertInConfig(databaseName, tableName, groupId, agentId, columnVec, valueVec, simVec, trapExistVec, instance);
        } else {
            insert.batchInsertInConfig(databaseName, tableName, groupId, 0, columnVec, valueVec, simVec, trapExistVec, instance);
        }

        // A template being edited in per-agent mode gets no status row.
        if (GeneralUtils.is_snmp_from_ndt && GeneralUtils.is_template) {
            return null;
        }
        // The status table is created the first time a row is added.
        if (general.checkIfTableExists(this.databaseName, this.tableName
                + "tablerowstatus") == false) {
            create.createTableRowStatusTable(this.databaseName, this.tableName);
        }

        // set the rowstatus value for the added row in the table
        int tableAgentId = agentId;
        if (GeneralUtils.is_snmp_from_ndt == false) {
            tableAgentId = 0;
        }
        // Updating an existing status row instead of inserting another keeps one status per
        // instance and agent; outside per-agent mode the status is stored under agent 0.
        if (select.checkIfRowStatusExists(this.databaseName, this.tableName, oidInDB, instance, tableAgentId)) {
            update.updateTableRowStatus(this.databaseName, this.tableName,
                    tableAgentId, oidInDB, instance, Utilities.ROW_ADDED);
        } else {
            insert.insertIntoTableRowStatus(this.databaseName, this.tableName,
                    tableAgentId, oidInDB, instance, Utilities.ROW_ADDED);
        }
        return null;
    }

	/**
	 * Counts the columns whose MIB parent is not the entry named by key, that is, the external
	 * index columns. Columns that are not found in the MIB, or that have no parent, are not
	 * counted. mibOps must be set.
	 */
	private int getExternalIndicesCount(String key, Vector colOidVec) 
{
		int sizeOfVec = colOidVec.size();
		int extInd = 0;
		for(int i=0;i<sizeOfVec;i++)
		{
			String colOid = (String) colOidVec.elementAt(i);
			MibNode childNode = mibOps.getMibNode(colOid);
			if(childNode != null)
			{
				MibNode parentNode = childNode.getParent();
				if(parentNode != null)
				{
					String parentOID = parentNode.getNumberedOIDString();
					if(!parentOID.equals(key))
					{	
					 extInd = extInd+1;
					}
				}
		    }
		}
		return extInd;
	}

    /**
     * Adds a row from parallel arrays of column OIDs, values and simulation types. It first
     * replaces the shared names, then builds the instance from the values given for the index
     * columns. It rejects the row if an index value is missing, the instance cannot be built, or
     * the row already exists, and otherwise hands everything to simulateDefRow. A table with no
     * index metadata is left unchanged.
     */
    public void addTableEntry(String databaseName, String tableName,
            int agentId, String tableOid, String[] objectId, String[] values,
            String[] simTypes) {
        this.databaseName = databaseName;
        this.tableName = tableName;
        int len = objectId.length;
        // The entry OID is the table OID with ".1" added, so table a.b.c has entry a.b.c.1.
        String tableEntryOid = tableOid + ".1";
        String dbEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        Vector indexCols = select.getAllIndexColsAndTypesOfTable(databaseName,
                tableName, dbEntryOid);
        int col, indexInfoType;

        boolean isImplied = false;
        if (indexCols != null) {
            int sizeOfIndexCols = indexCols.size();
            String indexValues[] = new String[sizeOfIndexCols];
            byte indexTypes[] = new byte[sizeOfIndexCols];
            Vector row;

            for (int i = 0; i < sizeOfIndexCols; i++) {
                row = (Vector) indexCols.elementAt(i);
                col = Integer.parseInt(row.elementAt(0) + "");
                indexInfoType = (Integer) row.elementAt(2);
                // An index type of 21 or 31 on any index column sets isImplied, which findInstance
                // receives for the whole instance.
                if (indexInfoType == 21 || indexInfoType == 31) {
                    isImplied = true;
                }
                boolean columnFound = false;
                for (int j = 0; j < len; j++) {
                    // A negative column marks an external index. Its value comes from the first
                    // supplied OID whose parent is not this entry; the column is made positive
                    // only for use in the warning text.
                    if(col < 0)
                    {
                    	//check whether it is external or not
                    	int index = objectId[j].lastIndexOf(".");
                    	String oidWithoutCol = objectId[j].substring(0, index);
                    	if(!oidWithoutCol.equals(tableEntryOid))
                    	{
                    		col = col*-1;
                    		columnFound = true;
                    		if (j < len) {
                            	indexTypes[i] = (byte) DatabaseUtils.getTypeInNormalFormat((Integer) row.elementAt(1));
                                indexValues[i] = values[j];
                            }
                    		break;
                    	}
                    }
                    else if (objectId[j].equals(tableEntryOid + "." + col)) {
                        columnFound = true;
                        indexTypes[i] = (byte) DatabaseUtils.getTypeInNormalFormat((Integer) row.elementAt(1));
                        indexValues[i] = values[j];
                        break;
                    }
                }
                // if index info not passed
                if (!columnFound) {
                    logMgr.logWarningOut("Cannot insert row value for index column ::: "
                            + tableEntryOid + "." + col + " not specified",
                            "SNMP-DATA");
                    return;
                }
            }
            // findInstance builds the instance from the index values in metadata order, using
            // their types and the implied flag; a null or empty result stops the insert.
            String instance = GeneralUtils.findInstance(indexValues, indexTypes,isImplied);
            if (instance == null || instance.length() == 0) {
                logMgr.logWarningOut(
                        "Could not find instance hence could not insert row",
                        "SNMP-DATA");
                return;
            }
            // Uses the shared database and table names, which were set from the arguments at the
            // start of this method.
            int exist = checkIfInstanceExists(tableEntryOid, instance, agentId);
            if (exist == 1) {
                logMgr.logWarningOut(
                        "Cannot insert row instance already exists", "SNMP-DATA");
                return;
            }
            // validateIndexValAndInstance is passed as false; simulateDefRow then validates the
            // supplied values, writes the row and adds it to the buffer.
            simulateDefRow(tableEntryOid, instance, databaseName, tableName,
                    objectId, values, simTypes, false, agentId);
            // In per-agent mode the table is recorded as changed so that its data gets saved.
            if (GeneralUtils.is_snmp_from_ndt) {
                if (!saveStatus.contains(tableName)) {
                    saveStatus.add(tableName);
                }
            }
        }
    }

    /**
     * Builds a default row for an instance from the MIB, without writing it. There is one column
     * OID per child node, with values from Simulation; types 65 and 70 instead get simulation type
     * 4. The instance is resolved into index values, which replace the simulated values of the
     * index columns, and external index columns are put at the front. It returns null if the node,
     * its children, the index types or the instance resolution are missing.
     */
    public TableInfo simulateDefaultRow(String tableEntryOid, String instance) {

        TableInfo ti = new TableInfo();
        ti.setTableEntryOid(tableEntryOid);
        ti.setInstance(instance);
        // Get the table name
        MibNode node = mibOps.getMibNode(tableEntryOid);
        if (node == null) {
            return null;
        }

        MibNode tableNode = node.getParent();
        // The local tableName is the parent node's label and hides the field; it ends up in the
        // TableInfo, not in any database name.
        String tableName = tableNode.getLabel();

        Vector rows = node.getChildList();

        if (rows == null || rows.size() <= 0) {
            logMgr.logWarningOut("Cannot insert row because the Table corresponding to this objectId " + tableEntryOid + " cannot be found", "SNMP-DATA");
            return null;
        }

        int simTypeArr[] = new int[rows.size()];
        String tableOid = tableEntryOid.substring(0, tableEntryOid.lastIndexOf("."));
        byte[] indexTypesFromTableConfig = null;
        Vector indexOids = null;
        boolean moreThanOneIndex = false;
        String[] syntaxStrArray = null;
        // Any exception from getIndexTypes makes the method return null. A non-null result with
        // more than one type makes the instance resolve with these types.
        if (indexDetailsIntf != null) {
            try{
            indexTypesFromTableConfig = indexDetailsIntf.getIndexTypes(tableOid);
            }catch(Exception e){
                System.err.println("the index types error for "+tableEntryOid);
                return null;
            }
            indexOids = indexDetailsIntf.getIndexOids(tableOid);
            moreThanOneIndex = indexTypesFromTableConfig.length > 1;
            syntaxStrArray = indexDetailsIntf.getSyntaxStrArrayForIndexes(tableOid);
        }
        int size = rows.size();

        Vector columnOIDs = new Vector();
        String[] values = new String[size];
        Vector row = null;
        int colNo = 1, type = 1;
        String attrName = null;
        int index = 1, indexInfo = 1;

        // For a template entry simulate the default row
        Vector indexColumns = new Vector();
        Vector indexTypes = new Vector();
        boolean isImplied = false;
        Vector externalIndex = null;
        Vector externalIndexDetails = null;
        for(int i=0;i<size;i++) {
            MibNode mibNod = (MibNode) rows.elementAt(i);

            String completeOid = mibNod.getNumberedOIDString();
            columnOIDs.addElement(completeOid);

            // The list of index nodes is read from the first column only, and it includes both the
            // entry's own indexes and external ones.
            if(i == 0){
            	externalIndexDetails = mibNod.getIndexes(mibOps);
            }
                LeafSyntax lfSyn = mibNod.getSyntax();
                type = new Byte(lfSyn.getType()).intValue();
                indexInfo = DatabaseUtils.getIndex(mibNod, node);
                boolean valueSpecified = false;

                // Populate the index columns and types
                if ((indexInfo == 2 || indexInfo == 21)) {
                    indexColumns.addElement(new Integer(i));
                    indexTypes.addElement(new Integer(type));
                }
                if ((indexInfo == 21 || indexInfo == 31)) {
                    isImplied = true;
                }

                Simulation simul = new Simulation();
                values[i] = simul.getSimulatedValue(mibNod);
                simTypeArr[i] = 0;
                // For types 65 and 70 the value becomes "1|1|0|4", which puts the simulation type
                // 4 as the fourth field.
                if(type == 65 || type == 70){
                    simTypeArr[i] = 4;
                    values[i] = "1|1|0|" + simTypeArr[i];
                }

        }
        // Keeps only the index nodes whose label appears among the node's external index names, so
        // the entry's own index columns are not added twice.
        int detailsSize = externalIndexDetails.size();
        Vector externalIndexNames = node.getExternalIndices();
        int extSize = externalIndexNames.size();

        String[] names = new String[extSize];

        for(int j=0;j<extSize;j++){
            String name = (String) externalIndexNames.elementAt(j);
            names[j] = name;
        }
        for(int count=0;count<detailsSize;count++){
            MibNode miN = (MibNode) externalIndexDetails.elementAt(count);
            String indName = miN.getLabel();
            for(int k=0;k<names.length;k++){
                if(indName.equals(names[k])){
                    if(externalIndex == null){
                        externalIndex = new Vector();
                    }
                    externalIndex.addElement(miN);
                }
            }
        }
        SnmpVar indexVar[] = null;
        int sizeOfExtIndex = 0;
        if (externalIndex != null) {
            sizeOfExtIndex = externalIndex.size();
            Vector extIndRow = null;
            for (int l = 0; l < sizeOfExtIndex; l++) {
                MibNode mibNode = (MibNode)externalIndex.elementAt(l);
                String oid = mibNode.getNumberedOIDString();
                String attrName1 = mibNode.getLabel();
                int ind = oid.lastIndexOf(".");
                String column = oid.substring(ind + 1, oid.length());
                LeafSyntax lfSyntax = mibNode.getSyntax();
                int extIndex = Integer.parseInt(column);
                int extIndexType = new Byte(lfSyntax.getType()).intValue();
                // External index OIDs are inserted at the front of columnOIDs in their declared
                // order, and their numbers and types at the front of indexColumns and indexTypes,
                // so that the types match the order of sub-identifiers in the instance.
                if(indexColumns.size() == 0){
                    indexColumns.add(new Integer(extIndex));
                    columnOIDs.insertElementAt(oid,l);
                }else{
                    indexColumns.insertElementAt(new Integer(extIndex),l);
                    columnOIDs.insertElementAt(oid,l);
                }
                if(indexTypes.size() == 0){
                    indexTypes.add(new Integer(extIndexType));
                }else{
                    indexTypes.insertElementAt(new Integer(extIndexType),l);
                }

            }
            indexColumns.size();
        }
        // Narrows each collected type to a byte, the form resolveIndex takes.
        int indexSize = indexColumns.size();
        byte[] indexTypesArray = new byte[indexSize];
        for (int k = 0; k < indexSize; k++) {
            indexTypesArray[k] = ((Integer) indexTypes.elementAt(k)).byteValue();
        }
        // Only the last index is flagged as implied; with three indexes the flags are false,
        // false, true.
        if (isImplied) {
            int impliedLen = indexTypesArray.length;
            boolean[] isImpliedArray  = new boolean[impliedLen];
            for (int i = 0; i < impliedLen - 1; i++) {
                isImpliedArray[i] = false;
            }
            isImpliedArray[impliedLen-1] = true;

            // With more than one configured index type, the types from indexDetailsIntf are used
            // instead of the ones collected from the MIB.
            if (moreThanOneIndex) {
                indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesFromTableConfig, isImpliedArray,syntaxStrArray);
            } else {
                indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesArray,isImpliedArray, syntaxStrArray);
            }

        } else {
            if (moreThanOneIndex) {
                indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesFromTableConfig, syntaxStrArray);
            } else {
                indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesArray,syntaxStrArray);
            }
        }

        // If the instance cannot be split into index values, the row cannot be built and null is
        // returned.
        if (indexVar == null) {
            logMgr.logWarningOut("Cannot insert row because the instance cannot be resolved", "SNMP-DATA");
            return null;
        }

        // The values are written only when the table has index columns of its own besides the
        // external ones.
        if ((indexSize)  > (sizeOfExtIndex)) {
            if (moreThanOneIndex) {
                int numIndexes = indexOids.size();
                for (int i = 0; i < numIndexes; i++) {
                    String indexOid = (String) indexOids.elementAt(i);
                    for (int j = 0; j < columnOIDs.size(); j++) {
                        String columnOid = (String) columnOIDs.elementAt(j);
                        // With several indexes, values are matched by comparing the configured
                        // index OID with each column OID, ignoring case, so the column order does
                        // not matter.
                        if (indexOid.equalsIgnoreCase(columnOid)) {
                            values[j] = indexVar[i].getVarObject().toString();
                        }
                    }
                }
            } else {
                for (int k = 0; k < indexSize; k++) {
                    int no = ((Integer) indexColumns.elementAt(k)).intValue();
                    values[no] = indexVar[k].getVarObject().toString();
                }
            }

        }


        // The final row holds the MIB columns plus one slot for each external index.
        int colCount = size + sizeOfExtIndex;

        // When external indexes exist, the instance is resolved again with the collected types,
        // and the resulting index values are put in front with simulation type 0. Example: 3
        // columns, 1 external index and one resolved value give values [ext, v0, v1, v2], matching
        // columnOIDs after the insertion above.
        if (sizeOfExtIndex > 0) {
            String[] valArr = new String[colCount];
            SnmpVar[] extIndexVar = new SnmpVar[indexTypes.size()];
            extIndexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesArray,syntaxStrArray);
            if (extIndexVar != null) {
                String[] vals = new String[colCount];
                int[] simTypes = new int[colCount];
                int sizeOfIndexNames = extIndexVar.length;
                for (int w = 0; w < sizeOfIndexNames; w++) {
                    String value = extIndexVar[w].getVarObject().toString();
                    vals[w] = value;
                    simTypes[w] = 0;
                }
                for (int l = sizeOfIndexNames; l < colCount; l++) {
                    vals[l] = values[l-sizeOfIndexNames];
                    simTypes[l] = simTypeArr[l-sizeOfIndexNames];
                }
                values = vals;
                simTypeArr = simTypes;
            }
        }
        ti.setSimTypes(simTypeArr);
        ti.setColumnOIDs(columnOIDs);
        ti.setValues(values);
        ti.setTableName(tableName);
        return ti;
    }
    // For buffering in memory
    BufferMgr bufferMgr = BufferMgr.getInstance();
    private SnmpGroupInfo addTableEntryInBuffer(TableInfo ti, int agentId, String dbName, String tbName) {
        String columnName = null;
        String columnOID = null;
        String tableName = ti.getTableName();
        String oid = ti.getTableEntryOid();
        String instance = ti.getInstance();
        String[] values = ti.getValues();
        int[] simTypes = ti.getSimTypes();
        String attrName = null;
        Vector columnOIDs = ti.getColumnOIDs();
        if (!instance.startsWith(".")) {
            instance = "." + instance;
        }
        int colArr[] = getColumnArr(oid, columnOIDs);
        boolean addTrapScript = false;
        SnmpGroupInfo grpInfo = new SnmpGroupInfo();
            int j = 0, k = 0;
            String[] bufferValues = new String[colArr.length];
            for (; j < values.length; j++) {
                if (simTypes[j] > 1) {
                    values[j] = getSimulatedValueForBuffer(simTypes[j], values[j]);
                } else if (simTypes[j] == 1) {
                    if (values[j].indexOf("|") < 0) {
                        values[j] = values[j] + "|r|r|" + simTypes[j];
                    } else {
                        values[j] = values[j] + "|" + simTypes[j];
                    }
                }
                bufferValues[k] = values[j];
                k++;
            }
            if (addTrapScript) {
                grpInfo = updateTrapInformScriptOfSnmpGrpObj(grpInfo, agentId, oid, instance, dbName, tbName);
            }

        return grpInfo;
    }

    private SnmpGroupInfo updateTrapInformScriptOfSnmpGrpObj(SnmpGroupInfo grpInfo, int agentId, String grpOrEntryOid, String instance, String dbName, String tbName) {
        return grpInfo;
    }

    private Vector getManagersDefined(String variable, char flag, String databaseName, String tableName) {
        Vector mgrDetails = select.getManagersDefined(databaseName, tableName, variable, flag);
        Vector mgrList = new Vector();
        if (mgrDetails != null) {
            int size = mgrDetails.size();
            String[] mgrValues = null;
            Vector tempVec = null;
            for (int i = 0; i < size; i++) {
                tempVec = (Vector) mgrDetails.elementAt(i);
                mgrValues = new String[3];
                String managerName = NetworkManager.getManagerName();
                Integer port = NetworkManager.getPort();
                if ((managerName != null) && (port != null)) {
                    mgrValues[0] = managerName;
                    mgrValues[1] = port.intValue() + "";
                } else {
                    mgrValues[0] = (String) tempVec.elementAt(0);
                    mgrValues[1] = ((Integer) tempVec.elementAt(1)).intValue() + "";
                }
                mgrValues[2] = (String) tempVec.elementAt(2);
                mgrList.addElement(mgrValues);
            }
            return mgrList;
        }
        return mgrList;
    }

    /**
     * Reads the varbind rows of a trap or inform. The variable is either an OID ending in a column
     * number or a name ending in "_" and a numeric id. Each result is a String[5] of OID,
     * instance, type in normal format, value and value type. Value types 0 and 2 set
     * trapInfo.agentValue. An id that is not a number, or a variable with neither separator, gives
     * an empty vector.
     */
    public Vector getVarbinds(String variable, char flag, int agentId, String databaseName, String tableName, TrapInformObj trapInfo) {
        Vector rows = new Vector();

        int index = variable.lastIndexOf(".");
        if (index < 0) {
            index = variable.lastIndexOf("_");
            if (index > 0) {
                // For "name_12" the id is 12. A "_" at position 0 is not accepted, so rows stays
                // empty.
                String idText = variable.substring(variable.lastIndexOf("_") + 1);
                try {
                    int id = Integer.parseInt(idText);
                    rows = select.getVarbinds(databaseName, tableName, id + "");
                } catch (NumberFormatException nfe) {
                    return rows;
                }
            }
        } else {
            String groupOid = variable.substring(0, index);
            // For "a.b.c.3" the group is "a.b.c" and the column is 3. A last component that is not
            // a number throws NumberFormatException, which is not caught here.
            int column = Integer.parseInt(variable.substring(index + 1));
            groupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);
            rows = select.getVarbinds(databaseName, tableName, groupOid, column, flag);
        }

        Vector varbinds = new Vector();
        if (rows != null) {
            int size = rows.size();
            String[] values = null;
            for (int i = 0; i < size; i++) {
                values = new String[5];
                Vector row = (Vector) rows.elementAt(i);

                values[0] = (String) row.elementAt(0);
                values[1] = (String) row.elementAt(1);
                values[3] = (String) row.elementAt(2);

                int valueTypeInt = ((Integer) row.elementAt(3)).intValue();
                // Column 4 of the row holds the stored type, which is converted to normal format
                // and placed in slot 2, between the instance and the value.
                values[2] = DatabaseUtils.getTypeInNormalFormat(((Integer) row.elementAt(4)).intValue()) + "";
                String inst = values[1];
                String oid = values[0];

                String tempOid = oid + inst;
                values[4] = valueTypeInt + "";

                if (valueTypeInt == 0) {
                    trapInfo.agentValue = true;
                } else if (valueTypeInt == 2) {
                    trapInfo.agentValue = true;
                } else {
                    values[3] = (String) row.elementAt(2);
                }
                varbinds.addElement(values);
            }
            return varbinds;
        }
        return varbinds;
    }

    /**
     * Uses the same parsing, row layout and agentValue rule as the other getVarbinds; only the
     * order of the parameters differs.
     */
    public Vector getVarbinds(String variable, int agentId, String databaseName, String tableName, TrapInformObj trapInfo, char flag) {
        Vector rows = new Vector();
        int index = variable.lastIndexOf(".");
        if (index < 0) {
            index = variable.lastIndexOf("_");
            if (index > 0) {
                String idText = variable.substring(variable.lastIndexOf("_") + 1);
                try {
                    int id = Integer.parseInt(idText);
                    rows = select.getVarbinds(databaseName, tableName, id + "");
                } catch (NumberFormatException nfe) {
                    return rows;
                }
            }
        } else {
            String groupOid = variable.substring(0, index);

            int column = Integer.parseInt(variable.substring(index + 1));
            groupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);
            rows = select.getVarbinds(databaseName, tableName, groupOid, column, flag);
        }

        Vector varbinds = new Vector();
        if (rows != null) {
            int size = rows.size();
            String[] values = null;
            for (int i = 0; i < size; i++) {
                values = new String[5];
                Vector row = (Vector) rows.elementAt(i);

                values[0] = (String) row.elementAt(0);
                values[1] = (String) row.elementAt(1);
                values[3] = (String) row.elementAt(2);

                int valueTypeInt = ((Integer) row.elementAt(3)).intValue();
                values[2] = DatabaseUtils.getTypeInNormalFormat(((Integer) row.elementAt(4)).intValue()) + "";
                String inst = values[1];
                String oid = values[0];
                String tempOid = oid + inst;
                values[4] = valueTypeInt + "";

                if (valueTypeInt == 0) {
                    trapInfo.agentValue = true;
                } else if (valueTypeInt == 2) {
                    trapInfo.agentValue = true;
                } else {
                    values[3] = (String) row.elementAt(2);
                }
                varbinds.addElement(values);
            }
            return varbinds;
        }
        return varbinds;
    }

    private void printIntArray(int[] arr) {
        for (int n = 0; n < arr.length; n++) {
            System.out.println("The int value is " + arr[n]);
        }
    }

    private int[] getColumnArr(String grpOid, Vector colOids) {
        int size = colOids.size();
        int colArr[] = new int[size];
        int column = 0;
        String oid = null;
        for (int j = 0; j < size; j++) {
            oid = (String) colOids.elementAt(j);
            column = -1;
            if (oid.startsWith(grpOid)) {
                column = Integer.parseInt(oid.substring(oid.lastIndexOf(".") + 1));
            }
            colArr[j] = column;
        }
        return colArr;
    }

    /**
     * Rebuilds a stored value as its first three "|"-separated fields followed by simType; a value
     * of 0 or less is returned unchanged. StringTokenizer skips empty fields, so "a||c" with type
     * 2 becomes "a|c||2", and "5" becomes "5|||2".
     */
    public String getSimulatedValueForBuffer(int simType, String value) {
        String toRet = "";

        StringTokenizer stk = new StringTokenizer(value, "|", false);
        if (simType > 0) {
            String tok1 = "", tok2 = "", tok3 = "";
            if (stk.hasMoreTokens()) {
                tok1 = stk.nextToken();
            }
            if (stk.hasMoreTokens()) {
                tok2 = stk.nextToken();
            }
            if (stk.hasMoreTokens()) {
                tok3 = stk.nextToken();
            }
            toRet = tok1 + "|" + tok2 + "|" + tok3 + "|" + simType;
        } else {
            toRet = value;
        }
        return toRet;
    }

    private String[] getAllInstances(String oid, String inst, String dbName, String tbName) {
        Vector instanceVec = null;
        if (general.checkIfTableExists(dbName, tbName + "tablerowstatus") == true) {
            instanceVec = select.getAllButNotDelInst(dbName, tbName, agentId, oid);
        } else {
            instanceVec = select.getAllInstancesInTable(dbName, tbName, oid);
        }
        if (instanceVec != null && instanceVec.size() > 0) {
            Vector tempVec = null;
            String instance = null;
            for (int i = 0; i < instanceVec.size(); i++) {
                tempVec = (Vector) instanceVec.elementAt(i);
                instance = DatabaseUtils.convertOIDToNormalFormat((String) tempVec.elementAt(0));
                if (inst.equals(instance)) {
                    instanceVec.removeElement(tempVec);
                    i--;
                }
            }
            int size = instanceVec.size();
            String[] instances = new String[size];
            for (int i = 0; i < size; i++) {
                tempVec = (Vector) instanceVec.elementAt(i);
                instance = DatabaseUtils.convertOIDToNormalFormat((String) tempVec.elementAt(0));
                instances[i] = instance;
            }
            return SimulatorUtils.sortInstances(instances);
        } else {
            return new String[0];
        }
    }

    /**
     * Builds the default row for the instance and lays the caller's values over it, column by
     * column, from the OID metadata. Each supplied value is checked against the index and type
     * rules, and the call stops with false and a logged warning on the first violation. The row is
     * then written with addTableEntry and added to BufferMgr. The metadata rows must be in the
     * same order as the default row's columns, because both are indexed by i.
     */
    public boolean simulateDefRow(String tableEntryOid, String instance, String databaseName, String tableName, String[] objectId, String[] defValues, String[] defSimTypes, boolean validateIndexValAndInstance, int agentId) {

        TableInfo ti = simulateDefaultRow(tableEntryOid, instance);
        if (ti == null) {
            System.out.println("Error getting the table info.");
            return false;
        }
        // Sets the shared agentId, so addTableEntry, getUniqueValues and later calls all use this
        // agent.
        this.agentId = agentId;

        String dbEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);

        Vector rows = select.getAllColumnDetailsFromOidMeta(databaseName, tableName, dbEntryOid);
        if (rows == null || rows.size() <= 0) {
            logMgr.logWarningOut("Cannot insert row because the Table corresponding to this objectId " + tableEntryOid + " cannot be found", "SNMP-DATA");
            return false;
        }
        String tableOid = tableEntryOid.substring(0, tableEntryOid.lastIndexOf("."));
        byte[] indexTypesFromTableConfig = null;
        Vector indexOids = null;
        boolean moreThanOneIndex = false;
        String[] syntaxStrArray = null;
        if (indexDetailsIntf != null) {
            indexTypesFromTableConfig = indexDetailsIntf.getIndexTypes(tableOid);
            indexOids = indexDetailsIntf.getIndexOids(tableOid);
            moreThanOneIndex = indexTypesFromTableConfig.length > 1;
            syntaxStrArray = indexDetailsIntf.getSyntaxStrArrayForIndexes(tableOid);
        }
        int size = rows.size();

        Vector columnNames = ti.getColumnNames();
        Vector columnOIDs = ti.getColumnOIDs();
        String[] values = ti.getValues();
        int[] simTypes = ti.getSimTypes();
        Vector row = null;
        int colNo = 1, type = 1;
        int index = 1, indexInfo = 1;

    	Vector indexColumns = null;
        Vector indexTypes = null;
        int lenOfObjectId = objectId.length;

        boolean isImplied = false;
        // For a template entry simulate the default row
        int extIndex = 0;
        for (int i = 0; i < size; i++) {
            row = (Vector) rows.elementAt(i);
            colNo = ((Short) row.elementAt(0)).intValue();

            String completeOid = tableEntryOid + "." + colNo;

            type = DatabaseUtils.getTypeInNormalFormat((Integer) row.elementAt(1));
            indexInfo = (Integer) row.elementAt(2);
            String nodeName = (String) row.elementAt(3);
            // A column number of 0 or more is one of the entry's own columns and may take a
            // supplied value; a negative number is an external index, taken from the resolved
            // instance.
            if (colNo >= 0) {
                boolean valueSpecified = false;
                //check if any value has been specified
                for (int k = 0; k < lenOfObjectId; k++) {
                    if (completeOid.equals(objectId[k])) {
                        // findSimType turns the caller's simulation type text into the numeric
                        // code checked below.
                        simTypes[i] = GeneralUtils.findSimType(defSimTypes[k]);
                        values[i] = defValues[k];

                        // Index columns, that is types 2, 21, 3 and 31 here, accept only
                        // simulation type 0.
                        if (((indexInfo == 2) || (indexInfo == 21) || (indexInfo == 3) || (indexInfo == 31)) && (simTypes[i] > 0)) {
                            logMgr.logWarningOut("Cannot insert row! Invalid simulation type specified for " + objectId[k] + "\n" + "The permitted simulation type for an index " + "column is CONST", "SNMP-DATA");
                            return false;
                        } else if (((type == 4) || (type == 64) || (type == 6)) && (simTypes[i] > 1)) {
                            logMgr.logWarningOut("Could not insert row due to an invalid simulation type for " + objectId[k] + "\n" + "Please specify the simulation type as either CONST or RANDOM", "SNMP-DATA");
                            return false;
                        } else {
                            if ((simTypes[i] == 0) || (simTypes[i] == 1)) {
                                // Braces are replaced with spaces and trimmed, so "{1 2}" becomes
                                // "1 2".
                                if (values[i].startsWith("{")) {
                                    values[i] = values[i].replace('{', ' ');
                                    values[i] = values[i].replace('}', ' ');
                                    values[i] = values[i].trim();
                                }
                                // Type 64 values are converted: with type 0 only when they start
                                // with a quote or backtick, and with type 1 always, through the
                                // random variant.
                                if (type == 64) {
                                    if (simTypes[i] == 0) {
                                        if (values[i].startsWith("'") || values[i].startsWith("`")) {
                                            values[i] = GeneralUtils.getIpAddressValue(values[i]);
                                        }
                                    } else {
                                        values[i] = GeneralUtils.getIpAddressValueForRandom(values[i]);
                                    }
                                }
                                boolean valid = syntaxValidate.checkForSyntax((byte) type, simTypes[i], values[i]);
                                if (!valid) {
                                    logMgr.logWarningOut("Invalid Value specified for " + objectId[k] + syntaxValidate.getErrorMsg(), "SNMP-DATA");
                                    return false;
                                } else {
                                    // After validation, types 65 and 70 with simulation type 1 get
                                    // "|0|0" added to the value.
                                    if (((type == 65) || (type == 70)) && (simTypes[i] == 1)) {
                                        values[i] += "|0|0";
                                    }
                                }
                            } else if (simTypes[i] < 6) {
                                StringTokenizer strTok = new StringTokenizer(values[i], "|");
                                String val1 = "1.0", val2 = "1.0";
                                boolean valid = true;
                                if (strTok.hasMoreTokens()) {
                                    val1 = strTok.nextToken().trim();
                                    valid = syntaxValidate.checkForParameterSyntax((byte) type, val1, true);
                                    if (!valid) {
                                        logMgr.logWarningOut("Invalid Value " + syntaxValidate.getErrorMsg(), "SNMP-DATA");
                                        return false;
                                    }
                                }
                                if (strTok.hasMoreTokens()) {
                                    val2 = strTok.nextToken().trim();
                                    valid = syntaxValidate.checkForParameterSyntax((byte) type, val2, false);
                                    if (!valid) {
                                        logMgr.logWarningOut("Invalid Value " + syntaxValidate.getErrorMsg(), "SNMP-DATA");
                                        return false;
                                    }
                                }
                                // Types 2, 3 and 5 store the second parameter first. For example,
                                // type 2 with "10|20" becomes "20|10|0", while type 4 becomes
                                // "10|20|0".
                                if ((simTypes[i] == 2) || (simTypes[i] == 3) || (simTypes[i] == 5)) {
                                    values[i] = val2 + "|" + val1 + "|0";
                                } else {
                                    values[i] = val1 + "|" + val2 + "|0";
                                }
                                if (((type == 65) || (type == 70)) && ((simTypes[i] == 3) || (simTypes[i] == 5))) {
                                    values[i] += "|0";
                                }
                            } else {
                                // A simulation type of 6 or more is only logged; the value stays
                                // as supplied and the method goes on.
                                logMgr.logWarningOut("Invalid Simulation type value " + simTypes[i], "SNMP-DATA");
                            }
                        }
                        valueSpecified = true;
                        break;
                    }
                }
            } else {
                if ((indexInfo == 21) || (indexInfo == 31)) {
                    isImplied = true;
                }
                SnmpVar indexVar[] = null;
                // The implied flags are sized by the configured syntax array, so this branch needs
                // indexDetailsIntf; the resolved value at the same position becomes the column's
                // value.
                boolean[] isImpliedArray = getImpliedIndexArray(syntaxStrArray.length,isImplied);
            
                if (moreThanOneIndex) {
                      indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesFromTableConfig,isImpliedArray, syntaxStrArray);
                }else{
                    indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesFromTableConfig,isImpliedArray, syntaxStrArray);
                }
                values[i] = indexVar[i].getVarObject().toString();
            }
        }

        ti.setColumnNames(columnNames);
        ti.setColumnOIDs(columnOIDs);
        ti.setSimTypes(simTypes);
        ti.setValues(values);
        // The table name is the part of the first column's node name before "-", so "grp-col"
        // gives "grp"; a name without "-" makes substring throw.
        row = (Vector) rows.elementAt(0);
        String nodeName = (String) row.elementAt(3);
        index = nodeName.indexOf("-");
        ti.setTableName(nodeName.substring(0, index));
        // Add the data to the table calling addTableEntry
        addTableEntry(ti);
        String groupOid = ti.getTableEntryOid();
        // The buffer copy is added after the database insert, using the values and simulation
        // types that were validated above.
        bufferMgr.addInstance(databaseName, tableName, agentId, groupOid, instance, values, simTypes);
        return true;
    }

    /**
     * Builds implied flags of the given length in which only the last one can be true. Length 3
     * with isImplied gives false, false, true; a length of 0 throws, because index length-1 is -1.
     */
    private boolean[] getImpliedIndexArray(int length,boolean isImplied) {
        boolean[] isImpliedArray  = new boolean[length];
            for (int i = 0; i < length - 1; i++) {
                isImpliedArray[i] = false;
            }
            if(isImplied){
                isImpliedArray[length - 1] = true;
            }else{
                isImpliedArray[length - 1] = false;
            }
            return isImpliedArray;

    }

    public Vector removeTableEntry(String tableName, String tableOid, String instance,
            boolean showDefRow, Properties prop, int agentId) {

        return null;
    }

    /**
     * Removes an instance from the buffer first, then from the database. In per-agent mode, when
     * the agent has no columns of its own for the instance, it deletes the agent's config rows and
     * reinserts one plain row per column under that agent. In every other case it deletes the
     * config, varbind and script rows. getUniqueValues checks against the shared agentId field,
     * not this method's agentId.
     */
    public void removeTableEntryFromScript(String databaseName, String tableName, int agentId, String tableEntryOid, String instance) {
        bufferMgr.removeInstance(databaseName, tableName, agentId, tableEntryOid, instance);
        tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        String inst = DatabaseUtils.convertOIDtoDBFormat(instance);
        if (GeneralUtils.is_snmp_from_ndt) {
            Vector rows = select.getAllValuesForInstance(databaseName, tableName, tableEntryOid, inst, agentId);
            Vector uniqueVals = getUniqueValues(rows);
            if ((uniqueVals == null || uniqueVals.size() == 0) && agentId != 0) {
                delete.deleteInstanceFromConfig(databaseName, tableName, tableEntryOid, inst, agentId);
                Vector columnVec = new Vector();
                Vector valueVec = new Vector();
                Vector simVec = new Vector();
                Vector trapExistVec = new Vector();
                int groupId = select.getGroupId(databaseName, tableName, tableEntryOid);
                // Keeps the first row seen for each column number; each new row gets simulation
                // type "0" and trap flag "0", and its value is escaped again before the batch
                // insert.
                for (int i = 0; i < rows.size(); i++) {
                    Vector row = (Vector) rows.get(i);
                    String colSt = row.elementAt(2).toString();
                    if (!columnVec.contains(colSt)) {
                        simVec.addElement("0");
                        valueVec.addElement(GeneralUtils.addEscapeCharacters(row.elementAt(1).toString()));
                        columnVec.addElement(colSt);
                        trapExistVec.addElement("0");
                    }
                }
                insert.batchInsertInConfig(databaseName, tableName, groupId, agentId, columnVec, valueVec, simVec, trapExistVec, inst);
                return;
            }
        }
        delete.deleteInstanceFromConfig(databaseName, tableName, tableEntryOid, inst, agentId);
        delete.deleteFromVarbindTable(databaseName, tableName, tableEntryOid, inst);
        delete.deleteFromScriptTable(databaseName, tableName, tableEntryOid, inst, agentId);
    }

    /**
     * Deletes an instance by changing its status, or by removing it when it was only ever added.
     * In per-agent mode an instance that the agent has columns of its own for, or any call with
     * agent 0, is handled through the status table or, when editing a template, removed from every
     * agent. An instance that exists only in the template is instead replaced by one plain row per
     * column and marked TEMPLATE_ROW_DELETED.
     */
    public void removeTableEntry(String databaseName, String tableName, int agentId, String tableEntryOid, String instance) {
        tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        String inst = DatabaseUtils.convertOIDtoDBFormat(instance);
        if (GeneralUtils.is_snmp_from_ndt) {
            Vector rows = select.getAllValuesForInstance(databaseName, tableName, tableEntryOid, inst, agentId);
            Vector uniqueVals = getUniqueValues(rows);
            if ((uniqueVals != null && uniqueVals.size() != 0) || agentId == 0) {
                if (GeneralUtils.is_template) {
                    delete.deleteInstanceFromTable(databaseName, tableName, tableEntryOid, inst, agentId);
                    delete.deleteTemplateInstanceFromAllAgents(databaseName, tableName, tableEntryOid, inst, agentId);
                } else {
                    if (!saveStatus.contains(tableName)) {
                        saveStatus.add(tableName);
                    }
                    // A negative status means no status row exists. Status 1 is an added row, so
                    // it is removed completely, together with its status row; any other status is
                    // changed to ROW_DELETED.
                    int status = select.getRowStatusValue(databaseName, tableName, tableEntryOid, inst, agentId);
                    if (status >= 0) {
                        if (status == 1) {//Added
                            delete.deleteAddedRowFromRowStatus(databaseName, tableName, agentId, tableEntryOid, inst);
                            delete.deleteInstanceFromTable(databaseName, tableName, tableEntryOid, inst, agentId);
                        } else {
                            update.updateTableRowStatus(databaseName, tableName, agentId, tableEntryOid, inst, Utilities.ROW_DELETED);
                        }
                    } else {
                        insert.insertIntoTableRowStatus(databaseName, tableName, agentId, tableEntryOid, inst, Utilities.ROW_DELETED);
                    }
                }
                return;
            }
            // The template-only case: the agent's config rows are replaced by one row per column,
            // using the first value seen for each column, with simulation type and trap flag set
            // to "0".
            delete.deleteInstanceFromConfig(databaseName, tableName, tableEntryOid, inst, agentId);
            Vector columnVec = new Vector();
            Vector valueVec = new Vector();
            Vector simVec = new Vector();
            Vector trapExistVec = new Vector();
            int groupId = select.getGroupId(databaseName, tableName, tableEntryOid);
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                String colSt = row.elementAt(2).toString();
                if (!columnVec.contains(colSt)) {
                    simVec.addElement("0");
                    valueVec.addElement(GeneralUtils.addEscapeCharacters(row.elementAt(1).toString()));
                    columnVec.addElement(colSt);
                    trapExistVec.addElement("0");
                }
            }
            insert.batchInsertInConfig(databaseName, tableName, groupId, agentId, columnVec, valueVec, simVec, trapExistVec, inst);

            // A status row is inserted only when none exists, so an existing status for this agent
            // and instance is kept.
            if (select.checkIfRowStatusExists(databaseName, tableName, tableEntryOid, inst, agentId) == false) {
                insert.insertIntoTableRowStatus(databaseName, tableName, agentId, tableEntryOid, inst, Utilities.TEMPLATE_ROW_DELETED);
            }
            if (!saveStatus.contains(tableName)) {
                saveStatus.add(tableName);
            }
            return;
        }
        // Outside per-agent mode, everything is done under agent 0. Statuses 1 and 3 remove the
        // row and its status; any other existing status becomes ROW_DELETED, and a missing status
        // gets a new ROW_DELETED row.
        int status = select.getRowStatusValue(databaseName, tableName, tableEntryOid, inst, 0);
        if (status < 0) {
            insert.insertIntoTableRowStatus(databaseName, tableName, 0, tableEntryOid, inst, Utilities.ROW_DELETED);
        } else {
            if (status == 1 || status == 3) {
                delete.deleteAddedRowFromRowStatus(databaseName, tableName, 0, tableEntryOid, inst);
                delete.deleteInstanceFromTable(databaseName, tableName, tableEntryOid, inst, 0);
            } else {
                update.updateTableRowStatus(databaseName, tableName, 0, tableEntryOid, inst, Utilities.ROW_DELETED);
            }
        }
    }

    /**
     * Returns the rows that belong to the shared agentId and whose column has no template row
     * under agent 0. Element 2 of each row is the column and element 3 the agent. Example: with
     * agentId 5 and rows (col 1, agent 0), (col 1, agent 5), (col 7, agent 5), only the column 7
     * row is returned. It returns null when agentId is 0, and both removal methods check for that.
     */
    private Vector getUniqueValues(Vector rows) {
        Vector uniqueVals = new Vector();
        if(agentId == 0){
            return null;
        }
        int size = rows.size();
        for (int i = size-1; i >=0; i--) {
            Vector row = (Vector) rows.get(i);
            String oldcolNo = row.get(2).toString();
             int oldagentid = Integer.parseInt(row.get(3).toString());
            boolean present = false;
            for (int j = rows.size()-1; j >=0 ; j--) {
                Vector irow = (Vector) rows.get(j);
                String colNo = irow.get(2).toString();

                int cagentId = Integer.parseInt(irow.get(3).toString());
                if (colNo.equals(oldcolNo) && cagentId == 0) {
                    if(oldagentid == agentId){
                        present = true;
                        break;
                    }
                }
            }
            if (!present) {
                if(oldagentid == agentId){
                    uniqueVals.add(row);
                }
            }
        }
        return uniqueVals;
    }

    /**
     * In per-agent mode it deletes the agent's rows that have the value, then records a deletion
     * for this agent, across all columns, for each template instance holding that value. Outside
     * that mode it deletes the matching rows directly.
     */
    public void deleteRowWithValue(String databaseName, String tableName, int agentId, String tableEntryOid, String columnName, String columnValue) {
        String oidInDBFormat = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        if (GeneralUtils.is_snmp_from_ndt) {
            int groupId = select.getGroupId(databaseName,tableName, oidInDBFormat);
            delete.deleteRowWithValue(databaseName, tableName, agentId, oidInDBFormat, columnName, columnValue);
            Vector rows = select.getTemplateInstancesWithValue(databaseName, tableName, oidInDBFormat, columnName, columnValue);
            Vector instances = Utilities.getSortedInstancesInNormalFormat(rows);
            int[] cols = select.getAllColumnsNumber(databaseName, tableName, oidInDBFormat);
            Vector instVec = new Vector();
            for(int j=0;j<instances.size();j++){
                instVec.addElement(DatabaseUtils.convertOIDtoDBFormat((String)instances.elementAt(j)));
            }
            insert.batchInsertInConfigForTemplateRowsDeletion(databaseName, tableName, groupId, agentId,cols,instVec);
            return;
        }
        delete.deleteRowWithValue(databaseName, tableName, oidInDBFormat, columnName, columnValue);
    }

    /**
     * Maps each instance, in normal format, to a Vector of its values ordered like the entry's
     * column names; a column with no value gives a null element. configLoaded decides whether
     * deleted and per-agent rows are taken into account.
     */
    public Hashtable getAllTableValues(String tableEntryOid, Properties prop, int agentId) {
        String dbName = null;
        String tName = null;

        if (prop != null) {
            dbName = prop.getProperty("databaseName");
            tName = prop.getProperty("tableName");
        } else {
            dbName = databaseName;
            tName = tableName;
        }
        String tblName = null;
        if (tblName == null) {
            tblName = select.getTableNameFromSnmpMeta(dbName, tName, tableEntryOid);
        }

        Vector instances = null;

        if (configLoaded == false) {
            instances = select.getAllInstancesInTable(dbName, tName, tableEntryOid);
        } else {
            instances = select.getAllButNotDelInst(dbName, tName, agentId, tableEntryOid);
        }

        Vector values;
        Hashtable valuesTable = new Hashtable();
        int noOfInstances = instances.size();
        String inst;
        // The column names come from the metadata for the entry OID; if there are none, the OID is
        // treated as not being a table entry and null is returned.
        String[] nameArr = getAllColumnByNames(tableEntryOid, prop);
        if (nameArr == null) {
            logMgr.logWarningOut("The OID specified is not a Table Entry OID .Please enter a valid one");
            return null;
        }
        Vector nameVec = new Vector();
        for (int r = 0; r < nameArr.length; r++) {
            nameVec.add(nameArr[r]);
        }
        String name;
        String instance;
        for (int i = 0; i < noOfInstances; i++) {
            Vector inVec = (Vector) instances.elementAt(i);
            inst = (String) inVec.elementAt(0);
            values = new Vector();
            Hashtable valueHash = new Hashtable();
            valueHash = select.getValuesForInst(dbName, tName, inst, tableEntryOid, tblName);
            instance = DatabaseUtils.convertOIDToNormalFormat(inst);
            for (int n = 0; n < nameVec.size(); n++) {
                name = (String) nameVec.elementAt(n);
                values.add((String) valueHash.get(name));
            }
            valuesTable.put(instance, values);
        }
        return valuesTable;
    }

    /**
     * Keys are the sorted normal-format instances from getAllTableInstances; each value is the
     * Vector that getValuesForInstance returns for the database-format instance and the given
     * agent.
     */
    public Hashtable getAllTableValues(String databaseName, String tableName,
            int agentId, String tableEntryOid) {

        String dbEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        Vector instances = getAllTableInstances(databaseName, tableName,
                agentId, tableEntryOid);

        Vector values;
        Hashtable valuesTable = new Hashtable();
        int noOfInstances = instances.size();

        String inst;
        String dbInst;
        String instance;
        for (int i = 0; i < noOfInstances; i++) {
            inst = (String) instances.elementAt(i);
            dbInst = DatabaseUtils.convertOIDtoDBFormat(inst);

            values = select.getValuesForInstance(databaseName, tableName,
                    agentId, dbEntryOid, dbInst);

            valuesTable.put(inst, values);
        }
        return valuesTable;
    }

    /**
     * In per-agent mode it deletes the agent's config rows for the entry, then records a deletion
     * for every template instance under agent 0 across all columns, so that the agent no longer
     * sees any template row. Otherwise it deletes every config row of the entry.
     */
    public void removeAllEntries(String tableEntryOid, String databaseName, String tableName, int agentId) {
        SnmpGroupInfo grpInfo = bufferMgr.getSnmpGroupInfo(databaseName, tableName, tableEntryOid);
        grpInfo = null;
        String dbEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        if (GeneralUtils.is_snmp_from_ndt) {
            int groupId = select.getGroupId(databaseName, tableName, dbEntryOid);

            delete.deleteAllInstancesFromConfig(databaseName, tableName, dbEntryOid, agentId);
            int cols[] = select.getAllColumnsNumber(databaseName, tableName, dbEntryOid);
            Vector instances = getAllTableInstances(databaseName, tableName, 0, tableEntryOid);
            String inst = null;
            Vector dbInstances = new Vector();
            for (int j = 0, size = instances.size(); j < size; j++) {
                inst = (String) instances.elementAt(j);
                dbInstances.addElement(DatabaseUtils.convertOIDtoDBFormat(inst));
            }
            insert.batchInsertInConfigForTemplateRowsDeletion(databaseName, tableName, groupId, agentId, cols, dbInstances);
        } else {
            delete.deleteAllInstancesFromConfig(databaseName, tableName, dbEntryOid);
        }

    }

    /**
     * The entry is the table OID with ".1" added. A buffered group answers with its instance
     * count; otherwise the database count of instances not marked deleted is used.
     */
    public int getRowCount(String databaseName, String tableName, int agentId, String tableOid) {
        String entryOid = tableOid + ".1";
        SnmpGroupInfo grpInfo = bufferMgr.getSnmpGroupInfo(databaseName, tableName, entryOid);
        if (grpInfo != null) {
            return grpInfo.allInstances.length;
        }
        String dbGrpOid = DatabaseUtils.convertOIDtoDBFormat(entryOid);
        Vector instVec = getAllButNotDelInst(databaseName, tableName, agentId, dbGrpOid);
        return instVec.size();
    }

    /**
     * Returns the instance of the first row found for the group, in normal format; an empty result
     * throws, because elementAt(0) needs at least one row.
     */
    public String getDefInstanceForVarbind(int groupid) {
        String instance = null;
        Vector outer = select.selectVarInstanceFromConfig(this.databaseName, this.tableName, groupid);
        Vector row = (Vector) outer.elementAt(0);
        instance = (String) row.elementAt(0);
        instance = DatabaseUtils.convertOIDToNormalFormat(instance);
        return instance;
    }

    /**
     * Looks up the group id of an entry in the shared database and table, after converting the OID
     * to database format.
     */
    public int getGroupId(String entryOid) {
        entryOid = DatabaseUtils.convertOIDtoDBFormat(entryOid);
        int groupId = select.getGroupId(databaseName, tableName, entryOid);
        return groupId;
    }

    public int getTotalColumns(String databaseName, String tableName, String tableEntryOid) {
        String eoid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        return select.getTotalColumns(databaseName, tableName, eoid);
    }

    /**
     * The names are read from prop, which must therefore be non-null; the entry OID is converted
     * to database format.
     */
    public String[] getAllColumnByNames(String tableEntryOid, Properties prop) {
        String eoid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        String dbName = prop.getProperty("databaseName");
        String tName = prop.getProperty("tableName");
        return select.getAllColumnByNames(dbName, tName, eoid);
    }

    /**
     * Same lookup as getAllColumnByNames, but returns column OIDs instead of names.
     */
    public String[] getAllColumnByOids(String tableEntryOid, Properties prop) {
        String eoid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        String dbName = prop.getProperty("databaseName");
        String tName = prop.getProperty("tableName");
        return select.getAllColumnByOids(dbName, tName, eoid);
    }

    public String[] getAllIndeces(String databaseName, String tableName, String tableEntryOid) {
        String eoid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        return select.getAllIndeces(databaseName, tableName, eoid);
    }

    /**
     * Returns the script that the select helper finds for the command and mode in the given
     * database and table.
     */
    public String getScript(String command, String dbName, String tbName, String mode) {
        String script = select.executeCommand(dbName, tbName, command, mode);
        return script;
    }

    public void updateScript(String command, String script, String dbName, String tbName, String mode) {
        select.updateScriptName(dbName, tbName, command, mode, script);
    }

    /**
     * Insert first and update only if the insert reports 0 rows, so the same key can be set again
     * without duplicating it.
     */
    public void setBaseData(String paramKey, String paramValue, String dbName, String tbName, int agentId) {
        int num = insert.insertBaseTable(paramKey, paramValue, dbName, tbName, agentId);
        if (num == 0) {
            update.updBaseTable(paramKey, paramValue, dbName, tbName, agentId);
        }
    }

    public String getParamValue(String paramKey, String dbName, String tbName, int agentId) {
        String paramValue = select.getParamKeyValue(dbName, tbName, paramKey, agentId);
        return paramValue;
    }

    public void deleteParams(String paramKey, String dbName, String tbName) {
        delete.deleteParameters(paramKey, dbName, tbName);
    }

    public Vector getListValues(String paramKey, String dbName, String tbName) {
        Vector list = select.getParamValuesList(dbName, tbName, paramKey);
        return list;
    }

    /**
     * Lists keys for the shared agentId, not for an argument.
     */
    public Vector getKeyList(String paramKey, String dbName, String tbName) {
        Vector list = select.getParamKeysList(dbName, tbName, paramKey, agentId);
        return list;
    }

    /**
     * Like getAllTableValues, but each instance maps to the whole name-to-value Hashtable, and a
     * null instance list gives an empty table instead of an error.
     */
    public Hashtable getAllTableInstanceValues(String tableEntryOid, Properties prop, int agentId) {
        String dbName = null;
        String tName = null;
        if (prop != null) {
            dbName = prop.getProperty("databaseName");
            tName = prop.getProperty("tableName");
        } else {
            dbName = databaseName;
            tName = tableName;
        }

        String tblName = null;
        if (tblName == null) {
            tblName = select.getTableNameFromSnmpMeta(dbName, tName, tableEntryOid);
        }
        Vector instances = null;
        if (configLoaded == false) {
            instances = select.getAllInstancesInTable(dbName, tName, tableEntryOid);
        } else {
            instances = select.getAllButNotDelInst(dbName, tName, agentId, tableEntryOid);
        }

        Vector values;
        Hashtable valuesTable = new Hashtable();

        if (instances == null) {
            return valuesTable;
        }
        int noOfInstances = instances.size();

        String inst;
        String instance;
        Vector inVec;
        for (int i = 0; i < noOfInstances; i++) {
            inVec = (Vector) instances.elementAt(i);
            inst = (String) inVec.elementAt(0);
            values = new Vector();
            Hashtable valueHash = new Hashtable();
            valueHash = select.getValuesForInst(dbName, tName, inst, tableEntryOid, tblName);
            instance = DatabaseUtils.convertOIDToNormalFormat(inst);
            valuesTable.put(instance, valueHash);
        }
        return valuesTable;
    }

    /**
     * Returns the first element of each row as stored, without sorting or format conversion; it
     * expects the query to return a non-null vector.
     */
    public Vector getAllInstancesInTable(String dbName, String tbName, String entryOid){
        Vector instances = select.getAllInstancesInTable(dbName, tbName, entryOid);
        int rows = instances.size();
        Vector toRet =new Vector(rows);
        for (int j = 0; j < rows; j++) {
            Vector inVec = (Vector) instances.elementAt(j);
            toRet.add((String) inVec.elementAt(0));   
        }
        return toRet;
    }

     /**
      * Runs the same checks as simulateDefRow on a row described by the SNMP metadata, without
      * writing anything, and returns false on the first invalid value. When objectId is null,
      * defaults come from metadata element 4, and the index columns are filled from the resolved
      * instance instead.
      */
     public boolean simulateDefRowInDbOnly(String tableEntryOid, String instance, Properties prop, String[] objectId, String[] defValues, String[] defSimTypes, boolean validateIndexValAndInstance, int agentId) {       
        String databaseName = prop.getProperty("databaseName");
        String tableName = prop.getProperty("tableName");

        TableInfo ti = new TableInfo();
        ti.setTableEntryOid(tableEntryOid);
        ti.setInstance(instance);

        Vector rows = select.getAllColumnDetailsFromSnmpMeta(databaseName, tableName, tableEntryOid);
        if (rows == null || rows.size() <= 0) {
            logMgr.logWarningOut("Cannot insert row because the Table corresponding to this objectId " + tableEntryOid + " cannot be found", "SNMP-DATA");
            return false;
        }
        String tableOid = tableEntryOid.substring(0, tableEntryOid.lastIndexOf("."));
        byte[] indexTypesFromTableConfig = null;
        Vector indexOids = null;
        boolean moreThanOneIndex = false;
        String[] syntaxStrArray = null;
        if (indexDetailsIntf != null) {
            indexTypesFromTableConfig = indexDetailsIntf.getIndexTypes(tableOid);
            indexOids = indexDetailsIntf.getIndexOids(tableOid);
            moreThanOneIndex = indexTypesFromTableConfig.length > 1;
            syntaxStrArray = indexDetailsIntf.getSyntaxStrArrayForIndexes(tableOid);
        }
        int size = rows.size();
        // Store all the column names if the values have not been specified
        Vector columnNames = new Vector();

        // Store all the colmn oids
        Vector columnOIDs = new Vector();

        // Store the column values if they have not been specified
        String[] values = new String[size];

        // To store the simulation types for all columns
        int[] simTypes = new int[size];
        Vector row = null;
        int colNo = 1, type = 1;
        String attrName = null;
        int index = 1, indexInfo = 1;

    	Vector indexColumns = null;
        Vector indexTypes = null;
        int lenOfObjectId = 0;
        // The index vectors are allocated only when no values are supplied, because only that mode
        // collects index columns and resolves the instance.
        if(objectId == null)
        {
        	indexColumns = new Vector();
            indexTypes = new Vector();
        }
        else
        {
        	lenOfObjectId = objectId.length;
        }
        		
        boolean isImplied = false;

        // For a template entry simulate the default row
        for (int i = 0; i < size; i++) {
            row = (Vector) rows.elementAt(i);
            colNo = ((Short) row.elementAt(0)).intValue();
            String completeOid = tableEntryOid + "." + colNo;
            columnOIDs.addElement(completeOid);

            type = DatabaseUtils.getTypeInNormalFormat((Integer) row.elementAt(1));
            indexInfo = (Integer) row.elementAt(2);
            boolean valueSpecified = false;
            if (objectId != null) {
                //check if any value has been specified
                for (int k = 0; k < lenOfObjectId; k++) {
                    if (completeOid.equals(objectId[k])) {
                        simTypes[i] = GeneralUtils.findSimType(defSimTypes[k]);
                        values[i] = defValues[k];

                        if (((indexInfo == 2) || (indexInfo == 21) || (indexInfo == 3) || (indexInfo == 31)) && (simTypes[i] > 0)) {
                            logMgr.logWarningOut("Cannot insert row! Invalid simulation type specified for " + objectId[k] + "\n" + "The permitted simulation type for an index " + "column is CONST", "SNMP-DATA");
                            return false;
                        } else {
                            if (((type == 4) || (type == 64) || (type == 6)) && (simTypes[i] > 1)) {
                                logMgr.logWarningOut("Could not insert row due to an invalid simulation type for " + objectId[k] + "\n" + "Please specify the simulation type as either CONST or RANDOM", "SNMP-DATA");
                                return false;
                            } else {
                                if ((simTypes[i] == 0) || (simTypes[i] == 1)) {
                                    if (values[i].startsWith("{")) {
                                        values[i] = values[i].replace('{', ' ');
                                        values[i] = values[i].replace('}', ' ');
                                        values[i] = values[i].trim();
                                    }
                                    if (type == 64) {
                                        if (simTypes[i] == 0) {
                                            if (values[i].startsWith("'") || values[i].startsWith("`")) {
                                                values[i] = GeneralUtils.getIpAddressValue(values[i]);
                                            }
                                        } else {
                                            values[i] = GeneralUtils.getIpAddressValueForRandom(values[i]);
                                        }
                                    }
                                    boolean valid = syntaxValidate.checkForSyntax((byte) type, simTypes[i], values[i]);
                                    if (!valid) {
                                        logMgr.logWarningOut("Invalid Value specified for " + objectId[k] + syntaxValidate.getErrorMsg(), "SNMP-DATA");
                                        return false;
                                    } else {
                                        if (((type == 65) || (type == 70)) && (simTypes[i] == 1)) {
                                            values[i] += "|0|0";
                                        }
                                    }
                                } else if (simTypes[i] < 6) {
                                    StringTokenizer strTok = new StringTokenizer(values[i], "|");
                                    String val1 = "1.0", val2 = "1.0";
                                    boolean valid = true;
                                    if (strTok.hasMoreTokens()) {
                                        val1 = strTok.nextToken().trim();
                                        valid = syntaxValidate.checkForParameterSyntax((byte) type, val1, true);
                                        if (!valid) {
                                            logMgr.logWarningOut("Invalid Value " + syntaxValidate.getErrorMsg(), "SNMP-DATA");
                                            return false;
                                        }
                                    }
                                    if (strTok.hasMoreTokens()) {
                                        val2 = strTok.nextToken().trim();
                                        valid = syntaxValidate.checkForParameterSyntax((byte) type, val2, false);
                                        if (!valid) {
                                            logMgr.logWarningOut("Invalid Value " + syntaxValidate.getErrorMsg(), "SNMP-DATA");
                                            return false;
                                        }
                                    }
                                    if ((simTypes[i] == 2) || (simTypes[i] == 3) || (simTypes[i] == 5)) {
                                        values[i] = val2 + "|" + val1 + "|0";
                                    } else {
                                        values[i] = val1 + "|" + val2 + "|0";
                                    }
                                    if (((type == 65) || (type == 70)) && ((simTypes[i] == 3) || (simTypes[i] == 5))) {
                                        values[i] += "|0";
                                    }
                                }
                            }
                            valueSpecified = true;
                            break;
                        }
                    }
                }
            } 
            // This is the case where no values have been specified in the API
            else {               
                if ((indexInfo == 2) || (indexInfo == 21)) {
                    indexColumns.addElement(new Integer(i));
                    indexTypes.addElement(new Integer(type));
                }
                if ((indexInfo == 21) || (indexInfo == 31)) {
                    isImplied = true;
                }
            }
            // Columns that are not supplied take the metadata default; types 65 and 70 get
            // simulation type 4 with the value "default|1|1".
            if ((objectId == null) || ((objectId != null) && (!valueSpecified))) {
                if ((type == 65) || (type == 70)) {
                    simTypes[i] = 4;
                    String counterVal = (String) row.elementAt(4);
                    values[i] = counterVal + "|1|1";
                } else {
                    simTypes[i] = 0;
                    values[i] = (String) row.elementAt(4);
                }
            }
            // The stored column name is the part of the attribute name after "-", without the
            // group prefix.
            attrName = (String) row.elementAt(3);
            index = attrName.indexOf("-");

            // To remove the group name from the attribute name
            columnNames.addElement(attrName.substring(index + 1, attrName.length()));
        }
        SnmpVar indexVar[] = null;
        int sizeOfExtIndex = 0;
        if (objectId == null) {
            Vector externalIndex = select.getExternalIndexDetails(databaseName, tableName, tableEntryOid);
            if (externalIndex != null) {
                sizeOfExtIndex = externalIndex.size();
                Vector extIndRow = null;
                for (int l = 0; l < sizeOfExtIndex; l++) {
                    extIndRow = (Vector) externalIndex.elementAt(l);
                    // A stored external column -1 becomes position 0 and -2 becomes position 1, so
                    // each external index is placed at its own slot.
                    int extIndex = ((java.lang.Short) extIndRow.elementAt(0)).intValue() * -1 - 1;
                    int extIndexType = DatabaseUtils.getTypeInNormalFormat((Integer) extIndRow.elementAt(1));
                    if (indexColumns.size() == 0) {
                        indexColumns.add(new Integer(extIndex));
                    } else {
                        indexColumns.insertElementAt(new Integer(extIndex), extIndex);
                    }
                    if (indexTypes.size() == 0) {
                        indexTypes.add(new Integer(extIndexType));
                    } else {
                        indexTypes.insertElementAt(new Integer(extIndexType), extIndex);
                    }
                }
                indexColumns.size();
            }
            size = indexColumns.size();
            byte[] indexTypesArray = new byte[size];
            for (int k = 0; k < size; k++) {
                indexTypesArray[k] = ((Integer) indexTypes.elementAt(k)).byteValue();
            }
            if (isImplied) {
                int impliedLen = indexTypesArray.length;
                boolean[] isImpliedArray = new boolean[impliedLen];
                for (int i = 0; i < impliedLen - 1; i++) {
                    isImpliedArray[i] = false;
                }
                isImpliedArray[impliedLen - 1] = true;
                if (moreThanOneIndex) {
                    indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesFromTableConfig, isImpliedArray, syntaxStrArray);

                } else {
                    indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesArray, isImpliedArray, syntaxStrArray);

                }

            } else {
                if (moreThanOneIndex) {
                    indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesFromTableConfig, syntaxStrArray);

                } else {
                    indexVar = SimulatorUtils.resolveIndex(SimulatorUtils.stringToLongArray(instance), indexTypesArray, syntaxStrArray);
                }
            }
        }

        // Only when no values were supplied can an unresolved instance stop the method; with
        // supplied values, resolution is never attempted.
        if ((objectId == null) && ((objectId != null) || (indexVar == null))) {
            logMgr.logWarningOut("Cannot insert row because the instance cannot be resolved", "SNMP-DATA");
            return false;
        } else if (objectId == null) {
            if (indexVar != null && (size) > (sizeOfExtIndex)) {
                if (moreThanOneIndex) {
                    int numIndexes = indexOids.size();
                    for (int i = 0; i < numIndexes; i++) {
                        String indexOid = (String) indexOids.elementAt(i);
                        for (int j = 0; j < columnOIDs.size(); j++) {
                            String columnOid = (String) columnOIDs.elementAt(j);
                            if (indexOid.equalsIgnoreCase(columnOid)) {
                                values[j] = indexVar[i].getVarObject().toString();
                            }
                        }
                    }
                } else {
                    // Without configured index details, each index value goes to the column
                    // position recorded in indexColumns.
                    for (int k = 0; k < size; k++) {
                        int no = ((Integer) indexColumns.elementAt(k)).intValue();

                        values[no] = indexVar[k].getVarObject().toString();
                    }
                }
            }
        }

        ti.setColumnNames(columnNames);
        ti.setColumnOIDs(columnOIDs);
        ti.setSimTypes(simTypes);
        ti.setValues(values);
        row = (Vector) rows.elementAt(0);
        attrName = (String) row.elementAt(3);
        index = attrName.indexOf("-");
        ti.setTableName(attrName.substring(0, index));
        return true;
    }
    
    /**
     * Saves an instance's original values in the config-org table the first time it is modified.
     * It copies the agent's config row if there is one, and otherwise the template copy under
     * agent 0 if none is saved yet. It then marks the instance ROW_MODIFIED unless it already has
     * a status. Later calls for the same instance do nothing, because the config-org row already
     * exists.
     */
    public void updateConfigOrgTable(String databaseName, String tableName, int agentId, String dbTableEntryOid, String dbInst){
        if(GeneralUtils.is_snmp_from_ndt == false){
            agentId = 0;
        }
        // The status table is created here because the ROW_MODIFIED mark below may be the first
        // status row written.
        if(general.checkIfTableExists(databaseName,tableName+"tablerowstatus")==false){
                    create.createTableRowStatusTable(databaseName,tableName);
                }
        if(select.checkIfRowExistsInConfigOrgTable(databaseName,tableName,dbTableEntryOid,dbInst,agentId) == false){
            if(select.checkIfRowExistsInConfigTable(databaseName,tableName,dbTableEntryOid,dbInst,agentId)){
                insert.insertIntoConfigOrgFromConfigTable(databaseName,tableName,dbTableEntryOid,dbInst,agentId);    
            }else{
                if(select.checkIfRowExistsInConfigOrgTable(databaseName,tableName,dbTableEntryOid,dbInst,0)==false){
                    insert.insertIntoConfigOrgFromConfigTable(databaseName,tableName,dbTableEntryOid,dbInst,0);//0 is for template
                }
            }
            if(select.checkIfRowStatusExists(databaseName,tableName,dbTableEntryOid,dbInst,agentId)==false){
                insert.insertIntoTableRowStatus(databaseName,tableName,agentId,dbTableEntryOid,dbInst,Utilities.ROW_MODIFIED);        
                }
            }
    }
    /**
     * Restores an instance from config-org when its config row is missing, then marks newInst
     * ROW_ADDED and the old instance ROW_DELETED. The status insert assumes no status row exists
     * yet for newInst.
     */
    public void updateConfigTableFromConfigOrg(String databaseName, String tableName, int agentId, String dbTableEntryOid, String dbInst, String newInst){
        if(GeneralUtils.is_snmp_from_ndt == false){
            agentId = 0;
        }
        if(select.checkIfRowExistsInConfigTable(databaseName,tableName,dbTableEntryOid,dbInst,agentId)==false){
            insert.insertIntoConfigFromConfigOrgTable(databaseName,tableName,dbTableEntryOid,dbInst,agentId);
            insert.insertIntoTableRowStatus(databaseName,tableName,agentId,dbTableEntryOid,newInst,Utilities.ROW_ADDED);
            update.updateTableRowStatus(databaseName,tableName,agentId,dbTableEntryOid,dbInst,Utilities.ROW_DELETED);
        }
    }

}
