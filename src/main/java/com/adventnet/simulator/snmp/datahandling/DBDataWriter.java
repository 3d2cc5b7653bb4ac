/*
 * Persists SNMP simulator MIB data into relational tables and writes the agent's main XML
 * configuration file. Database work is delegated to injected Create, Insert, Delete, Update,
 * Select and General helpers, and most calls are addressed by the databaseName field and the
 * tableName prefix field. The writeData variants make two passes over a map of group OIDs. The
 * first registers new groups in the mibgroup table and drops groups already stored with the same
 * column count. The second hands out consecutive group ids and writes OID metadata and config rows
 * per node, with column numbers taken from MIB lookups through mibOps. setMibOps must be called
 * before any row-writing method, and setPathAndFileName before any method that passes the path
 * field; the other methods copy table sets, roll back or empty "_org" backup tables and remove
 * data of unloaded MIBs.
 */
package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.persistance.XMLWriter;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.simulator.snmp.utils.SnmpSimulatorUtilities;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class to write data into the database. It creates the SNMP tables and
 * writes the MIB data, agent settings and main configuration file.
 */
public class DBDataWriter 
{
	/**
	 * Name of the database passed first to most helper calls; replaced by setDBAndTBName. Methods
	 * that take their own databaseName parameter shadow this field and leave it unchanged.
	 */
	String databaseName = "simulatordb";
	/**
	 * A prefix rather than a full table name: tables are addressed by appending suffixes, so with
	 * the default value the group registry is checked as "protocolmibgroup" and agent settings as
	 * "protocolagentsettings".
	 */
	String tableName = "protocol";
	/**
	 * Nothing in this class assigns it after initialisation. It is read in place of an agent id
	 * argument by deleteOrgTables, emptyOrgTables, getScriptFiles, getAllTableInstances,
	 * getTableValuesForInstance, the unloaded-MIB cleanups and updateTableValues(Hashtable).
	 */
	int agentId = 0;

	/**
	 * Database helpers injected by the constructor; none of them is checked for null before use.
	 */
	Create create = null;
	Insert insert = null;
	Delete delete = null;
	Update update = null;
	Select select = null;
	General general = null;
	LogMgr logMgr = null;

	/**
	 * Used to resolve every NodeInfo OID to a MibNode for column numbers, labels and syntax; it
	 * must be set through setMibOps before any row-writing method runs, or those calls throw
	 * NullPointerException.
	 */
	MibOperations mibOps = null;

	/**
	 * Read only by removeAllEntriesInTable. When false, the table's rows are deleted outright;
	 * when true, each instance is handled according to its stored row status.
	 */
	boolean configLoaded = false;

	/**
	 * Only stores its collaborators. It neither creates tables nor sets mibOps or path, so those
	 * setters must be called before the methods that depend on them.
	 */
	public DBDataWriter (Create pcreate,Insert insert,Delete pdelete,Update update,Select select,General pgeneral,XMLWriter pxmlWriter)
	{
		this.create=pcreate;
		this.insert=insert;
		this.delete=pdelete;
		this.update=update;
		this.select = select;
		this.general=pgeneral;
		this.xmlWriter = pxmlWriter;
		logMgr = LogMgr.getInstance();	

	}

	/**
	* This function stores the database name and the table name.
	* @param dbName the database name
	* @param tblName the table name
	*/
	public void setDBAndTBName(String dbName,String tblName)
	{
		// Both names are stored exactly as given, with no lower-casing; deleteOrgTables
		// lower-cases only its own arguments.
		databaseName=dbName;
		tableName=tblName;
	}

	/**
	* Sets the MibOperations object.
	* @param operations The MibOperations object that maintains details of the 
	*           mibs that are loaded.
	*/
	public void setMibOps(MibOperations operations)
	{
		mibOps=operations;
	}

	/**
	* Sets the boolean indicating whether the agent configuration is being
	* laoded.
	* @param value True if the agent configuration is being loaded.
	*/
	public void setConfigLoaded(boolean value)
	{
		configLoaded=value;
	}


	/**
	 * Creates the trap/inform, varbind, manager, timer and threshold tables for the current
	 * database and prefix; whether an existing table is kept or replaced is up to Create.
	 */
	private void createTrapRelatedTables()
	{
		create.createTrapOrInformTable(databaseName,tableName);
		create.createVarbindTable(databaseName,tableName);
		create.createManagerTable(databaseName,tableName);
		create.createTimerTable(databaseName,tableName);
		create.createThresholdTable(databaseName,tableName);
	}

	/**
	 * Creates the script and timer-script tables for the current database and prefix.
	 */
	private void createScriptRelatedTables()
	{
		create.createScriptTable(databaseName,tableName);

		create.createTimerScriptTable(databaseName,tableName);
	}

	/**
	 * Only the "mibgroup" table is checked, as a marker for the whole SNMP set. When it exists
	 * nothing is created, even if other tables of the set are absent; when it is missing,
	 * createAllSNMPTables builds them all.
	 */
	public void createMetaMappingAndAttrDataTables(){

		// check if one of the tables is available..
		if(!general.checkIfTableExists(databaseName,tableName+"mibgroup")){

			create.createAllSNMPTables(databaseName,tableName);
		}
	}

	/**
	 * Stores the MIB data of one agent. nodeInfoTable maps each dotted group OID to either a
	 * Vector of NodeInfo (a scalar group) or a Hashtable from InstanceInfo to a Vector of NodeInfo
	 * (a table entry). The map is changed in place. On return it holds only the groups that were
	 * registered anew in this call; every group already stored is removed from it during the first
	 * pass.
	 */
	public void writeData(Hashtable nodeInfoTable,int agId){
		// create all the tables for mapping the OID to the attributes,
		// then insert records only for the oids which are not present.
		createMetaMappingAndAttrDataTables();

		Vector dbKeyVector=new Vector();

		Enumeration e = nodeInfoTable.keys();

		while  (e.hasMoreElements()) 
		{
			// Keys are cast to String, so every key of nodeInfoTable must be a dotted OID string.
			String key=(String)e.nextElement();	
			// The DB form is used only for mibgroup lookups and deletions. The dotted key is what
			// later gets compared with MibNode.getNumberedOIDString() when columns are numbered.
			String dbKey =DatabaseUtils.convertOIDtoDBFormat(key);

			//check if the row exists already in DB..
			if(general.checkRowExistence(databaseName,tableName+"mibgroup",dbKey)){

				//then check if the same agent has these details
				if(!select.checkRowExistence(databaseName,tableName,agId,dbKey)){
					// then get the group_Id and insert into the 
					// config table using that group id.
					int groupId=select.getGroupId(databaseName,tableName,dbKey);
	
					Object obj = nodeInfoTable.get(key);
					if(obj instanceof Vector) 
					{
						writeScalarNodesInConfig(key, groupId,(Vector)obj,agId);
					}
					else if(obj instanceof Hashtable) 
					{
						writeTableConfigInConfig(key,groupId,(Hashtable)obj,null, false,agId);
					}
					//remove it from the nodeInfoTable since already
					//processed.
					nodeInfoTable.remove(key);
					// Skipping dbKeyVector means no new mibgroup row and no second-pass handling
					// for this key.
					continue;
				}else{
					//compare the stored column count with the new one.
					int colNo=select.getTotalColumns(databaseName,tableName,dbKey);
					Object obj = nodeInfoTable.get(key);
					int colSize=0;
					if(obj instanceof Vector){
						Vector childVec=(Vector)obj;
						colSize=childVec.size();
					}else if(obj instanceof Hashtable){
						Hashtable tableEntry=(Hashtable)obj;
						Enumeration ee = tableEntry.keys();
						if (ee.hasMoreElements()) {
							InstanceInfo instInfo = (InstanceInfo)ee.nextElement();
							Vector nodeInfoVec = (Vector)tableEntry.get(instInfo);
							colSize=nodeInfoVec.size();
						}
					}
					// Equal counts are taken to mean the same group definition. Since this agent
					// already has rows, nothing is written for the key.
					if(colNo==colSize){
						//remove it from the nodeInfoTable since already exists.
						nodeInfoTable.remove(key);
						continue;
					}
					else{
					//the column count differs, so drop the stored group.
						System.err.println("The col size differs hence deleting the existing group from the table "+key +" "+
							databaseName+"."+tableName);
						// After the stored group is deleted, control falls through to
						// dbKeyVector.add. The group is therefore registered again under a new id
						// and written from scratch in the second pass.
						delete.deleteMibGroupDetails(databaseName,tableName,dbKey);

					}
				}
				
			}
			// Only keys that were not registered, or whose stored group was just deleted, reach
			// this line.
			dbKeyVector.add(dbKey);
	
		}	//end of while keys.
		//process....the database opeartion.
		insert.insertIntoMibGroup(databaseName,tableName,dbKeyVector);
		// The second pass numbers groups from this id upward, one per remaining key. It therefore
		// depends on the ids just assigned being consecutive from this value, and on
		// nodeInfoTable.keys() yielding the remaining keys in the order dbKeyVector was filled.
		// Example: three remaining groups and a returned id of 10 give ids 10, 11 and 12 in
		// enumeration order.
		int groupId =new Integer(select.getLastInsertId());
		
		Enumeration en = nodeInfoTable.keys();

		while (en.hasMoreElements()) 
		{
			String key=(String)en.nextElement();

			Object obj = nodeInfoTable.get(key);
			
		    	if(obj instanceof Vector) 
		    	{
					// Scalar groups get a single set of rows under instance "0"; table entries get
					// one set of rows per instance.
					writeScalarNodes(key, groupId,(Vector)obj,agId);
		    	}
		    	else if(obj instanceof Hashtable) 
		    	{		
					writeTableConfig(key,groupId,(Hashtable)obj,null, false, agId);
		    	}
			// Advances once per remaining key, including a value that is neither Vector nor
			// Hashtable, so the numbering keeps step with the entries of dbKeyVector.
			groupId++;
		}

		

	}
	
	/**
	 * Template variant of writeData: there is no per-agent check, so a registered group with a
	 * matching column count is skipped whichever agents hold rows for it, and all new rows go to
	 * agent 0.
	 */
	public void writeData(Hashtable nodeInfoTable){
		// create all the tables for mapping the OID to the attributes,
		// then insert records only for the oids which are not present.
		createMetaMappingAndAttrDataTables();

		Vector dbKeyVector=new Vector();

		Enumeration e = nodeInfoTable.keys();

		while  (e.hasMoreElements()) 
		{
			String key=(String)e.nextElement();	
			String dbKey =DatabaseUtils.convertOIDtoDBFormat(key);

			//check if the row exists already in DB..
			if(general.checkRowExistence(databaseName,tableName+"mibgroup",dbKey)){

				//compare the stored column count with the new one.
				int colNo=select.getTotalColumns(databaseName,tableName,dbKey);
				Object obj = nodeInfoTable.get(key);
				int colSize=0;
				if(obj instanceof Vector){
					Vector childVec=(Vector)obj;
					colSize=childVec.size();
				}else if(obj instanceof Hashtable){
					Hashtable tableEntry=(Hashtable)obj;
					Enumeration ee = tableEntry.keys();
					if (ee.hasMoreElements()) {
						InstanceInfo instInfo = (InstanceInfo)ee.nextElement();
						Vector nodeInfoVec = (Vector)tableEntry.get(instInfo);
						colSize=nodeInfoVec.size();
					}
				}
				if(colNo==colSize){

				//remove it from the nodeInfoTable since already exists.
					nodeInfoTable.remove(key);
					continue;
				}
				else
					delete.deleteMibGroupDetails(databaseName,tableName,dbKey);
			}
			dbKeyVector.add(dbKey);

	
		}	//end of while keys.
		//process....the database opeartion.
		insert.insertIntoMibGroup(databaseName,tableName,dbKeyVector);
		int groupId =new Integer(select.getLastInsertId());
		// Rows written by this overload always belong to agent 0.
		int agId=0;
		
		
		Enumeration en = nodeInfoTable.keys();

		while (en.hasMoreElements()) 
		{
			String key=(String)en.nextElement();

			Object obj = nodeInfoTable.get(key);
			
		    	if(obj instanceof Vector) 
		    	{
					writeScalarNodes(key, groupId,(Vector)obj,agId);
		    	}
		    	else if(obj instanceof Hashtable) 
		    	{		
					writeTableConfig(key,groupId,(Hashtable)obj,null, false, agId);
		    	}
			groupId++;
		}

		

	}

	private boolean prgBarNotNull=false;

