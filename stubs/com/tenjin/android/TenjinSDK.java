/* Stand-in for the Tenjin SDK (not served here): one instance per app, made with the first api key;
   keeps the app store, counts connects, records events as strings, answers deeplinks from set params. */
package com.tenjin.android;

import android.content.Context;

import com.applovin.mediation.MaxAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenjinSDK {
    public enum AppStoreType { googleplay }

    private static TenjinSDK instance;

    private final String apiKey;
    private AppStoreType appStore;
    private int connectCount;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> deeplinkParams = new HashMap<>();

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void setAppStore(AppStoreType store) {
        appStore = store;
    }

    public void connect() {
        // Only counts calls; Tenjin's reports a session to its servers.
        connectCount++;
    }

    public void getDeeplink(Callback callback) {
        // Always reports no Tenjin link and no first session, unlike Tenjin's real attribution.
        callback.onSuccess(false, false, new HashMap<>(deeplinkParams));
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice,
            String purchaseData, String dataSignature) {
        // Ignores purchaseData and dataSignature, which Tenjin's sends for validation.
        events.add("transaction:" + productName + "," + currencyCode + "," + quantity + "," + unitPrice);
    }

    public void eventWithName(String name) {
        events.add("event:" + name);
    }

    public void eventAdImpressionAppLovin(MaxAd ad) {
        events.add("ad_impression:" + ad.getAdUnitId());
    }

    // Test hooks.
    public static synchronized void resetForTest() {
        instance = null;
    }

    public static synchronized TenjinSDK peekInstance() {
        return instance;
    }

    public String getApiKey() {
        return apiKey;
    }

    public AppStoreType getAppStore() {
        return appStore;
    }

    public int getConnectCount() {
        return connectCount;
    }

    public List<String> getEvents() {
        return events;
    }

    public void setDeeplinkParams(Map<String, String> params) {
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }
}
