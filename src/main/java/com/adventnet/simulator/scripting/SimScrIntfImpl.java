/*
 * Gives simulator scripts one object for reading and changing simulated SNMP tables, sending traps
 * and informs, tracking CLI and telnet session state, moving files over TFTP or FTP, and editing
 * TL1 command and autonomous-message data. Local SNMP calls validate their arguments and hand the
 * current modeInfo and snmpAgentId to the ScptImplDataHdlr, while the overloads taking an IP
 * address and port first resolve another agent through GetModeInfoIntf. Collaborators arrive
 * through setters, and per-request values are loaded by setCurrentValues or
 * setCurrentValuesForTL1Agent before scripts read them back. Rejected input is signalled by an
 * empty, null, zero, -1 or false result, usually with a printed message, instead of an exception.
 */
package com.adventnet.simulator.scripting;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.IPAddressUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.commonutils.utils.OSHelper;
import com.adventnet.simulator.commonutils.utils.RunCmd;
import com.adventnet.simulator.commonutils.utils.SimulatorTableModel;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.commonutils.utils.TelnetUtils;
import com.adventnet.simulator.commonutils.utils.Validate;
import com.adventnet.simulator.ftp.FtpIntegration;
import com.adventnet.simulator.instru.snmp.CustomValueGenIntf;
import com.adventnet.simulator.instru.snmp.InformInterface;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.instru.snmp.RegEntry;
import com.adventnet.simulator.instru.snmp.datahandling.CLIScriptIntf;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.scripting.tl1.TL1ScriptExecuter;
import com.adventnet.simulator.simulation.SimTypeHandler;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.simulator.tftp.TftpIntegration;
import com.adventnet.simulator.tl1.object.InputRespObjCreatorForScr;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.tl1interface.GetTL1ModeInfoIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps injected collaborators and per-request state in plain fields with no synchronization, so
 * each getter returns whatever the most recent setter or setCurrentValues call stored on this
 * instance.
 */
public class SimScrIntfImpl implements SimScrIntf {

    /**
     * Obtained once in the constructor from the BufferMgr singleton; updateTrapInformInfo reads
     * live node values from it when refreshing varbinds of kind 48 before a configured trap is
     * sent.
     */
    BufferMgr           bufferMgr   = null;
    /**
     * Must be set through setSyntaxValidation before any trap or inform with varbind arrays is
     * sent, because getVarbinds calls checkForSyntax and getErrorMsg on it for every entry.
     */
    SyntaxValidation    syntaxValidate = null;
    CLIScriptIntf       cliScript = null;

    /**
     * Only the BufferMgr is fetched here; every collaborator field starts null and has to be
     * injected through its setter before the methods that dereference it are called.
     */
    public SimScrIntfImpl () {
        bufferMgr   = BufferMgr.getInstance ();
        syntaxValidate = null;
    }

    public void setSyntaxValidation (SyntaxValidation syntaxValidate) {
        this.syntaxValidate = syntaxValidate;
    }

    public void addCliScript (CLIScriptIntf cliScript) {
        this.cliScript = cliScript;
    }

    /**
     * Backing store for table rows, node values, trap definitions, parameters and script files.
     * The local SNMP, trap-definition and CLI parameter methods call it without a null check, so
     * addScptImplDataHdlr has to run before any of them.
     */
    ScptImplDataHdlr dataHandler = null;

    public void addScptImplDataHdlr (ScptImplDataHdlr dataHandler) {
        this.dataHandler = dataHandler;
    }

    /**
     * Used only while refreshing configured trap varbinds of kind 50, where it turns the stored
     * value into a sysUpTime value; it must be set before such a trap is sent.
     */
    CustomValueGenIntf custGenIntf = null;

    public void setCustomValueGenIntf (CustomValueGenIntf custGenIntf) {
        this.custGenIntf = custGenIntf;
    }

    /**
     * Sends traps and reports the error status and index of the last operation. When it is null,
     * trap methods still validate their input but send nothing, and getErrStat and getErrIndex
     * return empty strings.
     */
    TrapInformHdlrIntf trapInformHdlr = null;

    public void addTrapInformHdlr (TrapInformHdlrIntf trapInformHdlr) {
        this.trapInformHdlr = trapInformHdlr;
    }

    /**
     * Sends v2 and v3 informs; when null, the inform methods run their validation and then return
     * without sending anything.
     */
    InformInterface informIntf = null;

    public void setInformInterface (InformInterface informIntf) {
        this.informIntf = informIntf;
    }

    SimTypeHandler simTypeHandler = null;

    public void setSimTypeHandler (SimTypeHandler simTypeHandler) {
        this.simTypeHandler = simTypeHandler;
    }

    /**
     * Data context of the local agent; every local table, node, trap-definition, parameter and
     * script-file call passes it to the data handler together with snmpAgentId or agentId.
     */
    ModeInfoIntf modeInfo = null;

    public void setModeInfoIntf (ModeInfoIntf modeInfo) {
        if (this.modeInfo != null) {
            this.modeInfo = null;
        }
        this.modeInfo = modeInfo;
    }

    /**
     * Resolves an IP address and port string to another agent's ModeInfoIntf and numeric id. The
     * cross-agent SNMP methods treat an id of -1 (or any negative id in some methods) as an agent
     * that is not running and print an error when this resolver itself is null.
     */
    GetModeInfoIntf getModeInfo = null;

    public void addGetModeInfoIntf (GetModeInfoIntf getModeInfo) {
        this.getModeInfo = getModeInfo;
    }

    /**
     * Id of the local SNMP agent passed to the data handler, trap handler and inform sender; it
     * stays 0 until setSnmpAgentId is called.
     */
    int snmpAgentId = 0;

    public void setSnmpAgentId (int snmpAgentId) {
        this.snmpAgentId = snmpAgentId;
    }

    /**
     * Empty-or-null checks come first so the later trim and Validate calls never see null objectId
     * or instance. A null value is rejected, but an empty value passes and is stored as an empty
     * string. The instance is normalised to start with a dot and the update is sent with
     * simulation type 0, meaning no simulation-type reshaping of the value.
     */
    public void updateValue (String objectId, String instance, String value) {
        if (!(objectId == null || objectId.trim().length () == 0)) {
            if (!(instance == null || instance.trim().length () == 0)) {
                if (!Validate.isValidObjId(objectId)) {
                    System.out.println("Invalid ObjectId! Please enter a valid ObjectId");
                    return;
                }
                if (!Validate.validateInstance(instance)) {
                    System.out.println("Invalid Instance! Please enter a valid value for the instance");
                    return;
                }
                // Value is checked only for null here, so whitespace-only text is trimmed to an
                // empty string and stored.
                if (value == null) {
                    System.out.println("Please specify a valid value");
                    return;
                }
                // Data handler lookups expect a leading dot; for example instance "1.2" becomes
                // ".1.2" while ".1.2" is left unchanged.
                instance = prefixWithDot (instance);
                dataHandler.updateValue (objectId.trim(), instance.trim(), value.trim(), 0, modeInfo, snmpAgentId);
            }
            else {
                System.out.println("Please specify a valid instance");
            }
        }
        else {
            System.out.println("Please specify a valid ObjectId");
        }
    }

    /**
     * Resolves simType through GeneralUtils.findSimType and reshapes the value for that type
     * before storing. For type 1 a braced value such as "{5}" becomes "5"; for any type above 1
     * the value must contain a pipe and its two parts are swapped. Types 0 and 1 without a leading
     * brace are stored as given, trimmed.
     */
    public void updateValue (String objectId, String instance, String value, String simType) {
        if (!(objectId == null || objectId.trim().length () == 0)) {
            if (!(instance == null || instance.trim().length () == 0)) {
                if (!Validate.isValidObjId(objectId)) {
                    System.out.println("Invalid ObjectId! Please enter a valid ObjectId");
                    return;
                }
                if (!Validate.validateInstance(instance)) {
                    System.out.println("Invalid Instance! Please enter a valid value for the instance");
                    return;
                }
                if (value == null) {
                        System.out.println("Please specify a valid value");
                    return;
                }
                // simType is trimmed without a null check, so callers must always pass a non-null
                // simulation type name.
                int type = GeneralUtils.findSimType (simType.trim());
                // Every brace in the value is blanked to a space and the result trimmed, so "{10}"
                // and "{ 10 }" both reduce to "10"; any brace in the middle becomes an inner
                // space.
                if (type == 1 && value.startsWith ("{")) { //No I18N
                    value = value.replace ('{', ' ');
                    value = value.replace ('}', ' ');
                    value = value.trim();
                }
                // The split happens at the first pipe only: "a|b|c" gives tok1 "a" and tok2 "b|c",
                // so the stored value becomes "b|c|a". A value with no pipe prints an error naming
                // the simulation type and nothing is stored.
                if (type > 1) {
                    int index = value.indexOf("|");
                    if (index < 0) {
                        System.out.println(new StringBuffer().append("Invalid value ").append(value).append(" for the simulation type ").append(simType).toString());
                        return;
                    }
                    String tok1 = value.substring(0, index);
                    String tok2 = value.substring(index+1);

                    value = new StringBuffer().append(tok2).append("|").append(tok1).toString();
                }
                instance = prefixWithDot (instance);
                dataHandler.updateValue (objectId.trim(), instance.trim(), value.trim(), type, modeInfo, snmpAgentId);
            }
            else {
                System.out.println("Please specify a valid instance");
            }
        }
        else {
            System.out.println("Please specify a valid ObjectId");
        }
    }

    /**
     * The three arrays are parallel, one entry per column of the new row, and must all be non-null
     * because their lengths are read directly. A length mismatch only prints a warning and inserts
     * nothing; otherwise the row goes to the local agent's table through the data handler.
     */
    public void insertRow (String tableOid, String[] objectId, String[] values, String[] simTypes) {
        if (!Validate.isValidObjId(tableOid)) {
            System.out.println("Invalid TableOid! Please enter a valid ObjectId");
            return;
        }
        int len = objectId.length;
        if (len != values.length || len != simTypes.length) {
            System.out.println ("Warning!!! Invalid Values Cannot insert row");
        }
        else {
            dataHandler.addRow (tableOid.trim(), objectId, values, simTypes, modeInfo, snmpAgentId);
        }
    }

    /**
     * A null or blank entry OID or a null instance is rejected up front; a blank but non-null
     * instance passes this first test and is left for Validate.validateInstance to judge.
     */
    public void deleteRow (String tableEntryOid, String instance) {
    if (!(tableEntryOid == null || tableEntryOid.trim().length () <= 0 || instance == null)) {
            if (!Validate.isValidObjId(tableEntryOid)) {
                System.out.println("Invalid TableEntryOid! Please enter a valid ObjectId");
                return;
            }
            if (!Validate.validateInstance(instance)) {
                System.out.println("Invalid Instance! Please enter a valid value for the instance");
                return;
            }
            instance = prefixWithDot (instance);
            dataHandler.deleteRow (tableEntryOid.trim(), instance.trim(), modeInfo, snmpAgentId);
        }
        else {
            System.out.println("Please specify a valid objectid for the table entry node");
        }
    }

    /**
     * Removes every row of the local agent's table after the same null, blank and Validate checks
     * used by deleteRow; no instance is involved.
     */
    public void deleteAllRows (String tableEntryOid) {
        if (!(tableEntryOid == null || tableEntryOid.trim().length () <= 0)) {
            if (!Validate.isValidObjId(tableEntryOid)) {
                System.out.println("Invalid TableEntryOid! Please enter a valid ObjectId");
                return;
            }
            dataHandler.deleteAllRows (tableEntryOid.trim(), modeInfo, snmpAgentId);
        }
        else {
            System.out.println("Please specify a valid objectid for the table entry node");
        }
    }

    /**
     * Only the entry OID is validated; columnName and value go to the data handler as given, and
     * it decides which rows match them.
     */
    public void deleteRowWithValue (String tableEntryOid, String columnName, String value) {
        if (!(tableEntryOid == null || tableEntryOid.trim ().length() <= 0)) {
            if (!Validate.isValidObjId(tableEntryOid)) {
                System.out.println("Invalid TableEntryOid! Please enter a valid ObjectId");
                return;
            }
            dataHandler.deleteRowWithValue (tableEntryOid.trim(), columnName, value, modeInfo, snmpAgentId);
        }
        else {
            System.out.println("Please specify a valid objectid for the table entry node");
        }
    }

    /**
     * Deletes matching rows in the agent found at ipAddress and port rather than the local one:
     * the resolver supplies that agent's mode info and id, and an id of -1 prints that the agent
     * is not running and deletes nothing.
     */
    public void deleteRowWithValue (String ipAddress, String port, String tableEntryOid, String columnName, String value) {
        if (!(tableEntryOid == null || tableEntryOid.trim ().length() <= 0)) {
            if (!Validate.isValidObjId(tableEntryOid)) {
                System.out.println("Invalid TableEntryOid! Please enter a valid ObjectId");
                return;
            }
            if (getModeInfo != null) {
                ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
                int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
                if (acrossAgentId != -1) {
                    dataHandler.deleteRowWithValue (tableEntryOid.trim(), columnName, value, acrossAgentModeInfo, acrossAgentId);
                }
                else {
                    System.out.println("Unable to delete the row as the agent is not running");
                }
            }
            else {
                System.out.println("Could not delete row due to an error while deleting");
            }
        }
        else {
            System.out.println("Please specify a valid objectid for the table entry node");
        }
    }

