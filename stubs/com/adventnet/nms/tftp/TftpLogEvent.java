/* Stand-in for the maker's TFTP library type com.adventnet.nms.tftp.TftpLogEvent: one server event, its details in a Properties source. */
package com.adventnet.nms.tftp;

import java.util.EventObject;

public class TftpLogEvent extends EventObject
{
	public TftpLogEvent(Object source)
	{
		super(source);
	}
}
