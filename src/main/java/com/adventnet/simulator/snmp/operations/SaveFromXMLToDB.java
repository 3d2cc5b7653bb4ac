/*
 * Copies a saved SNMP simulator configuration from its XML files into database tables whose names
 * all share one prefix. save() loads the prefix, database name and source folder from a Properties
 * object into fields that every helper then reads, so save must run before any helper. It makes
 * sure three base tables exist, then writes scalars, table rows, scripts, timer scripts, traps and
 * informs in that order. Scalar, table, V3 and varbind rows are queued in one shared Vector and
 * written by update.updateBatch whenever the queue passes its limit, and once more at the end.
 * Trap, inform, manager, threshold, timer and script rows go through insert calls that take no
 * queue.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.DateUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.persistance.XMLReader;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class is used to save the xml files into the DB database.
 */

public class SaveFromXMLToDB
{
	/**
	 * Collaborators set once by the constructor and reused by every save. mibOps turns the node
	 * names and OIDs found in the XML into MibNode objects, which supply labels, syntax, access
	 * and numbered OIDs.
	 */
	MibOperations mibOps = null;
	Create create = null;
	Insert insert = null;
	Delete delete = null;
	Update update = null;
	Select select = null;
	General general = null;
	/**
	 * One reader serves every file, and each readFile call replaces what getRootNode returns. A
	 * method that still needs a root's children must keep their Vector before it reads the next
	 * file, as saveTableDetails does with its lookup nodes.
	 */
	XMLReader xmlReader = null;
	LogMgr logMgr = null;
	/**
	 * Constructor which has the MibOperations, XmlReader and instances for
	 * commands like Create, Update, Insert, etc.
	 * @param mibOps MibOperations instance that handles the mib files
	 * @param xmlReader XMLReader instance that handles the xml files
	 * @param create Instance that handles create operations
	 * @param insert Instance that handles insert operations
	 * @param delete Instance that handles delete operations
	 * @param update Instance that handles update operations
	 * @param select Instance that handles select operations
	 * @param general Instance that handles general operations
	 */
	public SaveFromXMLToDB(MibOperations mibOps, XMLReader xmlReader,
	Create create, Insert insert, Delete delete, Update update, Select select,
	General general)
	{
		// Only stores references; no table or file is touched until save is called.
		this.mibOps = mibOps;
		this.create = create;
		this.insert = insert;
		this.delete = delete;
		this.update = update;
		this.select = select;
		this.general = general;
		this.xmlReader = xmlReader;
        logMgr = LogMgr.getInstance();
	}
	/**original path**/
	String orgPath = null;
	/**original main file name */
	String orgMainFileName = null;

	/**
	 * Set by save from the property of the same name. databaseName names the target database and
	 * tableName is the prefix of every table name below, while orgPath and orgMainFileName locate
	 * the XML files.
	 */
	String mainFileName = null;
	String path = null;
	String databaseName = null;
	String tableName = null;

	/**
	 * Method to save the data to the DB.
	 * @param prop Properties that has all information for saving
	 * @param scalarFileNames Hashtable that has the scalar serial numbers and
	 * their file names
	 * @param tableFileNames Hashtable that has the table serial numbers and
	 * their file names
	 * @param prgBarIntf PrgBarInterface of the SnmpAgent
	 */
	public void save(Properties prop, Hashtable scalarFileNames,
	Hashtable tableFileNames, PrgBarInterface prgBarIntf)
	{
        logMgr.logInfoOut("Save - XML to DB - START");

		// Keys are read as given, and no default is applied when one is absent.
		orgPath = prop.getProperty("orgPath");
		orgMainFileName = prop.getProperty("orgMainFileName");
		mainFileName = prop.getProperty("mainFileName");
		path = prop.getProperty("path");
		databaseName = prop.getProperty("databaseName");
		tableName = prop.getProperty("tableName");

		// Each base table is created only when it is absent, so repeated saves into the same
		// prefix reuse the tables. With prefix "agent1", the first check looks for
		// "agent1snmpmeta".
		if(!general.checkIfTableExists(databaseName, tableName + "snmpmeta"))
		{
			create.createSnmpMetaTable(databaseName, tableName);
		}
		if(!general.checkIfTableExists(databaseName, tableName + "snmpmapping"))
		{
			create.createSnmpMappingTable(databaseName, tableName);
		}
		if(!general.checkIfTableExists(databaseName, tableName + "attributedata"))
		{
			create.createAttrDataTable(databaseName, tableName);
		}
		// Shared queue passed to every batching step. A step flushes it only when it holds more
		// than bufferSize queries at the top of a loop, so it can grow past 1000 while one file is
		// processed. For example, 990 queued plus 40 rows from the next file gives 1030, which is
		// written on the next pass.
		Vector queries = new Vector();
		int bufferSize = 1000;

		// Scalars and table rows go first, and saveTableDetails empties the queue before
		// returning, so their meta, mapping and attribute rows are written before the script and
		// trap steps begin.
		saveScalarDetails(scalarFileNames, queries, bufferSize);

		saveTableDetails(tableFileNames, queries, bufferSize);

		// Scripts, traps and informs are stored by the group ids of the configuration's mibgroup
		// table, which must already hold the MIB's groups (as a saved configuration's does).
		saveScriptDetails();

		saveTimerScriptDetails();

		saveTrapDetails(queries, bufferSize);

		saveInformDetails(queries, bufferSize);

		//Save the left out transaction
		if(queries.size() > 0)
		{
			// Writes whatever the trap and inform steps queued after their last in-loop flush.
			update.updateBatch(queries);
			queries.removeAllElements();
		}
        logMgr.logInfoOut("Save - XML to DB - END");
	}

