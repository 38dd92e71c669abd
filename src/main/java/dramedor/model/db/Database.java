/*
 * Static gateway to one SQLite file. init records the file, makes sure its folder exists, loads
 * the XML init and upgrade definitions, runs both in one transaction and stamps the database
 * version. The query, insert, update and delete methods each open the file, wrap their work in a
 * transaction, and close the file in finally. They are synchronized, so no two of them overlap.
 * init must run first, because every operation opens dbFullName.
 */
package dramedor.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import dramedor.model.db.init.QueryParams;
import dramedor.model.db.init.ScriptLoader;
import dramedor.model.db.init.XmlDatabaseInitDefinition;
import dramedor.model.db.init.XmlDatabaseUpgradeDefinition;

/**
 * This class should be called first time before any database requests
 */
public class Database
{
	/**
	 * Folders and file names are joined by concatenatePaths, so db/init plus InitDb.xml gives
	 * db/init/InitDb.xml. Each folder is also passed on to its definition's execute.
	 */
	private static final String INIT_DB_BASE_FOLDER = "db/init";
	private static final String INIT_DB = "InitDb.xml";
	private static final String UPGRADE_DB_BASE_FOLDER = "db/upgrade";
	private static final String UPGRADE_DB = "UpgradeDb.xml";
	/**
	 * Creates the file when it is absent, opens it read-write, and skips Android's localized
	 * collator setup.
	 */
	private static final int DB_FLAGS = SQLiteDatabase.CREATE_IF_NECESSARY |	SQLiteDatabase.OPEN_READWRITE
			| SQLiteDatabase.NO_LOCALIZED_COLLATORS;
	
	/**
	 * Set by init and reused by reinitialize and openDb. It stays null until init runs, so any
	 * earlier call throws a NullPointerException.
	 */
	private static File dbFullName;
	
	public static void reinitialize(Context ctx)
	{
		init(ctx, dbFullName);
	}
	
