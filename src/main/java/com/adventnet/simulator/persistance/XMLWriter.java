package com.adventnet.simulator.persistance;

import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes XMLNode trees to files with the JDK's DOM serializer.
 */
public class XMLWriter
{
	/**
	 * Writes root and its children to path, indented, with a DOCTYPE naming dtdName (when not
	 * null) as the system id. Returns false when the file cannot be written (logged).
	 */
	public boolean writeFile(String path, XMLNode root, String dtdName)
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(toElement(doc, root));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");//No I18N
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");//No I18N
			if(dtdName != null)
			{
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dtdName);
			}
			File file = new File(path);
			if(file.getParentFile() != null)
			{
				file.getParentFile().mkdirs();
			}
			transformer.transform(new DOMSource(doc), new StreamResult(file));
			return true;
		}
		catch(Exception e)
		{
			LogMgr.getInstance().logSevereErr("Unable to write " + path + ": " + e, "XML");//No I18N
			return false;
		}
	}

	private Element toElement(Document doc, XMLNode node)
	{
		Element element = doc.createElement(node.getNodeName());
		Hashtable attrs = node.getAttributeList();
		for(Enumeration e = attrs.keys(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			element.setAttribute(name, attrs.get(name).toString());
		}
		Vector children = node.getChildNodes();
		for(int i = 0; i < children.size(); i++)
		{
			XMLNode child = (XMLNode)children.elementAt(i);
			if(child.getNodeType() == 1)
			{
				element.appendChild(toElement(doc, child));
			}
		}
		if(node.getNodeValue() != null)
		{
			element.appendChild(doc.createTextNode(node.getNodeValue()));
		}
		return element;
	}
}
