// Stand-in for xUtils' (com.lidroid.xutils) Selector: which rows of an entity's table DbUtils
// reads (where terms, order); select(...) turns it into a DbModelSelector of chosen columns.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		if (where == null) {
			return where(column, op, value);
		}
		where.and(column, op, value);
		return this;
	}

	public Selector orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = WhereBuilder.quote(column) + (desc ? " DESC" : " ASC");
		return this;
	}

	public DbModelSelector select(String... columns) {
		return new DbModelSelector(this, columns);
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** Null when no term was given. */
	public WhereBuilder getWhere() {
		return where;
	}

	/** The ORDER BY expression, or null. */
	public String getOrderBy() {
		return orderBy;
	}
}
