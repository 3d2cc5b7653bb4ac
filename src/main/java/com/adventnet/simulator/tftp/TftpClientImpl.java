/*
 * Command-line front end for BaseTftpClient. main reads keyword/value pairs, falls back to
 * defaults with a message on bad or missing values, and exits with the usage text when the command
 * or source is absent or invalid. It then builds a client, writes port, timeout and retries into
 * its fields and runs the transfer. In debug mode a background thread prints progress marks until
 * stop clears the shared stopThread flag.
 */
package com.adventnet.simulator.tftp;

public class TftpClientImpl extends BaseTftpClient
{
  public TftpClientImpl(String server,String command, String source)
  {
    // Passing source as target means check() keeps the full source path as the target instead of
    // deriving its last segment.
    this(server,command,source,source,"netascii");
  }

  public TftpClientImpl(String server,String command, String source,String target)
  {
    this(server,command,source,target,"netascii");
  }
  public TftpClientImpl(String server,String command, String source,String target,String mode)
  {
    super(server,command,source,target,mode);
  }

  public TftpClientImpl(String server, int port,String cmd, String source,String target,String mod)
  {
    super(server,port,cmd,source,target,mod);
  }
  public TftpClientImpl(String server, int port,String cmd, String source,String target,String mod,int timeOut,int retries)
  {
    super(server,port,cmd,source,target,mod,timeOut,retries);
  }

  /* Usage Info */

  private static String Usage = " Usage: java com.adventnet.nms.tftp.TftpClientImpl [DEBUG {true|false}] [SERVER hostname] [PORT port] COMMAND {get|put} SOURCE filename [TARGET filename] [MODE {netascii|octet}] [TIMEOUT timeout] [RETRIES retries]";

  // pt prints progress marks while a transfer runs in debug mode
  Thread pt = null;
  /**
   * Starts true so the progress loop runs as soon as print starts the thread; stop sets it false
   * and the loop ends at its next check.
   */
  boolean stopThread = true;
    /* Main method */

