package com.adventnet.simulator.scripting;

import com.adventnet.simulator.tftp.TftpInterface;

import java.util.Vector;

/**
 * Runs an agent's script when its TFTP server starts sending or receiving a file: both run the same
 * script, found and given its context the agent's own way.
 */
public abstract class TftpScriptImpl implements TftpInterface
{
	protected PyInterPool pyInter = null;

	protected TftpScriptImpl(PyInterPool pyInter)
	{
		this.pyInter = pyInter;
	}

	public void executeTftpDownloadScript(String fileName, int agentId, Vector modeDetails)
	{
		executeScript(fileName, agentId, modeDetails);
	}

	public void executeTftpUploadScript(String fileName, int agentId, Vector modeDetails)
	{
		executeScript(fileName, agentId, modeDetails);
	}

	protected abstract void executeScript(String fileName, int agentId, Vector modeDetails);
}
