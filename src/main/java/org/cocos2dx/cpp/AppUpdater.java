/*
 * Base type whose resume, pause and destroy hooks do nothing until a subclass overrides them.
 */
package org.cocos2dx.cpp;

/**
 * Follows the activity's lifecycle for store updates. No flavor here turns store updates on
 * (isAppUpdateEnabled() is false), so nothing is checked.
 */
abstract class AppUpdater {

    void onResume() {
    }

    void onPause() {
    }

    void onDestroy() {
    }
}
