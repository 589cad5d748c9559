/*
 * Receives Tencent YSDK callbacks for login, friend relations, Bugly crash reports, payment and
 * anti-addiction, and turns them into debug logs, a login result or a blocking dialog. The
 * constructor stores the activity in a static field that all instances share, and anti-addiction
 * dialogs are built on it. On a successful login it builds a JSON object with uid and session_id
 * and passes it to the LoginResultListener singleton, then calls setAntiAddictGameStart.
 * Time-limit and login-limit notices with ret 0 go to executeInstruction, where one boolean guard
 * keeps prompts from stacking.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import base.org.hygame.fzgd.BaseJSJAVABridge;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener, AntiRegisterWindowCloseListener {

    /**
     * Tag used by every Log.d call in this class.
     */
    public static final String LOG_TAG = "==SwordActivity";

    /**
     * Static, so constructing another callback replaces the activity that every instance uses for
     * dialogs.
     */
    public static AppActivity mainActivity;

    public YSDKCallback(Activity activity) {
        // The cast throws ClassCastException if the activity passed in is not an AppActivity.
        mainActivity = (AppActivity) activity;
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        if (3302 != ret.flag && ret.flag != 3303) {
            int flag = ret.flag;
        }
    }


    @Override
    public void OnRelationNotify(UserRelationRet gameFriendRet) {
        // The text is built only for the debug log at the end of the method; nothing is returned
        // or forwarded.
        StringBuffer buffer = new StringBuffer();
        buffer.append("flag:" + gameFriendRet.flag).append("\n");
        buffer.append("msg:" + gameFriendRet.msg).append("\n");
        buffer.append("platform:" + gameFriendRet.platform).append("\n");

        // The null check runs before size(), so a null persons vector takes the else branch. Only
        // the first person is printed: with three persons, only firstElement() is logged.
        if (null != gameFriendRet.persons && gameFriendRet.persons.size() > 0) {
            PersonInfo info = gameFriendRet.persons.firstElement();
            String resultMsg = "nick_name: " + info.nickName + "\n"
                    + "open_id: " + info.openId + "\n"
                    + "userId: " + info.userId + "\n"
                    + "gender: " + info.gender + "\n"
                    + "picture_small: " + info.pictureSmall + "\n"
                    + "picture_middle: " + info.pictureMiddle + "\n"
                    + "picture_large: " + info.pictureLarge + "\n"
                    + "provice: " + info.province + "\n"
                    + "city: " + info.city + "\n"
                    + "country: " + info.country + "\n";
            buffer.append("UserInfoResponse json: \n" + resultMsg);
        } else {
            buffer.append("relationRet.persons is bad");
        }

        Log.d(LOG_TAG, "OnRelationNotify" + buffer.toString());
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // bugly自定义崩溃回调方法
        return null;
    }

    @Override
    public String OnCrashExtMessageNotify() {
        // bugly自定义上报
        Date date = new Date();
        // Creating a formatter on each call means no SimpleDateFormat, which is not thread-safe,
        // is shared between crash callbacks.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "new Upload extra crashing message for bugly on " + sdf.format(date);
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.d(LOG_TAG, "called:");
        // The token itself is never logged, only whether it exists, shown as *** or null.
        Log.d(LOG_TAG, "getAccessToken:" + (ret.getAccessToken() != null ? "***" : "null"));
        Log.d(LOG_TAG, "ret.flag:" + ret.flag);

        // Only flag 0 reports a result. The other listed flags log a reason, 3103 may also send a
        // back key and 3105 also logs out. Any flag not listed does nothing.
        switch (ret.flag) {
            //登录成功
            case 0:
                // 判断是否登录过
                if (!SdkManager.isSdkInit() || SdkManager.getIsSdkLogin()) {
                    // When the SDK is not initialized or getIsSdkLogin is already true, the method
                    // returns here, so neither onFinished nor setAntiAddictGameStart runs.
                    return;
                }

                JSONObject sdkLoginRet = new JSONObject();
                try {
                    SdkManager.hideYYBLoginView();
                    // The platform, open id and token are joined with commas, e.g. P, abc and xyz
                    // give "P,abc,xyz". A null token becomes the text "null".
                    String sessionId = ret.platform + "," + ret.open_id + "," + ret.getAccessToken();
                    sdkLoginRet.put("uid", ret.open_id);
                    // user_name is always sent as an empty string.
                    sdkLoginRet.put("user_name", "");
                    sdkLoginRet.put("session_id", sessionId);
                    LoginResultListener.getInstance().onFinished(1, sdkLoginRet);

                } catch (JSONException e) {
                    // If put throws, onFinished is skipped. The anti-addiction start below is
                    // outside the try and still runs.
                    e.printStackTrace();
                }

                YSDKApi.setAntiAddictGameStart();
                break;
            //登录失败
            case 1001:
                Log.d(LOG_TAG, "用户取消授权，请重试");


                break;
            case 1002:
                Log.d(LOG_TAG, "QQ登录失败，请重试");


                break;
            case 1003:
                Log.d(LOG_TAG, "QQ登录异常，请重试");


                break;
            case 1004:
                Log.d(LOG_TAG, "手机未安装手Q，请安装后重试");


                break;
            case 1005:
                Log.d(LOG_TAG, "手机手Q版本太低，请升级后重试");


                break;
            case 2000:
                Log.d(LOG_TAG, "手机未安装微信，请安装后重试");


                break;
            case 2001:
                Log.d(LOG_TAG, "手机微信版本太低，请升级后重试");

                break;
            case 2002:
                Log.d(LOG_TAG, "用户取消授权，请重试");

                break;
            case 2003:
                Log.d(LOG_TAG, "用户拒绝了授权，请重试");

                break;
            case 2004:
                Log.d(LOG_TAG, "微信登录失败，请重试");

                break;
            case 3100:
                Log.d(LOG_TAG, "您尚未登录或者之前的登录已过期，请重试");

                break;
            //异常情况处理
            case 3101:
                Log.d(LOG_TAG, "您的账号没有进行实名认证，请实名认证后重试");

                break;
            case 3103:
                Log.d(LOG_TAG, "您的账号没有进行实名认证，请完成实名认证后重试");
                // 未登录且系统版本为26或27时，首次延时3秒后模拟返回键
                if (!SdkManager.getIsSdkLogin() && isFirstFlagAutoReturnBack
                        && (BaseJSJAVABridge.getAndroidSysVer() == Build.VERSION_CODES.O_MR1 || BaseJSJAVABridge.getAndroidSysVer() == Build.VERSION_CODES.O)) {
                    isFirstFlagAutoReturnBack = false;
                    // The 3000 ms sleep and the key injection run on a new thread, so this
                    // callback returns at once and is not blocked while the synchronous back-key
                    // send waits.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                Instrumentation inst = new Instrumentation();
                                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                            } catch (Exception e) {
                                // A failure in the sleep or the key send is only printed. The flag
                                // has already been cleared, so the back key is not tried again.
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

                break;
            case 3104:
                Log.d(LOG_TAG, "免登录校验失败，请重启重试");

                break;
            case 3105:
                Log.d(LOG_TAG, "用于用户游客体验模式下，提醒用户退出登录完成实名认证");
                // For 3105 the user is logged out, not just sent to the log.
                SdkManager.logout();
                break;
        }
    }

    /**
     * Starts true and is cleared when the delayed thread starts, so only one back key is sent.
     */
    public boolean isFirstFlagAutoReturnBack = true;   // 仅首次自动模拟返回键

    @Override
    public void OnPayNotify(PayRet ret) {
        if (ret.ret == 0) {
            int payState = ret.payState;
        } else {
            int flag = ret.flag;
        }
    }

    public boolean mAntiAddictExecuteState = false;//用于标识，避免重复提示

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        // Results with a nonzero ret are dropped without any log.
        if (ret.ret == 0) executeInstruction(ret);
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        // Handled the same way as time-limit notices.
        if (ret.ret == 0) executeInstruction(ret);
    }

    /**
     * Types 1 and 2 show a dialog and report it. Type 3 reports only. Any other type does nothing.
     * Each report is stamped with the current time in milliseconds.
     */
    public void executeInstruction(AntiAddictRet ret) {
        switch (ret.type) {
            case 1:
            case 2:
                // This one flag stops repeated anti-addiction prompts. Once a dialog sets it, only
                // the dialog button clears it, so no new dialog appears until the user taps it.
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    // The dialog is built on the static activity, the one passed to the most
                    // recent constructor.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The logout happens before the guard is cleared, so a notice that
                            // arrives after this tap can open a new dialog.
                            SdkManager.logout();
                            mAntiAddictExecuteState = false;
                        }
                    });
                    // Back presses and outside touches cannot dismiss the dialog.
                    builder.setCancelable(false);
                    builder.show();
                    // The report is sent as soon as the dialog is shown, not when the user taps
                    // the button.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3:
                if (!mAntiAddictExecuteState) {
                    // Type 3 shows nothing and only reports, so it holds the guard only while it
                    // reports.
                    mAntiAddictExecuteState = true;
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                    mAntiAddictExecuteState = false;
                }
                break;
        }
    }

    @Override
    public void onWindowClose() {
        // Only writes a log line; no new login is started here.
        Log.d(LOG_TAG, "请重新登录游戏");
    }
}
