/*
 * Holds the settings of one trap being defined and turns them into TrapInformInfo records that are
 * registered with a TrapDataHandler, sent through a TrapEventListener, or run on a timer. Setters
 * fill shared fields that addTrap and addMibDefinedTrap then read, so every setter must run before
 * the add call. Timer-based traps either go to the TimerTrapQueue, keyed by trap id and agent id,
 * or, while the agent is not started and sendTimerTrap is false, run as SendUITimerTraps tasks
 * kept in a table keyed by trap OID. A scan of the loaded MIB modules also registers one record
 * per distinct trap variable, and modules already scanned are skipped. setMibOps,
 * setTrapDataHandler and setTableDataHandler must be called before any MIB scan or send.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.DateUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.instru.snmp.CustomValueGenIntf;
import com.adventnet.simulator.instru.snmp.TimerTrapQueue;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.simulation.Simulation;
import com.adventnet.simulator.snmp.datahandling.TableDataHandler;
import com.adventnet.simulator.snmp.datahandling.TrapDataHandler;
import com.adventnet.simulator.snmp.reqhandling.TrapEventListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class for store, update and send the traps
 */


public class TrapInfo
{
	/**
	 * Agent id passed to the queue; when it is -1, both addToScheduler methods, reserveTask,
	 * modifyTask and removeAllFromScheduler return at once, but removeFromScheduler still runs.
	 */
	int agentId = 0;
	/**
	 * Also hands the current mibOps to the listener, so setMibOps should be called first or the
	 * listener receives whatever mibOps holds then, possibly null.
	 */
	void setAgentId(int agId)
	{
		agentId = agId;
		if(timerTrapQueue != null)
			timerTrapQueue.setCurrentAgentId(agId);
		if(trapEvent != null)
			trapEvent.setMibOps(mibOps);
	}

	MibOperations mibOps = null;
	public void setMibOps(MibOperations mOps)
	{
		mibOps = mOps;
	}
	/**
	 * Requires setMibOps to have been called, since it dereferences mibOps directly.
	 */
	public MibNode getMibNode(String oid)
	{
		return mibOps.getMibNode(oid);
	}

	Date currentDate = null;
	TrapEventListener trapEvent = null;
	String mOid = null;
	String mName = null;
	int mPort = 162;
	String mCom = null;
	String mVer = null;
	String mEnter = null;
	int mGeneric = 0;
	int mSpecific = 0;
	int mType = 0;
	String mUserName = null;
	String mContextName = null;

	/**
	 * Working definition of the trap being added; addTrap copies all of these into a new record,
	 * and the MIB scan overwrites several of them for each trap it registers.
	 */
	String trapOid = null;
	String mgrName = null;
	int mgrPort = 162;
	String trapComm = null;
	int version = 0;
	String entryOid = null;
	String enterOid = null;
	int genericTrap = 0;
	int specificTrap = 0;
	int trapType = 0;
	String userName = null;
	String contextName = null;
	/**
	 * When threshCon is 4 the two values form a range, stored as "low-high"; e.g. low "10" and
	 * high "20" give "10-20". Any other condition stores only the low value.
	 */
	String thValLow = null, thValHi = null;
	int threshCon = 0, timerInterval = 0, noOfTimes = 0;
	/**
	 * A non-null start date marks a purely timer trap; sendTraps also overwrites this field with
	 * now plus the interval, and addToScheduler(tc) and reserveTask read it from here rather than
	 * from the record.
	 */
	Date startDate = null;
	boolean periodState = false;
	String periodValue = null;
	boolean validManager = false;

	TrapDataHandler trapDataHandler = null;
	TableDataHandler tableDataHandler = null;
	Simulation simulation = null;
	public void setTrapDataHandler(TrapDataHandler trapHdlr)
	{
		trapDataHandler = trapHdlr;
	}
	public void setTableDataHandler(TableDataHandler tableHdlr)
	{
		tableDataHandler = tableHdlr;
	}

	/**
	 * Wires the listener, simulation and queue; agentId stays 0 until setAgentId.
	 */
	public TrapInfo ( int standardPort , TrapEventListener trapEvent , Simulation simulation , TimerTrapQueue timerTrapQueue)
	{
		this.trapEvent = trapEvent;
		this.simulation = simulation;
		this.timerTrapQueue = timerTrapQueue;
	}
	public TrapInfo()
	{
	}
	public void setTrapEventListener(TrapEventListener trapEvent)
	{
		this.trapEvent = trapEvent;
	}
	public void setTimerTrapQueue(TimerTrapQueue timerTrapQueue)
	{
		this.timerTrapQueue = timerTrapQueue;
	}
	boolean isAgentStarted = false;
	public void setIsAgentStarted(boolean value)
	{
		isAgentStarted = value;
	}

