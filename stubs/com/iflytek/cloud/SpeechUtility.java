/*
 * Stand-in for iFlytek's speech utility: there is no cloud here, so creating it only logs the
 * app's parameters.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        Log.d("SpeechUtility", "created with " + params);
        return new SpeechUtility();
    }
}
