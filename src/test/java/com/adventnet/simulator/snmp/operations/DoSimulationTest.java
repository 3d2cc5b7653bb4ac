/*
 * Checks that startSimulation, given a missing MIB file ahead of a readable one, throws
 * MIBParseException and names the missing file in getErrorMsg.
 */
package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.simulator.snmp.datahandling.DBJobTestBase;
import com.adventnet.simulator.snmp.utils.MIBParseException;

import java.util.Hashtable;

import org.junit.Test;

/** Rules of DoSimulation.startSimulation for the MIB files it is given. */
public class DoSimulationTest
{
	@Test
	public void aMissingMibFileFailsTheSimulation() throws Exception
	{
		DoSimulation simulation = new DoSimulation(DBJobTestBase.testMib(), null, null, new Hashtable());
		try
		{
			simulation.startSimulation(new String[] {"src/test/resources/mibs/NO-SUCH-MIB", "src/test/resources/mibs/SIM-TEST-MIB"});
			// Reached only if startSimulation returns normally, which fails the test.
			fail("a missing MIB file is reported");
		}
		catch(MIBParseException e)
		{
			// The test passes only when the message names the missing file, not merely when the
			// exception is thrown.
			assertTrue(simulation.getErrorMsg().contains("NO-SUCH-MIB"));
		}
	}
}
