package com.adventnet.simulator.persistance;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One node of an XML document as the simulator keeps it: name, type (1 element, 3 text as in
 * DOM), attributes, text value and child nodes in document order.
 */
public class XMLNode
{
	private String nodeName = null;
	private int nodeType = 1;
	private String nodeValue = null;
	private Hashtable attributeList = new Hashtable();
	private Vector childNodes = new Vector();

	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	public void setNodeType(int nodeType)
	{
		this.nodeType = nodeType;
	}

	public int getNodeType()
	{
		return nodeType;
	}

	public void setNodeValue(String nodeValue)
	{
		this.nodeValue = nodeValue;
	}

	public String getNodeValue()
	{
		return nodeValue;
	}

	/** A null value removes the attribute. */
	public void setAttribute(String name, String value)
	{
		if(value == null)
		{
			attributeList.remove(name);
		}
		else
		{
			attributeList.put(name, value);
		}
	}

	public Object getAttribute(String name)
	{
		return attributeList.get(name);
	}

	/** The attributes, name to value; empty when the node has none. */
	public Hashtable getAttributeList()
	{
		return attributeList;
	}

	public Vector getChildNodes()
	{
		return childNodes;
	}

	public void setChildNodes(Vector childNodes)
	{
		this.childNodes = childNodes == null ? new Vector() : childNodes;
	}

	public void addChildNode(XMLNode child)
	{
		childNodes.addElement(child);
	}
}
