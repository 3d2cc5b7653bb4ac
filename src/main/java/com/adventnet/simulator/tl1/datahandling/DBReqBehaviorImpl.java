package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.tl1.object.BehavObject;
import com.adventnet.simulator.tl1.object.BehaviorDataObject;
import com.adventnet.simulator.tl1.tl1interface.BehaviorHdlrIntf;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1SyntaxUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.sql.Connection;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stores request behavior scripts in the database table named by TL1Utilities.DB_NAME and TB_NAME.
 * When GeneralUtils.is_tl1_from_ndt is set, rows are also keyed by TL1Utilities.AGENT_ID.
 */
public class DBReqBehaviorImpl implements BehaviorHdlrIntf 
{
	
	BehavObject behavObject = null;
	
	public boolean addScript(String commandCode, String accesId, String msgPayload, String scrFile, int condition) {
		
		// A payload given without an access id is stored under the NO_AID placeholder.
		// createBehavObject later shows this placeholder as "-".
		if(msgPayload!=null && accesId == null)
		{
			accesId = "NO_AID";
		}	
		
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
	    
	    dbListener.addIntoScriptTable(commandCode , accesId, msgPayload, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID);
	    
		// Every add, modify and delete ends here, and the method returns true whatever the
		// listener did.
		TL1SimulatorUtils.setSaveStatus();	
		return true;
	}
	
