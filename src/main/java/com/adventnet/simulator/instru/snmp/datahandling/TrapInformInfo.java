/*
 * Holds the settings of one trap or inform as a mutable holder: its identity and type, manager
 * list, OIDs, threshold and timer scheduling values, varbinds, and the agent address and label it
 * is sent from. Fields are filled either by the eleven-argument constructor or by individual
 * setters; the two single-argument constructors set only variable or isTrapsDefined, and the
 * no-argument one leaves every field default in place. Per-node details sit in a hashtable that is
 * created on the first put, so lookups and removals made before that return null or do nothing.
 */
package com.adventnet.simulator.instru.snmp.datahandling;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class holds the Values of the Trap/Inform Objects.
 */
public class TrapInformInfo
{
	//Trap/Inform Objects.
	int trapId = 0;
	public void setTrapId(int trapId)
	{
		this.trapId = trapId;
	}
	public int getTrapId()
	{
		return trapId;
	}
	
	String variable = null;
	public String getVariable()
	{
		return variable;
	}
	public void setVariable(String variable)
	{
		this.variable = variable;
	}
	
	
	/**
	 * Stays -1 unless the eleven-argument constructor or setType supplies a value, so -1 marks
	 * "not set"; thCon follows the same rule.
	 */
	int type = -1;
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	
	
	ArrayList mgrList = null;
	public ArrayList getMgrList()
	{
		return mgrList;
	}
	public void setMgrList(ArrayList mgrList)
	{
		this.mgrList = mgrList;
	}
	
	String sysUpTime = null;
	public String getSysUpTime()
	{
		return sysUpTime;
	}
	public void setSysUpTime(String sysUpTime)
	{
		this.sysUpTime = sysUpTime;
	}
	
	String snmpTrapInformOid = null;
	public String getSnmpTrapInformOid()
	{
		return snmpTrapInformOid;
	}
	public void setSnmpTrapInformOid(String snmpTrapInformOid)
	{
		this.snmpTrapInformOid = snmpTrapInformOid;
	}
	
    /**
     * This accessor pair reads and writes the same snmpTrapInformOid field as getSnmpTrapInformOid
     * and setSnmpTrapInformOid, so a value set through either name replaces the one set through
     * the other.
     */
    public String getSnmpTrapOid()
    {
		return snmpTrapInformOid;
	}
    public void setSnmpTrapOid(String snmpTrapInformOid)
    {
		this.snmpTrapInformOid = snmpTrapInformOid;
	}
	
    int version = 0;
	public void setVersion(int version)
	{
		this.version = version;
	}
	public int getVersion()
	{
		return version;
	}
	

	String value1 = null;
	public void setValue1(String value1)
	{
		this.value1 = value1;
	}
	public String getValue1()
	{
		return value1;
	}
	
	
	String value2 = null;
	public void setValue2(String value2)
	{
		this.value2 = value2;
	}
	public String getValue2()
	{
		return value2;
	}
	
	int thCon = -1;
	public int getThCon()
	{
		return thCon;	
	}
	public void setThCon(int thCon)
	{
		this.thCon = thCon;
	}
	
