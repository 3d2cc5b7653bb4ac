/*
 * Records SNMP data from a real agent and loads it into the simulator's scalar, table and non-MIB
 * data stores. recordValues copies a RecordConfig into the shared RecordFromAgent, opens a
 * session, runs the walk and turns its outcome into a result code. The collected PDUs stay inside
 * RecordFromAgent until updateValues reads them. updateValues sorts the first binding of each PDU
 * into scalar groups, table rows or non-MIB values and hands each set to its handler. While it
 * runs, System.err is redirected to logs/recordError.log, where agent details, syntax mismatches,
 * empty values and the recorded group names are written. The progress bar interface, the handlers
 * and regObjects must be set before updateValues runs, because they are used without null checks.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.logging.Message;
import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.simulator.snmp.datahandling.InstanceInfo;
import com.adventnet.simulator.snmp.datahandling.NodeInfo;
import com.adventnet.simulator.snmp.datahandling.NonMIBDataHandler;
import com.adventnet.simulator.snmp.datahandling.RecordConfig;
import com.adventnet.simulator.snmp.datahandling.ScalarDataHandler;
import com.adventnet.simulator.snmp.reqhandling.RecordFromAgent;
import com.adventnet.simulator.snmp.reqhandling.RegObject;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.simulator.snmp.utils.Utilities;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.utils.SnmpDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps state across one record-then-update cycle: the RecordFromAgent that owns the collected
 * PDUs, a stop flag, agent details and group labels for the error log, and an error flag callers
 * read afterwards.
 */
public class Record
{
        /**
         * Created once in the constructor and shared by every delegate method below, so it is
         * never null after construction.
         */
        RecordFromAgent recordFromAgent = null;
        
        MibOperations mibOps = null;
        
        SwingInterface si = null;
        
        public void setSwingInterface(SwingInterface si)
        {
                this.si = si;
        }
        
        /**
         * Used without null checks on the successful path of recordValues and all through
         * updateValues, so it must be set before either one runs.
         */
        private PrgBarInterface pgInterface = null;
        
        public void setPrgBarInterface(PrgBarInterface pgInterface)
        {        
                this.pgInterface = pgInterface;
        }
        
        /**
         * Gets the scalar hashtable built by updateValues, which maps each group OID to its Vector
         * of NodeInfo, even when that hashtable is empty.
         */
        ScalarDataHandler scalarDataHandler = null;  
        
        public void setScalarDataHandler(ScalarDataHandler scalarDataHandler)
        {
                this.scalarDataHandler = scalarDataHandler;
        }
        
        DBDataWriter dataWriter = null; //To update the TABLE values
        
        public void setDataWriter(DBDataWriter dataWriter)
        {
                this.dataWriter = dataWriter;
        }
        
        /**
         * Called only when updateValues collected at least one OID that has no node in the loaded
         * MIB.
         */
        NonMIBDataHandler nonMibDataHandler = null;
        
        public void setNonMIBDataHandler(NonMIBDataHandler nonMibDataHandler)
        {
                this.nonMibDataHandler = nonMibDataHandler;
        }
        
        /**
         * Looked up by table entry OID when a table column value names a row that has not been
         * seen yet. If there is no entry, that row's values are dropped.
         */
        Hashtable regObjects = null;
        
        public void setRegObjects(Hashtable regObjects)
        {
                this.regObjects = regObjects;
        }
        
        LogMgr logMgr = null;
        
        /**
         * RecordFromAgent is given the same MibOperations, so the recording walk and the later
         * update resolve OIDs against the same loaded MIBs.
         */
        public Record(MibOperations mibOps, SnmpAPI api, SnmpDecoder decoder)
        {
                this.mibOps = mibOps;
                recordFromAgent = new RecordFromAgent(api, decoder);
                recordFromAgent.setMibOps(mibOps);                                
                logMgr = LogMgr.getInstance();
        }        
        
        /**
         * Cleared at the start of each recordValues call and checked before each PDU in
         * updateValues. It is not shared with RecordFromAgent, which stopRecording sets
         * separately.
         */
        boolean stopRecording = false;
        
