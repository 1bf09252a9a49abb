/*
 * Holds one result row as an ordered list of key/value Val entries and offers typed lookups by
 * key. Lookups scan from the start and take the first match, so a repeated key keeps its earliest
 * value, and a missing key yields null, false or 0. Each put copies the array into one a slot
 * longer, so filling n values costs time quadratic in n.
 */
package mimedor.secretssuccess.data;

import java.sql.Date;

public class Row {

	private Val[] values;
	
	public Row() {
	    values = new Val[]{};
	}
	
	public Val getVal(String key) {
		
		Val result = null;
		
		for (Val value : values) {
			// Matching is exact and case sensitive, so "ID" does not find "id".
			if(value.getKey().equals(key)) {
				result = value;
				break;
			}
		}
		
		return result;
	}
	
	public Val getVal(int index) {
		
		// An index at or past the end returns null instead of throwing.
		return index < values.length ? values[index] : null;
	}

	public Date getDate(String key) {

		Val val = getVal(key);
		return val != null ? val.getDate() : null;
	}

	public boolean getBoolean(String key) {

		Val val = getVal(key);
		return val != null ? val.getBoolean() : false;
	}
	
	public int getInt(String key) {

		Val val = getVal(key);
		return val != null ? val.getInt() : 0;
	}

	public long getLong(String key) {

		Val val = getVal(key);
		return val != null ? val.getLong() : 0;
	}
	
	public float getFloat(String key) {

		Val val = getVal(key);
		return val != null ? val.getFloat() : 0;
	}
	
	public double getDouble(String key) {

		Val val = getVal(key);
		return val != null ? val.getDouble() : 0;
	}
	
	public String getString(String key) {

		Val val = getVal(key);
		return val != null ? val.getString() : null;
	}
	
	public void put(String key, String value) {
		pushVal(new Val(key, value));
	}
	public void put(String key, int value) {
		pushVal(new Val(key, value));
	}
	public void put(String key, float value) {
		pushVal(new Val(key, value));
	}
	public void put(String key, double value) {
		pushVal(new Val(key, value));
	}
	public void put(String key, boolean value) {
		pushVal(new Val(key, value));
	}
	public void put(String key, long value) {
		pushVal(new Val(key, value));
	}

	private void pushVal(Val val) {
		
		Val[] tmp = new Val[values.length + 1];

	    for (int i = 0, len = values.length; i < len; i++) {
	    	tmp[i] = values[i];
	    }
	    tmp[values.length] = val;

	    values = tmp;
	}
}
