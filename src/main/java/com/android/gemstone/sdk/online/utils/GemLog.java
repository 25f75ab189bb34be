package com.android.gemstone.sdk.online.utils;

import android.util.Log;

/**
 * The channel layer's log, under one tag; each line names the class that wrote it.
 */
public final class GemLog {
    private static final String TAG = "GemLog";

    private GemLog() {
    }

    public static void d(Class<?> cls, String msg) {
        // The class name is prefixed because every line shares one tag.
        Log.d(TAG, cls.getName() + ": " + msg);
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(TAG, cls.getName() + ": " + msg);
    }

    /**
     * Unlike d and e, carries no class prefix.
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
