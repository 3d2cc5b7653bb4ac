/* Stand-in for the maker's SNMP API callback for received messages: what a session hands each incoming request, trap or notification to. */
package com.adventnet.snmp.snmp2;

public interface SnmpPDUListener
{
	/**
	 * Called on the session's receive thread. A response to a request goes back with
	 * session.send(response) before this returns, the response carrying the request's reqid.
	 */
	void pduReceived(SnmpSession session, SnmpPDU pdu);
}
