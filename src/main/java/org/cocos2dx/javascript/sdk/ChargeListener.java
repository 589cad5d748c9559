/*
 * Handles a purchase result. When the code is 1, it copies the order, product and payment data
 * strings from the JSON into native values that script can read, then invokes the script charge
 * callback. Any other code is only logged. SdkManager.charge calls it with code 1 and exactly
 * these three fields.
 */
package org.cocos2dx.javascript.sdk;

import android.util.Log;

import base.org.hygame.fzgd.JSJavaConstants;

import org.cocos2dx.javascript.JSJAVABridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付回调监听
 */
public class ChargeListener {

    private static final String TAG = "ChargeListener";

    private static ChargeListener _instance = null;
    /**
     * Creates the shared instance on first use; later calls return the same object.
     */
    public static ChargeListener getInstance() {
        if (_instance == null) {
            _instance = new ChargeListener();
        }
        return _instance;
    }

    public void onFinished(int retCode, JSONObject json) {
        Log.d(TAG, "charge return Code: " + retCode);

        boolean isSuccess = (retCode == 1);
        if (isSuccess) {
            Log.i(TAG, " charge SUCCESS");
            try {
                // A missing key throws JSONException. A field of another type fails the String
                // cast with ClassCastException, which the general catch below logs. In either case
                // no native value or callback is set.
                String pay_order = (String) json.get("pay_order");
                String pay_product = (String) json.get("pay_product");
                String pay_data = (String) json.get("pay_data");
                /*将值都传回JS*/
                JSJAVABridge.setNativeVal("pay_order", pay_order);
                JSJAVABridge.setNativeVal("pay_product", pay_product);
                JSJAVABridge.setNativeVal("pay_data", pay_data);
                JSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.CHARGE_FUNC, "");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "parse charge response exception");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, " charge  exception");
            }
        } else {
                Log.i(TAG, "charge FAIL");
            }
    }
}
