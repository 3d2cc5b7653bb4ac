/* Stand-in for the maker's SNMP message printer com.adventnet.snmp.utils.SnmpDecoder: decodes an encoded SNMP message (SNMP4J BER) into readable text. */
package com.adventnet.snmp.utils;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.OctetString;

public class SnmpDecoder
{
	private String result = null;

	public SnmpDecoder()
	{
	}

	/**
	 * Decodes the message; false when it is not an SNMP message. The text is then in
	 * getResultString().
	 */
	public boolean decode(byte[] msg)
	{
		result = null;
		if(msg == null)
		{
			return false;
		}
		try
		{
			BERInputStream in = new BERInputStream(ByteBuffer.wrap(msg));
			BER.MutableByte type = new BER.MutableByte();
			BER.decodeHeader(in, type);
			if(type.getValue() != BER.SEQUENCE)
			{
				return false;
			}
			int version = BER.decodeInteger(in, type);
			StringBuffer sb = new StringBuffer();
			PDU pdu;
			if(version == 3)
			{
				sb.append("Version: v3\n");//No I18N
				BER.decodeHeader(in, type);
				sb.append("Message ID: ").append(BER.decodeInteger(in, type)).append('\n');//No I18N
				BER.decodeInteger(in, type);
				byte[] flags = BER.decodeString(in, type);
				BER.decodeInteger(in, type);
				// the USM parameters: engine ID, boots, time, user name, auth and priv parameters
				BERInputStream sec = new BERInputStream(ByteBuffer.wrap(BER.decodeString(in, type)));
				BER.decodeHeader(sec, type);
				sb.append("Engine ID: ").append(new OctetString(BER.decodeString(sec, type)).toHexString()).append('\n');//No I18N
				BER.decodeInteger(sec, type);
				BER.decodeInteger(sec, type);
				sb.append("User: ").append(new String(BER.decodeString(sec, type))).append('\n');//No I18N
				if(flags.length > 0 && (flags[0] & 0x02) != 0)
				{
					sb.append("Scoped PDU: encrypted\n");//No I18N
					result = sb.toString();
					return true;
				}
				ScopedPDU scoped = new ScopedPDU();
				scoped.decodeBER(in);
				sb.append("Context name: ").append(scoped.getContextName()).append('\n');//No I18N
				pdu = scoped;
			}
			else
			{
				sb.append("Version: ").append(version == 0 ? "v1" : "v2c").append('\n');//No I18N
				sb.append("Community: ").append(new String(BER.decodeString(in, type))).append('\n');//No I18N
				pdu = version == 0 ? new PDUv1() : new PDU();
				pdu.decodeBER(in);
			}
			sb.append("Command: ").append(PDU.getTypeString(pdu.getType())).append('\n');//No I18N
			if(pdu.getType() == PDU.V1TRAP)
			{
				PDUv1 trap = (PDUv1)pdu;
				sb.append("Enterprise: ").append(trap.getEnterprise()).append('\n');//No I18N
				sb.append("Agent address: ").append(trap.getAgentAddress()).append('\n');//No I18N
				sb.append("Generic type: ").append(trap.getGenericTrap()).append('\n');//No I18N
				sb.append("Specific type: ").append(trap.getSpecificTrap()).append('\n');//No I18N
				sb.append("Up time: ").append(trap.getTimestamp()).append('\n');//No I18N
			}
			else
			{
				sb.append("Request ID: ").append(pdu.getRequestID()).append('\n');//No I18N
				if(pdu.getType() == PDU.GETBULK)
				{
					sb.append("Non repeaters: ").append(pdu.getNonRepeaters()).append('\n');//No I18N
					sb.append("Max repetitions: ").append(pdu.getMaxRepetitions()).append('\n');//No I18N
				}
				else
				{
					sb.append("Error status: ").append(pdu.getErrorStatus()).append(" (").append(pdu.getErrorStatusText()).append(")\n");//No I18N
					sb.append("Error index: ").append(pdu.getErrorIndex()).append('\n');//No I18N
				}
			}
			for(int i = 0; i < pdu.size(); i++)
			{
				sb.append("Object ID: .").append(pdu.get(i).getOid().toDottedString()).append('\n');//No I18N
				sb.append("Value (").append(pdu.get(i).getVariable().getSyntaxString()).append("): ").append(pdu.get(i).getVariable()).append('\n');//No I18N
			}
			result = sb.toString();
			return true;
		}
		catch(IOException | RuntimeException e)
		{
			return false;
		}
	}

	public String getResultString()
	{
		return result;
	}
}
