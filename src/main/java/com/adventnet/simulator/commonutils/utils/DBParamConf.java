package com.adventnet.simulator.commonutils.utils;

import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The database settings of the simulators, read from conf/database_params.conf under the
 * working directory: user, password, server, port and serverpath (the folder of the database
 * server's programs).
 */
public class DBParamConf extends Properties
{
	public static final String CONF_FILE = "conf" + File.separator + "database_params.conf";//No I18N

	private DBParamConf()
	{
	}

	/** Reads the settings file afresh. A missing or unreadable file gives no settings (logged). */
	public static DBParamConf getDBParams()
	{
		DBParamConf conf = new DBParamConf();
		try(InputStream in = new FileInputStream(CONF_FILE))
		{
			conf.load(in);
		}
		catch(Exception e)
		{
			LogMgr.getInstance().logSevereErr("Unable to read the database settings " + CONF_FILE + ": " + e, "DATABASE");//No I18N
		}
		return conf;
	}

	/** Whether the server path names an existing folder; the reason is printed when not. */
	public boolean validateDBSettings(String serverPath)
	{
		if(serverPath == null || !new File(serverPath).isDirectory())
		{
			System.out.println("The database server path " + serverPath + " is not a folder. Please check " + CONF_FILE);//No I18N
			return false;
		}
		return true;
	}
}
