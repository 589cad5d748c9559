/*
 * Default static hooks that the game's JS bridge calls for login, payment, reporting and device
 * features. Most methods are empty or return fixed values such as "" or false. Shared session
 * state lives in static fields: uid, session id, user name, age values and the login and init
 * flags. Many helpers dereference the activity stored by setCurrentActivity, so that call must
 * come first. Real behaviour comes from bridge-stored values (order and voice settings), the audio
 * permission check that gates recording, OBB naming, asset copying, one-time Bugly setup and
 * opening the app's settings screen.
 */
package base.org.hygame.fzgd.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.org.hygame.fzgd.BaseJSJAVABridge;
import base.org.hygame.fzgd.ImagePicker;
import base.org.hygame.fzgd.JSJavaConstants;
import base.org.hygame.fzgd.VoiceHelper;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BaseSdkManager {
    public static final String TAG = "BaseSdkManager";
    /**
     * Set to true once the RECORD_AUDIO check passes and never reset in this class, so later
     * checks skip the system query.
     */
    static boolean _hasAudioPermission = false;
    public static Activity _gameActivity = null;
    private static String _cpuABI = null;

    /**
     * android电池充电剩余电量
     */
    private static int _batteryVal = 100;
    /**
     * 启动sdk已经发起初始化的判断条件
     */
    public static boolean _isReqSdkInit = false;
    /**
     * In this multi-declarator only _ageStatus is initialised to ""; _uid, _sessionId and
     * _userName start as null.
     */
    public static String _uid, _sessionId, _userName, _ageStatus = "";
    public static String _ageNum = "";

    public static boolean _isNeedLogout = false;
    /**
     * Only _isSdkInt has an explicit initialiser; _isSdkLogin is false by the field default.
     */
    public static boolean _isSdkLogin, _isSdkInt = false;

    /**
     * setOneProductId stores each id as both key and value, so the map acts as a set and a
     * duplicate id just overwrites itself.
     */
    protected static Map<String, String> productIdMaps = new HashMap<String, String>();

    public BaseSdkManager() {

    }

    public static boolean getIsSdkLogin() {
        return _isSdkLogin;
    }

    public static void setSdkLogin(boolean _isSdkLogin) {
        BaseSdkManager._isSdkLogin = _isSdkLogin;
    }

    /**
     * Writes two "YES" flags into the bridge's native value store, where later bridge lookups can
     * read them.
     */
    public static void doCommonAction() {
        BaseJSJAVABridge.setNativeVal("isCanGetDeviceManufacturer", "YES");
        BaseJSJAVABridge.setNativeVal("is_new_privacy_modified", "YES");
    }

    public static void initSdk() {
    }

    public static boolean isShowGm() {
        return false;
    }

    public static boolean isSdkInit() {
        return _isSdkInt;
    }

    public static void setSdkInt(boolean _isSdkInt) {
        BaseSdkManager._isSdkInt = _isSdkInt;
    }

    public static String getPriceByProductId(String prductId) {
        return "";
    }

    public static String getCurrencyCodeByProductId(String prductId) {
        return "";
    }

    public static String getChargeTeam() {
        return "";
    }

    public static String getUpdateTeam() {
        return "";
    }

    public static String getCheckCenterUrl() {
        return "";
    }

    public static String getLoginBgPath() {
        return "";
    }

    public static String getLoginImgLogo() {
        return "";
    }



    public static boolean getIsHttp() {
        return false;
    }


    public static void login() {
    }

    /**
     * Clears the login flag before telling JS, so a getIsSdkLogin call made while JS handles the
     * logout already sees false.
     */
    public static void logout() {
        setSdkLogin(false);
        BaseJSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.LOGOUT_FUNC, "");
    }

    public static String getLoginTypeArrStr() {
        return "HUOYU";
    }

    public static void openSdkUserCenter() {

    }

    public static void sdkExit() {

    }

    public static boolean getIsNeedSdkExit() {

        return false;
    }

    public static boolean getIsNeedSdk() {
        return false;
    }

    public static boolean checkPermissionTip() {
        return false;
    }

    public static void handleConsume(String paramsStr) {
    }

    public static void queryChargeProducts() {
    }

    public static void queryGPProductsAsync() {
    }

    public static String getInCheckkey() {
        return "";
    }

    public static void testJavaFunc() {
    }

    public static void reportUserRegister(String str) {
    }

    public static void reportChargeSuccess(String yuanbaoid, String param1, String param2, String param3) {
    }

    public static String getOaid() {
        return "";
    }

    public static void uploadUserInfo(int ptype) {
    }

    public static void exitSDK() {
        Log.d(TAG, "exitSDK calling...");

    }

    public static void setAgeStatus(String isAge) {
        _ageStatus = isAge;
    }

    public static String getAgeStatus() {
        return _ageStatus;
    }

    public static void setAgeNum(String ageNum) {
        _ageNum = ageNum;
    }

    public static String getAgeNum() {
        return _ageNum;
    }

    public static void reqUserAgeCallBack() {
        Log.d(TAG, "reqUserAgeCallBack calling...");
    }

    public static void oneKeyShareGame(String str) {

    }

    /**
     * Every helper below that calls getGameActivity or reads _gameActivity fails with a
     * NullPointerException until this has been called.
     */
    public static void setCurrentActivity(Activity val) {
        Log.e(TAG, "setCurrentActivity calling...");
        _gameActivity = val;
    }

    public static String getUid() {
        return _uid;
    }

    public static void setUid(String val) {
        _uid = val;
    }

    public static String getSessionId() {
        return _sessionId;
    }

    public static String getLangType(){
        return "zh_cn";
    }

    public static void setSessionId(String val) {
        _sessionId = val;
    }

    public static String getUserName() {
        return _userName;
    }

    public static void setUserName(String val) {
        _userName = val;
    }

    public static Activity getGameActivity() {
        return _gameActivity;
    }

    public static boolean isReqSdkInit() {
        return _isReqSdkInit;
    }

    /**
     * Sets the "init requested" flag, which is separate from the "init done" flag set by
     * setSdkInt.
     */
    public static void setReqSdkInit(boolean _isSdkInit) {
        BaseSdkManager._isReqSdkInit = _isSdkInit;
    }


    public static boolean isNeedLogout() {
        return _isNeedLogout;
    }

    public static void setIsNeedLogout(boolean isNeed) {
        _isNeedLogout = isNeed;
    }

    public static void destory() {

    }


    public static String getObbFloderPath() {
        // Returns the app's OBB directory from the stored activity.
        return getGameActivity().getObbDir().getPath();
    }

    public static String getObbFileName() {
        // Builds "main.<versionCode>.<packageName>.obb"; for example, version 12 of
        // com.example.game gives "main.12.com.example.game.obb".
        String retstr = "main.";
        String pn = getGameActivity().getPackageName();
        int vcode = 0;
        try {
            vcode = getGameActivity().getPackageManager().getPackageInfo(pn, 0).versionCode;
            retstr = retstr + vcode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version is omitted and the name becomes
            // "main..com.example.game.obb".
            e.printStackTrace();
        }
        retstr = retstr + "." + pn + ".obb";
        return retstr;
    }

    /**
     * Returns 0 when the package info lookup fails.
     */
    public static int getPackageVersionCode() {
        int vcode = 0;
        String pn = getGameActivity().getPackageName();
        try {
            vcode = getGameActivity().getPackageManager().getPackageInfo(pn, 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vcode;
    }

    /**
     * 读取订单参数
     */
    public static void charge() {
        // This default reads each order value from the bridge store into a local and then does
        // nothing with it.
        String orderId = BaseJSJAVABridge.getNativeValByKey("orderId");
        // 后台回调
        String callback_url = BaseJSJAVABridge.getNativeValByKey("callback_url");
        // 支付币数
        String realPayMoney = BaseJSJAVABridge.getNativeValByKey("realPayMoney");
        // 支付名称
        String productName = BaseJSJAVABridge.getNativeValByKey("productName");
        // 支付名称ID
        String productID = BaseJSJAVABridge.getNativeValByKey("productID");
        String zone_name = BaseJSJAVABridge.getNativeValByKey("zone_name");
        String zone_id = BaseJSJAVABridge.getNativeValByKey("zone_id");
        String roleName = BaseJSJAVABridge.getNativeValByKey("roleName");
        String levelStr = BaseJSJAVABridge.getNativeValByKey("role_level");
        String roleUidStr = BaseJSJAVABridge.getNativeValByKey("role_uid");
        String roleRidStr = BaseJSJAVABridge.getNativeValByKey("role_rid");
    }

    public static void quitGame() {
        // The destory hook runs first, then the activity finishes, and System.exit(0) ends the
        // process even if other activities remain.
        destory();
        getGameActivity().finish();
        System.exit(0);
    }




    public static void reqAndroidPermissionByJs() {
    }

    public static void pickPhotoAlbumImg(int maxw, int maxh, String code) {
        ImagePicker.getInstance().openPhoto(maxw, maxh, code);
    }


    public static void initVoice() {
        // All voice settings are read as raw strings under "cvoice_" keys and passed to
        // VoiceHelper unparsed, in this order.
        String voiceMaxTime = BaseJSJAVABridge.getNativeValByKey("cvoice_voiceMaxTime");
        String frontTimeout = BaseJSJAVABridge.getNativeValByKey("cvoice_frontTimeout");
        String backTimeout = BaseJSJAVABridge.getNativeValByKey("cvoice_backTimeout");
        String netTimeout = BaseJSJAVABridge.getNativeValByKey("cvoice_netTimeout");
        String simpleRate = BaseJSJAVABridge.getNativeValByKey("cvoice_simpleRate");
        String language = BaseJSJAVABridge.getNativeValByKey("cvoice_language");
        String accent = BaseJSJAVABridge.getNativeValByKey("cvoice_accent");

        String isPunctuation = BaseJSJAVABridge.getNativeValByKey("cvoice_isPunctuation");
        Log.d(TAG, "voiceMaxTime:" + voiceMaxTime + ", frontTimeout:" + frontTimeout + ", backTimeout:" + backTimeout + ", netTimeout:" + netTimeout + ", simpleRate:" + simpleRate + ", language:" + language + ", accent:" + accent + ", isPunctuation:" + isPunctuation);
        VoiceHelper.getInstance().initVoice(voiceMaxTime, frontTimeout, backTimeout, netTimeout, simpleRate, language, accent, isPunctuation);
    }


    /**
     * 检测是否有录音权限
     */
    public static boolean checkAudioPermission() {
        if (_hasAudioPermission) {
            return true;
        }
        // Runtime permissions exist only from API 23, so older devices go straight to caching the
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            boolean needReq = false;
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getGameActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needReq = true;
                }
            }
            if (needReq) {
                // Request code 1 starts the system dialog. The method returns false at once
                // because the user's answer arrives later, and the cache stays unset so the next
                // call checks again.
                ActivityCompat.requestPermissions(getGameActivity(), permissions, 1);
                return false;
            }
        }
        _hasAudioPermission = true;
        return true;
    }

    public static void startRecord() {
        // When permission is missing nothing is recorded, so the caller must call startRecord
        // again after the user grants it.
        if (checkAudioPermission()) {
            VoiceHelper.getInstance().startRecord();
        }
    }

    public static void stopRecord() {
        VoiceHelper.getInstance().stopRecord();
    }

    public static void cancelRecord() {
        VoiceHelper.getInstance().cancelRecord();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
    }

    /**
     * 获取Apk包名
     */
    public static String getPackgetName() {
        // Reads the package name through the Application object rather than the activity.
        return getGameActivity().getApplication().getPackageName();
    }

    /**
     * 获取Apk应用名
     */
    public static synchronized String getAppName() {
        try {
            PackageManager packageManager = getGameActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getGameActivity().getPackageName(), 0);
            // labelRes is 0 when the manifest label is a literal string and not a resource;
            // getString then throws, and the catch returns "".
            int labelRes = packageInfo.applicationInfo.labelRes;
            return getGameActivity().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setOneProductId(String id) {
        productIdMaps.put(id, id);
    }

    /**
     * Copies the named asset to targetPath in 1024-byte chunks. Any exception is only logged, so
     * the caller gets no sign that the copy failed.
     */
    public static void copyFileToPath(String obbFileString, String targetPath) {
        try {
            Log.d("31====obb", obbFileString);
            Log.d("32====obb", targetPath);
            InputStream is = _gameActivity.getResources().getAssets().open(obbFileString);
            FileOutputStream fos = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    static boolean is_bugly_init = false;

    /**
     * 初始化bugly
     */
    public static void initCrashReport(String bugly_id, boolean debug) {
        // The flag makes Bugly start only once, using the application context rather than the
        // activity.
        if (!is_bugly_init) {
            is_bugly_init = true;
            CrashReport.initCrashReport(getGameActivity().getApplicationContext(), bugly_id, debug);
        }
    }

    /**
     * 提交错误.
     */
    public static void postException(int category, String errorName, String reasonInfo, String callStck) {
        // Passes null for the extra data map, so only the four given fields are reported.
        CrashReport.postException(category, errorName, reasonInfo, callStck, null);
    }

    /**
     * 修改用户的唯一性标识.
     */
    public static void setUserId(String user_id) {
        CrashReport.setUserId(user_id);
    }

    public static void openNativeSettingView() {
        Activity context = BaseSdkManager.getGameActivity();
        try {
            // First tries this app's own details page in system settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If that page cannot be opened, falls back to the general settings screen.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}
