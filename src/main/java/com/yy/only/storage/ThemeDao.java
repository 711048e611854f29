/*
 * Static read and write helpers for theme rows, run through a ContentResolver against whatever
 * table Uri the caller passes in. Each update or delete first turns the theme ID into the row's
 * _id with findIdByThemeId. It returns false on "NO_RECORD", and otherwise acts on an "_id="
 * selection and reports whether any row changed. Reads map a row onto a ThemeModel through
 * cursorToModel, which can also load the theme's stage from its bin file on disk.
 */
package com.yy.only.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.utils.StoragePaths;

import java.util.ArrayList;

public abstract class ThemeDao
{
	/**
	 * Reads columns by name, so the cursor must carry every LocalTheme column; the queries here
	 * pass a null projection for that. The lol column is an integer, and any nonzero value reads
	 * as true. With findStage true it also reads the stage from the theme's bin file, which adds
	 * file I/O for each row.
	 */
	private static ThemeModel cursorToModel(Cursor cursor, boolean findStage)
	{
		ThemeModel themeModel = new ThemeModel();
		// localID is the table's autoincrement primary key, separate from the string themeID.
		themeModel.localID = cursor.getInt(cursor.getColumnIndex("_id"));
		themeModel.themeID = cursor.getString(cursor.getColumnIndex("theme_id"));
		themeModel.name = cursor.getString(cursor.getColumnIndex("theme_name"));
		themeModel.tag = cursor.getString(cursor.getColumnIndex("tag"));
		themeModel.size = cursor.getInt(cursor.getColumnIndex("size"));
		themeModel.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
		themeModel.downloadCount = cursor.getInt(cursor.getColumnIndex("download_count"));
		themeModel.description = cursor.getString(cursor.getColumnIndex("description"));
		themeModel.status = cursor.getInt(cursor.getColumnIndex("status"));
		themeModel.downloadURL = cursor.getString(cursor.getColumnIndex("download_url"));
		themeModel.coverURL = cursor.getString(cursor.getColumnIndex("cover_url"));
		themeModel.thumbURL = cursor.getString(cursor.getColumnIndex("thumb_url"));
		themeModel.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
		themeModel.catagory = cursor.getInt(cursor.getColumnIndex("catagory"));
		themeModel.version = cursor.getString(cursor.getColumnIndex("version"));
		themeModel.packDirType = cursor.getInt(cursor.getColumnIndex("pack_dir_type"));
		themeModel.showUnlockTips = cursor.getInt(cursor.getColumnIndex("show_unlock_tips"));
		themeModel.password = cursor.getString(cursor.getColumnIndex("password"));
		themeModel.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
		themeModel.setLol(cursor.getInt(cursor.getColumnIndex("lol")) != 0);

		// The stage is not a column. It lives in a separate file keyed by themeID, which
		// insertTheme or ThemeHelper.saveStage write.
		if (findStage)
			themeModel.setStageModel(StageModel.fromFile(StoragePaths.getThemeBinFile(themeModel.themeID)));
		
		return themeModel;
	}
	
	/**
	 * Returns false without writing anything when the theme ID already has a row. Otherwise it
	 * writes the stage file, if there is a stage, then inserts the row and copies the new primary
	 * key into themeModel.localID. The stage file is written before the insert, so it stays on
	 * disk even when the insert returns null.
	 */
	public static boolean insertTheme(Context context, Uri uri, ThemeModel themeModel)
	{
		// 数据库已经存在该主题，插入失败
		if ("NO_RECORD" != findIdByThemeId(context, uri, themeModel.themeID))
		{
			return false;
		}

		boolean inserted = false;
		ContentValues contentValues = new ContentValues();
		contentValues.put("theme_id", themeModel.themeID);
		contentValues.put("theme_name", themeModel.name);
		contentValues.put("tag", themeModel.tag);
		contentValues.put("size", themeModel.size);
		contentValues.put("update_time", themeModel.updateTime);
		contentValues.put("download_count", themeModel.downloadCount);
		contentValues.put("description", themeModel.description);
		contentValues.put("status", themeModel.status);
		contentValues.put("download_url", themeModel.downloadURL);
		contentValues.put("cover_url", themeModel.coverURL);
		contentValues.put("thumb_url", themeModel.thumbURL);
		contentValues.put("download_size", themeModel.downloadSize);
		contentValues.put("catagory", themeModel.catagory);
		contentValues.put("version", themeModel.version);
		contentValues.put("pack_dir_type", themeModel.packDirType);
		contentValues.put("show_unlock_tips", themeModel.showUnlockTips);
		contentValues.put("password", themeModel.password);
		contentValues.put("server_id", themeModel.serverId);
		contentValues.put("lol", themeModel.isLol());
		
		if (themeModel.getStageModel() != null)
		{
			themeModel.getStageModel().toFile(StoragePaths.getThemeBinFile(themeModel.themeID));
		}

		Uri insertUri = context.getContentResolver().insert(uri, contentValues);

		// The provider returns null when the insert failed. On success the Uri ends in the new row
		// id, so …/LocalTheme/7 gives localID 7.
		if (insertUri != null)
		{
			int lastId = Integer.parseInt(insertUri.getLastPathSegment());
			themeModel.localID = lastId;
			inserted = true;
		}
		return inserted;
	}
	
