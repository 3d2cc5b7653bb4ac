/*
 * Receives one file over TFTP (opcode 4 acknowledgements, 516-byte data packets) and writes it to
 * disk. The server constructor parses a write request, keeps the target inside the root directory
 * and opens a new socket. The client constructor reuses a given socket and path. doReceive runs
 * the receive loop on the calling thread and queues each in-order block in receivedData, while a
 * WriterThread started on the first good packet drains that queue into the file. The two threads
 * coordinate through the volatile flags receiving, writingProperly and isReceived and through the
 * monitor of receivedData, on which doReceive waits until the writer is done.
 */
package com.adventnet.simulator.tftp;

import com.adventnet.nms.tftp.Tftp1350;
import com.adventnet.nms.tftp.TftpException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 *  Code for receiving the request from the client.
 *  An object of this class will be created by the server thread for
 *  each client with the corresponding request
 */
class TftpReceive implements Runnable, Tftp1350
{
  protected DatagramSocket socket ; 
  protected InetAddress client ; 
  protected int port ; 
  private TftpError errObj = new TftpError();
  private String mode ="netascii" ; 
  private File file ; 
  private boolean toThrow = false ;
  /**
   * Queue of block payloads with headers stripped, filled by doReceive and emptied from the front
   * by WriterThread; its monitor also guards the end-of-transfer handshake.
   */
  private Vector receivedData = new Vector(50);
  /**
   * True while doReceive may still add blocks; once it is false, WriterThread exits as soon as the
   * queue is empty.
   */
  volatile boolean receiving = true ; 
  /**
   * Cleared when the writer cannot open or write the file; doReceive then stops and reports the
   * error.
   */
  volatile boolean writingProperly = true ;
  private int retries = 1;
  /**
   * Message of the writer's IOException, sent to the peer in place of the generic writer error.
   */
  String errorString = null;
  long receiveID = 0;
  private String sfile = null;
  /**
   * Set by WriterThread in its finally block once the file is closed; doReceive waits for it.
   */
  public volatile boolean isReceived = false ;
  // set for the receives the server counts in TftpServer.clients, not for a client's own
  private boolean serverReceive = false ;

  public TftpReceive(DatagramPacket request ,String tftproot,int timeout,int retries ) throws TftpException
  {
    this.toThrow = true;
    this.serverReceive = true;
    this.receiveID = TftpServer.id ;
    try
    { 
      this.retries=retries;
      // An ephemeral port, so the transfer runs apart from the server's listening socket.
      socket = new DatagramSocket();
      // Each receive in the loop times out after this many milliseconds, which triggers an ACK
      // retransmission.
      socket.setSoTimeout(timeout);
      client = request.getAddress();
      port = request.getPort();
      UdpData  data = new UdpData(request.getData());

      // The name runs from offset 2 to the first zero byte and the mode to the next zero byte; for
      // the name "a.txt" the mode starts at 2+5+1 = 8.
      String sfname = new String(data.get(2,(byte)0));
      mode =  new String(data.get((2+sfname.length()+1),(byte)0));
      if(sfname.indexOf(tftproot) >= 0)
        sfname = sfname.substring(tftproot.length()) ;
      else
      {
        // A name that contains a slash and does not start with "./" is refused with code 1.
        if(sfname.indexOf("/") >= 0 && !sfname.startsWith("./") )
        {
          throw new TftpException((short)1,"The destination file\n"+sfname+"\nis outside the specified root directory:\n"+tftproot); 
        }
      }
      // Makes the join below give "/tftp" + "a.txt" = "/tftp/a.txt".
      if(!tftproot.endsWith("/")) tftproot +="/";
      if(!sfname.startsWith("/")) 
      {
        sfile =  tftproot+sfname;
      }
      else
      {
        sfile = sfname ; 
      }

      file = new File(sfile);
      // Final check on canonical paths, which also covers ".." segments and absolute names that
      // passed the string checks above.
      if(!isInsideRoot(file,tftproot))
      {
        throw new TftpException((short)2,"Access Violation "+file);
      }
      if(file.isDirectory())
      {
        throw new TftpException((short)2,"File Not Found "+file);
      }
      // A file that does not exist yet is allowed; WriterThread creates it.
      if(file.exists() && !file.canWrite() )
      {
        throw new TftpException((short)2,"Access Violation "+file);
      }
    }
    catch(TftpException te)
    { 
      // The refusal goes from the new socket to the requester, then the socket is closed and the
      // exception rethrown.
      errObj.sendErr(te.getErrorCode(),te.getErrorMessage(),request,socket);
      socket.close();
      throw te;
    }
    catch(Exception e)
    { if(socket!=null) socket.close(); throw new TftpException(e.toString()); }

  }

