package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.snmp.cmdline.CommandLineSimulator;
import com.adventnet.simulator.snmp.cmdline.TestAccess;
import com.adventnet.simulator.snmp.datahandling.TimerScriptInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Job: the behaviour scripts of a configuration that run when the agent starts and when it stops
 * do so with -c, and -B disable keeps both off. The configuration lies below the working directory
 * and the save copies the script into it from elsewhere.
 */
public class StartStopScriptJobTest
{
	private static final String TABLE = "ftestscripts";//No I18N
	private CommandLineSimulator cls = null;
	private File dir = null;

	@After
	public void tearDown() throws Exception
	{
		ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE = true;
		TestAccess.stop(cls, TABLE);
		if(dir != null)
		{
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
	}

	private int ticks(int atLeast) throws Exception
	{
		File file = new File(dir, "ticks.txt");//No I18N
		long end = System.currentTimeMillis() + (atLeast == 0 ? 1500 : 20000);
		int count = 0;
		while(System.currentTimeMillis() < end && (atLeast == 0 || count < atLeast))
		{
			Thread.sleep(50);
			count = file.exists() ? Files.readAllLines(file.toPath()).size() : 0;
		}
		return count;
	}

	private AgentSimulatorOperation start(String... more) throws Exception
	{
		cls = new CommandLineSimulator();
		Vector args = new Vector();
		args.add("-c");//No I18N
		args.add(new File(dir, "beh_main.xml").getPath());//No I18N
		args.add("-p");//No I18N
		args.add("" + TestAccess.freePort());
		for(String arg : more)
		{
			args.add(arg);
		}
		TestAccess.parse(cls, (String[])args.toArray(new String[0]));
		return TestAccess.agent(cls);
	}

	@Test
	public void scriptsRunAtAgentStartAndStop() throws Exception
	{
		dir = Files.createTempDirectory(new File("target").toPath(), "ftestscripts").toFile();//No I18N
		CommandLineSimulator first = new CommandLineSimulator();
		TestAccess.parse(first, "-m", "src/test/resources/mibs/SIM-TEST-MIB", "-tn", TABLE, "-p", "" + TestAccess.freePort());//No I18N
		AgentSimulatorOperation op = TestAccess.agent(first);
		op.stopAgent();
		op.removeTempDirectory();
		String tick = new File("src/test/resources/scripts/tick.py").getAbsolutePath();//No I18N
		op.getDBScriptDataHandler().addTimerScript(new TimerScriptInfo(tick, 1, null, "1000", "1"));//No I18N
		op.getDBScriptDataHandler().addTimerScript(new TimerScriptInfo(tick, 3, null, "1000", "1"));//No I18N
		op.saveConfiguration(new File(dir, "beh_main.xml").getPath(), new Hashtable(), null, new Vector(), true);//No I18N

		start("-B", "disable").stopAgent();//No I18N
		assertEquals(0, ticks(0));
		TestAccess.agent(cls).removeTempDirectory();

		ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE = true;
		AgentSimulatorOperation agent = start();
		assertEquals(1, ticks(1));
		agent.stopAgent();
		assertEquals(2, ticks(2));
		assertEquals(2, ticks(0));
	}
}
