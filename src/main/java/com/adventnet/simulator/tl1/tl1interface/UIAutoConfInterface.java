/*
 * Declares listing, adding, changing and deleting the autonomous message configurations triggered
 * by requests and those run on timers. It also declares reading both kinds from a named database
 * and table set over a given connection, for migration.
 */
package com.adventnet.simulator.tl1.tl1interface;

import com.adventnet.simulator.tl1.object.InpAutoConfObject;
import com.adventnet.simulator.tl1.object.TimerAutoConfObject;
import java.sql.Connection;

/**
 * Editing the request-triggered and timer autonomous message configurations.
 */
public interface UIAutoConfInterface
{
	public InpAutoConfObject[] getInputAutoConf();

	public TimerAutoConfObject[] getTimerAutoConf();

	public boolean addInputAutoConf(InpAutoConfObject inpAutoConf);

	/**
	 * A change passes the new entry first and the old one second; modTimerAutoConf keeps the same
	 * order.
	 */
	public boolean modInputAutoConf(InpAutoConfObject newInpAutoConf, InpAutoConfObject oldInpAutoConf);

	public boolean delInputAutoConf(InpAutoConfObject inpAutoConf);

	public boolean addTimerAutoConf(TimerAutoConfObject timerAutoConf);

	public boolean modTimerAutoConf(TimerAutoConfObject newtimerAutoConf, TimerAutoConfObject oldtimerAutoConf);

	public boolean delTimerAutoConf(TimerAutoConfObject timerAutoConf);

	public InpAutoConfObject[] getInputAutoConfForMigration(Connection conn, String dbName, String tbName);

	public TimerAutoConfObject[] getTimerAutoConfForMigration(Connection conn, String dbName, String tbName);
}
