package com.adventnet.simulator.commonutils.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * Runs an operating-system command, waits for it and keeps what it wrote to its output and error
 * streams.
 */
public class RunCmd
{
	private Process process = null;
	private StringBuffer output = new StringBuffer();
	private StringBuffer error = new StringBuffer();

	/**
	 * The command line is split at white space.
	 * @return true when the command ran and ended with exit code 0
	 */
	public boolean runCommand(String command)
	{
		StringTokenizer tok = new StringTokenizer(command);
		String[] args = new String[tok.countTokens()];
		for(int i = 0; i < args.length; i++)
		{
			args[i] = tok.nextToken();
		}
		return run(args);
	}

	/**
	 * The command line is split at single spaces, so each argument stays as written between them.
	 */
	public boolean runSplitCommand(String command)
	{
		String[] parts = command.trim().split(" ");//No I18N
		return run(parts);
	}

	private boolean run(String[] args)
	{
		output.setLength(0);
		error.setLength(0);
		if(args.length == 0)
		{
			return false;
		}
		try
		{
			process = Runtime.getRuntime().exec(args);
			process.getOutputStream().close();
			final InputStream errStream = process.getErrorStream();
			Thread errReader = new Thread(new Runnable()
			{
				public void run()
				{
					read(errStream, error);
				}
			});
			errReader.start();
			read(process.getInputStream(), output);
			int exit = process.waitFor();
			errReader.join();
			return exit == 0;
		}
		catch(IOException ioe)
		{
			error.append(ioe.getMessage());
			return false;
		}
		catch(InterruptedException ie)
		{
			Thread.currentThread().interrupt();
			return false;
		}
	}

	private void read(InputStream in, StringBuffer into)
	{
		byte[] buf = new byte[4096];
		try
		{
			int len;
			while((len = in.read(buf)) > 0)
			{
				synchronized(into)
				{
					into.append(new String(buf, 0, len));
				}
			}
		}
		catch(IOException ioe)
		{
			into.append(ioe.getMessage());
		}
	}

	public StringBuffer getOutput()
	{
		return output;
	}

	public StringBuffer getError()
	{
		return error;
	}

	/**
	 * Ends the command if it still runs.
	 */
	public void stopCommand()
	{
		if(process != null)
		{
			process.destroy();
			process = null;
		}
	}
}