        /**
         * Sets both flags, so one call can halt the agent walk that is running or the update loop
         * that follows it.
         */
        public void stopRecording()
        {
                if(recordFromAgent != null)
                {
                        recordFromAgent.setStopRecording(true);
                }
                stopRecording = true;
        }
        
        public int getBufferCount()
        {
                return recordFromAgent.getBufferCount();
        }
        
        public String getTempStartingOid()
        {
                return recordFromAgent.getTempStartingOid();
        }
        
        /**
         * The value stored here is what recordValues reads back through getResult whenever
         * record() returns a nonzero code.
         */
        public void setResult(int result)
        {
                recordFromAgent.setResult(result);
        }
        
        /**
         * Passed only to the non-MIB handler and to updateTableData. The recording walk itself
         * takes its buffer size from RecordConfig instead.
         */
        int bufferSize = 20000;
        
        public void setBufferSize(int bufferSize)
        {
                this.bufferSize = bufferSize;
        }
        
        /**
         * Returns 0 when recConfig is null, because nothing is attempted. It returns 2 when no
         * session can be opened. When record() returns nonzero, the result is whatever
         * RecordFromAgent reports through getResult; otherwise it is 0.
         */
        public int recordValues(RecordConfig recConfig, boolean showDebug)
        {
                int result = 0;        
                if(recConfig != null)
                {
                        logMgr.logInfoOut(" Recording - START", "SNMP-OPER");
                        // Saved first so that a later updateValues can write this run's agent
                        // settings into the error log.
                        setAgentDetails(recConfig);                                                                        
                        logMgr.resetPrintStream();
                        recordFromAgent.setValues(recConfig.getStartingOID(),
                                                recConfig.getEndingOID(),
                                                recConfig.getAgentName(),
                                                recConfig.getAgentPort(),
                                                recConfig.getAgentCommunity(),
                                                recConfig.getTimeOut(),
                                                recConfig.getRetries(),
                                                recConfig.getAgentVersion(),
                                                recConfig.getBufferSize()); //To pass the startingOid and endingOid to recordFromAgent
                        // Clears any stop request from an earlier run. Without this, a new
                        // recording after stopRecording would abort at once.
                        stopRecording = false;
                        recordFromAgent.setStopRecording(false);
                        recordFromAgent.setShowDebugMsg(showDebug);
                        recordFromAgent.setPrgBarInterface(pgInterface);                                
                        if(recordFromAgent.createAndOpenSession()) //If a session is created using the agent details
                        {
                                result = recordFromAgent.record();
				// A nonzero code from record() is not returned as is. It is replaced by getResult,
				// which may hold a value given to setResult.
				if(result != 0)
                                {
                                        result = recordFromAgent.getResult();
	                                if(result == 2)
                                        {
                                                recordFromAgent.resetPreviousOid();
                                        }
					// No dialog appears when there is no Swing interface or when the result is 1,
					// but the error message is logged either way.
					if(si != null && result != 1)
                                        {
	                                        si.showErrDlg(recordFromAgent.getErrMsg());
                                        }
	                                logMgr.logSevereErr(recordFromAgent.getErrMsg(), "SNMP-OPER"); 
					return result;
                                }
                                else
                                {
                                        // Success path: the previous OID is reset as it is for
                                        // result 2, and the progress text is cleared, so
                                        // pgInterface must be non-null here.
                                        recordFromAgent.resetPreviousOid();
                                        pgInterface.setString("");
		                        logMgr.logInfoOut("Recording Completed", "SNMP-OPER");                
                                        return result;
                                }
                        }
                        else
                        {
			        logMgr.logSevereErr("Not able to open socket for Recording", "SNMP-OPER");
		                logMgr.logWarningOut("Not able to open socket for Recording", "SNMP-OPER");
                                if(si != null)
                                {
                                        si.showErrDlg("Unable to open Socket for Recording");
                                }
                                // The same code 2 is used here as for a RecordFromAgent result of
                                // 2, so callers cannot tell the two cases apart by the number
                                // alone.
                                result = 2;
                        }
                }
                return result;
        }
        
