package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.utilities.scheduler.Scheduler;

import java.io.File;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

/**
 * This class is used for scheduling time based scripts for execution.
 * Based on the input( the delay value, no of times, interval etc..) file
 * will be scheduled for execution.
 */
public class TimerScriptQueue
{

    PyInterPool pyInter = null;
    /**
     * Read only when the scheduler is created, so changes made after that have no effect.
     */
    public static int MAX_THREADS = 5;
    /**
     * Static: every instance shares one scheduler. A queue built with the no-argument constructor
     * relies on another instance having created it.
     */
    static Scheduler scheduler = null;
    Vector timerScriptInfoVec = null;

    // System.out as it was before setOutToErrStream() replaced it
    private PrintStream originalOut = null;

    public TimerScriptQueue(PyInterPool pyInter)
    {
        this.pyInter = pyInter;
        if( timerScriptInfoVec == null )
        {
            timerScriptInfoVec = new Vector();
        }
        createScheduler();
    }

    public TimerScriptQueue()
    {
        if( timerScriptInfoVec == null )
        {
            timerScriptInfoVec = new Vector();
        }
    }


    /**
     * Thsi method is used to set the PyInterpreter object.
     * In some places where the TimerScriptQueue class is used for its methods
     * (such as removeScript ()) there the PyInterpreter is not required, but still
     * this class requires PyInterpreter.So in this case a TimerScriptQueue without 
     * the pyInterpreter is created(the default constructor).But when scheduleTask is 
     * called, the existing object having methods to schedule with out the PyInterpreter 
     * has to use this method to inject the correct PyInterpreter object into it.
     */
    public void setPyInterpreter( PyInterPool pyInter )
    {
        this.pyInter = pyInter;
    }

    static int scriptThreadId = 1;

    public void createScheduler()
    {
        if( scheduler == null )
        {
            // scriptThreadId grows with each creation, so a scheduler rebuilt after
            // stopBehaviorService gets a new name, for example "script2".
            scheduler = Scheduler.createScheduler("script"+scriptThreadId, MAX_THREADS);
            scheduler.start();
            scriptThreadId++;
        }
    }

    /**
     * Schedules the given script for execution starting at startDate.
     * A start date in the past is skipped unless the script is periodic or runs at agent start or stop.
     */
    public void scheduleTask( String scriptFileName, String scriptFilePath, Date startDate, String periodic, int interval, int noOfTimes, 
                              boolean atAgentStartUp, ModeInfoIntf modeInfo, int agentId )
    {
        // If the current date is greater than the start date
        // and if the periodic is not null, then we have to start from the next
        // time slot
        Date date = new Date ();
        // A past start date with no period is dropped silently and nothing is added to the list.
        // A script of the agent's start or stop runs at once: its start date is the moment it was
        // scheduled, which the clock may have passed by now.
        if( startDate.before( date ) && !atAgentStartUp )
        {
            if( periodic == null || periodic.equals ("null") )
            {
                return ; // No need to add this running task
            }
            //means that it is periodic job and we have to calculate and get the next start data
            startDate = GeneralUtils.getCurrentDate( periodic, startDate );
        }

        ScriptObject scriptObject = new ScriptObject( scriptFileName, startDate, periodic, interval, noOfTimes, atAgentStartUp, scheduler, timerScriptInfoVec, pyInter, scriptFilePath, modeInfo, agentId );
        timerScriptInfoVec.addElement( scriptObject );
        scheduler.scheduleTask( scriptObject, startDate );
    }

