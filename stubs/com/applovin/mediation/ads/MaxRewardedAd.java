/* Stand-in for AppLovin MAX (not served here): a rewarded unit, one instance per unit id. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(MaxAd ad) {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() {
        });
    }

    // Test reset: forgets the instances and clears the controls.
    public static void reset() {
        resetControls();
        instances.clear();
    }
}
