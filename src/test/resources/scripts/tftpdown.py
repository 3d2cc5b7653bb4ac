# Run by the agent's TFTP server on a read request: notes the agent's simName.
import os
si = scriptinterface
out = open(os.path.join(si.getConfigDirectory(), "events.txt"), "a")
out.write("download %s\n" % si.getNodeValue(".1.3.6.1.4.1.99999.1.1", ".0"))
out.close()
