package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the XML-mode autonomous message files of an instance. A timer file holds elements
 * &lt;TimerAutoConf autoCode alarmDescr startTime agentStartUp numberOfTimes interval/&gt;, an
 * input file &lt;InputAutoConf commandCode accessId msgPayLoad autoCode alarmDescr delayTime
 * numberOfTimes interval/&gt; (times in ms), under any root element.
 */
public class XMLAutoMsgParser
{
	private static XMLAutoMsgParser parser = null;
	private TimerAutoConfObject[] timerAutoConfArr = null;
	private InpAutoConfObject[] inputAutoConfArr = null;

	public static synchronized XMLAutoMsgParser getAutoMsgParser()
	{
		if(parser == null)
		{
			parser = new XMLAutoMsgParser();
		}
		return parser;
	}

	/** Parses the timer file; getTimerAutoConfArr then gives its entries, null when it cannot be read. */
	public void parseTimerConfFile(String file)
	{
		NodeList nodes = read(file, "TimerAutoConf");//No I18N
		timerAutoConfArr = nodes == null ? null : new TimerAutoConfObject[nodes.getLength()];
		for(int i = 0; nodes != null && i < nodes.getLength(); i++)
		{
			Element e = (Element)nodes.item(i);
			TimerAutoConfObject conf = new TimerAutoConfObject();
			conf.setAutoCode(e.getAttribute("autoCode"));//No I18N
			conf.setAlarmDescr(e.getAttribute("alarmDescr"));//No I18N
			conf.setStartTime(number(e, "startTime", 0));//No I18N
			conf.setAgentStartUp(!"false".equalsIgnoreCase(e.getAttribute("agentStartUp")));//No I18N
			conf.setNumberOfTimes(number(e, "numberOfTimes", 1));//No I18N
			conf.setInterval(number(e, "interval", 0));//No I18N
			timerAutoConfArr[i] = conf;
		}
	}

	public TimerAutoConfObject[] getTimerAutoConfArr()
	{
		return timerAutoConfArr;
	}

	/** Parses the input file; getInputAutoConfArr then gives its entries, null when it cannot be read. */
	public void parseInputConfFile(String file)
	{
		NodeList nodes = read(file, "InputAutoConf");//No I18N
		inputAutoConfArr = nodes == null ? null : new InpAutoConfObject[nodes.getLength()];
		for(int i = 0; nodes != null && i < nodes.getLength(); i++)
		{
			Element e = (Element)nodes.item(i);
			InpAutoConfObject conf = new InpAutoConfObject();
			conf.setCommandCode(e.getAttribute("commandCode"));//No I18N
			conf.setAccessID(e.hasAttribute("accessId") ? e.getAttribute("accessId") : null);//No I18N
			conf.setMsgPayLoad(e.hasAttribute("msgPayLoad") ? e.getAttribute("msgPayLoad") : null);//No I18N
			conf.setAutoCode(e.getAttribute("autoCode"));//No I18N
			conf.setAlarmDescr(e.getAttribute("alarmDescr"));//No I18N
			conf.setDelayTime(number(e, "delayTime", 0));//No I18N
			conf.setNumberOfTimes(number(e, "numberOfTimes", 1));//No I18N
			conf.setInterval(number(e, "interval", 0));//No I18N
			inputAutoConfArr[i] = conf;
		}
	}

	public InpAutoConfObject[] getInputAutoConfArr()
	{
		return inputAutoConfArr;
	}

	private NodeList read(String file, String element)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getElementsByTagName(element);
		}
		catch(Exception e)
		{
			TL1Utilities.errorIntf.logMessage("Cannot read the autonomous message file ", file + ": " + e.getMessage(), "TL1-DATA-DB");//No I18N
			return null;
		}
	}

	private static long number(Element e, String attribute, long def)
	{
		String value = e.getAttribute(attribute).trim();
		return value.length() == 0 ? def : Long.parseLong(value);
	}
}
