/*
 * Wraps one simulated SNMP agent and wires together the collaborators it needs, through the
 * constructors and init. Each constructor builds the agent socket; init then creates, in a fixed
 * order, the temp directory, logger, MIB operations, simulation helpers, database-backed data
 * handlers, request handlers, scripting and configuration objects, because each later step reads
 * fields the earlier ones filled. The object also registers itself as the index-details,
 * community-proxy, remote-shutdown and MIB-node callback for those collaborators. Database and
 * table names, working path, agent id, running flag and config-loaded flag live here and are
 * pushed into the handlers whenever they change, so the setters only work after init. A typical
 * run simulates MIBs or loads a saved configuration, starts the agent (which starts the trap,
 * inform and script services according to the module switches), then stops it and saves or shuts
 * down.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.commonutils.utils.ReadNRegisterForRMI;
import com.adventnet.simulator.commonutils.utils.ReadWriteStartUpProp;
import com.adventnet.simulator.commonutils.utils.TempDirectoryHandler;
import com.adventnet.simulator.commonutils.utils.TrapSettings;
import com.adventnet.simulator.database.Create;
import com.adventnet.simulator.database.DBAdapter;
import com.adventnet.simulator.database.DBInitializer;
import com.adventnet.simulator.database.DatabaseUtils;
import com.adventnet.simulator.database.Delete;
import com.adventnet.simulator.database.General;
import com.adventnet.simulator.database.Insert;
import com.adventnet.simulator.database.Select;
import com.adventnet.simulator.database.Update;
import com.adventnet.simulator.ftp.FtpIntegration;
import com.adventnet.simulator.instru.snmp.CustomValueGenIntf;
import com.adventnet.simulator.instru.snmp.DBModeInfo;
import com.adventnet.simulator.instru.snmp.ErrorSimulationIntf;
import com.adventnet.simulator.instru.snmp.ModeInfoIntf;
import com.adventnet.simulator.instru.snmp.RequestHandler;
import com.adventnet.simulator.instru.snmp.SendTrapInformIfDefined;
import com.adventnet.simulator.instru.snmp.TimerInformQueue;
import com.adventnet.simulator.instru.snmp.TimerScriptQueue;
import com.adventnet.simulator.instru.snmp.TimerTrapQueue;
import com.adventnet.simulator.instru.snmp.datahandling.DBNonMIBReqDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBRequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTableDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTimerInformDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.DBTimerTrapDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.IndexDetailsIntf;
import com.adventnet.simulator.instru.snmp.datahandling.InformDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.persistance.XMLReader;
import com.adventnet.simulator.persistance.XMLWriter;
import com.adventnet.simulator.remote.rmi.SimScrRmiIntfImpl;
import com.adventnet.simulator.scripting.DBScptImplDataHdlr;
import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.scripting.SimScrIntfImpl;
import com.adventnet.simulator.scripting.SnmpTftpScriptImpl;
import com.adventnet.simulator.simulation.SimTypeHandler;
import com.adventnet.simulator.simulation.Simulation;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.simulator.snmp.datahandling.DBInformDataHandler;
import com.adventnet.simulator.snmp.datahandling.DBNonMIBDataHandler;
import com.adventnet.simulator.snmp.datahandling.DBScalarDataHandler;
import com.adventnet.simulator.snmp.datahandling.DBScriptDataHandler;
import com.adventnet.simulator.snmp.datahandling.DBTableDataHdlr;
import com.adventnet.simulator.snmp.datahandling.DBTrapDataHandler;
import com.adventnet.simulator.snmp.datahandling.GetMibNodesIntf;
import com.adventnet.simulator.snmp.datahandling.ScalarDataHandler;
import com.adventnet.simulator.snmp.datahandling.ScriptDataHandler;
import com.adventnet.simulator.snmp.datahandling.TableDataHandler;
import com.adventnet.simulator.snmp.datahandling.TrapDataHandler;
import com.adventnet.simulator.snmp.datahandling.TrapInformTableStatus;
import com.adventnet.simulator.snmp.datahandling.XMLDataReader;
import com.adventnet.simulator.snmp.reqhandling.CommunityProxyIntf;
import com.adventnet.simulator.snmp.reqhandling.ErrorSimulation;
import com.adventnet.simulator.snmp.reqhandling.NonMIBHandler;
import com.adventnet.simulator.snmp.reqhandling.RemoteShutdownIntf;
import com.adventnet.simulator.snmp.reqhandling.SNMPRequestHandler;
import com.adventnet.simulator.snmp.reqhandling.SimulatorSnmpAgent;
import com.adventnet.simulator.snmp.reqhandling.SnmpCustomGenImpl;
import com.adventnet.simulator.snmp.reqhandling.SnmpInformService;
import com.adventnet.simulator.snmp.reqhandling.TrapEventListener;
import com.adventnet.simulator.snmp.reqhandling.TrapInformHandler;
import com.adventnet.simulator.snmp.utils.MIBParseException;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.simulator.snmp.utils.SnmpSimulatorUtilities;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.simulator.tftp.TftpIntegration;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The four implemented interfaces let collaborators call back into this object: request and table
 * handlers get it as IndexDetailsIntf, the NonMIB handler as RemoteShutdownIntf, and the
 * proxy-mode agent as CommunityProxyIntf.
 */
public class AgentSimulatorOperation implements GetMibNodesIntf, CommunityProxyIntf, RemoteShutdownIntf, IndexDetailsIntf
{
    /**
     * Assigned by every constructor before init runs; initOperations, initReqHandlers,
     * initScripting and the service starters all read it, so it must not be null when init starts.
     */
    SimulatorSnmpAgent simAgent=null;
    /**
     * Both integrations are filled lazily by initScripting when still null, and the TFTP one is
     * fetched again in createTimerScriptQueueObjAndInitialize if it is missing there.
     */
    TftpIntegration tftpInteg=null;
	FtpIntegration ftpInteg=null;

	/**
	 * Agent bound through SimulatorSnmpAgent's no-argument constructor, followed by the full init
	 * including creation of the per-instance temp directory.
	 */
	public AgentSimulatorOperation(){
        simAgent=new SimulatorSnmpAgent();
		this.init(true);
	}
    
	public AgentSimulatorOperation(boolean simulatorInvokedFromNDT)
	{
		// The flag has to be stored before init, because initOperations reads it to decide whether
		// a TrapEventListener is built right away and createTimerInformQueueObjAndInitialize
		// passes it to the new TimerInformQueue.
		this.simulatorInvokedFromNDT=simulatorInvokedFromNDT;	
		simAgent=new SimulatorSnmpAgent();
        this.init(true);		
	}

    public AgentSimulatorOperation(com.adventnet.simulator.database.DBInitializer dbInit)
    {
        // Storing the initializer before init makes initDatabase reuse it; without one,
        // initDatabase creates a new one through DBInitializer.createDBInitialiser.
        this.dbInitializer = dbInit;
        simAgent=new SimulatorSnmpAgent();
        this.init(true);
    }

    public AgentSimulatorOperation(com.adventnet.simulator.database.DBInitializer dbInit, boolean simulatorInvokedFromNDT)
    {
        this.dbInitializer = dbInit;
        this.simulatorInvokedFromNDT = simulatorInvokedFromNDT;
        this.simAgent   =   new SimulatorSnmpAgent();
        this.init(true);
    }
    
	public AgentSimulatorOperation(String localAddress, int port)
	{
		// Binds the agent to a given local address and port instead of the defaults chosen by
		// SimulatorSnmpAgent.
		this.simAgent   =   new SimulatorSnmpAgent(localAddress, port);
		this.init(true);
	}

	public AgentSimulatorOperation(String localAddress,
                                   int port, DBInitializer dbInit)
    {
        this.dbInitializer = dbInit;
        this.simAgent   =   new SimulatorSnmpAgent(localAddress, port);
        this.init(true);
    }

    public AgentSimulatorOperation(int port)
    {
        this.simAgent=new SimulatorSnmpAgent(port);
        this.init(true);
    }

    public AgentSimulatorOperation(int port, DBInitializer dbInit)
    {
        this.dbInitializer = dbInit;
        this.simAgent   =   new SimulatorSnmpAgent(port);
		this.init(true);
    }

    /**
     * A null ipAddress binds only by port. The createTempDirectory flag goes straight to init;
     * when it is false, path keeps its field default under temp/snmp/instance1.
     */
    public AgentSimulatorOperation(int port, String ipAddress, DBInitializer dbInit, boolean createTempDirectory)
    {
        this.dbInitializer = dbInit;
        if(ipAddress != null)
        {
            this.simAgent   =   new SimulatorSnmpAgent(ipAddress, port);
        }
        else
        {
            try
            {
                this.simAgent=new SimulatorSnmpAgent(port);
            }
            catch(Exception e)
            {
                // Only the port-only branch is guarded: if that agent cannot be created, a message
                // is printed and the whole process exits with status 0 before any init step runs.
                System.out.println("Unable to start the agent. Check if the port is free.\n");
                System.exit(0);
            }
        }
        init(createTempDirectory);
    }

    /**
     * Proxy-mode construction: this object is registered as the agent's community proxy and proxy
     * status is switched on, so per-community settings arrive through setCommunityConfigurations.
     * init(false) skips the temp directory, so path stays at its field default until a community
     * configuration sets it.
     */
    public AgentSimulatorOperation(int port, String ipAddress, boolean proxyAgent, DBInitializer dbInit)
    {
        this.dbInitializer = dbInit;
        if(ipAddress != null)
        {
            this.simAgent = new SimulatorSnmpAgent(ipAddress, port);
        }
        else
        {
            this.simAgent = new SimulatorSnmpAgent(port);
        }
        this.simAgent.addCommunityProxyIntf(this);
        this.simAgent.setCommunityProxyStatus(true);
        init(false);
    }
    
	/**
	 * The order of steps is a dependency chain: data handlers need mibOps, syntaxValidate and
	 * simTypeHandler; request handlers need the DB request and NonMIB handlers; scripting needs
	 * the DB request and table handlers; initOperations needs snmpReqHandler, errSim,
	 * dbTrapDataHandler, dbDataWriter and xmlDataReader. Reordering these calls leaves null fields
	 * in later constructors.
	 */
	private void init(boolean createTempDirectory)
	{
        if(createTempDirectory)
        this.createTempDirectory();
		this.createLogMgr();
		this.createMibOps();
		this.initSimulation();
		this.initDataHandlers();
		this.initReqHandlers();
		this.initScripting();
		this.initOperations();
		// RMI registration at construction depends on a static switch; when it is off,
		// registerToRMI must be called explicitly for remote scripting access.
		if (SnmpSimulatorUtilities.REGISTER_RMI_AT_STARTUP)
		{
			registerToRMI();
		}
	}

    /**
     * Builds a single SnmpCustomGenImpl bound to this agent and shares it with the timer trap
     * queue, the scripting implementation, the request handler and trapInfo. It is called from
     * initializeTrapService after the timer trap queue is set up; requestHandler and trapInfo have
     * no null guard, so it must run after init.
     */
    private void initCustomGenIntf()
    {
        CustomValueGenIntf custGenIntf = new SnmpCustomGenImpl();
        custGenIntf.setAgent(simAgent);
        if(timerTrapQueue != null)
        {
            timerTrapQueue.setCustomValueGenIntf(custGenIntf);
        }
        if (this.simScrIntfImpl != null)
        {
            this.simScrIntfImpl.setCustomValueGenIntf(custGenIntf);
        }
        this.requestHandler.setCustomValueGenIntf(custGenIntf);
        trapInfo.setCustomValueGenIntf(custGenIntf);
    }

    /**
     * Remote wrapper around the scripting implementation; set by registerToRMI, and while it is
     * null unregisterFromRmi does nothing.
     */
    private com.adventnet.simulator.remote.rmi.SimScrRmiIntfImpl listener = null;

	/**
	 * Reads host, port and object name through ReadNRegisterForRMI and stores them in static
	 * SnmpSimulatorUtilities fields, which unregisterFromRmi reads later; because those fields are
	 * static, the last registration in the JVM decides what gets unregistered. Any failure is
	 * printed to standard error and not rethrown.
	 */
	public void registerToRMI()
	{
		try
		{
			ReadNRegisterForRMI registerRmi = new ReadNRegisterForRMI();
			SnmpSimulatorUtilities.RMI_HOST=registerRmi.getHost();
			SnmpSimulatorUtilities.RMI_PORT=registerRmi.getPort();
			SnmpSimulatorUtilities.OBJECT_NAME=registerRmi.getSnmpObjectName();
			this.listener = new SimScrRmiIntfImpl(simScrIntfImpl);
			listener.registerObject(SnmpSimulatorUtilities.RMI_HOST,SnmpSimulatorUtilities.RMI_PORT,SnmpSimulatorUtilities.OBJECT_NAME);
		}
		catch(Exception exp)
		{
			System.err.println("Unable To Register To the RMI Registry!! due to "+exp);
		}
	}
	
	/**
	 * Uses the same static host, port and object name that registerToRMI stored; errors are
	 * printed and swallowed, so callers cannot tell whether the unbind succeeded.
	 */
	public void unregisterFromRmi()
	{
		try
		{
			if ( this.listener != null )
			{
				this.listener.unregisterObject(SnmpSimulatorUtilities.RMI_HOST,SnmpSimulatorUtilities.RMI_PORT,SnmpSimulatorUtilities.OBJECT_NAME);
			}
		}
		catch(Exception exp)
		{
			System.err.println("Unable To UnRegister from the RMI Registry!! due to "+exp);
		}
	}

    /**
     * doSimulation and tnf are created in initOperations; doSimulation shares tnf with
     * UnloadConfiguration, so simulated table metadata stays in one place.
     */
    DoSimulation doSimulation =null; 
    TableNodeInformation tnf=null;
    
    public TableNodeInformation getTableNodeInfo()
    {
    	return this.tnf;
    }
    TableUtils tableUtils=null;
    public TableUtils getTableUtils()
    {
    	return this.tableUtils;
    }
    /**
     * trapInfo is shared with DefaultTrapsObject and collects the trap event listener, timer trap
     * queue, data handlers and agent id as the services start and stop.
     */
    TrapInfo trapInfo= null;
    DefaultTrapsObject defTrapObj =null;
    LoadTimerBasedInforms loadTimerInforms =null;
    TimerInformQueue timerInformQueue=null;
    LoadTimerBasedScripts loadTimerScripts =null;
    TimerScriptQueue timerScriptQueue=null;
    SaveConfiguration saveConfig =null;
    LoadConfiguration loadConfig =null;
    UnloadConfiguration unloadConfig = null;
    ReadWriteStartUpProp readWriteStartUp=null;
    Properties startUpProp=null;
    /**
     * Read from the startup properties in setReadWriteStartUpProp and written back under the same
     * key by writeProperties.
     */
    boolean showDBParams = true;

    /**
     * startUpProp must be non-null. A missing showDBParams key counts as "true", and any other
     * value is compared case-insensitively: "TRUE" gives true, while "yes" or "1" gives false.
     */
    public void setReadWriteStartUpProp(ReadWriteStartUpProp readWriteStartUp,Properties startUpProp)
    {
        this.readWriteStartUp=readWriteStartUp;
        this.startUpProp=startUpProp;
        String dbParamFlag = startUpProp.getProperty("showDBParams");
        if(dbParamFlag == null)
        dbParamFlag = "true";
        if(dbParamFlag.equalsIgnoreCase("true"))
        this.showDBParams = true;
        else
        this.showDBParams = false;
    }

