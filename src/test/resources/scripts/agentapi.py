# Bound before GET and SET of the scalars; each scalar column tries one group of the script API
# and writes what it answers to <column>.txt beside the script.
import os
si = scriptinterface
d = si.getConfigDirectory()
col = si.getCurrentColumn()
lines = []
if si.getRequestType() == 2:
    si.terminateOperation(6)
elif col == 1:
    lines = [si.getCurrentOID(), si.getCurrentInstance(), si.getCurrentOIDWithInstance(), si.getCurrentValue(),
             si.getRequestType(), si.getScriptConditionForSnmpAgent(), si.getSnmpPort()]
elif col == 2:
    port = int(open(os.path.join(d, "port.txt")).read())
    ent = ".1.3.6.1.4.1.99999"
    si.sendV1Trap("127.0.0.1", port, "public", ent, 6, 3, [ent + ".1.1.0"], ["String"], ["one"])
    # one varbind of each type name the script API lists
    types = ["Integer", "String", "DateAndTime", "MacAddress", "PhysAddress", "IpAddress", "ObjectIdentifier", "UnSigned32",
             "Counter", "Counter64", "TimeTicks", "Gauge"]
    values = ["2", "text", "1992-5-26,13:30:15.0,-4:0", "00:50:BF:07:ED:2D", "aa:bb", "10.1.2.3", ent, "7", "8", "9", "10", "11"]
    si.sendV2Trap("127.0.0.1", port, "public", ent + ".0.2", [ent + ".1.4.0"] * len(types), types, values)
    si.sendV3Trap("127.0.0.1", port, "public", ent + ".0.3", "simuser", "")
    si.sendInform("127.0.0.1", str(port), "public", "100", ent + ".0.4", [ent + ".1.1.0"], ["String"], ["inf"])
    lines = [si.getErrStat(), si.getErrIndex()]
    si.sendV2Trap("127.0.0.1", port, "public", ent + ".0.5", [ent + ".1.4.0"], ["Integer"], ["two"])
elif col == 5:
    si.addParameters("color", "red")
    si.addParameters("colour", "blue")
    si.addParameters("color", "green")
    keys = si.getParamKeyList("colo")
    keys.sort()
    lines = [si.getParamValue("color"), ",".join(keys), ",".join(si.getParamListValues("colour"))]
    si.deleteParameters("colour")
    lines.append(si.getParamValue("colour"))
elif col == 7:
    entry = ".1.3.6.1.4.1.99999.2.1"
    before = si.getRowCount(".1.3.6.1.4.1.99999.2")
    si.updateValue(".1.3.6.1.4.1.99999.1.4", ".0", "77")
    si.insertRow(".1.3.6.1.4.1.99999.2", [entry + ".1", entry + ".2", entry + ".3"], ["5", "five", "1"], ["CONST", "CONST", "CONST"])
    inst = si.getInstances(".1.3.6.1.4.1.99999.2")
    values = si.getAllTableValues(entry)
    lines = [",".join(inst), si.getNextInstance(".1.3.6.1.4.1.99999.2", inst[0]), si.getTotalColumns(entry),
             ",".join(si.getAllIndices(entry)), si.getNodeValue(entry + ".2", ".5"), len(values)]
    si.deleteRow(entry, ".5")
    lines.append(si.getRowCount(".1.3.6.1.4.1.99999.2"))
    # another agent's value: no agent is found by address in a single-agent run
    lines.append(si.getNodeValue("127.0.0.1", "161", entry + ".2", ".5"))
    # the template row and the new row as the agent sees them
    lines = lines + [before, values.get(".1"), values.get(".5")]
if lines:
    out = open(os.path.join(d, "%d.txt" % col), "w")
    out.write("\n".join([str(x) for x in lines]) + "\n")
    out.close()
