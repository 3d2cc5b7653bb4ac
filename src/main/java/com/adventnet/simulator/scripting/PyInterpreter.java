/*
 * Runs Python script files through one Jython PythonInterpreter whose namespace holds the current
 * SimScrIntfImpl under the name "scriptinterface". Each run method first loads per-call context
 * into that shared object: mode info, config directory, agent ids, current values or TL1 fields.
 * It then executes the file, and callers read the results back from the same object afterwards.
 * Python exceptions are printed and swallowed, so a caller learns of a failure only through the
 * state the object holds. The run methods are synchronized because every call shares the
 * interpreter and the context object.
 */
package com.adventnet.simulator.scripting;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.instru.snmp.DBModeInfo;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.io.File;

import org.python.core.PyException;
import org.python.util.PythonInterpreter;

public class PyInterpreter
{
	PythonInterpreter interp = null;
	SimScrIntfImpl scriptImpl = null;
	/**
	 * Base directory used only by the one-argument executeScript; it starts as the working
	 * directory, resolved when the object is built.
	 */
	String filePath = new File("").getAbsolutePath();

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public PyInterpreter(SimScrIntfImpl scriptImpl)
	{
		interp = new PythonInterpreter();
		// This binds the object passed here. setScriptImpl later rebinds "scriptinterface" to
		// the new object.
		interp.set("scriptinterface", scriptImpl);
		this.scriptImpl = scriptImpl;
	}

	public synchronized void executeScript(String fileName)
	{
		try
		{
			// Cleared before the run so that an error number from an earlier script does not carry
			// over.
			scriptImpl.resetErrorNumber();
			// The name is always appended to filePath; for example, "/sim" and "a.py" give
			// "/sim/a.py" on Unix.
			interp.execfile(filePath + File.separatorChar + fileName);
		}
		catch (PyException pyExp)
		{
			pyExp.printStackTrace();
			System.out.println("Exception while executing the Python Script ");
		}
	}

	public synchronized void executeScript(String configDirectory, String scriptFileName, ModeInfoIntf modeInfo, int agentID)
	{
		// the script name may be a full path or just a file name in the config directory
		File file = new File(scriptFileName);
		if (!file.isAbsolute())
		{
			// A relative script name is resolved against the config directory as given, so "conf"
			// and "s.py" give "conf/s.py".
			scriptFileName = configDirectory + File.separatorChar + scriptFileName;
		}

		// The context must be set before execfile, because the script reads it through
		// "scriptinterface" while it runs.
		scriptImpl.setModeInfoIntf(modeInfo);

		// if the config directory is relative, make it absolute
		File filePath = new File(configDirectory);
		if (!filePath.isAbsolute())
		{
			configDirectory = filePath.getAbsolutePath();

		}
		configDirectory = FileUtils.makeRelativePath(configDirectory);

		scriptImpl.setConfigDirectory(configDirectory);
		scriptImpl.setAgentId(agentID);
		scriptImpl.setSnmpAgentId(agentID);
		scriptImpl.resetErrorNumber();

		try
		{
			// A PyException is caught below, so the method returns normally even when the script
			// fails part way through.
			interp.execfile(scriptFileName);
		}
		catch (PyException pyExp)
		{
			pyExp.printStackTrace();
			System.out.println("Exception while executing the Python Script ");
		}
	}

	public synchronized int executeScript(String scrFileName, String dbName,
			String modeName, int agentID, String[] additionalInfo)
	{
		// The script path is made absolute first, so the substring below always finds a separator;
		// for example, "conf/s.py" run from "/w" gives "/w/conf/s.py" and the config directory
		// "/w/conf".
		File file = new File(scrFileName);
		scrFileName = file.getAbsolutePath();

		scriptImpl.setModeInfoIntf(new DBModeInfo(dbName, modeName));

		String configDirectory = scrFileName.substring(0, scrFileName.lastIndexOf(File.separatorChar));
		configDirectory = FileUtils.makeRelativePath(configDirectory);
		scriptImpl.setCurrentValues(additionalInfo);
		scriptImpl.setConfigDirectory(configDirectory);
		scriptImpl.setAgentId(agentID);
		scriptImpl.setSnmpAgentId(agentID);
		scriptImpl.resetErrorNumber();
		try
		{
			interp.execfile(scrFileName);
		}
		catch (PyException pyExp)
		{
			pyExp.printStackTrace();
			System.out.println("Exception while executing the Python Script ");
		}
		// Read after execfile even when the script raised, so the caller gets whatever error
		// number the script left behind.
		return scriptImpl.getErrorNumber();
	}

