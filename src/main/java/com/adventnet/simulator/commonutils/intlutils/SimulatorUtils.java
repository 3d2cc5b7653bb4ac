package com.adventnet.simulator.commonutils.intlutils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks user messages up for the current locale in the optional resource bundle
 * "SimulatorResources"; a message without a translation is returned as given.
 */
public class SimulatorUtils
{
	public static String getString(String key)
	{
		try
		{
			return ResourceBundle.getBundle("SimulatorResources").getString(key);//No I18N
		}
		catch(MissingResourceException mre)
		{
			return key;
		}
	}
}
