/* Stand-in for the maker's TL1 agent com.adventnet.agent.tl1.TL1Agent: a TCP TL1 agent dispatching requests to TL1RequestListeners. */
package com.adventnet.agent.tl1;

import com.adventnet.agent.tl1.security.EncrypterMD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on TCP ports for TL1 input messages "VERB[-MOD[-MOD2]]:TID:AID:CTAG[:GB]:MPB;" and hands
 * each to the listener registered for its command code; unregistered codes are denied with IICM.
 * With built-in commands on, ACT-USER:TID:user:CTAG::password; and CANC-USER:TID:user:CTAG; log a
 * session in and out; with security on, the password's MD5 is checked against the third field of
 * the user's line in the user security file (user,password,md5,...) and other commands are denied
 * with PLNA until the session is logged in. In async mode each request runs on its own thread; in
 * sync mode a session's requests are answered one after another.
 */
public class TL1Agent
{
	private boolean standAlone = false;
	private boolean builtIn = false;
	private boolean selfMonitor = false;
	private String targetId = "";
	private int sessionTimeOut = 0;
	private boolean craft = false;
	private boolean securityEnabled = false;
	private String securityLogFile = null;
	private int securityLogSize = 0;
	private boolean[] securityFlags = new boolean[5];
	private String userSecurityFile = null;
	private boolean asyncMode = true;

	private Hashtable registry = new Hashtable();
	private Hashtable sessions = new Hashtable();
	private ArrayList servers = new ArrayList();
	private ExecutorService executor = null;
	private int lastSessionId = 0;

	private class Session
	{
		int id;
		Socket socket;
		String user = null;
	}

	public void setStandAlone(boolean standAlone)
	{
		// A stand-alone agent's threads keep the program running; otherwise they are daemons.
		this.standAlone = standAlone;
	}

	public void enableBuiltInCommands(boolean builtIn)
	{
		this.builtIn = builtIn;
	}

	/** Kept only: this stand-in has no resource monitor. */
	public void enableSelfMonitorSupport(boolean selfMonitor)
	{
		this.selfMonitor = selfMonitor;
	}

