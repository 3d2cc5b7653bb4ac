package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.operation.ParseTCS;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.sql.Statement;

/**
 * Test set-up shared by the TL1 data tests: a database of the test's own on the server of the
 * simulator's database settings, the test TCS file parsed into ParsedTCSInfo as
 * TL1SimulatorCmdOperation.loadTcs does, and the clean-up of both.
 */
class TL1TestData
{
	final String tcs = new File("src/test/resources/tl1/ne.tcs").getAbsolutePath();
	final DBAdapter dbAdapter = new DBAdapter();
	final TL1DBListener listener;
	private final ParseTCS parseTcs = new ParseTCS();

	TL1TestData(String dbName, File logDir) throws Exception
	{
		LogMgr.createLogManager("tl1", logDir.getPath(), false);
		DBParamConf conf = DBParamConf.getDBParams();
		assertTrue(dbAdapter.getConnection(conf.getProperty("user"), conf.getProperty("password"), conf.getProperty("server"), conf.getProperty("port")));
		listener = TL1DBListenerImpl.createTL1DBListener(dbAdapter);
		TL1Utilities.DB_NAME = dbName;
		TL1Utilities.TB_NAME = "ne";
		assertTrue(parseTcs.loadTcsFile(tcs));
		ParsedTCSInfo info = ParsedTCSInfo.createParsedTCSInfo();
		info.setInputMsgTable(parseTcs.getInputMessageTable());
		info.setAutoMsgTable(parseTcs.getAutoMessageTable());
		info.setRegistrationList(parseTcs.getRegistrationList());
		info.setAutoCodeRegList(parseTcs.getAutoRegList());
		info.setCmdCodeTable(parseTcs.getCmdCodeTable());
		info.setAutoCodeTable(parseTcs.getAutoCodeTable());
	}

	/** Drops the test database and unloads the TCS file. */
	void cleanUp() throws Exception
	{
		try(Statement st = dbAdapter.getConnection().createStatement())
		{
			st.execute("DROP DATABASE IF EXISTS `" + TL1Utilities.DB_NAME + "`");
		}
		dbAdapter.closeConnection();
		parseTcs.unloadTcsFile(tcs);
		TL1Utilities.DB_NAME = "simulatordb";
		TL1Utilities.TB_NAME = "";
		LogMgr.createLogManager("simulator", "logs", true);
	}
}
