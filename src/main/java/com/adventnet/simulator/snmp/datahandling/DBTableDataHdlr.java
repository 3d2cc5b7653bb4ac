/*
 * Wraps a database-backed table data handler for SNMP table rows and mirrors row changes into the
 * shared BufferMgr. Each mutating method first passes the change to the wrapped
 * DBTableDataHandler. It then copies the change into the buffer when the agent is running, or when
 * the NDT flag is set and the agent id is 0. The setters for database name, table name, agent id,
 * config-loaded flag and progress dialog keep a local copy and forward the same value to the
 * delegate, so they must be called before the row operations that read these fields.
 * modifyTableEntry also writes straight through the Select, Update, Insert and Delete helpers,
 * keeping per-agent rows and row-status records in step. Reads use buffered data first while the
 * agent runs, and fall back to the delegate or the database.
 */
package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.ValObject;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.datahandling.DBTableDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.PrgIntf;
import com.adventnet.simulator.instru.snmp.datahandling.TableInfo;
import com.adventnet.simulator.snmp.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps configuration fields and references to the delegate, the database helpers and the buffer;
 * row data lives in the delegate, the database and the buffer.
 */
public class DBTableDataHdlr implements TableDataHandler {
    
     //The TableDataHandler to cache the table related Data 
    DBTableDataHandler tableDataHandler=null;
   
   //The database name of simulator installed in db a/c simulator 
   String databaseName="simulatordb";

   /**
   *sets the databaseName and tableName.These variables are used as
   *naming conventions to save the configuration in db.
   *Delegated to the table data handler.
   */
   public void setDBAndTBName(String databaseName,String tableName)
   {
       // Local copies are needed because the buffer and database calls in this class read these
       // fields directly, while the delegate keeps its own copies.
       this.databaseName=databaseName;
       this.tableName=tableName;
       tableDataHandler.setDBAndTBName(databaseName,tableName);
   }
   
   //The table a/c protocol in simulatordb database
   String tableName="protocol";

   //Instance of Create,Insert,Delete,Update,Select classes for manipulating database
   Create create=null;
   Insert insert=null;
   Delete delete=null;
   Update update=null;
   Select select=null;
   General general=null;

   //Buffer Manager for storing the changes
   BufferMgr bufferMgr=null;

    /**
     * Stores the helpers used by modifyTableEntry, getTableValues and updateTableInstanceOnly, and
     * the delegate that most public methods forward to.
     */
    public DBTableDataHdlr(Create create,Insert insert,Delete delete,Update update,Select select,General general,DBTableDataHandler tableDataHandler)
    {
        this.create=create;
        this.insert=insert;
        this.delete=delete;
        this.update=update;
        this.select=select;
        this.general=general;
        this.tableDataHandler=tableDataHandler;
		
        // BufferMgr is a singleton, so this handler shares its storage with other users; every
        // call here passes database, table and agent id to tell the entries apart.
        bufferMgr=BufferMgr.getInstance();
    }

    /**
     * Table names with NDT changes not yet saved; the setter replaces the list object, which lets
     * a caller share one list across handlers.
     */
    ArrayList saveStatus = new ArrayList();
    public void setSaveStatus(ArrayList saveStatus){
        this.saveStatus = saveStatus;
    }
    
   //Set true when the agent loads the configuration and ready to receive requests from clients
   boolean configLoaded=false;

   /**
   *sets the configLoaded
   *Delegated to the table data handler
   */
   public void setConfigLoaded(boolean configLoaded)
   {
       // The flag is only stored locally and forwarded; no method in this class reads it.
       this.configLoaded=configLoaded;
       tableDataHandler.setConfigLoaded(configLoaded);
   }
   
   /*
    *agent Id of modified instances 
    */    
   int agentId=0;
    
   /**
    *set agentId
    */
   public void setAgentId(int agentId)
   {
       // Agent id 0 together with the NDT flag turns on buffer mirroring in the mutators, and a
       // positive id turns on the row-status bookkeeping in modifyTableEntry.
       this.agentId=agentId;
       tableDataHandler.setAgentId(agentId);
   }
    
   //Instance of Program Dialog for access to progress bar
   PrgIntf prgIntf=null;

   /**
   *sets the program dilog
   *Delegated to the table data handler
   */
   public void setPrgDlg(PrgIntf prgIntf)
   {
       this.prgIntf=prgIntf;
       tableDataHandler.setPrgDlg(prgIntf);
   }    

    // The boolean value denotes 'true' when snmp agent is running
    private boolean isAgentRunning=false;

    /*
     *change the boolean value
     */
    public void setIsAgentRunning(boolean isAgentRunning)
    {
        // Not forwarded to the delegate; only this class reads it, to gate buffer writes and
        // buffer-first reads.
        this.isAgentRunning=isAgentRunning;
    }

