/* Stand-in for the maker's TL1 agent callback: the handler TL1Agent hands each request of a registered command code to. */
package com.adventnet.agent.tl1;

public interface TL1RequestListener
{
	/**
	 * Handles one request; returns the text to write back to the session (a response made with
	 * TL1Agent.formatResponse), or null to write nothing.
	 */
	String processRequest(TL1Request request);
}
