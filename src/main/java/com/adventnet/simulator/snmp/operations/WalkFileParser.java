/*
 * Reads an SNMP walk file line by line and turns each usable line into a pair of numeric OID and
 * value, checked against the MIB modules held by a MibOperations instance. A caller sets devOper
 * and the format (which also picks the separator), loads MIBs with loadAllMIBs, opens the file
 * with bufferWalkFile, then calls readWalkFileAndUpdateProperties. That method fills
 * tempDataVector with split lines and hands off to parseOIDProp, which picks one of three
 * resolvers to build dataVector. The format code and the error reporter are static, so every
 * instance shares them.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.commonutils.uiutils.StatusProgressBar;
import com.adventnet.simulator.commonutils.uiutils.UIErrorImpl;
import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;
import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This class parses the walk file according to the configured walk file format and collects
 * the OID / value pairs found in it into a data vector.
 */

public class WalkFileParser
{

    public static final int NUMERIC_OID_EQ_VALUE = 1;
    public static final int STR_OID_EQ_VALUE = 2;
    public static final int NODENAME_EQ_VALUE = 3;
    public static final int MIBBROWSER = 4;
    public static final int NUMERICOID_TYPE_VALUE = 5;
    public static final int NAME_SPACE_VALUE = 6;
    public static final int NUMERIC_OID_SPACE_VALUE = 7;

    /**
     * Static, so setting the format on one parser changes it for all. The value -1 matches no
     * format constant, so until it is set parseOIDProp builds nothing.
     */
    public static int WALKFILEFORMAT = -1;  // Default

    /**
     * Maps a format code to its constant's name. Any code outside 1 to 7, including the default
     * -1, gives "UNSUPPORTED FORMAT".
     */
    public static String getWalkFileFormat(int format) {
        String strngFormat = null;
        switch (format) {
        case NUMERIC_OID_EQ_VALUE:
            strngFormat = "NUMERIC_OID_EQ_VALUE";
            break;
        case STR_OID_EQ_VALUE:
            strngFormat = "STR_OID_EQ_VALUE";
            break;
        case NODENAME_EQ_VALUE:
            strngFormat = "NODENAME_EQ_VALUE";
            break;
        case MIBBROWSER:
            strngFormat = "MIBBROWSER";
            break;
        case NUMERICOID_TYPE_VALUE:
            strngFormat = "NUMERICOID_TYPE_VALUE";
            break;
        case NAME_SPACE_VALUE:
            strngFormat = "NAME_SPACE_VALUE";
            break;
        case NUMERIC_OID_SPACE_VALUE:
            strngFormat = "NUMERIC_OID_SPACE_VALUE";
            break;
        default:
            strngFormat = "UNSUPPORTED FORMAT";
            break;
        }
        return strngFormat;
    }
    /**
     * Static and read only when building error messages about a format mismatch.
     */
    public static String WALKFILEFORMATSTRING = "NUMERIC_OID_EQ_VALUE";
    String walkFile = null;
    /**
     * Names of the modules that resolved OIDs came from. loadMibModule also uses it as the set of
     * names already loaded.
     */
    Vector mibsVec = null;
    String separator = "=";
    Vector mibFilesVec = null;    // To keep the order of the MIBS
    Vector errMibsVec = null;
    /**
     * Replaced by loadAllMIBs and used only in the text of logged errors.
     */
    private String mibsDir = "./mibs";
    String separator1 = "::";
    String separator2 = "=";
    String separator3 = ": ";
    String separator4 = " ";

    public WalkFileParser()
    {
        init();
    }
    /**
     * Static, so the reporter chosen by the most recently built or configured parser is the one
     * every instance reports through.
     */
    public static SimulatorErrorInterface errorIntf = null;
    private LogMgr logMgr = null;

    /**
     * Field initializers run before the constructor body, so isCmdLine is still false here and the
     * UI reporter is chosen until setIsCmdLine is called.
     */
    private void init()
    {
        mibsVec = new Vector();
        mibFilesVec = new Vector();
        errMibsVec = new Vector();
        logMgr = LogMgr.getInstance();
        chooseErrorReporter();
    }

    private void chooseErrorReporter()
    {
        if (isCmdLine) {
            errorIntf = new CmdErrorImpl();
        }
        else {
            errorIntf = new UIErrorImpl();
        }
    }

