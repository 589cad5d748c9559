/*
 * Connects the script bridge to YSDK, ShareSDK and the permission helper for this channel. initSdk
 * publishes feature flags to script as native values. needPremissionInit then performs the YSDK
 * setup once. After that, login, logout and charge make their YSDK calls on the UI thread and
 * report through the listener singletons, which update the login state kept here and call back
 * into script. Channel settings are fixed constants returned by getters, and the login panel is
 * held in a static field that the login flow shows or hides.
 */
package org.cocos2dx.javascript.sdk;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import base.org.hygame.fzgd.BaseJSJAVABridge;
import base.org.hygame.fzgd.JSJavaConstants;
import base.org.hygame.fzgd.VoiceHelper;
import base.org.hygame.fzgd.oaid.HyMiitHelper;
import base.org.hygame.fzgd.sdk.BaseSdkManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.mob.MobSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;

import org.cocos2dx.javascript.HyPermissionManager;
import org.cocos2dx.javascript.JSJAVABridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK管理类-应用宝
 */
public class SdkManager extends BaseSdkManager {

  public static final String GDT_APP_SECRET_KEY = "";
  public static final String GDT_USER_ACTION_SET_ID = "";

  //头条key
  private static final int jiRiTouTiaoId = 0;
  //RE YUN KEY
  private static final String reYunKey = "";
  //官网地址
  private static final String CENTER_URL = "h5-web.game.example/fzgd_cn_1_zc";

  private static final String UPDATE_TEAM = "cn_master_app";
  private static final String CHANNLE_ID = "huoyu_cn_yyb";
  //是否需要渠道SDK功能
  private static final boolean IS_NEED_SDK = true;
  //是否退出时需要渠道SDK通知
  private static final boolean IS_NEED_SDK_EXIT = false;
  //是否需要后台HTTP请求
  private static final boolean IS_NEED_HTTP = false;
  private static final String CHARGE_TEAM = "a_cn_charge";


  /**
   * Sets each feature flag to "YES" for script to read, then marks the SDK initialised at once.
   * The YSDK setup itself is deferred to needPremissionInit.
   */
  public static void initSdk(){
    //需要应用宝支付
    BaseJSJAVABridge.setNativeVal("is_need_yyb_pay", "YES");
    //使用正式大麦
    BaseJSJAVABridge.setNativeVal("formal_big_barley", "YES");
    //一些新api
    BaseJSJAVABridge.setNativeVal("some_new_api_20210315", "YES");
    //一些20210510新api
    BaseJSJAVABridge.setNativeVal("some_new_api_20210510", "YES");
    //第一次进入游戏，先显示协议页面
    BaseJSJAVABridge.setNativeVal("need_show_first_userproto", "YES");
    //用户同意协议之后延迟初始化SDK(是否支持，根据版本号)
    BaseJSJAVABridge.setNativeVal("is_need_premission_delay_20210716", "YES");
    //新的动态权限API
    BaseJSJAVABridge.setNativeVal("is_new_rwpermision_api_20230313", "YES");
    //新的分享API
    BaseJSJAVABridge.setNativeVal("new_share_api_20230817", "YES");
    SdkManager.setSdkInt(true);
  }

  /**
   * These four methods each return false unconditionally for this channel.
   */
  public static boolean isNeedGDT() {
    return false;
  }
  public static boolean isNeedJiRiTouTiao() {
    return false;
  }

  public static boolean isNeedReYun() {
    return false;
  }
  public static boolean isShowGm() {
    return false;
  }


  public static String getCenterUrl() {
    return CENTER_URL;
  }

  public static String getUpdateTeam() {
    return UPDATE_TEAM;
  }

  public static String getChannelId() {
    return CHANNLE_ID;
  }

  public static String getChargeTeam() {
    return CHARGE_TEAM;
  }

  public static boolean getIsNeedSdk() {
    return IS_NEED_SDK;
  }

  public static boolean getIsNeedSdkExit() {
    return IS_NEED_SDK_EXIT;
  }

  public static boolean getIsHttp() {
    return IS_NEED_HTTP;
  }

  public static String getInCheckkey(){
    return "fzgd" + "20241213";
  }

  public static void reportUserRegister(String account_id) {
  }

  public static void reportChargeSuccess(
          String orderId,
          String payType,
          String money,
          String productName
  ){

  }