	boolean sendTimerTrap = true;
	/**
	 * Takes effect on the queue only while the agent is not started: true starts the queue, false
	 * stops it; once the agent has started, only the flag changes.
	 */
	public void setSendTimerTrap(boolean value)
	{
		this.sendTimerTrap = value;
		if(!isAgentStarted && sendTimerTrap)
		{
			startTimer();
		}
		if(!isAgentStarted && !sendTimerTrap)
		{
			stopTimer();
		}
	}

	/**
	*@param	trapId, Trap id
	*@param	fDate, Time of traps will be send
	*@param	interval, Interval
	*@param	noOfTiimes, number of times
	*
	*used to add a new trap to the scheduler
	*/

	public void addTimerTrap(int trapId,java.util.Date fDate,int interval,int noOfTiimes)
	{
		// A null period schedules the trap as non-periodic, running noOfTiimes times at the given
		// interval from fDate.
		addToScheduler(trapId,fDate,null,interval,noOfTiimes);
	}

	/*
	 * Starts the trap timer queue.
	 */
	public void startTimer()
	{
		if( timerTrapQueue != null )
		{
			timerTrapQueue.startTimer();
		}
	}

	/**
	 * Starts the queue only when sendTimerTrap is false, the case setSendTimerTrap leaves stopped
	 * before the agent starts.
	 */
	public void startTimerThread()
	{
		// Starting trap timer when timer trap not started
		if( sendTimerTrap == false )
		{
			startTimer();
		}
	}

	/*
	 * Stops the trap timer queue.
	 */
	public void stopTimer()
	{
		if( timerTrapQueue != null )
		{
			timerTrapQueue.stopTimer();
		}
	}

	/**
	 * Counterpart of startTimerThread; with sendTimerTrap true the queue keeps running.
	 */
	public void stopTimerThread()
	{
		// Stopping trap timer when timer trap not started
		if( sendTimerTrap == false )
		{
			stopTimer();
		}
	}

	/*
	 * Stops the UI timer traps whose OIDs do not resolve in the loaded MIBs.
	 */
	public void stopSendUITimerTraps()
	{
		deleteAllFromSendUITimerTrapsTable( false );
	}

	/**
	*@return the trap info added to the trap data handler
	*
	*adds a trap defined in a loaded MIB
	*/

	private TrapInformInfo addMibDefinedTrap()
	{
		// Uses the fields the MIB scan sets just before the call; the record gets no manager list,
		// a fixed interval of 100 and one send, and only version 1 carries generic and specific
		// values.
		TrapInformInfo trapInfo = new TrapInformInfo( trapOid );
		trapInfo.setEntryOid( entryOid );
		trapInfo.setSnmpTrapOid( enterOid );
		trapInfo.setVersion( version );
		if( version == 1 )
		{
			trapInfo.setValue1( genericTrap + "" );
			trapInfo.setValue2( specificTrap + "" );

		}
		trapInfo.setVarbinds( varbinds );
		trapInfo.setInterval(100);
		trapInfo.setNoOfTimes(1);
		trapDataHandler.addDefinedTrap( trapInfo );
		return trapInfo;
	}

