// Stand-in for xUtils' (com.lidroid.xutils) WhereBuilder: a where clause of "column operator value"
// terms joined by AND. Values never enter the SQL text: each becomes a "?" with its value kept as
// a bound argument; a null value with "=" / "!=" becomes IS NULL / IS NOT NULL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

	private final StringBuilder clause = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		String operator = op.trim().toUpperCase();
		// Only these operators are accepted; xUtils' WhereBuilder also takes IN and BETWEEN.
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		if (clause.length() > 0) {
			clause.append(" AND ");
		}
		clause.append(quote(column));
		if (value == null && (operator.equals("=") || operator.equals("!=") || operator.equals("<>"))) {
			clause.append(operator.equals("=") ? " IS NULL" : " IS NOT NULL");
		} else {
			clause.append(' ').append(operator).append(" ?");
			args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
		}
		return this;
	}

	/** The clause with "?" for every value, or "" when no term was given. */
	public String toSql() {
		return clause.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}

	/** Column names are identifiers only, put in double quotes. */
	static String quote(String column) {
		if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("bad column name: " + column);
		}
		return "\"" + column + "\"";
	}
}
