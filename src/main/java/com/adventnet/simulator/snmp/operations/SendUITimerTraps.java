/*
 * Sends one trap repeatedly on its own thread. Each constructor starts the thread at once, and run
 * sends a trap built from the TrapInformInfo when one was given. It then counts the pass and
 * sleeps interval milliseconds, stopping after noOfTimes passes when that is positive.
 */
package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;
import com.adventnet.simulator.snmp.datahandling.TrapDataHandler;
import com.adventnet.simulator.snmp.reqhandling.TrapEventListener;

// Thread to send timer based traps
public class SendUITimerTraps implements Runnable
{
	TrapDataHandler trapDataHandler = null;
	TrapEventListener trapEvent = null;
	String trapOID = null;
    TrapInformInfo trapInfo= null;
	int interval = 0;
	int noOfTimes = 0;
	/**
	 * Passes completed so far; reset to 0 just before the thread is stopped.
	 */
	int counter = 0;
	Thread th = null;
	
     public SendUITimerTraps(String trapOID,int interval,int noOfTimes,
		     TrapEventListener trapEvent,TrapDataHandler trapDataHandler)
     {
            this.trapOID = trapOID;
            this.interval = interval;
            this.noOfTimes = noOfTimes;
            this.trapDataHandler = trapDataHandler;
            this.trapEvent = trapEvent;
            th = new Thread(this);
            th.start();
     }
     
     /**
      * interval and noOfTimes are taken from trapInfo before the thread starts, so the first pass
      * already sees them.
      */
     public SendUITimerTraps(TrapEventListener trapEvent,TrapInformInfo trapInfo)
     {
            this.trapEvent = trapEvent;
            this.trapInfo = trapInfo;
            getGlobalValues();
 	        th = new Thread(this);
        	th.start();
	 }
	private void getGlobalValues()
	{
        interval = trapInfo.getInterval();
        noOfTimes = trapInfo.getNoOfTimes();
	}

	public void run()
	{
		while(true)	
		{
            if(trapDataHandler != null && trapInfo ==null)
			{
			}
            if(trapInfo !=null)
            {
                int version = trapInfo.getVersion();
				String trapDetails[] = new String[3];
        	    trapDetails[0] = trapInfo.getSnmpTrapOid();
				trapDetails[1] = trapInfo.getValue1();
				trapDetails[2] = trapInfo.getValue2();
                trapEvent.sendTrap(trapInfo.getMgrList(),trapDetails,trapInfo.getVarbinds(),version);
      	    }
			counter++;
            // With noOfTimes 3, passes 1, 2 and 3 run and stop follows the third; zero or negative
            // never stops.
            if(noOfTimes >0 && counter >= noOfTimes)
			{
				counter = 0;
				stop();
			}
			try
			{
				Thread.sleep(interval);	
			}catch(InterruptedException ie)
			{
			}
		}
	}


	void stop()
	{
		if(th!= null)
		{
			th.stop();	
			th = null;
		}
	}

}
