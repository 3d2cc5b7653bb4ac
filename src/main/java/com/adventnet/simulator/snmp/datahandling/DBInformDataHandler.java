package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.TimerInformObject;
import com.adventnet.simulator.buffermgmt.TrapInformObj;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.InformDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.snmp.utils.Utilities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Handles the DB operations for the Inform command.
 */
public class DBInformDataHandler implements InformDataHandler{

    // DB and table name for simulation.
    String databaseName = "simulatordb";
    /**
     * Used as a prefix: the trap/inform, varbind, timer, manager and threshold tables are this
     * name plus a suffix.
     */
    String tableName = "protocol";

    // Flag stored with the trap/inform rows to mark them as informs.
    char flag = 'I';

    BufferMgr bufferMgr = null;

    /**
     * Set table name and database name
     * @param databaseName - name of the database.
     * @param tableName - name of the table.
     */
    public void setDBAndTBName(String databaseName, String tableName){
        this.databaseName = databaseName;
        // Later operations use the new names.
        this.tableName = tableName;
    }

    /**
     * Get DB name and Table name as a array
     * @return String[] - First element contains the DB name and second element the TableName.
     */
    public String[] getDBAndTBName(){
        return new String[]{databaseName, tableName};
    }

    Create create = null;
    Insert insert = null;
    Delete delete = null;
    Update update = null;
    Select select = null;
    General general = null;
    TrapInformTableStatus trapInformTableStatus=null;


    public DBInformDataHandler( Create create,  Insert insert, Delete delete, Update update, Select select, General general, TrapInformTableStatus trapInformTableStatus){
        this.create = create;
        this.insert = insert;
        this.delete = delete;
        this.update = update;
        this.select = select;
        this.general = general;
        this.trapInformTableStatus=trapInformTableStatus;
        bufferMgr = BufferMgr.getInstance();
    }

    /**
     * Names of tables changed in NDT device mode. The list set here is filled in place, so the
     * caller sees the additions.
     */
    ArrayList saveStatus = new ArrayList();

    public void setSaveStatus(ArrayList saveStatus){
        this.saveStatus = saveStatus;
    }

    boolean configLoaded = false;

    public void setConfigLoaded(boolean configLoaded){
        this.configLoaded = configLoaded;
    }

    DBRequestDataHandler dbRequestDataHandler=null;

    public void setDBRequestDataHandler(DBRequestDataHandler dbRequestDataHandler){
        this.dbRequestDataHandler = dbRequestDataHandler;
    }

    int agentId=0;
    public void setAgentId(int agentId){
        this.agentId=agentId;
    }

    boolean isAgentRunning=false;
    public void setIsAgentRunning(boolean isAgentRunning){
        this.isAgentRunning=isAgentRunning;
    }

