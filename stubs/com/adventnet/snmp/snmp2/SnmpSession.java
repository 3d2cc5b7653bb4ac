/* Stand-in for the maker's SNMP API session com.adventnet.snmp.snmp2.SnmpSession: one UDP endpoint over SNMP4J that sends requests, traps and informs to its peer and hands received messages to its listeners. */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportStateReference;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.PduHandle;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;

public class SnmpSession implements CommandResponder
{
	// the report a v3 peer sends when a request's digest is wrong (usmStatsWrongDigests)
	private static final OID WRONG_DIGESTS = new OID("1.3.6.1.6.3.15.1.1.5");//No I18N

	private SnmpAPI api;
	private UDPProtocolOptions options = new UDPProtocolOptions();
	private String community = "public";//No I18N
	private int version = SnmpAPI.V1;
	private int timeout = 5000;
	private Snmp snmp = null;
	private volatile boolean wrongDigests = false;
	private WireTransport transport = null;
	private Vector listeners = new Vector();
	// received requests waiting for their response, by reqid
	private Hashtable pending = new Hashtable();
	// v3 user name -> security level, from USMUtils.init_v3_params
	private Hashtable userLevels = new Hashtable();

	public SnmpSession(SnmpAPI api)
	{
		this.api = api;
	}

	SnmpAPI getAPI() { return api; }
	public String getPeername() { return options.getRemoteHost(); }
	public void setPeername(String host) { options.setRemoteHost(host); }
	public int getRemotePort() { return options.getRemotePort(); }
	public void setRemotePort(int port) { options.setRemotePort(port); }
	public String getCommunity() { return community; }
	public void setCommunity(String community) { this.community = community; }
	/**
	 * SnmpAPI.V1 (0), V2C (1) or V3 (3): the version of PDUs that set none.
	 */
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	/**
	 * Milliseconds syncSend waits for the response; one try.
	 */
	public int getTimeout() { return timeout; }
	public void setTimeout(int timeout) { this.timeout = timeout; }

	public UDPProtocolOptions getProtocolOptions()
	{
		return options;
	}

	/**
	 * Adds (or replaces) a v3 user in the runtime's USM and notes its security level for this
	 * session's requests (see USMUtils.init_v3_params).
	 */
	public void addUser(String userName, int authProtocol, String authPassword, String privPassword)
	{
		OID auth = null;
		OID priv = null;
		int level = SecurityLevel.NOAUTH_NOPRIV;
		if(authProtocol == 21 || authProtocol == 22)
		{
			auth = authProtocol == 21 ? AuthMD5.ID : AuthSHA.ID;
			level = SecurityLevel.AUTH_NOPRIV;
			if(privPassword != null)
			{
				priv = PrivDES.ID;
				level = SecurityLevel.AUTH_PRIV;
			}
		}
		OctetString name = new OctetString(userName);
		api.getUSM().addUser(name, new UsmUser(name, auth, auth == null ? null : new OctetString(authPassword), priv, priv == null ? null : new OctetString(privPassword)));
		userLevels.put(userName, Integer.valueOf(level));
	}

	public void addPDUListener(SnmpPDUListener listener)
	{
		listeners.addElement(listener);
	}

	public void removePDUListener(SnmpPDUListener listener)
	{
		listeners.removeElement(listener);
	}

	/**
	 * Binds the local UDP port (UDPProtocolOptions' local address and port) and starts receiving.
	 */
	public void open() throws SnmpException
	{
		try
		{
			String local = options.getLocalAddress();
			InetAddress addr = InetAddress.getByName(local == null ? "0.0.0.0" : local);//No I18N
			transport = new WireTransport(new UdpAddress(addr, options.getLocalPort()));
			MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
			dispatcher.addMessageProcessingModel(new MPv1());
			dispatcher.addMessageProcessingModel(new MPv2c());
			SecurityModels models = new SecurityModels();
			models.addSecurityModel(api.getUSM());
			dispatcher.addMessageProcessingModel(new MPv3(api.getEngineID(), new DefaultPDUFactory(), api.getSecurityProtocols(), models, CounterSupport.getInstance()));
			snmp = new Snmp(dispatcher, transport);
			snmp.addCommandResponder(this);
			// SNMP4J drops the unauthenticated report of a wrong digest (RFC 3412 7.2.11.b); note it
			// so that syncSend can tell an authentication failure from a timeout
			final Snmp.ReportHandler reports = snmp.getReportHandler();
			snmp.setReportHandler(new Snmp.ReportHandler()
			{
				public <A extends Address> void processReport(PduHandle handle, CommandResponderEvent<A> event)
				{
					PDU report = event.getPDU();
					if(report.size() > 0 && report.get(0).getOid().startsWith(WRONG_DIGESTS))
					{
						wrongDigests = true;
					}
					reports.processReport(handle, event);
				}
			});
			snmp.listen();
		}
		catch(IOException e)
		{
			throw new SnmpException("Cannot open the session: " + e.getMessage());//No I18N
		}
	}

