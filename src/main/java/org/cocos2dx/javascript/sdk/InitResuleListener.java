/*
 * Handles the SDK initialisation result. It always clears the pending-init flag in SdkManager. On
 * code 1 it also marks the SDK initialised and invokes the script init callback.
 * needPremissionInit calls it with code 1 and a null JSON, which is only logged.
 */
package org.cocos2dx.javascript.sdk;

import android.util.Log;

import base.org.hygame.fzgd.JSJavaConstants;

import org.cocos2dx.javascript.JSJAVABridge;
import org.json.JSONObject;

/**
 * 初始化回调监听
 */
public class InitResuleListener {

    private static final String TAG = "JNI_InitResuleListener";

    private static InitResuleListener _instance = null;
    public static InitResuleListener getInstance() {
        if (_instance == null) {
            _instance = new InitResuleListener();
        }
        return _instance;
    }


    public void onFinished(int retCode, JSONObject json) {
        Log.d(TAG, "init retCode:" + retCode);
        Log.d(TAG, "init json: " + json);

        SdkManager.setReqSdkInit(false);

        boolean isSuccess = (retCode == 1);
        if (isSuccess) {
            Log.i(TAG, "init ok");
            SdkManager.setSdkInt(true);
            JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.INIT_SDK_FUNC, "");
        }else {
            Log.w(TAG, "init fail");
        }

    }
}
