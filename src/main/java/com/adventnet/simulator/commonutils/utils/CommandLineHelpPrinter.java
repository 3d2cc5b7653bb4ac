package com.adventnet.simulator.commonutils.utils;

import java.util.Vector;

/**
 * Collects the lines of a command line help (headers, option rows and separator lines) and prints
 * them with the option column padded to its widest entry.
 */
public class CommandLineHelpPrinter
{
	// String[] {option, text}; a String header; null a line
	private Vector rows = new Vector();

	public void addHeader(String header)
	{
		rows.addElement(header);
	}

	public void addRow(String option, String text)
	{
		rows.addElement(new String[] {option, text});
	}

	public void drawLine()
	{
		rows.addElement(null);
	}

	public void print()
	{
		int width = 0;
		for(int i = 0; i < rows.size(); i++)
		{
			if(rows.elementAt(i) instanceof String[])
			{
				width = Math.max(width, ((String[])rows.elementAt(i))[0].trim().length());
			}
		}
		StringBuffer line = new StringBuffer();
		for(int i = 0; i < width + 40; i++)
		{
			line.append('-');
		}
		for(int i = 0; i < rows.size(); i++)
		{
			Object row = rows.elementAt(i);
			if(row == null)
			{
				System.out.println(line);
			}
			else if(row instanceof String)
			{
				System.out.println(row);
			}
			else
			{
				String[] r = (String[])row;
				String option = r[0].trim();
				StringBuffer buf = new StringBuffer("  ").append(option);//No I18N
				for(int j = option.length(); j < width + 2; j++)
				{
					buf.append(' ');
				}
				System.out.println(buf.append(r[1].trim()));
			}
		}
	}
}
