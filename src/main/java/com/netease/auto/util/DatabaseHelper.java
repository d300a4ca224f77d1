/*
 * Keeps the app's SQLite data (cache, cost and read-news tables) behind one helper with two ways
 * of opening it, chosen by the static ImportDatabase flag. When the flag is true, openDatabase
 * uses a file under the app's files directory. It first builds that file in copyDB by joining
 * numbered asset segments, and when the stored version differs it rebuilds only ReadedNews. When
 * the flag is false, SQLiteOpenHelper's own database is used: onCreate builds every table and
 * onUpgrade drops and recreates them all. Each insert, update, delete and query method picks the
 * mode and stores the opened database in the shared db field, which closeDatabase later closes.
 */
package com.netease.auto.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{
	public static final String DATABASE_NAME = "db_netease";
	/**
	 * Stamped on the imported file through setVersion and also handed to SQLiteOpenHelper. Raising
	 * it makes openDatabase rebuild ReadedNews in import mode, and makes onUpgrade drop every
	 * table in helper mode.
	 */
	private static final int DATABASE_VERSION = 4;
	public static final String FN_ID = "_id";
	/**
	 * Public and mutable, and read again on every call. Changing it moves later calls to the other
	 * database without closing the one already held in db.
	 */
	public static boolean ImportDatabase = true;
	
	/**
	 * Holds whichever database the last call opened. Each data method reassigns it, and
	 * openDatabase reuses it only while it is open and points at the imported file.
	 */
	private SQLiteDatabase db = null;
	private Context context = null;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
		this.context = context;
	}
	
	/**
	 * SQLiteOpenHelper calls this the first time its own database is opened. ReadedNews is added
	 * last through createExtraTables, so both modes share one definition of that table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 导入的数据库已自带表结构，只在非导入模式下建表
		if(!ImportDatabase) {
			StringBuilder sql = new StringBuilder();
			sql.append("CREATE TABLE CacheJson (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("url TEXT NOT NULL,");
			sql.append("json TEXT NOT NULL);");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("CREATE TABLE CacheImage (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("url TEXT NOT NULL,");
			sql.append("fileName TEXT NOT NULL);");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("CREATE TABLE CostRepair (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("updateTime DATETIME NOT NULL,");
			sql.append("costTime DATETIME NOT NULL,");
			sql.append("money CURRENCY NOT NULL,");
			sql.append("repairType INTEGER NOT NULL);");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("CREATE TABLE CostType (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("updateTime DATETIME NOT NULL,");
			sql.append("title NVARCHAR(50) NOT NULL);");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("CREATE TABLE CostUseCar (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("updateTime DATETIME NOT NULL,");
			sql.append("costTime DATETIME NOT NULL,");
			sql.append("money CURRENCY NOT NULL,");
			sql.append("costType INTEGER NOT NULL);");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("CREATE TABLE CostGas (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("updateTime DATETIME NOT NULL,");
			sql.append("costTime DATETIME NOT NULL,");
			sql.append("money CURRENCY NOT NULL,");
			sql.append("type INTEGER NOT NULL,");
			sql.append("gasCount DOUBLE NOT NULL,");
			sql.append("gasStation NVARCHAR(50) NOT NULL,");
			sql.append("continuous INTEGER NOT NULL,");
			sql.append("recordWay INTEGER NOT NULL,");
			sql.append("totalMileage INTEGER NOT NULL);");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("CREATE TABLE CostMaintenance (");
			sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("createTime DATETIME NOT NULL,");
			sql.append("updateTime DATETIME NOT NULL,");
			sql.append("costTime DATETIME NOT NULL,");
			sql.append("money CURRENCY NOT NULL,");
			sql.append("type INTEGER NOT NULL,");
			sql.append("content NVARCHAR(100) NOT NULL);");
			db.execSQL(sql.toString());
			
			createExtraTables(db);
		}
	}
	
	/**
	 * In helper mode this drops every table, ReadedNews included, and rebuilds them through
	 * onCreate, so stored rows are lost rather than migrated. In import mode it does nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(!ImportDatabase) {
			StringBuilder sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CacheJson;");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CacheImage;");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CostRepair;");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CostType;");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CostUseCar;");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CostGas;");
			db.execSQL(sql.toString());
			
			sql = new StringBuilder();
			sql.append("DROP TABLE IF EXISTS CostMaintenance;");
			db.execSQL(sql.toString());
			
			deleteExtraTables(db);
				
			// onCreate checks ImportDatabase again; it is still false here, so the full schema is
			// recreated.
			onCreate(db);
		}
	}
	
	// 创建已读新闻表
	private void createExtraTables(SQLiteDatabase db) {
		// Plain CREATE TABLE without IF NOT EXISTS, so ReadedNews must be absent or dropped first,
		// otherwise execSQL throws.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ReadedNews (");
		sql.append(FN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("readTime DATETIME NOT NULL,");
		sql.append("newsId TEXT NOT NULL);");
		db.execSQL(sql.toString());
	}
	
	// 删除已读新闻表
	private void deleteExtraTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS ReadedNews;");
	}

	// 打开数据库：文件不存在时从assets导入，版本不符时重建已读新闻表
	public SQLiteDatabase openDatabase() {
		// The imported file lives under getFilesDir, not in the databases directory
		// SQLiteOpenHelper uses, so the two modes never share a file.
		String filepath = context.getFilesDir() + "/" + DATABASE_NAME;
		
		File file = new File(filepath);
		// A missing file is built from assets. If copyDB fails it returns null, and that null is
		// stored in db and returned.
		if(!file.exists()) {
			db = copyDB(filepath);
		}
		else if(db==null || !db.isOpen() || !filepath.equals(db.getPath())) {
			db = SQLiteDatabase.openOrCreateDatabase(filepath, null);
			
			int version = db.getVersion();
			// A version change keeps every imported table but drops and recreates ReadedNews,
			// which clears the read-news records. The new version is stamped before the rebuild.
			if(version != DATABASE_VERSION) {
				db.setVersion(DATABASE_VERSION);

				deleteExtraTables(db);
				
				createExtraTables(db);
			}
		}
		
		return db;
	}
	
	// 将assets/databases下的分段数据库文件合并到目标路径并打开
	private SQLiteDatabase copyDB(String filepath) {
		// Shadows the field; openDatabase assigns the returned value to it.
		SQLiteDatabase db = null;
		
		if(!TextUtils.isEmpty(filepath)) {
			Log.i("db", "create datase");
			try {
				String filedir = "databases";
				List<InputStream> inList = new ArrayList<InputStream>();
				String[] files = IOHelper.getAssetsFiles(context, filedir);
				// Segments are looked up by the name DATABASE_NAME plus 1, 2, and so on, up to the
				// number of entries in assets/databases. With entries DATABASE_NAME1,
				// DATABASE_NAME2 and DATABASE_NAME3, i runs from 1 to 3 and opens all three in
				// that order. A missing number is skipped, and numbers past the entry count are
				// never tried.
				for(int i=1; i<=files.length; i++) {
					String subfilename = DATABASE_NAME + i;
					String subfilepath = filedir + "/" + subfilename;
					if(IOHelper.hasAssetsFile(context, filedir, subfilename)) {
						InputStream in = context.getResources().getAssets().open(subfilepath);
						inList.add(in);
					}
				}
				
				// Joins the segments into the target file in list order; mergeFile closes every
				// stream on both success and failure.
				IOHelper.mergeFile(inList, filepath);
				
				db = SQLiteDatabase.openOrCreateDatabase(filepath, null);
				// Stamping the current version keeps openDatabase from rebuilding ReadedNews on
				// the next open. The following createExtraTables then adds ReadedNews, so the
				// segments must not already hold that table.
				db.setVersion(DATABASE_VERSION);
				createExtraTables(db);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return db;
	}
	
	/**
	 * Closes only the database last stored in db; one opened earlier and then replaced is not
	 * closed here.
	 */
	public void closeDatabase() {
		if(db != null) {
			db.close();
		}
	}
	
	public long insert(String table, ContentValues cv) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getWritableDatabase();
		}
		
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long rowId = db.insert(table, null, cv);
		return rowId;
	}
	
	public void update(String table, ContentValues cv, long rowId) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getWritableDatabase();
		}

		// Rows are matched on _id. rowId is a long, so the where clause is always a plain number
		// and needs no bind arguments.
		db.update(table, cv, FN_ID + "=" + rowId, null);
	}
	
	public void remove(String table, long rowId) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getWritableDatabase();
		}
		
		db.delete(table, FN_ID + "=" + rowId, null);
	}
	
	// 删除整张表的数据
	public void remove(String table) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getWritableDatabase();
		}
		
		// A null where clause deletes every row but keeps the table.
		db.delete(table, null, null);
	}

	/**
	 * Returns an open cursor over all rows; the caller must close it.
	 */
	public Cursor getList(String table) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getReadableDatabase();
		}
		
		String SQL = "SELECT * FROM " + table;
		Cursor cursor = db.rawQuery(SQL, null);
		// getCount makes the query run and fill the cursor window before the cursor is handed
		// back.
		cursor.getCount();
		return cursor;
	}
	
	// orderSort: ORDER BY子句内容
	public Cursor getList(String table, String orderSort) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getReadableDatabase();
		}
		
		// orderSort is pasted after ORDER BY as given, so it must be a non-empty clause. For
		// example, "costTime DESC" yields SELECT * FROM table ORDER BY costTime DESC.
		String SQL = "SELECT * FROM " + table + " ORDER BY " + orderSort;
		Cursor cursor = db.rawQuery(SQL, null);
		cursor.getCount();
		return cursor;
	}
	
	/**
	 * Since _id is the primary key, the cursor holds zero or one row; the caller closes it.
	 */
	public Cursor get(String table, long rowId) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getReadableDatabase();
		}
		
		String SQL = "SELECT * FROM " + table + " WHERE " + FN_ID + "=" + rowId;
		Cursor cursor = db.rawQuery(SQL, null);
		cursor.getCount();
		return cursor;
	}
	
	/**
	 * Unlike the methods that return a cursor, this one closes its own cursor in finally, and it
	 * returns 0 when no row comes back.
	 */
	public int getCount(String table) {
		Cursor cursor = null;
		try {
			if(ImportDatabase) {
				db = openDatabase();
			}
			else {
				db = getReadableDatabase();
			}
			
			String SQL = "SELECT COUNT(*) FROM " + table;
			cursor = db.rawQuery(SQL, null);
			if (cursor != null && cursor.moveToFirst()) {
		        return cursor.getInt(0);
		    }
		} finally {
		    if (cursor != null)
		        cursor.close();
		}
		return 0;
	}
	
	/**
	 * Runs any SQL on the read path with no bind arguments and returns the open cursor; execute
	 * below does the same.
	 */
	public Cursor get(String SQL) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getReadableDatabase();
		}
		
		Cursor cursor = db.rawQuery(SQL, null);
		cursor.getCount();
		return cursor;
	}

	// 按年月(ym)统计金额合计
	public double getSum(String table, String ym) {
		// Sums money over rows whose costTime text starts with ym, with no grouping; a null or
		// empty ym sums the whole table.
		return getDoubleSum(table, "money", "costTime", null, ym);
	}
	
	public Cursor getSumCursor(String table, String sumFieldName, String whereFieldName, String groupFieldName, String ym) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getReadableDatabase();
		}
		
		StringBuilder sql = new StringBuilder();
		String[] args = null;
		// The table and field names are joined into the SQL as given, so they must be real
		// identifiers. Only ym is passed as a bound argument.
		sql.append("SELECT SUM(" + sumFieldName + ") FROM " + table);
		// The WHERE clause is added only when both whereFieldName and ym are non-empty. The bound
		// pattern is ym followed by %, so a year and month written as costTime stores them match
		// every day of that month.
		if(whereFieldName!=null && whereFieldName.length()>0 && ym!=null && ym.length()>0) {
			sql.append(" WHERE " + whereFieldName + " LIKE ?");
			args = new String[]{ym + "%"};
		}
		if(groupFieldName!=null && groupFieldName.length()>0) {
			// With a grouping field the cursor holds one sum per group.
			sql.append(" GROUP BY " + groupFieldName);
		}
		Cursor cursor = db.rawQuery(sql.toString(), args);
		cursor.getCount();
		return cursor;
	}

	public double getDoubleSum(String table, String sumFieldName, String whereFieldName, String groupFieldName, String ym) {
		Cursor cursor = getSumCursor(table, sumFieldName, whereFieldName, groupFieldName, ym);
		
		try {
			// Reads only the first row, so with a grouping field only the first group's sum is
			// returned; a cursor with no row gives 0.
			return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
		} finally {
			cursor.close();
		}
	}
	public int getIntSum(String table, String sumFieldName, String whereFieldName, String groupFieldName, String ym) {
		Cursor cursor = getSumCursor(table, sumFieldName, whereFieldName, groupFieldName, ym);
		
		try {
			// Same as getDoubleSum, but the sum is read with getInt.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
	
	public Cursor execute(String SQL) {
		if(ImportDatabase) {
			db = openDatabase();
		}
		else {
			db = getReadableDatabase();
		}
		
		Cursor cursor = db.rawQuery(SQL, null);
		cursor.getCount();
		return cursor;
	}
}
