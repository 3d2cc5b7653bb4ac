/*
 * Reads the simulator's TL1 configuration from XML files in the install directory and turns parts
 * of it into database entries and in-memory behavior structures. saveFromXmlToDb copies the
 * database and table names into TL1Utilities and then runs four save steps in a fixed order,
 * logging a warning for each step that reports failure. saveAutoConfInfo parses the timer and
 * input autonomous-message files and adds each parsed object through a TL1DBListener. saveScripts
 * rebuilds the behaviorVector and behavObject fields by walking the script XML (cc, then aid, then
 * mpb nodes), which getScriptRootNode reads through the xmlUtils field set in the constructor.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.simulator.database.tl1.TL1DBAttrbInfo;
import com.adventnet.simulator.database.tl1.TL1DBAutoConfInfo;
import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.tl1.datahandling.XMLAutoMsgParser;
import com.adventnet.simulator.tl1.object.AIDBehaviorObject;
import com.adventnet.simulator.tl1.object.BehavObject;
import com.adventnet.simulator.tl1.object.CCBehaviorObject;
import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.MPBBehaviorObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.utils.ConfigUtils;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.simulator.tl1.utils.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps state between calls in three instance fields: xmlUtils, and behaviorVector and
 * behavObject, which every call to createBehavObject replaces.
 */
public class XMLToDB
{

    /*Defalt constructor*/
    public XMLToDB()
    {
        // getScriptRootNode dereferences xmlUtils, so it has to be set here before any script
        // reading happens.
        if( xmlUtils == null )
        {
            xmlUtils = XMLUtils.getXMLUtils();
        }
    }

    /**
     * Saves the TL1 configuration XML information to database
     *
     * @return boolean indicating success of store
     */
    public boolean saveFromXmlToDb()
    {

        // These names are copied first because saveAutoConfInfo reads TL1Utilities.DB_NAME and
        // TB_NAME when it adds entries.
        TL1Utilities.DB_NAME = ConfigUtils.DB_NAME;
        TL1Utilities.TB_NAME = ConfigUtils.TB_NAME;

        // Every step runs even when an earlier one failed, and each failure appears only as a
        // logged warning.
        boolean save = saveCommandCodes();

        if( !save )
        {
            TL1Utilities.errorIntf.logMessage("Warning !!! Command Codes not saved properly", "The DB name is " + TL1Utilities.DB_NAME + " TB name is " + TL1Utilities.TB_NAME, "TL1-OPERATION");
        }

        save = saveAutoCodes();
        if( !save )
        {
            TL1Utilities.errorIntf.logMessage("Warning !!! Autonomous Codes not saved properly", "The DB name is " + TL1Utilities.DB_NAME + " TB name is " + TL1Utilities.TB_NAME, "TL1-OPERATION");
        }

        save = saveAutoConfInfo();
        if( !save )
        {
            TL1Utilities.errorIntf.logMessage("Warning !!! Autonomous configuration not saved properly", null, "TL1-OPERATION");
        }

        save = saveScripts();
        if( !save )
        {
            TL1Utilities.errorIntf.logMessage("Warning !!! Behavior scripts not saved properly", null, "TL1-OPERATION");
        }

        // Only the result of saveScripts is returned. That method always returns true, so this
        // method returns true even when earlier steps logged warnings.
        return save;
    }

    /**
     * Command codes are not saved here; always reports success.
     *
     * @return true
     */
    public boolean saveCommandCodes()
    {
        return true;
    }

