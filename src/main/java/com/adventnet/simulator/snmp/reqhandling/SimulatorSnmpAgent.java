package com.adventnet.simulator.snmp.reqhandling;

import com.adventnet.simulator.scripting.SimScrIntf;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpPDUListener;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.agent.utils;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The simulated SNMP agent on UDP. It answers GET, GETNEXT, GETBULK and SET: each varbind goes to
 * the RegObject whose group or entry OID it falls under, or to the non-MIB handler for the OIDs
 * registered outside the MIBs.
 * <ul>
 * <li>Version: an agent of version V1 answers v1 requests, V2C also v2c ones, V3 also v3 ones
 * (users of the runtime's USM). Other requests get no answer.</li>
 * <li>Communities (v1, v2c): a read community or a write community may read; only a write
 * community may SET. A request with any other community gets no answer.</li>
 * <li>v1 has no Counter64: a v1 GET of one gets noSuchName, a v1 GETNEXT passes over it.</li>
 * <li>Errors: v1 answers an error status and index; v2c and v3 put noSuchObject,
 * noSuchInstance or endOfMibView into the varbind where the error allows it.</li>
 * </ul>
 */
public class SimulatorSnmpAgent implements SnmpPDUListener
{
	SnmpAPI api = new SnmpAPI();
	SnmpSession session = null;
	SnmpDecoder decoder = new SnmpDecoder();
	String localAddress = null;
	int port = 8001;
	String version = "V2C";//No I18N
	String[] readComm = {"public"};//No I18N
	String[] writeComm = {"public"};//No I18N
	int debugLevel = 0;
	boolean showDebug = false;
	PrintStream out = System.out;
	String engineId = null;
	long sysUpTime = System.currentTimeMillis();
	Hashtable regObjects = new Hashtable();
	RegObject[] sorted = new RegObject[0];
	NonMIBHandler nonMIBHandler = null;
	Vector nonMIBOids = new Vector();
	CommunityProxyIntf proxyIntf = null;
	boolean communityProxy = false;
	String proxyCommunity = null;
	SimPDUScramInterface scrambler = new SimulatorPduScrambler();
	SwingInterface si = null;

	public SimulatorSnmpAgent()
	{
	}

	public SimulatorSnmpAgent(int port)
	{
		this.port = port;
	}

	/** @param localAddress the address to bind; null binds all */
	public SimulatorSnmpAgent(String localAddress, int port)
	{
		this.localAddress = localAddress;
		this.port = port;
	}

	/** Binds the port and starts answering; false when the port cannot be bound. */
	public synchronized boolean startAgent()
	{
		if(session != null)
		{
			return true;
		}
		SnmpSession s = new SnmpSession(api);
		s.getProtocolOptions().setLocalAddress(localAddress);
		s.getProtocolOptions().setLocalPort(port);
		s.addPDUListener(this);
		try
		{
			s.open();
		}
		catch(SnmpException e)
		{
			System.err.println("Unable to start the agent on port " + port + ": " + e.getMessage());//No I18N
			return false;
		}
		session = s;
		// the session's receive thread is a daemon: this one keeps the program running while the
		// agent answers
		final SnmpSession running = s;
		Thread keeper = new Thread("SimulatorSnmpAgent-" + port)//No I18N
		{
			public void run()
			{
				synchronized(SimulatorSnmpAgent.this)
				{
					while(session == running)
					{
						try
						{
							SimulatorSnmpAgent.this.wait();
						}
						catch(InterruptedException e)
						{
							return;
						}
					}
				}
			}
		};
		keeper.start();
		return true;
	}

	public synchronized void stopAgent()
	{
		if(session != null)
		{
			session.close();
			session = null;
			notifyAll();
		}
	}

	/** The port is bound again at once when the agent runs. */
	public void setAgentPort(int port, boolean isAgentRunning)
	{
		this.port = port;
		if(isAgentRunning && session != null)
		{
			stopAgent();
			startAgent();
		}
	}

	public int getAgentPort()
	{
		return port;
	}

	public int getPort()
	{
		return port;
	}

	/** "v1", "v2c" or "v3" in any case, kept as V1, V2C or V3. */
	public void setAgentVersion(String version)
	{
		this.version = version.trim().toUpperCase();
	}

	public String getAgentVersion()
	{
		return version;
	}

	public void setReadComm(String[] readComm) { this.readComm = readComm; }
	public String[] getReadComm() { return readComm; }
	public void setWriteComm(String[] writeComm) { this.writeComm = writeComm; }
	public String[] getWriteComm() { return writeComm; }
	public void setEngineId(String engineId) { this.engineId = engineId; }
	public String getEngineId() { return engineId; }
	public SnmpAPI getSnmpAPI() { return api; }
	public SnmpDecoder getDecoderInst() { return decoder; }
	public void setSysUpTime(long sysUpTime) { this.sysUpTime = sysUpTime; }
	public long getSysUpTime() { return sysUpTime; }
	public void setNonMIBHandler(NonMIBHandler nonMIBHandler) { this.nonMIBHandler = nonMIBHandler; }
	public void addCommunityProxyIntf(CommunityProxyIntf proxyIntf) { this.proxyIntf = proxyIntf; }
	public void setCommunityProxyStatus(boolean communityProxy) { this.communityProxy = communityProxy; }
	public void setSwingInterface(SwingInterface si) { this.si = si; }

	/** Debug level 0 prints nothing; above it each request and response is printed decoded. */
	public void setDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
		utils.setDebugLevel(debugLevel);
	}

	public int getDebugLevel() { return debugLevel; }
	public void setShowDebug(boolean showDebug) { this.showDebug = showDebug; }

	public void setUpOutputStream(OutputStream stream)
	{
		this.out = stream instanceof PrintStream ? (PrintStream)stream : new PrintStream(stream, true);
	}

	public void setScriptImplInterface(SimScrIntf scrIntf)
	{
		scrambler.setScriptImplInterface(scrIntf);
	}

	/** The numbered OIDs the non-MIB handler answers. */
	public synchronized void setNonMIBOidList(Vector oids)
	{
		Vector list = new Vector();
		for(int i = 0; i < oids.size(); i++)
		{
			int[] arcs = utils.stringToIntArray((String)oids.elementAt(i));
			if(arcs != null && !contains(list, arcs))
			{
				list.addElement(arcs);
			}
		}
		Collections.sort(list, ORDER);
		nonMIBOids = list;
	}

	/** Group or entry OID to its RegObject. */
	public synchronized void setRegObjects(Hashtable regObjects)
	{
		this.regObjects = regObjects == null ? new Hashtable() : regObjects;
		Vector list = new Vector();
		for(Enumeration e = this.regObjects.elements(); e.hasMoreElements();)
		{
			list.addElement(e.nextElement());
		}
		RegObject[] arr = new RegObject[list.size()];
		list.copyInto(arr);
		Arrays.sort(arr, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return utils.compareTo(((RegObject)a).getEntryOID(), ((RegObject)b).getEntryOID());
			}
		});
		sorted = arr;
	}

	private static final Comparator ORDER = new Comparator()
	{
		public int compare(Object a, Object b)
		{
			return utils.compareTo((int[])a, (int[])b);
		}
	};

	private static boolean contains(Vector list, int[] oid)
	{
		for(int i = 0; i < list.size(); i++)
		{
			if(Arrays.equals((int[])list.elementAt(i), oid))
			{
				return true;
			}
		}
		return false;
	}

	public synchronized void pduReceived(SnmpSession s, SnmpPDU request)
	{
		byte cmd = request.getCommand();
		if(cmd != SnmpAPI.GET_REQ_MSG && cmd != SnmpAPI.GETNEXT_REQ_MSG && cmd != SnmpAPI.GETBULK_REQ_MSG && cmd != SnmpAPI.SET_REQ_MSG)
		{
			return;
		}
		int ver = request.getVersion();
		if(!versionAnswered(ver) || (ver == 0 && cmd == SnmpAPI.GETBULK_REQ_MSG))
		{
			return;
		}
		if(ver != 3 && !communityAllowed(request.getCommunity(), cmd == SnmpAPI.SET_REQ_MSG))
		{
			return;
		}
		if(ver != 3 && communityProxy && proxyIntf != null && !request.getCommunity().equals(proxyCommunity))
		{
			proxyIntf.setCommunityConfigurations(request.getCommunity());
			proxyCommunity = request.getCommunity();
		}
		debug("Request", request);//No I18N
		SnmpPDU response;
		try
		{
			response = scrambler.processResponsePDU(process(scrambler.processRequestPDU(request)));
		}
		catch(SnmpException e)
		{
			response = errorResponse(request, request.getErrstat(), request.getErrindex());
		}
		try
		{
			s.send(response);
			debug("Response", response);//No I18N
		}
		catch(SnmpException e)
		{
			System.err.println("Unable to send the response: " + e.getMessage());//No I18N
		}
	}

	private boolean versionAnswered(int ver)
	{
		if(ver == 0)
		{
			return true;
		}
		if(ver == 1)
		{
			return !version.equals("V1");//No I18N
		}
		return ver == 3 && version.equals("V3");//No I18N
	}

	private boolean communityAllowed(String community, boolean set)
	{
		if(community == null)
		{
			return false;
		}
		boolean write = Arrays.asList(writeComm).contains(community);
		return set ? write : write || Arrays.asList(readComm).contains(community);
	}

	private void debug(String what, SnmpPDU pdu)
	{
		if(debugLevel > 0 && decoder.decode(pdu.getData()))
		{
			out.println(what + " from/to " + pdu.getRemoteHost() + ":" + pdu.getRemotePort());//No I18N
			out.println(decoder.getResultString());
		}
	}

	private SnmpPDU process(SnmpPDU request)
	{
		int ver = request.getVersion();
		Vector in = request.getVariableBindings();
		Vector outVbs = new Vector();
		byte cmd = request.getCommand();
		int index = 0;
		try
		{
			if(cmd == SnmpAPI.GETBULK_REQ_MSG)
			{
				int nonRep = Math.max(0, Math.min(request.getNonRepeaters(), in.size()));
				for(index = 0; index < nonRep; index++)
				{
					outVbs.addElement(next(vb(in, index).getObjectID(), ver));
				}
				int reps = Math.max(0, request.getMaxRepetitions());
				SnmpVarBind[] last = new SnmpVarBind[in.size() - nonRep];
				for(int i = 0; i < last.length; i++)
				{
					last[i] = vb(in, nonRep + i);
				}
				for(int r = 0; r < reps && last.length > 0; r++)
				{
					boolean more = false;
					for(int i = 0; i < last.length; i++)
					{
						index = nonRep + i;
						last[i] = last[i].getVariable() instanceof SnmpNull && last[i].getVariable().getType() == (byte)0x82 ? last[i] : next(last[i].getObjectID(), ver);
						more |= last[i].getVariable().getType() != (byte)0x82;
						outVbs.addElement(last[i]);
					}
					if(!more)
					{
						break;
					}
				}
				index = 0;
			}
			else
			{
				for(index = 0; index < in.size(); index++)
				{
					SnmpVarBind vb = vb(in, index);
					if(cmd == SnmpAPI.GET_REQ_MSG)
					{
						outVbs.addElement(get(vb.getObjectID(), ver));
					}
					else if(cmd == SnmpAPI.GETNEXT_REQ_MSG)
					{
						outVbs.addElement(next(vb.getObjectID(), ver));
					}
					else
					{
						set(vb, ver);
						outVbs.addElement(vb);
					}
				}
			}
		}
		catch(AgentSnmpException e)
		{
			return errorResponse(request, e.getErrorStatus(), index + 1);
		}
		SnmpPDU response = responseTo(request);
		for(int i = 0; i < outVbs.size(); i++)
		{
			response.addVariableBinding((SnmpVarBind)outVbs.elementAt(i));
		}
		return response;
	}

	private static SnmpVarBind vb(Vector vbs, int i)
	{
		return (SnmpVarBind)vbs.elementAt(i);
	}

	private SnmpPDU responseTo(SnmpPDU request)
	{
		SnmpPDU response = new SnmpPDU();
		response.setCommand(SnmpAPI.GET_RSP_MSG);
		response.setVersion(request.getVersion());
		response.setReqid(request.getReqid());
		response.setCommunity(request.getCommunity());
		response.setUserName(request.getUserName());
		response.setRemoteHost(request.getRemoteHost());
		response.setRemotePort(request.getRemotePort());
		return response;
	}

	/** The request's varbinds back, with the error status and index. */
	private SnmpPDU errorResponse(SnmpPDU request, int status, int index)
	{
		SnmpPDU response = responseTo(request);
		response.setErrstat((byte)status);
		response.setErrindex((byte)index);
		Vector vbs = request.getVariableBindings();
		for(int i = 0; i < vbs.size(); i++)
		{
			SnmpVarBind vb = vb(vbs, i);
			response.addVariableBinding(request.getCommand() == SnmpAPI.SET_REQ_MSG ? vb : new SnmpVarBind(vb.getObjectID(), new SnmpNull()));
		}
		return response;
	}

	/** The most specific group: one inside another (a table beside scalars) sorts after it. */
	private RegObject handlerOf(int[] oid)
	{
		for(int i = sorted.length - 1; i >= 0; i--)
		{
			if(sorted[i].contains(oid))
			{
				return sorted[i];
			}
		}
		return null;
	}

	/**
	 * A v2 exception becomes the varbind's value; an error status (and any v1 error) is thrown.
	 */
	private SnmpVarBind answer(SnmpOID oid, AgentSnmpException e, int ver) throws AgentSnmpException
	{
		if(ver != 0 && e.getExceptionType() != 0)
		{
			return new SnmpVarBind(oid, new SnmpNull(e.getExceptionType()));
		}
		throw e;
	}

	private SnmpVarBind get(SnmpOID oid, int ver) throws AgentSnmpException
	{
		int[] arcs = utils.stringToIntArray(oid.toString());
		try
		{
			if(nonMIBHandler != null && contains(nonMIBOids, arcs))
			{
				return new SnmpVarBind(oid, nonMIBHandler.processGet(oid.toString(), ver));
			}
			RegObject reg = handlerOf(arcs);
			if(reg == null)
			{
				throw new AgentSnmpException("No such object", 2, ver == 0 ? 0 : (byte)0x80);//No I18N
			}
			SnmpVar var = reg.processGet(arcs, ver);
			if(ver == 0 && var.getType() == 70)
			{
				AgentUtil.throwNoSuchInstance(ver);
			}
			return new SnmpVarBind(oid, var);
		}
		catch(AgentSnmpException e)
		{
			return answer(oid, e, ver);
		}
	}

	/**
	 * v1 has no Counter64: a v1 GETNEXT passes over such objects (RFC 2576).
	 */
	private SnmpVarBind next(SnmpOID oid, int ver) throws AgentSnmpException
	{
		SnmpVarBind vb = nextObject(oid, ver);
		while(ver == 0 && vb.getVariable().getType() == 70)
		{
			vb = nextObject(vb.getObjectID(), ver);
		}
		return vb;
	}

	private SnmpVarBind nextObject(SnmpOID oid, int ver) throws AgentSnmpException
	{
		int[] arcs = utils.stringToIntArray(oid.toString());
		int[] nonMIB = null;
		for(int i = 0; i < nonMIBOids.size() && nonMIB == null; i++)
		{
			if(utils.compareTo((int[])nonMIBOids.elementAt(i), arcs) > 0)
			{
				nonMIB = (int[])nonMIBOids.elementAt(i);
			}
		}
		Object[] found = null;
		int[] from = arcs;
		while(found == null && (nonMIB == null || utils.compareTo(from, nonMIB) < 0))
		{
			// the most specific group at or above the OID, and the first group after it: a group
			// inside another (a table beside scalars) answers between that one's columns
			RegObject reg = null;
			RegObject after = null;
			for(int i = 0; i < sorted.length && after == null; i++)
			{
				if(utils.compareTo(sorted[i].getEntryOID(), from) > 0)
				{
					after = sorted[i];
				}
				else if(sorted[i].contains(from) || Arrays.equals(sorted[i].getEntryOID(), from))
				{
					reg = sorted[i];
				}
			}
			if(reg == null && after == null)
			{
				break;
			}
			boolean inside = after != null && (reg == null || reg.contains(after.getEntryOID()));
			found = reg == null ? null : reg.processGetNext(from, ver, inside ? after.getEntryOID() : null);
			if(found == null && inside)
			{
				from = after.getEntryOID();
			}
			else if(found == null)
			{
				// past this group's subtree
				from = (int[])reg.getEntryOID().clone();
				from[from.length - 1]++;
			}
		}
		if(found != null && (nonMIB == null || utils.compareTo(utils.stringToIntArray(found[0].toString()), nonMIB) < 0))
		{
			return new SnmpVarBind((SnmpOID)found[0], (SnmpVar)found[1]);
		}
		if(nonMIB != null && nonMIBHandler != null)
		{
			SnmpOID next = new SnmpOID(nonMIB);
			return new SnmpVarBind(next, nonMIBHandler.processGet(next.toString(), ver));
		}
		return answer(oid, new AgentSnmpException("No next object", 2, (byte)0x82), ver);//No I18N
	}

	private void set(SnmpVarBind vb, int ver) throws AgentSnmpException
	{
		int[] arcs = utils.stringToIntArray(vb.getObjectID().toString());
		if(nonMIBHandler != null && contains(nonMIBOids, arcs))
		{
			nonMIBHandler.processSet(vb.getObjectID().toString(), vb.getVariable(), ver);
			return;
		}
		RegObject reg = handlerOf(arcs);
		if(reg == null)
		{
			throw new AgentSnmpException("Not writable", ver == 0 ? 2 : 17);//No I18N
		}
		String[] result = reg.processSet(arcs, vb.getVariable(), ver);
		if(result == null)
		{
			throw new AgentSnmpException("No such instance", ver == 0 ? 2 : 11);//No I18N
		}
		if(result[0] != null && result[0].equals("null"))//No I18N
		{
			reg.errSim.throwError(Integer.parseInt(result[1].trim()), ver);
		}
		else if(result[0] != null && !result[0].equals("noerror"))//No I18N
		{
			// a row status the row does not allow
			throw new AgentSnmpException(result[0], ver == 0 ? 3 : 12);
		}
	}
}