    public Properties getStartUpProp()
    {
        return this.startUpProp;
    }

    public ReadWriteStartUpProp getReadWriteStartUpProp()
    {
        return this.readWriteStartUp;
    }

    boolean askMode = true;
    public void setAskMode(boolean askMode)
    {
        this.askMode = askMode;
    }

    /**
     * Stored under the key showSimulationConfirm by writeProperties; the getter is the only other
     * reader here.
     */
    boolean simConfirmStatus = true;

    public void setSimulationConfirmStatus(boolean simConfirmStatus)
    {
        this.simConfirmStatus = simConfirmStatus;
    }

    public boolean getSimulationCofirmStatus()
    {
        return this.simConfirmStatus;
    }

    boolean showTipsOnStartup = true;
    public void setShowTipsFlag(boolean showTipsOnStartup)
    {
        this.showTipsOnStartup=showTipsOnStartup;
    }

    /**
     * Saved under tipNumber together with showTipsOnStartup by writeProperties.
     */
    int tipNumber = 0;

    public void setPrevTipNumber(int tipNumber)
    {
        this.tipNumber=tipNumber;
    }
    
    /**
     * Builds the operation objects over the shared MIB operations, simulation and handlers made by
     * the earlier init steps. saveConfig receives the path current at init time; later path
     * changes reach it through setPathInSaveConfig.
     */
    private void initOperations()
    {
        this.tnf=new TableNodeInformation();
        this.tableUtils= new TableUtils(simulation);
    	this.doSimulation=new DoSimulation(mibOps,tnf,tableUtils, this.snmpReqHandler, this.errSim, simulation);
		this.trapInfo=new TrapInfo();
        if(this.simAgent != null && this.simulatorInvokedFromNDT)
        {
            // The listener is made here only when simulatorInvokedFromNDT is set; otherwise
            // initializeTrapService makes one on each agent start. setAgentAddr follows the
            // assignment because it does nothing while the listener is null.
            this.trapEventListener=new TrapEventListener(simAgent);
            this.setAgentAddr(TrapSettings.fromIPAddress);
            this.trapEventListener.setDecoderInst(this.simAgent.getDecoderInst());
            this.trapInfo.setTrapEventListener(this.trapEventListener);
        }
        this.trapInfo.setMibOps(mibOps);
        this.defTrapObj= new DefaultTrapsObject(simulation);
        this.defTrapObj.setMibOps(this.mibOps);
        this.defTrapObj.setTrapInfo(trapInfo);
        // When an agent exists, this assigns a new inform service and a new TimerInformQueue,
        // taking the place of the queue assigned in initReqHandlers.
        this.createTimerInformQueueObjAndInitialize();
        this.trapInfo.setTrapDataHandler(this.dbTrapDataHandler);
        this.trapInfo.setTableDataHandler(this.dbTableDataHdlr);
        this.timerScriptQueue=new TimerScriptQueue(); 
        this.saveConfig = new SaveConfiguration(mibOps);
        this.saveConfig.setOrgPath(this.path);
        this.saveConfig.setDBDataWriter(this.dbDataWriter);
        this.loadConfig =new LoadConfiguration(mibOps);
        this.loadConfig.setXMLDataReader(this.xmlDataReader);
        // The tnf, mibOps, doSimulation and dbDataWriter passed here are the same instances the
        // other operations use, so an unload acts on the live simulation state.
        this.unloadConfig = new UnloadConfiguration(this.tnf,this.mibOps,this.doSimulation, this.dbDataWriter);
	}

    public DefaultTrapsObject getDefTrapObj()
    {
        return this.defTrapObj;
    }
    
    public TrapInfo getTrapInfo()
	{
		return this.trapInfo;
	}
	
    public TimerInformQueue getTimerInformQueue()
	{
		return this.timerInformQueue;
	}

	public TimerTrapQueue getTimerTrapQueue()
	{
		return this.timerTrapQueue;
	}
	
	public TimerScriptQueue getTimerScriptQueue()
	{
		return this.timerScriptQueue;
	}
    
    public void setTimerScriptQueue(TimerScriptQueue timerScriptQueue)
    {
        this.timerScriptQueue = timerScriptQueue;
    }

    DiscoverAgent rec =null;

    /**
     * Each call builds a new DiscoverAgent and remembers it in rec, so changeToDBDataHandlers only
     * rewires the most recent one. regObjects stays null until startSimulation(boolean) has run.
     */
    public DiscoverAgent getRecord()
	{
        this.rec = new DiscoverAgent(this.mibOps, this.simAgent.getSnmpAPI(),this.simAgent.getDecoderInst());
        this.rec.setScalarDataHandler(this.dbScalarDataHandler);
        this.rec.setDataWriter(this.dbDataWriter);
        this.rec.setNonMIBDataHandler(this.dbNonMIBDataHandler);
        this.rec.setRegObjects(this.regObjects);
		return this.rec;
	}
	
	SnmpInformService snmpInformService=null;
	TrapEventListener trapEventListener=null;
	TimerTrapQueue timerTrapQueue=null;
	RequestHandler requestHandler=null;
	NetSimCommonUtils netsimCommUtils = null;

	NonMIBHandler nonMIBHandler = null;
    SNMPRequestHandler snmpReqHandler = null;
    /**
     * errSim and errorIntf are two separate ErrorSimulation instances, one for SNMPRequestHandler
     * and one for RequestHandler; setErrTable writes the same table into both so they stay in
     * step.
     */
    ErrorSimulation errSim = null;
    ErrorSimulationIntf errorIntf = null;

    /**
     * Builds the request path: RequestHandler gets the type handler, syntax validation, the DB
     * request handler and MIB operations, and SNMPRequestHandler wraps it with error simulation
     * and the current path and main file name. The NonMIB handler is installed on the agent with
     * this object as its remote-shutdown callback.
     */
    private void initReqHandlers()
	{
		this.timerTrapQueue=new TimerTrapQueue();
        this.timerInformQueue = new TimerInformQueue();
        this.errorIntf = new ErrorSimulation();
        this.requestHandler= new RequestHandler(this.simTypeHandler);
        this.requestHandler.setErrorSimulationIntf(errorIntf);
        this.requestHandler.setSyntaxValidate(this.syntaxValidate);
        this.requestHandler.addDataHandler(this.dbRequestDataHandler);
        this.requestHandler.setMibOps(this.mibOps);
        this.requestHandler.setIndexDetailsIntfInDataHandlers(this);
        this.errSim        = new ErrorSimulation();
        this.snmpReqHandler = new SNMPRequestHandler(this.errSim);
        this.snmpReqHandler.setMibOps(this.mibOps);
        this.snmpReqHandler.setRequestHandler(this.requestHandler);
        this.snmpReqHandler.setPathAndFileName(this.path,this.mainFileName);
        this.nonMIBHandler = new NonMIBHandler(this.dbNonMIBReqDataHandler);
        this.nonMIBHandler.addRemoteShutdownIntf(this);
        this.simAgent.setNonMIBHandler(this.nonMIBHandler); 
        // The NetSimCommonUtils instance comes from the request handler and is shared with both
        // timer queues, so macros such as the sysUpTime added in startAgent are seen by all of
        // them.
        this.netsimCommUtils=this.requestHandler.getNetsimCommonUtilsInstance();
        this.timerTrapQueue.setNetSimCommonUtils(this.netsimCommUtils);
        this.timerInformQueue.setNetSimCommonUtils(this.netsimCommUtils);
	}

    /**
     * Reapplies the DB-backed handlers to every consumer: request handler, a rebuilt NonMIB
     * handler, a new script data handler on the scripting implementation (and the interpreter pool
     * if one exists), trapInfo, save and unload writers, and the last DiscoverAgent built by
     * getRecord.
     */
    private void changeToDBDataHandlers()
    {
        this.requestHandler.addDataHandler(this.dbRequestDataHandler);
        nonMIBHandler = new NonMIBHandler(this.dbNonMIBReqDataHandler);
        this.nonMIBHandler.addRemoteShutdownIntf(this);
        this.simAgent.setNonMIBHandler(nonMIBHandler);
        this.dbScptImplDataHdlr = new DBScptImplDataHdlr(this.dbRequestDataHandler, this.dbTableDataHandler);
        this.simScrIntfImpl.addScptImplDataHdlr(this.dbScptImplDataHdlr);
        if(this.pyInter!=null)
            this.pyInter.updateSimScrIntfImpl(this.simScrIntfImpl);
        this.trapInfo.setTrapDataHandler(this.dbTrapDataHandler);
        this.trapInfo.setTableDataHandler(this.dbTableDataHdlr);
        this.saveConfig.setDBDataWriter(this.dbDataWriter);
        this.unloadConfig.setDBDataWriter(this.dbDataWriter);
        if(this.rec != null)
        {
            this.rec.setScalarDataHandler(this.dbScalarDataHandler);
            this.rec.setDataWriter(this.dbDataWriter);
            this.rec.setNonMIBDataHandler(this.dbNonMIBDataHandler);
        }
    }

    public DBDataWriter getDBDataWriter()
    {
         return this.dbDataWriter;
    }
    
   public DBNonMIBDataHandler getDBNonMIBDataHandler()
    {
         return this.dbNonMIBDataHandler;
    }
    
   public DBScalarDataHandler getDBScalarDataHandler()
    {
         return this.dbScalarDataHandler;
    }

	public SnmpInformService getSnmpInformService()
	{
		return this.snmpInformService;
	}
	
	XMLReader xmlReader=null;
	XMLWriter xmlWriter=null;

    /**
     * Reader and writer must exist before initDataHandlers builds XMLDataReader and
     * initDBDataHandlers builds DBDataWriter, which take them as arguments.
     */
    private void initPersistance()
	{
		this.xmlReader=new XMLReader();
		this.xmlWriter=new XMLWriter();
	}

    DBInitializer dbInitializer = null;

    /**
     * Only the initializer and the six accessor fields are refreshed here; handlers already built
     * in initDBDataHandlers are not rebuilt by this method.
     */
    public void setDBInitializer(DBInitializer dbInitializer)
    {
        this.dbInitializer = dbInitializer;
        this.delete = this.dbInitializer.getDelete();
        this.create = this.dbInitializer.getCreate();
        this.update = this.dbInitializer.getUpdate();
        this.insert = this.dbInitializer.getInsert();
        this.select = this.dbInitializer.getSelect();
        this.general= this.dbInitializer.getGeneral();
    }

    Create create=null;
    Update update=null;
    Insert insert=null;
    Delete delete=null;
    Select select=null;
    General general=null;
    /**
     * Default names; the DB tables used here are named by appending a suffix to tableName, so the
     * default "protocol" gives names such as "protocolscript" or "protocolconfig_org".
     */
    String databaseName="simulatordb";

    public String getDatabaseName()
    {
        return databaseName;
    }
    
    String tableName="protocol";

    public String getTableName()
    {
        return tableName;
    }

    /**
     * When set, saveConfiguration moves the working tables to this name; resetAfterUnloading
     * clears it.
     */
    String newTableName=null;

    public void setNewTableName(String newTableName)
    {
        this.newTableName = newTableName;
    }
    
    /**
     * Reuses an initializer passed to a constructor, otherwise creates one, then caches its six
     * accessors for the handlers built next.
     */
    private void initDatabase()
	{
        if(this.dbInitializer == null)
        this.dbInitializer = DBInitializer.createDBInitialiser();
		this.delete = dbInitializer.getDelete();
		this.create = dbInitializer.getCreate();
		this.update = dbInitializer.getUpdate();
		this.insert = dbInitializer.getInsert();
		this.select = dbInitializer.getSelect();
		this.general = dbInitializer.getGeneral();
	}

    XMLDataReader xmlDataReader=null;
    DBDataWriter dbDataWriter=null;
    DBScalarDataHandler dbScalarDataHandler=null;
    DBTableDataHdlr dbTableDataHdlr=null;
    DBScriptDataHandler dbScriptDataHandler=null;
    TrapInformTableStatus trapInformTableStatus=null;
    DBTrapDataHandler dbTrapDataHandler=null;
    DBInformDataHandler dbInformDataHandler = null;
    DBNonMIBDataHandler dbNonMIBDataHandler = null;
    DBTableDataHandler dbTableDataHandler = null;
    DBNonMIBReqDataHandler dbNonMIBReqDataHandler = null;
    DBRequestDataHandler dbRequestDataHandler = null;
    DBTimerTrapDataHandler dbTimerTrapDataHandler =null;
    DBTimerInformDataHandler dbTimerInformDataHandler =null;

    private void initDataHandlers()
	{
        initPersistance();
        this.xmlDataReader=new XMLDataReader(xmlReader);
        initDBDataHandlers();
	}

    /**
     * All handlers are built over the same six accessors. dbTableDataHandler is created first
     * because the request handler and DBTableDataHdlr take it, and dbRequestDataHandler is then
     * handed to the timer, inform and script handlers. One TrapInformTableStatus is shared by the
     * trap and inform handlers, so setSnmpSaveStatus and resetAllFlags affect both.
     */
    private void initDBDataHandlers()
    {
    	initDatabase();
        this.dbTableDataHandler = DBTableDataHandler.getInstance(this.create, this.insert,this.delete, this.update, this.select, this.general, this.syntaxValidate);
        this.dbTableDataHandler.addIndexDetailsIntf(this);
        this.dbTableDataHandler.setMibOperations(this.mibOps);
        this.dbNonMIBReqDataHandler = new DBNonMIBReqDataHandler(this.create, this.insert, this.delete, this.update, this.select, this.general);
        this.dbRequestDataHandler = DBRequestDataHandler.getInstance(this.create, this.insert, this.delete, this.update, this.select, this.general, this.dbTableDataHandler, this.syntaxValidate);
        this.dbRequestDataHandler.setSimTypeHandler(this.simTypeHandler);
        this.dbTimerTrapDataHandler = new DBTimerTrapDataHandler(select);
        this.dbTimerTrapDataHandler.setDBRequestDataHandler(dbRequestDataHandler);
        this.dbTimerInformDataHandler = new DBTimerInformDataHandler(select);
        this.dbTimerInformDataHandler.setDBRequestDataHandler(dbRequestDataHandler);
        // An existing writer is kept and only gets the current mibOps, so a writer made before
        // init survives this step.
        if (this.dbDataWriter == null)
        {
	        this.dbDataWriter = new DBDataWriter(this.create, this.insert, this.delete, this.update, this.select, this.general, this.xmlWriter);
        }
        this.dbDataWriter.setMibOps(this.mibOps);
        this.xmlDataReader.setDBDataWriter(this.dbDataWriter);
        this.dbScalarDataHandler = new DBScalarDataHandler(this.create, this.insert, this.delete, this.update, this.select, this.general, this.mibOps);
        this.dbTableDataHdlr = new DBTableDataHdlr(this.create, this.insert, this.delete, this.update, this.select, this.general, this.dbTableDataHandler);
        this.dbScriptDataHandler = DBScriptDataHandler.getInstance(this.create, this.insert, this.delete, this.update, this.select, this.general, this.mibOps);
        this.trapInformTableStatus = new TrapInformTableStatus();
        this.dbTrapDataHandler = new DBTrapDataHandler(this.create, this.insert, this.delete, this.update, this.select, this.general, trapInformTableStatus);
        this.dbTrapDataHandler.setDBTimerTrapDataHandler(this.dbTimerTrapDataHandler);
        this.dbInformDataHandler = new DBInformDataHandler(this.create, this.insert, this.delete, this.update, this.select, this.general, trapInformTableStatus);
        this.dbInformDataHandler.setDBRequestDataHandler(this.dbRequestDataHandler);
        this.dbNonMIBDataHandler = new DBNonMIBDataHandler(this.create, this.insert, this.delete, this.update, this.select, this.general);
        this.dbScriptDataHandler.setDBRequestDataHandler(this.dbRequestDataHandler);
    }

