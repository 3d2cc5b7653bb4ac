package com.adventnet.simulator.tl1.utils;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.commonutils.utils.TempDirectoryHandler;

import java.io.File;

/**
 * Helpers for the state and files of the loaded TL1 configuration.
 */
public class TL1SimulatorUtils
{
	private static String instanceDirName = null;

	/**
	 * Makes this run's folder temp/tl1/instance&lt;n&gt;, where the files of a configuration not yet
	 * saved live, and makes it the instance directory (INST_DIR).
	 */
	public static void createTempDirectory()
	{
		TempDirectoryHandler.createTempDirectory("tl1");//No I18N
		instanceDirName = TempDirectoryHandler.getInstanceDirName();
		TL1Utilities.INST_DIR = getInstanceDirName();
	}

	/** Deletes the folder createTempDirectory made. */
	public static void removeTempDirectory()
	{
		TempDirectoryHandler.removeTempDirectory("tl1", instanceDirName);//No I18N
	}

	/** The path of this run's temp folder, ending with a separator. */
	public static String getInstanceDirName()
	{
		return new File("temp" + File.separator + "tl1" + File.separator + instanceDirName).getAbsolutePath() + File.separator;//No I18N
	}

	/** The table name for a TCS file: its name without ".tcs", other characters than letters, digits, _ and $ as _. */
	public static String getTableName(String tcsFile)
	{
		String name = new File(tcsFile).getName();
		if(name.endsWith(".tcs"))
		{
			name = name.substring(0, name.length() - 4);
		}
		return name.replaceAll("[^A-Za-z0-9_$]", "_");
	}

	/**
	 * A configuration lives in a folder of its own name: "/x/net.prp" (or "/x/net") has the main
	 * file "/x/net/net.prp".
	 */
	public static String getMainFileName(String confName)
	{
		File file = new File(confName);
		String name = file.getName();
		if(name.endsWith(".prp"))
		{
			name = name.substring(0, name.length() - 4);
		}
		return new File(new File(file.getAbsoluteFile().getParentFile(), name), name + ".prp").getPath();
	}

	/**
	 * Makes the folder of a new configuration (see getMainFileName) and makes it the current one
	 * (CONF_FILE, CONF_DIR, BACKUP_DIR). False when the folder already exists or cannot be made.
	 */
	public static boolean createConfigDirectory(String confName)
	{
		String mainFile = getMainFileName(confName);
		File dir = new File(mainFile).getParentFile();
		if(dir.exists() || !dir.mkdirs())
		{
			return false;
		}
		TL1Utilities.CONF_FILE = mainFile;
		TL1Utilities.CONF_DIR = dir.getPath();
		TL1Utilities.BACKUP_DIR = TL1Utilities.CONF_DIR + File.separator + "backup";//No I18N
		return true;
	}

	/** The instance file prefix of a main file: "/n/net.prp" gives "/n/net_". */
	public static String getInstanceDir(String confFile)
	{
		return confFile.substring(0, confFile.lastIndexOf(".prp")) + "_";//No I18N
	}

	/**
	 * Marks the configuration as changed since it was last saved; a loaded one is then saved in
	 * place (an update of its files).
	 */
	public static void setSaveStatus()
	{
		TL1Utilities.IS_CONFIG_SAVED = false;
		if(TL1Utilities.IS_CONFIG_LOADED)
		{
			TL1Utilities.IS_UPDATE_ONLY = true;
		}
	}

	/** Copies the files of the configuration directory into its backup directory; false when there is none. */
	public static boolean createBackUp()
	{
		if(TL1Utilities.CONF_DIR == null || TL1Utilities.BACKUP_DIR == null || !new File(TL1Utilities.CONF_DIR).isDirectory())
		{
			return false;
		}
		new File(TL1Utilities.BACKUP_DIR).mkdirs();
		copyAllFiles(TL1Utilities.CONF_DIR, TL1Utilities.BACKUP_DIR);
		return true;
	}

	/** Copies the files (not the folders) of one directory into another. */
	public static void copyAllFiles(String sourceDir, String destDir)
	{
		File[] files = sourceDir == null ? null : new File(sourceDir).listFiles();
		for(int i = 0; files != null && i < files.length; i++)
		{
			if(files[i].isFile())
			{
				FileUtils.copyFile(files[i].getPath(), destDir + File.separator + files[i].getName());
			}
		}
	}
}
