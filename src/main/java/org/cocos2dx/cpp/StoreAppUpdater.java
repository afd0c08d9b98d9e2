package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * The store's update check. Created only when isAppUpdateEnabled() is true, which no flavor here
 * sets.
 */
class StoreAppUpdater extends AppUpdater {

    final Activity activity;

    StoreAppUpdater(Activity activity) {
        this.activity = activity;
    }
}
