package com.adventnet.simulator.snmp.operations;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A manager on 127.0.0.1 that keeps the traps and informs it receives and answers each inform.
 */
class TrapReceiver implements CommandResponder
{
	final int port;
	final Snmp snmp;
	final LinkedBlockingQueue<PDU> received = new LinkedBlockingQueue<PDU>();

	TrapReceiver() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back after listen so tests can
		// send to it.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));//No I18N
		snmp = new Snmp(transport);
		snmp.addCommandResponder(this);
		snmp.listen();
		port = transport.getListenAddress().getPort();
	}

	/**
	 * Synchronized so PDUs arriving on the transport thread are answered and queued one at a time.
	 */
	public synchronized <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> e)
	{
		PDU pdu = e.getPDU();
		if(pdu.getType() == PDU.INFORM)
		{
			// The clone keeps the inform's request id and varbinds, which the sender uses to match
			// the reply.
			PDU resp = (PDU)pdu.clone();
			resp.setType(PDU.RESPONSE);
			try
			{
				e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(), e.getSecurityName(),
					e.getSecurityLevel(), resp, e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
			}
			catch(Exception ex)
			{
				// If the reply fails, the PDU is never queued, so a test waiting in next gets
				// null.
				throw new IllegalStateException(ex);
			}
		}
		// Marks the event handled so no other responder processes it.
		e.setProcessed(true);
		received.add(pdu);
	}

	/** The next PDU received within the wait, or null. */
	PDU next(long millis) throws InterruptedException
	{
		return received.poll(millis, TimeUnit.MILLISECONDS);
	}

	void close() throws Exception
	{
		snmp.close();
	}
}
