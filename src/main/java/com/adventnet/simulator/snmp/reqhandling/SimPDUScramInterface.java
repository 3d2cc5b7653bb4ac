/*
 * Hooks for rewriting a request PDU before it is processed and a response PDU afterwards, with a
 * scripting interface supplied through a setter.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.scripting.SimScrIntf;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;

public interface SimPDUScramInterface
{
	SnmpPDU processRequestPDU(SnmpPDU reqPdu) throws SnmpException;
	SnmpPDU processResponsePDU(SnmpPDU respPdu);
	void setScriptImplInterface(SimScrIntf scrIntf);
}
