/*
 * Stand-in for YSDK, Tencent's sign-in, billing and anti-addiction service, which is not part of
 * this project and is not rebuilt here. login signs in at once as a user of the platform with
 * generated ids and tokens and tells the user listener; getLoginRecord gives that login until
 * logout forgets it; recharge answers unpaid (cancelled by the user) unless a test has called
 * setRechargePaid(true). The other calls are recorded in the listeners below or logged.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.h;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";

    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;

    private static UserLoginRet loginRecord;
    private static boolean rechargePaid = false;

    public static void onCreate(Activity activity) {
        h.m().a(activity);
    }

    public static void init(boolean isDebug) {
        Log.d(TAG, "init debug=" + isDebug);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.d(TAG, "anti-addiction log " + enable);
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "anti-addiction game start");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.d(TAG, "anti-addiction executed: type " + ret.type + " at " + timestamp);
    }

    public static void login(ePlatform platform) {
        String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        loginRecord = new UserLoginRet(platform.val(), openId, "desktop_m_" + platform.name().toLowerCase(),
                UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString());
        UserLoginRet ret = new UserLoginRet();
        ret.copyFrom(loginRecord);
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (loginRecord != null) {
            ret.copyFrom(loginRecord);
        } else {
            ret.ret = 1;
        }
    }

    public static void logout() {
        loginRecord = null;
    }

    /** For tests only: whether the next recharges are paid. */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
            String ysdkExt, PayListener listener) {
        Log.d(TAG, "recharge " + saveValue + " in zone " + zoneId);
        PayRet ret = new PayRet();
        ret.payState = rechargePaid ? 0 : 1;
        listener.OnPayNotify(ret);
    }
}
