/* Stand-in for the maker's TL1 command-set API com.adventnet.tl1.commandset.TcsAPI: loads command-set (.tcs) files in the format below. */
package com.adventnet.tl1.commandset;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Command-set file format (XML; the set's name is the file name without ".tcs"):
 * <pre>
 * &lt;CommandSet&gt;
 *   &lt;Module name="M"&gt;                                   one or more
 *     &lt;InputMessage name="N" prefix="P" response="R"&gt;   prefix and response optional
 *       &lt;CommandCode verb="ENT"&gt;
 *         &lt;Modifier name="CRS" prefix="-"&gt;              prefix optional: absent = none given
 *           &lt;Modifier name="T1"/&gt;                       second level, optional
 *         &lt;/Modifier&gt;
 *       &lt;/CommandCode&gt;
 *       &lt;AccessIdentifier&gt; Parameter* &lt;/AccessIdentifier&gt; optional
 *       &lt;PayloadBlock&gt; Parameter* &lt;/PayloadBlock&gt;         zero or more
 *     &lt;/InputMessage&gt;
 *     &lt;ResponseMessage name="R"&gt;
 *       &lt;ValidQuoted|ValidUnquoted|ErrorQuoted|ErrorUnquoted&gt; ParameterBlock* &lt;/...&gt;  each optional
 *     &lt;/ResponseMessage&gt;
 *     &lt;AutonomousMessage name="A" defaultAlarm="MJ"&gt;
 *       &lt;AutoCode verb="REPT"&gt; Modifier* &lt;/AutoCode&gt;
 *       &lt;QuotedText|UnquotedText&gt; ParameterBlock* &lt;/...&gt;  each optional
 *     &lt;/AutonomousMessage&gt;
 *   &lt;/Module&gt;
 * &lt;/CommandSet&gt;
 * ParameterBlock = &lt;ParameterBlock&gt; Parameter* &lt;/ParameterBlock&gt;
 * Parameter = &lt;Parameter name="X" type="positional|named" dataType="integer" range="[1-10]" enum="{A,B}"/&gt;
 * </pre>
 * Message names are unique within their kind in a module. Any other element, a missing name or verb,
 * or a file that is not well-formed XML fails the load with a TcsException.
 */
public class TcsAPI
{
	private static TcsAPI tcsApi = null;

	private Hashtable byPath = new Hashtable();

	private TreeMap byName = new TreeMap();

	private TcsAPI()
	{
	}

	public static synchronized TcsAPI getInstance()
	{
		if(tcsApi == null)
		{
			tcsApi = new TcsAPI();
		}
		return tcsApi;
	}

	/** Parses the file; loading a path again replaces the earlier command set. */
	public synchronized void loadCommandSet(String path) throws TcsException
	{
		File file = new File(path);
		if(!file.isFile())
		{
			throw new TcsException("Command set file not found: " + path);
		}
		Element root;
		try
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		}
		catch(Exception e)
		{
			throw new TcsException("Command set file " + path + " is not well-formed: " + e.getMessage());
		}
		CommandSet set = new CommandSet();
		set.name = file.getName().endsWith(".tcs") ? file.getName().substring(0, file.getName().length() - 4) : file.getName();
		if(!root.getTagName().equals("CommandSet"))
		{
			throw new TcsException("Root element must be <CommandSet> in " + path);
		}
		check(root, "Module");
		Element[] modules = children(root, "Module");
		for(int i = 0; i < modules.length; i++)
		{
			Module module = parseModule(modules[i]);
			put(set.modules, module.name, module, "Module");
		}
		byPath.put(path, set);
		byName.put(set.name, set);
	}

	public synchronized CommandSet getCommandSet(String path)
	{
		return (CommandSet)byPath.get(path);
	}

	/** The names of the loaded command sets, in ascending order. */
	public synchronized String[] getCommandSetNames()
	{
		return (String[])byName.keySet().toArray(new String[0]);
	}

	public synchronized void unloadCommandSet(String name) throws TcsException
	{
		Object set = byName.remove(name);
		if(set == null)
		{
			throw new TcsException("Command set not loaded: " + name);
		}
		byPath.values().removeIf(s -> s == set);
	}

	private Module parseModule(Element e) throws TcsException
	{
		Module module = new Module();
		module.name = required(e, "name");
		Element[] messages = children(e, null);
		for(int i = 0; i < messages.length; i++)
		{
			Element m = messages[i];
			String tag = m.getTagName();
			if(tag.equals("InputMessage"))
			{
				InputMessage in = new InputMessage();
				in.name = required(m, "name");
				in.prefix = optional(m, "prefix");
				in.response = optional(m, "response");
				in.code = (CommandCode)parseCode(single(m, "CommandCode"), new CommandCode());
				Element aid = single(m, "AccessIdentifier");
				in.aid = aid == null ? null : parseBlock(aid);
				Element[] blocks = children(m, "PayloadBlock");
				in.payload = new ParameterBlock[blocks.length];
				for(int j = 0; j < blocks.length; j++)
				{
					in.payload[j] = parseBlock(blocks[j]);
				}
				check(m, "CommandCode", "AccessIdentifier", "PayloadBlock");
				put(module.inputs, in.name, in, tag);
			}
			else if(tag.equals("AutonomousMessage"))
			{
				AutonomousMessage auto = new AutonomousMessage();
				auto.name = required(m, "name");
				auto.defaultAlarm = optional(m, "defaultAlarm");
				auto.code = (AutoCode)parseCode(single(m, "AutoCode"), new AutoCode());
				auto.quoted = parseText(single(m, "QuotedText"));
				auto.unquoted = parseText(single(m, "UnquotedText"));
				check(m, "AutoCode", "QuotedText", "UnquotedText");
				put(module.autos, auto.name, auto, tag);
			}
			else if(tag.equals("ResponseMessage"))
			{
				ResponseMessage resp = new ResponseMessage();
				resp.name = required(m, "name");
				resp.validQuoted = parseText(single(m, "ValidQuoted"));
				resp.validUnquoted = parseText(single(m, "ValidUnquoted"));
				resp.errorQuoted = parseText(single(m, "ErrorQuoted"));
				resp.errorUnquoted = parseText(single(m, "ErrorUnquoted"));
				check(m, "ValidQuoted", "ValidUnquoted", "ErrorQuoted", "ErrorUnquoted");
				put(module.responses, resp.name, resp, tag);
			}
			else
			{
				throw new TcsException("Unknown element <" + tag + "> in module " + module.name);
			}
		}
		return module;
	}

	private MessageCode parseCode(Element e, MessageCode code) throws TcsException
	{
		if(e == null)
		{
			throw new TcsException("Message without a code");
		}
		code.verb = required(e, "verb");
		code.modifiers = parseModifiers(e);
		return code;
	}

	private Modifier[] parseModifiers(Element e) throws TcsException
	{
		check(e, "Modifier");
		Element[] mods = children(e, "Modifier");
		Modifier[] result = new Modifier[mods.length];
		for(int i = 0; i < mods.length; i++)
		{
			result[i] = new Modifier();
			result[i].name = required(mods[i], "name");
			result[i].prefix = optional(mods[i], "prefix");
			result[i].modifiers = parseModifiers(mods[i]);
		}
		return result;
	}

	private TextBlock parseText(Element e) throws TcsException
	{
		if(e == null)
		{
			return null;
		}
		check(e, "ParameterBlock");
		Element[] blocks = children(e, "ParameterBlock");
		TextBlock text = new TextBlock();
		text.blocks = new ParameterBlock[blocks.length];
		for(int i = 0; i < blocks.length; i++)
		{
			text.blocks[i] = parseBlock(blocks[i]);
		}
		return text;
	}

	private ParameterBlock parseBlock(Element e) throws TcsException
	{
		check(e, "Parameter");
		Element[] params = children(e, "Parameter");
		ParameterBlock block = new ParameterBlock();
		block.parameters = new Parameter[params.length];
		for(int i = 0; i < params.length; i++)
		{
			Parameter p = new Parameter();
			p.name = required(params[i], "name");
			p.type = optional(params[i], "type");
			p.dataType = optional(params[i], "dataType");
			p.range = optional(params[i], "range");
			p.enumeration = optional(params[i], "enum");
			block.parameters[i] = p;
		}
		return block;
	}

	private static void put(Map map, String name, Object value, String kind) throws TcsException
	{
		if(map.containsKey(name))
		{
			throw new TcsException("Duplicate " + kind + " name: " + name);
		}
		map.put(name, value);
	}

	/** The element children with the given tag (all when tag is null). */
	private static Element[] children(Element e, String tag)
	{
		ArrayList list = new ArrayList();
		for(Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if(n.getNodeType() == Node.ELEMENT_NODE && (tag == null || ((Element)n).getTagName().equals(tag)))
			{
				list.add(n);
			}
		}
		return (Element[])list.toArray(new Element[0]);
	}

	private static Element single(Element e, String tag) throws TcsException
	{
		Element[] found = children(e, tag);
		if(found.length > 1)
		{
			throw new TcsException("More than one <" + tag + "> in <" + e.getTagName() + ">");
		}
		return found.length == 0 ? null : found[0];
	}

	/** Fails on a child element whose tag is not one of the allowed ones. */
	private static void check(Element e, String... allowed) throws TcsException
	{
		Element[] all = children(e, null);
		for(int i = 0; i < all.length; i++)
		{
			if(!Arrays.asList(allowed).contains(all[i].getTagName()))
			{
				throw new TcsException("Unknown element <" + all[i].getTagName() + "> in <" + e.getTagName() + ">");
			}
		}
	}

	private static String required(Element e, String attr) throws TcsException
	{
		String value = optional(e, attr);
		if(value == null || value.trim().length() == 0)
		{
			throw new TcsException("<" + e.getTagName() + "> without " + attr);
		}
		return value;
	}

	private static String optional(Element e, String attr)
	{
		return e.hasAttribute(attr) ? e.getAttribute(attr) : null;
	}
}