    /**
     * Builds a new writer unconditionally, in contrast with initDBDataHandlers, which keeps an
     * existing one.
     */
    private void initDBDataWriter()
    {
        this.dbDataWriter = new DBDataWriter(this.create, this.insert, this.delete, this.update, this.select, this.general, this.xmlWriter);
        this.dbDataWriter.setMibOps(this.mibOps);
    }

    BehaviourPathIntf behaviourPathIntf = null;

    /**
     * On a non-null interface this pushes the current path and asks it to set up its agent
     * configuration and DB table, the same three calls setPathInBehIntf makes on every path
     * change.
     */
    public void setBehaviourPathIntf(BehaviourPathIntf behaviourPathIntf)
    {
        this.behaviourPathIntf = behaviourPathIntf;
        if(this.behaviourPathIntf != null)
        {
            this.behaviourPathIntf.setFilePath(this.path);
            this.behaviourPathIntf.setAgentConf();
            this.behaviourPathIntf.setDBTabForAgent();
        }
    }

    /**
     * Pushes the current path to the SNMP request handler, the save configuration and the
     * behaviour interface; each step skips a null target.
     */
    private void setPathInDataHandlers()
    {
        setPathInSNMPReqHandler();
        setPathInSaveConfig();
        setPathInBehIntf();
        setPathInSimScrIntfImpl();
    }

    void setPathInSimScrIntfImpl()
    {
        if(this.simScrIntfImpl != null)
        {
        }
    }

    private void setPathInBehIntf()
    {
        if(this.behaviourPathIntf != null)
        {
            this.behaviourPathIntf.setFilePath(this.path);
            this.behaviourPathIntf.setAgentConf();
            this.behaviourPathIntf.setDBTabForAgent();
        }
    }

    private void setPathInSNMPReqHandler()
    {
        if(this.snmpReqHandler != null)
        {
            this.snmpReqHandler.setPathAndFileName(this.path,this.mainFileName);
        }
    }

    /**
     * Updates only the SNMP request handler, unlike setAgentId, which also updates trapInfo, the
     * data handlers and unloadConfig.
     */
    private void setAgentIdInSnmpReqHandler(int agentId)
    {
        if(this.snmpReqHandler != null)
        {
            this.snmpReqHandler.setAgentId(agentId);
        }
    }

    private void setPathInSaveConfig()
    {
        if(this.saveConfig != null)
        {
            this.saveConfig.setOrgPath(this.path);
        }
    }

    /**
     * Broadcasts the flag to eight DB handlers and doSimulation; none are null-checked, so this
     * must run after init.
     */
    public void setConfigLoadedStatus(boolean status)
    {
        this.configLoaded = status;
        this.dbDataWriter.setConfigLoaded(this.configLoaded);
        this.dbScalarDataHandler.setConfigLoaded(this.configLoaded);
        this.dbTableDataHdlr.setConfigLoaded(this.configLoaded);
        this.dbTrapDataHandler.setConfigLoaded(this.configLoaded);
        this.dbInformDataHandler.setConfigLoaded(this.configLoaded);
        this.dbScriptDataHandler.setConfigLoaded(this.configLoaded);
        this.dbTableDataHandler.setConfigLoaded(this.configLoaded);
        this.dbRequestDataHandler.setConfigLoaded(this.configLoaded);
        this.doSimulation.setConfigLoaded(this.configLoaded);
    }

    /**
     * Copies the six "table is new" flags into the TrapInformTableStatus shared by the trap and
     * inform handlers; getSnmpSaveStatus wraps that same object into a new snapshot.
     */
    public void setSnmpSaveStatus(SnmpSaveStatus snmpSaveStatus)
    {
        this.trapInformTableStatus.setIsTrapTableNew(snmpSaveStatus.getIsTrapTableNew());
        this.trapInformTableStatus.setIsTimerTableNew(snmpSaveStatus.getIsTimerTableNew());
        this.trapInformTableStatus.setIsV3TrapTableNew(snmpSaveStatus.getIsV3TrapTableNew());
        this.trapInformTableStatus.setIsVarbindTableNew(snmpSaveStatus.getIsVarbindTableNew());
        this.trapInformTableStatus.setIsMgrTableNew(snmpSaveStatus.getIsMgrTableNew());
        this.trapInformTableStatus.setIsThreshTableNew(snmpSaveStatus.getIsThreshTableNew());
    }

    public SnmpSaveStatus getSnmpSaveStatus()
    {
        SnmpSaveStatus snmpSaveStatus = null;
        snmpSaveStatus = new SnmpSaveStatus(this.trapInformTableStatus);
        return snmpSaveStatus;
    }

    /**
     * Resets the shared table flags and the script handler flags and forgets any pending new table
     * name, so the next save starts from a clean state.
     */
    public void resetAfterUnloading()
    {
        this.trapInformTableStatus.resetAllFlags();
        this.dbScriptDataHandler.resetAllFlags();
        this.newTableName = null;
    }

    /**
     * Keeps the current databaseName and switches only the table. Every DB handler, the script
     * data handler and the SNMP request handler get the pair, and scripting gets a new DBModeInfo
     * so scripts read the same tables.
     */
    public void setDBAndTBName(String tableName)
    {
        this.tableName = tableName;
        this.dbDataWriter.setDBAndTBName(this.databaseName, this.tableName);
        this.dbScalarDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTableDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTableDataHdlr.setDBAndTBName(this.databaseName, this.tableName);
        this.dbScriptDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTrapDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTimerTrapDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTimerInformDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbInformDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbNonMIBDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbNonMIBReqDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbRequestDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbScptImplDataHdlr.setDBAndTBName(this.databaseName, this.tableName);
        this.snmpReqHandler.setDBAndTBName(this.databaseName, this.tableName);
        ModeInfoIntf modeInfo = new DBModeInfo(this.databaseName, this.tableName);
        this.simScrIntfImpl.setModeInfoIntf(modeInfo);
    }

    public void setDBAndTBName(String databaseName, String tableName)
    {
        this.tableName = tableName;
        this.databaseName = databaseName;
        this.dbDataWriter.setDBAndTBName(this.databaseName, this.tableName);
        this.dbScalarDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTableDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTableDataHdlr.setDBAndTBName(this.databaseName, this.tableName);
       // When simulatorInvokedFromNDT is set, the script data handler keeps its previous names;
       // this is the only difference from the one-argument overload.
       if(!this.simulatorInvokedFromNDT)  this.dbScriptDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTrapDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTimerTrapDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbTimerInformDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbInformDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbNonMIBDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbNonMIBReqDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbRequestDataHandler.setDBAndTBName(this.databaseName, this.tableName);
        this.dbScptImplDataHdlr.setDBAndTBName(this.databaseName, this.tableName);
        this.snmpReqHandler.setDBAndTBName(this.databaseName, this.tableName);
        ModeInfoIntf modeInfo = new DBModeInfo(this.databaseName, this.tableName);
        this.simScrIntfImpl.setModeInfoIntf(modeInfo);
    }

    /**
     * The index-details callbacks below all look the table OID up in tnf's node table; an OID that
     * was never simulated returns a null TableConfig and the call fails with a
     * NullPointerException.
     */
    public Vector getMibChildNodes(String tableOid)
    {
        Hashtable nodeTable = this.tnf.getNodetable();
        TableConfig tc = (TableConfig)nodeTable.get(tableOid);
        return tc.getMibNodes();
    }

    public byte[] getIndexTypes(String tableOid)
    {
        Hashtable nodeTable = this.tnf.getNodetable();
        TableConfig tc = (TableConfig)nodeTable.get(tableOid);
        return tc.getIndexTypes();
    }

    public int[] getIndexNodesOrder(String tableOid)
    {
        Hashtable nodeTable = this.tnf.getNodetable();
        TableConfig tc = (TableConfig)nodeTable.get(tableOid);
        return tc.getIndexColumnsOrder();
    }

    public String[] getSyntaxStrArrayForIndexes(String tableOid)
    {
        Hashtable nodeTable = this.tnf.getNodetable();
        TableConfig tc = (TableConfig)nodeTable.get(tableOid);
        return tc.getSyntaxStrArrayForIndexes();
    }

    public Vector getIndexOids(String tableOid)
    {
        Hashtable nodeTable = this.tnf.getNodetable();
        TableConfig tc = (TableConfig)nodeTable.get(tableOid);
        return tc.getIndexOids();        
    }
    
    /**
     * In proxy mode, startSimulation(boolean) creates the meta mapping and attribute tables
     * instead of writing node data.
     */
    boolean proxyMultipleAgent = false;
    
    public void setProxyFlag(boolean proxyMultipleAgent)
    {
    	this.proxyMultipleAgent = proxyMultipleAgent;
    }
    
	/**
	 * proxyFiles maps a trimmed community to "configFile|agentId". For "conf/lab_main.xml|3",
	 * configFile is "conf/lab_main.xml", agentId is 3, path becomes "conf" and mainFileName
	 * becomes "lab" after ".xml" and then "_main" are stripped. An unknown community, a value
	 * without '|' or a non-numeric id throws.
	 */
	public void setCommunityConfigurations(String proxyCommnity)
	{
		String configFileAndAgentID = (String) proxyFiles.get(proxyCommnity.trim());
		String agentId = configFileAndAgentID.substring(configFileAndAgentID.indexOf("|")+1, configFileAndAgentID.length());
		String configFile = configFileAndAgentID.substring(0, configFileAndAgentID.indexOf("|"));
        String []dbAndTbName = null;
        if(this.xmlDataReader != null)
            dbAndTbName = this.xmlDataReader.getDBAndTBName(configFile);
		File conf = new File(configFile);
		this.path = conf.getParent();
		String tempFileName  = conf.getName();
		if(tempFileName.endsWith(".xml"))
		tempFileName = tempFileName.substring(0, tempFileName.length()-4);
		if(tempFileName.endsWith("_main"))
		tempFileName = tempFileName.substring(0, tempFileName.length()-5);
		this.mainFileName = tempFileName;
		setPathInSNMPReqHandler();
        this.setAgentIdInSnmpReqHandler(Integer.parseInt(agentId));
		setPathInDataHandlers();
        // Names are switched only when the configuration file yields them; otherwise the handlers
        // keep their previous tables.
        if(dbAndTbName != null)
		this.setDBAndTBName(dbAndTbName[0], dbAndTbName[1]);
		// a saved configuration is served: the exit keeps its tables
		this.configLoaded = true;
	}

    public ScalarDataHandler getScalarDataHandler()
    {
        return this.dbScalarDataHandler;
    }

    public TableDataHandler getTableDataHandler()
    {
        return this.dbTableDataHdlr;
    }

    public TrapDataHandler getTrapDataHandler()
    {
        return this.dbTrapDataHandler;
    }

    public InformDataHandler getInformDataHandler()
    {
        return this.dbInformDataHandler;
    }

    public ScriptDataHandler getScriptDataHandler()
    {
        return this.dbScriptDataHandler;
    }
    
    public SendTrapInformIfDefined getSendTrapInformReference()
	{
		return this.requestHandler.getSendTrapInformReference();		
	}

    public DBTrapDataHandler getDBTrapDataHandler()
    {
        return this.dbTrapDataHandler;
    }
    
    public DBScriptDataHandler getDBScriptDataHandler()
    {
        return this.dbScriptDataHandler;
    }

    public DBTableDataHdlr getDBTableDataHdlr()
    {
        return this.dbTableDataHdlr;
    }

    public DBTableDataHandler getDBTableDataHandler()
    {
        return this.dbTableDataHandler;
    }

    public DBRequestDataHandler getDBRequestDataHandler()
    {
        return this.dbRequestDataHandler;
    }

	/**
	 * Creates each script table only when it is missing; with table "protocol", the names checked
	 * are "protocolscript" and "protocoltimerscript".
	 */
	public void createScriptTables()
	{
		if ( !this.general.checkIfTableExists(this.databaseName, this.tableName + "script") )
		{
			this.create.createScriptTable(databaseName, this.tableName);
		}

		if ( !this.general.checkIfTableExists(this.databaseName, this.tableName + "timerscript") )
		{
			this.create.createTimerScriptTable(databaseName, this.tableName);
		}
	}
	
    /**
     * Read by initOperations, the inform queue factory, the two-argument setDBAndTBName, saving,
     * loading and trap service start-up; changing it after construction does not redo the choices
     * init already made.
     */
    boolean simulatorInvokedFromNDT = false;

	public void setSimulatorInvokedFromNDT(boolean simulatorInvokedFromNDT)
	{
		this.simulatorInvokedFromNDT = simulatorInvokedFromNDT;
	}

	SimScrIntfImpl simScrIntfImpl=null;
	PyInterPool pyInter=null;    
    DBScptImplDataHdlr dbScptImplDataHdlr = null;
	
	/**
	 * The scripting implementation gets the type handler, syntax validation and a DB-backed script
	 * data handler on the current names; the TFTP and FTP integrations are reused when already
	 * set, and the implementation is registered with the agent.
	 */
	void initScripting()
	{
		this.simScrIntfImpl=new SimScrIntfImpl();
        this.simScrIntfImpl.setSimTypeHandler(this.simTypeHandler);
        this.simScrIntfImpl.setSyntaxValidation(this.syntaxValidate);
        this.dbScptImplDataHdlr = new DBScptImplDataHdlr(this.dbRequestDataHandler, this.dbTableDataHandler);
        this.simScrIntfImpl.addScptImplDataHdlr(this.dbScptImplDataHdlr);
        this.dbScptImplDataHdlr.setDBAndTBName(this.databaseName, this.tableName);
		if(this.tftpInteg==null)
		this.tftpInteg=TftpIntegration.getInstance();
		if(this.ftpInteg==null)
		this.ftpInteg=new FtpIntegration();
		this.simScrIntfImpl.setTftpIntegration(this.tftpInteg);
		this.simScrIntfImpl.setFtpIntegration(this.ftpInteg);
        if(this.simAgent!=null)
			this.simAgent.setScriptImplInterface(this.simScrIntfImpl);
	}

    SimTypeHandler simTypeHandler = null;
    Simulation simulation = null;

    public Simulation getSimulation()
    {
        return this.simulation;
    }

    SyntaxValidation syntaxValidate = null;

    public SyntaxValidation getSyntaxValidate()
    {
        return this.syntaxValidate;
    }
    
    void initSimulation()
    {
        simTypeHandler = new SimTypeHandler();
        simulation = new Simulation();
        syntaxValidate = new SyntaxValidation();
    }
    
	private SwingInterface si=null;

    /**
     * saveConfig and loadConfig must exist, so this is for use after init; a trap listener made
     * later gets the interface inside initializeTrapService.
     */
    public void setSwingInterface(SwingInterface swingInterface)
    {
		this.si=swingInterface;
		this.simAgent.setSwingInterface(this.si);
        if(this.trapEventListener != null)
        {
            this.trapEventListener.setSwingIntf(si);
        }
        this.saveConfig.setSwingInterface(this.si);
        this.loadConfig.setSwingInterface(this.si);
    }

    public void setPrgBarInterface(PrgBarInterface prgBarIntf)
    {
        this.saveConfig.setPrgBarInterface(prgBarIntf);
    }

