/* Stand-in for AppLovin MAX (not served here): one shown or loaded ad of a unit. */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    double getRevenue();
}
