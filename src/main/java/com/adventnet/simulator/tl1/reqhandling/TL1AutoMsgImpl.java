package com.adventnet.simulator.tl1.reqhandling;

import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.object.TextBlockObject;
import com.adventnet.simulator.tl1.tl1interface.TL1AutoMsgIntf;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;

import java.util.Hashtable;

/**
 * Makes the text of autonomous messages and keeps it by autonomous code, alarm description and
 * device address and port, for TL1AlarmSender to send (and send again) later.
 */
public class TL1AutoMsgImpl implements TL1AutoMsgIntf
{
	/** key to {alarm code, code, text block lines} */
	private static Hashtable messages = new Hashtable();

	/**
	 * Keeps the message's alarm code (from its severity, for example "**"), its code (its '^'
	 * written as a space, for example "REPT ALM") and its lines (for example "   \"1-1:CR,LOS\"").
	 */
	public void createAutoMessage(AutoResponseObject autoResObj, String ipAddress, String port)
	{
		messages.put(key(autoResObj.getAutoCode(), autoResObj.getAlarmDescr(), ipAddress, port),
				new String[]{TL1SyntaxUtils.getAlarmCode(autoResObj.getSeverity()), autoResObj.getAutoCode().replace('^', ' '),
						formatLines(autoResObj.getTextBlkObject())});
	}

	/** The message kept for the keys, {alarm code, code, lines}, or null. */
	static String[] getAutoMessage(String autoCode, String alarmDescr, String ipAddress, String port)
	{
		return (String[])messages.get(key(autoCode, alarmDescr, ipAddress, port));
	}

	private static String key(String autoCode, String alarmDescr, String ipAddress, String port)
	{
		return autoCode.replace(' ', '^') + "|" + alarmDescr + "|" + ipAddress + "|" + port;
	}

	/**
	 * The lines of a text block as a TL1 message body: a quoted line is written "   \"text\"", an
	 * unquoted one "   text" and the echo of a request "   /* text *&#47;", each ending in CR LF.
	 */
	static String formatLines(TextBlockObject textBlk)
	{
		StringBuffer buf = new StringBuffer();
		LineObject[] lines = textBlk == null ? null : textBlk.getLineObjs();
		for(int i = 0; lines != null && i < lines.length; i++)
		{
			if(lines[i] == null)
			{
				continue;
			}
			String text = lines[i].getCompleteString();
			if(lines[i].getLineType() == 0)
			{
				text = "\"" + text + "\"";
			}
			else if(lines[i].getLineType() == 2)
			{
				text = "/* " + text + " */";
			}
			buf.append("   " + text + "\r\n");
		}
		return buf.toString();
	}
}
