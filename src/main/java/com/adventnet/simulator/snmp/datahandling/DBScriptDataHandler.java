/*
 * Stores and reads the scripts tied to MIB nodes and to timers for a simulated SNMP agent, using
 * the injected Create, Insert, Delete, Update, Select and General helpers on tables named after
 * tableName. Callers first set the database and table names, agent id, saveStatus list, table data
 * handler and agent-running flag; the add, modify and remove calls then write rows, adjust the
 * per-column script-exists values and, while the agent runs, update the BufferMgr cache through a
 * ValObject. When GeneralUtils.is_snmp_from_ndt is set, rows carry an agent id: agent 0 holds
 * template rows and the device agent holds its own rows. A device row whose script file is "null"
 * hides the matching template row. The read methods merge these rows so that device rows take
 * precedence over template rows.
 */
package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.ValObject;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.GetConditionForExecution;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Handler that the script add, modify, remove and read operations go through; every database call
 * uses the current databaseName, tableName and agentId fields.
 */
public class DBScriptDataHandler implements ScriptDataHandler {

    /**
     * Defaults used until setDBAndTBName is called; tableName also serves as the prefix of derived
     * tables such as tableName + "timerscript".
     */
    String databaseName = "simulatordb";
    String tableName = "protocol";
    /**
     * Shared cache that receives script changes only when isAgentRunning is true.
     */
    BufferMgr bufferMgr = com.adventnet.simulator.buffermgmt.BufferMgr.getInstance();

    /**
     * Changes which database and table every later call on this instance reads and writes.
     */
    public void setDBAndTBName(String dbName,String tbName)
    {
      this.databaseName = dbName;
      this.tableName = tbName;
    }
    MibOperations mibOps = null;

    Create create = null;
    Insert insert = null;
    Delete delete = null;
    Update update = null;
    Select select = null;
    General general = null;
    /**
     * Single shared handler returned by getInstance; the public constructor still allows separate
     * instances.
     */
    private static DBScriptDataHandler scriptHdlr = null;
    public static DBScriptDataHandler getInstance(Create create, Insert insert,
            Delete delete, Update update, Select select, General general,
            MibOperations mibOps){
        // Only the first call builds the handler, so later calls return the same object and their
        // arguments are ignored.
        if (scriptHdlr == null) {
            scriptHdlr = new DBScriptDataHandler(create, insert, delete,
                    update, select, general, mibOps);
        }
        return scriptHdlr;
    }

    /**
     * <p> Constructor intializes all the SQL class objects.
     */
    public DBScriptDataHandler (Create create, Insert insert, Delete delete,
            Update update, Select select, General general, MibOperations mibOps)
    {
      // Stores the SQL helpers and MIB lookup; nothing is validated, and a null helper fails only
      // when a method first uses it.
      this.create = create;
      this.insert = insert;
      this.delete = delete;
      this.update = update;
      this.select = select;
      this.general = general;
      this.mibOps = mibOps;
    }

    /**
     * List of table names that need saving; each table name is added at most once, and only in ndt
     * mode when not editing a template. Several remove and modify paths call contains on it
     * without a null check, so it must be set before those calls.
     */
    ArrayList saveStatus = null;
    
    public void setSaveStatus(ArrayList saveStatus){
    	this.saveStatus = saveStatus;  	
    }
    /**
     * Required by getTableInstances, which delegates to it without a null check.
     */
    DBTableDataHdlr dbTableDataHdlr = null;
    public void setDBTableDataHdlr (DBTableDataHdlr dbTableDataHdlr) {
        this.dbTableDataHdlr = dbTableDataHdlr;
    }
    DBRequestDataHandler dbReqDataHandler = null;
    public void setDBRequestDataHandler (DBRequestDataHandler dbReqDataHandler) {
        this.dbReqDataHandler = dbReqDataHandler;
    }
    String filePath = null;
    public void setFilePath(String path){
      filePath = path;
    }
    /**
     * Device agent id used for the rows written in ndt mode; 0 addresses the template rows.
     * modifyTimerScript resets it to 0 outside ndt mode, and that value then applies to every
     * later call.
     */
    int agentId = 0;
    public void setAgentId (int agentId) {
        this.agentId = agentId;
    }

    /**
     * When true, the add, modify and remove calls also push the change into bufferMgr.
     */
    boolean isAgentRunning = false;
    public void setIsAgentRunning(boolean isAgentRunning){
      this.isAgentRunning = isAgentRunning;
    }


    boolean configLoaded = false;
    public void setConfigLoaded(boolean conLoaded){
      this.configLoaded = conLoaded;
    }

    /**
     * These two flags are only stored, read and cleared here; resetAllFlags clears both at once.
     */
    boolean isScriptTableNew = false;
    public void setIsScriptTableNew(boolean isScriptTableNew){
      this.isScriptTableNew = isScriptTableNew;
    }
    public boolean getIsScriptTableNew(){
      return isScriptTableNew;
    }

    boolean isTimerScriptTableNew = false;
    public void setIsTimerScriptTableNew(boolean isTimerScriptTableNew){
      this.isTimerScriptTableNew = isTimerScriptTableNew;
    }
    public boolean getIsTimerScriptTableNew(){
      return isTimerScriptTableNew;
    }
    public void resetAllFlags(){
      isScriptTableNew = false;
      isTimerScriptTableNew = false;
    }

