package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Scalar values of an agent's tables in the database (the rows of <tb>config with instance
 * ".0"). A value is stored as it came, with sim type 0 (constant); the agent's own rows (agent
 * id) are written, or the template's (agent 0).
 */
public class DBScalarDataHandler implements ScalarDataHandler
{
	Create create = null;
	Insert insert = null;
	Delete delete = null;
	Update update = null;
	Select select = null;
	General general = null;
	MibOperations mibOps = null;
	String databaseName = "simulatordb";//No I18N
	String tableName = "protocol";//No I18N
	boolean configLoaded = false;
	int agentId = 0;
	boolean isAgentRunning = false;
	ArrayList saveStatus = null;

	public DBScalarDataHandler(Create create, Insert insert, Delete delete, Update update, Select select, General general, MibOperations mibOps)
	{
		this.create = create;
		this.insert = insert;
		this.delete = delete;
		this.update = update;
		this.select = select;
		this.general = general;
		this.mibOps = mibOps;
	}

	public void setDBAndTBName(String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
	}

	public void setConfigLoaded(boolean configLoaded)
	{
		this.configLoaded = configLoaded;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}

	public void setIsAgentRunning(boolean isAgentRunning)
	{
		this.isAgentRunning = isAgentRunning;
	}

	public void setSaveStatus(ArrayList saveStatus)
	{
		this.saveStatus = saveStatus;
	}

	public void updateScalarValues(Hashtable scalarValues)
	{
		updateScalarValues(scalarValues, 0);
	}

	public void updateScalarValues(Hashtable scalarValues, int agentId)
	{
		for(Enumeration e = scalarValues.keys(); e.hasMoreElements();)
		{
			String grpOid = (String)e.nextElement();
			updateScalars(grpOid, (Vector)scalarValues.get(grpOid), agentId);
		}
	}

	public void updateScalarObject(String grpOid, Vector simObjects)
	{
		updateScalars(grpOid, simObjects, 0);
	}

	private void updateScalars(String grpOid, Vector nodeInfos, int agentId)
	{
		for(int i = 0; nodeInfos != null && i < nodeInfos.size(); i++)
		{
			NodeInfo info = (NodeInfo)nodeInfos.elementAt(i);
			String oid = info.getObjectID();
			if(oid.endsWith(".0"))
			{
				oid = oid.substring(0, oid.length() - 2);
			}
			int column = Integer.parseInt(oid.substring(oid.lastIndexOf('.') + 1));
			update.updateSimTypeAndValue(databaseName, tableName, grpOid, column, ".0", info.getSimType(), info.getValue1(), agentId);//No I18N
		}
	}
}
