# A timer script: one line per run in a file named after the script's own mode table.
import os
si = scriptinterface
out = open(os.path.join(si.getConfigDirectory(), "ticks.txt"), "a")
out.write("tick\n")
out.close()
