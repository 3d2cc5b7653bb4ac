/*
 * Each method passes its arguments, unchanged and in the same order, to a CommonHdlr supplied at
 * construction and returns that handler's result. The methods fall into two groups. One is keyed
 * by command code, access identifier and message payload, and adds or removes identifiers,
 * payloads and response lines and sets acknowledgement and completion codes. The other is keyed by
 * autonomous code and alarm description, and manages autonomous-message lines and their sending or
 * clearing, per device or for all. The delegate is the only state kept, so any call order or
 * argument check is whatever the delegate enforces.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Adds no behaviour of its own. Because it implements CommonHdlr itself, it can stand wherever a
 * CommonHdlr is expected while each call lands on the wrapped instance.
 */
public class ScriptApiHandler implements CommonHdlr {

    /**
     * Assigned once in the constructor and never reassigned. Nothing here checks it, so a null
     * delegate surfaces as a NullPointerException on the first forwarded call rather than at
     * construction.
     */
    private CommonHdlr cmnHdlr = null;

    /**
     * Package-private, so only classes in this package can create the wrapper; the delegate
     * reference is stored as given.
     */
    ScriptApiHandler(CommonHdlr cHdlr) {
        cmnHdlr = cHdlr;
    }
    
    public boolean addAccessId(String commandCode, String accessID,
                               CommandCodeObject cmdObj, ModeInfo modeInfo) {
        return cmnHdlr.addAccessId(commandCode, accessID, cmdObj, modeInfo);
    }

    public boolean deleteAccessId(String commandCode, String accessId,
                                  CommandCodeObject cmdObj, ModeInfo modeInfo) {
        return cmnHdlr.deleteAccessId(commandCode, accessId, cmdObj, modeInfo);
    }

    public boolean addMsgPayLoad(String commandCode, String accessID, String msgPayLoad,
                              CommandCodeObject cmdObj, ModeInfo modeInfo) {
        return cmnHdlr.addMsgPayLoad(commandCode, accessID, msgPayLoad, cmdObj, modeInfo);
    }

    public boolean delMsgPayLoad(String commandCode, String accessID, String msgPayLoad,
                              CommandCodeObject cmdObj, ModeInfo modeInfo) {
        return cmnHdlr.delMsgPayLoad(commandCode, accessID, msgPayLoad, cmdObj, modeInfo);
    }

    /**
     * The acknowledgement code is an int passed through as is; this class applies no range or
     * validity check to it, and the same holds for the completion code below.
     */
    public boolean setAckCode(String commandCode, String accessID, String msgPayLoad,
                              int ackCode, ModeInfo modeInfo) {
        return cmnHdlr.setAckCode(commandCode, accessID, msgPayLoad, ackCode, modeInfo);
    }

    public boolean setComplCode(String commandCode, String accessID, String msgPayLoad,
                              int complCode, ModeInfo modeInfo) {
        return cmnHdlr.setComplCode(commandCode, accessID, msgPayLoad, complCode, modeInfo);
    }

    /**
     * The isValid flag and the LineObject go to the delegate untouched; how the flag is
     * interpreted is decided there.
     */
    public boolean addLine(String commandCode, String accessID, String msgPayLoad,
                           boolean isValid, LineObject lineObj, ModeInfo modeInfo) {
        return cmnHdlr.addLine(commandCode, accessID, msgPayLoad, isValid, lineObj, modeInfo);
    }

    public boolean deleteLine(String commandCode, String accessID, String msgPayLoad,
                           boolean isValid, LineObject lineObj, ModeInfo modeInfo) {
        return cmnHdlr.deleteLine(commandCode, accessID, msgPayLoad, isValid, lineObj, modeInfo);
    }

    /**
     * Differs from the LineObject deleteLine above only by the extra lineId argument, which is
     * forwarded too; both return the delegate's boolean result.
     */
    public boolean delLine(String commandCode, String accessID, String msgPayLoad,
                           boolean isValid, LineObject lineObj, int lineId, ModeInfo modeInfo) {
        return cmnHdlr.delLine(commandCode, accessID, msgPayLoad, isValid, lineObj, lineId, modeInfo);
    } 

    public int getNumberOfAids(String commandCode, ModeInfo modeInfo) {
        return  cmnHdlr.getNumberOfAids(commandCode, modeInfo);
    }

    public int getNumberOfMpbs(String commandCode, String accessID, ModeInfo modeInfo) {
        return  cmnHdlr.getNumberOfMpbs(commandCode, accessID, modeInfo);
    }

    public Vector getAllAids(String commandCode, ModeInfo modeInfo) {
        return  cmnHdlr.getAllAids(commandCode, modeInfo);
    }

    public Vector getAllMpbs(String commandCode, String accessID, ModeInfo modeInfo) {
        return  cmnHdlr.getAllMpbs(commandCode, accessID, modeInfo);
    }