  /**
   * Client-side setup: writes to path as given, with no root check. client and port are not set,
   * so acknowledgements go to the sender of the last received packet.
   */
  public TftpReceive(DatagramPacket send,DatagramSocket sock,String path,int retries) throws TftpException
  {
    this.retries=retries;
    try
    { 
      
      socket = sock;
      toThrow = true ;
      UdpData  data = new UdpData(send.getData());
 
      String sfname = new String(data.get(2,(byte)0));
      mode =  new String(data.get((2+sfname.length()+1),(byte)0));

      String sfile = path;
      file = new File(sfile);
    }
    catch(Exception e)
    { throw new TftpException(e.toString()); }

  }

  /**
   * Server entry point, which opens with ACK 0; failures are only logged, since no caller waits on
   * this thread.
   */
  public void run()
  {   
      try
      {
        doReceive(0);
      } 
      catch(TftpException te)
      { 
       TftpServer.logException(te);
      } 
  }

  /**
   * Client entry point: expects block 1 without an opening ACK and rethrows any failure as a new
   * TftpException with the same code and message.
   */
  public void clirun() throws TftpException
  {
      
      try
      {
        doReceive(1);
      } 
      catch(TftpException tftpe)
      {
        short errCode = tftpe.getErrorCode();
        String errMsg = tftpe.getErrorMessage();
        throw new TftpException(errCode,errMsg);
      }     
  }

