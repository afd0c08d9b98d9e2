/* Stand-in for AppLovin MAX (not served here): SDK settings; keeps the user identifier. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String userIdentifier;

    AppLovinSdkSettings() {
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
