package com.adventnet.simulator.tl1.object;

/**
 * One line of a response or autonomous message text block: its type (0 quoted, 1 unquoted, 2 the
 * echo of the request), its line number (0 while it is still to be appended) and its parameters
 * with their values.
 */
public class LineObject
{
	private int lineType = 0;
	private int lineNo = 0;
	private ParamObject[] paramObjs = null;

	public int getLineType()
	{
		return lineType;
	}

	public void setLineType(int lineType)
	{
		this.lineType = lineType;
	}

	public int getLineNo()
	{
		return lineNo;
	}

	public void setLineNo(int lineNo)
	{
		this.lineNo = lineNo;
	}

	public ParamObject[] getParamObjs()
	{
		return paramObjs;
	}

	public void setParamObjs(ParamObject[] paramObjs)
	{
		this.paramObjs = paramObjs;
	}

	/**
	 * The line's text: each value (NAME=value for a named parameter) followed by its delimiter,
	 * without a delimiter after the last one, for example "1-1,CR:NTFCNCDE=CR".
	 */
	public String getCompleteString()
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; paramObjs != null && i < paramObjs.length; i++)
		{
			String value = paramObjs[i].getValue();
			buf.append((paramObjs[i].isPos_Def() ? "" : paramObjs[i].getName() + "=") + (value == null ? "" : value));
			if(i < paramObjs.length - 1)
			{
				buf.append(paramObjs[i].getDelimit() == null ? "" : paramObjs[i].getDelimit());
			}
		}
		return buf.toString();
	}

	public String toString()
	{
		return "Line " + lineNo + " type " + lineType + ": " + getCompleteString();//No I18N
	}
}
