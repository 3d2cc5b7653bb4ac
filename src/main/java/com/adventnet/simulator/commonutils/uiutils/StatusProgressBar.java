package com.adventnet.simulator.commonutils.uiutils;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A status panel for long operations: a title line over an indeterminate progress bar that shows
 * the current status text.
 */
public class StatusProgressBar extends JPanel
{
	private JLabel title = new JLabel();
	private JProgressBar bar = new JProgressBar();

	public StatusProgressBar()
	{
		super(new BorderLayout());
		bar.setIndeterminate(true);
		bar.setStringPainted(true);
		add(title, BorderLayout.NORTH);
		add(bar, BorderLayout.CENTER);
	}

	public void setTitleString(String text)
	{
		title.setText(text);
	}

	public void setStatus(String text)
	{
		bar.setString(text);
	}
}