	/**
	 * Removes the row for the given theme ID. Returns false when no such row exists or the
	 * provider deleted nothing.
	 */
	public static boolean deleteThemeById(Context context, Uri uri, String themeID)
	{
		boolean result = false;
		// 删除匹配条件
		String whereClause = null;
		// 表明主键ID
		String columnID;
		// 获取数据库中ID值,获取失败不删除
		columnID = findIdByThemeId(context, uri, themeID);

		if ("NO_RECORD".equals(columnID))
		{
			return result;
		}
		// columnID was read from the _id column, so it goes straight into the selection with no
		// selection arguments.
		whereClause = "_id=" + columnID;
		int deleteRow = context.getContentResolver().delete(uri, whereClause, null);

		if (deleteRow != 0)
		{
			result = true;
		}
		return result;
	}

	/**
	 * Does the same lookup and delete as deleteThemeById. Only the model's themeID is read.
	 */
	public static boolean deleteTheme(Context context, Uri uri, ThemeModel themeModel)
	{
		boolean result = false;
		String columnID;
		String whereClause = null;

		// Get the row's _id (PK) for the theme ID
		columnID = findIdByThemeId(context, uri, themeModel.themeID);
		if ("NO_RECORD".equals(columnID))
		{
			return result;
		}
		whereClause = "_id=" + columnID;
		int deleteRow = context.getContentResolver().delete(uri, whereClause, null);
		if (deleteRow != 0)
		{
			result = true;
		}
		return result;
	}