	public static void init(Context ctx, File dbFullName)
	{
		checkDbName(dbFullName);
				
		Database.dbFullName = dbFullName;
		String initDbAbsPath = concatenatePaths (INIT_DB_BASE_FOLDER, INIT_DB);
		XmlDatabaseInitDefinition initDefinition =
			ScriptLoader.loadScriptFromFile(ctx, initDbAbsPath, XmlDatabaseInitDefinition.class);
		
		String upgradeDbAbsPath = concatenatePaths (UPGRADE_DB_BASE_FOLDER, UPGRADE_DB);
		XmlDatabaseUpgradeDefinition updateDefinition =
			ScriptLoader.loadScriptFromFile(ctx, upgradeDbAbsPath, XmlDatabaseUpgradeDefinition.class);
		SQLiteDatabase db = openDb();

		// The init definition's version is the target. SQLite's stored user version is 0 for a new
		// file, and that value selects the full init script below.
		int curDbInitScriptVersion = initDefinition.getCurrentVersion();
		int curDbVersion = db.getVersion();

		try
		{
			db.beginTransaction();
			if (curDbVersion == 0)
				initDefinition.execute(ctx, db, INIT_DB_BASE_FOLDER);
	
			// Upgrades run on every init, whether the database is new or existing, and they
			// receive the target version.
			updateDefinition.execute(ctx, db, UPGRADE_DB_BASE_FOLDER, curDbInitScriptVersion);
			db.setTransactionSuccessful();

			// This still runs inside the transaction, so the version commits or rolls back
			// together with the scripts.
			db.setVersion(curDbInitScriptVersion);
		}
		catch (Exception e)
		{
			// An exception is only printed, and init returns normally. If it happened before
			// setTransactionSuccessful, endTransaction rolls everything back.
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
	}
	
	private static void checkDbName(File currentDbFile)
	{
		File dbDir;
		// Creates missing parent folders so that openDatabase with CREATE_IF_NECESSARY can create
		// the file.
		if (!currentDbFile.exists())
		{
			dbDir = currentDbFile.getParentFile();
			dbDir.mkdirs();
		}
	}

	private static SQLiteDatabase openDb()
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFullName.getPath(), null, DB_FLAGS);
		return db;
	}

	private static void closeDb(SQLiteDatabase db)
	{
		db.close();
	}

	private static String concatenatePaths(String basePath, String subPath)
	{
		return basePath + "/" + subPath;
	}

	/**
	 * Starts from dbSelection.create() and replaces it with processSqlData only when at least one
	 * row comes back, with the cursor already on its first row. An empty result therefore returns
	 * the created default.
	 */
	@SuppressWarnings("resource")
	public static synchronized <T> T rawQuery(String sqlQuery,
    		String[] selectionArgs, DatabaseSelection<T> dbSelection)
    {
		T result = dbSelection.create();
		SQLiteDatabase db = openDb();
		Cursor cursor = null;
		
		try
		{
			db.beginTransaction();	
			cursor = db.rawQuery(sqlQuery, selectionArgs);
			
	        if (cursor.moveToFirst())
	        	result = dbSelection.processSqlData(cursor);
	        
	        db.setTransactionSuccessful();
			cursor.close();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
        return result;		
	}

	@SuppressWarnings("resource")
	public static synchronized <T> T queryAllColumns(String tableName, QueryParams queryParams,
			DatabaseSelection<T> dbSelection)
    {
		T result = dbSelection.create();
		SQLiteDatabase db = openDb();
		Cursor cursor = null;
		// A limit of 0 means no LIMIT clause. For example, a limit of 20 becomes the string 20.
		String strLimit = queryParams.limit == 0 ? null : "" + queryParams.limit;
		
		try
		{
			db.beginTransaction();

			cursor = db.query(tableName, queryParams.columns, queryParams.selection,
					queryParams.selectionArgs, null, null, queryParams.orderBy, strLimit);
			
	        if (cursor.moveToFirst())
	        	result = dbSelection.processSqlData(cursor);
	        
	        db.setTransactionSuccessful();
			cursor.close();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
        return result;
    }

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public static synchronized long insert(String tableName, DbInputValues inputValues)
	{
		long itemID;
		SQLiteDatabase db = openDb();
		
		try
		{
			db.beginTransaction();
	        
	        itemID = db.insert(tableName, null, inputValues.getContentValues());
	        db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
		return itemID;
	}

	/**
	 * whereClause is a column name, not SQL: column Id with whereArg 7 becomes Id = ? bound to 7.
	 * A null column means no WHERE clause, so every row is updated.
	 */
	public static synchronized  int update(String tableName, DbInputValues inputValues,
										   String whereClause, Object whereArg)
	{
		int n;
		SQLiteDatabase db = openDb();
		
		try
		{
			db.beginTransaction();
			n = db.update(tableName, inputValues.getContentValues(),
    				   createSingleWhereClause(whereClause), createSingleWhereArgs(whereArg));
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
        return n;		
	}

	public static synchronized int deleteByColumn(String tableName, String column, Object value)
	{
		return delete(tableName, createSingleWhereClause(column), createSingleWhereArgs(value));
	}

    public static synchronized int delete(String tableName, String whereClause, String[] whereArgs)
    {
		int n;
		SQLiteDatabase db = openDb();
		
		try
		{
			db.beginTransaction();
	        n = db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
        return n;		
    }

	/**
	 * Runs one DELETE per id inside a single transaction and sums the counts. For example, ids 3
	 * and 7 that each remove one row return 2, and an empty list returns 0.
	 */
	public static synchronized int deleteMultiple(String tableName, String column, List<Object> arrayIDs)
	{
		int n = 0;
		SQLiteDatabase db = openDb();
		
		try
		{
			db.beginTransaction();
			String whereClause = createSingleWhereClause(column);
    		
			for (Object objectID : arrayIDs)
    		{
    			String[] idStr = createSingleWhereArgs(objectID);
       			n += db.delete(tableName, whereClause, idStr);
    		}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			closeDb(db);
		}
        return n;		
	}

	private static String createSingleWhereClause(String column)
	{
		return column == null ? null : column + " = ? ";
	}

	private static String[] createSingleWhereArgs(Object objectID)
	{
		// The value's toString becomes the only bound argument, so 42L gives {"42"}.
		return objectID == null ? null : new String[] {objectID.toString()};
	}
}
