/* Stand-in for the maker's com.adventnet.utilities.ui.product.EditorAdapter: the product names and licence notices the command lines print. */
package com.adventnet.utilities.ui.product;

public class EditorAdapter
{
	public static final String PRODUCT_NAME = "Network Device Simulator";//No I18N
	public static final String ENGG_PRODUCT_NAME = "Network Device Simulator";//No I18N
	public static final String NO_SNMP_LIC = "No licence for the SNMP agent simulator was found. The program will exit.";//No I18N
	public static final String NO_TL1_LIC = "No licence for the TL1 agent simulator was found. The program will exit.";//No I18N
}
