/* Stand-in for the maker's licence registry com.adventnet.utilities.ui.product.Registry. It always refuses:
 * no licence is found, the copy is an evaluation copy and its limits stay in force. */
package com.adventnet.utilities.ui.product;

public class Registry
{
	public static final boolean isSnmpSimulator = false;
	public static final boolean isTL1Simulator = false;
	public static final boolean EVALUATION = true;
	/** SNMP groups an evaluation agent answers. */
	public static final int SNMP_GROUPS = 2;
	/** TL1 command codes an evaluation agent registers. */
	public static final int TL1_CMDS = 5;

	/**
	 * Looks for a licence of the product; there is none to find.
	 */
	public static void checkForRegistry(String productName, boolean showDialog)
	{
	}
}
