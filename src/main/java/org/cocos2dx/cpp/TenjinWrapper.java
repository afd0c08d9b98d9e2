/*
 * Forwards attribution, purchase and ad-impression events to TenjinSDK and passes install
 * attribution from the deeplink back to native code. Each method fetches the shared SDK instance
 * with DungeonActivity.instance. onResume connects that instance and requests the deeplink, and
 * the deeplink's parameters become native setter calls.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.applovin.mediation.MaxAd;
import com.tenjin.android.TenjinSDK;

public class TenjinWrapper {

    TenjinWrapper() {
    }

    /**
     * The first key given makes the app's Tenjin instance, so later calls may pass any key.
     */
    public static void configure(Activity activity, String apiKey, TenjinSDK.AppStoreType store) {
        TenjinSDK.getInstance(activity, apiKey).setAppStore(store);
    }

    public static TenjinSDK getInstance() {
        // The Google Play store type is set again on every call, so callers always get an instance
        // with the store configured.
        TenjinSDK instance = TenjinSDK.getInstance(DungeonActivity.instance, "YOUR_TENJIN_API_KEY");
        instance.setAppStore(TenjinSDK.AppStoreType.googleplay);
        return instance;
    }

    public void onResume() {
        TenjinSDK instance = TenjinSDK.getInstance(DungeonActivity.instance,
                "YOUR_TENJIN_API_KEY");
        instance.setAppStore(TenjinSDK.AppStoreType.googleplay);
        instance.connect();
        instance.getDeeplink((success, deeplink, params) -> {
            // A key missing from the parameters gives null, and only present values are passed to
            // native code.
            String installSource = params.containsKey("ad_network")? params.get("ad_network"):null;
            String installCampaign = params.containsKey("campaign_name")? params.get("campaign_name"):null;
            String referrer = params.containsKey("referrer_params")? params.get("referrer_params"):null;

            if (null != installSource) {
                setInstallSource(installSource);
            }
            if (null != installCampaign) {
                setInstallCampaign(installCampaign);
            }

            if (null != referrer) {
                setInstallReferrer(referrer);
            }
            // Always called, even when success is false or no key was present, so native code gets
            // one signal per deeplink callback.
            onGotDeeplink();
        });
    }

    public static native void setInstallSource(String source);

    public static native void setInstallCampaign(String campaign);

    public static native void setInstallReferrer(String referrer);

    public static native void onGotDeeplink();

    public static void onPurchased(Purchase purchase, String productId, Double price, String currencyCode) {

        String receipt = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        // Records one unit at the given price, sending the purchase's original JSON as the receipt
        // together with its signature.
        getInstance().transaction(productId, currencyCode, 1, price, receipt, signature);
    }

    public static void logEvent(String event) {
        TenjinSDK instance = TenjinSDK.getInstance(DungeonActivity.instance,
                "YOUR_TENJIN_API_KEY");
        instance.eventWithName(event);
    }

    public static void onVerifyPurchase(String productId, String currencyCode, String receipt, String signature, float price) {
    }

    public void eventAdImpressionAppLovin(MaxAd ad) {
        TenjinSDK instance = TenjinSDK.getInstance(DungeonActivity.instance,
                "YOUR_TENJIN_API_KEY");
        // Passes the MaxAd object straight to the SDK's impression event.
        instance.eventAdImpressionAppLovin(ad);
    }
}
