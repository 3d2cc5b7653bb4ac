package com.adventnet.simulator.scripting;

import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.util.Vector;

/**
 * Hands script runs to free PyInterpreters, each in a PyWrapper, all bound to one SimScrIntfImpl.
 * A new wrapper is made when every wrapper is in use, so a script that runs another script gets
 * its own interpreter. The runs hold the SimScrIntfImpl while they set and read its context, so
 * two runs never mix their current values.
 */
public class PyInterPool
{
	private static PyInterPool lastPool = null;

	private SimScrIntfImpl scriptImpl = null;
	private Vector wrappers = new Vector();
	private int nextId = 0;

	public PyInterPool(SimScrIntfImpl scriptImpl)
	{
		this.scriptImpl = scriptImpl;
		synchronized(PyInterPool.class)
		{
			lastPool = this;
		}
	}

	public static PyInterPool createPyInterpreter(SimScrIntfImpl scriptImpl)
	{
		return new PyInterPool(scriptImpl);
	}

	/**
	 * @return the pool made last, or null when none was made
	 */
	public static synchronized PyInterPool getPyInterPreter()
	{
		return lastPool;
	}

	/**
	 * Later runs use interpreters bound to the given object; interpreters bound to the old one
	 * are dropped when they are free.
	 */
	public synchronized void updateSimScrIntfImpl(SimScrIntfImpl scriptImpl)
	{
		this.scriptImpl = scriptImpl;
		for(int i = wrappers.size() - 1; i >= 0; i--)
		{
			PyWrapper wrapper = (PyWrapper)wrappers.elementAt(i);
			if(!wrapper.isInUse())
			{
				wrappers.removeElementAt(i);
			}
		}
	}

	private synchronized PyWrapper getFreeWrapper()
	{
		for(int i = 0; i < wrappers.size(); i++)
		{
			PyWrapper wrapper = (PyWrapper)wrappers.elementAt(i);
			if(!wrapper.isInUse() && wrapper.getPyInterpreter().getScriptImpl() == scriptImpl)
			{
				wrapper.toUseState();
				return wrapper;
			}
		}
		PyWrapper wrapper = new PyWrapper(scriptImpl, nextId++);
		wrapper.toUseState();
		wrappers.addElement(wrapper);
		return wrapper;
	}

	private synchronized void release(PyWrapper wrapper)
	{
		wrapper.toWaitState();
		if(wrapper.getPyInterpreter().getScriptImpl() != scriptImpl)
		{
			wrappers.removeElement(wrapper);
		}
	}

	/** One run on an interpreter of the pool. */
	private interface Run
	{
		Object on(PyInterpreter interp);
	}

	/**
	 * Runs on a free interpreter while holding its SimScrIntfImpl, and frees the interpreter after.
	 */
	private Object run(Run run)
	{
		PyWrapper wrapper = getFreeWrapper();
		try
		{
			PyInterpreter interp = wrapper.getPyInterpreter();
			synchronized(interp.getScriptImpl())
			{
				return run.on(interp);
			}
		}
		finally
		{
			release(wrapper);
		}
	}

	/**
	 * A behaviour script of an SNMP request; returns the error number the script left, -1 when
	 * none.
	 */
	public int executeScript(String scrFileName, String dbName, String tbName, int agentId, String[] currentValues)
	{
		return ((Integer)run(interp -> interp.executeScript(scrFileName, dbName, tbName, agentId, currentValues))).intValue();
	}

	public int executeScript(String configDirectory, String scriptFileName, ModeInfoIntf modeInfo, int agentId,
			String[] varValues)
	{
		return ((Integer)run(interp -> interp.executeScript(configDirectory, scriptFileName, modeInfo, agentId, varValues))).intValue();
	}

	/**
	 * A timer script.
	 */
	public void executeScript(String configDirectory, String scriptFileName, ModeInfoIntf modeInfo, int agentId)
	{
		run(interp ->
		{
			interp.executeScript(configDirectory, scriptFileName, modeInfo, agentId);
			return null;
		});
	}

	public String[] executeCLIScript(String configDirectory, String scriptFileName, ModeInfoIntf modeInfo, int agentId,
			String[] varValues)
	{
		return (String[])run(interp -> interp.executeCLIScript(configDirectory, scriptFileName, modeInfo, agentId, varValues));
	}

	/**
	 * A TL1 command script; returns the response the script built.
	 */
	public InputResponseObject executeScript(String scriptFileName, int agentId, String[] varValues, ModeInfo modeInfo)
	{
		return (InputResponseObject)run(interp -> interp.executeScript(scriptFileName, agentId, varValues, modeInfo));
	}
}
