/*
 * Tests CLIRequestHandler's command lookup for one device and mode against a real database that is
 * built fresh for each test. The @Before method connects with the shared DB settings and drops any
 * leftover test database. It then recreates the database with the ios enable mode tables, inserts
 * seven command rows and builds the script pool before creating the handler and binding it to the
 * initializer. @After drops the database again. The expected listings are built with line, so
 * their column layout is defined in one place.
 */
package com.adventnet.simulator.cli.datahandling;

import static org.junit.Assert.*;

import com.adventnet.simulator.commonutils.utils.DBParamConf;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.scripting.SimScrIntfImpl;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: the CLI command table of a device in enable mode answers "?", "cmd ?", completion and
 * script lookup, and runs a command's script through the script pool.
 */
public class CLIRequestJobTest
{
	/**
	 * Database name that is created and dropped around every test and passed to each handler call.
	 */
	static final String DB = "i_test_cli";
	/**
	 * Scripts root given to execCommand; the per-agent and common folders it searches sit under
	 * it.
	 */
	static final String DIR = "src/test/resources/cli";
	/**
	 * Mode number passed to every lookup; the test expects checkTableExistence to accept 6 for the
	 * tables created in mode "enable" and to refuse 7.
	 */
	static final int ENABLE = 6;

	DBInitializer init = null;
	CLIRequestHandler cli = null;

	@Before
	public void commandTable() throws Exception
	{
		DBParamConf conf = DBParamConf.getDBParams();
		init = DBInitializer.createDBInitialiser();
		DBAdapter.printVar = false;
		// Set-up stops here if the server refuses the shipped settings, before any table work.
		assertTrue(init.getDBAdapter().getConnection(conf.getProperty("user"), conf.getProperty("password"), conf.getProperty("server"),
			conf.getProperty("port")));
		// Reuses the @After method so each test starts from no database, even when an earlier run
		// never reached its clean-up.
		dropDatabase();
		init.getCreate().createDatabase(DB);
		// The insert below targets iosenablemapping, the table this call is expected to create for
		// device "ios" in mode "enable".
		init.getCreate().createCliModeTables(DB, "ios", "enable");
		// "configure" and "show ip" have no script and serve only as prefixes with a description;
		// "show" has no row at all, yet appears as a first word.
		String[][] rows = {{"configure", "Enter configuration mode", null}, {"configure terminal", "Configure from the terminal", "conft.py"},
			{"disable", "Turn off privileged commands", "disable.py"}, {"show version", "System hardware and software status", "showversion.py"},
			{"show ip route", "IP routing table", "showiproute.py"}, {"show ip", "IP information", null},
			{"show interfaces", "Interface status", "showint.py"}};
		try(PreparedStatement ps = init.getDBAdapter().getConnection().prepareStatement(
			"INSERT INTO `" + DB + "`.iosenablemapping (command, description, script) VALUES (?, ?, ?)"))
		{
			for(String[] row : rows)
			{
				ps.setString(1, row[0]);
				ps.setString(2, row[1]);
				ps.setString(3, row[2]);
				ps.executeUpdate();
			}
		}
		// Built before the handler so execCommand has a pool to run scripts through; the instance
		// is not kept here.
		new PyInterPool(new SimScrIntfImpl());
		// The handler comes from its factory and needs the initializer before any lookup can query
		// tables.
		cli = CLIRequestHandler.createCLIReq();
		cli.initialiseDB(init);
	}

	@After
	public void dropDatabase() throws Exception
	{
		// Uses the connection opened in @Before, and try-with-resources closes the statement.
		try(Statement st = init.getDBAdapter().getConnection().createStatement())
		{
			// IF EXISTS lets set-up call this before the database has ever been created.
			st.execute("DROP DATABASE IF EXISTS `" + DB + "`");
		}
	}

	static String line(String word, String descr)
	{
		// Pads the word to 22 characters, then appends the description and CRLF; line("show", "")
		// is "show" followed by 18 spaces and "\r\n".
		return String.format("%-22s%s\r\n", word, descr);
	}

