/*
 * Wraps the script API operations of ScriptApiHandler with checks against the simulator's TL1
 * configuration, and calls the same-named superclass method only when every check passes. Most
 * public methods get a ScriptValidator through InterfaceFactory and confirm that the command code
 * or auto code exists. They then check any access identifier (AID), message payload block (MPB) or
 * response-line parameters against the configured parameter objects. Where a method accepts an AID
 * or MPB, an empty or null value is replaced with the configured default after validation.
 * Failures are logged through TL1Utilities.errorIntf or printed, and the method returns false, 0
 * or null, or returns without delegating.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.ScriptValidator;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.simulator.tl1.utils.TL1ValidUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A ScriptApiHandler whose overrides act as a guard layer. Apart from the helper reference it
 * keeps no state, so every change to configured data is made by the superclass once the checks
 * here have passed.
 */
public class ScriptApiValidator extends ScriptApiHandler
{
	/**
	 * Shared TL1DataHdlrUtils obtained from getInstance(). It is used only for compareParamObjs,
	 * which matches the configured parameter objects against those carried by a script line.
	 */
	private TL1DataHdlrUtils hdlrUtils = null;

	/**
	 * Package-private, so only code in this package can build the validator. The CommonHdlr is
	 * passed unchanged to ScriptApiHandler.
	 */
	ScriptApiValidator(CommonHdlr cmnHdlr)
	{
		super(cmnHdlr);
		hdlrUtils = TL1DataHdlrUtils.getInstance();

	}

