package com.adventnet.simulator.instru.snmp.datahandling;

/**
 * Reads the condition number stored with a behaviour script. The number is the sum of the flags of
 * the requests and phases the script runs in:
 * <pre>
 *   1 before get     8 after get       64 after get or getnext, when the value meets the threshold
 *   2 before getnext 16 after getnext
 *   4 before set     32 after set
 * </pre>
 * plus 128 times the threshold comparison (0 equal, 1 not equal, 2 greater, 3 less, 4 the range
 * "low-high"). For example 4 + 32 = 36 runs a script before and after a set, and 64 + 2 * 128 = 320
 * runs it after a read whose value is greater than the threshold.
 */
public class GetConditionForExecution
{
	static final int THRESHOLD_FLAG = 64;
	static final int THRESHOLD_UNIT = 128;

	private static final String[] REQUESTS = {"Get", "GetNext", "Set"};//No I18N

	/**
	 * @return seven flags: 0 before get, 1 before getnext, 2 before set, 3 after get, 4 after
	 *         getnext, 5 after set, 6 threshold-based after a read
	 */
	public static boolean[] getConditionForExecutionInDatabase(String condition)
	{
		int cond = Integer.parseInt(condition.trim());
		boolean[] condArr = new boolean[7];
		for(int i = 0; i < condArr.length; i++)
		{
			condArr[i] = (cond & (1 << i)) != 0;
		}
		return condArr;
	}

	/**
	 * @return the threshold comparison, or -1 when the script is not threshold based
	 */
	public static int getThresholdScriptCond(String condition)
	{
		int cond = Integer.parseInt(condition.trim());
		if((cond & THRESHOLD_FLAG) == 0)
		{
			return -1;
		}
		return cond / THRESHOLD_UNIT;
	}

	/**
	 * @return {kind, requests}: kind is "Before", "After", "BeforeAndAfter" or "ThresholdBased";
	 *         requests lists the requests, for example "Get,Set"
	 */
	public static String[] getConditionArrayFromConditionInDB(String condition)
	{
		boolean[] condArr = getConditionForExecutionInDatabase(condition);
		if(condArr[6])
		{
			return new String[] {"ThresholdBased", "Get,GetNext"};//No I18N
		}
		boolean before = condArr[0] || condArr[1] || condArr[2];
		boolean after = condArr[3] || condArr[4] || condArr[5];
		StringBuffer requests = new StringBuffer();
		for(int i = 0; i < 3; i++)
		{
			if(condArr[i] || condArr[i + 3])
			{
				if(requests.length() > 0)
				{
					requests.append(",");
				}
				requests.append(REQUESTS[i]);
			}
		}
		String kind = before ? (after ? "BeforeAndAfter" : "Before") : "After";//No I18N
		return new String[] {kind, requests.toString()};
	}
}