	/**
	 * The manager list holds one entry of {name, port, community}; e.g. "host", 162, "public"
	 * gives {"host", "162", "public"}.
	 */
	public TrapInformInfo addTrap( boolean isOrgTimerBased, boolean isOrgPurelyTimer )
	{
		TrapInformInfo trapInfo = new TrapInformInfo( trapOid );
		String[] mgrValues = new String[3];
		mgrValues[0] = mgrName;
		mgrValues[1] = mgrPort + "";
		mgrValues[2] = trapComm;
		ArrayList mgrList = new ArrayList();
		mgrList.add( mgrValues );
		trapInfo.setMgrList( mgrList );
		trapInfo.setVersion( version );
		trapInfo.setSnmpTrapOid( enterOid );
		if( version == 1 )
		{
			// Only a generic type other than 6 under this exact enterprise OID keeps its generic
			// value with specific 0; e.g. generic 2 gives "2","0" here, but under any other
			// enterprise it becomes "6" plus specificTrap.
			if( enterOid.equals( ".1.3.6.1.2.1.11" ) && genericTrap != 6 )
			{
				trapInfo.setValue1( genericTrap + "" );
				trapInfo.setValue2( "0" );
			}
			else
			{
				trapInfo.setValue1( "6" );
				trapInfo.setValue2( specificTrap + "" );
			}
		}
		else if( version == 3 )
		{
			trapInfo.setValue1( userName );
			trapInfo.setValue2( contextName );
		}
		trapInfo.setType( trapType );
		trapInfo.setThCon( threshCon );
		if( threshCon != 4 )
		{
			trapInfo.setThVal( thValLow );
		}
		else
		{
			trapInfo.setThVal( thValLow + "-" + thValHi);
		}
		trapInfo.setInterval( timerInterval );
		// An interval above 0 makes the trap timer based; 0 or less means it is sent once by
		// sendTraps.
		if( timerInterval > 0 )
		{
			trapInfo.setIsTimerBased( true );
		}
		else
		{
			trapInfo.setIsTimerBased( false );
		}
		trapInfo.setNoOfTimes( noOfTimes );
		// Start time and period are copied only when a start date was given, so a missing date
		// leaves them unset here.
		if( startDate != null )
		{
			trapInfo.setStartTime( startDate.toString() );
			trapInfo.setPeriodState( periodState );
			trapInfo.setPeriodValue( periodValue );
		}
		trapInfo.setVarbinds( varbinds );
		// The id returned by the handler must be stored before processTimerBasedTrap, because
		// every scheduler call is keyed by it.
		int trapId = trapDataHandler.addTrap( trapInfo );
		trapInfo.setTrapId( trapId );
		processTimerBasedTrap( isOrgTimerBased, isOrgPurelyTimer, trapOid, startDate, periodValue, trapInfo );
		return trapInfo;
	}

	public void removeTrap( String trapOid )
	{
		deleteFromSendUITimerTrapsTable( trapOid );
	}

	/**
	 * Compares the trap's earlier kind (isOrgTimerBased, isOrgPurelyTimer) with the new one
	 * (interval above 0, startDate set). Timer to non-timer, or purely timer to timer without
	 * date, removes the scheduler task and the UI task. Timer to timer without date schedules it,
	 * starting now unless periodic. Any change to timer with a date schedules it as purely timer.
	 * Non-timer to timer without a date schedules nothing here.
	 */
	private void processTimerBasedTrap( boolean isOrgTimerBased, boolean isOrgPurelyTimer, String trapOid, Date startDate, String periodValue, TrapInformInfo trapInfo )
	{
		boolean isNewTimerBased = trapInfo.getIsTimerBased();
		boolean addModifyInScheduler = false;
		boolean purelyTimer = false;

		int trapId = trapInfo.getTrapId();
		if( isOrgTimerBased )
		{
			if( isNewTimerBased )
			{
				if( startDate == null )
				{
					if( isOrgPurelyTimer )
					{
						removeFromScheduler( trapId );
						deleteFromSendUITimerTrapsTable( trapOid );
					}
					else /*Add or Modify*/
					{
						if( ! periodState )
						{
							// A non-periodic trap without a date starts now; a periodic one keeps
							// a null start date.
							startDate=new Date();
							trapInfo.setStartTime( startDate.toString() );
						}
						addModifyInScheduler = true;
					}
				}
				else /*Purely timer based*/
				{
					purelyTimer = true;
					addModifyInScheduler = true;
				}
			}
			else
			{
				removeFromScheduler( trapId );
				deleteFromSendUITimerTrapsTable( trapOid );
			}
		}
		else /*Was not timer based before*/
		{
			if( isNewTimerBased ) /*new Timer based*/
			{
				if( startDate != null ) /*Purely timer based*/
				{
					purelyTimer = true;
					addModifyInScheduler = true;
				}
			}
		}
		if( addModifyInScheduler )
		{
			if( purelyTimer )
			{
				Date currentDate = new Date( );
				if( ! periodState )  /*Non Periodic*/
				{
					if( currentDate.after( startDate ) )
					{
						trapInfo.setStartTime( startDate.toString() );
					}
					else
					{
						trapInfo.setStartTime( startDate.toString() );
					}
				}
				else  /*Periodic trap*/
				{
					// A periodic start already in the past is replaced by the date
					// GeneralUtils.getCurrentDate gives for the period, and the record gets that
					// new time.
					if( currentDate.after( startDate ) )
					{
						startDate = getCurrentDate( periodValue, startDate );
						trapInfo.setStartTime( startDate.toString() );
					}
					else
					{
						trapInfo.setStartTime( startDate.toString() );
					}
				}
			}
			// Reserve the task instead of scheduling it while the timer is not running
			boolean reserveTask = false;
			// When the agent is not started and timer sending is off, the queue is told to reserve
			// the task instead of running it.
			if( !isAgentStarted && !sendTimerTrap )
				reserveTask = true;
			modifyTask( trapInfo, startDate, periodValue, purelyTimer, reserveTask );
		}
	}

