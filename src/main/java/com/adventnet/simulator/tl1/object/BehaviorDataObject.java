/*
 * A plain row holder: every field is set separately, the strings start as null, and the condition
 * starts at 0.
 */
package com.adventnet.simulator.tl1.object;

/**
 * One behaviour script row: command code, AID, payload, condition (0 before, 1 after, 2 both)
 * and script file.
 */
public class BehaviorDataObject
{
	private String commandCode = null;
	private String accessID = null;
	private String msgPayLoad = null;
	/**
	 * The default of 0 means a row whose condition is never set counts as a before script.
	 */
	private int condition = 0;
	private String scriptFile = null;

	public String getCommandCode()
	{
		return commandCode;
	}

	public void setCommandCode(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public String getAccessID()
	{
		return accessID;
	}

	public void setAccessID(String accessID)
	{
		this.accessID = accessID;
	}

	public String getMsgPayLoad()
	{
		return msgPayLoad;
	}

	public void setMsgPayLoad(String msgPayLoad)
	{
		this.msgPayLoad = msgPayLoad;
	}

	public int getCondition()
	{
		return condition;
	}

	public void setCondition(int condition)
	{
		this.condition = condition;
	}

	public String getScriptFile()
	{
		return scriptFile;
	}

	public void setScriptFile(String scriptFile)
	{
		this.scriptFile = scriptFile;
	}

	public String toString()
	{
		// Fields are joined by "|" in column order; for example, "ENT-X", "A1", "P1", 1 and
		// "s.txt" give "ENT-X|A1|P1|1|s.txt", and an unset payload shows as "null".
		return commandCode + "|" + accessID + "|" + msgPayLoad + "|" + condition + "|" + scriptFile;
	}
}
