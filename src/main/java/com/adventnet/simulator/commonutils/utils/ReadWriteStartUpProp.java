package com.adventnet.simulator.commonutils.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Writes the start-up settings of a simulator to its properties file.
 */
public class ReadWriteStartUpProp
{
	String fileName = null;

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/** A failure is logged. */
	public void saveProp(Properties prop)
	{
		File file = new File(fileName);
		if(file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		try(FileOutputStream out = new FileOutputStream(file))
		{
			prop.store(out, null);
		}
		catch(IOException e)
		{
			com.adventnet.simulator.logging.LogMgr.getInstance().logWarningOut("Unable to write " + fileName + ": " + e.getMessage(), "MISC");//No I18N
		}
	}
}
