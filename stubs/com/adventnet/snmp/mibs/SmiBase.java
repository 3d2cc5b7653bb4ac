// Stand-in helper for the MIB API: the few SMI base modules that MIBs import, written plainly (OIDs and type names).
package com.adventnet.snmp.mibs;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

/**
 * The SMI base modules are not shipped by any package. jsmiparser's symbol definers add the macros
 * and application types to these modules; the texts here give the OID tree and the usual textual
 * conventions as plain type assignments. A module that a loaded file defines itself is not taken
 * from here.
 */
class SmiBase
{
	static final String V2_OIDS =
		"iso OBJECT IDENTIFIER ::= { 1 }\n"
		+ "org OBJECT IDENTIFIER ::= { iso 3 }\n"
		+ "dod OBJECT IDENTIFIER ::= { org 6 }\n"
		+ "internet OBJECT IDENTIFIER ::= { dod 1 }\n"
		+ "directory OBJECT IDENTIFIER ::= { internet 1 }\n"
		+ "mgmt OBJECT IDENTIFIER ::= { internet 2 }\n"
		+ "mib-2 OBJECT IDENTIFIER ::= { mgmt 1 }\n"
		+ "transmission OBJECT IDENTIFIER ::= { mib-2 10 }\n"
		+ "experimental OBJECT IDENTIFIER ::= { internet 3 }\n"
		+ "private OBJECT IDENTIFIER ::= { internet 4 }\n"
		+ "enterprises OBJECT IDENTIFIER ::= { private 1 }\n";

	static final String[][] MODULES = {
		{"SNMPv2-SMI", V2_OIDS
			+ "security OBJECT IDENTIFIER ::= { internet 5 }\n"
			+ "snmpV2 OBJECT IDENTIFIER ::= { internet 6 }\n"
			+ "snmpDomains OBJECT IDENTIFIER ::= { snmpV2 1 }\n"
			+ "snmpProxys OBJECT IDENTIFIER ::= { snmpV2 2 }\n"
			+ "snmpModules OBJECT IDENTIFIER ::= { snmpV2 3 }\n"
			+ "zeroDotZero OBJECT IDENTIFIER ::= { 0 0 }\n"
			+ "Unsigned32 ::= [APPLICATION 2] IMPLICIT INTEGER (0..4294967295)\n"},
		{"SNMPv2-TC", "IMPORTS TimeTicks FROM SNMPv2-SMI;\n"
			+ "DisplayString ::= OCTET STRING (SIZE (0..255))\n"
			+ "PhysAddress ::= OCTET STRING\n"
			+ "MacAddress ::= OCTET STRING (SIZE (6))\n"
			+ "TruthValue ::= INTEGER { true(1), false(2) }\n"
			+ "TestAndIncr ::= INTEGER (0..2147483647)\n"
			+ "AutonomousType ::= OBJECT IDENTIFIER\n"
			+ "InstancePointer ::= OBJECT IDENTIFIER\n"
			+ "VariablePointer ::= OBJECT IDENTIFIER\n"
			+ "RowPointer ::= OBJECT IDENTIFIER\n"
			+ "RowStatus ::= INTEGER { active(1), notInService(2), notReady(3), createAndGo(4), createAndWait(5), destroy(6) }\n"
			+ "TimeStamp ::= TimeTicks\n"
			+ "TimeInterval ::= INTEGER (0..2147483647)\n"
			+ "DateAndTime ::= OCTET STRING (SIZE (8 | 11))\n"
			+ "StorageType ::= INTEGER { other(1), volatile(2), nonVolatile(3), permanent(4), readOnly(5) }\n"
			+ "TDomain ::= OBJECT IDENTIFIER\n"
			+ "TAddress ::= OCTET STRING (SIZE (1..255))\n"},
		{"RFC1155-SMI", V2_OIDS},
		{"RFC1213-MIB", "IMPORTS mib-2 FROM RFC1155-SMI;\n"
			+ "DisplayString ::= OCTET STRING\n"
			+ "PhysAddress ::= OCTET STRING\n"
			+ "system OBJECT IDENTIFIER ::= { mib-2 1 }\n"
			+ "interfaces OBJECT IDENTIFIER ::= { mib-2 2 }\n"
			+ "at OBJECT IDENTIFIER ::= { mib-2 3 }\n"
			+ "ip OBJECT IDENTIFIER ::= { mib-2 4 }\n"
			+ "icmp OBJECT IDENTIFIER ::= { mib-2 5 }\n"
			+ "tcp OBJECT IDENTIFIER ::= { mib-2 6 }\n"
			+ "udp OBJECT IDENTIFIER ::= { mib-2 7 }\n"
			+ "egp OBJECT IDENTIFIER ::= { mib-2 8 }\n"
			+ "snmp OBJECT IDENTIFIER ::= { mib-2 11 }\n"}
	};

	private static Hashtable files = null;

	/**
	 * Writes each base module once into a temporary folder and returns module name to file.
	 */
	static synchronized Hashtable getFiles() throws Exception
	{
		if(files == null)
		{
			File dir = File.createTempFile("smibase", "");//No I18N
			dir.delete();
			dir.mkdirs();
			dir.deleteOnExit();
			Hashtable hash = new Hashtable();
			for(int i = 0; i < MODULES.length; i++)
			{
				File f = new File(dir, MODULES[i][0]);
				FileWriter out = new FileWriter(f);
				out.write(MODULES[i][0] + " DEFINITIONS ::= BEGIN\n" + MODULES[i][1] + "END\n");//No I18N
				out.close();
				f.deleteOnExit();
				hash.put(MODULES[i][0], f);
			}
			files = hash;
		}
		return files;
	}
}
