package com.adventnet.simulator.scripting.tl1;

import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.scripting.TftpScriptImpl;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.util.Vector;

/**
 * Runs the TL1 agent's script when its TFTP server starts sending or receiving a file.
 */
public class TL1TftpScriptImpl extends TftpScriptImpl
{
	public TL1TftpScriptImpl(PyInterPool pyInter)
	{
		super(pyInter);
	}

	/**
	 * modeDetails is [configuration file, agent address, TL1 port] and, for an agent kept in the
	 * database, its database and table; the script gets the address and port as its current values.
	 */
	protected void executeScript(String fileName, int agentId, Vector modeDetails)
	{
		ModeInfo modeInfo = new ModeInfo();
		String[] currentValues = new String[8];
		if(modeDetails != null && modeDetails.size() >= 3)
		{
			String conf = (String)modeDetails.elementAt(0);
			// the instance prefix of a configuration "/n/net.prp" is "/n/net_"
			modeInfo.setInstanceDir(conf != null && conf.endsWith(".prp") ? conf.substring(0, conf.length() - 4) + "_" : conf);
			currentValues[2] = modeDetails.elementAt(1) == null ? null : modeDetails.elementAt(1).toString();
			currentValues[3] = modeDetails.elementAt(2) == null ? null : modeDetails.elementAt(2).toString();
		}
		if(modeDetails != null && modeDetails.size() >= 5)
		{
			modeInfo.setDBName((String)modeDetails.elementAt(3));
			modeInfo.setTBName((String)modeDetails.elementAt(4));
		}
		pyInter.executeScript(fileName, agentId, currentValues, modeInfo);
	}
}
