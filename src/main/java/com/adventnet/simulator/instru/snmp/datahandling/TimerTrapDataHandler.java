package com.adventnet.simulator.instru.snmp.datahandling;

import java.util.Hashtable;

/**
 * This interface helps in getting the Trap Information.
 */

public interface TimerTrapDataHandler
{
	/**
	 * <code>getTrapDetails</code> method return the Trap Information
	 * from the variable bindings and handler parameters.
	 * @param id the id of the variable binding
	 * @param varbind the oid of the variable binding
	 * @param index the index of the variable binding
	 * @param genType The generic type of the trap.
	 * @return the trap information
	 */

	public TrapInformInfo getTrapDetails(int id,String varbind,String index,int genType);

	/**
	 * <code>updateVarbinds</code> method updates the varbinds for the Trap.
	 * @param trapInfo the TrapInformInfo Correspondings to the trap
	 * @param varbindValue the Filter details to fetch the varbinds value from the Database
	 * @param agentId the agentId in which the trap is sent
	 */

	public void updateVarbinds(TrapInformInfo trapInfo, String[] varbindValue, int agentId);

	/**
	 * <code>updateVarbinds</code> method updates the varbinds for the Inform.
	 * @param details the details of the inform
	 * @param values the values corresponding to the varbinds
	 * @param filterDetails the filter details to fetch the varbinds value
	 * @param agentId the agentId in which the trap is sent
	 */
	public void updateVarbinds(Hashtable details, String[] values, String[] filterDetails, int agentId);

	/**
	 * Method <code>getValueFromDb</code> returns the alarm name for the given filter
	 * @param url the database url
	 * @param userName the database user name
	 * @param password the database password
	 * @param filterDetails the filter to apply
	 * @param agentId the agent id
	 * @return the alarmName which satisies the filter
	 */
	public String getValueFromDb(String url,String userName,String password,String filterDetails,int agentId);
}
