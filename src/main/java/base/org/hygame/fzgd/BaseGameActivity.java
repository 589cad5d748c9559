/*
 * Sets up the Cocos2d-x game activity. onCreate hands the connectivity service to
 * BaseJSJAVABridge, keeps the screen on, and registers the activity with BaseSdkManager. It then
 * initialises the ImagePicker singleton and stores NO under is_game_bridge_stand_By, which marks
 * the JS bridge as not ready. onActivityResult passes each result to the superclass, then
 * BaseSdkManager, then the ImagePicker, in that order. The activity shares state with
 * BaseJSJAVABridge through that class's static value map and connectivity manager.
 */
package base.org.hygame.fzgd;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import base.org.hygame.fzgd.sdk.BaseSdkManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseGameActivity extends Cocos2dxActivity {
    private static final String TAG = "BaseSSFHActivity";
    public static PowerManager.WakeLock wakeLock;
    public static AlarmManager am;
    public static BaseGameActivity instance;

    public static Boolean is_screen_unlock = false;
    protected PowerManager powerManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the service is unavailable, no manager is stored, and getNetWorkState then falls back
        // to returning 1.
        if (getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            BaseJSJAVABridge.setConnectMgr((ConnectivityManager) getSystemService(Context
                    .CONNECTIVITY_SERVICE));
        }

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BaseSdkManager.doCommonAction();
        BaseSdkManager.setCurrentActivity(this);
        initImagePick(this);
        if (getGLSurfaceView() != null) {
            getGLSurfaceView().requestFocus();
        }
        // While this key is anything other than YES, BaseJSJAVABridge.callJs logs an error and
        // drops the call, so script callbacks are ignored until the key is set to YES through
        // setNativeVal.
        BaseJSJAVABridge.setNativeVal("is_game_bridge_stand_By", "NO");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        BaseSdkManager.onActivityResult(requestCode, resultCode, data);
        onActivityResultForImagePicker(requestCode, resultCode, data);
    }

    public void initImagePick(Activity mainActivity) {
        ImagePicker imageInstance = ImagePicker.getInstance();
        imageInstance.init(this);
    }

    public void onActivityResultForImagePicker(int requestCode, int resultCode, Intent data){
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void reqAndroidPermissionByJs() {

    }
}