        /**
         * Returns 0 when nothing has been recorded yet and no PDU vector exists.
         */
        public int getSizeOfPduVec()
        {
                Vector pduVector = recordFromAgent.getPduVector();
                if(pduVector != null)
                {
                        return pduVector.size();
                }
                return 0;
        }
        
        /**
         * The first path is built from the current working directory. If that file does not exist,
         * a relative logs directory is created and the file is placed in it. FileOutputStream
         * without an append flag truncates the file, so each update starts a fresh log. System.err
         * then writes to it with autoflush until updateValues calls logMgr.resetPrintStream.
         */
        private void logUpdateResults()
        {        
                File errFile = new File(new File("").getAbsolutePath()+File.separatorChar+"logs"+File.separatorChar+
                                "recordError.log");
                if(!errFile.exists())
                {
                        File temp = new File("logs");
	                if(!temp.exists())
                        {
        	                temp.mkdir();
                        }
                        errFile = new File(temp, "recordError.log");
                }
    	        
    	        try
                {
                        // FileNotFoundException is a subclass of IOException, so a file that
                        // cannot be opened, for example after mkdir fails, ends in the catch below
                        // and System.err is left unchanged.
                        FileOutputStream efilestream = new FileOutputStream(errFile);
	                System.setErr(new PrintStream(efilestream, true));
                }
    	        catch(IOException ex)
                {
        	        logMgr.logSevereErr("Error in opening stream for log file creation while updating", "SNMP-OPER");
                }
        }
        
        /**
         * Every value is stored as a String, because the numeric settings are concatenated onto ""
         * in setAgentDetails. This lets logAgentDetails cast each get() result to String.
         */
        private Hashtable agentDetails = null;
        
        private void logAgentDetails()
        {
                // The heading is written even when agentDetails is null, for example when
                // updateValues runs without an earlier recordValues.
                Message msg = new Message("Real Agent Details", "MISC");                 
		System.err.println(msg.getFormatedMessage(msg));        	
                if(agentDetails != null)
                {
                        System.err.println(" Agent Name\t\t: "+(String)agentDetails.get("name"));
                        System.err.println(" Agent Port\t\t: "+(String)agentDetails.get("port"));
                        //The community string is a credential, so it is masked in the log
                        System.err.println(" Agent Community\t: "+"********");	        
                        System.err.println(" Agent Version\t\t: "+(String)agentDetails.get("version"));
                        System.err.println(" Timeout value\t\t: "+(String)agentDetails.get("timeout"));
                        System.err.println(" Buffer size\t\t: "+(String)agentDetails.get("buffer"));
                        System.err.println(" No of retries\t\t: "+(String)agentDetails.get("retries"));
                        System.err.println(" \n ");
                }
        }
        
        /**
         * Hashtable rejects null values, so the agent name, community and version from recConfig
         * must all be non-null or this throws NullPointerException.
         */
        private void setAgentDetails(RecordConfig recConfig)
        {
                agentDetails = new Hashtable();
                agentDetails.put("name",recConfig.getAgentName());
                agentDetails.put("port",""+recConfig.getAgentPort());                
                agentDetails.put("community",recConfig.getAgentCommunity());
                agentDetails.put("version",recConfig.getAgentVersion());
                agentDetails.put("retries", ""+recConfig.getRetries());
                agentDetails.put("timeout", ""+recConfig.getTimeOut());
                agentDetails.put("buffer",""+recConfig.getBufferSize());
        }
        
        /**
         * Labels of the group nodes recorded in the last update. They are used only to write the
         * summary to the error log.
         */
        Vector scalarGroups = null;
        
