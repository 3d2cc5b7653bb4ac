/*
 * Wraps a database-backed request handler with per-command before and after scripts.
 * getResponseObject fills in default AID and payload, builds an eight-slot value array, and asks
 * getBehaviorObject which configured script rows match the request. If a before script yields a
 * response, that response is returned and the wrapped handler is skipped; otherwise the wrapped
 * handler answers. After scripts run in both cases, and acknowledgement lookups go straight to the
 * wrapped handler.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.tl1.object.BehaviorObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.tl1interface.ReqBehaviorIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;

import java.util.StringTokenizer;
import java.util.Vector;

public class TL1DBBehaviorHandler implements ReqBehaviorIntf {

    /**
     * Handler that answers when no before script returns a response; it is set only by the
     * constructor.
     */
    TL1DBReqHdlr reqHdlr = null;

    public TL1DBBehaviorHandler(TL1DBReqHdlr reqHdlr) {
        this.reqHdlr = reqHdlr;
    }

    /**
     * Retrieves the response object for the request, running any configured before and after scripts.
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
        String dbName = modeInfo.getDBName();
        String tbName = modeInfo.getTBName();
        // Defaults are looked up only when both AID and payload are null; if just one is null it
        // stays null here and is passed that way to getBehaviorObject.
        if ((accessIdentifier == null) && (msgPayLoad == null)) {
            TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
            String[] defValues = dbListener.getDefaultAidMPB(commandCode, dbName, tbName);
            accessIdentifier = defValues[0];
            msgPayLoad = defValues[1];

        }
        // Slots: 0 AID, 1 payload, 2 IP, 3 port, 4 session id as text, 5 script phase flag (set
        // just before each script call), 6 command code, 7 NE name.
        String[] currentValues = new String[8];
        currentValues[0] = accessIdentifier;
        currentValues[1] = msgPayLoad;
        currentValues[2] = ipAddress;
        currentValues[3] = port;
        currentValues[4] = "" + sessionId;

        currentValues[6] = commandCode;
        if (GeneralUtils.is_tl1_from_ndt) {
            // For example, with template name "T" and session 3, slot 7 becomes "T3".
            currentValues[7] = GeneralUtils.getTemplateName(neName) + sessionId;
        } else {
            currentValues[7] = neName;
        }

        BehaviorObject scrObj = null;

        scrObj = getBehaviorObject(commandCode, accessIdentifier, msgPayLoad, modeInfo);
        InputResponseObject inpRespObj = null;
        if (scrObj != null) {
            currentValues[5] = "0"; // for before script

            // A non-null result here short-circuits the wrapped handler below.
            inpRespObj = checkForBeforeScripts(modeInfo, commandCode, currentValues, scrObj);
        }
        if (inpRespObj == null) {
            inpRespObj = reqHdlr.getResponseObject(commandCode, accessIdentifier, msgPayLoad, ipAddress, port, neName, sessionId,
                    modeInfo);
        }

        // After scripts run whether the response came from a before script or from the handler,
        // and their outcome does not change the returned object.
        if (scrObj != null) {
            currentValues[5] = "1"; // for after script
            checkForAfterScripts(modeInfo, commandCode, currentValues, scrObj);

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
        return reqHdlr.getAckMessage(commandCode, accessIdentifier, msgPayLoad, modeInfo);
    }


    /**
     * Retrieves a behavior object with respect to the commandcode, aid, mpb.
     *
     * @param commandCode      Command code
     * @param accessIdentifier AID
     * @param msgPayload       Message Payload
     * @param modeInfo         ModeInfo corresponding to this request
     * @return Returns the behavior object with respect to command code, aid, mpb.
     */
    public BehaviorObject getBehaviorObject(String commandCode, String accessIdentifier, String msgPayload, ModeInfo modeInfo) {
        BehaviorObject behaviorObj = null;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Each row is a vector of AID, payload, script type and script file; a null or empty
        // result leaves the behavior null, so no scripts run.
        Vector scriptConfigVec =
                dbListener.getScriptConfigInfo(commandCode, modeInfo.getDBName(), modeInfo.getTBName());
        if ((scriptConfigVec != null) && (scriptConfigVec.size() > 0)) {
            behaviorObj = createBehaviorObject(commandCode, accessIdentifier, msgPayload, scriptConfigVec);
        }
        return behaviorObj;
    }

    private BehaviorObject createBehaviorObject(String commandCode, String accessIdentifier, String msgPayload, Vector scrConfigVector) {
        BehaviorObject scrObj = new BehaviorObject(commandCode);
        int rowCount = scrConfigVector.size();
        for (int i = 0; i < rowCount; i++) {
            Vector rowVec = (Vector) scrConfigVector.elementAt(i);
            String aid = (String) rowVec.elementAt(0);
            // The strings "null" and "NO_AID" (and "null"/"NO_MPB" below) become real null, so the
            // matching in isUpdateBhvNeeded compares against null.
            if (aid.equals("null") || aid.equals("NO_AID")) {
                aid = null;
            }
            String mpb = (String) rowVec.elementAt(1);
            if (mpb.equals("null") || mpb.equals("NO_MPB")) {
                mpb = null;
            }
            int level = TL1SyntaxUtils.getLevelOfScript(commandCode, aid, mpb);
            String typeStr = "" + rowVec.elementAt(2);
            // A non-numeric type value throws NumberFormatException out of this method.
            int type = Integer.parseInt(typeStr);
            String scrFile = (String) rowVec.elementAt(3);
            boolean updateBhvObj =
                    isUpdateBhvNeeded(commandCode, aid, mpb, accessIdentifier, msgPayload, level);
            // Rows are applied in order, so a later matching row with the same level and type
            // replaces an earlier script file.
            if (updateBhvObj) {
                updateBehaviorObject(scrObj, level, scrFile, type);
            }
        }
        return scrObj;
    }

    private boolean isUpdateBhvNeeded(String cmdCode, String aid, String mpb, String accessId, String msgPayload, int level) {
        // Level 0 always matches. Level 1 matches when the request AID equals the row AID ignoring
        // case, and a mismatch falls through to the final false. At level 2, a row with no AID but
        // a payload matches on payload alone; otherwise both AID and payload must match. Example:
        // row AID null, payload "X", request payload "x" gives true.
        if (level == 0) {
            return true;
        } else if (level == 1) {
            if (accessId == null) {
                return false;
            } else if (accessId.equalsIgnoreCase(aid)) {
                return true;
            }
        }
        if (level == 2) {
            if ((aid == null) && (mpb != null)) {
                if (msgPayload == null) {
                    return false;
                }

                if (msgPayload.equalsIgnoreCase(mpb)) {
                    return true;
                }

            } else if ((accessId == null) || (msgPayload == null)) {
                return false;
            } else {
                if (accessId.equalsIgnoreCase(aid) && msgPayload.equalsIgnoreCase(mpb)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns 3 if the code contains "||", otherwise the count of "|"-separated tokens, e.g. "A|B"
     * gives 2.
     */
    private int findScriptLevel(String cmdCode) {
        if (cmdCode.indexOf("||") != -1) {
            return 3;
        }

        StringTokenizer strTok = new StringTokenizer(cmdCode, "|");
        return strTok.countTokens();
    }


    /**
     * Type 0 sets the before script, 1 the after script, 2 both, at the slot chosen by level;
     * other levels or types leave the object unchanged.
     */
    private void updateBehaviorObject(BehaviorObject scrObj, int level, String scrFile, int typeOfScript) {
        if (level == 0) {

            if (typeOfScript == 0) {
                scrObj.setBeforeCCScript(scrFile);
            } else if (typeOfScript == 1) {
                scrObj.setAfterCCScript(scrFile);
            } else if (typeOfScript == 2) {
                scrObj.setBeforeCCScript(scrFile);
                scrObj.setAfterCCScript(scrFile);
            }
        } else if (level == 1) {
            if (typeOfScript == 0) {
                scrObj.setBeforeAIDScript(scrFile);
            } else if (typeOfScript == 1) {
                scrObj.setAfterAIDScript(scrFile);
            } else if (typeOfScript == 2) {
                scrObj.setBeforeAIDScript(scrFile);
                scrObj.setAfterAIDScript(scrFile);
            }
        } else if (level == 2) {
            if (typeOfScript == 0) {
                scrObj.setBeforeMPBScript(scrFile);
            } else if (typeOfScript == 1) {
                scrObj.setAfterMPBScript(scrFile);
            } else if (typeOfScript == 2) {
                scrObj.setBeforeMPBScript(scrFile);
                scrObj.setAfterMPBScript(scrFile);
            }

        }

    }

    private InputResponseObject checkForBeforeScripts(ModeInfo modeInfo, String commandCode, String[] currentValues, BehaviorObject scrObj) {
        String scrFile = null;
        if (scrObj != null) {
            ScriptHandler scrHdlr = ScriptHandler.getInstance();
            // Delegates to the ScriptHandler singleton; its result becomes the response that
            // replaces the wrapped handler's answer.
            return scrHdlr.checkForBeforeScripts(modeInfo, commandCode, currentValues, scrObj);
        }

        return null;
    }

    private boolean checkForAfterScripts(ModeInfo modeInfo, String commandCode, String[] currentValues, BehaviorObject scrObj) {
        ScriptHandler scrHdlr = ScriptHandler.getInstance();
        scrHdlr.checkForAfterScripts(modeInfo, commandCode, currentValues, scrObj);
        // Returns true whatever the script handler did.
        return true;
    }

}
