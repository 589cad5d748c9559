/*
 * Stand-in for the Cocos2d-x JavaScript bridge: there is no JS engine here, so each script handed
 * to it is printed to standard output and to the log; that is what the game's JS would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        System.out.println("[engine] " + script);
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