    /**
     * This method will removes the script from the timer scrip queue based on the given 
     * scriptFileName, startDate, interval and noOfTimes.
     */
    public void removeScript( String scriptFileName, String startDate, int interval, int noOfTimes )
    {
        // Zero from the caller is matched against objects stored with -1, the unlimited count.
        if( noOfTimes == 0 )
        {
            noOfTimes = -1;
        }
        int size = timerScriptInfoVec.size();
        //while removing, the element should be removed from the vector
        //also from the scehduler
        for( int i = size-1; i >= 0; i--)
        {
            ScriptObject scriptObject = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            scriptObject.getCount();
            if( ! scriptObject.atAgentStartUp )
            {
                // The start date is compared through Date.toString(), so the caller must pass
                // exactly that text. It is second-precision and uses the default time zone.
                if( scriptObject.scriptFileName.equals( scriptFileName ) &&
                    scriptObject.startDate.toString().equals( startDate ) &&
                    scriptObject.interval == interval &&
                    scriptObject.noOfTimes == noOfTimes )
                {
                    // Marked first, so that a run already in progress on a scheduler thread does
                    // not re-add the task.
                    scriptObject.isDeleted = true;
                    timerScriptInfoVec.removeElementAt( i );
                    scheduler.removeTask( scriptObject );
                }
            }
            else
            {
                // Start-up scripts are matched without a start date, because theirs is simply the
                // time they were scheduled.
                if( scriptObject.scriptFileName.equals( scriptFileName ) &&
                    scriptObject.interval == interval &&
                    scriptObject.noOfTimes == noOfTimes )
                {
                    scriptObject.isDeleted = true;
                    timerScriptInfoVec.removeElementAt( i );
                    scheduler.removeTask( scriptObject );
                }
            }
        }
    }

    public void removeAll()
    {
        // Only the list is emptied. Tasks already handed to the scheduler remain scheduled and are
        // not marked deleted.
        timerScriptInfoVec.removeAllElements();
    }
    /**
     * this method removes the scripts from the scheduler as well as the timerScriptInfoVec.
     */
    public void removeAllScheduledTasks()
    {
        // Returning here means the scheduler is left untouched.
        if( timerScriptInfoVec == null )//just in case ?
        {
            return;
        }
        Object[] tasks = timerScriptInfoVec.toArray();
        for( int i = 0; i < tasks.length; i++ )
        {
            ScriptObject scriptObject = ( ScriptObject ) tasks[ i ];
            scriptObject.isDeleted = true;//this is for re schedule
            scheduler.removeTask( scriptObject );
        }
        timerScriptInfoVec.removeAllElements();
    }

    public void removeAgentScheduledTasks( int agentID )
    {
        int size = timerScriptInfoVec.size();
        // Walks backwards because matching entries are removed in place.
        for( int i = size-1; i >= 0; i-- )
        {
            ScriptObject scriptObject = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            if( scriptObject.getAgentID() == agentID )
            {
                scriptObject.isDeleted = true;
                scheduler.removeTask( scriptObject );
                timerScriptInfoVec.removeElementAt( i );
            }
        }
    }

    /**this method stops the behavior service which will stop the threads etc and will cleanup the things.
     */
    public void stopBehaviorService()
    {
        if( scheduler != null )
        {
            // Runs first so that every task is marked deleted and cannot reschedule itself while
            // the threads stop.
            removeAllScheduledTasks();
            //System.out is pointed to the err stream while the scheduler is stopped
            setOutToErrStream();
            scheduler.setStopTimeout( 1 );
            scheduler.stopThis();
            scheduler.cleanUp();
            // Cleared so that the next createScheduler builds a fresh scheduler. This affects
            // every instance, because the field is static.
            scheduler = null;
            //restore System.out
            resetSystemOut();
        }
    }

    /** this utility method is used when the user is modifying the attrbute of the
     * time based script queue..so we have to remove it from the queue and
     * re add with modified attributes.
     * eg.if the user has done some modifications and saves it , we may have to do the following
     *task's.
     * 1.remove the existing scheduled task.
     * 2.modify the previous attributes.
     * 3.again schedule this task.
     */
    public void modifyScript( String scriptFileName, String scriptFilePath, Date startDate, int interval,
                              int noOfTimes, String orgScriptFileName, String orgStartDate, int orgInterval, 
                              int orgNoOfTimes, ModeInfoIntf modeInfo, int agentId )
    {
        ScriptObject scriptObject = null;
        int size = timerScriptInfoVec.size();
        for( int i = size-1; i >= 0; i-- )
        {
            scriptObject = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            if( scriptObject.scriptFileName.equals( orgScriptFileName ) &&
                scriptObject.startDate.toString().equals( orgStartDate) &&
                scriptObject.interval == orgInterval && scriptObject.noOfTimes == orgNoOfTimes )
                {
                scriptObject.isDeleted = true;
                scheduler.removeTask( scriptObject );
                timerScriptInfoVec.removeElementAt( i );
                // Only the last matching entry is replaced.
                break;
            }
        }
        String periodicInfo = "";
        boolean atAgentStartUp = false;
        // The new task is scheduled even when no entry matched. An empty periodic gives period 0,
        // so it does not repeat by period.
        scriptObject = new ScriptObject( scriptFileName, startDate, periodicInfo, interval, noOfTimes,
                                     atAgentStartUp, scheduler, timerScriptInfoVec, pyInter, scriptFilePath, modeInfo, agentId );
        scriptObject.setCount( 0 );
        timerScriptInfoVec.addElement( scriptObject );
        scheduler.scheduleTask( scriptObject, startDate );
    }//end of modify script()