    /** This method will find out whether the script is associated already to same node with same 
     * instance. It checks for the scripts for template too. these entries will be used by device.
     */
    public boolean checkDuplicationForNode(String nodeOid, String inst){
      // Returns true if a script row already exists for the node and instance. In ndt mode the
      // device rows are checked first, and when not editing a template the agent-0 template rows
      // are checked next, so a template script also counts as a duplicate.
      boolean checkFlag=false;
      MibNode mibNode = mibOps.getMibNode(nodeOid);
      String groupOid = DatabaseUtils.convertOIDtoDBFormat(SimulatorUtils.getGroupOrTableEntryOid(mibNode));
      // The column is the node's last sub-id for a leaf; a table or group node uses column 0 to
      // mean the whole group.
      int column = (int)mibNode.getSubID();
      if(!mibNode.isLeaf()){
        column = 0;
      }
      String dbInst = "All Instances";
      if(inst!=null&&!inst.equals("All Instances")){
        dbInst = DatabaseUtils.convertOIDtoDBFormat(inst);
      }
      int scrAgentId = agentId;
      // Outside ndt mode rows carry no device id, so the lookup uses agent 0.
      if(!GeneralUtils.is_snmp_from_ndt){
        scrAgentId = 0;
      }
      Vector rows=select.checkDuplicationForScript(databaseName,tableName,scrAgentId,groupOid,column,dbInst);
      // A non-empty result Vector counts as a duplicate; null or empty means none.
      if(rows!=null&&rows.size()!=0){
        checkFlag=true;
      }
      else if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template) {
        rows=select.checkDuplicationForScript(databaseName,tableName,0,groupOid,column,dbInst);
        if(rows!=null&&rows.size()!=0){
          checkFlag=true;
        }
      }
      return checkFlag;
    }//end of method checkDuplicationForNode()

    public boolean checkDuplicationForTimerScript(String time, String fName, String startTime)
    {
       boolean checkFlag = false;

       // Timer scripts match on interval, file name and start time, and use only the device or
       // non-ndt agent id, with no template fallback.
       int scrAgentId = agentId;
       if(!GeneralUtils.is_snmp_from_ndt){
         scrAgentId = 0;
       }

        Vector rows = select.checkDuplicationForTimerScript(databaseName,tableName,scrAgentId,time,fName,startTime);

        if(rows!=null&&rows.size()!=0)
        {
            checkFlag = true;
        }
        return checkFlag;
    }// End of method checkDuplicationForTimerScript()



     /**
     * This method will add the information about the new script
     * into the database. info includes scriptfile,conditions associated to it
     * and the node information and instance.
     * for null instance the instance field will be "All Instances".
     */

    public void  addScript(ScriptInfo scriptInfo)    {

        // Derives the group OID, column and database instance from the ScriptInfo, inserts the
        // script row, then sets the script-exists value at group, column or instance level. When
        // the agent is running it also pushes a ValObject into the cache. The condition string
        // must parse as an integer, or NumberFormatException is thrown before anything is written.
        MibNode mibNode = scriptInfo.getMibNode();
        //get the group oid.
        String groupOid = SimulatorUtils.getGroupOrTableEntryOid(mibNode);
        //get the instance
        String instance = scriptInfo.getInstance();
        //get the column
        int column = (int)mibNode.getSubID();
        // Non-leaf nodes are stored as column 0, which the branches below treat as a group-level
        // script.
        if(!mibNode.isLeaf()){
            column = 0;
        }

        boolean instanceLevel =  true;
        if(instance == null){
            instanceLevel =  false;
        }

        String con = scriptInfo.getCondition();
        int condition = Integer.parseInt(con);
        String threshValue = null;

        String condescr = scriptInfo.getConDescr();
        // Only threshold conditions carry a value: for a CUSTOM_RANGE with low 10 and high 20 the
        // stored value is "10-20", and any other threshold condition stores just the low value.
        if(condescr.startsWith("ThresholdBased"))
        {
          if(scriptInfo.getThCon().equals("CUSTOM_RANGE")){
            threshValue = scriptInfo.getThValLow()+"-"+scriptInfo.getThValHi();
          }
          else{
            threshValue = scriptInfo.getThValLow();
          }
        }

        String scriptFile = scriptInfo.getScriptFileName();
        String tempThreshValue = GeneralUtils.addEscapeCharacters(threshValue);

        // A null instance or the literal "All Instances" is stored as that sentinel text; any
        // other instance is converted to database form.
        String dbInst = "All Instances";
        if(instance!=null&&!instance.equals("All Instances")){
          dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);
        }

        String dbGroupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);

        int groupId = getGroupId(groupOid);
        // Script paths are stored with forward slashes, so on Windows "scripts\a.js" becomes
        // "scripts/a.js".
        scriptFile=scriptFile.replace(File.separatorChar,'/');
        // In ndt mode the row and the script-exists values carry the device agent id; the else
        // branch writes the same data without an agent id.
        if (GeneralUtils.is_snmp_from_ndt) {
          insert.insertIntoScript(databaseName,tableName,agentId,groupId,column,dbInst,scriptFile,condition,
                                  tempThreshValue,scriptInfo.getCondAndAction());
          if(column == 0){
          update.addToTrapInformScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,3);
          }
          else{
            // Column-wide scripts first make sure a device-specific column entry exists, then
            // update it; instance scripts do the same for the specific instance row.
            if(dbInst.equals("All Instances")){
              insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName,tableName,agentId,dbGroupOid,column);
              update.addToTrapInformScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,column,3);
            }
            else {
              insert.addValueSpecificToDeviceIfNotExistsForScript(databaseName,tableName,agentId,dbGroupOid,column,dbInst);
              update.addToTrapInformScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,column,dbInst,3);
            }
          }
          // The insert into the script table means tableName must be persisted later; the
          // saveStatus null check here lets addScript run before a list is set.
          if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && saveStatus !=null && !saveStatus.contains(tableName)) {
            saveStatus.add(tableName);
          }
        }
        else {
          insert.insertIntoScript(databaseName,tableName,groupId,column,dbInst,scriptFile,condition,
                                  tempThreshValue,scriptInfo.getCondAndAction());
          if(column == 0){
          update.addToTrapInformScriptExistsValue(databaseName,tableName,dbGroupOid,3);
          }
          else{
            if(dbInst.equals("All Instances")){
            update.addToTrapInformScriptExistsValue(databaseName,tableName,dbGroupOid,column,3);
            }
            else {
            update.addToTrapInformScriptExistsValue(databaseName,tableName,dbGroupOid,column,dbInst,3);
            }
          }

        }

        // Cache updates mirror the database level: group for non-leaf nodes, instance when a
        // concrete instance other than ".0" is given, and column otherwise.
        if(isAgentRunning){
          ValObject valObj = getValObject(scriptInfo);
          if(!mibNode.isLeaf()){
            instance = "0";
            bufferMgr.addOrModifyGrpScptForDevice(groupOid,databaseName,tableName,agentId,valObj);
          }
          else{
            if(instance!=null&&!(instance.equals(".0"))&&!instance.equals("All Instances")){
                  // in case of instanceLevel.
                  bufferMgr.addOrModInstScptForDevice(groupOid,databaseName,tableName,column,agentId,instance,valObj);
              }
              else{
                  // in case of column level.
                  bufferMgr.addOrModColScptForDevice(groupOid,databaseName,tableName,column,agentId,valObj);
              }
          }
        }
    }// End of method addScript()


    /**
     * This method will remove the script corresponding to object Id
     * from script DB table.
     */
    public void removeScript(ScriptInfo scriptInfo)
    {
      // Deletes the device's script row and its template-removal rows, then, in ndt mode with a
      // template script on the same node, writes a "null" marker so the template stays hidden. It
      // then clears the script-exists values and removes the script from the cache while the agent
      // runs. The instance must not be null, because it is compared with "All Instances" before
      // any null check.
      int reqAgentId = scriptInfo.getAgentId();
       String oid = scriptInfo.getObjectId();
       MibNode mibNode  = mibOps.getMibNode(oid);
       //in the case of oid is column or row
       String groupOid = null;
       int colNo= 0;
       // For a leaf the group is its parent's numbered OID and the column is its sub-id; otherwise
       // the node itself is the group and the column stays 0.
       if(mibNode.isLeaf())
       {
           groupOid = mibNode.getParent().getNumberedOIDString();
           colNo = (int)mibNode.getSubID();
       }
       else
       {
           groupOid = mibNode.getNumberedOIDString();
       }
        String instance = scriptInfo.getInstance();

        String dbGroupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);
        String dbInst = "All Instances";
        if(!instance.equals("All Instances")){
            dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);
        }

        // Both deletes use the handler's agentId, not the agent id carried by scriptInfo.
        delete.deleteFromScriptTable(databaseName,tableName,agentId,dbGroupOid,colNo,dbInst);
        delete.deleteTemplateRemovalScripts(databaseName,tableName,agentId,dbGroupOid,colNo,dbInst);

        // Without this marker the template script for the same node and instance would appear
        // again for this device once its own row is gone.
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template
            && select.checkIfTemplateScriptExists(databaseName,tableName,dbGroupOid,colNo,dbInst)) {
          removeTemplateScriptForDevice(scriptInfo);
        }

        if (agentId > 0) {
        }
        // Column numbers of the group that still have script rows after the delete; the
        // group-level flag clearing is given this list.
        int[] colArr = update.getColumnNumbersForAGroupInScript(databaseName,tableName,agentId,dbGroupOid);
        if(GeneralUtils.is_snmp_from_ndt) {
          if(!mibNode.isLeaf()){
            update.removeFromTrapInformScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,colArr,3);
          }
          else{
            if(instance!=null&&!instance.equals(".0")&&!(instance.equals("All Instances"))){
              // When no columns remain with scripts, a device-specific entry is created first so
              // that the instance-level value can be cleared on it.
              if(colArr == null) {
                insert.addValueSpecificToDeviceIfNotExistsForScript(databaseName,tableName,agentId,dbGroupOid,colNo,dbInst);
                update.removeFromTrapInformScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,colNo,dbInst,3);
              }
              else {
                update.removeFromTrapInformScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,colNo,dbInst,3);
              }
            }
            else {
              insert.addValueSpecificToDeviceIfNotExistsForTrapInform(databaseName,tableName,agentId,dbGroupOid,colNo);
              update.removeFromScriptExistsValue(databaseName,tableName,agentId,dbGroupOid,colNo,3);
            }
          }
          // In ndt mode saveStatus is used without a null check, so it must have been set.
          if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
            saveStatus.add(tableName);
          }
        }
        else {
          if(!mibNode.isLeaf()){
            update.removeFromTrapInformScriptExistsValue(databaseName,tableName,dbGroupOid,colArr,3);
          }
          else{
            if(instance!=null&&!instance.equals(".0")&&!(instance.equals("All Instances"))){
              if(colArr == null) {
                update.removeFromTrapInformScriptExistsValue(databaseName,tableName,dbGroupOid,colNo,dbInst,3);
              }
              else {
                update.removeFromScriptExistsValue(databaseName,tableName,dbGroupOid,colNo,dbInst,3);
              }
            }
            else {
              update.removeFromScriptExistsValue(databaseName,tableName,dbGroupOid,colNo,3);
            }
          }
        }
        // Uses the same group, instance and column choice as addScript, but deletes from the
        // cache.
        if(isAgentRunning) {
          ValObject valObj = getValObject(scriptInfo);
          if(!mibNode.isLeaf()){
            instance = "0";
            bufferMgr.delGrpScptForDevice(groupOid,databaseName,tableName,agentId,valObj);
          }
          else{
            if(instance!=null&&!instance.equals(".0")&&!(instance.equals("All Instances"))){
              // in case of instanceLevel.
              bufferMgr.delInstScptForDevice(groupOid,databaseName,tableName,colNo,agentId,instance,valObj);
            }
            else{
              // in case of column level.
              bufferMgr.delColScptForDevice(groupOid,databaseName,tableName,colNo,agentId,valObj);
            }
          }
        }
    }// end of method removeScript()

    /**
     * Hides a template script for this device by inserting a device row whose script file and
     * threshold are the text "null" and whose condition is 0; getScriptDetailsForDevice treats
     * such a row as a removal marker. It also drops the script from the cache while the agent
     * runs.
     */
    public void removeTemplateScriptForDevice(ScriptInfo reqScr) {
      int reqAgentId = reqScr.getAgentId();
      String oid = reqScr.getObjectId();
      MibNode mibNode = mibOps.getMibNode(oid);
        //get the group oid.
      String groupOid = SimulatorUtils.getGroupOrTableEntryOid(mibNode);
        //get the instance
      String instance = reqScr.getInstance();
        //get the column
      int column = (int)mibNode.getSubID();
      if (!mibNode.isLeaf()) {
        column = 0;
      }

      String scriptFile = "null";
      String dbInst = "All Instances";
      // Unlike addScript, any non-null instance is converted here, including the literal "All
      // Instances".
      if (instance != null) {
        dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);
      }
      int condition = 0;
      String tempThreshValue = "null";
      int groupId = getGroupId(groupOid);
      insert.insertIntoScript(databaseName, tableName, agentId, groupId, column,
          dbInst, scriptFile, condition, tempThreshValue, null);

      if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
        saveStatus.add(tableName);
      }
      if (isAgentRunning) {
        ValObject valObj = getValObject(reqScr);
        if (!mibNode.isLeaf()) {
          instance = "0";
          bufferMgr.delGrpScptForDevice(groupOid, databaseName, tableName,
                                        agentId, valObj);
        }
        else {
          if (instance != null && !instance.equals(".0") &&
              !(instance.equals("All Instances"))) {
            // in case of instanceLevel.
            bufferMgr.delInstScptForDevice(groupOid, databaseName, tableName,
                                           column, agentId, instance, valObj);
          }
          else {
            // in case of column level.
            bufferMgr.delColScptForDevice(groupOid, databaseName, tableName,
                                          column, agentId, valObj);
          }
        }
      }

    }//end of method removeTemplateScriptForDevice()

    /**
     * Hides a template timer script for this device by inserting a device row with file "null",
     * interval 0 and the template's start time; processTimerScriptForDevice then drops agent-0
     * timer entries with that start time.
     */
    public void removeTemplateTimerScriptForDevice(TimerScriptInfo reqScr) {
      int reqAgentId = reqScr.getAgentId();
      String reqScriptFile = "null";
      String startTime = reqScr.getStartTime();
      int interval = 0;
      String noOfTimes = "0";
      String condAndAction = null;
      insert.insertIntoTimerScript(databaseName, tableName, agentId, reqScriptFile,
                                   startTime, interval, noOfTimes, condAndAction);
      if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
        saveStatus.add(tableName);
      }

    }//end of method removeTemplateTimerScriptForDevice()

    /**
     * Only deletes the matching row for the handler's agentId; it touches neither the
     * script-exists values, the template rows nor the cache.
     */
    public void removeScript(String objectId, String instance)
    {

      MibNode mibNode  = mibOps.getMibNode(new SnmpOID(objectId));

        String oid= objectId;
        String groupOid = null;
        int colNo=0;

        if(mibNode.isLeaf())
        {
            groupOid = mibNode.getParent().getNumberedOIDString();
            colNo=(int)mibNode.getSubID();
        }
        else
        {
            groupOid = mibNode.getNumberedOIDString();
            colNo=0;
        }
        // The group OID is converted before the delete, so the delete receives it in database
        // form, as addScript stores it.
        groupOid =DatabaseUtils.convertOIDtoDBFormat(groupOid);

        String dbInst = "All Instances";
        if(instance!=null){
         dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);
        }


        delete.deleteFromScriptTable(databaseName,tableName,agentId,groupOid,colNo,dbInst);

    }// End of method removeScript().


    /**
     * Looks up the condition-and-action text for a node and instance, or returns null if the OID
     * is not in the loaded MIBs.
     */
    public String getConditionAndAction(String oid, String inst)
    {

      MibNode node = mibOps.getMibNode(oid);
      if(node!=null){
            // The group is the OID text up to its last dot, so "1.3.6.1.2.1.1.5" gives group
            // "1.3.6.1.2.1.1" and column 5; a non-leaf instead uses its full OID with column 0.
            String grpOid = oid.substring(0,oid.lastIndexOf("."));
            grpOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
            int column = (int)node.getSubID();
            if(!node.isLeaf())
            {
                grpOid = DatabaseUtils.convertOIDtoDBFormat(oid);
                column=0;
            }
            String instance = "All Instances";
            if(inst!=null&&!inst.equals("All Instances")){
             instance = DatabaseUtils.convertOIDtoDBFormat(inst);
            }
            if(GeneralUtils.is_snmp_from_ndt){
              return select.getCondAndAction(databaseName,tableName,agentId,grpOid,column,instance);
            }
            else {
              return select.getCondAndAction(databaseName,tableName,grpOid,column,instance);
            }
        }
        return null;
    }// End of method getConditionAndAction()


    /**
     * Timer lookups key on start date and script file; the start date may be the AGENT_START or
     * AGENT_STOP marker that addTimerScript writes.
     */
    public String getConditionAndAction(String scriptFile, String startDate, String interval,String noOfTimes){
          if(GeneralUtils.is_snmp_from_ndt){
              return select.getCondAndAction(databaseName,tableName,agentId,startDate,scriptFile);
            }
            else {
              return select.getCondAndAction(databaseName,tableName,startDate,scriptFile);
            }
          //startdate will have agentstart,agentstop for agent start and agent stop scripts
    }//end of getConditionAndAction()


    public void updateCondAndAction(String objectId,String instance, String condAndAction)
    {
      MibNode mibNode = mibOps.getMibNode(objectId);
        if(mibNode!=null){
        // The group OID is cut from the OID text and the column is always the node's sub-id, with
        // no separate non-leaf handling.
        String grpOid = objectId.substring(0,objectId.lastIndexOf("."));
        grpOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
        int column=(int)mibNode.getSubID();
        instance = DatabaseUtils.convertOIDtoDBFormat(instance);
        update.updateCondAndAction(databaseName,tableName,agentId,grpOid,column,instance,condAndAction);
        if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
          saveStatus.add(tableName);
        }
      }
    }// End of method updateCondAndAction()

  public void modifyScript(ScriptInfo scrInfo)
  {
     // In ndt mode, editing a template script (agent 0) from a device creates a device copy
     // through addScript instead of changing the shared template row.
     int scrAgentId = scrInfo.getAgentId();
    if (GeneralUtils.is_snmp_from_ndt && scrAgentId != agentId && scrAgentId == 0) {
      scrInfo.setAgentId(agentId);
      addScript(scrInfo);
      return;
    }
    String objectId = scrInfo.getObjectId();
    MibNode mibNode = mibOps.getMibNode(objectId);
    if (mibNode != null) {
      // Uses the OID text up to its last dot as the group, as getConditionAndAction does, while
      // the cache calls below receive that group before conversion.
      String groupOid = objectId.substring(0, objectId.lastIndexOf("."));
      String dbGrpOid=DatabaseUtils.convertOIDtoDBFormat(groupOid);
      int column = (int) mibNode.getSubID();
      String instance = scrInfo.getInstance();
      String scriptFile = scrInfo.getScriptFileName();
      String condAndAction = scrInfo.getCondAndAction();

      String con = scrInfo.getCondition();
      int condition = Integer.parseInt(con);
      String threshValue = null;

      String condescr = scrInfo.getConDescr();
      if (condescr.startsWith("ThresholdBased")) {
        if (scrInfo.getThCon().equals("CUSTOM_RANGE")) {
          threshValue = scrInfo.getThValLow() + "-" + scrInfo.getThValHi();
        }
        else {
          threshValue = scrInfo.getThValLow();
        }
      }


      String tempThreshValue = GeneralUtils.addEscapeCharacters(threshValue);

      String dbInst = "All Instances";
      // Same instance rule as addScript: null or "All Instances" keeps the sentinel, anything else
      // is converted.
      if (instance != null && !instance.equals("All Instances")) {
        dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);
      }
      scriptFile=scriptFile.replace(File.separatorChar,'/');
      update.modifyScript(databaseName, tableName, agentId, dbGrpOid, column,
                          dbInst, scriptFile, condAndAction, condition,
                          threshValue);

      if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
        saveStatus.add(tableName);
      }
      
      // Refreshes the cached entry at group, instance or column level while the agent runs, as
      // addScript does.
      if (isAgentRunning) {
        ValObject valObj = getValObject(scrInfo);
        if (!mibNode.isLeaf()) {
          instance = "0";
          bufferMgr.addOrModifyGrpScptForDevice(groupOid, databaseName,
                                                tableName, agentId, valObj);
        }
        else {
          if (instance != null && !instance.equals(".0") &&
              !instance.equals("All Instances")) {
            // in case of instanceLevel.
            bufferMgr.addOrModInstScptForDevice(groupOid, databaseName,
                                                tableName, column, agentId,
                                                instance, valObj);
          }
          else {
            // in case of column level.
            bufferMgr.addOrModColScptForDevice(groupOid, databaseName, tableName,
                                               column, agentId, valObj);
          }
        }
      }
    }
  }// End of method modifyScript()

  public void updateCondAndAction(String scriptFileName, String startDate, String interval,
                                  String noOfTimes, String condAndAction, String oldCondition)
    {
       // Parsing throws NumberFormatException for a non-integer interval before any row is
       // updated.
       Integer.parseInt(interval.trim());

      // oldCondition is passed through to the update, which receives both the old and the new
      // condition text.
      update.updateCondAndAction(databaseName,tableName,agentId,scriptFileName,startDate,interval,noOfTimes,
                                 condAndAction,oldCondition);
      if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
        saveStatus.add(tableName);
      }
    }//End of update method for the timerscripts.

  public void modifyTimerScript(TimerScriptInfo timerScrInfo, String oldCondition)
  {
    int scrAgentId = timerScrInfo.getAgentId();
    // Editing a template timer script from a device first writes a "null" marker hiding the
    // template entry, then adds a device copy under this agent's id.
    if (GeneralUtils.is_snmp_from_ndt && scrAgentId != agentId && scrAgentId == 0) {
      removeTemplateTimerScriptForDevice(timerScrInfo);
      timerScrInfo.setAgentId(agentId);
      addTimerScript(timerScrInfo);
      return;
    }
    if(!GeneralUtils.is_snmp_from_ndt){
      agentId = 0;
    }

    String scriptFileName = timerScrInfo.getScriptFileName();
    String startDate = timerScrInfo.getStartTime();
    String interval = timerScrInfo.getInterval();
    String noOfTimes = timerScrInfo.getNoOfTimes();
    String condAndAction = timerScrInfo.getCondAndAction();

    // Parsing rejects a non-integer interval with NumberFormatException before the update runs.
    int intervalVal =  Integer.parseInt(interval.trim());
    scriptFileName=scriptFileName.replace(File.separatorChar,'/');
    update.updateCondAndAction(databaseName,tableName,agentId,scriptFileName,startDate,interval,noOfTimes,
                               condAndAction,oldCondition);
    if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
      saveStatus.add(tableName);
    }
  }

    /**
     * This method will return the groupId corresponding to the groupOid.
     */
    private int getGroupId(String oid)
    {
        // Maps the group OID, in database form, to the numeric id that script rows store in place
        // of the OID.
        String dbOid  = DatabaseUtils.convertOIDtoDBFormat(oid);
        int grpId = select.getGroupId(databaseName,tableName,dbOid);
        return grpId;
    }// End of method getGroupId()

    /**
     * This method will add the script information about the new timer based script
     * into the database. info includes scriptfile,conditions associated to it
     * and the start time, interval and number of times.
     */

    public void  addTimerScript(TimerScriptInfo timerScriptInfo   ){

        // The interval must parse as an integer. Condition 3 stores the start time as "AGENT_STOP"
        // and condition 1 as "AGENT_START", so those scripts are found by marker rather than by
        // clock time.
        int interval = Integer.parseInt(timerScriptInfo.getInterval());
        String startTime = timerScriptInfo.getStartTime();
        int condition = timerScriptInfo.getCondition();
        if(condition == 3){//for agent stop condition
          startTime = "AGENT_STOP";
        }
        else if(condition == 1) {//for agent start condition
          startTime = "AGENT_START";
        }
        String noOfTimes = timerScriptInfo.getNoOfTimes();
        String scrFile = timerScriptInfo.getScriptFileName();

        scrFile=scrFile.replace(File.separatorChar,'/');
        // Only the ndt branch writes the agent id and records tableName in saveStatus, which is
        // checked for null here.
        if(GeneralUtils.is_snmp_from_ndt){
          insert.insertIntoTimerScript(databaseName,tableName,agentId,scrFile,startTime,interval,noOfTimes,
                                       timerScriptInfo.getCondAndAction());
          if (!GeneralUtils.is_template && saveStatus !=null && !saveStatus.contains(tableName)) {
          saveStatus.add(tableName);
          }
        }
        else {
          insert.insertIntoTimerScript(databaseName,tableName,scrFile,startTime,interval,noOfTimes,
                                       timerScriptInfo.getCondAndAction());
        }
    }// End of method addTimerScript(TimerScriptInfo)

   public void  removeTimerScript(TimerScriptInfo timerScrInfo)     {

     // This local agentId hides the field, so the delete targets the agent stored in timerScrInfo
     // rather than the handler's agent.
     int agentId = timerScrInfo.getAgentId();
     String startDate = timerScrInfo.getStartTime();
     String scriptFileName =  timerScrInfo.getScriptFileName();

     delete.deleteFromTimerScript(databaseName,tableName,agentId,startDate,scriptFileName);

     if (GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)) {
       saveStatus.add(tableName);
     }
    }// End of Method removeTimerScript(TimerScriptInfo )

   public void  saveTimerScriptDetails(Vector timerScriptVec){
    // Replaces the whole timer table: it is created if missing, otherwise emptied, before the
    // vector's rows are inserted.
    if(!general.checkIfTableExists(databaseName,tableName+"timerscript")){
      create.createTimerScriptTable(databaseName,tableName);
    }
    else{
    delete.deleteAllFromTimerScript(databaseName,tableName);
    }

        if( timerScriptVec != null){
            int size = timerScriptVec.size();
            String[] values = null;
            for(int i=0;i<size;i++){

                // Each element is a String array of file, start time, interval and number of
                // times; a non-integer interval throws part way through, after the earlier rows
                // are inserted.
                values = (String[])timerScriptVec.elementAt(i);
                int interval = Integer.parseInt(values[2].trim());
                String noOfTimes = "null";
                //values[3]; will be noOfTimes
                insert.insertIntoTimerScript(databaseName,tableName,agentId,values[0],values[1],interval,values[3],null);
            }//end of forloop
        }//end of if

    }//end of method saveTimerScriptDetails



    /**
     * Reads the raw script rows, for this agent in ndt mode or all rows otherwise, and returns
     * them as ScriptInfo objects merged by getScriptDetailsForDevice.
     */
    public Vector getScriptDetails(){
     Vector scriptDetails = null;
     if(GeneralUtils.is_snmp_from_ndt)
     {
       scriptDetails = select.getAllScriptDetails(databaseName,tableName,agentId);
     }
     else
     {
     scriptDetails = select.getAllScriptDetails(databaseName,tableName);
     }
     scriptDetails = getScriptDetailsForDevice(scriptDetails);
     return scriptDetails;
    }


    /**
     * Turns raw rows into ScriptInfo objects and then removes template entries overridden by
     * device entries; it returns null for null input. Each row holds agent id, group id, column,
     * instance, script file, condition, threshold value and condition-and-action at indexes 0 to
     * 7.
     */
    public Vector  getScriptDetailsForDevice(Vector scriptDetails){
      Vector detailsVec =null;
      if(scriptDetails!=null){
            detailsVec= new Vector();
            int size = scriptDetails.size(); //gets the size of total no of scripts
            Vector delVec = new Vector();
            Vector tempScripts = new Vector();
            for(int  i=0;i<size;i++){
                Vector row = (Vector)scriptDetails.elementAt(i);
                int scriptAgentId = Integer.parseInt(""+row.elementAt(0));
                int grpId  = Integer.parseInt(""+row.elementAt(1));
                // The stored group id is resolved back to a group OID in normal form, and the
                // column is appended only when positive, giving the node OID.
                String  groupOid =DatabaseUtils.convertOIDToNormalFormat( select.getGroupOid(databaseName,tableName,grpId));
                int colNo = Integer.parseInt(""+row.elementAt(2));
                String dbInst =(String)row.elementAt(3);
                String inst = "All Instances";
                // A null instance, the text "null" or "All Instances" all become the "All
                // Instances" sentinel.
                if(dbInst!=null&&!dbInst.equalsIgnoreCase("null")&&!dbInst.equals("All Instances")){
                    inst  = DatabaseUtils.convertOIDToNormalFormat(dbInst);
                }

                String  oid = groupOid;

                if(colNo > 0){
                oid  = groupOid+"."+colNo;
                }
                String scrFile = (String)row.elementAt(4);
                // A "null" file is a device's removal marker; it is kept only long enough for the
                // clean-up below to hide the matching template row.
                if (scrFile.equals("null")) {
                  ScriptInfo scrInfo = new ScriptInfo(oid,inst,null,null,null,
                      null,null,null);
                  scrInfo.setAgentId(scriptAgentId);
                  detailsVec.addElement(scrInfo);
                }
                else {
                  // Template rows are remembered for the clean-up below, and only the
                  // first template row per node and instance is kept; device rows are always kept.
                  String key = oid + "_" + inst;

                  if(!tempScripts.contains(key) || scriptAgentId != 0){
                    tempScripts.addElement(key);

                    // The numeric condition is decoded into a type and a second part that together
                    // form the description, such as "ThresholdBased;x".
                    String condition = String.valueOf((Integer) row.elementAt(5));
                    String[] condArr = GetConditionForExecution.
                        getConditionArrayFromConditionInDB(condition);
                    String conDescr = condArr[0] + ";" + condArr[1];
                    String threshCond = null;
                    String thValLow = null;
                    String thValHi = null;

                    if (condArr[0].equals("ThresholdBased")) {
                      int thCmp = GetConditionForExecution.getThresholdScriptCond(condition);
                      // An out-of-range comparison index gives a null threshold condition instead
                      // of an array error.
                      threshCond = thCmp < Utilities.THRESHOLD_CONDITIONS.length ? Utilities.THRESHOLD_CONDITIONS[thCmp] : null; //thresholdcondition
                      String threshVal = (String) row.elementAt(6);
                      // Only a dash after the first character splits the value, so "10-20" gives
                      // low "10" and high "20", while "-5" stays a single low value.
                      int index = threshVal.indexOf("-");
                      //parse the threshold value if it contains a "-" to get the low and hi values.
                      if (index > 0) {
                        thValLow = threshVal.substring(0, index);
                        thValHi = threshVal.substring(index + 1);
                        conDescr += ";" + thValLow + "-" + thValHi;
                      }
                      else { //else if no "-" exists in value.
                        thValLow = threshVal;
                        conDescr += ";" + thValLow;
                      }
                    }
                    //create the scriptinfo object and add it to the vector
                    ScriptInfo scrInfo = new ScriptInfo(oid, inst, scrFile,
                        condition, conDescr, threshCond, thValLow, thValHi);
                    scrInfo.setCondAndAction( (String) row.elementAt(7));
                    scrInfo.setAgentId(scriptAgentId);
                    detailsVec.addElement(scrInfo);
                    if(scriptAgentId == 0){
                      delVec.addElement(scrInfo);
                    }
                  }
                }
            }//end of for loop

            // to remove all the entries which are entries from template , if there exists an entry to the corresponding device too.
            int err_size = delVec.size();
            // For each template entry, scanning from the end, the first device entry with the same
            // OID and instance removes the template entry and, if that device entry has no file
            // name, the marker too; the break stops after that first match.
            if(err_size > 0){
              for(int j=0;j<delVec.size();j++){
                ScriptInfo tempInfo = (ScriptInfo)delVec.elementAt(j);
                String key = tempInfo.getObjectId()+"_"+tempInfo.getInstance();
                for(int m=detailsVec.size()-1;m>=0;m--){
                  ScriptInfo scrInfo = (ScriptInfo)detailsVec.elementAt(m);
                  String comp  = scrInfo.getObjectId()+"_"+scrInfo.getInstance();
                  int scr_agentId = scrInfo.getAgentId();
                  if(key.equals(comp)){
                    if(scr_agentId != 0){
                      detailsVec.removeElement(tempInfo);
                      if(scrInfo.getScriptFileName() == null){
                        detailsVec.removeElement(scrInfo);
                      }
                      break;
                    }
                  }
                }
              }
            }
    }// end of if
    return detailsVec;
    } //end of method getScriptDetailsForDevice();


    /**
     * Timer rows hold agent id, start time, file, interval, number of times and
     * condition-and-action; processTimerScriptForDevice applies the device markers.
     */
    public Vector getTimerScriptDetails(){
    Vector timerVec = null;
    if(GeneralUtils.is_snmp_from_ndt)
    {
      timerVec = select.getTimerScriptDetails(databaseName,tableName,agentId);
    }
    else
    {
      timerVec = select.getTimerScriptDetails(databaseName,tableName);
    }
    timerVec = processTimerScriptForDevice(timerVec);
      return timerVec;
    }


    /**
     * Same flow as getTimerScriptDetails, but only for rows that the startup query selects.
     */
    public Vector getStartUpTimerScriptDetails(){

      Vector timerVec = null;
      if(GeneralUtils.is_snmp_from_ndt)
      {
        timerVec = select.getStartUpTimerScriptDetails(databaseName,tableName,agentId);
      }
      else
      {
      timerVec = select.getStartUpTimerScriptDetails(databaseName,tableName);
      }
      timerVec = processTimerScriptForDevice(timerVec);
      return timerVec;
    }

    /**
     * Same flow as getTimerScriptDetails, but only for rows that the stop query selects.
     */
    public Vector getStopDownTimerScriptDetails(){

      Vector timerVec = null;
      if(GeneralUtils.is_snmp_from_ndt)
      {
        timerVec = select.getStopDownTimerScriptDetails(databaseName,tableName,agentId);
      }
      else
      {
      timerVec = select.getStopDownTimerScriptDetails(databaseName,tableName);
      }
      timerVec = processTimerScriptForDevice(timerVec);
      return timerVec;
    }

    /**
     * Builds TimerScriptInfo objects and drops template entries hidden by "null" marker rows; it
     * returns null for null input. A marker with start time "10:00" gives the key "0_10:00", which
     * removes every agent-0 entry starting at "10:00", and the marker itself never appears in the
     * result.
     */
    public Vector processTimerScriptForDevice(Vector timerVec){
      if(timerVec == null){
        return null;
      }
      int size = timerVec.size();
      Vector timerScrVec = new Vector(size);
      Vector delVec = new Vector();
      for(int j=0;j<size;j++){
        Vector row = (Vector)timerVec.elementAt(j);
        int scr_agentId = Integer.parseInt(""+row.elementAt(0));
        String startTime = (String)row.elementAt( 1);
        String file = (String) row.elementAt(2);
        if(file.equals("null")){
          delVec.addElement("0"+"_"+startTime);
        }
        else{
            String interval  = ""+row.elementAt( 3);
            String noOfTimes =""+row.elementAt( 4);
            String condAndAction = (String)row.elementAt(5);

            TimerScriptInfo timerScrObj= new TimerScriptInfo(file,2,startTime,interval,noOfTimes);
            timerScrObj.setCondAndAction(condAndAction);
            timerScrObj.setAgentId(scr_agentId);
            timerScrVec.addElement(timerScrObj);
          }
    }
    int err_size = delVec.size();
    for(int j=0;j<err_size;j++){
      String key = (String)delVec.elementAt(j);
      // Scanning backwards lets removeElementAt run without skipping the next element.
      for(int m=timerScrVec.size()-1;m>=0;m--){
        TimerScriptInfo scrInfo = (TimerScriptInfo)timerScrVec.elementAt(m);
        String comp = scrInfo.getAgentId()+"_"+scrInfo.getStartTime();
        if(key.equals(comp)){
          timerScrVec.removeElementAt(m);
        }
      }
    }
    return timerScrVec;
    }

    /**
     * Returns node scripts followed by timer scripts in one Vector, so callers must check each
     * element's type.
     */
    public Vector getScriptInfo(){
      Vector scriptVec = new Vector();
      scriptVec = getScriptDetails();

      Vector timerScriptVec = getTimerScriptDetails();
      for(int j=0;j<timerScriptVec.size();j++){
        scriptVec.addElement(timerScriptVec.elementAt(j));
      }
      return scriptVec;
    }

    /**
     * Creates the backup script table, then calls copyTable with the "_org" backup name and the
     * live "script" table name.
     */
    public void takeScriptTablesBackup(String dbName,String tbName){
         create.createBackUpScriptTable(dbName,tbName);
         general.copyTable(dbName,tbName+"script_org",
                                       tbName+"script");
    }

    /**
     * Same backup step as takeScriptTablesBackup, for the timer script table.
     */
    public void takeTimerScriptBackup(String dbName,String tbName){
         create.createBackUpTimerScriptTable(dbName,tbName);
         general.copyTable(dbName,tbName+"timerscript_org",
                                       tbName+"timerscript");
    }

  /**
   * This method will return the instance Vector of the corresponding table.
   */
  public Vector getTableInstances(MibNode a_mibNode){

    // For a leaf column the table entry OID is the column OID up to its last dot; otherwise the
    // node's own OID is used. The instances come from dbTableDataHdlr.
    Vector instancesVec = null;
    MibNode mibNode = a_mibNode;
    MibNode entryNode = null;
    MibNode parentNode = null;
    String tableEntryOid = null;
    String mibNodeOid = null;

    if(mibNode.isLeaf()){
      entryNode = mibNode.getParent();
      parentNode = entryNode.getParent();
      mibNodeOid = mibNode.getNumberedOIDString();
      tableEntryOid = mibNodeOid.substring(0,mibNodeOid.lastIndexOf("."));
    }
    else{
      parentNode = mibNode.getParent();
      tableEntryOid = mibNode.getNumberedOIDString();
    }
    instancesVec = dbTableDataHdlr.getTableInstances(tableEntryOid);
    return instancesVec;
  }

  private ValObject getValObject(ScriptInfo scrInfo)
  {
    // Builds the cache value: script file name, the decoded condition flags and, when a threshold
    // condition is set, the threshold value.
    ValObject valObj = new ValObject();
    valObj.fileName = scrInfo.getScriptFileName();
    String condition = scrInfo.getCondition();
    boolean[] cond = GetConditionForExecution.getConditionForExecutionInDatabase(condition);
    valObj.condArr = cond;
    if(scrInfo.getThCon()!=null) {
      valObj.thresholdCond = Utilities.getThresholdCondition(scrInfo.getThCon());
      // The high value is appended only when it is present and not the text "null", so low 10 with
      // high "null" gives "10", and with high 20 gives "10-20".
      StringBuffer buff = new StringBuffer(scrInfo.getThValLow());
      String temp = scrInfo.getThValHi();
      if(temp!=null&&!temp.equals("null")){
        buff.append("-");
        buff.append(temp);
      }
      valObj.thresholdValue = buff.toString();
    }
    return valObj;
  }

}// end of class DBScriptDataHandler .
