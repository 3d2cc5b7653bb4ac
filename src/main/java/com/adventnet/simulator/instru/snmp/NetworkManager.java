package com.adventnet.simulator.instru.snmp;

/**
 * One trap and inform destination for the whole simulator. While both the name and the port are
 * set they replace the managers stored in the database; while either is null the stored managers
 * are used.
 */
public class NetworkManager
{
	private static String managerName = null;
	private static Integer port = null;

	public static synchronized void setManager(String name, Integer mgrPort)
	{
		managerName = name;
		port = mgrPort;
	}

	public static synchronized String getManagerName()
	{
		return managerName;
	}

	public static synchronized Integer getPort()
	{
		return port;
	}
}
