/*
 * Reads the TL1 simulator's main XML configuration file, and separately a registration file, into
 * instance fields that callers read back through getters. The boolean flags choose which top-level
 * sections parseMainFile processes, and parseMainFile sends each matching child of the root to one
 * populate or load method, which overwrites the related fields. Before each main-file read, a
 * TL1Main.dtd is put beside the file. getDBAndTBName is a separate read that returns the database
 * and table names without changing any field. parseRegistrationFile fills the command and auto
 * lists from the first two root children.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.FileUtils;
import com.adventnet.simulator.persistance.XMLDataReader;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.simulator.tl1.utils.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/** <p> This class is responsible for parsing
 the main configuration file. It reads the tags related
 to TCSFile names, Storage Type as database and the Authentication Details.
 */

public class TL1RegHdlr {

    XMLUtils xmlUtils;


    /**
     * Default constructor
     */
    public TL1RegHdlr() {
        xmlUtils = XMLUtils.getXMLUtils();
    }

    /**
     * Each section flag only matters when parseAll is false, because parseMainFile tests parseAll
     * OR the section flag. A caller wanting a subset must call parseAll(false) and then set the
     * wanted section flags.
     */
    private boolean parseStorageType = false;

    public void parseStorageType(boolean storagetype) {
        parseStorageType = storagetype;
    }

    private boolean parseTcsFiles = false;

    public void parseTcsFiles(boolean tcsfiles) {
        parseTcsFiles = tcsfiles;
    }

    private boolean parseTargetIds = false;

    public void parseTargetIds(boolean targetIds) {
        parseTargetIds = targetIds;
    }

    private boolean parseAuth = false;

    public void parseAuth(boolean auth) {
        parseAuth = auth;
    }

    private boolean parsePort = false;

    public void parsePort(boolean port) {
        parsePort = port;
    }

    private boolean parseDelayResponses = false;

    public void parseDelayResponses(boolean delayResponse) {
        parseDelayResponses = delayResponse;
    }

    private boolean parseGenErrors = false;

    public void parseGenErrors(boolean genErrors) {
        parseGenErrors = genErrors;
    }

    private boolean parseGenAck = false;

    public void parseGenAck(boolean genAck) {
        parseGenAck = genAck;
    }

    private boolean parseRmi = false;

    public void parseRmi(boolean rmi) {
        parseRmi = rmi;
    }

    /**
     * Starts true, so by default every known section is parsed, including Version, which has no
     * flag of its own.
     */
    private boolean parseAll = true;

    public void parseAll(boolean all) {
        parseAll = all;
    }

