package com.adventnet.simulator.simulation;

/**
 * The state of one simulated value, read and advanced by SimValueGenerator. mag and exp are the
 * equation's two parameters, count the step reached, forSine the running sum of a cumulative wave
 * (types 65 and 70), randVal a random specification, oldCtrVal and rangeInr the position of a
 * random counter, and nodeValue the value computed last.
 */
public class SimTypeInfo
{
	private int simType = 0;
	private byte nodeType = 0;
	private double expValue = 0;
	private double magValue = 0;
	private int count = 0;
	private long forSine = 0;
	private String randVal = null;
	private int rangeInr = 0;
	private long oldCtrVal = 0;
	private String nodeValue = null;

	public SimTypeInfo(int simType, byte nodeType)
	{
		this.simType = simType;
		this.nodeType = nodeType;
	}

	public int getSimType()
	{
		return simType;
	}

	public byte getNodeType()
	{
		return nodeType;
	}

	public double getExpValue()
	{
		return expValue;
	}

	public void setExpValue(double expValue)
	{
		this.expValue = expValue;
	}

	public double getMagValue()
	{
		return magValue;
	}

	public void setMagValue(double magValue)
	{
		this.magValue = magValue;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public long getForSine()
	{
		return forSine;
	}

	public void setForSine(long forSine)
	{
		this.forSine = forSine;
	}

	public String getRandVal()
	{
		return randVal;
	}

	public void setRandVal(String randVal)
	{
		this.randVal = randVal;
	}

	public int getRangeInr()
	{
		return rangeInr;
	}

	public void setRangeInr(int rangeInr)
	{
		this.rangeInr = rangeInr;
	}

	public long getOldCtrVal()
	{
		return oldCtrVal;
	}

	public void setOldCtrVal(long oldCtrVal)
	{
		this.oldCtrVal = oldCtrVal;
	}

	public String getNodeValue()
	{
		return nodeValue;
	}

	public void setNodeValue(String nodeValue)
	{
		this.nodeValue = nodeValue;
	}
}
