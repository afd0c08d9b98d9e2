/*
 * Exercises the static Utils helpers and TenjinWrapper.logEvent against a set-up DungeonActivity.
 * The tests check the intents those helpers start, the device values they read through
 * Robolectric's system service shadows, and the Tenjin events they record.
 */
package org.cocos2dx.cpp;

import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static android.net.NetworkInfo.DetailedState.DISCONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dradara.legendaryadventure.R;
import com.tenjin.android.TenjinSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Dungeon.class})
public class UtilsTest {

    private DungeonActivity activity;

    @Before
    public void setUp() {
        // Tenjin's instance is static, and resetting it before setup keeps earlier tests' events
        // out of the list checked at the end.
        TenjinSDK.resetForTest();
        activity = Robolectric.buildActivity(DungeonActivity.class).setup().get();
    }

    @Test
    public void linksAndSupportMailOpenTheirScreens() {
        // getNextStartedActivity removes the intent it returns, so each call below sees the next
        // screen that was started.
        var shadow = shadowOf(activity);
        Utils.openUrl("https://example.com/news");
        assertEquals("https://example.com/news", shadow.getNextStartedActivity().getDataString());
        Utils.openStorePage();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opens as an ACTION_VIEW web link to the app's Play Store details.
        assertEquals("https://play.google.com/store/apps/details?id=com.dradara.legendaryadventure",
                store.getDataString());

        Utils.sendSupportMail("crash at level 3");
        Intent mail = shadow.getNextStartedActivity();
        assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing body as the message shows the whole mail text if the check fails.
        assertTrue(body, body.contains("Version: 1.2.0") && body.contains("crash at level 3"));
    }

    @Test
    public void deviceInfo() {
        // getDeviceId is expected to return ANDROID_ID exactly as stored.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", Utils.getDeviceId());
        assertEquals("1.2.0", Utils.getAppVersion());

        var net = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // No active network counts as offline, and so does a Wi-Fi network that is present but
        // disconnected; only a connected one returns true.
        net.setActiveNetworkInfo(null);
        assertFalse(Utils.hasInternetConnection());
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DISCONNECTED, TYPE_WIFI, 0, true, false));
        assertFalse(Utils.hasInternetConnection());
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(CONNECTED, TYPE_WIFI, 0, true, true));
        assertTrue(Utils.hasInternetConnection());
    }

    @Test
    public void countryFallsBackFromSimToNetwork() {
        var phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setSimCountryIso("ru");
        phone.setNetworkCountryIso("de");
        // The SIM country "ru" is upper-cased to "RU".
        assertEquals("RU", Utils.getCountry());
        phone.setSimCountryIso("rus");
        // A three-letter SIM code is not accepted, so the network country "de" becomes "DE".
        assertEquals("DE", Utils.getCountry());
        phone.setNetworkCountryIso("");
        // With both values unusable the result is "".
        assertEquals("", Utils.getCountry());
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("de");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // On a CDMA phone the network country is not used, so an empty SIM country gives "" even
        // with "de" on the network.
        assertEquals("", Utils.getCountry());
    }

    @Test
    public void logEventGoesToConfiguredTenjin() {
        TenjinWrapper.logEvent("level_up");
        TenjinSDK tenjin = TenjinSDK.peekInstance();
        assertEquals(activity.getString(R.string.id_tenjin_api_key), tenjin.getApiKey());
        // The event is recorded as "event:" followed by the name.
        assertEquals("[event:level_up]", tenjin.getEvents().toString());
    }
}
