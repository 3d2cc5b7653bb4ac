package com.adventnet.simulator.tl1.operation;

import com.adventnet.agent.tl1.TL1Agent;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.tl1.reqhandling.MultipleAgentRequestListener;
import com.adventnet.simulator.tl1.reqhandling.TL1SimRequestListener;
import com.adventnet.simulator.tl1.tl1interface.TL1AlarmListener;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utilities.ui.product.Registry;

import java.util.ArrayList;

/**
 * This is the agent Simulator for running simulated TL1 Agents on TL1 Simulator
 *
 * @see com.adventnet.agent.tl1.TL1Agent
 */
public class TL1AgentSimulator {
    /**
     * Default Constructor
     */
    public TL1AgentSimulator () {
        initialise();
    }

    /**
     * Constructor used to generate the Agent
     *
     * @param isBuiltIn boolean for built in commands support
     * @param isSelfMonitoring boolean for resource monitoring
     */
    public TL1AgentSimulator (boolean isBuiltIn, boolean isSelfMonitoring) {
        initialise();
        agent.enableBuiltInCommands (isBuiltIn);
        agent.enableSelfMonitorSupport (isSelfMonitoring);
        agent.setTargetId((String)TL1Utilities.NE_NAMES.get(0));
    }

    private TL1Agent agent = null;

    private LogMgr logMgr = null;

    /**
     * Initialisation of the Agent and the Log Manager
     */
    public void initialise() {
        agent = new TL1Agent();
        agent.setStandAlone(true);
        logMgr = LogMgr.getInstance();
    }

    /**
     * To enable the self monitor support for the agents
     *
     * @param flag boolean to enable or disable the self monitor support
     */
    public void enableMonitor(boolean flag){
        agent.enableSelfMonitorSupport (flag);
        logMgr.logInfoOut ("Enabled Self Monitor Support.", "TL1-OPERATION");
    }

    /**
     * To enable the built in commands for the agents' command registry
     *
     * @param flag boolean to enable the built in commands' support
     * @see #registerCommands(ArrayList)
     * @see #registerCommand(String, TL1SimRequestListener)
     */
    public void enableBuiltInCmds(boolean flag){
        agent.enableBuiltInCommands (flag);
        logMgr.logInfoOut ("Enabled Built In Commands.", "TL1-OPERATION");
    }

    /**
     * To set the session timeout time given for each user
     *
     */
    public void setSessionTimeOut (int sessionTimeOut) {
        agent.setSessionTimeOutInSeconds (sessionTimeOut);
    }
    /**
     * Enables the classic craft interface
     */
    public void enableCraftInterface() {
        agent.setCraftFlag(true);
    }

    /**
     * Sets the security file
     * @param fileName file name of the security file
     */
    public void setSecurityFile(String fileName) {
        if (fileName != null) {
            logMgr.logInfoOut ("The Security Parameters is set using the file " + fileName, "TL1-OPERATION");
            agent.setSecurityEnabled(TL1Utilities.IS_AUTH);
            agent.setSecurityLogFile("./conf/SecurityLog.txt");
            agent.setSecurityLogSize(60);
            agent.setSecurityFlags(true,false,false,false,false);
            agent.setUserSecurityFile(fileName);

        }else {
            agent.setSecurityEnabled(false);
        }
    }

    /**
     * To register commands with the corresponding handler that handles
     * the command specified. It uses the registerCommand() method
     *
     * @param commands ArrayList of command codes
     * @see #registerCommand(String, TL1SimRequestListener)
     */

    StringBuffer regBuff = null;
    public void registerCommands(ArrayList commands){

        TL1SimRequestListener requestHdlr = null;
        if (TL1Utilities.IS_MULTIPLE_AGENT) {
            agent.setAsyncMode(false);
            requestHdlr = new MultipleAgentRequestListener (agent);
        }
        else {
            requestHdlr = new TL1SimRequestListener ();
        }
        requestHdlr.setTL1Agent (agent);

        int siz = commands.size();
        regBuff = new StringBuffer();
        for (int i=0; i<siz; i++) {
            String commandCode = (String)commands.get(i);
            if (Registry.EVALUATION) {
                if (i < Registry.TL1_CMDS) {
                    registerCommand (commandCode,requestHdlr);
                }
            }
            else {
                registerCommand (commandCode,requestHdlr);
            }
        }
        TL1Utilities.errorIntf.logMessage ("Command codes registered ", regBuff.toString(), "TL1-OPERATION");
    }

    /**
     * to register an individual command
     *
     * @param commandCode String cmdcode to be registered
     */
    private void registerCommand(String commandCode, TL1SimRequestListener requestHdlr) {
        if (TL1Utilities.IS_AUTH) {
            if (!commandCode.equalsIgnoreCase ("ACT-USER") && !commandCode.equalsIgnoreCase ("CANC-USER")) {
                agent.registerWithCommandRegistry (commandCode,requestHdlr);
                regBuff.append( commandCode + "\n");
            }
        }
        else {
            agent.registerWithCommandRegistry (commandCode,requestHdlr);
            regBuff.append( commandCode + "\n");
        }
    }


    /**
     * starts the agent on the configured TL1 port
     */
    public boolean startAgent() {
        try {
            agent.startAgents(new int[]{TL1Utilities.TL1_PORT});
        } catch (Exception exp){
            TL1Utilities.errorIntf.logMessage("Cannot start agents ...", exp.getMessage(), "TL1-OPERATION");
            return false;
        }
        TL1Utilities.errorIntf.logMessage ("Agents started successfully ", null, "TL1-OPERATION");
        return true;
    }

    /**
     * To stop the agents
     */
    public void stopAgent(){
        agent.stopAgents();
        TL1Utilities.errorIntf.logMessage ("Agents stopped ", null, "TL1-OPERATION");
    }


    public void setTL1AlarmListener( TL1AlarmListener almListener) {
        if (almListener != null) {
            almListener.setTL1Agent(agent);
        }
    }

}
