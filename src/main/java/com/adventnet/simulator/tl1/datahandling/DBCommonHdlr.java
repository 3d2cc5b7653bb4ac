/*
 * Applies edits and queries on stored TL1 command responses and autonomous-message responses to
 * the database through a TL1DBListener, taking database and table names from the ModeInfo passed
 * in. Where a CommandCodeObject is passed, its access-id and payload cache is updated the same
 * way. When GeneralUtils.is_tl1_from_ndt is set, most writes first look up the agent id stored for
 * the row. A stored id of 0 while TL1Utilities.AGENT_ID is nonzero sends the write to the template
 * variant of the listener call; otherwise the agent's own call is used. Line deletions resolve the
 * line number by its parameters, then remove it. Sending and clearing queued autonomous messages
 * goes to the TL1AutoMsgSender singleton.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.database.tl1.TL1DBAttrbInfo;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.ScriptValidator;
import com.adventnet.simulator.tl1.tl1interface.TL1AutoMsgIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields. Each method gets its listener from TL1DBListenerImpl.createTL1DBListener
 * when it is called, so calls share no instance state.
 */
public class DBCommonHdlr implements CommonHdlr
{
    /**
     * Removes an access id for a command from the database, then from cmdObj's cache. Returns true
     * whenever it completes.
     */
    public boolean deleteAccessId(String commandCode,String accessId,CommandCodeObject cmdObj,ModeInfo modeInfo)
    {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

        if(GeneralUtils.is_tl1_from_ndt)
        {
          	int aidAgentId = dbListener.getAgentId(TL1Utilities.AGENT_ID,commandCode,accessId,dbName,tbName);

          	// Example: AGENT_ID 5 with a stored agent id of 0 calls deleteTemplateAccessId.
          	// AGENT_ID 0 always takes delAccessID, whatever id is stored.
          	if(aidAgentId == 0 && TL1Utilities.AGENT_ID != 0)
            	dbListener.deleteTemplateAccessId(TL1Utilities.AGENT_ID,commandCode,accessId,dbName,tbName);
          	else
            	dbListener.delAccessID(TL1Utilities.AGENT_ID,commandCode,accessId,dbName,tbName);
        }
        else
          dbListener.delAccessID(TL1Utilities.AGENT_ID,commandCode,accessId,dbName,tbName);

		// The aid's payload list is removed before the aid itself. A null cmdObj leaves the cache
		// untouched.
		if ( cmdObj != null )
		{
			cmdObj.removeMpbList(accessId);
			cmdObj.removeAccessId(accessId);
		}
        return true;
    }

    /**
     * Same flow as deleteAccessId, one level down. The agent-id lookup and the delete are keyed by
     * command, aid and payload, and only that payload is dropped from cmdObj.
     */
    public boolean delMsgPayLoad(String commandCode,String accessID,String msgPayLoad,
                                CommandCodeObject cmdObj,ModeInfo modeInfo)
    {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		TL1DataHdlrUtils.getInstance();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

        if( GeneralUtils.is_tl1_from_ndt )
        {
          	int mpbAgentId = dbListener.getAgentId(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);

          	if( mpbAgentId == 0 && TL1Utilities.AGENT_ID != 0 )
            	dbListener.deleteTemplateMsgPayLoad(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);
          	else
            	dbListener.delMsgPayLoad(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);
        }
        else
          dbListener.delMsgPayLoad(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);

		if ( cmdObj != null )
		{
			cmdObj.removeMpb(msgPayLoad,accessID);
		}
        return true;
    }

    /**
     * Stores an acknowledgement code for one command/aid/payload row and returns true. Outside the
     * is_tl1_from_ndt mode, the overload without an agent id is called.
     */
    public boolean setAckCode(String commandCode,String accessID,String msgPayLoad,
                              int ackCode, ModeInfo modeInfo)
    {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		TL1DataHdlrUtils.getInstance() ;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

        if( GeneralUtils.is_tl1_from_ndt )
        {
          	int aidAgentId = dbListener.getAgentId(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);

          	if( aidAgentId == 0 && TL1Utilities.AGENT_ID != 0 )
            	dbListener.setTemplateAckCode(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,ackCode,dbName,tbName);
          	else
            	dbListener.setAckCode(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,ackCode,dbName,tbName);
        }
        else
          dbListener.setAckCode(commandCode,accessID,msgPayLoad,ackCode,dbName,tbName);

        return true;
    }

