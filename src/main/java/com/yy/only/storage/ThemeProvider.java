/*
 * Content provider exposing the LocalTheme and MyOriginalTheme tables under an authority equal to
 * the app's package name. Each call maps its Uri to a table name, hands the work to the shared
 * ThemeDbHelper and, for writes, notifies observers of that Uri. Unknown Uris yield null or 0
 * rather than an error.
 */
package com.yy.only.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ThemeProvider extends ContentProvider
{
	/**
	 * Both are static and built once, so every provider instance in the process shares them.
	 * onCreate must run before any other method uses them.
	 */
	private static UriMatcher uriMatcher;
	private static volatile ThemeDbHelper dbHelper;

	public static Uri getLocalThemeUri(Context context)
	{
		return Uri.parse("content://" + context.getPackageName() + "/LocalTheme");
	}
	
	public static Uri getMyOriginalThemeUri(Context context)
	{
		return Uri.parse("content://" + context.getPackageName() + "/MyOriginalTheme");
	}

	public ThemeProvider()
	{
	}

	@Override
	public boolean onCreate()
	{
		if (uriMatcher == null)
		{
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			uriMatcher.addURI(getContext().getPackageName(), "LocalTheme", 1);
			uriMatcher.addURI(getContext().getPackageName(), "MyOriginalTheme", 2);
		}
		if (dbHelper == null)
		{
			dbHelper = new ThemeDbHelper(getContext(), "Only.db");
		}
		return true;
	}

	private static String tableForUri(Uri uri)
	{
		if (null != uri)
		{
			String tableName = null;
			// Only the exact table paths match. A Uri with an appended id such as …/LocalTheme/7
			// matches neither code and gets no table.
			switch (uriMatcher.match(uri))
			{
			case 1:
				tableName = "LocalTheme";
				break;
				
			case 2:
				tableName = "MyOriginalTheme";
				break;

			default:
				break;
			}
			return TextUtils.isEmpty(tableName) ? null : tableName;
		}
		else
		{
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String tableName = tableForUri(uri);
		return tableName == null ? null : dbHelper.queryRows(tableName, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri insertUri = null;
		String tableName = tableForUri(uri);
		if (tableName != null)
		{
			long id = dbHelper.insertRow(tableName, values);
			// The returned Uri ends in the new row id, which ThemeDao parses back into localID; a
			// failed insert gives null.
			insertUri = id > 0 ? ContentUris.withAppendedId(uri, id) : null;
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return insertUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int deleteCount = 0;
		String tableName = tableForUri(uri);
		if (tableName != null)
		{
			deleteCount = dbHelper.deleteRows(tableName, selection, selectionArgs);
			// Observers of the table Uri are notified whether or not any row was deleted.
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return deleteCount;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int updateCount = 0;
		String tableName = tableForUri(uri);
		if (tableName != null)
		{
			updateCount = dbHelper.updateRows(tableName, values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return updateCount;
	}

}
