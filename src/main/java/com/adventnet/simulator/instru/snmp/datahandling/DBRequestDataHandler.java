/*
 * Buffers SNMP agent data read from a simulator database, serves gets, sets and get-next walks
 * from that buffer, and writes changed cells back later. getSnmpGroupInfo is the entry point. It
 * finds or loads the SnmpGroupInfo of a group or table entry OID in the shared BufferMgr, picks
 * the requested or next usable instance for an agent, and loads one "instance.column" value table
 * at a time as needed. Each instance has a list of agent ids: an id marks a value for that agent,
 * 0 a value shared by all agents, and a negated id an instance that is absent for that agent. A
 * set on an absent row simulates a default row through DBTableDataHandler, and every changed cell
 * is recorded in BufferMgr so that writeToPersistence can batch it into inserts, updates and row
 * deletions. Trap, inform and script settings are decoded from digit codes and kept beside the
 * values, and the databaseName and tableName fields hold the last names used by the trap and
 * varbind lookups.
 */
package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.SnmpGroupInfo;
import com.adventnet.simulator.buffermgmt.SnmpValueInfo;
import com.adventnet.simulator.buffermgmt.TrapInformObj;
import com.adventnet.simulator.buffermgmt.ValObject;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.instru.snmp.DBModeInfo;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.simulation.SimTypeHandler;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A single shared object is handed out by getInstance, and its database helpers are fixed when it
 * is built. setMibOps and setIndexDetailsIntfInDataHandlers forward to the same
 * DBTableDataHandler, so the handler passed at construction has to be non-null.
 */
public class DBRequestDataHandler implements RequestDataHandler{
  
	/**
	 * Used for default-row simulation, interface rows and whole-table reads. setMibOps and
	 * setIndexDetailsIntfInDataHandlers dereference it directly.
	 */
	DBTableDataHandler tableDataHandler = null;
	
    /**
     * These are fallback database and table names. getNodeDetails uses them when it is called with
     * a null database name, and getVarbinds(int) and the threshold lookup in
     * getTrapInfoVectorForDevice always read them. getSnmpGroupInfo,
     * updateTrapInformScriptOfSnmpGrpObj and setDBAndTBName overwrite them, so they hold whichever
     * names were set last.
     */
    String databaseName = "simulatordb";
    String tableName = "protocol";

    /**
     * getTrapInformInfo calls this before it builds trap objects, so that the varbind and
     * threshold queries, which read these fields, use the same database and table as the trap
     * query.
     */
    public void setDBAndTBName(String db, String tb){
        databaseName = db;
        tableName = tb;
    }
	
	Create create = null;

	Insert insert = null;

	Delete delete = null; 

	Update update = null;

	Select select = null;

	General general = null;
   
	/**
	 * Only updateValue(String, String, String, int, String, String, int, boolean) uses this, and
	 * only when its validateValue flag is true.
	 */
	SyntaxValidation syntaxValidate = null;
   
	/**
	 * Holds the single instance; getInstance creates it on the first call.
	 */
	private static DBRequestDataHandler dbReqDataHandler = null;

	MibOperations mibOps = null;

	/**
	 * Also hands the MIB operations to the table handler. getTrapInformInfo resolves node names
	 * through mibOps, so this has to run before that method is called.
	 */
	public void setMibOps(MibOperations m){
	   tableDataHandler.setMibOperations(m);
	   mibOps = m;
	}

	IndexDetailsIntf indexDetailsIntf = null;

	public void setIndexDetailsIntfInDataHandlers(IndexDetailsIntf intfImplRef) {
		tableDataHandler.addIndexDetailsIntf(intfImplRef);
		indexDetailsIntf = intfImplRef;
	}
	
	/**
	 * Only the arguments of the first call are used. Later calls return the existing object and
	 * ignore whatever helpers they pass.
	 */
	public static DBRequestDataHandler getInstance(Create create, Insert insert, Delete delete, Update update,
		Select select, General general, DBTableDataHandler tableDataHandler, SyntaxValidation syntaxValidate){
	   if (dbReqDataHandler==null){
	      dbReqDataHandler = new DBRequestDataHandler(create,insert,delete,update,
		  select,general, tableDataHandler,syntaxValidate);
       }
       return dbReqDataHandler;
   }
   
   private DBRequestDataHandler(Create create, Insert insert, Delete delete, Update update,
		Select select, General general, DBTableDataHandler tableDataHandler,
		SyntaxValidation syntaxValidate){
	 this.create = create;
	 this.insert = insert;
	 this.delete = delete;
	 this.update = update;
	 this.select = select;
	 this.general = general;
	 this.tableDataHandler = tableDataHandler;
     this.syntaxValidate = syntaxValidate;
   }

  boolean configLoaded = false;

  public void setConfigLoaded(boolean c){
     configLoaded = c;
  }
  
	/**
	 * getValue and getNodeDetails pass simulated values to this handler, so setSimTypeHandler has
	 * to run before any simulated value is read.
	 */
	SimTypeHandler simTypeHandler = null;

	public void setSimTypeHandler(SimTypeHandler s){
		simTypeHandler = s;
  }

	/**
	 * This is the process-wide buffer of SnmpGroupInfo objects, keyed by database, table and group
	 * OID. Every group lookup and every change record in this class goes through it.
	 */
	BufferMgr bufferMgr = BufferMgr.getInstance();
	
	/**
	 * Turns column OIDs into column numbers: each OID that starts with grpOid gives its last arc,
	 * and any other OID gives -1. For example, grpOid ".1.3.6.1.2.1.2.2.1" and
	 * ".1.3.6.1.2.1.2.2.1.5" give 5. The match is a plain string prefix test.
	 */
	private int[] getColumnArr(String grpOid, Vector colOids){
             int size = colOids.size();
             int[] colArr = new int[size];
             for(int j = 0; j <size; j++){
                String oid = (String)colOids.elementAt(j);
                int column = -1;
                if(oid.startsWith(grpOid)){
                   column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
                }
                colArr[j] = column;
             }
             return colArr;
        }

