package com.adventnet.simulator.commonutils.utils;

import java.io.File;

/**
 * Working folders temp/<kind>/instance<n> under the working directory, one per simulator
 * instance: createTempDirectory takes the first free instance number.
 */
public class TempDirectoryHandler
{
	private static String instanceDirName = "instance1";//No I18N

	private static File kindDir(String kind)
	{
		return new File(new File("").getAbsoluteFile(), "temp" + File.separator + kind);//No I18N
	}

	public static synchronized void createTempDirectory(String kind)
	{
		File base = kindDir(kind);
		int n = 1;
		while(new File(base, "instance" + n).exists())//No I18N
		{
			n++;
		}
		instanceDirName = "instance" + n;//No I18N
		new File(base, instanceDirName).mkdirs();
	}

	/** The folder name the last createTempDirectory made. */
	public static String getInstanceDirName()
	{
		return instanceDirName;
	}

	/** Empties the instance's folder. */
	public static void removeFilesFromTemp(String kind, String instanceDir)
	{
		delete(new File(kindDir(kind), instanceDir), false);
	}

	/** Deletes the instance's folder. */
	public static void removeTempDirectory(String kind, String instanceDir)
	{
		delete(new File(kindDir(kind), instanceDir), true);
	}

	private static void delete(File dir, boolean self)
	{
		File[] files = dir.listFiles();
		for(int i = 0; files != null && i < files.length; i++)
		{
			delete(files[i], true);
		}
		if(self)
		{
			dir.delete();
		}
	}
}
