/*
 * Drives the permission requests that the game's script starts through SdkManager and
 * HyPermissionManager, answers them by calling AppActivity.onRequestPermissionsResult directly,
 * and checks which bridge scripts reached the engine through Game.count. Each test begins with
 * Game.startListening, which clears the once-per-process flags. The phone-state answer gates the
 * deferred SDK init. The storage answer reports YES or NO to JS and records whether asking again
 * is still allowed. The storage alert path asks one permission at a time through dialogs, and each
 * click is followed by Game.idle so the work it posts to the main looper runs before the next
 * check.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.sdk.SdkManager;
import org.cocos2dx.javascript.sdk.YSDKCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HyPermissionManagerTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * With an empty param this is window._hyGameBridge('initSdkCallback',''), the script the
     * deferred init sends.
     */
    private static final String INIT = Game.js("initSdkCallback", "");

    @Test
    public void thePhoneStateAnswerRunsTheDeferredInitOnceAndIsRemembered() {
        AppActivity activity = Game.startListening();
        ShadowActivity shadow = shadowOf(activity);

        SdkManager.reqAndroidPermissionByJs();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Every answer below passes this request code 1 back to onRequestPermissionsResult.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);
        // Asking alone starts nothing, so no init script is sent yet.
        assertEquals(0, Game.count(INIT));
        assertFalse(SdkManager.getIsAfterPremissionInit());

        // Even a denial counts as the answer. The test expects the init to run once whatever the
        // grant result, registering the YSDK listeners, the MobSDK policy grant and the Bugly app
        // id.
        activity.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{DENIED});
        assertEquals(1, Game.count(INIT));
        assertTrue(SdkManager.getIsAfterPremissionInit());
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        // A single YSDKCallback object fills all four YSDK listener slots.
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertSame(YSDKApi.userListener, YSDKApi.antiAddictListener);
        assertSame(YSDKApi.userListener, YSDKApi.antiRegisterWindowCloseListener);
        assertTrue(MobSDK.policyGrantResult);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());

        // Once the init has run, a second request neither asks nor inits again, so the count stays
        // at 1.
        SdkManager.reqAndroidPermissionByJs();
        assertEquals(1, Game.count(INIT));

        // A later start goes straight to the init without asking.
        AppActivity later = Game.startListening();
        SdkManager.reqAndroidPermissionByJs();
        // Game.start cleared isHandlePremissionInit, yet no request is made, so the answer is kept
        // somewhere Game.start does not clear.
        assertNull(shadowOf(later).getLastRequestedPermission());
        // The count is 2 because both activities' scripts are in the log within this one test.
        assertEquals(2, Game.count(INIT));
    }

    @Test
    public void aHeldPhoneStatePermissionInitsAtOnce() {
        AppActivity activity = Game.startListening();
        // A grant on the application's shadow makes the permission held, so the init runs without
        // a request.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);

        SdkManager.reqAndroidPermissionByJs();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, Game.count(INIT));
    }

    @Test
    public void theStorageAnswerReachesJsAndKeepsWhetherToAskAgain() {
        AppActivity activity = Game.startListening();
        ShadowActivity shadow = shadowOf(activity);
        // The tip check is true before any storage answer.
        assertTrue(SdkManager.checkRWPermissionTip());

        // The method returns false while the permissions are not held, and it asks for READ and
        // WRITE together.
        assertFalse(SdkManager.reqAndroidRWPermissionByJs());
        assertArrayEquals(new String[]{READ, WRITE}, shadow.getLastRequestedPermission().requestedPermissions);

        // A denial with no rationale to show means the user chose not to be asked again, and the
        // test expects checkRWPermissionTip to turn false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{DENIED, DENIED});
        assertEquals(1, Game.count(Game.js("rwPermissionResultCallBack", "NO")));
        assertFalse(SdkManager.checkRWPermissionTip());

        // With the rationale back on, the tip check returns to true, so it is worked out again on
        // every answer.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{DENIED, DENIED});
        assertEquals(2, Game.count(Game.js("rwPermissionResultCallBack", "NO")));
        assertTrue(SdkManager.checkRWPermissionTip());

        // 0 is PERMISSION_GRANTED. The shadow grant is needed as well, because
        // reqAndroidRWPermissionByJs is then expected to return true.
        shadowOf(activity.getApplication()).grantPermissions(READ, WRITE);
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{0, 0});
        assertEquals(1, Game.count(Game.js("rwPermissionResultCallBack", "YES")));
        assertTrue(SdkManager.reqAndroidRWPermissionByJs());
    }

    @Test
    public void anInterruptedRequestIsTakenAsARefusalOfWhatWasAsked() {
        AppActivity activity = Game.startListening();
        SdkManager.reqAndroidPermissionByJs();
        // Empty arrays are what Android delivers when a request is interrupted. The init still
        // runs once.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(1, Game.count(INIT));

        // The phone-state request is still on screen, so this one is interrupted at once.
        assertFalse(SdkManager.reqAndroidRWPermissionByJs());
        // The interrupted storage request is reported as NO once and never as YES.
        assertEquals(1, Game.count(Game.js("rwPermissionResultCallBack", "NO")));
        assertEquals(0, Game.count(Game.js("rwPermissionResultCallBack", "YES")));
    }

    @Test
    public void theStorageAlertAsksOnePermissionAtATimeThenAlertsAgain() {
        AppActivity activity = Game.startListening();
        HyPermissionManager.handleRWPermissionAlertView(false);
        // The alert is built on the main looper, so it is not there until the looper idles.
        Game.idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上传图片需要开通存储权限，确认后我们将向您申请开通权限。", shadowOf(alert).getMessage());

        // The positive button starts the request. Only WRITE is asked, and an explanation dialog
        // titled 权限说明 stays on screen while it is pending.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explanation.isShowing());
        assertEquals("权限说明", shadowOf(explanation).getTitle());
        assertArrayEquals(new String[]{WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A denial closes the explanation and brings up the alert saying access was forbidden.
        activity.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{DENIED});
        Game.idle();
        assertFalse(explanation.isShowing());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(again).getMessage().toString().startsWith("您已禁止本应用访问您设备上的照片和媒体。这样您就无法使用上传图片的功能了。"));
        // The negative button only closes that alert. No NO is sent to JS, as the zero count below
        // shows.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(again.isShowing());
        assertEquals(0, Game.count(Game.js("rwPermissionResultCallBack", "NO")));

        // Asked again and granted: the sequence reports YES.
        HyPermissionManager.handleRWPermissionAlertView(false);
        Game.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{0});
        assertEquals(1, Game.count(Game.js("rwPermissionResultCallBack", "YES")));
        // The grant ends the sequence: YES is sent once and the pending list is cleared to null.
        assertNull(HyPermissionManager.curPermissionList);
    }

    @Test
    public void withoutAskingAgainTheStorageAlertOnlyCloses() {
        AppActivity activity = Game.startListening();
        // Setting this before the denial marks the storage permission as not to be asked again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        SdkManager.reqAndroidRWPermissionByJs();
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{DENIED, DENIED});

        HyPermissionManager.handleRWPermissionAlertView(false);
        Game.idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Now the alert only points to the app settings, and its negative button is GONE.
        assertTrue(shadowOf(alert).getMessage().toString().endsWith("请在应用设置—权限中允许我们访问存储权限。"));
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button just closes the alert and leaves no pending list.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertFalse(alert.isShowing());
        assertNull(HyPermissionManager.curPermissionList);
    }
}
