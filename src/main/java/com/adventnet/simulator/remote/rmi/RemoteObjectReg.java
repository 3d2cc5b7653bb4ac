package com.adventnet.simulator.remote.rmi;

import com.adventnet.simulator.commonutils.utils.Log;
import com.adventnet.simulator.logging.LogMgr;

import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteObjectReg extends UnicastRemoteObject
{
    LogMgr logMgr = null;
    
    public RemoteObjectReg() throws RemoteException
	{
		// Fetched here because both catch blocks log through it.
		logMgr = LogMgr.getInstance();
	}
	
	public void registerObject(String host,String port,String objName)
	{
        try
        {
        	// An unresolvable host throws UnknownHostException, which lands in the catch below.
        	InetAddress inetAdd = InetAddress.getByName(host);
        	String ipAddress = inetAdd.getHostAddress();
        	if((ipAddress==null) || (ipAddress.length()<=0))
        	{
               System.out.println("Unable To get the IPAddress of the Host "+host);
               return;
        	}
        	Naming.rebind("rmi://"+ipAddress+":"+port+"/"+objName,this);
        	Log.trace("The simulator has registered its reference with the RMI. The Simulator can be managed with the RMI Calls.");
        }
        catch(Exception e)
        {
        	logMgr.logWarningErr("Error while Registering the RMI Object :- "+e);
        	logMgr.logWarningErr("\nPlease Check whether the RMI Registry is running at the "+host+" and Port "+port+ ".");
        }
	}
	
	public void unregisterObject(String host,String port,String objName)
	{
		try
		{
			InetAddress inetAdd = InetAddress.getByName(host);
        	String ipAddress = inetAdd.getHostAddress();
        	if((ipAddress==null) || (ipAddress.length()<=0))
        	{
               System.out.println("Unable To get the IPAddress of the Host "+host);
               return;
        	}
			// If nothing is bound under the name, Naming.unbind throws NotBoundException, which is
			// caught and logged with the rest.
			Naming.unbind("rmi://"+ipAddress+":"+port+"/"+objName);
		}
		catch(Exception e)
		{
			logMgr.logWarningErr("Error while UnRegistering the RMI Object :- "+e);
			logMgr.logWarningErr("\n The object to be unregistered may not be registered at all. ");
			logMgr.logWarningErr("\nAlso check whether the RMI Registry is running at the "+host+" and Port "+port+ ".");
		}
	}
}