	/**
	 * Scalars are stored under instance "0", the SNMP suffix for scalar objects. isTable is false,
	 * so there is no external-index numbering and attribute names use the parent group's label.
	 */
	private void writeScalarNodes(String key, int groupid,Vector nodeInfoVec,int agId){
		String instance="0";
		insertRows(key, groupid,nodeInfoVec, instance, false,agId);
	}



	/**
	 * Same instance "0" as writeScalarNodes, but writes config rows only, for a group whose
	 * metadata is already stored.
	 */
	private void writeScalarNodesInConfig(String key, int groupid,Vector nodeInfoVec,int agId){
		String instance="0";
		insertRowsInConfig(key, groupid,nodeInfoVec, instance, false,agId);
	}

	/**
	 * Only key, tableEntry, prgBar and takeBackup are passed on. The rows go under the stored group
	 * of key, for agent 0.
	 */
	public	void writeTableConfig(String key, Vector instInfos, Hashtable tableEntry,PrgBarInterface prgBar, boolean takeBackup, 
	                      Vector updateQueries, int bufferSize){
		// key goes to getGroupId and on to column matching exactly as passed, without
		// convertOIDtoDBFormat.
		int groupid=select.getGroupId(databaseName, tableName, key);
		int agId=0;
		
	   	writeTableConfig(key, groupid,tableEntry,prgBar, takeBackup, agId);
	}
	
	/**
	 * Walks every instance of a table entry and writes metadata plus config rows through
	 * insertRows. An instance longer than 255 characters in DB form is logged as severe. It then
	 * gets only its metadata rows through insertIntoMetaTables and no config row.
	 */
	private	void writeTableConfig(String key, int groupid, Hashtable tableEntry,PrgBarInterface prgBar, boolean takeBackup, int agId){

		
   		InstanceInfo instInfo = null;
   		Vector nodeInfoVec = null;	
   		
   		Enumeration ee = tableEntry.keys();
  	 	while (ee.hasMoreElements()) 
   		{
   			instInfo = (InstanceInfo)ee.nextElement();
			
   			nodeInfoVec = (Vector)tableEntry.get(instInfo);
  			String instance = DatabaseUtils.convertOIDtoDBFormat(instInfo.instance); // instance in the db format
   			if (instance.length() >255)
   			{
   				logMgr.logSevereErr("The instance length is > 255 which will not be accepted by the mysql table  ::: "+
   					instInfo.instance+" in the table "+key,"SNMP-OPER");
   				insertIntoMetaTables(key, groupid,nodeInfoVec, instance, true, agId);
   			}
   			else
   			{
   				insertRows(key, groupid,nodeInfoVec, instance, true, agId);
   			}
		} //end of while keys.
	}
	
	private int getExternalIndicesCount(String key,Vector nodeInfoVec){
		int sizeOfVec = nodeInfoVec.size();
		int extInd=0;
				
	   	for(int i = 0; i < sizeOfVec; i++)
	   	{
			NodeInfo nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();
			
			MibNode childNode = mibOps.getMibNode(oid);
			
			if(childNode != null)
			{
				MibNode parentNode = childNode.getParent();

				if(parentNode != null)
				{
					String parentOID = parentNode.getNumberedOIDString();

					// a column whose parent is not this entry is an external index
					if (!parentOID.equals(key))
					{
						extInd++;
					}
				}
			}
		}
		return extInd;
	}
	
	/**
	 * Config-only counterpart of writeTableConfig. An instance over 255 characters is logged and
	 * skipped entirely, because the group's metadata already exists and there is nothing else to
	 * write for it.
	 */
	private	void writeTableConfigInConfig(String key, int groupid, Hashtable tableEntry,PrgBarInterface prgBar, boolean takeBackup,int agId){
	
		
   		InstanceInfo instInfo = null;
   		Vector nodeInfoVec = null;	
   		
   		Enumeration ee = tableEntry.keys();
  	 	while (ee.hasMoreElements()) 
   		{
   			instInfo = (InstanceInfo)ee.nextElement();
   			nodeInfoVec = (Vector)tableEntry.get(instInfo);
  			String instance = DatabaseUtils.convertOIDtoDBFormat(instInfo.instance); // instance in the db format
   			if (instance.length() >255)
   			{
   				logMgr.logSevereErr("The instance length is > 255 which will not be accepted by the mysql table  ::: "+
   					instInfo.instance+" in the table "+key,"SNMP-OPER");
   			}
   			else
   			{
   				insertRowsInConfig(key, groupid,nodeInfoVec, instance, true, agId);
   			}
		} //end of while keys.

	}


	/**
	* Used to insert details for trap,inform variables into the metamapping 
	* table..
	*/
	private void insertIntoMetaTables(String key, int groupid,Vector nodeInfoVec, String instance, boolean isTable,int agId)
	{
		int columnNo=0;
		int inst[] = null;
		String parentOID = null;
		String attributeName="";

		int sizeOfVec = nodeInfoVec.size();
		NodeInfo nodeInfo = null;
		
		// external index columns are numbered from a negative start
		int indexCount = 1;
		// External index columns get negative numbers counting up towards zero. Example: two
		// external indices start indexCount at -2, so they receive columns -2 and -1 in the order
		// they appear.
		if(isTable)
		{
	   		int extIndCount = getExternalIndicesCount(key,nodeInfoVec);
	   		if(extIndCount > 0){
				indexCount = -1 * extIndCount; 
			}
		}

	   	for(int i = 0; i < sizeOfVec; i++)
	   	{

			nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();

			MibNode childNode = mibOps.getMibNode(oid);
			int nodeType=nodeInfo.getType();
			int simType=nodeInfo.getSimType();

			int access =nodeInfo.getAccess();

			nodeInfo.getMask();
			int maskValue = 1;
			int indexValue=1;

			String syntaxstring=null;
			String value=null;

			if(childNode!=null)
			{
				value=getValueFromNodeInfo(nodeInfo);
				
				String temp=GeneralUtils.addEscapeCharacters(value);
				MibNode parentNode = childNode.getParent();

				boolean isExternalIndex = false;
				if(parentNode != null)
				{

					parentOID = parentNode.getNumberedOIDString();
					// In a table, a node whose parent differs from key is an external index. It is
					// flagged with indexValue 3 and takes the next indexCount as its column
					// number.
					if (isTable && !parentOID.equals(key))
					{
						indexValue=3;
						isExternalIndex = true;
						columnNo = indexCount;
						indexCount ++;
					}
					else
					{
						// A value of 2 from getIndex also advances indexCount, so the numbers
						// given to later external columns depend on node order. Example: with one
						// external index, indexCount starts at -1; if an own column with index
						// value 2 comes first, the external column gets 0 instead of -1.
						indexValue =DatabaseUtils.getIndex(childNode,parentNode);
						if(indexValue == 2)
							indexCount ++;
						String colOID = null;
						colOID = oid.substring((parentOID.length()+1),oid.length());
						columnNo=Integer.parseInt(colOID);
					}
				
					// Table columns are named "<table label>-<column label>", with the table taken
					// as the entry's parent. Scalars are named "<group label>-<scalar label>".
					if (isTable)
					{
				  		MibNode tableNode = parentNode.getParent();
					    	if (tableNode != null)
					    	{
					    		attributeName = tableNode.toString()+"-"+childNode.toString();
					    	}
				   	}
				   	else
				    	{
					    	attributeName = parentNode.toString()+"-"+childNode.toString();
					
					}
					
				}
				
				// A node whose MIB syntax is null gets no row. If it is an external index, it has
				// still used up one indexCount number.
				if ((childNode == null) || (childNode.getSyntax() == null))
				{
	
					continue;
				}
				syntaxstring=childNode.getSyntax().toString();
		
				nodeType=DatabaseUtils.getTypeInDBFormat(nodeType);
				access =DatabaseUtils.getAccessInDBFormat(access);

				// The stored sim type is one above NodeInfo's value, so 0 is stored as 1. Type and
				// access are converted to their DB codes just above.
				insert.insertIntoOIDMeta(databaseName,tableName,groupid,columnNo,attributeName,temp,simType+1,nodeType,access,indexValue,syntaxstring);

			} // end of if childnode

		
		}//end of for vector size
	}





	/**
	 * Writes one OID metadata row and one config row for each node found in mibOps, numbered as in
	 * insertIntoMetaTables. Each config row carries agId, the instance in DB form and a trap-exist
	 * flag of 0.
	 */
	private void insertRows(String key, int groupid,Vector nodeInfoVec, String instance, boolean isTable, int agId)
	{
		int columnNo=0;
		int inst[] = null;
		String parentOID = null;
		String attributeName="";

		int sizeOfVec = nodeInfoVec.size();
		NodeInfo nodeInfo = null;
		
		// external index columns are numbered from a negative start
		int indexCount = 1;
		if(isTable)
		{
	   		int extIndCount = getExternalIndicesCount(key,nodeInfoVec);
	   		if(extIndCount > 0){
				indexCount = -1 * extIndCount; 
			}
		}

	   	for(int i = 0; i < sizeOfVec; i++)
	   	{

			nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();

			MibNode childNode = mibOps.getMibNode(oid);
			int nodeType=nodeInfo.getType();
			int simType=nodeInfo.getSimType();

			int access =nodeInfo.getAccess();

			nodeInfo.getMask();
			int maskValue = 1;
			int indexValue=1;

			String syntaxstring=null;
			String value=null;

			if(childNode!=null)
			{
				value=getValueFromNodeInfo(nodeInfo);
				
				String temp=GeneralUtils.addEscapeCharacters(value);
				MibNode parentNode = childNode.getParent();

				boolean isExternalIndex = false;
				if(parentNode != null)
				{

					parentOID = parentNode.getNumberedOIDString();
					if (isTable && !parentOID.equals(key))
					{
						indexValue=3;
						isExternalIndex = true;
						columnNo = indexCount;
						indexCount ++;
					}
					else
					{
						indexValue =DatabaseUtils.getIndex(childNode,parentNode);
						if(indexValue == 2)
							indexCount ++;
						String colOID = null;
						colOID = oid.substring((parentOID.length()+1),oid.length());
						columnNo=Integer.parseInt(colOID);
					}
				
					if (isTable)
					{
				  		MibNode tableNode = parentNode.getParent();
					    	if (tableNode != null)
					    	{
					    		attributeName = tableNode.toString()+"-"+childNode.toString();
					    	}
				   	}
				   	else
				    	{
					    	attributeName = parentNode.toString()+"-"+childNode.toString();
					
					}
					
				}
				
				if ((childNode == null) || (childNode.getSyntax() == null))
				{
	
					continue;
				}
				syntaxstring=childNode.getSyntax().toString();
		
				nodeType=DatabaseUtils.getTypeInDBFormat(nodeType);
				access =DatabaseUtils.getAccessInDBFormat(access);
			
				// For table entries this runs once per instance, so insertIntoOIDMeta receives the
				// same group and column once for every instance. insertRowsForNetRecorder limits
				// this with its isFirstRow flag.
				insert.insertIntoOIDMeta(databaseName,tableName,groupid,columnNo,attributeName,temp,simType+1,nodeType,access,indexValue,syntaxstring);
				//insert the data into the config table now
				insert.insertIntoConfig(databaseName, tableName,agId, groupid, columnNo, instance, temp, simType+1,0);
				
			} // end of if childnode

		
		}//end of for vector size
	}

