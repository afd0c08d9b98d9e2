/*
 * Tests InApps against PlayStoreStandIn, with NativeCalls.Billing recording every result sent to
 * native code. setUp gives the store two products and the game three product IDs, one of which the
 * store lacks. It then requests details once and clears the recordings, so each test sees only its
 * own calls.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.*;
import com.tenjin.android.TenjinSDK;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Dungeon.class, NativeCalls.Billing.class})
public class InAppsTest {

    @Before
    public void setUp() {
        NativeCalls.calls.clear();
        PlayStoreStandIn.reset();
        TenjinSDK.resetForTest();
        Robolectric.buildActivity(DungeonActivity.class).setup();
        // Prices are in micros: 990000 is 0.99 and 4990000 is 4.99, the amounts the details and
        // purchase lines report.
        PlayStoreStandIn.addProduct("gem_small", 990000, "USD", "$0.99", "Small gems", "10 gems");
        PlayStoreStandIn.addProduct("gem_big", 4990000, "EUR", "4,99 €", "Big gems", "80 gems");
        InApps.addProduct("gem_small");
        // Listed by the game but absent from the store, so no details line ever names it.
        InApps.addProduct("gem_gone");
        InApps.addProduct("gem_big");
        InApps.requestDetails();
        NativeCalls.calls.clear();
    }

    // A purchase made by another install of the game, still owned by the user.
    private static String ownedElsewhere(String sku) {
        return PlayStoreStandIn.buy(sku).getPurchaseToken();
    }

    @Test
    public void detailsReachTheGameForListedProducts() {
        InApps.requestDetails();
        assertEquals(Arrays.asList("nativeResultDetails(0.99, $0.99, gem_small, USD)",
                "nativeResultDetails(4.99, 4,99 €, gem_big, EUR)"), NativeCalls.calls);
    }

    @Test
    public void paidPurchaseIsReportedAcknowledgedConsumedAndTracked() {
        PlayStoreStandIn.setNextPurchasePaid(true);
        InApps.requestPurchase("gem_big");

        assertEquals(1, NativeCalls.calls.size());
        // Splits on "(", "," or ")" followed by an optional space. For example,
        // "nativeResultPurchase(EUR, 4.99, gem_big, t, GPA.1)" gives the name, currency, amount,
        // SKU, token and order ID, and split drops the trailing empty piece after ")".
        String[] args = NativeCalls.calls.get(0).split("[(,)] ?");
        assertEquals(Arrays.asList("nativeResultPurchase", "EUR", "4.99", "gem_big"), Arrays.asList(args).subList(0, 4));
        assertTrue(args[4].length() > 0 && args[5].startsWith("GPA."));
        // args[4] is the purchase token, which the store is asked about for acknowledgement and
        // consumption.
        assertTrue(PlayStoreStandIn.isAcknowledged(args[4]));
        assertTrue(PlayStoreStandIn.isConsumed(args[4]));
        // One Tenjin transaction event made of SKU, currency, quantity 1 and price.
        assertEquals(Arrays.asList("transaction:gem_big,EUR,1,4.99"), TenjinSDK.peekInstance().getEvents());
    }

    @Test
    public void unpaidUnlistedAndUnavailablePurchasesFail() {
        // This purchase is not marked paid, so it fails with an empty SKU and code 0, as the
        // unlisted gem_gone does.
        InApps.requestPurchase("gem_small");
        InApps.requestPurchase("gem_gone");
        // With billing off, the request reports unavailability even though the next purchase would
        // be paid.
        PlayStoreStandIn.setBillingAvailable(false);
        PlayStoreStandIn.setNextPurchasePaid(true);
        InApps.requestPurchase("gem_small");

        assertEquals(Arrays.asList("nativeResultPurchaseFailed(, 0)", "nativeResultPurchaseFailed(, 0)",
                "nativeOnBillingUnavailable()"), NativeCalls.calls);
        assertTrue(PlayStoreStandIn.getOwnedPurchases().isEmpty());
        assertTrue(TenjinSDK.peekInstance().getEvents().isEmpty());
    }

    @Test
    public void restoreReportsEachOwnedProductThenFinishes() {
        String small = ownedElsewhere("gem_small");
        String big = ownedElsewhere("gem_big");
        InApps.requestRestoreProducts();
        assertEquals(Arrays.asList("nativeResultRestored(gem_small, " + small + ")",
                "nativeResultRestored(gem_big, " + big + ")", "nativeResultRestoreFinished()"), NativeCalls.calls);
        // Restored purchases are consumed, so nothing stays owned.
        assertTrue(PlayStoreStandIn.getOwnedPurchases().isEmpty());

        NativeCalls.calls.clear();
        String again = ownedElsewhere("gem_small");
        // Requesting a product that is already owned reports it as restored instead of buying it
        // again.
        InApps.requestPurchase("gem_small");
        assertEquals(Arrays.asList("nativeResultRestored(gem_small, " + again + ")", "nativeResultRestoreFinished()"),
                NativeCalls.calls);
    }
}
