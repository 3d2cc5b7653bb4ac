/*
 * Runs the autonomous messages configured in a database on a pool of scheduler threads. A lazily
 * created singleton owns a scheduler named "AutoMsg" that is started in its constructor. Both
 * public entry points wrap their arguments in a TL1DBAutoThread task scheduled to run at once.
 * Each task looks up the message configuration for the database and table named by the ModeInfo,
 * builds response objects, registers them with the auto-message interface and passes each one to
 * the TL1AutoMsgSender singleton, which handles timing and repetition.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.AutoResponseObject;
import com.adventnet.simulator.tl1.tl1interface.TL1AutoMsgIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.scheduler.Scheduler;

import java.util.Date;

/**
 * This Class is responsible for all the manipulation of the autonomous messages from DB.
 *
 */
public class TL1DBAutoHdlr {

    private Scheduler scheduler = null;
    /**
     * Read only when the scheduler is created in the constructor, so a change here affects only
     * handlers built afterwards, such as one made after reInitializeAutoHdlr.
     */
    public static int MAX_THREADS = 5;
    public static TL1DBAutoHdlr autoHdlr = null;

    /**
     * Constructs the TL1DBAutoHdlr.
     */
    TL1DBAutoHdlr() {
        // Starting the scheduler here means tasks can be scheduled as soon as getInstance returns.
        createScheduler();
    }

    /**
     * Gets the instance of TL1DBAutoHdlr.
     * @return TL1DBAutoHdlr
     */
    public static synchronized TL1DBAutoHdlr getInstance() {
        // The method is synchronized, so concurrent first callers all receive the same instance.
        if(autoHdlr == null) {
            autoHdlr = new TL1DBAutoHdlr();
        }

        return autoHdlr;
    }

    /**
     * Sends the autonomous messages configured in the database for the given command.
     * @param commandCode
     * @param accessId
     * @param msgPayLoad
     * @param neName
     * @param ipAddress
     * @param port
     * @param sessionId
     * @param modeInfo
     */
    public void sendAutoMessage(String commandCode, String accessId, String msgPayLoad,
                                String neName, String ipAddress, String port, int sessionId, ModeInfo modeInfo) {
        TL1DBAutoThread autoMsg = new TL1DBAutoThread(commandCode, accessId, msgPayLoad, neName,
                                        ipAddress, port, sessionId, modeInfo, false);
        // Scheduling for the current time moves the database lookup onto a scheduler thread
        // instead of the caller's.
        scheduler.scheduleTask(autoMsg, new Date());
    }

    /**
     * Registers the timer based autonomous message.
     * @param neName
     * @param ipAddress
     * @param port
     * @param sessionId
     * @param modeInfo
     */
    public void registerTimerBasedAutoMsg(String neName, String ipAddress,
                                String port, int sessionId, ModeInfo modeInfo) {
        // Command code, AID and payload are null because the timer-based lookup in run uses only
        // the database and table names.
        TL1DBAutoThread autoMsg = new TL1DBAutoThread(null, null, null, neName,
                                        ipAddress, port, sessionId, modeInfo, true);
        scheduler.scheduleTask(autoMsg, new Date());

    }

    private void createScheduler(){
        if(scheduler == null) {
            scheduler = Scheduler.createScheduler("AutoMsg",MAX_THREADS);
            scheduler.start();
        }
    }

    /**
     * Stops the Auto Message Scheduler.
     */
    public void stopScheduler(){
        if(scheduler != null) {
            scheduler.stopThis();
            scheduler.cleanUp();
        }
        // Once cleared, this handler has no running scheduler, and only a new handler gets one,
        // since createScheduler is called just from the constructor.
        scheduler = null;
    }

    /**
     * Reinitializes the TL1DBAutoHdlr.
     */
    public static void reInitializeAutoHdlr() {
        // Only the static reference is cleared, and the old handler's scheduler is left as it is
        // unless stopScheduler was called first. The next getInstance builds a new handler with
        // its own scheduler.
        autoHdlr = null;
    }

    /**
     * Inner class to execute the autonomous message as separate thread.
     */
    private class TL1DBAutoThread implements Runnable {