  /**
   * Adds the default row in tableInfo for one agent. It marks the instance as present for that
   * agent, writes one value per column into colInstHash and records each cell as changed for
   * writeToPersistence. The values and sim types of tableInfo are read by the same index as
   * grpInfo.columnArr. row is the sorted insertion position of a brand new instance; callers pass
   * -1 when the instance already has an agent list.
   */
  private SnmpGroupInfo addNewInstanceToGroup(SnmpGroupInfo grpInfo, TableInfo tableInfo,
	        String grpOrEntryOid, String instance, int agentId, int row, String dbName, String tableName){

	 String[] values = tableInfo.getValues();//default values
	 int[] simTypes = tableInfo.getSimTypes();
	 tableInfo.getColumnOIDs();

	 boolean newInst = false;
	 int[] colArr = grpInfo.columnArr;
	 int simLen = colArr.length;

	 // buffered instance hash
	 Hashtable buffInstHash = grpInfo.bufferedInstHash;
	 // A missing list means that no agent has this instance yet, so the instance must also be
	 // inserted into allInstances below.
	 ArrayList agents = (ArrayList)buffInstHash.get(instance);
	  if (agents == null){ //means this is the first time instance is added 
        agents = new ArrayList();
		newInst = true;
	  }
     else{
             // The negated id that marks the instance as absent for this agent is dropped before
             // the positive id is added. For example, agent 4 turns [0, -4] into [0, 4].
             int index = agents.indexOf(new Integer(-1 * agentId));
             if (index != -1)
                agents.remove(index);
     }
      agents.add(new Integer(agentId));
      buffInstHash.put(instance,agents);


      //colInstHash
      Hashtable colInstHash = grpInfo.colInstHash;

      // Each cell key has the form "instance.column", the same form that every colInstHash lookup
      // in this class builds.
      for(int i = 0; i < simLen; i++){
         int simTyp = simTypes[i];
         String val = values[i];
         int column = colArr[i];
         StringBuffer key = new StringBuffer(instance);
         key.append(".");
         key.append(column);
         String keyStr = key.toString();

         SnmpValueInfo snmpVal = null;
         Hashtable valTable = null;
         // A new instance has nothing buffered or stored, so fresh holders are created. For an
         // existing instance, a cell that is not yet buffered is first loaded from the database,
         // so the values of other agents stay beside the new one.
         if (newInst){
	        snmpVal = new SnmpValueInfo();
			valTable = new Hashtable();
		  }
		 else{
              snmpVal = (SnmpValueInfo)colInstHash.get(keyStr);
			  if (snmpVal == null){ //means the col,inst is not yet buffered
                   //if we reach here, instance exists in the database
                   // hence get the details from db
                  grpInfo = addColumnInstanceToGroup(grpInfo, keyStr, column, instance, dbName, tableName, grpOrEntryOid, agentId);
                  snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(keyStr);
                  valTable = snmpVal.valTable;
			  }
			  else{
                   valTable = snmpVal.valTable; 
			  }
		 }
        // Simulated defaults are stored as "value|type" and plain ones with escape characters
        // removed. For example, a default "1|100|0" with sim type 2 becomes "1|100|0|2".
        if (simTyp > 0){
          StringBuffer value = new StringBuffer(val);
          value.append("|");
          value.append(simTyp);
          val = value.toString();
        }
		else
              val = SimulatorUtils.removeEscapeChars(val);
		  valTable.put(new Integer(agentId),val);
          snmpVal.valTable = valTable;
          colInstHash.put(key.toString(),snmpVal);
		  // Records this cell under the agent's id, so writeToPersistence later inserts or updates
		  // it.
		  bufferMgr.updateChangedGroups(dbName,grpOrEntryOid,tableName,column,instance,agentId);
      }//end of for

      if (newInst){
         // if newInst is true then we have to add the instance to all instances array
         String[] allInstances = grpInfo.allInstances;
         int len = allInstances.length;
         String[] newAllInst = new String[len+1];
         int copLen = len;
         // Keeps allInstances sorted by placing the new instance at position row. With three
         // instances and row 1, the loop copies element 0, puts the instance at 1 and stops with
         // copLen 2; arraycopy then moves elements 1 and 2 to positions 2 and 3. When row equals
         // the length, the instance is appended.
         if (row != len){
              for(int i1 = 0; i1 < len; i1++){
                 if(i1 == row){
                    newAllInst[i1] = instance;
                    break;
                 }
               newAllInst[i1] = allInstances[i1];
               copLen--;
              }
          System.arraycopy(allInstances, row, newAllInst, row+1, copLen);
         }
         else{
               System.arraycopy(allInstances, 0, newAllInst, 0, len);
               newAllInst[len] = instance;
         }
         grpInfo.allInstances = newAllInst;
      }

     return grpInfo;
  }
  
  
/**
 * Returns the buffered group holding the cell "instance.column" ready for agentId. It returns null
 * when the agent's MIB data is deleted, when the instance is unusable and no row may be created,
 * or when a walk passes the last instance. For get-next, a null instance starts at the first
 * instance and the instance found is appended to nextInstanceOrRowStatValue. For a set on the row
 * status column, that buffer carries the new status, and only 4 or 5 let a missing row be
 * simulated.
 */
public SnmpGroupInfo getSnmpGroupInfo(int agentId, String grpOrEntryOid, int column, String instance, 
		String dbName, String tbName, boolean isFromGetNext, boolean isSet, 
			StringBuffer nextInstanceOrRowStatValue, int rowStatCol){
		
    SnmpGroupInfo grpInfo = bufferMgr.getSnmpGroupInfo(dbName, tbName, grpOrEntryOid);
	if (grpInfo != null){
    /*if the buffer contain the agentId in agents list for this instance
    then it indicates this instance is deleted for this agent(all the columns)
    if agentId is zero then instance might exists for other agent
    and if instance is null then we have to get the first instance which is not deleted*/

   ArrayList agentListForDelMibInfo = grpInfo.agentListForDelMibInfo;
   // This list holds every agent that had a stored sim type of 8 on any instance when the group
   // was loaded; such agents get nothing from this group.
   if (agentListForDelMibInfo.contains(new Integer(agentId)))
       return null;

   String[] allInstances = grpInfo.allInstances;
   int noOfInstances = allInstances.length;
   boolean checkInst = true;
   int instIndex = 0;
   // With no instance given, the search starts at the first one. checkInst is false so that the
   // get-next step below does not skip it.
   if(instance == null){
     instance = allInstances[instIndex];
     checkInst = false;
   }
   else{
        // A negative index is read as -(position + 1), where position is the place the instance
        // would take in the sorted array.
        instIndex = SimulatorUtils.getInstanceIndex(allInstances, instance);
   }
   if (isFromGetNext){
     // For get-next, a missing instance starts the scan at the next larger one, and a found
     // instance starts it at the one after it. For example, an index of -3 becomes 2.
     if (instIndex < 0){ // see SimulatorUtils.getInstanceIndex(args, args)
       instIndex = -1 * (instIndex+1);
     }
     else{
       if (checkInst)
          instIndex++;
     }
     if (instIndex >= noOfInstances)
          return null;
     boolean nextInst = false;
     // Skips instances that are negated for this agent, or that list neither this agent nor the
     // shared id 0. Agent 0 is checked only by the second rule.
     while(!nextInst){
       instance = allInstances[instIndex];
       ArrayList instArr = (ArrayList)grpInfo.bufferedInstHash.get(instance);
       if((agentId != 0) && instArr.contains(new Integer(-1 * agentId))){
           instIndex++;
           if(instIndex >= noOfInstances)
               return null;
           continue;
       }
       if (!instArr.contains(new Integer(agentId)) && 
                   !instArr.contains(new Integer(0))){
            instIndex++;
            if(instIndex >= noOfInstances)
                return null;
            continue;
       }
       else{
	         nextInst = true; 
       }
     }
     // Passes the chosen instance back to the caller through the buffer.
     nextInstanceOrRowStatValue.append(instance);
   }
   else{//not from Get Next
     // A request that is not a walk can only succeed on an unknown instance if it is a set, which
     // creates a default row at the sorted insertion point.
     if (instIndex < 0){
       if (isSet){//simulate the row
		   if(rowStatCol == column){
               // The buffer holds the new row status as text; a value that is not numeric throws
               // NumberFormatException here.
               int value = Integer.parseInt(nextInstanceOrRowStatValue.toString());
               if ((value != 4) && (value != 5)){
                  return null;
               }
           }
           int row = (-1) * (instIndex+1);
           TableInfo tableInfo = tableDataHandler.simulateDefaultRow(grpOrEntryOid, instance);
           if (tableInfo == null){
              return null;
           }
           grpInfo = addNewInstanceToGroup(grpInfo, tableInfo, grpOrEntryOid, instance, agentId, row, dbName, tbName);
           return grpInfo;
       }
       else{
           return null;
       }
     }
    ArrayList instArr = (ArrayList)grpInfo.bufferedInstHash.get(instance);
    // The instance exists but is negated for this agent. A set recreates the agent's row, and row
    // -1 is passed because the instance already has an agent list.
    if ((agentId != 0) && instArr.contains(new Integer(-1 * agentId))){
        if(isSet){
		   if(rowStatCol == column){
               int value = Integer.parseInt(nextInstanceOrRowStatValue.toString());
               if ((value != 4) && (value != 5)){
                  return null;
               }
           }//simulate the row
           TableInfo tableInfo = tableDataHandler.simulateDefaultRow(grpOrEntryOid, instance);
           if (tableInfo == null)
               return null;
           grpInfo = addNewInstanceToGroup(grpInfo, tableInfo, grpOrEntryOid, instance, agentId, -1, dbName, tbName);
          return grpInfo;
        }
        else{
           return null;
	    }
      }
     // The instance has values only for other agents, so a set gives this agent its own default
     // row.
     if (!instArr.contains(new Integer(agentId)) &&
                !instArr.contains(new Integer(0))){
                  if (isSet){//simulate the row
							  if(rowStatCol == column){
                                  int value = Integer.parseInt(nextInstanceOrRowStatValue.toString());
                                  if ((value != 4) && (value != 5)){
                                     return null;
                                  }
                              }
                              TableInfo tableInfo = tableDataHandler.simulateDefaultRow(grpOrEntryOid, instance);
                              if (tableInfo == null)
                                 return null;
                              grpInfo = addNewInstanceToGroup(grpInfo, tableInfo, grpOrEntryOid, instance, agentId, -1, dbName, tbName);
                              return grpInfo;
                 }
		 else{
			 return null;
		 }
       }
   }//End of else not from get next

   // All checks have passed. A cell that is already buffered returns at once; otherwise its values
   // are loaded for every agent.
   StringBuffer keyBuff = new StringBuffer(instance);
   keyBuff.append(".");
   keyBuff.append(column);
  String key = keyBuff.toString();

  SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key);
  if (snmpVal != null)
		return grpInfo;  
   
  grpInfo = addColumnInstanceToGroup(grpInfo, key, column, instance, dbName, tbName, grpOrEntryOid, agentId);

}// end of big if
else{ //not in buffer
	  // The names are kept in the fields for the trap, varbind and getNodeDetails lookups that
	  // read them later.
	  databaseName = dbName;
	  tableName = tbName;
      return createNewSnmpGroupAndAddInstance(agentId, grpOrEntryOid, column, instance, dbName, tbName, 
					isFromGetNext, isSet, nextInstanceOrRowStatValue, rowStatCol);
   }

   return grpInfo;
}

/**
 * Asks the database whether the group's MIB is marked deleted for the agent, using the database
 * form of the OID that the select layer takes.
 */
private boolean checkIfMibDeleted(String grpOrEntryOid, int agentId, String dbName, String tbName){
  String dbGrpOid = DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);
   return select.checkIfMibDeleted(dbGrpOid, agentId, dbName, tbName);
}

/**
 * Reads every stored instance of the group for one column and fills buffInstHash with each
 * instance's agent list. It returns the distinct instances sorted, or null when the database has
 * none. Each row gives an instance in database form, an agent id and a stored sim type that is one
 * above the in-memory value. A row's agent is stored negated when the sim type falls below 0 or
 * when the instance is among the deleted rows fetched for agentId. A sim type of 8 also puts the
 * agent into agentListForDelMibInfo.
 */
private String[] getAllInstances(int column, String grpOrEntryOidInDBFormat, String dbName, String tbName, Hashtable buffInstHash, ArrayList agentListForDelMibInfo, int agentId){
   Vector instanceVec = new Vector();
   Vector delInstVec = null;
	   instanceVec = select.getAllInstances(dbName, tbName, grpOrEntryOidInDBFormat, column);
       delInstVec = new Vector();
	   // The deleted-row lookup runs only when a table named tbName plus "tablerowstatus" exists;
	   // otherwise delInstVec stays empty.
	   if(general.checkIfTableExists(dbName,(new StringBuffer()).append(tbName).append("tablerowstatus").toString()))
			delInstVec = select.getDelRowsFromTableRowStatus(dbName,tbName,grpOrEntryOidInDBFormat,agentId);
    String[] instArr = null;
    if ((instanceVec != null) && (instanceVec.size()>0)){
	      int totalInst = instanceVec.size();
          Vector insVec = new Vector();
		  for(int i=0;i<totalInst;i++){
			 ArrayList agt = null;
		     Vector tempVec = (Vector)instanceVec.elementAt(i);
             String normalFormatOid = DatabaseUtils.convertOIDToNormalFormat((String)tempVec.elementAt(0));
		     Integer agent = new Integer((tempVec.elementAt(1)).toString());
             // Example: for one instance, agent 0 stored as 2 and agent 3 stored as 0 give sim
             // types 1 and -1, so the instance's list becomes [0, -3].
             int simtype = Integer.parseInt((tempVec.elementAt(2)).toString()) - 1;
             if (delInstVec.contains(normalFormatOid))
                 simtype = -1;
             if (simtype == 8){
                if (!agentListForDelMibInfo.contains(agent)){
                    agentListForDelMibInfo.add(agent);
                }
             }
             Object obj = buffInstHash.get(normalFormatOid);
			 if (obj != null){ // normal flow
				agt = (ArrayList)obj; 
                if(simtype < 0){ // added to indicate that not available in db for this agent
                  int agtId = agent.intValue();
				  agent = new Integer(-1 * agtId);
				  agt.add(agent);
				}
                  else{
			      	  agt.add(agent);	  
                   }
  			}
			else{ // there is no hash entry for the instance 
				// Only the first row of an instance adds it to insVec, so each instance appears
				// once in the result even when several agents store it.
				insVec.add(normalFormatOid);
                agt = new ArrayList(); 
                if(simtype < 0){
                  int agtId = agent.intValue();
				  agent = new Integer(-1 * agtId);
				  agt.add(agent);
				}
				else{
			      	  agt.add(agent);
		        }
		  	    buffInstHash.put(normalFormatOid,agt);	
		    }
		}//end of for
        int inst = insVec.size();
        instArr = new String[inst];
        for(int j = 0; j <inst; j++)
		     instArr[j]=(String)insVec.elementAt(j);
         // Sorting keeps the insertion positions and the get-next order used by the callers in
         // instance order.
         instArr = SimulatorUtils.sortInstances(instArr);
         return instArr;
    }
   return instArr;
}

private int[] getAllColumnsNumber(String grpOrEntryOidInDBFormat, String dbName, String tbName){
    int[] colArray = select.getAllColumnsNumber(dbName,tbName,grpOrEntryOidInDBFormat);
    return colArray;    
}

/**
 * Builds and registers a new SnmpGroupInfo for a group that is not buffered yet, chooses the
 * instance by the same rules as getSnmpGroupInfo, and loads the one requested cell for every
 * agent. It returns null when the agent's MIB is deleted, when there are no instances and the
 * request is not a set, or when no usable instance or creatable row is found. Every null return
 * happens before the group is registered in BufferMgr.
 */
