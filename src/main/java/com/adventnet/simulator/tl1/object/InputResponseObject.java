package com.adventnet.simulator.tl1.object;

/**
 * The answer to one TL1 request: the completion code (1 COMPLD, 2 DENY), the text block of the
 * response lines, the acknowledgment number and, for a deny, the error code (for example "IISP"),
 * its number and its explanation.
 */
public class InputResponseObject
{
	private TextBlockObject textBlkObject = null;
	private int complCode = 1;
	private int ackNo = 0;
	private int intErrorCode = 0;
	private String message = null;
	private String errorCode = null;

	public TextBlockObject getTextBlkObject()
	{
		return textBlkObject;
	}

	public void setTextBlkObject(TextBlockObject textBlkObject)
	{
		this.textBlkObject = textBlkObject;
	}

	public int getComplCode()
	{
		return complCode;
	}

	public void setComplCode(int complCode)
	{
		this.complCode = complCode;
	}

	public int getAckNo()
	{
		return ackNo;
	}

	public void setAckNo(int ackNo)
	{
		this.ackNo = ackNo;
	}

	public int getIntErrorCode()
	{
		return intErrorCode;
	}

	public void setIntErrorCode(int intErrorCode)
	{
		this.intErrorCode = intErrorCode;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}
}
