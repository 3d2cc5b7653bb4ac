/*
 * Drives RequestHandler's GET, GETNEXT and SET against the database that SnmpJobTestBase fills.
 * That database holds the test scalars and four simTable rows, with row 2 notInService and row 3
 * deleted for agent 1. A SET is first seen only through later GETs and reaches the tables after
 * writeToPersistence. The last test shows the registry refusing a third group until
 * clearRegistryVector empties it.
 */
package com.adventnet.simulator.instru.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;

import org.junit.Test;

/**
 * Jobs: GET, GETNEXT and SET through RequestHandler against the database, and the evaluation
 * limit of the refusing licence registry.
 */
public class SnmpRequestJobTest extends SnmpJobTestBase
{
	@Test
	public void getAnswersScalarsAndCellsFromTheDatabase()
	{
		// A GET answers the value, then "-1", then the instance.
		assertArrayEquals(new String[] {"box", "-1", ".0"}, get(SCALARS, 1, ".0", 4, 0, false));
		assertArrayEquals(new String[] {"descr4", "-1", ".4"}, get(ENTRY, 2, ".4", 4, 0, true));
		// Row 9 was never written, so the GET gives null.
		assertNull(get(ENTRY, 2, ".9", 4, 0, true));
		// a row whose RowStatus is not active (1) reads as absent; so does a row deleted for the agent
		assertNull(get(ENTRY, 2, ".2", 4, 0, true));
		assertNull(get(ENTRY, 2, ".3", 4, 1, true));
		// Row 3 is deleted only for agent 1, so agent 0 still reads it.
		assertArrayEquals(new String[] {"descr3", "-1", ".3"}, get(ENTRY, 2, ".3", 4, 0, true));
	}

	@Test
	public void getNextWalksActiveRowsInOrder()
	{
		StringBuffer walk = new StringBuffer();
		String instance = null;
		String[] next;
		// Each answer's second element is column and instance, for example "2.1". The part from
		// its first dot, ".1", is fed back as the next instance until the walk returns null.
		while((next = rh.processGetNextRequest(ENTRY, 2, 3, instance, 4, 2, 1, true, 3, IP, 161, db, TB)) != null)
		{
			walk.append(next[0]).append("@").append(next[1]).append(" ");
			instance = next[1].substring(next[1].indexOf("."));
		}
		assertEquals("descr1@2.1 descr4@2.4 ", walk.toString());
		// a scalar's next is its instance .0, answered in the GET layout
		assertArrayEquals(new String[] {"42", "-1", ".0"}, rh.processGetNextRequest(SCALARS, 4, 4, null, 2, 2, 1, false, -1, IP, 161, db, TB));
	}

	@Test
	public void setChecksSyntaxStoresAndPersists()
	{
		// Text that is not a number on an Integer32 gives "null" and error 4 and changes nothing.
		assertArrayEquals(new String[] {"null", "4"}, set(SCALARS, 4, ".0", "abc", 2, 0, false, "Integer32"));
		assertArrayEquals(new String[] {"null", "4"}, set(SCALARS, 4, ".0", "", 2, 0, false, "Integer32"));
		assertArrayEquals(new String[] {"noerror", "-1"}, set(SCALARS, 4, ".0", "77", 2, 0, false, "Integer32"));
		assertEquals("77", get(SCALARS, 4, ".0", 2, 0, false)[0]);
		// The table still holds the old value, so the accepted SET lives only in the buffer so
		// far.
		assertEquals("42", stored(SCALARS, 4, ".0", 0));

		// createAndGo makes a row from the MIB's defaults, active; destroy removes it
		assertArrayEquals(new String[] {"noerror", "-1"}, set(ENTRY, 3, ".5", "4", 2, 1, true, "RowStatus"));
		assertEquals("1", get(ENTRY, 3, ".5", 2, 1, true)[0]);
		assertEquals("5", get(ENTRY, 1, ".5", 2, 1, true)[0]);
		assertArrayEquals(new String[] {"noerror", "-1"}, set(ENTRY, 3, ".5", "6", 2, 1, true, "RowStatus"));
		assertNull(get(ENTRY, 2, ".5", 4, 1, true));
		// Destroy (6) and active (1) on a row that does not exist are each refused with their own
		// message.
		assertArrayEquals(new String[] {"Entry does not exist", "-1"}, set(ENTRY, 3, ".6", "6", 2, 1, true, "RowStatus"));
		assertArrayEquals(new String[] {"Inconsistent value", "-1"}, set(ENTRY, 3, ".6", "1", 2, 1, true, "RowStatus"));

		rh.writeToPersistence();
		assertEquals("77", stored(SCALARS, 4, ".0", 0));
		assertEquals("default", stored(ENTRY, 2, ".5", 1));
		// With the buffer emptied, the GETs below read the tables alone.
		BufferMgr.getInstance().clearBuffer();
		assertEquals("77", get(SCALARS, 4, ".0", 2, 0, false)[0]);
		assertNull(get(ENTRY, 2, ".5", 4, 1, true));
	}

	@Test
	public void onlyCreateRecreatesARowDeletedForTheAgent()
	{
		// row 3 is deleted for agent 1 and not buffered: active (1) does not bring it back
		set(ENTRY, 3, ".3", "1", 2, 1, true, "RowStatus");
		assertNull(get(ENTRY, 2, ".3", 4, 1, true));
	}

	@Test
	public void aSetValueWithABarOnASimulatedNodeReadsBackWhole()
	{
		// simName simulated (RANDOM "a;b"): a SET keeps "x|y" as "x|y|0" in the buffer
		init.getUpdate().updateSimTypeAndValue(db, TB, SCALARS, 1, 2, "a;b");
		assertArrayEquals(new String[] {"noerror", "-1"}, set(SCALARS, 1, ".0", "x|y", 4, 0, false, "DisplayString"));
		assertEquals("x|y", get(SCALARS, 1, ".0", 4, 0, false)[0]);
		assertEquals("x|y", DBRequestDataHandler.getInstance(null, null, null, null, null, null, null, null).getNodeValue(db, TB, 0, SCALARS + ".1", ".0"));
	}

	@Test
	public void evaluationAnswersOnlyTwoGroups()
	{
		// Adds a third group with one Integer32 scalar, value 1 for agent 0, alongside the two
		// groups already answered.
		init.getInsert().insertIntoMibGroup(db, TB, new java.util.Vector(java.util.Arrays.asList(new String[] {"1.3.6.1.4.1.99999.4"})));
		int third = groupId(".1.3.6.1.4.1.99999.4");
		init.getInsert().insertIntoOIDMeta(db, TB, third, 1, "simOther-simOne", "1", 0, 2, 1, 1, "Integer32");
		init.getInsert().insertIntoConfig(db, TB, 0, third, 1, "0", "1", 1, 0);

		assertEquals("box", get(SCALARS, 1, ".0", 4, 0, false)[0]);
		assertEquals("descr1", get(ENTRY, 2, ".1", 4, 0, true)[0]);
		// Both GET and SET on the third group give null while the first two groups are still
		// answered.
		assertNull(get(".1.3.6.1.4.1.99999.4", 1, ".0", 2, 0, false));
		assertNull(set(".1.3.6.1.4.1.99999.4", 1, ".0", "2", 2, 0, false, "Integer32"));
		assertEquals("box", get(SCALARS, 1, ".0", 4, 0, false)[0]);
		// Emptying the registry frees a place, so the third group is answered.
		rh.clearRegistryVector();
		assertEquals("1", get(".1.3.6.1.4.1.99999.4", 1, ".0", 2, 0, false)[0]);
	}
}
