/*
 * Answers SNMP get, get-next and set requests for simulated agents. Each request looks up a cell,
 * keyed by instance and column, in group data supplied by the RequestDataHandler. The handler
 * decodes the agent's stored value and its simulation type, runs before-scripts that can veto the
 * request with an error number, queues after-scripts, and schedules the traps and informs
 * configured for the column. Setup order matters: addDataHandler and setSyntaxValidate must
 * precede requests, createBehaviorServiceScheduler must precede setPyInterpreter, and
 * createTrapInformServiceScheduler must precede the trap and inform setters. Replies are string
 * arrays in which "-1" means no error and a first slot of "null" carries a script or syntax error.
 */
package com.adventnet.simulator.instru.snmp;

import com.adventnet.simulator.buffermgmt.BufferMgr;
import com.adventnet.simulator.buffermgmt.SnmpGroupInfo;
import com.adventnet.simulator.buffermgmt.SnmpValueInfo;
import com.adventnet.simulator.buffermgmt.TimerInformObject;
import com.adventnet.simulator.buffermgmt.TrapInformObj;
import com.adventnet.simulator.buffermgmt.ValObject;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorTableModel;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.instru.snmp.datahandling.IndexDetailsIntf;
import com.adventnet.simulator.instru.snmp.datahandling.RequestDataHandler;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.simulation.SimTypeHandler;
import com.adventnet.simulator.simulation.SyntaxValidation;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utilities.ui.product.Registry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Handles the getRequest, getNextRequest and setRequest messages.
 * 
 */
public class RequestHandler
{
	/**
	 * Used by getValue to turn a stored value with a nonzero sim type into the value to answer
	 * with and the next value to store.
	 */
	SimTypeHandler simTypeHandler = null ;
	/**
	 * Set only by createBehaviorServiceScheduler. Queued after-scripts go here, so it must exist
	 * before setPyInterpreter, stopBehaviorServiceScheduler or any request that selects
	 * after-scripts.
	 */
	ExecuteAfterScripts execAfterScripts = null;
    /**
     * Created lazily by createTrapInformServiceScheduler. The trap, inform, timer and
     * value-generator setters below dereference it without a null check.
     */
    SendTrapInformIfDefined sendTrapInform = null;
    /**
     * Holds the group or entry OIDs admitted while Registry.EVALUATION is on. It is null until the
     * first check and again after clearRegistryVector.
     */
    Vector regVector = null;
	PyInterPool pyInter = null;
	/**
	 * Optional. While it is null, get-next performs no error simulation at all.
	 */
	ErrorSimulationIntf errIntf = null;
    LogMgr logMgr = null;
    private NetSimCommonUtils netsimCommUtils = null;
    RequestDataHandler reqDataHandler = null;
    SyntaxValidation syntaxValidate = null;
	/**
	 * Shared BufferMgr, used to report changed cells and to register timer-based traps for an
	 * agent.
	 */
	BufferMgr bufferMgr = BufferMgr.getInstance();

	public void setPyInterpreter(PyInterPool pyInter) 
    {     
         this.pyInter = pyInter;
		 // Requires createBehaviorServiceScheduler to have run, because the pool is handed on to
		 // the after-script scheduler and execAfterScripts is dereferenced here.
		 execAfterScripts.setPyInterpreter(pyInter);
	}

    public void setErrorSimulationIntf (ErrorSimulationIntf errIntf) 
    {
		this.errIntf = errIntf;
	}

    /**
     * Gets the LogMgr instance and creates an
     * instance for NetSimCommonUtils class
     * @param simTypeHandler the SimTypeHandler
     */
    public RequestHandler(SimTypeHandler simTypeHandler)
    {
        this.simTypeHandler = simTypeHandler;
        logMgr = LogMgr.getInstance();
        // Runs once per handler, so netsimCommUtils is non-null from here on and can be given to
        // the trap and inform scheduler.
        createNetsimCommonUtilsInstance();
    }

	/**
	 * Creates an instance for NetSimCommonUtils
	 *
	 */
	private void createNetsimCommonUtilsInstance() {
		
		// The guard keeps a single instance even if this method is called again.
		if(netsimCommUtils == null)
		{
			netsimCommUtils = new NetSimCommonUtils();
		}
	}
	
	/**
	 * Gets the NetsimCommonUtils instance
	 * @return netsimCommUtils	netsimCommonUtils instance 
	 */
	public NetSimCommonUtils getNetsimCommonUtilsInstance()
	{
		return netsimCommUtils;
	}
	
	/**
	 * creates an instance for SendTrapInformIfDefined class
	 *
	 */
	public void createTrapInformServiceScheduler()
	{
		// A second call keeps the existing scheduler together with every interface already set on
		// it.
		if(sendTrapInform == null)
		{
			sendTrapInform = new SendTrapInformIfDefined();
			// The scheduler shares this handler's NetSimCommonUtils instance rather than getting
			// its own.
			sendTrapInform.setNetSimCommonUtils(netsimCommUtils);
		}
	}
	
	/**
	 * get the SendTrapInform Reference
	 * @return sendTrapInform SendTrapInformIfDefined object or null value
	 */
	public SendTrapInformIfDefined getSendTrapInformReference()
	{
		return sendTrapInform;
	}

	/**
	 * Creates the scheduler instance for executing after scripts
	 */
	public void createBehaviorServiceScheduler()
	{
		// Each call builds a new ExecuteAfterScripts in place of the current one. Call it before
		// setPyInterpreter, which hands the pool to whichever instance is current.
		execAfterScripts = new ExecuteAfterScripts();
	}

	/**
	 * stop the scheduler of ExecuteAfterScripts thread
	 *
	 */
	public void stopBehaviorServiceScheduler()
	{
		// Throws NullPointerException if createBehaviorServiceScheduler was never called.
		execAfterScripts.stopScriptService();
	}

	/**
	 * sets the RequestDataHandler object used by this handler
	 * @param reqDataHandler RequestDataHandler reference
	 */
	public void addDataHandler(RequestDataHandler reqDataHandler)
	{
		// All three request paths, bufferScriptData and the forwarding setters further down go
		// through this handler. It must therefore be set before the first request.
		this.reqDataHandler = reqDataHandler;
	}

	/**
	 * adds the RequestDataHandler object to Trap, inform scheduler 
	 * @param reqDataHandler RequestDataHandler reference
	 */
	public void addDataHandlerInTrapInformServiceScheduler(RequestDataHandler reqDataHandler)
	{
		// Does nothing when the trap and inform scheduler has not been created yet.
		if(sendTrapInform != null)
		{
			sendTrapInform.addDataHandler(reqDataHandler);
		}
	}

    public void setSyntaxValidate (SyntaxValidation syntaxValidate)
    {
        this.syntaxValidate = syntaxValidate;
    }

    /**
     * Sets the Trap worker thread instance
     * @param trapInterface TrapInterface instance
     */
	public void setTrapInterface(TrapInterface trapInterface)
	{
		// This setter and the four after it need createTrapInformServiceScheduler to have run
		// first. Unlike addDataHandlerInTrapInformServiceScheduler, they do not check for null.
		sendTrapInform.setTrapInterface(trapInterface);
	}
	
	/**
	 * Sets the TimerTrapQueue instance
	 * @param timerTrapQueue TimerTrapQueue instance
	 */
	public void setTimerTrapQueue(TimerTrapQueue timerTrapQueue)
	{
    	sendTrapInform.setTimerTrapQueue(timerTrapQueue);
	}
	
    /**
     * Sets the TimerInformQueue Instance to TrapInformServiceScheduler Instance.
     * @param timerInformQueue TimerInformQueue Instance
     */
    public void setTimerInformQueue(TimerInformQueue timerInformQueue)
    {
        sendTrapInform.setTimerInformQueue(timerInformQueue);
    }
    
    /**
     * Pass the InformInterface Instance to worker Thread.
     * @param informInterface InformInterface Instance
     */
    public void setInformInterface(InformInterface informInterface)
    {
        sendTrapInform.setInformInterface(informInterface);
    }
    
	/**
	 * Set the TimerInformIntf instance
	 * @param timerInformIntf TimerInformIntf instance
	 */
	public void setTimerInformIntf(TimerInformIntf timerInformIntf)
	{
		sendTrapInform.setTimerInformIntf(timerInformIntf);
	}
    
