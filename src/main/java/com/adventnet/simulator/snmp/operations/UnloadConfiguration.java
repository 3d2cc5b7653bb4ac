package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Hashtable;

/**
 * What unloading a configuration works on: the tables' configs, the MIBs, the simulation, the
 * database writer, the registered groups and the agent id.
 */
public class UnloadConfiguration
{
	TableNodeInformation tnf = null;
	MibOperations mibOps = null;
	DoSimulation doSimulation = null;
	DBDataWriter dbDataWriter = null;
	Hashtable regObjects = null;
	int agentId = 0;

	public UnloadConfiguration(TableNodeInformation tnf, MibOperations mibOps, DoSimulation doSimulation, DBDataWriter dbDataWriter)
	{
		this.tnf = tnf;
		this.mibOps = mibOps;
		this.doSimulation = doSimulation;
		this.dbDataWriter = dbDataWriter;
	}

	public void setDBDataWriter(DBDataWriter dbDataWriter)
	{
		this.dbDataWriter = dbDataWriter;
	}

	public void setRegObjects(Hashtable regObjects)
	{
		this.regObjects = regObjects;
	}

	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}
}
