/*
 * Runs a UDP TFTP server that listens on one host and port and serves files under a root
 * directory. start() launches run() on its own thread. For each packet, run() reads the opcode and
 * file name and resolves the name against the root. It then checks the client limit and that the
 * path stays inside the root, and hands read requests to a TftpTransfer thread and write requests
 * to a TftpReceive thread. It can also run download or upload scripts through a TftpInterface. Log
 * events are Properties queued on a static Vector, which a LogThread drains into the TftpLogger.
 * The static counters clients and id are shared by all instances and guarded by avoidDeadLock.
 */
package com.adventnet.simulator.tftp;

import com.adventnet.nms.tftp.Tftp1350;
import com.adventnet.nms.tftp.TftpException;
import com.adventnet.nms.tftp.TftpLogEvent;
import com.adventnet.nms.tftp.TftpLogger;
import com.adventnet.simulator.commonutils.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

/*
 TFTP server that serves the files found below a given root directory.
 Read requests are handed to a TftpTransfer thread and write requests to a
 TftpReceive thread. The server can be configured through the constructors
 or on the command line with keyword/value pairs (see Usage).
 If there is an error that stops it from running, then isAnyError() will
 return true, else isServerRunning() will return true. The server is
 stopped with stop().
 By default, the timeout interval is 5000 and the number of retries is 0.
*/


public class TftpServer implements Tftp1350, Runnable {
    
    /**
     * Interface address the socket binds to, resolved with InetAddress.getByName when run()
     * starts.
     */
    private String host = "localhost";
    /**
     * Kept with forward slashes by setTftpRoot; run() appends a trailing slash before building
     * request paths.
     */
    private String tftpRoot = "/";
    private int tftpPort = 69;
    private int timeout = 5000;
    private int retries = 0;
    /**
     * Socket of the current receive loop; stop() closes it so a blocked receive() throws and the
     * loop ends.
     */
    private DatagramSocket listen;
    private TftpError errObj = new TftpError();
    private Thread runnable = null;
	/**
	 * Set true only after the socket is bound; the receive loop and LogThread both poll it to
	 * decide when to exit.
	 */
	boolean isRunning = false;
    private int maxClients = 2;
    /**
     * Lock for the static clients and id counters; because it is static, every server instance in
     * the JVM shares it.
     */
    static Integer avoidDeadLock = new Integer(0);
    /**
     * Incremented before each worker thread is built; this loop decrements it when building the
     * worker throws.
     */
    public static int clients = 0;
    /**
     * Transaction id put in log events; it advances only for packets that reach the end of a loop
     * pass, not for rejected ones.
     */
    static long id = 1;
    /**
     * Static, so the last constructor or TFTP_LOGGER argument sets it for every instance; null
     * turns off event logging.
     */
    static TftpLogger tftpLogger = null;
    /**
     * FIFO queue of Properties events and Exceptions, filled by log() and logException() and
     * drained by LogThread.
     */
    private static Vector logVector = new Vector(10);
    private LogThread logThread = null;
    private static String Usage = "Usage: java com.adventnet.nms.tftp.TftpServer [TFTP_ROOT_DIRECTORY rootdirectory] [PORT port] [TIMEOUT timeout] [RETRIES retries] [MAX_CLIENTS maxClients] [TFTP_LOGGER tftpLogger]";
    boolean isError = false;
    /**
     * Script path given to the interfaces after each read request; null or empty skips the script
     * run.
     */
    private String downloadFile = "./examples/scripting/snmp/SendV1Trap.py";
    private String uploadFile = "./examples/scripting/snmp/SendV1Trap.py";
    TftpInterface tftpIntf = null;
    TftpInterface tl1tftpIntf = null;
    String ipAdd = null;
    String tl1Port = null;
    private String snmpConf = null;
    private String tl1Conf = null;
    private String dbName = null;
    private String snmpTable = null;
    private String tl1Table = null;
    /**
     * A value of 0 or more enables script runs through tftpIntf; -1 leaves them off.
     */
    int snmpAgentId = -1;
    int tl1AgentId = -1;

