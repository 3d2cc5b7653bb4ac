// Stand-in for the MIB API's MibModule: one loaded MIB module, over a jsmiparser SmiModule.
package com.adventnet.snmp.mibs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.jsmiparser.smi.SmiImports;
import org.jsmiparser.smi.SmiModule;
import org.jsmiparser.smi.SmiNotificationType;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiTrapType;
import org.jsmiparser.smi.SmiVersion;
import org.jsmiparser.util.token.IdToken;

public class MibModule
{
	private MibOperations ops = null;
	private SmiModule module = null;
	private String fileName = null;

	void init(MibOperations ops, SmiModule module, String fileName)
	{
		this.ops = ops;
		this.module = module;
		this.fileName = fileName;
	}

	public String getName()
	{
		return module.getId();
	}

	/** The absolute path the module was loaded from; null for a base module. */
	public String getFileName()
	{
		return fileName;
	}

	/** True for an SMIv2 module. */
	public boolean getMibVersion()
	{
		return module.getVersion() == SmiVersion.V2;
	}

	/** Nodes defined in this module whose parent is defined in another module. */
	public Vector getRootNodes()
	{
		Vector vec = new Vector();
		for(Iterator it = module.getOidValues().iterator(); it.hasNext();)
		{
			SmiOidValue value = (SmiOidValue)it.next();
			MibNode node = value.getNode() == null ? null : ops.findNode("." + value.getNode().getOidStr());//No I18N
			if(node != null && node.value == value
				&& (node.getParent() == null || !getName().equals(node.getParent().moduleName)))
			{
				vec.addElement(node);
			}
		}
		return vec;
	}

	/** The SMIv1 TRAP-TYPE definitions. */
	public Enumeration getDefinedTraps()
	{
		Vector vec = new Vector();
		for(Iterator it = module.getTrapTypes().iterator(); it.hasNext();)
		{
			vec.addElement(new MibTrap((SmiTrapType)it.next()));
		}
		return vec.elements();
	}

	/** The SMIv2 NOTIFICATION-TYPE nodes. */
	public Enumeration getDefinedNotifications()
	{
		Vector vec = new Vector();
		for(Iterator it = module.getNotificationTypes().iterator(); it.hasNext();)
		{
			MibNode node = ops.findNode("." + ((SmiNotificationType)it.next()).getNode().getOidStr());//No I18N
			if(node != null)
			{
				vec.addElement(node);
			}
		}
		return vec.elements();
	}

	/** Imported module name to a Vector of the symbol names taken from it. */
	public Hashtable getImports()
	{
		Hashtable hash = new Hashtable();
		for(Iterator it = module.getImports().iterator(); it.hasNext();)
		{
			SmiImports imports = (SmiImports)it.next();
			Vector symbols = new Vector();
			for(Iterator s = imports.getSymbolTokens().iterator(); s.hasNext();)
			{
				symbols.addElement(((IdToken)s.next()).getId());
			}
			hash.put(imports.getModuleToken().getId(), symbols);
		}
		return hash;
	}

	/** The imported module names separated by blanks. */
	public String getImportedModules()
	{
		StringBuffer buf = new StringBuffer();
		for(Iterator it = module.getImports().iterator(); it.hasNext();)
		{
			if(buf.length() > 0)
			{
				buf.append(' ');
			}
			buf.append(((SmiImports)it.next()).getModuleToken().getId());
		}
		return buf.toString();
	}

	public String toString()
	{
		return getName();
	}
}
