/*
 * Runs the full inform lifecycle through DBInformDataHandler on a table that the base class's
 * writer seeds first. Two informs are added, one is deleted, and the other is read back both from
 * the list and by its variable OID. That inform is then changed into a threshold inform, a v3
 * timer inform is added, and both are deleted. The handler needs its database, table and request
 * data handler set before any inform call.
 */
package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.instru.snmp.datahandling.TrapInformInfo;

import java.util.Vector;

import org.junit.Test;

/**
 * Job: inform definitions are added, read, modified and deleted through DBInformDataHandler.
 */
public class InformDefinitionJobTest extends DBJobTestBase
{
	@Test
	public void informsAreAddedReadModifiedAndDeleted()
	{
		writer.setDBAndTBName(db, "agent");
		writer.writeData(scalarsAndOneRow("first"), 0);
		DBInformDataHandler handler = new DBInformDataHandler(init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral(), new TrapInformTableStatus());
		handler.setDBAndTBName(db, "agent");
		handler.setDBRequestDataHandler(requestDataHandler());

		// Reuses the trap builder, which gives a type-0 definition on column 4 of the scalars with
		// one manager and one varbind. Version and sysUpTime are then set on it as inform fields.
		TrapInformInfo inform = TrapDefinitionJobTest.trap(SCALARS + ".4", 0);
		inform.setVersion(2);
		inform.setSysUpTime("100");
		int id = handler.addInformReq(inform);
		// a second template inform, on another variable, is listed beside the first
		TrapInformInfo other = TrapDefinitionJobTest.trap(SCALARS + ".1", 0);
		other.setVersion(2);
		other.setSysUpTime("5");
		handler.addInformReq(other);

		Vector informs = handler.getDefinedInforms();
		assertEquals(2, informs.size());
		// The assertions below rely on the first added inform being listed first, so element 1 is
		// the column-1 inform that gets deleted.
		handler.deleteInform((TrapInformInfo)informs.elementAt(1));
		TrapInformInfo read = (TrapInformInfo)informs.elementAt(0);
		assertEquals(id, read.getTrapId());
		assertEquals("100", read.getSysUpTime());
		TrapInformInfo byOid = handler.getInformInfo(SCALARS + ".4");
		assertEquals(".1.3.6.1.4.1.99999.3", byOid.getSnmpTrapOid());
		assertEquals("100", byOid.getSysUpTime());
		// Manager entries are String arrays of address, port and community, as the trap builder
		// makes them, so index 0 is the address.
		assertEquals("127.0.0.1", ((String[])byOid.getMgrList().get(0))[0]);

		// Made a threshold inform: a threshold row is added.
		read.setType(2);
		read.setThCon(3);
		read.setThVal("10");
		read.setSnmpTrapInformOid(".1.3.6.1.4.1.99999.3");
		String[] varbind = (String[])read.getVarbinds().get(0);
		// Edits the shared varbind array in place: slot 3 holds the value (box becomes crate), and
		// slot 5 goes from 0 to 1.
		varbind[3] = "crate";
		varbind[5] = "1";
		// The second argument, 0, matches the type the inform was stored with. The re-read list
		// must show the new type, varbind value, threshold condition and threshold value.
		handler.modifyInformReq(read, 0);
		read = (TrapInformInfo)handler.getDefinedInforms().elementAt(0);
		assertEquals(2, read.getType());
		assertEquals("crate", ((String[])read.getVarbinds().get(0))[3]);
		assertEquals(3, read.getThCon());
		assertEquals("10", read.getThVal());

		// A v3 timer inform keeps user, context and sysUpTime.
		TrapInformInfo timer = TrapDefinitionJobTest.trap(null, 3);
		timer.setVersion(3);
		timer.setValue1("user1");
		timer.setValue2("ctx1");
		timer.setSysUpTime("200");
		timer.setStartTime("Thu Dec 17 05:13:03 UTC 2026");
		handler.addInformReq(timer);
		TrapInformInfo readTimer = (TrapInformInfo)handler.getTimerInforms().elementAt(0);
		assertEquals("user1", readTimer.getValue1());
		assertEquals("ctx1", readTimer.getValue2());
		assertEquals("200", readTimer.getSysUpTime());

		// After both remaining informs are deleted, column 4 of the scalar group must read 0 for
		// agent 0.
		handler.deleteInform(read);
		handler.deleteInform(readTimer);
		assertEquals(0, handler.getDefinedInforms().size());
		int group = init.getSelect().getGroupId(db, "agent", SCALARS);
		assertEquals(Integer.valueOf(0), init.getSelect().checkTrapScriptExistenceAndGetValues(db, "agent", group, 0).get("4"));
	}
}
