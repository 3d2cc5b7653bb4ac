/*
 * Declares writing default data and metadata for the command and autonomous codes of a TCS file,
 * either whole or one parsed message at a time. It also declares schema and metadata writers for
 * migration.
 */
package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.ParsedAutoMessage;
import com.adventnet.simulator.tl1.object.ParsedInputMessage;
import java.util.Vector;

/**
 * Writes the default data of the command and autonomous codes of a TCS file.
 */
public interface DVSInterface
{
	public boolean initialise();

	public boolean simulateCommandCodes(String tcsFile);

	public boolean simulateAutoCodes(String tcsFile);

	/**
	 * The single-code calls take the metadata and command configuration vectors.
	 * createDefAutoMessage takes a severity, which TL1SyntaxUtils codes from 1 critical to 4 not
	 * alarmed.
	 */
	public void simulateSingleCommand(ParsedInputMessage parsedInputMessage, Vector dbtl1MetaVec, Vector dbtl1CmdConfigVec);

	public boolean createDefInpMessage(ParsedInputMessage parInpMsg);

	public void simulateSingleAutoCode(ParsedAutoMessage parsedAutoMessage, Vector dbtl1MetaVec, Vector dbtl1CmdConfigVec);

	public boolean createDefAutoMessage(ParsedAutoMessage parAutoMsg, int severity);

	public boolean createCommandCodesMeta(String tcsFile);

	public boolean createAutoCodesMeta(String tcsFile);

	public boolean createTL1SchemaForMigration();

	public void createCommandCodesMetaForMigration(String tcsFile);

	public void createAutoCodesMetaForMigration(String tcsFile);
}
