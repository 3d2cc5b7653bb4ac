/*
 * Exercises DBTrapDataHandler end to end. A threshold trap on column 4 of the scalar group is
 * added and read back with its managers and varbinds. It is then modified to type 1, a timer trap
 * is added, and both are deleted, checking the column's trap mark, threshold rows and varbinds. A
 * second test checks that a v3 timer trap keeps its user and context. The static builder is also
 * used by the inform test, so changing its defaults affects both.
 */
package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;

/**
 * Job: trap definitions are added, listed, modified and deleted through DBTrapDataHandler (trap,
 * timer, manager, threshold and varbind rows, and the trap mark on the variable's cell).
 */
public class TrapDefinitionJobTest extends DBJobTestBase
{
	/**
	 * Every test starts here: the group and row are seeded first, then a fresh handler gets the
	 * database and table.
	 */
	private DBTrapDataHandler handler()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);
		DBTrapDataHandler handler = new DBTrapDataHandler(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral(), new TrapInformTableStatus());
		handler.setDBAndTBName(db, "agent");
		return handler;
	}

	/**
	 * Defaults are version 1, value1 6, value2 1, the trap OID, interval 1000 and count 2. It adds
	 * one manager (address, port, community) and one six-slot varbind whose slot 3 holds box. The
	 * variable is null for timer traps.
	 */
	static TrapInformInfo trap(String variable, int type)
	{
		TrapInformInfo trap = new TrapInformInfo(variable);
		trap.setType(type);
		trap.setVersion(1);
		trap.setValue1("6");
		trap.setValue2("1");
		trap.setSnmpTrapOid(".1.3.6.1.4.1.99999.3");
		trap.setInterval(1000);
		trap.setNoOfTimes(2);
		ArrayList managers = new ArrayList();
		managers.add(new String[]{"127.0.0.1", "16162", "public"});
		trap.setMgrList(managers);
		ArrayList varbinds = new ArrayList();
		varbinds.add(new String[]{SCALARS + ".1", ".0", "4", "box", "1", "0"});
		trap.setVarbinds(varbinds);
		return trap;
	}

	/**
	 * Scans the rows that getTrapExistValues returns for the scalar group, each a column number
	 * and a mark, and returns -1 when the column has no row.
	 */
	private int trapMark(int column)
	{
		int group = init.getSelect().getGroupId(db, "agent", SCALARS);
		Vector rows = init.getSelect().getTrapExistValues(db, "agent", group);
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			if(row.elementAt(0).toString().equals("" + column))
			{
				return ((Integer)row.elementAt(1)).intValue();
			}
		}
		return -1;
	}

	@Test
	public void trapsAreAddedModifiedListedAndDeleted()
	{
		DBTrapDataHandler handler = handler();
		TrapInformInfo threshold = trap(SCALARS + ".4", 2);
		threshold.setThCon(2);
		threshold.setThVal("50");
		int id = handler.addTrap(threshold);
		// Adding a trap on column 4 sets that column's mark to 1.
		assertEquals(1, trapMark(4));

		Vector traps = handler.getDefinedTraps();
		assertEquals(1, traps.size());
		TrapInformInfo read = (TrapInformInfo)traps.elementAt(0);
		assertEquals(id, read.getTrapId());
		assertEquals(SCALARS + ".4", read.getVariable());
		assertEquals(2, read.getType());
		assertEquals("6", read.getValue1());
		assertEquals("50", read.getThVal());
		assertEquals("16162", ((String[])read.getMgrList().get(0))[1]);
		String[] varbind = (String[])read.getVarbinds().get(0);
		assertEquals(SCALARS + ".1", varbind[0]);
		assertEquals("box", varbind[3]);

		// A threshold trap made a SET trap loses its threshold row; the manager changes with it.
		TrapInformInfo modified = trap(SCALARS + ".4", 1);
		// The stored id makes modifyTrap change the existing definition. The 2 passed below
		// matches the type the trap was stored with.
		modified.setTrapId(id);
		((String[])modified.getMgrList().get(0))[1] = "16163";
		((String[])modified.getVarbinds().get(0))[5] = "1";
		((String[])modified.getVarbinds().get(0))[3] = "crate";
		handler.modifyTrap(modified, 2);
		read = (TrapInformInfo)handler.getDefinedTraps().elementAt(0);
		assertEquals(1, read.getType());
		// No threshold row remains for the id once the type goes from 2 to 1.
		assertEquals(0, init.getSelect().getThresholdTrapInform(db, "agent", id).size());
		assertEquals("16163", ((String[])read.getMgrList().get(0))[1]);
		assertEquals("crate", ((String[])read.getVarbinds().get(0))[3]);

		// A timer trap is not bound to a variable and is listed with the timer traps.
		TrapInformInfo timer = trap(null, 3);
		timer.setStartTime("Thu Dec 17 05:13:03 UTC 2026");
		// Period value 1:D must come back unchanged through getPeriodicalValue.
		timer.setPeriodValue("1:D");
		int timerId = handler.addTrap(timer);
		Vector timers = handler.getTimerTraps();
		assertEquals(1, timers.size());
		assertEquals(timerId, ((TrapInformInfo)timers.elementAt(0)).getTrapId());
		assertEquals("1:D", ((TrapInformInfo)timers.elementAt(0)).getPeriodicalValue());

		// Deleting the modified trap and the timer trap empties the list, resets column 4's mark
		// to 0 and removes the varbinds stored under the first id.
		handler.deleteTrap(read);
		handler.deleteTrap((TrapInformInfo)timers.elementAt(0));
		assertEquals(0, handler.getDefinedTraps().size());
		assertEquals(0, trapMark(4));
		assertEquals(0, init.getSelect().getVarbinds(db, "agent", id).size());
	}

	@Test
	public void v3TimerTrapIsReadBackWithItsUserAndContext()
	{
		DBTrapDataHandler handler = handler();
		TrapInformInfo timer = trap(null, 3);
		// With version 3, value1 and value2 carry user and context, and getTimerTraps must return
		// them as set.
		timer.setVersion(3);
		timer.setValue1("alice");
		timer.setValue2("lab");
		timer.setStartTime("Thu Dec 17 05:13:03 UTC 2026");
		handler.addTrap(timer);
		TrapInformInfo read = (TrapInformInfo)handler.getTimerTraps().elementAt(0);
		assertEquals("alice", read.getValue1());
		assertEquals("lab", read.getValue2());
	}
}