    private boolean isCmdLine = false;
    /**
     * Calling this after construction is what switches reporting to the command-line
     * implementation.
     */
    public void setIsCmdLine(boolean isCmdLine)
    {
        this.isCmdLine = isCmdLine;
        chooseErrorReporter();
    }

    /**
     * Every lookup and MIB load goes through this without a null check, so it must be set before
     * loadAllMIBs or any parsing.
     */
    MibOperations devOper = null;
    public void setDevOper(MibOperations devOper)
    {
        this.devOper = devOper;
    }

    /**
     * The separator depends on the format, so it is recomputed here. Setting WALKFILEFORMAT
     * directly would leave the old separator in place.
     */
    public void setWalkFileFormat(int walkFileFormat) {
        WALKFILEFORMAT = walkFileFormat;
        setSeparatorForWalkFileFormat();
    }
    private StatusProgressBar prgBar = null;
    public void setProgressBar(StatusProgressBar prgBar) {
        this.prgBar = prgBar;
    }

    /**
     * Three formats split on a single space and MIBBROWSER splits on ":-->". Every other value,
     * including unset, splits on "=".
     */
    public void setSeparatorForWalkFileFormat()
    {
        if (WALKFILEFORMAT == WalkFileParser.NAME_SPACE_VALUE) {
            separator = " ";
        }
        else if (WALKFILEFORMAT == WalkFileParser.MIBBROWSER) {
            separator = new String(":-->");
        }
        else if (WALKFILEFORMAT == WalkFileParser.NUMERICOID_TYPE_VALUE) {
            separator = " ";
        }
        else if (WALKFILEFORMAT == WalkFileParser.NUMERIC_OID_SPACE_VALUE) {
            separator = " ";
        }
        else {
            separator ="=";
        }
    }

    /***************************************************************************************
     * This method loads all the MIBS from the given MIB directory, creating the directory if it
     * does not exist. If anything goes wrong in this part it returns false.
     */
    public boolean loadAllMIBs(String mibsDir)
    {
        // Stores the path as given, before it is made absolute, for later log messages.
        this.mibsDir = mibsDir;
        File netF = new File(mibsDir);
        if (!netF.exists()) {
            netF.mkdirs();
        }
        mibsDir = netF.getAbsolutePath();
        File f = new File(mibsDir);
        File[] mibF = f.listFiles();
        int len = mibF.length;
        boolean allMibsLoaded = true;
        StringBuffer errBuff = new StringBuffer();

        if (prgBar != null) {
            prgBar.setTitleString("Loading MIBs");
        }
        // Files are loaded in the order listFiles returns them. Subdirectories and files ending in
        // .cds or .cmi are skipped.
        for (int j = 0; j < len; j++) {
            if (!mibF[j].isDirectory()) {
                String file = (String)mibF[j].getAbsolutePath();
                if (!file.endsWith(".cds") && !file.endsWith(".cmi")) {
                String fileName = mibF[j].getName();
                //Load the MIBs
                try {
                    devOper.loadMibModule(file);
                    if (prgBar != null) {
                        prgBar.setStatus(fileName+ " loaded");
                    }
                }
                catch(Exception ex) {
                    showErrorMsg("Parsing Error","Error in parsing the MIB "+fileName,ex.getMessage());
                    // The first MIB that fails stops the loop, so files after it are not loaded
                    // and the ones before it stay loaded.
                    return false;
                }
            }
        }
        }
        if (prgBar != null) {
            prgBar.setStatus("MIBs loaded");
        }
        return true;
    }

    BufferedReader bf = null;
    public boolean bufferWalkFile(String walkFile)
    {
        File f = new File(walkFile);
        if (!f.exists()) {
            showErrorMsg("Invalid walk file","The walk file does not exist \n"+ walkFile);
            return false;
        }
        try {
            // The new reader is opened before the old one is closed, so a failed open leaves any
            // previous reader in place.
            BufferedReader newBf = new BufferedReader(new FileReader(f));
            closeReader();
            bf = newBf;
        }
        catch(FileNotFoundException fnfe) {
            showErrorMsg("Invalid walk file","The walk file does not exist \n"+ walkFile);
            return false;
        }
        // Kept only for error messages while reading.
        this.walkFile = walkFile;
        return true;
    }