	public synchronized String[] executeCLIScript(String configDirectory, String scriptFileName, ModeInfoIntf modeInfo, int agentID,
			String[] varValues)
	{
		scriptImpl.setCurrentValues(varValues);
		// result[1] stays null when the script sets a nature that none of the branches below
		// matches.
		String[] result = new String[2];

		scriptImpl.resetErrorNumber();

		executeScript(configDirectory, scriptFileName, modeInfo, agentID);

		// result[0] holds the nature of the script result, result[1] its value
		result[0] = scriptImpl.getNature();
		if (result[0] != null)
		{
			if (result[0].equals("level"))
			{
				result[1] = new Integer(scriptImpl.getCliLevel()).toString();
				scriptImpl.resetCliLevel();
			}
			else if (result[0].equals("response"))
			{
				result[1] = scriptImpl.getResponse();
				scriptImpl.resetResStr();

			}
			else if (result[0].equals("devicename"))
			{
				result[1] = scriptImpl.getHostName();
				scriptImpl.resetHostName();
			}
			else if (result[0].equals("history"))
			{
				result[1] = " ";
			}
			else if (result[0].equals("historysize"))
			{
				result[1] = new Integer(scriptImpl.getHistorySize()).toString();
			}
			else if (result[0].equals("timeout"))
			{
				result[1] = new Integer(scriptImpl.getTimeOut()).toString();
			}
			else if (result[0].equals("update"))
			{
				result[1] = "";
			}
			else if (result[0].equals("enablepassword"))
			{
				result[1] = scriptImpl.getEnablePassword();
				// The enable flag is packed after a colon; for example, the password "pw" with the
				// flag set gives "pw:1".
				if (scriptImpl.getEnableFlag())
					result[1] = result[1].concat(":1");
				else
					result[1] = result[1].concat(":0");
				scriptImpl.resetEnablePassword();
			}
			else if (result[0].equals("password"))
			{
				result[1] = scriptImpl.getPassword();
				scriptImpl.resetPassword();
			}
			else if (result[0].equals("telnet"))
			{

				result[1] = "";

			}
		}
		else
		{
			result[1] = "";
		}

		// Nature and error number are cleared so that the next CLI run starts clean; this method
		// discards the error number instead of returning it.
		scriptImpl.resetNature();
		scriptImpl.resetErrorNumber();

		return result;
	}

	public synchronized int executeScript(String configDirectory, String scriptFileName, ModeInfoIntf modeInfo, int agentID, String[] varValues)
	{
		// The values are stored before the delegate runs, so the script can read them during
		// execution.
		scriptImpl.setCurrentValues(varValues);

		scriptImpl.resetErrorNumber();
		executeScript(configDirectory, scriptFileName, modeInfo, agentID);

		// Return the Error Number Back
		return scriptImpl.getErrorNumber();
	}

	/**
	 * Rebinds both the Python name and the field, so the next run and getScriptImpl see the same
	 * object.
	 */
	public void setScriptImpl(SimScrIntfImpl scriptImpl)
	{
		interp.set("scriptinterface", scriptImpl);
		this.scriptImpl = scriptImpl;
	}

	public SimScrIntfImpl getScriptImpl()
	{
		return this.scriptImpl;
	}

	public synchronized void executeScript(String scriptFileName, int agentID)
	{
		// relative names get a leading file separator
		File file = new File(scriptFileName);
		// A relative name gets a leading separator, so "a.py" becomes "/a.py" on Unix; this
		// variant does not reset the error number.
		if (!file.isAbsolute())
		{
			scriptFileName = File.separatorChar + scriptFileName;
		}

		scriptImpl.setAgentId(agentID);
		try
		{
			interp.execfile(scriptFileName);
		}
		catch (PyException pyExp)
		{
			pyExp.printStackTrace();
			System.out.println("Exception while executing the Python Script ");
		}
	}

	public synchronized void executeScript(String scriptFileName, int agentID, String[] varValues)
	{
		// varValues: AID, MPB, IP address, port and, when seven values are
		// given, the command code at index 6
		scriptImpl.setCurrentAID(varValues[0]);
		scriptImpl.setCurrentMPB(varValues[1]);

		// varValues needs at least four entries; the command code is read only when there are
		// exactly seven, and indexes 4 and 5 are not read here.
		if (varValues.length == 7)
		{
			scriptImpl.setCurrentCommandCode(varValues[6]);
		}

		if (varValues[2] != null)
		{
			// we need to set up IP address
			scriptImpl.setTL1IPAddress(varValues[2]);
		}

		if (varValues[3] != null)
		{
			// A port string that is not numeric throws NumberFormatException, and the script is
			// then never run.
			int intPort = Integer.parseInt(varValues[3]);
			scriptImpl.setTL1Port(intPort);
		}

		executeScript(scriptFileName, agentID);

	}

	public synchronized InputResponseObject executeScript(String scriptFileName, int agentID, String[] varValues, ModeInfo modeInfoObj)
	{
		scriptImpl.resetErrorMessage();
		scriptImpl.setCurrentValuesForTL1Agent(varValues);

		File f = new File(scriptFileName);
		// The TL1 config directory is the script's parent directory, which is null for a bare name
		// such as "x.py".
		scriptImpl.setTL1ConfigDirectory(f.getParent());
		scriptImpl.setModeInfo(modeInfoObj);
		executeScript(scriptFileName, agentID);

		// The response object is read after the run, so it reflects whatever the script built
		// through the script object.
		return scriptImpl.getInputResponseObject();

	}
}
