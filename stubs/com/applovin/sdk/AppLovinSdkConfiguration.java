/* Stand-in for AppLovin MAX (not served here): the configuration handed to the initialization listener. */
package com.applovin.sdk;

/**
 * Empty here, unlike AppLovin's, which offers getters such as getCountryCode.
 */
public interface AppLovinSdkConfiguration {
}
