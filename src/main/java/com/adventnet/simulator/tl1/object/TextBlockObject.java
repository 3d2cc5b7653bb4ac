package com.adventnet.simulator.tl1.object;

/**
 * The text block of a response or autonomous message: its lines in order.
 */
public class TextBlockObject
{
	private LineObject[] lineObjs = null;

	public LineObject[] getLineObjs()
	{
		return lineObjs;
	}

	public void setLineObjs(LineObject[] lineObjs)
	{
		this.lineObjs = lineObjs;
	}
}
