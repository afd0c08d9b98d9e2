/* Stand-in for Play Billing 4 (not served here): a purchase in the user's history. */
package com.android.billingclient.api;

import java.util.ArrayList;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public ArrayList<String> getSkus() {
        return purchase.getSkus();
    }
}
