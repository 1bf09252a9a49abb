/*
 * Holds one named value of one of seven kinds, with an int type code recording which typed field
 * the matching constructor filled. The other fields keep their Java defaults (0, false or null),
 * so readers should check getType before choosing a getter.
 */
package mimedor.secretssuccess.data;

import java.sql.Date;

public class Val
{

	private String key;
	/**
	 * Type codes set by the constructors are 1 int, 2 long, 3 float, 4 boolean, 5 double, 6 String
	 * and 7 Date; for example new Val("n", 5L) gives type 2 and getLong() 5, while getInt() stays
	 * 0.
	 */
	private int type;
	private double doubleValue;
	private float floatValue;
	private int intValue;
	private long longValue;
	private String stringValue;
	private Date dateValue;
	private boolean booleanValue;


	public Val(String key, int value)
	{
		this.key = key;
		type = 1;
		intValue = value;
	}

	public Val(String key, long value)
	{
		this.key = key;
		type = 2;
		longValue = value;
	}

	public Val(String key, boolean value)
	{
		this.key = key;
		type = 4;
		booleanValue = value;
	}

	public Val(String key, String value)
	{
		this.key = key;
		type = 6;
		stringValue = value;
	}

	public Val(String key, float value)
	{
		this.key = key;
		type = 3;
		floatValue = value;
	}

	public Val(String key, double value)
	{
		this.key = key;
		type = 5;
		doubleValue = value;
	}

	public Val(String key, Date value)
	{
		this.key = key;
		type = 7;
		dateValue = value;
	}


	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getInt()
	{
		return intValue;
	}

	/**
	 * The typed setters leave type unchanged, so moving a Val to another kind also needs a setType
	 * call.
	 */
	public void setInt(int intValue)
	{
		this.intValue = intValue;
	}

	public Date getDate()
	{
		return dateValue;
	}

	public void setDate(Date value)
	{
		dateValue = value;
	}

	public long getLong()
	{
		return longValue;
	}

	public void setLong(long longValue)
	{
		this.longValue = longValue;
	}

	public boolean getBoolean()
	{
		return booleanValue;
	}

	public void setBoolean(boolean booleanValue)
	{
		this.booleanValue = booleanValue;
	}

	public String getString()
	{
		return stringValue;
	}

	public void setString(String stringValue)
	{
		this.stringValue = stringValue;
	}

	public float getFloat()
	{
		return floatValue;
	}

	public void setFloat(float floatValue)
	{
		this.floatValue = floatValue;
	}

	public double getDouble()
	{
		return doubleValue;
	}

	public void setDouble(double doubleValue)
	{
		this.doubleValue = doubleValue;
	}
}
