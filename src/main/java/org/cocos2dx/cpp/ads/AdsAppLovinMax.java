/*
 * Wraps the AppLovin MAX SDK for one rewarded and one interstitial ad unit, all held in static
 * fields shared by every call. init reads the unit ids and SDK key from string resources, starts
 * consent gathering, then initializes the SDK; only its completion callback creates both ads and
 * begins loading them. Listener callbacks reload an ad after it is hidden and retry two seconds
 * after a failed load, so each unit keeps trying to have an ad ready. Rewarded events and revenue
 * reach native code through the private native methods, while interstitial events are only logged.
 */
package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.dradara.legendaryadventure.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.DungeonActivity;
import org.cocos2dx.cpp.Utils;

public class AdsAppLovinMax {
    private static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * Used to create the ads, run show calls on the UI thread and obtain the SDK instance; init
     * replaces any value given to setActivity.
     */
    private static Activity app;

    private static MaxInterstitialAd interstitialAd;
    private static String interstitialAdUnit;
    private static MaxRewardedAd rewardedAd;
    private static String rewardedAdUnit;

    private static String sdkKey;

    public static void setSDKKey(String key) {
        sdkKey = key;
    }

    public static void setRewardedId(String id) {
        rewardedAdUnit = id;
    }

    public static void setInterstitialId(String id) {
        interstitialAdUnit = id;
    }

    public static void setActivity(Activity activity) {
        app = activity;
    }

    /**
     * Must finish before any load call, because the ad fields stay null until the SDK
     * initialization callback creates them. Values from the setters are replaced here by the
     * resource strings.
     */
    public static void init() {
        app = DungeonActivity.instance;
        rewardedAdUnit = DungeonActivity.instance.getString(R.string.applovin_rewarded);
        interstitialAdUnit = DungeonActivity.instance.getString(R.string.applovin_interstitial);
        sdkKey = DungeonActivity.instance.getString(R.string.applovin_sdk_key);


        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(DungeonActivity.instance);
        googleMobileAdsConsentManager.gatherConsent(DungeonActivity.instance, error -> {
        });


        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey)
                .setMediationProvider("max")
                .build();
        // The user identifier is taken from the device's Android ID and set before initialization
        // starts.
        AppLovinSdk.getInstance(app).getSettings().setUserIdentifier(Utils.getDeviceId());
        AppLovinSdk.getInstance(app).initialize(initConfig, sdkConfiguration -> {
            // SDK is ready: create the ad units and start loading
            createRewardedAd();
            createInterstitialAd();
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }


    /**
     * Wires revenue and event listeners before the first load; later loads come only from a
     * failure retry, a hide or loadRewarded.
     */
    private static void createRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnit, app);

        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Revenue is narrowed from double to float, tagged with the "rewarded" dimension
                // and the network name, and also passed to the activity's tenjin field.
                AdsAppLovinMax.onAdRevenuePaid((float) ad.getRevenue(), "rewarded", ad.getNetworkName());
                DungeonActivity.instance.tenjin.eventAdImpressionAppLovin(ad);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                AdsAppLovinMax.onRewardedLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Native code hears of each failure before the retry is scheduled.
                AdsAppLovinMax.onRewardedLoadedFailed();

                // Rewarded ad failed to load. Retry after a fixed delay.
                long timeout = TimeUnit.SECONDS.toMillis(2);
                // The no-argument Handler binds to the looper of the thread running this callback;
                // the retry repeats after every failure with no limit.
                new Handler().postDelayed(() -> {
                    rewardedAd.loadAd();
                }, timeout);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                AdsAppLovinMax.onRewardedOpened();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdsAppLovinMax.onRewardedClosed();
                // Rewarded Ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Only the fact of a reward reaches native code; the amount and type in reward are
                // not passed on.
                AdsAppLovinMax.onRewardedReward();
            }
        });

        rewardedAd.loadAd();
    }

    private static void createInterstitialAd() {
        // Unlike the rewarded ad, this one has no revenue listener, so interstitial revenue never
        // reaches onAdRevenuePaid.
        interstitialAd = new MaxInterstitialAd(interstitialAdUnit, app);

        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("ApplovinWrapper", "loaded");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("ApplovinWrapper", "load failed");
                // Interstitial ad failed to load. Retry after a fixed delay.
                long timeoutMillis = TimeUnit.SECONDS.toMillis(2);
                new Handler().postDelayed(() -> {
                    interstitialAd.loadAd();
                }, timeoutMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

                Log.d("ApplovinWrapper", "displayed");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d("ApplovinWrapper", "display failed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("ApplovinWrapper", "hiden");
                // Reloading after hide keeps an interstitial ready for the next showInterstitial
                // call.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("ApplovinWrapper", "clicked");
            }
        });
        interstitialAd.loadAd();
    }


    public static boolean isRewardedLoaded() {
        // Returns false before the initialization callback has created the ad, as well as while no
        // ad is ready.
        return rewardedAd != null && rewardedAd.isReady();
    }

    public static boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * rewardedAd is dereferenced without a null check, so this needs the initialization callback
     * to have run.
     */
    public static void loadRewarded() {
        rewardedAd.loadAd();
    }

    public static void loadInterstitial() {
        interstitialAd.loadAd();
    }

    public static void showRewarded() {
        // Showing is posted to the UI thread, so this returns before the ad appears; with no ad
        // ready nothing is shown and no native callback fires.
        app.runOnUiThread(() -> {
            try {
                if (rewardedAd.isReady())
                    rewardedAd.showAd(app);
            } catch (IllegalStateException e) {
                Log.d("ApplovinWrapper", Objects.requireNonNull(e.getMessage()));
            }
        });
    }

    public static void showInterstitial() {
        app.runOnUiThread(() -> {
            try {
                if (interstitialAd.isReady())
                    interstitialAd.showAd(app);
            } catch (IllegalStateException e) {
                Log.d("ApplovinWrapper", Objects.requireNonNull(e.getMessage()));
            }
        });
    }


    public static void debugView() {
        AppLovinSdk.getInstance(app).showMediationDebugger();
    }

    // native callbacks
    private static native void onRewardedOpened();

    private static native void onRewardedClosed();

    private static native void onRewardedLoaded();

    private static native void onRewardedLoadedFailed();

    private static native void onRewardedReward();

    /**
     * Implemented in native code and bound through JNI; demension receives the format label, which
     * is only "rewarded" here.
     */
    private static native void onAdRevenuePaid(float revenue, String demension, String networkName);

}
