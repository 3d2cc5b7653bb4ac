/*
 * Declares the host operations a script can call to manage simulated devices, all with plain
 * strings, numbers, booleans or an ArrayList. Agents are picked either by a unique name or by
 * address and port.
 */
package com.adventnet.simulator.scripting;

import java.util.ArrayList;

/**
 * Calls from scripts into the host that runs several simulated devices: starting and stopping
 * agents, their interfaces and TFTP servers, their timer tasks, and the CLI passwords of a device.
 */
public interface NdtPyInterface
{
	/**
	 * Here and in modifyTimerScriptParameters the port is an int, while the other methods take it
	 * as a String, so a caller must convert to match.
	 */
	public boolean addMibFileToDevice(String ipAddress, int port, String mibFile);

	public boolean addSnmpAgent(String devName, String ipAddress, String port, String readCommunity,
			String writeCommunity, String tftpPort);

	public boolean deleteSnmpAgent(String ipAddress, String port);

	public ArrayList getAllDeviceNames();

	public int getNoOfSnmpAgentsRunning();

	public boolean isSnmpAgentRunning(String ipAddress, String port);

	public boolean isInterfaceUp(String ipAddress);

	public boolean modifyTimerScriptParameters(String ipAddress, int port, String scriptFile, String date,
			long interval, int noOfTimes);

	/**
	 * startAgent and stopAgent each come in two forms: by unique name, or by address with both an
	 * SNMP and a TL1 port.
	 */
	public boolean startAgent(String uniqueName);

	public boolean startAgent(String ipAddress, String snmpPort, String tl1Port);

	public boolean stopAgent(String uniqueName);

	public boolean stopAgent(String ipAddress, String snmpPort, String tl1Port);

	/**
	 * Returns nothing, so unlike startAgent a script gets no result flag from starting or stopping
	 * an interface agent.
	 */
	public void startInterfaceAgent(String secondaryIp, String port, String primaryIp);

	public void stopInterfaceAgent(String secondaryIp, String port, String primaryIp);

	public void updateIPAdd(String uniqueName, String newIp);

	public boolean startTftpAgent(String host, String port, String rootDir);

	/**
	 * TFTP servers are addressed by host and port only, while startTftpAgent also takes the root
	 * directory.
	 */
	public boolean stopTftpAgent(String host, String port);

	public boolean tftpRunningStatus(String host, String port);

	public boolean stopAllTimerInforms();

	public boolean stopAllTimerScripts();

	public boolean stopAllTimerTraps();

	public boolean stopTimerScripts(String ipAddress, String port);

	public boolean stopTimerTraps(String ipAddress, String port);

	/**
	 * The CLI methods name a device by its address and CLI port, not by its SNMP port.
	 */
	public String getCLIUserName(String ipAddress, String cliPort);

	public String getUniqueName(String ipAddress, String cliPort);

	public String getPassword(String ipAddress, String cliPort);

	public void setPassword(String ipAddress, String cliPort, String password);

	public String getEnablePassword(String ipAddress, String cliPort);

	public void setEnablePassword(String ipAddress, String cliPort, String password);

	public void noEnablePassword(String ipAddress, String cliPort);

	public boolean getEnableFlag(String ipAddress, String cliPort);
}
