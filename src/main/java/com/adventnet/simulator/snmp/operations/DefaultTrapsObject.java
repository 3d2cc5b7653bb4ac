package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.simulation.Simulation;
import com.adventnet.snmp.mibs.MibOperations;

/**
 * Holds what sending the traps the MIBs define needs: the simulation (for varbind values), the
 * MIBs and the trap information.
 */
public class DefaultTrapsObject
{
	Simulation simulation = null;
	MibOperations mibOps = null;
	TrapInfo trapInfo = null;

	public DefaultTrapsObject(Simulation simulation)
	{
		this.simulation = simulation;
	}

	public void setMibOps(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}

	public void setTrapInfo(TrapInfo trapInfo)
	{
		this.trapInfo = trapInfo;
	}
}
