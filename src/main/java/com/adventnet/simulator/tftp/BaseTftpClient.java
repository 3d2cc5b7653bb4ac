/*
 * Runs one TFTP transfer as a client. Constructors only store server, port, command, file names
 * and mode; doFileTransfer normalizes them, opens a UDP socket with the read timeout, sends a read
 * request for get or a write request for put, and hands socket and request to TftpReceive or
 * TftpTransfer for the data exchange. run wraps doFileTransfer as a thread body.
 */
package com.adventnet.simulator.tftp;

import com.adventnet.nms.tftp.Tftp1350;
import com.adventnet.nms.tftp.TftpException;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

public class BaseTftpClient implements Tftp1350
{
  InetAddress ip;
  int port;
  int timeout=5000;
  Vector args;
  String serverName;
  String command;  
  String sourceFname;
  String targetFname;
  String mode = "netascii";
  String errStr;
  int retries=0;
  public boolean istransferred = false;
  
public BaseTftpClient(String server,String cmd, String source)
{
  serverName = server;

  command = cmd;
  sourceFname = source;
  port = 69;
}

public BaseTftpClient(String server,String cmd, String source,String target)
  {
    serverName = server;
    command = cmd;
    sourceFname = source;
    targetFname = target;
    port= 69;
  }
 
public BaseTftpClient(String server,String cmd, String source,String target,String mod)
  {
    serverName = server;
    command = cmd;
    sourceFname = source;
    targetFname = target;
    // Only "octet" in any case is kept; every other value becomes netascii.
    if(mod.equalsIgnoreCase("octet"))
	  mode= mod ;
    else
	  mode="netascii";
      port = 69;
  }


/**
 * Normalizes fields in place: backslashes become slashes and an empty target takes the last path
 * segment, so "dir\sub\f.txt" gives "f.txt", while "/f.txt", whose only slash is at index 0, stays
 * whole. Lowercasing lets "GET" match the command tests.
 */
private void check()
  {
  sourceFname = sourceFname.replace('\\','/');

  if(targetFname == null || targetFname.trim().length() == 0 )
    {
      if(sourceFname.lastIndexOf("/")>0)
	targetFname=sourceFname.substring(sourceFname.lastIndexOf("/")+1);
      else
	targetFname=sourceFname;
    }
  command = command.toLowerCase();
  mode = mode.toLowerCase();

 }

/**
 * Exceptions are discarded here, so a caller using run learns nothing of a failure.
 */
public void run()
{
  try
    {
      doFileTransfer();
    }
  catch(Exception exc){}
}

  public void  doFileTransfer() throws TftpException
  {
    check();
    DatagramSocket socket = null;
    try
      {
	socket = new DatagramSocket();
	socket.setSoTimeout(timeout);
	errStr = "Socket Creation Error";
	ip = InetAddress.getByName(serverName);
	
	if ((command.equals("get")))
	{
	  // RFC 1350 read request: 2-byte opcode 1, then file name and mode, each with one terminator
	  // byte; "a.txt" in octet mode gives 2+5+1+5+1 = 14.
	  int len = 2 + sourceFname.length() + 1 + mode.length() + 1;
	  UdpData data = new UdpData(len);
	  errStr = "In Read";
	  data.put(0,(short) 1);
	  data.put(2,sourceFname);
	  data.put((2+sourceFname.length()+1),mode);
	  DatagramPacket send = new DatagramPacket(data.bytes,len,ip,port);
	  socket.send(send);
	  TftpReceive recv_Obj = new TftpReceive(send,socket,targetFname,retries);
	  try
	      {
		recv_Obj.clirun();
	      }
		  catch(TftpException tftpe)
		      {
			short errCode = tftpe.getErrorCode();
			String errMsg = tftpe.getErrorMessage();
			throw new TftpException(errCode,errMsg);
		      }
	}
	else if ((command.equals("put")))
	  {
	    errStr = "Source file not found";
	    // Checked before the request is sent, so a missing local file never reaches the server.
	    checkFile();
	    int len = 2 + targetFname.length() + 1 + mode.length() + 1;
	    UdpData data = new UdpData(len);
	    // Opcode 2 is a write request; the server stores under targetFname while data comes from
	    // sourceFname.
	    data.put(0,(short) 2);
	    data.put(2,targetFname);
	    data.put((2+targetFname.length()+1),mode);
	    DatagramPacket send = new DatagramPacket(data.bytes,len,ip,port);
	    socket.send(send);	
	    TftpTransfer tf = new TftpTransfer(send,socket,sourceFname,retries);
	    tf.doTransfer();
        }
	else
	throw new TftpException("Unknown Command:"+command);
    }
    catch (Exception e)
      {
	// Failures such as an unknown host or socket error become a TftpException with their text, so
	// callers handle one type.
	if (e instanceof TftpException)
	  throw (TftpException)e;
	else
	  throw new TftpException(e.toString());
      }
    finally
      {
	// Runs on success and failure; socket is null only if its creation failed.
	if (socket != null)
	  socket.close();
      }
  }

  /**
   * Codes 1 and 2 are the RFC 1350 "file not found" and "access violation" codes; a directory
   * fails the second test.
   */
  private void checkFile() throws TftpException
  {
      File file = new File(sourceFname);     
      if(!file.exists())
	  throw new TftpException((short)1,"File Not Found "+file);

      else if(!file.isFile())
	  throw new TftpException((short)1,"Not a File "+file);
      else
      {
          if(!file.canRead())
	  	throw new TftpException((short)2,"File Read Failed "+file);
      }
  }

  public boolean istransferred()
  {
	  return istransferred;
  } 

  public BaseTftpClient(String server,int intport,String cmd, String source,String target,String mod)
  {
    serverName = server;
    command = cmd;
    sourceFname = source;
    targetFname = target;
    if(mod.equalsIgnoreCase("octet"))
	  mode= mod ;
    else
	  mode="netascii";
    port= intport;
  }
  public BaseTftpClient(String server,int intport,String cmd, String source,String target,String mod,int timeOut,int retries)
  {
    serverName = server;
    command = cmd;
    sourceFname = source;
    targetFname = target;
    if(mod.equalsIgnoreCase("octet"))
	  mode= mod ;
    else
	  mode="netascii";
    port= intport;
    timeout=timeOut;	 
    this.retries=retries;	    
  }
  }