        /**
         * Keys are the parent OIDs used in updateValues, so each label names the group that holds
         * recorded scalars. Unknown OIDs and nodes without a label are skipped. The order follows
         * Hashtable enumeration, not the order in which values were recorded.
         */
        private void setRecordedScalarGroups(Hashtable scalarHash)
        {
                scalarGroups = new Vector();
                Enumeration e = scalarHash.keys();
                while(e.hasMoreElements())
                {
                        String oid = (String)e.nextElement();
                        MibNode parent = mibOps.getMibNode(oid);                        
                        if(parent != null)
                        {
                        	String tableName = parent.getLabel();
                                if(tableName != null)
                                {
                                        scalarGroups.addElement(tableName);
                                }
                        }
                }                        
        }
        
        Vector tableGroups = null;
        
        /**
         * Keys are table entry OIDs, and the parent of an entry node is its table node, so the
         * table's label is listed rather than the entry's.
         */
        private void setRecordedTableGroups(Hashtable tableHash)
        {
                tableGroups = new Vector();
                Enumeration e = tableHash.keys();
                while(e.hasMoreElements())
                {
                        String oid = (String)e.nextElement();
                        MibNode parent = mibOps.getMibNode(oid).getParent();
                        if(parent != null)
                        {
                                tableGroups.addElement(parent.getLabel());
                        }
                }                        
        }
        
        /**
         * Numbering restarts at 1 for the table section. A section whose Vector is null or empty
         * is left out, but the blank separator line is still printed.
         */
        private void logRecordedGroupDetails()
        {
                System.err.println(" \n\nThe following groups have been recorded from real agent:");
                int order = 0;
                if(scalarGroups != null && scalarGroups.size()>0)
                {
                        System.err.println("SCALAR GROUPS : ");
                        int scalarSize = scalarGroups.size();
                        for(int i=0;i<scalarSize;i++)
                        {
                                order++;
                                System.err.println(" "+order+". "+(String)scalarGroups.elementAt(i));
                        }
                }
                System.err.println(" \n");
                order = 0;
                if(tableGroups != null && tableGroups.size()>0)
                {
                        System.err.println("TABLE GROUPS : ");
                        int tableSize = tableGroups.size();
                        for(int i=0;i<tableSize;i++)
                        {
                                order++;
                                System.err.println(" "+order+". "+(String)tableGroups.elementAt(i));
                        }
                }                
        }
        
        /**
         * Set to true on a syntax mismatch, an empty value or an unresolved table index. Nothing
         * in this class clears it, so once set it stays true for the life of this object.
         */
        private boolean recordErrStauts = false;
        
        public boolean getRecordErrStatus()
        {
                return recordErrStauts;
        }
        
