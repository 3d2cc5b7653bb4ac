package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.tl1.object.BehaviorObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.utils.ModeInfo;

import java.io.File;

/**
 * This Class is responsible for the script execution.
 */
public class ScriptHandler {

    /**
     * The shared instance, created on the first call to getInstance.
     */
    public static ScriptHandler scrHandler = null;

    /**
     * Creates the single instance of the ScriptHandler.
     * @return ScriptHandler
     */
    public static ScriptHandler getInstance() {
        if(scrHandler == null) {
            scrHandler = new ScriptHandler();
        }

        return scrHandler;
    }

    /**
     * This method executes the scripts which are specified for the
     * incoming TL1-Command code, AId and the modifier position before
     * the executing the some input operation using python script.
     * @param modeInfo
     * @param commandCode
     * @param currentValues
     * @param scrObj
     * @return InputResponseObject
     */
    public InputResponseObject checkForBeforeScripts(ModeInfo modeInfo,
                                    String commandCode, String[] currentValues, BehaviorObject scrObj) {
        // Scripts run in the order command code, AID, modifier position. Each result replaces the
        // previous one, so the response of the last configured script is returned. Null is
        // returned when scrObj is null or no script is configured.
        InputResponseObject inpRespObj = null;
        String scrFile = null;
        if(scrObj != null) {
            scrFile = scrObj.getBeforeCCScript();
            if(scrFile != null) {
                inpRespObj = executeBeforeScript(currentValues, modeInfo, scrFile);
            }

            scrFile = scrObj.getBeforeAIDScript();
            if(scrFile != null) {
                inpRespObj = executeBeforeScript(currentValues, modeInfo, scrFile);
            }

            scrFile = scrObj.getBeforeMPBScript();
            if(scrFile != null) {
                inpRespObj = executeBeforeScript(currentValues, modeInfo, scrFile);
            }
        }

        return inpRespObj;
    }

    /**
     * This method executes the scripts which are specified for the incoming TL1-Command code, AId and the modifier
     * position after the executing the some input operation.
     * @param modeInfo
     * @param commandCode
     * @param currentValues
     * @param scrObj
     * @return boolean
     */
    public boolean checkForAfterScripts(ModeInfo modeInfo,
                                    String commandCode, String[] currentValues, BehaviorObject scrObj) {
        // scrObj must be non-null here, unlike in checkForBeforeScripts. Each script runs on its
        // own new thread, so this returns true without waiting, and the scripts may run at the
        // same time.
        String scrFile = null;
        scrFile = scrObj.getAfterCCScript();
        if(scrFile != null) {
            executeAfterScript(currentValues, modeInfo, scrFile);
        }

        scrFile = scrObj.getAfterAIDScript();
        if(scrFile != null) {
            executeAfterScript(currentValues, modeInfo, scrFile);
        }

        scrFile = scrObj.getAfterMPBScript();
        if(scrFile != null) {
            executeAfterScript(currentValues, modeInfo, scrFile);
        }

        return true;
    }

    /**
     * Executes the script before the actual input operation.
     * @param currentValues
     * @param modeInfo
     * @param scriptFile
     * @return InputResponseObject
     */
    public InputResponseObject executeBeforeScript(String[] currentValues,
                                    ModeInfo modeInfo, String scriptFile) {
        // Runs on the caller's thread, so the script's response can be returned to it.
        return executeScript(currentValues, modeInfo, scriptFile);
    }

    /**
     * Execute the script after the actual input operation.
     * @param currentValues
     * @param modeInfo
     * @param scriptFile
     */
    public void executeAfterScript(String[] currentValues, ModeInfo modeInfo, String scriptFile) {
        // A new thread is started for every call, and the script's response is dropped.
        ExecuteScript thObj = new ExecuteScript(currentValues, modeInfo, scriptFile);
        thObj.executeScr();
    }

    /**
     * The actual implementation is here. It uses the PyInterPool API to execute python script file.
     * @param currentValues
     * @param modeInfo
     * @param scriptFile
     * @return InputResponseObject
     */
    private InputResponseObject executeScript(String[] currentValues,
                                    ModeInfo modeInfo, String scriptFile) {
        // The interpreter pool comes from the shared factory and serves both before and after
        // scripts.
        TL1ScriptFactory factory = TL1ScriptFactory.getInstance();

        PyInterPool interPool = factory.getScriptPool();

        String instanceDir = modeInfo.getInstanceDir();
        if (instanceDir != null) // none with a command-line TCS
            instanceDir.substring(0, instanceDir.lastIndexOf(File.separatorChar) + 1);

        String fileName = scriptFile;
        File file = new File(fileName);

        InputResponseObject respObj = null;
        // A missing script file is not an error: nothing runs and null is returned. A relative
        // path is resolved against the working directory. currentValues needs at least five
        // entries, and entry 4 must parse as an int.
        if (file.exists()) {
            respObj = interPool.executeScript(file.getAbsolutePath(),
                                                Integer.parseInt(currentValues[4]),
                                                currentValues, modeInfo);
        }

        return respObj;
    }

    /**
     * Inner class for execution of the script in the separate thread.
     * It executes in the separate thread to remove the overhead on the
     * critical thread.
     */
    class ExecuteScript implements Runnable {
        Thread th = null;
        String[] currentValues = null;
        ModeInfo modeInfo = null;
        String scriptFile = null;
        public ExecuteScript(String[] currentValues, ModeInfo modeInfo, String scriptFile) {
            this.currentValues = currentValues;
            this.modeInfo = modeInfo;
            this.scriptFile = scriptFile;
        }

        private void executeScr() {
            th = new Thread(this);
            th.start();
        }

        public void run() {
            executeScript(currentValues, modeInfo, scriptFile);
        }
    }
}