	/**
	 * Method to save the scalar details
	 * @param scalarFileNames scalar file names
	 * @param queries vector to store the preformed query
	 * @param bufferSize size of the query buffer
	 */
	private void saveScalarDetails(Hashtable scalarFileNames,
	Vector queries, int bufferSize)
	{
         logMgr.logInfoOut("Saving scalar details");
		//Saving scalars
		String fileName = null;
		// Each key is looked up in the MIB as the parent of the scalars in its file, and its value
		// is that file's name relative to orgPath. Hashtable enumeration order is unspecified, so
		// files are processed in no fixed order.
		for(Enumeration e = scalarFileNames.keys(); e.hasMoreElements();)
		{
			// The flush happens before each file, not after it, so the last file's rows stay
			// queued for a later flush.
			if(queries.size() > bufferSize)
			{
				update.updateBatch(queries);
				queries.removeAllElements();
			}
			String key = (String)e.nextElement();
			MibNode parentNode = mibOps.getMibNode(key);
			// The parent's numbered OID becomes the group key of every meta and mapping row
			// written for this file.
			String parentOid = parentNode.getNumberedOIDString();
			int parentId = parentOid.length();
			String parentLabel = parentNode.getLabel();
			fileName = new StringBuffer().append(orgPath).append(File.separatorChar)
										.append((String)scalarFileNames.get(key))
										.toString();
			// A file that cannot be read adds no rows and logs nothing here.
			boolean readStatus = xmlReader.readFile(fileName, false, true);
			if(readStatus)
			{
				XMLNode rootNode = xmlReader.getRootNode();
				// Each child node describes one scalar through its nodeName, simulationType,
				// value, mask and columnNo attributes.
				Vector childNodes = rootNode.getChildNodes();
				int sizeOfChildNodes = childNodes.size();
				XMLNode xmlNode = null;
				Hashtable attrList = null;
				String nodeName = null;
				int simType = 0;
				String value = null;
				String mask = null;
				int maskValue = 1;
				String nodeOid = null;
				String attrName = null;
				String syntaxstring = null;
				MibNode node = null;
				for(int i = 0; i < sizeOfChildNodes; i++)
				{
					xmlNode = (XMLNode)childNodes.elementAt(i);
					attrList = xmlNode.getAttributeList();
					nodeName = (String)attrList.get("nodeName");
					// The attribute data row stores simType plus one, so whatever code findSimType
					// returns is shifted up by one.
					simType = GeneralUtils.findSimType((String)attrList.get("simulationType"));
					value = (String)attrList.get("value");
					// The value is escaped before it is placed in the meta and attribute rows.
					value = GeneralUtils.addEscapeCharacters(value);
					mask = (String)attrList.get("mask");
					// "Enabled" in any letter case stores mask 2; every other text stores 1.
					if(mask.equalsIgnoreCase("Enabled"))
					{
						maskValue = 2;
					}
					else
					{
						maskValue = 1;
					}
					// The named node supplies the label, syntax and access stored in the meta row.
					node = mibOps.getMibNode(nodeName);
					nodeOid = node.getNumberedOIDString();

                    // The column number comes from the XML attribute, not from the node's OID.
                    int columnNo = Integer.parseInt((String) attrList.get("columnNo"));

					// Joins the parent and node labels with a hyphen, e.g. "system" and "sysDescr"
					// give "system-sysDescr". The same text ties the meta row to its attribute
					// data row.
					attrName = new StringBuffer().append(parentLabel)
												.append("-").append(node.getLabel())
												.toString();
					// Each scalar then gets one meta row with index flag 1, a mapping row with
					// instance ".0" and row "0", and an attribute data row with row "0". All three
					// are queued.
					syntaxstring = node.getSyntax().toString();

					//Store in SNMPMETA table
					insert.insertIntoSnmpMeta(databaseName, tableName, parentOid,
                        columnNo ,DatabaseUtils.getTypeInDBFormat(node.getSyntax().getType()),
						DatabaseUtils.getAccessInDBFormat(node.getAccess()), 1,
						attrName, value, syntaxstring, queries);

					//Store in SNMPMAPPING table
					insert.insertIntoSnmpMapping(databaseName, tableName, parentOid,
                            columnNo, ".0", "0", queries);


					//Store in ATTRIBUTEDATA table
					insert.insertIntoAttributeData(databaseName, tableName,
															attrName, "0",
															value, simType + 1,
															maskValue, queries);
				}
			}
		}
	}

