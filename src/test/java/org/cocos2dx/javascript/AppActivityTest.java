/*
 * Checks what starting AppActivity leaves behind: the shared activity references, the engine view,
 * the keep-screen-on flag and the defaults of the bridge's native values. It also checks that SDK
 * init has run and that the login view stays hidden until SdkManager shows it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import base.org.hygame.fzgd.BaseGameActivity;
import base.org.hygame.fzgd.BaseJSJAVABridge;

import org.cocos2dx.javascript.sdk.HyYYBLoginView;
import org.cocos2dx.javascript.sdk.SdkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsTheBridgeValuesAndHidesTheLoginView() {
        AppActivity activity = Game.start();

        // BaseGameActivity.instance and SdkManager must both refer to the activity just started.
        assertSame(activity, BaseGameActivity.instance);
        assertSame(activity, SdkManager.getGameActivity());
        assertNotNull(activity.getGLSurfaceView());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("YES", BaseJSJAVABridge.getNativeValByKey("isCanGetDeviceManufacturer"));
        assertEquals("YES", BaseJSJAVABridge.getNativeValByKey("is_new_privacy_modified"));
        // The stand-by value starts as NO, so callJs drops calls until JS sets it to YES.
        assertEquals("NO", BaseJSJAVABridge.getNativeValByKey("is_game_bridge_stand_By"));
        assertEquals("YES", BaseJSJAVABridge.getNativeValByKey("is_need_yyb_pay"));
        assertEquals("YES", BaseJSJAVABridge.getNativeValByKey("new_share_api_20230817"));
        assertTrue(SdkManager.isSdkInit());

        HyYYBLoginView loginView = Game.loginView(activity);
        assertEquals(View.INVISIBLE, loginView.getVisibility());
        // showYYBLoginView works on the view that onCreate registered, turning it visible.
        SdkManager.showYYBLoginView();
        assertEquals(View.VISIBLE, loginView.getVisibility());
    }
}
