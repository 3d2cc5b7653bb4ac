/*
 * Pairs one PyInterpreter, built around the given script object, with an id and an in-use flag
 * that callers flip with toUseState and toWaitState; the flag has no synchronization.
 */
package com.adventnet.simulator.scripting;

public class PyWrapper
{
	public PyWrapper(SimScrIntfImpl scriptImplObject, int pyID)
	{
		// PyinterPreter created
		interPreter = new PyInterpreter(scriptImplObject);
		this.pyID = pyID;
	}

	private PyInterpreter interPreter = null;

	PyInterpreter getPyInterpreter()
	{
		return interPreter;
	}

	private boolean inUse = false;

	public boolean isInUse()
	{
		return inUse;
	}

	public void toWaitState()
	{
		inUse = false;
	}

	public void toUseState()
	{
		inUse = true;
	}

	public int pyID = 0;

	public int getPyID()
	{
		return pyID;
	}

}
