/*
 * Loads the simulator's main XML agent configuration and several related XML files, and keeps the
 * parsed settings in package-visible fields that callers read through getters. readMainConfigFile
 * is the central entry point: it finds the file, makes sure the main DTD is present (copying DTDs
 * through the DBDataWriter if needed), checks the version, and then fills the mode, flags, agent
 * settings, MIB list, record blocks and either the XML file maps or the database names.
 * updateMainFileWithNewModule depends on the root node, path and base name left by that call, and
 * on a DBDataWriter having been set. The other public readers parse other files on their own, but
 * all of them share one XMLReader whose root node is replaced by every readFile call. getErrorType
 * reports, and then clears, the failure flags set during reading.
 */
package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.persistance.XMLReader;
import com.adventnet.simulator.snmp.utils.SnmpSimulatorUtilities;
import com.adventnet.simulator.snmp.utils.SwingInterface;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 *  
 * This class  reads the XML configuration files
 * 
 */
public class XMLDataReader
{
    /**
     * Used by readMainConfigFile to copy missing DTDs and by updateMainFileWithNewModule to write
     * the main file back, so it must be set before either is called.
     */
    DBDataWriter dbDataWriter = null;

    public void setDBDataWriter(DBDataWriter dbDataWriter)
    {
        this.dbDataWriter = dbDataWriter;
    }

    SwingInterface swingIntf = null;
    public void setSwingIntf(SwingInterface swingIntf)
    {
        this.swingIntf = swingIntf;
    }

    Vector mibFileNames = null;
    public Vector getMibFileNames()
    {
        return this.mibFileNames;
    }

    /**
     * Returned as is by getBufferSize; no method in this class assigns it, so callers always get
     * 25. This is separate from the per-block bufferSize attribute parsed into RecordConfig.
     */
    int bufferSize = 25;
    public int getBufferSize()
    {
        return this.bufferSize;
    }

    boolean shutdownServer = true;
    public boolean getShutdownServerOnExitStat()
    {
        return this.shutdownServer;
    }

    boolean logInformResponse = false;
    public boolean getLogInformResponseStat()
    {
        return this.logInformResponse;
    }

    /**
     * Keeps this default when the root element has no version attribute; otherwise it holds the
     * attribute text read in readMainConfigFile.
     */
    String configFileVersion = "2.0";
    public String getConfigFileVer()
    {
        return this.configFileVersion;
    }

    XMLNode mainFileRootNode = null;
    public XMLNode getMainFileRootNode()
    {
        return this.mainFileRootNode;
    }

    /**
     * Directory of the main configuration file. It stays "." until readMainConfigFile replaces it
     * with the file's parent, and DTD checks, table lookups and rewrites all resolve names against
     * it.
     */
    String path = ".";
    String getPath()
    {
        return this.path;
    }

    /**
     * Chooses which branch of readMainConfigFile handles sections other than AGENT_SETTINGS,
     * MIBFILE and RECORD_CONFIGURATION: "XML" gathers scalar, table, trap, inform and non-MIB
     * entries, and "DATABASE" gathers the database and table names.
     */
    String mode = "DATABASE";
    public String getMode()
    {
        return this.mode;
    }

    /**
     * Each call reports at most one condition and clears only that flag. A parsing error takes
     * priority, so if both flags are set the first call returns "parsingerror" and the next
     * returns "olderversion". With no flag set it returns the empty string, which is also the
     * result after a missing main file, because that case sets neither flag.
     */
    public String getErrorType()
    {
        String errType = "";
        if(errWhileParsing)
        {
            errWhileParsing = false;
            errType = "parsingerror";
        }
        else if ( olderVersion )
        {
            olderVersion = false;
            errType = "olderversion";
        }
        return errType;
    }

    String databaseName = null;
    public String getDBName()
    {
        return this.databaseName;
    }

    String tableName = null;
    public String getTableName()
    {
        return this.tableName;
    }

    Vector configFileNames = null;
    public Vector getConfigFileNames()
    {
        return this.configFileNames;
    }

    Hashtable scalarFileNames = null;
    public Hashtable getScalarFileNames()
    {
        return this.scalarFileNames;
    }

