/*
 * Sends one file to a TFTP peer in 512-byte DATA blocks, resending each block until its ACK
 * arrives. The first constructor serves a read request on a new socket, confines the requested
 * name to a root directory and answers refusals with an error packet. The second uses a socket
 * already in use and learns the peer from the first packet it receives. doTransfer, called
 * directly or through run, then streams the file and logs through the server's logger when one is
 * set. It closes the socket and the file on every exit.
 */
package com.adventnet.simulator.tftp;

import com.adventnet.nms.tftp.Tftp1350;
import com.adventnet.nms.tftp.TftpException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

class TftpTransfer implements Runnable, Tftp1350 {

  protected DatagramSocket socket;
  protected InetAddress client;
  protected int port;
  protected InputStream source;
  private boolean toThrow = false;
  /**
   * Progress from 0 to 100, updated after each acknowledged block; run sets it to -1 on failure.
   */
  public int status_percent = 0;
  private TftpError errObj = new TftpError();
  private int retries = 1;
  long transferID = 0;
  private String sfile = null;
  private String errorString = null;
  public boolean isTransferred = false;
  String confDir = "";
  // set for the transfers the server counts in TftpServer.clients, not for a client's own
  private boolean serverTransfer = false;

  /**
   * On a TftpException the requester gets an error packet, then the socket closes and the
   * exception is rethrown. Any other failure closes the socket and becomes a code 0 exception,
   * with no packet sent.
   */
  public TftpTransfer(DatagramPacket request, String tftproot, int timeout, int retries) throws TftpException {
    toThrow = true;
    serverTransfer = true;
    transferID = TftpServer.id;
    try {
      this.retries = retries;
      //Open up a new socket
      socket = new DatagramSocket();
      // The timeout makes each receive throw InterruptedIOException, which is what drives
      // retransmission in doTransfer.
      socket.setSoTimeout(timeout);

      //Save info about client
      client = request.getAddress();
      port = request.getPort();

      //Read filename
      UdpData data = new UdpData(request.getData());
      String sfname = new String(data.get(2, (byte) 0));

      // For example, a root of 'tftp' becomes 'tftp/', so a request for 'a.cfg' resolves to
      // 'tftp/a.cfg'.
      if (!tftproot.endsWith("/")) {
        tftproot = tftproot + "/";
      }

      //Erase '\' character, if any.
      sfname = sfname.replace(File.separatorChar, '/');

      //remove tftproot from the passed filename
      if (sfname.indexOf(tftproot) >= 0) {
        sfname = sfname.substring(tftproot.length());
      } else {
        if (sfname.indexOf("/") >= 0 && !sfname.startsWith("./")) {
          throw new TftpException((short) 1, "The requested file\n" + sfname + "\nis outside the specified root directory:\n" + tftproot);
        }
      }
      //check if this is an absolute path
      if (!sfname.startsWith("/")) {
        sfile = tftproot + sfname;
      } else {
        sfile = sfname;
      }
      File file = new File(sfile);
      // The checks above only look at the text of the name, while canonical paths resolve '..', so
      // a name like './../x' is refused here.
      if (!isInsideRoot(file, tftproot)) {
        throw new TftpException((short) 1, "The requested file\n" + sfname + "\nis outside the specified root directory:\n" + tftproot);
      }
      if (!file.exists()) {
        throw new TftpException((short) 1, "File Not Found " + file);
      }
      if (!file.isFile()) {
        throw new TftpException((short) 1, "Not a File " + file);
      }
      if (!file.canRead()) {
        throw new TftpException((short) 2, "Read Failed " + file);
      }

      //assign input stream
      source = new BufferedInputStream(new FileInputStream(file));
    } catch (TftpException te) {
      errObj.sendErr(te.getErrorCode(), te.getErrorMessage(), request, socket);
      close(socket);
      throw te;
    } catch (Exception e) {
      close(socket);
      throw new TftpException((short) 0, e.toString());

    }
  }

