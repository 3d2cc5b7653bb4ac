/* Stand-in for the maker's SNMP API runtime com.adventnet.snmp.snmp2.SnmpAPI: the constants, and the v3 security (USM over SNMP4J) its sessions share. */
package com.adventnet.snmp.snmp2;

import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;

public class SnmpAPI
{
	public static final int V1 = 0;
	public static final int V2C = 1;
	public static final int V3 = 3;

	public static final byte IPADDRESS = 64;

	public static final byte GET_REQ_MSG = (byte)0xA0;
	public static final byte GETNEXT_REQ_MSG = (byte)0xA1;
	public static final byte GET_RSP_MSG = (byte)0xA2;
	public static final byte SET_REQ_MSG = (byte)0xA3;
	public static final byte TRP_REQ_MSG = (byte)0xA4;
	public static final byte GETBULK_REQ_MSG = (byte)0xA5;
	public static final byte INFORM_REQ_MSG = (byte)0xA6;
	public static final byte TRP2_REQ_MSG = (byte)0xA7;
	public static final byte REPORT_MSG = (byte)0xA8;

	private SecurityProtocols protocols;
	private byte[] engineID;
	private USM usm;

	/**
	 * Makes the v3 engine of this runtime: a local engine ID and the user table (USM) that its
	 * sessions share, with MD5 and SHA authentication and DES privacy.
	 */
	public SnmpAPI()
	{
		protocols = new SecurityProtocols(SecurityProtocols.SecurityProtocolSet.maxCompatibility);
		engineID = MPv3.createLocalEngineID();
		usm = new USM(protocols, new OctetString(engineID), 0);
	}

	SecurityProtocols getSecurityProtocols()
	{
		return protocols;
	}

	byte[] getEngineID()
	{
		return engineID;
	}

	USM getUSM()
	{
		return usm;
	}
}