	String thVal = null;
	public String getThVal()
	{
		return thVal;
	}
	public void setThVal(String thVal)
	{
		this.thVal = thVal;
	}

	
	String startTime = null;
	public String getStartTime()
	{
		return startTime;
	}
	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}
	
	
	int interval = 0;
	public int getInterval()
	{
		return interval;
	}
	public void setInterval(int interval)
	{
		this.interval = interval;
	}
	
	
	boolean periodState = false;
	public void setPeriodState(boolean state)
	{
		this.periodState = state;
	}
	public boolean getPeriodState()
	{
		return periodState;
	}
	
	String periodValue = null;
	public void setPeriodValue(String periodValue)
	{
		this.periodValue = periodValue;
	}
	/**
	 * Getter for the field written by setPeriodValue, despite the different name.
	 */
	public String getPeriodicalValue()
	{
		return periodValue;
	}
	
	int noOfTimes=0;
	public int getNoOfTimes()
	{
		return noOfTimes;
	}
	public void setNoOfTimes(int noOfTimes)
	{
		this.noOfTimes = noOfTimes;
	}
	
	
	ArrayList varbinds = null;
	public void setVarbinds(ArrayList varbinds)
	{
		this.varbinds = varbinds;
	}
	public ArrayList getVarbinds()
	{
		return varbinds;
	}
	
	String entryOid = null;
	public void setEntryOid(String oid)
	{
		this.entryOid = oid;
	}
	public String getEntryOid()
	{
		return entryOid;
	}

	//Constructors
	public TrapInformInfo(String variable)
	{
		this.variable = variable;
	}
	
	/**
	 * Set only by the boolean constructor or setIsTrapsDefined; the other constructors leave it
	 * false.
	 */
	boolean isTrapsDefined = false;
	public TrapInformInfo(boolean isTrapsDefined)
	{
		this.isTrapsDefined = isTrapsDefined;
	}
	
	public boolean getIsTrapsDefined()
	{
		return isTrapsDefined;	
	}
	
	public void setIsTrapsDefined(boolean isTrapsDefined)
	{
		this.isTrapsDefined = isTrapsDefined;
	}

	boolean agentValue = false;
	public boolean getAgentValue()
	{
		return agentValue;
	}
	public void setAgentValue(boolean agentValue)
	{
		this.agentValue = agentValue;
	}
	//Constructors
	public TrapInformInfo(String variable,int type,ArrayList mgrList,String sysUpTime,String snmpTrapInformOid,
							int thCon,String thVal,String startTime,int interval, int noOfTimes, ArrayList varbinds)
	{
		// Only these eleven fields come from arguments; trapId, version, value1, value2,
		// periodState, periodValue, entryOid, agentId and the boolean flags keep their field
		// defaults.
		this.variable = variable;
		this.type = type;
		this.mgrList = mgrList;
		this.sysUpTime = sysUpTime;
		this.snmpTrapInformOid = snmpTrapInformOid;
		this.thCon = thCon;
		this.thVal = thVal;
		this.startTime = startTime;
		this.interval = interval;
		this.noOfTimes = noOfTimes;
		this.varbinds = varbinds;
	}//constructor ends.
	
	/**
	 * Leaves every field at its declared default, for example type and thCon at -1 and agentIp at
	 * the loopback address.
	 */
	public TrapInformInfo()
	{
	
	}
	
	boolean isTimerBased = false;
	public void setIsTimerBased(boolean isTimerBased)
	{
		this.isTimerBased = isTimerBased;
	}
	
	public boolean getIsTimerBased()
	{
		return isTimerBased;
	}

	
	int agentId = 0;
	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}
	
	public int getAgentId()
	{
		return agentId;
	}
	
	boolean isTrapDefinedForSomeOtherCondition = false;
	public void setTrapDefinedForSomeOtherCondition(boolean isTrapDefinedForSomeOtherCondition)
	{
		this.isTrapDefinedForSomeOtherCondition = isTrapDefinedForSomeOtherCondition;
	}
	
	public boolean getTrapDefinedForSomeOtherCondition()
	{
		return isTrapDefinedForSomeOtherCondition;
	}
	
	/**
	 * Null until putIntoNodeDetailsTable runs once; the three node-detail methods each guard
	 * against that.
	 */
	Hashtable nodeDetailsTable = null;
	
	/**
	 * Returns null both when no table has been created yet and when the name has no entry, so
	 * callers can't tell the two apart; a null nodeName with an existing table makes Hashtable.get
	 * throw NullPointerException.
	 */
	public Hashtable getNodeDetails(String nodeName)
	{
		if(nodeDetailsTable == null)
			return null;
		return (Hashtable)nodeDetailsTable.get(nodeName);
	}
	
	/**
	 * Hashtable rejects null keys and values, so a null key or nodeDetails throws
	 * NullPointerException; putting under an existing key replaces the earlier details.
	 */
	public void putIntoNodeDetailsTable(String key, Hashtable nodeDetails)
	{
		if(nodeDetailsTable == null)
			nodeDetailsTable = new Hashtable();
		nodeDetailsTable.put(key, nodeDetails);
	}

	/**
	 * Removing before any put, or removing an absent key, does nothing.
	 */
	public void removeNodeDetailsTable(String key)
	{
		if(nodeDetailsTable == null)
			return;
		nodeDetailsTable.remove(key);
	}
	
	/**
	 * Written through changeManagerDetails rather than a set-prefixed method.
	 */
	boolean isManagerDetailsChanged = false;
	public boolean isManagerDetailsChanged()
	{
			return isManagerDetailsChanged;
	}
	
	public void changeManagerDetails(boolean isManagerDetailsChanged)
	{
		this.isManagerDetailsChanged = isManagerDetailsChanged;
	}
	
    /**
     * Defaults to the loopback address until setAgentAddress is called.
     */
    String agentIp = "127.0.0.1";
	public void setAgentAddress(String agentIp)
	{
		this.agentIp = agentIp;	
	}
	
	public String getAgentAddress()
	{
		return agentIp;	
	}

	/**
	 * Starts as an empty string rather than null, so getAgentLabel returns null only if null was
	 * explicitly set.
	 */
	String agentLab = "";
	public void setAgentLabel(String agentLabel)
	{
		this.agentLab = agentLabel;
	}
	
	public String getAgentLabel()
	{
		return agentLab;
	}
}
