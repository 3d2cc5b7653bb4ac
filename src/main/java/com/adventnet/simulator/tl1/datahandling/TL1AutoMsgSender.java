package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.tl1interface.TL1AlarmListener;
import com.adventnet.utilities.scheduler.Scheduler;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Schedules the autonomous alarm messages and keeps a history of the
 * alarms that were sent.
 */
public class TL1AutoMsgSender {

    /**
     * The scheduler is built and started here with MAX_THREADS as it is at construction, which is
     * 4.
     */
    private TL1AutoMsgSender() {
        createScheduler();
    }

    private static TL1AutoMsgSender sender = null;

    public static synchronized TL1AutoMsgSender getInstance() {
        if(sender == null) {
            sender = new TL1AutoMsgSender();
        }
        return sender;
    }

    //receives the alarms to be sent
    private TL1AlarmListener alarmListener = null;
    public void setAlarmListener(TL1AlarmListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    //scheduler that schedules and sends alarms at the specified time interval
    private Scheduler scheduler = null;
    private int MAX_THREADS=4;
    public void setMaxThreads(int max_threads){
        this.MAX_THREADS = max_threads;
    }

    private void createScheduler(){
        if(scheduler == null) {
            scheduler = Scheduler.createScheduler("Autonomous",MAX_THREADS);
            scheduler.start();
        }
    }

    public void stopScheduler(){
        if(scheduler != null) {
            // Stops only this instance's scheduler.
            scheduler.stopThis();
            scheduler.cleanUp();
        }
        scheduler = null;
    }

    /**
     * Drops the shared instance. The next getInstance builds a new one with a new scheduler, an
     * empty history and 4 threads.
     */
    public void reInitializeAutoMsgSender() {
        stopScheduler();
        sender = null;
    }

    //keeps track of the tasks which send alarms
    private Vector timerVector = new Vector();

    //sends the Alarm after the specified time
    public void addAutoMessage(String autoCode,String textBlk,
                               String agentIp,String agentPort,Date date,
                               long noOfTimes, long interval, long periodicInterval,
                               String neName, int sessionId){
        AlarmThread thread = new AlarmThread(autoCode, textBlk, agentIp,agentPort,
                                                date,noOfTimes,interval,
                                                periodicInterval, neName, sessionId);
        // The first send is at date, and AlarmThread moves a past date to now. The scheduler must
        // be non-null, so this needs to run before stopScheduler.
        scheduler.scheduleTask(thread,date);
        timerVector.addElement(thread);
    }

    //stops the alarm to be sent
    public void removeAutomessage(String autoCode,String textBlk,
                                    String agentIp,String agentPort,Date date,
                                    long noOfTimes,long interval,long periodicInterval){
        // Matching uses fixedDate and fixedNoTimes, the values given when the task was added,
        // because date and noOfTimes change as the task repeats. autoCode, textBlk and date must
        // be non-null.
        int size = timerVector.size();

        for(int x = 0; x < size; x++) {
            AlarmThread th = (AlarmThread)timerVector.elementAt(x);
            if(th == null) {
                return;
            }
            if(autoCode.equals(th.autoCode) && textBlk.equals(th.textBlk)
                && date.equals(th.fixedDate) && (noOfTimes == th.fixedNoTimes)
                && (interval == th.interval) && (periodicInterval == th.periodicInterval)) {
                // When both ip and port are given, both must equal the task's own values.
                if((agentPort != null) && (agentIp != null)) {
                    if((agentIp.equals(th.agentIp)) && (agentPort.equals(th.agentPort))) {
                        scheduler.removeTask(th);
                    }
                }
                else {//with null ip or port the matching alarms are removed regardless of the agent
                    scheduler.removeTask(th);
                }
            }
        }
    }

    //task which sends the alarm message and handles its repetitions
    public class AlarmThread implements Runnable {

	/**
	 * Leaves every field null or zero.
	 */
	public AlarmThread() {	    
	}

        String autoCode = null;
        String textBlk = null;
        String agentIp = null;
        String agentPort = null;
        String neName = null;
        Date date = null;
        long noOfTimes = 0;
        long interval = 0;
	int sessionId = 0;

        Date fixedDate = null;
        long fixedNoTimes = 0;
        long periodicInterval = 0;

        public AlarmThread(String autoCode,String textBlk,String agentIp,String agentPort,
                            Date date, long noOfTimes,long interval, long periodicInterval,
                            String neName, int sessionId) {
            this.autoCode = autoCode;
            this.textBlk = textBlk;
            this.agentIp = agentIp;
            this.agentPort = agentPort;
            // fixedDate keeps the requested time for matching in removeAutomessage. date is the
            // next run time and moves forward on each repetition.
            this.fixedDate = date;
            setDate(date);
            this.neName = neName;
            this.noOfTimes = noOfTimes;
            // Used to restore the count after each periodic pause.
            this.fixedNoTimes = noOfTimes;
            this.interval = interval;
	    this.sessionId = sessionId;
            this.periodicInterval = periodicInterval;

        }

        /**
         * A time already past becomes now. For example, a request for 10:00 made at 10:05 sends at
         * 10:05.
         */
        private void setDate(Date date) {
            //get current date
            Date d = new Date();

            //if date to auto message already passed, change to send alarm now
            if(d.compareTo(date) > 0) {
                this.date = d;
            }
            else {
                this.date = date;
            }
        }

        /**
         * Sends first, then reschedules. A negative noOfTimes repeats every interval without end,
         * and 0 sends once. Example with noOfTimes 3, interval 60000 and periodicInterval 300000,
         * starting at t: sends go out at t, t+60s and t+120s, and the next round starts at t+480s
         * (t+180s+300s) with the count back at 3.
         */
        public void run() {
            String autoCodeAlarm = "adventnet.tl1." + autoCode;
            alarmListener.sendAlarm(autoCode, textBlk,  agentIp,  agentPort, sessionId);
	    addToAlarmHistory(this);
            if(noOfTimes <= -1) {
                Date nextTime = null;
                // The next time builds on the previous scheduled time, not the clock, so late runs
                // don't shift later sends.
                nextTime = new Date(date.getTime() + interval);
                date = nextTime;
                scheduler.scheduleTask(this,date);
            }
            else if(noOfTimes != 0) {
                Date nextTime = null;
                nextTime = new Date(date.getTime() + interval);
                date = nextTime;

                //set the number of times to go
                noOfTimes = noOfTimes - 1;
                if(noOfTimes != 0) {
                    //schedule for next date
                    scheduler.scheduleTask(this,date);
                }
                else {
                    //decide if repeat for certain period of time
                    if(periodicInterval <= 0) {
                        //no periodic repetition, stop sending
                        scheduler.removeTask(this);
                    }
                    else  {
                        //schedule again after the periodic interval
                        nextTime = new Date(date.getTime() + periodicInterval);
                        date = nextTime;

                        //reset to the initial number of repetitions
                        noOfTimes = fixedNoTimes;

                        scheduler.scheduleTask(this,date);
                    }
                }
            }
        }
    }

    //history of the alarms that were sent
    Vector alarmHistoryVec = new Vector();
    /**
     * The copy records the send time and the repetitions left at that moment. A past time becomes
     * now in the copy.
     */
    public void addToAlarmHistory(AlarmThread alarm) {
        //store a copy since the original changes as it repeats
        AlarmThread autoMsg = new AlarmThread(alarm.autoCode, alarm.textBlk, alarm.agentIp,
                                alarm.agentPort, alarm.date, alarm.noOfTimes,
                                alarm.interval, alarm.periodicInterval, alarm.neName, alarm.sessionId);
        alarmHistoryVec.add(autoMsg);
    }

    public void clearAllAlarmsInHistory() {
        alarmHistoryVec.clear();
    }

    /**
     * Entries without an agent address (timer messages) belong to no device and are kept.
     */
    public void clearAlarmsInHistory(String ipAddress, String port) {
        int size = alarmHistoryVec.size();
        //iterate backwards so removals don't shift the remaining indices
        for(int j=size - 1; j >= 0; j--) {
            AlarmThread alarm = (AlarmThread)alarmHistoryVec.elementAt(j);
            if(ipAddress.equals(alarm.agentIp) && port.equals(alarm.agentPort)) {
                alarmHistoryVec.removeElement(alarm);
            }
        }
    }

    public void sendAllAlarmsInHistory() {
        Vector toSend;
        synchronized(alarmHistoryVec) {
            toSend = (Vector)alarmHistoryVec.clone();
            clearAllAlarmsInHistory();
        }
        int size = toSend.size();
        for(int j=0; j < size; j++) {
            AlarmThread alarm = (AlarmThread)toSend.elementAt(j);
            // Each history copy becomes a task of its own with its remaining count. When it runs,
            // it adds a new copy to the history.
            scheduler.scheduleTask(alarm, new Date());
        }
    }

    public void sendAlarmsInHistory(String ipAddress, String port) {
        Vector toSend = new Vector();
        synchronized(alarmHistoryVec) {
            int size = alarmHistoryVec.size();
            for(int j=0; j < size; j++) {
                AlarmThread alarm = (AlarmThread)alarmHistoryVec.elementAt(j);
                if(ipAddress.equals(alarm.agentIp) && port.equals(alarm.agentPort)) {
                    toSend.addElement(alarm);
                }
            }
            // Clearing happens before the tasks are scheduled, so the entries they add when they
            // fire stay in the history.
            clearAlarmsInHistory(ipAddress, port);
        }
        for(int j=0; j < toSend.size(); j++) {
            scheduler.scheduleTask((AlarmThread)toSend.elementAt(j), new Date());
        }
    }

    public Vector getAlarmsDetailsForDevice(String ipAddress, String port) {
        Vector alarmsVec = new Vector(); 
        int size = alarmHistoryVec.size();
        for(int j=0; j < size; j++) {
            AlarmThread alarm = (AlarmThread)alarmHistoryVec.elementAt(j);
            if(ipAddress.equals(alarm.agentIp) && port.equals(alarm.agentPort)) {
                Hashtable alarmHash = new Hashtable();
                alarmHash.put("agentIp",alarm.agentIp);
                alarmHash.put("agentPort",alarm.agentPort);
                alarmHash.put("autoCode",alarm.autoCode);
                alarmHash.put("textBlk", alarm.textBlk);
                // The repetitions that were left when the alarm was sent.
                alarmHash.put("noOfTimes",""+alarm.noOfTimes);
                if(alarm.neName != null) alarmHash.put("neName",alarm.neName);
                alarmsVec.addElement(alarmHash);
            }
        }
	return alarmsVec;
    }

    public Vector getAlarmsDetails() {
        Vector alarmsVec = new Vector(); 
        int size = alarmHistoryVec.size();
        for(int j=0; j < size; j++) {
            AlarmThread alarm = (AlarmThread)alarmHistoryVec.elementAt(j);
            Hashtable alarmHash = new Hashtable();
            // Timer messages have no agent address, and script-sent ones no NE name.
            if(alarm.agentIp != null) alarmHash.put("agentIp",alarm.agentIp);
            if(alarm.agentPort != null) alarmHash.put("agentPort",alarm.agentPort);
            alarmHash.put("autoCode",alarm.autoCode);
            alarmHash.put("textBlk", alarm.textBlk);
            alarmHash.put("noOfTimes",""+alarm.noOfTimes);
            if(alarm.neName != null) alarmHash.put("neName",alarm.neName);
            alarmsVec.addElement(alarmHash);
        }
	return alarmsVec;
    }

}
