package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.logging.LogMgr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the varbinds of a stored trap for sending: each entry is {varbind OID, instance, syntax,
 * value, value type, status}, the layout of the trap handlers' getVarbinds. A varbind that takes
 * the agent's value (type 0) gets the agent's current value when the request data handler has
 * one. It also reads the timer traps (type 3) when they are due: trap OID, version, the two trap
 * values, managers and varbinds.
 */
public class DBTimerTrapDataHandler implements TimerTrapDataHandler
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

	/**
	 * The timer trap or inform whose rows (one per manager, in the layout of
	 * Select.getAllPurelyTimerBasedTrapsOrInforms) pass the test, or null when none does.
	 */
	static TrapInformInfo getTimerTrapInformInfo(Select select, String db, String tb, Vector rows, int id, String oid)
	{
		TrapInformInfo info = null;
		ArrayList managers = new ArrayList();
		for(int i = 0; rows != null && i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			int rowId = Integer.parseInt(row.elementAt(0).toString());
			if((oid == null && rowId != id) || (oid != null && !oid.equals(row.elementAt(3))))
			{
				continue;
			}
			if(info == null)
			{
				info = new TrapInformInfo();
				info.setTrapId(rowId);
				info.setType(3);
				info.setVersion(Integer.parseInt(row.elementAt(2).toString()));
				info.setSnmpTrapInformOid((String)row.elementAt(3));
				String trapInfo = (String)row.elementAt(4);
				if(trapInfo != null)
				{
					StringTokenizer tok = new StringTokenizer(trapInfo, ":");
					if(tok.hasMoreTokens())
					{
						info.setValue1(tok.nextToken());
					}
					if(tok.hasMoreTokens())
					{
						info.setValue2(tok.nextToken());
					}
				}
				info.setVarbinds(readVarbinds(select, db, tb, rowId));
				info.setMgrList(managers);
			}
			if(row.elementAt(9) != null)
			{
				managers.add(new String[] {(String)row.elementAt(9), row.elementAt(10).toString(), (String)row.elementAt(11)});
			}
		}
		return info;
	}

	/**
	 * String[5] {column OID, instance, syntax, value, value type} per varbind of the trap.
	 */
	static ArrayList readVarbinds(Select select, String db, String tb, int trapId)
	{
		Vector rows = select.getVarbinds(db, tb, trapId);
		ArrayList varbinds = new ArrayList();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			varbinds.add(new String[] {DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(0)) + "." + row.elementAt(1),
				DatabaseUtils.convertOIDToNormalFormat((String)row.elementAt(2)), String.valueOf(row.elementAt(5)),
				(String)row.elementAt(4), String.valueOf(row.elementAt(3))});
		}
		return varbinds;
	}

	/**
	 * @param varbind when not null, only the varbinds of this column OID are kept, and of
	 *        instance index when that is not null too
	 * @param genType when not negative, the generic type sent (value1)
	 */
	public TrapInformInfo getTrapDetails(int id, String varbind, String index, int genType)
	{
		Vector rows = select.getAllPurelyTimerBasedTrapsOrInforms(databaseName, tableName, 'T');
		TrapInformInfo info = getTimerTrapInformInfo(select, databaseName, tableName, rows, id, null);
		if(info == null)
		{
			return null;
		}
		if(varbind != null)
		{
			ArrayList kept = new ArrayList();
			ArrayList varbinds = info.getVarbinds();
			for(int i = 0; i < varbinds.size(); i++)
			{
				String[] vb = (String[])varbinds.get(i);
				if(vb[0].equals(varbind) && (index == null || index.equals(vb[1])))
				{
					kept.add(vb);
				}
			}
			info.setVarbinds(kept);
		}
		if(genType >= 0)
		{
			info.setValue1(String.valueOf(genType));
		}
		return info;
	}

	/**
	 * The values replace the stored varbind values in order.
	 */
	public void updateVarbinds(TrapInformInfo trapInfo, String[] varbindValue, int agentId)
	{
		ArrayList varbinds = trapInfo.getVarbinds();
		for(int i = 0; varbinds != null && i < varbinds.size() && i < varbindValue.length; i++)
		{
			if(varbindValue[i] != null)
			{
				((String[])varbinds.get(i))[3] = varbindValue[i];
			}
		}
	}

	/**
	 * Fills an inform varbind (values, String[5] as above) that has no value from the node's
	 * stored value; filterDetails is {column OID, instance} when the node is another one.
	 */
	public void updateVarbinds(Hashtable details, String[] values, String[] filterDetails, int agentId)
	{
		if(values[3] != null || dbRequestDataHandler == null)
		{
			return;
		}
		String oid = values[0];
		String instance = values[1];
		if(filterDetails != null && filterDetails.length >= 2)
		{
			oid = filterDetails[0];
			instance = filterDetails[1];
		}
		values[3] = dbRequestDataHandler.getNodeValue(databaseName, tableName, agentId, oid, instance);
	}

	/**
	 * Runs the filter, a query with one parameter (the agent id) against the database at url,
	 * and returns the first column of its first row, or null.
	 */
	public String getValueFromDb(String url, String userName, String password, String filterDetails, int agentId)
	{
		try(Connection con = DriverManager.getConnection(url, userName, password);
			PreparedStatement ps = con.prepareStatement(filterDetails))
		{
			if(ps.getParameterMetaData().getParameterCount() > 0)
			{
				ps.setInt(1, agentId);
			}
			try(ResultSet rs = ps.executeQuery())
			{
				return rs.next() ? rs.getString(1) : null;
			}
		}
		catch(Exception e)
		{
			LogMgr.getInstance().logWarningOut("Unable to read the alarm from " + url + ": " + e.getMessage(), "SNMP-TRAP");//No I18N
			return null;
		}
	}
}