	boolean isAgentRunning=false;

    public boolean getIsAgentRunning()
    {
        return this.isAgentRunning;
    }

    /**
     * Assigned only in startSimulation(boolean) from doSimulation; setRegObjects forwards its
     * argument to the agent and unloadConfig without storing it here, so getRegObjects and
     * getRecord return the value from the last simulation.
     */
    Hashtable regObjects = null;

    public void setRegObjects(Hashtable regObjects)
    {
        this.simAgent.setRegObjects(regObjects);
        this.unloadConfig.setRegObjects(regObjects);
    }

    public Hashtable getRegObjects()
    {
        return this.regObjects;
    }

    public void setShowSaveComDlg(boolean showDlg,int type)
    {
        this.saveConfig.setShowSaveComDlg(showDlg, type);
    }

    /**
     * Saves in database mode: it builds properties with names, previous path, agent and DB
     * settings and script flags, flushes buffered SET values, and saves. It then switches to
     * newTableName if set, creates the _org backup tables, resets flags, adopts the saved path and
     * file name, clears temp files and marks the configuration loaded. this.path and mainFileName
     * must be non-null, since Properties rejects null values.
     */
    public void saveConfiguration(String fileName, Hashtable agentSettings, Hashtable simulatedTable, Vector recConfigTable, boolean saveInDBMode)
    {
        String mode = "DATABASE";
        Properties prop = new Properties();
        mode="DATABASE";
        prop.setProperty("databaseName",this.databaseName);
        prop.setProperty("tableName",this.tableName);
        if(this.newTableName != null)
        prop.setProperty("newTableName",this.newTableName);
        prop.setProperty("prevPath",this.path);
        prop.setProperty("prevMainFileName",this.mainFileName);
        setSettingsInProp(prop);
        setScriptTableStatusInProp(prop);
        this.saveConfig.setIsTelnet(isTelnet);
        this.requestHandler.writeToPersistence(); // the SET values still in the buffer are saved too
        this.saveConfig.save(this.configLoaded, null, fileName, mode, recConfigTable,logInformResponse, shutdownServerFlag, bufferSize, prop,simulatedTable,saveInDBMode, trapInformTableStatus);
        // Old tables are dropped only if a different new name exists and nothing was loaded; e.g.
        // working table "protocol" saved as "lab1" drops the "protocol" tables. This runs before
        // setDBAndTBName, so tableName still holds the old name.
        if(this.newTableName != null && !this.newTableName.equals(this.tableName) && !this.configLoaded)
        {
            logMgr.logInfoOut("Before dropping tables", "SNMP-OPER");
            this.general.dropTables(this.databaseName, this.tableName);
        }
        if(this.newTableName != null)
        {
            this.setDBAndTBName(this.newTableName);
            createOrgTables(this.databaseName, this.newTableName);
        }
        else
        createOrgTables(this.databaseName, this.tableName);
        this.trapInformTableStatus.resetAllFlags();
        this.dbScriptDataHandler.resetAllFlags();
        // Later saves, path pushes and getFileNameToSetInBehDlg use the location the save
        // configuration chose, not the temp directory.
        this.path = this.saveConfig.getPath();
        this.mainFileName = this.saveConfig.getMainFileName();
        setPathInBehIntf();
        setPathInSNMPReqHandler();
        setPathInSaveConfig();
        // Temp cleanup goes by instanceDirName, so it still targets the per-instance temp
        // directory even though path now points at the saved location.
        removeFilesFromTemp();
        setConfigLoadedStatus(true);
        this.configFile = fileName;
        // The UI switch to database mode is skipped when there is no UI or simulatorInvokedFromNDT
        // is set.
        if(this.si != null && !simulatorInvokedFromNDT)
        si.changeModeToDBAfterSave();
	}

    public int getAgentId()
    {
        return this.agentId;
    }

    boolean isTelnet = false;

    public void setIsTelnet(boolean isTelnet)
    {
        this.isTelnet = isTelnet;
    }
    
    /**
     * Saves under a new database and table pair. Both names must be non-null because Properties
     * rejects null values. Unlike the other overload, it drops no tables and creates buffer tables
     * on the new names rather than _org tables.
     */
    public void saveConfiguration(String fileName, Hashtable agentSettings, Vector recConfigTable, boolean saveInDBMode,String newDbName, String newTableName)
    {
        String mode = "DATABASE";
        Properties prop = new Properties();
        prop.setProperty("databaseName",this.databaseName);
        prop.setProperty("tableName",this.tableName);
        prop.setProperty("newDbName",newDbName);
        prop.setProperty("newTableName",newTableName);
        prop.setProperty("prevPath",this.path);
        prop.setProperty("prevMainFileName",this.mainFileName);
        setSettingsInProp(prop);
        setScriptTableStatusInProp(prop);
        this.saveConfig.setIsTelnet(this.isTelnet);
        this.requestHandler.writeToPersistence(); // the SET values still in the buffer are saved too
        this.saveConfig.save(this.configLoaded, null, fileName, mode, recConfigTable,logInformResponse, shutdownServerFlag, bufferSize, prop,null,saveInDBMode, trapInformTableStatus);
        if(newTableName != null)
        this.setDBAndTBName(newDbName, newTableName);
        this.trapInformTableStatus.resetAllFlags();
        this.dbScriptDataHandler.resetAllFlags();
        createBufferTables(newDbName, newTableName);
        this.path = this.saveConfig.getPath();
        this.mainFileName = this.saveConfig.getMainFileName();
        setPathInBehIntf();
        setPathInSNMPReqHandler();
        setPathInSaveConfig();
        setConfigLoadedStatus(true);
        this.configFile = fileName;
        if(this.si != null && !simulatorInvokedFromNDT)
        si.changeModeToDBAfterSave();
	}

    /**
     * Copies the current configuration under new names while this object keeps serving the current
     * database and table; only path, main file name and config file are taken from the copy.
     */
    public void copyConfiguration(String fileName,String newDbName, String newTableName,boolean isTelnet)
    {
        this.saveConfig.copy(fileName, this.databaseName, this.tableName, newDbName, newTableName,isTelnet);
        this.tableName = this.tableName;
        this.databaseName=this.databaseName;
        this.path = this.saveConfig.getPath();
        this.mainFileName = this.saveConfig.getMainFileName();
        if(this.saveConfig != null)
        {
            this.saveConfig.setOrgPath(this.path);
        }
        this.dbDataWriter.setConfigLoaded(this.configLoaded);
        this.configFile = fileName;
    }
    
    /**
     * MIB files whose template entries are marked deleted are taken out of mibFiles, their
     * deleted-status rows are removed, and the rest are batch-inserted with the given status. E.g.
     * [A,B,C] with B deleted: B's row is removed and A and C are inserted. The caller's vector is
     * changed in place.
     */
    public void insertValuesInMibTable(String dbName,String tableName,int agentId,Vector mibFiles,char stat)
    {
        Vector deletedMibList= this.select.getMibFilesDeletedInTemplate(dbName,tableName,agentId); 
        Vector alreadyUnloadedMibs = new Vector();
        
        // The loop runs backwards so remove(i) only shifts elements that have already been
        // checked.
        for(int i=mibFiles.size()-1;i>=0;i--)
        {
	        String mib = mibFiles.get(i).toString(); 
	        if(deletedMibList.contains(mib))
	        {
	        	mibFiles.remove(i);
	        	alreadyUnloadedMibs.addElement(mib);
	        }	
        }
        
        for(int i=0;i<alreadyUnloadedMibs.size();i++)
        {
	        this.delete.deleteMibfileWithTemplateDeletedStatus(dbName,tableName,agentId,alreadyUnloadedMibs.get(i).toString());	
        }
        this.batchInsertIntoMibTable(dbName,tableName,agentId,mibFiles,stat);
    }  
    
    private void batchInsertIntoMibTable(String dbName,String tableName,int agentId,Vector mibName, char status)
    {
    	this.insert.batchInsertIntoMibTable(dbName,tableName, agentId, mibName, status);
    }
    
    /**
     * Only the first element of mibFiles is deleted; the vector must hold at least one entry.
     */
    public void deleteValuesInMibTable(String dbName,String tbName,int agentId,Vector mibFiles)
    {
        this.delete.deleteMibFromMibTable(dbName,tbName,agentId,(String)mibFiles.elementAt(0));
    }
    
    /**
     * Only the first MIB decides the branch: a template MIB causes every entry to be inserted with
     * the status, otherwise just that first MIB is deleted from the table.
     */
    public void updateValuesInMibTable(String dbName,String tbName,int agentId,Vector mibFiles,char stat)
    {
	    boolean templateMib = this.select.isTemplateMib(dbName,tbName,(String)mibFiles.elementAt(0));	
	    if(templateMib)
	    {
	    	this.batchInsertIntoMibTable(dbName,tbName,agentId,mibFiles,stat);
	    }else
	    {
	    	this.delete.deleteMibFromMibTable(dbName,tbName,agentId,(String)mibFiles.elementAt(0));  
	    }
    }
    
    /**
     * Group OIDs are converted to DB format first. Only the first group is checked for use by
     * other devices, and that single answer decides for the whole list: shared groups lose just
     * this agent's config rows by group id, unshared ones lose their group details. An empty list
     * throws when index 0 is read.
     */
    public void deleteGrpOidsOfUnloadedMibs(String dbName,String tbName,ArrayList list,int agentId)
    {
        ArrayList idList = new ArrayList();
        int listSize = list.size();
        for(int j=0;j<listSize;j++)
        {
            String grpOid = (String)list.get(j);
            grpOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
            idList.add(grpOid);
        }
        
        if(this.select.checkIfGroupPresentInOtherDevice(dbName, tbName, agentId, (String)idList.get(0)))
        {
        	ArrayList intList = new ArrayList();
        	for(int j=0;j<listSize;j++)
	        {
	            String grpOid = (String)idList.get(j);
	            String grpId = (this.select.getGroupId(dbName, tbName, grpOid))+"";
	            intList.add(grpId);
	        }
	        this.delete.deleteConfigForUnloadMib(dbName,tbName,intList,String.valueOf(agentId));	
        }else
        {
	        this.delete.deleteMibGroupDetails(dbName,tbName,idList,agentId);
        }
    }   
    
    /**
     * Each group OID becomes a group id, then this agent's unload config rows for those ids are
     * deleted before being inserted again, so the result holds only the rows written by
     * insertConfigForUnloadMib.
     */
    public void updateGrpOidsInMibGrpTable(String dbName,String tbName,ArrayList list,String agentId)
    {
	    ArrayList idList = new ArrayList();
        int listSize = list.size();
        for(int j=0;j<listSize;j++)
        {
            String grpOid = (String)list.get(j);
            grpOid = DatabaseUtils.convertOIDtoDBFormat(grpOid);
            String grpId = (this.select.getGroupId(dbName, tbName, grpOid))+"";
            idList.add(grpId);
        }
        this.delete.deleteConfigForUnloadMib(dbName,tbName,idList,agentId);
        this.insert.insertConfigForUnloadMib(dbName,tbName,idList,agentId);
    }  
	
    public void insertValuesIntoMibTable(String dbName,String tableName,int agentId,Vector mibFiles,char status)
    {
        this.saveConfig.insertValuesIntoMibTable(dbName,tableName,agentId,mibFiles,status);
    }
    
    public void setNetName(String netName)
    {
   		this.saveConfig.setNetName(netName);	    
    }
    
    public void copyConfiguration(String newDbName, String newTableName)
    {
        this.saveConfig.copy(this.databaseName, this.tableName, newDbName, newTableName);
    }
    
    /**
     * The backup save gets an empty Properties and the stored configFile, so setConfigFile or a
     * previous save or load must have set it.
     */
    public void takeBackupOfMainAndSave(Hashtable agentSettings, Vector recConfigTable, Hashtable simulatedTable)
	{
		Properties prop = new Properties();
		this.saveConfig.takeBackupOfMainAndSave(this.configFile, agentSettings, logInformResponse, shutdownServerFlag, bufferSize, recConfigTable, prop, simulatedTable);
	}
	
    /**
     * Buffer tables are recreated on the given names after the global save.
     */
    public void globalSaveForNDT(String configFile,String databaseName, String tableName, int agentId)
	{
		this.saveConfig.globalSaveForNDT(configFile, databaseName, tableName);
        this.createBufferTables(databaseName, tableName);
	}
	
    public void globalRollBackForNDT(String configFile, String databaseName, String tableName,int agentId)
	{
		this.saveConfig.globalRollBackForNDT(configFile, databaseName, tableName, this.trapInformTableStatus);
        this.createBufferTables(databaseName, tableName);
	}	
		
	/**
	 * Version maps "V2C" to 2, "V3" to 3 and anything else to 1. Communities are joined with ';',
	 * e.g. {"public","private"} becomes "public;private", which readCommFromConfigAndSetInAgent
	 * splits again. An empty community array leaves the joined value null, which Properties
	 * rejects.
	 */
	private void setSettingsInProp(Properties prop)
	{
		prop.setProperty("port",""+this.simAgent.getAgentPort() );
        prop.setProperty("debug", ""+this.simAgent.getDebugLevel());
        String version = this.simAgent.getAgentVersion();
        int ver = 1;
        if ( version.equals("V2C") ) {
            ver = 2;
        }
        else if ( version.equals("V3")){
            ver = 3;
		}	
        prop.setProperty("version", ""+ver);
        String[] readComm = this.simAgent.getReadComm();
        int len = readComm.length;
        String readCommunity = null;
        for ( int i = 0; i < len; i++ ){
            if ( readCommunity == null ){
                readCommunity = readComm[i];
            }
            else {
                readCommunity = readCommunity + ";" + readComm[i];
            }
        }
        prop.setProperty("readComm", readCommunity);
        String[] writeComm = this.simAgent.getWriteComm();
        len = writeComm.length;
        String writeCommunity = null;
        for ( int k = 0; k < len; k++ ){
            if ( writeCommunity == null ){
                writeCommunity = writeComm[k];
            }
            else {
                writeCommunity = writeCommunity + ";" + writeComm[k];
            }
        }
        prop.setProperty("writeComm", writeCommunity);
        String engineId = this.simAgent.getEngineId();
        // A blank or null engine id is written as the literal string "null", which
        // loadConfiguration and setEngineId treat as "no engine id".
        if ( engineId != null && engineId.trim().length()>0 )
        {
            prop.setProperty("engineId",engineId);
        }
        else 
        {
            prop.setProperty("engineId","null");
        }
        // The DB login fields are stored with the agent settings; all five must be non-null for
        // setProperty.
        String userName=this.getUserName();
        prop.setProperty("userName",userName);
        String passWord=this.getPassword();
        prop.setProperty("passWord",passWord);
        String serverName=this.getServerName();
        prop.setProperty("serverName",serverName);
        String serverPort=this.getServerPort();
        prop.setProperty("serverPort",serverPort);
        String serverPath=this.getDBPath();
        prop.setProperty("serverPath",serverPath);
       
	}
	
	/**
	 * Stores the script handler's "table is new" flags as "true"/"false" strings for the save
	 * step.
	 */
	private void setScriptTableStatusInProp(Properties prop)
	{
		prop.setProperty("isScriptTableNew",""+this.dbScriptDataHandler.getIsScriptTableNew());
		prop.setProperty("isTimerScriptTableNew",""+this.dbScriptDataHandler.getIsTimerScriptTableNew());
	}

    public Vector getScriptInfoVec()
    {
        return this.dbScriptDataHandler.getScriptInfo();
    }

