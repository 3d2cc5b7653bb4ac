/*
 * Wraps a remote object that is looked up by name in an RMI registry, and exposes the operations
 * of its SimScrRmiIntf interface as local calls. Those operations cover MIB node and table reads
 * and writes, trap and inform sending, agent management, command-code, access-id and payload
 * editing, autonomous messages, and TFTP and file transfer. getObjectRef must run first and
 * succeed, because it stores the proxy in the single listener field that every other method reads.
 * Each other method passes its arguments unchanged to the same-named method on that proxy and
 * returns its result. Any Exception, including the NullPointerException raised when no reference
 * was ever obtained, is caught; the method then prints two lines to standard output and returns a
 * fixed fallback of null, false, 0 or -1.
 */
package com.adventnet.simulator.remote.rmi;

import java.net.InetAddress;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides methods which can be used to update/fetch the 
 * MIB value of the simulator remotely throw RMI.
 * Making use of RMI, the user can get the proxy object of the 
 * RMI object which is registered with the user-given name in the
 * user-given rmi registry port. 
 */
public class SimScrRmiClient
{
    /**
     * The reference of the RMI Object
     */
    private SimScrRmiIntf listener = null;

    /**
     * To get the Object Reference from the RMI Registry
     * @param host the name of the host
     * @param port the port number in which the RMI Registry is running
     * @param objName the name with which the RMI Object is registered
     * as an <code>String</code>
     * @return boolean 
     */ 
    public boolean getObjectRef(String host, String port, String objName)
    {
        try
        {
            InetAddress inetAdd = InetAddress.getByName(host);
            String ipAddress = inetAdd.getHostAddress();
            if(ipAddress == null || ipAddress.length() <= 0)
            {
                System.out.println("Unable To get the IPAddress of the Host "+host);
                return false;
            }
            
            // listener is assigned only when both the lookup and the cast succeed. When either
            // throws, listener keeps whatever proxy an earlier successful call stored, so a failed
            // re-lookup does not clear a working reference. The port string is concatenated as is,
            // with no check that it is numeric.
            listener = (SimScrRmiIntf)Naming.lookup("rmi://"+ipAddress+":"+port+"/"+objName);
            if(listener==null)
            {
                System.out.println("There is no such Object registered in the RMI Registry in the name :- "+objName);
                return false;
            }
           else
            {
                // This is the only path that returns true. From here on, every forwarding method
                // below talks to this proxy until another successful getObjectRef call replaces
                // it.
                System.out.println("The Object Reference of the RMI Object is obtained"+listener);
                return true;
            }
        }
        catch(Exception e)
        {
            // The message repeats the host and port exactly as the caller gave them, not the
            // resolved address, so it can be matched directly against the call that failed.
            System.out.println("Error while getting the Object Reference from the RMI Registry "+e);
            System.out.println("\nPlease Check whether the RMI Registry is running at the "+host+" and Port "+port+".");
            return false;
        }
    }

