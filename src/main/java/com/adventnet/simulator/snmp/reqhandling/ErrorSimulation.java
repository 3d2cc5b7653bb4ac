package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.instru.snmp.ErrorSimulationIntf;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

import java.util.Hashtable;

/**
 * The simulator's error numbers (those scripts pass to terminateOperation, 0 to 7, and those the
 * request handler returns) as SNMP errors, and the errors configured for OIDs.
 * <pre>
 *   0 genErr      1 tooBig    2 noSuchName   3 readOnly
 *   4 badValue    5 noAccess  6 wrongType    7 notWritable
 * </pre>
 * A v1 request gets the v2 errors as RFC 2576 maps them (noAccess and notWritable as noSuchName,
 * wrongType as badValue).
 */
public class ErrorSimulation implements ErrorSimulationIntf
{
	private static final int[] STATUS = {5, 1, 2, 4, 3, 6, 7, 17};
	private static final int[] V1_STATUS = {5, 1, 2, 4, 3, 2, 3, 2};

	/**
	 * OID (with its instance) to the error number answered for it, as an Integer or its text for
	 * every request, or as a Hashtable of request type ("Get", "GetNext", "Set") to the number.
	 */
	Hashtable errorTable = new Hashtable();

	public void setErrorTable(Hashtable errorTable)
	{
		this.errorTable = errorTable == null ? new Hashtable() : errorTable;
	}

	public int checkAndThrowError(String oid, String reqType)
	{
		Object err = errorTable.get(oid);
		if(err instanceof Hashtable)
		{
			err = ((Hashtable)err).get(reqType);
		}
		return err == null ? -1 : Integer.parseInt(err.toString().trim());
	}

	/**
	 * @param version 0 for v1, else v2c or v3
	 */
	public void throwError(int errorNumber, int version) throws AgentSnmpException
	{
		int status = errorNumber >= 0 && errorNumber < STATUS.length ? (version == 0 ? V1_STATUS : STATUS)[errorNumber] : 5;
		throw new AgentSnmpException("Error " + errorNumber, status);//No I18N
	}
}
