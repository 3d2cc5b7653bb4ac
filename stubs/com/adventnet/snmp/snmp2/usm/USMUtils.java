/* Stand-in for the maker's SNMP API v3 helper com.adventnet.snmp.snmp2.usm.USMUtils: puts a v3 user into the session's USM (SNMP4J). */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpSession;

public class USMUtils
{
	/**
	 * Adds (or replaces) the user in the USM the session's runtime shares. authProtocol: 20 none,
	 * 21 MD5, 22 SHA; the privacy protocol is DES. A null password leaves that service out. The
	 * keys are localized to the peer's engine when SNMP4J discovers it; host and port name the peer
	 * the user is meant for.
	 */
	public static void init_v3_params(String userName, int authProtocol, String authPassword, String privPassword, String host, int port, SnmpSession session)
	{
		try
		{
			session.addUser(userName, authProtocol, authPassword, privPassword);
		}
		catch(IllegalArgumentException e)
		{
			System.err.println("The v3 user " + userName + " is not added: " + e.getMessage());//No I18N
		}
	}
}