  /**
   * The peer's address and port come from the first packet read on sock, and that read blocks
   * until a packet arrives or the socket times out. serverTransfer stays false, so this transfer
   * leaves TftpServer.clients alone. On failure only the file stream is closed.
   */
  public TftpTransfer(DatagramPacket request, DatagramSocket sock, String path, int retries) throws TftpException {
    socket = sock;
    toThrow = true;
    this.retries = retries;
    try {

      UdpData data = new UdpData(request.getData());
      String sfname = new String(data.get(2, (byte) 0));
      sfile = path;
      File file = new File(sfile);
      if (!file.exists()) {
        throw new TftpException((short) 1, " File Not Found");
      }
      if (!file.isFile()) {
        throw new TftpException((short) 1, " Not a File");
      }
      if (!file.canRead()) {
        throw new TftpException((short) 2, "Read only File");

      }
      source = new BufferedInputStream(new FileInputStream(file));

      UdpData ackdata = new UdpData(new byte[516], 516);
      DatagramPacket ack = new DatagramPacket(ackdata.bytes, ackdata.bytes.length);

      socket.receive(ack);
      //Parse out the opcode
      UdpData tmpdata = new UdpData(ack.getData());
      errObj.checkErr(tmpdata, toThrow);

      //get client address and port from ack packet
      client = ack.getAddress();
      port = ack.getPort();

    } catch (TftpException te) {
      close(source);
      throw te;
    } catch (Exception e) {
      close(source);
      throw new TftpException(e.toString());
    }
  }

  /**
   * Failures are logged and reported as status_percent -1 rather than propagated.
   */
  public void run() {
    try {
      doTransfer();
    } catch (TftpException e) {
      TftpServer.logException(e);
      status_percent = -1;
    }
  }