	/**
	 * Method to save the table details
	 * @param tableFileNames table file names
	 * @param queries vector to store the preformed query
	 * @param bufferSize size of the query buffer
	 */
	private void saveTableDetails(Hashtable tableFileNames, Vector queries,
	int bufferSize)
	{
        logMgr.logInfoOut("Saving table details");
		//Saving tables
		String fileName = null;
		// Each key names a table node in the MIB. Its value names an index file under orgPath that
		// lists the files holding that table's rows.
		for(Enumeration e = tableFileNames.keys(); e.hasMoreElements();)
		{
			if(queries.size() > bufferSize)
			{
				update.updateBatch(queries);
				queries.removeAllElements();
			}
			String key = (String)e.nextElement();
			String file = (String)tableFileNames.get(key);
			MibNode tableNode = mibOps.getMibNode(key);
			String parentLabel = tableNode.getLabel();
			// The table node's first child is taken as its entry node, whose numbered OID keys the
			// meta and mapping rows. Attribute names use the table's own label.
			MibNode parentNode = (MibNode)tableNode.getChildList().elementAt(0);
			String parentOid = parentNode.getNumberedOIDString();
			int parentId = parentOid.length();
			fileName = new StringBuffer().append(orgPath).append(File.separatorChar)
										.append((String)tableFileNames.get(key))
										.toString();
			File f = new File(fileName);
			String devName = (String)tableFileNames.get(key);
			// The device prefix is the file name up to its last underscore, e.g.
			// "router_ifTable.xml" gives "router".
			devName = devName.substring(0, devName.lastIndexOf("_"));
			boolean readStatus = xmlReader.readFile(fileName, false, true);
			if(readStatus)
			{
				XMLNode rootNode = xmlReader.getRootNode();
				Vector lookUpNodes = rootNode.getChildNodes();
				int sizeOfLookUpNodes = lookUpNodes.size();
				XMLNode lookUpNode = null;
				Hashtable lookUpAttr = null;
				String tableFileName = null;
				// count numbers this table's rows from 1 across all of its row files, one number
				// per instance node. It is the row key shared by the mapping and attribute data
				// rows.
				int count = 1;
				// Cleared after the first instance node, so meta rows come only from the first
				// instance read for this table.
				boolean insertIntoMetaTable = true;
				for(int k = 0; k < sizeOfLookUpNodes; k++)
				{
					lookUpNode = (XMLNode)lookUpNodes.elementAt(k);
					lookUpAttr = lookUpNode.getAttributeList();
					tableFileName = (String)lookUpAttr.get("fileName");
					// Each row file sits beside the index file and is named prefix, underscore,
					// the lookup node's fileName attribute and ".xml". For example, "ifTable1"
					// gives "router_ifTable1.xml".
					tableFileName = new StringBuffer().append(f.getParent())
													  .append(File.separator)
													  .append(devName).append("_")
													  .append(tableFileName)
													  .append(".xml")
													  .toString();
					// Reading a row file replaces the reader's root, which is why lookUpNodes was
					// taken from the index file first. An unreadable row file is skipped and uses
					// no row number.
					readStatus = xmlReader.readFile(tableFileName, false, true);
					if(readStatus)
					{
						rootNode = xmlReader.getRootNode();
						Vector instNodes = rootNode.getChildNodes();
						int sizeOfInstNodes = instNodes.size();
						XMLNode instNode = null;
						Hashtable instAttr = null;
						String instance = null;
						Vector childNodes = null;
						int sizeOfChildNodes = 0;
						XMLNode xmlNode = null;
						Hashtable attrList = null;
						String nodeName = null;
						int simType = 0;
						String value = null;
						String mask = null;
						int maskValue = 1;
						String nodeOid = null;
						String syntaxstring = null;
						String attrName = null;
						int indexInfo = 1;
						MibNode node = null;
						for(int i = 0; i < sizeOfInstNodes; i++) //Loop for instance - instnode
						{
							instNode = (XMLNode)instNodes.elementAt(i);
							instAttr = instNode.getAttributeList();
							// The instance attribute is the row's index suffix and is stored as
							// given in the mapping row.
							instance = (String)instAttr.get("value");
							childNodes = instNode.getChildNodes();
							sizeOfChildNodes = childNodes.size();
							for(int j = 0; j < sizeOfChildNodes; j++)
							{
								xmlNode = (XMLNode)childNodes.elementAt(j);
								attrList = xmlNode.getAttributeList();
								nodeName = (String)attrList.get("name");

                                int columnNo = Integer.parseInt((String) attrList.get("columnNo"));
                                // A column number of -1 marks an entry that gets no meta, mapping
                                // or attribute data row.
                                if(columnNo == -1)
                                {
                                    continue;
                                }
								simType = GeneralUtils.findSimType((String)attrList.get("simulationType"));
								value = (String)attrList.get("value");
								value = GeneralUtils.addEscapeCharacters(value);
								mask = (String)attrList.get("mask");
								if(mask.equalsIgnoreCase("Enabled"))
								{
									maskValue = 2;
								}
								else
								{
									maskValue = 1;
								}
								node = mibOps.getMibNode(nodeName);
								// Index columns get index flag 2 in the meta row; all others get
								// 1.
								if(node.isIndex())
								{
									indexInfo = 2;
								}
								else
								{
									indexInfo = 1;
								}
								nodeOid = node.getNumberedOIDString();
								attrName = new StringBuffer().append(parentLabel)
															.append("-")
															.append(node.getLabel())
															.toString();
								syntaxstring = node.getSyntax().toString();

								//Store in SNMPMETA table - only for the first instance
								if(insertIntoMetaTable)
								{
									// The meta row takes the first instance's value as its stored
									// value.
									insert.insertIntoSnmpMeta(databaseName, tableName, parentOid,
                                        columnNo,
										DatabaseUtils.getTypeInDBFormat(node.getSyntax().getType()),
                                        DatabaseUtils.getAccessInDBFormat(node.getAccess()),
										indexInfo, attrName, value, syntaxstring, queries);
								}

								//Store in SNMPMAPPING table
								insert.insertIntoSnmpMapping(databaseName, tableName, parentOid,
                                        columnNo,
                                        instance, new StringBuffer().append("").append(count).toString(), queries);


								//Store in ATTRIBUTEDATA table
								insert.insertIntoAttributeData(databaseName, tableName,
																				attrName,
																				new StringBuffer().append("").append(count).toString(),
																				value, simType + 1,
																				maskValue, queries);
							}
							// Both run once per instance node even when every column was skipped,
							// so such an instance still uses up a row number.
							insertIntoMetaTable = false;
							count++;
						}
					}
				}
			}
		}
		// Writes everything queued by the scalar and table steps before the script, timer script,
		// trap and inform steps start.
		if(queries.size() > 0)
		{
			update.updateBatch(queries);
			queries.removeAllElements();
		}
	}

