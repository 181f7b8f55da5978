// Stand-in for xUtils' (com.lidroid.xutils) DbModel: one result row of a column selection
// (DbUtils.findDbModelFirst / findDbModelAll), read by column name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

	private final Map<String, String> values = new HashMap<String, String>();

	public void add(String column, String value) {
		values.put(column, value);
	}

	public String getString(String column) {
		return values.get(column);
	}

	/** A missing or null value reads as 0. */
	public long getLong(String column) {
		String value = values.get(column);
		return value == null ? 0L : Long.parseLong(value);
	}
}
