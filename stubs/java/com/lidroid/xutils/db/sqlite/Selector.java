// Replaces part of the xUtils 2 library (written from the app's calls): a query of one bean's table.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderBy = "";

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Selector where(String column, String op, Object value) {
		return where(WhereBuilder.b(column, op, value));
	}

	public Selector orderBy(String column, boolean desc) {
		// A later call replaces the order here; in xUtils 2 each orderBy call adds another sort
		// column.
		orderBy = " ORDER BY \"" + column + "\"" + (desc ? " DESC" : "");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhere() {
		return where;
	}

	public String getOrderBy() {
		return orderBy;
	}
}
