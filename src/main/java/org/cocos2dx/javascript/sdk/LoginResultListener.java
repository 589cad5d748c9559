/*
 * Handles a login result. On code 1 it marks SdkManager as logged in, stores the uid, user name
 * and session id taken from the JSON, and invokes the script login callback. SdkManager.login
 * builds that JSON from a stored login record: the user name is empty and the session id is
 * platform, open id and access token joined by commas.
 */
package org.cocos2dx.javascript.sdk;

import android.util.Log;

import base.org.hygame.fzgd.JSJavaConstants;

import org.cocos2dx.javascript.JSJAVABridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆回调监听
 */

public class LoginResultListener {

    private static final String TAG = "JNI_LoginResultListener";

    private static LoginResultListener _instance = null;
    public static LoginResultListener getInstance() {
        if (_instance == null) {
            _instance = new LoginResultListener();
        }
        return _instance;
    }

    public void onFinished(int retCode, JSONObject json) {
        Log.d(TAG, "login finished, retCode=" + retCode);

        try {
            boolean isSuccess = (retCode == 1);
            if (isSuccess) {
                Log.d(TAG, "login SUCCESS");
                // If any field read below throws, the exception is caught and logged, and the
                // script login callback is not invoked.
                SdkManager.setSdkLogin(true);

                SdkManager.setUid((String) json.get("uid"));
                SdkManager.setUserName((String) json.get("user_name"));
                SdkManager.setSessionId((String) json.get("session_id"));
                Log.e("yyb_login=getUid=",SdkManager.getUid());
                Log.e("yyb_login=getUserName=",SdkManager.getUserName());
                JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.LOGIN_FUNC, "");

            } else {
                Log.d(TAG, "login fail");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parse login response exception");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, " login  exception");
        }
    }
}