    public boolean isAccessIDExists(String commandCode, String accessID, ModeInfo modeInfo) { 
        return cmnHdlr.isAccessIDExists(commandCode, accessID, modeInfo);
    }

    public boolean isMessagePayLoadExists(String commandCode, String accessID, 
                                          String messagePayLoad, ModeInfo modeInfo) { 
        return cmnHdlr.isMessagePayLoadExists(commandCode, accessID, 
                	       messagePayLoad, modeInfo);
    }

    public void sendAutonomousMessage(String autoCode, String almDescr, String ipAddress, int port, 
                                int sessionId, int numberOfTimes, int interval, ModeInfo modeInfo) {
        
         cmnHdlr.sendAutonomousMessage(autoCode, almDescr, ipAddress, port, sessionId, numberOfTimes, interval, modeInfo);
    }

    public  Hashtable getLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paramName, String paramValue, ModeInfo modeInfo) {
	return cmnHdlr.getLine(commandCode, accessID, msgPayLoad, isValid, lineType, paramName, paramValue, modeInfo);
    }

    /**
     * This deleteLine overload is selected by its int lineType and a single name and value in
     * place of a LineObject. Unlike the LineObject versions it returns nothing, so the caller
     * learns nothing of the outcome from this call.
     */
    public  void deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paramName, String paramValue, ModeInfo modeInfo) {
	cmnHdlr.deleteLine(commandCode, accessID, msgPayLoad, isValid, lineType, paramName, paramValue, modeInfo);
    }

    public  void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String paramName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo){
        cmnHdlr.updateParamValue(commandCode, accessID, msgPayLoad, isValid, lineType, paramName, paramValue, DPName, DPValue, modeInfo);
    }

    /**
     * From here on, methods take an autonomous code and alarm description in place of the command
     * code, access identifier and payload triple; overload resolution separates them from the
     * earlier line methods by parameter count and types.
     */
    public boolean  delLine(String autoCode, String almDescr, LineObject lineObj, int lineId, ModeInfo modeInfo) {
        return cmnHdlr.delLine(autoCode, almDescr, lineObj, lineId, modeInfo);
    }

    public boolean  deleteLine(String autoCode, String almDescr, LineObject lineObj, ModeInfo modeInfo) {
	return cmnHdlr.deleteLine(autoCode, almDescr, lineObj, modeInfo);
    }

    public boolean addLine(String autoCode, String almDescr, LineObject lineObj, ModeInfo modeInfo) {
        return cmnHdlr.addLine(autoCode, almDescr, lineObj, modeInfo);
    }

    public  Hashtable getLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo) {
        return cmnHdlr.getLine(autoCode, almDescr, lineId, paramName, paramValue, modeInfo);
    }

    public  void updateParamValue(String autoCode, String almDescr, int lineId, String paramName, String paramValue, String DPName, String DPValue, ModeInfo modeInfo){
	cmnHdlr.updateParamValue(autoCode, almDescr, lineId, paramName, paramValue, DPName, DPValue, modeInfo);
    }

    public  void deleteLine(String autoCode, String almDescr, int lineId, String paramName, String paramValue, ModeInfo modeInfo) {
	cmnHdlr.deleteLine(autoCode, almDescr, lineId, paramName, paramValue, modeInfo);
    }

    /**
     * Takes no arguments, so it reaches the delegate's clear for all devices rather than the
     * per-device variant below.
     */
    public void clearAllAutonomousMessages()
    {
        cmnHdlr.clearAllAutonomousMessages();
    }

    /**
     * The device is given by address, port and session id. The port is a String here but an int in
     * sendAutonomousMessage, so the same variable cannot be passed to both without conversion.
     */
    public void clearAutonomousMessagesInDevice(String ipAddress,String port,int sessionId,ModeInfo modeInfo)
    {
        cmnHdlr.clearAutonomousMessagesInDevice(ipAddress,port,sessionId,modeInfo);
    }

    public void sendAutonomousMessagesInDevice(String ipAddress,String port,int sessionId,ModeInfo modeInfo)
    {
        cmnHdlr.sendAutonomousMessagesInDevice(ipAddress,port,sessionId,modeInfo);
    }

    public void sendAutonomousMessages()
    {
        cmnHdlr.sendAutonomousMessages();
    }

    public Vector getAutonomousDetailsForDevice(String ipAddress,String port,int sessionId,ModeInfo modeInfo)
    {
        return cmnHdlr.getAutonomousDetailsForDevice(ipAddress,port,sessionId,modeInfo);
    }

    /**
     * Returns the delegate's Vector itself; no copy is made here.
     */
    public Vector getAutonomousDetails()
    {
        return cmnHdlr.getAutonomousDetails();
    }    
    
}
