/*
 * Keeps six flags, one per trap or inform table kind, each raised through its own setter and all
 * cleared together. SnmpSaveStatus copies them once, when it is constructed, so later changes here
 * do not reach an existing copy.
 */
package com.adventnet.simulator.snmp.datahandling;

/**
 * Which trap and inform tables were created since the last save, so that a discard can drop them.
 */
public class TrapInformTableStatus
{
	/**
	 * Package-private, so classes of this package can also read or write these without the
	 * accessors.
	 */
	boolean isTrapTableNew = false;
	boolean isTimerTableNew = false;
	boolean isV3TrapTableNew = false;
	boolean isVarbindTableNew = false;
	boolean isMgrTableNew = false;
	boolean isThreshTableNew = false;

	public void setIsTrapTableNew(boolean value)
	{
		isTrapTableNew = value;
	}

	public void setIsTimerTableNew(boolean value)
	{
		isTimerTableNew = value;
	}

	public void setIsV3TrapTableNew(boolean value)
	{
		isV3TrapTableNew = value;
	}

	public void setIsVarbindTableNew(boolean value)
	{
		isVarbindTableNew = value;
	}

	public void setIsMgrTableNew(boolean value)
	{
		isMgrTableNew = value;
	}

	public void setIsThreshTableNew(boolean value)
	{
		isThreshTableNew = value;
	}

	/**
	 * Sets all six back to false; a table counts as new again only once its setter is called with
	 * true.
	 */
	public void resetAllFlags()
	{
		isTrapTableNew = false;
		isTimerTableNew = false;
		isV3TrapTableNew = false;
		isVarbindTableNew = false;
		isMgrTableNew = false;
		isThreshTableNew = false;
	}

	public boolean getIsTrapTableNew() { return isTrapTableNew; }
	public boolean getIsTimerTableNew() { return isTimerTableNew; }
	public boolean getIsV3TrapTableNew() { return isV3TrapTableNew; }
	public boolean getIsVarbindTableNew() { return isVarbindTableNew; }
	public boolean getIsMgrTableNew() { return isMgrTableNew; }
	public boolean getIsThreshTableNew() { return isThreshTableNew; }
}
