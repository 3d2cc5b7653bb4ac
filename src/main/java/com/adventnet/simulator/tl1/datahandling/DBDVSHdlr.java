/*
 * Loads TL1 command codes and autonomous message codes parsed from a TCS file into a database,
 * through a TL1DBListener. initialise checks whether the target table exists, asks on the console
 * whether to drop it, and then creates the schema, so it is expected to run before the loading
 * methods. Each bulk method parses the file with ParsedTCSInfo and turns every code into a
 * TL1DBMetaInfo record (response types, line types, parameter arrays, attribute info, AID and
 * payload params) and a configuration record. It collects these in two parallel Vectors and hands
 * both to the listener in one call. Every write targets TL1Utilities.DB_NAME and TB_NAME.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.database.tl1.TL1DBAttrbInfo;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.object.AccessIdentifier;
import com.adventnet.simulator.tl1.object.MessagePayLoad;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.ParsedAutoMessage;
import com.adventnet.simulator.tl1.object.ParsedInputMessage;
import com.adventnet.simulator.tl1.object.ParsedResponseMessage;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.tl1interface.DVSInterface;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Instance state is only the logger and the listener, both fetched at construction. The bulk
 * methods build fresh Vectors on each call, while the simulateSingle methods append to Vectors
 * owned by the caller.
 */