    /**
     * To return TL1DBCmdConfigInfo object with the values.
     *
     * @param commandCode string object containing command code
     * @param matchNode Node for the command code.
     * @return TL1DBCmdConfigInfo Object.
     */
    private TL1DBCmdConfigInfo getTL1DBCmdConfigInfo(String commandCode, XMLNode matchNode)
    {

        // Each integer attribute goes through Integer.parseInt, so a missing attribute (null) or a
        // non-numeric value throws NumberFormatException rather than yielding a default.
        TL1DBCmdConfigInfo cmdConfigInfo = new TL1DBCmdConfigInfo();
        cmdConfigInfo.setCommandCode(commandCode);

        //acknowledgement_code
        int ackNo = Integer.parseInt((String) matchNode.getAttribute("ackcode"));
        cmdConfigInfo.setAckNo(ackNo);

        //isDefault;
        int isDefault = Integer.parseInt((String) matchNode.getAttribute("isdefault"));
        cmdConfigInfo.setIsDefault(isDefault);

        //access_id
        String accessID = (String) matchNode.getAttribute("accessid");
        cmdConfigInfo.setAccessId(accessID);

        //message_payload
        String msgPayLoad = (String) matchNode.getAttribute("msgpayload");
        cmdConfigInfo.setMessagePayLoad(msgPayLoad);

        // isautomsg
        int automsg = Integer.parseInt((String) matchNode.getAttribute("isautomsg"));
        // Only the exact value 1 enables auto messages. A value of 0, 2 or -1 leaves the flag
        // false.
        if( automsg == 1 )
        {
            cmdConfigInfo.setAutoMsgConfigured(true);
        }
        else
        {
            cmdConfigInfo.setAutoMsgConfigured(false);
        }

        //completion_code
        int complCode = Integer.parseInt((String) matchNode.getAttribute("complcode"));

        // isechorequest
        int isechoRequest = Integer.parseInt((String) matchNode.getAttribute("isechorequest"));
        // The same rule as isautomsg applies: only 1 turns echo on.
        if( isechoRequest == 1 )
        {
            cmdConfigInfo.setEchoRequest(true);
        }
        else
        {
            cmdConfigInfo.setEchoRequest(false);
        }

        //scriptPathName
        String scriptName = (String) matchNode.getAttribute("script");
        cmdConfigInfo.setScriptName(scriptName);
        // completion_code
        cmdConfigInfo.setComplCode(complCode);
        // response
        cmdConfigInfo.setRespond(complCode);
        return cmdConfigInfo;
    }

    /**
     * Attribute information is not built here; always returns null.
     *
     * @param resNode Node of the command code
     * @param configInfo TL1DBCmdConfigInfo Object for which the
     * TL1DBAttrbInfo[] is required.
     *
     * @return null
     */
    private TL1DBAttrbInfo[] getTL1DBAttrInfoArr(XMLNode resNode, Object configInfo)
    {

        TL1DBAttrbInfo[] attrbInfoArr = null;
        return attrbInfoArr;
    }

    /**
     * Attribute information is not built here; always returns null.
     *
     * @return null
     */
    private TL1DBAttrbInfo[] getTL1DBAttrInfoArr(Vector lineNodes, String commandCode, String accessID,
            String msgPayLoad, StringBuffer lineTypeList, int responseType)
    {

        TL1DBAttrbInfo[] attrbInfoArr = null;
        return attrbInfoArr;
    }

    /**
     * Autonomous codes are not saved here; always reports success.
     *
     * @return true
     */
    public boolean saveAutoCodes()
    {
        return true;
    }

    /**
     * to get the autonomous configration info
     *
     * @return TL1DBAutoConfInfo object
     */
    public TL1DBAutoConfInfo getTL1DBAutoConfigInfo(String autoCode, XMLNode matchNode)
    {

        // Builds an autonomous-code record from two attributes of the matched node. The severity
        // must parse as an integer, and the node's name attribute becomes the alarm description.
        TL1DBAutoConfInfo autoCodeInfo = new TL1DBAutoConfInfo();
        autoCodeInfo.setAutoCode(autoCode);

        //severity
        int severity = Integer.parseInt((String) matchNode.getAttribute("severity"));
        autoCodeInfo.setSeverity(severity);
        //alarm description
        String alarmDescr = (String) matchNode.getAttribute("name");
        autoCodeInfo.setAlarmDescr(alarmDescr);

        return autoCodeInfo;
    }