    /** this utility method is used when the user is modifying the scripts which are set 
     *to AGENT START_UP queue.
     *so we have to remove it from the queue and re add with modified values.
     */
    public void modifyScript( String scriptFileName, String scriptFilePath, int interval,
                              int noOfTimes, String orgScriptFileName,  int orgInterval, int orgNoOfTimes,
                              ModeInfoIntf modeInfo, int agentId )
    {
        boolean entryFound = false;
        ScriptObject scriptObject = null;
        int size = timerScriptInfoVec.size();
        for( int i = size-1; i >= 0; i-- )
        {
            scriptObject = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            if( scriptObject.atAgentStartUp &&
                scriptObject.scriptFileName.equals( orgScriptFileName ) &&
                scriptObject.interval == orgInterval && scriptObject.noOfTimes == orgNoOfTimes )
            {
                entryFound = true;
                scriptObject.isDeleted = true;
                scheduler.removeTask( scriptObject );
                timerScriptInfoVec.removeElementAt( i );
                break;
            }
        }
        // Unlike the dated variant, nothing is scheduled if no start-up entry matched. The
        // replacement starts immediately.
        if( entryFound )
        {
            Date startDate = new Date();
            boolean atAgentStartUp = true;
            scriptObject = new ScriptObject( scriptFileName, startDate, "", interval, noOfTimes, atAgentStartUp, scheduler,
                                             timerScriptInfoVec, pyInter, scriptFilePath, modeInfo, agentId );
            scriptObject.setCount( 0 );
            timerScriptInfoVec.addElement( scriptObject );
            scheduler.scheduleTask( scriptObject, startDate );
        }
    }//end of modify() method.


    /** this utility method is used when the user is modifying the scripts which are set 
     *to AGENT START_UP queue to seperate time.
     *So here we have to stop the script from the dafault startUp queue
     *and we have to add this to specified time.
     *
     */
    public void modFromAGSToST( String scriptFileName, String scriptFilePath, Date startDate, int interval,
                                int noOfTimes, String orgScriptFileName, int orgInterval, int orgNoOfTimes,
                                ModeInfoIntf modeInfo, int agentId )
    {
        //since this method will be called only for the script which is stored in the
        // STARTUP queue, so the orgStartDate is not required(since the start date will be the agent
        //start time.
        int size = timerScriptInfoVec.size();
        ScriptObject scriptObject = null;
        for( int i = size-1; i >= 0; i-- )
        {
            scriptObject = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            if( scriptObject.atAgentStartUp &&
                scriptObject.scriptFileName.equals( orgScriptFileName ) &&
                scriptObject.interval == orgInterval && scriptObject.noOfTimes == orgNoOfTimes )
            {
                //this is STARTUP scripts so the bAtStartup should be true
                scriptObject.isDeleted = true;
                scheduler.removeTask( scriptObject );
                timerScriptInfoVec.removeElementAt( i );
                break;
            }
        }
        String periodicInfo = "";
        boolean atAgentStartUp = false;
        scriptObject = new ScriptObject( scriptFileName, startDate, periodicInfo, interval, noOfTimes,
                                         atAgentStartUp, scheduler, timerScriptInfoVec, pyInter, scriptFilePath,
                                         modeInfo, agentId );
        scriptObject.setCount( 0 );
        timerScriptInfoVec.addElement( scriptObject );
        scheduler.scheduleTask( scriptObject, startDate );
    }//end of modFromAGSToST()

