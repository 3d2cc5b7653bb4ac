/*
 * Records one received SNMP trap so it can be compared with other recordings and turned into a
 * TrapInformInfo entry that replays it. The event constructor calls addTrapDetails, which copies
 * the version, community, type numbers, enterprise OID and varbinds from a TrapEvent. equals and
 * checkVarbinds compare two records field by field, and getTrapInformInfo builds the replay entry.
 * Manager host, port, community override, repeat count, interval and the agent-value flag are
 * static, so every instance shares them and their setters must run before entries are built. A
 * static counter numbers generated entries across all instances until resetNumber clears it.
 */
package com.adventnet.simulator.snmp.datahandling;

import com.adventnet.simulator.commonutils.utils.DateUtils;
import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class TrapRecDetails {

    private int version=0;
    /**
     * Default kept when the event supplies no enterprise, and restored by getTrapInformInfo
     * whenever entOID ends up null or empty.
     */
    private String entOID=".1.3.6.1.2.1.11";
    private Vector varbinds=new Vector();
    private String trapComm="public";
    private int genericType=0;
    private int specificType=0;
    private String contextName="contextName";
    private String userName="userName";

    /**
     * Shared sequence for the "rTrap.N" names; each getTrapInformInfo call uses the current value
     * and then increments it.
     */
    private static int number=0;
    public static void resetNumber()
    {
        number=0;
    }
    /**
     * When true, convertIntoTrapInfVar replaces every recorded value with "--" and tags the row
     * "AgentValue".
     */
    private static boolean agentValue=false;
    public static void setAgentValue(boolean agVal)
    {
	agentValue=agVal;
    }
    public static boolean getAgentValue()
    {
	return agentValue;
    }
    private static String mgrName="localhost";
    public static void setManagerName(String smgrName)
    {
	mgrName=smgrName;
    }
    public static String getManagerName()
    {
	return mgrName;
    }
    private static String mgrPort="162";
    public static void setMgrPort(String sMgrPort)
    {
	mgrPort=sMgrPort;
    }
    public static String getMgrPort()
    {
	return mgrPort;
    }

    /**
     * A null, empty or whitespace-only value makes getTrapInformInfo fall back to each trap's own
     * community.
     */
    private static String community="";
    public static void setMgrComm(String comm)
    {
        community=comm;
    }
    public static String getMgrComm()
    {
        return community;
    }
    /**
     * noOfTimes and timeInter are copied unchanged into every TrapInformInfo built afterwards.
     */
    private static int noOfTimes=10;
    public static void setNumTimes(int nuOfTimes)
    {
        noOfTimes=nuOfTimes;
    }

    private static int timeInter = 10000;
    public static void setTimeInt(int inter)
    {
        timeInter = inter;
    }

    public void addTrapDetails(TrapEvent trapEvent)
    {
        //check for the genericTypes and set it

        version=trapEvent.getVersion();

        this.trapComm=trapEvent.getCommunity();
        
            // Only versions 1, 2 and 3 touch the type numbers or OID; any other version keeps the
            // default or previously recorded values.
            if(version==1)//Version1
            {
                this.genericType=trapEvent.getTrapType();
                this.specificType=trapEvent.getSpecificType();
                this.entOID=trapEvent.getEnterprise();
            }
            else if(version==2)//Version 2
             {
                // Versions 2 and 3 take the OID from the event's variable at index 1 rather than
                // from an enterprise field.
                this.entOID=trapEvent.getVariable(1);
            }
            else if(version==3) //Version3
            {
                this.entOID=trapEvent.getVariable(1);
            }
        
        SnmpPDU pdu=trapEvent.getTrapPDU();
        //get the details and store it
        this.varbinds=pdu.getVariableBindings();
        if(version==2 || version==3)
        {
            try
            {
                // Index 1 is removed before index 0 so that the second call still hits the
                // original first element; removing 0 first would shift the vector and drop the
                // original first and third. With a single varbind, removeElementAt(1) throws at
                // once, so nothing is removed and only the error is printed.
                varbinds.removeElementAt(1);
                varbinds.removeElementAt(0);
                varbinds.trimToSize();
            }
            catch(Exception exp){
                System.err.println("Exception occured while removing the first two elements from varbinds for Version V2 trap in Recording of Traps");}
        }
    }
    
    /**
     * Plain string holder for one varbind's OID, value, syntax and node name; as a non-static
     * inner class, each instance belongs to an enclosing TrapRecDetails.
     */
    class Varbind
    {
        private String oid=null;
        void setOID(String oid)
        {
            this.oid=oid;
        }
        String getOID()
        {
            return oid;
        }

        private String value=null;
        void setValue(String value)
        {
            this.value=value;
        }
        String getValue()
        {
            return value;
        }

        private String syntax=null;
        public void setSyntax(String syntax)
        {
            this.syntax=syntax;
        }
        String getSyntax()
        {
            return syntax;
        }
        private String nodeName=null;
        
        String getNodeName()
        {
            return nodeName;
        }
        void setNodeName(String nodeName)
        {
            this.nodeName=nodeName;
        }
    }
    
    /**
     * convertIntoTrapInfVar overwrites this for every varbind, so a value given to setValueType
     * only survives when the trap has no varbinds.
     */
    private String valueType=null;
    public void setValueType(String valueType)
    {
        this.valueType=valueType;
        
    }


    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is TrapRecDetails. Versions must match; version 1 also compares both type
     * numbers and the OID, version 2 compares the OID, and every version compares the varbinds.
     */
    public boolean equals(TrapRecDetails trapDetails)
    {
        //get Details from this
        //trapDetails - match with this
        if(version!=trapDetails.version)
        {
            return false;
        }
        if(version==1)
        {
            if(this.genericType!=trapDetails.genericType)
            {
                return false;
            }
            if(this.specificType!=trapDetails.specificType)
            {
                return false;
            }
            if(!(this.entOID.equals(trapDetails.entOID)))
            {
                return false;
            }
        }
        if(version==2)
        {
            if(!(this.entOID.equals(trapDetails.entOID)))
            {
                return false;
            }
        }
        if(!checkVarbinds(trapDetails))
        {
            return false;
        }
        return true;
    }
    private boolean checkVarbinds(TrapRecDetails trapDetails)
    {
        Vector vrbnds=trapDetails.varbinds;
        int siz=vrbnds.size();
        if(siz!=this.varbinds.size())
        {
            return false;
        }
        // eq counts pairs that match at the same position, so order matters. With three varbinds
        // on each side and only two matching, eq is 2 while x ends at 3, and the result is false.
        int eq=0;
        SnmpVarBind pdu1=null;SnmpVarBind pdu2=null;
        int x=0;
        for(x=0;x<siz; x++)
        {
             pdu1=(SnmpVarBind)vrbnds.elementAt(x);
             pdu2=(SnmpVarBind)this.varbinds.elementAt(x);

            if(pdu1.equals(pdu2))
            {
                eq++;
            }
        }
        if(eq!=x)
        {
            return false;
        }
        return true;
	}


    /**
     * Each call consumes one sequence number; after resetNumber, the first call is named "rTrap.0"
     * and the next "rTrap.1".
     */
    public TrapInformInfo getTrapInformInfo()
    {

        //set all
        TrapInformInfo inform=new TrapInformInfo();
        //mandatory
        String variable=new String("rTrap."+number);
        number++;
        inform.setVariable(variable);
        //mandatory
        inform.setType(getCorrectType());
        inform.setVersion(version);
        ArrayList deta=new ArrayList();
        // Layout: host, port, community, then the version number as text.
        String[] mgrDetails=new String[4];
        mgrDetails[0] = mgrName;
        mgrDetails[1] = mgrPort;
        // With community "  " the trim leaves nothing, so the trap's own community is sent
        // instead.
        if(community!=null && community.trim().length()>0)
            mgrDetails[2] = community;
        else
            mgrDetails[2] = trapComm;

        mgrDetails[3] = ""+version;
        deta.add(mgrDetails);

        inform.setMgrList(deta);
        //mandatory
        //snmpTrapOid
        if(entOID==null || entOID.length()<=0)
        {
            entOID=".1.3.6.1.2.1.11";
        }
        inform.setSnmpTrapOid(entOID);
        //value1,value2 for version1 for version2 value 1 n 2 must be null
        if(version==1)
        {
            inform.setValue1(""+this.genericType);
            inform.setValue2(""+this.specificType);
        }
        else if(version==2)
        {
            inform.setValue1(null);
            inform.setValue2(null);
        }

        //varbinds
        ArrayList varbindsVec=this.convertIntoTrapInfVar(); //convert the varbinds into this format
        inform.setVarbinds(varbindsVec);
        //Population details
        inform.setPeriodState(true);//sets 1:D onwards
        //all below variables needs to be set if true as
        inform.setPeriodValue("1:D");
        inform.setNoOfTimes(noOfTimes);
        inform.setInterval(timeInter);
        // The start time is derived from the current clock at the moment the entry is built.
        inform.setStartTime(DateUtils.getDate(new Date().toString()," ").toString());//set as current System time
        //Following depends on the above variables
        inform.setIsTimerBased(true);
        return inform;
    }

    private ArrayList convertIntoTrapInfVar()
    {
        SnmpVarBind pdu2;
        int siz=varbinds.size();
        // Returns null rather than an empty list.
        if(siz<=0)
        {
            return null;
        }
        ArrayList varvec=new ArrayList();
        int x;
        for(x=0; x<siz; x++)
        {
            pdu2=(SnmpVarBind)(varbinds.elementAt(x));
            //object id
            SnmpOID snmpOid=pdu2.getObjectID();
            String oid=snmpOid.toString(); //get the oID
            // Syntax
            SnmpVar snmpVar=pdu2.getVariable();
            snmpVar.getTypeString(); //get the Syntax
            //value
            String varVal=snmpVar.toString();
            //check for agentValue if true set the value as "--"
            if(agentValue)
            {
                varVal="--";
                valueType="AgentValue";
            }
            else
            {
                valueType="CustomValue";
            }
            //agentVal=0 for now
            String[] varStr={oid,varVal,"0",this.valueType};
            varvec.add(varStr);
        }
        return varvec;
    }

    private static MibOperations mibOps=null;

    
    public static void setMibOps(MibOperations mibOpws)
    {
        mibOps=mibOpws;
    }

    /**
     * Maps the stored number to a label; any value other than 0, 1 or 3 gives "V1".
     */
    private String getVersion()
    {
        switch(version)
        {
            case 0 :return "V1";
            case 1 :return "V2";
            case 3 :return "V3";
        }
        return "V1";
        
    }
    /**
     * Records the event immediately, so a new instance starts with the trap's fields instead of
     * the defaults.
     */
    public TrapRecDetails(TrapEvent trapEvent)
    {
        super();
        addTrapDetails(trapEvent);
    }
    public TrapRecDetails()
    {
        super();
    }

  /**
   * Always returns 3, whatever the recorded trap contains.
   */
  private int getCorrectType()
    {
        int returnType=3;
        return returnType;
    }
}
