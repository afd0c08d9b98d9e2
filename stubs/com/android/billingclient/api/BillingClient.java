/* Stand-in for Play Billing 4 (not served here): a client of the store kept by PlayStoreStandIn. */
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectionState() {
        return connectionState;
    }

    private int status() {
        return connectionState != ConnectionState.CONNECTED ? SERVICE_DISCONNECTED
                : PlayStoreStandIn.billingAvailable ? OK : BILLING_UNAVAILABLE;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Connects and answers before returning; Play Billing answers later, once bound to the
        // store service.
        connectionState = ConnectionState.CONNECTED;
        stateListener.onBillingSetupFinished(new BillingResult(status()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (PlayStoreStandIn.catalogue.containsKey(sku)) {
                list.add(PlayStoreStandIn.catalogue.get(sku));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(status()), status() == OK ? list : null);
    }

    // Returns whether the flow could start; its outcome goes to the PurchasesUpdatedListener.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens: the outcome comes from the store's state and reaches the
        // listener before this returns.
        String sku = params.getSkuDetails().getSku();
        int code = status() == OK && PlayStoreStandIn.getOwnedPurchases().stream()
                .anyMatch(p -> p.getSkus().contains(sku)) ? ITEM_ALREADY_OWNED : status();
        if (code != OK) {
            listener.onPurchasesUpdated(new BillingResult(code), null);
        } else if (!PlayStoreStandIn.nextPurchasePaid) {
            listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
        } else {
            listener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(PlayStoreStandIn.buy(sku)));
        }
        return new BillingResult(code);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        int code = status();
        if (code == OK && !PlayStoreStandIn.acknowledge(params.getPurchaseToken())) {
            code = ITEM_NOT_OWNED;
        }
        l.onAcknowledgePurchaseResponse(new BillingResult(code));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        int code = status();
        if (code == OK && !PlayStoreStandIn.consume(params.getPurchaseToken())) {
            code = ITEM_NOT_OWNED;
        }
        l.onConsumeResponse(new BillingResult(code), params.getPurchaseToken());
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase p : PlayStoreStandIn.getOwnedPurchases()) {
            records.add(new PurchaseHistoryRecord(p));
        }
        l.onPurchaseHistoryResponse(new BillingResult(status()), status() == OK ? records : null);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds even with no listener or enablePendingPurchases call; Play Billing 4's build
            // throws in both cases.
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }
}
