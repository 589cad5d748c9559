/*
 * Stand-in for YSDK's anti-addiction instruction: type 1 or 2 a dialog, 3 a report only.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public int type;
    public String title = "";
    public String content = "";
}
