package com.adventnet.simulator.ftp;

import com.adventnet.simulator.logging.LogMgr;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Moves a file to or from an FTP server for scripts, with Apache Commons Net.
 */
public class FtpIntegration
{
	public FtpIntegration()
	{
	}

	/**
	 * @param command "get" copies the server's source to the local target, "put" the local source
	 *        to the server's target
	 * @param mode "ascii" or "binary"
	 * @return whether the file was moved
	 */
	public boolean ftpTransfer(String host, int port, String userName, String password, String command, String source,
			String target, String mode)
	{
		FTPClient ftp = new FTPClient();
		try
		{
			ftp.connect(host, port);
			if(!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(userName, password))
			{
				LogMgr.getInstance().logWarningOut("FTP login to " + host + ":" + port + " failed: " + ftp.getReplyString(), "FTP");//No I18N
				return false;
			}
			ftp.enterLocalPassiveMode();
			ftp.setFileType("ascii".equalsIgnoreCase(mode) ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);//No I18N
			if("get".equalsIgnoreCase(command))//No I18N
			{
				try(OutputStream out = new FileOutputStream(target))
				{
					return ftp.retrieveFile(source, out);
				}
			}
			if("put".equalsIgnoreCase(command))//No I18N
			{
				try(InputStream in = new FileInputStream(source))
				{
					return ftp.storeFile(target, in);
				}
			}
			return false;
		}
		catch(Exception e)
		{
			LogMgr.getInstance().logWarningOut("FTP transfer with " + host + ":" + port + " failed: " + e.getMessage(), "FTP");//No I18N
			return false;
		}
		finally
		{
			try
			{
				if(ftp.isConnected())
				{
					try
					{
						ftp.logout();
					}
					finally
					{
						ftp.disconnect();
					}
				}
			}
			catch(Exception e)
			{
			}
		}
	}
}
