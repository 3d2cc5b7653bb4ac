/*
 * Stores SNMP trap definitions in database tables whose names start with a base table name
 * (traporinform, timer, manager, threshold and varbind). It does this through injected Create,
 * Insert, Delete, Update, Select and General helpers, and mirrors changes into the BufferMgr
 * singleton while the agent is running. Adding a trap writes its main row first and reads the
 * generated id with getLastInsertId, then writes the timer, threshold, manager and varbind rows
 * keyed by that id, so this order must hold. Reads rebuild TrapInformInfo objects from joined rows
 * and hide template traps that a device has overridden or removed. Calls share the bound names,
 * agentId, isAgentRunning, the saveStatus list and updateAgentValue.
 */
package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.TrapInformObj;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.datahandling.DBTimerTrapDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.snmp.utils.Utilities;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The char flag is written as the row kind on every trap insert and passed as a filter to the
 * selects, so every query here reads only rows of that kind.
 */
public class DBTrapDataHandler implements TrapDataHandler {

    /**
     * The table name is also a prefix: derived tables are built by appending a suffix, e.g.
     * "protocol" + "manager" gives "protocolmanager".
     */
    String databaseName = "simulatordb";
    String tableName = "protocol";
    char flag = 'T';
    /**
     * Rebinding changes where every later read and write goes; rows already written under the old
     * names stay where they are.
     */
    public void setDBAndTBName(String dbName, String tbName){
	this.databaseName = dbName;
	this.tableName = tbName;
    }
    public String[] getDBAndTBName(){
	return new String[]{databaseName, tableName};
    }

    Create create = null;
    Insert insert = null;
    Delete delete = null;
    Update update = null;
    Select select = null;
    General general = null;
    TrapInformTableStatus trapInformTableStatus = null;
    BufferMgr bufferMgr = null;
    /**
     * The buffer manager is fetched once here from its singleton, so every handler pushes runtime
     * changes into the same buffer.
     */
    public DBTrapDataHandler(Create create, Insert insert, Delete delete, Update update, Select select, General general, TrapInformTableStatus trapInformTableStatus){
	this.create = create;
	this.insert = insert;
	this.delete = delete;
	this.update = update;
	this.select = select;
	this.general = general;
	this.trapInformTableStatus = trapInformTableStatus;
	bufferMgr = BufferMgr.getInstance();
    }

    /**
     * Collects the names of tables changed in NDT non-template mode; the contains check before
     * each add keeps each name in the list at most once. The setter replaces the list, so a caller
     * can share one list across handlers.
     */
    ArrayList saveStatus = new ArrayList();
    public void setSaveStatus(ArrayList saveStatus){
	this.saveStatus = saveStatus;
    }

    DBTimerTrapDataHandler dbTimerTrapDataHandler = null;
    public void setDBTimerTrapDataHandler(DBTimerTrapDataHandler dbTimerTrapDataHandler){
	this.dbTimerTrapDataHandler = dbTimerTrapDataHandler;
    }

    boolean configLoaded = false;
    public void setConfigLoaded(boolean configLoaded){
	this.configLoaded = configLoaded;
    }

    /**
     * Agent id 0 also marks template rows: modifyTrapInfo and getTrapInfoVectorForDevice both
     * treat a trap agent id of 0 as a template.
     */
    int agentId = 0;
    public void setAgentId(int agentId){
	this.agentId = agentId;
    }
    
    /**
     * When false, no method touches the buffer manager; changes land only in the database.
     */
    boolean isAgentRunning = false;
    public void setIsAgentRunning(boolean isAgentRunning){
	this.isAgentRunning = isAgentRunning;
    }

    /**
     * Port 162 is the standard SNMP trap port; the host and community are fixed literals.
     */
    private void addDefaultManagerDetails(int id){
	insert.insertIntoManager(databaseName, tableName, id, "localhost",162, "public"); // Default Manager.
    } 
     
    /**
     * The manager and varbind rows are keyed to whatever getLastInsertId returns after
     * addTrapDetails has finished its inserts, so no other insert may run between the two calls.
     */
    public void addDefinedTrap(TrapInformInfo tc){
	addTrapDetails(tc);
	int id = new Integer(select.getLastInsertId()).intValue();
	addDefaultManagerDetails(id);
	addVarbind(id,tc.getVarbinds());
    }

