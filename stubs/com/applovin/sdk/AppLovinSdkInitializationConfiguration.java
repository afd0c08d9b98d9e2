/* Stand-in for AppLovin MAX (not served here): SDK key and mediation provider passed to initialize. */
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;
    private String mediationProvider;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * Takes no Context, unlike AppLovin's builder(sdkKey, context).
     */
    public static Builder builder(String sdkKey) {
        return new Builder(new AppLovinSdkInitializationConfiguration(sdkKey));
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public static class Builder {
        private final AppLovinSdkInitializationConfiguration config;

        private Builder(AppLovinSdkInitializationConfiguration config) {
            this.config = config;
        }

        public Builder setMediationProvider(String mediationProvider) {
            config.mediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return config;
        }
    }
}
