/* Stand-in for the maker's TFTP library type com.adventnet.nms.tftp.TftpLogger: receives the server's transfer events. */
package com.adventnet.nms.tftp;

public interface TftpLogger
{
	void log(TftpLogEvent event);

	void logException(Exception e);
}
