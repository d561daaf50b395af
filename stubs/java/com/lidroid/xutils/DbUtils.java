// Replaces part of the xUtils 2 library (written from the app's calls): beans in one SQLite database.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DbUtils {
	// 每个 Application 一个数据库
	private static final Map<Context, DbUtils> dbs = new WeakHashMap<Context, DbUtils>();
	private final SQLiteDatabase db;
	private final Set<Class<?>> created = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context) {
		Context app = context.getApplicationContext();
		DbUtils d = dbs.get(app);
		if (d == null || !d.db.isOpen()) {
			d = new DbUtils(app.openOrCreateDatabase("xutils.db", Context.MODE_PRIVATE, null));
			dbs.put(app, d);
		}
		return d;
	}

	public void save(Object bean) throws DbException {
		try {
			StringBuilder names = new StringBuilder(), marks = new StringBuilder();
			List<Object> args = new ArrayList<Object>();
			for (Field f : columns(bean.getClass())) {
				if (isId(f)) continue; // 自增主键
				names.append(names.length() > 0 ? ",\"" : "\"").append(name(f)).append('"');
				marks.append(marks.length() > 0 ? ",?" : "?");
				args.add(f.get(bean));
			}
			db.execSQL("INSERT INTO " + table(bean.getClass()) + " (" + names + ") VALUES (" + marks + ")", args.toArray());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> beans) throws DbException {
		db.beginTransaction();
		try {
			for (Object bean : beans) save(bean);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return findAll(Selector.from(type));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		WhereBuilder w = selector.getWhere();
		List<T> list = new ArrayList<T>();
		String[] args = new String[w == null ? 0 : w.getArgs().length];
		for (int i = 0; i < args.length; i++) args[i] = String.valueOf(w.getArgs()[i]);
		try {
			// A missing table is created first, so the answer is an empty list; xUtils 2 findAll
			// returns null when the table does not exist.
			Cursor c = db.rawQuery("SELECT * FROM " + table(type) + (w == null ? "" : " WHERE " + w.getSql())
					+ selector.getOrderBy(), args);
			try {
				List<Field> fields = columns(type);
				while (c.moveToNext()) {
					Object bean = type.getDeclaredConstructor().newInstance();
					for (Field f : fields) f.set(bean, read(c, c.getColumnIndexOrThrow(name(f)), f.getType()));
					list.add((T) bean);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		try {
			db.execSQL("DELETE FROM " + table(type) + " WHERE " + where.getSql(), where.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	// 按 id 删除
	public void deleteAll(List<?> beans) throws DbException {
		try {
			for (Object bean : beans) {
				for (Field f : columns(bean.getClass())) {
					if (isId(f)) delete(bean.getClass(), WhereBuilder.b("id", "=", f.get(bean)));
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	// 第一次使用时建表
	private String table(Class<?> type) {
		Table t = type.getAnnotation(Table.class);
		String name = "\"" + (t == null ? type.getSimpleName() : t.name()) + "\"";
		if (created.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			for (Field f : columns(type)) {
				sql.append('"').append(name(f)).append(isId(f) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT," : "\" " + sqlType(f.getType()) + ",");
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
		}
		return name;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static String name(Field f) {
		Column c = f.getAnnotation(Column.class);
		return c == null ? f.getName() : c.column();
	}

	private static boolean isId(Field f) {
		// Only a column named id counts as the key here; xUtils 2 also takes a field named _id or
		// one marked @Id.
		return name(f).equals("id");
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class || t == Boolean.class) return "INTEGER";
		if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
		return "TEXT";
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (c.isNull(i) && !t.isPrimitive()) return null;
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
		if (t == float.class || t == Float.class) return c.getFloat(i);
		if (t == double.class || t == Double.class) return c.getDouble(i);
		return c.getString(i);
	}
}
