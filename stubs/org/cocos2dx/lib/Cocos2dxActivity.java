/*
 * Stand-in for Cocos2d-x's Java library (the game engine, not rebuilt here): a plain Activity that
 * keeps the virtual-button setting. No renderer and no native library are loaded.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {

    protected boolean enableVirtualButton = true;

    public void setEnableVirtualButton(boolean value) {
        enableVirtualButton = value;
    }
}
