package com.adventnet.simulator.commonutils.utils;

import java.util.Hashtable;

/**
 * The file commands a simulated telnet session knows, with their counterparts on the other kind
 * of system.
 */
public class TelnetUtils
{
	/**
	 * Linux/Solaris command to Windows command.
	 */
	public static Hashtable LINSOL_TABLE = new Hashtable();

	/**
	 * Windows command to Linux/Solaris command.
	 */
	public static Hashtable WIN_TABLE = new Hashtable();

	static
	{
		String[][] pairs = {
			{"ls", "dir"},//No I18N
			{"cat", "type"},//No I18N
			{"cp", "copy"},//No I18N
			{"mv", "move"},//No I18N
			{"rm", "del"},//No I18N
			{"pwd", "cd"},//No I18N
			{"clear", "cls"},//No I18N
			{"mkdir", "md"},//No I18N
			{"rmdir", "rd"},//No I18N
		};
		for(int i = 0; i < pairs.length; i++)
		{
			LINSOL_TABLE.put(pairs[i][0], pairs[i][1]);
			WIN_TABLE.put(pairs[i][1], pairs[i][0]);
		}
	}
}