	/**
	 * Method to save the script details
	 */
	private void saveScriptDetails()
    {
        logMgr.logInfoOut("Saving script details");
		// The file sits in orgPath and is named orgMainFileName plus "_script.xml", e.g. "agent"
		// gives "agent_script.xml".
		String fileName =  new StringBuffer().append(orgPath)
											  .append(File.separatorChar)
											  .append(orgMainFileName)
											  .append("_script.xml")
											  .toString();
		File file = new File(fileName);
		if(file.exists())
		{
			boolean readStatus = xmlReader.readFile(fileName, false, true);
			if(readStatus)
			{
				XMLNode rootNode = xmlReader.getRootNode();
				Vector childNodes = rootNode.getChildNodes();
				int sizeOfChildNodes = childNodes.size();
				if(sizeOfChildNodes > 0)
				{
					// With at least one script node, the table is created without first checking
					// whether it exists. In the missing, unreadable and empty cases,
					// createScriptTable creates it only if absent, so every branch asks for the
					// script table.
					create.createScriptTable(databaseName, tableName);
					for(int i = 0; i < sizeOfChildNodes; i++)
					{
						saveScriptDetails((XMLNode)childNodes.elementAt(i));
					}
				}
				else
				{
					createScriptTable();
				}
			}
			else
			{
				createScriptTable();
			}
		}
		else
		{
			createScriptTable();
		}
	}

	/**
	 * Method to create script table
	 */
	private void createScriptTable()
	{
		// Creates the prefix's script table only when the database lacks it, so calling it twice
		// does no harm.
		if(!general.checkIfTableExists(databaseName, tableName + "script"))
		{
			create.createScriptTable(databaseName, tableName);
		}
	}

	/**
	 * Method to create timer script table
	 */
	private void createTimerScriptTable()
	{
		// Same check-then-create pattern, for the timer script table.
		if(!general.checkIfTableExists(databaseName, tableName + "timerscript"))
		{
			create.createTimerScriptTable(databaseName, tableName);
		}
	}

	/**
	 * Method to save the timer script details
	 */
    private void saveTimerScriptDetails()
    {
        logMgr.logInfoOut("Saving timer script details");
		// Timer scripts come from orgMainFileName plus "_timerscript.xml" and follow the same
		// branches as saveScriptDetails.
		String fileName =  new StringBuffer().append(orgPath)
											  .append(File.separatorChar)
											  .append(orgMainFileName)
											  .append("_timerscript.xml")
											  .toString();
		File file = new File(fileName);
		if(file.exists())
		{
			boolean readStatus = xmlReader.readFile(fileName, false, true);
			if(readStatus)
			{
				XMLNode rootNode = xmlReader.getRootNode();
				Vector childNodes = rootNode.getChildNodes();
				int sizeOfChildNodes = childNodes.size();
				if(sizeOfChildNodes > 0)
				{
					create.createTimerScriptTable(databaseName, tableName);
					XMLNode timerScriptNode = null;
					Hashtable attrList = null;
					for(int i = 0; i < sizeOfChildNodes; i++)
					{
						timerScriptNode = (XMLNode)childNodes.elementAt(i);
						attrList = timerScriptNode.getAttributeList();
						// Only interval is parsed as a number; the other attributes are passed as
						// read.
						int interval = Integer.parseInt((String)attrList.get("interval"));
						// Each timer script node becomes one row, with 0 as the third argument.
						insert.insertIntoTimerScript(databaseName,
													 tableName,
													 0,
													 (String)attrList.get("scriptFile"),
													 (String)attrList.get("startTime"),
													 interval,
													 (String)attrList.get("numberOfTimes"),
													 (String)attrList.get("conditionAndAction"));
					}
				}
				else
				{
					createTimerScriptTable();
				}
			}
			else
			{
				createTimerScriptTable();
			}
		}
		else
		{
			createTimerScriptTable();
		}
	}

	/**
	 * Method to save the script details
	 * @param xmlNode node which has the script details
	 */
	private void saveScriptDetails(XMLNode xmlNode)
	{
		String oid = null;
		MibNode node = null;
		Hashtable attrList = xmlNode.getAttributeList();
		String scriptFile = (String)attrList.get("scriptFile");
		// The top node's own script applies to all instances of the node at its oid attribute. It
		// is saved only when scriptFile is not the text "null" in any letter case.
		if(!scriptFile.equalsIgnoreCase("null"))
		{
			oid = (String)attrList.get("oid"); //--- will be a normal oid or a tablecolumn oid
			node = mibOps.getMibNode(new SnmpOID(oid));
			// OIDs the MIB cannot resolve are skipped.
			if(node != null)
			{
				saveScriptDetails(attrList, node, null); //Send the instance null
			}
		}
		// Child script nodes are handled whether or not the top node had a script of its own.
		Vector childNodes = xmlNode.getChildNodes();
		int size = childNodes.size();
		if(size > 0)
		{
			for(int i = 0; i < size; i++)
			{
				XMLNode scriptNode = (XMLNode)childNodes.elementAt(i);
				attrList = scriptNode.getAttributeList();
				oid = (String)attrList.get("oid"); //--- will be a normal oid or a tablecolumn oid
				node = mibOps.getMibNode(new SnmpOID(oid));
				if(node != null)
				{
					if(node.isTableColumn()) //Table
					{
						String inst = (String)attrList.get("instance");
						// An instance of "null" means the script applies to the whole column.
						if(!inst.equalsIgnoreCase("null"))
						{
							saveScriptDetails(attrList, node, DatabaseUtils.convertOIDtoDBFormat(inst));
						}
						else
						{
							saveScriptDetails(attrList, node, null);
						}
					}
					else //Scalar
					{
						// Scalar scripts use instance "0", as the scalar's config rows.
						saveScriptDetails(attrList, node, "0");
					}
				}
			}
		}
	}

