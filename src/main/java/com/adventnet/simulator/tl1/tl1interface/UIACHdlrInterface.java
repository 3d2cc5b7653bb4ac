/*
 * Declares reading and editing one autonomous code's alarm descriptions, their severities and
 * their lines, each keyed by autonomous code and alarm description.
 */
package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.AutonomousCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;

/**
 * Editing the alarm descriptions, severities and lines of an autonomous code.
 */
public interface UIACHdlrInterface
{
	public AutonomousCodeObject getAutoCodeObject(String autoCode);

	public AutoResponseObject getAutoResponseObject(String autoCode, String alarmDescr);

	public boolean addAlarmDescr(String autoCode, String alarmDescr);

	public boolean delAlarmDescr(String autoCode, String alarmDescr);

	/**
	 * Severity numbers are as in TL1SyntaxUtils: 1 critical, 2 major, 3 minor and 4 not alarmed.
	 */
	public boolean setSeverity(String autoCode, String alarmDescr, int severity);

	public int getSeverity(String autoCode, String alarmDescr);

	public boolean addLine(String autoCode, String alarmDescr, LineObject lineObj);

	/**
	 * modifyLine takes a severity in those codes along with the line.
	 */
	public boolean modifyLine(String autoCode, String alarmDescr, LineObject lineObj, int severity);

	public boolean deleteLine(String autoCode, String alarmDescr, LineObject lineObj, int position);
}
