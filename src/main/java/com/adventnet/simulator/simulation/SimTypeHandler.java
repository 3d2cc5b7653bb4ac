package com.adventnet.simulator.simulation;

/**
 * Turns a stored simulation state into the value to answer and the state to store next, through
 * SimValueGenerator. States, as DBDataWriter writes them (without the trailing "|simType"):
 * simType 2 (exponential), 3 (cosine), 4 (linear) and 5 (sine) keep "v1|v2|count", and cosine or
 * sine on node types 65 and 70 keep "v1|v2|count|forSine". Linear is y = v1*x + v2; the other
 * equations take v1 as the magnitude and v2 as the exponent factor. simType 1 (random) keeps the
 * specification, and on node types 65 and 70 "spec|oldCtrVal|rangeInr".
 */
public class SimTypeHandler
{
	private SimValueGenerator generator = new SimValueGenerator();

	/**
	 * Returns {value to answer, next state}. Other simTypes answer the generator's default and keep
	 * the state.
	 */
	public String[] handleSimType(int simType, String state, int nodeType)
	{
		SimTypeInfo info = new SimTypeInfo(simType, (byte)nodeType);
		boolean counter = nodeType == 65 || nodeType == 70;
		String[] parts = state.split("\\|", -1);
		if(simType == 1)
		{
			String spec = state;
			if(counter && parts.length >= 3)
			{
				int cut = state.lastIndexOf('|', state.lastIndexOf('|') - 1);
				spec = state.substring(0, cut);
				info.setOldCtrVal(Long.parseLong(parts[parts.length - 2].trim()));
				info.setRangeInr(Integer.parseInt(parts[parts.length - 1].trim()));
			}
			info.setRandVal(spec);
			generator.getNextValue(info);
			String next = counter ? spec + "|" + info.getOldCtrVal() + "|" + info.getRangeInr() : spec;
			return new String[] {info.getNodeValue(), next};
		}
		if(simType < 2 || simType > 5 || parts.length < 3)
		{
			generator.getNextValue(info);
			return new String[] {info.getNodeValue(), state};
		}
		double v1 = Double.parseDouble(parts[0].trim());
		double v2 = Double.parseDouble(parts[1].trim());
		info.setMagValue(simType == 4 ? v2 : v1);
		info.setExpValue(simType == 4 ? v1 : v2);
		info.setCount(Integer.parseInt(parts[2].trim()));
		boolean wave = counter && (simType == 3 || simType == 5);
		if(wave && parts.length > 3)
		{
			info.setForSine(Long.parseLong(parts[3].trim()));
		}
		generator.getNextValue(info);
		String next = parts[0] + "|" + parts[1] + "|" + info.getCount() + (wave ? "|" + info.getForSine() : "");//No I18N
		return new String[] {info.getNodeValue(), next};
	}
}
