/*
 * Owns the SQLite file behind the theme provider. It creates the LocalTheme and MyOriginalTheme
 * tables at schema version 5 and migrates older files step by step. It also wraps insert, query,
 * update and delete so database errors are logged and turned into 0 or null instead of exceptions.
 * The provider calls these wrappers with a table name it has already resolved from the Uri.
 */
package com.yy.only.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

public final class ThemeDbHelper extends SQLiteOpenHelper
{
    private Context context;
    /**
     * One builder is reused across queries; queryRows sets its table before each use.
     */
    private SQLiteQueryBuilder queryBuilder;
	public ThemeDbHelper(Context context, String db)
	{
		// Schema version 5. Raising it runs onUpgrade on existing files, so a new column needs
		// both a change to onCreate and a new oldVersion block.
		super(context, db, null, 5);
        this.context = context;
        this.queryBuilder = new SQLiteQueryBuilder();
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		Log.v("ThemeDBHelper", "onCreate");
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("LocalTheme");
        // Fresh installs get the full current schema, including the author, server_id and lol
        // columns that older files gain in onUpgrade.
        builder.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,theme_id VARCHAR,theme_name VARCHAR,tag VARCHAR,size INTEGER,update_time INTEGER,download_count INTEGER,description VARCHAR,status INTEGER,download_url VARCHAR,cover_url VARCHAR,thumb_url VARCHAR,download_size INTEGER,catagory INTEGER,version VARCHAR,pack_dir_type");
        builder.append(" INTEGER,show_unlock_tips INTEGER,password VARCHAR,author VARCHAR,server_id INTEGER DEFAULT -1,lol INTEGER DEFAULT 0);");
        db.execSQL(builder.toString());
        
        db.execSQL(ThemeHelper.getCreateMyOriginalTableSql());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.v("ThemeDBHelper", "onUpgrade version: " + newVersion);
		// Blocks are cumulative and ordered. A file at version 2 runs the <3, <4 and <5 steps,
		// adding author, server_id and lol in that order.
		if (oldVersion < 2)
		{
			db.execSQL(ThemeHelper.getCreateMyOriginalTableSql());
			
			// Version 1 files had no MyOriginalTheme table, so every existing LocalTheme theme_id
			// is copied into it, newest update_time first.
			Cursor cursor = db.query("LocalTheme", null, null, null, null, null,
                    "update_time DESC", null);
			if (null != cursor)
			{
				try
				{
					while (cursor.moveToNext())
					{
						int index = cursor.getColumnIndex("theme_id");
						String themeId = cursor.getString(index);

						ContentValues myThemeContentValues = new ContentValues();
						myThemeContentValues.put("theme_id", themeId);
						db.insert("MyOriginalTheme", null, myThemeContentValues);
						Log.i("ThemeDBHelper", "move theme " + themeId + " to my original table");
					}
				}
				finally
				{
					cursor.close();
				}
			}
		}
		
		if (oldVersion < 3)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("ALTER TABLE ");
			builder.append("LocalTheme");
			builder.append(" ADD COLUMN ");
			builder.append("author");
			builder.append(" VARCHAR;");
			db.execSQL(builder.toString());
		}

		if (oldVersion < 4)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("ALTER TABLE ");
			builder.append("LocalTheme");
			builder.append(" ADD COLUMN ");
			builder.append("server_id");
			builder.append(" INTEGER DEFAULT -1;");
			db.execSQL(builder.toString());
		}
		
		if (oldVersion < 5)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("ALTER TABLE ");
			builder.append("LocalTheme");
			builder.append(" ADD COLUMN ");
			builder.append("lol");
			builder.append(" INTEGER DEFAULT 0;");
			db.execSQL(builder.toString());
		}
	}
	
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.v("ThemeDBHelper", "onDowngrade drop database");
		// A downgrade discards both tables and all their rows, then rebuilds the current schema.
		db.execSQL("DROP TABLE LocalTheme;");
		db.execSQL("DROP TABLE MyOriginalTheme;");
		
		onCreate(db);
	}
	
	public final long insertRow(String table, ContentValues contentValues)
    {
        // Stays 0 on an exception, while SQLiteDatabase.insert itself returns -1 on failure. The
        // provider treats any id above 0 as success.
        long id = 0;
        try{
            id = getWritableDatabase().insert(table, null, contentValues);
        }catch(Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public final Cursor queryRows(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        SQLiteDatabase database = getReadableDatabase();
        queryBuilder.setTables(table);
        Cursor cursor = null;
        try
        {
            cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        // Null when the query throws SQLException or IllegalStateException. Other exceptions
        // propagate.
        return cursor;
    }

    public final int deleteRows(String table, String selection, String[] selectionArgs)
    {
        // Returns the number of deleted rows, or 0 when the database call throws.
        int deleted = 0;
        try{
            deleted = getWritableDatabase().delete(table, selection, selectionArgs);
        }catch(Exception e){
            e.printStackTrace();
        }
        return deleted;
    }

    public final int updateRows(String table, ContentValues contentValues, String selection, String[] selectionArgs)
    {
        // Returns the number of updated rows, or 0 when the database call throws.
        int updated = 0;
        try{
            updated = getWritableDatabase().update(table, contentValues, selection, selectionArgs);
        }catch(Exception e){
            e.printStackTrace();
        }
        return updated;
    }

}
