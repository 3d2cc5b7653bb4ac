/*
 * Holds the settings of one record block as plain getters and setters. Each field keeps its
 * default until a setter replaces it.
 */
package com.adventnet.simulator.snmp.datahandling;

/**
 * One block of a RECORD_CONFIGURATION: the OID range to record and the agent to record it from.
 */
public class RecordConfig
{
	/**
	 * blockName, startingOID, endingOID and agentName stay null until they are set.
	 */
	private String blockName = null;
	private String startingOID = null;
	private String endingOID = null;
	private String agentName = null;
	/**
	 * Port 161 with community "public" and version "v1" are the usual defaults for querying an
	 * SNMP agent.
	 */
	private int agentPort = 161;
	private String agentCommunity = "public";//No I18N
	private String agentVersion = "v1";//No I18N
	private int timeOut = 5;
	private int retries = 0;
	/**
	 * bufferSize starts at 20000 and, like every field here, is stored by its setter without any
	 * range check, so zero or negative values are kept as given.
	 */
	private int bufferSize = 20000;
	private boolean generateDebug = false;
	private boolean recordOnlyNodesInMIBs = true;

	public String getBlockName()
	{
		return blockName;
	}

	public void setBlockName(String blockName)
	{
		this.blockName = blockName;
	}

	public String getStartingOID()
	{
		return startingOID;
	}

	public void setStartingOID(String startingOID)
	{
		this.startingOID = startingOID;
	}

	/** null when the block records to the end of the agent's MIB view. */
	public String getEndingOID()
	{
		return endingOID;
	}

	public void setEndingOID(String endingOID)
	{
		this.endingOID = endingOID;
	}

	public String getAgentName()
	{
		return agentName;
	}

	public void setAgentName(String agentName)
	{
		this.agentName = agentName;
	}

	public int getAgentPort()
	{
		return agentPort;
	}

	/**
	 * A port outside 0 to 65535 is stored as given.
	 */
	public void setAgentPort(int agentPort)
	{
		this.agentPort = agentPort;
	}

	public String getAgentCommunity()
	{
		return agentCommunity;
	}

	public void setAgentCommunity(String agentCommunity)
	{
		this.agentCommunity = agentCommunity;
	}

	public String getAgentVersion()
	{
		return agentVersion;
	}

	public void setAgentVersion(String agentVersion)
	{
		this.agentVersion = agentVersion;
	}

	public int getTimeOut()
	{
		return timeOut;
	}

	public void setTimeOut(int timeOut)
	{
		this.timeOut = timeOut;
	}

	public int getRetries()
	{
		return retries;
	}

	public void setRetries(int retries)
	{
		this.retries = retries;
	}

	public int getBufferSize()
	{
		return bufferSize;
	}

	public void setBufferSize(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}

	/**
	 * Boolean fields are read with get rather than is, so callers use getGenerateDebug and
	 * getRecordOnlyNodesInMIBs.
	 */
	public boolean getGenerateDebug()
	{
		return generateDebug;
	}

	public void setGenerateDebug(boolean generateDebug)
	{
		this.generateDebug = generateDebug;
	}

	public boolean getRecordOnlyNodesInMIBs()
	{
		return recordOnlyNodesInMIBs;
	}

	public void setRecordOnlyNodesInMIBs(boolean recordOnlyNodesInMIBs)
	{
		this.recordOnlyNodesInMIBs = recordOnlyNodesInMIBs;
	}
}
