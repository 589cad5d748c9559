/*
 * Stand-in for YSDK's internal framework holder: knows the activity that YSDKApi.onCreate was
 * given, which YSDK's views use.
 */
package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;

public class h {
    private static final h instance = new h();
    private Activity activity;

    public static h m() {
        return instance;
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    public Activity c() {
        return activity;
    }

    public Context q() {
        return activity;
    }
}