	/**
	 * Method to save the script details
	 * @param attrList the hashtable that has the attributes of script
	 * @param node the group, table entry, scalar or column for which the script needs to be run
	 * @param attrInst the instance (database format) for which the script needs to be run, null
	 * for all instances
	 */
	private void saveScriptDetails(Hashtable attrList, MibNode node, String attrInst)
	{
		String scriptFile = (String)attrList.get("scriptFile");
		String scriptCon = (String)attrList.get("scriptCondition");
		String condAndAction = (String)attrList.get("conditionAndAction");
		String thCon = null;
        String threshValue = null;
		// Only the Threshold condition carries a threshold; for every other condition, thCon and
		// threshValue stay null.
		if(scriptCon.equals("Threshold"))
		{
			thCon = (String)attrList.get("thresholdCondition");
            String lower = (String)attrList.get("lowerThresholdValue");
			String upper = (String)attrList.get("upperThresholdValue");
			// A single bound stores the escaped lower value. CUSTOM_RANGE joins lower and upper
			// with a hyphen, unescaped, e.g. 10 and 20 give "10-20".
			if(!thCon.equals("CUSTOM_RANGE"))
			{
                threshValue = lower;
                threshValue = GeneralUtils.addEscapeCharacters(threshValue);
			}
			else
			{
                threshValue = new StringBuffer().append(lower).append("-")
                        .append(upper)
                        .toString();
            }
		}
		// As DBScriptDataHandler.addScript stores it: column 0 is a script on the whole group.
		String dbGroupOid = DatabaseUtils.convertOIDtoDBFormat(SimulatorUtils.getGroupOrTableEntryOid(node));
		// A leaf's column is its last sub-identifier, e.g. subID 5 gives column 5. A non-leaf such
		// as a group or table entry uses column 0.
		int column = node.isLeaf() ? (int)node.getSubID() : 0;
		// The group id is looked up from the converted group OID. A null instance is stored as the
		// text "All Instances".
		insert.insertIntoScript(databaseName, tableName, select.getGroupId(databaseName, tableName, dbGroupOid), column,
			attrInst == null ? "All Instances" : attrInst, scriptFile, Utilities.getCondition(scriptCon, thCon), threshValue, condAndAction);
		// Marker 3 is added at the narrowest level the script covers: the whole group for column
		// 0, the whole column when there is no instance, and otherwise the single cell.
		if(column == 0)
		{
			update.addToTrapInformScriptExistsValue(databaseName, tableName, dbGroupOid, 3);
		}
		else if(attrInst == null)
		{
			update.addToTrapInformScriptExistsValue(databaseName, tableName, dbGroupOid, column, 3);
		}
		else
		{
			update.addToTrapInformScriptExistsValue(databaseName, tableName, dbGroupOid, column, attrInst, 3);
		}
	}

