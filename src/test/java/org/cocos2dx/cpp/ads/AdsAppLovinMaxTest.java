/*
 * Tests AdsAppLovinMax against MaxRewardedAd and MaxInterstitialAd, whose static per-unit state is
 * reset before each test. The tests check that init loads the rewarded and interstitial units, and
 * that showing an ad reports its events to native code and Tenjin and reloads the unit. They also
 * check that a failed load is retried on the main looper two seconds later.
 */
package org.cocos2dx.cpp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.dradara.legendaryadventure.R;
import com.tenjin.android.TenjinSDK;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.DungeonActivity;
import org.cocos2dx.cpp.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Dungeon.class, NativeCalls.Ads.class})
public class AdsAppLovinMaxTest {

    private DungeonActivity activity;
    private String rewardedId;
    private String interstitialId;

    @Before
    public void setUp() {
        MaxRewardedAd.reset();
        MaxInterstitialAd.reset();
        TenjinSDK.resetForTest();
        activity = Robolectric.buildActivity(DungeonActivity.class).setup().get();
        // Set after setup but before init, which is expected to pass it to the SDK as the user
        // identifier.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        rewardedId = activity.getString(R.string.applovin_rewarded);
        interstitialId = activity.getString(R.string.applovin_interstitial);
        // Cleared so that the setup's own native calls are not compared.
        NativeCalls.calls.clear();
    }

    private MaxRewardedAd rewarded() {
        // getInstance returns the same ad for a unit id, so load counts add up across init and the
        // reloads.
        return MaxRewardedAd.getInstance(rewardedId, activity);
    }

    @Test
    public void initLoadsBothUnitsForThisDevice() {
        AdsAppLovinMax.init();

        // The interstitial has no native load callback, so only the rewarded load appears in the
        // calls.
        assertEquals(1, rewarded().getLoadCount());
        assertEquals(interstitialId, MaxInterstitialAd.lastCreated().getAdUnitId());
        assertTrue(AdsAppLovinMax.isRewardedLoaded());
        assertTrue(AdsAppLovinMax.isInterstitialLoaded());
        assertEquals(Collections.singletonList("onRewardedLoaded()"), NativeCalls.calls);
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        assertEquals("device-42", sdk.getSettings().getUserIdentifier());
        // The count is read before and after, so the check is that debugView asks for the
        // mediation debugger exactly once.
        int debuggerRequests = sdk.getMediationDebuggerRequests();
        AdsAppLovinMax.debugView();
        assertEquals(debuggerRequests + 1, sdk.getMediationDebuggerRequests());
    }

    @Test
    public void showingReportsTheRewardAndReloadsBothUnits() {
        // The revenue for this unit, which is reported when the ad is shown.
        MaxRewardedAd.setRevenue(rewardedId, 0.25);
        AdsAppLovinMax.init();
        NativeCalls.calls.clear();

        AdsAppLovinMax.showRewarded();
        // Callbacks are posted to the main looper, so idling it runs them before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The order is opened, then revenue with the "rewarded" placement and the network name,
        // then reward, then closed, and last the reload's loaded.
        assertEquals(Arrays.asList("onRewardedOpened()", "onAdRevenuePaid(0.25, rewarded, AppLovin)",
                "onRewardedReward()", "onRewardedClosed()", "onRewardedLoaded()"), NativeCalls.calls);
        assertEquals(Collections.singletonList("ad_impression:" + rewardedId),
                TenjinSDK.peekInstance().getEvents());
        // One load comes from init and one from the reload after closing.
        assertEquals(2, rewarded().getLoadCount());
        assertTrue(AdsAppLovinMax.isRewardedLoaded());

        AdsAppLovinMax.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MaxInterstitialAd.lastCreated().getLoadCount());
        assertTrue(AdsAppLovinMax.isInterstitialLoaded());
    }

    @Test
    public void noFillReportsTheFailureAndRetriesAfterTwoSeconds() {
        // Both units fail to fill, so init gets no ad for either.
        MaxRewardedAd.setNoFill(rewardedId, true);
        MaxInterstitialAd.setNoFill(interstitialId, true);
        AdsAppLovinMax.init();
        MaxInterstitialAd interstitial = MaxInterstitialAd.lastCreated();

        // Only the rewarded failure reaches native code.
        assertEquals(Collections.singletonList("onRewardedLoadedFailed()"), NativeCalls.calls);
        assertFalse(AdsAppLovinMax.isRewardedLoaded());
        assertFalse(AdsAppLovinMax.isInterstitialLoaded());
        // At 1999 ms no retry has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, rewarded().getLoadCount());
        assertEquals(1, interstitial.getLoadCount());

        MaxRewardedAd.setNoFill(rewardedId, false);
        MaxInterstitialAd.setNoFill(interstitialId, false);
        // One more millisecond reaches the 2000 ms delay, and both units retry, this time with
        // fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, rewarded().getLoadCount());
        assertEquals(2, interstitial.getLoadCount());
        assertTrue(AdsAppLovinMax.isRewardedLoaded());
        assertTrue(AdsAppLovinMax.isInterstitialLoaded());
        // The list has not been cleared since init, so the first failure is still in it.
        assertEquals(Arrays.asList("onRewardedLoadedFailed()", "onRewardedLoaded()"), NativeCalls.calls);
    }
}
