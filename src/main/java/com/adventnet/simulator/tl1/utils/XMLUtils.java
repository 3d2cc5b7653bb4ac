package com.adventnet.simulator.tl1.utils;

import com.adventnet.simulator.persistance.XMLDataReader;
import com.adventnet.simulator.persistance.XMLNode;
import com.adventnet.simulator.persistance.XMLWriter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds, reads and writes the XML files of a TL1 configuration as XMLNode trees; a text node
 * here is an element holding text, for example &lt;Port&gt;9099&lt;/Port&gt;.
 */
public class XMLUtils
{
	private static XMLUtils xmlUtils = null;

	public static synchronized XMLUtils getXMLUtils()
	{
		if(xmlUtils == null)
		{
			xmlUtils = new XMLUtils();
		}
		return xmlUtils;
	}

	public XMLNode createElementNode(String name)
	{
		XMLNode node = new XMLNode();
		node.setNodeName(name);
		node.setNodeType(1);
		return node;
	}

	public XMLNode createTextNode(String name, String value)
	{
		XMLNode node = createElementNode(name);
		node.setNodeValue(value);
		return node;
	}

	/** An element with one text node child per value, for example TCSFiles with a File per file. */
	public XMLNode createNodeWithChildNodes(String name, ArrayList values, String childName)
	{
		XMLNode node = createElementNode(name);
		for(int i = 0; values != null && i < values.size(); i++)
		{
			node.addChildNode(createTextNode(childName, String.valueOf(values.get(i))));
		}
		return node;
	}

	/** Writes a root element of the name, with the attributes (may be null) and children, naming the DTD. */
	public void writeToFile(Vector childNodes, String fileName, String rootName, Hashtable attributes, String dtdName)
	{
		XMLNode root = createElementNode(rootName);
		for(Enumeration e = attributes == null ? new Hashtable().keys() : attributes.keys(); e.hasMoreElements();)
		{
			String key = (String)e.nextElement();
			root.setAttribute(key, String.valueOf(attributes.get(key)));
		}
		for(int i = 0; childNodes != null && i < childNodes.size(); i++)
		{
			root.addChildNode((XMLNode)childNodes.elementAt(i));
		}
		new XMLWriter().writeFile(fileName, root, dtdName);
	}

	/** The root element of the file without validation, or null when it cannot be read. */
	public XMLNode readFile(String fileName)
	{
		try
		{
			return readFile(fileName, false, false);
		}
		catch(Exception e)
		{
			TL1Utilities.errorIntf.logMessage("Cannot read ", fileName);//No I18N
			return null;
		}
	}

	public XMLNode readFile(String fileName, boolean textNodes, boolean validate) throws Exception
	{
		return new XMLDataReader(fileName, textNodes, validate).getRootNode();
	}
}
