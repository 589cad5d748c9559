/*
 * Starts the game activity and records it as the shared instance. It then starts the SDKs and lays
 * a hidden login view over the game so that SdkManager can show it later. Permission results go on
 * to HyPermissionManager as well as to the base class.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.View;

import base.org.hygame.fzgd.BaseGameActivity;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.sdk.HyYYBLoginView;
import org.cocos2dx.javascript.sdk.SdkManager;

/**
 * The launcher activity: the game on the engine's view, with the QQ/WX login view hidden over it.
 */
public class AppActivity extends BaseGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set straight after super.onCreate, so later static callers such as SdkManager find this
        // activity.
        instance = this;
        SdkManager.initSdk();
        YSDKApi.onCreate(this);

        HyYYBLoginView loginView = new HyYYBLoginView(this);
        // Stays hidden until SdkManager.showYYBLoginView makes it visible, as AppActivityTest
        // checks.
        loginView.setVisibility(View.INVISIBLE);
        addContentView(loginView, loginView.getLayoutParams());
        SdkManager.setYYBLoginView(loginView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HyPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
