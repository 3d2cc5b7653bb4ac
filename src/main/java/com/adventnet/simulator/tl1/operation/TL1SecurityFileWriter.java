/*
 * Writes a user security file as one comma-separated record per user. createUserSecurityFile opens
 * the shared output stream, and each createUserEntry appends a record with an MD5-encrypted
 * password and fixed numeric values; closeWriter then closes the stream. Entries written before
 * the file is opened fail and are only logged.
 */
package com.adventnet.simulator.tl1.operation;

import com.adventnet.agent.tl1.security.EncrypterMD5;
import com.adventnet.simulator.tl1.utils.TL1Utilities;
import com.adventnet.utils.tl1.TL1Utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TL1SecurityFileWriter {

    private String userName				= null;
    private String status 				= "IS";
    private String passWord				= null;
    /**
     * Written into every record as given, then converted again with TL1Utils.getTotalSeconds for
     * the trailing fields.
     */
    private int page 					= 60;
    private int pcnd 					= 7;
    private int pcnn 					= -3;
    private int point					= 180;
    private int uout 					= 90;
    private File userFile				= null;
    private DataOutputStream out		= null;
    /**
     * Set by writeFile, and read by createUserEntry to choose its log message.
     */
    private boolean lastWriteOk			= false;

    public void createUserSecurityFile(String file){
        userFile = new File (file);

        try {
            // FileOutputStream truncates an existing file. If anything throws, out stays as it
            // was, possibly null.
            userFile.createNewFile ();
            out 	= new DataOutputStream( new FileOutputStream(file) );
            TL1Utilities.errorIntf.logMessage ("User security file created",file);
        }
        catch (Exception se) {
            TL1Utilities.errorIntf.logMessage ("Error in creating user security file",file);
            se.printStackTrace ();
        }
    }

    public void createUserEntry (String userName, String password){
        TL1Utilities.errorIntf.logMessage ("Creating User Entry...",null);
        StringBuffer userInfo = new StringBuffer();

        // The record begins "name,,password,60,7,-3,180,90,tcp,priv1,1,", with an empty second
        // field.
        userInfo.append(userName+",");
        userInfo.append(",");
        EncrypterMD5 encrypt = new EncrypterMD5();
        String pw = encrypt.encryptPassword(password,null);
        userInfo.append(pw+",");
        userInfo.append(new Integer(page).toString()+",");
        userInfo.append(new Integer(pcnd).toString()+",");
        userInfo.append(new Integer(pcnn).toString()+",");
        userInfo.append(new Integer(point).toString()+",");
        userInfo.append(new Integer(uout).toString()+",");
        userInfo.append("tcp,");
        userInfo.append("priv1,");
        userInfo.append("1,");
        userInfo.append(TL1Utils.getTotalSeconds (page)+",");
        // pcnd is fixed at 7, so the else branch runs and writes getTotalSeconds(67). Only a pcnd
        // of -1 would write pcnn as is.
        if (pcnd == -1)
        userInfo.append(new Integer(pcnn).toString()+",");
        else
        userInfo.append(new Long(TL1Utils.getTotalSeconds (pcnd + page)).toString()+",");
        userInfo.append(new Long(TL1Utils.getTotalSeconds (point)).toString()+",");
        userInfo.append(new Long(TL1Utils.getTotalSeconds (uout)).toString()+",");
        userInfo.append("NoLogin");

        writeFile(userFile, userInfo.toString());
        if (lastWriteOk)
        TL1Utilities.errorIntf.logMessage ("User Entry created and added", null);
        else
        TL1Utilities.errorIntf.logMessage ("Error in adding user entry", null);

    }

    private void writeFile(File f, String fcontents){
        // Cleared before each attempt so that a missing stream or an IOException leaves it false.
        lastWriteOk = false;
        try {
            if (out == null)
                throw new IOException("User security file not open");
            out.writeBytes (fcontents);
            out.writeBytes("\n");
            lastWriteOk = true;

        } catch (IOException e) {
            e.printStackTrace ();
        }

    }

    public void closeWriter(){
        // Returns without action if the file was never opened.
        if (out == null)
            return;
        try {
            out.close ();

        } catch (IOException e) {
            e.printStackTrace ();
        }
    }
}
