/*
 * Checks three behaviours of the JS bridge. callJs drops calls until the stand-by value is YES.
 * After that it produces escaped script strings for the engine. A key never set reads back as an
 * empty string.
 */
package base.org.hygame.fzgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseJSJAVABridgeTest {

    @Test
    public void callJsWaitsForTheBridgeThenEscapesOnTheEngineThread() {
        Game.start();

        // The stand-by value is still NO here, so the call is dropped, not kept for later.
        BaseJSJAVABridge.callJs("early", "x");
        assertTrue(Game.scripts().isEmpty());

        BaseJSJAVABridge.setNativeVal("is_game_bridge_stand_By", "YES");
        // In the single-quoted JS argument, the quote becomes \', the backslash becomes \\ and the
        // newline becomes the two characters \n.
        BaseJSJAVABridge.callJs("say", "it's a \\ line\nend");
        assertEquals("the engine thread has not run yet", 0,
                org.robolectric.shadows.ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").size());
        assertEquals(java.util.Arrays.asList("window._hyGameBridge('say','it\\'s a \\\\ line\\nend')"), Game.scripts());

        assertEquals("", BaseJSJAVABridge.getNativeValByKey("never_set"));
    }
}
