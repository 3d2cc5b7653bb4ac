package com.adventnet.simulator.tl1.object;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The parsed contents of the loaded TCS files, shared by the TL1 simulator's parts. The tables are
 * the parser's own (ParseTCS), set here by reference: input and autonomous messages by code, the
 * registered codes, and the codes of each TCS file keyed by the path it was loaded from.
 */
public class ParsedTCSInfo
{
	private static ParsedTCSInfo parsedTcsInfo = null;

	private Hashtable inputMsgTable = new Hashtable();
	private Hashtable autoMsgTable = new Hashtable();
	private ArrayList registrationList = new ArrayList();
	private ArrayList autoCodeRegList = new ArrayList();
	private Hashtable cmdCodeTable = new Hashtable();
	private Hashtable autoCodeTable = new Hashtable();

	private ParsedTCSInfo()
	{
	}

	public static synchronized ParsedTCSInfo createParsedTCSInfo()
	{
		if(parsedTcsInfo == null)
		{
			parsedTcsInfo = new ParsedTCSInfo();
		}
		return parsedTcsInfo;
	}

	public void setInputMsgTable(Hashtable inputMsgTable)
	{
		this.inputMsgTable = inputMsgTable;
	}

	public void setAutoMsgTable(Hashtable autoMsgTable)
	{
		this.autoMsgTable = autoMsgTable;
	}

	public void setRegistrationList(ArrayList registrationList)
	{
		this.registrationList = registrationList;
	}

	public void setAutoCodeRegList(ArrayList autoCodeRegList)
	{
		this.autoCodeRegList = autoCodeRegList;
	}

	public void setCmdCodeTable(Hashtable cmdCodeTable)
	{
		this.cmdCodeTable = cmdCodeTable;
	}

	public void setAutoCodeTable(Hashtable autoCodeTable)
	{
		this.autoCodeTable = autoCodeTable;
	}

	/** Drops the file's command codes from the messages, the registration list and the file table. */
	public void removeAllCommandCodes(String tcsFile)
	{
		removeCodes((ArrayList)cmdCodeTable.remove(tcsFile), inputMsgTable, registrationList);
	}

	public void removeAllAutoCodes(String tcsFile)
	{
		removeCodes((ArrayList)autoCodeTable.remove(tcsFile), autoMsgTable, autoCodeRegList);
	}

	private void removeCodes(ArrayList codes, Hashtable msgTable, ArrayList regList)
	{
		for(int i = 0; codes != null && i < codes.size(); i++)
		{
			msgTable.remove(codes.get(i));
			regList.remove(codes.get(i));
		}
	}

	/** Forgets every loaded file; the tables are replaced, so the parser's own are left alone. */
	public void reInitialise()
	{
		inputMsgTable = new Hashtable();
		autoMsgTable = new Hashtable();
		registrationList = new ArrayList();
		autoCodeRegList = new ArrayList();
		cmdCodeTable = new Hashtable();
		autoCodeTable = new Hashtable();
	}

	/** The command codes that have a parsed input message, in registration order. */
	public ArrayList getCommandCodes()
	{
		return codesIn(registrationList, inputMsgTable);
	}

	public ArrayList getCommandCodes(String tcsFile)
	{
		return (ArrayList)cmdCodeTable.get(tcsFile);
	}

	public ArrayList getAutoCodes()
	{
		return codesIn(autoCodeRegList, autoMsgTable);
	}

	public ArrayList getAutoCodes(String tcsFile)
	{
		return (ArrayList)autoCodeTable.get(tcsFile);
	}

	private ArrayList codesIn(ArrayList regList, Hashtable msgTable)
	{
		ArrayList codes = new ArrayList();
		for(int i = 0; i < regList.size(); i++)
		{
			if(msgTable.containsKey(regList.get(i)))
			{
				codes.add(regList.get(i));
			}
		}
		return codes;
	}

	public ArrayList getRegistrationList()
	{
		return registrationList;
	}

	public ParsedInputMessage getParsedInputMessage(String commandCode)
	{
		return (ParsedInputMessage)inputMsgTable.get(commandCode);
	}

	public ParsedAutoMessage getParsedAutoMessage(String autoCode)
	{
		return (ParsedAutoMessage)autoMsgTable.get(autoCode);
	}
}
