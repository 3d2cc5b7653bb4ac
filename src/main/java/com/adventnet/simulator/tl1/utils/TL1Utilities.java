package com.adventnet.simulator.tl1.utils;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;

/**
 * The TL1 simulator's settings and state, shared by its parts.
 */
public class TL1Utilities
{
	/** Where errors and messages are reported; the console until a tool sets its own. */
	public static SimulatorErrorInterface errorIntf = new CmdErrorImpl();

	/** When set, a command or autonomous code already loaded from a TCS file fails a later load. */
	public static boolean IS_TCS_VALIDATION_NEEDED = true;

	/** The agent the current TL1 script call acts on. */
	public static int AGENT_ID = 0;

	/** The port of the running TL1 agent. */
	public static int TL1_PORT = 0;
}
