// Stand-in for xUtils' (com.lidroid.xutils) DbModelSelector: a Selector that reads chosen columns
// only, giving DbModel rows (DbUtils.findDbModelFirst / findDbModelAll).
package com.lidroid.xutils.db.sqlite;

public class DbModelSelector {

	private final Selector selector;
	private String[] columns;

	DbModelSelector(Selector selector, String[] columns) {
		this.selector = selector;
		select(columns);
	}

	public static DbModelSelector from(Class<?> entityType) {
		return new DbModelSelector(Selector.from(entityType), new String[0]);
	}

	public DbModelSelector select(String... columns) {
		for (String column : columns) {
			WhereBuilder.quote(column);
		}
		this.columns = columns;
		return this;
	}

	public DbModelSelector where(String column, String op, Object value) {
		selector.where(column, op, value);
		return this;
	}

	public DbModelSelector and(String column, String op, Object value) {
		selector.and(column, op, value);
		return this;
	}

	public DbModelSelector orderBy(String column) {
		selector.orderBy(column);
		return this;
	}

	public DbModelSelector orderBy(String column, boolean desc) {
		selector.orderBy(column, desc);
		return this;
	}

	public Selector getSelector() {
		return selector;
	}

	/** The chosen columns; empty means all. */
	public String[] getColumns() {
		return columns;
	}
}