  //method to actually do the transfer.
  public void doTransfer() throws TftpException {
    // errorPacket stays true until an ACK for the current block passes checkErr. The catch sends
    // the peer an error packet only when it is false, so an earlier failure sends none, and that
    // includes a reply from the wrong port.
    boolean errorPacket = true;
    int retryCount = 0;
    Properties prop = null;
    //Enhancement for maintaining log file
    if (TftpServer.tftpLogger != null) {
      prop = new Properties();
      prop.put("command", new Short((short) 1));
      prop.put("transactionID", new Long(transferID));
      prop.put("clientIP", client.getHostAddress());
      prop.put("portNo", new Integer(port));
      prop.put("fileName", sfile);
    }
    try {
      //Set up packet structures
      DatagramPacket ack = new DatagramPacket(new byte[512], 512);
      // A DATA packet is a 4-byte header, opcode 3 followed by the block number, plus up to 512
      // bytes of the file.
      UdpData data = new UdpData(516);
      // Because block is a short, 32767 is followed by -32768, which is written as 0x8000.
      short block = 1;
      int bytesRead;
      // This is the denominator for status_percent: 2048 bytes with 1536 left gives 100 - 75 = 25.
      // An empty file gives 0/0, which is NaN, casts to 0 and so yields 100.
      int bytesMax = source.available();

      data.put(0, (short) 3);

      do {
        errorPacket = true;
        //Setup data
        data.put(2, block++);
        //start 4 bytes from begin   length 512
        bytesRead = source.read(data.bytes, 4, data.bytes.length - 4);

        //Send data and ensure its receipt, retransmitting on timeout
        do {
          // read returns -1 at end of file, so a 1024-byte file's third block is a bare 4-byte
          // header. Any read other than 512 bytes ends the outer loop.
          if (bytesRead != -1) {
            socket.send(new DatagramPacket(data.bytes, bytesRead + 4, client, port));
          } else {
            socket.send(new DatagramPacket(data.bytes, 4, client, port));
          }
          try {
            UdpData tmpdata;
            // ACKs for older blocks are read and dropped without resending, until the ACK for
            // block - 1 arrives. The short cast keeps this correct after wrap: block -32768
            // expects an ACK for 32767.
            do {
              socket.receive(ack);
              if (ack.getPort() != port) {
                throw new TftpException("Unexpected Port Number");
              }
              //Parse out the opcode
              tmpdata = new UdpData(ack.getData());

              errObj.checkErr(tmpdata, toThrow);
              errorPacket = false;
            } while (tmpdata.get(2) != (short) (block - 1));
            retryCount = 0;
            break;
          } catch (InterruptedIOException ie) {
            // retryCount is reset by each ACK, so the retries limit covers consecutive timeouts.
            // The buffer still holds the last block, so the same data is resent.
            if (retryCount < retries) {
              String message = "InterruptedIOException Occurred (Retry Count: " + (retryCount + 1) + "), Retransmitting the DATA Packet";
              if (prop != null) { //Enhancement for maintaining log file
                prop.put("time", new Long(System.currentTimeMillis()));
                prop.put("type", new Short((short) 5));
                prop.put("message", message);
                prop.put("errorCode", new Short((short) 0));
                TftpServer.log(prop);
              } else {
                System.out.println(message);
              }
              retryCount++;
              continue;
            } else {
              // Clearing errorPacket makes the catch send the peer a 'Timed Out' error packet.
              errorPacket = false;
              throw new TftpException((short) 0, "Timed Out");
            }
          }
        } while (true);
        //Update percent done
        status_percent = 100 - ((int) (100.0 * (((double) source.available()) / bytesMax)));
      } while (bytesRead == 512);
      if (prop != null) {
        prop.remove("errorCode");
        prop.put("message", "File Transfer Finished.");
        prop.put("time", new Long(System.currentTimeMillis()));
        prop.put("type", new Short((short) 101));
        // clients is decremented only in finally, so the logged count already excludes this
        // transfer.
        prop.put("currentClients", new Integer(TftpServer.clients - 1));
        TftpServer.log(prop);
      }
    } catch (Exception ex) {
      // Code 0 and the exception text apply unless a TftpException supplies its own code and
      // message.
      short errorCode = 0;
      String errorMessage = ex.getMessage();
      if (errorMessage == null) {
        errorMessage = ex.toString();
      }
      if (ex instanceof TftpException) {
        TftpException te = (TftpException) ex;
        errorCode = te.getErrorCode();
        if (te.getErrorMessage() != null) {
          errorMessage = te.getErrorMessage();
        }
      }
      if (prop != null) { //Enhancement for maintaining log file
        prop.put("message", errorMessage);
        prop.put("errorCode", new Short(errorCode));
        prop.put("time", new Long(System.currentTimeMillis()));
        prop.put("type", new Short((short) 5));
        prop.put("currentClients", new Integer(TftpServer.clients - 1));
        TftpServer.log(prop);
      }
      if (!errorPacket) {
        try {
          UdpData data1 = new UdpData(516);
          DatagramPacket request = new DatagramPacket(data1.bytes, data1.bytes.length, client, port);
          errObj.sendErr(errorCode, errorMessage, request, socket);
        } catch (Exception e) {
          TftpServer.logException(e);
        }
      }
      if (ex instanceof TftpException) {
        throw (TftpException) ex;
      } else {
        TftpServer.logException(ex);
        throw new TftpException(ex.toString());
      }
    } finally {
      // Runs on every exit path, including timeouts and errors, so the client count drops by one
      // per server transfer.
      if (serverTransfer) {
        synchronized (TftpServer.avoidDeadLock) {
          TftpServer.clients--;
        }
      }
      // A socket passed to the second constructor is closed here as well, so the caller must not
      // reuse it.
      close(socket);
      close(source);
    }
  }

  /**
   * Accepts null, and close failures are swallowed so that cleanup in finally cannot replace the
   * exception being thrown.
   */
  private void close(Object obj) {
    try {
      if (obj == null) {
        return;
      }
      if (obj instanceof Socket) {
        ((Socket) obj).close();
      }
      if (obj instanceof DatagramSocket) {
        ((DatagramSocket) obj).close();
      }
      if (obj instanceof InputStream) {
        ((InputStream) obj).close();
      }
    } catch (Exception e) {
    } //do nothing
  }

  /**
   * The appended separator stops a root of /srv/tftp from accepting /srv/tftpx/a.
   */
  private boolean isInsideRoot(File file, String root) throws java.io.IOException {
    String rootPath = new File(root).getCanonicalPath();
    String filePath = file.getCanonicalPath();
    if (!rootPath.endsWith(File.separator)) {
      rootPath = rootPath + File.separator;
    }
    return filePath.startsWith(rootPath);
  }

  /**
   * Returns the last path component, so 'cfg/a.txt' gives 'a.txt'; serHost is not read.
   */
  private String getConfigFile(String serHost, String sfName) {
    File f = new File(sfName);
    String confFile = f.getName();
    return confFile;
  }
}
