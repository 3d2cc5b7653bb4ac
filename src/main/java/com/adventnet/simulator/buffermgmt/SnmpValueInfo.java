package com.adventnet.simulator.buffermgmt;

import java.util.Hashtable;

// This will have instance and its hashtable where it contains the buffers table.
public class SnmpValueInfo
{
	/*
	This hash table will have the keys as differnt buffer values.
	The value to this key will be "ValObject" class contains the table buffer value,
	conditions on different OIDS and the script File name.
	*/
	public Hashtable valTable = null;
	
	/*
	 This value will tell whether the snmp get request should take its value from 
	 SnmpVarInfo device table or from "SetValue" table or from "BufferedValue" 
	 Table or must execute the script and get the value.
	 0 - The value should be retrieved from "SnmpVarInfo" table.
	 1 - The value should be retrieved from "SetValue" table.	
	 2 - The value should be retrieved from "BufferedValue" table.
	 3 - The script should be executed and should get back with the value.	
	*/	 
	 public int  scriptInfo = 0;
}
