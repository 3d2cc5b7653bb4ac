package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.tl1interface.CmdScriptConfInterface;

/**
 * The script configuration of command codes in the database; the scripts themselves are kept by
 * DBReqBehaviorImpl, and no member of this interface is called.
 */
public class DBCmdScriptConfImpl implements CmdScriptConfInterface
{
}
