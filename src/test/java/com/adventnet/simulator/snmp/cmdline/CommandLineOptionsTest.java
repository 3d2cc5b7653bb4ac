package com.adventnet.simulator.snmp.cmdline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Job: main prints the banner and stops at the licence check; behind it, option errors print
 * their message (an unknown option also the help) and a missing -tn or MIB says so. Each run is
 * a JVM of its own, since the command line exits.
 */
public class CommandLineOptionsTest
{
	private static String run(String mainClass, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",//No I18N
			"-cp", System.getProperty("java.class.path"), mainClass));//No I18N
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();//No I18N
		assertTrue("exits", p.waitFor(60, TimeUnit.SECONDS));
		return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String parse(String... args) throws Exception
	{
		return run(ParseOptionsMain.class.getName(), args);
	}

	@Test
	public void mainStopsAtTheLicenceCheck() throws Exception
	{
		String out = run(CommandLineSimulator.class.getName(), "-m", "x.mib", "-tn", "t");//No I18N
		assertTrue(out, out.contains("Network Device Simulator"));//No I18N
		assertTrue(out, out.contains("No licence for the SNMP agent simulator"));//No I18N
		assertFalse(out, out.contains("Exception"));//No I18N
	}

	@Test
	public void optionErrorsAreReported() throws Exception
	{
		String out = parse("-p", "70000", "-tn", "t");//No I18N
		assertTrue(out, out.contains("The port number should be between 1 to 65535"));//No I18N
		assertFalse(out, out.contains("Exception"));//No I18N
		out = parse("-d", "9", "-tn", "t");//No I18N
		assertTrue(out, out.contains("be a number between 0 and 6"));//No I18N
		out = parse("-d", "x", "-tn", "t");//No I18N
		assertTrue(out, out.contains("Invalid Option!!!") && out.contains("The Options are as below") && !out.contains("Exception"));//No I18N
		out = parse("-v", "v4", "-tn", "t");//No I18N
		assertTrue(out, out.contains("should be either v1, v2c or v3"));//No I18N
		out = parse("-zz", "1", "-tn", "t");//No I18N
		assertTrue(out, out.contains("Not a valid Option : zz") && out.contains("The Options are as below"));//No I18N
		out = parse("-m", "src/test/resources/mibs/SIM-TEST-MIB", "-p", "1");//No I18N
		assertTrue(out, out.contains("specify the table name using -tn"));//No I18N
		out = parse("-tn", "etestnomib", "-p", "1");//No I18N
		assertTrue(out, out.contains("specify a mib or a config file"));//No I18N
		assertFalse(out, out.contains("Exception"));//No I18N
	}
}