    Hashtable tableFileNames = null;
    public Hashtable getTableFileNames()
    {
        return this.tableFileNames;
    }


    boolean errWhileParsing = false;
    boolean olderVersion = false;
    /**
     * Base name of the main configuration file, derived in readMainConfigFile. It is used to build
     * lookup file names and to name the file written by updateMainFileWithNewModule.
     */
    String mainFileName = "simulate";
    String getMainFileName()
    {
        return mainFileName;
    }

    /**
     * Tests only whether the DTD file exists in the directory held by path. It therefore depends
     * on readMainConfigFile having set path from the main file first.
     */
    private boolean checkIfDtdExists(String dtdFileName, String configFileName) 
    {
        String fileName = path + File.separatorChar + dtdFileName;
        File file = new File(fileName);
        if (file.exists()) 
        {
            return true;
        }
        return false;
    }

    /**
     * Attribute table of the AGENT_SETTINGS element. It starts empty and is replaced as a whole,
     * not merged, when that element is read.
     */
    Hashtable agSet = new Hashtable();

    public Hashtable getAgentSettings()
    {
        return agSet;
    }


    /**
     * Three flags, reset on every readMainConfigFile call: index 0 is set by a TRAP_CONFIGURATION
     * entry, 1 by an INFORM_CONFIGURATION entry and 2 by a non-MIB entry with attributes. All
     * three are set only in XML mode.
     */
    boolean[] trapInformNonMIBXMLStatus = null;
    public boolean[] getStatusOfTrapInformNonMIBXML()
    {
        return trapInformNonMIBXMLStatus;
    }

    /**
     * The reader is shared by every method here, and each readFile call replaces its root node, so
     * each method fetches getRootNode straight after its own readFile.
     */
    public XMLDataReader(XMLReader xmlReader)
    {	
        this.xmlReader = xmlReader;
    }

    XMLReader xmlReader = null;

