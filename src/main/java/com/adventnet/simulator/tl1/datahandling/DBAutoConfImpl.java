/*
 * Reads and changes the input-triggered and timer-triggered autonomous message configs in the TL1
 * database for the UI, using a new TL1DBListener in each method and the TL1Utilities database and
 * table names. In NDT mode reads and deletes pass TL1Utilities.AGENT_ID, and entries owned by
 * agent id 0 are removed through the template calls instead of the ordinary ones. A modification
 * is a delete of the old config followed by an add of the new one, so each step marks the save
 * status and applies its own checks. Timer configs are also added to or removed from a
 * TimerBasedAutoMsg scheduler while the agent runs with the autonomous service enabled. The
 * migration readers work on a connection and names given by the caller.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.tl1interface.UIAutoConfInterface;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.sql.Connection;

public class DBAutoConfImpl implements UIAutoConfInterface {

    @Override
    public InpAutoConfObject[] getInputAutoConf() {

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        InpAutoConfObject[] autoConfArr = null;
        if (GeneralUtils.is_tl1_from_ndt) {
            autoConfArr = dbListener.getAllAutoConf(TL1Utilities.AGENT_ID, dbName, tbName);
        } else {
            autoConfArr = dbListener.getAllAutoConf(dbName, tbName);
        }
        return autoConfArr;
    }

    @Override
    public TimerAutoConfObject[] getTimerAutoConf() {

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        TimerAutoConfObject[] timerAutoConfArr = null;
        if (GeneralUtils.is_tl1_from_ndt) {
            timerAutoConfArr = dbListener.getAllTimerConf(TL1Utilities.AGENT_ID, dbName, tbName);
        } else {
            timerAutoConfArr = dbListener.getAllTimerConf(dbName, tbName);
        }
        return timerAutoConfArr;
    }

    @Override
    public boolean addInputAutoConf(final InpAutoConfObject inpAutoConf) {

        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        // The object passed in is changed: its agent id is overwritten with this agent's before
        // the insert.
        inpAutoConf.setAgentId(TL1Utilities.AGENT_ID);
        dbListener.addInputAutoConf(inpAutoConf, dbName, tbName);
        return true;
    }

    @Override
    public boolean modInputAutoConf(final InpAutoConfObject newInpAutoConf,
            final InpAutoConfObject oldInpAutoConf) {

        TL1SimulatorUtils.setSaveStatus();

        TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        // The old config is removed through the same template-aware path as delInputAutoConf
        // before the new one is inserted; the results of both calls are ignored and true is
        // returned.
        delInputAutoConf(oldInpAutoConf);
        newInpAutoConf.setAgentId(TL1Utilities.AGENT_ID);
        addInputAutoConf(newInpAutoConf);
        return true;
    }

    @Override
    public boolean delInputAutoConf(final InpAutoConfObject inpAutoConf) {


        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        if (GeneralUtils.is_tl1_from_ndt) {
            // These five fields, with the agent id, form the key used to find which agent owns the
            // entry.
            final String cmdCode = inpAutoConf.getCommandCode();
            final String aid = inpAutoConf.getAccessID();
            final String mpb = inpAutoConf.getMsgPayLoad();
            final String autoCode = inpAutoConf.getAutoCode();
            final String alarmDesc = inpAutoConf.getAlarmDescr();
            final int autoAgentId = dbListener.getAutoAgentId(TL1Utilities.AGENT_ID, cmdCode, aid, mpb, autoCode, alarmDesc, dbName, tbName);
            if (autoAgentId == 0 && TL1Utilities.AGENT_ID != 0) { //Agent id 0 marks a template entry, so remove it from the templates
                dbListener.deleteTemplateInpAutoConf(TL1Utilities.AGENT_ID, cmdCode, aid, mpb, autoCode, alarmDesc, dbName, tbName);
            } else { //The entry belongs to this instance
                inpAutoConf.setAgentId(TL1Utilities.AGENT_ID);
                dbListener.delInputAutoConf(inpAutoConf, dbName, tbName);
            }
        } else {
            // Outside NDT mode no template check is made; the object is stamped with this agent's
            // id and deleted.
            inpAutoConf.setAgentId(TL1Utilities.AGENT_ID);
            dbListener.delInputAutoConf(inpAutoConf, dbName, tbName);
        }

        return true;
    }

    @Override
    public boolean addTimerAutoConf(final TimerAutoConfObject timerAutoConf) {

        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        // The config is stamped and stored before any scheduling, and the caller's object keeps
        // the new agent id.
        timerAutoConf.setAgentId(TL1Utilities.AGENT_ID);
        dbListener.addTimerAutoConf(timerAutoConf, dbName, tbName);
        // Scheduling happens only for a running agent with the autonomous service on; configs
        // flagged isAgentStartUp are stored but not scheduled here.
        if (TL1Utilities.IS_AGENT_RUNNING && !timerAutoConf.isAgentStartUp() && ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
            // The response to send is rebuilt from the autonomous config row for the timer's code
            // and description plus its metadata, the same way DBACHdlrImpl.getAutoResponseObject
            // does outside NDT mode.
            final TL1DBAutoConfInfo autoConfInfo = dbListener.getDBAutoConfInfo(timerAutoConf.getAutoCode(),
                                                                                timerAutoConf.getAlarmDescr(),
                                                                                dbName,
                                                                                tbName);
            final TL1DBMetaInfo metaInfo = dbListener.getMetaInfo(autoConfInfo.getAutoCode(),
                                                                  autoConfInfo.getAlarmDescr(),
                                                                  String.valueOf(autoConfInfo.getSeverity()),
                                                                  1,
                                                                  dbName,
                                                                  tbName);

            final TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
            final AutoResponseObject autoResObj = hdlrUtils.createAutoResponseObject(metaInfo, autoConfInfo);
            TL1Utilities.errorIntf.logMessage("Adding AutoResponseObject to Scheduler : ", autoResObj.toString());
            final TimerBasedAutoMsg autoMsg = new TimerBasedAutoMsg();
            // The rebuilt response and the timer config are handed to the scheduler together.
            autoMsg.addToScheduler(autoResObj, timerAutoConf);
            TL1Utilities.errorIntf.logMessage("Timer autonomous config added to scheduler ", null);
        }
        return true;

    }

    @Override
    public boolean modTimerAutoConf(final TimerAutoConfObject newtimerAutoConf,
            final TimerAutoConfObject oldtimerAutoConf) {


        // Stops at the first step that returns false, so the new config is not added if deleting
        // the old one fails; as written, both methods in this class always return true.
        if (!delTimerAutoConf(oldtimerAutoConf)) {
            return false;
        }
        if (!addTimerAutoConf(newtimerAutoConf)) {
            return false;
        }
        return true;
    }

    /**
     * Deletes the timer autonomous config from the database and, when the agent is running, from the scheduler.
     */
    @Override
    public boolean delTimerAutoConf(final TimerAutoConfObject timerAutoConf) {

        TL1SimulatorUtils.setSaveStatus();

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        final String dbName = TL1Utilities.DB_NAME;
        final String tbName = TL1Utilities.TB_NAME;
        if (GeneralUtils.is_tl1_from_ndt) {
            // The start time is turned into a string and, with the code and description, used to
            // find which agent owns the timer entry.
            final String startTime = String.valueOf(timerAutoConf.getStartTime());
            final String autoCode = timerAutoConf.getAutoCode();
            final String alarmDesc = timerAutoConf.getAlarmDescr();
            final int autoAgentId = dbListener.getAutoAgentId(TL1Utilities.AGENT_ID, startTime, autoCode, alarmDesc, dbName, tbName);
            if (autoAgentId == 0 && TL1Utilities.AGENT_ID != 0) { //Agent id 0 marks a template entry, so remove it from the templates
                dbListener.deleteTemplateTimerAutoConf(TL1Utilities.AGENT_ID, startTime, autoCode, alarmDesc, dbName, tbName);
            } else { //The entry belongs to this instance
                timerAutoConf.setAgentId(TL1Utilities.AGENT_ID);
                dbListener.delTimerAutoConf(timerAutoConf, dbName, tbName);
            }
        } else {
            timerAutoConf.setAgentId(TL1Utilities.AGENT_ID);
            dbListener.delTimerAutoConf(timerAutoConf, dbName, tbName);
        }

        // Removal from the scheduler follows either NDT branch and, unlike the add path, does not
        // check isAgentStartUp.
        if (TL1Utilities.IS_AGENT_RUNNING && ModuleConfigurationValues.START_TL1_AUTONOMOUS_SERVICE) {
            final TimerBasedAutoMsg autoMsg = new TimerBasedAutoMsg();
            autoMsg.removeFromScheduler(timerAutoConf);
            TL1Utilities.errorIntf.logMessage("Timer autonomous config removed from scheduler", timerAutoConf.toString(), "TL1-DATA-DB");
        }
        return true;
    }

    @Override
    public InpAutoConfObject[] getInputAutoConfForMigration(final Connection conn, final String dbName, final String tbName) {

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

        // Uses the caller's connection, database and table names rather than the TL1Utilities
        // ones.
        return dbListener.getAllAutoConfForMigration(conn, dbName, tbName);
    }

    @Override
    public TimerAutoConfObject[] getTimerAutoConfForMigration(final Connection conn, final String dbName, final String tbName) {

        final TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();

        // Same as the input reader above, but for timer configs.
        return dbListener.getAllTimerConfForMigration(conn, dbName, tbName);
    }

} // end of class DBAutoConfImpl