    /**
     * Splits the trap variable into its entry OID and a column taken from the last arc, e.g.
     * "1.3.6.1.2.1.2.2.1.8" gives column 8. It then inserts a trap row with agent 0 and type 0,
     * and a timer row keyed by the new id. A non-numeric last arc makes the Integer constructor
     * throw.
     */
    private void addTrapDetails(TrapInformInfo tc){
	String grpOrEntryOid = tc.getEntryOid();
	String entryOid = DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);
	int groupid = new Integer(select.getGroupId(databaseName,tableName,entryOid)).intValue();
	String variable = tc.getVariable();
	String column = variable.substring(variable.lastIndexOf(".")+1);
	int col = new Integer(column).intValue();
	String enterOid = tc.getSnmpTrapOid();
	int version = tc.getVersion();
	String trapinfo = null;
	// Only version 1 stores trap info, as "value1:value2"; other versions store null.
	if(version == 1){
	    trapinfo = tc.getValue1();
	    trapinfo = trapinfo.concat(":");
	    trapinfo = trapinfo.concat(tc.getValue2());
	}
	int ver = new Integer(version).intValue();
	insert.insertIntoTrapOrInform(databaseName, tableName, 0, groupid, col, 'T', 0, ver, enterOid, trapinfo); 
	int id = new Integer(select.getLastInsertId()).intValue();
	int noOfTimes = tc.getNoOfTimes();
	int interval = tc.getInterval(); 
	insert.insertIntoTimer(databaseName, tableName, id, tc.getStartTime(), interval, noOfTimes, tc.getPeriodicalValue());
	// In NDT mode a device-specific row is created first if absent, so the script-exists flag is
	// set for this agent rather than globally.
	if(GeneralUtils.is_snmp_from_ndt){
	    insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName, tableName, agentId, entryOid, col);
	    update.addToTrapInformScriptExistsValue(databaseName, tableName, agentId, entryOid, col, 1);
	}else{
	    update.addToTrapInformScriptExistsValue(databaseName, tableName, entryOid, col, 1);
	}
    }

    /**
     * Each element is a String array: [0] group id, [1] column, [2] instance OID, [4] value, [5]
     * OID syntax. The value type is always written as '0'. This layout differs from the one
     * addNewTrap and modifyVarbinds read.
     */
    private void addVarbind(int id, ArrayList varbind){
	int size = varbind.size();
	for (int i=0; i<size ;i++){
	    String values[] = new String[6];
	    values = (String[])varbind.get(i);
	    int grpId = new Integer(values[0]).intValue();
	    int col = new Integer(values[1]).intValue();
	    int oidsyn = new Integer(values[5]).intValue();
	    String dbInst = DatabaseUtils.convertOIDtoDBFormat(values[2]);
	    insert.insertIntoVarbind(databaseName, tableName, id, grpId, col, dbInst, '0', values[4], oidsyn); 
	}
    }  

    /**
     * Stamps the handler's current agent onto the trap before inserting, and returns the generated
     * trap id.
     */
    public int addTrap(TrapInformInfo tc){
        tc.setAgentId(agentId); 
	return addNewTrap(tc);
    }
    
    /**
     * Type 3 is a timer trap. It is not tied to a variable, so it is stored with group 1 and
     * column 0 and keeps its start time and period. Every other type is attached to the variable's
     * parent OID and column, e.g. "1.3.6.1.4.1.9.5" gives parent "1.3.6.1.4.1.9" and column 5.
     * Version 3 escapes both values before joining them with a colon; version 1 joins them raw.
     */
    private int addNewTrap(TrapInformInfo tc){
	int trapAgentId = tc.getAgentId();
	String variable = tc.getVariable();
	int trapType = tc.getType();
	String enterOid = tc.getSnmpTrapOid();
	String trapInfoValue = null;
	int version = tc.getVersion();
	if(version == 1){
	    trapInfoValue = (tc.getValue1()).concat(":").concat(tc.getValue2());
	}else if(version == 3){
	    String userName = GeneralUtils.addEscapeCharacters(tc.getValue1());
	    String contextName = GeneralUtils.addEscapeCharacters(tc.getValue2());
	    trapInfoValue = userName.concat(":").concat(contextName);
	}
	int id = 1;
	if(trapType != 3){
	    String parentOid = variable.substring(0,variable.lastIndexOf("."));
	    int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".")+1));
	    String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(parentOid);
	    int groupId = select.getGroupId(databaseName, tableName, dbParentOid);
	    insert.insertIntoTrapOrInform(databaseName, tableName, trapAgentId, groupId, column, flag, trapType, version, enterOid, trapInfoValue);
	    id = new Integer(select.getLastInsertId()).intValue();
	    int noOfTimes = tc.getNoOfTimes();
	    int interval = tc.getInterval();
	    // Non-timer traps still get a timer row for interval and count, with a null start time and
	    // period.
	    insert.insertIntoTimer(databaseName, tableName, id, null, interval, noOfTimes, null);
	    // Type 2 traps need a threshold row holding the condition and the escaped threshold value.
	    if(trapType == 2){
		int condition = tc.getThCon();
		String threshVal = GeneralUtils.addEscapeCharacters(tc.getThVal());
		insert.insertIntoThreshold(databaseName, tableName, id, condition, threshVal);
	    }
	    if(GeneralUtils.is_snmp_from_ndt){
		insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName, tableName, agentId, dbParentOid, column);
		update.addToTrapInformScriptExistsValue(databaseName, tableName, agentId, dbParentOid, column, 1);
	    }else{
		update.addToTrapInformScriptExistsValue(databaseName, tableName, dbParentOid, column, 1);
	    }
	    // The buffer is keyed by the unconverted parent OID, column and agent, so a running agent
	    // picks up the new trap without a reload.
	    if(isAgentRunning){
		TrapInformObj trapObj = getTrapInfo(tc);
		bufferMgr.addOrModifyTrapForDevice(parentOid, databaseName, tableName, column, agentId, trapObj);
	    }
	}else{
	    insert.insertIntoTrapOrInform(databaseName, tableName, trapAgentId, 1, 0, flag, trapType, version, enterOid, trapInfoValue);
	    id = new Integer(select.getLastInsertId()).intValue();
	    insert.insertIntoTimer(databaseName, tableName, id, tc.getStartTime(), tc.getInterval(), tc.getNoOfTimes(), tc.getPeriodicalValue());
	}
	
	// Writes the generated id back into the caller's object so later modify or delete calls
	// address the same row.
	tc.setTrapId(id); 
	ArrayList mgrList = tc.getMgrList();
	// Only the first manager is stored: [0] host, [1] port, [2] community. An empty list throws,
	// and a non-numeric port makes parseInt throw.
	String mgrValues[] = (String[])mgrList.get(0);	
	String comm = GeneralUtils.addEscapeCharacters(mgrValues[2]);
	
	insert.insertIntoManager(databaseName, tableName, id , mgrValues[0], Integer.parseInt(mgrValues[1]), comm);
	
	// Varbind layout here: [0] full OID, [1] instance, [2] OID syntax, [3] value, [4] type code.
	// The inserts are only queued into varbindQueries and run together by updateBatch. A varbind
	// whose group id lookup is negative is logged and skipped rather than failing the trap.
	ArrayList varbinds = tc.getVarbinds();
	if(varbinds != null){
	    int size = varbinds.size();
	    String values[] = null;
	    Vector varbindQueries = new Vector();
	    for(int i=0; i<size; i++){
		values = (String[])varbinds.get(i); 
		String oid = values[0];
		String instance = values[1];
		instance = DatabaseUtils.convertOIDtoDBFormat(instance);
		String value = values[3];
		char valueType = Utilities.getVarbindType(Utilities.getVarbindTypeString(Integer.parseInt(values[4])));
		if(valueType == '1'){
		    value = GeneralUtils.addEscapeCharacters(value);
		}
		int oidSyntax = Integer.parseInt(values[2]);
		String groupOid = oid.substring(0,oid.lastIndexOf("."));
		int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
		int groupId = select.getGroupId(databaseName, tableName, DatabaseUtils.convertOIDtoDBFormat(groupOid));
		if(groupId < 0){
		    System.err.println("The varbind groupid is null for "+groupOid+" for trap variable "+variable);
		}else{
		    insert.insertIntoVarbind(databaseName, tableName, id, groupId, column, instance, valueType, value, oidSyntax, varbindQueries); 
		}
	    }
	    update.updateBatch(varbindQueries);
	}
	
	// Records the table as needing a save only for a device in NDT mode, not for a template.
	if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
	    saveStatus.add(tableName);
	}
	return id;
    }

    /**
     * Creates the manager table when it is missing and flags it as new on the shared
     * TrapInformTableStatus.
     */
    private void addNewManager(TrapInformInfo tc){
	ArrayList mgrList = tc.getMgrList();
	String mgrValues[] = (String[])mgrList.get(0);
	if(!general.checkIfTableExists(databaseName, tableName+"manager")){
	    create.createManagerTable(databaseName, tableName);
	    trapInformTableStatus.setIsMgrTableNew(true);
	}
	GeneralUtils.addEscapeCharacters(mgrValues[2]);
    }

    /**
     * Walks backwards so that removing index i never shifts an entry not yet visited. The list is
     * changed in place and the same reference is returned; null passes straight through.
     */
    private ArrayList removeDeletedVarbinds(ArrayList varbinds){
	if(varbinds != null){
	    int size = varbinds.size();
	    for(int i=size-1; i>=0; i--){
		String[] values = (String[])varbinds.get(i);
		if(values[5].equals("2")){
		    varbinds.remove(i);
		}
	    }
	    return varbinds;
	}
	return varbinds;
    }
   
    private void modifyTrapInfo(TrapInformInfo tc, int oldTrapType){
	int trapAgentId = tc.getAgentId();
	// A template trap (agent 0) edited from a device in NDT mode is not updated in place, because
	// other devices share it. A removal marker is written for this device, with value1 temporarily
	// holding the trap id and restored afterwards. A device-owned copy without the deleted
	// varbinds is then inserted under the current agent.
	if(GeneralUtils.is_snmp_from_ndt && trapAgentId != agentId && trapAgentId == 0){
	    String oldVal1 = tc.getValue1();
	    tc.setValue1(String.valueOf(tc.getTrapId()));
	    deleteTemplateTrapForDevice(tc);
	    tc.setAgentId(agentId);
	    tc.setValue1(oldVal1);
	    tc.setVarbinds(removeDeletedVarbinds(tc.getVarbinds()));
	    addNewTrap(tc);
	    return;
	}
	int trapId = tc.getTrapId();
	int trapType = tc.getType();
	String trapInfoValue = null;
	int version = tc.getVersion();
	if(version == 1){
	    trapInfoValue = (tc.getValue1()).concat(":").concat(tc.getValue2());
	}else if(version == 3){
	    String value1 = GeneralUtils.addEscapeCharacters(tc.getValue1());
	    String value2 = GeneralUtils.addEscapeCharacters(tc.getValue2());
	    trapInfoValue = value1.concat(":").concat(value2);
	}
	ArrayList mgrList = tc.getMgrList();
	String mgrValues[] = (String[])mgrList.get(0);
	String manager = mgrValues[0];
	int port = Integer.parseInt(mgrValues[1]);
	String comm = GeneralUtils.addEscapeCharacters(mgrValues[2]);
	String enterOid = tc.getSnmpTrapInformOid();
	int noOfTimes = tc.getNoOfTimes();
	int interval = tc.getInterval();
	
	// One update rewrites the trap row together with its manager fields and timer interval and
	// count.
	update.updateTrapOrInform(databaseName, tableName, trapId, trapType, version, enterOid, trapInfoValue, manager, port, comm, interval, noOfTimes);

	// Type changes need side-table fixes. For example, going from 3 to 0 clears the timer start
	// and period, and going from 2 to 0 deletes the threshold row.
	if(trapType == 0 || trapType == 1 ){
	    if(oldTrapType == 3){
		update.updateTimerDetails(databaseName, tableName, trapId, null, null);
	    }else if(oldTrapType == 2){
		delete.deleteFromThresholdTable(databaseName, tableName, trapId);
	    }
	}
	
	// A new threshold row is needed when the old type had none (0, 1 or 3); a type that was
	// already 2 only updates its existing row.
	if(trapType == 2){
	    int condition = tc.getThCon();
	    String threshVal = GeneralUtils.addEscapeCharacters(tc.getThVal()); 
	    if(oldTrapType == 0 || oldTrapType == 1){
		insert.insertIntoThreshold(databaseName, tableName, trapId, condition, threshVal);
	    }else if(oldTrapType == 3){
		insert.insertIntoThreshold(databaseName, tableName, trapId, condition, threshVal);
		update.updateTimerDetails(databaseName, tableName, trapId, null, null);
	    }else{
		update.updateThresholdDetails(databaseName, tableName, trapId, condition, threshVal); 
	    }
	}
	
	// Becoming a timer trap sets the start time and period; only an old threshold type leaves a
	// row that must be deleted.
	if(trapType == 3){
	    update.updateTimerDetails(databaseName, tableName, trapId, tc.getStartTime(), tc.getPeriodicalValue());
	    if(oldTrapType == 0 || oldTrapType ==1){
	    }else if(oldTrapType == 2){
		delete.deleteFromThresholdTable(databaseName, tableName, trapId);
	    }
	}

	// Varbinds are applied after the trap row. The buffer is refreshed only for non-timer traps,
	// because timer traps have no variable to key on.
	modifyVarbinds(trapId, tc.getVarbinds());
	if(isAgentRunning && trapType != 3){
	    String oid = tc.getVariable();
	    String groupOid = oid.substring(0, oid.lastIndexOf("."));
	    int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
	    TrapInformObj trapObj = getTrapInfo(tc);
	    bufferMgr.addOrModifyTrapForDevice(groupOid, databaseName, tableName, column, agentId, trapObj);	    
	}

	if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
	    saveStatus.add(tableName);
	}
    }
    
    /**
     * Uses the same layout as addNewTrap plus a status in [5]. Status "1" updates an existing row
     * and inserts a missing one. Status "2" deletes by trap, group and column without the
     * instance. Any other status is ignored, including the "4" that getVarbinds stamps on rows
     * read back. Unlike addNewTrap, each row runs immediately and negative group ids are not
     * filtered.
     */
    private void modifyVarbinds(int trapId, ArrayList varbinds){
	if(varbinds != null){
	    int size = varbinds.size();
	    Vector varbindQueries = new Vector(size);
	    for(int i=0; i<size; i++){
		String values[] = (String[])varbinds.get(i);
		String oid = values[0];
		String instance = values[1];
		instance = DatabaseUtils.convertOIDtoDBFormat(instance);
		String value = values[3];
		char valueType = Utilities.getVarbindType(Utilities.getVarbindTypeString(Integer.parseInt(values[4])));
		if(valueType == '1'){
		    value = GeneralUtils.addEscapeCharacters(value);
		}
		int oidSyntax = Integer.parseInt(values[2]);
		String groupOid = oid.substring(0,oid.lastIndexOf("."));
		int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
		int groupId = select.getGroupId(databaseName, tableName,DatabaseUtils.convertOIDtoDBFormat(groupOid));
		// status "0" = added, "1" = modified, "2" = deleted
		if(values[5].equals("0")){
		    insert.insertIntoVarbind(databaseName, tableName, trapId, groupId, column, instance, valueType, value, oidSyntax);   
		}else if(values[5].equals("1")){
		    if(select.checkIfVarbindExists(databaseName, tableName, trapId, groupId, column, instance)){
			update.updateVarbindTable(databaseName, tableName, trapId, groupId, column, instance, value, valueType);
		    }else{
			insert.insertIntoVarbind(databaseName, tableName, trapId, groupId, column, instance, valueType, value, oidSyntax);
		    }
		}else if(values[5].equals("2")){
		    delete.deleteFromVarbindTable(databaseName, tableName, trapId, groupId, column);
		}
	    }
	}
    }
    
    /**
     * oldTrapType must be the type stored before the edit, because modifyTrapInfo uses it to
     * decide which timer and threshold rows to add, clear or delete.
     */
    public void modifyTrap(TrapInformInfo tc, int oldTrapType){
	modifyTrapInfo(tc, oldTrapType);
    }
    
    public void deleteTrap(TrapInformInfo trapInfo){
	int trapId = trapInfo.getTrapId();
	delete.deleteFromTrapOrInformTable(databaseName, tableName, trapId); 
	// Also deletes the template-removal rows tied to this trap id, so a device's override markers
	// go with it.
	delete.deleteTemplateRemovalTraps(databaseName, tableName, trapId);
	int trapType = trapInfo.getType();
	if(trapType != 3){
	    String variable = trapInfo.getVariable();
	    ArrayList list = trapInfo.getMgrList();
	    String mgrArr[] = (String[])list.get(0);
	    String manager = mgrArr[0];
	    String parentOid = variable.substring(0, variable.lastIndexOf("."));
	    String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(parentOid);
	    int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".")+1));
	    // A device in NDT mode may also see a template trap with the same parent OID, column and
	    // manager. If one exists, a removal marker is written so it does not reappear. This
	    // mutates trapInfo to agent 0 and the template id, and the buffer deletion below then uses
	    // those values.
	    if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template){
		int trap_Id = select.getTemplateTrapInformId(databaseName, tableName, dbParentOid, column, manager, 'T');
		if(trap_Id > 0){
		    trapInfo.setAgentId(0);
		    trapInfo.setTrapId(trap_Id);
		    deleteTemplateTrapForDevice(trapInfo);
		}
	    }
	    if(GeneralUtils.is_snmp_from_ndt){
		insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName, tableName, agentId, dbParentOid, column);
		update.removeFromTrapInformScriptExistsValue(databaseName, tableName, agentId, dbParentOid, column, 1);
	    }else{
		update.removeFromTrapInformScriptExistsValue(databaseName, tableName, dbParentOid, column, 1);
	    }
	    if(isAgentRunning){
		TrapInformObj trapObj = getTrapInfo(trapInfo);
		bufferMgr.deleteTrapForDevice(parentOid, databaseName, tableName, column, agentId, trapObj);
	    }
	}
	if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
	    saveStatus.add(tableName);
	}
    }     
    
    /**
     * Writes a marker row for the current agent: the enterprise OID is the literal "null" and the
     * trap info is the template trap's id as text. getTrapInfoVectorForDevice recognises the
     * marker and hides both rows. The marker still gets a timer row (interval 1, count 1) and the
     * default manager so the joined selects return it.
     */
    public void deleteTemplateTrapForDevice(TrapInformInfo tc){
	String variable = tc.getVariable();
	int trapType = tc.getType();
	String enterOid = "null";
	String trapInfoValue = String.valueOf(tc.getTrapId());
	int version = tc.getVersion();
	int id = 1;
	if(trapType == 3){
	    insert.insertIntoTrapOrInform(databaseName, tableName, agentId, 1, 0, flag, trapType, version, enterOid, trapInfoValue);
	}else{
	    String parentOid = variable.substring(0, variable.lastIndexOf("."));
	    int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".")+1));
	    String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(parentOid);
	    int groupId = select.getGroupId(databaseName, tableName, dbParentOid);
	    insert.insertIntoTrapOrInform(databaseName, tableName, agentId, groupId, column, flag, trapType, version, enterOid, trapInfoValue);
	    // The running buffer receives the trap with a null enterprise OID for this device,
	    // standing in for the template entry.
	    if(isAgentRunning){
		TrapInformObj trapObj = getTrapInfo(tc);
		trapObj.enterpriseOrTrapOid = null;
		bufferMgr.addOrModifyTrapForDevice(parentOid, databaseName, tableName, column, agentId, trapObj);	    
	    }
	}
	id = new Integer(select.getLastInsertId()).intValue();

	insert.insertIntoTimer(databaseName, tableName, id, null, 1, 1, null);
    
	insert.insertIntoManager(databaseName, tableName, id, "localhost", 162, "public");//No I18N
	
	if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
	    saveStatus.add(tableName);
	}
    }
    
    /**
     * The database is updated first; the buffer is then given the same status-tagged list, keyed
     * by the trap variable's group OID and column.
     */
    public void modifyVB(int trapId, String trapVar,ArrayList varbinds){
	modifyVarbinds(trapId, varbinds);
	if(isAgentRunning){
	    String grpOid = trapVar.substring(0, trapVar.lastIndexOf("."));
	    int column = Integer.parseInt(trapVar.substring(trapVar.lastIndexOf(".")+1));
	    bufferMgr.modifyTrapVarbindsForDev(grpOid, databaseName, tableName, column, agentId, varbinds);
	}
    }

    private void printVarbinds(Vector v){
	int size = v.size();
	String arr[];
	for(int j=0; j<size; j++){
	    arr = (String[])v.elementAt(j);
	    for(int k=0; k<arr.length; k++){
		System.out.println("The varbind is "+arr[k]);
	    }
	}
    }
    private void modifyVarbindsInBuffer(int trapId, ArrayList varbinds){
    }

    /**
     * Shared result flag: getVarbinds resets and sets it, so callers must read it right after that
     * call, before any other call changes it.
     */
    boolean updateAgentValue = false;
    /**
     * Drops status "2" entries from the input list in place and builds reordered five-element
     * arrays. updateAgentValue ends up holding the result for the last entry processed, not a
     * combination of all entries.
     */
    private ArrayList getVarbindsForBuffer(ArrayList varbinds){
	updateAgentValue = false;
	int size =  varbinds.size();
	ArrayList newVarBind = new ArrayList(size);
	for(int j=size-1; j>=0; j--){
	    String varArr[] = (String[])varbinds.get(j);
	    if(varArr[5].equals("2")){
		varbinds.remove(j);
		j--;	    
	    }else{
		String newVar[] = new String[5];
		newVar[0] = varArr[0];
		newVar[1] = varArr[1];
		newVar[2] = varArr[4];
		newVar[3] = varArr[2];
		newVar[4] = varArr[6];
		newVar[4] = String.valueOf(Utilities.getVarbindType(newVar[4]));
		updateAgentValue = Utilities.getIsAgentValue(newVar[4]);
		newVarBind.add(newVar);
	    }
	}
	return newVarBind;
    }

    private String[] printStringArray(String arr[]){
	if(arr != null){
	    for(int j=0; j<arr.length; j++){
		System.out.println("The value is "+arr[j]);
	    }
	    return arr;
	}
	return arr; 
    }

    /**
     * Each row from the select is [0] group OID in database format, [1] column, [2] instance, [3]
     * value type, [4] value, [5] syntax, and element 5 must be an Integer. Output uses the
     * addNewTrap layout with status "4", which modifyVarbinds ignores, so unchanged rows sent back
     * are not rewritten. A type of 0 or 2 sets updateAgentValue.
     */
    public ArrayList getVarbinds(int trapId){
	updateAgentValue = false;
	Vector varbinds = select.getVarbinds(databaseName, tableName, trapId);
	int size = varbinds.size();
	ArrayList varList = new ArrayList(size);
	for(int i=0; i<size; i++){
	    Vector row = (Vector)varbinds.elementAt(i);
	    String[] values = new String[6];
	    String grpOid = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0));
	    String column = row.elementAt(1).toString();
	    values[0] = grpOid.concat(".").concat(column);
	    values[1] = (String)row.elementAt(2);
	    values[1] = DatabaseUtils.convertOIDToNormalFormat(values[1]);
	    values[2] = String.valueOf(((Integer)row.elementAt(5)).intValue());
	    values[3] = (String)row.elementAt(4);
	    int valueTypeInt = Integer.parseInt(row.elementAt(3).toString());
	    values[4] = String.valueOf(valueTypeInt);
	    if(valueTypeInt == 0 || valueTypeInt == 2){
		updateAgentValue = true;
	    }
	    values[5] = String.valueOf(4);
	    varList.add(values);
	}
	return varList;
    }

    /**
     * Requires setDBTimerTrapDataHandler to have been called first; otherwise the field is null.
     */
    public ArrayList getVBForSend(int trapId){
	ArrayList varbindVec = dbTimerTrapDataHandler.getVarbinds(trapId, flag, agentId, databaseName, tableName);
	return varbindVec;
    }

    public ArrayList getVBForSend(int trapId, TrapInformInfo trapInfo){
	ArrayList varbindVec = dbTimerTrapDataHandler.getVarbinds(trapId, flag, agentId, databaseName, tableName, trapInfo);
	return varbindVec;
    }
	
    public TrapInformInfo getTrapDetails(int trapId){
	return null;
    }

    private Vector getDefinedTraps(int agentId){
	return select.getAllTrapsOrInformsWithManagers(databaseName, tableName, agentId, flag);
    }

      
    /**
     * In NDT mode only the current agent's rows are fetched; otherwise every row of this kind is
     * fetched.
     */
    public Vector getDefinedTraps(){

	Vector defTraps = null;
	
	if(GeneralUtils.is_snmp_from_ndt){
	    defTraps = getDefinedTraps(agentId);
	}else{
	    defTraps = select.getAllTrapsOrInformsWithManagers(databaseName, tableName, flag);
	}

	return getTrapInfoVectorForDevice(defTraps);
    }

    /**
     * Row layout: 0 id, 1 agent, 2 group OID, 3 column, 4 type, 5 version, 6 enterprise OID, 7
     * trap info, 8 manager, 9 port, 10 community, 11 interval, 12 count, 13 date, 14 period.
     * Column 14 must not be null because it is trimmed. A null input returns null.
     */
    public Vector getTrapInfoVectorForDevice(Vector defTraps){

	Vector definedTraps = null;
	if(defTraps != null){
	    definedTraps = new Vector();
	    int size = defTraps.size();
	    Vector delTraps = new Vector();
	    Vector tempTraps = new Vector();
	    for(int i=0; i<size; i++){
		Vector row = (Vector)defTraps.elementAt(i);
		int id = Integer.parseInt(""+(row.elementAt(0)));
		int trapAgentId = Integer.parseInt(""+(row.elementAt(1)));
		int col = Integer.parseInt(""+(row.elementAt(3)));
		int trapType = Integer.parseInt(""+(row.elementAt(4)));
		int version = Integer.parseInt(""+(row.elementAt(5)));
		String enterpriseOid = (String)(row.elementAt(6));
		String trapInfoValue = (String)(row.elementAt(7));
		String manager = (String)(row.elementAt(8));
		int port = Integer.parseInt(""+(row.elementAt(9)));
		String community = (String)(row.elementAt(10));
		int interval = Integer.parseInt(""+(row.elementAt(11)));
		int noOfTimes = Integer.parseInt(""+(row.elementAt(12)));
		String date = (String)(row.elementAt(13));
		String periodicValue = ((String)(row.elementAt(14))).trim();
		String grpOid = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(2));
		String trapOid = grpOid + "." + col;
		// A marker row adds a placeholder and queues both its own id and the template id it names.
		// For example, marker 40 with info "12" causes traps 40 and 12 to be dropped at the end.
		if(enterpriseOid.equals("null")){//For Template Removal Traps
		    TrapInformInfo trapInfo = new TrapInformInfo(trapOid);
		    trapInfo.setAgentId(trapAgentId);
		    trapInfo.setTrapId(id);
		    definedTraps.addElement(trapInfo);
		    delTraps.addElement(new Integer(id));
		    delTraps.addElement(new Integer(Integer.parseInt(trapInfoValue)));
		}else{ 
		    // Timer traps are named by id, e.g. "Timer_7", and are never deduplicated.
		    if(trapType == 3){
			trapOid = "Timer_" + id;
		    }else{
			String key = trapOid + "_" + manager; 
			// A template row (agent 0) is skipped if an earlier row had the same OID and manager,
			// so the copy that comes first in the select's order wins.
			if(tempTraps.contains(key) && trapAgentId == 0){
			    continue;
			}else{
			    tempTraps.addElement(key);
			}
		    }
		    TrapInformInfo trapInfo = new TrapInformInfo(trapOid);
		    trapInfo.setTrapId(id);
		    trapInfo.setAgentId(trapAgentId);
		    trapInfo.setType(trapType);
		    trapInfo.setSnmpTrapOid(enterpriseOid);
		    trapInfo.setInterval(interval);
		    trapInfo.setNoOfTimes(noOfTimes);
		    trapInfo.setVersion(version);
		    // Splits at the first colon. Both versions are handled the same way, and info without
		    // a colon makes substring throw.
		    if(version == 1){
			int index = trapInfoValue.indexOf(":");
			trapInfo.setValue1(trapInfoValue.substring(0,index)); 
			trapInfo.setValue2(trapInfoValue.substring(index+1,trapInfoValue.length())); 
		    }else if(version == 3){
			int index1 = trapInfoValue.indexOf(":");
			trapInfo.setValue1(trapInfoValue.substring(0,index1)); 
			trapInfo.setValue2(trapInfoValue.substring(index1+1,trapInfoValue.length())); 
		    }
		    String[] managerArr = {manager,""+port,community};
		    ArrayList mgrVec = new ArrayList();
		    mgrVec.add(managerArr);
		    trapInfo.setMgrList(mgrVec);
		    trapInfo.setVarbinds(getVarbinds(id));
		    
		    // Read immediately after getVarbinds(id), which just computed it for this trap.
		    trapInfo.setAgentValue(updateAgentValue);
		    // If several threshold rows come back, the last one's condition and value win.
		    if(trapType == 2){
			Vector thresholdDetails = select.getThresholdTrapInform(databaseName, tableName, ""+id);
			int thresh_size = thresholdDetails.size();
			for(int j=0; j<thresh_size; j++){
			    Vector thresh = (Vector)thresholdDetails.elementAt(j);
			    int cond = Integer.parseInt(""+(thresh.elementAt(0)));
			    trapInfo.setThCon(cond);
			    String val = (String)(thresh.elementAt(1));
			    trapInfo.setThVal(val);
			}
		    }else if(trapType == 3){		
			trapInfo.setStartTime(date);
			trapInfo.setPeriodValue(periodicValue);
			// The period is stored as the literal text "null" when there is none.
			if(periodicValue.equals("null")){
			    trapInfo.setPeriodState(false); 
			}else{
			    trapInfo.setPeriodState(true); 
			}    
		    }
		    definedTraps.addElement(trapInfo);
		}
	    }
	    // Runs after every row is built, because a marker can name a template trap that appears
	    // later in the rows.
	    int del_size = delTraps.size();
	    if(del_size > 0){
	        for(int j=del_size-1; j>=0; j--){
		    int delTrapId = ((Integer)delTraps.elementAt(j)).intValue();
		    int traps_size = definedTraps.size();
		    for(int k = traps_size - 1; k >= 0; k--){
			TrapInformInfo ti = (TrapInformInfo)definedTraps.elementAt(k);
			if(ti.getTrapId() == delTrapId){
			    definedTraps.removeElementAt(k);
			}
		    }
		}
	    }
	}
	return definedTraps;
    }

    /**
     * Timer rows use their own layout: 0 id, 1 agent, 2 version, 3 OID, 4 info, 5 date, 6
     * interval, 7 count, 8 period, 9 manager, 10 port, 11 community. The agent column is parsed
     * and discarded, so a non-numeric value still throws. The period state is only ever set to
     * true here.
     */
    public Vector getTimerTraps(){
	Vector trapVector = select.getAllPurelyTimerBasedTrapsOrInforms(databaseName, tableName, flag);
	Vector timerTraps = new Vector();
	if(trapVector != null){
	    int size = trapVector.size();
	    for(int i=0; i<size; i++){
		Vector row = (Vector)trapVector.elementAt(i);
		int id = Integer.parseInt(""+(row.elementAt(0)));
		Integer.parseInt(""+(row.elementAt(1)));
		int trapType = 3;//Timer_Trap
		int version = Integer.parseInt(""+(row.elementAt(2)));
		String enterpriseOid = (String)(row.elementAt(3));
		String trapInfoValue = (String)(row.elementAt(4));
		String date = (String)(row.elementAt(5));
		int interval = Integer.parseInt(""+(row.elementAt(6)));
		int noOfTimes = Integer.parseInt(""+(row.elementAt(7)));
		String periodicValue = (String)(row.elementAt(8));
		String manager = (String)(row.elementAt(9));
		int port = Integer.parseInt(""+(row.elementAt(10)));
		String community = (String)(row.elementAt(11));
		
		TrapInformInfo trapInfo = new TrapInformInfo();
		trapInfo.setTrapId(id);
		trapInfo.setType(trapType);
		trapInfo.setSnmpTrapOid(enterpriseOid);
		trapInfo.setVersion(version);
		if(version == 1){
		    // Version 1 expects two colon-separated tokens, version 3 expects two plus an optional
		    // third (sysUpTime), and version 2 stores sysUpTime alone. Fewer tokens make nextToken throw.
		    StringTokenizer tok = new StringTokenizer(trapInfoValue,":");
		    trapInfo.setValue1(tok.nextToken()); 
		    trapInfo.setValue2(tok.nextToken()); 
		}else if(version == 2){
		    trapInfo.setSysUpTime(trapInfoValue);
		}else if(version == 3){
		    StringTokenizer tok = new StringTokenizer(trapInfoValue,":");
		    trapInfo.setValue1(tok.nextToken()); 
		    trapInfo.setValue2(tok.nextToken()); 
		    if(tok.hasMoreTokens()){
			trapInfo.setSysUpTime(tok.nextToken());
		    }
		}
		trapInfo.setInterval(interval);
		trapInfo.setNoOfTimes(noOfTimes);
		trapInfo.setStartTime(date);
		trapInfo.setPeriodValue(periodicValue);
		
		if(periodicValue != null && !periodicValue.equals("null")){
		    trapInfo.setPeriodState(true);
		}    

		String[] managerArr = {manager,""+port,community};
		ArrayList mgrList = new ArrayList();
		mgrList.add(managerArr);
		trapInfo.setMgrList(mgrList);
		trapInfo.setVarbinds(getVarbinds(id));

		trapInfo.setAgentValue(updateAgentValue);
		timerTraps.addElement(trapInfo);
	    }
	    return timerTraps;
	}
	return timerTraps;
    }

    /**
     * The parameters shadow the fields, so this backs up whatever names are passed in, not the
     * bound ones. Each of the five tables gets a "_org" copy created and then filled, with
     * copyTable given the "_org" name first and the live name second.
     */
    public void takeTrapTablesBackup(String databaseName, String tableName){
	create.createBackUpTrapOrInformTable(databaseName, tableName);
	general.copyTable(databaseName, tableName + "traporinform_org", tableName+"traporinform");
	create.createBackUpVarbindTable(databaseName, tableName);
	general.copyTable(databaseName, tableName + "varbind_org", tableName+"varbind");
	create.createBackUpTimerTable(databaseName, tableName);
	general.copyTable(databaseName, tableName + "timer_org", tableName+"timer");
	create.createBackUpManagerTable(databaseName, tableName);
	general.copyTable(databaseName, tableName + "manager_org", tableName+"manager");
	create.createBackUpThresholdTable(databaseName, tableName);
	general.copyTable(databaseName, tableName + "threshold_org", tableName+"threshold");
    }
    
    /**
     * Builds the buffer's view of a trap from the info object. Condition and threshold are copied
     * only for type 2; the varbind and manager lists are assigned directly from the getters.
     */
    public TrapInformObj getTrapInfo(TrapInformInfo trapInformInfo){
	TrapInformObj trapInfo = new TrapInformObj();
	trapInfo.type = trapInformInfo.getType();
	trapInfo.trapVersion  = trapInformInfo.getVersion();
	trapInfo.timeInterval = trapInformInfo.getInterval();
	trapInfo.noOfTimes = trapInformInfo.getNoOfTimes();
	trapInfo.enterpriseOrTrapOid = trapInformInfo.getSnmpTrapOid();
	trapInfo.value1 = trapInformInfo.getValue1();
	trapInfo.value2 = trapInformInfo.getValue2();
	if(trapInfo.type == 2){
	    trapInfo.condition = trapInformInfo.getThCon();
	    trapInfo.thresholdValue = trapInformInfo.getThVal();
	}
	
	trapInfo.varbinds = trapInformInfo.getVarbinds();
	trapInfo.mgrList = trapInformInfo.getMgrList();
	trapInfo.agentValue = trapInformInfo.getAgentValue();
	return trapInfo;
    }
}
