/*
 * Static helpers that let Java and the Cocos2d-x script side exchange values and query the device.
 * callJs evaluates window._hyGameBridge on the GL thread, but only once the shared jsValueDic map
 * holds YES under is_game_bridge_stand_By. setNativeVal and getNativeValByKey read and write that
 * map. getNetWorkState depends on setConnectMgr having been called first. Several device queries
 * reach the activity through BaseSdkManager.getGameActivity(), and the rest read Build fields,
 * window insets, telephony data or process memory.
 */
package base.org.hygame.fzgd;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;

import base.org.hygame.fzgd.sdk.BaseSdkManager;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BaseJSJAVABridge {
    public static final String TAG = "BaseJSJAVABridge";
    /**
     * Raw map shared by every caller of this class; reads go through getNativeValByKey, which
     * turns a missing key or null value into an empty string.
     */
    public static HashMap jsValueDic = new HashMap();
    private static ConnectivityManager _connectMgr;
    /**
     * 本地屏幕亮度
     **/
    public static int localScreenBrightness = 125;

    public static void callJs(final String funcName, final String param_str) {
        // getNativeValByKey returns an empty string for an absent key, so is_ready is never null
        // here; any value other than exactly YES skips the call, including the NO written by
        // BaseGameActivity.onCreate.
        final String is_ready = getNativeValByKey("is_game_bridge_stand_By");
        if (!is_ready.equals("YES")) {
            Log.e(TAG, "js函数还未监听");
            return;
        }
        // Evaluation is queued onto the Cocos2d-x GL thread, so callJs may be called from any
        // thread and returns before the script runs.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Both arguments are escaped and wrapped in single quotes; funcName onLogin with
                // param a'b evaluates window._hyGameBridge('onLogin','a\'b').
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window._hyGameBridge('%s'," +
                        "'%s')", escapeJs(funcName), escapeJs(param_str)));
            }
        });
    }

    // 转义后放入JS单引号字符串中
    private static String escapeJs(String s) {
        // A null argument stays null, and String.format writes it as the text null inside the
        // quotes.
        if (s == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped; in the other order the backslash
        // added before ' would itself be doubled into \\', which ends the JS string early.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Overwrites any earlier value for the key; a null value is stored and later reads back as an
     * empty string.
     */
    public static void setNativeVal(String key, String value) {
        jsValueDic.put(key, value);
    }

    public static String getNativeValByKey(String key) {
        Object resObj = jsValueDic.get(key);
        if (resObj == null) {
            return "";
        } else {
            return String.valueOf(resObj);
        }
    }

    /**
     * Must be called before getNetWorkState can report real data; BaseGameActivity.onCreate does
     * this when the service exists.
     */
    public static void setConnectMgr(ConnectivityManager conectMgr) {
        _connectMgr = conectMgr;
    }

    /**
     * Returns 1 when Wi-Fi is connected, 2 when only mobile is, and 0 when neither is, so Wi-Fi
     * wins if both are up. With no manager set, or with either network type lacking NetworkInfo,
     * the result is also 1, the same as Wi-Fi.
     */
    public static int getNetWorkState() {
        if (_connectMgr != null) {
            if (_connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                    _connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                State mobile = _connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        .getState();
                State wifi = _connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                if (wifi == State.CONNECTED) {
                    return 1;
                } else {
                    if (mobile == State.CONNECTED) {
                        return 2;
                    } else {
                        return 0;
                    }
                }
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
    /**
     * Reads TelephonyManager.getDeviceId only on API 22 and below, or on API 23 to 28 when
     * READ_PHONE_STATE is granted. API 29 and above returns empty, and API 23 to 28 without the
     * grant matches no branch and returns the initial empty string.
     */
    public static String getIMEI(){
        String imei = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            //Android 10 이상은 불러올 수 없음
            return "";
        } else if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(BaseSdkManager.getGameActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            //READ_PHONE_STATE 권한이 있을 경우에만 imei번호 불러옴
            TelephonyManager telephonyManager = (TelephonyManager)BaseSdkManager.getGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //Android 6.0 미만의 OS에서는 READ_PHONE_STATE 권한 없이 가져올 수 있음
            TelephonyManager telephonyManager = (TelephonyManager) BaseSdkManager.getGameActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }
    /**
     * Checks run in the opposite order to getIMEI. On API 23 and above, a missing READ_PHONE_STATE
     * grant returns empty first, then API 29 and above returns empty, and otherwise getLine1Number
     * is returned.
     */
    public static String getPHONENUM(){
        String phoneNum = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(BaseSdkManager.getGameActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            //READ_PHONE_STATE 권한을 취득하지 않은 경우 값 반환하지 않음
            return phoneNum;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            //Android 10 이상은 불러올 수 없음
            return phoneNum;
        } else{
            //전화번호 불러옴
            TelephonyManager telephonyManager = (TelephonyManager)BaseSdkManager.getGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
            phoneNum =  telephonyManager.getLine1Number();
        }
        return phoneNum;
    }
    /**
     * "35" + 13个Build字段长度的个位数组成的设备ID
     *
     * 依次为 BOARD, BRAND, CPU_ABI, DEVICE, DISPLAY, HOST, ID,
     * MANUFACTURER, MODEL, PRODUCT, TAGS, TYPE, USER
     */
    public static String getDeviceID() {
        // Each appended digit is a field length modulo 10, giving 15 digits in all; for example, a
        // BOARD of length 12 contributes 2 and a MODEL of length 7 contributes 7.
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
    }

    /**
     * 返回系统版本号
     *
     * @return 系统版本号
     */
    public static String getDeviceOS() {
        // A RELEASE of 11 yields android11.
        return "android" + Build.VERSION.RELEASE;
    }

    public static String getPackageName(){
        return  BaseSdkManager.getGameActivity().getApplication().getPackageName();
    }

    /**
     * 기기 제조사를 돌려줌.
     * */
    public static String getDeviceManufacturer(){
        return Build.MANUFACTURER;
    }
    /**
     * 返回系统版本号
     *
     * @return 系统版本号
     */
    public static String getDeviceOs() {
        // Gives the same result as getDeviceOS.
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * 返回设备类型
     *
     * @return 设备类型
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * 返回手机品牌
     */
    public static  String getDeviceBRAND(){
        return Build.BRAND;
    }

    public static String getDeviceSerial(){return Build.SERIAL;}

    public static boolean hasNotchAtOPPO(){
        // The two literals join into one feature name for PackageManager.hasSystemFeature; the
        // result is false on any device that does not declare that feature.
        return BaseSdkManager.getGameActivity().getPackageManager().hasSystemFeature("com.oppo.feature.screen" +
                ".heteromorphism");
    }
    /**
     * 返回系统API版本号
     *
     * @return 系统API版本号
     */
    public static int getAndroidSysVer() {
        return Build.VERSION.SDK_INT;
    }

    /***
     * 屏幕是否有挖孔屏
     */
    public static boolean hasNotchInScreen() {
        boolean ret = false;
        // Below API 28 there is no DisplayCutout API, so the result is false. getRootWindowInsets
        // is null before the decor view is attached, which also yields false, so a call made
        // before the window is shown reports no cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = BaseSdkManager.getGameActivity().getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() > 0) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    public static int getNotchHeight() {
        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = BaseSdkManager.getGameActivity().getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() > 0) {
                        // The result is the top safe inset in pixels, not a bounding rectangle's
                        // height; it stays 0 when the API level is too low, the insets are
                        // unavailable, or no rectangle is reported.
                        notchHeight = displayCutout.getSafeInsetTop();
                    }
                }
            }
        }
        return notchHeight;
    }

    public static void copyImgToAlbum(final String source_path, final String img_name) {
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + img_name;
        try{
            // Copies the image at source_path into MediaStore under img_name. If the file is
            // missing, the exception is printed and the scan broadcast is still sent.
            MediaStore.Images.Media.insertImage(BaseSdkManager.getGameActivity().getApplicationContext().getContentResolver(),source_path,img_name,null);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        BaseSdkManager.getGameActivity().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + externalPath)));
    }
    public static int getMyTotalPss()
    {
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo(); //这句返回的是自身应用的内存信息
        Debug.getMemoryInfo(memInfo);
        return memInfo.getTotalPss(); //这里单位是KB，要显示为MB要除以1024
    }

    public static String getAndroidGAID() {
        return "";
    }

    public static void setScreenUnlock(boolean is_unlock){
    }

}
