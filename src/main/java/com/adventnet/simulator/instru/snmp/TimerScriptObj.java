package com.adventnet.simulator.instru.snmp;

/**
 * Schedule of one timer script: the file, its folder and whether it runs when the agent starts
 * or stops.
 */
public class TimerScriptObj extends TimerObj
{
	private String scriptFileName = null;
	private String scriptFilePath = null;
	private boolean atAgentStartUp = false;
	private boolean atAgentStopUp = false;

	public void setScriptFileName(String scriptFileName)
	{
		this.scriptFileName = scriptFileName;
	}

	public String getScriptFileName()
	{
		return scriptFileName;
	}

	public void setScriptFilePath(String scriptFilePath)
	{
		this.scriptFilePath = scriptFilePath;
	}

	public String getScriptFilePath()
	{
		return scriptFilePath;
	}

	public void setAtAgentStartUp(boolean atAgentStartUp)
	{
		this.atAgentStartUp = atAgentStartUp;
	}

	public boolean isAtAgentStartUp()
	{
		return atAgentStartUp;
	}

	public void setAtAgentStopUp(boolean atAgentStopUp)
	{
		this.atAgentStopUp = atAgentStopUp;
	}

	public boolean isAtAgentStopUp()
	{
		return atAgentStopUp;
	}
}