  public static void main(String [] arg)
  {
    String serverName ="localhost";
    String command = null;
    String mode = "netascii";
    String source = null;
    String target = null;
    int timeout = 5000;
    int tftp_port = 69;
    int retries =0;
    String debug = "false";
    int i=0;
    // Keywords match case-insensitively and each consumes the following argument; unknown tokens
    // are skipped by the i++ at the end, and a repeated keyword overrides an earlier one.
    while( i < arg.length)
    {
      if(arg[i].equalsIgnoreCase("-help")||arg[i].equalsIgnoreCase("--help"))
      {
	exit();
      }
      if(arg[i].equalsIgnoreCase("DEBUG"))
      {
	try
	{
	    // The index advances before reading, so a missing value raises
	    // ArrayIndexOutOfBoundsException, caught below, and a bad value is still consumed.
	    i++;
	    String debugTemp = arg[i];
	    if (debugTemp.equalsIgnoreCase("true")||debugTemp.equalsIgnoreCase("false"))
	    {
	      debug = debugTemp;
	    }
	    else
		  System.out.println("Invalid debug value, taking default value false");
	}
	catch(ArrayIndexOutOfBoundsException aiobe)
	{
	  System.out.println("Invalid debug value, taking default value false");
	}

      }//end of debug if

      else if(arg[i].equalsIgnoreCase("PORT"))
      {
	  String tftpPort =null;
	  try
	  {
	    i++;
	    tftpPort= arg[i];
	    // On a parse failure tftp_port keeps its prior value, 69 unless an earlier PORT set it.
	    tftp_port = Integer.parseInt(tftpPort);
	  }
	  catch (NumberFormatException nfe)
	  {
	    System.err.println("Tftp: Invalid port number: "+tftpPort);
	    System.err.println("Assigning default port 69. ");
	  }
	  catch (ArrayIndexOutOfBoundsException aobe)
	  {
	    System.err.println("Tftp: Invalid port number: "+tftpPort);
	    System.err.println("Assigning default port 69. ");
	  }
      }//end of port if
      else if(arg[i].equalsIgnoreCase("SERVER"))
      {
	try
	{
	  i++;
	  serverName = arg[i];
	}
	catch(ArrayIndexOutOfBoundsException e)
	{
	  System.err.println("Invalid server name, taking default server as localhost.");
	}
      }
	 else if(arg[i].equalsIgnoreCase("MODE"))
	 {
	   try
	   {
	     i++;
             String mod = arg[i];
	     if(mod.equalsIgnoreCase("netascii")||mod.equalsIgnoreCase("octet"))
	     {
		     mode = mod;
	     }
	     else
	     {
		     System.err.println("Invalid mode value, using default mode netascii. ");
	     }
	   }
	   catch(ArrayIndexOutOfBoundsException ai)
	   {
	     System.err.println("Invalid mode value, using default mode netascii. ");
	   }
	 }//end of mode if
      else if(arg[i].equalsIgnoreCase("TIMEOUT"))
      {
	try
	{
	  i++;
	  String timeOut = arg[i];
	  timeout = Integer.parseInt(timeOut);
	}
	catch(NumberFormatException nf)
	{
	  System.err.println("Invalid timeout value, taking default value as 5000. ");
	}
	catch(ArrayIndexOutOfBoundsException aie)
	{
	  System.err.println("Invalid timeout value, taking default value as 5000. ");
	}
      } // end of timeout if
	else if(arg[i].equalsIgnoreCase("RETRIES"))
	{
	  try
	  {
	    i++;
	    String retry = arg[i];
	    retries = Integer.parseInt(retry);
	  }
	  catch(NumberFormatException nf)
	  {
	    System.err.println("Invalid retries value, taking default value as 0. ");
	  }
	  catch(ArrayIndexOutOfBoundsException aie)
	  {
	    System.err.println("Invalid retries value, taking default value as 0. ");
	  }
	}//end of retries if
	else if(arg[i].equalsIgnoreCase("COMMAND"))
	{
	  try
	  {
	    i++;
	    String val = arg[i];
	    if(val.equalsIgnoreCase("get") || val.equalsIgnoreCase("put"))
	    {
		    command = val;
	    }
	    else
	    {
		    System.err.println("Invalid command, command should be either 'get' or 'put'. ");
		    // An invalid command ends the program, unlike most keywords, which fall back to
		    // defaults.
		    exit();
	    }
	  }
	  catch(ArrayIndexOutOfBoundsException aoe)
	  {
	    System.err.println("Command value not present in argument. ");
	    exit();
	  }
	}//end of command if
	else if(arg[i].equalsIgnoreCase("SOURCE"))
	{
	  try
	  {
	    i++;
	    source = arg[i];
	  }
	  catch(ArrayIndexOutOfBoundsException abe)
	  {
	    System.err.println("Source file name  not present in argument. ");
	    exit();
	  }
	}
	else if(arg[i].equalsIgnoreCase("TARGET"))
	{
	  try
	  {
	    i++;
	    target = arg[i];
	  }
	  catch(ArrayIndexOutOfBoundsException be)
	  {
	    System.err.println("Target file name  not present in argument. ");
	    System.err.println("Taking source file name as target file name. ");
	    // Uses source as parsed so far; if SOURCE comes later this is null and check() derives the
	    // target from the source path.
	    target = source;
	  }
	}
    i++;
    }
    // Example: "COMMAND get SOURCE /tmp/a.txt" passes both checks with target null, so the file is
    // saved locally as "a.txt".
    if(command == null)
    {
    	System.out.println("Command not given in argument. ");
	exit();
    }

    else if(source == null)
    {
    	System.out.println("Source file not given in argument. ");
	exit();
     }
    else//everything is in order
    {
	TftpClientImpl cli = new TftpClientImpl(serverName,command,source,target,mode);
	// The five-argument constructor fixes port 69, timeout 5000 and retries 0, so the parsed
	// values are written to the fields afterwards.
	cli.port = tftp_port;
	cli.timeout = timeout;
	cli.retries=retries;
	try
	{
		// in debug mode, progress marks are printed while the transfer runs
		if(debug.equalsIgnoreCase("false"))
		{
			cli.doFileTransfer();
			System.out.println("File transfer completed successfully. ");
		}
		else
		{
			// The progress thread starts before the blocking transfer and is stopped after it;
			// without stop it would keep printing.
			cli.print("#");
			cli.doFileTransfer();
			cli.stop();
			System.out.println("\nFile transfer completed successfully. ");
		}
	}
	catch (Exception exc)
	{
		// Also reached in non-debug mode, where stop only clears a flag no thread reads.
		cli.stop();
		exc.printStackTrace();
	} 
    }//end of else
 }
/**
 * Starts a thread that prints "#" every 500 ms while stopThread is true.
 */
public void print(String str) 
{
  pt = new Thread() 
  {
      public void run() 
      {
    	  while(stopThread) 
    	  {
    		  try 
        {
    			  System.out.print("#");
    			  sleep(500);
        }
        catch (Exception e) 
        {
        	e.printStackTrace();
        }
    	  }
      }
  };
  pt.start();
}
public void stop() 
{
  stopThread = false;
}
 
/* Exit the program when the format is wrong */

  private static void exit()
  {
    System.out.println(Usage);
    // Exits with status 0 for help and for errors alike.
    System.exit(0);
  }

}