	/**
	 * Each row is read by position: 0 trap id, 5 start time, 6 interval, 7 number of times, 8
	 * period. Non-periodic traps whose start has passed are skipped, and periodic ones get their
	 * start re-derived. A count that is null or not above 0 becomes -1; e.g. "0" gives -1, "3"
	 * gives 3.
	 */
	void loadTraps( Vector trapVector )
	{
		if( trapVector != null )
		{
			int size = trapVector.size();
			for( int i = 0; i < size; i++ )
			{
				Vector row = ( Vector ) trapVector.elementAt( i );
				System.out.println( "The timer trap Vector is --- "+ row.toString() );
				int trapId = Integer.parseInt( row.elementAt( 0 ).toString() );
				String startTime = ( String ) row.elementAt( 5 );
				Date startDate = DateUtils.getDate( startTime , " " );
				int interval = Integer.parseInt( row.elementAt( 6 ).toString() );
				String period = ( String ) row.elementAt( 8 );
				// A missing period is turned into the text "null" so the periodic test below
				// treats it like a stored "null".
				if( period == null )
				{
					period = "null";
				}
				Date currentDate = new Date( );
				if( !period.equals( "null" ) /*Periodic trap*/ )
				{
					startDate = getCurrentDate( period, startDate );
				}
				else
				{
					if( currentDate.after( startDate ) )
					{
						continue;
					}
				}
				int noOfTimes = -1;
				Object time = row.elementAt( 7 );
				if( time != null )
				{
					int times = Integer.parseInt( time.toString() );
					if( times > 0 )
					{
						noOfTimes = times;
					}
				}
				addToScheduler( trapId, startDate, period, interval, noOfTimes );
			}
		}
	}

	private Date getCurrentDate( String periodValue, Date confDate )
	{
		return GeneralUtils.getCurrentDate( periodValue, confDate );
	}

	public void setMOid(String oid)
	{
		mOid = oid;
	}
	public void setMName(String name)
	{
		mName = name;
	}
	public void setMPort(int port)
	{
		mPort = port;
	}
	public void setMComm(String comm)
	{
		mCom = comm;
	}
	public void setMVer(String ver)
	{
		mVer = ver;
	}
	public void setMEnter(String oid)
	{
		mEnter = oid;
	}
	public void setMGeneric(int mGen)
	{
		mGeneric = mGen;
	}
	public void setMSpecific(int mSpec)
	{
		mSpecific = mSpec;
	}
	public void setMType(int type)
	{
		mType = type;
	}
	public void setMUserName(String name)
	{
		mUserName = name;
	}
	public void setMContextName(String name)
	{
		mContextName = name;
	}

	ArrayList varbinds = null;
	public void setVarbinds( ArrayList varbinds )
	{
		this.varbinds = varbinds;
	}
	public void setTrapOid( String oid )
	{
		trapOid = oid;
	}
	public void setMgrName( String name )
	{
		mgrName = name;
	}
	public void setMgrPort( int port )
	{
		mgrPort = port;
	}
	public void setTrapComm( String comm )
	{
		trapComm = comm;
	}
	public void setVersion( int ver )
	{
		version = ver;
	}
	public void setEnterOid( String oid )
	{
		enterOid = oid;
	}
	public void setGenericTrap( int gen )
	{
		genericTrap = gen;
	}
	public void setSpecificTrap( int spec )
	{
		specificTrap = spec;
	}
	public void setUserName( String name )
	{
		userName = name;
	}
	public void setContextName( String name )
	{
		contextName = name;
	}
	public void setTrapType( int type )
	{
		trapType = type;
	}
	public void setThValLow( String val )
	{
		thValLow = val;
	}
	public String getThValLow()
	{
		return thValLow;
	}

