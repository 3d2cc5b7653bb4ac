/*
 * Loads TL1 command set (TCS) files through TcsAPI and turns each module's input, autonomous and
 * response messages into parsed objects, kept in tables keyed by command code or autonomous code.
 * loadTcsFile drives the work: after the file loads, each module gets its input messages parsed
 * first, then its autonomous messages, and then the matching parsed responses are attached to the
 * input messages. Codes are built from the verb and its modifiers and checked against registration
 * lists that persist across loads, so a code already seen is rejected when
 * TL1Utilities.IS_TCS_VALIDATION_NEEDED is set. Parameter blocks are flattened into ParamObject
 * arrays that carry positions and delimiters. The tcsFile field and the error lists are reset by
 * each loadTcsFile call and read by the helpers, so two loads must not run at the same time on one
 * instance.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.object.AccessIdentifier;
import com.adventnet.simulator.tl1.object.MessagePayLoad;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.ParsedAutoMessage;
import com.adventnet.simulator.tl1.object.ParsedInputMessage;
import com.adventnet.simulator.tl1.object.ParsedResponseMessage;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.tl1.commandset.AutoCode;
import com.adventnet.tl1.commandset.AutonomousMessage;
import com.adventnet.tl1.commandset.CommandCode;
import com.adventnet.tl1.commandset.CommandSet;
import com.adventnet.tl1.commandset.InputMessage;
import com.adventnet.tl1.commandset.MessageCode;
import com.adventnet.tl1.commandset.Modifier;
import com.adventnet.tl1.commandset.Module;
import com.adventnet.tl1.commandset.Parameter;
import com.adventnet.tl1.commandset.ParameterBlock;
import com.adventnet.tl1.commandset.ResponseMessage;
import com.adventnet.tl1.commandset.TcsAPI;
import com.adventnet.tl1.commandset.TcsException;
import com.adventnet.tl1.commandset.TextBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ParseTCS
{
	/**
	 * Command code to ParsedInputMessage for every file loaded by this instance.
	 */
	private Hashtable inputMsgTable = null;

	/**
	 * Autonomous code to ParsedAutoMessage for every file loaded by this instance.
	 */
	private Hashtable autoMsgTable = null;

	public LogMgr logMgr = null;

	/**
	 * Every command code registered by this instance. No method here removes entries, not even
	 * unloadTcsFile, so a code stays taken once it has been loaded.
	 */
	private ArrayList registrationList = null;

	/**
	 * Every autonomous code registered by this instance. Like registrationList, it only grows.
	 */
	private ArrayList autoCodeRegList = null;

	/**
	 * TCS file path to the list of command codes that file added. autoCodeTable keeps the same
	 * mapping for autonomous codes.
	 */
	private Hashtable cmdCodeTable = null;

	private Hashtable autoCodeTable = null;

	/**
	 * Path of the file currently being loaded. The create methods use it to find the lists in
	 * cmdCodeTable and autoCodeTable.
	 */
	private String tcsFile = null;

	/**
	 * Codes rejected as duplicates during the latest loadTcsFile call. They are replaced on each
	 * load and are null before the first one.
	 */
	private ArrayList errCmdCodes = null;

	private ArrayList errAutoCodes = null;

	public ParseTCS()
	{
		inputMsgTable = new Hashtable();
		autoMsgTable = new Hashtable();
		registrationList = new ArrayList();
		autoCodeRegList = new ArrayList();
		cmdCodeTable = new Hashtable();
		autoCodeTable = new Hashtable();
		logMgr = LogMgr.getInstance();
	}
	
	/**
	 * Passes every entry of the directory to loadTcsFile, with no filter on name or type, and
	 * ignores each result. It returns quietly when the path is not a directory or is empty.
	 */
	public void loadTcsFiles(String tcsDir)
	{
		File dir = new File(tcsDir);
		if(dir.isDirectory() == false)
		{
			return;
		}
		File[] files = dir.listFiles();
		if(files == null || files.length == 0)
		{
			return;
		}
		for(int i = 0; i<files.length; i++)
		{
			String tcsFile = FileUtils.getAbsolutePath(files[i]);
			loadTcsFile(tcsFile);
		}
	}

	/**
	 * Passes every directory entry to unloadTcsFile and ignores each result.
	 */
	public void unloadTcsFiles(String tcsDir)
	{
		File dir = new File(tcsDir);
		if(dir.isDirectory() == false)
		{
			return;
		}
		File[] files = dir.listFiles();
		if(files == null || files.length == 0)
		{
			return;
		}
		for(int i = 0; i<files.length; i++)
		{
			String tcsFile = FileUtils.getAbsolutePath(files[i]);
			unloadTcsFile(tcsFile);
		}
	}

	/**
	 * Returns false when TcsAPI cannot parse the file, when any module's input or autonomous
	 * messages fail, or when an unexpected exception occurs. Modules handled before a failure keep
	 * their entries in the tables.
	 */
	public boolean loadTcsFile(String tcsFile)
	{
		errCmdCodes = new ArrayList();
		errAutoCodes = new ArrayList();
		this.tcsFile = tcsFile;
		TcsAPI tcsApi=TcsAPI.getInstance();
		boolean isTcsLoaded = true;
		try
		{
			tcsApi.loadCommandSet(tcsFile);
		}
		catch(TcsException e)
		{
			isTcsLoaded = false;
			logMgr.logInfoOut(" Cannot load command set file : "+tcsFile);
			TL1Utilities.errorIntf.logMessage("Cannot load Command Set file due to parsing exception : ",tcsFile,"TL1-OPERATION");
			return false;
		}
		try
		{
			if(isTcsLoaded)
			{
				// The per-file code lists must exist before parsing, because
				// createParsedInputMessage and createParsedAutoMessage append to them. Reloading
				// the same path replaces the earlier lists.
				ArrayList aList = new ArrayList();
				cmdCodeTable.put(tcsFile,aList);
				ArrayList autoList = new ArrayList();
				autoCodeTable.put(tcsFile,autoList);
				CommandSet tcsMetaData = tcsApi.getCommandSet(tcsFile);
				String[] moduleNames = tcsMetaData.getModuleNames();
				for(int i = 0; i<moduleNames.length; i++ )
				{
					// Input messages must be parsed before responses, because
					// createResponseMessagesForParsedInputMessage attaches responses by scanning
					// inputMsgTable.
					boolean allParsed = createParsedInputMessages(tcsMetaData,moduleNames[i]);
					if(allParsed == false)
					{
						TL1Utilities.errorIntf.logMessage("Error in creating parsed input message",null,"TL1-OPERATION");
						return false;
					}
					allParsed = createParsedAutoMessages(tcsMetaData,moduleNames[i]);
					if(allParsed == false)
					{
						TL1Utilities.errorIntf.logMessage("Error in creating parsed auto message",null,"TL1-OPERATION");
						return false;
					}
					// The scan covers the whole inputMsgTable, so input messages from earlier
					// modules or files whose response name matches are also given a fresh response
					// object.
					createResponseMessagesForParsedInputMessage(tcsMetaData,moduleNames[i]);
				}
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			TL1Utilities.errorIntf.logMessage("Error in creating parsed input and auto messages",null);
			return false;
		}
		return true;
	}

	/**
	 * Reduces the path to the command set name TcsAPI knows, for example "/dir/sonet.tcs" becomes
	 * "sonet". It returns true when no such set is loaded. Only TcsAPI is unloaded; this class's
	 * tables and registration lists keep the codes.
	 */
	public boolean unloadTcsFile(String fileName)
	{
		File f = new File(fileName);
		fileName = f.getName();
		if(fileName.indexOf(".tcs")>0)
		{
			fileName = fileName.substring(0,fileName.indexOf(".tcs"));
		}
		TcsAPI tcsApi=TcsAPI.getInstance();
		String[] arr = tcsApi.getCommandSetNames();
		// Arrays.binarySearch gives a meaningful index only if getCommandSetNames returns the
		// names in sorted order.
		int index = Arrays.binarySearch(arr,fileName);
		if(index<0) {return true;}
		try
		{
			tcsApi.unloadCommandSet(fileName);
		}
		catch(TcsException e)
		{
			TL1Utilities.errorIntf.logMessage("Error in unloading the command set file from TcsAPI...",fileName,"TL1-OPERATION");
			return false;
		}
		return true;
	}

	/**
	 * Loads the file named by the first argument, logs every parsed input and autonomous message,
	 * then logs the elapsed milliseconds.
	 */
	public static void main(String args[])
	{
		String tcsFile = args[0];
		long currentTime = System.currentTimeMillis();
		ParseTCS parseTcs = new ParseTCS();
		if(parseTcs.loadTcsFile(tcsFile))
		{
			Hashtable inputMsgTable = parseTcs.getInputMessageTable();
			Enumeration e = inputMsgTable.keys();
			while(e.hasMoreElements())
			{
				String commandCode = (String)e.nextElement();
				ParsedInputMessage inputMsg = (ParsedInputMessage)inputMsgTable.get(commandCode);
				parseTcs.logMgr.logInfoOut(inputMsg.toString(),"TL1-OPERATION");
			}
			Hashtable autoMsgTable = parseTcs.getAutoMessageTable();
			Enumeration e1 = autoMsgTable.keys();
			while(e1.hasMoreElements())
			{
				String autoCode = (String)e1.nextElement();
				ParsedAutoMessage autoMsg = (ParsedAutoMessage)autoMsgTable.get(autoCode);
				parseTcs.logMgr.logInfoOut(autoMsg.toString(),"TL1-OPERATION");
			}
		}
		else
		{
			parseTcs.logMgr.logSevereErr( tcsFile + " :  Problem loading File","TL1-OPERATION");
		}
		long endTime = System.currentTimeMillis();
		parseTcs.logMgr.logMiscOut("Time taken in millis : " + (endTime-currentTime),"TL1-OPERATION");
	}

	/** 
	 * This method iterates over all InputMessages and creates 
	 * ParsedInputMessages for the same.
	 */

	private boolean createParsedInputMessages(CommandSet tcsMetaData,String moduleName)
	{
		// A failure does not stop the loop, so every input message of the module is still tried
		// and registered before false is returned.
		Module module = tcsMetaData.getModule(moduleName);
		String[] inputMessageArr = module.getInputMessageNames();
		boolean allParsed = true;
		for(int i=0; i<inputMessageArr.length; i++)
		{
			InputMessage inputMsg = module.getInputMessage(inputMessageArr[i]);
			boolean isParsed = createParsedInputMessage(inputMsg);
			if(isParsed==false)
			{
				allParsed = false;
			}
		}
		return allParsed;// all module input messages are parsed..
	}

	/**
	 * Unlike the input-message pass, this returns at the first autonomous message that reports a
	 * failure, so later messages in the module are not parsed.
	 */
	private boolean createParsedAutoMessages(CommandSet tcsMetaData,String moduleName)
	{
		Module module = tcsMetaData.getModule(moduleName);
		String[] autoMsgNames = module.getAutonomousMessageNames();
		for(int i=0; i<autoMsgNames.length; i++)
		{
			AutonomousMessage autoMsg = module.getAutonomousMessage(autoMsgNames[i]);
			boolean isParsed = createParsedAutoMessage(autoMsg);
			if(isParsed == false){ return false;}
		}
		return true;
	}

	/**
	 * For each response message, every input message whose response name matches it, ignoring
	 * case, gets its own new ParsedResponseMessage. The cost is response count times table size.
	 */
	private void createResponseMessagesForParsedInputMessage(CommandSet tcsMetaData,String moduleName)
	{
		Module module = tcsMetaData.getModule(moduleName);
		String[] responseNames = module.getResponseMessageNames();
		for(int i=0; i<responseNames.length; i++)
		{
			ResponseMessage respMsg = module.getResponseMessage(responseNames[i]);
			Enumeration e = inputMsgTable.keys();
			while(e.hasMoreElements())
			{
				String commandCode = (String)e.nextElement();
				ParsedInputMessage parsedInputMsg = (ParsedInputMessage)inputMsgTable.get(commandCode);
				String responseName = parsedInputMsg.getResponseName();
				if(responseName!=null && responseName.equalsIgnoreCase(responseNames[i]))
				{
					ParsedResponseMessage parsedRespMsg = createParsedResponseMessage(respMsg);
					parsedInputMsg.setParsedResponseMessage(parsedRespMsg);
				}
			}
		}
	}

	/**
	 * Creates ParsedInputMessage for the given InputMessage 
	 */

	private boolean createParsedInputMessage(InputMessage inputMsg)
	{
		// Builds one ParsedInputMessage per code expanded from the command code.
		// updateRegistrationVector registers the code whether or not validation is on. With
		// validation off, a duplicate overwrites the existing table entry and is listed again for
		// this file.
		boolean parsed = true;
		CommandCode cmdCode = inputMsg.getCommandCode();
		Vector commandCodesVec = getCommandCodeVec(cmdCode);
		for(int i=0; i<commandCodesVec.size(); i++)
		{
			String commandCode = (String)commandCodesVec.elementAt(i);
			boolean addedtoregList = updateRegistrationVector(commandCode,inputMsg.getPrefix());
			if(TL1Utilities.IS_TCS_VALIDATION_NEEDED && addedtoregList == false)
			{
				TL1Utilities.errorIntf.errorOccured("Command Code already simulated",commandCode,"TL1-OPERATION");
				errCmdCodes.add(commandCode);
				parsed=false;
				continue;
			}
			ParsedInputMessage parsedInputMsg = new ParsedInputMessage(commandCode);
			//set AccessIdentifier
			ParameterBlock parameterBlock = inputMsg.getAccessIdentifier();
			AccessIdentifier accessId = createAccessIdentifier(parameterBlock);
			parsedInputMsg.setAccessIdentifier(accessId);
			//set MessagePayLoad
			ParameterBlock[] paramBlockArr = inputMsg.getMessagePayloadBlocks();
			MessagePayLoad mpb = createMessagePayLoad(paramBlockArr);
			parsedInputMsg.setMessagePayLoad(mpb);
			//set Response Name
			parsedInputMsg.setResponseName(inputMsg.getResponseName());
			inputMsgTable.put(commandCode,parsedInputMsg);
			// This relies on loadTcsFile having put a list under tcsFile beforehand; otherwise
			// cmdList would be null.
			ArrayList cmdList = (ArrayList)cmdCodeTable.get(tcsFile);
			cmdList.add(commandCode);
		}
		return parsed;
	}

	/**
	 * This method creates the command codes for the given MessageCode: the verb
	 * joined with each first-level modifier and, where present, with each of its
	 * second-level modifiers. A missing prefix becomes "-" and a blank prefix "^".
	 * Without modifiers the verb alone is returned.
	 */

	private Vector getCommandCodeVec(MessageCode cmdCode)
	{
		// Takes a MessageCode so that both command codes and autonomous codes expand the same way.
		// For example, verb "ENT" with modifier "EQPT" and a null prefix gives "ENT-EQPT", and
		// adding a second modifier "ALL" with prefix " " gives "ENT-EQPT^ALL".
		Vector commandCodesVec = new Vector();
		String verb = cmdCode.getVerb();
		//get <modifier-spec>
		Modifier[] firstModifiers = cmdCode.getModifiers();
		if(firstModifiers==null || firstModifiers.length==0)
		{
			commandCodesVec.add(verb);
			return commandCodesVec;
		}
		for(int i=0; i<firstModifiers.length; i++)
		{
			Modifier[] secondModifiers = firstModifiers[i].getModifiers();
			String modifier = firstModifiers[i].getName();
			String prefix = firstModifiers[i].getPrefix();
			if(prefix==null)
			{
				prefix = "-";
			}
			else if(prefix.equals(" "))
			{
				prefix = "^";
			}
			if(secondModifiers==null || secondModifiers.length==0)
			{
				String commandCode = getCommandCode(verb,prefix,modifier,null,null);
				commandCodesVec.add(commandCode);
			}
			else
			{
				for(int j=0; j<secondModifiers.length; j++)
				{
					String secondPrefix = secondModifiers[j].getPrefix();
					if(secondPrefix==null)
					{
						secondPrefix = "-";
					}
					else if(secondPrefix.equals(" "))
					{
						secondPrefix = "^";
					}
					String secondModifier = secondModifiers[j].getName();
					String commandCode = getCommandCode(verb,prefix,modifier,secondPrefix,secondModifier);
					commandCodesVec.add(commandCode);
				}
			}
		}
		return commandCodesVec;
	}

	/**
	 * The second prefix and modifier are appended only when secondModifier is non-null, so a
	 * one-level code is verb + prefix + first modifier.
	 */
	private String getCommandCode(String verb,String prefix,String firstModifier,String secondModPrefix,String secondModifier)
	{
		StringBuffer commandCode = new StringBuffer();
		commandCode.append(verb);
		commandCode.append(prefix);
		commandCode.append(firstModifier);
		if(secondModifier != null)
		{
			commandCode.append(secondModPrefix);
			commandCode.append(secondModifier);
		}
		return commandCode.toString();
	}

	/**
	 * Creates the ParsedAutoMessage for the given AutoMessage 
	 */

	private boolean createParsedAutoMessage(AutonomousMessage autoMsg)
	{
		// Each expanded autonomous code is checked against autoCodeRegList. With validation on,
		// duplicates are only recorded in errAutoCodes. Accepted codes get a response with the
		// quoted block as line type 0 and the unquoted block as line type 1, both under response
		// type 1.
		AutoCode autoCodeObj = autoMsg.getAutoCode();
		Vector autoCodesVec = getCommandCodeVec(autoCodeObj);
		boolean parsed = true;
		for(int i = 0; i<autoCodesVec.size(); i++)
		{
			String autoCode = (String)autoCodesVec.elementAt(i);
			boolean checkAutoCode = checkAutoCodeAlreadyPresent(autoCode);
			// checkAutoCodeAlreadyPresent registers the code as a side effect, so registration
			// happens even when validation is off.
			if(TL1Utilities.IS_TCS_VALIDATION_NEEDED && checkAutoCode)
			{
				String[] args = new String[1];
				args[0] = autoCode;
				errAutoCodes.add(autoCode);
				parsed = false;
				continue;
			}
			ParsedAutoMessage parsedAutoMsg = new ParsedAutoMessage(autoCode);
			ParsedResponseMessage parsedRespMsg = new ParsedResponseMessage();
			parsedRespMsg.setValidResponseType(true);
			parsedRespMsg.setName(autoMsg.getName());
			TextBlock quotedTextBlock = autoMsg.getQuotedTextBlock();
			TextBlock unquotedTextBlock = autoMsg.getUnquotedTextBlock();
			updateParamObjArrInRespMsg(parsedRespMsg,quotedTextBlock,1,0);
			updateParamObjArrInRespMsg(parsedRespMsg,unquotedTextBlock,1,1);
			parsedAutoMsg.setParsedResponseMessage(parsedRespMsg);
			parsedAutoMsg.setName(autoMsg.getName());
			parsedAutoMsg.setDefaultAlarm(autoMsg.getDefaultAlarm());
			autoMsgTable.put(autoCode,parsedAutoMsg);
			ArrayList autoList = (ArrayList)autoCodeTable.get(tcsFile);
			autoList.add(autoCode);
		}
		return parsed;
	}

	/**
	 * Registers the code and returns false on first sight, and returns true if it was already
	 * present. contains is a linear scan over every registered code.
	 */
	private boolean checkAutoCodeAlreadyPresent(String autoCode)
	{
		if(autoCodeRegList.contains(autoCode)==false)
		{
			autoCodeRegList.add(autoCode);
			return false;
		}
		return true;
	}

	/**
	 * Creates AccessIdentifier for the given ParameterBlock
	 */

	private AccessIdentifier createAccessIdentifier(ParameterBlock parameterBlock)
	{
		// Wraps the single block in an array so getParamObjectArray treats it as the last block,
		// which gives its final parameter an empty delimiter. It returns null when the block is
		// null or has no parameters.
		ParamObject[] paramObjArr = null;
		AccessIdentifier accessId = null;
		if(parameterBlock != null)
		{
			ParameterBlock[] paramBlockArr = new ParameterBlock[1];
			paramBlockArr[0] = parameterBlock;
			paramObjArr = getParamObjectArray(paramBlockArr);
			if(paramObjArr != null)
			{
				accessId = new AccessIdentifier(paramObjArr);
			}
		}
		return accessId;
	}

	/**
	 * Creates MessagePayLoad for the given ParameterBlock Array
	 */

	private MessagePayLoad createMessagePayLoad(ParameterBlock[] paramBlockArr)
	{
		// Returns null when the blocks hold no parameters at all, so an input message without a
		// payload has a null MessagePayLoad.
		MessagePayLoad mpb = null;
		ParamObject[] paramObjArr = getParamObjectArray(paramBlockArr);
		if(paramObjArr != null && paramObjArr.length>0)
		{
			mpb = new MessagePayLoad(paramObjArr);
		}
		return mpb;
	}

	/**
	 * Counts only the first block's parameters. It returns 0 when the array is null or empty, or
	 * when that block has no parameters.
	 */
	public int getLengthOfFirstParamBlock(ParameterBlock[] paramBlockArr)
	{
		int lengthOfParamObjArr = 0;
		if(paramBlockArr != null && paramBlockArr.length>0)
		{
			ParameterBlock paramBlock = paramBlockArr[0];
			Parameter[] parameters = paramBlock.getParameters();
			if(parameters!=null && parameters.length>0)
			{
				lengthOfParamObjArr = parameters.length;
			}
		}
		return lengthOfParamObjArr;
	}

	/**
	 * Returns the ParamObject array for the given ParameterBlock
	 */

	public ParamObject[] getParamObjectArray(ParameterBlock[] paramBlockArr)
	{
		// Works in two passes: first it counts all parameters to size the array, then it fills the
		// array, with k as the running offset. For example, blocks of 2 and 3 parameters give
		// positions 0 to 4 with delimiters ",", ":", ",", ",", "". Blocks without parameters are
		// skipped and take no slots.
		int lengthOfParamObjArr = 0;
		ParamObject[] paramObjArr = null;
		if(paramBlockArr != null && paramBlockArr.length>0)
		{
			for(int i = 0; i< paramBlockArr.length; i++)
			{
				Parameter[] parameters = paramBlockArr[i].getParameters();
				if(parameters!=null && parameters.length>0)
				{
					lengthOfParamObjArr += parameters.length;
				}
			}
		}
		// Returns null rather than an empty array; callers test for null.
		if(lengthOfParamObjArr <= 0)
		{
			return paramObjArr;
		}
		int k=0;
		paramObjArr = new ParamObject[lengthOfParamObjArr];
		for(int i = 0; i< paramBlockArr.length; i++)
		{
			Parameter[] parameters = paramBlockArr[i].getParameters();
			if(parameters!=null && parameters.length>0)
			{
				int j = 0;
				// Stops one short so the last parameter of the block can be given its block-ending
				// delimiter below.
				for(j = 0; j<parameters.length-1; j++)
				{
					Parameter parameter = parameters[j];
					paramObjArr[j+k] = new ParamObject();
					createParameterObject(parameter,paramObjArr[j+k],j+k,false,false);
				}
				// creating for last parameter
				Parameter parameter = parameters[j];
				paramObjArr[j+k] = new ParamObject();
				// Only the last block in the array gets the empty delimiter. If that block has no
				// parameters, the previous block's last parameter keeps ":".
				if(i == (paramBlockArr.length-1))
				{
					createParameterObject(parameter,paramObjArr[j+k],j+k,true,true);
				}
				else
				{
					createParameterObject(parameter,paramObjArr[j+k],j+k,true,false);
				}
				k = k + parameters.length;
			}
		}
		return paramObjArr;
	}

	/**
	 * This method creates a ParamObject for the given Parameter 
	 */

	private void createParameterObject(Parameter parameter, ParamObject paramObj,int posNo,boolean isLastParameter,boolean isLastParamInLastParamBlock)
	{
		paramObj.setName(parameter.getName());
		String type = parameter.getType();
		if(type != null)
		{
			if(type.equalsIgnoreCase("named"))
			{
				paramObj.setPos_Def(false);
			}
			else if(type.equalsIgnoreCase("positional"))
			{
				paramObj.setPos_Def(true);
			}
		}
		paramObj.setType(parameter.getDataType());
		String range = parameter.getRange();
		// Drops the first character and everything from the last ']', so "[1-10]" becomes "1-10".
		// A range whose first ']' is at index 0 is kept unchanged.
		if(range != null && range.length()>0 && range.indexOf(']')>0)
		{
			range = range.substring(1,range.lastIndexOf(']'));
		}
		paramObj.setRange(range);
		paramObj.setPosNo(posNo);
		String enumValue = parameter.getEnumerationString();
		// Drops the first character and everything from the last '}', so "{IS,OOS}" becomes
		// "IS,OOS".
		if(enumValue!=null && enumValue.indexOf('{') > -1)
		{
			enumValue = enumValue.substring(1,enumValue.lastIndexOf("}"));
		}
		paramObj.setEnum(enumValue);
		// The empty delimiter takes precedence. Otherwise the last parameter of a block ends with
		// ":" and all others end with ",".
		if(isLastParamInLastParamBlock)
		{
			paramObj.setDelimit("");
		}
		else if(isLastParameter)
		{
			paramObj.setDelimit(":");
		}
		else
		{
			paramObj.setDelimit(",");
		}
	}

	/**
	* Creates ParsedResponseMessage for the given ResponseMessage 
	*/

	private ParsedResponseMessage createParsedResponseMessage(ResponseMessage respMsg)
	{
		// Error blocks go under response type 2 and valid blocks under response type 1. In both
		// cases line type 0 is quoted text and line type 1 is unquoted text.
		ParsedResponseMessage parsedRespMsg = new ParsedResponseMessage();
		TextBlock errorQuotedTextBlock = respMsg.getErrorQuotedTextBlock();
		TextBlock errorUnQuotedTextBlock = respMsg.getErrorUnquotedTextBlock();
		TextBlock validQuotedTextBlock = respMsg.getValidQuotedTextBlock();
		TextBlock validUnQuotedTextBlock = respMsg.getValidUnquotedTextBlock();
		updateParamObjArrInRespMsg(parsedRespMsg,errorQuotedTextBlock,2,0);
		updateParamObjArrInRespMsg(parsedRespMsg,errorUnQuotedTextBlock,2,1);
		updateParamObjArrInRespMsg(parsedRespMsg,validQuotedTextBlock,1,0);
		updateParamObjArrInRespMsg(parsedRespMsg,validUnQuotedTextBlock,1,1);
		parsedRespMsg.setName(respMsg.getName());
		return parsedRespMsg;
	}

	private void updateParamObjArrInRespMsg(ParsedResponseMessage parsedRespMsg, TextBlock textBlock, int responseType,int lineType)
	{
		// Nothing is recorded when the block is null or has no parameters, so the line type and
		// the valid or invalid flag are set only for blocks that carry parameters.
		if(textBlock != null)
		{
			ParameterBlock[] paramBlockArr = textBlock.getParameterBlocks();
			ParamObject[] paramObjArr = getParamObjectArray(paramBlockArr);
			if(paramObjArr != null)
			{
				parsedRespMsg.addLineType(responseType,lineType);
				parsedRespMsg.setParamObjArr(responseType,lineType,paramObjArr);
				if(responseType == 1){parsedRespMsg.setValidResponseType(true);}
				if(responseType == 2){parsedRespMsg.setInvalidResponseType(true);}
			}
		}
	}

	/**
	* Registers the given command code; returns false if it was
	* already registered.
	*/

	private boolean updateRegistrationVector(String commandCode,String prefix)
	{
		// contains is a linear scan, and the list grows with every code registered by this
		// instance.
		if(registrationList.contains(commandCode)==false)
		{
			registrationList.add(commandCode);
			return true;
		}
		return false;
	}

	private void displayError(ArrayList errCodes, boolean isCmdCode)
	{
		// Joins the codes one per line into the details text. The list passed in is cleared
		// afterwards.
		StringBuffer stBuf = new StringBuffer();
		for(int i =0; i<errCodes.size(); i++)
		{
			String code = (String)errCodes.get(i);
			stBuf.append(code+"\n");
		}
		if(isCmdCode == true)
		{
			TL1Utilities.errorIntf.errorOccured("Error Loading TCS !!!","Command Codes already simulated.\n Click on details to get the list of \nalready simulated command codes",stBuf.toString(),"TL1-OPERATION");
		}
		else
		{
			TL1Utilities.errorIntf.errorOccured("Error Loading TCS !!!","Autonomous Codes already simulated.\n Click on details to get the list of \nalready simulated autonomous codes",stBuf.toString(),"TL1-OPERATION");
		}
		errCodes.clear();
	}

	/**
	 * Each getter here returns the field itself, so callers see later loads and any change they
	 * make affects this instance.
	 */
	public Hashtable getInputMessageTable()
	{
		return inputMsgTable;
	}

	public Hashtable getAutoMessageTable()
	{
		return autoMsgTable;
	}

	public ParsedInputMessage getParsedInputMessage(String commandCode)
	{
		return (ParsedInputMessage)inputMsgTable.get(commandCode);
	}

	public ParsedAutoMessage getAutoMessage(String commandCode)
	{
		return (ParsedAutoMessage)autoMsgTable.get(commandCode);
	}

	public ArrayList getRegistrationList()
	{
		return registrationList;
	}

	public ArrayList getAutoRegList()
	{
		return autoCodeRegList;
	}

	public Hashtable getCmdCodeTable()
	{
		return cmdCodeTable;
	}

	public Hashtable getAutoCodeTable()
	{
		return autoCodeTable;
	}

	/**
	 * Null until loadTcsFile has run, and replaced by a new list on each call to it.
	 */
	public ArrayList getErrCmdCodes()
	{
		return errCmdCodes;
	}

	public ArrayList getErrAutoCodes()
	{
		return errAutoCodes;
	}
}
