/*
 * Runs YSDK login, logout, charge and anti-addiction through SdkManager and the YSDKCallback that
 * the deferred init registers, driving it through the login view's buttons and calls on the
 * YSDKApi listeners. Each test checks the bridge scripts sent, the bridge's native values and the
 * dialogs or toasts shown. The setup must run the init before any test calls a YSDKApi listener,
 * because the listener slots are filled only by that init.
 */
package org.cocos2dx.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import base.org.hygame.fzgd.BaseJSJAVABridge;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, logout, charge and anti-addiction through YSDK, after the deferred SDK init. */
@RunWith(RobolectricTestRunner.class)
public class YSDKFlowTest {
    private AppActivity activity;
    private HyYYBLoginView loginView;

    @Before
    public void startAndInit() {
        activity = Game.startListening();
        // With phone state already held, reqAndroidPermissionByJs runs the init at once and does
        // not ask.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SdkManager.reqAndroidPermissionByJs();
        loginView = Game.loginView(activity);
    }

    /**
     * Reads YSDKApi's current login record into a fresh UserLoginRet.
     */
    private static UserLoginRet record() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    @Test
    public void loginShowsTheViewThenATapSignsInAndALaterLoginReusesTheRecord() {
        // With no login record, login only shows the view and sends no loginCallback yet.
        SdkManager.login();
        Game.idle();
        assertEquals(View.VISIBLE, loginView.getVisibility());
        assertEquals(0, Game.count(Game.js("loginCallback", "")));

        // A tap on the first child signs in, hides the view and sends loginCallback.
        loginView.getChildAt(0).performClick();
        Game.idle();
        UserLoginRet ret = record();
        assertEquals(View.INVISIBLE, loginView.getVisibility());
        assertEquals(1, Game.count(Game.js("loginCallback", "")));
        assertTrue(SdkManager.getIsSdkLogin());
        assertEquals(ret.open_id, SdkManager.getUid());
        assertEquals("", SdkManager.getUserName());
        // The session id is "1," followed by open_id and access token, joined by commas.
        assertEquals("1," + ret.open_id + "," + ret.getAccessToken(), SdkManager.getSessionId());

        // A second login reuses the existing record: the view stays hidden and a second
        // loginCallback is sent.
        SdkManager.login();
        Game.idle();
        assertEquals(View.INVISIBLE, loginView.getVisibility());
        assertEquals(2, Game.count(Game.js("loginCallback", "")));
    }

    @Test
    public void logoutHidesTheViewForgetsTheLoginAndTellsJs() {
        // Signs in with the second child, then shows the view again so logout has something to
        // hide.
        loginView.getChildAt(1).performClick();
        SdkManager.showYYBLoginView();

        SdkManager.logout();
        Game.idle();
        assertEquals(View.INVISIBLE, loginView.getVisibility());
        // A nonzero ret in the record shows that the login record was cleared.
        assertNotEquals(0, record().ret);
        assertFalse(SdkManager.getIsSdkLogin());
        assertEquals(1, Game.count(Game.js("logoutCallback", "")));
    }

    @Test
    public void failureFlagsOnlyLogAnd3105LogsOut() {
        UserLoginRet failed = new UserLoginRet();
        // Flag 1001 is only logged: it neither logs in nor logs out.
        failed.flag = 1001;
        YSDKApi.userListener.OnLoginNotify(failed);
        Game.idle();
        assertFalse(SdkManager.getIsSdkLogin());
        assertEquals(0, Game.count(Game.js("logoutCallback", "")));

        UserLoginRet guest = new UserLoginRet();
        // Flag 3105 sends logoutCallback and no loginCallback.
        guest.flag = 3105;
        YSDKApi.userListener.OnLoginNotify(guest);
        Game.idle();
        assertEquals(1, Game.count(Game.js("logoutCallback", "")));
        assertEquals(0, Game.count(Game.js("loginCallback", "")));
    }

    /**
     * Puts the order into the bridge's native values, where charge reads it.
     */
    private static void setOrder(String count) {
        BaseJSJAVABridge.setNativeVal("orderId", "A7");
        BaseJSJAVABridge.setNativeVal("productID", "gem_60");
        BaseJSJAVABridge.setNativeVal("productCount", count);
    }

    @Test
    public void chargeUnpaidShowsTheCancelToastAndPaidSetsThePayValues() {
        loginView.getChildAt(1).performClick();
        UserLoginRet ret = record();
        setOrder("060");

        // While the recharge is unpaid, charge shows the cancel toast and sends no chargeCallback.
        SdkManager.charge();
        Game.idle();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Game.count(Game.js("chargeCallback", "")));

        YSDKApi.setRechargePaid(true);
        SdkManager.charge();
        Game.idle();
        assertEquals(1, Game.count(Game.js("chargeCallback", "")));
        assertEquals("A7", BaseJSJAVABridge.getNativeValByKey("pay_order"));
        assertEquals("gem_60", BaseJSJAVABridge.getNativeValByKey("pay_product"));
        // The pay login data is "2," followed by open_id, pay token, pf and pf_key, joined by
        // commas.
        String login = "2," + ret.open_id + "," + ret.getPayToken() + "," + ret.pf + "," + ret.pf_key;
        assertEquals("A7,gem_60," + login + ",1", BaseJSJAVABridge.getNativeValByKey("pay_data"));
        assertEquals(login, SdkManager.getYYBPayData());

        setOrder("sixty");
        // A product count that is not a number throws NumberFormatException out of charge, so no
        // further chargeCallback is sent.
        assertThrows(NumberFormatException.class, SdkManager::charge);
        Game.idle();
        assertEquals(1, Game.count(Game.js("chargeCallback", "")));
    }

    private static AntiAddictRet instruction(int ret, int type) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.title = "健康游戏";
        instruction.content = "今日游戏时间已用完";
        return instruction;
    }

    @Test
    public void antiAddictionDialogLogsOutAndOtherInstructionsShowNothing() {
        // Neither a ret of 1 nor an instruction of type 3 shows a dialog.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 1));
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 3));
        assertNull(ShadowDialog.getLatestDialog());

        // Type 3 leaves the guard free: a later limit still shows its dialog, once.
        YSDKCallback callback = (YSDKCallback) YSDKApi.antiAddictListener;
        // Type 2 shows a dialog. The type 1 that follows is blocked by the guard, so only one
        // dialog is shown.
        callback.onLoginLimitNotify(instruction(0, 2));
        callback.onTimeLimitNotify(instruction(0, 1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so only its button closes it.
        assertFalse(shadowOf(dialog).isCancelable());

        // The button logs the user out and frees the guard again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertEquals(1, Game.count(Game.js("logoutCallback", "")));
        assertFalse(callback.mAntiAddictExecuteState);
    }

    @Test
    public void theOtherCallbacksOnlyReport() {
        // The Bugly message starts with a fixed prefix, and the extra data is null.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify().startsWith("new Upload extra crashing message for bugly on "));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
        YSDKApi.antiRegisterWindowCloseListener.onWindowClose();
        YSDKApi.userListener.OnRelationNotify(new com.tencent.ysdk.module.user.UserRelationRet());
        YSDKApi.userListener.OnWakeupNotify(new com.tencent.ysdk.module.user.WakeupRet());
        // The remaining callbacks send no script, so the init script is the only one in the log.
        assertTrue(Game.scripts().contains(Game.js("initSdkCallback", "")));
        assertEquals(1, Game.scripts().size());
    }
}
