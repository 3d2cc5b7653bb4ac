/*
 * Default SimPDUScramInterface: responses are returned unchanged, and requests are returned
 * unchanged after updateErrStatAndTerminate. The scripting interface is only stored.
 */
package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.scripting.SimScrIntf;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;

public class SimulatorPduScrambler implements SimPDUScramInterface
{
	private SimScrIntf scrIntf= null;
	
	public void setScriptImplInterface (SimScrIntf scrIntf) 
	{
		this.scrIntf = scrIntf;
	}
	
	public SnmpPDU processResponsePDU(SnmpPDU respPdu)
	{
		return respPdu;
	}
	
	public SnmpPDU processRequestPDU(SnmpPDU reqPdu) throws SnmpException
	{
		updateErrStatAndTerminate(reqPdu);
		return reqPdu;
	}
	
	private void setErrorIndexAndErrorStatus(byte errIndex, byte errStat, SnmpPDU pdu)
	{
		pdu.setErrstat(errStat);
		pdu.setErrindex(errIndex);
	}
	
	/**
	 * When inValidPDU is set, marks the PDU with error status 1 and error index 1 in place and
	 * throws SnmpException.
	 */
	private void updateErrStatAndTerminate(SnmpPDU pdu) throws SnmpException
	{
		boolean inValidPDU = false;
		if (inValidPDU) 
		{
			setErrorIndexAndErrorStatus((byte)0x01, (byte)0x01, pdu);
			throw new SnmpException();
		}
	}
	
	private void doProcessWithScriptAPI()
	{
		
	}
	
}
