package com.adventnet.simulator.commonutils.utils;

import java.io.File;

/**
 * The database settings a command line read (DBParamConf), kept for the parts that connect.
 */
public class DBUtils
{
	private static DBUtils dbUtils = null;

	private String serverName = null;
	private String userName = null;
	private String password = null;
	private String port = null;
	private String dbPath = null;

	public static synchronized DBUtils getDBUtils()
	{
		if(dbUtils == null)
		{
			dbUtils = new DBUtils();
		}
		return dbUtils;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public String getPort()
	{
		return port;
	}

	public int getIntPort()
	{
		return Integer.parseInt(port);
	}

	/** Keeps the folder of the database server's programs; false when it is not a folder. */
	public boolean setDBPath(String dbPath)
	{
		this.dbPath = dbPath;
		return dbPath != null && new File(dbPath).isDirectory();
	}

	public String getDBPath()
	{
		return dbPath;
	}
}
