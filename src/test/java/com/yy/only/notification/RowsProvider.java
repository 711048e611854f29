package com.yy.only.notification;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** 测试辅助：系统短信库、通话记录的替身，一张 SQLite 表（_id, type, read, new, date），插入时通知观察者 */
public class RowsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // In memory, so the rows last only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY, type INTEGER, read INTEGER, new INTEGER, date INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored: one table per provider instance.
        return db.query("rows", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("rows", null, values);
        // Lets observers of the uri see the new row.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
