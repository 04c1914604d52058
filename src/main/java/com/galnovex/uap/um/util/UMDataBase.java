/*
 * Wraps one SQLite connection whose handle, Context and file name live in static fields, so all
 * instances and static calls share it. openDB, or the constructor followed by the instance openDB,
 * must run first to set the Context and name. The static query helpers open the database by that
 * name when needed. insertSql, updateSql, delSql and the instance queries act only on a handle
 * that is already open, and otherwise do nothing or return null. The paging helpers append LIMIT
 * and OFFSET to the caller's SQL and return raw Cursors for the caller to close.
 */
package com.galnovex.uap.um.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMDataBase {
	private static Context mContext = null;

	private static String dbName = null;

	private static SQLiteDatabase db = null;

	/** 打开指定数据库名称 */
	public static void openDB(String name, Context context) {
		dbName = name;
		mContext = context;// 创建或打开数据库文件
		db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	/**
	 * Relies on mContext having been set by the constructor or the static openDB; the name given
	 * here replaces the shared one.
	 */
	public void openDB(String name) {
		dbName = name;// 创建或打开数据库文件
		db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public UMDataBase(Context context) {
		mContext = context;
	}

	/** 执行一条SQL语句 */
	public static void execute(String Sql) {
		if (db == null || !db.isOpen()) {
			db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
					null);
		}
		if (db != null && db.isOpen()) {
			db.execSQL(Sql);
		}
	}

	/** 插入SQL语句 */
	public static void insertSql(String tableName, HashMap<String, String> map) {
		if (db != null && db.isOpen()) {
			ContentValues cv = new ContentValues();
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				cv.put(entry.getKey().toString(), entry.getValue().toString());
			}
			db.insert(tableName, null, cv);
		}
	}

	/** 更新SQL语句 */
	public void updateSql(String tableName, HashMap<String, String> map,
			String whereClause, String[] whereArgs) {
		if (db != null && db.isOpen()) {
			ContentValues cv = new ContentValues();
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				cv.put(entry.getKey().toString(), entry.getValue().toString());
			}
			db.update(tableName, cv, whereClause, whereArgs);
		}
	}

	/** 删除SQL语句 */
	public void delSql(String tableName, String whereClause, String[] whereArgs) {
		if (db != null && db.isOpen()) {
			db.delete(tableName, whereClause, whereArgs);
		}

	}

	/** 删除指定数据库名称 */
	public static void delDB(String dbName, Context context) {
		mContext = context;
		mContext.deleteDatabase(dbName);
	}

	/** 关闭数据库连接 */
	public static void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public void closeDB() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public static Cursor querySql(String sql) {
		db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		Cursor result = null;
		if (db != null && db.isOpen()) {
			result = db.rawQuery(sql, null);
		}
		return result;
	}

	/**
	 * 解析SQL后支持分页查询
	 * 
	 * @param sql
	 *            SQL语句
	 * @param pageSize
	 *            页面大小
	 * @param start
	 *            起始索引
	 * @return Cursor
	 */
	public static Cursor query(String sql, int pageSize, int start) {
		String str = sql.toLowerCase();
		if ((str.indexOf("limit")) >= 0 || (str.indexOf("offset")) >= 0) {
			throw new Error("参数每页显示数据数或者起始索引和sql语句中的limit或者offset有冲突！");
		}

		// Removes the last semicolon wherever it sits, so the appended clause lands inside the
		// statement.
		int fenhao = sql.lastIndexOf(";");
		StringBuffer sb = new StringBuffer(sql);
		if (fenhao >= 0) {
			sb.deleteCharAt(fenhao); // 去掉分号
		}
		String fenStr = sb.toString();
		str = fenStr + " limit " + String.valueOf(pageSize) + " offset "
				+ String.valueOf(start);

		db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

		Cursor result = null;
		if (db != null && db.isOpen()) {
			result = db.rawQuery(str, null);
		}
		return result;
	}

	/**
	 * start is used only inside the window (pageNo*pageSize, (pageNo+1)*pageSize]; otherwise the
	 * page start is used. With pageSize 10 and pageNo 2, start 25 gives offset 25, while start 5
	 * or 20 gives offset 20.
	 */
	public static Cursor queryPageNo(String sql, int pageSize, int start,
			int pageNo) {// sql、页面大小、起始索引（行号）
		String str = sql.toLowerCase();
		if ((str.indexOf("limit")) >= 0 || (str.indexOf("offset")) >= 0) {
			throw new Error("参数每页显示数据数或者起始索引和sql语句中的limit或者offset有冲突！");
		}

		// Unlike query, only a semicolon at the very end, plus any trailing whitespace, is
		// stripped.
		sql = sql.replaceFirst(";\\s*$", "");
		if (start > pageNo * pageSize && start <= (pageNo + 1) * pageSize) {
			sql = sql + " Limit " + String.valueOf(pageSize) + " Offset "
					+ String.valueOf(start);
		} else {
			sql = sql + " Limit " + String.valueOf(pageSize) + " Offset "
					+ String.valueOf(pageNo * pageSize);
		}
		db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

		Cursor result = null;
		if (db != null && db.isOpen()) {
			result = db.rawQuery(sql, null);
		}
		return result;

	}

	/** 查询SQL语句中的数据条数 */
	public static int queryCount(String sql) {
		// The count comes from the cursor, so the whole result set is fetched rather than running
		// a COUNT query.
		db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		Cursor result = null;
		if (db != null && db.isOpen()) {
			result = db.rawQuery(sql, null);
		}
		return result.getCount();
	}

	/**
	 * 查询SQL语句中的页数
	 * 
	 * @param fromPageSize
	 *            执行翻页的页面大小（条数）
	 * @return int 返回页数
	 */
	public static int queryPage(String sql, int fromPageSize) {
		if (db == null || !db.isOpen()) {
			db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
					null);
		}

		Cursor result = null;
		if (db != null && db.isOpen()) {
			result = db.rawQuery(sql, null);
		}
		// Rounds up: 25 rows with fromPageSize 10 give 2 full pages plus a remainder, so 3 are
		// returned, and 0 rows give 0. fromPageSize must be nonzero or the division throws.
		int pageCount = result.getCount() / fromPageSize;
		if ((result.getCount() % fromPageSize) == 0) {
			return pageCount;
		}

		else {
			return pageCount + 1;
		}
	}

	/** 查询SQL语句 */
	public Cursor querySql(String sql, String[] selectionArgs) {
		Cursor result = null;
		if (db != null && db.isOpen()) {
			result = db.rawQuery(sql, selectionArgs);
		}

		return result;
	}

	/** 查询表数据 */
	public Cursor queryAllSql(String tablename) {
		Cursor result = null;
		if (db != null && db.isOpen()) {
			// The table name is joined into the SQL as given, without quoting.
			result = db.rawQuery("SELECT * FROM " + tablename, null);
		}
		return result;
	}

}
