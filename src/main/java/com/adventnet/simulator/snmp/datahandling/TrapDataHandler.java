package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.ArrayList;

/**
 * Where the trap definitions of an agent are kept.
 */
public interface TrapDataHandler
{
	/** Stores a trap defined in a loaded MIB. */
	public void addDefinedTrap(TrapInformInfo trapInfo);

	/** Stores a new trap and returns its id. */
	public int addTrap(TrapInformInfo trapInfo);

	/** The varbinds to send with a trap, with their current values. */
	public ArrayList getVBForSend(int trapId, TrapInformInfo trapInfo);
}
