/*
 * Declares loading, saving, copying and unloading a TL1 configuration and its TCS files, listing
 * and removing its command and autonomous codes, and reading and writing per-agent TCS status
 * rows.
 */
package com.adventnet.simulator.tl1.tl1interface;

import java.util.ArrayList;

/**
 * Loading, saving, copying and unloading the stored data of a TL1 configuration.
 */
public interface ConfigHdlrIntf
{
	public boolean unloadTcs(String tcsFile);

	public boolean loadConfiguration();

	public boolean unloadConfiguration();

	public boolean saveConfiguration();

	public boolean loadTcs(String tcsFile);

	public boolean checkForCompleteConfiguration();

	public boolean copyConfiguration();

	public boolean createNetworkConfiguration(String neConfigTBName);

	public boolean saveConfigurationWithoutBackUp();

	public boolean unloadConfigWithoutSave(boolean dropbuffer);

	public ArrayList getAllEchoReqConfigured();

	public ArrayList getAllCommandCodes();

	public ArrayList getAllAutoCodes();

	public void removeCommandCode(String commandCode);

	public void removeAutoCode(String autoCode);

	/**
	 * A status row is keyed by database, table set, agent id and TCS id. The insert and update
	 * calls take a list of ids and one char status for the whole list.
	 */
	public int getStatusOfNESpecificTcs(String dbName, String tbName, int agentId, String tcsId);

	public void insertValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList commaSepTcsIdList, char status);

	public void updateValuesInTcsTable(String dbName, String tbName, int agentId, ArrayList commaSepTcsIdList, char status);
}