    public String[] getDBAndTBName(String confFileName) {
        FileUtils.getAbsolutePath(new File(confFileName));
        // Slot 0 receives DBName and slot 1 receives TBName. A slot stays null when its element is
        // absent, so callers must check each entry and not only the array.
        String[] dbTbName = new String[2];

        //To get Parent File
        File f = new File(confFileName);
        File par = f.getParentFile();

        // Makes sure a TL1Main.dtd sits in the config file's directory before parsing. When
        // missing, it is copied from the dtds folder under the current working directory, so the
        // outcome depends on where the process was started.
        String dtdFile = par + File.separator + "TL1Main.dtd"; //No I18N
        File fi = new File(dtdFile);
        if (!fi.exists()) {
            String fSep = File.separator;
            String src = "." + fSep + "dtds" + fSep + "TL1Main.dtd"; //No I18N
            FileUtils.copyFile(src, dtdFile);
        }

        XMLDataReader xmlReader = null;
        try {
            xmlReader = new XMLDataReader(confFileName, false, true);
        }
        catch (Exception e) {
            // This method signals failure with null, while parseMainFile signals the same failures
            // with false.
            TL1Utilities.errorIntf.logMessage("Error in parsing the main registration file ", confFileName, "TL1-DATA"); //No I18N
            return null;
        }
        XMLNode rootNode = xmlReader.getRootNode();
        if (rootNode == null) {
            TL1Utilities.errorIntf.logMessage("Root node is null in main registration file ", confFileName, "TL1-DATA"); //No I18N
            return null;
        }
        // Walks Storage, then Database, then DBName and TBName, ignoring the Storage type
        // attribute. Unlike loadStorageType, it returns the names even when the storage type is
        // not Database. When an element repeats, its last occurrence wins.
        Vector childNodes = rootNode.getChildNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode xmlNode = (XMLNode) childNodes.elementAt(i);
            if (xmlNode.getNodeName().equalsIgnoreCase("Storage")) { //No I18N
                Vector child_Nodes = xmlNode.getChildNodes();
                for (int j = 0; j < child_Nodes.size(); j++) {
                    XMLNode childNode = (XMLNode) child_Nodes.elementAt(j);
                    if (childNode.getNodeName().equalsIgnoreCase("Database")) { //No I18N
                        Vector nodes = childNode.getChildNodes();
                        for (int k = 0; k < nodes.size(); k++) {
                            XMLNode ch_Node = (XMLNode) nodes.elementAt(k);
                            if (ch_Node.getNodeName().equalsIgnoreCase("DBName")) //No I18N
                                dbTbName[0] = ch_Node.getNodeValue();
                            if (ch_Node.getNodeName().equalsIgnoreCase("TBName")) //No I18N
                                dbTbName[1] = ch_Node.getNodeValue();
                        }
                    }
                }
            }
        }
        return dbTbName;
    }


    /**
     * This method parses all the information given in the main registration file
     *
     * @param confFileName - XML file name.
     * @return boolean - result of parsing.
     */
    public boolean parseMainFile(String confFileName) {
        int i = 0;
        XMLNode xmlNode;
        XMLNode rootNode = null;
        // confDir is passed to populateTcsFiles, whose parent directory becomes the instance
        // directory used to build full TCS file paths.
        String confDir = FileUtils.getAbsolutePath(new File(confFileName));

        File f = new File(confFileName);
        File par = f.getParentFile();

        String dtdFile = par + File.separator + "TL1Main.dtd"; //No I18N
        File fi = new File(dtdFile);
        if (!fi.exists()) {
            String fSep = File.separator;
            String src = "." + fSep + "dtds" + fSep + "TL1Main.dtd"; //No I18N
            FileUtils.copyFile(src, dtdFile);
        }

        XMLDataReader xmlReader = null;
        try {
            xmlReader = new XMLDataReader(confFileName, false, true);
        }
        catch (Exception e) {
            TL1Utilities.errorIntf.logMessage("Error in parsing the main registration file ", confFileName, "TL1-DATA"); //No I18N
            return false;
        }
        rootNode = xmlReader.getRootNode();
        if (rootNode == null) {
            TL1Utilities.errorIntf.logMessage("Root node is null in main registration file ", confFileName, "TL1-DATA"); //No I18N
            return false;
        }
        Vector childNodes = rootNode.getChildNodes();
        // Element names match without regard to case, and the else-if chain hands each child to at
        // most one handler. Unknown elements are skipped. A repeated section runs its handler
        // again, so its later values replace the earlier ones.
        for (i = 0; i < childNodes.size(); i++) {
            xmlNode = (XMLNode) childNodes.elementAt(i);
            if ((parseAll || parseStorageType) && xmlNode.getNodeName().equalsIgnoreCase("Storage")) //No I18N
                loadStorageType(xmlNode);
            else if ((parseAll || parseTcsFiles) && xmlNode.getNodeName().equalsIgnoreCase("TCSFiles")) //No I18N
                populateTcsFiles(xmlNode, confDir);
            else if ((parseAll || parseTargetIds) && xmlNode.getNodeName().equalsIgnoreCase("TargetID")) //No I18N
                populateNENames(xmlNode);
            else if ((parseAll || parseAuth) && xmlNode.getNodeName().equalsIgnoreCase("Authentication")) //No I18N
                populateUserNames(xmlNode);
            else if ((parseAll || parsePort) && xmlNode.getNodeName().equalsIgnoreCase("Port")) //No I18N
                populatePortNumber(xmlNode);
            else if ((parseAll || parseDelayResponses) && xmlNode.getNodeName().equalsIgnoreCase("DelayResponses")) //No I18N
                populateValuesToDelayResponses(xmlNode);
            else if ((parseAll || parseGenErrors) && xmlNode.getNodeName().equalsIgnoreCase("GenerateErrors")) //No I18N
                populateValuesToGenerateErrors(xmlNode);
            else if ((parseAll || parseGenAck) && xmlNode.getNodeName().equalsIgnoreCase("GenerateAck")) //No I18N
                populateValuesToGenerateAck(xmlNode);
            else if ((parseAll || parseRmi) && xmlNode.getNodeName().equalsIgnoreCase("ManageUsingRMI")) //No I18N
                populateRMIDetails(xmlNode);
            else if (parseAll && xmlNode.getNodeName().equalsIgnoreCase("Version")) {  //No I18N
                populateVersion(xmlNode);
            }
        }

        // Returns true once the root was read, whatever sections were found. Integer or Long parse
        // errors in Port, Status, DelayResponses, GenerateErrors or GenerateAck are not caught
        // here and propagate to the caller.
        return true;
    }

    private void loadStorageType(XMLNode xmlNode) {
        String storageType = (String) xmlNode.getAttribute("type"); //No I18N
        // The type attribute alone decides database mode. When it is not Database, the Database
        // child is skipped and dbName and tbName keep whatever values they already had.
        isdbMode = checkMode(storageType);
        if (isdbMode) {
            Vector childNodes = xmlNode.getChildNodes();
            for (int i = 0; i < childNodes.size(); i++) {
                XMLNode childNode = (XMLNode) childNodes.elementAt(i);
                if (childNode.getNodeName().equalsIgnoreCase("Database")) //No I18N
                    populateDBAndTB(childNode);
            }
        }
        else return;
    }

    /**
     * Only DBName and TBName children are read. When either repeats, the last value overwrites
     * earlier ones.
     */
    private void populateDBAndTB(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode childNode = (XMLNode) childNodes.elementAt(i);
            if (childNode.getNodeName().equalsIgnoreCase("DBName")) //No I18N
                dbName = childNode.getNodeValue();
            if (childNode.getNodeName().equalsIgnoreCase("TBName")) //No I18N
                tbName = childNode.getNodeValue();
        }
    }

    private void populateTcsFiles(XMLNode xmlNode, String confDir) {
        Vector childNodes = xmlNode.getChildNodes();
        // Both lists are created once and then cleared and reused. A list obtained earlier from
        // getTcsFiles or getTcsFilesWithoutPath therefore sees the new contents, and a repeated
        // TCSFiles section replaces rather than appends.
        if (tcsFiles == null)
            tcsFiles = new ArrayList();
        if (tcsFilesWithOutPath == null)
            tcsFilesWithOutPath = new ArrayList();
        tcsFiles.clear();
        tcsFilesWithOutPath.clear();

        // The parent of confDir is taken as the instance directory. A forward-slash form of it,
        // made relative, is stored in the shared static TL1Utilities.CONF_DIR, which other code
        // reads.
        String instanceDir = new File(confDir).getParent();
        String conf_Dir = instanceDir.replace(File.separatorChar, '/');
        TL1Utilities.CONF_DIR = FileUtils.makeRelativePath(conf_Dir);
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode fileNode = (XMLNode) childNodes.elementAt(i);
            if (fileNode.getNodeName().equalsIgnoreCase("File")) { //No I18N
                String fileName = fileNode.getNodeValue();
                // The two lists are filled in step, so index i in each refers to the same file.
                // For example, with instanceDir /sim/inst1 and a File value a.xml on a Unix-style
                // system, the lists get a.xml and /sim/inst1/a.xml.
                tcsFilesWithOutPath.add(fileName);
                tcsFiles.add(instanceDir + File.separator + fileNode.getNodeValue());
            }
        }
    }

    /**
     * The list is cleared and refilled with the text of every name child, in document order. Other
     * child elements are ignored.
     */
    private void populateNENames(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        if (neNames == null)
            neNames = new ArrayList();
        neNames.clear();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode neNode = (XMLNode) childNodes.elementAt(i);
            if (neNode.getNodeName().equalsIgnoreCase("name")) //No I18N
                neNames.add(neNode.getNodeValue());
        }
    }

    /**
     * A missing repeat attribute or a non-numeric one both fail Integer.parseInt with
     * NumberFormatException, so either case sets ackRepeat to 1.
     */
    private void getRepeatTimesForAckMsg(XMLNode xmlNode) {
        String repeatTimes = (String) xmlNode.getAttribute("repeat"); //No I18N
        try {
            ackRepeat = Integer.parseInt(repeatTimes);
        } catch (NumberFormatException ne) {
            ackRepeat = 1;
        }
    }

    /**
     * Only the value Database, in any letter case, selects database mode. A null or any other
     * value means non-database storage.
     */
    private boolean checkMode(String storageType) {
        if (storageType == null)
            return false;
        if (storageType.equalsIgnoreCase("Database")) //No I18N
            return true;
        return false;
    }

    private void populateUserNames(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        // An empty Authentication element returns at once, leaving authCode, isAuth and userTable
        // as they were.
        if (childNodes == null || childNodes.size() == 0) return;
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode childNode = (XMLNode) childNodes.elementAt(i);
            if (childNode.getNodeName().equalsIgnoreCase("AuthCode")) //No I18N
                authCode = childNode.getNodeValue();
            if (childNode.getNodeName().equalsIgnoreCase("Status")) { //No I18N
                // Status 0 turns authentication off and any other integer turns it on. Non-numeric
                // text throws NumberFormatException out of parseMainFile.
                int status = Integer.parseInt(childNode.getNodeValue());
                if (status == 0) isAuth = false;
                else isAuth = true;
            }
            if (childNode.getNodeName().equalsIgnoreCase("Users")) { //No I18N
                storeUserNames(childNode);
            }
        }
    }

    private void storeUserNames(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        // The table is reused and cleared, so only users from the latest Users element remain, and
        // earlier references to it see the change.
        if (userTable == null) userTable = new Hashtable();
        else userTable.clear();

        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode userNodes = (XMLNode) childNodes.elementAt(i);
            Vector userChilds = userNodes.getChildNodes();

            // Values are taken by position, not by element name: the first child is the user name
            // and the second is the password. Each user entry needs at least two children. A
            // repeated user name keeps its last password, and a null name or password makes
            // Hashtable.put throw.
            XMLNode user = (XMLNode) userChilds.elementAt(0);
            XMLNode passwd = (XMLNode) userChilds.elementAt(1);

            userTable.put(user.getNodeValue(), passwd.getNodeValue());
        }
    }

    private void populatePortNumber(XMLNode xmlNode) {
        String portStr = xmlNode.getNodeValue();
        // With no Port element, portNo keeps its default of 9099.
        portNo = Integer.parseInt(portStr);
    }

    private void populateValuesToDelayResponses(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode childNode = (XMLNode) childNodes.elementAt(i);
            String nodeName = childNode.getNodeName();
            // MinTime and MaxTime are read as longs and NumResponses as an int. No check here that
            // the minimum is at most the maximum, and absent children leave their fields
            // unchanged.
            if (nodeName.equalsIgnoreCase("MinTime")) //No I18N
                minTime = Long.parseLong(childNode.getNodeValue());
            else if (nodeName.equalsIgnoreCase("MaxTime")) //No I18N
                maxTime = Long.parseLong(childNode.getNodeValue());
            else if (nodeName.equalsIgnoreCase("NumResponses")) //No I18N
                numResponses = Integer.parseInt(childNode.getNodeValue());
        }
    }

    private void populateValuesToGenerateErrors(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode childNode = (XMLNode) childNodes.elementAt(i);
            String nodeName = childNode.getNodeName();
            // Only ErrorResponses is read. Other children of GenerateErrors are ignored.
            if (nodeName.equalsIgnoreCase("ErrorResponses")) //No I18N
                errResponses = Integer.parseInt(childNode.getNodeValue());
        }
    }

    private void populateValuesToGenerateAck(XMLNode xmlNode) {
        Vector childNodes = xmlNode.getChildNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode childNode = (XMLNode) childNodes.elementAt(i);
            String nodeName = childNode.getNodeName();
            // AckResponses and AckMsg are both parsed as integers. A non-numeric value throws
            // NumberFormatException to the caller.
            if (nodeName.equalsIgnoreCase("AckResponses")) //No I18N
                ackResponses = Integer.parseInt(childNode.getNodeValue());
            else if (nodeName.equalsIgnoreCase("AckMsg")) //No I18N
                ackMsg = Integer.parseInt(childNode.getNodeValue());
        }
    }

    /**
     * This method parses all the information given in the registration file
     *
     * @param fileName - XML file name.
     * @return boolean - result of parsing.
     */
    public boolean parseRegistrationFile(String fileName) {
        // Reads through XMLUtils instead of XMLDataReader, and no DTD is copied beside this file
        // first.
        XMLUtils xmlUtils = XMLUtils.getXMLUtils();
        XMLNode rootNode = null;
        try {
            rootNode = xmlUtils.readFile(fileName, false, true);
        }
        catch (Exception e) {
            return false;
        }
        if (rootNode == null) return false;
        Vector rootChildNodes = rootNode.getChildNodes();

        // The command list and the auto list are chosen by position: the first root child and the
        // second root child, whatever their names. A root with fewer than two children makes
        // elementAt throw.
        XMLNode netNode = (XMLNode) rootChildNodes.elementAt(0);
        XMLNode autoParNode = (XMLNode) rootChildNodes.elementAt(1);


        Vector childNodes = netNode.getChildNodes();
        // When the command list is empty, it returns false before regList is touched, so the
        // previous command list survives.
        if (childNodes == null || childNodes.size() == 0) {
            TL1Utilities.errorIntf.logMessage("No command codes in the registration file :", fileName, "TL1-DATA"); //No I18N
            return false;
        }
        if (regList == null) regList = new ArrayList();
        else regList.clear();
        for (int i = 0; i < childNodes.size(); i++) {
            XMLNode xmlNode = (XMLNode) childNodes.elementAt(i);
            // Every child's text is added, with no check on the element name.
            regList.add(xmlNode.getNodeValue());
        }

        Vector autoNodes = autoParNode.getChildNodes();
        // With no auto codes, it logs and still returns true. autoList is not cleared in this
        // case, so it keeps the previous contents, or stays null.
        if (autoNodes == null || autoNodes.size() == 0) {
            TL1Utilities.errorIntf.logMessage("No auto codes in the file : ", fileName, "TL1-DATA"); //No I18N
            return true;
        }

        if (autoList == null) autoList = new ArrayList();
        else autoList.clear();
        for (int j = 0; j < autoNodes.size(); j++) {
            XMLNode autoNode = (XMLNode) autoNodes.elementAt(j);
            autoList.add(autoNode.getNodeValue());
        }

        return true;
    }

    private void populateRMIDetails(XMLNode xmlNode) {
        // The isRMI attribute must be present, because equalsIgnoreCase is called on it. Only the
        // value true, in any letter case, enables registration at startup.
        String isRmi = (String) xmlNode.getAttribute("isRMI");  //No I18N
        if (isRmi.equalsIgnoreCase("true"))  //No I18N
            registerRMIAtStartUp = true;
        else registerRMIAtStartUp = false;
    }

    private void populateVersion(XMLNode xmlNode) {
        version = xmlNode.getNodeValue();
    }

    /**
     * All list and table getters return the live field objects. They are null until the matching
     * section has been parsed.
     */
    private ArrayList regList = null;

    public ArrayList getRegisteredList() {
        return regList;
    }

    private ArrayList autoList = null;

    public ArrayList getAutoList() {
        return autoList;
    }

    private boolean isdbMode = false;

    public boolean getDBMode() {
        return isdbMode;
    }

    private ArrayList neNames = null;

    public ArrayList getNENames() {
        return neNames;
    }

    private ArrayList tcsFiles = null;

    public ArrayList getTcsFiles() {
        return tcsFiles;
    }

    private String dbName = null;

    public String getDBName() {
        return dbName;
    }

    private String tbName = null;

    public String getTBName() {
        return tbName;
    }

    private int ackRepeat = 0;

    public int getAckRepeat() {
        return ackRepeat;
    }

    private boolean isAuth = false;

    public boolean isAuthConfigured() {
        return isAuth;
    }


    private String authCode = null;

    public String getAuthCode() {
        return authCode;
    }

    private Hashtable userTable = null;

    public Hashtable getUserTable() {
        return userTable;
    }

    /**
     * Used whenever the main file has no Port element or the Port section is not selected.
     */
    private int portNo = 9099;

    public int getPortNo() {
        return portNo;
    }

    private long minTime = 0;

    public long getMinTime() {
        return minTime;
    }

    private long maxTime = 0;

    public long getMaxTime() {
        return maxTime;
    }

    private int numResponses = 0;

    public int getNumResponses() {
        return numResponses;
    }

    private int errResponses = 0;

    public int getErrResponses() {
        return errResponses;
    }

    private int ackResponses = 0;

    public int getAckResponses() {
        return ackResponses;
    }

    private int ackMsg = 0;

    public int getAckMsg() {
        return ackMsg;
    }

    private ArrayList tcsFilesWithOutPath = null;

    public ArrayList getTcsFilesWithoutPath() {
        return tcsFilesWithOutPath;
    }

    private boolean registerRMIAtStartUp = false;

    public boolean getRegisterRMIAtStartUp() {
        return registerRMIAtStartUp;
    }

    /**
     * Stays 6.0 unless a Version element is read, and that happens only when parseAll is true.
     */
    private String version = "6.0";
    public String getVersion() {
        return version;
    }
}
