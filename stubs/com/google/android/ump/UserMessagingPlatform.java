/* Stand-in for Google's User Messaging Platform (not served here): one consent state per app; no form is required. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static Info info;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (info == null || info.app != app) {
            info = new Info(app);
        }
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Calls back at once with no error and shows nothing; UMP shows a form when consent is
        // required.
        listener.onConsentFormDismissed(null);
    }

    private static class Info implements ConsentInformation {
        final Context app;
        int status = ConsentStatus.UNKNOWN;

        Info(Context app) {
            this.app = app;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Always NOT_REQUIRED, so canRequestAds turns true; UMP asks its server.
            status = ConsentStatus.NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }
    }
}