    /**
     * Mirrors setAckCode for the completion code, with the same template/agent choice and the same
     * agent-less call outside is_tl1_from_ndt mode.
     */
    public boolean setComplCode(String commandCode,String accessID,String msgPayLoad,
                              int complCode, ModeInfo modeInfo)
    {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		TL1DataHdlrUtils.getInstance() ;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

        if( GeneralUtils.is_tl1_from_ndt )
        {
          	int aidAgentId = dbListener.getAgentId(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);

          	if( aidAgentId == 0 && TL1Utilities.AGENT_ID != 0 )
            	dbListener.setTemplateComplCode(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,complCode,dbName,tbName);
          	else
            	dbListener.setComplCode(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,complCode,dbName,tbName);
        }
        else
          dbListener.setComplCode(commandCode,accessID,msgPayLoad,complCode,dbName,tbName);

        return true;
    }

	/**
	 * Appends or places one response line for a command/aid/payload row. The valid flag picks
	 * response type 1 (true) or 2 (false), and TL1SyntaxUtils combines that with the line's own
	 * type before the attributes are built.
	 */
	public boolean addLine(String commandCode, String accessID, String msgPayLoad,boolean isValid, LineObject lineObj, ModeInfo modeInfo)
    {
        TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();

		int lineType = lineObj.getLineType();
		int respLineType = 0;

        int responseType = 1;
		if (! isValid )
			responseType = 2;

        respLineType = TL1SyntaxUtils.getCombinedResponseLineType(responseType, lineType);
        InterfaceFactory.createInterfaceFactory();

        //getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

        // A negative id means the listener found no config row for this agent and key.
        int id = dbListener.getId(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,dbName,tbName);

        // Only in is_tl1_from_ndt mode is a missing row created first, for the current agent, with
        // the completion code set to the response type. Its id is then used for the attribute
        // insert.
        if(id < 0 && GeneralUtils.is_tl1_from_ndt)
        {
            TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
            dbcmdConfigInfo.setAgentId(TL1Utilities.AGENT_ID);
            dbcmdConfigInfo.setCommandCode(commandCode);
            dbcmdConfigInfo.setAccessId(accessID);
            dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);
			dbcmdConfigInfo.setComplCode(responseType);

            // The ack number is read from TL1Utilities.DB_NAME and TB_NAME, not from the names in
            // modeInfo.
            int ackNo = dbListener.getAckMessage(commandCode,accessID,msgPayLoad,TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
            dbcmdConfigInfo.setAckNo(ackNo);

            id = dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo, dbName, tbName, new Vector());
        }
        int numLines = lineObj.getLineNo();

        // A line number of 0 means "append". Example: if the highest stored line for this response
        // type is 3, the new line becomes 4.
        if (numLines == 0)
	    {
		    numLines = dbListener.getMaxLineNo(commandCode, accessID, msgPayLoad, responseType, dbName, tbName);
		    numLines++;
	    }

        // Every parameter of the line is turned into attribute rows tagged with the line number
        // and the combined type, then inserted under the config row's id.
        TL1DBAttrbInfo[] attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(commandCode, accessID, msgPayLoad, lineObj.getParamObjs(), numLines, respLineType);
        dbListener.insertIntoAttributeData(id, attrbInfoArr, dbName, tbName, new Vector());

