package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.DateUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.persistance.XMLReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The DBRegistrationDataHandler class reads the main XML file of an agent
 * and loads the registration, timer and trap details from the database.
 */

public class DBRegistrationDataHandler implements RegistrationDataHandler 
{
	/**
	 * Shared by every getRegData call on this handler and never cleared, so an OID loaded once is
	 * skipped by all later loads, even from another database or table.
	 */
	Hashtable registeredOIDTable = null;
	XMLReader xmlReader = null;
	DBInitializer dbInitializer = null;
	Create create = null;
	Select select = null;
	General general = null;

	public DBRegistrationDataHandler (XMLReader xmlReader,DBInitializer dbInitializer)
	{
		
		this.xmlReader = xmlReader;
		this.dbInitializer = dbInitializer;
		// Create, Select and General are taken from dbInitializer once and reused for every query.
		create = dbInitializer.getCreate();
		select = dbInitializer.getSelect();
		general = dbInitializer.getGeneral();
		registeredOIDTable = new Hashtable ();
	}	

	String errorMessage ="";

	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * method to parse the xml file and create the xml tree.
	 * @param xmlFileName name of the file to be opened.
	 * @param ipAddress IPAddress of the agent.
	 * @param port port of the agent.
	 * @param mibTable mibtable to be updated with MIB files
	 */ 	
	public ArrayList getRegistrationInfo (String xmlFileName,String ipAddress,int port,Hashtable mibTable)
	{
		Vector mibVec = new Vector();

		ArrayList regInfo = null;

		// The name is appended with no separator, so the argument must already end with one, e.g.
		// "agents/a1/" gives "agents/a1/main.xml".
		xmlFileName = xmlFileName+"main.xml";

		// Cleared on each call so that a message left by an earlier call is not reported again.
		errorMessage="";


		if(xmlReader.readFile(xmlFileName,false,true)) 
		{
			XMLNode rootNode = xmlReader.getRootNode();

			if(rootNode!=null)
			{
				Vector childNodes = rootNode.getChildNodes();

				int size = childNodes.size();
				XMLNode node = null;

				for(int i=0; i < size;i++) 
				{
					node = (XMLNode) childNodes.elementAt(i);					

					if(node.getNodeName().equals("MIBFILE"))
					{
						String value = node.getAttribute("fileName").toString();
						mibVec.add(value);
					}

					if(node.getNodeName().equals("DATABASE_CONFIGURATION"))
					{
						Hashtable attrList = node.getAttributeList();						

						String dbName = (String)attrList.get("databaseName");
						String tbName = (String)attrList.get("tableName");						

						// A missing database or table stops the whole read with null, before
						// mibTable is updated. errorMessage then names the first missing item.
						ArrayList regData = getRegData(dbName,tbName);

						if(regData == null)
							return null;

						// Every DATABASE_CONFIGURATION node replaces regInfo, so only the last one
						// is returned, laid out as [regData, dbName, tbName]. Buffer tables are
						// still created for each node.
						regInfo = new ArrayList();
						
						regInfo.add(regData);
						regInfo.add(dbName);
						regInfo.add(tbName);

						createBufferTables(dbName,tbName);
					}
				}
			}
		}
		else
		{
			errorMessage = "Could not get registration info due to errors while reading file : "+xmlFileName+" "+ xmlReader.getErrors();
		}	
		
		// Runs even when the file could not be read, storing an empty vector under "host:port".
		if(mibTable != null)
		{
			mibTable.put(ipAddress+":"+port,mibVec);	
		}		

		// Null when the file cannot be read, has no root, or holds no DATABASE_CONFIGURATION node.
		return regInfo;
	}

	/**
	 * To get the Registration details from the database.
	 * @param databaseName Name of the Database for which the properties are required.
	 * @param tableName TableName of the Database for which the properties are required.
	 */
	private  ArrayList getRegData (String databaseName,String tableName)
	{
		// checkIfDatabaseAndTableExist sets errorMessage before this returns null.
		if(!checkIfDatabaseAndTableExist(databaseName,tableName)) return null;
		
		ArrayList snmpRegObjArray = new ArrayList();
		
		Vector rows = select.getAllDistinctOIDInSnmpMeta(databaseName,tableName);
		
		// A null result gives an empty list, not null.
		if(rows!=null)
		{
			int size = rows.size();
			
			Vector row = null;
			String oid = null;
	
			for(int i=0;i<size;i++) 
			{
				row = (Vector)rows.elementAt(i);	

				oid = (String)row.elementAt(0);

				// Each OID is built only once. It is marked before its details are fetched, so an
				// OID whose details come back null stays marked and is never retried.
				if(registeredOIDTable.get(oid) == null)
				{
					registeredOIDTable.put(oid,"");

					Vector nodeInfoVec = select.getDetailsForOIDFromSnmpMeta(databaseName,tableName,oid);

					if(nodeInfoVec!=null)
					{				
				
						int sizeOfDetailsVec = nodeInfoVec.size();
						boolean isTable = false;

						Vector nodeDetailsVec = null;
						
						// Walks backwards because removeElementAt shifts later entries down.
						// isTable is judged over every row, including rows with a negative column
						// that are removed right after.
						for(int k=sizeOfDetailsVec-1;k>=0;k--)
						{
							nodeDetailsVec = (Vector)nodeInfoVec.elementAt(k);

							int col = ((Short)nodeDetailsVec.elementAt(0)).intValue();
							int indexInfoVal=(Integer)nodeDetailsVec.elementAt(3);

							// A single row with any of these index codes marks the whole node as a
							// table.
							if(indexInfoVal==2||indexInfoVal==21||indexInfoVal==4||indexInfoVal==3||indexInfoVal==31)
							{
								isTable = true;
							}
				
							if(col<0)	nodeInfoVec.removeElementAt(k);
						}
				
						// The arrays are sized after the removal, so they hold only columns of
						// zero or more.
						sizeOfDetailsVec = nodeInfoVec.size();

						int[] subId = new int[sizeOfDetailsVec];
						int[] subIdDataType = new int[sizeOfDetailsVec];
						int[] subIdAccessType = new int[sizeOfDetailsVec];
				
						int rowStatCol = -1;

						ArrayList indexInfo = new ArrayList();

						for(int k=0;k<sizeOfDetailsVec;k++)
						{
							nodeDetailsVec = (Vector)nodeInfoVec.elementAt(k);

							subId[k] = ((Short)nodeDetailsVec.elementAt(0)).intValue();	
							subIdDataType[k] = DatabaseUtils.getTypeInNormalFormat((Integer)nodeDetailsVec.elementAt(1));
							subIdAccessType[k] = DatabaseUtils.getAccessInNormalFormat((Integer)nodeDetailsVec.elementAt(2));

							int indexInfoVal=(Integer)nodeDetailsVec.elementAt(3);

							// Codes 2 and 21 list index columns in the order the remaining rows
							// come back.
							if((indexInfoVal==2)||(indexInfoVal==21)) indexInfo.add(new Integer(subId[k]));

							// The last row with code 4 wins, and rowStatCol stays -1 when there is
							// none.
							if(indexInfoVal==4) rowStatCol = subId[k];
						}

						SnmpRegInfo snmpRegInfo = new SnmpRegInfo(DatabaseUtils.convertOIDToNormalFormat(oid),sizeOfDetailsVec,subId,subIdDataType,subIdAccessType,indexInfo,rowStatCol,isTable);

						snmpRegObjArray.add(snmpRegInfo);						
					}
				}		
			}
	
			return snmpRegObjArray;
		}
		else
		{
			return snmpRegObjArray;
		}
	}

