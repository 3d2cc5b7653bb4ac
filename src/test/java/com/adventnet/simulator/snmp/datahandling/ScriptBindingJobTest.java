/*
 * Checks that DBScriptDataHandler keeps script bindings on a table seeded with the scalar group
 * and one row. Node scripts are added, listed, edited and removed while the script mark on their
 * cell is followed. A device-mode variant checks that mark per agent id, and timer scripts are
 * split into start-up and timed lists. Each test builds its handler through the shared helper,
 * which seeds data and sets database and table. The handler comes from getInstance, so per-test
 * settings such as agent id and save status are reset in a finally block.
 */
package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;

/**
 * Job: behaviour scripts bound to nodes, and timer scripts, are kept through DBScriptDataHandler.
 */
public class ScriptBindingJobTest extends DBJobTestBase
{
	private DBScriptDataHandler handler()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);
		DBScriptDataHandler handler = DBScriptDataHandler.getInstance(init.getCreate(), init.getInsert(), init.getDelete(),
			init.getUpdate(), init.getSelect(), init.getGeneral(), mibOps);
		handler.setDBAndTBName(db, "agent");
		return handler;
	}

	/**
	 * Reads the stored mark of one column of a group for agent 0; it reads 0 once no script is
	 * bound there.
	 */
	private int mark(String group, int column)
	{
		int groupId = init.getSelect().getGroupId(db, "agent", group);
		return init.getSelect().checkTrapScriptExistenceAndGetVal(db, "agent", groupId, column, 0);
	}

	/**
	 * Returns the first script whose object id matches, or null, so checks do not depend on list
	 * order.
	 */
	private ScriptInfo find(Vector scripts, String oid)
	{
		for(int i = 0; i < scripts.size(); i++)
		{
			ScriptInfo info = (ScriptInfo)scripts.elementAt(i);
			if(info.getObjectId().equals(oid))
			{
				return info;
			}
		}
		return null;
	}

	@Test
	public void nodeScriptsAreBoundReadAndRemoved()
	{
		DBScriptDataHandler handler = handler();
		// Arguments here are node OID, instance, script file, a numeric code as text, the
		// condition description, then threshold condition, low and high values. The last three are
		// null when there is no threshold.
		ScriptInfo onSet = new ScriptInfo(SCALARS + ".4", "All Instances", "scripts/level.py", "36", "BeforeAndAfter;Set",
			null, null, null);
		onSet.setCondAndAction("value > 5");
		handler.addScript(onSet);
		ScriptInfo range = new ScriptInfo(ENTRY + ".2", ".1", "scripts/descr.py", "576", "ThresholdBased;Get,GetNext",
			"CUSTOM_RANGE", "10", "20");
		handler.addScript(range);
		// After both adds, column 4 of the scalar group carries mark 3.
		assertEquals(3, mark(SCALARS, 4));
		// True while a script is bound to this node and instance, and false after removal.
		assertTrue(handler.checkDuplicationForNode(SCALARS + ".4", "All Instances"));

		Vector scripts = handler.getScriptDetails();
		assertEquals(2, scripts.size());
		ScriptInfo read = find(scripts, SCALARS + ".4");
		assertEquals("scripts/level.py", read.getScriptFileName());
		assertEquals("BeforeAndAfter;Set", read.getConDescr());
		assertEquals("value > 5", read.getCondAndAction());
		read = find(scripts, ENTRY + ".2");
		assertEquals(".1", read.getInstance());
		assertEquals("10", read.getThValLow());
		assertEquals("20", read.getThValHi());
		assertEquals("CUSTOM_RANGE", read.getThCon());

		// updateCondAndAction is keyed by node and instance, the same pair getConditionAndAction
		// reads.
		handler.updateCondAndAction(SCALARS + ".4", "All Instances", "value > 6");
		assertEquals("value > 6", handler.getConditionAndAction(SCALARS + ".4", "All Instances"));

		handler.removeScript(onSet);
		assertEquals(1, handler.getScriptDetails().size());
		// Removing the only script on column 4 resets its mark to 0, while the table-column script
		// stays listed.
		assertEquals(0, mark(SCALARS, 4));
		assertFalse(handler.checkDuplicationForNode(SCALARS + ".4", "All Instances"));
	}

	/** In device mode, removing one of a device's cell scripts clears that device's mark. */
	@Test
	public void aDeviceCellScriptIsRemovedFromThatDevice()
	{
		DBScriptDataHandler handler = handler();
		// is_snmp_from_ndt is a static flag shared across tests. The finally block resets it,
		// along with the agent id and save status, so later tests see the defaults.
		GeneralUtils.is_snmp_from_ndt = true;
		handler.setAgentId(5);
		handler.setSaveStatus(new ArrayList());
		try
		{
			ScriptInfo descr = new ScriptInfo(ENTRY + ".2", ".1", "scripts/descr.py", "36", "BeforeAndAfter;Set", null, null, null);
			handler.addScript(descr);
			handler.addScript(new ScriptInfo(ENTRY + ".3", ".1", "scripts/status.py", "36", "BeforeAndAfter;Set", null, null, null));
			int group = init.getSelect().getGroupId(db, "agent", ENTRY);
			// The mark is read for column 2 of the table group under agent id 5, the id set above.
			// Both scripts share instance .1 but sit on different columns.
			assertEquals(3, init.getSelect().checkTrapScriptExistenceAndGetVal(db, "agent", group, 2, 5));
			handler.removeScript(descr);
			// Removing the column-2 script clears that column's mark for agent 5 even though the
			// column-3 script remains.
			assertEquals(0, init.getSelect().checkTrapScriptExistenceAndGetVal(db, "agent", group, 2, 5));
		}
		finally
		{
			GeneralUtils.is_snmp_from_ndt = false;
			handler.setAgentId(0);
			handler.setSaveStatus(null);
		}
	}

	@Test
	public void timerScriptsAreAddedModifiedAndRemoved()
	{
		DBScriptDataHandler handler = handler();
		// Arguments are script file, a kind, start time, interval and repeat count. Kind 1 with no
		// start time lands in the start-up list, and kind 2 lands in the timer list.
		handler.addTimerScript(new TimerScriptInfo("scripts/start.py", 1, null, "0", "1"));
		TimerScriptInfo tick = new TimerScriptInfo("scripts/tick.py", 2, "Thu Dec 17 05:13:03 UTC 2026", "5000", "3");
		handler.addTimerScript(tick);

		Vector startUp = handler.getStartUpTimerScriptDetails();
		assertEquals(1, startUp.size());
		// A start-up script stored without a start time reads back with AGENT_START.
		assertEquals("AGENT_START", ((TimerScriptInfo)startUp.elementAt(0)).getStartTime());
		Vector timers = handler.getTimerScriptDetails();
		assertEquals(1, timers.size());
		TimerScriptInfo read = (TimerScriptInfo)timers.elementAt(0);
		assertEquals("scripts/tick.py", read.getScriptFileName());
		assertEquals("5000", read.getInterval());
		assertEquals("3", read.getNoOfTimes());

		// The change comes in as a new object with the same file, kind and start time; the second
		// argument is null.
		handler.modifyTimerScript(new TimerScriptInfo("scripts/tick.py", 2, "Thu Dec 17 05:13:03 UTC 2026", "6000", "4"), null);
		read = (TimerScriptInfo)handler.getTimerScriptDetails().elementAt(0);
		assertEquals("6000", read.getInterval());
		assertEquals("4", read.getNoOfTimes());

		handler.removeTimerScript(read);
		assertEquals(0, handler.getTimerScriptDetails().size());
		// Removing the timed script leaves the start-up script in place.
		assertEquals(1, handler.getStartUpTimerScriptDetails().size());
	}
}