    /**
     * Method to add inform request.
    */
    public int addInformReq(TrapInformInfo informInfo){
        // The handler's agent id always replaces whatever the caller set.
        informInfo.setAgentId(agentId);
        return addNewInform(informInfo);
    }
    /**
     * Method for inserterting the inform details into the tables
     * trap or inform, varbind, timer, threshold, manager tables.
     * @param TrapInformInfo tc - TrapInformInfo object
     * @return int returns the informId
    */
    private int addNewInform( TrapInformInfo tc){
        // Get the agentId
        int informAgentId = tc.getAgentId();

        // first get the variable
        String variable = tc.getVariable();

        // get the trap type.
        int informType = tc.getType();

        String enterOid = tc.getSnmpTrapOid();
        int version = tc.getVersion();

        //If snmpversion is v2 insert sysUpTime
        String trapInfoValue = null;
        // For v1 trapInfoValue stays null.
        if(version == 2){
            trapInfoValue = tc.getSysUpTime();
        }
        else if(version == 3){
            String userName = GeneralUtils.addEscapeCharacters(tc.getValue1());
            String contextName = GeneralUtils.addEscapeCharacters(tc.getValue2());
            // v3 stores "user:context:sysUpTime". For example, "u1", "c1" and "100" give
            // "u1:c1:100". getInformInfoVectorForDevice and getTimerInforms split this back on ':'
            // into exactly three tokens.
            trapInfoValue = userName.concat(":").concat(contextName).concat(":").concat(tc.getSysUpTime());
        }

        //First insert into the inform table the details.
        // As the group_id and column are int, while inserting need to get these.
        int id = 1;
        // Timer informs (type 3) are not bound to a variable, so they are stored with group 1 and
        // column 0.
        if(informType == 3){
            insert.insertIntoTrapOrInform(databaseName, tableName, informAgentId, 1, 0, flag, informType, version, enterOid, trapInfoValue);
            // The new row's id must be read right after its insert, before any other insert,
            // because the timer, manager and varbind rows written below are all keyed on it.
            id = (new Integer(select.getLastInsertId())).intValue();
            insert.insertIntoTimer(databaseName, tableName, id, tc.getStartTime(), tc.getInterval(), tc.getNoOfTimes(), tc.getPeriodicalValue());
        }
        else{
            // As it is not a periodic inform, get the group and column based on variable.
            // Variable is groupOid.Column
            String parentOid = variable.substring(0, variable.lastIndexOf("."));
            // The variable must contain a '.'. For example, ".1.3.6.1.2.1.1.3" gives parent
            // ".1.3.6.1.2.1.1" and column 3. A non-numeric last segment throws
            // NumberFormatException.
            int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".")+1));

            // Need to get the parent OID . As it will be in the .1.3.6 format change it to nnn.nnn.nnn format.
            String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(parentOid);

            // Get the group_id based on parent OID
            int groupId = select.getGroupId(databaseName, tableName, dbParentOid);
            // insert data into trap/inform table.
            insert.insertIntoTrapOrInform(databaseName, tableName, informAgentId, groupId, column, flag, informType, version, enterOid, trapInfoValue);
            // Get the trap id.
            id = (new Integer(select.getLastInsertId())).intValue();
            // Only threshold informs (type 2) get a threshold row.
            if(informType==2){
                int condition = tc.getThCon();
                String threshVal = GeneralUtils.addEscapeCharacters(tc.getThVal());
		insert.insertIntoThreshold(databaseName, tableName, id, condition, threshVal);
            }

            int noOfTimes = tc.getNoOfTimes();
            int interval = tc.getInterval();

            // Every non-timer inform still gets a timer row, with null start time and periodic
            // value. modifyInform relies on this to update the timer row on any type change.
            insert.insertIntoTimer(databaseName, tableName, id, null, interval, noOfTimes, null);
            if(GeneralUtils.is_snmp_from_ndt){
                // In NDT mode the device-specific value row must exist before the per-agent
                // script-exists flag is updated. deleteInform removes the same value 2.
                insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName,tableName,agentId,dbParentOid, column);
                update.addToTrapInformScriptExistsValue(databaseName,tableName,agentId,dbParentOid, column,2);
            }else{
                update.addToTrapInformScriptExistsValue(databaseName,tableName,dbParentOid,column,2);
            }
            // The database is always written. The live buffer is only touched while the agent
            // runs.
            if(isAgentRunning){
                TrapInformObj informObj = getInformInfo(tc);
                 bufferMgr.addOrModifyInformForDevice(parentOid, databaseName, tableName, column, agentId, informObj);
            }
        }

        ArrayList mgrList = (ArrayList) tc.getMgrList();
        // Only the first manager is stored. Each entry is {host, port, community}. An empty list
        // throws IndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
        String[] mgrValues = (String[]) mgrList.get(0);
        String comm = GeneralUtils.addEscapeCharacters(mgrValues[2]);
        insert.insertIntoManager(databaseName, tableName, id, mgrValues[0], Integer.parseInt(mgrValues[1]), comm);

        // get the varbinds.
        ArrayList varbinds = tc.getVarbinds();
        if(varbinds != null){
            int size = varbinds.size();
            // Create a vector with only that much size so that it will be much useful if elements are added in the later
            Vector varbindQueries = new Vector(size);

            for(int i=0; i<size; i++){
                // Varbind layout: oid, instance, syntax, value, value type code and, where
                // present, operation.
                String[] values = (String[]) varbinds.get(i);
                String oid = values[0];
                String instance = values[1];

                // Need to convert this instance from the normal OID format to DB format for easy use in the DB.
                instance = DatabaseUtils.convertOIDtoDBFormat(instance);

                String value = values[3];
                char valueType = Utilities.getVarbindType(Utilities.getVarbindTypeString(Integer.parseInt(values[4])));

                //For varbind of type octetstring, value may has escape sequence characters which need to be added with backslash in the DB.
                if(valueType == '1')
                    value = GeneralUtils.addEscapeCharacters(value);
                int oidSyntax = Integer.parseInt(values[2]);

                String grpOid = oid.substring(0, oid.lastIndexOf("."));
                int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
                int groupId = select.getGroupId(databaseName, tableName, DatabaseUtils.convertOIDtoDBFormat(grpOid));
                insert.insertIntoVarbind(databaseName, tableName, id,  groupId, column, instance, valueType, value, oidSyntax, varbindQueries);
            }
            // Nothing reaches the varbind table until this batch runs.
            update.updateBatch(varbindQueries);
        }
        // Each table name is recorded at most once, and only for device (non-template) NDT work.
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template &&!saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
        return id;
    }

    /**
     * Method for update the inform details .
     * @param TrapInformInfo tc - TrapInformInfo object with details
     */
    private void modifyInform( TrapInformInfo tc,int oldTrapType){
        // Get the agentId
        int informAgentId = tc.getAgentId();
        // A template inform (agent 0) edited from a device is not changed in place. A removal
        // marker hides the template for this device, and a device-specific copy is inserted
        // instead, so other devices keep the template.
        if(GeneralUtils.is_snmp_from_ndt && informAgentId != agentId && informAgentId == 0){
            deleteTemplateInformForDevice(tc);
            tc.setAgentId(agentId);
            addNewInform(tc);
        }else{
        // Get the informId too.
        int trapId = tc.getTrapId();

        tc.getVariable();

        // get the trap type.
        int trapType = tc.getType();

        String trapInfoValue = null;
        int version = tc.getVersion();
        //If the version is v2 update sysUpTime
        if(version == 2){
            trapInfoValue = tc.getSysUpTime();
        }else if(version == 3){
            String value1 = GeneralUtils.addEscapeCharacters(tc.getValue1());
            String value2 = GeneralUtils.addEscapeCharacters(tc.getValue2());
            trapInfoValue = value1.concat(":").concat(value2).concat(":").concat(tc.getSysUpTime());
        }

        //First get manager list.
        ArrayList mgrList = (ArrayList) tc.getMgrList();
        String[] mgrValues = (String[]) mgrList.get(0);
        String manager = mgrValues[0];
        int port = Integer.parseInt(mgrValues[1]);
        String comm = GeneralUtils.addEscapeCharacters(mgrValues[2]);
        String enterOid = tc.getSnmpTrapInformOid();

        int noOfTimes = tc.getNoOfTimes();
        int interval = tc.getInterval();

        // Update the details.
        update.updateTrapOrInform(databaseName, tableName, trapId, trapType, version, enterOid, trapInfoValue, manager, port, comm, interval, noOfTimes);

        //Based on the trap type insert/add/modify threshold and timer contents.
        switch(trapType){
            // When the type moves to plain 0/1, leftovers from the old type are cleared. For a
            // former timer that is its start and periodic values; for a former threshold inform it
            // is its threshold row.
            case 0 :
            case 1 :
                                                        if(oldTrapType == 3)
                                                        	update.updateTimerDetails(databaseName,tableName,trapId, null, null);
                                                        else if(oldTrapType == 2)
                                                        	delete.deleteFromThresholdTable(databaseName,tableName,trapId);
    	                                                    break;
            case 2 :
                                                        int condition = tc.getThCon();
                                                        String threshVal = GeneralUtils.addEscapeCharacters(tc.getThVal());
                                                        // A threshold row only exists if the old type was 2.
                                                        // From any other type it must be inserted; from type
                                                        // 2 it is updated.
                                                        if((oldTrapType == 0) || (oldTrapType == 1))
	                                                        insert.insertIntoThreshold(databaseName, tableName, trapId, condition, threshVal);
                                                        else if(oldTrapType == 3){
	                                                        insert.insertIntoThreshold(databaseName, tableName, trapId, condition, threshVal);
	                                                        update.updateTimerDetails(databaseName, tableName, trapId, null, null);
                                                        }
														else
															update.updateThresholdDetails(databaseName, tableName, trapId, condition, threshVal);
                                                        break;
            case 3 :
                                                        // The timer row already exists for every inform, so
                                                        // it is updated rather than inserted.
                                                        update.updateTimerDetails(databaseName, tableName, trapId, tc.getStartTime(), tc.getPeriodicalValue());
        												if(oldTrapType == 2)
        													delete.deleteFromThresholdTable(databaseName,tableName,trapId);
    	                                                break;
        }

        // For the existing inform varbinds modify the values.
        this.modifyVarbinds(trapId, tc.getVarbinds());
        // Timer informs are not pushed to the live buffer here.
        if(isAgentRunning && trapType != 3){
            String oid = tc.getVariable();
            String grpId = oid.substring(0,oid.lastIndexOf("."));
             int colm = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
             TrapInformObj informObj = getInformInfo(tc);
             bufferMgr.addOrModifyInformForDevice(grpId, databaseName, tableName, colm, agentId, informObj);
        }
        }
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
    }

    // Method for updating only the manager list details.
    private void modifyManager(String variable, Vector mgrList, String[] orginalVal){
        String[] mgrValues = (String[]) mgrList.elementAt(0);
        String comm = GeneralUtils.addEscapeCharacters(mgrValues[2]);
        // The manager row is located by the original host and port in orginalVal, then overwritten
        // with the new values.
        update.updateManagerTable(databaseName, tableName, variable, flag, mgrValues[0], mgrValues[1], comm, orginalVal[0], orginalVal[1]);
    }

    // method for modifying varbinds.
    private void modifyVarbinds(int trapId, ArrayList varbinds){
        if(varbinds != null){
            int size = varbinds.size();
            Vector varbindQueries = new Vector(size);
            for(int i=0; i<size; i++){
                String[] values = (String[]) varbinds.get(i);
                String oid = values[0];
                String instance = values[1];

                // Need to convert this instance from the normal OID format to DB format for easy use in the DB.
                instance = DatabaseUtils.convertOIDtoDBFormat(instance);

                String value = values[3];
                char valueType = Utilities.getVarbindType(Utilities.getVarbindTypeString(Integer.parseInt(values[4])));

                //For varbind of type octetstring, value may has escape sequence characters which need to be added with backslash in the DB.
                if(valueType == '1')
                    value = GeneralUtils.addEscapeCharacters(value);

                int oidSyntax = Integer.parseInt(values[2]);

                String grpOid = oid.substring(0, oid.lastIndexOf("."));
                int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
                int groupId = select.getGroupId(databaseName, tableName, DatabaseUtils.convertOIDtoDBFormat(grpOid));

                // values[5] holds the operation: 0 insert, 1 update, 2 delete.
                if(values[5].equals("0")){
                    insert.insertIntoVarbind(databaseName, tableName, trapId, groupId, column, instance, valueType, value, oidSyntax);
                }else if(values[5].equals("1")){
                    //If a new varbind is created by user while modification then the flag indicates update and hence it
                    //needs to be inserted rather than updated.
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
     * Method to update only the parameters of an Inform.
     */
    public void modifyInformReq(TrapInformInfo informInfo, int oldInformType){
        modifyInform(informInfo,oldInformType);
    }

    /**
     * Method to update only the varbind parameters of an Inform.
     */
    public void modifyVB(int informId, String informVar, ArrayList varbinds){
        // The database is written first, then the running agent's buffer gets the same varbind
        // list.
        modifyVarbinds(informId, varbinds);
        if(isAgentRunning){
             String groupOid = informVar.substring(0,informVar.lastIndexOf("."));
             int column = Integer.parseInt(informVar.substring(informVar.lastIndexOf(".")+1));
             bufferMgr.modifyInformVarbindsForDev(groupOid, databaseName, tableName, column, agentId, varbinds);
        }
    }

    /**
     * Method to delete an Inform.
     * @param TrapInformInfo infromInfo - an object containing all the relavant information.
     */
    public void deleteInform(TrapInformInfo informInfo){
        // get the informId
        int informId = informInfo.getTrapId();
        // We need to delete the details from the timer trap inform table also
        delete.deleteFromTimerTrapOrInformTable(databaseName, tableName, informId);

		// Template removal markers pointing at this inform are deleted along with it.
		delete.deleteTemplateRemovalTraps(databaseName, tableName, informId);
        int informType = informInfo.getType();
            // Timer informs have no variable, group or script flag, so only the shared rows above
            // are removed for them.
            if(informType!=3){
                String variable = informInfo.getVariable();
                // As it is not a timer inform, get the group and column based on variable.
                // Variable is groupOid.Column
                String parentOid = variable.substring(0, variable.lastIndexOf("."));
                int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".")+1));

                // Need to get the parent OID . As it will be in the .1.3.6 format change it to nnn.nnn.nnn format.
                String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(parentOid);
                ArrayList list = informInfo.getMgrList();
                String[] mgrArr = (String[])list.get(0);
                String manager = mgrArr[0];
                // Deleting on a device also writes a removal marker for a matching template
                // inform, so the template does not reappear for this device.
                if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template){
                    // 'I' is the same inform flag as the field flag.
                    int trap_Id = select.getTemplateTrapInformId(databaseName,tableName,dbParentOid,column,manager,'I');
                    if (trap_Id > 0) {
                        //To avoid the duplication of ID in informInfo
                        informInfo.setAgentId(0);
                        informInfo.setTrapId(trap_Id);
                        deleteTemplateInformForDevice(informInfo);
                    }
                }
                // Get the group_id based on parent OID
                int groupId = select.getGroupId(databaseName, tableName, dbParentOid);
                if(GeneralUtils.is_snmp_from_ndt){
                    insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName,tableName,agentId,dbParentOid, column);
                    update.removeFromTrapInformScriptExistsValue(databaseName,tableName,agentId,dbParentOid,column,2);
                }else{
                    update.removeFromTrapInformScriptExistsValue(databaseName,tableName,dbParentOid,column,2);
                }

                if(isAgentRunning){
                    TrapInformObj informObj = getInformInfo(informInfo);
                    bufferMgr.deleteInformForDevice(parentOid, databaseName, tableName, column, agentId, informObj);
                }
            }
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
    }

    public void deleteTemplateInformForDevice(TrapInformInfo tc){
        String variable = tc.getVariable();
        int trapType = tc.getType();
        // The literal "null" as enterprise OID marks this row as a removal marker rather than a
        // real inform. getInformInfoVectorForDevice checks for exactly this string and then parses
        // trapInfoValue as the template id to hide.
        String enterOid = "null";
        // The marker row carries the template inform's id in its info column, so callers must set
        // the template's id on tc before calling.
        String trapInfoValue = String.valueOf(tc.getTrapId());
        int version =tc.getVersion();
        //First insert into the trap table the details.
        // As the group_id and column are int, while inserting need to get these.
        int id = 1;
        // A timer marker uses group 1 and column 0, the same as a new timer inform.
        if(trapType == 3){
            insert.insertIntoTrapOrInform(databaseName, tableName, agentId, 1, 0, flag, trapType, version, enterOid, trapInfoValue);
        } else {

            // As it is not a timer trap, get the group and column based on variable.
            // Variable is groupOid.Column
            String parentOid = variable.substring(0, variable.lastIndexOf("."));
            int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".")+1));

            // Need to get the parent OID . As it will be in the .1.3.6 format change it to nnn.nnn.nnn format.
            String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(parentOid);

            // Get the group_id based on parent OID
            int groupId = select.getGroupId(databaseName, tableName, dbParentOid);

            // insert data into trap table.
           insert.insertIntoTrapOrInform(databaseName, tableName, agentId, groupId, column, flag, trapType, version, enterOid, trapInfoValue);

           if(isAgentRunning){
                TrapInformObj informObj = getInformInfo(tc);
                // Cleared so the buffer entry matches the "null" enterprise OID of the marker row.
                informObj.enterpriseOrTrapOid = null;
                 bufferMgr.addOrModifyInformForDevice(parentOid, databaseName, tableName, column, agentId, informObj);
            }
        }
        // Read after whichever insert ran above, before any other insert.
        id = (new Integer(select.getLastInsertId())).intValue();
        insert.insertIntoTimer(databaseName, tableName, id, null, 1, 1, null);
        // A marker gets placeholder timer (1, 1) and manager (localhost, 162, public) rows so
        // joins that expect them still return the row.
        insert.insertIntoManager(databaseName, tableName, id, "localhost", 162, "public");
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
    }

    // Set when a varbind uses an agent value.
    boolean updateAgentValue = false;
    /**
     * Method to get the varbind values as a Vector containg the varbind oid
     * and the varbind value type.
     * @param trapId - Id of the trap.
     * @return ArrayList - with the varbind parameters
     */
    public ArrayList getVarbinds(int trapId){
        // This is a field shared by all callers, reset on every call. Callers must read it before
        // the next getVarbinds or getVarbindsForBuffer call.
        updateAgentValue = false;
        Vector varbinds = select.getVarbinds(databaseName, tableName, trapId);
        int size = varbinds.size();

        ArrayList varList = new ArrayList(size);

        String grpOid, column;

        for(int i=0; i<size; i++){
            Vector row = (Vector) varbinds.elementAt(i);
            //Each element has 6 details.
            //First one is the oid, second is the instance
            // Last one is the operation.
            String[] values = new String[6];

            // Stored row layout: 0 group OID in DB form, 1 column, 2 instance, 3 value type, 4
            // value, 5 syntax.
            grpOid = DatabaseUtils.convertOIDToNormalFormat((String) row.elementAt(0));
            column = row.elementAt(1).toString();

            values[0] = grpOid.concat(".").concat(column);
            values[1] = (String) row.elementAt(2);
            // Need to convert the instance to normal /format.
            values[1] = DatabaseUtils.convertOIDToNormalFormat(values[1]);

            values[2] = String.valueOf(((Integer)row.elementAt(5)).intValue());
            values[3] = (String) row.elementAt(4);

            int valueTypeInt = Integer.parseInt(row.elementAt(3).toString());
            values[4] = String.valueOf(valueTypeInt);
            // Value types 0 and 2 mark a varbind whose value comes from the agent.
            if((valueTypeInt == 0) || (valueTypeInt == 2))
                updateAgentValue = true;
            // Operation type of the stored varbind.
            values[5] = String.valueOf(4);

            varList.add(values);
        }
        return varList;
    }



    /**
     * Method to get the inform details based on the OID.
     * @param informOid - Inform oid.
     * @return TrapInformInfo - Inform details.
     */
    public TrapInformInfo getInformInfo(String informOid){
        // Shadows the field with the same value.
        char flag = 'I';

        Vector rows = select.getTrapOrInformDetails(databaseName, tableName, informOid, flag);
        TrapInformInfo informInfo=null;
        // Returns null when no row matches; only the first row is used.
        if(rows != null && rows.size() > 0){
            Vector row = (Vector) rows.elementAt(0);

            informInfo = new TrapInformInfo(informOid);
            // First get the Version.
            int version = Integer.parseInt(row.elementAt(4).toString());
            informInfo.setVersion(version);

            // For v3 the user and context come from a separate query rather than from the stored
            // combined value.
            if(version == 3){
                String[] usrCtxt = select.getUserAndContextNames(databaseName, tableName, informOid, flag);
                informInfo.setValue1(usrCtxt[0]);
                informInfo.setValue2(usrCtxt[1]);
            }

            informInfo.setSnmpTrapOid((String) row.elementAt(5));
            informInfo.setSysUpTime(((Long) row.elementAt(6)).toString());

            // Get the manager details.

            Vector mgrDef = select.getManagersDefined(databaseName, tableName, informOid, flag);

            ArrayList mgrList = new ArrayList();
            String[] manager;
            // Left unset when the query returns null. An empty result still sets an empty list.
            if(mgrDef != null ){
                int sizeOfMgrDef = mgrDef.size();
                Vector mgrRow = null;
                for(int j=0; j<sizeOfMgrDef; j++){
                    mgrRow = (Vector) mgrDef.elementAt(j);
                    manager = new String[3];
                    manager[0] = (String) mgrRow.elementAt(0);
                    manager[1] = "" + (Integer) mgrRow.elementAt(1);
                    manager[2] = (String) mgrRow.elementAt(2);
                    mgrList.add(manager);
                }
                informInfo.setMgrList(mgrList);
            }

            // Get the varbinds and set it.
            ArrayList varbinds = dbRequestDataHandler.getVarbinds(informOid, flag, agentId, databaseName, tableName);
            if(varbinds != null){
                informInfo.setVarbinds(varbinds);
            }

        }
        return informInfo;
    }

    /**
     * Method to get the inform details based on the OID in a Hashtable.
     * @param informOid - Inform oid.
     * @return Hashtable with the Inform details .
     */
    public Hashtable getInformHashtable(String informOid){
        // Going to use a hashtable to store the details and send back.
        Hashtable informHashtable=null;

        char flag = 'I';

        Vector rows = select.getTrapOrInformDetails(databaseName, tableName, informOid, flag);
        // Returns null when nothing matches. The keys are snmpTrapOid, sysUpTime, and, when
        // present, mgrDetails and varbinds.
        if(rows != null && rows.size() > 0){
            informHashtable = new Hashtable();
            Vector row = (Vector) rows.elementAt(0);
            informHashtable.put("snmpTrapOid", (String) row.elementAt(5));
            informHashtable.put("sysUpTime", "" + (Long) row.elementAt(6));

            // get the manager details.

            Vector mgrDef = select.getManagersDefined(databaseName, tableName, informOid, flag);

            Vector mgrList = new Vector();
            String[] manager;
            if(mgrDef != null ){
                int sizeOfMgrDef = mgrDef.size();
                Vector mgrRow = null;
                for(int j=0; j<sizeOfMgrDef; j++){
                    mgrRow = (Vector) mgrDef.elementAt(j);
                    manager = new String[3];
                    manager[0] = (String) mgrRow.elementAt(0);
                    manager[1] = "" + (Integer) mgrRow.elementAt(1);
                    manager[2] = (String) mgrRow.elementAt(2);
                    mgrList.addElement(manager);
                }
                informHashtable.put("mgrDetails", mgrList);
            }

            // Get the varbinds and set it.
            ArrayList varbinds = dbRequestDataHandler.getVarbinds(informOid, flag, agentId, databaseName, tableName);
            if(varbinds != null){
                informHashtable.put("varbinds", varbinds);
            }

        }

        return informHashtable;
    }

    /**
     * Method to get all the Informs of an agent from the database.
     * @param agentId - id of the agent.
     * @return Vector - the inform rows from the database.
     */
    private Vector getDefinedInforms(int agentId){
        return select.getAllTrapsOrInformsWithManagers(databaseName, tableName, agentId, flag);
    }

    /**
     * Method to get all the Informs from the database.
     * This method handles the db call.
     * @return Vector - With all the inform details as TrapInformInfo.
     */
    public Vector getDefinedInforms(){
        Vector defInforms = null;
        // In NDT mode the query is restricted to this handler's agent id.
        if(GeneralUtils.is_snmp_from_ndt){
            defInforms = getDefinedInforms(agentId);
        }else{
            defInforms = select.getAllTrapsOrInformsWithManagers(databaseName, tableName, flag);
        }
        return getInformInfoVectorForDevice(defInforms);
    }
    /*
     * Returns the Vector of TrapInformInfo objects for all the defined
     * informs stored in the DB, including device specific data.
     * @see TrapInformInfo
    */
    public Vector getInformInfoVectorForDevice(Vector defInforms) {

         // contains the resultant vector of informs
         Vector definedInforms=null;

         // A null input gives a null result, not an empty vector.
         if(defInforms != null){

             definedInforms = new Vector();
	     // get the number of inform rows
	     int size = defInforms.size();

             Vector delInforms = new Vector();
             Vector tempInforms=new Vector();

	     // for each inform row
             for(int i=0; i<size; i++){
                 Vector row = (Vector) defInforms.elementAt(i);
                 // get the id
                 int id = Integer.parseInt("" + (row.elementAt(0)));
                 // get the agentId
                 int inf_agentId=Integer.parseInt("" + (row.elementAt(1)));
                 // get the oid without the instance
                 String grpOid = DatabaseUtils.convertOIDToNormalFormat((String) row.elementAt(2));
                 // get the column of the variable
                 int col = Integer.parseInt("" + (row.elementAt(3)));
                 // trap type
                 int trapType = Integer.parseInt("" + (row.elementAt(4)));
                 // snmp version
                 int version = Integer.parseInt("" + (row.elementAt(5)));
                 // the enterpriseOid
                 String enterpriseOid = (String) row.elementAt(6);

                 // Only for v2, sys uptime, for v3 it will be value1:value2:sysUpTime.
                 String trapInfoValue = (String) row.elementAt(7);

                 // the manager address
                 String manager = (String) row.elementAt(8);
                 // get the port of the inform
                 int port = Integer.parseInt("" + (row.elementAt(9)));
                 String community = (String) row.elementAt(10);
                 int interval = Integer.parseInt("" + (row.elementAt(11)));
                 int noOfTimes = Integer.parseInt("" + (row.elementAt(12)));

                 String date = (String) row.elementAt(13);
                 String periodicValue = (String) row.elementAt(14);

                 // form the variable
                 String trapOid = grpOid + "." + col;                
                 // Timer informs are named by id, for example id 7 gives "Timer_7", and are never
                 // deduplicated.
                 if(trapType == 3){
                     trapOid = "Timer_" + id;
                 }else{
                     // skip a template inform for a variable and manager that was already taken
                     String key=trapOid+"_"+manager;
                     // Only template rows (agent 0) are skipped when their variable and manager
                     // key was already taken. A device row with a repeated key is still kept.
                     if(tempInforms.contains(key) && inf_agentId == 0){
                         continue;
                     }else{
                         tempInforms.addElement(key);
                     }
                 }


                 // if enterpriseOid is null
                 if(enterpriseOid.equals("null")){
                     // create a TrapInformInfo object with trapOid variable
                     TrapInformInfo  trapInfo = new TrapInformInfo(trapOid);
                     trapInfo.setAgentId(inf_agentId);
                     trapInfo.setTrapId(id);
                     // add it to the definedInforms
                     definedInforms.addElement(trapInfo);
                     // add the id to the delInforms so that it is removed
                     // from the definedInforms.
                     delInforms.addElement(new Integer(id));
                     // trapInfoValue holds the id of the template inform removed for this device
                     delInforms.addElement(new Integer(Integer.parseInt(trapInfoValue)));
                 }else{
                     TrapInformInfo trapInfo = new TrapInformInfo(trapOid);
                     trapInfo.setTrapId(id);
                     trapInfo.setType(trapType);
                     trapInfo.setAgentId(inf_agentId);
                     trapInfo.setSnmpTrapOid(enterpriseOid);
                     trapInfo.setVersion(version);

                     if(version == 2){
                         trapInfo.setSysUpTime(trapInfoValue);
                     }else if(version == 3){
                         // StringTokenizer drops empty tokens, so each of the three parts must be
                         // non-empty or a nextToken call throws NoSuchElementException.
                         StringTokenizer tok = new StringTokenizer(trapInfoValue, ":");
                         trapInfo.setValue1(tok.nextToken());
                         trapInfo.setValue2(tok.nextToken());
                         trapInfo.setSysUpTime(tok.nextToken());
                     }

                     trapInfo.setInterval(interval);
                     trapInfo.setNoOfTimes(noOfTimes);

                     if(trapType==2){
                         //Get Threshold details
                         Vector thresholdDetails=select.getThresholdTrapInform(databaseName, tableName, id);
                         int thresh_size=thresholdDetails.size();

                         // If several threshold rows come back, the last one wins. A null result
                         // throws NullPointerException.
                         for(int j=0;j<thresh_size;j++){
                             Vector thresh=(Vector)thresholdDetails.elementAt(j);
                             int cond=Integer.parseInt(""+thresh.elementAt(0));
                             trapInfo.setThCon(cond);
                             String val=(String)thresh.elementAt(1);
                             trapInfo.setThVal(val);
                         }
                     }else if(trapType == 3){
                         trapInfo.setStartTime(date);
                         trapInfo.setPeriodValue(periodicValue);
                         // The literal string "null" counts as no periodic value, the same as an
                         // actual null.
                         if(periodicValue != null && !periodicValue.equals("null")){
                            trapInfo.setPeriodState(true);
                         }
                     }

                     String[] managerArr = new String[]{manager, "" + port, community};
                     ArrayList mgrList = new ArrayList();
                     mgrList.add(managerArr);
                     trapInfo.setMgrList(mgrList);
                     trapInfo.setVarbinds(getVarbinds(id));
                     // Order matters: getVarbinds in the line above resets and sets the shared
                     // updateAgentValue field, so it must run before that field is read here.
                     trapInfo.setAgentValue(updateAgentValue);
                     // add it to the definedInforms vector
                     definedInforms.addElement(trapInfo);

                 }
              }
              int del_size=delInforms.size();
              if(del_size>0){
                 // remove the informs that are no longer needed.
                 for(int j=0; j<delInforms.size(); j++){
                     int delInformId=((Integer)delInforms.elementAt(j)).intValue();
                     int inf_size=definedInforms.size();
                     // Walking backwards lets removeElementAt drop every matching entry without
                     // skipping the element that shifts into the freed slot.
                     for(int k=inf_size-1; k>=0 ;k--){
                         TrapInformInfo ti=(TrapInformInfo)definedInforms.elementAt(k);
                         if(ti.getTrapId()==delInformId)
                             definedInforms.removeElementAt(k);
                     }
                 }
                 return definedInforms;
             }
        }
        return definedInforms;
    }

    /**
     * Method to get the VarbindsVector for the inform to be sent.
    */
    public ArrayList getVBForSend(String informVar){
        ArrayList varbindVec = dbRequestDataHandler.getVarbinds(informVar, flag, agentId, databaseName, tableName);
        return varbindVec;
    }

    /**
    * Method to get the VarbindsVector for the inform to be sent.
    */
    public ArrayList getVBForSend(String informVar, TrapInformInfo informInfo){
        ArrayList varbindVec = dbRequestDataHandler.getVarbinds(informVar, flag, agentId, databaseName, tableName, informInfo);
        return varbindVec;
    }

    /**
     * Method to get all the timer Informs from the database.
     * @return Vector - With the inform details as TrapInformInfo.
     */
    public Vector getTimerInforms(){
        // call the select query to get all the timer informs.
        Vector informVector = select.getAllPurelyTimerBasedTrapsOrInforms(databaseName, tableName, flag);
        Vector timerInforms = new Vector();
        if(informVector != null){
            int size = informVector.size();
            TrapInformInfo trapInfo = null;
            Object obj = null;
            for(int i=0; i<size; i++){
                Vector row = (Vector) informVector.elementAt(i);
                // get the id
                int id = Integer.parseInt("" + (row.elementAt(0)));
                // get the agentId
                int timerInformAgentId = Integer.parseInt("" + (row.elementAt(1)));
                // purely timer based inform
                int trapType = 3;
                // get the version
                int version = Integer.parseInt("" + (row.elementAt(2)));
                 // the enterpriseOid
                String enterpriseOid = (String) row.elementAt(3);

                // Only for v2, sys uptime, for v3 it will be value1:value2:sysUpTime.
                String trapInfoValue = (String) row.elementAt(4);
                String date = (String) row.elementAt(5);
                int interval = Integer.parseInt("" + (row.elementAt(6)));
                int noOfTimes = Integer.parseInt("" + (row.elementAt(7)));
                String periodicValue = (String) row.elementAt(8);

                // get the manager details
                String manager = (String) row.elementAt(9);
                // get the port of the inform
                int port = Integer.parseInt("" + (row.elementAt(10)));
                // get the community details.
                String community = (String) row.elementAt(11);

                // There are no condition and value details.

                trapInfo = new TrapInformInfo();
                trapInfo.setTrapId(id);
                trapInfo.setType(trapType);
                trapInfo.setSnmpTrapOid(enterpriseOid);
                trapInfo.setVersion(version);
                if(version == 2){
                    trapInfo.setSysUpTime(trapInfoValue);
                }
                else if(version == 3){
                    StringTokenizer tok = new StringTokenizer(trapInfoValue, ":");
                    trapInfo.setValue1(tok.nextToken());
                    trapInfo.setValue2(tok.nextToken());
                    trapInfo.setSysUpTime(tok.nextToken());
                }
                trapInfo.setInterval(interval);
                trapInfo.setNoOfTimes(noOfTimes);
                trapInfo.setStartTime(date);
                trapInfo.setPeriodValue(periodicValue);
                if(periodicValue != null && !periodicValue.equals("null")){
                    trapInfo.setPeriodState(true);
                }
                String[] managerArr = new String[]{manager, "" + port, community};
                ArrayList mgrList = new ArrayList();
                mgrList.add(managerArr);
                trapInfo.setMgrList(mgrList);
                trapInfo.setVarbinds(getVarbinds(id));
                // Same ordering as in getInformInfoVectorForDevice: updateAgentValue is only valid
                // straight after getVarbinds(id).
                trapInfo.setAgentValue(updateAgentValue);
                timerInforms.addElement(trapInfo);
            }
            return timerInforms;
        }
        return timerInforms;
    }

    /**
     * Method to take backup of the trap/inform table and its related table.
     * This method will take the backup of the inform tables only if there are no backup tables.
     */
    public void takeInformTablesBackup(){
        // The traporinform backup table alone decides whether all five backups are taken. Names
        // are tableName plus a suffix, for example "protocol" gives "protocoltraporinform_org".
        if(!general.checkIfTableExists(databaseName, tableName + "traporinform_org")){
            // Take the backup of trap or inform table.
            create.createBackUpTrapOrInformTable(databaseName, tableName);
            general.copyTable(databaseName, tableName + "traporinform_org", tableName + "traporinform");

            // Take the backup of varbind table.
            create.createBackUpVarbindTable(databaseName, tableName);
            general.copyTable(databaseName, tableName + "varbind_org", tableName + "varbind");

            // Take the backup of timer table
            create.createBackUpTimerTable(databaseName, tableName);
            general.copyTable(databaseName, tableName + "timer_org", tableName + "timer");

            // Take the backup of manager table
            create.createBackUpManagerTable(databaseName, tableName);
            general.copyTable(databaseName, tableName + "manager_org", tableName + "manager");

            //Take the threshold table backup
            create.createBackUpThresholdTable(databaseName,tableName);
            general.copyTable(databaseName, tableName + "threshold_org", tableName + "threshold");
        }
    }

    /**
     * Method for updating the varbind details of the inform.
     * @param informInfo - containg the details of inform object.
     */
    public void updateVarbinds(TrapInformInfo informInfo ,int agentId){
        // These two property keys tell dbRequestDataHandler which database and table set to use.
        Properties prop=new Properties();
        prop.put("databaseName",databaseName);
        prop.put("tableName",tableName);
        dbRequestDataHandler.updateVarbinds(informInfo,prop,agentId);
    }

    /**
     * This will return Trap Information in an object
     */
    public TrapInformObj getInformInfo(TrapInformInfo trapInformInfo){
        TrapInformObj trapInfo = new TrapInformObj();
        trapInfo.type = new Integer(trapInformInfo.getType());
        trapInfo.trapVersion = trapInformInfo.getVersion();
        trapInfo.timeInterval = trapInformInfo.getInterval();
        trapInfo.noOfTimes = trapInformInfo.getNoOfTimes();
        trapInfo.enterpriseOrTrapOid = trapInformInfo.getSnmpTrapOid();
        trapInfo.value1 = trapInformInfo.getValue1();
        trapInfo.value2 = trapInformInfo.getValue2();
        // Threshold fields are only copied for type 2 informs.
        if(trapInfo.type==2){
            trapInfo.condition = trapInformInfo.getThCon();
            trapInfo.thresholdValue = trapInformInfo.getThVal();
        }
        trapInfo.varbinds = (ArrayList)trapInformInfo.getVarbinds();
        trapInfo.mgrList = (ArrayList)trapInformInfo.getMgrList();
        trapInfo.agentValue = trapInformInfo.getAgentValue();
        return trapInfo;
    }

    /**
     * This will return the Varbinds List which is stored as a ArrayList
     * This will return in the format of vector in which we stores informs in the buffer.
     */
    private ArrayList getVarbindsForBuffer(ArrayList varbinds){
        updateAgentValue = false;
        int size = varbinds.size();
        ArrayList newVarbinds = new ArrayList(size);
        // Iterating from the end keeps remove(j) from shifting entries not yet visited. The
        // caller's list loses its delete-marked (operation 2) entries, and the result comes out in
        // reverse order.
        for(int j=size-1;j>=0;j--){
            String[] varArr = (String[])varbinds.get(j);
            if(varArr[5].equals("2")){
                varbinds.remove(j);
            }
            else{
                // Buffer layout: oid, instance, varArr[4], varArr[2], and the type char derived
                // from varArr[6].
                String[] newVar = new String[5];
                newVar[0] = varArr[0];
                newVar[1] = varArr[1];
                newVar[2] = varArr[4];
                newVar[3] = varArr[2];
                String value = varArr[6];
                newVar[4] = value;
                newVar[4] = String.valueOf(Utilities.getVarbindType(newVar[4]));
                // Set if any kept entry uses an agent value.
                updateAgentValue = updateAgentValue || Utilities.getIsAgentValue(newVar[4]);
                newVarbinds.add(newVar);
            }
        }
        return newVarbinds;
    }

    /**
     * This will return Timer Inform Information in an Object
     */
    public TimerInformObject getTimerInformInfo(TrapInformInfo trapInformInfo){
        TimerInformObject trapInfo = new TimerInformObject();
        String var = trapInformInfo.getVariable();
        trapInfo.informOid=var;
        trapInfo.version=trapInformInfo.getVersion();
        trapInfo.startDate=trapInformInfo.getStartTime();
        trapInfo.interval=trapInformInfo.getInterval();
        trapInfo.noOfTimes=trapInformInfo.getNoOfTimes();
        trapInfo.snmpInformOid=trapInformInfo.getSnmpTrapOid();
        trapInfo.value1=trapInformInfo.getValue1();
        trapInfo.value2=trapInformInfo.getValue2();
        // Reset here so a null varbind list yields false. Otherwise it is left as
        // getVarbindsForBuffer set it.
        updateAgentValue =false;
        ArrayList varbinds = (ArrayList)trapInformInfo.getVarbinds();
        if(varbinds != null)
            trapInfo.varbinds = getVarbindsForBuffer(varbinds);
        // The manager list is passed on as given. Only the varbinds are reshaped for the buffer.
        trapInfo.mgrVector = (ArrayList)trapInformInfo.getMgrList();
        trapInfo.agentValue = updateAgentValue;
        return trapInfo;
    }
}