	public void createBufferTables(String databaseName,String tableName)
	{
		// Only missing tables are created, so calling this again for the same table has no further
		// effect. Each name is tableName plus a fixed suffix.
		if(!general.checkIfTableExists(databaseName,tableName+"attributedatabuffer"))
		{
			create.createAttrDataBufferTable(databaseName,tableName);
		}

		if(!general.checkIfTableExists(databaseName,tableName+"tablerowstatus"))
		{
			create.createTableRowStatusTable(databaseName,tableName);
		}		
	}

	/**
	 * The checks run in this order and stop at the first missing item, which alone is named in
	 * errorMessage.
	 */
	private boolean checkIfDatabaseAndTableExist(String dbName, String tbName)
	{
		if(general.checkIfDatabaseExists(dbName))
		{
			if(general.checkIfTableExists(dbName, tbName+"snmpmeta"))
			{
				if(general.checkIfTableExists(dbName, tbName+"snmpmapping"))
				{
					if(general.checkIfTableExists(dbName, tbName+"attributedata"))
						return true;
					else
					{
						errorMessage = "Could not get registration info!  The Table "+tbName+"attributedata cannot be found";
						return false;
					}
				}
				else
				{
					errorMessage = "Could not get registration info!  The Table "+tbName+"snmpmapping cannot be found";	
					return false;
				}
			}
			else
		 	{
				errorMessage = "Could not get registration info!  The Table "+tbName+"snmpmeta cannot be found";
				return false;
			}
		}
		else
		{
			errorMessage = "Could not get registration info! The Database "+dbName+" cannot be found";			
			return false;
		}
	}

