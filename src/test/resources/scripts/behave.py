# Bound to simName (before and after GET) and simLevel (before and after SET).
import os
si = scriptinterface
phase = si.getScriptConditionForSnmpAgent()
kind = si.getRequestType()
if phase == 0 and kind == 0:
    si.updateValue(".1.3.6.1.4.1.99999.1.1", ".0", "changed")
elif phase == 0 and kind == 2:
    si.terminateOperation(3)
elif phase == 1:
    out = open(os.path.join(si.getConfigDirectory(), "after.txt"), "a")
    out.write("%d %d %s\n" % (kind, si.getCurrentColumn(), si.getCurrentValue()))
    out.close()
