/*
 * Runs default-value simulation and metadata creation for a tcsFile through the DVSInterface
 * supplied by the shared InterfaceFactory. The handler is fetched once in the constructor. Each
 * operation runs the command-code step before the auto-code step, and only initialise reports the
 * handler's outcome.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.tl1interface.DVSInterface;

public class DefaultValueSimulation {
	
	DVSInterface dvsHdlr = null;
	public DefaultValueSimulation(){
		InterfaceFactory intfFactory = InterfaceFactory.createInterfaceFactory();
		dvsHdlr = intfFactory.getDefaultValueHdlr();
	}
	/**
	 * Returns the handler's own result, unlike the other methods.
	 */
	public boolean initialise(){
		if( dvsHdlr.initialise() ){
			return true;
		}
		return false;
	}
	public boolean simulateDefaultValues(String tcsFile){
		dvsHdlr.simulateCommandCodes(tcsFile);
		dvsHdlr.simulateAutoCodes(tcsFile);
		return true;
	}
	public boolean createMetaInfo(String tcsFile){
		dvsHdlr.createCommandCodesMeta(tcsFile);
		dvsHdlr.createAutoCodesMeta(tcsFile);
		return true;
	}
	public boolean populateMetaInfosForMigration(String tcsFile){
		dvsHdlr.createCommandCodesMetaForMigration(tcsFile);
		dvsHdlr.createAutoCodesMetaForMigration(tcsFile);
		return true;
	}
}
