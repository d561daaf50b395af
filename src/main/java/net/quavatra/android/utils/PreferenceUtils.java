/*
 * Wraps one private preferences file with typed getters and setters. Each getter returns a fixed
 * default when the key is absent (null, false or 0), and each setter writes with commit, which
 * blocks until the file is saved before returning.
 */
package net.quavatra.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写
 */
public class PreferenceUtils {

	private static final String NAME = "liwu_preferences";

	private static SharedPreferences getSp(Context context) {
		// The file is looked up by name on every call, so every helper here reads and writes the
		// same store.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getSp(context).getString(key, null);
	}

	public static void setString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return getSp(context).getInt(key, 0);
	}

	public static void setInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static void deleteKey(Context context, String key) {
		// Removing a missing key changes nothing and raises no error.
		getSp(context).edit().remove(key).commit();
	}

	/** 清空全部（退出登录） */
	public static void DeleteSpf(Context context) {
		// Clearing wipes every key in this file, including the push bind flag that Utils stores
		// here.
		getSp(context).edit().clear().commit();
	}
}
