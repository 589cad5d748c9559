/*
 * Declares no members; all its behavior is inherited from BaseJSJAVABridge.
 */
package org.cocos2dx.javascript;

import base.org.hygame.fzgd.BaseJSJAVABridge;

public class JSJAVABridge extends BaseJSJAVABridge{
  
}
