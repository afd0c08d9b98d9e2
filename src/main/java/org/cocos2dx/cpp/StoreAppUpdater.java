/*
 * Store update checker that keeps nothing from its activity, so every lifecycle hook stays the
 * inherited no-op.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * The store's update check. Created only when isAppUpdateEnabled() is true, which no flavor here
 * sets, so it checks nothing.
 */
class StoreAppUpdater extends AppUpdater {

    StoreAppUpdater(Activity activity) {
    }
}