  /**
   * 获取oaid，Android 9及以下返回空串
   */
  public static String getOaid() {
    // At API level 28 (Android 9) and below, returns an empty string without calling the helper.
    // From API 29 on, HyMiitHelper supplies the value for the game activity.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      return "";
    }
    return HyMiitHelper.getInstance().getOaidStr(getGameActivity());
  }

  /**
   * Set when needPremissionInit finishes, so repeated calls skip the setup and do not register the
   * listeners twice.
   */
  private static boolean isHandlePremissionInit = false;
  /**
   * Performs the deferred setup once: initialises YSDK and its listeners, crash reporting and
   * voice, reports success to script, and tells MobSDK that the privacy policy was granted.
   */
  public static void needPremissionInit(){
    if(isHandlePremissionInit) return;

    getOaid();

    {
      YSDKApi.init(false);

      // One YSDKCallback instance serves all four listener roles: user, crash report,
      // anti-addiction and registration window.
      YSDKCallback myListener = new YSDKCallback(getGameActivity());
      YSDKApi.setUserListener(myListener);
      YSDKApi.setBuglyListener(myListener);
      YSDKApi.setAntiAddictListener(myListener);
      YSDKApi.setAntiRegisterWindowCloseListener(myListener);

      YSDKApi.setAntiAddictLogEnable(false);

      initCrashReport("YOUR_BUGLY_APP_ID",false);

      VoiceHelper.getInstance();
      VoiceHelper.init(getGameActivity());
    }

    // Reports success with a null JSON. InitResuleListener clears the pending flag, marks the SDK
    // initialised and calls the script init callback.
    InitResuleListener.getInstance().onFinished(1, null);

    // Set only after every step above returns. If setup throws, the flag stays false and a later
    // call runs the setup again.
    isHandlePremissionInit = true;

    //通知MobSDK用户已同意隐私协议
    MobSDK.submitPolicyGrantResult(true, null);
  }

  public static boolean getIsAfterPremissionInit() {
    return isHandlePremissionInit;
  }




  public static void uploadUserInfo(int upload_type) {
    JSJAVABridge.getNativeValByKey("account_id");
    JSJAVABridge.getNativeValByKey("server_id");
    JSJAVABridge.getNativeValByKey("server_name");
    JSJAVABridge.getNativeValByKey("role_id");
    JSJAVABridge.getNativeValByKey("role_name");
    JSJAVABridge.getNativeValByKey("role_level");
    JSJAVABridge.getNativeValByKey("role_reg_time");
    JSJAVABridge.getNativeValByKey("server_time");
    JSJAVABridge.getNativeValByKey("vip_level");
    JSJAVABridge.getNativeValByKey("balance");
    JSJAVABridge.getNativeValByKey("guild_name");
    JSJAVABridge.getNativeValByKey("role_officer_id");

  }


  public static void quitGame() {
    BaseSdkManager.quitGame();
  }


  /************** 登录 **************/

  public static void login() {
    //login 调用需要在UI线程
    _gameActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        //判断有没有未刷新过的登录记录，有的话可以直接返回玩家登录的账号信息
        UserLoginRet ret = new UserLoginRet();
        // getLoginRecord fills ret in place. A ret of 0 means a stored login can be reused. Any
        // other value shows the login panel and leaves the result to the YSDK user listener.
        YSDKApi.getLoginRecord(ret);
        if (ret.ret != 0) {
          showYYBLoginView();
        } else {
          JSONObject json = new JSONObject();
          try {
            // Platform, open id and access token joined by commas; for example, platform 1, open
            // id abc and token tok give "1,abc,tok".
            String session_id = ret.platform + "," + ret.open_id + "," + ret.getAccessToken();
            json.put("uid", ret.open_id);
            json.put("user_name", "");
            json.put("session_id", session_id);
            LoginResultListener.getInstance().onFinished(1, json);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }


  /************** 登出 **************/
  public static void logout() {
    //logouts 调用需要在UI线程
    _gameActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The panel is hidden before logging out. Logout is then reported with code 1 without
        // waiting for any YSDK response, so LogoutListener clears the login flag and notifies
        // script at once.
        hideYYBLoginView();
        YSDKApi.logout();
        //登出回调
        LogoutListener.getInstance().onFinished(1, null);
      }
    });

  }


  /************** 支付 **************/

  public static void charge() {
    // orderId and productID are held as finals because the pay callback runs later and builds the
    // pay data from them.
    final String orderId = BaseJSJAVABridge.getNativeValByKey("orderId"); //订单号 ，r_orderId
    BaseJSJAVABridge.getNativeValByKey("callback_url"); //回掉的地址 r_orderId
    BaseJSJAVABridge.getNativeValByKey("realPayMoney"); // 充值金额 r_money
    BaseJSJAVABridge.getNativeValByKey("productName");  //r_produ_name
    final String productID = BaseJSJAVABridge.getNativeValByKey("productID");

    BaseJSJAVABridge.getNativeValByKey("zone_name");
    BaseJSJAVABridge.getNativeValByKey("zone_id");
    BaseJSJAVABridge.getNativeValByKey("roleName");
    BaseJSJAVABridge.getNativeValByKey("role_level");
    BaseJSJAVABridge.getNativeValByKey("role_uid");
    BaseJSJAVABridge.getNativeValByKey("role_rid");

    String tempProductCount = BaseJSJAVABridge.getNativeValByKey("productCount");

    System.out.println("========tempProductCount:" + tempProductCount);
    // Parsing and re-formatting normalises the count, so "007" becomes "7". A null or non-numeric
    // value throws NumberFormatException before any payment starts.
    final String productCount = String.valueOf(Integer.parseInt(tempProductCount));
    //recharge 调用需要在UI线程
    _gameActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Starts the YSDK payment with the normalised count; the outcome arrives later in
        // OnPayNotify.
        YSDKApi.recharge("1", productCount, false, null, "", new PayListener() {
          @Override
          public void OnPayNotify(PayRet ret) {
            Log.d(TAG, "SdkActivity OnPayNotify:" + ret.toString());
            // A ret of 0 means payState gives the result as success, cancel or error. Otherwise
            // flag carries the failure reason that is shown to the user.
            if (ret.ret == 0) {
              switch (ret.payState) {
                case 0: //支付成功
                  //支付成功逻辑，完善
                  UserLoginRet userLoginRet = new UserLoginRet();
                  // Success is forwarded to ChargeListener only when a stored login record is
                  // available (ret 0).
                  YSDKApi.getLoginRecord(userLoginRet);
                  if (userLoginRet.ret == 0) {
                    // Eight comma-separated fields: order id, product id, platform, open id, pay
                    // token, pf, pf key and a trailing "1", for example
                    // "o1,p1,1,abc,tok,pf,key,1".
                    String pay_data = orderId + "," + productID + "," + userLoginRet.platform
                            + "," + userLoginRet.open_id + "," + userLoginRet.getPayToken()
                            + "," + userLoginRet.pf + "," + userLoginRet.pf_key + "," + "1";
                    JSONObject json = new JSONObject();
                    try {
                      json.put("pay_order", orderId);
                      json.put("pay_product", productID);
                      json.put("pay_data", pay_data);
                      // ChargeListener copies these three fields into native values and calls the
                      // script charge callback.
                      ChargeListener.getInstance().onFinished(1, json);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                  break;
                case 1: //用户取消
                  Toast.makeText(_gameActivity, "用户取消支付", Toast.LENGTH_SHORT).show();
                  break;
                case 2: //支付异常
                  Toast.makeText(_gameActivity, "支付异常" + ret.toString(), Toast.LENGTH_SHORT).show();
                  break;
                default:
                  break;
              }
            } else {
              // Flag 3100 shows an expired-login toast, 4001 a cancel toast, 4002 a bad-parameter
              // toast, and any other value a generic payment error.
              switch (ret.flag) {
                case 3100: //登录态过期
                  Toast.makeText(_gameActivity, "登陆态过期，请重新登陆", Toast.LENGTH_SHORT).show();
                  break;
                case 4001: //用户取消
                  Toast.makeText(_gameActivity, "用户取消支付", Toast.LENGTH_SHORT).show();
                  break;
                case 4002: //参数错误
                  Toast.makeText(_gameActivity, "支付失败，参数错误", Toast.LENGTH_SHORT).show();
                  break;
                default:
                  Toast.makeText(_gameActivity, "支付异常", Toast.LENGTH_SHORT).show();
                  break;
              }
            }

          }
        });
      }
    });




  }

  /**
   * Returns the same five login fields that charge puts after the product id, without the order or
   * product id and without the trailing "1".
   */
  public static String getYYBPayData() {
    UserLoginRet userLoginRet = new UserLoginRet();
    YSDKApi.getLoginRecord(userLoginRet);

    return userLoginRet.platform
           + "," + userLoginRet.open_id + "," + userLoginRet.getPayToken()
           + "," + userLoginRet.pf + "," + userLoginRet.pf_key;
  }



  /*******************第三方分享-ShareSDK**********************************/
  public static void oneKeyShareGame(String str_params) {
    Log.d(TAG,"=======oneKeyShareGame=====:" + str_params);
    // str_params must hold at least eight fields separated by "|", in the order title, titleUrl,
    // url, text, comment, imagePath, site, siteUrl; fewer fields throw
    // ArrayIndexOutOfBoundsException. The pipe is escaped because split takes a regular
    // expression.
    String[] arrParams = str_params.split("\\|");

    final String title = arrParams[0];
    final String titleUrl = arrParams[1];
    final String url = arrParams[2];
    final String text = arrParams[3];
    final String comment = arrParams[4];
    final String imagePath = arrParams[5];
    final String site = arrParams[6];
    final String siteUrl = arrParams[7];
    Log.d(TAG,",title:" + title
                  + ",titleUrl:" + titleUrl
                  + ",url:" + url
                  + ",text:" + text
                  + ",comment:" + comment
                  + ",imagePath:" + imagePath
                  + ",site:" + site
                  + ",siteUrl:" + siteUrl);

    //oneKeyShareGame share sdk要求 分享调用需要在UI线程
    _gameActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Fills in the share content by the platform the user picks. Platforms not named below get
        // no parameters from this callback.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
          @Override
          public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            //判断当前分享的平台
            if ("SinaWeibo".equals(platform.getName())) {
              // SinaWeibo gets only the image and a text with the title link appended directly to
              // it.
              paramsToShare.setText(text + titleUrl);
              paramsToShare.setImagePath(imagePath);
            }
            if ("Wechat".equals(platform.getName())) {
              paramsToShare.setTitle(title);
              paramsToShare.setText(text);
              paramsToShare.setTitleUrl(titleUrl);
              paramsToShare.setImagePath(imagePath);
              paramsToShare.setUrl(url);
              paramsToShare.setComment(comment);
              paramsToShare.setShareType(4); //网页
              Log.d("ShareSDK", paramsToShare.toMap().toString());
            }
            if ("WechatMoments".equals(platform.getName())) {
              paramsToShare.setTitle(title);
              paramsToShare.setText(text);
              paramsToShare.setTitleUrl(titleUrl);
              paramsToShare.setImagePath(imagePath);
              paramsToShare.setUrl(url);
              paramsToShare.setComment(comment);
              paramsToShare.setSite(site);
              paramsToShare.setSiteUrl(siteUrl);
              paramsToShare.setShareType(2); //图片
            }

            if ("QQ".equals(platform.getName())) {
              paramsToShare.setTitle(title);
              paramsToShare.setText(text);
              paramsToShare.setTitleUrl(titleUrl);
              paramsToShare.setImagePath(imagePath);
              paramsToShare.setUrl(url);
              paramsToShare.setComment(comment);
              paramsToShare.setSite(site);
              paramsToShare.setSiteUrl(siteUrl);
            }

            if ("QZone".equals(platform.getName())) {
              paramsToShare.setTitle(title);
              paramsToShare.setText(text);
              paramsToShare.setTitleUrl(titleUrl);
              paramsToShare.setImagePath(imagePath);
              paramsToShare.setUrl(url);
              paramsToShare.setComment(comment);
              paramsToShare.setSite(site);
              paramsToShare.setSiteUrl(siteUrl);
            }
          }
        });

        // Each outcome is reported to the script share callback: "1" on success, "0" on error or
        // cancel.
        oks.setCallback(new PlatformActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("ShareLogin", "onComplete ---->  分享成功"+i);
            JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.SHARE_GAME_FUNC, "1");
          }
          @Override
          public void onError(Platform platform, int i, Throwable throwable) {
            Log.d("ShareLogin", "onError ---->  分享失败"+throwable.getStackTrace()+i);
            Log.d("ShareLogin", "onError ---->  分享失败"+throwable.getMessage()+i);
            throwable.printStackTrace();
            JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.SHARE_GAME_FUNC, "0");
          }
          @Override
          public void onCancel(Platform platform, int i) {
            Log.d("ShareLogin", "onCancel ---->  分享取消"+i);
            JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.SHARE_GAME_FUNC, "0");
          }
        });
        oks.show(_gameActivity);
      }
    });
  }
    /****************YYB平台需要设置****************************/
    private static View hyYYBLoginView;
    public static void setYYBLoginView(View yybLoginView) {
        hyYYBLoginView = yybLoginView;
    }
    /**
     * Both do nothing until setYYBLoginView has supplied a view. Hiding uses INVISIBLE, so the
     * panel keeps its layout space.
     */
    public static void showYYBLoginView() {
        if(hyYYBLoginView != null) hyYYBLoginView.setVisibility(View.VISIBLE);
    }
    public static void hideYYBLoginView() {
        if(hyYYBLoginView != null) hyYYBLoginView.setVisibility(View.INVISIBLE);
    }



  /**
   * Permission requests and checks are delegated to HyPermissionManager.
   */
  public static void reqAndroidPermissionByJs(){
    HyPermissionManager.reqAndroidPermissionByJs();
  }
  /**
   * 读写权限的状态(新的动态权限API)
   */
  public static boolean checkRWPermissionTip(){
    return HyPermissionManager.checkRWPermissionTip();
  }
  public static boolean reqAndroidRWPermissionByJs(){
    return HyPermissionManager.reqAndroidRWPermissionByJs();
  }
  /**
   * Sends the read/write permission outcome to script: "YES" when all were granted, "NO"
   * otherwise.
   */
  public static void noticeRWPermissionResult(boolean isGetedAllRW){
    JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.PERMISS_RESULT_FUNC, isGetedAllRW?"YES":"NO");
  }


}
