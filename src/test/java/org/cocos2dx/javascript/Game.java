package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import base.org.hygame.fzgd.BaseJSJAVABridge;
import base.org.hygame.fzgd.ImagePicker;
import base.org.hygame.fzgd.VoiceHelper;
import base.org.hygame.fzgd.sdk.BaseSdkManager;

import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.ysdk.api.YSDKApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.sdk.HyYYBLoginView;
import org.cocos2dx.javascript.sdk.SdkManager;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: starts AppActivity as the host does, with the once-per-process state that an
 * earlier test in the same JVM left cleared, and reads what reached the engine.
 */
public final class Game {
    private Game() {
    }

    public static AppActivity start() {
        BaseJSJAVABridge.jsValueDic.clear();
        set(SdkManager.class, "isHandlePremissionInit", false);
        set(BaseSdkManager.class, "_hasAudioPermission", false);
        set(VoiceHelper.class, "isInitVoice", false);
        set(ImagePicker.class, "instance", null);
        HyPermissionManager.curPermissionList = null;
        HyPermissionManager.curReqIdx = 0;
        BaseSdkManager.setSdkLogin(false);
        YSDKApi.logout();
        YSDKApi.setRechargePaid(false);
        SpeechRecognizer.setHeardSentences();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** As the game's script does once it listens. */
    public static AppActivity startListening() {
        AppActivity activity = start();
        BaseJSJAVABridge.setNativeVal("is_game_bridge_stand_By", "YES");
        return activity;
    }

    /** The QQ/WX login view over the game. */
    public static HyYYBLoginView loginView(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof HyYYBLoginView) {
                return (HyYYBLoginView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no login view");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that reached the engine so far. */
    public static List<String> scripts() {
        idle();
        List<String> scripts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** How many times the script reached the engine so far. */
    public static int count(String script) {
        return Collections.frequency(scripts(), script);
    }

    public static String js(String name, String param) {
        return "window._hyGameBridge('" + name + "','" + param + "')";
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