public class DBDVSHdlr implements DVSInterface
    {
	private LogMgr logMgr   = null;
	
	/**
	 * The single gateway for the table-existence check, drops, schema creation and every insert
	 * made by this class.
	 */
	private TL1DBListener dbListener = null;
	
	public DBDVSHdlr()
	{
		logMgr      = LogMgr.getInstance();	
		dbListener  = TL1DBListenerImpl.createTL1DBListener();

	}

	/**
	 * Returns false when the user declines, when input ends, or when reading stdin fails.
	 * Otherwise it returns the result of schema creation, so answering Y drops the existing tables
	 * and then recreates them.
	 */
	public boolean initialise()
	{
		// When the table is absent, no prompt is shown and the method goes straight to creating
		// the schema.
		if(dbListener.checkIfTableAlreadyExists(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME))
		{
			System.out.println("The database '"+TL1Utilities.DB_NAME+"' and table '"+TL1Utilities.TB_NAME+"' specified already exists.");
			System.out.print("Overwrite table? (Y/N) ");
			
			boolean validInput = false;

			try
			{
				while( ! validInput)
				{
					// One byte is read per pass, so any byte other than Y or N, including the line
					// terminator, is skipped and the loop reads again; the end of the input declines.
					int val = System.in.read();

					// A negative value means end of stream, and it is treated like N so the loop
					// cannot spin forever on closed input.
					if(val == 'N' || val == 'n' || val < 0)
					{
						System.out.println("Please specify a different table name");
						return false;
					}

					if(val == 'Y' || val == 'y')
					{
						validInput = true;
						// The drop has to happen before createTL1Schema at the end of the method,
						// or the schema would be created over the old table.
						dbListener.dropTables(TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
						break;
					}
				}
			}
			catch(IOException ioExcep)
			{
				System.out.println("Please specify a different table name");
				return false;
			}
		}
			
        return createTL1Schema();
	}

	private boolean createTL1Schema()
	{			
		return dbListener.createTL1Schema();
	}

    
    /**
     * Handles command codes in the order ParsedTCSInfo lists them, filling both Vectors through
     * simulateSingleCommand. The listener's result is not checked, so the method returns true
     * whenever it finishes.
     */
    public boolean simulateCommandCodes(String tcsFile) 
    {   
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList commandCodeList = parsedTcsInfo.getCommandCodes(tcsFile);
	    
        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		for(int i=0; i<commandCodeList.size(); i++)
		{
		    String          commandCode        = (String)commandCodeList.get(i);			
			ParsedInputMessage parsedInputMessage = parsedTcsInfo.getParsedInputMessage(commandCode);
			
			simulateSingleCommand(parsedInputMessage, dbtl1MetaVec, dbtl1CmdConfigVec);
		}
    
		
        // The meta Vector goes along with the config Vector. When no config record was produced,
        // nothing is written at all, even if meta records were collected.
        if(dbtl1CmdConfigVec.size() > 0)
        {
			dbListener.populateTL1CmdConfigInfo(dbtl1MetaVec, dbtl1CmdConfigVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }

        return true;
    }

    /**
     * Autonomous-code counterpart of simulateCommandCodes, with the same collect-then-write flow
     * and an unconditional true.
     */
    public boolean simulateAutoCodes(String tcsFile) 
    {
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodeList   = parsedTcsInfo.getAutoCodes(tcsFile);
	    
        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		for(int i=0; i<autoCodeList.size(); i++)
		{
		    String        autoCode           = (String)autoCodeList.get(i);			
			ParsedAutoMessage parsedAutoMessage = parsedTcsInfo.getParsedAutoMessage(autoCode);
			
			simulateSingleAutoCode(parsedAutoMessage, dbtl1MetaVec, dbtl1CmdConfigVec);
		}
    
		
        if(dbtl1CmdConfigVec.size() > 0)
        {
			dbListener.populateTL1AutoCodeInfo(dbtl1MetaVec, dbtl1CmdConfigVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }

        return true;
    }

    /**
     * Appends one meta record and at most one config record. Attribute info is applied before the
     * null fallback. This works because updateAttributeInfoInMeta only touches the record when a
     * response exists, which is the same condition under which createTL1DBMetaInfo returns
     * non-null.
     */
    public void simulateSingleCommand(ParsedInputMessage parsedInputMessage, Vector dbtl1MetaVec, Vector dbtl1CmdConfigVec) 
    {
		String commandCode = parsedInputMessage.getCommandCode();
		ParsedResponseMessage parsedRespMsg = parsedInputMessage.getParsedResponseMessage();
		
		TL1DBMetaInfo dbtl1MetaInfo = createTL1DBMetaInfo(commandCode, parsedRespMsg);

		//update attribinfo array
		updateAttributeInfoInMeta(dbtl1MetaInfo, parsedInputMessage);
		
		// With no response, a bare record holding just the command code is made, so the AID and
		// payload params can still be stored.
		if(dbtl1MetaInfo == null)
		{
			dbtl1MetaInfo = new TL1DBMetaInfo();
			dbtl1MetaInfo.setCommandCode(commandCode);
		}

		//update aid and mpb params
		addAidAndMpbParamsInMeta(dbtl1MetaInfo, parsedInputMessage);

	
		TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
		
		TL1DBCmdConfigInfo dbtl1CmdConfigInfo = hdlrUtils.createTL1DBCmdConfigInfo(parsedInputMessage);

		// After the fallback above this test always passes.
		if(dbtl1MetaInfo != null)
		{
			dbtl1MetaVec.add(dbtl1MetaInfo);
		}
		if(dbtl1CmdConfigInfo != null)
		{
			// The agent id is stamped only on command config records, and simulateSingleAutoCode
			// sets none.
			dbtl1CmdConfigInfo.setAgentId(TL1Utilities.AGENT_ID);
			dbtl1CmdConfigVec.add(dbtl1CmdConfigInfo);
		}
    }

    /**
     * Writes meta info first and then config info. The same meta Vector is also passed to
     * populateTL1CmdConfigInfo.
     */
    public boolean createDefInpMessage(ParsedInputMessage parInpMsg) 
    {
        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		simulateSingleCommand(parInpMsg, dbtl1MetaVec, dbtl1CmdConfigVec);

		if(dbtl1MetaVec.size() > 0)
        {
			dbListener.populateTL1MetaInfo(dbtl1MetaVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }

		if(dbtl1CmdConfigVec.size() > 0)
        {
			dbListener.populateTL1CmdConfigInfo(dbtl1MetaVec, dbtl1CmdConfigVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }

        return true;
    }

	/**
	 * Returns null when there is no response. Slot 0 holds 1 if the valid-response type is
	 * present, and slot 1 holds 2 if the invalid one is present, with 0 otherwise. For example, a
	 * valid-only response gives {1,0} and gets line types for type 1 only, while both give {1,2}
	 * and two update passes.
	 */
	public TL1DBMetaInfo createTL1DBMetaInfo(String commandCode, ParsedResponseMessage parsedRespMsg)
	{
		TL1DBMetaInfo dbtl1MetaInfo = null;

		if(parsedRespMsg != null)
		{
			dbtl1MetaInfo = new TL1DBMetaInfo();
			dbtl1MetaInfo.setCommandCode(commandCode);

			int[] responseTypes = new int[2];

			boolean isValidResponseType   = parsedRespMsg.isValidResponseType();
			boolean isInValidResponseType = parsedRespMsg.isInValidResponseType();

			if(isValidResponseType)
			{
				responseTypes[0] = 1;
			}
			else
			{
				responseTypes[0] = 0;
			}

			if(isInValidResponseType)
			{
				responseTypes[1] = 2;
			}
			else
			{
				responseTypes[1] = 0;
			}

			dbtl1MetaInfo.setResponseTypes(responseTypes);

			if(isValidResponseType)
			{
				updateDBTL1MetaInfo(dbtl1MetaInfo, parsedRespMsg, responseTypes[0]);
			}
			if(isInValidResponseType)
			{
				updateDBTL1MetaInfo(dbtl1MetaInfo, parsedRespMsg, responseTypes[1]);
			}
		}

		return dbtl1MetaInfo;
	}

	/**
	 * Every line type is registered even when it has no parameters. For example, line types {3,5}
	 * with params only for 5 add both line types but param info only under 5. A null list leaves
	 * the record unchanged.
	 */
	private void updateDBTL1MetaInfo(TL1DBMetaInfo dbtl1MetaInfo, ParsedResponseMessage parsedRespMsg, int responseType)
	{
		int[] linetypeList = parsedRespMsg.getLineTypes(responseType);
			
		if(linetypeList != null)
		{
			for(int i=0; i<linetypeList.length; i++)
			{
				dbtl1MetaInfo.addLineType(responseType, linetypeList[i]);

				ParamObject[] paramObjArr = (ParamObject[])parsedRespMsg.getParamObjArr(responseType, linetypeList[i]);

				if(paramObjArr != null)
				{
					dbtl1MetaInfo.setParamInfoArr(responseType, linetypeList[i], paramObjArr);
				}
			}
		}
	}

    /**
     * Unlike the command path, there is no fallback here, so a code without a response adds no
     * meta record. The config entry is appended whatever createTL1DBAutoConfigInfo returned, and
     * no agent id is set.
     */
    public void simulateSingleAutoCode(ParsedAutoMessage parsedAutoMessage, Vector dbtl1MetaVec, Vector dbtl1CmdConfigVec) 
    {
		String commandCode = parsedAutoMessage.getAutoCode();
		ParsedResponseMessage parsedRespMsg = parsedAutoMessage.getParsedResponseMessage();
		
		TL1DBMetaInfo dbtl1MetaInfo = createTL1DBMetaInfo(commandCode, parsedRespMsg);

		//update attribinfo array
		updateAttributeInfoInMeta(dbtl1MetaInfo, parsedAutoMessage);
		
		TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
		
		TL1DBAutoConfInfo autoCodeInfo = hdlrUtils.createTL1DBAutoConfigInfo(parsedAutoMessage);

		if(dbtl1MetaInfo != null)
		{
			dbtl1MetaVec.add(dbtl1MetaInfo);
		}
		if(dbtl1CmdConfigVec != null)
		{
			dbtl1CmdConfigVec.add(autoCodeInfo);
		}
    }

    /**
     * Writes everything through populateTL1AutoCodeInfo alone, with no separate meta call as in
     * createDefInpMessage, and only when a config entry was appended.
     */
    public boolean createDefAutoMessage(ParsedAutoMessage parAutoMsg, int severity) 
    {
        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		simulateSingleAutoCode(parAutoMsg, dbtl1MetaVec, dbtl1CmdConfigVec);

		if(dbtl1CmdConfigVec.size() > 0)
        {
			dbListener.populateTL1AutoCodeInfo(dbtl1MetaVec, dbtl1CmdConfigVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
        return true;
    }

	/**
	 * Builds attribute info from the default AID and payload values, using the placeholders NO_AID
	 * and NO_MPB when a part is absent. It leaves the record untouched when there is no response
	 * or the helper finds no parameters.
	 */
	private void updateAttributeInfoInMeta(TL1DBMetaInfo dbtl1MetaInfo, ParsedInputMessage parsedInputMessage)
	{
		ParsedResponseMessage parsedRespMsg = parsedInputMessage.getParsedResponseMessage();

		if(parsedRespMsg != null)
		{
			TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();

			ParamObject[] paramObjArr = hdlrUtils.getParamObjArr(parsedRespMsg);
		
			if(paramObjArr == null)
				return;

			String commandCode = parsedInputMessage.getCommandCode();
			
			AccessIdentifier accessIdentifier = parsedInputMessage.getAccessIdentifier();
		
			MessagePayLoad   msgPayLoad       = parsedInputMessage.getMessagePayLoad();
		    
			String accessId       = null;
		    String messagePayLoad = null;

			if(accessIdentifier != null)
				accessId = accessIdentifier.getDefAccValue();
			else
				accessId = "NO_AID";

			if(msgPayLoad != null)
				messagePayLoad = msgPayLoad.getDefMpbValue();
			else
				messagePayLoad = "NO_MPB";
		    
		    int respLineType = hdlrUtils.getType(parsedRespMsg);
		    
		    TL1DBAttrbInfo[] attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(commandCode, accessId, messagePayLoad, paramObjArr, 1, respLineType);
			
            dbtl1MetaInfo.setAttributeInfoArr(attrbInfoArr);
		}
	}

	/**
	 * Autonomous variant: the literal "TextBlock" fills the slot that carries the AID in the
	 * command variant, and the payload argument is null.
	 */
	private void updateAttributeInfoInMeta(TL1DBMetaInfo dbtl1MetaInfo, ParsedAutoMessage parsedAutoMessage)
	{
		ParsedResponseMessage parsedRespMsg = parsedAutoMessage.getParsedResponseMessage();

		if(parsedRespMsg != null)
		{
			TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();

			ParamObject[] paramObjArr = hdlrUtils.getParamObjArr(parsedRespMsg);
		
			if(paramObjArr == null)
				return;

			String autoCode  = parsedAutoMessage.getAutoCode();
			String alarmDescr = "TextBlock";
		    			
		    int respLineType = hdlrUtils.getType(parsedRespMsg);
		    		    
		    TL1DBAttrbInfo[] attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(autoCode, alarmDescr, null, paramObjArr, 1, respLineType);
			
            dbtl1MetaInfo.setAttributeInfoArr(attrbInfoArr);
		}
	}

	/**
	 * Each setter runs only when its part exists, so a message without an AID or payload leaves
	 * that field of the record as it was.
	 */
	public void addAidAndMpbParamsInMeta(TL1DBMetaInfo dbtl1MetaInfo, ParsedInputMessage parsedInputMessage)
	{
		// update aid parameters
		AccessIdentifier accessId = parsedInputMessage.getAccessIdentifier();
        
		if(accessId != null)
		{	
			ParamObject[] paramObjs = accessId.getParamObjectArray();
			dbtl1MetaInfo.setAidParams(paramObjs);
		}
		
		// update mpb parameters
		MessagePayLoad msgPayLoad = parsedInputMessage.getMessagePayLoad();
		
		if(msgPayLoad != null)
		{	
			ParamObject[] paramObjs = msgPayLoad.getParamObjectArray();
			dbtl1MetaInfo.setMpbParams(paramObjs);
		}
	}

    /**
     * Only codes that have a response get a meta record, and no config records are produced. Only
     * meta info is written, and only when at least one record exists.
     */
    public boolean createCommandCodesMeta(String tcsFile) 
    {
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList commandCodeList = parsedTcsInfo.getCommandCodes(tcsFile);

        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		for(int i=0; i<commandCodeList.size(); i++)
		{
		    String        commandCode        = (String)commandCodeList.get(i);			
			ParsedInputMessage parsedInputMessage = parsedTcsInfo.getParsedInputMessage(commandCode);

			ParsedResponseMessage parsedRespMsg = parsedInputMessage.getParsedResponseMessage();

			if(parsedRespMsg != null)
			{
				TL1DBMetaInfo dbtl1MetaInfo = createTL1DBMetaInfo(commandCode, parsedRespMsg);

				dbtl1MetaVec.add(dbtl1MetaInfo);
			}
		}
        
        if(dbtl1MetaVec.size() > 0)
		{
			dbListener.populateTL1MetaInfo(dbtl1MetaVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
		}
				
        return true;
    }

    /**
     * Meta-only loading for autonomous codes. Codes without a response are logged and skipped.
     */
    public boolean createAutoCodesMeta(String tcsFile) 
    {
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodeList = parsedTcsInfo.getAutoCodes(tcsFile);

        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		for(int i=0; i<autoCodeList.size(); i++)
		{
		    String        autoCode        = (String)autoCodeList.get(i);			
			ParsedAutoMessage parsedAutoMessage = parsedTcsInfo.getParsedAutoMessage(autoCode);

			ParsedResponseMessage parsedRespMsg = parsedAutoMessage.getParsedResponseMessage();

			if(parsedRespMsg == null)
				TL1Utilities.errorIntf.logMessage("The parsed resp message is null for ",autoCode,"TL1-DATA-DB");
			else
			{
				// Spaces in the code are turned into '^' before it keys the record, so "REPT ALM"
				// is stored as "REPT^ALM". The other auto-code paths pass the code unchanged.
				autoCode = autoCode.replace(' ', '^');
				TL1DBMetaInfo dbtl1MetaInfo = createTL1DBMetaInfo(autoCode, parsedRespMsg);

				dbtl1MetaVec.add(dbtl1MetaInfo);
			}
		}
        
        if(dbtl1MetaVec.size() > 0)
		{
			dbListener.populateTL1MetaInfo(dbtl1MetaVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
		}
		
        return true;
    }

    /**
     * Does nothing and reports success, with all arguments ignored.
     */
    public boolean addAidMpbNodes(Vector inpMsgVec, Vector inpRespVec, Vector echoVec, Vector autoCmdVec) 
    {
        return true;
    }

    /**
     * Does nothing and reports success.
     */
    public boolean addAutoNodes(Vector autoMsgVec) 
    {
        return true;
    }

	/**
	 * Creates the schema directly, without the existence check and overwrite prompt done by
	 * initialise.
	 */
	public boolean createTL1SchemaForMigration()
	{
		return createTL1Schema();
	}

	/**
	 * Every command code gets a meta record here, because of the bare-record fallback, and the
	 * records go to the migration variant of the meta insert.
	 */
	public void createCommandCodesMetaForMigration(String tcsFile)
	{
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList commandCodeList   = parsedTcsInfo.getCommandCodes(tcsFile);
	    
        Vector dbtl1CmdConfigVec = new Vector();
		Vector dbtl1MetaVec      = new Vector();

		for(int i=0; i<commandCodeList.size(); i++)
		{
		    String          commandCode        = (String)commandCodeList.get(i);			
			ParsedInputMessage parsedInputMessage = parsedTcsInfo.getParsedInputMessage(commandCode);

			ParsedResponseMessage parsedRespMsg = parsedInputMessage.getParsedResponseMessage();

    		TL1DBMetaInfo dbtl1MetaInfo = createTL1DBMetaInfo(commandCode, parsedRespMsg);

			if(dbtl1MetaInfo == null)
			{
				dbtl1MetaInfo = new TL1DBMetaInfo();
				dbtl1MetaInfo.setCommandCode(commandCode);
			  
			}
			//update aid and mpb params
		    addAidAndMpbParamsInMeta(dbtl1MetaInfo, parsedInputMessage);
			dbtl1MetaVec.add(dbtl1MetaInfo);
		}

		if(dbtl1MetaVec.size() > 0)
		{
			dbListener.populateTL1MetaInfoForMigration(dbtl1MetaVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
		}
	}

	/**
	 * Repeats simulateSingleAutoCode inline for each code. It then writes auto config info
	 * together with meta info, and afterwards writes the same meta records again through the
	 * migration meta insert.
	 */
	public void createAutoCodesMetaForMigration(String tcsFile)
	{
        ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList autoCodeList = parsedTcsInfo.getAutoCodes(tcsFile);

        Vector dbtl1CmdConfigVec = new Vector(); // NOT NULL
		Vector dbtl1MetaVec      = new Vector();

		for(int i=0; i<autoCodeList.size(); i++)
		{
		    String        autoCode        = (String)autoCodeList.get(i);			
			ParsedAutoMessage parsedAutoMessage = parsedTcsInfo.getParsedAutoMessage(autoCode);
			
            String commandCode = parsedAutoMessage.getAutoCode();
    		ParsedResponseMessage parsedRespMsg = parsedAutoMessage.getParsedResponseMessage();
		
    		TL1DBMetaInfo dbtl1MetaInfo = createTL1DBMetaInfo(commandCode, parsedRespMsg);

    		//update attribinfo array
    		updateAttributeInfoInMeta(dbtl1MetaInfo, parsedAutoMessage);
		   		
			TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
	        
			TL1DBAutoConfInfo autoCodeInfo = hdlrUtils.createTL1DBAutoConfigInfo(parsedAutoMessage);

    		if(dbtl1MetaInfo != null)
    		{
				dbtl1MetaVec.add(dbtl1MetaInfo);
			}

			if(dbtl1CmdConfigVec != null)
			{
				 dbtl1CmdConfigVec.add(autoCodeInfo);
			}
		}

		// Config entries are appended for every code, so this write happens whenever the file
		// lists at least one autonomous code.
		if(dbtl1CmdConfigVec.size() > 0)
        {
			dbListener.populateTL1AutoCodeInfoForMigration(dbtl1MetaVec, dbtl1CmdConfigVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
		
		if(dbtl1MetaVec.size() > 0)
		{
			dbListener.populateTL1MetaInfoForMigration(dbtl1MetaVec, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
		}
	}
}