    /**
     * pass the CustomValueGenIntf Instance to Service scheduler
     * @param custGenIntf CustomValueGenIntf Instance
     */
    public void setCustomValueGenIntf (CustomValueGenIntf custGenIntf)
    {
       sendTrapInform.setCustomValueGenIntf (custGenIntf);
    }

    /* Passes the script details to the
	 * datahandler buffer
	 * @param idProp hashtable
	 */
	public void bufferScriptData(Hashtable idProp)
	{
		// Delegates to the data handler set by addDataHandler.
		reqDataHandler.bufferScriptData(idProp);
	}

	/**
	 * Limits evaluation use to Registry.SNMP_GROUPS distinct group or entry OIDs. While the vector
	 * has room, any OID passes and is recorded once. Once it is full, only OIDs already recorded
	 * pass. With a limit of 2, after A and B have been seen, C is refused while A and B keep
	 * working.
	 */
	private boolean isOidInRegistryVector(String grpOrEntryOid)
	{
		if(regVector == null)
		{
			regVector = new Vector();
		}
	
		if(regVector.size() < Registry.SNMP_GROUPS)
		{
            // A repeated OID is not added again, so repeats do not use up the limit.
            if(!isGroupOidInVector(grpOrEntryOid))
            {
                regVector.addElement(grpOrEntryOid);
            }
			return true;
		}
        else
        {
		    return isGroupOidInVector(grpOrEntryOid);
        }
	}
    
    /**
     * Linear scan using equals, so the cost grows with the number of recorded OIDs.
     */
    private boolean isGroupOidInVector(String grpOrEntryOid)
    {    
        for(int i = 0; i < regVector.size(); i++)
            if(((String)regVector.elementAt(i)).equals(grpOrEntryOid))
                return true;
        return false;
    }
	public void clearRegistryVector()
	{
        // Empties and drops the vector, so the next evaluation check starts counting from zero.
        if(regVector != null)
        {
            regVector.removeAllElements();
            regVector = null;
        }
	}

        private int handleThresholdScript(int agentId, Vector scriptData, String value, boolean isTable, int column, Properties prop, String[] currentValues)
        {
            int errorNumber = -1;
            String scriptFilePath = null;
            if(scriptData != null && scriptData.size() > 0)
            {
                String[] instLevelScrDetails = null ,colLevelScrDetails = null;
                instLevelScrDetails = (String[])scriptData.elementAt(1);
                colLevelScrDetails = (String[])scriptData.elementAt(2);
                String thStr = null;
                int thInt = -1;
                if(instLevelScrDetails != null)
                {
                    thStr = instLevelScrDetails[2];
                    try
                    {
                        thInt = Integer.parseInt(thStr);
                    }
                    catch(NumberFormatException ne)
                    {
                        return errorNumber;
                    }
                    if((thInt == 1) && (instLevelScrDetails != null))
                    {
                        errorNumber = processThresholdScript(instLevelScrDetails,value,instLevelScrDetails[1].trim(),agentId, prop, currentValues);
                    }
                }
		if (isTable) 
                {
                	if((errorNumber == -1) && (colLevelScrDetails != null))
                	{
                    	    thStr = colLevelScrDetails[2];
                    	    try
                    	    {
                        	thInt = Integer.parseInt(thStr);
                    	    }
                    	    catch(NumberFormatException ne)
                    	    {
                        	return errorNumber;
                    	    }
                    	    if((thInt == 1) && (colLevelScrDetails != null))
                    	    {
                        	errorNumber = processThresholdScript(colLevelScrDetails,value,colLevelScrDetails[1].trim(),agentId, prop, currentValues);
                    	    }
                	}
                }
                return errorNumber;
            }
            return errorNumber;
        }	

        private int processThresholdScript(String[] scrDetails,String value,String scriptFilePath,int agentId,Properties prop, String[] currentValues)
        {
            int errorNumber = -1;
            return errorNumber;
        }


	/**
	 * The getNextRequest searches the buffer for the given OID and returns the value for the OID next to it.
	 * 
	 * The returned array holds the value, the column with the next instance and the error number
	 * represented as string ("-1" if no error). The value is returned as "null" if a script reported an error.
	 * @return returnString the <code>String[]</code> An array containing the value, the next column and instance and the error occured,
	 * or null if there is no next value.
	 */
	public String[] processGetNextRequest(String grpOrEntryOid, 
                                          int column, 
                                          int nextCol, 
                                          String instance,
                                          int nodeType, 
                                          int nextColNodeType, 
                                          int agentId, 
                                          boolean isTable, 
                                          int rowStatCol, 
                                          String ipAddr,
                                          int port, 
                                          String dbName, 
                                          String tbName)
	{
        // Passed to getSnmpGroupInfo so the data handler returns the instance after the given one,
        // and to getValueFromBuffer so get-next scripts are chosen.
        boolean isFromGetNext = true;
		if(isTable) 
		{
			// Only the table branch checks the evaluation limit here. The scalar branch is checked
			// inside processGetRequest.
			if(Registry.EVALUATION)
            {
			    if(!isOidInRegistryVector(grpOrEntryOid))
				    return null;        
            }

			// When a row status column exists and differs from the requested column, only rows
			// whose status reads "1" are visible to the walk.
			if(rowStatCol > 0 && rowStatCol != column)
			{
				boolean nextInstFound = false;
				/**
				 * if there is a row status column
				 *   find the instance with next row status column i.e., entries with row status = 1
				 */
				SnmpGroupInfo rowStatGrpInfo = null;
				// Each pass asks for the row-status cell after instance, which the data handler
				// writes into nextRowInst, and then advances instance to it. The loop ends at the
				// first row reading "1", or returns null when no row remains. Starting after ".2"
				// with rows ".3" (status 2) and ".4" (status 1), the loop stops at ".4".
				while(!nextInstFound) 
				{
					StringBuffer nextRowInst = new StringBuffer();
					rowStatGrpInfo = reqDataHandler.getSnmpGroupInfo(agentId, grpOrEntryOid, 
                                                                    rowStatCol, instance,
                                                                    dbName, tbName, isFromGetNext, 
                                                                    false, nextRowInst, -1);
                    
					if(rowStatGrpInfo == null)
					{
						return null;
					}
					else
					{
						instance = nextRowInst.toString();
						// Cell keys in colInstHash are the instance, a dot, then the column.
						StringBuffer rowStatKey = new StringBuffer(instance);
						rowStatKey.append(".");
						rowStatKey.append(rowStatCol);                    
						SnmpValueInfo snmpVal = (SnmpValueInfo)rowStatGrpInfo.colInstHash.get(rowStatKey.toString());
                        // The row status is decoded through getValue, so agent 0's value stands in
                        // when the agent has none, and any sim type on the cell applies.
                        String rowStatus = getValue(snmpVal, nodeType, agentId, grpOrEntryOid, dbName, tbName, column, instance);
						if(rowStatus.equals("1"))
						{
							nextInstFound = true;
						}
					}
				}

                // Fetches again with get-next off, to get the requested column's data at the
                // active instance the loop found.
                rowStatGrpInfo = reqDataHandler.getSnmpGroupInfo(agentId, grpOrEntryOid, column, instance,
						                                          dbName, tbName, false, false, null, -1);                
				StringBuffer rowKey = new StringBuffer(instance);
				rowKey.append(".");
				rowKey.append(column);

				// getValueFromBuffer returns value, error number and instance in that order, so
				// rowVal[1] is the error number.
				String[] rowVal = getValueFromBuffer(rowStatGrpInfo, agentId, rowKey.toString(), grpOrEntryOid,
                                        column, instance, nodeType, isFromGetNext, ipAddr, port, dbName, tbName);

				if(rowVal == null)
				{
					return null;
				}
				// Expands any macro in the value for this agent before it is returned.
				rowVal[0] = NetSimCommonUtils.checkForMacro(rowVal[0], agentId);

				// The second slot is the column followed by the instance. For example, column 3
				// and instance ".4" give "3.4". The error number moves to the third slot.
				String[] values = { rowVal[0], new StringBuffer().append("").append(column).append(instance).toString(), rowVal[1] };					
				return values;
			}
            
            
            /**
             * if row status column not exist
             */
            StringBuffer nextInstance = new StringBuffer();
            // Without a row status column, the data handler writes the instance after the given
            // one in this column into nextInstance.
            SnmpGroupInfo grpInfo = reqDataHandler.getSnmpGroupInfo(agentId, grpOrEntryOid, column, instance,
                                                                   dbName, tbName, isFromGetNext, false, 
                                                                    nextInstance, -1);
            
			// A null group means this column has no later instance, and null is returned.
			if(grpInfo != null)
            {
                instance = nextInstance.toString();
			    StringBuffer keyBuff = new StringBuffer(instance);
			    keyBuff.append(".");
			    keyBuff.append(column);
			    String key = keyBuff.toString();

			    /*Below block supports error simulation for  
			       table type of oids*/
			    if (errIntf != null)
			    {
					// Builds the full OID of the instance just found. For example, entry "1.2.3",
					// column 2 and instance ".5" give "1.2.3.2.5".
					StringBuffer nxtOid = new StringBuffer(grpOrEntryOid);
					nxtOid.append(".");
					nxtOid.append(column);
					nxtOid.append(instance);
				    String next_oid = nxtOid.toString();
				    String req_type = "GetNext";
				    // A configured error causes this instance to be skipped instead of returned.
				    boolean errConfigured = ifErrorConfigured(next_oid, req_type);
					if(errConfigured)
					{
						// When nextCol equals column, the skip ends the walk with null. Otherwise
						// the method calls itself starting from the skipped instance, so each run
						// of consecutive erroring instances adds one level of recursion.
						if(column == nextCol)
						{
							return null;
						}
						return processGetNextRequest(grpOrEntryOid, column, nextCol, instance,
                                                        nodeType, nextColNodeType, agentId, isTable, 
                                                        rowStatCol, ipAddr, port, dbName, tbName);
					}
			    }
			    
				// Runs get-next scripts, traps and informs for the cell and decodes its value.
				String[] val = getValueFromBuffer(grpInfo, agentId, key, grpOrEntryOid, column, 
                                       instance, nodeType, isFromGetNext, ipAddr, port, dbName, tbName);
				if(val == null)
                {
					return null;
                }
				val[0] = NetSimCommonUtils.checkForMacro(val[0], agentId);

				// Same layout as the row-status branch: value, column with instance, error number.
				String[] values = { val[0], new StringBuffer().append("").append(column).append(instance).toString(), val[1] };					
				return values;
			}
            else
            {
                return null;
            }
		}
		else
		{
			// A scalar has only one instance, so a configured error returns null instead of
			// skipping.
			if(errIntf != null)
			{
				StringBuffer nxtOid = new StringBuffer(grpOrEntryOid);
				nxtOid.append(".");
				nxtOid.append(column);
				nxtOid.append(instance);            
				String next_oid = nxtOid.toString();
				String req_type = "GetNext";
				boolean errConfigured = ifErrorConfigured(next_oid, req_type);
				if(errConfigured)
				{
					return null;
				}
			}

			// A scalar is read at instance ".0" as a plain get with get-next scripts selected. The
			// array is returned as processGetRequest builds it: value, error number, instance.
			String[] val = processGetRequest(grpOrEntryOid, column, ".0", nodeType, 
                                             agentId, isTable, true, rowStatCol, 
                                             isFromGetNext, ipAddr, port, dbName, tbName);
			return val;
		}
	}	