    /**
     * To update the MIB value of the corresponding OID in the
     * <i>default</i> MIB Branch.
     * @param objectId the MIB OID whose value has to be updated
     * that is the ASN.1 OID
     * @param instance the indentifier of the object
     * @param value the value of the object
     */
    public void updateValue(String objectId, String instance, String value)
    {
        // All forwarding methods share this pattern. If getObjectRef never succeeded, listener is
        // null and the call throws NullPointerException, which this catch handles the same way as
        // a remote failure. Because the method is void, the two printed lines are the only sign
        // that the update did not happen.
        try
        {
            listener.updateValue(objectId, instance, value);
        } catch (Exception exp) {
            // String concatenation renders a null listener as the text "null". This first line
            // therefore separates a missing reference from a failure on the remote side, where the
            // proxy's own toString text is printed instead.
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * To update the MIB value of the corresponding OID in the
     * <i>user</i> MIB Branch.
     * @param objectId the MIB OID whose value has to be updated
     * that is the ASN.1 OID
     * @param instance the indentifier of the object
     * @param value the value of the object
     * @param simType the data type of the MIB Object.The type is 
     * of String type.
     */
    public void updateValue(String objectId, String instance, String value, String simType)
    {
        try
        {
            // simType is passed as a plain string. This class does no mapping or validation of the
            // type name, so whatever the remote method accepts is the only rule.
            listener.updateValue(objectId, instance, value, simType);
        } catch (Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Inserts a row-value to the Table in the given TableOid.
     * @param tableOid the OID of the SNMP table
     * @param objectId the columnOids of the row value
     * @param values the columnvalues of the row value
     * @param simTypes the data type of the MIB Object.
     * The data type depends upon the columnOids
     */
    public void insertRow(String tableOid, String[] objectId, String[] values, String[] simTypes)
    {
        try
        {
            // The three arrays are forwarded as given. Nothing here checks that they are non-null
            // or of equal length, so a mismatch surfaces only if the remote call throws, and then
            // only as console output.
            listener.insertRow(tableOid, objectId, values, simTypes);
        } catch (Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * To delete an Instance of a MIB Node
     * @param tableEntryOid the OID of the MIB Table
     * @param instance the identifier of the entry 
     * that has to be deleted
     */
    public void deleteRow(String tableEntryOid, String instance)
    {
        try
        {
            // A failed delete and a successful one look the same to the caller, since nothing is
            // returned. Call getRowCount or getInstances afterwards if the outcome matters.
            listener.deleteRow(tableEntryOid, instance);
        } catch (Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * To delete all the entries in the SNMP MIB Table
     * @param tableEntryOid the OID of the SNMP MIB Table
     */
    public void deleteAllRows(String tableEntryOid)
    {
        // Unlike deleteRow and deleteRowWithValue, no instance or column is given: the table entry
        // OID is the only argument handed to the proxy.
        try { listener.deleteAllRows(tableEntryOid); }
        catch (Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * To delete a row in the Table with some coloumn given value
     * @param tableEntryOid the OID of the SNMP MIB Table
     * @param columnName the OID of the column where the value has
     * to be compared.
     * @param value the value with which the column value has to be
     * compared.
     */
    public void deleteRowWithValue(String tableEntryOid, String columnName, String value)
    {
        try
        {
            // columnName and value go to the proxy as strings. No row matching or value comparison
            // happens in this class.
            listener.deleteRowWithValue(tableEntryOid, columnName, value);
        } catch (Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * To get all the values in the table including the columns and the
     * indices
     * @param tableEntryOid the OID of the SNMP MIB Table
     * @return The set of values obtained from the MIB Table given in the
     * table entry OID. The return type is of <code>Hahstable</code>
     * type.
     * 
     * eg:
     *         +-------+-------+-------+-------+
     *          IDX1    IDX2    C1      C2
     *         +-------+-------+-------+-------+
     *          1        1       1       1
     *         +-------+-------+-------+-------+
     *          2        2       2       2
     *         +-------+-------+-------+-------+
     *          
     *        Hashtable {
     *            "IDX1" = {"1","2"}
     *            "IDX2" = {"1","2"} ...
     *          }
     */
    public Hashtable getAllTableValues(String tableEntryOid)
    {
        try {
            // The proxy's Hashtable is returned directly. Any failure returns null, so check for
            // null before reading the per-column value lists described above.
            return listener.getAllTableValues(tableEntryOid);
        } catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * To get the row count of the value in the 
     * given <code>tableOid</code>
     * @param tableOid the OID of the SNMP MIB Table
     * to which the row count has to be obtained
     * @return the row count as an <code>int</code>
     */
    public int getRowCount(String tableOid)
    {
        // The failure value here is -1, which can never be a real row count. The overload that
        // also takes ipAddress and port returns 0 on failure instead, so the two need different
        // checks.
        try { return listener.getRowCount(tableOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return -1;
        }
    }

    /**
     * To get the instances of the TableOid value
     * @param tableOid the OID of the SNMP MIB Table
     * to which the instance values has to be obtained
     * @return The set of index values that is the instance values
     * as a <code>Vector</code>
     * 
     * eg:
     *         +-------+-------+-------+-------+
     *          IDX1    IDX2    C1      C2
     *         +-------+-------+-------+-------+
     *          1        1       1       1
     *         +-------+-------+-------+-------+
     *          2        2       2       2
     *         +-------+-------+-------+-------+
     *          
     *         Then the returning instances will be
     *         {"1","2"}
     */
    public Vector getInstances(String tableOid)
    {
        // null is the failure value. A Vector that comes back empty is a real answer from the
        // proxy, not a failed call.
        try { return listener.getInstances(tableOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * To get the next instance of the table entry
     * @param tableOid the OID of the SNMP MIB Table
     * to which the next instance value has to be obtained
     * @param instance the current instance value
     * @return the next instance value as a <code>String</code>
     * 
     * eg:
     *         +-------+-------+-------+-------+
     *          IDX1    IDX2    C1      C2
     *         +-------+-------+-------+-------+
     *          1        1       1       1
     *         +-------+-------+-------+-------+
     *          2        2       2       2
     *         +-------+-------+-------+-------+
     *          
     *         The current instance be 1.1
     *         Then the next instance will be 2.2
     */
    public String getNextInstance(String tableOid, String instance)
    {
        // A loop that walks a table by feeding each result back in as instance should stop on
        // null. This wrapper also returns null when the call fails, so the printed lines are the
        // only way to tell a broken connection from the end of the walk.
        try { return listener.getNextInstance(tableOid, instance); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * To mask a MIB node value with the requested maskString.
     * The value in the MIB node will be compared with the maskString
     * and the extra character will be padded with the given maskString.
     * @param objectId the OID of the MIB node to be masked
     * @param instance the instance value of the MIB node
     * @param maskValue the String in which value has to be masked.
     */
    public void maskNode(String objectId, String instance, String maskValue)
    {
        // Masking itself happens entirely on the remote side. This method only forwards the three
        // strings, and it gives no sign of failure apart from console output.
        try {listener.maskNode(objectId, instance, maskValue); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * To get the MIB node value in the given <i>objectId</i>
     * @param objectId the OID of the MIB Node
     * @param instance the instance value
     * @return the value of the MIB node
     */
    public String getNodeValue(String objectId, String instance)
    {
        // Returns the proxy's string, or null on any failure. A caller cannot tell a failed call
        // from a null value sent by the remote side except through the printed lines.
        try { return listener.getNodeValue(objectId, instance); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * The manager port is an int here, while both sendInform overloads take it as a String. Each
     * trap overload maps one-to-one to the proxy method with the same parameter list, and
     * genericType and specificType are passed through unchanged.
     */
    public void sendV1Trap(String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType)
    {
        // This class does not check the community, manager name or port before sending. A bad
        // value shows up only through an exception from the proxy, which is reduced to the two
        // console lines.
        try { listener.sendV1Trap(mgrName, mgrPort, community, enterpriseOid, genericType, specificType);}
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Differs from the six-argument form only by the three varbind arrays. They are forwarded side
     * by side with no length or null check, so any pairing of OID, type and value by position
     * happens on the remote side.
     */
    public void sendV1Trap(String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try
        {
            listener.sendV1Trap(mgrName, mgrPort, community, enterpriseOid, genericType, specificType, varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Takes a single trap OID where sendV1Trap takes an enterprise OID plus generic and specific
     * type numbers. All four arguments are forwarded unchanged.
     */
    public void sendV2Trap(String mgrName, int mgrPort, String community, String trapOID)
    {
        try { listener.sendV2Trap(mgrName, mgrPort, community, trapOID); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Same as the four-argument sendV2Trap plus the three varbind arrays. Those arrays are not
     * inspected here.
     */
    public void sendV2Trap(String mgrName, int mgrPort, String community, String trapOID, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try { listener.sendV2Trap(mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues);}
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * community, userName and contextName are all forwarded. This class does not choose between
     * community-based and user-based fields; it hands both to the proxy.
     */
    public void sendV3Trap(String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName)
    {
        try { listener.sendV3Trap(mgrName, mgrPort, community, enterpriseOID, userName, contextName); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * The v3 trap with varbinds takes nine arguments, passed in the same order as they arrive.
     * Swapping userName and contextName would not be caught here, because both are plain strings.
     */
    public void sendV3Trap(String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try { listener.sendV3Trap(mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbindOid, varbindTypes, varbindValues); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * mgrPort is a String here, while every sendV2Inform and sendV3Inform overload takes an int.
     * sysUpTime is also supplied by the caller as a string, not read from anything local.
     */
    public void sendInform(String mgrName, String mgrPort, String community, String sysUpTime, String snmpTrapOid)
    {
        try { listener.sendInform(mgrName, mgrPort, community, sysUpTime, snmpTrapOid);}
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Extends the five-argument sendInform with varbind arrays. The same String-typed mgrPort
     * applies.
     */
    public void sendInform(String mgrName, String mgrPort, String community, String sysUpTime, String snmpTrapOid, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try
        {
            listener.sendInform(mgrName, mgrPort, community, sysUpTime, snmpTrapOid, varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * This is the shortest inform form, carrying no agent address or port. It matches the proxy's
     * four-argument sendV2Inform.
     */
    public void sendV2Inform(String mgrName, int mgrPort, String community, String informOID)
    {
        try { listener.sendV2Inform(mgrName, mgrPort, community, informOID); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * agentAddress and agentPort come before the manager fields and go to the proxy's six-argument
     * overload. Leading int and String positions differ from the four-argument form, so argument
     * order matters when choosing between them.
     */
    public void sendV2Inform(String agentAddress, int agentPort, String mgrName, int mgrPort, String community, String informOID)
    {
        try { listener.sendV2Inform(agentAddress, agentPort, mgrName, mgrPort, community, informOID); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * The OID parameter is named trapOID here but informOID in the shorter forms. It sits in the
     * same position and goes to the same slot of the proxy call.
     */
    public void sendV2Inform(String mgrName, int mgrPort, String community, String trapOID, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try { listener.sendV2Inform(mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues);}
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * The longest v2 inform form carries both the agent endpoint and the varbind arrays. Its nine
     * arguments reach the proxy in the order received.
     */
    public void sendV2Inform(String agentAddress, int agentPort, String mgrName, int mgrPort, String community,String trapOID, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try
        {
            listener.sendV2Inform(agentAddress, agentPort, mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * This v3 inform uses the same field set as the six-argument sendV3Trap, and it is forwarded
     * to the proxy's inform method instead.
     */
    public void sendV3Inform(String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName)
    {
        try { listener.sendV3Inform(mgrName, mgrPort, community, enterpriseOID, userName, contextName); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Adds agentAddress and agentPort in front of the six v3 inform fields, mirroring how
     * sendV2Inform extends its short form.
     */
    public void sendV3Inform(String agentAddress, int agentPort, String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName)
    {
        try { listener.sendV3Inform(agentAddress, agentPort, mgrName, mgrPort, community, enterpriseOID, userName, contextName); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * The v3 inform with varbinds and no agent endpoint. Array contents and lengths are left for
     * the remote side to handle.
     */
    public void sendV3Inform(String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try
        {
            listener.sendV3Inform(mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * This is the widest inform overload, with eleven arguments covering agent endpoint, v3
     * identity fields and varbinds, forwarded in order.
     */
    public void sendV3Inform(String agentAddress, int agentPort, String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try
        {
            listener.sendV3Inform(agentAddress, agentPort, mgrName, mgrPort, community, enterpriseOID, userName, contextName, varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The result goes through a local variable before being returned, which does not change it.
     * null on failure.
     */
    public String[] getAllIndices(String tableEntryOid)
    {
        try
        {
            String[] indexes = listener.getAllIndices(tableEntryOid);
            return indexes;
        }
        catch (Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * Returns the proxy's array of column OIDs, or null on failure. getAllColumnByNames returns
     * the companion array of column names for the same table.
     */
    public String[] getAllColumnByOids(String tableEntryOid)
    {
        try { return listener.getAllColumnByOids(tableEntryOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * Fallback is 0 here, so by return value alone a failed call looks the same as a table
     * reported with zero columns. The console lines are the only other signal.
     */
    public int getTotalColumns(String tableEntryOid)
    {
        try { return listener.getTotalColumns(tableEntryOid); }
        catch (Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return 0;
        }
    }

    /**
     * null on failure, the same fallback as getAllColumnByOids. Callers that read both arrays
     * should check each one separately.
     */
    public String[] getAllColumnByNames(String tableEntryOid)
    {
        try { return listener.getAllColumnByNames(tableEntryOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * A single string goes to the proxy. What it sends is decided entirely by the remote side,
     * since this class builds no trap data.
     */
    public void sendTrap(String associatedVariable)
    {
        try { listener.sendTrap(associatedVariable); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Forwards a trap name and enterprise OID, with no manager details at this level.
     */
    public void sendTrap(String trapName, String enterpriseOID)
    {
        try {   listener.sendTrap(trapName, enterpriseOID); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * From here on, many overloads take ipAddress and port ahead of the arguments of an earlier
     * method with the same name. Both strings are forwarded untouched, and nothing in this class
     * parses or checks them. This one returns null on failure, like the shorter form.
     */
    public Hashtable getAllTableValues(String ipAddress, String port, String tableEntryOid)
    {
        try { return listener.getAllTableValues(ipAddress, port, tableEntryOid);}
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * Same as maskNode(objectId, instance, maskValue) with the two leading address strings added.
     * It is void, so failure is reported only on the console.
     */
    public void maskNode(String ipAddress, String port, String objectId, String instance, String maskValue)
    {
        try { listener.maskNode(ipAddress, port, objectId, instance, maskValue);}
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Forwards the address pair with the table entry OID and instance. Success cannot be confirmed
     * from the return.
     */
    public void deleteRow(String ipAddress, String port, String tableEntryOid, String instance)
    {
        try { listener.deleteRow(ipAddress, port, tableEntryOid, instance); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair plus the table entry OID goes to the proxy's three-argument deleteAllRows.
     */
    public void deleteAllRows(String ipAddress, String port, String tableEntryOid)
    {
        try { listener.deleteAllRows(ipAddress, port, tableEntryOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Has no short counterpart in this class. Unlike updateValue with address strings below, it
     * takes no type string, and the two call different proxy methods.
     */
    public void updateNodeValue(String ipAddress, String port, String objectId, String instance, String value)
    {
        try { listener.updateNodeValue(ipAddress, port, objectId, instance, value); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * The address-qualified counterpart of updateValue(objectId, instance, value, simType). The
     * type string stays last.
     */
    public void updateValue(String ipAddress, String port, String objectId, String instance, String value, String simType)
    {
        try { listener.updateValue(ipAddress, port, objectId, instance, value, simType); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Returns the proxy's string, or null on failure, exactly as the two-argument getNodeValue
     * does.
     */
    public String getNodeValue(String ipAddress, String port, String objectId, String instance)
    {
        try { return listener.getNodeValue(ipAddress, port, objectId, instance); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * The address pair comes before the table OID and the three parallel arrays, which again are
     * not length-checked here.
     */
    public void insertRow(String ipAddress, String port, String tableOid, String[] objectId, String[] values, String[] simTypes)
    {
        try { listener.insertRow(ipAddress, port, tableOid, objectId, values, simTypes); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The failure value is 0 here, not the -1 of getRowCount(tableOid). With this overload a
     * failed call therefore cannot be told from an empty table by the return alone.
     */
    public int getRowCount(String ipAddress, String port, String tableOid)
    {
        try { return listener.getRowCount(ipAddress, port, tableOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return 0;
        }
    }

    /**
     * null on failure, matching the shorter getInstances.
     */
    public Vector getInstances(String ipAddress, String port, String tableOid)
    {
        try { return listener.getInstances(ipAddress, port, tableOid); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * null on failure. A table walk that stops on null therefore also stops on a connection
     * problem.
     */
    public String getNextInstance(String ipAddress, String port, String tableOid, String instance)
    {
        try { return listener.getNextInstance(ipAddress, port, tableOid, instance); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * Returns the proxy's boolean. A false result can mean the remote side declined or that the
     * call failed, and only the console output separates the two. tftpPort is a String here, while
     * the TFTP server methods take an int port.
     */
    public boolean addSnmpAgent(String devName, String ipAddress, String port, String readCommunity, String writeCommunity, String tftpPort)
    {
        try
        {
            return listener.addSnmpAgent(devName, ipAddress, port, readCommunity, writeCommunity, tftpPort);
        }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }

    /**
     * false on failure, with the same ambiguity as addSnmpAgent.
     */
    public boolean deleteSnmpAgent(String ipAddress, String port)
    {
        try { return listener.deleteSnmpAgent(ipAddress, port); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }


    /**
     * false is returned both when the proxy reports the agent as stopped and when the call itself
     * fails. Do not read false as proof that the agent is down.
     */
    public boolean isSnmpAgentRunning(String ipAddress, String port)
    {
        try { return listener.isSnmpAgentRunning(ipAddress, port); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }

    /**
     * -1 on failure, which no real agent count can equal, so it can be tested for directly.
     */
    public int getNoOfSnmpAgentsRunning()
    {
        try { return listener.getNoOfSnmpAgentsRunning(); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return -1;
        }
    }


    /**
     * Returns the proxy's ArrayList, or null on failure. An empty list is a genuine answer from
     * the remote side.
     */
    public ArrayList getAllDeviceNames() 
    {
        try { return listener.getAllDeviceNames(); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }


    /**
     * snmpPort and tl1Port are both Strings and forwarded as is; there is no numeric check here.
     * false on failure.
     */
    public boolean startAgent(String ipAddress, String snmpPort, String tl1Port)
    {
        try { return listener.startAgent(ipAddress, snmpPort, tl1Port); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }


    /**
     * Mirrors startAgent with the same three strings, and is sent to the proxy's stopAgent.
     */
    public boolean stopAgent(String ipAddress, String snmpPort, String tl1Port)
    {
        try { return listener.stopAgent(ipAddress, snmpPort, tl1Port); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }

    /**
     * An address-qualified sendV1Trap. ipAddress and port are Strings in front of the int mgrPort,
     * so the two port values have different types in one call.
     */
    public void sendV1Trap(String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType)
    {
        try { listener.sendV1Trap(ipAddress, port, mgrName, mgrPort, community, enterpriseOid, genericType, specificType); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Eleven arguments, forwarded in order: address pair, v1 trap fields, then the varbind arrays.
     */
    public void sendV1Trap(String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOid, int genericType, int specificType, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try {
            listener.sendV1Trap(ipAddress, port, mgrName, mgrPort, community, enterpriseOid, genericType, specificType, varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair is prepended to the four sendV2Trap fields.
     */
    public void sendV2Trap(String ipAddress, String port, String mgrName, int mgrPort, String community, String trapOID)
    {
        try { listener.sendV2Trap(ipAddress, port, mgrName, mgrPort, community, trapOID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair, v2 trap fields and varbind arrays are forwarded without inspection.
     */
    public void sendV2Trap(String ipAddress, String port, String mgrName, int mgrPort, String community, String trapOID, String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try { listener.sendV2Trap(ipAddress, port, mgrName, mgrPort, community, trapOID, varbindOid, varbindTypes, varbindValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair is prepended to the six v3 trap fields.
     */
    public void sendV3Trap(String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName)
    {
        try { listener.sendV3Trap(ipAddress, port, mgrName, mgrPort, community, enterpriseOID, userName, contextName); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }




    /**
     * Address pair, v3 trap fields and varbind arrays: eleven arguments passed straight through.
     */
    public void sendV3Trap(String ipAddress, String port, String mgrName, int mgrPort, String community, String enterpriseOID, String userName, String contextName,String[] varbindOid, String[] varbindTypes, String[] varbindValues)
    {
        try {
            listener.sendV3Trap(ipAddress, port, mgrName, mgrPort, community, enterpriseOID, userName, contextName,varbindOid, varbindTypes, varbindValues);
        }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Starts the group keyed by commandCode, then accessId, then msgPayLoad. Each method forwards
     * these keys unchanged, and none of the keying is done locally.
     */
    public void addAccessId(String commandCode, String accessId)
    {
        try { listener.addAccessId(commandCode, accessId); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The inverse of addAccessId, with the same two keys. It is void, so a missing id is not
     * reported back.
     */
    public void deleteAccessId(String commandCode, String accessId)
    {
        try { listener.deleteAccessId(commandCode, accessId); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Adds a payload under an existing command code and access id. Whether those must already
     * exist is decided remotely.
     */
    public void addMsgPayLoad(String commandCode, String accessId, String msgPayLoad)
    {
        try { listener.addMsgPayLoad(commandCode, accessId, msgPayLoad); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Removes a payload under the same three keys used by addMsgPayLoad.
     */
    public void delMsgPayLoad(String commandCode, String accessId, String msgPayLoad)
    {
        try { listener.delMsgPayLoad(commandCode, accessId, msgPayLoad); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * complCode is forwarded as a raw int. This class defines no allowed range for it.
     */
    public void setComplCode(String commandCode, String accessId, String msgPayLoad, int complCode)
    {
        try { listener.setComplCode(commandCode, accessId, msgPayLoad, complCode); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * ackNO is a raw int, passed through just as complCode is in setComplCode.
     */
    public void setAckMessage(String commandCode, String accessId, String msgPayLoad, int ackNO)
    {
        try { listener.setAckMessage(commandCode, accessId, msgPayLoad, ackNO); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * paramNames and paramValues are forwarded as parallel arrays with no length or null check.
     * isValid and lineType are passed as given.
     */
    public void addLines(String commandCode, String accessId, String msgPayLoad, boolean isValid, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.addLines(commandCode, accessId, msgPayLoad, isValid, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The boolean in this position is named responseType, while addLines calls it isValid. It has
     * the same type and position, so both fill the same slot of their proxy calls.
     */
    public void delLines(String commandCode, String accessId, String msgPayLoad, boolean responseType, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.delLines(commandCode, accessId, msgPayLoad, responseType, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * 0 on failure, which is also a plausible real count. Rely on the console lines to tell the
     * two apart.
     */
    public int getNumberOfAids(String commandCode)
    {
        try { return listener.getNumberOfAids(commandCode); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return 0;
        }
    }

    /**
     * 0 on failure, with the same ambiguity as getNumberOfAids.
     */
    public int getNumberOfMpbs(String commandCode, String accessID)
    {
        try { return listener.getNumberOfMpbs(commandCode, accessID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return 0;
        }
    }

    /**
     * Returns the proxy's Vector of access ids, or null on failure.
     */
    public Vector getAllAids(String commandCode)
    {
        try { return listener.getAllAids(commandCode); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * Returns the proxy's Vector for the command code and access id pair, or null on failure.
     */
    public Vector getAllMpbs(String commandCode, String accessID)
    {
        try { return listener.getAllMpbs(commandCode, accessID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * false on failure, so false alone does not prove the access id is absent.
     */
    public boolean isAidExists(String commandCode, String accessID)
    {
        try { return listener.isAidExists(commandCode, accessID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }

    /**
     * false on failure, as with isAidExists. It takes the payload as a third key.
     */
    public boolean isMpbExists(String commandCode, String accessID, String msgPayLoad)
    {
        try { return listener.isMpbExists(commandCode, accessID, msgPayLoad); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }

    /**
     * numberOfTimes and interval are forwarded as raw ints. Their meaning and any limits are set
     * by the remote side.
     */
    public void sendAutonomousMessage(String autoCode, String almDescr, int numberOfTimes, int interval)
    {
        try { listener.sendAutonomousMessage(autoCode, almDescr, numberOfTimes, interval); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The two-argument form without repetition settings goes to the proxy's matching overload.
     */
    public void sendAutonomousMessage(String autoCode, String almDescr)
    {
        try { listener.sendAutonomousMessage(autoCode, almDescr); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * Nine arguments are forwarded in order: three keys, isValid, lineType, a unique parameter
     * name and value, then the parameter name to change and its new value. Two adjacent String
     * pairs can be swapped without any compile error.
     */
    public void updateParamValue(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue)
    {
        try { listener.updateParamValue(commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Uses the same seven-argument selector as getLine, so a line read with getLine can be removed
     * by repeating those arguments here.
     */
    public void deleteLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue)
    {
        try { listener.deleteLine(commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Returns the proxy's Hashtable for the selected line, or null on failure or when the proxy
     * itself returns null.
     */
    public Hashtable getLine(String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue)
    {
        try {  return listener.getLine(commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * This overload is keyed by autoCode and alarmDescr instead of command code, access id and
     * payload, and it has no isValid flag. It is told apart from the seven-argument addLines by
     * parameter count and types.
     */
    public void addLines(String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.addLines(autoCode, alarmDescr, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The autonomous-message counterpart of the command delLines. The arrays are passed unchecked.
     */
    public void delLines(String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.delLines(autoCode, alarmDescr, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Returns the matched line as a Hashtable, or null on failure. It uses the autoCode and
     * alarmDescr keys.
     */
    public Hashtable getLine(String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue)
    {
        try { return listener.getLine(autoCode, alarmDescr, lineType, uniquePName, uniquePValue); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    
    /**
     * Seven arguments are forwarded in order. The name/value pair to modify comes last, as in the
     * command-keyed overload.
     */
    public void updateParamValue(String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue)
    {
        try { listener.updateParamValue(autoCode, alarmDescr, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Uses the same five-argument selector as this getLine overload.
     */
    public void deleteLine(String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue)
    {
        try { listener.deleteLine(autoCode, alarmDescr, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * From here the command and autonomous methods are repeated with ipAddress and port in front.
     * 0 on failure, as in the shorter form.
     */
    public int getNumberOfAids(String ipAddress, String port, String commandCode)
    {
        try { return listener.getNumberOfAids(ipAddress, port, commandCode); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return 0;
        }
    }

    /**
     * 0 on failure, like getNumberOfMpbs(commandCode, accessID).
     */
    public int getNumberOfMpbs(String ipAddress, String port, String commandCode, String accessID)
    {
        try { return listener.getNumberOfMpbs(ipAddress, port, commandCode, accessID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return 0;
        }
    }

    /**
     * null on failure.
     */
    public Vector getAllAids(String ipAddress, String port, String commandCode)
    {
        try { return listener.getAllAids(ipAddress, port, commandCode); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * null on failure.
     */
    public Vector getAllMpbs(String ipAddress, String port, String commandCode, String accessID)
    {
        try { return listener.getAllMpbs(ipAddress, port, commandCode, accessID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * false on failure, which is also the answer for a missing id.
     */
    public boolean isAidExists(String ipAddress, String port, String commandCode, String accessID)
    {
        try { return listener.isAidExists(ipAddress, port, commandCode, accessID); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }

    /**
     * false on failure, the same as the shorter isMpbExists.
     */
    public boolean isMpbExists(String ipAddress, String port, String commandCode, String accessID, String msgPayLoad)
    {
        try { return listener.isMpbExists(ipAddress, port, commandCode, accessID, msgPayLoad);}
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return false;
        }
    }


    /**
     * Nine arguments: the address pair plus the seven-argument command-keyed line selector. null
     * on failure.
     */
    public Hashtable getLine(String ipAddress, String port, String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue)
    {
        try { return listener.getLine(ipAddress, port, commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * Pairs with the getLine above through the same selector arguments.
     */
    public void deleteLine(String ipAddress, String port, String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue)
    {
        try {   listener.deleteLine(ipAddress, port, commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Eleven arguments, the widest of the parameter-editing calls. They reach the proxy in the
     * order received.
     */
    public void updateParamValue(String ipAddress, String port, String commandCode, String accessID, String msgPayLoad, boolean isValid, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue)
    {
        try { listener.updateParamValue(ipAddress, port, commandCode, accessID, msgPayLoad, isValid, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }


    /**
     * The address pair plus the autonomous-message addLines fields.
     */
    public void addLines(String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.addLines(ipAddress, port, autoCode, alarmDescr, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair plus the autonomous-message delLines fields.
     */
    public void delLines(String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.delLines(ipAddress, port, autoCode, alarmDescr, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair plus autoCode, alarmDescr and the line selector. null on failure.
     */
    public Hashtable getLine(String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue)
    {
        try { return listener.getLine(ipAddress, port, autoCode, alarmDescr, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
            return null;
        }
    }

    /**
     * The address pair in front of the seven-argument autonomous updateParamValue.
     */
    public void updateParamValue(String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue, String pNameToModify, String modifyValue)
    {
        try { listener.updateParamValue(ipAddress, port, autoCode, alarmDescr, lineType, uniquePName, uniquePValue, pNameToModify, modifyValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Uses the same selector as the address-qualified getLine just above.
     */
    public void deleteLine(String ipAddress, String port, String autoCode, String alarmDescr, int lineType, String uniquePName, String uniquePValue)
    {
        try { listener.deleteLine(ipAddress, port, autoCode, alarmDescr, lineType, uniquePName, uniquePValue); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair plus command code and access id.
     */
    public void addAccessId(String ipAddress, String port, String commandCode, String accessId)
    {
        try { listener.addAccessId(ipAddress, port, commandCode, accessId); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The inverse of the address-qualified addAccessId.
     */
    public void deleteAccessId(String ipAddress, String port, String commandCode, String accessId)
    {
        try { listener.deleteAccessId(ipAddress, port, commandCode, accessId); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address pair plus the three payload keys.
     */
    public void addMsgPayLoad(String ipAddress, String port, String commandCode, String accessId, String msgPayLoad)
    {
        try { listener.addMsgPayLoad(ipAddress, port, commandCode, accessId, msgPayLoad); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Removes a payload using the same five arguments addMsgPayLoad takes.
     */
    public void delMsgPayLoad(String ipAddress, String port, String commandCode, String accessId, String msgPayLoad)
    {
        try { listener.delMsgPayLoad(ipAddress, port, commandCode, accessId, msgPayLoad); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * complCode stays a raw int, forwarded unchanged.
     */
    public void setComplCode(String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, int complCode)
    {
        try { listener.setComplCode(ipAddress, port, commandCode, accessId, msgPayLoad, complCode); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * ackNO stays a raw int, forwarded unchanged.
     */
    public void setAckMessage(String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, int ackNO)
    {
        try { listener.setAckMessage(ipAddress, port, commandCode, accessId, msgPayLoad, ackNO); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * isValid sits in the same position that delLines calls responseType.
     */
    public void addLines(String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, boolean isValid, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.addLines(ipAddress, port, commandCode, accessId, msgPayLoad, isValid, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Nine arguments mirroring the address-qualified addLines.
     */
    public void delLines(String ipAddress, String port, String commandCode, String accessId, String msgPayLoad, boolean responseType, int lineType, String[] paramNames, String[] paramValues)
    {
        try { listener.delLines(ipAddress, port, commandCode, accessId, msgPayLoad, responseType, lineType, paramNames, paramValues); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * repetition count and interval are forwarded as raw ints.
     */
    public void sendAutonomousMessage(String ipAddress, String port, String autoCode, String almDescr, int numberOfTimes, int interval)
    {
        try { listener.sendAutonomousMessage(ipAddress, port, autoCode, almDescr, numberOfTimes, interval); }
        catch(Exception exp)
        {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * The address-qualified two-field autonomous message without repetition settings.
     */
    public void sendAutonomousMessage(String ipAddress, String port, String autoCode, String almDescr)
    {
        try { listener.sendAutonomousMessage(ipAddress, port, autoCode, almDescr); }
        catch(Exception exp) {
            System.out.println("The listener obtained from the RMI is :- "+ listener);
            System.out.println("The Listener may be null. Use the method getObjectRef(...) to get the reference of the object");
        }
    }

    /**
     * Here the first parameter is named host while the other TFTP methods call it ipAddress, and
     * port is an int, not a String as in the agent methods. false on failure or when the proxy
     * returns false.
     */
    public boolean startTftpServer(String host, int port, String rootDir)
    {
	try
        {
	    return listener.startTftpServer(host, port, rootDir);
	}
        catch(Exception exp)
        {
			System.out.println("The listener obtained from the RMI is :- "+ listener);

			System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");

			return false;
        }
    }


    /**
     * false on failure, so a false result does not show whether the server was running.
     */
    public boolean stopTftpServer(String ipAddress, int port)
    {
	try
        {
	    return listener.stopTftpServer(ipAddress, port);
	}
        catch(Exception exp)
        {
	    System.out.println("The listener obtained from the RMI is :- " + listener);

	    System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");

	    return false;
	}
    }


    /**
     * mode is a raw int and protocol a string. This class maps neither to any value set, and both
     * go to the proxy unchanged.
     */
    public boolean uploadFile(String ipAddress, int port, String source, String target, int mode, String protocol)
    {
		try
        {
		    return listener.uploadFile(ipAddress, port, source, target, mode, protocol);
		}
        catch(Exception exp)
        {
			System.out.println("The listener obtained from the RMI is :- " + listener);
			System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
			return false;
		}
    }


    /**
     * userName and password are forwarded as plain String arguments with the rest, in the order
     * received.
     */
    public boolean uploadFile(String ipAddress, int port, String source, String target, int mode, String protocol, String userName, String password){

		try {
		    return listener.uploadFile(ipAddress, port, source, target, mode, protocol, userName, password);
		} catch(Exception exp)
        {
			System.out.println("The listener obtained from the RMI is :- " + listener);
			System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
			return false;
		}
    }


    
	/**
	 * The download counterpart of the six-argument uploadFile, with the same fallback of false.
	 */
	public boolean downloadFile(String ipAddress, int port, String source, String target, int mode, String protocol)
    {
		try
        {
		    return listener.downloadFile(ipAddress, port, source, target, mode, protocol);
		}
        catch(Exception exp)
        {
			System.out.println("The listener obtained from the RMI is :- " + listener);
			System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
			return false;
		}
    }


/**
 * The credentialed download, with the same argument order as the credentialed uploadFile.
 */
public boolean downloadFile(String ipAddress, int port, String source, String target, int mode, String protocol, String userName, String password){
		try {
		    return listener.downloadFile(ipAddress, port, source, target, mode, protocol, userName, password);
		} catch(Exception exp) {
			System.out.println("The listener obtained from the RMI is :- " + listener);
			System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
			return false;
		}
    }


	/**
	 * false both when the proxy reports no server and when the call fails, so only the console
	 * output separates the two.
	 */
	public boolean isTftpRunning(String ipAddress, int port)
    {
		try
        {
		    return listener.isTftpRunning(ipAddress, port);
		}
        catch(Exception exp) {
			System.out.println("The listener obtained from the RMI is :- " + listener);
			System.out.println("The Listener May be null. Use the method getObjectRef(...) to get the reference of the object");
			return false;
		}
    }

}
