/*
 * Reads an XML command configuration into a table that maps each mode name to a list of command
 * objects. parseDevConfFile reads a device file for the database and table names and keeps the
 * file's folder; these values are copied into every command object that parseCmdConfFile builds.
 * The device file must therefore be parsed first, or the objects carry nulls. The result is read
 * back through getCmdDetails.
 */
package com.adventnet.simulator.cli.datahandling;

import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.persistance.XMLDataReader;
import com.adventnet.simulator.persistance.XMLNode;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class IosCmdConfParser {

	public IosCmdConfParser() {
		init();
	}
	private void init() {
		logMgr = LogMgr.getInstance();
	}
	LogMgr logMgr = null;
	/**
	 * On a read error it prints a message and returns false, leaving rootNode and the command
	 * table as they were.
	 */
	public boolean parseCmdConfFile(String cmdConfFile) {
		XMLDataReader read = null;
		try
		{
			read =  new XMLDataReader(cmdConfFile, false);
		}
		catch(Exception exp)
		{
			System.out.println("\n  Error ocurred while parsing the Netwrok File.");
			return false;
		}

		rootNode = read.getRootNode();
		parseData();
		return true;
	}

	String databaseName = null;
	String deviceTableName = null;
	String configDir = null;
	public boolean parseDevConfFile(String devConf)
	{ 
		if( devConf == null)
			return false;
		XMLDataReader reader;
		try
		{
			// Only the first child named "Database" is used; if there is none, both names stay
			// null.
			reader = new XMLDataReader(devConf, false, true);
		}
		catch(Exception exp)
		{
			System.out.println("\n  Exception while parsing the CLI config file");
			return false;
		}
		XMLNode rootNode = reader.getRootNode();
		Vector childNodes =  rootNode.getChildNodes();
		int size = (int)childNodes.size();
		String tbName = null;
		String dbName = null;
		for(int i = 0;i < size;i++)
		{
			XMLNode ch_Node = (XMLNode)childNodes.elementAt(i);
			if(ch_Node.getNodeName().equals("Database"))
			{
				tbName = (String) ch_Node.getAttribute("tbName");
				dbName = (String) ch_Node.getAttribute("dbName");
				break;
			}

		}
		// The config folder is the folder holding the device file; it is null when the path has no
		// parent part.
		configDir =  new File(devConf).getParent();
		deviceTableName = tbName;
		databaseName = dbName;
		return true; 
	}
	private XMLNode rootNode = null;
	public XMLNode getRootNode() {
		return rootNode;
	}

	private void parseModes()
	{
	}
	private void parseData()
	{
		// Only the root's first child is read as the device node; its children are modes, their
		// children commands, and a command's children are command words with descriptions.
		Vector childnodes = rootNode.getChildNodes();
		XMLNode devNode = (XMLNode)childnodes.elementAt(0);
		Vector modeChildren = devNode.getChildNodes();
		int modeCount = (int)modeChildren.size();
		for(int i = 0;i < modeCount; i++)
		{
			XMLNode modeNode = (XMLNode)modeChildren.elementAt(i);
			Hashtable  prop = modeNode.getAttributeList();
			String mode = (String)prop.get("name");
			Vector cmdChildren =  modeNode.getChildNodes();
			int cmdSize = (int)cmdChildren.size();
			if(cmdSize > 0)
			{
				Vector cmdVec = null;
				for(int j=0;j < cmdSize;j++)
				{
					if(cmdVec == null)
						cmdVec = new Vector();
					XMLNode cmdNode = (XMLNode)cmdChildren.elementAt(j);
					Hashtable cmdAttributes = cmdNode.getAttributeList();
					String command = (String)cmdAttributes.get("name");
					String cmdDescr = (String)cmdAttributes.get("descr");
					String scriptFile = (String)cmdAttributes.get("file");
					Vector cmdWdChildren =  cmdNode.getChildNodes();
					int noOfCmdWds  = cmdWdChildren.size();
					Hashtable descrTable = null;
					for(int k = 0;k < noOfCmdWds; k++)
					{
						// Commands without word children keep a null description table.
						if(descrTable == null)
							descrTable = new Hashtable();
						XMLNode cmdwdNode = (XMLNode)cmdWdChildren.elementAt(k);
						Hashtable cmdwdAttributes =  cmdwdNode.getAttributeList();
						String cmdwd = (String)cmdwdAttributes.get("name");
						String cmdwdDescr =  (String)cmdwdAttributes.get("descr");
						// Hashtable rejects null keys and values, so a word without a name or
						// descr throws NullPointerException.
						descrTable.put(cmdwd,cmdwdDescr);
					}
					IosCmdObject cmdObj = new IosCmdObject(scriptFile,command,databaseName,deviceTableName,configDir,mode,descrTable);
					cmdObj.cmdDescr = cmdDescr;
					cmdVec.addElement(cmdObj);
				}
				// Modes with no commands are never added; a repeated mode name replaces the
				// earlier list.
				if(cmdDetailsTable == null)
					cmdDetailsTable = new Hashtable();
				cmdDetailsTable.put(mode,cmdVec);
			}
		}
	}
	private Hashtable cmdDetailsTable = null;
	public Hashtable getCmdDetails()
	{
		return cmdDetailsTable;
	}

	public static void main(String args[])
	{
		IosCmdConfParser obj = new IosCmdConfParser();
		String file = args[0];
		// A file that cannot be read has no data to parse.
		if(obj.parseCmdConfFile(file))
			obj.parseData();
	}

}
