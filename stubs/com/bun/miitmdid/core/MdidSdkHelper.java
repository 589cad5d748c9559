/*
 * Stand-in for MSA's OAID SDK (device makers' identifier service, not part of this project):
 * answers the listener at once with a supplier whose OAID is made once per install and kept in
 * the app's preferences.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String kept = preferences.getString("oaid", null);
        if (kept == null) {
            kept = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", kept).apply();
        }
        final String oaid = kept;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
