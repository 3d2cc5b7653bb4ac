package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.ReadNRegisterForRMI;
import com.adventnet.simulator.ftp.FtpIntegration;
import com.adventnet.simulator.remote.rmi.SimScrRmiIntfImpl;
import com.adventnet.simulator.scripting.NdtPyInterface;
import com.adventnet.simulator.scripting.PyInterPool;
import com.adventnet.simulator.scripting.SimScrIntfImpl;
import com.adventnet.simulator.scripting.tl1.TL1ScriptExecuter;
import com.adventnet.simulator.scripting.tl1.TL1TftpScriptImpl;
import com.adventnet.simulator.tftp.TftpIntegration;
import com.adventnet.simulator.tl1.tl1interface.GetTL1ModeInfoIntf;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

/**
 * <p> This class will create the script related elements for TL1.
 * It will create the script interpreter pool and the simulator impl.
 * This is used only for scripting. It creates a interpreter pool so that
 * we can create several interpreters for script support. In tl1 environment
 * several commands can be appeared simultaneously.
 */

public class TL1ScriptFactory {

    private boolean db_mode = false;
    /**
     * Single shared instance. getInstance() returns null until getInstance(boolean) or
     * createTL1ScriptFactory() has run. After that both return the first instance and ignore a
     * later db_mode.
     */
    private static TL1ScriptFactory factory = null;
    private boolean init = false;

    /**
     * Returns the instance of this class.
     */
    public static TL1ScriptFactory getInstance() {
        return factory;
    }

    /**
     * Initialise the script factory. Use this constructor
     * to initialise with Database support.
     *
     * @param db_mode Database mode value.
     */
    private TL1ScriptFactory(boolean db_mode) {
        this.db_mode = db_mode;
        initialise();
        init = true;
    }

    private TL1ScriptFactory() {
        initialise();
        init = true;
    }

    /**
     * Read once by initialise(), so it must be set before the factory is first created. Assigning
     * it later does not reach scrImpl.
     */
    public static NdtPyInterface NDT_PY_INTF = null;

    public static TL1ScriptFactory getInstance(boolean db_mode) {
        if (factory == null) factory = new TL1ScriptFactory(db_mode);
        return factory;
    }

    public static TL1ScriptFactory createTL1ScriptFactory() {
        if (factory == null)
            factory = new TL1ScriptFactory();
        return factory;
    }

    //Initialise other related elements.
    private void initialise() {
        TL1ScriptExecuter scrExecuter = new ScriptExecuter();
        scrImpl = new SimScrIntfImpl();
        scrImpl.setScriptExecuter(scrExecuter);
        scrImpl.setModeInfoIntf(MODE_INFO_INTF);
        scrImpl.setNdtPyInterface(NDT_PY_INTF);

        // scrImpl is fully configured before the pool is built from it. The same pool is then
        // given to the TFTP script handler.
        interPool = PyInterPool.createPyInterpreter(scrImpl);

        TftpIntegration tftpInteg = TftpIntegration.getInstance();
        FtpIntegration ftpInteg = new FtpIntegration();

        scrImpl.setTftpIntegration(tftpInteg);
        scrImpl.setFtpIntegration(ftpInteg);

        tftpInteg.setTL1TftpInterface(new TL1TftpScriptImpl(interPool));
    }

    private PyInterPool interPool = null;

    public PyInterPool getScriptPool() {
        return interPool;
    }

    private SimScrIntfImpl scrImpl = null;

    /**
     * Does nothing unless REGISTER_RMI_AT_STARTUP is set. Any failure is printed to standard error
     * and swallowed, so startup carries on without RMI.
     */
    public void registerRMIAtStartUp() {
        try {
            if (TL1Utilities.REGISTER_RMI_AT_STARTUP) {
                //Read the RMI registration details
                ReadNRegisterForRMI registerForRmi = new ReadNRegisterForRMI();
                TL1Utilities.RMI_HOST = registerForRmi.getHost();
                TL1Utilities.RMI_PORT = registerForRmi.getPort();
                TL1Utilities.OBJECT_NAME = registerForRmi.getTL1ObjectName();
                ModeInfo modeInfo = createModeInfo();
                scrImpl.setModeInfo(modeInfo);
                SimScrRmiIntfImpl remoteImpl = new SimScrRmiIntfImpl(scrImpl);
                remoteImpl.registerObject(TL1Utilities.RMI_HOST, TL1Utilities.RMI_PORT, TL1Utilities.OBJECT_NAME);
            }
        } catch (Exception e) {
            System.err.println("Unable to Register to the RMI Registry!! due to " + e);
        }
    }

    /**
     * Copies DB_NAME, TB_NAME and INST_DIR as they are at call time, so those must be set before
     * registerRMIAtStartUp runs.
     */
    private ModeInfo createModeInfo() {
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.setDBName(TL1Utilities.DB_NAME);
        modeInfo.setTBName(TL1Utilities.TB_NAME);
        modeInfo.setInstanceDir(TL1Utilities.INST_DIR);
        return modeInfo;
    }

    /**
     * Same rule as NDT_PY_INTF: set it before the factory is created.
     */
    public static GetTL1ModeInfoIntf MODE_INFO_INTF = null;

    public SimScrIntfImpl getScriptImpl() {
        return scrImpl;
    }
}
