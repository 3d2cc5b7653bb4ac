package com.adventnet.simulator.persistance;

import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Reads an XML file into XMLNode objects with the JDK's DOM parser. Each readFile replaces the
 * root node of the previous one.
 */
public class XMLReader
{
	private XMLNode rootNode = null;
	private Vector errors = new Vector();

	/**
	 * Reads fileName. With textNodes the text between elements is kept as type 3 nodes; without,
	 * only elements are. With validate, a file that names a DTD in its DOCTYPE must be valid
	 * against it (the DTD is looked up beside the file). Returns false, with no root node and the
	 * reasons in getErrors, when the file cannot be read or is not valid.
	 */
	public boolean readFile(String fileName, boolean textNodes, boolean validate)
	{
		rootNode = null;
		errors = new Vector();
		try
		{
			File file = new File(fileName);
			Document doc = parse(file, false);
			if(validate && doc.getDoctype() != null && doc.getDoctype().getSystemId() != null)
			{
				doc = parse(file, true);
			}
			if(errors.size() > 0)
			{
				return false;
			}
			rootNode = toNode(doc.getDocumentElement(), textNodes);
			return true;
		}
		catch(Exception e)
		{
			errors.addElement(fileName + ": " + e.getMessage());//No I18N
			LogMgr.getInstance().logSevereErr("Unable to read " + fileName + ": " + e.getMessage(), "XML");//No I18N
			return false;
		}
	}

	private Document parse(File file, boolean validate) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(validate);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new ErrorHandler()
		{
			public void warning(SAXParseException e)
			{
			}

			public void error(SAXParseException e)
			{
				errors.addElement(file + ":" + e.getLineNumber() + ": " + e.getMessage());
			}

			public void fatalError(SAXParseException e) throws SAXParseException
			{
				throw e;
			}
		});
		return builder.parse(file);
	}

	private XMLNode toNode(Element element, boolean textNodes)
	{
		XMLNode node = new XMLNode();
		node.setNodeName(element.getTagName());
		node.setNodeType(Node.ELEMENT_NODE);
		NamedNodeMap attrs = element.getAttributes();
		for(int i = 0; i < attrs.getLength(); i++)
		{
			node.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		NodeList children = element.getChildNodes();
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if(child.getNodeType() == Node.ELEMENT_NODE)
			{
				node.addChildNode(toNode((Element)child, textNodes));
			}
			else if(child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				text.append(child.getNodeValue());
				if(textNodes)
				{
					XMLNode textNode = new XMLNode();
					textNode.setNodeName(child.getNodeName());
					textNode.setNodeType(Node.TEXT_NODE);
					textNode.setNodeValue(child.getNodeValue());
					node.addChildNode(textNode);
				}
			}
		}
		if(text.toString().trim().length() > 0)
		{
			node.setNodeValue(text.toString().trim());
		}
		return node;
	}

	public XMLNode getRootNode()
	{
		return rootNode;
	}

	/** The reasons the last readFile failed. */
	public Vector getErrors()
	{
		return errors;
	}
}
