package com.garlatia.patch.util;

import android.util.Log;

/**
 * android.util.Log under one tag, printing only messages at or above the level set.
 */
public class Logger {
    private static final String TAG = "GarlatiaPatch";

    private static int sLevel = Log.INFO;

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void d(String msg) {
        if (sLevel <= Log.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sLevel <= Log.WARN) {
            Log.w(TAG, msg);
        }
    }
}
