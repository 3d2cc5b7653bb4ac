package com.adventnet.simulator.instru.snmp.datahandling;

import com.adventnet.simulator.buffermgmt.SnmpGroupInfo;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Where the request handler finds the values of an agent's groups and rows, and where it writes
 * changes back.
 */
public interface RequestDataHandler
{
	/**
	 * @return the group with the cell of column and instance loaded, or null when the instance is
	 *         not there for the agent; see DBRequestDataHandler
	 */
	public SnmpGroupInfo getSnmpGroupInfo(int agentId, String grpOrEntryOid, int column, String instance,
			String dbName, String tbName, boolean isFromGetNext, boolean isSet,
			StringBuffer nextInstanceOrRowStatValue, int rowStatCol);

	public void bufferScriptData(Hashtable idProp);

	public void setIndexDetailsIntfInDataHandlers(IndexDetailsIntf intfImplRef);

	public void setMibOps(MibOperations mibOps);

	public ModeInfoIntf getModeInfo(Properties prop);

	public SnmpGroupInfo addToBuffer(int agentId, String grpOrEntryOid, String instance, String dbName, String tbName);

	public boolean deleteRowFromBuffer(String grpOrEntryOid, String databaseName, String tableName, String instance,
			int agentId);

	public void writeToPersistence();

	public void writeToPersistence(int agentId);

	/** The agent's current value of the column OID's instance, or null. */
	public String getNodeValue(String dbName, String tbName, int agentId, String objectId, String instance);
}
