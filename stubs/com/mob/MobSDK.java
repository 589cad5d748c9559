/*
 * Stand-in for MobSDK (MobTech's base SDK, not part of this project): records the user's answer
 * to the privacy policy.
 */
package com.mob;

import android.util.Log;

public class MobSDK {
    public static Boolean policyGrantResult;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGrantResult = granted;
        Log.d("MobSDK", "policy grant " + granted);
    }
}
