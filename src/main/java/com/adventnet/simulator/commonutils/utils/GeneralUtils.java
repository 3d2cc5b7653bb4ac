package com.adventnet.simulator.commonutils.utils;

import com.adventnet.snmp.mibs.LeafSyntax;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Helpers shared by the simulator's parts.
 */
public class GeneralUtils
{
	/**
	 * The number of lines or queries handled in one batch, for example the lines of a walk file
	 * read in one pass.
	 */
	public static int MAX_VECTOR_SIZE = 5000;

	/**
	 * Turns an IpAddress written as hex octets, "'C0A80001'h", into "192.168.0.1". Any other text
	 * is returned unchanged.
	 */
	public static String getIpAddressValueInDottedFormat(String value)
	{
		String hex = value.trim();
		if(hex.startsWith("'") && (hex.endsWith("'h") || hex.endsWith("'H")))
		{
			hex = hex.substring(1, hex.length() - 2);
		}
		if(!hex.matches("[0-9a-fA-F]{8}"))
		{
			return value;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < 8; i += 2)
		{
			buf.append(i == 0 ? "" : ".").append(Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return buf.toString();
	}

	/**
	 * The name of the syntax the value format follows: "BITS" for an OCTET STRING with named bits,
	 * else the syntax name ("DisplayString", "DateAndTime", "MacAddress", ...).
	 */
	public static String getBaseString(LeafSyntax syntax)
	{
		if(syntax.getType() == 4 && syntax.getEnumlabels() != null)
		{
			return "BITS";//No I18N
		}
		return syntax.toString();
	}

	/** True while the simulator works for the network design tool (devices of a template). */
	public static boolean is_snmp_from_ndt = false;

	/** True while the TL1 simulator works for the network design tool (devices of a template). */
	public static boolean is_tl1_from_ndt = false;

	/** True while that tool edits the template itself rather than one device. */
	public static boolean is_template = false;

	/**
	 * Escapes a value the way it is kept in the database: a backslash before each quote, double
	 * quote and backslash, so "it's" becomes "it\'s". SimulatorUtils.removeEscapeChars undoes it.
	 * null stays null.
	 */
	public static String addEscapeCharacters(String value)
	{
		if(value == null)
		{
			return null;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == '\'' || c == '"' || c == '\\')
			{
				buf.append('\\');
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/** The strings joined with the separator; "" for null or none. */
	public static String convertStringArrayToString(String[] values, String separator)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; values != null && i < values.length; i++)
		{
			buf.append(i == 0 ? "" : separator).append(values[i]);
		}
		return buf.toString();
	}

	/** The MIB file names as the command line's MIB list takes them: comma separated. */
	public static String getMIBsAsString(java.util.Vector mibs)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; mibs != null && i < mibs.size(); i++)
		{
			buf.append(i == 0 ? "" : ",").append(mibs.elementAt(i));
		}
		return buf.toString();
	}

	/** An IpAddress given as hex octets ("'C0A80001'h" or with back quotes) in the dotted form. */
	public static String getIpAddressValue(String value)
	{
		return getIpAddressValueInDottedFormat(value.replace('`', '\''));
	}

	/** The same for every hex address in a random range or list such as "'0A000001'h-'0A0000FF'h". */
	public static String getIpAddressValueForRandom(String value)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[`'][0-9a-fA-F]{8}[`'][hH]").matcher(value);
		StringBuffer buf = new StringBuffer();
		while(m.find())
		{
			m.appendReplacement(buf, getIpAddressValue(m.group()));
		}
		m.appendTail(buf);
		return buf.toString();
	}

