/*
 * Stand-in for YSDK's listener of the real-name register window closing.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
