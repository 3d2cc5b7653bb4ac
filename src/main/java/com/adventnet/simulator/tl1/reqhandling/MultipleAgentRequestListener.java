package com.adventnet.simulator.tl1.reqhandling;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.agent.tl1.TL1Request;
import com.adventnet.simulator.tl1.datahandling.TL1RegHdlr;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Answers, on one port, the requests for several target identifiers: each from the data of its
 * own configuration file and with its own simulation settings, as TL1Utilities.CONF_TABLE holds
 * them. With a gateway NE, requests for other (or no) target identifiers are answered by it;
 * without one they are denied (IITA).
 */
public class MultipleAgentRequestListener extends TL1SimRequestListener
{
	private Hashtable counts = new Hashtable();

	public MultipleAgentRequestListener(TL1Agent agent)
	{
		this.agent = agent;
	}

	public String processRequest(TL1Request request)
	{
		Hashtable confFiles = (Hashtable)TL1Utilities.CONF_TABLE.get("conffiles");//No I18N
		String target = findTarget(request.getTargetId());
		if(target == null && TL1Utilities.isGNEEnabled && confFiles != null)
		{
			target = (String)confFiles.get("GNEID");//No I18N
		}
		Hashtable conf = target == null ? null : (Hashtable)TL1Utilities.CONF_TABLE.get(target);
		String confFile = confFiles == null || target == null ? null : (String)confFiles.get(target);
		if(conf == null || confFile == null)
		{
			return deny(request.getCtag(), "IITA", "Invalid Target Identifier");//No I18N
		}
		int n = nextCount(target);
		if(every(n, value(conf, "ACK_RESPONSES")))//No I18N
		{
			agent.sendAutonomousMessage(ack(value(conf, "ACK_MSG"), request.getCtag()), request.getSessionId());//No I18N
		}
		if(every(n, value(conf, "NUM_RESPONSES")))//No I18N
		{
			delay(value(conf, "MIN_TIME"), value(conf, "MAX_TIME"));//No I18N
		}
		if(every(n, value(conf, "ERR_RESPONSES")))//No I18N
		{
			return deny(request.getCtag(), "SROF", "Requested Operation Failed");//No I18N
		}
		String[] dbTbName = new TL1RegHdlr().getDBAndTBName(confFile);
		File file = new File(confFile);
		String name = file.getName();
		ModeInfo modeInfo = new ModeInfo();
		modeInfo.setDBName(dbTbName[0]);
		modeInfo.setTBName(dbTbName[1]);
		modeInfo.setInstanceDir(file.getParent() + File.separatorChar + (name.endsWith(".prp") ? name.substring(0, name.length() - 4) : name) + "_");
		return respond(request, modeInfo, target);
	}

	/** The configured target identifier the request names, matched without regard to case. */
	private String findTarget(String tid)
	{
		for(Enumeration e = TL1Utilities.CONF_TABLE.keys(); tid != null && e.hasMoreElements();)
		{
			Object key = e.nextElement();
			if(key.toString().equalsIgnoreCase(tid) && TL1Utilities.CONF_TABLE.get(key) instanceof Hashtable && !key.equals("conffiles"))//No I18N
			{
				return key.toString();
			}
		}
		return null;
	}

	private synchronized int nextCount(String target)
	{
		Integer count = (Integer)counts.get(target);
		count = Integer.valueOf(count == null ? 1 : count.intValue() + 1);
		counts.put(target, count);
		return count.intValue();
	}

	private static int value(Hashtable conf, String key)
	{
		try
		{
			return Integer.parseInt(((String)conf.get(key)).trim());
		}
		catch(Exception e)
		{
			return 0;
		}
	}
}