    /**
     *delegated to the table data handler
     *set the increment value
     */
    public void setPrgIncr(int prgIncr)
    {
	// Pure delegation; no local copy of the increment is kept.
	tableDataHandler.setPrgIncr(prgIncr);
    }
    
    private void printValues(ValObject[][] values, int rows,int cols){
        System.out.println("--------------------------" );
        for(int m=0;m<rows;m++){
            
            for(int n=0;n<cols;n++){
            }
            System.out.println("--------------------------" );
        }
    }

    /**
     * Debug helper that prints each element on its own line between separator lines.
     */
    private void printStringArray(String[] arr){
        System.out.println("------------------------------");
        int size=arr.length;
        for(int j=0;j<size;j++){
            System.out.println("The value is "+arr[j]);
        }
        System.out.println("------------------------------");
    }
    
    /**
     * adds a new entry into the table
     * @param ti TableInfo - containing all the information of the new entry
     *            also containing the simulation type of each value
     */

    public void addTableEntry(TableInfo ti){
        // The delegate always receives the row; the buffer copy further down is added only when
        // the running/NDT condition holds.
        tableDataHandler.addTableEntry(ti);
        // contains() keeps the table name from being added twice, and template edits are never
        // recorded for saving.
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }        
        // && binds tighter than ||, so this reads isAgentRunning || (is_snmp_from_ndt && agentId
        // == 0): a running agent always mirrors, while NDT mode mirrors only for agent 0.
        if(isAgentRunning || GeneralUtils.is_snmp_from_ndt && agentId == 0){
            String groupOid=ti.getTableEntryOid();
            String instance=ti.getInstance();
            int simTypes[]=ti.getSimTypes();
            String values[]=ti.getValues();
            bufferMgr.addInstance(databaseName,tableName,agentId,groupOid,instance,values,simTypes);
        }
    }

    /**
     *This method returns the array of column numbers.
     *@param grpOid Table entry oid
     *@param colOids Vector of column oids
     *@returns array of column numbers, having -1 for columns not under the table entry oid (external indices)
     */
    private int[] getColumnArr(String grpOid,Vector colOids){
        
        // Example: grpOid 1.3.6.1.2.1.2.2.1 and column oid 1.3.6.1.2.1.2.2.1.5 yield 5, while an
        // oid under another entry, such as an external index, yields -1; parseInt throws if the
        // last arc is not numeric.
        int size=colOids.size();
        int colArr[]=new int[size];
        for(int j=0;j<size;j++){
            String oid=(String)colOids.elementAt(j);
            int column=-1;
            if(oid.startsWith(grpOid)){
                // The column number is the text after the final dot of the oid.
                column=Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
            }
            colArr[j]=column;
        }
        return colArr;
    }

    /**
     * Collects the negative column markers across calls to getExternalIndexRemovedColumns;
     * modifyTableEntry resets it to null.
     */
    Vector remVec = null;

    /**
     * Keeps the non-negative column numbers in their original order and appends each negative
     * marker to remVec; for example {3,-1,5} returns {3,5} and adds -1 to remVec.
     */
    private int[] getExternalIndexRemovedColumns(int[] colArr){

        int size=colArr.length;
        Vector vec=new Vector();
        for(int j=0;j<size;j++){
            if(colArr[j] >=0){
                vec.add(new Integer(colArr[j]));
            }else{
                if(remVec==null){
                    remVec=new Vector();
                }
                remVec.add(new Integer(colArr[j]));
            }
        }
        size=vec.size();
        int []toRet=new int[size];
        for(int j=0;j<size;j++){
            toRet[j]=((Integer)vec.elementAt(j)).intValue();
        }
        return toRet;
    }
    /* function called to get the String which is to be put in the Buffer
    *  based on the sim type. simType is added to the attribute value
    *  which is later used for changing the simtype of the instances accordingly.
    @param simType simType to be appended to the attribute value
    @param value value of the attribute
    */

    public String getSimulatedValueForBuffer(int simType,String value)
    {
        // With a positive simType the value is split on pipes, the first three tokens are kept and
        // the sim type is appended: simType 2 with "a|b|c|d" gives "a|b|c|2", and with "a" gives
        // "a|||2". StringTokenizer skips empty fields, so "a||c" becomes "a|c||2". A zero or
        // negative simType returns the value unchanged.
        String toRet="";
        StringTokenizer stk = new StringTokenizer(value,"|",false);
        if(simType>0)
        {
            String tok1="";
            String tok2="";
            String tok3="";
            if(stk.hasMoreTokens())
                tok1=stk.nextToken();
            if(stk.hasMoreTokens())
                tok2=stk.nextToken();
            if(stk.hasMoreTokens())
                tok3=stk.nextToken();
            toRet=tok1+"|"+tok2+"|"+tok3+"|"+simType;
        }
        else
        {
            toRet=value;
        }
        return toRet;
    }
    /**
     * adds multiple rows into the table
     * @param tableInfos Vector - containing TableInfo objects,
     *                   each with all the information of the new entry
     *                   also containing the simulation type of each value
     */
    public void addMultipleRows(Vector tableInfos){
        tableDataHandler.addMultipleRows(tableInfos);
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }     
        if(isAgentRunning || GeneralUtils.is_snmp_from_ndt && agentId == 0){
            // Builds parallel arrays indexed like tableInfos; groupOid is taken from the last row
            // and one groupOid is passed for the whole batch, and an empty vector passes a null
            // groupOid with empty arrays.
            int size=tableInfos.size();
            int simTypeArr[][]=new int[size][];
            String valueArr[][]=new String[size][];
            String instanceArr[]=new String[size];
            String groupOid=null;
            for(int m=0;m<size;m++){
                TableInfo ti=(TableInfo)tableInfos.elementAt(m);
                groupOid=ti.getTableEntryOid();
                instanceArr[m]=ti.getInstance();
                simTypeArr[m]=ti.getSimTypes();
                valueArr[m]=ti.getValues();
            }
            bufferMgr.addMultipleInstance(databaseName,tableName,agentId,groupOid,instanceArr,valueArr,simTypeArr);
        }
    }
        
    /**
     *Updates a single attribute value of a table entry in the table
     *@param tableEntryOid table entry oid
     *@param colOID Column OID of the attribute
     *@param value new value for the attribute
     *@param simuType new simulation type for the attribute
     */

    public void updateSimTypeAndValue(String tableEntryOid,String colOID,String value,int simuType){
        tableDataHandler.updateSimTypeAndValue(tableEntryOid,colOID,value,simuType);
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
        if(isAgentRunning || GeneralUtils.is_snmp_from_ndt && agentId == 0){
            // The column is the last OID arc, so a colOID ending in .4 gives column 4; no instance
            // is passed, so the buffer call receives only the entry oid and the column.
            int index=colOID.lastIndexOf(".");
            int column=Integer.parseInt(colOID.substring(index+1));
            bufferMgr.changeValueSimType(databaseName,tableName,agentId,tableEntryOid, column,value,simuType);
        }
    }

    /**
     *Updates a single attribute value in a row(s)
     *@param grpOid table entry oid
     *@param colOID Column OID of the attribute
     *@param instVec instances of the rows to update
     *@param value new value for the attribute
     *@param simuType new simulation type for the attribute
     */
    public void updateSelectedRow(String grpOid,String colOID,Vector instVec,String value,int simuType)
    {
        // The clone, not instVec, goes to the buffer, so the buffer gets the instance list as it
        // was before the delegate call even if the delegate changes instVec.
        Vector instances = (Vector)instVec.clone();
        tableDataHandler.updateSelectedRow(grpOid,colOID,instVec,value,simuType);
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
        if(isAgentRunning || GeneralUtils.is_snmp_from_ndt && agentId == 0){
            int index=colOID.lastIndexOf(".");
            int column=Integer.parseInt(colOID.substring(index+1));
            bufferMgr.changeValuesSimTypes(databaseName,tableName,agentId,grpOid,column,instances,value,simuType);
        }
    }

    private String[] getInstancesForMultipleRowModification(Vector rowContent)
    {
        // Reads the "instance" key of each Hashtable row into an array in the same order; a row
        // without that key gives a null entry.
        int size=rowContent.size();
        String instances[]=new String[size];
        for(int j=0;j<size;j++)
        {
            Hashtable row=(Hashtable) rowContent.elementAt(j);
            String instance=(String) row.get("instance");
            instances[j]=instance;
        }
        return instances;
    }

    /**
     *Deletes a table entry if exist
     *@param tableEntryOid table entry oid
     *@param instance instance of the entry
     *
     */
    public void removeTableEntry(String tableEntryOid,String instance){
        // Unlike the other mutators, the delegate is given database, table and agent id explicitly
        // for the removal.
        tableDataHandler.removeTableEntry(databaseName, tableName, agentId, tableEntryOid, instance);
        // In NDT non-template mode only this agent's buffered instance is removed and the table is
        // marked for saving; in template mode the instance is removed from every agent's buffer;
        // outside NDT the buffer removal runs whatever the value of isAgentRunning.
        if(GeneralUtils.is_snmp_from_ndt)
        {
            if(!GeneralUtils.is_template){
                bufferMgr.removeInstance(databaseName,tableName,agentId,tableEntryOid,instance);
                if(!saveStatus.contains(tableName)){
                    saveStatus.add(tableName);
                }
            }else{
                bufferMgr.removeInstanceForAllAgents(databaseName,tableName,tableEntryOid,instance);
            }
        }else{
            bufferMgr.removeInstance(databaseName,tableName,agentId,tableEntryOid,instance);
        }
    }
    
    /* Modifies a table with the given information 
    @param ti TableInfo object representing the entry to be replaced
    @param orgInst Instance of the entry to replace
    */
    public void modifyTableEntry(TableInfo ti,String orgInst){
        
        String newInst=ti.getInstance();
        boolean instanceHasBeenModified = false;
        
        // Plain string equality chooses between an update of columns in place and a remove-and-add
        // of the row; newInst must not be null.
        if(!newInst.equals(orgInst)){
            instanceHasBeenModified=true;
        }
        String tableEntryOid=ti.getTableEntryOid();
        
        // The database-format oids go to the config-org update, while the buffer calls below still
        // use the unconverted tableEntryOid and orgInst.
        String dbTableEntryOid=DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        String dbOrgInst=DatabaseUtils.convertOIDtoDBFormat(orgInst);
        tableDataHandler.updateConfigOrgTable(databaseName, tableName, agentId, dbTableEntryOid, dbOrgInst);
        
        Vector columnOIDs=ti.getColumnOIDs();
        int size=columnOIDs.size();
        int[] simTypes=ti.getSimTypes();
        String []values=ti.getValues();
        // colArr is aligned with columnOIDs and holds -1 for columns outside the table entry.
        int colArr[]=getColumnArr(tableEntryOid,columnOIDs);
        int k=0;
        int []orgSimTypes=ti.getOrgSimTypes();
        String []orgValues=ti.getOrgValues();

        if(isAgentRunning || GeneralUtils.is_snmp_from_ndt && agentId == 0){

            // Only columns whose value or sim type changed go to modifyRow: values {a,b} against
            // orgValues {a,c} send just the second column with its colArr number. orgValues and
            // orgSimTypes must be at least values.length long.
            if(!instanceHasBeenModified){
                int len = values.length;
                ArrayList simTypesArr=new ArrayList();
                ArrayList valuesArr = new ArrayList();
                ArrayList columnsArr = new ArrayList();
                for(int j=0;j<len;j++){
                    if(!values[j].equals(orgValues[j]) || simTypes[j]!=orgSimTypes[j]){
                        valuesArr.add(values[j]);
                        simTypesArr.add(new Integer(simTypes[j]));
                        columnsArr.add(new Integer(colArr[j]));
                    }
                }
                bufferMgr.modifyRow(databaseName,tableName,agentId,tableEntryOid,orgInst,columnsArr,valuesArr,simTypesArr);
            }else{
                // In the buffer a renamed instance becomes the removal of the old row plus an add
                // of the full new row.
                bufferMgr.removeInstance(databaseName,tableName,agentId,tableEntryOid,orgInst);
                bufferMgr.addInstance(databaseName,tableName,agentId,tableEntryOid,newInst,values,simTypes);
            }
        }
        // Cleared here so that later uses of remVec do not see markers from earlier calls.
        remVec = null;
        int status = 1;
        // oid keeps the normal-format entry oid for the external-index test in the loop, because
        // tableEntryOid is overwritten with the database format on the next line.
        String oid=tableEntryOid;
        
        tableEntryOid=DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
        orgInst=DatabaseUtils.convertOIDtoDBFormat(orgInst);
        String[] existingColumns = null;
        // Only in NDT mode are the columns already stored for this agent and instance fetched;
        // outside NDT existingColumns stays null.
        if(GeneralUtils.is_snmp_from_ndt)
            existingColumns=select.getColumnsForAgentIdAndInstance(databaseName, tableName, tableEntryOid, orgInst, agentId);

        Vector columnVec = new Vector();
        Vector valueVec = new Vector();
        Vector simVec = new Vector();
        Vector trapExistVec = new Vector();
        Hashtable trapExistHash = new Hashtable();
        Vector modifiedColVec = new Vector();
        
        // External columns that must be inserted are numbered upward from minus their count: with
        // two external index columns the first one met gets -2 and the next gets -1.
        int extIndCount = getExternalIndicesCount(ti.getTableEntryOid(),columnOIDs);
        extIndCount=-1*extIndCount;
        for(int i=0;i<size;i++){
            String colOid=(String)columnOIDs.elementAt(i);
            int index=colOid.lastIndexOf(".");
            String column=colOid.substring(index+1);
            int colNo=Integer.parseInt(column);
            Vector colAttrsVec = new Vector();
            
            // The database stores sim types one higher than TableInfo does, hence simTypes[i]+1
            // here and the matching -1 when reading in getTableValues and updateTableInstanceOnly.
            if(!values[i].equals(orgValues[i]) || simTypes[i]!=orgSimTypes[i]){
                String temp = values[i];
                // The value is escaped before it reaches the database helpers, both for updates
                // and for queued inserts.
                temp = com.adventnet.simulator.commonutils.utils.GeneralUtils.addEscapeCharacters(temp);
                if(!GeneralUtils.is_snmp_from_ndt)
                    update.updateSimTypeAndValue(databaseName,tableName,tableEntryOid,colNo,orgInst,simTypes[i]+1,temp);                
                else{
                    boolean colExists =  false;
                    if(existingColumns != null){
                        for(int j=0 ; j<existingColumns.length ; j++){
                            if(existingColumns[j].equals(column)){
                                colExists = true;
                                break;
                            }
                        }
                    }
                    else{
                        colExists = false;
                    }
                      
                    // A column already stored for this agent is updated in place; any other
                    // changed column is queued in columnVec, valueVec and simVec for a single
                    // batch insert.
                    if(colExists){
                        modifiedColVec.addElement(colNo+"");
                        update.updateSimTypeAndValue(databaseName,tableName,tableEntryOid,colNo,orgInst,simTypes[i]+1,temp,agentId);                
                    }else{
                        // external index columns get negative column numbers
                        if(colOid.indexOf(oid)<0){
                            colNo=extIndCount;
                            extIndCount++;
                        }
                        columnVec.addElement(colNo+"");
                        valueVec.addElement(temp);
                        simVec.addElement((simTypes[i]+1)+"");
                    }
                }
            }
        }
        Vector templateDelVal = new Vector();
        Vector templateDelCol = new Vector();
        int groupId = -1;
        // The batch insert runs only when at least one changed column had no row stored for this
        // agent.
        if(columnVec.size()!=0){
            groupId = select.getGroupId(databaseName, tableName, tableEntryOid);
            if(instanceHasBeenModified){
                // For a renamed instance the agent-0 rows of the original instance are read, with
                // the sim type at position 0, the value at 1 and the column at 2. Columns neither
                // queued nor stored for this agent are added, and every agent-0 column is also
                // copied into templateDelCol and templateDelVal.
                Vector rows=select.getAllValuesForInstance(databaseName,tableName,tableEntryOid,orgInst,0);
                int size_i=rows.size();
                for(int i=0;i<size_i;i++){
                    Vector row=(Vector)rows.get(i);
                    String colSt=(String)row.elementAt(2).toString();
                    String valSt=(String)row.elementAt(1).toString();
                    String simSt=(String)row.elementAt(0).toString();
                    boolean colExists =  false;
                    if(existingColumns != null){
                        for(int j=0 ; j<existingColumns.length ; j++){
                            if(existingColumns[j].equals(colSt)){
                                colExists = true;
                                break;
                            }
                        }
                    }
                    if(!columnVec.contains(colSt) && !colExists){
                        columnVec.addElement(colSt);
                        valueVec.addElement(com.adventnet.simulator.commonutils.utils.GeneralUtils.addEscapeCharacters(valSt));
                        simVec.addElement(simSt);
                    }
                    templateDelCol.addElement(colSt);
                    templateDelVal.addElement(com.adventnet.simulator.commonutils.utils.GeneralUtils.addEscapeCharacters(valSt));
                }
            }
            // Trap-exist values for the group are mapped by column string; a column without an
            // entry puts null into trapExistVec, which stays aligned by index with columnVec.
            Vector trapExistValues=select.getTrapExistValues(databaseName,tableName,groupId);
            int vecSize=trapExistValues.size();
            for(int cnt=0;cnt<vecSize;cnt++){
               Vector vec=(Vector)trapExistValues.elementAt(cnt);
               String column=vec.elementAt(0).toString();
               String trapValue=vec.elementAt(1).toString();
               trapExistHash.put(column,trapValue);
            }
            for(int j=0;j<columnVec.size();j++){
               String colStr=columnVec.get(j).toString();
               trapExistVec.add((String)trapExistHash.get(colStr));
            }
            // The insert uses orgInst because the instance is renamed only after this step.
            insert.batchInsertInConfig(databaseName,tableName,groupId,agentId,columnVec,valueVec,simVec,trapExistVec,orgInst);
        }
        if(instanceHasBeenModified){
            newInst=DatabaseUtils.convertOIDtoDBFormat(newInst);
            if(GeneralUtils.is_snmp_from_ndt){
                // NDT rename: this agent's config rows move to newInst, and then
                // templateDelCol/templateDelVal are inserted under orgInst, with simVec and
                // trapExistVec refilled with one "0" per column.
                update.updateInstanceInConfig(databaseName,tableName,tableEntryOid,orgInst,newInst,agentId);
                simVec.removeAllElements();
                trapExistVec.removeAllElements();
                for(int i=0;i<templateDelCol.size();i++){
                    simVec.add("0");
                    trapExistVec.add("0");
                }
                insert.batchInsertInConfig(databaseName,tableName,groupId,agentId,templateDelCol,templateDelVal,simVec,trapExistVec,orgInst);
                // For a real agent with template values, the original row is marked
                // TEMPLATE_ROW_DELETED, and newInst gets a ROW_ADDED status if it has none yet.
                if(agentId>0){
                    int tableStatus = Utilities.ROW_DELETED;
                    if(templateDelVal.size()>0){
                        tableStatus=Utilities.TEMPLATE_ROW_DELETED;
                        if(!select.checkIfRowStatusExists(databaseName, tableName, tableEntryOid ,newInst, agentId)){
                            insert.insertIntoTableRowStatus(databaseName, tableName, agentId, tableEntryOid, newInst, Utilities.ROW_ADDED);
                        }
                        update.updateTableRowStatus(databaseName, tableName, agentId, tableEntryOid, orgInst, tableStatus);
                    }
                    // A negative status leads to inserting a ROW_DELETED status; status 1 removes
                    // the row-status entry, the table rows and the config-org rows of orgInst; any
                    // other status is set to ROW_DELETED.
                    int rowStatus=select.getRowStatusValue(databaseName, tableName, tableEntryOid, orgInst, agentId);
                    if(rowStatus>=0){
                        if(rowStatus==1){
                            delete.deleteAddedRowFromRowStatus(databaseName,tableName,agentId,tableEntryOid,orgInst);
                            delete.deleteInstanceFromTable(databaseName, tableName, tableEntryOid, orgInst,agentId);
                            delete.deleteInstanceFromConfigOrg(databaseName, tableName, tableEntryOid, orgInst,agentId);
                        }else{
                            update.updateTableRowStatus(databaseName, tableName, agentId, tableEntryOid, orgInst, Utilities.ROW_DELETED);
                        }
                    }else{
                        insert.insertIntoTableRowStatus(databaseName, tableName, agentId, tableEntryOid, orgInst, Utilities.ROW_DELETED);
                    }
                }
                else if(agentId == 0 && GeneralUtils.is_template){
                    delete.deleteInstanceFromTable(databaseName, tableName, tableEntryOid, orgInst, agentId);
                    delete.deleteTemplateInstanceFromAllAgents(databaseName,tableName,tableEntryOid,orgInst,agentId);
                    return;
                }
            }else{
                // A rename outside NDT is not scoped by agent id.
                update.updateInstanceInConfig(databaseName,tableName,tableEntryOid,orgInst,newInst);
            }
            
            // Runs after the database rename so the delegate rebuilds its config table from the
            // updated config-org data, using database-format oids.
            tableDataHandler.updateConfigTableFromConfigOrg(databaseName, tableName, agentId, tableEntryOid, orgInst, newInst);
        }
        if(GeneralUtils.is_snmp_from_ndt && !GeneralUtils.is_template && !saveStatus.contains(tableName)){
            saveStatus.add(tableName);
        }
    }

    /**
     * Counts column OIDs that do not contain entryOid anywhere; this uses indexOf, while
     * getColumnArr uses startsWith. Three columns with one foreign column give 1.
     */
    private int getExternalIndicesCount(String entryOid, Vector colOids){
        int extInd=0;
        
        int size=colOids.size();
        for(int j=0;j<size;j++){
            String colOid=(String)colOids.elementAt(j);
            if(colOid.indexOf(entryOid)<0){
                extInd++;
            }
        }
        return extInd;
    }

    /**
     *get the instances of a table entry
     *@param tableEntryOid table entry oid
     */

    public Vector getTableInstances(String tableEntryOid){
        
        // While the agent runs, buffered instances are returned, and a null buffer result falls
        // back to the delegate; the buffer gets the normal-format oid, the delegate the oid as
        // passed.
        if(isAgentRunning){
            String oidInNormalFormat = DatabaseUtils.convertOIDToNormalFormat(tableEntryOid);
            Vector vect=bufferMgr.getAllInstances(databaseName,tableName,oidInNormalFormat, agentId);
            if(vect!=null){
                return vect;
            }
        }
        return tableDataHandler.getTableInstances(tableEntryOid);
    }
    
    /**
     * ".1.2" is returned unchanged and "1.2" becomes ".1.2".
     */
    private String prependWithDot(String instance){
        if(instance.startsWith(".")){
            return instance;
        }
        instance="."+instance;
        return instance;
    }
    
    public TableInfo getTableValues(String tableEntryOid, String inst){
     
        // While the agent runs, buffered values override database values column by column;
        // otherwise colHash stays empty and only database rows are used.
        String oidInNormalFormat = DatabaseUtils.convertOIDToNormalFormat(tableEntryOid);
        Hashtable colHash=new Hashtable();
        if(isAgentRunning){
            colHash=bufferMgr.getTableValues(databaseName,tableName,agentId,oidInNormalFormat,inst);
        }
        // Arrays.binarySearch requires colArr sorted ascending; each row's column number is mapped
        // to its slot, while val and simType are sized by the row count.
        int[] colArr=select.getAllColumnsNumber(databaseName,tableName,tableEntryOid);
        String instInDB=DatabaseUtils.convertOIDtoDBFormat(inst);
        Vector rows=select.getAllValuesForInstance(databaseName,tableName,tableEntryOid,instInDB,agentId);
        
        TableInfo ti=new TableInfo();
        ti.setInstance(inst);
        
        String []val=null;
        int[] simType=null;
        int col_size = colHash.size();
        if(rows!=null && rows.size()>0){
            
            // getUniqueValues can shrink rows, which is why the emptiness check is repeated and
            // may return null.
            if(GeneralUtils.is_snmp_from_ndt){
                getUniqueValues(rows);
            }
            if(rows.size()==0){
                return(null);
            }
            int size=rows.size();
            val=new String[size];
            simType=new int[size];
            String attrName=null;
            String colName=null;
            Vector row=null;
            int cntVal=0;

            int x=-1;
            int extCols=0;

            for(int i=0;i<size;i++){
                row=(Vector)rows.elementAt(i);
                int colNo=Integer.parseInt(row.elementAt(2).toString());
                x=Arrays.binarySearch(colArr,colNo);

                // Buffer entries look like "value|simType" and split at the last pipe: "up|2"
                // gives value "up" and sim type 2, while a string with no pipe, or one only at
                // index 0, is kept whole with sim type 0.
                String value=(String) colHash.get(new Integer(colNo));
                if(value!=null){
                    int ind=value.lastIndexOf("|");
                    if(ind>0){
                        val[x]=value.substring(0,ind);
                        simType[x]=Integer.parseInt(value.substring(ind+1));
                    }else{
                        simType[x]=0;
                        val[x]=value;
                    }
                }else{
                    // Database sim types are one higher than TableInfo's, so one is subtracted.
                    simType[x]=(((Integer)row.elementAt(0)).intValue()-1);
                    val[x]= (String)row.elementAt(1);
                }
            }
        }else if(col_size>0){
            
            int[] columns=bufferMgr.getAllColumnsNumber(agentId, oidInNormalFormat,databaseName,tableName);
            col_size=columns.length;
            val=new String[col_size];
            simType=new int[col_size];
            byte []indexTypesArray=new byte[2];
            String []syntaxStrArray=new String[2];
            
            Arrays.sort(columns);
            int extIndCol=-1;
            for(int j=0;j<col_size;j++){
                String value=(String) colHash.get(new Integer(columns[j]));
                int ind=value.lastIndexOf("|");
                if(ind>0){
                    val[j]=value.substring(0,ind);
                    simType[j]=Integer.parseInt(value.substring(ind+1));
                }else{
                    simType[j]=0;
                    val[j]=value;
                }
            }
        }
        ti.setValues(val);
        ti.setSimTypes(simType);
        return ti;
    }

    // Removes rows of agent 0 that are overridden by rows of the current agent
    private void getUniqueValues(Vector rows){
        // Agent 0 rows need no filtering.
        if(agentId==0){
            return;
        }
        int size = rows.size();
        Vector deletedIndex = new Vector();
        // Each row has the sim type at 0, the column at 2 and the agent at 3. For each row of the
        // current agent, agent-0 rows with the same column are marked, and the agent's own row is
        // marked too if its sim type is "0". With agentId 5, rows [col 3 agent 0, col 3 agent 5
        // sim 2] keep only the agent-5 row; with sim "0" both are removed.
        for(int i=rows.size()-1;i>=0;i--){
            Vector row=(Vector)rows.get(i);
            String oldcolNo=row.get(2).toString();
            int oldagentid= Integer.parseInt(row.get(3).toString());
            String oldSimType=row.get(0).toString();
            boolean present=false;
            for(int j=rows.size()-1;j>=0;j--){
                Vector irow=(Vector)rows.get(j);
                String sim=irow.get(0).toString();
                String colNo=irow.get(2).toString();
                int cagentId= Integer.parseInt(irow.get(3).toString());
                if(colNo.equals(oldcolNo) && cagentId==0 && oldagentid==agentId){
                    if(!deletedIndex.contains(j+"")){
                        deletedIndex.addElement(j+"");
                    }
                }   
                if(colNo.equals(oldcolNo) && oldSimType.equals("0") && cagentId==0 && oldagentid==agentId){
                    if(!deletedIndex.contains(i+"")){
                        deletedIndex.addElement(i+"");
                    }
                    if(!deletedIndex.contains(j+"")){
                        deletedIndex.addElement(j+"");
                    }
                    break;
                }
            }
        }
        int[] indexInt = new int[deletedIndex.size()];
        for(int i=0;i<deletedIndex.size();i++){
            int val=Integer.parseInt(deletedIndex.get(i).toString());
            indexInt[i]=val;
        }
        // Indices are removed from the highest down so that earlier removals do not shift later
        // ones; the contains checks above keep them unique.
        Arrays.sort(indexInt);
        for(int i=indexInt.length-1;i>=0;i--){
            int index=indexInt[i];
            rows.removeElementAt(index);
        }
    }

    /**
     * Returns the text after the first '-': "ifTable-ifIndex" gives "ifIndex", and a name without
     * '-' comes back whole because indexOf returns -1.
     */
    private String getColNameFromAttrName(String attrName){
        String colName=attrName.substring(attrName.indexOf("-")+1,attrName.length());
        return colName;
    }

    /**
     *Get the default instance of a table entry
     *@returns default instance
     */
    public String getDefInstanceForVarbind(int groupid){
        String instance =  tableDataHandler.getDefInstanceForVarbind(groupid);
        return instance;
    }        
        
    //Returns the group id of the table identified by the tableentryoid
    public int getGroupId(String entryOid){
        return tableDataHandler.getGroupId(entryOid);
    }        
        
    //Checks if the instance entry in a table exists 
    public boolean checkIfInstExists(String tableEntryOid,String instance){
        // Passes null for the delegate's two extra arguments.
        return tableDataHandler.checkIfInstExists(tableEntryOid,instance,null,null);
    }                
        
    //Returns the existence status of the instance, checking the buffer first when the agent is running
    public int checkIfInstanceExists(String tableEntryOid,String instance){
        // A buffer result of 3 falls through to the delegate with this agent's id; any other
        // buffer result is returned as is.
        if(isAgentRunning){
            int chk=bufferMgr.checkIfInstanceExists(databaseName,tableName,agentId,tableEntryOid,instance);
            if(chk!=3){
                return chk;
            }
        }
        return tableDataHandler.checkIfInstanceExists(tableEntryOid,instance,agentId);
    }
    
    //Checks if the instance is deleted in agent but available in master agent
    public boolean checkIfTemplateInstanceDeletedInAgent(String tableEntryOid,String instance){
        return tableDataHandler.checkIfTemplateInstanceDeletedInAgent(tableEntryOid, instance);
    }    
        
    //Deletes the instance from the configTable after the master agent is modified
    public void deleteInstanceDeletedFromTemplate(String tableEntryOid,String instance){
        tableDataHandler.deleteInstanceDeletedFromTemplate(tableEntryOid,instance);
    }

    /**
     * Does nothing in this handler.
     */
    public void clearTable(){}

    
    public boolean updateTableInstanceOnly(TableInfo tableInfo, String tableEntryOid, String oldInstance, String newInstance, String attributename, int indexPosition){
                
        try{
            // Reads all columns of oldInstance with agent id -1; each row holds the sim type at
            // position 2 and the value at position 3.
            Vector vOfCols = select.getValuesForAllColumns(databaseName,tableName,tableInfo.getTableEntryOid(),oldInstance,-1);
            int simpos = 2;
            int valpos = 3;
            int size = vOfCols.size();
            // With no stored columns nothing is changed and false is returned.
            if(size==0)
                return false;
            String values[] = new String[size];
            String newvalues[] = new String[size];
            int[] simTypes = new int[size];
            int[] newsimTypes = new int[size];
        
            for(int i=0;i<size;i++){
                Vector tmpVect = (Vector)vOfCols.elementAt(i);
                values[i] = tmpVect.elementAt(valpos).toString();
                newvalues[i] = values[i];
                try{
                    // Stored sim types are one higher than TableInfo's, so they are decremented,
                    // and the same value goes to both the new and the original arrays.
                    simTypes[i] = (Integer)tmpVect.elementAt(simpos);
                    simTypes[i]--;
                    newsimTypes[i] = simTypes[i];
                }
                catch(NumberFormatException e){
                    // If the sim type cannot be read as a number, both arrays fall back to sim
                    // type 1.
                    simTypes[i] = 1;
                    newsimTypes[i] = 1;
                    System.err.println("Wrong sim type value found tmpVect "+tmpVect+" : tableEntryOid  "+tableEntryOid);
                }
            }
            // Only the index column gets the new value; its original sim type is set to 1 while
            // the new one keeps the stored value. indexPosition must be below the column count.
            newvalues[indexPosition] = newInstance;
            simTypes[indexPosition] = 1;
            tableInfo.setInstance(newInstance);
            tableInfo.setValues(newvalues);
            tableInfo.setOrgValues(values);
            tableInfo.setSimTypes(newsimTypes);
            tableInfo.setOrgSimTypes(simTypes);
            // Reuses the full modify path, which sees a renamed instance because tableInfo now
            // carries newInstance while oldInstance is passed as the original.
            modifyTableEntry(tableInfo,oldInstance);
            return true;
        }
        catch(Exception e){
            System.err.println("Error occured updating databaseName,tableName"+databaseName+"."+tableName+" \n\n"+ e);
            e.printStackTrace();
        }
        return false;
    }

}
