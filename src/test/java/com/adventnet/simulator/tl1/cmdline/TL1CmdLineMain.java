package com.adventnet.simulator.tl1.cmdline;

import com.adventnet.simulator.commonutils.utils.ShutdownHook;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

/**
 * Runs the TL1 command line the way main does once the licence check has passed (the shutdown
 * hook, then the options), in the database args[0]; it exits when its standard input ends.
 */
public class TL1CmdLineMain
{
	public static void main(String[] args) throws Exception
	{
		TL1Utilities.DB_NAME = args[0];
		TL1SimulatorCmdLine cmdLine = new TL1SimulatorCmdLine();
		new ShutdownHook(cmdLine);
		cmdLine.setOptions(java.util.Arrays.copyOfRange(args, 1, args.length));
		while(System.in.read() >= 0)
		{
		}
		System.exit(0);
	}
}
