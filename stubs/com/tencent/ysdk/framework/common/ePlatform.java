/*
 * Stand-in for YSDK's platform enum (YSDK is Tencent's sign-in and billing service, not part of
 * this project): the platforms a user signs in with, each with its number.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
