package com.adventnet.simulator.commonutils.utils;

import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers shared by the simulator's parts.
 */
public class FileUtils
{
	/**
	 * Copies a file, creating the target's folder and replacing an older copy. A failure is logged
	 * and gives false.
	 */
	public static boolean copyFile(String source, String target)
	{
		try
		{
			File dest = new File(target);
			if(dest.getParentFile() != null)
			{
				dest.getParentFile().mkdirs();
			}
			Files.copy(new File(source).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch(Exception e)
		{
			LogMgr.getInstance().logSevereErr("Unable to copy " + source + " to " + target + ": " + e, "FileUtils");//No I18N
			return false;
		}
	}

	/**
	 * The file's absolute path.
	 */
	public static String getAbsolutePath(File file)
	{
		return file.getAbsolutePath();
	}

	/**
	 * Copies a file into a folder (or onto a file path), keeping its name when the target is a
	 * folder. A failure is logged and gives false.
	 */
	public static boolean executeCopyCommand(String source, String target)
	{
		File dest = new File(target);
		if(dest.isDirectory())
		{
			dest = new File(dest, new File(source).getName());
		}
		return copyFile(source, dest.getPath());
	}

	/**
	 * Deletes a folder with everything in it, or a file.
	 */
	public static void deleteDir(File dir)
	{
		File[] files = dir.listFiles();
		for(int i = 0; files != null && i < files.length; i++)
		{
			deleteDir(files[i]);
		}
		dir.delete();
	}

	/**
	 * A path inside the working directory becomes relative to it ("." for the directory itself);
	 * any other path is returned unchanged.
	 */
	public static String makeRelativePath(String path)
	{
		File base = new File("").getAbsoluteFile();
		File file = new File(path).getAbsoluteFile();
		java.nio.file.Path rel = base.toPath().normalize();
		java.nio.file.Path target = file.toPath().normalize();
		if(!target.startsWith(rel))
		{
			return path;
		}
		String relative = rel.relativize(target).toString();
		return relative.length() == 0 ? "." : relative;
	}
}
