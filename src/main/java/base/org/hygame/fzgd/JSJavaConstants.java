/*
 * Holds string constants in nested groups; JS_FUNC_NAMES values are JavaScript function names
 * passed to BaseJSJAVABridge.callJs, as ImagePicker does with PICK_IMAGE_PATH and VoiceHelper with
 * VOICE_RESULT. The other groups each hold one fixed string.
 */
package base.org.hygame.fzgd;

public class JSJavaConstants {
    public static final class JS_FUNC_NAMES {
        public static final String PERMISS_RESULT_FUNC = "rwPermissionResultCallBack";
        public static final String INIT_SDK_FUNC = "initSdkCallback";
        public static final String LOGIN_FUNC = "loginCallback";
        public static final String LOGOUT_FUNC = "logoutCallback";
        public static final String ACCT_LOGOUT_FUNC = "acctLogoutCallback";
        public static final String CSJ_ADV_FUNC = "csjAdvCallBack";
        public static final String SHARE_GAME_FUNC = "shareGameCallBack";
        public static final String REQ_SDK_AGE_CALLBACK = "getSdkAgeCallBack";
        public static final String CHARGE_FUNC = "chargeCallback";
        public static final String PAY_ERROR_FUNC = "androidPayErrorCallBack";
        public static final String GOOGLE_PAY_FUNC = "googlePayCallBack";
        public static final String HONOR_PAY_FUNC = "honorChargeCallBack";
        public static final String HUAWEI_PAY_FUNC = "huaweiChargeCallBack";
        /**
         * Receives "0|error description" on recognizer errors or "1|mp3 path|text|seconds" when a
         * recording ends.
         */
        public static final String VOICE_RESULT = "chatVoiceResultFzgdCallBack";
        /**
         * Receives "crop path|flag" once the cropped image has been saved and scanned.
         */
        public static final String PICK_IMAGE_PATH = "pickImagePathFzgdAndroidCallBack";
    }

    public static final class CHARGE_TEAMS {
        public static final String TEST = "charge_team_test";
    }

    public static final class UPDATE_TEAMS {
        public static final String TEST = "test";
    }

    public static final class SDK_CHANNLES {
        public static final String DEV = "dev";
    }
}
