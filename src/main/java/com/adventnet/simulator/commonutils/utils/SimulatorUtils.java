package com.adventnet.simulator.commonutils.utils;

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

	/** The group (scalar's parent) or table entry (column's parent) OID of a node; a node that is neither is its own. */
	public static String getGroupOrTableEntryOid(com.adventnet.snmp.mibs.MibNode node)
	{
		if(node.isLeaf() && node.getParent() != null)
		{
			return node.getParent().getNumberedOIDString();
		}
		return node.getNumberedOIDString();
	}

	/** The arcs of an OID or instance (".1.3.6" or "1.3.6"); an empty array for "". */
	public static long[] stringToLongArray(String oid)
	{
		String text = oid.startsWith(".") ? oid.substring(1) : oid;
		if(text.length() == 0)
		{
			return new long[0];
		}
		String[] parts = text.split("\\.");
		long[] arcs = new long[parts.length];
		for(int i = 0; i < parts.length; i++)
		{
			arcs[i] = Long.parseLong(parts[i]);
		}
		return arcs;
	}

	/** The instances in OID order (a copy). */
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

	public static com.adventnet.snmp.snmp2.SnmpVar[] resolveIndex(long[] arcs, byte[] types, String[] syntax)
	{
		return resolveIndex(arcs, types, new boolean[types.length], syntax);
	}

	/**
	 * Splits instance arcs into the index values of the given types (the reverse of
	 * GeneralUtils.findInstance). null when the arcs do not fit the types.
	 */
	public static com.adventnet.snmp.snmp2.SnmpVar[] resolveIndex(long[] arcs, byte[] types, boolean[] implied, String[] syntax)
	{
		com.adventnet.snmp.snmp2.SnmpVar[] vars = new com.adventnet.snmp.snmp2.SnmpVar[types.length];
		int pos = 0;
		try
		{
			for(int i = 0; i < types.length; i++)
			{
				boolean isImplied = implied != null && i < implied.length && implied[i];
				int len;
				switch(types[i])
				{
				case 4:
				case 6:
					len = isImplied ? arcs.length - pos : (int)arcs[pos++];
					StringBuffer buf = new StringBuffer();
					byte[] bytes = new byte[len];
					for(int j = 0; j < len; j++)
					{
						if(types[i] == 6)
						{
							buf.append('.').append(arcs[pos + j]);
						}
						else
						{
							bytes[j] = (byte)arcs[pos + j];
						}
					}
					pos += len;
					vars[i] = types[i] == 6 ? (com.adventnet.snmp.snmp2.SnmpVar)new com.adventnet.snmp.snmp2.SnmpOID(buf.toString())
						: new com.adventnet.snmp.snmp2.SnmpString(bytes);
					break;
				case 64:
					vars[i] = com.adventnet.snmp.snmp2.SnmpVar.createVariable(arcs[pos] + "." + arcs[pos + 1] + "." + arcs[pos + 2] + "." + arcs[pos + 3], types[i]);
					pos += 4;
					break;
				default:
					vars[i] = com.adventnet.snmp.snmp2.SnmpVar.createVariable("" + arcs[pos++], types[i]);
				}
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return pos == arcs.length ? vars : null;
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
	 * The value of a macro (see NetSimCommonUtils) for the agent, or value itself.
	 */
	public static String checkForMacro(String value, int agentId)
	{
		return NetSimCommonUtils.checkForMacro(value, agentId);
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