    /**
     * To store Autonomous message configuration to DB which already
     * exists in XML form
     *
     * @return boolean indicating success of store
     */
    public boolean saveAutoConfInfo()
    {

        // A listener is obtained on each call, and both the timer and input entries are added
        // through it.
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        
        XMLAutoMsgParser autoMsgParser = XMLAutoMsgParser.getAutoMsgParser();
        // The path is a plain concatenation of INST_DIR and the file name, with no separator
        // inserted between them.
        String timerConfFile = TL1Utilities.INST_DIR + TL1Utilities.TIMER_CONF_FILE;
        String dbName = TL1Utilities.DB_NAME;
        String tbName = TL1Utilities.TB_NAME;
        // Starts as true, so the method reports success when neither file exists or when the
        // parsed arrays are null or empty.
        boolean stored = true;
            
        if ((new File(timerConfFile)).exists()) 
        {
            // The array is read from the shared parser only after this parse, so this call must
            // come first.
            autoMsgParser.parseTimerConfFile(timerConfFile);

            TimerAutoConfObject[] timerAutoConfArr = autoMsgParser.getTimerAutoConfArr();

            if( timerAutoConfArr != null )
            {
                for( int i = 0; i < timerAutoConfArr.length; i++ )
                {
                    // A failed insert makes the method report failure.
                    if( !dbListener.addTimerAutoConf(timerAutoConfArr[i], dbName, tbName) )
                    {
                        // The loop keeps going after a failed add, so the remaining entries are
                        // still attempted and the failure is reported only once, at the end.
                        stored = false;
                    }
                }
            }
        }

        String inputConfFile = TL1Utilities.INST_DIR + TL1Utilities.AUTO_CONF_FILE;
        // The input configuration file is handled independently of the timer file. Either file,
        // both files or neither may be present.
        if ((new File(inputConfFile)).exists()) 
        {
            autoMsgParser.parseInputConfFile(inputConfFile);
    
            InpAutoConfObject[] inpAutoConfArr = autoMsgParser.getInputAutoConfArr();
    
            if( inpAutoConfArr != null )
            {
                for( int i = 0; i < inpAutoConfArr.length; i++ )
                {
                    if( !dbListener.addInputAutoConf(inpAutoConfArr[i], dbName, tbName) )
                    {
                        stored = false;
                    }
                }
                
                return stored;
            }
        }

        // The method reports success whether or not either file existed, unless an add failed.
        return stored;
    }

    /**
     * Builds the behavior script entries from the XML file; always reports success.
     *
     * @return true
     */
    public boolean saveScripts()
    {

        // The returned vector is discarded. The call is made to rebuild the behaviorVector and
        // behavObject fields.
        getBehaviorObjectVector();
        TL1DBListenerImpl.createTL1DBListener();
        return true;
    }

