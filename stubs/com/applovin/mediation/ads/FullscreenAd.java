/* Stand-in for AppLovin MAX (not served here): load/show shared by the fullscreen units. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class FullscreenAd {
    // Test controls per unit id, for both formats.
    private static final Set<String> noFill = new HashSet<>();
    private static final Map<String, Double> revenue = new HashMap<>();

    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    private int loadCount;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void setNoFill(String adUnitId, boolean on) {
        if (on) noFill.add(adUnitId); else noFill.remove(adUnitId);
    }

    public static void setRevenue(String adUnitId, double value) {
        revenue.put(adUnitId, value);
    }

    static void resetControls() {
        noFill.clear();
        revenue.clear();
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // Answers before returning; MAX reports loads later, after a network request.
        loadCount++;
        ready = !noFill.contains(adUnitId);
        if (ready) {
            listener.onAdLoaded(newAd());
        } else {
            listener.onAdLoadFailed(adUnitId, new MaxError() {
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            throw new IllegalStateException("Ad not ready: " + adUnitId);
        }
        // Displayed, revenue, reward and hidden all fire before returning, with no screen; in MAX
        // they follow the user watching and closing the ad.
        ready = false;
        MaxAd ad = newAd();
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        onShown(ad);
        listener.onAdHidden(ad);
    }

    void onShown(MaxAd ad) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    // Test observation.
    public int getLoadCount() {
        return loadCount;
    }

    private MaxAd newAd() {
        double value = revenue.getOrDefault(adUnitId, 0.0);
        return new MaxAd() {
            public String getAdUnitId() {
                return adUnitId;
            }

            public String getNetworkName() {
                return "AppLovin";
            }

            public double getRevenue() {
                return value;
            }
        };
    }
}