public SnmpGroupInfo createNewSnmpGroupAndAddInstance(int agentId, String grpOrEntryOid, int column, String instance, 
							String dbName, String tbName, boolean isFromGetNext, boolean isSet,
							    StringBuffer nextInstanceOrRowStatValue, int rowStatCol){
   String grpOrEntryOidInDBFormat = DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);

   Hashtable buffInstHash = new Hashtable();

   boolean newInstForAgent = false;
   TableInfo tableInfo = null;

   ArrayList agentListForDelMibInfo = new ArrayList();
   // Fills buffInstHash and agentListForDelMibInfo as side effects; both become fields of the
   // group built below.
   String[] allInstances = getAllInstances(column, grpOrEntryOidInDBFormat, dbName, tbName, buffInstHash, agentListForDelMibInfo, agentId);

   if (agentListForDelMibInfo.contains(new Integer(agentId)))
       return null;

   // A set may still create the first row, so an empty array takes the place of null in that case.
   int noOfInstances = 0;
   if ((allInstances != null) && (allInstances.length > 0))
          noOfInstances = allInstances.length;
   else if(!isSet) 
		  return null;
   else
        allInstances = new String[0];

   if (instance == null){ 
      // user has not specified the instance, so search in buffered instance hash
     boolean firstInst = false;
     int instIndex = 0;
     // The loop finds the first instance this agent may use. The check runs in one pass and the
     // break in the next, and a walk reports the instance found through
     // nextInstanceOrRowStatValue.
     while(true){
       if(firstInst){
           if(isFromGetNext)
               nextInstanceOrRowStatValue.append(instance);
           break;
       }
       else
           instance = allInstances[instIndex];
       ArrayList instArr = (ArrayList)buffInstHash.get(instance);
       if((agentId != 0) && instArr.contains(new Integer(-1 * agentId))){
           instIndex++;
           if(instIndex >= noOfInstances)
              return null;
           else
              continue;
       }
       if (!instArr.contains(new Integer(agentId)) && 
                    !instArr.contains(new Integer(0))){
                      instIndex++;
            if(instIndex >= noOfInstances)
               return null;
            else
               continue;
       }
       else{
           firstInst = true;
       }
     }//end of while
   }
   else{//instance is specified
      
    int instIndex = SimulatorUtils.getInstanceIndex(allInstances, instance);
	// For a missing instance, a set builds the group at once with an empty cell map and adds the
	// default row at its sorted position. A plain get returns null, and a walk goes on from the
	// insertion point.
	if (instIndex < 0){
			 if (isSet){//simulate the row
			               if (rowStatCol == column){                   
                               int value = Integer.parseInt(nextInstanceOrRowStatValue.toString());
                               if ((value != 4) && (value != 5)){
                                  return null;
                               }
                           }
                           int row = (-1) * (instIndex+1);
                           tableInfo = tableDataHandler.simulateDefaultRow(grpOrEntryOid, instance);
                           if (tableInfo == null)
                              return null;
                           // The column numbers come from the database, and addNewInstanceToGroup
                           // reads them by the same index as the default row's values.
                           int[] colArr = getAllColumnsNumber(grpOrEntryOidInDBFormat, dbName, tbName);                                        
		                   SnmpGroupInfo grpInfo = bufferMgr.addNewSnmpGroupInfo(grpOrEntryOid, dbName, tbName);
                           grpInfo.columnArr = colArr;
                           grpInfo.allInstances = allInstances;
                           grpInfo.bufferedInstHash = buffInstHash;
                           grpInfo.colInstHash = new Hashtable();
                           grpInfo.indicatorHash = new Hashtable();
                           grpInfo.agentListForDelMibInfo = agentListForDelMibInfo;
                           grpInfo = addNewInstanceToGroup(grpInfo, tableInfo, grpOrEntryOid, instance, agentId, row, dbName, tbName); 
                           return grpInfo;
                       }else if(!isFromGetNext){  
							return null;
				       }
					   else{
                             instIndex = -1 * (instIndex+1);//got the index of the instance which is greater than specified one
						}
					}				    		
	            else
		            instIndex++;
				// A found instance was moved one place past itself just above, so the walk starts
				// at the next instance.
				if (isFromGetNext){
	  				  if (instIndex >= noOfInstances)
    					  return null;
  					  boolean nextInst = false;
	  				  while(!nextInst){
    				  		instance = allInstances[instIndex];
	    					ArrayList instArr = (ArrayList)buffInstHash.get(instance);
		    				if ((agentId != 0) && instArr.contains(new Integer(-1 * agentId))){
			     			 	instIndex++;
                                if (instIndex >= noOfInstances)
                                   return null;
                                else
						           continue;
		    				}

					        if (!instArr.contains(new Integer(agentId)) &&
                                                        !instArr.contains(new Integer(0))){
                                  instIndex++;
                                  if (instIndex >= noOfInstances)
                                     return null;
                                  else
							         continue;
		   					}
		    				else
				    			nextInst = true;
					 }//end of while
					 nextInstanceOrRowStatValue.append(instance);
		    }//end of if isFromGetNext
           else{ // not from get next
                  // For a plain get or set on an existing instance, the instance may be negated
                  // for this agent or stored only for other agents. In either case a set first
                  // simulates a default row, which is added after the cell is loaded; without a
                  // set the result is null. Only the negated case checks the row status value.
                  ArrayList agtList = (ArrayList)buffInstHash.get(instance);
                  if ((agentId != 0) && (agtList.contains(new Integer(-1 * agentId)))){// no entry in the database
                        if (isSet){//simulate the row
							 if (rowStatCol == column){
                                 int value = Integer.parseInt(nextInstanceOrRowStatValue.toString());
                                 if ((value != 4) && (value != 5)){
                                    return null;
                                 }
                             }
							 tableInfo = tableDataHandler.simulateDefaultRow(grpOrEntryOid, instance);
                             if (tableInfo == null)
                                 return null;
                             else
                                 newInstForAgent = true;    
						}
						else
						  return null;
                 }
				  else if (!agtList.contains(new Integer(agentId)) &&
                        !agtList.contains(new Integer(0))){
                         if (isSet){//simlate the row
                           tableInfo = tableDataHandler.simulateDefaultRow(grpOrEntryOid, instance);
						   if (tableInfo == null)
                               return null;
                           else
                               newInstForAgent = true;
						}
						else
				           return null;
				   }
				}//End of else not from get next
		}//End of else-if instance is specified

		// The key uses the instance finally chosen, which for a walk can differ from the one
		// requested.
		StringBuffer keyBuff = new StringBuffer(instance);
		keyBuff.append(".");
		keyBuff.append(column);
	    String key = keyBuff.toString();
	
		String dbInstance = DatabaseUtils.convertOIDtoDBFormat(instance); 
       int[] colArr = getAllColumnsNumber(grpOrEntryOidInDBFormat,dbName,tbName);
		// The group is registered in BufferMgr here and filled in below.
		SnmpGroupInfo grpInfo = bufferMgr.addNewSnmpGroupInfo(grpOrEntryOid, dbName, tbName);
        grpInfo.columnArr = colArr;
        grpInfo.allInstances = allInstances;
        grpInfo.agentListForDelMibInfo = agentListForDelMibInfo;
		SnmpValueInfo val = new SnmpValueInfo();
		//rowsVec contains details as given below
		// agentId, node_value, simtype, scripts info
		Vector rowsVec = select.getValuesForAllAgents(dbName,tbName,grpOrEntryOidInDBFormat,column,dbInstance);
                    Hashtable valTable = new Hashtable();
                    int cols = rowsVec.size();
                    int tempTpScr = 0;
                    boolean isTrap = false;
                    boolean isInform = false;
                    boolean isScript = false;
                    for(int i = 0; i < cols; i++){

                    Vector rowVec = (Vector)rowsVec.elementAt(i);
                    int agtId = Integer.parseInt(rowVec.elementAt(0).toString());
                    String value = (String)rowVec.elementAt(1);
                    int simType = Integer.parseInt(rowVec.elementAt(2).toString()) - 1;
                    int temp = Integer.parseInt(rowVec.elementAt(3).toString());
                    // Each row's fourth field is a decimal digit code: 3 marks a script, 2 an
                    // inform and any other digit a trap. Reading digits from the lowest, each kind
                    // is added once to tempTpScr in the order it is first met. For example, rows
                    // with codes 31 and 1 give digits 1 then 3, so tempTpScr becomes 13.
                    while(temp > 0){
                       int num = temp % 10;
                       temp = temp/10;
                       if (num == 3){
                        if (!isScript){
                            isScript = true;
                            tempTpScr = tempTpScr * 10 + 3;
                        }
                     }
                     else{
                       if (num == 2){
                          if (!isInform){
                               isInform = true;
                             tempTpScr = tempTpScr * 10 + 2;
                          }
                       }
                       else{
                           if(!isTrap){
                              isTrap = true;
                              tempTpScr = tempTpScr * 10 + 1;
                           }
                       }
                     }
                   }

                   if (simType == 8){
                      StringBuffer valueStr = new StringBuffer(value);
                      valueStr.append("|");
                      valueStr.append(simType);
                      value = valueStr.toString();
                      valTable.put(new Integer(agtId), value);
                      if (agentId == agtId)
                          continue;
                   }
                   else if (simType > 0){
                     StringBuffer valueStr = new StringBuffer(value);
                     valueStr.append("|");
                     valueStr.append(simType);
                     value = valueStr.toString();
                   }
				   else
				       value = SimulatorUtils.removeEscapeChars(value);
                   valTable.put(new Integer(agtId), value);
		}
		val.valTable = valTable;            
		Hashtable colInstHash = new Hashtable();  
		colInstHash.put(key, val);
		grpInfo.colInstHash = colInstHash;

		grpInfo.bufferedInstHash = buffInstHash;
		grpInfo.grpCount = 0;
		grpInfo.indicatorHash = new Hashtable();
               // A nonzero code loads the trap, inform and script details for the column.
               // Otherwise indicator 0 records that the column has none, and
               // addColumnInstanceToGroup uses the presence of this entry to skip the group-level
               // reload.
               if (tempTpScr > 0){
                   grpInfo = updateTrapInformScriptOfSnmpGrpObj(grpInfo, key, grpOrEntryOidInDBFormat, column, dbInstance, dbName, tbName, tempTpScr);
               }
               else
                   grpInfo.indicatorHash.put(new Integer(column), new Integer(0));


                // This runs last, so the agent's default values are merged into the cells just
                // loaded and the other agents' values stay in place.
                if (newInstForAgent)
                     grpInfo = addNewInstanceToGroup(grpInfo, tableInfo, grpOrEntryOid, instance, agentId, -1, dbName, tbName);
                   
              return grpInfo;
     }
     
     /**
      * Loads one "instance.column" cell for all agents into a buffered group and returns the
      * group. It returns null, without storing the cell, when the requesting agent's stored sim
      * type is 8. Here the trap and script code is the largest code among the rows, not a merge of
      * their digits; for example, codes 1 and 13 give 13.
      */
     private SnmpGroupInfo addColumnInstanceToGroup(SnmpGroupInfo grpInfo, String key, int column, String instance, String dbName, String tbName, String grpOrEntryOid, int agentId){

        // Both OIDs are turned into database form here, and that form is what the script and trap
        // helpers below receive.
        grpOrEntryOid = DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);
        instance = DatabaseUtils.convertOIDtoDBFormat(instance); 
		Vector rowsVec = select.getValuesForAllAgents(dbName,tbName,grpOrEntryOid,column,instance);
                    Hashtable valTable = new Hashtable();
                    int cols = rowsVec.size();
                    int tempTpScr = 0;
                   SnmpValueInfo val = new SnmpValueInfo();
                   for(int i = 0; i < cols; i++){
					Vector rowVec = (Vector)rowsVec.elementAt(i);
                    Integer agt = new Integer((rowVec.elementAt(0)).toString());
                    int agtId = agt.intValue();
                    
                    String value = (String)rowVec.elementAt(1);

		    int simType = Integer.parseInt(rowVec.elementAt(2).toString()) - 1;

		    int temp = Integer.parseInt(rowVec.elementAt(3).toString());
                    if(tempTpScr < temp)
                        tempTpScr = temp;
					if (simType == 8){
						StringBuffer valueStr = new StringBuffer(value);
						valueStr.append("|");
                        valueStr.append(simType); 
						value = valueStr.toString();
						valTable.put(new Integer(agtId), value);
						if (agentId == agtId)
							 return null;
					}
					else if (simType > 0){
						StringBuffer valueStr = new StringBuffer(value);
						valueStr.append("|");
						valueStr.append(simType);
						value = valueStr.toString();
					}
					else
					  value = SimulatorUtils.removeEscapeChars(value);
                    valTable.put(new Integer(agtId), value);
		}
			val.valTable = valTable;			 
		 
                grpInfo.colInstHash.put(key, val);          
           if (tempTpScr > 0){
                 if(grpInfo.indicatorHash.get(new Integer(column)) != null)
                     grpInfo = updateInstanceScriptDetails(grpInfo, key, grpOrEntryOid, column, instance, dbName, tbName, tempTpScr);
                  else
                      grpInfo = updateTrapInformScriptOfSnmpGrpObj(grpInfo, key, grpOrEntryOid, column, instance, dbName, tbName, tempTpScr);
                }
                else
                      grpInfo.indicatorHash.put(new Integer(column), new Integer(0));
                return grpInfo;
    }
    
    /*
     * The indicator is for trap and script informations in the database
     */
    private SnmpGroupInfo updateInstanceScriptDetails(SnmpGroupInfo grpInfo, String instColKey, String grpOrEntryOidInDBFormat,
                      int column, String dbInstance, String dbName, String tbName, int trScrInfo)
    {
        // This runs when the column's group-level trap and inform details are already buffered, so
        // only a script digit of 3 in trScrInfo matters. It loads the instance's script rows into
        // scriptHash under "instance.column.agent". The cell's scriptInfo becomes 3 when both
        // agent-0 and agent-specific scripts exist, 2 for specific scripts only, and 1 for agent-0
        // scripts only.
        boolean isScript = false;
        while (trScrInfo > 0){
           int num = trScrInfo % 10;
           trScrInfo = trScrInfo/10;
           if(num == 3){
               isScript = true;
           }
        }
        if (isScript){
            SnmpValueInfo val = (SnmpValueInfo)grpInfo.colInstHash.get(instColKey);
            Vector scrData = select.getAllInstanceScriptDetails(dbName, tbName, grpOrEntryOidInDBFormat, dbInstance, column);
            int size = scrData.size();
            if (grpInfo.scriptHash == null)
                 grpInfo.scriptHash = new Hashtable();
            boolean temp = false;
            boolean spec = false;
            for(int j = 0; j <size; j++){
                Vector row = (Vector)scrData.elementAt(j);
                ValObject valObj = new ValObject();
                int agt = Integer.parseInt(row.elementAt(0).toString());
                int col = Integer.parseInt(row.elementAt(1).toString());

            	String instance = row.elementAt(2).toString();
			    instance = DatabaseUtils.convertOIDToNormalFormat(instance);

                if (agt == 0)
                    temp = true;
                else
                    spec = true;

                String fileName = (String)row.elementAt(3);
                // A null file name keeps an entry with no script. Otherwise the condition text is
                // parsed into flags and a threshold condition, and the threshold value comes from
                // the sixth field.
                if (fileName == null){
                    valObj.fileName = null;
                }
                else{
                    valObj.fileName = fileName;
                    String condition = (row.elementAt(4)).toString();

                    boolean[] cond = GetConditionForExecution.getConditionForExecutionInDatabase(condition);
                    valObj.condArr = cond;
                    valObj.thresholdCond = GetConditionForExecution.getThresholdScriptCond(condition);
                    valObj.thresholdValue = (String)row.elementAt(5);
                }
                StringBuffer key = new StringBuffer(instance);
                key.append(".");
                key.append(col);
                key.append(".");
                key.append(agt);
                grpInfo.scriptHash.put(key.toString(),valObj);
            }
            if (temp && spec)
               val.scriptInfo = 3;
            else if (spec)
               val.scriptInfo = 2;
            else if (temp)
               val.scriptInfo = 1;
         }
       return grpInfo;
    }
    
    
    
     /*
	  * Decodes the trap (1), inform (2) and script (3) digits of trScrInfo
	  * and buffers the matching details in the group info.
	  */
   private SnmpGroupInfo updateTrapInformScriptOfSnmpGrpObj(SnmpGroupInfo grpInfo, String instColKey, String grpOrEntryOidInDBFormat, 
                     int column, String dbInstance, String dbName, String tbName, int trScrInfo)
   {
	   
       // Decodes trScrInfo from its lowest digit and rebuilds the column indicator from the digits
       // it handles. For example, 13 is read as 3 and then 1, which gives indicator 31 when a
       // column-wide script is present and 1 otherwise. The indicator is stored for the column at
       // the end.
       SnmpValueInfo val = (SnmpValueInfo)grpInfo.colInstHash.get(instColKey);
       int trapScriptIndication = 0;

  while (trScrInfo > 0){
     // Each pass copies the names into the shared fields, and the queries below read them from
     // there.
     databaseName = dbName;
     tableName = tbName;
     int num = trScrInfo % 10;
     trScrInfo = trScrInfo/10;
     if(num == 3){
        Vector scrData = select.getAllScriptDetails(databaseName, tableName, grpOrEntryOidInDBFormat, dbInstance, column);

        if (grpInfo.scriptHash == null)
             grpInfo.scriptHash = new Hashtable();
        boolean temp = false;
        boolean spec = false;
        boolean groupTemp = false;
        boolean groupSpec = false;
        boolean isColScript = false;
        int j = 0;
        for(j = 0; j < scrData.size(); j++){

            Vector row = (Vector)scrData.elementAt(j);
            ValObject valObj = new ValObject();
            int agt = Integer.parseInt(row.elementAt(0).toString());
            int col = Integer.parseInt(row.elementAt(1).toString());

            String dbInst = row.elementAt(2).toString();
			String instance = DatabaseUtils.convertOIDToNormalFormat(dbInstance);
			// A row for "All Instances" or "0" is keyed under instance "0"; with a nonzero column
			// it is a column-wide script, and isColScript then stays set for the rows that follow.
			// Every other row is keyed under the requested dbInstance in normal form.
			if (dbInst.equals("All Instances") || dbInst.equals("0")){
				instance = "0";
                if (col != 0)
                    isColScript = true;
			}

            // Column 0 rows are group scripts. They set grpScript the same way scriptInfo is set
            // below: 3 for agent 0 plus specific agents, 2 for specific only, and 1 for agent 0
            // only.
            if ((agt == 0) && (col == 0) )
                groupTemp = true;
            else if (col == 0){
                groupSpec = true;
            }
            else if ((agt == 0) && !isColScript)
				temp = true;
            else if (!isColScript)
			 	spec = true;

            String fileName = (String)row.elementAt(3);
            // A missing file comes back as the text "null", so the string is compared with equals.
            if (fileName.equals("null")){
                valObj.fileName = null;
            }
            else{
                valObj.fileName = fileName;
                String condition = (row.elementAt(4)).toString();
                boolean[] cond = GetConditionForExecution.getConditionForExecutionInDatabase(condition);
                valObj.condArr = cond;
                valObj.thresholdCond = GetConditionForExecution.getThresholdScriptCond(condition);
                valObj.thresholdValue = (String)row.elementAt(5);
            }
            StringBuffer key = new StringBuffer(instance);
            key.append(".");
            key.append(col);
            key.append(".");
            key.append(agt);
		    grpInfo.scriptHash.put(key.toString(),valObj);
        }
        if(groupTemp && groupSpec)
            grpInfo.grpScript = 3;
        else if (groupSpec)
            grpInfo.grpScript = 2;
        else if (groupTemp)
            grpInfo.grpScript = 1;

        if (temp && spec)
           val.scriptInfo = 3;
        else if (spec)
           val.scriptInfo = 2;
        else if (temp)
           val.scriptInfo = 1;

        if (isColScript)    
           trapScriptIndication = trapScriptIndication * 10 + 3; 
     }// End of if
    else{
       // Digit 1 is a trap, flagged 'T', and any other digit is an inform, flagged 'I'. Each kind
       // has its own key slot per column.
       char flag = '1';
       int keyNum = 0;
       boolean trap = true;
       if(num == 1){
           flag = 'T';
           keyNum = (2 * column) -1;
           trapScriptIndication = trapScriptIndication * 10 + 1;
       }
       else{
           trap = false;
           keyNum = 2 * column;
           flag = 'I';
           trapScriptIndication = trapScriptIndication * 10 + 2;
       }
   
       if (grpInfo.trap_infoHash == null)
             grpInfo.trap_infoHash = new Hashtable();

       // The fields of each row are agent id, trap id, type, version, enterprise or trap OID,
       // "value1:value2" text, interval and repeat count.
       Vector trData = select.getTrapOrInformDetails(databaseName, tableName, grpOrEntryOidInDBFormat, column, flag);
       int size = trData.size();
       
       for(int count = 0; count < size; count++){
           Vector row = (Vector)trData.elementAt(count);
           int agtId = Integer.parseInt(row.elementAt(0).toString());
           String id = row.elementAt(1).toString();
		   TrapInformObj trapObj = new TrapInformObj();
           String enterOid = (String)row.elementAt(4);
           if (!enterOid.equals("null")){
                trapObj.enterpriseOrTrapOid = enterOid;
                int type = Integer.parseInt(row.elementAt(2).toString());
                trapObj.type = type;
                trapObj.trapVersion = Integer.parseInt(row.elementAt(3).toString());
                String trapinfo = (String)row.elementAt(5);
                // The colon-separated text fills value1 and value2; for example, "6:1" gives "6"
                // and "1". A missing part leaves that field unset.
                if(trapinfo != null){
                   StringTokenizer strTok = new StringTokenizer(trapinfo, ":");
                   if (strTok.hasMoreElements())
                      trapObj.value1 = (String)strTok.nextElement();
                   if (strTok.hasMoreElements())
                      trapObj.value2 = (String)strTok.nextElement();
                }
			    trapObj.timeInterval = Integer.parseInt(row.elementAt(6).toString());
                trapObj.noOfTimes = Integer.parseInt(row.elementAt(7).toString());
				//vector containing the oid , col, instance, value type, value and syntax
				Vector varbinds = select.getVarbinds(databaseName, tableName, Integer.parseInt(id));
            	ArrayList varbind = null;
				boolean agtValue = false;
				if(varbinds != null){
					varbind = new ArrayList();
					for(int i=0;i<varbinds.size();i++){
						 Vector rows = (Vector)varbinds.elementAt(i);
						 // Each varbind becomes [oid.column, instance, field 5, value, value
						 // type], and value types 0, 2 and 3 set agentValue.
						 String[] varList = new String[5];
						 String oid = DatabaseUtils.convertOIDToNormalFormat((rows.elementAt(0)).toString());
						 String col = (rows.elementAt(1)).toString();
						         StringBuffer oidCol = new StringBuffer(oid);
						         oidCol.append(".");
						         oidCol.append(col);
						 varList[0] = oidCol.toString();
						 varList[1] = DatabaseUtils.convertOIDToNormalFormat((String)rows.elementAt(2));
						 varList[2] = String.valueOf(rows.elementAt(5));
						 varList[3] = (String)rows.elementAt(4);
                         varList[4] = String.valueOf(rows.elementAt(3));
                         int valueType = Integer.parseInt(varList[4]);
                         if ( (valueType == 0) || (valueType == 2) || (valueType == 3) )
                            agtValue = true;
						 varbind.add(varList);
					}
				}
						 trapObj.varbinds = varbind;
		         trapObj.agentValue = agtValue;
				 Vector mgrs = select.getManagerDetails(databaseName, tableName, id);
						 ArrayList managers = new ArrayList();
						 for(int i=0;i<mgrs.size();i++){
							 Vector vec = (Vector)mgrs.elementAt(i);
						 String[] mgrList = new String[3];
						 mgrList[0] = (String)vec.elementAt(0);
						 mgrList[1] = (vec.elementAt(1)).toString();
                                                 mgrList[2] = (String)vec.elementAt(2);
						 managers.add(mgrList);
						} 
						trapObj.mgrList = managers;
						// Type 2 takes its condition and threshold from the first threshold row.
						if(type == 2){
							Vector details = select.getThresholdTrapInform(databaseName, tableName, id);
							   Vector detRow = (Vector)details.elementAt(0);
							   trapObj.condition = Integer.parseInt((detRow.elementAt(0)).toString()); 
	   						     trapObj.thresholdValue = (detRow.elementAt(1)).toString();
						  }
                }// end of !enterOid.equals("null")
               else{
                   trapObj.enterpriseOrTrapOid = null;
               }
               // The key is 2*column-1 for a trap and 2*column for an inform, offset by 2*noOfCols
               // for each agent id. With 5 columns, a trap on column 3 for agent 2 gets 5 + 20 =
               // 25, and an inform gets 26.
               int noOfCols = grpInfo.columnArr.length; 
               int key = keyNum + (2 * noOfCols * agtId);
               grpInfo.trap_infoHash.put(new Integer(key),trapObj);
           }
        }  
     }

	grpInfo.indicatorHash.put(new Integer(column),new Integer(trapScriptIndication));
	return grpInfo;
}

