package com.adventnet.simulator.snmp.operations;

import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.snmp.cmdline.AgentOnTheWireTest;
import com.adventnet.simulator.snmp.datahandling.RecordConfig;
import com.adventnet.simulator.snmp.utils.PrgBarInterface;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.utils.SnmpDecoder;

import org.junit.Test;

/**
 * Job: the buffered recorder (Record with a RecordConfig) stops when its buffer is full, the
 * caller writes what it has and resumes from where it stopped; the simulator then answers with
 * the recorded values.
 */
public class BufferedRecordJobTest extends RecordJobTestBase
{
	@Test
	public void recordsInBufferedRuns() throws Exception
	{
		AgentSimulatorOperation op = AgentOnTheWireTest.agent(cls);
		Record rec = new Record(op.getMibOps(), new SnmpAPI(), new SnmpDecoder());
		rec.setPrgBarInterface(new PrgBarInterface()
		{
			int value = 0;
			public void setPrgBarValue(int v) { value = v; }
			public int getPrgBarValue() { return value; }
			public void setString(String text) { }
		});
		rec.setScalarDataHandler(op.getDBScalarDataHandler());
		rec.setDataWriter(op.getDBDataWriter());
		rec.setNonMIBDataHandler(op.getDBNonMIBDataHandler());
		rec.setRegObjects(op.getRegObjects());
		RecordConfig conf = new RecordConfig();
		conf.setStartingOID(".1.3.6.1.4.1.99999");//No I18N
		conf.setAgentName("127.0.0.1");//No I18N
		conf.setAgentPort(real.port);
		conf.setAgentVersion("v2c");//No I18N
		conf.setTimeOut(2);
		conf.setRetries(2);
		conf.setBufferSize(2);
		// two scalars fill the buffer
		int result = rec.recordValues(conf, false);
		assertEquals(1, result);
		rec.updateValues(false);
		assertEquals("rec-box", get("1.3.6.1.4.1.99999.1.1.0").toString());//No I18N
		for(int runs = 0; result == 1 && runs < 10; runs++)
		{
			conf.setStartingOID(rec.getTempStartingOid());
			rec.setResult(0);
			result = rec.recordValues(conf, false);
			rec.updateValues(false);
		}
		// the table is not split however small the buffer
		assertEquals(0, result);
		assertEquals(12345, get("1.3.6.1.4.1.99999.1.6.0").toLong());//No I18N
		assertEquals("third", get("1.3.6.1.4.1.99999.2.1.2.3").toString());//No I18N
		assertEquals("eighth", get("1.3.6.1.4.1.99999.2.1.2.8").toString());//No I18N
	}
}
