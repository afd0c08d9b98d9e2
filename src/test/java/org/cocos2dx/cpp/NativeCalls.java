/*
 * Test shadows that replace the game's native callbacks in DungeonActivity, TenjinWrapper, InApps,
 * YouMoneyWrapper, AdsAppLovinMax and GooglePlayGamesServices with Java code that appends a line
 * to one shared list. Each @Implementation method keeps the native method's signature, so
 * Robolectric routes the call to it. Each one passes to record only the arguments the tests
 * compare.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.ads.AdsAppLovinMax;
import org.cocos2dx.cpp.playgames.GooglePlayGamesServices;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records the calls the Java side makes to the game's native methods, as "name(arg, arg)".
 * A test lists the shadows it needs in @Config(shadows = ...) and clears {@link #calls} first.
 */
public final class NativeCalls {
    /**
     * Static and never cleared here, so unless a test clears it, it holds calls left from every
     * test that ran before.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Arrays.toString gives "[a, 1]" and the brackets are cut off, so record("f", "a", 1) adds
     * "f(a, 1)". A call with no arguments adds "f()", a null argument shows as "null", and an
     * empty string leaves nothing between the separators.
     */
    static void record(String name, Object... args) {
        String text = Arrays.toString(args);
        calls.add(name + "(" + text.substring(1, text.length() - 1) + ")");
    }

    /**
     * Extends ShadowActivity, so listing it also gives the activity Robolectric's usual activity
     * shadow.
     */
    @Implements(DungeonActivity.class)
    public static class Dungeon extends ShadowActivity {
        @Implementation
        protected static void nativeAddAppArgument(String key, String value) {
            record("nativeAddAppArgument", key, value);
        }
    }

    /**
     * The static wrapper methods are replaced, so the attribution values land in the list instead
     * of in native code.
     */
    @Implements(TenjinWrapper.class)
    public static class Tenjin {
        @Implementation
        protected static void setInstallSource(String source) {
            record("setInstallSource", source);
        }

        @Implementation
        protected static void setInstallCampaign(String campaign) {
            record("setInstallCampaign", campaign);
        }

        @Implementation
        protected static void setInstallReferrer(String referrer) {
            record("setInstallReferrer", referrer);
        }

        @Implementation
        protected static void onGotDeeplink() {
            record("onGotDeeplink");
        }
    }

    @Implements(InApps.class)
    public static class Billing {
        @Implementation
        protected static void nativeResultPurchase(String currency, float amount, String sku, String nonce,
                                                   String signature, String token, String orderId) {
            // Nonce and signature are dropped, so the line holds currency, amount, SKU, token and
            // order ID in that order.
            record("nativeResultPurchase", currency, amount, sku, token, orderId);
        }

        @Implementation
        protected static void nativeResultPurchaseFailed(String sku, int code, String message) {
            // The message is dropped; only the SKU and the code are compared.
            record("nativeResultPurchaseFailed", sku, code);
        }

        @Implementation
        protected static void nativeResultDetails(boolean error, float price, String priceText, String sku,
                                                  String description, String title, String currency) {
            // The error flag, description and title are left out, and the price prints via
            // Float.toString, as in 0.99.
            record("nativeResultDetails", price, priceText, sku, currency);
        }

        @Implementation
        protected static void nativeResultRestored(String sku, String token) {
            record("nativeResultRestored", sku, token);
        }

        @Implementation
        protected static void nativeResultRestoreFinished() {
            record("nativeResultRestoreFinished");
        }

        @Implementation
        protected static void nativeOnBillingUnavailable() {
            record("nativeOnBillingUnavailable");
        }
    }

    @Implements(YouMoneyWrapper.class)
    public static class Checkout {
        @Implementation
        protected static void onGotToken(String token) {
            // An empty token records as "onGotToken()", which is how a cancelled or tokenless
            // checkout shows up.
            record("onGotToken", token);
        }
    }

    @Implements(AdsAppLovinMax.class)
    public static class Ads {
        @Implementation
        protected static void onRewardedOpened() {
            record("onRewardedOpened");
        }

        @Implementation
        protected static void onRewardedClosed() {
            record("onRewardedClosed");
        }

        @Implementation
        protected static void onRewardedLoaded() {
            record("onRewardedLoaded");
        }

        @Implementation
        protected static void onRewardedLoadedFailed() {
            record("onRewardedLoadedFailed");
        }

        @Implementation
        protected static void onRewardedReward() {
            record("onRewardedReward");
        }

        @Implementation
        protected static void onAdRevenuePaid(float revenue, String demension, String networkName) {
            record("onAdRevenuePaid", revenue, demension, networkName);
        }
    }

    @Implements(GooglePlayGamesServices.class)
    public static class PlayGames {
        @Implementation
        protected static void nativeOnSign() {
            record("nativeOnSign");
        }

        @Implementation
        protected static void nativeOnSignOut() {
            record("nativeOnSignOut");
        }

        @Implementation
        protected static void nativeOnSignFailed() {
            record("nativeOnSignFailed");
        }

        @Implementation
        protected static void nativeOnSavedData() {
            record("nativeOnSavedData");
        }

        @Implementation
        protected static void nativeOnRemovedData() {
            record("nativeOnRemovedData");
        }

        @Implementation
        protected static void nativeOnLoadedData(String json) {
            record("nativeOnLoadedData", json);
        }

        @Implementation
        protected static void nativeOnError() {
            record("nativeOnError");
        }
    }

    private NativeCalls() {
    }
}
