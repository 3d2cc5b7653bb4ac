/*
 * Loads the test MIB and checks Simulation.getSimulatedValue for twenty nodes, each covering a
 * DEFVAL, a syntax or an enumeration case. Each row pairs a node name with the expected string.
 * The name is also the assertion message, so a failure names the node.
 */
package com.adventnet.simulator.simulation;

import static org.junit.Assert.assertEquals;

import com.adventnet.snmp.mibs.MibOperations;
import org.junit.Test;

/**
 * Job: the default value of a new node, from its DEFVAL or its syntax.
 */
public class DefaultValueTest
{
	@Test
	public void defaultValuesFollowDefvalSyntaxAndEnumerations() throws Exception
	{
		MibOperations ops = new MibOperations();
		// The path is passed wrapped in double quotes inside the string.
		ops.loadMibModules("\"src/test/resources/mibs/SIM-TEST-MIB\"");
		Simulation sim = new Simulation();
		String[][] expected = {
			{"simName", "box"}, {"simAdmin", "2"}, {"simOper", "5"}, {"simLevel", "42"}, {"simPlain", "1"},
			{"simPackets", "1"}, {"simLoad", "1"}, {"simSize", "1"}, {"simOctets", "1"}, {"simUptime", "101010"},
			{"simAddr", "192.168.0.1"}, {"simPeer", "127.0.0.1"}, {"simId", ".1.3.6.1.4.1.99999.1.12"},
			{"simPointer", ".0.0"}, {"simFlags", "'000'b"}, {"simWhen", "2001-1-24,14:30:15.0,-4:0"},
			{"simMac", "00:50:BF:07:ED:2D"}, {"simPhys", "'0050BF07ED2D'h"}, {"simDescr", "simDescr"},
			{"simStatus", "1"}};
		for(int i = 0; i < expected.length; i++)
		{
			// Each node is looked up by name in the loaded MIB, and its default value is taken
			// from that node.
			assertEquals(expected[i][0], expected[i][1], sim.getSimulatedValue(ops.getMibNode(expected[i][0])));
		}
	}
}