	public boolean modScript(String commandCode, String accessId, String msgPayload, String oldScriptFile, int oldCondition, String scrFile, int condition) {
		
		if(msgPayload != null && accessId == null) 
		{
			accessId = "NO_AID";
		}
		
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
		// The existing row is looked up by the old script file and old condition, because those
		// still identify it in the table.
		if(GeneralUtils.is_tl1_from_ndt)
		{
			int script_agentId = dbListener.getScriptAgentId(TL1Utilities.AGENT_ID, commandCode, accessId, msgPayload, oldScriptFile, oldCondition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
			// a script owned by the template (agent id 0) is replaced by an agent-specific copy
			if(script_agentId == 0 && TL1Utilities.AGENT_ID != 0)
			{
				// The template row is removed for this agent before the agent's own row is added
				// with the new script and condition.
				dbListener.deleteTemplateReqScript(TL1Utilities.AGENT_ID, commandCode , accessId, msgPayload, oldScriptFile, oldCondition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);			
				dbListener.addIntoScriptTable(commandCode , accessId, msgPayload, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID);
			}
			else
			{
				// The agent already owns the row, or is the template itself, so the row is changed
				// in place and matched on the old condition.
				dbListener.modifyInScriptTable(commandCode , accessId, msgPayload, oldCondition, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID);
			}
		}
		else
		{
		
		dbListener.modifyInScriptTable(commandCode , accessId, msgPayload, oldCondition, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID);
		}
		TL1SimulatorUtils.setSaveStatus();
		return true;
	}
		
	public boolean delScript(String commandCode, String accessId, String msgPayload, String scrFile, int condition) {
		
		if(msgPayload != null && accessId == null) 
		{
			accessId = "NO_AID";
		}
		
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
		if(GeneralUtils.is_tl1_from_ndt)
		{
			int script_agentId = dbListener.getScriptAgentId(TL1Utilities.AGENT_ID, commandCode, accessId, msgPayload, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
			// a script owned by the template (agent id 0) is only removed for this agent
			if(script_agentId == 0 && TL1Utilities.AGENT_ID != 0)
			{
				dbListener.deleteTemplateReqScript(TL1Utilities.AGENT_ID, commandCode , accessId, msgPayload, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);			
			}
			else
			{
				dbListener.deleteFromScriptTable(commandCode , accessId, msgPayload, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID);
			}
		}
		else
		{
		
		// Outside NDT mode there is no agent column, so the overload without an agent id is used.
		dbListener.deleteFromScriptTable(commandCode , accessId, msgPayload, scrFile, condition, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);	
		}		
		TL1SimulatorUtils.setSaveStatus();		
		return true;
	}
	
	
	/**Vector 		This vector holds each ROW of the table.
	 * 			ROW -> { String CommandCode, String Aid, String Mpb, String Condition, String ScriptName } 
	 */
	private Vector behaviorObjectVector = null;
	
	/**
	 * Rebuilds from the database on every call and returns a new vector each time.
	 */
	public Vector getBehaviorObjectVector() {
		
		createBehavObject();
		return behaviorObjectVector;
	}

	private void createBehavObject() {
		
		behaviorObjectVector = new Vector();
		behavObject = new BehavObject();
		
		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
		Vector behavObjVec = null;
		if(GeneralUtils.is_tl1_from_ndt)
		{
			behavObjVec =dbListener.getBehavObject(TL1Utilities.DB_NAME , TL1Utilities.TB_NAME, TL1Utilities.AGENT_ID);
		}
		else
		{
			behavObjVec =dbListener.getBehavObject(TL1Utilities.DB_NAME , TL1Utilities.TB_NAME);
		}
		// A null or empty result leaves behaviorObjectVector empty, never null.
		if( behavObjVec!= null && behavObjVec.size() > 0 )
		{
			String aid = null;
			String mpb = null;
			String cc = null;
			
			int rowCount = behavObjVec.size();					
			for(int i=0; i<rowCount; i++){
				//get the ROW
				Vector row = (Vector)behavObjVec.elementAt(i);
				/**
				 * Now...each row contains *in the following order*
				 * ROW -> { id, CommandCode, Aid, Mpb, Condition, ScriptName }
				 */
				Vector scrVec = new Vector();
				
				// The id must be numeric or parseInt throws. Appending "" lets the column be
				// either a number or a string.
				int id = Integer.parseInt( row.elementAt(0)+"");
				
				String cmdCode = (String) row.elementAt(1);
				
				cc = cmdCode;
				
				aid=(String) row.elementAt(2);
				mpb=(String) row.elementAt(3);
				
				// The table holds NO_AID and NO_MPB rather than null. A null aid or mpb column
				// would throw here.
				if(aid.equalsIgnoreCase("NO_AID")){
					aid="-";
				}
				if(mpb.equalsIgnoreCase("NO_MPB")){
					mpb="-";
				}					
				
				scrVec.addElement(cc);
				scrVec.addElement( aid );
				scrVec.addElement( mpb );
							
				//get the condition at index 4
				int cond= Integer.parseInt( row.elementAt(4)+"");		
				
				// Example: {7, "ACT-USER", "NO_AID", "NO_MPB", 2, "a.py"} becomes {"ACT-USER",
				// "-", "-", <display string for 2>, "a.py"}.
				scrVec.addElement( TL1SyntaxUtils.getBehaviorConditionString(cond+"") );
				
				String scrFile = (String) row.elementAt(5);
				
				scrVec.addElement( scrFile );
				
				//add the vector -> { CommandCode, Aid, Mpb, Condition, ScriptName } to behaviorObjectVector
				behaviorObjectVector.addElement(scrVec);
			}
		}//end of if
	}
			
	/**
	 *  This method should find the SCRIPT LEVEL[main|aid|mpb] of the given commandCode
	 *  
	 * @param cmdCode	strings separated with "|"
	 * @return 	<int>   0 -> main command - command code not included with "|"
	 * 					1 -> command code included with single "|"
	 * 					eg: COMMAND-CODE|AID
	 * 					2 -> command code included with double "|"
	 * 					eg: COMMAND-CODE|AID|MPB                                         
	 */
	private int findScriptLevel(String cmdCode) {
		
		// Examples: "ACT-USER" gives 0, "ACT-USER|A1" gives 1, and "ACT-USER|A1|M1" gives 2.
		int level=0;
		StringTokenizer strTok= new StringTokenizer(cmdCode, "|");
		int count= strTok.countTokens();		
		
		level=count-1;
		
		int st=cmdCode.indexOf('|');
		int end=cmdCode.lastIndexOf('|');
		
		// Two or more '|' always give 2, even when tokens are empty. For example, "CC||M" counts 2
		// tokens but still returns 2.
		if(st != end){
			level=2;
		}		
		return level;
	}
	
	/**
	 *  This method is used getCommandCode[eg:- ACT-USER] from query results
	 * @param cmdCode
	 * @return the part of cmdCode before the first "|"
	 */
	private String getCommandCode(String cmdCode) {
		
		// cmdCode must contain "|". Otherwise indexOf returns -1 and substring throws.
		String commandCode = cmdCode.substring(0, cmdCode.indexOf("|")); 
		return commandCode;
	}
	
	/**
	 * Checks whether the record is already configured in script table
	 * @param commandCode
	 * @param accessId
	 * @param msgPayload
	 * @param scrFile
	 * @param condition
	 * @return always <code>false</code>
	 */
	
	public boolean isAlreadyConfigured(String commandCode, String accessId, String msgPayload, String scrFile, int condition){
		
		return false;
	}
	
	public void clearBehaviorObjectVector(){
		
	}
	
	void printTable(){
		
		if(behaviorObjectVector != null){
		}
	}
	
	public static void main(String args[])
	{
		DBReqBehaviorImpl obj = new DBReqBehaviorImpl();
		
		obj.addScript("accessid", null, null, "siva.py", 2);
	}
	/**
	 * Reads through the caller's connection and table. Unlike createBehavObject, it keeps the
	 * NO_AID and NO_MPB placeholders and returns BehaviorDataObjects. An empty result gives an
	 * empty vector.
	 */
	public Vector getBehaviorObjectVectorForMigration(Connection conn,String dbName, String tbName) {

		Vector behaviorObjectVector = new Vector();
		behavObject = new BehavObject();

		TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
		Vector behavObjVec = null;
		behavObjVec = dbListener.getBehavObjectForMigration(conn,dbName,tbName);
		
		if (behavObjVec != null && behavObjVec.size() > 0) {
			String aid = null;
			String mpb = null;
			String cc = null;

			int rowCount = behavObjVec.size();
			for (int i = 0; i < rowCount; i++) {
				// get the ROW
				Vector row = (Vector) behavObjVec.elementAt(i);
				/**
				 * Now...each row contains *in the following order* ROW -> {
				 * String CommandCode|Aid|Mpb, int Condition, String ScriptName }
				 */
				Vector scrVec = new Vector();

				String cmdCode = (String) row.elementAt(0);
				// StringTokenizer skips empty tokens. So "ACT-USER||M1" yields aid "M1" and mpb
				// NO_MPB, while "ACT-USER|A1" yields aid "A1" and mpb NO_MPB.
				StringTokenizer stk = new StringTokenizer(cmdCode, "|", false);
				// These are reset per row so that a missing part never carries over from the
				// previous row.
				aid = null;
				mpb = null;
				cc = null;
				if (stk.hasMoreTokens()) {
					cc = stk.nextToken();
				}
				if (stk.hasMoreTokens()) {
					aid = stk.nextToken();
				}
				if (stk.hasMoreTokens()) {
					mpb = stk.nextToken();
				}
		
				if (aid == null || aid.equalsIgnoreCase("NO_AID")) {
					aid = "NO_AID";
				}
				if (mpb == null || mpb.equalsIgnoreCase("NO_MPB")) {
					mpb = "NO_MPB";
				}

				// get the element at next index ... 1
				int cond = Integer.parseInt(row.elementAt(1) + "");

				String scrFile = (String) row.elementAt(2);
				
				BehaviorDataObject behDataObj = new BehaviorDataObject();
				behDataObj.setCommandCode(cc);
				behDataObj.setAccessID(aid);
				behDataObj.setMsgPayLoad(mpb);
				behDataObj.setCondition(cond);				
				behDataObj.setScriptFile(scrFile);
				

				behaviorObjectVector.addElement(behDataObj);
			}
			return behaviorObjectVector;
		}
		
		return behaviorObjectVector;
		
		
	}

	
}