	private boolean ifErrorConfigured(String oid, String req_type)
	{
		boolean errorConfigured = false;
		// checkAndThrowError returns -1 when no error is set for the OID and request type, and any
		// other number counts as configured. Callers must check errIntf for null first.
		int errNo = errIntf.checkAndThrowError(oid, req_type);
		if(errNo != -1 )
		{
			errorConfigured = true;
		}
		return errorConfigured;
	}

	private boolean checkForSyntax(final byte nodeType, final String value)
    {
        return syntaxValidate.checkForSyntax(nodeType, 0, value);
	}

	private boolean checkForSyntax(final byte nodeType, final String value, String syntaxString)
    {
        // Delegates to the SyntaxValidation given by setSyntaxValidate, which must be set before
        // any set request.
        return syntaxValidate.checkForSyntax(nodeType, syntaxString, 0, value);
	}

	private SimulatorTableModel getTableInstances(int agentId, String grpOrEntryOid, Properties prop)
	{
		SimulatorTableModel tableModel = new SimulatorTableModel();
		return tableModel;
	}

	private boolean checkIfInstExistsInTable(SimulatorTableModel tableModel, String inst, 
                                          boolean showDefRow)
	{
		Vector tableElements = tableModel.getTableElements();
		int numOfRows = tableElements.size();
		long[] instanceOID = null;
		RegEntry regEntry = null;
		for(int l = 0; l < numOfRows; l++)
		{
			regEntry = (RegEntry)tableElements.elementAt(l);
			instanceOID = regEntry.getInstanceOID();
			if (inst.equals(SimulatorUtils.longArrayToString(instanceOID)))
				return (showDefRow || !(regEntry.getIsEntrydef()) )? true : false;
		}		
		return false;
	}

    private boolean checkIfMaskEnabled(String mask)
	{
		return (mask.equals("Enabled"))? true : false;
	}

	private String[] handleSimType(int simType, String value, int type)
	{
		return simTypeHandler.handleSimType(simType, value, type);
	}
    
	public void executeAfterScripts(ArrayList fileNames)
	{
		// An empty list is not scheduled, so callers can pass a selector's result without checking
		// it.
		if(fileNames.size() > 0)
		{
			execAfterScripts.scheduleTask(fileNames);
		}
	}

	public void executeAfterScripts(ArrayList fileNames, String[] currentValues)
	{
		// Every element must be a ScriptInfo. Each one is given currentValues before the list is
		// scheduled.
		for(int i=0;i<fileNames.size();i++)
		{
			ScriptInfo scriptInfo = (ScriptInfo) fileNames.get(i);
			scriptInfo.setCurrentValues(currentValues);
		}

		if(fileNames.size() > 0)
		{
			execAfterScripts.scheduleTask(fileNames);
		}
	}

    public void setIndexDetailsIntfInDataHandlers(IndexDetailsIntf intfImplRef)
    {
        // Forwards to the data handler, so addDataHandler must have run.
        reqDataHandler.setIndexDetailsIntfInDataHandlers(intfImplRef);
    }

    /**
     * Sets the MibOperations instance to DataHandlerfactory
     * @param mibOps MibOperations instance 
     */
    public void setMibOps(MibOperations mibOps)
    {
        // Forwards to the data handler, so addDataHandler must have run.
        reqDataHandler.setMibOps(mibOps);
    }

    private int executeBeforeSetScriptForNewTableRows(String scriptFile, 
                                                      Properties prop, int agentId, String[] currentValues)
    {    
        ModeInfoIntf modeInfo = reqDataHandler.getModeInfo(prop);
        File f = new File(scriptFile);    		
        return pyInter.executeScript(f.getParent(), f.getName(), modeInfo, agentId, currentValues);
    }

	
	private String checkForMacro(String value, int id)
	{
		long tmp = -1;
		String tmpStr = value;
		if(value.equalsIgnoreCase(NetSimCommonUtils.SysUpTimeMacro))
		{
			tmp = NetSimCommonUtils.getSysUpTimeValue(id);
			tmpStr = calculateSysUpTimeValue(tmp);
		}
		return tmpStr;
	}

    /**
     * calculates the value of the sysUpTime in hundredths of a second
     * @return sysUptimeValue	the sysUptimeValue calculated from the system currenttime
     */
    private String calculateSysUpTimeValue(long startingTime)
    {
        long currentTime = System.currentTimeMillis();        
        long diff = currentTime - startingTime;

        diff = diff/10;
        return new StringBuffer().append(diff).append("").toString();
    }

