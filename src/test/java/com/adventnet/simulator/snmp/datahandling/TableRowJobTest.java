/*
 * Drives DBTableDataHdlr over a table seeded with one row at instance .1. Row .2 is added and
 * modified, then both rows are removed, checking instances, values and what the database keeps.
 * DBTableDataHdlr is built on a DBTableDataHandler that has the MIB operations set, and it needs
 * its own database and table before use.
 */
package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.instru.snmp.datahandling.DBTableDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TableInfo;
import com.adventnet.simulator.simulation.SyntaxValidation;

import java.util.Vector;

import org.junit.Test;

/**
 * Job: table rows are added, modified and removed through DBTableDataHdlr.
 */
public class TableRowJobTest extends DBJobTestBase
{
	/**
	 * Builds a three-column row for the table entry. The first value is the instance without its
	 * leading dot (.2 gives 2), the third is fixed at 1, and every simulation type is 0.
	 */
	private static TableInfo row(String instance, String descr)
	{
		TableInfo info = new TableInfo();
		info.setTableEntryOid(ENTRY);
		info.setInstance(instance);
		Vector columns = new Vector();
		columns.addElement(ENTRY + ".1");
		columns.addElement(ENTRY + ".2");
		columns.addElement(ENTRY + ".3");
		info.setColumnOIDs(columns);
		info.setValues(new String[]{instance.substring(1), descr, "1"});
		info.setSimTypes(new int[]{0, 0, 0});
		return info;
	}

	@Test
	public void rowsAreAddedModifiedAndRemoved()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);
		DBTableDataHandler tables = DBTableDataHandler.getInstance(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral(), new SyntaxValidation());
		tables.setMibOperations(mibOps);
		DBTableDataHdlr handler = new DBTableDataHdlr(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral(), tables);
		handler.setDBAndTBName(db, "agent");

		handler.addTableEntry(row(".2", "second"));
		// Instances are listed with the seeded .1 before the added .2.
		assertEquals("[.1, .2]", handler.getTableInstances(ENTRY).toString());
		assertArrayEquals(new String[]{"2", "second", "1"}, handler.getTableValues(ENTRY, ".2").getValues());

		TableInfo changed = row(".2", "changed");
		// The stored values and simulation types are supplied as the originals, so the handler
		// receives both the old and the new state of the row.
		changed.setOrgValues(new String[]{"2", "second", "1"});
		changed.setOrgSimTypes(new int[]{0, 0, 0});
		handler.modifyTableEntry(changed, ".2");
		assertEquals("changed", handler.getTableValues(ENTRY, ".2").getValues()[1]);

		// A row the MIB data brought is marked deleted; a row added since is removed outright.
		handler.removeTableEntry(ENTRY, ".1");
		// Row .1 drops out of the instance list, yet its row status reads 2 for agent 0. Row .2
		// leaves no stored values after removal.
		assertEquals("[.2]", handler.getTableInstances(ENTRY).toString());
		assertEquals(2, init.getSelect().getRowStatusValue(db, "agent", ENTRY, "1", 0));
		handler.removeTableEntry(ENTRY, ".2");
		assertEquals(0, handler.getTableInstances(ENTRY).size());
		assertEquals(0, init.getSelect().getValuesForInstance(db, "agent", 0, ENTRY, "2").size());
	}
}
