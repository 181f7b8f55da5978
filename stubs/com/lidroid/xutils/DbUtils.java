// Stand-in for xUtils' (com.lidroid.xutils) DbUtils: a small object store over
// android.database.sqlite. An entity class is stored in the table its @Table names (created if
// missing); its @Column fields (in the class and its superclasses, read by reflection) are the
// columns, and a field named "id" (nornezo.android.entities.EntityBase) is the INTEGER PRIMARY KEY
// that save() fills in and saveOrUpdate() updates by. Where-clause values are bound as
// parameters (see WhereBuilder). Failures surface as runtime exceptions (SQLException and the like).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * xUtils' DbUtils methods declare the checked DbException; these declare none, so callers need no
 * try block.
 */
public class DbUtils {

	/** The one database file, in the app's database directory. */
	public static final String DB_NAME = "instony.db";

	private static final String KEY = "id";
	private static final Map<String, SQLiteDatabase> OPEN = new HashMap<String, SQLiteDatabase>();

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (once per database file) the app's database. */
	public static DbUtils create(Context context) {
		// xUtils' create(Context) opens its default file, xUtils.db; this one always opens
		// DB_NAME.
		String path = context.getDatabasePath(DB_NAME).getAbsolutePath();
		synchronized (OPEN) {
			SQLiteDatabase db = OPEN.get(path);
			if (db == null || !db.isOpen()) {
				db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
				OPEN.put(path, db);
			}
			return new DbUtils(db);
		}
	}

	/** Inserts the entity as a new row and puts the new row id into its key field. */
	public void save(Object entity) {
		TableInfo table = table(entity.getClass());
		ContentValues values = table.values(entity);
		values.remove(KEY);
		long id = db.insertOrThrow(table.name, null, values);
		// This fills in the key field after the insert. xUtils' save() leaves the id unset; its
		// saveBindingId() is the one that sets it.
		table.setKey(entity, id);
	}

	/** Updates the row with the entity's key; inserts when it has none or no such row exists. */
	public void saveOrUpdate(Object entity) {
		TableInfo table = table(entity.getClass());
		long key = table.getKey(entity);
		if (key == 0) {
			save(entity);
			return;
		}
		ContentValues values = table.values(entity);
		if (db.update(table.name, values, quote(KEY) + " = ?", new String[] { String.valueOf(key) }) == 0) {
			db.insertOrThrow(table.name, null, values);
		}
	}

	public void delete(Class<?> entityType, WhereBuilder where) {
		TableInfo table = table(entityType);
		db.delete(table.name, where == null ? null : emptyToNull(where.toSql()),
				where == null ? null : where.getArgs());
	}

