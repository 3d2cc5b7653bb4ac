package com.adventnet.simulator.buffermgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: the value buffer that GET, GETNEXT and SET answer from, and the changed groups it hands to
 * the flush.
 */
public class ValueBufferTest
{
	private static final String DB = "bufdb";
	private static final String TB = "buftb";
	private static final String OID = ".1.3.6.1.4.1.99999.2.1";
	private BufferMgr bm = BufferMgr.getInstance();
	private SnmpGroupInfo grp = null;

	private static ArrayList agents(int id)
	{
		ArrayList list = new ArrayList();
		list.add(new Integer(id));
		return list;
	}

	/** Registers the group the way the request data handler does after reading it from the database. */
	@Before
	public void bufferGroup()
	{
		assertNull(bm.getSnmpGroupInfo(DB, TB, OID));
		grp = bm.addNewSnmpGroupInfo(OID, DB, TB);
		grp.columnArr = new int[] {2, 3};
		grp.allInstances = new String[] {"1", "10"};
		grp.bufferedInstHash = new Hashtable();
		grp.colInstHash = new Hashtable();
		grp.indicatorHash = new Hashtable();
		grp.agentListForDelMibInfo = new ArrayList();
		for(int i = 0; i < grp.allInstances.length; i++)
		{
			grp.bufferedInstHash.put(grp.allInstances[i], agents(0));
			for(int c = 0; c < 2; c++)
			{
				SnmpValueInfo val = new SnmpValueInfo();
				val.valTable = new Hashtable();
				val.valTable.put(new Integer(0), "v" + grp.allInstances[i] + "." + grp.columnArr[c]);
				grp.colInstHash.put(grp.allInstances[i] + "." + grp.columnArr[c], val);
			}
		}
	}

	@After
	public void clear()
	{
		bm.getAllChangedGroupInfos();
		bm.clearBuffer();
	}

	@Test
	public void rowsAndValuesArePerAgentWithTheAgentZeroDefault()
	{
		assertSame(grp, bm.getSnmpGroupInfo(DB, TB, OID));
		bm.addInstance(DB, TB, 2, OID, "2", new String[] {"it\\'s", "5|1|0"}, new int[] {0, 4});
		assertEquals(Arrays.asList(new String[] {"1", "2", "10"}), Arrays.asList(grp.allInstances));
		assertEquals(Arrays.asList(new String[] {"1", "2", "10"}), bm.getAllInstances(DB, TB, OID, 2));
		assertEquals(Arrays.asList(new String[] {"1", "10"}), bm.getAllInstances(DB, TB, OID, 3));
		assertEquals("it's", bm.getValueString(DB, TB, 2, OID, 2, "2"));
		assertEquals("5|1|0|4", bm.getValueString(DB, TB, 2, OID, 3, "2"));

		// a value set by agent 3 is its own; other agents keep the agent-0 value
		ArrayList cols = new ArrayList(Arrays.asList(new Integer[] {new Integer(2)}));
		bm.modifyRow(DB, TB, 3, OID, "1", cols, new ArrayList(Arrays.asList(new String[] {"mine"})),
			new ArrayList(Arrays.asList(new Integer[] {new Integer(0)})));
		assertEquals("mine", bm.getValueString(DB, TB, 3, OID, 2, "1"));
		assertEquals("v1.2", bm.getValueString(DB, TB, 4, OID, 2, "1"));
		assertEquals("mine", bm.getTableValues(DB, TB, 3, OID, "1").get(new Integer(2)));
		assertNull(bm.getValueString(DB, TB, 3, OID, 2, "7"));
	}

	@Test
	public void aRemovedRowIsHiddenOnlyFromItsAgent()
	{
		assertEquals(3, bm.checkIfInstanceExists(DB, TB, 3, ".1.2.3", "1"));
		assertEquals(1, bm.checkIfInstanceExists(DB, TB, 3, OID, "1"));
		assertEquals(1, bm.checkIfInstanceExists(DB, TB, 0, OID, "1"));
		bm.removeInstance(DB, TB, 3, OID, "1");
		assertEquals(2, bm.checkIfInstanceExists(DB, TB, 3, OID, "1"));
		assertEquals(1, bm.checkIfInstanceExists(DB, TB, 4, OID, "1"));
		// agent 0, the single agent, removes the shared row
		bm.removeInstance(DB, TB, 0, OID, "10");
		assertEquals(2, bm.checkIfInstanceExists(DB, TB, 0, OID, "10"));
		assertEquals(Arrays.asList(new String[] {"1"}), bm.getAllInstances(DB, TB, OID, 0));

		// a sim type change of a column reaches every row the agent sees
		bm.changeValueSimType(DB, TB, 0, OID, 3, "1|1|0", 4);
		assertEquals("1|1|0|4", bm.getValueString(DB, TB, 0, OID, 3, "1"));
	}

	@Test
	public void changedGroupsAreHandedOverOnce()
	{
		bm.updateChangedGroups(DB, OID, TB, 2, "1", 3);
		bm.updateChangedGroups(DB, OID, TB, 3, "1", 3);
		bm.updateChangedGroups(DB, OID, TB, 2, "1", 5);
		ArrayList groups = bm.getAllChangedGroupInfos();
		assertEquals(1, groups.size());
		assertSame(grp, groups.get(0));
		assertEquals(OID, bm.getOidList().get(0));
		assertEquals(TB, bm.getTableList().get(0));
		assertEquals(DB, bm.getDbList().get(0));
		assertEquals(Arrays.asList(new Integer[] {new Integer(3), new Integer(5)}), grp.setValue.get("1.2"));
		assertEquals(Arrays.asList(new Integer[] {new Integer(3)}), grp.setValue.get("1.3"));
		assertTrue(bm.getAllChangedGroupInfos().isEmpty());
	}

	/**
	 * A lookup of a buffered group between another group's lookup and its registration (a trap's
	 * send task reads values off the request thread) leaves both groups apart.
	 */
	@Test
	public void aLookupBetweenLookupAndRegistrationKeepsTheGroupsApart()
	{
		String other = ".1.3.6.1.4.1.99999.1";
		assertNull(bm.getSnmpGroupInfo(DB, TB, other));
		assertSame(grp, bm.getSnmpGroupInfo(DB, TB, OID));
		SnmpGroupInfo added = bm.addNewSnmpGroupInfo(other, DB, TB);
		assertSame(added, bm.getSnmpGroupInfo(DB, TB, other));
		assertSame(grp, bm.getSnmpGroupInfo(DB, TB, OID));
	}
}
