package com.adventnet.simulator.commonutils.utils;

import java.util.ArrayList;

/**
 * Trap settings shared by the whole agent.
 */
public class TrapSettings
{
	/** The agent address traps carry; "localhost" stands for the local host address. */
	public static String fromIPAddress = "localhost";//No I18N

	/** Managers every trap also goes to (-tms): String[3] {host, port, community}; null for none. */
	public static ArrayList managerList = null;
}