    /** Constructs a TftpServer object with tftproot directory "/",
     * port at 69 and timeout interval of 5000 with 0 retries.
     */
    public TftpServer() {
       this("/", 69);
    }

    /** Constructs a TftpServer object with given root directory.
     * and port at 69 and timeout interval of 5000.
     * @param root server's root directory
     */
    public TftpServer(String root) {
       // This chain gives maxClients 15, although the field itself starts at 2.
       this(root, 69, 5000, 0, 15, null);
    }

    public TftpServer(String host, String root, int port) {
        // host is set after the delegate constructor has already validated the root and stored the
        // port.
        this(root, port);
        this.host = host;
    }
    
    public TftpServer(String host, String root, int port, int maxClients) {
        // maxClients here overrides the 15 that the delegate chain set.
        this(root, port);
        this.host = host;
        this.maxClients = maxClients;
    }

    public TftpServer(String root, int port) {
        this(root, port, 5000, 0, 15, null);
    }
    
    public TftpServer(String root, int port, int timeout) {
        this(root, port, timeout, 0, 15, null);
    }

    /** Constructs a TftpServer object with given root directory, port,
    * timeout interval and maximum retries.
    * @param root server's root directory
    * @param port port number (69) for accepting requests
    * @param timeout timeout interval
    * @param retries maximum retries
    */
    public TftpServer(String root, int port, int timeout, int retries) {
        this(root, port, timeout, retries, 15, null);
    }

    public TftpServer(String root, int port, int timeout, int retries, int maxClients) {
        this(root, port, timeout, retries, maxClients, null);

    }

    /**
     * All constructors end here, so every path validates the root through setTftpRoot.
     */
    public TftpServer(String root, int port, int timeout, int retries, int maxClients, TftpLogger tftpLogger) {
        setTftpRoot(root, port);
        this.timeout = timeout;
        this.retries = retries;
        this.maxClients = maxClients;
        TftpServer.tftpLogger = tftpLogger;

    }

    private void setTftpRoot(String root, int port) {
        // null, "/" or "\\" all map to "/", and so does a path that is not an existing directory;
        // an existing directory becomes its absolute path, e.g. "C:\tftp" gives "C:/tftp".
        if ((root == null) || root.equals("/") || root.equals("\\")) {
            this.tftpRoot = "/";
        } else {
            File dirPath = new File(root);
            if (dirPath.isDirectory()) {
                this.tftpRoot = dirPath.getAbsolutePath();
                // Use forward slashes as path separator
                this.tftpRoot = this.tftpRoot.replace('\\', '/');
            } else {
                System.err.println("Tftp Server : Invalid Root Directory "+root+", taking default value /");
                this.tftpRoot = "/";
            }
        }
        // The port is stored unchanged whether or not the root was valid.
        this.tftpPort = port;
    }

