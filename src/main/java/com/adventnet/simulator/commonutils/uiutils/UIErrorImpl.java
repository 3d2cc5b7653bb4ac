package com.adventnet.simulator.commonutils.uiutils;

import com.adventnet.simulator.commonutils.utils.CmdErrorImpl;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

/**
 * User-interface reporter: everything is logged as on the command line, and errors are also shown
 * in a message dialog when a display is present.
 */
public class UIErrorImpl extends CmdErrorImpl
{
	public void errorOccured(String message, String details, String module)
	{
		errorOccured(module == null ? "" : module, message, details, module);
	}

	public void errorOccured(String title, String message, String details, String module)
	{
		super.errorOccured(title, message, details, module);
		if(!GraphicsEnvironment.isHeadless())
		{
			String text = details == null ? message : message + "\n" + details;//No I18N
			JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
		}
	}
}