/**
 * Reads the database and table names from the "databaseName" and "tableName" properties; the rows
 * themselves come from DBTableDataHandler.
 */
public Hashtable getAllTableInstanceValues(String tableEntry_OID,Properties prop,int agentId){
      String dbName = prop.getProperty("databaseName");
	     String tbName = prop.getProperty("tableName");
		  if(agentId >= 0){
          addToBuffer(agentId,tableEntry_OID,null,dbName,tbName);
	    }
	    return tableDataHandler.getAllTableInstanceValues(tableEntry_OID,prop,agentId);
   }
  
 /**
  * Adds an interface row for the agent when the ifEntry instance ifIndex is missing. Five CONST
  * columns (1, 3, 4, 5 and 6) get the index, type, MTU, speed and MAC address in that order. Each
  * address in ipVec gets an ipAddrEntry row, and ifNumber.0 is raised by one. The method returns
  * true both when the row is added and when it already exists.
  */
 public boolean addInterface(String dbName, String tbName, int agentId, int ifIndex, int ifType, int ifMTU,
                                     int ifSpeed, String macAddress, Vector ipVec){

     String ifTableEntry_OID = ".1.3.6.1.2.1.2.2.1";
     String ifNumber_OID = ".1.3.6.1.2.1.2.1";
     String ifNumInstance = ".0";
     boolean validateValue = false;
     boolean validateIndexValAndInstance = false;
 
	 int simType = 0;
     boolean exist = tableDataHandler.checkIfInstExists(ifTableEntry_OID,new StringBuffer()
						.append("").append(ifIndex).toString(),dbName,tbName);
       if(!exist){
		 String[] objectId = new String[5];
         objectId[0] = ".1.3.6.1.2.1.2.2.1.1";
         objectId[1] = ".1.3.6.1.2.1.2.2.1.3";
         objectId[2] = ".1.3.6.1.2.1.2.2.1.4";
         objectId[3] = ".1.3.6.1.2.1.2.2.1.5";
         objectId[4] = ".1.3.6.1.2.1.2.2.1.6";
       
         String[] defValues = new String[5];
         defValues[0] = new StringBuffer().append("").append(ifIndex).toString();
         defValues[1] = new StringBuffer().append("").append(ifType).toString();
         defValues[2] = new StringBuffer().append("").append(ifMTU).toString();
         defValues[3] = new StringBuffer().append("").append(ifSpeed).toString();
         defValues[4] = macAddress;
		 String[] defSimTypes = new String[5];
         defSimTypes[0] = "CONST";
         defSimTypes[1] = "CONST";
         defSimTypes[2] = "CONST";
         defSimTypes[3] = "CONST";
         defSimTypes[4] = "CONST";
         
		String instance = new StringBuffer().append("").append(ifIndex).toString();
        tableDataHandler.simulateDefRow(ifTableEntry_OID, instance,dbName,tbName,objectId, 
										defValues, defSimTypes, validateIndexValAndInstance, agentId);
		

        //Adding the IP Address
        int ipSize = ipVec.size();
        for(int j = 0; j < ipSize; j++){
          String ipAddr = (String)ipVec.elementAt(j);
		  addIpAddress(dbName,tbName,agentId,ifIndex,ipAddr);	
         }
          // A value that does not parse as an integer is written back unchanged; "3" becomes "4".
          // The write uses sim type 0 and skips validation.
          String value = getAgentValue(ifNumber_OID, ifNumInstance,dbName,tbName,agentId);
          try{
             int val = Integer.parseInt(value);
             value = new StringBuffer().append("").append(++val).toString();
          }
          catch(NumberFormatException nfe){}
          updateValue(ifNumber_OID, ifNumInstance, value, simType,dbName,tbName,agentId,validateValue);

	}
	else
	  return true;

	return true;
}
  
  /**
   * Lowers ifNumber.0 for the agent by one and keeps its stored simulation type. It returns true
   * whether or not that node was found, and takes the database and table names from the
   * properties.
   */
  public boolean deleteInterface(Properties prop,int agentId,int ifIndex, int ifType, int ifMTU, 
                                       int ifSpeed, String macAddress, Vector ipVec){
      String dbName = prop.getProperty("databaseName");
      String tbName = prop.getProperty("tableName");
                                                                                                             
      String ifTblName = "ifTable";
      String ipTblName = "ipAddrTable";
      String atTblName = "ipNetToMediaTable";
      
      String ifTableEntry_OID = ".1.3.6.1.2.1.2.2.1";
      String ipTableEntry_OID = ".1.3.6.1.2.1.4.20.1";
      String atTableEntry_OID = ".1.3.6.1.2.1.4.22.1";
                                                                                                             
                                                                                                             
      String ifNumber_OID = ".1.3.6.1.2.1.2.1";
                                                                                                             
      String ifInstance = new StringBuffer().append(".").append(ifIndex).toString();
      String ifNumInstance = ".0";
      boolean validateValue = false;
      
	  int simType = 0;
                                                                                                             
      String ipMaskValue;      
      for(int j = 0; j < ipVec.size(); j++) {
         String secIp = (String)ipVec.elementAt(j);
         String ipInstance = new StringBuffer().append(".").append(secIp).toString();
          ipMaskValue = new StringBuffer().append(ifInstance).append(ipInstance).toString();
       }
                                                                                                             
      Hashtable valTable = getNodeDetails(ifNumber_OID, ifNumInstance, dbName, tbName, agentId);
      if(valTable != null){
         String value = (String)valTable.get("value");
         try{
            int val = Integer.parseInt(value);
            value = new StringBuffer().append("").append(--val).toString();
         }
         catch(NumberFormatException nfe){}
         simType = ((Integer)valTable.get("simulationType")).intValue();
         updateValue(ifNumber_OID, ifNumInstance, value, simType, dbName, tbName, agentId, validateValue);
      
      }
     return true;
 }
 
    /**
     * Calls writeToPersistence(int) once for each buffered agent id, then clears the static
     * BufferMgr.isBuffered flag that all users of BufferMgr share.
     */
    public void writeToPersistenceWithoutClear(Vector bufferVec){
	    int[] agentArr = bufferMgr.getAllAgentIds();
	    for(int j=0;j<agentArr.length;j++){
	       writeToPersistence(agentArr[j]);
	    }
       BufferMgr.isBuffered = false;
    }

    /**
     * Empties the shared BufferMgr and then runs its garbage collection step.
     */
    public void clearBuffer(){
		 bufferMgr.clearBuffer();
		 bufferMgr.garbageCollect();
    }

    
    public void maskNode(String name,String value,String type,String databaseName,String tableName,int agentId){

    }

    public ArrayList getVarbinds(String grpOid,char flag,int agentId,String databaseName,
                                                      String tableName,TrapInformInfo trapInfo){
                ArrayList varbinds = new ArrayList();
                return varbinds;
    }

    public ArrayList getVarbinds(String variable,int trapId,String databaseName,String tableName,TrapInformObj trapInformInfo,char flag){
        ArrayList varbinds = new ArrayList();
        return varbinds;

    }
                                                                                                             

    public ArrayList getVarbinds(String variable,char flag,int agentId,String databaseName,String tableName){
       ArrayList varbinds = new ArrayList();
       return varbinds;                                                                                                                                
     }

    /**
     * Splits objectId at its last dot into group OID and column; ".1.3.6.1.2.1.2.2.1.5" gives
     * column 5. It buffers that cell as a plain get and computes the agent's value for the node
     * type taken from the OID metadata, which advances any simulation. Macros in the result are
     * expanded for the agent, and a null group gives null.
     */
    public String getNodeValue(String dbName, String tbName, int agentId, String objectId, String instance){
		 String grpOrEntryOid = objectId.substring(0,objectId.lastIndexOf("."));
         int column = Integer.parseInt(objectId.substring(objectId.lastIndexOf(".")+1));

		// isFromGetNext and isSet are both false, so the null nextInstanceOrRowStatValue is never
		// read.
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(agentId, grpOrEntryOid, column, instance, dbName, tbName, false, false, null, -1);
		if (grpInfo == null)
		   return null;

		StringBuffer keyBuff = new StringBuffer(instance);
		keyBuff.append(".");
		keyBuff.append(column);
	    String key = keyBuff.toString();

		SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key);

		String dbEntryOid = DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);
		Vector rows = select.getColumnDetailsFromOidMeta(dbName, tbName, dbEntryOid, column);
		Vector row = (Vector)rows.elementAt(0);
		int nodeType = DatabaseUtils.getTypeInNormalFormat((Integer)row.elementAt(0));

		String value = getValue(snmpVal, nodeType, agentId);
		value = NetSimCommonUtils.checkForMacro(value,agentId);
		return value;
    }
    

    /**
     * Stores a new value for one cell in the buffer and marks it changed; the value rows are
     * written only by writeToPersistence. If the agent has no row for this instance in the config
     * org table, one is copied from the config table first, and any instance other than "0" also
     * gets a table row status entry with status 3. Returns false when the cell cannot be buffered.
     */
    public boolean updateValue(String dbName, String tbName, int agentId, String objectId, String instance, String value, int simType){
		String grpOrEntryOid = objectId.substring(0,objectId.lastIndexOf("."));
		int column = Integer.parseInt(objectId.substring(objectId.lastIndexOf(".")+1));
		String dbTableEntryOid = DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);
		String dbInst = DatabaseUtils.convertOIDtoDBFormat(instance);

		if (!select.checkIfRowExistsInConfigOrgTable(dbName, tbName, dbTableEntryOid, dbInst, agentId)){
				insert.insertIntoConfigOrgFromConfigTable(dbName, tbName, dbTableEntryOid, dbInst, agentId);
				if(!dbInst.equals("0"))
					insert.insertIntoTableRowStatus(dbName, tbName, agentId, dbTableEntryOid, dbInst, 3);
    }   
		//Buffering....
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(agentId, grpOrEntryOid, column, instance, dbName, tbName, false, false, null, -1);
            if (grpInfo == null)
                return false;

		StringBuffer keyBuff = new StringBuffer(instance);
        keyBuff.append(".");
        keyBuff.append(column);
        String key = keyBuff.toString();

		SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key);
        setValue(snmpVal, agentId, value, simType);

        bufferMgr.updateChangedGroups(dbName, grpOrEntryOid, tbName, column, instance, agentId);

		return true;
	}


	/**
	 * Uses the "value|1|simType" form whenever the current value is simulated or the new sim type
	 * is nonzero; for example, "10" with sim type 2 becomes "10|1|2". Both branches write the
	 * agent's own entry, even when the current value came from agent 0.
	 */
	private void setValue(SnmpValueInfo snmpVal, int agentId, String newValue, int simType){
		Hashtable valTable = snmpVal.valTable;

       String value = (String)valTable.get(new Integer(agentId));
       // first check for values for specific agent
       if (value == null)
           value = (String) valTable.get(new Integer(0));

       if ( (value.indexOf("|") >= 0) || (simType > 0) ){
           StringBuffer newValBuff = new StringBuffer(newValue);
           newValBuff.append("|");
		   newValBuff.append(1);
           newValBuff.append("|");
           newValBuff.append(simType);
           valTable.put(new Integer(agentId),newValBuff.toString());
       }
       else{
           valTable.put(new Integer(agentId),newValue);
       }
    }
    
    /**
     * Reads one node straight from the database and returns a table with "nodeType",
     * "simulationType" and "value". It returns null when the OID and instance are unknown or have
     * no value row. For a simulated node, it computes the value through SimTypeHandler and writes
     * the next state back with updateValue, so each call advances the simulation.
     */
    public Hashtable getNodeDetails(String oid, String instance, String databaseName ,String tableName , int agentId){

		if (databaseName == null){
			databaseName = this.databaseName;
			tableName = this.tableName;
		}

		Vector attrVec = select.getAttrNameAndInstForOid(databaseName, tableName, oid, instance);

		if (attrVec == null){
			return null;
		}

		Vector tempVec = (Vector)attrVec.elementAt(0);

		String attrName = (String)tempVec.elementAt(0);
		String attrInst = (String)tempVec.elementAt(1);

		Vector rows = select.getValSimTypeNodeTypeFromAttrData(databaseName, tableName, attrName, attrInst);

		if ( (rows == null) || (rows.size() <= 0) ){

			String tableRowOid = oid.substring(0,oid.lastIndexOf("."));
			int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));

			return null;
		}

		Hashtable retTable = new Hashtable();
		Vector row = (Vector)rows.elementAt(0);

		String tableRowOid = oid.substring(0,oid.lastIndexOf("."));

		int column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
		int type = DatabaseUtils.getTypeInNormalFormat((Integer)row.elementAt(2));
		retTable.put("nodeType", new Integer(type));

		// Stored sim types are one above the in-memory value.
		int simType = ((Integer)row.elementAt(0)).intValue() - 1;
		retTable.put("simulationType",new Integer(simType));
		SnmpGroupInfo grpInfo = null;
		if (grpInfo != null){

			column = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
			retTable.put("value", "value");
			return retTable;

		}

		String temp = (String)row.elementAt(1);
		if (simType > 0){
			Hashtable hash = new Hashtable();
			// For sim types other than 1, the stored text is split into a, b and count. For
			// example, "2|8|4" gives a 2, b 8 and count 4, and the state written back becomes
			// "2|8|5|" followed by the sim type. Text with fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			if (simType != 1){
				String[] parts = temp.split("\\|");
				hash.put("a", parts[0]);
				hash.put("b", parts[1]);
				hash.put("count", parts[2]);
				temp = new StringBuffer().append(hash.get("a")).append("|").append(hash.get("b")).append("|").append(hash.get("count")).toString();
			}
			String[] arr = simTypeHandler.handleSimType(simType,temp,type);
			temp = arr[0];
			if (simType != 1)
				 {
				int count = Integer.parseInt((String)hash.get("count"));   
				arr[1] = new StringBuffer().append(hash.get("a")).append("|").append(hash.get("b")).append("|").append(count+1).append("|").append(simType).toString();
			}
			// validateValue is false, so the state is written without syntax checks.
			updateValue(oid,instance,arr[1],simType,databaseName,tableName,agentId,false);   
	        }
	        retTable.put("value",temp);
	        return retTable;
      }
    
    /**
     * Writes a value and sim type straight to the database, not the buffer, for the column named
     * by the last arc of oid. Index columns are refused. With validateValue, the value is checked
     * and rewritten into the stored form first. Each refusal prints a message and returns without
     * writing.
     */
    public void updateValue(String oid,String instance,String value, int simType, String databaseName, String tableName,int agentId,boolean validateValue){
	
	int col = -1;
	int index = oid.lastIndexOf(".");	
	String column = oid.substring(index+1);
	col = Integer.parseInt(column);
	Vector rows = select.getAttrNameInstTypeIndexForOid(databaseName, tableName, oid, instance,col);

	if ( (rows == null) || (rows.size() <= 0) ){
		return;
	}

	Vector row = (Vector)rows.elementAt(0);
	int indexInfo = ((Integer)row.elementAt(2)).intValue();
	// indexInfo values 2, 21, 3 and 31 mark index columns, which this method does not change.
	if ( (indexInfo == 2) || (indexInfo == 21) || (indexInfo == 3) || (indexInfo == 31) ){
		System.out.println("Cannot update the value of an index column ......");
		return;
	}

	int type = DatabaseUtils.getTypeInNormalFormat((Integer)row.elementAt(1));
	
	if (validateValue){
		if ( ((type == 4) || (type == 64) || (type == 6)) && (simType > 1) ){
			System.out.println("Could not update value due to an invalid simulation type\nPlease specify the simulation type as either CONST or RANDOM");
			return;
		}
		boolean valid = true;
		// Ranged sim types take one or two "|"-separated bounds, and each bound is checked; a
		// missing bound defaults to "1.0". Sim types 2, 3 and 5 store the bounds swapped. For
		// example, "1|100" becomes "100|1|0" with sim type 2 and "1|100|0" with sim type 4.
		if( (simType != 0) && (simType != 1)){
			StringTokenizer strTok = new StringTokenizer(value, "|"); 
			String val1 = "1.0";
			String val2 = "1.0";
			if (strTok.hasMoreTokens()){
				val1 = strTok.nextToken().trim();
				valid = syntaxValidate.checkForParameterSyntax((byte)type, val1, true);
				if (!valid){
					System.out.println("Invalid Value " + syntaxValidate.getErrorMsg());
					return;
				}
			}
			if (strTok.hasMoreTokens()){
				val2 = strTok.nextToken().trim();
				valid = syntaxValidate.checkForParameterSyntax((byte)type, val2, false);
				if (!valid){
					System.out.println("Invalid Value " + syntaxValidate.getErrorMsg());
					return;
				}
			}
			if( (simType == 2) || (simType == 3) || (simType == 5)){
					value = new StringBuffer().append(val2).append("|").append(val1).append("|0").toString();
			}
			else{
					value = new StringBuffer().append(val1).append("|").append(val2).append("|0").toString();
			}
			// Node types 65 and 70 with sim type 3 or 5 get one more "|0" field; with sim type 1,
			// in the branch below, they get "|0|0".
			if (((type == 65) || (type == 70)) && ((simType == 3) || (simType == 5)))
					value += "|0";
		}
		else{
			// For node type 64, a CONST value in quoted hex form ending in h is converted through
			// GeneralUtils.getIpAddressValue, and a RANDOM value through
			// getIpAddressValueForRandom, before the syntax check.
			if (type == 64){
				if (simType == 0){
					if ( (value.startsWith("'") && value.endsWith("'h")) ||(value.startsWith("`") && value.endsWith("`h")) )
							value = GeneralUtils.getIpAddressValue(value);
				}
				else{
					value = GeneralUtils.getIpAddressValueForRandom(value);
				}
	
			}
			valid = syntaxValidate.checkForSyntax((byte)type, simType, value);
			if (!valid){
				System.out.println("Invalid Value " + syntaxValidate.getErrorMsg());
				return;
			}
			if (((type == 65) || (type == 70)) && (simType == 1))	    
				value += "|0|0";
		}
	}

	String attrName = (String)row.elementAt(0);
	String attrInst = (String)row.elementAt(3);

	String buffValue = value;
	buffValue = GeneralUtils.addEscapeCharacters(value);
	// The stored sim type is one above the in-memory value, and the value is escaped before it is
	// written.
	update.updateSimTypeAndValueForScript(databaseName,tableName,oid,col,simType+1,buffValue);
   
	return;		
	}

    /**
     * Simulates an ipAddrEntry row for the agent, keyed by the address itself, with CONST columns
     * 1 and 2 holding the address and the interface index. The result is what
     * DBTableDataHandler.simulateDefRow reports.
     */
    public boolean addIpAddress(String dbName, String tbName, int agentId, int ifIndex, String ipAddress){
     
		   boolean validateIndexValAndInstance = false;
                                                                                                             
           String ipTableEntry_OID = ".1.3.6.1.2.1.4.20.1";
                                                                                                             
           String[] objectId = new String[2];
           objectId[0] = ".1.3.6.1.2.1.4.20.1.1";
           objectId[1] = ".1.3.6.1.2.1.4.20.1.2";
                                                                                                             
           String[] defValues = new String[2];
           defValues[0] = ipAddress;
           defValues[1] = new StringBuffer().append("").append(ifIndex).toString();
                                                                                                             
           String[] defSimTypes = new String[2];
           defSimTypes[0] = "CONST";
           defSimTypes[1] = "CONST";
                                                                                                             
                                                                                                             
          boolean simulated =
           tableDataHandler.simulateDefRow(ipTableEntry_OID, ipAddress,dbName, tbName, objectId, defValues,
                                           defSimTypes, validateIndexValAndInstance, agentId);

     return simulated;
	}

    /**
     * The value comes from getNodeDetails, so reading a simulated node also advances it; an
     * unknown node gives null.
     */
    public String getAgentValue(String OID, String instance, String databaseName ,String tableName , int agentId){
		String agentValue = null;
		Hashtable details = getNodeDetails(OID, instance, databaseName , tableName, agentId);
		if (details != null)
			agentValue = (String)details.get("value");
		return agentValue;
	}

    /**
     * Collects the addresses of ipAddrTable rows whose second column equals ifIndex, dropping the
     * first character of each row key. Returns null when the table handler has no rows, and an
     * empty vector when none match.
     */
    public Vector getIpAddresses(String dbName, String tbName, int agentId, int ifIndex){

        String ipTableEntry_OID = ".1.3.6.1.2.1.4.20.1";
                                                                                                             
         Vector ipVec = null;
	 Hashtable tableHash = tableDataHandler.getAllTableValues(dbName, tbName, agentId, ipTableEntry_OID);
        if(tableHash != null){
		     ipVec = new Vector();

		     Enumeration e = tableHash.keys();
		     while(e.hasMoreElements()){
			     String ipAddr = (String)e.nextElement();
			     Vector ipAddrTableVec = (Vector)tableHash.get(ipAddr);
			     int testIndex = Integer.parseInt((String)ipAddrTableVec.elementAt(1));
			     if(ifIndex == testIndex){
				     ipAddr = ipAddr.substring(1);
				     ipVec.addElement(ipAddr);
			     }
		     }
        }
       return ipVec;
	}

    public int getRowStatusColumn(String tableEntryOid, Properties prop){
		return 1;
    }

    public boolean simulateDefRow(String tableEntryOid, String instance, Properties prop, int agentId){
		return true;
    }

    public SnmpGroupInfo simulateDefRowinBuffer(String tableEntryOid, String instance, String dbName, String tbName, int agentId){
		SnmpGroupInfo sn = new SnmpGroupInfo();
		return sn;
    }

    public void deleteRow(String tableEntryOid, String instance, Properties prop, boolean showDefRow, int agentId){
		// TO DO : Check 
		// If the instance is defined in some script then should we give some warning.
    }

    public TrapInformInfo checkIfTrapInformDefined(String reqType, String trapInformOid, String value, boolean trap, Properties prop, int agentId){
		TrapInformInfo tr = new TrapInformInfo();
		return tr;
    }

    /**
     * Wraps the "databaseName" and "tableName" properties in a DBModeInfo.
     */
    public ModeInfoIntf getModeInfo(Properties prop){
		return new DBModeInfo(prop.getProperty("databaseName"), prop.getProperty("tableName"));
    }

    public void bufferDataForSingleAgent(Properties prop, String grpOrEntryOid, String column, String instance, boolean isTable){
		//empty implementation
    }

    public void updateVarbinds(TrapInformInfo trapInformInfo, Properties prop, int agentId){
    }
    public void updateManagerDetails(TrapInformInfo trapInformInfo, char flag, Properties prop){
   //empty implementation
    }

    public void updateVarbinds(Hashtable nodeDetails, String[] values, Properties prop, int agentId){
    }

    /**
     * Finds the trap definitions (flag 'T') on the variable named by oid and returns the first
     * TrapInformInfo built, or null when the MIB node, the definitions or the built list is
     * missing. The name is resolved to a numbered OID and split at its last dot into group and
     * column. setDBAndTBName runs before getTrapInfoVectorForDevice because that method's varbind
     * and threshold queries read those fields.
     */
    public TrapInformInfo getTrapInformInfo(String db, String tb, String oid, int agentId){
	MibNode node = mibOps.getMibNode(oid);
	if(node == null)
		return null;
	oid = node.getNumberedOIDString();
	int index = oid.lastIndexOf(".");
	String oidString = oid.substring(0, index);
	oidString = DatabaseUtils.convertOIDtoDBFormat(oidString);      
	int column = Integer.parseInt(oid.substring(index + 1));      
	char flag = 'T';
	Vector defTraps = select.getTrapsOrInformWithManagersForVariable(db, tb, oidString, column, flag);
	if(defTraps == null || defTraps.size() == 0)
	return null;
	setDBAndTBName(db, tb);
	Vector trapInfos = getTrapInfoVectorForDevice(defTraps);
	if(trapInfos == null || trapInfos.size() == 0)
	return null;
	TrapInformInfo tr = (TrapInformInfo)trapInfos.elementAt(0);
	return tr;
    }

	/**
	 * getVarbinds(int) sets this field, and getTrapInfoVectorForDevice reads it right after each
	 * call, so each trap's agentValue comes from its own varbinds.
	 */
	private boolean updateAgentValue = false;
	/**
	 * Turns trap rows into TrapInformInfo objects. The row fields are id, agent id, group OID,
	 * column, type, version, enterprise OID, trap info text, manager, port, community, interval,
	 * repeat count, start date and period. A row whose enterprise OID is the text "null" adds its
	 * own id, and the id parsed from its trap info text, to delTraps. Every trap with one of those
	 * ids is removed at the end, and a null input gives null.
	 */
	public Vector getTrapInfoVectorForDevice(Vector defTraps)
	{
		Vector definedTraps = null;
		if(defTraps!=null){
			definedTraps = new Vector();
			int size = defTraps.size();
			Vector delTraps = new Vector();
			for(int i=0;i<size;i++){
				Vector row = (Vector)defTraps.elementAt(i);
				int id = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(0)).toString());
				int trapAgentId = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(1)).toString());
				int col = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(3)).toString());
				int trapType = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(4)).toString());
				int version = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(5)).toString());
				String enterpriseOid = (String)row.elementAt(6);
				String trapInfoValue = (String)row.elementAt(7);
				String manager = (String)row.elementAt(8);
				int port = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(9)).toString());
				String community = (String)row.elementAt(10);
				int interval = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(11)).toString());
				int noOfTimes = Integer.parseInt(new StringBuffer().append("").append(row.elementAt(12)).toString());
				String date = (String)row.elementAt(13);
				String periodicValue = ((String)row.elementAt(14)).trim();
				String grpOid = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(2));
				String trapOid = new StringBuffer().append(grpOid).append(".").append(col).toString();
				if(enterpriseOid.equals("null")){
					TrapInformInfo trapInfo = new TrapInformInfo(trapOid);
					trapInfo.setAgentId(trapAgentId);
					trapInfo.setTrapId(id);
					definedTraps.addElement(trapInfo);
					delTraps.addElement(new Integer(id));
					delTraps.addElement(new Integer(Integer.parseInt(trapInfoValue)));
				}
				else{
					// Type 3 traps are keyed as "Timer_" plus the trap id instead of the variable
					// OID.
					if(trapType==3)
						trapOid = new StringBuffer().append("Timer_").append(id).toString();
				TrapInformInfo trapInfo = new TrapInformInfo(trapOid);
				trapInfo.setTrapId(id);
				trapInfo.setAgentId(trapAgentId);
				trapInfo.setType(trapType);
				trapInfo.setSnmpTrapOid(enterpriseOid);
				trapInfo.setInterval(interval);
				trapInfo.setNoOfTimes(noOfTimes);
				trapInfo.setVersion(version);
				// Versions 1 and 3 split the trap info text at the first colon; "6:1" gives value1
				// "6" and value2 "1". Text with no colon throws StringIndexOutOfBoundsException.
				if(version==1){
					int index = trapInfoValue.indexOf(":");
					trapInfo.setValue1(trapInfoValue.substring(0,index));
					trapInfo.setValue2(trapInfoValue.substring(index+1,trapInfoValue.length()));
				}
				else if(version == 3){
			            int index1 = trapInfoValue.indexOf(":");
				    trapInfo.setValue1(trapInfoValue.substring(0,index1));
                                    trapInfo.setValue2(trapInfoValue.substring(index1+1,trapInfoValue.length()));
                                }	
				// Each row gives one manager entry made of host, port text and community.
				String[] managerArr = new String[]{manager,new StringBuffer().append("").append(port).toString(),community};
				ArrayList mgrVec = new ArrayList();
				mgrVec.add(managerArr);
				trapInfo.setMgrList(mgrVec);
				trapInfo.setVarbinds(getVarbinds(id));
				trapInfo.setAgentValue(updateAgentValue);
				if(trapType==2){
					Vector thresholdDetails = select.getThresholdTrapInform(databaseName, tableName, new StringBuffer().append("").append(id).toString());
					int thresh_size = thresholdDetails.size();
					// When there are several threshold rows, the condition and value of the last
					// one remain.
					for(int j=0;j<thresh_size;j++){
						Vector thresh = (Vector)thresholdDetails.elementAt(j);
						int cond = Integer.parseInt(new StringBuffer().append("").append(thresh.elementAt(0)).toString());
						trapInfo.setThCon(cond);
						String val = (String)thresh.elementAt(1);
						trapInfo.setThVal(val);
					}
				}
				else if(trapType==3){
					trapInfo.setStartTime(date);
					trapInfo.setPeriodValue(periodicValue);
					// The text "null" marks a trap without a period.
					if(periodicValue.equals("null"))
						trapInfo.setPeriodState(false);
					else
						trapInfo.setPeriodState(true);
				}
				definedTraps.addElement(trapInfo);
				}
			}
			int del_size = delTraps.size();
			if(del_size>0){
				// Both lists are walked from the end, so removeElementAt does not shift entries
				// that are still to be checked.
				for(int j=del_size-1;j>=0;j--){
                                        int delTrapId = ((Integer)delTraps.elementAt(j)).intValue();
                                        int traps_size = definedTraps.size();
                                        for(int k=traps_size-1;k>=0;k--){
                                                TrapInformInfo ti = (TrapInformInfo)definedTraps.elementAt(k);
                                                if(ti.getTrapId()==delTrapId)
                                                definedTraps.removeElementAt(k);
					}
				}
			}
		}
		return definedTraps;
	}

    /**
     * Reads the trap's varbinds from the database and table held in the fields. Each varbind
     * becomes [group.column, instance, field 5, value, value type, "4"]. updateAgentValue is reset
     * first and set when any value type is 0 or 2.
     */
    public ArrayList getVarbinds(int trapId){
	  updateAgentValue = false;
	  Vector varbinds = select.getVarbinds(databaseName, tableName, trapId);
	  int size = varbinds.size();
	  ArrayList varList = new ArrayList(size);
	  for(int i=0;i<size;i++){
		Vector row = (Vector)varbinds.elementAt(i);
		String[] values = new String[6];
		String grpOid = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0));
		String column = (row.elementAt(1)).toString();
		values[0] = grpOid.concat(".").concat(column);
		values[1] = (String)row.elementAt(2);
		values[1] = DatabaseUtils.convertOIDToNormalFormat(values[1]);
		values[2] = String.valueOf(((Integer)row.elementAt(5)).intValue());
		values[3] = (String)row.elementAt(4);
		int valueTypeInt = Integer.parseInt((row.elementAt(3)).toString());
		values[4] = String.valueOf(valueTypeInt);
		if(valueTypeInt == 0 || valueTypeInt == 2)
		updateAgentValue = true;
		values[5] = String.valueOf(4);
		varList.add(values);
	  }
        return varList;
    }

    public void updateTrapInformInfo(TrapInformInfo trapInformInfo, Properties prop, int agentId){
    
    }

    public Vector getScriptDetailsForGroupOrCol(String grpOrEntryOid, int column, Properties properties){
		return new Vector();
    }

    public void cacheOnlyValue(String oid, int column, String instance, Properties prop){
    }

    public void bufferScriptData(Hashtable idProp){

    }

    public void deleteRowinBuffer(String grpOrEntryOid, String instance, int agentId){
    }

    public SnmpGroupInfo addToBuffer(int agentId, String grpOrEntryOid, String databaseName, String tableName){
		SnmpGroupInfo sn = new SnmpGroupInfo();
		return sn;
    }

	public SnmpGroupInfo addToBuffer(int agentId, String grpOrEntryOid, String instance, String dbName, String tbName){
		SnmpGroupInfo sn = new SnmpGroupInfo();
		return sn;
    }

    public SnmpGroupInfo createDefRowinBuffer(int agentId, String tableEntryOid, String instance,String databaseName,
											   String tableName){
		
		SnmpGroupInfo sn = new SnmpGroupInfo();
		return sn;
    }

    /**
     * Marks the instance as deleted for the agent in the buffer. The id is replaced by its
     * negation in the agent list, so [0, 4] becomes [0, -4] for agent 4. Every column is recorded
     * as changed under the negated id, which writeToPersistence turns into a row deletion. The
     * group must already be buffered and must hold the instance.
     */
    public boolean deleteRowFromBuffer(String grpOrEntryOid, String databaseName, String tableName, String instance, int agentId){
        
        SnmpGroupInfo grpInfo = bufferMgr.getSnmpGroupInfo(databaseName, tableName, grpOrEntryOid);
		ArrayList agts = (ArrayList)grpInfo.bufferedInstHash.get(instance);
                int index = agts.indexOf(new Integer(agentId));
                if (index != -1)
                         agts.remove(index);
                agts.add(new Integer(-1 * agentId));
                int agtId = agentId * -1;
                int len = grpInfo.columnArr.length;
                for(int i = 0; i < len; i++){
			         int column = grpInfo.columnArr[i];
                bufferMgr.updateChangedGroups(databaseName, grpOrEntryOid, tableName, column, instance, agtId);
                }
                return true;                                                                    
      }
                                                                                                             