	/**
	 * Same numbering as insertRows but writes config rows only. It is reached through
	 * writeData(Hashtable,int) when a group's metadata is stored but the agent has no values yet.
	 */
	private void insertRowsInConfig(String key, int groupid,Vector nodeInfoVec, String instance, boolean isTable, int agId)
	{
		int columnNo=0;
		int inst[] = null;
		String parentOID = null;
		String attributeName="";

		int sizeOfVec = nodeInfoVec.size();
		NodeInfo nodeInfo = null;
		
		// external index columns are numbered from a negative start
		int indexCount = 1;
		if(isTable)
		{
	   		int extIndCount = getExternalIndicesCount(key,nodeInfoVec);
	   		if(extIndCount > 0){
				indexCount = -1 * extIndCount; 
			}
		}

	   	for(int i = 0; i < sizeOfVec; i++)
	   	{

			nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();

			MibNode childNode = mibOps.getMibNode(oid);
			int nodeType=nodeInfo.getType();
			int simType=nodeInfo.getSimType();

			int access =nodeInfo.getAccess();

			nodeInfo.getMask();
			int maskValue = 1;
			int indexValue=1;

			String syntaxstring=null;
			String value=null;

			if(childNode!=null)
			{
				value=getValueFromNodeInfo(nodeInfo);
				
				String temp=GeneralUtils.addEscapeCharacters(value);
				MibNode parentNode = childNode.getParent();

				boolean isExternalIndex = false;
				if(parentNode != null)
				{

					parentOID = parentNode.getNumberedOIDString();
					if (isTable && !parentOID.equals(key))
					{
						indexValue=3;
						isExternalIndex = true;
						columnNo = indexCount;
						indexCount ++;
					}
					else
					{
						indexValue =DatabaseUtils.getIndex(childNode,parentNode);
						if(indexValue == 2)
							indexCount ++;
						String colOID = null;
						colOID = oid.substring((parentOID.length()+1),oid.length());
						columnNo=Integer.parseInt(colOID);
					}
				
					if (isTable)
					{
				  		MibNode tableNode = parentNode.getParent();
					    	if (tableNode != null)
					    	{
					    		attributeName = tableNode.toString()+"-"+childNode.toString();
					    	}
				   	}
				   	else
				    	{
					    	attributeName = parentNode.toString()+"-"+childNode.toString();
					
					}
					
				}
				
				if ((childNode == null) || (childNode.getSyntax() == null))
				{
	
					continue;
				}
				syntaxstring=childNode.getSyntax().toString();
		
				nodeType=DatabaseUtils.getTypeInDBFormat(nodeType);
				access =DatabaseUtils.getAccessInDBFormat(access);
			
				//insert the data into the config table now
				insert.insertIntoConfig(databaseName, tableName,agId, groupid, columnNo, instance, temp,simType+1,0);
				
			} // end of if childnode

		
		}//end of for vector size
	}

	/**
	 * Copies each node's attribute row from attribute data into the attribute-data buffer table
	 * when it is not there yet, passing updateQueries along to the insert helper. The queue is
	 * sent through updateBatch and cleared whenever it has reached bufferSize before a node is
	 * handled. It is sent once more at the end if anything is left.
	 */
	private void updateRows(Vector nodeInfoVec, String attrInst,Vector updateQueries, int bufferSize)
	{
		int sizeOfVec = nodeInfoVec.size();

		NodeInfo nodeInfo = null;

	   	for(int i = 0; i < sizeOfVec; i++)
	   	{
	   		if(updateQueries.size() >= bufferSize){
	   			update.updateBatch(updateQueries);
	   			updateQueries.removeAllElements();
	   		}
			nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();

			MibNode childNode = mibOps.getMibNode(oid);
			// The attribute name is built from the grandparent label, table then column as in
			// insertRows. The node must resolve in mibOps and have two ancestors, or this line
			// throws NullPointerException.
			String parentLabel =childNode.getParent().getParent().toString();
		
			String attrName =parentLabel+"-"+childNode.toString();

			// insert into the buffer table only if the attribute is not there yet.
			if(!general.checkIfRowExists(databaseName,tableName+"attributedatabuffer",attrName,attrInst))
			    insert.insertIntoAttrDataBufferFromAttrData(databaseName,tableName,attrName,attrInst,updateQueries);			    	
			
			String temp=getValueFromNodeInfo(nodeInfo);
			
			String tempValues=GeneralUtils.addEscapeCharacters(temp);
		}
		if(updateQueries.size() > 0){
			update.updateBatch(updateQueries);
	   		updateQueries.removeAllElements();
		}
	}

	/**
	 * Encodes a NodeInfo's value in the single string form stored in the config table, chosen by
	 * sim type and node type. Sim types 2 to 5 combine both values; sim type 1 unwraps braces;
	 * every other sim type stores value1 as it is.
	 */
	private String getValueFromNodeInfo(NodeInfo nodeInfo)
	{
		int simType=nodeInfo.getSimType();
			
		
		int nodeType=nodeInfo.getType();

		String value=null;
		
		// Both values are joined with "|" and a trailing zero field is added; node type 65 or 70
		// with sim type 3 or 5 gets one extra zero field. Example: value1 "10" and value2 "20"
		// give "10|20|0", or "10|20|0|0" in the extra case.
		if (simType > 1 && simType < 6 )
		{
			if((nodeType == 65 || nodeType == 70) && (simType == 3 || simType == 5)){
			
				value = nodeInfo.getValue1()+"|"+nodeInfo.getValue2()+"|"+0+"|"+0;		
			}
			else
				value = nodeInfo.getValue1()+"|"+nodeInfo.getValue2()+"|"+0;
		}
		else if (simType == 1)
		{
			// Braces become spaces and the result is trimmed. replace changes every brace, not
			// just the outer one, so "{a{b}" becomes "a b". For node type 65 or 70 "|0|0" is
			// appended, so "{1,9}" becomes "1,9|0|0".
			String randVal = nodeInfo.getValue1();
			
			if(randVal.startsWith("{")){
				randVal=randVal.replace('{',' ');
			}
			if(randVal.endsWith("}")){
				randVal=randVal.replace('}',' ');
			}
			randVal = randVal.trim();
			if((nodeType == 65 || nodeType == 70) )
				value = randVal+"|"+0+"|"+0;
			else
				value = randVal;
		}
		else
		{	
				value = nodeInfo.getValue1();
		} //end of else.
	
		return value;
	}


	/**
	 * key is a table entry OID; its parent's label names the table whose attribute data is
	 * touched. All statements are collected in queries and run in one updateBatch at the end. If
	 * key is not in mibOps, or has no parent, nothing runs.
	 */
	private void removeAllEntriesInTable(String key)
	{
		Vector queries=new Vector();
		MibNode mibNode = mibOps.getMibNode(key);
		
		if(mibNode != null)
		{
			MibNode tableNode = mibNode.getParent();
			if(tableNode != null)
			{
				String tblName = tableNode.toString();
				// With no configuration loaded, all attribute data of the table and all mapping
				// rows of key are deleted outright.
				if ( !configLoaded )
				{
					delete.deleteAllFromAttributeData(databaseName,tableName,tblName,queries);
					delete.deleteFromSnmpMapping(databaseName,tableName,key,queries);
				}
				else
				{	
					// Each instance is handled by its status from statusTable. With -1, the
					// initial value, a row-status entry of 2 is inserted. Status 1 deletes the
					// instance's mapping, attribute data and row status; status 3 sets its status
					// to 2; any other status leaves it alone. Row element 0 is the instance in DB
					// form and element 1 the attribute instance.
					Vector instances = select.getAllInstAndAttrInstInTable(databaseName,tableName,key);
					Hashtable statusTable = select.getStatusOfInstancesInTable(databaseName,tableName,key);
					
					String instance = null;
					String attrInst = null;
					int status = -1;
					
					if ( instances != null )
					{
						int size = instances.size();
						
						Vector	row = null;
						for ( int i=0; i < size; i++)
						{
							row = (Vector)instances.elementAt(i);
							instance = (String)row.elementAt(0);
							attrInst = (String)row.elementAt(1);
							if ( statusTable != null )
							{
								Object obj = statusTable.get(instance);
								if ( obj != null ) status = ((Integer)obj).intValue();
							}
							// Only the instance is converted to normal form for the mapping and
							// row-status statements; attrInst is passed on as read.
							instance = DatabaseUtils.convertOIDToNormalFormat(instance); 
							switch ( status )
							{
								case -1:
									insert.insertIntoTableRowStatus(databaseName,tableName,key,instance,2,queries);
									break;
							
								case 1:
									delete.deleteFromSnmpMapping(databaseName,tableName,key,instance,queries);
									delete.deleteFromAttributeData(databaseName,tableName,tblName,attrInst,queries);
									delete.deleteFromTableRowStatus(databaseName,tableName,key,instance,queries);
									break;
							
								case 3:
									update.updateStatusInTableRowStatus(databaseName,tableName,key,instance,2,queries);
									break;
							
								default:		
									break;			
							} //end of switch
						} //end of for
					}	//end of if
				} //end of else
			} //end of if child
		} //end of if mibnode
		if ( queries.size() > 0 )
		{
			update.updateBatch(queries);
			queries.removeAllElements();
		}
	} //end of removeallentries in table


	/* Function to handle saving of agent settings. **/
	public void	saveAgentSettings(String port, String debug, String version, String readComm,
	                                  String writeComm,String engineId){
	  	
		readComm=GeneralUtils.addEscapeCharacters(readComm);
		writeComm=GeneralUtils.addEscapeCharacters(writeComm);
		String engineIdWithEscapeCharacters = GeneralUtils.addEscapeCharacters(engineId);
		
		if(!general.checkIfTableExists(databaseName,tableName+"agentsettings"))
		{
			create.createAgentSettingsTable(databaseName,tableName);
			insert.insertIntoSettings(databaseName,tableName,port,debug,version,readComm,
				writeComm,engineIdWithEscapeCharacters,null);
		}
		else
		{
			update.updateAgentSettingsTable(databaseName,tableName,port,
				debug,version,readComm,writeComm,engineIdWithEscapeCharacters);
		}		
	}



	/**
	 * Copies AgentSimulator_main.dtd from the dtds folder under the current working directory into
	 * destPath, which the copy command receives as the target.
	 */
	public void copyDtds(String destPath,boolean checkIfFileExists){
	

		String fileName="AgentSimulator_main.dtd";
		
		String toFile=new File("").getAbsolutePath();
			
		toFile=destPath;
		// When checkIfFileExists is true and destPath already has the DTD, nothing is copied.
		// Otherwise the copy runs whatever is already there.
		if(checkIfFileExists){
			String tempFileName=destPath+File.separatorChar+fileName;
		
			File file=new File(tempFileName);
			if(file.exists()){
			
				return;
			}
		
		}
					
		String fromFile=new File("").getAbsolutePath()+File.separatorChar+"dtds"+File.separatorChar+fileName;								
								

		FileUtils.executeCopyCommand(fromFile, toFile);
		
	}

	/**
	 * Repoints stored script locations to the path field, which stays null until
	 * setPathAndFileName is called.
	 */
	public void changeScriptLocation(){
		general.changeScriptLocation(databaseName,tableName,path);
	}
	/**
	 * Within the current database: creates the SNMP table set for newTableName, copies all SNMP
	 * tables from oldTableName into it, then repoints scripts to path. The target tables must
	 * exist before the copy runs.
	 */
	public void copyTables(String oldTableName,String newTableName){
		create.createAllSNMPTables(databaseName,newTableName);
		general.copyAllSNMPTables(databaseName,oldTableName,newTableName);
		general.changeScriptLocation(databaseName,newTableName,path);
	
	}

	/**
	 * Cross-database copy of the SNMP table set, followed by every CLI mode and the CLI base data
	 * of the source. Scripts are repointed to the path field rather than to a location derived
	 * from the new names.
	 */
	public void copyTables(String oldDbName,String oldTableName,
		String newDbName,String newTableName){
		create.createAllSNMPTables(newDbName,newTableName);
		general.copyAllSNMPTables(oldDbName,oldTableName,
			newDbName,newTableName);
		general.changeScriptLocation(newDbName,newTableName,path);

		// Automatic copy of Cli Modes
		Vector batchVec=new Vector();
		// For each CLI mode of the source, the mode's tables are created in the target before any
		// data is copied. The base data table is created and copied only when the source has one.
		ArrayList cliModes=general.getAllExistingCliModes(oldDbName,oldTableName);
		for(int j=0;j<cliModes.size();j++){
			String cliMode=(String)cliModes.get(j);
			create.createCliModeTables(newDbName,newTableName,cliMode);

		}						

		if(general.checkIfTableExists(oldDbName,oldTableName+"basedata")){	
			create.createCliBaseDataTable(newDbName,newTableName);
			general.copyCliBaseDataTable(oldDbName,oldTableName,
			newDbName,newTableName);
		}

		update.updateBatch(batchVec);

		// Copy statements for all modes are collected from copyCliModeTables' return value. They
		// run in one updateBatch after every mode's tables exist.
		batchVec=new Vector();
		for(int j=0;j<cliModes.size();j++){
			String cliMode=(String)cliModes.get(j);
			batchVec=create.copyCliModeTables(newDbName,newTableName,oldDbName,oldTableName,cliMode,batchVec);

		}						


		update.updateBatch(batchVec);			

	}

