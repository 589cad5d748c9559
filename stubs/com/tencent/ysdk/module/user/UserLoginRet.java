/*
 * Stand-in for YSDK's login record: filled by the YSDKApi stand-in.
 */
package com.tencent.ysdk.module.user;

/**
 * ret is 1 when empty and 0 from the full constructor; copyFrom copies all eight fields, tokens
 * included.
 */
public class UserLoginRet {
    public int ret = 1;
    public int flag;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    String accessToken = "";
    String payToken = "";

    public UserLoginRet() {
    }

    public UserLoginRet(int platform, String open_id, String pf, String pf_key, String accessToken,
            String payToken) {
        this.ret = 0;
        this.platform = platform;
        this.open_id = open_id;
        this.pf = pf;
        this.pf_key = pf_key;
        this.accessToken = accessToken;
        this.payToken = payToken;
    }

    public void copyFrom(UserLoginRet other) {
        ret = other.ret;
        flag = other.flag;
        platform = other.platform;
        open_id = other.open_id;
        pf = other.pf;
        pf_key = other.pf_key;
        accessToken = other.accessToken;
        payToken = other.payToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }
}
