/* Stand-in for AppLovin MAX (not served here): one SDK object per app, initialized synchronously. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private AppLovinSdkInitializationConfiguration initConfig;
    private int mediationDebuggerRequests;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        // Answers before returning with an empty configuration; the MAX SDK calls back later, once
        // its setup finishes.
        initConfig = config;
        listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        });
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger (no screen here)");
        mediationDebuggerRequests++;
    }

    // Test observations (the configuration is null until initialize).
    public AppLovinSdkInitializationConfiguration getInitializationConfiguration() {
        return initConfig;
    }

    public int getMediationDebuggerRequests() {
        return mediationDebuggerRequests;
    }
}
