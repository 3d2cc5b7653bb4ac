package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.BehaviorObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.tl1interface.RequestHdlrInterface;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

/**
 * This is one concrete implementation of the <code>RequestHdlrInterface</code> . This
 * concrete implementation, retrieves the responses to Tl1 Entity Request from the Database.
 *
 */
public class TL1DBReqHdlr implements RequestHdlrInterface {

    /**
     * Retrieves the response object for the request from the database.
     *
     * @param commandCode      Command code
     * @param accessIdentifier AID
     * @param msgPayLoad       Message Payload
     * @param ipAddress        IPAddress
     * @param port             Port Number
     * @param neName           NE Name
     * @param sessionId        DB Session Identifier
     * @param modeInfo         ModeInfo corresponding to this request
     * @return InputResponseObject object corresponding to the request
     */
    public InputResponseObject getResponseObject(String commandCode, String accessIdentifier, String msgPayLoad, String ipAddress, String port,
            String neName, int sessionId, ModeInfo modeInfo) {
        InputResponseObject inpRespObj = null;
        BehaviorObject scrObj = null;
        String dbName = modeInfo.getDBName();
        String tbName = modeInfo.getTBName();

        TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Both absent takes the database defaults. Exactly one absent is replaced by the NO_AID or
        // NO_MPB sentinel used in the stored rows.
        if ((accessIdentifier == null) && (msgPayLoad == null)) {
            String[] defValues = dbListener.getDefaultAidMPB(commandCode, dbName, tbName);
            accessIdentifier = defValues[0];
            msgPayLoad = defValues[1];

        } else if (accessIdentifier == null) {
            accessIdentifier = "NO_AID";
        } else if (msgPayLoad == null) {
            msgPayLoad = "NO_MPB";
        }
        // In NDT mode, a command code deleted for this IP is rejected with PICC before any config
        // lookup. No autonomous message is sent.
        if (GeneralUtils.is_tl1_from_ndt) {
            boolean isDeleted = dbListener.isCommandCodeDeleted(dbName, tbName, ipAddress, commandCode);
            if (isDeleted) {
                inpRespObj = new InputResponseObject();
                inpRespObj.setComplCode(2);
                inpRespObj.setIntErrorCode(68);
                inpRespObj.setMessage("ILLEGAL COMMAND CODE");
                inpRespObj.setErrorCode("PICC");
                return inpRespObj;
            }
        }
        TL1DBCmdConfigInfo cmdConfigInfo =
                dbListener.getCmdConfigInfo(commandCode, accessIdentifier, msgPayLoad, dbName, tbName);

        // No matching config yields IISP with completion code 2. No autonomous message is sent.
        if (cmdConfigInfo == null) { //invalid syntax or punctuation
            inpRespObj = new InputResponseObject();
            inpRespObj.setComplCode(2);
            inpRespObj.setIntErrorCode(57);
            inpRespObj.setMessage("Invalid Syntax or Punctuation");
            inpRespObj.setErrorCode("IISP");
        } else { //valid case
            String[] currentValues = new String[2];
            currentValues[0] = accessIdentifier;
            currentValues[1] = msgPayLoad;

            if (cmdConfigInfo.isEchoReqConfigured()) {
                inpRespObj = hdlrUtils.createInpRespObjForEcho(cmdConfigInfo.getCommandCode());
            } else {
                // Meta info is keyed by the AID and payload stored in the matched config, which
                // may differ from the request's values.
                TL1DBMetaInfo metaInfo =
                        dbListener.getMetaInfo(TL1Utilities.AGENT_ID, commandCode, cmdConfigInfo.getAccessId(), cmdConfigInfo.getMessagePayLoad(),
                                cmdConfigInfo.getComplCode(), dbName, tbName);

                inpRespObj = hdlrUtils.createInputResponseObject(metaInfo, cmdConfigInfo);
            }
            // Sent for every valid request, echo included, after the response is built. It uses
            // the config's AID and payload.
            if (ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
                TL1DBAutoHdlr autoHdlr = TL1DBAutoHdlr.getInstance();
                String aid = cmdConfigInfo.getAccessId();

                autoHdlr.sendAutoMessage(commandCode, aid, cmdConfigInfo.getMessagePayLoad(), neName, ipAddress, port, sessionId, modeInfo);
            }
        }
        return inpRespObj;

    }

    /**
     * Retrieves the Error Message corresponding to the originating request
     *
     * @param commandCode      Command code
     * @param accessIdentifier AID
     * @param msgPayLoad       Message Payload
     * @param modeInfo         ModeInfo corresponding to this request
     * @return Returns the Error Message found
     */
    public int getAckMessage(String commandCode, String accessIdentifier, String msgPayLoad, ModeInfo modeInfo) {
        // Unlike getResponseObject, this never looks up database defaults. Each absent value
        // becomes its sentinel on its own.
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        if (accessIdentifier == null) {
            accessIdentifier = "NO_AID";
        }
        if (msgPayLoad == null) {
            msgPayLoad = "NO_MPB";
        }
        return dbListener.getAckMessage(commandCode, accessIdentifier, msgPayLoad, modeInfo.getDBName(), modeInfo.getTBName());
    }

    public static void main(String[] args) {

    }

    public ModeInfo createModeInfo() {
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.setDBName(TL1Utilities.DB_NAME);
        modeInfo.setTBName(TL1Utilities.TB_NAME);
        modeInfo.setInstanceDir(TL1Utilities.INST_DIR);
        return modeInfo;
    }
}