	/**
	 * Copies the "telnet" CLI mode tables from the fixed "dev_library" database, "telnet" prefix,
	 * into the given target. The tables are created first; the copy statements are then collected
	 * in batchVec and run in one batch.
	 */
	public void copyTelnetTables(String newDbName,String newTableName){

		Vector batchVec=new Vector();
		String oldDbName = "dev_library";
		String oldTableName = "telnet";

		create.createCliModeTables(newDbName,newTableName,"telnet");
		create.copyCliModeTables(newDbName,newTableName,oldDbName,oldTableName,"telnet",batchVec);			

		update.updateBatch(batchVec);
	}

	/**
	 * Copy for a named network. netName lower-cased is passed to the creators, and newTableName is
	 * lower-cased for the table prefix, while its original case is kept for the script folder.
	 * Example: netName "Net1" and newTableName "Router" create tables under "router" and point
	 * scripts to "./networks/Net1/snmp/Router/scripts".
	 */
	public void copyTables(String oldDbName,String oldTableName, String newDbName, String newTableName, String netName) {
		String dbName = netName.toLowerCase();
		String templateName = newTableName ;
		newTableName = newTableName.toLowerCase();
		create.createAllNetsimSNMPTables(newDbName,newTableName,dbName);
		general.copyAllSNMPTables(oldDbName,oldTableName,newDbName,newTableName);

		String location = "./networks/"+netName+"/snmp/"+templateName+"/scripts";
		general.changeScriptLocation(newDbName,newTableName,location);
		
		// Automatic copy of Cli Modes
		Vector batchVec=new Vector();
		ArrayList cliModes=general.getAllExistingCliModes(oldDbName,oldTableName);
		for(int j=0;j<cliModes.size();j++){
			String cliMode=(String)cliModes.get(j);
			// Unlike the four-argument overload, CLI mode table creation here is collected into
			// batchVec. It runs in the updateBatch below, before the base data and the copy
			// statements.
			create.createCliModeTables(newDbName,newTableName,oldDbName,oldTableName,dbName,cliMode,batchVec);			
		}						
	
		update.updateBatch(batchVec);

		if(general.checkIfTableExists(oldDbName,oldTableName+"basedata")){	
			create.createCliBaseDataTable(newDbName,newTableName,dbName);
			general.copyCliBaseDataTable(oldDbName,oldTableName,newDbName,newTableName);
		}			 
			
		batchVec=new Vector();

		for(int j=0;j<cliModes.size();j++){
			String cliMode=(String)cliModes.get(j);
			create.copyCliModeTables(newDbName,newTableName,oldDbName,oldTableName,cliMode,batchVec);
		}						

		update.updateBatch(batchVec);
		// Clearing the vector lets it collect the telnet statements that follow.
		batchVec.removeAllElements();

		// The telnet mode is copied only when the source has a telnetmapping table. Its creation
		// batch runs before the copy batch, which is collected in a fresh vector.
		if(general.checkIfTableExists(oldDbName,oldTableName+"telnetmapping")){	
			create.createCliModeTables(newDbName,newTableName,oldDbName,oldTableName,dbName,"telnet",batchVec);
			update.updateBatch(batchVec);			
			batchVec = new Vector();
			create.copyCliModeTables(newDbName,newTableName,oldDbName,oldTableName,"telnet",batchVec);
			update.updateBatch(batchVec);			
		
		}
	}


	/**
	 * Uses the tableName argument, which shadows the field, and passes status through to Insert
	 * unchanged.
	 */
	public void batchInsertIntoMibTable(String dbName,String tableName,int agentId,Vector mibName, char status){
		insert.batchInsertIntoMibTable(dbName,tableName,agentId,mibName,status);


	
	}

	
	// to return the script file names to the caller
	public Vector getScriptFiles(){
		Vector scriptFiles=new Vector();
		String fileName=null;	
		//get the script files from the script table 
		Vector nonTimerScriptFiles = select.getAllScriptDetails(databaseName,tableName);
		if (nonTimerScriptFiles != null)
		{
			int sizeOfNonTimer = nonTimerScriptFiles.size();
			for (int i = 0; i < sizeOfNonTimer; i++)
			{
				Vector scripts = (Vector)nonTimerScriptFiles.elementAt(i);
				fileName = (String)scripts.elementAt(4);
				scriptFiles.addElement(fileName);
			}
		}				
		//get the script files from the timerscript table
		Vector timerScriptFiles = select.getTimerScriptDetails(databaseName,tableName,agentId);
		timerScriptFiles.addAll(select.getStartUpTimerScriptDetails(databaseName,tableName,agentId));
		timerScriptFiles.addAll(select.getStopDownTimerScriptDetails(databaseName,tableName,agentId));
		if (timerScriptFiles != null)
		{	
			int sizeOfTimer = timerScriptFiles.size();
			for (int k =0; k < sizeOfTimer; k++)
			{
				Vector timerScripts = (Vector)timerScriptFiles.elementAt(k);
				 fileName = (String) timerScripts.elementAt(2);
				scriptFiles.addElement(fileName);
			}
		} else {
		
		return scriptFiles;
		
		}
		
		return scriptFiles;

		
		
	}
	
	/**
	 * Rolls the prefix oldTableName back to its backed-up state. Rows added since the backup are
	 * removed and config values restored from config_org. Each trap, script and timer-script table
	 * whose "_org" copy exists is then replaced by that copy, and the row-status table is emptied
	 * and config_org dropped.
	 */
	public void discardChangesInOld(String oldTableName,TrapInformTableStatus trapInformTableStatus, boolean isScriptTableNew, boolean isTimerScriptTableNew )
	{
		if ( general.checkIfTableExists(databaseName,oldTableName+"tablerowstatus"))
		{
			// Each newly added row holds agent id, entry OID and instance at elements 0, 1 and 2.
			// The instance is removed from config for that agent, and from the varbind and script
			// tables for every agent.
			Vector rows = select.getAllNewlyAddedRows(databaseName,oldTableName);
			if ( rows != null )
			{
				int size = rows.size();
				for ( int i = 0; i < size; i++ )
				{
					Vector row = (Vector)rows.elementAt(i);
					int agentId = new Integer(row.elementAt(0).toString()).intValue();
					String oid = (String)row.elementAt(1);
					String instance = (String)row.elementAt(2);
		
					delete.deleteInstanceFromConfig(databaseName,oldTableName,oid,instance,agentId);
					
					delete.deleteFromVarbindTable(databaseName,oldTableName,oid,instance);
					
					delete.deleteFromScriptTable(databaseName,oldTableName,oid,instance);
				}
			}
		
			general.emptyTable(databaseName,oldTableName+"tablerowstatus");
		}
		
		if ( general.checkIfTableExists(databaseName,oldTableName+"config_org"))
		{
			// Every config_org row is turned into a restore statement and appended to batchVec.
			// Elements 0 to 2, 5 and 6 must parse as integers or NumberFormatException stops the
			// restore before anything runs. The batch runs once, then config_org is dropped.
			Vector rows	= select.getAllFromConfigOrg(databaseName,oldTableName);
			if (rows != null)
			{
				Vector batchVec = new Vector();
				int size = rows.size();
				Vector row = null;
				for ( int i = 0; i < size; i++ )
				{
					row = (Vector)rows.elementAt(i);					
					
					batchVec = update.updateSimTypeValueAndTrapExistForRollBack(databaseName,oldTableName,Integer.parseInt(row.elementAt(0).toString()),Integer.parseInt(row.elementAt(1).toString()),Integer.parseInt(row.elementAt(2).toString()),(String)row.elementAt(3),GeneralUtils.addEscapeCharacters((String)row.elementAt(4)),Integer.parseInt(row.elementAt(5).toString()),Integer.parseInt(row.elementAt(6).toString()),batchVec);
												
				}
				update.updateBatch(batchVec);
				
			}
			general.dropTable(databaseName,oldTableName+"config_org");
		}

		
		// The presence of traporinform_org alone decides whether all five live trap-related tables
		// are dropped and their "_org" copies renamed back. Each drop comes first so its name is
		// free for the rename.
		if ( general.checkIfTableExists(databaseName,oldTableName+"traporinform_org"))
		{
			general.dropTable(databaseName,oldTableName+"varbind");
			general.dropTable(databaseName,oldTableName+"timer");
			general.dropTable(databaseName,oldTableName+"threshold");
			general.dropTable(databaseName,oldTableName+"manager");
			general.dropTable(databaseName,oldTableName+"traporinform");

			general.renameTable(databaseName,oldTableName+"varbind_org",oldTableName+"varbind");
			general.renameTable(databaseName,oldTableName+"timer_org",oldTableName+"timer");
			general.renameTable(databaseName,oldTableName+"threshold_org",oldTableName+"threshold");
			general.renameTable(databaseName,oldTableName+"manager_org",oldTableName+"manager");
			general.renameTable(databaseName,oldTableName+"traporinform_org",oldTableName+"traporinform");
		}
		
		// The script table is dropped and replaced by its backup only when script_org exists.
		if ( general.checkIfTableExists(databaseName,oldTableName+"script_org"))
		{
			general.dropTable(databaseName,oldTableName+"script");
			general.renameTable(databaseName,oldTableName+"script_org",oldTableName+"script");
		}
		
		// The timer-script table is dropped and replaced by its backup only when timerscript_org
		// exists.
		if ( general.checkIfTableExists(databaseName,oldTableName+"timerscript_org"))
		{
			general.dropTable(databaseName,oldTableName+"timerscript");
			general.renameTable(databaseName,oldTableName+"timerscript_org",oldTableName+"timerscript");
		}
				
	} //end of discardchangesinold.

	/**
	 * Both names are lower-cased before use. Rows marked deleted for the agentId field are removed
	 * from config, varbind and script, using entry OID and instance from elements 0 and 1. The
	 * SNMP buffer tables are then dropped.
	 */
	public void deleteOrgTables(String databaseName,String tableName){
		databaseName = databaseName.toLowerCase();
		tableName = tableName.toLowerCase();
		
		if(general.checkIfTableExists(databaseName,tableName+"tablerowstatus")){
			Vector rows =select.getAllDelRowsFromTableRowStatus(databaseName,tableName,agentId);
			if(rows != null && rows.size() > 0){
				int size =rows.size();
				for(int j=0;j<size;j++){
					Vector row=(Vector)rows.elementAt(j);
					String tableEntryOid=(String)row.elementAt(0);
					
					String inst = (String)row.elementAt(1);

					delete.deleteInstanceFromConfig(databaseName,tableName,tableEntryOid,inst);
					delete.deleteFromVarbindTable(databaseName,tableName,tableEntryOid,inst);
					delete.deleteFromScriptTable(databaseName,tableName,tableEntryOid,inst);
				}
			}
		
		}

		//then drop the tables..
		general.dropSNMPBufferTables(databaseName,tableName);
	}


	/**
	 * Variant of emptyOrgTables covering every agent. Each deleted row carries its agent id at
	 * element 0, entry OID at 1 and instance at 2, and all three deletes are scoped to that agent.
	 * The buffer tables are emptied rather than dropped, and the names are used without
	 * lower-casing.
	 */
	public void	emptyOrgTablesForNDT(String databaseName,String tableName){

		if(general.checkIfTableExists(databaseName,tableName+"tablerowstatus")){
			Vector rows =select.getAllDelRowsFromTableRowStatus(databaseName,tableName);
			if(rows != null && rows.size() > 0){
				int size =rows.size();
				for(int j=0;j<size;j++){
					Vector row=(Vector)rows.elementAt(j);
					int agentId = Integer.parseInt(row.elementAt(0).toString());
					
					String tableEntryOid=(String)row.elementAt(1);
					
					String inst =(String)row.elementAt(2);

					delete.deleteInstanceFromConfig(databaseName,tableName,tableEntryOid,inst,agentId);
					delete.deleteFromVarbindTable(databaseName,tableName,tableEntryOid,inst,agentId);
					delete.deleteFromScriptTable(databaseName,tableName,tableEntryOid,inst,agentId);

				}
			}
		
		}

		//then empty the buffer tables..
		general.emptySNMPBufferTables(databaseName,tableName);
	
	}


