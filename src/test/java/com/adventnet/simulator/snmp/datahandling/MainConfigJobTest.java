/*
 * Round-trips the main configuration through the database and an XML file. A helper writes an
 * agent's main XML file and DTDs into a fresh temporary folder and stores the agent settings row
 * in table saved. One test reads both back, through XMLDataReader and the settings query. Another
 * checks that a missing file gives null and that a file failing DTD validation makes
 * XMLDataReader.main print an error. The folder field links save to the cleanup method, which
 * empties and removes the folder after each test.
 */
package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.persistance.XMLReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Job: saving writes the main configuration file (with its DTD) and the agent settings row;
 * loading reads them back.
 */
public class MainConfigJobTest extends DBJobTestBase
{
	/**
	 * Set by save; it stays null when a test never saves, and then cleanup does nothing.
	 */
	File dir = null;

	@After
	public void removeFolder()
	{
		if(dir != null)
		{
			// listFiles returns null for a missing or unreadable folder, hence the check in the
			// loop. Files go first because File.delete does not remove a non-empty directory.
			File[] files = dir.listFiles();
			for(int i = 0; files != null && i < files.length; i++)
			{
				files[i].delete();
			}
			dir.delete();
		}
	}

	private String save() throws Exception
	{
		dir = Files.createTempDirectory("mainconf").toFile();
		writer.setDBAndTBName(db, "saved");
		// Settings mix plain strings with String arrays for the community lists. The read test
		// later finds the read list stored as public;monitor and the port stored as the integer
		// 16161.
		Hashtable settings = new Hashtable();
		settings.put("port", "16161");
		settings.put("readComm", new String[]{"public", "monitor"});
		settings.put("writeComm", new String[]{"private"});
		settings.put("debugLevel", "3");
		settings.put("version", "V3");
		settings.put("engineId", "engine1");
		RecordConfig block = new RecordConfig();
		block.setBlockName("b1");
		block.setStartingOID(".1.3.6.1.2.1");
		block.setAgentName("127.0.0.1");
		block.setAgentPort(16100);
		block.setTimeOut(7);
		Vector blocks = new Vector();
		blocks.addElement(block);
		Vector mibs = new Vector();
		mibs.addElement("src/test/resources/mibs/SIM-TEST-MIB");
		// Writes the file for agent1. The read test expects mode DATABASE, inform-response logging
		// true, shutdown-on-exit false, and the database and table set on the writer above.
		writer.writeMainConfigFile(true, false, 25, settings, mibs, blocks, "agent1", dir.getPath());
		// The DTD is written beside the XML file, where the read test checks for
		// AgentSimulator_main.dtd and the broken-file test relies on it for validation.
		writer.copyDtds(dir.getPath(), true);
		// The path follows the name pattern agent_main.xml that the reader is pointed at.
		return dir.getPath() + File.separator + "agent1_main.xml";
	}

	@Test
	public void savedConfigurationIsReadBack() throws Exception
	{
		String file = save();
		assertTrue(new File(dir, "AgentSimulator_main.dtd").exists());

		XMLDataReader reader = new XMLDataReader(new XMLReader());
		reader.setDBDataWriter(writer);
		assertNotNull(reader.readMainConfigFile(file));
		assertEquals("DATABASE", reader.getMode());
		// Only the MIB file name comes back, without its directory.
		assertEquals("SIM-TEST-MIB", reader.getMibFileNames().elementAt(0));
		assertTrue(reader.getLogInformResponseStat());
		assertFalse(reader.getShutdownServerOnExitStat());
		assertEquals(db, reader.getDBName());
		assertEquals("saved", reader.getTableName());
		RecordConfig block = (RecordConfig)reader.getRecDetails().elementAt(0);
		assertEquals("b1", block.getBlockName());
		// The block never had an ending OID set, so it reads back as null.
		assertNull(block.getEndingOID());
		assertEquals(16100, block.getAgentPort());
		assertEquals(7, block.getTimeOut());

		Vector row = (Vector)init.getSelect().getAgentSettings(db, "saved").elementAt(0);
		// Row layout as read back: the port at index 0, indexes 1 and 2 both 3 here, the joined
		// read communities at 3, and the engine id at 5.
		assertEquals(16161, ((Integer)row.elementAt(0)).intValue());
		assertEquals(3, ((Integer)row.elementAt(1)).intValue());
		assertEquals(3, ((Integer)row.elementAt(2)).intValue());
		assertEquals("public;monitor", row.elementAt(3));
		assertEquals("engine1", row.elementAt(5));

		// Saving again updates the one settings row.
		writer.saveAgentSettings("16162", "1", "2", "public", "private", "null");
		assertEquals(1, init.getSelect().getAgentSettings(db, "saved").size());
	}

	@Test
	public void missingAndBrokenFilesAreReported() throws Exception
	{
		String file = save();
		XMLDataReader reader = new XMLDataReader(new XMLReader());
		reader.setDBDataWriter(writer);
		assertNull(reader.readMainConfigFile(dir.getPath() + File.separator + "absent_main.xml"));

		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard error is captured because main reports failures there rather than throwing. The
		// finally block restores it even when an assertion fails.
		System.setErr(new PrintStream(out, true));
		try
		{
			XMLDataReader.main(new String[]{file});
			// A valid file must produce no error output at all.
			assertEquals("", out.toString());
			// Not valid against the DTD: mode must be XML or DATABASE.
			String text = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
			// Swaps the mode attribute for a value outside the DTD's allowed set, so parsing fails
			// validation.
			Files.write(new File(file).toPath(), text.replace("mode=\"DATABASE\"", "mode=\"OTHER\"").getBytes("UTF-8"));
			XMLDataReader.main(new String[]{file});
			assertTrue(out.toString(), out.toString().contains("Error in reading the XML file"));
		}
		finally
		{
			System.setErr(err);
		}
	}
}
