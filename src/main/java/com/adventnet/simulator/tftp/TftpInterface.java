package com.adventnet.simulator.tftp;

import java.util.Vector;

//callbacks for the scripts run by the tftp server
public interface TftpInterface 
{
    /**
     * Given to each started server through setTftpInterface and setTL1TftpInterface.
     */
    public void executeTftpDownloadScript(String fileName,int starttime,Vector vec);
    public void executeTftpUploadScript(String fileName,int starttime,Vector vec);
}
