/*
 * Declares reading a command code and its responses per AID and payload, from the current store or
 * from a named database and table set. It also declares adding and removing response lines.
 */
package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;

import java.sql.Connection;

/**
 * Editing the AIDs, payloads and response lines of a command code.
 */
public interface UICCHdlrInterface
{
	public CommandCodeObject getCommandCodeObject(String commandCode);

	/**
	 * isValid picks the valid or the error response of the AID and payload. The line edits below
	 * take the same key, and deleteLine also takes a position.
	 */
	public InputResponseObject getInputResponseObject(String commandCode, String accessId, String msgPayLoad, boolean isValid);

	public InputResponseObject getInputResponseObjectForMigration(Connection conn, String commandCode, String accessId, String msgPayLoad,
			boolean isValid, String dbName, String tbName);

	public boolean addLine(String commandCode, String accessId, String msgPayLoad, boolean isValid, LineObject lineObj);

	public boolean deleteLine(String commandCode, String accessId, String msgPayLoad, boolean isValid, LineObject lineObj, int position);
}
