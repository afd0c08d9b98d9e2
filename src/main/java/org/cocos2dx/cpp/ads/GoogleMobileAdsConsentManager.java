/*
 * Lazily creates one shared manager, and gatherConsent chains two asynchronous User Messaging
 * Platform calls whose outcome reaches the caller through a single listener callback.
 */
package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers user consent through Google's User Messaging Platform. One instance per app; it keeps
 * no state of its own, as the platform keeps the consent information per app.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private GoogleMobileAdsConsentManager() {
    }

    /**
     * Created on the first call and reused after that, so later calls return the same instance
     * whatever context they pass.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    /**
     * Updates the consent information, then loads and shows the consent form if one is required.
     * The listener gets the first error, or null.
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // Default parameters: no debug geography or under-age tag is set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // The success callback goes on to load and show the form, which calls the listener with
        // its error or null. The failure callback skips the form and passes the update error
        // straight on, so the listener runs once on either path.
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
