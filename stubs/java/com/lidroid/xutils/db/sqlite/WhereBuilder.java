// Replaces part of the xUtils 2 library (written from the app's calls): column op ? [AND ...] with bound values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		if (sql.length() > 0) sql.append(" AND ");
		sql.append('"').append(column).append("\" ").append(op).append(" ?");
		args.add(value);
		return this;
	}

	public String getSql() {
		return sql.toString();
	}

	public Object[] getArgs() {
		return args.toArray();
	}
}