    private void closeReader()
    {
        if (bf != null) {
            try {
                // Errors on close are ignored, and bf still refers to the closed reader
                // afterwards.
                bf.close();
            }
            catch(IOException ioe) {
            }
        }
    }

    private boolean partiallyDone = false;
    public boolean getIsPartiallyDone()
    {
        return partiallyDone;
    }

    /**
     * Reads at most GeneralUtils.MAX_VECTOR_SIZE lines, counting blank and comment lines. Lines
     * that are empty after trimming, start with "#" or equal "End of MIB" in any case are skipped.
     * The rest are split and stored in tempDataVector. A line that cannot be split stops the read
     * with false.
     */
    protected boolean readWalkFileAndUpdateProperties()
    {
        boolean readStatus = false;
        tempDataVector = new Vector();
        int j = 0;
        if (prgBar != null) {
            prgBar.setTitleString("Reading walk file");
        }
        int len = GeneralUtils.MAX_VECTOR_SIZE;
        for (; j < len; j++) {
            String temp = null;
            try {
                temp = bf.readLine();
            }
            catch(IOException ioe) {
                showErrorMsg("Walk file not readed","There is an error while reading the walk file "+walkFile,ioe.getMessage());
                if (prgBar != null) {
                }
                closeReader();
                return false;
            }
            // End of file closes the reader. Hitting the line limit instead leaves it open, so a
            // later call reads on from the next line.
            if (temp == null) {
                closeReader();
                break;
            }
            temp = temp.trim();
            if (temp.length() > 0 && !temp.startsWith("#") && !temp.equalsIgnoreCase("End of MIB")) {
                String[] data = null;
                if (WALKFILEFORMAT == NUMERICOID_TYPE_VALUE) {
                    data = getDataArrayWithType(temp,separator);
                }
                else {
                    data = getDataArray(temp,separator);
                }
                if (data == null) {
                    return false;
                }
                tempDataVector.addElement(data);
            }
        }
        // j falls short of the limit only when the loop ended early at end of file, so
        // partiallyDone means more lines may remain.
        if (j < GeneralUtils.MAX_VECTOR_SIZE) {
            partiallyDone = false;
        }
        else {
            partiallyDone = true;
        }
        return parseOIDProp();
    }

    /**
     * Splits at the first separator. A separator at index 0 counts as missing. Neither side is
     * trimmed, so "sysName.0 = r1" with "=" gives "sysName.0 " and " r1".
     */
    private String[] getDataArray(String value,String separator)
    {
        String[] data = new String[2];
        int indexOfSep = -1;
        indexOfSep = value.indexOf(separator);
        String data0 = "";
        if (indexOfSep > 0) {
            data0 = value.substring(0,indexOfSep);
            String data1 = value.substring(indexOfSep + separator.length(),value.length());
            if (data1.length() <=0) {
                data1 = "";
            }
            data[0] = data0;
            data[1] = data1;
        }
        else {
            // For the space formats a line with no space is taken as an OID with an empty value.
            // Other formats report a mismatch and return null, which ends the read.
            if (WALKFILEFORMAT == NAME_SPACE_VALUE || WALKFILEFORMAT == NUMERIC_OID_SPACE_VALUE) {
                data[0] = value;
                data[1] = "";
            }
            else {
                showErrorMsg("Incompatible walk file format", "The walk file format specified is different from the walk file",
                    "The OID value line is "+value +" The walk file format specified is "+WALKFILEFORMATSTRING);
                return null;
            }
        }
        return data;
    }

    /**
     * Splits "OID TYPE VALUE" on spaces. For "1.3.6.1.2.1.1.3.0 TimeTicks 123" it gives OID, "
     * 123" (with its leading space) and "TimeTicks". The value sits at index 1 so the resolvers,
     * which read only indices 0 and 1, see OID and value. The type at index 2 is not used by them.
     */
    private String[] getDataArrayWithType(String temp,String separator)
    {
        String[] data = new String[3];
        int indexOfSep = -1;
        indexOfSep = temp.indexOf(separator);
        data[0]="";
        if(indexOfSep > 0 ){
            data[0] = temp.substring(0,indexOfSep);
            // Skips one character past the separator, which matches the single-space separator
            // this format uses.
            String type = temp.substring(indexOfSep+1,temp.length());
            indexOfSep = type.indexOf(separator);
            data[1]="";
            data[2]= type;
            // With no second space the whole remainder is taken as the type and the value stays
            // empty.
            if(indexOfSep > 0){
                data[1]= type.substring(indexOfSep);
                data[2]= type.substring(0,indexOfSep);
            }
        }
        else {
            showErrorMsg("Incompatible walk file format", "The walk file format specified is different from the walk file",
                "The OID value line is "+temp + " The walk file format specified is "+WALKFILEFORMATSTRING);
            return null;
        }
        return data;
    }

