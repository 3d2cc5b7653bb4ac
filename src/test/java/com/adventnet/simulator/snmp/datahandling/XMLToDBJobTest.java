package com.adventnet.simulator.snmp.datahandling;

import static org.junit.Assert.assertEquals;

import com.adventnet.simulator.persistance.XMLReader;
import com.adventnet.simulator.snmp.operations.SaveFromXMLToDB;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

/**
 * Job: SaveFromXMLToDB writes an XML-mode configuration (scalar file, table lookup and instance
 * files, scripts, timer scripts, traps and informs with their managers, timers, thresholds,
 * varbinds and v3 users) into the tables of a configuration.
 */
public class XMLToDBJobTest extends DBJobTestBase
{
	private String rows(String table) throws Exception
	{
		StringBuffer buf = new StringBuffer();
		try(Statement st = init.getDBAdapter().getConnection().createStatement();
			ResultSet rs = st.executeQuery("SELECT * FROM `" + db + "`.`gtestxml" + table + "`"))//No I18N
		{
			while(rs.next())
			{
				for(int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				{
					buf.append(i == 1 ? "" : ",").append(rs.getString(i));//No I18N
				}
				buf.append(';');
			}
		}
		return buf.toString();
	}

	@Test
	public void xmlConfigurationIsWrittenIntoTheTables() throws Exception
	{
		Properties prop = new Properties();
		prop.setProperty("orgPath", "src/test/resources/xmlconf");//No I18N
		prop.setProperty("orgMainFileName", "lab");//No I18N
		prop.setProperty("databaseName", db);//No I18N
		prop.setProperty("tableName", "gtestxml");//No I18N
		Hashtable scalars = new Hashtable();
		scalars.put("simScalars", "lab_simScalars.xml");//No I18N
		Hashtable tables = new Hashtable();
		tables.put("simTable", "lab_simTable.xml");//No I18N
		writer.setDBAndTBName(db, "gtestxml");//No I18N
		writer.writeData(scalarsAndOneRow("one"), 0);//No I18N
		new SaveFromXMLToDB(mibOps, new XMLReader(), init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral()).save(prop, scalars, tables, null);

		assertEquals("simScalars-simName,0,xml-box,1,1;simScalars-simLevel,0,5,3,2;simTable-simIndex,1,5,1,1;simTable-simDescr,1,five,1,1;",//No I18N
			rows("attributedata"));//No I18N
		assertEquals("1.3.6.1.4.1.99999.1,1,.0,0;1.3.6.1.4.1.99999.1,4,.0,0;1.3.6.1.4.1.99999.2.1,1,.5,1;1.3.6.1.4.1.99999.2.1,2,.5,1;",//No I18N
			rows("snmpmapping"));//No I18N
		assertEquals(4, rows("snmpmeta").split(";").length);//No I18N
		assertEquals("0,null,tick.py,10,3,none;", rows("timerscript"));//No I18N
		assertEquals(".1.3.6.1.4.1.99999.1.4,T,trapuser,ctx;.1.3.6.1.4.1.99999.1.1,I,informuser,;", rows("v3traporinform"));//No I18N
		// scripts, traps and informs as the request path reads them: by group id, marked on their cells
		assertEquals("0,1,4,0,set.py,32,null,none;0,1,1,0,high.py,320,7,none;", rows("script"));//No I18N
		assertEquals("1,0,1,4,T,1,3,.1.3.6.1.4.1.99999,trapuser:ctx;2,0,1,4,T,2,2,.1.3.6.1.4.1.99999.3,null;"//No I18N
			+ "3,0,1,0,T,3,2,.1.3.6.1.4.1.99999.4,null;4,0,1,1,I,0,3,.1.3.6.1.4.1.99999.3,informuser::0;", rows("traporinform"));//No I18N
		assertEquals("1,127.0.0.1,16162,public;2,127.0.0.1,16162,public;3,127.0.0.1,16162,public;4,127.0.0.1,16163,public;",//No I18N
			rows("manager"));//No I18N
		assertEquals("1,null,1000,1,null;2,null,1000,1,null;3,null,500,2,null;4,null,1000,1,null;", rows("timer"));//No I18N
		assertEquals("2,4,10-20;", rows("threshold"));//No I18N
		assertEquals("1,1,1,0,1,hello,4;", rows("varbind"));//No I18N
		assertEquals("0,1,1,0,box,1,32;0,1,4,0,42,1,311;", rows("config").replaceAll("0,2,[^;]*;", ""));//No I18N
	}
}
