/*
 * Produces the starting value for a MIB node at creation, as a string. When the node has a DEFVAL,
 * the value comes from it; otherwise a fixed default is chosen by the syntax type and, for type 4,
 * by the named base syntax. The single method keeps no state between calls.
 */
package com.adventnet.simulator.simulation;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.commonutils.utils.Validate;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;

/***
 *
 * This class generates the default values while node
 * creation, based on the Mib Node defval and syntax.
 *
 */


public class Simulation {

    public String getSimulatedValue(MibNode node) {
        String value = null;
        String defValue = node.getDefval();

        LeafSyntax syntax = node.getSyntax();
        byte type = syntax.getType();


        if (defValue != null && defValue.trim().length() > 0) {
            // For type 2 a numeric DEFVAL is returned as written. A non-numeric one is taken as an
            // enumeration label and mapped through getInt. If the label is not found, the first
            // enumerated number is used, and "1" when the syntax has no enumerations.
            if (type == 2) {
                try {
                    Integer.parseInt(defValue);
                } catch (NumberFormatException nfe) {
                    int[] enumInt = syntax.getEnumint();
                    if (enumInt == null) {
                        value = new String("1");
                    } else {
                        int defInt = syntax.getInt(defValue);
                        if (defInt != -1) {
                            value = new String("" + defInt);
                        } else {
                            value = new String("" + enumInt[0]);
                        }
                    }
                    return value;
                }
                value = new String("" + defValue);
            } else if (type == 6) {
                // An object-id DEFVAL that fails validation becomes ".0.0" for RowPointer when it
                // reads zeroDotZero or "0 0", and stays null for any other RowPointer text. For
                // other syntaxes, the node's own numbered OID is used.
                if (!Validate.isValidObjId(defValue)) {
                    if (syntax.toString().equals("RowPointer")) {
                        if (defValue.trim().equals("zeroDotZero")) {
                            value = ".0.0";
                        } else if (defValue.trim().equals("0 0")) {
                            value = ".0.0";
                        }
                    } else {
                        value = node.getNumberedOIDString();
                    }
                } else {
                    value = defValue;
                }
            } else if (type == 64) {
                value = GeneralUtils.getIpAddressValueInDottedFormat(defValue);
            } else {
                value = node.getDefval();
            }
            return value;
        } else {
            switch (type) {
                // Type 2 without a DEFVAL takes the first enumerated number, or "1" when the
                // syntax has no enumerations.
                case 2: {
                    int enumInt[] = syntax.getEnumint();
                    if (enumInt != null) {
                        value = new String("" + enumInt[0]);
                    } else {
                        value = new String("1");
                    }
                    return  value;
                }

                case 65:
                case 66:
                case 70:
                case 71:{
                    value = new String("1");
                    return value;
                }
                
                case 4: {
                    String[] enumLabel = syntax.getEnumlabels();
                    String syntaxString = GeneralUtils.getBaseString(syntax);
                    // For BITS the default is a binary literal with one '0' per enumerated bit, so
                    // three bits give "'000'b". A BITS syntax without enumerations gives an empty
                    // string.
                    if (syntaxString.equals("BITS")) {
                        int enumBitsInt[] = syntax.getEnumint();
                        if (enumBitsInt == null) {
                            return "";
                        }
                        int len = enumBitsInt.length;
                        StringBuffer buff = new StringBuffer();
                        for (int j = 0; j < len; j++) {
                            buff.append("0");
                        }
                        value = "'" + buff.toString() + "'b";
                        return value;
                    } else if (syntaxString.equals("DateAndTime")) {
                        // Builds a fixed timestamp text from separate date, time and offset fields
                        // joined by '-', ',', ':' and '.'.
                        StringBuffer tmp = new StringBuffer();
                        tmp.append(2001);
                        tmp.append("-");
                        tmp.append(1);
                        tmp.append("-");
                        tmp.append(24);
                        tmp.append(",");
                        tmp.append(14); 
                        tmp.append(":");
                        tmp.append(30);
                        tmp.append(":");
                        tmp.append(15);
                        tmp.append(".");
                        tmp.append(0);
                        tmp.append(",");
                        tmp.append(-4);
                        tmp.append(":");
                        tmp.append(0);
                        value = tmp.toString();
                    } else if (syntaxString.equals("MacAddress")) {
                          value = "00:50:BF:07:ED:2D";
                    } else if (syntaxString.equals("PhysAddress")) {
                          value = "'0050BF07ED2D'h";
                    } else if (enumLabel != null) {
                          value = new String(enumLabel[0]);
                    } else {
                          value = new String(node.toString());
                    }
                    return value;
                }
               case 6: {
                     value = new String(node.getNumberedOIDString());
                    return value;
                }
               case 64: {
                    value = new String("127.0.0.1");
                    return value;
                }
               case 67: {
                    value = new String("101010");
                    return value;
                }
               // Any syntax type not listed above starts at "2".
               default: {
                    value = new String("2");
                    return value;
                }
            }
        }
    }
}
