package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.simulator.snmp.datahandling.DBJobTestBase;
import com.adventnet.snmp.mibs.MibOperations;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;

/**
 * One request-handling set-up (SnmpCommonReqHandler over the shipped DB settings) for all the
 * request and script tests, since its data handlers are singletons. Each test class gets its own
 * database, filled through DBDataWriter with the test MIB's scalars and four simTable rows:
 * row 1 and 4 active, row 2 notInService, row 3 deleted for agent 1. The database is dropped after
 * each test.
 */
public abstract class SnmpJobTestBase
{
	static final String SCALARS = ".1.3.6.1.4.1.99999.1";
	static final String ENTRY = ".1.3.6.1.4.1.99999.2.1";
	static final String TB = "agent";
	static final String IP = "127.0.0.1";

	static DBInitializer init = null;
	static MibOperations mibOps = null;
	static SnmpCommonReqHandler common = null;
	static RequestHandler rh = null;

	String db = null;

	@Before
	public void setUpAgent() throws Exception
	{
		if(common == null)
		{
			init = DBJobTestBase.connectedInitializer();
			mibOps = DBJobTestBase.testMib();
			common = new SnmpCommonReqHandler(init, null, null, null, null, null, null, null);
			rh = common.getRequestHandler();
			rh.setMibOps(mibOps);
		}
		db = "d_test_" + getClass().getSimpleName().toLowerCase();
		dropDatabase();
		init.getCreate().createDatabase(db);
		BufferMgr.getInstance().clearBuffer();
		rh.clearRegistryVector();

		Hashtable table = DBJobTestBase.scalarsAndRows(new String[] {"descr1", "descr2", "descr3", "descr4"}, new int[] {1, 2, 1, 1});
		DBDataWriter writer = DBJobTestBase.newWriter(init, mibOps);
		writer.setDBAndTBName(db, TB);
		writer.writeData(table, 0);
		Vector deleted = new Vector();
		deleted.addElement("3");
		init.getInsert().batchInsertInConfigForTemplateRowsDeletion(db, TB, groupId(ENTRY), 1, new int[] {1, 2, 3}, deleted);
	}

	@After
	public void dropDatabase() throws Exception
	{
		// drains the changes a test left unsaved, which clearBuffer keeps
		BufferMgr.getInstance().getAllChangedGroupInfos();
		BufferMgr.getInstance().clearBuffer();
		DBJobTestBase.dropDatabase(init, db);
	}

	int groupId(String oid)
	{
		return init.getSelect().getGroupId(db, TB, oid.substring(1));
	}

	/** The stored value of a cell for an agent, or null. */
	String stored(String oid, int column, String instance, int agentId)
	{
		Vector rows = init.getSelect().getValuesForAllAgents(db, TB, oid, column, instance);
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			if(Integer.parseInt(row.elementAt(0).toString()) == agentId)
			{
				return (String)row.elementAt(1);
			}
		}
		return null;
	}

	String[] get(String oid, int column, String instance, int nodeType, int agentId, boolean isTable)
	{
		return rh.processGetRequest(oid, column, instance, nodeType, agentId, isTable, true, isTable ? 3 : -1, false, IP, 161, db, TB);
	}

	String[] set(String oid, int column, String instance, String value, int nodeType, int agentId, boolean isTable, String syntax)
	{
		return rh.processSetRequest(oid, column, instance, value, (byte)nodeType, agentId, isTable, isTable ? 3 : -1, IP, 161, syntax, db, TB);
	}
}
