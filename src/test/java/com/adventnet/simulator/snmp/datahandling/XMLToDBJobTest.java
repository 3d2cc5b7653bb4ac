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
 * files, timer scripts, v3 trap and inform users) into the database's tables.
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
		new SaveFromXMLToDB(mibOps, new XMLReader(), init.getCreate(), init.getInsert(), init.getDelete(), init.getUpdate(),
			init.getSelect(), init.getGeneral()).save(prop, scalars, tables, null);

		assertEquals("simScalars-simName,0,xml-box,1,1;simScalars-simLevel,0,5,3,2;simTable-simIndex,1,5,1,1;simTable-simDescr,1,five,1,1;",//No I18N
			rows("attributedata"));//No I18N
		assertEquals("1.3.6.1.4.1.99999.1,1,.0,0;1.3.6.1.4.1.99999.1,4,.0,0;1.3.6.1.4.1.99999.2.1,1,.5,1;1.3.6.1.4.1.99999.2.1,2,.5,1;",//No I18N
			rows("snmpmapping"));//No I18N
		assertEquals(4, rows("snmpmeta").split(";").length);//No I18N
		assertEquals("0,null,tick.py,10,3,none;", rows("timerscript"));//No I18N
		assertEquals(".1.3.6.1.4.1.99999.1.4,T,trapuser,ctx;.1.3.6.1.4.1.99999.1.1,I,informuser,;", rows("v3traporinform"));//No I18N
	}
}
