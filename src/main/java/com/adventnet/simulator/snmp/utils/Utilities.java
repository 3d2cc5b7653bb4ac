package com.adventnet.simulator.snmp.utils;

import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Conversions used by the SNMP data handlers.
 */
public class Utilities
{
	/** Row states kept in the tablerowstatus table. */
	public static final int ROW_ADDED = 1;
	public static final int ROW_DELETED = 2;
	public static final int ROW_MODIFIED = 3;
	public static final int TEMPLATE_ROW_DELETED = 4;

	/** Varbind value kinds: the agent's current value, a value the user typed, an agent macro. */
	static final String AGENT_VALUE = "AgentValue";//No I18N
	static final String CUSTOM_VALUE = "CustomValue";//No I18N
	static final String AGENT_MACRO = "AgentMacro";//No I18N

	/** The debug level as a number: a number is taken as it is, "OFF" and other text give 1. */
	public static int getIntDebugLevel(String debugLevel)
	{
		try
		{
			return Integer.parseInt(debugLevel.trim());
		}
		catch(Exception e)
		{
			return 1;
		}
	}

	/** "V1" gives 1, "V2C" 2 and "V3" 3 (any case); anything else gives 2. */
	public static int getIntAgentVersion(String version)
	{
		if(version != null)
		{
			String v = version.trim().toUpperCase();
			if(v.equals("V1") || v.equals("1"))//No I18N
			{
				return 1;
			}
			if(v.equals("V3") || v.equals("3"))//No I18N
			{
				return 3;
			}
		}
		return 2;
	}

	/** The name of a varbind value kind code: 0 agent value, 2 agent macro, others a typed value. */
	public static String getVarbindTypeString(int type)
	{
		if(type == 0)
		{
			return AGENT_VALUE;
		}
		if(type == 2)
		{
			return AGENT_MACRO;
		}
		return CUSTOM_VALUE;
	}

	/** The stored code ('0', '1' or '2') of a varbind value kind, given by name or by code. */
	public static char getVarbindType(String type)
	{
		if(type == null)
		{
			return '1';
		}
		if(type.equals(AGENT_VALUE) || type.equals("0"))//No I18N
		{
			return '0';
		}
		if(type.startsWith(AGENT_MACRO) || type.equals("2"))//No I18N
		{
			return '2';
		}
		return '1';
	}

	/** Whether a varbind value kind (name or code) takes its value from the agent. */
	public static boolean getIsAgentValue(String type)
	{
		return getVarbindType(type) != '1';
	}

	/** The threshold condition names, each at its code. */
	public static final String[] THRESHOLD_CONDITIONS = {"EQUAL_TO", "NOT_EQUAL_TO", "GREATER_THAN", "LESS_THAN", "CUSTOM_RANGE"};//No I18N

	/**
	 * The threshold condition code of its name: EQUAL_TO 0, NOT_EQUAL_TO 1, GREATER_THAN 2,
	 * LESS_THAN 3, CUSTOM_RANGE 4; -1 for any other text.
	 */
	public static int getThresholdCondition(String condition)
	{
		for(int i = 0; i < THRESHOLD_CONDITIONS.length; i++)
		{
			if(THRESHOLD_CONDITIONS[i].equals(condition))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * The instances (in the database format; or rows whose first column is one) in the normal
	 * format, sorted as OIDs: arc by arc, numerically, a shorter instance before the longer ones
	 * it starts.
	 */
	public static Vector getSortedInstancesInNormalFormat(Vector instances)
	{
		Vector sorted = new Vector();
		if(instances == null)
		{
			return sorted;
		}
		for(int i = 0; i < instances.size(); i++)
		{
			Object inst = instances.elementAt(i);
			if(inst instanceof Vector)
			{
				inst = ((Vector)inst).elementAt(0);
			}
			sorted.addElement(DatabaseUtils.convertOIDToNormalFormat(inst.toString()));
		}
		Collections.sort(sorted, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return compareOids((String)a, (String)b);
			}
		});
		return sorted;
	}

	static int compareOids(String a, String b)
	{
		String[] x = DatabaseUtils.convertOIDtoDBFormat(a).split("\\.");
		String[] y = DatabaseUtils.convertOIDtoDBFormat(b).split("\\.");
		for(int i = 0; i < x.length && i < y.length; i++)
		{
			int c;
			try
			{
				c = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
			}
			catch(NumberFormatException e)
			{
				c = x[i].compareTo(y[i]);
			}
			if(c != 0)
			{
				return c;
			}
		}
		return Integer.compare(x.length, y.length);
	}

	/**
	 * Whether a node with this OID is defined in one of the modules (MibModule objects), searched
	 * from their root nodes.
	 */
	public static boolean isNodeInAnotherModule(Vector mibModules, String oid)
	{
		String wanted = DatabaseUtils.convertOIDToNormalFormat(oid);
		for(int i = 0; mibModules != null && i < mibModules.size(); i++)
		{
			Object module = mibModules.elementAt(i);
			if(module instanceof MibModule && findNode(((MibModule)module).getRootNodes(), wanted))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean findNode(Vector nodes, String oid)
	{
		for(int i = 0; nodes != null && i < nodes.size(); i++)
		{
			MibNode node = (MibNode)nodes.elementAt(i);
			String nodeOid = node.getNumberedOIDString();
			if(nodeOid.equals(oid))
			{
				return true;
			}
			if(oid.startsWith(nodeOid + ".") && findNode(node.getChildList(), oid))
			{
				return true;
			}
		}
		return false;
	}

	/** The base type name of the syntax (BITS for a BITS string), as GeneralUtils gives it. */
	public static String getBaseString(com.adventnet.snmp.mibs.LeafSyntax syntax)
	{
		return com.adventnet.simulator.commonutils.utils.GeneralUtils.getBaseString(syntax);
	}

	/**
	 * The condition of a script: its number when scriptCon is one, else that of a threshold script
	 * with the comparison named thCon: 64 plus 128 times getThresholdCondition (see
	 * GetConditionForExecution).
	 */
	public static int getCondition(String scriptCon, String thCon)
	{
		try
		{
			return Integer.parseInt(scriptCon.trim());
		}
		catch(RuntimeException e)
		{
			return 64 + 128 * getThresholdCondition(thCon);
		}
	}

	/**
	 * A value as the simulator stores it: numbers as decimal text, an OID with its leading dot, an
	 * IpAddress dotted, an OCTET STRING as its text when printable, else (and always for BITS) as hex in
	 * '..'h form.
	 */
	public static String getValue(com.adventnet.snmp.snmp2.SnmpVar var, byte type, com.adventnet.snmp.mibs.MibNode node)
	{
		if(var instanceof com.adventnet.snmp.snmp2.SnmpString)
		{
			String text = (String)var.getVarObject();
			boolean bits = node != null && "BITS".equalsIgnoreCase(getBaseString(node.getSyntax()));//No I18N
			for(int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if(bits || c < 32 && c != '\n' && c != '\r' && c != '\t' || c > 126)
				{
					StringBuffer hex = new StringBuffer("'");
					byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
					for(int j = 0; j < bytes.length; j++)
					{
						hex.append(String.format("%02X", bytes[j] & 0xff));//No I18N
					}
					return hex.append("'h").toString();//No I18N
				}
			}
			return text;
		}
		Object obj = var.getVarObject();
		return obj == null ? null : obj.toString();
	}
}
