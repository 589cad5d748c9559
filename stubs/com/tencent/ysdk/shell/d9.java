/*
 * Stand-in for YSDK's internal resource lookup: a resource id by its name in the app's package.
 */
package com.tencent.ysdk.shell;

import android.content.Context;

import com.tencent.ysdk.shell.framework.h;

public class d9 {
    private static int id(String name, String type) {
        Context context = h.m().q();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int b(String name) {
        return id(name, "drawable");
    }

    public static int c(String name) {
        return id(name, "id");
    }

    public static int d(String name) {
        return id(name, "layout");
    }
}