    /** Parses the command line arguments, sets the server parameters
    * and calls the start method.
    * @param args keyword/value pairs as described in Usage
    */
    public void call(String[] args) {
        // Keywords match without regard to case, and each takes its value from the next argument,
        // which ++i also skips; a keyword at the end is caught as ArrayIndexOutOfBoundsException.
        // Unknown words are ignored.
        if(args != null) {
            for(int i=0;i<args.length;i++) {
                if(args[i].equalsIgnoreCase("-help") || args[i].equalsIgnoreCase("--help")) {
                    System.out.println(Usage);
                    System.exit(0);
                } else if(args[i].equalsIgnoreCase("TFTP_ROOT_DIRECTORY")) {
                    try {
                        tftpRoot = args[++i];
                    } catch(ArrayIndexOutOfBoundsException ae1) {
                        System.err.println("Exception in parsing the argument TFTP_ROOT_DIRECTORY "+ae1.toString());
                    }
                } else if(args[i].equalsIgnoreCase("PORT")) {
                    try {
                        // A bad PORT value such as "abc" or "-1" gives 6969 through getVal; a
                        // missing value gives 69.
                        tftpPort = getVal("PORT", args[++i], 6969);
                    } catch(ArrayIndexOutOfBoundsException ae1) {
                        System.err.println("Exception in parsing the argument PORT "+ae1.toString());
                        tftpPort = 69;
                    }
                } else if(args[i].equalsIgnoreCase("TIMEOUT")) {
                    try {
                        timeout = getVal("TIMEOUT", args[++i], 5000);
                    } catch(ArrayIndexOutOfBoundsException ae1) {
                        System.err.println("Exception in parsing the argument TIMEOUT "+ae1.toString());
                    }
                } else if(args[i].equalsIgnoreCase("RETRIES")) {
                    try {
                        retries = getVal("RETRIES", args[++i], 0);
                    } catch(ArrayIndexOutOfBoundsException ae1) {
                        System.err.println("Exception in parsing the argument RETRIES "+ae1.toString());
                    }
                } else if(args[i].equalsIgnoreCase("MAX_CLIENTS")) {
                    try {
                        maxClients = getVal("MAX_CLIENTS", args[++i], 15);
                    } catch(ArrayIndexOutOfBoundsException ae1) {
                        System.err.println("Exception in parsing the argument MAX_CLIENTS "+ae1.toString());
                    }
                } else if(args[i].equalsIgnoreCase("TFTP_LOGGER")) {
                    try {
                        String loggerName = args[++i];
                        // The TftpLogger Class is looked up once and cached in the static
                        // tftpLoggerClass.
                        assignClassInstance(loggerName, tftpLoggerClass == null ? (tftpLoggerClass = classForName("com.adventnet.nms.tftp.TftpLogger")) : tftpLoggerClass);
                    } catch(ArrayIndexOutOfBoundsException ae1) {
                        System.err.println("Exception in parsing the argument TFTP_LOGGER "+ae1.toString());
                    }
                }
            }
        }
        // The root is validated only after all arguments are parsed, so an invalid
        // TFTP_ROOT_DIRECTORY ends up as "/".
        setTftpRoot(tftpRoot,tftpPort);
        start();
    }

    /**
     * Loads the named class and creates it with its no-argument constructor. If the class is not a
     * TftpLogger, the cast throws ClassCastException after the message is printed; the generic
     * handler catches it and tftpLogger keeps its old value.
     */
    private void assignClassInstance(String loggerName, Class loggerType) {
        try{
            Class classInstance = Class.forName(loggerName);

            if(!loggerType.isAssignableFrom(classInstance)){
                System.out.println("The class "+loggerName+" does not implement "+loggerType);
            }
            tftpLogger = (TftpLogger)classInstance.newInstance();
        }catch(java.lang.ClassNotFoundException ce){
            System.out.println("Could not find the class "+ce);
        }catch(Exception ex){
            System.out.println("Exception in instantiating the class "+ex);
            ex.printStackTrace();
        }
    }
    
    /**
     * Only non-negative integers are accepted: "0" returns 0, while "-5" or "abc" print a message
     * and return defaultVal.
     */
    private int getVal(String propName, String val, int defaultVal) {
        try {
            int n = Integer.parseInt(val);
            if (n >= 0)
                return n;
        }
        catch (NumberFormatException nfe) {
        }
        System.err.println( "Tftp Server : Invalid " + propName + " " + val + " , Taking default value " + defaultVal );
        return defaultVal;
    }

    /**
    * Starts this TftpServer object.
    */
    public void start() {
        // Returns when a loop is already running; otherwise run() executes on a new thread, and
        // isRunning becomes true there once the socket is bound.
        if (isRunning) return;
        runnable = new Thread(this);
        runnable.start();

	}
	public void stop(){
		// Clearing the flag and then closing the socket makes the blocked receive() throw, which
		// ends run() through its catch.
		isRunning = false;
        if ( listen != null ) listen.close();
        synchronized(logVector){
            // Wakes a LogThread waiting on an empty queue so it sees isRunning false and exits.
            logVector.notifyAll();
        }
	}

    /**
    * Changes the tftproot directory.
    * @param root server's root directory
    */
    public void changeTftpRoot(String root) {
        // Unlike setTftpRoot, this stores the value without validation or slash conversion; run()
        // picks it up on the next packet.
        tftpRoot = root;
    }

