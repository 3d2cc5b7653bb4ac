package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;

import java.util.Vector;

/**
 * Reads the timer informs (type 3) of an agent's database when they are due.
 */
public class DBTimerInformDataHandler
{
	Select select = null;
	DBRequestDataHandler dbReqDataHandler = null;
	String databaseName = "simulatordb";//No I18N
	String tableName = "protocol";//No I18N

	public DBTimerInformDataHandler(Select select)
	{
		this.select = select;
	}

	public void setDBRequestDataHandler(DBRequestDataHandler dbReqDataHandler)
	{
		this.dbReqDataHandler = dbReqDataHandler;
	}

	public void setDBAndTBName(String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
	}

	/**
	 * The agent's (or the template's) timer inform with this inform OID, in the database of
	 * modeInfo (of this handler when null); null when there is none.
	 */
	public TrapInformInfo getInformDetails(String informOid, ModeInfoIntf modeInfo, int agentId)
	{
		String db = databaseName;
		String tb = tableName;
		if(modeInfo != null)
		{
			db = modeInfo.getModeDetails()[0];
			tb = modeInfo.getModeDetails()[1];
		}
		Vector rows = select.getAllPurelyTimerBasedTrapsOrInforms(db, tb, agentId, 'I');
		TrapInformInfo info = DBTimerTrapDataHandler.getTimerTrapInformInfo(select, db, tb, rows, -1, informOid);
		if(info != null)
		{
			info.setAgentId(agentId);
		}
		return info;
	}
}
