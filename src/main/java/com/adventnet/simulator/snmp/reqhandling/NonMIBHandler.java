package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.instru.snmp.datahandling.DBNonMIBReqDataHandler;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;

/**
 * Answers the OIDs registered outside the MIBs: the stored values, and the shutdown OID, whose
 * value is 0 and a SET of 1 on which stops the simulator.
 */
public class NonMIBHandler
{
	public static final String SHUTDOWN_OID = ".1.3.6.1.4.1.2162.192.168.1.0";//No I18N

	DBNonMIBReqDataHandler dataHandler = null;
	RemoteShutdownIntf shutdownIntf = null;

	public NonMIBHandler(DBNonMIBReqDataHandler dataHandler)
	{
		this.dataHandler = dataHandler;
	}

	public void addRemoteShutdownIntf(RemoteShutdownIntf shutdownIntf)
	{
		this.shutdownIntf = shutdownIntf;
	}

	public SnmpVar processGet(String oid, int version) throws AgentSnmpException
	{
		if(oid.equals(SHUTDOWN_OID))
		{
			return new SnmpInt(0);
		}
		String[] value = dataHandler.getValue(oid);
		if(value == null)
		{
			AgentUtil.throwNoSuchInstance(version);
		}
		try
		{
			return SnmpVar.createVariable(value[1], (byte)Integer.parseInt(value[0].trim()));
		}
		catch(Exception e)
		{
			AgentUtil.throwNoSuchInstance(version);
			return null;
		}
	}

	/**
	 * Only the shutdown OID is writable; the stop runs after the response went out.
	 */
	public void processSet(String oid, SnmpVar var, int version) throws AgentSnmpException
	{
		if(!oid.equals(SHUTDOWN_OID))
		{
			AgentUtil.throwReadOnly(version);
		}
		if(!(var instanceof SnmpInt))
		{
			throw new AgentSnmpException("Wrong type", version == 0 ? 3 : 7);//No I18N
		}
		if(((Integer)var.getVarObject()).intValue() == 1 && shutdownIntf != null)
		{
			Thread stop = new Thread()
			{
				public void run()
				{
					shutdownIntf.shutdownSimulator();
				}
			};
			stop.start();
		}
	}
}
