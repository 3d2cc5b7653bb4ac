/*
 * Checks that the editing handlers got from InterfaceFactory change the simulated rows that
 * requests are answered from. setUp simulates a fresh database in the temporary folder and points
 * modeInfo at its database and table names. The lines helper asks the request handler for a
 * response and turns its text block into strings, and the edits are checked against those strings.
 * tearDown puts the static TL1Utilities flags and directories back and cleans up the data, so no
 * test leaves configuration state for the next one.
 */
package com.adventnet.simulator.tl1.datahandling;

import static org.junit.Assert.*;

import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.RequestHdlrInterface;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TL1EditingJobTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TL1TestData data;
	/**
	 * Names the database and table that every handler call reads; setUp sets it to match the
	 * simulated data.
	 */
	private ModeInfo modeInfo = new ModeInfo();
	private InterfaceFactory factory = InterfaceFactory.createInterfaceFactory();

	@Before
	public void setUp() throws Exception
	{
		data = new TL1TestData("tl1_editing_test", tmp.getRoot());
		assertTrue(data.simulate());
		modeInfo.setDBName("tl1_editing_test");
		modeInfo.setTBName("ne");
	}

	@After
	public void tearDown() throws Exception
	{
		// These static fields are shared by the whole simulator and the tests change them,
		// directly or through the handlers (addLine clears IS_CONFIG_SAVED), so they are reset
		// after each test.
		TL1Utilities.IS_CONFIG_LOADED = false;
		TL1Utilities.IS_CONFIG_SAVED = true;
		TL1Utilities.IS_UPDATE_ONLY = false;
		TL1Utilities.CONF_DIR = null;
		TL1Utilities.BACKUP_DIR = null;
		data.cleanUp();
	}

	/**
	 * Gives the complete string of each line in the response's text block; the host, port, NE name
	 * and last argument are fixed request details.
	 */
	private String[] lines(String cc, String aid, String mpb)
	{
		RequestHdlrInterface reqHdlr = factory.getRequestHandler();
		InputResponseObject resp = reqHdlr.getResponseObject(cc, aid, mpb, "127.0.0.1", "1", "NE1", 1, modeInfo);
		// A response without a text block gives an empty array instead of a null dereference.
		LineObject[] lineObjs = resp.getTextBlkObject() == null ? new LineObject[0] : resp.getTextBlkObject().getLineObjs();
		String[] text = new String[lineObjs.length];
		for(int i = 0; i < text.length; i++)
		{
			text[i] = lineObjs[i].getCompleteString();
		}
		return text;
	}

	/** Job: the editing handlers change the rows the requests are answered from. */
	@Test
	public void editsChangeTheAnswers()
	{
		// The default row already holds the line AID:CR,CONDTYPE, so this three-parameter line
		// becomes the second answer line, 1-2:MJ,LOS.
		LineObject line = TL1DataHdlrUtils.getInstance().getLineObject(0, new String[]{"AID", "NTFCNCDE", "CONDTYPE"}, new String[]{"1-2", "MJ", "LOS"});
		assertTrue(factory.getCommandCodeHandler().addLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", true, line));
		assertArrayEquals(new String[]{"AID:CR,CONDTYPE", "1-2:MJ,LOS"}, lines("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR"));
		assertFalse(TL1Utilities.IS_CONFIG_SAVED);
		line.setLineNo(2);
		assertTrue(factory.getCommandCodeHandler().deleteLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", true, line, 1));
		assertArrayEquals(new String[]{"AID:CR,CONDTYPE"}, lines("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR"));

		factory.getUIAutoCodeHandler().getAutoCodeObject("REPT-ALM");
		assertTrue(factory.getUIAutoCodeHandler().addAlarmDescr("REPT-ALM", "LOS"));
		assertTrue(factory.getUIAutoCodeHandler().setSeverity("REPT-ALM", "LOS", 1));
		AutoResponseObject auto = factory.getUIAutoCodeHandler().getAutoResponseObject("REPT-ALM", "LOS");
		assertEquals(1, auto.getSeverity());
		// A newly added alarm description starts with the code's default line AID,CR, the same
		// line TextBlock has.
		assertEquals("AID,CR", auto.getTextBlkObject().getLineObjs()[0].getCompleteString());

		InpAutoConfObject onRequest = new InpAutoConfObject();
		onRequest.setCommandCode("RTRV-ALM-ALL");
		onRequest.setAutoCode("REPT-ALM");
		onRequest.setAlarmDescr("LOS");
		// Only the command, auto code and description are set; the same object is then deleted, so
		// the list goes from one entry back to none.
		assertTrue(factory.getAutoConfHandler().addInputAutoConf(onRequest));
		assertEquals(1, factory.getAutoConfHandler().getInputAutoConf().length);
		assertTrue(factory.getAutoConfHandler().delInputAutoConf(onRequest));
		assertEquals(0, factory.getAutoConfHandler().getInputAutoConf().length);

		// The script is bound to AID 1,1 with no payload; a lookup for 1,1 with a payload still
		// finds it, while AID 2,2 finds none.
		assertTrue(factory.getBehaviorHdlrIntf().addScript("RTRV-ALM-ALL", "1,1", null, "alarm.py", 2));
		assertEquals("alarm.py", factory.getReqBehaviorIntf().getBehaviorObject("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", modeInfo).getAfterAIDScript());
		assertNull(factory.getReqBehaviorIntf().getBehaviorObject("RTRV-ALM-ALL", "2,2", "NTFCNCDE=CR", modeInfo).getAfterAIDScript());
	}

	/** A script deletes a one-parameter line found by its value while another line stays. */
	@Test
	public void scriptDeletesALineFoundByItsValue()
	{
		CommonHdlr scripts = factory.getScriptHdlr();
		TL1DataHdlrUtils utils = TL1DataHdlrUtils.getInstance();
		// Both lines have the single parameter ERRCDE; deleteLine picks the one to remove by
		// parameter name and value, so the IIAC line must stay.
		assertTrue(scripts.addLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", false, utils.getLineObject(1, new String[]{"ERRCDE"}, new String[]{"IDNV"}), modeInfo));
		assertTrue(scripts.addLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", false, utils.getLineObject(1, new String[]{"ERRCDE"}, new String[]{"IIAC"}), modeInfo));
		scripts.deleteLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", false, 1, "ERRCDE", "IDNV", modeInfo);
		assertNull(scripts.getLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", false, 1, "ERRCDE", "IDNV", modeInfo));
		assertNotNull(scripts.getLine("RTRV-ALM-ALL", "1,1", "NTFCNCDE=CR", false, 1, "ERRCDE", "IIAC", modeInfo));
	}

	/** A loaded configuration changed and not saved is brought back by unloading it; after a save it is kept. */
	@Test
	public void unsavedChangesAreUndoneOnUnload()
	{
		// The configuration counts as loaded, with its backup and configuration directories in the
		// temporary folder, so the save writes there.
		TL1Utilities.IS_CONFIG_LOADED = true;
		TL1Utilities.BACKUP_DIR = tmp.getRoot().getPath() + "/backup";
		TL1Utilities.CONF_DIR = tmp.getRoot().getPath();
		assertTrue(factory.getConfigHdlrInft().saveConfiguration());
		// The command is removed after the save and the configuration is marked unsaved, so
		// unloading must bring back the saved copy, which still has ENT-CRS-T1.
		factory.getConfigHdlrInft().removeCommandCode("ENT-CRS-T1");
		TL1Utilities.IS_CONFIG_SAVED = false;
		TL1Utilities.IS_UPDATE_ONLY = true;
		assertTrue(factory.getConfigHdlrInft().unloadConfiguration());
		assertTrue(factory.getConfigHdlrInft().getAllCommandCodes().contains("ENT-CRS-T1"));
	}
}