	/**
	 * The getRequest searches the buffer for the given OID and returns the value for it.
	 * The returned array holds the value, the error number represented as string ("-1" if no error)
	 * and the instance. The value is returned as "null" if a script reported an error.
	 * @return returnString the <code>String[]</code> An array containing the value, the error occured and the instance,
	 * or null if the value is not found.
	 */
	public String[] processGetRequest(String grpOrEntryOid, int column, String instance, 
                                      int nodeType, int agentId, boolean isTable, 
                                      boolean executeConditionScripts, int rowStatCol, 
                                      boolean isFromGetNext, String ipAddr, int port, 
                                      String dbName, String tbName)
	{		
		// In evaluation mode, an OID beyond the group limit gets null, just as if it were absent.
		if(Registry.EVALUATION)
        {
			if (!isOidInRegistryVector(grpOrEntryOid))
				return null;
        }
		// With the get-next and set flags off and no instance buffer passed, this looks up exactly
		// the given instance.
		SnmpGroupInfo grpInfo = reqDataHandler.getSnmpGroupInfo(agentId, grpOrEntryOid, column, 
                                                                instance, dbName, tbName, false, false,
                                                                null, -1);
		
		if(grpInfo == null)
		{		
			return null;
		}

		String[] retValue = null;
		// The cell key is the instance, a dot, then the column. For example, ".1" and column 4
		// give ".1.4".
		StringBuffer keyBuff = new StringBuffer(instance);
		keyBuff.append(".");
		keyBuff.append(column);
		String key = keyBuff.toString();

		// When a row status column exists and differs from the requested column, a row whose
		// status is not "1" hides all its other columns. The row status column itself stays
		// readable.
		if(rowStatCol > 0 && rowStatCol != column)
		{		
			SnmpGroupInfo rowStatGrpInfo = reqDataHandler.getSnmpGroupInfo(agentId, grpOrEntryOid, rowStatCol,
                                               instance, dbName, tbName, false, false, null, -1);
			StringBuffer rowStatKey = new StringBuffer(instance);
			rowStatKey.append(".");
			rowStatKey.append(rowStatCol);                    
			SnmpValueInfo snmpVal = (SnmpValueInfo)rowStatGrpInfo.colInstHash.get(rowStatKey.toString());
            String rowStatus = getValue(snmpVal, nodeType, agentId, grpOrEntryOid, dbName, tbName, column, instance);
			if(!rowStatus.equals("1"))
			{
				return null;
			}
		}

		// Before-scripts, traps, informs and after-scripts for the cell all run inside this call.
		retValue = getValueFromBuffer(grpInfo, agentId, key, grpOrEntryOid, column, instance,
                                    nodeType, isFromGetNext, ipAddr, port, dbName, tbName);          
        
		if(retValue == null)
		{
			return null;
        }

		// Macros in the value are expanded per agent. This uses SimulatorUtils, whereas the table
		// branches of get-next use NetSimCommonUtils.
		retValue[0] = SimulatorUtils.checkForMacro(retValue[0], agentId);	
		return retValue;
	}

	/*Buffers the data of the given instance for the agent taken from the properties*/
	public void bufferDataForSingleAgentInBuffer(Properties prop, String groupOrTableOid, String column, 
                                               String instance, boolean isTable)
	{ 
		// The properties must hold an Integer under "agentId", or this line throws. Absent
		// database or table names become null.
		int agentId = ((Integer)prop.get("agentId")).intValue();		
		String dbName = prop.getProperty("databaseName");       
        String tbName = prop.getProperty("tableName");
        
        reqDataHandler.addToBuffer(agentId, groupOrTableOid, instance, dbName, tbName);	
	}

	private String getRowStatusValueFromBuffer(SnmpGroupInfo grpInfo, int column, String instance, 
                                               int nodeType)
	{
		String rowStatusValue = "";      
        int colIndex = Arrays.binarySearch(grpInfo.columnArr, column);
        if(colIndex < 0)
        {
           return null;
        }

		return rowStatusValue;                                                              
	}

    /**
     * Method used to get the script objects: the scripts bound in the database to the
     * instance, the column or the group, and the script file named by the EnbAgentScript
     * system property.
     * @param scriptHash Hashtable which has scriptObjs
     * @param scriptInfo scriptIndicator value for script level
     * @param grpScriptInfo scriptIndicator value for group level
     * @param column column whose instance value the script is requested for
     * @param instance instance for which the script is requested for.
     * @param agentId id of the agent to which this request has come
     * @param colScript flag for denoting request for column scripts 
     * @return list of ValObject, empty if no script is bound and the property is not set
     */
    private ArrayList getAllScriptObjects(Hashtable scriptHash, int scriptInfo, 
                                          int grpScriptInfo, int column,
					                      String instance, int agentId, boolean colScript)
    {
        ArrayList scriptObjs = new ArrayList();
        // Scripts bound in the database are keyed "<instance>.<column>.<agent>": instance scripts
        // under the instance, column scripts under instance "0" and group scripts under column 0.
        // The agent's own entry wins over agent 0's; an entry without a file hides agent 0's.
        if(scriptHash != null)
        {
            // The order sets priority in the list: instance key, column key, then the two group
            // keys. For column 3 and agent 5, the column script is tried as "0.3.5", then "0.3.0".
            String[] keys = {instance + "." + column, "0." + column, instance + ".0", "0.0"};
            // Instance scripts need scriptInfo above 0, column scripts need colScript, and both
            // group keys need grpScriptInfo above 0.
            boolean[] use = {scriptInfo > 0, colScript, grpScriptInfo > 0, grpScriptInfo > 0};
            for(int k = 0; k < keys.length; k++)
            {
                ValObject vo = use[k] ? (ValObject)scriptHash.get(keys[k] + "." + agentId) : null;
                if(use[k] && vo == null)
                    vo = (ValObject)scriptHash.get(keys[k] + ".0");
                // An entry without a file name is skipped, and an object already in the list is
                // not added again.
                if(vo != null && vo.fileName != null && !scriptObjs.contains(vo))
                    scriptObjs.add(vo);
            }
        }
        // Every column and agent also uses the one script named by the EnbAgentScript system
        // property.
        String fn = System.getProperty("EnbAgentScript");
        if (fn != null) {
            ValObject vo = new ValObject();
            vo.fileName = fn;
            vo.condArr = new boolean[7];
            scriptObjs.add(vo);
        }
        else if(scriptObjs.isEmpty()) {
            // With no bound script and the property unset the list is empty, so no before or
            // after scripts run.
            System.out.println("Can't find the script file, please use the -DEnbAgentScript");
        }

        return scriptObjs;
    }

	/**
	 * Traps and informs share trap_infoHash. Each column owns an odd key for its trap and the next
	 * even key for its inform, and each agent has its own block of 2 * cols keys. With cols 4,
	 * column 2 and agent 3, the trap key 3 becomes 27 and the inform key 4 becomes 28. When those
	 * are absent, agent 0's key 3 or 4 is used.
	 */
	private TrapInformObj getTrapInformObject(Hashtable trapHash, int cols, int column, 
                                    int agentId, boolean isTrap)
	{
        TrapInformObj trapObj = null;
        int trapNum = 0;
        int key = 0;

        if(isTrap)
        {
            key = (2 * column) - 1;
        }
        else
        {
            key = 2 * column;
        }

        trapNum = ((2 * cols) * agentId) + key;
        trapObj = (TrapInformObj)trapHash.get(new Integer(trapNum));
        if(trapObj == null)
        {
            trapNum = key;
            trapObj = (TrapInformObj)trapHash.get(new Integer(trapNum));
        }
        // An entry without an enterprise or trap OID counts as no entry, so nothing is sent for
        // it.
        if(trapObj != null && trapObj.enterpriseOrTrapOid == null)
        {
            return null;
        }
		return trapObj;
	}
    
	/**
	 * Gets the value for the key from the group info, running the scripts and
	 * sending the traps and informs defined for the column.
	 * @return returns a String array [value, errorNo, instance]
	 */
	private String[] getValueFromBuffer(SnmpGroupInfo grpInfo, int agentId, String key, 
                                        String grpOrEntryOid, int column, String instance, 
                                        int nodeType, boolean isFromGetNext, String ipAddr,
                                        int port, String dbName, String tbName)
	{		  
        // Counts each access to the group. setValueInBuffer increments the same counter.
        grpInfo.grpCount++;        
        int cols = grpInfo.columnArr.length;

        // The key must be present in colInstHash. Callers get grpInfo for that instance first, and
        // snmpVal is dereferenced just below.
        SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key);
		int scriptInfo = snmpVal.scriptInfo;
		int grpScriptInfo = grpInfo.grpScript;
		        
        boolean isTrap = false;
        boolean isInform = false;
        boolean isColScript = false;

        // Each decimal digit of the column's indicator turns on one feature: 1 a trap, 2 an
        // inform, 3 a column script. For example, 31 yields a trap and then a column script. Other
        // digits are ignored here.
        Integer trScrInd = (Integer)grpInfo.indicatorHash.get(new Integer(column));
        int trapScriptIndication = 0;
        
