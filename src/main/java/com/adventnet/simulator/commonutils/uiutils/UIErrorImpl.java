package com.adventnet.simulator.commonutils.uiutils;

import com.adventnet.simulator.commonutils.interfaces.SimulatorErrorInterface;
import com.adventnet.simulator.logging.LogMgr;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

/**
 * User-interface reporter: everything is logged through LogMgr, and errors are also shown in a
 * message dialog when a display is present.
 */
public class UIErrorImpl implements SimulatorErrorInterface
{
	public void logMessage(String message, String details, String module)
	{
		LogMgr.getInstance().logInfoOut(details == null ? message : message + " : " + details, module);//No I18N
	}

	public void errorOccured(String message, String details, String module)
	{
		errorOccured(module, message, details, module);
	}

	public void errorOccured(String title, String message, String details, String module)
	{
		String text = details == null ? message : message + "\n" + details;//No I18N
		LogMgr.getInstance().logSevereErr(title + ": " + text, module);//No I18N
		if(!GraphicsEnvironment.isHeadless())
		{
			JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
		}
	}
}
