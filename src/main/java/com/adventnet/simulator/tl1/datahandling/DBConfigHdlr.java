/*
 * Manages the TL1 simulator's configuration in a database. Each method gets a TL1DBListener from
 * TL1DBListenerImpl.createTL1DBListener() and works on the database and table named by
 * TL1Utilities.DB_NAME and TB_NAME. The global flags IS_CMD_LINE, IS_CONFIG_LOADED,
 * IS_CONFIG_SAVED and IS_UPDATE_ONLY pick which branch runs. Loading or saving copies the live
 * tables into buffer tables and backs up the configuration files. Unloading either restores the
 * buffer tables and backed-up files over the originals, or, once saved, throws the snapshot away.
 * The remaining methods copy the configuration to the ConfigUtils database, query codes and pass
 * TCS status rows through to the listener.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.tl1.object.ParsedTCSInfo;
import com.adventnet.simulator.tl1.tl1interface.ConfigHdlrIntf;
import com.adventnet.simulator.tl1.utils.ConfigUtils;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;
import java.util.ArrayList;

public class DBConfigHdlr implements ConfigHdlrIntf {

    /**
     * Every path returns true, so callers cannot tell whether any rows were removed.
     */
    public boolean unloadTcs(String tcsFile) {
        TL1DBListener dblst = TL1DBListenerImpl.createTL1DBListener();
        // The list is checked before the given file's codes are read. When no TCS file is left,
        // the whole table set is dropped whatever tcsFile names, and the loaded configuration
        // directory is deleted with it.
        if ( TL1Utilities.TCS_FILE_LIST.size() == 0 ) {
            dblst.dropTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
            if (TL1Utilities.IS_CONFIG_LOADED) {
                FileUtils.deleteDir(new File(TL1Utilities.CONF_DIR));
            }
            return true;
        }
        ParsedTCSInfo PTInfo = ParsedTCSInfo.createParsedTCSInfo();
        ArrayList cmdList = PTInfo.getCommandCodes(tcsFile);
        // A null or empty code list for the file skips the removal call.
        if ( cmdList != null && cmdList.size() > 0 ) {
            dblst.removeAllCommandCodeInfo(cmdList,TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
        }
        return true;
    }

    /**
     * A snapshot is taken only outside command-line mode and only when a configuration is already
     * loaded; otherwise this returns true without touching anything. Buffer tables are created
     * before the file backup, so unloadConfiguration has tables to copy back; the result is
     * whatever createBackUp reports.
     */
    public boolean loadConfiguration() {
        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
		String dbName = TL1Utilities.DB_NAME;
		String tbName = TL1Utilities.TB_NAME;
        boolean flag=true;
        if ( !TL1Utilities.IS_CMD_LINE && TL1Utilities.IS_CONFIG_LOADED) {
            dbListener.createBufferTables(dbName,tbName);
            flag=TL1SimulatorUtils.createBackUp();
        }
        return flag;
    }

    /**This is a method which brings back the original configuration.
     * That is it undoes the effects made by the load configuration
     */
    public boolean unloadConfiguration() {
        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
        // In command-line mode no buffer was ever made by loadConfiguration, so there is nothing
        // to restore.
        if ( TL1Utilities.IS_CMD_LINE ) {
            return true;
        }
        if ( TL1Utilities.IS_CONFIG_LOADED ) {
            // An unsaved load is rolled back: the buffer tables overwrite the originals, then the
            // files are restored. IS_UPDATE_ONLY picks the directory pair: ConfigUtils' previous
            // backup into the previous conf dir for a full load, or TL1Utilities' backup into
            // CONF_DIR for an update. The backup directory is deleted only after its copy.
            if ( !TL1Utilities.IS_CONFIG_SAVED ) {
                dbListener.copyBufferTablesToOriginalTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
                if ( !TL1Utilities.IS_UPDATE_ONLY ) {
                    TL1SimulatorUtils.copyAllFiles(ConfigUtils.PREV_BACKUP_DIR,ConfigUtils.PREV_CONF_DIR);
                    FileUtils.deleteDir(new File(ConfigUtils.PREV_BACKUP_DIR));
                } else {
                    TL1SimulatorUtils.copyAllFiles(TL1Utilities.BACKUP_DIR,TL1Utilities.CONF_DIR);
                    FileUtils.deleteDir(new File(TL1Utilities.BACKUP_DIR));
                }
            } else {
                // After a save, the snapshot no longer matches anything to return to, so it is
                // dropped without restoring.
                FileUtils.deleteDir(new File(TL1Utilities.BACKUP_DIR));
                dbListener.removeBufferTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
            }
        }
        return true;

    }

    /**This is a method which saves the loaded configuration
	*/
    public boolean saveConfiguration() {
        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
        // The previous snapshot is removed first so the new buffer tables and backup replace it
        // rather than mix with it.
        if (TL1Utilities.IS_CONFIG_LOADED) {
            dbListener.removeBufferTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
            FileUtils.deleteDir(new File(TL1Utilities.BACKUP_DIR));
        }
        // Buffer and backup are made even when nothing was loaded, so a later unload returns to
        // this saved state. On a failed backup, the method logs under TL1-OPERATION and returns
        // false.
        dbListener.createBufferTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
        boolean flag=TL1SimulatorUtils.createBackUp();
        if ( !flag ) {
            TL1Utilities.errorIntf.logMessage("Backup dir not created for save configuration",
                                              " Database name "+TL1Utilities.DB_NAME+" Table name "+
                                              TL1Utilities.TB_NAME,"TL1-OPERATION");
        }
        return flag;
    }

    public boolean loadTcs(String tcsFile) {
        // Returns true without any database work; TCS data here is only removed, through
        // unloadTcs.
        return true;
    }

    /**This method checks if all TL1 DB related Tables are available or not.
     */
    public boolean checkForCompleteConfiguration() {
		String dbName = TL1Utilities.DB_NAME;
		String tbName = TL1Utilities.TB_NAME;
        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
        // A false result is logged under TL1-DATA-DB with the names checked, and reported to the
        // caller as an incomplete configuration.
        if ( !dbListener.checkIfAllTablesExists(dbName,tbName) ) {
            TL1Utilities.errorIntf.logMessage("Some relatedtables are missing ",
                                               " DBName is "+dbName+" TB name is "+tbName,
                                               "TL1-DATA-DB");
            return false;
        }
        return true;
    }

    /**This method copy the configuration (TL1 DB table) from source DB to Destination DB
    *
    *@return returns true if the configuration copied else it returns false.
    */
    public boolean copyConfiguration() {
        // The destination comes from ConfigUtils and the source from TL1Utilities. The listener's
        // result is returned unchanged, with a log entry on failure.
        String destDBName = ConfigUtils.DB_NAME;
        String destTBName = ConfigUtils.TB_NAME;

        String sourceDBName = TL1Utilities.DB_NAME;
        String sourceTBName = TL1Utilities.TB_NAME;
        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
        boolean flag = dbListener.copyConfiguration(sourceDBName,sourceTBName,destDBName,destTBName);
        if ( !flag ) {
            TL1Utilities.errorIntf.logMessage("Configuration not copied ","Source DB :"+sourceDBName+
                                                                          "Source TB :"+sourceTBName+
                                                                          "Destination DB :"+destDBName+
                                                                          "Destination table :"+destTBName,
                                               "TL1-DATA-DB");
        }
        return flag;
    }

    /**This method copy the configuration (TL1 DB table) from source DB to single NE configuration Table
    *
    *@return returns true if the configuration copied else it returns false.
    */
    public boolean createNetworkConfiguration(String neConfigTBName) {
        String destDBName = ConfigUtils.DB_NAME;
        String destTBName = ConfigUtils.TB_NAME;

        String sourceDBName = TL1Utilities.DB_NAME;
        String sourceTBName = TL1Utilities.TB_NAME;

        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
        // Same source and destination as copyConfiguration, plus neConfigTBName passed through.
        // The failure log has the same text and does not include neConfigTBName.
        boolean flag = dbListener.createNetworkConfiguration(sourceDBName,sourceTBName,destDBName,
                                                    destTBName,neConfigTBName);
        if ( !flag ) {
            TL1Utilities.errorIntf.logMessage("Configuration not copied ","Source DB :"+sourceDBName+
                                                                          "Source TB :"+sourceTBName+
                                                                          "Destination DB :"+destDBName+
                                                                          "Destination table :"+destTBName,
                                               "TL1-DATA-DB");
        }
        return flag;
    }

    public boolean saveConfigurationWithoutBackUp() {
        TL1DBListener dbListener=TL1DBListenerImpl.createTL1DBListener();
        // Drops the buffer tables and backup without restoring them, so the current tables become
        // the configuration with no undo. Always returns true.
        dbListener.removeBufferTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
        FileUtils.deleteDir(new File(TL1Utilities.BACKUP_DIR));
        TL1Utilities.errorIntf.logMessage("saved configuration without backup ",TL1Utilities.CONF_FILE,"TL1-DATA-DB");
        return true;
    }

    public boolean unloadConfigWithoutSave(boolean dropbuffer) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Restores tables and files from the buffer and BACKUP_DIR without checking
        // IS_CONFIG_LOADED or IS_CONFIG_SAVED, so the caller must know a snapshot exists.
        dbListener.copyBufferTablesToOriginalTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
        TL1SimulatorUtils.copyAllFiles(TL1Utilities.BACKUP_DIR,TL1Utilities.CONF_DIR);
        // With dropbuffer true the backup directory is deleted. With false it is kept and fresh
        // buffer tables are built, so the same state can be unloaded again later.
        if ( dropbuffer ) {
            FileUtils.deleteDir(new File(TL1Utilities.BACKUP_DIR));
        } else { // Copy the original configuration to buffer tables
            dbListener.createBufferTables(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
        }
        TL1Utilities.errorIntf.logMessage("Configuration unloaded without save ",TL1Utilities.CONF_FILE,"TL1-DATA-DB");
        return true;
    }

    public ArrayList getAllEchoReqConfigured() {
        ArrayList opList = null;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // A TL1 instance started from NDT has its query narrowed to TL1Utilities.AGENT_ID;
        // otherwise the whole table is queried.
        if (GeneralUtils.is_tl1_from_ndt) {
            opList = dbListener.getAllEchoReqConfigured(TL1Utilities.AGENT_ID,TL1Utilities.DB_NAME,
                                                        TL1Utilities.TB_NAME);
        } else {
            opList = dbListener.getAllEchoReqConfigured(TL1Utilities.DB_NAME,TL1Utilities.TB_NAME);
        }
        return opList;
    }

    public ArrayList getAllCommandCodes() {
        String db_name  = TL1Utilities.DB_NAME;
        String tb_name  = TL1Utilities.TB_NAME;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Returns the listener's list as is, with no copy or filtering.
        ArrayList opList = dbListener.getAllCommandCodes(db_name,tb_name);
        return opList;
    }

    public ArrayList getAllAutoCodes() {
        String db_name  = TL1Utilities.DB_NAME;
        String tb_name  = TL1Utilities.TB_NAME;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Same pattern as getAllCommandCodes, but through the listener's auto-code query.
        ArrayList opList = dbListener.getAllAutoCodes(db_name,tb_name);
        return opList;
    }

    public void removeCommandCode(String commandCode) {
        String db_name  = TL1Utilities.DB_NAME;
        String tb_name  = TL1Utilities.TB_NAME;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Removes one command code from the configured table.
        dbListener.removeCommandCode(commandCode,db_name,tb_name);
    }

    public void removeAutoCode(String autoCode) {
        String db_name  = TL1Utilities.DB_NAME;
        String tb_name  = TL1Utilities.TB_NAME;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Removes one auto code from the configured table; no check is made here that it exists.
        dbListener.removeAutoCode(autoCode,db_name,tb_name);
    }

    public int getStatusOfNESpecificTcs(String dbName, String tbName, int agentId, String tcsId) {
        int status = 0;
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // The initial 0 is always replaced by the listener's result, which is returned as is.
        status = dbListener.getStatusOfNESpecificTcs(dbName,tbName,agentId,tcsId);
        return status;
    }

    public void insertValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList commaSepTcsIdList, char status) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Passes the list and a single status char to the listener's batch insert for one agent.
        dbListener.batchInsertValuesInTcsTable(dbName,tbName,agentId,commaSepTcsIdList,status);
    }

    public void updateValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList commaSepTcsIdList, char status) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // Same arguments as insertValuesInTcsTable, but through the listener's batch update.
        dbListener.batchUpdateValuesInTcsTable(dbName,tbName,agentId,commaSepTcsIdList,status);
    }
}
