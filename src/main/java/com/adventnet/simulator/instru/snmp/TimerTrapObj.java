package com.adventnet.simulator.instru.snmp;

/**
 * trapId starts at -1 and trapOid at null until the setters are called.
 */
public class TimerTrapObj extends TimerObj
{
    //added trap param fields for time based 
    //service
    private int trapId = -1;
    
    public int getTrapId()
    {
	    return trapId;
    }
    public void setTrapId( int trapId )
    {
	    this.trapId = trapId;
    }
    private String trapOid = null;
    public void setTrapOid( String trapOid )
    {
	    this.trapOid = trapOid;
    }
    public String getTrapOid()
    {
	    return trapOid;
    }
    //end of added fields for time based service
}//end of Timer Trap
