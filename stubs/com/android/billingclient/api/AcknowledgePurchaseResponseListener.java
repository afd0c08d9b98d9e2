/* Stand-in for Play Billing 4 (not served here): answer to acknowledgePurchase. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
