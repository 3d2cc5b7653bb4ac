package com.adventnet.simulator.snmp.operations;

import com.adventnet.simulator.commonutils.utils.GeneralUtils;
import com.adventnet.simulator.simulation.Simulation;
import com.adventnet.snmp.mibs.MibNode;

import java.util.Vector;

/**
 * Builds the instance of a table row from its column values.
 */
public class TableUtils
{
	Simulation simulation = null;

	public TableUtils(Simulation simulation)
	{
		this.simulation = simulation;
	}

	/**
	 * The instance (".1.4.116.101.115.116" form) of the row whose column values are vals (in the
	 * order of mibNodes). An index that is not one of these columns (an index of another table)
	 * gets a simulated value of its own.
	 * @param indexes the index MibNodes, in index order
	 */
	public String findInstance(String[] vals, Vector indexes, Vector mibNodes, boolean isImplied)
	{
		String[] values = new String[indexes.size()];
		byte[] types = new byte[indexes.size()];
		for(int i = 0; i < indexes.size(); i++)
		{
			MibNode index = (MibNode)indexes.elementAt(i);
			int pos = mibNodes.indexOf(index);
			values[i] = pos >= 0 ? vals[pos] : simulation.getSimulatedValue(index);
			types[i] = index.getSyntax().getType();
		}
		return GeneralUtils.findInstance(values, types, isImplied);
	}
}
