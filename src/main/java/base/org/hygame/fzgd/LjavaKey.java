/*
 * String keys for three flags, each value equal to its own constant name.
 */
package base.org.hygame.fzgd;

public class LjavaKey {
    public static final String IS_CAN_DOWN_APK = "IS_CAN_DOWN_APK";//下更新apk
    public static final String IS_AFTER_LOGOUT = "IS_AFTER_LOGOUT";//注销后
    public static final String IS_CAN_GET_VERSIONCODE = "IS_CAN_GET_VERSIONCODE";//是否可以获取版本号
}
