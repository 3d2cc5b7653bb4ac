/*
 * Translates SNMP get, get-next and set requests on MIB nodes into calls on a RequestHandler
 * backend, and turns the backend's string replies back into SnmpVar values. The setters supply the
 * MIB operations, the backend, the agent id, the row-status column, the address and port, and the
 * database and table names, and every request passes these through; mibOps and requestHandler
 * start null, so they must be set before any request arrives. Each request method looks up the
 * MibNode for the OID, checks its access, and splits the OID into entry, column and instance,
 * using ".0" as the instance for scalars. It then calls the backend and passes any error number
 * other than -1 to ErrorSimulation.throwError. Get and get-next store the OID of the answered
 * variable in objID, which getOID reads back.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.instru.snmp.RequestHandler;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utils.agent.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;

public class SNMPRequestHandler
{
	Properties prop = null;
	private void createPropObj()
	{
		prop = new Properties();
	}

	RequestHandler requestHandler = null;
	public void setRequestHandler(RequestHandler requestHandler)
	{
		this.requestHandler = requestHandler;
	}
	
	RemoteShutdownIntf remoteShutdownIntf = null;
	public void addRemoteShutdownIntf(RemoteShutdownIntf remoteShutdownIntf)
	{
		this.remoteShutdownIntf = remoteShutdownIntf;
	}

	MibOperations mibOps = null;
	public void setMibOps(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}
	
	int rowStatCol = 0;
	void setRowStatCol(int rowStatCol)
	{
		this.rowStatCol = rowStatCol;
	}
	
	String rowStatOid = null;
	void setRowStatColOid(String rowStatOid)
	{
		this.rowStatOid = rowStatOid;
	}
	
	String objID = null;
	String getOID()
	{
		return objID;
	}

	ErrorSimulation errSim = null;
	public SNMPRequestHandler(ErrorSimulation errSim)
	{
		this.errSim = errSim;
		createPropObj();
	}

	/**
	 * The default path is the working directory plus temp/snmp/instance1, and fileName is that
	 * path joined to mainFileName and "_"; setPathAndFileName rebuilds fileName so the two stay in
	 * step.
	 */
	String path = new StringBuffer ().append(new java.io.File("").getAbsolutePath()).append(File.separatorChar).append("temp").append(File.separatorChar).append("snmp").append(File.separatorChar).append("instance1").toString();
	String mainFileName = "simulate";
	String fileName = new StringBuffer().append (path).append (File.separatorChar).append (mainFileName).append ("_").toString ();
	public void setPathAndFileName (String path, String mainFileName)
	{
		this.path = path;
		this.mainFileName = mainFileName;
		fileName = new StringBuffer().append (path).append (File.separatorChar).append (mainFileName).append ("_").toString ();
	}
	
	int agentId = 1;
	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}

	String databaseName = "simulatordb";
	String tableName = "protocol";
	public void setDBAndTBName (String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
	}
	
	String ipAddr = null;
	int port = -1;
	public void setIPAddressAndPort (String ipAddr, int port)
	{
		this.ipAddr = ipAddr;
		this.port = port;
	}

	/**
	 * The element of oid just past the entryOid prefix is the column, and the elements after it
	 * form the instance; for example, a 9-element entryOid gives column oid[9], with the instance
	 * starting at oid[10].
	 */
	public SnmpVar processGetRequest (long oid[], int entryOid[], boolean isTable, int version) throws AgentSnmpException
	{
		SnmpVar var = null;
		String nodeName =null;
		String numberedOid = null;
		String objectId = SimulatorUtils.longArrayToString(oid);
		int column = (int)oid[entryOid.length];
		MibNode incomingNode = mibOps.getMibNode(SimulatorUtils.longArrayToString(oid)); 
		if (incomingNode == null) 
		{
			utils.debugPrintLow(" processGetRequest : Throwing NoSuchInstance");
			AgentUtil.throwNoSuchInstance(version);
		}
		// access value 0 means not-accessible
		if(incomingNode.getAccess() == 0)
		{
			AgentUtil.throwNoAccess(version);
		}
		nodeName = incomingNode.getLabel();
		numberedOid = incomingNode.getNumberedOIDString();
		String[] value = null;
		if(isTable)
		{
			long instance[] = SimulatorUtils.getInstance(oid,entryOid.length+1);
			String inst = SimulatorUtils.longArrayToString(instance);
			boolean isFromGetNext = false;
			// The reply holds the value text at index 0 and an error number at index 1, where -1
			// means no simulated error.
			value = requestHandler.processGetRequest(utils.intArrayToString(entryOid), column, inst, incomingNode.getSyntax().getType(), this.agentId, isTable , true, this.rowStatCol, isFromGetNext, this.ipAddr, this.port, this.databaseName, this.tableName);
			if (value != null) 
			{
				// The error field is trimmed before parsing; text that is not numeric makes
				// parseInt throw NumberFormatException.
				int errorNumber = Integer.parseInt(value[1].trim());
				if (errorNumber != -1) 
				{
					errSim.throwError(errorNumber, version);
				}
				var = getSnmpVar(incomingNode, value[0]);
				if (var == null) 
				{
					utils.debugPrintLow(" processGetRequest : Throwing NoSuchInstance");
					AgentUtil.throwNoSuchInstance(version);
				}
			} 
			else 
			{
				utils.debugPrintLow(" processGetRequest : Throwing NoSuchInstance");
				AgentUtil.throwNoSuchInstance(version);
			}
		}
		else
		{
			// A scalar is looked up under its parent group's OID with the fixed instance ".0",
			// while the column still comes from the oid.
			MibNode parentNode = incomingNode.getParent();
			boolean isFromGetNext = false;
			value = requestHandler.processGetRequest(parentNode.getNumberedOIDString(), column, ".0", incomingNode.getSyntax().getType(), this.agentId, isTable , true, this.rowStatCol, isFromGetNext, this.ipAddr, this.port, this.databaseName, this.tableName);
			if(value !=null)
			{
				int errorNumber = Integer.parseInt(value[1].trim());
				if(errorNumber != -1 )
				{
					errSim.throwError(errorNumber,version);
				}
				var = getSnmpVar(incomingNode, value[0]);
				if(var == null )
				{
					utils.debugPrintLow(" processGetRequest : Throwing NoSuchInstance");
					AgentUtil.throwNoSuchInstance(version);
				}
			}
			else
			{
				utils.debugPrintLow(" processGetRequest : Throwing NoSuchInstance");
				AgentUtil.throwNoSuchInstance(version);
			}
		}
		// objID is assigned only after a value has been resolved, so getOID reports the last OID
		// that was answered.
		objID = objectId;
		return var;
	}

	/**
	 * entryObjId plus column names the current column node, and nextColumn is the following
	 * column, or -1 when there is none. For tables the reply holds the value at index 0, the next
	 * OID suffix at index 1 and the error number at index 2; for scalars the error number is at
	 * index 1.
	 */
	public SnmpVar processGetNextReq(String entryObjId,int column,int nextColumn,String instance,boolean isTable, int version) throws AgentSnmpException
	{
		SnmpVar var = null;
		Hashtable childNodesTable=null;
		String nodeName =null;
		String numberedOid = null;
		MibNode incomingNode = mibOps.getMibNode(new StringBuffer ().append(entryObjId).append(".").append(column).toString());
		if(incomingNode == null )
			AgentUtil.throwNoNextObject();
		if(incomingNode.getAccess() == 0)
			AgentUtil.throwNoAccess(version);
		nodeName = incomingNode.getLabel();
		numberedOid = incomingNode.getNumberedOIDString();
		String[] value = null;
		int noOfColumns=0;
		if(isTable)
		{
			MibNode nextColNode = null ;
			int nextColType = 0;
			// The syntax type of the next column is fetched only when a next column exists;
			// otherwise nextColType stays 0.
			if(nextColumn != -1)
			{
				nextColNode = mibOps.getMibNode(new StringBuffer ().append(entryObjId).append(".").append(nextColumn).toString());
				nextColType = nextColNode.getSyntax().getType();
			}
			
			String grpOrEntryOid = incomingNode.getParent().getNumberedOIDString();
			
			value = requestHandler.processGetNextRequest(grpOrEntryOid, column,nextColumn,instance, incomingNode.getSyntax().getType(), nextColType ,this.agentId, isTable, this.rowStatCol, this.ipAddr, this.port, this.databaseName, this.tableName);
			if(value !=null)
			{
				int errorNumber = Integer.parseInt(value[2]);
				if(errorNumber != -1 )
				{
					errSim.throwError(errorNumber,version);
				} 
				var = getSnmpVar(incomingNode, value[0]);
				if(var == null )
					AgentUtil.throwNoNextObject();
			}
			else
			{
				AgentUtil.throwNoNextObject();
			}
			// The reply's index-1 text is appended directly after the entry OID, so it carries the
			// column as well as the instance; for example, "1.3.6.1.2.1.2.2.1" plus "2.5" gives
			// "1.3.6.1.2.1.2.2.1.2.5".
			objID = new StringBuffer ().append(entryObjId).append(".").append(value[1]).toString();
		}
		else
		{
			value = requestHandler.processGetNextRequest(incomingNode.getParent().getNumberedOIDString(),column,nextColumn, ".0",incomingNode.getSyntax().getType(), -1, this.agentId, isTable, this.rowStatCol, this.ipAddr, this.port, this.databaseName, this.tableName);
			if(value !=null)
			{
				int errorNumber = Integer.parseInt(value[1]);
				if(errorNumber != -1)
				{
					errSim.throwError(errorNumber, version);
				}
				var = getSnmpVar(incomingNode,value[0]);
				if(var==null)
					AgentUtil.throwNoNextObject();
			}
			else
			{
				AgentUtil.throwNoNextObject();
			}
			// For a scalar, the answered OID is the node's own numbered OID followed by ".0".
			objID = new StringBuffer ().append(incomingNode.getNumberedOIDString()).append(".0").toString();
		}
		return var;
	}

	/**
	 * Returns null when both creation attempts below fail, and the callers turn that into
	 * no-such-instance or no-next-object. OCTET STRING and IpAddress values in quoted 'h form are
	 * converted before the generic path is used.
	 */
	private SnmpVar getSnmpVar(MibNode node, String value)
	{
		SnmpVar var= null;
		byte type = node.getSyntax().getType();
		// 4 = OCTET STRING
		if (type == 4) 
		{
			String baseString = Utilities.getBaseString (node.getSyntax ());
			if (baseString.equalsIgnoreCase ("BITS")) 
			{
				if (value.startsWith ("'") && value.endsWith ("'h")) 
				{
					value = value.substring (1, value.length() - 2);
					value = GeneralUtils.convertHexaToBinary (value);
				} 
				else 
					value = value.substring (1, value.length() - 2);
				// The 0/1 digits are packed into octets, one character per byte under ISO-8859-1.
				value = getBitsValue (value);
				return new SnmpString (value.getBytes (StandardCharsets.ISO_8859_1));
			}
			else if (value.startsWith ("'") && value.endsWith ("'h")) 
			{
				byte valByteArr [] = getHexaStringValue (value);
				if (valByteArr == null)
					return null;
				return new SnmpString (valByteArr);
			}
		}
		// 64 = IpAddress
		else if (type == 64) 
		{
			if (value.startsWith ("'") && value.endsWith ("'h"))
			{
				value = GeneralUtils.getIpAddressValue (value);
			}
		}
		// The node's own syntax is tried first, and creation by the raw type byte is the fallback.
		try 
		{
			var = node.getSyntax().createVariable(value);
		} 
		catch (Exception e) 
		{
			try 
			{
				var = SnmpVar.createVariable(value, type);
			}
			catch (Exception ee) 
			{
				System.err.println("exception when creating variable ...... "+value);
			}
		} 
		return var;
	}

	/**
	 * Parses each character as a single digit, so "101" becomes {1,0,1}; any non-digit character
	 * throws NumberFormatException.
	 */
	private int[] convertStringToIntArray(String str)
	{
		int len = str.length();
		int[] intArr = new int[len];
		for(int j =0; j< len;j++)
		{
			intArr[j] = Integer.parseInt(str.substring(j,j+1));
		}
		return intArr;
	}

	/**
	 * Digits are read as bits from most to least significant within each octet, and a length not
	 * divisible by 8 is padded with zeros at the end; "101" becomes the single octet 0xA0. An
	 * empty input gives an empty string.
	 */
	private String getBitsValue(String tmp)
	{
		int[] intArray = convertStringToIntArray(tmp);
		String value = new String();
		int i = intArray.length;
		int j;
		int k;
		byte w = 0;
		j = i % 8;
		int l = 0;
		boolean flag = false;
		if (j == 0)
		{
			j = i;
			flag = true;
		}
		else
		{
			j = i + (8 - j);
			flag = false;
		}
		// intArray1 holds the padded digit sequence reversed, so within each group of 8 the index
		// k carries the weight 2^k; "101" becomes [0,0,0,0,0,1,0,1].
		int[] intArray1 = new int[j];
		if (flag == true)
		{
			for (k = 0; k < j; k++)
			{
				intArray1[k] = intArray[j - 1 - k];
			}
		}
		else
		{
			for (k = j - 1; k >= 0; k--)
			{
				if (i > l)
				{
					intArray1[k] = intArray[l];
					l++;
				}
				else
					intArray1[k] = 0;
			}
		}

		int w1 = 0;
		int y = 0;
		int K = (int)(intArray1.length / 8);
		K --;
		// Octets are filled from the last one backwards, because intArray1 is reversed.
		byte temp[] = new byte[(intArray1.length / 8)];
		for (k = 0; k < intArray1.length; k++)
		{
			w1 = (int)Math.pow (2,y);
			// Byte arithmetic wraps, so a sum of 160 is stored as -96, which is still the octet
			// 0xA0.
			w = (byte)(w + ((byte)(intArray1[k] * w1)));
			y++;
			if (y == 8)
			{
				temp[K] = w;
				K --;
				y = 0;
				w = 0;
			}
		}
		value = new String(temp, StandardCharsets.ISO_8859_1);
		return value;
	}

	/**
	 * Text that already contains a colon is returned unchanged; otherwise two characters are taken
	 * at every third position and joined with colons, so "0a 1b 2c" becomes "0a:1b:2c".
	 */
	private String getValueInHexFormat(String value)
	{
		if( value.indexOf(":") != -1)
		{
			return value;
		}
		String newValue = "";
		int len = value.length();
		for(int i=0;i<len-1;i++,i++,i++)
		{
			if(newValue.trim().length() == 0)
				newValue = value.substring(i,i+2);
			else
				newValue = newValue +":"+ value.substring(i,i+2);
		}
		return newValue;
	}

	/**
	 * The column and instance are split as in processGetRequest, and the backend's reply array is
	 * returned unchanged to the caller.
	 */
	public String[] processSetRequest(long oid[],int entryOid[],Object var,boolean isTable, int version, String syntaxString) throws AgentSnmpException
	{
		int column;
		String value = null;
		String nodeName =null;
		String numberedOid = null;
		SimulatorUtils.longArrayToString(oid);
		MibNode incomingNode = mibOps.getMibNode(SimulatorUtils.longArrayToString(oid));
		if (incomingNode == null)
		{
			AgentUtil.throwNoSuchInstance(version);
		}
		// only writable access values may be set
		if((incomingNode.getAccess() != 43706) && (incomingNode.getAccess() != 43708) && (incomingNode.getAccess() != 43691))
			AgentUtil.throwReadOnly(version);
		numberedOid = incomingNode.getNumberedOIDString();
		nodeName = incomingNode.getLabel();
		// Converts the incoming SnmpVar to the text form the backend stores, and MacAddress syntax
		// is then re-joined with colons.
		value = Utilities.getValue((SnmpVar)var, incomingNode.getSyntax().getType(), incomingNode);
		
		if(syntaxString.equalsIgnoreCase("MacAddress"))
		{
			value = GeneralUtils.getValueWithColons(value);
		}
		String instance = null;
		column = (int)oid[entryOid.length];
		if(isTable)
		{
			long instanceId[] = SimulatorUtils.getInstance(oid,entryOid.length+1);
			instance = SimulatorUtils.longArrayToString(instanceId);
		}
		else
			instance = ".0";	
		return requestHandler.processSetRequest(utils.intArrayToString(entryOid), column, instance, value, incomingNode.getSyntax().getType(), this.agentId, isTable, this.rowStatCol, this.ipAddr, this.port,syntaxString, this.databaseName, this.tableName);
	}

	MibNode getMibNode(String oid)
	{
		return mibOps.getMibNode(oid);
	}

	MibNode getMibNode (int oid[])
	{
		return mibOps.getMibNode(new SnmpOID(oid));
	}

	/**
	 * Returns the toString of the entry node's parent, or an empty string when the entry OID is
	 * not in the loaded MIBs.
	 */
	String getTableName(int tableEntryOid[])
	{
		MibNode tableEntryNode = mibOps.getMibNode(new SnmpOID(tableEntryOid));
		if(tableEntryNode != null )
		{
			MibNode tableNode = tableEntryNode.getParent();
			return tableNode.toString();
		}
		else
		{
			return "";
		}
	}

	/**
	 * Strips the leading quote and the trailing 'h, then parses the hex digits in pairs, so
	 * "'0aff'h" gives {0x0a, 0xff}. Text not in that form, or a pair that is not hex, yields null.
	 */
	private byte[] getHexaStringValue (String value)
	{
		byte[] valByteArr = null;
		String orgVal = value;
		if (value.startsWith ("'") && value.endsWith ("'h")) 
		{
			value = value.substring (1, value.length() - 2);
			int len = value.length ();
			try 
			{
				valByteArr = getByteArray (value, len);
			} 
			catch (NumberFormatException nfme) 
			{
				nfme.printStackTrace ();
			}
		}
		return valByteArr;
	}

	private byte[] getByteArray (String value, int length) throws NumberFormatException
	{
		byte[] byteArr = new byte [ length / 2];
		String byteValue;
		int val = 0;
		int j =0;
		for (int k = 0; k < length; k+=2) 
		{
			byteValue = value.substring (k , k + 2); 
			val = Integer.parseInt (byteValue, 16);
			// Masking keeps the low 8 bits, so "ff" is stored as the byte -1.
			byteArr [ j++] = (byte ) (val & 0xFF);
		}
		return byteArr;
	}
}
