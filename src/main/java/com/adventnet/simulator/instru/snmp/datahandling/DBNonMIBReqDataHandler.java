package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;

import java.util.Vector;

/**
 * Answers requests for the values an agent keeps outside its MIBs (<tb>nonmib: oid, type,
 * value).
 */
public class DBNonMIBReqDataHandler
{
	Select select = null;
	General general = null;
	String databaseName = "simulatordb";//No I18N
	String tableName = "protocol";//No I18N

	public DBNonMIBReqDataHandler(Create create, Insert insert, Delete delete, Update update, Select select, General general)
	{
		this.select = select;
		this.general = general;
	}

	public void setDBAndTBName(String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
	}

	/** {type, value} of the OID (leading dot or not), or null when it has none. */
	public String[] getValue(String oid)
	{
		if(!general.checkIfTableExists(databaseName, tableName + "nonmib"))//No I18N
		{
			return null;
		}
		String key = oid.startsWith(".") ? oid.substring(1) : oid;
		Vector rows = select.getNonMIBValues(databaseName, tableName);
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			String rowOid = (String)row.elementAt(0);
			if(key.equals(rowOid.startsWith(".") ? rowOid.substring(1) : rowOid))
			{
				return new String[] {String.valueOf(row.elementAt(1)), (String)row.elementAt(2)};
			}
		}
		return null;
	}
}
