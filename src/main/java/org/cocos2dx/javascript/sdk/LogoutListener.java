/*
 * On code 1, clears the logged-in flag in SdkManager and invokes the script logout callback; any
 * other code does nothing. SdkManager.logout calls it with code 1 and no JSON right after
 * YSDKApi.logout.
 */
package org.cocos2dx.javascript.sdk;

import base.org.hygame.fzgd.JSJavaConstants;

import org.cocos2dx.javascript.JSJAVABridge;
import org.json.JSONObject;

/**
 * 登出回调监听
 */
public class LogoutListener {

    private static final String TAG = "JNI_LogoutResultListener";

    private static LogoutListener _instance = null;
    public static LogoutListener getInstance() {
        if (_instance == null) {
            _instance = new LogoutListener();
        }
        return _instance;
    }

    public void onFinished(int retCode, JSONObject json) {
        if (retCode == 1){//见LoginResultListener
            SdkManager.setSdkLogin(false);
            //返回登出消息给游戏
            JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.LOGOUT_FUNC, "");
        }
    }
}
