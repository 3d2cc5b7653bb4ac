package com.adventnet.simulator.buffermgmt;

import java.util.ArrayList;
import java.util.Hashtable;

// This will have the group information for the given oid.This will be
// added in the table once the getnext request is come.Further further
// getnext requests for the given oid will just do a hash look up.
public class SnmpGroupInfo {

	/*
	This will init while parsing the instances and added whether 
	the given instance belong to any group or not.i.e 0 or 1.
	If it belong then the index is maintained.(1 or 2 etc).
	This is a global info and will init only once when it is 
	not null.
	*/
	public Hashtable colInstHash = null;
		/*
		This will init when first getnext requeeeest comes with 
		the oid information.
		This has only UPTO DEPTH information.
		*/
	public int[] columnArr = null;	// Array of oids that belong to group.
	/**
	 * Every field starts null, 0 or -1 and is filled in later by request handling. A null field
	 * means that part is not built yet, not that it is empty. The class does no checks or locking
	 * of its own, so each rule in these comments holds only if the code that fills the fields
	 * keeps it. Test for null before reading any table or array here.
	 */
	public String[] allInstances = null;	// Array of instances.
		/*
		This will be init if any request is for instance and not for 
		column.
		*/
	public Hashtable bufferedInstHash = null;
		/*
		This will init if any one of them is script.This will init once.
		This is a global info and will init only once when it is not null.
		*/
	public Hashtable scriptHash = null;
		/*
		This will init once when the first getnext/get request comes
		and the hashtable contains instance as key and its value is 
		an array with script info and trapInfo.
		*/
	public Hashtable trap_infoHash = null;
		/*
		This will have the information whether it is in buffered mode
		or reachable mode.Key will be the instance.
		Zero means reachable if present in instance hashtable.
		One means buffer mode if present in buffered instance hashtable.
		*/
	public Hashtable indicatorHash = null;
		/*
		This will have 0 or 1.
		0 means script at group level not defined.
		1 means script at group level is defined.
		*/
	public int grpScript = 0;
		/*
		This wil contain the group count.
		*/
	public int grpCount = 0;
		/*
		This will have the first access time of system in milli sec.
		if any one time value is set..If no time value is set then it has
		system current System time value..It will init once.
		Initially it has -1.
		-1 means first access time is not available.
		*/	
	public long firstAccessedTime = -1;
		/*
		This will have the temp values that are set for this oid.
		This is a global info and all oid under this group can reference this.
		This will init whenevr group has SET request.
		*/
	public Hashtable setValue = null;
		/*
		This will have the list of Agent Id's.
		While deleting the group mib info, deleteMibInfo method will
		take the agent id or device id as parameter.So while de allocating
		this group, this list will be checked and corresponding agent id will
		be passed as parameter to deleteMibInfo method of TrapAssociation class.
		*/
	public ArrayList agentListForDelMibInfo = null;	
}
