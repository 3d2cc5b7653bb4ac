/* Stand-in for the maker's SNMP agent helper com.adventnet.snmp.snmp2.agent.AgentUtil: throws the agent error each failed lookup maps to. */
package com.adventnet.snmp.snmp2.agent;

public class AgentUtil
{
	private static final int NO_SUCH_NAME = 2;
	private static final int NO_ACCESS = 6;
	private static final int NOT_WRITABLE = 17;

	/**
	 * version 0 (v1): noSuchName; otherwise the varbind becomes noSuchInstance.
	 */
	public static void throwNoSuchInstance(int version) throws AgentSnmpException
	{
		throw new AgentSnmpException("No such instance", NO_SUCH_NAME, version == 0 ? 0 : (byte)0x81);//No I18N
	}

	/**
	 * v1 has no noAccess: noSuchName there, noAccess otherwise.
	 */
	public static void throwNoAccess(int version) throws AgentSnmpException
	{
		throw new AgentSnmpException("No access", version == 0 ? NO_SUCH_NAME : NO_ACCESS);//No I18N
	}

	/**
	 * The end of the MIB view: endOfMibView in v2c/v3, noSuchName in v1.
	 */
	public static void throwNoNextObject() throws AgentSnmpException
	{
		throw new AgentSnmpException("No next object", NO_SUCH_NAME, (byte)0x82);//No I18N
	}

	/**
	 * A set on a read-only object: noSuchName in v1 (RFC 1157), notWritable otherwise.
	 */
	public static void throwReadOnly(int version) throws AgentSnmpException
	{
		throw new AgentSnmpException("Read only", version == 0 ? NO_SUCH_NAME : NOT_WRITABLE);//No I18N
	}
}
