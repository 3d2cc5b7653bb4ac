package com.adventnet.simulator.tl1.object;

/**
 * One parameter of an access identifier, payload or response line, as defined in the TCS file:
 * its name, data type, positional or named form, range or enumeration, position and the delimiter
 * that follows it ("," inside a block, ":" at the end of a block, "" at the end of the last one).
 */
public class ParamObject implements Cloneable
{
	private String name = null;
	private String type = null;
	private boolean pos_def = true;
	private int intPosDef = 1;
	private String range = null;
	private String enumValue = null;
	private int posNo = 0;
	private String delimit = "";
	private String value = null;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/** True for a positional parameter, false for a named one (NAME=value). */
	public void setPos_Def(boolean pos_def)
	{
		this.pos_def = pos_def;
		this.intPosDef = pos_def ? 1 : 0;
	}

	public void setIntPosDef(int intPosDef)
	{
		this.intPosDef = intPosDef;
		this.pos_def = intPosDef != 0;
	}

	public void setRange(String range)
	{
		this.range = range;
	}

	public String getRange()
	{
		return range;
	}

	public boolean isRange()
	{
		return range != null && range.length() > 0;
	}

	public void setEnum(String enumValue)
	{
		this.enumValue = enumValue;
	}

	public String getEnum()
	{
		return enumValue;
	}

	public boolean isEnum()
	{
		return enumValue != null && enumValue.length() > 0;
	}

	public void setPosNo(int posNo)
	{
		this.posNo = posNo;
	}

	public int getPosNo()
	{
		return posNo;
	}

	public void setDelimit(String delimit)
	{
		this.delimit = delimit;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * The default value: the first enumeration value, else the lower bound of the range ("1-10"
	 * gives "1"), else "0" for a numeric data type and the parameter's name for any other.
	 */
	public String getDefValue()
	{
		if(isEnum())
		{
			return enumValue.split(",")[0].trim();
		}
		if(isRange())
		{
			int dash = range.indexOf('-', 1);
			return (dash > 0 ? range.substring(0, dash) : range).trim();
		}
		if(type != null && (type.toLowerCase().startsWith("int") || type.equalsIgnoreCase("decimal") || type.equalsIgnoreCase("numeric")))//No I18N
		{
			return "0";
		}
		return name;
	}

	/** The default text of this parameter in a block, with its delimiter: "v," or "NAME=v:". */
	String getDefText()
	{
		return (pos_def ? "" : name + "=") + getDefValue() + delimit;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null;
		}
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(name + "(" + (pos_def ? "positional" : "named"));//No I18N
		if(type != null)
		{
			buf.append(", " + type);
		}
		if(isRange())
		{
			buf.append(", range " + range);//No I18N
		}
		if(isEnum())
		{
			buf.append(", enum " + enumValue);//No I18N
		}
		buf.append(")" + delimit);
		return buf.toString();
	}
}
