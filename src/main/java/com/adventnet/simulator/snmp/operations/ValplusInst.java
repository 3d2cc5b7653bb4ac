package com.adventnet.simulator.snmp.operations;

/**
 * One configured table row: a value and a sim type per column, and the row's instance.
 */
public class ValplusInst
{
	public String[] value = null;
	public int[] simType = null;
	public String inst = null;
}
