/*
 * Opens the share dialog that SdkManager.oneKeyShareGame shows through the OnekeyShare stub, then
 * checks the share line logged under the OnekeyShare tag and the shareGameCallBack answer sent to
 * JS.
 */
package org.cocos2dx.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static AlertDialog openShare() {
        Game.startListening();
        // The fields are separated by '|'. The test expects them to land as title, titleUrl, url,
        // text, comment and imagePath, while the last two fields never show up for Wechat.
        SdkManager.oneKeyShareGame("Fight|http://t.example|http://u.example|Join me|Great|/sdcard/a.png|fzgd|http://s.example");
        Game.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aShareToWechatFillsItsWebParametersAndAnswers1() {
        // Item 0 is Wechat in the stub's platform list.
        shadowOf(openShare()).clickOnItem(0);

        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("OnekeyShare");
        assertEquals(1, shares.size());
        String shared = shares.get(0).msg;
        assertTrue(shared.startsWith("shared to Wechat: "));
        for (String param : Arrays.asList("title=Fight", "text=Join me", "titleUrl=http://t.example",
                "imagePath=/sdcard/a.png", "url=http://u.example", "comment=Great", "shareType=4")) {
            assertTrue(param, shared.contains(param));
        }
        // For Wechat no site parameter is set, even though the share string carries one.
        assertFalse(shared.contains("site"));
        assertEquals(Collections.singletonList(Game.js("shareGameCallBack", "1")), Game.scripts());
    }

    @Test
    public void dismissingTheShareAnswers0() {
        // Dismissing without a pick makes the stub call onCancel, which is expected to answer 0.
        openShare().dismiss();
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").isEmpty());
        assertEquals(Collections.singletonList(Game.js("shareGameCallBack", "0")), Game.scripts());
    }
}
