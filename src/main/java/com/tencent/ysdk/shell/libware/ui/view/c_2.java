/*
 * A login-button view: the constructor inflates a layout named through d9.d into itself and looks
 * up the icon and text views that the three setters later change. Each setter change is handed to
 * post, so it runs later on the UI thread and not during the call. When a resource lookup inside a
 * posted change throws, the error is caught, so the view keeps its previous look.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.shell.d9;
import com.tencent.ysdk.shell.framework.h;
import com.tencent.ysdk.shell.t8;

public class c_2 extends LinearLayout {
	
	private static final String TAG = "YSDK."+c_2.class.getSimpleName();
	
	private ImageView iconView;
	private TextView textView;
	
	public c_2(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(h.m().q());
		inflater.inflate(d9.d("com_tencent_ysdk_login_dialog_common_login_btn"), this);
		iconView = findViewById(d9.c("com_tencent_ysdk_login_dialog_common_login_icon"));
		textView = this.findViewById(d9.c("com_tencent_ysdk_login_dialog_common_login_text"));
	}
	
	// Sets the named drawable resource as the button background.
	public void a(final String resName) {
		// The resource is resolved only when the posted runnable runs, so a bad name fails there
		// and not in the caller.
		post(new Runnable() {
			@Override
			public void run() {
				try {
					Drawable bgDrawable = h.m().q().getResources().getDrawable(d9.b(resName));
					c_2.this.setBackgroundDrawable(bgDrawable);
				} catch (Throwable e) {
					t8.c(TAG, "updateLoginBg fail "+e.getMessage());
				}
			}
		});
	}
	
	// Shows the named drawable resource as the icon, or hides the icon if no name is given.
	public void b(final String resName) {
		
		// A null or empty name hides the icon right away, without going through post.
		if (TextUtils.isEmpty(resName)) {
			iconView.setVisibility(View.GONE);
			
		} else {
			post(new Runnable() {

				@Override
				public void run() {
					try {
						iconView.setImageResource(d9.b(resName));
					} catch (Throwable e) {
						t8.c(TAG, "updateLoginIcon fail "+e.getMessage());
					}
				}
			});
		}
	}
	
	/**
	 * The label changes only when the posted runnable runs, so reading the text right after this
	 * call still gives the old value.
	 */
	public void c(final String value) {
		post(new Runnable() {

			@Override
			public void run() {
				textView.setText(value);
			}
		});
	}
}
