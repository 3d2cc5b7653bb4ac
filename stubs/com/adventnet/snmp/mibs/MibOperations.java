// Stand-in for the MIB API's MibOperations: loads MIB files with jsmiparser and looks nodes up by name, label or numbered OID.
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsmiparser.parser.SmiDefaultParser;
import org.jsmiparser.phase.xref.RFC1155_SMISymbolDefiner;
import org.jsmiparser.phase.xref.RFC_1212SymbolDefiner;
import org.jsmiparser.phase.xref.RFC_1215SymbolDefiner;
import org.jsmiparser.phase.xref.SNMPv2_CONFSymbolDefiner;
import org.jsmiparser.phase.xref.SNMPv2_SMISymbolDefiner;
import org.jsmiparser.phase.xref.SNMPv2_TCSymbolDefiner;
import org.jsmiparser.smi.SmiMib;
import org.jsmiparser.smi.SmiModule;
import org.jsmiparser.smi.SmiOidNode;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.util.problem.ProblemEvent;
import org.jsmiparser.util.problem.ProblemEventHandler;
import org.jsmiparser.util.problem.annotations.ProblemSeverity;

/**
 * Every load parses the loaded files again as one set, together with the modules they import:
 * an import is looked for in the folder of the importing file (by its DEFINITIONS header), then
 * among the SMI base modules. Nodes keep their identity across loads.
 */
public class MibOperations
{
	private static final Pattern HEADER = Pattern.compile("(?m)^\\s*([A-Za-z][-A-Za-z0-9]*)\\s+DEFINITIONS\\s*::=\\s*BEGIN");//No I18N
	private static final Pattern FROM = Pattern.compile("\\bFROM\\s+([A-Za-z][-A-Za-z0-9]*)");//No I18N

	private Vector files = new Vector();
	private Vector allFiles = new Vector();
	private Hashtable modules = new Hashtable();
	private Hashtable nodes = new Hashtable();
	private Hashtable labels = new Hashtable();
	private boolean readDesc = true;

	/** Descriptions are not kept by this stand-in, so the flag is only recorded. */
	public void setReadDesc(boolean readDesc)
	{
		this.readDesc = readDesc;
	}

	/**
	 * Loads the files named in the text. Names are separated by blanks; a name in double quotes
	 * may hold blanks.
	 */
	public void loadMibModules(String fileNames) throws MibException
	{
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(fileNames);//No I18N
		while(m.find())
		{
			loadMibModule(m.group(1) != null ? m.group(1) : m.group(2));
		}
	}

