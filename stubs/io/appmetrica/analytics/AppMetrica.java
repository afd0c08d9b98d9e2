/* Stand-in for AppMetrica (not served here): keeps the configuration it was activated with. */
package io.appmetrica.analytics;

import android.content.Context;

public final class AppMetrica {
    private static AppMetricaConfig activeConfig;

    private AppMetrica() {
    }

    public static synchronized void activate(Context context, AppMetricaConfig config) {
        // Only keeps the config; AppMetrica's starts collecting events.
        activeConfig = config;
    }

    // Test hooks.
    public static synchronized AppMetricaConfig getActivatedConfig() {
        return activeConfig;
    }

    public static synchronized void resetForTest() {
        activeConfig = null;
    }
}
