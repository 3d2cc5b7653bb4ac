# Run by the agent's TFTP server on a write request: notes the agent's simLevel.
import os
si = scriptinterface
out = open(os.path.join(si.getConfigDirectory(), "events.txt"), "a")
out.write("upload %s\n" % si.getNodeValue(".1.3.6.1.4.1.99999.1.4", ".0"))
out.close()