	/**
	 * method to get the timer based traps from the database
	 * @return the TimerTrapObj array
	 * @param modeInfo contains mode Information
	 * @param agentID agent ID for which persistant Details has to be generated.
	 */ 
	public TimerTrapObj[] getTimerTrapObjs(ModeInfoIntf modeInfo,int agentID)
	{
		String[] modeDetails = modeInfo.getModeDetails();

		String databaseName = modeDetails[0];
		String tableName = modeDetails[1];	

		TimerTrapObj[] trapObjs = null;

		// Returns null, not an empty array, when the timer table is absent.
		if(!general.checkIfTableExists(databaseName,tableName+"timer"))	return trapObjs;
		
		Vector rows = select.getAllTimerBasedTrapsOrInforms(databaseName, tableName,'T');

		if(rows!=null)
		{
			int size = rows.size();
			Vector row = null;

			// Sized to all rows, but a row whose start time is the text "null" leaves its slot
			// null, so callers must skip null entries.
			trapObjs = new TimerTrapObj[size];

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				Date startDate;				

				String startingTime = (String)row.elementAt(2);

				if(!startingTime.equals("null"))
				{
					startDate = DateUtils.getDate(startingTime, " ");

					// -1 stands for an empty count column.
					int noOfTimes = -1;

					Object obj = row.elementAt(4);
					if ( obj != null){
						noOfTimes =  ((Integer)obj).intValue();
					}

					String periodicalValue = (String)row.elementAt(5);		
			
					// A periodic start in the past is moved on by GeneralUtils.getCurrentDate. A
					// one-shot start in the past becomes now.
					if(periodicalValue != null && !periodicalValue.equals("null"))
					{
						Date currentDate = new Date();
						if(startDate.before(currentDate))
						{
							startDate = GeneralUtils.getCurrentDate(periodicalValue, startDate);
						}						
					}
					else
					{
						Date currentDate = new Date();
						if(startDate.before(currentDate))
						{
							startDate = currentDate;
						}						
					}
	
					String trapOid = (String)row.elementAt(0);

					// The interval column comes back as a Long and is narrowed to int.
					int interval = ((Long)row.elementAt(3)).intValue();					
	
					trapObjs[i] = new TimerTrapObj();
					trapObjs[i].setStartDate(startDate);				
					trapObjs[i].setPeriodicalValue(periodicalValue);
					trapObjs[i].setNoOfTimes(noOfTimes);
					trapObjs[i].setTrapOid(trapOid);				
					trapObjs[i].setTrapId(Integer.parseInt(row.elementAt(1).toString()));
					trapObjs[i].setInterval(interval);
					trapObjs[i].setAgentID(agentID);

					trapObjs[i].setModeInfoIntf(modeInfo);
				}							
			}			
	
			return trapObjs;
		}
		else
			return trapObjs;		

	}

	/**
	 * method to get the timer based informs from the database
	 * @return the TimerInformObj array
	 * @param modeInfo contains mode Information
	 * @param agentID agent ID for which persistant Details has to be generated.
	 */ 
	public TimerInformObj[] getTimerInformObjs(ModeInfoIntf modeInfo,int agentID)
	{
		String[] modeDetails = modeInfo.getModeDetails();

		String databaseName = modeDetails[0];
		String tableName = modeDetails[1];	

		TimerInformObj[] InformObjs = null;

		if(!general.checkIfTableExists(databaseName,tableName+"timer"))	return InformObjs;
		
		Vector rows = select.getAllTimerBasedTrapsOrInforms(databaseName, tableName,'I');

		if(rows!=null)
		{
			int size = rows.size();
			Vector row = null;

			InformObjs = new TimerInformObj[size];

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				Date startDate;				

				String startingTime = (String)row.elementAt(2);

				// Same rules as getTimerTrapObjs: a start time of "null" leaves a null slot in the
				// array.
				if(!startingTime.equals("null"))
				{
					startDate = DateUtils.getDate(startingTime, " ");

					int noOfTimes = -1;

					Object obj = row.elementAt(4);
					if ( obj != null){
						noOfTimes =  ((Integer)obj).intValue();
					}

					String periodicalValue = (String)row.elementAt(5);		
			
					if(periodicalValue != null && !periodicalValue.equals("null"))
					{
						Date currentDate = new Date();
						if(startDate.before(currentDate))
						{
							startDate = GeneralUtils.getCurrentDate(periodicalValue, startDate);
						}						
					}
					else
					{
						Date currentDate = new Date();
						if(startDate.before(currentDate))
						{
							startDate = currentDate;
						}						
					}
	
					String InformOid = (String)row.elementAt(0);

					int interval = ((Long)row.elementAt(3)).intValue();					
	
					InformObjs[i] = new TimerInformObj();
					InformObjs[i].setStartDate(startDate);				
					InformObjs[i].setPeriodicalValue(periodicalValue);
					InformObjs[i].setNoOfTimes(noOfTimes);
					InformObjs[i].setInformOid(InformOid);				
					InformObjs[i].setInterval(interval);
					InformObjs[i].setAgentID(agentID);

					InformObjs[i].setModeInfoIntf(modeInfo);
				}							
			}			
	
			return InformObjs;
		}
		else
			return InformObjs;		

	}

	/**
	 * method to get the timer script details from the database
	 * @return the TimerScriptObj array
	 * @param modeInfo contains modeinformation.
	 * @param scriptFilePath scriptFilePath for the MIB file from which timerscriptfile has to be executed.
	 * @param agentID agent ID for which scriptDetails has to be got.
	 */ 
	public TimerScriptObj[] getTimerScriptObjs(ModeInfoIntf modeInfo,String scriptFilePath,int agentID)
	{
		TimerScriptObj[] scriptObjs = null;

		String[] modeDetails = modeInfo.getModeDetails();

		String databaseName = modeDetails[0];
		String tableName = modeDetails[1];	

		// There is no timer-table check here, unlike the trap and inform loaders. A null result
		// returns null.
		Vector rows = select.getTimerScriptDetails(databaseName, tableName, agentID);

		if(rows!=null)
		{
			int size = rows.size();
			Vector row = null;

			scriptObjs = new TimerScriptObj[size];

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				Date startDate = null;				

				boolean atAgentStopUp = false;
				boolean atAgentStartUp = false;					
					
				String startTime = (String)row.elementAt(1);

				String periodic=null;

				// AGENT_START and AGENT_STOP start now and only set their flag. They carry no
				// period.
				if(startTime.equals("AGENT_START"))
				{
					startDate = new Date();
					atAgentStartUp = true;
				}
				else if(startTime.equals("AGENT_STOP"))
				{
					startDate = new Date();
					atAgentStopUp = true;					
				}
				else
				{			
					// StringTokenizer splits on each "|" and drops empty tokens, so "A||B" gives
					// start "A" and period "B". A "||" with nothing after it makes nextToken throw
					// NoSuchElementException.
					if(startTime.indexOf("||") != -1)
					{
						StringTokenizer strTok = new StringTokenizer(startTime,"||");
						startTime=strTok.nextToken();
						periodic=strTok.nextToken();
					}				
					startDate = DateUtils.getDate(startTime, " ");

					if(periodic != null && !periodic.equals("null"))
					{
						Date currentDate = new Date();
						if(startDate.before(currentDate))
						{
							startDate = GeneralUtils.getCurrentDate(periodic, startDate);
						}						
					}
					else
					{
						Date currentDate = new Date();
						if(startDate.before(currentDate))
						{
							startDate = currentDate;
						}						
					}
				}

				int interval = ((Long)row.elementAt(3)).intValue();
				int noOfTimes = -1;

				Object obj = row.elementAt(4);
				if ( obj != null){
					noOfTimes =  ((Long)obj).intValue();
					// A count of 0 and an empty count both end up as -1.
					if(noOfTimes == 0)
					{
						noOfTimes = -1;
					}
				}

				{			
					scriptObjs[i] = new TimerScriptObj();
					// The file name is stored as the row holds it, and the path comes from
					// scriptFilePath. getAllStartUpTimerScripts instead splits the stored name
					// itself.
					scriptObjs[i].setScriptFileName((String)row.elementAt(2));					
					scriptObjs[i].setScriptFilePath(scriptFilePath);		
					scriptObjs[i].setStartDate(startDate);				
					scriptObjs[i].setPeriodicalValue(periodic);		
					scriptObjs[i].setInterval(interval);
					scriptObjs[i].setNoOfTimes(noOfTimes);
					scriptObjs[i].setAtAgentStopUp(atAgentStopUp);
					scriptObjs[i].setAtAgentStartUp(atAgentStartUp);
				
					scriptObjs[i].setModeInfoIntf(modeInfo);
					scriptObjs[i].setAgentID(agentID);
				}
			}			
	
			return scriptObjs;
		}
		else
			return scriptObjs;
	}	

	/**
	 * Set by both getVarbinds methods and read through getUpdateAgentValue or right after
	 * getVarbinds(int). Each call overwrites it, so read it before the next call.
	 */
	boolean updateAgentValue = true;
	/**
	 * To get the ArrayLIst of String arrays containing of form {variable,value}
	 * @param dbName Name of the Database for which the properties are required.
	 * @param tbName TableName of the Database for which the properties are required.
	 * @param variable variable name for which value has to be searched.
	 */ 
	public ArrayList getTrapVarbinds(String dbName,String tbName,String variable)
	{
		return getVarbinds(dbName,tbName,variable,'T');
	}

	/**
	 * To get the ArrayLIst of String arrays containing of form {variable,value}
	 * @param dbName Name of the Database for which the properties are required.
	 * @param tbName TableName of the Database for which the properties are required.
	 * @param variable variable name for which value has to be searched.
	 */ 
	public ArrayList getInformVarbinds(String dbName,String tbName,String variable)
	{
		return getVarbinds(dbName,tbName,variable,'I');
	}	

	/**
	 * To get the ArrayLIst of String arrays containing of form {variable,value}
	 * @param dbName Name of the Database for which the properties are required.
	 * @param tbName TableName of the Database for which the properties are required.
	 * @param variable variable name for which value has to be searched.
	 * @param flag to say trap / inform.
	 */ 
	public ArrayList getVarbinds(String dbName,String tbName,String variable,char flag)
	{
		ArrayList varbinds = new ArrayList();

		Vector rows = new Vector();

		int index = variable.lastIndexOf(".");

		if(index<0)
		{
			// Without a dot, a name like "trap_12" loads varbinds by id 12. A name with no "_"
			// after its first character leaves rows empty, returns an empty list and leaves
			// updateAgentValue as it was.
			index = variable.lastIndexOf("_");

			if(index>0)
			{
				String var = variable.substring(variable.lastIndexOf("_")+1);
				try{
					int id = Integer.parseInt(var);
					rows = select.getVarbinds(dbName,tbName,id);
				}
				catch(NumberFormatException nfe)
				{
					// A non-numeric suffix returns null, not an empty list.
					return null;
				}
			}	
		}
		else
		{
			String groupOid = variable.substring(0,index);
			// A non-numeric column here throws NumberFormatException to the caller.
			int column = Integer.parseInt(variable.substring(index+1));

			groupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);

			rows = select.getVarbinds(dbName,tbName,groupOid,column,flag);
		}

		if(rows != null)
		{
			// Reset only when a result came back. A single varbind with value type "0" or "2"
			// turns it back on.
			updateAgentValue = false;

			int size = rows.size();
			Vector row = null;
			String[] values = null;

			for(int i=0;i<size;i++)
			{
				values = new String[5];

				row = (Vector) rows.elementAt(i);

				values[0] = (String)row.elementAt(0);
				values[1] = (String)row.elementAt(1);
				// Layout: [0] and [1] come from columns 0 and 1, [2] is the normalised type from
				// column 4, [3] is column 2, and [4] is column 3 as text.
				values[2] = ""+DatabaseUtils.getTypeInNormalFormat(((Integer)row.elementAt(4)).intValue());
				values[3] = (String)row.elementAt(2);
				Object obj =  row.elementAt(3);

				// Column 3 can come back either as a String or as an Integer.
				if(obj instanceof String)
				{
					values[4] = (String)row.elementAt(3);
				}
				else
				{
					values[4] = ""+((Integer)row.elementAt(3)).intValue();  
				}	
				

				if(values[4].equals("0") || values[4].equals("2"))
				{
					updateAgentValue = true;
				}

				varbinds.add(values);
			}

			return varbinds;
		}
		else
		{
			return varbinds;	
		}
	}	

	/**
	 * method to get the manager hosts to which trap has to be sent.
	 * @param dbName Name of the Database for which the properties are required.
	 * @param tbName TableName of the Database for which the properties are required.
	 * @param variable variable name for which value has to be searched.
	 * @param flag to say trap / inform.
	 */ 
	public ArrayList getManagerVector (String dbName,String tbName,String variable,char flag)
	{
		Vector mgrDetails = select.getManagersDefined(dbName,tbName,variable,flag);

		ArrayList mgrList = new ArrayList();

		if(mgrDetails!=null)
		{
			int size = mgrDetails.size();
	
			Vector tempVec = null;
	
			for(int i=0;i<size;i++)
			{		
				tempVec = (Vector)mgrDetails.elementAt(i);
	
				String[] mgrValues = new String[3];

				// When NetworkManager has both a name and a port, they replace the stored host and
				// port on every row. The community string always comes from the row.
				String managerName =  NetworkManager.getManagerName();

				Integer port = NetworkManager.getPort();	

				if(managerName==null || port==null)
				{
					mgrValues[0] = (String)tempVec.elementAt(0);
					mgrValues[1] = ""+((Integer)tempVec.elementAt(1)).intValue();
				}
				else
				{                              
					mgrValues[0] = managerName;
					mgrValues[1] = ""+port.intValue();							
				}

				mgrValues[2] = (String)tempVec.elementAt(2);
	
				mgrList.add(mgrValues);
			}
	
			return mgrList;
		}
		else
		{
			return mgrList;	
		}
	}

	/**
	 * To get the version and oid of the trap
	 * @param dbName Name of the Database for which the properties are required.
	 * @param tbName TableName of the Database for which the properties are required.
	 * @param variable variable name for which value has to be searched.
	 */ 
	public String[] getTrapVersionTrapOidAndValues(String dbName,String tbName,String variable)
	{
		Vector result = select.getTrapVersion(dbName,tbName,variable);

		String[] val;

		val = new String[4];

		// Expects at least one row, so an empty or null result fails here.
		Vector temp = (Vector)result.elementAt(0);

		// The version column is stored as text.
		int version = Integer.parseInt((String)temp.elementAt(0));

		val[0] = String.valueOf(version);

		if(version == 3)
		{
			// For version 3, slots 1 and 2 hold the user and context names.
			String[] strArr = select.getUserAndContextNames(dbName,tbName,variable,'T');
			val[1] = strArr[0];
			val[2] = strArr[1];
		}
		else
		{
			String value = (String)temp.elementAt(1);

			// Otherwise the value is split at its first colon, e.g. "x:y:z" gives "x" and "y:z",
			// so it must contain a colon. Slots 1 and 2 stay null when the value is null or
			// "null".
			if( value != null && !value.equals("null") )
			{
				val[1] = value.substring (0,value.indexOf(":"));
				val[2] = value.substring (value.indexOf(":")+1);
			}
		}
		// Slot 3 always comes from column 2.
		val[3] = (String)temp.elementAt(2);

		return val;		
	}

	/**
	 * To get the version and oid of the inform
	 * @param dbName Name of the Database for which the properties are required.
	 * @param tbName TableName of the Database for which the properties are required.
	 * @param variable variable name for which value has to be searched.
	 */ 
	public String[] getInformVersionInformOidAndValues(String dbName,String tbName,String variable)
	{
		Vector result = select.getInformVersion(dbName,tbName,variable);

		String[] val;

		val = new String[4];

		// Same layout and rules as getTrapVersionTrapOidAndValues, read from the inform rows.
		Vector temp = (Vector)result.elementAt(0);

		int version = Integer.parseInt((String)temp.elementAt(0));

		val[0] = String.valueOf(version);

		if(version == 3)
		{
			String[] strArr = select.getUserAndContextNames(dbName,tbName,variable,'I');
			val[1] = strArr[0];
			val[2] = strArr[1];
		}
		else
		{
			String value = (String)temp.elementAt(1);

			if( value != null && !value.equals("null") )
			{
				val[1] = value.substring (0,value.indexOf(":"));
				val[2] = value.substring (value.indexOf(":")+1);
			}
		}
		val[3] = (String)temp.elementAt(2);

		return val;		
	}

	/**
	 * Reflects only the most recent getVarbinds call.
	 */
	public boolean getUpdateAgentValue()
	{
		return updateAgentValue;
	}

	/**
	 * method to generate TimerTrap ArrayList of TrapInfo objects for the trpas which has been given with timer feature.
	 * @param databaseName Name of the Database for which the properties are required.
	 * @param tableName tablename of the Database for which the properties are required.
	 * @param agentID of the Database for which the properties are required.
	 * @param flag to say trap / inform.
	 */
	public ArrayList getAllTimerTrapsOrInforms(String databaseName,String tableName,int agentID,char flag)
	{
		Vector trapVector = select.getAllPurelyTimerBasedTrapsOrInforms(databaseName,tableName,agentID,flag);

		ArrayList timerTraps = new ArrayList();

		if(trapVector != null)
		{
			int size = trapVector.size();
			
			Vector delTraps = new Vector();

			for(int i=0; i<size; i++)
			{
				Vector row = (Vector)trapVector.elementAt(i);

				int id = Integer.parseInt(""+row.elementAt(0));
				int agentId = Integer.parseInt(""+row.elementAt(1));
				// Every entry built here gets type 3.
				int trapType = 3;
				int version = Integer.parseInt(""+row.elementAt(2));				
				String enterpriseOid = (String)row.elementAt(3);
				String trapInfoValue = (String)row.elementAt(4);
				String date = (String)row.elementAt(5);
				int interval = Integer.parseInt(""+row.elementAt(6));
				int noOfTimes = Integer.parseInt(""+row.elementAt(7));
				String periodicValue = (String)row.elementAt(8);
				String manager = (String)row.elementAt(9);
				int port = Integer.parseInt(""+row.elementAt(10));
				String community = (String)row.elementAt(11);	

				// A row whose enterprise OID is "null" is a marker. Its own id and the id held in
				// its value column are queued. At the end every entry with either id is removed,
				// including this placeholder and any real entry added earlier.
				if(enterpriseOid.equals("null"))
				{
					TrapInformInfo trapInfo = new TrapInformInfo();

					trapInfo.setAgentId(agentId);
					trapInfo.setTrapId(id);

					timerTraps.add(trapInfo);

					delTraps.addElement(new Integer(id));
					// The value column of a marker row must parse as an int.
					delTraps.addElement(new Integer(Integer.parseInt(trapInfoValue)));
				}
				else
				{
					TrapInformInfo trapInfo = new TrapInformInfo();

					trapInfo.setTrapId(id);
					trapInfo.setAgentId(agentId);

					trapInfo.setType(trapType);
					trapInfo.setSnmpTrapOid(enterpriseOid);
					trapInfo.setVersion(version);
					// Version 1 splits the value into two ":" tokens. Version 2 takes the whole
					// value as sysUpTime. A version 3 inform needs three tokens. StringTokenizer drops
					// empty tokens, so "a::b" yields only two.
					if(version == 1)
					{
						StringTokenizer tok = new StringTokenizer(trapInfoValue,":");
			
						trapInfo.setValue1(tok.nextToken());
						trapInfo.setValue2(tok.nextToken());
					}
					else if(version == 2)
					{
						trapInfo.setSysUpTime(trapInfoValue);
					}
					else if(version==3)
					{
						StringTokenizer tok = new StringTokenizer(trapInfoValue,":");
			
						trapInfo.setValue1(tok.nextToken());
						trapInfo.setValue2(tok.nextToken());
						// Traps are stored as "user:context", informs as "user:context:sysUpTime".
						if(flag == 'I')
							trapInfo.setSysUpTime(tok.nextToken());	
					}
					trapInfo.setInterval(interval);
					trapInfo.setNoOfTimes(noOfTimes);
					trapInfo.setStartTime(date);
					trapInfo.setPeriodValue(periodicValue);	
					if(periodicValue != null && !periodicValue.equals("null"))
					{
						trapInfo.setPeriodState(true);
					}			
	
					String[] managerArr = {manager,""+port,community} ;

					ArrayList mgrList = new ArrayList();

					mgrList.add(managerArr);

					trapInfo.setMgrList(mgrList);		
			
					// getVarbinds(int) rewrites updateAgentValue, so it must run before that value
					// is copied on the next line.
					trapInfo.setVarbinds(getVarbinds(databaseName,tableName,id));
				
					trapInfo.setAgentValue(updateAgentValue);
				
					timerTraps.add(trapInfo);
				}
			}

			int del_size = delTraps.size();

			if(del_size > 0 )
			{
				// Removes every entry whose trap id matches a queued id. Walking backwards keeps
				// the indexes valid after each remove.
				for (int j = (del_size-1);j>=0 ; j-- )
				{
					int delTrapId = ((Integer)delTraps.elementAt(j)).intValue();

					int traps_size = timerTraps.size();
	
					for (int k = (traps_size-1);k>=0 ; k-- )
					{
						TrapInformInfo ti = (TrapInformInfo)timerTraps.get(k);
	
						if(ti.getTrapId() == delTrapId)						
							timerTraps.remove(k);
					}
				}
			
				return timerTraps;
			}
			else
				return timerTraps;
		}
		else
		{
			return timerTraps;
		}
	}

	/**
	 * method to generate TimerTrap ArrayList of TrapInfo objects for the trpas which has been given with timer feature.
	 * @param databaseName Name of the Database for which the properties are required.
	 * @param tableName tablename of the Database for which the properties are required.
	 * @param flag to say trap / inform.
	 */
	public ArrayList getAllTimerTrapsOrInforms(String databaseName,String tableName,char flag)
	{
		Vector trapVector = select.getAllPurelyTimerBasedTrapsOrInforms(databaseName,tableName,flag);

		ArrayList timerTraps = new ArrayList();

		if(trapVector != null)
		{
			int size = trapVector.size();
			
			ArrayList delTraps = new ArrayList();						

			for(int i=0; i<size; i++)
			{
				Vector row = (Vector)trapVector.elementAt(i);

				int id = Integer.parseInt(""+row.elementAt(0));
				int agentId = Integer.parseInt(""+row.elementAt(1));
				int trapType = 3;
				int version = Integer.parseInt(""+row.elementAt(2));				
				String enterpriseOid = (String)row.elementAt(3);
				String trapInfoValue = (String)row.elementAt(4);
				String date = (String)row.elementAt(5);
				int interval = Integer.parseInt(""+row.elementAt(6));
				int noOfTimes = Integer.parseInt(""+row.elementAt(7));
				String periodicValue = (String)row.elementAt(8);
				String manager = (String)row.elementAt(9);
				int port = Integer.parseInt(""+row.elementAt(10));
				String community = (String)row.elementAt(11);	

				TrapInformInfo trapInfo = new TrapInformInfo();

				trapInfo.setTrapId(id);
				trapInfo.setAgentId(agentId);

				// Same marker rule as the agent-specific overload, applied across all agents.
				if(enterpriseOid.equals("null"))
				{
					timerTraps.add(trapInfo);

					delTraps.add(new Integer(id));
					delTraps.add(new Integer(Integer.parseInt(trapInfoValue)));
				}
				else
				{
					trapInfo.setType(trapType);
					trapInfo.setSnmpTrapOid(enterpriseOid);
					trapInfo.setVersion(version);
					if(version == 1)
					{
						StringTokenizer tok = new StringTokenizer(trapInfoValue,":");
			
						trapInfo.setValue1(tok.nextToken());
						trapInfo.setValue2(tok.nextToken());
					}
					else if(version == 2)
					{
						trapInfo.setSysUpTime(trapInfoValue);
					}
					else if(version==3)
					{
						StringTokenizer tok = new StringTokenizer(trapInfoValue,":");
			
						trapInfo.setValue1(tok.nextToken());
						trapInfo.setValue2(tok.nextToken());
						// Here the third token is read only for informs, while the agent-specific
						// overload reads it for traps too.
						if(flag == 'I')
							trapInfo.setSysUpTime(tok.nextToken());	
					}
					trapInfo.setInterval(interval);
					trapInfo.setNoOfTimes(noOfTimes);
					trapInfo.setStartTime(date);
					trapInfo.setPeriodValue(periodicValue);	
					if(periodicValue != null && !periodicValue.equals("null"))
						trapInfo.setPeriodState(true);			
	
					String[] managerArr = {manager,""+port,community} ;

					ArrayList mgrList = new ArrayList();

					mgrList.add(managerArr);

					trapInfo.setMgrList(mgrList);		
			
					trapInfo.setVarbinds(getVarbinds(databaseName,tableName,id));
					trapInfo.setAgentValue(updateAgentValue);	
				
					timerTraps.add(trapInfo);
				}
			}

			int del_size = delTraps.size();

			if(del_size > 0 )
			{
				for (int j = (del_size-1);j>=0 ; j-- )
				{
					int delTrapId = ((Integer)delTraps.get(j)).intValue();

					int traps_size = timerTraps.size();
	
					for (int k = (traps_size-1);k>=0 ; k-- )
					{
						TrapInformInfo ti = (TrapInformInfo)timerTraps.get(k);
	
						if(ti.getTrapId() == delTrapId)						
							timerTraps.remove(k);
					}
				}
			
				return timerTraps;
			}
			else
				return timerTraps;
		}
		else
		{
			return timerTraps;
		}
	}

	public ArrayList getVarbinds(String databaseName,String tableName,int trapId)
	{
		// Cleared first, then set when any varbind has value type 0 or 2.
		updateAgentValue = false;

		Vector varbinds = select.getVarbinds(databaseName,tableName,trapId);

		// The select result is used without a null check.
		int size = varbinds.size();

		ArrayList varList = new ArrayList(size);

		for(int i=0;i<size;i++)
		{
			Vector row = (Vector)varbinds.elementAt(i);

			String[] values = new String[6];

			String grpOid = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0));

			String column = row.elementAt(1).toString();

			values[0] = grpOid.concat(".").concat(column);

			values[1] = (String)row.elementAt(2);			

			values[1] = DatabaseUtils.convertOIDToNormalFormat(values[1]);

			// Layout: [0] full OID, [1] the OID from column 2, [2] column 5, [3] column 4, [4]
			// value type from column 3, [5] always "4". This order differs from the String
			// overload of getVarbinds.
			values[2] = String.valueOf(((Integer)row.elementAt(5)).intValue());

			values[3] = (String)row.elementAt(4);

			int valueTypeInt = Integer.parseInt(row.elementAt(3).toString());

			values[4] = String.valueOf(valueTypeInt);

			if(valueTypeInt == 0 || valueTypeInt == 2)
			{
				updateAgentValue = true;
			}

			values[5] = String.valueOf(4);

			varList.add(values);
		}

		return varList;

	}

	/** This method retrieves the details of all startUp Scripts irrespective of the value of AtAgentStartUp
	 * @param databaseName Database Name of Script
	 * @param tableName script table name
	 * @param agentID the agent id for which the scripts info is retrieved
	 */
	public Vector getAllStartUpTimerScripts(String databaseName,String tableName, int agentID) 
	{
		// Returns an empty vector, never null.
		Vector timerScrVec = new Vector();	

		Vector rows = select.getTimerScriptDetails(databaseName, tableName, agentID);

		if(rows!=null)
		{
			ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);

			int size = rows.size();
			Vector row = null;						
			Vector delVec = new Vector();

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				String fileName = (String)row.elementAt(2);
				String startTime = (String)row.elementAt(1);

				// A row with file name "null" is a marker. Its key, "0_" plus the start time,
				// later removes scripts of agent 0 whose start Date.toString() equals that text
				// exactly.
				if(fileName.equals("null"))
				{
					delVec.addElement("0_"+startTime);
				}
				else
				{
					int agentId = Integer.parseInt (row.elementAt(0).toString());

					Date startDate = null;				

					boolean atAgentStopUp = false;
					boolean atAgentStartUp = false;					
					String periodic=null;
					
					if(startTime.equals("AGENT_START"))
					{
						startDate = new Date();
						atAgentStartUp = true;
					}
					else if(startTime.equals("AGENT_STOP"))
					{
						// Stop scripts are left to getAllStopDownTimerScripts.
						continue;						
					}
					else
					{			
						if(startTime.startsWith("AFTER_AGENT_STARTS_"))
						{
							// the delay in seconds follows the prefix
							long delay = (Long.parseLong(startTime.substring(19))*1000);						
							// E.g. "AFTER_AGENT_STARTS_30" gives a start 30000 ms from now, since
							// 19 is the length of the prefix. These rows never carry a period.
							startDate = new  Date(new Date().getTime()+delay);		
						}
						else
						{
							if(startTime.indexOf("||") != -1)
							{
								StringTokenizer strTok = new StringTokenizer(startTime,"||");
								startTime=strTok.nextToken();
								periodic=strTok.nextToken();			
							}				
							startDate = DateUtils.getDate(startTime, " ");
	
							if(periodic != null && !periodic.equals("null"))
							{
								Date currentDate = new Date();
								if(startDate.before(currentDate))
								{
									startDate = GeneralUtils.getCurrentDate(periodic, startDate);
								}						
							}
							else
							{
								Date currentDate = new Date();
								if(startDate.before(currentDate))
								{
									startDate = currentDate;
								}						
							}	
						}
					}									

					int interval = ((Long)row.elementAt(3)).intValue();
					int noOfTimes = -1;

					Object obj = row.elementAt(4);
					if ( obj != null){
						noOfTimes =  ((Long)obj).intValue();
						if(noOfTimes == 0)
						{
							noOfTimes = -1;
						}
					}

					{	
						TimerScriptObj scriptObj = new TimerScriptObj();

						// The stored name may include a directory, and getParent returns null when
						// it has none.
						scriptObj.setScriptFileName(new File(fileName).getName());				
						scriptObj.setScriptFilePath(new File(fileName).getParent());		
						scriptObj.setStartDate(startDate);				
						scriptObj.setPeriodicalValue(periodic);		
						scriptObj.setInterval(interval);
						scriptObj.setNoOfTimes(noOfTimes);
						scriptObj.setAtAgentStopUp(atAgentStopUp);
						scriptObj.setAtAgentStartUp(atAgentStartUp);				

						scriptObj.setModeInfoIntf(modeInfo);
						scriptObj.setAgentID(agentId);

						timerScrVec.addElement(scriptObj);
					}
				}
			}

			int err_size = delVec.size();

			for(int j=0;j<err_size;j++)
			{
				String key = (String)delVec.elementAt(j);

				// Walks backwards so that removeElementAt does not skip the next entry.
				for(int m=(timerScrVec.size()-1);m>=0;m--)
				{
					TimerScriptObj scrInfo = (TimerScriptObj)timerScrVec.elementAt(m);

					String comp = scrInfo.getAgentID()+"_"+scrInfo.getStartDate().toString();

					if(key.equals(comp))
					{
						timerScrVec.removeElementAt(m);
					}							
				}
			}

			return timerScrVec;
		}
		else
			return timerScrVec;
	}

	/** This method retrieves the details of all startUp Scripts irrespective of the value of AtAgentStartUp
	 * @param databaseName Database Name of Script
	 * @param tableName script table name
	 */
	public Vector getAllStartUpTimerScripts(String databaseName,String tableName) 
	{
		Vector timerScrVec = new Vector();	

		// Same rules as the agent-specific overload, but for the scripts of all agents.
		Vector rows = select.getTimerScriptDetails(databaseName, tableName);

		if(rows!=null)
		{
			ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);

			int size = rows.size();
			Vector row = null;						
			Vector delVec = new Vector();

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				String fileName = (String)row.elementAt(2);
				String startTime = (String)row.elementAt(1);

				if(fileName.equals("null"))
				{
					delVec.addElement("0_"+startTime);
				}
				else
				{
					int agentId = Integer.parseInt (row.elementAt(0).toString());

					Date startDate = null;				

					boolean atAgentStopUp = false;
					boolean atAgentStartUp = false;					
					String periodic=null;
					
					if(startTime.equals("AGENT_START"))
					{
						startDate = new Date();
						atAgentStartUp = true;
					}
					else if(startTime.equals("AGENT_STOP"))
					{
						continue;						
					}
					else
					{			
						if(startTime.startsWith("AFTER_AGENT_STARTS_"))
						{
							// the delay in seconds follows the prefix
							long delay = (Long.parseLong(startTime.substring(19))*1000);						
							startDate = new  Date(new Date().getTime()+delay);		
						}
						else
						{
							if(startTime.indexOf("||") != -1)
							{
								StringTokenizer strTok = new StringTokenizer(startTime,"||");
								startTime=strTok.nextToken();
								periodic=strTok.nextToken();			
							}				
							startDate = DateUtils.getDate(startTime, " ");
	
							if(periodic != null && !periodic.equals("null"))
							{
								Date currentDate = new Date();
								if(startDate.before(currentDate))
								{
									startDate = GeneralUtils.getCurrentDate(periodic, startDate);
								}						
							}
							else
							{
								Date currentDate = new Date();
								if(startDate.before(currentDate))
								{
									startDate = currentDate;
								}						
							}	
						}
					}									

					int interval = ((Long)row.elementAt(3)).intValue();
					int noOfTimes = -1;

					Object obj = row.elementAt(4);
					if ( obj != null){
						noOfTimes =  ((Long)obj).intValue();
						if(noOfTimes == 0)
						{
							noOfTimes = -1;
						}
					}

					{	
						TimerScriptObj scriptObj = new TimerScriptObj();

						scriptObj.setScriptFileName(new File(fileName).getName());				
						scriptObj.setScriptFilePath(new File(fileName).getParent());		
						scriptObj.setStartDate(startDate);				
						scriptObj.setPeriodicalValue(periodic);		
						scriptObj.setInterval(interval);
						scriptObj.setNoOfTimes(noOfTimes);
						scriptObj.setAtAgentStopUp(atAgentStopUp);
						scriptObj.setAtAgentStartUp(atAgentStartUp);				

						scriptObj.setModeInfoIntf(modeInfo);
						scriptObj.setAgentID(agentId);

						timerScrVec.addElement(scriptObj);
					}
				}
			}

			int err_size = delVec.size();

			for(int j=0;j<err_size;j++)
			{
				String key = (String)delVec.elementAt(j);

				for(int m=(timerScrVec.size()-1);m>=0;m--)
				{
					TimerScriptObj scrInfo = (TimerScriptObj)timerScrVec.elementAt(m);

					String comp = scrInfo.getAgentID()+"_"+scrInfo.getStartDate().toString();

					if(key.equals(comp))
					{
						timerScrVec.removeElementAt(m);
					}							
				}
			}

			return timerScrVec;
		}
		else
			return timerScrVec;
	}	

	/** This method retrieves the details of all stopUp Scripts irrespective of the value of AtAgentStartUp
	 * @param databaseName Database Name of Script
	 * @param tableName script table name
	 * @param agentID the agent id for which the scripts info is retrieved
	 */
	public Vector getAllStopDownTimerScripts (String databaseName,String tableName, int agentID)
	{
		Vector timerScrVec = new Vector();	

		Vector rows = select.getTimerScriptDetails(databaseName, tableName, agentID);

		if(rows!=null)
		{
			ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);

			int size = rows.size();
			Vector row = null;						
			Vector delVec = new Vector();

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				String startTime = (String)row.elementAt(1);
				String fileName = (String)row.elementAt(2);

				if(fileName.equals("null"))
				{
					delVec.addElement("0_"+startTime);
				}
				else
				{
					int agentId = Integer.parseInt (row.elementAt(0).toString());

					Date startDate = null;				

					boolean atAgentStopUp = false;
					boolean atAgentStartUp = false;					
					String periodic=null;

					// Only AGENT_STOP rows are kept. They start now, with no period and no start
					// flag.
					if(startTime.equals("AGENT_START"))
					{
						continue;
					}
					else if(startTime.equals("AGENT_STOP"))
					{
						startDate = new Date();
						atAgentStopUp = true;
					}
					else
					{
						continue;
					}

					int interval = ((Long)row.elementAt(3)).intValue();
					int noOfTimes = -1;

					Object obj = row.elementAt(4);
					if ( obj != null)
					{
						noOfTimes =  ((Long)obj).intValue();
						if(noOfTimes == 0)
						{
							noOfTimes = -1;
						}
					}

					TimerScriptObj scriptObj = new TimerScriptObj();

					scriptObj.setScriptFileName(new File(fileName).getName());				
					scriptObj.setScriptFilePath(new File(fileName).getParent());		
					scriptObj.setStartDate(startDate);				
					scriptObj.setPeriodicalValue(periodic);		
					scriptObj.setInterval(interval);
					scriptObj.setNoOfTimes(noOfTimes);
					scriptObj.setAtAgentStopUp(atAgentStopUp);
					scriptObj.setAtAgentStartUp(atAgentStartUp);				

					scriptObj.setModeInfoIntf(modeInfo);
					scriptObj.setAgentID(agentId);

					timerScrVec.addElement(scriptObj);
				}
			}

			// Markers are matched the same way as in getAllStartUpTimerScripts.
			int err_size = delVec.size();

			for(int j=0;j<err_size;j++)
			{
				String key = (String)delVec.elementAt(j);

				for(int m=(timerScrVec.size()-1);m>=0;m--)
				{
					TimerScriptObj scrInfo = (TimerScriptObj)timerScrVec.elementAt(m);

					String comp = scrInfo.getAgentID()+"_"+scrInfo.getStartDate().toString();

					if(key.equals(comp))
					{
						timerScrVec.removeElementAt(m);
					}							
				}
			}

			return timerScrVec;
		}
		else
			return timerScrVec;
	}

	/** This method retrieves the details of all stopUp Scripts irrespective of the value of AtAgentStartUp
	 * @param databaseName Database Name of Script
	 * @param tableName script table name
	 */
	public Vector getAllStopDownTimerScripts (String databaseName,String tableName)
	{
		Vector timerScrVec = new Vector();	

		// Same rules as the agent-specific overload, but for the scripts of all agents.
		Vector rows = select.getTimerScriptDetails(databaseName, tableName);

		if(rows!=null)
		{
			ModeInfoIntf modeInfo = new DBModeInfo(databaseName,tableName);

			int size = rows.size();
			Vector row = null;						
			Vector delVec = new Vector();

			for(int i=0;i<size;i++)	
			{
				row = (Vector) rows.elementAt(i);

				String startTime = (String)row.elementAt(1);
				String fileName = (String)row.elementAt(2);

				if(fileName.equals("null"))
				{
					delVec.addElement("0_"+startTime);
				}
				else
				{
					int agentId = Integer.parseInt (row.elementAt(0).toString());

					Date startDate = null;				

					boolean atAgentStopUp = false;
					boolean atAgentStartUp = false;					
					String periodic=null;

					if(startTime.equals("AGENT_START"))
					{
						continue;
					}
					else if(startTime.equals("AGENT_STOP"))
					{
						startDate = new Date();
						atAgentStopUp = true;
					}
					else
					{
						if(startTime.startsWith("AFTER_AGENT_STARTS_"))
						{
							continue;
						}
						else
						{
							continue;
						}
					}									

					int interval = ((Long)row.elementAt(3)).intValue();
					int noOfTimes = -1;

					Object obj = row.elementAt(4);
					if ( obj != null)
					{
						noOfTimes =  ((Long)obj).intValue();
						if(noOfTimes == 0)
						{
							noOfTimes = -1;
						}
					}

					TimerScriptObj scriptObj = new TimerScriptObj();

					scriptObj.setScriptFileName(new File(fileName).getName());				
					scriptObj.setScriptFilePath(new File(fileName).getParent());		
					scriptObj.setStartDate(startDate);				
					scriptObj.setPeriodicalValue(periodic);		
					scriptObj.setInterval(interval);
					scriptObj.setNoOfTimes(noOfTimes);
					scriptObj.setAtAgentStopUp(atAgentStopUp);
					scriptObj.setAtAgentStartUp(atAgentStartUp);				

					scriptObj.setModeInfoIntf(modeInfo);
					scriptObj.setAgentID(agentId);

					timerScrVec.addElement(scriptObj);
				}
			}

			int err_size = delVec.size();

			for(int j=0;j<err_size;j++)
			{
				String key = (String)delVec.elementAt(j);

				for(int m=(timerScrVec.size()-1);m>=0;m--)
				{
					TimerScriptObj scrInfo = (TimerScriptObj)timerScrVec.elementAt(m);

					String comp = scrInfo.getAgentID()+"_"+scrInfo.getStartDate().toString();

					if(key.equals(comp))
					{
						timerScrVec.removeElementAt(m);
					}							
				}
			}

			return timerScrVec;
		}
		else
			return timerScrVec;
	}	
}
