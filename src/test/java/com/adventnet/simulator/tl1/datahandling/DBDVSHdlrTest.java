package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.*;

import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBDVSHdlrTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TL1TestData data;
	private InputStream stdin = System.in;

	@Before
	public void setUp() throws Exception
	{
		data = new TL1TestData("tl1_dvs_test", tmp.getRoot());
	}

	@After
	public void tearDown() throws Exception
	{
		System.setIn(stdin);
		data.cleanUp();
	}

	/** Job: the tables are made and every command and autonomous code of the TCS gets its default row and line. */
	@Test
	public void simulatesDefaultRowsForEveryCode()
	{
		assertTrue(data.simulate());
		TL1DBListener db = data.listener;
		ParsedTCSInfo info = ParsedTCSInfo.createParsedTCSInfo();
		assertEquals(info.getCommandCodes(data.tcs), db.getAllCommandCodes("tl1_dvs_test", "ne"));
		assertEquals(Arrays.asList("REPT-ALM"), db.getAllAutoCodes("tl1_dvs_test", "ne"));

		// the default AID and payload are the TCS defaults; the valid quoted line holds the default values
		assertArrayEquals(new String[]{"1,1", "NTFCNCDE=CR"}, db.getDefaultAidMPB("RTRV-ALM-ALL", "tl1_dvs_test", "ne"));
		assertEquals(1, db.getCmdConfigInfo("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", "tl1_dvs_test", "ne").getComplCode());
		TL1DBMetaInfo meta = db.getMetaInfo(0, "RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", 1, "tl1_dvs_test", "ne");
		assertEquals(Arrays.asList(1), meta.getLineNos());
		assertEquals("CR", meta.getValue("NTFCNCDE:1"));
		assertArrayEquals(new int[]{1, 3}, db.getTypeOfResponse("RTRV-ALM-ALL", "tl1_dvs_test", "ne"));

		// a command with only an error response is denied with its error line
		assertEquals(2, db.getCmdConfigInfo("ENT-CRS-T1", "FROM", "1WAY:RATE=1,NAME=NAME", "tl1_dvs_test", "ne").getComplCode());
		// the autonomous code's alarm and severity come from its default alarm (MJ)
		assertEquals(2, db.getSeverity("REPT-ALM", "TextBlock", "tl1_dvs_test", "ne"));
	}

	/** An existing table set is kept when the user answers N and made anew after Y; other input is skipped. */
	@Test
	public void existingTablesAreOverwrittenOnlyAfterYes()
	{
		assertTrue(data.simulate());
		System.setIn(new ByteArrayInputStream("n\n".getBytes()));
		assertFalse(new DBDVSHdlr().initialise());
		assertEquals(4, data.listener.getAllCommandCodes("tl1_dvs_test", "ne").size());

		System.setIn(new ByteArrayInputStream("x\nY\n".getBytes()));
		assertTrue(new DBDVSHdlr().initialise());
		assertEquals(0, data.listener.getAllCommandCodes("tl1_dvs_test", "ne").size());
	}
}
