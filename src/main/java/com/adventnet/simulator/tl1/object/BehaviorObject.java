/*
 * Six independent script slots, one for each level (command code, AID, payload) combined with each
 * timing (before, after). All start as null, and a null slot means no script there. The command
 * code is fixed by the constructor.
 */
package com.adventnet.simulator.tl1.object;

/**
 * The behaviour scripts that apply to one request: before and after scripts at the command code,
 * AID and payload levels.
 */
public class BehaviorObject
{
	/**
	 * There is no setter, so an instance belongs to a single command code for its whole life.
	 */
	private String commandCode = null;
	/**
	 * The three before slots are set separately, so any mix of levels can be filled and the others
	 * left null.
	 */
	private String beforeCCScript = null;
	private String beforeAIDScript = null;
	private String beforeMPBScript = null;
	/**
	 * The after slots work the same way as the before slots and do not depend on them.
	 */
	private String afterCCScript = null;
	private String afterAIDScript = null;
	private String afterMPBScript = null;

	public BehaviorObject(String commandCode)
	{
		this.commandCode = commandCode;
	}

	public String getCommandCode()
	{
		return commandCode;
	}

	public String getBeforeCCScript()
	{
		return beforeCCScript;
	}

	public void setBeforeCCScript(String beforeCCScript)
	{
		this.beforeCCScript = beforeCCScript;
	}

	public String getBeforeAIDScript()
	{
		return beforeAIDScript;
	}

	public void setBeforeAIDScript(String beforeAIDScript)
	{
		this.beforeAIDScript = beforeAIDScript;
	}

	public String getBeforeMPBScript()
	{
		return beforeMPBScript;
	}

	public void setBeforeMPBScript(String beforeMPBScript)
	{
		this.beforeMPBScript = beforeMPBScript;
	}

	public String getAfterCCScript()
	{
		return afterCCScript;
	}

	public void setAfterCCScript(String afterCCScript)
	{
		this.afterCCScript = afterCCScript;
	}

	public String getAfterAIDScript()
	{
		return afterAIDScript;
	}

	public void setAfterAIDScript(String afterAIDScript)
	{
		this.afterAIDScript = afterAIDScript;
	}

	public String getAfterMPBScript()
	{
		return afterMPBScript;
	}

	public void setAfterMPBScript(String afterMPBScript)
	{
		this.afterMPBScript = afterMPBScript;
	}
}
