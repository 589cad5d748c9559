package base.org.hygame.fzgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseJSJAVABridgeTest {

    static boolean engineGot(String script) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            if (item.msg.equals(script)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callJsWaitsForTheBridgeThenEscapesOnTheEngineThread() {
        Robolectric.buildActivity(AppActivity.class).setup();

        BaseJSJAVABridge.callJs("early", "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engineGot("window._hyGameBridge('early','x')"));

        BaseJSJAVABridge.setNativeVal("is_game_bridge_stand_By", "YES");
        BaseJSJAVABridge.callJs("say", "it's a \\ line\nend");
        assertFalse(engineGot("window._hyGameBridge('say','it\\'s a \\\\ line\\nend')"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engineGot("window._hyGameBridge('say','it\\'s a \\\\ line\\nend')"));

        assertEquals("", BaseJSJAVABridge.getNativeValByKey("never_set"));
    }
}