    /**
    * Runs the server. TftpServer waits on a datagram socket
    * bound to the configured port at the required interface.
    * Read requests are served by a TftpTransfer thread, write
    * requests by a TftpReceive thread; error packets and invalid
    * requests are reported.
    */

    public void run() {
        DatagramSocket sock = null;
        try {            
            // If binding fails, for example because the port is in use or the host is unknown, the
            // catch sets isError while isRunning stays false.
            listen = sock = new DatagramSocket(tftpPort, InetAddress.getByName(host));
            isRunning = true;
            // The log thread starts only if a logger is set when run() begins; a live thread from
            // before is reused.
            if ( tftpLogger != null ) {
                if ( logVector == null ) {
                    logVector = new Vector(10);
                }
                if ( ( logThread == null ) || ( !logThread.isAlive() ) ) {
                    logThread = new LogThread(this, "Tftp Logger");
                    logThread.start();
                }
            }
            while ( isRunning ) {
                String sfname = null;
				// 516 bytes holds the largest TFTP packet: a 4-byte header plus a 512-byte data
				// block.
				UdpData data = new UdpData(516);
				DatagramPacket request =
					new DatagramPacket( data.bytes, data.bytes.length );
				listen.receive(request);
				request.getAddress();
				request.getData( );
				// Bytes from offset 2 up to the zero terminator hold the request's file name,
				// which follows the two-byte opcode.
				String sfile = new String(data.get( 2 , (byte ) 0 ) );
                // The trailing slash makes concatenation work: root "/srv/tftp" and name "a.cfg"
                // give "/srv/tftp/a.cfg". An absolute name is used as given and then checked by
                // isInsideRoot.
                if ( !tftpRoot.endsWith("/") ) {
                    tftpRoot = tftpRoot + "/";
                }
                if ( !sfile.startsWith("/") ) {
                    sfname = tftpRoot+ sfile;
                } else {
                    sfname = sfile;
                }
                Properties prop = null;
                if ( tftpLogger != null ){
                    prop = new Properties();
                    prop.put( "transactionID", new Long(id) );
                    prop.put( "clientIP", request.getAddress().getHostAddress() );
                    prop.put( "portNo" , new Integer( request.getPort() ) );
                    prop.put( "fileName", sfname );
                    prop.put( "command", new Short( data.get(0) ) );
                    // Counts the request being handled, so with 2 clients active it reports 3.
                    prop.put( "currentClients", new Integer( clients + 1 ) );
                }
                // When the limit is reached, error code 0 is sent and continue skips both the
                // worker and the id increment; transactionID is removed from that event.
                synchronized ( avoidDeadLock ) {
                    if ( ( clients + 1 ) > maxClients ) {
                        errObj.sendErr((short) (0), "Server reached max client limit " + maxClients, request, listen);
                        if ( prop != null ) {
                            prop.remove("transactionID");
                            prop.put( "time", new Long( System.currentTimeMillis() ) );
                            prop.put( "errorCode", new Short( (short) 0) );
                            prop.put( "message", "Server reached max client limit " + maxClients);
                            prop.put( "type", new Short((short) 5));
                            log (prop);
                        }
                        continue;
                    }
                }
                // Only read (1) and write (2) requests are checked for containment; a path outside
                // the root gets error code 2.
                if ( ( data.get(0) == 1 || data.get(0) == 2 ) && !isInsideRoot( sfname ) ) {
                    errObj.sendErr((short) (2), "Access violation", request, listen);
                    if ( prop != null ) {
                        prop.remove("transactionID");
                        prop.put( "time", new Long( System.currentTimeMillis() ) );
                        prop.put( "errorCode", new Short( (short) 2) );
                        prop.put( "message", "Access violation");
                        prop.put( "type", new Short((short) 5));
                        log (prop);
                    }
                    continue;
                }
                if ( data.get(0) == 1 ) {
                    if ( prop != null ) {
                        prop.put( "time", new Long( System.currentTimeMillis() ) );
                        prop.put( "type",new Short((short) 100) );
                        prop.put("message","File Transfer Started");
                        log(prop);
                    }
                    try {
                        synchronized ( avoidDeadLock ) {
                            // The count rises before the worker is built, so the catch below can
                            // roll it back if construction throws.
                            clients++;
                        }
                        try {
                            TftpTransfer tf =
                                new TftpTransfer(request, tftpRoot, timeout, retries);
                            new Thread(tf).start();
                        } catch ( TftpException tftpe ) {
                            short errCode = tftpe.getErrorCode();
                            String errMsg = tftpe.getErrorMessage();
                            // The error is rethrown with the same code and message so the outer
                            // catch rolls back the count and logs it.
                            throw new TftpException( errCode, errMsg );
                        }
                    } catch ( TftpException e ) {
                        synchronized ( avoidDeadLock ) {
                            clients--;
                        }

                        if ( prop != null ) {
                            prop.put( "time", new Long( System.currentTimeMillis() ) );
                            prop.put( "errorCode", new Short( e.getErrorCode() ) );
                            prop.put( "message", e.getErrorMessage() );
                            prop.put( "type", new Short((short) 5) );
                            prop.put( "currentClients", new Integer( clients ) );
                            log(prop);
                            // Called directly on this thread, besides the event queued by log().
                            tftpLogger.logException(e);
                        }
                    }

                    // Scripts run on the receive thread after the hand-off, even when building the
                    // worker failed, so a slow script delays the next receive(). A non-negative
                    // agent id needs the matching interface set first; otherwise the call throws
                    // and the outer catch ends the server.
                    if(snmpAgentId >=0 && downloadFile != null && downloadFile.length() >0){
                        tftpIntf.executeTftpDownloadScript(downloadFile, snmpAgentId, getSnmpModeInfo());
                    }
                    if(tl1AgentId >=0 && downloadFile != null && downloadFile.length() >0){
                        tl1tftpIntf.executeTftpDownloadScript(downloadFile, tl1AgentId, getTL1ModeInfo());
                    }
                }
                else if ( data.get(0) == 2 ) {
                    if ( prop != null ) {
                        prop.put( "time", new Long( System.currentTimeMillis() ) );
                        prop.put( "message", "File Receiving Started" );
                        prop.put( "type", new Short((short) 100) );
                        log(prop);
                    }
                    try {
                        synchronized ( avoidDeadLock ) {
                            clients++;
                        }
                        try {
                            TftpReceive tr =
                                new TftpReceive(request, tftpRoot, timeout, retries);
                            new Thread(tr).start();
                        } catch ( TftpException tftpe ) {
                            short errCode = tftpe.getErrorCode();
                            String errMsg = tftpe.getErrorMessage();
                            throw new TftpException( errCode, errMsg );
                        }
                    } catch ( TftpException e ) {
                        synchronized ( avoidDeadLock ) {
                            clients--;
                        }
                        if ( prop != null ) {
                            prop.put( "time", new Long( System.currentTimeMillis() ) );
                            prop.put( "errorCode", new Short( e.getErrorCode() ) );
                            prop.put( "message", e.getErrorMessage() );
                            prop.put( "type", new Short((short) 5) );
                            prop.put( "currentClients", new Integer( clients ) );
                            log(prop);
                            tftpLogger.logException(e);
                        }
                    }
                    if(snmpAgentId >= 0 && uploadFile != null && uploadFile.length() > 0){
                        tftpIntf.executeTftpUploadScript(uploadFile, snmpAgentId, getSnmpModeInfo());
                    }
                    if(tl1AgentId >= 0 && uploadFile != null && uploadFile.length() > 0){
                        tl1tftpIntf.executeTftpUploadScript(uploadFile, tl1AgentId, getTL1ModeInfo());
                    }
                } else if ( data.get(0) == 5 ) {
                    if ( prop != null ) {
                        prop.put( "time", new Long( System.currentTimeMillis() ) );
                        prop.put( "type", new Short( (short) 5 ) );
                        prop.put( "errorCode", new Short( data.get(2) ) );
                        prop.put( "message", data.get(4 , (byte) 0 ) );
                        prop.put( "currentClients", new Integer( clients ) );
                        log(prop);
                    }
                    System.out.println(" Error packet received by TftpServer: ");
                    System.out.println(" Error Code: " + data.get(2));
                    System.out.println(" Error Message: " + data.get(4 , (byte) 0 ) );
                } else {
                    if ( prop != null ) {
                        prop.put( "time", new Long( System.currentTimeMillis() ) );
                        prop.put( "errorCode", new Short( (short) 0) );
                        prop.put( "type", new Short((short) 5) );
                        prop.put( "message", "Invalid Request to TftpServer. " );
                        prop.put( "currentClients", new Integer( clients ) );
                        log(prop);
                    }
                    System.out.println("Invalid Request to TftpServer: " + data.get(0));
                }
                synchronized ( avoidDeadLock ) {
                    id++;
                }
            }
        } catch(Exception e){
            // Any exception ends the loop, including the one receive() throws after stop() closes
            // the socket.
            isError = true;
            // Only a loop whose own socket is still open failed by itself; after stop() a
            // start() may already run a new loop, which this one must not stop.
            if ( sock != null && !sock.isClosed() ) stop();
        }
    }

