package com.adventnet.simulator.instru.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.commonutils.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: a Jython script bound to a node in the database runs before and after GET and SET. Before
 * a GET it changes the value the GET answers; before a SET it ends the request with an error
 * number; after the requests it sees the value.
 */
public class BehaviourScriptJobTest extends SnmpJobTestBase
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void boundScriptRunsAroundGetAndSet() throws Exception
	{
		File script = new File(dir.getRoot(), "behave.py");
		FileUtils.copyFile("src/test/resources/scripts/behave.py", script.getPath());
		// conditions: 1 before get + 8 after get; 4 before set + 32 after set
		init.getInsert().insertIntoScript(db, TB, 0, groupId(SCALARS), 1, "0", script.getPath(), 9, null, null);
		init.getInsert().insertIntoScript(db, TB, 0, groupId(SCALARS), 4, "0", script.getPath(), 36, null, null);
		init.getUpdate().addToTrapInformScriptExistsValue(db, TB, 0, SCALARS.substring(1), 1, "0", 3);
		init.getUpdate().addToTrapInformScriptExistsValue(db, TB, 0, SCALARS.substring(1), 4, "0", 3);

		assertArrayEquals(new String[] {"changed", "-1", ".0"}, get(SCALARS, 1, ".0", 4, 0, false));
		// the get script (no set flags) does not run around a set of its node
		assertArrayEquals(new String[] {"noerror", "-1"}, set(SCALARS, 1, ".0", "x", 4, 0, false, "DisplayString"));
		assertArrayEquals(new String[] {"null", "3"}, set(SCALARS, 4, ".0", "7", 2, 0, false, "Integer32"));

		File after = new File(dir.getRoot(), "after.txt");
		long end = System.currentTimeMillis() + 20000;
		while(System.currentTimeMillis() < end && !(after.exists() && Files.readAllLines(after.toPath()).size() >= 2))
		{
			Thread.sleep(100);
		}
		assertEquals("[0 1 changed, 2 4 7]", Files.readAllLines(after.toPath()).toString());
		// a script that reported an error does not stop the set
		assertEquals("7", get(SCALARS, 4, ".0", 2, 0, false)[0]);
	}
}
