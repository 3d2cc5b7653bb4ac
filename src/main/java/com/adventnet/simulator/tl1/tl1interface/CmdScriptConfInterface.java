package com.adventnet.simulator.tl1.tl1interface;

/**
 * The script configuration of command codes; no member of it is called.
 */
public interface CmdScriptConfInterface
{
}
