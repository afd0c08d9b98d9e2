/* Stand-in for AppLovin MAX (not served here): an interstitial unit. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    private static MaxInterstitialAd lastCreated;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
        lastCreated = this;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    // Test observation; reset also clears the controls.
    public static MaxInterstitialAd lastCreated() {
        return lastCreated;
    }

    public static void reset() {
        resetControls();
        lastCreated = null;
    }
}
