/*
 * Serves command-code data for the simulator from its database. Lookups call a TL1DBListener
 * directly, using the agent ID and the database and table names from TL1Utilities. Line edits
 * first mark the configuration as needing a save, then go through the common handler with a
 * ModeInfo that carries the same names plus the instance directory. Responses are built by
 * TL1DataHdlrUtils from two parts: a command-config row that gives the completion code, and the
 * meta info of the valid or the error response. The migration variant reads the same kind of data
 * through a connection and table names that the caller passes in.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.database.tl1.TL1DBCmdConfigInfo;
import com.adventnet.simulator.database.tl1.TL1DBListener;
import com.adventnet.simulator.database.tl1.TL1DBListenerImpl;
import com.adventnet.simulator.database.tl1.TL1DBMetaInfo;
import com.adventnet.simulator.tl1.object.CommandCodeObject;
import com.adventnet.simulator.tl1.object.InputResponseObject;
import com.adventnet.simulator.tl1.object.LineObject;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.UICCHdlrInterface;
import com.adventnet.simulator.tl1.utils.ModeInfo;
import com.adventnet.simulator.tl1.utils.TL1SimulatorUtils;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Database-backed handler for command codes, their AIDs and payloads and their response lines, in
 * TL1Utilities.DB_NAME and TB_NAME and for TL1Utilities.AGENT_ID. Lines are added and deleted
 * through the common handler, as DBACHdlrImpl does for autonomous codes.
 */
public class DBCCHdlrImpl implements UICCHdlrInterface {

    /**
     * Each call gets a listener from the factory; the lookup is scoped to this agent and to the
     * configured database and table.
     */
    public CommandCodeObject getCommandCodeObject(String commandCode) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        return dbListener.getCommandCodeObject(TL1Utilities.AGENT_ID, commandCode, TL1Utilities.DB_NAME, TL1Utilities.TB_NAME);
    }

    /**
     * The valid (or error) response configured for the command code, AID and payload; null when
     * none is configured.
     */
    public InputResponseObject getInputResponseObject(String commandCode, String accessId, String msgPayLoad, boolean isValid) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        String dbName = TL1Utilities.DB_NAME;
        String tbName = TL1Utilities.TB_NAME;
        // The config row is read first, so a request with no configured row returns null without
        // reading any meta info.
        TL1DBCmdConfigInfo cmdConfigInfo = dbListener.getCmdConfigInfo(commandCode, accessId, msgPayLoad, dbName, tbName);
        if (cmdConfigInfo == null) {
            return null;
        }
        // isValid picks the response type passed to the listener: true gives 1 and false gives 2,
        // so an error response is asked for as type 2.
        TL1DBMetaInfo metaInfo = dbListener.getMetaInfo(TL1Utilities.AGENT_ID, commandCode, accessId, msgPayLoad, isValid ? 1 : 2, dbName, tbName);
        return TL1DataHdlrUtils.getInstance().createInputResponseObject(metaInfo, cmdConfigInfo);
    }

    /**
     * The same, read from another table set through its connection; null when the command code,
     * AID and payload have no row there.
     */
    public InputResponseObject getInputResponseObjectForMigration(Connection conn, String commandCode, String accessId, String msgPayLoad,
            boolean isValid, String dbName, String tbName) {
        TL1DBListener dbListener = TL1DBListenerImpl.createTL1DBListener();
        // The listener returns a list, and element 3 of it is used as a Hashtable keyed
        // "AID:payload"; for example, AID "A1" and payload "P1" look up "A1:P1".
        ArrayList list = dbListener.getCommandObjectsForMigration(conn, dbName, tbName, commandCode);
        Object complCode = ((Hashtable) list.get(3)).get(accessId + ":" + msgPayLoad);
        if (complCode == null) {
            return null;
        }
        // This config info is built here instead of read from the database, and only its
        // completion code is set, taken from the Integer found above.
        TL1DBCmdConfigInfo cmdConfigInfo = new TL1DBCmdConfigInfo();
        cmdConfigInfo.setComplCode(((Integer) complCode).intValue());
        TL1DBMetaInfo metaInfo = dbListener.getMetaInfoForMigration(conn, commandCode, accessId, msgPayLoad, -1, isValid ? 1 : 2, dbName, tbName);
        return TL1DataHdlrUtils.getInstance().createInputResponseObject(metaInfo, cmdConfigInfo);
    }

    public boolean addLine(String commandCode, String accessId, String msgPayLoad, boolean isValid, LineObject lineObj) {
        // The save status is set before delegating, so the configuration is marked as changed even
        // when the common handler's addLine returns false.
        TL1SimulatorUtils.setSaveStatus();
        CommonHdlr cmnHdlr = InterfaceFactory.createInterfaceFactory().getCommonHdlr();
        // The result is the common handler's own result, passed back unchanged.
        return cmnHdlr.addLine(commandCode, accessId, msgPayLoad, isValid, lineObj, createModeInfo());
    }

    public boolean deleteLine(String commandCode, String accessId, String msgPayLoad, boolean isValid, LineObject lineObj, int position) {
        // As in addLine, the configuration is marked as changed before the common handler runs,
        // whatever its outcome.
        TL1SimulatorUtils.setSaveStatus();
        CommonHdlr cmnHdlr = InterfaceFactory.createInterfaceFactory().getCommonHdlr();
        // position is passed unchanged to delLine together with lineObj.
        return cmnHdlr.delLine(commandCode, accessId, msgPayLoad, isValid, lineObj, position, createModeInfo());
    }

    /**
     * A new ModeInfo is built on each call from the current TL1Utilities values, so both line
     * edits name the same database, table and instance directory.
     */
    private ModeInfo createModeInfo() {
        ModeInfo modeInfo = new ModeInfo();
        modeInfo.setDBName(TL1Utilities.DB_NAME);
        modeInfo.setTBName(TL1Utilities.TB_NAME);
        modeInfo.setInstanceDir(TL1Utilities.INST_DIR);
        return modeInfo;
    }
}