/**
 * Flushes every changed group. The group, oid, table and database lists from bufferMgr are
 * parallel by index. setValue maps "instance.column" keys to lists of agent ids. Ids of zero or
 * more become inserts or updates of values. Negative ids, as written by deleteRowFromBuffer, become
 * row deletions. The buffer is cleared only after the batch write.
 */
public void writeToPersistence(){
	// These four lists are read by the same index i, one entry per changed group.
	ArrayList snmpGrpsArr = bufferMgr.getAllChangedGroupInfos();
	int len = snmpGrpsArr.size();
	ArrayList oidArr = bufferMgr.getOidList();
	ArrayList tableArr = bufferMgr.getTableList();
	ArrayList dbArr = bufferMgr.getDbList();

	// Value writes from all groups are collected in these parallel lists and sent in one batch
	// after the loop.
	ArrayList agtIdArr = new ArrayList();
	ArrayList groupIdArr = new ArrayList();
	ArrayList columnArr = new ArrayList();
	ArrayList instanceArr = new ArrayList();
	ArrayList valueArr = new ArrayList();
	ArrayList simTypeArr = new ArrayList();
	ArrayList trapExistArr = new ArrayList();
	ArrayList updArr = new ArrayList();
	ArrayList databaseNameArr = new ArrayList();
	ArrayList tableNameArr = new ArrayList();
	for(int i = 0; i < len; i++){
        // The deletion lists are rebuilt for each group, so a pair that appears in two groups is
        // handled in both.
        ArrayList delAgentIdArr = new ArrayList();
		ArrayList delInstanceArr = new ArrayList();
		ArrayList delUpdArr = new ArrayList();
		SnmpGroupInfo grpInfo = (SnmpGroupInfo)snmpGrpsArr.get(i);
		String dbGroupOid = DatabaseUtils.convertOIDtoDBFormat((String)oidArr.get(i));
		String dbName = (String)dbArr.get(i);
		String tableName = (String)tableArr.get(i);
        int groupid = select.getGroupId(dbName, tableName, dbGroupOid);
		Hashtable setVal = grpInfo.setValue;
		Enumeration keys = setVal.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement().toString();
			// Keys have the form "instance.column" and are split at the last dot.
			int index = key.lastIndexOf(".");
			String instance = key.substring(0,index);
			instance = DatabaseUtils.convertOIDtoDBFormat(instance);
			int column = Integer.parseInt(key.substring(index+1));
			SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key);
			ArrayList arr = (ArrayList)setVal.get(key);
			int arrSize = arr.size();
			for(int cnt = 0; cnt < arrSize; cnt++){
				String simValue = null;
				String simTypeValue = null;
				Integer agentId = (Integer)arr.get(cnt);
				int agtId = agentId.intValue();
				if (agtId >= 0){
					String value = (String)snmpVal.valTable.get(agentId);
				// A stored "value|type" is split at the last "|", and the type is raised by one
				// for the database; "7|1" becomes value "7" and type "2". Text without "|" gets
				// type "1".
				int ind = value.lastIndexOf("|");
				if (ind < 0){
					simValue = value;
					simTypeValue = "1";
				}
				else{
					simValue = value.substring(0,ind);
					int val = Integer.parseInt(value.substring(ind+1)) + 1;
			                simTypeValue = new Integer(val).toString();
				}
				// Unless GeneralUtils.is_snmp_from_ndt is set, every value is written for agent 0,
				// the entry shared by all agents.
				if (!GeneralUtils.is_snmp_from_ndt){
						agentId = new Integer(0);
						agtId = 0;
				}

				agtIdArr.add(agentId);
				groupIdArr.add(new Integer(groupid));
				databaseNameArr.add(dbName);
                tableNameArr.add(tableName);
				simValue = GeneralUtils.addEscapeCharacters(simValue);
				valueArr.add(simValue);
				simTypeArr.add(simTypeValue);
				instanceArr.add(instance);
				columnArr.add(new Integer(column));
				// update tells batchInsertOrUpdateInConfig whether an agent-specific row already
				// exists. Only new rows query the trap and script code; updated rows add 0 to
				// trapExistArr.
				boolean update = select.checkExistOfValueSpecToAgent(dbName, tableName, groupid, column, instance, agtId);
				updArr.add(new Boolean(update));
				int trapExist = 0;
				if (!update)
					trapExist = select.checkTrapScriptExistenceAndGetVal(dbName, tableName, groupid, column, agtId);
					trapExistArr.add(new Integer(trapExist));
				}
				else{
					// A negative id is a deletion, and its absolute value is the agent.
					agtId = java.lang.Math.abs(agtId);
					agentId = new Integer(agtId);
					// A deletion is skipped only when the same instance and agent pair is already
					// listed.
					if (!isDelPairListed(delInstanceArr, delAgentIdArr, instance, agentId)){
						boolean up = select.checkExistOfValueSpecToAgent(dbName, tableName, groupid, column, instance, agentId);
						delAgentIdArr.add(agentId);
						delInstanceArr.add(instance);
						delUpdArr.add(new Boolean(up));
						}
					}
				}
			}				
			int delSize = delUpdArr.size();
			// A deleted instance is removed from its agent's config rows. When no agent-specific
			// value existed, rows with value "default", sim type "0" and trap code "0" are then
			// inserted for every column of the group.
			for(int cnt=0;cnt<delSize;cnt++){
			    boolean upd = ((Boolean)delUpdArr.get(cnt)).booleanValue();
				String inst = delInstanceArr.get(cnt).toString();
				String agt = delAgentIdArr.get(cnt).toString();
				if(!upd){
					//delete the instance from config table and insert into config table
					delete.deleteInstanceFromConfig(dbName, tableName, groupid, inst, agt);
					Vector columnVec = new Vector();
					Vector simVec = new Vector();
					Vector valueVec = new Vector();
					Vector trapExistVec = new Vector();
					int colLen = grpInfo.columnArr.length;
					for(int k=0;k<colLen;k++){
						columnVec.addElement(new Integer(grpInfo.columnArr[k]).toString());
						simVec.addElement("0");
						valueVec.addElement("default");
						trapExistVec.addElement("0");
					}
					insert.batchInsertInConfig(dbName, tableName, groupid, Integer.parseInt(agt), columnVec, valueVec, simVec, trapExistVec, inst);
				}
				else{
					delete.deleteInstanceFromConfig(dbName, tableName, groupid, inst, agt);
				}		
			}
	}
	insert.batchInsertOrUpdateInConfig(databaseNameArr, tableNameArr, groupIdArr, columnArr, instanceArr, valueArr, simTypeArr, trapExistArr, agtIdArr, updArr);
	
	bufferMgr.clearBuffer();
}
                                                                                                             