    /**
     * Returns the data handler's Hashtable for the local table, or null on a null, blank or
     * invalid OID, so callers must handle null.
     */
    public Hashtable getAllTableValues (String tableEntryOid) {
        if (!(tableEntryOid == null || tableEntryOid.trim().length() <= 0)) {
            if (!Validate.isValidObjId(tableEntryOid)) {
                System.out.println("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            return dataHandler.getAllTableValues (tableEntryOid.trim(), modeInfo, snmpAgentId);
        }
        else {
            System.out.println("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * Does no OID validation and trims tableEntryOid directly, so a non-null OID is required.
     * Returns null when the resolver is missing or the resolved id is -1; the initial empty
     * Hashtable is returned only if the data handler itself yields nothing different.
     */
    public Hashtable getAllTableValues (String ipAddress, String port, String tableEntryOid) {
        Hashtable values = new Hashtable ();
        if (getModeInfo != null) {
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                values = dataHandler.getAllTableValues (tableEntryOid.trim(), acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println("Unable to get all table values as the agent is not running");
                return null;
            }
        }
        else {
            System.out.println("Could not get all the table values due to error");
            return null;
        }
        return values;
    }

    /**
     * Returns 0 both for rejected input and for a table that the data handler counts as empty, so
     * a result of 0 alone does not tell which happened.
     */
    public int getRowCount (String tableOid) {
        if (!(tableOid == null || tableOid.trim().length() <= 0)) {
            if (!Validate.isValidObjId(tableOid)) {
                System.out.println("Invalid TableOid! Please enter a valid ObjectId");
                return 0;
            }
            return dataHandler.getRowCount (tableOid.trim(), modeInfo, snmpAgentId);
        }
        else {
            System.out.println("Please specify a valid table objectid");
        }
        return 0;
    }

    /**
     * Returns the instance strings the data handler reports for the local table, or null on
     * rejected input; getNextInstance searches this list by string equality.
     */
    public Vector getInstances (String tableOid) {
        if (!(tableOid == null || tableOid.trim().length() <= 0)) {
            if (!Validate.isValidObjId(tableOid)) {
                System.out.println("Invalid TableOid! Please enter a valid ObjectId");
                return null;
            }
            return dataHandler.getInstances (tableOid.trim(), modeInfo, snmpAgentId);
        }
        else {
            System.out.println("Please specify a valid table objectid");
        }
        return null;
    }

    /**
     * Finds the caller's instance in the list from getInstances and returns the element after it.
     * indexOf compares strings, so the instance must be written exactly as stored. With rows
     * [".1", ".2"], ".1" gives index 1 and returns ".2", ".2" gives index 2 and returns "", and an
     * instance missing from the list gives index 0 and returns the first row.
     */
    public String getNextInstance (String tableOid, String instance) {
        Vector rows = null;
        if (!(tableOid == null || tableOid.trim().length() <= 0)) {
            if (!Validate.isValidObjId(tableOid)) {
                System.out.println("Invalid TableOid! Please enter a valid ObjectId");
                return "";
            }
            if (!Validate.validateInstance(instance)) {
                System.out.println("Invalid Instance! Please enter a valid value for the instance");
                return "";
            }
            rows = getInstances (tableOid);
            int size = rows.size();
            int index = rows.indexOf (instance) + 1;
            if (index < size) {
                return (String)rows.elementAt(index);
            }
        }
        else {
            System.out.println("Please specify a valid table objectid");
        }
        return "";
    }

    /**
     * Prints that masking is not supported and changes nothing.
     */
    public void maskNode (String objectId, String instance, String maskValue) {
        System.out.println("The mask node Script API is not supported");
    }

    /**
     * Returns the stored value for objectId at the dot-prefixed instance, or "" on rejected input,
     * so an empty result does not separate bad input from an empty stored value. objectId is
     * passed on untrimmed.
     */
    public String getNodeValue (String objectId, String instance) {
        if (!(objectId == null || objectId.trim().length() <= 0)) {
            if (!(instance == null || instance.trim().length () == 0)) {
                if (!Validate.isValidObjId(objectId)) {
                    System.out.println("Invalid ObjectId! Please enter a valid ObjectId");
                    return "";
                }
                if (!Validate.validateInstance(instance)) {
                    System.out.println("Invalid Instance! Please enter a valid value for the instance");
                    return "";
                }
                instance = prefixWithDot (instance);

                return dataHandler.getNodeValue (objectId, instance, modeInfo, snmpAgentId);
            }
            else {
                System.out.println("Please specify a valid Instance");
            }
        }
        else {
            System.out.println("Invalid ObjectId !!! Could not get value");
        }
        return "";
    }

    /**
     * The address-less trap and inform overloads send from the local agent by adding snmpAgentId
     * and delegating to private or agent-id forms, which do all validation.
     */
    public void sendV1Trap (String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType) {
        sendV1Trap (mgrName, mgrPort, community, enterpriseOid, genericType, specificType, snmpAgentId);
    }

    public void sendV1Trap (String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType,
                            String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        sendV1Trap (mgrName, mgrPort, community, enterpriseOid, genericType, specificType, varbindOid, varbindTypes, varbindValues, snmpAgentId);
    }

    public void sendV2Trap (String mgrName, int mgrPort, String community, String trapOID) {
        sendV2Trap (mgrName, mgrPort, community, trapOID, snmpAgentId);
    }

    public void sendV2Trap (String mgrName, int mgrPort, String community, String trapOID,
                         String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        sendV2Trap (mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues, snmpAgentId);
    }

    public void sendV3Trap (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName) {
        sendV3Trap (mgrName, mgrPort, community, enterpriseOID, userName, contextName, snmpAgentId);
    }

    public void sendV3Trap (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName,
                                    String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        sendV3Trap (mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbindOid, varbindTypes, varbindValues, snmpAgentId);
    }

    /**
     * The local-agent form returns false in every case and changes no timer; only the address form
     * below reaches NdtPyInterface.
     */
    public boolean modifyTimerScriptParameters (String scriptFile, String date, long timerInterval, int noOfTimes) {
        return false;
    }

    /**
     * Forwards the timer change for the script at ipAddress and port and returns its result, or
     * false when NdtPyInterface is unset.
     */
    public boolean modifyTimerScriptParameters (String ipAddress, int port, String scriptFile, String date, long timerInterval, int noOfTimes) {
        if (ndtPyIntf != null) {
            return ndtPyIntf.modifyTimerScriptParameters(ipAddress, port, scriptFile, date, timerInterval, noOfTimes );
        }
        return false;
    }

    /**
     * Returns at once when ModuleConfigurationValues disables the inform service. Otherwise the
     * trap OID, the port string and sysUpTime are checked in that order, and the first check whose
     * message is not exactly "noError" is printed and ends the call. The port is parsed with
     * Integer.parseInt only after validatePortNumber has accepted it.
     */
    public void sendInform (String mgrName, String mgrPort, String community, String sysUpTime, String snmpTrapOid) {
        if (!ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId(snmpTrapOid)) {
            System.out.println("Invalid SnmpTrapOID! Please enter a valid value for the SnmpTrapOID");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }

        errorMessage = Validate.validateSystemUpTime (sysUpTime);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        if (informIntf != null) {
            informIntf.sendV2Inform (mgrName, Integer.parseInt(mgrPort), community, snmpTrapOid, snmpAgentId);
        }
    }

    /**
     * Runs the same service, OID, port and sysUpTime checks, then requires the three varbind
     * arrays to have equal lengths. getVarbinds converts them; a null result means one entry was
     * rejected and already reported, so nothing is sent.
     */
    public void sendInform (String mgrName, String mgrPort, String community, String sysUpTime, String snmpTrapOid,
                            String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        if (!ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId(snmpTrapOid)) {
            System.out.println("Invalid SnmpTrapOID! Please enter a valid value for the SnmpTrapOID");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }

        errorMessage = Validate.validateSystemUpTime (sysUpTime);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }

        int len = varbindOid.length;
        if (!(len == varbindTypes.length && len == varbindValues.length)) {
            System.out.println ("Error! Cannot send Trap  The length of the varbindOid, varbindTypes and varbindValues array have to be equal");
            return;
        }
        else {
            ArrayList varbinds = getVarbinds (varbindOid, varbindTypes, varbindValues, false);
            if (varbinds != null && informIntf != null) {
                informIntf.sendV2Inform (mgrName, Integer.parseInt (mgrPort), community, snmpTrapOid, varbinds, snmpAgentId);
            }
        }
    }

    /**
     * Builds one String[4] per varbind: slot 0 is the OID up to its last dot, slot 1 the last arc
     * with its dot, slot 2 the numeric type code as text and slot 3 the trimmed value. The first
     * invalid OID, type or value prints a message worded for a trap or an inform according to
     * isTrap and returns null, discarding the entries built so far. An empty input array gives an
     * empty list.
     */
    private ArrayList getVarbinds (String[] varbindOid, String[] varbindTypes, String[] varbindValues, boolean isTrap) {
        ArrayList varbinds = new ArrayList();
        int len = varbindOid.length;
        for (int i = 0; i < len; i++) {
            String values[] = new String[4];
            // The caller's arrays are trimmed in place, so after the call they hold the trimmed
            // OIDs, types and values even if conversion later fails.
            varbindOid [i] = varbindOid [i].trim();
            if (!Validate.isValidObjId (varbindOid [i])) {
                if (isTrap) {
                    System.out.println(new StringBuffer().append("Cannot send trap due to an invalid VarbindOid : ").append(varbindOid[i]).append(" Please specify a ").append("valid value for the varbindOid").toString()); //No I18N
                }
                else {
                    System.out.println (new StringBuffer().append ("Cannot send inform due to an invalid VarbindOid : ")
                    .append (varbindOid[i]).append (" Please specify a ").append ("valid value for the varbindOid").toString()); //No I18N
                }
                return null;
            }
            // Splits at the last dot: "1.3.6.1.2.1.1.5.0" gives "1.3.6.1.2.1.1.5" in slot 0 and
            // ".0" in slot 1.
            int index = varbindOid [i].lastIndexOf (".");
            values [0] = varbindOid [i].substring ( 0, index );
            values [1] = varbindOid[i].substring (index, varbindOid [i].length());
            varbindTypes [i] = varbindTypes[i].trim();
            // checkIfTypeValidAndGetByteValue returns -1 for a type name it does not recognise;
            // the message then lists the accepted type names.
            byte type = GeneralUtils.checkIfTypeValidAndGetByteValue (varbindTypes [i]);
            if (type == -1) {
                if (isTrap) {
                    System.out.println (new StringBuffer().append ("Cannot send trap due to an invalid Varbind Type : ")
                                              .append (varbindTypes [i]).append (" The Type should be one of the following : ")
                                              .append ("String,DateAndTime,MacAddress,PhysAddress,IpAddress,ObjectIdentifier,")
                                              .append ("Integer,UnSigned32,Counter,Counter64,TimeTicks,Gauge").toString()); //No I18N
                }
                else {
                    System.out.println (new StringBuffer().append ("Cannot send inform due to an invalid Varbind Type : ")
                                              .append (varbindTypes [i]).append (" The Type should be one of the following : ")
                                              .append ("String,DateAndTime,MacAddress,PhysAddress,IpAddress,ObjectIdentifier,")
                                              .append ("Integer,UnSigned32,Counter,Counter64,TimeTicks,Gauge").toString()); //No I18N
                }
                return null;
            }
            // The byte code is stored as its decimal text, for example a code of 2 becomes "2".
            values [2] = new StringBuffer().append("").append(type).toString();
            varbindValues [i] = varbindValues[i].trim();
            // checkForSyntax receives the byte code, type name and trimmed value; its explanation
            // is read back with getErrorMsg, so that read must follow this call.
            if (!syntaxValidate.checkForSyntax (type, varbindTypes [i], 0, varbindValues [i])) {
                if (isTrap) {
                    System.out.println (new StringBuffer().append ("Cannot send trap due to an invalid value for the varbindOid : ")
                                              .append (varbindOid [i]).append (" ").append (syntaxValidate.getErrorMsg()).toString()); //No I18N
                }
                else {
                    System.out.println (new StringBuffer().append ("Cannot send inform due to an invalid value for the varbindOid : ")
                                              .append (varbindOid [i]).append (" ").append (syntaxValidate.getErrorMsg()).toString()); //No I18N
                }
                return null;
            }
            values [3] = varbindValues [i];
            varbinds.add (values);
        }

        return varbinds;
    }

    /**
     * Returns the trap handler's error status, or "" when no handler is set.
     */
    public String getErrStat () {
        String errStat = "";
        if (trapInformHdlr != null) {
            errStat = trapInformHdlr.getErrStat ();
        }
        return errStat;
    }

    /**
     * Returns the trap handler's error index, or "" when no handler is set.
     */
    public String getErrIndex () {
        String errInd = "";
        if (trapInformHdlr != null) {
            errInd = trapInformHdlr.getErrIndex ();
        }
        return errInd;
    }

//Remote Device Commands
    public void maskNode (String ipAddress, String port, String objectId, String instance, String maskValue) {
        System.out.println("The mask node Script API is not supported");
    }

    /**
     * validateObjectId and validateInstance return false for null or blank input without printing,
     * so such calls end silently. The instance is dot-prefixed before the agent is resolved, and a
     * missing resolver is reported as a deletion error.
     */
    public void deleteRow (String ipAddress, String port, String tableEntryOid, String instance) {
        if (getModeInfo != null) {
            if (!validateObjectId (tableEntryOid)) {
                return;
            }
            if (!validateInstance (instance)) {
                return;
            }
            instance = prefixWithDot (instance);
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                dataHandler.deleteRow (tableEntryOid, instance, acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println ("Unable to delete row as the agent is not running");
            }
        }
        else {
            System.out.println ("Could not delete row due to an error while deleting");
        }
    }

    /**
     * Removes all rows of the table in the agent at ipAddress and port; an id of -1 prints that
     * the agent is not running.
     */
    public void deleteAllRows (String ipAddress, String port, String tableEntryOid) {
        if (getModeInfo != null) {
            if (!validateObjectId (tableEntryOid)) {
                return;
            }
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                dataHandler.deleteAllRows (tableEntryOid, acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println ("Unable to delete rows as the agent is not running");
            }
        }
        else {
            System.out.println ("Could not delete rows due to an error while deleting");
        }
    }

    /**
     * Remote counterpart of the three-argument updateValue: it resolves the agent, dot-prefixes
     * the instance and stores value with simulation type 0; value is passed through without a null
     * check or trimming.
     */
    public void updateNodeValue (String ipAddress, String port, String objectId, String instance, String value) {
        if (getModeInfo != null) {
            if (!validateObjectId (objectId)) {
                return;
            }
            if (!validateInstance (instance)) {
                return;
            }
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                instance = prefixWithDot (instance);
                dataHandler.updateValue (objectId, instance, value, 0, acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println ("Unable to update the node value as the agent is not running");
            }
        }
        else {
            System.out.println ("Could not update node value due to an error while updating");
        }
    }

    /**
     * Unlike the local form, a blank value is rejected as well as null. Type 1 braced values are
     * stripped exactly as in the local form before the target agent is resolved.
     */
    public void updateValue (String ipAddress, String port, String objectId, String instance, String value, String simType) {
        if (getModeInfo != null) {
            if (!validateObjectId (objectId)) {
                return;
            }
            if (!validateInstance (instance)) {
                return;
            }
            // The trim here requires the null check before it, so the order of the two tests
            // matters.
            if (value == null || value.trim ().length () == 0) {
                    System.out.println("Please specify a valid value");
                return;
            }
            int type = GeneralUtils.findSimType (simType.trim());
            if (type == 1 && value.startsWith ("{")) { //No I18N
                value = value.replace ('{', ' ');
                value = value.replace ('}', ' ');
                value = value.trim();
            }
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                instance = prefixWithDot (instance);
                dataHandler.updateValue (objectId, instance, value, type, acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println ("Unable to update the value as the agent is not running");
            }
        }
        else {
            System.out.println ("Could not update node value due to an error while updating");
        }
    }

    /**
     * Returns "" for rejected input, a missing resolver or a stopped agent; otherwise the data
     * handler's value for objectId and instance in the resolved agent.
     */
    public String getNodeValue (String ipAddress, String port, String objectId, String instance) {
        ModeInfoIntf acrossAgentModeInfo;
        int acrossAgentId;
        if (getModeInfo != null) {
            if (!validateObjectId (objectId)) {
                return "";
            }
            if (!validateInstance (instance)) {
                return "";
            }
            acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                return dataHandler.getNodeValue (objectId, instance, acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println ("Unable to get the node value as the agent is not running");
            }
        }
        else {
            System.out.println (new StringBuffer().append("Could not get the value for ").append(objectId).toString());
        }
        return "";
    }

    /**
     * Validates the table OID and the parallel array lengths before resolving the agent, so bad
     * input is reported even when the agent is not running.
     */
    public void insertRow (String ipAddress, String port, String tableOid, String[] objectId, String[] values, String[] simTypes) {
        ModeInfoIntf acrossAgentModeInfo;
        int acrossAgentId;
        if (getModeInfo != null) {
            if (!validateObjectId (tableOid)) {
                return;
            }
            int len = objectId.length;
            if (len != values.length || len != simTypes.length) {
                System.out.println ("Warning!!! Invalid Values Cannot insert row");
                return;
            }
            acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                dataHandler.addRow (tableOid, objectId, values, simTypes, acrossAgentModeInfo, acrossAgentId);
            }
            else {
                System.out.println ("Unable to insert the row as the agent is not running");
            }
        }
        else {
            System.out.println ("Could not insert row due to an error while inserting");
        }
    }

    /**
     * A stopped agent returns -1, while a rejected OID or missing resolver returns 0, so callers
     * can tell a stopped agent apart from the other failures.
     */
    public int getRowCount (String ipAddress, String port, String tableOid) {
        if (getModeInfo != null) {
            if (!validateObjectId (tableOid)) {
                return 0;
            }
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                int count = dataHandler.getRowCount (tableOid, acrossAgentModeInfo, acrossAgentId);
                return count;
            }
            else {
                System.out.println ("Unable to get the row count as the agent is not running");
                return -1;
            }
        }
        else {
            System.out.println ("Error in getting row count");
        }
        return 0;
    }

    /**
     * Returns null for a rejected OID, a missing resolver or a stopped agent, each case except the
     * OID one with a printed message.
     */
    public Vector getInstances (String ipAddress, String port, String tableOid) {
        if (getModeInfo != null) {
            if (!validateObjectId (tableOid)) {
                return null;
            }
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId != -1) {
                Vector instances = dataHandler.getInstances (tableOid, acrossAgentModeInfo, acrossAgentId);
                return instances;
            }
            else {
                System.out.println ("Unable to get the Instances as the agent is not running");
            }
        }
        else {
            System.out.println ("Error in getting instances");
        }
        return null;
    }

    /**
     * Same successor search as the local getNextInstance, but on the resolved agent's list; a null
     * list returns "".
     */
    public String getNextInstance (String ipAddress, String port, String tableOid, String instance) {
        Vector instances;
        if (getModeInfo != null) {
            if (!validateObjectId (tableOid)) {
                return "";
            }
            if (!validateInstance (instance)) {
                return "";
            }
            instances = getInstances (ipAddress, port, tableOid);
            if (instances == null) {
                return "";
            }
            int size = instances.size();
            int index = instances.indexOf (instance) + 1;
            if (index < size) {
                return (String)instances.elementAt(index);
            }
        }
        else {
            System.out.println ("Error in getting instances");
        }
        return "";
    }

    /**
     * The array length selects the meaning: eight entries carry SNMP request state (OID, column,
     * instance, value, script condition, request type, IP address, SNMP port) and four carry CLI
     * state (command, prompt, IP address, CLI port). Any other length, or null, changes nothing.
     * Numeric slots use Integer.parseInt, so a non-numeric entry throws NumberFormatException
     * after the fields before it were already assigned.
     */
    public void setCurrentValues (String[] values) {
        if (values != null && values.length == 8) {
            currentOID = values [0];
            currColumnNo = Integer.parseInt (values [1]);
            currentInstance = values [2];
            currentValue = values [3];
            scriptCondition = Integer.parseInt (values[4]);
            requestType = Integer.parseInt (values[5]);
            // Both layouts write ipAddr, the single field also returned by getSnmpIPAddress,
            // getIPAddress and getTL1IPAddress.
            ipAddr = values [6];
            snmpPort = Integer.parseInt (values [7]);
        }

        if (values != null && values.length ==4) {
                command = values[0];
                prompt =  Integer.parseInt(values[1]);
                ipAddr = values [2];
                cliPort = values [3];

                // The prompt number picks the mode name, for example prompt 6 sets mode to
                // "enable" and 23 sets "telnet". A prompt not listed leaves mode at whatever an
                // earlier call stored.
                switch (prompt) {
                    case 5:  mode="user";
                    break;
                    case 6:  mode="enable";
                    break;
                    case 7:  mode="config";
                    break;
                    case 9:  mode="configif";
                    break;
                    case 10:  mode="configrip";
                    break;
                    case 11:  mode="configline";
                    break;
                    case 12:  mode="configvlan";
                    break;
                    case 13:  mode="configbgp";
                    break;
                    case 14:  mode="configospf";
                    break;
                    case 15: mode="configeigrp";
                    break;
                    case 23:  mode="telnet";
                    break;
                }
        }
    }

    /**
     * Full command line from the last four-entry setCurrentValues call; getCmdWord, changeMode and
     * executeGlobalCmd split it on spaces, so it must be set before they run.
     */
    String command = null;

    public String getCommand() {
        return command;
    }

    /**
     * Mode name chosen from the prompt in setCurrentValues; null until a listed prompt is seen.
     */
    String mode = null;

    int prompt = 0;

    public int getPrompt() {
        return prompt;
    }

    String currentOID = null;

    /**
     * Builds the column OID from the stored entry OID and column number: currentOID
     * "1.3.6.1.2.1.2.2.1" with column 2 gives "1.3.6.1.2.1.2.2.1.2". If currentOID was never set,
     * StringBuffer appends "null", giving "null.1".
     */
    public String getCurrentOID () {
        return new StringBuffer().append(currentOID).append(".").append(getCurrentColumn()).toString();
    }

    /**
     * Starts at 1 so getCurrentOID has a column before any eight-entry setCurrentValues call.
     */
    int currColumnNo = 1;

    public int getCurrentColumn () {
        return currColumnNo;
    }

    String currentInstance = null;

    public String getCurrentInstance () {
        return currentInstance;
    }

    String currentValue = null;

    /**
     * When setCurrentValues supplied no value, the value is fetched once through getNodeValue for
     * the current column OID and instance and cached in currentValue. An empty string from a
     * failed lookup is cached too, so later calls do not retry until setCurrentValues replaces it.
     */
    public String getCurrentValue () {
        if (currentValue == null) {
            currentValue = getNodeValue (getCurrentOID(), getCurrentInstance());
        }
        return currentValue;
    }

    /**
     * Script condition from slot 4 of an eight-entry setCurrentValues call; 0 until then.
     */
    int scriptCondition = 0;

    public int getScriptConditionForSnmpAgent () {
        return scriptCondition;
    }

    /**
     * Request type from slot 5 of an eight-entry setCurrentValues call; 0 until then.
     */
    int requestType = 0;

    public int getRequestType () {
        return requestType;
    }

    /**
     * -1 means no termination was requested; terminateOperation stores a code from 0 to 7 and
     * resetErrorNumber restores -1.
     */
    int errorNumber = -1;

    public void resetErrorNumber() {
        errorNumber = -1;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    /**
     * Codes 0 to 7 inclusive are stored. An out-of-range code such as 8 or -2 also clears any code
     * stored earlier back to -1 and prints the allowed range.
     */
    public void terminateOperation (int errorNumber) {
        if (errorNumber >= 0 && errorNumber <= 7) {
            this.errorNumber = errorNumber;
        } else {
            this.errorNumber = -1;
            System.out.println("Invalid Error Number! Please enter a value between 0 and 7");
        }
    }

    /**
     * Adds a dot only when missing: ".1" stays ".1" and "1.2" becomes ".1.2". The instance must be
     * non-null since startsWith is called on it.
     */
    private String prefixWithDot (String instance) {
        if (!instance.startsWith (".")) { //No I18N
            instance = new StringBuffer().append(".").append(instance).toString();
        }
        return instance;
    }

    /**
     * Gateway for agent lifecycle, timers, interface agents, TFTP agents, CLI passwords and device
     * management; each forwarding method checks it for null and falls back to a fixed default
     * result.
     */
    private NdtPyInterface ndtPyIntf = null;

    public void setNdtPyInterface (NdtPyInterface ndtPyIntf) {
        this.ndtPyIntf = ndtPyIntf;
    }

    public NdtPyInterface getNdtPyInterface () {
        return ndtPyIntf;
    }

    /**
     * Returns true whether or not NdtPyInterface is set, since the result of the forwarded call is
     * not examined.
     */
    public boolean startAgent (String ipAddress, String snmpPort, String tl1Port) {
        if (ndtPyIntf != null) {
            ndtPyIntf.startAgent (ipAddress, snmpPort, tl1Port);
        }
        return true;
    }

    public boolean stopAgent (String ipAddress, String snmpPort, String tl1Port) {
        if (ndtPyIntf != null) {
            ndtPyIntf.stopAgent (ipAddress, snmpPort, tl1Port);
        }
        return true;
    }

    /**
     * Returns the result of starting the agent with this unique name, or false when NdtPyInterface
     * is unset.
     */
    public boolean startAgent (String uniqueName) {
        boolean start = false;
        if (ndtPyIntf != null) {
            start = ndtPyIntf.startAgent (uniqueName);
        }
        return start;
    }

    /**
     * Returns the result of stopping the agent with this unique name, or false when NdtPyInterface
     * is unset.
     */
    public boolean stopAgent (String uniqueName) {
        boolean stop = false;
        if (ndtPyIntf != null) {
            stop = ndtPyIntf.stopAgent (uniqueName);
        }
        return stop;
    }

    /**
     * Returns false for null or blank input without printing, and prints a message only when a
     * non-blank OID fails Validate.isValidObjId.
     */
    public boolean validateObjectId (String objectId) {
        if (!(objectId== null || objectId.trim ().length () <= 0)) {
            if (!Validate.isValidObjId (objectId)) {
                System.out.println ("Invalid Object Id! Please enter a valid ObjectId");
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Returns false for null or blank input without printing, and prints only when a non-blank
     * instance fails Validate.validateInstance.
     */
    public boolean validateInstance (String instance) {
        if (!(instance == null || instance.trim ().length () <= 0)) {
            if (!Validate.validateInstance (instance)) {
                System.out.println ("Invalid Instance! Please enter a valid value for the instance");
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Finds the successor by table order instead of list position: each row string becomes a long
     * array in a RegEntry added to a fresh SimulatorTableModel, and the model's getNext on the
     * caller's instance gives the next entry. Rows the model refuses with AgentSnmpException are
     * skipped; any other exception prints a message and leaves the result "". A null list or no
     * successor also gives "".
     */
    private String getNextInstance (Vector rows, String instance) {
        String nextInstance = "";
        if (rows != null) {
            int size = rows.size();
            String instanceText = null;
            long[] instanceOid = null;
            RegEntry regEntry = null;
            try {
                SimulatorTableModel tableModel = new SimulatorTableModel();
                for (int i = 0; i < size; i++) {
                    instanceText = (String)rows.elementAt (i);
                    instanceOid = SimulatorUtils.stringToLongArray (instanceText);
                    regEntry = new RegEntry ();
                    regEntry.setInstanceOID (instanceOid);
                    try {
                        tableModel.addRow (regEntry);
                    }
                    catch (AgentSnmpException exp) {
                        // ignored
                    }
                }
                instanceOid = SimulatorUtils.stringToLongArray (instance);
                regEntry = (RegEntry) tableModel.getNext (instanceOid);
                if (regEntry != null) {
                    nextInstance = SimulatorUtils.longArrayToString (regEntry.getInstanceOID());
                }
            }
            catch (Exception e) {
                System.out.println ("Could not get the next instance due to an exception when getting the next instance");
            }
        }
        return nextInstance;
    }

    /**
     * Returns the OID the data handler maps to nodeName in the local agent, or null for a null or
     * blank name; the name is passed untrimmed.
     */
    public String getSnmpOidForNodeName (String nodeName) {
        if (!(nodeName == null || nodeName.trim().length () <= 0)) {
            return dataHandler.getSnmpOidForNodeName (nodeName, modeInfo, snmpAgentId);
        }
        else {
            System.out.println ("Please specify a valid nodeName");
        }
        return null;
    }

    /**
     * The int port is converted to its decimal text for both resolver calls, and the resolved mode
     * info and id go straight to the data handler.
     */
    public String getSnmpOidForNodeName (String ipAddress, int port, String nodeName) {
        if (!(nodeName == null || nodeName.trim().length () <= 0)) {
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, String.valueOf(port));
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, String.valueOf(port));
            return dataHandler.getSnmpOidForNodeName (nodeName, acrossAgentModeInfo, acrossAgentId);
        }
        else {
            System.out.println ("Please specify a valid nodeName");
        }
        return null;
    }

    /**
     * Returns -1 for a null, blank or invalid entry OID, otherwise the data handler's column count
     * for the local table.
     */
    public int getTotalColumns (String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return -1;
            }
            else {
                return dataHandler.getTotalColumns (tableEntryOID.trim(), modeInfo, snmpAgentId);
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return -1;
    }

    /**
     * Returns null on rejected input, otherwise the column names the data handler lists for the
     * local table.
     */
    public String[] getAllColumnByNames (String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            else {
                return dataHandler.getAllColumnByNames (tableEntryOID.trim(), modeInfo, snmpAgentId);
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * Returns null on rejected input, otherwise the column OIDs the data handler lists for the
     * local table.
     */
    public String[] getAllColumnByOids (String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            else {
                return dataHandler.getAllColumnByOids (tableEntryOID.trim(), modeInfo, snmpAgentId);
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * Returns null on rejected input, otherwise the index list from the data handler's
     * getAllIndeces.
     */
    public String[] getAllIndices (String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            else {
                return dataHandler.getAllIndeces (tableEntryOID.trim(), modeInfo, snmpAgentId);
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * The remote column and index lookups accept only agent ids of 0 or more, treating any
     * negative id as a stopped agent; a missing resolver falls through to the final -1 after
     * printing.
     */
    public int getTotalColumns (String ipAddress, String port, String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return -1;
            }
            else {
                if (getModeInfo != null) {
                    ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
                    int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
                    if (acrossAgentId >= 0) {
                        return dataHandler.getTotalColumns (tableEntryOID.trim(), acrossAgentModeInfo, acrossAgentId);
                    }
                    else {
                        System.out.println ("Unable to get total columns as the agent is not running");
                        return -1;
                    }
                }
                else {
                    System.out.println ("Could not get total columns due to error");
                }
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return -1;
    }

    /**
     * Same resolution rules as the remote getTotalColumns, returning null instead of -1 on every
     * failure.
     */
    public String[] getAllColumnByNames (String ipAddress, String port, String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            else {
                if (getModeInfo != null) {
                    ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
                    int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
                    if (acrossAgentId >= 0) {
                        return dataHandler.getAllColumnByNames (tableEntryOID.trim(), acrossAgentModeInfo, acrossAgentId);
                    }
                    else {
                        System.out.println ("Unable to get column names as the agent is not running");
                        return null;
                    }
                }
                else {
                    System.out.println ("Could not get all column names due to error");
                }
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * Same resolution rules as the remote getTotalColumns, returning the column OIDs or null.
     */
    public String[] getAllColumnByOids (String ipAddress, String port, String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            else {
                if (getModeInfo != null) {
                    ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
                    int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
                    if (acrossAgentId >= 0) {
                        return dataHandler.getAllColumnByOids (tableEntryOID.trim(), acrossAgentModeInfo, acrossAgentId);
                    }
                    else {
                        System.out.println ("Unable to get column oids as the agent is not running");
                        return null;
                    }
                }
                else {
                    System.out.println ("Could not get all column oids due to error");
                }
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * Same resolution rules as the remote getTotalColumns, returning the data handler's indices or
     * null.
     */
    public String[] getAllIndices (String ipAddress, String port, String tableEntryOID) {
        if (!(tableEntryOID == null || tableEntryOID.trim().length () <= 0)) {
            if (!Validate.isValidObjId (tableEntryOID)) {
                System.out.println ("Invalid TableEntryOid! Please enter a valid ObjectId");
                return null;
            }
            else {
                if (getModeInfo != null) {
                    ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, port);
                    int acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
                    if (acrossAgentId >= 0) {
                        return dataHandler.getAllIndeces (tableEntryOID.trim(), acrossAgentModeInfo, acrossAgentId);
                    }
                    else {
                        System.out.println ("Unable to get table indices as the agent is not running");
                        return null;
                    }
                }
                else {
                    System.out.println ("Could not get all table indices due to error");
                }
            }
        }
        else {
            System.out.println ("Please specify a valid objectid for the table entry node");
        }
        return null;
    }

    /**
     * Joins OID, dot, column and instance with no separator before the instance, so the result is
     * a full OID when the stored instance starts with a dot: "1.3.6.1.2.1.2.2.1", 2 and ".3" give
     * "1.3.6.1.2.1.2.2.1.2.3".
     */
    public String getCurrentOIDWithInstance () {
        StringBuffer stBuf = new StringBuffer ();
        stBuf.append (currentOID);
        stBuf.append (".");
        stBuf.append (currColumnNo);
        stBuf.append (currentInstance);

        return stBuf.toString();
    }

    /**
     * Directory whose last path element yields the agent's template name; getTelnetRootDir and
     * getDeviceName derive their paths from it, so it must be set before they run.
     */
    private String configDir = null;

    public void setConfigDirectory (String configDir) {
        this.configDir = configDir;
    }

    public String getConfigDirectory () {
        return configDir;
    }

    private String tl1ConfigDir = null;

    public void setTL1ConfigDirectory (String tl1ConfigDir) {
        this.tl1ConfigDir = tl1ConfigDir;
    }

    public String getTL1ConfigDirectory () {
        return tl1ConfigDir;
    }

    /**
     * Looks up the trap configured for trapName in the local agent, refreshes its varbind values
     * and sends it once with the given enterprise OID. Unlike sendTrap(trapName) it does not
     * repeat according to the configured count.
     */
    public void sendTrap (String trapName, String enterpriseOid) {
        TrapInformInfo trapInfo = getTrapInformInfo (trapName);
        if (trapInfo != null) {
            updateTrapInformInfo (trapInfo, snmpAgentId);
            if (trapInformHdlr != null) {
                trapInformHdlr.sendTrap (trapInfo, enterpriseOid);
            }
        }
        else {
            System.out.println (new StringBuffer().append("The trap is not configured for the specified associated variable : ").append(trapName).toString());
        }
    }

    /**
     * Sends the configured trap getNoOfTimes() times. The varbinds are refreshed once before the
     * loop, so every copy carries the same values, and a count of 0 or less sends nothing.
     */
    public void sendTrap (String trapName) {
        TrapInformInfo trapInfo = getTrapInformInfo (trapName);
        if (trapInfo != null) {
            updateTrapInformInfo (trapInfo, snmpAgentId);
            if (trapInformHdlr != null) {
                for (int i = 0; i < trapInfo.getNoOfTimes(); i++) {
                    trapInformHdlr.sendTrap (trapInfo);
                }
            }
        }
        else {
            System.out.println (new StringBuffer().append("The trap is not configured for the specified associated variable : ").append(trapName).toString());
        }
    }

    /**
     * Resolves the agent for ipAddress and snmpPort, loads that agent's trap definition, refreshes
     * its varbinds with that agent's mode info and stamps the agent id on the TrapInformInfo
     * before sending once. A missing resolver returns without any message.
     */
    public void sendTrap (String trapName, String ipAddress, String snmpPort) {
        ModeInfoIntf acrossAgentModeInfo;
        int agentID;
        if (getModeInfo != null) {
            acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, snmpPort);
            agentID = getModeInfo.getAgentId (ipAddress, snmpPort);
            if (agentID != -1) {
                TrapInformInfo trapInfo = dataHandler.getTrapInformInfo (trapName, acrossAgentModeInfo, agentID);
                if (trapInfo != null) {
                    updateTrapInformInfo (trapInfo, agentID, acrossAgentModeInfo);
                    if (trapInformHdlr != null) {
                        trapInfo.setAgentId (agentID);
                        trapInformHdlr.sendTrap (trapInfo);
                    }
                }
                else {
                    System.out.println (new StringBuffer().append("The trap is not configured for the specified associated variable : ").append(trapName).toString());
                }
            }
            else {
                System.out.println ("Unable to send the trap as the agent is not running");
            }
        }
    }

    /**
     * Trap definitions for the address-less sendTrap forms always come from the local modeInfo and
     * snmpAgentId.
     */
    private TrapInformInfo getTrapInformInfo (String trapName) {
        return dataHandler.getTrapInformInfo (trapName, modeInfo, snmpAgentId);
    }

    private void updateTrapInformInfo (TrapInformInfo trapInfo, int agtId) {
        updateTrapInformInfo (trapInfo, agtId, modeInfo);
    }

    /**
     * Rewrites slot 3 of each stored varbind in place so the trap carries current data. Each entry
     * holds OID, instance, node type and value in slots 0 to 3 and a varbind kind in slot 4: kind
     * 50 passes the stored value through custGenIntf.getSysUpTime, kind 48 reads the live value
     * from bufferMgr, and other kinds keep their stored value. Slots 2 and 4 must be numeric text.
     */
    private void updateTrapInformInfo (TrapInformInfo trapInfo, int agtId, ModeInfoIntf agtModeInfo) {
        ArrayList varbindVec = trapInfo.getVarbinds();
        if (varbindVec != null && varbindVec.size() > 0) {
            int size = varbindVec.size();
            String oid = null, inst = null;
            int nodeType = -1, varbindType = -1;
            for (int i = 0; i < size; i++) {
                String values[] = (String [])varbindVec.get (i);
                oid = values[0];
                inst = values[1];
                nodeType = Integer.parseInt (values[2]);
                varbindType = Integer.parseInt (values [4]);
                if (varbindType == 50) {
                    values [3] = new StringBuffer().append("").append(custGenIntf.getSysUpTime (values[3])).toString();
                }
                else if (varbindType == 48) {
                    // The OID's last arc is the column number: "1.3.6.1.2.1.2.2.1.10" gives
                    // objectId "1.3.6.1.2.1.2.2.1" and column 10. A null or empty instance
                    // defaults to ".0" for the buffer lookup.
                    String objectId = oid.substring (0, oid.lastIndexOf ("."));//No I18N
                    int col = Integer.parseInt (oid.substring (oid.lastIndexOf (".") + 1));   //No I18N
                    if (inst == null || inst.length() <= 0) {
                        inst = ".0";  //No I18N
                    }
                    values[3] = bufferMgr.getValue (agtId, objectId, col, inst, nodeType);
                    // When the buffer holds no value, the node details stored under "node" plus
                    // the varbind position (for example "node2") let the data handler fill slot 3
                    // for this agent; without details, slot 3 stays null.
                    if (values[3] == null) {
                        Hashtable nodeDetails = trapInfo.getNodeDetails( new StringBuffer().append("node" ).append(i).toString());  //No I18N
                        if (nodeDetails != null) {
                            dataHandler.updateTrapInformInfo (nodeDetails, values, agtModeInfo, agtId);
                        }
                    }
                }
            }
        }
    }


    /**
     * Shared checks for every v1 trap path: the trap service must be enabled, the enterprise OID
     * valid, and the port, generic type and specific type must each validate to "noError", in that
     * order. The first failure prints and stops, and nothing is sent when trapInformHdlr is null.
     */
    private void sendV1Trap (String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType, int agentID) {
        if (!ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId(enterpriseOid)) {
            System.out.println ("Invalid EnterpriseOid! Please enter a valid value for the enterprise ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        errorMessage = Validate.validateGenericTrap (genericType);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        errorMessage = Validate.validateSpecificTrap (specificType);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        if (trapInformHdlr != null) {
            trapInformHdlr.sendV1Trap (mgrName, mgrPort, community, enterpriseOid, genericType, specificType, agentID);
        }
    }

    /**
     * After the v1 checks, a varbind array length mismatch prints an error and the method ends
     * without sending; otherwise getVarbinds converts the arrays with trap-worded messages.
     */
    private void sendV1Trap (String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType,
                             String[] varbindOid, String[] varbindTypes, String[] varbindValues, int agentID) {
        if (!ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId(enterpriseOid)) {
            System.out.println ("Invalid EnterpriseOid! Please enter a valid value for the enterprise ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        errorMessage = Validate.validateGenericTrap (genericType);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        errorMessage = Validate.validateSpecificTrap (specificType);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        int len = varbindOid.length;
        if (!(len == varbindTypes.length && len == varbindValues.length)) {
            System.out.println ("Error! Cannot send Trap  The length of the varbindOid, varbindTypes and varbindValues array have to be equal");
        }
        else {
            ArrayList varbinds = getVarbinds (varbindOid, varbindTypes, varbindValues, true);
            if (varbinds != null && trapInformHdlr != null) {
                trapInformHdlr.sendV1Trap (mgrName, mgrPort, community, enterpriseOid, genericType, specificType, varbinds, agentID);
            }
        }
    }

    /**
     * v2 traps skip the generic and specific type checks; only the service flag, trap OID and port
     * are validated.
     */
    private void sendV2Trap (String mgrName, int mgrPort, String community, String trapOID, int agentID) {
        if (!ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (trapOID)) {
            System.out.println ("Invalid TrapOID! Please enter a valid value for the Trap ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        if (trapInformHdlr != null) {
            trapInformHdlr.sendV2Trap (mgrName, mgrPort, community, trapOID, agentID);
        }
    }

    /**
     * Same v2 checks, then the parallel-array and per-varbind conversion shared with the v1 form.
     */
    private void sendV2Trap (String mgrName, int mgrPort, String community, String trapOID,
                             String[] varbindOid, String[] varbindTypes, String[] varbindValues, int agentID) {
        if (!ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (trapOID)) {
            System.out.println ("Invalid TrapOID! Please enter a valid value for the Trap ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        int len = varbindOid.length;
        if (!(len == varbindTypes.length && len == varbindValues.length)) {
            System.out.println ("Error! Cannot send Trap  The length of the varbindOid, varbindTypes and varbindValues array have to be equal");
        }
        else {
            ArrayList varbinds = getVarbinds (varbindOid, varbindTypes, varbindValues, true);
            if (varbinds != null && trapInformHdlr != null) {
                trapInformHdlr.sendV2Trap (mgrName, mgrPort, community, trapOID, varbinds, agentID);
            }
        }
    }

    /**
     * enterpriseOID is checked with the trap OID message text; userName and contextName are
     * forwarded unchecked.
     */
    private void sendV3Trap (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName, int agentID) {
        if (!ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (enterpriseOID)) {
            System.out.println ("Invalid TrapOID! Please enter a valid value for the Trap ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        if (trapInformHdlr != null) {
            trapInformHdlr.sendV3Trap (mgrName, mgrPort, community, enterpriseOID, userName, contextName, agentID);
        }
    }

    /**
     * Same v3 checks, then the parallel-array and per-varbind conversion shared with the other
     * trap forms.
     */
    private void sendV3Trap (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName,
                             String[] varbindOid, String[] varbindTypes, String[] varbindValues, int agentID) {
        if (!ModuleConfigurationValues.START_SNMP_TRAP_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (enterpriseOID)) {
            System.out.println ("Invalid TrapOID! Please enter a valid value for the Trap ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        int len = varbindOid.length;
        if (!(len == varbindTypes.length && len == varbindValues.length)) {
            System.out.println ("Error! Cannot send Trap  The length of the varbindOid, varbindTypes and varbindValues array have to be equal");
        }
        else {
            ArrayList varbinds = getVarbinds (varbindOid, varbindTypes, varbindValues, true);
            if (varbinds != null && trapInformHdlr != null) {
                trapInformHdlr.sendV3Trap (mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbinds, agentID);
            }
        }
    }

    /**
     * Resolves the agent id for the address and sends only for ids above -1; a missing resolver or
     * stopped agent returns silently. Only the resolved id is carried into the private send
     * method.
     */
    public void sendV1Trap (String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOid,
                            int genericType, int specificType) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId > -1) {
                sendV1Trap (mgrName, mgrPort, community, enterpriseOid, genericType, specificType, acrossAgentId);
            }
        }
    }

    public void sendV1Trap (String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOid,
                            int genericType, int specificType, String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId > -1) {
                sendV1Trap (mgrName, mgrPort, community, enterpriseOid, genericType, specificType, varbindOid, varbindTypes, varbindValues, acrossAgentId);
            }
        }
    }

    /**
     * Same resolution rule as the v1 address form: a non-negative id sends the v2 trap from that
     * agent, anything else returns silently.
     */
    public void sendV2Trap (String ipAddress, String port, String mgrName, int mgrPort, String community, String trapOID) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId > -1) {
                sendV2Trap (mgrName, mgrPort, community, trapOID, acrossAgentId);
            }
        }
    }

    /**
     * Same resolution rule, forwarding the varbind arrays to the private v2 form.
     */
    public void sendV2Trap (String ipAddress, String port, String mgrName, int mgrPort, String community, String trapOID,
                            String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId > -1) {
                sendV2Trap (mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues, acrossAgentId);
            }
        }
    }

    /**
     * Same resolution rule, forwarding to the private v3 form.
     */
    public void sendV3Trap (String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOID,
                            String userName, String contextName) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId > -1) {
                sendV3Trap (mgrName, mgrPort, community, enterpriseOID, userName, contextName, acrossAgentId);
            }
        }
    }

    /**
     * Same resolution rule, forwarding the v3 varbind arrays.
     */
    public void sendV3Trap (String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOID,
                            String userName, String contextName, String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, port);
            acrossAgentId = getModeInfo.getAgentId (ipAddress, port);
            if (acrossAgentId > -1) {
                sendV3Trap (mgrName, mgrPort, community, enterpriseOID, userName, contextName,
                            varbindOid, varbindTypes, varbindValues, acrossAgentId);
            }
        }
    }

    /**
     * Sends the v2 inform from the local agent through the agent-id form below.
     */
    public void sendV2Inform (String mgrName, int mgrPort, String community, String trapOID) {
        sendV2Inform (mgrName, mgrPort, community, trapOID, snmpAgentId);
    }

    /**
     * The int port is converted to its decimal text for the resolver; a negative id returns
     * silently, unlike the varbind form below which prints a message.
     */
    public void sendV2Inform (String ipAddress, int port, String mgrName, int mgrPort, String community, String trapOID) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, new StringBuffer().append("").append(port).toString());
            acrossAgentId = getModeInfo.getAgentId (ipAddress, new StringBuffer().append("").append(port).toString());
            if (acrossAgentId > -1) {
                sendV2Inform (mgrName, mgrPort, community, trapOID, acrossAgentId);
            }
        }
    }

    /**
     * Checks the inform service flag, the OID and the port in that order before sending from the
     * given agent id; nothing is sent when informIntf is null.
     */
    public void sendV2Inform (String mgrName, int mgrPort, String community, String trapOID, int agentId) {
        if (!ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (trapOID)) {
            System.out.println ("Invalid TrapOID! Please enter a valid value for the Inform ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        if (informIntf != null) {
            informIntf.sendV2Inform (mgrName, mgrPort, community, trapOID, agentId);
        }
    }

    public void sendV2Inform (String mgrName, int mgrPort, String community, String trapOID,
                              String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        sendV2Inform (mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues, snmpAgentId);
    }

    /**
     * A negative resolved id prints that the address or port is invalid and sends nothing.
     */
    public void sendV2Inform (String ipAddress, int port, String mgrName, int mgrPort, String community, String trapOID,
                              String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, new StringBuffer().append("").append(port).toString());
            acrossAgentId = getModeInfo.getAgentId (ipAddress, new StringBuffer().append("").append(port).toString());
            if (acrossAgentId < 0) {
                System.out.println ("Invalid ipAddress or port specified. Please enter valid values");
                return;
            }
            sendV2Inform (mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues, acrossAgentId);
        }
    }

    /**
     * After the inform checks, unequal varbind array lengths print and return, and getVarbinds
     * converts the arrays with inform-worded messages.
     */
    public void sendV2Inform (String mgrName, int mgrPort, String community, String trapOID,
                              String[] varbindOid, String[] varbindTypes, String[] varbindValues, int agentId) {
        if (!ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (trapOID)) {
            System.out.println ("Invalid InformOID! Please enter a valid value for the Inform ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        int len = varbindOid.length;
        if (!(len == varbindTypes.length && len == varbindValues.length)) {
            System.out.println ("Error! Cannot send Inform  The length of the varbindOid, varbindTypes and varbindValues array have to be equal");
            return;
        }
        else {
            ArrayList varbinds = getVarbinds (varbindOid, varbindTypes, varbindValues, false);
            if (varbinds != null && informIntf != null) {
                informIntf.sendV2Inform (mgrName, mgrPort, community, trapOID, varbinds, agentId);
            }
        }
    }

    /**
     * Sends the v3 inform from the local agent through the agent-id form.
     */
    public void sendV3Inform (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName) {
        sendV3Inform (mgrName, mgrPort, community, enterpriseOID, userName, contextName, snmpAgentId);
    }

    /**
     * Resolves the agent from ipAddress and port text and prints when the id is negative; a
     * missing resolver returns silently.
     */
    public void sendV3Inform (String ipAddress, int port, String mgrName, int mgrPort, String community, String enterpriseOID,
                              String userName, String contextName) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, new StringBuffer().append("").append(port).toString());
            acrossAgentId = getModeInfo.getAgentId (ipAddress, new StringBuffer().append("").append(port).toString());
            if (acrossAgentId < 0) {
                System.out.println ("Invalid ipAddress or port specified. Please enter valid values");
                return;
            }
            sendV3Inform (mgrName, mgrPort, community, enterpriseOID, userName, contextName, acrossAgentId);
        }
    }

    /**
     * Checks the inform service flag, enterpriseOID and port in that order; userName and
     * contextName are forwarded unchecked.
     */
    public void sendV3Inform (String mgrName, int mgrPort, String community, String enterpriseOID, String userName,
                              String contextName, int agentId) {
        if (!ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (enterpriseOID)) {
            System.out.println ("Invalid InformOID! Please enter a valid value for the Inform ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        if (informIntf != null) {
            informIntf.sendV3Inform (mgrName, mgrPort, community, enterpriseOID, userName, contextName, agentId);
        }
    }

    /**
     * Sends the v3 inform with varbinds from the local agent.
     */
    public void sendV3Inform (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName,
                              String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        sendV3Inform (mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbindOid, varbindTypes, varbindValues, snmpAgentId);
    }

    /**
     * Same resolution and negative-id message as the other v3 inform address form.
     */
    public void sendV3Inform (String ipAddress, int port, String mgrName, int mgrPort, String community, String enterpriseOID,
                              String userName, String contextName, String[] varbindOid, String[] varbindTypes, String[] varbindValues) {
        int acrossAgentId;
        if (getModeInfo != null) {
            getModeInfo.getModeInfo (ipAddress, new StringBuffer().append("").append(port).toString());
            acrossAgentId = getModeInfo.getAgentId (ipAddress, new StringBuffer().append("").append(port).toString());
            if (acrossAgentId < 0) {
                System.out.println ("Invalid ipAddress or port specified. Please enter valid values");
                return;
            }
            sendV3Inform (mgrName, mgrPort, community, enterpriseOID, userName, contextName,
                                  varbindOid, varbindTypes, varbindValues, acrossAgentId);
        }
    }

    /**
     * Adds the parallel-array check and varbind conversion to the v3 inform checks before sending.
     */
    public void sendV3Inform (String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName, String[] varbindOid, String[] varbindTypes, String[] varbindValues, int agentId) {
        if (!ModuleConfigurationValues.START_SNMP_INFORM_SERVICE) {
            return;
        }
        if (!Validate.isValidObjId (enterpriseOID)) {
            System.out.println ("Invalid InformOID! Please enter a valid value for the Inform ObjectId");
            return;
        }
        String errorMessage = Validate.validatePortNumber (mgrPort);
        if (!errorMessage.equals ("noError")) { //No I18N
            System.out.println (errorMessage);
            return;
        }
        int len = varbindOid.length;
        if (!(len == varbindTypes.length && len == varbindValues.length)) {
            System.out.println ("Error! Cannot send Inform  The length of the varbindOid, varbindTypes and varbindValues array have to be equal");
            return;
        }
        else {
            ArrayList varbinds = getVarbinds (varbindOid, varbindTypes, varbindValues, false);
            if (varbinds != null && informIntf != null) {
                informIntf.sendV3Inform (mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbinds, agentId);
            }
        }
    }

    /**
     * Each timer control returns the NdtPyInterface result, or false when none is set.
     */
    public boolean stopAllTimerTraps() {
        if (ndtPyIntf != null) {
            return ndtPyIntf.stopAllTimerTraps();
        }
        return false;
    }

    public boolean stopAllTimerInforms() {
        if (ndtPyIntf != null) {
            return ndtPyIntf.stopAllTimerInforms();
        }
        return false;
    }

    public boolean stopAllTimerScripts() {
        if (ndtPyIntf != null) {
            return ndtPyIntf.stopAllTimerScripts();
        }
        return false;
    }

    public boolean stopTimerScripts (String ipAddress, String port) {
        if (ndtPyIntf != null) {
            return ndtPyIntf.stopTimerScripts (ipAddress, port);
        }
        return false;
    }

    public boolean stopTimerTraps (String ipAddress, String port) {
        if (ndtPyIntf != null) {
            return ndtPyIntf.stopTimerTraps (ipAddress, port);
        }
        return false;
    }

    /**
     * Drops one leading dot from the interface index (".3" becomes 3), asks the data handler for
     * the IP addresses configured on that interface of the resolved agent, and asks NdtPyInterface
     * to stop each as an interface agent on the same port, passing ipAddress as the owning
     * address. Returns true when the resolver is missing, and false for an unparsable index, a
     * stopped agent or a null address list.
     */
    public boolean downInterface (String ipAddress, int port, String ifIndexStr) {
        if (getModeInfo != null) {
            int ifIndex = 1;
            try {
                if (ifIndexStr.startsWith(".")) {
                    ifIndexStr = ifIndexStr.substring (1);
                }
                ifIndex = Integer.parseInt (ifIndexStr);
          }
          catch (NumberFormatException nfe) {
            System.err.println (new StringBuffer().append("The interface specified is not a valid interface ").append(ifIndexStr).toString());
            return false;
          }
          // This local modeInfo holds the resolved agent's data context and hides the field of the
          // same name for the rest of the method.
          ModeInfoIntf modeInfo = getModeInfo.getModeInfo (ipAddress, new StringBuffer().append ("").append (port).toString());
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, new StringBuffer().append ("").append (port).toString());
            String secIp = null;
            if (acrossAgentId != -1) {
                Vector ipVec = dataHandler.getIpAddresses (ifIndex, modeInfo, acrossAgentId);
                if (ipVec != null) {
                    int size = ipVec.size();
                    for (int j = 0; j < size; j++) {
                        secIp = (String)ipVec.elementAt(j);
                        if (ndtPyIntf != null) {
                            ndtPyIntf.stopInterfaceAgent (secIp, new StringBuffer().append("").append(port).toString(), ipAddress);
                        }
                    }
                }
                else {
                    return false;
                }
            }
            else {
                System.out.println ("Unable to shutdown the Interface as the agent is not running");
                return false;
            }
        }
        else {
            return true;
        }
        return true;
    }

    /**
     * Local-agent version of downInterface: the address and port come from getSnmpIPAddress and
     * getSnmpPort, so setCurrentValues or the setters must have filled them first. An empty
     * address list still returns true.
     */
    public boolean downInterface (String ifIndexStr) {
        int ifIndex = 1;
        try {
            if (ifIndexStr.startsWith(".")) {
                ifIndexStr = ifIndexStr.substring (1);
            }
            ifIndex = Integer.parseInt (ifIndexStr);
        }
        catch (NumberFormatException nfe) {
            System.err.println (new StringBuffer().append("The interface specified is not a valid number ").append(ifIndexStr).toString());
            return false;
        }
        String ipAddress = getSnmpIPAddress ();
        int port = getSnmpPort ();
        String secIp = null;
        Vector ipVec = dataHandler.getIpAddresses (ifIndex, modeInfo, snmpAgentId);
        if (ipVec != null) {
            int size = ipVec.size();
            for (int j = 0; j < size; j++) {
                secIp = (String) ipVec.elementAt (j);
                if (ndtPyIntf != null) {
                    ndtPyIntf.stopInterfaceAgent (secIp, new StringBuffer().append("").append(port).toString(), ipAddress);
                }
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Mirror of the remote downInterface that calls startInterfaceAgent for each address; an
     * unparsable index returns false without printing.
     */
    public boolean upInterface (String ipAddress, int port, String ifIndexStr) {
        if (getModeInfo != null) {
            int ifIndex = -1;
            try {
                if (ifIndexStr.startsWith(".")) {
                    ifIndexStr = ifIndexStr.substring (1);
                }
                ifIndex = Integer.parseInt (ifIndexStr);
            }
            catch (NumberFormatException nfe) {
                return false;
            }
            ModeInfoIntf acrossAgentModeInfo = getModeInfo.getModeInfo (ipAddress, new StringBuffer().append("").append(port).toString());
            int acrossAgentId = getModeInfo.getAgentId (ipAddress, new StringBuffer().append("").append(port).toString());
            String secIp = null;
            if (acrossAgentId != -1) {
                Vector ipVec = dataHandler.getIpAddresses (ifIndex, acrossAgentModeInfo, acrossAgentId);
                if (ipVec != null) {
                    int size = ipVec.size();
                    for (int j = 0; j < size; j++) {
                        secIp = (String) ipVec.elementAt (j);
                        if (ndtPyIntf != null) {
                            ndtPyIntf.startInterfaceAgent (secIp, new StringBuffer().append("").append(port).toString(), ipAddress);
                        }
                    }
                }
                else {
                    return false;
                }
            }
            else {
                System.out.println ("Unable to activate the interface as the agent is not running");
                return false;
            }
        }
        else {
            return true;
        }
        return true;
    }

    /**
     * Local-agent mirror of downInterface(String), starting each interface address instead of
     * stopping it.
     */
    public boolean upInterface (String ifIndexStr) {
        int ifIndex = -1;
        try {
            if (ifIndexStr.startsWith(".")) {
                ifIndexStr = ifIndexStr.substring (1);
            }
            ifIndex = Integer.parseInt (ifIndexStr);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        String ipAddress = getSnmpIPAddress ();
        int port = getSnmpPort ();
        String secIp = null;
        Vector ipVec = dataHandler.getIpAddresses (ifIndex, modeInfo, snmpAgentId);
        if (ipVec != null) {
            int size = ipVec.size();
            for (int j = 0; j < size; j++) {
                secIp = (String) ipVec.elementAt (j);
                if (ndtPyIntf != null) {
                    ndtPyIntf.startInterfaceAgent (secIp, new StringBuffer().append("").append(port).toString(), ipAddress);
                }
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * All checks run only when NdtPyInterface is set; without it the method returns false without
     * validating. The address must pass IPAddressUtils.isIPValid, the port lie in 1 to 65535, and
     * the MIB file exist with a length above zero.
     */
    public boolean addMibFileToDevice (String ipAddress, int port, String mibFile) {
        if (ndtPyIntf != null) {
            if (!IPAddressUtils.isIPValid(ipAddress)) {
                System.out.println(new StringBuffer().append("The specified IPAddress is Invalid.").append(ipAddress).toString());
                return false;
            }
            if (port < 1 || port > 65535) {
                System.out.println(new StringBuffer().append("Please specify a valid SNMP port between 1 and 65535 ").append(port).toString());
                return false;
            }
            if (mibFile == null) {
                System.out.println("Please specify a valid MIB file");
                return false;
            }
            File f = new File(mibFile);
            if (!f.exists()) {
                System.out.println(new StringBuffer().append("The mib file doesnot exists ").append(mibFile).toString());
                return false;
            }
            if (f.length() <= 0L) {
                System.out.println(new StringBuffer().append("The mib file is empty ").append(mibFile).toString());
                return false;
            }

            return ndtPyIntf.addMibFileToDevice (ipAddress, port, mibFile);
        }
        return false;
    }

//TFTP implementation

    TftpIntegration tftpInteg = null;

    public void setTftpIntegration (TftpIntegration tftpInteg) {
        this.tftpInteg = tftpInteg;
    }

    FtpIntegration ftpInteg = null;

    public void setFtpIntegration (FtpIntegration ftpInteg) {
            this.ftpInteg = ftpInteg;
    }

    /**
     * The port is parsed before the host is checked, so a non-numeric port is reported first. The
     * caller's port string, not the parsed number, is forwarded to start the TFTP agent, and the
     * result is false when NdtPyInterface is unset.
     */
    public boolean startTftpServer (String host, String port, String rootDir) {
        boolean start = false;
        int tftpPort = 0;
        try {
            tftpPort = Integer.parseInt (port);
        }
        catch (Exception ex) {
            System.out.println ("The specified port number is not an Intger value. Please specify an Integer Value");
            return false;
        }
        if (host == null || host.length () <= 0) {
            System.out.println ("The host is not specified");
            return false;
        }
        if (tftpPort < 1 || tftpPort > 65535) {
            System.out.println ("Please specify a valid port between 1 and 65535");
            return false;
        }
        if (rootDir == null || rootDir.length () <= 0) {
            System.out.println ("The rootDir is not specified");
            return false;
        }
        if (ndtPyIntf != null) {
            start = ndtPyIntf.startTftpAgent (host, new StringBuffer().append(port).append("").toString(), rootDir);
        }
        return start;
    }

    /**
     * Same port-first validation as startTftpServer, then forwards the stop for that address and
     * port string.
     */
    public boolean stopTftpServer (String ipAddress, String port) {
        boolean stop = false;
        int tftpPort = 0;
        try {
            tftpPort = Integer.parseInt (port);
        }
        catch (Exception ex) {
            System.out.println ("The specified port number is not an Intger value. Please specify an Integer Value");
            return false;
        }
        if (ipAddress == null || ipAddress.length () <= 0) {
            System.out.println ("The host is not specified");
            return false;
        }
        if (tftpPort < 1 || tftpPort > 65535) {
            System.out.println ("Please specify a valid port between 1 and 65535");
            return false;
        }
        if (ndtPyIntf != null) {
            stop = ndtPyIntf.stopTftpAgent (ipAddress, new StringBuffer().append(port).append("").toString());
        }
        return stop;
    }

    /**
     * Falls back to the TftpIntegration singleton when none was injected and keeps it. Any mode
     * outside 0 to 1 becomes 1, so mode 0 transfers in "netascii" and every other mode in "octet".
     * Only the ASCII branch prints the transfer's error message when it fails.
     */
    public boolean downloadFile (String ipAddress, int port, String source, String target, int mode, String protocol) {
        if (tftpInteg == null) {
            tftpInteg = TftpIntegration.getInstance ();
        }
        if (ipAddress == null || ipAddress.length () <= 0) {
            System.out.println ("The host is not specified for TFTP download");
            return false;
        }
        if (port < 1 || port > 65535) {
            System.out.println("Invalid port specified for TFTP download. Please specify a valid port between 1 and 65535");
            return false;
        }
        if (source == null || source.length () <= 0) {
            System.out.println ("The source is not specified for TFTP download");
            return false;
        }
        if (target == null || target.length () <= 0) {
            System.out.println ("The target is not specified for TFTP download");
            return false;
        }
        if (protocol == null || protocol.length() <= 0) {
            protocol = "tftp";
        }
        if (mode < 0 || mode > 1) {
            mode = 1;
        }
        if (mode == 0) {    //To set ASCII mode
            if (!tftpInteg.tftpTransfer (ipAddress, port, "get", source, target, "netascii")) { //No I18N
                System.out.println (new StringBuffer().append("The error message is ").append(tftpInteg.getErrorMessage()).toString());
                return false;
            }
            return true;
        }
        else {              //To set Binary mode
            return tftpInteg.tftpTransfer (ipAddress, port, "get", source, target, "octet"); //No I18N
        }
    }

    /**
     * Same validation and mode mapping as the TFTP download, using "put"; failures are returned as
     * false without printing the transfer's message.
     */
    public boolean uploadFile (String ipAddress, int port, String source, String target, int mode, String protocol) {
        if (tftpInteg == null) {
            tftpInteg = TftpIntegration.getInstance ();
        }
        if (ipAddress == null || ipAddress.length () <= 0) {
            System.out.println ("The host is not specified for TFTP upload");
            return false;
        }
        if (port < 1 || port > 65535) {
            System.out.println ("Invalid port specified for TFTP upload. Please specify a valid port between 1 and 65535");
            return false;
        }
        if (source == null || source.length () <= 0) {
            System.out.println ("The source is not specified for TFTP upload");
            return false;
        }
        if (target == null || target.length () <= 0) {
            System.out.println ("The target is not specified for TFTP upload");
            return false;
        }
        if (protocol == null || protocol.length() <= 0) {
            protocol = "tftp";
        }
        if (mode < 0 || mode > 1) {
            mode = 1;
        }
        if (mode == 0) {    //To set ASCII mode
            return tftpInteg.tftpTransfer (ipAddress, port, "put", source, target, "netascii"); //No I18N
        }
        else {              //To set Binary mode
            return tftpInteg.tftpTransfer (ipAddress, port, "put", source, target, "octet"); //No I18N
        }
    }

    /**
     * Creates and keeps a new FtpIntegration on first use. userName and password go to ftpTransfer
     * unchecked, mode 0 selects "ascii" and every other mode "binary". Any exception prints its
     * stack trace and message and becomes false.
     */
    public boolean downloadFile (String ipAddress, int port, String source, String target, int mode, String protocol, String userName, String password) {
        try {
            if (ftpInteg == null) {
                ftpInteg = new FtpIntegration ();
            }
            if (ipAddress == null || ipAddress.length () <= 0) {
                System.out.println ("The host is not specified for FTP download");
                return false;
            }
            if (port < 1 || port > 65535) {
                System.out.println ("Invalid port specified for FTP download. Please specify a valid port between 1 and 65535");
                return false;
            }
            if (source == null || source.length () <= 0) {
                System.out.println ("The source is not specified for FTP download");
                return false;
            }
            if (target == null || target.length () <= 0) {
                System.out.println ("The target is not specified for FTP download");
                return false;
            }
            if (protocol == null || protocol.length() <= 0) {
                protocol = "ftp"; //No I18N
            }
            if (mode < 0 || mode > 1) {
                mode = 1;
            }
            if (mode == 0) {    //To set ASCII mode
                return ftpInteg.ftpTransfer (ipAddress, port, userName, password, "get", source, target, "ascii"); //No I18N
            }
            else {              //To set Binary mode
                return ftpInteg.ftpTransfer (ipAddress, port, userName, password, "get", source, target, "binary"); //No I18N
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println (e.getMessage());
            return false;
        }
    }

    /**
     * Same validation and mode mapping as the FTP download, using "put"; an exception prints only
     * its message and returns false.
     */
    public boolean uploadFile (String ipAddress, int port, String source, String target, int mode, String protocol, String userName, String password) {
        try {
            if (ftpInteg == null) {
                ftpInteg = new FtpIntegration ();
            }
            if (ipAddress == null || ipAddress.length () <= 0) {
                System.out.println ("The host is not specified for FTP upload");
                return false;
            }
            if (port < 1 || port > 65535) {
                System.out.println ("Invalid port specified for FTP upload. Please specify a valid port between 1 and 65535");
                return false;
            }
            if (source == null || source.length () <= 0) {
                System.out.println ("The source is not specified for FTP upload");
                return false;
            }
            if (target == null || target.length () <= 0) {
                System.out.println ("The target is not specified for FTP upload");
                return false;
            }
            if (protocol == null || protocol.length() <= 0) {
                protocol = "ftp";
            }
            if (mode < 0 || mode > 1) {
                mode = 1;
            }
            if (mode == 0) {    //To set ASCII mode
                return ftpInteg.ftpTransfer (ipAddress, port, userName, password, "put", source, target, "ascii"); //No I18N
            }
            else {              //To set Binary mode
                return ftpInteg.ftpTransfer (ipAddress, port, userName, password, "put", source, target, "binary"); //No I18N
            }
        }
        catch (Exception e) {
            System.out.println (e.getMessage ());
            return false;
        }
    }

    /**
     * Validates host and port range before asking NdtPyInterface whether a TFTP agent runs there;
     * false when it is unset.
     */
    public boolean isTftpRunning (String ipAddress, int port) {
        if (ipAddress == null || ipAddress.length () <= 0) {
            System.out.println ("The host is not specified");
            return false;
        }
        if (port < 1 || port > 65535) {
            System.out.println ("Please specify a valid port between 1 and 65535");
            return false;
        }
        boolean run = false;
        if (ndtPyIntf != null) {
            run = ndtPyIntf.tftpRunningStatus (ipAddress, new StringBuffer().append(port).append("").toString());
        }
        return run;
    }

    /**
     * Script lookups always use the local modeInfo; the mode argument is the caller's string, not
     * the mode field set from the prompt.
     */
    public String getScriptFile (String command, String mode) {
        String script = dataHandler.getScriptFile (command, modeInfo, mode);
        return script;
    }

    public void updateScriptFile (String command, String scriptFile, String mode) {
        dataHandler.updateScriptFile (command, scriptFile, modeInfo, mode);
    }

    /**
     * Parameter calls pass agentId, the value from setAgentId or setCurrentValuesForTL1Agent,
     * rather than snmpAgentId.
     */
    public void addParameters (String paramKey, String paramValue) {

        dataHandler.setBaseData (paramKey, paramValue, modeInfo, agentId);
    }

    public String getParamValue (String paramKey) {
        String paramValue = dataHandler.getParamValue (paramKey, modeInfo, agentId);
        return paramValue;
    }

    /**
     * Deletion is keyed by modeInfo and paramKey only; no agent id is involved.
     */
    public void deleteParameters (String paramKey) {
        dataHandler.delParams (paramKey, modeInfo);
    }

    public Vector getParamListValues (String paramKey) {
        Vector list = dataHandler.getValues (paramKey, modeInfo);
        return list;
    }

    public String getCurrentCommand() {
        return getCommand();
    }

    /**
     * Splits the path at its last separator into directory and file name, runs the file through a
     * PyInterPool interpreter with the local mode info and agent id, and returns the second
     * element of the interpreter's result. A path with no separator, or one only at position 0,
     * returns the hint text, and a missing file returns the no-file message.
     */
    public String executeScript (String script) {
        PyInterPool pyInter = PyInterPool.getPyInterPreter ();
        String[] str;
        int index = script.lastIndexOf (File.separatorChar);
        if (index > 0) {
            String scriptName = script.substring (index + 1);
            String path = script.substring (0, index);
            File scrfile = new File (script);
            if (scrfile.exists()) {
                str = pyInter.executeCLIScript (path, scriptName, modeInfo, snmpAgentId, null);
                return str[1];
            }
            return "No such Script File ";
        }
        return "Please specify the Script file with path from Simulator home";
    }

    /**
     * Returns the index-th space-separated word of the current command, counting from 1: for "show
     * ip route", 2 gives "ip". An index past the word count gives null, and 0 or less gives an
     * empty string because the loop never runs. The current command must be non-null.
     */
    public String getCmdWord (int index) {
        StringTokenizer str = new StringTokenizer (getCommand(), " "); //No I18N
        String resStr = new String ();
        if (index <= str.countTokens()) {
        for (int i = 0; i < index; i++) {
            resStr = str.nextToken();
        }
        return resStr;
        }
        return null;
    }

    public String getNetworkAddress (String ipAddress) {
        return SimulatorUtils.getNetworkAddress (ipAddress);
    }

    /**
     * getKeyList takes no agent id, so agentId is pushed onto the data handler first and the
     * lookup then uses the local modeInfo.
     */
    public Vector getParamKeyList (String paramKey) {
        dataHandler.setAgentId (agentId);
        Vector list = dataHandler.getKeyList (paramKey, modeInfo);
        return list;
    }

    public int getCurrentLevel () {
        return getPrompt ();
    }

    /**
     * Set to true by changeMode; only setCliMode changes it back.
     */
    private boolean cliMode = false;

    public boolean getCliMode () {
        return cliMode;
    }

    public void setCliMode (boolean cliChangeMode) {
        this.cliMode = cliChangeMode;
    }

    /**
     * -1 means no level was chosen; setCliLevel stores one and resetCliLevel restores -1.
     */
    private int cliLevel = -1;

    public int getCliLevel () {
        return cliLevel;
    }

    public void resetCliLevel () {
        cliLevel = -1;
    }

    /**
     * Label of the last CLI action a script performed, such as "level", "password", "response",
     * "history" or "telnet"; each action overwrites it and resetNature clears it to null.
     */
    private String nature = null;

    public String getNature() {
        return nature;
    }

    public void setNature (String natur) {
        nature = natur;
    }

    public void resetNature () {
        nature = null;
    }

    public void  setCliLevel (int mode) {
       setNature("level");
       this.cliLevel = mode;
    }

    /**
     * Accepts modes 4 to 15 only. For mode 9 it first records the second and third command words
     * joined without a space as the interface status, so "interface ethernet 1" stores
     * "ethernet1". Every accepted mode sets cliMode to true and stores the level with nature
     * "level".
     */
    public void changeMode (int mode) {
        if (mode < 4 || mode > 15) {
            System.out.println ("Please Specify a valid mode value");
            return;
        }
        if (mode == 9) {
             updConfigStatus (new StringBuffer().append(getCmdWord(2)).append(getCmdWord(3)).toString());
        }
        setCliMode (true);
        setCliLevel (mode);
    }

    /**
     * Local copy of the enable password; while non-null, getEnablePassword and getEnableFlag
     * answer from this object instead of asking NdtPyInterface.
     */
    String enablePass = null;

    /**
     * The device is identified by the current IP address and CLI port. The password is cached and
     * enableFlag set only when NdtPyInterface is present, although nature is set to
     * "enablepassword" either way.
     */
    public void setEnablePassword (String password) {
        String presentIP = getSnmpIPAddress();
        String cliPort = getCliPort();
        setNature("enablepassword");
        if (ndtPyIntf != null) {
            enablePass = password;
            enableFlag = true;
            ndtPyIntf.setEnablePassword (presentIP, cliPort, password);
        }
    }

    /**
     * Returns the cached password when set; otherwise asks NdtPyInterface for the device at the
     * current IP and CLI port, or returns null when it is unset.
     */
    public String getEnablePassword () {
        String password = null;
        if ( enablePass != null) {
            return enablePass;
        }
        String presentIP = getSnmpIPAddress();
        String cliPort = getCliPort();
        if (ndtPyIntf != null) {
            password = ndtPyIntf.getEnablePassword (presentIP, cliPort);
        }
        return password;
    }

    public void resetEnablePassword () {
        enablePass = null;
    }

    /**
     * Whether an enable password applies; meaningful to callers only while enablePass is non-null.
     */
    private boolean enableFlag = true;

    /**
     * Stores a fixed non-null enablePass and clears enableFlag, so getEnableFlag then reports
     * false from the cache without asking NdtPyInterface again.
     */
    public void noEnablePassword () {
        String presentIP = getSnmpIPAddress();
        String cliPort = getCliPort();
        setNature("enablepassword");
        if (ndtPyIntf != null) {
            enablePass = "test";
            enableFlag = false;
            ndtPyIntf.noEnablePassword (presentIP, cliPort);
        }
    }

    /**
     * Returns the cached flag once enablePass is set; otherwise asks NdtPyInterface, or returns
     * true when it is unset.
     */
    public boolean getEnableFlag() {
        boolean enabled = true;
        if (enablePass != null) {
            return enableFlag;
        }
        String presentIP = getSnmpIPAddress();
        String cliPort = getCliPort();
        if (ndtPyIntf != null) {
            enabled = ndtPyIntf.getEnableFlag (presentIP,cliPort);
        }
        return enabled;
    }

    /**
     * Looks up the CLI user name for the device at the current IP and CLI port; null when
     * NdtPyInterface is unset.
     */
    public String getUserName () {
        String userName = null, presentIP = getSnmpIPAddress(), cliPort = getCliPort();
        if (ndtPyIntf != null) {
            userName = ndtPyIntf.getCLIUserName (presentIP,cliPort);
        }
        return userName;
    }

    /**
     * Returns the integer average computed by the last randomGenerator call, which runs inside
     * isInterfaceUp; 0 before any such call.
     */
    public int getRoundTripTime() {
        return searchTime;
    }

    int searchTime = 0;

    int maxRoundTripTime = 0;

    int minRoundTripTime = 0;

    public int getMaxRoundTripTime() {
        return maxRoundTripTime;
    }

    public int getMinRoundTripTime() {
        return minRoundTripTime;
    }

    /**
     * Draws five random integers from 0 to 9 and records their maximum, minimum and integer
     * average. For draws 3, 7, 0, 9, 4 that gives max 9, min 0 and average 23 / 5 = 4. Starting
     * min at 10 and max at 0 makes the first draw set both.
     */
    private void randomGenerator() {
        Random generator = new Random ();
        maxRoundTripTime = 0;
        minRoundTripTime = 10 ;
        int time = 0;
        int avgTime = 0;
        for ( int i = 0; i < 5; i++ ) {
            time = generator.nextInt(10);
            if (time >= maxRoundTripTime) {
                maxRoundTripTime = time;
            }
            if (time <= minRoundTripTime) {
                minRoundTripTime = time;
            }
            avgTime = avgTime + time;
        }
        searchTime = avgTime/5;
    }

    /**
     * Set by setPassword and cleared by resetPassword; getPassword does not read it.
     */
    String telnetPassword = null;

    /**
     * The password is forwarded for the device at the current IP and CLI port and cached only when
     * NdtPyInterface is present.
     */
    public void setPassword (String password) {
        String ipAddress, cliPort;

        ipAddress = getSnmpIPAddress();
        cliPort = getCliPort();
        if (ndtPyIntf != null) {
            setNature("password");
            ndtPyIntf.setPassword (ipAddress, cliPort, password);
            telnetPassword = password;
        }
    }

    /**
     * Asks NdtPyInterface on every call; returns null when it is unset.
     */
    public String getPassword() {
        String ipAddress, cliPort, pass = null;
        ipAddress = getSnmpIPAddress();
        cliPort= getCliPort();

        if (ndtPyIntf != null) {
            pass = ndtPyIntf.getPassword (ipAddress,cliPort);
        }
        return pass;
    }

    public void resetPassword() {
        telnetPassword = null;
    }

    /**
     * Refreshes the round-trip statistics only when NdtPyInterface is present, so they stay
     * unchanged otherwise.
     */
    public boolean isInterfaceUp (String ipAddress) {
        boolean present = false;
        if (ndtPyIntf != null) {
            present = ndtPyIntf.isInterfaceUp (ipAddress);
            randomGenerator();
        }
        return present;
    }

    /**
     * Accumulates response text from strAppend until resetResStr clears it. getResponse reads it
     * directly, so at least one strAppend must follow any reset before getResponse is called.
     */
    private StringBuffer resStr = null;

    /**
     * Creates the buffer on first use and marks nature as "response" on every append.
     */
    public void strAppend (String str) {
        if (resStr == null) {
            resStr = new StringBuffer ();
        }
        setNature("response");
        resStr.append (str);
    }

    public void resetResStr() {
        resStr = null;
    }

    public String getResponse () {
        return resStr.toString();
    }

    /**
     * Starts as a single space and returns to it on resetHostName; updateHost replaces it and sets
     * nature to "devicename".
     */
    private String hostName = " ";

    public void updateHost(String devName) {
        setNature("devicename");
        hostName = devName;
    }

    public String getHostName() {
        return hostName;
    }

    public void resetHostName() {
        hostName = " ";
    }

    /**
     * Interface status recorded by changeMode for mode 9; null until then.
     */
    private String configStat = null;

    private void updConfigStatus (String stat) {
        configStat = stat;
    }

    public String getInterfaceStatus () {
        return configStat;
    }

    public String getMode() {
        return mode;
    }

    public void showHistory () {
        setNature("history");
    }

    /**
     * -1 means no history size was set; setHistorySize also marks nature "historysize".
     */
    private int historySize = -1;

    public void setHistorySize(int size) {
        historySize = size;
        setNature("historysize");
    }

    public int getHistorySize() {
        return historySize;
    }

    public void resetHistorySize() {
        historySize = -1;
    }

    /**
     * Sorts with IPAddressUtils.sortIpAddress and returns the last element, the highest in that
     * sort's order; null or empty input returns null.
     */
    public String getHighestIPAddress (Vector ipAddr) {
        String ipAddress = null;
        if (ipAddr != null && ipAddr.size() > 0) {
            IPAddressUtils ipUtils = new IPAddressUtils();
            Vector sortVec = ipUtils.sortIpAddress(ipAddr);
            int size = sortVec.size();
            ipAddress = (String)sortVec.elementAt(size-1);
        }
        return ipAddress;
    }

    /**
     * -1 means no timeout was set.
     */
    private int timeOut = -1;

    /**
     * Only values above 30 are stored with nature "timeout". A value of 30 or less keeps the old
     * timeout and appends a notice to the response buffer, leaving nature as "response".
     */
    public void setConnectionTime (int time) {
        if (time > 30) {
            timeOut = time;
            setNature("timeout");
        }
        else {
            setNature("response");
            strAppend("Not supposed to set timeout value <= 30 Seconds ");
        }
    }

    public int getTimeOut () {
        return timeOut;
    }

    public void resetTimeOut() {
        timeOut = -1;
    }

    /**
     * Telnet working directory per device, keyed by IP address and CLI port joined with an
     * underscore; filled lazily by getTelnetRootDir and replaced by changeDirectory.
     */
    private Hashtable telnetRoot = new Hashtable();

    /**
     * On first use for a device, starts from the config directory's absolute path and, if a
     * subdirectory named after the template name plus agentId exists there, uses that subdirectory
     * instead. The choice is cached in telnetRoot for later calls. modeInfo and the config
     * directory must both be set, since both are read here.
     */
    public String getTelnetRootDir () {
        String ipAddress = getSnmpIPAddress();
        String cliPort = getCliPort();
        String ipPort = new StringBuffer().append(ipAddress).append("_").append(cliPort).toString();
        String telRoot = (String) telnetRoot.get ( ipPort );
        if (telRoot == null ) {
            String telnetRootDir = null, templateAgentDir = null;
            String[] dbTb = modeInfo.getModeDetails();
            String dbName = dbTb[0];
            try {
                int index = dbName.lastIndexOf('_');
                if (index != -1) {
                    dbName = dbName.substring (0, index);
                }
            }
            catch (Exception e) {
                //ignore it, but db name is the same
            }
            String tableName = dbTb[1];
            telnetRootDir = getConfigDirectory();
           File fPath = new File (telnetRootDir);
           // For a config directory whose last element gives template name T and agentId 3, the
           // candidate subdirectory is T3 inside the config directory.
           templateAgentDir = new StringBuffer().append(GeneralUtils.getTemplateName (fPath.getName())).append(agentId).toString();
           telnetRootDir = fPath.getAbsolutePath();
           String afPath = new StringBuffer().append(telnetRootDir).append(File.separator).append(templateAgentDir).toString();
          File af1Path = new File(afPath);
          if (af1Path.exists()) {
              telnetRootDir = af1Path.getAbsolutePath();
           }
           telnetRoot.put(ipPort, telnetRootDir);
           return telnetRootDir;
         }
        else {
            return telRoot;
        }
    }

    /**
     * Builds the device name from the config directory's template name followed by agentId.
     */
    public String getDeviceName () {
        String telnetRoot, agentName;

        telnetRoot = getConfigDirectory();
        File fPath = new File (telnetRoot);
        agentName = new StringBuffer().append(GeneralUtils.getTemplateName (fPath.getName())).append(agentId).toString();

        return agentName;
    }

    /**
     * Lists one entry per line with CRLF endings: device 1 lists the keys of
     * TelnetUtils.LINSOL_TABLE and any other value lists its values, both in Hashtable enumeration
     * order.
     */
    public String getTelnetCommands(int device) {
        Hashtable linuxTable = TelnetUtils.LINSOL_TABLE;
        Enumeration en;
        String strElem, cmds = new String();

        if (device == 1) {
            en = linuxTable.keys();
            while (en.hasMoreElements()) {
                strElem = en.nextElement().toString();
                cmds = cmds.concat (strElem);
                cmds = cmds.concat ("\r\n"); //No I18N
            }
            return cmds;
         }
        else {
             en = linuxTable.elements();
             while (en.hasMoreElements()) {
                strElem = en.nextElement().toString();
                cmds = cmds.concat (strElem);
                cmds = cmds.concat ("\r\n"); //No I18N
            }
            return cmds;
        }
    }

    /**
     * Set to true after a successful changeDirectory.
     */
    private boolean changeDir = false;

    /**
     * Absolute paths are taken as given. Relative ones are resolved against the current telnet
     * root, each ".." token dropping the last path element and other tokens being appended. For
     * root "/sim/a/b" and "../c" the result is "/sim/a/c". The new root is stored for the device
     * only if the resulting path exists.
     */
    public boolean changeDirectory (String dir) {
        File dirFile = new File( dir );
        String newTelnetRoot;
        if (dirFile.isAbsolute()) {
            newTelnetRoot = dir ;
        }
        else {
            String telDir = getTelnetRootDir();
            int num = telDir.lastIndexOf (File.separatorChar);
            // When the root ends with a separator, that trailing separator is dropped first, so
            // for "/sim/a/" a ".." removes "a" rather than the empty part after the slash.
            if (num+1 == telDir.length()) {
                if (dir.indexOf("..") != -1) { //No I18N
                    String str = telDir.substring (0,num);
                    StringTokenizer strTok = new StringTokenizer (dir, File.separatorChar+"");
                   while (strTok.hasMoreElements()) {
                       String elem = (String)strTok.nextToken();
                        if (elem.equals ("..")) { //No I18N
                            int cnt = str.lastIndexOf (File.separatorChar);
                            str = str.substring (0, cnt);
                        }
                        else {
                            str = new StringBuffer().append(str).append(File.separatorChar).append(elem).toString();
                        }
                   }
                   newTelnetRoot = str;
                 }
             else {
                 newTelnetRoot = new StringBuffer().append(telDir).append(File.separatorChar).append(dir).toString();
               }
            }
            else {
                if (dir.indexOf("..") != -1) { //No I18N
                    StringTokenizer strToken = new StringTokenizer (dir, File.separatorChar+""); //No I18N
                    while (strToken.hasMoreElements()) {
                        String element = (String)strToken.nextToken();
                        if (element.equals ("..")) { //No I18N
                            int ind = telDir.lastIndexOf (File.separatorChar);
                            telDir = telDir.substring (0, ind);
                        }
                        else {
                            telDir = new StringBuffer().append(telDir).append(File.separatorChar).append(element).toString();
                        }
                    }
                    newTelnetRoot = telDir;
                 }
                else {
                    newTelnetRoot = new StringBuffer().append(telDir).append(File.separatorChar).append(dir).toString();
                  }
            }
        }
        File telRoot = new File(newTelnetRoot);
        if (!telRoot.exists()) {
            return false;
        }
        String ipAddress = getSnmpIPAddress();
        String cliPort = getCliPort();
        String index = new StringBuffer().append(ipAddress).append("_").append(cliPort).toString();
        telnetRoot.put(index, newTelnetRoot);
        changeDir = true;
        return true;
    }

    /**
     * Returns the entry mapped to cmd in TelnetUtils.LINSOL_TABLE, or null when cmd is not a key
     * there.
     */
    private String getWindowsCmd(String cmd) {
        Hashtable linuxTable = TelnetUtils.LINSOL_TABLE;
        String result;
        Object value = linuxTable.get (cmd);
        if (value != null) {
           result = value.toString();
        }
        else {
           result = null;
        }
        return result;
    }

    /**
     * Returns the entry mapped to cmd in TelnetUtils.WIN_TABLE, or null when cmd is not a key
     * there.
     */
    private String getLinuxCmd (String cmd) {
        Hashtable winTable = TelnetUtils.WIN_TABLE;
        String result;
        Object value = winTable.get (cmd);
        if (value != null) {
           result = value.toString();
        }
        else {
           result = null;
        }
        return result;
    }

    /**
     * Runs the translated command with the telnet root directory as its argument. Standard output
     * is returned on success and the error stream otherwise, and the process is stopped in both
     * cases.
     */
    public String execDisplayCommand(String command) {
        RunCmd process = new RunCmd();
        boolean execute;
        StringBuffer str, strBuf;
        String execCmd,output ;
        execCmd = new StringBuffer().append(getExecutableCmd(command)).append(" ").append(getTelnetRootDir()).toString();
        execute = process.runCommand (execCmd);
        if (execute == true) {
            str = process.getOutput();
            process.stopCommand();
            output = str.toString();
        }
        else {
            strBuf = process.getError();
            process.stopCommand();
            output= strBuf.toString();
        }
        return output;
    }

    /**
     * On Linux or Solaris, a command that is a key of LINSOL_TABLE runs as typed and any other is
     * replaced by its WIN_TABLE entry, null if none. Elsewhere the command runs through "cmd /c"
     * on NT or "command.com /c" otherwise: a LINSOL_TABLE key is replaced by its mapped entry, a
     * WIN_TABLE key runs as typed, and an unknown command yields null.
     */
    private String getExecutableCmd (String command) {
        String winCmd, linCmd, execCmd = null;

        winCmd = getWindowsCmd (command.trim());
        linCmd = getLinuxCmd (command.trim());

        if ( OSHelper.isLinux() || OSHelper.isSolaris() ) {
            if (winCmd != null) {
                execCmd = command;
            }
            else {
                execCmd = linCmd;
            }
        }
        else {
            String toExec = new String();
            if ( OSHelper.isWindowNT() ) {
                toExec = "cmd /c ";
            }
            else {
                toExec = "command.com /c ";
            }
            if(winCmd != null) {
                execCmd = new StringBuffer().append(toExec).append(winCmd).toString();
            }
            else if (linCmd != null) {
                execCmd = new StringBuffer().append(toExec).append(command).toString();
            }
        }
        return execCmd;
    }


     /**
      * After the metacharacter check, the first word of the stored current command, not of the
      * argument, is translated and put in place of the argument's first word before running.
      * replaceFirst treats that first word as a regular expression and the translation as a
      * replacement string.
      */
     public String executeGlobalCmd(String command) {
         RunCmd process = new RunCmd();
         boolean execute;
         StringBuffer str, strBuf;
         String execCmd, output, executeCmd = null;
         if (hasShellMetaChars (command)) {
             return "Invalid characters in the command";
         }
         String actCmd = getCmdWord(1);
         execCmd = getExecutableCmd(actCmd);
         StringTokenizer strTok = new StringTokenizer (command, " ");
         int tokens = strTok.countTokens();
         if (tokens > 1) {
             int index = command.indexOf(" ");
             String cmd = command.substring(0,index);
             executeCmd = command.replaceFirst(cmd,execCmd);
         }
         else {
             executeCmd = execCmd;
         }
         execute = process.runCommand (executeCmd);
         if (execute == true) {
             str = process.getOutput();
             process.stopCommand();
             output = str.toString();
         }
         else {
             strBuf = process.getError();
             process.stopCommand();
             output = strBuf.toString();
         }
         return output;
    }

    /**
     * Any one of the listed characters, including the double quote, carriage return and newline,
     * rejects the whole command.
     */
    private boolean hasShellMetaChars (String str) {
        // Only on Windows does getExecutableCmd hand the command to a shell (cmd /c).
        if (OSHelper.isLinux() || OSHelper.isSolaris()) {
            return false;
        }
        String metaChars = "&|<>^%!\"\r\n"; //No I18N
        for (int i = 0; i < str.length(); i++) {
            if (metaChars.indexOf (str.charAt (i)) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Translates the first word and rebuilds the arguments, resolving each relative one against
     * the telnet root: for root "/sim/r" the argument "notes.txt" becomes "/sim/r/notes.txt". A
     * rejected command returns after setting nature. Output is not returned; success of
     * runSplitCommand only decides whether stopCommand is called.
     */
    public void executeTelnetCmd (String command) {
        RunCmd process = new RunCmd();
        boolean execute;
        String execCmd, executeCmd, actCmd;
        File dir;
        setNature("telnet");
        if (hasShellMetaChars (command)) {
            return;
        }
        StringTokenizer strTok = new StringTokenizer (command, " ");
        actCmd = (String)strTok.nextToken();
        execCmd = getExecutableCmd (actCmd);
        executeCmd = new StringBuffer().append(execCmd).append(" ").toString();
        while (strTok.hasMoreElements()) {
            dir = new File(strTok.nextToken());
            if (dir.isAbsolute()) {
                executeCmd = executeCmd.concat(dir.toString());
            }
            else {
               String root = new StringBuffer().append(getTelnetRootDir()).append(File.separatorChar).append(dir).toString();
               executeCmd = executeCmd.concat (root);
            }
            executeCmd = executeCmd.concat(" "); //No I18N
        }
        execute = process.runSplitCommand (executeCmd);
        if (execute == true) {
            process.stopCommand();
        }
    }

    /**
     * Like executeTelnetCmd but passes the remaining words through unchanged instead of resolving
     * them against the telnet root.
     */
    public void execGlobalTelnetCmd (String cmd) {
        RunCmd process = new RunCmd ();
        boolean exec;
        String actCmd, execCmd, executeCmd;
        setNature("telnet");
        if (hasShellMetaChars (cmd)) {
            return;
        }
        StringTokenizer strTok = new StringTokenizer(cmd, " ");
        actCmd = (String)strTok.nextToken();
        execCmd = getExecutableCmd (actCmd);
        executeCmd = new StringBuffer().append(execCmd).append(" ").toString();
        while (strTok.hasMoreElements()) {
            executeCmd = executeCmd.concat(strTok.nextToken());
            executeCmd = executeCmd.concat(" ");
        }
        exec = process.runSplitCommand(executeCmd);
        if (exec == true) {
            process.stopCommand();
        }
    }


    /**
     * Validation runs only when NdtPyInterface is set: the address must pass isIPValid and both
     * the SNMP and TFTP ports must parse and lie in 1 to 65535. The original port strings are
     * forwarded.
     */
    public boolean addSnmpAgent (String devName, String ipAddress, String port, String readCommunity, String writeCommunity, String tftpPort) {
        if (ndtPyIntf != null) {
            if (!IPAddressUtils.isIPValid (ipAddress)) {
                System.out.println ("The specified IPAddress is Invalid.");
                return false;
            }
            int snmpPort = 0;
             try {
                 snmpPort = Integer.parseInt (port);
              }
             catch (Exception ex) {
                 System.out.println("Please specify a valid port");
                 return false;
              }
             if(snmpPort < 1 || snmpPort > 65535 ) {
                   System.out.println("Please specify a valid port between 1 and 65535");
                   return false;
              }
             int tftp = 0;
             try {
                 tftp = Integer.parseInt (tftpPort);
              }
              catch (Exception ex) {
                System.out.println("Please specify a valid TFTP port");
                return false;
              }
              if(tftp < 1 || tftp > 65535 ) {
                System.out.println("Please specify a vlid TFTP port between 1 and 65535");
                return false;
              }

             return ndtPyIntf.addSnmpAgent (devName, ipAddress, port, readCommunity, writeCommunity, tftpPort);
        }
        return false;
      }

     /**
      * Restarts the device under a new address in a fixed order: look up its unique name from the
      * current IP and CLI port, stop it, update the address, then start it again. An invalid
      * address appends an empty string, which creates the response buffer and sets nature to
      * "response", and prints a message.
      */
     public void updateIPAddress (String updIP) {
         String presentIP = getSnmpIPAddress();
         String cliPort = getCliPort();
         if (ndtPyIntf != null) {
             if (IPAddressUtils.isIPValid (updIP)) {
                 setNature("update");
                 String uniqName = ndtPyIntf.getUniqueName (presentIP, cliPort);
                 stopAgent (uniqName);
                 ndtPyIntf.updateIPAdd (uniqName,updIP);
                 startAgent (uniqName);
             }
             else {
                 strAppend("");
                 System.out.println ("The IPAddress specified is Invalid. Please specify a Valid one");
             }
         }
     }

    /**
     * Checks the address and the port range before asking NdtPyInterface to delete the agent;
     * false when it is unset.
     */
    public boolean deleteSnmpAgent (String ipAddress, String port) {
        if (ndtPyIntf != null) {
           if (!IPAddressUtils.isIPValid (ipAddress)) {
                System.out.println ("Please specify a valid IPAddress");
               return false;
            }
            int snmpPort;
            try {
                snmpPort = Integer.parseInt (port);
            }
            catch ( Exception ex ) {
                System.out.println("Please specify a valid port number");
                return false;
            }
            if (snmpPort < 1 || snmpPort > 65535) {
                System.out.println("Please specify a port number between 1 and 65535");
                return false;
            }
            return ndtPyIntf.deleteSnmpAgent (ipAddress, port);
        }
        return false;
     }

    /**
     * Returns the device names from NdtPyInterface, or null when it is unset.
     */
    public ArrayList getAllDeviceNames() {
        if (ndtPyIntf != null) {
            return ndtPyIntf.getAllDeviceNames();
        }
        return null;
     }

    /**
     * Returns the running agent count from NdtPyInterface, or 0 when it is unset.
     */
    public int getNoOfSnmpAgentsRunning() {
        if (ndtPyIntf != null) {
            return ndtPyIntf.getNoOfSnmpAgentsRunning();
        }
        return 0;
    }

    public boolean isSnmpAgentRunning (String ipAddress, String port) {
        if (ndtPyIntf != null) {
            return ndtPyIntf.isSnmpAgentRunning (ipAddress, port);
        }
        return false;
    }

    /**
     * Writes the static GeneralUtils.encoding, so the change applies to every user of that field,
     * not only this object.
     */
    public void setSnmpCharacterEncoding( String encode ) {
        GeneralUtils.encoding = encode;
    }

    /**
     * Id used by parameter calls, the TL1 executor and the telnet directory names; separate from
     * snmpAgentId and overwritten by setCurrentValuesForTL1Agent.
     */
    private int agentId = 0;

    public void setAgentId( int agentId ) {
        this.agentId = agentId;
    }

    /**
     * The local TL1 methods dereference it without a null check, so setScriptExecuter must run
     * before any of them.
     */
    TL1ScriptExecuter tl1ScrExecuter = null;

    public void setScriptExecuter( TL1ScriptExecuter tl1ScrExecuter ) {
        this.tl1ScrExecuter = tl1ScrExecuter;
    }

    /**
     * Local TL1 edits apply to tl1ModeInfo, which setModeInfo must have set.
     */
    public void addAccessId( String commandCode, String accessId ) {
        tl1ScrExecuter.addAccessId( commandCode, accessId, tl1ModeInfo );
    }

    public void deleteAccessId( String commandCode, String accessId ) {
        tl1ScrExecuter.deleteAccessId( commandCode, accessId, tl1ModeInfo );
    }

    public void addMsgPayLoad( String commandCode, String accessId, String msgPayLoad ) {
        tl1ScrExecuter.addMsgPayLoad( commandCode, accessId, msgPayLoad, tl1ModeInfo );
    }

    public void delMsgPayLoad( String commandCode, String accessId, String msgPayLoad ) {
        tl1ScrExecuter.delMsgPayLoad( commandCode, accessId, msgPayLoad, tl1ModeInfo );
    }

    public void maskCommand( String commandCode ) {
    }

    public void unMaskCommand( String commandCode ) {
    }

    public void maskAID_MPB( String commandCode, String accessId, String msgPayLoad ) {
    }

    public void unMaskAID_MPB( String commandCode, String accessId, String msgPayLoad ) {
    }

    public void setComplCode( String commandCode, String accessId, String msgPayLoad, int complCode ) {
        tl1ScrExecuter.setComplCode( commandCode, accessId, msgPayLoad, complCode, tl1ModeInfo );
    }

    /**
     * Writes agentId into the static TL1Utilities.AGENT_ID before delegating; being static, that
     * value is shared by every user of TL1Utilities until the next write.
     */
    public void setAckMessage( String commandCode, String accessId, String msgPayLoad, int ackNO ) {
        TL1Utilities.AGENT_ID = agentId;
        tl1ScrExecuter.setAckMessage( commandCode, accessId, msgPayLoad, ackNO, tl1ModeInfo );
    }

    /**
     * paramNames and paramValues are parallel arrays; unequal lengths print two lines and add
     * nothing.
     */
    public void addLines( String commandCode, String accessId, String msgPayLoad, boolean isValid, int lineType, String[] paramNames, String[] paramValues ) {
        int namelen = paramNames.length;
        int vallen = paramValues.length;
        if( namelen != vallen ) {
            System.out.println( "The Parameter names size and values size are different" );
            System.out.println( "Cannot add lines" );
            return;
        }
        tl1ScrExecuter.addLines( commandCode, accessId, msgPayLoad, isValid, lineType, paramNames, paramValues, tl1ModeInfo );
    }

    /**
     * Same parallel-array rule as addLines; AGENT_ID is written only after the lengths match.
     */
    public void delLines( String commandCode, String accessId, String msgPayLoad, boolean responseType, int lineType, String[] paramNames, String[] paramValues ) {
        int namelen = paramNames.length;
        int vallen = paramValues.length;
        if( namelen != vallen ) {
            System.out.println( "The Parameter names size and values size are different" );
            System.out.println( "Cannot delete lines" );
            return;
        }
        TL1Utilities.AGENT_ID = agentId;
        tl1ScrExecuter.delLines( commandCode, accessId, msgPayLoad, responseType, lineType, paramNames, paramValues, tl1ModeInfo );
    }

    public void deleteAllLines( String commandCode, String accessId, String msgPayLoad ) {
    }

    public void deleteMPB( String commandCode, String accessId, String msgPayLoad ) {
    }

    /**
     * Sends the autonomous message once, with interval 0, from the current ipAddr, tl1Port and
     * agentId.
     */
    public void sendAutonomousMessage( String autoCode, String almDescr ) {
        tl1ScrExecuter.sendAutonomousMessage( autoCode, almDescr, ipAddr, tl1Port, agentId, 1, 0, tl1ModeInfo );
    }

    /**
     * Passes the repeat count and interval through unchanged with the current address, port and
     * agent id.
     */
    public void sendAutonomousMessage( String autoCode, String almDescr, int numberOfTimes, int interval ) {
        tl1ScrExecuter.sendAutonomousMessage( autoCode, almDescr, ipAddr, tl1Port, agentId, numberOfTimes, interval, tl1ModeInfo );
    }

    public void sendAckMsg( String ackMsg ) {
    }

    /**
     * Error code and explanation of the last deny message; getErrorMessage returns them and
     * resetErrorMessage clears them.
     */
    private String errorCode = null;
    private String explanation = null;

    /**
     * Keeps the code and explanation for getErrorMessage and builds the deny response object
     * through InputRespObjCreatorForScr.
     */
    public void sendDenyMessage( String errorCode, String explanation ) {
        this.errorCode = errorCode;
        this.explanation = explanation;
        createInputRespObject( errorCode, explanation );
    }

    public void sendResponseMessage( String[] paramNames, String[] paramPosType, String[] delimiters, Vector paramValuesVector, String[] lineTypes, int completionCode ) {
        createInputRespObject( paramNames, paramPosType, delimiters, paramValuesVector, lineTypes, completionCode );
    }

     /**
      * Obtains the creator singleton on first use and replaces respObj with the newly built
      * response.
      */
     public void createInputRespObject(String [] paramNames, String [] paramPosType, String [] delimiters, Vector paramValuesVector, String[] lineTypes, int completionCode) {
         if (inpRespObjCreator == null) {
             inpRespObjCreator = InputRespObjCreatorForScr.getInstance();
         }
         respObj = inpRespObjCreator.createInputRespObject(paramNames, paramPosType, delimiters, paramValuesVector, lineTypes, completionCode);
    }

    private void createInputRespObject( String errorCode, String explanation ) {
        if (inpRespObjCreator == null) {
            inpRespObjCreator = InputRespObjCreatorForScr.getInstance();
        }
        respObj = inpRespObjCreator.createInputRespObject( errorCode, explanation );
    }

    /**
     * Clears the response object together with the stored deny details.
     */
    public void resetErrorMessage() {
        respObj = null;
        errorCode = null;
        explanation = null;
    }

    private InputResponseObject respObj = null;
    InputRespObjCreatorForScr inpRespObjCreator = null;

    /**
     * Returns the last response object built, or null before any and after resetErrorMessage.
     */
    public InputResponseObject getInputResponseObject() {
        if (inpRespObjCreator == null){
            inpRespObjCreator = InputRespObjCreatorForScr.getInstance();
        }
        return respObj;
    }

    /**
     * Returns [errorCode, explanation] when either is set, so one slot can be null; returns null
     * when both are null.
     */
    public String[] getErrorMessage() {
        if (errorCode == null && explanation == null) {
            return null;
        }
        String[] error = new String[2];
        error[0] = errorCode;
        error[1] = explanation;
        return error;
    }

    /**
     * Current aid, mpb and cc values, filled by setCurrentValuesForTL1Agent or their setters.
     */
    private String aid = null;
    private String mpb = null;
    private String cc = null;

    public String getCurrentCommandCode() {
        return cc;
    }

    public void setCurrentCommandCode(String cc) {
        this.cc = cc;
    }

    public String getCurrentAID() {
        return aid;
    }

    public String getCurrentMPB() {
        return mpb;
    }

    public void setCurrentAID( String aid ) {
        this.aid = aid;
    }

    public void setCurrentMPB( String mpb ) {
        this.mpb = mpb;
    }

    /**
     * The SNMP, TL1 and plain IP address getters and setters all share ipAddr, so setting any one
     * changes what every getter returns.
     */
    public String getSnmpIPAddress() {
        return ipAddr;
    }

    public void setSnmpIPAddress( String snmpIPAddr ) {
        ipAddr = snmpIPAddr;
    }

    /**
     * CLI port of the current device, set by four-entry setCurrentValues or setCliPort and used
     * with the IP address to identify the device.
     */
    public String cliPort = null;

    public void  setCliPort (String cliPort){
       this.cliPort = cliPort;
    }

    public String getCliPort(){
       return cliPort;
    }

    /**
     * SNMP port from eight-entry setCurrentValues or setSnmpPort; used by the local interface
     * methods.
     */
    private int snmpPort = 0;

    public int getSnmpPort() {
        return snmpPort;
    }

    public void setSnmpPort( int snmpPort ) {
        this.snmpPort = snmpPort;
    }

    private String ipAddr = null;

    public String getIPAddress() {
        return ipAddr;
    }

    public String getTL1IPAddress() {
        return ipAddr;
    }

    public void setTL1IPAddress( String tl1IPAddr ) {
        ipAddr = tl1IPAddr;
    }

    /**
     * TL1 port from setCurrentValuesForTL1Agent or setTL1Port; local autonomous messages are sent
     * with it.
     */
    private int tl1Port = 0;

    public int getTL1Port() {
        return tl1Port;
    }

    public void setTL1Port( int tl1Port ) {
        this.tl1Port = tl1Port;
    }

    /**
     * Local TL1 queries read tl1ModeInfo and return the executor's answer directly.
     */
    public int getNumberOfAids( String commandCode ) {
        return tl1ScrExecuter.getNumberOfAids( commandCode, tl1ModeInfo );
    }

    public int getNumberOfMpbs( String commandCode, String accessID ) {
        return tl1ScrExecuter.getNumberOfMpbs( commandCode, accessID, tl1ModeInfo );
    }

    public Vector getAllAids( String commandCode ) {
        return tl1ScrExecuter.getAllAids( commandCode, tl1ModeInfo );
    }

    public Vector getAllMpbs( String commandCode, String accessID ) {
        return tl1ScrExecuter.getAllMpbs( commandCode, accessID, tl1ModeInfo );
    }

    public boolean isAidExists( String commandCode, String accessID ) {
        return tl1ScrExecuter.isAccessIDExists( commandCode, accessID, tl1ModeInfo );
    }

    public boolean isMpbExists( String commandCode, String accessID, String msgPayLoad ) {
        return tl1ScrExecuter.isMessagePayLoadExists( commandCode, accessID, msgPayLoad, tl1ModeInfo );
    }

    /**
     * TL1 data context of the local agent, set through setModeInfo.
     */
    private ModeInfo tl1ModeInfo = null;

    public void setModeInfo( ModeInfo tl1ModeInfo ) {
        this.tl1ModeInfo = tl1ModeInfo;
    }

    public Hashtable getLine( String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue ) {
        return tl1ScrExecuter.getLine( commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, tl1ModeInfo );
    }

    public void deleteLine( String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue ) {
        TL1Utilities.AGENT_ID = agentId;
        tl1ScrExecuter.deleteLine( commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, tl1ModeInfo );
    }

    public void updateParamValue( String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue ) {
        tl1ScrExecuter.updateParamValue( commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue, tl1ModeInfo );
    }

    /**
     * Slots 0, 1 and 6 give aid, mpb and cc; 2 and 3 the address and port, defaulting to
     * "localhost" and TL1Utilities.TL1_PORT when null; 7 the target id; 4 the agent id; 5 the
     * script condition. The array needs at least eight entries, and slots 4, 5 and any non-null
     * slot 3 must be numeric text.
     */
    public void setCurrentValuesForTL1Agent( String[] currentValues ) {
        if( currentValues != null ) {
            aid = currentValues[0];
            mpb = currentValues[1];
            cc = currentValues[6];

            if( currentValues[2] == null ) {
                ipAddr = "localhost";
            } else {
                ipAddr = currentValues[2];
            }
            if( currentValues[3] == null ) {
                tl1Port = TL1Utilities.TL1_PORT;
            } else {
                tl1Port = Integer.parseInt( currentValues[3] );
            }

            targetId = currentValues[7];
            agentId = Integer.parseInt( currentValues[4] );
            setScriptConditionForTL1Agent( Integer.parseInt( currentValues[5] ) );
        }
    }

    /**
     * Script condition for TL1 agents from slot 5 of setCurrentValuesForTL1Agent; 0 until then.
     */
    private int scriptConditionForTL1Agent = 0;

    public void setScriptConditionForTL1Agent( int scriptConditionForTL1Agent ) {
        this.scriptConditionForTL1Agent = scriptConditionForTL1Agent;
    }

    public int getScriptConditionForTL1Agent() {
        return scriptConditionForTL1Agent;
    }

    /**
     * Target id used until setCurrentValuesForTL1Agent or setCurrentTargetId replaces it.
     */
    String targetId = "AdvTL1Sim";

    public String getCurrentTargetID() {
        return targetId;
    }

    public void setCurrentTargetId( String targetId ) {
        this.targetId = targetId;
    }

    /**
     * Autonomous-message forms key their lines by autoCode and alarmDescr instead of command code,
     * aid and mpb; unequal parallel arrays add nothing.
     */
    public void addLines( String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues ) {
        int namelen = paramNames.length;
        int vallen = paramValues.length;
        if( namelen != vallen ) {
            System.out.println( "The Parameter names size differ from values size" );
            System.out.println( "Cannot add lines" );
            return;
        }
        tl1ScrExecuter.addLines( autoCode, alarmDescr, lineType, paramNames, paramValues, tl1ModeInfo );
    }

    /**
     * Same parallel-array rule; AGENT_ID is written only after the lengths match.
     */
    public void delLines( String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues ) {
        int namelen = paramNames.length;
        int vallen = paramValues.length;
        if( namelen != vallen ) {
            System.out.println( "The Parameter names size differ from values size" );
            System.out.println( "Cannot delete lines" );
            return;
        }
        TL1Utilities.AGENT_ID = agentId;
        tl1ScrExecuter.delLines( autoCode, alarmDescr, lineType, paramNames, paramValues, tl1ModeInfo );
    }

    public Hashtable getLine( String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue ) {
        return tl1ScrExecuter.getLine( autoCode, alarmDescr, lineType, uniquePName, uniquePValue, tl1ModeInfo );
    }

    public void updateParamValue( String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue ) {
        tl1ScrExecuter.updateParamValue( autoCode, alarmDescr, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue, tl1ModeInfo );
    }

    public void deleteLine( String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue ) {
        TL1Utilities.AGENT_ID = agentId;
        tl1ScrExecuter.deleteLine( autoCode, alarmDescr, lineType, uniquePName, uniquePValue, tl1ModeInfo );
    }

    /**
     * Resolver for TL1 device mode info and TL1 agent ids by address and port; the cross-device
     * TL1 methods do nothing, or return 0, null or false, when it is unset.
     */
    GetTL1ModeInfoIntf modeInfoIntf = null;

    public void setModeInfoIntf( GetTL1ModeInfoIntf modeInfoIntf ) {
        this.modeInfoIntf = modeInfoIntf;
    }

    /**
     * Resolves the device's ModeInfo through modeInfoIntf but takes the id written to
     * TL1Utilities.AGENT_ID from the SNMP resolver getModeInfo, so both resolvers must be set. A
     * null ModeInfo returns 0.
     */
    public int getNumberOfAids( String ipAddress, String port, String commandCode ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.getNumberOfAids( commandCode, acrossAgentModeInfo );
            }
        }
        return 0;
    }

    /**
     * Same two-resolver pattern as the remote getNumberOfAids, returning 0 when no ModeInfo is
     * found.
     */
    public int getNumberOfMpbs( String ipAddress, String port, String commandCode, String accessID ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.getNumberOfMpbs( commandCode, accessID, acrossAgentModeInfo );
            }
        }
        return 0;
    }

    /**
     * Same two-resolver pattern, returning null when no ModeInfo is found.
     */
    public Vector getAllAids( String ipAddress, String port, String commandCode ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.getAllAids( commandCode, acrossAgentModeInfo );
            }
        }
        return null;
    }

    public Vector getAllMpbs( String ipAddress, String port, String commandCode, String accessID ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.getAllMpbs( commandCode, accessID, acrossAgentModeInfo );
            }
        }
        return null;
    }

    /**
     * Same two-resolver pattern, returning false when no ModeInfo is found.
     */
    public boolean isAidExists( String ipAddress, String port, String commandCode, String accessID ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.isAccessIDExists( commandCode, accessID, acrossAgentModeInfo );
            }
        }
        return false;
    }

    public boolean isMpbExists( String ipAddress, String port, String commandCode, String accessID, String msgPayLoad ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.isMessagePayLoadExists( commandCode, accessID, msgPayLoad, acrossAgentModeInfo );
            }
        }
        return false;
    }

    /**
     * Same two-resolver pattern, returning null when no ModeInfo is found.
     */
    public Hashtable getLine( String ipAddress, String port, String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.getLine( commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, acrossAgentModeInfo );
            }
        }
        return null;
    }

