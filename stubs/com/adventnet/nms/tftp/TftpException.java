/* Stand-in for the maker's TFTP library type com.adventnet.nms.tftp.TftpException: a TFTP error code and message. */
package com.adventnet.nms.tftp;

public class TftpException extends Exception
{
	private short errorCode;
	private String errorMessage;

	public TftpException(short errorCode, String errorMessage)
	{
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public TftpException(String errorMessage)
	{
		this((short)0, errorMessage);
	}

	public short getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
