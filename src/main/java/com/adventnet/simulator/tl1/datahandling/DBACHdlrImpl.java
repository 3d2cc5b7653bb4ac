/*
 * Serves UI requests about autonomous codes, their alarm descriptions, severities and response
 * lines by reading and writing the TL1 database through a TL1DBListener created anew in each
 * method, always against TL1Utilities.DB_NAME and TB_NAME. When GeneralUtils.is_tl1_from_ndt is
 * set, most lookups pass TL1Utilities.AGENT_ID; otherwise the overloads without an agent id are
 * used. Each method that changes data first calls TL1SimulatorUtils.setSaveStatus. The autoCodeObj
 * field holds the object last loaded by getAutoCodeObject, and delAlarmDescr and setSeverity
 * update it after the database, so getAutoCodeObject must run before them. Line additions and
 * deletions are handed to the CommonHdlr from InterfaceFactory together with a ModeInfo naming the
 * database, table and instance directory.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.tl1.TL1DBAttrbInfo;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.AutonomousCodeObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.object.ParamObject;
import com.adventnet.simulator.tl1.object.ParsedAutoMessage;
import com.adventnet.simulator.tl1.object.ParsedResponseMessage;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.UIACHdlrInterface;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.util.Vector;

public class DBACHdlrImpl implements UIACHdlrInterface {

    /**
     * Holds the object from the latest getAutoCodeObject call; delAlarmDescr and setSeverity
     * change it in place, so that call has to come first or they dereference null.
     */
    AutonomousCodeObject autoCodeObj = null;


    @Override
    public AutonomousCodeObject getAutoCodeObject(final String autoCode) {

        // The result is kept in autoCodeObj as well as returned, so later severity and description
        // edits made through this handler are applied to the same object.
        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        if (GeneralUtils.is_tl1_from_ndt) {
            autoCodeObj = dbListener.getAutoCodeObject(TL1Utilities.AGENT_ID, autoCode, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        } else {
            autoCodeObj = dbListener.getAutoCodeObject(autoCode, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
        }
        return autoCodeObj;
    }

    @Override
    public AutoResponseObject getAutoResponseObject(final String autoCode, final String alarmDescr) {

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        TL1DBAutoConfInfo autoConfInfo = null;
        if (GeneralUtils.is_tl1_from_ndt) {
            autoConfInfo = dbListener.getDBAutoConfInfo(TL1Utilities.AGENT_ID, autoCode, alarmDescr, dbName, tbName);
        } else {
            autoConfInfo = dbListener.getDBAutoConfInfo(autoCode, alarmDescr, dbName, tbName);
        }
        // getMetaInfo takes the severity as a string, so for example a stored severity of 3 is
        // passed as "3".
        final String severity = String.valueOf(autoConfInfo.getSeverity());
        TL1DBMetaInfo metaInfo = null;
        if (GeneralUtils.is_tl1_from_ndt) {
            // The metadata is looked up with the code and description read back from the stored
            // config row, not the arguments, and TL1DataHdlrUtils then merges that metadata with
            // the row into the response object.
            metaInfo = dbListener.getMetaInfo(TL1Utilities.AGENT_ID,
                                              autoConfInfo.getAutoCode(),
                                              autoConfInfo.getAlarmDescr(),
                                              severity,
                                              1,
                                              dbName,
                                              tbName);
        } else {
            metaInfo = dbListener.getMetaInfo(autoConfInfo.getAutoCode(),
                                              autoConfInfo.getAlarmDescr(),
                                              severity,
                                              1,
                                              dbName,
                                              tbName);
        }
        final TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
        final AutoResponseObject autoResObj = hdlrUtils.createAutoResponseObject(metaInfo, autoConfInfo);
        return autoResObj;
    }

    @Override
    public boolean addAlarmDescr(final String autoCode, final String alarmDescr) {

        // The save status is set before any check, so it is set even when the code is unknown and
        // nothing gets inserted.
        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        final TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
        final ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo();
        // The new description copies its config from the parsed autonomous message for this code;
        // for an unknown code parsedAutoMsg is null and the method still returns true without
        // writing anything.
        final ParsedAutoMessage parsedAutoMsg = parsedTcsInfo.getParsedAutoMessage(autoCode);
        TL1DBAttrbInfo[] attrbInfoArr = null;
        if (parsedAutoMsg != null) {
            final TL1DBAutoConfInfo autoConfInfo = hdlrUtils.createTL1DBAutoConfigInfo(parsedAutoMsg);
            autoConfInfo.setAlarmDescr(alarmDescr);
            autoConfInfo.setAgentId(TL1Utilities.AGENT_ID);
            // The id of the new config row keys both the config-codes entry and the attribute rows
            // below, so this insert must come first.
            final int id = dbListener.insertIntoAutoConfigTable(autoConfInfo, dbName, tbName, null);
            dbListener.insertIntoConfigCodes(id, 0, 0, false, dbName, tbName);
            final ParsedResponseMessage parsedRespMsg = parsedAutoMsg.getParsedResponseMessage();
            if (parsedRespMsg != null) {
                final ParamObject[] paramObjArr = hdlrUtils.getParamObjArr(parsedRespMsg);
                if (paramObjArr != null) {
                    final int respLineType = hdlrUtils.getType(parsedRespMsg);
                    final int lineNo = 1;
                    attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(autoCode,
                                                                     alarmDescr,
                                                                     String.valueOf(autoConfInfo.getSeverity()),
                                                                     paramObjArr,
                                                                     lineNo,
                                                                     respLineType);
                }
            }
            dbListener.insertIntoAttributeData(id, attrbInfoArr, dbName, tbName, new Vector());
        }
        return true;
    }

    @Override
    public boolean delAlarmDescr(final String autoCode, final String alarmDescr) {

        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        if (GeneralUtils.is_tl1_from_ndt) {
            // Finds which agent owns the row for this code and description before choosing how to
            // delete it.
            final int aidAgentId = dbListener.getAgentId(TL1Utilities.AGENT_ID, autoCode, alarmDescr, dbName, tbName);
            if (aidAgentId == 0 && TL1Utilities.AGENT_ID != 0) { //Agent id 0 marks a template entry, so remove it from the templates
                dbListener.removeTemplateAlarmDescr(TL1Utilities.AGENT_ID, autoCode, alarmDescr, dbName, tbName);
            } else {//The entry belongs to this instance
                dbListener.removeAlarmDescr(TL1Utilities.AGENT_ID, autoCode, alarmDescr, dbName, tbName);
            }
        } else {
            // Outside NDT mode no template check is made, though this agent's id is still passed.
            dbListener.removeAlarmDescr(TL1Utilities.AGENT_ID, autoCode, alarmDescr, dbName, tbName);
        }

        // The cached object drops both the severity and the description after the database does;
        // this relies on getAutoCodeObject having filled autoCodeObj.
        autoCodeObj.removeSeverity(alarmDescr);
        autoCodeObj.removeAlarmDescr(alarmDescr);

        return true;
    }

    @Override
    public boolean setSeverity(final String autoCode, final String alarmDescr, final int severity) {

        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        // The row is matched by agent id in both modes, and the new severity is then mirrored into
        // the cached autoCodeObj.
        dbListener.setSeverity(TL1Utilities.AGENT_ID, autoCode, alarmDescr, severity, dbName, tbName);

        autoCodeObj.addSeverity(alarmDescr, severity);
        return true;
    }

    @Override
    public int getSeverity(final String autoCode, final String alarmDescr) {

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        // The NDT build reads the config row scoped by agent id; other builds read without one.
        final int severity;
        if (GeneralUtils.is_tl1_from_ndt) {
            final TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfo(TL1Utilities.AGENT_ID, autoCode, alarmDescr, dbName, tbName);
            // A missing config row gives severity 0 instead of failing.
            severity = autoConfInfo == null ? 0 : autoConfInfo.getSeverity();
        } else {
            severity = dbListener.getSeverity(autoCode, alarmDescr, dbName, tbName);
        }

        return severity;
    }

    @Override
    public boolean addLine(final String autoCode, final String alarmDescr, final LineObject lineObj) {

        TL1SimulatorUtils.setSaveStatus();

        TL1DBListenerImpl.createTL1DBListener();
        // The ModeInfo makes CommonHdlr work on the same database, table and instance directory as
        // this handler; its result is returned as is.
        final ModeInfo modeInfo = createModeInfo();
        final InterfaceFactory factory = InterfaceFactory.createInterfaceFactory();
        final CommonHdlr cmnHdlr = factory.getCommonHdlr();
        return cmnHdlr.addLine(autoCode, alarmDescr, lineObj, modeInfo);
    }

    @Override
    public boolean modifyLine(final String autoCode, final String alarmDescr,
            final LineObject lineObj, final int severity) {
        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        // The current severity is part of the row key, passed in its string form, so the caller
        // must give the severity the description has now or the wrong row id is used.
        final int id = dbListener.getId(TL1Utilities.AGENT_ID, autoCode, alarmDescr, String.valueOf(severity), dbName, tbName);
        final TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
        // The stored line type combines a response-level type with the line's own type taken from
        // lineObj.
        final int respLineType = TL1SyntaxUtils.getCombinedResponseLineType(1, lineObj.getLineType());
        final TL1DBAttrbInfo[] attrbInfoArr = hdlrUtils.createTL1DBAttrbInfoArr(autoCode,
                alarmDescr,
                String.valueOf(severity),
                lineObj.getParamObjs(),
                lineObj.getLineNo(),
                respLineType);
        // Only the attributes of the line numbered lineObj.getLineNo() under that row id are
        // replaced; other lines are left as they are.
        dbListener.updateAttributeData(id, respLineType, lineObj.getLineNo(), attrbInfoArr, dbName, tbName);
        return true;
    }

    @Override
    public boolean deleteLine(final String autoCode, final String alarmDescr,
            final LineObject lineObj, final int position) {

        TL1SimulatorUtils.setSaveStatus();

        final ModeInfo modeInfo = createModeInfo();
        final InterfaceFactory factory = InterfaceFactory.createInterfaceFactory();
        final CommonHdlr cmnHdlr = factory.getCommonHdlr();
        // position is passed through for CommonHdlr to locate the line, and its result is what
        // this method reports.
        return cmnHdlr.delLine(autoCode, alarmDescr, lineObj, position, modeInfo);
    }

    /**
     * Gathers the fixed database name, table name and instance directory that CommonHdlr needs for
     * line edits.
     */
    private ModeInfo createModeInfo() {

        final ModeInfo modeInfo = new ModeInfo();
        modeInfo.setDBName(TL1Utilities.DB_NAME);
        modeInfo.setTBName(TL1Utilities.TB_NAME);
        modeInfo.setInstanceDir(TL1Utilities.INST_DIR);
        return modeInfo;
    }

} // end of class DBACHdlrImpl