	/**
	 * Writes only update_time. Returns false for a null model, an unknown theme ID, or when no row
	 * changed.
	 */
	public static boolean updateUpdateTime(Context context, Uri uri, ThemeModel themeModel)
	{
		if (null == themeModel)
		{
			return false;
		}
		boolean result = false;
		String columnID;

		// Get the row's _id (PK) for the theme ID
		columnID = findIdByThemeId(context, uri, themeModel.themeID);
		if ("NO_RECORD".equals(columnID))
		{
			return result;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("update_time", themeModel.updateTime);
		String selection = "_id=" + columnID;
		int updateRow = context.getContentResolver().update(uri, contentValues, selection, null);
		if (0 != updateRow)
		{
			result = true;
		}
		return result;
	}

	/**
	 * Refreshes the listed fields of an existing row. author and theme_name are set only when
	 * extra is present, so a model without extra keeps the stored author and name. Other columns
	 * such as password, status and size are not written here.
	 */
	public static boolean updateThemeInfo(Context context, Uri uri, ThemeModel themeModel)
	{
		if (null == themeModel)
		{
			return false;
		}
		boolean result = false;
		String columnID;

		// Get the row's _id (PK) for the theme ID
		columnID = findIdByThemeId(context, uri, themeModel.themeID);
		if ("NO_RECORD".equals(columnID))
		{
			return result;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("catagory", themeModel.catagory);
		contentValues.put("version", themeModel.version);
		contentValues.put("update_time", themeModel.updateTime);
		contentValues.put("pack_dir_type", themeModel.packDirType);
		contentValues.put("cover_url", themeModel.coverURL);
		contentValues.put("thumb_url", themeModel.thumbURL);
		contentValues.put("download_url", themeModel.downloadURL);
		if (themeModel.extra != null)
		{
			contentValues.put("author", themeModel.extra.author);
			contentValues.put("theme_name", themeModel.extra.title);
		}
		// Stored as 1 or 0 to match the integer lol column.
		contentValues.put("lol", themeModel.isLol() ? 1 : 0);
		String selection = "_id=" + columnID;
		int updateRow = context.getContentResolver().update(uri, contentValues, selection, null);
		if (0 != updateRow)
		{
			result = true;
		}
		return result;
	}

	/**
	 * Writes only the password column from the model, using the same lookup and return rules as
	 * the other updates.
	 */
	public static boolean updatePassword(Context context, Uri uri, ThemeModel themeModel)
	{
		if (null == themeModel)
		{
			return false;
		}
		boolean result = false;
		String columnID;

		// Get the row's _id (PK) for the theme ID
		columnID = findIdByThemeId(context, uri, themeModel.themeID);
		if ("NO_RECORD".equals(columnID))
		{
			return result;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("password", themeModel.password);
		String selection = "_id=" + columnID;
		int updateRow = context.getContentResolver().update(uri, contentValues, selection, null);
		if (0 != updateRow)
		{
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns theme IDs newest-inserted first, because _id is autoincrement and sorted descending.
	 * A query failure is logged, and the list holds whatever was collected before it, possibly
	 * nothing. The list is never null.
	 */
	public static ArrayList<String> getAllThemeIds(Context context, Uri uri)
	{
		ArrayList<String> list = new ArrayList<String>();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;

		// SELECT * FROM tableName ORDER BY _id DESC
		try
		{
			String sortOrder = "_id DESC";
			cursor = contentResolver.query(uri, null, null, null, sortOrder);

			if (null != cursor)
			{
				while (cursor.moveToNext())
				{
					int index = cursor.getColumnIndex("theme_id");
					String themeId = cursor.getString(index);
					list.add(themeId);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Counts by fetching every row with all columns and taking the cursor size. Returns 0 when the
	 * query throws or returns null.
	 */
	public static int getThemeCount(Context context, Uri uri)
	{
		int count = 0;
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		// SELECT * FROM tableName
		try
		{
			cursor = contentResolver.query(uri, null, null, null, null);

			if (null != cursor)
			{
				count = cursor.getCount();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Returns the first row whose theme_id matches, with its stage loaded. Returns null when no
	 * row matches or the query throws.
	 */
	public static ThemeModel queryTheme(Context context, Uri uri, String themeId)
	{
		Cursor cursor = null;
		ThemeModel themeModel = null;
		ContentResolver contentResolver = context.getContentResolver();
		// SELECT * FROM tableName WHERE theme_id = themeID
		try
		{
			String selection = "theme_id=?";
			String[] selectionArgs = new String[] { themeId };
			cursor = contentResolver.query(uri, null, selection, selectionArgs, null);

			if (null != cursor)
			{
				if (cursor.moveToNext())
				{
					themeModel = cursorToModel(cursor, true);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return themeModel;
	}

	/**
	 * Same as queryTheme but skips reading the stage file, for callers that need only the row
	 * fields.
	 */
	public static ThemeModel queryThemeWithoutStage(Context context, Uri uri, String themeId)
	{
		Cursor cursor = null;
		ThemeModel themeModel = null;
		ContentResolver contentResolver = context.getContentResolver();
		// SELECT * FROM tableName WHERE theme_id = themeID
		try
		{
			String selection = "theme_id=?";
			String[] selectionArgs = new String[] { themeId };
			cursor = contentResolver.query(uri, null, selection, selectionArgs, null);

			if (null != cursor)
			{
				if (cursor.moveToNext())
				{
					themeModel = cursorToModel(cursor, false);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return themeModel;
	}
	
	// Returns the row's _id for the theme ID, or "NO_RECORD" when there is none
	private static String findIdByThemeId(Context context, Uri uri, String themeId)
    {
        // Scans every _id/theme_id pair, compares in Java and stops at the first match. A null or
        // empty themeId, a null cursor, or an exception before a match all leave this value.
        // Example: rows (3,"a") and (5,"b") with themeId "b" return "5".
        String primaryKey = "NO_RECORD";
        if (!TextUtils.isEmpty(themeId))
        {
            String[] projection = {"_id", "theme_id"};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            try
            {
                cursor = contentResolver.query(uri, projection, null, null, null);
                if (null != cursor)
                {
                    int themeIdColumn = cursor.getColumnIndex("theme_id");
                    int idColumn = cursor.getColumnIndex("_id");
                    while (cursor.moveToNext())
                    {
                        if (themeId.equals(cursor.getString(themeIdColumn)))
                        {
                            primaryKey = cursor.getString(idColumn);
                            break;
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }finally{
                if (null != cursor)
                {
                    cursor.close();
                }
            }
        }
        return primaryKey;
    }
}
