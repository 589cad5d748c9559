/*
 * Stand-in for iFlytek's speech settings (iFlytek's cloud speech service is not part of this
 * project): only the location switch is called.
 */
package com.iflytek.cloud;

import android.util.Log;

public class Setting {
    public static void setLocationEnable(boolean enable) {
        Log.d("Setting", "location " + enable);
    }
}
