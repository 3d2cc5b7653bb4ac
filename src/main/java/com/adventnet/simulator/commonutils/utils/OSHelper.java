package com.adventnet.simulator.commonutils.utils;

/**
 * Which operating system the simulator runs on, from the os.name property.
 */
public class OSHelper
{
	private static String osName()
	{
		return System.getProperty("os.name", "").toLowerCase();//No I18N
	}

	/** Any Windows. */
	public static boolean isWindows()
	{
		return osName().startsWith("windows");//No I18N
	}

	public static boolean isLinux()
	{
		return osName().startsWith("linux");//No I18N
	}

	public static boolean isSolaris()
	{
		String name = osName();
		return name.startsWith("sunos") || name.startsWith("solaris");//No I18N
	}

	/**
	 * Windows NT and its successors (Windows 2000, XP and later), whose shell is cmd.
	 */
	public static boolean isWindowNT()
	{
		String name = osName();
		return name.startsWith("windows") && !name.startsWith("windows 9") && !name.startsWith("windows me");//No I18N
	}

	/**
	 * The start-up banner: the product name, the Java version and the operating system.
	 */
	public static void displayStartUpInfo(String productName)
	{
		System.out.println();
		System.out.println(" " + productName);
		System.out.println(" Java " + System.getProperty("java.version") + " on " + System.getProperty("os.name") + " " + System.getProperty("os.arch"));//No I18N
		System.out.println();
	}
}