	public long count(Selector selector) {
		TableInfo table = table(selector.getEntityType());
		return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + quote(table.name) + whereSql(selector),
				args(selector));
	}

	public <T> List<T> findAll(Selector selector) {
		return find(selector, null);
	}

	/** The first matching entity, or null. */
	public <T> T findFirst(Selector selector) {
		List<T> found = find(selector, " LIMIT 1");
		return found.isEmpty() ? null : found.get(0);
	}

	public List<DbModel> findDbModelAll(DbModelSelector selector) {
		return findModels(selector, null);
	}

	/** The first matching row, or null. */
	public DbModel findDbModelFirst(DbModelSelector selector) {
		List<DbModel> found = findModels(selector, " LIMIT 1");
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> find(Selector selector, String limit) {
		TableInfo table = table(selector.getEntityType());
		Cursor cursor = db.rawQuery(query("*", table, selector, limit), args(selector));
		List<T> result = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				result.add((T) table.read(cursor));
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	private List<DbModel> findModels(DbModelSelector modelSelector, String limit) {
		Selector selector = modelSelector.getSelector();
		TableInfo table = table(selector.getEntityType());
		String columns = "*";
		if (modelSelector.getColumns().length > 0) {
			StringBuilder names = new StringBuilder();
			for (String column : modelSelector.getColumns()) {
				names.append(names.length() > 0 ? ", " : "").append(quote(column));
			}
			columns = names.toString();
		}
		Cursor cursor = db.rawQuery(query(columns, table, selector, limit), args(selector));
		List<DbModel> result = new ArrayList<DbModel>();
		try {
			while (cursor.moveToNext()) {
				DbModel model = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					model.add(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
				}
				result.add(model);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	private static String query(String columns, TableInfo table, Selector selector, String limit) {
		String sql = "SELECT " + columns + " FROM " + quote(table.name) + whereSql(selector);
		if (selector.getOrderBy() != null) {
			sql += " ORDER BY " + selector.getOrderBy();
		}
		return limit == null ? sql : sql + limit;
	}

	private static String whereSql(Selector selector) {
		WhereBuilder where = selector.getWhere();
		return where == null || where.toSql().length() == 0 ? "" : " WHERE " + where.toSql();
	}

	private static String[] args(Selector selector) {
		return selector.getWhere() == null ? null : selector.getWhere().getArgs();
	}

	private static String emptyToNull(String s) {
		return s.length() == 0 ? null : s;
	}

	/** Table and column names are plain identifiers only. */
	private static String quote(String name) {
		if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("bad table or column name: " + name);
		}
		return "\"" + name + "\"";
	}

	/** Maps the class and creates its table when it doesn't exist yet. */
	private TableInfo table(Class<?> type) {
		TableInfo table = new TableInfo(type);
		db.execSQL(table.createSql());
		return table;
	}

	/** The table name, key field and column fields of one entity class. */
	private static final class TableInfo {
		final Class<?> type;
		final String name;
		Field key;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();

		TableInfo(Class<?> type) {
			this.type = type;
			Table table = type.getAnnotation(Table.class);
			name = table != null ? table.name() : type.getSimpleName();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Column column = field.getAnnotation(Column.class);
					if (column != null && !columns.containsKey(column.column())) {
						field.setAccessible(true);
						columns.put(column.column(), field);
					} else if (column == null && key == null && field.getName().equals(KEY)) {
						field.setAccessible(true);
						key = field;
					}
				}
			}
		}

		String createSql() {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
			sql.append(quote(KEY)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Map.Entry<String, Field> column : columns.entrySet()) {
				sql.append(", ").append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
			}
			return sql.append(')').toString();
		}

		long getKey(Object entity) {
			try {
				Object value = key == null ? null : key.get(entity);
				return value == null ? 0 : ((Number) value).longValue();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		void setKey(Object entity, long id) {
			if (key == null) {
				return;
			}
			try {
				Class<?> t = key.getType();
				key.set(entity, t == int.class || t == Integer.class ? Integer.valueOf((int) id) : Long.valueOf(id));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		ContentValues values(Object entity) {
			ContentValues values = new ContentValues();
			long id = getKey(entity);
			if (id != 0) {
				values.put(KEY, id);
			}
			try {
				for (Map.Entry<String, Field> column : columns.entrySet()) {
					Object value = column.getValue().get(entity);
					String col = column.getKey();
					if (value == null) {
						values.putNull(col);
					} else if (value instanceof String) {
						values.put(col, (String) value);
					} else if (value instanceof Boolean) {
						values.put(col, ((Boolean) value) ? 1 : 0);
					} else if (value instanceof Double || value instanceof Float) {
						values.put(col, ((Number) value).doubleValue());
					} else if (value instanceof Number) {
						values.put(col, ((Number) value).longValue());
					} else if (value instanceof byte[]) {
						values.put(col, (byte[]) value);
					} else {
						values.put(col, value.toString());
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return values;
		}

		Object read(Cursor cursor) {
			try {
				java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				Object entity = constructor.newInstance();
				int keyIndex = cursor.getColumnIndex(KEY);
				if (keyIndex >= 0 && !cursor.isNull(keyIndex)) {
					setKey(entity, cursor.getLong(keyIndex));
				}
				for (Map.Entry<String, Field> column : columns.entrySet()) {
					int i = cursor.getColumnIndex(column.getKey());
					if (i < 0 || cursor.isNull(i)) {
						continue;
					}
					Field field = column.getValue();
					Class<?> t = field.getType();
					if (t == String.class) {
						field.set(entity, cursor.getString(i));
					} else if (t == int.class || t == Integer.class) {
						field.set(entity, cursor.getInt(i));
					} else if (t == long.class || t == Long.class) {
						field.set(entity, cursor.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						field.set(entity, cursor.getInt(i) != 0);
					} else if (t == double.class || t == Double.class) {
						field.set(entity, cursor.getDouble(i));
					} else if (t == float.class || t == Float.class) {
						field.set(entity, cursor.getFloat(i));
					} else if (t == byte[].class) {
						field.set(entity, cursor.getBlob(i));
					}
				}
				return entity;
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + type.getName(), e);
			}
		}

		private static String sqlType(Class<?> t) {
			if (t == String.class) {
				return "TEXT";
			} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
				return "REAL";
			} else if (t == byte[].class) {
				return "BLOB";
			} else if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
				return "INTEGER";
			}
			return "TEXT";
		}
	}
}
