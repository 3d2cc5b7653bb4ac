/*
 * Keeps an in-memory store of simulated SNMP table data: per-agent cell values, row visibility,
 * and trap, inform and script settings, all reached through the one instance that getInstance
 * returns. Each SnmpGroupInfo is found by two numbers: tempHash maps the database name joined with
 * the table name to a template number, groupHash maps the group oid to a group number, and their
 * combination keys tempGroupHash. addNewSnmpGroupInfo must register a group before the other
 * methods can find it, and most of them return quietly when getSnmpGroupInfo finds nothing. Inside
 * a group, bufferedInstHash lists for each row the agent ids that have it, with a negated id
 * marking the row deleted for that agent. colInstHash holds per-cell value tables in which agent 0
 * supplies the value seen by any agent without its own entry. Set operations are recorded by
 * updateChangedGroups and drained by getAllChangedGroupInfos, which also fills the oid, table and
 * database lists read back through the three list getters.
 */
package com.adventnet.simulator.buffermgmt;

import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.simulation.SimTypeHandler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BufferMgr {
	/**
	 * Maps a group oid to its group number, stored as a decimal String and parsed on each lookup;
	 * numbers start at 0 because groupSize starts at -1.
	 */
	Hashtable groupHash = null;
	
	/**
	 * Maps dbName concatenated with the table name to a template number stored as a String;
	 * numbers start at 1 because tempSize is incremented before use.
	 */
	Hashtable tempHash = null;

	/**
	 * Maps Integer(groupNumber * TEMPLATE_SIZE + templateNumber) to the SnmpGroupInfo for that
	 * pair; for example, group 1 with template 3 is stored under 103.
	 */
	Hashtable tempGroupHash = null;
	
	SimTypeHandler simTypeHandler = null; 	    
	
	/**
	 * Maps a database name to a Vector of flat triples (Integer group key, oid, table name) naming
	 * the groups that have had set values since the last getAllChangedGroupInfos.
	 */
	Hashtable modifiedDetailHash = null;
    
    /**
     * Multiplier that separates the group number from the template number inside a tempGroupHash
     * key; the two parts stay apart only while template numbers are below 100.
     */
    static final int TEMPLATE_SIZE = 100;
    
	private static BufferMgr bufferMgr = null;
	
	/**
	 * Last template number handed out; each new database-and-table key takes the next value.
	 */
	private int tempSize = 0;
	
	/**
	 * Last group number handed out; each new oid takes the next value.
	 */
	private int groupSize = -1;
	
      
    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * every caller works on one buffer.
     */
    public static BufferMgr getInstance()
	{
		if (bufferMgr == null) 
		{ 
			bufferMgr = new BufferMgr();
		}
		return bufferMgr;
	}
	
    /** 
	 * 	Constructor of Buffer Manager 
	 */
	private BufferMgr()
    {
		init();
	}    
    
	/** 
	 * 	Function to initialize BufferMgr 
	 */	
	private void init()
	{
        // init creates every table empty; clearBuffer later replaces the three lookup tables but
        // leaves modifiedDetailHash alone.
        groupHash = new Hashtable();
		tempGroupHash = new Hashtable();
		tempHash = new Hashtable();
		modifiedDetailHash = new Hashtable();
        simTypeHandler = new SimTypeHandler();
	}


	/**
	 *  Function to add group information to the buffer.
	 */	     
	public void addGroupsToBuffer(int agentId,SnmpGroupInfo[] grpInfoArr)
	{
		
	}
	
    /**
	 *  Function to add group information to the buffer.
	 */	     
	public SnmpGroupInfo addGroupToBuffer(int agentId,String oid,int[] columnArr,
										String[] instanceArr,ValObject[][] valArray,
										String[] allInstances,String dbName,String tableName)
	{
		SnmpGroupInfo snmpGrp = new SnmpGroupInfo();

			    
		return snmpGrp;
	}
	 
	
	 /** 
	 * 	This function is used to get the number of agents that can be maintained by the BufferManager
	 */		
	private int getMaxAgentsSize()
	{
		return 1;
	}     
    
    /** 
	 * 	This function is used to create new agentInfo array with the given size
	 */	
	private void createNewAgentInfoArray(int agentInfoLength)
	{
		
	}
    
    
   
    /**
	 *  Function to remove the groupInformation which has been buffered.
	 */    
	public void removeGroupInfo(int agentId, String oid)
	{
		
	}
	
	
	/**
	 *  Function to add multiple instance for multiple agents
	 */	    
	public void addMultipleInstance(String dbName,String tableName,int agentId,String oid,
									String[] instanceArr,String[][] valuesArr,
									int[][] simTypesArr)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
		if (grpInfo == null)
		{
			return;
		}
		// Row j is built from instanceArr[j], valuesArr[j] and simTypesArr[j], so both arrays need
		// at least as many rows as instanceArr, each with one entry per column of the group.
		int size = instanceArr.length;
		int[] colArr = grpInfo.columnArr;
		int simLen = colArr.length;
			        
	    for (int j=0;j<size;j++)
		{
    	    String[] values = valuesArr[j];
			int[] simTypes = simTypesArr[j];
        	String instance = instanceArr[j];
			addNewInstance(grpInfo,agentId,instance,values,simTypes);
		}
         	
    }
	
    
    /**
     * Adds or revives a row for agentId. The agent's id goes into the row's agent list, and each
     * column cell gets the agent's value; a row new to the group is also inserted into the ordered
     * allInstances array. values[i] and simTypes[i] belong to columnArr[i], so both need at least
     * columnArr.length entries.
     */
    private void addNewInstance(SnmpGroupInfo grpInfo,int agentId, String instance,String[] values,
											int[] simTypes )
    {
        boolean newInst = false;
	    int[] colArr = grpInfo.columnArr;
		int simLen = colArr.length;
		 
		Hashtable buffInstHash = grpInfo.bufferedInstHash;
        ArrayList agents = (ArrayList)buffInstHash.get(instance);
		   
        if (agents == null)
		{
        	 agents = new ArrayList();
        	 newInst = true;
		}
        else
		{
		   	 // For an existing row, a deletion marker left by removeInstance or
		   	 // removeInstanceForAllAgents for this agent is dropped so the row shows again; the
		   	 // positive id is then appended below.
		   	 int index = agents.indexOf(new Integer(-1*agentId));
			 if (index != -1)
			 {
			 	   agents.remove(index);
			 }
		}
				
		agents.add(new Integer(agentId));
	    buffInstHash.put(instance,agents);
	
	    Hashtable colInstHash = grpInfo.colInstHash;
	
		for (int i = 0; i < simLen ;i++ )
		{
			String val = values[i];
	        int column = colArr[i];
	
	        int simTyp = simTypes[i];
	
	        StringBuffer key = new StringBuffer(instance);
			key.append(".");
			key.append(column);
	        String keyStr = key.toString();
	        
			SnmpValueInfo snmpVal = null;
			Hashtable valTable = null;

			// A new row gets a fresh SnmpValueInfo and value table per column; for an existing row
			// only columns that already have a cell are updated, and the others are skipped.
			if (newInst == true)
			{
				 snmpVal = new SnmpValueInfo();
                 valTable = new Hashtable();
	        }
			else
			{
			   	 snmpVal = (SnmpValueInfo)colInstHash.get(keyStr);

				 if (snmpVal == null)
				 {
				     continue;
				 }
				 valTable = snmpVal.valTable;
			}

			// A positive simulation type is kept with the value as 'value|type', so value 10 with
			// type 2 is stored as '10|2'; a type of 0 or below stores the plain value after
			// SimulatorUtils.removeEscapeChars.
			if (simTyp > 0)
			{
			  	 StringBuffer value = new StringBuffer(val);
				 value.append("|");
				 value.append(simTyp);
				 val = value.toString();
			}
			else
			{
				 val = SimulatorUtils.removeEscapeChars(val);
			}

			valTable.put(new Integer(agentId),val);
			snmpVal.valTable = valTable;
			colInstHash.put(key.toString(),snmpVal);
	
		}
		
		// row turns a negative index from getInstanceIndex into a position: an index of -3 gives
		// row 2. The insert below uses that position only for new rows.
		int instIndex = SimulatorUtils.getInstanceIndex(grpInfo.allInstances,instance);
	
	    int row = -1*(instIndex + 1);
	
	    if (newInst == true)
	    {
		    String[] allInstances = grpInfo.allInstances;
			int len = allInstances.length;
	
			String[] newAllInst = new String[len+1];
			
			int copLen = len;
			
			// Worked insert: allInstances {"1","3","5"} with row 2 for "4". The loop copies "1"
			// and "3" (copLen drops from 3 to 1), writes "4" at index 2 and breaks; arraycopy then
			// moves "5" to index 3, giving {"1","3","4","5"}.
			if (row != len)
			{
			    for (int i=0; i<len; i++)
				{
				    if (i == row)
					{
					 	 newAllInst[i] = instance;
						 break;
					}
	
					newAllInst[i] = allInstances[i];
					copLen = copLen -1;
				}
				System.arraycopy(allInstances,row,newAllInst,row+1,copLen);
	
			}
			else
			{
			    // When row equals the old length, the new instance goes after every existing one.
			    System.arraycopy(allInstances,0,newAllInst,0,len);
			    newAllInst[len] = instance;
			}
			
			grpInfo.allInstances = newAllInst;
	    }
	
    }
	
  
    /**
     * Single-row form of addMultipleInstance; the same array length rules apply to values and
     * simTypes.
     */
    public void addInstance(String dbName, String tableName,int agentId, String oid, String instance, 
										String[] values, int[] simTypes)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
		if (grpInfo == null)
		{
			return;
		}
		
		addNewInstance(grpInfo,agentId,instance,values,simTypes);	
	}
	
	/**
	 * Hides the row for every listed agent: agent 0 entries are removed and every other entry is
	 * multiplied by -1, so [0, 4, 7] becomes [-4, -7]. The instance must already be in
	 * bufferedInstHash, since its list is used without a null check.
	 */
	public void removeInstanceForAllAgents(String dbName, String tableName, 
										   String oid, String instance)
	{
			SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
			if (grpInfo == null)
			{
				return;
			}

			ArrayList agts = (ArrayList)grpInfo.bufferedInstHash.get(instance);
			int size = agts.size();
			// Walking from the end keeps the indexes of unvisited entries stable when an agent 0
			// entry is removed.
			for (int j=size -1;j >=0; j--)
     	    {   
				int agentId = ((Integer)agts.get(j)).intValue();
				if (agentId == 0)
				{
				    agts.remove(j);
				}
				else
				{
					agts.set(j,new Integer(-1*agentId));
				}
			}
			
	}

	
	public void removeInstance(String dbName, String tableName, int agentId, 
		                              String oid, String instance)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
		if (grpInfo == null)
		{
			return;
		}

		// The instance must already have an agent list in bufferedInstHash; the list is used
		// directly.
		ArrayList agts = (ArrayList)grpInfo.bufferedInstHash.get(instance);
		
        // The agent's positive id is replaced by its negative marker. The marker is added even
        // when the id was not in the list. Agent 0 has no marker, since -1 × 0 is still 0 and
        // would keep the row visible; its entry is only removed.
        int index = agts.indexOf(new Integer(agentId));
 		if (index != -1)
		{			  
			agts.remove(index);
		}

		if (agentId != 0)
		{
			agts.add(new Integer(-1*agentId));
		}
		
		// Besides hiding the row, this drops the pending set record of each of the row's cells
		// ('instance.column' in setValue, covering all agents). It also drops this agent's
		// instance scripts ('instance.column.agentId' in scriptHash).
		int len = grpInfo.columnArr.length;
		
		boolean set = false;
		boolean script = false;
		
		if (grpInfo.setValue != null)
		{
			set = true;
		}
		if (grpInfo.scriptHash != null)
		{
			script = true; 
		}
		
		for (int j=0;j < len;j++ )
		{
			int column = grpInfo.columnArr[j];
			StringBuffer key = new StringBuffer(instance);
			key.append(".");
			key.append(column);
			
			if (set)
			{
			    grpInfo.setValue.remove(key.toString());
			}
			key.append(".");
			key.append((new Integer(agentId)).toString());
			if (script) 
			{
			grpInfo.scriptHash.remove(key.toString());
			}
		}
		
	}

    
    
	public boolean removeAllInstances(int agentId,String oid)
	{
		return true;
	}

	/**
	 * column, values and simTypes are parallel lists: entry i sets the cell for column.get(i).
	 * Cells missing from colInstHash are skipped.
	 */
	public void modifyRow(String dbName, String tableName, int agentId, String oid, 
		                              String instance, ArrayList column, ArrayList values, ArrayList simTypes)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
		if (grpInfo == null)
		{
			return;
		}
		int size = column.size();
		
		for (int i=0; i<size; i++)
		{   
			Integer col = (Integer)column.get(i);
			StringBuffer key = new StringBuffer(instance);
			key.append(".");
			key.append(col.intValue());
			SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key.toString());

			if (snmpVal != null) 
			{
				String value = (String)values.get(i);
				int simTyp = ((Integer)simTypes.get(i)).intValue();
				Hashtable valTable = snmpVal.valTable;
					
				// A zero simulation type stores the bare value only when the value this agent
				// currently sees (its own, else agent 0's) has no '|' suffix. Otherwise the value
				// is stored as 'value|type', so an old '10|2' with new value '20' and type 0
				// becomes '20|0'. One of those two entries must exist, since oldValue is
				// dereferenced.
				if (simTyp == 0)
				{
				    String oldValue = (String)valTable.get(new Integer(agentId));
					 
					if (oldValue == null)
					{
						oldValue = (String)valTable.get(new Integer(0));
					}
                           
					if (oldValue.indexOf("|") < 0)
					{
					    valTable.put(new Integer(agentId),value);
						continue;
					}
				
				}
				
				StringBuffer newValBuff = new StringBuffer(value);
			    newValBuff.append("|");
				newValBuff.append(simTyp);
					
				valTable.put(new Integer(agentId),newValBuff.toString());
                    
			}
			
				
		}

				
	}
	
	/** Function to get the particular value from the hash table  */
	public String getValue(int AgentId,String grpOid,int columnNo,String instance,int indicator)
	{
		return "jk";
	}

    /** Function to get the particular value from the hash table  */
	public String getValueString(String dbName, String tableName, int agentId, String oid, 
		                                int column, String instance)
	{
		// Returns null when the group or the 'instance.column' cell is unknown. Otherwise it
		// returns the agent's own value, else agent 0's, else null; the string may carry the
		// '|type' suffix it was stored with.
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
		if (grpInfo == null)
		{
			return null;
		}

		StringBuffer key = new StringBuffer(instance);
		key.append(".");
		key.append(column);
		
		Object obj = grpInfo.colInstHash.get(key.toString());
		if (obj == null)
		{
			return null;
		}
		
		SnmpValueInfo snmpVal = (SnmpValueInfo)obj;
		
		Hashtable agtHash = snmpVal.valTable;

	    String value = (String)agtHash.get(new Integer(agentId));

		if (value == null)
		{
		    value = (String)agtHash.get(new Integer(0));
		}
		return value;

	}
	
	/** Function to set the value in the hash table  */
	public String setValue(int AgentId,String grpOid,int columnNo,String instance,String value)
	{
		return "jk";
    }
	
	/** Function to modify the simulation type of the value available in the value hashtable of buffer manager.*/
	public boolean changeValueSimType(String dbName,String tableName, int agentId, String oid, 
		                              int column, String instance, String value, int simType)
	{
        // Returns false when the group or the cell is missing and true after storing. The stored
        // form follows the '|' rule of modifyRow, so type 3 with value 'up' gives 'up|3'.
        SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,oid);
		if (grpInfo == null)
		{
			return false; 
		}

		StringBuffer key = new StringBuffer(instance);
		key.append(".");
		key.append(column);
		Object obj = grpInfo.colInstHash.get(key.toString());
		if (obj == null)
		{
			return false;
		}
		SnmpValueInfo snmpVal = (SnmpValueInfo)obj;
		
		if (simType == 0)
		{
		    String oldValue = (String)snmpVal.valTable.get(new Integer(agentId));
			 
			if (oldValue == null)
			{
				oldValue = (String)snmpVal.valTable.get(new Integer(0));
			}
				   
			if (oldValue.indexOf("|") < 0)
			{
				snmpVal.valTable.put(new Integer(agentId),value);
				return true;
			}
		
		}

		StringBuffer newVal = new StringBuffer(value);
		newVal.append("|");
		newVal.append(simType);
		snmpVal.valTable.put(new Integer(agentId),newVal.toString());
		
		return true;

	}

	/**
	 * Applies the value and simulation type to one column of every row the agent can see, in
	 * allInstances order. For agent 0, any row listing 0 qualifies. Every entry of allInstances
	 * must have an agent list in bufferedInstHash.
	 */
	public void changeValueSimType(String database,String tableName,int agentId, 
								   String oid, int column, String value, int simType)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(database,tableName,oid);
		if (grpInfo == null)
		{
			return;
		}

		Vector instVec = new Vector();

		int len = grpInfo.allInstances.length;
		
		for (int i=0;i<len;i++)
		{
		    String instance = grpInfo.allInstances[i];
			ArrayList agtList = (ArrayList)grpInfo.bufferedInstHash.get(instance);

			// A deletion marker for the agent hides the row even when agent 0 lists it. Agent 0
			// has no marker.
			if (agentId == 0 || agtList.contains(new Integer(-1*agentId)) == false)
			{
			    if (agtList.contains(new Integer(agentId)) ||
						agtList.contains(new Integer(0)))
				{
				     instVec.addElement(instance);
				}
			}
			
        }
		
		
		updateValueSimType(grpInfo,agentId,column,instVec,value,simType);
		
	}

    /**
     * Shared by both bulk simulation-type setters. For each instance in instVec, the
     * 'instance.column' cell, if present, is written with the same '|' rule as modifyRow; rows
     * without a cell are skipped.
     */
    private void updateValueSimType(SnmpGroupInfo grpInfo,int agentId, int column, Vector instVec,
                                               String value,int simType )
			  
	{
		
		int size = instVec.size();

		for (int i=0;i<size;i++)
		{
		 	String instance = (String)instVec.elementAt(i);
			StringBuffer key = new StringBuffer(instance);
			key.append(".");
			key.append(column);

			SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key.toString());
            
            if (snmpVal != null)
			{   
			  
				if (simType == 0)
				{
				
				    String oldValue = (String)snmpVal.valTable.get(new Integer(agentId));
					
				    if (oldValue == null)
					{
						oldValue = (String)snmpVal.valTable.get(new Integer(0));
					}

					if (oldValue.indexOf("|") < 0)
					{
				
				   		snmpVal.valTable.put(new Integer(agentId),value);
						continue;
					}
				
				}
	
				StringBuffer newVal = new StringBuffer(value);
				newVal.append("|");
				newVal.append(simType);
	
				snmpVal.valTable.put(new Integer(agentId),newVal.toString());
			
            }		
	    }

	}

	/**
	 * Unlike the overload above, the caller picks the rows, and they are not checked against the
	 * rows visible to the agent.
	 */
	public void changeValuesSimTypes(String database,String tableName,int agentId, String oid, 
		                                   int column, Vector instVec, String value, int simType)
    {
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(database,tableName,oid);

		if (grpInfo == null)
		{
			return;
		}

		updateValueSimType(grpInfo,agentId,column,instVec,value,simType);

	}


    
    /** Function to check whether the oid is buffered  */
	public boolean checkIfOidBuffered(int agentid, String oid)
	{
		return true;
	}
    
	public boolean checkIfOidInstanceBuffered(int agentId, String grpOid, String instance)
	{
		return true;
	}


	/**
	 * Returns null unless both the database-plus-table key and the oid are registered. For
	 * example, an oid with group 2 on template 5 is read from key 205; a registered pair whose
	 * combined key holds nothing also yields null.
	 */
	public SnmpGroupInfo getSnmpGroupInfo(String dbName,String temp,String oid)
	{
	    String tempKey = dbName.concat(temp);
	    boolean chk = checkGroupInfoPresence(tempKey,oid);
	    
	    if (chk == true)
	    {
		    int tempNum = Integer.parseInt((String)tempHash.get(tempKey));
		    int groupNum = Integer.parseInt((String)groupHash.get(oid));
		    int grpTempNum = groupNum*TEMPLATE_SIZE + tempNum;
	    
		    SnmpGroupInfo grpInfo =(SnmpGroupInfo) tempGroupHash.get(new Integer(grpTempNum));
		    return grpInfo;
    			    	
	    }
	    else
	    {
		    return null;
	    }
	
	}
	
	/**
	 * Both lookups run even when the first fails, and a missing key on either side gives false.
	 */
	private boolean checkGroupInfoPresence(String tempKey, String oid)
	{
		boolean chk = true;
		if (tempHash.get(tempKey) == null)
		{
			chk = false;
		}
		
		if (groupHash.get(oid) == null)
		{
			chk = false;
		}
		
		return chk;
	}
	
	
	/**
	 * Registers the template key and the oid when they are new, then stores a fresh, empty
	 * SnmpGroupInfo under their combined key, replacing any group info already there. The very
	 * first call gives template 1 and group 0, so key 1; a new oid on the same table then gets
	 * group 1, key 101.
	 */
	public SnmpGroupInfo addNewSnmpGroupInfo(String oid,String dbName, String temp)
	{
		int tempNo = 0;
		int grpNo = 0;
		String tempKey = dbName.concat(temp);
		
		// A new template number is assigned when the template key is missing, otherwise the
		// stored number is reused. The keys are read here, not taken from the last lookup, which
		// may have been another thread's (a trap's send task reads values off the request thread).
		if (tempHash.get(tempKey) == null)
		{
			tempSize++;
		    tempHash.put(tempKey,(new StringBuffer().append("").append(tempSize)).toString());
		    tempNo = tempSize;
		}
		else
		{
		    // A stored number that fails to parse leaves tempNo at 0, and likewise grpNo below.
		    try
		    {    
		        tempNo = Integer.parseInt((String)tempHash.get(tempKey));
		    }
		    catch(NumberFormatException nfe1)
		    {}
		}
		
		if (groupHash.get(oid) == null)
        {
			groupSize++;
	        groupHash.put(oid,(new StringBuffer().append("").append(groupSize)).toString());
	        grpNo = groupSize;
		}
		else
		{
            try
			{
		 	    grpNo = Integer.parseInt((String) groupHash.get(oid));
            }
            catch(NumberFormatException nfe2)
			{}
		}

		int groupTempNum = grpNo*TEMPLATE_SIZE + tempNo;
		SnmpGroupInfo snmpGrp = new SnmpGroupInfo();
		tempGroupHash.put(new Integer(groupTempNum),snmpGrp);
		return snmpGrp;
	}
	
 	
  	/** Function to check whether the instance is available in the corresponding instance list  */
	public int checkIfInstanceExists(String database,String tableName,int AgentId,String oid,String instance)
	{
		// Returns 3 when the group is unknown and 1 when the row is visible to the agent (listed
		// under its id or under 0). It returns 2 when the row carries the agent's deletion marker
		// or is not listed, and an unknown instance also gives 2.
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(database,tableName,oid);
		if (grpInfo == null) 
		{
		    return 3;
		}

		ArrayList agtList = (ArrayList)grpInfo.bufferedInstHash.get(instance);
   	
   		if (agtList != null)
		{
		
		    // The deletion marker is checked first, so it wins over an agent 0 entry. Agent 0 has
		    // no marker, since its marker and its entry would be the same value 0.
		    if (AgentId != 0 && agtList.contains(new Integer(-1* AgentId)))
			{
			 	return 2;
			}
	
			if (agtList.contains(new Integer(AgentId)) ||  
				agtList.contains(new Integer(0)))
			{
			   	return 1;
			}
		}
		return 2;
	}
	
	
	
	/** Function to get the number of row in the group without taking agentId into consideration */
	public int getRowCount(int agentId, String groupOrEntryOid) 
	{
		return -1;	
	}	
	
	/** Function to get all the columns that has been buffered */
	public int[] getAllColumnsNumber(int agentid, String groupOrEntryOid,String dbName,String tableName)
	{
	    // Returns the group's own columnArr field rather than a new array, so changes by the
	    // caller reach the buffer; returns null when the group is unknown.
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,groupOrEntryOid);
		if (grpInfo == null)
		{
		 	 return null;
		}
		return grpInfo.columnArr;
	}
		
    /** Function to get the total number of columns in the corresponding oid */	
	public int getTotalColumns(int agentId, String groupOrEntryOid,String dbName,String tableName)	
	{
        // Zero when the group is unknown, otherwise the length of columnArr.
        SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,tableName,groupOrEntryOid);
		if (grpInfo == null)
		{
		 	 return 0;
		}

		
		return grpInfo.columnArr.length;
	}  	
    
	/** Function to get all the instances in the group */	
	public Vector getAllInstances(String database,String tableName,String oid, int agentId)
	{
		// Collects visible rows in allInstances order. Agent 0 sees only rows that list 0; any
		// other agent sees rows listing its id or 0 unless the row holds its negative marker. With
		// list [0, -4], agent 4 does not see the row and agent 7 does. Every entry of allInstances
		// must have an agent list.
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(database,tableName,oid);
		
		if (grpInfo == null)
		{
			return null;
		}

		Vector instVec = new Vector();
		
		int len = grpInfo.allInstances.length;
		for (int i=0;i < len;i++)
		{
		    String instance = grpInfo.allInstances[i];
			ArrayList agtList = (ArrayList)grpInfo.bufferedInstHash.get(instance);
			
			if (agentId == 0)
			{
			    if (agtList.contains(new Integer(agentId)))
				{
					instVec.addElement(instance);
				}
			}
			else
			{
				if (agtList.contains(new Integer(-1*agentId)) == false)
				{
				    if (agtList.contains(new Integer(agentId)) || 
							agtList.contains(new Integer(0)))
					{
                        instVec.addElement(instance);
					}
				}
			}
			
		}
		
		return instVec;

	}
	
	/** Function to get the entire row */
	public Hashtable getTableValues(String database,String tableName,int agentId, String oid, String instance)
	{
	    // Maps column number to value for one row, taking the agent's value or else agent 0's; the
	    // result is an empty table when the group is unknown. Columns without a cell are skipped,
	    // and cells with neither value are logged to stderr and left out, so the result can hold
	    // fewer entries than columnArr.
	    Hashtable hash = new Hashtable();

		SnmpGroupInfo grpInfo = getSnmpGroupInfo(database,tableName,oid);
		if (grpInfo == null)
		{
			 return hash;
		}
		
		int len = grpInfo.columnArr.length;
		
		for (int i=0;i<len;i++ )
		{
			int column = grpInfo.columnArr[i];
			StringBuffer key = new StringBuffer(instance);
            key.append(".");
            key.append(column);
            SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key.toString());

			if (snmpVal == null)
			{
			    continue;
			}
            
			String value = (String)snmpVal.valTable.get(new Integer(agentId));

			if (value == null)
			{
			    value = (String)snmpVal.valTable.get(new Integer(0));
			}
            
			if (value != null)
			{
			    hash.put(new Integer(column),value);
			}
			else
			{
			     System.err.println("The value is null for "+oid+" inst "+instance+" in "+database+" "
										+tableName+" agentid "+agentId);
			}
		}
		
		return hash;
		
	}
	
	/** Function to get the row values for the particular instance */
	public String[] getRowValues(int agentId, String oid, String inst)
	{
		return new String[3];
	}
	
	/** Function to delete the row having the given column value */	
	public  boolean deleteRowWithValue(int agentId, String tableEntryOid,int colNo, String columnValue,int indicator)
	{
		return false;	
	}

	/** Function to set the trap details to the corresponding entry in the bufferedGroupInfo */	
	public void setTrapDetails(int agentId, String groupOrEntryOid, TrapInformObj [] trap_info)
	{
	
	}  

	/** Function to get the trap info from the corresponding oid */	
	public TrapInformObj getTrapInfo(int agentId, String groupOrEntryOid, int columnNo)
	{
		return new TrapInformObj();
	}

	/** Function to get the inform info from the corresponding oid */	
	public TrapInformObj getInformInfo(int agentId, String groupOrEntryOid, int columnNo)
	{
		return new TrapInformObj();
	}	

	/**
	 * Stores trapObj for one agent and column and marks the column as having a trap. Nothing is
	 * stored when the column has no entry in indicatorHash.
	 */
	public void addOrModifyTrapForDevice(String groupOid,String dbName, String temp, int column,int agentId,TrapInformObj trapObj)
	{
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
			return;
		}

		// The column indicator packs the kinds set on it as decimal digits appended by these
		// methods: 1 for trap, 2 for inform, 3 for script.
		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
		if (obj == null)
		{
		    return;
		}
        
		int noOfCols = grpInfo.columnArr.length;
		
		// Trap keys are odd (2*column - 1) and inform keys even (2*column); each agent adds 2 *
		// noOfCols * agentId. With 5 columns, column 3 for agent 2 gives 5 + 20 = 25, and agent 0
		// uses the bare 5.
		int key = 2*column - 1;
		
		int trapIndicator = ((Integer)obj).intValue();

		boolean isTrap = false;
			   
		int indCheck = trapIndicator;

		// The loop compares the digits above the last one, taken as a number (num), and the last
		// digit with the trap digit. Indicator 21 gives num 2 and last digit 1, so a trap is
		// found; indicator 2 finds none and becomes 21 below, and 0 skips the loop and becomes 1.
		while (indCheck > 0) 
 		{
 
 			int num = indCheck/10;
 			indCheck = indCheck % 10;
 			if (num == 1 || indCheck == 1)
			{
			    isTrap = true;
			}
			//when no more entries
			if (num == 0)
			{
			    break;
			}
		}

		if (isTrap == false)
		{
		    trapIndicator = trapIndicator* 10 + 1;
			grpInfo.indicatorHash.put(new Integer(column),new Integer(trapIndicator));
		}

		// trap_infoHash is created on first use.
		if (grpInfo.trap_infoHash == null)
		{
		    grpInfo.trap_infoHash = new Hashtable();
		}

		int actKey = key + 2 * noOfCols * agentId;
		grpInfo.trap_infoHash.put(new Integer(actKey),trapObj);

	}
	
	/**
	 * Does not remove the key. It stores trapObj with a null enterpriseOrTrapOid under the agent's
	 * trap key, so the agent keeps an entry. Unlike the add method, trap_infoHash must already
	 * exist, and the column indicator is left as it is.
	 */
	public void deleteTrapForDevice(String groupOid, String dbName, String temp, int column,int agentId, TrapInformObj trapObj)
	{
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
			System.err.println("The trap cannot be deleted as grpinfo cannot be found "+dbName+" "+temp+" "+groupOid);
		    return;
		}

		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
        if (obj == null)
		{
		    return;
		}

		int noOfCols = grpInfo.columnArr.length;
		
		int key = 2*column - 1;
		
		int actKey = key + 2 * noOfCols * agentId;
		
		trapObj.enterpriseOrTrapOid = null;
		grpInfo.trap_infoHash.put(new Integer(actKey),trapObj);
	}
    
    /**
     * Replaces the varbinds of the agent's own trap entry in place. When the agent has none, the
     * agent 0 entry at the bare key is copied with the new varbinds and stored for the agent,
     * leaving the agent 0 entry unchanged; that base entry must exist.
     */
    public void modifyTrapVarbindsForDev(String groupOid, String dbName, String temp, int column, int agentId,
																ArrayList varbinds)
	{
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
        
		if (grpInfo == null)
		{
		    return;
		}
		
		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
        if (obj == null)
		{
		    return;
		}

		int noOfCols = grpInfo.columnArr.length;
		
		int key = 2*column - 1;
		
		
		int specKey = key + 2 * noOfCols * agentId;

			
		TrapInformObj trapObj = (TrapInformObj)grpInfo.trap_infoHash.get(new Integer(specKey));

		if (trapObj != null)
		{
			trapObj.varbinds = varbinds;	
		}
		else
		{
		    trapObj = (TrapInformObj)grpInfo.trap_infoHash.get(new Integer(key));
            TrapInformObj nuTrapInformObj = createTrapInformObj(trapObj,varbinds);
			grpInfo.trap_infoHash.put(new Integer(specKey),nuTrapInformObj);
		}

	}
	
	//For modifying varbinds
	private TrapInformObj createTrapInformObj(TrapInformObj trapObj,ArrayList varbinds )
	{
	    // Copies each field set below from trapObj, with varbinds replaced by the given list;
	    // trapObj must not be null.
	    TrapInformObj nuTrapInformObj = new TrapInformObj();
		nuTrapInformObj.type = trapObj.type;
        nuTrapInformObj.trapVersion = trapObj.trapVersion;
		nuTrapInformObj.timeInterval = trapObj.timeInterval;
		nuTrapInformObj.noOfTimes = trapObj.noOfTimes;
		nuTrapInformObj.enterpriseOrTrapOid = trapObj.enterpriseOrTrapOid;
		nuTrapInformObj.value1 = trapObj.value1;
		nuTrapInformObj.value2 = trapObj.value2;
		nuTrapInformObj.condition = trapObj.condition;
		nuTrapInformObj.thresholdValue = trapObj.thresholdValue;
		nuTrapInformObj.varbinds = varbinds;
		nuTrapInformObj.mgrList = trapObj.mgrList;
        nuTrapInformObj.agentValue  = trapObj.agentValue;
		return nuTrapInformObj;
	}

	/**
	 * Inform counterpart of addOrModifyTrapForDevice: it uses the even key 2*column and digit 2 in
	 * the indicator, so indicator 1 becomes 12.
	 */
	public void addOrModifyInformForDevice(String groupOid,String dbName, String temp, int column,int agentId,TrapInformObj informObj)
	{
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
			return;
		}

		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
		if (obj == null)
		{
		    return;
		}
		int noOfCols = grpInfo.columnArr.length;

		int key = 2*column;
		int informIndicator = ((Integer)obj).intValue();

				
		boolean isInform = false;

				
		int indCheck = informIndicator;

		
		while (indCheck > 0) 
		{

			int num = indCheck/10;
            indCheck = indCheck % 10;

			if (num == 2 || indCheck == 2)
			{
			    isInform = true;
			}

			//when no more entries
			if (num == 0)
			{
			    break;
			}

		}

		if (isInform == false)
		{
			
			informIndicator = informIndicator * 10 + 2;
	   	    grpInfo.indicatorHash.put(new Integer(column),new Integer(informIndicator));
        }

		if (grpInfo.trap_infoHash == null)
		{
		    grpInfo.trap_infoHash = new Hashtable();
		}

		int actKey = key + 2 * noOfCols * agentId;
		
		grpInfo.trap_infoHash.put(new Integer(actKey),informObj);		   

	}

	/**
	 * As with traps, the entry stays under the agent's inform key with a null oid, and
	 * trap_infoHash must already exist.
	 */
	public void deleteInformForDevice(String groupOid, String dbName, String temp, int column,int agentId, TrapInformObj informObj)
	{
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
		    return;
		}

		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
		if (obj == null)
		{
		    return;
		}

		int noOfCols = grpInfo.columnArr.length;
		
		int key = 2*column;
		
		int actKey = key + 2 * noOfCols * agentId;

		informObj.enterpriseOrTrapOid = null;
		
		grpInfo.trap_infoHash.put(new Integer(actKey),informObj);
	}
    
    
    /**
     * Same copy-on-first-change rule as modifyTrapVarbindsForDev, applied to the inform keys.
     */
    public void modifyInformVarbindsForDev(String groupOid, String dbName, String temp, int column, int agentId,
																ArrayList varbinds)
	{
	    SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
        
		if (grpInfo == null)
		{
		    return;
		}

		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
		if (obj == null)
		{
		    return;
		}


		int noOfCols = grpInfo.columnArr.length;
		
		int key = 2*column;
		
		int specKey = key + 2 * noOfCols * agentId;			   

		

		TrapInformObj informObj = (TrapInformObj)grpInfo.trap_infoHash.get(new Integer(specKey));

		if (informObj != null)
		{
			informObj.varbinds = varbinds;	
		}
		else
		{
		    informObj = (TrapInformObj)grpInfo.trap_infoHash.get(new Integer(key));
            TrapInformObj nuTrapInformObj = createTrapInformObj(informObj,varbinds);
			grpInfo.trap_infoHash.put(new Integer(specKey),nuTrapInformObj);
		}

	}

	/**
	 * Group scripts live in scriptHash under '0.0.agentId'. grpScript becomes 3 when a default
	 * script for agent 0 exists at '0.0.0', else 2. scriptHash must already exist here.
	 */
	public void addOrModifyGrpScptForDevice(String groupOid,String dbName, String temp, int agentId, ValObject val)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
		    return;
		}
        
        int grpinfo = 2;
        
		Object obj = grpInfo.scriptHash.get("0.0.0");

		if (obj != null)
		{
		    grpinfo = 3;
		}

		grpInfo.grpScript = grpinfo;

		StringBuffer key = new StringBuffer("0.0.");
		key.append(agentId);

		grpInfo.scriptHash.put(key.toString(),val);

	}

	/**
	 * Keeps the agent's key, storing val with fileName cleared instead of removing the entry; the
	 * caller's val object is itself changed.
	 */
	public void delGrpScptForDevice(String groupOid,String dbName, String temp, int agentId, ValObject val)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
		    return;
		}
		
		int grpinfo = 2;

		Object obj = grpInfo.scriptHash.get("0.0.0");

		if (obj != null)
		{
		    grpinfo = 3;
		}

		grpInfo.grpScript = grpinfo;

		StringBuffer key = new StringBuffer("0.0.");
		key.append(agentId);
		val.fileName = null;
		grpInfo.scriptHash.put(key.toString(),val);

	}
    
    
	/**
	 * Column scripts use the key '0.column.agentId', and digit 3 is appended to the indicator when
	 * absent, so 12 becomes 123. The method needs an indicator entry for the column; scriptHash is
	 * created when missing.
	 */
	public void addOrModColScptForDevice(String groupOid,String dbName, String temp, int column,int agentId, ValObject val)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
		    return;
		}

		Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
		if (obj == null)
		{
		    return;
		}

		int scriptIndicator = ((Integer)obj).intValue();
				
		boolean isScript = false;
				
		int indCheck = scriptIndicator;
		while (indCheck > 0) 
		{
					
			int num =  indCheck/10 ;
			indCheck = indCheck % 10;
			if (num == 3 || indCheck == 3)
			{
			    isScript = true;
			}

			//when no more entries
			if (num == 0)
			{
			    break;
			}
		}

		if (isScript == false)
		{
			scriptIndicator = scriptIndicator * 10 + 3;
			grpInfo.indicatorHash.put(new Integer(column),new Integer(scriptIndicator));
		}

		StringBuffer scriptKey = new StringBuffer("0.");
		scriptKey.append(column);
		scriptKey.append(".");
		scriptKey.append(agentId);

		if (grpInfo.scriptHash == null)
		{
		    grpInfo.scriptHash = new Hashtable();
		}

		grpInfo.scriptHash.put(scriptKey.toString(),val);

	}

	/**
	 * Same cleared-file rule as delGrpScptForDevice, on the column key; the indicator digit stays.
	 */
	public void delColScptForDevice(String groupOid,String dbName, String temp, int column, int agentId, ValObject val)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
		    return;
		}

        Object obj = grpInfo.indicatorHash.get(new Integer(column));
        
		if (obj == null)
		{
		    return;
		}

		StringBuffer scriptKey = new StringBuffer("0.");
		scriptKey.append(column);
		scriptKey.append(".");
		scriptKey.append(agentId);

		val.fileName = null;
		grpInfo.scriptHash.put(scriptKey.toString(),val);

	}

	/**
	 * Instance scripts use the key 'instance.column.agentId' and are stored only when the
	 * 'instance.column' cell exists. The cell's scriptInfo is 3 when agent 0 has a script at
	 * 'instance.column.0', else 2. scriptHash must already exist.
	 */
	public void addOrModInstScptForDevice(String groupOid,String dbName, String temp, int column, int agentId, String instance, ValObject val)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);

        if (grpInfo == null)
		{
		    return;
		}

		int scriptInfo = 2;

		StringBuffer str1 = new StringBuffer(instance);
		str1.append(".");
		str1.append(column);
		
		StringBuffer keyStr = new StringBuffer(str1.toString());
		keyStr.append(".0");
		
		Object obj = grpInfo.scriptHash.get(keyStr.toString());
		if (obj != null)
		{
			scriptInfo = 3;
		}
		
		Object obj1 = grpInfo.colInstHash.get(str1.toString());

		if (obj1 != null)
		{
			SnmpValueInfo snmpVal = (SnmpValueInfo)obj1;
			snmpVal.scriptInfo = scriptInfo;
		
			StringBuffer key = new StringBuffer(str1.toString());
			key.append(".");
			key.append(agentId);

			grpInfo.scriptHash.put(key.toString(),val);
		}

	}				


	/**
	 * Delete counterpart with the same key and scriptInfo rule: val.fileName is cleared and the
	 * entry is kept.
	 */
	public void delInstScptForDevice(String groupOid,String dbName, String temp, int column, int agentId, String instance, ValObject val)
	{
		SnmpGroupInfo grpInfo = getSnmpGroupInfo(dbName,temp,groupOid);
		if (grpInfo == null)
		{
		    return;
		}

		int scriptInfo = 2;

		StringBuffer str1 = new StringBuffer(instance);
		str1.append(".");
		str1.append(column);

		StringBuffer keyStr = new StringBuffer(str1.toString());
		keyStr.append(".0");
	
		Object obj = grpInfo.scriptHash.get(keyStr.toString());
		if (obj != null)
		{
			scriptInfo = 3;
		}

		Object obj1 = grpInfo.colInstHash.get(str1.toString());

		if (obj1 != null)
		{
			SnmpValueInfo snmpVal = (SnmpValueInfo)obj1;
			snmpVal.scriptInfo = scriptInfo;
		
			StringBuffer key = new StringBuffer(str1.toString());
			key.append(".");
			key.append(agentId);

			val.fileName = null;
			grpInfo.scriptHash.put(key.toString(),val);

		}
		
	}	

    /* temp and dbName are used here as secondary key */
	
	public void updateChangedGroups(String dbName,String oid,String temp,int column,String instance,int agentId)
	{
	    // Records that agentId set the cell 'instance.column', for later pickup by
	    // getAllChangedGroupInfos. Both the template key and the oid must be registered, since
	    // their numbers are parsed without checks.
	    String tempKey = dbName.concat(temp);
	      
        int tempNum = Integer.parseInt((String)tempHash.get(tempKey));
		int groupNum = Integer.parseInt((String)groupHash.get(oid));
	  
	    int groupTempNum = groupNum*TEMPLATE_SIZE + tempNum;
	    Integer grpTempNum = new Integer(groupTempNum);
        
		SnmpGroupInfo grpInfo = (SnmpGroupInfo)tempGroupHash.get(new Integer(groupTempNum));
	
		if (grpInfo == null)
		{
		    System.err.println("The grpInfo is null for "+oid+" "+column+" "+instance+" "+
								agentId+" "+temp+" "+dbName); 
		    System.err.println("The groupNum is "+groupNum+"tempnum is "
									+tempNum +"  grptempnum is "+groupTempNum);
		    return;
		}

		
		
		StringBuffer key = new StringBuffer(instance);
		key.append(".");
		key.append(column);

  
		// Later changes for a database add the group triple only when its key is not yet in the
		// Vector, so each group appears once per database, and the setValue list holds each agent
		// once. For a database not yet recorded, the cell's setValue entry is replaced by a list
		// holding only this agent.
		Object obj = modifiedDetailHash.get(dbName);

		if (obj != null)
		{
			Vector detailVec = (Vector)obj;
           
			if (detailVec.contains(grpTempNum) == false)
			{
				detailVec.addElement(grpTempNum);
				detailVec.addElement(oid);
				detailVec.addElement(temp);
			}
               
			if (grpInfo.setValue == null)
			{
			    grpInfo.setValue = new Hashtable();	
			}
		    
            
			Object obj1 = grpInfo.setValue.get(key.toString());
		
			ArrayList arr = null;
			if (obj1 == null)
			{
			    arr = new ArrayList();
				arr.add(new Integer(agentId));
				grpInfo.setValue.put(key.toString(),arr);
			}
			else
			{
			    arr = (ArrayList)obj1;
				if (arr.contains(new Integer(agentId)) == false)
				{
				    arr.add(new Integer(agentId));
				}
			}
			 
		}
		else
		{
		    Vector detVec = new Vector();

			detVec.addElement(grpTempNum);
			detVec.addElement(oid);
			detVec.addElement(temp);

			modifiedDetailHash.put(dbName,detVec);

            ArrayList arrList = new ArrayList();
			arrList.add(new Integer(agentId));
			
			if (grpInfo.setValue == null)
			{
			    grpInfo.setValue = new Hashtable();
			}
			
			grpInfo.setValue.put(key.toString(),arrList);

		}

	}
	
	/**
	 * Returns the changed group infos in triple order and appends each triple's oid, table and
	 * database to setOidArr, setTableArr and setDbArr, so index k of all four lists describes one
	 * group. It then empties the record. The three lists are not cleared here and keep growing
	 * across calls until clearBuffer.
	 */
	public ArrayList getAllChangedGroupInfos()
	{
		Enumeration keys = modifiedDetailHash.keys();
		Enumeration values = modifiedDetailHash.elements();
		
		ArrayList grpInfoArr = new ArrayList();

		while (keys.hasMoreElements())
		{
		    String dbName = (String)keys.nextElement();
			Vector detailsVector = (Vector)values.nextElement();
            
			int size = detailsVector.size();
			// i steps through the flat triples: the loop increment plus the two inside move it by
			// three each round, reading indexes 0, 1, 2, then 3, 4, 5.
			for (int i=0;i<size;i++)
			{
			    Integer grpTempNum = (Integer)detailsVector.get(i);
				SnmpGroupInfo grpInfo = (SnmpGroupInfo)tempGroupHash.get(grpTempNum);
				grpInfoArr.add(grpInfo);

				i++;
				String oid = (String)detailsVector.get(i);
				setOidArr.add(oid);

				i++;
				String temp = (String)detailsVector.get(i);
				setTableArr.add(temp);

				setDbArr.add(dbName);
				
			}
		}
		
		// A new Hashtable replaces the old one, so changes recorded after this call start a fresh
		// set.
		modifiedDetailHash = null;
		modifiedDetailHash = new Hashtable();

		return grpInfoArr;

	}


	/**
	 * Parallel lists filled by getAllChangedGroupInfos; each index matches one entry of the group
	 * info list it returned.
	 */
	private ArrayList setOidArr = new ArrayList();
	private ArrayList setTableArr = new ArrayList();
    private ArrayList setDbArr = new ArrayList();

	/**
	 * Returns the list itself; getAllChangedGroupInfos keeps appending to it until clearBuffer
	 * swaps in a new list.
	 */
	public ArrayList getOidList()
	{
		return setOidArr;
	}
	
	
	public ArrayList getTableList()
	{
		return setTableArr;
	}
	
	
	public ArrayList getDbList()
	{
		return setDbArr;
	}

	
	
	/**
	 * Only sets the static isBuffered flag; the arguments are not read, and the other trap and
	 * inform modifiers below behave the same.
	 */
	public void modifyTrapInfo(int agentId, String        oid,        int           column, TrapInformObj trapinfo)
	{
	    
		isBuffered = true;
	    
	}
	
    
    public void modifyInformInfo(int agentId, String        oid,        int           column, TrapInformObj trapinfo)
	{
		
		isBuffered = true;
	    
	}
	
    
    public void modifyTrapVarbinds(int agentId, String  trapOid,   int column , Vector varbinds, boolean agentValue)
	{
	
		isBuffered = true;
	
	}
	
	public void modifyTimerTrapVarbinds(int agentId, String           timerVar,   Vector         varbinds, boolean agentValue)
	{
		
		isBuffered = true;
	   
	}
	    
    public void modifyInformVarbinds(int agentId, String           informOid,   int column, Vector         varbinds, boolean agentValue)
	{
		
		isBuffered = true;
	   
	}
    
    
    
    public void deleteTrapInfo(int agentId, String enterpriseOid, int column)
	{
	    
		isBuffered = true;
	    
	}

    public void deleteInformInfo(int agentId, String enterpriseOid, int column)
	{
	   	
		isBuffered = true;
	   
	}
     
	public void addTimerTrapObjects(int agentId, TimerTrapObject [] trapArr, String dbName, String tableName)
	{
		
	}            
      
	public TimerTrapObject getTimerTrap(int agentId, String agentTrapTimerVar)
	{
		return new TimerTrapObject();
	}
    
    public void addTimerTrapObj(int agentId, TimerTrapObject trapObj)
	{
	 
	}
    
    public void modifyTimerTrap(int agentId, String agentTrapTimerVar,TimerTrapObject trapObj)
	{
		
	}
    
    
    public void deleteTimerTrap(int agentId, String agentTrapTimerVar)
	{
		
	}

	
	public int getManagerCount(int agentId, String grpOrEntryOid, int colNo)
	{
		return 1;
	}
	

	public boolean isInstanceDeleted(int agentId, String grpOrEntryOid, String instance)
	{
		return true;
	}
	
	
	public void addTimerInformObjects(int agentId, TimerInformObject [] informArr, String dbName, String tableName)
	{
		
	}     
	
	public TimerInformObject getTimerInform(int agentId, String agentInformTimerVar)
	{
	    return new TimerInformObject();
	}
	
	public void addTimerInformObj(int agentId, TimerInformObject informObj)
	{
		
	}
	
	public void modifyTimerInform(int agentId, String agentInformTimerVar,TimerInformObject informObj)
	{
		
	}
	
    public void deleteTimerInform(int agentId, String agentInformTimerVar)
	{
		
	}
    
    
    public void setGroupLevelScript(int agentId, String grpOrEntryOid, ValObject grpScript)
	{
		
	}

    public void setColumnLevelScript(int agentId, String grpOrEntryOid, ValObject [] colScripts)
	{
		
	}   

	/**
	 * The script add, remove and change methods also only set isBuffered.
	 */
	public void addGroupLevelScript(int agentId, String scriptOid, String scriptFilePath, 
										boolean [] conditionArr, int thresholdCondition, String thresholdValue)
	{
		isBuffered = true;
	}
	
	public void addColumnLevelScript(int agentId, String grpOid, int columnNo, 
                                         String scriptFilePath, boolean [] conditionArr, 
										 int thresholdCondition, String thresholdValue)
	{
		isBuffered = true;
	}
    
    public void addInstanceLevelScript(int agentId, String grpOid, int columnNo, String instance,
                                          String scriptFilePath, boolean [] conditionArr, 
										  int thresholdCondition, String thresholdValue)
	{
		isBuffered = true;
	}
								


	
	public void removeGroupLevelScript(int agentId, String groupOid)
	{
		isBuffered = true;
	}
	
	public void removeColumnLevelScript(int agentId, String grpOid, int columnNo)
	{
		isBuffered = true;
	}
	
	public void removeInstanceLevelScript(int agentId, String tableOid, int columnNo, String instance)
	{
		isBuffered = true;
	}
	



	public void changeScriptFile(int agentId, String groupOid, String filePath)
	{
		isBuffered = true;
	}
	
	
	public void changeScriptFile(int agentId, String groupOid, int columnNo, String filePath)
	{
		isBuffered = true;
	}


    public void changeScriptFile(int agentId, String groupOid, int columnNo, String instance, String scriptPath)
	{
		isBuffered = true;
	}



	public void changeConditions(int agentId, String groupOid, boolean [] conditionArr)
	{
		isBuffered = true;
	}

	
	public void changeConditions(int agentId, String groupOid, int columnNo, boolean [] conditionArr)
	{
		isBuffered = true;
	}

	
	public void changeConditions(int agentId, String groupOid, int columnNo, String instance, boolean [] conditionArr)
	{
		isBuffered = true;
	}


	public void changeThresholdConditionAndValue(int agentId, String tableColOid, int columnNo, 
										String instance, int thresholdCondition, String thresholdValue)
	
	{
		isBuffered = true;
	}


    //Function to get the scripts in case there is a before get Script for the OID/column/instance
	public String[] getBeforeGetScripts(int agentId, String grpOrEntryOid, int columnNo, 
		                                   String instance, boolean isItGetNext)
	{
		return new String[4];
	}
    
	//Function to get the scripts in case there is an after get Script for the OID/column/instance
	public String[] getAfterGetScripts(int agentId, String grpOrEntryOid, int columnNo, 
		                                   String instance, boolean isItGetNext, int valueCheck)
	{
		return new String[4];
	}
    
	//Function to get the scripts in case there is a before set Script for the OID/column/instance
	public String[]  getBeforeSetScripts(int agentId, String grpOrEntryOid, int columnNo, String instance)
	{
		return new String[4];
	}
    
	//Function to get the scripts in case there is an after set Script for the OID/column/instance
	public String[] getAfterSetScripts(int agentId, String grpOrEntryOid, int columnNo, String instance)
	{
		return new String[4];
	}  

	public int[] getAllAgentIds()
	{
		return new int[4];
	}	
	
		
	public String[] getDbTbNames(int agentId)
	{
		return new String[4];
	}	
    
    public SnmpGroupInfo[] getAllSnmpGroups(int agentId)
	{
		return new SnmpGroupInfo[4];
	}     

	public Hashtable getDeletedInstances(int agentId)
	{
		return new Hashtable();
	}


	
	public Vector getDeletedInstances(int agentId, String groupOid)
	{
		return new Vector();
	}


	public void clearAgentInfo(int agentId)
	{
	}

	
	/**
	 * Static, so one flag is shared across the class; the methods here set it to true, and none of
	 * them reads or clears it.
	 */
	public static boolean isBuffered = false;
	
	/**
	 * Drops every registered template, group and group info along with the three changed-group
	 * lists. tempSize, groupSize and modifiedDetailHash are kept, so new registrations continue
	 * numbering from the old counts.
	 */
	public void clearBuffer()
	{
		groupHash = null;
		groupHash = new Hashtable();
		tempHash = null;
		tempHash = new Hashtable();
		tempGroupHash = null;
		tempGroupHash = new Hashtable();
		setOidArr = null;
		setOidArr = new ArrayList();
		setDbArr = null;
		setDbArr = new ArrayList();	
		setTableArr = null;
		setTableArr = new ArrayList();	
		garbageCollect();
	}
	
	/**
	 * Runtime.gc only asks the JVM to collect garbage; it may return before, or without, freeing
	 * memory.
	 */
	public void garbageCollect()
	{
		Runtime r = Runtime.getRuntime();
		r.gc();
	}
}