    public void deleteLine( String ipAddress, String port, String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.deleteLine( commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, acrossAgentModeInfo );
            }
        }
    }

    public void updateParamValue( String ipAddress, String port, String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.updateParamValue( commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue, acrossAgentModeInfo );
            }
        }
    }

    /**
     * The parallel-array check runs only after the device's ModeInfo is found, so a missing device
     * ends silently even with mismatched arrays.
     */
    public void addLines( String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                int namelen = paramNames.length;
                int vallen = paramValues.length;
                if( namelen != vallen ) {
                    System.out.println( "The Parameter names size and values size differ" );
                    System.out.println( "Cannot add lines" );
                    return;
                }
                tl1ScrExecuter.addLines( autoCode, alarmDescr, lineType, paramNames, paramValues, acrossAgentModeInfo );
            }
        }
    }

    public void delLines( String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                int namelen = paramNames.length;
                int vallen = paramValues.length;
                if( namelen != vallen ) {
                    System.out.println( "The Parameter names size and values size differ" );
                    System.out.println( "Cannot delete lines" );
                    return;
                }
                tl1ScrExecuter.delLines( autoCode, alarmDescr, lineType, paramNames, paramValues, acrossAgentModeInfo );
            }
        }
    }

    public Hashtable getLine( String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                return tl1ScrExecuter.getLine( autoCode, alarmDescr, lineType, uniquePName, uniquePValue, acrossAgentModeInfo );
            }
        }
        return null;
    }

    public void updateParamValue( String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.updateParamValue( autoCode, alarmDescr, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue, acrossAgentModeInfo );
            }
        }
    }

    public void deleteLine( String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.deleteLine( autoCode, alarmDescr, lineType, uniquePName, uniquePValue, acrossAgentModeInfo );
            }
        }
    }

    public void addAccessId( String ipAddress, String port, String commandCode, String accessId ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.addAccessId( commandCode, accessId, acrossAgentModeInfo );
            }
        }
    }

    public void deleteAccessId( String ipAddress, String port, String commandCode, String accessId ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.deleteAccessId( commandCode, accessId, acrossAgentModeInfo );
            }
        }
    }

    /**
     * This form and the remote setComplCode resolve only the ModeInfo and leave
     * TL1Utilities.AGENT_ID unchanged.
     */
    public void addMsgPayLoad( String ipAddress, String port, String commandCode, String accessId, String msgPayLoad ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.addMsgPayLoad( commandCode, accessId, msgPayLoad, acrossAgentModeInfo );
            }
        }
    }

    public void delMsgPayLoad( String ipAddress, String port, String commandCode, String accessId, String msgPayLoad ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.delMsgPayLoad( commandCode, accessId, msgPayLoad, acrossAgentModeInfo );
            }
        }
    }

    public void setComplCode( String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, int complCode ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.setComplCode( commandCode, accessId, msgPayLoad, complCode, acrossAgentModeInfo );
            }
        }
    }

    public void setAckMessage( String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, int ackNO ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                tl1ScrExecuter.setAckMessage( commandCode, accessId, msgPayLoad, ackNO, acrossAgentModeInfo );
            }
        }
    }

    public void addLines( String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, boolean isValid, int lineType, String[] paramNames, String[] paramValues ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                int namelen = paramNames.length;
                int vallen = paramValues.length;
                if( namelen != vallen ) {
                    System.out.println( "The Parameter names size and values size differ" );
                    System.out.println( "Cannot add lines" );
                    return;
                }
                tl1ScrExecuter.addLines( commandCode, accessId, msgPayLoad, isValid, lineType, paramNames, paramValues, acrossAgentModeInfo );
            }
        }
    }

    public void delLines( String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, boolean responseType, int lineType, String[] paramNames, String[] paramValues ) {
        if (modeInfoIntf != null) {
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            TL1Utilities.AGENT_ID = getModeInfo.getAgentId( ipAddress, port );
            if( acrossAgentModeInfo != null ) {
                int namelen = paramNames.length;
                int vallen = paramValues.length;
                if( namelen != vallen ) {
                    System.out.println( "The Parameter names size and values size differ" );
                    System.out.println( "Cannot delete lines" );
                    return;
                }
                tl1ScrExecuter.delLines( commandCode, accessId, msgPayLoad, responseType, lineType, paramNames, paramValues, acrossAgentModeInfo );
            }
        }
    }

    /**
     * The port must parse as an integer or the call returns silently, so the starting value of
     * portInt is always replaced before use. The message is sent when either the ModeInfo was
     * found or the TL1 agent id is 0 or more, so a null ModeInfo can reach the executor when only
     * the id resolved.
     */
    public void sendAutonomousMessage( String ipAddress, String port, String autoCode, String almDescr, int numberOfTimes, int interval ) {
        if (modeInfoIntf != null) {
            int portInt = 8004;
            try {
                portInt = Integer.parseInt( port );
            } catch( Exception e ) {
                return;
            }
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            int serverSessionId = modeInfoIntf.getTL1AgentID( ipAddress, port );
            if( acrossAgentModeInfo != null || serverSessionId > -1 ) {
                tl1ScrExecuter.sendAutonomousMessage( autoCode, almDescr, ipAddress, portInt, serverSessionId, numberOfTimes, interval, acrossAgentModeInfo );
            }
        }
    }

    /**
     * Same port and resolution rules as the repeating form, sending once with interval 0.
     */
    public void sendAutonomousMessage( String ipAddress, String port, String autoCode, String almDescr ) {
        if (modeInfoIntf != null) {
            int portInt = 8004;
            try {
                portInt = Integer.parseInt( port );
            } catch( Exception e ) {
                return;
            }
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            int serverSessionId = modeInfoIntf.getTL1AgentID( ipAddress, port );
            if( acrossAgentModeInfo != null || serverSessionId > -1 ) {
                tl1ScrExecuter.sendAutonomousMessage( autoCode, almDescr, ipAddress, portInt, serverSessionId, 1, 0, acrossAgentModeInfo );
            }
        }
    }

    /**
     * Clears autonomous messages across all devices through the executor.
     */
    public void clearAllAutonomousMessages() {
        tl1ScrExecuter.clearAllAutonomousMessages();
    }

    /**
     * Same port parsing and either-or resolution as the remote sendAutonomousMessage; the port is
     * passed on as text.
     */
    public void clearAutonomousMessagesInDevice( String ipAddress, String port ) {
        if (modeInfoIntf != null) {
            int portInt = 8004;
            try {
                portInt = Integer.parseInt( port );
            } catch( Exception e ) {
                return;
            }
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            int serverSessionId = modeInfoIntf.getTL1AgentID( ipAddress, port );
            if( acrossAgentModeInfo != null || serverSessionId > -1 ) {
                tl1ScrExecuter.clearAutonomousMessagesInDevice( ipAddress, port, serverSessionId, acrossAgentModeInfo );
            }
        }
    }

    /**
     * Same port parsing and either-or resolution, starting the device's autonomous messages.
     */
    public void sendAutonomousMessagesInDevice( String ipAddress, String port ) {
        if (modeInfoIntf != null) {
            int portInt = 8004;
            try {
                portInt = Integer.parseInt( port );
            } catch( Exception e ) {
                return;
            }
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            int serverSessionId = modeInfoIntf.getTL1AgentID( ipAddress, port );
            if( acrossAgentModeInfo != null || serverSessionId > -1 ) {
                tl1ScrExecuter.sendAutonomousMessagesInDevice( ipAddress, port, serverSessionId, acrossAgentModeInfo );
            }
        }
    }

    public void sendAutonomousMessages() {
        tl1ScrExecuter.sendAutonomousMessages();
    }

    public Vector getAutonomousDetails() {
        return tl1ScrExecuter.getAutonomousDetails();
    }

    /**
     * Returns null for an unparsable port, an unset resolver, or when neither the ModeInfo nor a
     * non-negative TL1 agent id was found.
     */
    public Vector getAutonomousDetailsForDevice( String ipAddress, String port ) {
        if (modeInfoIntf != null) {
            int portInt = 8004;
            try {
                portInt = Integer.parseInt( port );
            } catch( Exception e ) {
                return null;
            }
            ModeInfo acrossAgentModeInfo = modeInfoIntf.getModeInfo( ipAddress, port );
            int serverSessionId = modeInfoIntf.getTL1AgentID( ipAddress, port );
            if( acrossAgentModeInfo != null || serverSessionId > -1 ) {
                return tl1ScrExecuter.getAutonomousDetailsForDevice( ipAddress, port, serverSessionId, acrossAgentModeInfo );
            }
        }
        return null;
    }

}
