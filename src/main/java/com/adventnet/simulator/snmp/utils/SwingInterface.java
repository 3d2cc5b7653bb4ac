package com.adventnet.simulator.snmp.utils;

/**
 * The user interface the SNMP simulator reports to while it loads and saves configurations.
 */
public interface SwingInterface
{
	public void appendText(String text);

	public void setAgentStatus(String status, String detail);

	public void setDataSaved(boolean saved);

	public void setSavingConfig(boolean saving);

	public void setSimulatorTitle(String title);

	public void setIsChanged(boolean changed);

	public void showErrDlg(String message);

	public void changeModeToDBAfterSave();

	public boolean getDebugDlgStatus();

	public void setAgentStatusInAgentSettingsDlg(boolean running);

	public void setStatusOfComponents();
}
