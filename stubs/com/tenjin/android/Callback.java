/* Stand-in for the Tenjin SDK (not served here): the deeplink / attribution callback. */
package com.tenjin.android;

import java.util.Map;

public interface Callback {
    void onSuccess(boolean clickedTenjinLink, boolean isFirstSession, Map<String, String> data);
}
