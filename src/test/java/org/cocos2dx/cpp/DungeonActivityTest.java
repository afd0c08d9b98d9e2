/*
 * Drives DungeonActivity through Robolectric, with its native and Tenjin wrapper calls recorded by
 * NativeCalls shadows. Each test starts from cleared recordings and from reset Tenjin and
 * AppMetrica state, and builds the activity from the same launch intent. The tests then check what
 * onCreate, onResume and onPause did to the SDKs, the window flags and the activity's fields.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.dradara.legendaryadventure.R;
import com.google.firebase.FirebaseApp;
import com.tenjin.android.TenjinSDK;

import io.appmetrica.analytics.AppMetrica;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Dungeon.class, NativeCalls.Tenjin.class})
public class DungeonActivityTest {

    private ActivityController<DungeonActivity> game;

    @Before
    public void setUp() {
        // The recordings and SDK instances are static, so they would otherwise carry over from the
        // previous test.
        NativeCalls.calls.clear();
        TenjinSDK.resetForTest();
        AppMetrica.resetForTest();
        // Two string extras and one int; the first test expects the int extra to reach native code
        // with a null value.
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .putExtra("-scenario", "intro").putExtra("level", "3").putExtra("lives", 2);
        game = Robolectric.buildActivity(DungeonActivity.class, launch);
    }

    // Bit test on the window flags: a nonzero result means FLAG_KEEP_SCREEN_ON is set.
    private static boolean keepsScreenOn(DungeonActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void taskRootLaunchSetsUpEveryService() {
        DungeonActivity activity = game.create().get();

        // containsAll is used, so other native calls and their order don't matter.
        assertTrue(NativeCalls.calls.containsAll(Arrays.asList("nativeAddAppArgument(-scenario, intro)",
                "nativeAddAppArgument(level, 3)", "nativeAddAppArgument(lives, null)")));
        assertEquals(activity.getString(R.string.id_yandex_app), AppMetrica.getActivatedConfig().apiKey);
        TenjinSDK tenjin = TenjinSDK.peekInstance();
        assertEquals(activity.getString(R.string.id_tenjin_api_key), tenjin.getApiKey());
        assertEquals(TenjinSDK.AppStoreType.googleplay, tenjin.getAppStore());
        assertEquals(activity.getString(R.string.project_id), FirebaseApp.getInstance().getOptions().getProjectId());
        assertTrue(keepsScreenOn(activity));
        assertNotNull(activity.inapp);
        assertNotNull(activity.flavor);
        assertNotNull(activity.tenjin);
    }

    @Test
    public void nonTaskRootLaunchSkipsTheRootSetup() {
        // Set on the built but not yet created activity, so onCreate sees a non-root launch.
        shadowOf(game.get()).setIsTaskRoot(false);
        DungeonActivity activity = game.create().get();

        assertTrue(NativeCalls.calls.isEmpty());
        assertNull(AppMetrica.getActivatedConfig());
        assertNull(TenjinSDK.peekInstance());
        assertFalse(keepsScreenOn(activity));
        assertNull(activity.flavor);
        assertNull(activity.tenjin);
        assertNull(activity.inapp);
    }

    @Test
    public void resumeConnectsTenjinAndPauseSavesBackground() {
        DungeonActivity activity = game.create().start().get();
        Map<String, String> attribution = new HashMap<>();
        attribution.put("ad_network", "unity");
        attribution.put("campaign_name", "winter");
        TenjinSDK.peekInstance().setDeeplinkParams(attribution);
        // Cleared after create and start, so only the calls made by resume are compared.
        NativeCalls.calls.clear();

        game.resume();
        assertTrue(LocalNotification.isForeground(activity));
        assertEquals(1, TenjinSDK.peekInstance().getConnectCount());
        // The map holds no referrer, so no setInstallReferrer call is expected; source and
        // campaign come before onGotDeeplink.
        assertEquals(Arrays.asList("setInstallSource(unity)", "setInstallCampaign(winter)", "onGotDeeplink()"),
                NativeCalls.calls);

        game.pause();
        assertFalse(LocalNotification.isForeground(activity));
    }
}
