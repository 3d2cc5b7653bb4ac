package com.adventnet.simulator.commonutils.utils;

import com.adventnet.snmp.snmp2.SnmpVar;

/**
 * OID and instance helpers.
 */
public class SimulatorUtils
{
	/**
	 * Undoes the escaping done for the database: a backslash keeps the character after it, so
	 * "it\'s" becomes "it's" and "a\\b" becomes "a\b".
	 */
	public static String removeEscapeChars(String value)
	{
		if(value == null || value.indexOf('\\') < 0)
		{
			return value;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == '\\' && i + 1 < value.length())
			{
				c = value.charAt(++i);
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Binary search of an instance in instances sorted in OID order ("2" before "10", "1.2" before
	 * "1.2.1"). Returns its position, or -(insertion point + 1) when it is not there.
	 */
	public static int getInstanceIndex(String[] sorted, String instance)
	{
		int low = 0;
		int high = sorted.length - 1;
		while(low <= high)
		{
			int mid = (low + high) >>> 1;
			int cmp = compareOids(sorted[mid], instance);
			if(cmp < 0)
			{
				low = mid + 1;
			}
			else if(cmp > 0)
			{
				high = mid - 1;
			}
			else
			{
				return mid;
			}
		}
		return -(low + 1);
	}

	private static int compareOids(String a, String b)
	{
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for(int i = 0; i < x.length && i < y.length; i++)
		{
			int cmp;
			try
			{
				cmp = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
			}
			catch(NumberFormatException nfe)
			{
				cmp = x[i].compareTo(y[i]);
			}
			if(cmp != 0)
			{
				return cmp;
			}
		}
		return x.length - y.length;
	}

	/**
	 * ".1.3.6" or "1.3.6" as {1, 3, 6}; an empty text gives an empty array.
	 */
	public static long[] stringToLongArray(String oid)
	{
		String text = oid.trim();
		if(text.startsWith("."))
		{
			text = text.substring(1);
		}
		if(text.length() == 0)
		{
			return new long[0];
		}
		String[] parts = text.split("\\.");
		long[] arr = new long[parts.length];
		for(int i = 0; i < parts.length; i++)
		{
			arr[i] = Long.parseLong(parts[i].trim());
		}
		return arr;
	}

	/**
	 * {1, 3, 6} as ".1.3.6".
	 */
	public static String longArrayToString(long[] arr)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < arr.length; i++)
		{
			buf.append(".").append(arr[i]);
		}
		return buf.toString();
	}

	/**
	 * The instances in OID order, the order getInstanceIndex searches.
	 */
	public static String[] sortInstances(String[] instances)
	{
		String[] sorted = (String[])instances.clone();
		java.util.Arrays.sort(sorted, new java.util.Comparator()
		{
			public int compare(Object a, Object b)
			{
				return compareOids(strip((String)a), strip((String)b));
			}
		});
		return sorted;
	}

	private static String strip(String oid)
	{
		return oid.startsWith(".") ? oid.substring(1) : oid;
	}

	/**
	 * The value of a macro (see NetSimCommonUtils) for the agent, or value itself.
	 */
	public static String checkForMacro(String value, int agentId)
	{
		return NetSimCommonUtils.checkForMacro(value, agentId);
	}

	/**
	 * The class A, B or C network of an IPv4 address: "10.1.2.3" gives "10.0.0.0", "172.16.5.4"
	 * gives "172.16.0.0" and "192.168.1.7" gives "192.168.1.0". Other text is returned unchanged.
	 */
	public static String getNetworkAddress(String ipAddress)
	{
		if(ipAddress == null || !IPAddressUtils.isIPValid(ipAddress))
		{
			return ipAddress;
		}
		String[] parts = ipAddress.trim().split("\\.");
		int first = Integer.parseInt(parts[0]);
		int keep = first < 128 ? 1 : (first < 192 ? 2 : 3);
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < 4; i++)
		{
			buf.append(i == 0 ? "" : ".").append(i < keep ? parts[i] : "0");
		}
		return buf.toString();
	}

	/**
	 * The index values that an instance encodes, one per index type (see GeneralUtils.findInstance
	 * for the encoding). Returns null when the instance does not hold them all.
	 */
	public static SnmpVar[] resolveIndex(long[] instance, byte[] indexTypes, String[] syntax)
	{
		return resolveIndex(instance, indexTypes, new boolean[indexTypes.length], syntax);
	}

	/**
	 * The same, where implied[i] marks an index of variable length written without its length
	 * (only the last index can be so).
	 */
	public static SnmpVar[] resolveIndex(long[] instance, byte[] indexTypes, boolean[] implied, String[] syntax)
	{
		SnmpVar[] vars = new SnmpVar[indexTypes.length];
		int pos = 0;
		try
		{
			for(int i = 0; i < indexTypes.length; i++)
			{
				byte type = indexTypes[i];
				boolean isImplied = implied != null && i < implied.length && implied[i];
				if(type == 4 || type == 68 || type == 6)
				{
					int len = isImplied ? instance.length - pos : (int)instance[pos++];
					StringBuffer buf = new StringBuffer();
					for(int j = 0; j < len; j++)
					{
						long sub = instance[pos++];
						if(type == 6)
						{
							buf.append(".").append(sub);
						}
						else
						{
							buf.append((char)sub);
						}
					}
					vars[i] = SnmpVar.createVariable(buf.toString(), type);
				}
				else if(type == 64)
				{
					String ip = instance[pos] + "." + instance[pos + 1] + "." + instance[pos + 2] + "." + instance[pos + 3];
					pos += 4;
					vars[i] = SnmpVar.createVariable(ip, type);
				}
				else
				{
					vars[i] = SnmpVar.createVariable(String.valueOf(instance[pos++]), type);
				}
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return pos == instance.length ? vars : null;
	}

	/** The group (scalar's parent) or table entry (column's parent) OID of a node; a node that is neither is its own. */
	public static String getGroupOrTableEntryOid(com.adventnet.snmp.mibs.MibNode node)
	{
		if(node.isLeaf() && node.getParent() != null)
		{
			return node.getParent().getNumberedOIDString();
		}
		return node.getNumberedOIDString();
	}

	/** The arcs of the OID from position from on (the instance after an entry and column). */
	public static long[] getInstance(long[] oid, int from)
	{
		long[] inst = new long[Math.max(0, oid.length - from)];
		System.arraycopy(oid, from, inst, 0, inst.length);
		return inst;
	}

	/** The settings of a new agent: port 8001, version v2c, read and write community public, debug 0. */
	public static java.util.Hashtable getDefaultAgentSettings()
	{
		java.util.Hashtable settings = new java.util.Hashtable();
		settings.put("port", "8001");//No I18N
		settings.put("version", "v2c");//No I18N
		settings.put("readComm", "public");//No I18N
		settings.put("writeComm", "public");//No I18N
		settings.put("debug", "0");//No I18N
		return settings;
	}

	/** The OIDs (text) in OID order, as a new Vector. */
	public static java.util.Vector sortOIDs(java.util.Vector oids)
	{
		String[] arr = new String[oids.size()];
		oids.copyInto(arr);
		String[] sorted = sortInstances(arr);
		java.util.Vector result = new java.util.Vector();
		for(int i = 0; i < sorted.length; i++)
		{
			result.addElement(sorted[i]);
		}
		return result;
	}
}
