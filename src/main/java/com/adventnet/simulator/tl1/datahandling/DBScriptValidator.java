/*
 * Answers validation queries about TL1 command codes, access ids, message payloads and auto codes.
 * Most methods read the database and table names from the given ModeInfo, get a listener from
 * TL1DBListenerImpl.createTL1DBListener on each call, and pass their arguments through to the
 * matching TL1DBListener method. The class has no fields, so no state is kept between calls.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.tl1interface.ScriptValidator;
import com.adventnet.simulator.tl1.utils.ModeInfo;

/**
 * The InterfaceFactory singleton builds the one instance that callers receive through its
 * getScriptValidator.
 */
public class DBScriptValidator implements ScriptValidator {

	/**
	 * modeInfo must not be null, because its names are read before any lookup. The command code
	 * and access id go to the listener unchanged.
	 */
	public boolean isAccessIDAlreadyExists(String commandCode, String accessID, ModeInfo modeInfo) {
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName(); 
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		boolean isAccessIDPresent = dbListener.isAccessIDAlreadyExists(commandCode, accessID, dbName, tbName);
		
		return isAccessIDPresent;
	}

	public boolean isMPBAlreadyExists(String commandCode, String accessID, String msgPayLoad, ModeInfo modeInfo) {
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		boolean isMpbPresent =dbListener.isMPBAlreadyExists(commandCode, accessID, msgPayLoad, dbName, tbName);
		
		return isMpbPresent;
	}

	/**
	 * The count comes straight from the listener for the named table. The ModeInfo chosen by the
	 * caller decides which table is counted.
	 */
	public int getNumberOfAids(String commandCode, ModeInfo modeInfo) {
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();

		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		int numOfAids = dbListener.getNumberOfAids(commandCode, dbName, tbName);
		
		return numOfAids;
	}

	/**
	 * This count is narrowed to one command code and aid pair, unlike getNumberOfAids, which
	 * counts per command code only.
	 */
	public int getNumberOfMpbs(String commandCode, String aid, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		int numOfMpbs = dbListener.getNumberOfMpbs(commandCode, aid, dbName, tbName);
		
		return numOfMpbs;
	}
	
	/**
	 * The int is the listener's own result code, returned unchanged. Its meaning is defined by
	 * TL1DBListener.validateCCAidMpb.
	 */
	public int validateCCAidMpb(String commandCode,  ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName(); 
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		int error =dbListener.validateCCAidMpb(commandCode, dbName, tbName);
		
		return error;
	}

	public String getDefaultAid(String commandCode, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
	
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return dbListener.getDefaultAid(commandCode, dbName, tbName);
	}

	public String getDefaultMpb(String commandCode, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName(); 
	
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return dbListener.getDefaultMpb(commandCode, dbName, tbName);
	}

	/**
	 * This overload takes no access id or payload, and it returns null without calling the
	 * listener it creates.
	 */
	public ParamObject[] getParamObjArrForResponse(String commandCode, int responseType, int lineType, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return null;
	}

	public ParamObject[] getParamObjArrForResponse(String commandCode, String accessID, String msgPayLoad, int responseType, int lineType, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return dbListener.getParamObjArrForResponse(commandCode, accessID, msgPayLoad, responseType, lineType, dbName, tbName);
	}

	public int validateAutoCode(String autoCode, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();

		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return dbListener.validateAutoCode(autoCode, dbName, tbName);
	}

	/**
	 * The auto code is passed where a command code is expected. The call goes to the overload that
	 * has no access id or payload, so its result is whatever that overload returns.
	 */
	public ParamObject[] getParamObjArrForAutoResp(String autoCode, int responseType, int lineType, ModeInfo modeInfo) {
		
		return getParamObjArrForResponse(autoCode, responseType, lineType, modeInfo);
	}

	/**
	 * The only difference from getParamObjsForMpb is the int argument to getParamObjArr: 1 here, 2
	 * there.
	 */
	public ParamObject[] getParamObjsForAid(String commandCode, ModeInfo modeInfo) {
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return dbListener.getParamObjArr(commandCode, 1, dbName, tbName);
	}

	public ParamObject[] getParamObjsForMpb(String commandCode, ModeInfo modeInfo) {
		
		String dbName= modeInfo.getDBName();
		String tbName= modeInfo.getTBName();
		
		TL1DBListener dbListener= TL1DBListenerImpl.createTL1DBListener();
		
		return dbListener.getParamObjArr(commandCode, 2, dbName, tbName);
	}

}
