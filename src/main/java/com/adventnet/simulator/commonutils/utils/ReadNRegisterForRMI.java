package com.adventnet.simulator.commonutils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The RMI registry settings (host, port and the names the SNMP and TL1 objects are bound under),
 * read from conf/settings/rmi_settings.conf when the object is made.
 */
public class ReadNRegisterForRMI
{
	public static final String SETTINGS_FILE = "conf" + File.separator + "settings" + File.separator + "rmi_settings.conf";//No I18N

	Properties prop = new Properties();

	public ReadNRegisterForRMI() throws IOException
	{
		FileInputStream in = new FileInputStream(SETTINGS_FILE);
		try
		{
			prop.load(in);
		}
		finally
		{
			in.close();
		}
	}

	public String getHost()
	{
		return prop.getProperty("host");//No I18N
	}

	public String getPort()
	{
		return prop.getProperty("port");//No I18N
	}

	public String getSnmpObjectName()
	{
		return prop.getProperty("snmpObjectName");//No I18N
	}

	public String getTL1ObjectName()
	{
		return prop.getProperty("tl1ObjectName");//No I18N
	}
}