	public void setThValHi( String val )
	{
		thValHi = val;
	}
	public String getThValHi()
	{
		return thValHi;
	}
	public void setThreshCon( int con )
	{
		threshCon = con;
	}
	public int getThresholdCon()
	{
		return threshCon;
	}
	public void setTimerInterval( int val )
	{
		timerInterval = val;
	}
	public int getTimerInterval()
	{
		return timerInterval;
	}
	public void setNoOfTimes( int times )
	{
		noOfTimes = times;
	}
	public int getNoOfTimes()
	{
		return noOfTimes;
	}
	public void setStartDate( Date date )
	{
		startDate = date;
	}
	public Date getStartDate()
	{
		return startDate;
	}
	/**
	 * Also stores the parsed date in startDate, so the next addTrap uses it.
	 */
	public Date findStartTime(String time)
	{
		startDate = DateUtils.findStartTime( time );
		return startDate;
	}
	public void setPeriodState( boolean periodState )
	{
		this.periodState = periodState;
	}
	public boolean getPeriodState()
	{
		return periodState;
	}
	public void setPeriodValue( String periodValue )
	{
		this.periodValue = periodValue;
	}
	public String getPeriodicalValue()
	{
		return periodValue;
	}

	/**
	 * Maps a trap OID (the record's getVariable) to its running SendUITimerTraps task; created on
	 * first use, and each put first stops any task under the same key, so one task per OID runs.
	 */
	Hashtable sendUITimerTrapsTable = null;

	/**
	 * Timer-based records are not sent here: the start becomes now plus the interval in
	 * milliseconds (e.g. 5000 gives five seconds ahead) and goes to a UI task or the scheduler.
	 * Other records are sent once to their managers with fresh varbinds.
	 */
	public void sendTraps( TrapInformInfo trapInfo )
	{
		if(trapEvent == null)
			return;

		if( trapInfo.getIsTimerBased() )
		{
			Date dat = new Date();
			dat.setTime( dat.getTime() + trapInfo.getInterval() );
			// Must be set before addToScheduler(tc), which reads the start from this field.
			startDate = dat;
			trapInfo.setStartTime( dat.toString() );
			if( !isAgentStarted && !sendTimerTrap )
			{
				SendUITimerTraps sendUITimerTraps = new SendUITimerTraps( trapInfo.getVariable(), trapInfo.getInterval(), trapInfo.getNoOfTimes(), trapEvent, trapDataHandler );
				if( sendUITimerTrapsTable == null )
				{
					sendUITimerTrapsTable = new Hashtable();
				}
				deleteFromSendUITimerTrapsTable( trapInfo.getVariable() );
				sendUITimerTrapsTable.put( trapInfo.getVariable(), sendUITimerTraps );
			}
			else
			{
				addToScheduler( trapInfo );
			}
		}
		else
		{
			ArrayList mgrList = trapInfo.getMgrList();
			ArrayList varbinds = trapDataHandler.getVBForSend( trapInfo.getTrapId(), trapInfo );
			// Rewrites matching varbinds just before sending, so each send gets current values.
			updateAgentMacroVarbinds( varbinds, trapInfo );
			int version = trapInfo.getVersion();
			String[] trapDetails = new String[3];
			trapDetails[0] = trapInfo.getSnmpTrapOid();
			trapDetails[1] = trapInfo.getValue1();
			trapDetails[2] = trapInfo.getValue2();

			trapEvent.sendTrap( mgrList, trapDetails, varbinds, version );

		}
	}

	/**
	 * Fills the record's varbinds from the handler and starts a UI task for it, stopping any task
	 * already running under the same OID.
	 */
	public void sendDefTraps( TrapInformInfo trapInfo )
	{
		trapInfo.setVarbinds( trapDataHandler.getVBForSend( trapInfo.getTrapId(), trapInfo ) );
		SendUITimerTraps sendUITimerTraps = new SendUITimerTraps( trapEvent, trapInfo );
		if( sendUITimerTrapsTable == null )
		{
			sendUITimerTrapsTable = new Hashtable();
		}
		deleteFromSendUITimerTrapsTable( trapInfo.getVariable() );
		sendUITimerTrapsTable.put( trapInfo.getVariable(), sendUITimerTraps );
	}

