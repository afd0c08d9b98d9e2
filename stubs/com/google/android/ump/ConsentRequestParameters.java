/* Stand-in for Google's User Messaging Platform (not served here): parameters of a consent info update. */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /**
     * No setters, unlike UMP's setTagForUnderAgeOfConsent.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
