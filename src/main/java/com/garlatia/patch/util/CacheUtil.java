/*
 * Stores long values in one private SharedPreferences file; a missing key reads as 0 unless
 * another default is given.
 */
package com.garlatia.patch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one name.
 */
public class CacheUtil {
    private final SharedPreferences mSp;

    public CacheUtil(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, but a later getLong sees the new value at once.
        mSp.edit().putLong(key, value).apply();
    }
}