	/**
	 * A key with no task, or a table not yet created, is a no-op; a found task is stopped before
	 * removal.
	 */
	private void deleteFromSendUITimerTrapsTable( String trapOid )
	{
		if( sendUITimerTrapsTable != null )
		{
			SendUITimerTraps sendUITimerTraps = ( SendUITimerTraps ) sendUITimerTrapsTable.get( trapOid );
			if( sendUITimerTraps != null )
			{
				sendUITimerTraps.stop();
				sendUITimerTrapsTable.remove( trapOid );
			}
		}
	}

	/**
	 * With removeAll true, every task is stopped and removed; with false, a task survives only
	 * when its key, parsed as an OID, resolves to a node in mibOps.
	 */
	private void deleteAllFromSendUITimerTrapsTable( boolean removeAll )
	{
		if( sendUITimerTrapsTable != null )
		{
			SendUITimerTraps sendUITimerTraps = null;
			MibNode node = null;
			for( Enumeration e = sendUITimerTrapsTable.keys(); e.hasMoreElements(); )
			{
				String key = (String) e.nextElement( );
				if( !removeAll )
				{
					SnmpOID snmpOid = new SnmpOID( key );

					// Keep traps whose OID still resolves in the loaded MIBs
					String str = snmpOid.toString();
					if(str != null)
					{
						node = mibOps.getMibNode(snmpOid);
						if( node != null )
						{
							continue;
						}
					}
				}
				sendUITimerTraps = ( SendUITimerTraps ) sendUITimerTrapsTable.get( key );
				sendUITimerTraps.stop();
				sendUITimerTrapsTable.remove( key );
			}
		}
	}

	TimerTrapQueue timerTrapQueue = null;
	TimerTrapQueue getTimerTrapQueue()
	{
		return timerTrapQueue;
	}

	/**
	 * Uses the startDate field set by sendTraps and a null period; skipped when the trap service
	 * is off or no queue is set.
	 */
	void addToScheduler( TrapInformInfo tc )
	{
		System.out.println("The trap will be added to scheduler ");
		if(agentId == -1 )
			return;

		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
			if(timerTrapQueue != null)
			{
				timerTrapQueue.scheduleTask(tc.getTrapId(),startDate,null,tc.getInterval(),tc.getNoOfTimes(),null,agentId, null);
			}
	}

	/**
	 * Records the task in the queue without running it, using the same arguments as
	 * addToScheduler(tc).
	 */
	void reserveTask(TrapInformInfo tc )
	{
		if(agentId == -1 )
			return;

		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
		{
			if(timerTrapQueue != null)
			{
				timerTrapQueue.reserveTask(tc.getTrapId(),startDate,null,tc.getInterval(),tc.getNoOfTimes(),null,agentId );
			}
		}
	}

	void addToScheduler(int trapId, Date startDate , String period, int interval, int noOfTimes)
	{
		if(agentId == -1 )
			return;

		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
			if(timerTrapQueue != null)
			{
				timerTrapQueue.scheduleTask(trapId,startDate,period,interval,noOfTimes,null,agentId, null);
			}
	}

	/**
	 * Passes purelyTimer and reserveTask on so the queue can replace an existing task for this id
	 * and either run or reserve it.
	 */
	void modifyTask( TrapInformInfo tc, Date startDate, String periodValue, boolean purelyTimer, boolean reserveTask )
	{
		if(agentId == -1 )
			return;

		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
			if(timerTrapQueue != null)
				timerTrapQueue.modifyTask( tc.getTrapId(), startDate, periodValue, tc.getInterval(), tc.getNoOfTimes(), purelyTimer, reserveTask, null, agentId );
	}

	/**
	 * Only the UI timer tasks are changed here: those whose OID no longer resolves in the loaded
	 * MIBs are stopped, while the scheduler queue is left as is.
	 */
	public void removeTaskOfUnloadedMIB()
	{
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
		if(timerTrapQueue != null)
		{
		}
		deleteAllFromSendUITimerTrapsTable( false );
	}

	/**
	 * Not guarded by agentId, so it runs even when the agent id is -1.
	 */
	void removeFromScheduler(int trapId)
	{
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
			if(timerTrapQueue != null)
			{
				timerTrapQueue.removeTask(trapId);
			}
	}