	/**
	 * Like deleteOrgTables for the agentId field, but the names are used as given and the buffer
	 * tables are emptied instead of dropped.
	 */
	public void emptyOrgTables(String databaseName,String tableName){
		

		if(general.checkIfTableExists(databaseName,tableName+"tablerowstatus")){
			Vector rows =select.getAllDelRowsFromTableRowStatus(databaseName,tableName,agentId);
			if(rows != null && rows.size() > 0){
				int size =rows.size();
				for(int j=0;j<size;j++){
					Vector row=(Vector)rows.elementAt(j);
					
					String tableEntryOid=(String)row.elementAt(0);
					
					String inst =(String)row.elementAt(1);

					delete.deleteInstanceFromConfig(databaseName,tableName,tableEntryOid,inst);
					delete.deleteFromVarbindTable(databaseName,tableName,tableEntryOid,inst);
					delete.deleteFromScriptTable(databaseName,tableName,tableEntryOid,inst);

				}
			}
		
		}

		//then empty the buffer tables..
		general.emptySNMPBufferTables(databaseName,tableName);
	}

	//roll back the schema from the org tables
	public void globalRollBackForNDT(String databaseName,String oldTableName){
		
		
		if ( general.checkIfTableExists(databaseName,oldTableName+"tablerowstatus"))
		{

			Vector rows = select.getAllNewlyAddedRows(databaseName,oldTableName);
			if ( rows != null )
			{
				int size = rows.size();
				for ( int i = 0; i < size; i++ )
				{
					Vector row = (Vector)rows.elementAt(i);
					int agentId = new Integer(row.elementAt(0).toString()).intValue();
					String oid = (String)row.elementAt(1);
					String instance = (String)row.elementAt(2);
		
					delete.deleteInstanceFromConfig(databaseName,oldTableName,oid,instance,agentId);
					
					delete.deleteFromVarbindTable(databaseName,oldTableName,oid,instance);
					
					delete.deleteFromScriptTable(databaseName,oldTableName,oid,instance);
				}
			}



			//then remove the template rows marked as deleted.
			rows=select.getAllTemplateDelRowsFromTableRowStatus(databaseName,oldTableName);
			// Each template deleted row holds agent id, entry OID and instance at elements 0, 1
			// and 2; only its config rows for that agent are removed.
			if(rows != null && rows.size() > 0){
				int size =rows.size();
				for(int j=0;j<size;j++){
					Vector row=(Vector)rows.elementAt(j);
					int agentId = Integer.parseInt(row.elementAt(0).toString());
					
					String tableEntryOid=(String)row.elementAt(1);
					
					String inst = (String)row.elementAt(2);

					delete.deleteInstanceFromConfig(databaseName,oldTableName,tableEntryOid,inst,agentId);
				}
			}

		
			general.emptyTable(databaseName,oldTableName+"tablerowstatus");
		
		}
		
		if ( general.checkIfTableExists(databaseName,oldTableName+"config_org"))
		{
			Vector rows	= select.getAllFromConfigOrg(databaseName,oldTableName);
			if (rows != null)
			{
				Vector batchVec = new Vector();
				int size = rows.size();
				Vector row = null;
				for ( int i = 0; i < size; i++ )
				{
					row = (Vector)rows.elementAt(i);					
					
					batchVec = update.updateSimTypeValueAndTrapExistForRollBack(databaseName,oldTableName,Integer.parseInt(row.elementAt(0).toString()),Integer.parseInt(row.elementAt(1).toString()),Integer.parseInt(row.elementAt(2).toString()),(String)row.elementAt(3),GeneralUtils.addEscapeCharacters((String)row.elementAt(4)),Integer.parseInt(row.elementAt(5).toString()),Integer.parseInt(row.elementAt(6).toString()),batchVec);
												
				}
				update.updateBatch(batchVec);
				
			}
			// Runs only when config_org exists, after the restored values are written and before
			// the backup table is dropped.
			delete.removeAllTemplateScalarValueChangesFromConfig(databaseName,oldTableName);
			delete.removeAllTemplateTableRowChangesFromConfig(databaseName,oldTableName);
			general.dropTable(databaseName,oldTableName+"config_org");
		}

		
		if ( general.checkIfTableExists(databaseName,oldTableName+"traporinform_org"))
		{
			general.dropTable(databaseName,oldTableName+"varbind");
			general.dropTable(databaseName,oldTableName+"timer");
			general.dropTable(databaseName,oldTableName+"threshold");
			general.dropTable(databaseName,oldTableName+"manager");
			general.dropTable(databaseName,oldTableName+"traporinform");

			general.renameTable(databaseName,oldTableName+"varbind_org",oldTableName+"varbind");
			general.renameTable(databaseName,oldTableName+"timer_org",oldTableName+"timer");
			general.renameTable(databaseName,oldTableName+"threshold_org",oldTableName+"threshold");
			general.renameTable(databaseName,oldTableName+"manager_org",oldTableName+"manager");
			general.renameTable(databaseName,oldTableName+"traporinform_org",oldTableName+"traporinform");
		}
		
		if ( general.checkIfTableExists(databaseName,oldTableName+"script_org"))
		{
			general.dropTable(databaseName,oldTableName+"script");
			general.renameTable(databaseName,oldTableName+"script_org",oldTableName+"script");
		}
		
		if ( general.checkIfTableExists(databaseName,oldTableName+"timerscript_org"))
		{
			general.dropTable(databaseName,oldTableName+"timerscript");
			general.renameTable(databaseName,oldTableName+"timerscript_org",oldTableName+"timerscript");
		}
				
		
	}






/**
 * Set by the constructor; both writeMainConfigFile methods write through it.
 */
XMLWriter xmlWriter=null;




	/**
	 * Builds the AGENT_CONFIGURATION tree and writes it to destPath. The tree holds a MIBFILE
	 * child per module, an optional RECORD_CONFIGURATION block list and a DATABASE_CONFIGURATION
	 * node. Agent settings are not put into the XML; they are saved to the agent settings table
	 * through saveAgentSettings.
	 */
	public void writeMainConfigFile(boolean logInformResponse, boolean shutdownServerFlag, int bufferSize,
                              Hashtable agentSettings,Vector moduleNamesVec,Vector recConfigTable, String newMainFileName,String destPath)
  {
  	
  	
  	
  	XMLNode rootNode = new XMLNode();
  	rootNode.setNodeName("AGENT_CONFIGURATION");
  	rootNode.setNodeType(1);
  	// Mode is always written as DATABASE; both flags are written as the strings "True" or "False".
  	rootNode.setAttribute("version", SnmpSimulatorUtilities.PRODUCT_VERSION);
  	rootNode.setAttribute("mode", "DATABASE");
  	
  	String logInformRes = "True";
  	if(!logInformResponse)
  	{
  		logInformRes = "False";
  	}
  	rootNode.setAttribute("logInformResponse",logInformRes);
  	
  	String shutDownServerFlag = "True";
  	if(!shutdownServerFlag)
  	{
  		shutDownServerFlag = "False";
  	}
  	rootNode.setAttribute("shutdownMysqlServerOnExit",shutDownServerFlag);
  	
  	
  	String reverse = SnmpSimulatorUtilities.getStringReverse();
  	rootNode.setAttribute("reverseScript",reverse);
  	
  	File file = null;

  	//write the mib modules
  	int moduleNamesSize = moduleNamesVec.size();
  	for(int i = 0; i < moduleNamesSize; i++)
  	{
  		XMLNode mibFileNode = new XMLNode();
  		mibFileNode.setNodeName("MIBFILE");
  		mibFileNode.setNodeType(1);
  		
  		String modName = (String)moduleNamesVec.elementAt(i);
  		// Only the file name is kept. Example: "mibs/a.mib" has parent "mibs", so "a.mib" is
  		// written; a bare name has no parent and is kept unchanged.
  		file = new File(modName);
  		String parent = file.getParent();
  		if(parent != null)
  		{	
  			modName= modName.substring(parent.length()+1,modName.length());
  		}
  		mibFileNode.setAttribute("fileName",modName);
  		
  		rootNode.addChildNode(mibFileNode);
  	}
  	
  	//put the record blocks into the xmlnode.
  	if(recConfigTable != null){
		XMLNode recordNode =null;
		// The RECORD_CONFIGURATION container is added on the first record only, so an empty
		// recConfigTable adds no container at all.
		boolean addMainRecTag=true;
			
		int blockNumber=0;
		int size =recConfigTable.size();
		
		RecordConfig recConfig=null;
		for(int i=0;i<size;i++){
			recConfig = (RecordConfig)recConfigTable.elementAt(i);
			if(addMainRecTag){
				recordNode = new XMLNode();
				recordNode.setNodeName("RECORD_CONFIGURATION");
				recordNode.setNodeType(1);
				rootNode.addChildNode(recordNode);
				addMainRecTag=false;
			}

			XMLNode blockNode = new XMLNode();
  			blockNode.setNodeName("BLOCK");
  			blockNode.setNodeType(1);
			
			String blockName=recConfig.getBlockName();
			if(blockName != null)
				blockNode.setAttribute("blockName",blockName);
			else
				blockNode.setAttribute("blockName","Record"+blockNumber);

			blockNode.setAttribute("startingOID",recConfig.getStartingOID());

			String endingOid = recConfig.getEndingOID();

			// A missing ending OID is written as the literal string "null".
			if(endingOid == null)
				endingOid = "null";
			blockNode.setAttribute("endingOID",endingOid);
			
			blockNode.setAttribute("agentName",recConfig.getAgentName());
			blockNode.setAttribute("port",""+recConfig.getAgentPort());
			blockNode.setAttribute("community",recConfig.getAgentCommunity());
			blockNode.setAttribute("version",recConfig.getAgentVersion());
			blockNode.setAttribute("timeout",""+recConfig.getTimeOut());
			blockNode.setAttribute("retries",""+recConfig.getRetries());
			blockNode.setAttribute("bufferSize",""+recConfig.getBufferSize());

			String generateDebug = "False";

			if(recConfig.getGenerateDebug()){
				generateDebug = "True";
			}
			blockNode.setAttribute("generateDebug",generateDebug);


			String recordOnlyNodesInMIBs = "True";

			if(!recConfig.getRecordOnlyNodesInMIBs()){
				recordOnlyNodesInMIBs = "False";
			}
			blockNode.setAttribute("recordOnlyNodesInMIBs",recordOnlyNodesInMIBs);

			//write values to the block node.
			recordNode.addChildNode(blockNode);
			
		}	// for.
					
		
	}
  	
  	//write the agent settings
  	if(agentSettings != null)
  	{
		//get all the values of hashtable
		String port = (String)agentSettings.get("port");
		// Communities are stored in the map as String arrays and joined with ";". Example:
		// {"public","private"} gives "public;private".
		String[] readCommunity = (String[]) agentSettings.get("readComm");
		String[] writeCommunity = (String[])agentSettings.get("writeComm");		
		String readComm = GeneralUtils.convertStringArrayToString(readCommunity,";");
		String writeComm = GeneralUtils.convertStringArrayToString(writeCommunity,";");
		String debug = (String)agentSettings.get("debugLevel");
		String version = (String)agentSettings.get("version");
		String engineId = (String)agentSettings.get("engineId");

		// The debug level and version names are turned into integer codes by Utilities before
		// being saved to the database.
		debug = ""+Utilities.getIntDebugLevel(debug);
		version = ""+Utilities.getIntAgentVersion(version);

		//call the save agent settings
		saveAgentSettings(port,debug,version,readComm,writeComm,engineId);
  	}
  	
  	//write database configuration
  	XMLNode databaseNode = new XMLNode();
  	databaseNode.setNodeName("DATABASE_CONFIGURATION");
  	databaseNode.setNodeType(1);
  	// The current databaseName and tableName fields are recorded, so setDBAndTBName must be called
  	// before this if the file is to name other tables.
  	databaseNode.setAttribute("databaseName",databaseName);
  	databaseNode.setAttribute("tableName",tableName);
  	rootNode.addChildNode(databaseNode);
	// Example: destPath "conf" and newMainFileName "agent1" give "conf/agent1_main.xml", with the
	// platform separator.
	String newMainFile = destPath+File.separatorChar+newMainFileName+"_main.xml";
	xmlWriter.writeFile(newMainFile, rootNode,"AgentSimulator_main.dtd");
	
  }


/**
 * Writes an already built tree to path/mainFileName_main.xml, naming the same DTD as the other
 * overload.
 */
void writeMainConfigFile(XMLNode rootNode,String path,String mainFileName){
	logMgr.logInfoOut("Writing in main file - saving in db mode.","SNMP-DATA");

	String newMainFile = path+File.separatorChar+mainFileName+"_main.xml";
	xmlWriter.writeFile(newMainFile, rootNode,"AgentSimulator_main.dtd");
}




/**
 * Converts the group or entry OID to DB form and deletes every stored detail of that group under
 * the current prefix.
 */
public void	deleteEntriesOfUnloadedMIB(String grpOrEntryOid){
		
		grpOrEntryOid=DatabaseUtils.convertOIDtoDBFormat(grpOrEntryOid);
		delete.deleteMibGroupDetails(databaseName,tableName,grpOrEntryOid);
		
} 



/**
 * For each stored trap or inform whose OID resolves in mibOps, there are two cases. If no other
 * loaded module defines it, its row is deleted. Otherwise only its varbinds that are defined in no
 * other loaded module are deleted. Traps whose OID does not resolve are left untouched.
 */
public void deleteTrapsAndInformsOfUnloadedMIB(String moduleBeingUnloaded, Vector mibModules)
{
	//Get all the traps and informs present in the database and check whether they are present in the other loaded mib modules...
	
	if (general.checkIfTableExists(databaseName,tableName+"traporinform"))
	{
		Vector rows = select.getAllTrapsAndInforms(databaseName,tableName);
		
		if ( rows != null )
		{
			boolean thresholdTableExists = false;
			boolean timerTableExists = false;
		
			boolean varbindTableExists = general.checkIfTableExists(databaseName,tableName+"varbind");
		
			boolean v3TrapOrInformTableExists = false;
			
			int size = rows.size();
			
			Vector row = null;
			
			String oid = null;
			char flag = 'T';
			int type = 0;
			char timerBased = '2';
			char version = '1';
			
			for ( int i = 0; i < size; i++)
			{
				row = (Vector)rows.elementAt(i);
				oid = (String)row.elementAt(0);
				// Row layout: element 0 OID, 1 flag, 2 type, 3 timer flag, 4 version. The flag
				// must be a non-empty String and the type an Integer, or the casts fail.
				flag = ((String)row.elementAt(1)).charAt(0);
				type = ((Integer)row.elementAt(2)).intValue();
				timerBased = ((String)row.elementAt(3)).charAt(0);
				version = ((String)row.elementAt(4)).charAt(0);
			
				MibNode node = mibOps.getMibNode(oid);
				if ( node != null )	//The oid is defined in mibs loaded into the agent...
				{
					if ( !Utilities.isNodeInAnotherModule(mibModules,oid) )	//The node is not defined in any of the other loaded node modules...
					{
						int index = oid.lastIndexOf(".");
				
						String grpOid = oid.substring(0,index);
						int col = Integer.parseInt(oid.substring(index+1));
											
						grpOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
					
						delete.deleteFromTrapOrInformTable(databaseName,tableName,agentId,grpOid,col,flag);
					} 
					else
					{
						// The trap itself stays because another module defines it; only varbinds
						// unique to the module being unloaded go.
						if ( varbindTableExists )
						{
							int index = oid.lastIndexOf(".");
				
							String groupOid = oid.substring(0,index);
							int column = Integer.parseInt(oid.substring(index+1));										
							groupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);
							Vector varbinds = select.getVarbinds(databaseName,tableName,groupOid,column,flag);
							if ( varbinds != null )
							{
								int sizeOfVarbinds = varbinds.size();
							
								Vector varbind = null;
								String varOid = null;
							
								for ( int j = 0; j < sizeOfVarbinds; j++)
								{
									varbind = (Vector)varbinds.elementAt(j);
									varOid = (String)varbind.elementAt(0);
								
									MibNode varNode = mibOps.getMibNode(varOid);
									if ( varNode != null )
									{
										if ( !Utilities.isNodeInAnotherModule(mibModules,varOid) )	//The node is not defined in any of the other loaded node modules...
										{
											delete.deleteFromVarbindTable(databaseName,tableName,oid,flag,varOid);
										}
									}
								}
							}
						}
					}
				} 
			} 
		}
	}
}







