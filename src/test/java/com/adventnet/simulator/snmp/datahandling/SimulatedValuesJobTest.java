package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.simulation.SimTypeHandler;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * Job: DBDataWriter.writeData keeps the simulated values of a loaded MIB (group, metadata and
 * value rows) in the database.
 */
public class SimulatedValuesJobTest extends DBJobTestBase
{
	@Test
	public void scalarsAndTableRowsAreWrittenAndReadBack()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);

		assertTrue(init.getSelect().getGroupId(db, "agent", "1.3.6.1.4.1.99999.1") >= 0);
		Hashtable scalars = values("agent", SCALARS, "0");
		assertEquals("box", scalars.get("1"));
		assertEquals("42", scalars.get("4"));
		Hashtable row = values("agent", ENTRY, "1");
		assertEquals("first", row.get("2"));
		assertEquals("1", row.get("3"));

		Vector meta = init.getSelect().getAllColumnDetailsFromOidMeta(db, "agent", ENTRY);
		assertEquals(3, meta.size());
		Vector index = (Vector)meta.elementAt(0);
		assertEquals(2, ((Integer)index.elementAt(2)).intValue());
		assertEquals("simTable-simIndex", index.elementAt(3));
		assertEquals(4, ((Integer)((Vector)meta.elementAt(1)).elementAt(1)).intValue());
	}

	@Test
	public void equalGroupsAreKeptAndChangedOnesRewritten()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);
		int entryId = init.getSelect().getGroupId(db, "agent", ENTRY);

		// Same column count: nothing is rewritten, the stored value stays.
		writer.writeData(scalarsAndOneRow("second"), 0);
		assertEquals(entryId, init.getSelect().getGroupId(db, "agent", ENTRY));
		assertEquals("first", values("agent", ENTRY, "1").get("2"));

		// A different column count: the group is deleted and written again.
		Hashtable table = scalarsAndOneRow("third");
		Hashtable rows = (Hashtable)table.get(ENTRY);
		Vector row = (Vector)rows.values().iterator().next();
		row.removeElementAt(2);
		writer.writeData(table, 0);
		int newId = init.getSelect().getGroupId(db, "agent", ENTRY);
		assertTrue(newId != entryId);
		Hashtable values = values("agent", ENTRY, "1");
		assertEquals("third", values.get("2"));
		assertFalse(values.containsKey("3"));

		// A group stored for agent 0 only gets config rows for another agent, under the same id.
		writer.writeData(scalarsAndOneRow("fourth"), 7);
		assertEquals(newId, init.getSelect().getGroupId(db, "agent", ENTRY));
		assertTrue(init.getSelect().checkRowExistence(db, "agent", 7, ENTRY));
	}

	/** A table's rows written alone, as the recorder writes them, join the table's own group. */
	@Test
	public void tableRowsWrittenAloneJoinTheirGroup()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);
		Hashtable rows = (Hashtable)scalarsAndRows(new String[] {"first", "second"}, new int[] {1, 1}).get(ENTRY);
		rows.keySet().removeIf(key -> ((InstanceInfo)key).instance.equals(".1"));
		writer.writeTableConfig(ENTRY, new Vector(), rows, null, false, new Vector(), 0);
		assertEquals("second", values("agent", ENTRY, "2").get("2"));
	}

	/** A node simulated between two values (type 2) is read with its next value, and its count steps on. */
	@Test
	public void aNodeSimulatedBetweenTwoValuesIsReadAndStepsOn()
	{
		Hashtable table = scalarsAndOneRow("first");
		NodeInfo level = (NodeInfo)((Vector)table.get(SCALARS)).elementAt(1);
		level.setSimType(2);
		level.setValue1("10");
		level.setValue2("20");
		writer.setDBAndTBName(db, "agent");
		writer.writeData(table, 0);
		DBRequestDataHandler handler = requestDataHandler();
		handler.setSimTypeHandler(new SimTypeHandler());

		Hashtable details = handler.getNodeDetails(SCALARS + ".4", ".0", db, "agent", 0);
		assertEquals(2, ((Integer)details.get("simulationType")).intValue());
		Integer.parseInt((String)details.get("value"));
		assertTrue(((String)values("agent", SCALARS, "0").get("4")).startsWith("10|20|1"));
	}
}
