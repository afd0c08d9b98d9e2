/* Stand-in for AppLovin MAX (not served here): paid impression events. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