	public void loadMibModule(String fileName) throws MibException
	{
		String name = fileName.trim();
		if(name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
		{
			name = name.substring(1, name.length() - 1);
		}
		File f = new File(name);
		if(!f.isFile())
		{
			throw new MibException("MIB file not found: " + name);//No I18N
		}
		if(isLoadedFromAnotherFile(f))
		{
			return;
		}
		Vector list = new Vector(files);
		if(!list.contains(f.getAbsolutePath()))
		{
			list.addElement(f.getAbsolutePath());
		}
		rebuild(list);
	}

	/** Whether every module the file defines is loaded already, from another file of the same modules. */
	private boolean isLoadedFromAnotherFile(File f) throws MibException
	{
		try
		{
			String[] names = getModuleNameDefinitions(f.getPath());
			for(int i = 0; i < names.length; i++)
			{
				if(getMibModule(names[i]) == null)
				{
					return false;
				}
			}
			return !files.contains(f.getAbsolutePath());
		}
		catch(IOException e)
		{
			throw new MibException(e.toString());
		}
	}

	public void unloadMibModule(String moduleName)
	{
		MibModule module = (MibModule)modules.get(moduleName);
		if(module == null || module.getFileName() == null)
		{
			return;
		}
		Vector list = new Vector(files);
		list.removeElement(module.getFileName());
		try
		{
			rebuild(list);
		}
		catch(MibException me)
		{
			System.err.println("Unloading " + moduleName + ": " + me.getMessage());//No I18N
		}
	}

	public String[] getModuleNameDefinitions(String fileName) throws FileNotFoundException, IOException, MibException
	{
		Vector names = new Vector();
		Matcher m = HEADER.matcher(readFile(new File(fileName)));
		while(m.find())
		{
			names.addElement(m.group(1));
		}
		if(names.size() == 0)
		{
			throw new MibException("No module definition in " + fileName);//No I18N
		}
		String[] arr = new String[names.size()];
		names.copyInto(arr);
		return arr;
	}

	/** Modules loaded from files, the imported ones included, in load order. */
	public Enumeration getMibModules()
	{
		return fileModules(false).elements();
	}

	public Enumeration getMibModuleNames()
	{
		return fileModules(true).elements();
	}

	public int getModuleSize()
	{
		return fileModules(true).size();
	}

	public MibModule getMibModule(String moduleName)
	{
		return (MibModule)modules.get(moduleName);
	}

	public MibModule getMibModule(MibNode node)
	{
		return node == null ? null : (MibModule)modules.get(node.moduleName);
	}

	public SnmpOID getSnmpOID(String name)
	{
		MibNode node = getMibNode(name);
		return node == null ? null : new SnmpOID(node.getNumberedOIDString());
	}

	public MibNode getMibNode(SnmpOID oid)
	{
		return oid == null ? null : getMibNode(oid.toString());
	}

	/**
	 * Accepts a numbered OID (".1.3.6.1.2.1.1.5"), a named OID (".iso.org.dod...") or a label
	 * ("ifDescr"), each optionally followed by instance arcs. An OID below a known leaf gives that
	 * leaf; any other unknown OID gives null.
	 */
	public MibNode getMibNode(String name)
	{
		if(name == null)
		{
			return null;
		}
		String s = name.trim();
		if(s.startsWith("."))
		{
			s = s.substring(1);
		}
		if(s.length() == 0)
		{
			return null;
		}
		String[] parts = s.split("\\.");
		StringBuffer oid = new StringBuffer();
		for(int i = 0; i < parts.length; i++)
		{
			String part = parts[i].trim();
			if(part.matches("\\d+"))
			{
				oid.append('.').append(part);
				continue;
			}
			MibNode node = null;
			if(i == 0)
			{
				node = (MibNode)labels.get(part);
			}
			else
			{
				MibNode parent = (MibNode)nodes.get(oid.toString());
				node = parent == null ? null : parent.getChild(part);
			}
			if(node == null)
			{
				return null;
			}
			oid.setLength(0);
			oid.append(node.getNumberedOIDString());
		}
		String key = oid.toString();
		MibNode node = (MibNode)nodes.get(key);
		if(node != null)
		{
			return node;
		}
		for(int i = key.lastIndexOf('.'); i > 0; i = key.lastIndexOf('.', i - 1))
		{
			node = (MibNode)nodes.get(key.substring(0, i));
			if(node != null)
			{
				return node.isLeaf() ? node : null;
			}
		}
		return null;
	}

	MibNode findNode(String numberedOid)
	{
		return (MibNode)nodes.get(numberedOid);
	}

	private Vector fileModules(boolean names)
	{
		Vector vec = new Vector();
		for(int i = 0; i < allFiles.size(); i++)
		{
			for(Enumeration e = modules.elements(); e.hasMoreElements();)
			{
				MibModule module = (MibModule)e.nextElement();
				if(allFiles.elementAt(i).equals(module.getFileName()))
				{
					vec.addElement(names ? (Object)module.getName() : module);
				}
			}
		}
		return vec;
	}

	private static String readFile(File f) throws IOException
	{
		StringBuffer buf = new StringBuffer();
		BufferedReader in = new BufferedReader(new FileReader(f));
		try
		{
			for(String line = in.readLine(); line != null; line = in.readLine())
			{
				int c = line.indexOf("--");
				buf.append(c < 0 ? line : line.substring(0, c)).append('\n');
			}
		}
		finally
		{
			in.close();
		}
		return buf.toString();
	}

	/**
	 * Parses the files with every module they import and replaces the node tables. The current
	 * state is kept when the parse fails.
	 */
	private void rebuild(Vector list) throws MibException
	{
		Hashtable moduleFiles = new Hashtable();
		Vector all = new Vector();
		try
		{
			Vector pending = new Vector(list);
			Hashtable dirIndex = new Hashtable();
			while(pending.size() > 0)
			{
				String path = (String)pending.remove(0);
				if(all.contains(path))
				{
					continue;
				}
				all.addElement(path);
				String text = readFile(new File(path));
				Matcher h = HEADER.matcher(text);
				while(h.find())
				{
					moduleFiles.put(h.group(1), path);
				}
				Matcher m = FROM.matcher(text);
				while(m.find())
				{
					String imported = m.group(1);
					if(moduleFiles.get(imported) == null)
					{
						String found = findInFolder(new File(path).getParentFile(), imported, dirIndex);
						if(found != null)
						{
							pending.addElement(found);
						}
					}
				}
			}
			List urls = new ArrayList();
			for(int i = 0; i < all.size(); i++)
			{
				urls.add(new File((String)all.elementAt(i)).toURI().toURL());
			}
			Hashtable base = SmiBase.getFiles();
			for(Enumeration e = base.keys(); e.hasMoreElements();)
			{
				String mod = (String)e.nextElement();
				if(moduleFiles.get(mod) == null)
				{
					urls.add(((File)base.get(mod)).toURI().toURL());
				}
			}
			final StringBuffer errors = new StringBuffer();
			SmiDefaultParser parser = new SmiDefaultParser(new ProblemEventHandler() {
				public void handle(ProblemEvent event)
				{
					if(event.getSeverity().compareTo(ProblemSeverity.ERROR) >= 0)
					{
						errors.append(event.getLocation()).append(" ").append(event.getLocalizedMessage()).append('\n');
					}
				}
				public boolean isOk() { return errors.length() == 0; }
				public boolean isNotOk() { return errors.length() > 0; }
				public int getSeverityCount(ProblemSeverity severity) { return 0; }
				public int getTotalCount() { return 0; }
			});
			parser.getFileParserPhase().setInputUrls(urls);
			parser.getXRefPhase().addSymbolDefiners(new SNMPv2_SMISymbolDefiner(), new SNMPv2_TCSymbolDefiner(),
				new SNMPv2_CONFSymbolDefiner(), new RFC1155_SMISymbolDefiner(), new RFC_1212SymbolDefiner(),
				new RFC_1215SymbolDefiner());
			parser.setFailOnError(false);
			SmiMib mib = parser.parse();
			if(errors.length() > 0)
			{
				throw new MibException(errors.toString().trim());
			}
			build(mib, moduleFiles);
			files = list;
			allFiles = all;
		}
		catch(MibException me)
		{
			throw me;
		}
		catch(Exception ex)
		{
			throw new MibException(ex.toString());
		}
	}

	private String findInFolder(File dir, String module, Hashtable dirIndex) throws IOException
	{
		if(dir == null)
		{
			return null;
		}
		Hashtable index = (Hashtable)dirIndex.get(dir);
		if(index == null)
		{
			index = new Hashtable();
			File[] list = dir.listFiles();
			for(int i = 0; list != null && i < list.length; i++)
			{
				if(list[i].isFile())
				{
					Matcher h = HEADER.matcher(readFile(list[i]));
					while(h.find())
					{
						if(index.get(h.group(1)) == null)
						{
							index.put(h.group(1), list[i].getAbsolutePath());
						}
					}
				}
			}
			dirIndex.put(dir, index);
		}
		return (String)index.get(module);
	}

	private void build(SmiMib mib, Hashtable moduleFiles)
	{
		Hashtable newNodes = new Hashtable();
		Hashtable newLabels = new Hashtable();
		Hashtable newModules = new Hashtable();
		for(Iterator it = mib.getModules().iterator(); it.hasNext();)
		{
			SmiModule smiModule = (SmiModule)it.next();
			MibModule module = (MibModule)modules.get(smiModule.getId());
			if(module == null)
			{
				module = new MibModule();
			}
			module.init(this, smiModule, (String)moduleFiles.get(smiModule.getId()));
			newModules.put(smiModule.getId(), module);
			for(Iterator v = smiModule.getOidValues().iterator(); v.hasNext();)
			{
				SmiOidValue value = (SmiOidValue)v.next();
				if(value.getNode() == null || value.getNode().getOid() == null)
				{
					continue;
				}
				String oid = "." + value.getNode().getOidStr();//No I18N
				if(newNodes.get(oid) != null)
				{
					continue;
				}
				MibNode node = (MibNode)nodes.get(oid);
				if(node == null)
				{
					node = new MibNode();
				}
				node.init(this, value, oid, smiModule.getId());
				newNodes.put(oid, node);
				if(newLabels.get(value.getId()) == null || module.getFileName() != null)
				{
					newLabels.put(value.getId(), node);
				}
			}
		}
		for(Enumeration e = newNodes.elements(); e.hasMoreElements();)
		{
			MibNode node = (MibNode)e.nextElement();
			for(SmiOidNode p = node.value.getNode().getParent(); p != null; p = p.getParent())
			{
				MibNode parent = p.getOid() == null ? null : (MibNode)newNodes.get("." + p.getOidStr());
				if(parent != null)
				{
					node.parent = parent;
					parent.addChild(node);
					break;
				}
			}
		}
		nodes = newNodes;
		labels = newLabels;
		modules = newModules;
	}
}