	public void close()
	{
		if(snmp != null)
		{
			try
			{
				snmp.close();
			}
			catch(IOException e)
			{
			}
			snmp = null;
		}
	}

	/**
	 * Sends a request and waits up to the timeout for its response. Returns the response (a report
	 * too), or null when none came in time; throws when the peer reported a wrong digest.
	 */
	public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException
	{
		int ver = versionOf(pdu);
		ResponseEvent event;
		wrongDigests = false;
		try
		{
			event = snmp().send(pdu.toPDU(ver), target(pdu, ver));
		}
		catch(IOException e)
		{
			throw new SnmpException(e.getMessage());
		}
		pdu.data = transport.lastSent;
		if(event == null || event.getResponse() == null)
		{
			if(wrongDigests)
			{
				throw new SnmpException("Failed to authenticate the SecurityParameters");//No I18N
			}
			return null;
		}
		PDU response = event.getResponse();
		SnmpPDU result = SnmpPDU.fromPDU(response, ver);
		result.data = transport.lastReceived;
		result.setCommunity(pdu.getCommunity() == null ? community : pdu.getCommunity());
		result.setUserName(pdu.getUserName());
		UdpAddress peer = (UdpAddress)event.getPeerAddress();
		result.setRemoteHost(peer.getInetAddress().getHostAddress());
		result.setRemotePort(peer.getPort());
		return result;
	}

	/**
	 * Sends without waiting: a trap, a request whose response goes to the listeners, or the
	 * response to a received request (matched by reqid, and sent back to where that came from).
	 */
	public void send(SnmpPDU pdu) throws SnmpException
	{
		try
		{
			CommandResponderEvent request = null;
			if(pdu.getCommand() == SnmpAPI.GET_RSP_MSG || pdu.getCommand() == SnmpAPI.REPORT_MSG)
			{
				request = (CommandResponderEvent)pending.remove(Integer.valueOf(pdu.getReqid()));
			}
			if(request != null)
			{
				PDU response = pdu.toPDU(request.getMessageProcessingModel());
				if(response instanceof ScopedPDU && pdu.getContextID() == null)
				{
					// a v3 response is in the request's context
					((ScopedPDU)response).setContextEngineID(((ScopedPDU)request.getPDU()).getContextEngineID());
					((ScopedPDU)response).setContextName(((ScopedPDU)request.getPDU()).getContextName());
				}
				request.getMessageDispatcher().returnResponsePdu(request.getMessageProcessingModel(), request.getSecurityModel(), request.getSecurityName(), request.getSecurityLevel(), response, request.getMaxSizeResponsePDU(), request.getStateReference(), new StatusInformation());
			}
			else
			{
				final int ver = versionOf(pdu);
				snmp().send(pdu.toPDU(ver), target(pdu, ver), null, new ResponseListener()
				{
					public <A extends Address> void onResponse(ResponseEvent<A> event)
					{
						((Snmp)event.getSource()).cancel(event.getRequest(), this);
						if(event.getResponse() != null)
						{
							SnmpPDU response = SnmpPDU.fromPDU(event.getResponse(), ver);
							response.setCommunity(pdu.getCommunity() == null ? community : pdu.getCommunity());
							response.setUserName(pdu.getUserName());
							UdpAddress peer = (UdpAddress)event.getPeerAddress();
							response.setRemoteHost(peer.getInetAddress().getHostAddress());
							response.setRemotePort(peer.getPort());
							for(int i = 0; i < listeners.size(); i++)
							{
								((SnmpPDUListener)listeners.elementAt(i)).pduReceived(SnmpSession.this, response);
							}
						}
					}
				});
			}
			pdu.data = transport.lastSent;
		}
		catch(Exception e)
		{
			throw new SnmpException(e.getMessage());
		}
	}

