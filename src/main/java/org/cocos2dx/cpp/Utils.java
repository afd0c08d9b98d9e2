package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

import org.ixrivex.cpp.FlavorActivity;

/**
 * Static helpers that read from DungeonActivity.instance; every method except
 * hasInternetConnection expects that instance to be set.
 */
public class Utils {
    /**
     * The store page is always FlavorActivity.storeUrlPrefix followed by this package's name (see
     * openStorePage), and every method reads DungeonActivity.instance, so there is nothing to keep.
     */
    public static void configure(Activity activity, String storePageUrl) {
    }

    public static void setStorePageUrl(String url) {
    }

    /**
     * Get a string resource by name
     * @return its text, or "" when the app has no such string
     */
    public static String getResourceString(Context context, String name) {
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * Open a specified URL
     */
    public static void openUrl(String url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        DungeonActivity.instance.startActivity(i);
    }

    /**
     * Open store page
     */
    public static void openStorePage()
    {
        // The store link is the flavor's URL prefix followed directly by this app's package name.
        Utils.openUrl(FlavorActivity.storeUrlPrefix + DungeonActivity.instance.getPackageName());
    }

    /**
     * Get device id
     * @return device id string
     */
    public static String getDeviceId()
    {
        return Settings.Secure.getString(DungeonActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Check if there is a network connection
     * @return boolean
     */
    public static boolean hasInternetConnection()
    {
        // With no activity to query, the check reports a connection instead of failing.
        if (DungeonActivity.instance == null) {
            return true;
        }

        // A missing ConnectivityManager or a NullPointerException while querying also counts as
        // connected. Only no active network, or one that is not connected, returns false.
        try {
            ConnectivityManager cm = (ConnectivityManager) DungeonActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null) {
                    return netInfo.isConnected();
                }
                return false;
            }
        } catch (NullPointerException e) {
        }
        return true;
    }

    public static void facebookEvent(String param)
    {
    }

    /**
     * Get app version
     * @return app version
     */
    public static String getAppVersion() {
        String versionName;
        try {
            PackageInfo pInfo = DungeonActivity.instance.getPackageManager().getPackageInfo(DungeonActivity.instance.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Used when the package lookup fails, so callers always get a version string.
            versionName = "1.0.0";
        }
        return versionName;
    }

    /**
     * Send support mail
     * @param error text appended to the mail body
     */
    public static void sendSupportMail(String error) {
        try {
            String recipientList = "support@studio.example";
            SendMail.openGmailWithAttachment(recipientList, "Legendary Adventure. I need help!",
                    "Legendary Adventure\nOS: Android\nVersion: " + Utils.getAppVersion() +
                            "\n\nPlease describe issue here\n" + error + "\n---\n");
        } catch (Exception e) {
            // A failure to open the mail app is only logged; callers see no error.
            Log.d("Dungeon Utils", e.toString());
        }
    }

    /**
     * Get country
     * @return country string
     */
    public static String getCountry()
    {
        String country = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) DungeonActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
            country = telephonyManager.getSimCountryIso();
            // A SIM country is kept only if it has exactly two letters. Otherwise CDMA phones get
            // an empty string, and other phones try the network country under the same two-letter
            // rule.
            if (country == null || country.length() != 2) {
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    country = "";
                } else {
                    country = telephonyManager.getNetworkCountryIso();
                    if (country == null || country.length() != 2) {
                        country = "";
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the locale's country is used, and it is not length-checked.
            country = DungeonActivity.instance.getResources().getConfiguration().locale.getCountry();
        }
        // A fixed locale keeps the case mapping independent of the device language, so "us"
        // becomes "US". An empty result stays empty.
        return country.toUpperCase(Locale.US);
    }
}
