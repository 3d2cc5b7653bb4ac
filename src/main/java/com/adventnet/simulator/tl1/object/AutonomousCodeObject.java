package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The alarm descriptions configured for one autonomous code and the severity of each.
 */
public class AutonomousCodeObject
{
	private String autoCode = null;
	private ArrayList almDescrList = new ArrayList();
	private Hashtable severityTable = new Hashtable();

	public AutonomousCodeObject(String autoCode)
	{
		this.autoCode = autoCode;
	}

	public String getAutoCode()
	{
		return autoCode;
	}

	public ArrayList getAlmDescrList()
	{
		return almDescrList;
	}

	/** The severity of the alarm description, 0 when it is not listed. */
	public int getSeverity(String alarmDescr)
	{
		Integer severity = (Integer)severityTable.get(alarmDescr);
		return severity == null ? 0 : severity.intValue();
	}

	/** Sets the severity, listing the alarm description when it is new. */
	public void addSeverity(String alarmDescr, int severity)
	{
		if(!almDescrList.contains(alarmDescr))
		{
			almDescrList.add(alarmDescr);
		}
		severityTable.put(alarmDescr, Integer.valueOf(severity));
	}

	public void removeSeverity(String alarmDescr)
	{
		severityTable.remove(alarmDescr);
	}

	public void removeAlarmDescr(String alarmDescr)
	{
		almDescrList.remove(alarmDescr);
	}
}
