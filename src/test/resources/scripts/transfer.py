# Moves files over TFTP and FTP with the script API; ports.txt holds the TFTP and FTP ports.
import os
si = scriptinterface
d = si.getConfigDirectory()
tftp, ftp = [int(p) for p in open(os.path.join(d, "ports.txt")).read().split()]
got = os.path.join(d, "got.txt")
done = [si.downloadFile("127.0.0.1", tftp, "cfg.txt", got, 1, "tftp"),
        si.uploadFile("127.0.0.1", tftp, got, "back.txt", 0, "tftp"),
        si.downloadFile("127.0.0.1", tftp, "missing.txt", os.path.join(d, "none.txt"), 1, "tftp"),
        si.downloadFile("127.0.0.1", ftp, "remote.txt", os.path.join(d, "ftpgot.txt"), 1, "ftp", "sim", "secret"),
        si.uploadFile("127.0.0.1", ftp, got, "ftpback.txt", 0, "ftp", "sim", "secret"),
        si.downloadFile("127.0.0.1", ftp, "remote.txt", os.path.join(d, "nope.txt"), 1, "ftp", "sim", "wrong")]
out = open(os.path.join(d, "transfer.txt"), "w")
out.write(" ".join([str(x) for x in done]) + "\n")
out.close()
