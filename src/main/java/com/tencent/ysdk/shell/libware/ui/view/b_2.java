/*
 * A LinearLayout that, when constructed, inflates the layout named
 * com_tencent_ysdk_login_margin_view_dialog into itself using an inflater built from h.m().q().
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.ysdk.shell.d9;
import com.tencent.ysdk.shell.framework.h;

public class b_2 extends LinearLayout {

	public b_2(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(h.m().q());
		inflater.inflate(d9.d("com_tencent_ysdk_login_margin_view_dialog"), this);
	}
}