    public static void main(String args[]) {
        TftpServer server = new TftpServer();
        server.call(args);
    }

    /**
     * Static, so events from all instances go to the one queue; the waiting LogThread is woken for
     * each added element.
     */
    static void log( Properties prop ) {
        synchronized(logVector){
            logVector.addElement( prop );
            logVector.notifyAll();
        }
    }

    /**
     * With no logger set, the stack trace is printed instead of queued.
     */
    static void logException( Exception e ) {
        if ( tftpLogger == null ) {
            e.printStackTrace();
            return;
        }
        synchronized(logVector){
            logVector.addElement( e );
            logVector.notifyAll();
        }
    }

	public boolean isServerRunning()
	{
		return isRunning;
	}
	public boolean isAnyError()
	{
 		return isError;
	}

    public void modifyTftpRoot( int port, String rootDir ) {
        setTftpRoot( rootDir, port );
    }

    /**
     * Canonical paths resolve ".." and symbolic links. With root "/srv/tftp", "/srv/tftp/../etc/x"
     * gives "/etc/x" and is refused, and "/srv/tftpx/a" is refused because the base must be
     * followed by a separator. With root "/", the base already ends in the separator, so every
     * path is accepted. An IOException refuses the path.
     */
    private boolean isInsideRoot(String path) {
        try {
            String base = new File(tftpRoot).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            if (base.endsWith(File.separator)) {
                return target.startsWith(base);
            }
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns only the last name component, e.g. "cfg/a.txt" gives "a.txt", which
     * copyFileToConfigDir uses as a path relative to the working directory.
     */
    private String getConfigFile(String serHost,String sfName)
    {
        File f = new File(sfName);
        String confFile = f.getName();
        return confFile;
    }

    private void copyFileToConfigDir(DatagramPacket request)
    {
        InetAddress client = request.getAddress();
        String serHost = client.toString().substring(client.toString().indexOf("/")+1);
        UdpData tmpdata = new UdpData(request.getData());
        String fName = new String(tmpdata.get(2 , (byte ) 0 ));
        new String(tmpdata.get(2+fName.length()+1 , (byte ) 0 ));
        String dfile = getConfigFile(serHost,fName);
        String sfile ="";
        // The file is resolved the same way as in run() and is skipped when isInsideRoot refuses
        // it.
        if ( !tftpRoot.endsWith("/") ) {
            tftpRoot = tftpRoot + "/";
        }
        if ( !fName.startsWith("/") ) {
            sfile = tftpRoot+ fName;
        } else {
            sfile = fName;
        }
        if (!isInsideRoot(sfile)) {
            return;
        }
        File f = new File(sfile);
        // Wait until the received file has been written
        while(f.exists()==false ||  f.length()<=0)
        {
        }
        FileUtils.copyFile(sfile,dfile);
    }

    public void setTftpInterface(TftpInterface tftpIntf){
        this.tftpIntf = tftpIntf;
    }

    public void setTL1TftpInterface(TftpInterface tftpIntf){
        this.tl1tftpIntf = tftpIntf;
    }

    public void setIpAddress(String ipAdd){
        this.ipAdd = ipAdd;
    }

    public void setTL1Port(String tl1Port){
        this.tl1Port = tl1Port;
    }

    public void setSnmpConf(String snmpConf){
        this.snmpConf = snmpConf;
    }

    public void setTL1Conf(String tl1Conf){
        this.tl1Conf = tl1Conf;
    }

    public void setDBName(String dbName){
        this.dbName = dbName;
    }

    public void setSnmpTable(String snmpTable){
        this.snmpTable = snmpTable;
    }

    public void setTL1Table(String tl1Table){
        this.tl1Table = tl1Table;
    }

    /**
     * A value of 0 or more makes each read or write request run the download or upload script
     * through tftpIntf.
     */
    public void setSnmpAgentId(int agentId){
        this.snmpAgentId = agentId;
    }

    public void setTL1AgentId(int agentId){
        this.tl1AgentId = agentId;
    }

    public void setDownloadFile(String downloadFile){
        this.downloadFile = downloadFile;
    }

    public void setUploadFile(String uploadFile){
        this.uploadFile = uploadFile;
    }

    /**
     * Without a database name the list holds only snmpConf; with one it holds dbName and
     * snmpTable.
     */
    private Vector getSnmpModeInfo(){
        Vector vec = new Vector();
        if(dbName == null){
            vec.add(snmpConf);
        }
        else{
            vec.add(dbName);
            vec.add(snmpTable);
        }
        return vec;
    }

    /**
     * Always starts with tl1Conf, ipAdd and tl1Port, then adds dbName and tl1Table when dbName is
     * set, so it has 3 or 5 elements.
     */
    private Vector getTL1ModeInfo(){
        Vector vec = new Vector();
        vec.add(tl1Conf);
                vec.add(ipAdd);
                vec.add(tl1Port);
        if(dbName != null){
            vec.add(dbName);
            vec.add(tl1Table);
        }
                return vec;

    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which is an Error and so
     * passes through the ArrayIndexOutOfBoundsException handler in call().
     */
    static Class classForName( String className ) {
        try {
          return Class.forName( className );
        }
        catch ( ClassNotFoundException cnfe ) {
          throw new NoClassDefFoundError( cnfe.getMessage() );
        }
    }
    /**
     * Filled on first use in call() and kept for later TFTP_LOGGER arguments.
     */
    static Class tftpLoggerClass;

    /**
     * The single consumer of logVector: it delivers entries in FIFO order, Properties as
     * TftpLogEvent and anything else as an exception, until its owner stops.
     */
    static class LogThread extends Thread {
        private final TftpServer owner;

        LogThread(TftpServer owner, String name) {
            super(name);
            this.owner = owner;
        }

        @Override
        public void run() {
            while ( owner.isRunning ) {
                Object obj = null;
                try {
                    // The size is checked and the entry taken under the lock. After a wakeup the
                    // loop rechecks isRunning before taking an entry.
                    synchronized (logVector){
                        if ( logVector.size() == 0 ) {
                            if ( owner.isRunning ) {
                                logVector.wait();
                            }
                            continue;
                        }
                        obj = TftpServer.logVector.elementAt(0);
                        logVector.removeElementAt(0);
                    }
                    // Delivery happens outside the lock, so a slow logger does not block log() or
                    // logException() callers.
                    if ( obj instanceof java.util.Properties ) {
                        tftpLogger.log( new TftpLogEvent(obj) );
                    } else {
                        tftpLogger.logException((Exception) obj);
                    }
                } catch (Exception e){
                    // A failure inside the logger while logging an event is queued again as an
                    // exception event; any other failure is printed.
                    if ( obj instanceof java.util.Properties ) {
                        logException(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
            // Entries still queued when the owner stops are only counted here, not delivered.
            System.out.println(" Tftp Log Thread Stop Called ( Remaining Events )" +  logVector.size() );
        }
    }
}