    private Vector dataVector = null;
    private Vector tempDataVector = null;
    /**
     * Holds String[2] entries of numeric OID and value from the latest resolver run. It is null
     * until a resolver has run.
     */
    public Vector getDataVector()
    {
        return dataVector;
    }

    public boolean parseOIDProp()
    {
        int size = 0;
        if (tempDataVector == null || tempDataVector.size() <= 0) {        // If there is no oid to simulate
            return false;
        }
        // Formats 1, 5, 7 and 2 return the parser's result. The other handled formats return true
        // whatever the parser did. An unset or unknown format returns true without building
        // dataVector, so getDataVector gives the earlier vector or null.
        if (WALKFILEFORMAT == NUMERIC_OID_EQ_VALUE) {
            return parseNumericOidAndPopulateDataVector();
        }
        else if (WALKFILEFORMAT == NUMERICOID_TYPE_VALUE){
            return parseNumericOidAndPopulateDataVector();
        }
        else if (WALKFILEFORMAT == STR_OID_EQ_VALUE) {
            return parseNodeLabelAndPopulateDataVector();
        }
        else if (WALKFILEFORMAT == NODENAME_EQ_VALUE) {
            parseOidAndPopulateDataVector();
        }
        else if (WALKFILEFORMAT == MIBBROWSER) {
            parseOidAndPopulateDataVector();
        }
        else if (WALKFILEFORMAT == NAME_SPACE_VALUE) {
            parseOidAndPopulateDataVector();
        }
        else if (WALKFILEFORMAT == NUMERIC_OID_SPACE_VALUE) {
            return parseNumericOidAndPopulateDataVector();
        }
        return true;
    }

    public Vector getMibFilesVector()
    {
        return mibFilesVec;
    }
    public Vector getMibModules() {
        return mibsVec;
    }

