package com.adventnet.simulator.instru.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.scripting.PyInterPool;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: the script API's data calls (getNodeValue, updateValue, insertRow, deleteRow,
 * getRowCount) reach the agent's database.
 */
public class ScriptApiDataJobTest extends SnmpJobTestBase
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void scriptDataCallsReachTheDatabase() throws Exception
	{
		File script = new File(dir.getRoot(), "api.py");
		FileUtils.copyFile("src/test/resources/scripts/api.py", script.getPath());
		PyInterPool.getPyInterPreter().executeScript(script.getPath(), db, TB, 0, null);

		// node values; rows 1, 2 and 4 (3 is deleted for agent 1 only), then 9 added and 1 removed
		assertEquals("box,55,4,5,4", String.join(",", Files.readAllLines(new File(dir.getRoot(), "api.txt").toPath())));
		assertEquals("nine", stored(ENTRY, 2, ".9", 0));
		assertNull(stored(ENTRY, 2, ".1", 0));
		assertEquals("42", stored(SCALARS, 4, ".0", 0));
		rh.writeToPersistence();
		assertEquals("55", stored(SCALARS, 4, ".0", 0));
	}
}
