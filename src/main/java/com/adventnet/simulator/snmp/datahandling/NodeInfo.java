package com.adventnet.simulator.snmp.datahandling;

/**
 * The simulated value of one MIB node as it is written to the database: the node's OID, name,
 * type (BER tag), access, sim type and the one or two values the sim type uses.
 */
public class NodeInfo
{
	private String objectID = null;
	private String nodeName = null;
	private int type = 0;
	private int access = 0;
	private int simType = 0;
	private String value1 = null;
	private String value2 = null;

	public String getObjectID()
	{
		return objectID;
	}

	public void setObjectID(String objectID)
	{
		this.objectID = objectID;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getAccess()
	{
		return access;
	}

	public void setAccess(int access)
	{
		this.access = access;
	}

	public int getSimType()
	{
		return simType;
	}

	public void setSimType(int simType)
	{
		this.simType = simType;
	}

	public String getValue1()
	{
		return value1;
	}

	public void setValue1(String value1)
	{
		this.value1 = value1;
	}

	public String getValue2()
	{
		return value2;
	}

	public void setValue2(String value2)
	{
		this.value2 = value2;
	}

	/** The mask of the value: 1, a value stored as it is (the only kind written). */
	public int getMask()
	{
		return 1;
	}
}
