package com.adventnet.simulator.persistance;

/**
 * An XMLReader that reads its file when it is made, and fails then when the file cannot be read
 * or is not valid.
 */
public class XMLDataReader extends XMLReader
{
	/**
	 * Reads fileName, keeping the text nodes or not and validating against its DTD or not, as
	 * XMLReader.readFile does.
	 */
	public XMLDataReader(String fileName, boolean textNodes, boolean validate) throws Exception
	{
		if(!readFile(fileName, textNodes, validate))
		{
			throw new Exception("Cannot read " + fileName + ": " + getErrors());//No I18N
		}
	}

	/** Reads fileName without validating it. */
	public XMLDataReader(String fileName, boolean textNodes) throws Exception
	{
		this(fileName, textNodes, false);
	}
}