    /**
     * Returns the status flag array on success, or null when the file is missing, the DTD cannot
     * be found even after copying, or the version differs from the product's. Fields are filled as
     * a side effect while the root's children are walked in document order, so a repeated section
     * overwrites the values from an earlier one.
     */
    public boolean[] readMainConfigFile(String fileName)
    {

        // The MIB name vector is created only on the first MIBFILE element. If the file has none,
        // mibFileNames keeps whatever value it had before this call.
        boolean createMibFileNamesVec = true;
        // Initialize the TrapInformNonMIBXMLstatus array
        trapInformNonMIBXMLStatus = new boolean[3];
        trapInformNonMIBXMLStatus[0] = false;
        trapInformNonMIBXMLStatus[1] = false;
        trapInformNonMIBXMLStatus[2] = false;

        File file = new File(fileName);


        // This early return sets no error flag, so getErrorType gives an empty string after it.
        if(!file.exists())
        {
            return null;
        }

        // Splits the full name into a directory and a base name. For example, "/cfg/x.xml" gives
        // path "/cfg", and the substring from index 5 gives "x.xml".
        path = file.getParent();
        mainFileName = fileName.substring(path.length() + 1,fileName.length());
        // Drops the last nine characters of the bare file name to form the stored base name, so
        // the name must be longer than that fixed suffix.
        mainFileName = mainFileName.substring(0 , mainFileName.length() - 9);

        // If the DTD is missing, the DTDs are copied into the configuration directory and the
        // check runs again. Only a second failure sets the parsing error and stops reading.
        if (!checkIfDtdExists("AgentSimulator_main.dtd", fileName)) 
        {
            dbDataWriter.copyDtds(path, true);
            if (!checkIfDtdExists("AgentSimulator_main.dtd", fileName)) 
            {
                errWhileParsing = true;
                return null;
            }
        }

        xmlReader.readFile(fileName,false,true);
        mainFileRootNode = xmlReader.getRootNode();

        if(mainFileRootNode != null)

        {
            if(mainFileRootNode.getNodeName().equalsIgnoreCase("AGENT_CONFIGURATION"))
            {
                Hashtable rootNodeAttr =  mainFileRootNode.getAttributeList();
                // configFileNames is recreated only in XML mode. In any other mode it keeps its
                // earlier value and nothing is added to it here.
                mode =  (String)rootNodeAttr.get("mode");
                if(mode.equals("XML"))
                {
                    configFileNames = new Vector();
                }
                Object obj = rootNodeAttr.get("version");
                if ( obj != null )
                {
                    configFileVersion =  (String)obj;
                    // An exact string match against the product version is required. On a mismatch
                    // the olderVersion flag is set and the method returns before it reads any
                    // settings, so every later field keeps its previous value.
                    if ( !configFileVersion.equals( SnmpSimulatorUtilities.PRODUCT_VERSION ) )
                    {
                        olderVersion = true;
                        System.err.println("The configuration loading is of version "+ configFileVersion +
                                " But the product is of version "+SnmpSimulatorUtilities.PRODUCT_VERSION);
                        return null;
                    }
                }

                // Only the exact, case-sensitive text "True" enables the option; any other value
                // disables it.
                if(	((String)rootNodeAttr.get("shutdownMysqlServerOnExit")).equals("True") )
                {
                    shutdownServer = true;
                }
                else
                {
                    shutdownServer = false;
                }
                if(	((String)rootNodeAttr.get("logInformResponse")).equals("True") )
                {
                    logInformResponse = true;
                }
                else
                {
                    logInformResponse = false;
                }
                String reverseScript = (String)rootNodeAttr.get("reverseScript");
                if ( reverseScript != null )
                {
                    // The reverse script setting is passed on to the shared utilities only when
                    // the attribute is present; otherwise their current setting is left alone.
                    SnmpSimulatorUtilities.setStringReverse(reverseScript);
                }
                // Clears record details from any earlier read, so getRecDetails returns null
                // unless this file has a RECORD_CONFIGURATION element.
                recDetails = null;
                XMLNode root = null;


                // Nothing has been read since the main file, so this is the same root as
                // mainFileRootNode. Holding it, together with its children vector, keeps the loop
                // working even after readLookUpAndGetFileNames reuses the reader for table files.
                root = xmlReader.getRootNode();

                Vector children = root.getChildNodes();

                int sizeOfChildren = children.size();
                for (int i = 0; i < sizeOfChildren; i++)
                {
                    XMLNode childNode = (XMLNode) children.elementAt(i);
                    // Only children whose node type is 1 are examined; all other child nodes are
                    // skipped.
                    if(childNode.getNodeType() == 1)
                    {
                        String childNodeName = childNode.getNodeName().trim();
                        Hashtable childNodeAttr = (Hashtable)childNode.getAttributeList();
                        if ( childNodeName.equalsIgnoreCase("AGENT_SETTINGS") )
                        {
                            agSet = childNode.getAttributeList();
                        }
                        else
                        {
                            if ( childNodeName.equalsIgnoreCase("MIBFILE") )
                            {
                                if(createMibFileNamesVec == true)
                                {
                                    mibFileNames = new Vector();
                                    createMibFileNamesVec = false;
                                }
                                // A MIBFILE element without attributes still causes the vector to
                                // be created, but adds no name to it.
                                if(childNodeAttr != null && childNodeAttr.size() > 0 )
                                {
                                    String mibFileName = (String)childNodeAttr.get("fileName");
                                    mibFileNames.addElement( mibFileName );
                                }
                            }
                            else
                            {


                                if ( childNodeName.equalsIgnoreCase("RECORD_CONFIGURATION") )
                                {
                                    RecordConfig rc = null;
                                    Vector recordNodes = childNode.getChildNodes();
                                    int sizeOfRecord = recordNodes.size();
                                    // A new vector is made for each RECORD_CONFIGURATION element,
                                    // so when there are several only the last one's blocks remain.
                                    recDetails = new Vector();
                                    for(int j = 0; j < sizeOfRecord; j++)
                                    {
                                        XMLNode blockNode = (XMLNode) recordNodes.elementAt(j);
                                        if (blockNode.getNodeName().equals("BLOCK"))
                                        {
                                            Hashtable blockAttr =  (Hashtable)blockNode.getAttributeList();
                                            rc = new RecordConfig();
                                            rc.setBlockName((String)blockAttr.get("blockName"));
                                            rc.setStartingOID((String)blockAttr.get("startingOID"));
                                            String endingOid = (String)blockAttr.get("endingOID");
                                            // The literal text "null", in any case, means the
                                            // block has no ending OID and is stored as a Java
                                            // null.
                                            if(!endingOid.equalsIgnoreCase("null"))
                                            {
                                                rc.setEndingOID((String)endingOid);
                                            }
                                            else
                                            {
                                                rc.setEndingOID(null);
                                            } 

                                            rc.setAgentName((String)blockAttr.get("agentName"));
                                            try{
                                                // A missing or non-numeric port makes parseInt
                                                // throw; the catch then falls back to port 161.
                                                rc.setAgentPort(Integer.parseInt((String)blockAttr.get("port")));
                                            }
                                            catch(Exception exp)
                                            {
                                                System.err.println("Exception while reading Agent Port");
                                                rc.setAgentPort(161);
                                            }
                                            rc.setAgentCommunity((String)blockAttr.get("community"));
                                            rc.setAgentVersion((String)blockAttr.get("version"));
                                            try{
                                                // A missing or non-numeric timeout falls back to 5
                                                // in the same way.
                                                rc.setTimeOut(Integer.parseInt((String)blockAttr.get("timeout")));
                                            }
                                            catch(Exception exp)
                                            {
                                                System.err.println("Exception while reading timeout value");
                                                rc.setTimeOut(5);
                                            }
                                            // Retries, buffer size and the debug flag are applied
                                            // only when their attribute exists. An absent
                                            // attribute leaves the RecordConfig value untouched,
                                            // and an unparsable number is replaced with a fixed
                                            // default (3 retries, buffer size 20000).
                                            obj = blockAttr.get("retries");
                                            if ( obj != null )
                                            {
                                                String retries = (String)obj;
                                                try
                                                {
                                                    rc.setRetries( Integer.parseInt(retries.trim()) );
                                                }
                                                catch(Exception exp)
                                                {
                                                    rc.setRetries( 3 );
                                                }
                                            }
                                            obj = blockAttr.get("bufferSize");
                                            if ( obj != null )
                                            {
                                                String bufferSize = (String)obj;
                                                try
                                                {
                                                    rc.setBufferSize( Integer.parseInt(bufferSize.trim()) );
                                                }
                                                catch(Exception exp)
                                                {
                                                    rc.setBufferSize( 20000 );
                                                }
                                            }
                                            obj = blockAttr.get("generateDebug");
                                            if ( obj != null )
                                            {
                                                String generateDebug = (String)obj;
                                                // Only "True" or "False", ignoring case, change the
                                                // flag; any other text leaves the RecordConfig value
                                                // as it was.
                                                if ( generateDebug.equalsIgnoreCase("True") )
                                                {
                                                    rc.setGenerateDebug( true );
                                                }
                                                else if ( generateDebug.equalsIgnoreCase("False") )
                                                {
                                                    rc.setGenerateDebug( false );
                                                }
                                            }

                                            obj = blockAttr.get("recordOnlyNodesInMIBs");
                                            if ( obj != null )
                                            {
                                                String recordOnlyNodesInMIBs = (String)obj;
                                                // Unlike generateDebug, any value other than "True"
                                                // sets this flag to false.
                                                if ( recordOnlyNodesInMIBs.equalsIgnoreCase("True") )
                                                {
                                                    rc.setRecordOnlyNodesInMIBs( true );
                                                }
                                                else
                                                {
                                                    rc.setRecordOnlyNodesInMIBs( false );
                                                }
                                            }
                                            recDetails.addElement(rc);
                                        }

                                    }	
                                }	
                                else
                                {
                                    if(mode.equals("XML"))
                                    {
                                        if ( childNodeName.equalsIgnoreCase("SCALAR_CONFIGURATION") )
                                        {
                                            // A new map is made for each SCALAR_CONFIGURATION
                                            // element, so a later section replaces an earlier one.
                                            // configFileNames, however, keeps the file names from
                                            // every section.
                                            scalarFileNames = new Hashtable();
                                            Vector scalarNodes = childNode.getChildNodes();
                                            int sizeOfScalar = scalarNodes.size();
                                            for(int j = 0; j < sizeOfScalar; j++)
                                            {
                                                XMLNode scalarNode = (XMLNode)scalarNodes.elementAt(j);
                                                if ( scalarNode.getNodeName().equals("SCALAR") )
                                                {
                                                    Hashtable scalarAttr =  (Hashtable)scalarNode.getAttributeList();
                                                    obj = scalarAttr.get("name");
                                                    // Scalar entries without a name attribute are
                                                    // skipped entirely and contribute no file name.
                                                    if ( obj != null )
                                                    {
                                                        String fName = (String)scalarAttr.get("fileName");
                                                        scalarFileNames.put((String)scalarAttr.get("name"),fName);
                                                        configFileNames.addElement(fName);
                                                    }
                                                }
                                            }	
                                        }
                                        else
                                        {
                                            if ( childNodeName.equalsIgnoreCase("TABLE_CONFIGURATION") )
                                            {
                                                // Each table maps its name to its file. The derived
                                                // lookup file names are added before the table's own
                                                // file, so the order is the lookup files and then
                                                // the table file.
                                                tableFileNames = new Hashtable();
                                                Vector tableNodes = childNode.getChildNodes();
                                                int sizeOfTable = tableNodes.size();
                                                for(int j = 0; j < sizeOfTable; j++)
                                                {
                                                    XMLNode tableNode = (XMLNode)tableNodes.elementAt(j);
                                                    if (tableNode.getNodeName().equals("TABLE"))
                                                    {
                                                        Hashtable tableAttr =  (Hashtable)tableNode.getAttributeList();
                                                        String fName = (String)tableAttr.get("fileName");
                                                        tableFileNames.put((String)tableAttr.get("name"),fName);
                                                        readLookUpAndGetFileNames(fName,configFileNames);
                                                        configFileNames.addElement(fName);
                                                    }
                                                }	
                                            } 
                                            else
                                            {
                                                if (childNodeName.equalsIgnoreCase("TRAP_CONFIGURATION"))
                                                {
                                                    // The trap configuration file is added to the list,
                                                    // and flag 0 is set, only when the element has
                                                    // attributes.
                                                    if(childNodeAttr != null &&  childNodeAttr.size() > 0)
                                                    {
                                                        String trapConfigFile = (String)childNodeAttr.get("fileName");
                                                        configFileNames.addElement(trapConfigFile);
                                                        trapInformNonMIBXMLStatus[0] = true;
                                                    }
                                                }
                                                else if (childNodeName.equalsIgnoreCase("INFORM_CONFIGURATION"))
                                                {

                                                    if(childNodeAttr != null && childNodeAttr.size() > 0)
                                                    {
                                                        String informConfigFile = (String)childNodeAttr.get("fileName");
                                                        configFileNames.addElement(informConfigFile);
                                                        trapInformNonMIBXMLStatus[1] = true;
                                                    }
                                                }
                                                else if (childNodeName.equalsIgnoreCase("NON_MIB_CONFIGURATION"))
                                                {
                                                    // Only the first child of the non-MIB section is
                                                    // examined. No file name is collected here; the
                                                    // element only sets flag 2 when that child has
                                                    // attributes.
                                                    Vector childNodes = childNode.getChildNodes();
                                                    if (childNodes != null && childNodes.size() > 0 )
                                                    {
                                                        XMLNode nonmibMode = (XMLNode)childNodes.elementAt(0);
                                                        Hashtable nonmibAttrList = nonmibMode.getAttributeList();
                                                        if ( nonmibAttrList != null && nonmibAttrList.size() > 0 )
                                                        {
                                                            trapInformNonMIBXMLStatus[2] = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // In DATABASE mode only the DATABASE_CONFIGURATION element
                                        // is used; other section names are ignored.
                                        if(mode.equals("DATABASE"))
                                        {
                                            if(childNodeName.equalsIgnoreCase("DATABASE_CONFIGURATION"))
                                            {
                                                if(childNodeAttr != null && childNodeAttr.size() > 0)
                                                {
                                                    databaseName = (String)childNodeAttr.get("databaseName");
                                                    tableName = (String)childNodeAttr.get("tableName");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // On success, the same array that getStatusOfTrapInformNonMIBXML returns.
        return trapInformNonMIBXMLStatus;
    }

    /**
     * Needs the root node, path and base name from a prior readMainConfigFile, and a DBDataWriter.
     * New MIBFILE nodes are inserted before the first existing MIBFILE node, and then the whole
     * tree is written back. If the tree has no MIBFILE node, nothing is inserted, but the file is
     * still rewritten.
     */
    public void updateMainFileWithNewModule(Vector modulesNotInConfig)
    {
        Vector children = mainFileRootNode.getChildNodes();
        boolean mibFileNodeFound = false;
        // The size is checked on every pass because insertions make the vector longer. The
        // inserted nodes are visited later, but the found flag stops them from triggering another
        // insertion.
        for (int i = 0; i < children.size(); i++)
        {
            XMLNode childNode = (XMLNode) children.elementAt(i);
            if(childNode.getNodeType() == 1)
            {
                String childNodeName = childNode.getNodeName().trim();
                Hashtable childNodeAttr = (Hashtable)childNode.getAttributeList();

                if ((!mibFileNodeFound) && (childNodeName.equalsIgnoreCase("MIBFILE")))
                {
                    mibFileNodeFound = true;
                    int size = modulesNotInConfig.size();
                    for(int k=0; k<size; k++)
                    {
                        String newModuleFileName = (String)modulesNotInConfig.elementAt(k);
                        File file = new File(newModuleFileName);
                        // Only the bare file name is stored. For example, "/mibs/a.mib" has parent
                        // "/mibs", and the substring from index 6 gives "a.mib".
                        String parent = file.getParent();                
                        if(parent != null){
                            newModuleFileName = newModuleFileName.substring(parent.length() + 1 , newModuleFileName.length());
                        }

                        XMLNode mibFileNode = new XMLNode();
                        mibFileNode.setNodeName("MIBFILE");
                        mibFileNode.setNodeType((short)1);
                        mibFileNode.setAttribute("fileName",newModuleFileName);
                        // Every module is inserted at the same index, so the list ends up
                        // reversed. For example, with modules [a, b] and the first MIBFILE at
                        // index 2, the order becomes b, a and then the original node.
                        children.insertElementAt( mibFileNode , i);
                    }
                }
            }
        }
        mainFileRootNode.setChildNodes(children);
        dbDataWriter.writeMainConfigFile(mainFileRootNode,path,mainFileName);
    }


    /**
     * Reads a table configuration file from the main file's directory and adds one derived name
     * for each child of its root. For example, with base name "agent" and a child whose fileName
     * is "grp1", it adds "agent_grp1.xml". If the file cannot be read, nothing is added.
     */
    private void readLookUpAndGetFileNames(String fName, Vector configFileNames)
    {
        String fileName = path + File.separatorChar + fName;
        // This replaces the shared reader's root node. readMainConfigFile stays correct only
        // because it already holds its own root and children.
        if(xmlReader.readFile(fileName,false,true))
        {
            XMLNode tableRootNode = xmlReader.getRootNode();
            Vector childNodes = tableRootNode.getChildNodes();
            int size = childNodes.size();
            XMLNode grpNode = null;
            Hashtable attrList = null;
            for(int i = 0; i < size; i++)
            {
                grpNode = (XMLNode)childNodes.elementAt(i);
                attrList = (Hashtable)grpNode.getAttributeList();
                configFileNames.addElement(mainFileName+"_"+(String)attrList.get("fileName")+".xml");
            }
        }
    }

    /**
     * Blocks parsed from RECORD_CONFIGURATION, or null when the last main file read had none.
     */
    Vector recDetails = null;
    public Vector getRecDetails()
    {
        return recDetails;
    }

    MibOperations mibOps = null;
    public void setMibOps(MibOperations mibOps)
    {
        this.mibOps = mibOps;
    }

    /**
     * Each property maps a community to a value of the form "configFile|agentID". Only the part
     * before the first bar is used, so "a.xml|3" reads MIBs from "a.xml". The MIB paths from all
     * files are gathered into one vector before it is turned into a single string.
     */
    public String getMIBsForMultipleAgents( Properties proxyFiles )
    {
        String mibs = "";
        Vector mibsVec = new Vector();
        Enumeration e = proxyFiles.keys();
        String community =""; String conf = "";
        while(e.hasMoreElements()){
            community = (String)e.nextElement(); 
            String configFileAndAgentID = (String) proxyFiles.get(community);
            conf = configFileAndAgentID.substring( 0, configFileAndAgentID.indexOf("|") );
            getMIBFiles( conf,  mibsVec );
        }
        mibs = GeneralUtils.getMIBsAsString(mibsVec);
        return mibs;
    }


    /**
     * Returns null when the file cannot be read. Otherwise it returns a two-element array holding
     * the database and table names, with null entries when there is no DATABASE_CONFIGURATION
     * child. If there are several such children, the last one wins.
     */
    public String[] getDBAndTBName( String confFile )
    {
        XMLNode rootNode = null; String[] dbTbName = null;
        String parentDir = new File(confFile).getParent();
        if(xmlReader.readFile(confFile,false,true)) 
        {
            dbTbName = new String[2];
            rootNode = xmlReader.getRootNode();
            if( rootNode !=  null &&
                    rootNode.getChildNodes() != null)
            {
                Vector testChildNodes =  rootNode.getChildNodes();
                int size = testChildNodes.size();
                for(int i = 0; i < size; i++)
                {
                    XMLNode childNode =  (XMLNode)testChildNodes.elementAt(i);
                    // Every child is given node type 1 before its name is checked, which changes
                    // the parsed tree held by the shared reader.
                    childNode.setNodeType((short)1);
                    String childNodeName = childNode.getNodeName();

                    if(childNodeName.equalsIgnoreCase("DATABASE_CONFIGURATION"))
                    {
                        dbTbName[0] = (String)childNode.getAttribute("databaseName");
                        dbTbName[1] = (String)childNode.getAttribute("tableName");
                    }

                }
                return dbTbName;
            }
        }

        return dbTbName;
    }

    /**
     * Appends to the caller's vector and returns that same vector, so calls on several files can
     * build up one list. If reading fails, the vector is returned unchanged.
     */
    public Vector getMIBFiles( String confFile, Vector mibFiles ) 
    {
        XMLNode rootNode = null;
        String parentDir = new File(confFile).getParent();
        if(xmlReader.readFile(confFile,false,true)) 
        {
            rootNode = xmlReader.getRootNode();
            if( rootNode !=  null &&
                    rootNode.getChildNodes() != null)
            {
                Vector testChildNodes =  rootNode.getChildNodes();
                int size = testChildNodes.size();
                for(int i = 0; i < size; i++)
                {
                    XMLNode childNode =  (XMLNode)testChildNodes.elementAt(i);
                    childNode.setNodeType((short)1);
                    String childNodeName = childNode.getNodeName();
                    if(childNodeName.equalsIgnoreCase("MIBFILE"))
                    {
                        String mibFile = (String) childNode.getAttribute("fileName");
                        // MIB names are resolved against the configuration file's own directory.
                        // For example, parent "/cfg" and "m.mib" give "/cfg/m.mib".
                        mibFile = new File(parentDir, mibFile).getPath(); 
                        mibFiles.addElement( mibFile );
                    }

                }
                return mibFiles;
            }
        }
        return mibFiles;
    } 

    /**
     * Unlike readMainConfigFile, this reads scalar entries whatever the mode is, and changes no
     * fields. It returns null when the file cannot be loaded, an empty map when there is no
     * SCALAR_CONFIGURATION section, and, for repeated names, keeps the last file.
     */
    public Hashtable getScalarFiles(String configFile)
    {
        Hashtable scalarFiles = new Hashtable();
        XMLNode root = getRootNode( configFile );
        if( root == null )
            return null;
        Vector children = root.getChildNodes();
        int sizeOfChildren = children.size();
        for (int i = 0; i < sizeOfChildren; i++)
        {
            XMLNode childNode = (XMLNode) children.elementAt(i);
            if(childNode.getNodeType() == 1)
            {
                String childNodeName = childNode.getNodeName().trim();
                Hashtable childNodeAttr = (Hashtable)childNode.getAttributeList();
                if ( childNodeName.equalsIgnoreCase("SCALAR_CONFIGURATION") )
                {
                    Vector scalarNodes = childNode.getChildNodes();
                    int sizeOfScalar = scalarNodes.size();
                    for(int j = 0; j < sizeOfScalar; j++)
                    {
                        XMLNode scalarNode = (XMLNode)scalarNodes.elementAt(j);
                        if ( scalarNode.getNodeName().equals("SCALAR") )
                        {
                            Hashtable scalarAttr =  (Hashtable)scalarNode.getAttributeList();
                            String obj = (String)scalarAttr.get("name");
                            // Entries without a name attribute are skipped.
                            if ( obj != null )
                            {
                                String fName = (String)scalarAttr.get("fileName");
                                scalarFiles.put((String)scalarAttr.get("name"),fName);
                            }
                        }
                    }
                }
            }
        }
        return scalarFiles;
    }

    /**
     * Works like getScalarFiles, but for TABLE entries under TABLE_CONFIGURATION. It does not add
     * the lookup file names that readMainConfigFile collects.
     */
    public Hashtable getTableFiles(String configFile)
    {
        Hashtable tableFiles = new Hashtable();
        XMLNode root = getRootNode( configFile );
        if( root == null )
            return null;
        Vector children = root.getChildNodes();
        int sizeOfChildren = children.size();
        for (int i = 0; i < sizeOfChildren; i++)
        {
            XMLNode childNode = (XMLNode) children.elementAt(i);
            if(childNode.getNodeType() == 1)
            {
                String childNodeName = childNode.getNodeName().trim();
                Hashtable childNodeAttr = (Hashtable)childNode.getAttributeList();
                if ( childNodeName.equalsIgnoreCase("TABLE_CONFIGURATION") )
                {
                    Vector tableNodes = childNode.getChildNodes();
                    int sizeOfTable = tableNodes.size();
                    for(int j = 0; j < sizeOfTable; j++)
                    {
                        XMLNode tableNode = (XMLNode)tableNodes.elementAt(j);
                        if (tableNode.getNodeName().equals("TABLE"))
                        {
                            Hashtable tableAttr =  (Hashtable)tableNode.getAttributeList();
                            String obj = (String)tableAttr.get("name");
                            if ( obj != null )
                            {
                                String fName = (String)tableAttr.get("fileName");
                                tableFiles.put((String)tableAttr.get("name"),fName);
                            }
                        }
                    }
                }
            }
        }
        return tableFiles;
    }

    /**
     * Returns null after printing a message in each of three cases: the file does not exist, the
     * reader reports failure, or the reader yields no root. The callers turn that null into their
     * own null result.
     */
    private XMLNode getRootNode(String snmpMainConfigFile)
    {

        File file = new File(snmpMainConfigFile);
        if(!file.exists())
        {
            System.err.println("Main XML file does not exist :: "+snmpMainConfigFile);
            return null;
        }
        if(!xmlReader.readFile(snmpMainConfigFile,false,true))
        {
            System.err.println(" Error in reading the XML file :: "+snmpMainConfigFile);
            return null;
        }
        XMLNode root = xmlReader.getRootNode();
        if( root == null )
        {
            System.err.println(" Root Node is NULL after reading the XML file");
            return null;
        }
        return root;
    }

    /**
     * Takes the configuration file path from the first argument and runs both map readers on it.
     * The results are discarded, so only the error messages printed by getRootNode are seen.
     */
    public static void main (String[] args)
    {
        String configFile = args[0];
        XMLReader xmlReader = new XMLReader();
        XMLDataReader obj = new XMLDataReader( xmlReader );
        obj.getScalarFiles( configFile );
        obj.getTableFiles( configFile );
    }
}
