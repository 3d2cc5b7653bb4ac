package com.adventnet.simulator.tl1.utils;

import com.adventnet.simulator.commonutils.utils.FileUtils;

import java.io.File;

/**
 * Helpers for the state and files of the loaded TL1 configuration.
 */
public class TL1SimulatorUtils
{
	/** Marks the loaded configuration as changed since it was last saved. */
	public static void setSaveStatus()
	{
		TL1Utilities.IS_CONFIG_SAVED = false;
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