	/**
	 * Clears the queue and then stops every UI task, whatever its OID.
	 */
	void removeAllFromScheduler()
	{
		if(agentId == -1 )
			return;
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE )
		{
			if(timerTrapQueue != null)
				timerTrapQueue.removeAllFromScheduler();
		}
		deleteAllFromSendUITimerTrapsTable( true );
	}
	Thread th = null;
	Vector definedTraps = null;
	/**
	 * Appends module names as already scanned, so addTrapsDefinedInMIB skips them; names already
	 * present are appended again.
	 */
	public void setDefinedTraps(Vector simulatedModules)
	{
		if( definedTraps == null )
		{
			definedTraps = new Vector();
		}
		int size = simulatedModules.size();
		for( int i = 0; i < size; i++ )
		{
			definedTraps.addElement((String) simulatedModules.elementAt( i ));
		}
	}

	/**
	 * Ensures the scanned-module list exists before the scan reads it.
	 */
	public void addDefinedTraps()
	{
		if( definedTraps == null )
		{
			definedTraps = new Vector();
		}

		addTrapsDefinedInMIB();

	}

	/**
	 * Walks each loaded module not yet listed in definedTraps. When getMibVersion is false it
	 * reads the module's traps as version 1 with enterprise, generic and specific; otherwise it
	 * reads notifications as version 2 with the notification OID. For each variable that resolves
	 * to a node, one record is added per distinct variable OID, with that node's parent as entry
	 * OID and varbinds built from all the trap's variables. Exceptions are printed and swallowed.
	 */
	private void addTrapsDefinedInMIB()
	{
		try
		{
			if(mibOps != null && mibOps.getModuleSize() > 0)
			{
				boolean added = false;
				MibTrap trap =null;
				Hashtable validateTable=new Hashtable();
				MibNode node = null;
				MibNode notif =null;
				Vector variables = null;
				Vector objects =null;
				Enumeration e=null;
				Enumeration ee=null;
				byte tT =0;
				int value =0;
				e = mibOps.getMibModules();
				while( e.hasMoreElements() )
				{
					MibModule mod =( MibModule ) e.nextElement();

					added = false;
					for( int i = 0; i < definedTraps.size(); i++ )
					{
						if( definedTraps.elementAt( i ).equals( mod.getName() ) )
						{
							added = true;
							break;
						}
					}
					if( !added )
					{
						if (!mod.getMibVersion())
						{
							ee =mod.getDefinedTraps();
							while( ee.hasMoreElements())
							{
								trap =(MibTrap) ee.nextElement();
								enterOid = trap.getEnterprise().toString();
								tT=trap.getTrapType() ;
								value =trap.getValue();
								genericTrap = 0;
								specificTrap = 0 ;

								// Type 0 puts the value in generic with specific 0; type 1 uses
								// generic 6 and the value as specific; e.g. type 1 value 3 gives
								// 6/3. Any other type leaves both 0.
								if( tT == 0 )
								{
									genericTrap = value;
									specificTrap = 0;
								}
								else
								if( tT == 1 )
								{
									genericTrap = 6;
									specificTrap = value;
								}
								version = 1;
								variables = trap.getVariables();

								if( variables != null )
								{
									for( int j = 0; j < variables.size(); j++ )
									{
										node = mibOps.getMibNode( ( String ) trap.getVariables().elementAt( j ) );
										if( node != null )
										{

											trapOid = node.getNumberedOIDString();
											Object obj=null;
											obj=validateTable.get(trapOid);




											// The table lives for one scan across all modules, so
											// a variable OID shared by several traps is registered
											// only for the first trap that names it.
											if(obj == null)
											{
												validateTable.put(trapOid,"true");
												MibNode tableEntryNode = node.getParent();
												entryOid = tableEntryNode.getNumberedOIDString();
												varbinds = addVarBinds(trap.getVariables());
												addMibDefinedTrap();
											}
										}
									}
								}
							}
						}
						else
						{
							mod.getDefinedNotifications();
							Enumeration notify = mod.getDefinedNotifications();

							while( notify.hasMoreElements() )
							{
								notif = ( MibNode )notify.nextElement();
								if( notif == null )
								{
									// A null notification ends the whole scan, so this module is
									// not added to definedTraps and will be scanned again next
									// time.
									return;
								}
								enterOid = notif.getNumberedOIDString();
								version = 2;
								objects = notif.getObjects();
								if( objects != null )
								{
									for( int u = 0; u < objects.size(); u++ )
									{
										node = mibOps.getMibNode( ( String ) notif.getObjects().elementAt( u ) );
										if( node != null )
										{

											trapOid = node.getNumberedOIDString();
											Object obj=null;
											obj=validateTable.get(trapOid);

											if(obj == null)
											{
												validateTable.put(trapOid,"true");
												MibNode tableEntryNode = node.getParent();
												entryOid = tableEntryNode.getNumberedOIDString();
												varbinds = addVarBinds( notif.getObjects());
												addMibDefinedTrap();
											}
										}

									}
								}
							}


						}
						// Marks the module as scanned only after all its traps or notifications
						// were handled.
						definedTraps.addElement( mod.getName() );
					}


				}
				validateTable=null;


			}
			else
			{
				th.stop();
			}

		}
		catch (Exception eee)
		{
			eee.printStackTrace();

		}

	}

	public void removeAllFromDefinedTraps()
	{
		if( definedTraps != null )
		{
			definedTraps.removeAllElements();
		}
	}

	public void removeModuleFromDefinedTraps( String moduleName )
	{
		if( definedTraps != null )
		{
			definedTraps.removeElement( moduleName );
		}
	}

	/**
	 * Builds one row per variable that resolves to a leaf node: {group id, column, instance, "0",
	 * "null", syntax type}. The group id comes from the node's parent OID, and the column is the
	 * last arc of the node's OID, e.g. ".1.3.6.1.2.1.1.3" gives "3". Scalars use instance ".0";
	 * columnar nodes take the table handler's default instance, and a null instance drops the row.
	 */
	public ArrayList addVarBinds(Vector variables)
	{
		MibNode node = null;
		MibNode tableEntryNode =null;
		String eoid =null;
		int groupId = -1;
		String instance = null;
		String value = null;
		String str1[] = null;
		ArrayList varbindVec = new ArrayList();
		for( int j = 0; j < variables.size(); j++ )
		{
			String temp = ( String ) variables.elementAt( j );
			node = mibOps.getMibNode( ( String ) variables.elementAt( j ) );
			if( node != null )
			{
				tableEntryNode = node.getParent();
				eoid = tableEntryNode.getNumberedOIDString();
			    groupId = tableDataHandler.getGroupId( eoid );

				String numStr = node.getNumberedOIDString();
			    String column = numStr.substring(numStr.lastIndexOf( "." )+1);

				if(node != null && node.isLeaf())
				{
					if(node.isScalar())
					{
						instance = ".0";
					}
					else
						instance = tableDataHandler.getDefInstanceForVarbind( groupId );

					value = "null";
					if( instance != null )
					{
						str1 = new String[6];
		                str1[0] = groupId + "";
						str1[1] = column;
						str1[2] = instance;
						str1[3] = "0";
						str1[4] = value;
						str1[5] =node.getSyntax().getType() + "" ;
		                varbindVec.add(str1);
					}
				}
			}

		}
		return varbindVec;
	}
	private CustomValueGenIntf custGenIntf = null;
	public void setCustomValueGenIntf(CustomValueGenIntf custGenIntf)
	{
		this.custGenIntf = custGenIntf;
	}
	/**
	 * For each row whose element 4 parses to 50, element 3 is replaced by what
	 * custGenIntf.getSysUpTime returns for it; setCustomValueGenIntf must have been called when
	 * such rows exist, and a non-numeric element 4 throws NumberFormatException.
	 */
	private void updateAgentMacroVarbinds( ArrayList varbindVec, TrapInformInfo trapInformInfo )
	{
		if( varbindVec != null && varbindVec.size() > 0 )
		{
			int size = varbindVec.size();
			for( int i = 0; i < size; i++ )
			{
				String[] values = ( String[] ) varbindVec.get( i );
				String oid = values[0];
				String inst = values[1];
				int varbindType = Integer.parseInt( values[4] );
				if( varbindType == 50 )
				{
					values[ 3 ] = ""+custGenIntf.getSysUpTime( values[ 3 ] );
				}
			}
		}
	}

	int trapId = 0;
	public void setTrapId(int trapId)
	{
		this.trapId = trapId;
	}
	int oldTrapType = 0;
	public void setOldTrapType( int trapType)
	{
		oldTrapType = trapType;
	}
}