	/** The source identifier written in every response header. */
	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}

	/** Sessions idle this long are closed; 0 keeps them open. */
	public void setSessionTimeOutInSeconds(int sessionTimeOut)
	{
		this.sessionTimeOut = sessionTimeOut;
	}

	/** A craft interface follows each output with the "<" ready prompt. */
	public void setCraftFlag(boolean craft)
	{
		this.craft = craft;
	}

	public void setSecurityEnabled(boolean securityEnabled)
	{
		this.securityEnabled = securityEnabled;
	}

	public void setSecurityLogFile(String securityLogFile)
	{
		this.securityLogFile = securityLogFile;
	}

	/** The security log is started anew when it grows past this many kilobytes. */
	public void setSecurityLogSize(int securityLogSize)
	{
		this.securityLogSize = securityLogSize;
	}

	/** The first flag logs ACT-USER and CANC-USER in the security log; the others are kept only. */
	public void setSecurityFlags(boolean logins, boolean f2, boolean f3, boolean f4, boolean f5)
	{
		securityFlags = new boolean[]{logins, f2, f3, f4, f5};
	}

	public void setUserSecurityFile(String userSecurityFile)
	{
		this.userSecurityFile = userSecurityFile;
	}

	public void setAsyncMode(boolean asyncMode)
	{
		this.asyncMode = asyncMode;
	}

	public void registerWithCommandRegistry(String commandCode, TL1RequestListener listener)
	{
		registry.put(commandCode.toUpperCase(), listener);
	}

	public synchronized void startAgents(int[] ports) throws Exception
	{
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(!standAlone);
			return t;
		});
		try
		{
			for(int i = 0; i < ports.length; i++)
			{
				servers.add(new ServerSocket(ports[i]));
			}
		}
		catch(Exception e)
		{
			stopAgents();
			throw e;
		}
		for(int i = 0; i < servers.size(); i++)
		{
			ServerSocket server = (ServerSocket)servers.get(i);
			executor.execute(() -> accept(server));
		}
	}

	public synchronized void stopAgents()
	{
		for(int i = 0; i < servers.size(); i++)
		{
			close((ServerSocket)servers.get(i));
		}
		servers.clear();
		Object[] open = sessions.values().toArray();
		for(int i = 0; i < open.length; i++)
		{
			close(((Session)open[i]).socket);
		}
		sessions.clear();
		if(executor != null)
		{
			executor.shutdownNow();
			executor = null;
		}
	}

	/** Writes an autonomous message to one session, or to every (logged-in, with security on) session when sessionId is negative. */
	public void sendAutonomousMessage(String message, int sessionId)
	{
		Object[] open = sessions.values().toArray();
		for(int i = 0; i < open.length; i++)
		{
			Session s = (Session)open[i];
			if(sessionId < 0 ? (!securityEnabled || s.user != null) : s.id == sessionId)
			{
				write(s, message);
			}
		}
	}

	/** The header line of every output: source identifier, date and time. */
	public String getHeader()
	{
		return "\r\n\n   " + targetId + " " + new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date()) + "\r\n";
	}

	/** A response message: header, "M  ctag compl" and the body lines (each ending in CR LF), then ";". */
	public String formatResponse(String ctag, String complCode, String body)
	{
		return getHeader() + "M  " + ctag + " " + complCode + "\r\n" + (body == null ? "" : body) + ";";
	}

	private void accept(ServerSocket server)
	{
		while(!server.isClosed())
		{
			try
			{
				Socket socket = server.accept();
				Session s = new Session();
				s.socket = socket;
				synchronized(this)
				{
					s.id = ++lastSessionId;
					sessions.put(Integer.valueOf(s.id), s);
				}
				executor.execute(() -> serve(s));
			}
			catch(Exception e)
			{
				// the server socket was closed by stopAgents, or the pool is gone
				return;
			}
		}
	}

	private void serve(Session s)
	{
		try
		{
			s.socket.setSoTimeout(sessionTimeOut * 1000);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.socket.getInputStream(), StandardCharsets.US_ASCII));
			StringBuffer message = new StringBuffer();
			int c;
			while((c = in.read()) != -1)
			{
				if(c != ';')
				{
					message.append((char)c);
					continue;
				}
				String input = message.toString().replaceAll("[\\r\\n\\t]", "").trim();
				message.setLength(0);
				if(asyncMode)
				{
					executor.execute(() -> handle(s, input));
				}
				else
				{
					handle(s, input);
				}
			}
		}
		catch(SocketTimeoutException e)
		{
			// idle past the session time-out
		}
		catch(Exception e)
		{
			// the peer or stopAgents closed the connection
		}
		sessions.remove(Integer.valueOf(s.id));
		close(s.socket);
	}

	private void handle(Session s, String input)
	{
		String[] fields = input.split(":", -1);
		if(fields.length < 4 || fields[0].length() == 0)
		{
			write(s, formatResponse(fields.length >= 4 ? fields[3] : "0", "DENY", "   IISP\r\n"));
			return;
		}
		TL1Request request = new TL1Request(fields, s.socket.getInetAddress().getHostAddress(), String.valueOf(s.socket.getPort()), s.id);
		String cc = request.getCommandCode();
		TL1RequestListener listener = (TL1RequestListener)registry.get(cc);
		if(listener == null && builtIn && (cc.equals("ACT-USER") || cc.equals("CANC-USER")))
		{
			write(s, builtInCommand(s, request));
			return;
		}
		if(securityEnabled && s.user == null && !cc.equals("ACT-USER"))
		{
			write(s, formatResponse(request.getCtag(), "DENY", "   PLNA\r\n"));
			return;
		}
		if(listener == null)
		{
			write(s, formatResponse(request.getCtag(), "DENY", "   IICM\r\n"));
			return;
		}
		String response = listener.processRequest(request);
		if(response != null)
		{
			write(s, response);
		}
	}

	private String builtInCommand(Session s, TL1Request request)
	{
		String user = request.getAccessId();
		if(request.getCommandCode().equals("CANC-USER"))
		{
			if(s.user == null || !s.user.equals(user))
			{
				return formatResponse(request.getCtag(), "DENY", "   PLNA\r\n");
			}
			s.user = null;
			logSecurity(user + " logged out, session " + s.id);
			return formatResponse(request.getCtag(), "COMPLD", null);
		}
		if(securityEnabled && !checkPassword(user, request.getPayload()))
		{
			logSecurity(user + " refused, session " + s.id);
			return formatResponse(request.getCtag(), "DENY", "   PIUI\r\n");
		}
		s.user = user;
		logSecurity(user + " logged in, session " + s.id);
		return formatResponse(request.getCtag(), "COMPLD", null);
	}

	/** Reads the user security file afresh, so users written while the agent runs can log in. */
	private boolean checkPassword(String user, String password)
	{
		if(userSecurityFile == null || password == null)
		{
			return false;
		}
		try(BufferedReader reader = new BufferedReader(new FileReader(userSecurityFile)))
		{
			String line;
			while((line = reader.readLine()) != null)
			{
				String[] fields = line.split(",");
				if(fields.length > 2 && fields[0].equals(user))
				{
					return fields[2].equals(new EncrypterMD5().encryptPassword(password, null));
				}
			}
		}
		catch(Exception e)
		{
			System.err.println("Cannot read the user security file " + userSecurityFile + ": " + e);
		}
		return false;
	}

	private synchronized void logSecurity(String event)
	{
		if(securityLogFile == null || !securityFlags[0])
		{
			return;
		}
		File log = new File(securityLogFile);
		boolean append = securityLogSize <= 0 || log.length() < securityLogSize * 1024L;
		if(log.getParentFile() != null)
		{
			log.getParentFile().mkdirs();
		}
		try(FileWriter writer = new FileWriter(log, append))
		{
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + event + "\n");
		}
		catch(Exception e)
		{
			System.err.println("Cannot write the security log " + securityLogFile + ": " + e);
		}
	}

	private void write(Session s, String text)
	{
		try
		{
			synchronized(s)
			{
				OutputStream out = s.socket.getOutputStream();
				out.write((craft ? text + "\r\n<" : text).getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
		}
		catch(Exception e)
		{
			close(s.socket);
		}
	}

	private static void close(java.io.Closeable c)
	{
		try
		{
			c.close();
		}
		catch(Exception e)
		{
		}
	}
}
