/* Stand-in for Play Billing 4 (not served here): answer to consumeAsync. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
