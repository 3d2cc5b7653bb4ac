/*
 * A plain holder filled through setters: severity starts at 0 and the text block, code and
 * description start as null until they are set.
 */
package com.adventnet.simulator.tl1.object;

/**
 * One autonomous message ready to be sent: its code, alarm description, severity and text block.
 */
public class AutoResponseObject
{
	private TextBlockObject textBlkObject = null;
	private String autoCode = null;
	private String alarmDescr = null;
	private int severity = 0;

	public TextBlockObject getTextBlkObject()
	{
		return textBlkObject;
	}

	public void setTextBlkObject(TextBlockObject textBlkObject)
	{
		this.textBlkObject = textBlkObject;
	}

	public String getAutoCode()
	{
		return autoCode;
	}

	public void setAutoCode(String autoCode)
	{
		this.autoCode = autoCode;
	}

	public String getAlarmDescr()
	{
		return alarmDescr;
	}

	public void setAlarmDescr(String alarmDescr)
	{
		this.alarmDescr = alarmDescr;
	}

	public int getSeverity()
	{
		return severity;
	}

	public void setSeverity(int severity)
	{
		this.severity = severity;
	}

	public String toString()
	{
		// The summary starts with the code, the description and the severity; for example, code
		// "REPT" with description "LOS" and severity 2 gives "REPT LOS severity 2", and an unset
		// code prints as "null".
		StringBuffer buf = new StringBuffer(autoCode + " " + alarmDescr + " severity " + severity);//No I18N
		// Each line of the text block follows on its own indented line; with no text block, or
		// none of its lines set, only the summary is returned.
		LineObject[] lines = textBlkObject == null ? null : textBlkObject.getLineObjs();
		for(int i = 0; lines != null && i < lines.length; i++)
		{
			buf.append("\n  " + lines[i]);
		}
		return buf.toString();
	}
}