  /**
   * ackNo 0 selects the server flow (send ACK 0, then expect block 1); any other value is the
   * first block expected, with no opening ACK. The transfer ends at the first packet shorter than
   * 516 bytes.
   */
  private void doReceive(int ackNo) throws TftpException
  {   
      // 516 bytes hold the 4-byte header plus a full 512-byte block.
      DatagramPacket data = new DatagramPacket(new byte[516],516);
      int blockCount = ackNo;
      boolean errorPacket = false;
      Properties prop=null;
      UdpData ackPacket=null;
      if(TftpServer.tftpLogger!=null)
      {
        prop = new Properties();
        prop.put("command",new Short((short)2));
        prop.put("transactionID",new Long(receiveID));
        prop.put("clientIP", client.getHostAddress());
        prop.put("portNo",new Integer(port));
        prop.put("fileName",sfile);
      }
     
      try
      {
        ackPacket = new UdpData(new byte[4]);
            if(ackNo==0)
          {
            ackPacket.put(0,(short)4);
            ackPacket.put(2,(short)blockCount) ; //counter
            socket.send(new DatagramPacket(ackPacket.bytes,4,client,port));
            // Gives the packet a destination, so a timeout before any data arrives can still
            // resend ACK 0.
            data.setAddress(client);
            data.setPort(port);
            blockCount++ ;
          }      
        receiving = true;
        int retryCount=0;
        // The block acknowledged after a timeout; it starts as the block before the one expected.
        int blockNumber = blockCount - 1;
        boolean firstTime = true ;

		do{
          try
          {
            // Stays true if receive or checkErr fails with anything but a timeout, so no error
            // packet is sent back in that case.
            errorPacket = true ;
            socket.receive(data);
            UdpData tmpData = new UdpData(data.getData(),data.getLength());
            errObj.checkErr(tmpData,toThrow);
            errorPacket = false ;
            retryCount = 0;

            if(firstTime)
            {
              firstTime = false ;
               Thread saveThread = new Thread(new WriterThread());
               saveThread.setPriority(Thread.MAX_PRIORITY - 3);  
               saveThread.start();
            }            
            // get reads a signed short, so blocks above 32767 come back negative and are reread
            // with getBlockNo.
            blockNumber = tmpData.get(2); //short to int
            if(blockNumber < 0 )
            {
              blockNumber = tmpData.getBlockNo(2); //short to int
            }          
            else if(blockCount > 65535)
            {
              // Wraparound: once block 65535 is taken, blockCount is 65536; the sender's next
              // block is numbered 0, so blockCount resets to 0 and that block matches.
              blockCount = 0 ;
            }
            receiving = true ; 
            // Only the expected block is queued; a duplicate or out-of-order block is dropped but
            // still acknowledged below with its own number.
            if(blockNumber == blockCount )
            {
              blockCount ++;
              byte[] tmpBytes = tmpData.getDataInBytes(4);                
              receivedData.addElement(tmpBytes);
              try{
                      // Above 50 queued blocks the receiver pauses 1 ms so the writer can catch
                      // up.
                      if(receivedData.size() > 50)
                          Thread.sleep(1);
              }
              catch(Exception iex)
              { iex.printStackTrace(); }
            } 
            
          }
          catch(InterruptedIOException ioe)
          {
            // After retries consecutive timeouts the transfer fails with code 0; errorPacket is
            // cleared so the peer is told.
            if(retryCount >= retries)
            {
              errorPacket = false ;
              throw new TftpException((short)0,"Timed Out");
            }  
            String errorMessage="InterruptedIOException Occurred (Retry Count: "+(retryCount+1)+"), Retransmitting the ACK Packet";
            if(prop!=null)
            {
              prop.put("time",new Long(System.currentTimeMillis()));
              prop.put("type",new Short((short)5));
              prop.put("errorCode",new Short((short)0));
              prop.put("message",errorMessage);
              TftpServer.log(prop);
            }  
            else
            {
               System.out.println(errorMessage);
            }
            retryCount++;
          }
          // Runs after both a good packet and a timeout, so a timeout resends the ACK for the last
          // block seen.
          ackPacket.put(0,(short)4);
          ackPacket.put(2,(short)blockNumber) ;
          // Null only on the client side before any packet has arrived, when nothing is to be
          // acknowledged.
          if(data.getAddress()!=null)
            socket.send(new DatagramPacket(ackPacket.bytes,4,data.getAddress(),data.getPort()));
          if(!writingProperly)
          {
            errorPacket = false;
            throw new TftpException((short)0,errorString==null?"Writer Thread Exception":errorString);
          }
        }while(writingProperly && data.getLength() == 516 );

        // wait until the writer thread has flushed the remaining blocks
        if(receiving)
        {
          // Clearing receiving under the lock and then waiting for isReceived keeps the method
          // from returning before the writer has drained the queue and closed the file; the loop
          // guards against spurious wakeups.
          synchronized(receivedData)
          {
            receiving = false;
            while(!isReceived)
              receivedData.wait();
          }     
        }  
        if(prop!=null)
        {  
          prop.remove("errorCode");
          prop.put("message","File Receiving Finished");
          prop.put("time",new Long(System.currentTimeMillis()));
          prop.put("type",new Short((short)101));
          // clients-1 because the finally block has not yet lowered the count for this receive.
          prop.put("currentClients",new Integer(TftpServer.clients-1));
          TftpServer.log(prop);
        }
      }
      catch(Exception e)
      {
        if (!writingProperly)
        {
          errorPacket = false ;
        }     
        short errorCode=(short)0;
        String errorMessage=e.getMessage();
        if(errorMessage == null)
        {
          errorMessage = e.toString();
        }
        if(e instanceof TftpException)
        {
          TftpException te=(TftpException)e;
          errorCode=te.getErrorCode();
          if(te.getErrorMessage()!=null)
          {
            errorMessage=te.getErrorMessage();
          }  
        }  
        if(prop!=null)
        {  
              prop.put("message",errorMessage);
              prop.put("errorCode",new Short(errorCode));
              prop.put("time",new Long(System.currentTimeMillis()));
              prop.put("type",new Short((short)5));
              prop.put("currentClients",new Integer(TftpServer.clients-1));
              TftpServer.log(prop);
        }    
        if(!errorPacket)
        {
          try
          {
           UdpData data1 = new UdpData(516);
           // On the client side client is unset, so the error goes to the sender of the last
           // packet.
           if(client==null)
           {
             client=data.getAddress();
             port=data.getPort();
           }  
           if(client!=null)
           {
              DatagramPacket request= new DatagramPacket(data1.bytes,data1.bytes.length,client,port) ;
              errObj.sendErr(errorCode,errorMessage,request,socket);
           }
           else
           {
             System.err.println("Tftp:  Cannot able to send error, "+e.toString()) ;
           }
          }
          catch(Exception ex)
          {
            TftpServer.logException(ex);
          }  
        }
        if(e instanceof TftpException)
        {
          throw (TftpException)e ;
        }
        else
        {
          TftpServer.logException(e);  
          throw new TftpException(e.toString());
        }  
      }
      finally
      {
        // Runs on every exit path, so each server receive lowers the client count exactly once.
        if(serverReceive)
        {
          // The client count is changed only under TftpServer.avoidDeadLock.
          synchronized(TftpServer.avoidDeadLock)
          {
            TftpServer.clients--;
          }
          socket.close();
        }
        close(socket);
        // Lets a running WriterThread stop once the queue is empty, on failure paths as well.
        receiving = false ; 
      }

  }  
 
