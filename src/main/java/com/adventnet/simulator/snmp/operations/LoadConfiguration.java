package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.snmp.datahandling.XMLDataReader;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Vector;

/**
 * Reads a saved main configuration file (<name>_main.xml) through the XML data reader and keeps
 * what it names: the mode, the database and table, the MIB files and the other files.
 */
public class LoadConfiguration
{
	MibOperations mibOps = null;
	XMLDataReader xmlDataReader = null;
	SwingInterface si = null;
	String configFile = null;

	public LoadConfiguration(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}

	public void setXMLDataReader(XMLDataReader xmlDataReader)
	{
		this.xmlDataReader = xmlDataReader;
	}

	public void setSwingInterface(SwingInterface si)
	{
		this.si = si;
	}

	public void setConfigFile(String configFile)
	{
		this.configFile = configFile;
	}

	/**
	 * @return the file's mode ("DATABASE"), "error" when it cannot be read or is of another
	 *         version
	 */
	public String readFileMode(String fileName)
	{
		if(xmlDataReader.readMainConfigFile(fileName) == null)
		{
			xmlDataReader.getErrorType();
			return "error";//No I18N
		}
		configFile = fileName;
		return xmlDataReader.getMode();
	}

	public String getDatabaseName()
	{
		return xmlDataReader.getDBName();
	}

	public String getTableName()
	{
		return xmlDataReader.getTableName();
	}

	/** The MIB file names the file lists (without their folder). */
	public Vector getMibFiles()
	{
		return xmlDataReader.getMibFileNames();
	}

	public Vector getConfigFileNames()
	{
		return xmlDataReader.getConfigFileNames();
	}
}
