package com.adventnet.simulator.scripting;

import com.adventnet.simulator.instru.snmp.DBModeInfo;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;

import java.io.File;
import java.util.Vector;

/**
 * Runs the SNMP agent's script when its TFTP server starts sending or receiving a file.
 */
public class SnmpTftpScriptImpl extends TftpScriptImpl
{
	public SnmpTftpScriptImpl(PyInterPool pyInter)
	{
		super(pyInter);
	}

	/**
	 * modeDetails is [database, table] for an agent kept in the database, or [configuration]
	 * otherwise; the script's folder is its configuration directory.
	 */
	protected void executeScript(String fileName, int agentId, Vector modeDetails)
	{
		ModeInfoIntf modeInfo = null;
		if(modeDetails != null && modeDetails.size() >= 2)
		{
			modeInfo = new DBModeInfo((String)modeDetails.elementAt(0), (String)modeDetails.elementAt(1));
		}
		File file = new File(fileName);
		String dir = file.getAbsoluteFile().getParent();
		pyInter.executeScript(dir, file.getName(), modeInfo, agentId);
	}
}
