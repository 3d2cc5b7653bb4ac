/*
 * Saves the simulator's runtime configuration. save() builds the main configuration file, copies
 * security, script, DTD and TCS files beside it, and writes registration.xml. In update-only mode
 * it instead deletes and rewrites the files in the current instance directory. All steps read and
 * change static state in TL1Utilities (IS_CONFIG_SAVED, IS_UPDATE_ONLY, IS_CONFIG_LOADED,
 * INST_DIR, CONF_FILE, TCS_FILE_LIST), so their order matters. Failing to create the main file,
 * copy the DTDs or write the registration file aborts the save with an error report. Failed
 * script, security or TCS copies are only reported.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.TempDirectoryHandler;
import com.adventnet.simulator.tl1.object.CopyConfObj;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.io.FileFilter;

/**
 * To save the configuration file which saves the configurations done at runtime
 *
 * @see com.adventnet.simulator.tl1.operation.TL1SimulatorMainParser
 */
public class TL1SaveConfig {
    /**
     * Builds both the main file and the registration file written by save().
     */
    private TL1SimulatorMainParser parser = null;

    public TL1SaveConfig () {
        parser = new TL1SimulatorMainParser ();
    }

    /**
     * Method to save all active agents' configuration file
     *
     * @return boolean if save successful
     */
    public boolean save(String configFile) {
        // Once a save succeeds, this flag stays set, so later calls return true without writing
        // anything until other code clears it.
        if (TL1Utilities.IS_CONFIG_SAVED) {
            return true;
        }
        String instanceDir = null;
        // A new save needs a fresh directory for configFile, and failure to create one is reported
        // as the directory already existing. The new instance directory is worked out from
        // CONF_FILE afterwards but is only applied at the end.
        if (!TL1Utilities.IS_UPDATE_ONLY) {
            if (!TL1SimulatorUtils.createConfigDirectory (configFile)) {
                TL1Utilities.errorIntf.errorOccured ("Configuration directory already exists" , "Unable to create configuration directory : ",
                                                    configFile,
                                                    "TL1-OPERATION");
                return false;
            }
            instanceDir = TL1SimulatorUtils.getInstanceDir (TL1Utilities.CONF_FILE);
        }
        else {
            // Update-only mode deletes the existing main file and the registration.xml in the
            // current instance directory so both are rewritten below. Delete failures are ignored.
            File file = new File (TL1Utilities.CONF_FILE);
            file.delete ();
            file = new File (TL1Utilities.INST_DIR +"registration.xml");
            file.delete ();
        }
        boolean ismainFileCreated = parser.createMainFile();
        if (!ismainFileCreated) {
            TL1Utilities.errorIntf.errorOccured ("Error creating main file" , "Unable to create main file : ",
                                                TL1Utilities.CONF_FILE,
                                                "TL1-OPERATION");
            return false;
        }
        // Security files go into the folder holding the main file in both modes, while script
        // files and DTDs are copied only for a new save.
        copyAllSecurityFiles (new File (TL1Utilities.CONF_FILE).getParent());
        if (!TL1Utilities.IS_UPDATE_ONLY) {
            copyAllScriptFiles ( new File (TL1Utilities.CONF_FILE).getParent ());
            if (!copyAllDtds ()) {
                TL1Utilities.errorIntf.errorOccured ("Error copying dtds" , "Unable to copy dtds: ",
                                                    TL1Utilities.CONF_FILE,
                                                    "TL1-OPERATION");
                return false;
            }
            // Temporary tl1 files are removed only when no saved configuration was loaded.
            if (!TL1Utilities.IS_CONFIG_LOADED) {
                TempDirectoryHandler.removeFilesFromTemp ("tl1",TempDirectoryHandler.getInstanceDirName ());
            }
            // INST_DIR is switched only now, because the security, script and DTD copies above
            // read from the old location. copyTCSFiles and the registration file below then use
            // the new one.
            TL1Utilities.INST_DIR = instanceDir;
        }
        copyTCSFiles (TL1Utilities.INST_DIR);
        boolean isregCreated = false;
        // Registration and auto codes come from the parsed TCS info, unless the copy-conf flag is
        // set, in which case they come from CopyConfObj.
        if (!TL1Utilities.IS_COPY_CONF_NDT) {
            ParsedTCSInfo parsedTcsInfo = ParsedTCSInfo.createParsedTCSInfo ();
            isregCreated = parser.createRegistrationFile (parsedTcsInfo.getRegistrationList (), parsedTcsInfo.getAutoCodes ());
        }
        else {
            CopyConfObj co = CopyConfObj.getCopyConf ();
            isregCreated = parser.createRegistrationFile (co.getCommandCodes (), co.getAutoCodes ());
        }
        if (!isregCreated) {
            TL1Utilities.errorIntf.errorOccured ("Error creating registration file" , "Unable to create registration file : ",
                                                TL1Utilities.INST_DIR+"registration.xml",
                                                "TL1-OPERATION");
            return false;
        }
        // After a successful save the configuration counts as loaded and saved, and update-only
        // mode is turned off for the next call.
        TL1Utilities.IS_CONFIG_LOADED = true;
        TL1Utilities.IS_CONFIG_SAVED = true;
        TL1Utilities.IS_UPDATE_ONLY = false;
        return true;
    }

