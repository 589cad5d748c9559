/*
 * Robolectric tests for the login views in the ysdk view package, each built on a started
 * AppActivity. The countdown test checks the label, colour and start time through the main looper
 * and reflection, and moves startTime back to end the 30 s wait at once. The other tests check
 * what the login button shows and that the margin view inflates one child.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tmgp.fzgd.ssfh.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginViewsTest {
    /**
     * The same blue at alpha 0xff when idle and at alpha 0x73, about 45 %, when dimmed.
     */
    private static final int IDLE = Color.parseColor("#ff0080ff");
    private static final int DIMMED = Color.parseColor("#730080ff");

    /** Idles the main looper until the label is the given one, for at most two ticks. */
    private static void awaitText(TextView view, String text) throws InterruptedException {
        // Idles the looper every 20 ms until the label matches or 2000 ms have passed, then
        // asserts either way.
        for (long end = System.currentTimeMillis() + 2000; !text.contentEquals(view.getText())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Game.idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void countdownButtonCountsThirtySecondsAndTakesClicksMeanwhile() throws InterruptedException {
        AppActivity activity = Game.start();
        CountdownButton button = new CountdownButton(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Send").build());
        final int[] clicks = new int[2];
        button.a(new CountdownButton.c_2() {
            @Override
            public void a(View view) {
                clicks[0]++;
            }

            @Override
            public void onClick(View view) {
                clicks[1]++;
            }
        });
        assertEquals(IDLE, button.getCurrentTextColor());

        // The first click starts the countdown: the label gains (30s) and the colour dims.
        button.performClick();
        awaitText(button, "Send(30s)");
        assertEquals(DIMMED, button.getCurrentTextColor());
        long started = ReflectionHelpers.getField(button, "startTime");
        // A click during the countdown leaves startTime unchanged and counts in neither listener
        // method.
        button.performClick();
        assertEquals(started, (long) ReflectionHelpers.getField(button, "startTime"));
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);

        // Moving the start 30000 ms back makes the next tick find the wait over, so the label
        // returns to Send.
        ReflectionHelpers.setField(button, "startTime", started - 30000);
        awaitText(button, "Send");
        assertEquals(IDLE, button.getCurrentTextColor());
        // Once idle, a click reaches onClick again.
        button.performClick();
        assertEquals(2, clicks[1]);

        // Afterwards the test expects the button disabled, labelled Send and dimmed.
        button.b();
        assertFalse(button.isEnabled());
        assertEquals("Send", button.getText().toString());
        assertEquals(DIMMED, button.getCurrentTextColor());
    }

    @Test
    public void loginButtonSetsItsBackgroundIconAndText() {
        AppActivity activity = Game.start();
        c_2 loginButton = new c_2(activity);
        // Attached to the content view before its children are looked up.
        activity.addContentView(loginButton, new ViewGroup.LayoutParams(-2, -2));
        ImageView icon = loginButton.findViewById(R.id.com_tencent_ysdk_login_dialog_common_login_icon);
        TextView text = loginButton.findViewById(R.id.com_tencent_ysdk_login_dialog_common_login_text);

        loginButton.a("tx_blue_btn");
        loginButton.b("tx_green_btn");
        loginButton.c("QQ登录");
        // Lets the work posted to the main looper run before the background and icon are checked.
        Game.idle();
        assertNotNull(loginButton.getBackground());
        assertNotNull(icon.getDrawable());
        assertEquals("QQ登录", text.getText().toString());

        // With an empty name, the icon is expected to be GONE.
        loginButton.b("");
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void marginViewInflatesItsLayout() {
        b_2 margin = new b_2(Game.start());
        // The inflated layout is expected to be its one child.
        assertEquals(1, margin.getChildCount());
    }
}
