/*
 * Builds a full-screen vertical panel with two centred image buttons. One starts a YSDK login on
 * the QQ platform and the other on WeChat. SdkManager keeps the panel through setYYBLoginView and
 * toggles its visibility: it is shown when no stored login record exists and hidden on logout. The
 * login result does not come back through this view; it arrives at the user listener registered
 * with YSDKApi.
 */
package org.cocos2dx.javascript.sdk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.tmgp.fzgd.ssfh.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class HyYYBLoginView extends LinearLayout{

    public HyYYBLoginView(Context context) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The blank drawable, 1 by 130 pixels, is drawn only between children, so it works as a
        // vertical gap between the two buttons.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(1,130);
        this.setDividerDrawable(gradientDrawable);
        this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A dark grey with alpha 0xaa (170 of 255), so the game stays faintly visible behind the
        // buttons.
        this.setBackgroundColor(0xaa444444);


        Button qqLoginButton = new Button(context);
        qqLoginButton.setBackgroundResource(R.drawable.tx_blue_btn);
        qqLoginButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(qqLoginButton);
        qqLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YSDKApi.login(ePlatform.QQ);
            }
        });

        Button wxLoginButton = new Button(context);
        wxLoginButton.setBackgroundResource(R.drawable.tx_green_btn);
        wxLoginButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(wxLoginButton);
        wxLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YSDKApi.login(ePlatform.WX);
            }
        });
    }


}