	/**
	 * The sim type of its name (CONSTANT 0, RANDOM 1, LINEAR 2, EXPONENTIAL 3, COSINE 4, SINE 5,
	 * in any case) or of its number; 0 for anything else.
	 */
	public static int findSimType(String simType)
	{
		String[] names = {"CONSTANT", "RANDOM", "LINEAR", "EXPONENTIAL", "COSINE", "SINE"};//No I18N
		if(simType == null)
		{
			return 0;
		}
		for(int i = 0; i < names.length; i++)
		{
			if(names[i].equalsIgnoreCase(simType.trim()))
			{
				return i;
			}
		}
		try
		{
			return Integer.parseInt(simType.trim());
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The instance (".1.4.116.101.115.116" form) that the index values give, by their types: an
	 * integer kind one arc, an IpAddress four, an OCTET STRING its length then its bytes and an
	 * OID its length then its arcs (without the length when the last index is implied). null
	 * when a value does not fit its type.
	 */
	public static String findInstance(String[] values, byte[] types, boolean isImplied)
	{
		StringBuffer buf = new StringBuffer();
		try
		{
			for(int i = 0; i < values.length; i++)
			{
				boolean implied = isImplied && i == values.length - 1;
				String value = values[i];
				switch(types[i])
				{
				case 4:
					byte[] bytes = value.getBytes("ISO-8859-1");//No I18N
					if(!implied)
					{
						buf.append('.').append(bytes.length);
					}
					for(int j = 0; j < bytes.length; j++)
					{
						buf.append('.').append(bytes[j] & 0xff);
					}
					break;
				case 6:
					String[] arcs = value.startsWith(".") ? value.substring(1).split("\\.") : value.split("\\.");
					if(!implied)
					{
						buf.append('.').append(arcs.length);
					}
					for(int j = 0; j < arcs.length; j++)
					{
						buf.append('.').append(Long.parseLong(arcs[j]));
					}
					break;
				case 64:
					String[] octets = value.split("\\.");
					if(octets.length != 4)
					{
						return null;
					}
					for(int j = 0; j < 4; j++)
					{
						buf.append('.').append(Integer.parseInt(octets[j]));
					}
					break;
				default:
					buf.append('.').append(Long.parseLong(value.trim()));
				}
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return buf.toString();
	}

	/**
	 * The BER type of a varbind type name used by scripts (INTEGER, STRING, OID, IPADDRESS,
	 * COUNTER, GAUGE, TIMETICKS, OPAQUE, COUNTER64, OBJECTIDENTIFIER, DATEANDTIME, MACADDRESS,
	 * PHYSADDRESS, UNSIGNED32, in any case), or -1 for an unknown name.
	 */
	public static byte checkIfTypeValidAndGetByteValue(String type)
	{
		String[] names = {"INTEGER", "STRING", "OID", "IPADDRESS", "COUNTER", "GAUGE", "TIMETICKS", "OPAQUE", "COUNTER64",//No I18N
			"OBJECTIDENTIFIER", "DATEANDTIME", "MACADDRESS", "PHYSADDRESS", "UNSIGNED32"};//No I18N
		byte[] tags = {2, 4, 6, 64, 65, 66, 67, 68, 70, 6, 4, 4, 4, 66};
		String t = type == null ? "" : type.trim().toUpperCase();
		for(int i = 0; i < names.length; i++)
		{
			if(names[i].equals(t))
			{
				return tags[i];
			}
		}
		return -1;
	}

	/**
	 * The character encoding scripts ask string values to be read in.
	 */
	public static String encoding = null;

	/**
	 * The first start of a periodic task that is not in the past: start moved on by whole periods
	 * ("n:D" days or "n:H" hours). A start already in the future, or a period that cannot be read,
	 * returns start.
	 */
	public static Date getCurrentDate(String periodic, Date start)
	{
		long period = 0;
		try
		{
			long value = Long.parseLong(periodic.substring(0, periodic.indexOf(":")).trim());
			if(periodic.endsWith("D"))//No I18N
			{
				period = value * 24L * 60 * 60 * 1000;
			}
			else if(periodic.endsWith("H"))//No I18N
			{
				period = value * 60L * 60 * 1000;
			}
		}
		catch(RuntimeException e)
		{
		}
		long now = System.currentTimeMillis();
		if(period <= 0 || start.getTime() >= now)
		{
			return start;
		}
		long periods = (now - start.getTime() + period - 1) / period;
		return new Date(start.getTime() + periods * period);
	}

	/**
	 * A device's folder name without the agent number at its end: "router12" gives "router".
	 */
	public static String getTemplateName(String dirName)
	{
		int end = dirName.length();
		while(end > 0 && Character.isDigit(dirName.charAt(end - 1)))
		{
			end--;
		}
		return dirName.substring(0, end);
	}

	/** The banner a command line prints at start (as OSHelper.displayStartUpInfo). */
	public static void displayStartUpInfo(String productName)
	{
		OSHelper.displayStartUpInfo(productName);
	}

	/** The file's name without its folders: "/a/b/x.tcs" gives "x.tcs". */
	public static String getFileWithoutPath(String fileName)
	{
		return new java.io.File(fileName).getName();
	}

	/**
	 * Copies the named DTDs from one folder into another existing folder. False when the target is
	 * not a folder or a DTD could not be copied.
	 */
	public static boolean copyDtdFiles(String sourceDir, String destDir, String[] dtds)
	{
		if(!new java.io.File(destDir).isDirectory())
		{
			return false;
		}
		boolean copied = true;
		for(int i = 0; i < dtds.length; i++)
		{
			copied &= FileUtils.executeCopyCommand(sourceDir + java.io.File.separator + dtds[i], destDir);
		}
		return copied;
	}

	/**
	 * [0] the entries in both lists, [1] those only in newList (added), [2] those only in oldList
	 * (deleted); a null list counts as empty. For example new [a,b] and old [b,c] give [b], [a], [c].
	 */
	public static ArrayList[] getCommonAddedDeletedGroups(ArrayList newList, ArrayList oldList)
	{
		ArrayList[] lists = {new ArrayList(), new ArrayList(), new ArrayList()};
		for(int i = 0; newList != null && i < newList.size(); i++)
		{
			boolean common = oldList != null && oldList.contains(newList.get(i));
			lists[common ? 0 : 1].add(newList.get(i));
		}
		for(int i = 0; oldList != null && i < oldList.size(); i++)
		{
			if(newList == null || !newList.contains(oldList.get(i)))
			{
				lists[2].add(oldList.get(i));
			}
		}
		return lists;
	}

	/**
	 * Whether value meets a threshold: condition 0 equal, 1 not equal, 2 greater, 3 less, 4 within
	 * the range "low-high" (both included). Conditions 2 to 4 compare numbers; a value that is not
	 * a number, or an unknown condition, does not meet the threshold.
	 */
	public static boolean getThreshold(int condition, String thresholdValue, String value)
	{
		if(thresholdValue == null || value == null)
		{
			return false;
		}
		try
		{
			switch(condition)
			{
			case 0:
				return value.equals(thresholdValue);
			case 1:
				return !value.equals(thresholdValue);
			case 2:
				return Long.parseLong(value.trim()) > Long.parseLong(thresholdValue.trim());
			case 3:
				return Long.parseLong(value.trim()) < Long.parseLong(thresholdValue.trim());
			case 4:
				int dash = thresholdValue.indexOf("-", 1);
				long low = Long.parseLong(thresholdValue.substring(0, dash).trim());
				long high = Long.parseLong(thresholdValue.substring(dash + 1).trim());
				long val = Long.parseLong(value.trim());
				return val >= low && val <= high;
			}
		}
		catch(RuntimeException e)
		{
		}
		return false;
	}

	/**
	 * The strings without repeats, in the order they first appear.
	 */
	public static String[] getUniqueStrings(String[] strings)
	{
		Vector unique = new Vector();
		for(int i = 0; i < strings.length; i++)
		{
			if(!unique.contains(strings[i]))
			{
				unique.addElement(strings[i]);
			}
		}
		String[] result = new String[unique.size()];
		unique.copyInto(result);
		return result;
	}

	/** Hex digits as binary digits, four per digit: "a1" gives "10100001". */
	public static String convertHexaToBinary(String hex)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < hex.length(); i++)
		{
			String bits = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
			buf.append("0000".substring(bits.length())).append(bits);//No I18N
		}
		return buf.toString();
	}

	/** The address of this host, or 127.0.0.1 when it cannot be found. */
	public static String getLocalHostAddress()
	{
		try
		{
			return java.net.InetAddress.getLocalHost().getHostAddress();
		}
		catch(java.io.IOException e)
		{
			return "127.0.0.1";//No I18N
		}
	}

	/** Whether the text is a comma list of host:port:community with a port from 1 to 65535. */
	public static boolean validManagerSettings(String settings)
	{
		if(settings == null || settings.trim().length() == 0)
		{
			return false;
		}
		String[] managers = settings.split(",");
		for(int i = 0; i < managers.length; i++)
		{
			String[] parts = managers[i].split(":");
			if(parts.length != 3 || parts[0].trim().length() == 0 || parts[2].trim().length() == 0)
			{
				return false;
			}
			try
			{
				int port = Integer.parseInt(parts[1].trim());
				if(port <= 0 || port > 65535)
				{
					return false;
				}
			}
			catch(NumberFormatException e)
			{
				return false;
			}
		}
		return true;
	}

	/** The managers of host:port:community,... as String[3] {host, port, community}. */
	public static ArrayList getManagerList(String settings)
	{
		ArrayList list = new ArrayList();
		String[] managers = settings.split(",");
		for(int i = 0; i < managers.length; i++)
		{
			String[] parts = managers[i].split(":");
			list.add(new String[] {parts[0].trim(), parts[1].trim(), parts[2].trim()});
		}
		return list;
	}

	/** The BER type of a type name (as checkIfTypeValidAndGetByteValue), -1 when unknown. */
	public static int getNodeType(String type)
	{
		return checkIfTypeValidAndGetByteValue(type);
	}

	/** The numbers joined with commas: {1, 2} gives "1,2". */
	public static String getStringFromArray(int[] values)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < values.length; i++)
		{
			buf.append(i == 0 ? "" : ",").append(values[i]);//No I18N
		}
		return buf.toString();
	}

	/** Hex text in pairs joined by colons: "0a1b2c" gives "0a:1b:2c"; text with colons stays. */
	public static String getValueWithColons(String value)
	{
		if(value == null || value.indexOf(':') >= 0)
		{
			return value;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i + 2 <= value.length(); i += 2)
		{
			buf.append(i == 0 ? "" : ":").append(value.substring(i, i + 2));//No I18N
		}
		return buf.toString();
	}
}