	@Test
	public void commandsAreListedCompletedAndRun()
	{
		assertTrue(cli.checkTableExistence(DB, "ios", ENABLE));
		// "show" has no row of its own: it is listed with no description
		assertEquals(line("configure", "Enter configuration mode") + line("disable", "Turn off privileged commands") + line("show", ""),
			cli.allCommands(DB, "ios", ENABLE));
		// "sh" expands to the single first word "show", and only the next word of each command
		// under it is listed in alphabetical order, so "show ip route" contributes just "ip".
		assertEquals(line("interfaces", "Interface status") + line("ip", "IP information") + line("version", "System hardware and software status"),
			cli.commandsToFollow(DB, "ios", ENABLE, "sh"));
		// A complete command with nothing after it offers only <CR>.
		assertEquals(line("<CR>", ""), cli.commandsToFollow(DB, "ios", ENABLE, "show version"));
		// Each abbreviated word expands to its one match, and the result ends with a space.
		assertEquals("show ip route ", cli.getCompCommand(DB, "ios", ENABLE, "sh ip r"));
		assertEquals(line("version", "System hardware and software status"), cli.getCompleteCommand(DB, "ios", ENABLE, "show v"));
		assertEquals("showversion.py", cli.getScriptFile(DB, "ios", ENABLE, "show version"));

		// agent 3's own folder holds showversion.py; conft.py is only in the common folder
		assertEquals(Arrays.asList("response", "version of ios3"),
			Arrays.asList(cli.execCommand(DB, "ios", ENABLE, "show version", DIR, 3, "127.0.0.1", "2323")));
		assertEquals(Arrays.asList("level", "7"),
			Arrays.asList(cli.execCommand(DB, "ios", ENABLE, "configure terminal", DIR, 3, "127.0.0.1", "2323")));
		// A line matching no stored command gives null instead of an error pair.
		assertNull(cli.execCommand(DB, "ios", ENABLE, "reload", DIR, 3, "127.0.0.1", "2323"));
		// words after a command are its arguments: the longest stored command that begins the line runs
		assertEquals(Arrays.asList("response", "version of ios3"),
			Arrays.asList(cli.execCommand(DB, "ios", ENABLE, "show version 2", DIR, 3, "127.0.0.1", "2323")));
		// The doubled space between words still matches "configure terminal".
		assertEquals(Arrays.asList("level", "7"),
			Arrays.asList(cli.execCommand(DB, "ios", ENABLE, "configure  terminal memory", DIR, 3, "127.0.0.1", "2323")));
	}

	@Test
	public void unknownAmbiguousAndScriptlessCommands()
	{
		// a command and its script file must exist; a prefix must name one word
		assertEquals(Arrays.asList("null", "error"), Arrays.asList(cli.execCommand(DB, "ios", ENABLE, "disable", DIR, 3, "127.0.0.1", "2323")));
		assertNull(cli.commandsToFollow(DB, "ios", ENABLE, "reload"));
		// "i" matches both "interfaces" and "ip", so completion gives null.
		assertNull(cli.getCompCommand(DB, "ios", ENABLE, "show i"));
		assertNull(cli.getCompCommand(DB, "ios", ENABLE, "show ip x"));
		// "conf" expands to "configure", whose only continuation is "terminal".
		assertEquals(line("terminal", "Configure from the terminal"), cli.commandsToFollow(DB, "ios", ENABLE, "conf"));
		assertFalse(cli.checkTableExistence(DB, "ios", 7));

		// a description is added for a new command and replaced for a known one
		cli.updateDescription(DB, "ios", new Vector(Arrays.asList("show")), ENABLE, "Show running system information");
		// "disable" already has a row, so its description is replaced instead of added.
		cli.updateDescription(DB, "ios", new Vector(Arrays.asList("disable")), ENABLE, "Leave enable mode");
		assertEquals(line("configure", "Enter configuration mode") + line("disable", "Leave enable mode")
			+ line("show", "Show running system information"), cli.allCommands(DB, "ios", ENABLE));
	}
}