	/**
	 * A received request, trap or notification: kept for its response when it asks for one, then
	 * handed to each listener.
	 */
	public void processPdu(CommandResponderEvent event)
	{
		PDU in = event.getPDU();
		int mp = event.getMessageProcessingModel();
		// the model numbers are the versions: 0 v1, 1 v2c, 3 v3
		SnmpPDU pdu = SnmpPDU.fromPDU(in, mp);
		if(mp == MPv3.ID)
		{
			pdu.setUserName(event.getSecurityName());
		}
		else
		{
			pdu.setCommunity(new String(event.getSecurityName()));
		}
		UdpAddress peer = (UdpAddress)event.getPeerAddress();
		pdu.setRemoteHost(peer.getInetAddress().getHostAddress());
		pdu.setRemotePort(peer.getPort());
		pdu.data = (byte[])transport.received.get();
		if(in.isConfirmedPdu())
		{
			pending.put(Integer.valueOf(pdu.getReqid()), event);
		}
		for(int i = 0; i < listeners.size(); i++)
		{
			((SnmpPDUListener)listeners.elementAt(i)).pduReceived(this, pdu);
		}
		pending.remove(Integer.valueOf(pdu.getReqid()));
		event.setProcessed(true);
	}

	private Snmp snmp() throws IOException
	{
		if(snmp == null)
		{
			throw new IOException("The session is not open");//No I18N
		}
		return snmp;
	}

	private int versionOf(SnmpPDU pdu)
	{
		return pdu.getVersion() >= 0 ? pdu.getVersion() : version;
	}

	private UdpAddress addressOf(SnmpPDU pdu)
	{
		String host = pdu.getRemoteHost() != null ? pdu.getRemoteHost() : options.getRemoteHost();
		int port = pdu.getRemotePort() >= 0 ? pdu.getRemotePort() : options.getRemotePort();
		try
		{
			return new UdpAddress(InetAddress.getByName(host), port);
		}
		catch(IOException e)
		{
			throw new IllegalArgumentException("Unknown host " + host);//No I18N
		}
	}

	private Target target(SnmpPDU pdu, int ver)
	{
		Target target;
		if(ver == 3)
		{
			byte[] user = pdu.getUserName() == null ? new byte[0] : pdu.getUserName();
			Integer level = (Integer)userLevels.get(new String(user));
			UserTarget userTarget = new UserTarget();
			userTarget.setSecurityName(new OctetString(user));
			userTarget.setSecurityLevel(level == null ? SecurityLevel.NOAUTH_NOPRIV : level.intValue());
			target = userTarget;
		}
		else
		{
			target = new CommunityTarget(null, new OctetString(pdu.getCommunity() == null ? community : pdu.getCommunity()));
		}
		target.setVersion(ver);
		target.setAddress(addressOf(pdu));
		target.setTimeout(timeout);
		target.setRetries(0);
		return target;
	}

	/**
	 * The UDP transport, keeping the bytes of the last message sent and of the one being received.
	 */
	private static class WireTransport extends DefaultUdpTransportMapping
	{
		volatile byte[] lastSent = null;
		volatile byte[] lastReceived = null;
		ThreadLocal received = new ThreadLocal();

		WireTransport(UdpAddress address) throws IOException
		{
			super(address);
		}

		public void sendMessage(UdpAddress address, byte[] message, TransportStateReference ref, long timeout, int retries) throws IOException
		{
			lastSent = message;
			super.sendMessage(address, message, ref, timeout, retries);
		}

		protected void fireProcessMessage(DatagramPacket packet, ByteBuffer buf, TransportStateReference ref)
		{
			byte[] b = new byte[buf.remaining()];
			buf.duplicate().get(b);
			lastReceived = b;
			received.set(b);
			super.fireProcessMessage(packet, buf, ref);
		}
	}
}
