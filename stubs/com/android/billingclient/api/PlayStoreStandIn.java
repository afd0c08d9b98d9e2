/* Stand-in for Play Billing 4 (not served here): the Play Store's state, which only tests fill and read. */
package com.android.billingclient.api;

import java.util.*;

import org.json.JSONObject;

public final class PlayStoreStandIn {
    static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static final Set<String> consumed = new HashSet<>();
    static boolean billingAvailable = true;
    static boolean nextPurchasePaid;

    public static void addProduct(String sku, long priceMicros, String currencyCode, String formattedPrice,
            String title, String description) {
        try {
            catalogue.put(sku, new SkuDetails(new JSONObject(Map.of("productId", sku, "price", formattedPrice,
                    "price_amount_micros", priceMicros, "price_currency_code", currencyCode, "title", title,
                    "description", description)).toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setBillingAvailable(boolean available) {
        billingAvailable = available;
    }

    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public static void reset() {
        catalogue.clear();
        purchases.clear();
        consumed.clear();
        billingAvailable = true;
        nextPurchasePaid = false;
    }

    public static List<Purchase> getOwnedPurchases() {
        List<Purchase> owned = new ArrayList<>(purchases.values());
        owned.removeIf(p -> consumed.contains(p.getPurchaseToken()));
        return owned;
    }

    public static boolean isAcknowledged(String purchaseToken) {
        return purchases.containsKey(purchaseToken) && purchases.get(purchaseToken).isAcknowledged();
    }

    public static boolean isConsumed(String purchaseToken) {
        return consumed.contains(purchaseToken);
    }

    // Makes the user own sku, as a paid billing flow does; tests call it for purchases made elsewhere.
    public static Purchase buy(String sku) {
        nextPurchasePaid = false;
        String token = UUID.randomUUID().toString();
        // Unlike purchases from the Play Store, this JSON has no packageName, and record gives it
        // an empty signature.
        return record(token, new JSONObject(Map.of("productId", sku, "purchaseToken", token,
                "orderId", "GPA." + UUID.randomUUID(), "purchaseState", Purchase.PurchaseState.PURCHASED,
                "purchaseTime", System.currentTimeMillis(), "acknowledged", false)));
    }

    static boolean acknowledge(String token) {
        boolean owned = purchases.containsKey(token) && !consumed.contains(token);
        if (owned) {
            try {
                record(token, new JSONObject(purchases.get(token).getOriginalJson()).put("acknowledged", true));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return owned;
    }

    static boolean consume(String token) {
        return purchases.containsKey(token) && consumed.add(token);
    }

    // The store has no signing key here, so purchases carry an empty signature.
    private static Purchase record(String token, JSONObject json) {
        try {
            Purchase p = new Purchase(json.toString(), "");
            purchases.put(token, p);
            return p;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