	/**
	 * Method to save the trap details
	 * @param queries vector to store the preformed query
	 * @param bufferSize size of the query buffer
	 */
	private void saveTrapDetails(Vector queries, int bufferSize)
	{
         logMgr.logInfoOut("Saving trap details");
		// Traps come from orgMainFileName plus "_trap.xml" in orgPath; a missing or unreadable
		// file adds nothing.
		String fileName =  new StringBuffer().append(orgPath)
											  .append(File.separatorChar)
											  .append(orgMainFileName)
											  .append("_trap.xml")
											  .toString();
		File file = new File(fileName);
		if(file.exists())
		{
			boolean readStatus = xmlReader.readFile(fileName, false, true);
			if(readStatus)
			{
				char flag = 'T';
				XMLNode rootNode = xmlReader.getRootNode();
				Vector childNodes = rootNode.getChildNodes();
				int sizeOfChildNodes = childNodes.size();
				// The trap/inform and manager tables are created, when absent, only if the file
				// holds at least one trap.
				if(sizeOfChildNodes > 0)
				{
					if(!general.checkIfTableExists(databaseName, tableName + "traporinform"))
					{
						create.createTrapOrInformTable(databaseName, tableName);
					}
					if(!general.checkIfTableExists(databaseName, tableName + "manager"))
					{
						create.createManagerTable(databaseName, tableName);
					}
				}
				// These variables live outside the loop. A trap whose trapType or version matches
				// no branch therefore keeps the previous trap's value, or these defaults for the
				// first trap.
				XMLNode trapNode = null;
				Hashtable attrList = null;
				String variable = null;
				int type = 0;
				int timerBased = 2;
				int version = 1;
				String oid = null;
				String trapInfo = null;
				for(int i = 0; i < sizeOfChildNodes; i++)
				{
					// Same flush rule as the scalar step, checked once per trap.
					if(queries.size() > bufferSize)
					{
						update.updateBatch(queries);
						queries.removeAllElements();
					}
					trapNode = (XMLNode)childNodes.elementAt(i);
					attrList = trapNode.getAttributeList();
					variable = (String)attrList.get("OID");
					String trapType = (String)attrList.get("trapType");
					// Trap types map to 0 for GETandSET, 1 for SETonly, 2 for THRESHOLD and 3 for
					// TIMER. Type 3 also makes saveTrapOrInform store the trap without a variable.
					if(trapType.equals("GETandSET"))
					{
						type = 0;
					}
					else if(trapType.equals("SETonly"))
					{
						type = 1;
					}
					else if(trapType.equals("THRESHOLD"))
					{
						type = 2;
					}
					else if(trapType.equals("TIMER"))
					{
						type = 3;
						timerBased = 1;
					}
					String ver = (String)attrList.get("version");
					if(ver.equals("V1"))
					{
						version = 1;
						// V1 info is genericType and specificType joined by a colon, e.g. "6:12".
						trapInfo = new StringBuffer()
							.append((String)attrList.get("genericType"))
							.append(":").append((String)attrList.get("specificType"))
							.toString();
					}
					else if(ver.equals("V2"))
					{
						version = 2;
						// V2 traps carry no extra info.
						trapInfo = null;
					}
					else if(ver.equals("V3"))
					{
						version = 3;
						//Store in the V3 trap/inform table
						if(!general.checkIfTableExists(databaseName, tableName + "v3traporinform"))
						{
							create.createV3TrapOrInformTable(databaseName, tableName);
						}
						String userName = (String)attrList.get("userName");
						userName = GeneralUtils.addEscapeCharacters(userName);
						String contextName = (String)attrList.get("contextName");
						contextName = GeneralUtils.addEscapeCharacters(contextName);
						// The V3 user row is queued, while the trap row itself is inserted by
						// saveTrapOrInform through a call that takes no queue.
						insert.insertIntoV3TrapOrInform(databaseName, tableName,
						variable, flag, userName, contextName, queries);
						// The stored info uses the escaped names, in the form "user:context".
						trapInfo = new StringBuffer().append(userName).append(":").append(contextName).toString();
					}
					// The enterpriseOID attribute is passed on as the trap's oid.
					oid = (String)attrList.get("enterpriseOID");
					// Every child row below needs this id, so the trap row is stored before its
					// children.
					int id = saveTrapOrInform(variable, flag, type, version, oid, trapInfo);
					Vector trapChildNodes = trapNode.getChildNodes();
					int sizeOfTrapChildNodes = trapChildNodes.size();
					for(int j = 0; j < sizeOfTrapChildNodes; j++)
					{
						XMLNode trapChildNode = (XMLNode)trapChildNodes.elementAt(j);
						Hashtable trapChildAttr = trapChildNode.getAttributeList();
						String name = trapChildNode.getNodeName();
						// Children are dispatched by element name. Other names are ignored, and a
						// THRESHOLD child is ignored unless the trap type is 2.
						if(name.equals("MANAGER"))
						{
							// port is parsed as an int and community is escaped.
							insert.insertIntoManager(databaseName, tableName, id, (String)trapChildAttr.get("host"),
								Integer.parseInt((String)trapChildAttr.get("port")),
								GeneralUtils.addEscapeCharacters((String)trapChildAttr.get("community")));
						}
						else if(name.equals("THRESHOLD") && type == 2)
						{
							if(!general.checkIfTableExists(databaseName, tableName + "threshold"))
							{
								create.createThresholdTable(databaseName, tableName);
							}
							String thCon = (String)trapChildAttr.get("thresholdCondition");
							String threshValue = (String)trapChildAttr.get("lowerThresholdValue");

							int threshCon = getCondition(thCon);
							// Code 4 (CUSTOM_RANGE) stores "lower-upper" unescaped, e.g. "5-50";
							// every other code stores the escaped lower value.
							if(threshCon == 4)
							{
								threshValue = new StringBuffer().append(threshValue)
											 .append("-")
							   .append((String)trapChildAttr.get("upperThresholdValue"))
							   .toString();
							}
							else
							{
								threshValue = GeneralUtils.addEscapeCharacters(threshValue);
							}
							insert.insertIntoThreshold(databaseName, tableName, id, threshCon, threshValue);
						}
						else if(name.equals("TIMER"))
						{
							String startDate = null;
							String periodicalValue = null;
							String startTime = (String)trapChildAttr.get("startingTime");
							// A startingTime other than "null" is parsed by DateUtils.getDate with
							// "-" as the separator and stored as Date.toString text. With no start
							// time, startDate and periodicalValue both stay null.
							if(!startTime.equalsIgnoreCase("null"))
							{
								startDate = startTime;
								Date sDate = DateUtils.getDate(startDate, "-");
								startDate = sDate.toString();
								periodicalValue = (String)trapChildAttr.get("periodicalValue");
								if(periodicalValue == null)
								{
									// When a start time exists, a missing periodicalValue is
									// stored as the text "null".
									periodicalValue = "null";
								}
							}
							String inter = (String)trapChildAttr.get("timerInterval");
							// A timer row is written only when timerInterval is a number above 0.
							// "null", 0 and negative values write none.
							if(!inter.equalsIgnoreCase("null"))
							{
								int interval = Integer.parseInt(inter);
								if(interval > 0)
								{
									if(!general.checkIfTableExists(databaseName, tableName + "timer"))
									{
										create.createTimerTable(databaseName, tableName);
									}
									// numberOfTimes is parsed as an int, and the timer table is
									// created on first use.
									insert.insertIntoTimer(databaseName, tableName, id, startDate, interval,
										Integer.parseInt((String)trapChildAttr.get("numberOfTimes")), periodicalValue);
									timerBased = 1;
								}
							}
						}
						else if(name.equals("VARBIND"))
						{
							if(!general.checkIfTableExists(databaseName, tableName + "varbind"))
							{
								create.createVarbindTable(databaseName, tableName);
							}
							String valueType = (String)trapChildAttr.get("valueType");
							String varValue = (String)trapChildAttr.get("value");
							int valuetype = 0;
							// Varbind value types are 0 for AgentValue, 2 for any "AgentMacro:"
							// prefix, and 1 for anything else. Only that last, literal kind has
							// its value escaped.
							if(valueType.equals("AgentValue"))
							{
								valuetype = 0;
							}
							else if(valueType.startsWith("AgentMacro:"))
							{
								valuetype = 2;
							}
							else
							{
								valuetype = 1;
								varValue = GeneralUtils.addEscapeCharacters(varValue);
							}
							// saveVarbind queues the row in the shared batch.
							saveVarbind(id, trapChildAttr, valuetype, varValue, queries);
						}
					}
				}
			}
		}
	}