        //This method is to update the values of the Recorded nodes from the Agent
        public void updateValues(boolean updateOnlyMIBNodes)
        {        
                // Each element is an SnmpPDU, and only its first variable binding is examined.
                Vector table = recordFromAgent.getPduVector();

                // Group OID mapped to a Vector of NodeInfo, with one NodeInfo per recorded scalar
                // in that group.
                Hashtable scalarValues = new Hashtable();
                // Entry OID mapped to a Hashtable that maps each InstanceInfo row to that row's
                // Vector of column NodeInfo.
                Hashtable tableValues = new Hashtable();
                // Entry OID mapped to a Vector of InstanceInfo in the order each row was first
                // seen. It is filled in step with tableValues, since Hashtable enumeration keeps
                // no order.
                Hashtable tempHash = new Hashtable();
                // Full OID string mapped to one NodeInfo. A repeated OID overwrites the earlier
                // value.
                Hashtable nonMibValues = new Hashtable();
                        
                // Without recorded PDUs, nothing is redirected or logged and no handler is called.
                if(table != null)
                {
                        // The redirect must come before logAgentDetails so that the agent details
                        // go to the record error log.
                        logUpdateResults();
                        logAgentDetails();

                        int sizeOfTable = table.size();
        	                pgInterface.setString("Updating ...");
	                for(int i = 0; i < sizeOfTable; i++)
                        {
                                // Returning here skips every handler call, so a stopped update
                                // leaves the data stores untouched. The print stream is still
                                // reset.
                                if(stopRecording)
                                {
                                        pgInterface.setString("");
                                        logMgr.resetPrintStream();
                                        return;
                                }
                                SnmpPDU pdu = (SnmpPDU)table.elementAt(i);
                                Vector binds = pdu.getVariableBindings();
                                SnmpVarBind varBind = (SnmpVarBind)binds.elementAt(0);
                                SnmpVar snmpVar = varBind.getVariable();
                                SnmpOID oid = varBind.getObjectID();
				byte recByte = snmpVar.getType();
                                // Bindings without a value object are skipped entirely, including
                                // the progress tick.
                                if((snmpVar != null) && (snmpVar.getVarObject() != null))
                                {
                                        MibNode recNode = mibOps.getMibNode(oid);
				        // Compares the type byte the agent sent with the type byte of the loaded
				        // MIB's syntax. On a mismatch the value is dropped, because storing it
				        // under the MIB's syntax would misrepresent it.
				        if((recNode != null) && (recNode.getSyntax() != null))
                                        {
                                				byte nodeType = recNode.getSyntax().getType();
			                                        if(nodeType != recByte)
				        	                {
	                                                        recordErrStauts = true;                                			
								System.err.println(" In the real agent the oid \""+ oid +"\" is having the Syntax '"+snmpVar.getTypeString()+"'. But in the mib loaded in Simulator the same oid is having different syntax("+recNode.getSyntax().toString()+").");
								logMgr.logWarningOut("The syntax of the recorded oid and the node oid is different", "SNMP-OPER");
	                                                        continue;
        	                                        }
                                        }
                                        String key = null;
	                                MibNode parent = null;
        	                        String parentOID = null;
					if(recNode != null)
                                        {
                                                // parentOID is the grouping key. For a scalar it is
                                                // the enclosing group node; for a column it is the
                                                // table entry node.
                                                key = recNode.getNumberedOIDString()+".0";
                                                parent = recNode.getParent();
                                                parentOID = parent.getNumberedOIDString();
                                                Vector nodeInfoVec = null;
                                                NodeInfo nodeInfo = null;
                                                if(recNode.isScalar())
                                                {
                                                        // The first scalar seen for a group creates that
                                                        // group's Vector, and later scalars of the same
                                                        // group are appended to it.
                                                        Object obj = scalarValues.get(parentOID);
                                                        if(obj instanceof Vector)
                                                        {
			                                                nodeInfoVec = (Vector)obj;
					                        }
                                                        else
				                        {
        	                                                nodeInfoVec = new Vector();
	                                                        scalarValues.put(parentOID, nodeInfoVec);
                                                        }
                                                        nodeInfo = new NodeInfo();
                                                        nodeInfo.setObjectID(oid.toString());
                                                        nodeInfo.setNodeName(recNode.toString());
                                                        nodeInfo.setSimType(0);
			                                // The value is decoded using the MIB's type and node.
			                                // An IpAddress is then turned into dotted form before
			                                // it is stored.
			                                byte type = recNode.getSyntax().getType();
                                                        String value = Utilities.getValue(snmpVar, type, recNode);	                                
        					// A blank or whitespace-only value is still stored as "", so the
        					// scalar exists in the simulator, but it is flagged in the error
        					// status and the log.
        					if(value != null && value.trim().length() > 0)
                                                {
                                                        if(type == SnmpAPI.IPADDRESS)
                                                        {        
                                                                value = GeneralUtils.getIpAddressValueInDottedFormat(value);
                                                        }
		   		                        nodeInfo.setValue1(value);
        	                                        nodeInfoVec.addElement(nodeInfo);
                                                }
                                                else
                                                {
                                                        nodeInfo.setValue1("");
        	                                        nodeInfoVec.addElement(nodeInfo);                                                        
                                                        recordErrStauts = true;
                                                        System.err.println("Empty value obtained for : "+oid.toString());                                                        
                                                }
                                        }
                                        else if(recNode.isTableColumn())
                                        {
	                                        Hashtable entries = null;
                                                Vector tempVec = null;
                                                // Reuses the row-order Vector this table already
                                                // has, so new rows are appended after the rows seen
                                                // earlier.
                                                Vector checkVec = (Vector)tempHash.get(parentOID);
					        if(checkVec != null)
                                                {
                                                        tempVec = checkVec;
                                                }
                                                RegObject regObject = (RegObject)regObjects.get(parentOID);                                                                                                                
               			        // The offset is the entry OID's arc count plus one for the column
               			        // arc. For an entry OID of 9 arcs the offset is 10, and the arcs
               			        // after it form the row instance.
               			        long[] inst = SimulatorUtils.getInstance(SimulatorUtils.stringToLongArray(oid.toString()), SimulatorUtils.stringToLongArray(parentOID).length+1);
                                                Object simObject = tableValues.get(parentOID);
                                                if(inst != null)
                                                {
                                                        InstanceInfo instInfo = null;
					                String instance = SimulatorUtils.longArrayToString(inst);
                                                        boolean instanceExists = false;
                                                        // Rows are found by comparing instance strings while
                                                        // enumerating the InstanceInfo keys, not by a direct
                                                        // key lookup, because each row's key is its own
                                                        // InstanceInfo object.
                                                        if((simObject != null) && (simObject instanceof Hashtable))
                                                        {                                                
			                                        entries = (Hashtable)simObject;
        			                                String tempInst = SimulatorUtils.longArrayToString(inst);
                                                                Enumeration e = entries.keys();
                                       		        	while(e.hasMoreElements())
								{
                                                                        instInfo = (InstanceInfo)e.nextElement();
                                                                        if(tempInst.equals(instInfo.getInstance()))
        	                        	                        {
			                                                        instanceExists = true;
                                              		        	        nodeInfoVec = (Vector)entries.get(instInfo);
                       		                                         	break;
					                                }
                                                                }
                                                        }
                                                        // A new row gets a fresh set of column NodeInfo
                                                        // built from the registered defaults, with its index
                                                        // columns already filled in. It is added both to the
                                                        // table's entries and to the row-order Vector.
                                                        if((simObject == null) || (!instanceExists))
                                                        {
                                                                // The first row of a table creates the table's entry
                                                                // Hashtable and registers the row-order Vector in
                                                                // tempHash. That is why updateTableData can expect a
                                                                // Vector for every key in tableValues.
                                                                if(simObject == null)
                                                                {
	        	                        	                entries = new Hashtable();
				        	                        tableValues.put(parentOID, entries);
				        	                        if(tempVec == null)
								        {
				                                                tempVec = new Vector();
                                                                        }
                                                                        tempHash.put(parentOID, tempVec);
                                                                }
                                                                if(regObject != null)
                                                                {
                                                                        nodeInfoVec = getDefObjects(regObject, inst, parentOID);
                                                                }
                                                                // When there is no registered object or the index
                                                                // cannot be resolved, this value is dropped. The
                                                                // table's entry Hashtable may still stay in
                                                                // tableValues with no rows.
                                                                if(nodeInfoVec == null)
                                                                {
                                                                        continue;
                                                                }
                                       			        instInfo = new InstanceInfo(instance, false);
                                        	                entries.put(instInfo, nodeInfoVec);
                                                                tempVec.addElement(instInfo);
                                                        }
                                                        int size = nodeInfoVec.size();
		                                        String name = recNode.toString();
		                                        // Searches the row for the column whose node name
		                                        // matches the recorded node and stops at the first
		                                        // match. If no column matches, the value is dropped
		                                        // without being flagged.
		                                        for(int r=0;r<size;r++)
                                        	        {
                	                                        nodeInfo = (NodeInfo)nodeInfoVec.elementAt(r);
	        	                                        if(nodeInfo.getNodeName().equals(name))
        	        	                                {
                		                                        nodeInfo.setSimType(0);
                        		                                byte type = recNode.getSyntax().getType();
                                        	                        String value = Utilities.getValue(snmpVar, type, recNode);
	                                                                if(value != null && value.trim().length() > 0)
        	                                                        {
                	                                                        if(type == SnmpAPI.IPADDRESS)
                        	                                                {                                                                                
									value = GeneralUtils.getIpAddressValueInDottedFormat(value);
							        }
                                        	                                else
                                                	     				{
                                                                                        LeafSyntax syntax = recNode.getSyntax();
                                                                					String syntaxString = syntax.toString();
			                                                                        // Only a syntax whose name is exactly MacAddress,
			                                                                        // ignoring case, gets colon separators. Other
			                                                                        // octet-string values are stored as decoded.
			                                                                        if((syntaxString != null) && (syntaxString.equalsIgnoreCase("MacAddress")))
                        					                				{
			       	                                                                        //Appending the colon to the value of the mac address
    	                        				                                                value = GeneralUtils.getValueWithColons(value);
        	                        					                        }
			                                                			}
			                                        		        nodeInfo.setValue1(value);
                                                             			break;            
                                                	                }
                                       			                // The empty value is logged with the NodeInfo's
                                       			                // object ID. For rows built by getDefObjects this is
                                       			                // the column OID copied from the registered
                                       			                // defaults, not the full instance OID.
                                       			                nodeInfo.setValue1("");               			        
                                                                	recordErrStauts = true;
                                                                	System.err.println("Empty value obtained for : "+nodeInfo.getObjectID());
                                                                	break;
                                                        	}
                                                	}
						}
        				}           
                               		}
                 		else if(!updateOnlyMIBNodes)
				{
                                        logMgr.logInfoOut("Updating for Non-MIB nodes", "SNMP-OPER");
					// Without a MIB node, the agent's own type byte is used for decoding and is
					// stored with the value. Empty values are dropped here, unlike MIB nodes, and
					// are not flagged.
					byte type = snmpVar.getType();
                                        String value = Utilities.getValue(snmpVar, type, null);
					if(value != null && value.trim().length() > 0)
					{
                                                if(type == SnmpAPI.IPADDRESS)
                                                {        
                                                        value = GeneralUtils.getIpAddressValueInDottedFormat(value);
                                                }
						String objectId = oid.toString();
						NodeInfo nodeInfo = new NodeInfo();
						nodeInfo.setObjectID(objectId);
						nodeInfo.setType(type);
						nodeInfo.setValue1(value);
						nonMibValues.put(objectId, nodeInfo);
					}
				}
                                // Ticks once per binding with a value, except for bindings dropped
                                // through continue by a syntax mismatch or a skipped table row.
                                setPrgBarVal();
                            	}
			}
			Vector recordQueries = new Vector();	
		
		        setPrgBarVal();
	                // Group labels are taken from the same hashtables just before they are handed
	                // over, so the logged summary matches exactly what each handler received.
	                setRecordedScalarGroups(scalarValues);
        	        // Scalar and table handlers are called even when their hashtables are empty.
        	        // The non-MIB handler is called only when there is something to write.
        	        scalarDataHandler.updateScalarValues(scalarValues);
	                setRecordedTableGroups(tableValues);		                                
                        dataWriter.updateTableValues(tableValues);
                        if(nonMibValues.size() > 0)
                        {
                                nonMibDataHandler.updateNonMibValues(nonMibValues, pgInterface, recordQueries, bufferSize);
                        }
        
                        setPrgBarVal();
                        pgInterface.setString("");
                        // Written while System.err still points at the record error log, before
                        // the print stream is reset.
                        logRecordedGroupDetails();
			logMgr.resetPrintStream();
                }
	}
        
