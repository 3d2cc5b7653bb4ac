/*
 * Checks that the walk-file parser turns a walk file in each of seven formats into rows of numeric
 * OID and value. It also checks the reports for lines that do not match the format, for OIDs
 * absent from the loaded MIBs and for a missing file. The parser helper builds a fresh parser,
 * loads the MIB directory and buffers the file before readWalkFileAndUpdateProperties parses it.
 * Parser errors reach the shared errors list through the static error interface that the helper
 * replaces. Logging goes to a temporary directory that is created before each test and removed
 * after it.
 */
package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: reading a walk file of each supported format into OID and value rows.
 */
public class WalkFileParserTest
{
	private static final String NAME = ".1.3.6.1.4.1.99999.1.1";
	private static final String DESCR7 = ".1.3.6.1.4.1.99999.2.1.2.7";
	private File logDir = null;
	/**
	 * Collects "message|details" or "title|message" strings from the error callbacks. Every parser
	 * a test creates shares it, so a test clears it before checking a later parser's errors by
	 * index.
	 */
	private List errors = new ArrayList();

	@Before
	public void logToTempDir() throws Exception
	{
		logDir = Files.createTempDirectory("walktest").toFile();
		// The log manager is created before any parser so that the parser's logging has a target
		// inside the temporary directory.
		LogMgr.createLogManager("walktest", logDir.getPath(), false);
	}

	@After
	public void removeTempDir()
	{
		File[] files = logDir.listFiles();
		for(int i = 0; i < files.length; i++)
		{
			files[i].delete();
		}
		logDir.delete();
	}

	/** Sets the parser up the way WalkFileConfigCreator does, with errors recorded here. */
	private WalkFileParser parser(int format, String walkFile)
	{
		WalkFileParser parser = new WalkFileParser();
		// errorIntf is static, so this callback replaces the one set for any earlier parser. The
		// four-argument form keeps the title and message and drops the details.
		WalkFileParser.errorIntf = new CmdErrorImpl() {
			public void errorOccured(String message, String details, String module)
			{
				errors.add(message + "|" + details);
			}
			public void errorOccured(String title, String message, String details, String module)
			{
				errors.add(title + "|" + message);
			}
		};
		parser.setDevOper(new MibOperations());
		parser.setWalkFileFormat(format);
		// MIBs are loaded before the walk file is buffered and read, because names are resolved
		// and OIDs are checked against them.
		assertTrue(parser.loadAllMIBs("src/test/resources/mibs"));
		assertTrue(parser.bufferWalkFile("src/test/resources/walk/" + walkFile));
		return parser;
	}

	private static void assertRow(String oid, String value, Object row)
	{
		assertEquals(oid, ((String[])row)[0]);
		assertEquals(value, ((String[])row)[1]);
	}

	@Test
	public void eachFormatGivesNumberedOidsAndValues()
	{
		// The array index is the format number, and slot 0 is unused. Formats 3, 4 and 6 expect
		// the OID without the ".0" instance suffix, and format 5 keeps a leading space in its
		// value, e.g. " box5".
		String[] scalar = {null, NAME + ".0", NAME + ".0", NAME, NAME, NAME + ".0", NAME, NAME + ".0"};
		String[] value = {null, "box1", "box2", "box3", "box4", " box5", "box6", "box7"};
		for(int format = 1; format <= 7; format++)
		{
			WalkFileParser parser = parser(format, "walk" + format + ".txt");
			assertTrue("format " + format, parser.readWalkFileAndUpdateProperties());
			assertFalse(parser.getIsPartiallyDone());
			Vector rows = parser.getDataVector();
			assertEquals("format " + format, 2, rows.size());
			assertRow(scalar[format], value[format], rows.elementAt(0));
			// The second row is the same column instance in every format; only format 5 keeps the
			// space before the value.
			assertRow(DESCR7, format == 5 ? " row7" : "row7", rows.elementAt(1));
			assertEquals("SIM-TEST-MIB", parser.getMibModules().elementAt(0));
			assertTrue(parser.checkIfMibLoaded(DESCR7));
		}
		assertTrue(errors.toString(), errors.isEmpty());
	}

	/** A name-format line whose name has no instance part is looked up whole. */
	@Test
	public void nameWithoutInstanceIsRead()
	{
		WalkFileParser parser = parser(3, "bare3.txt");
		assertTrue(parser.readWalkFileAndUpdateProperties());
		assertRow(NAME, "box3", parser.getDataVector().elementAt(0));
		assertRow(DESCR7, "row7", parser.getDataVector().elementAt(1));
	}

	@Test
	public void badLinesAndUnknownOidsAreReported()
	{
		WalkFileParser parser = parser(1, "bad.txt");
		// bad.txt read as format 1 does not match that format, so the read returns false and the
		// incompatible-format error is recorded first.
		assertFalse(parser.readWalkFileAndUpdateProperties());
		assertEquals("Incompatible walk file format|The walk file format specified is different from the walk file", errors.get(0));

		errors.clear();
		parser = parser(1, "unknown.txt");
		// An OID that is not in the MIBs still gives a true result. Only one row is kept, and the
		// unknown OID is listed in an error that names the MIB directory.
		assertTrue(parser.readWalkFileAndUpdateProperties());
		assertEquals(1, parser.getDataVector().size());
		assertEquals("The following OIDs are not present in the MIBs loaded from the directory src/test/resources/mibs|\n.1.3.6.1.4.1.12345.1.0", errors.get(0));

		// No file exists at this path, so buffering returns false; its error is the second entry,
		// after the unknown-OID one.
		assertFalse(parser.bufferWalkFile("src/test/resources/walk/missing.txt"));
		assertEquals("Invalid walk file|The walk file does not exist \nsrc/test/resources/walk/missing.txt", errors.get(1));
	}
}