/**
 * Deletes the stored scripts, for the agentId field, of nodes that resolve in mibOps but are
 * defined in no other loaded module.
 */
public void	deleteScriptsOfUnloadedMIB(String moduleBeingUnloaded, Vector mibModules)
{
	//Get all the script nodes present in the database and check whether they are present in the other loaded mib modules...
	
	Vector rows = select.getAllScriptDetails(databaseName,tableName);
	if ( rows != null )
	{
		int size = rows.size();
		
		for ( int i = 0; i < size; i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			// Row layout: element 1 group id, 2 column, 3 instance. The group id is turned back
			// into its OID through getGroupOid.
			int groupId = Integer.parseInt(""+row.elementAt(1));
			String oid = select.getGroupOid(databaseName,tableName,groupId);
			int column = Integer.parseInt(""+row.elementAt(2));
			String instance = (String)row.elementAt(3);
			
			// The lookup uses the group OID and column joined with a dot.
			MibNode scrNode = mibOps.getMibNode(oid+"."+column);
			if ( scrNode != null )	//The oid is defined in mibs loaded into the agent...
			{
				// The other-module check is made on the group OID, not on the column OID used for
				// the lookup above.
				if ( !Utilities.isNodeInAnotherModule(mibModules,oid) )	//The node is not defined in any of the other loaded node modules...
				{
					String dbOid = DatabaseUtils.convertOIDtoDBFormat(oid);
					
					delete.deleteFromScriptTable(databaseName,tableName,agentId,dbOid,column,instance);
				}
			}
		}
	}

}

public int getMaxNumberOfGroups(String databaseName,String tableName) {
	return select.getMaxNumberOfGroups(databaseName,tableName);
}


/**
 * Get Groupname in agent
 * @param databaseName
 * @param tableName
 * @return groupNames
 */
public Vector getOldGroupNames(String databaseName, String tableName) {

	return select.getOldGroupNames(databaseName,tableName);
}


/**
 * Get Groupname in agent
 * @param databaseName
 * @param tableName
 * @return groupNames
 */

public Vector getAllGroupNames(String databaseName, String tableName) {

	return select.getAllGroupNames(databaseName,tableName);
}

/**
 * Delete from all the device specific tables of an agent
 * @param agentId
 */
public void deleteDeviceSpecificData (int agentId) {

	delete.deleteDeviceSpecificData(databaseName,tableName,agentId);
}


/**
 * Used when an agent writes its own values for a table instance. If the agent holds columns that
 * have no agent-0 row, it receives config rows built from the instance's values, each with sim
 * type "0" and trap-exist "0". For agent 0, getUniqueValues returns null, so nothing is written.
 */
private void removeTemplateInstance (String databaseName,String tableName,String tableEntryOid,String inst,int agentId) {

	Vector rows = select.getAllValuesForInstance(databaseName,tableName,tableEntryOid,inst,agentId);
	Vector uniqueVals = getUniqueValues(rows, agentId);
	if(uniqueVals != null && uniqueVals.size() > 0){
		Vector columnVec = new Vector();
		Vector valueVec = new Vector();
		Vector simVec = new Vector();
		Vector trapExistVec = new Vector();
		int groupId = select.getGroupId(databaseName, tableName, tableEntryOid);
		// Walks all fetched rows, not just uniqueVals, and keeps the first value seen for each
		// column (row element 2 column, element 1 value).
		for(int i=0;i<rows.size();i++){
			Vector row = (Vector)rows.get(i);
			String colSt = row.elementAt(2).toString();
			if(!columnVec.contains(colSt)){
				simVec.addElement("0");
				valueVec.addElement(GeneralUtils.addEscapeCharacters(row.elementAt(1).toString()));
				columnVec.addElement(colSt);
				trapExistVec.addElement("0");
			}
		}
		insert.batchInsertInConfig(databaseName, tableName, groupId, agentId, columnVec, valueVec,simVec,trapExistVec,inst);
	}
} 
/**
 * Returns null when the agent id is 0. Otherwise it keeps the rows of that agent whose column
 * has no row for agent 0 at all. Element 2 of a row is the column and element 3 the agent id.
 * Every row is compared with every other, so the cost grows with the square of the row count.
 */
private Vector getUniqueValues(Vector rows, int agentId)
{
	Vector uniqueVals = new Vector();
	if(agentId == 0)
		return null;
	int size = rows.size();
	for ( int i = size-1; i >= 0; i-- )
	{
		Vector row = (Vector)rows.get(i);
		String oldcolNo = row.get(2).toString();
		int oldagentid = Integer.parseInt(row.get(3).toString());
		boolean present = false;
		for ( int j = (rows.size()-1); j >=0 ; j-- )
		{
			Vector irow = (Vector)rows.get(j);
			String colNo = irow.get(2).toString();
			int cagentId = Integer.parseInt(irow.get(3).toString());
			// Example with agentId 5 and rows (col 1, agent 0), (col 1, agent 5), (col 2, agent
			// 5). Col 1 of agent 5 matches an agent-0 row and is dropped; col 2 has no agent-0 row
			// and is kept.
			if(colNo.equals(oldcolNo) && cagentId == 0 && oldagentid == agentId){
				present = true;
				break;
			}
		}
		if(!present && oldagentid == agentId){
			uniqueVals.add(row);
		}	
	}
	return uniqueVals;
}
/**
 * Writes recorded table values for one agent. Each group OID maps to a Hashtable from InstanceInfo
 * to NodeInfo vectors. Each instance first goes through removeTemplateInstance, then its column,
 * value and sim type arrays are built with the numbering of insertRows. One batch insert per group
 * follows.
 */
public void updateTableValues(int agentId,Hashtable tableHash){
   		Enumeration e = tableHash.keys();
  		while (e.hasMoreElements()) 
  		{
  			String grpOid =(String)e.nextElement();
			String dbOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
  			Hashtable entryHash = (Hashtable)tableHash.get(grpOid);
			Vector updateValueVec =  new Vector();
			Vector insertValueVec =   new Vector();
			int maxVecSize =entryHash.size();
			Vector insertInstVec =  new Vector();
			Vector updateInstVec =  new Vector();
			Vector updateSimTypeVec = new Vector();
			Vector insertSimTypeVec = new Vector();
			int[] colArr = null;

			Enumeration ee = entryHash.keys();
			while(ee.hasMoreElements()){
				InstanceInfo instInfo = (InstanceInfo)ee.nextElement();
				removeTemplateInstance(databaseName,tableName,grpOid,instInfo.instance,agentId);
				Vector nodeInfoVec = (Vector)entryHash.get(instInfo);
				int sizeOfVec = nodeInfoVec.size();
				int[] simTypeArr = new int[sizeOfVec];
	   			String[] valueArr = new String[sizeOfVec];
				// colArr is rebuilt for every instance, and the batch insert below uses the last
				// one for all instances of the group. Every instance must therefore list the same
				// columns in the same order.
				colArr = new int[sizeOfVec];
				
				String dbInst = DatabaseUtils.convertOIDtoDBFormat(instInfo.instance);
				int indexCount = 1;
		   		int extIndCount = getExternalIndicesCount(grpOid,nodeInfoVec);
		   		if(extIndCount > 0){
					indexCount = -1 * extIndCount; 
				}
				int columnNo = 0 ;
				for(int s = 0; s <sizeOfVec ; s++){
					NodeInfo nodeInfo = (NodeInfo)nodeInfoVec.elementAt(s);
					String oid = nodeInfo.getObjectID() ;
					MibNode childNode = mibOps.getMibNode(oid);
					int simType=nodeInfo.getSimType()+1;
					int indexValue=1;	
					// A node absent from mibOps leaves 0 in colArr and simTypeArr and null in
					// valueArr at its position.
					if(childNode!=null)
					{
						String value=getValueFromNodeInfo(nodeInfo);
						value  = GeneralUtils.addEscapeCharacters(value);
						MibNode parentNode = childNode.getParent();
						if(parentNode != null)
						{				
							String parentOID = parentNode.getNumberedOIDString();							
							if (!parentOID.equals(grpOid))
							{
								columnNo = indexCount;
								indexCount ++;
							}
							else{
								indexValue=DatabaseUtils.getIndex(childNode,parentNode);
								if(indexValue == 2)
									indexCount ++;
								String colOID = null;
								// Here the column is the last arc, found by lastIndexOf. Example:
								// "1.2.3.1.7" gives 7, whatever the parent's length.
								colOID = oid.substring(oid.lastIndexOf(".")+1);
								columnNo = Integer.parseInt(colOID);
							}						
						}
						colArr[s] = columnNo;
						valueArr[s] = value;
						simTypeArr[s] = simType;
					}
				}
				insertValueVec.add(valueArr);
				insertSimTypeVec.addElement(simTypeArr);
				insertInstVec.addElement(dbInst);
			}//end of while
			int groupId = select.getGroupId(databaseName, tableName, dbOid);
			insert.batchInsertInConfigForRecord(databaseName, tableName, groupId, agentId, colArr, insertValueVec,
				insertSimTypeVec,insertInstVec);
		}// end of while keys.	
  	}	

