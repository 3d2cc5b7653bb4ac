package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The access identifiers of one command code with the payloads configured for each, and which
 * AID/payload pairs echo the request.
 */
public class CommandCodeObject
{
	private String commandCode = null;
	private int agentId = 0;
	private ArrayList aidList = new ArrayList();
	private Hashtable mpbTable = new Hashtable();
	private Hashtable echoTable = new Hashtable();

	public CommandCodeObject(String commandCode, int agentId)
	{
		this.commandCode = commandCode;
		this.agentId = agentId;
	}

	public String getCommandCode()
	{
		return commandCode;
	}

	public int getAgentId()
	{
		return agentId;
	}

	public ArrayList getAidList()
	{
		return aidList;
	}

	/** The payloads of the AID, or null when none is listed. */
	public ArrayList getMpbList(String aid)
	{
		return (ArrayList)mpbTable.get(aid);
	}

	public Hashtable getMpbTable()
	{
		return mpbTable;
	}

	public void setMpbTable(Hashtable mpbTable)
	{
		this.mpbTable = mpbTable;
	}

	/** Lists the pair, adding the AID and the payload when they are new. */
	public void addMpb(String aid, String mpb, boolean isEcho)
	{
		if(!aidList.contains(aid))
		{
			aidList.add(aid);
		}
		ArrayList mpbList = getMpbList(aid);
		if(mpbList == null)
		{
			mpbList = new ArrayList();
			mpbTable.put(aid, mpbList);
		}
		if(!mpbList.contains(mpb))
		{
			mpbList.add(mpb);
		}
		echoTable.put(aid + ":" + mpb, Boolean.valueOf(isEcho));
	}

	public boolean isEchoReqConfigured(String aid, String mpb)
	{
		return Boolean.TRUE.equals(echoTable.get(aid + ":" + mpb));
	}

	public void removeAccessId(String aid)
	{
		aidList.remove(aid);
	}

	public void removeMpb(String mpb, String aid)
	{
		ArrayList mpbList = getMpbList(aid);
		if(mpbList != null)
		{
			mpbList.remove(mpb);
		}
		echoTable.remove(aid + ":" + mpb);
	}

	public void removeMpbList(String aid)
	{
		mpbTable.remove(aid);
	}
}