    /**
     * The source is the parent of INST_DIR when a configuration was loaded, otherwise INST_DIR
     * itself. Every .py file there is copied to dest, and the failed paths are gathered into one
     * error report.
     */
    private void copyAllScriptFiles (String dest) {
        File instDir = null;
        if (TL1Utilities.IS_CONFIG_LOADED) {
            String file = new File (TL1Utilities.INST_DIR).getParent ();
            instDir = new File( file );
        }
        else {
            instDir = new File (TL1Utilities.INST_DIR);
        }
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // copied.
        File[] scrFiles = instDir.listFiles (new MyFileFilter ("py"));
        if (scrFiles != null && scrFiles.length > 0) {
            StringBuffer buff = new StringBuffer();
            int noOfScrFiles = scrFiles.length;
            for (int i =0; i < noOfScrFiles; i++) {
                String source = scrFiles[i].getAbsolutePath();
                if (!FileUtils.executeCopyCommand (source,dest)) {
                    buff.append( source );
                }
            }
            if( buff.length ()> 0 ) {
                TL1Utilities.errorIntf.errorOccured ("Error in copying script files" , "Script files not copied ", buff.toString () , "TL1-OPERATION");
            }
        }
    }
    /**
     * Uses the same source-directory rule as the script copy, but for .txt files, whose failed
     * paths are reported one per line.
     */
    private void copyAllSecurityFiles (String dest) {
        File instDir = null;
        if (TL1Utilities.IS_CONFIG_LOADED) {
            String file = new File (TL1Utilities.INST_DIR).getParent ();
            instDir = new File( file );
        }
        else {
            instDir = new File (TL1Utilities.INST_DIR);
        }
        File[] secureFiles = instDir.listFiles (new MyFileFilter ("txt"));
        if (secureFiles != null && secureFiles.length > 0) {
            int noOfSecureFiles = secureFiles.length;
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < noOfSecureFiles; i++) {
                String source = secureFiles[i].getAbsolutePath();
                if (!FileUtils.executeCopyCommand (source,dest)) {
                    buff.append(source + "\n");
                }
            }

            if( buff.length() > 0 ) {
                TL1Utilities.errorIntf.errorOccured ("Error in copying security files" , "Security files not copied ", buff.toString () , "TL1-OPERATION");
            }
        }
        // SecurityFile.xml is copied even when no .txt files were found, and its failure is only
        // logged, not reported as an error.
        String secFile = new StringBuffer ().append(instDir).append(File.separator).append("SecurityFile.xml").toString();
        if (!FileUtils.executeCopyCommand (secFile,dest) ) {
            TL1Utilities.errorIntf.logMessage ("Security file not copied",secFile, "TL1-OPERATION");
        }
    }

    /**
     * Matches by name suffix, case-sensitively: with "py" it accepts "run.py" but not "runpy" or
     * "run.PY".
     */
    class MyFileFilter implements FileFilter{
        String prefix = null;
        public MyFileFilter (String prefix) {
            this.prefix = prefix;
        }
        public boolean accept (File file) {
            return file.getName ().endsWith ( new StringBuffer ().append(".").append(prefix).toString ());
        }
    }
	/**
	 * Copies the auto and timer configuration files from INST_DIR into instanceDir, skipping any
	 * that do not exist, and returns false at the first failed copy. instanceDir is joined
	 * directly to the file name, so it must end with a separator.
	 */
	private boolean copyAutoAndTimerFiles(String instanceDir){
		String autoConfFile=TL1Utilities.INST_DIR +TL1Utilities.AUTO_CONF_FILE;
		File file = new File(autoConfFile);
		if(file.exists())

			if(!FileUtils.executeCopyCommand(TL1Utilities.INST_DIR
				+ TL1Utilities.AUTO_CONF_FILE ,
				instanceDir+TL1Utilities.AUTO_CONF_FILE)){
				TL1Utilities.errorIntf.logMessage ("Error while copying the auto conf file ",
					autoConfFile,"TL1-OPERATION");
				return false;
			}
		String timerAutoConfFile = TL1Utilities.INST_DIR +TL1Utilities.TIMER_CONF_FILE;
		file = new File (timerAutoConfFile);
		if(file.exists())
			if(!FileUtils.executeCopyCommand(TL1Utilities.INST_DIR
				+ TL1Utilities.TIMER_CONF_FILE ,
				instanceDir+TL1Utilities.TIMER_CONF_FILE)){
				TL1Utilities.errorIntf.logMessage ("Error while copying the timer auto conf file ",
					timerAutoConfFile,"TL1-OPERATION");
				return false;
			}

		return true;

	}
	/**
	 * To copy the request script configuration file
	 */
	private boolean copyScriptConfigFile(String instanceDir){
		// A missing request script file is not an error; only a failed copy returns false.
		String cmdScriptFile = TL1Utilities.INST_DIR +TL1Utilities.REQ_SCRIPT_FILE;
		File file = new File(cmdScriptFile);
		if(file.exists())
			if(!FileUtils.executeCopyCommand(
				cmdScriptFile,
				instanceDir+TL1Utilities.REQ_SCRIPT_FILE)){
				TL1Utilities.errorIntf.logMessage ("Error while copying the script file : ",
					cmdScriptFile,"TL1-OPERATION");
				return false;
			}
		return true;
	}
	/**
	 * To copy the command or AutoCode Files
	 */
	public boolean copyCommandOrAutoCode(String commandOrAutoCode,String instanceDir){
		// The code is used as a base name, so "RTRV-ALM" is copied from INST_DIR + "RTRV-ALM.xml"
		// to instanceDir + "RTRV-ALM.xml".
		if(!FileUtils.executeCopyCommand(
			TL1Utilities.INST_DIR + commandOrAutoCode+".xml",
			instanceDir + commandOrAutoCode+".xml"))
			return false;
		return true;
	}

    public static void main (String[] args) {

    }

    /**
     * The target is instanceDir cut at its last separator, so "/c/inst/" becomes "/c/inst" and
     * "/c/inst" becomes "/c".
     */
    public boolean copyTCSFiles (String instanceDir) {
        int siz = TL1Utilities.TCS_FILE_LIST.size();
        String dir = instanceDir.substring(0,instanceDir.lastIndexOf(File.separatorChar));
        // Entry x of TCS_FILE_LIST is copied under the name at entry x of LOADED_TCS_LIST. On
        // success, the entry is replaced by the new path so later saves copy from there. Failures
        // are reported, yet the method still returns true.
        for( int x=0; x < siz; x ++ ) {
            boolean copy = FileUtils.executeCopyCommand((String)TL1Utilities.TCS_FILE_LIST.get(x),dir+""+File.separator+""+TL1Utilities.LOADED_TCS_LIST.get(x));
            if (copy) {
                TL1Utilities.TCS_FILE_LIST.set (x,dir+""+File.separator+""+TL1Utilities.LOADED_TCS_LIST.get(x));
            }
            else {
                TL1Utilities.errorIntf.errorOccured( "TCS file not copied", "TCS file not copied" + (String)TL1Utilities.TCS_FILE_LIST.get(x), null,"TL1-OPERATION");
            }
        }
        return true;
    }

    public boolean copyAllDtds () {
        String instanceDir = null;

        // With a loaded configuration, INST_DIR is cut just after its last separator: "/c/inst"
        // becomes "/c/", while "/c/inst/" stays as it is.
        if (TL1Utilities.IS_CONFIG_LOADED) {
            instanceDir = TL1Utilities.INST_DIR.substring (0,TL1Utilities.INST_DIR.lastIndexOf (File.separatorChar) + 1);
        }
        else {
            instanceDir = TL1Utilities.INST_DIR;
        }

        if (!GeneralUtils.copyDtdFiles (instanceDir,TL1Utilities.CONF_DIR,TL1Utilities.TL1_DTDS_DB))return false;
        return true;
    }

}