/**updates the value of the table for both insertion and updation
 * 
 * @param tableHash list of table oids and its values to be updated
 */
public void updateTableValues(Hashtable tableHash){
   		Enumeration e = tableHash.keys();
  		while (e.hasMoreElements()) 
  		{
  			String grpOid =(String)e.nextElement();
			String dbOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
  			Hashtable entryHash = (Hashtable)tableHash.get(grpOid);
			Vector updateValueVec =  new Vector();
			Vector insertValueVec =   new Vector();
			int maxVecSize =entryHash.size();
			Vector insertInstVec =  new Vector();
			Vector updateInstVec =  new Vector();
			Vector updateSimTypeVec = new Vector();
			Vector insertSimTypeVec = new Vector();
			int[] colArr = null;

			Enumeration ee = entryHash.keys();
			while(ee.hasMoreElements()){
				InstanceInfo instInfo = (InstanceInfo)ee.nextElement();
				Vector nodeInfoVec = (Vector)entryHash.get(instInfo);
				int sizeOfVec = nodeInfoVec.size();
				int[] simTypeArr = new int[sizeOfVec];
	   			String[] valueArr = new String[sizeOfVec];
				colArr = new int[sizeOfVec];
				String dbInst = DatabaseUtils.convertOIDtoDBFormat(instInfo.instance);
				// An instance already stored goes to the update batch. Its columns are the last
				// arcs, with no external-index numbering, and its values use
				// getValueFromNodeInfo's encoding.
				if(select.checkIfInstanceExists(databaseName,tableName,dbOid,dbInst))
				{
					String[] rowArr = new String[sizeOfVec];
					for(int i=0;i<sizeOfVec;i++)
					{
						NodeInfo nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
						String oid = nodeInfo.getObjectID();
						String temp=getValueFromNodeInfo(nodeInfo);
						String value = GeneralUtils.addEscapeCharacters(temp);
						rowArr[i]= value;
						simTypeArr[i] = nodeInfo.getSimType()+1;
						colArr[i] = Integer.parseInt(oid.substring(oid.lastIndexOf(".")+1));
					}
					updateValueVec.addElement(rowArr);
					updateInstVec.addElement(dbInst);
					updateSimTypeVec.addElement(simTypeArr);
				}//end of if instance already exist..
				else{
					int columnNo = 0 ;
					int indexCount = 1;
					int extIndCount = getExternalIndicesCount(grpOid,nodeInfoVec);
					if(extIndCount > 0){
						indexCount = -1 * extIndCount;
					}
					for(int s = 0; s <sizeOfVec ; s++){
						NodeInfo nodeInfo = (NodeInfo)nodeInfoVec.elementAt(s);
						String oid = nodeInfo.getObjectID() ;
						MibNode childNode = mibOps.getMibNode(oid);
						int simType=nodeInfo.getSimType()+1;
						int indexValue=1;	
						if(childNode!=null)
						{
							String value=getValueFromNodeInfo(nodeInfo);
							value  = GeneralUtils.addEscapeCharacters(value);
							MibNode parentNode = childNode.getParent();
							if(parentNode != null)
							{				
								String parentOID = parentNode.getNumberedOIDString();							
								if (!parentOID.equals(grpOid))
								{
									// Here external indices are numbered from minus their count
									// upwards, as in insertRows and updateTableValues(int,
									// Hashtable). For two external indices this gives -2 and -1.
									columnNo = indexCount;
									indexCount ++;
								}
								else{
									indexValue=DatabaseUtils.getIndex(childNode,parentNode);
									if(indexValue == 2)
										indexCount ++;
									String colOID = null;
									colOID = oid.substring(oid.lastIndexOf(".")+1);
									columnNo=Integer.parseInt(colOID);
								}						
							}
							colArr[s] = columnNo;
							valueArr[s] = value;
							simTypeArr[s] = simType;
						}
					}
					insertValueVec.add(valueArr);
					insertInstVec.addElement(dbInst);
					insertSimTypeVec.addElement(simTypeArr);
				}
			}//end of while
			int groupId = select.getGroupId(databaseName, tableName, dbOid);
			// Both batches use colArr from the last instance processed and run even when their
			// vectors are empty. The insert writes rows for the agentId field.
			update.batchUpdateTableValuesForRecord(databaseName, tableName, dbOid, colArr, updateInstVec,updateValueVec,updateSimTypeVec);
			insert.batchInsertInConfigForRecord(databaseName, tableName, groupId, agentId, colArr, insertValueVec,
				insertSimTypeVec,insertInstVec);
		}// end of while keys.	
  	}
public void	writeTableConfig(String key,  Hashtable tableEntry,int bufferSize){

   		InstanceInfo instInfo = null;
   		Vector nodeInfoVec = null;	
		int count = 1;
		
	   	Enumeration ee = tableEntry.keys();
  	 	while (ee.hasMoreElements()) 
   		{
   			instInfo = (InstanceInfo)ee.nextElement();
   			nodeInfoVec = (Vector)tableEntry.get(instInfo);
			if(select.checkIfInstExists(databaseName, tableName, key, instInfo.instance)){
				select.getAttrInstForInstance(databaseName, tableName, key, instInfo.instance);
			}
			else{
				prgBarNotNull=true;
				String attrInst = instInfo.instance;
				if(attrInst.indexOf(".")==0)
					attrInst =attrInst.substring(1);
				count++;
			}
  
		} //end of while keys.	
	}
	
	/**
	 * Script folder used by changeScriptLocation and the two- and four-argument copyTables; null
	 * until setPathAndFileName is called.
	 */
	String path=null;
	public void	setPathAndFileName(String pathP,String fileNameP){
		this.path=pathP;
	}

/**
 * Writes walk-file values of a table entry. Instances already stored get update statements queued
 * in updateQueries; new instances are inserted at once through batchInsertInConfig for agent 0.
 * Queued statements run in batches and any remainder is flushed at the end.
 */
public void	 writeTableConfigWithWalkFileData(String key, Vector instInfos, Hashtable tableEntry,PrgBarInterface prgBar, boolean takeBackup, 
	                      Vector updateQueries, int bufferSize){
		// The bufferSize argument is replaced, so the flush size is always
		// GeneralUtils.MAX_VECTOR_SIZE.
		bufferSize = GeneralUtils.MAX_VECTOR_SIZE;		
		String oidInDB = DatabaseUtils.convertOIDtoDBFormat(key); 
	   	Enumeration ee = tableEntry.keys();
  	 	while (ee.hasMoreElements()) 
   		{
			// Checked once per instance and only when the size is strictly greater than the limit,
			// so the queue can exceed the limit by one instance's statements before it is flushed.
			if(updateQueries.size() > GeneralUtils.MAX_VECTOR_SIZE){
				update.updateBatch(updateQueries);		
			    updateQueries.removeAllElements();
			}
   			InstanceInfo instInfo = (InstanceInfo)ee.nextElement();
		 	String dbInst = DatabaseUtils.convertOIDtoDBFormat(instInfo.instance); 
   			Vector nodeInfoVec = (Vector)tableEntry.get(instInfo);
			logMgr.logInfoOut("Creating Instance "+instInfo.instance);	
			
			 if(select.checkIfInstanceExists(databaseName,tableName,oidInDB,dbInst)){
				updateRowsForWalkFile(oidInDB,dbInst,nodeInfoVec,updateQueries,bufferSize);
				
			}
			else
				insertRowsForWalkFile(oidInDB, nodeInfoVec, dbInst, updateQueries, bufferSize);
		}


		int queriesSize = updateQueries.size();		

		if(queriesSize > 0){
			update.updateBatch(updateQueries);		
			updateQueries.removeAllElements();
		}
		System.err.println("The values are updated in batch ");
	}
	
/**
 * Inserts one instance for agent 0 in a single batchInsertInConfig call. Each column is the node's
 * sub-identifier from getSubID, values are encoded and escaped, sim types are raised by one and
 * trap-exist is "0". insertQueries and bufferSize are not used here.
 */
public void insertRowsForWalkFile(String oidInDB, Vector nodeInfoVec, String dbInst, Vector insertQueries, 
                                                                      int bufferSize){

		int groupId = select.getGroupId(databaseName, tableName, oidInDB);
		Vector valueVec = new Vector();
		Vector simVec = new Vector();
		Vector columnVec = new Vector();
		int size = nodeInfoVec.size();
		Vector trapExistVec = new Vector();
		
		for(int i =0; i < size ; i++){
			NodeInfo nodeInfo = (NodeInfo) nodeInfoVec.elementAt(i);
			String childOid = nodeInfo.getObjectID();
			// Each node must resolve in mibOps, since getSubID is called on the result without a
			// null check.
			MibNode childNode = mibOps.getMibNode(childOid);
			String value = getValueFromNodeInfo(nodeInfo);
			value = GeneralUtils.addEscapeCharacters(value);
			valueVec.addElement(value);
			int simType = nodeInfo.getSimType() ;
			simVec.addElement(new Integer(simType+1).toString());
			int colNo = (int)childNode.getSubID();
			columnVec.addElement(new Integer(colNo).toString());				
			trapExistVec.addElement("0");
			
		}
	   insert.batchInsertInConfig(databaseName, tableName, groupId, 0, columnVec, valueVec,simVec,trapExistVec,dbInst);
	   
}

/**
 * Queues one value and sim type update per node into updateQueries, using the node's
 * sub-identifier as its column. The statements do not run here; the caller's updateBatch runs
 * them.
 */
