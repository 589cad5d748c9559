/*
 * Stand-in for ShareSDK's one-key share UI: a dialog of the platforms that the project names. A
 * pick builds that platform's ShareParams, runs the customise callback, logs the share (there is
 * no network here) and reports completion; dismissing the dialog without a pick reports cancel.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private boolean picked;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("Share").setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picked = true;
                share(new Platform(PLATFORMS[which]));
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!picked && callback != null) {
                    callback.onCancel(null, Platform.ACTION_SHARE);
                }
            }
        }).show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        Log.i("OnekeyShare", "shared to " + platform.getName() + ": " + params.toMap());
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, params.toMap());
        }
    }
}