        private String commandCode = null;
        private String accessId = null;
        private String msgPayLoad = null;
        private String neName = null;
        private String ipAddress = null;
        private String port = null;
        private int sessionId = 0;
        private ModeInfo modeInfo = null;
        /**
         * Chooses which of the two database queries run performs.
         */
        private boolean timerBased = false;

        public TL1DBAutoThread(String commandCode, String accessId, String msgPayLoad,
                                String neName, String ipAddress, String port, int sessionId,
                                        ModeInfo modeInfo, boolean timerBased) {
            this.commandCode = commandCode;
            this.accessId = accessId;
            this.msgPayLoad = msgPayLoad;
            this.modeInfo = modeInfo;
            this.neName = neName;
            this.sessionId = sessionId;
            this.ipAddress = ipAddress;
            this.port = port;
            this.timerBased = timerBased;
        }

        public void run() {
            TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
            String dbName = modeInfo.getDBName();
            String tbName = modeInfo.getTBName();

            TL1DBAutoConfInfo[] autoConf = null;
            // A null result from either query means nothing is configured, and run returns before
            // logging.
            if(timerBased) {
                autoConf = dbListener.getTimerBasedAutoMsgInfo(dbName, tbName);
                if(autoConf == null) {
                    return;
                }
            }
            else {
                autoConf = dbListener.getAutoMsgInfo(commandCode, accessId, msgPayLoad, dbName, tbName);
                if(autoConf == null) {
                    return;
                }
            }

            // The metadata is filled in a separate first pass, so that metaInfo[i] always belongs
            // to autoConf[i] in the second loop.
            TL1DBMetaInfo[] metaInfo = new TL1DBMetaInfo[autoConf.length];
            TL1DataHdlrUtils hdlrUtils = TL1DataHdlrUtils.getInstance();
            TL1AutoMsgIntf autoMsgIntf = hdlrUtils.getAutoMsgIntf();
            for(int i=0; i < autoConf.length; i++) {
                metaInfo[i] = dbListener.getMetaInfo(autoConf[i].getAutoCode(), autoConf[i].getAlarmDescr(),
                                                    String.valueOf(autoConf[i].getSeverity()), 1, dbName, tbName);
            }
            AutoResponseObject autoResObj = null;
            for(int i=0; i < autoConf.length; i++) {
                autoResObj = hdlrUtils.createAutoResponseObject(metaInfo[i], autoConf[i]);
                // An entry whose response object cannot be built is neither registered nor handed
                // to the sender.
                if(autoResObj == null) {
                    continue;
                }
                autoMsgIntf.createAutoMessage(autoResObj, ipAddress, port);
                //schedule the alarm to be sent by the auto message sender
                TL1AutoMsgSender autoMsgSender = TL1AutoMsgSender.getInstance();

                //delay time of autonomous message
                long delayTime = autoConf[i].getDelayTime();
                // The sleep blocks this scheduler thread and delays every later entry too. For
                // example, two entries with 2000 ms each reach the sender about 4000 ms after the
                // task starts. An interruption ends the wait early and is ignored.
                if(delayTime > 0) {
                    try {
                        Thread.sleep(delayTime);
                    }
                    catch(Exception e1) {}
                }

                Date date = autoConf[i].getDate();
                // With no configured date the message is due now. AlarmThread also moves a date
                // already in the past to now.
                if(date == null) {
                    date = new Date();
                }
                // A periodic interval of 0 makes the sender stop after the configured number of
                // sends. A count of -1 or below makes it repeat at the interval indefinitely.
                autoMsgSender.addAutoMessage(autoConf[i].getAutoCode(), autoConf[i].getAlarmDescr(),
                                             ipAddress, port, date, autoConf[i].getNumberOfTimes(),
                                             autoConf[i].getInterval(), 0, neName, sessionId);
            }

            // Logged after every run that found a configuration array, whether it was
            // command-driven or timer-based, even when every entry was skipped.
            TL1Utilities.errorIntf.logMessage("The Timer based autonomous message registered", null, "TL1-DATA-DB");
        }
    }
}
