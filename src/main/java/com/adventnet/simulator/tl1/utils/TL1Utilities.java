package com.adventnet.simulator.tl1.utils;

/**
 * Values of the TL1 agent that scripts work on.
 */
public class TL1Utilities
{
	/**
	 * The agent the current TL1 script call acts on.
	 */
	public static int AGENT_ID = 0;

	/**
	 * The port of the running TL1 agent.
	 */
	public static int TL1_PORT = 0;
}
