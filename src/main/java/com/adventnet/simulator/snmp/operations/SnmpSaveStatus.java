/*
 * Takes a snapshot of a TrapInformTableStatus: the constructor copies its six table flags once, so
 * a later change or reset of that status leaves this object as it was. The accessors only read; no
 * method here changes any flag afterwards.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.snmp.datahandling.TrapInformTableStatus;

/**
 * A copy of which trap and inform tables are new since the last save, and which XML files were
 * made, for a save or rollback.
 */
public class SnmpSaveStatus
{
	boolean isTrapTableNew = false;
	boolean isTimerTableNew = false;
	boolean isV3TrapTableNew = false;
	boolean isVarbindTableNew = false;
	boolean isMgrTableNew = false;
	boolean isThreshTableNew = false;
	/**
	 * Nothing in this class sets these six XML flags, so they stay false unless code of this
	 * package writes the package-private fields directly.
	 */
	boolean createdTrapXML = false;
	boolean createdInformXML = false;
	boolean createdNonMIBXML = false;
	boolean isTrapXMLNew = false;
	boolean isInformXMLNew = false;
	boolean isNonMIBXMLNew = false;

	/**
	 * Calls each of the six getters once; a null status throws NullPointerException on the first
	 * call.
	 */
	public SnmpSaveStatus(TrapInformTableStatus status)
	{
		isTrapTableNew = status.getIsTrapTableNew();
		isTimerTableNew = status.getIsTimerTableNew();
		isV3TrapTableNew = status.getIsV3TrapTableNew();
		isVarbindTableNew = status.getIsVarbindTableNew();
		isMgrTableNew = status.getIsMgrTableNew();
		isThreshTableNew = status.getIsThreshTableNew();
	}

	public boolean getIsTrapTableNew() { return isTrapTableNew; }
	public boolean getIsTimerTableNew() { return isTimerTableNew; }
	public boolean getIsV3TrapTableNew() { return isV3TrapTableNew; }
	public boolean getIsVarbindTableNew() { return isVarbindTableNew; }
	public boolean getIsMgrTableNew() { return isMgrTableNew; }
	public boolean getIsThreshTableNew() { return isThreshTableNew; }
	public boolean getCreatedTrapXML() { return createdTrapXML; }
	public boolean getCreatedInformXML() { return createdInformXML; }
	public boolean getCreatedNonMIBXML() { return createdNonMIBXML; }
	public boolean getIsTrapXMLNew() { return isTrapXMLNew; }
	public boolean getIsInformXMLNew() { return isInformXMLNew; }
	public boolean getIsNonMIBXMLNew() { return isNonMIBXMLNew; }
}
