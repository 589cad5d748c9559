/*
 * Stand-in for YSDK's internal logger.
 */
package com.tencent.ysdk.shell;

import android.util.Log;

/**
 * Passes a to Log.d and c to Log.e.
 */
public class t8 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
