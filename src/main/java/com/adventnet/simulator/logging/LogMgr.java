package com.adventnet.simulator.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The simulator's log manager. Each tool writes two files in its log directory: <name>_log.txt for
 * information and <name>_err.txt for warnings and errors. From the command line the messages are
 * also shown on the console.
 */
public class LogMgr
{
	private static LogMgr logMgr = null;

	private static final PrintStream ORIGINAL_OUT = System.out;
	private static final PrintStream ORIGINAL_ERR = System.err;

	private String logFile = null;
	private String errorFile = null;
	private PrintStream logStream = null;
	private PrintStream errStream = null;
	private boolean cmdLine = false;

	private LogMgr(String name, String dir, boolean cmdLine)
	{
		this.cmdLine = cmdLine;
		File logDir = new File(dir);
		logDir.mkdirs();
		logFile = new File(logDir, name + "_log.txt").getPath();//No I18N
		errorFile = new File(logDir, name + "_err.txt").getPath();//No I18N
		try
		{
			logStream = new PrintStream(new FileOutputStream(logFile, true), true);
			errStream = new PrintStream(new FileOutputStream(errorFile, true), true);
		}
		catch(Exception e)
		{
			ORIGINAL_ERR.println("Unable to open the log files in " + dir + ": " + e);//No I18N
			logStream = ORIGINAL_OUT;
			errStream = ORIGINAL_ERR;
		}
	}

	/**
	 * Creates the log manager of a tool, replacing the current one.
	 */
	public static synchronized LogMgr createLogManager(String name, String dir, boolean cmdLine)
	{
		logMgr = new LogMgr(name, dir, cmdLine);
		return logMgr;
	}

	/**
	 * Returns the current log manager; the first call makes one for the simulator in ./logs.
	 */
	public static synchronized LogMgr getInstance()
	{
		if(logMgr == null)
		{
			logMgr = new LogMgr("simulator", "logs", true);//No I18N
		}
		return logMgr;
	}

	public String getLogFile()
	{
		return logFile;
	}

	public String getErrorFile()
	{
		return errorFile;
	}

	public PrintStream getErrPrintStream()
	{
		return errStream;
	}

	/**
	 * Points System.out and System.err back at the console after a redirect to the log files.
	 */
	public void resetPrintStream()
	{
		System.setOut(ORIGINAL_OUT);
		System.setErr(ORIGINAL_ERR);
	}

	public void logInfoOut(String msg)
	{
		logInfoOut(msg, null);
	}

	public void logInfoOut(String msg, String module)
	{
		write(logStream, ORIGINAL_OUT, "INFO", msg, module);//No I18N
	}

	public void logMiscOut(String msg, String module)
	{
		write(logStream, ORIGINAL_OUT, "MISC", msg, module);//No I18N
	}

	public void logWarningOut(String msg)
	{
		logWarningOut(msg, null);
	}

	public void logWarningOut(String msg, String module)
	{
		write(logStream, ORIGINAL_OUT, "WARNING", msg, module);//No I18N
	}

	public void logSevereOut(String msg)
	{
		logSevereOut(msg, null);
	}

	public void logSevereOut(String msg, String module)
	{
		write(logStream, ORIGINAL_OUT, "SEVERE", msg, module);//No I18N
	}

	public void logInfoErr(String msg, String module)
	{
		write(errStream, ORIGINAL_ERR, "INFO", msg, module);//No I18N
	}

	public void logWarningErr(String msg)
	{
		logWarningErr(msg, null);
	}

	public void logWarningErr(String msg, String module)
	{
		write(errStream, ORIGINAL_ERR, "WARNING", msg, module);//No I18N
	}

	public void logSevereErr(String msg)
	{
		logSevereErr(msg, null);
	}

	public void logSevereErr(String msg, String module)
	{
		write(errStream, ORIGINAL_ERR, "SEVERE", msg, module);//No I18N
	}

	private synchronized void write(PrintStream file, PrintStream console, String level, String msg, String module)
	{
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + level//No I18N
			+ (module == null ? "" : " [" + module + "]") + " " + msg;//No I18N
		file.println(line);
		if(cmdLine && file != console)
		{
			console.println(msg);
		}
	}
}
