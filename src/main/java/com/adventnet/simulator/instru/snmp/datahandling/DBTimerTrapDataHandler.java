package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Select;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Reads the varbinds of a stored trap for sending: each entry is {varbind OID, instance, syntax,
 * value, value type, status}, the layout of the trap handlers' getVarbinds. A varbind that takes
 * the agent's value (type 0) gets the agent's current value when the request data handler has
 * one.
 */
public class DBTimerTrapDataHandler
{
	Select select = null;
	DBRequestDataHandler dbRequestDataHandler = null;
	String databaseName = "simulatordb";//No I18N
	String tableName = "protocol";//No I18N

	public DBTimerTrapDataHandler(Select select)
	{
		this.select = select;
	}

	public void setDBRequestDataHandler(DBRequestDataHandler dbRequestDataHandler)
	{
		this.dbRequestDataHandler = dbRequestDataHandler;
	}

	public void setDBAndTBName(String dbName, String tbName)
	{
		databaseName = dbName;
		tableName = tbName;
	}

	public ArrayList getVarbinds(int trapId, char flag, int agentId, String dbName, String tbName)
	{
		Vector rows = select.getVarbinds(dbName, tbName, trapId);
		ArrayList varbinds = new ArrayList(rows.size());
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			String[] values = new String[6];
			values[0] = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0)) + "." + row.elementAt(1);
			values[1] = DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(2));
			values[2] = row.elementAt(5).toString();
			values[3] = (String)row.elementAt(4);
			values[4] = row.elementAt(3).toString();
			values[5] = "4";//No I18N
			if(values[4].equals("0") && dbRequestDataHandler != null)
			{
				String current = null;
				try
				{
					current = dbRequestDataHandler.getNodeValue(dbName, tbName, agentId, values[0], values[1]);
				}
				catch(Exception e)
				{
					current = null;
				}
				if(current != null)
				{
					values[3] = current;
				}
			}
			varbinds.add(values);
		}
		return varbinds;
	}

	public ArrayList getVarbinds(int trapId, char flag, int agentId, String dbName, String tbName, TrapInformInfo trapInfo)
	{
		return getVarbinds(trapId, flag, agentId, dbName, tbName);
	}
}