/**
 * A linear scan of the parallel instance and agent lists. equals compares the String and Integer
 * values by content.
 */
private boolean isDelPairListed(ArrayList insts, ArrayList agts, String instance, Integer agentId){
	for(int k = 0; k < insts.size(); k++){
		if (instance.equals(insts.get(k)) && agentId.equals(agts.get(k)))
			return true;
	}
	return false;
}

public void writeToPersistence(int agentId){
}

	/**
	 * Returns this agent's value, or else the shared agent-0 value. "v|t" with t > 0 runs the
	 * simulation: the next state is stored back for this agent and the computed value is returned.
	 * For example, "5|10|0|2" gives simValue "5|10|0" and type 2. Text with no "|" is returned
	 * unchanged. With t of 0, the text before the last "|" is returned.
	 */
	private String getValue(SnmpValueInfo snmpVal, int nodeType, int agentId){
		// The agent's own entry takes precedence over agent 0; if both are missing, indexOf below
		// throws NullPointerException.
		Hashtable valTable = snmpVal.valTable;
		String value = (String)valTable.get(new Integer(agentId));
		if (value == null)
			value = (String)valTable.get(new Integer(0));
		 if (value.indexOf("|") < 0)
             return value;
        int ind = value.lastIndexOf("|");
        String simValue = value.substring(0,ind);
        int simTypeValue = Integer.parseInt(value.substring(ind+1));
        if (simTypeValue > 0){
             String[] simTypeDetails = simTypeHandler.handleSimType(simTypeValue, simValue, nodeType);
			 simValue = new StringBuffer().append(simTypeDetails[1]).append("|").append(simTypeValue).toString();
             // The next state is stored under the agent's own id, so after the first read a shared
             // agent-0 value becomes agent-specific.
             snmpVal.valTable.put(new Integer(agentId),simValue);
             return simTypeDetails[0];
       }

	   value = value.substring(0, ind);
   		return value;
	}
  
	/**
	 * Returns the agent's current value of one cell, loading the group or the cell from the
	 * database when needed. It returns null when the instance is unknown, is negated for the
	 * agent, is held only by other agents, or cannot be loaded. Reading a simulated value advances
	 * it.
	 */
	public String getValue(int agentId,String oid,int column,String instance,String dbName, String tbName, int nodeType){
		boolean ret = false;
        StringBuffer key = new StringBuffer(instance);
        key.append(".");
        key.append(column);
        String keyStr = key.toString();

		SnmpGroupInfo grpInfo = bufferMgr.getSnmpGroupInfo(dbName, tbName, oid);
        if (grpInfo != null){
			ArrayList instArr = (ArrayList)grpInfo.bufferedInstHash.get(instance);
			if (instArr == null)
				return null;
			if (agentId != 0){
				if (instArr.contains(new Integer(-1 * agentId)))
                    return null;
			}
			 if (!instArr.contains(new Integer(agentId)) &&
                        !instArr.contains(new Integer(0))){
                  return null;
             }
        	SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(keyStr);
			if (snmpVal != null){
                String value = getValue(snmpVal, nodeType, agentId);
      			return value;
			}
			grpInfo = addColumnInstanceToGroup(grpInfo, keyStr, column, instance, dbName, tbName, oid, agentId);
			if (grpInfo == null)
				return null;
		}
        else{
			grpInfo = createNewSnmpGroupAndAddInstance(agentId, oid, column, instance, dbName, tbName, false, false, null,-1);
			if (grpInfo == null)
				 return null;
		}
		SnmpValueInfo snmpValue = (SnmpValueInfo)grpInfo.colInstHash.get(keyStr);
        String value = getValue(snmpValue, nodeType, agentId);
        return value;
    }

    public SnmpGroupInfo checkIfAllInstancesBuffered(int agentId, String grpOrEntryOid){
		SnmpGroupInfo sn = new SnmpGroupInfo();
		return sn;
    }

    /**
     * Looks the node name up in the database and table named by the properties; these local names
     * shadow the fields, which stay unchanged.
     */
    public String getSnmpOidForNodeName(String nodeName, Properties prop){
		String databaseName = prop.getProperty("databaseName");
		String tableName = prop.getProperty("tableName");
		return (select.getOidForNodeName(databaseName,tableName,nodeName));
	}
	
}