    public Vector getStartUpTimerScriptVec()
    {
        return this.dbScriptDataHandler.getStartUpTimerScriptDetails();
    }

    public Vector getStopDownTimerScriptVec()
    {
        return this.dbScriptDataHandler.getStopDownTimerScriptDetails();
    }

    /**
     * Runs only with the behaviour module on. Vector rows carry name, start marker, Long interval
     * and Integer count; String[] rows carry name, interval and count and start now. A marker of
     * "null" starts now, and "AFTER_AGENT_STARTS_30" starts 30 000 ms later; any other marker is
     * skipped.
     */
    public void initStartUpScripts()
    {
		if ( ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE ) 		
		{				
			Vector timerScriptDetails = null;
			timerScriptDetails=this.dbScriptDataHandler.getTimerScriptDetails();			
			ModeInfoIntf modeInfo = null;
			if(timerScriptDetails != null)
			{
				int size = timerScriptDetails.size();
				Vector row = null;
				String[] values = null;
				String startDate = null;
				Object obj = null;
				modeInfo = getModeInfo();
				for(int i=0;i<size;i++)
				{
					obj = timerScriptDetails.elementAt(i);
					if(obj instanceof Vector)
					{
						row =(Vector)obj;
						startDate = (String)row.elementAt(1);
						if(startDate.equalsIgnoreCase("null"))	
						{
							int interval = ((Long)row.elementAt(2)).intValue();
							int noOfTimes = ((Integer)row.elementAt(3)).intValue();
							// For Vector rows a count of 0 is passed on as -1; String[] rows keep
							// the parsed count as it is.
							if(noOfTimes==0)
							{
								noOfTimes = -1;
							}
							this.timerScriptQueue.scheduleTask((String)row.elementAt(0),this.path, new Date(), null, interval, noOfTimes, true, modeInfo, agentId);
						}
						else if(startDate.startsWith("AFTER_AGENT_STARTS_"))
						{
							// 19 is the length of the "AFTER_AGENT_STARTS_" prefix, so what
							// remains is the delay in seconds, multiplied by 1000 for
							// milliseconds.
							String time = startDate.substring(19);
							Date execTime = new Date(new Date().getTime()+(Long.parseLong(time)*1000));
							int interval = ((Long)row.elementAt(2)).intValue();
							int noOfTimes = ((Integer)row.elementAt(3)).intValue();
							if(noOfTimes==0)
							{
								noOfTimes = -1;
							}
							this.timerScriptQueue.scheduleTask((String)row.elementAt(0),this.path, execTime, null, interval, noOfTimes, true, modeInfo, agentId);
						}						
					}
					else if(obj instanceof String[])
					{
						values = (String[])obj;
						int interval = Integer.parseInt(values[1]);
						int noOfTimes = Integer.parseInt(values[2]);
						this.timerScriptQueue.scheduleTask(values[0],this.path, new Date(), null, interval, noOfTimes, true, modeInfo, agentId);
					}
				}
			}
		}
    }

    public void stopStartUpScripts()
    {
        if(this.timerScriptQueue != null)
        {
            this.timerScriptQueue.stopStartUpScripts();
        }
    }

    /**
     * Removes scheduled tasks and stops the behaviour service; with no queue it does nothing.
     */
    public void stopAllTimerScriptTasks()
    {
		if(this.timerScriptQueue != null)
		{
			this.timerScriptQueue.removeAllScheduledTasks();
			this.timerScriptQueue.stopBehaviorService();
		}
    }

	public void deleteOrgTables()
    {
        this.dbDataWriter.deleteOrgTables(this.databaseName, this.tableName);
    }

    /**
     * Changes are discarded only when a configuration is loaded or being loaded, since only then
     * do the _org backup tables exist to restore from.
     */
    public void discardChanges(boolean loadingConfig)
    {
        if(this.configLoaded || loadingConfig)
        {
            this.dbDataWriter.discardChangesInOld(this.tableName, this.trapInformTableStatus, this.dbScriptDataHandler.getIsScriptTableNew(), this.dbScriptDataHandler.getIsTimerScriptTableNew());
        }
    }
    
    /**
     * Same location formula as createTempDirectory, e.g. "<cwd>/temp/snmp/instance1" with main
     * file "simulate".
     */
    public void resetPathAndFileNameOnUnloading()
    {
        this.path = new File("").getAbsolutePath()+File.separatorChar+"temp"+File.separatorChar+"snmp"+File.separatorChar+this.instanceDirName;
        this.mainFileName = "simulate";
    }

    public LoadConfiguration getLoadConfiguration()
    {
        return this.loadConfig;
    }

    public UnloadConfiguration getUnloadConfig()
    {
        return this.unloadConfig;
    }

    public String readFileMode(String fileName)
    {
        return this.loadConfig.readFileMode(fileName);
    }

	/**
	 * Collects the file name of each loaded MIB module; on an exception the names gathered so far
	 * are returned.
	 */
	public Vector getMibFilesVec()
	{
		Vector loadedMibFileNames = new Vector();
		try
		{
			Enumeration en = mibOps.getMibModules();
			while(en.hasMoreElements())
			{
				String mibFileName = ((MibModule)en.nextElement()).getFileName();
				loadedMibFileNames.addElement(mibFileName);
			}
			return loadedMibFileNames;
		}catch(Exception ee)
		{
			System.err.println("Exception occured getting Loaded Mib File Names "+ee.getMessage());
		}
		return loadedMibFileNames;
	}
	
    public Vector getConfigFileNames()
    {
        return this.loadConfig.getConfigFileNames();
    }

    public Vector getMibFiles()
    {
        return this.loadConfig.getMibFiles();
    }

	/**
	 * Checks, in order, the database and the tables "<table>mibgroup", "<table>oidmeta" and
	 * "<table>config" (e.g. "protocolmibgroup"). The first missing one is reported and false
	 * returned. Command-line mode prints to standard output; otherwise a dialog is shown, so the
	 * Swing interface must be set.
	 */
	public boolean checkingForDatabaseAndTables(boolean commandLine)
    {
        String tempDatabaseName = this.loadConfig.getDatabaseName();
        String tempTableName = this.loadConfig.getTableName();
        if(this.general.checkIfDatabaseExists(tempDatabaseName))
        {
            if (this.general.checkIfTableExists(tempDatabaseName, tempTableName + "mibgroup"))
            {
                if (this.general.checkIfTableExists(tempDatabaseName, tempTableName + "oidmeta"))
                {
                    if(! (this.general.checkIfTableExists(tempDatabaseName, tempTableName + "config")))
                    {
                        String message = "The configuration tables corresponding to the specified configuration have been deleted from the database. Please load different configuration";
                        if (!commandLine)
                        {
                            this.si.showErrDlg(message);
                            this.logMgr.logWarningOut("The configuration tables corresponding to the specified configuration have been deleted from the database. Please load different configuration", "SNMP-OPER");
                        }
                        else
                        {
                            System.out.println(message);
                            this.logMgr.logWarningOut("The configuration tables corresponding to the specified configuration have been deleted from the database. Please load different configuration", "SNMP-OPER");
                        }
                        return false;
                    }
                    return true;
                }
                else
                {
                    String message = "The meta tables corresponding to the specified configuration have been deleted from the database. Please load different configuration";
                    if (!commandLine)
                    {
                        this.si.showErrDlg(message);
                        this.logMgr.logWarningOut("The meta tables corresponding to the specified configuration have been deleted from the database. Please load different configuration", "SNMP-OPER");
                    }
                    else
                    {
                        System.out.println(message);
                        this.logMgr.logWarningOut("The meta tables corresponding to the specified configuration have been deleted from the database. Please load different configuration", "SNMP-OPER");
                    }
                    return false;
                }
            }
            else
			{
				String message = "The mibgroup tables for the " + tempDatabaseName + " and table " + tempTableName + " are missing. Please load different configuration";
                if (!commandLine)
                {
                    this.si.showErrDlg(message);
                    this.logMgr.logWarningOut("The mibgroup tables corresponding to the specified configuration have been deleted from the database. Please load different configuration", "SNMP-OPER");
                }
                else
                {
                    System.out.println(message);
                    this.logMgr.logWarningOut("The mibgroup tables corresponding to the specified configuration have been deleted from the database. Please load different configuration", "SNMP-OPER");
                }
				return false;
			}
        }
        else
        {
            String message = "Cannot load configuration! The Database " + tempDatabaseName + " cannot be found";
            if (!commandLine)
            {
                this.logMgr.logWarningOut("Cannot load configuration! The Database " + tempDatabaseName + " cannot be found", "SNMP-OPER");
                this.si.showErrDlg(message);
            }
            else
            {
                System.out.println(message);
                this.logMgr.logWarningOut("Cannot load configuration! The Database " + tempDatabaseName + " cannot be found", "SNMP-OPER");
            }
            return false;
        }
    }
	
	/**
	 * A table group is replaced by the label of its first child before comparison; names not found
	 * in mibOps or not tables are kept unchanged.
	 */
	private ArrayList getOldGroupList()
	{
		Vector oldGroupVector = this.dbDataWriter.getAllGroupNames(this.databaseName, this.tableName);				
		int oldGroupVectorSize = oldGroupVector.size();
		ArrayList list = new ArrayList();
		for(int j=0;j<oldGroupVectorSize;j++)		
		{
			String grpName = (String)oldGroupVector.elementAt(j);
			MibNode tNode = this.mibOps.getMibNode(grpName);
			if(tNode != null && (tNode.isTable()))
			{
				Vector childVec = tNode.getChildList();
				MibNode tabEntryNode = (MibNode)childVec.elementAt(0);
				grpName = tabEntryNode.getLabel();
			}
			list.add(grpName);
		}
		return list;
	}
	
	/**
	 * Splits group names into common, added and deleted sets. For new [a,b,c] and old [b,d]: j=2
	 * keeps c, j=1 moves b to common, j=0 keeps a, giving [[b],[a,c],[d]]. Both input lists are
	 * changed in place and reused as slots 1 and 2.
	 */
	private ArrayList[] getCommonAddedDeletedGroups(ArrayList newList, ArrayList oldList)
	{
		ArrayList commonList = new ArrayList();
		int size = newList.size();		
		for(int j= size-1;j>=0;j--)
		{
			String grpName = (String)newList.get(j);
			if(oldList.contains(grpName))
			{
				commonList.add(grpName);
				newList.remove(grpName);
				oldList.remove(grpName);				
			}
		}	
		ArrayList[] listArr = new ArrayList[3];
		listArr[0] = commonList;
		listArr[1] = newList;
		listArr[2] = oldList;
		return listArr;				
	}	    
    
    /**
     * Re-simulates the loaded MIBs, writes only newly appearing groups, and deletes groups that
     * disappeared; groups present both before and after keep their stored data.
     */
    public void resimulate()
    {
    	if(this.doSimulation != null)
    	{
    		ArrayList newList = this.doSimulation.reSimulateMIBs();
    		ArrayList oldList = getOldGroupList(); //list containing old groups
    		ArrayList[] listArr = getCommonAddedDeletedGroups(newList,oldList);
    		ArrayList commonList = listArr[0]; //list of groups which are common in both the loaded groups	
    		ArrayList addList = listArr[1]; //list of groups which are added 
    		ArrayList delList = listArr[2]; //list of groups which are deleted
    		resimulateAddedNodes(addList);
    		removeDeletedNodes(delList);
    	}
    }
    
    private void resimulateAddedNodes(ArrayList addedNodes)
    {
    	 Hashtable newNodeInfoTable = this.doSimulation.resimulateAddedGroups(addedNodes);
    	 dbDataWriter.writeData(newNodeInfoTable); 
    }
    
     private void removeDeletedNodes(ArrayList delNodes)
    {
    	int size = delNodes.size();	
    	this.delete.deleteMibGroupForResimulation(this.databaseName, this.tableName, delNodes);
    }  
    
    private void modifyChangedNodes(ArrayList modNodes)
    {
    	
    }
    
    /**
     * Positions whose name is not found in mibOps stay null in the returned array.
     */
    private String[] getOldGroupNames()
	{
		String[] oldGroups = null;
		Vector oldGroupVector = this.dbDataWriter.getOldGroupNames(this.databaseName, this.tableName);				
		int oldGroupVectorSize = oldGroupVector.size();
		oldGroups = new String[oldGroupVectorSize];
		for(int j=0;j<oldGroupVectorSize;j++)		
		{
			String grpName = (String)oldGroupVector.elementAt(j);
			MibNode tNode = this.mibOps.getMibNode(grpName);
			if(tNode != null)
			{
				if(tNode.isTable())
				{
					Vector childVec = tNode.getChildList();
					MibNode tabEntryNode = (MibNode)childVec.elementAt(0);
					grpName = tabEntryNode.getLabel();	
				}
				oldGroups[j] = grpName;	
			}										
		}	
		return oldGroups;		
	}	

	public int ScalarFilesSize()
    {
		return 0;
	}

	public int tableFilesSize()
    {
		return 0;
	}

