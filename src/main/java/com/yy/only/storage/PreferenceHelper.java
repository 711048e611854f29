/*
 * Thin static wrappers over the app's default SharedPreferences, looked up through the
 * OnlyApplication instance on every call. Each put opens its own editor, commits synchronously and
 * returns whether the commit succeeded. Each get returns the caller's default for a missing key,
 * except getInt, which always falls back to 0.
 */
package com.yy.only.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yy.only.common.OnlyApplication;

public final class PreferenceHelper
{
	public static boolean putString(String key, String value)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);

		// commit writes to storage before returning and reports success, so a failed write shows
		// up as false to the caller.
		return editor.commit();
	}

	public static boolean putInt(String key, int value)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);

		return editor.commit();
	}
	
	public static boolean putLong(String key, long value)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);

		return editor.commit();
	}
	
	public static boolean putBoolean(String key, boolean value)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);

		return editor.commit();
	}
	
	public static String getString(String key, String defaultValue)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		return sp.getString(key, defaultValue);
	}

	public static int getInt(String key)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		// There is no default parameter here, so a missing key reads as 0 and cannot be told apart
		// from a stored 0.
		return sp.getInt(key, 0);
	}
	
	public static long getLong(String key, long defaultValue)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		return sp.getLong(key, defaultValue);
	}
	
	public static boolean getBoolean(String key, boolean defaultValue)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		return sp.getBoolean(key, defaultValue);
	}
	
	/**
	 * Returns false and leaves the stored value alone whenever the key already exists, whatever
	 * that value is. Otherwise it stores the value and returns the commit result, so a first call
	 * with false still records false.
	 */
	public static boolean putBooleanIfAbsent(String key, boolean value)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OnlyApplication.getInstance());
		if (sp.contains(key))
		{
			return false;
		}
		return putBoolean(key, value);
	}
}
