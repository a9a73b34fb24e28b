/*
 * Key-value access over one SharedPreferences file named sp_base, reached through a single
 * instance. Subclasses add no state, so every name shares the same data. Each call looks the file
 * up again through BaseApplication.context, so nothing works before the Application's onCreate.
 * Writes use apply: they show in memory at once and reach disk in the background.
 */
package com.kotlin.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kotlin.base.common.BaseApplication;

import java.util.Set;

/**
 * 键值存储（SharedPreferences），SpUtils / PrefsUtils / MmkvUtil 共用同一个存储
 */
public class SpUtils {

    private static final String NAME = "sp_base";

    /**
     * Eager singleton with a protected constructor, so subclasses can exist. Calling getInstance
     * through a subclass still returns this SpUtils object.
     */
    public static final SpUtils instance = new SpUtils();

    protected SpUtils() {
    }

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public boolean hasKey(String key) {
        return contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public Set<String> getStringSet(String key) {
        return prefs().getStringSet(key, null);
    }

    /**
     * 按默认值的类型读取
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        // The type is chosen from defValue: get(key, 3) reads an int and get(key, 3L) reads a
        // long. A value stored under another type makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences sp = prefs();
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Strings, doubles and null defaults are all read as strings; a null default returns
            // null when the key is missing.
            value = sp.getString(key, defValue == null ? null : defValue.toString());
        }
        return (T) value;
    }

    /**
     * 按值的类型保存
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as strings; for example, a Double 2.5 becomes "2.5". A null
            // value writes a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
