/*
 * The concrete game activity. It stores itself in a static instance, reads the payment return URL
 * from a resource and turns off saving of payment methods. It creates a FlavorActivity and
 * forwards resume and activity results to it when it exists. Launch arguments go to native code.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.ixrivex.cpp.FlavorActivity;

public class DungeonActivity
extends CommonDungeonActivity
{
    /**
     * Republishes the protected base constant as public.
     */
    public static final int REQUEST_CODE_TOKENIZE = CommonDungeonActivity.REQUEST_CODE_TOKENIZE;

    public static DungeonActivity instance;

    @Override
    protected String getPaymentReturnUrl() {
        return Utils.getResourceString(this, "id_evtatia_return_url");
    }

    @Override
    protected boolean shouldSavePaymentMethod() {
        return false;
    }
/*
|==================================
| Common
|==================================
*/
    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the instance is already available during base setup,
        // including initializeFlavor.
        instance = this;
        super.onCreate(savedInstanceState);
    }


/*
|==================================
| Specific - 1
|==================================
*/
    public FlavorActivity flavor;

    @Override
    protected void
    initializeFlavor() {
        flavor = new FlavorActivity(this);
    }

    @Override
    protected void
    onFlavorResume() {
        // flavor is null when the activity was not the task root or setup threw before
        // initializeFlavor.
        if (null != flavor) {
            flavor.onResume();
        }
    }

    @Override
    protected void
    onFlavorActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != flavor) {
            flavor.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void
    addAppArgument(String key, String value) {
        // Each launch extra is passed to the native side.
        nativeAddAppArgument(key, value);
    }

    public static native void
    nativeAddAppArgument(String key, String value);
}