    /**
     * This message will modify the timerScript Parameters even when the 
     * service is running.
     */
    public boolean modifyTimerScriptParameters(int agentId, String scriptFileName, String date, long interval, int noOfTimes )
    {
        boolean entryFound = false;
        // Matching is by base file name only. The agent id and directory are ignored, and the last
        // match in the list wins.
        scriptFileName = new File(scriptFileName).getName();
        ScriptObject scriptObject = null;
        int size = timerScriptInfoVec.size(); 
        for( int i = size-1; i >= 0; i-- )
        {
            scriptObject = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            if( scriptObject.scriptFileName.equals( scriptFileName ) )
            {
                entryFound = true;
                scriptObject.isDeleted = true;  //setting this variable to true will make the script not be rescheduled
                break;
            }
        }
        if( entryFound ) //then remove & recreate the scriptObject with the new interval values
        {
            Date currDate =  new Date();
            Date startDate =  scriptObject.startDate;            
            // A start date in the past is moved to now, so the rebuilt task does not start in the
            // past.
            if( currDate.after(startDate) )
                startDate = currDate;
            long period = scriptObject.period; //previous value of the period
            // The period is carried across as text and parsed again. For example, 172800000
            // becomes "2:D" and parses back to the same value, while 0 becomes "0:H" and stays 0.
            String periodic = getPeriodicStringFromLong(period);
            boolean atAgentStartUp = scriptObject.atAgentStartUp;
            String scriptFilePath = scriptObject.scriptFilePath;
            ModeInfoIntf modeInfo = scriptObject.modeInfo;            
            scheduler.removeTask( scriptObject );
            timerScriptInfoVec.removeElement( scriptObject );
            // The interval is narrowed to int, so it must fit in an int number of milliseconds,
            // about 24.8 days.
            scriptObject = new ScriptObject( scriptFileName, startDate, periodic, (int)interval, noOfTimes,
                                             atAgentStartUp, scheduler, timerScriptInfoVec, pyInter, scriptFilePath, modeInfo, agentId );
            scriptObject.setCount( 0 );
            timerScriptInfoVec.addElement( scriptObject );
            scheduler.scheduleTask( scriptObject, startDate );
            return true;
        }
        return false;       
    }
    
    /**
     * This method returns a string which represents the period as passed in the argument.
     * The argument period is in milliseconds.  
     */
    public String getPeriodicStringFromLong( long time )
    {
        StringBuffer buff = new StringBuffer();
        // Whole hours, truncated. Only more than 24 hours in whole days is shown in days: 48 hours
        // gives "2:D", 24 hours gives "24:H", 36 hours gives "36:H".
        long hours = (long)(time / (60 * 60 * 1000));
        if( hours > 24 && hours % 24 == 0 ) //then represent the value in Days
        {
            int days = (int)hours / 24;
            buff.append( days + ":D" );
        }
        else //then express it in hours
            buff.append( hours+":H" );
        return buff.toString();    
    }

    public void stopStartUpScripts()
    {
	int size = timerScriptInfoVec.size();
        // Walks backwards because matching entries are removed in place.
        for( int i = size-1; i >= 0; i-- )
        {
            ScriptObject sObj = ( ScriptObject ) timerScriptInfoVec.elementAt( i );
            if( sObj.atAgentStartUp )
            {                
                sObj.isDeleted = true;
                scheduler.removeTask( sObj );
                timerScriptInfoVec.removeElementAt(i);
            }
        }//eof for
    }

    /**
     * One scheduled run of a script, and the schedule state it carries between runs. It keeps its
     * own references to the scheduler and to the queue's list, so a finished task can remove
     * itself from both. startDate stays as given and is what the remove and modify methods match
     * on; startingDate moves forward after each run.
     */
    class ScriptObject implements Runnable
    {
        String scriptFileName = null;
        Date startDate = null;
        long period = 0; //in milliseconds
        Date startingDate = null;
        int interval = 0;
        int noOfTimes = 0;
        boolean atAgentStartUp = false;
        boolean isDeleted = false;
        Scheduler scheduler = null;
        Vector timerScriptInfoVec = null;
        PyInterPool pyInter = null;
        String scriptFilePath = null;
        ModeInfoIntf modeInfo = null;
        int agentId = 0;
        int count = 0;
        int periodicCount = 1; //multiplier of the period when the task is
                               // rescheduled for the next period.

