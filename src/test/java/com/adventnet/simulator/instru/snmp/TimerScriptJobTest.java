/*
 * Schedules tick.py on the TimerScriptQueue of the shared SnmpCommonReqHandler and counts runs by
 * the lines the script leaves in ticks.txt in its folder. Each case waits through waitForTicks and
 * then sleeps longer to show that no further run happens. Scheduling takes the script name,
 * folder, start date, period, interval in milliseconds, run count, an agent start/stop flag, the
 * database and the agent id. removeScript finds the task again by name, the start date's toString,
 * interval and count.
 */
package com.adventnet.simulator.instru.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.simulator.commonutils.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: TimerScriptQueue runs a script at its start time and repeats it at its interval, the given
 * number of times or until removeScript takes it off the queue.
 */
public class TimerScriptJobTest extends SnmpJobTestBase
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private int ticks(File file) throws Exception
	{
		// A missing file means the script has not run yet, so it counts as zero.
		return file.exists() ? Files.readAllLines(file.toPath()).size() : 0;
	}

	private int waitForTicks(File file, int count) throws Exception
	{
		// Polls every 50 ms for up to 20 seconds and returns the count reached, so a shortfall
		// shows in the assertion.
		long end = System.currentTimeMillis() + 20000;
		while(System.currentTimeMillis() < end && ticks(file) < count)
		{
			Thread.sleep(50);
		}
		return ticks(file);
	}

	@Test
	public void scriptRunsAtItsTimeRepeatsAndStops() throws Exception
	{
		File root = dir.newFolder("counted");
		FileUtils.copyFile("src/test/resources/scripts/tick.py", new File(root, "tick.py").getPath());
		TimerScriptQueue queue = common.getTimerScriptQueue();
		DBModeInfo mode = new DBModeInfo(db, TB);
		// Starting 300 ms ahead lets the zero-count check below run before the first tick.
		long start = System.currentTimeMillis() + 300;
		queue.scheduleTask("tick.py", root.getPath(), new Date(start), null, 100, 3, false, mode, 0);
		File counted = new File(root, "ticks.txt");
		assertEquals(0, ticks(counted));
		assertEquals(3, waitForTicks(counted, 3));
		// Allows a second of slack between the planned start and the file's timestamp.
		assertTrue(counted.lastModified() >= start - 1000);
		// 400 ms is four more intervals, and the count must stay at 3.
		Thread.sleep(400);
		assertEquals(3, ticks(counted));

		// for ever (-1) until it is removed
		File other = dir.newFolder("endless");
		FileUtils.copyFile("src/test/resources/scripts/tick.py", new File(other, "tick.py").getPath());
		Date begin = new Date(System.currentTimeMillis() + 100);
		queue.scheduleTask("tick.py", other.getPath(), begin, null, 100, -1, false, mode, 0);
		File endless = new File(other, "ticks.txt");
		assertTrue(waitForTicks(endless, 4) >= 4);
		// The arguments match those given to scheduleTask: name, start date string, interval 100
		// and count -1.
		queue.removeScript("tick.py", begin.toString(), 100, -1);
		// The first pause lets a run already under way finish, and the second shows that no run
		// follows.
		Thread.sleep(300);
		int stopped = ticks(endless);
		Thread.sleep(500);
		assertEquals(stopped, ticks(endless));
		// a past start without a period is not scheduled
		queue.scheduleTask("tick.py", other.getPath(), new Date(System.currentTimeMillis() - 1000), null, 100, 1, false, mode, 0);
		Thread.sleep(300);
		assertEquals(stopped, ticks(endless));
		// but a script of the agent's start or stop runs even when its start time has passed
		queue.scheduleTask("tick.py", other.getPath(), new Date(System.currentTimeMillis() - 1000), null, 100, 1, true, mode, 0);
		assertEquals(stopped + 1, waitForTicks(endless, stopped + 1));
	}

	@Test
	public void aPeriodicScriptStartsItsNextPeriodOnePeriodAfterItsStart() throws Exception
	{
		File root = dir.newFolder("periodic");
		FileUtils.copyFile("src/test/resources/scripts/tick.py", new File(root, "tick.py").getPath());
		TimerScriptQueue queue = common.getTimerScriptQueue();
		Date start = new Date(System.currentTimeMillis() + 100);
		// With the period "1:H", the task's next start is expected to move one hour past its first
		// start once its runs are done.
		queue.scheduleTask("tick.py", root.getPath(), start, "1:H", 100, 2, false, new DBModeInfo(db, TB), 0);
		// The task just scheduled is the last element of the queue's vector.
		TimerScriptQueue.ScriptObject task = (TimerScriptQueue.ScriptObject)queue.timerScriptInfoVec.lastElement();
		assertEquals(2, waitForTicks(new File(root, "ticks.txt"), 2));
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5 seconds until startingDate has moved at least a second past the first
		// start.
		while(System.currentTimeMillis() < end && task.startingDate.getTime() < start.getTime() + 1000)
		{
			Thread.sleep(50);
		}
		// One hour is 3,600,000 ms after the first start, with no drift.
		assertEquals(start.getTime() + 60L * 60 * 1000, task.startingDate.getTime());
		// Takes the task off the queue so it does not outlive the test.
		queue.removeScript("tick.py", start.toString(), 100, 2);
	}
}