  /**
   * Consumer side: opens the target file when built and copies queued blocks into it until
   * receiving is false and the queue is empty.
   */
  class WriterThread implements Runnable
  {
    OutputStream out = null ;
    public WriterThread() throws TftpException
    {
       try
       {
         // Creates or truncates the file; FileNotFoundException maps to code 1 and any other
         // failure to code 0, and both clear writingProperly.
         out = new FileOutputStream(file);
       }
       catch(Exception e)
       {
         short errorCode=(short)0;
         if(e instanceof FileNotFoundException)
         {
           errorCode=(short)1;
         }
         writingProperly = false ;
         throw new TftpException(errorCode,e.toString());
       }   
    }

    public void run()
    {
      try
      {
          boolean netasciiMode = mode.equals("netascii");
          while(true)
          {
             int receivedDataSize = receivedData.size();
             if(receivedDataSize > 0)
             {
               // This thread alone removes elements, so the head read here is the one removed
               // next.
               byte[] partialData = (byte[])receivedData.elementAt(0);
               receivedData.removeElementAt(0);
               if(netasciiMode)
               {
                 // netascii data is decoded and re-encoded with the platform default charset; no
                 // line-ending translation happens here.
                 String asciiData = new String(partialData);
                 out.write(asciiData.getBytes());
                 asciiData = null ;
               }
               else
               {
                 out.write(partialData);
               } 
               partialData = null ;      
			 }
			 else if(!receiving)
			 {
			   break ;
			 }
			 else 
			 {
			   try
				{
				  // Polls every 10 ms while the receiver is still active.
				  Thread.sleep(10);
				}
				catch(InterruptedException iex){}
			 }	 

          }
      }
      catch(IOException ex)
      {
        errorString = ex.getMessage();
        TftpServer.logException(ex);
          writingProperly=false;
          receiving = false;
      }
      finally
      {
        // Setting isReceived and calling notifyAll under the queue's lock ensures doReceive sees
        // the flag when it wakes.
        synchronized (receivedData)
        {
         close(out);
         isReceived = true ;
         receivedData.notifyAll(); 
        } 
      }  
    }       

  }     


  /**
   * Canonical paths resolve ".." and symbolic links; the separator suffix lets root /tftp accept
   * /tftp and /tftp/x but reject /tftp2/x.
   */
  private static boolean isInsideRoot(File target,String root) throws IOException
  {
    String rootPath = new File(root).getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
    return targetPath.equals(rootPath) || targetPath.startsWith(prefix);
  }

  /**
   * Closes a Socket, InputStream or OutputStream, ignoring null and any exception raised while
   * closing.
   */
  private void close(Object obj)
  {
    try
    {
      if (obj==null) return;
      if(obj instanceof Socket) { ((Socket)obj).close(); }
      if(obj instanceof InputStream) { ((InputStream)obj).close(); }
      if(obj instanceof OutputStream) { ((OutputStream)obj).close(); }
    }
    catch(Exception e) { }
  }
}
