/*
 * Feeds launch extras from a system property into DungeonActivity, takes the activity through its
 * full lifecycle, and prints the window flag and foreground state along the way. The
 * PrintingNative shadow replaces the native nativeAddAppArgument with a println, so the run needs
 * no native library.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's activity as a launcher would, with the launch extras given in -Dgame.args
 * ("key=value" words), and prints what the Java side did. Not part of the test suite:
 * mvn -q test -Dtest=GameStart -Dgame.args="-scenario=intro level=3"
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameStart.PrintingNative.class)
public class GameStart {

    @Implements(DungeonActivity.class)
    public static class PrintingNative extends ShadowActivity {
        @Implementation
        protected static void nativeAddAppArgument(String key, String value) {
            System.out.println("native <- nativeAddAppArgument(" + key + ", " + value + ")");
        }
    }

    @Test
    public void start() {
        // Sends Android log output to the console, next to the printed lines.
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An unset or blank property trims to "" and splits into one empty word, which the isEmpty
        // check skips.
        for (String word : System.getProperty("game.args", "").trim().split("\\s+")) {
            if (!word.isEmpty()) {
                // The limit of 2 keeps any later '=' in the value: "a=b=c" gives key a and value
                // "b=c", and a word without '=' gets the value "".
                String[] pair = word.split("=", 2);
                launch.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        System.out.println("launch extras: " + launch.getExtras());

        ActivityController<DungeonActivity> game = Robolectric.buildActivity(DungeonActivity.class, launch);
        // Resumed before the flag and foreground state are read, so both reflect a running game.
        DungeonActivity activity = game.create().start().resume().get();
        boolean screenOn = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        System.out.println("keep screen on: " + screenOn);
        System.out.println("in foreground after resume: " + LocalNotification.isForeground(activity));
        game.pause();
        System.out.println("in foreground after pause: " + LocalNotification.isForeground(activity));
        game.stop().destroy();
    }
}
