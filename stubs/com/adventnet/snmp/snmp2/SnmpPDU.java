/* Stand-in for the maker's SNMP API message com.adventnet.snmp.snmp2.SnmpPDU: one SNMP message (v1/v2c/v3), turned into SNMP4J PDUs to send and back when received. */
package com.adventnet.snmp.snmp2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.asn1.BER;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpPDU
{
	private byte command = SnmpAPI.GET_REQ_MSG;
	// -1 and null: taken from the session when sent
	private int version = -1;
	private String community = null;
	private byte[] userName = null;
	private byte[] contextName = null;
	private byte[] contextID = null;
	private Vector varbinds = new Vector();
	private int reqid = 0;
	private int errstat = 0;
	private int errindex = 0;
	private int nonRepeaters = 0;
	private int maxRepetitions = 0;
	// v1 trap fields
	private SnmpOID enterprise = null;
	private String agentAddr = "0.0.0.0";//No I18N
	private int trapType = 0;
	private int specificType = 0;
	private long upTime = 0;
	// the peer it came from or goes to; null and -1: the session's
	private String remoteHost = null;
	private int remotePort = -1;
	// the message as it went on or came off the wire
	byte[] data = null;

	public SnmpPDU()
	{
	}

	public byte getCommand() { return command; }
	public void setCommand(byte command) { this.command = command; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public String getCommunity() { return community; }
	public void setCommunity(String community) { this.community = community; }
	public byte[] getUserName() { return userName; }
	public void setUserName(byte[] userName) { this.userName = userName; }
	public byte[] getContextName() { return contextName; }
	public void setContextName(byte[] contextName) { this.contextName = contextName; }
	public byte[] getContextID() { return contextID; }
	public void setContextID(byte[] contextID) { this.contextID = contextID; }
	public int getReqid() { return reqid; }
	public void setReqid(int reqid) { this.reqid = reqid; }
	public int getErrstat() { return errstat; }
	public void setErrstat(byte errstat) { this.errstat = errstat & 0xFF; }
	public int getErrindex() { return errindex; }
	public void setErrindex(byte errindex) { this.errindex = errindex & 0xFF; }
	public int getNonRepeaters() { return nonRepeaters; }
	public void setNonRepeaters(int nonRepeaters) { this.nonRepeaters = nonRepeaters; }
	public int getMaxRepetitions() { return maxRepetitions; }
	public void setMaxRepetitions(int maxRepetitions) { this.maxRepetitions = maxRepetitions; }
	public SnmpOID getEnterprise() { return enterprise; }
	public void setEnterprise(SnmpOID enterprise) { this.enterprise = enterprise; }
	public String getAgentAddr() { return agentAddr; }
	public void setAgentAddr(String agentAddr) { this.agentAddr = agentAddr; }
	public int getTrapType() { return trapType; }
	public void setTrapType(int trapType) { this.trapType = trapType; }
	public int getSpecificType() { return specificType; }
	public void setSpecificType(int specificType) { this.specificType = specificType; }
	public long getUpTime() { return upTime; }
	public void setUpTime(long upTime) { this.upTime = upTime; }
	public String getRemoteHost() { return remoteHost; }
	public void setRemoteHost(String remoteHost) { this.remoteHost = remoteHost; }
	public int getRemotePort() { return remotePort; }
	public void setRemotePort(int remotePort) { this.remotePort = remotePort; }

	/**
	 * Text of the error status, e.g. "No such name".
	 */
	public String getError()
	{
		return PDU.toErrorStatusText(errstat);
	}

	public void addVariableBinding(SnmpVarBind varbind)
	{
		varbinds.addElement(varbind);
	}

	public void addNull(SnmpOID oid)
	{
		varbinds.addElement(new SnmpVarBind(oid, new SnmpNull()));
	}

	/**
	 * The varbinds, a Vector of SnmpVarBind.
	 */
	public Vector getVariableBindings()
	{
		return varbinds;
	}

	public SnmpOID getObjectID(int index)
	{
		return ((SnmpVarBind)varbinds.elementAt(index)).getObjectID();
	}

	public SnmpVar getVariable(int index)
	{
		return ((SnmpVarBind)varbinds.elementAt(index)).getVariable();
	}

	/**
	 * The encoded message: the bytes sent or received, or else, for v1 and v2c, this PDU encoded
	 * with its community. Null for an unsent v3 PDU (its encoding needs the session's USM).
	 */
	public byte[] getData()
	{
		if(data != null)
		{
			return data;
		}
		if(version == 3)
		{
			return null;
		}
		try
		{
			PDU pdu = toPDU(version < 0 ? 0 : version);
			Integer32 ver = new Integer32(version < 0 ? 0 : version);
			OctetString comm = new OctetString(community == null ? "public" : community);//No I18N
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BER.encodeHeader(out, BER.SEQUENCE, ver.getBERLength() + comm.getBERLength() + pdu.getBERLength());
			ver.encodeBER(out);
			comm.encodeBER(out);
			pdu.encodeBER(out);
			return out.toByteArray();
		}
		catch(IOException e)
		{
			return null;
		}
	}

	/**
	 * This PDU as an SNMP4J PDU for the given version (0 v1, 1 v2c, 3 v3).
	 */
	PDU toPDU(int ver)
	{
		PDU pdu;
		if(ver == 0)
		{
			PDUv1 v1 = new PDUv1();
			v1.setType(command);
			if(command == PDU.V1TRAP && enterprise != null)
			{
				v1.setEnterprise(enterprise.toOID());
			}
			if(command == PDU.V1TRAP)
			{
				v1.setAgentAddress(new IpAddress(agentAddr));
				v1.setGenericTrap(trapType);
				v1.setSpecificTrap(specificType);
				v1.setTimestamp(upTime);
			}
			pdu = v1;
		}
		else if(ver == 3)
		{
			ScopedPDU scoped = new ScopedPDU();
			if(contextName != null)
			{
				scoped.setContextName(new OctetString(contextName));
			}
			if(contextID != null)
			{
				scoped.setContextEngineID(new OctetString(contextID));
			}
			pdu = scoped;
		}
		else
		{
			pdu = new PDU();
		}
		pdu.setType(command);
		pdu.setRequestID(new Integer32(reqid));
		if(command == PDU.GETBULK)
		{
			pdu.setNonRepeaters(nonRepeaters);
			pdu.setMaxRepetitions(maxRepetitions);
		}
		else if(ver != 0 || command != PDU.V1TRAP)
		{
			pdu.setErrorStatus(errstat);
			pdu.setErrorIndex(errindex);
		}
		for(int i = 0; i < varbinds.size(); i++)
		{
			pdu.add(((SnmpVarBind)varbinds.elementAt(i)).toVariableBinding());
		}
		return pdu;
	}

	/**
	 * An SNMP4J PDU as received, with its version (0, 1 or 3).
	 */
	static SnmpPDU fromPDU(PDU pdu, int ver)
	{
		SnmpPDU p = new SnmpPDU();
		p.command = (byte)pdu.getType();
		p.version = ver;
		p.reqid = pdu.getRequestID().getValue();
		if(pdu.getType() == PDU.GETBULK)
		{
			p.nonRepeaters = pdu.getNonRepeaters();
			p.maxRepetitions = pdu.getMaxRepetitions();
		}
		else
		{
			p.errstat = pdu.getErrorStatus();
			p.errindex = pdu.getErrorIndex();
		}
		if(pdu.getType() == PDU.V1TRAP)
		{
			PDUv1 v1 = (PDUv1)pdu;
			if(v1.getEnterprise() != null)
			{
				p.enterprise = new SnmpOID(v1.getEnterprise());
			}
			p.agentAddr = v1.getAgentAddress().toString();
			p.trapType = v1.getGenericTrap();
			p.specificType = v1.getSpecificTrap();
			p.upTime = v1.getTimestamp();
		}
		if(pdu instanceof ScopedPDU)
		{
			p.contextName = ((ScopedPDU)pdu).getContextName().getValue();
			p.contextID = ((ScopedPDU)pdu).getContextEngineID().getValue();
		}
		for(int i = 0; i < pdu.size(); i++)
		{
			p.varbinds.addElement(SnmpVarBind.fromVariableBinding(pdu.get(i)));
		}
		return p;
	}
}
