package com.adventnet.simulator.database;

import com.adventnet.snmp.mibs.MibNode;

/**
 * Conversions between the forms the simulator uses and the forms kept in the database.
 */
public class DatabaseUtils
{
	/** The longest table prefix: with the longest suffix ("timerscript_org") it stays within MySQL's 64 characters. */
	static final int MAX_TABLE_NAME = 40;

	/**
	 * An OID or instance as stored: without the leading dot, so ".1.3.6" becomes "1.3.6" and the
	 * scalar instance ".0" becomes "0". Text already in this form is returned as it is.
	 */
	public static String convertOIDtoDBFormat(String oid)
	{
		if(oid != null && oid.startsWith("."))
		{
			return oid.substring(1);
		}
		return oid;
	}

	/** The reverse of convertOIDtoDBFormat: "1.3.6" becomes ".1.3.6"; ".1.3.6" stays. */
	public static String convertOIDToNormalFormat(String oid)
	{
		if(oid == null || oid.startsWith(".") || oid.length() == 0 || !Character.isDigit(oid.charAt(0)))
		{
			return oid;
		}
		return "." + oid;
	}

	/** The node type (the syntax's BER tag) is stored as it is. */
	public static int getTypeInDBFormat(int type)
	{
		return type;
	}

	public static int getTypeInNormalFormat(int type)
	{
		return type;
	}

	/** The access code of a node is stored as it is. */
	public static int getAccessInDBFormat(int access)
	{
		return access;
	}

	public static int getAccessInNormalFormat(int access)
	{
		return access;
	}

	/**
	 * Checks a table name given by the user: it must start with a letter, hold only letters,
	 * digits and '_', and be at most 40 characters long. Returns "noError" or the reason.
	 */
	public static String validateTableName(String name)
	{
		if(name == null || name.length() == 0)
		{
			return "The table name is empty";//No I18N
		}
		if(name.length() > MAX_TABLE_NAME)
		{
			return "The table name must not be longer than " + MAX_TABLE_NAME + " characters";//No I18N
		}
		if(!Character.isLetter(name.charAt(0)) || name.charAt(0) > 'z')
		{
			return "The table name must start with a letter";//No I18N
		}
		for(int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			if(!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_'))
			{
				return "The table name may hold only letters, digits and '_': " + name;//No I18N
			}
		}
		return "noError";//No I18N
	}

	/**
	 * The index information of a column of its entry or group: 2 for an index of the entry, 21
	 * for an IMPLIED index, 1 for any other column.
	 */
	public static int getIndex(MibNode child, MibNode parent)
	{
		if(parent != null && parent.isTableEntry() && child.isIndex())
		{
			return child.isImplied() ? 21 : 2;
		}
		return 1;
	}
}