private void updateRowsForWalkFile(String oidInDB, String dbInst, 
                                      Vector nodeInfoVec,  Vector updateQueries, int bufferSize)
  {
		Vector valueVec = new Vector();
		Vector simVec = new Vector();
		Vector columnVec = new Vector();
		int size = nodeInfoVec.size();

		for(int i =0; i < size ; i++){
			NodeInfo nodeInfo = (NodeInfo) nodeInfoVec.elementAt(i);
			String childOid = nodeInfo.getObjectID();
			MibNode childNode = mibOps.getMibNode(childOid);
			String value = getValueFromNodeInfo(nodeInfo);
			value = GeneralUtils.addEscapeCharacters(value);
			int simType = nodeInfo.getSimType()+1;			
			int colNo = (int)childNode.getSubID();
			update.updateSimTypeAndValue(databaseName, tableName, oidInDB,colNo,dbInst,simType,value,updateQueries);
		}
}

	/**
	 * Like writeData(Hashtable) but for agentId. Table entries are written through
	 * writeTableConfigForNetRecorder, so each column's metadata is written once per table. The
	 * given MIB files are then registered with status '0'.
	 */
	public void writeDataForNetRecorder(Hashtable nodeInfoTable,Vector mibs,String destDir,int agentId){
		Vector dbKeyVector=new Vector();
		Enumeration e = nodeInfoTable.keys();

		while  (e.hasMoreElements()) 
		{
			String key=(String)e.nextElement();	
			String dbKey =DatabaseUtils.convertOIDtoDBFormat(key);

			//check if the row exists already in DB..
			if(general.checkRowExistence(databaseName,tableName+"mibgroup",dbKey)){
					//compare the stored column count with the new one.
					int colNo=select.getTotalColumns(databaseName,tableName,dbKey);
					Object obj = nodeInfoTable.get(key);
					int colSize=0;
					if(obj instanceof Vector){
						Vector childVec=(Vector)obj;
						colSize=childVec.size();
					}else if(obj instanceof Hashtable){
						Hashtable tableEntry=(Hashtable)obj;
						Enumeration ee = tableEntry.keys();
						if (ee.hasMoreElements()) {
							InstanceInfo instInfo = (InstanceInfo)ee.nextElement();
							Vector nodeInfoVec = (Vector)tableEntry.get(instInfo);
							colSize=nodeInfoVec.size();
						}
					}
					if(colNo==colSize){

					//remove it from the nodeInfoTable since already exists.
						nodeInfoTable.remove(key);
						continue;
					}
					else{
						System.err.println("The oid that is already present is "+key);
						delete.deleteMibGroupDetails(databaseName,tableName,dbKey);
					}
			}			
					dbKeyVector.add(dbKey);

	
			}	//end of while keys.
		//process....the database opeartion.
		insert.insertIntoMibGroup(databaseName,tableName,dbKeyVector);
		int groupId =new Integer(select.getLastInsertId());
		
		Enumeration en = nodeInfoTable.keys();

		while (en.hasMoreElements()) 
		{
			String key=(String)en.nextElement();

			Object obj = nodeInfoTable.get(key);
			
		    	if(obj instanceof Vector) 
		    	{
					writeScalarNodes(key, groupId,(Vector)obj,agentId);
		    	}
		    	else if(obj instanceof Hashtable) 
		    	{		
					// Passing true makes the first accepted instance of each table write the
					// metadata rows.
					writeTableConfigForNetRecorder(key,groupId,agentId,(Hashtable)obj, true);
		    	}
			groupId++;
		}
		//write into the mibnametable..
		Vector mibNames=new Vector();
		int size=mibs.size();

		// Separators become '/', and destDir is prepended without adding one, so it must end with
		// a separator. Example: "C:\sim\mibs\" and "x\a.mib" give "C:/sim/mibs/a.mib".
		destDir=destDir.replace(File.separatorChar,'/');		
		for(int i=0;i<size;i++){
			String mibFile=(String)mibs.elementAt(i);
			String mibName=destDir+new File(mibFile).getName();
			mibNames.addElement(mibName);
		}
			
		insert.batchInsertIntoMibTable(databaseName,tableName,agentId,mibNames,'0');

	
	}

		
	/**
	 * Writes every instance of a table entry through insertRowsForNetRecorder. Instances over 250
	 * characters in DB form are only logged. isFirstRow is cleared after the first instance
	 * actually written, so only that instance writes metadata.
	 */
	public void	writeTableConfigForNetRecorder(String key, int groupid,int agId, Hashtable tableEntry,boolean isFirstRow){

		
   		InstanceInfo instInfo = null;
   		Vector nodeInfoVec = null;	
   		
   		Enumeration ee = tableEntry.keys();
  	 	while (ee.hasMoreElements()) 
   		{
   			instInfo = (InstanceInfo)ee.nextElement();
			
   			nodeInfoVec = (Vector)tableEntry.get(instInfo);
  			String instance = DatabaseUtils.convertOIDtoDBFormat(instInfo.instance); // instance in the db format
   			if (instance.length() >250)
   			{
				   logMgr.logSevereErr("The instance length is > 250 which will not be accepted  ::: "+
						instInfo.instance+" in the table "+key,"SNMP-OPER");
			}else{
   		 			insertRowsForNetRecorder(key, groupid,agId,nodeInfoVec, instance, isFirstRow);
			isFirstRow = false;
			}

		} //end of while keys.
	}

	//write to the database.
	private void insertRowsForNetRecorder(String key, int groupid,int agentId,Vector nodeInfoVec, String instance, boolean isFirstRow)
	{
		int columnNo=0;
		int inst[] = null;
		String parentOID = null;
		String attributeName="";

		int sizeOfVec = nodeInfoVec.size();
		NodeInfo nodeInfo = null;
		
		// external index columns are numbered from a negative start
		int indexCount = 1;
	   		int extIndCount = getExternalIndicesCount(key,nodeInfoVec);
	   		if(extIndCount > 0){
				indexCount = -1 * extIndCount; 
			}
	   	for(int i = 0; i < sizeOfVec; i++)
	   	{
			nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();
			MibNode childNode = mibOps.getMibNode(oid);
			int nodeType=nodeInfo.getType();
			int simType=nodeInfo.getSimType();

			int access =nodeInfo.getAccess();

			nodeInfo.getMask();
			int maskValue = 1;
			int indexValue=1;

			String syntaxstring=null;
			String value=null;

			if(childNode!=null)
			{
				value=getValueFromNodeInfo(nodeInfo);
				
				String temp=GeneralUtils.addEscapeCharacters(value);
				MibNode parentNode = childNode.getParent();
				boolean isExternalIndex = false;
				if(parentNode != null)
				{

					parentOID = parentNode.getNumberedOIDString();
						
						if (!parentOID.equals(key))
						{
							indexValue=3;
							isExternalIndex = true;
							columnNo = indexCount;
							indexCount ++;
						}
						else
						{
							indexValue =DatabaseUtils.getIndex(childNode,parentNode);
							if(indexValue == 2)
								indexCount ++;
							String colOID = null;
							colOID = oid.substring((parentOID.length()+1),oid.length());
							columnNo=Integer.parseInt(colOID);
						}
						
					MibNode tableNode = parentNode.getParent();
					if (tableNode != null)
					{
				    		attributeName = tableNode.getLabel()+"-"+childNode.getLabel();
					}
				   
				}
				
				if (childNode == null)
				{
					System.err.println("The child node is null "+childNode.getNumberedOIDString()+" label "+childNode.getLabel());
					continue;
				}
				// A node with no syntax is reported on standard error and gets no row.
				if (childNode.getSyntax() == null) 
				{
					System.err.println("The syntax is null "+childNode.getNumberedOIDString()+" label "+childNode.getLabel());
					continue;
				}
				syntaxstring=childNode.getSyntax().toString();
		
				nodeType=DatabaseUtils.getTypeInDBFormat(nodeType);
				access =DatabaseUtils.getAccessInDBFormat(access);
			if(isFirstRow)
				insert.insertIntoOIDMeta(databaseName,tableName,groupid,columnNo,attributeName,temp,simType+1,nodeType,access,indexValue,syntaxstring);
				
			int trapExists=0;
				insert.insertIntoConfig(databaseName, tableName,agentId, groupid, columnNo, instance, temp, simType+1,trapExists);
				
			} // end of if childnode

		
		}//end of for vector size
	}

	
	/**
	 * Returns the first field of each stored template scalar row for the group, in the order
	 * Select returns them; the result of Select must not be null.
	 */
	public String[] getTemplateScalarValues(String key){
		String dbGroupOid=DatabaseUtils.convertOIDtoDBFormat(key);										


		Vector rows = select.getTemplateScalarValues(databaseName,tableName,dbGroupOid);

		int size = rows.size();							 
		String[] values = new String[size];
		for(int j=0;j<size;j++){
			Vector row=(Vector)rows.elementAt(j);
			values[j]  = (String)row.elementAt(0);
		}
		return values;
	}


		/**
		 * Writes config rows only, for a scalar group, under the given instance and agent. Nodes
		 * absent from mibOps or without syntax are skipped, and each column is the arc after the
		 * parent OID. The value stored is value1 escaped, not the encoded form.
		 */
		public void insertDeviceScalarValues(String key, int groupid,Vector nodeInfoVec, String instance, int agId){
	
		int columnNo=0;
		int inst[] = null;
		String parentOID = null;
		String attributeName="";

		int size = nodeInfoVec.size();
		NodeInfo nodeInfo = null;
		
		int indexCount = 1;
		
	   	for(int i = 0; i < size; i++)
	   	{
			nodeInfo = (NodeInfo)nodeInfoVec.elementAt(i);
			String oid = nodeInfo.getObjectID();
			
			MibNode childNode = mibOps.getMibNode(oid);
			if((childNode == null) || (childNode.getSyntax() == null)){
				continue;
			}	
			int nodeType=nodeInfo.getType();
			int simType=nodeInfo.getSimType();

			int access =nodeInfo.getAccess();

			nodeInfo.getMask();
			int maskValue = 1;
			int indexValue=1;

			String syntaxstring=null;
			String value=null;

			if(childNode!=null)
			{
				// Value1 is stored escaped, not the combined form from getValueFromNodeInfo.
				value=GeneralUtils.addEscapeCharacters(nodeInfo.getValue1());
				MibNode parentNode = childNode.getParent();

				if(parentNode != null)
				{

					parentOID = parentNode.getNumberedOIDString();
					{
							indexValue=DatabaseUtils.getIndex(childNode,parentNode);
							if(indexValue == 2)
								indexCount ++;
							String colOID = null;
							colOID = oid.substring((parentOID.length()+1),oid.length());
							columnNo=Integer.parseInt(colOID);
						
					}
				
					
				  		
						attributeName = parentNode.toString()+"-"+childNode.toString();
					
					
				}
				
				
				syntaxstring=childNode.getSyntax().toString();
		
				nodeType=DatabaseUtils.getTypeInDBFormat(nodeType);
				access =DatabaseUtils.getAccessInDBFormat(access);

				
				insert.insertIntoConfig(databaseName, tableName,agId, groupid, columnNo, instance, value, simType+1,0);
				
			} // end of if childnode

		
		}//end of for vector size
	}

	/**
	 * groupOid is passed unconverted, so it must already be in DB form.
	 */
	public int getGroupId(String groupOid){
		return select.getGroupId(databaseName, tableName, groupOid);
	}

	/**
	 * Returns all instances of the entry for the agentId field, with -1 passed as the column,
	 * converted to normal form and sorted by Utilities.
	 */
	public Vector getAllTableInstances(String tableEntryOid){
		Vector instances= new Vector();
		int colNo= -1;
		instances = select.getAllInstances(databaseName,tableName,tableEntryOid, colNo, agentId);
		instances = Utilities.getSortedInstancesInNormalFormat(instances);
		return instances;	
	}
	/**
	 * For agent 0, Select returns all instances at element 0 and those marked for deletion at
	 * element 1. Both are normalised and sorted, then the marked ones are removed. Example: [.1,
	 * .2, .3] with [.2] marked gives [.1, .3].
	 */
	private Vector getAllButNotDelInst(String databaseName, String tableName, String tableEntryOid){
			Vector vec = select.getAllButNotDelInst(databaseName,tableName,0,tableEntryOid);
			Vector instances = (Vector)vec.elementAt(0);
			Vector todel = (Vector)vec.elementAt(1);

			instances = Utilities.getSortedInstancesInNormalFormat(instances);
			if(todel != null){
				todel = Utilities.getSortedInstancesInNormalFormat(todel);
				

				for(int j=0;j<todel.size();j++){
					String inst =(String)todel.elementAt(j);
					instances.removeElement(inst);
				}
				return instances;
				
			}
			else
				return instances;

	
	}
	/**
	 * Both the entry OID and the instance are converted to DB form; the values are read for the
	 * agentId field.
	 */
	public Vector getTableValuesForInstance(String key, String inst){
    		String dbEntryOid = DatabaseUtils.convertOIDtoDBFormat(key);
		String dbInst = DatabaseUtils.convertOIDtoDBFormat(inst);
		return select.getValuesForInstance(databaseName,tableName,agentId,dbEntryOid,dbInst);	
	}
	
	/**
	 * Resets one table instance of a non-zero agent to the template values when the agent has no
	 * column of its own. The agent's config rows for the instance are deleted, one row per column
	 * is re-inserted from the fetched values, and a row-status entry is recorded.
	 */
	public void deleteTemplateInstance(String tableEntryOid, String instance, int agentId){
    		tableEntryOid = DatabaseUtils.convertOIDtoDBFormat(tableEntryOid);
		String inst = DatabaseUtils.convertOIDtoDBFormat(instance);	

		Vector rows = select.getAllValuesForInstance(databaseName,tableName,tableEntryOid,inst,agentId);
		Vector uniqueVals = getUniqueValues(rows, agentId);
		// getUniqueValues filters on the agentId parameter. The reset below runs
		// only for a non-zero agent with no device specific columns.
		if((uniqueVals == null || uniqueVals.size() ==0) && agentId != 0){
			//no device specific values: replace the instance with the template values
			delete.deleteInstanceFromConfig(databaseName,tableName,tableEntryOid,inst,agentId);
			
			Vector columnVec = new Vector();
			Vector valueVec = new Vector();
			Vector simVec = new Vector();
			Vector trapExistVec = new Vector();
			
			int groupId = select.getGroupId(databaseName, tableName, tableEntryOid);
			// The first value seen for each column is kept (row element 2 column, element 1
			// value), with sim type "0" and trap-exist "0".
			for(int i=0;i<rows.size();i++){
				Vector row = (Vector)rows.get(i);
			
				String colSt = row.elementAt(2).toString();
				if(!columnVec.contains(colSt)){
					simVec.addElement("0");
					valueVec.addElement(GeneralUtils.addEscapeCharacters(row.elementAt(1).toString()));				

					columnVec.addElement(colSt);
					trapExistVec.addElement("0");
				}
			}
			insert.batchInsertInConfig(databaseName, tableName, groupId, agentId, columnVec, valueVec,simVec,trapExistVec,inst);
			// The row-status entry is written with status 4 after the template values have been
			// re-inserted.
			insert.insertIntoTableRowStatus(databaseName, tableName, agentId, tableEntryOid, inst, 4);

		}
		
	
	}

}// end of main class..
