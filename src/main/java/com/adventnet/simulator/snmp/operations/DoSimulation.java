/*
 * Builds simulated SNMP agent data from loaded MIB modules. It walks each module's node tree in
 * breadth-first order and picks every node that has at least one leaf child. For such a node it
 * stores NodeInfo values under the node's numbered OID in nodeInfoTable and a RegObject in
 * regObjects, which describes how requests for that group are answered. The startSimulation
 * methods choose which modules to process and record them in simulatedModules; simulateModule then
 * calls simulateValue or createRegObj for each group node. The resimulation methods write into
 * fresh tables instead of nodeInfoTable. findIndexes must run just before createRegObject reads
 * the index fields it fills.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.logging.LogMgr;
import com.adventnet.simulator.simulation.Simulation;
import com.adventnet.simulator.snmp.datahandling.InstanceInfo;
import com.adventnet.simulator.snmp.datahandling.NodeInfo;
import com.adventnet.simulator.snmp.reqhandling.ErrorSimulation;
import com.adventnet.simulator.snmp.reqhandling.RegObject;
import com.adventnet.simulator.snmp.reqhandling.SNMPRequestHandler;
import com.adventnet.simulator.snmp.utils.MIBParseException;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.agent.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DoSimulation
{
    /**
     * Read by startSimulation() and the two-argument simulateModule; when true, modules that were
     * already simulated get RegObjects rebuilt rather than being skipped.
     */
    boolean configLoaded = false;
    
    /**
    * Sets the configLoaded boolean value.
    */ 
    public void setConfigLoaded(boolean configLoaded)
    {
        this.configLoaded = configLoaded;
    }
    
    /**
     * Holds a TableConfig per table, keyed by the table node's numbered OID; createTableConfig
     * adds to it when a table has no configuration yet.
     */
    TableNodeInformation tnf = null;
    /**
     * Used to compute the instance string of the default row added to each simulated table.
     */
    TableUtils  tableUtils = null;
    /**
     * Source of every MibModule and MibNode used here, by module name, node name or OID.
     */
    MibOperations mibOps = null;
    
    boolean errInSimulation= false;
    /**
    * Sets the error boolean value.
    */ 
    public void setErrBoolean(boolean state)
    {
        errInSimulation = state;
    }
    
    /**
     * Set to a module's name just before that module is processed, so after a failure it names the
     * module that was being worked on. startSimulation(String[]) sets it only for modules named in
     * the files; startSimulation() sets it for every loaded module.
     */
    public String errModule=null;
    /**
    * Returns the name of the erroneous Module
    * @return String, name of the erroneous module
    */
    public String getErrModule()
    {
        return errModule;
    }
    
    /**
     * Holds the toString() of the last exception caught by getModuleNamesToBeSimulated or either
     * startSimulation method; otherwise it stays null.
     */
    public String errMsg=null;
    /**
    * Returns the error message.
    * @return String, exception message as String
    */
    public String getErrorMsg()
    {
        return errMsg;
    }
    
    /**
     * Names of modules whose default data has been simulated. Both startSimulation methods append
     * to it, and checkIfAlreadySimulated and createRegObjects read it.
     */
    Vector simulatedModules=null;
    /**
    * Sets Vector of modules that are already simulated.
    * @param simulatedModules, Vector
    */
    public void setSimulatedModules(Vector simulatedModules)
    {
        this.simulatedModules = simulatedModules;
    }
    
    /**
     * regObjModules lists modules for which startSimulation() has already handled RegObject
     * creation while a config was loaded; it decides the value of createRegObj for the next pass.
     */
    Vector regObjModules=null;
    Vector mibModules = null;
    
    /**
     * Keyed by a group node's numbered OID. For a scalar group the value is a Vector of NodeInfo;
     * for a table entry it is a Hashtable mapping InstanceInfo to a row Vector of NodeInfo.
     */
    Hashtable nodeInfoTable = null;

    /**
    * Clears the MIB node Information Table
    */ 
    void clearNodeInfoTable()
    {
        // Only the node information is dropped; regObjects and the module vectors keep their
        // entries.
        nodeInfoTable.clear();
    }
    /**
    * Returns the Table of Node Information
    * @return Hashtable, the table containing node information
    */ 
    public Hashtable getNodeInfoTable()
    {
        return nodeInfoTable;
    }
    /**
     * Keyed by the group or entry node's numbered OID string. createRegObject overwrites any
     * earlier RegObject stored under the same key.
     */
    Hashtable regObjects = null; 
    /**
    * @return Hashtable, the table of registered objects keyed by entry OID
    */
    public Hashtable getRegObjects()
    {
        return regObjects;
    }
    
   /**
   * Removes the module from the simulated modules vector and the registered object modules vector.
   */ 
    void removeModule(String name)
    {
        // Vector.removeElement removes only the first matching name from each vector.
        // nodeInfoTable and regObjects keep the data built for that module.
        simulatedModules.removeElement(name);
        regObjModules.removeElement(name);
    }
    
    /**
     * Needs an instance built by the first constructor, because the second constructor leaves
     * simulatedModules, regObjModules and regObjects null.
     */
    void clearAllElements()
    {
         simulatedModules.removeAllElements();
         regObjModules.removeAllElements();
         nodeInfoTable.clear();
         regObjects.clear();
    }
    
    /**
     * Every RegObject created by createRegObject receives snmpReqHandler and errSim; simulation
     * produces the value strings for scalars and default rows.
     */
    SNMPRequestHandler snmpReqHandler = null;
    ErrorSimulation errSim = null;
    Simulation simulation = null;
    /**
     * Constructor to DoSimulation object.
     * @param mibOps, the object for MibOperation 
     * @param tnf, the table node information
     * @param tableUtils, the TableUtils object
     * @param snmpReqHandler, the SNMPRequestHandler object
     * @param errSim, the ErrorSimulation object
     * @param simulation, the Simulation object
     */ 
    public DoSimulation(MibOperations mibOps,TableNodeInformation tnf, 
                            TableUtils  tableUtils, SNMPRequestHandler snmpReqHandler, ErrorSimulation errSim, Simulation simulation)
    {
        // Creates every collection, so this instance supports all paths, including RegObject
        // creation.
        this.mibOps = mibOps;
        this.tnf = tnf;
        this.tableUtils = tableUtils;
        this.snmpReqHandler = snmpReqHandler;
        this.errSim = errSim;
        this.simulation = simulation;
        
        simulatedModules = new Vector();
        regObjModules = new Vector();
        nodeInfoTable = new Hashtable();
        regObjects = new Hashtable(); 
        
        createLogManager();
    }
    
    /**
     * Maps a scalar's numbered OID to a String array. Element 0 is parsed as the sim type and
     * element 1 is used as both values when oldConfig is true.
     */
    Hashtable valTable = null;
    /**
     * Constructor to DoSimulation object.
     * @param mibOps, the object for MibOperation 
     * @param tnf, the table node information
     * @param tableUtils, the TableUtils object
     * @param valTable, the Hashtable containing values
     */ 
    public DoSimulation(MibOperations mibOps,TableNodeInformation tnf, TableUtils tableUtils,
    Hashtable valTable)
    {
        // Only nodeInfoTable is created here, and a new Simulation is made. This suits paths that
        // never touch simulatedModules, regObjModules or regObjects, such as simulateValue with
        // oldConfig true, which reads scalar values from valTable.
        this.mibOps = mibOps;
        this.tnf = tnf;
        this.tableUtils = tableUtils;
        this.valTable = valTable;
        this.simulation = new Simulation();
        
        nodeInfoTable = new Hashtable();
        createLogManager();
    }
    
    LogMgr logMgr = null;
    /**
     * Creates the LogManager object.
     */
    private void createLogManager()
    {
        logMgr = LogMgr.getInstance();
    }
    /**
     * Collects module names defined in each file. On the first read or parse failure it prints a
     * message, keeps it as the error message and throws MIBParseException.
     */
    private Vector getModuleNamesToBeSimulated(String[]  fileNames) throws MIBParseException
    {
        // Module names are gathered in file order and duplicates are kept. fName always holds the
        // file being read, so the messages below name the file that failed.
        Vector mod = new Vector();
        int size = fileNames.length;
        String fName = null;
        try
        {
            for(int i=0;i<size;i++)
            {
                fName = fileNames[i];
                // An array of the module names defined in the file; every one of them is appended.
                String[] modNames  = mibOps.getModuleNameDefinitions( fName);
                int mods = modNames.length;
                for(int j=0;j<mods;j++)
                {
                    mod.addElement(modNames[j]);
                }
            }
            return mod;
        }
        catch (FileNotFoundException fnfe)
        {
            // After any of these three catch blocks control falls through to the shared throw
            // below; a successful run returns from inside the try. Other exceptions pass out
            // unchanged and leave errMsg as it was.
            System.out.println(" The MIB file '"+fName+"' is not found.");
        }
        catch (IOException ioe)
        {
            System.out.println(" Error while reading the file : "+fName);
        }
        catch(MibException me)
        {
            System.out.println("Error in getting the defined Module Names in the MIB file : "+fName);
        }
        MIBParseException failure = new MIBParseException("Error in getting the defined Module Names in the MIB file : "+fName);
        errMsg = failure.toString();
        throw failure;
            
    }
    /**
     * Starts the simulation for the modules defined in the given MIB files.
     * @param fileNames, the MIB file paths
     * @exception MIBParseException, if an error occurred in processing the mib files
     * @exception Exception, if an error occurred
     */ 
    public Vector startSimulation(String[]  fileNames)
    throws MIBParseException, Exception
    {
        // Module names are collected first, so an unreadable file throws before any module is
        // simulated. The loop still enumerates every module loaded in mibOps and simulates only
        // those whose names the files define.
        MibModule module = null;
        
        Vector nodeInfoTableVector = new Vector();
        
        // A MIBParseException from this call is thrown on at once, without the logging done in the
        // catch blocks below.
        Vector moduleNamesToBeSimulated = getModuleNamesToBeSimulated(fileNames);
        
        try
        {
            for (Enumeration e= mibOps.getMibModules(); e.hasMoreElements();) 
            {
                module = (MibModule)e.nextElement();
                String nameOfModule = module.getName();
                if(moduleNamesToBeSimulated.contains(nameOfModule))
                {
                    errModule = nameOfModule;
                    
                    mibModules = new Vector();
                    // The three-argument overload calls simulateValue with oldConfig false on
                    // every group node, so each group gets both values and a RegObject whatever
                    // configLoaded and createRegObj hold.
                    simulateModule(module,false,true);
                    // There is no duplicate check here, so simulating the same file twice lists
                    // the module name twice.
                    simulatedModules.addElement(nameOfModule);
                }    
            }
        }
        catch(MIBParseException ee)
        {
            errMsg = ee.toString();
            logMgr.logSevereErr("Error occured while simulating default data for the   module ::: "+errModule,"SNMP-OPER");
            logMgr.logSevereOut("Error occured while simulating default data for the   module ::: "+errModule,"SNMP-OPER");
            throw ee;
        }
        catch(Exception e)
        {
            errMsg = e.toString();
            throw e;
        }
        // The returned vector holds the shared nodeInfoTable itself, so it also contains groups
        // from earlier runs.
        nodeInfoTableVector.addElement(nodeInfoTable);
        return nodeInfoTableVector;
    }
    
    /**
     * Read by the two-argument simulateModule: when this is true and configLoaded is set, a group
     * gets only a RegObject and no stored values. startSimulation() sets it before each module it
     * handles with a config loaded.
     */
    boolean createRegObj = true;
    /**
     * Start the simulation for default MIBs.
     * @exception MIBParseException, if an error occurred in processing the default mibs
     * @exception Exception, if an error occurred
     */ 
    public Vector startSimulation() throws MIBParseException, Exception
    {
        // The outcome per module depends on configLoaded and simulated. With no config, a new
        // module is simulated and recorded and a known one is skipped. With a config, a known
        // module not yet in regObjModules gets RegObjects only; one already in regObjModules is
        // simulated again with values; a new module is simulated and added to all three vectors.
        // For example, with configLoaded true and module "M" in simulatedModules but not in
        // regObjModules, createRegObj becomes true and only RegObjects are built.
        Vector nodeInfoTableVector = new Vector();
        MibModule module = null;
        Vector toBeSimulated = new Vector();
         try
         {
            for (Enumeration e= mibOps.getMibModules(); e.hasMoreElements();) 
            {
                module = (MibModule)e.nextElement();
             
                String nameOfModule = module.getName();
                errModule = nameOfModule;
           
                boolean simulated = checkIfAlreadySimulated(nameOfModule);
                // mibModules is rebuilt for every module from the names simulated so far. A failed
                // lookup is only logged, so the remaining names are still added.
                mibModules = new Vector();
                try
                {
                    int sizeOfSimModules = simulatedModules.size();
                    for(int i=0;i<sizeOfSimModules;i++)
                    {
                       String name = (String)simulatedModules.elementAt(i);
                       MibModule mod = mibOps.getMibModule(name);
                       mibModules.addElement(mod);
                    }
                }
                catch(Exception ee)
                {
                    logMgr.logWarningOut("Exception occured getting Loaded Mib File Names "+ee.getMessage(),"SNMP-OPER");
                }
                if((!configLoaded) && (!simulated))
                {
                     simulateModule(module,false);
                     simulatedModules.addElement(nameOfModule);
                     toBeSimulated.addElement(nameOfModule);
                }
                else if(configLoaded)
                {
                    if(simulated)
                    {
                        // Compares by equals against the module name to see whether RegObjects
                        // were already built for it in an earlier pass.
                        boolean createdRegObj = false;
                        for(int j=0;j<regObjModules.size();j++)
                        {
                            if(regObjModules.elementAt(j).equals(module.getName()))
                            {
                                createdRegObj = true;
                                break;
                            }
                        }
                        if(!createdRegObj)
                        {
                            createRegObj = true;
                            regObjModules.addElement(module.getName());
                            simulateModule(module,false);
                        }
                        else
                        {
                            createRegObj = false;
                            simulateModule(module,false);
                        }
                    }
                    else
                    {
                        // createRegObj is cleared so that the two-argument simulateModule builds
                        // values through simulateValue, which also creates RegObjects because
                        // oldConfig is false.
                        createRegObj = false;
                        regObjModules.addElement(module.getName());
                        simulateModule(module,false); 
                        simulatedModules.addElement(module.getName());
                        toBeSimulated.addElement(nameOfModule);
                    }
                }
            }
        }
        catch(MIBParseException ee)
        {
            errMsg = ee.toString();
            logMgr.logSevereErr("Error occured while simulating default data for the   module ::: "+errModule,"SNMP-OPER");
            logMgr.logSevereOut("Error occured while simulating default data for the   module ::: "+errModule,"SNMP-OPER");
            throw ee;
        }
        catch(Exception e)
        {
            errMsg = e.toString();
            throw e;
        }
        // Element 0 is the shared nodeInfoTable and element 1 lists the names of modules first
        // simulated in this call.
        nodeInfoTableVector.addElement(nodeInfoTable);
        nodeInfoTableVector.addElement(toBeSimulated);
        return nodeInfoTableVector;
    }
    
    /**
     * Filled by reSimulateMIBs with group labels as both key and value. It is null until that
     * method runs.
     */
    Hashtable finishedTable = null;
    /**
     * Get the groups that are already simulated/created in the agent.
     * @return Hashtable, the Table of groups simulated
     */ 
    public Hashtable getTotalGroups()
    {
              return finishedTable;
    }
    
    /** 
     * Gives the size of simulated/created groups.
     * @return int, the number of simulated/creatred groups
     */
    public int getSizeOfTotalGroups()
    {
        // Returns 0 until reSimulateMIBs has created the table.
        if(finishedTable!=null)
              return finishedTable.size();
         return 0;
    }
    
    /**
     * Resimulate the list of new groups.
     * @param grpNames, the array list containing group names that are to be resimulated
     * @return Hashtable, the node information of the resimulated groups keyed by OID
     */ 
    public Hashtable resimulateAddedGroups(ArrayList grpNames)
    {
        // Names that mibOps cannot resolve are skipped without a message. Results go into a fresh
        // table rather than nodeInfoTable. reSimulateValue is called with oldConfig false, so
        // RegObjects in regObjects are still replaced and a missing TableConfig may be added to
        // tnf. A failure in one group is logged and the loop moves on.
        int size = grpNames.size();
        Hashtable newNodeInfoTable = new Hashtable();
        for(int j=0;j<size;j++)
        {
            String grpName = (String)grpNames.get(j);
            MibNode node = mibOps.getMibNode(grpName);
            if(node != null)
            {
                Vector childList = node.getChildList();
                // For a table entry the syntax strings come from the entry's own child list. A
                // scalar group passes null, and reSimulateValue builds the strings itself from the
                // scalars it simulated.
                Hashtable syntaxTable  = node.isTableEntry() ? processForSyntaxStrings(childList) : null;
                try
                {
                    logMgr.logInfoOut("Resimulating for the group :: "+grpName);
                    reSimulateValue(node,childList,syntaxTable,false,newNodeInfoTable);
                }
                catch(MIBParseException mpe)
                {
                    logMgr.logInfoOut("Error in resimulating for the group : "+grpName);
                }
            }
        }
        return newNodeInfoTable;
    }
    
    /**
     * Start Resimulation.
     * @param oldGrpNames, the array of group names that are not to be resimulated
     * @return Vector, the vector containing the new node information and the new groups
     */ 
    public Vector doReSimulate(String[] oldGrpNames)
    {
        // Walks the OIDs of every registered group and resimulates those whose label is not in
        // oldGrpNames. Element 0 of the result maps OIDs to new values. Element 1 maps "scalar" to
        // group labels and "table" to the labels of the tables that own the resimulated entries.
        Vector retVec = new Vector();
        Hashtable newNodeInfoTable = new Hashtable();
        Hashtable newGroups = new Hashtable();
        
        Vector newScalars = new Vector();
        Vector newTables = new Vector();
        
        int oldLength = oldGrpNames.length;
        
        Enumeration e = regObjects.keys();
        while(e.hasMoreElements())
        {
            String grpOid = (String)e.nextElement();
            MibNode node = mibOps.getMibNode(grpOid);
            if(node != null)
            {
                String label = node.getLabel();
                if(! isOld(label,oldGrpNames))
                {
                    if( node.isTableEntry())
                    {
                        // A table entry is reported by its parent's label, which is the table
                        // node, rather than the entry's own label.
                        newTables.addElement(node.getParent().getLabel());
                    }
                    else
                    {
                        newScalars.addElement(label);
                    }
                    Vector childList = node.getChildList();
                    Hashtable syntaxTable  = node.isTableEntry() ? processForSyntaxStrings(childList) : null;
                    try
                    {
                        logMgr.logInfoOut("Resimulating for :: "+node.getLabel());
                        reSimulateValue(node,childList,syntaxTable,false,newNodeInfoTable);
                    }
                    catch(MIBParseException mpe)
                    {
                        logMgr.logInfoOut("Error in resimulating for the group : "+label);
                    }
                }  
            }      
        }
        retVec.addElement(newNodeInfoTable);
        newGroups.put("scalar",newScalars);
        newGroups.put("table",newTables);
        retVec.addElement(newGroups);
        return retVec;
    }
    
    /**
     * Exact, case-sensitive match against each old name. For example, "sysGroup" is old only if
     * that exact string appears in the array.
     */
    private boolean isOld(String grpName,String[] oldGrpNames)
    {
        boolean isFound = false;
        int size = oldGrpNames.length;
        for(int i=0;i<size;i++)
        {
            String oldGrp = oldGrpNames[i];
            if(oldGrp.equals(grpName))
            {
                isFound = true;
                break;
            }
        }
        return isFound;
    }
    
    /**
     * Resets finishedTable and collects the labels of group nodes from every loaded module, in
     * discovery order. It only collects names and simulates nothing.
     */
    public ArrayList reSimulateMIBs()
    {
        Vector groupsInModule = null;
        finishedTable = new Hashtable();
        ArrayList newList = new ArrayList();
        MibModule module = null;
        
        for (Enumeration e= mibOps.getMibModules(); e.hasMoreElements();) 
        {
            module = (MibModule)e.nextElement();

            // A label added by an earlier module is already in finishedTable, so
            // checkIfAlreadyAdded leaves it out here. Labels from the current module are added to
            // finishedTable only after getGroupsInModule returns.
            groupsInModule = getGroupsInModule(module,newList);
            addToSimulatedGroups(finishedTable,groupsInModule);
        }
        return newList;
    }
    
    /**
     * Labels act as both key and value, so a repeated label keeps a single entry.
     */
    private void  addToSimulatedGroups(Hashtable finishedTable,Vector groupsInModule)
    {
        int sizeOfGroups = groupsInModule.size();
        for(int i=0;i<sizeOfGroups;i++)
        {
            String groupName = (String)groupsInModule.elementAt(i);
            finishedTable.put(groupName,groupName);
        }
    }
    
    /**
     * The result is finishedTable.containsKey(grpName); when the table is empty the loop body does
     * not run and the result is false.
     */
    private boolean checkIfAlreadyAdded(String grpName)
    {
        int size  = finishedTable.size();
        for(int j=0;j<size;j++)
        {
            if(finishedTable.containsKey(grpName))
            {
                return true;
            }
        }
        return false;
    }
    
   /**
    * Uses the same rule as simulateModule: a node counts as a group when any of its direct
    * children is a leaf. Each new label goes both into the module's vector and into the caller's
    * newList.
    */
   private Vector getGroupsInModule(MibModule module,ArrayList newList)
   {
        Vector groupsInModule = new Vector();
        Vector rootNodeVector = module.getRootNodes();
        int size = rootNodeVector.size();
        for(int k=0;k<size;k++)
        {
            MibNode rootNode = (MibNode)rootNodeVector.elementAt(k);
            if(rootNode != null)
            {
                Vector que = getAllNodes(rootNode);

                int sizeOfQue = que.size();
                for(int i=0;i<sizeOfQue;i++)
                {
                    boolean isChildLeaf = false;
                    MibNode node = (MibNode)que.elementAt(i);
                    Vector childList = node.getChildList();
                    int sizeOfChildList = childList.size();
                    if(sizeOfChildList > 0)
                    {
                        for(int j=0;j<sizeOfChildList;j++)
                        {
                            MibNode chNode = (MibNode)childList.elementAt(j);
                            if(chNode.isLeaf())
                            {
                                isChildLeaf = true;
                                break;
                            }
                        }
                        if(isChildLeaf)
                        {
                            if(! checkIfAlreadyAdded(node.getLabel()))
                            {
                                String groupName = node.getLabel();
                                groupsInModule.add(groupName);
                                newList.add(groupName);
                            }
                        }
                    }    
                }
            } 
        }
        return groupsInModule;
    }
    
    /**
     * Walks each root in breadth-first order and calls simulateValue on every node with at least
     * one leaf child. Unlike the two-argument overload it ignores configLoaded and createRegObj,
     * and isFromNetworkDev is not read. A MIBParseException stops the walk, leaving groups
     * simulated before it in place.
     */
    public void simulateModule(MibModule module, boolean oldConfig,boolean isFromNetworkDev) 
    throws MIBParseException
    {
        Vector rootNodeVector = module.getRootNodes();
        int size = rootNodeVector.size();
        for(int k=0;k<size;k++)
        {
            MibNode rootNode = (MibNode)rootNodeVector.elementAt(k);
            if(rootNode != null)
            {
                Vector que = getAllNodes(rootNode);

                int sizeOfQue = que.size();
                for(int i=0;i<sizeOfQue;i++)
                {
                    boolean isChildLeaf = false;
                    MibNode node = (MibNode)que.elementAt(i);
                    Vector childList = node.getChildList();
                    int sizeOfChildList = childList.size();
                    if(sizeOfChildList > 0)
                    {
                        for(int j=0;j<sizeOfChildList;j++)
                        {
                            MibNode chNode = (MibNode)childList.elementAt(j);
                            // The search stops at the first leaf child. For example, a node with
                            // children [subtree, leaf] qualifies even though its first child has
                            // children of its own.
                            if(chNode.isLeaf())
                            {
                                isChildLeaf = true;
                                break;
                            }
                        }
                        if(isChildLeaf)
                        {
                            simulateValue(node,childList,oldConfig);
                        }
                    }    
                }
            } 
        }
    }
    
    /**
     * Same walk as the three-argument overload. When configLoaded and createRegObj are both true,
     * a group gets only a RegObject through createRegObj, and nodeInfoTable is left untouched for
     * it.
     */
    public void simulateModule(MibModule module, boolean oldConfig) 
    throws MIBParseException
    {
        Vector rootNodeVector = module.getRootNodes();
        int size = rootNodeVector.size();
        for(int k=0;k<size;k++)
        {
            MibNode rootNode = (MibNode)rootNodeVector.elementAt(k);
            if(rootNode != null)
            {
                Vector que = getAllNodes(rootNode);
                int sizeOfQue = que.size();
                for(int i=0;i<sizeOfQue;i++)
                {
                    boolean isChildLeaf = false;
                    MibNode node = (MibNode)que.elementAt(i);
                    Vector childList = node.getChildList();
                    int sizeOfChildList = childList.size();
                    if(sizeOfChildList > 0)
                    {
                        for(int j=0;j<sizeOfChildList;j++)
                        {
                            MibNode chNode = (MibNode)childList.elementAt(j);
                            if(chNode.isLeaf() )
                            {
                                isChildLeaf = true;
                                break;
                            }
                        }
                        if(isChildLeaf)
                        {
                            if(configLoaded && createRegObj)
                            {
                                 createRegObj(node);
                            }
                            else
                            {
                                simulateValue(node,childList,oldConfig);
                            }
                        }
                    }    
                }
            } 
        }
    }
    /**
     * Returns null for a null list. Otherwise it returns a Hashtable with "syntaxTable", mapping
     * each child's numbered OID to its syntax string, and "syntaxArray", holding the same strings
     * in child order. createRegObject reads both keys.
     */
    private Hashtable processForSyntaxStrings(Vector childList)
    {
        Hashtable syntaxTable = null;
        if(childList != null)
        {
            syntaxTable = new Hashtable();
            
            int noOfchildren = childList.size();
            // Both containers are stored before they are filled, and they are filled in place, so
            // the returned table sees every entry.
            String[] syntaxStrArray = new String[noOfchildren];
            Hashtable syntaxStrTable = new Hashtable();
            
            syntaxTable.put("syntaxTable",syntaxStrTable);
            syntaxTable.put("syntaxArray",syntaxStrArray);
            
            for(int i=0;i<noOfchildren;i++)
            {
                MibNode node = (MibNode)childList.elementAt(i);
                LeafSyntax syntax = node.getSyntax();
                byte type = syntax.getType();
                String oid = node.getNumberedOIDString();
                String syntaxString = null;
                // 2 is the INTEGER type
                if(type == 2)
                {
                    if(syntax.isEnumerated())
                    {
                        int[] values = syntax.getEnumint();
                        String value = GeneralUtils.getStringFromArray(values);
                        // An enumerated INTEGER is described as "ENUM:" followed by
                        // GeneralUtils.getStringFromArray of its enum values instead of the syntax
                        // name.
                        syntaxString = new StringBuffer().append( "ENUM:").append( value).toString();
                    }
                    else
                    {
                        syntaxString = node.getSyntax().toString();
                    }
                }
                else
                {
                    syntaxString = node.getSyntax().toString();
                }
                syntaxStrTable.put(oid,syntaxString);
                syntaxStrArray[i] = syntaxString;
            }
            return syntaxTable;
        }
        return syntaxTable;
    }
    /**
     * Works like simulateValue, but every new entry goes into newNodeInfoTable. A table's
     * entryTable is added there only when nodeInfoTable has nothing under the key, so tables that
     * already have data are not reported again. The table path uses the syntaxTable passed in; the
     * scalar path builds its own.
     */
    private void  reSimulateValue(MibNode node, Vector childList, Hashtable syntaxTable, boolean oldConfig,Hashtable newNodeInfoTable) 
    throws MIBParseException
    {
       try
        {
            String key = node.getNumberedOIDString();
            Vector nodeInfoVec = new Vector();
            int sizeOfChildList = childList.size(); 
            //Condition for Table
            if(node.isTableEntry())
            {
                Hashtable entryTable = new Hashtable();
                
                String oid = node.getParent().getNumberedOIDString(); 
                TableConfig tc = null;
                
                // Configured rows are loaded into entryTable first. When tnf has no configuration
                // for the table OID, a new TableConfig is created and registered for later calls.
                if(tnf != null)
                {
                    tc = (TableConfig)tnf.getObject(oid);
                    if(tc!=null)
                    {
                        simulateRow(tc,entryTable);
                    }
                }    
                if(tc == null)
                {
                    tc = createTableConfig(oid);
                }
                Object obj = nodeInfoTable.get(key);
                if(obj == null)
                {
                    newNodeInfoTable.put(key,entryTable);
                }
                // Columns come from the TableConfig rather than the entry's child list, so the
                // default row and subIds follow the configured column order.
                childList = tc.getMibNodes();
                String[] val = new String[childList.size()];
                // simulateDefRow fills val in column order; findInstance then derives the default
                // row's instance from the index columns' values.
                nodeInfoVec = simulateDefRow(childList,val);
                //In the case of tables add a default row entry
                String inst  = tableUtils.findInstance(val,tc.getIndexes(),tc.getMibNodes(),tc.getIsImplied());
                // The flag is true for this default row, while rows loaded by simulateRow use
                // false.
                InstanceInfo instInfo = new InstanceInfo(inst,true);
                entryTable.put(instInfo,nodeInfoVec);
                if(! oldConfig)
                {
                    // Only columns whose parent is this entry contribute subIds; for an entry
                    // "a.1" with columns "a.1.1" and "a.1.3" the result is {1, 3}.
                    int[] subId = getSubId(key,childList);
                    createRegObject(key,true,subId,node,childList,syntaxTable,nodeInfoVec);
                    
                }
            }
            //Condition for Scalars
            else
            {
                 NodeInfo nodeInfo = null;
                 ArrayList subIdList = new ArrayList();
                 Vector tempChildList = new Vector();
                 // Only scalar children are simulated. If a child throws, it is logged and skipped
                 // by continue, so nodeInfoVec, subIdList and tempChildList stay aligned, index
                 // for index.
                 for(int k=0;k<sizeOfChildList;k++)
                 {
                     MibNode childNode = (MibNode)childList.elementAt(k);
                     if(childNode.isScalar())
                     {
                         try
                         {
                             if(!oldConfig)
                             {
                                 String value = simulation.getSimulatedValue(childNode);
                                 nodeInfo = createNodeInfo(childNode,value);
                             }
                             else
                             {
                                 // A stored value replaces a fresh simulation. A non-numeric
                                 // element 0 makes parseInt throw, and the catch below then skips
                                 // that child.
                                 Object obj = valTable.get(childNode.getNumberedOIDString());
                                if(obj!= null)
                                {
                                    String[] values = (String[])obj;
                                    nodeInfo = new NodeInfo();
                                    byte type = childNode.getSyntax().getType();
                                    nodeInfo.setType(type);
                                    nodeInfo.setSimType(Integer.parseInt(values[0]));
                                    nodeInfo.setValue1(values[1]);
                                    // Element 1 is copied into both value fields.
                                    nodeInfo.setValue2(values[1]);
                                    nodeInfo.setObjectID(childNode.getNumberedOIDString());
                                    nodeInfo.setNodeName(childNode.toString());
                                    nodeInfo.setAccess(childNode.getAccess());
                                }
                                else
                                {
                                    String value = simulation.getSimulatedValue(childNode); 
                                    nodeInfo = createNodeInfo(childNode,value);
                                }
                            }
                            subIdList.add(new Integer(childNode.getSubid()));
                            tempChildList.addElement(childNode);
                        }
                        catch(Exception e)
                        {
                            logMgr.logSevereErr("Exception while simulating value for node : "+childNode,"SNMP-OPER");
                            logMgr.logSevereOut("Exception while simulating value for node : "+childNode,"SNMP-OPER");
                            continue;
                        }
                            
                        nodeInfoVec.addElement(nodeInfo);
                    }        
                }
                int len  = subIdList.size();
                int[] subId = new int[len];
                for(int k=0;k<len;k++)
                {
                    subId[k] = ((Integer)subIdList.get(k)).intValue();
                }
                
                // The scalar group's vector always replaces any entry under this key in the new
                // table, even when it is empty.
                newNodeInfoTable.put(key,nodeInfoVec);
                
                if(! oldConfig)
                {
                    // The syntax parameter is replaced by strings built only from scalars that
                    // simulated without error, keeping them aligned with subId and nodeInfoVec.
                    syntaxTable = processForSyntaxStrings(tempChildList);
                    createRegObject(key,false,subId,node,childList,syntaxTable,nodeInfoVec);
                }
            }    
        } 
        catch(MIBParseException me)
        {
            logMgr.logSevereOut("Error while simulating value for the node : "+node.toString(),"SNMP-OPER");
            logMgr.logSevereErr("Error while simulating value for the node : "+node.toString(),"SNMP-OPER");
            throw me;
        }
        
    }
    
    /**
     * Builds the stored values for one group node into nodeInfoTable. With oldConfig false it also
     * registers a RegObject; with oldConfig true scalars take values from valTable when it has an
     * entry. A scalar group replaces any earlier vector. A table entry's rows are stored only when
     * the key is absent, and when it is present the rows built here are not stored, though a
     * RegObject is still created.
     */
    private void  simulateValue(MibNode node, Vector childList, boolean oldConfig) 
    throws MIBParseException
    {
       try
        {
            String key = node.getNumberedOIDString();
            Vector nodeInfoVec = new Vector();
            int sizeOfChildList = childList.size(); 
            Hashtable syntaxTable = null;
            //Condition for Table
            if(node.isTableEntry())
            {
                Hashtable entryTable = new Hashtable();
                
                String oid = node.getParent().getNumberedOIDString(); 
                TableConfig tc = null;
                
                if(tnf != null)
                {
                    tc = (TableConfig)tnf.getObject(oid);
                    if(tc !=null)
                    {
                        simulateRow(tc,entryTable);
                        
                    }
                }    
                if(tc == null)
                {
                    tc = createTableConfig(oid);
                }
                // When the key already exists, the configured rows and the default row added below
                // go only into this local entryTable.
                Object obj = nodeInfoTable.get(key);
                if(obj == null)
                {
                    nodeInfoTable.put(key,entryTable);
                }
                childList = tc.getMibNodes();
                String[] val = new String[childList.size()];
                nodeInfoVec = simulateDefRow(childList,val);
                //In the case of tables add a default row entry
                String inst  = tableUtils.findInstance(val,tc.getIndexes(),tc.getMibNodes(),tc.getIsImplied());
                InstanceInfo instInfo = new InstanceInfo(inst,true);
                entryTable.put(instInfo,nodeInfoVec);
                if(! oldConfig)
                {
                    int[] subId = getSubId(key,childList);
                    // Syntax strings for a table come from the TableConfig columns, in the same
                    // order as subId and the default row.
                    syntaxTable = processForSyntaxStrings(childList);
                    createRegObject(key,true,subId,node,childList,syntaxTable,nodeInfoVec);
                }
            }
            //Condition for Scalars
            else
            {
                 NodeInfo nodeInfo = null;
                 
                 ArrayList subIdList = new ArrayList();
                 Vector tempChildList = new Vector();
                 for(int k=0;k<sizeOfChildList;k++)
                 {
                     MibNode childNode = (MibNode)childList.elementAt(k);
                     if(childNode.isScalar())
                     {
                         try
                         {
                             if(!oldConfig)
                             {
                                 String value = simulation.getSimulatedValue(childNode);
                                 nodeInfo = createNodeInfo(childNode,value);
                             }
                             else
                             {
                                 Object obj = valTable.get(childNode.getNumberedOIDString());
                                 if(obj!= null)
                                 {
                                     String[] values = (String[])obj;
                                     nodeInfo = new NodeInfo();
                                     byte type = childNode.getSyntax().getType();
                                     nodeInfo.setType(type);
                                     nodeInfo.setSimType(Integer.parseInt(values[0]));
                                     nodeInfo.setValue1(values[1]);
                                     nodeInfo.setValue2(values[1]);
                                     nodeInfo.setObjectID(childNode.getNumberedOIDString());
                                     nodeInfo.setNodeName(childNode.toString());
                                     nodeInfo.setAccess(childNode.getAccess());
                                 }
                                 else
                                 {
                                     String value = simulation.getSimulatedValue(childNode);
                                     nodeInfo = createNodeInfo(childNode,value);
                                 }
                             }
                             // The subId is recorded only after the value was built, so a child
                             // that fails leaves no trace in any of the three lists.
                             subIdList.add(new Integer(childNode.getSubid()));
                             tempChildList.addElement(childNode);
                         }
                         catch(Exception e)
                         {
                            logMgr.logSevereOut("Exception while simulation value for the node : "+childNode,"SNMP-OPER");
                            logMgr.logSevereErr("Exception while simulation value for the node : "+childNode,"SNMP-OPER");
                            continue;
                         }
                         nodeInfoVec.addElement(nodeInfo);
                     }        
                }
                int len  = subIdList.size();
                int[] subId = new int[len];
                for(int k=0;k<len;k++)
                {
                    subId[k] = ((Integer)subIdList.get(k)).intValue();
                }
                
                nodeInfoTable.put(key,nodeInfoVec);
                
                if(! oldConfig)
                {
                    syntaxTable = processForSyntaxStrings(tempChildList);
                    createRegObject(key,false,subId,node,childList,syntaxTable,nodeInfoVec);
                }
            }    
        } 
        catch(MIBParseException me)
        {
            logMgr.logSevereOut("Error while simulating value for the node : "+node.toString(),"SNMP-OPER");
            logMgr.logSevereErr("Error while simulating value for the node : "+node.toString(),"SNMP-OPER");
            throw me;
        }
    }  
    
    /**
     * The new TableConfig gets the shared TableUtils and MibOperations and the table OID, and is
     * added to tnf under tc.getOID(), so a later lookup of the same table finds it. tnf must not
     * be null here.
     */
    TableConfig createTableConfig(String oid)
    throws MIBParseException
    {
        TableConfig tc = new TableConfig();
        tc.setTableUtils(tableUtils);
        tc.setMibOps(mibOps);
        tc.setOID(oid);
        tnf.add(tc.getOID(), tc); 
        return tc;
    }
    
    /**
     * Keeps leaf children whose parent OID equals tableEntryOid, in list order. For example, key
     * "a.1" with children "a.1.2", "a.1.5" and a non-leaf "a.1.7" gives {2, 5}.
     */
    private int[] getSubId(String tableEntryOid, Vector childList)
    {
        ArrayList subIdList = new ArrayList();
        int size = childList.size();
        for(int j=0;j<size;j++)
        {
            MibNode chNode = (MibNode)childList.elementAt(j);
            if(chNode.isLeaf())
            {
                if(chNode.getParent().getNumberedOIDString().equals(tableEntryOid))
                subIdList.add(new Integer(chNode.getSubid()));
            }
        }
        size  = subIdList.size();
        int[] subId = new int[size];
        for(int k=0;k<size;k++)
        {
            subId[k] = ((Integer)subIdList.get(k)).intValue();
        }  
        return subId;
    }
    
    /**
    * Returns the given root and all nodes below it, in breadth-first order.
    */ 
    Vector getAllNodes(MibNode root)
    {  
        // The loop bound is read again on each pass, so children appended during the pass are
        // visited too. For root R with children A and B, where A has child C, the result is [R, A,
        // B, C].
        Vector retNodes = new Vector();
        retNodes.addElement(root);
        for (int i = 0; i < retNodes.size(); i++) 
        {
           MibNode tmpNode = (MibNode)retNodes.elementAt(i);
           Vector childList = tmpNode.getChildList();
           for (int j = 0; j < childList.size(); j++) 
           {
              MibNode chNode = (MibNode)childList.elementAt(j);
              retNodes.addElement(chNode);
           }
        }
        return retNodes;
    }
    
    /**
     * Linear search by equals over the names recorded so far.
     */
    private boolean checkIfAlreadySimulated(String nameOfModule)
    {
        int sizeOfSimModules = simulatedModules.size();
        for(int i=0;i<sizeOfSimModules;i++)
        {
            if( simulatedModules.elementAt(i).equals(nameOfModule))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Fills the caller's val array as a side effect; val must have at least childList.size()
     * slots, and the caller later reads it in findInstance.
     */
    private Vector simulateDefRow(Vector childList,String[] val)
    {
        Vector nodeInfoVec = new Vector();
        int sizeOfChildList = childList.size();
        MibNode col = null;
        for(int i=0;i<sizeOfChildList;i++)
        {
            col = (MibNode)childList.elementAt(i);
            val[i] = simulation.getSimulatedValue(col);
            nodeInfoVec.addElement(createNodeInfo(col, val[i]));
        }
        return nodeInfoVec;
    }
    /**
     * For Counter32 or Counter64 columns that are not indexes, the sim type is 4 and the value
     * goes into both value fields. Indexes and all other types get sim type 0 with only value1
     * set.
     */
    private NodeInfo createNodeInfo(MibNode node, String value)
    {
        NodeInfo nodeInfo = new NodeInfo();
        
        byte type = node.getSyntax().getType();
        
        nodeInfo.setType(type);
        
        // 65 and 70 are the Counter32 and Counter64 types
        if((type == 65) || (type == 70))
        {
            if(node.isIndex())
            {
                nodeInfo.setSimType(0);
                nodeInfo.setValue1(value);
            }
            else
            {
                nodeInfo.setSimType(4);
                nodeInfo.setValue1(value);
                nodeInfo.setValue2(value);
            }
        }
        else
        {
            nodeInfo.setSimType(0);
            nodeInfo.setValue1(value);
        }
        
        
        nodeInfo.setObjectID(node.getNumberedOIDString());
        nodeInfo.setNodeName(node.toString());
        nodeInfo.setAccess(node.getAccess());
        
        return nodeInfo;
    }
    /**
     * Rebuilds each configured row: ValplusInst i supplies the instance, the values and the sim
     * types by column. Each row vector is put into entryTable under InstanceInfo(inst, false)
     * before it is filled, and it is filled in place. The returned vector is the last row's, or
     * null when rowCount is 0.
     */
    private Vector simulateRow(TableConfig tc,Hashtable entryTable)
    {
        Vector nodeInfoVec = null;
        int rowCount = tc.getRowCount();
        int col = tc.getColumnCount();
        for(int i=0;i<rowCount;i++)
        {
            ValplusInst val = (ValplusInst)tc.getValplusInst(i);
            String[] values = val.value;
            int[] simTypes = val.simType;
            nodeInfoVec = new Vector();
            InstanceInfo instInfo = new InstanceInfo(val.inst,false);
            entryTable.put(instInfo,nodeInfoVec);
            MibNode node = null;
            for(int j=0;j<col;j++)
            {
                node = tc.getColumnNode(j);
                NodeInfo nodeInfo = new NodeInfo();
                byte type  = node.getSyntax().getType();
                nodeInfo.setType(type);
                // Sim types 0 and 1 carry one value; any other sim type also gets "1" as value2.
                if( (simTypes[j] == 0) || (simTypes[j]== 1 ))
                {
                    
                    nodeInfo.setSimType(simTypes[j]);
                    nodeInfo.setValue1(values[j]);   
                }
                else
                {
                    nodeInfo.setSimType(simTypes[j]);
                    nodeInfo.setValue1(values[j]);
                    nodeInfo.setValue2("1");
                }
                
                nodeInfo.setObjectID(node.getNumberedOIDString());
                nodeInfo.setNodeName(node.toString());
                nodeInfo.setAccess(node.getAccess());
                
                nodeInfoVec.addElement(nodeInfo);
            }
        }
        return nodeInfoVec;
    }
    /**
     * Builds the RegObject for one group, wired to the request handler and error simulation, and
     * stores it under key, replacing any earlier one. For tables it also sets the default row, the
     * index details, the implied flag, the column count and the RowStatus column. subId and the
     * entry OID from utils.stringToIntArray(key) are set for both kinds.
     */
    private void createRegObject(String key, boolean isTable, int[] subId, MibNode node,
                                                  Vector childList, Hashtable syntaxTable, Vector nodeInfoVec)
    {
        RegObject regObj = new RegObject();
        regObj.setSNMPReqHandler(snmpReqHandler);
        regObj.setErrorSimulation(errSim);
            
        regObj.setIsTable(isTable);
        if(syntaxTable!= null)
        {
            regObj.setSyntaxStrArray((String[])syntaxTable.get("syntaxArray"));
            regObj.setSyntaxStrTable((Hashtable)syntaxTable.get("syntaxTable"));
        }
        if(isTable)
        {
            regObj.setDefaultObjects(nodeInfoVec);
            Vector indexes = node.getIndexNames();
            // findIndexes writes indexTypes, syntaxStrArrayForIndexes and indexCol, which the next
            // three lines read, so these calls must stay together and in this order.
            findIndexes(childList,indexes);
            regObj.setIndexTypes(indexTypes);
            regObj.setSyntaxStrArrayForIndexes(syntaxStrArrayForIndexes);
            regObj.setIndexCol(indexCol);
            
            // An augmenting entry takes its implied flag from the base entry it augments. When
            // neither is implied, setIsImplied is not called.
            if(node.getIsAugmented())
            {
                MibNode baseTableEntry = node.getAugments();
                if( baseTableEntry.isImplied())
                {
                    // findIsImplied marks only the last of the index names as implied; for three
                    // indexes this gives {false, false, true}.
                    regObj.setIsImplied(findIsImplied(indexes.size()));
                }
            }
            else
            {
                if( node.isImplied())
                {     
                    regObj.setIsImplied(findIsImplied(indexes.size()));
                }
            }
            regObj.setColumnCount(childList.size());
            boolean rowStatus = false;
            int rowStatCol = 0;
            String rowStatOID = null;
            int sizeOfChildList = childList.size();
            for(int j=0;j<sizeOfChildList;j++)
             {
                MibNode chNode = (MibNode)childList.elementAt(j);
                if(chNode.isLeaf())
                {
                    // The first leaf whose syntax prints as exactly "RowStatus" becomes the status
                    // column. Its column number is the last OID component, so "a.1.5" gives 5.
                    if(chNode.getSyntax().toString().compareTo("RowStatus") == 0 )
                    {
                        rowStatus = true;
                        rowStatOID = chNode.getNumberedOIDString();
                        rowStatCol = Integer.parseInt(rowStatOID.substring((rowStatOID.lastIndexOf(".")+1),rowStatOID.length()));
                        break;
                    }
                }           
            } 
            regObj.setRowStatus(rowStatus);
            regObj.setRowStatCol(rowStatCol);
            regObj.setRowStatOID(rowStatOID);
        }
        regObj.setSubId(subId);
        regObj.setEntryOID(utils.stringToIntArray(key));
        regObjects.put(key,regObj);
    }
    /**
     * Registers a RegObject without storing values in nodeInfoTable. For a table a default row is
     * still simulated to supply the default objects, and a missing TableConfig is created. For
     * scalars only those directly under the node supply syntax strings, and no default objects are
     * set.
     */
    private void createRegObj(MibNode node) 
    throws MIBParseException
    {
        String key = node.getNumberedOIDString();
        //Condition for Table
        if(node.isTableEntry())
        {
            TableConfig tc = null;
            String parentOid = null;
            
            if(tnf != null)
            {
                parentOid = node.getParent().getNumberedOIDString(); 
                tc = (TableConfig)tnf.getObject(parentOid);
            }    
            if(tc == null)
            {
                tc = createTableConfig(parentOid);
            }
            Vector childList = tc.getMibNodes();
            Hashtable syntaxTable = processForSyntaxStrings(childList);
            
            String[] val = new String[childList.size()];
            Vector nodeInfoVec = simulateDefRow(childList,val);
            int[] subId = getSubId(key,childList);
            createRegObject(key,true,subId,node,childList,syntaxTable,nodeInfoVec);
        }
        else
        {
            Vector childList = node.getChildList();
            Vector tempChildList = getScalarNodes(key,childList);
            Hashtable syntaxTable = processForSyntaxStrings(tempChildList);
            int[] subId = getSubId(key,childList);
            createRegObject(key,false,subId,node,childList,syntaxTable,null);
        }
    }
    /**
     * Returns null for a null or empty list, which makes processForSyntaxStrings return null, so
     * createRegObject then sets no syntax arrays.
     */
    private Vector getScalarNodes(String parentOid,Vector nodes)
    {
        if(( nodes != null) && (nodes.size() != 0))
        {
            Vector scalarNodesVec = new Vector();
            int size = nodes.size();
            for(int i=0;i<size;i++)
            {
                MibNode node = (MibNode)nodes.elementAt(i);
                if(node.isScalar())
                {
                    if(node.getParent().getNumberedOIDString().equals(parentOid))
                    {
                        scalarNodesVec.addElement(node);
                    }
                }           
            }
            return scalarNodesVec; 
        } 
        return null;
    }
    
    /**
     * Scratch output of findIndexes, read by createRegObject right after; each call replaces all
     * three arrays.
     */
    byte[] indexTypes = null;
    boolean[]  isImplied= null;
    Vector indexCol = null;
    String[] syntaxStrArrayForIndexes = null;
    
    /**
     * Matches each child's label against the index names. indexTypes and syntaxStrArrayForIndexes
     * are placed by index position, but indexCol is appended in child order. For indexes [B, A]
     * with children A then B, indexTypes[1] holds A's type, yet indexCol lists A's OID first.
     * Index names not found among the children leave their slots at 0 or null.
     */
    public void findIndexes(Vector childList,Vector indexes)
    {
        indexTypes = new byte[indexes.size()];
        indexCol = new Vector();
        syntaxStrArrayForIndexes = new String[indexes.size()];
        for(int j=0;j<childList.size();j++)
        {
            MibNode chNode = (MibNode)childList.elementAt(j);
            for(int r=0;r<indexes.size();r++)
            {
                String nod = (String)indexes.elementAt(r);
                if(chNode.getLabel().equals(nod))
                {
                     // to take out the index from the value string
                    indexCol.addElement(new String(chNode.getNumberedOIDString()));
                    indexTypes[r]= chNode.getSyntax().getType();
                    syntaxStrArrayForIndexes[r] = chNode.getSyntax().toString();
                    break;
                }
            }
        }   
    }
    /**
     * Every position is false except the last. For size 1 the result is {true}.
     */
    public  boolean[] findIsImplied(int size)
    {
        boolean[] isImpliedArray = new boolean[size];
        for(int i=0;i<(size -1);i++)
        {
            isImpliedArray[i] = false;
        }
        isImpliedArray[size-1] = true;
        return isImpliedArray;
    }
    /**
     * Registers RegObjects for every node with a leaf child in each module listed in
     * simulatedModules, storing no values. A module name that mibOps cannot resolve and a node
     * that fails to parse are printed and skipped. The returned table is the shared regObjects
     * itself.
     */
    public Hashtable createRegObjects()
    {
        int mod_size = simulatedModules.size();
        for(int n=0;n<mod_size;n++)
        {
            String moduleName = (String)simulatedModules.elementAt(n);
           
            MibModule module = mibOps.getMibModule(moduleName); 
            if(module == null)
            {
                 System.out.println("The mib module is null for "+moduleName);
                 continue;
            }
            Vector rootNodeVector = module.getRootNodes();
            int size = rootNodeVector.size();
            for(int k=0;k<size;k++)
            {
                MibNode rootNode = (MibNode)rootNodeVector.elementAt(k);
                if(rootNode != null)
                {
                    Vector que = getAllNodes(rootNode);
                    int sizeOfQue = que.size();
                    for(int i=0;i<sizeOfQue;i++)
                    {
                        boolean isChildLeaf = false;
                        MibNode node = (MibNode)que.elementAt(i);
                        Vector childList = node.getChildList();
                        int sizeOfChildList = childList.size();
                        if(sizeOfChildList > 0)
                        {
                            for(int j=0;j<sizeOfChildList;j++)
                            {
                                MibNode chNode = (MibNode)childList.elementAt(j);
                                if(chNode.isLeaf() )
                                {
                                    try
                                    {
                                         createRegObj(node);
                                    }
                                    catch(MIBParseException  mpe)
                                    {
                                         System.out.println("The error is "+mpe.toString());
                                    }
                                    // Stops after the first leaf child, so each qualifying node is
                                    // registered once.
                                    break;
                                }
                            }
                        }    
                    }
                } 
            }
        }
        return regObjects;
    }
}
