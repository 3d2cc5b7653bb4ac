package com.adventnet.simulator.tl1.reqhandling;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.agent.tl1.TL1Request;
import com.adventnet.agent.tl1.TL1RequestListener;
import com.adventnet.simulator.tl1.datahandling.InterfaceFactory;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.tl1interface.RequestHdlrInterface;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.util.ArrayList;
import java.util.Random;

/**
 * Answers the requests the TL1 agent hands over from the stored data (through the request handler
 * of InterfaceFactory) and writes the response: "M  ctag COMPLD" or "DENY" with its lines.
 * Before it, the acknowledgment configured for the request ("IP ctag" and the "<" prompt).
 * With the simulation settings of TL1Utilities, counted over the requests this listener answers:
 * every NUM_RESPONSES-th request waits MIN_TIME to MAX_TIME milliseconds, every ERR_RESPONSES-th
 * is denied (SROF) and every ACK_RESPONSES-th is acknowledged with ACK_MSG, ACK_REPEAT times.
 * A request for a target identifier not in NE_NAMES is denied (IITA).
 */
public class TL1SimRequestListener implements TL1RequestListener
{
	/** The acknowledgment codes 1 to 6. */
	private static final String[] ACKS = {null, "IP", "PF", "OK", "NA", "NG", "RL"};//No I18N

	/** The completion codes 1 to 4. */
	private static final String[] COMPLS = {null, "COMPLD", "DENY", "PRTL", "DELAY"};//No I18N

	protected TL1Agent agent = null;
	private int count = 0;
	private Random random = new Random();

	public void setTL1Agent(TL1Agent agent)
	{
		this.agent = agent;
	}

	public String processRequest(TL1Request request)
	{
		int n = nextCount();
		String tid = request.getTargetId();
		if(tid != null && tid.length() > 0 && !isTarget(tid))
		{
			return deny(request.getCtag(), "IITA", "Invalid Target Identifier");//No I18N
		}
		String ack = "";
		if(TL1Utilities.IS_ACK && every(n, TL1Utilities.ACK_RESPONSES))
		{
			for(int i = 0; i < Math.max(1, TL1Utilities.ACK_REPEAT); i++)
			{
				ack += ack(TL1Utilities.ACK_MSG, request.getCtag());
			}
			agent.sendAutonomousMessage(ack, request.getSessionId());
		}
		if(TL1Utilities.IS_DELAY && every(n, TL1Utilities.NUM_RESPONSES))
		{
			delay(TL1Utilities.MIN_TIME, TL1Utilities.MAX_TIME);
		}
		if(TL1Utilities.IS_ERROR && every(n, TL1Utilities.ERR_RESPONSES))
		{
			return deny(request.getCtag(), "SROF", "Requested Operation Failed");//No I18N
		}
		return respond(request, createModeInfo(), tid);
	}

	/** The acknowledgment, if any, and the response from the data the mode info names. */
	protected String respond(TL1Request request, ModeInfo modeInfo, String neName)
	{
		String cc = request.getCommandCode();
		String aid = empty(request.getAccessId());
		String mpb = empty(request.getPayload());
		RequestHdlrInterface reqHdlr = InterfaceFactory.createInterfaceFactory().getRequestHandler();
		String ack = ack(reqHdlr.getAckMessage(cc, aid, mpb, modeInfo), request.getCtag());
		InputResponseObject respObj = reqHdlr.getResponseObject(cc, aid, mpb, request.getClientAddress(), request.getClientPort(), neName,
				request.getSessionId(), modeInfo);
		return ack + format(request.getCtag(), respObj);
	}

	/** "M  ctag COMPLD" (or the completion code given), the error code and its explanation, then the lines. */
	protected String format(String ctag, InputResponseObject respObj)
	{
		if(respObj == null)
		{
			return deny(ctag, "SROF", "Requested Operation Failed");//No I18N
		}
		int compl = respObj.getComplCode();
		StringBuffer body = new StringBuffer();
		if(respObj.getErrorCode() != null)
		{
			body.append("   " + respObj.getErrorCode() + "\r\n");
			if(respObj.getMessage() != null)
			{
				body.append("   /* " + respObj.getMessage() + " */\r\n");
			}
		}
		body.append(TL1AutoMsgImpl.formatLines(respObj.getTextBlkObject()));
		return agent.formatResponse(ctag, compl > 0 && compl < COMPLS.length ? COMPLS[compl] : COMPLS[1], body.toString());
	}

	protected String deny(String ctag, String errorCode, String explanation)
	{
		return agent.formatResponse(ctag, "DENY", "   " + errorCode + "\r\n   /* " + explanation + " */\r\n");//No I18N
	}

	/** "IP ctag" and the "<" prompt for acknowledgment codes 1 to 6, else nothing. */
	protected String ack(int ackCode, String ctag)
	{
		return ackCode > 0 && ackCode < ACKS.length ? ACKS[ackCode] + " " + ctag + "\r\n<" : "";
	}

	private boolean isTarget(String tid)
	{
		ArrayList names = TL1Utilities.NE_NAMES;
		for(int i = 0; names != null && i < names.size(); i++)
		{
			if(tid.equalsIgnoreCase((String)names.get(i)))
			{
				return true;
			}
		}
		return names == null || names.size() == 0;
	}

	private synchronized int nextCount()
	{
		return ++count;
	}

	protected static boolean every(int n, int each)
	{
		return each > 0 && n % each == 0;
	}

	protected void delay(long minTime, long maxTime)
	{
		long wait = minTime + (maxTime > minTime ? (long)(random.nextDouble() * (maxTime - minTime)) : 0);
		try
		{
			Thread.sleep(Math.max(0, wait));
		}
		catch(InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	private static String empty(String value)
	{
		return value == null || value.length() == 0 ? null : value;
	}

	private ModeInfo createModeInfo()
	{
		ModeInfo modeInfo = new ModeInfo();
		modeInfo.setDBName(TL1Utilities.DB_NAME);
		modeInfo.setTBName(TL1Utilities.TB_NAME);
		modeInfo.setInstanceDir(TL1Utilities.INST_DIR);
		return modeInfo;
	}
}