        if(trScrInd != null)
            trapScriptIndication = trScrInd.intValue();
        while(trapScriptIndication > 0)
        {
            int num = trapScriptIndication % 10;
            trapScriptIndication = (int)(trapScriptIndication / 10);

            if(num == 3)
                isColScript = true;
            else if(num == 2)
                isInform = true;
            else if(num == 1)
                isTrap = true;
        }
        ArrayList scriptObjs = new ArrayList();
        // Script context slots: 0 OID, 1 column, 2 instance, 3 value (null before reading, the
        // read value after), 4 phase ("0" before, "1" after), 5 request kind ("0" get, "1"
        // get-next, "2" set), 6 manager address, 7 port.
        String[] currentValues = new String[8];
        int errorNumber = -1;
        if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE)	
        {            
            // Scripts are gathered only when the behavior service is on and the column, the group
            // or the instance has scripts flagged.
            if(isColScript || (grpScriptInfo > 0) || (scriptInfo > 0))
            {                 
                currentValues[0] = grpOrEntryOid;
                currentValues[1] = new StringBuffer().append("").append(column).toString();
                currentValues[2] = instance;
                currentValues[3] = null;
                currentValues[4] = "0";
                currentValues[6] = ipAddr;
                currentValues[7] = new StringBuffer().append("").append(port).toString();
                Hashtable scriptHash = grpInfo.scriptHash;
			    scriptObjs = getAllScriptObjects(scriptHash, scriptInfo, grpScriptInfo, 
                                                    column, instance, agentId, (isColScript)?true:false);

                // Before-scripts run ahead of getValue. The first one returning something other
                // than -1 stops the rest, and its number is kept for the result.
                if(isFromGetNext)
                {
                    currentValues[5] = "1";
                    errorNumber = execBeforeGetNextScripts(scriptObjs,dbName, tbName, agentId, 
                                                            currentValues);					
                }
                else
                {
                    currentValues[5] = "0";
                    errorNumber = execBeforeGetScripts(scriptObjs,dbName, tbName, agentId, 
                                                     currentValues); 
                }
            }
        }

		String value = getValue(snmpVal, nodeType, agentId, grpOrEntryOid, dbName, tbName, 
                                column, instance);
        // A null value, from sim type 8 or from no stored value, ends the call here.
        // Before-scripts have already run, but no traps, informs or after-scripts are scheduled.
        if(value == null)
        {
            return null;
        }

        // On a get, only type 0 always sends and type 2 sends when the value read meets the
        // threshold. Other types send nothing here.
        if(isTrap && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
        {
            Hashtable trapHash = grpInfo.trap_infoHash;

            TrapInformObj trapObj = getTrapInformObject(trapHash, cols, column, agentId, true);
           
            if(trapObj !=  null)
            {
                boolean sendTrap = false;
                if(trapObj.type == 0)
                {
                    sendTrap = true;
                }
                else if(trapObj.type == 2)
                {
                    String threshValue = trapObj.thresholdValue;
                    int threshCon = trapObj.condition;
                    if(GeneralUtils.getThreshold(threshCon, threshValue, value))
                    {
                        sendTrap = true;
                    }
                }

                if(sendTrap)
                {
                    TrapInformInfo trapInformInfo = getTrapInformInfo(grpOrEntryOid, trapObj);                    
                    trapInformInfo.setAgentId(agentId);
                    // The trap is handed to the scheduler, which sends it outside this request.
                    sendTrapInform.scheduleTask(dbName, tbName, trapInformInfo, agentId, true);//TimerInform and Trap
                }
            }
        }        
         // Informs use the even key of the same table and follow the same type rules as traps.
         if(isInform && ModuleConfigurationValues.START_SNMP_INFORM_SERVICE)
        {
            Hashtable informHash = grpInfo.trap_infoHash;            
            TrapInformObj informObj = getTrapInformObject(informHash, cols, column, 
                                                                agentId, false);

            if(informObj !=  null)
            {
                boolean sendInform = false;
                if(informObj.type == 0)
                {
                    sendInform = true;
                }
                else if(informObj.type == 2)
                {
                    String threshValue = informObj.thresholdValue;
                    int threshCon = informObj.condition;

                    if(GeneralUtils.getThreshold(threshCon, threshValue, value))
                    {
                        sendInform = true;
                    }
                }

                if(sendInform)
                {
                    TrapInformInfo inform = getTrapInformInfo(grpOrEntryOid, informObj);                    
                    inform.setAgentId(agentId);                    
                    sendTrapInform.scheduleTask(dbName, tbName, inform, agentId, false);//TimerInform and inform
                }
            }
        }

        // After-scripts see the value read and phase "1". They are selected by condition and
        // queued, not run within the request.
        int scriptSize = scriptObjs.size();
		if(scriptSize > 0)
		{	
			ArrayList afterScriptDetails = null;

            currentValues[3] = value;
            currentValues[4] = "1";
            
            if(isFromGetNext)
            {                
                afterScriptDetails = getAfterGetNextScripts(scriptObjs,dbName, tbName, agentId, 
                                                            currentValues);
            }
            else
            {
                afterScriptDetails = getAfterGetScripts(scriptObjs,dbName, tbName, agentId,
                                                        currentValues);
            }
    		executeAfterScripts(afterScriptDetails);
		}

        // Result order: value, error number as text ("-1" for none), instance.
        String[] toRet = new String[3];
        toRet[0] = value;
        toRet[2] = instance;
		// A script error replaces the value with the text "null" and puts the error number in the
		// second slot. By this point traps, informs and after-scripts have already been scheduled.
		if(errorNumber != -1)
        {
			toRet[0] = "null";
            toRet[1] = new StringBuffer().append("").append(errorNumber).toString();
        }
        else
        {
            toRet[1] = "-1";
        }

		return toRet;
	}

    /**
     * Needs an existing value for the agent or for agent 0. The new value is always written under
     * the agent's own key, even when the old one came from agent 0, so the shared default stays
     * untouched.
     */
    private void setValue(SnmpValueInfo snmpVal, int agentId, String newValue)
   {
        Hashtable valTable = snmpVal.valTable;
        String value = (String)valTable.get(new Integer(agentId));
        if(value == null)
        {
            value = (String)valTable.get(new Integer(0));            
        }

        // A plain value is simply replaced. A value with a sim-type suffix is replaced by the new
        // value with suffix 0, so getValue then returns it unchanged. For example, "10|3" set to
        // "42" becomes "42|0".
        if(value.indexOf("|") < 0)
        {
            valTable.put(new Integer(agentId), newValue);
            return;
        }

        int ind = value.lastIndexOf("|");		
        String simTypeValue = "0";
        
        StringBuffer newValBuff = new StringBuffer(newValue);
        newValBuff.append("|");
        newValBuff.append(simTypeValue);
        valTable.put(new Integer(agentId), newValBuff.toString());
        return;
    }


    /**
     * Reads the agent's entry, falling back to agent 0. An entry is either a plain value or a
     * value, a bar and a sim type, and the text after the last bar must parse as an int. Sim type
     * 8 yields null, 0 yields the text before the last bar, and any other sim type goes through
     * simTypeHandler.
     */
    private String getValue(SnmpValueInfo snmpVal, int nodeType, int agentId, String oid, 
                            String dbName, String tbName, int column, String instance)
    {
        Hashtable valTable = snmpVal.valTable;
        String value = (String)valTable.get(new Integer(agentId));
        if(value == null)
        {
            value = (String)valTable.get(new Integer(0));            
        }

        if(value == null)
            return null;

		if(value.indexOf("|") < 0)
        {
            return value;
        }
		
		int ind = value.lastIndexOf("|");		
		String simValue = value.substring(0, ind);//Value
        int simTypeValue = Integer.parseInt(value.substring(ind + 1));//SimType
        
        if(simTypeValue == 8)
            return null;//ERROR
        if(simTypeValue > 0)
        {
            // handleSimType returns the value to answer with in slot 0 and the value to store in
            // slot 1. The stored text keeps the same sim type, so the next read continues from
            // slot 1.
            String[] simTypeDetails = simTypeHandler.handleSimType(simTypeValue, simValue, nodeType);
            simValue = new StringBuffer().append(simTypeDetails[1]).append("|").append(
                                                simTypeValue).toString();

            // Written under this agent's key, so an agent that was reading agent 0's entry now
            // gets its own copy.
            snmpVal.valTable.put(new Integer(agentId), simValue);
            // Sim type 1 updates only the in-memory table. Higher sim types also report the cell
            // to bufferMgr as changed.
            if(simTypeValue > 1)
            {
                bufferMgr.updateChangedGroups(dbName, oid, tbName, column, instance, agentId);
            }
            return simTypeDetails[0];
        }
        
		// For sim type 0 the value is everything before the last bar, so "a|b|0"
		// yields "a|b".
		value = value.substring(0, ind);

		return value;	
    }

    /**
     * To parse the value from the Hashtable.
     * Format "a | b | times(count) | simType "	
     */
	private Hashtable parseValue(String value, boolean decrement) 
    {
		Hashtable toRet = new Hashtable();
		StringTokenizer tk = new StringTokenizer(value, "|", false);
        String oldValue = "", tok1 = "", tok2 = "", tok3 = "", tok4 = "";
        int simType = 0;

		if(tk.hasMoreTokens()) 
        {
			tok1 = tk.nextToken();
		}
		if(tk.hasMoreTokens()) 
        {
			tok2 = tk.nextToken();
		}
		if(tk.hasMoreTokens()) 
        {
			tok3 = tk.nextToken();
            try
            {
                int count = Integer.parseInt(tok3);
                if(decrement)
                    tok3 = new StringBuffer().append("").append(count - 1).toString();
            }
            catch(NumberFormatException nfe){}
		}
		if(tk.hasMoreTokens()) 
        {
			tok4 = tk.nextToken();
            simType = Integer.parseInt(tok4);
		}		

		toRet.put("value", oldValue);
		toRet.put("a", tok1);
		toRet.put("b", tok2);
		toRet.put("count", tok3);
		toRet.put("simType", new StringBuffer().append("").append(simType).toString());

		return toRet;
	}

	/**
	 * To get the after get scripts
	 */
	private ArrayList getAfterGetScripts(ArrayList valObjVec,String dbName, String tbName, int agentId, 
                                        String[] currentValues)
	{
		// condArr slots: 0 before get, 1 before get-next, 2 before set, 3 after get, 4 after
		// get-next, 5 after set, 6 threshold-triggered after-script for get and get-next.
		int size = valObjVec.size();
		ArrayList afterScripts = new ArrayList();		
		ValObject valObj = null;
		for (int i = 0; i < size; i++) 
		{
			valObj = (ValObject) valObjVec.get(i);			
			String scriptFileName = valObj.fileName;
			// A script is queued if slot 3 is set. Otherwise, if slot 6 is set, it is queued only
			// when currentValues[3], the value read, meets its threshold.
			if(valObj.condArr[3])
			{
				afterScripts.add(new ScriptInfo(scriptFileName, dbName, tbName, agentId, currentValues));	                
			}
            else if(valObj.condArr[6])
            {
                int thCon = valObj.thresholdCond;
                String thVal = valObj.thresholdValue;
                if(GeneralUtils.getThreshold(thCon, thVal, currentValues[3]))
                    afterScripts.add(new ScriptInfo(scriptFileName, dbName, tbName, agentId, 
                                     currentValues));
            }
		}
		return afterScripts;
	}

	/*
	 * Executes before-get scripts.
	 * If a script returns an error number (other than -1) then 
	 * no more before get scripts are executed.
	 * returns the error number of the script, or -1 if no error
	 */

	private int execBeforeGetScripts(ArrayList valObjVec,String dbName, String tbName, int agentId, 
                                     String[] currentValues)
	{
		int errorNumber = -1;
		int size = valObjVec.size();		
		ValObject valObj = null;
		for(int i = 0; i < size; i++) 
		{
			valObj = (ValObject)valObjVec.get(i);			
			String scriptFileName = valObj.fileName;
			// Slot 0 marks a before-get script. Scripts run in list order: instance, column,
			// group.
			if(valObj.condArr[0])
			{		        			
				errorNumber = pyInter.executeScript(scriptFileName, dbName, tbName, agentId,
									 currentValues);
				// The first error stops the loop, so later before-get scripts are not run and this
				// number is returned.
				if(errorNumber != -1)
					return errorNumber;
			}
		}

		return errorNumber;
	}

	/**
	 * To get the after getNext scripts
	 */
	private ArrayList getAfterGetNextScripts(ArrayList valObjVec,String dbName, String tbName, int agentId,
                                     String[] currentValues)
	{
		int size = valObjVec.size();
		ArrayList afterScripts = new ArrayList();		
		ValObject valObj = null;
		for (int i = 0; i < size; i++) 
		{
			valObj = (ValObject) valObjVec.get(i);			
			String scriptFileName = valObj.fileName;
			// Slot 4 marks an after-get-next script. Slot 6 queues the script only when the value
			// passes its threshold.
			if(valObj.condArr[4])
			{
				afterScripts.add(new ScriptInfo(scriptFileName,dbName, tbName, agentId, 
								 currentValues));	                
			}
			else if(valObj.condArr[6])
            {
                int thCon = valObj.thresholdCond;
                String thVal = valObj.thresholdValue;
                if(GeneralUtils.getThreshold(thCon, thVal, currentValues[3]))
                    afterScripts.add(new ScriptInfo(scriptFileName,dbName, tbName, agentId, 
                                     currentValues));
            }
		}
		return afterScripts;
	}

	/*
	 * Executes before-get-next scripts.
	 * If a script returns an error number (other than -1) then 
	 * no more before getNext scripts are executed.
	 * returns the error number of the script, or -1 if no error
	 */

	private int execBeforeGetNextScripts(ArrayList valObjVec,String dbName, String tbName, int agentId,
                                     String[] currentValues)
	{
		int errorNumber = -1;
		int size = valObjVec.size();		
		ValObject valObj = null;		
		for(int i = 0; i < size; i++) 
		{
			valObj = (ValObject)valObjVec.get(i);
			
			String scriptFileName = valObj.fileName;
			// Slot 1 marks a before-get-next script, and the first error stops the loop.
			if(valObj.condArr[1])
			{							
				errorNumber = pyInter.executeScript(scriptFileName, dbName, tbName, agentId, 
                                           currentValues);
				if(errorNumber != -1)
					return errorNumber;
			}
		}
		return errorNumber;
	}

	/*
	 * Executes before-set scripts.
	 * If a script returns an error number (other than -1) then 
	 * no more before set scripts are executed.
	 * returns the error number of the script, or -1 if no error
	 */

	private int execBeforeSetScripts(ArrayList valObjVec,String dbName, String tbName, int agentId,
                             String[] currentValues)
	{		
		int errorNumber = -1;
		int size = valObjVec.size();
		ValObject valObj = null;
		for(int i = 0; i < size; i++) 
		{
			valObj = (ValObject) valObjVec.get(i);			
			String scriptFileName = valObj.fileName;
			// Slot 2 marks a before-set script. Here currentValues[3] is still null, because the
			// new value has not been stored yet.
			if(valObj.condArr[2])
			{
				errorNumber = pyInter.executeScript(scriptFileName,dbName, tbName, agentId, 
				                                    currentValues);
               
                if(errorNumber != -1)
					return errorNumber;
			}
		}

		return errorNumber;
	}
    
	/*
	 * post script for set scripts 
	 */

	private ArrayList getAfterSetScripts(ArrayList valObjVec,String dbName, String tbName, int agentId,
                                     String[] currentValues)
	{
		int size = valObjVec.size();
		ArrayList afterScripts = new ArrayList();		
		ValObject valObj = null;
		for (int i = 0; i < size; i++) 
		{
			valObj = (ValObject) valObjVec.get(i);			
			String scriptFileName = valObj.fileName;
			// Only slot 5 counts. The set path has no threshold variant.
			if(valObj.condArr[5])
				afterScripts.add(new ScriptInfo(scriptFileName, dbName, tbName, agentId, 
								currentValues));	    
		}
		return afterScripts;
	}

	private boolean isThreshold(ValObject scriptObj,int nodeType,String value)
    {
        int cond = scriptObj.thresholdCond;
        String threshVal = scriptObj.thresholdValue;
        switch(cond)
        {
            case 0 : return value.equals(threshVal);
            case 1 : return !(value.equals(threshVal));
            case 2 : return Integer.parseInt(value) > Integer.parseInt(threshVal);
            case 3 : return Integer.parseInt(value) < Integer.parseInt(threshVal);
            case 4 :
                {
                    int low = Integer.parseInt(threshVal.substring(0,threshVal.indexOf("-")));
                    int high = Integer.parseInt(threshVal.substring(threshVal.indexOf("-") + 1));
                    int val = Integer.parseInt(value);
                    return ((val >= low) && (val <= high));
                }  
        }
        return false;
    }
	
	public int getBeforeSetScripts(SnmpGroupInfo grpInfo, int colIndex, int rowIndex, 
                                   Vector afterScripts, String scriptFilePath, String dbName,
                                   String tbName, int agentId, String[] currentValues, 
                                   int nodeType)
	{
		int errorNumber = -1;		
		String scriptFileName = null;
		return errorNumber;
	}
	

	/**
	 * @param grpOrEntryOid Oid of the group or entry
	 * @param trapInfo the trap or inform details
	 * */
	public TrapInformInfo getTrapInformInfo(String grpOrEntryOid, TrapInformObj trapInfo)
	{
		// The request's group or entry OID goes first, and both date arguments receive the current
		// time as Date.toString() text.
		TrapInformInfo trapInformInfo = new TrapInformInfo(grpOrEntryOid, 
                                                                    trapInfo.type, trapInfo.mgrList,
                        						    new Date().toString(), trapInfo.enterpriseOrTrapOid,
							          			    trapInfo.condition, trapInfo.thresholdValue, 
									          	    new Date().toString(), trapInfo.timeInterval, trapInfo.noOfTimes,
									          	    trapInfo.varbinds);
		
		trapInformInfo.setAgentValue(trapInfo.agentValue);
		trapInformInfo.setVersion(trapInfo.trapVersion);
		trapInformInfo.setValue1(trapInfo.value1);
		trapInformInfo.setValue2(trapInfo.value2);

		// The threshold condition and value are set again only for threshold entries (type 2).
		if(trapInfo.type == 2)
		{
			trapInformInfo.setThCon(trapInfo.condition);
			trapInformInfo.setThVal(trapInfo.thresholdValue);
		}

		return trapInformInfo;                                                                           
    }
    
	/**
	 * @param agentId Id of the agent
	 * @param trapInfo the trap or inform details
	 * */
	public TrapInformInfo getTrapInformInfo(int agentId, TrapInformObj trapInfo, boolean isTrap)
	{
	   // Unlike the other overload, the trap OID also fills the first argument, and the result is
	   // flagged as coming from defined traps.
	   TrapInformInfo trapInformInfo = new TrapInformInfo(trapInfo.enterpriseOrTrapOid, 
                                                                    trapInfo.type, trapInfo.mgrList,
                        						    new Date().toString(), trapInfo.enterpriseOrTrapOid,
							          			    trapInfo.condition, trapInfo.thresholdValue, 
									          	    new Date().toString(), trapInfo.timeInterval, trapInfo.noOfTimes,
									          	    trapInfo.varbinds);
       
       trapInformInfo.setIsTrapsDefined(true);
       
       trapInformInfo.setAgentValue(trapInfo.agentValue);
       trapInformInfo.setVersion(trapInfo.trapVersion);
       trapInformInfo.setValue1(trapInfo.value1);
       trapInformInfo.setValue2(trapInfo.value2);

       // A count above one makes the entry timer based. A TimerInformObject with the count,
       // interval, OID, varbinds and managers is registered in bufferMgr for the agent. Its
       // snmpInformOid is read from the info built above, so that construction must come first.
       if(trapInfo.noOfTimes > 1)
       {
           trapInformInfo.setIsTimerBased(true);
           TimerInformObject timerTrap = new TimerInformObject();
           timerTrap.startDate = new Date().toString();
           timerTrap.noOfTimes = trapInfo.noOfTimes;
		   timerTrap.informOid = trapInfo.enterpriseOrTrapOid;
           timerTrap.interval = trapInfo.timeInterval;
           timerTrap.agentID = agentId;
           timerTrap.snmpInformOid = trapInformInfo.getSnmpTrapInformOid();
           timerTrap.varbinds = trapInfo.varbinds;
           timerTrap.mgrVector = trapInfo.mgrList;
           timerTrap.version = trapInformInfo.getVersion();
           timerTrap.value1 = trapInfo.value1;
           timerTrap.value2 = trapInfo.value2;
           timerTrap.agentValue = trapInfo.agentValue;
           bufferMgr.addTimerInformObj(agentId, timerTrap);           
       }

       trapInformInfo.setType(trapInfo.type);

       if(trapInfo.type == 2)
       {
           trapInformInfo.setThCon(trapInfo.condition);           
           trapInformInfo.setThVal(trapInfo.thresholdValue);
       }
       
       return trapInformInfo;
    }

	/**
	 * The processSetRequest searches the buffer for the given OID and sets the value.
	 * The value is checked against the syntax before it is set. If a before-set script returns an
	 * error, the errorStatus is returned as "null" and the error number as the second value.
	 * @param value <code>String</code> The value of the variable to be set. 
	 * @return returnString the <code>String[]</code> An array containing the status and the error occured.
	 */
	public String[] processSetRequest(String grpOrEntryOid, int column, String instance, 
                                        String value, byte nodeType, int agentId, boolean isTable, 
                                        int rowStatColumn, String ipAddr, int port, 
                                        String syntaxString, String dbName, String tbName)
    {	                
		// In evaluation mode, an OID beyond the group limit gets null and nothing is stored.
		if(Registry.EVALUATION) 
        {	
			if(!isOidInRegistryVector(grpOrEntryOid))
				return null;
        }   

		byte type = nodeType;

        // An empty value is accepted only for node type 4 with syntax DisplayString or OCTET
        // STRING, and syntaxString must then be non-null. Anything else empty is answered with
        // ["null","4"].
        if(value.length() == 0)
        {
            if((nodeType != 4) || 
               !(syntaxString.equals("DisplayString") || 
                 syntaxString.equals("OCTET STRING")))
            {
            	String[] retValue = new String[2];
        		retValue[0] = "null";
        		retValue[1] = "4"; //Bad value
            	return retValue;
            }
        }
		
		// Values of type 64 are converted to dotted form before the syntax check, so the dotted
		// form is what gets validated and stored.
		if(type == 64)
		{
			value = GeneralUtils.getIpAddressValueInDottedFormat(value);
		}
		
		// A syntax failure returns ["null","4"] without touching the buffer or running scripts.
		if(!checkForSyntax(type, value, syntaxString))
		{
			String[] retValue = new String[2];
			retValue[0] = "null";
			retValue[1] = "4"; //Bad value;
			return retValue;
		}

        return setValueInBuffer(agentId, grpOrEntryOid, column, instance, value, ipAddr, port, 
                                        (int)nodeType, dbName, tbName, rowStatColumn);
    }

    public String[] setValueInBuffer(int agentId, String oid, int column, String instance, 
                            String value, String ipAddr, int port, int nodeType, 
                            String dbName, String tbName, int rowStatColumn)
    {
        StringBuffer rowStatValue = new StringBuffer(value);                            
		int rowStatus = 0;        
        
        String[] retValue = new String[2];
        // The new value is passed to the lookup in a StringBuffer, with the set flag on and
        // rowStatColumn.
        SnmpGroupInfo grpInfo = reqDataHandler.getSnmpGroupInfo(agentId, oid, column, 
                                                                instance, dbName, tbName, false, 
                                                                true, rowStatValue, rowStatColumn);
        // A null group means no cell was found. That case is answered after this block.
        if(grpInfo != null)
        {
            // Shares the access counter with reads.
            grpInfo.grpCount++;
            int cols = grpInfo.columnArr.length;
            StringBuffer keyBuff = new StringBuffer(instance);
            keyBuff.append(".");
            keyBuff.append(column);
            String key = keyBuff.toString();

            SnmpValueInfo snmpVal = (SnmpValueInfo)grpInfo.colInstHash.get(key);            
            
            boolean isTrap = false;
            boolean isInform = false;
            boolean isColScript = false;
            
            Integer trScrInd = (Integer)grpInfo.indicatorHash.get(new Integer(column));
            int trapScriptIndication = 0;
            
            if(trScrInd != null)
                trapScriptIndication = trScrInd.intValue();
            // Same digit decoding as in getValueFromBuffer, except that here any digit other than
            // 3 or 2 marks a trap.
            while(trapScriptIndication > 0)
            {
                int num = trapScriptIndication % 10;
                trapScriptIndication = (int)(trapScriptIndication / 10);

                if(num == 3)
                    isColScript = true;
                else if(num == 2)
                    isInform = true;
                else
                    isTrap = true;
            }            

            int scriptInfo = snmpVal.scriptInfo;
            int grpScriptInfo = grpInfo.grpScript;
            ArrayList scriptObjs = new ArrayList();

            String[] currentValues = new String[8];
            int errorNumber = -1;
            
            // Before-set scripts are looked up whenever the behavior service is on, without the
            // column, group or instance check used on reads. getAllScriptObjects still filters by
            // those flags.
            if(ModuleConfigurationValues.START_SNMP_BEHAVIOR_SERVICE)
            {
                 //Execute before scripts /index scripts
                currentValues[0] = oid;
                currentValues[1] = new StringBuffer().append("").append(column).toString();
                currentValues[2] = instance;
                currentValues[3] = null;
                currentValues[4] = "0";
                currentValues[5] = "2";
                currentValues[6] = ipAddr;
                currentValues[7] = new StringBuffer().append("").append(port).toString();
                Hashtable scriptHash = grpInfo.scriptHash;
                scriptObjs = getAllScriptObjects(scriptHash, scriptInfo, grpScriptInfo, 
                                                    column, instance, agentId, (isColScript)?true:false);
                errorNumber = execBeforeSetScripts(scriptObjs,dbName, tbName, agentId, 
                                                   currentValues);
            }
            // Writes to the row status column are translated: 4 (create and go) stores 1, 5
            // (create and wait) stores 2, 6 (destroy) deletes the row, and other numbers are
            // stored as given. The value must parse as an int.
            if(rowStatColumn == column)
			{
				rowStatus = Integer.parseInt(value);
                switch(rowStatus)
                {                        
    			case 4 : //Create and Go
            			value = "1";
            			break;
    			case 5 : //Create and wait
            			value = "2";
            			break;
    			default 	: break;
    			case 6 : //Destroy
                	        // Destroy returns at once, before the value is stored and before
                	        // traps, informs, after-scripts or change reporting.
                	        reqDataHandler.deleteRowFromBuffer(oid, dbName, tbName, instance,agentId);
                        	retValue[0] = "noerror";
                        	retValue[1] = "-1";
                        	return retValue;      
                }
			}
            
            // The value is stored whatever errorNumber the before-set scripts returned. The error
            // only changes the reply.
            setValue(snmpVal, agentId, value);
            
            if(isTrap && ModuleConfigurationValues.START_SNMP_TRAP_SERVICE)
            {
                boolean sendTrap = false;

                Hashtable trapHash = grpInfo.trap_infoHash;
                TrapInformObj trapObj = getTrapInformObject(trapHash, cols, column, agentId,
                                                                    true);
       
                if(trapObj !=  null)
                {
                    // On a set, types 0 and 1 send unconditionally, and type 2 sends when the
                    // stored value meets the threshold.
                    if(trapObj.type == 0 || trapObj.type == 1)
                    {
                        sendTrap = true;
                    }
                    else if(trapObj.type == 2)
                    {
                        String threshValue = trapObj.thresholdValue;
                        int threshCon = trapObj.condition;
                        // The threshold is tested against the translated value, so a create-and-go
                        // write is tested as 1.
                        if(GeneralUtils.getThreshold(threshCon, threshValue, value))
                        {
                            sendTrap = true;
                        }
                    }

                    if(sendTrap)
                    {
                        TrapInformInfo trapInformInfo = getTrapInformInfo(oid, trapObj);                    
                        trapInformInfo.setAgentId(agentId);

                        //Pass the trapInfo object to the scheduler
                        sendTrapInform.scheduleTask(dbName, tbName, trapInformInfo, agentId, 
                                                    true);
                    }
                }
            }
            if(isInform && ModuleConfigurationValues.START_SNMP_INFORM_SERVICE)
            {
                boolean sendInform = false;

                Hashtable informHash = grpInfo.trap_infoHash;
                TrapInformObj informObj = getTrapInformObject(informHash, cols, column, agentId,
                                                                    false);

                if(informObj !=  null)
                {
                    if(informObj.type == 0 || informObj.type == 1)
                    {
                        sendInform = true;
                    }
                    else if(informObj.type == 2)
                    {
                        String threshValue = informObj.thresholdValue;
                        int threshCon = informObj.condition;
                        if(GeneralUtils.getThreshold(threshCon, threshValue, value))
                        {
                            sendInform = true;
                        }
                    }

                    if(sendInform)
                    {                            
                        TrapInformInfo inform = getTrapInformInfo(oid, informObj);
                        inform.setAgentId(agentId);

                        sendTrapInform.scheduleTask(dbName, tbName, inform, agentId, false);
                    }
                }
            }

            int scriptSize = scriptObjs.size();
            // After-set scripts see the stored value with phase "1" and are queued rather than run
            // inline.
            if(scriptSize > 0)
            {                
                ArrayList afterScriptDetails = null;
                currentValues[3] = value;
                currentValues[4] = "1";

                afterScriptDetails = getAfterSetScripts(scriptObjs,dbName, tbName, agentId, 
                                                         currentValues);
			    executeAfterScripts(afterScriptDetails);
            }
            
            // A before-set error gives ["null", number]. Otherwise the reply is ["noerror","-1"].
            if(errorNumber != -1)
            {   // a before-set script reported an error
	        	retValue[0] =  "null";
	        	retValue[1] =  new StringBuffer().append("").append(errorNumber).toString();
            }
            else 
            {
	        	retValue[0] =  "noerror";
	        	retValue[1] =  "-1";
	        }
            // Every path that reaches here reports the cell as changed for this agent.
            bufferMgr.updateChangedGroups(dbName, oid, tbName, column, instance, agentId);            
            return retValue;
        }
        // No cell was found. A row status write gets a text reason with error "-1": status 1
        // inconsistent value, 2 not in service, 3 not ready, 6 entry does not exist. Other
        // statuses and other columns get null. The value must parse as an int.
        if(rowStatColumn == column)
        {
            rowStatus = Integer.parseInt(value);
            retValue[1] = "-1";               
            switch(rowStatus)
            {
                    case 1 : 
                    retValue[0] = "Inconsistent value";
                    return retValue;/*Inconsistent Value*/
                    
                    case 2 : 
                    retValue[0] = "Not in Service";
                    return retValue;/*Not in Service*/

                    case 3 : 
                    retValue[0] = "RowStatus value is notReady";
                    return retValue;/*Status notReady*/
            
                    case 6 : 
                    retValue[0] = "Entry does not exist";
                    return retValue;/*Does not exist*/
            }
        }
        
        return null;
    }

	private String getNextInstance(int agentId, String grpOrEntryOid, String instance, Properties prop)
	{
        SimulatorTableModel tableModel = getTableInstances(agentId, grpOrEntryOid, prop);
        if(tableModel.size() == 0)
            return null;

		RegEntry regEntry = null;
		long[] inst = null;
        
		if(instance != null)
		{
			inst = SimulatorUtils.stringToLongArray(instance);
			regEntry = (RegEntry)tableModel.getNext(inst);
		}
		else
		{
			regEntry = (RegEntry)tableModel.getFirstEntry();
		}

        if(regEntry == null)
        {
            return null;
        }

		inst = regEntry.getInstanceOID();
		instance = SimulatorUtils.longArrayToString(inst);
        tableModel = null;
        regEntry = null;
		return instance;	
	}
    
    public void writeToPersistence()
    {           
        // Delegates to the data handler. The int overload passes a single agent id.
        reqDataHandler.writeToPersistence();
    }

    public void writeToPersistence(int agentId)
    {
        reqDataHandler.writeToPersistence(agentId);
    }
    
	   
	private void printIntArray(int[] arr)
	{
		for(int n=0; n < arr.length; n++)
    		{
    			System.out.println("The int value is "+ arr[n]);
		}	
	}
	
	private void printStringArray(String[] arr)
	{
		for(int n=0; n < arr.length; n++)
    		{
    			System.out.println("The string value is "+ arr[n]);
		}	
	}
}
