package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTableDataHandler;
import com.adventnet.simulator.persistance.XMLWriter;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.snmp.mibs.MibOperations;

import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;

/**
 * Connects to the MariaDB named by the shipped settings file, gives each test class its own
 * database (dropped after each test) and the test MIB, and writes the values of a MIB group the
 * way the simulator does before its data handlers run.
 */
public abstract class DBJobTestBase
{
	static final String SCALARS = ".1.3.6.1.4.1.99999.1";
	static final String ENTRY = ".1.3.6.1.4.1.99999.2.1";

	DBInitializer init = null;
	MibOperations mibOps = null;
	DBDataWriter writer = null;
	String db = null;

	@Before
	public void connect() throws Exception
	{
		db = "c_test_" + getClass().getSimpleName().toLowerCase();
		init = connectedInitializer();
		dropDatabase();
		init.getCreate().createDatabase(db);
		mibOps = testMib();
		writer = newWriter(init, mibOps);
	}

	@After
	public void dropDatabase() throws Exception
	{
		dropDatabase(init, db);
	}

	/** The database objects, connected to the server of the shipped settings file. */
	public static DBInitializer connectedInitializer() throws Exception
	{
		DBParamConf conf = DBParamConf.getDBParams();
		DBInitializer init = DBInitializer.createDBInitialiser();
		DBAdapter.printVar = false;
		if(!init.getDBAdapter().getConnection(conf.getProperty("user"), conf.getProperty("password"), conf.getProperty("server"),
			conf.getProperty("port")))
		{
			throw new IllegalStateException("no database at " + conf.getProperty("server"));
		}
		return init;
	}

	public static MibOperations testMib() throws Exception
	{
		MibOperations mibOps = new MibOperations();
		mibOps.loadMibModules("\"src/test/resources/mibs/SIM-TEST-MIB\"");
		return mibOps;
	}

	public static DBDataWriter newWriter(DBInitializer init, MibOperations mibOps)
	{
		DBDataWriter writer = new DBDataWriter(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(), init.getSelect(),
			init.getGeneral(), new XMLWriter());
		writer.setMibOps(mibOps);
		return writer;
	}

	public static void dropDatabase(DBInitializer init, String db) throws Exception
	{
		try(Statement st = init.getDBAdapter().getConnection().createStatement())
		{
			st.execute("DROP DATABASE IF EXISTS `" + db + "`");
		}
	}

	public static NodeInfo node(String oid, int type, String value)
	{
		NodeInfo info = new NodeInfo();
		info.setObjectID(oid);
		info.setType(type);
		info.setSimType(0);
		info.setValue1(value);
		return info;
	}

	/** simName, simLevel and one simTable row (index, description, row status) for agent 0. */
	Hashtable scalarsAndOneRow(String descr)
	{
		return scalarsAndRows(new String[] {descr}, new int[] {1});
	}

	/** simName, simLevel and simTable rows 1 to n (index, description, row status) for agent 0. */
	public static Hashtable scalarsAndRows(String[] descr, int[] status)
	{
		Hashtable table = new Hashtable();
		Vector scalars = new Vector();
		scalars.addElement(node(SCALARS + ".1", 4, "box"));
		scalars.addElement(node(SCALARS + ".4", 2, "42"));
		table.put(SCALARS, scalars);
		Hashtable rows = new Hashtable();
		for(int i = 1; i <= descr.length; i++)
		{
			Vector row = new Vector();
			row.addElement(node(ENTRY + ".1", 2, "" + i));
			row.addElement(node(ENTRY + ".2", 4, descr[i - 1]));
			row.addElement(node(ENTRY + ".3", 2, "" + status[i - 1]));
			rows.put(new InstanceInfo("." + i, false), row);
		}
		table.put(ENTRY, rows);
		return table;
	}

	/** The request data handler, with its table data handler, on this test's database objects. */
	DBRequestDataHandler requestDataHandler()
	{
		DBTableDataHandler tables = DBTableDataHandler.getInstance(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral(), new SyntaxValidation());
		return DBRequestDataHandler.getInstance(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(), init.getSelect(),
			init.getGeneral(), tables, new SyntaxValidation());
	}

	/** Column number to value of an instance of agent 0, read back through Select. */
	Hashtable values(String tb, String groupOid, String instance)
	{
		Vector rows = init.getSelect().getAllValuesForInstance(db, tb, groupOid, instance, 0);
		Hashtable values = new Hashtable();
		for(int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);
			values.put(row.elementAt(2).toString(), row.elementAt(1));
		}
		return values;
	}
}
