package com.adventnet.simulator.instru.snmp;

/**
 * Schedule of one timer inform, named by its inform OID.
 */
public class TimerInformObj extends TimerObj
{
	private String informOid = null;

	public void setInformOid(String informOid)
	{
		this.informOid = informOid;
	}

	public String getInformOid()
	{
		return informOid;
	}
}
