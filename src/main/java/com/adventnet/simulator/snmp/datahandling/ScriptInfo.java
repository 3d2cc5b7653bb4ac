package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

/**
 * A behaviour script bound to a MIB node (group, column or one instance): the script file, its
 * condition code and description, and for threshold scripts the threshold condition and values.
 */
public class ScriptInfo
{
	private String objectId = null;
	private String instance = null;
	private String scriptFileName = null;
	private String condition = null;
	private String conDescr = null;
	private String thCon = null;
	private String thValLow = null;
	private String thValHi = null;
	private String condAndAction = null;
	private int agentId = 0;

	public ScriptInfo(String objectId, String instance, String scriptFileName, String condition, String conDescr,
		String thCon, String thValLow, String thValHi)
	{
		this.objectId = objectId;
		this.instance = instance;
		this.scriptFileName = scriptFileName;
		this.condition = condition;
		this.conDescr = conDescr;
		this.thCon = thCon;
		this.thValLow = thValLow;
		this.thValHi = thValHi;
	}

	public String getObjectId()
	{
		return objectId;
	}

	/** The instance, "All Instances", or null for the whole node. */
	public String getInstance()
	{
		return instance;
	}

	public String getScriptFileName()
	{
		return scriptFileName;
	}

	/** The condition code as decimal text. */
	public String getCondition()
	{
		return condition;
	}

	/** The condition description, such as "ThresholdBased;...". */
	public String getConDescr()
	{
		return conDescr;
	}

	/** The threshold condition name, such as "CUSTOM_RANGE". */
	public String getThCon()
	{
		return thCon;
	}

	public String getThValLow()
	{
		return thValLow;
	}

	public String getThValHi()
	{
		return thValHi;
	}

	public String getCondAndAction()
	{
		return condAndAction;
	}

	public void setCondAndAction(String condAndAction)
	{
		this.condAndAction = condAndAction;
	}

	public int getAgentId()
	{
		return agentId;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}

	/** The node of objectId in the MIBs of the script data handler; null when it is not loaded. */
	public MibNode getMibNode()
	{
		MibOperations mibOps = DBScriptDataHandler.getInstance(null, null, null, null, null, null, null).mibOps;
		return mibOps == null ? null : mibOps.getMibNode(objectId);
	}
}