    /**
     * Each element is a five-item Vector of cc name, aid column, mpb column, display condition and
     * file name. The field is null until the first build and is replaced on every call to
     * getBehaviorObjectVector.
     */
    Vector behaviorVector = null;
    /**
     * returns the vector of behavior script entries
     * (cc name, aid name, mpb name, condition, file name)
     *
     * @return Vector of behavior script entries
     */
    public Vector getBehaviorObjectVector()
    {
        // The build runs on every call, so callers always get a freshly read snapshot of the
        // script file rather than an accumulated list.
        createBehavObject();
        return behaviorVector;
    }
    /**
     * Tree view of the same scripts: cc objects keyed by name, each holding aid objects and mpb
     * objects, which in turn hold "file:condition" lists.
     */
    BehavObject behavObject = null;
    /**
     * Builds the behavior vector and the BehavObject from the script file
     */
    private void createBehavObject()
    {
        // Fresh containers are created on each call so that repeated builds never append to
        // earlier results.
        behaviorVector = new Vector();
        behavObject = new BehavObject();
        Hashtable ccBehaviorObjTable = new Hashtable();


        // Null when the script file is missing or unreadable. In that case behaviorVector stays
        // empty and no cc table is set on behavObject.
        XMLNode rootNode = getScriptRootNode();
        if(rootNode != null)
        {
            // Every child of the root is treated as a cc node and is expected to carry a name
            // attribute.
            Vector ccChildren = rootNode.getChildNodes();
            XMLNode ccNode;
            int ccNodesSize = ccChildren.size();

            for(int i=0; i < ccNodesSize; i++)
            {
                ccNode = (XMLNode)ccChildren.elementAt(i);
                Hashtable ccAttr = ccNode.getAttributeList();
                String ccName = (String)ccAttr.get("name");

                CCBehaviorObject ccObject = new CCBehaviorObject(ccName);
                ArrayList ccLevelScriptList = new ArrayList();
                Hashtable aidBehaviorObjTable = new Hashtable();
                // Children are taken by position: index 0 must be the cc_script node and index 1
                // the aids node. Any other layout raises an index or cast exception.
                Vector ccAttrNodes = ccNode.getChildNodes(); // <cc_script>, <aids>

                XMLNode ccLevelScriptsNode = (XMLNode)ccAttrNodes.elementAt(0);  // <cc_script>
                Vector ccLevelScripts = ccLevelScriptsNode.getChildNodes(); // <script>, <script>, <sched_script>
                if(ccLevelScripts !=null)
                {
                int size = ccLevelScripts.size();
                for(int j=0; j<size; j++)
                {
                    XMLNode scrNode = (XMLNode)ccLevelScripts.elementAt(j);
                    Hashtable scrAttr = scrNode.getAttributeList();
                    String fileName = (String)scrAttr.get("name");
                    String condition = (String)scrAttr.get("condition");
                    // Entries are stored as "file:condition". For example, file "x.xml" with
                    // condition "c" gives "x.xml:c", and a missing condition gives "x.xml:null"
                    // through string concatenation.
                    ccLevelScriptList.add(fileName + ":" + condition);

                    Vector ccLevelVector = new Vector();
                    ccLevelVector.add(ccName);
                    // In cc-level rows, "-" in the aid and mpb columns marks that the script is
                    // attached to the cc itself.
                    ccLevelVector.add("-");
                    ccLevelVector.add("-");
                    // The row gets the display form of the condition, while the list above keeps
                    // the raw attribute value.
                    ccLevelVector.add(TL1SyntaxUtils.getBehaviorConditionString(condition));
                    ccLevelVector.add(fileName);

                    behaviorVector.add(ccLevelVector);
                }
                ccObject.setCCLevelScripts(ccLevelScriptList);
                }

                XMLNode aidsNode = (XMLNode)ccAttrNodes.elementAt(1); // <aids>
                Vector aids = aidsNode.getChildNodes(); // <aid>,<aid>
                if(aids !=null)
                {
                int noOfAids = aids.size();
                for(int k=0; k<noOfAids; k++)
                {
                    XMLNode aidNode = (XMLNode)aids.elementAt(k); // <aid>
                    Hashtable aidAttr = aidNode.getAttributeList();
                    // An aid with no attribute list, or one named NO_AID in any case, is not
                    // stored as an aid. Its mpbs are attached directly to the cc object, and its
                    // script child at index 0 is not read. When the attribute list exists, it must
                    // contain a name.
                    if (aidAttr == null || ((String)aidAttr.get("name")).equalsIgnoreCase("NO_AID")){
                        Vector aidVec = aidNode.getChildNodes();
                        // Here too the mpbs node is taken by position, as the second child of the
                        // aid.
                        XMLNode mpbsNode = (XMLNode)aidVec.elementAt(1); // <mpbs>
                        Vector mpbs = mpbsNode.getChildNodes(); // <mpb>
                        if (mpbs !=null)
                        {
                            Hashtable mpbBehaviorObjTable = new Hashtable();

                            int noOfMpbs = mpbs.size();
                            for (int y = 0; y < noOfMpbs; y++)
                            {
                                XMLNode mpbNode = (XMLNode)mpbs.elementAt(y); // <mpb>
                                Hashtable mpbAttr = mpbNode.getAttributeList();
                                String mpbName = (String)mpbAttr.get("name");

                                MPBBehaviorObject mpbBehaviorObject = new MPBBehaviorObject(mpbName);
                                Vector mpbLevelScripts = mpbNode.getChildNodes(); // <script> , <script>, <sched_script>
                                if (mpbLevelScripts !=null)
                                {
                                    ArrayList mpbLevelScriptList = new ArrayList();

                                    int size = mpbLevelScripts.size();
                                    for (int n = 0; n < size; n++)
                                    {
                                        XMLNode scrNode = (XMLNode)mpbLevelScripts.elementAt(n);
                                        Hashtable scrAttr = scrNode.getAttributeList();
                                        String fileName = (String)scrAttr.get("name");
                                        String condition = (String)scrAttr.get("condition");
                                        mpbLevelScriptList.add(fileName + ":" + condition);

                                        Vector mpbLevelVector = new Vector();
                                        mpbLevelVector.add(ccName);
                                        // MPB rows under a NO_AID node leave the aid column as an
                                        // empty string, while cc-level rows use "-".
                                        mpbLevelVector.add("");
                                        mpbLevelVector.add(mpbName);
                                        mpbLevelVector.add(TL1SyntaxUtils.getBehaviorConditionString(condition));
                                        mpbLevelVector.add(fileName);

                                        behaviorVector.add(mpbLevelVector);
                                    }
                                    mpbBehaviorObject.setMPBLevelScripts(mpbLevelScriptList);
                                }
                                // Hashtable.put replaces an entry with the same key. With
                                // duplicate mpb names, only the last object stays in the table,
                                // but the rows from every duplicate stay in behaviorVector.
                                mpbBehaviorObjTable.put(mpbName, mpbBehaviorObject);
                            }

                            ccObject.setMPBBehaviorObjects(mpbBehaviorObjTable);
                        }
                    }
                    else
                    {
                        // In this branch the attribute list exists and the name is not NO_AID, so
                        // the aid is stored under its own name.
                        String aidName = (String)aidAttr.get("name");
    
                        AIDBehaviorObject aidBehaviorObject = new AIDBehaviorObject(aidName);
                        ArrayList aidLevelScriptList = new ArrayList();
                        Hashtable mpbBehaviorObjTable = new Hashtable();
    
                        Vector aidAttrNodes = aidNode.getChildNodes(); // <aid_script>, <mpbs>
    
                        // This follows the same positional layout as the cc node: index 0 holds
                        // the aid-level scripts and index 1 holds the mpbs.
                        XMLNode aidLevelScriptsNode = (XMLNode)aidAttrNodes.elementAt(0);  // <aid_script>
                        Vector aidLevelScripts = aidLevelScriptsNode.getChildNodes(); // <script>, <script>, <sched_script>
                        if (aidLevelScripts !=null)
                        {
                            int size = aidLevelScripts.size();
                            for (int m=0; m<size; m++)
                            {
                                XMLNode scrNode = (XMLNode)aidLevelScripts.elementAt(m);
                                Hashtable scrAttr = scrNode.getAttributeList();
                                String fileName = (String)scrAttr.get("name");
                                String condition = (String)scrAttr.get("condition");
                                aidLevelScriptList.add(fileName + ":" + condition);
    
                                Vector aidLevelVector = new Vector();
                                aidLevelVector.add(ccName);
                                if (aidName.equalsIgnoreCase("NO_AID")){
                                    aidName = "-";
                                }
                                // Aid-level rows carry the aid name in the second column and "-"
                                // for the mpb column.
                                aidLevelVector.add(aidName);
                                aidLevelVector.add("-");
                                aidLevelVector.add(TL1SyntaxUtils.getBehaviorConditionString(condition));
                                aidLevelVector.add(fileName);
    
                                behaviorVector.add(aidLevelVector);
                            }
    
                            aidBehaviorObject.setAIDLevelScripts(aidLevelScriptList);
                        }
    
                        XMLNode mpbsNode = (XMLNode)aidAttrNodes.elementAt(1); // <mpbs>
                        Vector mpbs = mpbsNode.getChildNodes(); // <mpb>
                        if (mpbs !=null)
                        {
                            int noOfMpbs = mpbs.size();
                            for (int y = 0; y < noOfMpbs; y++)
                            {
                                XMLNode mpbNode = (XMLNode)mpbs.elementAt(y); // <mpb>
                                Hashtable mpbAttr = mpbNode.getAttributeList();
                                String mpbName = (String)mpbAttr.get("name");
    
                                MPBBehaviorObject mpbBehaviorObject = new MPBBehaviorObject(mpbName);
                                Vector mpbLevelScripts = mpbNode.getChildNodes(); // <script> , <script>, <sched_script>
                                if (mpbLevelScripts !=null)
                                {
                                    ArrayList mpbLevelScriptList = new ArrayList();
    
                                    int size = mpbLevelScripts.size();
                                    for (int n = 0; n < size; n++)
                                    {
                                        XMLNode scrNode = (XMLNode)mpbLevelScripts.elementAt(n);
                                        Hashtable scrAttr = scrNode.getAttributeList();
                                        String fileName = (String)scrAttr.get("name");
                                        String condition = (String)scrAttr.get("condition");
                                        mpbLevelScriptList.add(fileName + ":" + condition);
    
                                        Vector mpbLevelVector = new Vector();
                                        mpbLevelVector.add(ccName);
                                        // MPB rows under a named aid carry that aid's name, so
                                        // each row identifies its full cc/aid/mpb path.
                                        mpbLevelVector.add(aidName);
                                        mpbLevelVector.add(mpbName);
                                        mpbLevelVector.add(TL1SyntaxUtils.getBehaviorConditionString(condition));
                                        mpbLevelVector.add(fileName);
    
                                        behaviorVector.add(mpbLevelVector);
                                    }
                                    mpbBehaviorObject.setMPBLevelScripts(mpbLevelScriptList);
                                }
                                mpbBehaviorObjTable.put(mpbName, mpbBehaviorObject);
                            }
    
                            aidBehaviorObject.setMPBBehaviorObjects(mpbBehaviorObjTable);
                        }
    
                        // Aids are keyed by name, so a repeated aid name replaces the earlier
                        // object in the table, while all of its rows remain in behaviorVector.
                        aidBehaviorObjTable.put(aidName, aidBehaviorObject);
                    }
                }
                }

                // The aid table is set even when it is empty, for example when the aids node has
                // no children or contains only NO_AID entries.
                ccObject.setAIDBehaviorObjects(aidBehaviorObjTable);
                // A repeated cc name replaces the earlier cc object, but the rows already added
                // for it remain in behaviorVector.
                ccBehaviorObjTable.put(ccName, ccObject);
            }
            // This is set only when the root node was read, so a missing script file leaves
            // behavObject without a cc table.
            behavObject.setCCBehaviorObjects(ccBehaviorObjTable);
        }
    }

    /**
     * To obtain the root node of scipts
     *
     */
    private XMLNode getScriptRootNode()
    {
        XMLNode rootNode = null;
        // The path is built the same way as the autonomous configuration files, by plain
        // concatenation with INST_DIR.
        File scrFile = new File( TL1Utilities.INST_DIR + TL1Utilities.REQ_SCRIPT_FILE );

    	// A missing file returns null without logging. Only a file that exists but cannot be read
    	// is logged below.
    	if ( !scrFile.exists() )
        {
        	return null;
        }

		rootNode = xmlUtils.readFile(TL1Utilities.INST_DIR + TL1Utilities.REQ_SCRIPT_FILE);
        if(rootNode == null)
        {
            TL1Utilities.errorIntf.logMessage(" Error in reading the file : " + TL1Utilities.INST_DIR + TL1Utilities.REQ_SCRIPT_FILE, null);
        }

    	return rootNode;
    }

    /**
     * Assigned in the constructor and used only by getScriptRootNode to read the script XML.
     */
    XMLUtils xmlUtils = null;

}
