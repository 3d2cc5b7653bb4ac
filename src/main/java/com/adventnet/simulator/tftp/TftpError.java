/*
 * Reads and builds TFTP error packets (opcode 5): checkErr turns a received one into a
 * TftpException, and sendErr replies to a request's sender with a code and message.
 */
package com.adventnet.simulator.tftp;

import com.adventnet.nms.tftp.Tftp1350;
import com.adventnet.nms.tftp.TftpException;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TftpError implements Tftp1350
{
  public  void checkErr(UdpData checkData,boolean toThrow) throws TftpException
  {
    // opcode 5 is a TFTP error packet
    if ( checkData.get(0) == 5 )
      {
	if (toThrow ==  false)
	  return;
	// Code at offset 2, message from 4 up to a zero byte.
	short errorCode = checkData.get(2);
	String errorStr =  checkData.get(4,(byte)0);
	throw new TftpException(errorCode,errorStr);
      }
  }
  public void sendErr(short errorCode, String errorStr, DatagramPacket request_Pack,DatagramSocket current_Sock) throws TftpException
  {
    InetAddress client = request_Pack.getAddress();
    int port = request_Pack.getPort();
    // Five bytes cover opcode, code and message terminator; "Disk full" gives 14.
    int len   =  5;
    if( errorStr != null)
      len += errorStr.length();
    UdpData errdata = new UdpData(len);
    errdata.put(0,(short) 5);
    errdata.put(2,errorCode);
    errdata.put(4,errorStr);
    try
      {
	DatagramPacket errPacket =new DatagramPacket(errdata.bytes,len,client,port);
	current_Sock.send(errPacket);      
      }
    catch(Exception e)
      {
	throw new TftpException(e.toString());
      }
  }
  }
