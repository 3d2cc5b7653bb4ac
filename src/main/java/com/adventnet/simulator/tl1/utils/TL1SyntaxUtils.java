package com.adventnet.simulator.tl1.utils;

/**
 * Codes the TL1 simulator keeps in its tables: alarm severities, behaviour script conditions and
 * levels, and the combined response/line type of a response line.
 */
public class TL1SyntaxUtils
{
	/** The alarm severities, 1 critical to 4 not alarmed; 0 for none or an unknown one. */
	private static final String[] SEVERITIES = {"", "CR", "MJ", "MN", "NA"};//No I18N

	/** The severity number of an alarm code such as "MJ"; 0 for none or an unknown code. */
	public static int getTL1SimSeverity(String alarm)
	{
		for(int i = 1; alarm != null && i < SEVERITIES.length; i++)
		{
			if(SEVERITIES[i].equalsIgnoreCase(alarm.trim()))
			{
				return i;
			}
		}
		return 0;
	}

	/** The alarm code of a severity number: "*C", "**", "* " or "A " (GR-833 alarm codes). */
	public static String getAlarmCode(int severity)
	{
		switch(severity)
		{
			case 1 :
				return "*C";
			case 2 :
				return "**";
			case 3 :
				return "* ";
			default :
				return "A ";
		}
	}

	/** The text of a behaviour script condition: 0 before the request, 1 after it, 2 both. */
	public static String getBehaviorConditionString(String condition)
	{
		if("0".equals(condition))
		{
			return "Before";//No I18N
		}
		if("1".equals(condition))
		{
			return "After";//No I18N
		}
		if("2".equals(condition))
		{
			return "Before and After";//No I18N
		}
		return condition;
	}

	/**
	 * The code a response line is stored under: valid quoted 1, valid unquoted 0, error quoted 2,
	 * error unquoted 3 (response type 1 valid, 2 error; line type 0 quoted, 1 unquoted).
	 */
	public static int getCombinedResponseLineType(int responseType, int lineType)
	{
		if(responseType == 1)
		{
			return lineType == 0 ? 1 : 0;
		}
		return lineType == 0 ? 2 : 3;
	}

	/** The level a script is bound at: 0 the command code, 1 an AID, 2 a payload. */
	public static int getLevelOfScript(String commandCode, String accessId, String msgPayLoad)
	{
		if(msgPayLoad != null)
		{
			return 2;
		}
		return accessId != null ? 1 : 0;
	}
}