	/**
	 * Method to save the inform details
	 * @param queries vector to store the preformed query
	 * @param bufferSize size of the query buffer
	 */
	private void saveInformDetails(Vector queries, int bufferSize)
	{
         logMgr.logInfoOut("Saving inform details");
		// Follows the same layout as saveTrapDetails, using "_inform.xml" and flag 'I'; the
		// differences are noted where they occur.
		String fileName =  new StringBuffer().append(orgPath)
											  .append(File.separatorChar)
											  .append(orgMainFileName)
											  .append("_inform.xml")
											  .toString();
		File file = new File(fileName);
		if(file.exists())
		{
			boolean readStatus = xmlReader.readFile(fileName, false, true);
			if(readStatus)
			{
				char flag = 'I';
				XMLNode rootNode = xmlReader.getRootNode();
				Vector childNodes = rootNode.getChildNodes();
				int sizeOfChildNodes = childNodes.size();
				if(sizeOfChildNodes > 0)
				{
					if(!general.checkIfTableExists(databaseName, tableName + "traporinform"))
					{
						create.createTrapOrInformTable(databaseName, tableName);
					}
					if(!general.checkIfTableExists(databaseName, tableName + "manager"))
					{
						create.createManagerTable(databaseName, tableName);
					}
				}
				XMLNode informNode = null;
				Hashtable attrList = null;
				String variable = null;
				int type = 0;
				int timerBased = 2;
				int version = 2;
				String oid = null;
				String sysUpTime = null;
				for(int i = 0; i < sizeOfChildNodes; i++)
				{
					if(queries.size() > bufferSize)
					{
						update.updateBatch(queries);
						queries.removeAllElements();
					}
					informNode = (XMLNode)childNodes.elementAt(i);
					attrList = informNode.getAttributeList();
					variable = (String)attrList.get("OID");
					String informType = (String)attrList.get("informType");
					// Inform type names differ in letter case from the trap ones: "Threshold" and
					// "Timer" here, "THRESHOLD" and "TIMER" there.
					if(informType.equals("GETandSET"))
					{
						type = 0;
					}
					else if(informType.equals("SETonly"))
					{
						type = 1;
					}
					else if(informType.equals("Threshold"))
					{
						type = 2;
					}
					else if(informType.equals("Timer"))
					{
						type = 3;
						timerBased = 1;
					}
					String ver = (String)attrList.get("version");
					// Only "V2c" and "V3" are recognised. Any other text keeps the previous
					// inform's version, which is 2 for the first inform.
					if(ver.equals("V2c"))
					{
						version = 2;
					}
					else if(ver.equals("V3"))
					{
						version = 3;
						//Store in the V3 trap/inform table
						if(!general.checkIfTableExists(databaseName, tableName + "v3traporinform"))
						{
							create.createV3TrapOrInformTable(databaseName, tableName);
						}
						// The names are escaped for this queued V3 row and escaped again below for
						// informInfo; both read the same attributes.
						insert.insertIntoV3TrapOrInform(databaseName, tableName, variable, flag,
						GeneralUtils.addEscapeCharacters((String)attrList.get("userName")),
						GeneralUtils.addEscapeCharacters((String)attrList.get("contextName")), queries);
					}
					sysUpTime = (String)attrList.get("sysUpTime");
					// snmpTrapOid is passed in the slot where traps pass the enterprise OID.
					oid = (String)attrList.get("snmpTrapOid");
					// As DBInformDataHandler stores it: v2c the sysUpTime, v3 "user:context:sysUpTime".
					String informInfo = sysUpTime;
					// For example, user "u1", context "ctx" and sysUpTime "100" give "u1:ctx:100".
					if(version == 3)
					{
						informInfo = new StringBuffer().append(GeneralUtils.addEscapeCharacters((String)attrList.get("userName")))
							.append(":").append(GeneralUtils.addEscapeCharacters((String)attrList.get("contextName")))
							.append(":").append(sysUpTime).toString();
					}
					int id = saveTrapOrInform(variable, flag, type, version, oid, informInfo);
					Vector informChildNodes = informNode.getChildNodes();
					int sizeOfInformChildNodes = informChildNodes.size();
					for(int j = 0; j < sizeOfInformChildNodes; j++)
					{
						XMLNode trapChildNode = (XMLNode)informChildNodes.elementAt(j);
						Hashtable trapChildAttr = trapChildNode.getAttributeList();
						String name = trapChildNode.getNodeName();
						if(name.equals("MANAGER"))
						{
							insert.insertIntoManager(databaseName, tableName, id, (String)trapChildAttr.get("host"),
								Integer.parseInt((String)trapChildAttr.get("port")),
								GeneralUtils.addEscapeCharacters((String)trapChildAttr.get("community")));
						}
						else if(name.equals("THRESHOLD") && type == 2)
						{
							if(!general.checkIfTableExists(databaseName, tableName + "threshold"))
							{
								create.createThresholdTable(databaseName, tableName);
							}
							String thCon = (String)trapChildAttr.get("thresholdCondition");
							// An inform threshold uses one thresholdValue attribute, always
							// escaped, with no range joining even for CUSTOM_RANGE.
							String threshValue = (String)trapChildAttr.get("thresholdValue");
							threshValue = GeneralUtils.addEscapeCharacters(threshValue);
							int threshCon = getCondition(thCon);
							insert.insertIntoThreshold(databaseName, tableName, id, threshCon, threshValue);
						}
						else if(name.equals("TIMER"))
						{
							String startDate = null;
							String periodicalValue = null;
							String startTime = (String)trapChildAttr.get("startingTime");
							if(!startTime.equalsIgnoreCase("null"))
							{
								startDate = startTime;
								Date sDate = DateUtils.getDate(startDate, "-");
								startDate = sDate.toString();
								periodicalValue = (String)trapChildAttr.get("periodicalValue");
								if(periodicalValue == null)
								{
									periodicalValue = "null";
								}
							}
							String inter = (String)trapChildAttr.get("timerInterval");
							if(!inter.equalsIgnoreCase("null"))
							{
								int interval = Integer.parseInt(inter);
								if(interval > 0)
								{
									if(!general.checkIfTableExists(databaseName,
									tableName+"timer"))
									{
										create.createTimerTable(databaseName, tableName);
									}
									insert.insertIntoTimer(databaseName, tableName, id, startDate, interval,
										Integer.parseInt((String)trapChildAttr.get("numberOfTimes")), periodicalValue);
									timerBased = 1;
								}
							}
						}
						else if(name.equals("VARBIND"))
						{
							if(!general.checkIfTableExists(databaseName, tableName + "varbind"))
							{
								create.createVarbindTable(databaseName, tableName);
							}
							String valType = (String)trapChildAttr.get("valueType");
							String varValue = (String)trapChildAttr.get("value");
							int valtype = 0;
							if(valType.equals("AgentValue"))
							{
								valtype = 0;
							}
							else if(valType.startsWith("AgentMacro:"))
							{
								valtype = 2;
							}
							else
							{
								valtype = 1;
								varValue = GeneralUtils.addEscapeCharacters(varValue);
							}
							saveVarbind(id, trapChildAttr, valtype, varValue, queries);
						}
					}
				}
			}
		}
	}

