# Uses the script API's data calls and writes what they answer.
import os
si = scriptinterface
entry = ".1.3.6.1.4.1.99999.2.1"
out = open(os.path.join(si.getConfigDirectory(), "api.txt"), "w")
out.write("%s\n" % si.getNodeValue(".1.3.6.1.4.1.99999.1.1", ".0"))
si.updateValue(".1.3.6.1.4.1.99999.1.4", ".0", "55")
out.write("%s\n" % si.getNodeValue(".1.3.6.1.4.1.99999.1.4", ".0"))
out.write("%d\n" % si.getRowCount(".1.3.6.1.4.1.99999.2"))
si.insertRow(".1.3.6.1.4.1.99999.2", [entry + ".1", entry + ".2", entry + ".3"], ["9", "nine", "1"], ["CONST", "CONST", "CONST"])
out.write("%d\n" % si.getRowCount(".1.3.6.1.4.1.99999.2"))
si.deleteRow(entry, ".1")
out.write("%d\n" % si.getRowCount(".1.3.6.1.4.1.99999.2"))
out.close()