    /**
     * Loads a saved configuration using the database and table names loadConfig currently holds;
     * loadConfig must already have read the configuration. On a simulation failure the simulation
     * state is reset and false returned; the agentsettings row, if present, is applied before the
     * _org tables are created.
     */
    public boolean loadConfiguration(String fileName, boolean commandLine)
    {
        String tempDatabaseName = this.loadConfig.getDatabaseName();
        String tempTableName = this.loadConfig.getTableName();
        this.databaseName = tempDatabaseName;
        this.tableName = tempTableName;
        this.configFile = fileName;
        // In command-line mode each listed MIB is loaded from the configuration file's directory,
        // and the first failure logs and returns false before any state besides names and config
        // file has changed.
        if(commandLine)
        {
            this.mibOps.setReadDesc(false);
			Vector mibFiles = this.loadConfig.getMibFiles();
			int size = mibFiles.size();
            String mibFileName=null;
            File file = new File(this.configFile);
            String parent = file.getParent();
            for(int i=0;i<size;i++)
            {
                try
                {
                    mibFileName = (String)mibFiles.elementAt(i);
                    mibFileName = parent + File.separatorChar + mibFileName;
                    mibFileName = "\"" + mibFileName + "\"";
                    this.mibOps.loadMibModules(mibFileName);
                }catch(Exception ex)
                {
                    System.err.println("Error loading MIBs: Could not load mib " + mibFileName);
					this.logMgr.logWarningOut("Error loading MIBs: Could not load mib " + mibFileName, "SNMP-OPER");
                    return false;
                }
            }
        }
        Vector mibFiles = this.loadConfig.getMibFiles();
        int size = mibFiles.size();
        Vector modulesNotInConfig = new Vector();
        Vector simulatedModules = new Vector();
        Enumeration e = this.mibOps.getMibModules();
        while(e.hasMoreElements())
        {
            MibModule module = (MibModule)e.nextElement();
            String orgModuleFileName = module.getFileName();
            File file = new File(orgModuleFileName);
            String parent = file.getParent();
            // The relative name is what follows the parent directory, e.g. "/m/A-MIB.txt" gives
            // "A-MIB.txt"; a module file path without a parent directory throws here.
            String moduleFileName = orgModuleFileName.substring(parent.length() + 1, orgModuleFileName.length());
            boolean modulePresent = false;
            for(int i=0;i<size;i++)
            {
                if(((String)mibFiles.elementAt(i)).equals(moduleFileName))
                {
                    simulatedModules.addElement(module.getName());
                    modulePresent = true;
                    break;
                }
            }
            // Loaded modules absent from the configuration are collected by full path so they can
            // be copied into the configuration folder and added to the main file after loading.
            if(!modulePresent) modulesNotInConfig.addElement(orgModuleFileName);
        }
        this.doSimulation.setSimulatedModules(simulatedModules);
        this.doSimulation.setConfigLoaded(true);
        this.shutdownServerFlag = this.xmlDataReader.getShutdownServerOnExitStat();
		this.setDBAndTBName(tempTableName);
		this.saveConfig.getPathAndFileName(this.configFile);
		this.path = this.saveConfig.getPath();
		this.mainFileName = this.saveConfig.getMainFileName();
        setPathInBehIntf();
		setPathInSNMPReqHandler();
        setPathInSaveConfig();
        try
        {
            // Passing true stops startSimulation from writing node data, since the loaded tables
            // already hold it.
            this.startSimulation(true);
        }
        catch(MIBParseException e1)
        {
            this.doSimulation.setConfigLoaded(false);
            this.doSimulation.clearAllElements();
            return false;
        }
        catch(Exception e1)
        {
         	this.doSimulation.setConfigLoaded(false);
			this.doSimulation.clearAllElements();
            return false;
        }
        this.trapInfo.setDefinedTraps(simulatedModules);
        if(!this.simulatorInvokedFromNDT && timerInformQueue != null)
        timerInformQueue.setInformDataHandler(this.getInformDataHandler());
        if(!this.simulatorInvokedFromNDT)
        {
	        discardChanges(true);
        }
		if (this.general.checkIfTableExists(this.databaseName,this.tableName + "agentsettings"))
		{
			Vector rows = this.select.getAgentSettings(this.databaseName, this.tableName);
			if(rows != null && rows.size() > 0)
			{
                Vector row = (Vector)rows.elementAt(0);
                this.setAgentPort(((Integer)row.elementAt(0)).intValue());
                this.setDebugLevel(((Integer)row.elementAt(1)).intValue());
                int version = ((Integer)row.elementAt(2)).intValue();
				// A version value other than 1, 2 or 3 leaves the agent version unchanged.
				switch ( version ) {
				case 1: this.setAgentVersion("V1"); break;
				case 2: this.setAgentVersion("V2C"); break;
				case 3: this.setAgentVersion("V3"); break;
				}
                this.readCommFromConfigAndSetInAgent((String)row.elementAt(3),(String)row.elementAt(4));
                String engineId = (String)row.elementAt(5);
                if ( engineId != null && ! engineId.equals("null") )
                {
                    this.setEngineId(engineId);
                }
			}
		}
        this.createOrgTables(this.databaseName, this.tableName);
        if(modulesNotInConfig.size() > 0)
        {
            this.saveConfig.copyMibAndAddInMainXMLFile(modulesNotInConfig);
			this.xmlDataReader.updateMainFileWithNewModule(modulesNotInConfig);
        }
		setConfigLoadedStatus(true);
		return true;
	}

    /**
     * Splits on ';' into arrays sized by the token count, e.g. "public;private" gives two
     * communities. StringTokenizer skips empty tokens, so "a;;b" also gives two.
     */
    private void readCommFromConfigAndSetInAgent(String read,String write)
    {
        StringTokenizer readStr = new StringTokenizer(read,";");
        int readSize = readStr.countTokens();
        String[] readComm = new String[readSize];
        int i=0;
        while(readStr.hasMoreTokens())
        {
            readComm[i++] = readStr.nextToken();
        }
        this.setReadComm(readComm);
        StringTokenizer writeStr = new StringTokenizer(write,";");
        int writeSize = writeStr.countTokens();
        String[] writeComm = new String[writeSize];
        int j=0;
        while(writeStr.hasMoreTokens())
        {
            writeComm[j++] = writeStr.nextToken();
        }
        this.setWriteComm(writeComm);
    }
        
    /**
     * Maps a level name by prefix to 1 (FATAL) through 6 (TRACE), e.g. "WARNING" gives 3; anything
     * else gives 0.
     */
    private int getDebugInt(String debug)
    {
        String tmp = debug;
        int dbLevel = 0;
        if (tmp.startsWith("FATAL")) {
            dbLevel = 1;
        }
        if(tmp.startsWith("ERROR")) {
            dbLevel = 2;
        }
        if(tmp.startsWith("WARN")) {
            dbLevel = 3;
        }
        if(tmp.startsWith("INFO")) {
            dbLevel = 4;
        }
        if(tmp.startsWith("DEBUG")) {
            dbLevel = 5;
        }
        if(tmp.startsWith("TRACE")) {
            dbLevel = 6;
        }
        return dbLevel;
    }

    /**
     * Each backup table is created only when missing, e.g. "protocolconfig_org", so calling this
     * again keeps existing backups.
     */
    public void createOrgTables(String databaseName, String tableName)
    {
        if (! this.general.checkIfTableExists(databaseName, tableName + "config_org"))
        {
            this.create.createConfigOrgTable(databaseName, tableName);
        }
        if (! this.general.checkIfTableExists(databaseName, tableName + "tablerowstatus"))
        {
            this.create.createTableRowStatusTable(databaseName, tableName);
        }
		if (! this.general.checkIfTableExists(databaseName, tableName + "traporinform_org"))
		{
			this.dbTrapDataHandler.takeTrapTablesBackup(databaseName, tableName);
		}
		if (! this.general.checkIfTableExists(databaseName, tableName + "script_org"))
		{
			this.dbScriptDataHandler.takeScriptTablesBackup(databaseName, tableName);
		}
		if (! this.general.checkIfTableExists(databaseName, tableName + "timerscript_org"))
		{
			this.dbScriptDataHandler.takeTimerScriptBackup(databaseName, tableName);
		}
    }

    /**
     * The buffer and row-status tables are created only when missing, but the trap and script
     * backups are taken on every call, unlike createOrgTables.
     */
    public void createBufferTables(String databaseName, String tableName)
    {
        if (! this.general.checkIfTableExists(databaseName, tableName + "attributedatabuffer"))
        {
            this.create.createAttrDataBufferTable(databaseName, tableName);
        }
        if (! this.general.checkIfTableExists(databaseName, tableName + "tablerowstatus"))
        {
            this.create.createTableRowStatusTable(databaseName, tableName);
        }
        this.dbTrapDataHandler.takeTrapTablesBackup(databaseName, tableName);
        this.dbScriptDataHandler.takeScriptTablesBackup(databaseName, tableName);
        this.dbScriptDataHandler.takeTimerScriptBackup(databaseName, tableName);
    }
	