	/**
	 * The checks run in a fixed order and stop at the first failure: empty AID, then command code
	 * and AID-block status, then each AID field against the configured AID parameters, then
	 * duplicates. A null or empty AID is rejected outright here, unlike the methods that fall back
	 * to the default AID.
	 */
	public boolean addAccessId(String commandCode, String accessID, CommandCodeObject cmdObj, ModeInfo modeInfo)
	{
		// The validator is fetched through InterfaceFactory for each call and answers every
		// configuration query this method makes.
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();

		if((accessID == null) || accessID.equals(""))
		{
			TL1Utilities.errorIntf.logMessage("Access identifier to be added is an empty value. Specify a valid value to be added ", null);
			return(false);
		}
		{
			// The payload is passed as null, so only command-code and AID-related statuses can
			// fail. A configuration that merely lacks an MPB block does not block an AID
			// operation.
			boolean noError = validateCCAidMpb(commandCode, accessID, null,  modeInfo);
			if(noError == false)
				return(false);
		}

		{
			//validate the AID value from the parameter objects for Commnad Code
			ParamObject[] paramObjs = validator.getParamObjsForAid(commandCode,modeInfo);
			// Splits the AID on ':' and ',' and checks each field against the matching enum or
			// range definition. For example, with two configured AID parameters, "SHELF-1,3"
			// checks "SHELF-1" against the first and "3" against the second.
			boolean result = validateAidOrMpb(paramObjs, accessID);
			if(result == false)
				return(false);
		}

		{
			//check if the access Id is already present
			boolean isAccessPresent = validator.isAccessIDAlreadyExists(commandCode, accessID, modeInfo);
			// An AID the validator reports as already configured is refused, so this method does
			// not add the same identifier twice under one command code.
			if(isAccessPresent == true)
			{
				TL1Utilities.errorIntf.logMessage("Access Identifier already added : ",accessID);
				return(false);
			}
		}
		// Reached only after every check above has passed; the superclass performs the actual
		// addition.
		return(super.addAccessId(commandCode, accessID, cmdObj, modeInfo));
	}

		
	/**
	 * Adds an MPB under a command code and AID. The AID is optional: when given it is validated as
	 * in addAccessId, otherwise the configured default AID is substituted. The substitution
	 * happens before the duplicate check, so that check and the superclass both use the same
	 * concrete AID.
	 */
	public boolean addMsgPayLoad(String commandCode, String accessID, String msgPayLoad, CommandCodeObject cmdObj,
																ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		if((msgPayLoad == null) || msgPayLoad.equals(""))
		{
			TL1Utilities.errorIntf.logMessage("Message payload block to be added is an empty value. Specify a valid value to be added ",null);
			return(false);
		}
		{
			//validate the CC Aid MPB from the configuration details
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return(false);
		}
		// An AID is validated only when supplied. The default AID taken in the else branch is used
		// exactly as the validator returns it.
		if((accessID != null) && (accessID.equals("") == false))
		{
			//validate the AID value from the parameter objects for Commnad Code
			ParamObject[] paramObjs = validator.getParamObjsForAid(commandCode,modeInfo);
			boolean result = validateAidOrMpb(paramObjs, accessID);
			if(result == false)
				return(false);
		}
		else
		{
			//get the default aid for the command code
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		}
		{
			//validate the MPB values for Command Code from the parameter objects
			ParamObject[] paramObjs = validator.getParamObjsForMpb(commandCode, modeInfo);
			// The payload is checked field by field against the configured MPB parameters, using
			// the same ':' and ',' splitting as for AIDs.
			boolean result = validateAidOrMpb(paramObjs, msgPayLoad);
			if(result == false)
				return(false);
		}
		{
			//check if the message payload has been already configured
			boolean isMpbPresent = validator.isMPBAlreadyExists(commandCode, accessID, msgPayLoad, modeInfo);
			if(isMpbPresent == true)
			{
				TL1Utilities.errorIntf.logMessage("Message Payload already added : ", msgPayLoad);
				return(false);
			}
		}
		return(super.addMsgPayLoad(commandCode, accessID, msgPayLoad, cmdObj, modeInfo));
	}

		
	/**
	 * Refuses to delete an AID that is not configured, and refuses to delete the last remaining
	 * AID for the command code. After any successful delete through this method, at least one AID
	 * remains.
	 */
	public boolean deleteAccessId(String commandCode, String accessID, CommandCodeObject cmdObj, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		if((accessID == null) || accessID.equals(""))
		{
			TL1Utilities.errorIntf.logMessage("Access identifier to be deleted is an empty value. Specify a valid value to be deleted ",null);
			return(false);
		}

		{
			boolean noError = validateCCAidMpb(commandCode, accessID, null, modeInfo);
			if(noError == false)
				return(false);
		}
		
		{
			boolean isAIdPresent = validator.isAccessIDAlreadyExists(commandCode, accessID, modeInfo);
			if(isAIdPresent == false)
			{
				TL1Utilities.errorIntf.logMessage("The given access identifier does not exists and hence cannot be deleted : ",accessID);
				return(false);
			}
			// A count of 1 or less blocks the delete. For example, with AIDs "A" and "B", deleting
			// "A" proceeds; once only "B" remains, deleting it is refused.
			int numAids = validator.getNumberOfAids(commandCode,modeInfo);
			if(numAids <= 1)
			{
				TL1Utilities.errorIntf.logMessage("Access Identifier to delete : ",accessID);
				TL1Utilities.errorIntf.logMessage("Cannot delete Access Identifier for the Command Code ",commandCode);
				TL1Utilities.errorIntf.logMessage("There exists only one Access Identifier ",null);
				return(false);
			}
		}
		return(super.deleteAccessId(commandCode, accessID, cmdObj, modeInfo));
	}

		
	/**
	 * Mirrors deleteAccessId for payloads: the MPB must exist under the resolved AID, and that AID
	 * must keep at least one MPB. An empty AID is resolved to the default before both checks, so
	 * the existence test and the count refer to the same AID.
	 */
	public boolean delMsgPayLoad(String commandCode, String accessID, String msgPayLoad, CommandCodeObject cmdObj, 
																ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		if((msgPayLoad == null) || msgPayLoad.equals(""))
		{
			TL1Utilities.errorIntf.logMessage("Message payload block to be deleted is an empty value. Specify a valid value to be added ",null);
			return(false);
		}
		{
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return(false);
		}
		//get the default aid
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		{
			boolean isMpbPresent = validator.isMPBAlreadyExists(commandCode,accessID, msgPayLoad, modeInfo);
			if(isMpbPresent == false)
			{
				TL1Utilities.errorIntf.logMessage("The given message payload does not exists and hence cannot be deleted : ",msgPayLoad);
				return(false);
			}
			int numMpbs = validator.getNumberOfMpbs(commandCode, accessID, modeInfo);
			if(numMpbs <= 1)
			{
				TL1Utilities.errorIntf.logMessage("Message Payload to delete : ",msgPayLoad);
				TL1Utilities.errorIntf.logMessage("Cannot delete Message Payload for the Access Identifier : ",accessID);
				TL1Utilities.errorIntf.logMessage("There exists only one Message Payload ",null);
				return(false);
			}
		}
		return(super.delMsgPayLoad(commandCode, accessID, msgPayLoad, cmdObj, modeInfo));
	}
		
	/**
	 * Accepts only acknowledgement codes 0 through 6 inclusive; -1 or 7 are rejected with a
	 * console message before any configuration lookup.
	 */
	public boolean setAckCode(String commandCode, String accessID, String msgPayLoad, int ackCode, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		if(ackCode < 0 || ackCode > 6)
		{
			System.out.println("Please specify a valid value between 0 and 6 for acknowledgement code");
			return(false);
		}
		{
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return(false);
		}
		// Defaults are resolved only after validateCCAidMpb, which treats empty values as not
		// supplied. An empty AID or MPB therefore never triggers a block-not-defined error, and
		// the superclass receives concrete values for both.
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);

