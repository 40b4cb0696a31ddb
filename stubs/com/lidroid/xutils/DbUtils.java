// Stand-in for xUtils (com.lidroid.xutils), written from its callers in this app.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

/**
 * 小型对象存储，建在平台的 SQLite 上：每个类一张表（表名取自类名），
 * 非 static 字段各为一列 TEXT，@Id 字段为主键。
 */
public class DbUtils {

	/** 每个数据库文件只开一个连接 */
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils dbUtils = instances.get(path);
		if (dbUtils == null) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			instances.put(path, dbUtils);
		}
		return dbUtils;
	}

	/** 有同主键的行就替换，否则插入。 */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			ContentValues values = new ContentValues();
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(field.getName());
				} else {
					values.put(field.getName(), String.valueOf(value));
				}
			}
			db.insertWithOnConflict(table(entity.getClass()), null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		try {
			// A missing table is created, so the result is an empty list; xUtils returns null when
			// the table does not exist.
			createTableIfNotExist(entityType);
			List<T> list = new ArrayList<T>();
			Cursor cursor = db.query(table(entityType), null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					T entity = entityType.getDeclaredConstructor().newInstance();
					for (Field field : columns(entityType)) {
						String value = cursor.getString(cursor.getColumnIndexOrThrow(field.getName()));
						if (value != null) {
							field.set(entity, fromText(field.getType(), value));
						}
					}
					list.add(entity);
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (SQLException | ReflectiveOperationException | IllegalArgumentException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			createTableIfNotExist(entityType);
			db.delete(table(entityType), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void dropTable(Class<?> entityType) throws DbException {
		try {
			db.execSQL("DROP TABLE IF EXISTS \"" + table(entityType) + "\"");
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
				.append(table(entityType)).append("\" (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			sql.append(i > 0 ? ", \"" : "\"").append(field.getName()).append("\" TEXT");
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	private static String table(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * Only int and long, boxed or not, are converted back. Any other field type that is not String
	 * makes field.set throw, and findAll wraps that in DbException. xUtils has converters for
	 * boolean, double, Date and more.
	 */
	private static Object fromText(Class<?> type, String value) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		}
		return value;
	}
}
