package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;

import java.util.Vector;

/**
 * The values an agent keeps outside its MIBs, in the table <tb>nonmib (oid, type, value).
 */
public class DBNonMIBDataHandler implements NonMIBDataHandler
{
	Select select = null;
	General general = null;
	String databaseName = "simulatordb";//No I18N
	String tableName = "protocol";//No I18N

	public DBNonMIBDataHandler(Create create, Insert insert, Delete delete, Update update, Select select, General general)
	{
		this.select = select;
		this.general = general;
	}

	public void setDBAndTBName(String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
	}

	/** The OIDs of the table (with a leading dot), or null when there is no such table. */
	public Vector getDataForRegistration()
	{
		if(!general.checkIfTableExists(databaseName, tableName + "nonmib"))//No I18N
		{
			return null;
		}
		Vector rows = select.getNonMIBValues(databaseName, tableName);
		Vector oids = new Vector();
		for(int i = 0; i < rows.size(); i++)
		{
			String oid = (String)((Vector)rows.elementAt(i)).elementAt(0);
			oids.addElement(oid.startsWith(".") ? oid : "." + oid);
		}
		return oids;
	}
}