		return(super.setAckCode(commandCode, accessID, msgPayLoad, ackCode, modeInfo));
	}

		
	/**
	 * Only completion codes 1 and 2 are accepted; 0 or 3 fail before validation. Otherwise this
	 * follows setAckCode, filling in the default AID and MPB before delegating.
	 */
	public boolean setComplCode(String commandCode, String accessID, String msgPayLoad, int complCode, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		if(complCode != 1 && complCode != 2)
		{
			System.out.println("Please specify a valid value (1 or 2) for completion code");
			return(false);
		}
		{
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return(false);
		}
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);

		return(super.setComplCode(commandCode, accessID, msgPayLoad, complCode, modeInfo));
	}

		
	/**
	 * Adds a response line for a command code after checking that a matching response template is
	 * configured and that the script line agrees with it. The order matters. The defaults must be
	 * resolved before getParamObjArrForResponse, which is looked up by the concrete cc-aid-mpb
	 * triple. checkTypeOfResponse must reject a missing template before compareParamObjs and
	 * validateRespParams read the array.
	 */
	public boolean addLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, 
										LineObject lineObj, ModeInfo modeInfo)
	{
		boolean noError = false;
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		{
			noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)	
			{
				System.out.println("The cc-aid-mpb is not valid " + commandCode + " " + accessID + " " + msgPayLoad);
				return(false);
			}
		}
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		// isValid maps to response type 1 for a valid response and 2 for an invalid one. getLine,
		// deleteLine and updateParamValue use the same mapping.
		int responseType = 1;			//valid response
		if(!isValid)
			responseType = 2;			//invalid response
		// The line type comes from the LineObject itself. checkTypeOfResponse treats 0 as a quoted
		// line and any other value as unquoted.
		int lineType = lineObj.getLineType();
		{
			//get the parameter objects corresponding to the cc-aid-mpb value
			ParamObject[] paramObjs;
			paramObjs = validator.getParamObjArrForResponse(commandCode, accessID, msgPayLoad, responseType, lineType, modeInfo);
			// The false argument is the isAuto flag, which only changes the wording of the error
			// message.
			boolean valid = checkTypeOfResponse(paramObjs, commandCode, responseType, lineType, false);
			if(valid == false)
			{
				System.out.println("The type of response is not valid hence exiting");
				return(false);
			}
			// validateRespParams pairs the two arrays by index, so it is reached only after
			// compareParamObjs has accepted the script's parameters for this template.
			boolean chkpmCorrect = hdlrUtils.compareParamObjs(paramObjs, lineObj.getParamObjs());
			if(chkpmCorrect == false)
			{
				TL1Utilities.errorIntf.logMessage("Problem while adding line. Check whether the parameter names given in the script are available for the Command Code ",commandCode);
				return(false);
			}
			//validate the values for the parameters
			boolean result = validateRespParams(lineObj.getParamObjs(), paramObjs);
			if(result == false)
				return(false);
		}

		//get the default aid for the command code
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))		//if msgPayLoad is null get the default mpb
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		return(super.addLine(commandCode, accessID, msgPayLoad, isValid, lineObj, modeInfo));
	}

		
	/**
	 * Deletes a line by position. Only the command code, AID and MPB are validated; the line's
	 * parameters are not compared with the configuration before delegating.
	 */
	public boolean delLine(String commandCode, String accessID, String msgPayLoad, boolean isValid,
									LineObject lineObj, int position, ModeInfo modeInfo)
	{
		boolean noError = false;
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		{
			noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)	
				return(false);
		}
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		return(super.delLine(commandCode, accessID, msgPayLoad, isValid, lineObj, position, modeInfo));
	}
	
	/**
	 * Validates only the command code, since the AID and MPB are passed as null. An unknown
	 * command code yields 0 rather than a count.
	 */
	public int getNumberOfAids(String commandCode, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		intf.getScriptValidator();
		{
			//validate the CC Aid MPB from the configuration details
			//check only the commandCode for validity
			boolean noError = validateCCAidMpb(commandCode, null, null, modeInfo);
			if(noError == false)
				return(0);
		}
		return(super.getNumberOfAids(commandCode, modeInfo));
	}

	/**
	 * Returns 0 when the command code or a supplied AID fails validation. An empty AID is resolved
	 * to the default, so the count is for that AID.
	 */
	public int getNumberOfMpbs(String commandCode, String accessID, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();

		{
			//validate the CC Aid MPB from the configuration details
			//check only the commandCode and the aid for validity
			boolean noError = validateCCAidMpb(commandCode, accessID, null,  modeInfo);
			if(noError == false)
				return(0);
		}
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		return(super.getNumberOfMpbs(commandCode, accessID, modeInfo));
	}

	/**
	 * Returns null, not an empty Vector, when the command code is unknown, so callers must check
	 * for null.
	 */
	public Vector getAllAids(String commandCode, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		intf.getScriptValidator();
		{
			//validate the CC Aid MPB from the configuration details
			//check only the commandCode for validity
			boolean noError = validateCCAidMpb(commandCode, null, null, modeInfo);
			if(noError == false)
				return(null);
		}
		return(super.getAllAids(commandCode, modeInfo));
	}
	
	/**
	 * Same contract as getAllAids: null on failure. An empty AID means the default AID's payloads
	 * are listed.
	 */
	public Vector getAllMpbs(String commandCode, String accessID, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		{
			//validate the CC Aid MPB from the configuration details
			//check only the commandCode and the aid for validity
			boolean noError = validateCCAidMpb(commandCode, accessID, null, modeInfo);
			if(noError == false)
				return(null);
		}
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		return(super.getAllMpbs(commandCode, accessID, modeInfo));
	}

	/**
	 * A null or empty AID logs an error and returns false. That is the same result as an AID that
	 * does not exist, so the return value alone cannot tell the two apart.
	 */
	public boolean isAccessIDExists(String commandCode, String accessID, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		intf.getScriptValidator();
	
		if((accessID == null) || accessID.equals(""))
		{
			TL1Utilities.errorIntf.logMessage("Access identifier given is an empty value. Specify a valid value ",null);
			return(false);
		}
		{
			boolean noError = validateCCAidMpb(commandCode, accessID, null, modeInfo);
			if(noError == false)
				return(false);
		}
		return(super.isAccessIDExists(commandCode, accessID, modeInfo));
	}

		
	/**
	 * Requires a payload but not an AID; with no AID, the lookup is made under the default AID.
	 */
	public boolean isMessagePayLoadExists(String commandCode, String accessID, String  msgPayLoad, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		if((msgPayLoad == null) || msgPayLoad.equals(""))
		{
			TL1Utilities.errorIntf.logMessage("Message payload block given is an empty value. Specify a valid value. ",null);
			return(false);
		}
		{
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return(false);
		}

		//get the default AID
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		return(super.isMessagePayLoadExists(commandCode, accessID, msgPayLoad, modeInfo));
	}

		
	/**
	 * Spaces in the auto code become '^' before validation, and the superclass receives the
	 * converted code; for example "REPT ALM" becomes "REPT^ALM". A repeat count or interval of
	 * zero is accepted; only negative values are refused. The address, port and session are passed
	 * on unchecked.
	 */
	public void sendAutonomousMessage(String autoCode, String almDescr, String ipAddress, 
                                                    int port, int sessionId, int numberOfTimes, int interval, ModeInfo modeInfo)
	{
		autoCode = autoCode.replace(' ','^');
		boolean noError = validateAutoCode(autoCode, modeInfo);
		if(noError == false)
		{
			System.out.println("Error in validate auto code " + autoCode);
			return;
		}
		if(numberOfTimes < 0)
		{
			TL1Utilities.errorIntf.logMessage("The number of times value should be >= 0",null);
			return;
		}
		if(interval < 0)
		{
			TL1Utilities.errorIntf.logMessage("The time interval between any two autonomous messages should be >= 0",null);
			return;
		}
		super.sendAutonomousMessage(autoCode, almDescr, ipAddress, port, sessionId, numberOfTimes, interval, modeInfo);
	}

		
	/**
	 * Looks up one line by a unique parameter name and value. The name must match a parameter in
	 * the configured response template, ignoring case; the value itself is not checked here. Any
	 * failure returns null.
	 */
	public Hashtable getLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, 
										String uniquePName, String uniquePValue, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		{
			//validate the CC Aid MPB values
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return(null);
		}
		int responseType = 1;			//valid response
		if(!isValid)
			responseType = 2;			//invalid response
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		{
			//check if all the parameter names specified are correct 
			//get the param objs
			ParamObject[] paramObjs = validator.getParamObjArrForResponse(commandCode, accessID, msgPayLoad, 
																	responseType, lineType, modeInfo);
			boolean valid = checkTypeOfResponse(paramObjs, commandCode, responseType, lineType, false);
			if(valid == false)
			{
				return(null);
			}
			// checkTypeOfResponse has already ruled out a null or empty array, which
			// chkParamExists relies on because it reads paramObjs.length directly.
			int pNameIndex = chkParamExists(paramObjs, uniquePName);
			if(pNameIndex == -1)
			{
				TL1Utilities.errorIntf.logMessage("The unqiue parameter name does not exists :", uniquePName);
				return(null);
			}
		}
		return(super.getLine(commandCode, accessID, msgPayLoad, isValid, lineType, 
										uniquePName, uniquePValue, modeInfo));

	}

		
	/**
	 * Runs the same checks as getLine. Because the method is void, a failure simply returns, and
	 * the caller gets no signal beyond the log.
	 */
	public void deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, 
										String uniquePName, String uniquePValue, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		{
			//validate the CC Aid MPB values
			boolean noError  = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return;
		}
		int responseType = 1;			//valid response
		if(!isValid)
			responseType = 2;			//invalid response
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		{
			//check if all the parameter names specified are correct 
			//get the param objs
			ParamObject[] paramObjs = validator.getParamObjArrForResponse(commandCode, accessID, msgPayLoad, 
																	responseType, lineType, modeInfo);
			boolean valid = checkTypeOfResponse(paramObjs, commandCode, responseType, lineType, false);
			if(valid == false)
				return;
			int pNameIndex = chkParamExists(paramObjs, uniquePName);
			if(pNameIndex == -1)
			{
				TL1Utilities.errorIntf.logMessage("The unqiue parameter name does not exists :", uniquePName);
				return;
			}
		}

		super.deleteLine(commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, modeInfo);

	}

	/**
	 * Beyond the getLine checks, the parameter to modify must exist and its new value must satisfy
	 * that parameter's enum or range. The index found for pNameToModify selects the configured
	 * ParamObject for this check. For example, if the template lists the parameter at position 2,
	 * modifyValue is checked against paramObjs[2].
	 */
	public void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean	isValid,	int lineType,
													String uniquePName, String uniquePValue, String pNameToModify, String	modifyValue, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();

		{
			//validate the CC Aid MPB values
			boolean noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
				return;
		}
		int responseType = 1;			//valid response
		if(!isValid)
			responseType = 2;			//invalid response
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		{
			//check if all the parameter names specified are correct 
			//get the param objs
			ParamObject[] paramObjs = validator.getParamObjArrForResponse(commandCode, accessID, msgPayLoad, 
																	responseType, lineType, modeInfo);
			boolean valid = checkTypeOfResponse(paramObjs, commandCode, responseType, lineType, false);
			if(valid == false)
			{
				return;
			}
			//check if the parameter exists in the unique parameter name
			int pNameIndex = chkParamExists(paramObjs, uniquePName);
			if(pNameIndex == -1)
			{
				TL1Utilities.errorIntf.logMessage("The unqiue parameter name does not exists :", uniquePName);
				return;
			}
			//check if the parameter name to modify exists
			pNameIndex = chkParamExists(paramObjs, pNameToModify);
			if(pNameIndex == -1)
			{
				TL1Utilities.errorIntf.logMessage("The parameter name to modify does not exists :",pNameToModify);
				return;
			}
			//validate the type of modify value
			valid = validateForEnumOrRangeType(modifyValue, paramObjs[pNameIndex]);
			if(valid == false)
				return;
		}
			if((accessID == null) || accessID.equals(""))
				accessID = validator.getDefaultAid(commandCode, modeInfo);
			if((msgPayLoad == null) || msgPayLoad.equals(""))
				msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		super.updateParamValue(commandCode, accessID, msgPayLoad, isValid, lineType, 
												uniquePName, uniquePValue, pNameToModify, modifyValue, modeInfo);
	}

		
	/**
	 * Adds a line to an autonomous message template. The alarm description fills the AID slot of
	 * getParamObjArrForResponse, the severity string "0" fills the MPB slot, and the response type
	 * is fixed at 1. Parameter names are compared with the template, but, unlike the command-code
	 * addLine, their values are not enum- or range-checked.
	 */
	public boolean addLine(String autoCode, String alarmDescr, LineObject lineObj, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		// Uses the same space-to-'^' conversion as sendAutonomousMessage, so the lookup and the
		// superclass both see the '^' form.
		autoCode = autoCode.replace(' ','^');
		boolean noError = validateAutoCode(autoCode, modeInfo);
		if(noError  == false)		//invalid auto code
		{
			System.out.println("Invalid auto code " + autoCode);
			return(false);
		}
		int lineType = lineObj.getLineType();
		int severity = 0;				//severity is not checked for auto code
		ParamObject[] paramObjs = validator.getParamObjArrForResponse(autoCode,  alarmDescr, String.valueOf(severity), 
																1, lineType, modeInfo);
		// true marks this as an auto code, so a missing-template message names an Auto Code.
		boolean valid = checkTypeOfResponse(paramObjs, autoCode, 1, lineType, true);
		if(valid == false)
			return(false);
		boolean chkpmCorrect = hdlrUtils.compareParamObjs(paramObjs,lineObj.getParamObjs());
		if(chkpmCorrect == false)
		{
			TL1Utilities.errorIntf.logMessage("Problem while adding line. Check whether the parameter names given in the script are available for the Auto Code ",autoCode);
			return(false);
		}
		return(super.addLine(autoCode, alarmDescr, lineObj, modeInfo));
	}

		
	/**
	 * Runs the same template and parameter-name checks as the auto-code addLine before removing
	 * the line. The log text for a name mismatch is the same as in addLine.
	 */
	public boolean deleteLine(String autoCode, String alarmDescr, LineObject lineObj, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		autoCode = autoCode.replace(' ','^');
		boolean noError = validateAutoCode(autoCode, modeInfo);
		if(noError == false)
			return(false);
		int lineType = lineObj.getLineType();
		int severity = 0;				//severity is not checked for auto code
		{
			//get the param objects
			ParamObject[] paramObjs = validator.getParamObjArrForResponse(autoCode, alarmDescr, String.valueOf(severity), 
																	1, lineType, modeInfo);
			boolean valid = checkTypeOfResponse(paramObjs, autoCode, 1, lineType, true);
			if(valid == false)
				return(false);
			boolean chkpmCorrect = hdlrUtils.compareParamObjs(paramObjs,lineObj.getParamObjs());
			if(chkpmCorrect == false)
			{
				TL1Utilities.errorIntf.logMessage("Problem while adding line. Check whether the parameter names given in the script are available for the Auto Code ",autoCode);
				return(false);
			}
		}
		return(super.deleteLine(autoCode, alarmDescr, lineObj, modeInfo));
	}

		
	/**
	 * Only the auto code's existence is checked. Unlike the command-code getLine, the unique
	 * parameter name is not matched against a template.
	 */
	public Hashtable getLine(String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		intf.getScriptValidator();
		autoCode = autoCode.replace(' ','^');
		boolean noError = validateAutoCode(autoCode, modeInfo);
		if(noError == false)
			return(null);
		return(super.getLine(autoCode, alarmDescr, lineType, uniquePName, uniquePValue, modeInfo));
	}

		
	/**
	 * Validates only the auto code; the parameter names and modifyValue go to the superclass
	 * unchecked.
	 */
	public void updateParamValue(String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, 
													String pNameToModify, String modifyValue, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		intf.getScriptValidator();
		autoCode = autoCode.replace(' ','^');
		boolean noError = validateAutoCode(autoCode, modeInfo);
		if(noError == false)
			return;
		super.updateParamValue(autoCode, alarmDescr, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue, modeInfo);
	}

		
	/**
	 * Validates only the auto code before delegating; the unique name and value are not checked
	 * against a template.
	 */
	public void deleteLine(String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		intf.getScriptValidator();
		autoCode = autoCode.replace(' ','^');
		{
			boolean noError = validateAutoCode(autoCode, modeInfo);
			if(noError == false)
				return;
		}
		super.deleteLine(autoCode, alarmDescr, lineType, uniquePName, uniquePValue, modeInfo);
	}

	/**
	 * Only a result of 1 from ScriptValidator.validateAutoCode counts as failure and is logged as
	 * a missing auto code; every other value returns true. All callers shown convert spaces to '^'
	 * first, so the code is checked in that form.
	 */
	private boolean validateAutoCode(String autoCode, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		int error = 0;
		error = validator.validateAutoCode(autoCode, modeInfo);
		if(error == 1)
		{
			TL1Utilities.errorIntf.logMessage("Auto Code does not exist : ",autoCode);
			return(false);
		}
		return(true);
	}

		
	/**
	 * Removes a specific line object from a command-code response. The checks match addLine,
	 * except that only parameter names are compared through compareParamObjs; values are not
	 * range-checked.
	 */
	public boolean deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, 
										LineObject lineObj, ModeInfo modeInfo)
	{
		boolean noError = false;
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		{
			noError = validateCCAidMpb(commandCode, accessID, msgPayLoad, modeInfo);
			if(noError == false)
			{
				System.out.println("The validate cc failed for " + commandCode + " " + accessID + " " + msgPayLoad );
				return(false);
			}
		}
		int responseType = 1;			//valid response
		if(!isValid)
			responseType = 2;			//invalid response
		int lineType = lineObj.getLineType();
		if((accessID == null) || accessID.equals(""))
			accessID = validator.getDefaultAid(commandCode, modeInfo);
		if((msgPayLoad == null) || msgPayLoad.equals(""))
			msgPayLoad  = validator.getDefaultMpb(commandCode, modeInfo);
		{
			//get the parameter objects corresponding to the cc-aid-mpb value
			ParamObject[] paramObjs;
			paramObjs = validator.getParamObjArrForResponse(commandCode, accessID, msgPayLoad, responseType, lineType, modeInfo);
			boolean valid = checkTypeOfResponse(paramObjs, commandCode, responseType, lineType, false);
			if(valid == false)
			{
				System.out.println("The type of response is invalid " + responseType);
				return(false);
			}
			boolean chkpmCorrect = hdlrUtils.compareParamObjs(paramObjs, lineObj.getParamObjs());
			if(chkpmCorrect == false)
			{
				TL1Utilities.errorIntf.logMessage("Problem while adding line. Check whether the parameter names given in the script are available for the Command Code ",commandCode);
				return(false);
			}
		}

		return(super.deleteLine(commandCode, accessID, msgPayLoad, isValid, lineObj, modeInfo));
	}

	/**
	 * Turns the single status returned by ScriptValidator.validateCCAidMpb into a pass or fail for
	 * the given arguments. Status 1 always fails. Statuses 2, 3 and 4 fail only when the caller
	 * actually supplied a block the log text says is undefined. An argument counts as supplied
	 * when it is non-null, non-empty and not "NO_AID" or "NO_MPB" (ignoring case). Status 5 and
	 * any unlisted value pass.
	 */
	private boolean validateCCAidMpb(String commandCode, String accessID, String msgPayLoad,  ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
		ScriptValidator validator = intf.getScriptValidator();
		int error = 0;
		error = validator.validateCCAidMpb(commandCode, modeInfo);
		switch(error)
		{
			case 	1:
						TL1Utilities.errorIntf.logMessage("Command Code does not exist : ",commandCode);
						return(false);
			case	2:
						// For example, with status 2, an AID of "no_aid", "" or null passes, while
						// "SHELF-1" fails.
						if((accessID != null) && !(accessID.equals("")) && !(accessID.equalsIgnoreCase("NO_AID")))
						{
							TL1Utilities.errorIntf.logMessage("Access Identifier block is not defined for the Command Code : ",commandCode);
							return(false);
						}
						break;	
			case	3:
						if((msgPayLoad != null) && !(msgPayLoad.equals("")) && !(msgPayLoad.equalsIgnoreCase("NO_MPB")))
						{
							TL1Utilities.errorIntf.logMessage("Message Payload block is not defined for the Command Code : ",commandCode);
							return(false);
						}
						break;	
			case	4:
						// Either supplied value is enough to fail. With status 4, a null AID and
						// an MPB of "X" fails, while both null passes.
						if(((accessID != null) && !(accessID.equals("")) && !(accessID.equalsIgnoreCase("NO_AID")))
								||
						   ((msgPayLoad != null) && !(msgPayLoad.equals("")) && !(msgPayLoad.equalsIgnoreCase("NO_MPB"))))
						{
							TL1Utilities.errorIntf.logMessage("Both Access Identifier and Message Payload block are not defined for Command Code : ",commandCode);
							return(false);
						}
						break;
			case	5:
						return(true);		//no AID or MPB 
		}
		return(true);
	}

	/**
	 * The enum check takes precedence: if a parameter is flagged as both, only the enum check
	 * runs. A parameter with neither flag accepts any value. On failure, the parameter name is
	 * logged along with the permitted enum list or range text.
	 */
	private boolean validateForEnumOrRangeType(String paramValue, ParamObject paramObjsFromConf)
	{
		//validate the value for the parameter from the ranges given
		if(paramObjsFromConf.isEnum())
		{
			String enumType = paramObjsFromConf.getEnum();
			boolean result = TL1ValidUtils.validateEnum(paramValue, enumType);
			if(result == false)
			{
				TL1Utilities.errorIntf.logMessage("Invalid value provided for parameter name : ",paramObjsFromConf.getName());
				TL1Utilities.errorIntf.logMessage("The valid values can be one of the following : ",paramObjsFromConf.getEnum());
				return(false);
			}
		}
		else if(paramObjsFromConf.isRange())
		{
			String rangeType = paramObjsFromConf.getRange();
			boolean result = TL1ValidUtils.validateRange(paramValue, rangeType);
			if(result == false)
			{
				TL1Utilities.errorIntf.logMessage("Invalid value provided for parameter name : ",paramObjsFromConf.getName());
				TL1Utilities.errorIntf.logMessage("The value should be in the range : ", paramObjsFromConf.getRange());
				return(false);
			}
		}
		return(true);
	}

	/**
	 * Pairs script and configured parameters by array index, so the i-th script value is checked
	 * against the i-th configured definition, and it stops at the first failure. A null or empty
	 * array on either side skips checking and returns true. The configured array must have at
	 * least as many entries as the script array.
	 */
	private boolean validateRespParams(ParamObject[] paramObjsFromScript, ParamObject[] paramObjsFromConf)
	{
		if((paramObjsFromScript == null) || (paramObjsFromScript.length == 0))
			return(true);				//no parameters to check for range
		if((paramObjsFromConf == null) || (paramObjsFromConf.length == 0))
			return(true);				//no parameters to check for range.
		for(int i=0; i<paramObjsFromScript.length; i++)
		{
			boolean valid = validateForEnumOrRangeType(paramObjsFromScript[i].getValue(),paramObjsFromConf[i]);
			if(valid == false)
				return(false);
		}
		return(true);
	}

	/**
	 * A null or empty parameter list accepts any value, and an empty value yields no tokens and
	 * passes. The index i runs across all ':' blocks instead of restarting per block: "1-2:3,4"
	 * with three configured parameters checks "1-2", "3" and "4" against positions 0, 1 and 2.
	 * StringTokenizer drops empty tokens, so "A,,B" gives two values at positions 0 and 1. The
	 * configuration must define at least as many parameters as there are tokens.
	 */
	private boolean validateAidOrMpb(ParamObject[] paramObjs, String value)
	{
		if((paramObjs == null) || (paramObjs.length == 0))
			return(true);			//specified aid or mpb will not have any parameters

		String values [] = new String[paramObjs.length];

		//the value is made of ':' separated blocks, each holding ',' separated values
		StringTokenizer stTok = new StringTokenizer(value,":");
		int i = 0;
		while(stTok.hasMoreElements())
		{
			String paramBlock = (String)stTok.nextElement();
			StringTokenizer st = new StringTokenizer(paramBlock,",");
			while(st.hasMoreElements())
			{
				values[i] = (String)st.nextElement();
				if(values[i] == null || values[i].length() == 0)
				{
					values[i] = "";
				}
				else
				{
					boolean valid = validateForEnumOrRangeType(values[i], paramObjs[i]);
					if(valid == false)
						return(false);
				}
				i++;
			}
		}
		return(true);
	}

	/**
	 * A linear search that ignores case and returns the first index whose name matches, or -1; for
	 * example, "aid" matches a parameter named "AID". Both paramObjs and paramName must be
	 * non-null.
	 */
	private int chkParamExists(ParamObject[] paramObjs, String paramName)
	{
		for(int i=0; i< paramObjs.length; i++)
		{
			if(paramName.equalsIgnoreCase(paramObjs[i].getName()))
			{
				return(i);
			}
		}
		return(-1);
	}

	/**
	 * Passes when at least one parameter object is configured; otherwise it logs which template is
	 * missing and fails. The message takes Valid or Invalid from responseType 1 versus anything
	 * else, Quoted or Unquoted from lineType 0 versus anything else, and Command Code or Auto Code
	 * from isAuto. For example, responseType 2, lineType 0 and isAuto false log that an invalid
	 * quoted line is not configured for the command code.
	 */
	private boolean checkTypeOfResponse(ParamObject[] paramObjs, String commandCode, int responseType
															,int lineType, boolean isAuto)
	{
		if((paramObjs == null) || (paramObjs.length == 0))
		{
			String code = null;
			if(isAuto == false)
				code = "Command Code : ";
			else
				code = "Auto Code : ";
			if(responseType == 1)			//valid response
			{
				if(lineType == 0)			//quoted line
					TL1Utilities.errorIntf.logMessage("Valid Quoted response line not configured for the " + code
																				,commandCode);
				else 
					TL1Utilities.errorIntf.logMessage("Valid Unquoted response line not configured for the " + code
																					,commandCode);
			}
			else
			{
				if(lineType == 0)			//quoted line
					TL1Utilities.errorIntf.logMessage("Invalid Quoted response line not configured for the " + code
																					,commandCode);
				else 
					TL1Utilities.errorIntf.logMessage("Invalid Unquoted response line not configured for the " + code
																					,commandCode);
			}
			return(false);
		}
		return(true);
	}
	
    /**
     * This and the autonomous-message management methods below pass straight through to
     * ScriptApiHandler with no validation.
     */
    public void clearAllAutonomousMessages(){
        super.clearAllAutonomousMessages();
    }
    public void clearAutonomousMessagesInDevice(String ipAddress, String port, int sessionId, ModeInfo modeInfo){
        super.clearAutonomousMessagesInDevice(ipAddress,port,sessionId,modeInfo);
    }
    public void sendAutonomousMessagesInDevice(String ipAddress, String port, int sessionId, ModeInfo modeInfo){
        super.sendAutonomousMessagesInDevice(ipAddress,port,sessionId,modeInfo);                                         
    }
    public void sendAutonomousMessages(){
        super.sendAutonomousMessages();       
    }
    public Vector getAutonomousDetailsForDevice(String ipAddress, String port, int sessionId, ModeInfo modeInfo){
      return super.getAutonomousDetailsForDevice(ipAddress,port,sessionId,modeInfo);
    }
    public Vector getAutonomousDetails(){
     return super.getAutonomousDetails();
  }
}