        return true;
    }

		/**
		 * Deletes the stored line whose parameters match lineObj. Returns false and reports
		 * through errorIntf when the response has one line or none, or when no matching line is
		 * found.
		 */
		public boolean deleteLine(String commandCode, String accessID, String msgPayLoad,boolean isValid,
								LineObject lineObj, ModeInfo modeInfo)
    {
        //getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		int responseType = 1;
		if (! isValid )
			responseType = 2;
		int totalLines = dbListener.getTotalLines(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,
										responseType,dbName,tbName);

		if ( totalLines <= 1 )
		{
			TL1Utilities.errorIntf.errorOccured("Default line cannot be deleted. Not able to delete line : ",
												lineObj.toString(), null);
			return false;
		}

		// The listener finds the line by its parameter objects. Element 0 is the line number and
		// element 1 its position.
		int lineInfo[] = dbListener.getLineInfo(commandCode, accessID, msgPayLoad, responseType,
								lineObj.getParamObjs(), dbName, tbName);

		if ( lineInfo == null )
		{
			TL1Utilities.errorIntf.errorOccured("Not able to delete line : ",
													lineObj.toString(), null);
			return false;
		}

		int lineNo = lineInfo[0];
		int position = lineInfo[1];
		// Writes the resolved number into the caller's LineObject, since delLine removes by
		// lineObj.getLineNo().
		lineObj.setLineNo(lineNo);

		boolean result = delLine(commandCode, accessID, msgPayLoad, isValid, lineObj, position, modeInfo);

		return result;
    }

	/**
	 * Removes the attribute rows of one line, selected by the combined response/line type and the
	 * line number already held in lineObj.
	 */
	public boolean delLine(String commandCode, String accessID, String msgPayLoad,boolean isValid,
						LineObject lineObj, int position, ModeInfo modeInfo)
    {
        //getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		int responseType = 1;
		if (! isValid )
			responseType = 2;
		int respLineType = TL1SyntaxUtils.getCombinedResponseLineType(responseType,lineObj.getLineType());

        if(GeneralUtils.is_tl1_from_ndt)
        {
          	// The agent id here is looked up per line number, not per payload as in the other
          	// writes.
          	int mpbAgentId = dbListener.getLineAgentId(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,lineObj.getLineNo(),dbName,tbName);

          	if(mpbAgentId == 0 && TL1Utilities.AGENT_ID != 0)
            	dbListener.removeFromTemplateAttributeData(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,respLineType,lineObj.getLineNo(),dbName,tbName);
          	else
            	dbListener.removeFromAttributeData(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,
                	    				respLineType,lineObj.getLineNo(),dbName,tbName);
        }
        else
          dbListener.removeFromAttributeData(commandCode,accessID,msgPayLoad,
                                             respLineType,lineObj.getLineNo(),dbName,tbName);
		return true;
    }

	/**
	 * Counts the access ids stored for a command in the mode's table.
	 */
	public int getNumberOfAids(String commandCode, ModeInfo modeInfo)
	{
		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
		int numOfAids = dbListener.getNumberOfAids(commandCode, dbName, tbName);

		return numOfAids;
	}

	/**
	 * Counts the payloads stored under one command and aid.
	 */
	public int getNumberOfMpbs(String commandCode, String accessID, ModeInfo modeInfo)
	{
		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
		int numOfMpbs = dbListener.getNumberOfMpbs(commandCode, accessID, dbName, tbName);

		return numOfMpbs;
	}

	/**
	 * Returns the listener's vector of aids for the command, unchanged.
	 */
	public Vector getAllAids(String commandCode, ModeInfo modeInfo)
	{
		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		return dbListener.getAllAids(commandCode, dbName, tbName);
	}

	/**
	 * Returns the listener's vector of payloads for the command and aid, unchanged.
	 */
	public Vector getAllMpbs(String commandCode, String accessID, ModeInfo modeInfo)
	{
		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		return dbListener.getAllMpbs(commandCode, accessID, dbName, tbName);
	}

	/**
	 * Existence is decided by the ScriptValidator from InterfaceFactory, not by the listener.
	 */
	public boolean isAccessIDExists(String commandCode, String accessID, ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ScriptValidator validator = intf.getScriptValidator();

		return validator.isAccessIDAlreadyExists(commandCode, accessID, modeInfo);
	}

	/**
	 * Same as isAccessIDExists, one level down, for a payload under an aid.
	 */
	public boolean isMessagePayLoadExists(String commandCode, String accessID, String messagePayLoad,
                                        ModeInfo modeInfo)
	{
		InterfaceFactory intf = InterfaceFactory.createInterfaceFactory();
        ScriptValidator validator = intf.getScriptValidator();

		return validator.isMPBAlreadyExists(commandCode, accessID, messagePayLoad, modeInfo);
	}

	/**
	 * Builds the response for a stored autonomous alarm and queues it for a device. It returns
	 * without sending when the autonomous service is off, when nothing is configured for the code
	 * and description, or when no TL1AutoMsgIntf is available.
	 */
	public void sendAutonomousMessage(String autoCode, String almDescr, String ipAddress,int port,
								int sessionId, int numberOfTimes, int interval, ModeInfo modeInfo)
	{
		if (!ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE)
        {
			return;
        }

		//getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfo(autoCode, almDescr, dbName, tbName);
		if ( autoConfInfo == null )
			return;
		// The meta lookup uses the code and description held in the stored config, with the
		// severity converted to a string in the payload slot and the literal 1 as the next
		// argument.
		TL1DBMetaInfo metaInfo = dbListener.getMetaInfo(autoConfInfo.getAutoCode(), autoConfInfo.getAlarmDescr(),
						String.valueOf(autoConfInfo.getSeverity()), 1, dbName, tbName);

		TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
		AutoResponseObject autoResObj = hdlrUtils.createAutoResponseObject(metaInfo, autoConfInfo) ;

		// A null response object is only logged, with the code and the description on separate
		// messages.
		if (autoResObj == null )
		{
			TL1Utilities.errorIntf.logMessage("No response is configured for the auto code : ",autoCode);
			TL1Utilities.errorIntf.logMessage("The alarm description is : ",almDescr);
			return;
		}

		TL1AutoMsgIntf autoMsgIntf = hdlrUtils.getAutoMsgIntf() ;

		if ( autoMsgIntf == null )
			return;
		// The port is passed as a string to both createAutoMessage and addAutoMessage.
		autoMsgIntf.createAutoMessage(autoResObj, ipAddress,""+port);

		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance();
		// Queues the message with the current time, the repeat count and the interval, so the
		// sender can resend it. The 0L and null arguments are passed as they stand.
		autoMsgSender.addAutoMessage(autoConfInfo.getAutoCode(), autoConfInfo.getAlarmDescr(), ipAddress,
							""+port, new Date(), numberOfTimes, interval, 0L, null, sessionId);
	}

	/**
	 * Adds an access id with the command's default payload, writes its default response to the
	 * database, then caches both. cmdObj must not be null, because its agent id is read on the
	 * next lines.
	 */
	public boolean addAccessId(String commandCode,String accessID,CommandCodeObject cmdObj,ModeInfo modeInfo)
	{
        TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
        dbcmdConfigInfo.setAgentId(cmdObj.getAgentId());
        dbcmdConfigInfo.setCommandCode(commandCode);
        dbcmdConfigInfo.setAccessId(accessID);

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		// The new aid starts with the payload the listener reports as the command's default.
		String msgPayLoad = dbListener.getDefaultMpb(commandCode, dbName, tbName) ;

        dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);

        // it sets the response and line types respectively and
        // writes the new aid with its default mpb to the DB.
		addAidMpbResponseToDB(dbcmdConfigInfo, cmdObj, modeInfo);

		if ( cmdObj != null )
		{
			// The aid is appended to the cached list. Its payload list is replaced by a
			// one-element list, so an existing entry for the same aid is overwritten by
			// Hashtable.put.
			ArrayList aidList = cmdObj.getAidList();
			aidList.add(accessID);
			Hashtable mpbTable = cmdObj.getMpbTable();
			ArrayList mpbList = new ArrayList();
			mpbList.add(dbcmdConfigInfo.getMessagePayLoad());
			mpbTable.put(accessID, mpbList);
			cmdObj.setMpbTable(mpbTable);
		}

		return true;
	}

    private void addAidMpbResponseToDB(TL1DBCmdConfigInfo dbcmdConfigInfo,CommandCodeObject cmdObj, ModeInfo modeInfo)
    {
		String commandCode = dbcmdConfigInfo.getCommandCode();
		String accessID = dbcmdConfigInfo.getAccessId();
		String msgPayLoad = dbcmdConfigInfo.getMessagePayLoad();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // The response types already configured for the command drive which response and line type
        // the new row gets.
        int typeArr[] = dbListener.getTypeOfResponse(commandCode,dbName,tbName);

	    setResponseAndLineTypes(dbcmdConfigInfo, typeArr);

		TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance() ;

		// The echo flag is set only when true, so a false result leaves whatever the info object
		// already holds.
		boolean echoReqConfigured = hdlrUtils.IsEchoReqConfigured(cmdObj) ;
		if ( echoReqConfigured ) dbcmdConfigInfo.setEchoRequest(echoReqConfigured);

        // The row is inserted as non-default (0). Unlike the other inserts, this one passes a null
        // vector.
        dbcmdConfigInfo.setIsDefault(0);
        int id = dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo,dbName,tbName,null);

		ParamObject[] paramObjArr = null ;

		// When no type matched in setResponseAndLineTypes, only the config row is written and no
		// response line is added.
		if ( dbcmdConfigInfo.isResponseConfigured() )
		{
			paramObjArr = dbListener.getParamObjArrForResponse(commandCode, accessID, msgPayLoad,
										dbcmdConfigInfo.getResponseType(),
										Integer.parseInt(dbcmdConfigInfo.getLineType()),dbName,tbName) ;
			TL1DBAttrbInfo[] attrbInfoArr = null ;
			// If the listener returns no parameters, insertIntoAttributeData is still called, with
			// a null array.
			if ( paramObjArr != null )
			{
                		int responseType = dbcmdConfigInfo.getResponseType();
		                int lineType = Integer.parseInt(dbcmdConfigInfo.getLineType());
			        int respLineType = TL1SyntaxUtils.getCombinedResponseLineType(responseType, lineType);
       			        attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(commandCode,accessID,msgPayLoad,
				                                                         paramObjArr,1, respLineType );
			}
            		dbListener.insertIntoAttributeData(id,attrbInfoArr,dbName,tbName,new Vector());
		}
    }

    //sets the response, completion and line types from the configured types of response
    private void setResponseAndLineTypes(TL1DBCmdConfigInfo tl1CmdConfInfo,int[] typeArr)
    {
				// Marks the response as configured up front. Only the final branch clears the
				// flag.
				tl1CmdConfInfo.setResponseConfigured(true);

				// Types are checked in the order 1, 0, 2, 3, and the first found wins.
				// Arrays.binarySearch needs typeArr sorted ascending to find them. Example: {0, 2}
				// has no 1 but has 0, giving response type 1 with line type "1".
				if ( Arrays.binarySearch(typeArr,1) >= 0 )
				{
						tl1CmdConfInfo.setResponseType(1);
						tl1CmdConfInfo.setComplCode(1);
						tl1CmdConfInfo.setRespond(1);
						tl1CmdConfInfo.setLineType(new Integer(0).toString());
				}
				else if ( Arrays.binarySearch(typeArr,0) >= 0 )
				{
						tl1CmdConfInfo.setResponseType(1);
						tl1CmdConfInfo.setComplCode(1);
						tl1CmdConfInfo.setRespond(1);
						tl1CmdConfInfo.setLineType(new Integer(1).toString());
				}
				else if ( Arrays.binarySearch(typeArr,2) >= 0 )
				{
						tl1CmdConfInfo.setResponseType(2);
						tl1CmdConfInfo.setComplCode(2);
						tl1CmdConfInfo.setRespond(2);
						tl1CmdConfInfo.setLineType(new Integer(0).toString());
				}
				else if ( Arrays.binarySearch(typeArr,3) >= 0 )
				{
						tl1CmdConfInfo.setResponseType(2);
						tl1CmdConfInfo.setComplCode(2);
						tl1CmdConfInfo.setRespond(2);
						tl1CmdConfInfo.setLineType(new Integer(1).toString());
				}
				else
				{
						// An empty typeArr, or one holding none of 0 to 3, ends here. Completion
						// and respond become 1, and response type and line type are left unset.
						tl1CmdConfInfo.setComplCode(1);
						tl1CmdConfInfo.setRespond(1);
						tl1CmdConfInfo.setResponseConfigured(false);
				}
    }

	/**
	 * Adds a payload under an existing aid and writes its default response, as addAccessId does.
	 * cmdObj must not be null, because its agent id is read first.
	 */
	public boolean addMsgPayLoad(String commandCode,String accessID,String msgPayLoad,
									CommandCodeObject cmdObj, ModeInfo modeInfo)
	{
		modeInfo.getDBName();
		modeInfo.getTBName();

        TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
        dbcmdConfigInfo.setAgentId(cmdObj.getAgentId());
        dbcmdConfigInfo.setCommandCode(commandCode);
        dbcmdConfigInfo.setAccessId(accessID);
        dbcmdConfigInfo.setMessagePayLoad(msgPayLoad);

        TL1DBListenerImpl.createTL1DBListener();

		// it writes the response and line types respectively for
		// the given command, aid and mpb.
		addAidMpbResponseToDB(dbcmdConfigInfo, cmdObj, modeInfo);

		if ( cmdObj != null )
		{
			// Appends to the list cmdObj already holds for this aid, so the aid must be present in
			// the cache.
			ArrayList mpbList = cmdObj.getMpbList(accessID);
			mpbList.add(msgPayLoad);
		}

		return true;
	}

	/**
	 * Fetches one line of a command response, identified by a parameter name and value that picks
	 * it out. The listener's Hashtable is returned as is.
	 */
	public Hashtable getLine(String commandCode, String accessID, String msgPayLoad,
								boolean isValid, int lineType,
								String uniquePName, String uniquePValue, ModeInfo modeInfo)
    {
		int responseType = 1;
		if (! isValid )
			responseType = 2;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		Hashtable lineTable = dbListener.getLine(commandCode, accessID, msgPayLoad, responseType, lineType,
									uniquePName, uniquePValue, dbName, tbName);
		return lineTable;
    }

	/**
	 * Deletes a line picked out by one parameter's name and value. It fetches the whole line,
	 * rebuilds it as a LineObject and hands it to the LineObject-based deleteLine, which checks
	 * the line count again and finds the line number.
	 */
	public void deleteLine(String commandCode, String accessID, String msgPayLoad, 
							boolean isValid, int lineType, String uniquePName,
							String uniquePValue, ModeInfo modeInfo)
	{
		int responseType = 1;
		if (! isValid )
			responseType = 2;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		Hashtable lineTable = dbListener.getLine(commandCode, accessID, msgPayLoad, responseType, lineType,
									uniquePName, uniquePValue, dbName, tbName);

		if ( lineTable == null )
		{
			TL1Utilities.errorIntf.errorOccured("Not able to delete line for Param Name  ", uniquePName,null);
			return;
		}

		if ( dbListener.getTotalLines(TL1Utilities.AGENT_ID,commandCode,accessID,msgPayLoad,
										responseType,dbName,tbName) <= 1 )
		{
			// The refusal depends on the number of lines stored for this response. Nothing is
			// deleted when there is one or none.
			TL1Utilities.errorIntf.errorOccured("Only a single default line present. There should be atleast one line. Not able to delete line for Param Name  ", uniquePName,null);
			return;
		}

		// The stored line's full parameter set is needed, because the line lookup in deleteLine
		// matches on parameter objects.
		ParamObject[] paramObjs = getParamObjs(lineTable);

		LineObject lineObj = new LineObject();
		lineObj.setParamObjs(paramObjs);
		// The line number is left at its default. The delegated deleteLine fills it in from the
		// lookup.
		lineObj.setLineType(lineType);

		deleteLine(commandCode, accessID, msgPayLoad, isValid, lineObj, modeInfo);
	}

    /**
     * Changes one parameter in the first stored line that matches the unique name and value. A
     * null or empty match list makes the call do nothing.
     */
    public void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean isValid,
                                int lineType, String uniquePName, String uniquePValue,
                                String pNameToModify, String modifyValue, ModeInfo modeInfo)
	{
		int responseType = 1;
		if (! isValid )
			responseType = 2;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		int[] lineNos = dbListener.getAllLineNos(commandCode, accessID, msgPayLoad, responseType,
									uniquePName, uniquePValue, dbName, tbName);

		if ( (lineNos == null) || (lineNos.length == 0) )
			return;

		// When several lines match, only the first line number returned is updated.
		int lineNo = lineNos[0];

		dbListener.updateParamValue(commandCode, accessID, msgPayLoad, responseType, lineNo,
								pNameToModify, modifyValue, dbName, tbName);
	}

	/**
	 * Turns a parameter-name to value table into ParamObjects. Names and values are cast to
	 * String, and the order follows the Hashtable's key enumeration.
	 */
	private ParamObject[] getParamObjs(Hashtable lineTable)
	{
		ParamObject[] paramObjs = new ParamObject[lineTable.size()];

		int i=0;
		for(Enumeration e=lineTable.keys(); e.hasMoreElements() ;)
		{
			String paramName = (String)e.nextElement();
			String paramValue = (String)lineTable.get(paramName);

			paramObjs[i] = new ParamObject();
			paramObjs[i].setName(paramName);
			paramObjs[i].setValue(paramValue);
			i++;
		}

		return paramObjs;
	}

	/**
	 * Autonomous counterpart of addLine. The code takes the command-code slot, the alarm
	 * description the aid slot and the stored severity, as a string, the payload slot. The
	 * response type is always 1.
	 */
	public boolean addLine(String autoCode, String alarmDescr, LineObject lineObj, ModeInfo modeInfo)
    {
		//Replacing ' ' with '^'
		autoCode = autoCode.replace(' ', '^');

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

        //getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();

		int responseType = 1;

		// Severity is looked up after the space replacement, so the converted code is the key for
		// every call below.
		int severity = dbListener.getSeverity(autoCode, alarmDescr, dbName,tbName);

		String severityS = String.valueOf(severity);

        int id = dbListener.getId(TL1Utilities.AGENT_ID,autoCode,alarmDescr,severityS,dbName,tbName);

        if(id < 0 && GeneralUtils.is_tl1_from_ndt)
        {
            TL1DBCmdConfigInfo dbcmdConfigInfo = new TL1DBCmdConfigInfo();
            dbcmdConfigInfo.setAgentId(TL1Utilities.AGENT_ID);
            dbcmdConfigInfo.setCommandCode(autoCode);
            dbcmdConfigInfo.setAccessId(alarmDescr);
            dbcmdConfigInfo.setMessagePayLoad(severityS);
			dbcmdConfigInfo.setComplCode(responseType);

            int ackNo = dbListener.getAckMessage(autoCode,alarmDescr,severityS,TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
            dbcmdConfigInfo.setAckNo(ackNo);

            id = dbListener.insertIntoCmdConfigTable(dbcmdConfigInfo, dbName, tbName, new Vector());
        }

        int lineNo = lineObj.getLineNo();
        if (lineNo == 0)
	    {
		    lineNo = dbListener.getMaxLineNo(autoCode, alarmDescr, severityS, responseType, dbName, tbName);
		    lineNo++;
	    }

		ParamObject[] paramObjArr = lineObj.getParamObjs();
		TL1DBAttrbInfo[] attrbInfoArr = null ;

		int lineType = lineObj.getLineType();
		int respLineType = TL1SyntaxUtils.getCombinedResponseLineType(1, lineType) ;

		// Without parameters the attribute array stays null and is still passed to the insert.
		if ( paramObjArr != null )
		{
      		attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(autoCode,alarmDescr,severityS,
                                                         				 paramObjArr, lineNo, respLineType );
		}
		Vector batchUpdateVec = new Vector();
		// Here the listener is given a vector that is then passed to executeBatchUpdate.
		dbListener.insertIntoAttributeData(id,attrbInfoArr,dbName,tbName,batchUpdateVec);
        dbListener.executeBatchUpdate(batchUpdateVec);
        return true;
    }

	/**
	 * Deletes the autonomous line whose parameters match lineObj. The checks and the lookup are
	 * the same as in the command version, with severity as the payload key and response type 1.
	 */
	public boolean deleteLine(String autoCode, String alarmDescr, LineObject lineObj, ModeInfo modeInfo)
	{
		//Replacing ' ' with '^'
		autoCode = autoCode.replace(' ', '^');

        //getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		int responseType = 1;
		int severity = dbListener.getSeverity(autoCode, alarmDescr, dbName,tbName);
		int totalLines = dbListener.getTotalLines(TL1Utilities.AGENT_ID,autoCode,alarmDescr,String.valueOf(severity),
										responseType,dbName,tbName);
		if ( totalLines <= 1 )
		{
			TL1Utilities.errorIntf.errorOccured("Default line cannot be deleted. Not able to delete line : ",
												lineObj.toString(), null);
			return false;
		}

		int lineInfo[] = dbListener.getLineInfo(autoCode, alarmDescr, String.valueOf(severity), responseType,
								lineObj.getParamObjs(), dbName, tbName);

		if ( lineInfo == null )
		{
			TL1Utilities.errorIntf.errorOccured("Not able to delete line : ",
													lineObj.toString(), null);
			return false;
		}

		int lineNo = lineInfo[0];
		int position = lineInfo[1];
		lineObj.setLineNo(lineNo);

		// The resolved line number is written into lineObj before delegating.
		boolean result = delLine(autoCode, alarmDescr, lineObj, position, modeInfo);

		return result;
    }

	/**
	 * Takes autoCode exactly as given, with no '^' substitution. deleteLine passes it already
	 * converted.
	 */
	public boolean delLine(String autoCode, String alarmDescr, LineObject lineObj, int position, ModeInfo modeInfo)
    {
        //getting the TL1DBListener
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		int responseType = 1;
		int respLineType = TL1SyntaxUtils.getCombinedResponseLineType(responseType,lineObj.getLineType());
		// Severity is looked up again here, so the payload key matches the one used when the line
		// was added.
		int severity = dbListener.getSeverity(autoCode, alarmDescr, dbName,tbName);
		String severityS = String.valueOf(severity);

        if(GeneralUtils.is_tl1_from_ndt)
        {
          	int mpbAgentId = dbListener.getAgentId(TL1Utilities.AGENT_ID,autoCode,alarmDescr,severityS,dbName,tbName);

          	// As in the command variant, a line stored at agent 0 is removed through the template
          	// call when this agent is nonzero.
          	if(mpbAgentId == 0 && TL1Utilities.AGENT_ID != 0)
          	{
            	dbListener.removeFromTemplateAttributeData(TL1Utilities.AGENT_ID,autoCode,alarmDescr,severityS,
                		    				respLineType,lineObj.getLineNo(),dbName, tbName);
          	}
          	else
          	dbListener.removeFromAttributeData(autoCode,alarmDescr,severityS,respLineType,lineObj.getLineNo(),dbName,tbName);
        }
        else
				dbListener.removeFromAttributeData(autoCode,alarmDescr,severityS,
                                               respLineType,lineObj.getLineNo(),dbName,tbName);
		return true;
    }

    /**
     * Updates one parameter of the first matching autonomous line. Both calls pass null in the
     * payload position instead of the severity.
     */
    public void updateParamValue(String autoCode, String alarmDescr, int lineType,
                                String uniquePName, String uniquePValue,
                                String pNameToModify, String modifyValue, ModeInfo modeInfo)
	{
		//Replacing ' ' with '^'
		autoCode = autoCode.replace(' ', '^');

		int responseType = 1;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		int[] lineNos = dbListener.getAllLineNos(autoCode, alarmDescr, null, responseType,
									uniquePName, uniquePValue, dbName, tbName);

		if ( (lineNos == null) || (lineNos.length == 0) )
			return;

		int lineNo = lineNos[0];

		dbListener.updateParamValue(autoCode, alarmDescr, null, responseType, lineNo,
								pNameToModify, modifyValue, dbName, tbName);
	}

	/**
	 * Finds the autonomous line by one parameter's name and value and deletes it through
	 * deleteLine, which enforces the one-line minimum.
	 */
	public void deleteLine(String autoCode, String alarmDescr, int lineType, String uniquePName,
							String uniquePValue, ModeInfo modeInfo)
	{
		//Replacing ' ' with '^'
		autoCode = autoCode.replace(' ', '^');

		int responseType = 1;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		int severity = dbListener.getSeverity(autoCode, alarmDescr, dbName,tbName);
		String severityS = String.valueOf(severity);

		Hashtable lineTable = dbListener.getLine(autoCode, alarmDescr,severityS, responseType, lineType,
									uniquePName, uniquePValue, dbName, tbName);

		if ( lineTable == null )
		{
			TL1Utilities.errorIntf.errorOccured("Not able to delete line for Param Name  ", uniquePName,null);
			return;
		}

		ParamObject[] paramObjs = getParamObjs(lineTable);

		LineObject lineObj = new LineObject();
		lineObj.setParamObjs(paramObjs);
		lineObj.setLineType(lineType);

		// The converted autoCode is passed on, and deleteLine applies the replacement again.
		deleteLine(autoCode, alarmDescr, lineObj, modeInfo);
	}

	/**
	 * Reads one autonomous response line, keyed by the converted code, the description and the
	 * stored severity.
	 */
	public Hashtable getLine(String autoCode, String alarmDescr, int lineType,
								String uniquePName, String uniquePValue, ModeInfo modeInfo)
    {
		//Replacing ' ' with '^'
		autoCode = autoCode.replace(' ', '^');

		int responseType = 1;

		String dbName = modeInfo.getDBName();
		String tbName = modeInfo.getTBName();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

		int severity = dbListener.getSeverity(autoCode, alarmDescr, dbName,tbName);
		String severityS = String.valueOf(severity);

		Hashtable lineTable = dbListener.getLine(autoCode, alarmDescr, severityS, responseType, lineType,
									uniquePName, uniquePValue, dbName, tbName);

		return lineTable;
    }

	/**
	 * Clears the sender's whole alarm history.
	 */
	public void clearAllAutonomousMessages()
	{
		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance(); ;
		autoMsgSender.clearAllAlarmsInHistory();
	}

	/**
	 * Clears only the history held for this IP address and port.
	 */
	public void clearAutonomousMessagesInDevice(String ipAddress,String port,int sessionId, ModeInfo modeInfo)
	{
		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance(); ;
		autoMsgSender.clearAlarmsInHistory(ipAddress,port);
	}

	/**
	 * Resends the history held for this IP address and port.
	 */
	public void sendAutonomousMessagesInDevice(String ipAddress,String port, int sessionId, ModeInfo modeInfo)
	{
		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance() ;
		autoMsgSender.sendAlarmsInHistory(ipAddress,port);
	}

	/**
	 * Resends every alarm held in the sender's history.
	 */
	public void sendAutonomousMessages()
	{
		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance() ;
		autoMsgSender.sendAllAlarmsInHistory();
	}

	/**
	 * Returns the sender's alarm details for one IP address and port.
	 */
	public Vector getAutonomousDetailsForDevice(String ipAddress, String port,  int sessionId, ModeInfo modeInfo)
	{
		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance() ;
		return autoMsgSender.getAlarmsDetailsForDevice(ipAddress,port);
	}

	/**
	 * Returns the sender's alarm details for all devices.
	 */
	public Vector getAutonomousDetails()
	{
		TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance() ;
		return autoMsgSender.getAlarmsDetails();
	}
}