        /**
         * For each table, writes the rows in first-seen order together with their column values.
         * Tables that have no ordered rows or no entries are skipped.
         */
        private void updateTableData(Hashtable tableValues, Hashtable tempHash, Vector recordQueries, int bufferSize)
        {
	        Enumeration e = tableValues.keys();
	        while(e.hasMoreElements())
	        {
				String oid = (String)e.nextElement();
                                Vector tempVec = (Vector)tempHash.get(oid);
                                Hashtable tableEntry = (Hashtable)tableValues.get(oid);
				int tempVecSize = tempVec.size();
				int tableEntrySize = tableEntry.size();
				if((tempVecSize > 0) && (tableEntrySize > 0))
				{
					 dataWriter.writeTableConfig(oid, tempVec, tableEntry, pgInterface, true, recordQueries, bufferSize);
                        	}
                        }
        }
	
        /**
         * Advances the progress bar by one and wraps it to keep it within 0 to 2000. For example,
         * a value of 2000 becomes 2001, which exceeds 2000, so 0 is stored.
         */
        private void setPrgBarVal()
        {
                int value = pgInterface.getPrgBarValue();
                if(++value > 2000)
                {
                        value = 0;
                }
                pgInterface.setPrgBarValue(value);
        }
        
        /**
         * Builds one row's NodeInfo list: fresh copies of the registered default columns with
         * blank values, then the index columns filled with values decoded from the instance arcs.
         * Returns null, and sets the error status, when the index types cannot be resolved from
         * inst.
         */
        private Vector getDefObjects(RegObject regObject, long[] inst, String parentOID)
        {
                Vector defNodeInfoVec = new Vector();
                Vector nodeInfoVec = regObject.getDefObjects();
                int size = nodeInfoVec.size();
                for(int s=0;s<size;s++)
                {
                        NodeInfo l = (NodeInfo)nodeInfoVec.elementAt(s);
                        // New objects are created so that each row gets its own NodeInfo values
                        // and setting one row's columns leaves the registered defaults and other
                        // rows unchanged.
                        NodeInfo nodeInfo = new NodeInfo();
                        nodeInfo.setObjectID(l.getObjectID());
                        nodeInfo.setNodeName(l.getNodeName());
                        nodeInfo.setSimType(0);
                        nodeInfo.setAccess(l.getAccess());
                        nodeInfo.setType(l.getType());
                        nodeInfo.setValue1("");
                        nodeInfo.setValue2("");
                        defNodeInfoVec.addElement(nodeInfo);
                }                                
                byte[] indexTypes = null;
                Vector indexCol = null;
                SnmpVar[] indexVar = null;
				indexTypes = regObject.getIndexTypes();
                indexCol = regObject.getIndexCol();
                if(indexTypes != null)
                {
                        indexVar = new SnmpVar[indexTypes.length];
                        boolean[] isImplied = regObject.getIsImplied();
                        String[] syntaxStrArray = regObject.getSyntaxStrArrayForIndexes();
                        
			// The resolveIndex overload is chosen by whether implied-index flags are registered.
			if(isImplied != null)
			{ 
				indexVar = SimulatorUtils.resolveIndex(inst, indexTypes, isImplied, syntaxStrArray);
			}
			else
			{
		                indexVar = SimulatorUtils.resolveIndex(inst, indexTypes, syntaxStrArray);	
			}
                        
                        if(indexVar == null)
                        {
        	        	recordErrStauts = true;
				logMgr.logInfoErr("Could not find index", "SNMP-OPER");
                                logMgr.logSevereErr("Could not get simulated objects for the instance "+SimulatorUtils.longArrayToString(inst)+" in the table with oid "+parentOID,"SNMP-OPER");
                                return null;
                        }
                }
                size = defNodeInfoVec.size();
                // When no index types are registered, the defaults are returned with every value
                // still blank.
                if((indexTypes != null) && (indexCol != null) && (indexVar != null))
                {
                        // Assumes position h in indexCol matches position h in indexVar. Each
                        // index column's OID is matched against the copied defaults, and the first
                        // match takes the decoded value.
                        for(int h = 0; h < indexCol.size(); h++)
                        {
				String id =(String)indexCol.elementAt(h);
                                for(int q = 0; q < size ; q++)
                                {
                                        NodeInfo nodeInfo = (NodeInfo)defNodeInfoVec.elementAt(q);
                                        if(nodeInfo.getObjectID().equals(id))
                                        {
                                                MibNode node = mibOps.getMibNode(id);
                                                // The index value is converted to text with the
                                                // column's own MIB syntax type, the same way
                                                // recorded column values are decoded.
                                                nodeInfo.setValue1(Utilities.getValue(indexVar[h], node.getSyntax().getType(), node));
                                                break;
                                        }
                                }
                        }    
                }
                return defNodeInfoVec;
        }  
}