        public ScriptObject( String scriptFileName, Date startDate, String periodic, int interval, int noOfTimes,
                             boolean atAgentStartUp, Scheduler scheduler,
                             Vector timerScriptInfoVec, PyInterPool pyInter, String scriptFilePath, ModeInfoIntf modeInfo, int agentId )
        {
            this.scriptFileName = scriptFileName;

            this.startDate = startDate;
            startingDate = startDate;
            if( periodic != null )
            {
                if( periodic.length() != 0 )
                {
                    // Expects "<number><one separator char><D|H>". Example: "2:D" gives 2 * 24 *
                    // 3600000 = 172800000 ms. A non-empty string shorter than two characters
                    // throws here.
                    String moderator = periodic.substring( periodic.length() -1 );
                    String val = periodic.substring( 0, periodic.length() -2  );
                    int valu = 1;
                    try
                    {
                        // If parsing fails, valu stays 1. Any unit other than D or H leaves period
                        // at 0, meaning no repeat after noOfTimes runs.
                        valu = Integer.parseInt( val );
                    }
                    catch( Exception exp )
                    {
                        exp.printStackTrace();
                    }
                    long inc = 1000*60*60; //one hour in milliseconds
                    if( moderator.equals( "D" ) )
                    {
                        period = valu * 24L * inc;
                    }
                    else if ( moderator.equals( "H" ) )
                    {
                        period = valu * inc;
                    }
                }//end of periodic.length != 0
            }// end of periodc != null

            this.interval = interval;
            this.noOfTimes = noOfTimes;
            this.atAgentStartUp = atAgentStartUp;
            this.scheduler = scheduler;
            this.timerScriptInfoVec = timerScriptInfoVec;
            this.pyInter = pyInter;
            this.scriptFilePath = scriptFilePath;
            this.modeInfo = modeInfo;
            this.agentId = agentId;
        } //end of constructor

        public int getAgentID()
        {
            return agentId;
        }

        public void run()
        {
            // Without an interpreter the task neither runs nor reschedules, so it simply stops.
            if( pyInter == null )
            {
                return;
            }
            pyInter.executeScript( scriptFilePath, scriptFileName, modeInfo, agentId );
 
            // A noOfTimes of -1 is never counted, so the task reschedules itself after every run
            // until it is marked deleted.
            if( noOfTimes != -1 ) //indefinitely if no of times is -1
                setCount( (++count) );

            if( noOfTimes != -1 && (count >= noOfTimes) )
            {
                // This means that it is time to stop this task
                //first of all remove it from the timerScriptInfoVec
                if( period == 0 )
                {
                    timerScriptInfoVec.removeElement( this );
                    scheduler.removeTask( this );
                }
                else if( !isDeleted )
                {
                    Date nextTime = null;
                    //now moving the startingDate to the start date plus the period value * the periodic count.
                    nextTime = new Date( startDate.getTime() + (periodicCount * period) );
                    periodicCount++;
                    startingDate = nextTime;
                    count = 0;//re setting the count for the next period
                    // The same object is scheduled again, so it is taken out of the scheduler
                    // before being added back with the new time.
                    scheduler.removeTask( this );//this will remove the task it self from the TaskMeta.
                    scheduler.scheduleTask( this, startingDate );
                }               
            }
            else
            {
                //see whether this object is marked deleted if not reAdd.
                if( !isDeleted )
                {
                    reAddToQueue();
                }
            }
        }//end of run..

        void reAddToQueue()
        {
            Date nextTime = null;
            //now incrementing the startingDate by the interval value
            nextTime = new Date( startingDate.getTime() + interval );
            startingDate = nextTime;
            scheduler.removeTask( this );
            scheduler.scheduleTask( this, startingDate );
        }

        void setCount( int count )
        {
            this.count = count;
        }

        int getCount()
        {
            return count;
        }

    }//end of scriptObject class

     /**
     * This will set the out stream to err stream. So all System.out prints
     * will not break after this point untill the last resetSystemOut()
     * is called.
     */
    private void setOutToErrStream()
    {
        LogMgr logMgr = LogMgr.getInstance();
        PrintStream errStream = logMgr.getErrPrintStream();
        if( errStream != null )
        {
            // originalOut is recorded only when a redirect happens, so resetSystemOut restores
            // nothing otherwise.
            originalOut = System.out;
            System.setOut( errStream );
        }
    }

    /**
     * Undo what setOutToErrStream() did.
     */
    private void resetSystemOut()
    {
        if( originalOut != null )
        {
            System.setOut( originalOut );
            originalOut = null;
        }
    }


}//end of Timer Script Queue