	/**
	 * Stores a trap or inform row of the template (agent 0) and returns its id. A timer one (type
	 * 3) is bound to no variable and is stored with group 1 and column 0; the others mark their
	 * variable's cells as having a trap (1) or an inform (2), as DBTrapDataHandler does.
	 */
	private int saveTrapOrInform(String variable, char flag, int type, int version, String oid, String info)
	{
		if(type == 3)
		{
			insert.insertIntoTrapOrInform(databaseName, tableName, 0, 1, 0, flag, type, version, oid, info);
			// The id is read right after the insert so that it belongs to this row, with no other
			// insert in between.
			return select.getLastInsertId();
		}
		// The variable is split at its last dot, e.g. "1.3.6.1.2.1.1.5" gives parent
		// "1.3.6.1.2.1.1", which is converted to database format, and column 5.
		String dbParentOid = DatabaseUtils.convertOIDtoDBFormat(variable.substring(0, variable.lastIndexOf(".")));
		int column = Integer.parseInt(variable.substring(variable.lastIndexOf(".") + 1));
		insert.insertIntoTrapOrInform(databaseName, tableName, 0, select.getGroupId(databaseName, tableName, dbParentOid),
			column, flag, type, version, oid, info);
		int id = select.getLastInsertId();
		// The marker goes on the variable's cell only after the id has been read, keeping the id
		// read next to its insert.
		update.addToTrapInformScriptExistsValue(databaseName, tableName, dbParentOid, column, flag == 'T' ? 1 : 2);
		return id;
	}

	/**
	 * Adds a VARBIND (attributes OID, instance, type) of a trap or inform to the batch.
	 */
	private void saveVarbind(int id, Hashtable attrList, int valueType, String value, Vector queries)
	{
		String varOid = (String)attrList.get("OID");
		// The OID is split at its last dot as in saveTrapOrInform: the parent is converted and
		// looked up as a group id, and the last arc is parsed as the column. The instance is
		// converted too, and valueType 0, 1 or 2 is stored as the character '0', '1' or '2'.
		insert.insertIntoVarbind(databaseName, tableName, id, select.getGroupId(databaseName, tableName,
			DatabaseUtils.convertOIDtoDBFormat(varOid.substring(0, varOid.lastIndexOf(".")))),
			Integer.parseInt(varOid.substring(varOid.lastIndexOf(".") + 1)),
			DatabaseUtils.convertOIDtoDBFormat((String)attrList.get("instance")), (char)('0' + valueType), value,
			GeneralUtils.getNodeType((String)attrList.get("type")), queries);
	}

	/**
	 * Method to get the threshold condition
	 * @param condition the threshold condition
	 * @return int the constant representing the condition
	 */
	private int getCondition(String condition)
	{
		// Codes are 0 for EQUAL_TO, 1 for NOT_EQUAL_TO, 2 for GREATER_THAN, 3 for LESS_THAN and 4
		// for CUSTOM_RANGE; matching is case sensitive.
		if(condition.equals("EQUAL_TO"))
		{
			return 0;
		}
		else if(condition.equals("NOT_EQUAL_TO"))
		{
			return 1;
		}
		else if(condition.equals("GREATER_THAN"))
		{
			return 2;
		}
		else if(condition.equals("LESS_THAN"))
		{
			return 3;
		}
		else if(condition.equals("CUSTOM_RANGE"))
		{
			return 4;
		}
		// Any other text falls back to 0, the same code as EQUAL_TO.
		return 0;
	}
}
