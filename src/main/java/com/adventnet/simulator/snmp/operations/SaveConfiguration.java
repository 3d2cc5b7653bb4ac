/*
 * Saves the simulator's SNMP agent configuration. It works out a target directory and base name
 * from a config file path, copies MIB and script files there, and drives DBDataWriter to copy or
 * clean the database tables, store agent settings and write <name>_main.xml. Setters inject the
 * writer, UI and progress-bar callbacks before save runs. getPathAndFileName fills the shared path
 * and mainFileName fields that later steps read, so it must run first. The NDT save and rollback
 * methods handle the <name>_main_org.xml backup made by takeBackupOfMainAndSave: they either
 * delete it or restore it over the main file.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.NetSimCommonUtils;
import com.adventnet.simulator.commonutils.utils.SimulatorUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.snmp.datahandling.DBDataWriter;
import com.adventnet.simulator.snmp.datahandling.TrapInformTableStatus;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class SaveConfiguration
{
    /**
     * Must be set before save, copy, takeBackupOfMainAndSave or the database-backed NDT methods
     * are called, since those use it without a null check.
     */
    DBDataWriter dbDataWriter = null;

    public void setDBDataWriter(DBDataWriter dbDataWriter)
    {
        this.dbDataWriter = dbDataWriter;
    }

	/**
	 * Optional UI callback; each use below checks it for null, so a save also completes with no UI
	 * attached.
	 */
	SwingInterface si = null;
	public void setSwingInterface(SwingInterface si)
	{
		this.si = si;
	}

	/**
	 * Optional; every progress update checks it for null first.
	 */
	PrgBarInterface prgBar = null;
	public void setPrgBarInterface(PrgBarInterface prgBar)
	{
		this.prgBar = prgBar;
	}

	MibOperations mibOps = null;
    LogMgr logMgr = null;

	public SaveConfiguration(MibOperations mibOps)
	{
		this.mibOps = mibOps;
  	    // logMgr has to exist before any save, because getPathAndFileName and the MIB lookups log
  	    // through it on failure.
  	    createLogManager();   
	}

    private void createLogManager()
    {
        logMgr = LogMgr.getInstance();
    }

	/**
	 * One-shot flag: save shows a completion dialog only when this is set and si is present, then
	 * clears it so later saves stay silent until it is set again.
	 */
	boolean showSaveComDlg = false;
	int dlgType = 0;
	public void setShowSaveComDlg(boolean showDlg,int type)
	{
		showSaveComDlg = showDlg;
		dlgType = type;
	}

	String orgConfigFile = null;
	public void setOrgConfigFile(String orgConfigFile)
	{
		this.orgConfigFile = orgConfigFile;
	}

	/**
	 * path and mainFileName are written only by getPathAndFileName, and every generated file name
	 * is built from them; for example path "/cfg" and mainFileName "agent" give
	 * "/cfg/agent_main.xml" and "/cfg/agent_main_org.xml".
	 */
	String path = null;
	public String getPath()
	{
		return path;
	}
	String mainFileName = null;
	public String getMainFileName()
	{
		return mainFileName;
	}

	SaveFromXMLToDB saveFromXMLToDB = null;
	void setSaveFromXMLToDB(SaveFromXMLToDB saveFromXMLToDB)
	{
		this.saveFromXMLToDB = saveFromXMLToDB;
	}

	/**
	 * Directory that copyScriptFiles resolves relative script names against.
	 */
	String orgPath = null;
	public void setOrgPath(String orgPath)
	{
		this.orgPath = orgPath;
	}
    
    /**
     * Read only in the non-rename branch of saveInDBMode, where, under NDT, it decides whether the
     * telnet tables are copied as well.
     */
    boolean isTelnet = false;
    public void setIsTelnet(boolean isTelnet)
    {
        this.isTelnet = isTelnet;
    }
	
	/**
	 * Runs a full save. It picks the MIB files, resolves path and base name, copies the MIBs into
	 * path and records mainFileName, path and xmlToDB in prop. It then copies DTDs, writes tables
	 * and the main file through saveInDBMode, copies scripts, updates the UI and finally remembers
	 * configFile as orgConfigFile.
	 */
	public void save(boolean configLoaded,Hashtable agentSettings,String configFile,String mode,Vector recConfigTable,
        	boolean logInformResponse,boolean shutdownServerFlag,int bufferSize,
        	Properties prop,Hashtable simulatedTable,boolean saveInDBMode,
			TrapInformTableStatus trapInformTableStatus)
	{
		if(si != null)
   	 	{
        	String msg=MessageFormat.format(intlString("Saving Configuration in file {0}"),new String[]{configFile}); 
			si.appendText("\n"+msg);
			si.setAgentStatus(intlString("Saving Agent Configuration ..."),"");
		}

		Vector mibFileNames = null;
		// With a simulatedTable only the files of simulated modules are saved; without one every
		// loaded MIB file is.
		if(simulatedTable != null)
		{
			mibFileNames = getSimulatedMibs(simulatedTable);
		}
		else
		{
			mibFileNames = getLoadedMibFileNames();
		}
	
		Vector scriptFiles = null;
	
		// Must precede the MIB copy and the property writes below, which all read path and
		// mainFileName.
		getPathAndFileName(configFile);//	get path

		copyMibFiles(mibFileNames,true);
    	// prop carries these values on to saveInDBMode and back to the caller; saveInDBMode also
    	// expects the port, community, engine ID, table-name and script-table keys in it.
    	prop.setProperty("mainFileName",mainFileName);
      	prop.setProperty("path",path);
    	prop.setProperty("xmlToDB",""+saveInDBMode);

    	String mainFile = path+File.separatorChar+mainFileName+"_main.xml";
    	boolean mod = false;
    	// Only mod depends on saveInDBMode; the DTD copy, database save and script copy below run
    	// in either case.
    	if(saveInDBMode)
        	mod = true;

        	dbDataWriter.copyDtds(path,false);
        	scriptFiles = dbDataWriter.getScriptFiles();

			saveInDBMode(configLoaded,logInformResponse,shutdownServerFlag,
            	bufferSize,mibFileNames,recConfigTable,
            	prop,trapInformTableStatus);

				// Scripts are copied only after the tables and main file have been written; a null
				// list skips the copy.
				if(scriptFiles != null)
        		{	
					copyScriptFiles(scriptFiles);	
				}

		// UI reset and the success log entry happen only when si is set, so a headless save logs
		// nothing here.
		if(si!=null)
		{
			si.setDataSaved(true);
			String msg = MessageFormat.format(intlString("Successfully saved configuration in file {0}"),new String[] {configFile}); 	si.appendText("\n"+msg);
			si.setAgentStatus("Ready","");
            		si.setSavingConfig(false);
			if(prgBar !=null)
				prgBar.setPrgBarValue(0);
		
			logMgr.logInfoOut("Configuration saved successfully "+configFile
					,"SNMP-OPER");						
		}

		if(showSaveComDlg)
		{
			if(si!=null)
			{
				if(dlgType == 0)
					si.showErrDlg("The configuration has been saved successfully\nYou can now unload the configuration");
				else if(dlgType == 1)
					si.showErrDlg("The configuration has been saved successfully\nYou can now load another configuration");
				else 
					si.showErrDlg("The configuration has been saved successfully\nYou can now unload the mib");
			
				logMgr.logInfoOut("Configuration saved successfully "+configFile
						,"SNMP-OPER");		
			}
			showSaveComDlg = false;
		}

		if(si != null )
		{
			si.setSimulatorTitle(configFile);
			si.setIsChanged(false);
		}

		// Recorded only after every step above has returned.
		orgConfigFile = configFile;
	}

	/**
	 * Relies on path from an earlier getPathAndFileName; copyMibFiles falls back to the working
	 * directory when path is null.
	 */
	void copyMibAndAddInMainXMLFile(Vector modulesNotInConfig)
	{
		copyMibFiles(modulesNotInConfig,true);
	}
	
        /**
         * Copies the current <name>_main.xml to <name>_main_org.xml before rewriting the main
         * file, so the NDT rollback methods can restore it. The MIB files are listed but not
         * copied (copy flag false), and the main file is written with null agent settings.
         */
        public void takeBackupOfMainAndSave(String configFile,Hashtable agentSettings,boolean logInformResponse,
                                			boolean shutdownServerFlag,int bufferSize,Vector recConfigTable,
                                			Properties prop,Hashtable simulatedTable)
        {
                getPathAndFileName(configFile);//        get path
                
                String sourceFileName = path+File.separatorChar+mainFileName+"_main.xml";                                       
                // Backup the main file as <FILE_NAME>_main_org.xml
                
                File file = new File(sourceFileName);
                
                // With no main file yet there is no backup, and a later rollback then leaves the
                // newly written main file in place.
                if(file.exists())
                {
                    	String destFileName = path+File.separatorChar+mainFileName+"_main_org.xml";
						FileUtils.executeCopyCommand(sourceFileName,destFileName);
                }
                
    		    prop.setProperty("mainFileName",mainFileName);
          		prop.setProperty("path",path);
                Vector mibFileNames = null;
		
				if(simulatedTable != null)
				{
		    		mibFileNames = getSimulatedMibs(simulatedTable);
				}
                else
                {
                	mibFileNames = getLoadedMibFileNames();
                }
		
				copyMibFiles(mibFileNames,false);
		
                dbDataWriter.writeMainConfigFile(logInformResponse,shutdownServerFlag,bufferSize,null,mibFileNames,recConfigTable,mainFileName,path);                
        }

        public void saveSNMPConfigForNDT(String configFile,Hashtable scalarFiles,Hashtable tableFiles)
        {
                // Sets path and mainFileName from configFile so that deleteMainOrgFile removes
                // this configuration's backup.
                getPathAndFileName(configFile);//        get path
                //As we are able to save the updates directly in database itself, no need to maintain the scalarFiles & tableFiles
                
                //Initially, the format used to be  <FILE_NAME>_main.xml, after backup, it turns to <FILE_NAME>_main_org.xml. So, delete this file
                deleteMainOrgFile();
        }

        /**
         * This overload does not call getPathAndFileName, so the backup it deletes is the one for
         * the path and mainFileName left by the previous call.
         */
        public void saveSNMPConfigForNDT(String configFile,String databaseName, String tableName)
        {
                dbDataWriter.deleteOrgTables(databaseName,tableName);
                
                //Initially, the format used to be  <FILE_NAME>_main.xml, after backup, it turns to <FILE_NAME>_main_org.xml. So, delete this file
                deleteMainOrgFile();
        }

        public void rollbackSNMPConfigForNDT(String configFile,Hashtable scalarFiles,Hashtable tableFiles,
			boolean trapFileExists,boolean informFileExists,boolean nonmibFileExists)
        {
            //As we are able to save the updates directly in database itself, no need to maintain the scalarFiles & tableFiles
        }
        
        public void rollbackSNMPConfigForNDT(String configFile,String databaseName, String tableName,
			TrapInformTableStatus trapInformTableStatus)
        {
            // The writer is pointed back at the original database and table before the backup main
            // file is restored; path and mainFileName again come from the last getPathAndFileName
            // call.
            dbDataWriter.setDBAndTBName(databaseName,tableName);

            //Initially, the format used to be  <FILE_NAME>_main.xml, after backup, it turns to <FILE_NAME>_main_org.xml. So, delete the new file and rename the old file to new file name
            deleteNewMainAndRenameOld();
        }
        
        public void globalSaveForNDT(String configFile,Hashtable scalarFiles,Hashtable tableFiles)
        {
            //As we are able to save the updates directly in database itself, no need to maintain the scalarFiles & tableFiles
        }

        public void globalSaveForNDT(String configFile,String databaseName, String tableName)
        {
            //As the changes were made directly over the database
                dbDataWriter.deleteOrgTables(databaseName,tableName);
            //As the name to be retained is of main file
            deleteMainOrgFile();
        }
	public void globalRollBackForNDT(String configFile,Hashtable scalarFiles,Hashtable tableFiles,
		boolean trapFileExists,boolean informFileExists,boolean nonmibFileExists)
        {
            //As we are able to save the updates directly in database itself, no need to maintain the scalarFiles & tableFiles
        }
	
        public void globalRollBackForNDT(String configFile,String databaseName, String tableName,
		TrapInformTableStatus trapInformTableStatus)
        {
            dbDataWriter.setDBAndTBName(databaseName,tableName);

            //Initially, the format used to be  <FILE_NAME>_main.xml, after backup, it turns to <FILE_NAME>_main_org.xml. So, delete the new file and rename the old file to new file name
            deleteNewMainAndRenameOld();
        }
        
        /**
         * Removes <path>/<mainFileName>_main_org.xml when present; with no backup it does nothing.
         */
        private void deleteMainOrgFile()
        {
                String sourceFileName = path+File.separatorChar+mainFileName+"_main_org.xml";
                File file = new File(sourceFileName);
                
                if(file.exists())
                {
                    file.delete();
                }
        }
        
        /**
         * Restores the backup only when both files exist: the current main file is deleted and the
         * backup renamed over it. If only the backup exists, both are left as they are.
         */
        private void deleteNewMainAndRenameOld()
        {
                String sourceFileName = path+File.separatorChar+mainFileName+"_main_org.xml";
                File file = new File(sourceFileName);
                
                if(file.exists())
                {
                    String newMainFile = path+File.separatorChar+mainFileName+"_main.xml";
                    File newFile = new File(newMainFile);
                    
                    if(newFile.exists())
                    {
                        newFile.delete();
                        file.renameTo(newFile);
                    }
                }
        }


	/**
	 * Handles three cases. When newDbName is set, tables go to a new database, the agent settings
	 * are saved with the copy and the method returns early. When newTableName is set and differs from
	 * the old name, tables are copied within the same database. Otherwise the current table is
	 * kept. Progress moves through 40, 70, 85 and 100.
	 */
	private void saveInDBMode(boolean configLoaded,boolean logInformResponse,boolean shutdownServerFlag,
								int bufferSize,Vector mibFileNames,Vector recConfigTable,
								Properties prop,TrapInformTableStatus trapInformTableStatus)
	{
     	if(prgBar != null)
                prgBar.setPrgBarValue(40);

    	// These settings are read once and then stored by saveAgentSettings in whichever branch
    	// runs.
    	String port = prop.getProperty("port");
    	String debug = prop.getProperty("debug");
    	String version = prop.getProperty("version");
    	String readComm = prop.getProperty("readComm");
    	String writeComm = prop.getProperty("writeComm");
    	String engineId = prop.getProperty("engineId");
    	String oldTableName = prop.getProperty("tableName");
    	String newTableName = prop.getProperty("newTableName");
    	String newDbName = prop.getProperty("newDbName");
		if(newDbName != null )
    	{
		//this case when saving As.
        	String oldDbName = prop.getProperty("databaseName");
		String location = null;
	      	// Under NDT the location is a per-context directory named by the new table, e.g.
	      	// newTableName "r1" gives "./devices/db/r1/snmp"; otherwise it is path made relative.
	      	if(GeneralUtils.is_snmp_from_ndt)
            	{
                	location = "./devices/db/"+newTableName+"/snmp";
            	}
            	else
            	{
            		location = FileUtils.makeRelativePath(path);
            	}
		dbDataWriter.setPathAndFileName(location,null);
        	dbDataWriter.copyTables(oldDbName,oldTableName,newDbName,
                                newTableName);

        	boolean isScriptTableNew = false;
        	boolean isTimerScriptTableNew = false;
        	// Both keys must be present in prop, since getProperty returns null for a missing key
        	// and equalsIgnoreCase would then throw.
        	if (prop.getProperty("isScriptTableNew").equalsIgnoreCase("true")){
        		isScriptTableNew = true;
       		}
        	if (prop.getProperty("isTimerScriptTableNew").equalsIgnoreCase("true")){
               		isTimerScriptTableNew = true;
       		} 
         
        	// Order matters: the old tables are copied before discardChangesInOld works on them,
        	// and the writer is retargeted to the new names only afterwards.
        	dbDataWriter.discardChangesInOld(oldTableName,trapInformTableStatus,isScriptTableNew,isTimerScriptTableNew);

        	dbDataWriter.setDBAndTBName(newDbName,newTableName);
		dbDataWriter.deleteOrgTables(newDbName, newTableName);
		// prop is updated so the caller sees the new database and table as the current ones.
		prop.put("databaseName",newDbName);
        	prop.put("tableName",newTableName);
        	dbDataWriter.saveAgentSettings(port,debug,version,readComm,writeComm,engineId);
        	dbDataWriter.writeMainConfigFile(logInformResponse,shutdownServerFlag,bufferSize,null,mibFileNames,recConfigTable,mainFileName,path);
		// Returns before the 70, 85 and 100 progress updates, so the bar is left at 40 by this
		// branch.
		return;
    	}
        // oldTableName must be non-null whenever newTableName is set; e.g. old "agent1" with new
        // "agent1" takes the else branch, as does a null newTableName.
        if(newTableName != null && !oldTableName.equals(newTableName))
        {
            //As provision exists for doing 'Save As', newTableName is now context name
		String location = null; 
		if(GeneralUtils.is_snmp_from_ndt)
		{
		    location = "./devices/db/"+newTableName+"/snmp";
		}
		else
		{
            	    location = FileUtils.makeRelativePath(path);
		}
		dbDataWriter.setPathAndFileName(location,null);
		dbDataWriter.copyTables(oldTableName,newTableName);
                

 		boolean isScriptTableNew = false;
        	boolean isTimerScriptTableNew = false;
 
        	if (prop.getProperty("isScriptTableNew").equalsIgnoreCase("true")){
            		isScriptTableNew = true;
        	}
        	if (prop.getProperty("isTimerScriptTableNew").equalsIgnoreCase("true")){
            		isTimerScriptTableNew = true;
        	}
         

                dbDataWriter.discardChangesInOld(oldTableName,trapInformTableStatus,isScriptTableNew,isTimerScriptTableNew);
		// The database stays the one named in prop; only the table name changes.
		dbDataWriter.setDBAndTBName(prop.getProperty("databaseName"),newTableName);
        }
        else
		{//incase of NDT with telnet, the telnet tables are copied as well
			String location = FileUtils.makeRelativePath(path);
			// Telnet tables are copied into the fixed database devicedb, and only when running
			// under NDT with isTelnet set.
			if(GeneralUtils.is_snmp_from_ndt &&isTelnet)   
				dbDataWriter.copyTelnetTables("devicedb",oldTableName);
		dbDataWriter.setPathAndFileName(location,null);
		dbDataWriter.changeScriptLocation();	
        }
		

        // Any non-null newTableName, including one equal to the old name, has its org tables
        // deleted; with no new name the old table's org tables are emptied instead.
        if(newTableName != null )
   	        dbDataWriter.deleteOrgTables(prop.getProperty("databaseName"), newTableName);
        else
           	dbDataWriter.emptyOrgTables(prop.getProperty("databaseName"),oldTableName);

        if(prgBar !=null)
               	prgBar.setPrgBarValue(70);

        dbDataWriter.saveAgentSettings(port,debug,version,readComm,writeComm,engineId);
        if(prgBar !=null)
	       	prgBar.setPrgBarValue(85);
        dbDataWriter.writeMainConfigFile(logInformResponse,shutdownServerFlag,bufferSize,null,mibFileNames,recConfigTable,mainFileName,path);
 
		String newMainFileName = (String)prop.get("mainFileName");      

		if(prgBar !=null)
               	prgBar.setPrgBarValue(100);
	}
  
  	/**
  	 * A null list or copy false does nothing; otherwise each listed file is copied into path, or
  	 * into the working directory when path is null.
  	 */
  	private void copyMibFiles(Vector fileNames,boolean copy)
  	{
	if(fileNames != null)
	{
		int size = fileNames.size();
	        for(int v=0;v<size;v++)
		{
			String sourceFileName = (String)fileNames.elementAt(v);

	        	if(copy)
			{
	       			String toFile =".";
		   		if(path != null)
					toFile = path;
				FileUtils.executeCopyCommand(sourceFileName,toFile);
            		}
	        }
	}
   }
    /**
     * Callers check scriptFiles for null first. Relative names are taken by base name from
     * orgPath, absolute ones from where they are; either way the copy lands in path under its base
     * name. E.g. orgPath "/old", path "/new", "scripts/a.bsh" copies "/old/a.bsh" to "/new/a.bsh".
     */
    private void copyScriptFiles(Vector scriptFiles)
    {
	int noOfScriptFiles = scriptFiles.size();
        for(int sc=0;sc<noOfScriptFiles;sc++)
        {
                String fileName = (String)scriptFiles.elementAt(sc);
                String destFileName = null;
                String sourceFileName = null;
                File temp = new File(fileName);
                if(!temp.isAbsolute())
                {
				         sourceFileName = orgPath+File.separatorChar+temp.getName();
                          destFileName = temp.getName();
                          destFileName = path+File.separatorChar+destFileName;	
				
				FileUtils.executeCopyCommand(sourceFileName,destFileName);
                }
                else
                {
			 destFileName = temp.getName();
                          destFileName = path+File.separatorChar+destFileName;            
			FileUtils.executeCopyCommand(fileName,destFileName);	
                }
        }
    }

    /**
     * Writes content into destPath as run_<mainFile>.sh when shell is true, otherwise
     * run_<mainFile>.bat. An IOException only prints a message, so the caller gets no error.
     */
    private void createFile(StringBuffer content,boolean shell,String destPath,String mainFile)
    {
            String fileContent = content.toString();
            char source[] = new char[fileContent.length()];

            fileContent.getChars(0,fileContent.length(),source,0);

            int sourceSize = source.length;
            FileWriter fw = null;
            String file = null;
            if(shell)
            {
                file = destPath+File.separatorChar+"run_"+mainFile+".sh";
            }
            else
            {
                file = destPath+File.separatorChar+"run_"+mainFile+".bat";
            }
            try
            {   
                 fw=new FileWriter(new File(file));

                for(int i=0;i<sourceSize;i++)
                  fw.write(source[i]);
               fw.close();
            }
            catch(IOException io)
            {
                System.err.println("Exception while opening stream for creating batch/shell file");
            }
    }
 
 	/**
 	 * Sets path and mainFileName from a config file path. For example, "/cfg/agent_main.xml" gives
 	 * path "/cfg" and mainFileName "agent", since 9 is the length of "_main.xml". A bare file name
 	 * gives the path ".". If the file does not exist yet, its parent directories are created.
 	 */
 	public void getPathAndFileName(String fileName)
	{
                // Forward slashes are converted first so File splits the path the same way on
                // every platform, e.g. "cfg/agent_main.xml" on Windows becomes
                // "cfg\agent_main.xml".
                fileName = fileName.replace('/',File.separatorChar);
		File file = new File(fileName.trim());
		path = file.getParent();
		if(path == null)
			path = ".";
		mainFileName = file.getName();
		if(mainFileName.endsWith("_main.xml"))
			mainFileName = mainFileName.substring(0,mainFileName.length()-9);

		try
		{
	        	// Directories are created only for a file that does not exist yet; a failure is
	        	// logged rather than thrown, and path and mainFileName are already set.
	        	if(!file.exists() && path != null)
			{
				File fdir = new File(path);
				if(!fdir.exists())
					fdir.mkdirs();
			}
		}
		catch(Exception fileEx)
		{
			logMgr.logWarningOut(" Error while opening file when getting path and file name - for saving"
							,"SNMP-OPER");
		}
	}
	/**
	 * Save-As for a device. The MIB list comes from NetSimCommonUtils.devMibHash for
	 * devNameForConfig, and the main file is written with default agent settings, buffer size 25
	 * and both flags false rather than caller values. orgConfigFile is updated at the end as in
	 * save.
	 */
	public void copy(String configFile,
	String oldDbName, String oldTableName, String newDbName,
    String newTableName,boolean isTelnet)
	{
		Vector mibFileNames = (Vector)NetSimCommonUtils.devMibHash.
                                                     get(NetSimCommonUtils.devNameForConfig);
         getPathAndFileName(configFile);

            copyMibFiles(mibFileNames,true);


		String mainFile = path+File.separatorChar+mainFileName+"_main.xml";

		dbDataWriter.copyDtds(path,false);
		Vector scriptFiles = dbDataWriter.getScriptFiles();
		
		boolean shutdownServerFlag = false;
        int bufferSize = 25;
       	boolean logInformResponse = false;
        Vector recConfigTable = null;
        Hashtable agentSettings = SimulatorUtils.getDefaultAgentSettings();
        
		// Unlike save, the writer is given mainFileName here as well as path.
		dbDataWriter.setPathAndFileName(path,mainFileName);
		dbDataWriter.copyTables(oldDbName,oldTableName,newDbName, newTableName);
        
        // The isTelnet parameter, not the field, decides whether telnet tables are copied into the
        // new database and table.
        if(isTelnet)
           dbDataWriter.copyTelnetTables(newDbName,newTableName);
		dbDataWriter.setDBAndTBName(newDbName,newTableName);
		dbDataWriter.deleteOrgTables(newDbName, newTableName);
        
		dbDataWriter.writeMainConfigFile(logInformResponse,shutdownServerFlag,bufferSize,agentSettings,mibFileNames,recConfigTable,mainFileName,path);
			
        if(scriptFiles != null)
        {
        	copyScriptFiles(scriptFiles);
        }	
		
	orgConfigFile = configFile;
	}
	/**
	 * Passed only to the four-argument copy, so setNetName must be called before it.
	 */
	private String netName = null;
	public void setNetName(String name)
	{
		netName = name;
	}
    	public void insertValuesIntoMibTable(String dbName,String tableName,int agentId,Vector mibFiles,char status)
    	{
		dbDataWriter.batchInsertIntoMibTable(dbName,tableName,agentId,mibFiles,status);
  	}

	/**
	 * Works on tables only; no MIB, script or main XML file is touched, and path is not read.
	 */
	public void copy(String oldDbName, String oldTableName, String newDbName,
    		String newTableName)
	{
		dbDataWriter.copyTables(oldDbName,oldTableName,newDbName, newTableName,netName);
		dbDataWriter.setDBAndTBName(newDbName,newTableName);
		dbDataWriter.deleteOrgTables(newDbName, newTableName);	
	}
	public void globalSaveForNDT(String databaseName,String templateName)
	{
		dbDataWriter.emptyOrgTablesForNDT(databaseName,templateName);
	}
	public void globalRollBackForNDT(String databaseName, String templateName)
	{
		dbDataWriter.globalRollBackForNDT(databaseName,templateName);
	}
	/**
	 * Lists the file of every MIB module loaded in mibOps. On failure it logs and returns the
	 * names gathered so far, which may be none.
	 */
	private Vector getLoadedMibFileNames()
	{
		Vector loadedMibFileNames = new Vector();

		try
		{
			Enumeration en = mibOps.getMibModules();

			while(en.hasMoreElements())
			{
				MibModule module = (MibModule)en.nextElement();

				String mibFileName = module.getFileName();
				loadedMibFileNames.addElement(mibFileName);
			}
		}
		catch(Exception ee)
		{
			System.err.println("Exception occured getting Loaded Mib File Names "+ee.getMessage());
			logMgr.logWarningOut("Exception occured getting Loaded Mib File Names"
								,"SNMP-OPER");

            logMgr.logSevereErr("Exception occured getting Loaded Mib File Names "+ee.getMessage());


		}

		return loadedMibFileNames;
	}

	/**
	 * Keeps a file only when its module name is a key of simulatedTable, and adds each file once
	 * even if several modules share it; an empty table gives an empty list.
	 */
	private Vector getSimulatedMibs(Hashtable simulatedTable)
	{
		Vector simulatedMibFileNames = new Vector();

		try
		{
			Enumeration en = mibOps.getMibModules();

			while(en.hasMoreElements())
			{
				MibModule module = (MibModule)en.nextElement();

				String mibFileName = module.getFileName();
				String moduleName = module.getName();

				if(simulatedTable != null && simulatedTable.size() > 0)
				{
					if(simulatedTable.containsKey(moduleName))
					{
						if(!simulatedMibFileNames.contains(mibFileName))
						{
							simulatedMibFileNames.addElement(mibFileName);
						}
					}
				}
			}
		}
		catch(Exception ee)
		{
			logMgr.logWarningOut("Exception ocurred while getting the simulated MIB file names");

            logMgr.logSevereErr("Exception ocurred while getting the simulated MIB file names"
								+ee.getMessage());
		}

		return simulatedMibFileNames;
	}

    /**
     * The localized text is later passed to MessageFormat, so {0} placeholders must survive
     * translation.
     */
    private String intlString(String string) {
    	return com.adventnet.simulator.commonutils.intlutils.SimulatorUtils.getString(string);
  }

}