	/**
	 * Synchronized so concurrent start requests cannot run the service set-up twice. If the agent
	 * fails to start, false is returned and no service is touched.
	 */
	public synchronized boolean startAgent()
	{
		//start agent
		Vector oidList = null;
		oidList = this.dbNonMIBDataHandler.getDataForRegistration();		
		if(oidList != null)
		{
			// A fixed OID is appended so it is always part of the NonMIB registration list,
			// whether or not the DB supplied other entries.
			oidList.addElement(".1.3.6.1.4.1.2162.192.168.1.0");		
			this.simAgent.setNonMIBOidList(oidList);	
		}
		else
		{
			oidList = new Vector();
			oidList.addElement(".1.3.6.1.4.1.2162.192.168.1.0");		
			this.simAgent.setNonMIBOidList(oidList);	
		}
		if(this.simAgent.startAgent())
		{
      	  	this.setIsAgentRunning(true);
      	  	// The agent id is set to 1 and fanned out before the services start, since the trap
      	  	// and inform starters schedule tasks under this.agentId.
      	  	this.setAgentId(1);
	      	if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
            	initializeTrapService(); 		//initialize trap service
	      	if(ModuleConfigurationValues.START_SNMP_INFORM_SERVICE)
            	initializeInformService();		//initialize inform service       
	 	 	if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE) 		
    	  	 	initializeScriptService(); 		//initialize behavior service      
    	  	this.trapInfo.startTimerThread();
    	  	this.trapInfo.setIsAgentStarted(true);
			this.snmpReqHandler.setIPAddressAndPort(getIPAddress(), this.getPort());
			long sysUpTime = System.currentTimeMillis();
			this.simAgent.setSysUpTime(sysUpTime);
			// The start time in milliseconds goes to the agent and to the shared macro table under
			// this agent id; stopAgent removes it.
			this.netsimCommUtils.addSysUpTimeMacro(this.agentId, sysUpTime);
			return true;
		}		
		return false;
	}
	
	private String getIPAddress()
	{
		return GeneralUtils.getLocalHostAddress();
	}
	
	/**
	 * Returns -1 when no agent exists.
	 */
	private int getPort()
	{
		int port = -1;
		if(simAgent != null)
			port = simAgent.getAgentPort();
		return port;
	}
	
	
	/**
	 * Each call creates a new inform service over the agent's SNMP API and a new TimerInformQueue,
	 * so earlier references held elsewhere no longer match; without an agent nothing changes.
	 */
	private void createTimerInformQueueObjAndInitialize()
	{
		 if(simAgent != null)
			{
				this.snmpInformService=new SnmpInformService(simAgent.getSnmpAPI());
				this.timerInformQueue=new TimerInformQueue(this.snmpInformService,this.simulatorInvokedFromNDT);
				timerInformQueue.createScheduler(8001);
				snmpInformService.setLogRespInFile(logInformResponse);				
			}    			      					        	
	}
	
	public void initializeTrapServiceBeforeStartUp()
	{
		createTimerTrapQueueObjAndInitialize();
	}
	
	public void initializeInformServiceBeforeStartUp()
	{
		createTimerInformQueueObjAndInitializeForNDT();
	}
	
	/**
	 * Gives the existing inform queue the timer inform handler on the current names and creates
	 * its scheduler keyed by the agent's port, or by 8001 without an agent.
	 */
	private void createTimerInformQueueObjAndInitializeForNDT()
	{
	  	this.dbTimerInformDataHandler.setDBAndTBName(this.databaseName, this.tableName);
	  	this.timerInformQueue.setDBTimerInformDataHandler(dbTimerInformDataHandler);	  	
		if(simAgent != null)
			timerInformQueue.createScheduler(simAgent.getPort());			
		else
			timerInformQueue.createScheduler(8001);
        this.timerInformQueue.setDBTimerInformDataHandler(dbTimerInformDataHandler);        	
	}	
	
	/**
	 * Creates the trap queue scheduler keyed by the agent's port (8001 without one), then shares
	 * the queue with trapInfo and gives it the timer trap handler.
	 */
	private void createTimerTrapQueueObjAndInitialize()
	{
		if(simAgent != null)
			timerTrapQueue.createScheduler(this.simAgent.getPort());
		else
			timerTrapQueue.createScheduler(8001);								
      	this.trapInfo.setTimerTrapQueue(this.timerTrapQueue);
	  	this.timerTrapQueue.setTimerTrapDataHandler(this.dbTimerTrapDataHandler);        	            
	}
	
	public void initializeBehaviorServiceBeforeStartUp(TimerScriptQueue timerScriptQueue)
	{
		this.setTimerScriptQueue(timerScriptQueue);
	}
	
	/**
	 * A new interpreter pool is created each time over the scripting implementation for this agent
	 * id; the timer script queue and the TFTP script interface are both bound to it.
	 */
	private void createTimerScriptQueueObjAndInitialize()
	{
		this.simScrIntfImpl.setSnmpAgentId(this.agentId);
        this.pyInter = new PyInterPool(this.simScrIntfImpl);
        this.timerScriptQueue.setPyInterpreter(this.pyInter);
        this.timerScriptQueue.createScheduler();
		if(this.tftpInteg==null)
			this.tftpInteg=TftpIntegration.getInstance();
		this.tftpInteg.setTftpInterface(new SnmpTftpScriptImpl(this.pyInter));
	}
	
	/**
	 * Called on each agent start: a new listener is built and wired into the trap queue, request
	 * handler, custom value generator and trapInfo. Debug level is copied only for a loaded
	 * configuration, and UI binding is skipped when simulatorInvokedFromNDT is set. Timer traps
	 * from the DB are then scheduled under the current names with the trap flag true.
	 */
	private void initializeTrapService()
	{
		if(this.simAgent!=null)
      	{
			this.trapEventListener=new TrapEventListener(simAgent); 
         	this.setAgentAddr(TrapSettings.fromIPAddress);     	           
         	this.trapEventListener.setDecoderInst(simAgent.getDecoderInst());
			this.trapEventListener.setMibOps(this.mibOps);
            if(this.configLoaded)
			{
			    int debugLevel = this.getDebugLevel();
	        	this.trapEventListener.setDebugLevel(debugLevel);
            }
    		if(this.si!=null && !simulatorInvokedFromNDT)
            {
    			this.trapEventListener.setSwingIntf(this.si);
	    		this.trapEventListener.setShowDebug(this.si.getDebugDlgStatus());
			}
			createTimerTrapQueueObjAndInitialize();						
        	timerTrapQueue.setTrapInterface(this.trapEventListener);        	
        	requestHandler.createTrapInformServiceScheduler();
        	requestHandler.setTrapInterface(this.trapEventListener);
            requestHandler.addDataHandlerInTrapInformServiceScheduler(this.dbRequestDataHandler);
        	requestHandler.setTimerTrapQueue(timerTrapQueue);
            this.initCustomGenIntf();
			if(this.trapInfo != null)			
			{
				this.trapInfo.setTrapEventListener(this.trapEventListener);
				Vector traps = this.dbTrapDataHandler.getTimerTraps();
				SendTrapInformIfDefined sendTrap = this.getSendTrapInformReference();
				for(int j=0;j<traps.size();j++)          		
					sendTrap.scheduleTask(this.databaseName,this.tableName,(TrapInformInfo)traps.elementAt(j),this.agentId,true);                  		
			}			            							
      	}    	
	}
			
	/**
	 * Recreates the inform service and queue, wires them into the request handler, and schedules
	 * each timer inform from the DB under the current names with the trap flag false.
	 */
	private void initializeInformService()
	{				
		createTimerInformQueueObjAndInitialize();
		timerInformQueue.setDBTimerInformDataHandler(this.dbTimerInformDataHandler);
		if(requestHandler != null)
		{
      		requestHandler.createTrapInformServiceScheduler();
    		requestHandler.setInformInterface(snmpInformService);
    		requestHandler.setTimerInformIntf(timerInformQueue);
			requestHandler.setTimerInformQueue(timerInformQueue);			
		}
        requestHandler.addDataHandlerInTrapInformServiceScheduler(this.dbRequestDataHandler);
    	timerInformQueue.setInformDataHandler(this.getInformDataHandler());
		Vector timerInforms = this.dbInformDataHandler.getTimerInforms();
		SendTrapInformIfDefined sendInform = this.getSendTrapInformReference();
        for(int j=0;j<timerInforms.size();j++)
		sendInform.scheduleTask(this.databaseName,this.tableName,(TrapInformInfo)timerInforms.elementAt(j),this.agentId,false);    	
	}

    /**
     * Each manager row becomes three strings, with the Integer in the middle turned into text,
     * e.g. ["host", "162", "x"].
     */
    private ArrayList getInformManagersDefined(String dbName, String tbName, String informOid)
    {
        Vector mgrVec = this.select.getManagersDefined(this.databaseName, this.tableName, informOid, 'I');
        int size = mgrVec.size();
        ArrayList mgrList= new ArrayList(size);
        for(int j=0;j<size;j++)
        {
            Vector tempVec = (Vector)mgrVec.elementAt(j);
            String[] mgrValues = new String[3];
            mgrValues[0] = (String)tempVec.elementAt(0);
            mgrValues[1] = ""+((Integer)tempVec.elementAt(1)).intValue();
            mgrValues[2] = (String)tempVec.elementAt(2);
            mgrList.add(mgrValues);
        }
        return mgrList;
    }
    
    /**
     * Set by getInformVarbindsDefined: true when any returned varbind has access value "0" or "2".
     */
    boolean updateAgentValue = false;
    
    /**
     * A variable with a dot is split into group OID and column, e.g. ".1.3.6.1.2.1.1.5" gives
     * group ".1.3.6.1.2.1.1" and column 5. Without a dot, the number after the last '_' is a
     * varbind id, e.g. "inf_12" gives 12. A non-numeric suffix returns null, and no separator
     * returns an empty list.
     */
    public ArrayList getInformVarbindsDefined(String dbName, String tbName, String variable)
    {
        ArrayList varbinds = new ArrayList();
        Vector rows = new Vector();
        int index = variable.lastIndexOf(".");
        if(index < 0)
        {
			index = variable.lastIndexOf("_");
			if(index > 0)
			{
				String var = variable.substring(variable.lastIndexOf("_")+1);		
				try
				{
					int id = Integer.parseInt(var);
					rows = this.select.getVarbinds(dbName, tbName, id);
				}catch(NumberFormatException nfe)
				{
					return null;	
				}
				
			}
        }
        else
        {
            String groupOid = variable.substring(0, index);
            int column = Integer.parseInt(variable.substring(index+1));
            groupOid = DatabaseUtils.convertOIDtoDBFormat(groupOid);
            rows = this.select.getVarbinds(dbName, tbName, groupOid, column, 'I');
        }
        if(rows != null)
        {
        	updateAgentValue = false;
            int size = rows.size();
            Vector row = null;
            String[] values = null;
            for(int i=0;i<size;i++)
            {
                // Each row becomes five strings: the first two columns, the type from column 4 in
                // normal form, column 2, and column 3 as text whether stored as String or Integer.
                values = new String[5];
                row = (Vector)rows.elementAt(i);
                values[0] = (String)row.elementAt(0);
				values[1] = (String)row.elementAt(1);
                values[2] = ""+DatabaseUtils.getTypeInNormalFormat(((Integer)row.elementAt(4)).intValue());
				values[3] = (String)row.elementAt(2);
				Object obj = row.elementAt(3);
				if(obj instanceof String)
				values[4] = (String)row.elementAt(3);
				else
				values[4] = ""+((Integer)row.elementAt(3)).intValue();
				if(values[4].equals("0") || values[4].equals("2"))	//0->RW,2->RC
				{
					this.updateAgentValue = true;
				}
                varbinds.add(values);
            }
        }
        return varbinds;        
    }

	/**
	 * The script-side trap and inform handler is added only when both of those services are on,
	 * because it needs their listener and inform service; the start-up timer scripts are then
	 * scheduled with the current path and DB mode.
	 */
	private void initializeScriptService()
	{
		if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE && ModuleConfigurationValues.START_SNMP_INFORM_SERVICE)
		{
			TrapInformHandler trapInformHandler = new TrapInformHandler(this.trapEventListener,this.snmpInformService, this.syntaxValidate);
			this.simScrIntfImpl.addTrapInformHdlr(trapInformHandler);
			this.simScrIntfImpl.setInformInterface(this.snmpInformService);
		}
		createTimerScriptQueueObjAndInitialize();				
		requestHandler.createBehaviorServiceScheduler();
		requestHandler.setPyInterpreter(this.pyInter);
		this.loadTimerScripts=new LoadTimerBasedScripts(this.timerScriptQueue);
		loadTimerScripts.scheduleTimerBasedScripts(this.getStartUpTimerScriptVec(),this.path,this.getModeInfo());
	}

	public void stopAgent()
    {
    	// Stop-time timer scripts are scheduled before simAgent.stopAgent, while the agent is
    	// still running, when the behaviour service is on. Calling this when the agent is not
    	// running does nothing.
    	if ( isAgentRunning ) {
    	    if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE)
    	        this.startStopAgentTimerScripts();
			simAgent.stopAgent();
			this.requestHandler.writeToPersistence(); //write vbtable information to  file
			setIsAgentRunning(false);
            if (requestHandler != null)
            {
                requestHandler.clearRegistryVector();
            }
			this.trapInfo.stopTimerThread();						
			this.trapInfo.setIsAgentStarted(false);
			if(ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
				stopTrapService();
			if(ModuleConfigurationValues.START_SNMP_INFORM_SERVICE)
	      		stopInformService();	      		
			if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE)		
				 stopScriptService();
			this.netsimCommUtils.removeSysUpTimeMacro(this.agentId);	      		
		}
	} 
	
	/**
	 * The listener is dropped, and trapInfo is given null for its queue, listener and value
	 * generator, so no timer trap can fire after the agent stops.
	 */
	private void stopTrapService()
	{
		timerTrapQueue.removeAllFromScheduler();
      	timerTrapQueue.stopTrapService();
      	if(this.trapEventListener != null)
      	{
      		trapEventListener = null;
      	}
        if(this.trapInfo != null)
        {
            this.trapInfo.setTimerTrapQueue(null);
            this.trapInfo.setTrapEventListener(this.trapEventListener);
            this.trapInfo.stopSendUITimerTraps();
            this.trapInfo.setCustomValueGenIntf(null);
        }    	       	
	}
	
	/**
	 * Both fields become null; initializeInformService recreates them on the next start, and
	 * setLogInformResponse meanwhile only stores the flag.
	 */
	private void stopInformService()
	{
		this.timerInformQueue.removeAllFromScheduler();
      	timerInformQueue.stopInformService();
      	snmpInformService = null;
      	timerInformQueue = null;	      	
	}
	
	private void stopScriptService()
	{
		this.stopAllTimerScriptTasks();
		if(requestHandler != null)
		{
			this.requestHandler.stopBehaviorServiceScheduler();
		}	   							
	}
	
	/**
	 * For starting agent-stop timer type script
	 * */
 
	public void startStopAgentTimerScripts()
	{
		// Builds a fresh interpreter pool and behaviour scheduler and schedules the stop-time
		// scripts from the script handler with the current path and DB mode.
		this.createTimerScriptQueueObjAndInitialize();
		this.requestHandler.createBehaviorServiceScheduler();
		this.requestHandler.setPyInterpreter(this.pyInter);
		this.loadTimerScripts = new LoadTimerBasedScripts(this.timerScriptQueue);
		this.loadTimerScripts.scheduleAgentStopTimerBasedScripts(this.getStopDownTimerScriptVec(), this.path,this.getModeInfo());
	}
	
	/**
	 * Defaults to 1 when the agentsettings table or its first row is missing.
	 */
	private int getDebugLevelForConfiguration()
	{
		int debugLevel = 1;
		if (this.general.checkIfTableExists(this.databaseName,this.tableName + "agentsettings"))
        {
			Vector rows = this.select.getAgentSettings(this.databaseName, this.tableName);
			
				if(rows != null && rows.size() > 0)
				{
					Vector row = (Vector)rows.elementAt(0);
					debugLevel = ((Integer)row.elementAt(1)).intValue();
				}
			
		}
		return debugLevel;
	}
    
    /**
     * The running flag is passed so the agent can treat a port change on a live socket
     * differently.
     */
    public void setAgentPort(int port)
	{
		simAgent.setAgentPort(port, isAgentRunning);
	}
    
    /**
     * The literal string "null" means "no engine id" and is ignored; a null argument throws.
     */
    public void setEngineId(String engineId)
    {
        if ( !engineId.equals("null") ) {
            simAgent.setEngineId(engineId);
        }
    }
    
    public void setReadComm(String[] readcomm)
	{
		simAgent.setReadComm(readcomm);			
	}
    
    public void setWriteComm(String[] writecomm)
	{
		simAgent.setWriteComm(writecomm);
	}	
	/**
	 * REV_SCR_ORDER is a static field, so this changes the script order for every instance in the
	 * JVM.
	 */
	public void setReverseScript(boolean scrOrder)
	{
		SnmpSimulatorUtilities.REV_SCR_ORDER=scrOrder;
	}
    
    /**
     * Applied to the agent and, when one exists, to the trap listener so both log at the same
     * level.
     */
    public void setDebugLevel(int level)
	{
		simAgent.setDebugLevel(level);
		if(this.trapEventListener!=null)
			this.trapEventListener.setDebugLevel(level);
	}
    
    public void setShowDebug(boolean showDebug)
	{
		simAgent.setShowDebug(showDebug);
		if(this.trapEventListener!=null)
			this.trapEventListener.setShowDebug(showDebug);
	}
    
	/**
	 * The trap listener has no null guard, so this needs the trap service started or the listener
	 * made in initOperations.
	 */
	public void setUpOutputStream(OutputStream outputStream)
	{
		simAgent.setUpOutputStream(outputStream);		
		trapEventListener.setUpOutputStream(outputStream);	    
	}
    
	public void setAgentVersion(String version)
	{
		simAgent.setAgentVersion(version);
	}
    
    MibOperations mibOps=null;

    public MibOperations getMibOps()
    {
        return this.mibOps;
    }
    
    LogMgr logMgr=null;
    
    private void createLogMgr()
    {
    	logMgr=LogMgr.getInstance();
    }

    /**
     * The instance directory name comes from TempDirectoryHandler, giving a path such as
     * "<cwd>/temp/snmp/<instance>"; removeFilesFromTemp and removeTempDirectory use the same name.
     */
    private void createTempDirectory()
    {
        TempDirectoryHandler.createTempDirectory("snmp");
        this.instanceDirName = TempDirectoryHandler.getInstanceDirName();
        this.path = new File("").getAbsolutePath()+File.separatorChar+"temp"+File.separatorChar+"snmp"+File.separatorChar+this.instanceDirName;
    }

    public void removeFilesFromTemp()
    {
        TempDirectoryHandler.removeFilesFromTemp("snmp",this.instanceDirName);
    }

    public void removeTempDirectory()
    {
        TempDirectoryHandler.removeTempDirectory("snmp",this.instanceDirName);
    }

    private void createMibOps()
    {
        this.mibOps=new MibOperations();
    }
    
    public String getErrModule()
	{
		if(doSimulation != null)
			return doSimulation.getErrModule();
		return null;
	}
	
	public String getErrorMsg()
	{
		if(doSimulation != null)
			return doSimulation.getErrorMsg();
		return null;
	}
 	
	/**
	 * Exceptions are printed and not rethrown, and the simulated node data is not written to the
	 * DB.
	 */
	public void startSimulation(String fileNames[])
	{
		try
		{
        	this.doSimulation.startSimulation(fileNames);
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * The node table is cleared before and after. Element 0 of the result is the node table,
	 * written under the given agent id only when non-empty.
	 */
	public void startSimulation(String fileNames[],int agId) throws MIBParseException, Exception
	{		
		this.doSimulation.clearNodeInfoTable();
		Vector nodeInfoTableVector=null;	
		try
		{
			nodeInfoTableVector=this.doSimulation.startSimulation(fileNames);
		}
		catch(MIBParseException me)
		{
			throw me;
		}
		catch(Exception e)
		{
			throw e;
		}
		Hashtable simTable=(Hashtable)nodeInfoTableVector.elementAt(0);
		if(simTable.size()>0)
			this.dbDataWriter.writeData(simTable, agId);
		this.doSimulation.clearNodeInfoTable();
	}

	/**
	 * Besides writing node data, this refreshes regObjects and pushes them to the agent and
	 * unloadConfig. Data is written only when not loading a configuration and not in proxy mode.
	 */
	public void startSimulation(boolean loadingConfig) throws MIBParseException, Exception
	{
  		this.doSimulation.clearNodeInfoTable();
  		Vector nodeInfoTableVector=null;
  		try
		{
  			nodeInfoTableVector=this.doSimulation.startSimulation();
		}
  		catch(MIBParseException me)
		{
  			 throw me;
		}
  		catch(Exception e)
		{
  			throw e;
		}
		 Hashtable simTable=(Hashtable)nodeInfoTableVector.elementAt(0);
		this.setPathInSNMPReqHandler();
		this.regObjects=this.doSimulation.getRegObjects();
		this.setRegObjects(this.regObjects);
		if(!this.proxyMultipleAgent)
		{
			if(simTable.size()>0 && !loadingConfig)
			this.dbDataWriter.writeData(simTable);
		}
		else
		{
			if(!loadingConfig)
			this.dbDataWriter.createMetaMappingAndAttrDataTables();
		}			
		this.doSimulation.clearNodeInfoTable();
	}
	
	public void clearNodeInfoTable() {
		doSimulation.clearNodeInfoTable();
	}
    /**
     * Field initializers run in textual order, so instanceDirName is set before path below uses
     * it; placing path above it would build ".../snmp/null".
     */
    String instanceDirName="instance1";
    /**
     * Default working location "<cwd>/temp/snmp/instance1", later replaced by createTempDirectory,
     * a load or a save.
     */
    String path= new File("").getAbsolutePath()+File.separatorChar+"temp"+File.separatorChar+"snmp"+File.separatorChar+this.instanceDirName;
    String mainFileName="simulate";
    
    public void setPathAndFileName(String agentName,String path)
    {
        
    }
     
    /**
     * The same table goes to both ErrorSimulation instances so the SNMP-level and
     * instrumentation-level handlers simulate the same errors.
     */
    public void setErrTable(Hashtable errTable)
	{
		this.errSim.setErrorTable(errTable);	
        this.errorIntf.setErrorTable(errTable);
	}

	boolean logInformResponse = false;

    /**
     * The flag is applied at once when an inform service exists, and otherwise picked up when
     * createTimerInformQueueObjAndInitialize builds the next one.
     */
    public void setLogInformResponse(boolean logInformResponse)
	{
		this.logInformResponse=logInformResponse;	
		if(snmpInformService!=null)
			this.snmpInformService.setLogRespInFile(logInformResponse);				
	}
    
	/**
	 * Default buffer size, passed unchanged into every save call.
	 */
	int bufferSize=25;
	
    public void setBufferSize(int bufferSize)
	{
		this.bufferSize=bufferSize;	
	}
	
	/**
	 * Taken from the configuration on load; doProperShutdown asks the DB server to shut down only
	 * when it is true.
	 */
	boolean shutdownServerFlag = false;
    public void setServerState(boolean shutdownServerFlag)
	{
        this.shutdownServerFlag = shutdownServerFlag;
	}
	
	boolean configLoaded=false;

    public boolean getConfigLoaded()
    {
        return this.configLoaded;
    }

    /**
     * Clears the config file here and in loadConfig, then broadcasts "not loaded" to the handlers.
     */
    public void setConfigLoadedStatus()
	{
        this.configFile = null;
        this.loadConfig.setConfigFile(configFile);
		this.setConfigLoadedStatus(false);
	}
	
	String configFile=null;

    public void setConfigFile(String configFile)
	{
		this.configFile = configFile;
	}
	
	Properties proxyFiles = null;
	String proxyConfigFile=null;
	
    public void setProxyFiles(Properties proxyFiles)
	{
		this.proxyFiles = proxyFiles;
	}	
	
	public String getMIBsForMultipleAgents(Properties proxyFiles)
	{
		String mibs = null;
		if(this.xmlDataReader != null)
			mibs = xmlDataReader.getMIBsForMultipleAgents(proxyFiles);
		return mibs;
	}

    public String getConfigFile()
    {
        return this.configFile;
    }

    /**
     * E.g. path "/c" and file "lab" give "/c/lab_main.xml"; null when saveConfig or either part is
     * missing.
     */
    public String getPrevConfig()
    {
        String prevConfig = null;
        if(this.saveConfig != null)
        {
            String prevPath = this.saveConfig.getPath();
            String prevFile = this.saveConfig.getMainFileName();
            if(prevPath != null && prevFile != null)
            prevConfig = prevPath + File.separatorChar + prevFile + "_main.xml";
        }
        return prevConfig;
    }

    public String getFileNameToSetInBehDlg()
    {
        return this.path+File.separatorChar+this.mainFileName+"_main.xml";
    }
    
    /**
     * The version is turned into text, so a null version arrives at the agent as "null".
     */
    public void setAgentSettings(int agentPort,String[] readComm,String[] writeComm,int debugLevel,String version)
	{
		simAgent.setAgentPort(agentPort , isAgentRunning);
		simAgent.setReadComm(readComm);
		simAgent.setWriteComm(writeComm);
		simAgent.setDebugLevel(debugLevel);
		simAgent.setAgentVersion(""+version);
	}

    public int getAgentPort()
    {
        return simAgent.getAgentPort();
    }

    public String[] getReadComm()
    {
        return simAgent.getReadComm();
    }

    public String[] getWriteComm()
    {
        return simAgent.getWriteComm();
    }

    public int getDebugLevel()
    {
        return simAgent.getDebugLevel();
    }

    public String getVersion()
    {
        return simAgent.getAgentVersion();
    }

    public String getEngineId()
    {
        return this.simAgent.getEngineId();
    }

    public boolean getReverseScript()
    {
        return SnmpSimulatorUtilities.REV_SCR_ORDER;
    }

    /**
     * Without a store set by setReadWriteStartUpProp, a new one for the fixed startup file and an
     * empty property set are used. The five DB settings must be non-null because Properties
     * rejects null values.
     */
    public void writeProperties()
    {
        if(this.readWriteStartUp == null)
        {
            this.readWriteStartUp = new ReadWriteStartUpProp();
            String startUpfileName = "./conf/settings/SnmpAgSimStartUp.prop";
            this.readWriteStartUp.setFileName(startUpfileName);
            this.startUpProp = new Properties();
        }
        this.startUpProp.setProperty("showDBParams",""+this.showDBParams);
        this.startUpProp.setProperty("showSimulationConfirm", ""+this.simConfirmStatus);
        this.startUpProp.setProperty("tipNumber",""+this.tipNumber);
        this.startUpProp.setProperty("showTipsOnStartup",""+this.showTipsOnStartup);
        this.startUpProp.setProperty("user",this.userName);
        this.startUpProp.setProperty("password",this.password);
        this.startUpProp.setProperty("server",this.serverName);
        this.startUpProp.setProperty("port",this.serverPort);
        this.startUpProp.setProperty("serverpath",this.dbPath);
        this.readWriteStartUp.saveProp(this.startUpProp);
    }

    /**
     * The server is shut down only when at most one client is connected, so a DB shared with
     * another client keeps running.
     */
    public void shutDownServerIfRunning()
	{
		if ( !ifMoreThanOneClientsConnected() )
			{
			DBAdapter dbAdapter = this.dbInitializer.getDBAdapter();
			dbAdapter.shutdownServer();
		}
	}

    /**
     * Default DB login, server, port and path; setDBSettings replaces them, and both
     * writeProperties and setSettingsInProp store them.
     */
    String userName = "root";

    public String getUserName()
    {
        return this.userName;
    }

    String password = "";

    public String getPassword()
    {
        return this.password;
    }

    String serverName = "localhost";

    public String getServerName()
    {
        return this.serverName;
    }

    String serverPort = "3306";

    public String getServerPort()
    {
        return this.serverPort;
    }

    String dbPath = new File("").getAbsolutePath()+File.separatorChar+"mysql"+File.separatorChar+"bin";

    public String getDBPath()
    {
        return this.dbPath;
    }

    public void setDBSettings(String userName, String password, String serverName, String serverPort, String dbPath)
    {
        this.userName = userName;
        this.password = password;
        this.serverName = serverName;
        this.serverPort = serverPort;
        this.dbPath = dbPath;
    }

    String ipAddr = null;

    /**
     * A null address is replaced by the local host address; the result goes to the trap listener
     * only when one exists.
     */
    public void setIPAddress(String ipAddr)
	{
        if(ipAddr == null)
        ipAddr = GeneralUtils.getLocalHostAddress();
		if(this.trapEventListener != null)
			this.trapEventListener.setAgentAddr(ipAddr);		
	}

    /**
     * Stays 0 until startAgent sets 1 or setAgentId is called; setCommunityConfigurations updates
     * only the request handler's copy.
     */
    int agentId = 0;

    /**
     * Fans the id out to trapInfo, five data handlers, unloadConfig and the SNMP request handler;
     * all must exist, so this runs after init.
     */
    public void setAgentId(int agentId)
    {
        this.agentId = agentId;
        this.trapInfo.setAgentId(agentId);
        this.dbScalarDataHandler.setAgentId(agentId);
        this.dbTableDataHdlr.setAgentId(agentId);
        this.dbTrapDataHandler.setAgentId(agentId);
        this.dbInformDataHandler.setAgentId(agentId);
        this.dbScriptDataHandler.setAgentId(agentId);
        this.unloadConfig.setAgentId(agentId);
        this.snmpReqHandler.setAgentId(agentId);
    }

    /**
     * Passed to five data handlers, which can then act differently while the agent serves
     * requests.
     */
    public void setIsAgentRunning(boolean isAgentRunning)
    {
        this.isAgentRunning = isAgentRunning;
        this.dbScalarDataHandler.setIsAgentRunning(isAgentRunning);
        this.dbTableDataHdlr.setIsAgentRunning(isAgentRunning);
        this.dbTrapDataHandler.setIsAgentRunning(isAgentRunning);
        this.dbInformDataHandler.setIsAgentRunning(isAgentRunning);
        this.dbScriptDataHandler.setIsAgentRunning(isAgentRunning);
    }

    /**
     * True only for two or more connections; a single connection counts as this simulator alone.
     */
    public boolean ifMoreThanOneClientsConnected()
	{
		int conns = this.select.noOfClientsConnected();
		return conns > 1 ? true : false;
	}

    /**
     * An empty address or "localhost" is replaced by the local host address; a null address throws
     * once a listener exists, and nothing happens without one.
     */
    public void setAgentAddr(String agentAddr)
    {
        if(this.trapEventListener != null)
        {
            if(agentAddr.length() > 0)
            {
                if(agentAddr.equals("localhost"))
                {
                    agentAddr = GeneralUtils.getLocalHostAddress();
                }
            }
            else
            {
                agentAddr = GeneralUtils.getLocalHostAddress();
            }
            this.trapEventListener.setAgentAddr(agentAddr);
        }
    }

    public void doProperShutdown()
	{
		// With no configuration loaded, the working tables are dropped; with one, the set values
		// are written back. The server is shut down only when the configuration asks for it.
		if ( !this.configLoaded )
			{
			dropTables();
		}
		else
			this.requestHandler.writeToPersistence();
		// shutDownServerIfRunning also checks the client count, so a set flag alone is not enough
		// to stop the server.
		if ( this.shutdownServerFlag )
			shutDownServerIfRunning();
	}

    /**
     * Drops the working tables for the current database and table names.
     */
    private void dropTables() {
        this.general.dropTables(this.databaseName, this.tableName);
    }

    /**
     * The main configuration file is read before scalar and table files are looked up from it.
     */
    public void saveSNMPConfigForNDT(String configFile, com.adventnet.simulator.snmp.operations.SnmpSaveStatus snmpSaveStatus)
    {
        this.xmlDataReader.readMainConfigFile(configFile);
        Hashtable scalarFiles = this.xmlDataReader.getScalarFiles(configFile);
        Hashtable tableFiles = this.xmlDataReader.getTableFiles(configFile);
        this.saveConfig.saveSNMPConfigForNDT(configFile, scalarFiles, tableFiles);
    }

    /**
     * Saves with the stored configFile and the current names rather than the arguments, then
     * rebuilds buffer tables for those names.
     */
    public void saveSNMPConfigForNDT(String dbName, String tbName, com.adventnet.simulator.snmp.operations.SnmpSaveStatus snmpSaveStatus)
    {
        this.saveConfig.saveSNMPConfigForNDT(this.configFile, this.databaseName, this.tableName);
        this.createBufferTables(this.databaseName, this.tableName);
    }

    /**
     * Each "created" flag is negated, so rollback receives true for a file the snapshot says was
     * not created.
     */
    public void rollbackSNMPConfigForNDT(String configFile, com.adventnet.simulator.snmp.operations.SnmpSaveStatus snmpSaveStatus)
    {
        Hashtable scalarFiles = this.xmlDataReader.getScalarFiles(configFile);
        Hashtable tableFiles = this.xmlDataReader.getTableFiles(configFile);
        boolean trapFileExists = snmpSaveStatus.getCreatedTrapXML();
        boolean informFileExists = snmpSaveStatus.getCreatedInformXML();
        boolean nonmibFileExists = snmpSaveStatus.getCreatedNonMIBXML();
        this.saveConfig.rollbackSNMPConfigForNDT(configFile, scalarFiles, tableFiles, !trapFileExists, !informFileExists, !nonmibFileExists);
    }

    /**
     * A separate status object is built from the snapshot, so the shared trapInformTableStatus is
     * not changed by the rollback.
     */
    public void rollbackSNMPConfigForNDT(String dbName, String tbName, com.adventnet.simulator.snmp.operations.SnmpSaveStatus snmpSaveStatus)
    {
        TrapInformTableStatus trapInformTableStatus = new TrapInformTableStatus();
        trapInformTableStatus.setIsTrapTableNew(snmpSaveStatus.getIsTrapTableNew());
        trapInformTableStatus.setIsTimerTableNew(snmpSaveStatus.getIsTimerTableNew());
        trapInformTableStatus.setIsV3TrapTableNew(snmpSaveStatus.getIsV3TrapTableNew());
        trapInformTableStatus.setIsVarbindTableNew(snmpSaveStatus.getIsVarbindTableNew());
        trapInformTableStatus.setIsMgrTableNew(snmpSaveStatus.getIsMgrTableNew());
        trapInformTableStatus.setIsThreshTableNew(snmpSaveStatus.getIsThreshTableNew());
        this.saveConfig.rollbackSNMPConfigForNDT(this.configFile, dbName, tbName, trapInformTableStatus);
        this.createBufferTables(dbName, tbName);
    }

    /**
     * Writes the six file-status booleans of the snapshot as "true"/"false" strings.
     */
    private Properties getPropertiesForSave(com.adventnet.simulator.snmp.operations.SnmpSaveStatus snmpSaveStatus)
    {
        Properties prop = new Properties();
        boolean createdTrapXML = snmpSaveStatus.getCreatedTrapXML();
        boolean createdInformXML = snmpSaveStatus.getCreatedInformXML();
        boolean createdNonMIBXML = snmpSaveStatus.getCreatedNonMIBXML();
        prop.setProperty("createdTrapXML", ""+createdTrapXML);
        prop.setProperty("createdInformXML", ""+createdInformXML);
        prop.setProperty("createdNonMIBXML", ""+createdNonMIBXML);
        boolean isTrapXMLNew = snmpSaveStatus.getIsTrapXMLNew();
        boolean isInformXMLNew = snmpSaveStatus.getIsInformXMLNew();
        boolean isNonMIBXMLNew = snmpSaveStatus.getIsNonMIBXMLNew();
        prop.setProperty("isTrapXMLFileNew",""+isTrapXMLNew);
        prop.setProperty("isInformXMLFileNew",""+isInformXMLNew);
        prop.setProperty("isNonMIBXMLFileNew",""+isNonMIBXMLNew);
        return prop;
    }

	/**
	 * Without a UI, the agent is stopped, shutdown handling runs and the process exits with status
	 * 0. With a UI, a stopped agent only prints a message; a running one is stopped, the UI is
	 * updated and start-up scripts are stopped, and the process keeps running.
	 */
	public void shutdownSimulator()
   	{
		if ( this.si == null ) {
			this.stopAgent();
			this.doProperShutdown();
			System.exit(0);
		}
		else {
			boolean start = getIsAgentRunning();
			if ( !start )
			{
				System.out.println(" Agent is not running at the specified port");
				return;
			}
			this.stopAgent();
			start = getIsAgentRunning();
			this.si.setAgentStatusInAgentSettingsDlg(false);
			this.stopStartUpScripts();
			this.si.setStatusOfComponents();
		}
	}

    /**
     * A new DBModeInfo on the current names is made on each call, so scripts scheduled later see
     * names changed in between.
     */
    private com.adventnet.simulator.instru.snmp.ModeInfoIntf getModeInfo()
    {
        com.adventnet.simulator.instru.snmp.ModeInfoIntf modeInfo = null;
        modeInfo = new DBModeInfo(this.databaseName, this.tableName);
        return modeInfo;
    }

    /**
     * System.setOut is process-wide, so every later System.out print goes to the log's error
     * stream.
     */
    private void setOutToErrStream()
    {
        PrintStream errStream = this.logMgr.getErrPrintStream();
        System.setOut(errStream);
    }

    private void resetSystemOut()
    {
        System.setOut(System.out);
    }

    /**
     * databaseName is assigned before the one-argument setter runs, so the handlers receive the
     * new pair together.
     */
    public boolean updateDbTbNameInDataHdlrs(String dbName, String tbName)
    {
        this.databaseName = dbName;
        this.setDBAndTBName(tbName);
        return true;
    }

    /**
     * Keys of simulatedTable are module names; a null or empty table leaves the simulation and
     * loaded state unchanged.
     */
    public void loadSimulatedModules(Hashtable simulatedTable)
    {
        if(simulatedTable != null && simulatedTable.size() > 0)
        {
            Vector simulatedModules = new Vector();
            Enumeration ee = simulatedTable.keys();
            while(ee.hasMoreElements())
            {
                simulatedModules.addElement((String)ee.nextElement());
            }
            setConfigLoadedStatus(true);
            this.doSimulation.setConfigLoaded(true);
            this.doSimulation.setSimulatedModules(simulatedModules);
            this.trapInfo.setDefinedTraps(simulatedModules);
        }
    }

    public void deleteOrgTables(String dbName, String tbName)
    {
        this.dbDataWriter.deleteOrgTables(dbName, tbName);
    }

    public void globalSaveForNDT(String databaseName, String templateName)
    {
        this.saveConfig.globalSaveForNDT(databaseName, templateName);
    }

    public void globalRollBackForNDT(String databaseName, String templateName)
    {
        this.saveConfig.globalRollBackForNDT(databaseName, templateName);
    }

    /**
     * One save-status list is shared by six handlers, so a change one makes is visible to the
     * others.
     */
    public void setSnmpSaveStatus(ArrayList saveStatus)
    {
        this.dbScalarDataHandler.setSaveStatus(saveStatus);
        this.dbTableDataHdlr.setSaveStatus(saveStatus);
        this.dbTableDataHandler.setSaveStatus(saveStatus);
        this.dbTrapDataHandler.setSaveStatus(saveStatus);
        this.dbInformDataHandler.setSaveStatus(saveStatus);
        this.dbScriptDataHandler.setSaveStatus(saveStatus);
    }

    /**
     * Clears all simulation elements held by doSimulation; used together with unloading or a
     * failed load.
     */
    public void clearDoSimulation()
	{
		this.doSimulation.clearAllElements();
	}
}
