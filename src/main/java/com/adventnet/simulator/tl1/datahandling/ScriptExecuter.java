/*
 * Serves the scripting TL1ScriptExecuter calls by fetching a CommonHdlr from InterfaceFactory on
 * each call and passing the script's arguments to it. Some methods reshape their arguments first.
 * The access-identifier and payload adds copy database and table names from ModeInfo into static
 * TL1Utilities fields and resolve a CommandCodeObject, while the matching deletes pass null
 * instead. The line add and delete methods build a LineObject from parallel name and value arrays.
 * No instance state exists, so calls need no order here, and results of the handler's add, delete
 * and set calls are not returned to the script.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.scripting.tl1.TL1ScriptExecuter;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.UICCHdlrInterface;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every method fetches the factory and handler anew, so each call uses whichever handler the
 * factory yields at that moment rather than one cached here.
 */
public class ScriptExecuter implements TL1ScriptExecuter {


    public void addAccessId(String commandCode, String accessId, ModeInfo modeInfo) {
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();

        // modeInfo is dereferenced here, so a null modeInfo throws before anything reaches the
        // handler. The two names go into static fields, shared by every caller and left in place
        // after the call. They are set before the command-code lookup and the add, so code reading
        // them during those steps sees this request's database and table.
        TL1Utilities.DB_NAME = modeInfo.getDBName();
        TL1Utilities.TB_NAME = modeInfo.getTBName();

        UICCHdlrInterface ccHdlrIntf = InterfaceFactory.createInterfaceFactory().getCommandCodeHandler();
        // The CommandCodeObject resolved for the command code is handed to the handler together
        // with the new identifier; if the lookup yields null, that null is passed on unchanged.
        CommandCodeObject cmdObj = ccHdlrIntf.getCommandCodeObject(commandCode);

        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        // The handler's boolean result is dropped, since this entry point is void.
        cmnHdlr.addAccessId(commandCode, accessId, cmdObj, modeInfo);
    }

    public void deleteAccessId(String commandCode, String accessId, ModeInfo modeInfo) {
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();

        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        // Deletion skips the static name update and the command-code lookup and passes null for
        // the CommandCodeObject. modeInfo is not dereferenced here and goes to the handler as
        // given.
        cmnHdlr.deleteAccessId(commandCode, accessId, null, modeInfo);
    }

    public void addMsgPayLoad(String commandCode, String accessId, String msgPayload, ModeInfo modeInfo) {
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();

        // Same sequence as addAccessId: database and table names first, then the CommandCodeObject
        // lookup, then the add with that object.
        TL1Utilities.DB_NAME = modeInfo.getDBName();
        TL1Utilities.TB_NAME = modeInfo.getTBName();

        UICCHdlrInterface ccHdlrIntf = InterfaceFactory.createInterfaceFactory().getCommandCodeHandler();
        CommandCodeObject cmdObj = ccHdlrIntf.getCommandCodeObject(commandCode);

        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        cmnHdlr.addMsgPayLoad(commandCode, accessId, msgPayload, cmdObj, modeInfo);
    }

    public void delMsgPayLoad(String commandCode, String accessId, String msgPayload, ModeInfo modeInfo) {
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();

        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        // As with deleteAccessId, null stands in for the CommandCodeObject and the static
        // TL1Utilities names are left untouched.
        cmnHdlr.delMsgPayLoad(commandCode, accessId, msgPayload, null, modeInfo);
    }

    public void setComplCode(String commandCode, String accessId, String msgPayload, int complCode, ModeInfo modeInfo) {
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();

        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        cmnHdlr.setComplCode(commandCode, accessId, msgPayload, complCode, modeInfo);
    }

    /**
     * The script-facing name setAckMessage maps onto the handler's setAckCode; the int code is
     * passed through with no range check here.
     */
    public void setAckMessage(String commandCode, String accessId, String msgPayload, int ackCode, ModeInfo modeInfo) {
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        cmnHdlr.setAckCode(commandCode, accessId, msgPayload, ackCode, modeInfo);
    }

    public void addLines(String commandCode, String accessId,
                 String msgPayLoad, boolean isValid, int lineType, 
                 String[] paramName, String[] paramValue, ModeInfo modeInfo) {
        
        InterfaceFactory interFactaoryObj = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = interFactaoryObj.getScriptHdlr();
        TL1DataHdlrUtils dataUtils = TL1DataHdlrUtils.getInstance();
        // The parallel paramName and paramValue arrays are turned into one LineObject by
        // getLineObject. The handler receives only that object, never the arrays, so how
        // mismatched lengths or nulls are treated depends on getLineObject.
        LineObject  lObj = dataUtils.getLineObject(lineType, paramName, paramValue);
        cmnHdlr.addLine(commandCode, accessId, msgPayLoad, isValid, lObj, modeInfo);
    }

    public void delLines(String commandCode, String accessId,
                 String msgPayLoad, boolean isValid, int lineType, 
                 String[] paramName, String[] paramValue,ModeInfo modeInfo) {
        
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        TL1DataHdlrUtils dataUtils = TL1DataHdlrUtils.getInstance();
        // A LineObject is built from the same kind of arrays used to add a line and handed to the
        // handler's LineObject deleteLine; its boolean result is not returned.
        LineObject  lObj = dataUtils.getLineObject(lineType, paramName, paramValue);
        cmnHdlr.deleteLine(commandCode, accessId, msgPayLoad, isValid, lObj, modeInfo);
    }