    /**
     * True only when both a node and its module are found for the given OID string.
     */
    public boolean checkIfMibLoaded(String oidString) {
        MibNode mibNode = devOper.getMibNode(oidString);
        MibModule module = devOper.getMibModule(mibNode);
        if (mibNode == null || module == null) {
            return false;
        }
        return true;
    }
    /**
     * For each imported module name that devOper returns a module for, loads that module's file
     * and then walks its own imports depth first. Names devOper does not return are skipped.
     */
    private boolean loadImportsMibs(MibModule module)
    {
        Hashtable hash = module.getImports();
        if (hash == null) {
            return true;    // No imports
        }
        for (Enumeration e = hash.keys(); e.hasMoreElements();) {
            String moduleName = (String)e.nextElement();
            MibModule mibModule = devOper.getMibModule(moduleName);
            String mibFile = null;
            try {
            if (mibModule != null) {
                mibFile  = mibModule.getFileName();
                if (!loadMibModule(mibModule)) return false;
                loadImportsMibs(mibModule);
            }
            }
            catch(Exception ex) {
                showErrorMsg("Error in loading Imported MIB","The imported MIB cannot be loaded "+mibFile,ex.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the module's file only when its name is not yet in mibsVec. The name is added only
     * after devOper can return the module by name, so a failed load can be retried.
     */
    private boolean loadMibModule(MibModule module)
    {
        String moduleName = module.getName();
        String mibFile=module.getFileName();
        String mibName = module.getName();
        if (!mibsVec.contains(mibName)) {  // If the module is not loaded load it
            try {
                devOper.loadMibModule(mibFile);
                MibModule newMibMod = devOper.getMibModule(moduleName);
                if (newMibMod == null) {
                    showErrorMsg("Error in MIB loading","The MIB is not loaded "+mibFile);
                    return false;
                }
                mibsVec.add(mibName);
            }
            catch(Exception ex) {
                showErrorMsg("Error in MIB loading","The MIB is not loaded "+mibFile, ex.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves node-name lines such as "ifDescr.3" (NODENAME_EQ_VALUE, MIBBROWSER,
     * NAME_SPACE_VALUE). Unknown names are skipped. The method always returns true.
     */
    private boolean parseOidAndPopulateDataVector()
    {
        int size = tempDataVector.size();
        dataVector = new Vector();
        StringBuffer errOidBuff = new StringBuffer();
        int initBuffLength = errOidBuff.length();
        for (int i = 0; i < size; i++) {
            String tempData[] = (String[])tempDataVector.elementAt(i);
            String nodeLabel = (String)tempData[0];
            String tempLabel = nodeLabel;
            // Only the text before the first '.' is looked up, so "ifDescr.3" looks up "ifDescr".
            // A name with no '.' is looked up whole.
            int dotIndex = nodeLabel.indexOf(".");
            if (dotIndex >= 0) {
                nodeLabel = nodeLabel.substring(0,dotIndex);
            }
            devOper.getSnmpOID(nodeLabel);
            MibNode mibNode = devOper.getMibNode(nodeLabel);
            // Unresolved names collect in errOidBuff and are logged as one batch when the next
            // name that does resolve is reached.
            if (mibNode == null) {
                errOidBuff.append("\n"+nodeLabel);
                continue;
            }
            else {
                if (errOidBuff.length() > initBuffLength) {
                    logError("The following OIDs are not present in the MIBs loaded from the directory "+mibsDir,errOidBuff.toString());
                    errOidBuff = new StringBuffer();
                }
            }
            // For a node that is not a table column, the numeric OID is the node's own, so an
            // instance such as ".0" in "sysName.0" is not carried over.
            String oidString = mibNode.getNumberedOIDString();
            String value = (String)tempData[1];
            MibNode tempNode = devOper.getMibNode(oidString);
            // A table column keeps its instance. The part of the original label after the node's
            // label is appended, so "ifDescr.3" with column OID N becomes N + ".3".
            if(tempNode.isTableColumn()){
                String numOidWithoutInstance = tempNode.getNumberedOIDString();
                String label = tempNode.getLabel().trim();
                String instStr = tempLabel.substring(label.length());
                String numOidWithInstance = numOidWithoutInstance+instStr;
                oidString = numOidWithInstance;
            }

            MibModule module = devOper.getMibModule(mibNode);
            String moduleName = module.getName();
            String fName = module.getFileName();
            // Module names and file names are appended together on first sight, so the two vectors
            // stay index-aligned in the order modules were first met.
            if (mibsVec.contains(moduleName)) {
            }
            else {
                mibsVec.addElement(moduleName);
                mibFilesVec.addElement(fName);
            }
            String data[] = new String[2];
            data[0] = oidString;
            data[1] = value;
            dataVector.addElement(data);
        }
        return true;
    }

    /**
     * Resolves numeric OIDs as written, keeping any instance. Unknown OIDs are skipped and logged
     * in batches, but one bad-length OID fails the whole run.
     */
    private boolean parseNumericOidAndPopulateDataVector()
    {
        int size = tempDataVector.size();
        dataVector = new Vector();
        StringBuffer errOidBuff = new StringBuffer();
        int initBuffLength = errOidBuff.length();
        for (int i = 0; i < size; i++) {
            String tempData[] = (String[])tempDataVector.elementAt(i);
            String oidString = (String)tempData[0];
            if (oidString == null) {
                showErrorMsg("Invalid walk file format", "Invalid OID format in walk file "+oidString, "The walk file format specified for the file is "+WALKFILEFORMATSTRING);
                return false;
            }
            MibNode mibNode = devOper.getMibNode(oidString);
            if (mibNode == null) {
                errOidBuff.append("\n"+oidString);
                continue;
            }
            else {
                if (errOidBuff.length() > initBuffLength) {
                    logError("The following OIDs are not present in the MIBs loaded from the directory "+mibsDir,errOidBuff.toString());
                    errOidBuff = new StringBuffer();
                    // Resetting the baseline keeps the next batch of unresolved OIDs from being
                    // compared against stale text.
                    initBuffLength = errOidBuff.length();

                }
            }
            /*
             * A check is made to catch the wrong OID in the walk file. A check is made that whether the OID passed is
             * the instance value like 1.3.6.1.4.1.9.9.48.1.1.1.5.4602.
             */
            String checkOid = mibNode.getNumberedOIDString();
            // The node found must not have a longer numeric OID than the text given. If it does,
            // the line is not a proper instance of that node and parsing stops with false.
            if (checkOid.length() > oidString.length()) {
                showErrorMsg("Invalid walk file format", "Invalid OID format in the walk file for OID "+ oidString, "The walk file format specified for the file is "+WALKFILEFORMATSTRING);
                return false;
            }

            MibModule module = devOper.getMibModule(mibNode);
            String moduleName = module.getName();
            String fName = module.getFileName();
            if (mibsVec.contains(moduleName)) {
            }
            else {
                mibsVec.addElement(moduleName);
                mibFilesVec.addElement(fName);
            }
            String value = (String)tempData[1];
            String data[] = new String[2];
            data[0] = oidString;
            data[1] = value;
            dataVector.addElement(data);
        }
        return true;
    }

    /**
     * Resolves string OIDs for STR_OID_EQ_VALUE. The node's string OID is replaced by its numeric
     * OID, and the trailing instance text is kept.
     */
    private boolean parseNodeLabelAndPopulateDataVector()
    {
        int size = tempDataVector.size();
        dataVector = new Vector();
        StringBuffer errOidBuff = new StringBuffer();
        int initBuffLength = errOidBuff.length();
        for (int i = 0; i < size; i++) {
            String tempData[] = (String[])tempDataVector.elementAt(i);
            String oidString = (String)tempData[0];
            if (oidString == null) {
                showErrorMsg("Invalid walk file format", "Invalid OID format in walk file "+oidString, "The walk file format specified for the file is "+WALKFILEFORMATSTRING);
                return false;
            }
            MibNode mibNode = devOper.getMibNode(oidString);
            if (mibNode == null) {
                errOidBuff.append("\n"+oidString);
                continue;
            }
            else {
                if (errOidBuff.length() > initBuffLength) {
                    logError("The following OIDs are not present in the MIBs loaded from the directory "+mibsDir,errOidBuff.toString());
                    errOidBuff = new StringBuffer();
                }
            }
            String value = (String)tempData[1];
            mibNode = devOper.getMibNode(oidString);
            String strOidWithoutInstance = mibNode.getOIDString();
            String numOidWithoutInstance = mibNode.getNumberedOIDString();
            // Unlike the numeric resolver, a line whose node string OID is longer than the given
            // text is logged and dropped, and parsing goes on.
            if (strOidWithoutInstance.length() > oidString.length()) {
                logError("The oid is dropped "+oidString," The oid without instance "+strOidWithoutInstance+" is longer than with instance "+oidString);
            }
            else {
                MibModule module = devOper.getMibModule(mibNode);
                String moduleName = module.getName();

                String fName = module.getFileName();
                if (mibsVec.contains(moduleName)) {
                }
                else {
                    mibsVec.addElement(moduleName);
                    mibFilesVec.addElement(fName);
                }
                // Assumes the given text begins with the node's string OID. With S as that string
                // OID, S + ".0" becomes the node's numeric OID + ".0".
                String instStr = oidString.substring(strOidWithoutInstance.length());
                String numOidWithInstance = numOidWithoutInstance+instStr;
                oidString = numOidWithInstance;
                String data[] = new String[2];
                data[0] = oidString;
                data[1] = value;
                dataVector.addElement(data);
            }
        }
        return true;
    }

    private void logMessage(String message) {
        errorIntf.logMessage(message, null, "SNMP-WALKFILE");
    }

    private void logMessage(String message, String details) {
        errorIntf.logMessage(message, details, "SNMP-WALKFILE");
    }

    /**
     * Both logError forms go to the same errorOccured call as showErrorMsg but without a title.
     * Every report carries the "SNMP-WALKFILE" tag.
     */
    private void logError(String message) {
        errorIntf.errorOccured(message, null, "SNMP-WALKFILE");
    }

    private void logError(String message, String details) {
        errorIntf.errorOccured(message, details, "SNMP-WALKFILE");
    }
    private void showErrorMsg(String title,String message) {
        errorIntf.errorOccured(title, message, null, "SNMP-WALKFILE");

    }
    private void showErrorMsg(String title,String message, String details) {
        errorIntf.errorOccured(title, message, details, "SNMP-WALKFILE");
    }
    public static void main(String arg[]) {
    }
}