    /**
     * The count, Vector and boolean queries from here return the handler's result directly, unlike
     * the void mutators above.
     */
    public int getNumberOfAids(String commandCode, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getNumberOfAids(commandCode, modeInfo); 
    }

    public int getNumberOfMpbs(String commandCode, String accessID, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getNumberOfMpbs(commandCode, accessID, modeInfo); 
    }

    public Vector getAllAids(String commandCode, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getAllAids(commandCode, modeInfo); 
    }

    public Vector getAllMpbs(String commandCode, String accessID, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getAllMpbs(commandCode, accessID, modeInfo); 
    }

    public boolean isAccessIDExists(String commandCode, String accessID, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.isAccessIDExists(commandCode, accessID, modeInfo); 
    }

    public boolean isMessagePayLoadExists(String commandCode, String accessID, String messagePayLoad, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.isMessagePayLoadExists(commandCode, accessID, messagePayLoad, modeInfo); 
    }

    public void sendAutonomousMessage(String autoCode, String almDescr, String ipAddress, int port, 
                                      int sessionId, int numberOfTimes, int interval, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.sendAutonomousMessage(autoCode, almDescr, ipAddress, port, sessionId, numberOfTimes, interval, modeInfo);
    }

    /**
     * Single-parameter lookup: one name and value rather than arrays, and no LineObject is built;
     * the Hashtable comes straight from the handler.
     */
    public Hashtable getLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType,
                                   String paraName, String paramValue, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
	return cmnHdlr.getLine(commandCode, accessID, msgPayLoad, isValid, lineType, paraName, paramValue, modeInfo);

    }
  
    /**
     * Resolves to the handler's deleteLine overload that takes lineType and a single name and
     * value, not the LineObject one used by delLines.
     */
    public void deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType,
	                       String paraName, String paramValue, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
	cmnHdlr.deleteLine(commandCode, accessID, msgPayLoad, isValid, lineType, paraName, paramValue, modeInfo);
    }
 
    /**
     * DPName and DPValue are forwarded alongside the name and value that pick the line; this
     * method interprets neither pair.
     */
    public void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType,
                          String paraName, String paramValue, 
			  String DPName, String DPValue, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
	cmnHdlr.updateParamValue(commandCode, accessID, msgPayLoad, isValid, lineType, paraName, paramValue, DPName, DPValue, modeInfo);
    }
    
    public void addLines(String autoCode, String almDescr, int lineId, 
			 String[] paraName, String[] paramValue, ModeInfo modeInfo) {    
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        TL1DataHdlrUtils dataUtils = TL1DataHdlrUtils.getInstance();
        // lineId fills the same first argument of getLineObject that lineType fills in the
        // command-code addLines. The autonomous variant therefore builds its LineObject the same
        // way, then uses the handler's addLine overload keyed by autoCode and almDescr.
        LineObject  lObj = dataUtils.getLineObject(lineId, paraName, paramValue);
        cmnHdlr.addLine(autoCode, almDescr, lObj, modeInfo);
    }
     
    public void delLines(String autoCode, String almDescr, int lineId, 
			 String[] paraName, String[] paramValue, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        TL1DataHdlrUtils dataUtils = TL1DataHdlrUtils.getInstance();
        // Mirrors the autonomous addLines, ending in the LineObject deleteLine overload keyed by
        // autoCode and almDescr.
        LineObject  lObj = dataUtils.getLineObject(lineId, paraName, paramValue);
        cmnHdlr.deleteLine(autoCode, almDescr, lObj, modeInfo);
    }

    public  Hashtable getLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getLine(autoCode, almDescr, lineId, paramName, paramValue, modeInfo);
    }

    public  void updateParamValue(String autoCode, String almDescr, int lineId, String paramName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo) {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.updateParamValue(autoCode, almDescr, lineId, paramName, paramValue, DPName, DPValue, modeInfo);
    }

    public  void deleteLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo) {

        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.deleteLine(autoCode, almDescr, lineId, paramName, paramValue, modeInfo);

    }

    /**
     * Takes no device or mode, so it reaches the handler's clear for all devices; the per-device
     * variant below needs address, port and session.
     */
    public void clearAllAutonomousMessages(){
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.clearAllAutonomousMessages();
    }

    /**
     * Port is a String in these device methods but an int in sendAutonomousMessage; each is passed
     * on without conversion.
     */
    public void clearAutonomousMessagesInDevice(String ipAddress,String port,int sessionId, ModeInfo modeInfo)
    {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.clearAutonomousMessagesInDevice(ipAddress,port,sessionId,modeInfo);
    }

    public void sendAutonomousMessagesInDevice(String ipAddress,String port,int sessionId, ModeInfo modeInfo)
    {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.sendAutonomousMessagesInDevice(ipAddress,port,sessionId,modeInfo);
    }

    public void sendAutonomousMessages()
    {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        cmnHdlr.sendAutonomousMessages();
    }

    /**
     * Returns the handler's Vector as is, with no copying or filtering here.
     */
    public Vector getAutonomousDetails()
    {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getAutonomousDetails();
    }

    public Vector getAutonomousDetailsForDevice(String ipAddress,String port,int sessionId, ModeInfo modeInfo)
    {
        InterfaceFactory iFactory = InterfaceFactory.createInterfaceFactory();
        CommonHdlr cmnHdlr = iFactory.getScriptHdlr();
        return cmnHdlr.getAutonomousDetailsForDevice(ipAddress,port,sessionId,modeInfo);
    }
}
